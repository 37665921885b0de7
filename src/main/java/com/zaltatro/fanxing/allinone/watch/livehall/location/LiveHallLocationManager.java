/*
 * Keeps one process-wide source of the hall's position. startLocate asks the system for a single
 * fresh fix from the first enabled provider, stores the fix with its time and provider, and hands
 * it to a copy of the registered listeners. Any failure goes to the same listeners as an error.
 * getLocationInfo returns the stored fix; before any fix it reads the system's last known position
 * on demand and does not store it. The cache getters report the stored fix's city, time and
 * provider.
 */
package com.zaltatro.fanxing.allinone.watch.livehall.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅的位置：取系统最近一次的定位（有定位权限时，网络定位优先，其次 GPS），转成 LocationTask.LocationInfo。
 * 城市取自系统的地理编码（没有时为空串）；系统不给城市编码，citycode 为空串。
 */
public class LiveHallLocationManager {

    private static volatile LiveHallLocationManager instance;

    private final Context context;
    private final Geocoder geocoder;

    private final List<LocationTask.LocationListener> listeners = new ArrayList<>();

    /** 最近一次 startLocate 得到的位置 */
    private LocationTask.LocationInfo located;
    /** 那次定位的时间（毫秒）与定位方式 */
    private long locatedTime;
    private String locatedProvider = "";

    private LiveHallLocationManager(Context context) {
        // Holds the application context where there is one, so the singleton keeps no activity's
        // context; only the first caller's context is ever used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context);
    }

    public static LiveHallLocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveHallLocationManager.class) {
                if (instance == null) {
                    instance = new LiveHallLocationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * True only after a startLocate fix has arrived; the fallback read in getLocationInfo never
     * sets it.
     */
    public boolean hasLocated() {
        return located != null;
    }

    /**
     * Null and an already registered listener are both ignored, so each listener hears each result
     * once.
     */
    public synchronized void addListener(LocationTask.LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(LocationTask.LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * 向系统要一次新的定位（网络优先，其次 GPS），结果交给各监听者；没有权限或没有可用的定位方式时即失败。
     */
    public void startLocate() {
        // Without either location permission the system service is never fetched, and the call
        // ends as an error below.
        LocationManager system = hasPermission() ? (LocationManager) context.getSystemService(Context.LOCATION_SERVICE) : null;
        String provider = null;
        if (system != null) {
            // Network is tried first, then GPS, and only an enabled provider is chosen. With
            // network off and GPS on, the fix comes from GPS; with both off, listeners get an
            // error at once.
            if (system.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (system.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
        }
        if (provider == null) {
            notifyError();
            return;
        }
        try {
            final String usedProvider = provider;
            // The update is delivered on the main looper, so these callbacks, and the geocoding in
            // toInfo, run on the main thread.
            system.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    located = toInfo(location);
                    locatedTime = System.currentTimeMillis();
                    locatedProvider = usedProvider;
                    // Success is reported with code 0 to every listener in the snapshot.
                    for (LocationTask.LocationListener listener : snapshot()) {
                        listener.onLocationReceived(located, 0);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    notifyError();
                }
            }, Looper.getMainLooper());
        } catch (RuntimeException e) {
            // A refused or unknown provider throws at request time and ends the same way as having
            // no provider.
            notifyError();
        }
    }

    private void notifyError() {
        for (LocationTask.LocationListener listener : snapshot()) {
            listener.onLocationError(false);
        }
    }

    /**
     * The list is copied under the lock so listeners can be added or removed while callbacks run,
     * without disturbing the loop.
     */
    private synchronized List<LocationTask.LocationListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    private boolean hasPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private LocationTask.LocationInfo toInfo(Location location) {
        LocationTask.LocationInfo info = new LocationTask.LocationInfo();
        info.longitude = location.getLongitude();
        info.latitude = location.getLatitude();
        info.citycode = "";
        info.city = "";
        try {
            // Asks for at most one address and takes only its locality as the city.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                info.city = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // No geocoder or no answer: the city stays empty.
        }
        return info;
    }

    /** 定位权限：粗略#精确，1 为已授予 */
    public String getPermissionInfo() {
        // For example, coarse granted and fine refused gives "1#0".
        return (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ? 1 : 0)
                + "#" + (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? 1 : 0);
    }

    /** 最近一次定位的时间，没有定位过为 0 */
    public long getCacheTime() {
        return locatedTime;
    }

    public String getCacheCity() {
        // Empty both before any fix and when the stored fix has no city.
        return located != null && located.city != null ? located.city : "";
    }

    /** 最近一次定位用的方式（network / gps），没有定位过为空串 */
    public String getCacheSource() {
        return locatedProvider;
    }

    /** 没有权限或没有定位时为 null；定位过则为最近一次定位的结果 */
    public LocationTask.LocationInfo getLocationInfo() {
        if (located != null) {
            return located;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (system == null) {
            return null;
        }
        Location location = null;
        try {
            // Uses the same order as startLocate, network then GPS, but reads each provider's last
            // known position; unlike startLocate, no enabled check is made here.
            location = system.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = system.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (RuntimeException e) {
            // A provider that is missing or not allowed gives no location.
        }
        // Each call in this state geocodes again, since the result is not stored.
        return location != null ? toInfo(location) : null;
    }
}
