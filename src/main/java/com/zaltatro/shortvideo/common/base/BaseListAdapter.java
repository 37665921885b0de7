package com.zaltatro.shortvideo.common.base;

/**
 * List adapter whose holders are BaseRecyclerAdapter.BaseViewHolder: each bind first records the
 * holder's position, then the subclass binds its item.
 */
public abstract class BaseListAdapter extends BaseRecyclerAdapter {

    public void onBindHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        holder.setItemPosition(position);
    }
}
