/*
 * A narrower front for CoinDialogBuilder, made from the same context. Each setter writes one
 * CoinDialogBuilder field and show() is forwarded unchanged, so any value not set here keeps
 * CoinDialogBuilder's default (a cancelable prompt with a recharge button).
 */
package com.zaltatro.fanxing.allinone.watch.recharge;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * 房间里各面板用的充值提示：值交给 {@link CoinDialogBuilder}，由它显示提示并打开充值页。
 */
public class DialogBuilder {

    private final CoinDialogBuilder builder;

    private DialogBuilder(Context context) {
        this.builder = CoinDialogBuilder.with(context);
    }

    public static DialogBuilder with(Context context) {
        return new DialogBuilder(context);
    }

    public static DialogBuilder create(Context context) {
        return with(context);
    }

    /** 余额不足需要充值（false 时只是充值入口） */
    public DialogBuilder setNeedRecharge(boolean needRecharge) {
        builder.setNotEnough(needRecharge);
        return this;
    }

    /** 要充值的星币数 */
    public DialogBuilder setRechargeAmount(long coin) {
        // Becomes needCoin, so it wins over any yuan amount in both the text and the recharge
        // call.
        builder.setNeedCoin(coin);
        return this;
    }

    public DialogBuilder setSource(int source) {
        builder.setSource(source);
        return this;
    }

    /** 充值入口的类型，交给充值页 */
    public DialogBuilder setEntrance(int entrance) {
        // Goes into CoinDialogBuilder's from field, not into source.
        builder.setFrom(entrance);
        return this;
    }

    /**
     * Unlike CoinDialogBuilder.setType, which sets source, this type becomes the entrance (from).
     */
    public DialogBuilder setType(int type) {
        return setEntrance(type);
    }

    /** 所在直播间，交给充值页 */
    public DialogBuilder setDelegate(MediaContext media) {
        builder.setMedia(media);
        return this;
    }

    public DialogBuilder setMediaManager(MediaContext media) {
        return setDelegate(media);
    }

    public void show() {
        builder.show();
    }
}
