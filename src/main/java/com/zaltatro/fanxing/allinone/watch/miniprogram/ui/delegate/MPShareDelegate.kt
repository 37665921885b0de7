/*
 * Shows a four-column grid of four share channels for a mini program invite and shares through the
 * tapped one. A tap records the channel's statistics name, shows a loading dialog and loads the
 * mini program logo as a bitmap. Once the logo loads, a bundle is built with a URL carrying app,
 * room, user, source and encoded callback info, and handed to the channel. The outcome arrives as
 * a ShareEvent through the event bus, which isEventBusEnabled turns on. It is mapped to a result
 * code and text, reported to statistics and passed to the optional callback, while activity
 * results are forwarded to every channel through ShareChannelManager.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.constant.FAConstant
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.share.ShareChannel
import com.zaltatro.fanxing.allinone.common.share.ShareChannelProvider
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.UrlUtils
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBundleBuilder
import com.zaltatro.fanxing.allinone.watch.common.share.item.MomentsShareItemBase
import com.zaltatro.fanxing.allinone.watch.common.share.item.QQShareItemBase
import com.zaltatro.fanxing.allinone.watch.common.share.item.QZoneShareItemBase
import com.zaltatro.fanxing.allinone.watch.common.share.item.ShareItemBase
import com.zaltatro.fanxing.allinone.watch.miniprogram.constant.MPInviteShareParam
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.ShareAdapter
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import kotlin.ReplaceWith

/**
 * 小程序分享代理
 * @param activity 宿主Activity
 * @param shareCallback 分享回调，参数为分享结果码与分享结果文本信息
 */
