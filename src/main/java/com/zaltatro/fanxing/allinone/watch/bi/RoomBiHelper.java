package com.zaltatro.fanxing.allinone.watch.bi;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.FxStatistics;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reports what the room lists show and what the user taps in them: the list key (the class id
 * or the list's name) is p1, the list page and entry type of the extra go with it.
 */
public class RoomBiHelper {

    /** Source of the room events the home lists report. */
    public static final String BI_SOURCE = "home_list";

    /** List key of the home list's official recommend card. */
    public static final String OFFICIAL_RECOMMEND = "official_recommend";

    public static final String TAG = "RoomBi";

    /** The rooms whose showing a room's lists have reported already (each once). */
    private static final Set<Long> exposedRoomIds = new HashSet<>();

    public static Set<Long> getExposedRoomIds() {
        return exposedRoomIds;
    }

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

    /** A list came into view: listPageKey with the class id and sub class id it shows. */
    public static void onListExpose(Context context, String listPageKey, String cid, String subCid, ListExpoBiExtra extra) {
        Map<String, String> params = toParams(extra);
        params.put("cid", cid == null ? "" : cid);
        params.put("sub_cid", subCid == null ? "" : subCid);
        FxStatistics.onEvent(context, "fx_listpg_list_expo", listPageKey, params);
    }

    /** A list that stayed in view was shown again. */
    public static void onRepeatExpose(String listPageKey) {
        FxStatistics.onEvent("fx_listpg_list_repeat_expo", listPageKey);
    }

    /** A room of the list with class id cid was tapped to enter it. */
    public static void onEnterRoom(String cid, CategoryBaseInfo room, int position, BaseRoomBiExtra extra) {
        reportRoomEvent("fx_listpg_rm_click", BI_SOURCE, cid, "", room, position, position,
                room == null ? 0 : room.kugouId, room == null ? 0 : room.roomId, extra);
    }

    /** A room of the list with class id cid was shown (the guide pointed at it). */
    public static void report(String cid, CategoryBaseInfo room, int position, BaseRoomBiExtra extra) {
        reportRoomEvent("fx_listpg_rm_expo", BI_SOURCE, cid, "", room, position, position,
                room == null ? 0 : room.kugouId, room == null ? 0 : room.roomId, extra);
    }

    /** When the list page's current stay began (elapsed ms), 0 while none runs. */
    private static long pageStayStart;

    /** The list page left the screen: its stay since the last resumePageReport is reported. */
    public static void pauseReport() {
        if (pageStayStart > 0) {
            long stay = android.os.SystemClock.elapsedRealtime() - pageStayStart;
            FxStatistics.onEvent("fx_listpg_stay_time", String.valueOf(stay));
            pageStayStart = 0;
        }
    }

    /** A new stay of the list page begins. */
    public static void resumePageReport() {
        pageStayStart = android.os.SystemClock.elapsedRealtime();
    }

    /** The names of the tags on the card's left side. */
    public static List<String> getLeftTagNameList(CategoryBaseInfo room) {
        List<String> names = new ArrayList<>();
        if (room != null && room.tags != null) {
            for (FAMusicTagEntity tag : room.tags) {
                if (tag != null && tag.tagName != null && !tag.tagName.isEmpty()) {
                    names.add(tag.tagName);
                }
            }
        }
        return names;
    }

    /** The icons on the card's right side: the room's own and those its red state adds. */
    public static List<String> getRightIconList(CategoryBaseInfo room, ListRedStateEntity state) {
        List<String> icons = new ArrayList<>();
        if (room != null && room.getIcons() != null) {
            icons.addAll(room.getIcons());
        }
        if (state != null && state.getIcons() != null) {
            for (String icon : state.getIcons()) {
                if (!icons.contains(icon)) {
                    icons.add(icon);
                }
            }
        }
        return icons;
    }

    /** The label at the card's bottom left. */
    public static String getLeftBottomTag(CategoryBaseInfo room) {
        return room == null || room.label == null ? "" : room.label;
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

    /** The keys of both recommendation JSON objects in one object; second's values win. Text that is not a JSON object is left out. */
    public static String combineJson(String first, String second) {
        JSONObject merged = new JSONObject();
        for (String json : new String[]{first, second}) {
            if (json == null || json.isEmpty()) {
                continue;
            }
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    merged.put(key, object.opt(key));
                }
            } catch (JSONException e) {
                // not a JSON object: nothing to add
            }
        }
        return merged.length() == 0 ? "" : merged.toString();
    }
}
