/*
 * Implements LiveStartApi by handing out live-start helpers. The open-live handler comes from
 * OpenLiveController.create, and the link helper is a new LinkGameBinder for the caller's
 * activity. The report, sales-auth and double-stream helpers are held instances that do not depend
 * on any activity.
 */
package com.zaltatro.fanxing.liveimpl.api;

import android.app.Activity;

import com.zaltatro.fanxing.liveapi.livestart.LiveLinkHelper;
import com.zaltatro.fanxing.liveapi.livestart.LiveStartApi;
import com.zaltatro.fanxing.liveapi.livestart.LiveStartController;
import com.zaltatro.fanxing.liveapi.livestart.OpenLiveHandler;
import com.zaltatro.fanxing.liveapi.livestart.SalesAuthHelper;
import com.zaltatro.fanxing.liveapi.livestart.StarLiveReport;
import com.zaltatro.fanxing.liveapi.livestart.StartLiveType;
import com.zaltatro.fanxing.liveimpl.livestart.LiveStartAdapter;
import com.zaltatro.fanxing.modul.livelink.LinkGameBinder;
import com.zaltatro.fanxing.modul.mainframe.openlive.OpenLiveController;
import com.zaltatro.fanxing.modul.report.event.ReportHelper;

public class LiveStartApiImpl implements LiveStartApi {
    @Override
    public OpenLiveHandler getOpenLiveHandler(Activity activity, StartLiveType startType) {
        return OpenLiveController.create(activity, startType);
    }

    @Override
    public StarLiveReport getStarLiveReport() {
        return ReportHelper.getInstance();
    }

    @Override
    public SalesAuthHelper getSalesAuthHelper() {
        // The name is fully qualified because this class has the same simple name as the imported
        // SalesAuthHelper interface.
        return com.zaltatro.fanxing.modul.mobilelive.user.helper.SalesAuthHelper.getInstance();
    }

    @Override
    public LiveStartController getDoubleStreamHelper() {
        // LiveStartAdapter.INSTANCE serves as the LiveStartController returned under the
        // double-stream accessor name.
        return LiveStartAdapter.INSTANCE;
    }

    @Override
    public LiveLinkHelper getLiveLinkHelper(Activity activity) {
        return new LinkGameBinder(activity);
    }
}
