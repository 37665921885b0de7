package com.zaltatro.fanxing.allinone.watch.songplay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.common.song.SongPlayWindow;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.MusicPlayRequestEvent;

/**
 * The song window of the dynamics page under the names that page uses: a {@link SongPlayWindow}
 * that also shows a song entry (title, and the song hash as its data, which a tap plays) and plays
 * a song asked for by name and hash. The window stays away while it is hidden (hideWindow) and
 * after a failed download or a logout.
 */
public class DynamicsEntryHelper extends SongPlayWindow {
    private final int source;
    private View window;
    private String entryTitle;
    private String entryData;

    public DynamicsEntryHelper(int source, View window, Activity activity) {
        super(source, window, activity);
        this.source = source;
        this.window = window;
        if (window != null) {
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(entryData)) {
                        playMusic(entryTitle, entryData);
                    }
                }
            });
        }
    }

    /** Shows the entry of a song: its title, and its hash as the data to play. */
    public void show(String icon, String title, String data) {
        entryTitle = title;
        entryData = data;
        setVisible(true);
    }

    /** Takes the entry away. */
    public void dismiss() {
        entryTitle = null;
        entryData = null;
        setVisible(false);
    }

    /** Hides the window while the page is covered; the entry stays for the next show. */
    public void hideWindow() {
        setVisible(false);
    }

    /** Asks the music bar to play the song of this name and hash now, and shows the window. */
    public void playMusic(String songName, String hash) {
        if (TextUtils.isEmpty(hash)) {
            return;
        }
        entryTitle = songName;
        entryData = hash;
        EventBus2.getDefault().post(new MusicPlayRequestEvent(source, hash, songName, null, 0, null, 0, 0, 0, true));
        setVisible(true);
    }

    /** A download of the song ended with this status; anything but 0 is a failure. */
    public void updateStatus(int status) {
        if (status != 0) {
            setVisible(false);
        }
    }

    public void onUserLogin() {
        refreshState();
    }

    public void onUserLogout() {
        clearState();
        dismiss();
    }

    public void hideEntry() {
        dismiss();
    }

    /** The song entry is gone (state -1): the window hides until the next show. */
    public void resetEntry() {
        hideWindow();
    }

    public void pause() {
        hideWindow();
    }

    public void updateState(int status) {
        updateStatus(status);
    }

    public void onLogin() {
        onUserLogin();
    }

    public void onLogout() {
        onUserLogout();
    }

    @Override
    public void release() {
        super.release();
        window = null;
    }

    private void setVisible(boolean visible) {
        if (window == null) {
            return;
        }
        if (window instanceof TextView) {
            ((TextView) window).setText(visible ? entryTitle : null);
        }
        window.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
