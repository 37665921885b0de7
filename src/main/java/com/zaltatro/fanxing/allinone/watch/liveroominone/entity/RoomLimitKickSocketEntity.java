/*
 * Message sent when a viewing limit removes the user from a room. It carries a tip, an optional
 * web link with its button, an exit button label and a stop-playback flag, and its getters supply
 * default texts.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class RoomLimitKickSocketEntity implements BaseResponse {

    public String tips = "";
    public String webLink = "";
    public String exitBtn = "";
    public String webBtn = "";
    public int stopPlay = 0;

    /**
     * A web jump needs both a button label and a link; if either is null or empty, this returns
     * false.
     */
    public boolean isNeedJumpWeb(){
        if(TextUtils.isEmpty(webBtn) || TextUtils.isEmpty(webLink)){
            return false;
        }
        return true;
    }

    /**
     * Only the value 1 stops playback; the default 0 keeps it running.
     */
    public boolean isNeedStopVideo(){
        return stopPlay == 1;
    }


    /**
     * A null or empty tips value falls back to a fixed default text, and getExitBtnTx does the
     * same for exitBtn.
     */
    public String getKickTips() {
        return TextUtils.isEmpty(tips) ? "当前房间开启观看限制，您暂时未获得观看权限" : tips;
    }

    public String getExitBtnTx() {
        return TextUtils.isEmpty(exitBtn) ? "退出房间" : exitBtn;
    }
}
