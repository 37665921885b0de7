/*
 * Builds one page of home list items by hand from a Gson tree. Each list entry's uiType selects
 * how HomeListHelper.parseByUiType turns the entry's data into an object, and the result is
 * wrapped in a HomeListUiEntity in list order. hasNextPage is kept as the raw int and read back as
 * a boolean.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a home list: its items, each parsed by its uiType, and whether more pages follow.
 */
public class HomeListProtocolEntity implements BaseResponse {
    private List<HomeListUiEntity> list;
    private int hasNextPage;

    public List<HomeListUiEntity> getList() {
        return list;
    }

    public boolean hasNextPage() {
        // Only exactly 1 counts; a missing field stays 0 and means that no more pages follow.
        return hasNextPage == 1;
    }

    /**
     * Reads {"list": [{"uiType": ..., "data": ...}], "hasNextPage": 0|1}. Items without a uiType
     * are left out; null gives null.
     */
    public static HomeListProtocolEntity parse(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        HomeListProtocolEntity entity = new HomeListProtocolEntity();
        // Any JSON object, even an empty one, yields a non-null list, which may be empty.
        entity.list = new ArrayList<>();
        if (object.has("hasNextPage") && object.get("hasNextPage").isJsonPrimitive()) {
            // Gson's getAsInt throws on a primitive that is not numeric, such as a non-numeric
            // string or a boolean, instead of falling back to 0.
            entity.hasNextPage = object.get("hasNextPage").getAsInt();
        }
        JsonElement items = object.get("list");
        if (items != null && items.isJsonArray()) {
            JsonArray array = items.getAsJsonArray();
            for (JsonElement item : array) {
                if (!item.isJsonObject() || !item.getAsJsonObject().has("uiType")) {
                    continue;
                }
                JsonObject itemObject = item.getAsJsonObject();
                // A JSON null uiType is a JsonNull, and getAsString throws on it; a numeric uiType
                // becomes its string form.
                String uiType = itemObject.get("uiType").getAsString();
                JsonElement data = itemObject.get("data");
                HomeListUiEntity uiEntity = new HomeListUiEntity();
                uiEntity.setUiType(uiType);
                // Items with missing or null data are still added, just without data.
                if (data != null && !data.isJsonNull()) {
                    // A string data value is passed unquoted, and an object or array as its JSON
                    // text: "data":"{\"a\":1}" and "data":{"a":1} both hand {"a":1} to the parser.
                    String json = data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    uiEntity.setData(HomeListHelper.parseByUiType(json, uiType));
                }
                entity.list.add(uiEntity);
            }
        }
        return entity;
    }
}
