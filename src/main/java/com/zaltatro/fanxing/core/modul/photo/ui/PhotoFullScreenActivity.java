/*
 * Shows a list of photos full screen in a ViewPager, with a page counter and either a download or
 * a delete button. start packs the list and options into the Intent, and onCreate reads them back.
 * With share animation on, the pager is scaled from each photo's recorded on-screen bounds to full
 * size on entry and back on exit, and PhotoGestureHelper can start the exit through a drag.
 * Downloads save a JPEG locally. Deletes post a PhotoDeleteEvent on EventBus2 and wait for a
 * PhotoDeleteResultEvent with the same sourceId. currentIndex, currentFragment, isAnimating and
 * the drag values are shared between these paths.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.StoragePermissionCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.FragmentHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageFileUtils;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.LayoutWatcherAnimator;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.KanViewPager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.core.modul.photo.adapter.PhotoPagerAdapter;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoDeleteEvent;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoDeleteResultEvent;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoDownloadEvent;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoPageSelectedEvent;
import com.zaltatro.fanxing.core.modul.photo.helper.PhotoGestureHelper;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片全屏详情页面
 */
@PageInfoAnnotation(id = 117115988)
public class PhotoFullScreenActivity extends BaseUIActivity
        implements View.OnClickListener {

    /**
     * Created only in setupGestureHelper when supportShareAnimation is true; while it is null,
     * dispatchTouchEvent skips drag handling and updatePage binds no target view.
     */
    private PhotoGestureHelper dragHelper; // 手势处理对象

    private View loadingView;
    /**
     * Assigned by updatePage, the first time only after a 300 ms delay, so it can be null; canDrag
     * and both animations fall back when it is.
     */
    private PhotoPageFragment currentFragment;

    /**
     * The activity's own list, filled in onCreate and handed to the adapter; removeCurrentPhoto
     * shrinks it, so indexes into it must be rechecked after a delete.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();

    private TextView pageNumView;
    private KanViewPager viewPager;

    private PhotoPagerAdapter adapter;

    /**
     * Defaults to 16 when the extra is missing; it tags every posted event, and delete results
     * carrying a different value are ignored.
     */
    private int sourceId = 16;
    /**
     * Set by the first updatePage call so that only the first page binding is delayed; later calls
     * look up the fragment at once.
     */
    private boolean fragmentInitScheduled = false;

    private PhotoInfo currentPhoto;
    private int currentIndex; // 当前显示中的页面

    private boolean supportDelete = false; // 是否支持删除
    /**
     * Each argument goes into its own Intent extra, and onCreate reads them back under the same
     * keys with matching defaults.
     */
    public static void start(Context context, ArrayList<PhotoInfo> photoList, int current, int sourceId,
                             boolean isSupportDelete, boolean supportShareAnimation) {
        Intent intent = new Intent(context, PhotoFullScreenActivity.class);
        intent.putParcelableArrayListExtra("photo_data", photoList);
        intent.putExtra("current_index", current);
        intent.putExtra("key_photo_source_id", sourceId);
        intent.putExtra("is_support_delete", isSupportDelete);
        intent.putExtra("is_support_share_animation", supportShareAnimation);
        context.startActivity(intent);
    }

    /** The viewer with its default drag-to-close, which the share animation brings. */
    public static void startWithDefaultDrag(Context context, ArrayList<PhotoInfo> photoList, int current, int sourceId,
                                            boolean isSupportDelete, boolean supportShareAnimation) {
        // Behaves exactly like start; drag-to-close is enabled only when supportShareAnimation is
        // true, as setupGestureHelper checks.
        start(context, photoList, current, sourceId, isSupportDelete, supportShareAnimation);
    }

    private Dialog dialog = null;
    private View bottomToolView;
    private ColorDrawable backgroundDrawable;

    private boolean isAnimating;
    /**
     * Filled by loadPhotoBounds from the PhotoInfo fields and read only by computeTransform.
     */
    private int top, left, width, height;  // 当前图片位于屏幕上的坐标以及大小，主要用于执行动画
    /**
     * Outputs of computeTransform: the translation and per-axis scale at which the pager lines up
     * with the photo's original bounds.
     */
    private int targetX, targetY;
    private float startScaleX, startScaleY;


    private boolean supportShareAnimation = true;

    /**
     * Chooses between the fade pair and no transition from supportShareAnimation, which keeps its
     * default true until onCreate reads the extra.
     */
    @Override
    public void applyTransition() {
        // 支持共享动画时不使用默认过渡动画
        if (!supportShareAnimation) {
            overridePendingTransition(R.anim.fa_fade_right_in, R.anim.fa_fade_left_out);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 在super.onCreate(savedInstanceState)之前设置
        setDefaultTransitionEnabled(false);

        Intent data = getIntent();
        if (data == null) {
            FxToast.show(this, "参数非法！", 0);
            return;
        }

        // Read ahead of super.onCreate so the flag already holds the caller's choice while the
        // base class sets up.
        supportShareAnimation = data.getBooleanExtra("is_support_share_animation", true);

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ContainerLayout mContainerLayout = new ContainerLayout(this);
            mContainerLayout.attach(this);
            mContainerLayout.setFitsSystemWindows(true); // 支持沉浸式

        }

        setContentView(R.layout.fx_photo_fullscreen_activity);

        // 创建一个透明的背景，防止过场动画中看到下层页面的View，影响动画效果
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ArrayList<PhotoInfo> photoList = data.getParcelableArrayListExtra("photo_data");
        currentIndex = data.getIntExtra("current_index", 0);
        sourceId = data.getIntExtra("key_photo_source_id", 16);
        supportDelete = data.getBooleanExtra("is_support_delete", false); // 读取删除标志

        // A null or empty list gets a toast and closes the activity before any view is bound.
        if (photoList == null || photoList.size() <= 0) {
            FxToast.show(this, "参数非法！", 0);
            finish();
            return;
        }

        // currentIndex is not range-checked here, so the caller must pass an index inside the
        // list.
        currentPhoto = photoList.get(currentIndex);

        this.photoList.addAll(photoList);

        initViews();
        setupViewPager();
        setupGestureHelper();

        // 更新页面信息，显示当前图片
        showPage(currentIndex);
        // Replaces the value setupViewPager set from currentIndex == 0, so sliding always ends up
        // disabled after onCreate.
        setSlidingEnabled(false);
    }

    private void setupGestureHelper() {

        // Without share animation no helper exists, so the only way out is onBackPressed, which
        // then fades the activity away.
        if (supportShareAnimation) {
            dragHelper = new PhotoGestureHelper(this);
            dragHelper.setEnabled(true);

            // 绑定手势到 ViewPager
            dragHelper.bindView(viewPager);

            dragHelper.setGestureListener(new PhotoGestureHelper.GestureCallback() {
                @Override
                public void onDragStart() {
                }

                @Override
                public void onDragProgress(float scale, float translationX, float translationY) {

                    // These values are only stored; playExitAnimation and computeTransform read
                    // them as the starting point of a drag-driven exit.
                    dragScale = scale;
                    dragTranslationX = translationX;
                    dragTranslationY = translationY;
                }

                @Override
                public void onDragEnd(boolean isClosing) {
                    // Setting isClosingByDrag before onBackPressed makes playExitAnimation and
                    // computeTransform take their drag branches.
                    if (isClosing) {
                        isClosingByDrag = true;
                        onBackPressed();
                    }
                }

                @Override
                public void onDragCancel() {
                }

                @Override
                public boolean canDrag() {

                    // 图片未放大时才允许拖拽退出
                    if (currentFragment != null && !isPageScrolling) {
                        if (!currentFragment.isZoomed()) {
                            return true;
                        }
                    } else if (!isPageScrolling) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 拦截触摸事件，将所有事件首先交给 GestureHelper 处理。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // 1. 手势分发总是先经过 GestureHelper
        if (dragHelper != null && dragHelper.onTouchEvent(event)) {
            // An event the helper consumes never reaches the pager or its pages, so a drag does
            // not also swipe or zoom.
            return true;
        }

        // 2. 否则，让默认的View处理
        return super.dispatchTouchEvent(event);
    }

    private void initViews() {
        // 底部工具箱
        bottomToolView = findViewById(R.id.fx_photo_fullscreen_bottom_tool);
        loadingView = findView(R.id.fx_photo_wait_del_loading);
        // Stays hidden until the enter animation's end action runs, or is shown at once in
        // setupViewPager when there is no share animation.
        bottomToolView.setVisibility(View.INVISIBLE);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{
                getResources().getColor(R.color.fa_transparent),
                getResources().getColor(R.color.fa_black_25)});
        bottomToolView.setBackground(gradientDrawable);

        // 页码
        pageNumView = (TextView) findViewById(R.id.fx_photo_page_num_tv);

        // 图片
        viewPager = (KanViewPager) findView(R.id.fx_photo_fullscreen_imgs);

        // Kept in a field because the enter and exit animators fade its alpha, showing the
        // transparent window behind the pager.
        backgroundDrawable = new ColorDrawable(getResources().getColor(R.color.fa_black));
        viewPager.setBackground(backgroundDrawable);

        // 下载、删除
        ImageView download = (ImageView) findViewById(R.id.fx_photo_download_iv);
        ImageView del = (ImageView) findViewById(R.id.fx_photo_del_iv);

        // Delete and download are exclusive: only the visible button gets the click listener.
        if (supportDelete) {
            del.setOnClickListener(this);
            download.setVisibility(View.GONE);
            del.setVisibility(View.VISIBLE);
        } else {
            download.setOnClickListener(this);
            download.setVisibility(View.VISIBLE);
            del.setVisibility(View.GONE);
        }
    }

    private void setupViewPager() {

        setSlidingEnabled(currentIndex == 0);

        adapter = new PhotoPagerAdapter(this);

        // 在 onCreate 中设置 Adapter
        viewPager.setAdapter(adapter);
        // A tap on the pager reaches onClick's last branch and closes the viewer.
        viewPager.setOnClickListener(this);

        adapter.setData(photoList);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // Both answers come from currentIndex, which onPageSelected keeps current; with three
        // photos and currentIndex 2, hasNext returns false.
        viewPager.setPageEdgeListener(new KanViewPager.PageEdgeListener() {
            @Override
            public boolean hasPrevious() {
                return currentIndex > 0;
            }

            @Override
            public boolean hasNext() {
                return currentIndex < adapter.getCount() - 1;
            }
        });

        if (supportShareAnimation) {
            final LayoutWatcherAnimator animator = new LayoutWatcherAnimator();
            animator.observe(viewPager, new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Releasing the watcher on the first pre-draw plays the enter animation once,
                    // before the first frame shows the pager at full size.
                    if (animator != null) {
                        animator.release();
                    }

                    // The end action clears isAnimating, which onBackPressed checks, and only then
                    // shows the toolbar.
                    playEnterAnimation(new Runnable() {
                        @Override
                        public void run() {
                            isAnimating = false;
                            bottomToolView.setVisibility(View.VISIBLE);
                        }
                    });
                    return true;
                }
            });
        } else {
            bottomToolView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On first entry currentFragment is normally still null, because updatePage assigns it only
     * after 300 ms, so the pager itself is animated.
     */
    private void playEnterAnimation(Runnable runnable) {

        View shareView = null;
        if (currentFragment != null) {
            shareView = currentFragment.getView();
        }
        if (shareView == null) {
            shareView = viewPager;
        }

        loadPhotoBounds(currentIndex); // 读取当前图片在屏幕上的位置和大小

        computeTransform(shareView); // 计算当前位置与大图位置之间的差距，用于执行位移动画

        isAnimating = true;

        // A top-left pivot makes scale and translation add up: with the photo at left 100, top
        // 400, size 300x200, and the view at screen (0,0) sized 1080x1920, the view starts at
        // translation (100,400) and scale (0.278,0.104), covering the photo's rect exactly.
        shareView.setPivotX(0);
        shareView.setPivotY(0);
        shareView.setScaleX(startScaleX);
        shareView.setScaleY(startScaleY);
        shareView.setTranslationX(targetX);
        shareView.setTranslationY(targetY);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // ViewPropertyAnimator starts on its own, so no start call follows; the view moves back to
        // identity over 200 ms.
        shareView.animate()
                .setDuration(200)
                .scaleX(1f)
                .scaleY(1f)
                .translationX(0)
                .translationY(0)
                .setInterpolator(interpolator)
                .withEndAction(runnable);

        // Fades the black pager background from fully clear to opaque in step with the image
        // animation.
        ObjectAnimator oa = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0, 255);
        oa.setDuration(200);
        oa.start();
    }

    @Override
    public void onBackPressed() {

        // Ignores back while the enter or exit animation runs, so a second press cannot start
        // another exit.
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        bottomToolView.setVisibility(View.INVISIBLE);

        // Without share animation playExitAnimation finishes at once and never runs this runnable.
        playExitAnimation(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;

                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    private boolean isPageScrolling;
    private float dragTranslationX;
    private float dragTranslationY;
    private boolean isClosingByDrag = false; // 标记是否通过拖拽关闭
    private float dragScale = 1.0f;            // 保存拖拽时的缩放值


    /**
     * Reverses the enter transform towards the photo's bounds; a drag exit instead starts from
     * where the user released the drag.
     */
    private void playExitAnimation(Runnable runnable) {

        if (!supportShareAnimation) {
            finishWithFade();
            return;
        }

        View shareView = null;
        if (currentFragment != null) {
            // Uses getTransitionView here, while the enter animation used getView, so the two can
            // animate different views.
            shareView = currentFragment.getTransitionView();
        }
        if (shareView == null) {
            shareView = viewPager;
        }

        loadPhotoBounds(currentIndex); // 读取当前图片在屏幕上的位置和大小

        computeTransform(shareView); // 计算当前位置与大图位置之间的差距，用于执行位移动画
        // Uses the smaller scale on both axes to keep the aspect ratio: for scales 0.278 and
        // 0.104, both axes shrink to 0.104.
        float scale = Math.min(startScaleX, startScaleY);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();

        // Pivot is not reset on this branch, so scaling happens around whatever pivot the view
        // already has.
        if (isClosingByDrag) {
            // 拖拽退出：使用动态变化的值作为动画的起点
            shareView.setScaleX(dragScale);
            shareView.setScaleY(dragScale);
            shareView.setTranslationX(dragTranslationX);
            shareView.setTranslationY(dragTranslationY);

            // 从当前拖拽位置 (dragScale/dragTranslationX) 动画到共享元素位置 (scale/targetX/targetY)
            shareView.animate()
                    .setDuration(300)
                    .scaleX(scale)
                    .scaleY(scale)

                    // 目标位移 = 大图起始位移 (targetX) + 拖拽释放点的位移 (dragTranslationX)
                    .translationX(targetX + dragTranslationX)
                    .translationY(targetY + dragTranslationY)

                    .alpha(0) // 保持淡出
                    .setInterpolator(interpolator)
                    .withEndAction(runnable);

        } else {
            // 正常点击关闭：从原始状态开始
            shareView.setPivotX(0);
            shareView.setPivotY(0);
            shareView.setScaleX(1f);
            shareView.setScaleY(1f);
            shareView.setTranslationX(0);
            shareView.setTranslationY(0);

            shareView.animate()
                    .setDuration(200)
                    .scaleX(scale)
                    .scaleY(scale)
                    .translationX(targetX)
                    .translationY(targetY)
                    .alpha(0)
                    .setInterpolator(interpolator)
                    .withEndAction(runnable);
        }

        // With a single value the animator starts from the drawable's current alpha and fades it
        // to 0.
        ObjectAnimator oa = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0);

        // 根据退出方式设置动画时长
        if (isClosingByDrag) {
            oa.setDuration(300); // 拖拽退出
        } else {
            oa.setDuration(200); // 点击退出
        }

        // 重置标记
        isClosingByDrag = false;

        // isClosingByDrag is cleared just above, only after computeTransform and the duration
        // choice have read it; clearing it earlier would send a drag exit down the tap path.
        oa.start();
    }

    /**
     * 监听页面切换
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Updated before showPage so that updatePage's fragment lookup and the edge listener
            // use the new page.
            currentIndex = position;

            showPage(position);

            // Tells listeners which photo is visible, with the same sourceId and the page
            // position.
            PhotoInfo photoInfo = photoList.get(position);
            PhotoPageSelectedEvent pageSelectedEvent = new PhotoPageSelectedEvent(photoInfo, sourceId);
            pageSelectedEvent.position = position;
            EventBus2.getDefault().post(pageSelectedEvent);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Both dragging and settling count as scrolling, which blocks canDrag until the pager
            // is idle again.
            isPageScrolling = state != ViewPager.SCROLL_STATE_IDLE;
        }
    };

    private Fragment getCurrentFragment() {

        FragmentManager fm = getSupportFragmentManager();

        // Looks up the fragment by a tag built from the pager id and currentIndex; returns null
        // while no fragment carries that tag.
        return fm.findFragmentByTag(FragmentHelper.makeFragmentName(viewPager.getId(), currentIndex));
    }

    private void loadPhotoBounds(int imgIndex) {
        // An empty list leaves the previous bounds in place, so the animation reuses the last
        // values.
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        PhotoInfo photo;
        photo = photoList.get(imgIndex);

        if (!supportShareAnimation) {
            photo = currentPhoto;
        }

        top = photo.top;
        left = photo.left;
        width = photo.width;
        height = photo.height;
    }

    /**
     * The drag branch aims the scaled view's center at the photo's center; the tap branch aligns
     * top-left corners.
     */
    private void computeTransform(View shareView) {
        if (shareView == null) {
            shareView = viewPager;
        }
        int[] location = new int[2];
        shareView.getLocationOnScreen(location);
        // Example: photo left 100, width 300, gives originX 250; a 1080-wide view at x 0 with
        // dragScale 0.5 is 540 wide, so targetX = 250 - 0 - 270 = -20.
        if (isClosingByDrag) {
            // 拖拽退出：必须考虑当前拖拽缩放比例 (dragScale)
            // 1. 原始图片中心 X 坐标
            int originX = left + width / 2;
            // 2. 当前 View 按拖拽缩放比例缩放后的宽度/高度
            int currentScaledWidth = (int) (shareView.getWidth() * dragScale);
            int currentScaledHeight = (int) (shareView.getHeight() * dragScale);

            // 3. 将 View 中心移动到原始图片中心
            targetX = originX - location[0] - currentScaledWidth / 2;
            targetY = (top + height / 2) - location[1] - currentScaledHeight / 2;

        } else {
            // Matches the top-left pivot set in the enter animation and the tap exit, so
            // translation alone moves the corner onto the photo.
            targetX = left - location[0];
            targetY = top - location[1];
        }

        // Float division against the view's unscaled size; a view of width or height 0 gives
        // Infinity or NaN, not an exception.
        startScaleX = (float) width / shareView.getWidth();
        startScaleY = (float) height / shareView.getHeight();
    }

    private void finishWithFade() {
        // Used when there is no share animation and after the last photo is deleted; it plays the
        // same fade pair as applyTransition.
        finish();
        // 使用淡入淡出动画
        overridePendingTransition(R.anim.fa_fade_right_in, R.anim.fa_fade_left_out);
    }

    // 显示指定页
    private void showPage(int page) {
        updatePage(page, false);
    }

    /**
     * 切换到指定页，并绑定当前页的 Fragment
     */
    private void updatePage(int page, boolean force) {
        // Out-of-range pages are ignored, which also covers an empty list after deletes.
        if (photoList == null || page < 0 || page >= photoList.size()) {
            return;
        }

        // 显示页码
        updatePageNumber(page);

        // 切换图片
        viewPager.setCurrentItem(page, false);

        // On first entry the pager has not created its page fragment yet, so the lookup waits 300
        // ms; if it still finds nothing, no retry happens until the next page change.
        if (!fragmentInitScheduled) {
            fragmentInitScheduled = true;

            // 首次进入时 Fragment 尚未创建，延迟获取
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The lookup uses currentIndex when the task runs, not the page passed in, so
                    // a swipe during the delay binds the newer page.
                    if (getCurrentFragment() == null) {
                        return;
                    }
                    currentFragment = (PhotoPageFragment) getCurrentFragment();

                    if (dragHelper != null) {
                        dragHelper.setTargetView(currentFragment.getTransitionView());
                    }
                }
            }, 300);
        } else {

            // 每次页面选中时，都重新绑定最新的 TargetView
            if (getCurrentFragment() == null) {
                return;
            }
            // The drag target is rebound on every page change so the gesture moves the visible
            // page's view.
            currentFragment = (PhotoPageFragment) getCurrentFragment();
            if (dragHelper != null) {
                dragHelper.setTargetView(currentFragment.getTransitionView());
            }
        }
    }

    // 显示页码
    private void updatePageNumber(int page) {
        // Shown 1-based: index 1 of 5 photos reads "2/5".
        String pageNum = (page + 1) + "/" + photoList.size();
        pageNumView.setText(pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is still showing, so it does not outlive the activity.
        dismissDialog();
    }

    // 消失dialog
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The position comes from the pager, not currentIndex, and the photo is read before the id
        // check for every click.
        int pos = viewPager.getCurrentItem();
        final PhotoInfo photo = photoList.get(pos);

        if (id == R.id.fx_photo_download_iv) {
            // The download event is posted once permission is granted, before the image has loaded
            // or been saved.
            PermissionHelper.requestStoragePermission(PhotoFullScreenActivity.this, new StoragePermissionCallback() {
                @Override
                public void onGranted() {
                    EventBus2.getDefault().post(new PhotoDownloadEvent(photo, sourceId));
                    downloadPhoto(photo);
                }

                @Override
                public void onDenied() {
                }
            });
        } else if (id == R.id.fx_photo_del_iv) {
            // Without login the tap is ignored and no message is shown.
            if (!LoginHelper.isLogin())
                return;
            confirmDelete(photo);
        } else {
            onBackPressed();
        }
    }

    private void downloadPhoto(PhotoInfo photo) {
        // The storage check runs before the URL check, so the missing-card toast can appear even
        // for a photo that has no URL.
        if (!DisplayUtils.hasSdCard()) {
            showToast((CharSequence) "无法保存，未检测到SdCard");
            return;
        }
        if (photo == null || TextUtils.isEmpty(photo.url)) {
            return;
        }

        // The loaded result is cast to Bitmap and passed to saveBitmap; a null or recycled bitmap
        // is dropped there.
        ImageLoader.with(this).load(photo.url).callback(new ImageLoadCallback() {
            @Override
            public void onResult(Object result) {
                onBitmapLoaded((Bitmap) result);
            }

            public void onBitmapLoaded(Bitmap bmp) {
                saveBitmap(bmp);
            }

        }).submit();
    }

    /**
     * Saves as JPEG at quality 100; on success it notifies the gallery and shows a toast, on
     * failure nothing is shown.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        String savePath = createSaveFilePath();

        // 保存
        boolean save = ImageFileUtils.saveBitmap(bitmap, savePath, Bitmap.CompressFormat.JPEG, 100);

        if (save) {
            // 通知系统update
            ImageFileUtils.notifyGallery(this, savePath);

            showToast((CharSequence) "成功保存到相册");
        }
    }

    /**
     * Falls back to FanxingConfig.userImageDir when no save directory is configured, and creates
     * the folder if missing.
     */
    private String createSaveFilePath() {
        String folderPath = DisplayUtils.getImageSaveDir(this);

        if (TextUtils.isEmpty(folderPath)) {
            folderPath = FanxingConfig.userImageDir;
        }

        File saveDirectory = new File(folderPath);
        if (!saveDirectory.exists()) {
            saveDirectory.mkdirs();
        }

        // A dot after the last slash means the path names a file, so its parent folder is used:
        // "/a/b/c.jpg" gives "/a/b".
        if (folderPath.lastIndexOf("/") < folderPath.lastIndexOf(".")) {
            saveDirectory = new File(saveDirectory.getParent());
        }

        String dirPath = saveDirectory.getPath();
        if (!dirPath.endsWith("/")) {
            dirPath += "/";
        }
        // 获取时间
        String timeStr = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());

        // Names have one-second resolution, so two saves within the same second produce the same
        // path.
        return dirPath + timeStr + ".jpg";
    }

    // 处理来自 EventBus 的删除结果
    public void onEventMainThread(PhotoDeleteResultEvent event) {
        // Results for another sourceId are skipped and leave the loading view visible.
        if (event == null) {
            return;
        }
        if (event.sourceId != sourceId) {
            return;
        }

        // 隐藏加载框
        hideDeleteLoading();

        String text = getString(R.string.my_details_edit_album_del_success);
        // On success the success text is shown; on failure the event's message is used, or the
        // fail string when it is empty.
        if (event.success) {
            FxToast.show(this, text, 1);
            removeCurrentPhoto(); // 删除成功，移除当前页面的图片
        } else {
            String message = event.message;
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.my_details_edit_album_del_fail);
            }
            FxToast.show(this, message, 1);
        }
    }

    private void removeCurrentPhoto() {
        // Removes by currentIndex, then re-reads the pager position after the adapter refresh,
        // because the pager decides which page remains; an empty list closes the viewer with a
        // fade instead.
        photoList.remove(currentIndex);
        adapter.notifyDataSetChanged();

        // 如果没有图片了，直接关闭，以淡出的方式来关闭
        if (photoList.size() == 0) {
            finishWithFade();
            return;
        }

        // 以 ViewPager 当前位置为准
        currentIndex = viewPager.getCurrentItem();

        // 更新页面信息，显示当前图片
        showPage(currentIndex);
    }

    private void showDeleteLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideDeleteLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void confirmDelete(final PhotoInfo photo) {
        // The dialog is not cancelable; on OK the loading view stays visible until a matching
        // PhotoDeleteResultEvent arrives.
        DialogUtils.showConfirmDialog(getActivity(), null, "确定要删除这张图片吗？", "删除", "取消", false, false, new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                // The delete event is posted only after the dialog is dismissed and the loading
                // view is shown.
                dialog.dismiss();
                // 显示加载框
                showDeleteLoading();

                // 发布删除事件
                EventBus2.getDefault().post(new PhotoDeleteEvent(photo, sourceId));
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

}
