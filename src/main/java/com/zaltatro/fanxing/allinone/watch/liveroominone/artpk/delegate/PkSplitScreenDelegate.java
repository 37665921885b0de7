/*
 * Drives the split-screen rendering of the two PK streams through the stream agent's PK filter,
 * together with a lightning view on the seam and a countdown tip delegate. The filter is enabled
 * when the blood bar appears or when ticks enter the final window. Ticks within the PK time range
 * switch into the split-screen stage, where each vote change plays the lightning and starts a sway
 * toward the leading side. The sway holder's updates move the lightning view and feed new split
 * ratios to the filter. Leaving the stage, hiding the blood bar, a view reset or destroy stops the
 * filter and hides the lightning.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.render.TextureLayerFilter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.ArtPkStateChecker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.SwayTwoLayoutAnimHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;

/**
 * pk双屏渲染代理
 * 依赖{@link StreamAgent}的双屏渲染filter{@link TextureLayerFilter}
 */
public class PkSplitScreenDelegate extends LiveRoomMediaBase implements ArtPkCallback {

    /**
     * Set only when the stub passed in is a ViewGroup. Its measured width drives the split ratios
     * and the sway, and the lightning view is added to it only when it is a RelativeLayout.
     */
    private ViewGroup parentLayout;
    private ImageView flashView;
    /**
     * Created lazily on the first voteChange and used as the lightning view's image, so starting
     * or stopping it animates that view.
     */
    private AnimationDrawable flashAnim;

    private SwayTwoLayoutAnimHolder swayHolder; // 两个主直播画面位置的动画管理器
    private StreamAgent effectManager; // 直播引擎的pk特效管理器
    /**
     * Non-null exactly while split rendering is enabled; startSplitScreen and stopSplitScreen use
     * it as the on/off flag, and onUpdate and voteChange do nothing without it.
     */
    private TextureLayerFilter pkFilter; // 直播引擎的pk特效filter

    private PkBapingTipDelegate bapingTipDelegate;

    private boolean inSplitScreen; //是否处于霸屏阶段
    private boolean lastSecond; //是否剩余1s钟
    private long leftVotes; //左边主播的票数
    private long rightVotes; //右边主播的票数

    /**
     * The stream agent comes from the room's player manager. With a null context it stays null,
     * and startSplitScreen then never enables the filter.
     */
    public PkSplitScreenDelegate(Activity activity, MediaContext context, View splitScreenStub) {
        super(activity, context);
        // 父视图
        if (splitScreenStub instanceof ViewGroup) {
            this.parentLayout = (ViewGroup) splitScreenStub;
        }
        this.bapingTipDelegate = new PkBapingTipDelegate(activity, context, splitScreenStub, false);
        if (context != null) {
            effectManager = context.getRoomContext().getPlayerManager().getStreamAgent();
        }
    }

    @Override
    public void bindView(View mediaView) {
        super.bindView(mediaView);
        setupSwayAnim();

    }

