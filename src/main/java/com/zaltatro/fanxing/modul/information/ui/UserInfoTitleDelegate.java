/*
 * Keeps a title bar hidden at the top of the page and fades it in as the page scrolls, showing the
 * user's nickname and round avatar. attachView must run first: it finds the views, routes the back
 * and follow taps to this delegate and turns the fade thresholds into pixels. The host then feeds
 * scroll offsets through onScroll, the user through bindUser and the follow state through
 * setFollowed. A follow tap is only passed to the host as message 2; the button does not change
 * until setFollowed is called.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * 个人主页（UserInformationNewActivity）的标题栏：随页面上滑淡入，显示用户的昵称与头像，
 * 在他人主页上带一个关注按钮。The same bar as UserInfoTitleBarDelegate, for the pages whose host
 * is a DynamicUserInfo; a follow tap goes to the host as message 2.
 */
public class UserInfoTitleDelegate extends MessageHandlerPresenter implements View.OnClickListener {

    // title透明度渐变的起始ScrollY与渐变距离
    private int titleFadeStart;
    private int titleFadeRange;
    private View titleLayout;
    private TextView titleText;
    private Button followButton;
    private ImageView headImage;

    public UserInfoTitleDelegate(Activity activity, DynamicUserInfo host) {
        super(activity, host);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        titleLayout = view;
        findViewWithClick(view, R.id.fx_userinfo_title_back_iv, this);
        followButton = findViewWithClick(view, R.id.fx_userinfo_title_follow_btn, this);
        titleText = findView(view, R.id.fx_userinfo_title_tv);
        headImage = findView(view, R.id.fx_userinfo_title_img_head);
        // The title fades in over 45dp once scrolling passes 70dp.
        titleFadeStart = DisplayUtils.dip2px(activity, 70.0F);
        titleFadeRange = DisplayUtils.dip2px(activity, 45.0F);
        // Starts transparent and GONE, so nothing shows until the first scroll past the start
        // offset.
        setAlpha(titleLayout, 0.0f);
    }

    /**
     * The page scrolled to y: the title shows in step, and on another user's page its follow
     * button with it.
     */
    public void onScroll(int y) {
        if (titleLayout == null) {
            return;
        }
        // A linear ramp from titleFadeStart to titleFadeStart + titleFadeRange, with anything past
        // the range clamped by setAlpha. For example, where 70dp is 210px and 45dp is 135px, y 210
        // gives 0, y 277 gives about 0.5 and y 400 gives 1.
        float alpha = y > titleFadeStart ? 1.0f * (y - titleFadeStart) / titleFadeRange : 0.0f;
        setAlpha(titleLayout, alpha);
        // With no handler set, the button is treated as if on one's own page and stays GONE.
        if (messageHandler != null && !messageHandler.isSelf()) {
            setAlpha(followButton, alpha);
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    private void setAlpha(View view, float alpha) {
        // Clamps to [0, 1]. At alpha 0 the view is GONE, so a faded bar takes no touches.
        alpha = Math.max(0.0f, Math.min(1.0f, alpha));
        view.setAlpha(alpha);
        view.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
    }

    public void bindUser(UserEntity info) {
        if (info == null || titleText == null) {
            return;
        }
        String nickName = info.getNickName();
        titleText.setText(nickName == null ? "" : nickName);
        // The logo is requested at 85x85 and drawn as a circle, with the default avatar shown
        // until it loads.
        String url = ImageUrlHelper.getSizedUrl(info.getUserLogo(), "85x85");
        ImageLoader.with(activity).load(url).placeholder(R.drawable.fa_default_user_circle).circle().into(headImage);
    }

    public void setFollowed(boolean followed) {
        if (followButton == null) {
            return;
        }
        // The label, the selected state and the background all switch together.
        followButton.setText(followed ? "已关注" : "关注");
        followButton.setSelected(followed);
        followButton.setBackgroundResource(followed ? R.drawable.fx4_green_followed_radius20_btn : R.drawable.fx4_green_unfollow_radius20_btn);
    }

    @Override
    public void onClick(View v) {
        // Taps on both buttons, back included, are ignored whenever LoginHelper.canClickStrict
        // rejects them.
        if (!LoginHelper.canClickStrict()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fx_userinfo_title_back_iv) {
            activity.onBackPressed();
        } else if (id == R.id.fx_userinfo_title_follow_btn) {
            dispatchMessage(obtainMessage(2));
        }
    }
}
