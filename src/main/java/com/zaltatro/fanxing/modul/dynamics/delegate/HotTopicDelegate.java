package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.widget.EditText;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.TopicEditCallback;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEditUtils;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsPublishUtils;
import com.zaltatro.fanxing.res.R;

/**
 * The edit page's topics under the names that the page calls: the hot strip and the topic search
 * of TopicInputDelegate, watching the page's text field.
 */
public class HotTopicDelegate extends TopicInputDelegate {

    public HotTopicDelegate(DynamicEditActivity activity, EditDelegateHost host, DynamicEditUtils textLimiter, TopicEditCallback callback) {
        super(activity, host, new DynamicsPublishUtils((EditText) activity.findView(R.id.edit_content)));
    }

    public void load() {
        loadHotTopics();
    }

    public void dismissSuggestions() {
        hidePanel();
    }

    public void insert(DynamicEditHotTopicEntity topic) {
        updateHotTopics(topic);
    }

    public void select(DynamicEditHotTopicEntity entity) {
        scheduleTopicRefresh(entity);
    }

    public void insertText(String topic) {
        onTopicSubmitted(topic);
    }

    public void removeText(String topic) {
        showTopicError(topic);
    }

    public void refresh() {
        showSearchError();
    }

    /** The page clears the topic input before it rewrites the text. */
    public void clearTopic(int type) {
        hidePanel();
    }
}
