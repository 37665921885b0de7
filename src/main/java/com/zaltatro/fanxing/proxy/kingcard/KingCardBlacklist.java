/*
 * Holds a set of hosts that must bypass the king card proxy, fetched from a server at most once
 * per process with a local file as fallback. `refresh` runs only when nothing has loaded yet, the
 * device is a king card and a network is available. It clears the set and requests the list,
 * passing the device id as the protocol's key. A successful response is Base64-decoded,
 * AES-decrypted with a key derived from that same device id, and parsed into the set. The raw
 * response is written to the cache file only when parsing succeeds. On a network error or failure,
 * the cache file's contents are parsed instead. `isBlocked` compares a URL's host, plus any port
 * other than 80, against the set.
 */
package com.zaltatro.fanxing.proxy.kingcard;

import android.util.Base64;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;
import com.zaltatro.fanxing.allinone.common.utils.StreamUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkStateUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.kingcard.KingCardBlacklistProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.proxy.ProxyManager;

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

public class KingCardBlacklist
{
    /**
     * Set to true as soon as any response succeeds, even if decryption or parsing then fails. From
     * then on `refresh` never requests again in this process.
     */
    private volatile boolean loaded;
    /**
     * Synchronized set, so additions from request callbacks and `contains` calls from proxy checks
     * need no outside lock.
     */
    private Set<String> hosts;
    
    public KingCardBlacklist() {
        this.loaded = false;
        this.hosts = Collections.synchronizedSet(new HashSet<String>());
    }
    
