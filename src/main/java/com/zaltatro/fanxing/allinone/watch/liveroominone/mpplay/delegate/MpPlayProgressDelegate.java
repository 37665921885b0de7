/*
 * Renders an in-progress mini-program game entry. Each bind shows the game icon, title and app
 * name, plus a blurred copy of the logo as a backdrop. In state 1 it adds a live elapsed-time
 * counter, a spinning backdrop and the first player avatar; in any other state it shows a subtitle
 * and a row of avatars. State that must survive view recycling lives in view tags: the backdrop's
 * rotation animator, the title's last measured width and the counter's ticker object, so rebinding
 * reuses them. A tap on the status icon goes through progressClickListener, which reads the bound
 * MpPlayInfo from the icon's tag and routes by type and state to an MpPlayUrls page, a
 * MiniProgramEvent or a direct mini-program launch.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.base.faimage.BitmapTransform;
import com.zaltatro.fanxing.allinone.base.faimage.BlurParam;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.LoginHelper;
import com.zaltatro.fanxing.allinone.common.event.EventBusHelper;
import com.zaltatro.fanxing.allinone.common.global.GlobalUser;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtils;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.LoadingCircleView;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher;

import java.util.List;
import java.util.Locale;

public class MpPlayProgressDelegate extends BaseMpPlayDelegate  {
    private final boolean compact;
    /**
     * Shown in the game icon while its logo loads.
     */
    private final Drawable placeholderDrawable = new ColorDrawable(Color.parseColor("#BECCE5"));
    /**
     * One listener is shared by every holder. It depends on bindProgressViews having stored the
     * row's MpPlayInfo as the status icon's tag.
     */
    private final View.OnClickListener progressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MpPlayListEntity.MpPlayInfo mpPlayInfo;
            // The refresh is requested before the login check, so logged-out taps also trigger it.
            scheduleRefresh();
            if (!GlobalUser.isLoggedIn()) {
                LoginHelper.startLogin(v.getContext());
                return;
            }
            MoreTabStatistics.INSTANCE.onEventCustomizeModuleClick("room_sidebar_00000005");//更多tab点击数据收集

            mpPlayInfo = (MpPlayListEntity.MpPlayInfo) v.getTag();
            if (mpPlayInfo != null && mpPlayInfo.progressInfo != null) {
                // Type 3 opens the match page in state 1 and otherwise posts a MiniProgramEvent.
                // Other types in state 1 open the reward match page for type 1 and the invite
                // match page otherwise. Type 1 in state 2 opens anchor selection, and everything
                // else launches the mini-program directly; for example, type 2 in state 2 is
                // launched.
                if (mpPlayInfo.type == 3) {
                    if (mpPlayInfo.progressInfo.state == 1) {
                        MpPlayUrls.openMatch(String.valueOf(mpPlayInfo.progressInfo.uniqueId));

                    } else {
                        // Expects appInfo to be non-null whenever progressInfo is present.
                        EventBusHelper.getInstance().post(new MiniProgramEvent(mpPlayInfo.progressInfo.appInfo.appId, 1, String.valueOf(mpPlayInfo.progressInfo.uniqueId), "sidebar"));
                    }
                    StatisticsUtils.onEvent(v.getContext(), "fx_miniprogram_betgame_sidebar_matching_click", String.valueOf(mpPlayInfo.progressInfo.uniqueId), String.valueOf(mpPlayInfo.progressInfo.state));
                } else {
                    if (mpPlayInfo.progressInfo.state == 1) {
                        if (mpPlayInfo.type == 1) {
                            MpPlayUrls.openRewardMatch(String.valueOf(mpPlayInfo.progressInfo.uniqueId));
                        } else {
                            MpPlayUrls.openInviteMatch(String.valueOf(mpPlayInfo.progressInfo.uniqueId));
                        }

                    } else if (mpPlayInfo.type == 1 && mpPlayInfo.progressInfo.state == 2) {
                        MpPlayUrls.openSelectAnchor(String.valueOf(mpPlayInfo.progressInfo.uniqueId));
                    } else {
                        MiniProgramLauncher.launch(v.getContext(), mpPlayInfo.progressInfo.appInfo.appId, 1, mpPlayInfo.progressInfo.roomId, String.valueOf(mpPlayInfo.progressInfo.uniqueId), null);
                    }

                    StatisticsUtils.onEvent(v.getContext(), "fx_miniprogram_rewardgame_sidebar_matching_click", String.valueOf(mpPlayInfo.progressInfo.uniqueId), String.valueOf(mpPlayInfo.type), String.valueOf(mpPlayInfo.progressInfo.state));
                }
            }
        }
    };

    public MpPlayProgressDelegate(boolean compact,BaseRecyclerAdapter.OnItemDataListener callback){
        this.compact=compact;
        this.callback = callback;
    }

    public MpPlayProgressDelegate(BaseRecyclerAdapter.OnItemDataListener callback){
        this(false, callback);
    }

    @Override
    public void bindData(ViewHolder viewHolder, MpPlayListEntity.MpPlayInfo mpPlayInfo, int i) {
        // super runs bindContent first on a fresh holder, so the backdrop's layout listener is
        // installed before the views are filled.
        super.bindData(viewHolder, mpPlayInfo, i);
        bindProgressViews(viewHolder, mpPlayInfo);
    }

    private void bindProgressViews(ViewHolder viewHolder, MpPlayListEntity.MpPlayInfo mpPlayInfo) {
        RelativeLayout progressLayout = (RelativeLayout) viewHolder.findView(R.id.rl_mp_play_progress);
        ImageView progressDecorView = (ImageView) viewHolder.findView(R.id.iv_mp_play_progress_decor);
        ImageView gameIconView = (ImageView) viewHolder.findView(R.id.iv_mp_play_game_icon);
        ImageView statusIconView = (ImageView) viewHolder.findView(R.id.iv_mp_play_status_icon);
        TextView gameSubtitleView = (TextView) viewHolder.findView(R.id.tv_mp_play_app_name);
        TextView gameTitleView = (TextView) viewHolder.findView(R.id.tv_mp_play_progress_title);
        FrameLayout progressInfoLayout = (FrameLayout) viewHolder.findView(R.id.fl_mp_play_progress_info);
        LoadingCircleView matchingLoadingView = (LoadingCircleView) viewHolder.findView(R.id.lcv_mp_play_matching);
        ImageView logoView = (ImageView) viewHolder.findView(R.id.iv_mp_play_logo);
        LinearLayout logosLayout = (LinearLayout) viewHolder.findView(R.id.ll_mp_play_user_logos);
        TextView matchingTextView = (TextView) viewHolder.findView(R.id.tv_mp_play_matching);
        TextView infoText = (TextView) viewHolder.findView(R.id.tv_mp_play_info);

        // When progressInfo is null, nothing is bound and no click listener or tag is set.
        if (mpPlayInfo.progressInfo == null) {
            return;
        }

        statusIconView.setOnClickListener(progressClickListener);
        // This tag is the only way the shared click listener learns which item was tapped.
        statusIconView.setTag(mpPlayInfo);

        final Object tagDecor = progressDecorView.getTag();
        // The blurred logo is reloaded unless the backdrop view's tag already equals this logo
        // URL.
        if (tagDecor == null || !tagDecor.equals(mpPlayInfo.progressInfo.appInfo.appLogo)) {
            // The blur target is a 100dp square.
            int w = ScreenUtils.dip2px(progressDecorView.getContext(), 100);
            ImageLoadCallback progressCallback = new ImageLoadCallback() {
                @Override
                public void onResult(Object o) {
                    setBitmap((Bitmap)o);
                }
                private void setBitmap(final Bitmap bm){
                    // A recycled bitmap cannot be drawn, so it is ignored.
                    if (bm.isRecycled()) {
                        return;
                    }
                    progressDecorView.setImageBitmap(bm);
                }

                @Override
                public void onError(boolean delete) {
                    super.onError(delete);
                }
            };

            // The result arrives through progressCallback rather than into(), so the image is set
            // manually.
            ImageLoader.with(progressDecorView.getContext()).blur(new BlurParam(w, w, 9f, 41)).load(mpPlayInfo.progressInfo.appInfo.appLogo).callback(progressCallback).submit();
        }

        // The width is the title text width plus 6dp; at density 2, text of 120px gives 132. The
        // subtitle gets this width as its right margin and the title gets its negative. The tag
        // caches the last width, so the margins are rewritten only when it changes.
        int nameWidth = (int) (gameTitleView.getPaint().measureText(mpPlayInfo.progressInfo.title) + ScreenUtils.dip2px(gameTitleView.getContext(), 6));
        Object tagName = gameTitleView.getTag();
        if (tagName == null || !tagName.equals(nameWidth)) {
            ((ViewGroup.MarginLayoutParams) gameSubtitleView.getLayoutParams()).rightMargin = nameWidth;
            ((ViewGroup.MarginLayoutParams) gameTitleView.getLayoutParams()).rightMargin = -nameWidth;
            gameTitleView.setTag(nameWidth);
        }

        ImageLoader.with(gameIconView.getContext()).load(mpPlayInfo.progressInfo.appInfo.appLogo).transform(new BitmapTransform[0]).placeholder(placeholderDrawable).into(gameIconView);

        gameTitleView.setText(mpPlayInfo.progressInfo.title);
        gameSubtitleView.setText(mpPlayInfo.progressInfo.appInfo.appName);

        // All avatars are hidden first; only the non-progress branch reveals some of them again.
        hideViews(logosLayout);
        if (mpPlayInfo.progressInfo.state == 1) {// 进行中
            progressInfoLayout.setVisibility(View.VISIBLE);
            matchingTextView.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.GONE);
            // A null countdown stops both the ticker and the spin, so a recycled holder does not
            // keep animating for this item.
            if (mpPlayInfo.progressInfo.countdown != null){
                startCountdown(matchingTextView, mpPlayInfo.progressInfo.countdown);
                startRotation(progressDecorView);
            }else {
                stopCountdown(matchingTextView);
                stopRotation(progressDecorView);
            }

            // Expects logos to be non-null; an empty list falls back to the default avatar.
            if (mpPlayInfo.progressInfo.logos.isEmpty()) {
                logoView.setImageResource(R.drawable.fx_mp_play_avatar_default);
            }else {
                ImageLoader.with(logoView.getContext()).load(mpPlayInfo.progressInfo.logos.get(0)).transform(new BitmapTransform[0]).circle().border(ScreenUtils.dip2px(logoView.getContext(), 0.5f), 0xFFFFFFFF).error(R.drawable.fx_mp_play_avatar_default).into(logoView);
            }
        }else {
            stopCountdown(matchingTextView);
            stopRotation(progressDecorView);

            progressInfoLayout.setVisibility(View.GONE);
            matchingTextView.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
            // A null or empty subtitle falls back to the fixed start-game text.
            infoText.setText(TextUtils.isEmpty(mpPlayInfo.progressInfo.subtitle) ? "开始游戏" : mpPlayInfo.progressInfo.subtitle);

            // All logos are shown without a cap, in the large overlapping style.
            bindLogos(logosLayout, mpPlayInfo.progressInfo.logos);
        }

    }

    /**
     * Stored as the counter text view's tag. The countdown field is swapped on each bind while the
     * runnable stays the same object, so removeCallbacks can always find the pending tick.
     */
    private static class CountdownTicker{
        MpPlayListEntity.Countdown countdown;
        Runnable tickRunnable;
    }

    private void stopRotation(ImageView ivDecor){
        // The animator lives under a keyed tag on the backdrop view; cancelling it keeps it there
        // for reuse.
        ObjectAnimator objectAnimator = (ObjectAnimator) ivDecor.getTag(0xff000003);
        if (objectAnimator != null){
            objectAnimator.cancel();
        }
    }

    private void startRotation(final ImageView ivDecor){
        ObjectAnimator objectAnimator = (ObjectAnimator) ivDecor.getTag(0xff000003);
        if (objectAnimator == null) {
            // Animates the view's rotation from 0 to 360 degrees every 10 seconds, repeating
            // forever.
            objectAnimator = ObjectAnimator.ofFloat(ivDecor, "Rotation", new float[]{0, 360});
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setDuration(10000);
            ivDecor.setTag(0xff000003, objectAnimator);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // Each repeat checks whether the view is still attached. A detached view's
                    // animation is cancelled, and a later startRotation starts it again.
                    if (!ivDecor.isAttachedToWindow()){
                        animation.cancel();
                    }
                }
            });
        }
        // Calling start on a running animator restarts it from the beginning.
        objectAnimator.start();
    }

    /**
     * Runs once per holder. It waits for the first layout in which the backdrop's parent has a
     * nonzero height, then makes the backdrop a square as wide as the screen, centred on the
     * parent by negative margins, with its pivot in the middle so rotation turns about the centre.
     * For example, a 1080px screen and a 900x300 parent give a top margin of -390 and a left
     * margin of -90.
     */
    @Override
    protected void bindContent(ViewHolder viewHolder) {
        final ImageView progressDecorView = (ImageView) viewHolder.findView(R.id.iv_mp_play_progress_decor);
        ViewGroup vgp = (ViewGroup) progressDecorView.getParent();
        // When there is no parent, only the background colour below is applied.
        if (vgp != null) {
            final ViewGroup parent = vgp;
            final GlobalLayoutHelper vth = new GlobalLayoutHelper();
            vth.addOnGlobalLayoutListener(vgp, new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    int parentWidth = parent.getWidth();
                    int parentHeight = parent.getHeight();
                    // Height is 0 before layout, so the listener stays registered until a real
                    // size arrives.
                    if (parentHeight > 0) {
                        int size = ScreenUtils.getScreenWidth(parent.getContext());
                        // Assumes the backdrop's parent is a FrameLayout.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) progressDecorView.getLayoutParams();

                        lp.height = size;
                        lp.width = size;

                        lp.topMargin = -Math.abs(size - parentHeight) / 2;
                        lp.leftMargin = -Math.abs(size - parentWidth) / 2;

                        progressDecorView.setLayoutParams(lp);
                        progressDecorView.setPivotX(size * 0.5f);
                        progressDecorView.setPivotY(size * 0.5f);
                        // Removed after the first successful sizing, so later layouts do not
                        // resize the backdrop again.
                        vth.removeOnGlobalLayoutListener();
                    }
                }
            });

        }
        // Shows behind the blurred logo until the image arrives.
        progressDecorView.setBackgroundColor(Color.parseColor("#9BAAC3"));
    }

    /**
     * Elapsed milliseconds are computed as (serverTime - startTime) plus the elapsedRealtime
     * passed since mobileTime, then shown as mm:ss capped at 3599 seconds, which is 59:59. For
     * example, 65000 plus 5000 gives 70 seconds, shown as "01:10".
     */
    private void startCountdown(final TextView tvTips, MpPlayListEntity.Countdown countdown){
        Object tag = tvTips.getTag();
        CountdownTicker ct;
        if (tag==null){
            ct = new CountdownTicker();
            final CountdownTicker ticker = ct;
            ct.tickRunnable = new Runnable() {
                @Override
                public void run() {
                    long currentTime = (ticker.countdown.serverTime - ticker.countdown.startTime) + (SystemClock.elapsedRealtime() - ticker.countdown.mobileTime);
                    long second = currentTime / 1000;
                    if (second >= 3599) {
                        second = 3599;
                    }
                    long sec = second % 60;
                    long min = Math.min((second / 60),60);
                    tvTips.setText(String.format(Locale.getDefault(), "%02d:%02d", min, sec));
                    // Reschedules itself every second until removeCallbacks is called with the
                    // same runnable.
                    tvTips.postDelayed(this, 1000);
                }
            };
        }else {
            ct = (CountdownTicker) tag;
        }

        ct.countdown = countdown;

        // Clears any pending tick before running, so two chains never update the same view.
        tvTips.removeCallbacks(ct.tickRunnable);
        tvTips.setTag(ct);

        // Runs once immediately so the text is correct without waiting one second.
        ct.tickRunnable.run();
    }

    /**
     * Stops the ticking but leaves the ticker in the tag for reuse; the last text stays shown.
     */
    private void stopCountdown(final TextView tvTips){
        Object tag = tvTips.getTag();
        if (tag!=null){
            CountdownTicker ct = (CountdownTicker) tag;
            tvTips.removeCallbacks(ct.tickRunnable);
        }
    }

    /**
     * Grows the row to the full list size in the large style and loads each avatar, with a default
     * image on error.
     */
    private void bindLogos(LinearLayout logosLayout, List<String> logos) {
        ensureLogoViews(logosLayout, logos.size(), false);
        for (int index = 0; index < logos.size(); index++) {
            ImageView v = (ImageView) logosLayout.getChildAt(index);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
                ImageLoader.with(v.getContext()).load(logos.get(index)).error(R.drawable.fx_mp_play_user_logo_default).into(v);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fx_mp_play_progress_item;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
