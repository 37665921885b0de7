/*
 * Drives the profile page's title bar: it binds the nickname and avatar, handles back and follow
 * taps, and fades the bar and its follow button in as the page scrolls. attachView must run before
 * the other methods, since it looks up the views they use and converts the fade thresholds from dp
 * to pixels. onScrollChanged maps the page's scroll offset to alpha values clamped to 0..1, and an
 * alpha of 0 also hides the view.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserProfileEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.information.helper.RoomHost;

/**
 * 个人主页title的逻辑管理
 */
public class UserInfoTitleBarDelegate extends BaseUserInfoDelegate
        implements View.OnClickListener {

    // title透明度渐变的起始ScrollY
    private int titleFadeStart;
    // title透明度渐变的距离
    private int titleFadeRange;
    // 关注按钮在窗口中的位置，用于滚动时标题栏关注按钮的淡入和淡出
    private int[] followLocation;
    private TextView titleText;
    private Button followButton;
    private ImageView headImage;
    // 关注按钮布局
    private View followBtnView;

    public UserInfoTitleBarDelegate(Activity activity, RoomHost observer) {
        super(activity, observer);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        initViews(view);
    }

    /**
     * 初始化各个控件
     */
    private void initViews(View view) {
        // 初始化交互相关的控件
        findViewWithClick(view, R.id.fx_userinfo_title_back_iv, this);
        followButton = (Button) findViewWithClick(view, R.id.fx_userinfo_title_follow_btn, this);

        titleText = (TextView) findView(view, R.id.fx_userinfo_title_tv);
        headImage = (ImageView) findView(view, R.id.fx_userinfo_title_img_head);
        DisplayUtils.fitStatusBar(titleLayout, activity);
        followBtnView = activity.findViewById(R.id.fx_userinfo_follow_btn);
        // Fading begins after 70dp of scroll and reaches full opacity 45dp later. At a density of
        // 2 that is 140px and 90px, so a scroll of 185px gives an alpha of (185 - 140) / 90 = 0.5.
        titleFadeStart = DisplayUtils.dip2px(activity, 70.0F);
        titleFadeRange = DisplayUtils.dip2px(activity, 45.0F);
    }

    /**
     * 动态显示title部分的内容
     */
    public void onScrollChanged(int y) {
        int statusH = DisplayUtils.getStatusBarHeight(activity);
        if (y > titleFadeStart) {
            setTitleAlpha(1.0f * (y - titleFadeStart) / titleFadeRange);
        } else {
            setTitleAlpha(0.0f);
        }
        // Measured once, on the first scroll event: the button's window top plus the current
        // scroll gives its top at scroll 0. The value is cached, so later layout changes do not
        // move the threshold.
        if (followLocation == null) {
            followLocation = new int[2];
            followBtnView.getLocationInWindow(followLocation);
            followLocation[1] += y;
        }
        // The title's follow button fades only on other users' pages; on the user's own page its
        // alpha is never changed here.
        if (!observer.isMyself()) {
            // Fading starts when the scroll passes the body button's window top at scroll 0 minus
            // the status bar height. It uses the same range as the title.
            int exT = followLocation[1] - statusH;
            if (y > exT) {
                setFollowAlpha(1.0f * (y - exT) / titleFadeRange);
            } else {
                setFollowAlpha(0.0f);
            }
        }
    }

    private void setTitleAlpha(float alpha) {
        if (alpha > 1.0f) {
            alpha = 1.0f;
        } else if (alpha < 0.0f) {
            alpha = 0.0f;
        }
        titleLayout.setAlpha(alpha);
        // GONE at alpha 0, so the hidden bar takes no layout space and receives no taps.
        titleLayout.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
    }

    private void setFollowAlpha(float alpha) {
        if (alpha > 1.0f) {
            alpha = 1.0f;
        } else if (alpha < 0.0f) {
            alpha = 0.0f;
        }
        followButton.setAlpha(alpha);
        followButton.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * 刷新顶部用户信息
     */
    public void bindUserInfo(UserProfileEntity info) {
        // 刷新昵称
        String nickName = info.getNickName();
        // A null nickname shows as an empty title.
        nickName = nickName == null ? "" : nickName;
        titleText.setText(nickName);

        String url = ImageUrlHelper.getSizedUrl(info.getUserLogo(), "85x85");
        ImageLoader.with(activity).load(url).placeholder(R.drawable.fa_default_user_circle).circle().into(headImage);
    }


    /**
     * 更新关注按钮的状态
     *
     * @param isFollow 是否已关注
     */
    public void updateFollowState(boolean isFollow) {
        ViewGroup.LayoutParams params = followButton.getLayoutParams();

        if (isFollow) {
            followButton.setText("已关注");
            followButton.setSelected(true);
            followButton.setBackgroundResource(R.drawable.fx4_green_followed_radius20_btn);
        } else {
            followButton.setText("关注");
            followButton.setSelected(false);
            followButton.setBackgroundResource(R.drawable.fx4_green_unfollow_radius20_btn);
        }

        // Setting the unchanged params again requests a new layout pass after the text and
        // background change.
        followButton.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if (!LoginHelper.canClickStrict()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fx_userinfo_title_back_iv) {
            activity.onBackPressed();
        } else if (id == R.id.fx_userinfo_title_follow_btn) {
            // The follow tap is not handled here; it is sent as message 2 through the base
            // delegate.
            sendMessage(obtainMessage(2));
        }
    }
}
