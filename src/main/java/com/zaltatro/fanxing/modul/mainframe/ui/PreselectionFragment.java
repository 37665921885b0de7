/*
 * Shows a first-run grid where the user picks categories, then reorders the tab list passed in
 * through the arguments so the picks sit right after the fixed tabs. newInstance stores the tab
 * list as a Serializable argument. onCreateView inflates the layout once and registers with the
 * exclusion manager. onViewCreated binds the buttons, fills a three-column grid from
 * PreselectionHelper and reads the tabs back. Selection changes turn the submit button and its
 * shadow on or off. Skip and submit both remove the fragment and mark preselection finished;
 * submit also reports the chosen order, saves the ids and posts a ClassifyTabChangeEvent with the
 * new list.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.PreselectionEntity;
import com.zaltatro.fanxing.modul.mainframe.event.ClassifyTabChangeEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListExperiment;
import com.zaltatro.fanxing.modul.mainframe.helper.PreselectionHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Takes part in exclusion through isActive, which reports active only while the fragment is added
 * and not being removed.
 */
@PageInfoAnnotation(id = 233499878)
public class PreselectionFragment extends BaseFragment implements View.OnClickListener, com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionComponent {
    private static final String ARGUMENT_CLASS_TAB_DATA = "argument_class_tab_data";
    private View rootView;
    private View skipButton;
    private View submitButton;
    private View submitShadow;
    private View maskView;
    private RecyclerView categoryRecyclerView;
    private com.zaltatro.fanxing.modul.mainframe.adapter.PreselectionAdapter categoryAdapter;
    private List<ClassifyTabEntity> classifyTabEntities;

