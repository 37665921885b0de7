/*
 * Drives the collapsing title bar and the bottom action bar of a user profile page. onViewCreated
 * sets up the title bar and setupViews sets up the bottom bar. Both must run before
 * setFollowState, because it writes to views from each bar. onScroll turns the page's scroll
 * offset into alpha on the inherited titleBar and on followBtn. setUserInfo stores the entity that
 * the chat click later reads. Follow clicks pass the result of toggleFollow(2) back into
 * setFollowState, so both follow controls show the same state.
 */
package com.zaltatro.fanxing.modul.information.ui.flavor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.core.common.navigator.LoginNavigator;
import com.zaltatro.fanxing.modul.information.helper.RoomHost;
import com.zaltatro.fanxing.modul.information.ui.BaseUserInfoDelegate;

public class UserInfoBarDelegate extends BaseUserInfoDelegate implements View.OnClickListener {

    private TextView titleTv;
    private ImageView headImg;
    /**
     * Scroll offset in pixels (70dp) below which the title bar stays fully hidden.
     */
    private int titleHeight;
    /**
     * Pixels of further scroll (100dp) over which a fade goes from 0 to 1; the title fade and the
     * follow fade both use it.
     */
    private int scrollRange;
    private Button followBtn;
    /**
     * Set only by setUserInfo; while it is null, a tap on the chat button does nothing.
     */
    private UserEntity userEntity;

    private View bottomLayout;
    private TextView chatTv;
    private TextView bottomFollowTv;


    public UserInfoBarDelegate(Activity activity, RoomHost host) {
        super(activity, host);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        initTitleBar(contentView);
    }

    public void setupViews(View contentView) {
        initBottomBar(contentView);
    }

    private void initBottomBar(View contentView) {
        bottomLayout = findViewIn(contentView, R.id.fx_userinfo_bottom_layout);
        // The bottom bar is hidden when the page shows the logged-in user's own profile, and shown
        // for anyone else.
        bottomLayout.setVisibility(getHost().isMyself() ? View.GONE : View.VISIBLE);
        chatTv = (TextView) findViewWithClick(contentView, R.id.fx_userinfo_bottom_chat_tv, this);

        bottomFollowTv = (TextView) findViewWithClick(contentView, R.id.fx_userinfo_bottom_follow_tv, this);
    }

    private void initTitleBar(View contentView) {
        findViewWithClick(contentView, R.id.fx_userinfo_title_back_iv, this);
        followBtn = (Button) findViewWithClick(contentView, R.id.fx_userinfo_title_follow_btn, this);

        titleTv = (TextView) findViewIn(contentView, R.id.fx_userinfo_title_tv);
        headImg = (ImageView) findViewIn(contentView, R.id.fx_userinfo_title_img_head);

        DisplayUtils.fitStatusBar(titleBar, activity);

        // The sizes are in pixels for this device, so onScroll compares them directly with the raw
        // scroll offset.
        titleHeight = DisplayUtils.dip2px(activity, 70f);
        scrollRange = DisplayUtils.dip2px(activity, 100f);
    }

    // fades in the title bar and, for other users, the follow button as the page scrolls
    public void onScroll(int dY) {

        final int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);

        // Example at density 2, assuming dip2px gives 140 and 200: dY 240 gives alpha
        // (240-140)/200 = 0.5, and from dY 340 on the value passes 1 and setTitleAlpha clamps it.
        if (dY > titleHeight) {
            float alpha = (dY - titleHeight) * 1f / scrollRange;
            setTitleAlpha(alpha);
        } else {
            setTitleAlpha(0);
        }

