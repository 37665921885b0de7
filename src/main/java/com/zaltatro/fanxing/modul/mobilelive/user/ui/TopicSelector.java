package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.TopicConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseDialogDelegate;

import java.util.List;

/**
 * The hot topics of the room's topic configuration, one row each; a tapped row is handed to the
 * listener.
 */
public class TopicSelector extends BaseDialogDelegate {

    public interface OnTopicSelectedListener {
        void onSelected(TopicConfigEntity.TopicEntity topic);
    }

    private final OnTopicSelectedListener listener;
    private LinearLayout listView;

    public TopicSelector(Activity activity, MediaContext helper, OnTopicSelectedListener listener) {
        super(activity, helper);
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        if (listView == null) {
            listView = new LinearLayout(getContext());
            listView.setOrientation(LinearLayout.VERTICAL);
            listView.setBackgroundColor(0xFFFFFFFF);
        }
        ScrollView scroll = new ScrollView(getContext());
        if (listView.getParent() instanceof ViewGroup) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }
        scroll.addView(listView);
        return scroll;
    }

    public void show() {
        TopicConfigEntity config = MobileLiveStaticCache.getTopicConfig();
        List<TopicConfigEntity.TopicEntity> topics = config != null ? config.getTopicList() : null;
        if (topics == null || topics.isEmpty()) {
            FxToast.show(getActivity(), "暂无热门话题");
            return;
        }
        if (dialog == null) {
            createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        listView.removeAllViews();
        int padding = DisplayUtils.dp2px(getContext(), 15);
        for (final TopicConfigEntity.TopicEntity topic : topics) {
            if (topic == null) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(topic.getTitle());
            row.setTextColor(0xFF222222);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(topic);
                }
            });
            listView.addView(row);
        }
        dialog.show();
    }
}
