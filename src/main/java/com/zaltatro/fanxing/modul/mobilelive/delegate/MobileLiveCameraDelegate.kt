/*
 * Adapts a single FACameraRender for a live room's camera and avatar features: it builds the
 * render, then routes stickers, beauty, makeup, avatar materials, hand-gesture setup and the orbit
 * camera's drag and pinch through it. Nearly every method returns or does nothing while no render
 * exists, so createCamera must run before any of them takes effect. Event-bus handlers drive hand
 * detection, mute state and headset mode, and a lazily created stream pusher receives the headset
 * mode. The ready flag and a stored callback let a caller learn when the host has resumed, whether
 * it registers before or after that.
 */
package com.zaltatro.fanxing.modul.mobilelive.delegate

import android.app.Activity
import android.content.Context
import android.opengl.GLSurfaceView
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.zaltatro.common.player.liveplayer.VideoEffect.KuGouSticker2DEvent
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.FAThridStreamPusherManager
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.AbsStarActionEntity
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FACameraRender
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FAPreviewSurface
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CaptureCallback2
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.GenderDetectCallback
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.LivePusherListener
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.PinchResultCallback
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.VideoEffectCallback
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder
import com.zaltatro.fanxing.allinone.base.fasense.core.AvatarHelper
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.common.utils.FileStorage
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.HeadsetStateMonitor
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.AbsBasePkDelegate
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerEvent
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent
import com.zaltatro.fanxing.flutter.FlutterMotionEntity
import com.zaltatro.fanxing.mic.LiveMicCallback
import com.zaltatro.fanxing.mic.LiveMicController
import com.zaltatro.fanxing.modul.absstar.cache.AbsStarMaterialCache
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper
import com.zaltatro.fanxing.modul.doublestream.download.DownloadSettings
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam
import com.zaltatro.fanxing.modul.mobilelive.starSticker.entity.HandDetectionModelInitEvent
import com.zaltatro.fanxing.modul.mobilelive.starSticker.entity.HandDetectionSettingEvent
import com.zaltatro.fanxing.modul.mobilelive.starSticker.entity.HandDetectionSwitchEvent
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity
import com.zaltatro.fanxing.virtualavatar.VirtualAvatarCallback
import com.zaltatro.fanxing.virtualavatar.helper.VirtualAvatarMaterialHelper
import com.zaltatro.fanxing.virtualavatar.helper.VirtualAvatarUrlHelper
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarDecorateEntity
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarMaterialEntity
import org.json.JSONObject
import java.io.File
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 相机能力委托基类
 * 职责：管理 FACameraRender 生命周期、相机状态（缩放/旋转/翻转）、贴纸/美颜/美妆应用
 */
abstract class MobileLiveCameraDelegate(activity: Activity, liveRoom: ViewerDialogParams) : AbsBasePkDelegate(activity, liveRoom), VideoEffectCallback, LiveRoomLifecycleListener, LiveMicCallback {
    /**
     * Taken once when the delegate is built; the mute handlers and the framed media messages below
     * go through this controller and do nothing while it is null.
     */
    private var micController: LiveMicController? = LiveMicController.getInstance()
    /**
     * Null until createCamera runs; the null checks throughout this class turn each call made
     * before that into a no-op.
     */
    protected var cameraRender: FACameraRender? = null
        private set
    /**
     * Reassigning the surface also pushes it into an existing render, whatever camera mode that
     * render was built with.
     */
    open var previewSurface: FAPreviewSurface? = null
        set(previewSurface) {
            field = previewSurface
            // If the render does not exist yet, the surface is only stored, and createCamera
            // attaches it later, but only in mode 1.
            if (cameraRender != null) {
                cameraRender!!.setGlPreview(field)
            }
        }
    /**
     * Must be assigned before createCamera, which passes it to the FACameraRender constructor.
     */
    protected var glSurfaceView: GLSurfaceView? = null

    /**
     * Set by onResume and cleared by onPause; setOnReadyCallback reads it to decide whether to
     * fire the callback at once.
     */
    protected var ready: Boolean = false

    /**
     * Volatile so that a change made by the video-effect callbacks on one thread is seen by code
     * that reads it on another.
     */
    @Volatile
    var paused: Boolean = false

