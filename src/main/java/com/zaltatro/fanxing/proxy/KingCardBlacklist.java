/*
 * Keeps an in-memory set of host or host:port strings that the proxy must skip. The set is filled
 * from an encrypted server response, or from a file in app-private storage when that request
 * fails. refreshBlacklist does nothing once a request has succeeded, when ProxyManager reports the
 * proxy disabled, or when there is no network. A successful response is Base64-decoded and
 * AES-decrypted with a key made by hashing the mid. It is then parsed into the shared set and
 * written to the cache file as received. isBlacklisted normalizes its argument with hostWithPort
 * and compares the result exactly against the set's entries.
 */
package com.zaltatro.fanxing.proxy;

import android.content.Context;
import android.util.Base64;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.StreamUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.protocol.usercard.SendMidProtocol;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 王卡代理黑名单
 */

public class KingCardBlacklist {
    private static final String TAG = "KingCard_Blacklist";
    /**
     * Opened with MODE_PRIVATE, so each save replaces the previous contents; it holds the response
     * text as received, before Base64 decoding.
     */
    private static final String KING_CARD_BLACK_LIST_CACHE_FILE_NAME = "fx_Kingcard_Proxy_Blacklist.json";

    /**
     * Shared by the request callbacks, which add entries, and by isBlacklisted, which reads them;
     * the synchronized wrapper makes each single add, clear and contains call atomic without
     * outside locking.
     */
    private Set<String> blacklistHosts = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Set only in onSuccess, whatever the parse result, so one answered request stops every later
     * refresh for the life of the singleton; volatile so callers on other threads see the write
     * made in the callback.
     */
    private volatile boolean blacklistRequested = false;

    /**
     * The holder class delays creating the instance until the first getInstance call, and class
     * initialization guarantees it is created once.
     */
    private static class SingletonHolder {
        private static final KingCardBlacklist INSTANCE = new KingCardBlacklist();
    }

    public static KingCardBlacklist getInstance() {
        return KingCardBlacklist.SingletonHolder.INSTANCE;
    }

    public void refreshBlacklist() {
        if (blacklistRequested) {
            Logger.debug(TAG, "已经请求成功过一次, 本次不再请求");
            return;
        }

        if (!ProxyManager.getInstance().isProxyEnabled()) {
            Logger.debug(TAG, "非王卡，不请求");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(LoginNavigator.getApplication())) {
            Logger.debug(TAG, "没有网络，不请求");
            return;
        }

        Logger.info(TAG, "开始更新黑名单");

        // Cleared before sending so the new list replaces the old one instead of merging with it;
        // until a callback fills it again, isBlacklisted returns false for every URL.
        blacklistHosts.clear();

        // The same mid is sent to the server and hashed to form the decryption key in onSuccess,
        // so both uses must come from this one value.
        String sendMid = DisplayUtils.getMid(LoginNavigator.getApplication());
        new SendMidProtocol(LoginNavigator.getApplication()).sendMid(sendMid, new com.zaltatro.fanxing.allinone.network.NetCallbacks.StatusCallback() {
            @Override
            public void onSuccess(String response) {
                blacklistRequested = true;
                byte[] data = Base64.decode(response, Base64.DEFAULT);
                String decryptString = decryptResponse(data, FileHashUtils.hash(sendMid));
                // Only a response that parses is cached, so the file keeps the last body that
                // yielded a list.
                if (parseBlacklist(decryptString, blacklistHosts)) {
                    Logger.debug(TAG, "保存网络返回数据");
                    saveBlacklistCache(response);
                }
            }

            @Override
            public void onNetworkError() {
                // On network error or server failure the cached text is parsed into the set
                // instead; with no cache file readBlacklistCache returns "" and parseBlacklist
                // adds nothing.
                String cacheString = readBlacklistCache();
                Logger.debug(TAG, "读取本地缓存数据: " + cacheString);
                parseBlacklist(cacheString, blacklistHosts);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                String cacheString = readBlacklistCache();
                Logger.debug(TAG, "读取本地缓存数据: " + cacheString);
                parseBlacklist(cacheString, blacklistHosts);
            }
        });
    }

    public boolean isBlacklisted(String url) {
        return blacklistHosts.contains(hostWithPort(url));
    }

    public static String hostWithPort(String url) {
        String hostWithPort = "";
        try {
            URI uri = new URI(url);
            hostWithPort = uri.getHost();
            int port = uri.getPort();
            if (port != -1 && port != 80) {
                hostWithPort += ":" + port;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return hostWithPort;
    }

    /**
     * Adds the "host" value of each element of data.b to the given set and returns true only when
     * the whole array was read. An element without "host" adds "" because optString defaults to
     * empty. A non-object element throws at getJSONObject, which leaves the entries added before
     * it in the set and returns false.
     */
    private boolean parseBlacklist(String data, Set<String> blacklist) {
        try {
            if (data == null || data.isEmpty()) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                return false;
            }
            JSONArray blacklistArray = dataObject.optJSONArray("b");
            if (blacklistArray == null) {
                return false;
            }
            int count = blacklistArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObj = blacklistArray.getJSONObject(i);
                blacklist.add(jsonObj.optString("host"));
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Write errors are logged and dropped, so a failed save leaves the old file or none, and the
     * in-memory set is unaffected; the text is encoded with the platform default charset.
     */
    private void saveBlacklistCache(String content) {
        OutputStream fos = null;
        try {
            fos = LoginNavigator.getApplication().openFileOutput(KING_CARD_BLACK_LIST_CACHE_FILE_NAME, Context.MODE_PRIVATE);
            fos.write(content.getBytes(Charset.defaultCharset()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns "" when the file does not exist yet, which parseBlacklist treats as no data.
     */
    private String readBlacklistCache() {
        String data = "";
        InputStream fis = null;
        try {
            fis = LoginNavigator.getApplication().openFileInput(KING_CARD_BLACK_LIST_CACHE_FILE_NAME);
            data = StreamUtils.readString(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Decrypts with AES/CBC and PKCS5 padding, using the key string's bytes in the platform
     * default charset; AES init accepts only 16, 24 or 32 key bytes. Any of the caught failures,
     * such as a wrong key length or a corrupted body, returns "", which parseBlacklist rejects.
     */
    private String decryptResponse(byte[] data, String key) {
        String decryptString = "";
        try {
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(raw, 0, 16);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] ret = cipher.doFinal(data);
            decryptString = new String(ret);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return decryptString;
    }
}
