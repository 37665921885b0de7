/*
 * Picks colours for the current category code in selectedPosition. A horizontal strip shows the
 * category's short "pre" list, and a seven-column bottom dialog shows its "full" list; both lists
 * come from colorData. updateColorSelection switches the category and reloads whichever adapters
 * exist, and a click in either list reports the colour name with the current category to the
 * listener. When AbsStarDataManager reports the new 3D mode and model type 3, both lists use the
 * helper's hair colour names for category 416 and keep their selections in sync. Otherwise,
 * opening the dialog clears both selections. The dialog is built on first use and reused.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.starlight.callback.ItemClickListener;
import com.zaltatro.fanxing.modul.absstar.adapter.ColorAdapter;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarColorListEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;

import java.util.List;

public class AbsStarColorPicker extends MessageFactory implements View.OnClickListener {

    private View rootView;
    private RecyclerView colorRecyclerView;
    private View colorButton;
    /**
     * colorAdapter drives the strip. dialogColorAdapter is created only when the dialog first
     * opens and stays null until then.
     */
    private ColorAdapter colorAdapter, dialogColorAdapter;
    private AbsStarColorListEntity colorData;
    /**
     * -1 matches no category, so getPreColors and getFullColors return null until
     * updateColorSelection sets a real code.
     */
    private int selectedPosition = -1;
    private ColorSelectListener listener;
    private Dialog colorDialog;

    public AbsStarColorPicker(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        rootView = view;
        colorRecyclerView = (RecyclerView) view.findViewById(R.id.fx_abs_star_color_recycleview);
        colorButton = view.findViewById(R.id.fx_abs_star_color_btn);
        rootView.setVisibility(View.VISIBLE);
        colorAdapter = new ColorAdapter();
        colorData = AbsStarColorListEntity.createCorlorData();
        colorAdapter.setClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String data) {
                if (listener != null){
                    // Reports the category current at click time, so a later category switch does
                    // not change what earlier clicks reported.
                    listener.onColorSelected(data, selectedPosition);
                }
                //新3D模型下同步弹窗调色板的选中颜色
                if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3() && dialogColorAdapter != null){
                    dialogColorAdapter.setSelectedColor(data);
                }
            }
        });
        colorRecyclerView.setAdapter(colorAdapter);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        colorButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_abs_star_color_btn) {
            showColorDialog();
        }
    }

    /**
     * The dialog's colour list is chosen from the category at the moment it is built. After that,
     * only updateColorSelection changes it.
     */
    public void showColorDialog(){
        if (colorDialog == null) {
            colorDialog = new Dialog(getContext(), R.style.fa_Fanxing_LiveRoom_Dialog);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fx_abs_star_color_dialog_layout, null);
            RecyclerView dialogRecycler = (RecyclerView) view.findViewById(R.id.fx_abs_star_color_dialog_recyview);
            dialogRecycler.setLayoutManager(new FixGridLayoutManager(getContext(), 7));
            dialogColorAdapter = new ColorAdapter();
            // 416 is the hair colour part
            if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3() && selectedPosition == 416){
                dialogColorAdapter.setColors(AbsStarMaterialHelper.getHairColorNames());
            }else {
                dialogColorAdapter.setColors(getFullColors());
            }
            dialogColorAdapter.setClickListener(new ItemClickListener<String>() {
                @Override
                public void onItemClick(View view, int position, String data) {
                    if (listener != null) {
                        listener.onColorSelected(data, selectedPosition);
                    }
                    if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3() && colorAdapter != null){
                        colorAdapter.setSelectedColor(data);
                    }
                }
            });

            dialogRecycler.setAdapter(dialogColorAdapter);
            colorDialog.setContentView(view);
            colorDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams layoutParams = colorDialog.getWindow().getAttributes();
            // Clears the dim flag so the room behind stays undimmed. The dialog sits at the
            // bottom, full width and 315dp tall.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = DisplayUtils.dip2px(getContext(),315);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // On every open, the dialog either copies the strip's selection (new 3D with model type 3)
        // or clears the selection in both lists.
        if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()){
            if (dialogColorAdapter != null && colorAdapter != null) {
                dialogColorAdapter.setSelectedColor(colorAdapter.getSelectedColor());
            }
        }else {
            if (colorAdapter != null){
                colorAdapter.clearSelectedView();
            }
            if (dialogColorAdapter != null){
                dialogColorAdapter.clearSelectedView();
            }
        }


        colorDialog.show();

    }

    public void setViewVisible(boolean visible){
        if (rootView != null){
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns early when the category is unchanged, so a new colour for the same category is not
     * applied. For example, (416, "a") followed by (416, "b") leaves "a" selected.
     */
    public void updateColorSelection(int category, String selectColor){
        if (selectedPosition == category){
            return;
        }
        // Set before the adapters are refilled because getFullColors and getPreColors read it.
        selectedPosition = category;
        // If the dialog was never opened, this adapter is null and is skipped; the dialog picks up
        // the category when it is first built.
        if (dialogColorAdapter != null){
            if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()
                    && selectedPosition == 416){
                dialogColorAdapter.setColors(AbsStarMaterialHelper.getHairColorNames());
            }else {
                dialogColorAdapter.setColors(getFullColors());
            }
            dialogColorAdapter.clearSelectedView();
            dialogColorAdapter.setSelectedColor(selectColor);
            dialogColorAdapter.notifyDataSetChanged();
        }
        if (colorAdapter != null){
            if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()
                    && selectedPosition == 416){
                colorAdapter.setColors(AbsStarMaterialHelper.getHairColorNames());
            }else {
                // The strip takes the short list while the dialog takes the full one. Outside the
                // 416 hair case in new 3D, both come from the same colorData entry.
                colorAdapter.setColors(getPreColors());
            }
            colorAdapter.clearSelectedView();
            colorAdapter.setSelectedColor(selectColor);
            colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps category codes to colorData entries. An unknown code, including the initial -1, yields
     * null, which is passed straight to setColors.
     */
    private List<String> getPreColors(){
        switch (selectedPosition){
            case 416:
                return colorData.haircolor.pre;
            case 428:
                return colorData.mouthcolor.pre;
            case 424:
                return colorData.eyescolor.pre;
            case 427:
                return colorData.blushcolor.pre;
            case 412:
                return colorData.facecolor.pre;
            case 410:
                return colorData.eyeshadowcolor.pre;
            case 402:
                return colorData.beardcolor.pre;
        }
        return null;
    }

    private List<String> getFullColors(){
        switch (selectedPosition){
            case 416:
                return colorData.haircolor.full;
            case 428:
                return colorData.mouthcolor.full;
            case 424:
                return colorData.eyescolor.full;
            case 427:
                return colorData.blushcolor.full;
            case 412:
                return colorData.facecolor.full;
            case 410:
                return colorData.eyeshadowcolor.full;
            case 402:
                return colorData.beardcolor.full;
        }
        return null;
    }

    public void setListener(ColorSelectListener listener){
        this.listener = listener;
    }

    public interface ColorSelectListener{
        void onColorSelected(String colorName,int category);
    }
}
