package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

/**
 * The dragon of the kill-dragon game; its animations (DragonAnim, FailBoomActor) tell it through
 * DragonAnimListener when the win or the lost animation has played to its end.
 */
public class DragonActor {

    public interface DragonAnimListener {
        void onWinEnd();

        void onLostEnd();
    }
}
