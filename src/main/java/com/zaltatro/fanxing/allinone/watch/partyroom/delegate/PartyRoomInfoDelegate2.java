/*
 * Drives the party-room info panel: it inflates the panel, sizes it under the status bar, and
 * turns seat taps into open-profile, host-takeover or mic-apply flows. Those flows pass through
 * plugin loading and real-name checks before any request is sent. Seat data comes from
 * PartyRoomState on each PartyRoomRefreshEvent and is held in micLocationInfo, which the mute,
 * vote, spotlight and click handlers all read. Game info is fetched in three modes (0 initial, 1
 * socket-triggered, 2 seat user changed), and a nonzero play type leads to a business-state fetch
 * that is passed to sibling modules. Socket messages for the current room schedule delayed
 * refreshes on the main-thread handler, which onRelease clears.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.location.LocationAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.drawable.DrawableCache;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaModule;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyVoteEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrGameBizStateEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.InviteTipsEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicStatusEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyLayoutUpdateSuccessEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomNameChangedEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.SkinTipsEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.SpotLightEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.VoteEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameBizStates;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameStateCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicApplyHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicRightTypeEnum;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicRoleEnum;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRealNameHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.RealNameVerifier;
import com.zaltatro.fanxing.allinone.watch.partyroom.plugin.PartyPluginLoader;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.ApplyMicProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetMicLocationInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.HostConfirmProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyRoomProtocolManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PartyInfoLayout;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PartyRoomUserOfflineWidget;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyRoomInfoDelegate2 extends BaseMediaModule implements com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2 {
    private static final String TAG = "PartyRoomInfoDelegate";
    private PartyInfoLayout infoLayout;
    private PartyRoomUserOfflineWidget offlineWidget;
    private ImageView coverImage;
    private View maskView;
    /**
     * Last seat snapshot taken from PartyRoomState on a refresh event; hideView sets it to null,
     * and the seat tap, mute, vote and spotlight handlers all check for null before using it.
     */
    private MicLocationInfoEntity micLocationInfo;
    /**
     * The activity's content view; it is used only as a null check before the margins are laid
     * out.
     */
    private final View rootView;
    private PartyRealNameHelper realNameHelper;
    /**
     * Maps each seat location to the id that seat held at the previous refresh, so the next
     * refresh can detect a seat whose user changed; it is cleared and rebuilt after every
     * comparison.
     */
    private SparseArray<Long> kugouIdByLocation = new SparseArray<>();
    /**
     * Time of the last accepted host-seat tap, used for the 1500 ms guard in onHostBlackAreaClick.
     */
    private long lastBlackAreaClickTime;
    /**
     * Set once initial game info has been applied from config or requested, so the room-name event
     * does not fetch it again; onRelease clears it.
     */
    private boolean initialGameInfoLoaded;
    /**
     * Bound to the main looper, so delayed refresh runnables run on the UI thread; status 6 socket
     * messages and onRelease remove everything queued on it.
     */
    private Handler mainHandler;

    public PartyRoomInfoDelegate2(Activity activity, BaseContextHolder holder, com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext mediaContext) {
        super(activity, holder, mediaContext);
        this.rootView = activity.findViewById(android.R.id.content);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Binds the panel into the given view: a ViewStub is inflated, while an already inflated view
     * is used as is. Views are found and sized before config game info is applied, because
     * updateCommonGameInfo returns early while infoLayout is still null.
     */
    @Override
    public void attachView(View view) {
        super.attachView(view);

        View partyInfoContent = this.findFirstExistingView(view, com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.party_info_container, com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.party_info_container_fallback);

        if (partyInfoContent instanceof ViewStub) {
            this.contentView = ((ViewStub) partyInfoContent).inflate();
        } else {
            this.contentView = partyInfoContent;
        }

        // Neither id was found, so the panel is never set up and infoLayout stays null.
        if (contentView == null) {
            return;
        }

        updateLayoutMargins();
        initInfoViews();
        registerEventListenersFromConfig();
    }

    /**
     * Applies game info and business states that LiveRoomConfig already holds, without any network
     * call. Game info goes through mode 0, so it may be posted on the bus, and the loaded flag
     * then stops the room-name event from requesting it again.
     */
    private void registerEventListenersFromConfig() {
        if (LiveRoomConfig.getInitCommonGameInfo() != null) {
            Logger.d(TAG, "attachView TYPE_INIT");
            updateCommonGameInfo(0, LiveRoomConfig.getInitCommonGameInfo());
            initialGameInfoLoaded = true;
        }

        // Business states are seeded only when the state list itself is present; an entity with a
        // null list is skipped.
        if (LiveRoomConfig.getInitBizStateInfo() != null && LiveRoomConfig.getInitBizStateInfo().getRoomBizStateList() != null) {
            Logger.d(TAG, "attachView, InitBizStateInfo valid");
            GameBizStates.Companion.setBizStates(LiveRoomConfig.getInitBizStateInfo().getRoomBizStateList());
        }
    }

    /**
     * Requests game info in mode 0 at most once per attach. The flag is set when the request is
     * sent rather than when it succeeds, so a failed request is not retried by later room-name
     * events.
     */
    private void requestInitialGameInfo() {
        if (initialGameInfoLoaded) {
            return;
        }
        requestCommonGameInfo(0);
        Logger.d(TAG, "updateCommonGameInfo TYPE_INIT");
        initialGameInfoLoaded = true;
    }

    public void onEventMainThread(PartyRoomNameChangedEvent event) {
        requestInitialGameInfo();
    }

    /**
     * Looks up the main id first and falls back to the second id only when the main one is
     * missing; a null container returns null.
     */
    private View findFirstExistingView(View view, int mainId, int fallbackId) {
        if (view == null) {
            return null;
        }
        View mainView = view.findViewById(mainId);
        return mainView != null ? mainView : view.findViewById(fallbackId);
    }

    /**
     * Clearing the seat snapshot means a seat tap finds no occupant and takes the apply path until
     * the next refresh event restores it.
     */
    @Override
    public void hideView() {
        contentView.setVisibility(View.GONE);
        this.micLocationInfo = null;
    }

    /**
     * Finds the panel's child views, wires seat clicks and touches, and sets the cover image.
     * attachView calls this only after contentView is known to be non-null.
     */
    public void initInfoViews() {
        contentView.setVisibility(View.VISIBLE);
        this.infoLayout = (PartyInfoLayout) contentView.findViewById(com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.party_info_layout);
        this.offlineWidget = (PartyRoomUserOfflineWidget) contentView.findViewById(com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.party_user_offline_widget);
        this.maskView = contentView.findViewById(com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.party_mask_view);

        infoLayout.setMicClickListener(new PartyInfoLayout.MicClickListener() {
            @Override
            public void onMicClick(int location) {
                // Taps that arrive too close together are dropped by the shared throttle before
                // login or seat checks run.
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                if (UserSession.isLogin()) {
                    // Seat numbers are 1-based while the list is 0-based: a tap on seat 3 with 8
                    // seats passes 8 >= 3 and reads index 2.
                    if (micLocationInfo != null && micLocationInfo.getLocationList() != null && micLocationInfo.getLocationList().size() >= location) {
                        MicLocationInfoEntity.LocationListBean locationBean = micLocationInfo.getLocationList().get(location - 1);
                        // An occupied seat (nonzero id) sends message 205304 with the seat number
                        // and its bean, and returns before any apply logic.
                        if (locationBean != null && locationBean.getKugouId() != 0) {
                            dispatchMessage(MessageFactory.obtainMessage(205304, location, 0, locationBean));
                            return;
                        }
                    }
                    // Only an audience member on an empty seat can act. Seat 1 goes to the host
                    // flow, seat 2 applies with type two, and every other seat applies with type
                    // one. A user already on a mic gets a warning instead.
                    if (PartyRoomState.getMicRole() == MicRoleEnum.MIC_AUDIENCE.value()) {
                        if (location == 1) {
                            onHostBlackAreaClick();
                        } else if (location == 2) {
                            applyForMic(ApplyMicProtocol.APPLY_TYPE_TWO, location);
                        } else {
                            applyForMic(ApplyMicProtocol.APPLY_TYPE_ONE, location);
                        }
                    } else {
                        FxToast.showWarning(getContext(), "麦上用户不能申请连麦", 1);
                    }
                } else {
                    FanxingAppFacade.startLogin(activity);
                }
            }

            // Touches on a seat are forwarded as message 20006, but only once the user's room role
            // is known.
            @Override
            public void onMicTouch(MotionEvent event) {
                if (PartyRoomState.getUserRoomRole() != null) {
                    dispatchMessage(MessageFactory.createWithObj(20006, event));
                }
            }
        });

        coverImage = (ImageView) contentView.findViewById(com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.party_video_cover);
        // The cached cover drawable is preferred; the bundled default goes through the skin helper
        // only when the cache has none.
        Drawable coverDrawable = DrawableCache.get(getContext()).getDrawable("fa_partyroom_img_videocover_new");
        if (coverDrawable != null) {
            coverImage.setImageDrawable(coverDrawable);
        } else {
            SkinViewHelper.applyDrawable(coverImage, getContext().getResources().getDrawable(com.zaltatro.fanxing.allinone.resource.ResourceIds.DrawableRes.party_video_cover_default));
        }

        // Returning false forwards the touch as message 20006 without consuming it, so child views
        // and seat clicks still get the event.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PartyRoomState.getUserRoomRole() != null) {
                    dispatchMessage(MessageFactory.createWithObj(20006, event));
                }
                return false;
            }
        });
    }

    /**
     * Runs the action only after the plugin has loaded and real-name verification has passed. If a
     * load is already in progress, the tap is dropped with a toast and not queued, so the user has
     * to tap again.
     */
    private void runAfterPluginLoaded(final Runnable action) {
        if (PartyPluginLoader.getInstance().isLoading()) {
            FxToast.showInfo(getContext(), "连麦插件正在加载中，请稍后再试", 1);
            return;
        }
        PartyPluginLoader.getInstance().load(new PartyPluginLoader.LoadCallback() {
            @Override
            public void onLoaded(String path) {
                // Loading and verification both complete asynchronously, so the activity is
                // checked after each step before any UI or network work.
                if (isActivityInvalid()) {
                    return;
                }
                RealNameVerifier.verify(getActivity(), new RealNameVerifier.Callback() {
                    @Override
                    public void onVerified() {
                        if (isActivityInvalid()) {
                            return;
                        }
                        if (action != null) {
                            action.run();
                        }
                    }

                    // Cancelling verification does nothing and the action never runs.
                    @Override
                    public void onCancelled() {
                    }
                });
            }
        });
    }

    /**
     * Places the panel's parent below the status bar. Its top margin is the configured dimension
     * plus the status bar height, which is also saved as the room's top offset. Square mode fixes
     * both sides at 360 dp; otherwise only the height is set, to the screen width, giving a
     * square-height area that keeps its existing width.
     */
    private void updateLayoutMargins() {
        if (rootView == null || contentView == null) {
            return;
        }
        // The parent's layout params are cast to MarginLayoutParams only when the parent is a
        // FrameLayout. In any other case the sizes are left alone, but the layout request and the
        // update event still go out.
        if (contentView.getParent() != null && contentView.getParent() instanceof FrameLayout) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((FrameLayout) contentView.getParent()).getLayoutParams();
            layoutParams.topMargin = (int) getActivity().getResources().getDimension(com.zaltatro.fanxing.allinone.resource.ResourceIds.DimenRes.party_info_top_margin) + DisplayUtils.getStatusBarHeight(getContext());
            if (PartyRoomLayoutHelper.isSquareMode()) {
                layoutParams.height = DisplayUtils.dip2px(activity, 360.0F);
                layoutParams.width = DisplayUtils.dip2px(activity, 360.0F);
            } else {
                layoutParams.height = DisplayUtils.getScreenWidth(activity);
            }
            contentView.getParent().requestLayout();
            PartyRoomState.setTopOffset(layoutParams.topMargin);
        }
        contentView.requestLayout();
        // Posted after each run, even when no margins changed, so listeners can measure the panel
        // again.
        EventBus2.getInstance().post(new PartyLayoutUpdateSuccessEvent());
    }

    /**
     * Host-seat flow: the user needs a known role, passes a 1500 ms tap guard and must be an
     * admin. Then, once the plugin is loaded and verification passes, the certification status
     * decides between the confirm dialog and one of two real-name paths.
     */
    private void onHostBlackAreaClick() {
        if (PartyRoomState.getUserRoomRole() == null) {
            FxToast.showWarning(getContext(), "", 1);
            return;
        }

        // Taps within 1500 ms of the last accepted one are ignored: after one accepted at 10000
        // ms, a tap at 11200 (1200 apart) is dropped and one at 11600 goes through.
        if (System.currentTimeMillis() - lastBlackAreaClickTime < 1500) {
            return;
        }

        StatisticsReporter.onEvent(getContext(), "fx_party_host_black_area_click", LiveRoomConfig.getStatisticsParam());
        // The timestamp is recorded only after the role check passes, so a rejected tap does not
        // restart the guard.
        lastBlackAreaClickTime = System.currentTimeMillis();

        if (PartyRoomState.isUserRoleAdmin()) {
            runAfterPluginLoaded(new Runnable() {
                @Override
                public void run() {
                    PartyRoomProtocolManager.getMicCertificationStatus(new NetworkCallbacks.RequestCallback2() {
                        @Override
                        public void onSuccess(String json) {
                            if (isActivityInvalid()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(json)) {
                                int certificationStatus = JsonHelper.getInt(json, "certificationStatus");
                                // Certification status 1 goes straight to the host confirmation.
                                // Any other value goes to real-name verification: through the
                                // adapter path when it is supported, otherwise through the plain
                                // auth dialog. An empty response does nothing.
                                if (certificationStatus == 1) {
                                    showHostConfirmDialog();
                                } else if (AdapterProvider.supportsHostRealName()) {
                                    checkRealNameAndVerify();
                                } else {
                                    showRealNameDialog();
                                }
                            }
                        }

                        @Override
                        public void onFail(Integer errorCode, String message) {
                        }

                        @Override
                        public void onNetworkError() {
                        }
                    }, getActivity().getClass());
                }
            });
        } else {
            FxToast.showInfo(getContext(), "你还没有主持人权限哦", 1);
        }
    }

    /**
     * Asks the user to take the host seat and reports the choice to statistics (1 confirm, 0
     * cancel). On confirm the dialog closes first and the host request is sent with the current
     * online count.
     */
    private void showHostConfirmDialog() {
        DialogUtil.showConfirmDialog(getContext(), "",
                "确认担任本场主持", "", "",
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        StatisticsReporter.onEvent(activity, "fx_party_host_on_mic_confirm_click",
                                String.valueOf(1));
                        dialog.dismiss();
                        new HostConfirmProtocol(getContext()).submit(1, 1,
                                RoomStateHelper.getOnlineCount(),
                                new NetworkCallbacks.RequestCallback2() {

                                    @Override
                                    public void onSuccess(String s) {
                                        // After a successful takeover two events are posted so the
                                        // skin and invite tips can be shown; a failure shows the
                                        // server's message, and a network error is ignored.
                                        EventBus2.getInstance().post(new SkinTipsEvent());
                                        EventBus2.getInstance().post(new InviteTipsEvent());
                                    }

                                    @Override
                                    public void onFail(Integer errorCode, String message) {
                                        FxToast.showWarning(getContext(), message, 1);
                                    }

                                    @Override
                                    public void onNetworkError() {

                                    }
                                });
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        StatisticsReporter.onEvent(activity, "fx_party_host_on_mic_confirm_click",
                                String.valueOf(0));
                    }
                });
    }


    /**
     * Fallback when the adapter has no host real-name support: the window is reported, then OK
     * closes the dialog and opens the auth page. Cancel leaves the dialog to the default handling.
     */
    private void showRealNameDialog() {
        StatisticsReporter.onEvent(getContext(), "fx_party_host_realname_win_show", LiveRoomConfig.getStatisticsParam());
        DialogUtil.showConfirmDialog(getContext(), "",
                "担任主持需进行实名认证，您的实名信息将保密",
                "", "",
                new DialogCallbacks.DialogClickListener() {

                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        FanxingAppFacade.openAuth(getActivity(), 0, false, 1, "");
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                    }
                });
    }

    /**
     * Applies for the tapped seat. A data count of 0 or 1 is handed to another module as message
     * 205302 (arg 0 or 1) and no request is made; otherwise the tap is reported and the request is
     * sent once the plugin is ready.
     */
    private void applyForMic(final int applyType, final int location) {
        if (PartyRoomState.getDataCount() == 0) {
            dispatchMessage(createMessage(205302, 0, 0));
            return;
        } else if (PartyRoomState.getDataCount() == 1) {
            dispatchMessage(createMessage(205302, 1, 0));
            return;
        }
        // The statistics value is 1 for type one and 2 for any other type, so a seat-2 tap reports
        // 2.
        StatisticsReporter.onEvent(activity, "fx_party_room_black_mic_click",
                applyType == ApplyMicProtocol.APPLY_TYPE_ONE ? String.valueOf(1) : String.valueOf(2));

        runAfterPluginLoaded(new Runnable() {
            @Override
            public void run() {
                MicApplyHelper.getInstance().show(getActivity());
                // The room id comes from the seat snapshot at the moment the runnable runs, after
                // the asynchronous load and verification.
                new ApplyMicProtocol(getContext()).applyMic(micLocationInfo.getRoomId(),
                        applyType, location, new NetworkCallbacks.RequestCallback2() {
                            @Override
                            public void onSuccess(String json) {
                                if (isActivityInvalid()) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(json)) {
                                    int applyExitStatus = JsonHelper.getInt(json, "applyExitStatus");
                                    // applyExitStatus 0 is a new application: a toast is shown and
                                    // message 205303 is sent with 1. Any other value means an
                                    // application is already pending and only a warning is shown.
                                    if (applyExitStatus == 0) {
                                        FxToast.showInfo(getContext(), "申请成功，主持人同意后即可上座", 1);
                                        dispatchMessage(MessageFactory.createWithObj(205303,
                                                Integer.valueOf(1)));
                                    } else {
                                        FxToast.showWarning(getContext(), "你已申请,不需要再申请", 1);
                                    }
                                }
                            }

                            @Override
                            public void onFail(Integer errCode, String errMsg) {
                                FxToast.showWarning(getContext(), errMsg, 1);
                            }

                            @Override
                            public void onNetworkError() {

                            }
                        });
            }
        });
    }

    /**
     * Rebinds every seat from the current snapshot; changed is passed through to the layout, which
     * decides how much to redraw.
     */
    private void refreshInfoLayout(boolean changed) {
        if (infoLayout != null) {
            infoLayout.bindLocation(micLocationInfo, changed);
        }
    }

    /**
     * Main handler for seat data. It reloads the snapshot, updates the stored sequence, rebinds
     * the layout and the spotlight, and then compares against the previous seat ids. The
     * comparison must run before cacheMicLocations, which overwrites those ids with the current
     * ones.
     */
    public void onEventMainThread(PartyRoomRefreshEvent event) {
        micLocationInfo = PartyRoomState.getMicLocation();
        updateMasterUserId();
        refreshInfoLayout(event != null && event.refresh);
        updateSpotlight(event != null && event.refresh);
        checkMicUserChanged();
        cacheMicLocations();
    }

    /**
     * Requests game info in mode 2 when any seat cached at the previous refresh now holds a
     * different id. The first refresh after attach or release has an empty cache, so it never
     * triggers, and the break limits it to one request per refresh.
     */
    private void checkMicUserChanged() {
        if (micLocationInfo == null) {
            return;
        }
        for (MicLocationInfoEntity.LocationListBean location : micLocationInfo.getLocationList()) {
            if (location == null) {
                continue;
            }
            // Seats missing from the cache return null and are skipped; an unboxed comparison is
            // made only for seats that were cached.
            Long kugouId = kugouIdByLocation.get(location.getLocation());
            if (kugouId != null && kugouId != location.getKugouId()) {
                requestCommonGameInfo(2);
                break;
            }
        }
    }

    /**
     * Rebuilds the location-to-id snapshot from scratch, so seats that disappeared do not linger;
     * null entries are skipped.
     */
    private void cacheMicLocations() {
        if (micLocationInfo == null) {
            return;
        }
        kugouIdByLocation.clear();
        for (MicLocationInfoEntity.LocationListBean location : micLocationInfo.getLocationList()) {
            if (location == null) {
                continue;
            }
            kugouIdByLocation.put(location.getLocation(), location.getKugouId());
        }
    }

    /**
     * Stores the first seat user's id as the room sequence, or -1 when no one is seated. Any
     * change from the stored value calls setHidden(false): going from seat user 42 to an empty
     * room changes 42 to -1 and resets it.
     */
    private void updateMasterUserId() {
        List<MicLocationInfoEntity.LocationListBean> users = PartyRoomState.getSeatUsers();
        long sequence = PartyRoomState.getSequence();
        long curSequence = -1;
        if (users != null && users.size() > 0) {
            curSequence = users.get(0).getUserId();
        }
        PartyRoomState.setSequence(curSequence);
        if (sequence != curSequence) {
            PartyRoomState.setHidden(false);
        }
    }

    /**
     * Posts a SpotLightEvent for the first seat whose spotlight status is 1, or an empty one when
     * there is none. It then updates the offline widget with the same result and the seat index.
     */
    private void updateSpotlight(boolean needKeepLastState) {
        if (micLocationInfo == null || micLocationInfo.getLocationList() == null) {
            return;
        }
        boolean spotlight = false;
        MicLocationInfoEntity.LocationListBean spotlightData = null;
        int index = 0;
        // The first match wins; when there is no match the index stays 0, but the widget also
        // receives false.
        for (int i = 0; i < micLocationInfo.getLocationList().size(); i++) {
            MicLocationInfoEntity.LocationListBean locationListBean = micLocationInfo.getLocationList().get(i);
            if (locationListBean != null && locationListBean.getSpotLightStatus() == 1) {
                spotlightData = locationListBean;
                spotlight = true;
                index = i;
                break;
            }
        }
        if (spotlight && spotlightData != null) {
            EventBus2.getInstance().post(new SpotLightEvent(spotlightData, true, needKeepLastState));
        } else {
            EventBus2.getInstance().post(new SpotLightEvent(null, false, needKeepLastState));
        }
        if (this.offlineWidget != null) {
            offlineWidget.updateVisibility(spotlight, index, micLocationInfo);
        }
    }

    /**
     * Applies each seat from the event's own data directly to the layout, without touching the
     * stored snapshot or the id cache.
     */
    public void onEventMainThread(MicLocationEvent event) {
        if (event == null || event.micLocationInfo == null) {
            return;
        }
        List<MicLocationInfoEntity.LocationListBean> micDatas = event.micLocationInfo.getLocationList();
        if (micDatas != null) {
            for (int i = 0; i < micDatas.size(); i++) {
                MicLocationInfoEntity.LocationListBean mic = micDatas.get(i);
                infoLayout.updateLocation(mic);
            }
        }
    }

    /**
     * Looks for the logged-in user's own seat in the snapshot and applies the mute state to it.
     * Status 1 marks the seat muted and shows its offline-widget item, and any other status clears
     * both. Only the first matching seat is changed.
     */
    public void onEventMainThread(MicStatusEvent event) {
        if (!UserSession.isLogin() || micLocationInfo == null || micLocationInfo.getLocationList() == null
                || event == null) {
            return;
        }
        for (int i = 0; i < micLocationInfo.getLocationList().size(); i++) {
            MicLocationInfoEntity.LocationListBean mic = micLocationInfo.getLocationList().get(i);
            if (mic != null && mic.getUserId() == UserSession.getUserId()) {
                infoLayout.setMicMuted(i, event.status == 1);
                offlineWidget.setItemVisible(i, event.status == 1);
                break;
            }
        }
    }

    /**
     * Matches each seat to the vote whose id equals the seat's id, comparing every seat against
     * every vote. A seat without a matching vote gets null, so stale vote info on that seat is
     * replaced.
     */
    public void onEventMainThread(VoteEvent event) {
        if (isActivityInvalid() || event == null || event.votes == null) {
            return;
        }
        List<PartyVoteEntity> votes = event.votes;
        if (micLocationInfo == null || micLocationInfo.getLocationList() == null) {
            return;
        }

        for (int i = 0; i < micLocationInfo.getLocationList().size(); i++) {
            MicLocationInfoEntity.LocationListBean location = micLocationInfo.getLocationList().get(i);
            if (location == null) {
                continue;
            }
            PartyVoteEntity currentVote = null;
            for (PartyVoteEntity vote : votes) {
                if (vote == null) {
                    continue;
                }
                if (vote.kugouId == location.getKugouId()) {
                    currentVote = vote;
                    break;
                }
            }

            infoLayout.setVoteInfo(i, currentVote);
        }
    }

    /**
     * Calls cancelMicApply with the game type and the value from getMicRightType. Nothing is sent
     * when the data count is -1 or when the game type is zero or negative.
     */
    public void sendGameStatus(int gameType) {
        if (PartyRoomState.getDataCount() != -1) {
            int micCount = getMicRightType();
            if (gameType <= 0) {
                return;
            }
            PartyRoomProtocolManager.cancelMicApply(gameType, micCount, null, null);
        }
    }

    /**
     * Maps the data count to a right type: count 1 gives 2, count 0 gives 1, and any other count
     * gives 0.
     */
    private int getMicRightType() {
        if (PartyRoomState.getDataCount() == 1) {
            return 2;
        } else if (PartyRoomState.getDataCount() == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Takes the current user off the mic in the room that LiveRoomConfig holds.
     */
    public void downCurrentMic() {
        downMic(LiveRoomConfig.getRoomId());
    }

    /**
     * Sends the down-mic request only when the user holds a seat, using that seat's id and
     * location and no callback.
     */
    public void downMic(int roomId) {
        MicLocationInfoEntity.LocationListBean selfSeatUser = PartyRoomState.getSelfSeatUser();
        if (selfSeatUser != null) {
            new HostConfirmProtocol(FanxingAppFacade.getApplication()).submitMicRight(MicRightTypeEnum.DOWN_MIC.getCode(), selfSeatUser.getKugouId(),
                    selfSeatUser.getLocation(), roomId, null);
        }
    }

    /**
     * Changes the mask view's visibility after a 200 ms delay. true sets it to GONE and false sets
     * it to VISIBLE, and nothing happens when the mask view was not found.
     */
    public void setMaskVisible(final boolean visible) {
        if (maskView != null) {
            maskView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    maskView.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
            }, 200);
        }
    }

    /**
     * Starts real-name verification for a host. When the H5 flag is on, location access is
     * requested first and a browser page opens only once it is granted; a denial shows a toast.
     * Otherwise a dialog offers the native flow, whose helper is created on first use and reused
     * after that.
     */
    public void checkRealNameAndVerify() {
        if (AppConstants.isH5RealNameEnabled()) {
            NetworkHelper.requestLocation(getActivity(), new LocationAdapter.LocationRequestCallback() {
                @Override
                public void onGranted() {
                    FanxingAppFacade.showBrowser(getContext(), "https://h5.zaltatro.com/apps/accountmanager/dist/index.html?type=idcard&from=fx");
                }

                @Override
                public void onDenied() {
                    FxToast.showInfo(getContext(), getContext().getString(com.zaltatro.fanxing.allinone.resource.ResourceIds.StringRes.party_realname_toast), 1);
                }
            });
        } else {
            DialogUtil.showConfirmDialog(getContext(), "",
                    getContext().getString(com.zaltatro.fanxing.allinone.resource.ResourceIds.StringRes.party_realname_dialog_message), "",
                    "", new DialogCallbacks.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                            if (realNameHelper == null) {
                                realNameHelper = new PartyRealNameHelper();
                            }
                            realNameHelper.startRealNameAuth(getActivity());
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Fetches game info and, while the activity is valid, stores it in LiveRoomConfig and applies
     * it with the given mode: 0 for initial, 1 for a socket broadcast, 2 for a changed seat user.
     * Failures are only logged.
     */
    public void requestCommonGameInfo(final int type) {
        PartyRoomProtocolManager.getPlayInfo(new NetworkCallbacks.NetworkCallback<PrCommonGameInfoEntity>() {
            @Override
            public void onSuccess(PrCommonGameInfoEntity data) {
                handleGameInfo(data);
            }

            public void handleGameInfo(PrCommonGameInfoEntity data) {
                if (isActivityInvalid()) {
                    return;
                }
                LiveRoomConfig.setCommonGameInfo(data);
                updateCommonGameInfo(type, data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                Logger.e(TAG, "updateCommonGameInfo onFail：" + errorMessage);
            }

            @Override
            public void onNetworkError() {
                Logger.e(TAG, "updateCommonGameInfo onNetworkError");
            }
        }, getActivity().getClass());
    }

    /**
     * Applies game info to the panel and, depending on the mode, posts it on the bus. A nonzero
     * play type also triggers a business-state fetch, and a web-view game is sent on as message
     * 204001. Missing layout or data returns without any effect.
     */
    private void updateCommonGameInfo(int type, PrCommonGameInfoEntity data) {
        if (infoLayout == null || data == null) {
            return;
        }
        Logger.d(TAG, "updateCommonGameInfo onSuccess:" + data);
        if (!TextUtils.isEmpty(data.playName)) {
            PartyRoomState.setPageTag(data.playName);
        }
        // Mode 2 never posts, and the entity is posted only while the room page is not visible and
        // a game is running (play type nonzero). Mode 1 empties the notice text before posting, so
        // a broadcast refresh does not show the notice again.
        if (type != 2 && !PartyRoomState.getVisible() && data.playType != 0) {
            if (type == 1) {
                data.playNoticeContent = "";
            }
            EventBus2.getInstance().post(data);
            Logger.d(TAG, "updateCommonGameInfo post PrCommonGameInfoEntity:" + data);
        }
        // The layout is updated in every mode, including mode 2 and play type 0, whether or not
        // the entity was posted.
        infoLayout.updateGameInfo(data);
        PartyRoomState.setRetryCount(data.playType);
        if (data.playType != 0) {
            requestPlayBizInfo(LiveRoomConfig.getRoomId());
        }

        if (data.isWebViewCommonGame()) {
            dispatchMessage(createWithObj(204001, data));
        }
    }

    /**
     * Registers this module for socket messages on the new room with an empty command array; the
     * handler below still filters by room id.
     */
    @Override
    public void onRoomChanged(long roomId) {
        super.onRoomChanged(roomId);
        com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager.register(roomId, this, new int[]{});
    }

    /**
     * Handles socket messages for the current room only: a play change schedules a delayed
     * game-info refresh, and a dice status change may show a toast.
     */
    @Override
    public void onMainThreadReceiveMessage(SocketMessage event) {
        if (event == null || event.roomId != LiveRoomConfig.getRoomId()) {
            return;
        }
        Logger.d(TAG, "onMainThreadReceiveMessage event:" + event.toString());
        if (event.cmd == 304726) {
            try {
                JSONObject jObject = new JSONObject(event.content);
                JSONObject contentObj = jObject.optJSONObject("content");
                if (contentObj == null) {
                    return;
                }
                int playType = contentObj.optInt("playType");
                int playStatus = contentObj.optInt("playStatus");
                // Play type 0 or status 6 schedules no refresh. Status 6 also cancels every
                // refresh still queued on the handler, while play type 0 with another status
                // leaves them in place.
                if (playType == 0 || playStatus == 6) {
                    if (playStatus == 6) {
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                } else {
                    //随机延时刷新
                    int maxRandomMs = contentObj.optInt("maxRandomMs");
                    Random random = new Random();
                    // The delay is drawn from 0 up to one less than maxRandomMs, so clients that
                    // receive the same broadcast do not all fetch at once: with 3000 it is 0 to
                    // 2999 ms, and a missing or non-positive value refreshes at once. Each message
                    // queues its own refresh, so several messages before the first delay expires
                    // lead to several fetches.
                    int randomMs = maxRandomMs > 0 ? random.nextInt(maxRandomMs) : 0;
                    Logger.d(TAG , "onMainThreadReceiveMessage delay:" + randomMs);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestCommonGameInfo(1);
                        }
                    }, randomMs);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "onMainThreadReceiveMessage Exception:" + e);
            }
        } else if (event.cmd == 304725) {
            try {
                JSONObject jObject = new JSONObject(event.content);
                JSONObject contentObj = jObject.optJSONObject("content");
                if (contentObj == null) {
                    return;
                }
                int diceStatus = contentObj.optInt("diceStatus");
                Logger.d(TAG, "DICE_GAME_STATUS_CHANGE diceStatus:" + diceStatus);
                if (diceStatus == 2) {
                    FxToast.show(getContext(), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "onMainThreadReceiveMessage Exception:" + e);
            }
        }
    }

    /**
     * Fetches business states for the room and, while the activity is valid and a state list is
     * present, stores them in LiveRoomConfig, merges them into GameBizStates and notifies sibling
     * modules.
     */
    private void requestPlayBizInfo(int starRoomId) {
        GetMicLocationInfoProtocol.getPlayBizInfo(starRoomId, new NetworkCallbacks.NetworkCallback<PrGameBizStateEntity>() {
            @Override
            public void onSuccess(PrGameBizStateEntity data) {
                handleBizState(data);
            }

            public void handleBizState(PrGameBizStateEntity entity) {
                if (isActivityInvalid()) {
                    return;
                }
                if (entity == null || entity.getRoomBizStateList() == null) {
                    return;
                }
                Logger.d(TAG, "requestPlayBizInfo, data = " + entity);
                LiveRoomConfig.setGameBizState(entity);
                GameBizStates.Companion.updateBizStates(entity.getRoomBizStateList());
                notifyBizStateChanged();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isActivityInvalid()) {
                    return;
                }
                Logger.d(TAG, "requestPlayBizInfo, onFail, errorCode =  " + errorCode);
            }

            // Network errors go through onFail with a fixed code and text, so both cases only log.
            @Override
            public void onNetworkError() {
                onFail(600001, "当前没有网络,请检查网络设置");

            }
        }, getActivity().getClass());
    }

    /**
     * Tells every module held by the context holder that implements GameStateCallback that the
     * business states changed; null modules and other modules are skipped.
     */
    private void notifyBizStateChanged() {
        BaseContextHolder holder = getBaseContextHolder();
        if (holder != null && holder.getModules() != null) {
            for (MessageFactory msgObjectFactory: holder.getModules()) {
                if (msgObjectFactory != null && msgObjectFactory instanceof GameStateCallback) {
                    ((GameStateCallback) msgObjectFactory).onStateChange();
                }
            }
        }
    }

    /**
     * Drops queued refreshes and resets shared room state, the seat-id cache and the loaded flag,
     * so a later attach starts as if new: it fetches initial info again and does not compare
     * against old seats.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        mainHandler.removeCallbacksAndMessages(null);
        PartyRoomState.setVisible(false);
        PartyRoomState.setPageTag("");
        kugouIdByLocation.clear();
        initialGameInfoLoaded = false;
    }
}
