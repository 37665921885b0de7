/*
 * Base for HTTP requests that run on a background executor and report through ResultCallback. A
 * subclass supplies a config key, may supply headers, and calls postRequest. On the calling
 * thread, sendRequest checks login, picks the URL from ConfigManager when the key is non-null,
 * turns the JSON body into RequestParams and reads the headers; only the FxHttpClient call runs on
 * sCacheExecutor. ResponseHandler reads the JSON status field to choose onSuccess or onFailure.
 * postOrRun decides whether each callback runs at once or is posted to sUiHandler.
 */
package com.zaltatro.fanxing.core.protocol.me.cache;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.core.common.account.LoginNavigator;
import com.zaltatro.fanxing.core.common.http.FxHttpClient;
import com.zaltatro.fanxing.core.common.http.handler.RequestParams;
import com.zaltatro.fanxing.core.protocol.AsyncResponseHandler;
import com.zaltatro.fanxing.core.protocol.ConfigManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CacheableProtocol extends BaseHttpProtocol {

    protected Context context;
    /**
     * Passed to postOrRun and ResponseHandler.setInline to choose between running a callback on
     * the current thread and posting it to sUiHandler.
     */
    private boolean runInline;

    /**
     * onSuccess gets the full response text when the server status is 1. onFailure gets a status
     * code and an error text. onLoginRequired is reported in place of any request when the user is
     * not logged in.
     */
    public interface ResultCallback {
        void onSuccess(String info);
        void onFailure(int statusCode, String info);

        void onLoginRequired();
    }

    public CacheableProtocol(Context context) {
        super(context);
    }

    /**
     * A non-null key makes sendRequest ignore its url argument and use the URL configured for that
     * key; returning null keeps the url that was passed.
     */
    protected abstract FxConfigKey getConfigKey();

    /**
     * Headers sent with each request; the default null adds none, and subclasses may override
     * this.
     */
    protected Header[] getHeaders() {
        return null;
    }

    protected void postRequest(final String url, final JSONObject jsonObject, final ResultCallback callback) {
        sendRequest(false, url, jsonObject, callback);
    }

    /**
     * When ensureLoggedIn returns false, no request is queued and the caller only sees
     * onLoginRequired.
     */
    private void sendRequest(final boolean useGet, final String url, final JSONObject jsonObject, final ResultCallback callback) {
        if (!ensureLoggedIn(callback))
            return;

        final String finalUrl = getConfigKey() != null ? getConfigUrl(getConfigKey()) : url;
        final RequestParams requestParams = buildParams(useGet, jsonObject);
        // The context is held weakly so a queued task does not keep it alive; if it has been
        // collected before the task runs, get() yields null for FxHttpClient.
        final WeakReference<Context> contextRef = new WeakReference<Context>(context);
        final Header[] headers = getHeaders();
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String url = finalUrl;
                ResponseHandler responseHandler = new ResponseHandler(useGet, contextRef, callback, requestParams);
                // Gives the handler the same inline choice used for the login callback, so all
                // callbacks follow one threading rule.
                responseHandler.setInline(runInline);
                if (useGet)
                    FxHttpClient.get(contextRef.get(), url, headers, requestParams, responseHandler);
                else
                    FxHttpClient.post(contextRef.get(), url, headers, requestParams, responseHandler);
            }
        });
    }

    /**
     * Copies each top-level key of the body into the params as text via optString, so numbers and
     * nested objects are sent in their string form; a null body gives empty params.
     */
    private RequestParams buildParams(final boolean useGet, final JSONObject jsonObject) {
        final RequestParams ret = new RequestParams();
        if (jsonObject != null) {
            for (Iterator it = jsonObject.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                ret.put(key, jsonObject.optString(key));
            }
        }
        return ret;
    }

    /**
     * Returns true when logged in. Otherwise it reports onLoginRequired, directly if already on
     * the main looper or through postOrRun if not, and returns false so sendRequest stops.
     */
    protected boolean ensureLoggedIn(final ResultCallback callback) {
        if (!LoginNavigator.isLogin()) {
            if (callback != null) { //未登录回调
                if (Looper.myLooper() == Looper.getMainLooper())
                    callback.onLoginRequired();
                else
                    postOrRun(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoginRequired();
                        }
                    }, runInline);
            }
            return false;
        } else {
            return true;
        }
    }

    private String getConfigUrl(FxConfigKey key) {
        return ConfigManager.getInstance().getConfig(key);
    }

    /**
     * With runNow the runnable executes on the current thread; otherwise it is queued on
     * sUiHandler.
     */
    private static void postOrRun(Runnable runnable, boolean runNow) {
        if (runNow)
            runnable.run();
        else
            sUiHandler.post(runnable);
    }

    /**
     * Turns the HTTP result into ResultCallback calls, each sent through postOrRun with the inline
     * flag set after construction.
     */
    protected static class ResponseHandler extends AsyncResponseHandler {
        private WeakReference<Context> contextRef;
        private boolean useGet;
        private ResultCallback callback;

        private boolean inline;

        public ResponseHandler(boolean useGet, WeakReference<Context> contextRef, ResultCallback callback, RequestParams requestParams) {
            super(requestParams);
            this.useGet = useGet;
            this.contextRef = contextRef;
            this.callback = callback;
        }

        public void setInline(boolean inline) {
            this.inline = inline;
        }

        /**
         * Transport failures pass only the status code on, with null info; responseText and error
         * are not forwarded.
         */
        @Override
        protected void onFailure(final int statusCode, Header[] headers, final String responseText, final Throwable error) {
            if (callback != null)
                postOrRun(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(statusCode, null);
                    }
                }, inline);
        }

        @Override
        protected void onSuccess(int statusCode, Header[] headers, final String responseText) {

            // on success the whole response text is handed on, otherwise the error message
            int status = statusCode;
            // Traced outcomes: HTTP 200 with {"status":0,"error":"e"} gives onFailure(0, "e");
            // HTTP 200 with no status field gives status 0 and the error field or ""; HTTP 200
            // with text that is not JSON gives onFailure(-1, ""); any other HTTP code, such as
            // 304, gives onFailure(304, "").
            String errorMsg = responseText;
            if (statusCode == HttpStatus.SC_OK) {
                try {

                    JSONObject resultObject = new JSONObject(responseText);
                    status = resultObject.optInt("status");
                    if (status != 1) {
                        errorMsg = resultObject.optString("error");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    status = -1;
                    errorMsg = "";
                }
            } else {
                errorMsg = "";
            }

            if (callback != null) {
                final int code = status;
                final String msg = errorMsg;
                postOrRun(new Runnable() {
                    @Override
                    public void run() {
                        // Only a status of exactly 1 counts as success.
                        if (code == 1) {
                            callback.onSuccess(msg);
                        } else {
                            callback.onFailure(code, msg);
                        }
                    }
                }, inline);
            }

        }

    }
}
