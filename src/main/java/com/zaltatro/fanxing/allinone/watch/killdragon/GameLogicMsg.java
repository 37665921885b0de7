/*
 * Groups the int codes for game message kinds, game screens and start/stop status, plus a
 * dragon-hit payload. The annotations have source retention only, so they act as constant holders
 * and leave nothing at runtime.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameLogicMsg<T> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
        int UpdateGameMsg = 0;
        int ChangeGameStatus = 1;
        int ChangeGameScreen = 2;
    }

    /**
     * 游戏画面
     * 准备,进行中,结束
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GameScreen {
        int PrePare = 0;
        int Playing = 1;
        int End = 2;
    }


    /**
     * 游戏状态
     * 进入游戏,退出游戏
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GameStatus {
        int Stop = 0;
        int Start = 1;
    }

    /**
     * Socket entity for a dragon hit, carrying a damage amount and a url.
     */
    public static class HitDragon extends MobileSocketEntity {
        public int damage;
        public String url;
    }
}
