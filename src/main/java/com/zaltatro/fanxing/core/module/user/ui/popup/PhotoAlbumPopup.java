package com.zaltatro.fanxing.core.module.user.ui.popup;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.core.modul.photo.adapter.PhotoGridAdapter;
import com.zaltatro.fanxing.core.module.user.adapter.PhotoAlbumAdapter;
import com.zaltatro.fanxing.core.module.user.ui.album.AlbumListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The picker's album list (AlbumListView) over the photo grid: built into the given view on the
 * first show, its rows read again from the photo map on each later show.
 */
public class PhotoAlbumPopup extends AlbumListView {
    private boolean attached;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public PhotoAlbumPopup(Activity activity, HashMap<String, ArrayList<PhotoGridAdapter.PhotoItem>> photosByBucket,
                           PhotoAlbumAdapter.OnAlbumClickListener listener) {
        super(activity, (HashMap) photosByBucket, listener);
    }

    public void show(View view) {
        if (!attached) {
            attached = true;
            attachView(view);
        } else {
            refreshAlbums();
        }
    }
}
