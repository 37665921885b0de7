package com.zaltatro.fanxing.modul.myfollow.helper;

import android.view.View;

/**
 * Clicks on the rows of the follow lists. The adapters report a row click (onItemClick), a click on
 * the row's action button (onItemChildClick) and the row's action (onActionClick); each page
 * overrides the names it handles. A row click reaches onAnchorClick, an action-button click
 * reaches onFollowButtonClick and then onCancelClick, and the row's action (a long press) reaches
 * onEnterEditMode and then onItemLongClick, unless the page takes them earlier.
 */
public interface ItemActionListener {

    default void onItemClick(View view, int position) {
        onAnchorClick(view, position);
    }

    default void onItemChildClick(View view, int position) {
        onFollowButtonClick(view, position);
    }

    default void onActionClick() {
        onEnterEditMode();
    }

    default void onAnchorClick(View view, int position) {
    }

    default void onAvatarClick(View view, int position) {
    }

    default void onFollowButtonClick(View view, int position) {
        onCancelClick(view, position);
    }

    default void onCancelClick(View view, int position) {
    }

    default void onHeaderClick() {
    }

    default void onEnterEditMode() {
        onItemLongClick();
    }

    default void onItemLongClick() {
    }
}
