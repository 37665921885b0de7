/*
 * Builds one dialog per instance, with a tag field and two linked spinners, and fills the region
 * spinner from the classification list fetched from the server. Picking a region refills the
 * category spinner from that region's classifyList. Both spinners start with an added 全部 entry, so
 * spinner position p maps to list index p - 1. Confirm sends the trimmed tag and the chosen ids to
 * the listener from the latest show call. release dismisses the dialog but keeps it for a later
 * show.
 */
package com.zaltatro.fanxing.core.module.rolechat.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotClassifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选剧本：按标签文字、区域（风格）和区域下的类别筛选；“重置”清除筛选。区域 id 与类别 id 为 0
 * 表示不限。
 */
public class KucyScriptFilterDialog {

    /**
     * Each method matches one button; styleId and soundId carry the chosen region id and category
     * id, each 0 when 全部 is chosen.
     */
    public interface OnScriptFilterListener {
        void onFilterConfirm(String tag, int styleId, int soundId);

        void onFilterReset();
    }

    private final Activity activity;
    /**
     * Regions as returned by the server; the spinner lists them one place down behind 全部, so index
     * i here is spinner position i + 1.
     */
    private final List<KucyPlotClassifyEntity> regions = new ArrayList<>();
    private OnScriptFilterListener listener;
    private Dialog dialog;
    private EditText tagEdit;
    private Spinner regionSpinner;
    private Spinner classifySpinner;

    public KucyScriptFilterDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The listener is replaced on every call, but the dialog is built and the regions fetched only
     * the first time; later calls show the same dialog with the user's earlier choices still in
     * it.
     */
    public void show(OnScriptFilterListener listener) {
        this.listener = listener;
        if (dialog == null) {
            build();
            loadRegions();
        }
        // When the activity is finishing, the dialog is still built and the fetch started, but the
        // dialog is not shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener = null;
    }

    private void build() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        tagEdit = new EditText(activity);
        tagEdit.setSingleLine();
        tagEdit.setHint("标签");
        content.addView(tagEdit);
        regionSpinner = new Spinner(activity);
        content.addView(regionSpinner);
        classifySpinner = new Spinner(activity);
        content.addView(classifySpinner);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showClassifies(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                showClassifies(0);
            }
        });
        // Runs before any region has loaded, so at first each spinner offers only 全部.
        showRegions();
        dialog = new AlertDialog.Builder(activity)
                .setTitle("筛选")
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onFilterConfirm(tagEdit.getText().toString().trim(), selectedRegionId(),
                                    selectedClassifyId());
                        }
                    }
                })
                .setNegativeButton("重置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // If the region was not already at 0, the selection listener then refills
                        // the categories with only 全部.
                        tagEdit.setText(null);
                        regionSpinner.setSelection(0);
                        if (listener != null) {
                            listener.onFilterReset();
                        }
                    }
                })
                .create();
    }

    private void loadRegions() {
        KucyApi.getPlotClassifyList(new ApiCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result) {
                // A later response replaces the list rather than adding to it; a null result
                // leaves it empty, so the spinners offer only 全部.
                regions.clear();
                if (result != null) {
                    regions.addAll((List<KucyPlotClassifyEntity>) result);
                }
                showRegions();
            }
        });
    }

    private void showRegions() {
        List<String> names = new ArrayList<>();
        names.add("全部");
        for (KucyPlotClassifyEntity region : regions) {
            names.add(region.regionName);
        }
        // A new adapter resets the selection, so regions that arrive after the user picked one put
        // the choice back to 全部.
        regionSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        showClassifies(0);
    }

    /** Position 0 of the region spinner is "全部": no classification to choose then. */
    private void showClassifies(int regionPosition) {
        List<String> names = new ArrayList<>();
        names.add("全部");
        // Example: position 2 reads regions.get(1), the second region from the server.
        if (regionPosition > 0) {
            for (KucyPlotClassifyEntity.KucyClassifyEntity classify : regions.get(regionPosition - 1).classifyList) {
                names.add(classify.classifyName);
            }
        }
        classifySpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private int selectedRegionId() {
        int position = regionSpinner.getSelectedItemPosition();
        return position > 0 ? regions.get(position - 1).regionId : 0;
    }

    private int selectedClassifyId() {
        int region = regionSpinner.getSelectedItemPosition();
        int position = classifySpinner.getSelectedItemPosition();
        // With region 全部 the category list holds only 全部, so 0 comes back either way; otherwise
        // position 3 reads classifyList.get(2) of the chosen region.
        if (region <= 0 || position <= 0) {
            return 0;
        }
        return regions.get(region - 1).classifyList.get(position - 1).classifyId;
    }
}
