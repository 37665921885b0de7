/*
 * Lists topics, each with its first videos, and loads them 20 topics at a time through
 * TopicListProtocol. onCreate builds the list and asks for the first page. A scroll listener asks
 * for the next page whenever the last row is visible. loadPage checks the loading and hasNext
 * flags, so only one request runs at a time and none is sent after the last page. Taps come back
 * through TopicClickListener: a header opens the topic through AccountJumpHelper, and a video
 * starts SVPlayerActivity on the videos of the topic that holds it.
 */
package com.zaltatro.fanxing.shortvideo.topic.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;
import com.zaltatro.fanxing.shortvideo.topic.a.TopicListAdapter;
import com.zaltatro.fanxing.shortvideo.topic.entity.VideoEntity;
import com.zaltatro.fanxing.shortvideo.topic.entity.VideoTopicEntity;
import com.zaltatro.fanxing.shortvideo.topic.request.TopicListProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The short video topics (page 119877775): a row a topic with its first videos, a page of topics at
 * a time, the next page once the list is scrolled to its end. A topic's header opens the topic's
 * collection page; a video opens the player on the topic's videos.
 */
public class VideoTopicListActivity extends BaseUIActivity implements TopicListAdapter.TopicClickListener {
    private static final int PAGE_SIZE = 20;

    private TopicListAdapter adapter;
    /**
     * The last page loaded. It stays 0 until the first answer arrives, so the first request asks
     * for page 1.
     */
    private int page;
    /**
     * Cleared when the answer says there is no further page, or when an answer cannot be parsed;
     * after that, paging stops for this activity.
     */
    private boolean hasNext = true;
    /**
     * True while a request is out. onScrolled fires many times during one scroll, and this flag
     * keeps that to a single request.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("话题");
        RecyclerView listView = new RecyclerView(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new TopicListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With an empty list, both sides are -1, so any scroll event also asks for a page.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
        setContentView(listView);
        loadPage();
    }

    private void loadPage() {
        if (loading || !hasNext) {
            return;
        }
        loading = true;
        // page itself only advances on a parsed answer, so after a failure the next scroll asks
        // for the same page again.
        final int next = page + 1;
        new TopicListProtocol(this).fetchListPage(next, PAGE_SIZE, new NetworkCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Cleared before the finishing check, so the flag never stays set.
                loading = false;
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject root = new JSONObject(response);
                    JSONObject data = root.optJSONObject("data");
                    // Accepts a body that wraps the list in "data" as well as one with "list" at
                    // the top level.
                    if (data == null) {
                        data = root;
                    }
                    JSONArray list = data.optJSONArray("list");
                    // A missing list is parsed as an empty array, so addData gets an empty list
                    // and not null.
                    List<VideoTopicEntity> topics = new Gson().fromJson(list != null ? list.toString() : "[]",
                            new TypeToken<List<VideoTopicEntity>>() {
                            }.getType());
                    page = next;
                    // A missing flag counts as the last page.
                    hasNext = data.optBoolean("hasNext", false);
                    adapter.addData(topics);
                } catch (Exception e) {
                    // Any parse or add failure ends paging; page is not advanced.
                    hasNext = false;
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Only the flag is reset; hasNext stays true, so the next scroll retries.
                loading = false;
            }

            @Override
            public void onNetworkError() {
                loading = false;
            }
        });
    }

    @Override
    public void onTopicClick(VideoTopicEntity topic, int position) {
        AccountJumpHelper.openSvTopic(this, topic.getId(), topic.getTitle());
    }

    @Override
    public void onVideoClick(VideoEntity video, int position, String topicId) {
        List<VideoEntity> videos = null;
        // Finds the topic by contains, which depends on VideoEntity's equals; the first matching
        // topic wins.
        for (VideoTopicEntity topic : adapter.getItems()) {
            if (topic != null && topic.getVideos() != null && topic.getVideos().contains(video)) {
                videos = topic.getVideos();
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key.position", position);
        bundle.putString("key.topic.code", topicId);
        // The player gets the whole list of the topic that holds the video, with the video's
        // position in the strip. If no topic holds it, the player gets a list of just this video.
        SVPlayerActivity.start(this, bundle, videos != null ? videos : new ArrayList<>(java.util.Collections.singletonList(video)));
    }
}
