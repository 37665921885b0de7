/*
 * Hosts one HighlightPlayFragment in the fragment container and passes activity-level signals on
 * to it. onCreate copies the launching intent's extras into the fragment's arguments, posts
 * PlayerStateEvent(1, 5) to EventBus2 and registers a receiver for connectivity-change broadcasts.
 * onDestroy undoes this by unregistering the receiver and posting PlayerStateEvent(1, 6). A new
 * intent, a connectivity change and a window-focus change reach the fragment only when the
 * container holds a HighlightPlayFragment; otherwise they do nothing.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;

@PageInfoAnnotation(id = 353037321)
public class HighLightPlayActivity extends BaseUIActivity {
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for this sticky broadcast delivers the current connectivity state at
            // once, and isInitialStickyBroadcast filters that out. Playback is therefore resumed
            // only on later changes, and never while the activity is finishing.
            if (!HighLightPlayActivity.this.isActivityFinishing() && !isInitialStickyBroadcast()) {
                Fragment fragment = HighLightPlayActivity.this.getSupportFragmentManager().findFragmentById(R.id.fa_id_fragment_container);
                if (fragment instanceof HighlightPlayFragment) {
                    ((HighlightPlayFragment) fragment).resumePlayback();
                }
            }
        }
    };
    public static boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);
        ContainerLayout containerLayout = new ContainerLayout(getActivity());
        containerLayout.attachTo(getActivity());
        containerLayout.setFitsSystemWindows(true);
        setContentView(R.layout.fa_highlight_play_activity);
        // The extras go into a fresh Bundle, so a launch without extras still gives the fragment a
        // non-null, empty argument bundle.
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
        HighlightPlayFragment highlightPlayFragment = new HighlightPlayFragment();
        highlightPlayFragment.setArguments(bundle);
        // replace rather than add means that when onCreate runs again after recreation, the
        // restored fragment in the container is swapped out instead of a second one being stacked
        // on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fa_id_fragment_container, highlightPlayFragment).commit();
        EventBus2.getInstance().post(new PlayerStateEvent(1, 5));
        registerConnectivityReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fa_id_fragment_container);
        if (fragment instanceof HighlightPlayFragment) {
            // setIntent makes getIntent return the new intent, which the next lines copy. The
            // fragment's arguments are replaced before updateDynamicsItem is called on it.
            setIntent(intent);
            HighlightPlayFragment highlightPlayFragment = (HighlightPlayFragment) fragment;
            Bundle bundle = new Bundle();
            if (getIntent().getExtras() != null) {
                bundle.putAll(getIntent().getExtras());
            }
            highlightPlayFragment.setArguments(bundle);
            highlightPlayFragment.updateDynamicsItem();
        }
    }

    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // A failed registration is swallowed, so the page still opens, only without resuming on
        // connectivity changes.
        try {
            registerReceiver(this.connectivityReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    private void unregisterConnectivityReceiver() {
        try {
            // unregisterReceiver throws if the receiver was never registered, for example after a
            // failed registration. Swallowing it lets onDestroy go on to post its event.
            unregisterReceiver(this.connectivityReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fragments do not get window focus callbacks themselves, so the activity forwards them.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fa_id_fragment_container);
        if (fragment instanceof HighlightPlayFragment) {
            ((HighlightPlayFragment) fragment).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        unregisterConnectivityReceiver();
        EventBus2.getInstance().post(new PlayerStateEvent(1, 6));
    }
}
