/*
 * Helpers for the home live list: they parse each row's JSON according to its uiType string, pull
 * rooms out of mixed row lists, find rows by type or by flag, remove rows by group or by shared
 * id, and load a category of stars over the network. Rows are HomeListUiEntity objects with a
 * uiType, a group number, a fixed flag and typed data read through getDataCastSafe. Most methods
 * scan such a list or change it in place. Span and fill-in-line questions go to the live delegate.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentMomentEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentVideoEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyContentEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyStarEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.HourRankListEntity;
import com.zaltatro.fanxing.core.protocol.category.CategoryLoadProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.livebase.category.CategoryListCallback;
import com.zaltatro.fanxing.modul.livehall.entity.CityLordEntity;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceBannerCategoryInfo;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceCategoryInfo;
import com.zaltatro.fanxing.modul.livehall.entity.PromotionBannerInfo;
import com.zaltatro.fanxing.modul.livehall.entity.SubGameEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.DanceHourRankEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.StarRankEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.VerticalRankListEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no per-instance state.
 */
public class HomeListHelper {
    /**
     * Filled once by the static block at class load and handed out as the same instance by
     * getUiTypeNames, so a caller's change to it is seen by every other caller.
     */
    private static List<String> uiTypeNames = new ArrayList();

    // Collects the values of the string constants declared in HomeListConstant.UiType
    static {
        try {
            for (Field field : HomeListConstant.UiType.class.getDeclaredFields()) {
                // For a static field, Field.get ignores its argument, so the name string passed
                // here only fills the object slot.
                String str = (String) field.get(field.getName());
                if (!TextUtils.isEmpty(str)) {
                    uiTypeNames.add(str);
                }
            }
        } catch (IllegalAccessException e) {
            // The exception ends the loop, so the list keeps only the values read before the
            // failing field.
            Logger.e(HomeListConstant.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<String> getUiTypeNames() {
        return uiTypeNames;
    }

    /**
     * The result type depends on uiType: a single entity, or a list, as the list's readers take
     * it (a star or lbs row one HomeRoom). Any uiType not named here falls through to a list of
     * HomeRoom. uiType must not be null.
     */
    public static Object parseByUiType(String json, String uiType) {
        if (isStarOrLbs(uiType)) {
            return JsonHelper.fromJson(json, HomeRoom.class);
        }
        if (uiType.equals("conference")) {
            return JsonHelper.fromJson(json, ConferenceCategoryInfo.class);
        }
        if (uiType.equals("conference_banner")) {
            return JsonHelper.fromJson(json, ConferenceBannerCategoryInfo.class);
        }
        if (uiType.equals("title_more")) {
            return JsonHelper.fromJson(json, TitleMoreEntity.class);
        }
        if (uiType.equals("mv_video")) {
            return JsonHelper.fromJson(json, MvVideoEntity.class);
        }
        if (uiType.equals("game_excellent_moment")) {
            return JsonHelper.fromJson(json, ExcellentMomentEntity.class);
        }
        // An hourlyRank row holds one user entity, not a whole rank list.
        if (uiType.equals("hourlyRank")) {
            return JsonHelper.fromJson(json, HourRankListEntity.UserEntity.class);
        }
        if (uiType.equals("danceStarRank")) {
            return JsonHelper.fromJsonArray(json, DanceHourRankEntity.class);
        }
        if (uiType.equals("starRank")) {
            return JsonHelper.fromJson(json, StarRankEntity.class);
        }
        if (uiType.equals("promotionBanner")) {
            return JsonHelper.fromJson(json, PromotionBannerInfo.class);
        }
        // One counter serves both array branches below, and at most one of them runs, so it always
        // starts at zero.
        int i = 0;
        if (uiType.equals("cityLord")) {
            ArrayList cityLords = new ArrayList();
            try {
                JSONArray jsonArray = new JSONArray(json);
                // If an element is not a JSON object, getJSONObject throws and the branch returns
                // the entries parsed before it. A json string that is not an array gives an empty
                // list.
                while (i < jsonArray.length()) {
                    cityLords.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), CityLordEntity.class));
                    i++;
                }
            } catch (JSONException ignored) {
            }
            return cityLords;
        }
        // Same pattern as cityLord: each array element is converted separately, and a
        // JSONException keeps what was read so far.
        if (uiType.equals("subGameList")) {
            ArrayList subGames = new ArrayList();
            try {
                JSONArray gamesArray = new JSONArray(json);
                while (i < gamesArray.length()) {
                    subGames.add(JsonHelper.fromJson(gamesArray.getJSONObject(i).toString(), SubGameEntity.class));
                    i++;
                }
            } catch (JSONException ignored) {
            }
            return subGames;
        }
        if (uiType.equals("title")) {
            return JsonHelper.fromJson(json, CategoryTitle.class);
        }
        if (uiType.equals("positive_energy_star")) {
            return JsonHelper.fromJson(json, PositiveEnergyStarEntity.class);
        }
        if (uiType.equals("positive_energy_content")) {
            return JsonHelper.fromJson(json, PositiveEnergyContentEntity.class);
        }
        if (uiType.equals("gameVideoCard")) {
            return JsonHelper.fromJson(json, ExcellentVideoEntity.class);
        }
        if (uiType.equals("verticalRank")) {
            return JsonHelper.fromJson(json, VerticalRankListEntity.class);
        }
        return JsonHelper.fromJsonList(json, HomeRoom.class);
    }

