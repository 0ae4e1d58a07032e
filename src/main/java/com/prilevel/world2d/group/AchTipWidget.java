/*
 * Builds a tip box that puts an achievement icon beside a wrapped text label on a nine-patch
 * background, then sizes and places itself for a given message. The constructor stores the
 * placement type before initUIs creates the actors. layout must run after initUIs because it
 * resizes those actors. It measures the text, grows the box around the text and the 39x38 icon,
 * then places the box by type: centred across an 800-unit width, or set just past an edge for the
 * move types.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;

public class AchTipWidget extends CTipWidget {
	CImage achIcon;

	float achIcon_w = 39;
	float achIcon_h = 38;

	public AchTipWidget(float x, float y, float w, float h, Type type) {
		super(x, y, w, h);
		this.type = type;
		initUIs();
		initStates();
	}

	/**
	 * The nine background pieces load from the names fr0 to fr8 under resourcePrefix, in the order
	 * CNineImage receives them.
	 */
	public void initUIs() {
		TextureRegion[] tex = new TextureRegion[9];
		for (int i = 0; i < tex.length; i++) {
			tex[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,
					"fr" + i));
		}
		bg = new CNineImage(0, 0, 0, 0, tex, CNineImage.Style.nine);
		addActor(bg);

		label = new LabelWidget(0, 0, 0, 0, 1f, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.wrap_center);
		addActor(label);

		achIcon = new CImage(0, 0, achIcon_w, achIcon_h,
				Resource2d.getTextureRegion(getResourcePath(resourcePrefix,
						"ach_btn")));
		achIcon.setStretch(true);
		addActor(achIcon);
		achIcon.setVisible(true);
		if (Resource2d.getTextureRegion(getResourcePath(resourcePrefix,
				"ach_btn")) == null)
			Print.println("the ach", "is null");
	}

	public void layout(String s) {
		label.update(s);
		float fontW = label.getFontWidth();
		// Width is clamped first so caculateHeight wraps the text within maxWidth and returns the
		// taller wrapped height.
		if (fontW > maxWidth)
			fontW = maxWidth;
		float fontH = label.caculateHeight(fontW);
		label.setWidth(fontW);
		label.setHeight(fontH);

		// The box adds fontSpanX on each side plus room for the icon. Height is raised to at least
		// the icon's 38 so the icon never sticks out.
		float w = fontSpanX * 2 + fontW + achIcon_w;
		float h = fontH + fontSpanY * 2;
		if (h < achIcon_h)
			h = achIcon_h;
		bg.setSize(w, h, w, h);

		label.setX(fontSpanX + achIcon_w);
		// With h 38 and fontH 20, y is 9 + 20 = 29, the top edge of the vertically centred text.
		label.setY((h - fontH) * 0.5f + fontH);

		achIcon.setX(10);
		achIcon.setY((h - achIcon_h) * 0.5f - 4);

		setWidth(w);
		setHeight(h);

		// These defaults are what any type not handled by the switch keeps.
		setX((800 - getWidth()) * 0.5f);
		setY(frameSpaceY);
		switch (type) {
		case bottom_apha:
			setX((800 - getWidth()) * 0.5f);
			setY(frameSpaceY + adjust_spanY);
			break;
		case bottom_move:
			setX((800 - getWidth()) * 0.5f);
			setY(-getHeight());
			break;
		case top_apha:
			setX((800 - getWidth()) * 0.5f);
			setY(480 - frameSpaceY - getHeight() + adjust_spanY);
			break;
		case top_move:
			setX((800 - getWidth()) * 0.5f);
			setY(480);
			break;
		case left_move:
			setX(-getWidth());
			setY(frameSpaceY + adjust_spanY);
			break;
		case right_move:
			setX(800);
			setY(frameSpaceY + adjust_spanY);
			break;
		default:
			break;
		}
	}
}
