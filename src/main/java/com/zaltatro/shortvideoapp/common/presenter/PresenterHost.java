/*
 * Hosts child presenters and services for one Activity, fanning lifecycle calls and result events
 * out to the children. Presenters and services are registered under the first direct interface of
 * their class that extends Presenter or HostService. That interface is found by reflection and
 * cached in static maps shared by all hosts. Lifecycle dispatch walks a snapshot of the presenter
 * map and then presenterList. onDestroy notifies the children and then clears both the instance
 * registrations and the static caches.
 */
package com.zaltatro.shortvideoapp.common.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.shortvideo.common.utils.NullChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组建基类
 *
 */
public abstract class PresenterHost implements Host, LifecycleCallbacks {

    /**
     * These maps are static and so shared across every host instance, and clearRegistrations
     * empties them for all hosts.
     */
    private static final Map<Class, Class<HostService>> serviceInterfaces = new HashMap<Class, Class<HostService>>();
    private static final Map<Class, Class<Presenter>> presenterInterfaces = new HashMap<Class, Class<Presenter>>();

    @SuppressWarnings("unchecked")
    public static Class<HostService> findServiceInterface(Class serviceImplClass) {
        NullChecks.checkNotNull(serviceImplClass, "service class could not be null");
        Class<HostService> clazz = serviceInterfaces.get(serviceImplClass);
        if (clazz == null) {
            for (Class<?> interfaceClass : serviceImplClass.getInterfaces()) {
                if (HostService.class == interfaceClass) continue;
                if (HostService.class.isAssignableFrom(interfaceClass)) {
                    clazz = (Class<HostService>) interfaceClass;
                    serviceInterfaces.put(serviceImplClass, clazz);
                    break;
                }
            }
        }
        return clazz;
    }

    @SuppressWarnings("unchecked")
    public static Class<Presenter> findPresenterInterface(Class presenterClass) {
        NullChecks.checkNotNull(presenterClass, "presenter class could not be null");
        Class<Presenter> clazz = presenterInterfaces.get(presenterClass);
        if (clazz == null) {
            for (Class<?> interfaceClass : presenterClass.getInterfaces()) {
                if (Presenter.class == interfaceClass) continue;
                if (Presenter.class.isAssignableFrom(interfaceClass)) {
                    clazz = (Class<Presenter>) interfaceClass;
                    presenterInterfaces.put(presenterClass, clazz);
                    break;
                }
            }
        }
        return clazz;
    }

    protected Context appContext;
    /** host所持有的Activity */
    protected Activity activity;

    /**
     * Keyed by the service interface found at registration, so there is one service per interface
     * and a later provideService replaces the earlier one.
     */
    private final Map<Class<? extends HostService>, HostService> services;
    // 子presenter
    private final Map<Class<? extends Presenter>, Presenter> presenters;
    private final List<Presenter> presenterList;

    public PresenterHost(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        services = new HashMap<Class<? extends HostService>, HostService>();
        presenters = new HashMap<Class<? extends Presenter>, Presenter>();
        presenterList = new ArrayList<Presenter>();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /** -------- lifecycle begin -------- **/
    @Override
    public synchronized void dispatchActivityResult(int requestCode, Bundle bundle) {
        // Iterating a copy lets a presenter register another during the callback without a
        // ConcurrentModificationException on the live map. HashMap order means the children are
        // called in no fixed order.
        for (Map.Entry<Class<? extends Presenter>, Presenter> entry : copyPresenters().entrySet()) {
            Presenter presenter = entry.getValue();
            if (presenter != null) presenter.onActivityResult(requestCode, bundle);
        }

        for (Presenter presenter : presenterList) {
            presenter.onActivityResult(requestCode, bundle);
        }
    }

    /**
     * Unlike the other dispatchers, this one reaches only the map-registered presenters, not
     * presenterList.
     */
    public synchronized void dispatchViewCreated(View view) {
        for (Map.Entry<Class<? extends Presenter>, Presenter> entry : copyPresenters().entrySet()) {
            Presenter presenter = entry.getValue();
            if (presenter != null) presenter.onViewCreated(view);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void provideService(HostService service) {
        NullChecks.checkNotNull(service, "provideService service could not be null");

        Class<HostService> clazz = findServiceInterface(service.getClass());
        // A null interface here means the class declares no sub-interface of HostService, and the
        // check is made before the put.
        NullChecks.checkNotNull(clazz, "provideService service must assignable from IService");
        services.put(clazz, service);
    }

    @SuppressWarnings("unchecked")
    public synchronized void providePresenter(Presenter presenter) {
        NullChecks.checkNotNull(presenter, "presenter could not be null");
        Class<Presenter> clazz = findPresenterInterface(presenter.getClass());
        NullChecks.checkNotNull(clazz, "provideService service must assignable from IService");
        presenters.put(clazz, presenter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends HostService> T getService(Class<T> serviceClass) {
        NullChecks.checkNotNull(serviceClass, "serviceClass could not be null");
        return (T) this.services.get(serviceClass);
    }

    public synchronized void clearRegistrations() {
        services.clear();
        presenters.clear();
        // These caches are static, so clearing them when one host is destroyed drops the cached
        // lookups for every host. They are rebuilt lazily on the next find call.
        serviceInterfaces.clear(); // activity onDestroy 时 clear
        presenterInterfaces.clear();
    }

    @Override
    public void onCreate() {
        for (Map.Entry<Class<? extends Presenter>, Presenter> entry : copyPresenters().entrySet()) {
            Presenter presenter = entry.getValue();
            if (presenter != null) presenter.onCreate();
        }
        for (Presenter presenter : presenterList) {
            presenter.onCreate();
        }
    }

    @Override
    public void onResume() {
        for (Map.Entry<Class<? extends Presenter>, Presenter> entry : copyPresenters().entrySet()) {
            Presenter presenter = entry.getValue();
            if (presenter != null) presenter.onResume();
        }
        for (Presenter presenter : presenterList) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        for (Map.Entry<Class<? extends Presenter>, Presenter> entry : copyPresenters().entrySet()) {
            Presenter presenter = entry.getValue();
            if (presenter != null) presenter.onPause();
        }
        for (Presenter presenter : presenterList) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (Map.Entry<Class<? extends Presenter>, Presenter> entry : copyPresenters().entrySet()) {
            Presenter presenter = entry.getValue();
            if (presenter != null) presenter.onDestroy();
        }
        for (Presenter presenter : presenterList) {
            presenter.onDestroy();
        }
        // Registrations are cleared only after every child has received onDestroy, so the children
        // can still look up services during their own teardown.
        clearRegistrations();
    }
    /** -------- lifecycle end -------- **/

    private Map<Class<? extends Presenter>, Presenter> copyPresenters() {
        Map<Class<? extends Presenter>, Presenter> pstToSend = new HashMap<Class<? extends Presenter>, Presenter>();
        pstToSend.putAll(presenters);
        return pstToSend;
    }

}
