package com.zaltatro.shortvideoapp.module.videoedit.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * The short video's edit page (route "VideoEditActivity"). The selection page opened from here
 * runs in play model 2. Its edit panels (ClipPanel, FilterPanel, CanvasEditPanel) are not joined
 * yet: the page is an empty container under its title.
 */
public class VideoEditActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        enableTitleBar(true);
        setTitle("编辑");
    }
}
