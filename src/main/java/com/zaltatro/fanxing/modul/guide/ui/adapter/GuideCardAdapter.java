/*
 * Adapter for the guide card stack. It keeps its own ordered list of stars, where index 0 is the
 * top card, and fills each card's cover, name, city and constellation. removeTopCard drops index 0
 * and reports that single removal. getStars hands out the live list, so callers that change it
 * change the cards shown. Taps on any card's "next" view go to one OnClickChangeListener.
 */
package com.zaltatro.fanxing.modul.guide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.modul.guide.ui.cardlayout.CardSwipeCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.image.CoverHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<HomeGuideStarEntity> stars = new ArrayList<>();
    private OnClickChangeListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createCardViewHolder, so the cast always holds.
        bindCard((CardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    public CardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fa_home_guide_card_item_layout, parent, false));
    }

    public void setOnClickChangeListener(OnClickChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for any out-of-range position, including every position when the list is empty.
     */
    private HomeGuideStarEntity getStar(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return stars.get(position);
    }

    public HomeGuideStarEntity getTopStar() {
        return getStar(0);
    }

    /**
     * Copies the elements into the adapter's own list; a null or empty argument just clears it.
     */
    public void setStars(List<HomeGuideStarEntity> stars) {
        this.stars.clear();
        if (stars != null && !stars.isEmpty()) {
            this.stars.addAll(stars);
        }
        notifyDataSetChanged();
    }

    public void bindCard(CardViewHolder holder, int position) {
        // Clears any swipe transform left on a reused item view before new data is bound.
        CardSwipeCallback.resetTransform(holder.itemView);
        HomeGuideStarEntity star = getStar(position);
        if (star == null) {
            return;
        }
        // Asks for a 480x480 sized version of the star's image.
        String url480 = ImageUrlHelper.getSizedUrl(star.imgPath, "480x480");
        CoverHelper.loadCover(holder.cover, url480, R.color.transparent);
        holder.nameView.setText(star.nickName);
        holder.cityView.setText(star.cityName);
        holder.cityView.setVisibility(TextUtils.isEmpty(star.cityName) ? View.GONE : View.VISIBLE);
        // The constellation label lines up with the name when the city is empty, and otherwise
        // sits right of the city. The old rules are removed first because a reused view may still
        // carry the other layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.constellationView.getLayoutParams();
        if (TextUtils.isEmpty(star.cityName)) {
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            layoutParams.removeRule(RelativeLayout.ALIGN_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_name);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_LEFT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_cityname);
        }
        holder.constellationView.setText(star.constellation);
        holder.constellationView.setVisibility(TextUtils.isEmpty(star.constellation) ? View.GONE : View.VISIBLE);
        // The adapter itself is the click target for every card's "next" view and forwards the tap
        // to the listener.
        holder.nextView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return stars.size();
    }

    public boolean isEmpty() {
        return stars.isEmpty();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClickChange();
        }
    }

    public void removeTopCard() {
        if (stars.isEmpty()) {
            return;
        }
        // Only position 0 is reported removed, so each remaining card moves up one place; a list
        // of 3 becomes 2.
        stars.remove(0);
        notifyItemRemoved(0);
    }

    public interface OnClickChangeListener {
        void onClickChange();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView nameView;
        TextView cityView;
        TextView constellationView;
        TextView nextView;

        public CardViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            cityView = itemView.findViewById(R.id.tv_cityname);
            constellationView = itemView.findViewById(R.id.tv_constellation);
            nextView = itemView.findViewById(R.id.tv_next);
        }
    }

    /**
     * Returns the internal list, not a copy.
     */
    public List<HomeGuideStarEntity> getStars() {
        return stars;
    }

}
