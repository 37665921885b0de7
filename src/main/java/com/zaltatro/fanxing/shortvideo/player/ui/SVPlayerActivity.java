package com.zaltatro.fanxing.shortvideo.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.dynamic.HotDynamicCache;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The short video player: plays the list it is given from "key.position" on, one video at a time
 * on the shared {@link MvPlayManager}; a fling up or down goes to the next or previous video, a
 * tap pauses or resumes, and a video that ends starts again. The other bundle keys of the callers
 * ("key.from", "key.kugou.id", ...) travel with the intent.
 */
public class SVPlayerActivity extends BaseUIActivity implements TextureView.SurfaceTextureListener {
    private static final String KEY_LIST = "key.opus.list";
    private static final String KEY_POSITION = "key.position";

    private final ArrayList<OpusInfo> opusList = new ArrayList<>();
    private int position;
    private MvPlayManager playManager;
    private Surface surface;
    private ImageView coverView;
    private TextView titleView;
    private TextView authorView;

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
        coverView = (ImageView) findViewById(R.id.fx_sv_player_cover);
        titleView = (TextView) findViewById(R.id.fx_sv_player_title);
        authorView = (TextView) findViewById(R.id.fx_sv_player_author);
        TextureView textureView = (TextureView) findViewById(R.id.fx_sv_player_texture);
        textureView.setSurfaceTextureListener(this);

        playManager = new MvPlayManager(this);
        playManager.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(PlayerAdapter player, int width, int height) {
                coverView.setVisibility(View.GONE);
                playManager.startPlay();
            }
        });
        playManager.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(PlayerAdapter player) {
                play();
            }
        });

        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (playManager.isPlaying()) {
                    playManager.pausePlay();
                } else {
                    playManager.startPlay();
                }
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
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        showVideo(position);
    }

    private void showVideo(int index) {
        if (index < 0 || index >= opusList.size()) {
            return;
        }
        position = index;
        OpusInfo opus = opusList.get(index);
        titleView.setText(opus.title);
        authorView.setText(TextUtils.isEmpty(opus.nick_name) ? "" : "@" + opus.nick_name);
        coverView.setVisibility(View.VISIBLE);
        ImageLoader.with(this).load(!TextUtils.isEmpty(opus.list_cover) ? opus.list_cover : opus.img).into(coverView);
        play();
    }

    /** Opens the current video; its address comes with it or from the loaded hot list. */
    private void play() {
        if (position >= opusList.size()) {
            return;
        }
        OpusInfo opus = opusList.get(position);
        String link = opus.link;
        if (TextUtils.isEmpty(link)) {
            DynamicsDetailEntity.DynamicsShortVideo video = HotDynamicCache.getInstance().findVideo(opus.id);
            link = video != null ? video.getSVPlayerLink(0) : null;
        }
        if (TextUtils.isEmpty(link)) {
            playManager.stopPlay();
            return;
        }
        PlayerParam param = new PlayerParam();
        param.path = link;
        param.playType = 1;
        playManager.playDataSource(param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        playManager.startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playManager.pausePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playManager.releaseNewRender();
        playManager.release();
        if (surface != null) {
            surface.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        playManager.initNewRender(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        playManager.surfaceChange(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        playManager.releaseNewRender();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
