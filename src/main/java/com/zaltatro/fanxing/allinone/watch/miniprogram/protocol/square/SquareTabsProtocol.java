/*
 * Loads the square's tab list by posting client identity fields, with cache mode 1 and a
 * multipart/form-data Content-Type header. When a non-empty unionId is given, a cache key is built
 * from the request URL, the body and unionId, and set on the request; otherwise no key is set
 * here. The two-argument loadTabs passes an empty unionId, so it never sets a custom key.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyListEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;

import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微游戏广场标签获取
 */
public class SquareTabsProtocol extends BaseSquareProtocol {
    public void loadTabs(String lastGameCode, RequestCallback<MPSquareClassifyListEntity> callback) {
        loadTabs(lastGameCode,"",callback);
    }

    public void loadTabs(String lastGameCode, String unionId, RequestCallback<MPSquareClassifyListEntity> callback) {
        JSONObject entity = new JSONObject();
        try {
            entity.put("lastGameCode", lastGameCode);
            entity.put("platform", FanxingAppFacade.getPlatform());
            entity.put("version", FanxingAppFacade.getVersionCode());
            // As in the games list, the user id is added only when the session id is positive.
            if (UserSession.getKugouId() > 0) {
                entity.put("userKugouId", UserSession.getKugouId());
            }
            entity.put("device", FanxingAppFacade.getFxDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String cacheKey = null;
        if(!TextUtils.isEmpty(unionId)){
            // The URL is resolved the same way createRequest resolves it, so the key is tied to
            // the address actually requested; the two must change together.
            String configUrl = FxConfigManager.getInstance().getUrl(getConfigKey());
            if (TextUtils.isEmpty(configUrl)) {
                configUrl = getBaseUrl() + getPath();
            }
            cacheKey = PlayMPSquareHelper.buildCacheKey(configUrl,entity,unionId);
            Logger.debug("MPSquareGetTabListProtocol", "---cacheKey=" + cacheKey);
        }

        // An empty key, whether from an empty unionId or from buildCacheKey, takes the branch
        // without setCacheKey; apart from that, both branches send the same request.
        if(TextUtils.isEmpty(cacheKey)){
            createRequest().post()
                    .setCacheMode(1)
                    .addHeader(new BasicHeader("Content-Type", "multipart/form-data"))
                    .setParams(entity)
                    .execute(callback);
        }else{
            createRequest().post()
                    .setCacheMode(1)
                    .setCacheKey(cacheKey)
                    .addHeader(new BasicHeader("Content-Type", "multipart/form-data"))
                    .setParams(entity)
                    .execute(callback);
        }

    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_SQUARE_TABS;
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/entrance/game/square/tabs";
    }
}
