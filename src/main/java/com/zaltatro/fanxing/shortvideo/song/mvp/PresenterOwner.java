package com.zaltatro.fanxing.shortvideo.song.mvp;

import android.os.Bundle;

/**
 * The activity of a song page: it hands out the page's presenter host, and takes the events that
 * parts of the page send it (a request code and its arguments).
 */
public interface PresenterOwner {
    PresenterHost getPresenterHost();

    void handleEvent(int requestCode, Bundle arguments);
}
