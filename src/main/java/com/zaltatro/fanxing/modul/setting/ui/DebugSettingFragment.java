/*
 * A developer settings screen that loads its preferences from XML and seeds each entry from live
 * runtime state: logging, the monitor service, the developer test flag, WebView debugging, and the
 * leak monitor's configuration. It then routes every user edit through one change handler by
 * preference key, and that handler applies the edit. `setupPreferences` runs once the view exists
 * and does the wiring. Each per-key handler validates its input and pushes it into a singleton
 * such as `LeakConfigHolder` or `Logger`. Returning false from a handler rejects the edit, so the
 * stored preference keeps its old value. Build and session details are shown as read-only
 * summaries, and UID or token entries copy their summary to the clipboard.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.common.app.monitor.KugouMonitor;
import com.zaltatro.common.app.monitor.control.MonitorSwitch;
import com.zaltatro.common.memory.LeakConfigHolder;
import com.zaltatro.common.memory.MemoryLeakMonitor;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.devtest.LogConfig;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.browser.BrowserHelper;
import com.zaltatro.fanxing.common.monitor.MonitorConfig;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.browser.helper.WebViewConfig;
import com.zaltatro.fanxing.router.FARouterManager;

public class DebugSettingFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared-preferences mode must be set before the XML is inflated, because the inflated
        // preferences read and persist through that mode.
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(R.xml.fx_release_setting_debug_preference);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences were already inflated in `onCreate`, so every `findPreference` lookup in
        // setup finds its entry here.
        setupPreferences(view);
    }

    private void setupPreferences(View view) {
        // The change listener sets or clears the session value and returns false. The click
        // listener then flips the box by hand, so the shown state and the stored session value
        // move together.
        CheckBoxPreference linkMonitor = (CheckBoxPreference) findPreference("enable_link_monitor");
        linkMonitor.setOnPreferenceChangeListener((preference, o) -> onLinkMonitorChange(preference, o));
        linkMonitor.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                linkMonitor.setChecked(!linkMonitor.isChecked());
                return true;
            }
        });
        // The box starts checked only when a non-empty session value already exists; a null or
        // empty value leaves it unchecked.
        linkMonitor.setChecked(!TextUtils.isEmpty(FxConfig.getSessionValue()));

        bindCheckBoxPreference("enable_print_log", Logger.isLogEnabled());
        bindCheckBoxPreference("enable_print_log", Logger.isLogEnabled());
        bindCheckBoxPreference("enable_kugou_monitor", KugouMonitor.getInstance().isConnected());

        // If the flag is force-closed, the box starts unchecked even when it is enabled, matching
        // the rejection in `onDevelopTestValueChange`.
        boolean developTestValue = LogConfig.getInstance().isEnabled() && !LogConfig.getInstance().isForceClosed();
        bindCheckBoxPreference("enable_develop_test_value", developTestValue);

        SwitchPreference preference = (SwitchPreference) findPreference("enable_html_debug");
        // The switch is greyed out unless `AppConstants` allows HTML debugging, but it is still
        // bound below so its checked state reflects the current WebView debug setting.
        preference.setEnabled(AppConstants.isHtmlDebugAllowed());
        bindSwitchPreference("enable_html_debug", BrowserHelper.isDebugEnabled(getActivity()));

        // The title is refreshed before binding so the list shows the stored environment name as
        // soon as the screen opens.
        updateHtmlEnvironmentTitle();
        bindListPreference("list_html_environment", null);

        bindSwitchPreference("enable_leak_memory", LeakConfigHolder.INSTANCE.getConfig().getOpen());
        bindSwitchPreference("enable_leak_fragment", LeakConfigHolder.INSTANCE.getConfig().getFragmentEnabled());
        bindSwitchPreference("enable_leak_fragment_view", LeakConfigHolder.INSTANCE.getConfig().getFragmentViewEnabled());
        // Numeric config values are turned into strings because `EditTextPreference` holds text;
        // the handlers parse them back to int.
        bindEditTextPreference("edit_leak_objs", LeakConfigHolder.INSTANCE.getConfig().getMaxleakObjs() + "");
        bindEditTextPreference("edit_leak_analysis_time", LeakConfigHolder.INSTANCE.getConfig().getAnalysisInterval() + "");

        setupLeakListeners();

        bindListPreference("list_leak_stage", null);
        bindListPreference("list_leak_dump_stage", LeakConfigHolder.INSTANCE.getConfig().getDumpType() + "");

        setupSummaries();
        // The leak monitor is restarted each time this view is set up, after all leak settings
        // have been bound.
        MemoryLeakMonitor.INSTANCE.restart();
    }

    // The click listener toggles the checkbox itself, so the change is never applied here.
    private static boolean onLinkMonitorChange(Preference preference, Object o) {
        boolean isChecked = (boolean) o;
        if (isChecked) {
            if (UserSession.hasLoginInfo()) {
                FxConfig.setSessionValue(String.valueOf(UserSession.getKugouId()));
            } else {
                FxConfig.setSessionValue("Guest" + System.currentTimeMillis() / 1000L);
            }
        } else {
            FxConfig.setSessionValue(null);
        }
        return false;
    }

    /**
     * Fills read-only summaries with build and session info. The UID and token summaries are also
     * the exact text that `onPreferenceClick` copies.
     */
    private void setupSummaries() {

        Preference pref_key_channel = findPreference("pref_key_channel");
        pref_key_channel.setSummary(FanxingAppFacade.getChannelId() + "");

        Preference git_version = findPreference("pref_key_gitversion");
        git_version.setSummary(FanxingAppFacade.getGitVersion());

        Preference patchId = findPreference("pref_key_patchId");
        patchId.setSummary(FanxingAppFacade.getPatchId() + "");

        Preference is64 = findPreference("pref_key_64Bit");
        // The summary shows a 64-bit or 32-bit label depending on `FanxingAppFacade.is64Bit()`.
        is64.setSummary(FanxingAppFacade.is64Bit() ? "64位" : "32位");

        bindListPreference("list_leak_analysis_stage",
                LeakConfigHolder.INSTANCE.getConfig().getAnalysisStage() + "");

        Preference uid = findPreference("pref_key_uid");
        uid.setSummary(UserSession.getKugouId() + "");

        uid.setOnPreferenceClickListener(this);

        Preference token = findPreference("pref_key_token");
        token.setSummary(UserSession.getKugouToken() + "");

        token.setOnPreferenceClickListener(this);

    }

    private void updateHtmlEnvironmentTitle() {
        // The stored value is an index into the entries array, defaulting to 0. For example, index
        // 1 with three entries puts the second entry's name in the title. An index at or past the
        // array length leaves the title and the enabled state untouched.
        int env = SpHelper.get(getActivity(), "list_html_environment", 0);
        String[] list = getResources().getStringArray(R.array.setting_debug_html_entries);
        if (env < list.length) {
            ListPreference pref = (ListPreference) findPreference("list_html_environment");
            // The environment list is editable only while WebView debugging is on, so this method
            // is re-run after every debug toggle.
            pref.setEnabled(BrowserHelper.isDebugEnabled(getActivity()));
            pref.setTitle("设置H5调试环境(" + list[env] + ")");
        }
    }

    private void setupLeakListeners() {
        Preference leak_list_pref = findPreference("preference_leak_lists");
        leak_list_pref.setOnPreferenceClickListener(this);

        Preference check_crash_pref = findPreference("preference_check_crash");
        check_crash_pref.setOnPreferenceClickListener(this);
    }

    /**
     * A null value keeps whatever text the preference already holds; either way, edits are routed
     * to `onPreferenceChange`.
     */
    private void bindEditTextPreference(String key, String value) {

        EditTextPreference pref = (EditTextPreference) findPreference(key);

        if (value != null) {
            pref.setText(value);
        }

        pref.setOnPreferenceChangeListener(this);
    }

    private void bindListPreference(final String key, final String value) {

        ListPreference pref = (ListPreference) findPreference(key);
        if (value != null) {
            // `setDefaultValue` only supplies a fallback for a key that has no stored value; it
            // does not overwrite a value the user already picked.
            pref.setDefaultValue(value);
        }

        pref.setOnPreferenceChangeListener(this);
    }

    private void bindCheckBoxPreference(final String key, Boolean value) {
        CheckBoxPreference pref = (CheckBoxPreference) findPreference(key);

        if (value != null) {
            pref.setChecked(value);
        }

        pref.setOnPreferenceChangeListener(this);
    }

    private void bindSwitchPreference(final String key, Boolean value) {

        SwitchPreference pref = (SwitchPreference) findPreference(key);

        if (value != null) {
            pref.setChecked(value);
        }

        pref.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        String key = preference.getKey();
        // Each case returns its handler's verdict: false rejects the edit and leaves the stored
        // preference unchanged. Keys not listed here fall through to true and are accepted with no
        // side effect.
        switch (key){
            case "enable_print_log":
                return onPrintLogChange(o);
            case "enable_html_debug":
                return onHtmlDebugChange(o);
            case "list_html_environment":
                return onHtmlEnvironmentChange(o);
            case "enable_kugou_monitor":
                return onKugouMonitorChange(o);
            case "edit_leak_objs":
                return onLeakObjsChange(o);
            case "edit_leak_analysis_time":
                return onLeakAnalysisTimeChange(o);
            case "list_leak_stage":
                return onLeakStageChange(o);
            case "list_leak_dump_stage":
                return onLeakDumpTypeChange(o);
            case "list_leak_analysis_stage":
                return onLeakAnalysisResultTypeChange(o);
            case "enable_leak_memory":
                LeakConfigHolder.INSTANCE.setOpen((Boolean) o);
                FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
                break;
            case "enable_leak_fragment":
                LeakConfigHolder.INSTANCE.setFragmentEnabled((Boolean) o);
                FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
                return true;
            case "enable_leak_fragment_view":
                LeakConfigHolder.INSTANCE.setFragmentViewEnabled((Boolean) o);
                FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
                return true;
            case "enable_develop_test_value":
                return onDevelopTestValueChange(o);
        }
        return true;
    }

    private boolean onLeakAnalysisTimeChange(Object o) {

        Logger.debug("jdoe", "onLeakAnalysisTimeChange : " + o.toString());

        // `isDigitsOnly` rejects signs and spaces, so "-5" or " 5" fail here before parsing.
        if (TextUtils.isEmpty(o.toString()) || !TextUtils.isDigitsOnly(o.toString())) {
            FxToast.show(getActivity(), "非法字符", Toast.LENGTH_SHORT);
            return false;
        }

        int val;
        // Digits alone can still overflow an int; for example, "99999999999" exceeds
        // Integer.MAX_VALUE and is caught as `NumberFormatException`.
        try {
            val = Integer.parseInt(o.toString());
        } catch (NumberFormatException e) {
            FxToast.show(getActivity(), "非法字符", Toast.LENGTH_SHORT);
            return false;
        }
        // A zero interval is rejected, so "0" fails and "1" is the smallest accepted value.
        if (val <= 0) {
            FxToast.show(getActivity(), "时间要大于0", Toast.LENGTH_SHORT);
            return false;
        }

        LeakConfigHolder.INSTANCE.setAnalysisInterval(val);
        FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
        return true;
    }

    private boolean onLeakStageChange(Object o) {

        Logger.debug("jdoe", "onLeakStageChange : " + o.toString());

        if (!TextUtils.isDigitsOnly(o.toString())) {
            FxToast.show(getActivity(), "非法字符", Toast.LENGTH_SHORT);
            return false;
        }

        // The list's entry value is a numeric index, which `setStageByIndex` maps to a leak stage.
        int val = Integer.parseInt(o.toString());
        LeakConfigHolder.INSTANCE.setStageByIndex(val);
        FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
        return true;
    }

    private boolean onLeakDumpTypeChange(Object o) {

        Logger.debug("jdoe", "onLeakDumpTypeChange : " + o.toString());

        if (!TextUtils.isDigitsOnly(o.toString())) {
            FxToast.show(getActivity(), "非法字符", Toast.LENGTH_SHORT);
            return false;
        }

        // The selected list value is stored as the dump type code.
        int val = Integer.parseInt(o.toString());
        LeakConfigHolder.INSTANCE.setDumpType(val);
        FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
        return true;
    }

    private boolean onLeakAnalysisResultTypeChange(Object o) {
        Logger.debug("jdoe", "onLeakAnalysisResultTypeChange : " + o.toString());

        if (!TextUtils.isDigitsOnly(o.toString())) {
            FxToast.show(getActivity(), "非法字符", Toast.LENGTH_SHORT);
            return false;
        }

        // The selected list value is stored as the analysis stage code.
        int val = Integer.parseInt(o.toString());
        LeakConfigHolder.INSTANCE.setAnalysisStage(val);
        FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
        return true;
    }

    private boolean onKugouMonitorChange(Object o) {
        boolean monitorEnable = (boolean) o;

        // Turning the switch off just stops the monitor. Turning it on builds an enabled config
        // from the application context and starts the monitor, but only on API 16 or higher.
        if (!monitorEnable) {
            KugouMonitor.getInstance().stop();
        } else {
            try{
                if (Build.VERSION.SDK_INT >= 16){
                    MonitorConfig config = new MonitorConfig(FanxingAppFacade.getApplication());
                    config.setEnabled(true);
                    KugouMonitor.getInstance().setConfig(config);
                    KugouMonitor.getInstance().start();
                    // After the monitor is started, `MonitorSwitch` is set to disabled.
                    MonitorSwitch.getInstance().setEnabled(false);
                }
            } catch (Exception ex){
                Log.d("rroe_monitor", "err: ", ex);
                return false;
            }
        }

        // The connection status is read one second later rather than right away, and this status
        // toast appears for both on and off.
        ThreadHelper.postDelayed(() -> {showMonitorStatus();}, 1000);
        return true;
    }

    private void showMonitorStatus() {
        FxToast.showDefault(getActivity(), "监控Service 连接状态 : " + KugouMonitor.getInstance().isConnected());
    }

    private boolean onPrintLogChange(Object o) {
        boolean isChecked = (boolean) o;
        // Takes effect immediately through `Logger`; nothing else on this screen depends on it.
        Logger.setLogEnabled(isChecked);
        return true;
    }

    private boolean onHtmlDebugChange(Object o) {
        // The third argument is passed as true to `WebViewConfig`. The title refresh then
        // re-enables or disables the environment list to match the new debug state.
        WebViewConfig.setWebViewDebugMode(getActivity(), (boolean) o, true);
        updateHtmlEnvironmentTitle();
        return true;
    }

    private boolean onHtmlEnvironmentChange(Object o) {
        // The list value is the environment index that `updateHtmlEnvironmentTitle` later reads
        // back from `SpHelper`.
        final int val = Integer.parseInt(o.toString());
        WebViewConfig.setWebViewDebugEnvironment2(getActivity(), val, true);
        updateHtmlEnvironmentTitle();
        FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
        return true;
    }

    private boolean onDevelopTestValueChange(Object o) {
        // A force-closed flag cannot be toggled from here, in either direction.
        if (LogConfig.getInstance().isForceClosed()) {
            FxToast.showDefault(getActivity(), "被强制关闭,无法打开");
            return false;
        }
        boolean enable = (boolean) o;
        LogConfig.getInstance().setEnabled(enable);
        return true;
    }

    private boolean onLeakObjsChange(Object o) {

        Logger.debug("jdoe", "onLeakObjsChange : " + o.toString());

        if (TextUtils.isEmpty(o.toString()) || !TextUtils.isDigitsOnly(o.toString())) {
            FxToast.show(getActivity(), "非法字符", Toast.LENGTH_SHORT);
            return false;
        }

        int val;
        try {
            val = Integer.parseInt(o.toString());
        } catch (NumberFormatException e) {
            FxToast.show(getActivity(), "非法字符", Toast.LENGTH_SHORT);
            return false;
        }
        // The maximum leak-object count must be at least 2; "1" is rejected with a warning toast,
        // and "2" is accepted.
        if (val <= 1) {
            FxToast.show(getActivity(), "数量要大于1,不然会卡死你", Toast.LENGTH_SHORT);
            return false;
        }

        LeakConfigHolder.INSTANCE.setMaxLeakObjs(val);
        FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        switch (key) {
            case "preference_leak_lists":
                // Both leak entries open a screen through the router by its numeric id.
                FARouterManager.getInstance().startActivity(getActivity(), 548452836);
                break;
            case "preference_check_crash":
                FARouterManager.getInstance().startActivity(getActivity(), 976631695);
                break;
            case "pref_key_uid":
            case "pref_key_token":
                // Without login info nothing is copied; otherwise the summary set in
                // `setupSummaries` is placed on the clipboard, and the toast names UID or TOKEN by
                // key.
                if (!UserSession.hasLoginInfo()) {
                    FxToast.showNotice(getActivity(), "当前未登录", 1);
                } else {
                    copyToClipboard(String.valueOf(preference.getSummary()));
                    String desc = preference.getKey().equals("pref_key_uid") ? "UID" : "TOKEN";

                    FxToast.showNotice(getActivity(), desc + " 已复制", 1);
                }
                break;
        }
        return false;
    }

    private void copyToClipboard(final String text) {
        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label; if the clipboard service is unavailable, the copy is silently
        // skipped.
        ClipData data = ClipData.newPlainText(null, text);
        if (manager != null) {
            manager.setPrimaryClip(data);
        }
    }

}
