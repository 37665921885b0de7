/*
 * Implements the KgNetAdapter contract for the networking layer: it picks an encryption mode per
 * URL path, builds the signed common parameter table, exposes user id, token and device id from
 * FxConfig, and gates the net gate. After each request, onRequestFinish classifies the outcome and
 * resolves the host IP when off the main thread. It then hands a NetQualityData record to
 * NetQualityReporter. Encryption mode and net gate state both give way when running inside the
 * host app with the net gate disabled there.
 */
package com.zaltatro.fanxing.core.common.http;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.common.network.RequestTask;
import com.zaltatro.common.network.checksum.ChecksumUtil;
import com.zaltatro.common.network.netgate.HostKeyProtocolEntity;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.network.retry.RetryRecord;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.base.net.core.impl.kg.KgNetAdapter;
import com.zaltatro.fanxing.allinone.common.apm.NetQualityData;
import com.zaltatro.fanxing.allinone.common.apm.NetQualityEntity;
import com.zaltatro.fanxing.allinone.common.apm.NetQualityEnum;
import com.zaltatro.fanxing.allinone.common.apm.NetQualityProtocol;
import com.zaltatro.fanxing.allinone.common.apm.NetQualityReporter;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.encrypt.config.EncryptPathConfig;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.util.InetAddressUtils;

