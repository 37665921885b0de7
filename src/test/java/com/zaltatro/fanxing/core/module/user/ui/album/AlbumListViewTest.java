/*
 * Builds by hand the two views AlbumListView works with, a RecyclerView and a bottom view inside a
 * FrameLayout root. It then attaches an album list built from a map of album name to photos. The
 * map holds "Camera" with one photo and "Empty" with none, and the adapter must end with a single
 * item. The click listener is left empty because the test makes no clicks.
 */
package com.zaltatro.fanxing.core.module.user.ui.album;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.photo.model.PhotoModel;
import com.zaltatro.fanxing.core.module.user.adapter.PhotoAlbumAdapter;
import com.zaltatro.fanxing.core.module.user.entity.PhotoAlbumEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/**
 * The photo picker's album list: one row per album that holds photos, an empty album left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumListViewTest {

    @Test
    public void listsOnlyAlbumsWithPhotos() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        // The ids are the layout ids the view looks for in the root it is attached to.
        recyclerView.setId(R.id.fa_kucy_photo_album_recyclerView);
        View bottom = new View(activity);
        bottom.setId(R.id.fa_kucy_photo_album_list_bottom_layout);
        root.addView(recyclerView);
        root.addView(bottom);

        HashMap<String, ArrayList<PhotoModel.PhotoItem>> photos = new HashMap<>();
        PhotoModel.PhotoItem photo = new PhotoModel.PhotoItem();
        photo.path = "/sdcard/DCIM/a.jpg";
        ArrayList<PhotoModel.PhotoItem> camera = new ArrayList<>();
        camera.add(photo);
        photos.put("Camera", camera);
        // An empty list, not a missing key, so the count of 1 depends on empty albums being left
        // out.
        photos.put("Empty", new ArrayList<PhotoModel.PhotoItem>());

        AlbumListView albums = new AlbumListView(activity, photos, new PhotoAlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(PhotoAlbumEntity album, View view, int pos) {
            }

            @Override
            public void onMoreClick() {
            }
        });
        // Attaching to root is what puts an adapter on the recyclerView created above.
        albums.attachView(root);

        // Two albums go in and one row comes out.
        assertEquals(1, recyclerView.getAdapter().getItemCount());
    }
}
