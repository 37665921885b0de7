/*
 * Shows a download entry view over the player root, driven by the lifecycle and by
 * ShortVideoEntryEvent posts on EventBus2. The constructor registers with the bus and onDestroy
 * unregisters. bindViews must run before anything can appear, because updateEntry will not show
 * without rootView. The DownloadEntryView is created lazily on the first show and reused
 * afterwards.
 */
package com.zaltatro.fanxing.shortvideo.player.presenter;

import android.view.Gravity;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryEvent;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadEntryView;
import com.zaltatro.fanxing.shortvideo.entry.download.ItemStateCallback;
import com.zaltatro.fanxing.shortvideo.player.mvp.host.PlayerHost;
import com.zaltatro.fanxing.shortvideo.player.mvp.provider.ActivityProvider;

public class EntryPresenter extends BasePresenter {
    /**
     * True only between onResume and onPause; a show event uses it, so a show request while paused
     * takes the non-show path.
     */
    private boolean visible = false;
    private View rootView;
    private ItemStateCallback downloadEntry;

    private ActivityProvider controller3;

    public EntryPresenter(PlayerHost controller) {
        super(controller);
        EventBus2.getInstance().register(this);
        this.controller3 = controller.getActivityProvider();
    }

    @Override
    public void bindViews() {
        rootView = controller3.findView(R.id.fx_sv_player_activity_root);
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        showEntry(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        showEntry(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getInstance().unregister(this);
        visible = false;
        dismissEntry();
    }

    /**
     * A show event shows only when resumed and passes its animate flag through as check; a hide
     * event goes to showEntry(false).
     */
    public void onEventMainThread(ShortVideoEntryEvent event) {
        if (event.show) {
            updateEntry(visible, event.animate);
        } else {
            showEntry(false);
        }
    }

    private void showEntry(boolean show) {
        updateEntry(show, false);
    }

    /**
     * With an entry, showing with a bound root calls onViewChanged and every other case calls
     * onStart. Without one, the entry is built only when showing with a root, so a hide before the
     * first show does nothing.
     */
    private void updateEntry(boolean show, boolean check) {
        if (downloadEntry != null) {
            if (show && rootView != null) {
                downloadEntry.onViewChanged(rootView, check);
            } else {
                downloadEntry.onStart();
            }
        } else {
            if (show && rootView != null) {
                // The 60 is in dp and is converted to pixels for the display density of the
                // LoginNavigator context.
                downloadEntry = new DownloadEntryView(Gravity.BOTTOM | Gravity.RIGHT, 0, DisplayUtils.dip2px(LoginNavigator.getContext(), 60f));
                downloadEntry.onViewChanged(rootView, check);
            }
        }
    }

    /**
     * onEnd runs only if an entry was ever created.
     */
    private void dismissEntry() {
        if (downloadEntry != null) {
            downloadEntry.onEnd();
        }
    }
}
