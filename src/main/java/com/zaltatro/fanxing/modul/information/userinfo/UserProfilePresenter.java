/*
 * Loads the data a user profile screen shows and carries out follow and unfollow for it, handing
 * every result to the supplied Handler as a numbered message instead of touching views. The
 * constructor fixes which id identifies the user and whether the profile is the signed-in user's
 * own. loadUserInfo then fetches the profile, and its success callback fans out to singer, medal,
 * brand, weekly VIP, like, label, guard and forecast requests, which post their own messages.
 * Several of those requests edit the same GuestUserInfo object and resend it, so the view sees it
 * fill in step by step. Follow state in followed and followInProgress is shared between the status
 * fetch and doFollow.
 */
package com.zaltatro.fanxing.modul.information.userinfo;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.allinone.watch.dynamic.entity.GetDynamicsLikeStatusEntity;
import com.zaltatro.allinone.watch.dynamic.event.ShowMarketGuideEvent;
import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicLikeApi;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowActionProtocol;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.helper.FollowReportHelper;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoWithRepreSongEntity;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.HandlerUtil;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.GuardDetailEntity;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardDetailEntity;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.protocol.BeanFanProtocol;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.OthersLabelEntity;
import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity;
import com.zaltatro.fanxing.allinone.user.protocol.medal.list.MedalContainerProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.GuardDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.LittleGuardCountProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.LittleGuardDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.SingerInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.GuestUserInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowRequest;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastApi;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomFollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHolder;
import com.zaltatro.fanxing.allinone.watch.marketguide.MarketGuideHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.SimpleVipInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager;
import com.zaltatro.fanxing.allinone.watch.push.PushPermissionHelper;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.me.BlueEnterpriseRequest;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.entity.BlueEnterpriseInfo;
import com.zaltatro.fanxing.modul.information.request.PortraitLabelApi;
import com.zaltatro.fanxing.modul.information.request.RecentVisitorReporter;
import com.zaltatro.fanxing.modul.mainframe.entity.UserMedalEntity;
import com.zaltatro.fanxing.modul.setting.entity.FollowSettingEntity;
import com.zaltatro.fanxing.modul.setting.protocol.FollowSettingProtocol;
import com.zaltatro.fanxing.res.ResourceIds;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class UserProfilePresenter {
    private Activity activity;
    private Handler handler;
    private boolean useUserId;
    /**
     * Only one of userId and kugouId is set from the constructor argument for another user's
     * profile; the other stays 0 until onUserInfo copies both from the server reply.
     */
    private long userId;
    private long kugouId;
    private boolean isSelf;
    /**
     * Set while a follow or unfollow request is in flight so doFollow ignores repeated taps; each
     * outcome callback clears it and onFinish clears it again.
     */
    private boolean followInProgress;
    /**
     * Stops a second user-info request while one is pending; every callback clears it before doing
     * anything else, including the retry without cache.
     */
    private boolean loadingUser;
    /**
     * Makes the follow-button-shown statistics event fire at most once per presenter; followLoaded
     * and userLoaded let each of the two places that can send it know whether the other data has
     * arrived.
     */
    private boolean followTracked;
    private boolean followLoaded;
    /**
     * Boxed, starts at false; doFollow reads it to pick follow or unfollow, and it is written by
     * the status fetch, by setFollowed and by a finished follow action.
     */
    private Boolean followed;
    private boolean userLoaded;
    /**
     * Avatar of the viewed user, kept in onUserInfoReady so the push-permission guide shown after
     * a follow can use it.
     */
    private String userLogo;
    /**
     * Last guard count received; failure callbacks resend this value so the view still gets
     * message 7.
     */
    private int guardCount;
    private boolean guardActive;
    private boolean littleGuardActive;
    /**
     * Bits OR-ed into loadFlags as guard requests end: 0x10 little-guard count, 0x100 guard
     * detail, 0x1000 little-guard detail. checkAllLoaded tests only the last two.
     */
    private static int flagLittleGuardCount = 0x10;
    private static int flagGuardDetail = 0x100;
    private static int flagLittleGuardDetail = 0x1000;

    /**
     * Starts at 0 and only ever gains bits in this class.
     */
    private int loadFlags;
    /**
     * When false, onUserInfo skips both the like-status and the label requests.
     */
    private boolean needLikeStatus;
    /**
     * Set after a non-null like-status reply so later loadLikeStatus calls return at once;
     * failures leave it false so a later call asks again.
     */
    private boolean likeChecked;
    /**
     * Tracks time and outcome of the current follow or unfollow; replaced on every doFollow call
     * and ended in exactly one outcome callback.
     */
    private ApmTracker apmTracker;

    public UserProfilePresenter(Activity activity, Handler handler, boolean useUserId, long userId, boolean needLikeStatus) {
        this.useUserId = useUserId;
        // Overwritten in both branches below; a profile counts as one's own only when a session
        // exists and its matching id equals the argument.
        this.isSelf = true;
        this.followed = false;
        this.followTracked = false;
        this.followLoaded = false;
        this.loadFlags = 0;
        this.likeChecked = false;
        this.activity = activity;
        this.handler = handler;
        // The constructor argument is a user id when useUserId is true, otherwise a kugou id.
        if (useUserId) {
            this.userId = userId;
            // With useUserId, the id is compared with UserSession.getUserId(). Otherwise it
            // is compared with the session kugou id.
            this.isSelf = UserSession.hasLoginInfo() && UserSession.getUserId() == this.userId;
        } else {
            this.kugouId = userId;
            this.isSelf = UserSession.hasLoginInfo() && UserSession.getKugouId() == this.kugouId;
        }

        // For one's own profile both ids come from the session, so requests reading either field
        // work before any reply arrives.
        if (this.isSelf) {
            this.userId = UserSession.getUserId();
            this.kugouId = UserSession.getKugouId();
        }
        this.needLikeStatus = needLikeStatus;
    }

    /**
     * Sends a RecentVisitorReporter report for another user's profile with whichever id the
     * constructor chose and the current user source as text; nothing is sent for one's own
     * profile.
     */
    public void loadRelatedUsers() {
        if (isSelf) return;
        RecentVisitorReporter reporter = new RecentVisitorReporter();
        long id = useUserId ? userId : kugouId;
        String userSource = String.valueOf(UserSourceHelper.getUserSource());
        reporter.report(useUserId, id, userSource, null);
    }

    /**
     * Same as loadUserInfo with the given cache choice.
     */
    public void requestUserInfo(boolean useCache) {
        loadUserInfo(useCache);
    }

    /** The related users of the page (its first data). */
    public void requestInitialData() {
        loadRelatedUsers();
    }

    /** The user's labels again, after the user's information changed. */
    public void refreshInformation() {
        loadLabels();
    }

    public void loadUserInfo(boolean useCache) {
        // A pending request or a zero or negative id for the chosen kind makes this a no-op, so no
        // message is sent either.
        if (loadingUser) return;
        if (useUserId && userId <= 0) return;
        if (!useUserId && kugouId <= 0) return;
        loadingUser = true;
        // Cleared so a follow-status reply arriving during the reload does not count the user as
        // loaded for the statistics event.
        userLoaded = false;
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                onUserInfo((GuestUserInfo) response);
            }

            @Override
            public void onNetworkError() {

                if (isFinished()) {
                    return;
                }
                loadingUser = false;
                // A network error sends message 2 with the localized network-error text and does
                // not retry.
                String msg = getActivity().getString(ResourceIds.string.network_error);
                HandlerUtil.sendMessage(handler, 2, msg);
            }

            @Override
            public void onFail(Integer error, String msg) {

                if (isFinished()) {
                    return;
                }
                // Cleared before the retry so the guard at the top of loadUserInfo does not stop
                // the recursive call; a non-cache failure ends with message 1.
                loadingUser = false;
                // 缓存结果失败时，不使用缓存重新请求
                if (isFromCache()) {
                    loadUserInfo(false);
                } else {
                    HandlerUtil.sendMessage(handler, 1, "加载失败");
                }
            }

            public void onUserInfo(GuestUserInfo user) {
                if (isFinished()) {
                    return;
                }
                loadingUser = false;
                // A null reply counts as failure and sends message 1 with the same text as onFail.
                if (user == null) {
                    HandlerUtil.sendMessage(handler, 1, "加载失败");
                } else {
                    userLoaded = true;
                    // Both ids are taken from the reply before any follow-up request starts,
                    // because follow status, follow settings and labels read these fields rather
                    // than the reply.
                    kugouId = user.getKugouId();
                    userId = user.getUserId();
                    SingerInfoEntity forecast = user.getSingerInfo();
                    // Only a singer with a positive singerId takes the extra singer request;
                    // onUserInfoReady then runs from that request's success or failure callback
                    // instead of here, so the follow requests and message 3 wait for it.
                    boolean hasSinger = forecast != null && forecast.singerId > 0;
                    if (hasSinger) {
                        loadSingerInfo(user);
                    } else {
                        onUserInfoReady(user);
                    }
                    loadMedals(user);
                    loadLightMedals(user);
                    loadBrandInfo(user);
                    loadWeekVip(user);
                    // Labels are requested only on this path, so a presenter built with
                    // needLikeStatus false never loads them through loadUserInfo.
                    if (needLikeStatus) {
                        loadLikeStatus(user.getKugouId());
                        loadLabels();
                    }
                    // Guard requests run only for users with a room; without one loadFlags gets no
                    // guard-detail bits and message 9 is never sent.
                    if (user.getRoomId() > 0) {
                        loadGuardCount(user);
                        loadGuardDetail(user.getKugouId());
                        loadLittleGuardDetail(user.getKugouId());
                    }
                    loadLiveForecast(kugouId, user.getRoomId());

                    // Message 4 goes out once the follow-up requests have been started, without
                    // waiting for any of their replies.
                    HandlerUtil.sendMessage(handler, 4, user);

                }
            }

        };

        GuestUserInfoProtocol request = new GuestUserInfoProtocol(getActivity());
        request.requestUserInfo(useUserId, useCache, useUserId ? userId : kugouId, networkCallback);
    }

    public void loadLikeStatus(long kugouId) {
        // One successful check per presenter; message 16 is sent only when the reply's value is 1,
        // and failures send nothing.
        if (likeChecked) return;
        DynamicLikeApi.fetchLikeStatus(kugouId, new RequestCallback<GetDynamicsLikeStatusEntity>() {
            @Override
            public void onSuccess(GetDynamicsLikeStatusEntity response) {
                onLikeStatus(response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }

            public void onLikeStatus(GetDynamicsLikeStatusEntity entity) {
                if (isFinished()) return;
                if (entity != null) {
                    likeChecked = true;
                    if (entity.value == 1) {
                        HandlerUtil.sendMessage(handler, 16);
                    }
                }
            }
        });
    }

    /**
     * Own profile uses the simple-label call without an id; others use kugouId, which
     * loadOthersLabels skips while it is still 0.
     */
    public void loadLabels() {
        if (isSelf) {
            loadSelfLabels();
        } else {
            loadOthersLabels(kugouId);
        }
    }

    public void loadSelfLabels() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        PortraitLabelApi.showSimpleLabels(getActivity().getClass(), new RequestCallback<List<LabelEntity>>() {
            @Override
            public void onSuccess(List<LabelEntity> response) {
                onLabels(response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }

            // The list is forwarded as message 14 as received, null included; failures send
            // nothing.
            public void onLabels(List<LabelEntity> list) {
                if (isFinished()) return;
                HandlerUtil.sendMessage(handler, 14, list);
            }
        });
    }

    private void loadOthersLabels(long kugouId) {
        // Called with 0 before the user is known; such a call makes no request.
        if (kugouId <= 0) return;
        PortraitLabelApi.showOtherLabels(getActivity().getClass(), kugouId, new RequestCallback<OthersLabelEntity>() {
            @Override
            public void onSuccess(OthersLabelEntity response) {
                onOthersLabels(response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }

            // Only a non-null reply is sent as message 15.
            public void onOthersLabels(OthersLabelEntity entity) {
                if (isFinished()) return;
                if (entity != null) {
                    HandlerUtil.sendMessage(handler, 15, entity);
                }
            }
        });
    }

    /**
     * Adds the brand name and blue-enterprise tag to the shared user object and resends it as
     * message 3.
     */
    private void loadBrandInfo(final GuestUserInfo user) {
        if (user == null) {
            return;
        }
        BlueEnterpriseRequest request = new BlueEnterpriseRequest();
        request.load(user.getKugouId(), new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                onBrandInfo((BlueEnterpriseInfo) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }

            public void onBrandInfo(BlueEnterpriseInfo entity) {
                if (isFinished() || entity == null) {
                    return;
                }
                user.setBrandName(entity.getBandName());
                // Status 1 turns the tag on and any other status turns it off, while the brand
                // name is copied in both cases.
                user.setShowBlueEnterpriseTag(entity.getStatus() == 1);
                notifyUserInfo(user);
            }
        });
    }

    private void loadLiveForecast(long targetKugouId, int roomId) {
        // The Activity class is passed when an Activity exists, otherwise null.
        LiveForecastApi.requestForecast(targetKugouId, roomId, getActivity() != null ? getActivity().getClass() : null, new RequestCallback<LiveForecastInfo>() {
            @Override
            public void onSuccess(LiveForecastInfo response) {
                onLiveForecast(response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }

            // Every successful reply, null included, is sent as message 12; failures send nothing.
            public void onLiveForecast(LiveForecastInfo info) {
                HandlerUtil.sendMessage(handler, 12, info);

            }
        });
    }

    /**
     * The parameter is the profile user; the reply decides whether its short-video master tag is
     * shown.
     */
    private void loadMedals(final GuestUserInfo forecast) {
        if (forecast == null) return;
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://api.service.example/fxservice/userspace/getMedalList")
                .configKey(ApiPaths.MEDAL_LIST)
                .param("source", "1")
                .param("userId", String.valueOf(forecast.getUserId()))
                .param("kugouId", String.valueOf(forecast.getKugouId()))
                .param("appid", String.valueOf(CommonConstants.clientVersion))
                .param("deviceId", LiveDelegateHolder.getDelegate().getFxDeviceId())
                .execute(new ListCallback<UserMedalEntity>() {
                    @Override
                    public void onListSuccess(List<UserMedalEntity> list) {
                        if (isFinished()) {
                            return;
                        }
                        // Example: medal ids [4, 1] turn the tag on at the second entry; [4] or an
                        // empty list turn it off. Message 3 follows either way.
                        if (list == null || list.isEmpty()) {
                            forecast.setShowSvMasterTag(false);
                        } else {
                            boolean hasMedal = false;
                            for (UserMedalEntity medal : list) {
                                if (medal.medalId == 1) {
                                    hasMedal = true;
                                    break;
                                }
                            }
                            if (hasMedal) {
                                forecast.setShowSvMasterTag(true);
                            } else {
                                forecast.setShowSvMasterTag(false);
                            }
                        }
                        notifyUserInfo(forecast);
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        if (isFinished()) {
                            return;
                        }
                        // A failed reply turns the tag off and resends the user, while a network
                        // error changes nothing and sends nothing.
                        forecast.setShowSvMasterTag(false);
                        notifyUserInfo(forecast);
                    }

                    @Override
                    public void onNetworkError() {

                    }
                });
    }

    /**
     * A missing Activity is treated like a finishing one; callbacks use this to drop replies for a
     * closed screen.
     */
    private boolean isFinished() {
        return getActivity() == null || getActivity().isFinishing();
    }

    private void notifyUserInfo(final GuestUserInfo forecast) {
        // Message 3 carries the same GuestUserInfo each time, so the view re-reads fields already
        // filled in by earlier replies.
        HandlerUtil.sendMessage(handler, 3, forecast);
    }

    private void loadWeekVip(final GuestUserInfo forecast) {
        // Copies the weekly VIP level into the user and resends it; onNetworkError routes to
        // onFail, which does nothing, so failures leave the level unchanged and send no message.
        HttpClientFactory.platformRequest()
                .get()
                .configKey(new FxConfigKey("api.fx.platform_vip.week_vip_info_simple"))
                .url("https://api.service.example/platform_vip/weekvip/vipInfoSimple")
                .param("kugouId", forecast.getKugouId())
                .execute(new NetworkCallback<SimpleVipInfo>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onVipInfo((SimpleVipInfo) response);
                    }

                    @Override
                    public void onNetworkError() {
                        onFail(0, "");
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {

                    }

                    public void onVipInfo(SimpleVipInfo info) {
                        if (isFinished() || info == null) {
                            return;
                        }
                        forecast.setWeekVipLevel(info.level);
                        notifyUserInfo(forecast);
                    }
                });

    }

    private void loadLightMedals(final GuestUserInfo forecast) {
        // Stores the number of lit medals in the user as a light-medal count and resends the user
        // as message 3.
        new MedalContainerProtocol(getActivity()).requestMedals(forecast.getUserId(), new RequestCallback<MedalContainerEntity>() {
            @Override
            public void onSuccess(MedalContainerEntity response) {
                onMedalContainer(response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isFinished()) {
                    return;
                }
                // A failure stores 0, while a reply whose two lists are both empty stores -1, so
                // the two cases stay apart.
                forecast.setLightMedalCount(0);
                notifyMedalCount();
            }

            @Override
            public void onNetworkError() {
                this.onFail(100000, null);
            }

            public void onMedalContainer(MedalContainerEntity entity) {
                if (isFinished()) {
                    return;
                }
                // Example: star medals lit 1, 0, 1 and an empty user list give 2; both lists null
                // or empty give -1; a null reply gives 0.
                int count = 0;
                if (entity != null) {
                    count += countMedals(entity.starMedalList);
                    count += countMedals(entity.userMedalList);
                }
                if (entity != null && (entity.userMedalList == null || entity.userMedalList.size() <= 0)
                        && (entity.starMedalList == null || entity.starMedalList.size() <= 0)) {
                    count = -1;
                }
                forecast.setLightMedalCount(count);
                notifyMedalCount();
            }

            private int countMedals(List<MedalEntity> medals) {
                // Counts non-null entries whose medallight is 1; walking backwards does not change
                // the count, e.g. flags [1, 0, 1] give 2.
                int count = 0;
                if (medals == null || medals.isEmpty()) {
                    return 0;
                }

                for (int i = medals.size() - 1; i >= 0; i--) {
                    if (medals.get(i) != null && medals.get(i).medallight == 1) {
                        count++;
                    }
                }
                return count;
            }

            private void notifyMedalCount() {
                // Same message as notifyUserInfo: 3 with the shared user object.
                HandlerUtil.sendMessage(handler, 3, forecast);
            }
        });
    }


    /**
     * Runs once the profile, and singer details when requested, are in place. For another user it
     * starts the follow-status fetch and keeps the avatar; follow settings are fetched for every
     * profile, own included.
     */
    private void onUserInfoReady(GuestUserInfo forecast) {
        if (!isSelf) {
            loadFollowStatus();
            if (forecast != null) {
                userLogo = forecast.getUserLogo();
            }
        }
        loadFollowSettings();
        HandlerUtil.sendMessage(handler, 3, forecast);
        // This and the follow-status callback both try to send the event; whichever finds the
        // other data loaded sends it, and followTracked stops the second.
        if (!isSelf && !followTracked && followLoaded && !followed) {
            followTracked = true;

            StatisticsReporter.onEvent(activity, "fx3_userinfomation_page_follow_btn_show", this.userId + "#" + this.kugouId);

        }
    }

    /**
     * Merges singer details into the user's SingerInfoEntity, then continues with onUserInfoReady;
     * failures also continue, with the user unchanged.
     */
    private void loadSingerInfo(final GuestUserInfo user) {
        SingerInfoProtocol singer = new SingerInfoProtocol(getActivity());
        singer.requestSingerInfo(user.getUserId(), user.getKugouId(), new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                onSingerInfo((SingerInfoWithRepreSongEntity) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isFinished()) {
                    return;
                }
                onUserInfoReady(user);
            }

            @Override
            public void onNetworkError() {
                if (isFinished()) {
                    return;
                }
                onUserInfoReady(user);
            }

            public void onSingerInfo(SingerInfoWithRepreSongEntity entity) {
                if (isFinished()) {
                    return;
                }
                SingerInfoEntity info = user.getSingerInfo();
                if (info == null) {
                    // A user without singer info gets a fresh entity so the merged fields have
                    // somewhere to go.
                    info = new SingerInfoEntity();
                }
                // Verification text and intro are replaced only by non-empty values, so existing
                // text survives an empty reply.
                if (!TextUtils.isEmpty(entity.authInfo)) {
                    info.verifyMsg = entity.authInfo;
                }
                if (!TextUtils.isEmpty(entity.intro)) {
                    info.intro = entity.intro;
                }
                // Representative song and avatar are always replaced; a reply without authorImage
                // leaves an empty avatar string.
                info.repreSong = entity.repreSong;
                info.sizable_avatar = entity.authorImage != null ? entity.authorImage.sizable_avatar : "";
                user.setSingerInfo(info);
                onUserInfoReady(user);
            }
        });
    }

    public void loadFollowStatus() {
        // Without a login nothing is fetched and followLoaded keeps its previous value.
        if (!UserSession.hasLoginInfo()) return;
        followLoaded = false;
        FollowRequest follow = new FollowRequest(getActivity());
        // Uses the userId field, which onUserInfo has already filled from the server reply by the
        // time onUserInfoReady calls this.
        follow.fetchFollowState(userId, new NetworkCallback<FollowEntity>() {

            @Override
            public void onSuccess(BaseResponse response) {
                onFollowEntity((FollowEntity) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }

            public void onFollowEntity(FollowEntity entity) {
                // A null reply is ignored, so followed and followLoaded stay as they were.
                if (entity == null) return;
                followed = entity.isFollow == 1;
                // Message 5 with first argument 0 marks a fetched state; finishFollow sends 1 for
                // a change made by the user.
                HandlerUtil.sendMessage(handler, 5, 0, 0, followed);
                followLoaded = true;

                if (userLoaded && !followTracked && !followed) {
                    followTracked = true;

                    StatisticsReporter.onEvent(activity, "fx3_userinfomation_page_follow_btn_show", userId + "#" + kugouId);
                }
                // The follow tip is considered only when the viewer does not yet follow this user.
                if (!followed) {
                    showFollowTip(false);
                }
            }

        });
    }

    /**
     * Lets the screen correct the state so the next doFollow picks the right action.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void loadFollowSettings() {
        FollowSettingProtocol request = new FollowSettingProtocol(getActivity());
        // Queries the follow and fans list visibility for the profile's kugouId.
        request.queryFollowSettings(kugouId, new RequestCallback<FollowSettingEntity>() {
            @Override
            public void onSuccess(FollowSettingEntity response) {
                onFollowSettings(response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }

            public void onFollowSettings(FollowSettingEntity entity) {
                if (entity == null) return;

                boolean showFollow = entity.isShowFollowList == 1;
                boolean showFans = entity.isShowFansList == 1;

                // Only for one's own profile are the flags stored in FollowListHelper; messages 10
                // and 13 are sent in every case.
                if (kugouId == UserSession.getKugouId()) {
                    FollowListHelper.setShowFollowList(showFollow);
                    FollowListHelper.setShowFansList(showFans);
                }

                HandlerUtil.sendMessage(handler, 10, showFollow);
                HandlerUtil.sendMessage(handler, 13, showFans);
            }
        });
    }

    public void toggleFollow(Long userId, String source, int roomId, long sessionId, boolean autoFollow) {
        // Without a login the login screen is opened and the click is reported, but no follow
        // request is made.
        if (!UserSession.hasLoginInfo()) {
            LiveDelegateHolder.getDelegate().startLogin(getActivity());
            FollowReportHelper.reportFollowClick("profilepg_btn", roomId);
            return;
        }
        doFollow(userId, source, roomId,sessionId, autoFollow);
    }

    /**
     * Follows when followed is false and unfollows when it is true; the result updates followed
     * and notifies the view and other listeners through finishFollow.
     */
    private void doFollow(long targetId, final String source, final int roomId, final long sessionId, final boolean autoFollow) {
        if (followInProgress) return;
        followInProgress = true;
        // Example: followed false gives action 1 (follow); followed true gives 0 (unfollow).
        final int action = followed ? 0 : 1;
        final FollowParam followParam;

        if (action == 1) {
            apmTracker = new ApmTracker(ApmDataEnum
                    .APM_DO_FOLLOW_TIME,ApmDataEnum.APM_DO_FOLLOW_RATE);
        } else {
            apmTracker = new ApmTracker(ApmDataEnum
                    .APM_DO_CANCEL_FOLLOW_TIME,ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
        }
        // Every follow action is tracked under type 99, with separate time and rate keys for
        // follow and unfollow.
        apmTracker.setType(String.valueOf(99));
        apmTracker.start();

        FollowParamP3Extend followParamP3Extend = new FollowParamP3Extend();
        followParam = new FollowParam();
        // The parameter object always carries source "profilepg_btn"; the source argument goes to
        // requestFollow separately.
        followParam.setSource("profilepg_btn");
        followParam.setRoomRecomJson(FollowBiHelper.getRoomRecomJson());
        followParam.setBiP3(FollowBiHelper.getBiP3(followParamP3Extend));
        followParam.setAutoFollow(autoFollow);
        followParam.setFxFollowBiP3Entity(new FxFollowBiP3Entity(sessionId));

        FollowActionProtocol appFollow = new FollowActionProtocol(getActivity());
        // The request receives the presenter's userId field and the target id as separate
        // arguments.
        appFollow.requestFollow(activity, userId, action, targetId, source, followParam, new StringCallback() {

            @Override
            public void onSuccess(String response) {
                followInProgress = false;

                if (apmTracker != null) {
                    apmTracker.setSuccess(true);
                    apmTracker.end();
                }
                finishFollow();
                if (action == 1) {
                    // The push guide is tried only in app type zero with a room; the success toast
                    // appears when that is skipped or the guide is not shown, and its text depends
                    // on whether a room exists.
                    if (!AdapterProvider.isAppTypeZero() || roomId <= 0 || !PushPermissionHelper.tryShowGuide(getActivity(), userLogo)) {
                        FxToast.show(getActivity(), ViewVisibilityUtil.getString(roomId > 0 ? ResourceIds.string.follow_success_live : ResourceIds.string.follow_success), 1);
                    }
                    // When an open live room belongs to this same user, the room is told about the
                    // follow too.
                    if (!LiveRoomHolder.isNoRoom() && LiveRoomHolder.getUserId() == userId) {
                        EventBus.getDefault().post(new LiveRoomFollowEvent(0, 1));
                    }
                } else {
                    FxToast.show(getActivity(), ViewVisibilityUtil.getString(ResourceIds.string.unfollow_success), 1);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                followInProgress = false;
                if (apmTracker != null) {
                    apmTracker.setSuccess(false);
                    // A missing error code is recorded as 200001 so the tracker always gets a
                    // number.
                    if (errorCode == null) {
                        apmTracker.setError(getErrorType(), "01", 200001);
                    } else {
                        apmTracker.setError(getErrorType(), "01", errorCode);
                    }
                    apmTracker.end();
                }
                // Applies only to follows; the tracker has already been ended as a failure, but
                // the toast and finishFollow run as on success.
                if (action == 1 && errorCode != null && errorCode == 1111015) {
                    // 该错误码按关注成功处理
                    FxToast.show(getActivity(), ViewVisibilityUtil.getString(roomId > 0 ? ResourceIds.string.follow_success_live : ResourceIds.string.follow_success), 1);
                    finishFollow();
                } else {
                    FxToast.show(getActivity(), FollowListHelper.getFollowFailMessage(action == 1, errorMsg), 1);
                }

            }

            @Override
            public void onNetworkError() {
                followInProgress = false;
                if (apmTracker != null) {
                    apmTracker.setSuccess(false);
                    // Network errors are recorded with code 100000, the same number
                    // loadLightMedals passes for its network errors.
                    apmTracker.setError(getErrorType(), "01", 100000);
                    apmTracker.end();
                }
                // 自动关注时不提示网络错误
                if (!autoFollow) {
                    // The toast text depends on whether the failed action was a follow or an
                    // unfollow.
                    if (action == 1) {
                        FxToast.show(getActivity(), "关注失败，请检查网络连接", 1);
                    } else {
                        FxToast.show(getActivity(), "取消关注失败，请检查网络连接", 1);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the flag again, so it is released whichever outcome callback ran.
                followInProgress = false;
            }

            private void finishFollow() {
                // followed now mirrors the action just completed, so the next doFollow reverses
                // it.
                followed = action == 1;
                UserInfoStaticsUtil.reportFollowResult(followed, sessionId);
                HandlerUtil.sendMessage(handler, 5, 1, 0, followed);
                // The follow-success report and the market guide event are tied to a new follow of
                // a user with a room.
                if (followed && roomId > 0) {
                    if (followParam != null) {
                        //关注成功，上报
                        FollowReportHelper.reportFollowSuccess(followParam.getSource(), followParam.isAutoFollow(), followParam.getFxFollowBiP3Entity());
                    }
                    if (MarketGuideHelper.shouldShowGuide()) {
                        EventBus.getDefault().post(new ShowMarketGuideEvent());
                    }
                }

                // FollowChangeEvent is posted for both follow and unfollow, with the action and
                // the presenter's userId.
                EventBus.getDefault().post(new FollowChangeEvent(action, userId));
                trackFollowResult(action);
            }
        });
    }

    /**
     * 关注结果统计
     *
     * @param action 1.关注  0.取消关注
     */
    private void trackFollowResult(int action) {
        if (action == 1) {
            StatisticsReporter.onEvent(getActivity(), "fx2_other_info_follow_success");
        } else {
            StatisticsReporter.onEvent(getActivity(), "fx2_other_info_unfollow_success");
        }
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * Overrides the constructor's decision; later loadLabels, onUserInfoReady and loadRelatedUsers
     * calls follow the new value.
     */
    public void setSelf(boolean self) {
        this.isSelf = self;
    }

    /**
     * Sends the guard count as message 7; users without a room are skipped, as onUserInfo already
     * checks before calling.
     */
    public void loadGuardCount(UserEntity user) {
        if (user == null) {
            return;
        }
        if (user.getRoomId() <= 0) {
            return;
        }
        // Which backend supplies the count is chosen per call by ChatStatHelper.
        if (ChatStatHelper.useNewFansProtocol()) {
            NewFansProtocolManager.requestFansCount(user.getKugouId(), new JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    if (response == null) {
                        onFail(-1, "");
                        return;
                    }
                    // optInt yields 0 when "count" is missing; a null response goes through onFail
                    // and resends the previous count.
                    guardCount = response.optInt("count");
                    HandlerUtil.sendMessage(handler, 7, guardCount);
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    HandlerUtil.sendMessage(handler, 7, guardCount);
                }

                @Override
                public void onNetworkError() {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    HandlerUtil.sendMessage(handler, 7, guardCount);
                }
            });
        } else {
            LittleGuardCountProtocol request = new LittleGuardCountProtocol(getActivity());
            request.requestCount(user.getKugouId(), new NetworkCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    onLittleGuardCount((LittleGuardCountEntity) response);
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    // The little-guard-count bit is recorded on every outcome but does not take
                    // part in checkAllLoaded.
                    loadFlags |= flagLittleGuardCount;
                    HandlerUtil.sendMessage(handler, 7, guardCount);
                }

                @Override
                public void onNetworkError() {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    loadFlags |= flagLittleGuardCount;
                    HandlerUtil.sendMessage(handler, 7, guardCount);
                }

                public void onLittleGuardCount(LittleGuardCountEntity entity) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    // The bit is set before the null check, so a null reply also counts as
                    // finished and resends the old count.
                    loadFlags |= flagLittleGuardCount;
                    if (entity == null) {
                        onFail(-1, "");
                        return;
                    }
                    guardCount = entity.count;
                    HandlerUtil.sendMessage(handler, 7, guardCount);
                }
            });
        }
    }

    /**
     * Decides whether the user currently has an active guard and marks the guard-detail bit for
     * checkAllLoaded.
     */
    private void loadGuardDetail(long kugouId) {
        // An invalid id still marks the bit and checks at once, so message 9 can go out when the
        // other detail finishes.
        if (kugouId <= 0) {
            loadFlags |= flagGuardDetail;
            checkAllLoaded();
            return;
        }
        GuardDetailProtocol protocol = new GuardDetailProtocol(getActivity());
        protocol.requestDetail(false, kugouId, new BeanFanProtocol.ResultCallback<GuardDetailEntity>() {
            @Override
            public void onNetworkError() {
                loadFlags |= flagGuardDetail;
                checkAllLoaded();
            }

            @Override
            public void onFail(int errCode, String msg) {
                loadFlags |= flagGuardDetail;
                checkAllLoaded();
            }

            @Override
            public void onSuccess(GuardDetailEntity entity, long serverTime) {
                if (getActivity().isFinishing()) {
                    return;
                }
                // A null entity leaves the bit unset, so message 9 cannot be sent from this reply.
                if (entity != null) {
                    loadFlags |= flagGuardDetail;
                    entity.currentTime = serverTime;
                    // Compared against the server time passed with the reply; e.g. endTime 500
                    // with serverTime 400 is active, with serverTime 600 it is not.
                    guardActive = entity.endTime >= entity.currentTime;
                    checkAllLoaded();
                }
            }
        });
    }

    /**
     * The request is for the signed-in viewer against this user, so a missing login or invalid
     * target marks the bit without asking.
     */
    private void loadLittleGuardDetail(long kugouId) {
        long myKugouId = UserSession.getKugouId();
        if (myKugouId <= 0 || kugouId <= 0) {
            loadFlags |= flagLittleGuardDetail;
            checkAllLoaded();
            return;
        }
        LittleGuardDetailProtocol protocol = new LittleGuardDetailProtocol(getActivity());

        protocol.requestDetail(false, myKugouId, kugouId, new BeanFanProtocol.ResultCallback<LittleGuardDetailEntity>() {
            @Override
            public void onNetworkError() {
                loadFlags |= flagLittleGuardDetail;
                checkAllLoaded();
            }

            @Override
            public void onFail(int errCode, String msg) {
                loadFlags |= flagLittleGuardDetail;
                checkAllLoaded();
            }

            @Override
            public void onSuccess(LittleGuardDetailEntity entity, long serverTime) {
                if (getActivity().isFinishing()) {
                    return;
                }
                if (entity != null) {
                    loadFlags |= flagLittleGuardDetail;
                    // endTime arrives in seconds and is scaled to milliseconds for the device
                    // clock; e.g. 10 becomes 10000 ms.
                    long endTime = entity.endTime * 1000L;
                    long currentTime = System.currentTimeMillis();
                    boolean notExpired = endTime >= currentTime;
                    // Active needs status 1 and an end time not yet passed.
                    littleGuardActive = entity.status == 1 && notExpired;
                    checkAllLoaded();
                }
            }
        });
    }

    private void checkAllLoaded() {
        // 守护详情与小守护详情都已返回时通知
        if (loadFlags == (flagGuardDetail | loadFlags | flagLittleGuardDetail)) {
            HandlerUtil.sendMessage(handler, 9);
        }
    }


    private void showFollowTip(boolean hidePush) {
        // Message 11 is sent when FollowReportHelper allows the tip for this button source, the
        // current live room id and the hide-push flag.
        if (FollowReportHelper.shouldShowFollowTip("profilepg_btn", LiveRoomConfig.getRoomId(), hidePush)) {
            HandlerUtil.sendMessage(handler, 11);
        }
    }


}
