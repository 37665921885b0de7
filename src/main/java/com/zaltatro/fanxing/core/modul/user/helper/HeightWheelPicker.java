/*
 * Shows a scrolling wheel of the integers from minValue to maxValue and reads back the one that is
 * selected. The constructor builds the value list, and bind must run next to attach the wheel
 * view, its adapter and its listeners. Only after bind can getSelectedValue be read. Change events
 * and scroll-finish events both go through updateSelection, while a flag records whether the wheel
 * is still moving.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.widget.wheel.OnWheelChangedListener;
import com.zaltatro.fanxing.allinone.common.widget.wheel.OnWheelScrollListener;
import com.zaltatro.fanxing.allinone.common.widget.wheel.WheelView;
import com.zaltatro.fanxing.core.modul.user.adapter.NumberWheelAdapter;
import com.zaltatro.fanxing.resource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高滚轮选择器
 * 提供 minValue 到 maxValue 之间的数值选择
 */
public class HeightWheelPicker {
    private Context context;
    private WheelView wheelView;
    private NumberWheelAdapter adapter;
    /**
     * Inclusive run of integers, so wheel position p holds minValue + p; for 120..250 that is 131
     * entries.
     */
    private List<Integer> values;
    private int minValue = 120;
    private int maxValue = 250;
    /**
     * True from scroll start to scroll finish, so callers can ignore a reading taken while the
     * wheel is still moving.
     */
    private boolean scrolling = false;

    final int visibleCount = 5;

    public HeightWheelPicker(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        initValues();
    }

    /**
     * 绑定视图并设置当前值
     * @param rootView 根视图
     * @param currentValue 当前选中值
     */
    public void bind(View rootView, int currentValue) {
        wheelView = rootView.findViewById(R.id.wheel);

        // 设置可见项数
        wheelView.setVisibleItems(visibleCount);

        // 添加选中项变化监听器
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                updateSelection(wheelView);
            }
        });

        // 添加滚轮滚动开始/结束监听器
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                scrolling = false;
                // The flag is cleared first, then the item the wheel came to rest on is marked.
                updateSelection(wheelView);
            }
        });

        // 创建数字滚轮适配器
        adapter = new NumberWheelAdapter(context);
        adapter.setData(values);
        wheelView.setViewAdapter(adapter);

        // 设置初始选中项
        int index = values.indexOf(currentValue);
        wheelView.setCurrentItem(index);
        wheelView.invalidateWheel(false);
    }

    /**
     * 更新选中状态显示
     * @param wheelView 滚轮视图
     */
    private void updateSelection(WheelView wheelView) {
        NumberWheelAdapter adapter = (NumberWheelAdapter) wheelView.getViewAdapter();
        int position = wheelView.getCurrentItem();
        // The value is read through the adapter rather than from values, which relies on bind
        // having given the adapter this same list.
        adapter.setSelectedValue(adapter.getValue(position));
        wheelView.invalidateWheel(false);
    }

    /**
     * 初始化数值列表
     */
    private void initValues() {
        values = new ArrayList<>();
        for (int i = minValue; i <= maxValue; i++) {
            values.add(i);
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * 获取当前选中的值
     * @return 选中的身高值
     */
    public int getSelectedValue() {
        // Requires bind to have run, because wheelView is null until then.
        int position = wheelView.getCurrentItem();
        return values.get(position);
    }
}
