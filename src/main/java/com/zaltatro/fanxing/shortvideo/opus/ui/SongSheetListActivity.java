/*
 * Shows a star's song sheets in a vertical RecyclerView with a count row, and opens a tapped
 * sheet's page in the in-app browser. onCreate replaces the base page's ListView with its own view
 * but keeps the base state line, then calls the base load with the kugou id. Each answer reaches
 * show, which rebuilds the sheet list and switches between the list and the state line.
 */
package com.zaltatro.fanxing.shortvideo.opus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.entity.SongSheetEntity;
import com.zaltatro.fanxing.shortvideo.opus.adapter.SongSheetAdapter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * All the song sheets of a star (by kugou id), under a title row with their count
 * (SongSheetAdapter). A tap opens the sheet's page in the browser.
 */
public class SongSheetListActivity extends SimpleListActivity {

    private static final String KEY_KUGOU_ID = "KEY_SONG_SHEET_KUGOU_ID";

    private final List<SongSheetEntity> sheets = new ArrayList<>();
    private SongSheetAdapter sheetAdapter;
    private RecyclerView listView;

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
        FrameLayout root = new FrameLayout(this);
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        sheetAdapter = new SongSheetAdapter(true);
        sheetAdapter.setOnSongSheetClickListener(new SongSheetAdapter.OnSongSheetClickListener() {
            @Override
            public void onSongSheetClick(SongSheetEntity songSheetEntity, int position) {
                // The link is built from the sheet's global collection id. An empty result opens
                // no page, so the tap does nothing.
                String link = SongSheetController.getSongSheetUrl(songSheetEntity.getGlobalCollectionId());
                if (!TextUtils.isEmpty(link)) {
                    LiveDelegateHolder.getDelegate().showBrowser(SongSheetListActivity.this, link);
                }
            }
        });
        listView.setAdapter(sheetAdapter);
        listView.setVisibility(View.GONE);
        ((FrameLayout) stateView.getParent()).removeView(stateView);
        root.addView(listView);
        root.addView(stateView);
        setContentView(root);
        // Kept local, since only the request needs the id. A missing extra gives 0, which shows
        // the empty text without a request.
        long kugouId = getIntent().getLongExtra(KEY_KUGOU_ID, 0);
        if (kugouId <= 0) {
            stateView.setText("暂无歌单");
            return;
        }
        load("/mfx/songsheet/user/list", "kugouId", kugouId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void show(JSONArray list) {
        sheets.clear();
        sheets.addAll(GsonUtil.parseList(list, SongSheetEntity.class));
        // The count is the parsed list's size, e.g. 3 for three sheets, and it is set before the
        // items are handed over.
        sheetAdapter.setSongSheetCount(sheets.size());
        sheetAdapter.setItems(sheets);
        // With no sheets the list hides and the state line shows the empty text. The text is set
        // on every answer but is seen only in that case.
        listView.setVisibility(sheets.isEmpty() ? View.GONE : View.VISIBLE);
        stateView.setVisibility(sheets.isEmpty() ? View.VISIBLE : View.GONE);
        stateView.setText("暂无歌单");
    }
}
