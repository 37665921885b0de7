/*
 * Holds a recording configuration fetched over the network as one JSON object and answers typed
 * lookups from it, falling back to BaseConfig while no object is held. loadConfig starts the
 * request; on success it stores the JSON, parses its "texts" array into dialog entries, marks the
 * config loaded and then calls the callback. The accessors read fixed keys with their own
 * defaults. getRandomDialogEntity supplies text for the guide dialog. reset clears the JSON and
 * both flags but keeps the parsed dialog entries.
 */
package com.zaltatro.fanxing.shortvideo.entry;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.levelicon.config.BaseConfig;
import com.zaltatro.fanxing.liveapi.check.RecorderEntranceHelper;
import com.zaltatro.fanxing.shortvideo.entity.DKRecordDialogEntity;
import com.zaltatro.fanxing.shortvideo.entry.request.RecordConfigRequest;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class DkRecordConfig extends BaseConfig {

    /**
     * Set to true only after a successful response has been stored and parsed.
     */
    private boolean loaded = false;
    /**
     * True while a request is in flight; lets loadConfig skip a repeat call that has no callback.
     */
    private boolean requesting = false;
    private JSONObject config = null;
    private List<DKRecordDialogEntity> dialogEntities = null;
    private boolean dialogPending = false;

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        // Once a response is held, every lookup reads only the JSON, so a missing key yields
        // defVal and not the BaseConfig value.
        if (config != null) {
            return config.optBoolean(key, defVal);
        }
        return super.getBoolean(key, defVal);
    }

    @Override
    public int getInt(String key, int defVal) {
        if (config != null) {
            return config.optInt(key, defVal);
        }
        return super.getInt(key, defVal);
    }

    @Override
    public String getString(String key, String defVal) {
        if (config != null) {
            return config.optString(key, defVal);
        }
        return super.getString(key, defVal);
    }

    public boolean isShortVideoApp() {
        // False until a load has succeeded; after that, true only when "protocol" exactly equals
        // the short-video app's package string.
        return isLoaded() && TextUtils.equals("com.zaltatro.shortvideoapp", getString("protocol", ""));
    }

    public String getLink() {
        return getString("link", "");
    }

    public boolean isEnabled() {
        return getBoolean("enable", true);
    }

    public boolean isWhitelistEnabled() {
        return getBoolean("enableWhitelist", false);
    }

    public boolean isRecordTimeSelectable() {
        return getBoolean("selectRecordTime", false);
    }

    public boolean isInModelBlacklist() {
        return getBoolean("inModelBlacklist", false);
    }

    public boolean isInModelWhitelist() {
        return getBoolean("inModelWhitelist", false);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 重置加载状态
     */
    public void reset() {
        config = null;
        loaded = false;
        dialogPending = false;
    }

    public void loadConfig(Context context, final RecorderEntranceHelper.RecorderCallback callback) {
        // The call is skipped only when a request is running and no callback is given. A call with
        // a callback always starts a new request, even while another is running.
        if (!(requesting && callback == null)) {
            requesting = true;
            new RecordConfigRequest(context).request(new NetworkCallbacks.JsonCallback() {

                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        // The JSON is stored before parsing. If parseList throws, lookups already
                        // use config, but loaded stays false.
                        config = json;
                        JSONArray texts = config.optJSONArray("texts");
                        if (texts != null) {
                            dialogEntities = GsonUtil.parseList(texts, DKRecordDialogEntity.class);
                        }
                        loaded = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // requesting is cleared and the callback runs whether or not parsing
                    // succeeded.
                    requesting = false;
                    if (callback != null) {
                        callback.onGranted();
                    }
                    if (isShortVideoApp()) {
                        onConfigLoaded();
                    } else {
                        dialogPending = false;
                    }
                }

                @Override
                public void onNetworkError() {
                    // A network error takes the failure path with code -1 and an empty message.
                    onFail(Integer.valueOf(-1), "");
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    // Failure leaves config and loaded unchanged but still calls onGranted, so the
                    // caller proceeds either way.
                    requesting = false;
                    if (callback != null)
                        callback.onGranted();
                }
            });

        }
    }

    private void onConfigLoaded() {
    }

    public DKRecordDialogEntity getRandomDialogEntity() {
        DKRecordDialogEntity entity;
        // Null and empty lists both give a fresh default entity, so callers never get null.
        // Example: with 3 entries, nextInt(3) picks index 0, 1 or 2.
        if (dialogEntities == null || dialogEntities.isEmpty()) {
            entity = null;
        } else {
            int size = dialogEntities.size();
            Random random = new Random();
            entity = dialogEntities.get(random.nextInt(size));
        }
        return entity == null ? new DKRecordDialogEntity() : entity;
    }

    public boolean isDialogPending() {
        return dialogPending;
    }
}
