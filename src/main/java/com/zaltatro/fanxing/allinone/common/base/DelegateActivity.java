package com.zaltatro.fanxing.allinone.common.base;

/**
 * Forwards lifecycle callbacks to a BaseContextHolder created lazily. Until a module is added or
 * getDelegate is called, every forward is skipped.
 */
public class DelegateActivity extends BaseActivity {
    private BaseContextHolder delegate;

    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();
        if (delegate != null)
            delegate.onResume();
    }

    @Override
    protected void onActivityPaused() {
        super.onActivityPaused();
        if (delegate != null)
            delegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (delegate != null)
            delegate.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (delegate != null)
            delegate.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
            // Modules get onDestroy before clear. The holder is not released, so getDelegate
            // afterwards returns the cleared one.
            delegate.clear();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (delegate != null) {
            delegate.onTrimMemory(level);
        }
    }

    protected void addDelegateModule(MessageFactory module) {
        getDelegate().addModule(module);
    }

    /** Hands a message to the modules that take messages; true once one of them handled it. */
    public boolean handleMessage(android.os.Message msg) {
        if (delegate == null) {
            return false;
        }
        for (MessageFactory module : delegate.getDelegates()) {
            if (module instanceof android.os.Handler.Callback && ((android.os.Handler.Callback) module).handleMessage(msg)) {
                return true;
            }
        }
        return false;
    }

    /** True once the page is finishing or gone, so that answers arriving after it are dropped. */
    public boolean isPlayerReady() {
        return isFinishingOrDestroyed();
    }

    /** The view of this id with the listener set on it; null when the page has none. */
    @SuppressWarnings("unchecked")
    public <T extends android.view.View> T findViewAndBindClick(int id, android.view.View.OnClickListener listener) {
        android.view.View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return (T) view;
    }

    protected BaseContextHolder getDelegate() {
        if (delegate == null) {
            delegate = new BaseContextHolder();
        }
        return delegate;
    }
}
