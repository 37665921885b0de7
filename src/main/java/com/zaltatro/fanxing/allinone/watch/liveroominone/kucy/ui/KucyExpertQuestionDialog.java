/*
 * Runs a timed quiz in a full-screen dialog. It binds a question list, either the one passed in or
 * one fetched from StudioApi, then shows one question at a time as radio-button options, stores
 * the chosen answer per question id, and submits the stored answers after the last question. A
 * main-thread Handler drives a per-question countdown from AppConfig2.getKucyQuestionSeconds()
 * that moves to the next question on its own at zero. Dismissing the dialog clears the list, the
 * answers and pending ticks, so each show starts fresh, and the submit result is passed on as
 * event 400009.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyExpertAnswerEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyExpertQuestionEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyExpertQuestionListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTestResultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.report.KucyReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomBasePanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 答题弹窗
 */
public class KucyExpertQuestionDialog extends LiveRoomBasePanel implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View rootView;
    private RadioGroup optionGroup;
    private TextView countdownText;
    private TextView progressText;
    private TextView questionTitleText;
    private TextView nextButton;
    private View quitButton;

    /**
     * Option buttons keyed by position, which is also each button's view id and so the RadioGroup
     * checkedId; refreshOptionContents grows or trims this to the current question's option count.
     */
    private SparseArray<RadioButton> optionButtons = new SparseArray<>();
    private KucyExpertQuestionListEntity questionList;
    private KucyExpertQuestionEntity currentQuestion;
    /**
     * 1-based position of the question on screen, which is also the list index of the next
     * question nextQuestion will fetch; 0 after reset.
     */
    private int questionIndex;
    private int countdownSeconds = AppConfig2.getKucyQuestionSeconds();

    /**
     * Question id to chosen answer id; picking again on the same question overwrites the entry,
     * and questions never answered have no entry and are not submitted.
     */
    private HashMap<String, Integer> answerMap = new HashMap<>();

    /**
     * Counts down once per second and reposts itself until the count drops below 1, then advances
     * instead. Example: with 10 seconds configured, the first tick one second after
     * showCurrentQuestion shows 9 and the tenth tick shows 0 and calls nextQuestion. The null
     * check skips ticks before initViews has run.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownText == null) {
                return;
            }
            countdownSeconds--;
            countdownText.setText(countdownSeconds + "");
            if (countdownSeconds < 1) {
                nextQuestion();
            } else {
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * On the main looper so ticks can touch views; removeCallbacksAndMessages(null) cancels every
     * pending tick at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public KucyExpertQuestionDialog(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    /**
     * Views and the dialog are built once, on the first call. A missing inner list triggers a
     * network fetch whose result binds later, after the dialog is already visible. The dismiss
     * listener is set again on each call and clears all quiz state through resetState.
     */
    public void showQuestionList(KucyExpertQuestionListEntity questionList) {
        if (dialog == null) {
            initViews();
            dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (questionList == null || questionList.getQuestionList() == null) {
            loadQuestionList();
        } else {
            bindQuestionList(questionList);
        }

        nextButton.setText("");
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetState();
            }
        });
        KucyReporter.onEvent(KucyReporter.EVENT_EXPERT_QUESTION);
    }

    /**
     * Stores the list, starts at entry 0 with questionIndex 1, builds the option buttons, starts
     * the countdown through showCurrentQuestion, and leaves Next disabled until an option is
     * picked.
     */
    private void bindQuestionList(KucyExpertQuestionListEntity questionList) {
        this.questionList = questionList;
        if (questionList == null || questionList.getQuestionList() == null) {
            return;
        }
        currentQuestion = questionList.getQuestionList().get(0);
        questionIndex = 1;
        renderOptions();
        showCurrentQuestion();
        setNextEnabled(false);
    }

    @Override
    protected View getPanelView() {
        return rootView;
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @Override
    protected boolean isOutsideTouchable() {
        return true;
    }

    @Override
    protected int getPanelType() {
        return 3;
    }

    private void initViews() {
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_kucy_expert_question, null);
            optionGroup = (RadioGroup) rootView.findViewById(R.id.fx_kucy_question_option_group);
            quitButton = rootView.findViewById(R.id.fx_kucy_question_quit_btn);
            countdownText = (TextView) rootView.findViewById(R.id.fx_kucy_question_countdown);
            progressText = (TextView) rootView.findViewById(R.id.fx_kucy_question_progress);
            questionTitleText = (TextView) rootView.findViewById(R.id.fx_kucy_question_title);
            nextButton = (TextView) rootView.findViewById(R.id.fx_kucy_question_next_btn);
            // This class handles option checks and both button clicks itself; see onCheckedChanged
            // and onClick.
            optionGroup.setOnCheckedChangeListener(this);
            nextButton.setOnClickListener(this);
            quitButton.setOnClickListener(this);
        }
    }

    /**
     * Rebuilds every option button for the current question; an option whose content can't be read
     * gets empty text.
     */
    private void renderOptions() {
        optionGroup.removeAllViews();
        KucyExpertQuestionEntity question = currentQuestion;
        if (question == null || question.getOptions() == null || currentQuestion.getOptions().size() < 1) {
            return;
        }
        for (int i = 0; i < currentQuestion.getOptions().size(); i++) {
            RadioButton radioButton = createOptionButton(i);
            String content = "";
            try {
                content = currentQuestion.getOptions().get(i).getContent();
            } catch (NullPointerException e) {
            }
            radioButton.setText(content);
        }
    }

    /**
     * The position is used as the view id so onCheckedChanged can map checkedId straight back to
     * the option; the button is also stored in optionButtons and added with a 15dp top margin.
     */
    private RadioButton createOptionButton(int index) {
        RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.fx_kucy_expert_question_rgbtn, null);
        radioButton.setId(index);
        optionButtons.put(index, radioButton);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayUtils.dip2px(getContext(), 15.0F), 0, 0);
        optionGroup.addView(radioButton, layoutParams);
        return radioButton;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_kucy_question_next_btn) {
            nextQuestion();
        } else if (id == R.id.fx_kucy_question_quit_btn) {
            // Quit does not dismiss here; it dispatches event 400012 for the page to handle.
            dispatchEvent(createEvent(400012));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignores ids with no stored button, including the -1 that RadioGroup reports when
        // clearCheck() empties the selection in showCurrentQuestion.
        if (currentQuestion == null || optionButtons == null || optionButtons.get(checkedId) == null) {
            return;
        }
        if (optionButtons.get(checkedId).isChecked()) {
            // Falls back to the 1-based position when the option's sequence id can't be read; e.g.
            // the third option (checkedId 2) records 3.
            int answerId = checkedId + 1;
            try {
                answerId = currentQuestion.getOptions().get(checkedId).getSequenceIntId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            answerMap.put(currentQuestion.getQuestionId(), answerId);
            setNextEnabled(true);
        }
    }

    /**
     * Runs on dismiss; removing the handler callbacks stops a countdown that would otherwise keep
     * calling nextQuestion for a hidden dialog.
     */
    private void resetState() {
        questionList = null;
        currentQuestion = null;
        questionIndex = 0;
        answerMap.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setBackgroundResource(enabled ? R.drawable.fa_kucy_ok : R.drawable.fa_kucy_ok_dis);
    }

    @Override
    public void onPanelShow() {
        super.onPanelShow();
    }

    @Override
    public void onPanelHide() {

    }

    @Override
    public void dismissPanel() {
        super.dismissPanel();
    }

    /**
     * Cancels any running countdown before starting a new one so two ticking tasks never overlap,
     * then resets the seconds, shows title and 1-based progress, relabels the existing buttons and
     * clears the previous selection.
     */
    private void showCurrentQuestion() {
        handler.removeCallbacksAndMessages(null);
        countdownSeconds = AppConfig2.getKucyQuestionSeconds();
        questionTitleText.setText(currentQuestion.getTitle());
        progressText.setText(String.valueOf(questionIndex));
        refreshOptionContents();
        optionGroup.clearCheck();
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Called by Next and by the countdown at zero, and disables Next until the new question is
     * answered. While questionIndex is below the list size it shows the entry at questionIndex and
     * increments, otherwise it submits. Example with 3 questions: binding sets 1; the first
     * advance shows get(1) and sets 2; the second shows get(2) and sets 3, the last; the third
     * submits.
     */
    private void nextQuestion() {
        setNextEnabled(false);
        if (questionIndex < questionList.getQuestionList().size()) {
            currentQuestion = questionList.getQuestionList().get(questionIndex);
            questionIndex++;
            if (questionIndex == questionList.getQuestionList().size()) {
                //最后
                nextButton.setText("");
            }
            showCurrentQuestion();
        } else {
            //交卷
            submitAnswers();
        }
    }

    /**
     * Reuses buttons by position, creating any missing, then drops buttons beyond the current
     * option count from both the group and optionButtons. Keys are contiguous from 0, so
     * valueAt(i) is button i, and walking downward keeps removeAt positions valid. Example: going
     * from 4 options to 3 relabels buttons 0 to 2 and removes button 3.
     */
    public void refreshOptionContents() {
        if (optionButtons == null || currentQuestion.getOptions() == null) {
            return;
        }
        for (int i = 0; i < currentQuestion.getOptions().size(); i++) {
            RadioButton button = optionButtons.get(i);
            if (button == null) {
                button = createOptionButton(i);
            }
            String content = "";
            try {
                content = currentQuestion.getOptions().get(i).getContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            button.setText(content);
        }
        for (int i = optionButtons.size() - 1; i >= currentQuestion.getOptions().size(); i--) {
            optionGroup.removeView(optionButtons.valueAt(i));
            optionButtons.removeAt(i);
        }
    }

    /**
     * Fetches a fresh list; on success it is bound asynchronously, after the dialog is already
     * showing.
     */
    public void loadQuestionList() {
        StudioApi.getQualificationQuestionList(new ResponseCallback<KucyExpertQuestionListEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleQuestionList((KucyExpertQuestionListEntity) result);
            }

            // Skips binding if the panel was destroyed while the request was in flight.
            public void handleQuestionList(KucyExpertQuestionListEntity result) {
                if (isDestroyed()) {
                    return;
                }
                if (result != null) {
                    bindQuestionList(result);
                } else {
                    FxToast.show(getContext(), "", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isDestroyed()) {
                    return;
                }
                FxToast.show(getContext(), errorMessage, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNetworkError() {
                if (isDestroyed()) {
                    return;
                }
                FxToast.show(getContext(), "", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Stops the countdown first so no tick can call nextQuestion while the request is pending.
     * Each stored answer becomes one KucyExpertAnswerEntity, and the list is sent as JSON with the
     * question list's record id and the room id.
     */
    public void submitAnswers() {
        handler.removeCallbacksAndMessages(null);
        List<KucyExpertAnswerEntity> answerList = new ArrayList<>();
        if (answerMap == null) {
            return;
        }
        // HashMap iteration order is unspecified, so answers are not sent in question order.
        for (String questionId : answerMap.keySet()) {
            answerList.add(new KucyExpertAnswerEntity(questionId, answerMap.get(questionId)));
        }
        StudioApi.answerAllQuestions(questionList.getRecordId(), JsonFieldHelper.toJson(answerList), String.valueOf(LiveRoomConfig.getRoomId()), new ResponseCallback<KucyTestResultEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleResult((KucyTestResultEntity) result);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isDestroyed()) {
                    return;
                }
                FxToast.show(getContext(), TextUtils.isEmpty(errorMessage) ? "" : errorMessage, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNetworkError() {
                if (isDestroyed()) {
                    return;
                }
                FxToast.show(getContext(), "", Toast.LENGTH_SHORT);
            }

            // Dispatches the result entity as event 400009 for the page to act on; this dialog
            // does not dismiss itself here.
            public void handleResult(KucyTestResultEntity result) {
                if (isDestroyed()) {
                    return;
                }
                FxToast.show(getContext(), "", Toast.LENGTH_SHORT);
                dispatchEvent(BaseActivityPresenter.obtainMessage(400009, result));
            }
        });
    }
}
