/*
 * Holds the game video card's cover, danmaku, border and label views for the list code that binds
 * them. The views are looked up once after inflation and then handed out by plain getters.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.danmaku.ui.widget.DanmakuView;

/**
 * The game video card of the home list (fx_game_video_list_item): a cover of a main picture with
 * an optional part picture over it, a danmaku screen over the cover, a border and a label.
 */
public class GameVideoSubView extends RelativeLayout {

    private View coverContainer;
    private ImageView mainCoverView;
    private ImageView partCoverView;
    private DanmakuView danmakuView;
    private TransparentHoleLayout borderView;
    private ImageView labelView;

    public GameVideoSubView(Context context) {
        super(context);
    }

    public GameVideoSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each view is found once here. Any getter returns null before inflation finishes or when
        // the layout lacks that id.
        coverContainer = findViewById(R.id.fx_game_video_cover_container);
        // An id pointing to a view of another type fails here with ClassCastException during
        // inflation, not later at a getter.
        mainCoverView = (ImageView) findViewById(R.id.fx_game_video_main_cover);
        partCoverView = (ImageView) findViewById(R.id.fx_game_video_part_cover);
        danmakuView = (DanmakuView) findViewById(R.id.fx_game_video_danmaku);
        // The border is a TransparentHoleLayout, so a drawable set on it frames the cover while
        // its middle stays open.
        borderView = (TransparentHoleLayout) findViewById(R.id.fx_game_video_border);
        labelView = (ImageView) findViewById(R.id.fx_game_video_label);
    }

    public View getCoverContainer() {
        return coverContainer;
    }

    public ImageView getMainCoverView() {
        return mainCoverView;
    }

    public ImageView getPartCoverView() {
        return partCoverView;
    }

    public DanmakuView getDanmakuView() {
        return danmakuView;
    }

    public TransparentHoleLayout getBorderView() {
        return borderView;
    }

    public ImageView getLabelView() {
        return labelView;
    }
}
