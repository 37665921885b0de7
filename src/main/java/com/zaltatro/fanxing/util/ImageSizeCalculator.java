/*
 * Computes the display width and height for an image from its original size, scaling it into a box
 * set by minimum and maximum widths and heights. The no-argument constructor uses a minimum of 80
 * by 92 dp and a maximum of 120 by 120 dp, converted to pixels for the application context. The
 * other constructor takes pixel bounds as given. computeDimensions, the ImageTransformer entry
 * point, passes through calculateDefaultSize to fitToBounds and copies the resulting ImageSize
 * into a {width, height} array.
 */
package com.zaltatro.fanxing.util;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.sdk.main.album.ImageTransformer;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.ImageSize;

/**
 *
 * ImageView没有设置宽高的时候，计算图片长款。避免部分模式变形能不理想
 */
public class ImageSizeCalculator implements ImageTransformer {

    /**
     * Bounds in pixels, applied by calculateDefaultSize. The fields are package-visible and have
     * no setters, so they are fixed after construction.
     */
    int minWidth;
    int minHeight;
    int maxWidth;
    int maxHeight;

    public ImageSizeCalculator() {
        minWidth = DisplayUtils.dip2px(AppFacade.getApplication(), 80F);
        minHeight = DisplayUtils.dip2px(AppFacade.getApplication(), 92F);
        maxHeight = maxWidth = DisplayUtils.dip2px(AppFacade.getApplication(), 120F);
    }

    public ImageSizeCalculator(int minWidth, int minHeight, int maxWidth, int maxHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Index 0 holds the width and index 1 holds the height.
     */
    @Override
    public int[] computeDimensions(int width, int height) {
        int[] size = new int[2];
        ImageSize imageSize = calculateDefaultSize(width, height);
        size[0] = imageSize.getWidth();
        size[1] = imageSize.getHeight();
        return size;
    }

    public ImageSize calculateDefaultSize(int originW, int originH) {
        return fitToBounds(originW, originH, minWidth, minHeight, maxWidth, maxHeight);
    }

    /**
     * 计算图片长宽，维护图片长宽比。同时适配ImageView的最大值最小值
     * 
     * @param originW 图片原始宽
     * @param originH 图片原始高
     * @param minW ImageView最小宽度
     * @param minH ImageView最小高度
     * @param maxW ImageView最大宽度
     * @param maxH ImageView最大高度
     */
    public ImageSize fitToBounds(int originW, int originH, int minW, int minH, int maxW, int maxH) {
        ImageSize targetSize = new ImageSize(originW, originH);
        // A zero or negative dimension cannot give an aspect ratio, so the minimum box is returned
        // as is.
        if (!(originW > 0 && originH > 0)) {
            targetSize.setWidth(minW);
            targetSize.setHeight(minH);
            return targetSize;
        }
        // Landscape images are capped on width first. A square image goes through the else branch.
        if (originW > originH) { // 宽>高时限制宽度的最大值和高度的最小值
            if (originW >= maxW) {
                targetSize.setWidth(maxW);
                // Scales the height by the same factor as the width, using integer division. For
                // example, 400x100 with maxW 120 gives 120x30.
                targetSize.setHeight(originH * maxW / originW);
            } else {
                targetSize.setWidth(originW);
                targetSize.setHeight(originH);
            }
            // If the image is too flat, the height is raised to the minimum and the width is
            // scaled up to match, then capped at maxW. Continuing 400x100 with minH 92 gives
            // singleW = 400*92/100 = 368, which is capped to 120, for a result of 120x92. The
            // aspect ratio is not kept once the cap applies.
            if (targetSize.getHeight() < minH) {
                targetSize.setHeight(minH);
                int singleW = originW * minH / originH;
                if (singleW > maxW) {
                    targetSize.setWidth(maxW);
                } else {
                    targetSize.setWidth(singleW);
                }
            }
        } else { // 宽<=高时限制高度的最大值和宽度的最小值
            if (originH >= maxH) {
                targetSize.setHeight(maxH);
                targetSize.setWidth(originW * maxH / originH);
            } else {
                targetSize.setHeight(originH);
                targetSize.setWidth(originW);
            }
            // This mirrors the landscape case for tall images. For example, 100x400 with bounds
            // 80/92/120/120 first gives 30x120, then width 80 and singleH = 320, which is capped
            // to 120, for a result of 80x120.
            if (targetSize.getWidth() < minW) {
                targetSize.setWidth(minW);
                int singleH = originH * minW / originW;
                if (singleH > maxH) {
                    targetSize.setHeight(maxH);
                } else {
                    targetSize.setHeight(singleH);
                }
            }
        }

        Logger.log("输出结果", targetSize.getWidth() + "--" + targetSize.getHeight() + "--" + targetSize.getOriginWidth() + " -- "
                + targetSize.getOriginHeight());
        return targetSize;
    }

}
