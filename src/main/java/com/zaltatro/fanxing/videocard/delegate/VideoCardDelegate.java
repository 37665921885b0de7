package com.zaltatro.fanxing.videocard.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HourRankingInfo;
import com.zaltatro.fanxing.shortvideo.player.entity.SelectedVideoEntity;
import com.zaltatro.fanxing.shortvideo.player.service.locator.PlayerServiceLocator;
import com.zaltatro.fanxing.videocard.entity.StarInfoEntity;

/**
 * The card over a video card page: the video's title and where its star's room stands on the hour
 * ranking. The card shows on the visible page only; a reload drops the ranking until the new one
 * comes.
 */
public class VideoCardDelegate extends MessageFactory {
    private View cardView;
    private TextView titleView;
    private TextView hourRankView;
    private SelectedVideoEntity video;
    private StarInfoEntity starInfo;
    private boolean pageVisible;

    public VideoCardDelegate(Activity activity, PlayerServiceLocator serviceLocator) {
        super(activity);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        cardView = view.findViewById(R.id.fx_player_topbar_layout);
        titleView = (TextView) view.findViewById(R.id.fx_sv_cover_tips_tv);
        hourRankView = (TextView) view.findViewById(R.id.fx_cate_sub_hour_rank_tag);
        showCard();
    }

    public void setPageVisible(boolean visible) {
        pageVisible = visible;
        showCard();
    }

    public void bindData(SelectedVideoEntity video, StarInfoEntity starInfo, boolean visible) {
        this.video = video;
        this.starInfo = starInfo;
        pageVisible = visible;
        if (titleView != null) {
            titleView.setText(video != null && video.title != null ? video.title : "");
        }
        showCard();
    }

    /** The page became the selected one of the pager. */
    public void onPageSelected() {
        pageVisible = true;
        showCard();
    }

    /** The star's info after the user signed in; refresh drops what was shown of the star. */
    public void updateStarInfo(StarInfoEntity starInfo, boolean visible, boolean refresh) {
        this.starInfo = starInfo;
        pageVisible = visible;
        if (refresh) {
            reload();
        }
        showCard();
    }

    public void reload() {
        if (hourRankView != null) {
            hourRankView.setVisibility(View.GONE);
        }
    }

    public void bindHourRanking(HourRankingInfo info) {
        if (hourRankView == null || info == null || starInfo == null) {
            return;
        }
        if (info.rank > 0) {
            String name = TextUtils.isEmpty(info.rankName) ? "小时榜" : info.rankName;
            hourRankView.setText(name + " 第" + info.rank + "名");
            hourRankView.setVisibility(View.VISIBLE);
        } else {
            hourRankView.setVisibility(View.GONE);
        }
    }

    private void showCard() {
        if (cardView != null) {
            cardView.setVisibility(pageVisible && video != null ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
