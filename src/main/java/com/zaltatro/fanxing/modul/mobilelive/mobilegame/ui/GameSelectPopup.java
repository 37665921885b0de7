/*
 * Shows the games as a single-choice list dialog and passes the tapped game to Callback. The
 * dialog and its ArrayAdapter are built on the first show and reused. Every show, and any later
 * updateGameList, copies the list into games and rewrites the adapter's names, so a tap index maps
 * to the same game. onDestroy dismisses and drops the dialog, so a later show builds a new one.
 */
package com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.PrepareGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The game choice of the game prepare page: the games by name; a tap picks one and closes it.
 */
public class GameSelectPopup {

    public interface Callback {
        void selectGame(PrepareGameInfoEntity.GameInfo gameInfo);
    }

    private final Activity activity;
    private final Callback callback;
    private final List<PrepareGameInfoEntity.GameInfo> games = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Dialog dialog;

    public GameSelectPopup(Activity activity, ViewerHelper viewerHelper, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show(List<PrepareGameInfoEntity.GameInfo> gameList) {
        // A missing or finishing activity gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("选择游戏")
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The bounds check covers a tap index that no longer fits games after
                            // the list was replaced.
                            if (which >= 0 && which < games.size() && callback != null) {
                                callback.selectGame(games.get(which));
                            }
                            d.dismiss();
                        }
                    })
                    .create();
        }
        updateGameList(gameList);
        dialog.show();
    }

    public void updateGameList(List<PrepareGameInfoEntity.GameInfo> gameList) {
        // games is a private copy, so the caller's list can change without moving the indexes the
        // click handler uses. Before the first show only games is filled, since adapter is still
        // null.
        games.clear();
        if (gameList != null) {
            games.addAll(gameList);
        }
        if (adapter != null) {
            adapter.clear();
            for (PrepareGameInfoEntity.GameInfo game : games) {
                adapter.add(game.getName());
            }
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