    /** 相机分辨率、方向 */
    protected var imageWidth: Int = 0
    /**
     * imageWidth, imageHeight and orientation are read only once, when createCamera passes them to
     * setImageSize, so changing them later does not affect an existing render.
     */
    protected var imageHeight: Int = 0
    protected var orientation: Int = 0

    /**
     * Created on first use by getPusher; until then the headset handler has nothing to update.
     */
    private var streamPusher: FAThridStreamPusherManager? = null

    /** 是否闪光灯开启 */
    private var flashOn: Boolean = false

    /** 相机状态保存（滑动交互） */
    private var cameraPosition: FloatArray? = null
    /**
     * cameraPosition and cameraTarget hold the snapshot taken by saveCameraState; zoomCamera
     * scales these arrays in place, so each zoom starts from the previous zoom's result.
     */
    private var cameraTarget: FloatArray? = null

    /** 屏幕尺寸（用于触摸滑动换算） */
    private val screenWidth = DisplayUtils.getScreenWidth(FanxingAppFacade.getApplication() as Context).toFloat()
    /**
     * Read once when the delegate is built; rotateCamera divides drag distances by these sizes.
     */
    private val screenHeight = DisplayUtils.getScreenHeight(FanxingAppFacade.getApplication() as Context).toFloat()

    /** 就绪回调 */
    private var readyCallback: MobileLiveStudioActivity.Callback? = null

    /**
     * Names AbsBasePkDelegate explicitly, so that class's implementation is the one used among the
     * supertypes.
     */
    override fun onRoomReset() = super<AbsBasePkDelegate>.onRoomReset()

    /**
     * Guards both mute handlers so that setAllPlayVolume is called only when the mute state
     * actually changes.
     */
    private var muted: Boolean = false

    /**
     * 创建 FACameraRender
     */
    open fun createCamera() {
        // Chosen by resolveCameraMode: 2 for avatar rendering, 1 for preview rendering, otherwise
        // 0.
        val cameraMode = resolveCameraMode()
        cameraRender = FACameraRender(context, glSurfaceView, cameraMode)
        if (previewSurface != null && cameraMode == 1) {
            cameraRender!!.setGlPreview(previewSurface)
        }
        cameraRender?.setLivePusherLisntener(pusherListener)
        FACameraRender.setStreamType(1)
        FACameraRender.setDownload(DownloadSettings.getInstance())
        cameraRender?.setImageSize(imageWidth, imageHeight, orientation)
        // The capture size is fixed at 720 by 1280, whatever image size was set on the line
        // before.
        cameraRender?.setCaptureSize(720, 1280)
    }

    // 消息格式：4 字节大端长度（类型字节 + 内容），1 字节类型，然后是内容
    open fun sendMessage63(data: ByteArray) {
        // Worked example: 3 data bytes give length 4 and an 8-byte body of 0,0,0,4,63 followed by
        // the three data bytes.
        val length = data.size + 1
        val body = ByteArray(length + 4)
        body[0] = (length shr 24 and 0xff).toByte()
        body[1] = (length shr 16 and 0xff).toByte()
        body[2] = (length shr 8 and 0xff).toByte()
        body[3] = (length and 0xff).toByte()
        body[4] = 63
        System.arraycopy(data, 0, body, 5, data.size)
        micController?.sendMediaMessage(body)
    }

    /**
     * Builds the same frame as sendMessage63, with 61 as the type byte.
     */
    open fun sendMessage61(data: ByteArray) {
        val length = data.size + 1
        val body = ByteArray(length + 4)
        body[0] = (length shr 24 and 0xff).toByte()
        body[1] = (length shr 16 and 0xff).toByte()
        body[2] = (length shr 8 and 0xff).toByte()
        body[3] = (length and 0xff).toByte()
        body[4] = 61
        System.arraycopy(data, 0, body, 5, data.size)
        micController?.sendMediaMessage(body)
    }

    // ==================== 贴纸/美颜/美妆 ====================
    open fun applyBeauty(safeParam: EffectParam?) {
        // A null parameter is ignored, so the beauty setting already on the render stays as it is.
        if (cameraRender != null && safeParam != null) {
            cameraRender!!.setBeauty(safeParam.mEffectType, safeParam.value)
        }
    }

