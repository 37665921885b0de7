package com.zaltatro.fanxing.shortvideo.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.widget.VerticalViewPager;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.dynamic.HotDynamicCache;
import com.zaltatro.fanxing.shortvideo.player.delegate.VideoPlayDelegate;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.Presenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.list.PlayerListener;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.list.VideoListView;
import com.zaltatro.fanxing.shortvideo.player.mvp.host.PlayerHost;
import com.zaltatro.fanxing.shortvideo.player.mvp.model.PlaylistModel;
import com.zaltatro.fanxing.shortvideo.player.mvp.provider.ActivityProvider;
import com.zaltatro.fanxing.shortvideo.player.presenter.EntryPresenter;
import com.zaltatro.fanxing.shortvideo.player.presenter.LikePresenter;
import com.zaltatro.fanxing.shortvideo.player.presenter.ShortVideoPresenter;
import com.zaltatro.fanxing.shortvideo.player.service.config.PlayConfig;
import com.zaltatro.fanxing.shortvideo.player.service.locator.PlayerServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The short video player: plays the list it is given from "key.position" on, one video a page of a
 * vertical pager ({@link PlayerFragment}, through a {@link VideoPlayDelegate} on the shared player);
 * a swipe up or down goes to the next or previous video, a tap pauses or resumes, and a video that
 * ends starts again. The list and the bundle keys of the callers ("key.from", "key.kugou.id",
 * "key.from.list.source", ...) make the page's {@link PlaylistModel} and {@link PlayConfig}. The
 * page's presenters ({@link ShortVideoPresenter}: the list, whose next page it loads as the last
 * videos show; {@link EntryPresenter}: the short video app's download entry; {@link LikePresenter}:
 * the like layer over the video) see it as their {@link PlayerHost}.
 */
public class SVPlayerActivity extends BaseUIActivity implements PlayerServiceLocator.Host {
    private static final String KEY_LIST = "key.opus.list";
    /** The delegate's page type for a page of this list (2 is the video card's). */
    static final int PAGE_TYPE_LIST = 1;

    private PlayerServiceLocator serviceLocator;
    private PlaylistModel playlist;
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
        Bundle args = getIntent().getExtras();
        playlist = new PlaylistModel(args, list);

        serviceLocator = new PlayerServiceLocator(this);
        serviceLocator.register(PlayConfig.class, new PlayConfig(args));
        PlayerHost host = new PageHost();
        presenters.add(new ShortVideoPresenter(host, new VideoPager()));
        presenters.add(new EntryPresenter(host));
        presenters.add(new LikePresenter(host));
        for (Presenter presenter : presenters) {
            presenter.bindViews();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    PlayerServiceLocator getServiceLocator() {
        return serviceLocator;
    }

    /**
     * The video as the delegate plays it; its address comes with it or from the loaded hot list.
     */
    static com.zaltatro.fanxing.entity.OpusInfo toPlayerOpus(OpusInfo opus) {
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
        for (Presenter presenter : presenters) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Presenter presenter : presenters) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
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
        public <T> T getModel(Class<T> cls) {
            return cls == PlaylistModel.class ? cls.cast(playlist) : null;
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

    /** The list as a vertical pager of the videos' pages, which the list's presenter creates. */
    private class VideoPager implements VideoListView {
        private final ArrayList<OpusInfo> videos = new ArrayList<>();
        private PlayerListener listener;
        private VerticalViewPager pager;
        private FragmentStatePagerAdapter adapter;

        @Override
        public void setListener(PlayerListener listener) {
            this.listener = listener;
        }

        @Override
        public void initViews() {
            pager = (VerticalViewPager) findViewById(R.id.fx_sv_player_pager);
            // the like layer over the pages keeps the focus, and with it the back key
            pager.setFocusable(false);
            adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return listener.createFragment(videos.get(position), position);
                }

                @Override
                public int getCount() {
                    return videos.size();
                }

                /** A page keeps its place while its video does (a loaded page only adds pages). */
                @Override
                public int getItemPosition(Object object) {
                    Bundle args = ((Fragment) object).getArguments();
                    int index = args.getInt("video.fragment.index");
                    OpusInfo info = args.getParcelable("video.fragment.player.info");
                    return index < videos.size() && TextUtils.equals(videos.get(index).id, info.id) ? POSITION_UNCHANGED : POSITION_NONE;
                }
            };
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    listener.selectPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    listener.onScrollStateChanged(state);
                }
            });
            listener.onLoadNext();
        }

        @Override
        public void setData(ArrayList<OpusInfo> list, int current) {
            videos.clear();
            if (list != null) {
                videos.addAll(list);
            }
            adapter.notifyDataSetChanged();
            pager.setCurrentItem(current, false);
        }

        @Override
        public void updateData(ArrayList<OpusInfo> list, int current) {
            setData(list, current);
        }

        @Override
        public void appendData(List<OpusInfo> list) {
            videos.addAll(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void setCurrentItem(int position) {
            pager.setCurrentItem(position);
        }

        @Override
        public void clear() {
            videos.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void dispatchEvent(int what, int arg1, Object obj) {
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void setNetworkAvailable(boolean available) {
        }

        @Override
        public View getContentView() {
            return pager;
        }
    }
}