    /**
     * Exact, case-sensitive match; a null or empty uiType gives false.
     */
    public static boolean isStarOrLbs(String uiType) {
        return containsUiType(uiType, "star", "lbs");
    }

    /**
     * Same as mergeRooms with no extra rooms.
     */
    public static List<HomeRoom> extractRooms(List<HomeListUiEntity> list) {
        return mergeRooms(list, new ArrayList());
    }

    /**
     * Each row contributes its room data, or, if it has none, the selected star of its singer
     * recommendation content. Rows with neither add nothing, and the extras go at the end.
     * Example: [room A, singer content with star S, title] plus [X] gives [A, S, X].
     */
    public static List<HomeRoom> mergeRooms(List<HomeListUiEntity> list, List<HomeRoom> extraRooms) {
        ArrayList rooms = new ArrayList();
        for (HomeListUiEntity homeListUiEntity : list) {
            HomeRoom roomData = homeListUiEntity.getRoomData();
            if (roomData != null) {
                rooms.add(roomData);
            } else {
                SingerRecommendEntity.Content content = homeListUiEntity.getDataCastSafe(SingerRecommendEntity.Content.class);
                if (content != null) {
                    HomeRoom selectStar = content.getSelectStar();
                    if (selectStar != null) {
                        rooms.add(selectStar);
                    }
                }
            }
        }
        if (extraRooms != null && extraRooms.size() > 0) {
            rooms.addAll(extraRooms);
        }
        return rooms;
    }

    /**
     * Flattens the room lists of all vertical rank rows in list order, skipping null rows, null
     * lists and null rooms.
     */
    public static List<HomeRoom> collectVerticalRankRooms(List<HomeListUiEntity> list) {
        ArrayList rooms = new ArrayList();
        for (HomeListUiEntity homeListUiEntity : list) {
            if (homeListUiEntity != null && homeListUiEntity.getDataCastSafe(VerticalRankListEntity.class) != null) {
                List<HomeRoom> rankRooms = homeListUiEntity.getDataCastSafe(VerticalRankListEntity.class).list;
                if (rankRooms != null) {
                    for (HomeRoom homeRoom : rankRooms) {
                        if (homeRoom != null) {
                            rooms.add(homeRoom);
                        }
                    }
                }
            }
        }
        return rooms;
    }

