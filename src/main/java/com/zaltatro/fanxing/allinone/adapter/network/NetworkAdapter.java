/*
 * Declares the network layer the app calls through: connectivity checks, debug, https and proxy
 * switches, config and host lookup, and url and parameter building. It also covers REST calls that
 * answer on an ApiCallback and lower-level Apache HttpClient requests answering on a
 * ResponseHandler. Only check, both open overloads, start and stop have default bodies, so an
 * implementation must supply every other method.
 */
package com.zaltatro.fanxing.allinone.adapter.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HostConfigHelper;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseHandler;
import com.zaltatro.fanxing.allinone.common.player.HttpProxyParam;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.proxy.entity.ProxyEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

public interface NetworkAdapter {
   /** Handed to open(Activity, Callback) by the live room's network delegate. */
   interface Callback {
   }

   /** The answer of a network check: confirmed to go on, or failed. */
   interface CheckCallback {
      void onConfirm();

      void onFail();
   }

   boolean isAvailable(Context context);

   /** Whether the network can be used now: the connectivity check above. */
   default boolean check(Context context) {
      return isAvailable(context);
   }

   /** Opens the system's network settings so the user can turn the network on. */
   default void open(Activity activity) {
      // A null activity is skipped, making the call a no-op when there is no screen to start from.
      if (activity != null) {
         // If no activity on the device handles this action, startActivity throws
         // ActivityNotFoundException, and it is not caught here.
         activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
      }
   }

   /**
    * Ignores the callback and delegates to open(Activity), so this default never invokes the
    * callback.
    */
   default void open(Activity activity, Callback callback) {
      open(activity);
   }

   /** Starts and stops watching the network; an adapter that watches nothing has nothing to do. */
   default void start() {
   }

   default void stop() {
   }

   boolean isDebug();

   void setDebugMode(boolean debug);

   boolean isSecure();

   void setHttps(boolean https);

   void setProxyEnabled(boolean enabled);

   String getConfig(FxConfigKey key);

   boolean isNetworkAvailable();

   boolean isReady();

   String buildUrl(String url, JSONObject params);

   String getUrl(boolean https, String url);

   RequestParams createParams(String url, JSONObject params);

   void setValue(String key, String value);

   ProxyEntity getProxy(String url);

   HttpProxyParam getProxyParam(String url);

   boolean isProxyEnabled();

   boolean isBlocked(String url);

   HostConfigHelper.HostConfig getHostConfig(String host);

   void clearCache(String key);

   int getMaxConnections();

   int getRetryCount();

   void setRetryCount(int count);

   /**
    * The REST verbs share one shape: an https switch, a url, JSON params and an ApiCallback.
    * getWithHeaders adds a header map.
    */
   void get(boolean https, String url, JSONObject params, ApiCallback callback);

   void getWithHeaders(boolean https, String url, JSONObject params, Map<String, String> headers, ApiCallback callback);

   void post(boolean https, String url, JSONObject params, ApiCallback callback);

   void put(boolean https, String url, JSONObject params, ApiCallback callback);

   void delete(boolean https, String url, JSONObject params, ApiCallback callback);

   /**
    * These Apache HttpClient variants take a Context, a Header array, RequestParams and a
    * ResponseHandler. Only requestPost also takes a body entity and content type.
    */
   void requestGet(Context context, String url, Header[] headers, RequestParams params, ResponseHandler handler);

   void requestPost(Context context, String url, Header[] headers, RequestParams params, HttpEntity entity, String contentType, ResponseHandler handler);

   void requestDelete(Context context, String url, Header[] headers, RequestParams params, ResponseHandler handler);

   /**
    * Runs a prepared request on a given HttpClient with a ProxyEntity; callers must handle the
    * IOException it may throw.
    */
   void execute(HttpClient client, HttpRequestBase request, ProxyEntity proxy, String url) throws IOException;

   void onResponse(JSONObject json, RequestCallback2 callback);

   void register(NetworkAdapter adapter, String name);

   HashMap getHeaders();

   int getPort();
}
