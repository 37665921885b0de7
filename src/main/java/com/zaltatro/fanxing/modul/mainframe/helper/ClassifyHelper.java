package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's classify tabs: the list cached from the last answer, fetched again on request,
 * and put in the order that the user sorted them in. Results go to the handler: 258 with the
 * fetched list, 262 with the time of a sort that the server took.
 */
public class ClassifyHelper {
    public static final int MSG_CLASSIFIES = 258;
    public static final int MSG_ORDER_SAVED = 262;

    private static final String PATH_LIST = "/mfx/category/classify/list";
    private static final String PATH_SORT = "/mfx/category/classify/sort";
    private static final String KEY_CACHE = "SP_KEY_CLASSIFY_TABS";
    private static final String KEY_ORDER = "SP_KEY_CLASSIFY_ORDER_";

    private final Context context;
    private final Handler handler;

    public ClassifyHelper(Activity activity, Handler handler) {
        this.context = activity != null ? activity.getApplicationContext() : null;
        this.handler = handler;
    }

    /** The cached tabs in the current user's order; null while nothing is cached. */
    public List<ClassifyTabEntity> getClassifies() {
        String json = SpHelper.get(context, KEY_CACHE, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<ClassifyTabEntity> tabs = new Gson().fromJson(json, new TypeToken<List<ClassifyTabEntity>>() {
            }.getType());
            return applyOrder(tabs);
        } catch (Exception e) {
            return null;
        }
    }

    /** Fetches the tabs, caches them and sends them in the user's order. */
    public void requestClassifies() {
        new CoreProtocol(context, false, true).request(PATH_LIST, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                List<ClassifyTabEntity> tabs = null;
                try {
                    JSONObject root = new JSONObject(text);
                    JSONArray data = root.optJSONArray("data");
                    if (data != null) {
                        tabs = new Gson().fromJson(data.toString(), new TypeToken<List<ClassifyTabEntity>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    tabs = null;
                }
                if (tabs == null) {
                    return;
                }
                SpHelper.put(context, KEY_CACHE, new Gson().toJson(tabs));
                send(MSG_CLASSIFIES, applyOrder(tabs));
            }
        });
    }

    /** Keeps the order of the given tabs for the current user. */
    public void saveOrder(List<ClassifyTabEntity> tabs, long requestTime) {
        SpHelper.put(context, orderKey(), idsOf(tabs).toString());
    }

    /** Sends the order to the server; its answer reports requestTime back with 262. */
    public void submitOrder(List<ClassifyTabEntity> tabs, final long requestTime) {
        JSONObject params = new JSONObject();
        try {
            params.put("cids", idsOf(tabs).toString());
        } catch (Exception e) {
            return;
        }
        new CoreProtocol(context, false, true).requestPost(PATH_SORT, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                send(MSG_ORDER_SAVED, requestTime);
            }
        });
    }

    private List<ClassifyTabEntity> applyOrder(List<ClassifyTabEntity> tabs) {
        String order = SpHelper.get(context, orderKey(), "");
        if (tabs == null || TextUtils.isEmpty(order)) {
            return tabs;
        }
        List<ClassifyTabEntity> rest = new ArrayList<>();
        for (ClassifyTabEntity tab : tabs) {
            if (tab != null && !tab.isFixed()) {
                rest.add(tab);
            }
        }
        List<ClassifyTabEntity> sorted = new ArrayList<>();
        try {
            JSONArray ids = new JSONArray(order);
            for (int i = 0; i < ids.length(); i++) {
                int id = ids.getInt(i);
                for (int j = 0; j < rest.size(); j++) {
                    if (rest.get(j).getcId() == id) {
                        sorted.add(rest.remove(j));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            return tabs;
        }
        // Tabs the user has not sorted yet go after the sorted ones; fixed tabs keep their places.
        sorted.addAll(rest);
        List<ClassifyTabEntity> result = new ArrayList<>();
        for (ClassifyTabEntity tab : tabs) {
            if (tab != null && tab.isFixed()) {
                result.add(tab);
            } else if (tab != null) {
                result.add(sorted.remove(0));
            }
        }
        return result;
    }

    private static JSONArray idsOf(List<ClassifyTabEntity> tabs) {
        JSONArray ids = new JSONArray();
        if (tabs != null) {
            for (ClassifyTabEntity tab : tabs) {
                if (tab != null) {
                    ids.put(tab.getcId());
                }
            }
        }
        return ids;
    }

    private static String orderKey() {
        return KEY_ORDER + UserSession.getKugouId();
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
