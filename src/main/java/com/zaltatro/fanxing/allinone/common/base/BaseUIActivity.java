/*
 * Wraps each page's layout in a shared frame. ensureContentInitialized builds, once, a root with
 * an optional top bar (theme attribute hasTopBar), puts it inside a slide-to-close SlidingLayout
 * when isSlidingAllowed, and moves the android.R.id.content id onto the inner container so that
 * setContentView and addContentView land there. It runs on the first content call, or on the first
 * bar or sliding call that invokes it; methods that skip it leave the frame alone until then.
 * Lifecycle steps go on to a hosted LifecycleCallbacks, to the PresenterManager on destroy, and to
 * SecureBiTracker when getSecureSourceId is not zero. Dragging clears the white window background,
 * and a completed slide finishes the page.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.bi.secure.SecureSource;
import com.zaltatro.fanxing.allinone.common.bi.secure.SecureBiTracker;
import com.zaltatro.fanxing.allinone.common.frame.impl.PresenterManager;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.flutter.FlutterDelegate;
import com.zaltatro.fanxing.flutter.LifecycleCallbacks;

public abstract class BaseUIActivity extends BaseActivity implements android.os.Handler.Callback {

    /**
     * Owned by this screen; onDestroy calls dispatchDestroy on it once, after super.onDestroy.
     */
    private final PresenterManager presenterManager = new PresenterManager();
    /**
     * ensureContentInitialized reads these by index: 0 is hasTopBar (default true), 1 is
     * topBarOverlay (default false) and 3 is windowTranslucentStatus (default false). Index 2 is
     * not read there. Reordering the array changes which attribute each flag gets.
     */
    public static final int[] themeAttrs;

    static {
        themeAttrs = new int[]{ResourceIds.attr.hasTopBar, ResourceIds.attr.topBarOverlay, android.R.attr.windowBackground, android.R.attr.windowTranslucentStatus};
    }

    /**
     * Stays null until ensureContentInitialized runs, and for good when isSlidingAllowed returns
     * false, so every sliding method null-checks it.
     */
    protected SlidingLayout slidingLayout;
    /**
     * The opaque white window background made in onCreate. It is kept so that
     * setBackgroundTransparent can change its alpha in place while the page is dragged.
     */
    protected ColorDrawable backgroundDrawable;
    /**
     * Told of every slide scroll after onSlidePageScrolled. It is read on each event, so a page
     * may set it at any time.
     */
    protected SlidingLayout.OnSlidePageListener pageListener;
    /**
     * The frame built by ensureContentInitialized: the inflated layout with the top bar, or a bare
     * FrameLayout that is also contentView. It sits inside slidingLayout when there is one.
     */
    ViewGroup rootLayout;
    ViewGroup contentView;
    /**
     * Mirrors the background alpha, so the scroll listener calls setBackgroundTransparent(true)
     * only once per drag.
     */
    private boolean backgroundTransparent = false;
    private CustomTopBar topBar;
    /**
     * Set only at the end of ensureContentInitialized, which returns at once while it is true.
     */
    private boolean contentInitialized;

    /**
     * On API 23 and up, while true, onCreate paints the status bar white, setContentView turns
     * light mode on and onDestroy turns it off. A change made after onCreate has run still reaches
     * the last two.
     */
    private boolean lightStatusBar = true;
    /** The Flutter page that the screen hosts (getLifecycleCallbacks), handed the screen's lifecycle. */
    private LifecycleCallbacks flutterCallbacks;


    /**
     * Unlike bindClickListener, this throws NullPointerException when no view has the id.
     */
    public void setOnClickListenerById(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /**
     * Has no effect before ensureContentInitialized has built slidingLayout, or when sliding is
     * not allowed.
     */
    public void setSlidingEnabled(boolean enable) {
        if (isSlidingAllowed() && slidingLayout != null)
            slidingLayout.setSlidingEnabled(enable);
    }

    /** Whether the slide-back gesture is on now. */
    public boolean isSlidingEnabled() {
        // False before the frame is built, because slidingLayout is still null.
        return isSlidingAllowed() && slidingLayout != null && slidingLayout.isSlidingEnabled();
    }

    /** Keeps the slide-back gesture from taking the touches of the current gesture. */
    public void requestDisallowSlide(boolean disallow) {
        if (slidingLayout != null) {
            slidingLayout.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** Adds a view at the right of the title bar. */
    public void addRightView(View view, android.widget.LinearLayout.LayoutParams params) {
        // Appends to the right slot and keeps what is already there, unlike addTopRightView, which
        // clears the slot first. Does nothing before the frame is built.
        CustomTopBar bar = getTopBar();
        if (bar != null) {
            bar.getRightContainer().addView(view, params);
        }
    }

    /** The same as addRightView. */
    public void addTitleRightView(View view, android.widget.LinearLayout.LayoutParams params) {
        addRightView(view, params);
    }

    /** The same as addRightView. */
    public void addTitleBarRightView(View view, android.widget.LinearLayout.LayoutParams params) {
        addRightView(view, params);
    }

    /** 是否可以滑动返回上一页 */
    public void setBackNavigationEnabled(boolean enabled) {
        // This setter and the two below are all plain forwards to setSlidingEnabled.
        setSlidingEnabled(enabled);
    }

    public void setSlideBackEnabled(boolean enabled) {
        setSlidingEnabled(enabled);
    }

    public void setSwipeBackEnabled(boolean enabled) {
        setSlidingEnabled(enabled);
    }

    public void setBackButtonVisible(boolean visible) {
        // Hides with GONE, so the left view takes no space in the bar.
        setLeftViewVisible(visible);
    }

    /**
     * The bar's own back button, for pages that put a header of their own into the bar
     * (addTopCenterView); the bar itself stays.
     */
    public void setTopBarVisible(boolean visible) {
        setBackButtonVisible(visible);
    }

    /** A view of the page's own content: under contentView when the page has a top bar. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findContentView(int id) {
        // Before the frame is built, contentView is null and the lookup covers the whole window.
        return contentView != null ? (T) contentView.findViewById(id) : (T) findViewById(id);
    }

    /** For pages that draw their own header and back button: the base title bar is hidden. */
    public void setupBaseViews() {
        // Goes through hideTopBar, which builds the frame, so calling this before setContentView
        // builds the frame early; setContentView then reuses it.
        enableTitleBar(false);
    }

    public void initBaseViews() {
        setupBaseViews();
    }

    /** For full-screen pages: no base title bar, content drawn under the status bar. */
    public void setupSystemUi() {
        setupBaseViews();
        enableImmersiveStatusBar();
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        this.lightStatusBar = lightStatusBar;
    }

    /** Off for pages that set up their own status bar: the base then leaves its colour alone. */
    public void setDefaultStatusBarEnabled(boolean enabled) {
        // Writes the same flag as setLightStatusBar, so the two setters overwrite each other.
        this.lightStatusBar = enabled;
    }

    /** The view of this id in the page. */
    public View getViewById(int id) {
        return findViewById(id);
    }

    /**
     * Read by applyPageTransition, which runs both on opening and in finish.
     */
    private boolean defaultTransitionEnabled = true;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Pages that run in their own process set up the app's components here, before the page.
        initBeforeCreate();
        // requestWindowFeature has to come before any content is set, so it runs ahead of
        // super.onCreate. Any exception is dropped so that the page still opens.
        if (DeviceUtils.isSpecialDevice()) {
            try {
                requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            } catch (Exception e) {
            }
        }
        super.onCreate(savedInstanceState);
        // 0xFFFFFFFF is opaque white; the alpha byte is later cleared by setBackgroundTransparent.
        backgroundDrawable = new ColorDrawable(0xFFFFFFFF);
        getWindow().setBackgroundDrawable(backgroundDrawable);
        if (Build.VERSION.SDK_INT >= 23 && lightStatusBar) {
            getWindow().setStatusBarColor(0xFFFFFFFF);
        }
        // Called during onCreate, so the chosen animation becomes the opening transition.
        if (isActivityAnimationEnabled()) {
            applyPageTransition();
        }

        // The same id is read again in onDestroy for leave, so getSecureSourceId must return one
        // fixed value for the life of the page.
        if (getSecureSourceId() != 0) {
            SecureBiTracker.INSTANCE.enter(getSecureSourceId());
        }
        // Looked up once. By default getLifecycleCallbacks returns getFlutterHost, which is null,
        // so a subclass can override either of the two. The hooks map as follows: onStart to
        // onShow, onResume to onResume, onPause to onPause, onStop to onHide and onDestroy to
        // onDestroy.
        flutterCallbacks = getLifecycleCallbacks();
        if (flutterCallbacks != null) {
            flutterCallbacks.onCreate();
        }
    }

    /** The Flutter page that the screen hosts; the screen hands it its lifecycle. None by default. */
    public LifecycleCallbacks getLifecycleCallbacks() {
        return getFlutterHost();
    }

    /** The live screens' name for the same hook. */
    public FlutterDelegate getFlutterHost() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (flutterCallbacks != null) {
            flutterCallbacks.onShow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (flutterCallbacks != null) {
            flutterCallbacks.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (flutterCallbacks != null) {
            flutterCallbacks.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (flutterCallbacks != null) {
            flutterCallbacks.onHide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected boolean isActivityAnimationEnabled() {
        Intent intent = getIntent();
        // With no extra, the result is true. With the extra set to false, neither the opening nor
        // the closing transition is applied.
        if (intent != null && intent.hasExtra("IS_ENABLE_ACTIVITY_ANIMAL")) {
            return intent.getBooleanExtra("IS_ENABLE_ACTIVITY_ANIMAL", true);
        }
        return true;
    }

    /** False: the page's own applyTransition runs in place of the default animation. */
    public void setDefaultTransitionEnabled(boolean enabled) {
        this.defaultTransitionEnabled = enabled;
    }

    private void applyPageTransition() {
        // When this is false, applyTransition runs instead. By default applyTransition plays the
        // same animation until a page overrides it.
        if (defaultTransitionEnabled) {
            applyActivityAnimation();
        } else {
            applyTransition();
        }
    }

    /** The page's own open and close transition, used once the default one is turned off. */
    public void applyTransition() {
        applyActivityAnimation();
    }

    public void applyActivityAnimation() {
        overridePendingTransition(ResourceIds.anim.activityEnter, ResourceIds.anim.activityExit);
    }

    public void setBackgroundTransparent(boolean transparent) {
        // Before onCreate there is no drawable; the call is then ignored and the flag is left
        // unchanged.
        if (backgroundDrawable == null) {
            return;
        }
        if (transparent)
            backgroundDrawable.setAlpha(0);
        else
            backgroundDrawable.setAlpha(0xFF);
        this.backgroundTransparent = transparent;
    }


    @Override
    public void finish() {
        // The transition is set after super.finish so that it applies to the closing animation.
        // applyExitTransition and onFinishCleanup then run in that order on every finish,
        // including one from a completed slide.
        super.finish();
        if (isActivityAnimationEnabled()) {
            applyPageTransition();
        }
        applyExitTransition();
        onFinishCleanup();
    }

    /** The page's own closing transition, when it has one: it replaces the default. */
    public void applyExitTransition() {
    }

    /** The page is finishing: what it reports or releases on the way out. */
    protected void onFinishCleanup() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the XML root's layout_ attributes are dropped and the View
        // overload supplies MATCH_PARENT in both directions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
        if (Build.VERSION.SDK_INT >= 23 && lightStatusBar) {
            SVLightModeHelper.setLightMode(this, true);
        }
    }

    @Override
    public void setContentView(final View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= 23 && lightStatusBar) {
            SVLightModeHelper.setLightMode(this, true);
        }
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        // Must come first: after it, android.R.id.content resolves to contentView rather than the
        // window's own content frame.
        ensureContentInitialized();
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        // Replaces any earlier content, whereas addContentView keeps it.
        contentParent.removeAllViews();
        contentParent.addView(view, params);
        // Runs after every attach, from both setContentView and addContentView.
        onContentViewAttached();
    }

    @Override
    public void addContentView(final View view, final ViewGroup.LayoutParams params) {
        ensureContentInitialized();
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        contentParent.addView(view, params);
        onContentViewAttached();

    }

    /** The page's presenters; each is told when the page ends. */
    public PresenterManager getPresenterManager() {
        return presenterManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenterManager.dispatchDestroy();
        if (flutterCallbacks != null) {
            flutterCallbacks.onDestroy();
            // Cleared so that the hosted page gets no further calls once it has been destroyed.
            flutterCallbacks = null;
        }
        if (Build.VERSION.SDK_INT >= 23 && lightStatusBar) {
            SVLightModeHelper.setLightMode(this, false);
        }

        if (getSecureSourceId() != 0) {
            SecureBiTracker.INSTANCE.leave(getSecureSourceId());
        }
    }

    @SuppressWarnings({"deprecation", "ConstantConditions"})
    private void ensureContentInitialized() {
        // Every caller may reach this many times; only the first call builds anything.
        if (contentInitialized) {
            return;
        }

        // The indices below follow the order of themeAttrs. The array is recycled before any view
        // work starts.
        TypedArray ta = obtainStyledAttributes(themeAttrs);
        boolean hasTopBar = ta.getBoolean(0, true);
        boolean overlapsTopBar = ta.getBoolean(1, false);
        boolean translucent = ta.getBoolean(3, false);
        ta.recycle();

        if (hasTopBar) {
            // The root is expected to be a BaseUILayout; it is cast to one on API 19–20 with a
            // translucent status bar.
            rootLayout = (ViewGroup) getLayoutInflater().inflate(ResourceIds.layout.baseUiLayout, null);
            contentView = rootLayout.findViewById(ResourceIds.id.contentFrame);
            topBar = rootLayout.findViewById(ResourceIds.id.topBar);
            // The back view calls onBackClick, which by default is onBackPressed.
            topBar.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
            // Fires for taps on the right slot itself; children added with click listeners of
            // their own take their own taps.
            topBar.getRightContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleBarRightClick();
                }
            });
            // Copies the title as it is now, so a setTitle made before the frame existed still
            // shows. Later setTitle calls update the bar directly.
            topBar.getTitleView().setText(getTitle());
            // Without the overlay flag, the content is laid out below the bar. With it, the
            // content keeps its XML position and can sit under the bar.
            if (!overlapsTopBar) {
                RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                contentLp.addRule(RelativeLayout.BELOW, ResourceIds.id.topBar);
                contentView.setLayoutParams(contentLp);
            }
            if (translucent) {
                // Only API 19–20 get this treatment. There BaseUILayout.fitSystemWindows draws a
                // holder the height of the status bar, in the statusBar colour resource, above the
                // top bar. On other versions the translucent flag changes nothing here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    boolean statusBarAdapted = true;
                    int statusBarColor = ResourceIds.color.statusBar;

                    BaseUILayout baseRootLayout = (BaseUILayout) rootLayout;
                    baseRootLayout.setStatusBarAdapted(statusBarAdapted);
                    baseRootLayout.setStatusBarColor(statusBarColor);
                    baseRootLayout.setFitsSystemWindows(true);
                }
            }
        } else {
            // With no top bar, a translucent KitKat theme gets a TranslucentStatusLayout holding a
            // FrameLayout for content. Otherwise a single FrameLayout is both the root and the
            // content container.
            if (translucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                rootLayout = new TranslucentStatusLayout(this);
                ((TranslucentStatusLayout) rootLayout).setStatusBarAdapted(true);
                ((TranslucentStatusLayout) rootLayout).setStatusBarColor(ResourceIds.color.statusBar);
                rootLayout.setFitsSystemWindows(true);

                FrameLayout contentParent = new FrameLayout(this);
                contentView = contentParent;
                rootLayout.addView(contentParent,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                FrameLayout contentParent = new FrameLayout(this);
                rootLayout = contentView = contentParent;
            }
        }

        if (isSlidingAllowed()) {
            slidingLayout = new SlidingLayout(this) {
                @Override
                protected int getSlidingOffset() {
                    // -1 is the sentinel for keeping SlidingLayout's own offset; any other value,
                    // including 0, is used as it is.
                    int offset = getSlidingOffsetOverride();
                    if (offset == -1) {
                        return super.getSlidingOffset();
                    } else {
                        return offset;
                    }
                }
            };
            slidingLayout.setShadowWidth(0);
            // The initial mode, which setSlidingMode can change later.
            slidingLayout.setSlidingMode(1);
            slidingLayout.setOnSlideCloseListener(new SlidingLayout.OnSlideCloseListener() {
                @Override
                public void onSlideClosed() {
                    BaseUIActivity.this.onSlideClosed();
                }
            });
            slidingLayout.setOnSlideOpenListener(new SlidingLayout.OnSlideOpenListener() {
                @Override
                public void onSlideOpened() {
                    BaseUIActivity.this.onSlideOpened();
                    // The page settled back open, so the background is made opaque again.
                    setBackgroundTransparent(false);
                }
            });
            slidingLayout.setOnSlidePageListener(new SlidingLayout.OnSlidePageListener() {
                @Override
                public void onSlidePageScrolled(int position, float positionOffset,
                                                int positionOffsetPixels) {
                    // Once a drag is under way (position not -1 and a non-zero pixel offset), the
                    // background becomes transparent so that what lies beneath shows through. The
                    // flag keeps setAlpha from running on every frame.
                    if (position != -1 && positionOffsetPixels != 0) {
                        if (!backgroundTransparent) {
                            setBackgroundTransparent(true);
                        }
                    }
                    BaseUIActivity.this.onSlidePageScrolled(position, positionOffset, positionOffsetPixels);
                    if (pageListener != null) {
                        pageListener.onSlidePageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onSlidePageSelected(int position) {

                }
            });
            slidingLayout.setContent(rootLayout);
        }
        // The hook gets the outermost view (the sliding layout when there is one) before it is
        // attached to the window.
        onRootLayoutReady(slidingLayout == null ? rootLayout : slidingLayout);

        if (slidingLayout != null) {
            // super.setContentView skips this class's overrides, which would otherwise call back
            // into this method.
            super.setContentView(slidingLayout);
        } else {
            super.setContentView(rootLayout);
        }

        /* move the content id to contentView so that user layouts are added there */
        findViewById(android.R.id.content).setId(View.NO_ID);
        // From here on, the id lookup finds only contentView; the window's original content frame
        // no longer carries that id.
        contentView.setId(android.R.id.content);

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // A transparent pixel format lets the window show what lies beneath once the background
        // alpha is 0.
        windowParams.format = PixelFormat.TRANSPARENT;
        getWindow().setAttributes(windowParams);

        contentInitialized = true;
    }

    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate comes after onCreate, onStart and any state restore, so the content view
        // exists when the hook runs.
        onContentViewReady();
    }

    /** onCreate has set the page's content up: a page binds what needs its views here. */
    protected void onContentViewReady() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before the frame is built, only the activity title changes; the bar picks it up when it
        // is created.
        if (topBar != null) {
            topBar.getTitleView().setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (topBar != null) {
            topBar.getTitleView().setText(titleId);
        }
    }

    public void setTopBarTextColor(int colorId) {
        // colorId is a colour resource id, resolved here. Before the frame is built, or on a page
        // without a bar, nothing happens.
        if (topBar != null)
            topBar.getTitleView().setTextColor(getResources().getColor(colorId));
    }

    public void setTopBarClickListener(View.OnClickListener listener) {
        if (topBar != null)
            topBar.getTitleView().setOnClickListener(listener);
    }

    public void setTopBarBackground(int resId) {
        if (topBar != null)
            topBar.getBackgroundView().setBackgroundResource(resId);
    }

    /** 顶栏返回键的点击，默认同系统返回键 */
    public void onBackClick() {
        onBackPressed();
    }

    public void hideTopBar() {
        ensureContentInitialized();
        // There is no bar when the theme sets hasTopBar to false. The visibility check makes the
        // 200 ms animation play only on an actual change.
        if (topBar == null) {
            return;
        }
        if (topBar.getVisibility() == View.GONE)
            return;
        Animation animation = AnimationUtils.loadAnimation(this, ResourceIds.anim.topBarOut);
        animation.setDuration(200);
        topBar.setAnimation(animation);
        topBar.setVisibility(View.GONE);
    }

    public void showTopBar() {
        ensureContentInitialized();
        if (topBar == null) {
            return;
        }
        if (topBar.getVisibility() == View.VISIBLE)
            return;
        Animation animation = AnimationUtils.loadAnimation(this, ResourceIds.anim.topBarIn);
        animation.setDuration(200);
        topBar.setAnimation(animation);
        topBar.setVisibility(View.VISIBLE);
    }

    public void setTopTitleBarHidden(boolean hidden) {
        if (hidden) {
            hideTopBar();
        } else {
            showTopBar();
        }
    }

    public void hideBaseTitleBar() {
        hideTopBar();
    }

    public void hideTitleBar() {
        hideTopBar();
    }

    public void setTopBarEnabled(boolean enabled) {
        enableTitleBar(enabled);
    }

    /** Shows the top bar, whose title then serves as the page indicator ("1/5"). */
    public void setIndicatorEnabled(boolean enabled) {
        // This only shows or hides the bar; the title text is left as it is.
        enableTitleBar(enabled);
    }

    /** Called first in onCreate: pages started in another process set up the app's parts here. */
    protected boolean initBeforeCreate() {
        // Called before super.onCreate; onCreate does not read the returned value.
        return false;
    }

    /** Takes the messages that the page's modules send; the base page handles none of them. */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        // False tells the sender that the message was not handled.
        return false;
    }

    /** True once the page is finishing or gone, so that answers arriving after it are dropped. */
    public boolean isPlayerReady() {
        return isFinishingOrDestroyed();
    }

    /** The view of this id with the listener set on it; null when the page has none. */
    @SuppressWarnings("unchecked")
    /** Whether a user is signed in. */
    public boolean isLoggedIn() {
        return com.zaltatro.fanxing.core.common.session.UserSession.isLoggedIn();
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller stores
     * the result.
     */
    public <T extends View> T findViewAndBindClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return (T) view;
    }

    /** Whether the page shows the base title bar. */
    public void setUseDefaultTitleBar(boolean use) {
        enableTitleBar(use);
    }

    public void setupTopBar(boolean show) {
        enableTitleBar(show);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        // This and setViewClickListener go to the null-safe bindClickListener, so a missing id is
        // ignored.
        bindClickListener(id, listener);
    }

    public void setViewClickListener(int id, View.OnClickListener listener) {
        bindClickListener(id, listener);
    }

    /** Sets the listener on the view of the id inside root. */
    public void bindClickListener(View root, int id, View.OnClickListener listener) {
        // A null root or a missing id leaves nothing to bind, and the call does nothing.
        View view = root == null ? null : root.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Sets the listener on the view of this id, when the page has one. */
    public void bindClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setTopRightView(android.view.View view) {
        addTopRightView(view, null);
    }

    /**
     * Builds the frame, then does nothing for a null view or a page without a bar. It replaces
     * every view in the right slot. Default params are WRAP_CONTENT both ways and centred.
     */
    public void addTopRightView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        ensureContentInitialized();
        if (view == null) {
            return;
        }

        if (topBar == null) {
            return;
        }

        if (params == null) {
            params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        topBar.getRightContainer().removeAllViews();
        topBar.getRightContainer().addView(view, params);
    }

    public void setTopCenterView(android.view.View view) {
        addTopCenterView(view, null);
    }

    /**
     * Works like addTopRightView on the centre slot, but its default params set no gravity.
     */
    public void addTopCenterView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        ensureContentInitialized();
        if (view == null) {
            return;
        }

        if (topBar == null) {
            return;
        }

        if (params == null) {
            params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        topBar.getCenterContainer().removeAllViews();
        topBar.getCenterContainer().addView(view, params);
    }

    /**
     * This and the sliding setters below build the frame first, then do nothing when sliding is
     * not allowed.
     */
    public void setSlidingMode(int mode) {
        ensureContentInitialized();
        if (slidingLayout != null) {
            slidingLayout.setSlidingMode(mode);
        }
    }

    public void setSlidingTouchEnabled(boolean enable) {
        ensureContentInitialized();
        if (slidingLayout != null) {
            slidingLayout.setTouchEnabled(enable);
        }
    }

    public boolean isSlidingOpen() {
        // Does not build the frame, so the result is false before it exists.
        if (slidingLayout != null) {
            return slidingLayout.isOpen();
        }
        return false;
    }

    public void setSlidingShadowEnabled(boolean enable) {
        ensureContentInitialized();
        if (slidingLayout != null) {
            slidingLayout.setShadowEnabled(enable);
        }
    }

    protected void onSlideClosed() {
        // finish may set a closing transition; the zero overrides after it stop any animation,
        // because the page has already slid away. The navigator is then told to step back.
        finish();
        overridePendingTransition(0, 0);
        onNavigateBack();
    }

    /** The page was left by the back navigation (a swipe close); the app's navigator steps back. */
    public void onNavigateBack() {
        AdapterBase.getProvider().getNavigator().back();
    }

    protected void onSlideOpened() {

    }

    /**
     * -1 keeps SlidingLayout's own offset.
     */
    protected int getSlidingOffsetOverride() {
        return -1;
    }

    public void onSlidePageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A null view, or no slidingLayout, makes this and the two methods below do nothing.
     */
    public void addSlidingIgnoredView(View view) {
        ensureContentInitialized();
        if (slidingLayout != null && view != null) {
            slidingLayout.addIgnoredView(view);
        }
    }

    public void addSlidingIgnoredGlobalRectView(View view) {
        ensureContentInitialized();
        if (slidingLayout != null && view != null) {
            slidingLayout.addIgnoredView(view, true);
        }
    }

    public void removeIgnoredView(View view) {
        ensureContentInitialized();
        if (slidingLayout != null && view != null) {
            slidingLayout.removeIgnoredView(view);
        }
    }

    public void setLeftViewVisible(boolean isVisible) {
        ensureContentInitialized();
        if (topBar != null) {
            // GONE rather than INVISIBLE, so the left view gives up its space.
            topBar.getLeftView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void startTopBarMarquee() {
        // Does not build the frame; before it exists, nothing happens.
        if (topBar != null) {
            topBar.startTitleMarquee();
        }
    }

    /**
     * Called once, from ensureContentInitialized, just before the frame becomes the window's
     * content.
     */
    protected void onRootLayoutReady(ViewGroup rootLayout) {

    }

    protected void onContentViewAttached() {

    }

    /** The right-hand part of the title bar was clicked. */
    protected void onTitleBarRightClick() {
    }

    public void enableTitleBar(boolean enable) {
        if (enable) {
            showTopBar();
        } else {
            hideTopBar();
        }
    }

    public void setTitleBarEnabled(boolean enable) {
        enableTitleBar(enable);
    }

    public void setTitleBarVisible(boolean visible) {
        enableTitleBar(visible);
    }

    public CustomTopBar getTitleBar() {
        return getTopBar();
    }

    public CustomTopBar getTitleBarView() {
        return getTopBar();
    }

    /**
     * Builds the frame first, so the result is never null, unlike getContentView2, which may
     * return null before the first build.
     */
    public ViewGroup getContentRoot() {
        ensureContentInitialized();
        return contentView;
    }

    public ViewGroup getContentRootView() {
        return getContentRoot();
    }

    /** The view of that id under root (null when root is null or has none). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findChildView(View root, int id) {
        // Null when root is null or has no view with the id.
        return root != null ? (T) root.findViewById(id) : null;
    }

    public ViewGroup getContentLayout() {
        return getContentRoot();
    }

    /**
     * Null before the frame is built, and when the theme has no top bar.
     */
    public CustomTopBar getTopBar() {
        return topBar;
    }

    public ViewGroup getRootLayout() {
        // The inner frame, not slidingLayout, even when sliding is on; null before the first
        // build.
        return rootLayout;
    }

    public RelativeLayout getTopBarLayout() {
        return getTopBar();
    }

    public View getContentView2() {
        return contentView;
    }

    /**
     * @return true to allow activity sliding
     */
    public boolean isSlidingAllowed() {
        // Read once when the frame is built; returning false leaves slidingLayout null for good,
        // so every sliding call does nothing.
        return true;
    }


    @SecureSource
    public int getSecureSourceId() {
        // 0 means the page is not tracked; onCreate and onDestroy both skip SecureBiTracker in
        // that case.
        return 0;
    }
}
