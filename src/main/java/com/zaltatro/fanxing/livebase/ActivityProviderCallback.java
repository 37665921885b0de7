/*
 * Declares hooks for an activity provider's lifecycle, content view, back presses, touch dispatch,
 * event tracking and hot-fix readiness. Every method takes the FAActivityProvider concerned as its
 * first argument, so one implementation can serve many providers.
 * LiveAppDelegate.getActivityProviderDelegate hands out an instance of it.
 */
package com.zaltatro.fanxing.livebase;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.provider.component.FAActivityProvider;
import com.zaltatro.fanxing.core.hotfix.event.HotFixReadyEvent;

public interface ActivityProviderCallback
{
    void onCreate(FAActivityProvider faActivityProvider);
    
    void onBackPressedWithCode(FAActivityProvider faActivityProvider, int integer);
    
    void onRestoreInstanceState(FAActivityProvider faActivityProvider, Bundle bundle);
    
    void onContentViewSet(FAActivityProvider faActivityProvider, View view);
    
    void addContentView(FAActivityProvider faActivityProvider, View view, ViewGroup.LayoutParams layoutParams);
    
    void trackEvent(FAActivityProvider faActivityProvider, String string, long n);
    
    void onResume(FAActivityProvider faActivityProvider);
    
    /**
     * Only one int is passed here; there is no second int and no Intent as in the platform
     * onActivityResult.
     */
    void onActivityResult(FAActivityProvider faActivityProvider, int integer);
    
    void onPause(FAActivityProvider faActivityProvider);
    
    void onStop(FAActivityProvider faActivityProvider);
    
    void onDestroy(FAActivityProvider faActivityProvider);
    
    void onStart(FAActivityProvider faActivityProvider);
    
    void onRestart(FAActivityProvider faActivityProvider);
    
    /**
     * Unlike the platform methods, onNewIntent and onSaveInstanceState get no Intent or Bundle;
     * the provider is their only argument.
     */
    void onNewIntent(FAActivityProvider faActivityProvider);
    
    void onSaveInstanceState(FAActivityProvider faActivityProvider);
    
    void onBackPressed(FAActivityProvider faActivityProvider);
    
    void onUserLeaveHint(FAActivityProvider faActivityProvider);
    
    void onActivityDispatchTouchEvent(FAActivityProvider faActivityProvider, MotionEvent motionEvent);
    
    void onActivityHotFixReadyEvent(FAActivityProvider faActivityProvider, HotFixReadyEvent hotFixEvent);
}
