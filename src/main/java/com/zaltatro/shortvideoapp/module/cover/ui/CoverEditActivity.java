/*
 * Lets the user pick a cover frame from the first session's merged recording. onCreate checks that
 * the file exists, opens one MediaMetadataRetriever on it and sizes the seek bar to the video
 * length in ms. Each user move of the bar decodes a frame into frame and the preview. saveCover
 * writes the latest frame as cover.jpg, stores its path in the session and returns RESULT_OK. The
 * retriever is shared by all frame reads and stays open from onCreate to onDestroy.
 */
package com.zaltatro.shortvideoapp.module.cover.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选择封面 (route 841881956): the bar picks a frame of the recorded video; "完成" keeps it as the
 * session's cover (a JPEG in the session's folder) and tells the opener.
 */
public class CoverEditActivity extends BaseUIActivity implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "CoverEditActivity";

    /**
     * Session 0 of SessionManager, read once in onCreate; saveCover writes the cover path back
     * into it.
     */
    private RecordSession session;
    /**
     * Null when onCreate finished early, which onDestroy checks before releasing.
     */
    private MediaMetadataRetriever retriever;
    private ImageView previewView;
    /**
     * The last frame that decoded; a failed decode keeps the previous one. It stays null only if
     * no frame was ever decoded, and then saveCover does nothing.
     */
    private Bitmap frame;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CoverEditActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_cover_edit_activity);
        enableTitleBar(true);
        setTitle("选择封面");
        session = SessionManager.getInstance().getSession(0);
        if (session == null || session.getMergePath() == null || !new File(session.getMergePath()).exists()) {
            // No recording to take a cover from.
            finish();
            return;
        }
        previewView = findViewById(R.id.sv_cover_edit_iv);
        SeekBar bar = findViewById(R.id.sv_cover_edit_sb);
        retriever = new MediaMetadataRetriever();
        // Stays 0 when the file can't be read or reports no duration, leaving the bar with nothing
        // to pick.
        long duration = 0;
        try {
            retriever.setDataSource(session.getMergePath());
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = length != null ? Long.parseLong(length) : 0;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read " + session.getMergePath(), e);
        }
        // One bar step is one ms: a 15 s video gives a max of 15000, so the progress passes
        // straight to showFrame.
        bar.setMax((int) duration);
        bar.setOnSeekBarChangeListener(this);
        // Decodes the first frame so that there is a cover to save before the bar is touched.
        showFrame(0);
        findViewById(R.id.sv_cover_edit_done_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCover();
            }
        });
    }

    private void showFrame(long timeMs) {
        try {
            // getFrameAtTime takes microseconds, hence the factor: 2500 ms asks for 2,500,000 µs.
            // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can lie a little off the
            // asked time.
            Bitmap bitmap = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap != null) {
                frame = bitmap;
                previewView.setImageBitmap(bitmap);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no frame at " + timeMs, e);
        }
    }

    private void saveCover() {
        if (frame == null) {
            return;
        }
        // Falls back to the app cache when the session has no folder; an existing cover.jpg there
        // is overwritten.
        File cover = new File(session.getSessionDir() != null ? session.getSessionDir() : getCacheDir().getPath(), "cover.jpg");
        try {
            // If the folder can't be made, the stream below throws and the page stays open without
            // a result.
            cover.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(cover);
            try {
                // JPEG at quality 90 of 100.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // The stream is closed before the session gets the path, so the file is complete
                // when the opener reads it.
                out.close();
            }
            session.setVideoCover(cover.getPath());
            // A result is set only after a successful write; on IOException the page stays open.
            setResult(RESULT_OK);
            finish();
        } catch (IOException e) {
            Log.w(TAG, "cannot write the cover", e);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags decode a frame; progress set from code does not.
        if (fromUser) {
            showFrame(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onDestroy() {
        // Null when onCreate finished before opening the retriever.
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
        super.onDestroy();
    }
}
