/*
 * Loads a list of mount names with one POST when the activity is created and shows them in a plain
 * ListView. getListPath and getPageTitle are the hooks a subclass overrides, as
 * MountMyListActivity does for its own list; the request callback turns any bad answer into
 * onFail, and stateView doubles as the list's empty view, carrying the loading, error or empty
 * text.
 */
package com.zaltatro.fanxing.core.modul.mount.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mounts on sale, by name. The answer is {"status":1,"data":{"list":[{"name":..},..]}}.
 */
public class MountListActivity extends BaseUIActivity {
    private ArrayAdapter<String> adapter;
    /**
     * Set as the list's empty view, so it is visible only while the adapter holds no rows.
     */
    private TextView stateView;

    protected String getListPath() {
        return "/mfx/mount/list";
    }

    protected String getPageTitle() {
        return "座驾商城";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setTitle(getPageTitle());
        FrameLayout root = new FrameLayout(this);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        stateView = new TextView(this);
        stateView.setGravity(Gravity.CENTER);
        listView.setEmptyView(stateView);
        root.addView(listView);
        root.addView(stateView);
        setContentView(root);
        load();
    }

    private void load() {
        stateView.setText("加载中...");
        new CoreProtocol(this, false, true).requestPost(getListPath(), new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    // Empty text and text that is not a JSON object both end as a null answer.
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                // A status other than 1, or a missing one, goes to onFail with the server's msg,
                // which becomes the generic failure text when empty.
                if (answer == null || answer.optInt("status") != 1) {
                    onFail(-1, answer != null ? answer.optString("msg") : null);
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                JSONArray list = data != null ? data.optJSONArray("list") : null;
                // A missing data object or list shows as an empty list.
                show(list != null ? list : new JSONArray());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Callbacks can arrive after the activity has started finishing; then the text is
                // not touched.
                if (!isFinishing()) {
                    stateView.setText(TextUtils.isEmpty(errorMessage) ? "加载失败" : errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(-1, "网络不给力，请稍后重试");
            }
        });
    }

    private void show(JSONArray list) {
        if (isFinishing()) {
            return;
        }
        adapter.clear();
        // Items that are not objects are skipped; an object without name adds an empty row, as
        // optString gives "".
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                adapter.add(item.optString("name"));
            }
        }
        // Shown only when no rows were added.
        stateView.setText("暂无座驾");
    }
}
