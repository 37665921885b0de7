/*
 * Holds the panel's entries as AvatarSaveHolder items and draws each one as a cover image or a
 * label. The selection is kept twice, as one held reference and as each holder's checked flag.
 * setSelected, remove and reset keep the two in step, and every change redraws all rows. maxNum
 * and ban are only stored here for the panel to read back.
 */
package com.zaltatro.fanxing.virtualavatar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.virtualavatar.entity.AvatarSaveHolder;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarRoleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatar panel's list: "no avatar" (mode 1), the saved avatars (mode 2) and "make a new one"
 * (mode 3), with the one entry that is selected, the most saved avatars allowed and whether the
 * star is banned from them.
 */
public class VirtualAvatarAdapter extends BaseRecyclerAdapter {
    private final Activity activity;
    /**
     * Compared by reference with the listed items; null means nothing is selected.
     */
    private AvatarSaveHolder selected;
    private int maxNum;
    private boolean ban;

    public VirtualAvatarAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_virtual_avatar_list_item, parent, false);
        AvatarHolder holder = new AvatarHolder(view);
        // The click listener is read when each holder is made, so a listener set after a row
        // exists does not reach that row.
        holder.setOnItemClickListener(getOnItemClickListener());
        return holder;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        super.onBindHolder(holder, position);
        // The null check keeps an empty slot from looking selected while selected is also null.
        holder.itemView.setSelected(getItem(position) != null && getItem(position) == selected);
    }

    @SuppressWarnings("unchecked")
    public List<AvatarSaveHolder> getData() {
        // Casting through List<?> hands back the adapter's own item list, not a copy; changes made
        // through it are not followed by a redraw.
        return (List<AvatarSaveHolder>) (List<?>) items;
    }

    public void remove(AvatarSaveHolder holder) {
        if (items.remove(holder)) {
            // Dropping the selection along with its entry keeps selected from pointing outside the
            // list.
            if (selected == holder) {
                selected = null;
            }
            notifyDataSetChanged();
        }
    }

    public AvatarSaveHolder getSelected() {
        return selected;
    }

    public void setSelected(AvatarSaveHolder holder) {
        // The old entry is unchecked before the swap. Passing null clears the selection, and the
        // full redraw updates both the old row and the new one.
        if (selected != null) {
            selected.setChecked(false);
        }
        selected = holder;
        if (holder != null) {
            holder.setChecked(true);
        }
        notifyDataSetChanged();
    }

    /** The most saved avatars the star may keep, and whether the star is banned from avatars. */
    public void setLimit(int maxNum, boolean ban) {
        this.maxNum = maxNum;
        this.ban = ban;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public boolean isBan() {
        return ban;
    }

    /** Empties the list and its selection before it is bound again. */
    public void reset() {
        selected = null;
        maxNum = 0;
        ban = false;
        setData(new ArrayList<AvatarSaveHolder>());
    }

    private class AvatarHolder extends BaseViewHolder {
        private final ImageView coverView;
        private final TextView nameView;

        AvatarHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.fx_va_item_cover_iv);
            nameView = (TextView) itemView.findViewById(R.id.fx_va_item_name_tv);
        }

        @Override
        public void bindData(Object data) {
            AvatarSaveHolder holder = (AvatarSaveHolder) data;
            if (holder == null) {
                return;
            }
            // A cover needs both the decorate mode and save data. Any other entry shows a label:
            // the create text for TYPE_ADD_NEW, and the none text otherwise. So a decorate entry
            // without data reads as none.
            if (holder.mode == VirtualAvatarRoleType.TYPE_DECORATE && holder.getSaveData() != null) {
                // Rows are reused, so each branch clears what the other branch sets.
                nameView.setText(null);
                ImageLoader.with(activity).load(ImageUrlUtils.convert(holder.getSaveData().coverPicUrl))
                        .placeholder(R.drawable.fx_virtual_made_img_default).into(coverView);
            } else {
                coverView.setImageDrawable(null);
                nameView.setText(holder.mode == VirtualAvatarRoleType.TYPE_ADD_NEW ? R.string.fx_virtual_avatar_create : R.string.fx_virtual_avatar_none);
            }
        }
    }
}
