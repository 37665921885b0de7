/*
 * Fetches the game's heroes from MobileGameApi and lets the star check up to MAX_HEROES of them in
 * a multi-choice dialog. show starts the request; on success Gson turns the JSON list into
 * HeroItem objects and hands them to showHeroes. showHeroes marks those equal to the passed-in
 * chosen ones and builds a new dialog each time. The confirm button gives the checked heroes, in
 * list order, to HeroListCallback. onDestroy sets destroyed, so late answers neither toast nor
 * show, and it dismisses any open dialog.
 */
package com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.watch.game.entity.HeroItem;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.MobileGameApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The hero choice of the game prepare page (王者荣耀): the game's heroes, asked of the server,
 * with the star's ones checked; at most three, and the confirm hands the checked ones to the page.
 */
public class HeroSelectPopup {

    /** The game whose heroes are asked. */
    private static final String WANGZHE_GAME = "王者荣耀";
    /**
     * The same cap appears in the dialog title and the toast.
     */
    private static final int MAX_HEROES = 3;

    private final Activity activity;
    private final HeroListCallback callback;
    private AlertDialog dialog;
    private boolean destroyed;

    public HeroSelectPopup(Activity activity, ViewerHelper viewerHelper, HeroListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Asks for the heroes, then shows them with the given ones checked. */
    public void show(final List<HeroItem> chosen) {
        MobileGameApi.requestHeroList(WANGZHE_GAME, new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<HeroItem> heroes = new ArrayList<>();
                // A null answer or a missing list gives an empty hero list, which showHeroes
                // ignores, so neither a dialog nor a toast appears.
                JSONArray list = data != null ? data.optJSONArray("list") : null;
                Gson gson = new Gson();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null) {
                        heroes.add(gson.fromJson(item.toString(), HeroItem.class));
                    }
                }
                showHeroes(heroes, chosen);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                // The failure toast is shown only while the popup and its activity are still
                // alive.
                if (!destroyed && activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, "英雄列表加载失败，请稍后再试");
                }
            }

            @Override
            public void onNetworkError() {
                // A network error is reported the same way as a failed request.
                onFail(-1, "");
            }
        });
    }

    private void showHeroes(final List<HeroItem> heroes, List<HeroItem> chosen) {
        // Stops when destroyed, when the activity is missing or finishing, or when there are no
        // heroes.
        if (destroyed || activity == null || activity.isFinishing() || heroes.isEmpty()) {
            return;
        }
        String[] names = new String[heroes.size()];
        final boolean[] checked = new boolean[heroes.size()];
        for (int i = 0; i < heroes.size(); i++) {
            names[i] = heroes.get(i).name;
            // Marked through List.contains, which compares with HeroItem's equals.
            checked[i] = chosen != null && chosen.contains(heroes.get(i));
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("选择常用英雄（最多" + MAX_HEROES + "个）")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which, boolean isChecked) {
                        // The dialog writes the new state into checked before it calls this
                        // listener, so count includes the tap just made. With three checked, a
                        // fourth tap gives 4, which is over MAX_HEROES, so the tap is undone in
                        // both the array and the list view.
                        int count = 0;
                        for (boolean c : checked) {
                            count += c ? 1 : 0;
                        }
                        if (isChecked && count > MAX_HEROES) {
                            checked[which] = false;
                            ((AlertDialog) d).getListView().setItemChecked(which, false);
                            FxToast.show(activity, "最多选择" + MAX_HEROES + "个英雄");
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Only checked positions are taken, and an empty selection is still passed
                        // on.
                        List<HeroItem> picked = new ArrayList<>();
                        for (int i = 0; i < heroes.size(); i++) {
                            if (checked[i]) {
                                picked.add(heroes.get(i));
                            }
                        }
                        if (callback != null) {
                            callback.onHeroListLoaded(picked);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    public void onDestroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
