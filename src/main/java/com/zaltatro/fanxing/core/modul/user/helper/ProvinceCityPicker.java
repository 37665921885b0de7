/*
 * Drives two linked wheel views for choosing a province and then one of its cities. The
 * constructor parses a raw JSON resource into parallel lists, where cities.get(i) holds the cities
 * of provinces.get(i). bindView must run before getSelected or getCurrentCities, since those read
 * the wheels and adapters it creates. Province changes refill the city wheel, but while the
 * province wheel is being scrolled the refill waits until scrolling finishes.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.Pair;
import com.zaltatro.fanxing.allinone.common.widget.wheel.OnWheelChangedListener;
import com.zaltatro.fanxing.allinone.common.widget.wheel.OnWheelScrollListener;
import com.zaltatro.fanxing.allinone.common.widget.wheel.WheelView;
import com.zaltatro.fanxing.core.modul.user.adapter.RegionWheelAdapter;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市选择 —— 两级联动（省份 → 城市）
 */
public class ProvinceCityPicker {
    private Context context;
    /**
     * Applied only to the province wheel; the city wheel keeps the WheelView default.
     */
    final int visibleItemCount = 5;

    private List<String> provinces;
    private List<List<String>> cities;

    private WheelView provinceWheel, cityWheel;
    private RegionWheelAdapter provinceAdapter, cityAdapter;

    /**
     * True while the province wheel is being dragged or flung, so intermediate changes do not
     * rebuild the city list on every step.
     */
    private boolean scrolling = false;

    public ProvinceCityPicker(Context context) {
        this.context = context;
        loadProvinceData();
    }

    public void bindView(View view) {
        provinceWheel = (WheelView) view.findViewById(ResourceIds.IdRes.province_wheel);
        cityWheel = (WheelView) view.findViewById(ResourceIds.IdRes.city_wheel);

        provinceWheel.setVisibleItems(visibleItemCount);

        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The highlight is refreshed on every change, even while scrolling, while the city
                // list is rebuilt only when scrolling is false.
                syncCityIndex(wheel);
                if (!scrolling)
                    updateCities(((RegionWheelAdapter) wheel.getViewAdapter()).getDataIndex(newValue));
            }
        });
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Cleared before rebuilding so the final resting province always refreshes the
                // city list once.
                scrolling = false;
                syncCityIndex(wheel);
                updateCities(((RegionWheelAdapter) wheel.getViewAdapter()).getDataIndex(provinceWheel.getCurrentItem()));
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                syncCityIndex(wheel);
            }
        });
        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) { }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                syncCityIndex(wheel);
            }
        });

        // Adapters are attached before data is set, and the province item is chosen before
        // getCurrentCities, so the first city list matches the initial province (wheel item 2).
        provinceAdapter = new RegionWheelAdapter(context);
        cityAdapter = new RegionWheelAdapter(context);

        provinceWheel.setViewAdapter(provinceAdapter);
        cityWheel.setViewAdapter(cityAdapter);

        provinceAdapter.setData(provinces);
        provinceWheel.setCurrentItem(2);
        cityAdapter.setData(getCurrentCities());
        cityAdapter.setTextSize(18);
        cityWheel.setCurrentItem(0);
    }

    /**
     * Marks the item at the wheel's current position, converted by the adapter's getDataIndex, as
     * selected, then redraws without clearing cached item views.
     */
    private void syncCityIndex(WheelView wheel) {
        RegionWheelAdapter adapter = (RegionWheelAdapter) wheel.getViewAdapter();
        adapter.setSelectedIndex(adapter.getDataIndex(wheel.getCurrentItem()));
        wheel.invalidateWheel(false);
    }

    private void updateCities(int provinceIndex) {
        // Cached item views are dropped because the data set is about to change; the city
        // selection then resets to the first entry.
        cityWheel.invalidateWheel(true);
        cityAdapter.setData(getCitiesAt(provinceIndex));
        cityAdapter.setTextSize(18);
        cityAdapter.setSelectedIndex(0);
        cityWheel.setCurrentItem(0);
    }

    /**
     * Expects a JSON array of objects with a "province" string and a "city" string array. On a
     * JSONException the lists keep the entries parsed before the bad one and the error is only
     * printed.
     */
    private void loadProvinceData() {
        provinces = new ArrayList<>();
        cities = new ArrayList<>();

        String jsonString = DisplayUtils.readRawText(context, ResourceIds.RawRes.province_city, "UTF-8");
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String province = obj.getString("province");
                List<String> cityList = new ArrayList<>();
                JSONArray cityArray = obj.getJSONArray("city");
                for (int j = 0; j < cityArray.length(); j++) {
                    cityList.add(cityArray.getString(j));
                }
                // Both lists grow together only after a province's cities parse fully, keeping the
                // two lists index-aligned.
                provinces.add(province);
                cities.add(cityList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 获取当前选中的省市 */
    public Pair<String, String> getSelected() {
        // Requires bindView to have run; both positions are converted with the adapters'
        // getDataIndex before indexing the lists.
        int provinceIndex = provinceAdapter.getDataIndex(provinceWheel.getCurrentItem());
        int cityIndex = cityAdapter.getDataIndex(cityWheel.getCurrentItem());

        String province = provinces.get(provinceIndex);
        List<String> cityList = getCitiesAt(provinceIndex);
        // Returns null when the city position is past the list, e.g. a province with no cities
        // gives an empty list and any index fails this check.
        if (cityList.size() <= cityIndex) return null;
        String city = cityList.get(cityIndex);

        return new Pair<>(province, city);
    }

    /** 获取当前选中省份的城市列表 */
    public List<String> getCurrentCities() {
        int provinceIndex = provinceAdapter.getDataIndex(provinceWheel.getCurrentItem());
        cityAdapter.getDataIndex(cityWheel.getCurrentItem());
        return getCitiesAt(provinceIndex);
    }

    private List<String> getCitiesAt(int index) {
        // An index past the end, or missing data, yields a new empty list instead of throwing.
        if (cities == null || cities.size() == 0 || index >= cities.size()) return new ArrayList<>();
        return cities.get(index);
    }
}
