/*
 * Hosts the cat-face creation flow as three modes, capture, preview and edit, each wrapping a
 * ModeContent that is laid out into one shared container. Only one mode is current; pushMode links
 * the new mode to the previous one through parentMode, and the top bar's back and close actions
 * are passed to the current mode, which either returns to that parent or finishes the page. Mode
 * contents ask for changes by sending messages to handleMessage with a mode key, or to open the
 * camera, whose picked image is stored in the shared CaptureManager. Activity pause and resume are
 * forwarded to the current mode, and onDestroy clears the shared capture and destroys every
 * content that was laid out.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.CustomTopBar;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.core.common.picker.ImagePicker;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.modul.mobilelive.cat.manager.CaptureManager;
import com.zaltatro.fanxing.modul.mobilelive.cat.mode.CaptureModeContent;
import com.zaltatro.fanxing.modul.mobilelive.cat.mode.EditModeContent;
import com.zaltatro.fanxing.modul.mobilelive.cat.mode.ModeContent;
import com.zaltatro.fanxing.modul.mobilelive.cat.mode.PreviewModeContent;

import java.util.HashMap;
import java.util.Map;

@PageInfoAnnotation(id = 763697897)
public class KucyCatFaceCreateActivity extends BaseUIActivity {

    /**
     * Keys into modes; handleMessage looks up msg.obj with them, so messages must carry one of
     * these strings.
     */
    private static final String MODE_CAPTURE = "MODE_CAPTURE";
    private static final String MODE_PREVIEW = "MODE_PREVIEW";
    private static final String MODE_EDIT = "MODE_EDIT";
    private static final int HANDLER_TYPE_PUSH_MODE = 0;
    private static final int HANDLER_TYPE_POP_MODE = 1;
    private static final int HANDLER_TYPE_OPEN_CAMERA = 2;

    private View container; // 页面主容器

    private CreateMode captureMode;
    private CreateMode previewMode;
    private CreateMode editMode;
    private CreateMode current; // 当前显示模式

    /**
     * Holds all three modes by key; it is filled once in initModes and never changed afterwards.
     */
    private final Map<String, CreateMode> modes = new HashMap<String, CreateMode>();

    private ImageView closeIcon; // TopBar关闭图标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultStatusBarEnabled(false);
        super.onCreate(savedInstanceState);
        // The container layout and the status bar are set up before setContentView, and the status
        // bar setup lays the window out behind the status bar, which setupTopBar later makes up
        // for with a top margin.
        setupContainerLayout();
        setupStatusBar();
        setContentView(R.layout.fx_kucy_cat_face_create_activity);
        setSlideBackEnabled(false);

        bindViews();// 绑定View
        initModes(); // 初始化各种模式
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();

        if (current != null) {
            current.pause();
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();

        if (current != null) {
            current.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared capture so that a later visit does not start in preview with a stale
        // image.
        CaptureManager.getInstance().clear();

        for (CreateMode mode : modes.values()) {
            // Contents are laid out lazily on first resume, so only those that were ever shown are
            // destroyed.
            if (mode.content != null && mode.content.isInitialized()) {
                mode.destroy();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 16 matches the camera request sent by openCamera; on result 17 the picked image
        // becomes the shared capture.
        if (requestCode == 16 && resultCode == 17) {
            Bitmap bitmap = CaptureManager.getInstance().getBitmapFromResult(this, data);

            if (bitmap != null) {
                CaptureManager.getInstance().setCapture(bitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        switch (msg.what) {
            case HANDLER_TYPE_PUSH_MODE:
                // An unknown key gives null from modes, which pushMode and popMode both ignore.
                pushMode(modes.get(msg.obj));
                break;
            case HANDLER_TYPE_POP_MODE:
                // popMode only acts when the named mode is the current one, so a stale pop message
                // does nothing.
                popMode(modes.get(msg.obj));
                break;
            case HANDLER_TYPE_OPEN_CAMERA:
                openCamera();
                break;
            default:
                return false;
        }
        return true;
    }

    private void openCamera() {
        ImagePicker.pickImage(this, 16, false,
                false, true, TakingUserImageUtil.getImageOutput(this));
    }

    private void setupContainerLayout() {
        ContainerLayout containerLayout = new ContainerLayout(this);
        containerLayout.attachToActivity(this);
        containerLayout.setFitsSystemWindows(true);
    }

    /**
     * 设置statusbar样式(沉浸式)
     */
    @Override
    protected void setupStatusBar() {
        Window window = getWindow();
        // API 21 and above get a transparent status bar with content drawn behind it, API 19 and
        // 20 use the translucent status flag, and API 17 and 18 only set the full-screen layout
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int visibility = window.getDecorView().getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            window.getDecorView().setSystemUiVisibility(visibility);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            int visibility = window.getDecorView().getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        container = findViewById(R.id.fx_container_layout);
        setupTopBar();
    }

    /**
     * 初始化TopBar
     */
    private void setupTopBar() {
        // Fix TopBar Top Margin
        int insetTop = DensityUtils.getStatusBarHeight(this);
        // A value of zero or less leaves the margin unchanged.
        if (insetTop < 0) {
            insetTop = DensityUtils.getStatusBarHeight(this);
        }
        if (insetTop > 0) {
            // The status bar height is used as the top margin because the window content now
            // starts under the status bar.
            ViewGroup.LayoutParams layoutParams = getTopBar().getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginParams.topMargin = insetTop;
            }
        }

        getTopBar().getBackView().setBackgroundResource(R.color.fa_translucent);
        getTopBar().getBackIcon().setImageResource(R.drawable.fa_icon_nav_back);
        getTopBar().getBackIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        getTopBar().getTitleView().setTextColor(getResources().getColor(R.color.fa_white));
        getTopBar().getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        setTopRightView(getCloseIcon());
    }

    // Back键点击回调
    private void onBackClick(View v) {
        // Back and close taps are ignored while no user is logged in.
        if (!LoginHelper.isLoggedIn()) {
            return;
        }

        if (current != null) {
            current.onBack();
        }
    }

    /**
     * 根据当前模式刷新TopBar
     */
    private void refreshTopBar() {
        if (current != null) {
            getTopBar().getTitleView().setText(current.title);
            // The back view and the right-hand close container show or hide according to the
            // current mode's flags; preview keeps the defaults, back shown and close hidden.
            getTopBar().getBackView().setVisibility(current.showBack ? View.VISIBLE : View.GONE);
            getTopBar().getRightContainer().setVisibility(current.showRight ? View.VISIBLE : View.GONE);
        }
    }

    // 使用布局中的自定义TopBar
    @Override
    public CustomTopBar getTopBar() {
        return (CustomTopBar) getViewById(R.id.fx_top_bar);
    }

    @Override
    public void setTopRightView(View rightView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        // Clears the right container first, so only one right view is ever present, and makes the
        // whole container trigger onCloseClick.
        getTopBar().getRightContainer().removeAllViews();
        getTopBar().getRightContainer().addView(rightView, lp);

        getTopBar().getRightContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
    }

    // 关闭点击回调
    private void onCloseClick(View v) {
        if (!LoginHelper.isLoggedIn()) {
            return;
        }

        if (current != null) {
            current.close();
        }
    }

    private ImageView getCloseIcon() {
        // Created once and reused, so repeated setTopRightView calls add the same icon.
        if (closeIcon == null) {
            closeIcon = new ImageView(this);
            closeIcon.setImageResource(R.drawable.fa_nav_close);
            closeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            closeIcon.setPadding(0, 0, 30, 0);
        }
        return closeIcon;
    }

    /**
     * 初始化模式
     */
    private void initModes() {
        captureMode = new CreateMode("生成猫脸形象", new CaptureModeContent(this, this));
        captureMode.setShowBack(false).setShowRight(true);
        modes.put(MODE_CAPTURE, captureMode);

        previewMode = new CreateMode("猫脸形象预览", new PreviewModeContent(this, this));
        modes.put(MODE_PREVIEW, previewMode);

        editMode = new CreateMode("猫脸形象编辑", new EditModeContent(this, this));
        editMode.setShowBack(false).setShowRight(true);
        modes.put(MODE_EDIT, editMode);

        // If the entrance page already stored an image from the gallery, the flow opens in
        // preview; otherwise it starts in capture.
        Bitmap bd = CaptureManager.getInstance().getCapture();
        pushMode(modes.get(bd != null ? MODE_PREVIEW : MODE_CAPTURE));
    }

    /**
     * 在栈尾部添加Mode并显示
     */
    private void pushMode(CreateMode mode) {
        if (mode == null) {
            return;
        }
        // Prevents a two-mode loop: with capture as preview's parent, pushing capture again would
        // otherwise make each the parent of the other, so preview's link is cleared first.
        if (current != null && current.parentMode == mode) {
            current.parentMode = null;
        }
        // The mode shown before the push becomes the new mode's parent, which returnToParent later
        // switches back to.
        mode.parentMode = current;
        switchMode(mode);
    }

    /**
     * 弹出指定Mode显示前一模式
     */
    private void popMode(CreateMode mode) {
        if (mode == null || mode != current) {
            return;
        }
        mode.returnToParent();
    }

    /**
     * 切换显示模式
     */
    private void switchMode(CreateMode mode) {
        // Pauses the outgoing mode before resuming the new one, then retitles the top bar for it.
        if (mode == null) {
            return;
        }

        if (current != null) {
            current.pause();
        }

        current = mode;
        current.resume();
        refreshTopBar();
    }

    /**
     * 猫脸生成流程中各种模式的包装类
     */
    class CreateMode {

        public String title;

        public ModeContent content;

        public boolean showBack = true;
        public boolean showRight = false;

        public CreateMode parentMode;

        public CreateMode(String title, ModeContent content) {
            this.title = title;
            this.content = content;
        }

        public CreateMode setShowBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public CreateMode setShowRight(boolean showRight) {
            this.showRight = showRight;
            return this;
        }

        /**
         * 暂停当前模式Content逻辑
         */
        public void pause() {
            if (this.content != null) {
                this.content.onPause();
            }
        }

        /**
         * 恢复当前模式Content逻辑 首次显示Content情况下，执行layout操作
         */
        public void resume() {
            if (this.content != null) {
                // The first resume lays the content into the shared page container, so a content
                // is only built when its mode is first shown.
                if (!this.content.isInitialized()) {
                    this.content.init(container);
                }
                this.content.onResume();
            }
        }

        /**
         * 销毁当前模式Content
         */
        public void destroy() {
            if (this.content != null) {
                this.content.onDestroy();
            }
        }

        /**
         * 模式Back点击回调
         */
        public void onBack() {
            returnToParent();
        }

        /**
         * 模式Close点击回调
         */
        public void close() {
            finish();
        }

        /**
         * 返回至父模式
         */
        public void returnToParent() {
            // With no parent the whole page finishes; otherwise the parent is shown and the link
            // is dropped, so a second back from that mode finishes unless a new push relinks it.
            if (parentMode == null) {
                finish();
            } else {
                switchMode(parentMode);
                parentMode = null;
            }
        }
    }
}
