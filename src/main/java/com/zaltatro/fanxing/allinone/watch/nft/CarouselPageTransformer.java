/*
 * Scales each ViewPager page from 1.0 down to 0.83 by its distance from the slot offset by
 * padding, so the page lined up there shows at full size. A page that is not laid out yet (width
 * 0) is handled once a later global layout pass gives it a width; its position is then recomputed
 * from its left edge and the pager's scroll. setCenterScale sets either end of the range directly.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;

/**
 * ViewPager 页面缩放转换器
 */
public class CarouselPageTransformer implements ViewPager.PageTransformer {

    private final int pageWidth;
    private final int padding;
    private final ViewPager viewPager;

    public CarouselPageTransformer(Context context, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.pageWidth = DisplayUtils.dip2px(context, 160);
        // Example: a 1080px screen at density 3 makes the page 480 and the 30dp gap 90, so padding
        // is (1080-480-90)/2 = 255.
        this.padding = (DisplayUtils.getScreenWidth(context) - pageWidth - DisplayUtils.dip2px(context, 30)) / 2;
    }

    public CarouselPageTransformer(Context context, ViewPager viewPager, int pageWidth, int padding) {
        this.viewPager = viewPager;
        this.pageWidth = pageWidth;
        this.padding = padding;
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public void transformPage(View page, float position) {
        if (page.getWidth() == 0) {
            //页面尚未完成布局，等到 onGlobalLayout 后再计算
            scheduleTransform(page, position);
        } else {
            applyScale(page, position);
        }
    }

    //计算缩放系数
    private void applyScale(View page, float position) {
        // The position is shifted by padding/pageWidth (255/480 = 0.531 in the example), so a page
        // at 0.531 has a distance of 0 and a scale of 1.0. The distance is capped at 1, so pages
        // at 1.531 or farther stay at 0.83.
        position = Math.min(Math.abs(position - padding * 1.0f / pageWidth), 1.0f);
        KugouLog.debug("pager", "postion : " + position + ",page : " + page);
        // 0.17000002f is 1 - 0.83 in float, so the scale runs from exactly 0.83 up to 1.0.
        float scale = 0.83f + (1.0f - position) * 0.17000002f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }

    public void setCenterScale(View page, boolean isCenter) {
        page.setScaleX(isCenter ? 1.0f : 0.83f);
        page.setScaleY(isCenter ? 1.0f : 0.83f);
    }

    /**
     * The position passed in is not used. Each call adds its own listener, which stays registered
     * until a layout pass finds the page with a width above 0.
     */
    public void scheduleTransform(final View page, float position) {
        final GlobalLayoutHelper helper = new GlobalLayoutHelper();
        helper.addOnGlobalLayoutListener(page, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes where the width is still 0 are ignored, and the listener is left
                // in place for the next pass.
                if (page.getWidth() > 0) {
                    //重新计算postion
                    float position = (float) (page.getLeft() - viewPager.getScrollX()) / getPagerInnerWidth();
                    applyScale(page, position);
                    //关闭监听器
                    helper.removeOnGlobalLayoutListener();
                }
            }
        });
    }

    /**
     * The pager's left and right padding are taken off its measured width, so a position here
     * counts in pages of inner width.
     */
    private int getPagerInnerWidth() {
        return viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
    }
}