    /**
     * The type, URL and degree are passed to the render unchanged.
     */
    open fun applyFilter(type: Int, filterUrl: String?, degree: Float) {
        cameraRender?.setFilter(type, filterUrl, degree)
    }

    /**
     * Without motion data the sticker starts with both the mask argument and the flag argument set
     * to 0.
     */
    open fun startStickerWithMotion(stickerPath: String?, effectType: Int, dura: Int, headMotionEntity: FlutterMotionEntity?) {
        if (cameraRender == null) return

        if (headMotionEntity != null) {
            val id = if (("1234" == headMotionEntity.type)) 2 else 0
            // The motion's useFilter and useMakeup flags are negated before being passed to
            // getForceState.
            val effectSet = BeautyFaceBean.getForceState(!headMotionEntity.useFilter, !headMotionEntity.useMakeup)
            // The "style" type ORs bit 4 into the flags from getForceState; every other type
            // passes those flags unchanged.
            val stickerId: Int = if (("style" == headMotionEntity.type)) effectSet or 4 else effectSet
            cameraRender?.startSticker(stickerPath, id, effectType, stickerId, dura)
        } else {
            cameraRender!!.startSticker(stickerPath, 0, effectType, 0, dura)
        }
    }

    /**
     * maskType 1 maps to mask argument 2, and any other value maps to 0; the flag argument is
     * always 0 here.
     */
    open fun startSticker(stickerrPath: String?, effectType: Int, maskType: Int, dura: Int) {
        cameraRender?.startSticker(stickerrPath, if (maskType == 1) 2 else 0, effectType, 0, dura)
    }

    open fun stopSticker(clearStatus: Boolean) {
        cameraRender?.stopSticker(clearStatus)
    }

    open fun startGenderDetection(path: String?, callback: GenderDetectCallback?) {
        // An empty or null model path skips detection entirely, and the callback is never invoked.
        if (!TextUtils.isEmpty(path)) {
            cameraRender?.startGerderDetection(path, callback)
        }
    }

    open fun setGenderSwitch(genderSwitch: Boolean) {
        cameraRender?.setGenderSwitch(genderSwitch)
    }

    open fun setInitGender(initGender: Boolean) {
        cameraRender?.setInitGender(initGender)
    }

    open fun applyMakeup(item: BeautyMakeupItem?) {
        // A null item is ignored, so the current makeup stays on the render.
        if (item != null) {
            cameraRender?.setMakeUp(item)
        }
    }

    /**
     * 切换摄像头
     */
    open fun switchCamera() {
        if (cameraRender != null) {
            // The flash is turned off through toggleFlashLight before switching, so flashOn stays
            // in step with the hardware and the change is logged.
            if (flashOn) {
                this.toggleFlashLight()
            }
            cameraRender?.switchCamera()
        }
    }

    override fun onResume() {
        // Each resume fires the stored callback again, not only the first one.
        ready = true
        if (readyCallback != null)
            readyCallback!!.onComplete()
    }

    override fun onPause() {
        ready = false
        // Before pausing, the cached detector model path is handed to AvatarHelper, unless that
        // path is empty.
        if (!TextUtils.isEmpty(MobileLiveStaticCache.getDetectorModelPath())) {
            AvatarHelper.getInstance().setDetectorModelPath(MobileLiveStaticCache.getDetectorModelPath())
        }
    }

    /**
     * 切换闪光灯
     */
    open fun toggleFlashLight() {
        // The state is tracked locally and is not read back from the render; only toggleFlashLight
        // and switchCamera change it.
        flashOn = !flashOn
        cameraRender?.enableFlashLight(flashOn)
        logMessage(AbsBasePkDelegate.buildMessage(if (flashOn) 240 else 241))
    }

    /**
     * Reports the front camera when no render exists.
     */
    open val isFrontCamera: Boolean
        get() = cameraRender?.isFrontCamera ?: true

    open fun setOnReadyCallback(callback: MobileLiveStudioActivity.Callback?) {
        readyCallback = callback
        // Covers registration after the resume: if the delegate is already ready, the new callback
        // completes at once instead of waiting for the next onResume.
        if (ready && callback != null) {
            callback.onComplete()
        }
    }

