/*
 * Lists permissions, each with a title, a description, a link and whether it is granted, in a
 * vertical RecyclerView. loadItems rebuilds the list from NetworkHelper permission checks each
 * time the page is shown, and hands it to the adapter. The operate action of any item calls
 * NetworkHelper.openPermissionSettings, and the information action opens the item's link in a
 * browser.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;
import com.zaltatro.fanxing.modul.setting.adapter.PrivacyItemAdapter;
import com.zaltatro.fanxing.modul.setting.entity.PrivacyItemEntity;
import com.zaltatro.shortvideo.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 293461875)
public class PrivacySettingActivity extends BaseUIActivity {
    private PrivacyItemAdapter adapter;
    private RecyclerView recyclerView;
    private List<PrivacyItemEntity> settingItems;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(null);
        setContentView(R.layout.fx_setting_privacy_activity);
        enableTitleBar(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.fx_setting_privacy_rv);
        this.adapter = new PrivacyItemAdapter(this.settingItems);
        this.recyclerView.setAdapter(this.adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The value 1 is LinearLayoutManager.VERTICAL, so items stack from top to bottom.
        linearLayoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter.setActionListener(new PrivacyItemAdapter.PrivacyActionListener() {
            @Override
            public void onOperate(int i) {
                NetworkHelper.openPermissionSettings(PrivacySettingActivity.this.getActivity());
            }

            @Override
            public void onInformation(String str) {
                // An empty link does nothing, so an item whose config value and default are both
                // empty opens no browser.
                if (!TextUtils.isEmpty(str)) {
                    AppFacade.showBrowser(PrivacySettingActivity.this.getActivity(), str);
                }
            }
        });
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        loadItems();
    }

    // Rebuilt each time so the permission states are current
    private void loadItems() {
        // Six items in a fixed order, each of type 1. Each link is resolved config-first, and each
        // granted flag comes from a fresh permission check.
        this.settingItems = new ArrayList<>();
        this.settingItems.add(createItem(1, R.string.fx_setting_privacy_item_phone_title, R.string.fx_setting_privacy_item_phone_content, resolveConfigText(ApiPaths.PRIVACY_PHONE_URL, AppConfig.getPhonePrivacyUrl()), NetworkHelper.hasPhonePermission(getActivity())));
        this.settingItems.add(createItem(1, R.string.fx_setting_privacy_item_storage_title, R.string.fx_setting_privacy_item_storage_content, resolveConfigText(ApiPaths.PRIVACY_STORAGE_URL, AppConfig.getStoragePrivacyUrl()), NetworkHelper.hasStoragePermission(getActivity())));
        this.settingItems.add(createItem(1, R.string.fx_setting_privacy_item_camera_title, R.string.fx_setting_privacy_item_camera_content, resolveConfigText(ApiPaths.PRIVACY_CAMERA_URL, AppConfig.getCameraPrivacyUrl()), NetworkHelper.hasCameraPermission(getActivity())));
        this.settingItems.add(createItem(1, R.string.fx_setting_privacy_item_microphone_title, R.string.fx_setting_privacy_item_microphone_content, resolveConfigText(ApiPaths.PRIVACY_MICROPHONE_URL, AppConfig.getMicrophonePrivacyUrl()), NetworkHelper.hasMicrophonePermission(getActivity())));
        this.settingItems.add(createItem(1, R.string.fx_setting_privacy_item_location_title, R.string.fx_setting_privacy_item_location_content, resolveConfigText(ApiPaths.PRIVACY_LOCATION_URL, AppConfig.getLocationPrivacyUrl()), NetworkHelper.hasLocationPermission(getActivity())));
        this.settingItems.add(createItem(1, R.string.fx_setting_privacy_item_calendar_title, R.string.fx_setting_privacy_item_calendar_content, resolveConfigText(ApiPaths.PRIVACY_CALENDAR_URL, AppConfig.getCalendarPrivacyUrl()), NetworkHelper.hasCalendarPermission(getActivity())));
        PrivacyItemAdapter privacyAdapter = this.adapter;
        // The adapter is created in onCreate, which comes before the page is shown; the null check
        // guards a call that comes earlier.
        if (privacyAdapter != null) {
            privacyAdapter.setItems(this.settingItems);
            this.adapter.notifyDataSetChanged();
        }
    }

    // Prefers the remotely configured value, falling back to the given default
    private String resolveConfigText(FxConfigKey fxConfigKey, String str) {
        // Example: an empty or null config value gives the default from AppConfig, while any
        // non-empty config value wins, even over a non-empty default.
        return !TextUtils.isEmpty(FxConfigManager.getInstance().getString(fxConfigKey)) ? FxConfigManager.getInstance().getString(fxConfigKey) : str;
    }

    private PrivacyItemEntity createItem(int i, int i2, int i3, String str, boolean z) {
        // Title and content are read from string resources with no format arguments, and the link
        // and granted flag are set through chained setters on the new entity.
        return new PrivacyItemEntity(i, ResourceUtils.getString(i2, new Object[0])).setContent(ResourceUtils.getString(i3, new Object[0])).setLinkUrl(str).setPermissionGranted(z);
    }
}
