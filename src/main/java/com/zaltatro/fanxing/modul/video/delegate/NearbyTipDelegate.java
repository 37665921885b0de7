/*
 * Shows a tip whose visibility follows network connectivity, and uses location permission to load
 * nearby users. One location message is sent through MsgCenterApi for each nearby item reported. A
 * check starts on every visibility change or when the tip is tapped. The requesting flag lets only
 * one permission-and-location request run at a time, and it is cleared when location finishes,
 * which also refreshes the tip. Messages are sent only for a logged-in account while the delegate
 * is not released.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.location.LocationRequestAdapter;
import com.zaltatro.fanxing.allinone.adapter.nearby.NearbyAdapter;
import com.zaltatro.fanxing.allinone.common.account.AccountState;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.helper.PermissionHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.SimpleJsonCallback;
import com.zaltatro.fanxing.allinone.watch.livehall.nearby.NearbyManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

public class NearbyTipDelegate extends MessageFactory
{
    private View tipContainer;
    /**
     * Set by fetchNearby and cleared only in onLocationFinish; while it is set, taps and
     * visibility changes start nothing.
     */
    private boolean requesting = false;
    /** Nothing sets it, so each visibility change asks again. */
    private boolean shownOnce;
    public NearbyTipDelegate(Activity host) {
        super(host);
    }

    @Override
    public void bindViews(View conentView) {
        super.bindViews(conentView);
        tipContainer = conentView.findViewById(R.id.fa_im_near_location_tip_container);
        if (tipContainer != null) {
            tipContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap asks again with promptPermission true, so the priority setting below
                    // is skipped.
                    fetchNearby(true);
                }
            });
        }
        ViewGroup.LayoutParams lp = tipContainer.getLayoutParams();
        // Puts the tip below the status bar plus 55 dp; layouts without margin params keep their
        // own position.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)lp).topMargin = ScreenUtils.getStatusBarHeight(conentView.getContext()) + ScreenUtils.dpToPx(getContext(), 55.0F);
        }
    }

    protected void updateTipVisibility() {
        if (tipContainer != null) {
            // The tip shows only while there is no network connection; a connection hides it.
            tipContainer.setVisibility(NetworkHelper.isNetworkConnected(getContext()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        if (!shownOnce) {
            showTipIfNeeded();
        }
    }

    public void showTipIfNeeded() {
        if (isReleased()) {
            return;
        }
        fetchNearby(false);
    }

    protected void fetchNearby(boolean promptPermission) {
        if (requesting) return;
        requesting = true;
        PermissionHelper.PermissionRequest request = PermissionHelper.with(getHostActivity()).build();
        // A background check (promptPermission false) sets priority 4 on the request, while a tap
        // leaves the default.
        if (!promptPermission) {
            request.setPriority(4);
        }
        request.setCallback(new LocationRequestAdapter.LocationRequestCallback() {
            @Override
            public void onLocationSuccess() {
                if (isReleased()) {
                    return;
                }
                // Only a successful location loads the nearby list, but clearing requesting and
                // refreshing the tip happen in onLocationFinish.
                loadNearbyList();
            }

            @Override
            public void onLocationFinish() {
                requesting = false;
                updateTipVisibility();
            }
        }).start();
    }

    protected void loadNearbyList() {
        NearbyManager.getInstance().requestNearby(new NearbyAdapter.NearbyListCallback() {
            @Override
            public void onNearbyItem(NearbyAdapter.NearbyItem item, int length) {
                if (isReleased()) {
                    return;
                }
                // Called once per item along with the list length; null items are skipped.
                if (item != null) {
                    sendNearbyLocation(item.userId, item.sessionId, item.latitude, item.longitude);
                }
            }

            @Override
            public void onLoadFinished(boolean empty) {

            }
        }, "");
    }

    private void sendNearbyLocation(String userId, String sessionId, float latitude, float longitude) {
        // A logged-out account sends nothing, and neither does a released delegate.
        if (!AccountState.isLoggedIn()) {
            //未登录，不发送
            return;
        }
        if (isReleased()) {
            return;
        }
        // The host activity's class is passed as the first argument, and success goes to
        // SimpleJsonCallback's own handling.
        MsgCenterApi.sendLocation(getHostActivity().getClass(), userId, sessionId, latitude, longitude, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {

            }
        });
    }
}
