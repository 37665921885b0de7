/*
 * Lets the user pick up to ten interest labels: it fetches every label category, shows the
 * categories as a horizontal tab row and their labels as a vertical list, then fetches the user's
 * saved labels and shows them as removable chips above the list. The tab row and the label list
 * follow each other both ways: tapping a tab scrolls the list, and scrolling the list moves the
 * highlighted tab. Adding and removing a label changes selectedLabelIds and the chips in
 * flowLayout together, so the chip at index i matches the id at index i. The intent extra
 * KEY_RIGHT_BTN_IS_SHOW picks either a first-time mode with a skip button or an edit mode. The
 * submit button saves the ids, posts an event chosen by the mode and closes the page.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.EventBusManager;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialog;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.request.UserLabelRequestFactory;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.KucyStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.user.event.LabelEditEvent;
import com.zaltatro.fanxing.core.module.user.event.LabelJumpEvent;
import com.zaltatro.fanxing.core.widget.FlowLayout;
import com.zaltatro.fanxing.modul.information.ui.adapter.LabelAdapter;
import com.zaltatro.fanxing.modul.information.ui.adapter.LabelTypeAdapter;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyAllLabelEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyLabelEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyLabelListEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyLabelTypeEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyUserLabelEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.SaveUserLabelEntity;
import com.zaltatro.fanxing.modul.information.ui.widge.KucyLabelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@PageInfoAnnotation(id = 565733484)
public class KucyChooseLabelActivity extends BaseUIActivity implements View.OnClickListener {

    private String tag = KucyChooseLabelActivity.class.getSimpleName();

    private ScrollView scrollView;

    private FlowLayout flowLayout;

    private RecyclerView typeRecycler;
    private LabelTypeAdapter typeAdapter;
    private FixLinearLayoutManager typeLayoutManager;

    private RecyclerView labelRecycler;
    private LabelAdapter labelAdapter;
    private FixLinearLayoutManager labelLayoutManager;

    private TextView submitButton;

    /**
     * Set when a jump to a list row targeted a row below the visible ones; the scroll listener
     * repeats the jump to pendingScrollPosition once the list comes to rest, so the row can then
     * be moved to the top.
     */
    private boolean scrollPending;
    private int pendingScrollPosition;
    private Dialog loadingDialog;
    /**
     * True for the first-time mode (skip button, submit text, LabelJumpEvent after saving), false
     * for the edit mode (confirm text, LabelEditEvent after saving).
     */
    private boolean rightBtnShown;

    /**
     * One entry per category, in server order; index i here is tab i in the tab row.
     */
    private ArrayList<KucyLabelTypeEntity> labelTypes = new ArrayList<>();
    /**
     * Two rows per category, a title row then a row holding its labels, so category i sits at rows
     * 2i and 2i+1; e.g. categories A, B, C give A-title, A-labels, B-title, B-labels, C-title,
     * C-labels.
     */
    private ArrayList<KucyLabelListEntity> labelListItems = new ArrayList<>();
    /**
     * Category id to the color string the server sent for it; addLabel uses it to color a chip
     * picked from the list.
     */
    private HashMap<Integer, String> typeColors = new HashMap<>();
    /**
     * Ids in the same order as the chips in flowLayout, which removeLabel depends on; addLabel
     * caps it at 10.
     */
    private ArrayList<Integer> selectedLabelIds = new ArrayList<>();
    /**
     * True from a tab tap until the list next comes to rest, so onScrolled does not move the tab
     * highlight while the list is being scrolled by code.
     */
    private boolean typeScrolling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_choose_label_layout);
        setTitleBarVisible(true);
        setTitle(getResources().getString(R.string.fx_kucy_label_page_title));
        setSlideBackEnabled(false);
        loadingDialog = new LoadingDialog(getActivity(), 565733484)
                .setCancelable(false)
                .build();
        // Read before initViews, which uses it to pick the submit text; with no extra the page
        // runs in the first-time mode.
        rightBtnShown = getIntent().getBooleanExtra("KEY_RIGHT_BTN_IS_SHOW", true);
        if (rightBtnShown) {
            addJumpButton();
            KucyStatistics.onEvent(getActivity(), "fx_kcyapp_labelpage_show", "", "");
        } else {
            KucyStatistics.onEvent(getActivity(), "fx_kcyapp_labeleditpage_show", "", "");
        }

        // Views and adapters must exist before loadAllLabels starts, because its callbacks fill
        // them.
        initViews();
        loadAllLabels();
    }

    /**
     * Adds a skip text button to the title bar. When the login check passes it posts
     * LabelJumpEvent and closes the page without saving any label; when it fails nothing else
     * happens.
     */
    public void addJumpButton() {
        TextView textView = new TextView(getActivity());
        textView.setText(getResources().getString(R.string.fx_kucy_jump));
        textView.setTextColor(getResources().getColor(R.color.fa_c_666666));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginHelper.check()) {
                    return;
                }
                EventBusManager.getInstance().post(new LabelJumpEvent());
                getActivity().finish();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.rightMargin =DensityUtils.dip2px(getActivity(), 10);
        addTitleRightView(textView, params);
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        scrollView = findViewById(R.id.fx_kucy_choosed_label_layout);

        flowLayout = findViewById(R.id.fx_kucy_choosed_label_flowlayout);

        typeRecycler = findViewById(R.id.fx_kucy_label_type_recycler);
        typeLayoutManager = new FixLinearLayoutManager(getActivity());
        typeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        typeRecycler.setLayoutManager(typeLayoutManager);
        typeAdapter = new LabelTypeAdapter(getActivity());
        typeAdapter.setOnTypeSelectListener(new LabelTypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(KucyLabelTypeEntity entity, int pos) {
                // Set before any scrolling starts so onScrolled ignores the movement this tap
                // causes. Tab pos maps to its title row at pos * 2, e.g. tab 1 jumps to row 2.
                typeScrolling = true;
                typeRecycler.smoothScrollToPosition(pos);
                selectLabelType(entity);
                scrollToLabelPosition(pos * 2);
            }
        });
        typeRecycler.setAdapter(typeAdapter);

        labelRecycler = findViewById(R.id.fx_kucy_label_recycler);
        labelLayoutManager = new FixLinearLayoutManager(getActivity());
        labelRecycler.setLayoutManager(labelLayoutManager);
        labelAdapter = new LabelAdapter(getActivity());
        labelAdapter.setOnLabelActionListener(new LabelAdapter.OnLabelActionListener() {
            @Override
            public void onLabelAdd(KucyLabelEntity label) {
                addLabel(label);
            }

            @Override
            public void onLabelRemove(KucyLabelEntity label) {
                removeLabel(label.labelId);
            }
        });
        labelAdapter.setTypeColors(typeColors);
        labelRecycler.setAdapter(labelAdapter);
        labelRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A pending jump is handled first: its second scroll starts while typeScrolling is
                // still true, so typeScrolling is only cleared when that second scroll has come to
                // rest as well.
                if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPending = false;
                    scrollToLabelPosition(pendingScrollPosition);
                    return;
                }
                if (typeScrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    typeScrolling = false;
                    return;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!typeScrolling) {
                    // The first attached child is taken as the top row. When a downward scroll has
                    // brought the final row fully into view, the last row's category is used
                    // instead, since its title row may never reach the top.
                    View view = recyclerView.getChildAt(0);
                    int currPos = recyclerView.getChildLayoutPosition(view);
                    String labelTypeName;
                    int lastPos = labelLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (dy > 0 && lastPos == labelLayoutManager.getItemCount() - 1) {
                        labelTypeName = labelListItems.get(labelLayoutManager.getItemCount() - 1).labelTypeName;
                    } else {
                        labelTypeName = labelListItems.get(currPos).labelTypeName;
                    }
                    if (!TextUtils.isEmpty(labelTypeName)) {
                        // Tabs are matched by name; with no match every tab loses its highlight
                        // and the tab row scrolls to position 0.
                        int position = 0;
                        for (int i = 0; i < labelTypes.size(); i++) {
                            KucyLabelTypeEntity typeEntity = labelTypes.get(i);
                            if (labelTypeName.equals(typeEntity.labelTypeName)) {
                                position = i;
                                typeEntity.isChoose = true;
                            } else {
                                typeEntity.isChoose = false;
                            }
                        }
                        typeRecycler.smoothScrollToPosition(position);
                        typeAdapter.setData(labelTypes);
                    }
                }
            }
        });

        submitButton = findViewById(R.id.fx_kucy_label_submit_btn);
        if (rightBtnShown) {
            submitButton.setText(getResources().getText(R.string.fx_kucy_label_submit));
        } else {
            submitButton.setText(getResources().getText(R.string.fx_kucy_label_confirm));
        }
        submitButton.setOnClickListener(this);
    }

    /**
     * 获取所有的标签
     */
    public void loadAllLabels() {
        // The dialog is dismissed by handleAllLabels or by the failure callbacks, each of which
        // first checks that the page is still alive.
        showLoading();
        KucyApi.getAllLabels(new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                List<KucyAllLabelEntity> entities = (List<KucyAllLabelEntity>) result;
                handleAllLabels(entities);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                dismissLoading();
                FxToast.show(getActivity(), msg);
            }

            @Override
            public void onNetworkError() {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                dismissLoading();
                FxToast.show(getActivity(), "当前没有网络,请检查网络设置");
            }
        });
    }

    /**
     * Builds the tabs and the two-rows-per-category list from the response, highlights the first
     * category and records each category color. The user's labels are fetched only after this, so
     * the list already holds its rows when the selected ids are set.
     */
    public void handleAllLabels(List<KucyAllLabelEntity> entities) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        dismissLoading();
        for (int i=0; i<entities.size(); i++) {
            KucyAllLabelEntity entity = entities.get(i);
            KucyLabelTypeEntity typeEntity = new KucyLabelTypeEntity(entity.typeName, entity.typeId, i == 0);
            labelTypes.add(typeEntity);
            typeColors.put(entity.typeId, entity.color);
            labelListItems.add(new KucyLabelListEntity(KucyLabelListEntity.TYPE_TITLE_ITEM, entity.typeId, entity.typeName, null));
            labelListItems.add(new KucyLabelListEntity(KucyLabelListEntity.TYPE_LABEL_ITEM, entity.typeId, entity.typeName, entity.labelList));
        }
        typeAdapter.setData(labelTypes);
        labelAdapter.setData(labelListItems);

        loadUserLabels();
    }

    /**
     * 加载用户的标签
     */
    public void loadUserLabels() {
        // Failures are ignored here, so the selection stays empty and no chips are shown.
        KucyApi.getUserLabels(0, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                List<KucyUserLabelEntity> entities = (List<KucyUserLabelEntity>) result;
                handleUserLabels(entities);
            }

            @Override
            public void onFail(Integer code, String msg) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Does nothing on a null or empty list. Otherwise it replaces the selection with the returned
     * ids in response order, the same order showUserLabels builds the chips in.
     */
    public void handleUserLabels(List<KucyUserLabelEntity> entities) {
        if (entities != null && entities.size() > 0) {
            selectedLabelIds.clear();
            for (KucyUserLabelEntity entity: entities) {
                selectedLabelIds.add(entity.labelId);
            }
            showUserLabels(entities);
            labelAdapter.setSelectedIds(selectedLabelIds);
        }
    }

    /**
     * Moves the given list row to the top of the list. A row below the visible ones takes two
     * steps: smoothScrollToPosition only brings it into view, so the position is stored and the
     * scroll listener calls this again once the list is idle, when the row lies in the visible
     * range and is scrolled by its top offset. E.g. with rows 0 to 3 visible and target 6, the
     * first call scrolls until row 6 shows, the second scrolls by row 6's top.
     */
    private void scrollToLabelPosition(int position) {
        // 获取当前屏幕上的第一个view位置
        int firstItem = labelRecycler.getChildLayoutPosition(labelRecycler.getChildAt(0));

        // 获取当前屏幕上的最后一个view位置
        int lastItem = labelRecycler.getChildLayoutPosition(labelRecycler.getChildAt(labelRecycler.getChildCount() - 1));

        //如果当前位置的view在上，调用smoothScrollToPosition就可以实现自动滚动
        if (position < firstItem) {
            labelRecycler.smoothScrollToPosition(position);
        }
        //如果当前位置的view在最后一个之内,也就是屏幕可见范围，那么就调用scrollBy来滚动
        else if (position <= lastItem) {
            // index is the row's place among the attached children; the bounds check skips the
            // scroll when that child is not attached.
            int index = position - firstItem;
            if (index >= 0 && index < labelRecycler.getChildCount()) {
                int distance = labelRecycler.getChildAt(index).getTop();
                labelRecycler.smoothScrollBy(0, distance);
            }
        }
        //其他情况
        else {
            labelRecycler.smoothScrollToPosition(position);
            pendingScrollPosition = position;
            scrollPending = true;
        }
    }

    /**
     * 选中某种标签
     * @param entity 需要选中的标签
     */
    public void selectLabelType(KucyLabelTypeEntity entity) {
        // Matches by labelType, while the scroll listener matches by name, then redraws the tab
        // row with the new highlight.
        Iterator<KucyLabelTypeEntity> iterator = labelTypes.iterator();
        while (iterator.hasNext()) {
            KucyLabelTypeEntity typeEntity = iterator.next();
            if (typeEntity.labelType == entity.labelType) {
                typeEntity.isChoose = true;
            } else {
                typeEntity.isChoose = false;
            }
        }
        typeAdapter.setData(labelTypes);
    }

    /**
     * 显示用户标签
     */
    public void showUserLabels(List<KucyUserLabelEntity> entities) {
        if (flowLayout == null) {
            return;
        }
        // Rebuilds every chip from the server list; tapping a chip removes it through removeLabel
        // with that chip's own labelId.
        flowLayout.removeAllViews();
        for (final KucyUserLabelEntity label: entities) {
            KucyLabelView labelView = new KucyLabelView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT
                    , DensityUtils.dip2px(getActivity(), 40));
            params.setMargins(DensityUtils.dip2px(getActivity(), 15), 0, 0, DensityUtils.dip2px(getActivity(), 10));
            labelView.setLayoutParams(params);
            labelView.setCloseVisible(true);
            labelView.setLabelName(label.labelName);
            // The color comes with each saved label here, while addLabel looks it up in typeColors
            // by category.
            labelView.applyStyle(true, label.color);
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeLabel(label.labelId);
                }
            });
            flowLayout.addView(labelView);
        }
        // The empty-selection background is used for an empty list, the normal one otherwise.
        if (entities != null && entities.size() == 0) {
            submitButton.setBackground(getResources().getDrawable(R.drawable.fx_kucy_bg_c37eff_8675ff_t50_r50));
        } else {
            submitButton.setBackground(getResources().getDrawable(R.drawable.fx_kucy_bg_c37eff_8675ff_r50));
        }
    }

    /**
     * 删除某个标签
     * @param labelId 标签id
     */
    public void removeLabel(int labelId) {
        // Ignores ids that are not selected, such as a second tap on the same chip. The chip to
        // drop is found by the id's index in selectedLabelIds, so both must keep the same order,
        // and the id is removed together with its chip.
        if (selectedLabelIds != null && selectedLabelIds.size() > 0 && selectedLabelIds.contains(labelId)) {
            int index = selectedLabelIds.indexOf(labelId);
            if (flowLayout != null) {
                flowLayout.removeViewAt(index);
                selectedLabelIds.remove(index);
            }
            // The list adapter gets the reduced selection, then the submit button gets the
            // empty-selection background when no id is left and the normal one otherwise.
            labelAdapter.setSelectedIds(selectedLabelIds);
            if (selectedLabelIds != null && selectedLabelIds.size() == 0) {
                submitButton.setBackground(getResources().getDrawable(R.drawable.fx_kucy_bg_c37eff_8675ff_t50_r50));
            } else {
                submitButton.setBackground(getResources().getDrawable(R.drawable.fx_kucy_bg_c37eff_8675ff_r50));
            }
        }
    }

    /**
     * 添加某个标签
     * @param label 标签实体类
     */
    public void addLabel(final KucyLabelEntity label) {
        // With 10 ids already selected an eleventh is refused with a toast and nothing is added.
        if (selectedLabelIds != null && selectedLabelIds.size() >= 10) {
            FxToast.show(getActivity(), "最多可以选择10个标签哦~");
            return;
        }
        KucyLabelView labelView = new KucyLabelView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT
                , DensityUtils.dip2px(getActivity(), 40));
        params.setMargins(DensityUtils.dip2px(getActivity(), 15), 0, 0, DensityUtils.dip2px(getActivity(), 10));
        labelView.setLayoutParams(params);
        labelView.setCloseVisible(true);
        labelView.setLabelName(label.labelName);
        // Chips picked from the list take their category color from typeColors.
        labelView.applyStyle(true, typeColors.get(label.typeId));
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeLabel(label.labelId);
            }
        });
        flowLayout.addView(labelView);
        // Posted so the scroll runs after the new chip is laid out, bringing it into view at the
        // bottom of the chip area.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        submitButton.setBackground(getResources().getDrawable(R.drawable.fx_kucy_bg_c37eff_8675ff_r50));
        // The id is appended after its chip, so both grow at the same index.
        selectedLabelIds.add(label.labelId);
        labelAdapter.setSelectedIds(selectedLabelIds);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_kucy_label_submit_btn) {
            // With nothing selected only a hint toast is shown; in the first-time mode the
            // statistics event below fires on every tap either way.
            if (selectedLabelIds != null && selectedLabelIds.size() > 0) {
                showLoading();
                saveUserLabels();
            } else {
                FxToast.show(getActivity(), getResources().getString(R.string.fx_kucy_label_click_tips));
            }
            if (rightBtnShown) {
                KucyStatistics.onEvent(getActivity(), "fx_kcyapp_labelpage_start_click", "", "");
            }
        }
    }

    public void saveUserLabels() {
        // Sends the current ids. Success goes to handleSaveResult; a failure dismisses the dialog
        // and shows a toast, leaving the page open.
        KucyApi.saveUserLabels(UserLabelRequestFactory.create(selectedLabelIds), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                SaveUserLabelEntity entity = (SaveUserLabelEntity) result;
                handleSaveResult(entity);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                dismissLoading();
                FxToast.show(getActivity(), msg);
            }

            @Override
            public void onNetworkError() {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                dismissLoading();
                FxToast.show(getActivity(), "当前没有网络,请检查网络设置");
            }
        });
    }

    private void dismissLoading() {
        // Cancels only a dialog that is showing, so a second call does nothing.
        if (loadingDialog != null  && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Drops the result if the page is closing. In the first-time mode it posts LabelJumpEvent, the
     * same event the skip button sends, and in the edit mode LabelEditEvent; the page then closes.
     */
    public void handleSaveResult(SaveUserLabelEntity entity) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        dismissLoading();
        if (rightBtnShown) {
            EventBusManager.getInstance().post(new LabelJumpEvent());
        } else {
            EventBusManager.getInstance().post(new LabelEditEvent());
        }
        getActivity().finish();
    }
}
