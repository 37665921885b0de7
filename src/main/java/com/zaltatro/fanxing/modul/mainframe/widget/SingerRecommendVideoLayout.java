/*
 * Extends VideoLayout so that showing or hiding the video also shows or hides an optional
 * ImageView and SingerCDViewHolder. onShow and onHide call the parent first. They then make the
 * ImageView visible or gone, starting or stopping its drawable when that is an AnimationDrawable.
 * Last, they call show or hide on the holder.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.SingerCDViewHolder;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;

public class SingerRecommendVideoLayout extends VideoLayout {

    private ImageView imageView ;
    private SingerCDViewHolder viewHolder;


    public SingerRecommendVideoLayout(Context context) {
        super(context);
    }

    public SingerRecommendVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingerRecommendVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * bindViewHolder and setViewHolder replace the same field, so whichever runs last supplies the
     * holder that onShow and onHide drive.
     */
    public void bindViewHolder(View view){
        viewHolder = new SingerCDViewHolder(view);
    }

    public void setViewHolder(SingerCDViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onShow() {
        super.onShow();
        // 显示 ImageView 并播放动画
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            Drawable drawable = imageView.getDrawable();
            // Only frame animations are started; any other drawable is simply made visible.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
        if(viewHolder != null){
            viewHolder.show();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // 隐藏 ImageView 并停止动画
        if (imageView != null) {
            // GONE rather than INVISIBLE, so the image takes no layout space while hidden.
            imageView.setVisibility(View.GONE);
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
        if(viewHolder != null ){
            viewHolder.hide();
        }
    }

}
