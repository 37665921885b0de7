package com.zaltatro.fanxing.common.view.menucard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The main frame's card with a side menu behind it. The first child is the menu, the last one the
 * card; opening the menu shows it and slides the card aside, closing slides it back and hides the
 * menu. The mode says how the menu is reached on the current tab (0 on most tabs, 2 on the mine
 * tab); while the menu is disabled it stays closed. Menu items are the menu's children, counted
 * from 0, and each can show a red dot (a child view tagged "red_dot" inside the item).
 */
public class MenuCard extends FrameLayout {
    private static final String RED_DOT_TAG = "red_dot";
    private static final long ANIM_MS = 250;

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    private int mode;
    private boolean closed = true;
    private boolean menuEnabled = true;
    private int selectedItem = -1;
    private final SparseBooleanArray redDots = new SparseBooleanArray();
    private OnMenuClickListener onMenuClickListener;

    public MenuCard(Context context) {
        super(context);
    }

    public MenuCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMenuEnabled(boolean enabled) {
        this.menuEnabled = enabled;
        if (!enabled) {
            close();
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.onMenuClickListener = listener;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Slides the card aside to show the menu.
     */
    public void open() {
        View menu = getMenuView();
        View card = getCardView();
        if (!menuEnabled || menu == null || card == null || !closed) {
            return;
        }
        closed = false;
        menu.setVisibility(VISIBLE);
        card.animate().translationX(menu.getWidth()).setDuration(ANIM_MS).start();
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick();
        }
    }

    public void close() {
        View card = getCardView();
        if (closed) {
            return;
        }
        closed = true;
        if (card != null) {
            card.animate().translationX(0).setDuration(ANIM_MS).start();
        }
        View menu = getMenuView();
        if (menu != null) {
            menu.setVisibility(GONE);
        }
    }

    /**
     * Marks a menu item selected and, with closeMenu, closes the menu.
     */
    public void selectItem(int index, boolean closeMenu) {
        selectedItem = index;
        refreshMenu();
        if (closeMenu) {
            close();
        }
    }

    public void setRedDotVisible(int index, boolean visible) {
        redDots.put(index, visible);
        refreshMenu();
    }

    public void refresh() {
        refreshMenu();
        View card = getCardView();
        if (card != null) {
            card.setTranslationX(closed ? 0 : getMenuWidth());
        }
    }

    /**
     * Shows each menu item's selection and red dot.
     */
    public void refreshMenu() {
        View menu = getMenuView();
        if (!(menu instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup items = (android.view.ViewGroup) menu;
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            item.setSelected(i == selectedItem);
            View dot = item.findViewWithTag(RED_DOT_TAG);
            if (dot != null) {
                dot.setVisibility(redDots.get(i) ? VISIBLE : GONE);
            }
        }
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getWidth();
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getCardView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }
}
