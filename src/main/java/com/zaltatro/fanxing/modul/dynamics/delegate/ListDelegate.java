package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.protocol.TopicQueryApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The topic page's topic information: looks the topic up by its text and shows its cover and
 * introduction. The result listener hears true when no such topic is online (the page shows its
 * empty view) and false when the lookup failed (the page hides its lists); a found topic needs no
 * change of the page.
 */
public class ListDelegate {
    private final Activity activity;
    private View containerView;
    private Function1<Boolean, Unit> resultListener;
    private TopicDetailEntity topic;
    private boolean destroyed;

    public ListDelegate(Activity activity) {
        this.activity = activity;
    }

    public void attachView(View view) {
        containerView = view;
    }

    public void setOnResultListener(Function1<Boolean, Unit> listener) {
        this.resultListener = listener;
    }

    public void setTopic(String content) {
        TopicQueryApi.queryTopic(content, new ResponseCallback<TopicDetailEntity>() {
            @Override
            public void onSuccess(TopicDetailEntity entity) {
                if (destroyed) {
                    return;
                }
                topic = entity;
                if (entity == null || TextUtils.isEmpty(entity.getId())) {
                    notifyResult(true);
                    return;
                }
                bind(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!destroyed) {
                    notifyResult(false);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(null, null);
            }
        });
    }

    /** The id of the topic that the lookup found, or an empty text before that. */
    public String getTopicInfo() {
        return topic != null && topic.getId() != null ? topic.getId() : "";
    }

    private void bind(TopicDetailEntity entity) {
        if (containerView == null) {
            return;
        }
        TextView detailView = (TextView) containerView.findViewById(R.id.topic_detail);
        detailView.setText(entity.getDetail());
        ImageView coverView = (ImageView) containerView.findViewById(R.id.topic_cover);
        ImageLoader.with(activity).load(entity.getImg()).placeholder(R.drawable.topic_cover_placeholder).into(coverView);
    }

    private void notifyResult(boolean empty) {
        if (resultListener != null) {
            resultListener.invoke(empty);
        }
    }

    public void onDestroy() {
        destroyed = true;
        resultListener = null;
        containerView = null;
    }
}
