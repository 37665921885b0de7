/*
 * A reduced debug screen that exposes only the WebView debug switch and the H5 environment list.
 * It loads its own preference XML in private mode and binds both entries once the view exists.
 * Edits go through one change handler keyed by preference key, and each edit refreshes the
 * environment list's title and enabled state. The HTML-debug logic matches `DebugSettingFragment`.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.browser.BrowserHelper;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.modul.browser.helper.WebViewConfig;

public class ThirdPartyDebugSettingFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The private mode is set before inflation so the preferences persist through it.
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(R.xml.fx_release_setting_third_party_debug_preference);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPreferences(view);
    }

    private void setupPreferences(View view) {
        SwitchPreference preference = (SwitchPreference) findPreference("enable_html_debug");
        // The switch stays greyed out unless `AppConstants` allows HTML debugging; its checked
        // state still mirrors the current debug setting.
        preference.setEnabled(AppConstants.isHtmlDebugAllowed());
        bindSwitchPreference("enable_html_debug", BrowserHelper.isDebugEnabled(getActivity()));

        // The title is refreshed before binding so the stored environment name shows on open.
        updateHtmlEnvironmentTitle();
        bindListPreference("list_html_environment", null);
    }

    private void bindSwitchPreference(final String key, Boolean value) {

        SwitchPreference pref = (SwitchPreference) findPreference(key);

        if (value != null) {
            pref.setChecked(value);
        }

        pref.setOnPreferenceChangeListener(this);
    }

    private void updateHtmlEnvironmentTitle() {
        // Reads the stored environment index, default 0, and names the title after the matching
        // entry. An out-of-range index leaves the title and enabled state as they were.
        int env = SpHelper.get(getActivity(), "list_html_environment", 0);
        String[] list = getResources().getStringArray(R.array.setting_debug_html_entries);
        if (env < list.length) {
            ListPreference pref = (ListPreference) findPreference("list_html_environment");
            pref.setEnabled(BrowserHelper.isDebugEnabled(getActivity()));
            pref.setTitle("设置H5调试环境(" + list[env] + ")");
        }
    }

    private void bindListPreference(final String key, final String value) {

        ListPreference pref = (ListPreference) findPreference(key);
        if (value != null) {
            // This only sets the fallback used when no value is stored; it never replaces a chosen
            // value.
            pref.setDefaultValue(value);
        }

        pref.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Only two keys have handlers; any other key is accepted with no side effect.
        switch (preference.getKey()){
            case "enable_html_debug":
                return onHtmlDebugChange(value);
            case "list_html_environment":
                return onHtmlEnvironmentChange(value);
        }
        return true;
    }

    private boolean onHtmlDebugChange(Object o) {
        // After the WebView debug mode is updated, the title refresh enables or disables the
        // environment list to match.
        WebViewConfig.setWebViewDebugMode(getActivity(), (boolean) o, true);
        updateHtmlEnvironmentTitle();
        return true;
    }

    private boolean onHtmlEnvironmentChange(Object o) {
        // The list value is an index, and `updateHtmlEnvironmentTitle` reads it back to pick the
        // title.
        final int val = Integer.parseInt(o.toString());
        WebViewConfig.setWebViewDebugEnvironment2(getActivity(), val, true);
        updateHtmlEnvironmentTitle();
        FxToast.show(getActivity(), "更新成功", Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // No entry here needs click handling, so the default handling always proceeds.
        return false;
    }
}
