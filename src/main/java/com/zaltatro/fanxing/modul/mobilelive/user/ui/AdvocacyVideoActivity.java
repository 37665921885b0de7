/*
 * Builds a VideoView in code from the intent's URL and starts it at once. The completion listener
 * is the only place a result is set. Leaving by an error, a missing URL or any other finish keeps
 * the activity's default canceled result.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * Plays the green-live advocacy video (extra VIDEO_URL) to its end, then hands back RESULT_OK; a
 * video that can't be played closes the page with RESULT_CANCELED.
 */
public class AdvocacyVideoActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("VIDEO_URL");
        // With no URL nothing is shown and no result is set, which the caller sees as
        // RESULT_CANCELED.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish();
                // Returning true marks the error as handled, so the player does not go on to call
                // the completion listener, which would report RESULT_OK.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
