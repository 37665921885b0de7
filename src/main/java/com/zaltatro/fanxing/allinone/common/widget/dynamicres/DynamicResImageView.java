package com.zaltatro.fanxing.allinone.common.widget.dynamicres;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView of the pages whose pictures come with the app's downloadable (dynamic) resources;
 * the layouts that hold it set the picture like any ImageView.
 */
public class DynamicResImageView extends ImageView {

    public DynamicResImageView(Context context) {
        super(context);
    }

    public DynamicResImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicResImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
