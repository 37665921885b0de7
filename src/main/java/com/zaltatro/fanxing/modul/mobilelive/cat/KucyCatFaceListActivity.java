/*
 * Lets the user pick a cat-face material from a two-column grid that shows at most six randomly
 * chosen entries from MaterialManager. loadMaterials keeps the full list in materials, the change
 * button draws a new random six from it and selects the first, and the next button applies the
 * chosen material through MaterialManager. The upload button opens the page annotated 763599722,
 * the creation entrance, and the page finishes when a FinishEvent is delivered.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.modul.absstar.event.FinishEvent;
import com.zaltatro.fanxing.modul.mobilelive.cat.adapter.MaterialAdapter;
import com.zaltatro.fanxing.modul.mobilelive.cat.manager.MaterialManager;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarMaterialEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@PageInfoAnnotation(id = 27489729)
public class KucyCatFaceListActivity extends BaseUIActivity implements View.OnClickListener {

    private FixGridLayoutManager layoutManager;
    private MaterialAdapter adapter;
    private RecyclerView recyclerView;
    private View loadingView;
    private View refreshView;
    /**
     * The adapter's item size below is computed for this column count.
     */
    private int spanCount = 2;//GridLayoutManager列数

    /**
     * Set by a tap in the grid or by the change button; stays null until one of these happens.
     */
    private VirtualAvatarMaterialEntity selected;
    /**
     * Holds the full material list so the change button can draw a new sample from all of them,
     * not only from the six on show.
     */
    List<VirtualAvatarMaterialEntity> materials = new ArrayList<VirtualAvatarMaterialEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_kucy_cat_face_list_layout);
        setTopBarEnabled(true);
        setTitle("选择猫脸形象");
        initViews();
        loadMaterials();
    }

    public void initViews() {
        bindClickListener(R.id.fa_kucy_cat_face_change, this);
        bindClickListener(R.id.fa_kucy_cat_face_next, this);
        bindClickListener(R.id.fa_kucy_cat_face_upload, this);
        loadingView = findChildView(getContentRootView(), R.id.fa_common_loading_layout);
        refreshView = findChildView(getContentRootView(), R.id.fa_common_refresh_layout);
        recyclerView = (RecyclerView) findChildView(getContentRootView(), R.id.fa_recyclerview);

        layoutManager = new FixGridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);

        // Item width is the screen width less 116dp, split between the two columns.
        adapter = new MaterialAdapter(getActivity(), (DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), 116.0F)) / 2, true);
        adapter.setOnMaterialSelectedListener(new MaterialAdapter.OnMaterialSelectedListener() {
            @Override
            public void onMaterialSelected(VirtualAvatarMaterialEntity materialEntity) {
                selected = materialEntity;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void loadMaterials() {
        List<VirtualAvatarMaterialEntity> materialEntities = MaterialManager.getMaterials();
        // With no materials the loading view is hidden and the refresh view is shown instead of
        // the grid.
        if (materialEntities != null && materialEntities.size() > 0) {
            materials.clear();
            materials.addAll(materialEntities);
            adapter.setData(pickRandom(materialEntities));
            loadingView.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fa_kucy_cat_face_change) {
            List<VirtualAvatarMaterialEntity> materialEntities = pickRandom(materials);
            if (materialEntities == null || materialEntities.isEmpty()) {
                return;
            }

            adapter.setData(materialEntities);
            // A reshuffle moves the highlight and the selection to the first drawn entry so the
            // two stay in agreement.
            adapter.setSelectedPosition(0);
            selected = materialEntities.get(0);
        } else if (id == R.id.fa_kucy_cat_face_next) {
            // With nothing selected yet, the adapter's own selection is applied instead.
            if (selected != null) {
                MaterialManager.applyMaterial(getActivity(), selected);
            } else {
                MaterialManager.applyMaterial(getActivity(), adapter.getSelectedMaterial());
            }

        } else if (id == R.id.fa_kucy_cat_face_upload) {
            FARouterManager.getInstance().startActivity(this, 763599722);
        }
    }

    /**
     * 随机从列表中选出6个
     *
     * @param entities 列表
     */
    private List<VirtualAvatarMaterialEntity> pickRandom(List<VirtualAvatarMaterialEntity> entities) {
        List<VirtualAvatarMaterialEntity> materials = new ArrayList<VirtualAvatarMaterialEntity>();

        if (entities.size() <= 6) {
            return entities;
        }

        // 在副本上抽取，不改动传入的列表
        List<VirtualAvatarMaterialEntity> pool = new ArrayList<VirtualAvatarMaterialEntity>(entities);
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            int n = random.nextInt(pool.size());
            materials.add(pool.get(n));
            pool.remove(pool.get(n));
        }

        return materials;
    }

    /**
     * Closes this page whenever a FinishEvent reaches it on the main thread.
     */
    public void onEventMainThread(FinishEvent event) {
        finish();
    }
}
