/*
 * Builds a reload indicator: a word image under a circular progress ring, hidden until show is
 * called. show runs the ring from 0 to 1 over the army's reload time. When the ring ends, the
 * listener refills the magazine, refreshes the gun panel through the InfPanel, hides the indicator
 * and plays the reload sound.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CircularProgress;
import com.prilevel.world2d.widget.ProgressListenser;
import com.xs.common.CGroup;

public class MagainzeLoadPanel extends CGroup {

    CImage dsp;
    CircularProgress progress;
    float bg_r = 100;
    float r = 92;

    public MagainzeLoadPanel(float x, float y, float w, float h) {
        super(x, y, w, h);
        initUIs();
        initStates();
    }

    public void initUIs() {
        dsp = new CImage(0, 0, getWidth(), getHeight(), Resource2d.getTextureRegion("main/reload_word"));
        addActor(dsp);
        TextureRegion bg = Resource2d.getTextureRegion("main/reload_bg");
        TextureRegion pg_bg = Resource2d.getTextureRegion("main/reload_pgbg");
        TextureRegion pg = Resource2d.getTextureRegion("main/reload_pg");

        // The ring is centred in the panel, with radii half of the 100 and 92 sizes: 50 for the
        // background and 46 for the progress.
        progress = new CircularProgress(getWidth() / 2, getHeight() / 2, bg_r / 2, r / 2, bg, pg_bg, pg, CircularProgress.Type.Up);
        addActor(progress);
    }

    public void initStates() {
        setVisible(false);
    }

    public void show(final InfPanel infPanel, final Army army) {
        setVisible(true);
        progress.setProgress(0, 1, army.getReloadTime());

        // A new listener is set on every show call, capturing that call's army and InfPanel.
        progress.setListener(new ProgressListenser() {
            @Override
            public void end() {
                army.fillMagazine();
                infPanel.updateUIView(army);
                setVisible(false);
                AudioProcess.playSound("data/audio/reloadBullet2.ogg",1.0f);
            }
        });
        
        
    }

    /**
     * This only hides the panel; it does not touch the ring's progress or listener.
     */
    public void init() {
        setVisible(false);
    }

}
