/*
 * Lets the user pick interest labels: it fetches label groups from PortraitLabelApi, shows the
 * groups as tabs in a horizontal list and their labels in a vertical list, and keeps the picked
 * labels as removable chips in a FlowLayout above. Picking or removing a label goes through
 * addLabel and removeLabel, which keep selectedIds and the chip views in the same order and push
 * the ids to LabelAdapter. Clicking a tab scrolls the label list to that group, and scrolling the
 * list highlights the tab of the group in view; the scrollingToTab flag keeps these two from
 * fighting. Confirm sends the ids as one comma-separated string and, on success, posts
 * LabelSubmitEvent and closes the page.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.modul.information.entity.AllLabelEntity;
import com.zaltatro.fanxing.modul.information.entity.LabelCollections;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.LabelListEntity;
import com.zaltatro.fanxing.modul.information.entity.LabelTypeEntity;
import com.zaltatro.fanxing.allinone.sdk.main.information.event.LabelSubmitEvent;
import com.zaltatro.fanxing.core.widget.FlowLayout;
import com.zaltatro.fanxing.modul.information.adapter.LabelAdapter;
import com.zaltatro.fanxing.modul.information.adapter.LabelTypeAdapter;
import com.zaltatro.fanxing.modul.information.request.PortraitLabelApi;
import com.zaltatro.fanxing.modul.information.widget.LabelView;
import com.zaltatro.fanxing.msgcenter.FAImMainSdkWrapper;
import com.zaltatro.fanxing.resource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签页
 */
