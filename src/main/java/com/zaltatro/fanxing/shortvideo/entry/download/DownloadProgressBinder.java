/*
 * Mirrors the state of the shared DownloadManager2 download in two progress bars and two status
 * labels found inside a given container. bindDownload adds one listener to the manager when a task
 * exists and removes it otherwise. The listener forwards each event into updateProgress, which
 * clamps the value, shows or hides the bars and picks the label text. The registered flag is the
 * shared state: it keeps the listener from being added twice and turns events after unbindDownload
 * into no-ops. The manager holds the listener until unbindDownload removes it.
 */
package com.zaltatro.fanxing.shortvideo.entry.download;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoSupport;

public class DownloadProgressBinder {

    /**
     * Tracks whether progressListener is currently added to the manager, and guards both adding
     * and removing it.
     */
    private boolean registered = false;
    private ViewGroup container;
    private ProgressBar primaryProgress;
    private ProgressBar secondaryProgress;
    private TextView primaryState;
    private TextView secondaryState;

    public DownloadProgressBinder(ViewGroup container) {
        this.container = container;
        findViews();
    }

    /**
     * The four views are looked up once, and updateProgress uses them without null checks, so the
     * container's layout must hold all four ids.
     */
    private void findViews() {
        primaryProgress = (ProgressBar) container.findViewById(R.id.fx_opus_dk_progress);
        secondaryProgress = (ProgressBar) container.findViewById(R.id.fx_opus_dk_progress_2);
        primaryState = (TextView) container.findViewById(R.id.fx_opus_dk_state);
        secondaryState = (TextView) container.findViewById(R.id.fx_opus_dk_state_2);
    }

    /**
     * True while a download runs, or when ShortVideoSupport reports not installed and a download
     * has finished. Because && binds tighter than ||, the installed check only qualifies the
     * downloaded case.
     */
    public boolean isDownloadReady() {
        return DownloadManager2.getInstance().isDownloading() ||
                !ShortVideoSupport.isInstalled() && DownloadManager2.getInstance().isDownloaded();
    }

    /**
     * With a task present, this registers at most once, then shows 0 while downloading or the
     * finished 100 state otherwise. With no task it unregisters instead, so repeated calls are
     * harmless.
     */
    public void bindDownload() {
        if (DownloadManager2.getInstance().hasDownloadTask()) {
            if (!isRegistered()) {
                setRegistered(true);
                DownloadManager2.getInstance().addCallback(progressListener);
            }

            if (DownloadManager2.getInstance().isDownloading()) {
                updateProgress(0);

            } else {
                updateProgress(100);
            }

        } else {
            unbindDownload();
        }
    }

    public void unbindDownload() {
        if (isRegistered()) {
            setRegistered(false);
            DownloadManager2.getInstance().removeCallback(progressListener);
        }
    }

    private boolean isRegistered() {
        return registered;
    }

    private void setRegistered(boolean registered) {
        this.registered = registered;
    }

    /**
     * Values outside 0..100 are clamped: for example, 130 becomes 100 and -5 becomes 0.
     */
    private void updateProgress(int progress) {
        if (container == null) {
            return;
        }

        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        // The bars are made visible before every update because the 100 branch hides them, so a
        // later 0 from a new download brings them back.
        if (primaryProgress.getVisibility() != View.VISIBLE
                || secondaryProgress.getVisibility() != View.VISIBLE) {
            primaryProgress.setVisibility(View.VISIBLE);
            secondaryProgress.setVisibility(View.VISIBLE);
        }

        primaryProgress.setProgress(progress);
        secondaryProgress.setProgress(progress);

        // At 100 both labels end up with the same text: the play prompt when installed, and the
        // install prompt otherwise.
        if (progress == 100) {
            primaryProgress.setVisibility(View.GONE);
            secondaryProgress.setVisibility(View.GONE);

            primaryState.setText(
                    ShortVideoSupport.isInstalled() ?
                            R.string.fx_sv_opus_click_shortvideo_to_play
                            : R.string.fx_sv_opus_click_shortvideo_to_install);

            secondaryState.setText(
                    !ShortVideoSupport.isInstalled() ?
                            R.string.fx_sv_opus_click_shortvideo_to_install
                            : R.string.fx_sv_opus_click_shortvideo_to_play);

        } else if (progress == 0
                || TextUtils.isEmpty(primaryState.getText())
                || TextUtils.isEmpty(secondaryState.getText())) {

            // Reached on 0, or when either label is still empty. Intermediate values leave the
            // current text, so the text set at 100 stays until a 0 arrives.
            primaryState.setText(R.string.fx_sv_opus_click_shortvideo_to_download);
            secondaryState.setText(R.string.fx_sv_opus_click_shortvideo_to_download);
        }
    }

    /**
     * Each handler returns early when not registered, so events delivered after unbindDownload
     * never touch the views.
     */
    private DownloadCallback progressListener = new DownloadCallback() {

        @Override
        public void onStart() {
            if (!isRegistered()) return;

            updateProgress(0);
        }

        @Override
        public void onProgress(int progress) {
            if (!isRegistered()) return;

            updateProgress(progress);
        }

        @Override
        public void onComplete() {
            if (!isRegistered()) return;

            // Unregisters first, then draws the finished state. updateProgress does not check
            // registration, so this final update still runs.
            unbindDownload();
            updateProgress(100);
        }

        @Override
        public void onFinished(boolean complete) {
            if (!isRegistered()) return;

            updateProgress(complete ? 100 : 0);
        }
    };

}
