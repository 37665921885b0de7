/*
 * Shows a welcome dialog with a chained animation sequence, once per logged-in user. The
 * constructor starts two network requests: one caches the title configuration, the other caches
 * the user's level data and then calls showWelcome. showWelcome checks a per-user
 * SharedPreferences flag, builds the two frame animations from DrawableCache, lazily creates the
 * dialog, fills it in through refreshContent, shows it and sets the flag. The animations then run
 * as a strict chain: the one-shot opening frames, and after 2 s the level-badge fade-in together
 * with the looping frames. When the fade ends the two flip animators start, the front flip's end
 * triggers the front fade-in, and that ends in a doubled flash.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.AbsStarApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTitleConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;

public class KucyWelcomeDialog extends LiveRoomDelegate implements View.OnClickListener {

    private View rootView;
    private ImageView frameImage; // 欢迎动画
    private ImageView levelBadge; // 等级角标
    private ImageView flashImage; // 闪光特效
    private ImageView frontImage; // 等级角标
    private ImageView closeButton; //  关闭按钮
    /**
     * Built as 20 frames of 100 ms; set to null once stopped, so it must be rebuilt before it can
     * play again.
     */
    private AnimationDrawable openAnimation; // 入场动画
    /**
     * Built as 17 frames of 100 ms, repeating until stopped in onDestroy.
     */
    private AnimationDrawable loopAnimation; // 循环动画
    private AnimatorSet frontFlipAnimator; // 正面翻转动画
    private AnimatorSet backFlipAnimator; // 反面翻转动画
    private Animation levelFadeAnimation; // 等级角标淡入动画
    private Animation frontFadeAnimation; // 正面淡入动画
    private Animation flashAnimation; // 闪光动画
    /**
     * Assigned on the first refreshContent call and reused afterwards.
     */
    private DrawableCache drawableCache; // 图片缓存
    /**
     * Per-user preference key, the user id joined by "_" to KucyDataCache.hadShowedDialogKey, so
     * each account on the device sees the dialog once.
     */
    private String shownKey = "";

    public KucyWelcomeDialog(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        // The level-info request is the one that leads to showWelcome, so the dialog only appears
        // if that request succeeds for a logged-in user.
        requestTitleConfig();
        requestMyLevelInfo();
    }

    @Override
    protected View getContentView() {
        return rootView;
    }

    /**
     * Inflates the layout and binds the views; it must run before refreshContent or any animation
     * method, because those use the view fields directly.
     */
    public void initView() {
        rootView = LayoutInflater.from(activity).inflate(ResourceIds.LayoutIds.kucy_welcome_dialog, null);
        frameImage = rootView.findViewById(ResourceIds.IdRes.kucy_welcome_frame);
        levelBadge = rootView.findViewById(ResourceIds.IdRes.kucy_welcome_level_badge);
        flashImage = rootView.findViewById(ResourceIds.IdRes.kucy_welcome_flash);
        frontImage = rootView.findViewById(ResourceIds.IdRes.kucy_welcome_front);
        closeButton = rootView.findViewById(ResourceIds.IdRes.kucy_welcome_close);
        closeButton.setOnClickListener(this);

        // 设置动画图片宽高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameImage.getLayoutParams();
        params.width = DisplayUtils.dp2px(getAppContext(), 360);
        params.height = DisplayUtils.dp2px(getAppContext(), 450);
        frameImage.setLayoutParams(params);
    }

    /**
     * Fills the badge and the selected-level icon, then starts the animation chain only when both
     * frame animations exist.
     */
    public void refreshContent() {
        // Fetched lazily here because refreshContent is the first method in the chain to read
        // icons from the cache.
        if (drawableCache == null) {
            drawableCache = DrawableCache.getInstance(getContext());
        }
        // 等级角标
        UserEntity2 userEntity = UserSession.getUserInfo();
        if (userEntity != null) {
            if (levelBadge != null) {
                RankIconUtils.setRichLevelIcon(getAppContext(), userEntity.getRichLevel(), levelBadge);
            }
        }

        //设置 选中的等级图标
        Drawable d = drawableCache.getDrawable(KucyBadgeLoader.getLevelIconKey(KucyDataCache.getSelectedLevel()));
        // The same cached drawable goes on both the front and the flash views, so the flash later
        // pulses the selected-level icon; when the icon is not cached, both views keep their
        // previous images.
        if (d != null && frontImage != null && flashImage != null) {
            frontImage.setImageDrawable(d);
            flashImage.setImageDrawable(d);
        }

        // After the first run, stopOpenAnimation sets openAnimation to null, so a refresh plays
        // the opening again only if showWelcome has rebuilt it first.
        if (openAnimation != null && loopAnimation != null) {
            playOpenAnimation();
        }
    }

    public void showWelcome() {
        if (isDestroyed()) {
            return;
        }
        // The key is computed before the login check; it is only used after that check passes.
        shownKey = UserSession.getUserId() + "_" + KucyDataCache.hadShowedDialogKey;
        // Returns when the user is not logged in or the flag for this user is already true, so
        // repeated level-info responses do not show the dialog twice.
        if (!UserSession.isLoggedIn() || SpHelper.get(activity, shownKey, false)) {
            return;
        }
        if (openAnimation == null) {
            openAnimation = buildOpenAnimation();
        }
        if (loopAnimation == null) {
            loopAnimation = buildLoopAnimation();
        }
        // A missing frame in either animation aborts silently before the flag is written, so a
        // later call can try again once the frames are cached.
        if (openAnimation == null || loopAnimation == null) {
            return;
        }
        // 初始化弹出框
        if (dialog == null) {
            initView();
            dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, false);
            Window window = dialog.getWindow();
            if(window != null){
                WindowManager.LayoutParams params = window.getAttributes();
                // A dim amount of 0.25 darkens the room behind the dialog by a quarter.
                params.dimAmount = 0.25f; // 设置弹窗背景透明度
                window.setAttributes(params);
            }
        }
        refreshContent();
        dialog.show();
        LiveRoomEventLogger.logLiveRoomEvent(
                activity, "fx_virtualroom_usercenter_helopage_show",
                "", ""
        );
        // The flag is written only after show, so it is set only once the dialog has actually
        // appeared.
        SpHelper.put(activity, shownKey, true);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    /**
     * 播放开灯动画
     */
    private void playOpenAnimation() {
        // Starts the opening frames and schedules the next stage of the chain.
        if (openAnimation == null) {
            openAnimation = buildOpenAnimation();
        }
        frameImage.setImageDrawable(openAnimation);
        // 播放开灯动画
        if (openAnimation != null && !openAnimation.isRunning()) {
            // One-shot makes the opening stop on its last frame instead of looping.
            openAnimation.setOneShot(true);
            openAnimation.start();
            // 使用 Handler 在 2 秒后停止开灯动画，开始等级角标淡入和循环动画
            try {
                // The 2000 ms delay equals the 20 frames × 100 ms of the opening animation, so the
                // next stage starts as the last frame is reached.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops and clears the opening, starts the badge fade-in that drives the
                        // flip and flash chain, and swaps the frame view to the loop animation.
                        stopOpenAnimation();
                        startLevelFadeIn();
                        playLoopAnimation();
                        if (mainHandler != null) {
                            // The Handler is new for each call, so this clears only what was
                            // posted through it.
                            mainHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }, 2000);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 播放循环动画
     */
    private void playLoopAnimation() {
        // Switches the frame view to the repeating animation; frame 20 is shared with the opening,
        // which keeps the handover seamless.
        if (loopAnimation == null) {
            loopAnimation = buildLoopAnimation();
        }
        frameImage.setImageDrawable(loopAnimation);

        //播放循环动画
        if (loopAnimation != null && !loopAnimation.isRunning()) {
            loopAnimation.setOneShot(false);
            loopAnimation.start();
        }
    }

    /**
     * 停止开灯动画
     */
    private void stopOpenAnimation() {
        // Setting the field to null after stop means the build method has to run again before
        // another play.
        if (openAnimation != null) {
            openAnimation.stop();
            openAnimation = null;
        }
    }

    /**
     * 停止循环动画
     */
    private void stopLoopAnimation() {
        if (loopAnimation != null) {
            loopAnimation.stop();
            loopAnimation = null;
        }
    }

    /**
     * Loads fresh animator sets on each call and flips the level badge out while the front icon
     * flips in.
     */
    private void startFlipAnimators() {
        frontFlipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(activity, ResourceIds.AnimRes.kucy_flip_front);
        backFlipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(activity, ResourceIds.AnimRes.kucy_flip_back);

        // setCameraDistance takes pixels, so 16000 is scaled by density to keep the same 3D
        // perspective on every screen.
        int distance = 16000;
        float density = getResources().getDisplayMetrics().density;
        levelBadge.setCameraDistance(distance * density);
        frontImage.setCameraDistance(distance * density);
        backFlipAnimator.setTarget(levelBadge);
        frontFlipAnimator.setTarget(frontImage);
        // The listeners are attached right after start; the end callbacks still fire because
        // animations end on a later main-thread frame.
        backFlipAnimator.start();
        frontFlipAnimator.start();
        // 监听反面翻转动画结束事件
        backFlipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both end listeners hide the badge, so it is gone whichever flip finishes first.
                levelBadge.setVisibility(View.GONE);
            }
        });

        // 监听正面翻转动画结束事件
        frontFlipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the front flip's end continues the chain, so the front fade-in starts once
                // per flip.
                levelBadge.setVisibility(View.GONE);
                //正面翻转结束后，启动正面的淡入动画
                startFrontFadeIn();
            }
        });
    }

    /**
     * 开始等级角标淡入动画
     */
    public void startLevelFadeIn() {
        // The badge is made visible before its fade starts, because the flip listeners hide it
        // again.
        levelBadge.setVisibility(View.VISIBLE);
        levelFadeAnimation = AnimationUtils.loadAnimation(activity, ResourceIds.AnimRes.kucy_level_fade_in);
        // Fill-after keeps the faded-in state once the animation ends, instead of snapping back to
        // its start values.
        levelFadeAnimation.setFillAfter(true);
        levelFadeAnimation.setFillEnabled(true);
        levelBadge.startAnimation(levelFadeAnimation);

        // The listener is attached after startAnimation; that still works because a view animation
        // starts on the next frame.
        levelFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The front icon is shown before the flips start so that frontFlipAnimator has a
                // visible target.
                frontImage.setVisibility(View.VISIBLE);
                //淡入结束后，开启翻转动画
                startFlipAnimators();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 开始正面淡入动画
     */
    public void startFrontFadeIn() {
        // Like the badge fade, fill-after keeps the front icon at its final faded-in state.
        frontFadeAnimation = AnimationUtils.loadAnimation(activity, ResourceIds.AnimRes.kucy_front_fade_in);
        frontFadeAnimation.setFillAfter(true);
        frontFadeAnimation.setFillEnabled(true);
        frontImage.startAnimation(frontFadeAnimation);

        frontFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //正面淡入结束，开始闪灯
                startFlashAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 开始闪光动画
     */
    public void startFlashAnimation() {
        // The flash view is revealed only here, at the end of the chain.
        flashImage.setVisibility(View.VISIBLE);
        flashAnimation = AnimationUtils.loadAnimation(activity, ResourceIds.AnimRes.kucy_flash);
        // A repeat count of 2 plays the flash three times in total.
        flashAnimation.setRepeatCount(2);
        flashImage.startAnimation(flashAnimation);

        // 使用 Handler 在 0.2 秒后执行第二次闪烁
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // After 200 ms a fresh instance is started on the same view, which replaces the running
        // one and restarts the flash.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(activity, ResourceIds.AnimRes.kucy_flash);
                animation.setRepeatCount(2);
                flashImage.startAnimation(animation);
                if (mainHandler != null) {
                    // Clears only this Handler's own queue, since it is created per call.
                    mainHandler.removeCallbacksAndMessages(null);
                }
            }
        }, 200);
    }

    /**
     * 构建开灯动画
     */
    public AnimationDrawable buildOpenAnimation() {
        // Returns null instead of a partial animation, so callers can tell that the frames are not
        // ready.
        try {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            final int duration = 100;  // 100 ms per frame
            DrawableCache drawableCache = DrawableCache.getInstance(getContext());
            // The loop runs for i from 1 to 20, giving 20 frames and 2 s in total; the local
            // drawableCache shadows the field.
            for (int i = 1; i < 21; i++) {
                // %02d zero-pads the index, so i = 5 gives the key ending "_05".
                String key = String.format("fa_kucy_welcome_anim_%02d", i);
                Drawable frame = drawableCache.getDrawable(key);
                // A single missing frame makes the whole animation unavailable, and showWelcome
                // then gives up.
                if (frame == null) {
                    return null;
                }
                animationDrawable.addFrame(frame, duration);
            }
            return animationDrawable;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 构建循环动画
     */
    public AnimationDrawable buildLoopAnimation() {
        try {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            final int duration = 100;  // 100 ms per frame
            DrawableCache drawableCache = DrawableCache.getInstance(getContext());
            // The loop runs for i from 20 to 36, giving 17 frames and a 1.7 s cycle, starting on
            // the frame where the opening ends.
            for (int i = 20; i < 37; i++) {
                String key = String.format("fa_kucy_welcome_anim_%02d", i);
                Drawable frame = drawableCache.getDrawable(key);
                if (frame == null) {
                    return null;
                }
                animationDrawable.addFrame(frame, duration);
            }
            return animationDrawable;
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the close button is registered with this listener, in initView.
        if (viewId == ResourceIds.IdRes.kucy_welcome_close) {
            close();
        }
    }

    /**
     * Drops the animator and animation references so they can be rebuilt; it does not cancel them.
     */
    public void releaseAnimations() {
        try {
            if (frontFlipAnimator != null) {
                frontFlipAnimator = null;
            }
            if (backFlipAnimator != null) {
                backFlipAnimator = null;
            }
            if (levelFadeAnimation != null) {
                levelFadeAnimation = null;
            }
            if (frontFadeAnimation != null) {
                frontFadeAnimation = null;
            }
            if (flashAnimation != null) {
                flashAnimation = null;
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The frame animations are stopped explicitly after the base cleanup, because the loop
        // would otherwise keep running.
        stopOpenAnimation();
        stopLoopAnimation();
        releaseAnimations();
    }

    /**
     * Fetches the title list and caches it both in memory and as JSON in preferences; failures are
     * ignored, leaving whatever was cached before.
     */
    private void requestTitleConfig() {
        AbsStarApi.requestTitleConfig(new RequestCallback<KucyTitleConfigEntity>() {
            @Override
            public void onSuccess(KucyTitleConfigEntity entity) {
                handleTitleConfig(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }

            public void handleTitleConfig(KucyTitleConfigEntity entity) {
                // An empty or missing list is ignored, so a good cached configuration is never
                // overwritten by an empty one.
                if (isDestroyed() || entity == null || entity.list == null || entity.list.size() <= 0) {
                    return;
                }
                try {
                    // 缓存称号配置
                    KucyDataCache.setTitleList(entity.list);
                    // The whole entity is stored, not just the list, under
                    // KucyDataCache.titleConfigKey.
                    Gson gson = new Gson();
                    SpHelper.put(activity, KucyDataCache.titleConfigKey, gson.toJson(entity));
                }catch (Exception e){
                }
            }
        });
    }

    // 请求当前用户的等级信息
    private void requestMyLevelInfo() {
        // Without a login there is no account to look up, so neither the level cache nor the
        // welcome dialog is touched.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.store.KucyRoomHelper.requestKucyLevel(UserSession.getKugouId(), new RequestCallback<KucyMyLevelInfoEntity>() {
            @Override
            public void onSuccess(KucyMyLevelInfoEntity entity) {
                handleMyLevelInfo(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }

            public void handleMyLevelInfo(KucyMyLevelInfoEntity entity) {
                if (isDestroyed() || entity == null) {
                    return;
                }
                // These cache writes happen before showWelcome, because refreshContent reads the
                // selected level from KucyDataCache to pick the front icon.
                KucyDataCache.setSelectedLevel(entity.arliveRichLevel);
                KucyDataCache.setSelectedTitleId(entity.arliveTitleId);
                KucyDataCache.setTopicName(entity.richCurValue);
                KucyDataCache.setTopicTip(entity.richNextValue);
                // arliveNextLevel is cached as a string.
                KucyDataCache.setTopicId(String.valueOf(entity.arliveNextLevel));
                // Each successful response calls showWelcome, and the per-user flag there limits
                // the dialog to one appearance.
                showWelcome();
            }
        });
    }

    @Override
    public void onPause() {
    }
}
