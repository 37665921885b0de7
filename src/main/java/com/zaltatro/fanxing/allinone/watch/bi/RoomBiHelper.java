package com.zaltatro.fanxing.allinone.watch.bi;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.FxStatistics;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports what the room lists show and what the user taps in them: the list key (the class id
 * or the list's name) is p1, the list page and entry type of the extra go with it.
 */
public class RoomBiHelper {

    /** Source of the room events the home lists report. */
    public static final String BI_SOURCE = "home_list";

    /** A room of a list was shown (or acted on): p1 the room id, p2 the star's kugou id. */
    public static void reportRoomEvent(String eventId, String source, String cid, String subCid,
            CategoryBaseInfo room, int listIndex, int position, long kugouId, int roomId, BaseRoomBiExtra extra) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("source", source == null ? "" : source);
        params.put("cid", cid == null ? "" : cid);
        params.put("sub_cid", subCid == null ? "" : subCid);
        params.put("list_index", String.valueOf(listIndex));
        params.put("position", String.valueOf(position));
        if (room != null && room.entrySource != null) {
            params.put("entry_source", room.entrySource);
        }
        if (extra != null) {
            params.put("list_page_type", extra.getListPageType());
            params.put("room_cast", String.valueOf(extra.getRoomCast()));
            params.put("live_cast", String.valueOf(extra.getLiveCast()));
            if (extra.getRecomJson() != null) {
                params.put("recom_json", extra.getRecomJson());
            }
        }
        FxStatistics.onEvent(eventId, String.valueOf(roomId), String.valueOf(kugouId), params);
    }

    /** A room list came into view. */
    public static void reportListExpo(Context context, String listPageKey, ListExpoBiExtra extra) {
        FxStatistics.onEvent(context, "fx_listpg_list_expo", listPageKey, toParams(extra));
    }

    /** The tab of a room list was tapped. */
    public static void reportListClick(Context context, String listPageKey, ListExpoBiExtra extra) {
        FxStatistics.onEvent(context, "fx_listpg_list_click", listPageKey, toParams(extra));
    }

    /** A room tile stayed on screen for extra's stay time. */
    public static void reportExposureDuration(String cid, String subCid, CategoryAnchorItem info, int position,
            BaseRoomBiExtra extra) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cid", cid == null ? "" : cid);
        params.put("sub_cid", subCid == null ? "" : subCid);
        params.put("position", String.valueOf(position));
        if (extra != null) {
            params.put("stay_time", String.valueOf(extra.getStayTime()));
            params.put("list_page_type", extra.getListPageType());
            params.put("room_cast", String.valueOf(extra.getRoomCast()));
            params.put("live_cast", String.valueOf(extra.getLiveCast()));
            params.put("sign_type", String.valueOf(extra.getSignType()));
            if (extra.getRecomJson() != null) {
                params.put("recom_json", extra.getRecomJson());
            }
        }
        FxStatistics.onEvent("fx_listpg_rm_expo_duration", info == null ? "" : String.valueOf(info.getRoomId()),
                info == null ? "" : String.valueOf(info.kugouId), params);
    }

    private static Map<String, String> toParams(ListExpoBiExtra extra) {
        Map<String, String> params = new LinkedHashMap<>();
        if (extra != null) {
            params.put("list_page_type", extra.getListPageType());
            params.put("list_page_entry_type", String.valueOf(extra.getListPageEntryType()));
            if (extra.getShow_type() != null) {
                params.put("show_type", extra.getShow_type());
            }
            if (extra.getRecomJson() != null) {
                params.put("recom_json", extra.getRecomJson());
            }
        }
        return params;
    }
}
