/*
 * Requests one page of red-packet square entries and delivers the result on the main thread.
 * loadRedPacketList builds a JSON body from the paging values, the region code, the red-packet
 * type and optional coordinates, then calls the inherited request. The anonymous network callback
 * turns success, network error and server failure into calls on a RedPacketListCallback. Each of
 * those calls goes through runOnUiThread, so the receiver always runs on the main looper.
 */
package com.zaltatro.fanxing.core.protocol.home;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRedType;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.HotRecommendEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketSquareProtocol extends BaseProtocol {

    public RedPacketSquareProtocol(Context context) {
        super(context, false, true);
    }

    @Override
    protected FxConfigKey getRequestConfigKey() {
        return ApiPaths.RED_PACKET_SQUARE_LIST;
    }

    /**
     * Receives the result of loadRedPacketList on the main thread. cachedTime is the base
     * protocol's last update time at the moment of delivery.
     */
    public interface RedPacketListCallback {
        void onSuccess4(HotRecommendEntity response, long cachedTime);
        void onFailure(Integer retCode, String errorMessage);
    }

    /**
     * Coordinates are optional: pass Double.NaN for either one to send no location. A
     * JSONException while filling params is only printed, and the request still goes out with
     * whatever was already put.
     */
    public void loadRedPacketList(String gaodeCode, double longitude, double latitude, int page, int pageSize, RedPacketListCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("gaodeCode", gaodeCode);
            params.put("redPacketType", LiveRedType.getRedPacketType());
            params.put("luckyRoom", 1);
            // Both values must be real numbers. If either is NaN, neither coordinate is sent, so
            // the server never receives half a location.
            if (!Double.isNaN(longitude) && !Double.isNaN(latitude)) {
                // Coordinates are sent as two-decimal strings. The separator is forced to '.', so
                // a locale that uses ',' cannot change the format. For example, 116.397 becomes
                // "116.40", and 0.5 becomes ".50" because the integer part is optional.
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                DecimalFormatSymbols sy = new DecimalFormatSymbols();
                sy.setDecimalSeparator('.');
                decimalFormat.setDecimalFormatSymbols(sy);
                String longitudeStr = decimalFormat.format(longitude);
                String latitudeStr = decimalFormat.format(latitude);
                params.put("longitude", longitudeStr);
                params.put("latitude", latitudeStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setRequestFlag(false);
        request(false, "http://show.example/home/cdn/redpacket-square/list_v2", params, new NetworkCallbacks.NetworkCallback<HotRecommendEntity>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The base class hands back a BaseResponse, which is cast to HotRecommendEntity,
                // the type this callback is declared for.
                onSuccess2((HotRecommendEntity)response);
            }
            public void onSuccess2(final HotRecommendEntity entity) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // getLastUpdateTime() is read inside the runnable, so the time
                            // reflects the moment the UI thread runs it.
                            callback.onSuccess4(entity, getLastUpdateTime());
                        }
                    }
                });
            }

            @Override
            public void onNetworkError() {
                // A lost connection is reported through the same failure path, with code 600001
                // and a no-network message, so callers only need to handle onFailure.
                onFail(Integer.valueOf(600001), "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(final Integer retCode, final String retMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(retCode, retMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the runnable inline when already on the main looper. From any other thread it is queued
     * on the shared UI handler and runs later.
     */
    private void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sUiHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
