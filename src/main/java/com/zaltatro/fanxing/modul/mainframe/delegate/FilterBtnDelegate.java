/*
 * Turns the page's filter types into a list dialog and keeps the chosen sex, new-star and location
 * values in step with LbsStateHelper. attach makes the view open the dialog on click, and
 * setFilterTypes must supply types first or showFilter returns without a dialog. Each tap runs the
 * matching action, saves all three values and recomputes the button's selected state. The listener
 * hears onFilterShow before the dialog opens and onFilterDismiss when it closes.
 * applyDefaultFilter restores the stored sex and new-star values, while reset only sets location
 * back to 0.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.DynamicHost;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.core.location.entity.CityInfo;
import com.zaltatro.fanxing.core.location.entity.ProvinceInfo;
import com.zaltatro.fanxing.modul.mainframe.helper.LbsStateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城等列表页的筛选按钮：点开后按页面给的筛选类型（1 性别，2 新星，3 定位方式）列出选项，
 * 选中后记下并回调页面刷新；有筛选生效时按钮为选中态。
 */
public class FilterBtnDelegate extends MessageFactory {

    public interface Listener {
        void onSexChanged(int sex);

        void onNewStarChanged(boolean isNewStar);

        void onLbsChanged(int selectedLbs, ProvinceInfo provinceInfo, CityInfo cityInfo);

        void onFilterShow();

        void onFilterDismiss();
    }

    private static final int TYPE_SEX = 1;
    private static final int TYPE_NEW_STAR = 2;
    private static final int TYPE_LBS = 3;

    private final Listener listener;
    private final DynamicHost host;
    /**
     * Copied in setFilterTypes, so later changes to the caller's list do not reach here.
     */
    private final List<Integer> filterTypes = new ArrayList<>();
    private View filterBtn;
    private int sex;
    private boolean newStar;
    private int lbsType;

    public FilterBtnDelegate(Activity activity, Listener listener, DynamicHost host) {
        super(activity);
        this.listener = listener;
        this.host = host;
    }

    public void attach(View view) {
        attachView(view);
        filterBtn = view;
        if (filterBtn != null) {
            filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilter();
                }
            });
        }
    }

    public void setFilterTypes(List<Integer> types) {
        filterTypes.clear();
        if (types != null) {
            filterTypes.addAll(types);
        }
    }

    /** 新的定位结果到来：回到按定位筛选 */
    public void reset() {
        lbsType = 0;
        save();
        updateButton();
    }

    public void onTabVisible() {
        updateButton();
    }

    /** 套用上次存下的性别与新星筛选 */
    public void applyDefaultFilter() {
        LbsStateHelper state = LbsStateHelper.getInstance();
        // The listener is told only when the stored value differs, so a stored sex of 0 against a
        // current 0 calls nothing.
        if (filterTypes.contains(TYPE_SEX) && state.getSex() != sex) {
            sex = state.getSex();
            listener.onSexChanged(sex);
        }
        if (filterTypes.contains(TYPE_NEW_STAR) && state.isNewStar() != newStar) {
            newStar = state.isNewStar();
            listener.onNewStarChanged(newStar);
        }
        updateButton();
    }

    private void showFilter() {
        if (activity == null || activity.isFinishing() || filterTypes.isEmpty() || !host.isVisibleToUser()) {
            return;
        }
        // Labels and actions are filled in step, so a tapped index picks its own action: with
        // types 1 and 3 there are four rows, and index 3 is the location row.
        final List<Runnable> actions = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (filterTypes.contains(TYPE_SEX)) {
            String[] names = {"全部性别", "只看男生", "只看女生"};
            for (int i = 0; i < names.length; i++) {
                final int value = i;
                // Index 0 means all, 1 male and 2 female, following the order of names; the
                // current value gets a check mark.
                labels.add((sex == value ? "✓ " : "") + names[i]);
                actions.add(new Runnable() {
                    @Override
                    public void run() {
                        if (sex != value) {
                            sex = value;
                            listener.onSexChanged(value);
                        }
                    }
                });
            }
        }
        if (filterTypes.contains(TYPE_NEW_STAR)) {
            labels.add((newStar ? "✓ " : "") + "只看新星");
            actions.add(new Runnable() {
                @Override
                public void run() {
                    // A toggle, not a set: each tap flips the value and always notifies.
                    newStar = !newStar;
                    listener.onNewStarChanged(newStar);
                }
            });
        }
        if (filterTypes.contains(TYPE_LBS)) {
            labels.add((lbsType == 0 ? "✓ " : "") + "按当前定位");
            actions.add(new Runnable() {
                @Override
                public void run() {
                    lbsType = 0;
                    // Location type 0 is passed with empty province and city objects.
                    listener.onLbsChanged(0, new ProvinceInfo(), new CityInfo());
                }
            });
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Save and button update follow every tap, even one that changed nothing.
                        actions.get(which).run();
                        save();
                        updateButton();
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onFilterDismiss();
            }
        });
        listener.onFilterShow();
        dialog.show();
    }

    private void save() {
        LbsStateHelper.getInstance().save(lbsType, sex, newStar);
    }

    private void updateButton() {
        if (filterBtn != null) {
            // Selected while any filter is off its default; for example, sex 0, newStar false and
            // lbsType 2 still gives selected.
            filterBtn.setSelected(sex != 0 || newStar || lbsType != 0);
        }
    }
}
