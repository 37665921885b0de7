/*
 * Contract for one sub-function of the recording screen. It covers lifecycle calls (enter, exit,
 * reset, release, destroy), activation and visibility, view binding, and command handling either
 * by Message or by integer code.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.os.Message;
import android.view.View;

/**
 * 子功能接口。
 *
 */
public interface ISubFunc extends IController {

    void setActive(boolean active);

    void onDestroy();

    void onExit();

    void release();

    void reset();

    /**
     * 处理指定消息。
     *
     * @param msg
     */
    void handleCommand(Message msg);

    void bindView(View menuView);

    void onEnter();

    int getCommandCode();

    void handleCommandCode(int code);

    void setVisible(boolean visible);

    /**
     * 子功能命令码.
     *
     */
    @interface MsgCommandCode {
        int COMMAND_CODE_DEFALUT = 16;

        int COMMAND_CODE_UI_CLOSE_ACCOMPANY = 17;

        int COMMAND_CODE_UI_CLOSE_DJ = 18;

        int COMMAND_CODE_UI_OPEN_LYRIC = 19;

        int COMMAND_CODE_UI_CLOSE_lYRIC = 20;

        int COMMAND_CODE_UI_SHOW_lYRIC_MENU = 21;

        int COMMAND_CODE_UI_HIDE_lYRIC_MENU = 22;
    }
}
