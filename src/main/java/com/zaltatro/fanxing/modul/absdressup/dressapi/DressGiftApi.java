/*
 * Static HTTP client for the dress gift feature: it fetches and caches the dress config as JSON,
 * queries users' dress info as protobuf bytes, turns that into UserDressInfo objects and hands
 * them to DressInfoManager, and uploads saved dresses as JSON and avatar morph data as protobuf.
 * The query methods send through requestDressInfo. Their own callbacks parse the reply bytes and
 * then report to a ConfigListener, with result code 0 on every failure. Save, morph upload and
 * action queries pass the caller's NetCallback straight to the request, so the caller parses those
 * responses. toUserDressInfo, toFloatList and toFloatArray convert between protobuf repeated
 * fields and the float arrays of FAPBAvatarData.
 */
package com.zaltatro.fanxing.modul.absdressup.dressapi;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.base.facore.app.ContextProvider;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.absdressup.entity.DressConfigResponse;
import com.zaltatro.fanxing.modul.absdressup.entity.DressGiftActionMsg;
import com.zaltatro.fanxing.modul.absdressup.entity.DressInfoVo;
import com.zaltatro.fanxing.modul.absdressup.entity.FAPBAvatarData;
import com.zaltatro.fanxing.modul.absdressup.entity.UserDressInfo;
import com.zaltatro.fanxing.modul.absdressup.manager.DressInfoManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 服饰相关接口
 */
public class DressGiftApi {

