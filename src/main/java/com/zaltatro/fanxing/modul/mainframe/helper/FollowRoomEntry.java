/*
 * Opens the live room of a followed anchor from the home-page follow entry, or falls back to a
 * follow popup. onFollowEntryClick sends logged-out users to login; otherwise a config flag
 * chooses between this entry and FollowPopupWindow, and a click statistic is reported on every
 * path. showFollowRooms shows a cancelable loading dialog and fetches up to 100 followed anchors.
 * It keeps those that pass the online, type and room checks and enters a room list positioned at
 * the default anchor; when none qualify, it runs the caller's fallback or shows the popup. The
 * singleton holds the activity, dialog, failure reporter and request handle, and release tears
 * them down.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.adapter.network.entity.ResponseEntity;
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailDelegate;
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailFactory;
import com.zaltatro.fanxing.common.support.MapJsonUtils;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.ui.FollowPopupWindow;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FollowRoomEntry {
    public static boolean isRoomEntryEnabled() {
        return FxConfig.isHomeFollowToRoomEnabled();
    }
    /**
     * Volatile because getInstance uses double-checked locking.
     */
    private static volatile FollowRoomEntry instance;
    private BaseActivity activity;
    private Dialog dialog;
    private RedFailDelegate failView;
    private NetRequestHandle<FollowInfoList> requestHandle;

    private FollowRoomEntry(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Later calls return the existing instance and ignore the activity passed in, until release
     * clears it.
     */
    public static FollowRoomEntry getInstance(BaseActivity activity) {
        if (instance == null) {
            synchronized (FollowRoomEntry.class) {
                if (instance == null) {
                    instance = new FollowRoomEntry(activity);
                }
            }
        }
        return instance;
    }

    public static String getEntrySource() {
        return (isRoomEntryEnabled() ? Source.FX_APP_HOME_TOP_FOLLOW_TO_ROOM : Source.FX_APP_HOME_TOP_FOLLOW).getSource();
    }

    /**
     * Dismissing a showing dialog fires its listener, which already cancels the request; the final
     * cancelRequest covers the case where no dialog was showing.
     */
    public void release() {
        dismissDialog();
        RedFailDelegate failView = this.failView;
        if (failView != null) {
            failView.destroy();
        }
        this.activity = null;
        instance = null;
        cancelRequest();
    }

    /**
     * Hides the badge for zero or negative counts and caps the text: 42 shows "42", and 150 shows
     * "99+".
     */
    public static void setBadgeCount(TextView tv, int count) {
        if (tv == null) {
            return;
        }
        if (count > 0) {
            tv.setVisibility(View.VISIBLE);
            if (count <= 99) {
                tv.setText(String.valueOf(count));
            } else {
                tv.setText("99+");
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public static void onFollowEntryClick(BaseActivity activity, RelativeLayout view) {
        if (!UserSession.hasLoginInfo()) {
            LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 8);
        } else if (isRoomEntryEnabled()) {
            getInstance(activity).show(view, 1);
        } else {
            FollowPopupWindow.getInstance(activity).show(view, 1);
        }
        TreeMap<String, String> map = new TreeMap<>();
        map.put("entry_id", getEntrySource());
        StatisticsReporter.onEvent(activity, "fx3_home_navigation_follow_click", "", "", MapJsonUtils.toJson(map));
    }

    public void show(View anchorView, int followCount) {
        showFollowRooms(anchorView, followCount, null);
    }

    /**
     * The previous failure reporter is destroyed and replaced before the request starts, so the
     * callbacks report to the reporter for this attempt. fallback may be null.
     */
    public void showFollowRooms(final View anchorView, final int followCount, final FollowRoomFallback fallback) {
        showDialog();
        RedFailDelegate failView = this.failView;
        if (failView != null) {
            failView.destroy();
        }
        this.failView = RedFailFactory.obtain().withScene(636632264).withActivity(this.activity).build();
        // Always requests page 1 with pageSize 100, so only the first 100 followed anchors are
        // considered.
        this.requestHandle = HttpClientFactory.newRequest().url("http://follow-api.example/show-focus/json/v2/focus/starFollowList").configKey(HttpUrlKeys.STAR_FOLLOW_LIST).cacheMode(0).withCommonParams().param("kugouId", Long.valueOf(UserSession.getKugouId())).param("page", 1).param("pageSize", 100).execute(new NetworkCallbacks.NetworkCallback<FollowInfoList>() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleFollowList((FollowInfoList) response);
            }

            public void handleFollowList(FollowInfoList entity) {
                // Each callback returns early once the activity is released or finishing, without
                // touching the dialog.
                if (FollowRoomEntry.this.isActivityGone()) {
                    return;
                }
                FollowRoomEntry.this.dismissDialog();
                // A null body is treated as a failure and reported through onFail with its own
                // code and message.
                if (entity == null) {
                    onFail(200002, "数据异常");
                    return;
                }
                if (FollowRoomEntry.this.failView != null) {
                    FollowRoomEntry.this.failView.reportSuccess();
                }
                if (FollowRoomEntry.this.activity.isActivityDestroyed()) {
                    return;
                }
                List<CategoryAnchorInfo> list = entity.list;
                List<CategoryAnchorInfo> validList = new ArrayList<>();
                CategoryAnchorInfo defaultAnchor = null;
                // Keeps anchors that are non-null, not offline, of type 0 and with a positive room
                // id. If several are marked default, the last one wins.
                if (list != null && !list.isEmpty()) {
                    for (CategoryAnchorInfo info : list) {
                        if (info != null && !info.isOffLine() && info.getType() == 0 && info.getRoomId() > 0) {
                            validList.add(info);
                            if (info.isDefault == 1) {
                                defaultAnchor = info;
                            }
                        }
                    }
                }
                // The room list holds every valid anchor and opens at the default's room. With
                // valid anchors A, B and C where only B is the default, B opens; with no default,
                // A opens.
                if (!validList.isEmpty()) {
                    if (defaultAnchor == null) {
                        defaultAnchor = validList.get(0);
                    }
                    MobileLiveRoomListEntity roomListEntity = new MobileLiveRoomListEntity();
                    roomListEntity.setLiveRoomLists(FollowRoomEntry.this.buildRoomList(validList, defaultAnchor));
                    roomListEntity.setCurrentPositionRoom(defaultAnchor.roomId);
                    FALiveRoomRouter.obtain().setLiveRoomListEntity(roomListEntity).setRefer(602).setFAKeySource(Source.FX_APP_HOME_TOP_FOLLOW_TO_ROOM).setIsOfficialChannelRoom(defaultAnchor.isChannelRoom()).setIsHomeRightTopFollowToRoom(true).enter(FollowRoomEntry.this.activity);
                    return;
                }
                // With no valid anchor, a non-null fallback replaces the popup.
                FollowRoomFallback followRoomFallback = fallback;
                if (followRoomFallback != null) {
                    followRoomFallback.onFallback();
                } else {
                    FollowPopupWindow.getInstance(FollowRoomEntry.this.activity).show(anchorView, followCount);
                }
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                if (FollowRoomEntry.this.isActivityGone()) {
                    return;
                }
                FollowRoomEntry.this.dismissDialog();
                if (FollowRoomEntry.this.failView != null) {
                    FollowRoomEntry.this.failView.reportFail(TextUtils.isEmpty(errMsg) ? "进入直播间失败，请检查网络连接" : errMsg);
                }
            }

            @Override
            public void onNetworkError() {
                if (FollowRoomEntry.this.isActivityGone()) {
                    return;
                }
                FollowRoomEntry.this.dismissDialog();
                // A network error marks the reporter before reporting the localized network-error
                // message.
                if (FollowRoomEntry.this.failView != null) {
                    FollowRoomEntry.this.failView.markNetworkError();
                    FollowRoomEntry.this.failView.reportFail(FollowRoomEntry.this.activity.getResources().getString(ResourceIds.Strings.NETWORK_ERROR));
                }
            }
        });
    }

    /**
     * Returns null when either argument is null; otherwise flags every built item as coming from
     * the home follow entry.
     */
    private ArrayList<MobileLiveRoomListItemEntity> buildRoomList(List<CategoryAnchorInfo> anchorInfos, CategoryAnchorInfo defaultAnchor) {
        if (anchorInfos != null && defaultAnchor != null) {
            ArrayList<MobileLiveRoomListItemEntity> roomList = RoomListEntityBuilder.build(anchorInfos, true, defaultAnchor.roomId);
            if (roomList != null && !roomList.isEmpty()) {
                for (MobileLiveRoomListItemEntity entity : roomList) {
                    if (entity != null) {
                        entity.setIsHomeRightFollowToRoom(true);
                    }
                }
            }
            return roomList;
        }
        return null;
    }

    /**
     * Creates the dialog once per singleton and reuses it. Its dismiss listener cancels the
     * pending request, so cancelling the dialog aborts the fetch.
     */
    private void showDialog() {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            this.dialog = new DialogBuilder(this.activity, 636632264).cancelable(true).create();
            Dialog dialog2 = this.dialog;
            if (dialog2 != null) {
                dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog3) {
                        FollowRoomEntry.this.cancelRequest();
                    }
                });
                dialog2.show();
            }
            return;
        }
        dialog.show();
    }

    private void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Clears the handle after cancelling, so a second call does nothing.
     */
    private void cancelRequest() {
        NetRequestHandle<FollowInfoList> netRequestHandle = this.requestHandle;
        if (netRequestHandle != null) {
            netRequestHandle.cancel();
            this.requestHandle = null;
        }
    }

    private boolean isActivityGone() {
        BaseActivity baseActivity = this.activity;
        return baseActivity == null || baseActivity.isFinishing();
    }

    /**
     * Lets a caller replace the default popup when no followed anchor qualifies.
     */
    public interface FollowRoomFallback {
        void onFallback();
    }
}
