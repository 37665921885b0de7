package com.zaltatro.fanxing.allinone.watch.dynamic;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The actions of a dynamic's right bar: like (or unlike; the item already shows the new state) and
 * comment.
 */
public interface DynamicsActionListener {
    void onLikeClick(DynamicsDetailEntity.DynamicsItem item);

    void onCommentClick(DynamicsDetailEntity.DynamicsItem item);
}
