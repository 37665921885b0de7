package com.zaltatro.fanxing.allinone.watch.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.KeywordSearchProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter.MobileLiveSongAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongJsonParser;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

import java.util.ArrayList;

/**
 * The song search inside the star's song list: the keyword of the list's search box is searched
 * (KeywordSearchProtocol, first page of 20) and the songs found are listed in the result layout,
 * each with its add entry; a tapped row goes to the result listener (played and added).
 */
public class StarSongSearchDelegate {

    public interface OnResultClickListener {
        void onResultClick(MobileLiveSongEntity song);
    }

    public interface OnAddClickListener {
        void onAddClick(MobileLiveSongEntity song);
    }

    private final Activity activity;
    private FXInputEditText searchEdit;
    private MobileLiveSongAdapter adapter;
    private OnResultClickListener resultClickListener;
    private OnAddClickListener addClickListener;
    private boolean searching;
    private boolean exited;

    public StarSongSearchDelegate(Activity activity, ViewerHelper viewerHelper, boolean star) {
        this.activity = activity;
    }

    public void attachView(View rootView) {
        searchEdit = (FXInputEditText) rootView.findViewById(R.id.fa_search_edit);
        final RecyclerView resultList = (RecyclerView) rootView.findViewById(R.id.fa_rl_song_search_result_layout);
        resultList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter keeps this list and fills it with each search's songs.
        final ArrayList<MobileLiveSongEntity> results = new ArrayList<MobileLiveSongEntity>();
        adapter = new MobileLiveSongAdapter(activity, results);
        // A tap on a result row (outside its add entry) hands its song to the result listener.
        resultList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        int position = resultList.getChildAdapterPosition(row);
                        if (resultClickListener != null && position >= 0 && position < results.size()) {
                            resultClickListener.onResultClick(results.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        adapter.setListener(new MobileLiveSongAdapter.SongActionListener() {
            @Override
            public void onAddClick(View view, MobileLiveSongEntity song) {
                if (addClickListener != null) {
                    addClickListener.onAddClick(song);
                }
            }

            @Override
            public void onRemoveClick(View view, MobileLiveSongEntity song) {
                // A song of the star's preset list: the search adds, it removes none.
            }
        });
        resultList.setAdapter(adapter);
    }

    /** The list's dialog; the search keeps nothing of it (its results go with the list's search mode). */
    public void attachDialog(Dialog dialog) {
    }

    public void setOnResultClickListener(OnResultClickListener listener) {
        resultClickListener = listener;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    public void onEnterSearch() {
        exited = false;
    }

    public void onExitSearch() {
        exited = true;
        if (adapter != null) {
            adapter.setData(new ArrayList<MobileLiveSongEntity>());
        }
    }

    /** Searches the keyword in the search box; an empty box or a search under way does nothing. */
    public void search() {
        String keyword = searchEdit == null ? null : searchEdit.getInputText();
        if (TextUtils.isEmpty(keyword) || searching) {
            return;
        }
        searching = true;
        exited = false;
        new KeywordSearchProtocol(activity).search(keyword, 1, 20, new NetworkCallback() {
            @Override
            public void onSuccess(String content) {
                searching = false;
                if (exited || activity.isFinishing()) {
                    return;
                }
                adapter.setData(SongJsonParser.parseMixedSongList(content));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                searching = false;
                if (!exited && !activity.isFinishing() && !TextUtils.isEmpty(errorMessage)) {
                    FxToast.show(activity, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                searching = false;
                if (!exited && !activity.isFinishing()) {
                    FxToast.show(activity, R.string.fa_no_network_tips);
                }
            }
        });
    }

    /** The songs found show again (a song added is marked). */
    public void refreshResults() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onExitRoom() {
        onExitSearch();
    }
}
