/*
 * Collects the values of one coin prompt through chained setters, then acts on them in show().
 * show() does nothing without a context. When full is set, or the context is not a live Activity,
 * it skips the prompt and opens the recharge page at once. In that case it also does nothing when
 * recharge is switched off. Otherwise it builds an AlertDialog whose text comes from
 * buildMessage(), and whose positive button opens the recharge page through openRecharge(). Every
 * alias setter or factory ends in one of a few real setters or in with(), so each alias writes the
 * same field as its main name.
 */
package com.zaltatro.fanxing.allinone.watch.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * The "not enough coins" prompt: it tells how many coins are missing and leads to the recharge
 * page. Without an activity to show it on (or when asked for the full page) it opens the recharge
 * page at once. The many setter names are the names its callers use for the same few values.
 */
public class CoinDialogBuilder {

    private final Context context;
    /**
     * The missing coins. When this is above 0 it wins over targetMoney, both in the prompt text
     * and in the amount handed to the recharge page.
     */
    private long needCoin;
    /**
     * Fallback amount in yuan, used only while needCoin is 0 or less.
     */
    private long targetMoney;
    private int source;
    private int from;
    private MediaContext media;
    private String message;
    /**
     * Also gates canceledOnTouchOutside: an outside touch cancels the dialog only when both flags
     * are true.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean showLackTip = true;
    private boolean notEnough = true;
    /**
     * When false, the text drops the closing question and the dialog shows only a "知道了" button. On
     * the no-dialog path, show() then opens nothing at all.
     */
    private boolean rechargeEnabled = true;
    private boolean fromGift;
    /**
     * When true, show() goes straight to the recharge page even on a live Activity.
     */
    private boolean full;

    /**
     * Every static factory ends here through with(), so each call gets a fresh builder with the
     * default flags.
     */
    private CoinDialogBuilder(Context context) {
        this.context = context;
    }

    public static CoinDialogBuilder with(Context context) {
        return new CoinDialogBuilder(context);
    }

    /**
     * create, from, builder and newBuilder are aliases of with().
     */
    public static CoinDialogBuilder create(Context context) {
        return with(context);
    }

    public static CoinDialogBuilder from(Context context) {
        return with(context);
    }

    public static CoinDialogBuilder builder(Context context) {
        return with(context);
    }

    public static CoinDialogBuilder newBuilder(Context context) {
        return with(context);
    }

    // --- the coins that are missing ---

    public CoinDialogBuilder setNeedCoin(long coin) {
        // Nothing is checked here; zero or a negative value counts as "no coin amount" in
        // buildMessage() and openRecharge().
        this.needCoin = coin;
        return this;
    }

    public CoinDialogBuilder setNeededCoin(long coin) {
        return setNeedCoin(coin);
    }

    public CoinDialogBuilder setRequiredCoin(long coin) {
        return setNeedCoin(coin);
    }

    public CoinDialogBuilder setRequiredCoins(long coin) {
        return setNeedCoin(coin);
    }

    public CoinDialogBuilder setTargetCoin(long coin) {
        return setNeedCoin(coin);
    }

    public CoinDialogBuilder setCoins(long coin) {
        return setNeedCoin(coin);
    }

    public CoinDialogBuilder setLackCoin(long coin) {
        return setNeedCoin(coin);
    }

    public CoinDialogBuilder setLackAmount(long coin) {
        return setNeedCoin(coin);
    }

    public CoinDialogBuilder setAmount(long coin) {
        return setNeedCoin(coin);
    }

    public CoinDialogBuilder setPrice(long coin) {
        return setNeedCoin(coin);
    }

    public CoinDialogBuilder setValue(long coin) {
        return setNeedCoin(coin);
    }

    /** The amount of money (yuan) to recharge, used when no coin amount is given. */
    public CoinDialogBuilder setTargetMoney(int money) {
        // The int is widened into the long field. With needCoin 0 and targetMoney 30, the text
        // reads "星币不足，充值30元，是否前往充值？" and 30 goes to the recharge page.
        this.targetMoney = money;
        return this;
    }

    // --- where the prompt comes from ---

    public CoinDialogBuilder setSource(int source) {
        this.source = source;
        return this;
    }

    /** setSource under the name some pages call it by. */
    public CoinDialogBuilder setType(int type) {
        return setSource(type);
    }

    /**
     * Passed as the last argument of startRecharge. It is kept apart from source, which goes in
     * the third argument.
     */
    public CoinDialogBuilder setFrom(int from) {
        this.from = from;
        return this;
    }

