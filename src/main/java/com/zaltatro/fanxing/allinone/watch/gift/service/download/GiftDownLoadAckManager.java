/*
 * Keeps a process-wide map from a resource URL's host to an ack host, and fills it only when test
 * ack is enabled in app config. processAckHost parses the host out of the given URL, asks
 * AckHostConfigManager for URL-host entries for it, and stores the first entry's urlHost.
 * getAckHost looks up by that key, so callers must pass a bare host, not the full URL they gave
 * processAckHost.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

import android.text.TextUtils;

import com.zaltatro.common.network.netgate.AckHostConfigEntity;
import com.zaltatro.common.network.netgate.AckHostConfigManager;
import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftDownLoadAckManager {
    /**
     * Keyed by host name; a later processAckHost for the same host replaces the stored value.
     */
    private Map<String, String> mAckHostMap = new HashMap();

    /**
     * Holder class: the JVM creates INSTANT only when getInstance first touches SINGLETON, and
     * class initialization runs that creation once.
     */
    private static class SINGLETON {
        private static final GiftDownLoadAckManager INSTANT = new GiftDownLoadAckManager();

        private SINGLETON() {
        }
    }

    public static GiftDownLoadAckManager getInstance() {
        return SINGLETON.INSTANT;
    }

    private GiftDownLoadAckManager() {
    }

    public void processAckHost(String domain) {
        String ackHost;
        if (TextUtils.isEmpty(domain) || !AppConfig2.isTestAckEnabled()) {
            return;
        }
        LiveLog.info("TestAck", "processAckHost domain:" + domain);
        try {
            URI uri = new URI(domain);
            ackHost = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ackHost = null;
        }
        if (TextUtils.isEmpty(ackHost)) {
            return;
        }
        LiveLog.info("TestAck", "processAckHost hostKey:" + ackHost);
        List<AckHostConfigEntity.UrlHostEntity> urlHostEntities = AckHostConfigManager.getInstance().getUrlHostEntities(ackHost);
        LiveLog.info("TestAck", "processAckHost urlHostEntities.size:" + urlHostEntities.size());
        if (!urlHostEntities.isEmpty()) {
            LiveLog.info("TestAck", "processAckHost urlHostEntity.urlHost:" + urlHostEntities.get(0).urlHost);
            this.mAckHostMap.put(ackHost, urlHostEntities.get(0).urlHost);
        } else if (ackHost.equals("static.images.example")) {
            LiveLog.info("TestAck", "processAckHost add p3 ack domain");
            this.mAckHostMap.put(ackHost, "ack.service.example");
        }
    }

    public String getAckHost(String domain) {
        return this.mAckHostMap.get(domain);
    }
}
