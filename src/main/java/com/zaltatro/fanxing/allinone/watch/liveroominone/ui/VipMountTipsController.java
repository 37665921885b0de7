/*
 * Shows tips about a VIP mount in the live room one at a time, then after five seconds either
 * flies the tip icon toward a bottom-menu anchor or slides the tip away. Tips enter through
 * enqueueTips. The pending queue and the tipsShowing flag make showNextTips start a tip only when
 * none is on screen, and the end listener of each exit animation clears the flag and pulls the
 * next one. A socket message of type 99991 with a positive price triggers an HTTP lookup, and a
 * qualifying response becomes a locked tip. The stored preference SP_KEY_VIP_MOUNT_SHOW_MENU,
 * written on the first successful response, stops later lookups and keeps later instances from
 * registering the socket listener. Tip views are found or inflated lazily on the first tip, and
 * onLeaveRoom drops the queue and stops the animations.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.VipMountEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONObject;

/**
 * 贵族坐骑提示
 */
public class VipMountTipsController extends LiveRoomMediaBase implements View.OnClickListener, SocketMessageListener {

    /**
     * Set at the start of showMountTips and cleared when an exit animation ends or the room is
     * left. It gates showNextTips so tips never overlap.
     */
    private boolean tipsShowing;
    /**
     * The tip on screen. flyToMenu reads its lock flag to decide whether to mark the menu red dot.
     */
    private VipMountEntity currentTips;
    /**
     * FIFO of tips waiting for the current one to leave.
     */
    private Queue<VipMountEntity> pendingTips = new LinkedList<>();

