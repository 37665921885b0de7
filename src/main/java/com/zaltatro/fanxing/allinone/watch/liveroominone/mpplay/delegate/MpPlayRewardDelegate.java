/*
 * Renders the reward-invitation entry. bindData tags the More and Create buttons with the current
 * MpPlayInfo and fills the tips. bindRewardViews then shows the first notProgressInfo entry's
 * title and avatars, and when game logos exist and status is not 1, it adds up to three game logos
 * below plus a hint. bindContent styles the Create button and makes this delegate the click
 * listener for both buttons. onClick reads the tagged info, records statistics and requires login,
 * then either lets the MpPlayCallback handle creation, opens the initiate page, or routes More to
 * a fixed router target.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.LoginHelper;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig;
import com.zaltatro.fanxing.allinone.common.global.GlobalUser;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.callback.MpPlayCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.List;

public class MpPlayRewardDelegate extends BaseMpPlayDelegate implements View.OnClickListener {
    private final boolean compact;
    private final MpPlayCallback actionHandler;
    /**
     * Shown in the game logos while they load.
     */
    private final Drawable placeholderDrawable = new ColorDrawable(Color.parseColor("#BECCE5"));

    public MpPlayRewardDelegate(boolean compact, MpPlayCallback actionHandler, BaseRecyclerAdapter.OnItemDataListener callback) {
        this.compact = compact;
        this.actionHandler = actionHandler;
        this.callback = callback;
    }

    public MpPlayRewardDelegate(MpPlayCallback actionHandler, BaseRecyclerAdapter.OnItemDataListener callback) {
        this(false, actionHandler, callback);
    }

    @Override
    public void bindData(ViewHolder viewHolder, MpPlayListEntity.MpPlayInfo mpPlayInfo, int i) {
        super.bindData(viewHolder, mpPlayInfo, i);
        TextView tipsText = (TextView) viewHolder.findView(R.id.tv_mp_play_tips);
        TextView moreText = (TextView) viewHolder.findView(R.id.tv_mp_play_more);
        TextView createText = (TextView) viewHolder.findView(R.id.tv_mp_play_create);

        // Set on every bind, so a recycled holder's buttons act on the item currently shown;
        // onClick reads these tags.
        moreText.setTag(mpPlayInfo);
        createText.setTag(mpPlayInfo);

        tipsText.setText(mpPlayInfo.tips);
        bindRewardViews(viewHolder, mpPlayInfo);
    }

    private void bindRewardViews(ViewHolder viewHolder, MpPlayListEntity.MpPlayInfo info) {
        RelativeLayout rewardLayout = (RelativeLayout) viewHolder.itemView;
        LinearLayout logosLayoutTop = (LinearLayout) viewHolder.findView(R.id.ll_mp_play_logos);
        LinearLayout logosLayoutBottom = (LinearLayout) viewHolder.findView(R.id.ll_mp_play_game_logos);

        TextView moreText = (TextView) viewHolder.findView(R.id.tv_mp_play_more);
        TextView titleText = (TextView) viewHolder.findView(R.id.tv_mp_play_title);
        TextView createText = (TextView) viewHolder.findView(R.id.tv_mp_play_create);
        TextView moreHintText = (TextView) viewHolder.findView(R.id.tv_mp_play_more_hint);

        // Background and button texts are reapplied on each bind rather than in the one-time
        // bindContent.
        rewardLayout.setBackgroundResource(R.drawable.fx_mp_play_reward_item_bg);
        moreText.setText("更多悬赏");
        createText.setText("发起邀请");
        createText.setTextColor(Color.parseColor("#4288FF"));

        // INVISIBLE keeps the button's space in the layout when the feature is off.
        if (AppConfig.isMpPlayMoreEnabled()) {
            moreText.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.INVISIBLE);
        }

        // Only the first entry of the list is displayed.
        if (info.notProgressInfo != null && !info.notProgressInfo.isEmpty()) {
            //取第一条
            MpPlayListEntity.NotProgressInfo notProgressInfo = info.notProgressInfo.get(0);

            titleText.setText(notProgressInfo.title);
            hideViews(logosLayoutTop, logosLayoutBottom);

            // In status 1 only the first avatar is shown, with small set so that view drops its
            // oval border.
            if (info.status == 1) {
                if (notProgressInfo.logos.size() >= 1) {
                    bindLogos(logosLayoutTop, notProgressInfo.logos.subList(0, 1), true);
                }
                moreHintText.setVisibility(View.GONE);
            } else {
                // Without game logos, up to three avatars fill the top row and no hint is shown.
                if (notProgressInfo.gameLogos.isEmpty()) {
                    bindLogos(logosLayoutTop, notProgressInfo.logos, false);
                    moreHintText.setVisibility(View.GONE);

                } else {

                    // With game logos, only the first avatar goes on top, the game logos fill the
                    // bottom row, and the hint becomes visible.
                    if (notProgressInfo.logos.size() >= 1) {
                        bindLogos(logosLayoutTop, notProgressInfo.logos.subList(0, 1), false);
                    }
                    bindTopLogos(logosLayoutBottom, notProgressInfo.gameLogos);
                    moreHintText.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Fallback title when there is no entry; both logo rows stay hidden.
            titleText.setText("千万主播在线陪你玩");
            moreHintText.setVisibility(View.GONE);
            hideViews(logosLayoutTop, logosLayoutBottom);
        }
    }

    @Override
    protected void bindContent(ViewHolder viewHolder) {
        TextView moreText = (TextView) viewHolder.findView(R.id.tv_mp_play_more);
        TextView createText = (TextView) viewHolder.findView(R.id.tv_mp_play_create);

        // Gives the Create button a white background with 12dp rounded corners and a 0.5dp white
        // stroke.
        createText.setBackground(DrawableBuilder.create().setColor(Color.WHITE).setCornerRadius((float) ScreenUtils.dip2px(viewHolder.itemView.getContext(), 12)).setStrokeWidth(ScreenUtils.dip2px(viewHolder.itemView.getContext(), 0.5f)).setStrokeColor(Color.WHITE).build());
        moreText.setOnClickListener(this);
        createText.setOnClickListener(this);
    }

    /**
     * Shows at most three game logos in the small rounded-square style, with a colour placeholder
     * while they load.
     */
    private void bindTopLogos(LinearLayout logosLayout, List<String> logos) {
        int maxCount = Math.min(logos.size(), 3);

        if (maxCount <= 0) {
            return;
        }

        ensureLogoViews(logosLayout, maxCount, true);

        for (int index = 0; index < maxCount; index++) {
            ImageView v = (ImageView) logosLayout.getChildAt(index);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
                ImageLoader.with(v.getContext()).load(logos.get(index)).placeholder(placeholderDrawable).into(v);
            }
        }
    }

    /**
     * Shows at most three logos; an empty list returns without touching the row. New views are
     * always created in the large style, and the small flag only restyles the first view.
     */
    private void bindLogos(LinearLayout logosLayout, List<String> logos, boolean small){
        int maxCount = Math.min(logos.size(), 3);

        if (maxCount <= 0) {
            return;
        }

        ensureLogoViews(logosLayout, maxCount, false);
        // The first child is restyled on every call because the same view can receive either style
        // on different binds. The cast assumes every child is a RoundedImageView.
        RoundedImageView firstRoundView = (RoundedImageView) logosLayout.getChildAt(0);
        if (small) {
            firstRoundView.setOval(false);
            firstRoundView.setBorderWidth(0.0f);
        } else {
            firstRoundView.setOval(true);
            firstRoundView.setBorderWidth(ScreenUtils.dip2px(logosLayout.getContext(), 0.5f) * 1.0f);
        }

        for (int index = 0; index < maxCount; index++) {
            ImageView v = (ImageView) logosLayout.getChildAt(index);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
                ImageLoader.with(v.getContext()).load(logos.get(index)).error(R.drawable.fx_mp_play_game_logo_default).into(v);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fx_mp_play_reward_item;
    }

    @Override
    public void onClick(View v) {
        final MpPlayListEntity.MpPlayInfo mpPlayInfo = (MpPlayListEntity.MpPlayInfo) v.getTag();
        // A tap without a tagged item does nothing, not even a refresh.
        if (mpPlayInfo == null) {
            return;
        }

        final int vId = v.getId();
        // The refresh and statistics run before the login check, so logged-out taps are still
        // counted.
        scheduleRefresh();
        MoreTabStatistics.INSTANCE.onEventCustomizeModuleClick("room_sidebar_00000005");

        if (vId == R.id.tv_mp_play_create) {
            StatisticsUtils.onEvent(v.getContext(), "fx_miniprogram_rewardgame_sidebar_create_click");
        } else if (vId == R.id.tv_mp_play_more) {
            StatisticsUtils.onEvent(v.getContext(), "fx_miniprogram_betgame_sidebar_morechallenge_click", "2");
        }

        if (!GlobalUser.isLoggedIn()) {
            LoginHelper.startLogin(v.getContext());
            return;
        }

        if (vId == R.id.tv_mp_play_create) {
            if (actionHandler != null) {
                // actionHandler receives a runnable that opens the initiate page. When handlePlay
                // returns true, the default open below is skipped.
                if (actionHandler.handlePlay(mpPlayInfo, new Runnable() {
                    @Override
                    public void run() {
                        MpPlayUrls.openInitiate(mpPlayInfo.type);
                    }
                })) {
                    return;
                }
            }
            // Reached when there is no handler or the handler returns false.
            MpPlayUrls.openInitiate(mpPlayInfo.type);

        } else if (vId == R.id.tv_mp_play_more) {
            // Opens a fixed router target identified by this number.
            FARouterManager.getInstance().startActivity(v.getContext(), 381176693);
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
