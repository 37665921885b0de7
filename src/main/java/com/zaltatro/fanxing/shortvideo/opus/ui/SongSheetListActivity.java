package com.zaltatro.fanxing.shortvideo.opus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.entity.SongSheetEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * All the song sheets of a star (by kugou id). A tap opens the sheet's page in the browser. The
 * answer is {"status":1,"data":{"list":[..]}}.
 */
public class SongSheetListActivity extends BaseUIActivity {

    private static final String KEY_KUGOU_ID = "KEY_SONG_SHEET_KUGOU_ID";

    private final List<SongSheetEntity> sheets = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView stateView;

    public static void start(Context context, long kugouId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SongSheetListActivity.class);
        intent.putExtra(KEY_KUGOU_ID, kugouId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setTitle("歌单");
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String link = SongSheetController.getSongSheetUrl(sheets.get(position).getGlobalCollectionId());
                if (!TextUtils.isEmpty(link)) {
                    LiveDelegateHolder.getDelegate().showBrowser(SongSheetListActivity.this, link);
                }
            }
        });
        load(getIntent().getLongExtra(KEY_KUGOU_ID, 0));
    }

    private void load(long kugouId) {
        if (kugouId <= 0) {
            stateView.setText("暂无歌单");
            return;
        }
        stateView.setText("加载中...");
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CoreProtocol(this, false, true).requestPost("/mfx/songsheet/user/list", params, new RequestCallback<String>() {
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
                sheets.clear();
                adapter.clear();
                for (SongSheetEntity sheet : GsonUtil.parseList(list != null ? list : new JSONArray(), SongSheetEntity.class)) {
                    sheets.add(sheet);
                    adapter.add(sheet.getName());
                }
                stateView.setText("暂无歌单");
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
}