    /**
     * 请求服饰相关配置
     */
    public static void requestConfig(final ConfigListener listener) {
        HttpRequestBuilder.create()
                .url("https://api.example/revenue/specialGift/dressGift/config")
                .param("std_plat", String.valueOf(AppContext.getPlatform()))
                .param("std_imei", AppContext.getImei())
                .param("std_dev", AppContext.getDevice())
                .param("std_kid", String.valueOf(LoginUser.getKugouId()))
                .param("uuid", AppContext.getUuid())
                .param("channel", String.valueOf(AppContext.getChannel()))
                .param("version", AppContext.getVersion())
                .param("appid", AppContext.getAppId())
                .execute(new NetCallback<String>() {
                    @Override
                    public void onSuccess(NetResponse<String> response) {
                        // Calling onFailure(null) here runs this callback's own onFailure below,
                        // so each failure path inside onSuccess ends in listener.onFailure(0).
                        if (response == null || response.body == null) {
                            Logger.debug("requestConfig response null");
                            onFailure(null);
                            return;
                        }
                        String data = null;
                        try {
                            // optString gives an empty string when "data" is absent, and a JSON
                            // parse error leaves data null, so both cases fall into the empty
                            // check below.
                            JSONObject jsonObject = new JSONObject(response.body);
                            data = jsonObject.optString("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(data)) {
                            Logger.debug("requestConfig data null");
                            onFailure(null);
                            return;
                        }
                        // The parsed object only serves as a validity check, because nothing below
                        // reads it.
                        DressConfigResponse resp = new Gson().fromJson(data, DressConfigResponse.class);
                        if (resp == null) {
                            Logger.debug("data illegal");
                            onFailure(null);
                            return;
                        }
                        // The raw data string is stored only after Gson has accepted it as a
                        // DressConfigResponse, so the value cached under sp_key_dress_config is
                        // JSON that parsed.
                        SpHelper.put(ContextProvider.getContext(), "sp_key_dress_config", data);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    // Network failures and the parse failures above both end here, and the code
                    // passed on is always 0.
                    @Override
                    public void onFailure(NetResponse<String> response) {
                        Logger.debug("requestConfig fail");
                        if (listener != null) {
                            listener.onFailure(0);
                        }
                    }
                });
    }

    /**
     * 查询自身服饰信息
     */
    public static void queryMyDressInfo(final ConfigListener listener) {
        // 未登录，不查询服饰信息
        if (!LoginUser.isLogin()) {
            // Failure code 0 is reported without any network request, so the listener still gets a
            // callback on this path.
            if (listener != null) {
                listener.onFailure(0);
            }
            return;
        }
        // The logged-in id is sent alone, with the current time in milliseconds as its single
        // version value.
        requestDressInfo(String.valueOf(LoginUser.getKugouId()), String.valueOf(System.currentTimeMillis()), new NetCallback<String>() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                // The reply is protobuf, so the raw bytes are read rather than the body text, and
                // empty bytes count as failure.
                if (response == null || response.bytes == null || response.bytes.length == 0) {
                    onFailure(null);
                    return;
                }
                DressInfoVo.Content content = null;
                try {
                    // A parse exception leaves content null, and the null check below handles it.
                    content = DressInfoVo.Content.parseFrom(response.bytes);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                if (content == null) {
                    onFailure(null);
                    return;
                }
                List<DressInfoVo.Content.UserDressInfo> list = content.getDressInfoList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        DressInfoVo.Content.UserDressInfo info = list.get(i);
                        if (info == null) {
                            continue;
                        }
                        String kugouId = info.getKugouId();
                        // Entries without a kugouId cannot be matched and are skipped.
                        if (TextUtils.isEmpty(kugouId)) {
                            continue;
                        }
                        // Only the first entry whose kugouId equals the logged-in id is stored;
                        // later entries are ignored.
                        if (kugouId.equals("" + LoginUser.getKugouId())) {
                            DressInfoManager.getInstance().setMyDressInfo(toUserDressInfo(info));
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            return;
                        }
                    }
                }
                // Reached when the list is empty or holds no entry for the logged-in user.
                onFailure(null);
            }

            @Override
            public void onFailure(NetResponse<String> response) {
                // With a null listener, failures are silent.
                if (listener == null) {
                    return;
                }
                listener.onFailure(0);
            }
        });
    }

    /**
     * 请求kugouIds服饰信息
     */
    public static void queryDressInfoByIds(final long key, String kugouIds, String otherId, final ConfigListener listener) {
        // If both id strings are empty, the method fails at once with code 0 and sends no request.
        if (TextUtils.isEmpty(kugouIds) && TextUtils.isEmpty(otherId)) {
            if (listener != null) {
                listener.onFailure(0);
            }
            return;
        }
        String ids = null;
        String version = null;
        long currTime = System.currentTimeMillis();
        // ids and v are built in step, one timestamp per argument: for kugouIds "12" and otherId
        // "34" at time T, ids is "12,34" and v is "T,T".
        if (!TextUtils.isEmpty(kugouIds) && !TextUtils.isEmpty(otherId)) {
            ids = kugouIds + "," + otherId;
            version = currTime + "," + currTime;
        } else if (!TextUtils.isEmpty(kugouIds)){
            ids = kugouIds;
            version = String.valueOf(currTime);
        } else {
            ids = otherId;
            version = String.valueOf(currTime);
        }
        requestDressInfo(ids, version, new NetCallback<String>() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                // The byte check and protobuf parse are the same as in queryMyDressInfo.
                if (response == null || response.bytes == null || response.bytes.length == 0) {
                    Logger.debug("queryDressInfo response null");
                    onFailure(null);
                    return;
                }
                DressInfoVo.Content content = null;
                try {
                    content = DressInfoVo.Content.parseFrom(response.bytes);
                } catch (InvalidProtocolBufferException e) {
                    Logger.debug("queryDressInfo parse error");
                    e.printStackTrace();
                }
                if (content == null) {
                    Logger.debug("queryDressInfo parse error");
                    onFailure(null);
                    return;
                }
                List<DressInfoVo.Content.UserDressInfo> list = content.getDressInfoList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        DressInfoVo.Content.UserDressInfo info = list.get(i);
                        if (info == null) {
                            continue;
                        }
                        String kugouId = info.getKugouId();
                        if (TextUtils.isEmpty(kugouId)) {
                            continue;
                        }
                        // An entry for the logged-in user replaces the own dress info. Every other
                        // entry is cached under key, together with the version the server returned
                        // for it.
                        if (kugouId.equals("" + LoginUser.getKugouId())) {
                            DressInfoManager.getInstance().setMyDressInfo(toUserDressInfo(info));
                        } else {
                            DressInfoManager.getInstance().putDressInfo(key, toUserDressInfo(info), info.getVersion());
                        }
                    }
                }
                // Success is reported once after the loop, even when the list was empty or held no
                // usable entry.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(NetResponse<String> response) {
                if (listener != null) {
                    listener.onFailure(0);
                }
            }
        });
    }

    /**
     * 查询用户服饰
     */
    public static void queryUserDress(final long key, String kugouId) {
        // Without an id there is no request and no callback.
        if (TextUtils.isEmpty(kugouId)) {
            return;
        }
        // When a logged-in user views someone else, the user's own id goes along as otherId, so
        // one request refreshes both. Neither call passes a listener, so results reach callers
        // only through DressInfoManager.
        if (LoginUser.isLogin() && !kugouId.equals("" + LoginUser.getKugouId())) {
            queryDressInfoByIds(key, kugouId, String.valueOf(LoginUser.getKugouId()), null);
        } else {
            queryDressInfoByIds(key, kugouId, null, null);
        }

    }

    /**
     * Shared sender for the dress info queries; v is left out when version is empty, and callers
     * parse the reply bytes as protobuf.
     */
    private static void requestDressInfo(String ids, String version, NetCallback<String> callback) {
        RequestAgent request = HttpRequestBuilder.create()
                .url("https://api.example/revenue/specialGift/dressGift/queryDressInfo")
                .param("kugouIds", ids);
        if (!TextUtils.isEmpty(version)) {
            request.param("v", version);
        }
        // Unlike requestConfig, these queries send no imei, device, uuid or login params.
        request.contentType("application/octet-stream")
            .param("std_plat", String.valueOf(AppContext.getPlatform()))
            .param("channel", String.valueOf(AppContext.getChannel()))
            .param("version", AppContext.getVersion())
            .param("appid", AppContext.getAppId())
            .execute(callback);
    }

    /**
     * saveDress upload to server
     */
    public static void saveDress(String jsonStr, NetCallback<String> callback) {
        // An empty body returns without invoking callback, so the caller hears neither success nor
        // failure.
        if  (TextUtils.isEmpty(jsonStr))
            return;

        HttpEntity httpEntity = null;
        try {
            httpEntity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The identity and token params go into the URL query through toString, because the
        // request body carries the JSON.
        RequestParams param = new RequestParams();
        param.put("std_plat", String.valueOf(AppContext.getPlatform()));
        param.put("std_imei", AppContext.getImei());
        param.put("std_dev", AppContext.getDevice());
        param.put("std_kid", String.valueOf(LoginUser.getKugouId()));
        param.put("uuid", AppContext.getUuid());
        param.put("appid", AppContext.getAppId());
        param.put("channel", String.valueOf(AppContext.getChannel()));
        param.put("version", AppContext.getVersion());
        param.put("token", LoginUser.getToken());

        HttpRequestBuilder.create()
                .url("https://api.example/revenue/specialGift/dressGift/save?" + param.toString())
                .post()
                .contentType("application/json")
                .entity(httpEntity)
                .execute(callback);
    }

    /**
     * 形象同步
     */
    public static void uploadMorphInfo(int sex, FAPBAvatarData mData, NetCallback<String> callback) {
        // As in saveDress, the identity params travel in the query string, because the body is
        // binary.
        RequestParams param = new RequestParams();
        param.put("sex", String.valueOf(sex));
        param.put("std_plat", String.valueOf(AppContext.getPlatform()));
        param.put("std_imei", AppContext.getImei());
        param.put("std_dev", AppContext.getDevice());
        param.put("std_kid", String.valueOf(LoginUser.getKugouId()));
        param.put("uuid", AppContext.getUuid());
        param.put("appid", AppContext.getAppId());
        param.put("channel", String.valueOf(AppContext.getChannel()));
        param.put("version", AppContext.getVersion());
        param.put("token", LoginUser.getToken());
        // protobuf
        DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder morph = DressGiftActionMsg.Content.FAPBAvatarData.newBuilder();
        // With a null mData, an empty morph message with no bones, blendshape, ext or sign is
        // still built and uploaded.
        if (mData != null) {
            if (mData.boneTransform != null) {
                for (int i = 0; i < mData.boneTransform.size(); i++) {
                    FAPBAvatarData.FAPBBoneTransform bt = mData.boneTransform.get(i);
                    // Null bones are skipped, and a bone's scale, eulerAngle or position is added
                    // only when the source array is present.
                    if (bt != null) {
                        DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder bone = DressGiftActionMsg.Content.FAPBBoneTransform.newBuilder();
                        bone.setName(bt.name);
                        if (bt.scale != null) {
                            bone.addAllScale(toFloatList(bt.scale));
                        }
                        if (bt.eulerAngle != null) {
                            bone.addAllEulerAngle(toFloatList(bt.eulerAngle));
                        }
                        if (bt.position != null) {
                            bone.addAllPosition(toFloatList(bt.position));
                        }
                        // Bones are appended in source order, so the upload keeps the order of
                        // mData.boneTransform minus any null entries.
                        morph.addBoneTransform(bone.build());
                    }
                }
            }
            if (mData.blendshape != null) {
                morph.addAllBlendshape(toFloatList(mData.blendshape));
            }
            if (mData.ext != null) {
                morph.putAllExt(mData.ext);
            }
            morph.setSign(mData.sign);
        }
        // Once built, the message is serialized, and those bytes become the POST body below.
        DressGiftActionMsg.Content.FAPBAvatarData msg = morph.build();
        byte[] buffer = msg.toByteArray();

        // 字节传参
        HttpEntity httpEntity = new ByteArrayEntity(buffer);
        HttpRequestBuilder.create()
                .url("https://api.example/revenue/specialGift/dressGift/uploadMorphInfo?" + param.toString())
                .post()
                .contentType("application/octet-stream")
                .entity(httpEntity)
                .execute(callback);
    }

    /**
     * 查询动作信息
     */
    public static void queryAction(String consumeId, String version, String version2, NetCallback callback) {
        RequestAgent request = HttpRequestBuilder.create()
                .url("https://api.example/revenue/specialGift/dressGift/queryAction");

        // v merges the two versions the way queryDressInfoByIds merges ids: both present gives
        // "a,b", one present sends it alone, and neither sends no v at all.
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(version2)) {
            String v = version + "," + version2;
            request.param("v", v);
        } else if (!TextUtils.isEmpty(version)) {
            request.param("v", version);
        } else if (!TextUtils.isEmpty(version2)) {
            request.param("v", version2);
        }
        // consumeId is sent without any check, and the caller's callback gets the unparsed
        // response.
        request.contentType("application/octet-stream")
            .param("std_plat", String.valueOf(AppContext.getPlatform()))
            .param("channel", String.valueOf(AppContext.getChannel()))
            .param("version", AppContext.getVersion())
            .param("appid", AppContext.getAppId())
            .param("consumeId", consumeId)
        .execute(callback);
    }

    /**
     * Converts one protobuf entry into the app model; a null entry maps to null.
     */
    private static UserDressInfo toUserDressInfo(DressInfoVo.Content.UserDressInfo content) {
        if (content == null) {
            return null;
        }
        UserDressInfo dressInfo = new UserDressInfo();
        // kugouId
        dressInfo.setKugouId(content.getKugouId());
        dressInfo.setSex(content.getSex());
        dressInfo.setIsFirstTime(content.getIsFirstTime());
        // dress list
        List<DressInfoVo.Content.UserClothes> clothesList = content.getClothesList();
        // Null clothes items are skipped, so the dresses list can be shorter than the source list.
        if (clothesList != null) {
            List<UserDressInfo.Part> list = new ArrayList<UserDressInfo.Part>();
            for (int i = 0; i < content.getClothesList().size(); i++) {
                DressInfoVo.Content.UserClothes userClothes = content.getClothes(i);
                if (userClothes != null) {
                    UserDressInfo.Part part = new UserDressInfo.Part();
                    part.setId(userClothes.getId());
                    part.setColor(userClothes.getColor());
                    part.setType(userClothes.getType());
                    part.setSubType(userClothes.getSubType());
                    list.add(part);
                }
            }
            dressInfo.setDresses(list);
        }
        // morph
        DressInfoVo.Content.FAPBAvatarData morph = content.getMorph();
        // Empty repeated float fields become null through toFloatArray, so a bone with no scale
        // values gets scale == null rather than a zero-length array.
        if (morph != null) {
            FAPBAvatarData data = new FAPBAvatarData();
            data.sign = morph.getSign();
            data.blendshape = toFloatArray(morph.getBlendshapeList());
            data.ext = morph.getExtMap();
            List<FAPBAvatarData.FAPBBoneTransform> list = new ArrayList<FAPBAvatarData.FAPBBoneTransform>();
            // Bones are read by index up to getBoneTransformCount, and null ones are skipped.
            for (int i = 0; i < morph.getBoneTransformCount(); i++) {
                DressInfoVo.Content.FAPBBoneTransform bt = morph.getBoneTransform(i);
                if (bt != null) {
                    FAPBAvatarData.FAPBBoneTransform fbt = new FAPBAvatarData.FAPBBoneTransform();
                    fbt.name = bt.getName();
                    fbt.eulerAngle = toFloatArray(bt.getEulerAngleList());
                    fbt.position = toFloatArray(bt.getPositionList());
                    fbt.scale = toFloatArray(bt.getScaleList());
                    list.add(fbt);
                }
            }
            data.boneTransform = list;
            dressInfo.setFapbAvatarData(data);
        }

        return dressInfo;
    }

    /**
     * Each float is boxed in order; a null array gives null and an empty array gives an empty
     * list.
     */
    private static List<Float> toFloatList(float[] array) {
        if (array == null) {
            return null;
        }
        List<Float> list = new ArrayList<Float>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    /**
     * Values are unboxed in order; null or empty input gives null, so an empty field and a missing
     * one look the same to callers.
     */
    private static float[] toFloatArray(List<Float> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        float[] array = new float[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
