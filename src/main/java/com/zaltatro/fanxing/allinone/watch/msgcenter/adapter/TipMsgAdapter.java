/*
 * Shows a list of images, where each item is a string given to a RoundImageViewHolder. Every row
 * uses the same layout, so the view type is ignored when a holder is built. The base class's item
 * click listener is copied into each holder when it is created.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.RoundImageViewHolder;

public class TipMsgAdapter extends BaseRecyclerAdapter {
  private LayoutInflater inflater;

  public TipMsgAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  public RoundImageViewHolder createTipHolder(ViewGroup parent, int viewType) {
    RoundImageViewHolder tipHolder = new RoundImageViewHolder(inflater.inflate(ResIds.LayoutRes.round_image_item, parent, false));
    // A listener set later does not reach holders that already exist.
    tipHolder.setOnItemClickListener(getOnItemClickListener());
    return tipHolder;
  }

  public void bindTipHolder(RoundImageViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // Every item must be a String, or this cast fails.
    holder.bindRoundImage((String) getItem(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createTipHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindTipHolder((RoundImageViewHolder) holder, position);
  }
}
