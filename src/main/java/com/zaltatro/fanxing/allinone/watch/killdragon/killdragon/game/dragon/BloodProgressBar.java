package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.h;

/**
 * A bar with range 0 to 1 and step 0.01, drawn between left and right cap regions from the
 * bloodProgress.txt atlas.
 */
public class BloodProgressBar extends c_2 {


    private TextureRegion leftCap;
    private TextureRegion rightCap;

    private Drawable beforeDrawable = null;

    public BloodProgressBar(int leftRightWidth, int Height) {
        super(0f, 1f, 0.01f, false, new c_2.a_2());
        TextureAtlas ree;

        ree = new TextureAtlas(Gdx.files.internal("bloodProgress.txt"));


        h drawable;

        drawable = new h(ree.a("background"));
        a().a = drawable;

        drawable = new h(ree.a("before"));
        a().e = drawable;
        // Keeps the fill drawable so that a(value) can restore it after hiding it.
        beforeDrawable=a().e;
        a().e.e(4);


        leftCap =ree.a("left");
        rightCap =ree.a("right");


        setWidth(leftRightWidth);
        setHeight(Height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        try {
            final float x = getX(), y = getY(), width = getWidth(), height = getHeight();

            batch.a(leftCap, x, y + (height / 2 -leftCap.o()/2) );
            // The actor is moved and narrowed by the cap sizes so that super.draw fills only the
            // space between the caps.
            setX(x + leftCap.n());
            setWidth(width - leftCap.n()- rightCap.n());
            super.draw(batch, parentAlpha);
            setX(getX()+ getWidth());
            batch.a(rightCap, getX(), y + (height / 2 - rightCap.o()/2) );

            // Restoring x and width is needed because draw runs every frame; without it the bar
            // would shift and shrink each time.
            setX(x);
            setWidth(width);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hides the filled part while the value is zero and restores it otherwise
    @Override
    public boolean a(float value) {
        c_2.a_2 style = a();
        if(style!=null){
            // Values at or below 1E-6 count as zero.
            if (value <= 1E-6) {
                style.e = null;
            } else {
                if (style.e == null) {
                    style.e = beforeDrawable;
                }
            }
        }
        return super.a(value);
    }
}
