package com.zaltatro.fanxing.modul.mobilelive.mobilegame.presenter;

import com.zaltatro.fanxing.allinone.watch.game.entity.HeroItem;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.PrepareGameInfoEntity;

import java.util.List;

/**
 * The game live's prepare page and what keeps its choices: the game, its heroes and the
 * clarity.
 */
public interface MobileGameContract {

    interface View {
        /** The games that may be picked came in. */
        void updateGameList(List<PrepareGameInfoEntity.GameInfo> gameList);

        /** The clarities this live may use (1 SD, 2 HD, 3 FHD) and the one picked. */
        void updateLegibilityOptions(List<Integer> options, int selection);
    }

    interface Presenter {
        void start();

        void destroy();

        void refreshGameList();

        List<PrepareGameInfoEntity.GameInfo> getGameList();

        PrepareGameInfoEntity.GameInfo getSelectedGame();

        void selectGame(PrepareGameInfoEntity.GameInfo gameInfo);

        List<HeroItem> getHeroList();

        void setHeroList(List<HeroItem> heroList);

        /** Sends the star's heroes for the picked game. */
        void commitHeroList();

        boolean shouldAutoShowHeroList();

        void setAutoShowHeroList(boolean autoShow);

        void loadLegibilityOptions();

        int getLegibility();

        void setLegibility(int legibility);

        /** The highest clarity whose bitrate an upload of that many bits a second carries. */
        int getLegibilityByBitrate(int bitrate);
    }
}
