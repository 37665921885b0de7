/*
 * Runs a keyword search for short videos and lists the results by title in a ListView added inside
 * the attached view. search stores the keyword, type and searchId so refreshData can repeat them,
 * and it numbers each call so that only the newest call's answer is shown. A failed, empty or
 * malformed answer shows an empty list. show replaces the videos and the adapter rows together, so
 * a row's position indexes the matching OpusInfo. A tap reports the video's id, kugou_id and
 * position, then opens the player with the whole list. After release, late answers are ignored.
 */
package com.zaltatro.fanxing.shortvideo.search.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.livebase.category.CategoryPanel;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The short video tab of the search page: the videos found for the keyword, in a list added to the
 * tab's view. A tap opens the player at the video and tells the listener. The answer is
 * {"status":1,"data":{"list":[..]}}.
 */
public class ShortVideoSearchPanel implements CategoryPanel {
    private final Activity activity;
    private final int source;
    private final int pageId;
    /**
     * Kept in step with the adapter rows, so row i shows videos.get(i).
     */
    private final ArrayList<OpusInfo> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View rootView;
    private CategoryPanelListener listener;
    private String keyWord;
    private int type;
    private String searchId;
    private boolean released;
    /**
     * Raised by every search call, so the pending answer of an earlier call is discarded. For
     * example, with searches 1 and 2 in flight, the answer to call 1 sees searchSeq 2 and returns.
     */
    private int searchSeq;

    public ShortVideoSearchPanel(Activity activity, int source, int pageId) {
        this.activity = activity;
        this.source = source;
        this.pageId = pageId;
    }

    @Override
    public void attachView(View view) {
        rootView = view;
        // The adapter is made even when the view is not a ViewGroup, so show can still fill it
        // though no list displays it.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        if (view instanceof ViewGroup) {
            ListView listView = new ListView(activity);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    OpusInfo video = videos.get(position);
                    if (listener != null) {
                        listener.onItemSelected(video.id, String.valueOf(video.kugou_id), position);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("key.position", position);
                    bundle.putInt("key.from", source);
                    // The player gets the whole result list and starts at the tapped position;
                    // "from" is the source given to the constructor.
                    SVPlayerActivity.start(activity, bundle, videos);
                }
            });
            ((ViewGroup) view).addView(listView);
        }
    }

    @Override
    public void setCallback(CategoryPanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void refreshData() {
        if (!TextUtils.isEmpty(keyWord)) {
            // When nothing has been searched, or the last keyword was empty, no request is sent.
            search(keyWord, type, searchId);
        }
    }

    @Override
    public void clearData() {
        videos.clear();
        if (adapter != null) {
            // adapter is null until attachView runs.
            adapter.clear();
        }
    }

    @Override
    public void updateTitle(String name, int color, String icon) {
    }

    @Override
    public void setVisible(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void release() {
        // The flag is set before clearing, so an answer that arrives later is dropped in show.
        released = true;
        clearData();
    }

    @Override
    public void onPageResume() {
    }

    @Override
    public void onPagePause() {
    }

    @Override
    public void search(String keyWord, int type, String searchId) {
        this.keyWord = keyWord;
        this.type = type;
        this.searchId = searchId;
        // The counter is raised before the empty-keyword check, so an empty keyword also cancels
        // any pending answer.
        final int seq = ++searchSeq;
        if (TextUtils.isEmpty(keyWord)) {
            clearData();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("keyword", keyWord);
            params.put("type", type);
            params.put("searchId", searchId);
            params.put("pageId", pageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CoreProtocol(activity, false, true).requestPost("/mfx/sv/search", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (seq != searchSeq) {
                    return;
                }
                JSONObject answer;
                try {
                    // Empty or unparsable text is handled like a refusal.
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                // Any status other than 1, or a missing data or list, ends in an empty list, which
                // still reaches the listener as a count of 0.
                JSONObject data = answer != null && answer.optInt("status") == 1 ? answer.optJSONObject("data") : null;
                JSONArray list = data != null ? data.optJSONArray("list") : null;
                show(list != null ? list : new JSONArray());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (seq != searchSeq) {
                    return;
                }
                show(new JSONArray());
            }

            @Override
            public void onNetworkError() {
                if (seq != searchSeq) {
                    return;
                }
                show(new JSONArray());
            }
        });
    }

    private void show(JSONArray list) {
        // A late answer can arrive while the activity is finishing; in that case the list and the
        // listener are left alone.
        if (released || activity.isFinishing()) {
            return;
        }
        clearData();
        for (OpusInfo video : GsonUtil.parseList(list, OpusInfo.class)) {
            videos.add(video);
            if (adapter != null) {
                // When the title is empty, the song name is shown instead.
                adapter.add(TextUtils.isEmpty(video.title) ? video.song : video.title);
            }
        }
        // The page hears how many videos the search found.
        if (listener != null) {
            listener.onSelect(videos.size());
        }
    }
}
