package com.zaltatro.fanxing.shortvideo.song.mvp;

import android.view.View;

/**
 * A view part of a page that binds its views from the page's root once the page has it.
 */
public interface IAttachableView {
    void attachView(View root);
}
