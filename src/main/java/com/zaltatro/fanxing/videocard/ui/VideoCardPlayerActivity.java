/*
 * Shows a pager of video cards, one playing page per card. start packs the caller's extras and the
 * OpusInfo items into the intent. onCreate builds PlayConfig from those extras and registers it in
 * the locator before anything else. It then fills cards and shows either an empty text or a
 * ViewPager whose adapter makes one page per card. When there are cards, a network listener turns
 * connection changes into NetworkStateEvent posts for the pages.
 */
package com.zaltatro.fanxing.videocard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.NetworkListener;
import com.zaltatro.fanxing.allinone.common.network.NetworkMonitor;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.modul.loveshow.play.event.NetworkStateEvent;
import com.zaltatro.fanxing.shortvideo.player.service.config.PlayConfig;
import com.zaltatro.fanxing.shortvideo.player.service.locator.PlayerServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The video card player, opened with where it was opened from ("key.from", "key.from.list.source")
 * and the video cards to page through: one {@link VideoCardPlayerFragment} a card, paged up and
 * down. Its pages share the play settings through the service locator, and hear of the network's
 * changes (NetworkStateEvent). Without cards it shows an empty page.
 */
public class VideoCardPlayerActivity extends BaseUIActivity implements PlayerServiceLocator.Host {
    private static final String KEY_CARDS = "key.video.card.list";
    /**
     * Page class made by name through Fragment.instantiate; it must match the page class's full
     * name.
     */
    private static final String CARD_PAGE = "com.zaltatro.fanxing.videocard.ui.VideoCardPlayerFragment";

    private final ArrayList<OpusInfo> cards = new ArrayList<>();
    private PlayerServiceLocator serviceLocator;
    /**
     * Last seen connection state; it stays null until the first callback, so the first report is
     * only recorded and never posted.
     */
    private Boolean connected;

    private final NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(NetworkInfo info) {
            // A null info counts as disconnected.
            boolean now = info != null && info.isConnected();
            // The monitor repeats the state on register and on every broadcast: pages hear of changes only.
            if (connected != null && connected != now) {
                // Example: connected is true and info reports no connection, so now is false, one
                // event with false goes out, and false is kept; a repeat report of no connection
                // then posts nothing.
                EventBus2.getDefault().post(new NetworkStateEvent(now));
            }
            connected = now;
        }
    };

    /** Opens the player on the video cards of the list (OpusInfo items; other items are left out). */
    public static void start(Context context, Bundle args, List<?> videos) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoCardPlayerActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        if (videos != null) {
            // Only OpusInfo items are copied, so for [card, "x", null] the list holds one card. A
            // null videos list adds no extra, and onCreate then shows the empty page.
            ArrayList<Parcelable> list = new ArrayList<>();
            for (Object item : videos) {
                if (item instanceof OpusInfo) {
                    list.add((OpusInfo) item);
                }
            }
            intent.putParcelableArrayListExtra(KEY_CARDS, list);
        }
        // Android refuses to start an activity from a context that is not an activity unless the
        // new task flag is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locator and its PlayConfig must exist before super.onCreate, since pages restored
        // there may already ask getServiceLocator for it.
        serviceLocator = new PlayerServiceLocator(this);
        serviceLocator.register(PlayConfig.class, new PlayConfig(getIntent().getExtras()));
        super.onCreate(savedInstanceState);
        setTitle("视频");
        ArrayList<OpusInfo> list = getIntent().getParcelableArrayListExtra(KEY_CARDS);
        if (list != null) {
            cards.addAll(list);
        }
        if (cards.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText("暂无内容");
            setContentView(emptyView);
            return;
        }
        ViewPager pager = new ViewPager(this);
        // The pager needs an id, because the fragment manager attaches each page's view to the
        // container with that id.
        pager.setId(View.generateViewId());
        setContentView(pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Each page is built only from these args: its card and its position in cards.
                args.putParcelable("video.fragment.player.info", cards.get(position));
                args.putInt("video.fragment.index", position);
                return Fragment.instantiate(VideoCardPlayerActivity.this, CARD_PAGE, args);
            }

            @Override
            public int getCount() {
                return cards.size();
            }
        });
        // The listener is registered only when there are pages to notify; the empty page returns
        // before this line.
        NetworkMonitor.getInstance().addListener(networkListener);
    }

    /**
     * The Host side of PlayerServiceLocator: pages reach the shared PlayConfig through this.
     */
    public PlayerServiceLocator getServiceLocator() {
        return serviceLocator;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkMonitor.getInstance().removeListener(networkListener);
    }
}
