package com.zaltatro.fanxing.shortvideo.opus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.entity.SongSheetEntity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * All the song sheets of a star (by kugou id). A tap opens the sheet's page in the browser.
 */
public class SongSheetListActivity extends SimpleListActivity {

    private static final String KEY_KUGOU_ID = "KEY_SONG_SHEET_KUGOU_ID";

    private final List<SongSheetEntity> sheets = new ArrayList<>();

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
        setTitle("歌单");
        long kugouId = getIntent().getLongExtra(KEY_KUGOU_ID, 0);
        if (kugouId <= 0) {
            stateView.setText("暂无歌单");
            return;
        }
        load("/mfx/songsheet/user/list", "kugouId", kugouId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String link = SongSheetController.getSongSheetUrl(sheets.get(position).getGlobalCollectionId());
        if (!TextUtils.isEmpty(link)) {
            LiveDelegateHolder.getDelegate().showBrowser(this, link);
        }
    }

    @Override
    protected void show(JSONArray list) {
        sheets.clear();
        for (SongSheetEntity sheet : GsonUtil.parseList(list, SongSheetEntity.class)) {
            sheets.add(sheet);
            adapter.add(sheet.getName());
        }
        stateView.setText("暂无歌单");
    }
}
