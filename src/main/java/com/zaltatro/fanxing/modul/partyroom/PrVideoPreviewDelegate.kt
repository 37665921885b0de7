/*
 * Runs a camera preview screen for a party room seat: it binds the preview views, drives an
 * FACameraRender on a GLSurfaceView, and applies beauty, filter, makeup and sticker settings that
 * callers pass in. attachView must run first, because bindViews creates the render that every
 * later lifecycle call and setter dereferences with !!. The layout switches between a half panel
 * and a full-screen preview through setPanMode. Opening a beauty, filter or sticker panel switches
 * to full and sends a message 300 ms later. Clicks are ignored until the camera reports it has
 * opened. Confirming stores the current sticker entity in PrBeautyManager, finishes the activity
 * and posts a MicRightEvent for the user's own seat.
 */
package com.zaltatro.fanxing.modul.partyroom

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.common.player.VideoParamsHelper
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FACameraRender
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CameraCallback
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.SurfaceInitListener
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.VideoEffectCallback
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDelegate
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicRightEvent
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicRightTypeEnum
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PrBeautyManager
import com.zaltatro.fanxing.flutter.FlutterMotionEntity
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam
import com.zaltatro.fanxing.modul.doublestream.entity.FilterItem

class PrVideoPreviewDelegate(activity: Activity, viewerParams: ViewerDialogParams) :
    BaseViewerDelegate(activity, viewerParams), View.OnClickListener, VideoEffectCallback {

    /**
     * Log tag used by every Logger.d call in this class.
     */
    private val tag: String = "PrVideoPreviewDelegate"

    /**
     * Only marks Ints meant to be HALF (0) or FULL (1) and does no checking of its own; mPanMode
     * and the parameter of setPanMode carry it.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PreViewPanMode {
        companion object {
            const val HALF = 0
            const val FULL = 1
        }
    }

    /**
     * Created on the main looper the first time getHandler is called; the delayed panel messages
     * go through it, so onDestroy can drop any that are still pending.
     */
    private var mHandler: Handler? = null

    private val mHalfPanHeight: Float by lazy {
        DisplayUtils.dip2px(context, 456f).toFloat()
    }

    private val mHalfSurfaceHeight: Float by lazy {
        //250
        DisplayUtils.dip2px(context, 250f).toFloat()
    }

    private var mHalfContainer: View? = null

    /**
     * Starts as HALF; only setPanMode changes it, and handleBack reads it to decide whether a back
     * press is consumed.
     */
    @PreViewPanMode
    private var mPanMode: Int = PreViewPanMode.HALF
    private var motionEntity: FlutterMotionEntity? = null

    private var mEffectPaused = false
    /**
     * Set once by releaseCamera and never reset, so any later call to releaseCamera returns at
     * once.
     */
    private var isCameraReleased = false
    /**
     * True only after onOpen reports code 0 or 1, and false again after releaseCamera; onClick
     * drops every tap while it is false.
     */
    private var isCameraOpened = false
    private var mPreviewWidth = 0
    private var mPreviewHeight = 0
    private var mConfirmBtn: TextView? = null

    private var mHolderSurfaceView: GLSurfaceView? = null
    private var mHolderSurfaceLayoutView: View? = null
    private var mHolderSurfaceBorderView: View? = null
    private var mFullTitleBar: View? = null
    private var mBeautyBtn: TextView? = null
    private var mFilterBtn: TextView? = null
    private var mMagicEmojiBtn: TextView? = null
    private var mCameraRender: FACameraRender? = null
    /**
     * The image size and frame rate are overwritten in initCamera from VideoParamsHelper; the
     * 720x1280 capture size is passed to setCaptureSize unchanged.
     */
    private var mImageWidth = 360
    private var mImageHeight = 640
    private var mCaptureWidth = 720
    private var mCaptureHeight = 1280
    private var mFrameRate = 20

    /**
     * Releases the camera, forgets the sticker entity and removes every pending handler callback,
     * so no delayed panel message fires after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseCamera()
        motionEntity = null
        getHandler().removeCallbacksAndMessages(null)
    }


    override fun attachView(view: View) {
        super.attachView(view)

        bindViews(view)
    }

    /**
     * Covers the preview with the opaque background first, then pauses the render, releases the
     * camera and pauses the GL surface, in that order.
     */
    private fun releaseCamera() {
        if (isCameraReleased) {
            return
        }
        Logger.d(tag, "releaseCamera")
        setSurfaceBackground(false)
        mCameraRender!!.onPause()
        mCameraRender!!.releaseCamera()
        mHolderSurfaceView!!.onPause()
        isCameraOpened = false
        isCameraReleased = true
    }

    /**
     * Resumes the surface before the render; message 634 is queued with queueEvent, so it is sent
     * from the GL thread after the surface has resumed.
     */
    override fun onResume() {
        super.onResume()
        Logger.d(tag, "onResume")
        mHolderSurfaceView!!.onResume()
        mCameraRender!!.onResume()
        mHolderSurfaceView!!.queueEvent { sendMessage(obtainMessage(634)) }
    }

    override fun onPause() {
        super.onPause()
        Logger.d(tag, "onPause")
        mCameraRender!!.onPause()
        mHolderSurfaceView!!.onPause()
    }


    /**
     * initCamera runs even when view is null, and in that case mHolderSurfaceView is still null
     * when it is handed to FACameraRender.
     */
    private fun bindViews(view: View?) {
        if (view != null) {
            mConfirmBtn = view.findViewById(R.id.fa_bottom_confirm_btn)
            mBeautyBtn = view.findViewById(R.id.fa_preview_beauty)
            mFilterBtn = view.findViewById(R.id.fa_preview_filter)
            mMagicEmojiBtn = view.findViewById(R.id.fa_preview_filter_magic_emoji)

            mHolderSurfaceView = view.findViewById(R.id.fa_pr_preview_surface)
            // Layers the GL surface as a media overlay, so it draws above a plain SurfaceView that
            // sits beneath it.
            mHolderSurfaceView!!.setZOrderMediaOverlay(true)
            mHalfContainer = view.findViewById(R.id.fa_pr_preview_half_layout)
            mHolderSurfaceLayoutView = view.findViewById(R.id.fa_pr_preview_surface_fl)
            mHolderSurfaceBorderView = view.findViewById(R.id.fa_pr_preview_surface_border)
            mFullTitleBar = view.findViewById(R.id.fa_pr_preview_full_title_bar)
            DisplayUtils.fitStatusBar(mFullTitleBar, view.context)


            // Taps on the half container and the title bar reach onClick's empty branch; taps on
            // the root view fall to the else branch and leave the screen.
            mHalfContainer!!.setOnClickListener(this)

            view.setOnClickListener(this)
            mConfirmBtn!!.setOnClickListener(this)
            mBeautyBtn!!.setOnClickListener(this)
            mFilterBtn!!.setOnClickListener(this)
            mMagicEmojiBtn!!.setOnClickListener(this)
            mFullTitleBar!!.setOnClickListener(this)

            // Safe calls are used here, so a layout without these two views still binds.
            view.findViewById<View>(R.id.fa_pr_preview_full_back)?.setOnClickListener(this)
            view.findViewById<View>(R.id.fa_pr_preview_camera)?.setOnClickListener(this)
        }
        initCamera()
    }

    private fun initCamera() {
        // Sets up the effect callback, the front camera, the sizes and the listeners on the new
        // render before any lifecycle call reaches it.
        mCameraRender = FACameraRender(context, mHolderSurfaceView)
        mCameraRender!!.setVideoEffectCB(this)
        mCameraRender!!.setFrontCamera(true)
        val imageSize = VideoParamsHelper.getVideoParams(getActivity(), false)
        mImageWidth = imageSize.width
        mImageHeight = imageSize.height
        mFrameRate = imageSize.fps
        mCameraRender!!.setImageSize(mImageWidth, mImageHeight, mFrameRate)
        mCameraRender!!.setCaptureSize(mCaptureWidth, mCaptureHeight)
        // Once the render's surface is ready, message 625 is sent to the owning delegate.
        mCameraRender!!.setOnSurfaceInitListener(object : SurfaceInitListener {
            override fun onSurfaceInit() {
                sendMessage(obtainMessage(625))
            }
        })
        mCameraRender!!.setCameraCallback(object : CameraCallback {
            override fun onInfo(code: Int) {
            }

            override fun onWarning(code: Int) {
            }

            override fun onPreview(width: Int, height: Int) {
                Logger.d(tag, "onPreview, $width, $height")
                mPreviewWidth = width
                mPreviewHeight = height
            }

            override fun onError(errCode: Int, errInfo: Int, errMsg: String) {
                Logger.d(tag, "onError, $errCode, $errInfo, $errMsg")
                // The error codes are reported as strings along with the message.
                StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), "fx_camera_error_info", errCode.toString(), errInfo.toString(), errMsg)
            }

            override fun onOpen(code: Int, facing: Int, cameraId: Int) {
                Logger.d(tag, "onOpen, $code, $facing, $cameraId")
                // Codes 0 and 1 mark the camera as open and clear the background. Code 3 shows a
                // toast for facing 1 or 0. Code 2 opens the permission dialog. Any other code is
                // only logged.
                if (code == 0 || code == 1) {
                    setSurfaceBackground(true)
                    mEffectPaused = false
                    isCameraOpened = true
                } else if (code == 3) {
                    if (facing == 1) {
                        FxToast.showShort(getActivity(), R.string.fa_pr_live_no_front_camera)
                    } else if (facing == 0) {
                        FxToast.showShort(getActivity(), R.string.fa_pr_live_no_back_camera)
                    }
                } else if (code == 2) {
                    // 需要权限
                    showPermissionDialog()
                }
            }

            override fun onClose() {
                Logger.d(tag, "onClose")
            }
        })
    }

    /**
     * The render toggles mEffectPaused through these two callbacks; onOpen also resets it to
     * false.
     */
    override fun onVideoEffectResumed() {
        mEffectPaused = false
    }

    override fun onVideoEffectPaused() {
        mEffectPaused = true
    }

    /**
     * false paints the opaque fa_c_202020 colour over the preview and true makes it transparent,
     * so the frames show; callers cover the preview this way during layout changes and on exit.
     */
    fun setSurfaceBackground(isVisible: Boolean) {
        if (isVisible) {
            mHolderSurfaceView!!.setBackgroundColor(Color.TRANSPARENT)
        } else {
            mHolderSurfaceView!!.setBackgroundColor(getContext().resources.getColor(R.color.fa_c_202020))
        }
    }

    fun showPermissionDialog() {
        // The OK button dismisses the dialog and finishes the activity; cancel does nothing.
        DialogUtil.showConfirmDialog(getActivity(), "星河App需要访问你的相机。请在系统设置中打开权限。", "确定", null, true, object : DialogCallbacks.DialogClickListener {
            override fun onOKClick(dialog: DialogInterface) {
                dialog.dismiss()
                getActivity().finish()
            }

            override fun onCancelClick(dialog: DialogInterface) {
            }
        })
    }

    override fun onClick(v: View?) {
        // The open-camera check comes before ClickThrottle.canClick, so taps made before the
        // camera opens do not use up the throttle.
        if (!isCameraOpened) return
        if (!ClickThrottle.canClick()) {
            return
        }
        when (v?.id) {
            // This branch is deliberately empty so taps on the half panel and the full title bar
            // are consumed and do not fall through to the else branch, which would exit the screen.
            R.id.fa_pr_preview_half_layout, R.id.fa_pr_preview_full_title_bar -> {
            }

            R.id.fa_bottom_confirm_btn -> {
                confirmSelection()
            }

            R.id.fa_pr_preview_full_back ->
                setPanMode(PreViewPanMode.HALF)

            R.id.fa_preview_beauty -> {
                showBeautyPanel()
            }

            R.id.fa_preview_filter -> {
                showFilterPanel()
            }

            R.id.fa_preview_filter_magic_emoji -> {
                showMagicEmojiPanel()
            }

            // Switches the camera directly, without changing the layout.
            R.id.fa_pr_preview_camera -> mCameraRender!!.switchCamera()

            else -> {
                // Any other id, including the root view, covers the preview before backing out.
                setSurfaceBackground(false)
                getActivity().onBackPressed()
            }
        }
    }

    private fun showMagicEmojiPanel() {
        setPanMode(PreViewPanMode.FULL)
        // The 300 ms delay is the same as expandSurface's background restore; arg1 is set to 1
        // before sending. The other two panel methods follow the same pattern with their own
        // message ids.
        getHandler().postDelayed({ sendMessage(obtainMessage(5224).also { it.arg1 = 1 }) }, 300)
    }

    private fun showFilterPanel() {
        setPanMode(PreViewPanMode.FULL)
        getHandler().postDelayed({ sendMessage(obtainMessage(912).also { it.arg1 = 1 }) }, 300)
    }

    private fun showBeautyPanel() {
        setPanMode(PreViewPanMode.FULL)
        getHandler().postDelayed({ sendMessage(obtainMessage(900).also { it.arg1 = 1 }) }, 300)
    }

    /**
     * Does nothing when the mode is unchanged, so repeated panel taps while in FULL do not run
     * expandSurface again.
     */
    private fun setPanMode(@PreViewPanMode mode: Int) {
        if (mode == mPanMode) return
        mPanMode = mode
        if (mode == PreViewPanMode.FULL) {
            expandSurface()
        } else {
            collapseSurface()
        }
    }

    /**
     * 展开surface view
     */
    private fun expandSurface() {
        // 1. 先用底色遮住预览

        setSurfaceBackground(false)
        // 2. 摄像头画面放大,隐藏border,topMargin清空,重新布局
        mHolderSurfaceLayoutView!!.post {
            // -1 is MATCH_PARENT. The cast requires the surface layout's parent to be a
            // RelativeLayout. Assigning layoutParams at the end makes the new size take effect.
            val layoutParams = mHolderSurfaceLayoutView!!.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = -1
            layoutParams.height = -1
            layoutParams.topMargin = 0
            mHalfContainer!!.layoutParams.height = -1
            mHolderSurfaceBorderView!!.visibility = View.GONE
            mHolderSurfaceLayoutView!!.layoutParams = layoutParams
        }

        // 3. 恢复透明背景
        mHolderSurfaceLayoutView!!.postDelayed({ setSurfaceBackground(true) }, 300)
    }


    /**
     * 缩小surface view
     */
    private fun collapseSurface() {
        // 1. 隐藏摄像头标题
        hideFullTitleBar()
        // 2. 修改surface尺寸和pan高度
        val layoutParams = mHolderSurfaceLayoutView!!.layoutParams as RelativeLayout.LayoutParams
        // These are the same dp values that mHalfSurfaceHeight and mHalfPanHeight hold, computed
        // here directly: a 250 dp square, 50 dp from the top, inside a 456 dp panel.
        layoutParams.width = DisplayUtils.dip2px(context, 250f)
        layoutParams.height = DisplayUtils.dip2px(context, 250f)
        layoutParams.topMargin = DisplayUtils.dip2px(context, 50f)
        mHalfContainer!!.layoutParams.height = DisplayUtils.dip2px(context, 456f)
        mHolderSurfaceBorderView!!.visibility = View.VISIBLE
    }

    private fun finishActivity() {
        getActivity().finish()
    }


    // 确认选择
    private fun confirmSelection() {
        // The motion entity is stored in the singleton before finishing, so the choice outlives
        // this screen; the event is posted only when the user has a seat.
        val CONFIG = PrBeautyManager.getInstance()
        CONFIG.setMotionEntity(motionEntity)

        finishActivity()
        val selfUser = PartyRoomState.getSelfSeatUser()
        if (selfUser != null) {
            EventBus2.getDefault().post(MicRightEvent(selfUser, MicRightTypeEnum.OPEN_VIDEO.code))
        }
    }

    /**
     * A null param is ignored; the same rule holds for setFilter and setMakeup.
     */
    fun setBeautyParam(param: EffectParam?) {
        if (param != null) {
            mCameraRender!!.setBeauty(param.mEffectType, param.value)
        }
    }

    fun setFilter(item: FilterItem?) {
        if (item != null) {
            mCameraRender!!.setFilter(item.filterStyle, item.model, item.filterStrength)
        }
    }

    fun setMakeup(item: BeautyMakeupItem?) {
        if (item != null) {
            mCameraRender!!.setMakeUp(item)
        }
    }

    fun startSticker(path: String, index: Int, taskId: Int, entity: FlutterMotionEntity?) {
        if (entity != null) {
            // For example, useFilter true, useMakeup false and type "style" give detectType 0 and
            // getForceState(false, true) with bit 4 OR'd in. A null entity sends detectType 0 and
            // config 0.
            val detectType = if ("1234" == entity.type) 2 else 0
            // FlutterMotionEntity 本身的标记
            var config = BeautyFaceBean.getForceState(!entity.useFilter, !entity.useMakeup)
            if ("style" == entity.type) {
                config = config or 4
            }
            mCameraRender!!.startSticker(path, detectType, index, config, taskId)
        } else {
            mCameraRender!!.startSticker(path, 0, index, 0, taskId)
        }
        // Stored even when null, so a later confirmSelection saves whatever sticker was started
        // last.
        motionEntity = entity
    }

    fun stopSticker(isVideoEffect: Boolean) {
        mCameraRender!!.stopSticker(isVideoEffect)
        // After this, a confirm stores a null entity.
        motionEntity = null
    }

    fun switchCamera() {
        mCameraRender!!.switchCamera()
    }

    /**
     * Returns true only when it collapses from FULL to HALF; in HALF it returns false and leaves
     * the back press to the caller.
     */
    fun handleBack(): Boolean {
        if (mPanMode == PreViewPanMode.FULL) {
            setPanMode(PreViewPanMode.HALF)
            return true
        }
        return false
    }

    fun setGenderSwitch(isMale: Boolean) {
        mCameraRender!!.setGenderSwitch(isMale)
    }

    fun showFullTitleBar() {
        // Starts one status-bar height above its place, becomes visible, then slides to 0 over 200
        // ms.
        val statusBarHeight: Float = DisplayUtils.getStatusBarHeight(context).toFloat()
        mFullTitleBar!!.translationY = -statusBarHeight
        mFullTitleBar!!.visibility = View.VISIBLE
        mFullTitleBar!!.animate()
            .translationY(0f)
            .setDuration(200)
            .start()
    }

    fun hideFullTitleBar() {
        val statusBarHeight: Float = DisplayUtils.getStatusBarHeight(context).toFloat()
        // Returns when the bar is not visible. GONE is set only in the end action, so a second
        // call made during the 200 ms slide starts the animation again.
        if (mFullTitleBar!!.visibility != View.VISIBLE) return

        mFullTitleBar!!.animate()
            .translationY(-statusBarHeight)
            .setDuration(200)
            .withEndAction {
                // 动画结束后再设置隐藏
                mFullTitleBar!!.visibility = View.GONE
            }
            .start()
    }

    fun setFullTitleVisible(show: Boolean) {
        if (show) {
            showFullTitleBar()
        } else {
            hideFullTitleBar()
        }
    }

    /**
     * Not synchronized; it is meant to be called from the main thread.
     */
    private fun getHandler(): Handler {
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        }
        return mHandler!!
    }
}
