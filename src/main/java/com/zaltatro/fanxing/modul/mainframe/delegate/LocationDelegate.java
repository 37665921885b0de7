/*
 * Runs location for a list page. It checks whether location is enabled, asks for permission, runs
 * a one-shot request on the shared LiveHallLocationManager, and switches between an error view and
 * a reject prompt. attachView finds the views that refresh2 and requestLocation use, so it must
 * run before them. The host reports cached-location state, gives a status for the loading view,
 * and gets onLocateRefresh when a location is already available, while the state listener hears
 * start, success and failure. A valid fix sets located, stores the location with a trailing 市
 * dropped from the city, and posts a SwitchTabEvent for the 附近 tab.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.StoragePermissionCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.LocationPermissionHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager;
import com.zaltatro.fanxing.allinone.watch.redloading.ui.FACommonErrorViewStyle1;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;
import com.zaltatro.fanxing.modul.mainframe.event.SwitchTabEvent;

import de.greenrobot.event.EventBus;

public class LocationDelegate extends BaseActivityPresenter implements View.OnClickListener {
    private Button authorizeButton;//位置权限相关 -- 去打开或授权
    private FACommonErrorViewStyle1 errorView;//定位失败或者正在定位。当定位失败的时候显示提示信息
    private View rejectContainer;//定位失败提示。可能当前用户拒绝授权位置权限，提示用户手动授权

    /**
     * Makes a second requestPermission call ignored while one is pending; both outcomes reset it.
     */
    private boolean permissionRequesting = false;
    private LiveHallLocationManager locationTask;
    private LocateHost host;
    private LocationTask.LocationInfo locationInfo;

    /**
     * Seeded from the manager at construction, set on a valid fix and cleared on error; refresh2
     * uses it to decide whether to locate again.
     */
    private boolean located;

    private LocateStateListener stateListener;

    public LocationDelegate(Activity activity, LocateHost host, LocateStateListener listener) {
        super(activity);
        locationTask = LiveHallLocationManager.getInstance(activity);
        this.host = host;
        this.stateListener = listener;
        this.located = locationTask.hasLocated();
    }

    public void attach(View view) {
        attachView(view);
    }

    public void startLocate(boolean force) {
        refresh2(force);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        errorView = (FACommonErrorViewStyle1) view.findViewById(R.id.fx_id_livehall_tab_samecity_locate_err);
        errorView.setOnClickListener(this);
        rejectContainer = view.findViewById(R.id.fx_id_livehall_tab_samecity_locate_reject);
        authorizeButton = (Button) rejectContainer.findViewById(R.id.fx_locate_open_authorization);
        authorizeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tapping the error view hides both prompts and retries.
        if (viewId == R.id.fx_id_livehall_tab_samecity_locate_err) {
            errorView.setVisibility(View.GONE);
            rejectContainer.setVisibility(View.GONE);
            requestLocation();
        } else if (viewId == R.id.fx_locate_open_authorization) {
            // With location enabled the button opens the system location settings and records
            // that; otherwise it asks for the permission.
            if (isLocationEnabled()) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getHostContext().startActivity(intent);
                LocationPermissionHelper.markSettingsOpened(activity);
            } else {
                requestPermission();
            }
        }
    }

    public void refresh2(boolean force) {
        // 无缓存位置且定位未开启时：force 则申请定位权限，否则走定位流程
        if (!host.hasCachedLocation() && !isLocationEnabled()) {
            if (force) {
                requestPermission();
            } else {
                requestLocation();
            }
            return;
        }

        Logger.debug("near-LbsUiDelegate", "refresh() is call");

        // 无缓存位置且尚未定位成功，则重新定位
        if (!host.hasCachedLocation() && !located) {
            requestLocation();
            return;
        }
        // Reached when a cached location exists or a fix already succeeded, so the host reloads
        // without a new request.
        errorView.setVisibility(View.GONE);
        rejectContainer.setVisibility(View.GONE);
        host.onLocateRefresh();
    }

    /** 回到页面时：先前因定位未开而提示过，现在已开启（如从系统设置回来），则重新定位 */
    public void onTabVisible() {
        if (rejectContainer != null && rejectContainer.getVisibility() == View.VISIBLE && isLocationEnabled()) {
            rejectContainer.setVisibility(View.GONE);
            requestLocation();
        }
    }

    public boolean isLocationEnabled() {
        return LocationPermissionHelper.isEnabled(getHostContext());
    }

    private void requestLocation() {
        if (isHostInvalid()) {
            return;
        }

        // With location off, no request is made: the reject prompt appears and failure is
        // reported.
        if (!isLocationEnabled()) {
            rejectContainer.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            if (stateListener != null) {
                stateListener.onLocateFailed();
            }
            return;
        }

        // The manager is fetched again if it has gone null.
        if (locationTask == null) {
            locationTask = LiveHallLocationManager.getInstance(getHostActivity());
        }
        if (stateListener != null) {
            stateListener.onLocateStart();
        }
        errorView.setVisibility(View.GONE);
        rejectContainer.setVisibility(View.GONE);
        // The listener removes itself on its first callback, so each request handles at most one
        // result. It is registered before startLocate, so even a result delivered during that call
        // is caught.
        locationTask.addListener(new LocationTask.LocationListener() {
            @Override
            public void onLocationReceived(LocationTask.LocationInfo locationInfo, int clientCode) {
                locationTask.removeListener(this);
                if (isHostInvalid()) {
                    return;
                }

                // Reads the manager's current info rather than the callback argument; an invalid
                // fix is handled exactly like onLocationError(false).
                saveLocation(locationTask.getLocationInfo());
                if (!isValidLocation(LocationDelegate.this.locationInfo)) {
                    onLocationError(false);
                } else {
                    located = true;
                    errorView.onLoadSuccess();
                    postNearbyEvent(LocationDelegate.this.locationInfo);
                    if (stateListener != null) {
                        stateListener.onLocateSuccess();
                    }
                }
            }

            @Override
            public void onLocationError(boolean refresh) {
                if (isHostInvalid()) {
                    locationTask.removeListener(this);
                    return;
                }

                locationTask.removeListener(this);
                located = false;
                if (stateListener != null) {
                    stateListener.onLocateFailed();
                }
                // An enabled service with refresh false means the fix itself failed, so the error
                // view shows the failure message. Otherwise the reject prompt returns and the
                // error view is reset.
                if (isLocationEnabled() && !refresh) {
                    rejectContainer.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    errorView.showError(R.drawable.fa_pub_img_status_noposition, getHostContext().getString(R.string.fx_locate_fail));
                } else {
                    rejectContainer.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    errorView.reset();
                }
            }
        });

        // Loading starts only after the listener is in place.
        errorView.startLoading(host.getLocateStatus());
        locationTask.startLocate();
    }

    private void postNearbyEvent(LocationTask.LocationInfo locationInfo) {
        if (locationInfo == null) {
            return;
        }

        SwitchTabEvent event = new SwitchTabEvent();
        // Asks for a switch to the tab named 附近 once a valid fix exists.
        event.setTabName("附近");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (errorView != null) {
            errorView.reset();
        }
    }

    private void requestPermission() {
        if (isHostInvalid()) {
            return;
        }
        if (permissionRequesting) {
            return;
        }
        permissionRequesting = true;
        PermissionHelper.requestLocationPermission(getHostContext(), getHostContext().getString(R.string.permission_denied_location), new StoragePermissionCallback() {
            @Override
            public void onGranted() {
                // Granted or denied, location is retried; if it is still off, requestLocation
                // shows the reject prompt.
                permissionRequesting = false;
                requestLocation();
            }

            @Override
            public void onDenied() {
                permissionRequesting = false;
                requestLocation();
            }
        });
    }

    private void saveLocation(LocationTask.LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
        // Drops one trailing 市 from the city name, so a name ending in it loses exactly that last
        // character.
        if (this.locationInfo != null && this.locationInfo.city.endsWith("市")) {
            this.locationInfo.city = this.locationInfo.city.substring(0, this.locationInfo.city.length() - 1);
        }
    }

    private static boolean isValidLocation(LocationTask.LocationInfo info) {
        // Rejects null and any coordinate that is NaN or equals -99999.
        return info != null && info.latitude != -99999d && !Double.isNaN(info.latitude) && info.longitude != -99999d && !Double.isNaN(info.longitude);
    }

    /**
     * Host side of the page: hasCachedLocation gates refresh2, getLocateStatus feeds the loading
     * view, and onLocateRefresh reloads with an existing location.
     */
    public interface LocateHost {
        void onLocateRefresh();

        int getLocateStatus();

        boolean hasCachedLocation();
    }

    /**
     * onLocateStart fires just before a request; onLocateFailed also fires when location is off
     * and no request is made.
     */
    public interface LocateStateListener {
        void onLocateStart();

        void onLocateSuccess();

        void onLocateFailed();
    }
}