public class HttpNetworkAdapter implements KgNetAdapter {
    @Override
    public int getEncryptMode(String url) {
        // Checked before URL parsing: inside the host app with the net gate disabled there, every
        // URL gets mode 0.
        if(AdapterProvider.isHostApp() && AppConstants.isNetGateDisabledInHostApp()) return 0;
        try {
            URI uri = new URI(url);
            String path = uri.getPath();

            if (EncryptPathConfig.isExemptPath(path)) return 0;
            if (AppConstants.isStrongEncryptPath(path)) return 2;

            return 1;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // An unparseable URL falls through to mode 0.
        return 0;
    }

    @Override
    public Hashtable<String, String> getCommonParams() {
        // Example: nextInt yields 12345, so its decimal text bytes are copied, p becomes the
        // Base64 of "12345" ("MTIzNDU=") and c is ChecksumUtil's checksum over the same five
        // bytes.
        byte[] rdn = String.valueOf(new Random().nextInt(Integer.MAX_VALUE)).getBytes();
        byte[] sdn = new byte[rdn.length];
        System.arraycopy(rdn, 0, sdn, 0, rdn.length);
        long c = ChecksumUtil.compute(sdn, 0, sdn.length);

        String appId = String.valueOf(CommonConstants.clientVersion);
        // Seconds, not milliseconds; the same value is sent and also mixed into key.
        String clienttime = String.valueOf(System.currentTimeMillis() / 1000L);
        String deviceid = CommonConstants.deviceId;
        String clientver = String.valueOf(LiveDelegateHolder.getDelegate().getVersionCode());
        String mid = LiveDelegateHolder.getDelegate().getIMEI();
        mid = StringUtils2.encodeMid(mid);
        // appid, deviceid, clientver and clienttime are concatenated with no separator before
        // hashing; deviceid is only part of key and is not sent as its own entry.
        String key = appId + deviceid + clientver + clienttime;
        key = HashUtils.hash(key);
        key = key.toLowerCase();
        // Hashtable rejects null values, so a null mid or other value makes this method throw
        // NullPointerException.
        Hashtable<String, String> dict = new Hashtable<String, String>();
        dict.put("appid", appId);
        dict.put("clientver", clientver);
        dict.put("mid", mid);
        dict.put("clienttime", clienttime);
        dict.put("key", key);
        dict.put("p", new String(Base64.encode(sdn, Base64.NO_WRAP)));
        dict.put("c", String.valueOf(c));
        return dict;
    }

    @Override
    public long getUserId() {
        return FxConfig.getUserId();
    }

    @Override
    public String getToken() {
        return FxConfig.getToken();
    }

    @Override
    public String getDeviceId() {
        return FxConfig.getDeviceId();
    }

    @Override
    public void onRequestFinish(RequestTask task, RetryRecord options, ResponsePackage response, Exception e, int errorCode, boolean isFirstTask, int retryCount, int currentTimes) {
        // Without a retry record there is no URL or timing, so nothing is reported.
        if (options == null) {
            return;
        }

        String url = options.url;
        // 上报网络质量
        int retStatus = 0;
        String domain = "";
        int ft = 0;
        String ipAdrs = "";
        boolean hostIsHttps = false;
        try {
            URI uri = new URI(url);
            // A URL that fails to parse is still reported, with an empty domain and hostIsHttps
            // false.
            domain = uri.getHost();
            hostIsHttps = "https".equals(uri.getScheme());
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }


        // Order matters because of subclassing: ConnectException is a SocketException and the
        // timeout types are IOExceptions, so each specific type is tested before its parent. An
        // exception outside IOException keeps ft 0 with retStatus 0.
        if (e != null) {
            if (e instanceof UnknownHostException) {
                //解析失败
                ft = 1;
            } else if (e instanceof SocketTimeoutException) {
                //超时
                ft = 5;
            } else if (e instanceof ConnectTimeoutException) {
                if (hostIsHttps) {
                    String errorMsg = e.getMessage();
                    try {
                        // 从异常信息中查找IPv4地址
                        String[] splitSpace = null;
                        if (TextUtils.isEmpty(errorMsg) != true) {
                            splitSpace = errorMsg.split(" ");
                        }
                        String iPv4Addr = "";
                        for (int i = 0; splitSpace != null && i < splitSpace.length; i++) {
                            boolean isIp = InetAddressUtils.isIPv4Address(splitSpace[i]);
                            if (isIp) {
                                iPv4Addr = splitSpace[i];
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
                ft = 2;
            } else if (e instanceof ConnectException) {
                //建立连接失败
                ft = 3;
            } else if (e instanceof SocketException) {
                ft = 4;
            } else if (e instanceof IOException) {
                ft = 7;
            }
        } else {
            // retStatus is 1 only when no exception came with the result.
            retStatus = 1;
        }

        // InetAddress.getByName can block on DNS and Android forbids network access on the main
        // thread, so on that thread ipAdrs stays empty.
        boolean runOnMainThread = (Looper.myLooper() == Looper.getMainLooper());
        NetQualityEnum type = NetQualityEnum.STATISTICS;
        if (!runOnMainThread) {
            // 只在子线程中解析域名对应的IP
            try {
                // A host that already failed to resolve is labelled "UnknownHost" instead of being
                // looked up again; a failing lookup here leaves ipAdrs empty.
                if (ft == 1) {
                    ipAdrs = "UnknownHost";
                } else {
                    ipAdrs = InetAddress.getByName(domain).getHostAddress();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // costTime is divided by 1000 in integer arithmetic, so 1500 becomes 1 and 999 becomes 0.
        NetQualityData data = NetQualityData.makNetQualityData(domain, retStatus, options.statusCode, 0, ipAdrs, options.costTime / 1000L, ft, "", "", NetQualityProtocol.type, LiveDelegateHolder.getDelegate().getVersionCode());
        if (data != null) {
            NetQualityEntity mTrackEntity = new NetQualityEntity(type, data);
            NetQualityReporter.getInstance().report(mTrackEntity);
        }
    }

    @Override
    public boolean isNetGateEnabled() {
        // Inside the host app the host-app switch must not disable the net gate and the general
        // switch must enable it; elsewhere only the general switch applies.
        if(AdapterProvider.isHostApp()) return !AppConstants.isNetGateDisabledInHostApp() && AppConstants.isNetGateEnabled();
        return AppConstants.isNetGateEnabled();
    }

    @Override
    public Map<String, HostKeyProtocolEntity> getHostKeyProtocols() {
        return AppConstants.getHostKeyProtocols();
    }

    @Override
    public boolean isEnabled() {
        // The adapter always reports itself enabled.
        return true;
    }

}
