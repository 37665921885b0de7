/*
 * Builds the JSON string reported for analytics with a follow action. buildFollowBiJson reads the
 * current room-entry entity from BiRoomHolder. For a plain or a slide room entry, it copies that
 * entity through Gson into the matching follow param type and adds the anchor, room, follow-state
 * and PK fields. In every other case, including no entity, it reports a bare FollowBiEntity with
 * only the first entrance and BiSourceTracker's fo value. firstEntrance is static shared state, so
 * setFirstEntrance must run before a build for its value to be included.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.bi.trace.source.path.BiSourceTracker;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.BiRoomHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.BaseBiEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.EnterRoomBiEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.SlideEnterRoomBiEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

public class FollowBiHelper {

    //首次入口
    private static String firstEntrance;

    public static void setFirstEntrance(String yes) {
        firstEntrance = yes;
    }

    /**
     * This returns the static key BiRoomHolder holds; nothing in this class sets it.
     */
    public static String getBiKey() {
        return BiRoomHolder.biKey;
    }

    /**
     * The recommendation data of the room now shown, as JSON; "" with none.
     */
    public static String getRoomRecomJson() {
        // GsonUtil serialises the recommend entity; a missing entity gives "" rather than null.
        Object recommend = LiveRoomConfig.getRecommendEntity();
        return recommend == null ? "" : GsonUtil.toJson(recommend);
    }

    /**
     * buildBiP3 and getBiP3 are two names for buildFollowBiJson and return the same string for the
     * same state.
     */
    public static String buildBiP3(FollowParamP3Extend extend) {
        return buildFollowBiJson(extend);
    }

    public static String getBiP3(FollowParamP3Extend extend) {
        return buildFollowBiJson(extend);
    }

    /**
     * 构建 关注 bi
     */
    public static String buildFollowBiJson(FollowParamP3Extend extend) {
        // The entity is read once, so the branch chosen and the fields copied come from the same
        // object.
        BaseBiEntity biEntity = BiRoomHolder.curBiEntity;
        String biJson;
        if (biEntity != null) {
            if (biEntity instanceof EnterRoomBiEntity) {
                // Serialising the entry entity and parsing it as the follow type copies every
                // field whose JSON name matches, so entry fields carry over without being listed.
                String enterRoomBiEntityStr = GsonUtil.toJson(biEntity);
                //进房 bi 实体转换为关注 bi 参数
                EnterRoomBi4FollowParam followBiEntity = new Gson().fromJson(enterRoomBiEntityStr, EnterRoomBi4FollowParam.class);
                // Booleans are sent as 1 or 0. In this branch and the next, extend must not be
                // null, because its getters are called directly.
                followBiEntity.setIsPk(isInPk() ? 1 : 0);
                followBiEntity.setAid(extend.getCurUserId());
                followBiEntity.setRid(extend.getCurRoomId());
                followBiEntity.setRoom_isfollow(extend.isCurIsFollow() ? 1 : 0);
                followBiEntity.setChannel_isfollow(extend.isOcSingIsFollow() ? 1 : 0);
                followBiEntity.setChannel_aid(extend.getOcSingUserId());
                followBiEntity.setFirst_entrance(firstEntrance);
                followBiEntity.setFo(BiSourceTracker.getFo());
                biJson = BiRoomHolder.toBiJson("", followBiEntity);

            } else if (biEntity instanceof SlideEnterRoomBiEntity) {
                String enterRoomBiEntityStr = GsonUtil.toJson(biEntity);
                //滑动进房 bi 实体转换为关注 bi 参数
                SlideEnterRoomBi4FollowParam followBiEntity = new Gson().fromJson(enterRoomBiEntityStr, SlideEnterRoomBi4FollowParam.class);
                followBiEntity.setIsPk(isInPk() ? 1 : 0);
                followBiEntity.setAid(extend.getCurUserId());
                followBiEntity.setRid(extend.getCurRoomId());
                followBiEntity.setRoom_isfollow(extend.isCurIsFollow() ? 1 : 0);
                followBiEntity.setChannel_isfollow(extend.isOcSingIsFollow() ? 1 : 0);
                followBiEntity.setChannel_aid(extend.getOcSingUserId());
                followBiEntity.setFirst_entrance(firstEntrance);
                followBiEntity.setFo(BiSourceTracker.getFo());
                biJson = BiRoomHolder.toBiJson("", followBiEntity);
            } else {
                //创建最简单的实体
                FollowBiEntity followBiEntity = new FollowBiEntity();
                // An entity of any other type is dropped and extend is not read, so only first
                // entrance and fo are reported.
                followBiEntity.setFirst_entrance(firstEntrance);
                followBiEntity.setFo(BiSourceTracker.getFo());
                biJson = BiRoomHolder.toBiJson("", followBiEntity);
            }
        } else {
            //创建最简单的实体
            FollowBiEntity followBiEntity = new FollowBiEntity();
            followBiEntity.setFirst_entrance(firstEntrance);
            followBiEntity.setFo(BiSourceTracker.getFo());
            biJson = BiRoomHolder.toBiJson("", followBiEntity);
        }
        return biJson;

    }


    /**
     * 是否在 PK
     */
    private static boolean isInPk() {
        // PK counts only when an ArtPkInfo exists and BiRoomHolder.isPkStage accepts its stage;
        // otherwise the report says 0.
        ArtPkInfo artPkInfo = LiveRoomConfig.getArtPkInfo();
        if (artPkInfo != null) {
            return BiRoomHolder.isPkStage(artPkInfo.stage);
        }

        return false;
    }

}
