/*
 * Loads the first page of the topic's videos in onCreate through TopicDetailVideosProtocol, keyed
 * by TopicState's topic code, and keeps them in its own list. The inner ListView is both the
 * RecyclerView adapter over that list and the view that shows the list, an empty line or an error
 * line. A success records page 1 in TopicState and shows the list or the empty line; a failure
 * shows the matching error line. A row tap passes the list and the row's position to the navigator
 * the host supplied.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.shortvideo.entity.OpusListEntity;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.song.mvp.BasePresenter;
import com.zaltatro.fanxing.shortvideo.song.mvp.PresenterHost;
import com.zaltatro.fanxing.shortvideo.topic.request.TopicDetailVideosProtocol;
import com.zaltatro.fanxing.shortvideo.topiccollection.state.TopicState;

import java.util.ArrayList;

/**
 * 话题合辑页的视频列表：按话题码取第一页视频，点一个视频交给播放器跳转
 */
public class TopicListPresenterImpl extends BasePresenter {
    /**
     * The only page this presenter loads; it is also passed to the navigator as the page the list
     * came from.
     */
    private static final int FIRST_PAGE = 1;
    private final TopicContract.PlayerNavigator navigator;
    private final TopicState topicState;
    /**
     * Shared between the request callback and the adapter; the adapter reads it directly and does
     * not copy it.
     */
    private final ArrayList<OpusInfo> videos = new ArrayList<>();
    private final ListView view = new ListView();

    public TopicListPresenterImpl(PresenterHost host, TopicContract.PlayerNavigator navigator) {
        super(host);
        this.navigator = navigator;
        this.topicState = host.getState(TopicState.class);
    }

    @Override
    public void onCreate() {
        // The answer can arrive before or after attachView; ListView remembers the last state, so
        // either order ends with the right view.
        new TopicDetailVideosProtocol(host.getActivity()).fetchDetailVideos(topicState.getTopicCode(), FIRST_PAGE,
                new NetworkCallback<OpusListEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (host.getActivity().isFinishing()) {
                            return;
                        }
                        // Cleared first so that every success replaces the old list. An answer of
                        // another type, or one with a null list, leaves it empty and shows the
                        // empty line.
                        videos.clear();
                        if (entity instanceof OpusListEntity && ((OpusListEntity) entity).getList() != null) {
                            videos.addAll(((OpusListEntity) entity).getList());
                        }
                        // Recorded even when the page turns out to be empty.
                        topicState.setPageIndex(FIRST_PAGE);
                        if (videos.isEmpty()) {
                            view.showEmpty();
                        } else {
                            view.showContent();
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        view.showError();
                    }

                    @Override
                    public void onNetworkError() {
                        view.showNetworkError();
                    }
                });
    }

    @Override
    public void attachView(View root) {
        view.attachView(root);
    }

    /** The videos' titles in a list, or a line that says why there are none. */
    private class ListView extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TopicContract.TopicListView {
        private RecyclerView listView;
        private TextView stateView;
        /**
         * -1 until an answer arrives. show stores every state here, so attachView can apply one
         * that came earlier.
         */
        private int state = -1;

        void attachView(View root) {
            listView = (RecyclerView) root.findViewById(R.id.fx_topic_collection_list);
            stateView = (TextView) root.findViewById(R.id.fx_topic_collection_state);
            // The layout manager and adapter are set at bind time, so the RecyclerView shows
            // nothing before attachView.
            listView.setLayoutManager(new LinearLayoutManager(root.getContext()));
            listView.setAdapter(this);
            // Applies the state of an answer that came before the views were bound.
            show(state);
        }

        @Override
        public View getContentView() {
            return listView;
        }

        @Override
        public void showContent() {
            show(0);
        }

        @Override
        public void hideContent() {
            // Hides the list without changing state, so a later show or attachView brings the list
            // back according to state.
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void showEmpty() {
            show(R.string.fx_topic_collection_empty);
        }

        @Override
        public void showError() {
            show(R.string.fx_topic_collection_error);
        }

        @Override
        public void showNetworkError() {
            show(R.string.fx_topic_collection_network_error);
        }

        /** 0 shows the list; a string id shows that line instead; -1 (nothing loaded yet) shows neither. */
        private void show(int what) {
            state = what;
            // Without views yet, only the state is remembered.
            if (listView == null) {
                return;
            }
            // show(0) makes the list visible and hides the line. A string id, a positive resource
            // id, hides the list and shows the line with that text. -1 hides both.
            listView.setVisibility(what == 0 ? View.VISIBLE : View.GONE);
            stateView.setVisibility(what > 0 ? View.VISIBLE : View.GONE);
            if (what > 0) {
                stateView.setText(what);
            }
            // Rebinds the rows so that they match the videos just loaded.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Padding is in pixels, not density units.
            row.setPadding(24, 24, 24, 24);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(videos.get(position).title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than at bind time. The position may be
                    // -1 if the row is leaving the list. The navigator gets this presenter's own
                    // list object.
                    navigator.openPlayer(videos, holder.getAdapterPosition(), FIRST_PAGE);
                }
            });
        }
    }
}
