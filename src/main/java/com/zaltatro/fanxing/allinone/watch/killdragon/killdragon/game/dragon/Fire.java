package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

import com.badlogic.gdx.math.Rectangle;
import com.zaltatro.fanxing.allinone.watch.killdragon.GameActor;

import java.util.ArrayList;
import java.util.List;

/**
 * The dragon's fire: the areas its fireballs cover now. A plane that one of them hits is out
 * (OtherPlane.checkFireHit), and that fireball is gone.
 */
public class Fire extends GameActor {
    private final List<Rectangle> fireRects = new ArrayList<>();

    public List<Rectangle> getFireRects() {
        return fireRects;
    }
}