    /**
     * Binds the tip delegate to the same root and creates the sway holder, whose updates move the
     * lightning view and set the filter's split layout.
     */
    private void setupSwayAnim() {
        if (rootView == null) {
            return;
        }
        bapingTipDelegate.bindView(rootView);

        // 创建动画管理器
        swayHolder = new SwayTwoLayoutAnimHolder(new SwayTwoLayoutAnimHolder.UpdateListener() {
            @Override
            public void onUpdate(int layoutWidth, int layoutHeight, int leftX1, int leftY1, float rightX2, float rightY2,
                    float deltaX) {
                // 这里是控制两个主直播画面的权重比以及x、y轴的缩放比例，通过设定主直播画面区域的边界，来达到渲染效果的目标
                if (pkFilter == null || flashView == null || parentLayout == null) {
                    Logger.log("PkBapingDelegate", "PkBapingDelegate: onUpdate: error");
                    return;
                }
                int parentWidth = parentLayout.getMeasuredWidth();
                if (parentWidth <= 0) {
                    Logger.log("PkBapingDelegate", "PkBapingDelegate: onUpdate: error: 尺寸异常");
                    return;
                }

                // The halving is integer division before the float conversion, so a width of 1081
                // gives 540. Example: width 1080, current translation 0, deltaX 54 gives an offset
                // of 54 and a split left edge of 594 / 1080 = 0.55. The view keeps translation 54,
                // so the next update's deltaX adds to it.
                float paddingXMax = parentWidth / 2;
                float deltaXOffset = flashView.getTranslationX() + deltaX;
                // 中央layout的x左边界占比位置
                float splitLayoutXLeft = (paddingXMax + deltaXOffset) * 1.0f / parentWidth;
                // 左边layout的x右边界占比位置
                float leftX1ScaleX = layoutWidth * 1.0f / paddingXMax;
                // 左边layout的y下边界占比位置
                float leftY1ScaleY = leftX1 * 1.0f / paddingXMax;

                flashView.setTranslationX(deltaXOffset);
                pkFilter.setSplitLayout(splitLayoutXLeft, leftX1ScaleX, leftY1ScaleY);
            }
        });
    }


    /**
     * 血条显示时，初始化票数，满足条件时开启双屏渲染
     */
    @Override
    public void onBloodBarShowed() {
        Logger.log("PkBapingDelegate", "PkBapingDelegate: onBloodBarShowed: 血条显示");
        initVotes();
        // 预开启双屏渲染
        if (ArtPkStateChecker.isArtPkEnabled(false)) {
            Logger.log("PkBapingDelegate", "PkBapingDelegate: onBloodBarShowed: 开启双屏渲染");
            startSplitScreen();
        }
    }

    // pk的初始票数（左边，右边）
    private void initVotes() {
        ArtPkInfo pkInfo = RoomStateHelper.getArtPkInfo(false);
        if (pkInfo == null) {
            return;
        }
        // An isMaster value of 1 puts masterVotes on the left; any other value puts
        // competitorVotes on the left.
        if (pkInfo.isMaster == 1) {
            this.leftVotes = pkInfo.masterVotes;
            this.rightVotes = pkInfo.competitorVotes;
        } else {
            this.leftVotes = pkInfo.competitorVotes;
            this.rightVotes = pkInfo.masterVotes;
        }
        Logger.log("PkBapingDelegate", "PkBapingDelegate: initVotes: pk初始票数：" + "mLeftVotes=" + leftVotes + " ,mRightVotes=" + rightVotes);
    }

    /**
     * 血条消失时，停止双屏渲染并重置
     */
    @Override
    public void onBloodBarHided() {
        Logger.log("PkBapingDelegate", "PkBapingDelegate: onBloodBarHided: 血条消失");
        resetOnHide();
    }

    /**
     * 开启双屏，每次开启均伴随画面归中
     */
    private void startSplitScreen() {
        // Makes repeated calls from onBloodBarShowed and from every final-window tick a no-op
        // until stopSplitScreen clears pkFilter.
        if (pkFilter != null) { //已经开启过
            return;
        }
        Logger.log("PkBapingDelegate", "PkBapingDelegate: startSubViewPlay: 真正开启双屏渲染");
        // 直播引擎
        if (effectManager == null || !effectManager.checkPlayEffectSupport()) {
            Logger.log("PkBapingDelegate", "PkBapingDelegate: startSubViewPlay: 此设备不支持双屏渲染!!!");
            return;
        }
        this.pkFilter = effectManager.enablePkFilter();
        if (this.pkFilter != null) {
            // Every start begins from a 0.5, 1, 1 split with the sway position and the lightning
            // translation reset, so the picture starts centered.
            this.pkFilter.setSplitLayout(0.5f, 1, 1); //设置左边主播画面占比5/10，
            this.pkFilter.setEnabled(true);
            this.swayHolder.resetPosition();
            if (this.flashView != null) {
                this.flashView.setTranslationX(0);
            }
        } else {
            Logger.log("PkBapingDelegate", "PkBapingDelegate: startSubViewPlay: 双屏渲染开启失败!!!");
        }
    }

