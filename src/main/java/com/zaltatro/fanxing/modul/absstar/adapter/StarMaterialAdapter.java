/*
 * Lists actions with a cover, a name and a pin icon, and routes taps by each item's download
 * status. bindMaterial sets status 3 when MaterialCache already holds the item. It then shows the
 * download icon for status 1, a spinning loading icon for status 2, and neither for any other
 * status. Taps on the item or the pin do nothing in status 2. In status 3 they go to
 * onMaterialSelected or onMaterialPinToggle, and in any other status to onMaterialDownload. The
 * pin icon shows checked when the material's name is in selectedNames. Running spinners are
 * tracked in a list shared by all holders.
 */
package com.zaltatro.fanxing.modul.absstar.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoader;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtil;
import com.zaltatro.fanxing.modul.absstar.cache.MaterialCache;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;

import java.util.ArrayList;
import java.util.List;

public class StarMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setMaterials copies entries into this list, so later changes to the caller's list are not
     * seen.
     */
    private ArrayList<AbsStarMaterialEntity> materials = new ArrayList<>();
    private Context context;
    private MaterialClickListener itemClickListener;
    /**
     * Each holder adds its spinner here while it runs and removes it when cancelled.
     */
    private List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * Pins are matched by materialName, not id, so two materials with the same name share one pin
     * state.
     */
    private ArrayList<String> selectedNames = new ArrayList<>();

    public StarMaterialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_abs_star_action_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (materials == null) {
            return;
        }
        ((MaterialViewHolder) holder).bindMaterial(materials.get(position), position);
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    /**
     * Replaces the contents and then redraws every row.
     */
    public void setMaterials(ArrayList<AbsStarMaterialEntity> materials) {
        this.materials.clear();
        this.materials.addAll(materials);
        this.notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return materials == null || materials.isEmpty();
    }

    public class MaterialViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView nameText;
        private ImageView loadingIcon;
        private View loadingLayout;
        private ImageView downloadIcon;
        private ImageView thumbtackIcon;
        private ObjectAnimator rotationAnimator;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.fx_abs_star_live_action_cover);
            nameText = itemView.findViewById(R.id.fx_abs_star_live_action_name);
            loadingIcon = itemView.findViewById(R.id.fx_absstar_item_loading_iv);
            loadingLayout = itemView.findViewById(R.id.fx_absstar_item_loading_layout);
            downloadIcon = itemView.findViewById(R.id.fx_absstar_item_download_iv);
            thumbtackIcon = itemView.findViewById(R.id.fx_abs_star_live_thumbtack_view);
        }

        public void bindMaterial(final AbsStarMaterialEntity material, final int position) {
            if (material == null) {
                return;
            }
            FAImageLoader.with(context)
                    .load(material.briefPicUrl)
                    .defaultImage(R.drawable.fa_default_user_circle)
                    .size(-1, -1)
                    .apply()
                    .into(coverImage);
            nameText.setText(material.materialName);

            //本地已有缓存的素材视为已下载
            if (MaterialCache.getMaterial(material.materialId) != null) {
                material.setDownloadStatus(3);
            }
            //根据状态来设置下载中、缓存状态
            switch (material.getDownloadStatus()) {
                default:
                    downloadIcon.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    setLoading(false);
                    break;
                case 2:
                    downloadIcon.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    setLoading(true);
                    break;
                case 1:
                    downloadIcon.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    setLoading(false);
                    break;
            }
            //是否已选中
            if (selectedNames != null && selectedNames.contains(material.materialName)) {
                thumbtackIcon.setImageResource(R.drawable.fx_abs_star_live_thumbtack_check_icon);
            } else {
                thumbtackIcon.setImageResource(R.drawable.fx_abs_star_live_thumbtack_uncheck_icon);
            }
            //动作点击
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The event is logged on every tap while a listener is set, including taps
                        // then ignored in status 2.
                        StatisticsUtil.onEvent(context,
                                "fx_virtual_live_setpage_actionid_click",
                                String.valueOf(material.materialId), "1");
                        //下载中的情况不可点击
                        if (material.getDownloadStatus() == 2) {
                            return;
                        }
                        if (material.getDownloadStatus() == 3) {
                            itemClickListener.onMaterialSelected(material);
                        } else {
                            itemClickListener.onMaterialDownload(material);
                        }
                    }
                }
            });
            //置顶点击
            thumbtackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        StatisticsUtil.onEvent(context,
                                "fx_virtual_live_setpage_actionid_click",
                                String.valueOf(material.materialId), "1");
                        //下载中的情况不可点击
                        if (material.getDownloadStatus() == 2) {
                            return;
                        }
                        if (material.getDownloadStatus() == 3) {
                            itemClickListener.onMaterialPinToggle(material);
                        } else {
                            itemClickListener.onMaterialDownload(material);
                        }
                    }
                }
            });
        }

        private void setLoading(boolean isLoading) {
            // The animator is created once per holder and reused: one full turn per 1000 ms,
            // restarting forever until cancelled.
            if (isLoading) {
                if (rotationAnimator == null) {
                    rotationAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
                    rotationAnimator.setDuration(1000);
                    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
                }
                rotationAnimator.start();
                // The contains check keeps the list free of duplicates when the same holder is
                // rebound while still loading.
                if (!animators.contains(rotationAnimator)) {
                    animators.add(rotationAnimator);
                }
            } else {
                // A holder that never spun has no animator, so stopping it does nothing.
                if (rotationAnimator == null) {
                    return;
                }
                rotationAnimator.cancel();
                if (animators.contains(rotationAnimator)) {
                    animators.remove(rotationAnimator);
                }
            }
        }
    }

    public void setItemClickListener(MaterialClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the whole set and redraws every row; a null list is not accepted here.
     */
    public void setSelectedNames(List<String> names) {
        selectedNames.clear();
        selectedNames.addAll(names);
        notifyDataSetChanged();
    }

    public void addSelectedName(String name) {
        if (selectedNames == null) {
            selectedNames = new ArrayList<>();
        }
        // Appends without checking for duplicates, which is harmless because the set is only read
        // with contains.
        selectedNames.add(name);
        this.notifyDataSetChanged();
    }

    /**
     * onMaterialDownload receives taps on anything not yet downloaded, onMaterialSelected receives
     * item taps on downloaded ones, and onMaterialPinToggle receives pin taps on downloaded ones.
     */
    public interface MaterialClickListener {
        void onMaterialDownload(AbsStarMaterialEntity material);

        void onMaterialSelected(AbsStarMaterialEntity material);

        void onMaterialPinToggle(AbsStarMaterialEntity material);
    }
}
