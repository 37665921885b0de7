/*
 * Shows a feedback dialog for one category row and sends the user's choice to the listener. The
 * choices are dislike the anchor, dislike the category, or cancel. show stores the row's item and
 * position; onClick later reads them, so show must run before any click. A logged-out user is sent
 * to login instead of the listener, and every choice closes the dialog.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.livehall.listener.CategoryActionListener;

public class CategoryDislikeDialog extends GuideDialogBase {
    private CategoryActionListener listener;
    /**
     * Set by show and read by onClick, so each click reports the row that opened the dialog most
     * recently.
     */
    private CategoryAnchorItem categoryItem;
    private int position;

    public CategoryDislikeDialog(Activity context, CategoryActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View createView() {
        // The view is inflated once and reused; the text fields and rootView are inherited from
        // the base class.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_home_classfiy_dialog, null);
            starText = (TextView) rootView.findViewById(R.id.fx_home_star_tv);
            classifyText = (TextView) rootView.findViewById(R.id.fx_home_classfiy_tv);
            cancelText = (TextView) rootView.findViewById(R.id.fx_home_cancel_tv);
            cancelText.setOnClickListener(this);
            classifyText.setOnClickListener(this);
            starText.setOnClickListener(this);
        }
        return rootView;
    }

    public void show(CategoryAnchorItem categoryItem, int position) {
        if (dialog == null) {
            // The dialog window is built only on the first show; later shows reuse it and only
            // refresh the text and the stored row.
            initDialogLayout(-1, -2, true);
        }
        this.position = position;
        this.categoryItem = categoryItem;
        String classifyText = getContext().getResources().getText(R.string.fx_main_classfiy_dislike).toString();
        // The localized template gets the category name filled in, so the option names the
        // category being disliked.
        this.classifyText.setText(String.format(classifyText, categoryItem.getCategory().getName()));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_home_cancel_tv:// 取消
                // The second event argument encodes the choice: "0" cancel, "1" anchor, "2"
                // category, "3" login required.
                StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click","0");
                dismiss();
                break;
            case R.id.fx_home_classfiy_tv:// 分类
                // Only logged-in users reach the listener; others are sent to login and the
                // feedback is dropped.
                if (UserSession.isLogin()) {
                    if (listener != null) {
                        listener.onCategoryDislike(categoryItem, position);
                    }
                    // Reads categoryItem set by show, so a click before any show would fail here.
                    StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click","2",String.valueOf(categoryItem.getCategory().getCid()));
                } else {
                    AppContext.login(getContext(), 0);
                    StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click","3");
                }
                dismiss();
                break;
            case R.id.fx_home_star_tv:// 主播
                if (UserSession.isLogin()) {
                    if (listener != null) {
                        listener.onStarDislike(categoryItem, position);
                    }
                    StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click","1",String.valueOf(categoryItem.getKugouId()));
                } else {
                    AppContext.login(getContext(), 0);
                    StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click","3");
                }
                dismiss();
                break;
        }
    }
}
