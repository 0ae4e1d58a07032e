/*
 * Credits block: a title image with four centered label rows below it, each showing a role and a
 * name. Rows are matched by index across the two string arrays, which have the same length as the
 * label array.
 */
package com.prilevel.world2d.group;

import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class CreditGroup extends CGroup{
	
	CImage title;
	LabelWidget[]typeLables = new LabelWidget[4];
	String[] types = {"Product Manager", "Engineer", "Graphics","Quality Assurance" };
	String[] names = {"Alex", "Jordan", "Morgan","Taylor" };

	public CreditGroup(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {

		
		title = new CImage(186, 290, Resource2d.getTextureRegion("menu/creditsTitle"));
		addActor(title);
		// Each row sits 56 units under the one above it (height 26 plus gap 30), which puts the
		// rows at y 220, 164, 108 and 52.
		float x =0, y = 220, w = 534, h  =26, spanY =30;
		for (int i = 0; i < typeLables.length; i++) {
			typeLables[i] = new LabelWidget(x, y - (h + spanY)*i, w, h, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
			// The role and the name are joined by a fixed run of spaces, and the label centers the
			// result.
			typeLables[i].update(types[i] + "        " + names[i]);
			addActor(typeLables[i]);
		}
		
	}

	@Override
	public void initStates() {
		
	}
	
	public void show() {
		setVisible(true);
		
	}
	public void hide() {
		setVisible(false);
	}

}
