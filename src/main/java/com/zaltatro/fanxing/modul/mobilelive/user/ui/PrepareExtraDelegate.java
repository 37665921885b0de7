package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.SalesAuthHelper;

/**
 * The options of the live-prepare page: selling in the live (SalesOptionPanel) and starting
 * guesses on their own (AutoGuessPanel). The checks before the start are the sale option's.
 */
public class PrepareExtraDelegate extends LiveViewerBaseUi {

    private final SalesOptionPanel salesOptionPanel;
    private final AutoGuessPanel autoGuessPanel;

    public PrepareExtraDelegate(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
        // The studio that hosts the prepare page is the panels' live context as well.
        ViewerDialogParams params = (ViewerDialogParams) viewerHelper;
        salesOptionPanel = new SalesOptionPanel(activity, params);
        autoGuessPanel = new AutoGuessPanel(activity, params);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        salesOptionPanel.bindViews(view);
        autoGuessPanel.bindViews(view);
        salesOptionPanel.onShow();
        autoGuessPanel.onShow();
        SalesAuthHelper.getInstance().checkAuth();
    }

    /** The studio was opened for a sale live: the sale option is checked when the star may sell. */
    public void enableSaleLive() {
        salesOptionPanel.syncCheckedState();
    }

    public boolean isSaleEnabled() {
        return salesOptionPanel.isSalesOptionChecked();
    }

    /** A sale live starts only when the star may sell. */
    public boolean checkBeforeSaleStart() {
        return salesOptionPanel.canProceedWithoutSales();
    }

    /** A normal live starts unless its sale option is checked and the star may not sell yet. */
    public boolean checkBeforeStart() {
        return salesOptionPanel.canStartLive();
    }

    @Override
    public void onPause() {
        super.onPause();
        salesOptionPanel.onPause();
        autoGuessPanel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        salesOptionPanel.onDestroy();
        autoGuessPanel.onDestroy();
    }
}
