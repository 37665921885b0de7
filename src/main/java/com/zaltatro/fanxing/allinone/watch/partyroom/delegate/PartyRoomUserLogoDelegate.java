/*
 * Lays out the party room's mic-seat area, a user-logo widget over a video cover, and keeps it in
 * step with seat data. attachView inflates or adopts the media view and sizes it: 360dp square in
 * square mode, otherwise screen width. loadLocationData fetches the mic location info at most once
 * per reset, alongside game info and then game business state, and stores each result in
 * LiveRoomConfig. micLocation is the shared state. It is set by the fetch or by
 * MicLocationChangedEvent, pushed to the widget by refreshData, and patched by video status
 * events. reset clears it, so the next loadLocationData fetches again.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.drawable.DrawableCache;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicVideoStatusEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrGameBizStateEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicLocationChangedEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicLocationRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetMicLocationInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PartyInfoRootLayout;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PartyRoomUserLogoWidget;

import java.util.List;

public class PartyRoomUserLogoDelegate extends LiveRoomMediaBase {
    /**
     * Null until loaded or received by event. While it is non-null, loadLocationData does not
     * fetch again.
     */
    private MicLocationInfoEntity micLocation;

    private PartyInfoRootLayout rootLayout;
    private PartyRoomUserLogoWidget userLogoWidget;
    private ImageView coverImage;

    /**
     * True while the location request is in flight. It keeps repeated loadLocationData calls from
     * sending duplicate requests.
     */
    private boolean requesting;

    public PartyRoomUserLogoDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    @Override
    public void onViewReset() {
        Logger.log("PrMediaUserLogoDelegate", "onViewReset");
        reset();
    }

    @Override
    public void reset() {
        // Clearing both flags lets the next loadLocationData start a fresh fetch.
        requesting = false;
        micLocation = null;
        if (mediaView != null) {
            mediaView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        Logger.log("PrMediaUserLogoDelegate", "onDestroy");
        reset();
        super.onDestroy();
    }

    @Override
    public void attachView(View media_ll) {
        // 如果是ViewStub、先Inflate出来
        if (media_ll instanceof ViewStub) {
            // The inflated layout replaces the stub and becomes mediaView. A ViewStub can be
            // inflated only once.
            mediaView = ((ViewStub) media_ll).inflate();
        } else {
            mediaView = media_ll;
        }
        setupViews(mediaView);
    }

    private void setupViews(View rootView) {
        rootLayout = (PartyInfoRootLayout) rootView.findViewById(ResourceIds.IdRes.party_info_root);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // In square mode the layout is 360dp by 360dp. Otherwise -1 (MATCH_PARENT) fills the
        // parent. The -1 passed to addRule is RelativeLayout.TRUE, which centers the layout
        // horizontally.
        layoutParams.width = PartyRoomLayoutHelper.isSquareMode() ? DisplayUtils.dp2px(getContext(), 360.0f) : -1;
        layoutParams.height = PartyRoomLayoutHelper.isSquareMode() ? DisplayUtils.dp2px(getContext(), 360.0f) : -1;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        rootLayout.setLayoutParams(layoutParams);

        userLogoWidget = rootView.findViewById(ResourceIds.IdRes.user_logo_widget);

        // Outside square mode the widget is screen-width tall and matches the parent's width, so
        // on a 1080px-wide screen with a full-width parent it is 1080x1080.
        userLogoWidget.getLayoutParams().height = PartyRoomLayoutHelper.isSquareMode() ? DisplayUtils.dp2px(getContext(), 360.0f) : DisplayUtils.getScreenWidth(getContext());
        userLogoWidget.getLayoutParams().width = PartyRoomLayoutHelper.isSquareMode() ? DisplayUtils.dp2px(getContext(), 360.0f) : -1;
        coverImage = rootView.findViewById(ResourceIds.IdRes.video_cover);
        // Prefers the cached skin drawable and falls back to the bundled default cover when the
        // cache has none.
        Drawable drawable = DrawableCache.getInstance(getContext()).getDrawable("fa_partyroom_img_videocover_new");
        if (drawable != null) {
            coverImage.setImageDrawable(drawable);
        } else {
            SkinViewHelper.applyDrawable(coverImage, getContext().getResources().getDrawable(ResourceIds.DrawableRes.video_cover_default));
        }
        adjustLayoutMargins();
        coverImage.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
    }

    private void adjustLayoutMargins() {
        if (mediaView == null)
            return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mediaView.getLayoutParams();
        // Top margin is the dimension resource plus the status bar height, for example 48px + 72px
        // = 120px. The height is set to the screen width.
        layoutParams.topMargin = (int) getActivity().getResources().getDimension(ResourceIds.DimenRes.media_top_margin) + DisplayUtils.getStatusBarHeight(getContext());
        layoutParams.height = DisplayUtils.getScreenWidth(activity);
        mediaView.requestLayout();
    }

    public void loadLocationData(long roomId) {
        Logger.logFormat("PrMediaUserLogoDelegate", "initData, roomId =%s, isRequesting = %s", new Object[]{roomId, requesting});
        // Ignores a roomId of zero or less. Otherwise the area is made visible even when data is
        // already cached.
        if (roomId <= 0) {
            return;
        }
        if (mediaView != null) {
            mediaView.setVisibility(View.VISIBLE);
        }
        if (micLocation != null) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        // The room id is narrowed to int for this protocol.
        new GetMicLocationInfoProtocol(getContext()).getMicLocationInfo((int) roomId, new ApiCallback<PhpRetEntity<MicLocationInfoEntity>>() {

            @Override
            public void onSuccess(FxNetResponse<PhpRetEntity<MicLocationInfoEntity>> response) {
                // Clears the flag before the destroyed check, so it never stays set after a
                // response.
                requesting = false;
                if (isDestroyed()) {
                    return;
                }
                // Stores the data only when the response body reports ret 0. Any other outcome
                // leaves micLocation null, so a later call can retry.
                if (response != null && response.body != null &&
                        response.body.ret == 0) {
                    micLocation = response.body.data;
                    LiveRoomConfig.setMicLocationInfo(micLocation);
                    refreshData();
                }
            }

            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<MicLocationInfoEntity>> response) {
                requesting = false;
            }
        });

        // Game info is requested only together with a new location fetch. Its failures are
        // ignored.
        GetMicLocationInfoProtocol.getPlayInfo(new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleGameInfo((PrCommonGameInfoEntity) response);
            }

            public void handleGameInfo(PrCommonGameInfoEntity response) {
                if (isDestroyed())
                    return;

                // A play type of 0 stores nothing and skips the business-state request.
                if (response != null && response.playType != 0) {
                    LiveRoomConfig.setCommonGameInfo(response);
                    loadGameBizState();
                }
            }

            @Override
            public void onFail(Integer integer, String s) {

            }

            @Override
            public void onNetworkError() {

            }
        }, getActivity().getClass());
    }

    private void loadGameBizState() {
        // Uses the room id from LiveRoomConfig. Failures leave the previously stored state
        // untouched.
        GetMicLocationInfoProtocol.getPlayBizInfo(LiveRoomConfig.getRoomId(), new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleBizState((PrGameBizStateEntity) response);
            }

            public void handleBizState(PrGameBizStateEntity response) {
                if (isDestroyed())
                    return;

                if (response != null) {
                    LiveRoomConfig.setGameBizState(response);
                }
            }

            @Override
            public void onFail(Integer integer, String s) {

            }

            @Override
            public void onNetworkError() {

            }
        }, getActivity().getClass());
    }

    private void refreshData() {
        Logger.log("PrMediaUserLogoDelegate", "refreshData");
        // Pushes the cached seats to the widget, and does nothing until data exists or before the
        // views are set up.
        if (micLocation == null) {
            return;
        }
        if (userLogoWidget != null) {
            userLogoWidget.bindLocations(micLocation);
        }
    }

    public void onEventMainThread(MicLocationChangedEvent event) {
        if (isDestroyed())
            return;
        if (event != null && event.locationInfo != null) {
            // Skips the event when it carries the very instance already cached, by reference.
            if (this.micLocation == event.locationInfo) {
                return;
            }
            this.micLocation = event.locationInfo;
            LiveRoomConfig.setMicLocationInfo(micLocation);
            refreshData();
        }
    }

    /**
     * Copies each matching user's video status into the cached seats. It then hides a seat's logo
     * whenever that seat's status is nonzero.
     */
    public void onEventMainThread(MicVideoStatusEntity event) {
        if (micLocation == null) {
            return;
        }
        if (event != null && event.locationInfo != null
            && userLogoWidget != null) {
            List<MicLocationInfoEntity.LocationListBean> list = micLocation.getLocationList();
            for (MicLocationInfoEntity.LocationListBean item : list) {
                if (item == null) {
                    continue;
                }
                for (MicLocationInfoEntity.LocationListBean item1 : event.locationInfo.getLocationList()) {
                    if (item1 == null) {
                        continue;
                    }
                    // Seats with no matching user keep their previous status, but their visibility
                    // is still re-applied below.
                    if (item1.getUserId() == item.getUserId()) {
                        item.setVideoStatus(item1.getVideoStatus());
                    }
                }
                // Seat locations start at 1 and widget indexes at 0, so location 3 maps to index
                // 2.
                userLogoWidget.setLogoVisible(item.getLocation() - 1, item.getVideoStatus() == 0);
            }
        }
    }

    public void hideCover() {
        // Hides the placeholder cover. It is null before attachView.
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
    }


    public void onEventMainThread(MicLocationRefreshEvent event) {
        if (event != null && !isDestroyed() && LiveRoomConfig.isPartyRoom()) {
            // Refreshes only when seat data is cached, so no empty layout is pushed.
            if (micLocation != null) {
                refreshData();
            }
        }
    }
}
