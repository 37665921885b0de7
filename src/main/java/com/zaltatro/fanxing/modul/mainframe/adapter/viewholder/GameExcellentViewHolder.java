/*
 * Shows game highlight messages in a two-page ViewFlipper, with a horn icon that marks real-time
 * messages and a click that opens a live room or a highlights page. The constructor registers the
 * holder with GameExcellentManager, which pushes messages through onNewMsg. An accepted message is
 * stored, and a runnable posted to the main thread writes it into the hidden page and flips that
 * page in. bind instead writes the current message, or a random default title, into the page
 * already on screen. The attached flag gates which pushed messages are accepted.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentMomentEntity;
import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentMsg;
import com.zaltatro.fanxing.modul.excellent.manager.GameExcellentManager;
import com.zaltatro.fanxing.modul.excellent.helper.GameExcellentTracker;
import com.zaltatro.fanxing.modul.excellent.listener.GameExcellentListener;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// 精彩时刻入口ViewHolder
public class GameExcellentViewHolder extends RecyclerView.ViewHolder implements GameExcellentListener {
    private final ImageView hornIv;
    private final ViewFlipper flipper;
    private final View moment1;
    private final View moment2;
    private final TextView title1Tv;
    private final TextView content1Tv;
    private final TextView title2Tv;
    private final TextView content2Tv;
    private DrawableCache drawableCache;
    private Drawable defaultHorn;
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    private TextView titleView;
    private TextView contentView;
    /**
     * currentMsg is the message on screen and stays null until one arrives; lastMsg is the last
     * message shown, which refreshMsgView compares to detect a change of the real-time flag.
     */
    private GameExcellentMsg currentMsg;
    private GameExcellentMsg lastMsg;
    private View currentView;
    /**
     * Starts true, so messages pushed before the first attach callback are still accepted; only
     * detach clears it.
     */
    private boolean attached = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Picks the page that is not showing, writes currentMsg into it, then flips so it slides in;
     * the order matters because showNext changes which page selectNextPair sees.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            GameExcellentViewHolder.this.selectNextPair();
            GameExcellentViewHolder.this.refreshMsgView();
            GameExcellentViewHolder.this.flipper.showNext();
        }
    };
    /**
     * Category id exposed through getCid; bind replaces it and re-registers with the manager when
     * the bound data carries another id.
     */
    private int cid;

    public GameExcellentViewHolder(View itemView, final int cid) {
        super(itemView);
        this.cid = cid;
        this.hornIv = (ImageView) itemView.findViewById(R.id.fx_excellent_horn_iv);
        this.flipper = (ViewFlipper) itemView.findViewById(R.id.fx_excellent_moment_flipper);
        this.moment1 = itemView.findViewById(R.id.fx_excellent_moment_1);
        this.moment2 = itemView.findViewById(R.id.fx_excellent_moment_2);
        this.title1Tv = (TextView) this.moment1.findViewById(R.id.fx_excellent_title_tv);
        this.content1Tv = (TextView) this.moment1.findViewById(R.id.fx_excellent_content_tv);
        this.title2Tv = (TextView) this.moment2.findViewById(R.id.fx_excellent_title_tv);
        this.content2Tv = (TextView) this.moment2.findViewById(R.id.fx_excellent_content_tv);
        // The incoming page slides up from one own height below its place and the outgoing page
        // slides up by its own height, each over 500 ms, so consecutive messages scroll upward.
        TranslateAnimation animIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animIn.setDuration(500);
        TranslateAnimation animOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animOut.setDuration(500);
        this.flipper.setInAnimation(animIn);
        this.flipper.setOutAnimation(animOut);
        this.currentView = this.flipper.getCurrentView();
        if (this.drawableCache == null) {
            this.drawableCache = DrawableCache.getInstance(itemView.getContext());
        }
        // If the cache has no horn, defaultHorn stays null and the layout's own image is kept
        // until refreshHornIcon or refreshMsgView asks the cache again.
        Drawable drawableB = this.drawableCache.getDrawable("fx_game_excellent_horn");
        this.defaultHorn = drawableB;
        if (drawableB != null) {
            this.hornIv.setImageDrawable(drawableB);
        }
        // Registration makes this holder a GameExcellentListener, so the manager can call onNewMsg
        // on it.
        GameExcellentManager.getInstance().register(this);
        final GameExcellentViewHolder self = this;
        itemView.setOnClickListener((View view) -> {
            self.onHornClick(itemView, cid, view);
        });
    }

    // 有实时消息时进入主播直播间，否则打开精彩时刻页面
    private void onHornClick(View rootView, int clickCid, View clicked) {
        // A real-time message whose room id or star id is zero or less falls through to the
        // highlights page; the entry click is reported after either branch.
        if (this.currentMsg != null && this.currentMsg.isRealTimeMsg && this.currentMsg.roomId > 0 && this.currentMsg.starKid > 0) {
            FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityFactory.create(this.currentMsg.starKid, this.currentMsg.roomId, "", "")).setRoomId(String.valueOf(this.currentMsg.roomId)).setKugouId(this.currentMsg.starKid).setRefer(2340).enter(rootView.getContext());
            GameExcellentTracker.reportRealtimeClick(this.currentMsg.highLightType, this.currentMsg.starKid);
        } else {
            FARouterManager.getInstance().startActivity(rootView.getContext(), 974053627);
        }
        GameExcellentTracker.reportEntryClick(1, clickCid);
    }

    /**
     * Null data is ignored. Otherwise the holder counts as attached again, re-registers only if
     * the category changed, reports an exposure on every bind, and refreshes the visible page
     * without flipping.
     */
    public void bind(ExcellentMomentEntity data) {
        if (data == null) {
            return;
        }
        Logger.e("GameExcellentViewHolder", "onBindData");
        this.attached = true;
        if (this.cid != data.cid) {
            this.cid = data.cid;
            GameExcellentManager.getInstance().register(this);
        }
        GameExcellentTracker.reportEntryExposure(1, data.cid);
        selectCurrentPair();
        refreshMsgView();
    }

    /**
     * Marks the holder attached again, so new messages are accepted, and notifies the manager.
     */
    public void onViewHolderAttach() {
        Logger.e("GameExcellentViewHolder", "onViewHolderAttach");
        this.attached = true;
        GameExcellentManager.getInstance().onViewAttach();
    }

    public void onViewHolderDetach() {
        Logger.e("GameExcellentViewHolder", "onViewHolderDetach");
        this.attached = false;
        // Removing the posted runnable keeps a queued flip from running after detach.
        this.handler.removeCallbacks(this.refreshRunnable);
        cancelAnimations();
        GameExcellentManager.getInstance().onViewDetach();
    }

    /**
     * Forwards visibility to the manager; hiding also stops the horn animations but, unlike
     * detach, leaves attached and any posted flip untouched.
     */
    public void onPageVisible(boolean visible) {
        Logger.debug("GameExcellentViewHolder", "onPageVisible, visible = " + visible);
        GameExcellentManager.getInstance().setPageVisible(visible);
        if (!visible) {
            cancelAnimations();
        }
    }

    @Override
    public boolean onNewMsg(GameExcellentMsg msg) {
        // When detached, the message is neither stored nor drawn, and the returned false reports
        // that.
        if (this.attached) {
            this.currentMsg = msg;
            this.handler.post(this.refreshRunnable);
        }
        return this.attached;
    }

    @Override
    public int getCid() {
        return this.cid;
    }

    // 选中即将翻出的那一屏的标题和内容视图
    private void selectNextPair() {
        // Fills the page about to slide in: with moment1 showing, title2Tv and content2Tv are
        // chosen, and showNext then brings moment2 in.
        View currentView = this.flipper.getCurrentView();
        this.currentView = currentView;
        if (currentView == this.moment2) {
            this.titleView = this.title1Tv;
            this.contentView = this.content1Tv;
        } else {
            this.titleView = this.title2Tv;
            this.contentView = this.content2Tv;
        }
    }

    // 选中当前显示的那一屏的标题和内容视图
    private void selectCurrentPair() {
        // Used when binding without a flip, so text goes straight into the visible page; any view
        // other than moment1 maps to the second pair.
        View currentView = this.flipper.getCurrentView();
        this.currentView = currentView;
        if (currentView == this.moment1) {
            this.titleView = this.title1Tv;
            this.contentView = this.content1Tv;
        } else {
            this.titleView = this.title2Tv;
            this.contentView = this.content2Tv;
        }
    }

    /**
     * Builds fresh animators on each call: a 250 ms fade-out, then, in its end listener, the icon
     * swap and a 250 ms fade-in. The icon therefore changes while invisible, and the whole swap
     * takes 500 ms.
     */
    private void startSwapAnimation() {
        this.hideAnimator = ObjectAnimator.ofFloat(this.hornIv, "alpha", 1.0f, 0.0f);
        this.hideAnimator.setDuration(250);
        this.hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                GameExcellentViewHolder.this.refreshHornIcon();
                GameExcellentViewHolder.this.showAnimator.start();
            }
        });
        this.showAnimator = ObjectAnimator.ofFloat(this.hornIv, "alpha", 0.0f, 1.0f);
        this.showAnimator.setDuration(250);
        this.hideAnimator.start();
    }

    private void cancelAnimations() {
        // If the fade-out is running, cancelling it still runs its end listener, which swaps the
        // icon and starts the fade-in; ending the fade-in afterwards jumps it to full opacity.
        if (this.hideAnimator != null) {
            this.hideAnimator.cancel();
        }
        if (this.showAnimator != null) {
            this.showAnimator.end();
        }
    }

    private void refreshHornIcon() {
        // With no message the current icon is left as is. A non-real-time message uses the cached
        // horn, asking the cache again if the first lookup returned null.
        if (this.currentMsg == null) {
            return;
        }
        if (this.currentMsg.isRealTimeMsg) {
            this.hornIv.setImageResource(R.drawable.fx_game_excellent_horn_realtime);
        } else {
            if (this.defaultHorn != null) {
                this.hornIv.setImageDrawable(this.defaultHorn);
            } else {
                Drawable drawableB = this.drawableCache.getDrawable("fx_game_excellent_horn");
                this.defaultHorn = drawableB;
                this.hornIv.setImageDrawable(drawableB);
            }
        }
    }

    private void refreshMsgView() {
        if (this.currentMsg != null) {
            // 实时消息状态变化时，喇叭图标以渐隐渐显切换
            GameExcellentMsg gameExcellentMsg = this.lastMsg;
            // && binds tighter than ||: the icon fades when the real-time flag differs from the
            // last shown message, or when the very first message is real-time. Example: a
            // non-real-time message followed by a real-time one fades; two non-real-time messages
            // just set the icon.
            if (gameExcellentMsg != null && gameExcellentMsg.isRealTimeMsg != this.currentMsg.isRealTimeMsg || this.lastMsg == null && this.currentMsg.isRealTimeMsg) {
                startSwapAnimation();
            } else {
                refreshHornIcon();
            }
        } else {
            refreshHornIcon();
        }
        // titleView and contentView must already be chosen by selectNextPair or selectCurrentPair,
        // as both callers do first; lastMsg only advances when a message is shown.
        if (this.currentMsg != null) {
            this.lastMsg = this.currentMsg;
            this.titleView.setText(this.currentMsg.title);
            // Only the title is shown.
            this.contentView.setVisibility(View.GONE);
            return;
        }
        // With no message, a default line is drawn and the horn is reset to the cached default, or
        // cleared when the cache has none.
        this.titleView.setText(randomDefaultText());
        this.contentView.setVisibility(View.GONE);
        if (this.defaultHorn != null || (this.defaultHorn = this.drawableCache.getDrawable("fx_game_excellent_horn")) != null) {
            this.hornIv.setImageDrawable(this.defaultHorn);
        } else {
            this.hornIv.setImageDrawable(null);
        }
    }

    private String randomDefaultText() {
        List<String> defaultList = new ArrayList<>();
        defaultList.add("我的高光时刻，王者荣耀！");
        defaultList.add("来自王者的神级操作");
        defaultList.add("你是来送人头的吗？");
        // With three entries nextInt returns 0, 1 or 2; any other value would be mapped to index
        // 0.
        int prefix = new Random().nextInt(defaultList.size());
        if (prefix < 0 || prefix > 2) {
            prefix = 0;
        }
        return defaultList.get(prefix);
    }
}
