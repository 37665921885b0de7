/*
 * Displays LiveHelperTaskItem tasks with a title, a description, an icon and a state button, and
 * dispatches state-button taps by request type. setItems copies a full list. appendItems and
 * replaceTailItems instead store the caller's list and notify only the rows past the first three,
 * so the list can grow from, or shrink back to, a three-row preview with row animations. A tap on
 * the state button opens a browser, shows a toast or calls the OnTaskClickListener, depending on
 * requestType.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperTaskItem;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder>{

    /**
     * setItems copies into this list, but appendItems and replaceTailItems store the caller's list
     * itself, so after those calls the adapter sees any later changes the caller makes to it.
     */
    private List<LiveHelperTaskItem> items = new ArrayList<>();

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutIds.live_helper_task_item, parent, false);
        return new TaskViewHolder(root);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        if(items == null || items.isEmpty() || position < 0 || position > items.size()){
            return;
        }
        LiveHelperTaskItem item = items.get(position);
        if(item == null){
            return;
        }
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<LiveHelperTaskItem> items){
        if(this.items == null){
            this.items = new ArrayList<LiveHelperTaskItem>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<LiveHelperTaskItem> items){
        // Expects the current rows to be the first three of the new list. For a new list of 8,
        // notifyItemRangeInserted(3, 5) announces rows 3 to 7. Lists of three or fewer entries are
        // ignored.
        if(items == null || items.size() <= 3 ){
            return;
        }
        this.items = items;
        notifyItemRangeInserted(3, items.size() - 3);
    }

    public void replaceTailItems(List<LiveHelperTaskItem> items){
        // Accepts exactly three rows and announces the removal of everything from index 3 on. With
        // 8 current rows, notifyItemRangeRemoved(3, 5) leaves only the three rows passed in. A
        // current list shorter than three is left unchanged.
        if(items == null || items.size() != 3 ){
            return;
        }

        final int size = this.items.size();
        if(size < 3){
            return;
        }
        this.items = items;
        notifyItemRangeRemoved(3, size - 3);
    }

    public boolean isEmpty(){
        return items == null || items.isEmpty();
    }

    protected class TaskViewHolder extends RecyclerView.ViewHolder{
        /**
         * Grey used for the state text of tasks in any state other than 1 or 2.
         */
        private int grayColor = Color.parseColor("#888888");

        TextView titleView;
        TextView descView;
        ImageView iconView;
        TextView stateView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(ResourceIds.IdRes.task_item_title);
            descView = (TextView)itemView.findViewById(ResourceIds.IdRes.task_item_desc);
            iconView = (ImageView)itemView.findViewById(ResourceIds.IdRes.task_item_icon);
            stateView = (TextView)itemView.findViewById(ResourceIds.IdRes.task_item_state);
        }

        public void bind(final LiveHelperTaskItem item, int mPosition){
            titleView.setText(item.title);
            descView.setText(item.desc);

            ImageLoader.with(itemView.getContext())
                    .load(item.iconUrl)
                    .placeholder(ResourceIds.DrawableRes.task_icon_default)
                    .into(iconView);

            // States 1 and 2 show white text on the button background; other states show grey
            // text, with the background cleared by resource 0 so a recycled row does not keep the
            // button look. stateText is parsed as HTML in both cases.
            if(item.state == 1 || item.state == 2) {
                stateView.setText(Html.fromHtml(item.stateText));
                stateView.setTextColor(Color.WHITE);
                stateView.setBackgroundResource(ResourceIds.DrawableRes.task_state_button_bg);
            } else {
                stateView.setText(Html.fromHtml(item.stateText));
                stateView.setTextColor(grayColor);
                stateView.setBackgroundResource(0);
            }
            // The position is stored in the item and the item is stored as the state view's tag,
            // so the click handler reads both back at tap time.
            item.mPosition = mPosition;
            stateView.setTag(item);
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickThrottle.tryAcquireEvery300ms()) return;
                    if(v.getTag() instanceof LiveHelperTaskItem)
                    {
                        LiveHelperTaskItem item2 = (LiveHelperTaskItem) v.getTag();
                        // States 3 and 4, and requestType 0, make the state button do nothing.
                        if(item2.state == 3 || item2.state == 4 || item2 == null || item2.requestType == 0)
                        {
                            return;
                        }else if(item2.requestType == 3) {
                            FxToast.show(v.getContext(), "当前已经在任务中心了");
                        }else if(item2.requestType == 4) {
                            if(!TextUtils.isEmpty(item2.requestUrl)){
                                LiveDelegateHolder.getDelegate().showBrowser(v.getContext(), item2.requestUrl);
                            }
                        }else {
                            // Every other request type goes to the listener, and the tap is
                            // dropped when no listener is set.
                            if (listener != null) {
                                listener.onTaskClick(v, item2.mPosition, item2);
                            }
                        }
                    }
                }
            });

        }
    }

    private OnTaskClickListener listener;

    public void setListener(OnTaskClickListener listener){
        this.listener = listener;
    }

    public interface OnTaskClickListener{
        public void onTaskClick(View view, int position, LiveHelperTaskItem info);
    }
}
