package com.zaltatro.fanxing.allinone.common.ui.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose swiping can be turned off and whose listener hears which page was selected and
 * whether the user's swipe did it, and when the page has settled.
 */
public class LazyLoadViewPager extends ViewPager {

    /** Told of the pages; a listener overrides the calls it needs. */
    public interface PageChangeListener {
        default void onPageSelected(int position, boolean fromUser) {
        }

        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        default void onPageScrollStateChanged(int state) {
            onPageStateChanged(state);
        }

        /** The pager's scroll state (ViewPager.SCROLL_STATE_*) changed. */
        default void onPageStateChanged(int state) {
        }

        /** The page at fromIndex was left for another one. */
        default void onPageLeft(int fromIndex) {
        }

        /** The selected page stays, the scrolling having ended. */
        default void onPageSettled(int position) {
        }

        /** The tab of the page already shown was clicked again. */
        default void onPageReselected(int position) {
        }
    }

    /** The page listener, with the calls also under their item and scroll names. */
    public abstract static class SimplePageChangeListener implements PageChangeListener {

        @Override
        public void onPageSelected(int position, boolean fromUser) {
            onItemSelected(position, !fromUser);
            onItemChanged(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            onPageStateChanged(state);
            onScrollStateChanged(state);
        }

        /** isScrollEnd: the page was selected without a swipe of the user's. */
        public void onItemSelected(int position, boolean isScrollEnd) {
        }

        public void onItemChanged(int position) {
        }

        public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onScrollStateChanged(int state) {
        }
    }

    /** Changes a page's look by its position relative to the centre (-1 left, 0 centre, 1 right). */
    public interface PageEffect {
        void apply(View page, float position);
    }

    /** The page listener under the names some pages give it. */
    public interface OnPageChangeListener extends PageChangeListener {
    }

    public abstract static class SimpleOnPageChangeListener extends SimplePageChangeListener {
    }

    private boolean scrollable = true;
    private boolean dragging;
    private int pendingSettle = -1;
    private int scrollState = SCROLL_STATE_IDLE;
    private PageChangeListener pageChangeListener;

    public LazyLoadViewPager(Context context) {
        this(context, null);
    }

    public LazyLoadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                pendingSettle = position;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position, dragging);
                }
                if (scrollState == SCROLL_STATE_IDLE && pendingSettle == position) {
                    pendingSettle = -1;
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSettled(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_DRAGGING) {
                    dragging = true;
                } else if (state == SCROLL_STATE_IDLE) {
                    dragging = false;
                    if (pendingSettle >= 0 && pageChangeListener != null) {
                        pageChangeListener.onPageSettled(pendingSettle);
                    }
                    pendingSettle = -1;
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOffscreenLimit(int limit) {
        setOffscreenPageLimit(limit);
    }

    public void bindAdapter(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    public void selectItem(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