    /**
     * Returns the first row whose uiType equals the given one, or -1 for a null or empty list or
     * when no row matches.
     */
    public static int indexOfUiType(List<HomeListUiEntity> list, String uiType) {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            HomeListUiEntity homeListUiEntity = list.get(i);
            if (homeListUiEntity != null && homeListUiEntity.getUiType().equals(uiType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans forward from i inclusive. An i at or past the end returns -1 at once; i must not be
     * negative.
     */
    public static int indexOfFixedFrom(int i, List<HomeListUiEntity> list) {
        while (i < list.size()) {
            HomeListUiEntity homeListUiEntity = list.get(i);
            if (homeListUiEntity != null && homeListUiEntity.isFixed()) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Same forward scan as indexOfFixedFrom, but it matches the emptyStar row type.
     */
    public static int indexOfEmptyStarFrom(int i, List<HomeListUiEntity> list) {
        while (i < list.size()) {
            HomeListUiEntity homeListUiEntity = list.get(i);
            if (homeListUiEntity != null && homeListUiEntity.getUiType().equals("emptyStar")) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * The home-style test is left to the live delegate; the scan rules are those of
     * indexOfFixedFrom.
     */
    public static int indexOfHomeStyleFrom(int i, List<HomeListUiEntity> list) {
        while (i < list.size()) {
            HomeListUiEntity homeListUiEntity = list.get(i);
            if (homeListUiEntity != null && LiveDelegateHolder.getDelegate().isHomeStyleUiType(homeListUiEntity.getUiType())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * A row must be fixed and have one of these six types. A fixed row of any other type gives
     * false.
     */
    public static boolean isFixedTopEntity(HomeListUiEntity homeListUiEntity) {
        if (homeListUiEntity == null) {
            return false;
        }
        if (!homeListUiEntity.isFixed()) {
            return false;
        }
        return containsUiType(homeListUiEntity.getUiType(), "hourlyRank", "promotionBanner", "cityLord", "verticalRank", "singer_commend", "title");
    }

    /**
     * Shared by the type checks here; false when there are no candidates or uiType is null or
     * empty.
     */
    private static boolean containsUiType(String uiType, String... candidates) {
        if (candidates == null || candidates.length == 0 || TextUtils.isEmpty(uiType)) {
            return false;
        }
        for (String candidate : candidates) {
            if (uiType.equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for both plain titles and titles with a "more" entry.
     */
    public static boolean isTitleType(String uiType) {
        if ("title".equals(uiType) || isTitleMoreType(uiType)) {
            return true;
        }
        return false;
    }

    public static boolean isTitleMoreType(String uiType) {
        return "title_more".equals(uiType);
    }

    /**
     * Passes the adapter and position straight to the live delegate.
     */
    public static boolean isPositionFillInLine(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int i) {
        return LiveDelegateHolder.getDelegate().isPositionViewTypeFillInLine(adapter, i);
    }

    /**
     * Span count comes from the live delegate for the given adapter.
     */
    public static int getHomeListSpanCount2(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        return LiveDelegateHolder.getDelegate().getHomeListSpanCount(adapter);
    }

    /**
     * Removes the item at the given position; if the rest of its group consists only of titles,
     * the whole group is removed.
     */
    public static void removeItemWithGroup(List<HomeListUiEntity> list, int i) {
        // An index out of range or a null list leaves the list unchanged.
        if (list == null || i < 0 || i >= list.size()) {
            return;
        }
        // A group is taken as the run of adjacent rows sharing this number. Only neighbours in
        // that run are inspected.
        int group = list.get(i).getGroup();
        int prev = i - 1;
        int next = i + 1;
        int start = i;
        int end = i;
        boolean onlyTitles = true;
        // Walks backwards over same-group titles, moving start onto each. The first same-group
        // non-title marks the group as holding real content and ends the walk.
        while (true) {
            if (prev < 0) {
                break;
            }
            HomeListUiEntity homeListUiEntity = list.get(prev);
            if (homeListUiEntity.getGroup() != group) {
                break;
            }
            int before = prev - 1;
            if (isTitleType(homeListUiEntity.getUiType())) {
                start = prev;
                prev = before;
            } else {
                onlyTitles = false;
                start = prev;
                break;
            }
        }
        // Runs only while the group still looks like titles. It moves end over same-group rows and
        // stops after the first non-title.
        while (next < list.size() && onlyTitles) {
            int after = next + 1;
            HomeListUiEntity nextEntity = list.get(next);
            if (nextEntity.getGroup() != group) {
                break;
            }
            end = next;
            if (!isTitleType(nextEntity.getUiType())) {
                onlyTitles = false;
            }
            next = after;
        }
        // Removes from end down to start so that earlier indices stay valid. Example: [A title, A
        // star, B title] with i = 1 gives start 0 and end 1, leaving [B title]. With [A title, A
        // star, A star] the second star clears onlyTitles, so only index 1 goes.
        if (onlyTitles) {
            for (int index = end; index >= start; index--) {
                list.remove(index);
            }
            return;
        }
        // The item at i is never checked itself; only its neighbours decide.
        list.remove(i);
    }

    /**
     * Ids are collected from list's rows whose data is of type cls. Non-fixed rows in list2 with
     * those ids are removed and counted. If any matching list2 row is fixed, the count is reset
     * and the rows with those ids are removed from list instead. The return value then counts
     * removals from list, while the list2 removals already made stay. Example: list ids {1, 2},
     * list2 with non-fixed 1 and fixed 2: list2 loses 1, list loses its id-2 rows, and the result
     * is the number of those rows.
     */
    public static <I, T> int removeMatchingEntities(List<HomeListUiEntity> list, List<HomeListUiEntity> list2, Class<I> cls, IdExtractor<I, T> idExtractor) {
        if (list == null || list.isEmpty() || list2 == null || list2.isEmpty() || idExtractor == null) {
            return 0;
        }
        HashSet fixedIds = new HashSet();
        int removedCount = 0;
        Set<T> collectIds = collectIds(list, cls, idExtractor);
        // Nothing in list carries data of type cls, so nothing can match.
        if (collectIds.isEmpty()) {
            return 0;
        }
        Iterator<HomeListUiEntity> it = list2.iterator();
        while (it.hasNext()) {
            HomeListUiEntity next = it.next();
            if (next != null) {
                Object dataCastSafe = next.getDataCastSafe(cls);
                if (dataCastSafe != null && collectIds.contains(idExtractor.getId((I) dataCastSafe))) {
                    // A fixed row stays in list2; its id is noted so that the duplicate is removed
                    // from list instead.
                    if (next.isFixed()) {
                        fixedIds.add(idExtractor.getId((I) dataCastSafe));
                    } else {
                        removedCount++;
                        it.remove();
                    }
                }
            }
        }
        if (!fixedIds.isEmpty()) {
            removedCount = 0;
            Iterator<HomeListUiEntity> listIterator = list.iterator();
            while (listIterator.hasNext()) {
                HomeListUiEntity entity = listIterator.next();
                if (entity != null) {
                    Object entityData = entity.getDataCastSafe(cls);
                    if (entityData != null && fixedIds.contains(idExtractor.getId((I) entityData))) {
                        removedCount++;
                        listIterator.remove();
                    }
                }
            }
        }
        return removedCount;
    }

    /**
     * Null rows and rows whose data is not of type cls are skipped. Duplicate ids collapse in the
     * set, so ids must have consistent equals and hashCode.
     */
    private static <T, I> Set<T> collectIds(List<HomeListUiEntity> list, Class<I> cls, IdExtractor<I, T> idExtractor) {
        HashSet hashSet = new HashSet();
        for (HomeListUiEntity homeListUiEntity : list) {
            if (homeListUiEntity == null) {
                continue;
            }
            Object dataCastSafe = homeListUiEntity.getDataCastSafe(cls);
            if (dataCastSafe != null) {
                hashSet.add(idExtractor.getId((I) dataCastSafe));
            }
        }
        return hashSet;
    }

    /**
     * Requests a fixed category id and hands the star anchors and title it finds to the callback.
     * Both failure paths reach the callback only through onStart, with no code or message passed
     * on.
     */
    public static void loadCategoryStars(Context context, final CategoryListCallback categoryListCallback) {
        LoadCategoryBO loadCategoryBO = new LoadCategoryBO();
        loadCategoryBO.setcId(4003);
        new CategoryLoadProtocol(loadCategoryBO).request(1, 0, new CategoryLoadProtocol.ProtocolCallback() {
            protected void parseCategoryData(String str) {
                if (TextUtils.isEmpty(str)) {
                    onFail(200001, "数据异常");
                    return;
                }
                ArrayList arrayList = new ArrayList();
                CategoryTitle categoryTitle = null;
                try {
                    // A missing "list" array is not an error. The callback then gets an empty list
                    // and a null title.
                    JSONArray optJSONArray = new JSONObject(str).optJSONArray("list");
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject jSONObject = optJSONArray.getJSONObject(i);
                            String uiType = jSONObject.optString("uiType");
                            String data = jSONObject.optString("data");
                            // If several title rows come back, the last one wins. Row types other
                            // than title and star are ignored.
                            if (uiType.equals("title")) {
                                categoryTitle = JsonHelper.fromJson(data, CategoryTitle.class);
                            } else if (uiType.equals("star")) {
                                arrayList.add(JsonHelper.fromJson(data, CategoryAnchorInfo.class));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFail(200001, "数据异常");
                    return;
                }
                CategoryListCallback callback = categoryListCallback;
                if (callback != null) {
                    callback.onDataLoaded(arrayList, categoryTitle);
                }
            }

            @Override
            public void onFail(Integer code, String str) {
                CategoryListCallback callback = categoryListCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onNetworkError() {
                CategoryListCallback callback = categoryListCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onEntityParsed(HomeListProtocolEntity homeListProtocolEntity) {
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                // A primitive element is taken to hold the JSON text as a string, and any other
                // element is serialised back to text. Null, or an exception from either step,
                // becomes an empty string, which parseCategoryData treats as a failure.
                if (jsonElement != null) {
                    try {
                        if (jsonElement.isJsonPrimitive()) {
                            parseCategoryData(jsonElement.getAsJsonPrimitive().getAsString());
                        } else {
                            parseCategoryData(JsonHelper.toJson(jsonElement));
                        }
                    } catch (Exception ignored) {
                        parseCategoryData("");
                    }
                } else {
                    parseCategoryData("");
                }
            }
        });
    }

    /**
     * Maps a row's typed data to the key used for set membership in removeMatchingEntities.
     */
    public interface IdExtractor<I, T> {
        T getId(I item);
    }
}
