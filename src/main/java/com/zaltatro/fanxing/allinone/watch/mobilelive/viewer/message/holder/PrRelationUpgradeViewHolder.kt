/*
 * Renders a party-room relation-upgrade message as one line of chat text ending in an arrow image.
 * Tapping the text posts a RelationUpgradeEvent on EventBus2. Highlighting is fixed: setHighlight
 * always applies the normal background and relation text color, and bindData passes false.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder

import android.view.View
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrRelationUpgradeMsg
import com.zaltatro.fanxing.allinone.watch.partyroom.event.RelationUpgradeEvent

class PrRelationUpgradeViewHolder(itemView: View?) : ChatViewHolders.BaseChatViewHolder(itemView) {
    private val iconSize = 12

    override fun setHighlight(highlighted: Boolean) {
        containerView?.setBackgroundResource(R.drawable.chat_item_bg_normal)
        messageView?.let { it.setTextColor(it.getResources().getColor(R.color.relation_upgrade_text)) }
    }

    fun bindData(distanceColor: Boolean, relationUpgrade: PrRelationUpgradeMsg?) {
        val upgrade = relationUpgrade?.content
        if (upgrade != null) {
            // Clears spans and text of the builder first, so a reused holder doesn't keep the
            // previous message.
            messageBuilder.clearSpans()
            messageBuilder.clear()
            // When kugouId matches the signed-in user, intiNickName is shown, otherwise nickName.
            var lastName = if (upgrade.kugouId == UserSession.getUserId()) upgrade.intiNickName else upgrade.nickName
            messageBuilder.append("恭喜你 和 $lastName 的${upgrade.relationFirstName} 关系升温至 Lv.${upgrade.nowLevel}，查看关系进展")
            messageBuilder.append(EmojiSpanHelper.createImageSpan(itemView.getContext(), R.drawable.relation_upgrade_arrow, iconSize))
            messageView.setText(messageBuilder)
            TextHighlighter.setHighlight(false, messageView)
        }

        // Set even when content is null, so a tap still posts the event.
        messageView.setOnClickListener(UpgradeClickListener)
    }

    /**
     * A single stateless object, shared by every holder.
     */
    private object UpgradeClickListener : View.OnClickListener {
        public override fun onClick(v: View) {
            EventBus2.getDefault().post(RelationUpgradeEvent())
        }
    }
}
