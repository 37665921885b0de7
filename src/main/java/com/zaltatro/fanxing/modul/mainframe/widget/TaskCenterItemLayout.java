/*
 * A MeCommonItemLayout row for the task center that adds an expandable pocket of task stages below
 * its header. The constructor inserts a hidden FrameLayout after the header and fills it with a
 * horizontal RecyclerView backed by a TaskStageAdapter. A stage click looks up the stage in
 * taskEntity and logs a pocket-open event for stages with status 0. It then forwards to the
 * listener captured by setOnClickListener, with this row as the source. setTitle and
 * setBackgroundRes restyle the inherited title and background.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterStatHelper;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskItemRecycleView;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.adapter.TaskStageAdapter;
import com.zaltatro.fanxing.res.ResourceIds;

import java.util.HashMap;
import java.util.List;

public class TaskCenterItemLayout extends MeCommonItemLayout {
    private TaskCenterTaskEntity taskEntity;
    private View.OnClickListener clickListener;
    private boolean expanded = false;
    private int defaultBackgroundRes = ResourceIds.drawable.fw_me_common_item_bg;
    private boolean visible = false;
    boolean active = true;

    private TaskStageAdapter taskAdapter;
    private FrameLayout pocketContainer;

    public TaskCenterItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskCenterItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These views must already exist when the parent constructor returns, since they are
        // looked up and used straight away.
        LinearLayout containerLayout = (LinearLayout) findViewById(ResourceIds.id.item_content_layout);
        View pocketLayout = containerLayout.findViewById(ResourceIds.id.item_header);
        containerLayout.findViewById(ResourceIds.id.item_line).setBackgroundResource(ResourceIds.color.me_item_line);

        //用于扩展显示的容器
        int pocketLayoutIndex = containerLayout.indexOfChild(pocketLayout);
        pocketContainer = new FrameLayout(getContext());
        pocketContainer.setBackgroundResource(ResourceIds.drawable.task_pocket_container_bg);
        containerLayout.addView(pocketContainer, pocketLayoutIndex + 1);

        //用于显示任务的RecycleView
        RecyclerView recyclerView = new TaskItemRecycleView(getContext());
        FrameLayout.LayoutParams recyclerViewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int horizontalMargin = DisplayUtils.dp2px(getContext(), 10);
        // Margins are 10dp on left, right and bottom but none on top, so the list sits against the
        // top of the pocket.
        recyclerViewLP.setMargins(horizontalMargin, 0, horizontalMargin, horizontalMargin);
        recyclerView.setBackgroundResource(ResourceIds.drawable.me_common_item_white_bg);
        pocketContainer.addView(recyclerView, recyclerViewLP);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        taskAdapter = new TaskStageAdapter(3);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new TaskStageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Without a listener or an entity the click is ignored and nothing is logged.
                if (clickListener == null || taskEntity == null) {
                    return;
                }
                List<TaskCenterTaskStageEntity> stageList = taskEntity.getStageList();
                TaskCenterTaskStageEntity stageEntity;
                if (!ListUtils.isEmpty(stageList)) {
                    // position is used directly as an index into the stage list, so the adapter's
                    // positions must follow that list's order.
                    stageEntity = stageList.get(position);
                } else {
                    stageEntity = null;
                }
                if (stageEntity != null
                        && stageEntity.getStatus() == 0)
                {
                    //统计点击打开任务口袋
                    setTag(ResourceIds.id.tag_task_id, taskEntity.getTaskId());
                    HashMap<String, String> stat = new HashMap<>();
                    stat.put("source", "1");
                    stat.put("page", "3");
                    stat.put("taskid", "" + taskEntity.getTaskId());
                    stat.put("price", stageEntity.getReward());
                    stat.put("type", "" + stageEntity.getRewardType());
                    // Every stat value is a string; time falls back to an empty string when the
                    // stage has no ext.
                    stat.put("time", stageEntity.getExt() != null ? ("" + stageEntity.getExt().getTarget()) : "");
                    TaskCenterStatHelper.onEvent(pocketLayout.getContext(), "fx_cash_taskcenter_watch_pocket_open_click", stat);
                }
                clickListener.onClick(TaskCenterItemLayout.this);
                // Clearing the tag afterwards keeps a later plain row click from seeing a stale
                // task id.
                setTag(ResourceIds.id.tag_task_id, null);
            }
        });
        pocketContainer.setVisibility(GONE);
        // The pocket starts hidden, and this entry-show event is sent once for each constructed
        // row.
        TaskCenterStatHelper.onEvent(getContext(), "fx_cash_taskcenter_homepage_minetab_entry_show", "");
    }

    @Override
    public void setTitle(String title) {
        TextView textView = (TextView) findViewById(ResourceIds.id.item_title);
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/yakuhei.ttf"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        TextPaint paint = textView.getPaint();
        Resources resources = getResources();
        // The gradient runs from x 0 to the title's measured width. It is measured after the font
        // and 17dp size are applied, so it matches the drawn text; CLAMP holds the end colour
        // beyond that width.
        paint.setShader(new LinearGradient(0, 0, paint.measureText(title), 0,
                resources.getColor(com.zaltatro.fanxing.allinone.res.ResourceIds.color.task_title_gradient_start),
                resources.getColor(com.zaltatro.fanxing.allinone.res.ResourceIds.color.task_title_gradient_end),
                Shader.TileMode.CLAMP));
        super.setTitle(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        super.setSubtitle(subtitle);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Kept so stage clicks inside the RecyclerView reach the same listener as row clicks.
        clickListener = l;
    }

    @Override
    public void setBackgroundRes(int res) {
        this.defaultBackgroundRes = res;
        // The requested resource is remembered in defaultBackgroundRes. A task whose stage is
        // valid overrides it with the valid-stage background.
        super.setBackgroundRes(taskEntity != null && taskEntity.isTaskStageValid()
                ? ResourceIds.drawable.task_stage_valid_item_bg
                : res);
    }

    @Override
    public void setIconRes(int res) {
        super.setIconRes(res);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
    }

    @Override
    public void setSelectedState(boolean selected) {
        super.setSelectedState(selected);
    }

    @Override
    public void setArrowVisible(boolean visible) {
        super.setArrowVisible(visible);
    }
}
