package com.zaltatro.fanxing.shortvideo.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.dynamic.HotDynamicCache;
import com.zaltatro.fanxing.shortvideo.player.delegate.VideoPlayDelegate;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.Presenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.host.PlayerHost;
import com.zaltatro.fanxing.shortvideo.player.mvp.provider.ActivityProvider;
import com.zaltatro.fanxing.shortvideo.player.presenter.EntryPresenter;
import com.zaltatro.fanxing.shortvideo.player.presenter.LikePresenter;
import com.zaltatro.fanxing.shortvideo.player.service.config.PlayConfig;
import com.zaltatro.fanxing.shortvideo.player.service.locator.PlayerServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The short video player: plays the list it is given from "key.position" on, one video at a time,
 * through a {@link VideoPlayDelegate} on the shared player; a fling up or down goes to the next or
 * previous video, a tap pauses or resumes, and a video that ends starts again. The other bundle
 * keys of the callers ("key.from", "key.kugou.id", ...) travel with the intent and make the page's
 * {@link PlayConfig}. The page's presenters ({@link EntryPresenter}: the short video app's download
 * entry; {@link LikePresenter}: the like layer over the video) see it as their {@link PlayerHost}.
 */
public class SVPlayerActivity extends BaseUIActivity implements PlayerServiceLocator.Host {
    private static final String KEY_LIST = "key.opus.list";
    private static final String KEY_POSITION = "key.position";
    /** The delegate's page type for a page of this list (2 is the video card's). */
    private static final int PAGE_TYPE_LIST = 1;

    private final ArrayList<OpusInfo> opusList = new ArrayList<>();
    private int position;
    private VideoPlayDelegate playDelegate;
    private TextView titleView;
    private TextView authorView;
    private final List<Presenter> presenters = new ArrayList<>();

    /** Opens the player on the videos of the list (OpusInfo items; other items are left out). */
    public static void start(Context context, Bundle bundle, List<?> list) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SVPlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (list != null) {
            ArrayList<Parcelable> videos = new ArrayList<>();
            for (Object item : list) {
                if (item instanceof OpusInfo) {
                    videos.add((OpusInfo) item);
                }
            }
            intent.putParcelableArrayListExtra(KEY_LIST, videos);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_sv_player_activity);
        ArrayList<OpusInfo> list = getIntent().getParcelableArrayListExtra(KEY_LIST);
        if (list != null) {
            opusList.addAll(list);
        }
        position = Math.max(0, Math.min(getIntent().getIntExtra(KEY_POSITION, 0), opusList.size() - 1));
        titleView = (TextView) findViewById(R.id.fx_sv_player_title);
        authorView = (TextView) findViewById(R.id.fx_sv_player_author);

        PlayerServiceLocator serviceLocator = new PlayerServiceLocator(this);
        serviceLocator.register(PlayConfig.class, new PlayConfig(getIntent().getExtras()));
        playDelegate = new VideoPlayDelegate(this, serviceLocator, PAGE_TYPE_LIST);
        View root = findViewById(R.id.fx_sv_player_activity_root);
        playDelegate.onViewCreated(root);
        PlayerHost host = new PageHost();
        presenters.add(new EntryPresenter(host));
        presenters.add(new LikePresenter(host));
        for (Presenter presenter : presenters) {
            presenter.bindViews();
        }

        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                playDelegate.resumeOrPause();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    showVideo(velocityY < 0 ? position + 1 : position - 1);
                    return true;
                }
                return false;
            }
        });
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        showVideo(position);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void showVideo(int index) {
        if (index < 0 || index >= opusList.size()) {
            return;
        }
        position = index;
        OpusInfo opus = opusList.get(index);
        titleView.setText(opus.title);
        authorView.setText(TextUtils.isEmpty(opus.nick_name) ? "" : "@" + opus.nick_name);
        playDelegate.onPageSelected(false);
        playDelegate.setPageIndex(index);
        playDelegate.setOpusInfo(toPlayerOpus(opus));
        playDelegate.onPageSelected(true);
    }

    /**
     * The video as the delegate plays it; its address comes with it or from the loaded hot list.
     */
    private static com.zaltatro.fanxing.entity.OpusInfo toPlayerOpus(OpusInfo opus) {
        com.zaltatro.fanxing.entity.OpusInfo info;
        if (opus instanceof com.zaltatro.fanxing.entity.OpusInfo) {
            info = (com.zaltatro.fanxing.entity.OpusInfo) opus;
        } else {
            // the same fields through the parcel, with the player's own ones left empty
            Parcel parcel = Parcel.obtain();
            try {
                opus.writeToParcel(parcel, 0);
                parcel.writeParcelable(null, 0);
                parcel.writeString(null);
                parcel.writeParcelable(null, 0);
                parcel.setDataPosition(0);
                info = com.zaltatro.fanxing.entity.OpusInfo.CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        }
        if (TextUtils.isEmpty(info.link)) {
            DynamicsDetailEntity.DynamicsShortVideo video = HotDynamicCache.getInstance().findVideo(info.id);
            info.link = video != null ? video.getSVPlayerLink(0) : null;
        }
        return info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        playDelegate.onResume();
        for (Presenter presenter : presenters) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playDelegate.onPause();
        for (Presenter presenter : presenters) {
            presenter.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        playDelegate.onDestroy();
        for (Presenter presenter : presenters) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /** The page as its presenters reach it; event 300 is the back key pressed on the like layer. */
    private class PageHost implements PlayerHost, ActivityProvider {
        @Override
        public ActivityProvider getActivityProvider() {
            return this;
        }

        @Override
        public void sendEvent(int event) {
            if (event == 300) {
                onBackPressed();
            }
        }

        @Override
        public Activity getActivity() {
            return SVPlayerActivity.this;
        }

        @Override
        public View findView(int id) {
            return findViewById(id);
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }
    }
}
