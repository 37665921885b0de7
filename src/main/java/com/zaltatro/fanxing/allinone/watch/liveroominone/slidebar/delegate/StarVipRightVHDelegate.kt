/*
 * Binds a slide-bar activity item that can show a star VIP progress card, falling back to the base
 * delegate's binding when the entity has no progress data or when its target experience and end
 * time are both zero. When the card applies, bindData inflates it once from a ViewStub, then
 * bindStarVipViews picks texts, visibilities and images by activityStatus. updateTimeLeftText
 * formats the remaining time and keeps one countdown per activity id in countdownTimers. Each
 * StarVipCountdownTimer tick calls updateTimeLeftText again, and currentActivityId, set on every
 * bind and stored as the time view's tag, decides whether a tick still matches what the view
 * shows.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate

import android.content.Context
import android.util.ArrayMap
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder
import com.zaltatro.fanxing.allinone.watch.browser.event.EmptyEvent
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CountdownTimer
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityConfigEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.StarVipProgressDataEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.MultiGradientProgressBar
import java.lang.ref.WeakReference

class StarVipRightVHDelegate : SlideBarActivityDelegate() {

    companion object

    private var starVipView: View? = null

    /**
     * Maps activity id to its running countdown. A cancelled entry is stored as null rather than
     * removed, so a lookup returns null both for cancelled and for never-started ids.
     */
    private val countdownTimers = ArrayMap<String, StarVipCountdownTimer?>()

    /**
     * Id of the most recently bound activity, shared by every holder this delegate binds. Timer
     * ticks compare it against the time view's tag.
     */
    private var currentActivityId: String = ""

    private fun getTimer(activityId: String): CountdownTimer? {
        return countdownTimers[activityId]
    }

    override fun bindData(holder: ViewHolder?, itemViewData: SlideBarActivityEntity?, pos: Int) {
        if (holder == null) {
            return
        }
        val itemView: View? = holder.itemView
        val context: Context? = itemView?.context
        if (itemViewData != null) {
            Logger.debug("SlideBarStarVipHelper", "bindData starVipProgressDataEntity:${itemViewData.starVipProgressDataEntity}")
            // Reads the card view cached on the item view by an earlier bind, so rebinding reuses
            // it, and hides it (GONE) until the data shows the card is needed.
            starVipView = itemView?.getTag(R.id.bcW) as? View
            starVipView?.visibility = 8
            val progressData = itemViewData.starVipProgressDataEntity
            if (progressData != null) {
                // Zero target and zero end time mean there is no card to show, so the row binds as
                // a plain activity.
                if (progressData.targetExp == 0 && progressData.endTime.toLong() == 0L) {
                    super.bindData(holder, itemViewData, pos)
                    starVipView?.visibility = 8
                    return
                }
                // The stub is inflated once, and the inflated view is cached on the item view
                // across binds. A ViewStub can only be inflated a single time.
                if (starVipView == null) {
                    val stub = holder.findView(R.id.bcW)
                    if (stub is ViewStub) {
                        starVipView = stub.inflate()
                        itemView?.setTag(R.id.bcW, starVipView)
                    }
                }
                starVipView?.visibility = 0
                bindStarVipViews(holder, itemViewData, context)
                applyLayoutParams(pos, itemView, context)
            } else {
                super.bindData(holder, itemViewData, pos)
                starVipView?.visibility = 8
            }
        }
    }

    private fun bindStarVipViews(holder: ViewHolder, itemViewData: SlideBarActivityEntity, context: Context?) {
        val titleImg = holder.findView(R.id.ak) as ImageView
        val titleSubTv = holder.findView(R.id.al) as TextView
        val descriptionTv = holder.findView(R.id.ah) as TextView
        val timeLeftTv = holder.findView(R.id.ae) as TextView
        val progressChallengeAgain = holder.findView(R.id.ag) as TextView
        val iconImg = holder.findView(R.id.aj) as ImageView
        val backgroundImg = holder.findView(R.id.ai) as ImageView
        val progressBar = holder.findView(R.id.af) as MultiGradientProgressBar
        // setCompoundDrawables draws with the bounds it is given, so the 4x7 dp bounds must be set
        // before attaching the drawable.
        val drawable = context?.resources?.getDrawable(R.drawable.B)
        if (drawable != null) {
            drawable.setBounds(0, 0, DisplayUtils.dp2px(context, 4.0f), DisplayUtils.dp2px(context, 7.0f))
            titleSubTv.setCompoundDrawables(null, null, drawable, null)
            titleSubTv.compoundDrawablePadding = DisplayUtils.dp2px(context, 2.0f)
        }
        val progressData = itemViewData.starVipProgressDataEntity
        if (progressData != null) {
            Logger.debug("SlideBarStarVipRightVHDelegate", "starVipProgressDataEntity$progressData")
            // The id is stored as the time view's tag so a timer tick can tell whether this view
            // still shows the same activity after recycling.
            currentActivityId = progressData.activityId
            timeLeftTv.tag = currentActivityId
            when (progressData.activityStatus) {
                2 -> {
                    titleSubTv.text = "去看看"
                    progressChallengeAgain.visibility = 4
                    descriptionTv.visibility = 0
                    // When the remaining experience is zero or negative, the unlock hint is shown
                    // in place of the progress bar.
                    if (progressData.targetExp - progressData.finishExp <= 0) {
                        descriptionTv.text = "成为星钻会员即可解锁"
                        progressBar.visibility = 4
                    } else {
                        descriptionTv.text = String.format("还差%s经验值解锁", progressData.targetExp - progressData.finishExp)
                        progressBar.visibility = 0
                        // Fraction of the target reached. For example, finishExp 30 and targetExp
                        // 120 give 0.25, and the description reports 90 still missing.
                        val progress = progressData.finishExp * 1.0f / progressData.targetExp
                        val sidebarConfig = progressData.sidebarConfig
                        if (sidebarConfig != null) {
                            setProgressGradient(sidebarConfig, progress, progressBar, context)
                        }
                    }
                    updateTimeLeftText(progressData, timeLeftTv)
                }
                3 -> {
                    titleSubTv.text = "去看看"
                    progressChallengeAgain.visibility = 4
                    descriptionTv.visibility = 0
                    timeLeftTv.visibility = 0
                    progressBar.visibility = 4
                    descriptionTv.text = "挑战成功"
                    timeLeftTv.text = "挑战已结束"
                    // In the ended states the text is fixed, so any countdown for this activity is
                    // stopped.
                    cancelCountdown(itemViewData.starVipProgressDataEntity?.activityId ?: "")
                }
                4 -> {
                    titleSubTv.text = "去看看"
                    progressChallengeAgain.visibility = 4
                    descriptionTv.visibility = 0
                    timeLeftTv.visibility = 0
                    progressBar.visibility = 4
                    descriptionTv.text = "挑战失败"
                    timeLeftTv.text = "挑战已结束"
                    cancelCountdown(itemViewData.starVipProgressDataEntity?.activityId ?: "")
                }
                5 -> {
                    titleSubTv.text = "去看看"
                    progressChallengeAgain.visibility = 0
                    descriptionTv.visibility = 4
                    progressBar.visibility = 4
                    updateTimeLeftText(progressData, timeLeftTv)
                }
                else -> {
                    starVipView?.visibility = 8
                }
            }
        }
        // All three images are hidden first so that a recycled holder does not keep a previous
        // item's image when this item's URL is null.
        iconImg.visibility = 4
        backgroundImg.visibility = 4
        titleImg.visibility = 4
        val icon = itemViewData.starVipProgressDataEntity?.sidebarConfig?.icon
        if (icon != null) {
            iconImg.visibility = 0
            ImageLoader.with(context).load(icon).into(iconImg)
        }
        val bgUrl = itemViewData.starVipProgressDataEntity?.sidebarConfig?.bgUrl
        if (bgUrl != null) {
            backgroundImg.visibility = 0
            ImageLoader.with(context).load(bgUrl).placeholder(R.color.gN).into(backgroundImg)
        }
        val cardUrl = itemViewData.starVipProgressDataEntity?.sidebarConfig?.cardUrl
        if (cardUrl != null) {
            titleImg.visibility = 0
            ImageLoader.with(context).load(cardUrl).into(titleImg)
        }
    }

    private fun setProgressGradient(slideBarConfig: SlideBarActivityConfigEntity.SlideBarConfig, progress: Float, progressBar: MultiGradientProgressBar, context: Context?) {
        val colorList: MutableList<Int> = ArrayList()
        val progressColor = slideBarConfig.progressColor
        if (progressColor != null) {
            // Each configured color string is parsed, with a fixed value passed as the fallback.
            for (color in progressColor) {
                colorList.add(ColorUtils.parseColor(color, -16776961))
            }
        }
        // Gradient stop positions, paired index by index with the three parsed colors.
        val positionArray = floatArrayOf(0.0f, 0.92f, 0.97f)
        val colorArray = colorList.toIntArray()
        // The gradient needs exactly three colors to match the positions
        if (3 != colorArray.size) {
            return
        }
        Logger.debug("SlideBarStarVipRightVHDelegate", "progress:" + progress + ",colorArray:" + colorArray + ",positionArray:" + positionArray)
        val progressBgColor = slideBarConfig.progressBgColor
        // Background color used when progressBgColor cannot be used. It comes from a color
        // resource, or from a fixed constant when there is no context.
        val defaultBgColor = context?.resources?.getColor(R.color.a) ?: -7829368
        progressBar.setProgressBgColor(ColorUtils.parseColor(progressBgColor, defaultBgColor))
        progressBar.setProgress(progress, colorArray, positionArray)
    }

    private fun updateTimeLeftText(starVipProgressDataEntity: StarVipProgressDataEntity, timeLeftTv: TextView) {
        timeLeftTv.visibility = 0
        // endTime is compared with the current time in epoch seconds, so leftTime is in seconds.
        val leftTime = starVipProgressDataEntity.endTime - System.currentTimeMillis() / 1000
        Logger.debug("SlideBarStarVipRightVHDelegate", "leftTime$leftTime")
        // Once the end time has passed, the time text is hidden and the activity's countdown is
        // stopped.
        if (leftTime <= 0L) {
            timeLeftTv.visibility = 4
            cancelCountdown(starVipProgressDataEntity.activityId ?: "")
            return
        }
        val timer = countdownTimers[currentActivityId]
        // A missing timer reads as 0, which forces a new countdown below.
        val millisUntilFinished = timer?.millisUntilFinished ?: 0L
        // Restart the countdown when none is running or it drifted more than a second
        if (millisUntilFinished == 0L || Math.abs(millisUntilFinished - leftTime * 1000L) > 1000L) {
            cancelCountdown(starVipProgressDataEntity.activityId ?: "")
            startCountdown(leftTime, starVipProgressDataEntity, timeLeftTv)
        }
        val sb = StringBuilder("剩余")
        // Splits leftTime into parts. For 90061 s: day 1, totalHours 25, hour 1, min 1501 − 1440 −
        // 60 = 1, second 1, giving "剩余1天01:01:01". The day part is left out when it is zero.
        val day = (leftTime / 86400).toInt()
        if (day > 0) {
            sb.append(String.format("%s天", day))
        }
        Logger.debug("SlideBarStarVipRightVHDelegate", "day$day")
        val totalHours = (leftTime / 3600).toInt()
        val dayHours = day * 24
        val hour = totalHours - dayHours
        // Pads values 0–9 with a leading zero. Values of 10 or more are printed as they are.
        // Because leftTime is positive here, hour, min and second are never negative.
        if (hour < 0 || 9 < hour) {
            if (hour >= 10) {
                sb.append(String.format("%s:", hour))
            }
        } else {
            sb.append(String.format("0%s:", hour))
        }
        Logger.debug("SlideBarStarVipRightVHDelegate", "hour$hour")
        val min = (leftTime / 60).toInt() - dayHours * 60 - hour * 60
        if (min < 0 || 9 < min) {
            if (min >= 10) {
                sb.append(String.format("%s:", min))
            }
        } else {
            sb.append(String.format("0%s:", min))
        }
        Logger.debug("SlideBarStarVipRightVHDelegate", "min$min")
        val second = leftTime % 60
        if (0L > second || 9 < second) {
            if (second >= 10) {
                sb.append(String.format("%s", second))
            }
        } else {
            sb.append(String.format("0%s", second))
        }
        Logger.debug("SlideBarStarVipRightVHDelegate", "second$second")
        timeLeftTv.text = sb
    }

    private fun startCountdown(leftTime: Long, starVipProgressDataEntity: StarVipProgressDataEntity, timeLeftTv: TextView) {
        // The timer runs for leftTime converted to milliseconds, with a one-second interval. It
        // replaces any entry stored under the same activity id.
        val timer = StarVipCountdownTimer(timeLeftTv, starVipProgressDataEntity, leftTime * 1000L, 1000L)
        timer.start()
        countdownTimers[starVipProgressDataEntity.activityId ?: ""] = timer
        Logger.debug("SlideBarStarVipRightVHDelegate", "startTimeCountDown")
    }

    /**
     * Safe to call for an id with no timer: the lookup returns null, cancel is skipped, and a null
     * entry is stored.
     */
    private fun cancelCountdown(activityId: String) {
        val timer = getTimer(activityId)
        timer?.cancel()
        countdownTimers[activityId] = null
        Logger.debug("SlideBarStarVipRightVHDelegate", "cancelTimeCountdown")
    }

    override fun getLayoutId(): Int {
        return R.layout.ru
    }

    override fun getRootViewId(): Int {
        return R.id.aa
    }

    /**
     * An inner class, so ticks can read the delegate's currentActivityId and call its
     * updateTimeLeftText.
     */
    private inner class StarVipCountdownTimer(
        timeLeftTv: TextView,
        private val starVipProgressDataEntity: StarVipProgressDataEntity,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountdownTimer(millisInFuture, countDownInterval) {

        /**
         * Last tick value, compared in updateTimeLeftText with the freshly computed remaining time
         * to detect drift. It is reset to 0 on finish.
         */
        var millisUntilFinished: Long = 0L
            private set

        /**
         * Holds the time view weakly so a running timer does not keep the view alive. Once the
         * view has been collected, the next tick cancels the timer.
         */
        private val timeLeftTvRef: WeakReference<TextView> = WeakReference(timeLeftTv)

        override fun onTick(millis: Long) {
            millisUntilFinished = millis
            if (timeLeftTvRef.get() != null) {
                val textView = timeLeftTvRef.get()
                // Only refresh when the view still shows this activity
                if (textView != null && textView.tag == currentActivityId) {
                    updateTimeLeftText(starVipProgressDataEntity, textView)
                }
            } else {
                cancel()
            }
        }

        /**
         * On completion the time text is hidden and an EmptyEvent is posted on the default
         * EventBus2.
         */
        override fun onFinish() {
            millisUntilFinished = 0L
            timeLeftTvRef.get()?.visibility = 4
            EventBus2.getDefault().post(EmptyEvent())
        }
    }
}