    private View tipsView, tipsWrapper;
    private View tipsIcon, tipsFrame, tipsButton;
    private TextView tipsTextView;
    private View menuEntry, menuAnchor;
    /**
     * Animators are kept in fields so onLeaveRoom can stop them if they are still running.
     */
    private AnimatorSet flyAnimatorSet;
    private Animator slideAnimator;
    private Animator fadeAnimator;
    private Animator riseAnimator;
    private Animator fadeInAnimator;
    /**
     * Posted 5 seconds after each tip appears, and removed when a new tip restarts the timer or
     * the user taps the tip.
     */
    private Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            autoHideTips();
        }
    };
    public VipMountTipsController(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        // The preference is read once here. If it is already set, no socket listener is registered
        // for this instance.
        boolean isShowMenu = (boolean) SpHelper.getValue(AppFacade.getApplication(), "SP_KEY_VIP_MOUNT_SHOW_MENU", false);
        if (!isShowMenu) {
            SocketManager.registerListener(LiveRoomConfig.getRoomId(), this, new int[]{99991});
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // The menu entry is looked up at attach time, made visible by flyToMenu and hidden by
        // hideMenuEntry.
        menuEntry = rootView.findViewById(R.id.vip_mount_menu_entry);
    }

    private void initViews(){
        // If the stub id is absent, the inflated layout is looked up by its own id. If the id
        // belongs to something other than a ViewStub, tipsView stays null and callers return
        // early.
        if(tipsView == null){
            View stub = rootView.findViewById(R.id.vip_mount_tips_stub);
            if(stub == null){
                tipsView = rootView.findViewById(R.id.vip_mount_tips_layout);
            }else if(stub instanceof ViewStub){
                tipsView = ((ViewStub) stub).inflate();
            }
            if(tipsView == null){
                return;
            }
            tipsWrapper = tipsView.findViewById(R.id.vip_mount_tips_wrapper);
            tipsIcon = tipsView.findViewById(R.id.vip_mount_tips_icon);
            tipsButton = tipsView.findViewById(R.id.vip_mount_tips_button);
            tipsTextView = (TextView) tipsView.findViewById(R.id.vip_mount_tips_text);
            tipsFrame = tipsView.findViewById(R.id.vip_mount_tips_frame);
            menuAnchor = rootView.findViewById(R.id.vip_mount_menu_anchor);
            // In restricted rooms the tip button gets no click listener. onQuiteModeChanged keeps
            // the same rule.
            if(!LiveRoomConfig.isRestrictedRoom()){
                tipsButton.setOnClickListener(this);
            }
        }
    }

    public void showMountTips(VipMountEntity entity) {
        tipsShowing = true;
        initViews();
        if(tipsView == null){
            return;
        }
        currentTips = entity;
        String tipsContent = StringUtils2.toDisplayText(entity.tipsContent);
        tipsTextView.setText(tipsContent+" >");
        final String tipsImg = entity.tipsImg;
        // The tag records which image URL the icon belongs to, so the load callback below can tell
        // whether its result is still wanted.
        tipsIcon.setTag(entity.tipsImg);

        ImageLoader.with(activity)
                .load(tipsImg)
                .setCallback(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object result) {
                        onBitmap((Bitmap) result);
                    }

                    public void onBitmap(Bitmap bitmap) {
                        // The callback can arrive after the host is gone, so it does nothing then.
                        if(isHostInvalid()){
                            return;
                        }

                        // 图片返回时若已换成别的提示，则不再设置
                        if(tipsIcon.getTag() instanceof String && ((String)tipsIcon.getTag()).equals(tipsImg)){
                            // A null or recycled bitmap leaves the current background in place.
                            if(bitmap != null && !bitmap.isRecycled()){
                                tipsIcon.setBackground(new BitmapDrawable(bitmap));
                            }
                        }
                    }
                })
                .setErrorDrawable(R.drawable.vip_mount_tips_default_icon)
                .start();

        if(entity.lock){
            SkinViewHelper.setBackgroundByName(getContext(),"fa_mount_tips_unlock",tipsFrame);
        }else{
            SkinViewHelper.setBackgroundByName(getContext(),"fa_mount_tips_lock",tipsFrame);
        }

        // flyToMenu leaves the icon scaled to 0, moved and fully transparent, so these resets are
        // needed or the next tip's icon would stay invisible.
        tipsIcon.setScaleX(1.0f);
        tipsIcon.setScaleY(1.0f);
        tipsIcon.setTranslationX(0.0f);
        tipsIcon.setTranslationY(0.0f);

        // The wrapper rises 20dp over one second while fading in from 0. dismissTips later
        // reverses both.
        riseAnimator = ObjectAnimator.ofFloat(tipsWrapper,View.TRANSLATION_Y,0,-DisplayUtils.dip2px(AppFacade.getApplication(),20)).setDuration(1000);
        riseAnimator.start();

        tipsFrame.setAlpha(1.0f);
        tipsButton.setAlpha(1.0f);
        tipsIcon.setAlpha(1.0f);

        fadeInAnimator = ObjectAnimator.ofFloat(tipsWrapper,View.ALPHA,0,1).setDuration(1000);
        fadeInAnimator.start();

        tipsView.setVisibility(View.VISIBLE);
        tipsWrapper.setVisibility(View.VISIBLE);

        // Removing the earlier post restarts the 5-second timer for this tip instead of hiding it
        // early.
        tipsWrapper.removeCallbacks(autoHideRunnable);
        tipsWrapper.postDelayed(autoHideRunnable, 5 * 1000);
    }

    private void autoHideTips() {
        if(tipsView == null){
            return;
        }
        if(isHostInvalid()){
            return;
        }
        // Without a menu anchor there is no target to fly to, so the tip just slides away. The fly
        // animation is also used only while the bottom menu is visible.
        if(menuAnchor == null){
            dismissTips();
            return;
        }
        if (LiveRoomConfig.isBottomMenuVisible()) {
            flyToMenu();
        } else {
            dismissTips();
        }
    }

    private void flyToMenu() {
        menuEntry.setVisibility(View.VISIBLE);

        // Only the first locked tip that flies writes SP_KEY_VIP_MOUNT_SHOW_MENU_ITEM and turns on
        // the menu red dot. Later ones see the preference set and skip both.
        if(currentTips != null && currentTips.lock) {
            boolean isShowVipMenuItem = (boolean) SpHelper.getValue(AppFacade.getApplication(), "SP_KEY_VIP_MOUNT_SHOW_MENU_ITEM", false);
            if(!isShowVipMenuItem) {
                SpHelper.putValue(AppFacade.getApplication(), "SP_KEY_VIP_MOUNT_SHOW_MENU_ITEM",true);
                BottomMenuManager.getInstance().setVipMountRed(true);
            }
        }

        tipsFrame.setAlpha(0.0f);
        tipsButton.setAlpha(0.0f);

        int[] location = new int[2];
        menuAnchor.getLocationOnScreen(location);
        int itemX = location[0];
        int itemY = location[1];

        tipsIcon.getLocationOnScreen(location);
        int dropletX = location[0];
        int dropletY = location[1];

        // Moves the icon's center onto the anchor's center. With the anchor at x=500 and width 40,
        // and the icon at x=100 and width 80, targetX = 500-100-(40-20) = 380. Y aims at the
        // anchor top minus half the icon height, plus 96dp. With the anchor at y=1800, the icon at
        // y=400 and height 80, that gives 1360px plus 96dp. The widths are halved by integer
        // division.
        int targetX = itemX - dropletX - (tipsIcon.getMeasuredWidth() / 2 - menuAnchor.getMeasuredWidth() / 2);
        float targetY = itemY - dropletY - (tipsIcon.getMeasuredHeight() / 2) + DisplayUtils.dip2px(activity, 96);

        ObjectAnimator animatorTranslationX = ObjectAnimator.ofFloat(tipsIcon, View.TRANSLATION_X, 0, targetX)
                .setDuration(800);
        ObjectAnimator animatorTranslationY = ObjectAnimator.ofFloat(tipsIcon, View.TRANSLATION_Y, 0, targetY)
                .setDuration(800);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(tipsIcon, View.SCALE_Y, 1, 0)
                .setDuration(800);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(tipsIcon, View.SCALE_X, 1, 0)
                .setDuration(800);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(tipsIcon, View.ALPHA, 1, 0)
                .setDuration(800);

        ObjectAnimator animatorMaskAlpha = ObjectAnimator.ofFloat(tipsFrame, View.ALPHA, 1, 0).setDuration(200);
        ObjectAnimator animatorButtonAlpha = ObjectAnimator.ofFloat(tipsButton, View.ALPHA, 1, 0).setDuration(200);

        // The set ends when its longest 800ms animators finish. Its listener then hides the views,
        // resets the state and shows the next queued tip.
        flyAnimatorSet = new AnimatorSet();
        flyAnimatorSet.playTogether(animatorTranslationX, animatorTranslationY, animatorScaleY, animatorScaleX, animatorAlpha,
                animatorMaskAlpha, animatorButtonAlpha);
        flyAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tipsView.setVisibility(View.GONE);
                tipsWrapper.setVisibility(View.GONE);
                tipsShowing = false;
                currentTips = null;
                showNextTips();
            }
        });
        flyAnimatorSet.start();
    }

    private void dismissTips() {
        // Slides the wrapper from -20dp back to 0 while fading it out, both over one second. Only
        // the slide carries the end listener, which advances the queue.
        slideAnimator = ObjectAnimator.ofFloat(tipsWrapper, View.TRANSLATION_Y, -DisplayUtils.dip2px(AppFacade.getApplication(),20), 0)
                .setDuration(1000);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tipsView.setVisibility(View.GONE);
                tipsWrapper.setVisibility(View.GONE);
                tipsShowing = false;
                currentTips = null;
                showNextTips();
            }
        });
        slideAnimator.start();
        fadeAnimator = ObjectAnimator.ofFloat(tipsWrapper,View.ALPHA,1,0).setDuration(1000);
        fadeAnimator.start();
    }

    public void enqueueTips(VipMountEntity entity) {
        // If a tip is on screen, the new entry waits until that tip's exit animation ends.
        pendingTips.offer(entity);
        showNextTips();
    }

    private void showNextTips() {
        if (tipsShowing) {
            return;
        }
        int length = pendingTips.size();
        if (length > 0) {
            // A null entry polled from the queue is dropped without showing anything.
            VipMountEntity entity = pendingTips.poll();
            if(entity != null){
                showMountTips(entity);
            }
        }
    }

    @Override
    public void onSocketMessage(SocketMessage sm) {
        // The message is ignored unless the room check passes, the body is non-empty, the user is
        // logged in, and the lookup has not already succeeded once.
        if(sm.roomId != RoomStateHelper.getOnlineCount()){
            return;
        }
        if (TextUtils.isEmpty(sm.body)) {
            return;
        }
        if(!UserSession.isLoggedIn()){
            return;
        }
        boolean isShowMenu = (boolean) SpHelper.getValue(AppFacade.getApplication(), "SP_KEY_VIP_MOUNT_SHOW_MENU", false);
        if(isShowMenu) {
            return;
        }

        try {
            JSONObject json = new JSONObject(sm.body);
            JSONObject content = json.optJSONObject("content");
            if (content == null) {
                return;
            }
            // A missing price defaults to 0 and is ignored. Only a value such as 1 or more starts
            // the lookup.
            int price = content.optInt("price", 0);
            if (price > 0) {
                requestWeekVipInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestWeekVipInfo() {
        HttpClientFactory.getInstance().newRequest().setTag(activity.getClass())
                .setConfigKey(new FxConfigKey("api.fx.platform_vip.week_vip_info"))
                .setUrl("https://live.service.example/platform_vip/weekvip/vipInfo")
                .addParam("kugouId", UserSession.getKugouId())
                .request(new NetworkCallback<VipMountEntity>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleWeekVipInfo((VipMountEntity) response);
                    }

                    @Override
                    public void onNetworkError() {
                        // Network errors are routed to onFail, which does nothing, so no tip
                        // appears and the preference stays unset.
                        onFail(0, "");
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                    }

                    public void handleWeekVipInfo(VipMountEntity response) {
                        if(isHostInvalid()){
                            return;
                        }
                        // The preference is written before the response checks, so even a null or
                        // unqualifying response blocks later lookups.
                        SpHelper.putValue(AppFacade.getApplication(), "SP_KEY_VIP_MOUNT_SHOW_MENU", true);
                        if(response == null){
                            return;
                        }
                        if(TextUtils.isEmpty(response.tipsContent) || TextUtils.isEmpty(response.tipsImg)){
                            return;
                        }
                        // Levels 0 to 4 are queued and level 5 or above is skipped. For example,
                        // level 3 gets a tip and level 5 does not.
                        if(response.level >= 5){
                            return;
                        }
                        // Forcing the lock makes flyToMenu set the red dot if this tip flies into
                        // the menu.
                        response.lock = true;

                        enqueueTips(response);
                    }
                });
    }

    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();
        // Cancelling or ending these animators runs their end listeners, which reset state and
        // poll the queue. The queue is cleared first and the explicit resets below run after them.
        pendingTips.clear();
        if (flyAnimatorSet != null && flyAnimatorSet.isRunning()) {
            flyAnimatorSet.cancel();
        }
        if(tipsView != null){
            tipsView.removeCallbacks(autoHideRunnable);
            tipsView.setVisibility(View.GONE);
            tipsWrapper.setVisibility(View.GONE);
        }
        cancelAnimation(slideAnimator);
        cancelAnimation(fadeAnimator);
        cancelAnimation(riseAnimator);
        cancelAnimation(fadeInAnimator);
        tipsShowing = false;
        currentTips = null;
    }

    /**
     * end() rather than cancel() jumps to the final values and fires the end listeners. Animators
     * that are not running are left alone.
     */
    private void cancelAnimation(Animator animator){
        if(animator != null && animator.isRunning()){
            animator.end();
        }
    }

    public void hideMenuEntry() {
        if(menuEntry != null && menuEntry.getVisibility() == View.VISIBLE) {
            menuEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQuiteModeChanged(boolean isUserQuite) {
        super.onQuiteModeChanged(isUserQuite);
        if(!isUserQuite){
            if(tipsView != null){
                tipsView.setAlpha(1);
            }
            if(tipsButton != null && !LiveRoomConfig.isRestrictedRoom()){
                tipsButton.setOnClickListener(this);
            }
        }else{
            if(tipsView != null){
                tipsView.setAlpha(0);
            }
            if(tipsButton != null){
                tipsButton.setOnClickListener(null);
            }
        }
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void onClick(View v) {
        if(!UserSession.isLoggedIn()){
            FanxingAppFacade.startLogin((Context) activity);
            return;
        }
        GuardJumpHepler.jump(UserSession.getKugouId(), false, activity);
        tipsView.removeCallbacks(autoHideRunnable);
        dismissTips();
    }
}
