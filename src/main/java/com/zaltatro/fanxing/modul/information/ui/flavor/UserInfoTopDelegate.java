/*
 * Fills the upper sections of the profile page: a flow of title badges, a horizontal medal strip
 * and a gift strip, each with an empty-state view and a more link. initViews runs from
 * onViewCreated and must come before setTitles, setMedals and setGifts, which write into the views
 * it finds. setUserInfo only stores the entity that the more-link clicks read. Title badges load
 * asynchronously, and a sequence counter keeps results from an older setTitles call out of the
 * container.
 */
package com.zaltatro.fanxing.modul.information.ui.flavor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserTitleEntity;
import com.zaltatro.fanxing.common.util.ListUtils;
import com.zaltatro.fanxing.core.common.navigator.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.module.user.adapter.UserInfoAdapter;
import com.zaltatro.fanxing.core.module.user.entity.KucyGiftEntity;
import com.zaltatro.fanxing.core.widget.FlowLayout;
import com.zaltatro.fanxing.modul.information.helper.RoomHost;
import com.zaltatro.fanxing.modul.information.ui.BaseUserInfoDelegate;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoTopDelegate extends BaseUserInfoDelegate implements View.OnClickListener {
    private TextView titleTipsTv;

    private View myTitleEmptyView;
    private FlowLayout myTitleContainer;
    private View myTitleMoreBtn;

    private View medalEmptyView;
    private View medalMoreView;
    private RecyclerView myMedalRv;
    private UserInfoAdapter medalAdapter;

    private View giftContainer;
    private View giftEmptyView;
    private View giftMoreView;
    private RecyclerView myGiftRv;
    private UserInfoAdapter giftAdapter;

    private List<KucyUserTitleEntity> titleList = new ArrayList<>();
    private List<MedalEntity> medalList = new ArrayList<>();
    private List<KucyGiftEntity.GiftBean> giftList = new ArrayList<>();
    /**
     * Worked out once in the constructor from the application context (15dp).
     */
    private int titleIconSize;
    /**
     * Null until setUserInfo; each more-link branch in onClick checks it before use.
     */
    private UserEntity userEntity;
    /**
     * Incremented on each addTitleIcons call that gets past its guard. Image callbacks capture the
     * value current when they were requested and drop their result once it has moved on.
     */
    private int titleLoadSeq;


    public UserInfoTopDelegate(Activity activity, RoomHost host) {
        super(activity, host);
        titleIconSize = DisplayUtils.dip2px(AppActivities.getAppContext(), 15f);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        titleTipsTv = (TextView) findView(R.id.fx_userinfo_title_tips_tv);
        // The heading switches between self and other-user wording once, at view creation, based
        // on whether the page shows the logged-in user.
        titleTipsTv.setText(getHost().isMyself() ? "我的头衔" : "Ta的头衔");

        myTitleEmptyView = findView(R.id.fx_userinfo_my_title_empty);
        myTitleMoreBtn = findViewWithClick(contentView, R.id.fx_userinfo_my_title_more, this);
        myTitleContainer = (FlowLayout) findView(R.id.fx_userinfo_my_title_container);

        medalEmptyView = findView(R.id.fx_userinfo_medal_empty);
        medalMoreView = findViewWithClick(contentView, R.id.fx_userinfo_medal_more, this);
        myMedalRv = (RecyclerView) findView(R.id.fx_userinfo_my_medal_rv);
        myMedalRv.setNestedScrollingEnabled(false);
        // Horizontal layout with its own scrolling turned off, and nested scrolling disabled
        // above, so the strip never scrolls on its own.
        myMedalRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        medalAdapter = new UserInfoAdapter(getActivity(), UserInfoAdapter.typeMedal);
        myMedalRv.setAdapter(medalAdapter);

        giftContainer = findView(R.id.fx_userinfo_gift_container);
        giftEmptyView = findView(R.id.fx_userinfo_gift_empty);
        giftMoreView = findViewWithClick(contentView, R.id.fx_userinfo_gift_more, this);
        myGiftRv = (RecyclerView) findView(R.id.fx_userinfo_my_gift_rv);
        myGiftRv.setNestedScrollingEnabled(false);
        // Same non-scrolling setup as the medal strip.
        myGiftRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        giftAdapter = new UserInfoAdapter(getActivity(), UserInfoAdapter.typeGift);
        myGiftRv.setAdapter(giftAdapter);

    }

    @Override
    public void onClick(View v) {
        if (!LoginHelper.canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fx_userinfo_my_title_more && userEntity != null) {
            Bundle bundle = new Bundle();
            // The user id goes under the kugId key, not the kugou id.
            bundle.putLong("kugId", userEntity.getUserId());
            bundle.putString("USER_LOGO", userEntity.getUserLogo());
            FARouterManager.getInstance().startActivity(getContext(), 948086588, bundle);
        } else if (id == R.id.fx_userinfo_medal_more) {

            // Both ids must be positive, so an entity that is only partly filled never opens the
            // honor page.
            if (userEntity != null && userEntity.getUserId() > 0 && userEntity.getKugouId() > 0) {
                // 1 when the viewed user is the logged-in user
                boolean isMyLiving = UserSession.isLogin() && userEntity.getUserId() == UserSession.getUserId();

                HashMap<String, Object> params = new HashMap<>();
                if (userEntity != null) {
                    params.put("nickName", userEntity.getNickName());
                    params.put("richLevel", userEntity.getRichLevel());
                    params.put("userLogo", userEntity.getUserLogo());
                    params.put("starLevel", userEntity.getStarLevel());
                }

                AppActivities.startHonorPage(getActivity(), userEntity.getUserId(), userEntity.getKugouId(), isMyLiving ? 1 : 0, params);
            }


        } else if (id == R.id.fx_userinfo_gift_more) {
            if (userEntity != null && userEntity.getUserId() > 0 && userEntity.getKugouId() > 0) {

                // The server-configured URL is used when present, and the fixed URL only when the
                // config is null or empty. The kugou id is then appended, starting with '?'.
                String configUrl = HttpConfigManager.getInstance().getConfig(FxUrlKeys.GIFT_COLLECTION_URL);
                Logger.debug("gift_appreciate", "UserInfoTopDelegate: onClick: configUrl=" + configUrl);
                if (TextUtils.isEmpty(configUrl)) {
                    configUrl = "https://mobile.example/cterm/gift-collection/m/views/index.html";
                }

                configUrl += "?kugouId=" + userEntity.getKugouId();
                Logger.debug("gift_appreciate", "UserInfoTopDelegate: onClick: url=" + configUrl);

                LoginNavigator.openWebPage(getActivity(), configUrl);
            }
        }
    }

    /**
     * Only stores the entity and redraws nothing; the stored entity is read when a more link is
     * tapped.
     */
    public void setUserInfo(UserEntity userInfo) {
        this.userEntity = userInfo;
    }

    public void setTitles(List<KucyUserTitleEntity> titleList) {
        // The empty view is toggled before the icon pass, so it still updates when addTitleIcons
        // returns early for an invalid host.
        if (ListUtils.isEmpty(titleList)) {
            myTitleEmptyView.setVisibility(View.VISIBLE);
        } else {
            myTitleEmptyView.setVisibility(View.GONE);
        }

        addTitleIcons(titleList);
    }

    private void addTitleIcons(List<KucyUserTitleEntity> titleList) {
        // Returns before clearing when the host is invalid; a null or empty list returns after clearing.
        if (myTitleContainer == null || isHostInvalid()) {
            return;
        }

        // Clearing and then bumping the sequence means a null or empty list both empties the
        // container and makes any loads still running for an earlier list drop their results.
        myTitleContainer.removeAllViews();
        final int seq = ++titleLoadSeq;
        if (ListUtils.isEmpty(titleList)) {
            return;
        }
        final int count = titleList.size();

        // Each badge is 21dp tall, with 15dp right and top margins and 4dp corners.
        final int titleHeightPx = DisplayUtils.dip2px(activity, 21f);
        final int margin = DisplayUtils.dip2px(activity, 15f);
        final int borderRadius = DisplayUtils.dip2px(activity, 4f);

        // Null entries are skipped. Icons are appended as their loads report back, so their order
        // in the container follows load completion.
        for(int i=0; i<count; i++) {
            KucyUserTitleEntity title = titleList.get(i);
            if (title == null) {
                continue;
            }

            String url = KucyBadgeLoader.getTitleIconUrl(activity, true, title.id);
            ImageLoader.with(activity).load(url).listener(new ImageLoadCallback() {
                @Override
                public void onResult(Object result) {

                    // The result is cast to Bitmap; a null result adds nothing.
                    addIcon((Bitmap) result);
                }

                public void addIcon(Bitmap resource) {
                    // Example: setTitles runs twice, so seq values 1 and 2 are handed out. A
                    // bitmap that arrives late for request 1 sees titleLoadSeq 2 and is dropped,
                    // so old badges never mix into the new set.
                    if (resource == null || seq != titleLoadSeq) {
                        return;
                    }

                    RoundedImageView imageView = new RoundedImageView(activity);
                    imageView.setCornerRadius(borderRadius);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

                    params.rightMargin = margin;
                    params.topMargin = margin;

                    int width= resource.getWidth();
                    int height = resource.getHeight();
                    params.height = titleHeightPx;
                    // Width keeps the bitmap's aspect ratio at the fixed height. For example, a
                    // 60x30 bitmap with a 42px height gives 42*60/30 = 84px; integer division
                    // truncates.
                    params.width = params.height * width / height;

                    imageView.setImageBitmap(resource);
                    imageView.setLayoutParams(params);

                    myTitleContainer.addView(imageView, params);
                }

                @Override
                public void onError(boolean loadFailure) {
                    super.onError(loadFailure);
                }
            }).request();
        }

    }

    /**
     * The adapter gets the list before the empty view is toggled; a null or empty list shows the
     * empty view.
     */
    public void setMedals(List<MedalEntity> medalList) {

        medalAdapter.setMedals(medalList);

        if (ListUtils.isEmpty(medalList)) {
            medalEmptyView.setVisibility(View.VISIBLE);
        } else {
            medalEmptyView.setVisibility(View.GONE);
        }

    }

    public void setGifts(List<KucyGiftEntity.GiftBean> giftList) {

        // When gift collection is disabled, the whole gift section is hidden and the list never
        // reaches the adapter. Otherwise the section behaves like setMedals.
        if (AppConfig2.isGiftCollectionEnabled()) {
            giftContainer.setVisibility(View.VISIBLE);

            giftAdapter.setGifts(giftList);

            if (ListUtils.isEmpty(giftList)) {
                giftEmptyView.setVisibility(View.VISIBLE);
            } else {
                giftEmptyView.setVisibility(View.GONE);
            }

        } else {
            giftContainer.setVisibility(View.GONE);
        }

    }

}
