package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A mini program's ranking list: the JSON array under "rankingList", one row a rank with its
 * name and score ("nickName"/"name", "score"); a plain value is shown as it is.
 */
public class MPRankingListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                parseRows(getIntent().getStringExtra("rankingList"))));
        setContentView(list);
    }

    static List<String> parseRows(String rankingList) {
        List<String> rows = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(rankingList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    rows.add((i + 1) + ". " + array.opt(i));
                    continue;
                }
                String name = item.optString("nickName", item.optString("name"));
                rows.add((i + 1) + ". " + name + "  " + item.optString("score"));
            }
        } catch (Exception e) {
            // text that is no JSON array shows no rows
        }
        return rows;
    }
}
