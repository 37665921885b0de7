package com.zaltatro.fanxing.shortvideo.opus.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AdapterView;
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
 * A page that lists the answer of one request, a line of text a row, with a state line while it
 * loads, when it fails and when the list is empty. The answer is {"status":1,"data":{"list":[..]}}.
 */
public abstract class SimpleListActivity extends BaseUIActivity implements AdapterView.OnItemClickListener {
    protected ArrayAdapter<String> adapter;
    protected TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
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
        listView.setOnItemClickListener(this);
    }

    /** Posts {key: id} to the path; the answer's list goes to show while the page is open. */
    protected void load(String path, String key, long id) {
        stateView.setText("加载中...");
        JSONObject params = new JSONObject();
        try {
            params.put(key, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CoreProtocol(this, false, true).requestPost(path, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null || answer.optInt("status") != 1) {
                    onFail(-1, answer != null ? answer.optString("msg") : null);
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                JSONArray list = data != null ? data.optJSONArray("list") : null;
                adapter.clear();
                show(list != null ? list : new JSONArray());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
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

    /** Fills the cleared adapter from the answer's list and sets the empty text. */
    protected abstract void show(JSONArray list);
}
