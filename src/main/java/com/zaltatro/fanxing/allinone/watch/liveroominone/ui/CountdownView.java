/*
 * Shows a song countdown panel inside a viewer popup and keeps it in step with bus events. A
 * CountdownEvent updates the remaining-seconds text, and a SongStateEvent shows or hides the panel
 * according to the song's state. bindView must run before any show method, because those methods
 * use the three views it looks up without checking them. setMarginShifted can push the panel down
 * by a fixed offset, and onViewReset hides the panel, clears both texts and undoes a pending
 * shift.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.CountdownEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SongStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SingHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.ToggleView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerPopup;
import com.zaltatro.fanxing.allinone.watch.sing.entity.CountdownInfo;

public class CountdownView extends BaseViewerPopup implements ToggleView {

    private View countdownContainer;
    private TextView countdownText;
    private TextView songNameText;
    private boolean isMarginShifted;
    private int shiftOffset;

    public CountdownView(Activity activity, ViewerDialogParams dialogParams) {
        super(activity, dialogParams);
        // 44dp is converted to pixels once for this display, and setMarginShifted adds and removes
        // exactly this amount, so one shift and one unshift cancel out.
        shiftOffset = DisplayUtils.dip2px(activity, 44.0f);
    }

    @Override
    public void bindView(View containerView) {
        super.bindView(containerView);
        bindCountdownViews(containerView);
    }

    /**
     * Bus callback on the main thread; an event without info is ignored rather than clearing the
     * panel.
     */
    public void onEventMainThread(CountdownEvent event) {
        if (event != null && event.info != null) {
            showCountdown(event.info);
        }
    }

    public void onEventMainThread(SongStateEvent event) {
        if (event != null && event.songState != null) {
            showSongInfo(event.songState, event.type);
        }
    }

    private void bindCountdownViews(View rootView) {
        countdownContainer = rootView.findViewById(R.id.countdown_layout);
        countdownText = (TextView) rootView.findViewById(R.id.countdown_text);
        songNameText = (TextView) rootView.findViewById(R.id.song_name_text);
    }

    public void showCountdown(CountdownInfo countdownInfo) {
        if (countdownInfo == null) {
            return;
        }
        // The song name is written only when the panel turns from hidden to visible, so later
        // ticks for the same song update only the seconds text.
        if (countdownContainer != null && countdownContainer.getVisibility() != View.VISIBLE) {
            countdownContainer.setVisibility(View.VISIBLE);
            songNameText.setText(countdownInfo.getSongName());
        }

        // The formatted string is parsed as HTML, so the resource template may carry markup around
        // the seconds value.
        countdownText.setText(Html.fromHtml(countdownContainer.getContext().getString(R.string.countdown_format, countdownInfo.getRemainSeconds())));

        // The last tick, at zero or below, still writes its text before the panel is hidden. A
        // countdown that arrives afterwards reopens the panel and sets the song name again.
        if (countdownInfo.getRemainSeconds() <= 0) {
            countdownContainer.setVisibility(View.GONE);
        }
    }

    public void showSongInfo(SingHelper.SongState songInfo, byte type) {
        if (songInfo != null) {
            // Singing shows the panel with the song name and ended or cancelled hides it; any
            // other state leaves visibility as it is.
            if (songInfo.isSinging()) {
                songNameText.setText(songInfo.getSongName());
                countdownContainer.setVisibility(View.VISIBLE);
            } else if (songInfo.isEnded() || songInfo.isCancelled()) {
                countdownContainer.setVisibility(View.GONE);
            }
        } else {
            countdownContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isEnabled() {
        // Enabled simply mirrors whether the panel is visible; no separate flag is kept.
        return countdownContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Each call adds or subtracts the offset once. isMarginShifted records the last direction so
     * onViewReset can undo a shift.
     */
    public void setMarginShifted(boolean show) {
        if (countdownContainer != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) countdownContainer.getLayoutParams();
            if (show) {
                isMarginShifted = true;
                lp.topMargin += shiftOffset;
            } else if (!show) {
                isMarginShifted = false;
                lp.topMargin -= shiftOffset;
            }
        }
    }

    @Override
    public void onViewReset() {
        // Hiding first means the next countdown event treats the panel as newly opened and
        // rewrites the song name.
        countdownContainer.setVisibility(View.GONE);
        songNameText.setText("");
        countdownText.setText("");
        // The margin is undone only when the last call shifted it down, so a reset after an
        // unshift leaves the margin alone.
        if (isMarginShifted) {
            setMarginShifted(false);
        }
    }

    @Override
    public MessageFactory getPresenter() {
        return this;
    }
}
