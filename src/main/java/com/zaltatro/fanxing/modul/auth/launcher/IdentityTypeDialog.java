/*
 * Builds a bottom-anchored wheel picker for identity types that it fetches from the network. The
 * constructor starts the request at once. On success the list is stored and handed to the
 * listener's loaded callback, and show() does nothing until that list is in place. Each show()
 * inflates a new content view and routes the wheel's change and scroll-finish events to one method
 * that moves the adapter's highlighted index. The confirm button reports the entry at the wheel's
 * current position and then dismisses. A failed load only shows a toast and leaves the list unset.
 */
package com.zaltatro.fanxing.modul.auth.launcher;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.wheel.OnWheelChangedListener;
import com.zaltatro.fanxing.allinone.common.widget.wheel.OnWheelScrollListener;
import com.zaltatro.fanxing.allinone.common.widget.wheel.WheelView;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.core.protocol.auth.IdentityTypeProtocol;
import com.zaltatro.fanxing.modul.auth.adapter.IdentityTypeWheelAdapter;
import com.zaltatro.fanxing.modul.auth.entity.IdentityTypeEntity;

import java.util.List;

public class IdentityTypeDialog {

    private Context context;
    private Dialog dialog;
    /**
     * Number of rows the wheel draws at once; it is applied to each freshly inflated wheel in
     * show().
     */
    private final int visibleItemCount = 5;

    private IdentityTypeWheelAdapter identityAdapter;

    private OnIdentityTypeListener listener;

    /**
     * Stays null until a non-null list arrives in onSuccess; show() treats null as not loaded yet.
     * The same list backs the adapter and the confirm lookup, so wheel positions index straight
     * into it.
     */
    private List<IdentityTypeEntity> identityTypes;

    public IdentityTypeDialog(Context context, OnIdentityTypeListener listener) {
        this.context = context;
        this.listener = listener;
        // The request starts during construction, so onIdentityTypesLoaded reaches the listener
        // through the callback once the response arrives, not from the constructor itself.
        loadIdentityTypes();
    }

    public void show() {
        // Calling show() before the load has succeeded is a silent no-op; callers should wait for
        // onIdentityTypesLoaded.
        if (identityTypes == null)
            return;

        // The Dialog is created once and reused, but its content is replaced on every call by
        // setContentView below, so listeners from an earlier show() are not kept.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Fanxing_Custom_Dialog);
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.fx_common_wheel_dialog, null);
        ((TextView) contentView.findViewById(R.id.common_dialog_title_text)).setText("");
        final WheelView wheel = (WheelView) contentView.findViewById(R.id.common_dialog_wheel);
        wheel.setVisibleItems(visibleItemCount);

        // Both this listener and the scroll-finish listener call onWheelChanged, so the highlight
        // follows each step and is refreshed again once a fling settles.
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView view, int oldValue, int newValue) {
                onWheelChanged(view);
            }
        });

        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                onWheelChanged(wheelView);
            }
        });

        identityAdapter = new IdentityTypeWheelAdapter(context);
        identityAdapter.setData(identityTypes);
        wheel.setViewAdapter(identityAdapter);

        // The wheel starts on item 2, the third entry; confirming without scrolling reports
        // identityTypes.get(2).
        wheel.setCurrentItem(2);
        wheel.invalidateWheel(false);

        contentView.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time, so it reflects the last scroll, and it
                    // indexes identityTypes because that same list was given to the adapter.
                    int pos = wheel.getCurrentItem();
                    listener.onIdentityTypeSelected(identityTypes.get(pos));
                }

                // Dismissal happens whether or not a listener is set.
                dialog.dismiss();
            }
        });

        contentView.findViewById(android.R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width combined with bottom gravity makes the dialog span the screen as a
        // sheet at the bottom edge.
        lp.width = DisplayUtils.getScreenWidth(context);
        dialogWindow.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();

    }

    /**
     * Maps the wheel position through the adapter's getItemIndex, stores that as the selected
     * index, then redraws the wheel so the new highlight is shown.
     */
    private void onWheelChanged(WheelView wheelView) {
        IdentityTypeWheelAdapter adapter = (IdentityTypeWheelAdapter) wheelView.getViewAdapter();
        int newPos = wheelView.getCurrentItem();
        adapter.setSelectedIndex(adapter.getItemIndex(newPos));
        wheelView.invalidateWheel(false);
    }

    private void loadIdentityTypes() {
        IdentityTypeProtocol updateTask = new IdentityTypeProtocol(context);
        updateTask.request(new ListResponseCallback<IdentityTypeEntity>() {
            @Override
            public void onNetworkError() {
                // A network error reuses onFail with a null code, so the toast rule lives in one
                // place.
                onFail(null, context.getString(R.string.fa_common_no_network));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // An empty or null message produces no toast, so that failure is silent.
                if (!TextUtils.isEmpty(errorMessage))
                    FxToast.show(context, errorMessage);
            }

            @Override
            public void onSuccess(List<IdentityTypeEntity> typeEntities) {
                // A null result leaves identityTypes as it was and skips the listener, so after a
                // first failed load show() stays a no-op.
                if (typeEntities == null)
                    return;

                identityTypes = typeEntities;

                if (listener != null)
                    listener.onIdentityTypesLoaded(identityTypes);
            }
        });
    }

    /**
     * Callback pair: one fires after a successful load, the other when the user confirms a choice
     * in the wheel.
     */
    public interface OnIdentityTypeListener {
        void onIdentityTypesLoaded(List<IdentityTypeEntity> typeEntities);

        void onIdentityTypeSelected(IdentityTypeEntity typeEntity);
    }
}
