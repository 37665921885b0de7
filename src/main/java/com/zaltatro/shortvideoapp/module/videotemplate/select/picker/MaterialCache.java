/*
 * Process-wide store for the material picker: material kinds, item lists keyed by kind and by
 * category, a concurrent location cache, and a Geocoder with its own address cache. The holder
 * class creates the single instance on the first getInstance call, and Java class initialisation
 * makes that creation happen once across threads.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.picker;

import android.location.Address;
import android.location.Geocoder;

import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.shortvideoapp.module.videotemplate.select.entity.MaterialLocationInfo;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.entity.MaterialKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 素材缓存管理类。
 */
public class MaterialCache {

    /**
     * 单例持有者内部类。
     */
    private static class SingletonHolder {
        private static final MaterialCache INSTANCE = new MaterialCache();
    }

    private boolean loaded;
    private List<MaterialKind> kinds = new ArrayList<>();
    private Map<String, List<MaterialItem>> itemsByKind = new HashMap<>();
    private Map<String, List<MaterialItem>> itemsByCategory = new HashMap<>();

    /**
     * 位置信息缓存（并发安全）
     */
    private Map<String, MaterialLocationInfo> locationCache = new ConcurrentHashMap<>();

    private String cacheKey = "material_location_v6";

    /**
     * In metres, the WGS-84 equatorial radius.
     */
    private final double earthRadius = 6.378137E6;
    /**
     * A plain HashMap, unlike locationCache, so access from several threads needs outside locking.
     */
    private HashMap<String, Address> addressCache;
    private Geocoder geocoder;

    /**
     * LoginNavigator must supply a context by the first getInstance call, since the Geocoder is
     * built here with the default locale.
     */
    private MaterialCache() {
        // 初始化地址缓存
        this.addressCache = new HashMap<>();
        // 初始化 Geocoder
        this.geocoder = new Geocoder(LoginNavigator.getContext(), Locale.getDefault());
    }

    /**
     * 获取 MaterialCache 单例实例。
     *
     * @return MaterialCache 单例实例
     */
    public static MaterialCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取是否已加载。
     *
     * @return 是否已加载
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 获取素材分组列表。
     *
     * @return 素材分组列表
     */
    public List<MaterialKind> getKinds() {
        // Returns the cache's own list, so changes made by callers change the cache.
        return kinds;
    }
}
