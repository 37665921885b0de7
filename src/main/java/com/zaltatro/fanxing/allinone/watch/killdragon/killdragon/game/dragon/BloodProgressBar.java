/*
 * Draws a horizontal 0 to 1 bar with a fixed end cap on each side, taking all of its art from one
 * texture atlas. The constructor builds the style from atlas regions and stores the fill drawable.
 * draw narrows the bar to the space between the caps only while super.draw runs, then restores its
 * bounds. setValue takes the fill out at zero and puts the stored drawable back for any positive
 * value.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BloodProgressBar extends ProgressBar {


    private TextureRegion leftCap;
    private TextureRegion rightCap;

    private Drawable beforeDrawable = null;

    public BloodProgressBar(int leftRightWidth, int Height) {
        // The range is 0 to 1 in steps of 0.01. The style starts empty and the lines below fill in
        // its background and knobBefore.
        super(0f, 1f, 0.01f, false, new ProgressBar.ProgressBarStyle());
        TextureAtlas ree;

        // Each bar loads its own atlas from the internal file bloodProgress.txt, which must hold
        // the regions background, before, left and right.
        ree = new TextureAtlas(Gdx.files.internal("bloodProgress.txt"));


        TextureRegionDrawable drawable;

        drawable = new TextureRegionDrawable(ree.findRegion("background"));
        getStyle().background = drawable;

        drawable = new TextureRegionDrawable(ree.findRegion("before"));
        getStyle().knobBefore = drawable;
        // Keeps the fill drawable so that setValue(value) can restore it after hiding it.
        beforeDrawable=getStyle().knobBefore;
        getStyle().knobBefore.setMinWidth(4);


        leftCap =ree.findRegion("left");
        rightCap =ree.findRegion("right");


        // The given width includes both caps; draw subtracts their widths before drawing the bar
        // itself.
        setWidth(leftRightWidth);
        setHeight(Height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        try {
            final float x = getX(), y = getY(), width = getWidth(), height = getHeight();

            // The cap is centred vertically, e.g. bar height 30 and cap height 20 give y + 5.
            batch.draw(leftCap, x, y + (height / 2 -leftCap.getRegionHeight()/2) );
            // Example: width 300 with two 20-pixel caps draws the bar at x + 20 with width 260.
            setX(x + leftCap.getRegionWidth());
            setWidth(width - leftCap.getRegionWidth()- rightCap.getRegionWidth());
            super.draw(batch, parentAlpha);
            // getX() + getWidth() is now the inner bar's right edge, x + 280 in the example, where
            // the right cap starts.
            setX(getX()+ getWidth());
            batch.draw(rightCap, getX(), y + (height / 2 - rightCap.getRegionHeight()/2) );

            // Restoring the bounds keeps layout and the next frame working from the full width;
            // without it the bar would shrink on every frame.
            setX(x);
            setWidth(width);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hides the filled part while the value is zero and restores it otherwise
    @Override
    public boolean setValue(float value) {
        ProgressBar.ProgressBarStyle style = getStyle();
        if(style!=null){
            // Anything at or below 1E-6, negatives included, counts as zero.
            if (value <= 1E-6) {
                style.knobBefore = null;
            } else {
                if (style.knobBefore == null) {
                    style.knobBefore = beforeDrawable;
                }
            }
        }
        // ProgressBar.setValue clamps and rounds the value to the range and step, and returns
        // false when the value does not change.
        return super.setValue(value);
    }
}
