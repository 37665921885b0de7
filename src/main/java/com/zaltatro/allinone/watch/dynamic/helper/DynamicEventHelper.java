/*
 * Builds and sends statistics reports about dynamics items through StatisticsReporter. Most report
 * methods map an int page or source code to a reporting name or code with eventNameForType or
 * mapToCode. They turn a DynamicsItem into fields with createItemStats, or into comma-joined p1
 * and p2 strings, and send these under an event key. The onEvent overloads encode their extras as
 * an escaped JSON-like string through mapToJson, while the card, picture and share reports use
 * StatisticsEventBuilder. The only shared state is a static SparseArray of page names that is
 * filled on first lookup.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.share.ShareChannel;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description: 动态相关统计点上报
 */

public class DynamicEventHelper {
    /**
     * Built by the first eventNameForType call and then reused; it is rebuilt only if found null
     * or empty.
     */
    private static SparseArray<String> eventNames;

    /*点击事件具体行为类型 具备下级入口动作*/
    public @interface ClickAction {
        int ACTION_MATERIAL = 1;// 展示主播动态素材页
        int ACTION_LIKE = 2;// 点赞
        int ACTION_JUMP_USER = 3;// 跳转主播个人主页
        int ACTION_JUMP_LIVE = 4;// 跳转直播间
        int ACTION_PULL_COMMENT = 5;// 拉出评论框
        int ACTION_SEND_GIFT = 6;// 找开送礼面板
        int ACTION_JUMP_TOPIC = 7;// 点击topic
        int ACTION_JUMP_AT_USER = 8;// 点击@
        int ACTION_FOLLOW = 9;// 点击关注
    }

    /*保存动态来源*/
    public @interface ClickFrom {
        /**
         * onSaveClickEvent tags its parameter with this annotation, but the annotation declares no
         * check, so any int can be passed.
         */
        int FROM_LONG_CLICK = 1;// 长按
        int FROM_MORE_CLICK = 2;// 点击更多
        int FROM_SAVE_PHOTO = 3;// 点击保存图片
    }

    /*页面进入来源*/
    public @interface EnterPage {
        /**
         * onDynamicsContentShowEvent passes these through mapToCode, which turns 1, 2 and 3 into
         * codes 1, 2 and 3.
         */
        int PAGE_DYNAMICS_FULL = 1;// 全民动态页
        int PAGE_LIVE_ROOM = 2;// 直播间动态浮层
        int PAGE_USER_INFO = 3;// 主播动态浮层
    }

    /**
     * Adds the item's biExtra under "from" to the base item fields.
     */
    private static String fromExtraString(DynamicsDetailEntity.DynamicsItem entity) {
        // A null item gives an empty string here, whereas createItemStats would give an empty
        // builder.
        if (entity == null) {
            return "";
        }
        StatisticsEventBuilder builder = createItemStats(entity);
        builder.put("from", entity.biExtra);
        return builder.build();
    }

    /**
     * Starts a builder with the item's id, kugouId and contentType, and adds video_id and
     * video_type only when timeMachineVideo is present. A null item yields an empty builder, so
     * callers can still add their own fields and build.
     */
    private static StatisticsEventBuilder createItemStats(DynamicsDetailEntity.DynamicsItem entity) {
        if (entity == null) {
            return StatisticsEventBuilder.create();
        }
        StatisticsEventBuilder stats = StatisticsEventBuilder.create();
        stats.put("dynamics_id", entity.id)
                .put("kugou_id", entity.kugouId)
                .put("dynamics_type", entity.contentType);
        if (entity.timeMachineVideo != null) {
            DynamicsDetailEntity.TimeMachineVideo timeMachineVideo = entity.timeMachineVideo;
            stats.put("video_id", timeMachineVideo.videoId).put("video_type", timeMachineVideo.videoType);
        }
        return stats;
    }

    private static String itemStatsString(DynamicsDetailEntity.DynamicsItem entity) {
        return createItemStats(entity).build();
    }

