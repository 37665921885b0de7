package com.zaltatro.fanxing.modul.radio.ui;

import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerStaticCache;
import com.zaltatro.fanxing.modul.radio.player.RadioPlayerPage;

/**
 * The radio player (route 545095775), opened with the radio that RadioPlayerParamsEntity loaded into
 * RadioPlayerStaticCache. A small form of the page, whose own file is not in the tree: it shows the
 * radio's page (RadioPlayerPage: cover, name, subscribers, subscribe) for the cached detail; the
 * audio list and its playback are not in the tree.
 */
@PageInfoAnnotation(id = 545095775)
public class RadioPlayerActivity extends BaseUIActivity {
    private RadioPlayerPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_radio_player_activity);
        page = new RadioPlayerPage(this, RadioPlayerStaticCache.radioId);
        page.attachView(findViewById(R.id.fa_root_layout));
        page.bindDetail(RadioPlayerStaticCache.radioDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    public void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }
}
