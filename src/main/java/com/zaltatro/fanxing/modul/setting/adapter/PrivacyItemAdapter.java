/*
 * Shows privacy setting entries in a RecyclerView, one row per entry. Each row shows a title,
 * content text that is hidden when empty, an information view that is hidden when the entry has no
 * information string, and an operate label whose text follows the entry's enabled flag. A tap on
 * the row reports the entry id, and a tap on the information view reports the entry's information
 * string, both through the one listener held by the adapter. The list is held by reference, and
 * setItems only swaps that reference.
 */
package com.zaltatro.fanxing.modul.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.setting.entity.PrivacyItemEntity;

import java.util.List;

/**
 * 隐私设置项适配器
 */
public class PrivacyItemAdapter extends RecyclerView.Adapter<PrivacyItemAdapter.PrivacyViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0 and bindItem does nothing.
     */
    private List<PrivacyItemEntity> items;

    /**
     * Read when a click happens, not when a row is bound, so a listener set or replaced after
     * binding still gets clicks; while null, clicks are ignored.
     */
    private PrivacyActionListener clickListener;
    public PrivacyItemAdapter(List<PrivacyItemEntity> items){
        this.items = items;
    }

    public void setActionListener(PrivacyActionListener listener){
        this.clickListener = listener;
    }

    @Override
    public PrivacyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PrivacyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public PrivacyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the item layout's root are not
        // applied to the row.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_setting_privacy_item, null);
        PrivacyViewHolder holder = new PrivacyViewHolder(convertView);
        return holder;
    }

    public void bindItem(PrivacyViewHolder holder, int position) {
        // A position past the end of the list leaves the holder showing whatever it held before;
        // this can happen if the list shrinks without a notify call.
        if(holder == null || items == null || position >= items.size()){
            return;
        }
        PrivacyItemEntity item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Only replaces the reference, with no notify call, so the caller has to refresh the
     * RecyclerView.
     */
    public void setItems(List<PrivacyItemEntity> items){
        this.items = items;
    }

    /**
     * onOperate receives the entity id, and onInformation receives the entity's information
     * string.
     */
    public interface PrivacyActionListener{
        void onOperate(int itemId);
        void onInformation(String directUrl);
    }

    /**
     * Item的ViewHolder
     */
    public final class PrivacyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView operateView;
        TextView contentView;
        TextView informationView;

        public PrivacyViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.fx_setting_privacy_item_tv_title);
            this.operateView = (TextView)itemView.findViewById(R.id.fx_setting_privacy_item_tv_operate);
            this.contentView = (TextView)itemView.findViewById(R.id.fx_setting_privacy_item_tv_content);
            this.informationView = (TextView)itemView.findViewById(R.id.fx_setting_privacy_item_tv_information);
        }

        public void bind(final PrivacyItemEntity entity){
            if(entity == null){
                // A null entry hides the whole row instead of leaving stale text in a recycled
                // holder.
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            titleView.setText(entity.getTitle());
            if (TextUtils.isEmpty(entity.getContent())){
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(entity.getContent());
            }
            // Only the visibility is set here; the information text itself is only passed on when
            // the view is clicked.
            informationView.setVisibility(TextUtils.isEmpty(entity.getInformation()) ? View.GONE : View.VISIBLE);
            operateView.setText(entity.isEnabled() ? R.string.fx_setting_item_privacy_permission_enable : R.string.fx_setting_item_privacy_permission_disable);
            // New listeners are set on every bind, so a recycled holder always reports the entity
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener != null){
                        clickListener.onOperate(entity.getId());
                    }
                }
            });
            informationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener != null){
                        clickListener.onInformation(entity.getInformation());
                    }
                }
            });
        }

    }
}
