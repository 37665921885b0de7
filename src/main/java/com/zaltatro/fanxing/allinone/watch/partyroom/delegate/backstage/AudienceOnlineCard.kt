/*
 * Shows a dialog card announcing that a streamer is online, with the streamer's avatar, nickname
 * and star and rich level icons, and lets the viewer jump to that streamer's room. The init block
 * inflates the layout if needed, binds the views and routes both buttons to onClick. show()
 * creates the dialog once, stores the room id, reports a show event, fills the views and opens the
 * dialog. onClick always dismisses, and for the return button with a positive stored room id it
 * reports a click and calls enterRoom(), so show() must run before a return click can navigate.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate.backstage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder
import com.zaltatro.fanxing.router.FALiveRoomRouter

class AudienceOnlineCard(activity: Activity?, mediaContext: MediaContext?) : LiveRoomDelegate(activity, mediaContext), View.OnClickListener {
    /**
     * Stays 0 until show() sets it, and onClick only navigates when it is above 0.
     */
    private var enterRoomId = 0
    private var nickNameView: TextView? = null
    private var avatarView: ImageView? = null
    private var returnButton: TextView? = null
    private var closeButton: ImageView? = null
    private var starLevelIcon: ImageView? = null
    private var richLevelIcon: ImageView? = null
    override fun getContentView(): View {
        return contentView
    }

    init {
        // The layout is inflated only when the base class has not already supplied a content view,
        // and it is inflated with no parent.
        if (contentView == null) {
            contentView =
                LayoutInflater.from(getContext()).inflate(R.layout.partyroom_backstage_audience_card, null)
        }
        nickNameView = contentView?.findViewById(R.id.audience_card_nickname)
        avatarView = contentView?.findViewById(R.id.audience_card_avatar)
        returnButton = contentView?.findViewById(R.id.audience_card_return)
        returnButton?.setOnClickListener(this)
        closeButton = contentView?.findViewById(R.id.audience_card_close)
        closeButton?.setOnClickListener(this)
        starLevelIcon = contentView.findViewById(R.id.audience_card_star_level)
        richLevelIcon = contentView.findViewById(R.id.audience_card_rich_level)
    }

    fun show(roomId: Int, starUserLogo:String, starNickName:String, starLevel: Int, richLevel: Int){
        // The dialog is built on the first show() and reused afterwards, so later calls only
        // refresh the card's contents.
        if(dialog==null){
            dialog=createDialog(-1,DisplayUtils.dip2px(context, 224F),true)
        }
        // Saved for onClick and enterRoom(), which read it after the dialog is dismissed.
        enterRoomId = roomId
        StatisticsReporter.onEvent(
            context,
            "fx_party_audience_online_remind_card_show",
            LiveRoomConfig.getStatisticsParam()
        )
        val drawable = RankIconUtils.getRichLevelIcon(context, richLevel)
        SkinViewHelper.setBackground(richLevelIcon, drawable)
        val drawable1 = RankIconUtils.getStarLevelIcon(context, starLevel)
        SkinViewHelper.setBackground(starLevelIcon, drawable1)
        nickNameView?.text = starNickName
        // The avatar load and the dialog display both depend on this check, so a null resources or
        // context leaves the views updated but the dialog hidden.
        if(resources!=null && context!=null){
            // The avatar is cropped to a circle with a 2dp border in the card's border color, and
            // the default drawable is used as its placeholder.
            ImageLoader.with(context).load(ImageUrlHelper.getFullUrl(starUserLogo,"")).border(DisplayUtils.dip2px(context, 2F), resources!!.getColor(R.color.audience_card_avatar_border)).defaultImage(R.drawable.audience_card_avatar_default).circle().into(avatarView)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }

    override fun onHide() {}

    override fun onClick(v: View?) {
        // Both buttons dismiss first, so the card is closed before any navigation starts.
        if(v?.id==R.id.audience_card_return){
            dismiss()
            // A room id of 0, for example from a message whose roomId field was missing, only
            // closes the card: no click event is sent and no room is entered.
            if(enterRoomId>0){
                StatisticsReporter.onEvent(
                    context,
                    "fx_party_audience_online_card_return_click",
                        LiveRoomConfig.getStatisticsParam()
                )
                enterRoom()
            }

        }else if(v?.id==R.id.audience_card_close){
            dismiss()
        }
    }

    fun enterRoom(){
        // The entity is built from the stored room id widened to Long, and the router is told that
        // the previous room was a party room.
        val readyBean = RoomListEntityBuilder.build(enterRoomId.toLong(),"",2,0,0,"")
        FALiveRoomRouter.obtain()
            .setLiveRoomListEntity(readyBean)
            .setLastRoomIsPartyRoom(true)
            .enter(activity)
    }
}
