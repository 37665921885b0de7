/*
 * Shows a full-screen VIP guide dialog in a party room. A SkinTipsEvent triggers fetchVipGuide,
 * which requests the guide data from PartyRoomProtocolManager. If the host is still valid, a
 * successful response goes to showVipGuide, which fills the lazily inflated layout with text and
 * an image and shows the inherited dialog. The know-more button posts a web-page event and closes
 * the dialog, and onReset and onDestroy close the dialog and clear the views.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrVipGuideInfoEntity
import com.zaltatro.fanxing.allinone.watch.partyroom.event.SkinTipsEvent
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyRoomProtocolManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Description :语聊房vip 引导入口
 */
class PrVipGuideDialogDelegate(activity: Activity, liveRoom: MediaContext) :
    LiveRoomDelegate(activity, liveRoom) {
    /**
     * Inflated on first use and reused for every showing; onCreateView returns this same view.
     */
    private val viewForDialog by lazy {
        LayoutInflater.from(context).inflate(
            R.layout.pr_vip_guide_dialog,
            null
        )
    }
    private val imgPic by lazy { viewForDialog.findViewById<ImageView>(R.id.img_pic) }
    private val tvDecs by lazy { viewForDialog.findViewById<TextView>(R.id.tv_decs) }
    private val imgCancel by lazy { viewForDialog.findViewById<View>(R.id.img_cancel) }
    private val tvKnowMore by lazy { viewForDialog.findViewById<TextView>(R.id.tv_know_more) }


    override fun onReset() {
        dismissDialog()
        resetViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        resetViews()
    }

    /**
     * Clears the content so the next showing does not start with the old text or image; touching
     * these fields inflates the layout if it has not been inflated yet.
     */
    private fun resetViews() {
        tvDecs.text = ""
        imgPic.setImageBitmap(null)
    }

    override fun onCreateView(): View? {
        return viewForDialog
    }

    fun fetchVipGuide() {
        // Without a host activity no request is made, since the activity's class is passed to the
        // request below.
        if (getHostActivity() == null) return

        PartyRoomProtocolManager.getVipCardIntroduce(object : NetworkCallbacks.NetworkCallback<PrVipGuideInfoEntity>() {
            override fun onSuccess(vipGuideInfoEntity: BaseResponse?) {
                // The response is cast to the entity type; a null response passes through as null,
                // and nothing is shown.
                onVipGuideLoaded(vipGuideInfoEntity as PrVipGuideInfoEntity?)
            }

            override fun onFail(code: Int?, msg: String?) {

            }

            override fun onNetworkError() {
            }

            fun onVipGuideLoaded(prVipGuideInfoEntity: PrVipGuideInfoEntity?) {
                // The response can arrive after the host is no longer valid, and in that case the
                // dialog is not shown.
                if (isHostInvalid()) {
                    return
                }
                Logger.debug("PrVipGuideDialogDelegate", "fetchVipGuideDialogData onSuccess prVipGuideInfoEntity${prVipGuideInfoEntity ?: ""}")
                prVipGuideInfoEntity?.let {
                    showVipGuide(it)
                }
            }
        }, 0, getHostActivity().javaClass)
    }

    private fun showVipGuide(prVipGuideInfoEntity: PrVipGuideInfoEntity) {
        // A dialog already on screen is dismissed before new data is shown; a new one is created
        // only while dialog is null.
        dialog?.let { if (it.isShowing) dismissDialog() }
        if (null == dialog) {
            dialog =
                createDialog(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER, false, true, R.style.PrVipGuideDialog)


        }

        // Listeners are set again on every showing and replace the earlier ones on the same reused
        // views.
        imgCancel.setOnClickListener {
            dismissDialog()
        }

        tvKnowMore.setOnClickListener {
            // 获取h5跳转地址，未配置时使用默认页面
            var url = FxConfigManager.getInstance().getUrl(ApiPaths.PARTY_ROOM_VIP_INTRO)
            if (TextUtils.isEmpty(url)) {
                url = AppConfig.getH5Host() + "/ether/party_room_vip_intro.html"
            }
            // Example with the default page, room 123 and user 456: host +
            // /ether/party_room_vip_intro.html?roomId=123&kugouId=456&type=half&width=100&height=70.
            url+="?roomId=${LiveRoomConfig.getRoomId()}&kugouId=${UserSession.getKugouId()}&type=half&width=100&height=70"
            // The parsed params, with display set to 1, go out together with the URL in
            // GetCommonWebUrlEvent.
            val params = WebDialogParams.parseParamsByUrl(url, false)
            params.display=1
            EventBus2.getDefault().post(GetCommonWebUrlEvent(url, params))
            dismissDialog()
        }

        // Missing fields fall back to empty text and an empty image URL.
        tvDecs.setText(prVipGuideInfoEntity.introduce ?: "")
        ImageLoader.with(context).load(prVipGuideInfoEntity.imgUrl ?: "").into(imgPic)


        dialog.show()
        Logger.debug("PrVipGuideDialogDelegate", "mDialog.show()")


    }
    fun onEventMainThread(event: SkinTipsEvent?) {
        // A null event is ignored; each non-null event starts a new fetch, so repeated events can
        // show the dialog again with new data.
        event?.let {
            Logger.debug("PrVipGuideDialogDelegate", "MicHostOnLineSuccessEvent showDialogIfNeed")
            fetchVipGuide()
        }
    }
    /**
     * SOURCE retention means this annotation is dropped at compilation and cannot be seen at run
     * time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayoutType {
        companion object {
            const val ROUTINE_LAYOUT = 0
        }
    }

    companion object

}
