/*
 * Shows a bottom form where the streamer enters a topic, two opposing options and a duration, then
 * publishes it. Text watchers on the three inputs keep the publish button enabled only while all
 * three have text, and the topic watcher also updates a character counter. Topic and duration
 * pickers are created lazily and fill the form through listeners. publishTopic sends the form
 * through TopicPublishProtocol, using a publishing flag to block a second request while one is
 * pending. On success it forwards the result as message 12220 and dismisses. Dismissing always
 * clears the form and resets the duration to 10.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.TopicDetailsEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.TopicConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DelegateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseDialogDelegate;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.TopicPublishProtocol;

import java.util.HashMap;
import java.util.Map;

public class TopicStartDialogView extends BaseDialogDelegate implements View.OnClickListener {
    private View contentView;
    private ImageView helpImageView;
    private TextView selectTopicView;
    private TextView timeSelectView;
    private EditText topicInput;
    private EditText positiveInput;
    private EditText negativeInput;
    private FxCornerTextView publishView;
    private TextView numText;
    private FirstShowTip firstShowTip;
    /**
     * Default duration passed to publish when none is picked. resetInputs restores the same value
     * of 10 after each dismiss.
     */
    private int duration = 10;
    private DurationSelector durationSelector;
    /**
     * Set before the publish request and cleared in each of its three callbacks. While it is set,
     * a publish tap only shows a toast.
     */
    private boolean publishing;
    private TopicSelector topicSelector;

    public TopicStartDialogView(Activity activity, DelegateHelper helper) {
        super(activity, helper);
    }

    @Override
    protected View createContentView() {
        // Inflates and wires the view only once. Later calls return the same view with its
        // listeners already attached.
        if (this.contentView == null) {
            this.contentView = View.inflate(getContext(), R.layout.fx_start_topic_dialog, null);
            this.helpImageView = (ImageView) this.contentView.findViewById(R.id.fx_start_topic_help_image);
            this.topicInput = (EditText) this.contentView.findViewById(R.id.fx_start_topic_input);
            this.positiveInput = (EditText) this.contentView.findViewById(R.id.fx_start_topic_positive_input);
            this.negativeInput = (EditText) this.contentView.findViewById(R.id.fx_start_topic_negative_input);
            this.numText = (TextView) this.contentView.findViewById(R.id.fx_start_topic_num);
            this.selectTopicView = (TextView) this.contentView.findViewById(R.id.fx_start_topic_select);
            this.timeSelectView = (TextView) this.contentView.findViewById(R.id.fx_start_topic_time_select);
            this.publishView = (FxCornerTextView) this.contentView.findViewById(R.id.fx_start_topic_publish);
            this.helpImageView.setOnClickListener(this);
            this.selectTopicView.setOnClickListener(this);
            this.timeSelectView.setOnClickListener(this);
            this.publishView.setOnClickListener(this);
            this.topicInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TopicStartDialogView.this.numText != null) {
                        // The counter shows the topic length in chars. For example, typing "Cats"
                        // formats the string with 4.
                        TopicStartDialogView.this.numText.setText(TopicStartDialogView.this.getResources().getString(R.string.fx_star_topic_character_num, new Object[]{Integer.valueOf(editable.length())}));
                    }
                    // Every input change re-evaluates the button, including changes made by
                    // setText in fillTopic and resetInputs.
                    TopicStartDialogView.this.updatePublishState();
                }
            });
            this.positiveInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    TopicStartDialogView.this.updatePublishState();
                }
            });
            this.negativeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    TopicStartDialogView.this.updatePublishState();
                }
            });
        }
        return this.contentView;
    }

    public void showDialog() {
        if (this.dialog == null) {
            // -1 and -2 are the Android LayoutParams values MATCH_PARENT and WRAP_CONTENT, so the
            // form is full width and as tall as its content. The size is set only while no dialog
            // exists yet.
            setDialogSize(-1, -2);
        }
        this.dialog.show();
    }

    @Override
    protected void onShown() {
        super.onShown();
        // The stored flag defaults to true, so the help tip opens automatically only on the first
        // show. The flag is then saved as false, and later opens need the help icon.
        Boolean isFirst = Boolean.valueOf(SpUtils.get(getContext(), "key_first_show_start_topic_dialog", true).booleanValue());
        if (isFirst.booleanValue()) {
            showHelp(true);
            SpUtils.put(getContext(), "key_first_show_start_topic_dialog", false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_start_topic_help_image:
                showHelp(false);
                return;
            case R.id.fx_start_topic_publish:
                // When not logged in, the tap does nothing, with no toast and no login prompt.
                if (LoginHelper.isLoggedIn()) {
                    publishTopic();
                    return;
                }
                return;
            case R.id.fx_start_topic_select:
                if (this.topicSelector == null) {
                    // The selector is kept after its first creation, so later taps reopen the same
                    // instance with this listener.
                    this.topicSelector = new TopicSelector(getActivity(), getHelper(), new TopicSelector.OnTopicSelectedListener() {
                        @Override
                        public void onSelected(TopicConfigEntity.TopicEntity topic) {
                            TopicStartDialogView.this.topicSelector.hide();
                            // Choosing a topic hides the picker and overwrites the three inputs
                            // and the duration. It also records a statistics event with the room
                            // id and the topic's vote id and title.
                            TopicStartDialogView.this.fillTopic(topic);
                            if (topic != null) {
                                Map<String, String> hashMap = new HashMap<>();
                                hashMap.put("", String.valueOf(MobileLiveStaticCache.getRoomId()));
                                hashMap.put("", "{\\\"hottopic_ID\\\":" + topic.getVoteId() + ",\\\"hottopic_title\\\":" + topic.getTitle() + "}");
                                Statistics.onEvent(TopicStartDialogView.this.getContext(), FAStatisticsKey.fx_topic_hottopic_click.getKey(), hashMap);
                            }
                        }
                    });
                }
                this.topicSelector.show();
                return;
            case R.id.fx_start_topic_time_select:
                if (this.durationSelector == null) {
                    this.durationSelector = new DurationSelector(getActivity(), getHelper(), new DurationSelector.OnDurationSelectedListener() {
                        @Override
                        public void onSelected(int duration) {
                            // Only the field and the label change here. The chosen value is used
                            // at the next publish.
                            TopicStartDialogView.this.duration = duration;
                            TopicStartDialogView.this.timeSelectView.setText(TopicStartDialogView.this.getContext().getString(R.string.fx_star_topic_select_duration_item, new Object[]{Integer.valueOf(duration)}));
                        }
                    });
                }
                this.durationSelector.show();
                return;
            default:
                return;
        }
    }

    private void fillTopic(TopicConfigEntity.TopicEntity topic) {
        // A null topic leaves the form untouched. Otherwise the options and duration come from the
        // topic, and setText triggers the watchers, so the button state follows.
        if (topic != null) {
            this.topicInput.setText(topic.getTitle());
            this.positiveInput.setText(topic.getOptionL());
            this.negativeInput.setText(topic.getOptionR());
            this.timeSelectView.setText(getResources().getString(R.string.fx_star_topic_select_duration_item, new Object[]{Integer.valueOf(topic.getTime())}));
            this.duration = topic.getTime();
        }
    }

    private void showHelp(boolean show) {
        // The tip is created on first use and then reused for both the automatic and the manual
        // show.
        if (this.firstShowTip == null) {
            this.firstShowTip = new FirstShowTip(getContext());
        }
        this.firstShowTip.show(show);
    }

    // publishing is only possible once the topic and both options are filled in
    private void updatePublishState() {
        boolean z = false;
        // TextUtils.isEmpty checks only for zero length, so an input holding just a space counts
        // as filled. For example, topic "A", positive "yes" and an empty negative input leave the
        // button disabled.
        if (!TextUtils.isEmpty(this.topicInput.getText()) && !TextUtils.isEmpty(this.positiveInput.getText()) && !TextUtils.isEmpty(this.negativeInput.getText())) {
            z = true;
        }
        if (z) {
            this.publishView.setEnabled(true);
            // The corner color follows the enabled state, with one color for enabled and one for
            // disabled.
            this.publishView.setCornerColor(getResources().getColor(R.color.fa_00D2BB));
            return;
        }
        this.publishView.setEnabled(false);
        this.publishView.setCornerColor(getResources().getColor(R.color.fa_fx3_default_deep_green_color));
    }

    private void publishTopic() {
        if (this.publishing) {
            FxToast.show(getActivity(), R.string.fx_star_topic_publishing);
            return;
        }
        this.publishing = true;
        TopicPublishProtocol protocol = new TopicPublishProtocol(getContext());
        // The text is read at tap time, and the duration is either the picked value or 10. The
        // star user id comes from the shared live-room cache.
        protocol.publish(this.topicInput.getText().toString(), this.positiveInput.getText().toString(), this.negativeInput.getText().toString(), this.duration, MobileLiveStaticCache.getStarUserId(), new RequestCallbacks.ObjectCallback<TopicDetailsEntity>() {
            @Override
            public void onSuccess(TopicDetailsEntity data) {
                FxToast.show(TopicStartDialogView.this.getActivity(), R.string.fx_star_topic_publish_success);
                TopicStartDialogView.this.publishing = false;
                // The published topic reaches other delegates as message 12220. Dismiss then runs
                // and clears the form through onDismiss.
                TopicStartDialogView.this.sendMessage(MessageFactory.create(12220, data));
                TopicStartDialogView.this.dismiss();
            }

            @Override
            public void onFail(Integer code, String message) {
                // A server message is shown as is when present, and the generic failure string is
                // used when it is empty or null. The form is kept so the user can retry.
                String msg = TextUtils.isEmpty(message) ? TopicStartDialogView.this.getResources().getString(R.string.fx_star_topic_publish_fail) : message;
                FxToast.show(TopicStartDialogView.this.getActivity(), msg);
                TopicStartDialogView.this.publishing = false;
            }

            @Override
            public void onNetworkError() {
                FxToast.show(TopicStartDialogView.this.getActivity(), R.string.fx_network_error_off);
                TopicStartDialogView.this.publishing = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each picker is destroyed only if it was ever opened, since both are created lazily.
        if (this.topicSelector != null) {
            this.topicSelector.onDestroy();
        }
        if (this.durationSelector != null) {
            this.durationSelector.onDestroy();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The form is cleared on every dismiss, whether after a successful publish or when the
        // user closes the dialog.
        resetInputs();
    }

    private void resetInputs() {
        // Clearing the inputs fires the watchers, so the counter drops to 0 and the publish button
        // is disabled again.
        this.topicInput.setText("");
        this.positiveInput.setText("");
        this.negativeInput.setText("");
        // The duration field and its label are reset together so the shown time matches what the
        // next publish would send.
        this.duration = 10;
        this.timeSelectView.setText(getContext().getString(R.string.fx_star_topic_select_duration_item, new Object[]{Integer.valueOf(this.duration)}));
    }
}
