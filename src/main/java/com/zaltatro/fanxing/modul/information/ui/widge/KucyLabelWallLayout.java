/*
 * A LinearLayout subclass whose three constructors only call the superclass. Each instance holds a
 * list of user labels that starts empty and a fixed array of three label type ids.
 */
package com.zaltatro.fanxing.modul.information.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.modul.information.ui.entity.KucyUserLabelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签墙布局
 */
public class KucyLabelWallLayout extends LinearLayout {

    private List<KucyUserLabelEntity> userLabels = new ArrayList<KucyUserLabelEntity>(); // 用户标签

    private int labelTypeIds[] = {11, 13, 15};

    public KucyLabelWallLayout(Context context) {
        super(context);
    }

    public KucyLabelWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KucyLabelWallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
