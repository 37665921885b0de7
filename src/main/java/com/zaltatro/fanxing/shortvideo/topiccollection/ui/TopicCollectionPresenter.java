/*
 * Acts as the PresenterHost of the topic collection page. It keeps the page's states in a map
 * keyed by type and holds three presenters. It forwards each life-cycle call, attachView, activity
 * result and event to every presenter in the order they were added: page, detail, list. The owner
 * passed in must also be an Activity, because getActivity casts it.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.fanxing.shortvideo.song.mvp.BasePresenter;
import com.zaltatro.fanxing.shortvideo.song.mvp.IState;
import com.zaltatro.fanxing.shortvideo.song.mvp.PresenterHost;
import com.zaltatro.fanxing.shortvideo.song.mvp.PresenterOwner;
import com.zaltatro.fanxing.shortvideo.topiccollection.state.TopicState;
import com.zaltatro.fanxing.shortvideo.topiccollection.state.TopicStateImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The topic collection page's host: it keeps the page's state and hands the page's life, views
 * and events on to the page's parts.
 */
public class TopicCollectionPresenter implements PresenterHost {
    private final PresenterOwner owner;
    /**
     * One object per state type; only TopicState is put in, so asking for any other type returns
     * null.
     */
    private final Map<Class<? extends IState>, IState> states = new HashMap<>();
    private final List<BasePresenter> presenters = new ArrayList<>();

    public TopicCollectionPresenter(PresenterOwner owner) {
        this.owner = owner;
        // The state exists before the parts, which read it when they are made.
        states.put(TopicState.class, new TopicStateImpl());
        // The page presenter is also passed to the list presenter, which takes it as its player
        // navigator.
        TopicCollectionPresenterImpl page = new TopicCollectionPresenterImpl(this);
        // The order the presenters are added is the order in which every forwarded call reaches
        // them.
        presenters.add(page);
        presenters.add(new TopicDetailPresenterImpl(this));
        presenters.add(new TopicListPresenterImpl(this, page));
    }

    @Override
    public Activity getActivity() {
        // Throws ClassCastException if the owner is not an Activity.
        return (Activity) owner;
    }

    @Override
    public <T extends IState> T getState(Class<T> type) {
        // type.cast of a missing entry returns null; an entry of another type throws
        // ClassCastException.
        return type.cast(states.get(type));
    }

    public void onCreate() {
        for (BasePresenter presenter : presenters) {
            presenter.onCreate();
        }
    }

    public void attachView(View root) {
        for (BasePresenter presenter : presenters) {
            presenter.attachView(root);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BasePresenter presenter : presenters) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        for (BasePresenter presenter : presenters) {
            presenter.onResume();
        }
    }

    public void onPause() {
        for (BasePresenter presenter : presenters) {
            presenter.onPause();
        }
    }

    /**
     * Every event goes to all three presenters, and no presenter can stop it from reaching the
     * others.
     */
    public void handleEvent(int requestCode, Bundle arguments) {
        for (BasePresenter presenter : presenters) {
            presenter.handleEvent(requestCode, arguments);
        }
    }

    public void onDestroy() {
        for (BasePresenter presenter : presenters) {
            presenter.onDestroy();
        }
    }
}