        if (!getHost().isMyself()) {
            // The follow fade starts at 100dp minus the status bar height, so a taller status bar
            // makes it start earlier. For example, 200px minus a 50px status bar gives 150, and dY
            // 250 then gives alpha 0.5.
            int majorHeight = DisplayUtils.dip2px(activity, 100f) - statusBarHeight;
            if (dY > majorHeight) {
                float alpha = (dY - majorHeight) * 1f / scrollRange;
                setFollowAlpha(alpha);
            } else {
                setFollowAlpha(0);
            }
        }
    }

    /**
     * Clamps the value into [0,1], since onScroll passes values above 1 once the scroll goes past
     * the fade range. At exactly 0 the bar is set to GONE, so it takes no layout space and no
     * touches while invisible.
     */
    private void setTitleAlpha(float alpha) {
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }

        titleBar.setAlpha(alpha);

        if (alpha > 0) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same clamp and visibility rule as setTitleAlpha, applied to the title-bar follow button.
     */
    private void setFollowAlpha(float alpha) {
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }

        followBtn.setAlpha(alpha);

        if (alpha > 0) {
            followBtn.setVisibility(View.VISIBLE);
        } else {
            followBtn.setVisibility(View.GONE);
        }

    }

    /**
     * userInfo must be non-null. A null nick name is shown as empty text, and the logo is
     * requested at the 85x85 size with a circular default placeholder.
     */
    public void setUserInfo(UserEntity userInfo) {
        this.userEntity = userInfo;

        String nickName = userInfo.getNickName();
        nickName = nickName == null ? "" : nickName;
        titleTv.setText(nickName);

        String url = ImageUrlHelper.getSizedUrl(userInfo.getUserLogo(), "85x85");
        ImageLoader.with(activity).load(url).placeholder(R.drawable.fa_default_user_circle)
                .circleCrop().into(headImg);
    }

    public void setFollowState(boolean isFollowed) {
        // The layout params are read before the text and background change and set back
        // afterwards.
        ViewGroup.LayoutParams params = followBtn.getLayoutParams();
        if (isFollowed) {
            followBtn.setText("已关注");
            followBtn.setBackgroundResource(R.drawable.fx_kucy_userinfo_bottom_followed_bg);

            bottomFollowTv.setText("已关注");
            bottomFollowTv.setBackgroundResource(R.drawable.fx_kucy_userinfo_bottom_followed_bg);

        } else {
            followBtn.setText("关注");
            followBtn.setBackgroundResource(R.drawable.fx_kucy_userinfo_bottom_unfollow_bg);

            bottomFollowTv.setText("关注");
            bottomFollowTv.setBackgroundResource(R.drawable.fx_kucy_userinfo_bottom_unfollow_bg);
        }

        followBtn.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Every click on this delegate first passes LoginHelper.canClick; if it fails, nothing
        // happens, whatever the id.
        if (!LoginHelper.canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fx_userinfo_title_back_iv) {
            activity.onBackPressed();
        } else if (id == R.id.fx_userinfo_title_follow_btn) {

            // A logged-out user is sent to login and the follow state is left unchanged.
            if (!LoginNavigator.hasLoggedIn()) {
                LoginNavigator.startLogin((Context) activity);
                return;
            }

            // The state shown is whatever toggleFollow(2) returns, and setFollowState applies it
            // to both follow controls.
            setFollowState(toggleFollow(2));

        } else if (id == R.id.fx_userinfo_bottom_chat_tv) {

            if (!LoginNavigator.hasLoggedIn()) {
                LoginNavigator.startLogin((Context) activity);
                return;
            }

            // host source 1: close this page instead of opening the chat
            if (getHost() != null && getHost().getSource() == 1) {
                getActivity().finish();
            } else if (userEntity != null) {
                ChatLauncher.startChat(getContext(), 3, userEntity.getKugouId(), userEntity.getNickName(), userEntity.getUserLogo(),
                        userEntity.getRoomId(), userEntity.getStatus(), 0);
            }

        } else if (id == R.id.fx_userinfo_bottom_follow_tv) {

            if (!LoginNavigator.hasLoggedIn()) {
                LoginNavigator.startLogin((Context) activity);
                return;
            }
            setFollowState(toggleFollow(2));
        }
    }

}
