/*
 * Makes two asynchronous calls to a proxy API, each run on BackgroundTaskRunner and reported
 * through a callback, with the caller's headers sent on both. fetchServerIp parses serviceIp as
 * "host:port" or "[host]:port" into a ServerAddress. queryUserStatus treats status 0 as success.
 * Socks5Manager calls them in that order.
 */
package com.zaltatro.fanxing.proxy.chinanet;

import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.common.http.handler.RequestParams;
import com.zaltatro.fanxing.core.common.http.FxHttpClient;
import com.zaltatro.fanxing.core.protocol.AsyncResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyApiClient {

    /**
     * onError receives the HTTP status and body on transport failure, or code 0 and an empty
     * message when the payload is rejected.
     */
    public static interface ServerIpCallback{
        void onResult(ServerAddress address);
        void onError(int code, String errMsg);
    }

    /**
     * A non-static inner class, so each instance belongs to a ProxyApiClient. port stays 0 when no
     * port was parsed.
     */
    public class ServerAddress{
        public String host;
        public int port;
    }

    public void fetchServerIp(final Header[] headers, final ServerIpCallback callback) {
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String URL = "http://socks-api.example:18081/proxy/getSerIp.json";
                final RequestParams params = new RequestParams();
                // Unlike ChinaNetProxy, the IMSI comes only from DeviceUtils.
                String imsi= DeviceUtils.getImsi();
                String sysCode = String.valueOf("fx-android/" + AppContext.getVersionName() + "sysVersion/" + Build.VERSION.SDK_INT);

                params.put("imsi",imsi);
                params.put("",sysCode);

                FxHttpClient.post(LoginNavigator.getContext(), URL, headers, params, new AsyncResponseHandler() {
                    @Override
                    protected void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        if(callback != null){
                            callback.onError(statusCode, response);
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, Header[] headers, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing code reads as -1 and, like an empty serviceIp, is reported
                            // as onError(0, "").
                            int responseCode = jsonObject.optInt("code", -1);
                            String responseMsg = jsonObject.optString("descript");
                            String ipStr = jsonObject.optString("serviceIp");
                            if(responseCode != 0 || TextUtils.isEmpty(ipStr)){
                                if(callback != null){
                                    callback.onError(0, "");
                                }
                                return;
                            }
                            ServerAddress serverAddress = new ServerAddress();
                            int indexOfEnd = -1;
                            // IPv6 地址形如 [host]:port
                            if(ipStr.charAt(0) == '[' && (indexOfEnd = ipStr.indexOf(']')) > 1){
                                serverAddress.host = ipStr.substring(1, indexOfEnd);
                                String[] ss = ipStr.substring(indexOfEnd + 1).split(":");
                                if(ss.length > 1){
                                    try {
                                        // An unparsable port is ignored, leaving port at 0.
                                        serverAddress.port = Integer.valueOf(ss[1]);
                                    } catch (Exception e) {
                                    }
                                }
                            }else if(ipStr.contains(":")){
                                String[] s = ipStr.split(":");
                                if(s.length == 2){
                                    serverAddress.host = s[0];
                                    try {
                                        serverAddress.port = Integer.valueOf(s[1]);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            if(callback != null){
                                callback.onResult(serverAddress);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON is reported as onError(0, "").
                            callback.onError(0, "");
                        }

                    }
                });
            }
        });
    }

    public static interface StatusCallback{
        void onSuccess();

        void onError(int code, String errMsg);
    }


    /**
     * Sends a GET with no parameters. Status 0 calls onSuccess, while any other value, a missing
     * status (-1) or an unparsable body calls onError(0, ""). callback is used without a null
     * check, so callers must pass one.
     */
    public void queryUserStatus(final Header[] headers, final StatusCallback callback) {
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String URL = "http://socks-api.example:18081/proxy/queryUserStatus";
                final RequestParams params = new RequestParams();
                FxHttpClient.get(LoginNavigator.getContext(), URL, headers, params, new AsyncResponseHandler() {
                    @Override
                    protected void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        callback.onError(statusCode, response);
                    }

                    @Override
                    protected void onSuccess(int statusCode, Header[] headers, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int responseCode = jsonObject.optInt("status", -1);

                            if(responseCode == 0)
                                callback.onSuccess();
                            else
                                callback.onError(0,"");
                        } catch (JSONException e) {
                            callback.onError(0,"");
                        }
                    }
                });
            }
        });
    }
}
