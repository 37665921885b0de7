/*
 * Hosts the party-room video preview screen. It sets up the window and content view, then gives
 * the preview root view and the resume, pause and destroy events to PrVideoPreviewDelegate.
 * handleMessage sends each Handler message either to that delegate (filter, beauty, makeup,
 * sticker, camera switch, title) or to the FlutterBridge (motion stop, events, effect state). The
 * bridge is stored in flutterHelper only when getLifecycleCallbacks calls createFlutterHelper.
 * Until then, the safe calls make every bridge action do nothing. PartyRoomState.floatingEnabled
 * is set to true in onCreate and back to false in finish.
 */
package com.zaltatro.fanxing.modul.partyroom

import android.os.Bundle
import android.os.Message
import android.view.WindowManager
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.common.download.DownloadEvent
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState
import com.zaltatro.fanxing.flutter.FlutterBridge
import com.zaltatro.fanxing.flutter.FlutterMotionEntity
import com.zaltatro.fanxing.flutter.LifecycleCallbacks
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam
import com.zaltatro.fanxing.modul.doublestream.entity.FilterItem

/**
 * 派对房视频预览 Activity
 */
@PageInfoAnnotation(id = 51184232)
class PrVideoPreviewActivity : BaseUIActivity(), ViewerDialogParams {

    private var delegate: PrVideoPreviewDelegate? = null
    private var flutterHelper: FlutterBridge? = null

    /**
     * Each call builds a new FlutterBridge and replaces the one in flutterHelper.
     */
    override fun getLifecycleCallbacks(): LifecycleCallbacks = createFlutterHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        setLightStatusBar(false)
        super.onCreate(savedInstanceState)
        PartyRoomState.floatingEnabled = true
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val layout = ContainerLayout(getActivity())
        layout.bindActivity(getActivity())
        layout.setFitsSystemWindows(true)
        setContentView(R.layout.fa_pr_video_preview_activity)
        setBackgroundTransparent(true)
        // The delegate is created after setContentView so findViewById can find the preview root.
        delegate = PrVideoPreviewDelegate(this, this)
        delegate?.attachView(findViewById(R.id.fa_pr_preview_root))
    }

    /** The preview pushes no stream. */
    override fun getStreamAgent(): StreamAgent? = null

    fun isInLiveRoom(): Boolean {
        return false
    }

    override fun applyActivityAnimation() {
        overridePendingTransition(R.anim.fa_slide_bottom_in, R.anim.fa_slide_bottom_out)
    }

    override fun onResume() {
        super.onResume()
        delegate?.onResume()
    }

    override fun onPause() {
        super.onPause()
        delegate?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate?.onDestroy()
    }

    override fun onBackPressed() {
        // The delegate gets the back press first; a null delegate or a false result falls back to
        // the default handling.
        if (delegate?.handleBack() != true) {
            super.onBackPressed()
        }
    }



    override fun finish() {
        super.finish()
        // Clearing the flag in finish turns it off as soon as the activity starts finishing, not
        // when it is destroyed.
        PartyRoomState.floatingEnabled = false
    }

    // ── Handler 消息分发 ────────────────────────
    override fun handleMessage(msg: Message): Boolean {
        // Each code is either forwarded to the delegate or the bridge, or ignored; codes not
        // listed do nothing.
        when (msg.what) {
            // An arg1 of 1 shows the full title, and any other value hides it.
            601 -> delegate?.setFullTitleVisible(msg.arg1 == 1)
            634, 625 -> stopFlutterMotion()
            5223 -> {
                val flutterEntity = msg.obj as? FlutterMotionEntity
                // A sticker starts only when obj is a FlutterMotionEntity with a non-empty path; a
                // null obj, another type or an empty path calls stopSticker(true).
                handleMotionResult(flutterEntity != null && !flutterEntity.getPath().isNullOrEmpty(), flutterEntity?.getPath() ?: "", flutterEntity)
            }
            5224 -> ensureContentInitialized()
            900  -> forwardFlutterEventZero(msg)
            // A null obj passes through as null; an object of another type makes the cast throw.
            901  -> applyEffect(msg.obj as EffectParam?)
            902  -> applyFilter(msg.obj as FilterItem?)
            912  -> forwardFlutterEventOne(msg)
            913  -> resetPreview()
            914  -> delegate?.setMakeup(msg.obj as BeautyMakeupItem?)
            // obj must be a non-null Boolean, or the cast throws.
            915  -> applyEffectToggle(msg.obj as Boolean)
        }
        // Returns false for every message, including the ones handled above.
        return false
    }

    private fun resetPreview() {
        delegate?.switchCamera()
    }

    private fun applyFilter(filterItem: FilterItem?) {
        delegate?.setFilter(filterItem)
    }

    /** 将美颜参数应用到预览 */
    private fun applyEffect(effectParam: EffectParam?) {
        delegate?.setBeautyParam(effectParam)
    }

    fun applyEffectToggle(isOpen: Boolean) {
        flutterHelper?.also {
            // Open maps to 0 and closed maps to 1, for both the effect state and the button state;
            // the delegate gets the raw flag.
            it.setEffectState(if (isOpen) 0 else 1)
            it.setEffectButtonState(if (isOpen) 0 else 1)
        }
        delegate?.setGenderSwitch(isOpen)
    }

    private fun stopFlutterMotion() {
        flutterHelper?.stopMotion()
    }

    private fun forwardFlutterEventOne(msg: Message) {
        flutterHelper?.sendEvent(1, msg.arg1)
    }

    private fun forwardFlutterEventZero(msg: Message) {
        flutterHelper?.sendEvent(0, msg.arg1)
    }

    private fun ensureContentInitialized() {
        flutterHelper?.initContent()
    }

    private fun handleMotionResult(isSuccess: Boolean, motionPath: String, motionEntity: FlutterMotionEntity?) {
        if (isSuccess) delegate?.startSticker(motionPath, -1, 2, motionEntity)
        else delegate?.stopSticker(true)
    }

    fun onEventMainThread(event: DownloadEvent) {

    }

    fun createFlutterHelper(): FlutterBridge {
        // The also block stores the new bridge so later messages reach it.
        return FlutterBridge(this, this, 0x101).also { flutterHelper = it }
    }

    companion object
}
