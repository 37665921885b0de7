/*
 * Shows a title image from DrawableCache at the top of the main view when no BattleHelper is
 * given, and leaves the view invisible when one is. attachView finds the status bar and image
 * views and tries once; each DynamicResEvent tries again until a drawable is found. After that,
 * titleImageApplied stops further updates, the status bar turns transparent and the image is sized
 * to the full display width.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class TitleBarImage extends MessageFactory {
    private ImageView titleImage;
    /**
     * True only when battleHelper is null; while true updateTitleImage loads the image, otherwise
     * it hides the view.
     */
    private boolean hideTitleImage = true;
    private boolean titleImageApplied;
    private View statusBar;
    private com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleHelper battleHelper;

    public TitleBarImage(Activity host, com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleHelper battleHelper) {
        super(host);
        this.battleHelper = battleHelper;
        hideTitleImage = battleHelper == null;
    }

    @Override
    public void attachView(View mainView) {
        super.attachView(mainView);
        if (mainView != null) {
            statusBar = mainView.findViewById(R.id.fx_main_status_bar);
            titleImage = mainView.findViewById(R.id.fx_title_img);
            updateTitleImage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Retries the load when dynamic resources change, because the drawable may not have been in
     * the cache at attach time.
     */
    public void onEventMainThread(com.zaltatro.fanxing.dynamicres.DynamicResEvent event) {
        updateTitleImage();
    }

    private void updateTitleImage() {
        if(!hideTitleImage) {
            if(titleImage != null) {
                titleImage.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // Applied at most once; later events return here without reloading.
        if (titleImage == null || titleImageApplied) {
            return;
        }
        try {
            titleImage.setVisibility(View.VISIBLE);
            if (titleImage.getContext() != null) {
                Drawable drawable = DrawableCache.getInstance(titleImage.getContext())
                        .getDrawable("fx_title_img_color");
                if (drawable != null) {
                    titleImage.setImageDrawable(drawable);

                    titleImageApplied = true;

                    if(statusBar != null) {
                        statusBar.setBackgroundResource(R.color.transparent);
                        if(battleHelper != null) {
                            battleHelper.applyStatusBarBackground(statusBar, R.color.transparent);
                        }
                    }

                    applyImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	/**
	 * 按屏幕宽度等比设置图片宽高
	 */
	private void applyImageSize(int w, int h) {
		if (getContext() == null || titleImage == null) {
			return;
		}

		ViewGroup.LayoutParams params = titleImage.getLayoutParams();
		if (params == null) {
			return;
		}

        // A zero dimension is copied as-is instead of scaled, which avoids dividing by a zero
        // width. Example: a 750x200 drawable on a 1080 px display gives a ratio of 0.2667 and a
        // height of 288 px.
        if(h == 0 || w == 0) {
            params.width = w;
            params.height = h;
        } else {
			int sw = DisplayUtils.getDisplayWidth(getContext());
			float ratio = (float) h * 1.0f / w;
            params.width = sw;
            params.height = (int)(sw * ratio);
        }

		titleImage.setLayoutParams(params);
	}
}
