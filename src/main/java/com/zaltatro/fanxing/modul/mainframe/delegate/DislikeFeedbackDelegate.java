/*
 * Shows a bottom dialog on the home recommendation list where the user says they are not
 * interested in either a streamer or a category. show() builds the dialog the first time it is
 * called and remembers which room and list position it was opened for. onClick then reports the
 * choice to the adapter's listener, or starts login for logged-out users. Every choice logs a
 * feedback statistic and closes the dialog.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.analytics.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;

/**
 * 首页推荐不感兴趣反馈弹窗
 */

public class DislikeFeedbackDelegate extends GuideDialogBase
{
    /**
     * May be null; clicks then skip the callback but still log and dismiss.
     */
    private HomeListAdapter.ItemActionListener listener;
    private HomeRoom room;
    private int position;

    public DislikeFeedbackDelegate(Activity activity, HomeListAdapter.ItemActionListener listener)
    {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected View createView()
    {
        // The layout is inflated once, and all three options route to this class's onClick.
        if (rootView == null)
        {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fx_home_classfiy_dialog, null);
            starText = (TextView) rootView.findViewById(R.id.fx_home_star_tv);
            classifyText = (TextView) rootView.findViewById(R.id.fx_home_classfiy_tv);
            cancelText = (TextView) rootView.findViewById(R.id.fx_home_cancel_tv);

            cancelText.setOnClickListener(this);
            classifyText.setOnClickListener(this);
            starText.setOnClickListener(this);
        }
        return rootView;
    }

    public void show(HomeRoom room, int position)
    {
        // The dialog is built on first use at full width and content height; later calls reuse it.
        if (dialog == null)
        {
            initDialogLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Kept so that onClick can report which item the feedback was for.
        this.position = position;
        this.room = room;

        // Fills the category option with the room's category name; createView must have set
        // classifyText before this line.
        classifyText.setText(String.format(getActivity().getResources().getText(R.string.fx_main_classfiy_dislike).toString(), room.getCategory().getName()));

        dialog.show();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fx_home_cancel_tv:// 取消
                // Event code "0" means cancelled; "1" streamer, "2" category, "3" login required.
                StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click", "0");
                dismiss();
                break;
            case R.id.fx_home_classfiy_tv:// 分类不感兴趣
                // Only logged-in users can submit feedback; others are sent to login, and nothing
                // is reported.
                if (UserSession.isLogin())
                {
                    if (listener != null)
                        listener.onNegativeReportClick(room, position);

                    // The category id is logged alongside the choice.
                    StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click", "2", String.valueOf(room.getCategory().getCid()));
                }
                else
                {
                    AppContext.startLogin(getActivity(), 0);
                    StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click", "3");
                }
                dismiss();
                break;
            case R.id.fx_home_star_tv:// 主播不感兴趣
                if (UserSession.isLogin())
                {
                    if (listener != null)
                        listener.onRoomSelected(room, position);

                    // The streamer's id is logged alongside the choice.
                    StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click", "1", String.valueOf(room.getKugouId()));
                }
                else
                {
                    AppContext.startLogin(getActivity(), 0);
                    StatisticsTracker.onEvent("fx_recommendtab_label_list_feedback_click", "3");
                }
                dismiss();
                break;
        }
    }
}
