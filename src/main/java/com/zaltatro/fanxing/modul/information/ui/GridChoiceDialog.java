/*
 * Shows a bottom-anchored dialog with a grid holding one item per entry of the choice_names array,
 * each tagged with the integer at the same index of choice_values. show() builds the content view
 * and the Dialog on first use and reuses both afterwards, highlighting the item whose tag equals
 * the requested value. A click clears the previous highlight, marks the clicked item, reports its
 * tag to the OnItemSelectedListener and in most cases dismisses. Showing and dismissing are
 * broadcast on the default EventBus. The object also subscribes to that bus, so CloseDialogEvent
 * and WindowAlphaEvent posts can close it or make it transparent.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.modul.information.event.CloseDialogEvent;
import com.zaltatro.fanxing.modul.information.event.DialogVisibilityEvent;
import com.zaltatro.fanxing.modul.information.event.WindowAlphaEvent;
import com.zaltatro.fanxing.res.ResourceIds;

import de.greenrobot.event.EventBus;

public class GridChoiceDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    public interface OnItemSelectedListener {
        void onItemSelected(int value);
    }

    private Activity activity;
    private Dialog dialog;
    private View contentView;
    private GridLayout gridLayout;
    /**
     * Item currently highlighted; it is cleared on the next click before the new item is marked.
     */
    private View selectedView = null;
    /**
     * Last value chosen or shown. show() compares against it to skip a redundant highlight
     * refresh.
     */
    private int selectedValue = 0;
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Tags -1 and -2 are reported but never highlighted, so after such a click no item stays
     * selected. Tag -2 also leaves the dialog open. For example, tag 5 highlights its item,
     * reports 5 and dismisses, while -2 only reports -2.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedView != null) {
                // 取消之前选中的
                selectedView.setSelected(false);
                selectedView = null;
            }

            int tag = (Integer) v.getTag();
            if (tag != -1 && tag != -2) {
                // 改变选中状态
                v.setSelected(true);
                selectedView = v;
            }
            selectedValue = tag;
            // The listener runs before dismiss(), so it sees the value before the dismiss events
            // are posted.
            notifySelected(selectedValue);
            // 值为 -2 时保持对话框显示
            if (tag != -2) {
                dismiss();
            }
        }
    };

    /**
     * Reset to true on every show. dismiss() sets it to false, so it is still true at onDismiss
     * only when the dialog closed some other way, such as an outside touch or the back key.
     */
    private boolean userDismissed = true;

    public GridChoiceDialog(Activity activity) {
        this.activity = activity;
        // Registering here means the onEventMainThread handlers receive events from construction
        // on, even before the first show().
        EventBus.getDefault().register(this);
    }

    /**
     * 创建内容View
     */
    private void buildContent() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(ResourceIds.LayoutIds.grid_choice_dialog, null);
        // 关闭按钮设置点击事件
        contentView.findViewById(ResourceIds.IdRes.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 读取资源
        Resources resources = activity.getResources();
        int[] values = resources.getIntArray(ResourceIds.ArrayIds.choice_values);
        String[] names = resources.getStringArray(ResourceIds.ArrayIds.choice_names);

        gridLayout = (GridLayout) contentView.findViewById(ResourceIds.IdRes.grid_layout);
        // values is indexed by the length of names, so it must have at least as many entries as
        // names.
        for (int i = 0; i < names.length; i++) {
            View item = inflater.inflate(ResourceIds.LayoutIds.grid_choice_item, null);
            TextView text = (TextView) item.findViewById(ResourceIds.IdRes.item_text);
            text.setText(names[i]);
            item.setTag(values[i]);
            item.setOnClickListener(itemClickListener);
            gridLayout.addView(item);
        }

        // The grid's size is only known after layout, so the children are resized just before the
        // first draw. The listener removes itself, so this happens once.
        gridLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                gridLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                // Cells divide the grid into 4 columns and 3 rows. For example, a 1080×600 grid
                // gives 270×200 cells.
                int w = gridLayout.getWidth() / 4;
                int h = gridLayout.getHeight() / 3;

                for (int i = 0; i < gridLayout.getChildCount(); i++) {
                    View v = gridLayout.getChildAt(i);
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    lp.width = w;
                    lp.height = h;
                    v.setLayoutParams(lp);
                }

                // Returning false cancels this draw pass, so the next pass draws the children at
                // their new size.
                return false;
            }
        });
    }

    /**
     * width and height only take effect on the first call, because the window attributes are set
     * only when the Dialog is created.
     */
    public void show(int selectedValue, int width, int height) {
        boolean freshContent = contentView == null;
        if (freshContent) {
            buildContent();
        }

        if (dialog == null) {
            dialog = new Dialog(activity, ResourceIds.StyleIds.bottom_dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.setOnShowListener(this);
            dialog.setOnDismissListener(this);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = width;
            lp.height = height;
            // Clears FLAG_DIM_BEHIND so the content behind the dialog stays undimmed.
            lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }

        // 更新选中状态
        if (freshContent || selectedValue != this.selectedValue) {
            this.selectedValue = selectedValue;
            updateSelection();
        }

        dialog.show();
    }

    /**
     * 更新选择状态
     */
    private void updateSelection() {
        if (gridLayout == null) return;

        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            View item = gridLayout.getChildAt(i);
            // Unboxes each tag, so every child must carry an Integer tag, which buildContent sets
            // on each one.
            if ((Integer) item.getTag() == selectedValue) {
                item.setSelected(true);
                selectedView = item;
            } else {
                item.setSelected(false);
            }
        }
    }

    /**
     * 对话框显示/隐藏事件接口
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // Resets the flag so a new showing counts as user-closed until dismiss() says otherwise.
        userDismissed = true;
        EventBus.getDefault().post(new DialogVisibilityEvent(true));
    }

    /**
     * Posts CloseDialogEvent before the hidden DialogVisibilityEvent. Its flag is false when
     * dismiss() closed the dialog and true otherwise.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // 通知对话框是否由用户自行关闭
        EventBus.getDefault().post(new CloseDialogEvent(userDismissed));
        EventBus.getDefault().post(new DialogVisibilityEvent(false));
    }

    public void dismiss() {
        if (dialog != null) {
            // Marks the close as programmatic before dismissing, so onDismiss reports false.
            userDismissed = false;
            dialog.dismiss();
        }
    }

    /**
     * 关闭页面事件
     */
    public void onEventMainThread(CloseDialogEvent event) {
        if (event == null) return;
        // Any CloseDialogEvent with userDismissed true closes this dialog if it is showing,
        // including events posted by other instances. Events with false are ignored.
        if (event.userDismissed) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void onEventMainThread(WindowAlphaEvent event) {
        if (event == null) return;
        if (dialog != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Alpha 0 makes the window invisible while the dialog stays showing. Alpha 1 restores
            // it.
            if (event.transparent) lp.alpha = 0;
            else lp.alpha = 1;
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * 回调
     */
    private void notifySelected(int values) {
        if (this.itemSelectedListener != null) {
            this.itemSelectedListener.onItemSelected(values);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }
}
