/*
 * Shows one side's charge bar in a PK contest: progress values arrive through setProgress,
 * addProgress or the assist button's network reply, are divided by maxProgress and compared with
 * two thresholds to choose one of three blow types. Each blow type has its own icon and, when the
 * animation directory has been downloaded, an SVGA animation that replays through resetRunnable
 * until the type is cleared. A main-looper Handler carries the delayed progress redraw and the
 * SVGA replays, and the progress view reports its bar end back through onProgressChanged, which
 * slides the percentage frame and status strip along with it. A one-second CountDownTimer drives
 * the assist button's countdown and hides the button when time runs out. Views are looked up in
 * onFinishInflate, so calls that reach them assume inflation has finished.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.listener.SvgaAnimationListener;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView;
import com.zaltatro.fanxing.allinone.common.widget.svga.SvgaLoader;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPKSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkAssistInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.PkPowerInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class AccumulatorBarLayout extends RelativeLayout implements ProgressListener {

	/**
	 * Static, so the 900 ms click debounce is shared by every instance in the process, not kept
	 * per bar.
	 */
	private static long lastClickTime;
	/**
	 * Built lazily by playIconTransition and reused for every later transition;
	 * cancelIconTransition discards it so the next transition rebuilds it.
	 */
	private AnimatorSet flashAnimatorSet;

	public AccumulatorBarLayout(Context context) {
		this(context, null);
	}

	public AccumulatorBarLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AccumulatorBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public AccumulatorBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private AccumulatorProgressView progressView;
	private FrameLayout progressContainer;
	private FASVGAImageView svgaView;
	private ImageView currentIcon; // 当前的积蓄图标
	private ImageView previousIcon; // 上一个积蓄图标，用来做渐变
	/**
	 * Three slots filled in onFinishInflate; both fan-list setters index into it directly by list
	 * position.
	 */
	private RoundedImageView[] fanAvatars = new RoundedImageView[3];
	private TextView percentText;
	private View thresholdMarkerLow; // 轻招阈值标记
	private View thresholdMarkerHigh; // 重招阈值标记
	/**
	 * Everything posted here runs on the main thread; cancelPendingUpdates clears the whole queue,
	 * including progressRunnable and resetRunnable.
	 */
	private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
	private Runnable progressRunnable;
	/**
	 * Divisor for every percent calculation; each setProgress call replaces it.
	 */
	private long maxProgress = 100;
	private long currentProgress;
	// 阈值百分比（0.0-1.0）
	private float lightThreshold = 0.6f; // 默认60%
	private float heavyThreshold = 1.0f; // 默认100%
	/**
	 * Last SVGA config loaded by updateBlowState; the icon transition's end listener replays it,
	 * and resetState clears it.
	 */
	private SVGAConfigModel svgaConfig;
	/**
	 * Empty means no blow type is shown; setProgress and resetState clear it so the next
	 * updateBlowState is not skipped as unchanged and takes the direct-set branch instead of a
	 * crossfade.
	 */
	private String currentBlowType = ""; // 当前蓄力类型

	/**
	 * Posted when an SVGA run finishes; force=true replays the current type's animation, so a
	 * single-loop SVGA keeps repeating until currentBlowType is emptied, at which point
	 * updateBlowState returns early.
	 */
	private Runnable resetRunnable = new Runnable() {
		@Override
		public void run() {
			updateBlowState(currentBlowType, true);
		}
	};

	private LinearLayout statusBackgroundLayout;
	private LinearLayout statusContainer;
	private TextView statusText;

	private AccumulatorButtonLayout buttonLayout;

	// 状态标记
	private boolean progressHighlighted;
	private int assistState; // 为 1 时显示支援按钮
	private ChaosPkAssistInfo.AssistTokenEntity assistToken;
	/**
	 * Sent as the round parameter of the assist request.
	 */
	private int assistRound;
	/** When the last applied power result was fetched. */
	private long lastUpdateTime;
	/**
	 * Both times are in milliseconds; their difference is the countdown length.
	 */
	private long endTime;
	private long currentTime;
	private CountDownTimer countDownTimer;

	public void setProgressHighlighted(boolean highlighted) {
		this.progressHighlighted = highlighted;
		if (progressView != null) {
			progressView.setActive(highlighted);
		}
	}

	/**
	 * The token and round are only stored here and are read when the assist button is clicked; a
	 * null token makes that click return without a request.
	 */
	public void setAssistInfo(int assistState, ChaosPkAssistInfo.AssistTokenEntity token, int round) {
		this.assistState = assistState;
		this.assistToken = token;
		this.assistRound = round;

		if (buttonLayout != null) {
			if (assistState == 1) {
				buttonLayout.setVisibility(View.VISIBLE);
			} else {
				buttonLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Replaces any running countdown; e.g. endTime 60000 and currentTime 45000 start a 15-second
	 * timer.
	 */
	public void setCountDown(long endTime, long currentTime) {
		this.endTime = endTime;
		this.currentTime = currentTime;
		startCountDown();
	}

	private void startCountDown() {
		// Cancelling first keeps at most one timer updating the button.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		long remaining = endTime - currentTime;
		// An end time already passed hides the button at once and starts no timer.
		if (remaining <= 0) {
			updateButtonCountdown(0);
			return;
		}

		updateButtonCountdown(remaining); // 立即刷新一次

		// Ticks every second for the remaining time; each tick advances currentTime from the tick
		// value, not from the wall clock.
		countDownTimer = new CountDownTimer(remaining, 1000) {
			// Example: endTime 100000 and millisUntilFinished 58620 give (59120 / 1000) * 1000 =
			// 59000, so currentTime becomes 41000.
			@Override
			public void onTick(long millisUntilFinished) {
				// 剩余毫秒加 500ms 后按秒取整
				currentTime = endTime - ((millisUntilFinished + 500) / 1000) * 1000;
				updateRoomProgress(currentTime);
				updateButtonCountdown(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				updateRoomProgress(endTime);
				updateButtonCountdown(0);
			}
		};
		countDownTimer.start();
	}

	/**
	 * A value of 0 is the end signal: the button is hidden and stops ticking after its last
	 * update.
	 */
	private void updateButtonCountdown(long millisUntilFinished) {
		if (buttonLayout != null) {
			buttonLayout.updateCountdown(millisUntilFinished);
			if (millisUntilFinished == 0) {
				buttonLayout.setVisibility(View.GONE);
				buttonLayout.stopTicking();
			}
		}
	}

	/**
	 * Writes the value, truncated to int, into the shared ChaosPkInfo; does nothing when no info
	 * is present.
	 */
	private void updateRoomProgress(long progressValue) {
		ChaosPkInfo info = LiveRoomConfig.getChaosPkInfo();
		if (info != null) {
			info.progress = (int) progressValue;
		}
	}

	/**
	 * No setup happens here; all view lookups wait for onFinishInflate.
	 */
	private void init(Context context) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		progressView = findViewById(R.id.chaos_pk_accumulator_progress);
		// Registers this layout so the progress view's bar changes come back through
		// onProgressChanged.
		progressView.setProgressListener(this);

		progressContainer = findViewById(R.id.chaos_pk_accumulator_progress_frame);
		// Captured before any progress shift, so onProgressChanged always offsets from the
		// layout's own margin rather than piling offsets up.
		progressFrameBaseMargin = ((RelativeLayout.LayoutParams) progressContainer.getLayoutParams()).leftMargin;

		statusBackgroundLayout = findViewById(R.id.chaos_pk_accumulator_status_container);
		statusBaseMargin = ((RelativeLayout.LayoutParams) statusBackgroundLayout.getLayoutParams()).leftMargin;

		statusContainer = findViewById(R.id.chaos_pk_accumulator_status_text_layout);
		currentIcon = findViewById(R.id.chaos_pk_accumulator_icon_current);
		previousIcon = findViewById(R.id.chaos_pk_accumulator_icon_previous);
		svgaView = findViewById(R.id.chaos_pk_accumulator_svga);

		// One loop per start; repeats come from onFinished posting resetRunnable.
		svgaView.setLoopCount(1);
		svgaView.setClearsAfterStop(true);
		svgaView.setAnimationListener(new SvgaAnimationListener() {
			@Override
			public void onRepeat() {
				super.onRepeat();
				// Stops the animation once the blow type has been cleared, e.g. after setProgress
				// or resetState.
				if (TextUtils.isEmpty(currentBlowType)) {
					Logger.debug("AccumulatorBarLayout", "svgaAccumulator stopAnimation");
					if (svgaView != null) {
						svgaView.stopAnimation();
					}
				}
			}

			@Override
			public void onStep(int i, double v) {
				super.onStep(i, v);
			}

			@Override
			public void onCancel() {
				super.onCancel();
			}

			@Override
			public void onFinished() {
				if (mainHandler != null) {
					// Posting with zero delay runs the replay after this listener returns instead
					// of restarting from inside the callback.
					mainHandler.postDelayed(resetRunnable, 0);
				}
			}
		});
		svgaView.setOnPlayListener(new FASVGAImageView.OnPlayListener() {
			@Override
			public void onPlay() {
				Logger.debug("AccumulatorBarLayout", "onPlay");
				if (svgaView != null) {
					// updateBlowState hides the view before starting it, so it becomes visible
					// only once playback actually begins.
					svgaView.setVisibility(View.VISIBLE);
				}
			}
		});

		thresholdMarkerLow = findViewById(R.id.chaos_pk_accumulator_threshold_low);
		thresholdMarkerHigh = findViewById(R.id.chaos_pk_accumulator_threshold_high);

		fanAvatars[0] = findViewById(R.id.chaos_pk_accumulator_fan_avatar1);
		fanAvatars[1] = findViewById(R.id.chaos_pk_accumulator_fan_avatar2);
		fanAvatars[2] = findViewById(R.id.chaos_pk_accumulator_fan_avatar3);

		percentText = findViewById(R.id.chaos_pk_accumulator_percent_text);
		statusText = findViewById(R.id.chaos_pk_accumulator_status_text);

		buttonLayout = findViewById(R.id.chaos_pk_view_accumulator_button_layout);
		buttonLayout.setButtonListener(new AccumulatorButtonLayout.ButtonEventListener() {
			@Override
			public void onButtonEvent() {
				long currentTimeMillis = System.currentTimeMillis();
				// Ignores clicks less than 900 ms after the previous one; a negative difference,
				// from the clock moving back, is let through.
				if (0 <= currentTimeMillis - lastClickTime && currentTimeMillis - lastClickTime < 900) {
					return;
				}
				lastClickTime = currentTimeMillis;

				final ChaosPkInfo pkInfo = LiveRoomConfig.getChaosPkInfo();
				// Both the PK info and the assist token from setAssistInfo are needed to build the
				// request.
				if (pkInfo == null || assistToken == null) {
					return;
				}

				// The request carries the PK id, the token's nonce, ts and checkSum, the target
				// id, the click time and the stored round.
				HttpClientFactory.create().url("https://live.service.example/tank/pk/slap/assist/inc")
						.configKey(ApiPaths.PK_SLAP_ASSIST_INC).param("pkId", pkInfo.id)
						.param("nonce", assistToken.nonce).param("ts", assistToken.ts)
						.param("checkSum", assistToken.checkSum)
						.param("toKugouId", LiveRoomConfig.getStarKugouId())
						.param("timeAt", System.currentTimeMillis()).param("round", assistRound)
						.params(RequestParams2.wrap(new JSONObject())).build()
						.enqueue(new NetworkCallbacks.RequestCallback<PkPowerInfo>() {
							@Override
							public void onSuccess(PkPowerInfo result) {
								handlePowerInfo(result);
							}

							public void handlePowerInfo(PkPowerInfo pkPowerInfo) {
								// Results are applied only while the room is in PK mode.
								if (LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.PK && pkPowerInfo != null) {
									Logger.debug("AccumulatorBarLayout", "incPower success " + pkPowerInfo.toString());
									long j = this.getLastUpdateTime();
									// A result with last update time 0, or one not older than the
									// last applied result, is accepted; older replies are dropped
									// so they cannot apply stale power.
									if (j == 0 || j >= AccumulatorBarLayout.this.lastUpdateTime) {
										if (LiveRoomConfig.getChaosPkInfo() != null) {
											AccumulatorBarLayout.this.lastUpdateTime = j;
											// addProgress keeps the larger value, so a lower power
											// never moves the bar back.
											addProgress(pkPowerInfo.power);
										}
									}
								}
							}

							// Failures and network errors are ignored; the bar keeps its current
							// value.
							@Override
							public void onFail(Integer errorCode, String errorMsg) {

							}

							@Override
							public void onNetworkError() {

							}
						});

			}

		});
	}

	// 获取SVGA这套动画的本地路径
	private String getAnimDirPath() {
		// Null when no download item exists, which makes updateBlowState fall back to the static
		// icons.
		AnimationDownloadItem item = GiftAnimationManager.getInstance().getDownloadItem(10000081);
		if (item == null) {
			return null;
		}
		return item.getAnimDirAbsolutePath();
	}

	/**
	 * 更新蓄力类型
	 * @param blowType 蓄力类型
	 * @param force 是否强制更新
	 */
	private void updateBlowState(String blowType, boolean force) {
		// A repeated type is skipped unless forced; resetRunnable forces it to replay.
		if (TextUtils.equals(currentBlowType, blowType) && !force) { // 类型未变
			return;
		}
		// An empty type is ignored, which also stops the replay loop after a reset.
		if (TextUtils.isEmpty(blowType)) { // 类型为空
			return;
		}
		if (currentIcon == null) {
			return; // 视图未初始化
		}

		// 尝试加载 SVGA
		String svgaAnimDirAbsolutePath = getAnimDirPath();
		if (!TextUtils.isEmpty(svgaAnimDirAbsolutePath)) {
			Logger.debug("svgaAnimDirAbsolutePath = " + svgaAnimDirAbsolutePath);
			// 先缓存
			svgaConfig = SvgaLoader.getInstance().getFromCache(svgaAnimDirAbsolutePath + File.separator + blowType, SVGAConfigModel.class);
			// On a cache miss, loads data.svga from the subfolder named after the blow type inside
			// the animation directory.
			if (svgaConfig == null) {
				svgaConfig = SvgaLoader.getInstance().load(
						getContext(),
						svgaAnimDirAbsolutePath + File.separator + blowType,
						"data.svga",
						null
				);
			}
			// With a config available, any queued replay is dropped and the view is stopped and
			// hidden before the new start, so two runs never overlap.
			if (svgaConfig != null && svgaView != null) {
				if (mainHandler != null) {
					mainHandler.removeCallbacks(resetRunnable);
				}
				svgaView.setVisibility(View.GONE);
				svgaView.stopAnimation();
				// Switching away from a type already shown crossfades the icons; here the SVGA is
				// started by the transition's end listener, not directly.
				if (!TextUtils.isEmpty(currentBlowType) && !TextUtils.equals(currentBlowType, blowType)) {
					crossfadeIcons(currentBlowType, blowType);
					playIconTransition();
				} else {
					if ("light_blows".equals(blowType)) {
						currentIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_plus);
					} else if ("heavy_blows".equals(blowType)) {
						currentIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_icon);
					} else if ("ultimate_skill".equals(blowType)) {
						currentIcon.setImageResource(R.drawable.fx_chaos_pk_accumulator_ultimate_placeholder);
					}
					// With no earlier type shown, or the same type forced again, the icon is set
					// directly and the animation starts at once.
					svgaView.startAnimation(svgaConfig);
				}
				currentBlowType = blowType;
				return;
			}
		}
		// SVGA 不可用，fallback 到 PNG
		if (!TextUtils.isEmpty(currentBlowType) && !TextUtils.equals(currentBlowType, blowType)) {
			crossfadeIcons(currentBlowType, blowType);
			playIconTransition();
		} else {
			if ("light_blows".equals(blowType)) {
				currentIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_plus);
			} else if ("heavy_blows".equals(blowType)) {
				currentIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_icon);
			} else if ("ultimate_skill".equals(blowType)) {
				currentIcon.setImageResource(R.drawable.fx_chaos_pk_accumulator_ultimate_placeholder);
			}
		}

		currentBlowType = blowType;

		if (svgaView != null) {
			svgaView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the start state for playIconTransition: the old icon fully opaque, the new one
	 * transparent at twice its size; unknown type strings leave that icon's image unchanged.
	 */
	private void crossfadeIcons(String fromType, String toType) {
		if (currentIcon == null || previousIcon == null) {
			return;
		}

		// 先把 previousIcon（旧图标）设置为当前蓄力状态
		if ("light_blows".equals(fromType)) {
			previousIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_plus);
		} else if ("heavy_blows".equals(fromType)) {
			previousIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_icon);
		} else if ("ultimate_skill".equals(fromType)) {
			previousIcon.setImageResource(R.drawable.fx_chaos_pk_accumulator_ultimate_placeholder);
		}
		previousIcon.setAlpha(1f);
		previousIcon.setVisibility(View.VISIBLE);

		// 把 currentIcon（新图标）设置为即将过渡到的类型
		if ("light_blows".equals(toType)) {
			currentIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_plus);
		} else if ("heavy_blows".equals(toType)) {
			currentIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_icon);
		} else if ("ultimate_skill".equals(toType)) {
			currentIcon.setImageResource(R.drawable.fx_chaos_pk_accumulator_ultimate_placeholder);
		}
		currentIcon.setAlpha(0f);
		currentIcon.setVisibility(View.VISIBLE);
		currentIcon.setScaleX(2f);
		currentIcon.setScaleY(2f);
	}

	/**
	 * Fades the old icon out and the new one in over 160 ms while the new icon shrinks to 0.8 over
	 * 320 ms and then grows back to 1 over 200 ms, about 520 ms in all.
	 */
	private void playIconTransition() {
		if (flashAnimatorSet == null) {
			final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
			ObjectAnimator previousIconHideAnim = ObjectAnimator.ofFloat(previousIcon, "alpha", 1, 0);
			previousIconHideAnim.setDuration(160L);
			previousIconHideAnim.setInterpolator(interpolator);

			ObjectAnimator currentIconShowAnim = ObjectAnimator.ofFloat(currentIcon, "alpha", 0, 1);
			currentIconShowAnim.setDuration(160L);
			currentIconShowAnim.setInterpolator(interpolator);

			// The start value is read when the set is first built; crossfadeIcons has just set the
			// scale to 2, so later reuses also start from 2.
			final ObjectAnimator scaleXClpseAnim1 = ObjectAnimator.ofFloat(currentIcon, "scaleX",
					currentIcon.getScaleX(), 0.8f);
			scaleXClpseAnim1.setDuration(320L);
			scaleXClpseAnim1.setInterpolator(interpolator);

			final ObjectAnimator scaleYClpseAnim1 = ObjectAnimator.ofFloat(currentIcon, "scaleY",
					currentIcon.getScaleY(), 0.8f);
			scaleYClpseAnim1.setDuration(320L);
			scaleYClpseAnim1.setInterpolator(interpolator);

			final ObjectAnimator scaleXClpseAnim2 = ObjectAnimator.ofFloat(currentIcon, "scaleX", 0.8f, 1);
			scaleXClpseAnim2.setDuration(200L);
			scaleXClpseAnim2.setStartDelay(320L);
			scaleXClpseAnim2.setInterpolator(interpolator);

			final ObjectAnimator scaleYClpseAnim2 = ObjectAnimator.ofFloat(currentIcon, "scaleY", 0.8f, 1);
			scaleYClpseAnim2.setDuration(200L);
			scaleYClpseAnim2.setStartDelay(320L);
			scaleYClpseAnim2.setInterpolator(interpolator);
			flashAnimatorSet = new AnimatorSet();
			flashAnimatorSet.addListener(new AnimatorUtils.AnimatorEndAdapter() {
				@Override
				public void onAnimationCancel(Animator animation) {
					super.onAnimationCancel(animation);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if (previousIcon != null) {
						previousIcon.setVisibility(View.GONE);
					}
					// Starts the pending SVGA only after the transition, so the animation is not
					// covered by the fading icons.
					if (svgaView != null && svgaConfig != null) {
						svgaView.startAnimation(svgaConfig);
					}
				}
			});
			flashAnimatorSet.playTogether(previousIconHideAnim, currentIconShowAnim, scaleXClpseAnim1, scaleYClpseAnim1, scaleXClpseAnim2,
					scaleYClpseAnim2);
		}
		// end() jumps a running set to its final values and fires its end listener before the
		// restart.
		if (flashAnimatorSet.isRunning()) {
			flashAnimatorSet.end();
		}
		flashAnimatorSet.start();
	}

	/**
	 * Finishing the set also runs its end listener, which can start the SVGA; the set is discarded
	 * only when it was running.
	 */
	public void cancelIconTransition() {
		if (flashAnimatorSet != null && flashAnimatorSet.isRunning()) {
			flashAnimatorSet.end();
			flashAnimatorSet = null;
		}
	}

	/**
	 * 设置阈值百分比
	 * @param lightThresholdPercent 轻招阈值 %
	 * @param heavyThresholdPercent 重招阈值 %
	 */
	public void setThresholds(int lightThresholdPercent,
							  int heavyThresholdPercent) {
		// Rejects negative values, light above heavy, and heavy above 100; e.g. (70, 50) is
		// ignored and the old thresholds stay.
		if (lightThresholdPercent < 0 || heavyThresholdPercent < 0 || lightThresholdPercent > heavyThresholdPercent || heavyThresholdPercent > 100) {
			return; // 数据非法
		}

		this.lightThreshold = lightThresholdPercent * 1f / 100;
		this.heavyThreshold = heavyThresholdPercent * 1f / 100;

		// 更新阈值标记位置
		if (thresholdMarkerLow != null) {
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) thresholdMarkerLow.getLayoutParams();
			// The marker offset is 15 dp plus the fraction of a 242 dp track; e.g. 60% gives 15 +
			// 0.6 * 242 = 160.2 dp.
			layoutParams.setMarginStart(DisplayUtils.dip2px(getContext(), 15f + lightThreshold * 242f)); // 进度条起始位置15dp + 阈值位置
		}
		if (thresholdMarkerHigh != null) {
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) thresholdMarkerHigh.getLayoutParams();
			layoutParams.setMarginStart(DisplayUtils.dip2px(getContext(), 15f + heavyThreshold * 242f)); // 进度条起始位置15dp + 阈值位置
		}

	}

	/**
	 * Without a reset, the stored progress never decreases; maxProgress is always replaced.
	 */
	public void setProgress(long progress, boolean resetProgress, long maxProgress, boolean isUltimate) {
		this.maxProgress = maxProgress;

		// Clearing the type forces the next blow update to apply even if the type matches the old
		// one.
		currentBlowType = "";

		if (resetProgress) { // 重置进度
			currentProgress = progress;
		} else {
			currentProgress = Math.max(progress, currentProgress);
		}
		// Delay 0 still queues the redraw on the main handler rather than drawing synchronously.
		scheduleBlowUpdate(0, isUltimate);

		if (percentText != null) {
			// Example: 45 of 60 gives 0.75 * 100, shown as "75%". A maxProgress of 0 raises no
			// exception because the division is in float.
			percentText.setText(String.format("%1.0f%%", (currentProgress * 1f) / maxProgress * 100f));
		}
	}

	/**
	 * Stores the last flag passed to scheduleBlowUpdate; progressRunnable reads it when it runs,
	 * not when it is posted.
	 */
	private boolean isUltimate;

	private void scheduleBlowUpdate(int delayMillis, boolean isUltimate) {
		this.isUltimate = isUltimate;
		// A single runnable is reused, so several posts made before it runs all draw the latest
		// fields.
		if (progressRunnable == null) {
			progressRunnable = new Runnable() {
				@Override
				public void run() {
					// 计算当前进度比例
					float percent = (currentProgress * 1f) / maxProgress;

					// 更新进度条
					progressView.setProgress(percent);

					// 根据进度更新蓄力类型，并更新视图
					if (AccumulatorBarLayout.this.isUltimate) {
						// 按阈值切换蓄力类型并播放动画
						if (percent < lightThreshold) {
							// Example with thresholds 0.6 and 1.0: 0.4 gives light_blows, 0.75
							// gives heavy_blows, and 1.0 gives ultimate_skill.
							updateBlowState("light_blows", false);
						} else if (percent < heavyThreshold) {
							updateBlowState("heavy_blows", false);
						} else {
							updateBlowState("ultimate_skill", false);
						}
					} else {
						// 仅按阈值切换蓄力图标
						if (percent < lightThreshold) {
							// Without the ultimate flag only the icon changes: no SVGA plays and
							// currentBlowType stays empty.
							currentIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_plus);
						} else if (percent < heavyThreshold) {
							currentIcon.setImageResource(R.drawable.fx_pk_result_normal_flag_icon);
						} else {
							currentIcon.setImageResource(R.drawable.fx_chaos_pk_accumulator_ultimate_placeholder);
						}
					}
				}
			};
		}
		if (null != mainHandler) {
			mainHandler.postDelayed(progressRunnable, delayMillis);
		}
	}

	/**
	 * Animates the bar to the new fraction and always goes through updateBlowState, so a type
	 * change here plays its SVGA.
	 */
	private void refreshBlowState() {
		float percent = (currentProgress * 1f) / maxProgress;
		progressView.animateTo(percent);
		if (percent < lightThreshold) {
			updateBlowState("light_blows", false);
		} else if (percent < heavyThreshold) {
			updateBlowState("heavy_blows", false);
		} else {
			updateBlowState("ultimate_skill", false);
		}
	}

	/**
	 * Keeps the larger of the stored and the new value, so a smaller power only redraws the text.
	 */
	public void addProgress(long progress) {
		currentProgress = Math.max(currentProgress, progress);
		// Zero or negative input skips the bar and icon refresh.
		if (progress > 0) {
			refreshProgress();
		}
		if (percentText != null) {
			percentText.setText(String.format("%1.0f%%", (currentProgress * 1f) / maxProgress * 100f));
		}
	}

	/**
	 * Earlier avatars are not hidden first, so slots past this list's length keep their old
	 * images.
	 */
	public void setFansAvatars(List<ChaosPKSocketEntity.Content.FansItem> fansList) {
		if (fansList == null) {
			return;
		}
		for (int i = 0; i < fansList.size(); i++) {
			ChaosPKSocketEntity.Content.FansItem fansItem = fansList.get(i);
			if (fansItem == null) {
				// Stops at the first null entry, leaving later slots unchanged.
				return;
			}
			// Loads the full URL at the 85x85 size.
			ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(ImageUrlUtils.toFullUrl(fansItem.logo), "85x85")).into(fanAvatars[i]);
			fanAvatars[i].setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Hides all three slots first, so only as many avatars as the list holds stay visible.
	 */
	public void setAssistFansAvatars(List<ChaosPkAssistInfo.FansItem> fansList) {
		if (fansList == null) {
			return;
		}

		// 全部设置为隐藏
		for (RoundedImageView fanAvatar : fanAvatars) {
			if (fanAvatar != null) {
				fanAvatar.setVisibility(View.GONE);
			}
		}

		// 设置头像和可见性
		for (int i = 0; i < fansList.size(); i++) {
			ChaosPkAssistInfo.FansItem fansItem = fansList.get(i);
			if (fansItem == null) {
				return;
			}
			ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(ImageUrlUtils.toFullUrl(fansItem.logo), "85x85")).into(fanAvatars[i]);
			fanAvatars[i].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides every slot and loads an empty path into it to replace the image.
	 */
	public void clearFansAvatars() {
		for (RoundedImageView fanAvatar : fanAvatars) {
			if (fanAvatar != null) {
				fanAvatar.setVisibility(View.GONE);
				ImageLoader.with(getContext()).load("").into(fanAvatar); // 清除图片
			}
		}
	}

	/**
	 * Hides the status text row and shows the opponent background; the text is still set for when
	 * the row is shown again.
	 */
	public void showOpponentState() {
		if (statusContainer != null) {
			statusContainer.setVisibility(View.GONE);
		}
		if (statusBackgroundLayout != null) {
			statusBackgroundLayout.setBackgroundResource(R.drawable.fx_pk_result_opposite_status_bg);
		}
		if (statusText != null) {
			statusText.setText("对方蓄力中...");
		}
	}

	/**
	 * Shows the status row with the crazy-charge background and text.
	 */
	public void showCrazyState() {
		if (statusContainer != null) {
			statusContainer.setVisibility(View.VISIBLE);
		}
		if (statusBackgroundLayout != null) {
			statusBackgroundLayout.setBackgroundResource(R.drawable.fx_pk_result_crazy_status_bg);
		}
		if (statusText != null) {
			statusText.setText("疯狂蓄力中...");
		}
	}

	// 刷新进度条
	public void refreshProgress() {
		refreshBlowState(); // 同步刷新蓄力状态
	}

	/**
	 * Removes all queued runnables and messages on the handler, including a pending progress
	 * redraw and SVGA replay.
	 */
	public void cancelPendingUpdates() {
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Zeroes the progress and the bar, then clears the animation state; the thresholds and
	 * maxProgress are kept.
	 */
	public void reset() {
		currentProgress = 0;
		if (progressView != null) {
			progressView.reset();
		}
		resetState();
	}

	/**
	 * Leaves progress untouched; it only drops the SVGA config and blow type and stops the
	 * transition, the replay and the animation.
	 */
	public void resetState() {
		svgaConfig = null;
		currentBlowType = "";
		cancelIconTransition();

		if (mainHandler != null) {
			mainHandler.removeCallbacks(resetRunnable);
		}
		if (svgaView != null) {
			svgaView.stopAnimation();
		}
	}

	/**
	 * Left margins read in onFinishInflate and used as the zero point for onProgressChanged
	 * offsets.
	 */
	private float progressFrameBaseMargin;
	private float statusBaseMargin;

	@Override
	public void onProgressChanged(float percent, int progressWidth) {
		// Pixel offset of the bar end; e.g. a 600 px bar at 0.5 moves the frame and status 300 px
		// right of their base margins.
		float width = progressWidth * percent;

		// 根据进度条尾部的偏移量，同步修改进度框和状态栏的位置
		if (progressContainer != null) {
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) progressContainer.getLayoutParams();
			layoutParams.leftMargin = (int) (progressFrameBaseMargin + width);
			progressContainer.setLayoutParams(layoutParams);
		}
		if (statusBackgroundLayout != null) {
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) statusBackgroundLayout.getLayoutParams();
			layoutParams.leftMargin = (int) (statusBaseMargin + width);
			statusBackgroundLayout.setLayoutParams(layoutParams);
		}
	}

}
