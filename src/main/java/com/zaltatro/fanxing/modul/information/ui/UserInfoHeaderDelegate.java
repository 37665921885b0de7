package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastInfo;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.OthersLabelEntity;

import java.util.List;

/**
 * 个人主页（UserInformationNewActivity）的头部：照片墙（UserAlbumHeader，下拉放大、松手回弹并刷新），
 * 昵称与 ID、关注/粉丝/粉团数、开播预告、标签，以及关注按钮。The header of the DynamicUserInfo pages
 * (UserInfoTopDelegate is the fuller one); a follow tap goes to the host as message 2, a tap on the
 * fans-team count as message 6 (the guard page), a release of the pulled photos as message 3.
 */
public class UserInfoHeaderDelegate extends MessageHandlerPresenter implements View.OnClickListener {

    private UserAlbumHeader albumHeader;
    private TextView nickNameView;
    private TextView userIdView;
    private TextView followCountView;
    private TextView followTitleView;
    private TextView fansCountView;
    private TextView fansTitleView;
    private TextView likeCountView;
    private TextView likeTitleView;
    private TextView followButton;
    private TextView forecastView;
    private ViewGroup tagsLayout;
    private UserEntity userInfo;

    public UserInfoHeaderDelegate(Activity activity, DynamicUserInfo host) {
        super(activity, host);
    }

    @Override
    public void attachView(View root) {
        super.attachView(root);
        nickNameView = findView(root, R.id.fx_user_info_header_nick_name);
        userIdView = findView(root, R.id.fx_user_info_header_user_id);
        followCountView = findView(root, R.id.fx_user_info_header_follow_tv);
        followTitleView = findView(root, R.id.fx_user_info_header_follow_title_tv);
        fansCountView = findView(root, R.id.fx_user_info_header_fans_tv);
        fansTitleView = findView(root, R.id.fx_user_info_header_fans_title_tv);
        likeCountView = findViewWithClick(root, R.id.fx_user_info_header_like_tv, this);
        likeTitleView = findViewWithClick(root, R.id.fx_user_info_header_like_title_tv, this);
        followButton = findViewWithClick(root, R.id.fx_user_info_header_follow_btn, this);
        forecastView = findView(root, R.id.fx_user_info_header_forecast_tv);
        tagsLayout = findView(root, R.id.fx_user_info_header_tags_layout);

        albumHeader = new UserAlbumHeader(getActivity(), true);
        albumHeader.attachView(root);
        albumHeader.updateBannerSize();
        albumHeader.setScrollThresholdListener(new UserAlbumHeader.ScrollThresholdListener() {
            @Override
            public void onPullReleased() {
                dispatchMessage(obtainMessage(3));
            }
        });
    }

    /** On the user's own page there is no follow button. */
    public void setSelf(boolean self) {
        if (followButton != null) {
            followButton.setVisibility(self ? View.GONE : View.VISIBLE);
        }
    }

    /** While the tabs stick to the top, the photos take the horizontal swipes. */
    public void setSticky(boolean sticky) {
        if (albumHeader != null) {
            albumHeader.setInterceptEnabled(sticky);
        }
    }

    public void onTopSlideDown(int dy) {
        if (albumHeader != null) {
            albumHeader.onDrag(dy);
        }
    }

    public void onTopSlideDownEnd(long duration) {
        if (albumHeader != null) {
            albumHeader.onRelease(duration);
        }
    }

    public void bindUser(UserEntity entity) {
        if (entity == null || nickNameView == null) {
            return;
        }
        // The photos are asked for once a user; a rebind of the same user keeps them.
        if (userInfo == null || userInfo.getUserId() != entity.getUserId()) {
            albumHeader.bindUser(true, null, entity.getUserLogo(), entity.getUserId());
        }
        userInfo = entity;
        nickNameView.setText(entity.getNickName() == null ? "" : entity.getNickName());
        userIdView.setText("ID: " + entity.getKugouId());
        followCountView.setText(String.valueOf(entity.getFollowCount()));
        fansCountView.setText(String.valueOf(entity.getFansCount()));
    }

    /** Message 9: the guard counts arrived into the shown user; the header shows it again. */
    public void refreshGuestInfo() {
        if (messageHandler != null) {
            bindUser(messageHandler.getUserInfo());
        }
    }

    /** The user's follow list is shown to others only when the user allows it. */
    public void refreshFollowCount(boolean shown) {
        setVisible(shown, followCountView, followTitleView);
    }

    /** Message 13: the user's fans list is shown to others only when the user allows it. */
    public void setOnline(boolean shown) {
        setVisible(shown, fansCountView, fansTitleView);
    }

    /** The fans-team count of the star. */
    public void setFansCount(int count) {
        if (likeCountView != null) {
            likeCountView.setText(String.valueOf(Math.max(count, 0)));
            likeTitleView.setText("粉团");
            setVisible(true, likeCountView, likeTitleView);
        }
    }

    /**
     * byAction: the state comes from a follow or unfollow just made (message 5 with arg1 1, or a
     * FollowChangeEvent), not from the page's first load; a change then moves the fans count by one.
     */
    public void setFollowState(boolean followed, boolean byAction) {
        if (followButton == null) {
            return;
        }
        boolean changed = followButton.isSelected() != followed;
        followButton.setText(followed ? "已关注" : "关注");
        followButton.setSelected(followed);
        if (byAction && changed && userInfo != null) {
            userInfo.setFansCount(Math.max(0, userInfo.getFansCount() + (followed ? 1 : -1)));
            fansCountView.setText(String.valueOf(userInfo.getFansCount()));
        }
    }

    public void setForecastInfo(LiveForecastInfo info) {
        if (forecastView == null) {
            return;
        }
        if (info == null || !info.isHasPreview()) {
            forecastView.setVisibility(View.GONE);
            return;
        }
        String day = info.getDayStr() == null ? "" : info.getDayStr();
        String hour = TextUtils.isEmpty(info.getHourStr()) ? "" : "(" + info.getHourStr() + ")";
        String content = info.getContent() == null ? "" : " " + info.getContent();
        forecastView.setText(day + hour + content);
        forecastView.setVisibility(View.VISIBLE);
    }

    /** The user's own labels. */
    public void setLabel(List<LabelEntity> labels) {
        showLabels(labels);
    }

    /** The labels others gave the user, the ones in common first. */
    public void setOthersLabel(OthersLabelEntity entity) {
        if (entity == null) {
            showLabels(null);
            return;
        }
        List<LabelEntity> labels = new java.util.ArrayList<>(entity.commonLabels);
        labels.addAll(entity.otherLabels);
        showLabels(labels);
    }

    private void showLabels(List<LabelEntity> labels) {
        if (tagsLayout == null) {
            return;
        }
        tagsLayout.removeAllViews();
        if (labels != null) {
            for (LabelEntity label : labels) {
                if (label == null || TextUtils.isEmpty(label.labelName)) {
                    continue;
                }
                TextView tag = new TextView(getContext());
                tag.setText(label.labelName);
                tagsLayout.addView(tag);
            }
        }
        tagsLayout.setVisibility(tagsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** No result of another page concerns the header. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void setVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fx_user_info_header_follow_btn) {
            if (!UserSession.isLogin()) {
                LoginHelper.startLogin(getActivity());
                return;
            }
            dispatchMessage(obtainMessage(2));
        } else if (id == R.id.fx_user_info_header_like_tv || id == R.id.fx_user_info_header_like_title_tv) {
            dispatchMessage(obtainMessage(6));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (albumHeader != null) {
            albumHeader.release();
        }
    }
}
