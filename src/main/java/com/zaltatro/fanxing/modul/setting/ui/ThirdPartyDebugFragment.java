/*
 * Shows a debug settings screen with an HTML-debug switch and an H5 environment list, both
 * inflated from an XML preference resource. onViewCreated makes this fragment the change listener
 * of both preferences. Each change is passed to HtmlDebugHelper, and then the list's title and
 * enabled state are rebuilt. The title comes from the environment id stored under the list's key,
 * looked up in a string-array resource.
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
import com.zaltatro.fanxing.allinone.common.browser.BrowserDebugConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.core.modul.browser.debug.HtmlDebugHelper;

public class ThirdPartyDebugFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The private mode is set before the XML is inflated, so the preferences it creates are
        // bound to a private shared-preferences file.
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(R.xml.fx_release_setting_third_party_debug_preference);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindPreferences(view);
    }

    private void bindPreferences(View view) {
        ((SwitchPreference) findPreference("enable_html_debug")).setEnabled(AppConfig2.isHtmlDebugSwitchEnabled());
        bindSwitchPreference("enable_html_debug", BrowserDebugConfig.isHtmlDebugEnabled(getActivity()));
        refreshHtmlEnvironmentTitle();
        // Passing null leaves the list's XML default untouched, so the call only attaches the
        // change listener.
        bindListPreference("list_html_environment", null);
    }

    private void bindSwitchPreference(String key, Boolean value) {
        SwitchPreference switchPreference = (SwitchPreference) findPreference(key);
        if (value != null) {
            switchPreference.setChecked(value);
        }
        switchPreference.setOnPreferenceChangeListener(this);
    }

    /**
     * 刷新列表项目，通过环境id得到环境的名字，使用标题显示
     */
    private void refreshHtmlEnvironmentTitle() {
        // The stored id defaults to 0, the first entry, when nothing is saved; an id at or past
        // the array length leaves the title and enabled state as they were.
        int envId = (int) SpUtils.getValue(getActivity(), "list_html_environment", 0);
        String[] environmentArray = getResources().getStringArray(R.array.setting_debug_html_entries);
        if (envId < environmentArray.length) {
            ListPreference listPreference = (ListPreference) findPreference("list_html_environment");
            // The environment list is usable only while HTML debugging is on, so toggling the
            // switch also greys the list out or enables it again.
            listPreference.setEnabled(BrowserDebugConfig.isHtmlDebugEnabled(getActivity()));
            listPreference.setTitle("设置H5调试环境(" + environmentArray[envId] + ")");
        }
    }

    private void bindListPreference(String key, String defaultValue) {
        ListPreference listPreference = (ListPreference) findPreference(key);
        if (defaultValue != null) {
            listPreference.setDefaultValue(defaultValue);
        }
        listPreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()) {
            //---HTML设置--
            case "enable_html_debug":
                return onHtmlDebugChanged(newValue);
            case "list_html_environment":
                return onHtmlEnvironmentChanged(newValue);
        }
        // Returning true lets the framework store the new value; keys other than the two handled
        // above are accepted unchanged.
        return true;
    }

    private boolean onHtmlDebugChanged(Object newValue) {
        HtmlDebugHelper.setHtmlDebugEnabled(getActivity(), (Boolean) newValue, true);
        //刷新列表项目
        refreshHtmlEnvironmentTitle();
        return true;
    }

    private boolean onHtmlEnvironmentChanged(Object newValue) {
        // ListPreference passes its selected entry value as a string, so it is parsed back to the
        // integer environment id, e.g. "2" gives 2; a non-numeric value makes parseInt throw.
        int envId = Integer.parseInt(newValue.toString());
        HtmlDebugHelper.setHtmlEnvironment(getActivity(), envId, true);
        //刷新列表项目
        refreshHtmlEnvironmentTitle();
        FxToast.show((Context) getActivity(), "更新成功", Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false leaves click handling to the preference's default behaviour.
        return false;
    }
}
