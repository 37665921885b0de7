package com.zaltatro.fanxing.allinone.watch.liveroominone.media.base;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * 直播间里的一块功能：跟随直播间页面的生命周期，发出的消息交给页面的 {@link MediaContext}
 * （没有时交给页面自己）。切房、横竖屏切换和直播间进出后台时由页面通知。
 */
public class LiveRoomMediaBase extends BaseDelegate {

    /** 直播间不在前台（页面不活跃）时为 true */
    protected boolean inBackground;
    /** 本代理绑定的直播间视图（attachView/bindView 给的） */
    protected View hostView;
    /** 直播间播放器的画面视图，取画面截帧的代理用；直播间没有时为 null */
    protected View playerView;
    /** 直播间页面（Context） */
    protected final Context mActivityContext;
    /** 直播间页面在前台 */
    protected boolean mRoomActive = true;
    /** 本代理显示的视图（子类在 attachView 里找到） */
    protected View contentView;
    /** The room's media area that a part lays its views over (the part's attachView keeps it). */
    protected View mediaView;

    public LiveRoomMediaBase(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext != null ? mediaContext::handleMessage : null);
        this.mediaContext = mediaContext;
        this.mActivityContext = activity;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        hostView = view;
    }

    /** The page has created this part (after its constructor): the part sets itself up. */
    public void onCreate() {
    }

    /** 切换房间：子类清掉上一个房间的状态 */
    public void onReset() {
    }

    public void reset() {
        onReset();
    }

    /** 进入房间 roomId：子类在这里订阅这个房间的 socket 消息 */
    public void onEnterRoom(long roomId) {
        registerSocketMessages(roomId);
        onRoomEnter();
    }

    /** 订阅房间 roomId 的 socket 消息（进入房间时） */
    public void registerSocketMessages(long roomId) {
    }

    /** 进入房间（不看房间号的子类在这里重置） */
    public void onRoomEnter() {
    }

    /** 本代理所在的房间：子类在这里订阅这个房间的 socket 消息 */
    public void setRoomId(long roomId) {
    }

    /** 直播间页面 */
    public Activity getActivityContext() {
        return hostActivity;
    }

    /** 页面已关闭或本代理已销毁：晚到的结果丢掉 */
    protected boolean isActivityGone() {
        return isFinished();
    }

    /** 离开直播间（切走或关闭）：子类停下为这个房间排着的动画与消息 */
    public void onLeaveRoom() {
        onRoomLeave();
    }

    /** 离开直播间，同 onLeaveRoom */
    public void onRoomLeave() {
    }

    /** 直播间的视图重置时调用（如横竖屏切换后），子类收起自己的提示 */
    public void onViewReset() {
    }

    /** The part is put away (its panel hidden): subclasses reset what they show. */
    public void onHidden() {
    }

    /** The part is destroyed with its panel: it is let go as when its page is destroyed; subclasses release what they hold. */
    public void onDestroyed() {
        onHostDestroy();
    }

    /** The page is stopped: subclasses stop what they show. */
    public void onHostStop() {
    }

    /** The part's view is attached to the page's window (its window token is there): subclasses that add windows take it. */
    public void onViewAttached(View rootView) {
    }

    protected boolean isLandscape() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isLandscape();
    }

    /** 把消息交给直播间页面 */
    public void sendHostMessage(Message msg) {
        sendMessage(msg);
    }

    /** 同 sendHostMessage：把消息交给直播间页面 */
    protected void notifyMessage(Message msg) {
        sendHostMessage(msg);
    }

    /** 不再使用：子类先收起自己的界面，然后停止接收事件与消息 */
    public void release() {
        onRelease();
        onDestroy();
    }

    /** release 时的回调：子类在这里关掉自己弹出的界面 */
    public void onRelease() {
    }

    /** The page is paused (in the background): parts hold back what they would show. */
    protected boolean isPaused() {
        return paused;
    }

    /** 页面已关闭或本代理已销毁 */
    public boolean isFinished() {
        return isHostInvalid() || isDestroyed();
    }

    /** 与 isFinished 相同：本代理已离开它的页面 */
    public boolean isDetachedFromActivity() {
        return isFinished();
    }

    /** 是否在离开房间时自动关掉本代理的弹框；自己管理弹框的代理返回 false */
    protected boolean isAutoDismiss() {
        return true;
    }

    /** 横竖屏切换；landscape 为 true 时是横屏 */
    public void onScreenModeChanged(boolean landscape) {
    }

    /** 屏幕转向（横屏为 true），与 LiveRoomDelegate 的同名回调相同 */
    public void onOrientationChanged(boolean isLand) {
        onOrientationChanged(isLand ? 2 : 1);
    }

    /** 屏幕转向，取值同 Configuration.orientation（1 竖屏，2 横屏） */
    public void onOrientationChanged(int orientation) {
    }

    /** 当前用户成为（true）或不再是（false）本房间的主播 */
    public void onStarStateChanged(boolean isStarSelf) {
    }

    /** 本代理所在直播间页面的 MediaContext（构造时给的，可能为 null） */
    private final MediaContext mediaContext;

    public MediaContext getMediaContext() {
        return mediaContext;
    }

    /** 观众进入（true）或退出（false）安静模式 */
    public void onQuiteModeChanged(boolean isUserQuite) {
    }

    /** 放开本代理持有的房间视图 */
    public void releaseView() {
    }

    /** 直播间页面回到前台（true）或退到后台（false） */
    public void onActiveChanged(boolean isActive) {
        inBackground = !isActive;
        mRoomActive = isActive;
    }

    /** 游客要做需要登录的操作：由直播间页面带去登录 */
    public void onLoginRequired() {
        if (mediaContext instanceof ViewerHelper) {
            ((ViewerHelper) mediaContext).requestLogin();
        }
    }

    /** 本代理显示的视图 */
    protected View getDelegateView() {
        return contentView;
    }

    /** 应用的 Context（不随页面销毁） */
    public Context getSystemContext() {
        return mActivityContext.getApplicationContext();
    }

    /** 本代理自己：它收发直播间的消息 */
    public MessageFactory getPresenter() {
        return this;
    }

    /** 直播间的面板盖住（暂停）本代理 */
    public void onPanelPause() {
    }

    /** 盖住本代理的面板收起 */
    public void onPanelResume() {
    }

    /** 应用退到后台 */
    public void onAppBackground() {
    }

    /** 应用回到前台 */
    public void onAppForeground() {
    }

    /** 本代理离开直播间页面 */
    public void onDetach() {
    }

    /** 订阅 id 对应的 socket 消息 */
    public void subscribe(long id) {
    }

    /** 直播间的面板显示（true）或收起（false） */
    public void onVisibilityChanged(boolean visible) {
    }
}