class MPShareDelegate(activity: Activity,
                      val shareParam: MPInviteShareParam,
                      private val shareCallback: ((Int, String) -> Unit)?) : MessageFactory(activity) {

    private var recyclerView: RecyclerView? = null
    private var adapter: ShareAdapter? = null

    private var loadingDialog: Dialog? = null
    private val channelManager = ShareChannelManager(activity)
    /**
     * Statistics name of the last tapped channel; while it is empty, reportShareStatus sends
     * nothing.
     */
    private var channelName: String = ""

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        recyclerView = view.findViewById(R.id.share_channel_list)
        recyclerView?.let {
            adapter = ShareAdapter()
            it.adapter = adapter
            // Four spans, so the four channels from ShareChannelManager fill a single row.
            it.layoutManager = FixGridLayoutManager(it.context, 4)
        }
        adapter?.let {
            it.addData(channelManager.getChannels())
            it.setOnItemClickListener { _, position ->
                val item = it.getItem(position) as ShareChannel
                shareWithLogo(item)
                setChannelName(item)
            }
        }
    }

    // 分享渠道类型对应的统计渠道名
    private fun setChannelName(channel: ShareChannel?) {
        // For example, shareType 3 sets "wechat"; a null channel or any type outside 1 to 4
        // empties the name, which suppresses the share report.
        when (channel?.shareType) {
            1 -> channelName = "qq"
            2 -> channelName = "qzone"
            3 -> channelName = "wechat"
            4 -> channelName = "wechat_moments"
            else -> channelName = ""
        }
    }

    fun onEventMainThread(event: ShareEvent) {
        dismissLoading()
        // status：0 成功，2 取消，3 未安装，其余为失败
        val resultCode = when (event.status) {
            0 -> 0
            2 -> 100015
            3 -> 100018
            else -> 100017
        }
        val statusContent = when (event.status) {
            0 -> "分享成功"
            2 -> "已取消分享"
            3 -> "App未安装"
            else -> "分享失败"
        }
        Logger.i("MPShareDelegate", "share result = $statusContent")
        // Only the not-installed case (status 3) is reported as 0; success, cancel and every
        // failure are reported as 1.
        reportShareStatus(if (3 == event.status) 0 else 1)
        shareCallback?.invoke(resultCode, statusContent)
    }

    private fun reportShareStatus(status: Int) {
        if (TextUtils.isEmpty(channelName)) return
        val params = StatisticsEventBuilder.create().addParam("channel", channelName).addParam("status", status).build()
        // Friend and audience user types count as invite clicks; every other type counts as a
        // plain share click.
        val eventId = if (shareParam.isFriendUserType() || shareParam.isAudienceUserType()) {
            "fx_miniprogram_inviteSdk_click"
        } else {
            "fx_miniprogram_shareSdk_click"
        }
        // The mini program appId goes with each event so reports can be told apart per app.
        StatisticsReporter.onEvent(context, eventId, params, shareParam.appId)
    }

    override fun onResume() {
        super.onResume()
        // Closes a loading dialog left open while another app was in front, whether or not a
        // ShareEvent has arrived yet.
        dismissLoading()
    }

    override fun onDestroy() {
        adapter?.clearItems()
        // getChannels hands back the manager's live list, so this empties the manager itself, not
        // a copy.
        channelManager.getChannels().clear()
        super.onDestroy()
    }

    private fun shareWithLogo(channel: ShareChannel) {
        showLoading()
        // The share only starts after the logo bitmap loads; a failed load ends the flow with a
        // toast and never calls the channel.
        ImageLoader.with(context).load(shareParam.logoUrl).callback(object : ImageLoadCallback<Bitmap>() {

            override fun onError(canceled: Boolean) {
                super.onError(canceled)
                // A canceled load leaves the dialog as it is and shows no toast; only real
                // failures dismiss it and inform the user.
                if (canceled) return
                dismissLoading()
                FxToast.showToast(context, "获取小程序logo图片失败，请重试", 1)
            }

            override fun onResult(data: Bitmap) {
                onBitmapLoaded(data)
            }

            fun onBitmapLoaded(bmp: Bitmap) {
                // The bundle carries both the logo URL and the loaded bitmap, together with the
                // title and description from shareParam.
                val param = ShareBundleBuilder.create()
                        .setUrl(buildShareUrl())
                        .setImageUrl(shareParam.logoUrl)
                        .setBitmap(bmp)
                        .setTitle(shareParam.shareTitle)
                        .setContent(shareParam.shareDesc)
                channel.share(param.build())
            }
        }).start()
    }

    private fun buildShareUrl(): String {
        // Only callbackInfo is URL-encoded; the other values are inserted into the query string as
        // they are.
        return "${FAConstant.getShareBaseUrl()}?appId=${shareParam.appId}&roomId=${RoomStateHelper.getOnlineCount()}&userId=${UserSession.getUserId()}&from=${shareParam.from}&callbackInfo=${UrlUtils.encode(shareParam.callbackInfo)}"
    }

    private fun showLoading() {
        // A dialog that exists but is hidden is shown again. If there is none yet, or the current
        // one is already showing, a new cancelable dialog is built and replaces the reference.
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
            return
        }
        loadingDialog = DialogBuilder(hostActivity, 0)
                .setMessage(R.string.share_loading_message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setShowProgress(true).build()
    }

    private fun dismissLoading() {
        // Does nothing when no dialog has been built or it is already hidden.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * The host must call this from its own onActivityResult, or channels that finish a share
     * through an activity result never receive it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        channelManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * Supplies a fixed list of the four share items, all built for the same activity, and fans
     * activity results out to them.
     */
    class ShareChannelManager(activity: Activity) : ShareChannelProvider {

        private val channels: MutableList<ShareChannel> = arrayListOf(
                MPShareDelegate.ShareChannelManager.WeChatShareItem(activity),
                MPShareDelegate.ShareChannelManager.WeChatMomentsShareItem(activity),
                MPShareDelegate.ShareChannelManager.QQShareItem(activity),
                MPShareDelegate.ShareChannelManager.QZoneShareItem(activity)
        )

        override fun isAvailable() = true

        override fun getChannels(): MutableList<ShareChannel> = channels

        /**
         * Returns the last channel with a matching shareType, or null when none matches.
         */
        override fun getChannel(shareType: Int) = channels.findLast { it.shareType == shareType }

        @Deprecated("小程序忽略该实现", ReplaceWith("null"))
        override fun getChannelsByType(vararg shareTypes: Int): MutableList<ShareChannel>? = null

        /**
         * Every channel receives every result and must pick out its own request codes.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            for (channel in channels) {
                channel.onActivityResult(requestCode, resultCode, data)
            }
        }

        @Deprecated("小程序忽略该实现", ReplaceWith("null"))
        override fun getLegacyChannels(): MutableList<ShareChannel>? = null

        /**
         * The only item here that overrides the title; the other three override just the icon.
         */
        class WeChatShareItem(activity: Activity) : ShareItemBase(activity) {

            override fun getIconRes(): Int = R.drawable.share_icon_wechat

            override fun getTitle(): String = "微信"
        }

        class WeChatMomentsShareItem(activity: Activity) : MomentsShareItemBase(activity) {

            override fun getIconRes(): Int = R.drawable.share_icon_moments
        }

        class QQShareItem(activity: Activity) : QQShareItemBase(activity) {

            override fun getIconRes(): Int = R.drawable.share_icon_qq
        }

        class QZoneShareItem(activity: Activity) : QZoneShareItemBase(activity) {

            override fun getIconRes(): Int = R.drawable.share_icon_qzone
        }
    }
}
