/*
 * Hosts a FlutterView as an activity's whole content and reports its page lifecycle to Flutter.
 * onCreate resolves page name, route and params from overridable getters, creates the view, binds
 * it and the activity to FlutterManager's shared engine and announces creation. onResume rebinds
 * and reports the page shown, and onStop reports it hidden. onDestroy reports destruction,
 * releases the view's references and unbinds. A Flutter exit request finishes the activity.
 */
package com.zaltatro.fanxing.flutter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;

/**
 * Flutter基类。Activity形式承载FlutterView
 */
public abstract class FlutterBaseActivity extends BaseUIActivity implements FlutterRouterListener {
    protected FlutterView flutterView;
    protected String pageName = null;
    protected String routeName = null;
    protected HashMap<String, Object> params = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageName = getPageName();
        params = getPageParams();
        routeName = getRouteName();

        if (TextUtils.isEmpty(routeName)) {
            routeName = pageName;
        }

        // Since getPageName defaults to getRouteName, a subclass that overrides neither gets null
        // for both and finishes here.
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(routeName)) {
            finish();
            return;
        }

        flutterView = FlutterViewFactory.createFlutterView(getActivityContext(), this);
        FlutterManager.getInstance().attach(this, flutterView);
        flutterView.onPagePreCreate(pageName, routeName, params);
        // Subclasses receive the view after the pre-create event and before it becomes the content
        // view.
        setFlutterView(flutterView);

        setContentView(flutterView);

        View topBar = getTopBar();
        if (topBar != null) topBar.setVisibility(View.GONE);
    }

    /**
     * Flutter页面路由标识
     * @return 页面标识
     */
    public String getPageName() {
        // Pages that only name a route use it as the page name too.
        return getRouteName();
    }

    /**
     * 将基类创建的FlutterView实例交给子类
     * @param view FlutterView对象
     */
    public void setFlutterView(FlutterView view) {
        onFlutterViewReady(view);
    }

    /** Same hand-over under the name some subclasses use; does nothing by default. */
    public void onFlutterViewReady(FlutterView view) {
    }

    /** Page instance id for Flutter; null by default. */
    public String getUniqueId() {
        return null;
    }

    /**
     * 传递页面标识到Flutter页面，为空时使用getPageName()
     * @return 页面标识
     */
    public String getRouteName() {
        return null;
    }

    /**
     * Flutter页面传递的参数
     * @return 参数集合
     */
    public HashMap<String, Object> getPageParams() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding is needed because another host may have taken the engine while this page was
        // hidden; repeating it for the same activity and view only logs.
        FlutterManager.getInstance().attach(this, flutterView);
        flutterView.onPageShow(pageName, routeName, params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        flutterView.onPageHide(pageName, routeName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate中提前finish时没有创建FlutterView
        if (flutterView == null) {
            return;
        }
        flutterView.onPageDestroy(pageName, routeName);
        // References are released before detach because detach can destroy the engine that
        // unrefView reads from FlutterEngineHolder.
        FlutterManager.getInstance().unrefView(flutterView);
        FlutterManager.getInstance().detach(this, flutterView);
    }

    /**
     * 页面关闭事件
     * @param methodCall MethodCall
     */
    @Override
    public void onRouterExit(MethodCall methodCall) {
        finish();
    }

    /**
     * 已绑定Flutter引擎时，返回键交由Flutter会话处理
     */
    @Override
    public void onBackPressed() {
        // While bound, back suspends the Flutter session instead of finishing, so the activity
        // stays open until something calls finish, such as onRouterExit.
        if (flutterView != null && flutterView.isAttachedToFlutterEngine()) {
            FlutterManager.getInstance().pauseSession();
        } else {
            super.onBackPressed();
        }
    }
}
