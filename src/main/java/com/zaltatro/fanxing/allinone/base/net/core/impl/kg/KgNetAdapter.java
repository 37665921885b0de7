package com.zaltatro.fanxing.allinone.base.net.core.impl.kg;

import com.zaltatro.common.network.RequestTask;
import com.zaltatro.common.network.netgate.HostKeyProtocolEntity;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.network.retry.RetryRecord;

import java.util.Hashtable;
import java.util.Map;

/**
 * What the app gives its HTTP core: the common parameters and the user's identity for each
 * request, whether and how a URL is encrypted, the gateway's host keys, and the end of each
 * request (with its retries) for the app's reports.
 */
public interface KgNetAdapter {

    int getEncryptMode(String url);

    Hashtable<String, String> getCommonParams();

    long getUserId();

    String getToken();

    String getDeviceId();

    void onRequestFinish(RequestTask task, RetryRecord options, ResponsePackage response, Exception e, int errorCode,
                         boolean isFirstTask, int retryCount, int currentTimes);

    boolean isNetGateEnabled();

    Map<String, HostKeyProtocolEntity> getHostKeyProtocols();

    boolean isEnabled();
}