    // ==================== 相机缩放/旋转 ====================
    /**
     * 相机旋转（滑动拖拽）
     * @param dx 横向滑动（左右绕 Y 轴旋转）
     * @param dy 纵向滑动（上下移动相机高度）
     */
    open fun rotateCamera(dx: Float, dy: Float) {
        // Each call takes fresh position and target values from the render, so rotation does not
        // depend on saveCameraState.
        if (cameraRender == null) return

        // The dominant axis decides the gesture; a diagonal drag with equal components counts as
        // horizontal.
        if (abs(dx) >= abs(dy)) {
            // 横向旋转：绕 Y 轴
            val cameraPosition = cameraRender!!.currentPosition
            val cameraTarget = cameraRender!!.currentTarget

            // d is the camera's distance from the Y axis in the X-Z plane, and the orbit keeps it
            // constant.
            val d = sqrt(cameraPosition[0] * cameraPosition[0] + cameraPosition[2] * cameraPosition[2])
            // The sine of the camera's angle in the X-Z plane, measured from the positive X axis.
            val value = cameraPosition[2] / d
            var angle: Float = 0f
            // asin only covers angles from -π/2 to π/2, so for x ≤ 0 the angle is reflected to π
            // minus asin. Example: x=0, z=1 gives value 1 and angle π/2.
            if (cameraPosition[0] > 0) {
                angle = asin(value.toDouble()).toFloat()
            } else {
                angle = (Math.PI - asin(value.toDouble())).toFloat()
            }

            // A drag across half the screen width turns the camera by π. Example: from π/2, a drag
            // of a quarter width adds π/4, giving 3π/4, so x≈-0.707·d and z≈0.707·d.
            val rotatedAngle = angle + (dx / (screenWidth / 2)).toDouble() * Math.PI
            cameraPosition[0] = (cos(rotatedAngle) * d).toFloat()
            cameraPosition[2] = (sin(rotatedAngle) * d).toFloat()
            // Only X and Z change, so the camera orbits around the same target at the same height.
            cameraRender!!.setCameraLookAt(cameraPosition, cameraTarget, 0f)
        } else {
            // 纵向：上下平移相机高度
            val cameraPosition = cameraRender!!.currentPosition
            val cameraTarget = cameraRender!!.currentTarget

            // A drag across the full screen height raises the camera by 2 units; a drag downward
            // (negative dy) lowers it.
            cameraPosition[1] += (dy / screenHeight) * 2
            // The target's height follows the camera's, so the camera moves up or down without
            // tilting its view.
            cameraTarget[1] = cameraPosition[1]
            cameraRender!!.setCameraLookAt(cameraPosition, cameraTarget, 0f)
        }
    }

    /**
     * 相机缩放（捏合）
     * @param scale 缩放比例
     */
    open fun zoomCamera(scale: Float) {
        // Requires a prior saveCameraState; without a snapshot, or after clearCameraState, zooming
        // is ignored.
        if (cameraRender == null || cameraPosition == null) return

        // The horizontal distance from the Y axis; the height in index 1 is left unchanged by the
        // zoom.
        val distance = sqrt((cameraPosition!![0] * cameraPosition!![0] + cameraPosition!![2] * cameraPosition!![2]).toDouble()).toFloat()
        // The new distance is the old one minus (scale−1)/10, clamped to [0.4, 2], then divided by
        // the old distance to give a factor. Example: distance 1 and scale 1.5 give 0.95, so the
        // camera moves closer; a scale below 1 moves it away.
        val currentDistance = min(2f, max(0.4f, distance - (scale - 1f) * 2 / 20)) / distance
        cameraPosition!![0] *= currentDistance
        cameraPosition!![2] *= currentDistance
        // Uses the saved target, which rotateCamera's own reads from the render do not update.
        cameraRender!!.setCameraLookAt(cameraPosition, cameraTarget, 0f)
    }

    open fun clearCameraState() {
        // When no render exists, the snapshot is left as it is.
        if (cameraRender == null) return
        cameraPosition = null
        cameraTarget = null
    }

