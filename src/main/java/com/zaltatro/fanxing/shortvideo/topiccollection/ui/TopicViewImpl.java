/*
 * Shows the collection page's panel using the title and subtitle in TopicState, with an optional
 * close icon and a loading view. attachView binds the views and the close tap, and showPanel fills
 * the title and opens the panel. setPanelVisible acts only while the panel is open. Any of the
 * views may be missing from the layout; show skips nulls.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.shortvideo.song.mvp.PresenterHost;
import com.zaltatro.fanxing.shortvideo.topiccollection.state.TopicState;

/**
 * The panel of the topic collection page: it names the topic, can be closed, and shows a
 * progress view while the page loads. Once closed it stays hidden until it is opened again.
 */
public class TopicViewImpl implements TopicContract.TopicView {
    private final PresenterHost host;
    private View panelView;
    private TextView titleView;
    private View closeView;
    private View loadingView;
    /**
     * Set by showPanel and cleared by the close tap; it decides whether setPanelVisible does
     * anything.
     */
    private boolean panelOpened;

    public TopicViewImpl(PresenterHost host, TopicContract.PlayerNavigator navigator) {
        this.host = host;
    }

    @Override
    public void attachView(View root) {
        // With a null root nothing is bound, and every later call finds null views and changes
        // nothing.
        if (root == null) {
            return;
        }
        panelView = root.findViewById(R.id.fx_topic_collection_panel);
        titleView = (TextView) root.findViewById(R.id.fx_topic_collection_panel_title);
        closeView = root.findViewById(R.id.fx_topic_collection_panel_close);
        loadingView = root.findViewById(R.id.fx_topic_collection_loading);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    panelOpened = false;
                    show(panelView, false);
                }
            });
        }
    }

    @Override
    public void showPanel(boolean isCloseIconVisible) {
        panelOpened = true;
        // The state is read at each call, so the title follows the latest title and subtitle the
        // detail presenter wrote.
        TopicState state = host.getState(TopicState.class);
        if (titleView != null && state != null) {
            // Title "A" and subtitle "B" give "A B"; with an empty subtitle the text is just "A".
            titleView.setText(TextUtils.isEmpty(state.getSubtitle()) ? state.getTitle()
                    : state.getTitle() + " " + state.getSubtitle());
        }
        // The close icon follows each call's flag, so one call can hide the icon that an earlier
        // call showed.
        show(closeView, isCloseIconVisible);
        show(panelView, true);
    }

    @Override
    public void setPanelVisible(boolean panelVisible) {
        if (panelOpened) {
            show(panelView, panelVisible);
        }
    }

    @Override
    public void showLoading() {
        show(loadingView, true);
    }

    @Override
    public void hideLoading() {
        show(loadingView, false);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
