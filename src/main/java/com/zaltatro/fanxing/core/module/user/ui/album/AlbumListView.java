/*
 * Fills a vertical RecyclerView with one row per non-empty album, built from a map of album name
 * to photo items. attachView finds the root view, inflating it first if a ViewStub was passed. It
 * then binds the list and a bottom area, and calls refreshAlbums. refreshAlbums rebuilds the
 * albums list that the adapter shares and notifies the adapter. When the map is null or empty, the
 * rows come from dynamicsAlbums instead, with the first photo's URI as the cover. Album clicks and
 * clicks on the bottom area both go to the listener given to the constructor.
 */
package com.zaltatro.fanxing.core.module.user.ui.album;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.core.modul.photo.model.PhotoModel;
import com.zaltatro.fanxing.core.module.user.adapter.PhotoAlbumAdapter;
import com.zaltatro.fanxing.core.module.user.entity.PhotoAlbumEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.AlbumEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumListView extends BaseActivityPresenter {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PhotoAlbumAdapter adapter;
    /**
     * The constructor replaces this empty map with its argument, which may be null; refreshAlbums
     * handles both null and empty.
     */
    private HashMap<String, ArrayList<PhotoModel.PhotoItem>> albumPhotos = new HashMap<>();
    private List<AlbumEntity> dynamicsAlbums = new ArrayList<>();
    /**
     * The adapter is built with this list and gets it again in refreshAlbums, which clears and
     * refills it in place.
     */
    private List<PhotoAlbumEntity> albums = new ArrayList<>();
    private View rootView;
    private PhotoAlbumAdapter.OnAlbumClickListener albumListener;
    private View bottomLayout;

    public AlbumListView(Activity context, HashMap<String, ArrayList<PhotoModel.PhotoItem>> albumPhotos
            , PhotoAlbumAdapter.OnAlbumClickListener listener) {
        super(context);
        this.albumPhotos = albumPhotos;
        this.albumListener = listener;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        rootView = view;
        if(view instanceof ViewStub){
            // The inflated layout replaces the stub in the hierarchy, and all later findViewById
            // lookups run on it.
            rootView = ((ViewStub) view).inflate();
        }
        initViews();
        // Populates the list as soon as it is attached; refreshAlbums needs the adapter that
        // initViews creates, so it can only run after attachView.
        refreshAlbums();
    }

    private void initViews() {
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.fa_kucy_photo_album_recyclerView));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PhotoAlbumAdapter(getContext(),albums);
        adapter.setOnAlbumClickListener(albumListener);
        recyclerView.setAdapter(adapter);

        bottomLayout = rootView.findViewById(R.id.fa_kucy_photo_album_list_bottom_layout);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumListener.onMoreClick();
            }
        });
    }


    public void refreshAlbums() {
        albums.clear();
        // An empty map counts the same as a missing one, so the dynamics albums are used only when
        // no local photos are grouped.
        if (this.albumPhotos == null || this.albumPhotos.isEmpty()) {
            if (dynamicsAlbums != null && !dynamicsAlbums.isEmpty()) {
                for (AlbumEntity album : dynamicsAlbums) {
                    PhotoAlbumEntity albumEntity = new PhotoAlbumEntity();
                    albumEntity.albumName = album.getName();
                    // Albums with no photos get no row, so the list can be shorter than its
                    // source.
                    if (album.getPhotos() != null && album.getPhotos().size() > 0) {
                        albumEntity.photoCount = album.getPhotos().size();
                        albumEntity.albumCover = album.getPhotos().get(0).getUri();
                        albums.add(albumEntity);
                    }
                }
            }
        } else {
            // HashMap key order is unspecified, so rows follow hash iteration order, not insertion
            // order.
            for (String albumName : this.albumPhotos.keySet()) {
                PhotoAlbumEntity entity = new PhotoAlbumEntity();
                entity.albumName = albumName;
                // Example: {"A": [p1, p2], "B": []} gives one row, A, with photoCount 2 and cover
                // p1.path.
                if (this.albumPhotos.get(albumName) != null && this.albumPhotos.get(albumName).size() > 0) {
                    entity.photoCount = this.albumPhotos.get(albumName).size();
                    entity.albumCover = this.albumPhotos.get(albumName).get(0).path;
                    albums.add(entity);
                }
            }
        }

        adapter.setAlbums(albums);
        adapter.notifyDataSetChanged();
    }
}