    /**
     * 保存相机状态（用于拖拽/旋转缩放前快照）
     */
    open fun saveCameraState() {
        if (cameraRender != null) {
            // Keeps the arrays the render returns; zoomCamera then modifies these same arrays.
            cameraPosition = cameraRender!!.currentPosition
            cameraTarget = cameraRender!!.currentTarget
        }
    }

    // ==================== 形象素材 ====================
    open fun applyStarMaterial(data: AbsStarMaterialEntity?) {
        // Checks run in a fixed order, so an entity that is both a preset and a background is
        // treated as a preset.
        if (cameraRender == null || data == null) return

        if (data.isOfficalPreSet || data.isDefaultBuildMode) {
            cameraRender!!.changeSticker(data.localPath, data.sex)
        } else if (data.isBgData) {
            cameraRender!!.setAvatarBackgroundFromPath(data.localPath)
        } else if (data.isAction) {
            // A combined action is a JSON list file that is read off the main thread; a single
            // action file is played directly.
            if (data.isCombination) {
                applyActionList(data)
            } else {
                cameraRender!!.setAvatarAnimation(data.localPath)
            }
        } else {
            // A send type with no matching MaterialType is ignored.
            val type = AbsStarMaterialHelper.getMaterialType(data.materialSendType)
            if (type != null) {
                cameraRender!!.applyMaterial(type, data.localPath)
                // The color is passed on as stored; applyMaterialColor adds a leading "#" to it.
                if (!TextUtils.isEmpty(data.color)) {
                    applyMaterialColor(type, data.color)
                }
            }
        }
    }

    private fun applyActionList(data: AbsStarMaterialEntity) {
        // Reading and parsing run on the background executor; the render call at the end is made
        // from that thread too.
        BackgroundExecutor.getInstance().execute(object : Runnable {
            override fun run() {
                try {
                    val content = FileUtils.readString(data.localPath, "UTF-8")
                    // The file is expected to hold a JSON array of action entries.
                    val actionList = JsonHelper.gson.fromJson<List<AbsStarActionEntity?>?>(content, object : TypeToken<List<AbsStarActionEntity?>?>() {
                    }.getType())
                    if (actionList != null) {
                        for (action in actionList) {
                            // Entries found in the material cache take its local path; the others
                            // keep whatever path the JSON gave them.
                            val local = AbsStarMaterialCache.getMaterialById(action!!.id)
                            if (local != null) {
                                action.localPath = local.localPath
                            }
                        }
                        // Nothing is applied if parsing yields null, or if a null element makes
                        // the !! above throw into the catch.
                        cameraRender?.setAvatarListAnimation(actionList)
                    }
                } catch (e: Exception) {
                    // 忽略读取或解析失败
                }
            }
        })
    }

    /**
     * The int send type is mapped to a MaterialType first, and the result is passed on even if it
     * is null.
     */
    open fun removeMaterial(materialType: Int) {
        cameraRender?.removeMaterial(AbsStarMaterialHelper.getMaterialType(materialType))
    }

    open fun applyMaterialColor(materialType: MaterialType?, color: String?) {
        if (cameraRender != null) {
            // FACE is routed to the skin-color call; every other type uses the per-material color.
            // Example: "FFCC00" becomes "#FFCC00".
            if (materialType == MaterialType.FACE) {
                cameraRender!!.changeSkinColor("#" + color) // 肤色色值带“＃”
            } else {
                cameraRender!!.changeMaterialColor(materialType, "#" + color) // 其它素材色值带“＃”
            }
        }
    }

    open fun setFacingMode(mode: Int) {
        cameraRender?.setFacingMode(mode)
    }

    open fun captureImage(listener: CaptureCallback2?) {
        cameraRender?.captureImage(listener)
    }

    open fun clearMaterials() {
        cameraRender?.clearMaterials()
    }

    // ==================== 虚拟形象 ====================
    open fun enableAnimoji() {
        // enableAnimoji and disableAnimoji pass straight through; applyVirtualAvatar below calls
        // both to switch avatar mode on and off.
        cameraRender?.enableAnimoji()
    }

    open fun disableAnimoji() {
        cameraRender?.disableAnimoji()
    }

