/*
 * Binds the expand and collapse row of the sidebar task list, with a label and arrow that reflect
 * the item's extend flag, which is only read here.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.adapter;

import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewHolder;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ItemViewDelegate;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideTaskExtendVO;

/**
 * @Description 侧边栏展开收起任务适配器
 */
public class SlideTaskExtendAdapter extends ItemViewDelegate<TaskCenterSlideTaskExtendVO> {

    @Override
    public void bindItem(BaseViewHolder viewHolder, TaskCenterSlideTaskExtendVO itemData, int position) {
        if (itemData == null)
            return;

        TextView tvOpen = (TextView) viewHolder.itemView.findViewById(R.id.fx_task_slide_extend_tv);
        // Expanded shows an up arrow with the collapse label, and collapsed shows a down arrow
        // with the expand label. Both the text and the drawable are set in each branch, so a
        // recycled view never mixes the two states.
        if (itemData.isExtend()) {
            tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fx_task_arrow_up, 0);
            tvOpen.setText("收起更多");
        } else {
            tvOpen.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fx_task_arrow_down, 0);
            tvOpen.setText("展开更多");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fx_task_center_slide_extend_item;
    }

    @Override
    public int getViewId() {
        return R.id.fx_task_slide_extend_tv;
    }
}
