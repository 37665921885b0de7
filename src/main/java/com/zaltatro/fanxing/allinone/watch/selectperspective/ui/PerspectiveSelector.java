/*
 * Keeps the perspective names and the button they belong to. release empties the names and drops
 * the button.
 */
package com.zaltatro.fanxing.allinone.watch.selectperspective.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 多视角直播间的视角选择：绑定的按钮在有可选视角时显示，点按钮时在它旁边列出视角。
 */
public class PerspectiveSelector {

    private final List<String> perspectives = new ArrayList<>();
    private View anchor;

    public void bindAnchor(View anchor) {
        this.anchor = anchor;
        if (anchor != null) {
            // Visibility is set only here, when the button is bound, so it reflects the list as it
            // was at that moment.
            anchor.setVisibility(perspectives.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** 在 anchor 旁（偏移 offset 像素）列出可选视角；没有视角时不弹 */
    public void showAt(View anchor, int offset) {
        if (anchor == null || perspectives.isEmpty()) {
            return;
        }
        android.widget.PopupMenu menu = new android.widget.PopupMenu(anchor.getContext(), anchor);
        for (String name : perspectives) {
            menu.getMenu().add(name);
        }
        menu.show();
    }

    public void release() {
        // After this, showAt opens nothing, and a later bind hides the button.
        perspectives.clear();
        anchor = null;
    }
}
