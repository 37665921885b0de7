package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.TopicEditCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of content of the dynamic edit page (pictures, red packet): its entry button, the
 * topics of the text that take this kind, its list and its publish.
 */
public abstract class BaseDelegate {
    /** The kind's entry button on the edit page. */
    protected View publishButton;
    private final DynamicEditActivity activity;
    private final TopicEditCallback callback;
    private final List<String> topics = new ArrayList<>();

    public BaseDelegate(DynamicEditActivity activity, TopicEditCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public Context getContext() {
        return activity;
    }

    /** Editing needs a login: a logged-out user gets the login dialog instead. */
    protected boolean canEdit() {
        if (UserSession.isLoggedIn()) {
            return true;
        }
        DialogUtils.showLoginDialog(activity);
        return false;
    }

    /** A topic of the text that takes this kind. */
    public void addTopic(String topic) {
        if (topic != null && !topics.contains(topic)) {
            topics.add(topic);
        }
    }

    public void setTopics(List<String> topicList) {
        topics.clear();
        if (topicList != null) {
            topics.addAll(topicList);
        }
    }

    /** Publishes the text with this kind's content as a dynamic of the given type. */
    public void publishWithType(int type, String content) {
        publish(content);
    }

    public abstract void showPhotoList();

    public abstract void hidePhotoList();

    public abstract boolean hasPhotos();

    public abstract boolean isPhotoListVisible();

    public abstract void publish(String content);

    abstract String getContentType();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
