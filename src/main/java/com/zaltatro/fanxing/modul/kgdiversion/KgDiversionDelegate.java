/*
 * Owns one lazily built ImageView pendant inside the page's root view and keeps it in step with
 * two inputs: the latest pendant entity from showPendant and the tab focus from setTabFocused.
 * Both paths end in update, which computes one visibility flag, applies it to the view and copies
 * it into KgDiversionManager's shared singleton so other code can read it there. release clears
 * that shared flag and drops the view reference.
 */
package com.zaltatro.fanxing.modul.kgdiversion;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.core.common.navigation.AppRouter;
import com.zaltatro.fanxing.modul.kgdiversion.entity.KgDiversionRedPacketPendantEntity;

/**
 * The red packet pendant of the live tab: shown when the server turns it on, while the tab is
 * focused; a tap opens its page. KgDiversionManager knows whether it shows.
 */
public class KgDiversionDelegate extends MessageFactory {
    private final Fragment page;
    private ImageView pendantView;
    private KgDiversionRedPacketPendantEntity pendant;
    private boolean tabFocused;

    public KgDiversionDelegate(Activity activity, Fragment page) {
        super(activity);
        this.page = page;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // showPendant adds the pendant to this root view, so attachView must come first; until
        // then showPendant only stores the entity.
        rootView = view;
    }

    public void showPendant(KgDiversionRedPacketPendantEntity entity) {
        pendant = entity;
        if (pendantView == null && rootView instanceof ViewGroup) {
            pendantView = new ImageView(getContext());
            pendantView.setImageResource(R.drawable.fx_main_live_pendant);
            // The listener reads the pendant field at tap time, so a later showPendant changes the
            // page it opens without a new listener; an empty url does nothing.
            pendantView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pendant != null && !TextUtils.isEmpty(pendant.getUrl())) {
                        AppRouter.openWebPage(getContext(), pendant.getUrl());
                    }
                }
            });
            ((ViewGroup) rootView).addView(pendantView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        // The icon is loaded only while the page fragment is added, since Glide is bound to that
        // fragment here.
        if (pendantView != null && !TextUtils.isEmpty(entity.getIcon()) && page.isAdded()) {
            Glide.with(page).load(entity.getIcon()).into(pendantView);
        }
        update();
    }

    public void setTabFocused(boolean focused) {
        tabFocused = focused;
        update();
    }

    private void update() {
        // Shown only when all four hold; for example a focused tab with an entity whose enable is
        // 0 hides it.
        boolean showing = pendantView != null && tabFocused && pendant != null && pendant.getEnable() != 0;
        if (pendantView != null) {
            pendantView.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
        KgDiversionManager.getInstance().setPendantShowing(showing);
    }

    @Override
    public void release() {
        super.release();
        KgDiversionManager.getInstance().setPendantShowing(false);
        pendantView = null;
    }
}
