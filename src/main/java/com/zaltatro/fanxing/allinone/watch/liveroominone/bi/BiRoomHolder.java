package com.zaltatro.fanxing.allinone.watch.liveroominone.bi;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.BaseBiEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前直播间的埋点信息：进房的埋点实体与房间推荐的埋点 key。
 */
public class BiRoomHolder {

    /** 房间推荐的埋点 JSON */
    public static String biKey;
    /** 进入当前房间时的埋点实体 */
    public static BaseBiEntity curBiEntity;
    /** The last room entered from a list of another room (the more tab's recommended stars). */
    public static BiRoomRecord record;

    /** Where a room was entered from: the list, the room's place in it, the room and its BI extra. */
    public static class BiRoomRecord {
        public String source;
        public int position;
        public CategoryBaseInfo info;
        public BaseRoomBiExtra extra;
    }

    private BiRoomHolder() {
    }

    /** The entity as JSON; with a key, the JSON object is put under that key. */
    public static String toBiJson(String key, Object entity) {
        String json = GsonUtil.toJson(entity);
        if (TextUtils.isEmpty(key)) {
            return json;
        }
        try {
            return new JSONObject().put(key, new JSONObject(json)).toString();
        } catch (JSONException e) {
            return json;
        }
    }

    /** PK 进行中（"pk"）或惩罚阶段（"punish"） */
    public static boolean isPkStage(String stage) {
        return TextUtils.equals("pk", stage) || TextUtils.equals("punish", stage);
    }
}
