/*
 * Screen for writing a topic's title and introduction and saving it, either as a new topic or as
 * an edit of one passed in the launching intent. onCreate reads the extras first, then initViews
 * wires the views, the trimmed-length counters and the keyboard handling. The submit button runs
 * submit, which checks both fields before requestSave sends them through TopicSaveProtocol. On
 * success the topic is handed back to the caller with RESULT_OK and the screen finishes; on
 * failure a toast is shown and the form stays open. One lazily created loading dialog covers the
 * request and is dismissed in every callback and in onDestroy.
 */
package com.zaltatro.shortvideo.topic.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.ToastUtils;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.shortvideo.entity.TopicEntity;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideo.common.utils.LoadingDialogUtils;
import com.zaltatro.shortvideo.topic.protocol.TopicSaveProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.InterceptLayout;

import org.json.JSONObject;

@PageInfoAnnotation(id = 395028473)
public class CreateTopicActivity extends BaseUIActivity implements View.OnClickListener {
    private EditText contentEdit;
    private TextView contentCountText;
    private int from;
    /**
     * Null until the first showLoading call, then reused for later requests.
     */
    private Dialog loadingDialog;
    private Button submitButton;
    /**
     * Topic being edited, read from key_topic_entity; null when none was passed. Its id is sent on
     * save, and the object is changed in place after a successful edit.
     */
    private TopicEntity topic;
    private EditText titleEdit;
    private TextView titleCountText;
    /**
     * 0 selects create mode and any other value selects edit mode. It decides the screen title,
     * the success branch and the fallback failure text.
     */
    private int type;

