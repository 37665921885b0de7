package com.zaltatro.fanxing.allinone.base.net.agent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.common.network.retry.RetryRecord;
import com.zaltatro.fanxing.allinone.base.net.agent.config.dns.BaseHostIpProvider;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpCache;
import com.zaltatro.fanxing.allinone.network.callback.TotalListCallback;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.sync.ResponseHolder;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request of the app's network layer, built up call by call and sent by a terminal call
 * (execute, enqueue, request and their other names) on a worker thread. The answer is read as the
 * type that the callback names (text, bytes, a JSON object or array, or an entity parsed with Gson)
 * and handed to the callback on the main thread.
 * <p>
 * The app's servers can't be had here: each request goes to the base address of the system property
 * {@value #BASE_ADDRESS_PROPERTY} (by default http://127.0.0.1:8080) with its own path and query,
 * instead of to the host in its URL.
 */
public class RequestAgent implements NetRequest {

    public static final String BASE_ADDRESS_PROPERTY = "fanxing.net.base";

    private static final int DEFAULT_TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private String url;
    private String method = "GET";
    private Object configKey;
    private final List<Header> headers = new ArrayList<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Object body;
    private String contentType;
    private boolean formEncoded;
    private int cacheMode;
    private String cacheKey;
    private int retryCount;
    private long timeout = DEFAULT_TIMEOUT_MS;
    private boolean checkStatus;

    // The address and what the request is for.

    public RequestAgent url(String url) {
        this.url = url;
        return this;
    }

    public RequestAgent setUrl(String url) {
        return url(url);
    }

    public RequestAgent withUrl(String url) {
        return url(url);
    }

    /**
     * The address that the configuration gives for the key; the key also names the request.
     */
    public RequestAgent url(FxConfigKey configKey) {
        configKey(configKey);
        String configured = FxConfigManager.getInstance().getUrl(configKey);
        return TextUtils.isEmpty(configured) ? this : url(configured);
    }

    /** The request's config key: a configured address for it replaces the one given. */
    public RequestAgent apiConfig(FxConfigKey configKey) {
        return url(configKey);
    }

    public RequestAgent urlKey(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent configKey(Object configKey) {
        this.configKey = configKey;
        return this;
    }

    public RequestAgent setConfigKey(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent withConfigKey(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent config(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent setConfigId(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent setUrlConfigKey(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent urlConfig(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent setUrlKey(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent requestKey(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent apiKey(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent setApiKey(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent apiId(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent apiTag(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent apiPath(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent setApiPath(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent path(Object configKey) {
        return configKey(configKey);
    }

    /** The request's address, given as text (a config key goes to path(Object)). */
    public RequestAgent path(String url) {
        return url(url);
    }

    public RequestAgent protocol(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent protocolId(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent withProtocol(Object configKey) {
        return configKey(configKey);
    }

    public RequestAgent userId(Object configKey) {
        return configKey(configKey);
    }

    /**
     * The page (usually an Activity class) that the request belongs to; every request is sent
     * alike, whatever its page.
     */
    public RequestAgent tag(Object tag) {
        return this;
    }

    public RequestAgent setTag(Object tag) {
        return tag(tag);
    }

    public RequestAgent setRequestTag(Object tag) {
        return tag(tag);
    }

    public RequestAgent activity(Object tag) {
        return tag(tag);
    }

    public RequestAgent bindActivity(Object tag) {
        return tag(tag);
    }

    public RequestAgent setActivityClass(Object tag) {
        return tag(tag);
    }

    public RequestAgent withActivity(Object tag) {
        return tag(tag);
    }

    public RequestAgent attachTo(Object tag) {
        return tag(tag);
    }

    public RequestAgent setPageClass(Object tag) {
        return tag(tag);
    }

    public RequestAgent bindPage(Object tag) {
        return tag(tag);
    }

    public RequestAgent setCallerClass(Object tag) {
        return tag(tag);
    }

    public RequestAgent setOwner(Object tag) {
        return tag(tag);
    }

    // The method.

    public RequestAgent method(String method) {
        this.method = "POST".equalsIgnoreCase(method) ? "POST" : "GET";
        return this;
    }

    public RequestAgent setMethod(String method) {
        return method(method);
    }

    public RequestAgent requestType(Object type) {
        return method(String.valueOf(type));
    }

    public RequestAgent get() {
        return method("GET");
    }

    public RequestAgent useGet() {
        return get();
    }

    public RequestAgent asGet() {
        return get();
    }

    public RequestAgent setGetMethod() {
        return get();
    }

    public RequestAgent useGetMethod() {
        return get();
    }

    public RequestAgent post() {
        return method("POST");
    }

    public RequestAgent usePost() {
        return post();
    }

    /** Request type: 1 sends a POST, any other value a GET. */
    public RequestAgent setType(int type) {
        return type == 1 ? post() : get();
    }

    public RequestAgent asPost() {
        return post();
    }

    public RequestAgent post(String url) {
        return url(url).post();
    }

    // Headers.

    public RequestAgent header(Header header) {
        if (header != null) {
            headers.add(header);
        }
        return this;
    }

    public RequestAgent addHeader(Header header) {
        return header(header);
    }

    public RequestAgent header(String name, String value) {
        return header(new BasicHeader(name, value));
    }

    /**
     * Takes a Header[], a collection of headers, or a map of names to values.
     */
    public RequestAgent headers(Object headers) {
        if (headers instanceof Header[]) {
            for (Header header : (Header[]) headers) {
                header(header);
            }
        } else if (headers instanceof Iterable) {
            for (Object header : (Iterable<?>) headers) {
                if (header instanceof Header) {
                    header((Header) header);
                }
            }
        } else if (headers instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) headers).entrySet()) {
                header(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return this;
    }

    public RequestAgent setHeaders(Object headers) {
        return headers(headers);
    }

    public RequestAgent contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    // Parameters and body.

    public RequestAgent param(String key, Object value) {
        if (key != null) {
            params.put(key, value);
        }
        return this;
    }

    public RequestAgent addParam(String key, Object value) {
        return param(key, value);
    }

    /** The app's common parameters (as CommonParamsHelper builds them), added to the request's own. */
    public RequestAgent commonParams(Object values) {
        return params(values);
    }

    public RequestAgent addParamValue(String key, Object value) {
        return param(key, value);
    }

    /**
     * Takes the parameters as a JSONObject or a Map.
     */
    public RequestAgent params(Object values) {
        if (values instanceof JSONObject) {
            JSONObject json = (JSONObject) values;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                param(key, json.opt(key));
            }
        } else if (values instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) values).entrySet()) {
                param(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return this;
    }

    public RequestAgent addParams(Object values) {
        return params(values);
    }

    public RequestAgent addParams(String key, Object value) {
        return param(key, value);
    }

    public RequestAgent setParams(Object values) {
        return params(values);
    }

    public RequestAgent setRequestParams(Object values) {
        return params(values);
    }

    /**
     * The body as it goes out: an HttpEntity, a JSONObject or JSONArray, or text.
     */
    public RequestAgent body(Object body) {
        this.body = body;
        return this;
    }

    public RequestAgent setBody(Object body) {
        return body(body);
    }

    public RequestAgent entity(HttpEntity entity) {
        return body(entity);
    }

    public RequestAgent setEntity(HttpEntity entity) {
        return body(entity);
    }

    /**
     * A JSON body: a JSONObject, a Map or an entity, which Gson writes.
     */
    public RequestAgent setJsonBody(Object json) {
        if (contentType == null) {
            contentType = "application/json";
        }
        if (json instanceof Map) {
            return body(new JSONObject((Map<?, ?>) json));
        }
        return body(json instanceof JSONObject || json instanceof String ? json : GSON.toJson(json));
    }

    public RequestAgent jsonParams(Object json) {
        return setJsonBody(json);
    }

    public RequestAgent formEncoded(boolean formEncoded) {
        this.formEncoded = formEncoded;
        return this;
    }

    // Request options.

    /** The request's mode; this layer sends every request alike. */
    public RequestAgent mode(int mode) {
        return this;
    }

    public RequestAgent setMode(int mode) {
        return mode(mode);
    }

    public RequestAgent type(int mode) {
        return mode(mode);
    }

    public RequestAgent withType(int mode) {
        return mode(mode);
    }

    public RequestAgent cacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public RequestAgent setCacheMode(int cacheMode) {
        return cacheMode(cacheMode);
    }

    public RequestAgent useCache(int cacheMode) {
        return cacheMode(cacheMode);
    }

    /**
     * With cache mode 1 the answer's body is kept under this key, and given back when a later
     * request under it gets no answer.
     */
    public RequestAgent setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public RequestAgent retryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public RequestAgent setRetryCount(int retryCount) {
        return retryCount(retryCount);
    }

    /** Sends the request for another user than the logged-in one. */
    public RequestAgent setExternalKugouId(long kugouId) {
        return param("kugouId", kugouId);
    }

    /** This layer sends every request alike, logged in or not; kept for the callers that ask. */
    public RequestAgent setNeedLogin(boolean needLogin) {
        return this;
    }

    /** The number of connections that are tried for the answer. */
    public RequestAgent setConnectionCount(int count) {
        return retryCount(count - 1);
    }

    public RequestAgent setTimeout(long timeoutMs) {
        this.timeout = timeoutMs > 0 ? timeoutMs : DEFAULT_TIMEOUT_MS;
        return this;
    }

    public RequestAgent timeout(long timeoutMs) {
        return setTimeout(timeoutMs);
    }

    /**
     * The answer is read as CoreProtocol.readAnswer reads it: the callback takes the data of status 1
     * (an empty object when there is none), and a refusal fails the request with its errorcode and msg.
     */
    public RequestAgent checkStatus() {
        this.checkStatus = true;
        return this;
    }

    /** Resolves the request's host; the base address that every request goes to needs none. */
    public RequestAgent interceptor(BaseHostIpProvider provider) {
        return this;
    }

    /**
     * The request starts from the default options, so these leave it as it is.
     */
    public RequestAgent build() {
        return this;
    }

    public RequestAgent prepare() {
        return this;
    }

    public RequestAgent withDefaults() {
        return this;
    }

    public RequestAgent withCommonParams() {
        return this;
    }

    public RequestAgent withDefaultParams() {
        return withDefaults();
    }

    public RequestAgent withParams() {
        return this;
    }

    public RequestAgent paramRequest() {
        return this;
    }

    public RequestAgent plainRequest() {
        return this;
    }

    public RequestAgent useCdn() {
        return this;
    }

    // Sending.

    public <T> NetRequestHandle<T> execute(RequestCallback<T> callback) {
        // A ResponseHolder is read by its caller as soon as the request returns.
        if (callback instanceof ResponseHolder) {
            return executeNow(callback);
        }
        // A list callback reads the answer's text itself (ListCallback.onResponse).
        return send(callback, callback instanceof ListCallback ? String.class : typeOf(callback, RequestCallback.class));
    }

    /** Sends a request whose answer is a list (its total and items), which the callback parses. */
    public <T> NetRequestHandle<String> executeForList(TotalListCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> execute(ApiCallback<T> callback) {
        return send(callback, typeOf(callback, ApiCallback.class));
    }

    public <T> NetRequestHandle<T> execute(NetCallback<T> callback) {
        return send(callback, typeOf(callback, NetCallback.class));
    }

    public <T> NetRequestHandle<T> enqueue(RequestCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> enqueue(ApiCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> enqueue(NetCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> request(RequestCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> request(ApiCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> request(NetCallback<T> callback) {
        return execute(callback);
    }

    /** Hands the body to the callback as text, whatever type it names. */
    public NetRequestHandle<String> requestString(NetCallback<String> callback) {
        return send(callback, String.class);
    }

    public <T> NetRequestHandle<T> send(RequestCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> fetch(RequestCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> get(RequestCallback<T> callback) {
        return get().execute(callback);
    }

    public <T> NetRequestHandle<T> post(RequestCallback<T> callback) {
        return post().execute(callback);
    }

    public <T> NetRequestHandle<T> postForString(RequestCallback<T> callback) {
        return post().execute(callback);
    }

    public <T> NetRequestHandle<T> requestForEntity(RequestCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> executeForEntity(RequestCallback<T> callback) {
        return execute(callback);
    }

    public <T> NetRequestHandle<T> requestNextPage(RequestCallback<T> callback) {
        return execute(callback);
    }

    /**
     * Sends the request with no one to tell of the answer.
     */
    public NetRequestHandle<Object> start() {
        return send(null, String.class);
    }

    /**
     * Sends the request on the calling thread and hands the answer to the callback there, before
     * returning (a synchronous request).
     */
    public <T> NetRequestHandle<T> executeNow(RequestCallback<T> callback) {
        FxNetResponse<T> response = perform(callback instanceof ListCallback ? String.class : typeOf(callback, RequestCallback.class));
        deliver(callback, response);
        return new NetRequestHandle<>();
    }

    private <T> NetRequestHandle<T> send(final Object callback, final Type type) {
        final NetRequestHandle<T> handle = new NetRequestHandle<>();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final FxNetResponse<T> response = perform(type);
                if (callback == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!handle.isCancelled()) {
                            deliver(callback, response);
                        }
                    }
                });
            }
        });
        return handle;
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Object callback, FxNetResponse<T> response) {
        boolean ok = response.isSuccessful();
        if (callback instanceof ApiCallback) {
            ApiCallback<T> api = (ApiCallback<T>) callback;
            if (ok) {
                api.onSuccess(response);
            } else {
                api.onFailure(response);
            }
        } else if (callback instanceof NetCallback) {
            NetCallback<T> net = (NetCallback<T>) callback;
            if (ok) {
                net.onSuccess(response);
            } else {
                net.onFailure(response);
            }
        } else if (callback instanceof RequestCallback) {
            RequestCallback<T> request = (RequestCallback<T>) callback;
            request.setFromCache(response.fromCache);
            request.retryDetails = response.retryDetails;
            if (ok && callback instanceof ListCallback) {
                ((ListCallback<?>) callback).onResponse((String) response.data);
            } else if (ok) {
                request.onSuccess(response.data);
            } else if (response.code == 0) {
                request.onNetworkError();
            } else {
                String message = response.error != null ? response.error.getMessage() : null;
                request.setFailData(response.bytes != null && response.bytes.length > 0
                        ? new String(response.bytes, java.nio.charset.StandardCharsets.UTF_8) : null);
                request.onFail(response.errorCode, message);
            }
            request.onFinish();
        }
    }

    /**
     * Sends the request on the calling thread, trying again up to the retry count when no answer
     * comes.
     */
    <T> FxNetResponse<T> perform(Type type) {
        FxNetResponse<T> response = null;
        List<RetryRecord> tries = new ArrayList<>();
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            long start = System.currentTimeMillis();
            response = performOnce(type);
            RetryRecord record = new RetryRecord();
            record.url = url;
            record.statusCode = response.statusCode;
            record.costTime = System.currentTimeMillis() - start;
            tries.add(record);
            if (response.code != 0) {
                break;
            }
        }
        response.retryDetails = tries;
        if (cacheMode == 1 && cacheKey != null) {
            response = withCache(response, type);
        }
        return response;
    }

    @SuppressWarnings("unchecked")
    private <T> FxNetResponse<T> withCache(FxNetResponse<T> response, Type type) {
        try {
            if (response.isSuccessful() && response.bytes != null) {
                HttpCache.put(cacheKey, new String(response.bytes, "UTF-8"));
            } else if (response.code == 0) {
                HttpCache.Entry cached = HttpCache.get(cacheKey);
                if (cached != null && cached.data != null) {
                    byte[] bytes = cached.data.getBytes("UTF-8");
                    byte[] data = checkStatus ? dataOf(bytes, new FxNetResponse<T>()) : bytes;
                    T value = (T) convert(data, type);
                    response.bytes = bytes;
                    response.body = value;
                    response.data = value;
                    response.code = 200;
                    response.statusCode = 200;
                    response.errorCode = 0;
                    response.error = null;
                    response.exception = null;
                    response.fromCache = true;
                }
            }
        } catch (Exception e) {
            // A cached body that can't be read leaves the answer as it came.
        }
        return response;
    }

    @SuppressWarnings("unchecked")
    private <T> FxNetResponse<T> performOnce(Type type) {
        FxNetResponse<T> response = new FxNetResponse<>();
        response.key = configKey != null ? String.valueOf(configKey) : url;
        HttpURLConnection connection = null;
        try {
            boolean post = "POST".equals(method);
            String query = encode(params);
            String target = resolve(url);
            if ((!post || body != null) && query.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout((int) timeout);
            connection.setReadTimeout((int) timeout);
            connection.setRequestMethod(method);
            for (Header header : headers) {
                // A header without a name cannot go on the wire: a server refuses the whole request.
                if (header.getName() != null && header.getName().length() > 0) {
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
            }
            if (post) {
                byte[] out = bodyBytes(query);
                String type0 = contentType;
                if (body instanceof HttpEntity && ((HttpEntity) body).getContentType() != null && type0 == null) {
                    type0 = ((HttpEntity) body).getContentType().getValue();
                }
                if (type0 == null) {
                    type0 = body == null || formEncoded ? "application/x-www-form-urlencoded" : "application/json";
                }
                connection.setRequestProperty("Content-Type", type0);
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(out);
                os.close();
            }
            response.code = connection.getResponseCode();
            response.statusCode = response.code;
            response.headers = headersOf(connection);
            InputStream in = response.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = in != null ? readAll(in) : new byte[0];
            response.bytes = bytes;
            if (response.code >= 200 && response.code < 300) {
                byte[] data = checkStatus ? dataOf(bytes, response) : bytes;
                T value = data != null ? (T) convert(data, type) : null;
                response.body = value;
                response.data = value;
            } else {
                response.errorCode = response.code;
                response.error = new IOException("HTTP " + response.code + " " + connection.getResponseMessage());
                response.exception = response.error;
            }
        } catch (Exception e) {
            // A body that can't be read as the callback's type still had an answer: keep its code.
            response.errorCode = response.code;
            response.error = e;
            response.exception = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * The answer's data as it comes (an object, a list, true; readAnswer's handler takes objects only),
     * or null for a refusal, whose errorcode and msg then fail the response.
     */
    private static byte[] dataOf(byte[] bytes, final FxNetResponse<?> response) throws Exception {
        String text = new String(bytes, "UTF-8");
        CoreProtocol.readAnswer(text, (code, msg) -> {
            response.errorCode = code;
            response.error = new IOException(msg);
            response.exception = response.error;
        }, data -> { });
        if (response.error != null) {
            return null;
        }
        Object data = new JSONObject(text).opt("data");
        return (data != null && data != JSONObject.NULL ? data.toString() : "{}").getBytes("UTF-8");
    }

    static String resolve(String url) {
        String base = System.getProperty(BASE_ADDRESS_PROPERTY, "http://127.0.0.1:8080");
        if (base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        int pathStart = scheme < 0 ? 0 : url.indexOf('/', scheme + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        if (!rest.isEmpty() && !rest.startsWith("/")) {
            rest = "/" + rest;
        }
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }

    private byte[] bodyBytes(String query) throws IOException {
        if (body instanceof HttpEntity) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((HttpEntity) body).writeTo(out);
            return out.toByteArray();
        }
        if (body instanceof byte[]) {
            return (byte[]) body;
        }
        if (body != null) {
            return String.valueOf(body).getBytes("UTF-8");
        }
        if (!formEncoded && contentType != null && contentType.contains("json")) {
            return new JSONObject(params).toString().getBytes("UTF-8");
        }
        return query.getBytes("UTF-8");
    }

    static String encode(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Reads the body as the given type: bytes, text, a JSON object or array, or an entity that
     * Gson parses. No type (a raw callback) means text.
     */
    static Object convert(byte[] bytes, Type type) throws Exception {
        if (type == byte[].class) {
            return bytes;
        }
        String text = new String(bytes, "UTF-8");
        if (type == null || type == String.class || type == Object.class) {
            return text;
        }
        if (type == JSONObject.class) {
            return new JSONObject(text);
        }
        if (type == JSONArray.class) {
            return new JSONArray(text);
        }
        return GSON.fromJson(text, type);
    }

    /**
     * The type argument that the callback's class gives to base, or null when it gives none.
     */
    static Type typeOf(Object callback, Class<?> base) {
        if (callback == null) {
            return null;
        }
        // A callback that fixes base's own argument (TotalListCallback<T> extends
        // RequestCallback<String>) takes that type, whatever its subclasses' arguments mean.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == base) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>();
            supers.add(c.getGenericSuperclass());
            for (Type t : c.getGenericInterfaces()) {
                supers.add(t);
            }
            for (Type sup : supers) {
                if (sup instanceof ParameterizedType) {
                    ParameterizedType p = (ParameterizedType) sup;
                    if (p.getRawType() instanceof Class && base.isAssignableFrom((Class<?>) p.getRawType())) {
                        Type arg = p.getActualTypeArguments()[0];
                        return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
                    }
                }
            }
        }
        return null;
    }

    private static Header[] headersOf(HttpURLConnection connection) {
        List<Header> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                list.add(new BasicHeader(entry.getKey(), value));
            }
        }
        return list.toArray(new Header[0]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
