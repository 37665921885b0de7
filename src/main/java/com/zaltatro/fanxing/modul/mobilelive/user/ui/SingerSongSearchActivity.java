package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.KeywordSearchProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongJsonParser;
import com.zaltatro.fanxing.modul.filemanager.DownloadManager2;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.MobileLiveSongAdapter;

/**
 * The songs found for a keyword (the intent's "keyword"): the first page of the keyword search,
 * listed with their downloads (MobileLiveSongAdapter, search mode 0). A song tapped is downloaded
 * and handed back to the page that asked (the adapter's pickSong); under ACTION_RE_DOWNLOAD the
 * song of the intent's "songHash" gives way to it.
 */
public class SingerSongSearchActivity extends BaseUIActivity {

    private MobileLiveSongAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra("keyword");
        setTitleBarEnabled(true);
        setTitle(keyword);
        ListView list = new ListView(this);
        adapter = new MobileLiveSongAdapter(this, DownloadManager2.getInstance(this), 0);
        list.setAdapter(adapter);
        setContentView(list);
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }

    private void search(String keyword) {
        new KeywordSearchProtocol(this).search(keyword, 1, 20, new NetworkCallback() {
            @Override
            public void onSuccess(String content) {
                if (!isFinishing()) {
                    adapter.setData(SongJsonParser.parseMixedSongList(content));
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!isFinishing() && !TextUtils.isEmpty(errorMessage)) {
                    FxToast.show(SingerSongSearchActivity.this, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (!isFinishing()) {
                    FxToast.show(SingerSongSearchActivity.this, R.string.fa_no_network_tips);
                }
            }
        });
    }
}