    /**
     * Always launches in create mode (key_type 0) with no topic extra. The new topic comes back to
     * the caller's onActivityResult under request code i.
     */
    public static void start(Activity activity, int i) {
        Intent intent = new Intent(activity, CreateTopicActivity.class);
        intent.putExtra("key_type", 0);
        activity.startActivityForResult(intent, i);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dk_new_topic_activity);
        setTitleBarEnabled(true);
        // Extras must be read before initViews, which uses type for the title and topic to prefill
        // the fields.
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        ((InterceptLayout) findView(R.id.root_layout)).setOnTouchInterceptListener(new InterceptLayout.OnTouchInterceptListener() {
            @Override
            public boolean onTouchIntercept(MotionEvent motionEvent) {
                // Hide the keyboard when a touch starts outside both edit fields
                if (motionEvent.getAction() == 0 && !CreateTopicActivity.this.isInsideView(motionEvent.getRawX(), motionEvent.getRawY(), CreateTopicActivity.this.contentEdit) && !CreateTopicActivity.this.isInsideView(motionEvent.getRawX(), motionEvent.getRawY(), CreateTopicActivity.this.titleEdit)) {
                    DensityUtils.hideKeyboard(CreateTopicActivity.this.getActivity());
                }
                // The listener only watches touches and returns false for every event, including
                // the ones that hide the keyboard.
                return false;
            }
        });
        // Type 0 gets the create title; any other value gets the edit title.
        if (this.type == 0) {
            setTitle("创建话题");
        } else {
            setTitle("编辑话题");
        }
        this.contentEdit = (EditText) findView(R.id.dk_topic_audio_content_edit);
        this.contentCountText = (TextView) findView(R.id.dk_topic_content_count_text);
        this.titleEdit = (EditText) findView(R.id.dk_topic_title_edit);
        this.titleCountText = (TextView) findView(R.id.dk_topic_title_count_text);
        this.submitButton = (Button) findView(R.id.dk_topic_submit_btn);
        this.submitButton.setOnClickListener(this);
        // Watchers are attached before the prefill below, so setText for an existing topic fires
        // them and the counters start at the prefilled lengths.
        addTextWatchers();
        TopicEntity topicEntity = this.topic;
        if (topicEntity != null) {
            this.contentEdit.setText(topicEntity.getMark());
            this.titleEdit.setText(this.topic.getTitle());
        }
        this.titleEdit.setFocusable(true);
        this.contentEdit.setFocusable(true);
        // The title field gets focus and the keyboard opens as soon as the screen is built.
        this.titleEdit.requestFocus();
        DensityUtils.showKeyboard(getActivity(), this.titleEdit);
    }

    /**
     * Both watchers do the same thing for their own field: after each change they show the trimmed
     * length and pick the counter color. For example, "  ab " shows 2 in the highlight color,
     * while blank or all-space text shows 0 in the basic color.
     */
    private void addTextWatchers() {
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int i;
                int length = editable.toString().trim().length();
                Resources resources = CreateTopicActivity.this.getResources();
                if (length == 0) {
                    i = R.color.skin_basic_widget;
                } else {
                    i = R.color.dk_hint_highlight_color;
                }
                CreateTopicActivity.this.contentCountText.setTextColor(resources.getColor(i));
                CreateTopicActivity.this.contentCountText.setText(String.valueOf(length));
            }
        });
        this.titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int i;
                int length = editable.toString().trim().length();
                Resources resources = CreateTopicActivity.this.getResources();
                if (length == 0) {
                    i = R.color.skin_basic_widget;
                } else {
                    i = R.color.dk_hint_highlight_color;
                }
                CreateTopicActivity.this.titleCountText.setTextColor(resources.getColor(i));
                CreateTopicActivity.this.titleCountText.setText(String.valueOf(length));
            }
        });
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, counting the edges as
     * inside; a null view counts as outside. Example: a 300x50 view placed at (100,200) contains
     * (400,250) but not (401,250).
     */
    private boolean isInsideView(float f, float f2, View view) {
        if (view == null) {
            return false;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        if (f < iArr[0] || f > iArr[0] + view.getWidth() || f2 < iArr[1] || f2 > iArr[1] + view.getHeight()) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling runs.
        DensityUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the activity goes away, so a request still in flight does
        // not leave it showing.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onSlidePageScrolled(int i, float f, int i2) {
        super.onSlidePageScrolled(i, f, i2);
        // Drop input focus once the swipe passes the middle of the screen
        float abs = Math.abs(f);
        // This passes on every scroll frame whose offset size lies strictly between 0.5 and 0.6.
        // clearInputFocus can therefore run several times in one swipe, and a fast swipe that
        // jumps past that band never calls it.
        if (abs > 0.5f && abs < 0.6f) {
            clearInputFocus();
        }
    }

    private void clearInputFocus() {
        // Both fields are assigned together in initViews, so this check stands for both; the
        // keyboard is hidden in either case.
        if (this.contentEdit != null) {
            this.contentEdit.clearFocus();
            this.titleEdit.clearFocus();
        }
        DensityUtils.hideKeyboard(getActivity());
    }

    private void readIntentExtras() {
        // Missing int extras fall back to 0, so an intent without key_type opens in create mode.
        this.type = getIntent().getIntExtra("key_type", 0);
        this.topic = (TopicEntity) getIntent().getParcelableExtra("key_topic_entity");
        this.from = getIntent().getIntExtra("key_from", 0);
    }

    /**
     * Checks the introduction first and then the title, each by its trimmed text, and focuses the
     * first empty one with a toast. The texts sent are untrimmed, so "  Cats " passes the check
     * and is saved with its spaces.
     */
    private void submit() {
        if (TextUtils.isEmpty(this.contentEdit.getText().toString().trim())) {
            ToastUtils.show(this, "请输入话题介绍");
            this.contentEdit.requestFocus();
        } else if (TextUtils.isEmpty(this.titleEdit.getText().toString().trim())) {
            this.titleEdit.requestFocus();
            ToastUtils.show(this, "请输入话题主题");
        } else {
            showLoading("正在提交...");
            // Focus is cleared and the keyboard hidden while the request runs.
            clearInputFocus();
            TopicEntity topicEntity = this.topic;
            // With no topic the id is null, which makes TopicSaveProtocol leave the id key out.
            requestSave(topicEntity == null ? null : topicEntity.getId(), this.titleEdit.getText().toString(), this.contentEdit.getText().toString());
        }
    }

    /**
     * str2 and str3 are final so the success callback can build the result from exactly the text
     * that was sent.
     */
    private void requestSave(String str, final String str2, final String str3) {
        new TopicSaveProtocol(getActivity()).request(str, str2, str3, new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                // Every callback does nothing once isActivityInvalid returns true, so a late
                // response touches no views and sets no result.
                if (!CreateTopicActivity.this.isActivityInvalid()) {
                    CreateTopicActivity.this.dismissLoading();
                    String optString = jSONObject.optString("id");
                    // Create mode builds a new TopicEntity from the server's id and the sent title
                    // and introduction, with null as its fourth argument.
                    if (CreateTopicActivity.this.type == 0) {
                        ToastUtils.show(CreateTopicActivity.this.getActivity(), "创建话题成功");
                        TopicEntity topicEntity = new TopicEntity(optString, str2, str3, null);
                        Intent intent = new Intent();
                        intent.putExtra("key_topic_entity", topicEntity);
                        CreateTopicActivity.this.getActivity().setResult(-1, intent);
                        int unused = CreateTopicActivity.this.from;
                    } else {
                        ToastUtils.show(CreateTopicActivity.this.getActivity(), "修改话题成功");
                        // Edit mode changes the passed-in topic in place. This branch relies on
                        // the key_topic_entity extra being present whenever type is non-zero.
                        CreateTopicActivity.this.topic.setTitle(str2);
                        CreateTopicActivity.this.topic.setMark(str3);
                        Intent intent2 = new Intent();
                        intent2.putExtra("key_topic_entity", CreateTopicActivity.this.topic);
                        CreateTopicActivity.this.getActivity().setResult(-1, intent2);
                    }
                    // setResult comes before finish, so in both modes the caller receives the
                    // topic with RESULT_OK.
                    CreateTopicActivity.this.getActivity().finish();
                }
            }

            @Override
            public void onNetworkError() {
                if (!CreateTopicActivity.this.isActivityInvalid()) {
                    CreateTopicActivity.this.dismissLoading();
                    // A network error only shows the no-network toast; the form keeps its text so
                    // the user can submit again.
                    ToastUtils.show(CreateTopicActivity.this.getActivity(), R.string.no_network_tip_toast);
                }
            }

            @Override
            public void onFail(Integer num, String str4) {
                if (!CreateTopicActivity.this.isActivityInvalid()) {
                    CreateTopicActivity.this.dismissLoading();
                    // A blank server message is replaced with the create or edit fallback, chosen
                    // by type.
                    if (TextUtils.isEmpty(str4)) {
                        if (CreateTopicActivity.this.type == 0) {
                            str4 = "创建话题失败，请重试！";
                        } else {
                            str4 = "修改话题失败，请重试！";
                        }
                    }
                    ToastUtils.show(CreateTopicActivity.this.getActivity(), str4);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // In initViews only the submit button is registered with this listener.
        if (view.getId() == R.id.dk_topic_submit_btn) {
            submit();
        }
    }

    /**
     * Creates the dialog once and reuses it. The tvLoad text is replaced only when str is
     * non-empty, and show is skipped if the dialog is already showing, so repeated calls never
     * stack dialogs. If createLoadingDialog returns null, nothing is shown.
     */
    private void showLoading(String str) {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            TextView textView = (TextView) dialog.findViewById(R.id.tvLoad);
            if (!TextUtils.isEmpty(str)) {
                textView.setText(str);
            }
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
        }
    }

    /**
     * Does nothing when no dialog was ever created, so onDestroy and every callback can call it
     * unconditionally.
     */
    private void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
}
