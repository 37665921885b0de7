/*
 * Screen for composing and publishing a vote. A title, up to four option inputs, a choice-type
 * picker and a time-limit picker feed publishVote, which validates the input and sends it with
 * PublishVoteRequest. Both pickers open VoteSelectActivity for a result and store the returned
 * index, and the type index is pulled back whenever options are removed. On start it also asks
 * LastVoteRequest for the previous closed vote and, if that vote has options, adds a title-bar
 * button that shows its results in a dialog.
 */
package com.zaltatro.fanxing.modul.vote;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.JsonCallback;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.vote.PublishVoteRequest;
import com.zaltatro.fanxing.allinone.watch.vote.VoteDetailEntity;
import com.zaltatro.fanxing.allinone.watch.vote.VoteEnterEntity;
import com.zaltatro.fanxing.allinone.watch.vote.VoteProgressBar;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布页
 */
@PageInfoAnnotation(id = 131844791)
public class VotePublishActivity extends BaseUIActivity implements View.OnClickListener {

    private TextView typeSelectText;
    private TextView timeSelectText;
    private FXInputEditText titleEdit;
    private LinearLayout optionContainer;
    private View addOptionButton;
    /**
     * Built on first use and then reused; the four view fields below belong to its content and are
     * null until then.
     */
    private Dialog lastVoteDialog;
    private ViewGroup lastVoteDialogView;
    private LinearLayout lastVoteProgressLayout;
    private TextView lastVoteTitleText;
    private TextView lastVoteSubtitleText;
    /**
     * Index into typeOptions; it also sets the selection mode and choice count sent on publish.
     */
    private int typeSelectedPosition;
    /**
     * Index into timeOptions and, at the same position, into timeLimitSeconds.
     */
    private int timeSelectedPosition;
    private final String[] typeOptions = {"单选", "多选，最多2项", "多选，最多3项", "多选，最多4项"};
    private final String[] timeOptions = {"3分钟", "10分钟", "30分钟", "不做限制"};
    /**
     * Seconds sent for each timeOptions entry, matched by index; the last entry, 0, pairs with the
     * no-limit label.
     */
    private final int[] timeLimitSeconds = {180, 600, 1800, 0};
    /**
     * Option input rows in on-screen order; its size limits the type choices offered and decides
     * whether the add button shows.
     */
    private List<View> optionViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before loadLastVote, whose callback adds a view to the title bar.
        super.onCreate(savedInstanceState);
        initViews();
        loadLastVote();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_vote_type_select_ly:
                // Offers only as many type choices as there are option rows; with three rows the
                // picker lists the first three entries, from single choice up to three choices.
                int size = optionViews.size();
                String[] typeOptions = new String[size];
                for (int i = 0; i < size; i++) {
                    typeOptions[i] = this.typeOptions[i];
                }
                // Request codes 100 and 101 tell onActivityResult which picker answered.
                openSelectPage(typeOptions, typeSelectedPosition, 100);
                break;
            case R.id.fx_vote_time_select_ly:
                openSelectPage(timeOptions, timeSelectedPosition, 101);
                break;
            case R.id.fx_vote_add_select_ry:
                // The new row's index is the current count, so its hint gets the next number; once
                // there are four rows the add button is hidden, and a delete shows it again.
                addOptionItem(optionContainer, optionViews.size());
                if (optionViews.size() > 3) {
                    addOptionButton.setVisibility(View.GONE);
                }
                break;
            case R.id.fx_vote_btn:
                StatisticsReporter.onEvent(getActivityContext(), FAStatisticsKey.fx_liveroom_vote_click.getKey(),
                        StatisticsReporter.getCommonParams());
                publishVote();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VoteSelectActivity sets RESULT_OK only after a valid tap; leaving it any other way keeps
        // the current selections.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            if (typeSelectText != null) {
                // The returned position indexes typeOptions directly; the picker was given the
                // leading entries of this same array, so positions line up.
                typeSelectedPosition = data.getIntExtra("KEY_VOTE_SELECTED_POSITION", 0);
                typeSelectText.setText(typeOptions[typeSelectedPosition]);
            }
        } else if (requestCode == 101) {
            if (timeSelectText != null) {
                timeSelectedPosition = data.getIntExtra("KEY_VOTE_SELECTED_POSITION", 0);
                timeSelectText.setText(timeOptions[timeSelectedPosition]);
            }
        }
    }

    /**
     * Starts with two option rows, hinted 1 and 2, whose delete buttons are never made visible,
     * then focuses the title input.
     */
    private void initViews() {
        enableTitleBar(true);
        setContentView(R.layout.fx_vote_publish_activity);
        optionContainer = (LinearLayout) findViewById(R.id.fx_vote_select_ly);
        addOptionButton = findViewById(R.id.fx_vote_add_select_ry);
        addOptionItem(optionContainer, 0);
        addOptionItem(optionContainer, 1);
        typeSelectText = (TextView) findViewById(R.id.fx_vote_type_select_tv);
        timeSelectText = (TextView) findViewById(R.id.fx_vote_time_select_tv);
        titleEdit = (FXInputEditText) findViewById(R.id.fx_vote_title_edt);
        titleEdit.getEditText().requestFocus();
        titleEdit.getEditText().requestFocusFromTouch();

        findViewById(R.id.fx_vote_type_select_ly).setOnClickListener(this);
        findViewById(R.id.fx_vote_time_select_ly).setOnClickListener(this);
        addOptionButton.setOnClickListener(this);
        findViewById(R.id.fx_vote_btn).setOnClickListener(this);
    }

    /**
     * Failures and network errors are ignored; the button appears only when the response parses to
     * a vote with at least one option and the activity is not finishing.
     */
    private void loadLastVote() {
        new LastVoteRequest(this).requestLastVote(true, UserSession.getKugouId(), new NetworkCallback() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The wrapper in LastVoteRequest hands over the parsed VoteDetailEntity, which is
                // cast back here.
                VoteDetailEntity data = (VoteDetailEntity) response;
                if (isFinishing()) {
                    return;
                }
                if (data == null || data.options == null || data.options.isEmpty()) {
                    return;
                }
                showLastVoteButton(data);
            }

            @Override
            public void onFail(Integer code, String message) {

            }
        });
    }

    /**
     * Places a text button in the title bar's right slot; taps are rate-limited by ClickThrottle,
     * and each accepted tap reports a statistics event before opening the dialog for this same
     * data.
     */
    private void showLastVoteButton(final VoteDetailEntity data) {
        TextView lastVoteButton = new TextView(this);
        lastVoteButton.setTextColor(getResources().getColor(R.color.fa_c_666666));
        lastVoteButton.setPadding(0, 0, DisplayUtils.dip2px(this, 15.0F), 0);
        lastVoteButton.setTextSize(16);
        lastVoteButton.setText("上次投票");
        lastVoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                StatisticsReporter.onEvent(getActivityContext(), FAStatisticsKey.fx_liveroom_vote_last_click.getKey(),
                        StatisticsReporter.getCommonParams());
                showLastVoteDialog(data);
            }
        });
        setTopRightView(lastVoteButton);
    }

    private void showLastVoteDialog(VoteDetailEntity data) {
        // The dialog and its views are built on the first show only, so the subtitle reflects the
        // data of that first call; later calls just refill the title and result rows.
        if (lastVoteDialog == null) {
            lastVoteDialogView = (ViewGroup) View.inflate(getActivityContext(), R.layout.fx_song_vote_dialog, null);
            lastVoteProgressLayout = (LinearLayout) lastVoteDialogView.findViewById(R.id.fa_vote_progress_layout);
            lastVoteTitleText = (TextView) lastVoteDialogView.findViewById(R.id.fa_vote_title_tv);
            lastVoteSubtitleText = (TextView) lastVoteDialogView.findViewById(R.id.fa_vote_titleps_tv);
            lastVoteDialogView.findViewById(R.id.fa_close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastVoteDialog != null) {
                        lastVoteDialog.dismiss();
                    }
                }
            });
            // The limit line shows only for a multi-choice count that fits the options: checkedNum
            // 3 with 4 options shows it, while 1, or 5 with 4 options, hides it.
            if (data.checkedNum < 2 || data.checkedNum > data.options.size()) {
                lastVoteSubtitleText.setVisibility(View.GONE);
            } else {
                lastVoteSubtitleText.setVisibility(View.VISIBLE);
                lastVoteSubtitleText.setText("最多可选" + data.checkedNum + "项");
            }
            lastVoteDialog = DialogUtil.createDialog(getActivityContext(), lastVoteDialogView, DisplayUtils.dip2px(getActivityContext(), 275.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, true, R.style.Fanxing_LiveRoom_Dialog);
        }
        // Rows are rebuilt on every open, and show is skipped when the dialog is already up.
        fillLastVoteDialog(data);
        if (!lastVoteDialog.isShowing()) {
            lastVoteDialog.show();
        }
    }

    private void fillLastVoteDialog(VoteDetailEntity data) {
        lastVoteTitleText.setText(data.subject);
        // Clearing first stops rows piling up across repeated opens.
        lastVoteProgressLayout.removeAllViews();
        for (int i = 0; i < data.options.size(); i++) {
            addVoteProgressItem(lastVoteProgressLayout, data.options.get(i), data.voteTotal);
        }
    }

    /**
     * voteCount is the vote total; the bar gets this option's share, e.g. 30 of 120 votes gives
     * 0.25, and a zero total gives 0 instead of dividing by zero.
     */
    private void addVoteProgressItem(ViewGroup parent, VoteEnterEntity.Options option, long voteCount) {
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.fa_vote_progress_item, parent, false);
        TextView voteNumText = (TextView) view.findViewById(R.id.fa_song_vote_tv);
        voteNumText.setText(option.voteCount + "票");
        VoteProgressBar progressBar = (VoteProgressBar) view.findViewById(R.id.fa_vote_progress_vpb);
        CheckBox optionContentText = (CheckBox) view.findViewById(R.id.fa_song_name_cb);
        optionContentText.setText(option.optionContent);
        if (voteCount > 0) {
            progressBar.setProgress((double) option.voteCount / (double) voteCount);
        } else {
            progressBar.setProgress(0.0);
        }
        parent.addView(view);
    }

    /**
     * Passes the list and current index under the same extra keys VoteSelectActivity reads, and
     * starts it for a result under the given request code.
     */
    private void openSelectPage(String[] lst, int selectedIndex, int requestCode) {
        Intent intent = new Intent(this, VoteSelectActivity.class);
        ArrayList<String> strArr = new ArrayList<>();
        strArr.addAll(Arrays.asList(lst));
        intent.putExtra("KEY_VOTE_SELECTED_POSITION", selectedIndex);
        intent.putStringArrayListExtra("KEY_VOTE_SELECT_LIST", strArr);
        VotePublishActivity.this.startActivityForResult(intent, requestCode);
    }

    /**
     * index only sets the hint number and whether the delete button is made visible (indices above
     * 1); the row is appended to both the container and optionViews, which must stay in step.
     */
    private void addOptionItem(final ViewGroup parentView, int index) {
        final View itemView = LayoutInflater.from(this).inflate(R.layout.fx_vote_select_item, parentView, false);
        FXInputEditText editText = (FXInputEditText) itemView.findViewById(R.id.fx_vote_select_edt);
        editText.setHintText("选项" + (index + 1));
        View delButton = itemView.findViewById(R.id.fx_select_delete_iv);
        if (index > 1) {
            delButton.setVisibility(View.VISIBLE);
        }
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentView.removeView(itemView);
                optionViews.remove(itemView);
                // Keeps the type index within the remaining count, e.g. four rows with type 3
                // selected become type 2 after a delete, and the label follows.
                if (typeSelectedPosition > optionViews.size() - 1) {
                    typeSelectedPosition = optionViews.size() - 1;
                    if (typeSelectText != null) {
                        typeSelectText.setText(typeOptions[typeSelectedPosition]);
                    }
                }
                if (optionViews.size() < 4) {
                    addOptionButton.setVisibility(View.VISIBLE);
                }
                // Hints from the third row onward are renumbered to their new positions; the first
                // two rows are left as they are.
                for (int i = 2; i < optionViews.size(); i++) {
                    FXInputEditText editText = (FXInputEditText) optionViews.get(i).findViewById(R.id.fx_vote_select_edt);
                    editText.setHintText("选项" + (i + 1));
                }
            }
        });
        parentView.addView(itemView);
        optionViews.add(itemView);
    }

    /**
     * Empty option inputs are dropped, so the sent list can be shorter than the rows on screen; a
     * title and at least one filled option are required.
     */
    private void publishVote() {
        List<String> voteOptions = new ArrayList<>();
        int index = 0;
        for (int i = index; i < optionViews.size(); i++) {
            String inputStr = ((FXInputEditText) optionViews.get(i).findViewById(R.id.fx_vote_select_edt)).getInputText();
            if (!TextUtils.isEmpty(inputStr)) {
                voteOptions.add(inputStr);
            }
        }
        if (TextUtils.isEmpty(titleEdit.getInputText()) || voteOptions.isEmpty()) {
            FxToast.show(getActivityContext(), "投票信息未填写完整，无法发布投票");
            return;
        }
        // Title length is measured with FXInputEditText.calculateLength and must reach 4.0 before
        // anything is sent.
        if (FXInputEditText.calculateLength(titleEdit.getInputText()) < 4.0) {
            FxToast.show(getActivityContext(), "投票主题不得少于2个中文字符");
            return;
        }
        PublishVoteRequest requestPublish = new PublishVoteRequest(getActivityContext());
        // The choice count sent is 1 plus the type index and the mode is 2 for any multi-choice
        // type, else 1, e.g. type index 2 sends mode 2 and count 3; the time limit comes from
        // timeLimitSeconds at the time index.
        requestPublish.publish(UserSession.getKugouId(), titleEdit.getInputText().toString(), voteOptions, 2,
                typeSelectedPosition > 0 ? 2 : 1, 1 + typeSelectedPosition, timeLimitSeconds[timeSelectedPosition],
                new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (isFinishing()) {
                            return;
                        }
                        // Success needs a positive voteId in the response; then a
                        // VotePublishedEvent is posted, a statistics event sent and the screen
                        // closed. A null body shows nothing.
                        if (json != null) {
                            long voteId = json.optLong("voteId", 0);
                            if (voteId > 0) {
                                FxToast.show(getActivityContext(), "发布成功");
                                EventBus2.getDefault().post(new VotePublishedEvent());
                                StatisticsReporter.onEvent(getActivityContext(), FAStatisticsKey.fx_liveroom_vote_successs.getKey(),
                                        StatisticsReporter.getCommonParams());
                                finish();
                            } else {
                                FxToast.show(getActivityContext(), "发布失败，请重试");
                            }
                        }
                    }

                    @Override
                    public void onFail(Integer errCode, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        // The server message is shown only when it is not empty.
                        if (!TextUtils.isEmpty(msg)) {
                            FxToast.show(getActivityContext(), msg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (isFinishing()) {
                            return;
                        }
                        FxToast.show(getActivityContext(), R.string.fa_common_user_modul_no_network);
                    }
                });
    }
}