@PageInfoAnnotation(id = 542761547)
public class ChooseLabelActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Read from the JUMP_SOURCE extra; stays 0 when there are no extras or the key is missing, and
     * only values 1 to 3 are reported to statistics on submit.
     */
    private int jumpSource;     // 跳转选择标签页来源

    private ScrollView scrollView;
    private FlowLayout flowLayout;

    private RecyclerView tabRecyclerView;
    private FixLinearLayoutManager tabLayoutManager;
    private LabelTypeAdapter tabAdapter;
    /**
     * One entry per label group, in server order; the entry with isChoose true is the highlighted
     * tab.
     */
    private ArrayList<LabelTypeEntity> tabTypes = new ArrayList<>();

    private RecyclerView labelRecyclerView;
    private FixLinearLayoutManager labelLayoutManager;
    private LabelAdapter labelAdapter;
    /**
     * Flat rows for labelRecyclerView: a title row then a label row per group, plus one holder row
     * after the last group, so group i's title sits at position i * 2.
     */
    private ArrayList<LabelListEntity> listItems = new ArrayList<>();

    private TextView confirmButton;

    private Dialog loadingDialog;

    private LabelToast toast;

    /**
     * Ids of picked labels in the same order as the chip views in flowLayout; removeLabel relies
     * on this to remove the chip at the id's index.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * True while a tab click is driving the label list, so onScrolled does not pick a tab on its
     * own; cleared when that scroll goes idle.
     */
    private boolean scrollingToTab = false;

    /**
     * Together with pendingScroll, holds a second scroll step: when scrollToPosition brings a
     * target in from below, the list stops with it at the bottom edge and the idle callback
     * scrolls again to pin it to the top.
     */
    private int scrollTarget; // 目标item的位置
    private boolean pendingScroll; // 记录是否需要执行
    /**
     * Reused by setLabelText and cleared on each call, so it holds only the latest label text.
     */
    private SpannableStringBuilder labelText = new SpannableStringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpSource = bundle.getInt("JUMP_SOURCE", 0);
        }
        Logger.debug("REQ-13650_source", "选择标签具体来源:" + jumpSource);

        setContentView(R.layout.activity_choose_label);
        enableTitleBar(true);
        setTitle(getResources().getString(R.string.choose_label_title));

        setSlidingTouchEnabled(false);

        // Not cancelable, so the user cannot dismiss it while a load or submit is in flight;
        // ensureContentInitialized closes it when a callback arrives.
        loadingDialog = new DialogBuilder(getActivity(), 542761547).setCancelable(false).build();

        initViews();

        loadData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.choose_label_confirm) { // 确定
            // Nothing to confirm until the label list has loaded.
            if (tabTypes.isEmpty() || listItems.isEmpty()) {
                return;
            }

            // addLabel already refuses to go past the maximum, so this only trips when the labels
            // loaded as already selected exceed it.
            if (selectedIds != null && selectedIds.size() > AppConstants.getMaxSelectedLabel()) {
                // Distance from the screen's middle to the middle of the label list, used as the
                // toast's y offset; e.g. list at y 200, height 1000, screen 1920 gives 200 + 500 -
                // 960 = -260.
                int offset = (int)(labelRecyclerView.getY() + labelRecyclerView.getMeasuredHeight() / 2 - DisplayUtils.getScreenHeight(this) / 2);
                showToast(String.format("最多只能选择%d个兴趣标签哦~", AppConstants.getMaxSelectedLabel()), 0, offset);
                return;
            }
            showLoading();
            submit();
        }
    }

    /**
     * Scrolls the label list so the row at the given position ends up at the top. Rows above the
     * viewport are reached with smoothScrollToPosition; visible rows are moved by their child's
     * top; rows below first come in at the bottom edge, so the target is saved and the scroll
     * listener calls this again once idle, when the second case applies.
     */
    private void scrollToPosition(int taregtPosition) {
        // Adapter positions of the first and last attached children; their difference from the
        // target turns it into a child index.
        int firstVisible = labelRecyclerView.getChildLayoutPosition(labelRecyclerView.getChildAt(0));
        int lastVisible = labelRecyclerView.getChildLayoutPosition(labelRecyclerView.getChildAt(labelRecyclerView.getChildCount() - 1));

        if (taregtPosition < firstVisible) {
            labelRecyclerView.smoothScrollToPosition(taregtPosition);
        } else if (taregtPosition <= lastVisible) {
            // e.g. first visible 4 and target 6 give child index 2, whose top is the distance to
            // scroll.
            int index = taregtPosition - firstVisible;
            if (index >= 0 && index < labelRecyclerView.getChildCount()) {
                int movePostion = labelRecyclerView.getChildAt(index).getTop();
                labelRecyclerView.smoothScrollBy(0, movePostion);
            }
        } else {
            labelRecyclerView.smoothScrollToPosition(taregtPosition);
            this.scrollTarget = taregtPosition;
            this.pendingScroll = true;
        }
    }

    /**
     * Marks only the tab whose tabId matches as chosen and rebinds the tab adapter so the
     * highlight updates.
     */
    public void selectTab(LabelTypeEntity selTab) {
        for (LabelTypeEntity tab : tabTypes) {
            if (TextUtils.equals(tab.tabId, selTab.tabId)) {
                tab.isChoose = true;
            } else {
                tab.isChoose = false;
            }
        }
        tabAdapter.setLabels(tabTypes);
    }

    /**
     * Rebuilds the chip row from the labels that come back as already selected; it does not touch
     * selectedIds, which loadData fills in the same order.
     */
    public void showSelectedLabels(List<? extends LabelEntity> labels) {
        if(flowLayout == null){
            return;
        }
        flowLayout.removeAllViews();
        for (LabelEntity labelEntity : labels) {
            if (labelEntity == null) {
                continue;
            }
            LabelView view = new LabelView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(getActivity(), 36));
            params.setMargins(DisplayUtils.dip2px(getActivity(), 15), 0, 0, DisplayUtils.dip2px(getActivity(), 10));
            view.setLayoutParams(params);
            view.setEditMode(true);
            // Goes through the shared text transform, unlike addLabel which sets the plain name.
            setLabelText(view, labelEntity.labelName);
            view.setHighlight(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeLabel(labelEntity.labelId);
                }
            });
            flowLayout.addView(view);
        }

    }

    /**
     * Clears the shared builder, appends the text transformed by FAImMainSdkWrapper and sets it on
     * the view; does nothing for a null view.
     */
    private void setLabelText(LabelView labelView,String text){
        if(labelView == null){
            return;
        }
        labelText.clear();
        SpannableString spannableString = FAImMainSdkWrapper.getInstance().getTransformText(labelView.getContext(), true, labelView.getLabelText(), text);
        labelText.append(spannableString);
        labelView.setText(labelText);
    }

    /**
     * Adds one chip and its id, unless the count has already reached the maximum, in which case a
     * toast over the label list is shown and nothing changes. The chip and the id are both
     * appended at the end so their indexes stay matched.
     */
    public void addLabel(LabelEntity labelEntity) {
        if (selectedIds != null && selectedIds.size() >= AppConstants.getMaxSelectedLabel()) {
            int offset = (int)(labelRecyclerView.getY() + labelRecyclerView.getMeasuredHeight() / 2 - DisplayUtils.getScreenHeight(this) / 2);
            showToast(String.format("最多只能选择%d个兴趣标签哦~", AppConstants.getMaxSelectedLabel()), 0, offset);
            return;
        }

        LabelView view = new LabelView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(getActivity(), 36));
        params.setMargins(DisplayUtils.dip2px(getActivity(), 15), 0, 0, DisplayUtils.dip2px(getActivity(), 10));
        view.setLayoutParams(params);
        view.setEditMode(true);
        view.setText(labelEntity.labelName);
        view.setHighlight(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeLabel(labelEntity.labelId);
            }
        });
        flowLayout.addView(view);

        // Posted so the scroll runs after the new chip is laid out, keeping it in view at the
        // bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        selectedIds.add(labelEntity.labelId);
        // Pushes the ids to the adapter so the label rows show the new selection.
        labelAdapter.setSelectedIds(selectedIds);

    }

    /**
     * Removes an id and the chip at the same index; ids not in the list are ignored. The id is
     * only dropped when flowLayout exists, so both lists shrink together.
     */
    public void removeLabel(String labelId) {
        if (selectedIds != null && selectedIds.size() > 0 && selectedIds.contains(labelId)) {
            int index = selectedIds.indexOf(labelId);
            if(flowLayout != null) {
                flowLayout.removeViewAt(index);
                selectedIds.remove(index);
            }
            labelAdapter.setSelectedIds(selectedIds);
        }
    }

    public void submit() {
        // e.g. ids 3 and 7 give "3,7".
        String selectIdStr = TextUtils.join(",", selectedIds);
        if (jumpSource == 1 || jumpSource == 2 || jumpSource == 3) {
            StatisticsReporter.onEvent(this, "fx_tags_new_tags_add", String.valueOf(jumpSource), selectIdStr);
        }
        PortraitLabelApi.saveLabels(getClass(), selectIdStr, new NetworkCallbacks.RequestCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // Each callback first drops out if the page is going away, then closes the loading
                // dialog before acting.
                if (isFinishingOrDestroyed()) {
                    return;
                }

                ensureContentInitialized();
                // Notifies LabelSubmitEvent subscribers before this page closes.
                EventBus2.getInstance().post(new LabelSubmitEvent());
                getActivity().finish();
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (isFinishingOrDestroyed()) {
                    return;
                }

                ensureContentInitialized();
                FxToast.showMessage(getActivity(), msg);
            }

            @Override
            public void onNetworkError() {
                if (isFinishingOrDestroyed()) {
                    return;
                }

                ensureContentInitialized();
                FxToast.showMessage(getActivity(), "当前没有网络,请检查网络设置");
            }
        });
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.choose_label_scroll);
        flowLayout = (FlowLayout) findViewById(R.id.choose_label_flow);

        tabRecyclerView = (RecyclerView) findViewById(R.id.choose_label_tab_list);
        tabLayoutManager = new FixLinearLayoutManager(getActivity());
        tabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(tabLayoutManager);
        tabAdapter = new LabelTypeAdapter(getActivity());
        tabAdapter.setOnItemClickListener(new LabelTypeAdapter.OnLabelClickListener() {
            @Override
            public void onItemClick(LabelTypeEntity labelEntity, int pos) {
                // Set before scrolling so onScrolled does not switch the tab while the list moves.
                scrollingToTab = true;
                tabRecyclerView.smoothScrollToPosition(pos);
                selectTab(labelEntity);
                // Group pos has its title row at pos * 2 because each group takes a title row and
                // a label row.
                scrollToPosition(pos * 2);
            }
        });
        tabRecyclerView.setAdapter(tabAdapter);

        labelRecyclerView = (RecyclerView) findViewById(R.id.choose_label_list);
        labelLayoutManager = new FixLinearLayoutManager(getActivity());
        labelRecyclerView.setLayoutManager(labelLayoutManager);
        labelAdapter = new LabelAdapter(getActivity());
        labelAdapter.setOnLabelClickListener(new LabelAdapter.OnLabelClickListener() {
            @Override
            public void onLabelSelected(LabelEntity labelEntity) {
                addLabel(labelEntity);
            }

            @Override
            public void onLabelDeselected(LabelEntity labelEntity) {
                removeLabel(labelEntity.labelId);
            }
        });
        labelRecyclerView.setAdapter(labelAdapter);
        labelRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A pending second step is handled before clearing scrollingToTab, so the flag
                // stays set until the final step also goes idle.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToPosition(scrollTarget);
                } else if (scrollingToTab && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollingToTab = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (scrollingToTab) {
                    return;
                }

                // The group in view is the one owning the first attached row.
                int firstVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                int lastVisible = labelLayoutManager.findLastCompletelyVisibleItemPosition();
                String curTabName;
                // When scrolling down reaches the last row fully on screen, that row is used
                // instead: the holder row carries the last group's name, and the last title may
                // never reach the top, so this lets the final tab become highlighted.
                if (dy > 0 && lastVisible == labelLayoutManager.getItemCount() - 1) {
                    curTabName = listItems.get(labelLayoutManager.getItemCount() - 1).tabName;

                } else {
                    curTabName = listItems.get(firstVisible).tabName;
                }

                // Rows without a group name leave the highlight as it is.
                if (TextUtils.isEmpty(curTabName)) {
                    return;
                }
                // Stays 0 when no tab has the name, so the tab list then scrolls to its start.
                int targetPosition = 0;
                for (int i = 0; i < tabTypes.size(); i++) {
                    LabelTypeEntity labelEntity = tabTypes.get(i);
                    if (curTabName.equals(labelEntity.tabName)) {
                        labelEntity.isChoose = true;
                        targetPosition = i;
                    } else {
                        labelEntity.isChoose = false;
                    }
                }

                tabRecyclerView.smoothScrollToPosition(targetPosition);
                tabAdapter.setLabels(tabTypes);
            }
        });

        confirmButton = (TextView) findViewById(R.id.choose_label_confirm);
        confirmButton.setOnClickListener(this);

    }

    private void loadData() {
        showLoading();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        PortraitLabelApi.showLabels(getClass(), new NetworkCallbacks.NetworkCallback<AllLabelEntity>() {
            @Override
            public void onSuccess(AllLabelEntity entity) {
                if (isFinishingOrDestroyed()) {
                    return;
                }

                ensureContentInitialized();

                // Builds tabs and rows together; only the first group starts highlighted.
                if (entity != null && entity.tabs != null && !entity.tabs.isEmpty()) {
                    for (int i = 0; i < entity.tabs.size(); i++) {
                        LabelCollections tab = entity.tabs.get(i);
                        if (tab == null) {
                            continue;
                        }
                        LabelTypeEntity typeEntiny = new LabelTypeEntity(tab.parentName, tab.parentId, i == 0);
                        tabTypes.add(typeEntiny);

                        listItems.add(new LabelListEntity(LabelListEntity.TYPE_TITLE_ITEM, tab.parentId, tab.parentName, null));
                        listItems.add(new LabelListEntity(LabelListEntity.TYPE_LABEL_ITEM, tab.parentId, tab.parentName, tab.labels));
                        // After the last group only, adds a holder row tagged with that group,
                        // which onScrolled reads when the list reaches its end.
                        if (i == entity.tabs.size() - 1) {
                            listItems.add(new LabelListEntity(LabelListEntity.TYPE_HOLDER_ITEM, tab.parentId, tab.parentName, null));
                        }
                    }
                    tabAdapter.setLabels(tabTypes);
                    labelAdapter.setData(listItems);
                }

                // Ids go into selectedIds in server order and showSelectedLabels builds the chips
                // in that same order, matching the index rule removeLabel relies on.
                if (entity != null && entity.selectedLabels != null && !entity.selectedLabels.isEmpty()) {
                    for (LabelEntity labelEntity : entity.selectedLabels) {
                        selectedIds.add(labelEntity.labelId);
                    }
                    showSelectedLabels(entity.selectedLabels);
                    labelAdapter.setSelectedIds(selectedIds);
                }

            }

            @Override
            public void onFail(Integer code, String msg) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                ensureContentInitialized();
                FxToast.showMessage(getActivity(), msg);
            }

            @Override
            public void onNetworkError() {
                if (isFinishingOrDestroyed()) {
                    return;
                }

                ensureContentInitialized();
                FxToast.showMessage(getActivity(), "当前没有网络,请检查网络设置");
            }
        });
    }

    /**
     * Closes the loading dialog only if it is showing, so it can be called any number of times.
     */
    private void ensureContentInitialized() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any toast still on screen and closes the dialog so neither outlives the page.
        if (toast != null) {
            toast.cancel();
        }
        ensureContentInitialized();
    }

    /**
     * Cancels the previous toast first so only one label toast shows at a time, then builds a new
     * one at the given offsets.
     */
    private void showToast(String msg, int offsetX, int offsetY) {
        if (toast != null) {
            toast.cancel();
        }
        toast = new LabelToast(getActivity());
        toast.setMessage(msg);
        toast.showAt(1, offsetX, offsetY);
        toast.show();
    }

    /**
     * Wraps an FxToast built around the label_toast layout so the message can be set on its own
     * TextView.
     */
    static class LabelToast {

        private TextView titleView;
        private FxToast toast;

        public LabelToast(Activity activity) {
            View view = LayoutInflater.from(activity).inflate(R.layout.label_toast, null);
            titleView = (TextView) view.findViewById(R.id.label_toast_text);
            toast = FxToast.make(activity, null, 0, 1, 0, 0, view);
        }

        public void setMessage(String msg) {
            // A null message leaves the previous text in place.
            if (msg != null) {
                titleView.setText(msg);
            }
        }

        public void show() {
            toast.show(false);
        }

        public void cancel() {
            toast.cancel();
        }

        // 控制toast位置
        public void showAt(int gravity, int xOffset, int yOffset) {
            toast.setGravity(gravity, xOffset, yOffset);
        }

    }
}