    /**
     * The holder idiom creates the instance on the first `getInstance` call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static KingCardBlacklist getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public void refresh() {
        // The checks run in order: already loaded, not a king card, then no network. Each one
        // returns without touching the current set.
        if (this.loaded) {
            Logger.debug("KingCard_Blacklist", "\u5df2\u7ecf\u8bf7\u6c42\u6210\u529f\u8fc7\u4e00\u6b21, \u672c\u6b21\u4e0d\u518d\u8bf7\u6c42");
            return;
        }
        if (!ProxyManager.getInstance().isKingCard()) {
            Logger.debug("KingCard_Blacklist", "\u975e\u738b\u5361\uff0c\u4e0d\u8bf7\u6c42");
            return;
        }
        if (!NetworkStateUtils.isNetworkAvailable(LiveDelegateHolder.getDelegate().getApplication())) {
            Logger.debug("KingCard_Blacklist", "\u6ca1\u6709\u7f51\u7edc\uff0c\u4e0d\u8bf7\u6c42");
            return;
        }
        Logger.info("KingCard_Blacklist", "\u5f00\u59cb\u66f4\u65b0\u9ed1\u540d\u5355");
        // Clearing before the request means nothing is blocked while it is in flight. After a
        // failed request, the set holds only what the cache refills.
        this.hosts.clear();
        // The same device id is both the request parameter and the input to the decryption key, so
        // both uses must see the same value.
        final String key = DisplayUtils.getDeviceId(LiveDelegateHolder.getDelegate().getApplication());
        new KingCardBlacklistProtocol(LiveDelegateHolder.getDelegate().getApplication()).request(key, new RequestCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                KingCardBlacklist.this.loaded = true;
                // Flag 0 is `Base64.DEFAULT`.
                final byte[] data = Base64.decode(response, 0);
                final String json = KingCardBlacklist.this.decryptAes(data, HashUtils.hash(key));
                // Caching only after a successful parse keeps a response that yields unusable data
                // from overwriting the previous cache file.
                if (KingCardBlacklist.this.parseBlacklist(json, KingCardBlacklist.this.hosts)) {
                    Logger.debug("KingCard_Blacklist", "\u4fdd\u5b58\u7f51\u7edc\u8fd4\u56de\u6570\u636e");
                    KingCardBlacklist.this.saveCache(response);
                }
            }
            
            @Override
            public void onNetworkError() {
                // `loadCache` returns "" when no file exists, which `parseBlacklist` treats as
                // failure, leaving the set empty.
                final String json = KingCardBlacklist.this.loadCache();
                Logger.debug("KingCard_Blacklist", "\u8bfb\u53d6\u672c\u5730\u7f13\u5b58\u6570\u636e: " + json);
                KingCardBlacklist.this.parseBlacklist(json, KingCardBlacklist.this.hosts);
            }
            
            @Override
            public void onFail(final Integer errorCode, final String msg) {
                final String json = KingCardBlacklist.this.loadCache();
                Logger.debug("KingCard_Blacklist", "\u8bfb\u53d6\u672c\u5730\u7f13\u5b58\u6570\u636e: " + json);
                KingCardBlacklist.this.parseBlacklist(json, KingCardBlacklist.this.hosts);
            }
        });
    }
    
    public boolean isBlocked(final String host) {
        return this.hosts.contains(extractHost(host));
    }
    
    public static String extractHost(final String url) {
        String host = "";
        try {
            final URI uri = new URI(url);
            host = uri.getHost();
            final int port = uri.getPort();
            if (port != -1 && port != 80) {
                host = host.concat(":").concat(String.valueOf(port));
            }
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return host;
    }
    
    /**
     * Expects `{"data":{"b":[{"host":...}, ...]}}` and adds each entry's host to the set, or ""
     * when an entry has no host. Returns true for an empty array too. If a later element is not an
     * object, the exception makes the method return false, but hosts already added stay in the
     * set.
     */
    private boolean parseBlacklist(final String json, final Set<String> hosts) {
        try {
            if (json != null && !json.isEmpty()) {
                final JSONObject jsonObject = new JSONObject(json);
                final JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return false;
                }
                final JSONArray array = data.optJSONArray("b");
                if (array == null) {
                    return false;
                }
                for (int len = array.length(), i = 0; i < len; ++i) {
                    final JSONObject object = array.getJSONObject(i);
                    hosts.add(object.optString("host"));
                }
                return true;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    private void saveCache(final String data) {
        OutputStream stream = null;
        try {
            // Mode 0 is `MODE_PRIVATE`, which replaces any earlier file, so the cache always holds
            // only the latest saved response.
            stream = LiveDelegateHolder.getDelegate().getApplication().openFileOutput("fx_Kingcard_Proxy_Blacklist.json", 0);
            // Encoded with the platform default charset.
            stream.write(data.getBytes(Charset.defaultCharset()));
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e3) {
            e3.printStackTrace();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Returns the whole cache file as text, or "" when the file does not exist. The stream is
     * closed on every path.
     */
    private String loadCache() {
        InputStream stream = null;
        try {
            stream = LiveDelegateHolder.getDelegate().getApplication().openFileInput("fx_Kingcard_Proxy_Blacklist.json");
            return StreamUtils.readString(stream);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
    
    // AES/CBC where the key bytes also serve as the IV
    private String decryptAes(final byte[] encrypted, final String key) {
        // AES needs the key string's bytes to be 16, 24 or 32 long, and the IV takes the first 16
        // of them. Any crypto failure returns "", which `parseBlacklist` rejects.
        try {
            final byte[] raw = key.getBytes();
            final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is `Cipher.DECRYPT_MODE`.
            cipher.init(2, skeySpec, new IvParameterSpec(raw, 0, 16));
            // Decoded with the platform default charset.
            return new String(cipher.doFinal(encrypted));
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        catch (InvalidKeyException e2) {
            e2.printStackTrace();
            return "";
        }
        catch (NoSuchPaddingException e4) {
            e4.printStackTrace();
            return "";
        }
        catch (BadPaddingException e5) {
            e5.printStackTrace();
            return "";
        }
        catch (IllegalBlockSizeException e3) {
            e3.printStackTrace();
            return "";
        }
        catch (InvalidAlgorithmParameterException e6) {
            e6.printStackTrace();
            return "";
        }
    }
    
    /**
     * Its class initialiser runs on the first access to `INSTANCE`, which gives the lazy,
     * thread-safe singleton.
     */
    private static class InstanceHolder
    {
        private static final KingCardBlacklist INSTANCE;
        
        static {
            INSTANCE = new KingCardBlacklist();
        }
    }
}
