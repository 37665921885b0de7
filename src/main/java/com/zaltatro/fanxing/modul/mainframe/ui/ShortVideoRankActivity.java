/*
 * Shows a short-video ranking screen that hosts a HotRankFragment in the layout's fragment
 * container. When two flags allow it, the screen also adds a top-right entry that opens a web
 * page. The fragment is created only on a fresh start; after recreation the fragment manager
 * restores it.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.modul.me.ui.StarCenterActivity;

@PageInfoAnnotation(id = 843433811)
public class ShortVideoRankActivity extends BaseUIActivity {
    private HotRankFragment rankFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        enableTitleBar(true);
        setContentView(R.layout.fx_short_video_rank_activity);
        setTitle("短视频榜");
        // Inflated without a parent, so it is not attached until setTopRightView is called below.
        View viewInflate = LayoutInflater.from(this).inflate(R.layout.fx_short_video_rank_top_right, null);
        viewInflate.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The browser opens only when ClickThrottle.canClick allows this tap.
                if (ClickThrottle.canClick()) {
                    String url = FxConfigManager.getInstance().getUrl(ApiPaths.SHORT_VIDEO_RANK_ENTRY);
                    // An empty configured URL falls back to StarCenterActivity.SUPER_VIDEO_URL.
                    if (TextUtils.isEmpty(url)) {
                        url = StarCenterActivity.SUPER_VIDEO_URL;
                    }
                    // The from=2 query is added only to a non-empty URL, so an empty fallback
                    // reaches showBrowser unchanged.
                    if (!TextUtils.isEmpty(url)) {
                        url = url + "?from=2";
                    }
                    FanxingAppFacade.showBrowser(ShortVideoRankActivity.this, url);
                }
            }
        });
        // Both flags must be on; otherwise the listener is set on a view that is never shown.
        if (AppConstants.isShortVideoRankEntryEnabled()) {
            if (com.zaltatro.fanxing.modul.mainframe.helper.statusbar.StatusBarHelper.isEnabled()) {
                setTopRightView(viewInflate);
            }
        }
        // A non-null bundle means recreation, where the restored fragment is already in the
        // container and replacing it again would add a second one. rankFragment stays null in that
        // case.
        if (bundle == null) {
            this.rankFragment = new HotRankFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fa_id_fragment_container, this.rankFragment).commit();
        }
    }
}
