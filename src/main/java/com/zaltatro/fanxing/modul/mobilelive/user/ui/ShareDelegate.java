package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * The share row of a prepare page under the game page's names: the {@link LiveShareDelegate}
 * (one icon a platform, the live shared once to the picked one).
 */
public class ShareDelegate extends LiveShareDelegate {

    public ShareDelegate(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    @Override
    public void bindView(View view) {
        onViewCreated(view);
    }

    /** Picks the platform of that share type (the last one used); 0 picks none. */
    public void setShareType(int shareType) {
        selectPlatform(shareType);
    }

    /** Shares the live with this title and location to the picked platform. */
    public void setShareContent(String title, Bitmap cover, String coverUrl, LocationTask.LocationInfo location) {
        share(title, cover, coverUrl, location);
    }
}
