/*
 * Provides the landscape user card dialog by reusing the card logic of UserCardDelegate and
 * swapping in landscape layouts, dialog sizing and background drawables. Showing a card for any
 * viewer goes straight to the default card. Leaving one's own KTV mode closes both the card dialog
 * and its more-options dialog.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;

public class LandscapeBottomBar extends UserCardDelegate {

    public LandscapeBottomBar(FragmentActivity activity, MediaContext context) {
        super(activity, context);
    }

    @Override
    public void showCardForViewer(MobileViewerEntity viewer, int screenWidth, int screenHeight) {
        showDefaultCard(viewer, screenWidth, screenHeight);
    }

    @Override
    public void createDialog() {
        // Takes the screen height as the first size argument, where the H5 input dialog passes
        // MATCH_PARENT, and pairs it with MATCH_PARENT, bottom gravity and the card dialog style.
        dialog = buildDialog(DisplayUtils.getScreenHeight(getContext()),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM,
                true, true, R.style.UserCardDialog);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.landscape_user_card;
    }

    @Override
    protected int getMoreDialogLayoutId() {
        return R.layout.landscape_user_card_more;
    }

    @Override
    protected void applyTheme(boolean useLightTheme) {
        super.applyTheme(useLightTheme);
        // Runs after the base theme, so these backgrounds replace whatever the base class set on
        // the same views.
        if (useLightTheme) {
            cardView.setBackgroundResource(R.drawable.user_card_bg_light);
            infoContainer.setBackgroundResource(R.drawable.user_card_info_bg_light);
        } else {
            cardView.setBackgroundResource(R.drawable.user_card_bg);
            infoContainer.setBackgroundResource(R.drawable.user_card_info_bg);
        }
    }

    @Override
    protected void setStarWishStyle(boolean isStarWish) {
        super.setStarWishStyle(isStarWish);
        // The star-wish style uses its own highlighted card background; turning it off selects
        // user_card_bg, the drawable applyTheme uses for the dark theme.
        if (isStarWish) {
            cardView.setBackgroundResource(R.drawable.user_card_bg_highlight);
        } else {
            cardView.setBackgroundResource(R.drawable.user_card_bg);
        }
    }

    @Override
    public void onKtvModeChanged(boolean isMyKtv) {
        super.onKtvModeChanged(isMyKtv);
        // The base handler runs first; each dialog is then dismissed only when the mode is not the
        // user's own KTV and that dialog is showing.
        if (!isMyKtv && dialog != null && dialog.isShowing()) dialog.dismiss();
        if (!isMyKtv && moreOptionsDialog != null && moreOptionsDialog.isShowing())
            moreOptionsDialog.dismiss();
    }
}
