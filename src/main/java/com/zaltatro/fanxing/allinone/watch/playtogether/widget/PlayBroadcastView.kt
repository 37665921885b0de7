/*
 * Renders a broadcast entry from a PlayBroadcastEntity into child views of an inflated layout: up
 * to two circle-cropped images or one plain rounded image, a main title, a sub title and an action
 * view. onFinishInflate must run before bindEntity, because the view references start null and
 * every later call uses safe calls, so binding earlier silently does nothing. bindEntity first
 * fills the image slots with either user avatars or entity icons, then passes both titles through
 * showTitle, which turns ##-wrapped segments into colored spans. Each image load also makes its
 * target view visible again.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity
import java.util.regex.Pattern

class PlayBroadcastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ConstraintLayout(context, attrs) {

    /**
     * The three image slots are shared by avatar and icon modes, and every branch of loadAvatars
     * and loadIcons either hides each slot or loads into it, so no image from an earlier bind is
     * left showing.
     */
    private var firstAvatar: ImageView? = null
    private var secondAvatar: ImageView? = null
    private var singleAvatar: RoundedImageView? = null

    private var tagView: View? = null

    private var mainTitleView: TextView? = null

    private var subTitleView: TextView? = null

    private var actionView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lookups happen here because the layout's children exist only after inflation; an id
        // absent from the layout leaves its field null.
        firstAvatar = findViewById(ResourceIds.Id.play_broadcast_first_avatar)
        secondAvatar = findViewById(ResourceIds.Id.play_broadcast_second_avatar)
        singleAvatar = findViewById(ResourceIds.Id.play_broadcast_single_avatar)
        tagView = findViewById(ResourceIds.Id.play_broadcast_tag)
        mainTitleView = findViewById(ResourceIds.Id.play_broadcast_main_title)
        subTitleView = findViewById(ResourceIds.Id.play_broadcast_sub_title)
        actionView = findViewById(ResourceIds.Id.play_broadcast_action)
    }

    /**
     * Shows user avatars when [showAvatar] is true, otherwise the entity's icons.
     */
    fun bindEntity(entity: PlayBroadcastEntity?, showAvatar: Boolean = true) {
        if (showAvatar) {
            loadAvatars(entity)
        } else {
            loadIcons(entity)
        }
        // A null entity or a missing title becomes an empty string, and showTitle then hides that
        // TextView.
        mainTitleView?.showTitle(entity?.mainTitle ?: "", entity?.textColor ?: "")
        subTitleView?.showTitle(entity?.subTitle ?: "", entity?.textColor ?: "")
        // With a null entity the action view keeps whatever visibility it had before. It is hidden
        // only when dataType is 0 and roomId is 0 or negative; every other combination shows it.
        entity?.let {
            if (it.dataType == 0) {
                if (it.roomId <= 0) {
                    actionView?.visibility = View.GONE
                } else {
                    actionView?.visibility = View.VISIBLE
                }
            } else {
                actionView?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * dataType 1 puts the first user's logo in the single rounded slot and hides the pair. Any
     * other dataType, or a null entity, hides the single slot and fills the pair: 0 users hides
     * both, 1 user shows only the first, and 2 or more show the first two and ignore the rest.
     */
    private fun loadAvatars(entity: PlayBroadcastEntity?) {
        if (entity != null && entity.dataType == 1) {
            firstAvatar?.visibility = View.GONE
            secondAvatar?.visibility = View.GONE
            if (entity.userInfoList?.size ?: 0 == 0) {
                singleAvatar?.visibility = View.GONE
            } else {
                singleAvatar?.loadPlainImage(entity.userInfoList?.get(0)?.userLogo ?: "")
            }
        } else {
            singleAvatar?.visibility = View.GONE
            val size = entity?.userInfoList?.size ?: 0
            if (size == 0) {
                firstAvatar?.visibility = View.GONE
                secondAvatar?.visibility = View.GONE
            } else if (size == 1) {
                firstAvatar?.loadImage(entity?.userInfoList?.get(0)?.userLogo ?: "")
                secondAvatar?.visibility = View.GONE
            } else {
                firstAvatar?.loadImage(entity?.userInfoList?.get(0)?.userLogo ?: "")
                secondAvatar?.loadImage(entity?.userInfoList?.get(1)?.userLogo ?: "")
            }
        }
    }

    /**
     * Makes the same single-or-pair choice as loadAvatars but keys it on iconClassType, and the
     * pair branch never shows the second slot: only the first icon is loaded, however many the
     * list holds.
     */
    private fun loadIcons(entity: PlayBroadcastEntity?) {
        if (entity != null && entity.iconClassType == 1) {
            firstAvatar?.visibility = View.GONE
            secondAvatar?.visibility = View.GONE
            if (entity.iconPicList?.size ?: 0 == 0) {
                singleAvatar?.visibility = View.GONE
            } else {
                singleAvatar?.loadPlainImage(entity.iconPicList?.get(0) ?: "")
            }
        } else {
            singleAvatar?.visibility = View.GONE
            val size = entity?.iconPicList?.size ?: 0
            if (size == 0) {
                firstAvatar?.visibility = View.GONE
                secondAvatar?.visibility = View.GONE
            } else {
                firstAvatar?.loadImage(entity?.iconPicList?.get(0) ?: "")
                secondAvatar?.visibility = View.GONE
            }
        }
    }

    /**
     * Circle-cropped load with a 1 dp border; setting VISIBLE first undoes a GONE left by an
     * earlier bind.
     */
    private fun ImageView.loadImage(url: String) {
        visibility = View.VISIBLE
        ImageLoader.with(context)
            .load(url)
            .circleCrop()
            .placeholder(ResourceIds.ColorRes.avatar_placeholder)
            .border(DisplayUtils.dip2px(this.context, 1f), -1)
            .resize(-1, -1)
            .into(this)
    }

    /**
     * Plain load with no crop or border, used only for the single rounded slot.
     */
    private fun ImageView.loadPlainImage(url: String) {
        visibility = View.VISIBLE
        ImageLoader.with(context)
            .load(url)
            .placeholder(ResourceIds.ColorRes.avatar_placeholder)
            .resize(-1, -1)
            .into(this)
    }

    /**
     * Shows [title], highlighting parts wrapped in "##" with [textColor].
     */
    fun TextView.showTitle(title: String, textColor: String) {
        // An empty title hides the TextView instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            var sequence: CharSequence = title
            val c = ColorUtils.parseColor(textColor, -0x1)
            // At least one non-# character is required between the markers, so "####", or text
            // containing # between markers, stays as literal text.
            val pattern = Pattern.compile("##[^#]+##")
            val matcher = pattern.matcher(title)
            var start = 0
            try {
                val builder = SpannableStringBuilder()
                while (matcher.find()) {
                    val start1 = matcher.start()
                    val end = matcher.end()
                    builder.append(title.subSequence(start, start1))
                    val target = matcher.group() ?: ""
                    builder.append(target.replace("##", ""))
                    // The marker-free piece is (end - start1 - 4) characters long, because the
                    // match includes two 2-character markers. Example "a##bc##d": the match has
                    // start1=1 and end=7; after "a" and "bc" are appended the builder length is 3,
                    // so the span runs from 3-(7-1-4)=1 to 3 and covers "bc".
                    builder.setSpan(ForegroundColorSpan(c), builder.length - (end - start1 - 4), builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // This equals end, so the next pass copies plain text starting just after the
                    // closing marker.
                    start = start1 + (end - start1)
                }
                // Appends the text after the last match, giving "abcd" with "bc" colored in the
                // example; with no match the builder holds the whole title unchanged.
                builder.append(title.subSequence(start, title.length))
                sequence = builder
            } catch (e: Exception) {
                Logger.e("QHC-broadcast", e.toString())
            }
            text = sequence
        }
    }
}
