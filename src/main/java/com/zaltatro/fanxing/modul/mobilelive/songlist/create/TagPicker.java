/*
 * Requests the song list tags on the first show and keeps them in allTags for the picker's
 * lifetime, so later shows open the dialog without a request. The dialog is a multi-choice list.
 * Its checked array starts from the tags already picked, changes on each tap, and is read by the
 * confirm button to build the list passed to TagPickCallback; cancelling passes nothing. Answers
 * that arrive after onDestroy or while the activity is finishing are dropped, and error toasts are
 * suppressed in those same cases.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.create;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.TagEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the tags of a new song list among the server's song list tags: the tags already picked are
 * checked, and the confirmed choice goes to the callback.
 */
public class TagPicker {

    private static final String PATH_TAGS = "/mfx/songsheet/tags";

    public interface TagPickCallback {
        /**
         * Receives the checked tags in the server's order, as the same TagEntity objects held in
         * the cache; the list is empty when nothing is checked.
         */
        void onTagsPicked(List<TagEntity> selectedTags);
    }

    private final Activity activity;
    /**
     * Its order fixes both the dialog's rows and the indexes of the checked array.
     */
    private final List<TagEntity> allTags = new ArrayList<>();
    private AlertDialog dialog;
    /**
     * Set by onDestroy and checked by every request callback, so an answer that arrives late never
     * reaches a gone activity.
     */
    private boolean destroyed;

    public TagPicker(Activity activity, ViewerHelper viewerHelper) {
        this.activity = activity;
    }

    /** Loads the tags once, then shows them with the picked ones checked. */
    public void show(final List<TagEntity> picked, final TagPickCallback callback) {
        // A filled cache skips the request. picked must not be null, because showDialog iterates
        // over it.
        if (!allTags.isEmpty()) {
            showDialog(picked, callback);
            return;
        }
        new CoreProtocol(activity, false, true).requestApi(PATH_TAGS, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (destroyed || activity.isFinishing()) {
                    return;
                }
                CoreProtocol.readAnswer(text, new CoreProtocol.FailCallback() {
                    @Override
                    public void onFail(int errorCode, String msg) {
                        // A refusal shows the server's message, or the default retry text when
                        // that message is empty.
                        showError(msg);
                    }
                }, new CoreProtocol.DataHandler() {
                    @Override
                    public void onData(JSONObject data) {
                        JSONArray list = data != null ? data.optJSONArray("list") : null;
                        // Two shows before the first answer send two requests. The later answer
                        // finds the cache already filled and adds nothing, so no tag is listed
                        // twice.
                        boolean loaded = !allTags.isEmpty();
                        for (int i = 0; !loaded && list != null && i < list.length(); i++) {
                            JSONObject tag = list.optJSONObject(i);
                            if (tag != null) {
                                allTags.add(new Gson().fromJson(tag.toString(), TagEntity.class));
                            }
                        }
                        // Reached even when the answer had no "list"; showDialog then finds the
                        // cache empty and shows the error toast instead of a dialog.
                        showDialog(picked, callback);
                    }
                });
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                showError(errorMessage);
            }

            @Override
            public void onNetworkError() {
                showError(null);
            }
        });
    }

    private void showError(String msg) {
        if (!destroyed && !activity.isFinishing()) {
            FxToast.show(activity, TextUtils.isEmpty(msg) ? "获取标签失败，请重试" : msg);
        }
    }

    private void showDialog(List<TagEntity> picked, final TagPickCallback callback) {
        if (allTags.isEmpty()) {
            showError(null);
            return;
        }
        String[] names = new String[allTags.size()];
        final boolean[] checked = new boolean[allTags.size()];
        for (int i = 0; i < allTags.size(); i++) {
            names[i] = allTags.get(i).getTagName();
            // A row starts checked when any picked tag has the same name, compared with
            // TextUtils.equals so that two null names also match. With tags [Pop, Rock, Jazz] and
            // picked [Rock], checked starts as [false, true, false].
            for (TagEntity tag : picked) {
                if (TextUtils.equals(tag.getTagName(), names[i])) {
                    checked[i] = true;
                }
            }
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("选择标签")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which, boolean isChecked) {
                        // Each tap is written into the same array the confirm button reads, so the
                        // result follows the final state of every row.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        List<TagEntity> selected = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                selected.add(allTags.get(i));
                            }
                        }
                        callback.onTagsPicked(selected);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Dismisses an open dialog and marks the picker, so any pending request callback returns
     * without showing anything.
     */
    public void onDestroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
