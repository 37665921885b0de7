/*
 * Builds a horizontal strip of white text items from a Menu, choosing the items by whether the
 * comment is the user's own and whether the user owns the video. The caller sets the anchor and
 * position before showing the window. Each item's click reads those fields at tap time, dismisses
 * the window, then passes the MenuItem, position and anchor to the listener. showAtLocation can
 * lift the strip by its measured height, so the given y becomes the strip's bottom edge.
 */
package com.zaltatro.fanxing.shortvideo.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * 评论的长按菜单：别人的评论可举报；自己的评论、或自己是视频主人时可删除。点中一项后关闭并告诉监听者
 */
public class CommentPopupWindow extends PopupWindow {

    private final CommentMenuListener listener;
    private View anchor;
    private int position;
    private boolean showAbove;

    public CommentPopupWindow(Context context, CommentMenuListener listener, boolean selfComment, boolean starOwner) {
        super(context);
        this.listener = listener;
        // The PopupMenu and its throwaway View serve only to get a Menu that can create MenuItem
        // objects; the PopupMenu itself is never shown.
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        // Someone else's comment gets report, and also delete if the user owns the video; the
        // user's own comment gets delete only. Since one of the two ifs always adds an item, the
        // strip is never empty.
        if (!selfComment) {
            menu.add(Menu.NONE, R.id.fx_sv_comment_pop_rightmenu_report, Menu.NONE, "举报");
        }
        if (selfComment || starOwner) {
            menu.add(Menu.NONE, R.id.fx_sv_comment_pop_rightmenu_delete, Menu.NONE, "删除");
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.parseColor("#E6333333"));
        // This is 12dp in pixels. For example, density 3 gives 36px of horizontal and 18px of
        // vertical padding.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.getTitle());
            itemView.setTextColor(Color.WHITE);
            itemView.setPadding(padding, padding / 2, padding, padding / 2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (CommentPopupWindow.this.listener != null) {
                        // position and anchor are read when the item is tapped, not when it is
                        // built, so the values last given to setPosition and setAnchor are passed
                        // on.
                        CommentPopupWindow.this.listener.onMenuItemClick(item, position, anchor);
                    }
                }
            });
            layout.addView(itemView);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** 菜单放在评论上方；此时给出的 y 为菜单底边，先减去菜单自身的高度 */
    public void setShowAbove(boolean showAbove) {
        this.showAbove = showAbove;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (showAbove) {
            // The content is measured with UNSPECIFIED, so the wrap-content strip reports its
            // natural height even before it has been shown.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // For example, y 500 with a strip 60px tall shows it at 440, so its bottom sits at
            // 500.
            y -= getContentView().getMeasuredHeight();
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