    /**
     * 停止双屏渲染
     */
    private void stopSplitScreen() {
        if (this.pkFilter != null) {
            Logger.log("PkBapingDelegate", "PkBapingDelegate: stopSubViewPlay: 真正停止双屏渲染");
            this.pkFilter.setEnabled(false);
            // Clearing the filter reference lets a later startSplitScreen enable the filter again.
            this.pkFilter = null;
        }
    }

    /**
     * pk倒数时，霸屏阶段播放动画，剩1秒时，闪电视图归并
     *
     * @param millisUntilFinished 倒数时剩余秒*1000
     */
    @Override
    public void onTick(long millisUntilFinished, long endTimestamp) {
        // Integer division truncates, so 1999 ms counts as second 1.
        long second = millisUntilFinished / 1000;
        if (ArtPkStateChecker.isInPkTimeRange(false, second) && this.pkFilter != null) { //开启了双屏渲染，而且处于霸屏阶段
            // On the first tick of the stage, the tip is started and an animation is forced with
            // the stored votes, because onVoteChanged did not animate before the stage.
            if (!this.inSplitScreen) {
                Logger.log("PkBapingDelegate", "PkBapingDelegate: onTick: 开始进入霸屏");
                bapingTipDelegate.onBapingStart();
                voteChange(leftVotes, rightVotes, true); // 每次霸屏刷新时，强制瞬间动画一次
            }
            bapingTipDelegate.updateCountdown(second);
            // voteChange(0, 0, true) runs while lastSecond is still false, so the centering sway
            // (direction 0) plays once. After lastSecond is set, voteChange ignores every later
            // call until a reset clears the flag.
            if (second <= 1) {
                // 最后1秒，画面归中
                voteChange(0, 0, true);
                lastSecond = true;
            }
            this.inSplitScreen = true;

        } else { //不满足霸屏条件时
            if (this.inSplitScreen) { // 如果此时还在霸屏，则结束霸屏
                Logger.log("PkBapingDelegate", "PkBapingDelegate: onTick: 结束霸屏");
                // Leaving the stage hides the lightning after a 1 s delay, while the filter is
                // stopped at once.
                reset(true);
            }
            //满足预先开启双屏渲染条件时
            if (ArtPkStateChecker.isInPkFinalWindow(false, second)) {
                Logger.log("PkBapingDelegate", "PkBapingDelegate: onTick: 预先开启双屏渲染");
                startSplitScreen();
            }
            this.inSplitScreen = false;
            lastSecond = false;
        }
    }

    /**
     * 票数改变，更新票数，霸屏阶段时播放动画
     */
    @Override
    public void onVoteChanged(long leftVotes, long rightVotes) {
        this.leftVotes = leftVotes;
        this.rightVotes = rightVotes;
        Logger.log("PkBapingDelegate", "PkBapingDelegate: onVoteChange: pk票数发生改变: leftVotes=" + this.leftVotes + " ,rightVotes=" + this.rightVotes);
        // Passing inSplitScreen as justAnim means vote changes outside the stage are only stored,
        // to be used when the stage starts.
        voteChange(this.leftVotes, this.rightVotes, inSplitScreen);
    }


