package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFollowAtUserEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.utils.AtUserManager;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicAtUserRequest;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsPublishUtils;
import com.zaltatro.fanxing.modul.dynamics.widget.DynamicEditSearchAtUserView;
import com.zaltatro.fanxing.res.R;

/**
 * The friends found for a mention being typed ("@name") on the dynamic edit page: a tap puts the
 * friend's name in place of what was typed and keeps the friend among the mentioned users.
 */
public class AtUserSearchDelegate {

    /** Told whether a search found friends, and when the list closes after a pick. */
    public interface SearchCallback {
        void onSearchFinished(boolean success);

        void onClose();
    }

    private final DynamicsPublishUtils topicChoiceHelper;
    private final SearchCallback callback;
    private final DynamicEditSearchAtUserView resultView;
    private boolean hotTopicMode;
    private int selectedIndex = -1;
    /** Counts the searches, so the answer of one that was cancelled or replaced is dropped. */
    private int searchId;

    public AtUserSearchDelegate(DynamicEditActivity activity, Handler handler, DynamicsPublishUtils topicChoiceHelper, SearchCallback callback) {
        this.topicChoiceHelper = topicChoiceHelper;
        this.callback = callback;
        this.resultView = activity.findView(R.id.fx_dynamic_edit_search_at_user_view);
        resultView.setItemClickListener((user, position) -> {
            onUserPicked(user);
            return null;
        });
    }

    public void setHotTopicMode(boolean hotTopicMode) {
        this.hotTopicMode = hotTopicMode;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /** Searches the friends by the name typed after "@". */
    public void search(String keyword) {
        final int id = ++searchId;
        DynamicAtUserRequest.search(keyword.substring(1), true, new DynamicAtUserRequest.ResultCallback<DynamicFollowAtUserEntity>() {
            @Override
            public void onSuccess(DynamicFollowAtUserEntity result) {
                if (id != searchId) {
                    return;
                }
                boolean found = result != null && !result.list.isEmpty();
                if (found) {
                    resultView.showFollowResults(result);
                }
                callback.onSearchFinished(found);
            }

            @Override
            public void onFailure() {
                if (id == searchId) {
                    callback.onSearchFinished(false);
                }
            }
        });
    }

    private void onUserPicked(DynamicAtUserEntity user) {
        AtUserManager.addSelected(user);
        String mention = "@" + user.username;
        if (hotTopicMode || selectedIndex < 0) {
            topicChoiceHelper.insertTopicAt(-1, mention);
        } else {
            topicChoiceHelper.replaceTopic(selectedIndex, mention);
        }
        hideSearchResult();
        callback.onClose();
    }

    /** Back to the empty list, with no search waiting. */
    public void showDefault() {
        cancelRequest();
        resultView.clear();
        hideSearchResult();
    }

    public void cancelRequest() {
        searchId++;
    }

    public void hideSearchResult() {
        resultView.setVisibility(View.GONE);
    }

    public void resetState() {
        resultView.clear();
        resultView.setVisibility(View.GONE);
    }

    public void onDestroy() {
        cancelRequest();
        resultView.setItemClickListener(null);
    }
}
