package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * Keeps a full-screen card's follow state in step with follows made on other cards: when another
 * dynamic of the same star posts a FollowStateEvent, this card's item takes the new state, and the
 * card's follow button shows it the next time it refreshes.
 */
public class FollowDelegate extends BaseDynamicDelegate {

    public FollowDelegate(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    public void bindItem(DynamicsDetailEntity.DynamicsItem item) {
        setItem(item);
    }

    public void onEventMainThread(FollowStateEvent event) {
        if (event == null || item == null || event.userId <= 0 || (event.dynamicId != null && event.dynamicId.equals(item.id))) {
            return;
        }
        long starKugouId = item.starInfo != null ? item.starInfo.kugouId : item.kugouId;
        if (event.userId != starKugouId) {
            return;
        }
        item.followed = event.state == 1;
        if (item.starInfo != null) {
            item.starInfo.followed = item.followed;
        }
    }
}
