/*
 * Process-wide singleton that shows newbie-task guide tips as popups anchored to views. Callers
 * register a SparseArray of TipItem keyed by task detail id under a MessageFactory. showTip looks
 * one up, builds an EasyTipsViewV2 inside an EasyPopupWindow at the anchor, and dismisses it after
 * 5 seconds. A separate SparseBooleanArray records which detail ids were marked shown, and
 * clearAll resets all of this state.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.res.ResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 新手任务的引导
 */
public class StarTaskNewManTipHelper {

    /**
     * Keyed by MessageFactory so each owner's tips can be dropped together with removeTips.
     */
    private ArrayMap<MessageFactory, SparseArray<TipItem>> pendingTips = new ArrayMap<>();

    /**
     * Ids that were never set read as false.
     */
    private SparseBooleanArray tipShown = new SparseBooleanArray();

    private EasyPopupWindow tipPopup;
    private EasyTipsViewV2 tipView;


    private StarTaskNewManTipHelper() {
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and class
         * initialisation makes that thread-safe.
         */
        private static StarTaskNewManTipHelper instance = new StarTaskNewManTipHelper();
    }

    public static StarTaskNewManTipHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void setTipShown(int detailId, boolean shown) {
        tipShown.put(detailId, shown);
    }

    public boolean isTipShown(int detailId) {
        return tipShown.get(detailId);
    }

    public void putTips(MessageFactory messageFactory, SparseArray<TipItem> sparseArray) {
        // Replaces any array previously registered for the same factory.
        pendingTips.put(messageFactory, sparseArray);
    }

    public void clearAll() {
        pendingTips.clear();
        // Closes a visible popup before the references are dropped.
        dismissTip();
        tipPopup = null;
        tipView = null;
        tipShown.clear();
    }

    public void removeTips(MessageFactory messageFactory) {
        pendingTips.remove(messageFactory);
    }


    public void showTip(Activity activity, int detailId, MessageFactory messageFactory) {
        // Any tip already showing closes first, so at most one is shown at a time.
        dismissTip();

        SparseArray<TipItem> tips = pendingTips.get(messageFactory);
        if (tips == null) return;

        TipItem tipItem = tips.get(detailId);
        if (tipItem == null) return;

        View itemView = tipItem.anchor;
        String content = tipItem.text;
        // A hidden anchor or empty text shows nothing and only logs; the previous tip has already
        // been dismissed.
        if (itemView == null || itemView.getVisibility() != View.VISIBLE || TextUtils.isEmpty(content)) {
            Logger.e("NewManTip", "StarTaskNewManTip show itemView or content null");
            return;
        }

        // Paddings and gap are given in dp and converted to pixels for this activity.
        final int horizontalPadding = DisplayUtils.dip2px(activity, 10.0f);
        final int verticalPadding = DisplayUtils.dip2px(activity, 5.0f);
        final int divideHeight = DisplayUtils.dip2px(activity, 8.0f);
        tipView = new EasyTipsViewV2(activity, activity.getResources().getColor(ResourceIds.ColorRes.tipsBackground),
                2, 0.5f, horizontalPadding, verticalPadding, horizontalPadding, divideHeight);

        tipView.setTextColor(activity.getResources().getColor(ResourceIds.ColorRes.tipsText));
        tipView.setTextSize(12.f);
        tipView.setText(content);
        tipView.setAnchorView(itemView);
        tipPopup = EasyPopupWindow.create(activity).setContentView(tipView).setFocusable(true)
                .setBackgroundDim(false).setAnimationEnabled(false).apply();
        tipPopup.showAtAnchorView(itemView, 1, 0, 0, 0);

        //5s后自动消失
        final EasyPopupWindow shownPopup = tipPopup;
        // Posted on the tip view, so it runs on the UI thread that owns it.
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tipPopup == shownPopup) {
                    dismissTip();
                }
            }
        }, 5000);
    }

    public void dismissTip() {
        // tipPopup stays referenced after dismissal; only clearAll nulls it.
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }


    /**
     * Pairs the view a tip points at with its text; both are public and mutable.
     */
    public static class TipItem {
        //锚点view
        public View anchor;
        //显示的文本
        public String text;

        public TipItem(View anchor, String text) {
            this.anchor = anchor;
            this.text = text;
        }
    }

    /**
     * Detail ids of guide steps, used as keys in the tip arrays.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewMamTipPathType {

        int PLAY_SONG = 2102;//开启k歌

        int MAKE_BEAUTY = 2103;//美化

        int USE_FILTER = 2104;//使用一次滤镜

        int ATMOSPHERE_SOUND_EFFECT = 2105;//氛围音效

        int MAGIC_GESTURE = 2305; //魔法手势

        int LIVE_SPECIFIED_EFFECT = 2304;//直播特效

        int MODIFY_COVER = 2204;//修改封面

        int SWITCH_BIG_TEXT_STYLE = 2205;//切换大字样式

        int SET_FAN_BOSS_NAME = 2405;//设置专属昵称

        int OPEN_LETTERY = 2406;

        int JOIN_PK = 2203;//加入pk
    }
}
