/*
 * Shows the recently watched list: the activity supplies the title bar and a hidden "clear"
 * button, while a HistoryRecordFragment added under a fixed tag renders the records. The fragment
 * reports back through the listener interface and calls setClearButtonVisible to show or hide the
 * button. Tapping the button, after a click throttle and a confirmation dialog, calls clearRecords
 * on the fragment found by that tag.
 */
package com.zaltatro.fanxing.modul.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;

/**
 * 最近观看界面
 */
@PageInfoAnnotation(id = 659435047)
public class HistoryRecordActivity extends BaseUIActivity implements HistoryRecordContract.HistoryRecordListener
{
    /**
     * Created in initClearButton and placed in the title bar's top-right slot; null before that.
     */
    private TextView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.history_record_activity);
        setTitleBarVisible(true);
        setTitle("最近看过");

        initClearButton();

        HistoryRecordFragment fragment;
        // 首次创建时添加 Fragment，重建时复用已有的
        if (savedInstanceState == null) {
            fragment = new HistoryRecordFragment();
            getSupportFragmentManager().beginTransaction().add(ResourceIds.IdRes.fragment_container, fragment, "HistoryRecordFragment").commit();
            // commit only schedules the transaction, so the arguments are in place before the
            // fragment attaches; a null intent gives an empty bundle.
            fragment.setArguments(getIntent() != null ? getIntent().getExtras() : new Bundle());
        } else {
            // After recreation the framework restores the fragment under the same tag; if it is
            // missing the page closes rather than show an empty container.
            fragment = (HistoryRecordFragment) getSupportFragmentManager().findFragmentByTag("HistoryRecordFragment");
            if (fragment == null) {
                finish();
                return;
            }
        }

        // The listener is set on every creation because a restored fragment is a new instance that
        // does not carry it.
        if (fragment != null)
        {
            //绑定监听
            fragment.setListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void initClearButton()
    {
        clearButton = new TextView(this);
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        clearButton.setTextColor(getResources().getColor(ResourceIds.ColorRes.clear_text));
        clearButton.setPadding(0, 0, 30, 0);
        clearButton.setText("清空");
        clearButton.setOnClickListener(this::onClearClicked);
        setTopRightView(clearButton);
        // Starts hidden; only setClearButtonVisible makes it visible.
        clearButton.setVisibility(View.GONE);
    }

    private void onClearClicked(View v) {
        // ClickThrottle drops rapid repeated taps so a burst of clicks opens one dialog.
        if (!ClickThrottle.canClick()) {
            return;
        }
        showClearConfirmDialog();
    }

    private void showClearConfirmDialog()
    {
        DialogUtils.showConfirmDialog(this, "", "确认清空所有观看记录吗？", "清空", "取消", new DialogCallbacks.DialogClickListener()
        {
            @Override
            public void onOKClick(DialogInterface dialog)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
                // Looked up by tag at click time, so it also finds a fragment restored after
                // recreation.
                HistoryRecordFragment fragment = (HistoryRecordFragment) getSupportFragmentManager().findFragmentByTag("HistoryRecordFragment");
                if (fragment != null)
                {
                    fragment.clearRecords();
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onPageRefresh() {
        super.onPageRefresh();

    }

    @Override
    public void setClearButtonVisible(boolean visible)
    {
        if(clearButton != null)
        {
            // Called by the fragment; does nothing if the button has not been created yet.
            clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