    /**
     * Maps a page code to its reporting name. Codes 1 to 8 give digit strings, with 4 and 5 both
     * giving "4" and 7 giving "6"; other listed codes give named pages. Any unlisted code, such as
     * 17 or 18, gives an empty string.
     */
    private static String eventNameForType(int sourcePage) {
        // A null or empty table triggers the fill, so the entries are added once, on first use.
        if (eventNames == null || eventNames.size() == 0) {
            eventNames = new SparseArray<>();
            eventNames.put(1, "1");
            eventNames.put(2, "2");
            eventNames.put(3, "3");
            eventNames.put(4, "4");
            eventNames.put(5, "4");
            eventNames.put(6, "5");
            eventNames.put(7, "6");
            eventNames.put(8, "7");
            eventNames.put(10, "mine_dynamics");
            eventNames.put(13, "mine_dynamics");
            eventNames.put(11, "mine_dynamics_highlight");
            eventNames.put(9, "profilepg_dynamics");
            eventNames.put(14, "profilepg_dynamics");
            eventNames.put(19, "profilepg_backplay");
            eventNames.put(20, "mine_dynamics_highlight");
            eventNames.put(15, "mine_thumbup");
            eventNames.put(16, "profilepg_thumbup");
            eventNames.put(21, "hmbg_search");
            eventNames.put(12, "topic_gather_pg");
        }
        // Uses the default argument, so a missing key yields "" rather than null.
        return eventNames.get(sourcePage, "");
    }

    /**
     * Translates a page type into a report code, and several types share one code: 3, 5 and 17
     * give 3, 10 and 19 give 7, and 4 and 18 give 8. Any unlisted type gives 0; for example,
     * mapToCode(14) returns 11 and mapToCode(6) returns 0.
     */
    public static int mapToCode(int pgType) {
        if (pgType == 1) {
            return 1;//推荐页
        } else if (pgType == 2) {
            return 2;//全民动态主页上方动态入口
        } else if (pgType == 3 || pgType == 5 || pgType == 17) {
            return 3;//直播间底部猫耳朵
        } else if (pgType == 9) {
            return 6;//浮层底部用户动态二级页
        } else if (pgType == 10 || pgType == 19) {
            return 7;//全民动态个人主页二级页
        } else if (pgType == 4 || pgType == 18) {
            return 8;//动态详情页
        } else if (pgType == 13) {
            return 9;//用户个人主页
        } else if (pgType == 14) {
            return 11;//资料编辑页
        } else if (pgType == 15) {
            return 12;//直播间前贴
        } else {
            return 0;//未定义
        }
    }
    //================ Active 活跃 ===================
    /**
     * 动态前贴中列表点击事件
     * 点击抽屉中的item
     *
     * @param kindClass kind
     * @param entity    唯一性标记
     * @param place     位置——从0起计
     */
    public static void onSmallCardClickEvent(Context context, int kindClass, DynamicsDetailEntity.DynamicsItem entity, int place){
        // After the key come the page name, the item's base fields and the zero-based position as
        // text.
        StatisticsReporter.onEvent(context,"fx_dynamics_smallcard_click",eventNameForType(kindClass),itemStatsString(entity),String.valueOf(place));
    }

    /**
     * 动态前贴中列表展示事件,附带主播直播状态
     *
     * @param kindClass kind
     * @param entity    唯一性标记
     */
    public static void onSmallCardShowEvent(Context context, int kindClass, DynamicsDetailEntity.DynamicsItem entity) {
        String source = eventNameForType(kindClass);
        StatisticsEventBuilder stats = createItemStats(entity);
        // A null entity or a null starInfo reports live state 0.
        stats.put("state", entity != null && entity.starInfo != null ? entity.starInfo.liveStatus : 0);
        StatisticsReporter.onEvent(context, "fx_dynamics_smallcard_show", source, stats.build());
    }

