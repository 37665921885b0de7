/*
 * Builds authenticated POST requests to a set of fixed server endpoints and enqueues them
 * asynchronously. Every request carries the same three headers: the session user id, the client
 * version sent as appId, and the session token. The read-style calls hand the raw response to the
 * caller's ApiCallback. The write-style calls (delete, save, message) turn the server envelope
 * into StarCallback success or failure. saveMaterials first flattens materials, colours and face
 * customisations into a JSON body, and after a successful save it marks the helper's saved list as
 * dirty.
 */
package com.zaltatro.fanxing.modul.absstar.arlive;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.facore.device.DeviceUtils;
import com.zaltatro.fanxing.allinone.base.fawatchdog.util.MemoryUtil;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarSimpleEntity;
import com.zaltatro.fanxing.modul.absstar.entity.ResultEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class StarArliveApi {

    /**
     * Result listener for the write requests. Every call site in this class reports errors through
     * onFail, never onFailure directly.
     */
    public interface StarCallback {
        void onSuccess();

        void onFailure(String message);

        /**
         * Forwards to onFailure by default, so an implementation that overrides only onFailure
         * still receives every error message from this class. Overriding onFail replaces that
         * route.
         */
        default void onFail(String message) {
            onFailure(message);
        }
    }

    /**
     * Describes the device in the form parameters (CPU core count, CPU frequency, SDK level,
     * memory size and model name) so the server can answer for this hardware. Parsing is left
     * entirely to the caller's callback.
     */
    public static void getStarIdentity(ApiCallback apiCallback) {
        HttpClientFactory.create().url("https://api.example/platform/star/arliveMobile/getStarIdentity").header(new BasicHeader("kugouId", String.valueOf(UserSession.getKugouId()))).header(new BasicHeader("appId", String.valueOf(CommonConstants.clientVersion))).header(new BasicHeader("token", UserSession.getKugouToken())).configKey(new FxConfigKey("api.fx.platform.arlive.get_star_identity")).param("coreSize", Integer.valueOf(DeviceUtils.getCpuCoreCount())).param("cpuFrequency", Integer.valueOf(DeviceUtils.getCpuFrequency())).param("systemVersion", Integer.valueOf(Build.VERSION.SDK_INT)).param("memory", Long.valueOf(MemoryUtil.getMemorySize())).param("mobileModel", Build.MODEL).post().enqueue(apiCallback);
    }

    /**
     * The fixed modelType of 3 matches the value used by getDecorateList and
     * getNew3dDefaultConfig, and the value isAllModelType3 tests for.
     */
    public static void getMaterialList(ApiCallback apiCallback) {
        HttpClientFactory.create().url("https://api.example/platform/star/arliveMobile/getMaterialList").header(new BasicHeader("kugouId", String.valueOf(UserSession.getKugouId()))).header(new BasicHeader("appId", String.valueOf(CommonConstants.clientVersion))).header(new BasicHeader("token", UserSession.getKugouToken())).param("modelType", Integer.valueOf(3)).configKey(new FxConfigKey("api.fx.platform.arlive.get_material_list")).post().enqueue(apiCallback);
    }

    public static void getDecorateList(ApiCallback apiCallback) {
        HttpClientFactory.create().url("https://api.example/platform/star/arliveMobile/getDecorateList").header(new BasicHeader("kugouId", String.valueOf(UserSession.getKugouId()))).header(new BasicHeader("appId", String.valueOf(CommonConstants.clientVersion))).header(new BasicHeader("token", UserSession.getKugouToken())).param("modelType", Integer.valueOf(3)).configKey(new FxConfigKey("api.fx.platform.arlive.get_decorate_list")).post().enqueue(apiCallback);
    }

    /**
     * Deletes the rule identified by ruleId. Unlike the other requests, no FxConfigKey is attached
     * here.
     */
    public static void deleteDecorate(String ruleId, final StarCallback starCallback) {
        HttpClientFactory.create().url("https://api.example/platform/star/arliveMobile/deleteDecorate").header(new BasicHeader("kugouId", String.valueOf(UserSession.getKugouId()))).header(new BasicHeader("appId", String.valueOf(CommonConstants.clientVersion))).header(new BasicHeader("token", UserSession.getKugouToken())).param("ruleId", ruleId).post().enqueue(new ApiCallback<PhpRetEntity<ResultEntity>>() {
            @Override
            public void onSuccess(FxNetResponse<PhpRetEntity<ResultEntity>> fxNetResponse) {
                // A missing response or body yields the fixed fallback message. Both return
                // branches simply end the method whether or not a callback exists.
                if (fxNetResponse == null || fxNetResponse.body == null) {
                    StarCallback callback = starCallback;
                    if (callback != null) {
                        callback.onFail("删除失败");
                        return;
                    }
                    return;
                }
                // ret 0 means the server handled the request. The result flag inside data then
                // decides between success and a failure carrying the server's message.
                if (fxNetResponse.body.ret == 0) {
                    if (fxNetResponse.body.data.result) {
                        StarCallback callback = starCallback;
                        if (callback != null) {
                            callback.onSuccess();
                            return;
                        }
                        return;
                    }
                    StarCallback callback = starCallback;
                    if (callback != null) {
                        callback.onFail(fxNetResponse.body.msg);
                    }
                } else {
                    // A non-zero ret forwards the server message unchanged, even when it is empty.
                    // saveMaterials replaces an empty message with its fallback instead.
                    StarCallback callback = starCallback;
                    if (callback != null) {
                        callback.onFail(fxNetResponse.body.msg);
                    }
                }
            }

            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<ResultEntity>> fxNetResponse) {
                // On transport failure the server message is used when a body exists; otherwise
                // the fixed fallback text is sent.
                StarCallback callback = starCallback;
                if (callback != null) {
                    String message = "删除失败";
                    if (fxNetResponse != null && fxNetResponse.body != null) {
                        message = fxNetResponse.body.msg;
                    }
                    callback.onFail(message);
                }
            }
        });
    }

    /**
     * Converts each material into an Item of id, colour and optional face list, and each face
     * customisation into a CustomItem. It serialises everything to JSON and posts it to the
     * hand-save or auto-save endpoint depending on handSave.
     */
    public static void saveMaterials(final boolean handSave, int starType, String starData, List<AbsStarMaterialEntity> materials, String faceConfig, List<AbsStarFaceCustomEntity> faceCustoms, SparseArray<String> colors, SparseArray<List<AbsStarFaceCustomEntity>> customFaces, final StarCallback starCallback) {
        // A null or empty list returns without sending anything and without calling starCallback,
        // so a caller waiting on the callback hears nothing.
        if (materials == null || materials.size() <= 0) {
            return;
        }
        List<AbsStarSimpleEntity.Item> items = new ArrayList<>();
        for (AbsStarMaterialEntity material : materials) {
            if (material == null) {
                continue;
            }
            // colors are keyed by the material's send type
            for (int index = 0; index < colors.size(); index++) {
                // SparseArray keys are unique, so at most one colour matches. It is written into
                // the caller's material object and remains there after the call. Example: colors
                // {2: "#fff"} with materialSendType 2 sets color to "#fff". With no matching key,
                // the material keeps its previous color.
                int key = colors.keyAt(index);
                if (key == material.materialSendType) {
                    material.color = colors.get(key);
                }
            }
            List<AbsStarFaceCustomEntity> materialFaces = null;
            // face customisation is only sent for materials of type 400
            if (customFaces != null && material.materialType == 400) {
                // SparseArray.get returns null for an absent key, so a type-400 material without
                // an entry is sent with null faces, just like every other material type.
                materialFaces = customFaces.get(material.materialSendType);
            }
            items.add(new AbsStarSimpleEntity.Item(material.materialId, material.color, materialFaces));
        }
        List<AbsStarSimpleEntity.CustomItem> customItems = new ArrayList<>();
        if (faceCustoms != null && faceCustoms.size() > 0) {
            for (AbsStarFaceCustomEntity faceCustom : faceCustoms) {
                // Face ids become strings by concatenation; for example, firstFaceId 12 becomes
                // "12". The param value is passed through unchanged.
                customItems.add(new AbsStarSimpleEntity.CustomItem("" + faceCustom.firstFaceId, "" + faceCustom.secondFaceId, faceCustom.paramValue));
            }
        }
        // The model type field is 3 only when every non-null material has modelType 3. A list with
        // model types 3 and 2, for example, sends 0.
        String json = JsonHelper.toJson(new AbsStarSimpleEntity(starType, starData, items, isAllModelType3(materials) ? 3 : 0, faceConfig, customItems));
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // handSave switches both the endpoint and the config key. The body goes as a UTF-8 JSON
        // entity rather than as form parameters.
        HttpClientFactory.create().url(handSave ? "https://api.example/platform/star/arliveMobile/handSave" : "https://api.example/platform/star/arliveMobile/autoSave").header(new BasicHeader("kugouId", String.valueOf(UserSession.getKugouId()))).header(new BasicHeader("appId", String.valueOf(CommonConstants.clientVersion))).header(new BasicHeader("token", UserSession.getKugouToken())).contentType("application/json").configKey(new FxConfigKey(handSave ? "api.fx.platform.arlive.hand_save" : "api.fx.platform.arlive.auto_save")).entity(stringEntity).post().enqueue(new ApiCallback<PhpRetEntity<ResultEntity>>() {
            @Override
            public void onSuccess(FxNetResponse<PhpRetEntity<ResultEntity>> fxNetResponse) {
                String message = "保存失败";
                if (fxNetResponse == null || fxNetResponse.body == null) {
                    StarCallback callback = starCallback;
                    if (callback != null) {
                        callback.onFail("保存失败");
                        return;
                    }
                    return;
                }
                // After a confirmed save the helper's save list is marked dirty even when no
                // callback was supplied, and this happens after onSuccess has returned.
                if (fxNetResponse.body.ret == 0) {
                    if (fxNetResponse.body.data.result) {
                        StarCallback callback = starCallback;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        AbsStarMaterialHelper.setSaveListDirty(true);
                    } else {
                        StarCallback callback = starCallback;
                        if (callback != null) {
                            callback.onFail(fxNetResponse.body.msg);
                        }
                    }
                } else {
                    StarCallback callback = starCallback;
                    if (callback != null) {
                        // An empty or null server message falls back to the fixed save-failure
                        // text, so the callback always gets a non-empty message on this branch.
                        if (!TextUtils.isEmpty(fxNetResponse.body.msg)) {
                            message = fxNetResponse.body.msg;
                        }
                        callback.onFail(message);
                    }
                }
            }

            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<ResultEntity>> fxNetResponse) {
                StarCallback callback = starCallback;
                if (callback != null) {
                    String message = "保存失败";
                    if (fxNetResponse != null && fxNetResponse.body != null) {
                        message = fxNetResponse.body.msg;
                    }
                    callback.onFail(message);
                }
            }
        });
    }

    // true when no material has a model type other than 3
    private static boolean isAllModelType3(List<AbsStarMaterialEntity> list) {
        // A null or empty list counts as all type 3, and null entries are skipped. For example,
        // types [3, null, 3] give true. saveMaterials never passes an empty list because it
        // returns early first.
        if (list == null || list.size() <= 0) {
            return true;
        }
        for (AbsStarMaterialEntity next : list) {
            if (next != null && next.modelType != 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends sex and autoFaceConfig as form parameters. The envelope is handled the same way as in
     * deleteDecorate.
     */
    public static void saveStarMessage(int sex, String autoFaceConfig, final StarCallback starCallback) {
        HttpClientFactory.create().url("https://api.example/platform/star/arliveMobile/saveStarMessage").header(new BasicHeader("kugouId", String.valueOf(UserSession.getKugouId()))).header(new BasicHeader("appId", String.valueOf(CommonConstants.clientVersion))).header(new BasicHeader("token", UserSession.getKugouToken())).param("sex", Integer.valueOf(sex)).param("autoFaceConfig", autoFaceConfig).configKey(new FxConfigKey("api.fx.platform.arlive.save_star_message")).post().enqueue(new ApiCallback<PhpRetEntity<ResultEntity>>() {
            @Override
            public void onSuccess(FxNetResponse<PhpRetEntity<ResultEntity>> fxNetResponse) {
                // The fallback for a missing response body here is a different fixed text from the
                // one onFailure uses below.
                if (fxNetResponse == null || fxNetResponse.body == null) {
                    StarCallback callback = starCallback;
                    if (callback != null) {
                        callback.onFail("设置失败");
                        return;
                    }
                    return;
                }
                // A ret of 0 with a true result flag reports success; a false flag or a non-zero
                // ret forwards the server message as-is.
                if (fxNetResponse.body.ret == 0) {
                    if (fxNetResponse.body.data.result) {
                        StarCallback callback = starCallback;
                        if (callback != null) {
                            callback.onSuccess();
                            return;
                        }
                        return;
                    }
                    StarCallback callback = starCallback;
                    if (callback != null) {
                        callback.onFail(fxNetResponse.body.msg);
                    }
                } else {
                    StarCallback callback = starCallback;
                    if (callback != null) {
                        callback.onFail(fxNetResponse.body.msg);
                    }
                }
            }

            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<ResultEntity>> fxNetResponse) {
                // A transport failure reports the body's message when one exists, otherwise a
                // fixed fallback.
                StarCallback callback = starCallback;
                if (callback != null) {
                    String message = "保存失败";
                    if (fxNetResponse != null && fxNetResponse.body != null) {
                        message = fxNetResponse.body.msg;
                    }
                    callback.onFail(message);
                }
            }
        });
    }

    /**
     * Fetches a single material by id, sent as a long form parameter. The response goes straight
     * to the caller's callback.
     */
    public static void getMaterial(long materialId, ApiCallback apiCallback) {
        HttpClientFactory.create().url("https://api.example/platform/star/arliveMobile/getMaterial").header(new BasicHeader("kugouId", String.valueOf(UserSession.getKugouId()))).header(new BasicHeader("appId", String.valueOf(CommonConstants.clientVersion))).header(new BasicHeader("token", UserSession.getKugouToken())).param("materialId", Long.valueOf(materialId)).configKey(new FxConfigKey("api.fx.platform.arlive.get_material")).post().enqueue(apiCallback);
    }

    /**
     * Adds the platform code from FanxingAppFacade to the fixed modelType 3. The result goes to
     * the caller's callback unparsed.
     */
    public static void getNew3dDefaultConfig(ApiCallback apiCallback) {
        HttpClientFactory.create().url("https://api.example/platform/star/arliveMobile/getNew3dDefaultConfig").header(new BasicHeader("kugouId", String.valueOf(UserSession.getKugouId()))).header(new BasicHeader("appId", String.valueOf(CommonConstants.clientVersion))).header(new BasicHeader("token", UserSession.getKugouToken())).param("platform", Integer.valueOf(FanxingAppFacade.getPlatform())).param("modelType", Integer.valueOf(3)).configKey(new FxConfigKey("api_fx_platform_star_arlive_mobile_get_new_3d_default_config")).post().enqueue(apiCallback);
    }
}
