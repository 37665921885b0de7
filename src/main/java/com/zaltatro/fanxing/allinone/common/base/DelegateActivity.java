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

    protected BaseContextHolder getDelegate() {
        if (delegate == null) {
            delegate = new BaseContextHolder();
        }
        return delegate;
    }
}