    /**
     * 动态大卡片中的点击事件
     *
     * @param kindClass kind
     * @param entity    唯一性标记
     * @param behavior  源行为
     * @see ClickAction
     */
    public static void onBigCardClickEvent(Context context, int kindClass, DynamicsDetailEntity.DynamicsItem entity, int behavior){
        // Same layout as the small-card click, with the ClickAction code in the last slot.
        StatisticsReporter.onEvent(context,"fx_dynamics_bigcard_click",eventNameForType(kindClass),itemStatsString(entity),String.valueOf(behavior));
    }

    /**
     * 动态内容展示
     *
     * @param item 动态实体
     * @param from 进入页面
     */
    public static void onDynamicsContentShowEvent(Context ctx, DynamicsDetailEntity.DynamicsItem item, @EnterPage int from) {
        // Delegates to the kind-taking onEvent, using the kind from AppConstants and converting
        // the EnterPage value with mapToCode.
        onEvent(ctx, "fx_dynamics_content_show", AppConstants.getDynamicsContentShowKind(), item, mapToCode(from));
    }

    /**
     *  跳转上报
     */
    public static void onEvent(Context context, String key, long part1, String part2, String part3, int pgType){
        // Sends a single map instead of positional strings; p3 nests the page type as the escaped
        // string from pageTypeJson.
        Map<String, String> stats = new HashMap<>();
        // aid is added only for a positive part1, so an id of 0 or below is left out.
        if(part1 > 0){
            stats.put("aid", String.valueOf(part1));
        }
        stats.put("p1", part2);
        stats.put("p2", part3);
        stats.put("p3", pageTypeJson(pgType));
        StatisticsReporter.onEvent(context, key, stats);
    }

    /**
     * 事件上报
     * 参数一定要按照规定的次序放
     *
     * @param key      事件key
     * @param kind     动态类型
     * @param entity   动态实体
     * @param pageType 具体页面类型
     */
    public static void onEvent(Context context, String key, int kind, DynamicsDetailEntity.DynamicsItem entity, int pageType){
        // Builds a comma-separated p1 from contentType, isPrivate, kind, isTop and isHot. For
        // contentType 2, isPrivate false, kind 5, isTop true and isHot false, p1 is
        // "2,false,5,true,false". With kind -1 it becomes "2,false, ,true,false".
        Map<String,String> stats = new HashMap<>();
        String p1 = "",p2 = "";
        stats.put("pgtype", pageType + "");

        if(entity != null){
            p1 = entity.contentType + "," + entity.isPrivate ;
            p1 += kind == -1 ? ", " : "," + kind;
            p1 += "," + entity.isTop + "," + entity.isHot;
            // p2 is the item id followed by ", ", which leaves a blank second slot.
            p2 = entity.id + ", ";
            // highlighttype is added only when highDetail is present.
            if (entity.highDetail != null){
                stats.put("highlighttype", entity.highDetail.vlogEventType + "");
            }
        }else {
            // With no entity, p1 still has three slots with blanks: " , , " for kind -1 or " , ,5"
            // for kind 5. p2 stays empty.
            p1 = kind == -1 ? " , " + ", " : " , ," + kind;
        }
        // The extras map goes out as the fourth string, in mapToJson's escaped form.
        StatisticsReporter.onEvent(context, key, p1, p2, mapToJson(stats));
    }

    /**
     * 不带动态类型的事件上报
     *
     * @param key      事件key
     * @param entity   动态实体
     * @param pageType 具体页面类型
     */
    public static void onEvent(Context context, String key, DynamicsDetailEntity.DynamicsItem entity, int pageType) {
        // Passes kind -1, which the overload above renders as a blank kind slot.
        onEvent(context, key, -1, entity, pageType);
    }