    /**
     * 播放瞬间动画
     */
    public void voteChange(long leftVotes, long rightVotes, boolean justAnim) {
        if (!justAnim) { //非霸屏阶段不做动画
            Logger.log("PkBapingDelegate", "PkBapingDelegate: voteChange: 非霸屏阶段票数改变不做动画");
            return;
        }
        if (lastSecond) { //霸屏最后时刻不处理票数改变
            Logger.log("PkBapingDelegate", "PkBapingDelegate: voteChange: 霸屏最后时刻不处理票数改变");
            return;
        }

        // 根据左右票数计算动画方向
        int direction;
        // Direction 2 means the left side leads, 1 means the right side leads and 0 means a tie.
        // For example, 120 against 80 gives 2, which is passed to startSway with the parent's
        // measured size.
        if (leftVotes > rightVotes) {
            direction = 2;
        } else if (leftVotes < rightVotes) {
            direction = 1;
        } else {
            direction = 0;
        }
        if (swayHolder == null || pkFilter == null || parentLayout == null) {
            return;
        }
        // 闪电动画
        if (flashAnim == null) {
            flashAnim = ArtPkStateChecker.createLightingAnimation(getContext());
        }
        // Created once and reused; it shows flashAnim as its image.
        if (flashView == null) {
            flashView = new ImageView(getContext());
            flashView.setImageDrawable(flashAnim);
        }
        // The view is attached only when it is not already in parentLayout and that layout is a
        // RelativeLayout. Any other parent is detached first, and the view is 110 dp wide, full
        // height and centered horizontally.
        if (flashView.getParent() != parentLayout && parentLayout instanceof RelativeLayout) {
            if (flashView.getParent() != null) {
                Logger.log("PkBapingDelegate", "PkBapingDelegate: voteChange: 闪电视图父布局不为空，先移除");
                ((ViewGroup)flashView.getParent()).removeView(flashView);
            }
            Logger.log("PkBapingDelegate", "PkBapingDelegate: voteChange: 添加闪电视图");
            RelativeLayout.LayoutParams flashViewParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 110),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            flashViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            parentLayout.addView(flashView, flashViewParams);
        }
        // 播放瞬间动画
        flashView.setVisibility(View.VISIBLE);
        flashAnim.start();
        // 播放位置动画
        swayHolder.startSway(direction, parentLayout.getMeasuredWidth(), parentLayout.getMeasuredHeight());
    }


    /**
     * pk状态改变
     */
    public void onStageChange(MobilePKActionMsg.Content stageContent, long timeMs) {
        if (stageContent == null) {
            return;
        }
        Logger.log("PkBapingDelegate", "PkBapingDelegate: onStageChange: pk状态发生改变，stage=" + stageContent.stage);
        // The stage value itself is only logged; the split screen is exited here only when the art
        // PK check no longer passes.
        if (this.inSplitScreen && !ArtPkStateChecker.isArtPkEnabled(false)) {
            // 不满足双屏渲染条件时，退出霸屏
            Logger.log("PkBapingDelegate", "PkBapingDelegate: onStageChange: 退出霸屏");
            reset(true);
        }
    }

    @Override
    public void onViewReset() {
        Logger.log("PkBapingDelegate", "PkBapingDelegate: onViewReset: ");
        resetOnHide();
        bapingTipDelegate.onViewReset();
    }

    @Override
    public void onDestroy() {
        Logger.log("PkBapingDelegate", "PkBapingDelegate: onDestroy: ");
        super.onDestroy();
        resetOnHide();
        bapingTipDelegate.onDestroy();

    }


    /**
     * Immediate variant of reset, used when the blood bar hides, on view reset and on destroy.
     */
    private void resetOnHide() {
        reset(false);
    }

    /**
     * Only the hiding of the lightning can be delayed. The filter stop, the tip reset and the
     * clearing of both flags always happen immediately.
     */
    private void reset(boolean isDelay) {
        Logger.log("PkBapingDelegate", "PkBapingDelegate: reset: ");
        //需要延时时，1S后停止闪电动画
        if (isDelay && rootView != null) {
            // Posted on rootView, so the hide runs 1000 ms later on that view's thread.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (flashAnim != null) {
                        flashAnim.stop();
                    }
                    if (flashView != null) {
                        flashView.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        } else {
            if (flashAnim != null) {
                flashAnim.stop();
            }
            if (flashView != null) {
                flashView.setVisibility(View.GONE);
            }
        }
        stopSplitScreen();
        bapingTipDelegate.reset();
        this.inSplitScreen = false;
        lastSecond = false;
    }
}
