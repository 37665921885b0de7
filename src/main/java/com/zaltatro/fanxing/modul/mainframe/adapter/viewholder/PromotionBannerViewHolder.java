/*
 * Shows a promotion carousel inside a home-list row and, for one category, reports banner clicks
 * and first-time page views to statistics. The constructor hides the banner container, wires a
 * BannerPositionHelper into it, sets an auto-scroll interval of 3000 and reads the adapter's
 * category once into isSpecialUser. bind hands the list to the container and shows or hides it by
 * size. It also installs click and page-change listeners that forward to whatever listeners
 * setClickListener and setPageListener have stored. Those setters only store the listener, so they
 * can be called before or after bind.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.widget.BannerGallery;
import com.zaltatro.fanxing.modul.livehall.entity.PromotionEntity;
import com.zaltatro.fanxing.modul.livehall.helper.BannerPositionHelper;
import com.zaltatro.fanxing.modul.livehall.ui.PromotionBannerContainer;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.config.RoomScaleProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PromotionBannerViewHolder extends RecyclerView.ViewHolder {
    private PromotionBannerContainer bannerContainer;
    private BannerPositionHelper carouselHelper;
    private HomeListAdapter adapter;
    private BannerGallery.OnSelectedChangeListener pageListener;
    private PromotionClickListener listener;
    private List<PromotionEntity> promotions;
    /**
     * Names already reported as shown, kept for the holder's lifetime across rebinds. Two
     * promotions with the same name count as one.
     */
    private Set<String> shownNames;
    /**
     * Read from the adapter only in the constructor; it stays false when the adapter is null.
     */
    private boolean isSpecialUser = false;

    public PromotionBannerViewHolder(HomeListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.shownNames = new HashSet<>();
        bannerContainer = view.findViewById(R.id.fx_promotion_banner_layout);
        bannerContainer.setVisibility(View.GONE);
        carouselHelper = new BannerPositionHelper();
        bannerContainer.setPositionHelper(carouselHelper);
        bannerContainer.setAutoScrollInterval(3000);
        refreshSpecialFlag();
    }

    // 仅在分类 31003 下上报 banner 的点击和曝光
    private void refreshSpecialFlag() {
        if (adapter != null) {
            isSpecialUser = adapter.getCategoryId() == 31003;
        }
    }

    public void bind(List<PromotionEntity> entities) {
        // The 3.75 aspect ratio is applied only when the row view itself is the container.
        if (itemView instanceof PromotionBannerContainer) {
            ((PromotionBannerContainer) itemView).setAspectRatio(3.75f);
        }
        // A null list keeps the previous data and promotions but still hides the container, since
        // size stays 0. An empty list replaces both and also hides it.
        int size = 0;
        if (entities != null) {
            size = entities.size();
            bannerContainer.setData(entities);
            promotions = entities;
        }
        if (size > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            // A new click listener is set on every non-empty bind. It reads the listener field at
            // click time, so a listener set after bind is still used, and it also reports the
            // banner name for the special category.
            bannerContainer.setOnBannerClickListener(new PromotionBannerContainer.OnBannerClickListener() {
                @Override
                public void onBannerClick(int position, Object obj) {
                    if (obj instanceof PromotionEntity) {
                        final PromotionEntity entity = (PromotionEntity) obj;
                        if (listener != null) {
                            listener.onItemClick(position, entity);
                        }

                        if (isSpecialUser) {
                            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx_sp_banner_click", entity.name);
                        }
                    }
                }
            });
            final BannerGallery galleryView = itemView.findViewById(R.id.fx_banner_gallery);
            if (galleryView != null) {
                galleryView.setOnSelectedChangeListener(new BannerGallery.OnSelectedChangeListener() {
                    @Override
                    public void onSelectedChange(boolean selected, int position) {
                        // Nothing runs here, not even the show report, until setPageListener has
                        // supplied a listener.
                        if(pageListener != null) {
                            if (isSpecialUser && carouselHelper != null) {
                                // The show report uses the helper's real position, not the
                                // gallery's selected position; the debug log prints both.
                                int count = carouselHelper.getRealPosition();
                                Logger.debug("PromotionBannerHolder", "SelectedItemPosition: " + galleryView.getSelectedItemPosition() + ", real: " + carouselHelper.getRealPosition());
                                reportShow(count);
                            }
                            pageListener.onSelectedChange(selected, position);
                        }
                    }
                });
            }

            // getAdapterPosition is negative (NO_POSITION) when the holder is not tied to adapter
            // data, and then the margin is left unchanged. The first row gets half the top spacing
            // (24 becomes 12), and every other row gets the full spacing.
            int position = getAdapterPosition();
            if (position >= 0) {
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    if (position == 0) {
                        mlp.topMargin = RoomScaleProvider.getTopSpacing() / 2;
                    } else {
                        mlp.topMargin = RoomScaleProvider.getTopSpacing();
                    }
                    itemView.setLayoutParams(mlp);
                }
            }
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Drops positions outside the current list and names already in shownNames. For example, with
     * three promotions, position 3 is ignored, and a second call for position 1 reports nothing.
     */
    public void reportShow(int position) {
        if (promotions != null && position >= 0 && position < promotions.size()) {
            String name = promotions.get(position).name;
            if (!shownNames.contains(name)) {
                StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx_sp_banner_show", name);
                shownNames.add(name);
            }
        }
    }

    public void setClickListener(PromotionClickListener listener) {
        this.listener = listener;
    }

    public void setPageListener(final BannerGallery.OnSelectedChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface PromotionClickListener {
        void onItemClick(int position, PromotionEntity entity);
    }
}