    /**
     * 直播人形点击上报参数的变化版本
     * @param ctx           Context
     * @param kind          next page
     * @param entity        用以获取id、话题类型与审核状态
     * @param pageType      当前页面类型
     * @param clickPoint     当前页面内部点击区域位置
     */
    public static void onEvent(Context ctx, String key, int kind, DynamicsDetailEntity.DynamicsItem entity, int pageType, int clickPoint) {
        // Like the kind-taking overload, but it also reports clpoint, and p1 ends after the kind
        // without isTop and isHot.
        Map<String, String> stats = new HashMap<>();
        stats.put("pgtype", pageType + "");
        stats.put("clpoint", clickPoint + "");

        String p1 = "", p2 = "";
        if (entity != null) {
            p1 = entity.contentType + "," + entity.isPrivate;
            p1 += kind == -1 ? ", " : "," + kind;
            // For contentType 4 the id moves to the second slot: id 88 gives " ,88" instead of
            // "88, ".
            p2 = entity.contentType == 4 ? " ," + entity.id : entity.id + ", ";
            if (entity.highDetail != null) {
                stats.put("highlighttype", entity.highDetail.vlogEventType + "");
            }
        } else {
            p1 = kind == -1 ? " , " + ", " : " , ," + kind;
        }
        StatisticsReporter.onEvent(ctx, key, p1, p2, mapToJson(stats));
    }

    /**
     * 动态详情页活跃上报事件
     *
     * @param ctx    Context
     * @param key    标记
     * @param kind   分类信息
     * @param entity 动态实体
     * @param medium target page
     * @param dur    时长
     */
    public static void onEvent(Context ctx, String key, int kind, DynamicsDetailEntity.DynamicsItem entity, int medium, long dur) {
        // Reports pgtype and dur; p1 and p2 follow the same layout as the clickPoint overload.
        Map<String, String> stats = new HashMap<>();
        stats.put("pgtype", medium + "");
        stats.put("dur", dur + "");

        String p1 = "", p2 = "";
        if (entity != null) {
            p1 = entity.contentType + "," + entity.isPrivate;
            p1 += kind == -1 ? ", " : "," + kind;
            p2 = (entity.contentType == 4) ? " ," + entity.id : entity.id + ", ";
            if (entity.highDetail != null) {
                stats.put("highlighttype", entity.highDetail.vlogEventType + "");
            }
            // videoId is reported only for contentType 3 items that have a shortVideoEntity.
            if (entity.contentType == 3) {
                if (entity.shortVideoEntity != null) {
                    stats.put("videoId", entity.shortVideoEntity.id + "");
                }
            }
        } else {
            p1 = kind == -1 ? " , " + ", " : " , ," + kind;
        }
        StatisticsReporter.onEvent(ctx, key, p1, p2, mapToJson(stats));
    }

    /**
     * 点击热点事件必传入hotId
     */
    public static void onHotEvent(Context ctx, String key, String id, int medium) {
        // medium is the only extra, sent as pgtype in the escaped fourth string.
        Map<String, String> stats = new HashMap<>();
        stats.put("pgtype", medium + "");

        // The fixed "3,false, " fills the contentType,isPrivate slots used by onEvent, with a blank
        // kind slot. p2 is the hot id followed by ", ".
        String p1 = 3 + "," + false + ", ";
        String p2 = id + ", ";
        StatisticsReporter.onEvent(ctx, key, p1, p2, mapToJson(stats));
    }

    /**
     * Wraps one page type in mapToJson's form; 9 gives {\"pgtype\":\"9\"}, with the backslashes
     * kept in the text.
     */
    private static String pageTypeJson(int pageType) {
        Map<String, String> stats = new HashMap<>();
        stats.put("pgtype", pageType + "");
        return mapToJson(stats);
    }

