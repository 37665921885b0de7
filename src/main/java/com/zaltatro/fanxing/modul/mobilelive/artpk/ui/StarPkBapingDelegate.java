/*
 * Drives the host and guest video layouts during a PK takeover phase and reports host camera scale
 * and translation through PkScaleCallback. When the blood bar shows, it seeds the vote totals from
 * the room's PK info and enlarges the host layout. Each countdown tick inside the PK time range
 * enters takeover and starts a sway animation whose direction follows the vote lead. Every sway
 * frame resizes the guest layout and its SurfaceView, shifts the lighting image and reports a new
 * camera scale. Takeover is exited by leaving the time range, a visible loading view or a stage
 * change outside the final window. bindPkViews, run from onViewCreated, must come before the other
 * callbacks because they use its views and helpers without null checks.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.ArtPkVideoDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.ArtPkStateChecker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.SwayTwoLayoutAnimHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.modul.mobilelive.artpk.event.GuestViewCreatedEvent;

public class StarPkBapingDelegate extends LiveRoomMediaBase implements ArtPkCallback {
    private static final String TAG = "StarPkBapingDelegate";

    private ViewGroup guestLayout;
    private ImageView lightingView;
    private GLSurfaceView hostPlayerView;
    private FrameLayout videoArea;
    /**
     * Found by id inside videoArea only once the guest player exists, so it can stay null for a
     * while; resetLayoutSizes checks for null, and the sway listener retries the lookup.
     */
    private SurfaceView guestView;
    private View hostLayout;
    private View loadingView;

    /** PK视频区域代理 */
    private ArtPkVideoDelegate pkDelegate;
    /** 摆动分层动画 */
    private SwayTwoLayoutAnimHolder swayAnimHolder;
    /**
     * Created on the first animated vote change and reused after that; resetState stops it but
     * keeps the instance.
     */
    private AnimationDrawable lightingAnim;

    /** 当前pk票数 */
    private long leftVotes;
    /**
     * Set by initVotes and onVoteChanged; which side holds the master's votes depends on
     * ArtPkInfo.isMaster.
     */
    private long rightVotes;

    /** 是否处于霸屏模式 */
    private boolean inTakeoverMode;
    /** 是否处于最后一秒 */
    private boolean inFinalSecond;
    /** 动画过程中累计的偏移量 */
    private float accumulatedOffset;
    /**
     * Fallback height for getCameraSize when videoArea has not been measured yet.
     */
    private final int defaultCameraHeight;

    /**
     * Only assigned in the constructor and called without a null check, so callers must pass a
     * non-null callback.
     */
    private PkScaleCallback scaleCallback;

    public StarPkBapingDelegate(Activity activity, MediaContext mediaContext, PkScaleCallback callback) {
        super(activity, mediaContext);
        this.scaleCallback = callback;
        // Integer math multiplies before dividing, so a 1080 px screen width gives 1080 * 3 / 4 =
        // 810.
        this.defaultCameraHeight = DisplayUtils.getScreenWidth((Context) mActivity) * 3 / 4;
    }


    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        bindPkViews(view);
    }

    private void bindPkViews(View view) {
        videoArea = (FrameLayout) view.findViewById(R.id.fx_pk_video_area);
        pkDelegate = new ArtPkVideoDelegate(getActivity(), getMediaContext(), videoArea, true);
        pkDelegate.bindView(view);
        hostLayout = view.findViewById(R.id.fx_star_art_pk_host_layout);
        hostPlayerView = (GLSurfaceView) view.findViewById(R.id.fx_host_player_view);
        loadingView = view.findViewById(R.id.fx_start_pk_host_loading);
        guestLayout=(ViewGroup) view.findViewById(R.id.fx_star_art_pk_guest_layout);
        lightingView = (ImageView) view.findViewById(R.id.fx_star_art_pk_lighting_iv);
        // The holder calls onUpdate once per animation frame after startSway; every value it
        // passes is applied here as a size or as a translation delta.
        swayAnimHolder = new SwayTwoLayoutAnimHolder(new SwayTwoLayoutAnimHolder.OnUpdateListener(){

            @Override
            public void onUpdate(int downLayoutTranslationX, int downLayoutHeight, int upLayoutWidth, int upLayoutHeight, float hostScale, float guestScale,float lightingIvOffset) {
                // The guest SurfaceView may not exist yet, and until it does the whole frame is
                // skipped, so no layout moves. The lookup is retried on each frame and on
                // GuestViewCreatedEvent.
                if (guestView == null) {
                    guestView = (SurfaceView) videoArea.findViewById(R.id.fa_pk_guest_view_id);
                    if (guestView == null) {
                        Logger.debug(TAG,  "StarPkBapingDelegate: onUpdate: pk对方主播播放器视图未初始化");
                        return;
                    }
                }

                int hostLayoutWidth=hostLayout.getMeasuredWidth();
                // Width is 0 before the first measure, and skipping then avoids dividing by zero.
                // Example: width 600, translationX 60 and accumulatedOffset -12 report translation 0.1
                // and scale (600 - 60 + 12) / 600 = 0.92.
                if(hostLayoutWidth>0){
                    float width=hostLayoutWidth*1f;
                    accumulatedOffset+=hostScale;
                    // Math.abs means only the size of the accumulated offset matters, so a drift
                    // in either direction enlarges the ratio in the same way.
                    float camera=( hostLayoutWidth - downLayoutTranslationX+ Math.abs(accumulatedOffset))*1f/ width;
                    scaleCallback.onCameraScaleChanged(camera,downLayoutTranslationX*1f/width);
                }

                // The wrapper gets the frame's absolute size, but guestScale is added to its
                // current translation, so it works as a per-frame delta that resetLayoutSizes
                // later clears.
                ViewGroup.LayoutParams layoutParams=guestLayout.getLayoutParams();
                if(layoutParams!=null){
                    layoutParams.width=upLayoutWidth;
                    layoutParams.height=upLayoutHeight;
                    guestLayout.setLayoutParams(layoutParams);
                    guestLayout.setTranslationX(guestLayout.getTranslationX()+guestScale);
                }

                // The SurfaceView inside the wrapper gets the same size so the guest video tracks
                // the wrapper on every frame.
                ViewGroup.LayoutParams guestLayoutParams=guestView.getLayoutParams();
                if(guestLayoutParams!=null){
                    guestLayoutParams.width=upLayoutWidth;
                    guestLayoutParams.height=upLayoutHeight;
                    guestView.setLayoutParams(guestLayoutParams);
                }

                // This is also a per-frame delta; resetLayoutSizes sets it back to 0 and hides the
                // view.
                lightingView.setTranslationX(lightingView.getTranslationX()+lightingIvOffset);

            }
        });
    }

    /**
     * 收到PK对方主播播放器视图初始化成功的消息，此事件用于取得播放器视图的引用
     */
    public void onEventMainThread(GuestViewCreatedEvent content) {
        Logger.debug(TAG,  "StarPkBapingDelegate: onEventMainThread: pk对方主播播放器视图初始化成功");
        // Before bindPkViews has run, videoArea is null and the event is dropped; the lookup then
        // happens later inside onUpdate.
        if (videoArea != null) {
            guestView = (SurfaceView) videoArea.findViewById(R.id.fa_pk_guest_view_id);
        }
    }

    @Override
    public void onBloodBarShowed() {
        Logger.debug(TAG,  "StarPkBapingDelegate: onBloodBarShowed: 血条显示");
        // Votes are seeded before resizing, so the first takeover tick animates toward the current
        // totals rather than 0 to 0.
        initVotes();
        adjustHostPlayerViewSize();
    }

    @Override
    public void onBloodBarHided() {
        Logger.debug(TAG,  "StarPkBapingDelegate: onBloodBarHided: 血条消失");
        resetAll();
    }

    @Override
    public void onTick(long soFar, long millisTotal) {
        // Milliseconds are truncated to whole seconds, so 1999 ms counts as second 1.
        long second=soFar/1000L;
        if(ArtPkStateChecker.isInPkTimeRange(true,second)){
            // A visible loading view cancels takeover for this tick; because exitTakeover clears
            // inTakeoverMode, a later tick without loading enters again.
            boolean isRoomInLoading=loadingView.getVisibility()==View.VISIBLE;
            if(isRoomInLoading){
                if(inTakeoverMode)
                    exitTakeover();
                return;
            }
            // Entry work runs only on the first tick in range, because inTakeoverMode is set at
            // the end of the branch.
            if(!inTakeoverMode){
                Logger.debug(TAG,  "StarPkBapingDelegate: onTick: 开始进入霸屏");
                pkDelegate.onEnterTakeover();
                animateVoteChange(leftVotes, rightVotes,true);
            }
            pkDelegate.onCountdown(second);
            // At second 1 or 0, one last sway with direction 0 plays before inFinalSecond is set;
            // after that, animateVoteChange ignores every vote change until the range is left.
            if(second<=1){
                animateVoteChange(0L,0L,true);
                inFinalSecond=true;
            }
            inTakeoverMode=true;
        }else{
            if(inTakeoverMode){
                Logger.debug(TAG,  "StarPkBapingDelegate: onTick: 结束霸屏");
                exitTakeover();
            }
            inTakeoverMode=false;
            inFinalSecond=false;
        }
    }

    @Override
    public void onVoteChanged(long la, long ra) {
        this.leftVotes = la;
        this.rightVotes = ra;
        Logger.debug(TAG,  "StarPkBapingDelegate: onVoteChange: pk票数发生改变: leftVotes=" + this.leftVotes
                + " ,rightVotes=" + this.rightVotes);
        // Outside takeover, inTakeoverMode is false, so the totals are only stored for the next
        // entry.
        animateVoteChange(leftVotes, rightVotes,inTakeoverMode);
    }

    public void onStageChange(MobilePKActionMsg.Content data, long leftCountdown) {
        if(data==null){
            return;
        }
        Logger.debug(TAG, "StarPkBapingDelegate: onStageChange: pk状态发生改变，stage=" + data.stage);
            // The stage value is only logged; the exit decision comes solely from inTakeoverMode
            // and ArtPkStateChecker.
            if(inTakeoverMode&&!ArtPkStateChecker.isInPkFinalWindow(true)){
                Logger.debug(TAG,  "StarPkBapingDelegate: onStageChange: 退出霸屏");
                exitTakeover();
            }
    }

    @Override
    public void onViewReset() {
        Logger.debug(TAG,  "StarPkBapingDelegate: onViewReset: ");
        resetAll();
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG,  "StarPkBapingDelegate: onDestroy: ");
        super.onDestroy();
        // resetAll runs before pkDelegate.onDestroy because resetState still calls
        // pkDelegate.reset.
        resetAll();
        pkDelegate.onDestroy();
    }

    //霸屏阶段票数变化时播放摆动动画
    public void animateVoteChange(long leftVotes, long rightVotes,boolean isCountingDown) {
        if (!isCountingDown) {
            Logger.debug(TAG,  "StarPkBapingDelegate: voteChange: 非霸屏阶段票数改变不做动画");
            return;
        }
        if (inFinalSecond) {
            Logger.debug(TAG,  "StarPkBapingDelegate: voteChange: 霸屏最后时刻不处理票数改变");
            return;
        }
        //2表示左边票数多，1表示右边票数多，0表示持平，用于决定动画偏移方向
        int direction;
        if(leftVotes>rightVotes){
            direction=2;
        }else if(leftVotes<rightVotes){
            direction=1;
        }else{
            direction=0;
        }
        // swayAnimHolder is null until bindPkViews has run, and then nothing animates.
        if (swayAnimHolder != null) {
            if (lightingAnim == null) {
                lightingAnim = ArtPkStateChecker.createLightingAnimation(getContext());
                lightingView.setImageDrawable(lightingAnim);
            }
            lightingView.setVisibility(View.VISIBLE);
            lightingAnim.start();
            // Passes videoArea's current measured size, which is 0 before the first layout pass.
            swayAnimHolder.startSway(direction,videoArea.getMeasuredWidth(),videoArea.getMeasuredHeight());
        }
    }

    /**
     * 退出霸屏
     */
    private void exitTakeover() {
        // Only the camera scale goes back to the enlarged base values; the host layout keeps its
        // takeover size, unlike resetAll, which restores the small size.
        resetState();
        resetCameraScale();
    }


    //重置整个组件状态，完全恢复状态
    private void resetAll() {
        resetState();
        resetHostPlayerViewSize();
    }

    //重置状态
    private void resetState() {
        Logger.debug(TAG,  "StarPkBapingDelegate: reset: ");
        if (lightingAnim != null) {
            lightingAnim.stop();
        }
        // Called without a null check, so this needs bindPkViews to have run.
        swayAnimHolder.reset();

        resetLayoutSizes();
        pkDelegate.reset();

        // Flags are cleared last, after every view has been restored.
        inTakeoverMode = false;
        inFinalSecond = false;
    }

    private void resetCameraScale() {
        if (!ArtPkStateChecker.isArtPkEnabled(true)) {
            Logger.debug(TAG,  "StarPkBapingDelegate: resetCameraScale: 不支持霸屏模式，不改变camera尺寸");
            return;
        }
        CameraSize cameraSize=getCameraSize();
        // Example: a 1000 px wide area gives small 500 and large 615.38, so scale = 500 / 615.38 ≈
        // 0.8125 and translation = 115.38 / 615.38 ≈ 0.1875.
        float hostVideoScale=cameraSize.smallWidth/cameraSize.largeWidth;
        float offset=cameraSize.largeWidth-cameraSize.smallWidth;
        float cameraScale=offset/cameraSize.largeWidth;
        Logger.debug(TAG,  "StarPkBapingDelegate: resetCameraScale: scale=" + hostVideoScale + " ,translation=" + cameraScale);
        scaleCallback.onCameraScaleChanged(hostVideoScale,cameraScale);
    }

    /**
     * 恢复对方主播布局的尺寸并清除偏移
     */
    private void resetLayoutSizes() {
        // The guest goes back to half the area's width and its full height, undoing every sway
        // frame.
        int newLayoutWidth = videoArea.getMeasuredWidth() / 2;
        int newLayoutHeight = videoArea.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = guestLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = newLayoutWidth;
            layoutParams.height = newLayoutHeight;
            guestLayout.setLayoutParams(layoutParams);
            guestLayout.setTranslationX(0.0F);
        }
        if (guestView != null) {
            ViewGroup.LayoutParams surfaceViewLayoutParams = guestView.getLayoutParams();
            if (surfaceViewLayoutParams != null) {
                surfaceViewLayoutParams.width = newLayoutWidth;
                surfaceViewLayoutParams.height = newLayoutHeight;
                guestView.setLayoutParams(surfaceViewLayoutParams);
            }
        }
        lightingView.setTranslationX(0.0F);
        lightingView.setVisibility(View.GONE);
        // Clearing this makes the next takeover's frame ratio start from the plain width ratio
        // again.
        accumulatedOffset=0.0F;
    }

    /**
     * 调整房主主播摄像头的长宽
     */
    private void adjustHostPlayerViewSize() {
        if (!ArtPkStateChecker.isArtPkEnabled(true)) {
            Logger.debug(TAG,  "StarPkBapingDelegate: adjustHostPlayerViewSize: 不支持pk霸屏");
            return;
        }
        CameraSize cameraSize = getCameraSize();
        float hostVideoScale = cameraSize.smallWidth / cameraSize.largeWidth;


        // The host layout takes the large size here, and the reported scale and translation match
        // the values in resetCameraScale.
        ViewGroup.LayoutParams hostLayoutParams = hostLayout.getLayoutParams();
        if (hostLayoutParams != null) {
            hostLayoutParams.width = (int) cameraSize.largeWidth;
            hostLayoutParams.height = (int) cameraSize.largeHeight;
            hostLayout.setLayoutParams(hostLayoutParams);
            float offset=cameraSize.largeWidth-cameraSize.smallWidth;
            float cameraScale=offset/cameraSize.largeWidth;
            Logger.debug(TAG,  "StarPkBapingDelegate: adjustHostPlayerViewSize: " +
                "scale=" + hostVideoScale + " ,translation=" + cameraScale);
            scaleCallback.onHostSizeChanged(true);
            scaleCallback.onCameraScaleChanged(hostVideoScale,cameraScale);
        }
    }

    /**
     * 恢复主播摄像头的宽高
     */
    private void resetHostPlayerViewSize() {
        Logger.debug(TAG,  "StarPkBapingDelegate: resetHostPlayerViewSize: ");
        CameraSize cameraSize=getCameraSize();
        ViewGroup.LayoutParams layoutParams = hostLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) cameraSize.smallWidth;
            layoutParams.height = (int) cameraSize.smallHeight;
            hostLayout.setLayoutParams(layoutParams);
            scaleCallback.onHostSizeChanged(false);
            // Scale 1 with translation 0 returns the camera to its unscaled, unshifted state.
            scaleCallback.onCameraScaleChanged(1f,0f);
        }
    }

    /**
     * 根据视频区域尺寸（未测量时用屏幕尺寸）计算Pk时摄像头布局的尺寸
     */
    private CameraSize getCameraSize(){
        // These locals shadow the field with the same name, so the fallback height is read through
        // this.
        int defaultCameraWidth = videoArea.getMeasuredWidth();
        int defaultCameraHeight = videoArea.getMeasuredHeight();
        if (defaultCameraWidth <= 0 || defaultCameraHeight <= 0) {
            defaultCameraWidth = DisplayUtils.getScreenWidth((Context) getActivity());
            defaultCameraHeight = this.defaultCameraHeight;
            Logger.debug(TAG,  "StarPkBapingDelegate: getCameraSize: 使用默认宽高，" +
                    " width=" + defaultCameraWidth + " ,height=" + defaultCameraHeight);
        }


        CameraSize cameraSize=new CameraSize();
        //默认摄像头的宽为区域宽度的一半
        cameraSize.smallWidth=defaultCameraWidth*0.5f;
        //进入Pk后，摄像头变成大摄像头的尺寸
        cameraSize.largeWidth = defaultCameraWidth * 0.61538464f;
        //锁定默认摄像头的高
        cameraSize.smallHeight=defaultCameraHeight;
        //按默认宽高比计算大摄像头高
        cameraSize.largeHeight=cameraSize.largeWidth/(cameraSize.smallWidth*1f/cameraSize.smallHeight);
        Logger.debug(TAG,"StarPkBapingDelegate: getCameraSize: cameraSize="+cameraSize.toString());
        return cameraSize;
    }

    /**
     * Plain holder for four float sizes; getCameraSize builds a new instance on every call.
     */
    private class CameraSize{
        public float smallWidth;
        public float largeWidth;
        public float smallHeight;
        public float largeHeight;

        @Override
        public String toString() {
            return "CameraSize{" +
                    "smallWidth=" + smallWidth +
                    ", largeWidth=" + largeWidth +
                    ", smallHeight=" + smallHeight +
                    ", largeHeight=" + largeHeight +
                    '}';
        }
    }


    /**
     * 根据当前pk信息初始化左右票数
     */
    private void initVotes() {
        ArtPkInfo artPkInfo=RoomStateHelper.getArtPkInfo(true);
        if(artPkInfo==null){
            return;
        }
        // When isMaster is 1, the master's votes go on the left; for any other value, the sides
        // are swapped.
        if(artPkInfo.isMaster==1){
            this.leftVotes= artPkInfo.masterVotes;
            this.rightVotes=artPkInfo.competitorVotes;
        }else{
            this.leftVotes=artPkInfo.competitorVotes;
            this.rightVotes=artPkInfo.masterVotes;
        }
        Logger.debug(TAG,  "StarPkBapingDelegate: initVotes: pk初始票数：mLeftVotes="
                + leftVotes + " ,mRightVotes=" + rightVotes);
    }

    /**
     * This class ignores the boolean results of both methods.
     */
    public interface PkScaleCallback{
        /**
         * 主播视频surfaceview尺寸变化时callback
         * @param isExpanded 是否为放大后的尺寸
         */
        boolean onHostSizeChanged(boolean isExpanded);

        /**
         * 摄像头缩放比例变化时callback
         * @param scale
         * @param translation
         */
        boolean onCameraScaleChanged(float scale,float translation);
    }
}