    open fun applyPinch(listener: IPinchCallback?) {
        cameraRender?.pinch(listener)
    }

    open fun loadPinchConfig(config: String?) {
        cameraRender?.loadPinchConfigFromBuffer(config)
    }

    open fun applyVirtualAvatar(saveData: VirtualAvatarDecorateEntity.VirtualAvatarSaveData?, callback: VirtualAvatarCallback?) {
        // Materials are cleared first, so a null save ends with no avatar at all rather than
        // keeping the old one.
        clearMaterials()
        if (saveData == null) {
            disableAnimoji()
            return
        }

        enableAnimoji()
        // Only the core material loads the base model; the other materials wait until
        // changeSticker reports its result.
        val core = VirtualAvatarMaterialHelper.findCoreMaterial(saveData.list)
        if (core != null) {
            // onStart is sent only on this path; when no core material is found, onFinish is sent
            // without a matching onStart.
            callback?.onStart()
            // Loading is asynchronous; everything after this call depends on the result code
            // passed to onResult.
            changeSticker(core.localPath, core.sex, object : PinchResultCallback {
                override fun onResult(ret: Int) {
                    callback?.onFinish()
                    // Result 0 means success; any other code disables animoji and shows the
                    // failure toast.
                    if (ret == 0) {
                        if (saveData.list != null && saveData.list.size > 0) {
                            for (data in saveData.list) {
                                // The core material was already loaded by changeSticker, so it is
                                // skipped here.
                                if (data.isVirtualAvatarCoreRes) continue
                                applyAvatarMaterial(data)
                            }
                        }
                        if (!TextUtils.isEmpty(saveData.skinColor)) {
                            // The "#" is removed because setSkinColor adds it back, which keeps
                            // the color from getting a doubled prefix.
                            setSkinColor(saveData.skinColor.replace("#", ""))
                        }
                        // The face-shape config is loaded last, after the model and its materials.
                        if (!TextUtils.isEmpty(saveData.autoFaceConfig)) {
                            loadPinchConfig(saveData.autoFaceConfig)
                        }
                    } else {
                        disableAnimoji()
                        FxToast.showMessage(getHostActivity(), "虚拟头像加载失败，请尝试切换其他头像")
                    }
                }
            })
        } else {
            callback?.onFinish()
            disableAnimoji()
            FxToast.showMessage(getHostActivity(), "虚拟头像加载失败，请尝试切换其他头像")
        }
    }

    /**
     * Like the material branch of applyStarMaterial, but it uses the virtual-avatar type mapping
     * and removes any "#" from the color first.
     */
    open fun applyAvatarMaterial(data: VirtualAvatarMaterialEntity) {
        if (cameraRender == null) return

        val type = VirtualAvatarMaterialHelper.getMaterialType(data.materialSendType)
        if (type != null) {
            cameraRender!!.applyMaterial(type, data.localPath)
            if (!TextUtils.isEmpty(data.color)) {
                applyMaterialColor(type, data.color.replace("#", ""))
            }
        }
    }

    open fun applyEmoticon(saveData: VirtualAvatarDecorateEntity.VirtualAvatarSaveData?) {
        // Only the first entry of the list is used; an empty list does nothing.
        if (cameraRender == null || saveData == null || saveData.list == null || saveData.list.size <= 0)
            return

        val emoticonEntity = saveData.list[0]
        Logger.debug("zk applyEmoticonLocalData " + emoticonEntity.localPath)
        // The URL's extension is prefixed with "." and removed from the local path. Example: if
        // the helper returns "zip", "/d/e.zip" becomes "/d/e".
        val ext = "." + VirtualAvatarUrlHelper.getFileExtension(saveData.list[0].materialUrl)
        val path = saveData.list[0].localPath
        // replace removes every occurrence of the extension in the path, not only a trailing one.
        cameraRender!!.setEmoticonPath(path.replace(ext, ""))
    }

    /**
     * hideAvatar and hideAvatarAlt make the same render call.
     */
    open fun hideAvatar() {
        cameraRender?.hideAvatar()
    }

    open fun hideAvatarAlt() {
        cameraRender?.hideAvatar()
    }