    /**
     * Builds the object by hand, wrapping each key and value in backslash-escaped quotes, so the
     * returned text contains a backslash before every quote.
     */
    private static String mapToJson(Map<String, String> map) {
        // The early return matters: on an empty map the trailing-comma removal below would delete
        // the opening brace instead.
        if (map == null || map.size() <= 0) return "{}";
        StringBuilder jsonStr = new StringBuilder();
        jsonStr.append("{");
        try {
            // Pairs come out in HashMap iteration order, so the key order in the string is not
            // fixed.
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                jsonStr.append("\\\"");
                jsonStr.append(key);
                jsonStr.append("\\\":\\\"");
                jsonStr.append(value);
                jsonStr.append("\\\",");
            }
            // Drops the comma after the last pair; at least one pair was written because the empty
            // case returned early.
            jsonStr.deleteCharAt(jsonStr.length() - 1);
        } catch (Exception e) {
        }
        jsonStr.append("}");
        return jsonStr.toString();
    }

    /**
     * 某个页面发动态或上传动态资源的成功情况
     * 两个上传:照片上传,音视频上传
     * 一个发布:直接发布
     *
     * @param kind         类型
     * @param resourceFrom 来源
     */
    public static void onUpSuccessEvent(Context ctx, int kind, String resourceFrom) {
        // Maps kind to a report code: 3 gives 1, 4 gives 3, 8 keeps the default 4, and any other
        // kind gives 2. For example, kind 5 falls to the last branch and reports "2".
        int p1 = 4;
        if (kind == 3) {
            p1 = 1;
        } else if (kind == 4) {
            p1 = 3;
        } else if (kind != 8) {
            p1 = 2;
        }
        StatisticsReporter.onEvent(ctx, "fx_dynamics_up_success", p1 + "", resourceFrom);
    }

    /**
     * 弹幕点赞
     *
     * @param place 位置
     * @param obj   动态id
     */
    public static void onDanmukuClickEvent(long place, String obj) {
        // Takes its Context from FanxingAppFacade.getContext() instead of a parameter.
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_dynamics_bigcard_comment_barrage_click", place + "", obj);
    }

    /**
     * 发送礼物弹框
     *
     * @param place  位置
     * @param fromId 主播id
     * @param obj    动态详情{@link com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem}
     */
    public static void onGiftSendClickEvent(Context ctx, int place, String fromId, DynamicsDetailEntity.DynamicsItem obj) {
        // The third string comes from fromExtraString: item fields plus biExtra, or empty for a
        // null item.
        StatisticsReporter.onEvent(ctx, "fx_dynamics_gift_send_click", place + "", fromId, fromExtraString(obj));
    }

    /**
     * 送礼物成功
     *
     * @param place 位置
     * @param obj   动态详情
     */
    public static void onGiftSendSuccessEvent(Context ctx, int place, DynamicsDetailEntity.DynamicsItem obj) {
        // Sends an empty second string where the click report sends fromId.
        StatisticsReporter.onEvent(ctx, "fx_dynamics_gift_send_success", place + "", "", fromExtraString(obj));
    }

    /**
     * 动态大卡片显示事件
     *
     * @param place 位置
     * @param obj   动态实例
     */
    public static void onBigCardShowEvent(Context ctx, int place, DynamicsDetailEntity.DynamicsItem obj) {
        // place is used as a page code for eventNameForType, not as a list position.
        StatisticsReporter.onEvent(ctx, "fx_dynamics_bigcard_show", eventNameForType(place), itemStatsString(obj));
    }

    /**
     * 动态大卡片中点进直播间
     *
     * @param place 位置
     * @param obj   动态实例
     */
    public static void onBigCardOnlineStateClickEvent(Context ctx, int place, DynamicsDetailEntity.DynamicsItem obj) {
        // Same layout as onBigCardShowEvent, with only the key changed.
        StatisticsReporter.onEvent(ctx, "fx_dynamics_bigcard_online_state_click", eventNameForType(place), itemStatsString(obj));
    }

    /**
     * 动态大卡片中直播状态展示
     *
     * @param place 位置
     * @param obj   动态实例
     */
    public static void onBigCardOnlineStateShowEvent(Context ctx, int place, DynamicsDetailEntity.DynamicsItem obj) {
        StatisticsReporter.onEvent(ctx, "fx_dynamics_bigcard_online_state_show", eventNameForType(place), itemStatsString(obj));
    }

    /**
     * 图片在手动轮播过程中播放的停留时长
     * @param kind          类型
     * @param obj           动态实例
     * @param source        照片位置
     */
    public static void onPicturePlayDurEvent(Context ctx, int kind, DynamicsDetailEntity.DynamicsItem obj, int source) {
        // pic_count is 0 for a null item or an empty imgs list; pic_sort carries the photo
        // position as passed.
        StatisticsEventBuilder stats = createItemStats(obj);
        stats.put("pic_count", obj != null && !CollectionUtils.isEmpty(obj.imgs) ? obj.imgs.size() : 0)
                .put("pic_sort", source);
        StatisticsReporter.onEvent(ctx, "fx_dynamics_picture_play_dur", eventNameForType(kind), stats.build());
    }

    /**
     * 点击分享到第三方/复制链接等
     *
     * @param item         动态实体
     * @param shareChannel 分享渠道
     * @param platform     来源页面
     */

    public static void onShareClickEvent(Context context, DynamicsDetailEntity.DynamicsItem item, ShareChannel shareChannel, int platform) {
        // Channel types outside the switch keep place 0; for example, type 3 reports shareway 1
        // and type 10 reports shareway 6.
        int place = 0;
        // Nothing is reported when shareChannel is null.
        if (shareChannel != null) {
            switch (shareChannel.getChannelType()) {
                case 1:
                    place = 3;
                    break;
                case 2:
                    place = 4;
                    break;
                case 3:
                    place = 1;
                    break;
                case 4:
                    place = 2;
                    break;
                case 5:
                    place = 5;
                    break;
                case 10:
                    place = 6;
                    break;
                case 11:
                    place = 7;
                    break;
            }
            StatisticsEventBuilder stats = createItemStats(item);
            stats.put("shareway", place);
            // Unlike the card reports, the item fields come first and the page name last, with an
            // empty string between them.
            StatisticsReporter.onEvent(context, "fx_dynamics_share_click", stats.build(), "", eventNameForType(platform));
        }
    }

    /**
     * 动态大卡片展示的时长
     *
     * @param place    位置
     * @param detail   动态实例
     * @param duration 时长
     */
    public static void onBigCardDurEvent(Context ctx, int place, DynamicsDetailEntity.DynamicsItem detail, long duration) {
        // Adds duration to the base item fields; place picks the page name.
        StatisticsEventBuilder stats = createItemStats(detail);
        stats.put("duration", duration);
        StatisticsReporter.onEvent(ctx, "fx_dynamics_bigcard_dur", eventNameForType(place), stats.build());
    }

    /**
     * 图片长按保存图片
     */
    public static void onSaveClickEvent(Context ctx, DynamicsDetailEntity.DynamicsItem entity, @ClickFrom int from) {
        // Sends only the item fields plus clickfrom, with no page name.
        StatisticsEventBuilder stats = createItemStats(entity);
        stats.put("clickfrom", from);
        StatisticsReporter.onEvent(ctx, "fx_dynamics_save_click", stats.build());
    }

    /**
     * 热点列表展示
     */
    public static void onHotListShowEvent(Context ctx, int pageType){
        // Page type 1 reports "1", and any other value reports "2".
        StatisticsReporter.onEvent(ctx, "fx_dynamics_hot_list_show", String.valueOf(pageType == 1 ? 1 : 2));
    }

    /**
     * 集锦聚合页的话题点击
     */
    public static void onTopciClickEvent(String topicName, DynamicsDetailEntity.DynamicsItem item){
        // Both ids stay empty when item is null; videoId also stays empty when shortVideoEntity is
        // null.
        String videoId = "", dynamicsId = "";
        if(item != null){
            if(item.shortVideoEntity != null){
                videoId = item.shortVideoEntity.id;
            }
            dynamicsId = item.id;
        }
        String json = StatisticsEventBuilder.create().put("videoid", videoId).put("dynamics_id", dynamicsId).build();
        // Uses the FanxingAppFacade context and sends the topic name as the first string.
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_topic_gather_video_click", topicName, json);
    }

}
