/*
 * Edits the user's live-broadcast forecast (date, start and end time, an on/off switch and a short
 * content text) and saves it through LiveForecastRepository. onViewCreated wires the views, then
 * loads the rules text and the stored config together behind a loading dialog. The loaded or
 * default values fill the views and two ForecastSnapshot copies: savedSnapshot holds what was last
 * loaded or saved, and currentSnapshot is updated by the pickers, the switch and the text watcher.
 * canExit compares the two and offers to save before leaving. Saving first runs validateInput,
 * then sends start and end timestamps built from the date and time texts.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.allinone.common.account.UserSession;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtils;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastConfigBean;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastDatePicker;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastRepository;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastTimePicker;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.router.FABundleConstant;

import org.json.JSONObject;

@PageInfoAnnotation(id = 434036899)
public class LiveForecastSettingsFragment extends BaseFragment
        implements View.OnClickListener
{
    /**
     * Row containers dimmed and disabled together by setGroupAlpha when the switch is off;
     * noticeGroup and noticeContentGroup are only hidden when loading the rules fails.
     */
    private ViewGroup startTimeGroup;
    private ViewGroup endTimeGroup;
    private ViewGroup dateGroup;
    private ViewGroup repeatGroup;
    private ViewGroup noticeGroup;
    private ViewGroup noticeContentGroup;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView dateText;
    private TextView startTimeLabel;
    private TextView endTimeLabel;
    private TextView dateLabel;
    private TextView rulesText;
    private EditText contentEdit;
    private TextView countText;
    private View overlayView;
    private Button saveButton;
    private Dialog loadingDialog;
    private Switch forecastSwitch;
    /**
     * The three pickers are created lazily on the first tap of their row and then reused for every
     * later tap.
     */
    private LiveForecastDatePicker datePicker;
    private LiveForecastTimePicker startTimePicker;
    private LiveForecastTimePicker endTimePicker;
    /**
     * Limits contentEdit to 15 characters and keeps currentSnapshot.content in step with the
     * field.
     */
    private MaxLengthTextWatcher contentWatcher;
    /**
     * Reflects the values now on screen; it stays null until loadConfig binds either the stored
     * config or the defaults.
     */
    private ForecastSnapshot currentSnapshot;
    /**
     * Reflects the last loaded or successfully saved values; a separate instance from
     * currentSnapshot, so edits never change it until copySnapshot runs.
     */
    private ForecastSnapshot savedSnapshot;
    /**
     * Set only after a successful load; when it is null the content-switch checks in validateInput
     * and the focus listener are skipped.
     */
    private LiveForecastConfigBean config;
    /**
     * Origin code read from the launching intent; stays 0 when there is no activity or intent.
     */
    private int fromWhere;
    /**
     * Becomes true on the first touch of contentEdit and is never reset.
     */
    private boolean userTouched = false;

    /**
     * Shows the cursor only while contentEdit is focused, and warns once focus arrives if the
     * loaded config has the content feature turned off.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View paramAnonymousView, boolean paramAnonymousBoolean) {
            // Focus changes caused by clearFocus in bindConfig or bindDefaults happen before any
            // touch, so they return here without changing the cursor or showing a toast.
            if (!userTouched) {
                return;
            }
            if (paramAnonymousBoolean)
                contentEdit.setCursorVisible(true);
            else
                contentEdit.setCursorVisible(false);
            if ((paramAnonymousBoolean) && (config != null) && (!config.isContentSwitch()))
            {
                FxToast.show(LiveDelegateHolder.getDelegate().getApplication(), "直播内容功能升级中，暂停使用", 0, 1);
            }
        }
    };

    /**
     * Records the switch state in currentSnapshot and applies 1.0 alpha (enabled) or 0.3 alpha
     * (disabled) to the date, time and repeat rows; overlayView only changes alpha and is not
     * disabled.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
            // Null before the config is bound, so switch changes made that early are not tracked
            // for the unsaved check.
            if (currentSnapshot != null) {
                currentSnapshot.switchOn = paramAnonymousBoolean;
            }
            if (paramAnonymousBoolean) {
                setGroupAlpha(endTimeGroup, 1.0F);
                setGroupAlpha(startTimeGroup, 1.0F);
                setGroupAlpha(dateGroup, 1.0F);
                setGroupAlpha(repeatGroup, 1.0F);
                overlayView.setAlpha(1.0F);
                Logger.debug("dev", "isChecked = true");
            }
            else {
                setGroupAlpha(endTimeGroup, 0.3F);
                setGroupAlpha(startTimeGroup, 0.3F);
                setGroupAlpha(dateGroup, 0.3F);
                setGroupAlpha(repeatGroup, 0.3F);
                overlayView.setAlpha(0.3F);
            }
        }
    };

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The assignment to fromWhere happens inside the condition, so the show event is logged
        // only for a positive origin code.
        if ((getActivity() != null) && (getActivity().getIntent() != null) && ((this.fromWhere = getActivity().getIntent().getIntExtra(FABundleConstant.LIVE_FORECAST_FROM_WHERE, 0)) > 0))
            StatisticsUtils.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_forecast_settings_show", String.valueOf(this.fromWhere));
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup paramViewGroup, Bundle bundle)
    {
        // Inflates with a null parent and no attach, returning the new tree as the fragment's root
        // view.
        return layoutInflater.inflate(ResourceIds.LayoutIds.fragment_live_forecast_settings, null);
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);

        view.findViewById(ResourceIds.IdRes.back_button).setOnClickListener(this);
        this.forecastSwitch = ((Switch)view.findViewById(ResourceIds.IdRes.forecast_switch));
        this.forecastSwitch.setOnCheckedChangeListener(switchListener);
        this.dateText = ((TextView)view.findViewById(ResourceIds.IdRes.date_text));
        this.dateGroup = ((ViewGroup)view.findViewById(ResourceIds.IdRes.date_layout));
        this.dateGroup.setOnClickListener(this);

        this.startTimeText = ((TextView)view.findViewById(ResourceIds.IdRes.start_time_text));
        this.startTimeGroup = ((ViewGroup)view.findViewById(ResourceIds.IdRes.start_time_layout));
        this.startTimeGroup.setOnClickListener(this);

        this.endTimeGroup = ((ViewGroup)view.findViewById(ResourceIds.IdRes.end_time_layout));
        this.endTimeText = ((TextView)view.findViewById(ResourceIds.IdRes.end_time_text));
        this.endTimeGroup.setOnClickListener(this);
        this.repeatGroup = ((ViewGroup)view.findViewById(ResourceIds.IdRes.repeat_layout));

        this.contentEdit = ((EditText)view.findViewById(ResourceIds.IdRes.content_edit));
        this.countText = ((TextView)view.findViewById(ResourceIds.IdRes.content_count_text));
        this.overlayView = view.findViewById(ResourceIds.IdRes.overlay_view);

        this.saveButton = ((Button)view.findViewById(ResourceIds.IdRes.save_button));
        this.saveButton.setOnClickListener(this);
        this.noticeGroup = ((ViewGroup)view.findViewById(ResourceIds.IdRes.notice_layout));
        this.noticeContentGroup = ((ViewGroup)view.findViewById(ResourceIds.IdRes.notice_content_layout));
        this.startTimeLabel = ((TextView)view.findViewById(ResourceIds.IdRes.start_time_label));
        this.endTimeLabel = ((TextView)view.findViewById(ResourceIds.IdRes.end_time_label));
        this.dateLabel = ((TextView)view.findViewById(ResourceIds.IdRes.date_label));
        this.rulesText = ((TextView)view.findViewById(ResourceIds.IdRes.rules_text));
        // The limit of 15 is the only place the content length is set; the counter text is built
        // from it.
        this.contentWatcher = new MaxLengthTextWatcher(this.contentEdit, this.countText, 15);
        this.contentEdit.addTextChangedListener(this.contentWatcher);
        this.contentEdit.setOnFocusChangeListener(this.focusListener);

        // Returns false so the EditText still handles the touch normally after this listener runs.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus hints only apply once the user has touched the field
                userTouched = true;

                // On each press the current focus state is fed to focusListener, which now passes
                // its userTouched check.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (contentEdit.hasFocus()) {
                        contentEdit.setCursorVisible(true);
                        focusListener.onFocusChange(contentEdit, true);
                    }
                    else {
                        contentEdit.setCursorVisible(false);
                        focusListener.onFocusChange(contentEdit, false);
                    }
                }

                return false;
            }
        });

        // Rules and config load in parallel; only loadConfig dismisses the dialog, so it stays up
        // until the config request ends.
        showLoading();
        loadRules();
        loadConfig();
    }

    /**
     * Builds the non-cancelable dialog once and shows the same instance on every later call,
     * including when saving.
     */
    private void showLoading() {
        if (this.loadingDialog == null)
            this.loadingDialog = new DialogBuilder(getContext(), 0).setCancelable(false).setCanceledOnTouchOutside(false).build();
        if (this.loadingDialog != null)
            this.loadingDialog.show();
    }

    /**
     * Dismisses only when showing, so calling it twice or before showLoading does nothing.
     */
    private void dismissLoading() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
            this.loadingDialog.dismiss();
    }

    /**
     * Dispatches on the clicked view id; the three picker rows share one pattern and the save
     * button validates before saving.
     */
    public void onClick(View view)
    {
        int i = view.getId();
        if (i == ResourceIds.IdRes.date_layout) {
            if (this.datePicker == null) {
                this.datePicker = new LiveForecastDatePicker(hostActivity);
            }

            // The listener is replaced on each tap so it always writes into this fragment's
            // current views and snapshot.
            this.datePicker.setOnDateSelectedListener(new LiveForecastDatePicker.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    Logger.debug("dev-live-forecast", "选择的日期 = " + date);
                    LiveForecastSettingsFragment.this.dateText.setText(date);
                    if (currentSnapshot != null)
                        currentSnapshot.date = date;
                }
            });
            // Seeds the picker with the date already on screen, in the same yyyy年MM月dd日 form that
            // toTimestamp expects.
            if (isActivityAlive())
                this.datePicker.setCurrentDate(this.dateText.getText().toString());
        }
        else if (i == ResourceIds.IdRes.start_time_layout) {
            if (this.startTimePicker == null) {
                // The second argument is true for the start picker and false for the end picker.
                this.startTimePicker = new LiveForecastTimePicker(hostActivity, true);
            }

            this.startTimePicker.setOnTimeSelectedListener(new LiveForecastTimePicker.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String time) {
                    // The picker reports time in 时/分 form; converting it to HH:mm matches the
                    // format bindConfig writes and isOvernight splits, e.g. "20时30分" becomes
                    // "20:30".
                    String str = time.replace("时", ":").replace("分", "");
                    LiveForecastSettingsFragment.this.startTimeText.setText(str);
                    if (currentSnapshot != null)
                        currentSnapshot.startTime = str;
                }
            });
            if (isActivityAlive())
                this.startTimePicker.setCurrentTime(this.startTimeText.getText().toString());
        }
        else if (i == ResourceIds.IdRes.end_time_layout) {
            if (this.endTimePicker == null) {
                this.endTimePicker = new LiveForecastTimePicker(hostActivity, false);
            }

            this.endTimePicker.setOnTimeSelectedListener(new LiveForecastTimePicker.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String time) {
                    String str = time.replace("时", ":").replace("分", "");
                    LiveForecastSettingsFragment.this.endTimeText.setText(str);
                    if (currentSnapshot != null)
                        currentSnapshot.endTime = str;
                }
            });
            if (isActivityAlive())
                this.endTimePicker.setCurrentTime(this.endTimeText.getText().toString());
        }
        else if (i == ResourceIds.IdRes.save_button) {
            // Saves with finishAfter false, so the screen stays open after a successful save from
            // this button.
            if (validateInput()) {
                saveForecast(false);
            }
        }
        else if ((i == ResourceIds.IdRes.back_button) &&
                (isActivityAlive()))
            hostActivity.onBackPressed();
    }

    /**
     * Returns true only when the forecast may be sent: a past start time is rejected only while
     * the switch is on, so a forecast can be turned off even when its time has passed.
     */
    private boolean validateInput()
    {
        // Compares the start moment (date text plus start time) with the current clock in
        // milliseconds.
        if ((toTimestamp(this.startTimeText.getText().toString()) < System.currentTimeMillis()) && (this.forecastSwitch.isChecked()))
        {
            FxToast.show(LiveDelegateHolder.getDelegate().getApplication(), "预告时间应晚于当前时间，请重新设置", 0, 1);

            StatisticsUtils.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_forecast_settings_save_fail", "0");
            return false;
        }

        if (this.config != null) {
            // Non-empty content is rejected only when a config was loaded and its content switch
            // is off.
            if ((!this.config.isContentSwitch()) && (!TextUtils.isEmpty(this.contentEdit.getText()))) {
                FxToast.show(LiveDelegateHolder.getDelegate().getApplication(), "直播内容功能升级中，暂停使用", 0, 1);
                return false;
            }

        }

        // Reached only when every check passes, just before the caller starts the save.
        DateUtils.recordTime(System.currentTimeMillis());
        return true;
    }

    /**
     * Joins the date text with the time converted back to 时/分 form and parses it; for a date text
     * in yyyy年MM月dd日 form and "20:30", the parsed string is that date followed by "20时30分".
     */
    private long toTimestamp(String paramString) {
        String str1 = this.dateText.getText().toString();
        String str2 = str1 + paramString.replace(":", "时") + "分";
        Logger.debug("dev-live-forecast", "result = " + str2);
        return DateUtils.parse(str2);
    }

    /**
     * Returns the end moment in milliseconds on the same date as the start, moved one day
     * (86400000 ms) later when isOvernight is true.
     */
    private long computeEndTime() {
        long l;
        if (isOvernight()) {
            l = toTimestamp(this.endTimeText.getText().toString()) + 86400000L;
            // Formats the shifted end moment as a date only for the debug log; the returned value
            // is the raw timestamp.
            String str = DateUtils.format("yyyy年MM月dd日", l);
            Logger.debug("dev-live-forecast", "结束时间 = " + str);

            return l;
        }
        l = toTimestamp(this.endTimeText.getText().toString());
        return l;
    }

    // The end time falls on the next day when it equals the start time or it is earlier
    private boolean isOvernight() {
        // Both texts must be in HH:mm form, as bindConfig, bindDefaults and the time pickers write
        // them; the parsing below splits on the colon.
        String startText = startTimeText.getText().toString();
        String endText = this.endTimeText.getText().toString();
        if (startText.equals(endText)) {
            return true;
        }
        String[] startArray = startText.split(":");
        String[] endArray = endText.split(":");
        // Converts to minutes since midnight; e.g. start 22:00 gives 1320 and end 01:30 gives 90,
        // and 1320 > 90 marks the window as overnight.
        int start = Integer.parseInt(startArray[0]) * 60 + Integer.parseInt(startArray[1]);
        int end = Integer.parseInt(endArray[0]) * 60 + Integer.parseInt(endArray[1]);

        return start > end;
    }

    /**
     * Fetches the rules text and renders it as HTML; any failure hides the whole notice area
     * instead of leaving it empty.
     */
    private void loadRules() {
        LiveForecastRepository.loadRules(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                if (isHostInvalid()) return;
                String rules = jSONObject.optString("rules");
                // An empty or missing rules field leaves the rules view as inflated, without
                // hiding it.
                if (!TextUtils.isEmpty(rules))
                    LiveForecastSettingsFragment.this.rulesText.setText(Html.fromHtml(rules));
            }

            @Override
            public void onFail(Integer integer, String str) {
                if (isHostInvalid()) return;
                LiveForecastSettingsFragment.this.noticeGroup.setVisibility(View.GONE);
                LiveForecastSettingsFragment.this.noticeContentGroup.setVisibility(View.GONE);
                LiveForecastSettingsFragment.this.rulesText.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) return;
                LiveForecastSettingsFragment.this.noticeGroup.setVisibility(View.GONE);
                LiveForecastSettingsFragment.this.noticeContentGroup.setVisibility(View.GONE);
                LiveForecastSettingsFragment.this.rulesText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the current switch state (1 or 0), content and start/end timestamps; finishAfter is
     * true only when saving from the unsaved-changes dialog, where the activity finishes on
     * success.
     */
    private void saveForecast(final boolean paramBoolean)
    {
        final int i = this.forecastSwitch.isChecked() ? 1 : 0;
        final String content = this.contentEdit.getText().toString();
        showLoading();
        LiveForecastRepository.saveConfig(UserSession.getUserId(), toTimestamp(this.startTimeText.getText().toString()), computeEndTime(), content, i, new JsonCallback()
        {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                if (isHostInvalid()) return;
                dismissLoading();
                // Logged on every successful response, before the ret flag is checked; "2" marks
                // an empty content and "1" a non-empty one.
                StatisticsUtils.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_forecast_settings_save_success", TextUtils.isEmpty(content) ? "2" : "1");
                // The views and snapshots change only when the server reports ret true; otherwise
                // the dialog is dismissed and nothing else happens.
                if (jSONObject.optBoolean("ret")) {
                    // A refresh event is posted only when the screen was opened from the live
                    // room.
                    if (LiveForecastSettingsFragment.this.fromWhere == FABundleConstant.LIVE_FORECAST_FROM_LIVE_ROOM) {
                        EventBus2.getDefault().post(new LiveForecastRefreshEvent());
                    }
                    if (paramBoolean) {
                        hostActivity.finish();
                    }
                    // Marks the sent values as saved, so hasChanges is false until the next edit.
                    copySnapshot();
                    // Shows the closed message when the loaded config was open and the switch is
                    // now off; every other successful save shows the saved message.
                    if ((config != null) && (config.isOpenType()) &&
                            (!forecastSwitch.isChecked()))
                    {
                        FxToast.showSuccess(LiveDelegateHolder.getDelegate().getApplication(), "直播预告关闭成功", 1);

                    }
                    else
                        FxToast.showSuccess(LiveDelegateHolder.getDelegate().getApplication(), "直播预告保存成功", 1);
                }
            }

            @Override
            public void onFail(Integer integer, String str) {
                if (isHostInvalid()) return;
                LiveForecastSettingsFragment.this.dismissLoading();
                // The error code is logged as text, with "0" when the callback passes no code.
                StatisticsUtils.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_forecast_settings_save_fail", integer != null ? integer.toString() : "0");
                // Prefers the server's message and falls back to a generic network message when it
                // is empty.
                if (!TextUtils.isEmpty(str))
                    FxToast.show(LiveForecastSettingsFragment.this.getContext(), str, 0, 1);
                else
                    FxToast.show(LiveForecastSettingsFragment.this.getContext(), "网络出错啦~", 0, 1);
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) return;
                LiveForecastSettingsFragment.this.dismissLoading();
                StatisticsUtils.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_forecast_settings_save_fail");
                FxToast.show(LiveForecastSettingsFragment.this.getContext(), "请检查您的网络", 0, 1);
            }
        });
    }

    /**
     * Copies each field from currentSnapshot into savedSnapshot; it expects both snapshots to
     * exist and does nothing when either is null.
     */
    private void copySnapshot() {
        if ((this.savedSnapshot != null) && (this.currentSnapshot != null)) {
            this.savedSnapshot.content = currentSnapshot.content.toString();
            this.savedSnapshot.switchOn = currentSnapshot.switchOn;
            this.savedSnapshot.endTime = currentSnapshot.endTime.toString();
            this.savedSnapshot.startTime = currentSnapshot.startTime.toString();
            this.savedSnapshot.date = currentSnapshot.date.toString();
        }
    }

    /**
     * Loads the stored forecast for the signed-in user; a start time of 0 and every failure fall
     * back to defaults, and a null config leaves the views and snapshots unset.
     */
    private void loadConfig()
    {
        LiveForecastRepository.loadConfig(UserSession.getUserId(), new NetworkCallback()
        {
            @Override
            public void onSuccess(BaseResponse paramAnonymousBaseResponse)
            {
                handleConfig((LiveForecastConfigBean)paramAnonymousBaseResponse);
            }

            public void handleConfig(LiveForecastConfigBean config) {
                if (isHostInvalid()) return;
                // Stored before the null check, so a null response also clears any earlier config.
                LiveForecastSettingsFragment.this.config = config;
                LiveForecastSettingsFragment.this.dismissLoading();
                if (config == null) return;
                // A start time of 0 means no forecast is stored, so default values are shown
                // instead.
                if (config.getStartTime() == 0L)
                    bindDefaults();
                else
                    bindConfig(config);
            }

            @Override
            public void onFail(Integer integer, String str) {
                if (isHostInvalid()) return;
                LiveForecastSettingsFragment.this.dismissLoading();
                LiveForecastSettingsFragment.this.bindDefaults();
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) return;
                LiveForecastSettingsFragment.this.dismissLoading();
                LiveForecastSettingsFragment.this.bindDefaults();
            }

        });
    }

    /**
     * Fills the views from the stored config, then builds both snapshots from the final view text
     * so they start out equal.
     */
    private void bindConfig(LiveForecastConfigBean paramLiveForecastConfigBean)
    {
        this.startTimeText.setText(DateUtils.format("HH:mm", paramLiveForecastConfigBean.getStartTime()));
        this.endTimeText.setText(DateUtils.format("HH:mm", paramLiveForecastConfigBean.getEndTime()));
        this.dateText.setText(DateUtils.format("yyyy年MM月dd日", paramLiveForecastConfigBean.getStartTime()));
        // Setting the text runs the watcher, which may cut the text to 15 characters before the
        // snapshots below read it.
        this.contentEdit.setText(paramLiveForecastConfigBean.getContent());
        this.contentEdit.clearFocus();
        if (!TextUtils.isEmpty(paramLiveForecastConfigBean.getExpireMsg())) {
            FxToast.show(getContext(), paramLiveForecastConfigBean.getExpireMsg(), 0, 1);
        }
        this.forecastSwitch.setChecked(paramLiveForecastConfigBean.isOpenType());
        // Calls the listener directly so the row dimming matches the stored state regardless of
        // whether setChecked reports a change.
        this.switchListener.onCheckedChanged(this.forecastSwitch, paramLiveForecastConfigBean.isOpenType());
        // Both snapshots read the texts back from the views, so they hold exactly what is on
        // screen after any truncation.
        this.savedSnapshot = new ForecastSnapshot(this.startTimeText.getText().toString(), this.endTimeText.getText().toString(), this.dateText.getText().toString(), this.contentEdit.getText().toString(), paramLiveForecastConfigBean.isOpenType());

        this.currentSnapshot = new ForecastSnapshot(this.startTimeText.getText().toString(), this.endTimeText.getText().toString(), this.dateText.getText().toString(), this.contentEdit.getText().toString(), paramLiveForecastConfigBean.isOpenType());
    }

    /**
     * Defaults to a one-hour window starting now with the switch off; e.g. at 23:30 the end
     * becomes 00:30, which isOvernight later treats as the next day.
     */
    private void bindDefaults()
    {
        this.startTimeText.setText(DateUtils.format("HH:mm", System.currentTimeMillis()));
        // 3600000 ms is one hour after the current time.
        this.endTimeText.setText(DateUtils.format("HH:mm", System.currentTimeMillis() + 3600000L));
        this.dateText.setText(DateUtils.format("yyyy年MM月dd日", System.currentTimeMillis()));
        this.contentEdit.setText("");
        this.contentEdit.clearFocus();
        this.forecastSwitch.setChecked(false);
        this.switchListener.onCheckedChanged(this.forecastSwitch, false);
        this.savedSnapshot = new ForecastSnapshot(this.startTimeText.getText().toString(), this.endTimeText.getText().toString(), this.dateText.getText().toString(), "", false);

        this.currentSnapshot = new ForecastSnapshot(this.startTimeText.getText().toString(), this.endTimeText.getText().toString(), this.dateText.getText().toString(), "", false);
    }

    /**
     * Asks whether to save before leaving: the confirm button validates and saves with finishAfter
     * true, and the other button finishes without saving.
     */
    private void showUnsavedDialog()
    {
        TextView localTextView = new TextView(hostActivity);
        localTextView.setText("你设置的直播预告尚未保存\n是否保存");
        // Gravity value 17 centers the message text; the 20 dp top and bottom padding is converted
        // to pixels for the host activity.
        localTextView.setGravity(17);
        localTextView.setPadding(0, DisplayUtils.dip2px(hostActivity, 20.0F), 0, DisplayUtils.dip2px(hostActivity, 20.0F));
        DialogUtil.showCustomDialog(hostActivity, localTextView, "", "", "保存", "暂不保存", true, true, new DialogCallbacks.DialogClickListener()
        {
            @Override
            public void onOKClick(DialogInterface paramAnonymousDialogInterface) {
                if (paramAnonymousDialogInterface != null)
                    paramAnonymousDialogInterface.dismiss();
                // If validation fails the dialog is already closed and the screen stays open,
                // showing the validation toast.
                if (validateInput()) {
                    saveForecast(true);
                }
            }

            @Override
            public void onCancelClick(DialogInterface paramAnonymousDialogInterface) {
                if (paramAnonymousDialogInterface != null)
                    paramAnonymousDialogInterface.dismiss();
                hostActivity.finish();
            }

        });
    }

    /**
     * Touches only the group and its direct children; views nested deeper keep their own alpha and
     * enabled state.
     */
    private void setGroupAlpha(ViewGroup group, float alpha)
    {
        // Enabled only at full opacity, so any other alpha passed in also disables the row.
        group.setEnabled(alpha == 1.0F);
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            view.setAlpha(alpha);
            view.setEnabled(alpha == 1.0F);
        }
    }

    /**
     * Returns false and shows the save prompt when there are unsaved edits; returns true when the
     * caller may leave at once.
     */
    public boolean canExit()
    {
        if (hasChanges()) {
            showUnsavedDialog();
            return false;
        }
        return true;
    }

    private boolean hasChanges()
    {
        // Before the config finishes loading both snapshots are null, so leaving is never blocked
        // then.
        if ((this.savedSnapshot == null) || (this.currentSnapshot == null)) {
            return false;
        }
        return !this.savedSnapshot.isSameAs(this.currentSnapshot);
    }

    /**
     * True while a host activity is attached and not finishing; used before opening pickers and
     * pressing back.
     */
    private boolean isActivityAlive() {
        return (hostActivity != null) && (!hostActivity.isFinishing());
    }

    /**
     * Holds one state of the form as text so two states can be compared field by field.
     */
    private static class ForecastSnapshot
    {
        public CharSequence startTime;
        public CharSequence endTime;
        public CharSequence date;
        public boolean switchOn;
        public CharSequence content;

        public ForecastSnapshot(CharSequence paramCharSequence1, CharSequence paramCharSequence2, CharSequence paramCharSequence3, CharSequence paramCharSequence4, boolean paramBoolean)
        {
            this.startTime = paramCharSequence1;
            this.endTime = paramCharSequence2;
            this.date = paramCharSequence3;
            this.content = paramCharSequence4;
            this.switchOn = paramBoolean;
        }

        /**
         * Compares by text content with TextUtils.equals, so a String and another CharSequence
         * with the same characters count as equal, and two nulls also match.
         */
        public boolean isSameAs(ForecastSnapshot paramForecastSnapshot) {
            return (TextUtils.equals(this.startTime, paramForecastSnapshot.startTime)) && (TextUtils.equals(this.endTime, paramForecastSnapshot.endTime)) && (TextUtils.equals(this.date, paramForecastSnapshot.date)) && (TextUtils.equals(this.content, paramForecastSnapshot.content)) && (this.switchOn == paramForecastSnapshot.switchOn);
        }
    }

    /**
     * Keeps contentEdit at most maxLength characters, updates the count label as "n/max" and
     * mirrors every change into currentSnapshot.content.
     */
    class MaxLengthTextWatcher
            implements TextWatcher
    {
        private int maxLength;
        private TextView editText = null;
        private TextView countView = null;

        public MaxLengthTextWatcher(EditText paramEditText, TextView paramTextView, int maxLength)
        {
            this.editText = paramEditText;
            this.countView = paramTextView;
            this.maxLength = maxLength;
        }

        public void afterTextChanged(Editable paramEditable)
        {
        }

        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
        {
        }

        /**
         * Cutting the text with setText triggers this method again with the shorter text, which
         * then takes the else branch and writes the counter a second time.
         */
        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
        {
            // Stores the text as typed before any cut; the nested call made by setText then stores
            // the shortened text.
            if (currentSnapshot != null)
                currentSnapshot.content = paramCharSequence.toString();
            Editable localEditable = (Editable)this.editText.getText();
            int i = localEditable.length();
            this.editText.setTag(Boolean.valueOf(false));
            if (i > this.maxLength)
            {
                // Saves the cursor position before the text is replaced; e.g. pasting to 18
                // characters with the cursor at 18 leaves 15 characters and the cursor clamped to
                // 15.
                int str = Selection.getSelectionEnd(localEditable);
                String j = localEditable.toString().substring(0, this.maxLength);
                this.editText.setText(j);
                localEditable = (Editable)this.editText.getText();
                int k = localEditable.length();
                if (str > k) {
                    str = k;
                }
                Selection.setSelection(localEditable, str);

                if (this.countView != null) {
                    // After a cut the count always shows the full limit, e.g. "15/15".
                    this.countView.setText(this.maxLength + "/" + this.maxLength);
                }
            } else if (this.countView != null) {
                this.countView.setText(String.valueOf(i) + "/" + this.maxLength);
            }
        }
    }
}