    open fun stopPinch() {
        cameraRender?.stopPinch()
    }

    /**
     * cb receives the load result; applyVirtualAvatar relies on it to continue.
     */
    open fun changeSticker(id: String?, sex: Int, cb: PinchResultCallback?) {
        cameraRender?.changeSticker(id, sex, cb)
    }

    /**
     * Expects a color without "#", since one is always added here.
     */
    open fun setSkinColor(color: String) {
        cameraRender?.changeSkinColor("#" + color)
    }

    // EventBus 相关
    open fun onEventMainThread(event: HandDetectionSwitchEvent?) {
        // Ignored after release; start and stop map directly to starting and releasing detection
        // on the render.
        if (isReleased()) return
        if (event == null) return
        if (cameraRender != null) {
            if (event.isStart) {
                cameraRender!!.startHandDetection()
            } else {
                cameraRender!!.releaseHandDetection()
            }
        }
    }

    open fun onEventMainThread(event: HandDetectionSettingEvent?) {
        if (isReleased()) return
        if (event == null) return
        if (cameraRender != null) {
            // Initializes hand detection on first use, with the model directory saved in shared
            // preferences under "live_gesture_model_dir".
            if (!cameraRender!!.initHandDetectResult) {
                val path = SpHelper.getString(context, "live_gesture_model_dir", "") as String
                cameraRender!!.initHandDetection(path)
            }
            // A null or empty resource path is passed as "" for that gesture type.
            if (TextUtils.isEmpty(event.resourcePath)) {
                cameraRender!!.setGestureAnimationResources(event.type, "")
            } else {
                cameraRender!!.setGestureAnimationResources(event.type, event.resourcePath)
            }
        }
    }

