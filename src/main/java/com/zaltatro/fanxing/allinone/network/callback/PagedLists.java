/*
 * Parses a JSON array into a list of the given item type, one entry per slot, nulls included, so
 * indices match the answer.
 */
package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Parses the items of a paged answer into the callback's item type. */
final class PagedLists {

    private PagedLists() {
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> parse(JSONArray array, Type itemType) {
        List<T> list = new ArrayList<>();
        // A missing array gives an empty list, never null.
        if (array == null) {
            return list;
        }
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item == null || JSONObject.NULL.equals(item)) {
                list.add(null);
            } else if (itemType == null) {
                // With no item type, the org.json value itself goes in unchanged.
                list.add((T) item);
            } else {
                // A slot Gson cannot read throws out of parse; both paged callbacks catch it and
                // call onFail(-1, message).
                list.add((T) gson.fromJson(item.toString(), itemType));
            }
        }
        return list;
    }
}
