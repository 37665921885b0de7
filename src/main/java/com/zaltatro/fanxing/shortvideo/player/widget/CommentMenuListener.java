/*
 * Callback for a tapped item in a comment's long-press menu; it has one method and no state.
 */
package com.zaltatro.fanxing.shortvideo.player.widget;

import android.view.MenuItem;
import android.view.View;

/**
 * 评论长按菜单里一项被点中：position 为弹出菜单时评论在列表中的位置，anchor 为被长按的评论
 */
public interface CommentMenuListener {
    void onMenuItemClick(MenuItem item, int position, View anchor);
}
