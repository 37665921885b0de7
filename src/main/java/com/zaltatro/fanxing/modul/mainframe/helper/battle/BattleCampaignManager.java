package com.zaltatro.fanxing.modul.mainframe.helper.battle;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The battle campaign shown on the home page: loaded while the live features are on, and dropped
 * when they go off.
 */
public class BattleCampaignManager {
    private static final String PATH = "/mfx/battle/campaign";
    private static final BattleCampaignManager INSTANCE = new BattleCampaignManager();

    private boolean started;
    private JSONObject campaign;

    public static BattleCampaignManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONObject data = new JSONObject(text).optJSONObject("data");
                    synchronized (BattleCampaignManager.this) {
                        if (started) {
                            campaign = data;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; no campaign.
                }
            }
        });
    }

    /** True once a campaign has been loaded and until the live features go off. */
    public synchronized boolean hasCampaign() {
        return campaign != null;
    }

    public synchronized void stop() {
        started = false;
        campaign = null;
    }
}
