/*
 * Inflates a layout holding a recommendation header and a vertical room pager, exposes both views,
 * and reports whether the room pager has moved away from its starting position.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;

public class BigCardHeaderViewPager extends RelativeLayout {

    private final String TAG="BigCardHeaderViewPager";


    private View recomHeader;

    private BigCardVerticalViewPager roomViewPager;

    public BigCardHeaderViewPager(Context context) {
        this(context,null);
    }

    public BigCardHeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BigCardHeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor, so both views are found as soon as the view is built; the
     * cast expects the layout's pager to be a BigCardVerticalViewPager.
     */
    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.fx_big_card_headview_viewpage,this,true);
        recomHeader = findViewById(R.id.fx_big_card_recom_header);
        roomViewPager = (BigCardVerticalViewPager) findViewById(R.id.fx_big_card_room_view_pager);
    }

    public View getRecomHeader() {
        return recomHeader;
    }

    public BigCardVerticalViewPager getRoomViewPager() {
        return roomViewPager;
    }


    /**
     * true表示已经滑动，false表示未滑动
     */
    public boolean isRoomPagerScrolled() {
        // A missing pager, a missing adapter or an empty adapter all count as not scrolled.
        if (roomViewPager == null) {
            return false;
        }
        boolean result = false;
        PagerAdapter pagerAdapter = roomViewPager.getAdapter();
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            // On the first item it counts as scrolled only once the first child has moved above
            // the top padding, e.g. padding 20 and child top 5 gives true; any later item counts
            // as scrolled.
            if (roomViewPager.getCurrentItem() == 0 && roomViewPager.getChildCount() > 0) {
                View view = roomViewPager.getChildAt(0);
                if (view.getTop() < roomViewPager.getPaddingTop()) {
                    result = true;
                }
            } else {
                result = true;
            }
        } else {
            result = false;
        }
        return result;
    }
}
