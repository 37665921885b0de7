/*
 * Checks on construction whether the current party room is offline and, when it is, guards entry
 * to its backstage. The offline check publishes its result to PartyRoomState and the event bus. If
 * the room is offline and the offline line is enabled, it shows a line view under the status bar
 * and then asks for the entry limit. A nonzero limit or a failed request exits the activity with a
 * "closed" toast, while a zero limit creates a BackyardDelegate. Once a room is entered, socket
 * messages for that room either post a closed notice or parse the streamer's details and show an
 * AudienceOnlineCard.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate.backstage

import android.app.Activity
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.Toast
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyMicNoticeMsg
import com.zaltatro.fanxing.allinone.watch.partyroom.event.OfflineEvent
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.OfficeSpaceRequests
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import org.json.JSONException
import org.json.JSONObject

class BackstageDelegate(activity: Activity?, mediaContext: MediaContext?) : LiveRoomMediaBase(activity, mediaContext), SocketMessageListener2 {
    /**
     * Preference key whose stored flag makes loadBackyardConfig run only the first time entry is
     * allowed; after that the flag is true and the load is skipped.
     */
    private val offlineShowKey: String = "offline_show_line"
    private var lineView: View? = null

    private var audienceCard: AudienceOnlineCard? = null
    /**
     * Created only when the entry limit allows entry, and released in onDestroy.
     */
    private var backstageHelper:BackyardDelegate? = null

    init {
        checkOfflineStatus()
    }

    // Looks up the view by the first id and falls back to the second one
    private fun findFirstView(view: View?, id: Int, fallbackId: Int): View? {
        if (view == null) {
            return null
        }
        val found: View? = view.findViewById(id)
        // ViewStub removes itself when inflated, so on later calls the first id no longer resolves
        // and the fallback id is tried; null comes back if neither is found.
        return found ?: view.findViewById(fallbackId)
    }

    private fun setupLineView(view: View?){
        view?.let {
            val lineViewStub: View? = findFirstView(view, R.id.party_offline_line_stub, R.id.party_offline_line)
            if (lineViewStub != null) {
                // A stub is inflated in place; a view found by the fallback id is used as it is.
                lineView = when(lineViewStub){
                    is ViewStub -> lineViewStub.inflate()
                    else -> lineViewStub
                }
                lineView?.run {
                    visibility = View.VISIBLE
                    // The parent must be a RelativeLayout, since this cast throws for any other
                    // layout params type.
                    val params = layoutParams as RelativeLayout.LayoutParams
                    // The top margin equals the status bar height, so the line sits just below the
                    // status bar.
                    params.setMargins(0, DisplayUtils.getStatusBarHeight(activity), 0, 0)
                    layoutParams = params
                }
            }
        }
    }
    fun checkOfflineStatus(){
        OfficeSpaceRequests.checkRoom(activity.javaClass,object :RequestCallback2(){
            override fun onSuccess(data: String) {
                // Only a value above 0 counts as offline: offRoom 1 gives true, while 0 or a
                // negative value gives false.
                val offStatus = JsonHelper.getInt(data, "offRoom") > 0
                // The state and the event are published for both true and false, so listeners also
                // learn when the room is not offline.
                PartyRoomState.setFloatingEnabled(offStatus)
                EventBus2.getDefault().post(OfflineEvent(offStatus))
                // Both conditions must hold; otherwise no line view is shown and the entry limit
                // is never requested.
                if(offStatus && AppConstants.isOfflineLineEnabled()){
                    setupLineView(this@BackstageDelegate.rootView)
                    checkEnterLimit()
                }
            }

            // Failures are ignored, so no state is set and no OfflineEvent is posted.
            override fun onFail(errorCode: Int?, errorMessage: String?) {}
            override fun onNetworkError() {}
        })

    }
    override fun onDestroy() {
        super.onDestroy()
        backstageHelper?.onRelease()
    }
    fun checkEnterLimit(){
        OfficeSpaceRequests.getEnterRoomLimit(LiveRoomConfig.getRoomId().toLong(),object :RequestCallback2(){
            override fun onSuccess(data: String){
                // If isHostInvalid() reports true, the response is dropped before it changes any
                // state or touches the activity.
                if(this@BackstageDelegate.isHostInvalid()){
                    return
                }
                val enterLimit = JsonHelper.getInt(data, "enterLimit")
                // Any nonzero value, negative included, blocks entry: enterLimit 1 sets reserved
                // to true, backs out of the activity and shows the toast on the top activity.
                PartyRoomState.setReserved(enterLimit!=0)
                if(enterLimit!=0){
                    activity.onBackPressed()
                    FxToast.show(FanxingAppFacade.getTopActivity(), "后院已关闭，暂无法进入", Toast.LENGTH_LONG)
                }else{
                    if(backstageHelper == null){
                        backstageHelper= BackyardDelegate(activity)
                    }
                    // On the first allowed entry the flag reads false, is saved as true, and the
                    // config is loaded; later entries still create the helper but skip the load.
                    val showLine = SpHelper.getValue(this@BackstageDelegate.context, offlineShowKey, false) as Boolean
                    if (!showLine) {
                        SpHelper.putValue(this@BackstageDelegate.context, offlineShowKey, true)
                        backstageHelper?.loadBackyardConfig(false)
                    }
                }
            }

            // A failed request is handled like a nonzero limit, but the toast here uses this
            // delegate's context and is shown before the back press.
            override fun onFail(errorCode: Int?, errorMessage: String?) {
                PartyRoomState.setReserved(true)
                FxToast.show(this@BackstageDelegate.context, "后院已关闭，暂无法进入", Toast.LENGTH_LONG)
                activity.onBackPressed()
            }

            override fun onNetworkError() {
                // A network error blocks entry in the same way as a failed request.
                PartyRoomState.setReserved(true)
                FxToast.show(this@BackstageDelegate.context, "后院已关闭，暂无法进入", Toast.LENGTH_LONG)
                activity.onBackPressed()
            }
        },activity.javaClass)
    }
    override fun onHide() {
        // Only hides the line view; the view is shown again only if setupLineView runs.
        lineView?.visibility = View.GONE
    }

    override fun onEnterRoom(newRoomId: Long) {
        super.onEnterRoom(newRoomId)
        // Subscribes on each room entry, and onSocketMessage drops messages whose roomId is not
        // the current room.
        SocketManager.subscribe(newRoomId,this)
    }

    override fun onSocketMessage(message: SocketMessage?) {
        message?.let {
            if(it.roomId==LiveRoomConfig.getRoomId()){
                when(it.cmd){
                    // the host closed the backyard
                    304732->{
                        // Builds a notice for the current room with fixed tips text and posts it
                        // on the event bus.
                        val msg = PartyMicNoticeMsg()
                        msg.roomid = LiveRoomConfig.getRoomId().toString()
                        msg.content = PartyMicNoticeMsg.Content()
                        msg.content.tips = "主播后院已关闭"
                        EventBus2.getDefault().post(msg)
                    }
                    // the host is online, show the card for returning to the host's room
                    304731->{
                        try {
                            // A body without a content object does nothing, and malformed JSON is
                            // caught below, so no card is shown. The optInt and optString calls
                            // return 0 and an empty string for missing fields, so the card can
                            // still appear with room id 0, which only closes it on return.
                            JSONObject(it.body).optJSONObject("content")?.run {
                                val roomId = optInt("roomId")
                                val userLogo = optString("starUserLogo")
                                val nickName = optString("starNickName")
                                val starLevel = optInt("starLevel")
                                val richLevel = optInt("richLevel")
                                // Sends a handler message with the room id as arg1 and the
                                // nickname as obj, before the card is shown.
                                sendMessage(obtainMessage(205328,roomId,0,nickName))
                                // A single card instance is created on the first message and
                                // reused, so repeated messages refresh the same dialog.
                                if(audienceCard == null){
                                    audienceCard = AudienceOnlineCard(activity, mediaContext)
                                }
                                audienceCard?.show(roomId,userLogo,nickName,starLevel,richLevel)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }

            }
        }
    }
}
