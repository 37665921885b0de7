/*
 * Because the request can answer before attachView runs, DetailView keeps a detail that arrives
 * before its views are bound and shows it once they are.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.shortvideo.song.mvp.BasePresenter;
import com.zaltatro.fanxing.shortvideo.song.mvp.PresenterHost;
import com.zaltatro.fanxing.shortvideo.topic.request.TopicDetailProtocol;
import com.zaltatro.fanxing.shortvideo.topiccollection.entity.TopicDetailListEntity;
import com.zaltatro.fanxing.shortvideo.topiccollection.state.TopicState;

/**
 * 话题合辑页的详情：按话题码取话题详情，标题与简介写进页面状态（面板读它），详情交给详情视图
 */
public class TopicDetailPresenterImpl extends BasePresenter {
    private final TopicContract.TopicDetailView view = new DetailView();
    /**
     * The same TopicState object that the host gives every presenter; the host puts it in before
     * it builds this presenter.
     */
    private final TopicState topicState;

    public TopicDetailPresenterImpl(PresenterHost host) {
        super(host);
        this.topicState = host.getState(TopicState.class);
    }

    @Override
    public void onCreate() {
        // Called before attachView, so titleView is still null and this call changes nothing.
        view.showDetailLoading(true);
        new TopicDetailProtocol(host.getActivity()).fetchDetail(topicState.getTopicCode(), new NetworkCallback<TopicDetailListEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Answers that come after the activity is finishing, or that are not
                // TopicDetailListEntity, are dropped entirely, and the loading call is not undone.
                if (host.getActivity().isFinishing() || !(entity instanceof TopicDetailListEntity)) {
                    return;
                }
                TopicDetailListEntity detail = (TopicDetailListEntity) entity;
                // The state is written before the view is updated, so the panel sees the new title
                // and subtitle whenever it next reads the state.
                topicState.setTitle(detail.getTitle());
                topicState.setSubtitle(detail.getMark());
                view.showDetailLoading(false);
                view.showDetail(detail);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Failure only ends loading; the title and mark stay as they were.
                view.showDetailLoading(false);
            }

            @Override
            public void onNetworkError() {
                view.showDetailLoading(false);
            }
        });
    }

    @Override
    public void attachView(View root) {
        view.attachView(root);
    }

    /** The topic's title and introduction above the videos. */
    private static class DetailView implements TopicContract.TopicDetailView {
        private TextView titleView;
        private TextView markView;
        /**
         * A detail that arrived before attachView, replayed when the views are bound.
         */
        private TopicDetailListEntity pending;

        @Override
        public void attachView(View root) {
            titleView = (TextView) root.findViewById(R.id.fx_topic_collection_title);
            markView = (TextView) root.findViewById(R.id.fx_topic_collection_mark);
            if (pending != null) {
                showDetail(pending);
            }
        }

        @Override
        public void showDetail(TopicDetailListEntity entity) {
            if (titleView == null) {
                pending = entity;
                return;
            }
            titleView.setText(entity.getTitle());
            markView.setText(entity.getMark());
            // A null or empty mark hides its line instead of leaving an empty gap.
            markView.setVisibility(TextUtils.isEmpty(entity.getMark()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void showDetailLoading(boolean loading) {
            // Only the start of loading clears the title; false leaves the text for showDetail to
            // overwrite.
            if (titleView != null && loading) {
                titleView.setText(null);
            }
        }
    }
}
