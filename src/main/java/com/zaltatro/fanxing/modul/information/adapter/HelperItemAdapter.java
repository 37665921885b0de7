/*
 * Renders LiveHelperItem entries as tool rows with a title, a description, an optional guide tip,
 * a red dot and a status-coloured badge, and routes row taps. setItems refreshes the owned list.
 * bind writes the position into the item and stores the item as the row's tag, and the click
 * handler reads that tag back. On a tap it clears the recall red dot, then either forwards the
 * item to the LiveHelperListener given to setListener or shows a toast with the feature tip.
 * halfPage is fixed at construction; it scopes every RecallToolHelper call and picks the
 * statistics key a tap reports.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperItem;
import com.zaltatro.fanxing.modul.information.helper.RecallToolHelper;
import com.zaltatro.fanxing.modul.information.ui.LiveHelperFragment;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class HelperItemAdapter extends RecyclerView.Adapter<HelperItemAdapter.HelperItemViewHolder>{

    /**
     * The adapter owns this list; setItems clears it and copies the caller's entries in, so the
     * caller's list is never stored.
     */
    private List<LiveHelperItem> items = new ArrayList<>();
    private LiveHelperFragment.LiveHelperListener listener;
    /**
     * Passed unchanged to every RecallToolHelper red-dot call, and chooses between the half-page
     * and full-page click statistics keys.
     */
    private boolean halfPage;

    public HelperItemAdapter(boolean halfPage){
        this.halfPage = halfPage;
    }

    @Override
    public HelperItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutIds.live_helper_item, parent, false);
        return new HelperItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(HelperItemViewHolder holder, int position) {
        // An empty list, a negative position or a null entry returns before binding, so the
        // recycled holder keeps its previous content.
        if(items == null || items.isEmpty() || position < 0 || position > items.size()){
            return;
        }
        LiveHelperItem item = items.get(position);
        if(item == null){
            return;
        }
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<LiveHelperItem> items){
        if(this.items == null){
            this.items = new ArrayList<LiveHelperItem>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isEmpty(){
        return items == null || items.isEmpty();
    }

    protected class HelperItemViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        View badgeView;
        TextView titleView;
        TextView descView;
        TextView tipView;
        View actionView;

        private int smallIconSize;
        private int largeIconSize;
        public HelperItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            badgeView = itemView.findViewById(ResourceIds.IdRes.live_helper_item_badge);
            titleView = (TextView)itemView.findViewById(ResourceIds.IdRes.live_helper_item_title);
            descView = (TextView)itemView.findViewById(ResourceIds.IdRes.live_helper_item_desc);
            tipView = (TextView)itemView.findViewById(ResourceIds.IdRes.live_helper_item_tips);
            actionView = itemView.findViewById(ResourceIds.IdRes.live_helper_item_action);

            smallIconSize = DisplayUtils.dpToPx(itemView.getContext(), 16);
            largeIconSize = DisplayUtils.dpToPx(itemView.getContext(), 19);
        }

        public void bind(final LiveHelperItem item, int mPosition){

            titleView.setText(item.title);
            descView.setText(item.desc);
            // A non-empty guide tip shows the tip view and switches the description to the
            // highlight colour; otherwise the tip is hidden and the description colour reset,
            // which is needed because holders are reused for other items.
            if(TextUtils.isEmpty(item.guideTips)) {
                tipView.setVisibility(View.GONE);
                descView.setTextColor(descView.getContext().getResources().getColor(ResourceIds.ColorRes.desc_normal_text));
            } else {
                tipView.setText(item.guideTips);
                tipView.setVisibility(View.VISIBLE);
                descView.setTextColor(descView.getContext().getResources().getColor(ResourceIds.ColorRes.highlight_text));
            }
            // The position is written into the item itself and the item is stored as the row's
            // tag, so the click handler gets both back from the view at tap time.
            item.mPosition = mPosition;
            rootView.setTag(item);

            // Visibility is set on both branches so a recycled row does not keep the red dot of
            // the item it showed earlier.
            if(RecallToolHelper.shouldShowRecallRedPoint(itemView.getContext(), item.requestType, item.businessType, halfPage)){
                actionView.setVisibility(View.VISIBLE);
            }else{
                actionView.setVisibility(View.GONE);
            }

            // Only requestType 20 reads the status string: "-1" gives the inactive badge and title
            // colour, "0" the pending ones, and any other value the normal ones; every other
            // request type always gets the normal look.
            if(item.requestType == 20) {
                Logger.log("cover, url state is " + item.status);
                if(item.status.equals("-1")) {
                    badgeView.setBackgroundResource(ResourceIds.DrawableRes.helper_item_bg_inactive);
                    titleView.setTextColor(descView.getContext().getResources().getColor(ResourceIds.ColorRes.title_inactive_text));
                } else if(item.status.equals("0")) {
                    badgeView.setBackgroundResource(ResourceIds.DrawableRes.helper_item_bg_pending);
                    titleView.setTextColor(descView.getContext().getResources().getColor(ResourceIds.ColorRes.title_pending_text));
                } else {
                    badgeView.setBackgroundResource(ResourceIds.DrawableRes.helper_item_bg_normal);
                    titleView.setTextColor(descView.getContext().getResources().getColor(ResourceIds.ColorRes.title_normal_text));
                }
            } else {
                badgeView.setBackgroundResource(ResourceIds.DrawableRes.helper_item_bg_normal);
                titleView.setTextColor(descView.getContext().getResources().getColor(ResourceIds.ColorRes.title_normal_text));
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is dropped when ClickThrottle refuses it, so quick repeated taps do
                    // not fire the action more than once.
                    if(!ClickThrottle.tryAcquireEvery300ms()) return;
                    if(v.getTag() instanceof LiveHelperItem)
                    {
                        LiveHelperItem item2 = (LiveHelperItem) v.getTag();
                        // requestType 0 marks a row with no action: nothing is cleared, forwarded
                        // or reported for it.
                        if(item2 == null || item2.requestType == 0) {
                            return;
                        }
                        // The red dot is cleared before the usability check, so it disappears even
                        // when the tap then only shows the feature tip.
                        RecallToolHelper.clearRecallRedPoint(v.getContext(), item2.requestType, item2.businessType, halfPage);
                        // With no listener set, a tap still clears the red dot and is reported to
                        // statistics, but triggers no item action and no toast.
                        if(listener != null){
                            if(RecallToolHelper.isFeatureUsable(item2.businessType)){
                                listener.onItemClick(v, item2.mPosition, item2);
                                listener.onStatisticEvent(item2);
                            }else{
                                FxToast.show(v.getContext(), RecallToolHelper.getFeatureTips(item2.businessType));
                            }
                        }

                        //~~~~~~~~~~~~~~~~~~~~~~~~➜  Statistics  start
                        StatisticsReporter.onEvent(v.getContext(), halfPage ? FAStatisticsKey.fx_assistantlive_half_page_click.getKey() : FAStatisticsKey.fx_assistantlive_full_page_click.getKey(),item2.title);
                        //~~~~~~~~~~~~~~~~~~~~~~~~➜  Statistics  end
                    }
                }
            });
        }
    }

    /**
     * The click handler reads this field at tap time, so a listener set after rows are bound still
     * receives their taps.
     */
    public void setListener(LiveHelperFragment.LiveHelperListener listener){
        this.listener = listener;
    }
}