    public static PreselectionFragment newInstance(List<ClassifyTabEntity> classifyTabEntities) {
        Bundle args = new Bundle();
        // The cast requires a List implementation that is Serializable, such as ArrayList;
        // otherwise it throws ClassCastException.
        args.putSerializable(ARGUMENT_CLASS_TAB_DATA, (Serializable) classifyTabEntities);

        PreselectionFragment fragment = new PreselectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation happens once, while mask
        // setup and registration run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fa_preselection_fragment, container, false);
        }
        initMaskView();
        com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initCategoryList();
        loadTabEntities();
    }

    private void loadTabEntities() {
        // Read last in onViewCreated; onSubmitClicked works on this list and changes it in place.
        classifyTabEntities =(List<ClassifyTabEntity>) getArguments().getSerializable(ARGUMENT_CLASS_TAB_DATA);
        Logger.e("PreselectionFragment","mClassifyTabEntities 是否有内容："+(classifyTabEntities != null &&! classifyTabEntities.isEmpty()));
    }

    private void initMaskView(){
        maskView = rootView.findViewById(R.id.fa_mask_view);
        // The mask takes the full width and the status bar's height; the LinearLayout params
        // assume its parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(hostActivity));
        maskView.setLayoutParams(params);
    }

    private void bindViews() {
        skipButton = rootView.findViewById(R.id.fx_interested_skip_off);
        submitButton = rootView.findViewById(R.id.fx_submit_category_btn);
        categoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.fx_category_view);
        submitShadow = rootView.findViewById(R.id.fx_submit_category_shadow);

        //设置点击监听
        skipButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initCategoryList() {
        // 设置布局管理器（网格布局，3列）
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        categoryAdapter = new com.zaltatro.fanxing.modul.mainframe.adapter.PreselectionAdapter(getContext(), new com.zaltatro.fanxing.modul.mainframe.adapter.PreselectionAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(LinkedList<PreselectionEntity> selected) {
                // 选中状态变化时启用/禁用提交按钮
                submitButton.setEnabled(!selected.isEmpty());
                // The shadow follows the same empty test as the submit button, so it is visible
                // only while something is selected.
                if (selected.isEmpty()){
                    submitShadow.setVisibility(View.GONE);
                } else {
                    submitShadow.setVisibility(View.VISIBLE);
                }
            }
        });
        categoryRecyclerView.setAdapter(categoryAdapter);

        // 加载预选分类数据
        List<PreselectionEntity>  list = com.zaltatro.fanxing.modul.mainframe.helper.PreselectionHelper.getInstance().getPreselectionList();
        // Filters in place: when the experiment is off, every entry whose cId equals the
        // experiment cid is removed. For example, with experiment cid 5 disabled, all entries with
        // cId 5 are dropped.
        if (list != null) {
            Iterator iterator =list.iterator();
            while(iterator != null && iterator.hasNext()) {
                PreselectionEntity preselectionEntity = (PreselectionEntity) iterator.next();
                if (preselectionEntity.getcId() == HomeListExperiment.getExperimentCid()) {
                    if (HomeListExperiment.isExperimentEnabled() == false) {
                        iterator.remove();
                    }
                }
            }
        }
        // The list is passed on as it is, even when it is null.
        categoryAdapter.setData(list);
    }

    public void dismissFragment(){
        // isAdded stops a second removal; commitNowAllowingStateLoss removes the fragment
        // synchronously even after state has been saved. The cast assumes the host is a
        // MainFrameActivity.
        if (isAdded()) {
            ((MainFrameActivity) hostActivity).getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_interested_skip_off) {
            onSkipClicked();
        } else if (id == R.id.fx_submit_category_btn) {
            onSubmitClicked();
        }
    }

    private void onSkipClicked() {
        dismissFragment();

        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_recommendtab_label_select_skip");

        // Skipping saves no selection but still marks preselection finished, just like submitting.
        PreselectionHelper.getInstance().markFinished();
    }

    private void onSubmitClicked() {
        // 获取选中的分类ID
        if (categoryAdapter != null) {
            LinkedList<PreselectionEntity> selected = categoryAdapter.getSelectedList();
            Logger.e("PreselectionFragment", "已选内容String化：" + selected.toString());
            Logger.e("PreselectionFragment","已有的数据："+classifyTabEntities.toString());

            List<ClassifyTabEntity> choiceList = new ArrayList<>();
            for (PreselectionEntity preselectionEntity : selected) {
                // indexOf matches by equals. A selected entry equal to an existing tab moves that
                // tab object into choiceList; otherwise a tab with the entry's id and name is
                // inserted.
                int index = classifyTabEntities.indexOf(preselectionEntity);
                if (index != -1 && index < classifyTabEntities.size()) {
                    //标签已经存在，取出
                    choiceList.add(classifyTabEntities.remove(index));
                } else {
                    ClassifyTabEntity tab = new ClassifyTabEntity();
                    tab.setcId(preselectionEntity.getcId());
                    tab.setcName(preselectionEntity.getcName());
                    choiceList.add(tab);
                }
            }
            int start = 0;
            // Counts the leading fixed tabs, and the picks are inserted at that index. Example:
            // tabs [F1, F2, A, B] with F1 and F2 fixed, and picks B (equal to tab B) then C.
            // choiceList becomes [B, new C], the list left is [F1, F2, A], start is 2, and the
            // result is [F1, F2, B, C, A].
            while (start < classifyTabEntities.size() && classifyTabEntities.get(start).isFixed()) {
                start++;
            }
            // 重新添加到固定标签后面
            classifyTabEntities.addAll(start, choiceList);

            Logger.e("PreselectionFragment","重新塞进去："+classifyTabEntities.toString());


            // The first pick is read without a hasNext check, which relies on the submit button
            // being enabled only while the selection is non-empty.
            ListIterator<PreselectionEntity> lit = selected.listIterator(0);
            //记录下新的顺序
            int firstId = lit.next().getcId();
            // Builds two strings in selection order: sb pairs a 1-based position with each cid,
            // and reportIds lists only the cids. For picks with cids 7, 3 and 9, sb becomes
            // 1#7,2#3,3#9 and reportIds becomes 7,3,9.
            StringBuilder sb = new StringBuilder();
            sb.append(1);
            sb.append("#");
            sb.append(firstId);
            StringBuilder reportIds = new StringBuilder();
            //记录下新顺序对应的分类id
            reportIds.append(firstId);
            int i = 1;
            while (lit.hasNext()) {
                int cid = lit.next().getcId();
                sb.append(",")
                        .append(++i)
                        .append("#")
                        .append(cid);

                reportIds.append(",").append(cid);
            }

            StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_recommendtab_label_select_click", sb.toString());

            // After the ids are saved, the reordered list is posted with false as the event's
            // second argument.
            PreselectionHelper.saveSelectedIds(reportIds.toString());

            // 通知标签刷新
            EventBus2.getDefault().post(new ClassifyTabChangeEvent(classifyTabEntities, false));
        }

        // Also reached when the adapter is null, so submit always closes the fragment and marks
        // preselection finished.
        dismissFragment();
        PreselectionHelper.getInstance().markFinished();

    }

    @Override
    public boolean isActive() {
        return isAdded() && !isRemoving();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager.getInstance().unregister(this);
    }
}
