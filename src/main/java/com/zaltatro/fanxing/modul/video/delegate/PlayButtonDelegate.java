/*
 * Shows or hides the player's play button, and hides it whenever the page pauses or is hidden.
 * Both toggles check the current visibility first and do nothing before the button has been found
 * in attachView.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

public class PlayButtonDelegate extends AbstractVideoDelegate {

    private ImageView playButton;

    public PlayButtonDelegate(BaseVideoPlayFragment owner, Handler.Callback callback) {
        super(owner, callback);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        bindViews(view);
    }

    public void bindViews(View view) {
        // Called from attachView. It can be called again with another root to rebind the button.
        playButton = (ImageView) view.findViewById(R.id.fa_mv_controller_play_btn);
    }

    @Override
    public void onPause() {
        super.onPause();
        hidePlayButton();
    }

    @Override
    public void onHide() {
        super.onHide();
        hidePlayButton();
    }

    public void hidePlayButton() {
        if (playButton != null && playButton.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE, so the button keeps its place in the layout.
            playButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showPlayButton() {
        if (playButton != null && playButton.getVisibility() != View.VISIBLE) {
            playButton.setVisibility(View.VISIBLE);
        }
    }
}