    open fun onEventMainThread(event: HandDetectionModelInitEvent?) {
        if (isReleased()) return
        if (event == null) return
        // Detection starts only if the model file exists on disk.
        if (TextUtils.isEmpty(event.modelPath)) return
        if (cameraRender != null && FileUtils.isFileExists(event.modelPath)) {
            cameraRender!!.initHandDetection(event.modelPath)

            // Without the last settings JSON the model is initialized but detection is not
            // started.
            if (!TextUtils.isEmpty(event.last)) {
                try {
                    Logger.debug("test start ")
                    // Keys are numeric gesture types, and each value is an object whose "model"
                    // field names a resource folder.
                    val obj = JSONObject(event.last)
                    // A key that is not numeric makes Integer.valueOf throw; the catch then skips
                    // the remaining keys.
                    val iterator: MutableIterator<String?> = obj.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val valueObject = obj.optJSONObject(key)
                        var resPath: String? = null
                        if (valueObject != null) {
                            resPath = valueObject.optString("model")
                        }
                        // Keys whose value is not an object, or whose model is empty, are skipped.
                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(resPath)) {
                            continue
                        }
                        Logger.debug("test type is " + key + " res path is " + resPath)
                        // The resource is the 2d_HAND.json file inside the named model folder
                        // under the "flutter" disk directory.
                        cameraRender!!.setGestureAnimationResources(Integer.valueOf(key), FileStorage.getDiskFile(AppContextHolder.getContext(),
                                "flutter").getAbsolutePath() + File.separator + resPath + File.separator + "2d_HAND.json")
                    }
                    Logger.debug("test end")
                } catch (e: Exception) {
                    Logger.debug("test error")
                    e.printStackTrace()
                }
                // Runs even after a parsing error, so detection starts with whatever resources
                // were set before the error.
                cameraRender?.startHandDetection()
            }
        }
    }

    // 静音操作
    open fun onEventMainThread(event: PlayerEvent?) {
        // Only states 5 (mute) and 6 (unmute) act; any other state is ignored.
        if (event == null || isReleased() || micController == null) return

        // Setting all playback volume to 0 silences every stream played through the mic
        // controller; unmuting restores 100.
        if (event.state == 5) {
            // 静音操作
            logMessage("PkVideoDelegate: onEventMainThread: 静音")
            if (!muted) {
                micController?.setAllPlayVolume(0) // 设置麦音量为0
                muted = true
            }
        } else if (event.state == 6) {
            // 解除静音
            logMessage("PkVideoDelegate: onEventMainThread: 解除静音")
            if (muted) {
                micController?.setAllPlayVolume(100) // 设置麦音量接收为正常值
                muted = false
            }
        }
    }

    /**
     * 耳机连接状态变化
     */
    open fun onEventMainThread(event: HeadsetStateMonitor.HeadsetPlugEvent?) {
        // Takes effect only on a pusher already created by getPusher.
        if (event != null) {
            Logger.debug("AbsBasePkDelegate", (if (event.connected) "连接上耳机了" else "没有连接耳机"))
            if (streamPusher != null) {
                // Headset connected maps to mode 1, disconnected to mode 0.
                streamPusher!!.setHeadsetMode(if (event.connected) 1 else 0)
            }
        }
    }

    /**
     * Shares the muted flag with the PlayerEvent handler, so a mute from either event can be
     * undone by the other.
     */
    open fun onEventMainThread(roomSilentEvent: RoomSilentEvent?) {
        if (roomSilentEvent == null || isReleased() || micController == null) return
        // State 1 mutes; every other state unmutes.
        if (roomSilentEvent.state == 1) {
            // 静音操作
            logMessage("PkVideoDelegate: onEventMainThread: 静音")
            if (!muted) {
                micController?.setAllPlayVolume(0) // 设置麦音量为0
                muted = true
            }
        } else {
            // 解除静音
            logMessage("PkVideoDelegate: onEventMainThread: 解除静音")
            if (muted) {
                micController?.setAllPlayVolume(100) // 设置麦音量接收为正常值
                muted = false
            }
        }
    }

    /** The studio's pusher of the stream that the third-party SDK carries (a PK's call; kind 1, the only one asked). */
    open fun getPusher(type: Int): Any? {
        // The type argument is not read, and each call returns the same lazily created instance.
        if (streamPusher == null) {
            streamPusher = FAThridStreamPusherManager()
        }
        return streamPusher
    }

    /** Stops the PK call's stream: the pusher stops recording for it. */
    open fun stopPkStream() {
        // Does nothing if getPusher was never called.
        streamPusher?.stopRecord()
    }

    /**
     * onVideoEffectResumed and onVideoEffectPaused only flip the volatile paused flag.
     */
    override fun onVideoEffectResumed() {
        paused = false
    }

    override fun onVideoEffectPaused() {
        paused = true
    }

    protected fun resolveCameraMode(): Int {
        // Avatar mode takes precedence when both the avatar and the preview cache flags are set.
        return if (MobileLiveStaticCache.isAvatarRenderMode()) 2 else if (MobileLiveStaticCache.isPreviewRenderMode()) 1 else 0
    }

    protected fun logMessage(msg: String) {
        // Puts the calling thread's name in front of each message, so logs from background work
        // can be told apart.
        Logger.debug("AbsBasePkDelegate", Thread.currentThread().name + ":" + msg)
    }

    /**
     * Subclasses supply their own setup here; nothing in this class calls it.
     */
    abstract fun initDelegate()

    /**
     * Passed to every render in createCamera, so the render reports distance, face, sticker and
     * gesture events back through it.
     */
    protected val pusherListener: LivePusherListener = object : LivePusherListener {
        // Counts the distance-warning event, then shows the toast.
        override fun onDistanceTooClose() {
            StatisticsReporter.onEvent(context, "fx3_star_live_distance_warning_click")
            FxToast.showMessage(context, "距离屏幕太近了", 1)
        }

        // Shown when face capture finds no face.
        override fun onNoFaceDetected() {
            FxToast.showText(context, "摄像头未检测到人脸，无法捕捉面部表情", 0)
        }

        // Re-posts the sticker's cost type and id on EventBus2 for other listeners.
        override fun onSticker2DEvent(costType: Int, costId: Int) {
            EventBus2.getInstance().post(KuGouSticker2DEvent(costType, costId))
        }

        override fun onGestureEffectShow(dataType: Int, dataName: String) {
            // A gesture effect with an empty name is not reported.
            if (!TextUtils.isEmpty(dataName)) {
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication() as Context, "fx_star_live_gesture_effect_show", dataType.toString(), dataName)
            }
        }
    }

}