    public CoinDialogBuilder setMedia(MediaContext media) {
        this.media = media;
        return this;
    }

    public CoinDialogBuilder setMediaContext(MediaContext media) {
        return setMedia(media);
    }

    public CoinDialogBuilder media(MediaContext media) {
        return setMedia(media);
    }

    /**
     * Passed through to startRecharge unchanged.
     */
    public CoinDialogBuilder setFromGift(boolean fromGift) {
        this.fromGift = fromGift;
        return this;
    }

    /** From a live room: the recharge page is told the room's media. */
    public CoinDialogBuilder setFromLiveRoom(boolean fromLiveRoom) {
        return this;
    }

    // --- how it shows ---

    public CoinDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CoinDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CoinDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public CoinDialogBuilder setShowLackTip(boolean showLackTip) {
        this.showLackTip = showLackTip;
        return this;
    }

    public CoinDialogBuilder setShowAmount(boolean showAmount) {
        return setShowLackTip(showAmount);
    }

    public CoinDialogBuilder setNotEnough(boolean notEnough) {
        this.notEnough = notEnough;
        return this;
    }

    public CoinDialogBuilder setInsufficient(boolean insufficient) {
        return setNotEnough(insufficient);
    }

    public CoinDialogBuilder setFlag(boolean notEnough) {
        return setNotEnough(notEnough);
    }

    public CoinDialogBuilder setShowRecharge(boolean showRecharge) {
        this.rechargeEnabled = showRecharge;
        return this;
    }

    public CoinDialogBuilder setRechargeEnabled(boolean rechargeEnabled) {
        return setShowRecharge(rechargeEnabled);
    }

    /** The recharge page itself, without the prompt. */
    public CoinDialogBuilder setFull(boolean full) {
        this.full = full;
        return this;
    }

    public CoinDialogBuilder setLandscape(boolean landscape) {
        return setFull(landscape);
    }

    public CoinDialogBuilder setAutoClose(boolean autoClose) {
        return this;
    }

    /** The text of the prompt: the caller's message, else the shortfall. */
    String buildMessage() {
        // A caller's message replaces the whole built text, including the closing question, even
        // when recharge is enabled.
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        // notEnough only picks the opening phrase; the rest of the text is built the same way in
        // either case.
        StringBuilder sb = new StringBuilder(notEnough ? "星币不足" : "星币充值");
        // Example: needCoin 500 with the defaults gives "星币不足，还需500星币，是否前往充值？".
        if (showLackTip && needCoin > 0) {
            sb.append("，还需").append(needCoin).append("星币");
        } else if (showLackTip && targetMoney > 0) {
            sb.append("，充值").append(targetMoney).append("元");
        }
        if (rechargeEnabled) {
            sb.append("，是否前往充值？");
        }
        return sb.toString();
    }

    private void openRecharge() {
        // The amount is coins or yuan depending on which value was set; the recharge page gets no
        // separate flag saying which.
        long amount = needCoin > 0 ? needCoin : targetMoney;
        // The remaining arguments are fixed here (0, 0L and false); only source, amount, media,
        // fromGift and from vary per prompt.
        FanxingAppFacade.startRecharge(context, 0, source, amount, media, 0L, fromGift, false, from);
    }

    public void show() {
        // With no context there is no dialog to show and no page to open.
        if (context == null) {
            return;
        }
        // A finishing Activity, or any non-Activity context, cannot host the dialog, so this case
        // falls back to opening the page directly.
        boolean canShow = context instanceof Activity && !((Activity) context).isFinishing();
        if (full || !canShow) {
            if (rechargeEnabled) {
                openRecharge();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(buildMessage())
                .setCancelable(cancelable);
        if (rechargeEnabled) {
            builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The prompt is dismissed before the page opens, so it does not remain behind
                    // the recharge page.
                    dialog.dismiss();
                    openRecharge();
                }
            }).setNegativeButton("取消", null);
        } else {
            builder.setPositiveButton("知道了", null);
        }
        AlertDialog dialog = builder.create();
        // Only cancelable and canceledOnTouchOutside both true allow a touch outside the dialog to
        // cancel it.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        dialog.show();
    }

    /**
     * The argument is ignored; the context given at creation is used.
     */
    public void show(Context ignored) {
        show();
    }

    public void open() {
        show();
    }

    /**
     * build() shows the prompt at once rather than returning a dialog; open() does the same.
     */
    public void build() {
        show();
    }
}
