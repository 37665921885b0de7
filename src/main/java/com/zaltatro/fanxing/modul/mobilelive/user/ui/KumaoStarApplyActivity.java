/*
 * Runs a camera page that captures photos with live beauty, filter and makeup effects, and either
 * collects them in a list or hands one photo back to the caller. onCreate builds an effect
 * controller, a live delegate, a capture delegate and, unless the intent's take_pic_type extra is
 * 1, a photo delegate, all registered with the page's delegate manager. handleMessage routes
 * numbered messages to those delegates and to a Flutter helper, which exists only after
 * getFlutterHost or createFlutterHelper has run. Accelerometer readings go to the effect
 * controller between onStartSensors and onStopSensors, and the photo lists survive through the
 * saved instance state bundle.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.LogUtil;
import com.zaltatro.fanxing.allinone.common.constant.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtil;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveRoomActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveRoomView;
import com.zaltatro.fanxing.flutter.FlutterDelegate;
import com.zaltatro.fanxing.flutter.FlutterHelper;
import com.zaltatro.fanxing.modul.doublestream.controller.EffectController;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;
import com.zaltatro.fanxing.modul.doublestream.entity.FilterItem;
import com.zaltatro.fanxing.modul.mobilelive.delegate.CaptureDelegate;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.PhotoResult;
import com.zaltatro.shortvideo.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 328464969)
public class KumaoStarApplyActivity extends BaseMobileLiveRoomActivity {
    /**
     * Capture delegate that owns the cover layout and beauty toggling; it is built with the effect
     * controller, so it must be created after it.
     */
    protected CaptureDelegate delegate;
    private EffectController effectController;
    private KumaoStarLiveDelegate liveHelper;
    /**
     * Stays null when the take_pic_type extra is 1; in that case a finished photo is returned to
     * the caller instead of being added to a list.
     */
    private KumaoStarPhotoDelegate photoHelper;
    /**
     * Set only by createFlutterHelper, so every message branch that uses it checks for null first.
     */
    private FlutterHelper flutterHelper;
    private RelativeLayout rootLayout;

    @Override
    public FlutterDelegate getFlutterHost() {
        // Each call builds a new FlutterHelper and replaces the stored one, so the page keeps only
        // the latest instance.
        return createFlutterHelper();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatisticsUtil.onEvent(this, FAStatisticsKey.fx_baoming_camera_show.getKey());
        setSlideBackEnabled(false);
        setContentView(R.layout.fx_mobile_live_kumao_star_apply_activity);
        initViews();
        // setupControllers must follow initViews because it attaches views found under rootLayout;
        // photo mode and beauty are then set on the effect controller before its preview starts.
        setupControllers();
        EffectController controller = this.effectController;
        if (controller != null) {
            controller.setPhotoMode(true);
        }
        EffectController effect = this.effectController;
        if (effect != null) {
            effect.setBeautyEnabled(true);
            this.effectController.startPreview();
        }
        // startCapture relies on the capture delegate created in setupControllers.
        startCapture();
        initSensors();
        // Restores the lists written by onSaveInstanceState; an absent or empty list leaves the
        // photo delegate unchanged.
        if (bundle != null) {
            List picPathList = bundle.getStringArrayList("pic_path_list");
            if (picPathList != null && picPathList.size() > 0) {
                LogUtil.debug("KumaoStarApplyActivity", "savedInstanceState，picList：" + picPathList.size());
                this.photoHelper.setPicPathList(picPathList);
            }
            List picPointList = bundle.getStringArrayList("pic_point_list");
            if (picPointList != null && !picPointList.isEmpty()) {
                this.photoHelper.setPicPointList(picPointList);
            }
        }
    }

    private SensorManager sensorManager;
    private Sensor accelerometer;
    // Forwards accelerometer readings to the effect controller.
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only accelerometer events carrying at least three values (x, y, z) are passed on,
            // and only once the effect controller exists.
            if (event != null && event.sensor != null && event.values != null 
                && KumaoStarApplyActivity.this.effectController != null 
                && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER 
                && event.values.length >= 3) {
                KumaoStarApplyActivity.this.effectController.onAccelerationChanged(event.values[0], event.values[1], event.values[2]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Any exception while looking up the service or sensor is swallowed, leaving accelerometer
     * null so registerSensor and unregisterSensor do nothing.
     */
    private void initSensors() {
        try {
            this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (this.sensorManager != null) {
                this.accelerometer = findSensor(this.sensorManager, Sensor.TYPE_ACCELEROMETER);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Returns the first sensor reported for the type, but only if its type matches; a null manager
     * or an empty list yields null.
     */
    private Sensor findSensor(SensorManager manager, int sensorType) {
        if (manager != null) {
            List<Sensor> sensors = manager.getSensorList(sensorType);
            if (sensors != null && !sensors.isEmpty()) {
                Sensor sensor = sensors.get(0);
                if (sensor != null && sensor.getType() == sensorType) {
                    return sensor;
                }
            }
        }
        return null;
    }

    /**
     * Registers at SENSOR_DELAY_UI rate; does nothing when no accelerometer was found, and
     * swallows any registration error.
     */
    private void registerSensor() {
        if (this.sensorManager != null) {
            try {
                if (this.accelerometer != null) {
                    this.sensorManager.registerListener(this.sensorListener, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            } catch (Throwable t) {
            }
        }
    }

    private void unregisterSensor() {
        if (this.sensorManager != null) {
            try {
                if (this.accelerometer != null) {
                    this.sensorManager.unregisterListener(this.sensorListener, this.accelerometer);
                }
            } catch (Throwable t) {
            }
        }
    }

    private void initViews() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.fa_root_layout);
    }

    /**
     * The effect controller is created and added first because the capture delegate takes it in
     * its constructor; each delegate is attached to its own child view of rootLayout.
     */
    private void setupControllers() {
        DelegateManager holder = getDelegateManager();
        this.effectController = new EffectController(this, this, 0);
        holder.addDelegate(this.effectController);
        this.effectController.attachView(this.rootLayout.findViewById(R.id.fa_ds_area));
        this.liveHelper = new KumaoStarLiveDelegate(this, this);
        holder.addDelegate(this.liveHelper);
        this.delegate = new CaptureDelegate(this, this, this.effectController);
        this.delegate.attachView(this.rootLayout.findViewById(R.id.fx_video_live_capture_cover_layout));
        holder.addDelegate(this.delegate);
        // A missing extra reads as 0, so the photo delegate is created unless the caller passes
        // exactly 1.
        int type = getIntent().getIntExtra("take_pic_type", 0);
        if (type != 1) {
            this.photoHelper = new KumaoStarPhotoDelegate(this, this);
            this.photoHelper.attachView(this.rootLayout.findViewById(R.id.fx_photo_ll));
            holder.addDelegate(this.photoHelper);
        }
    }

    private void startCapture() {
        this.delegate.startCapture(3);
    }

    /**
     * Dispatches on msg.what and always returns true, marking every message as handled. Unmatched
     * codes fall through the nested default branches and do nothing. For example, what 12227 with
     * arg1 1 and arg2 500 reaches applyDelayedEffect(true, 500).
     */
    @Override
    public boolean handleMessage(Message msg) {
        int i = msg.what;
        // Codes 900 and 912 both forward arg1 to the Flutter helper as progress, using slot 0 and
        // slot 1 respectively.
        if (i == 900) {
            if (this.flutterHelper != null) {
                this.flutterHelper.updateProgress(0, msg.arg1);
            }
        } else if (i == 901) {
            if (this.effectController != null && msg.obj != null && msg.obj instanceof EffectParam) {
                applyEffectParam((EffectParam) msg.obj);
            }
        } else if (i == 902) {
            if (msg.obj != null && msg.obj instanceof FilterItem) {
                applyFilter((FilterItem) msg.obj);
            }
        } else if (i == 912) {
            if (this.flutterHelper != null) {
                this.flutterHelper.updateProgress(1, msg.arg1);
            }
        } else if (i == 914) {
            if (this.effectController != null && (msg.obj instanceof BeautyMakeupItem)) {
                applyBeautyMakeup((BeautyMakeupItem) msg.obj);
            }
        } else if (i != 12227) {
            switch (i) {
                case 21:
                    onPhotoTaken(msg.obj);
                    break;
                case 27:
                    if (this.delegate != null) {
                        // Only arg1 equal to 1 turns beauty on; any other value turns it off.
                        boolean enableBeauty = msg.arg1 == 1;
                        if (enableBeauty) {
                            this.delegate.setBeautyEnabled(true);
                            break;
                        } else {
                            this.delegate.setBeautyEnabled(false);
                            break;
                        }
                    }
                    break;
                case 24:
                    pauseEffect();
                    break;
                default:
                    switch (i) {
                        case 31:
                        // 31 and 32 hide the cover and turn beauty off, while 34 and 241 only hide
                        // the cover and 240 shows it.
                        case 32:
                            if (this.delegate != null) {
                                this.delegate.setCoverVisible(false);
                                this.delegate.setBeautyEnabled(false);
                                break;
                            }
                            break;
                        case 34:
                            if (this.delegate != null) {
                                this.delegate.setCoverVisible(false);
                                break;
                            }
                            break;
                        default:
                            switch (i) {
                                case 240:
                                    if (this.delegate != null) {
                                        this.delegate.setCoverVisible(true);
                                        break;
                                    }
                                    break;
                                case 241:
                                    if (this.delegate != null) {
                                        this.delegate.setCoverVisible(false);
                                        break;
                                    }
                                    break;
                                default:
                                    switch (i) {
                                        case 625:
                                            if (this.flutterHelper != null) {
                                                this.flutterHelper.refresh();
                                                break;
                                            }
                                            break;
                                        // 634 refreshes the Flutter helper and also reapplies the
                                        // camera settings, whereas 122235 only reapplies them.
                                        case 634:
                                            if (this.flutterHelper != null) {
                                                this.flutterHelper.refresh();
                                            }
                                            applyCameraSettings();
                                            break;
                                        case 122235:
                                            applyCameraSettings();
                                            break;
                                        case 122236:
                                            if (msg.obj != null) {
                                                PhotoResult result = (PhotoResult) msg.obj;
                                                // A result with an empty picture path is ignored.
                                                if (!StringUtil.isEmpty(result.picPath)) {
                                                    if (this.photoHelper != null) {
                                                        this.photoHelper.addPhoto(result.picPath, result.picPoint);
                                                    } else {
                                                        // No photo list on this page: hand the photo back to the caller.
                                                        Intent intent = new Intent();
                                                        intent.putExtra("re_pic_path", result.picPath);
                                                        intent.putExtra("re_pic_point", result.picPoint);
                                                        // -1 is Activity.RESULT_OK; the path and point
                                                        // extras carry the single photo back to the
                                                        // launching page.
                                                        setResult(-1, intent);
                                                        finish();
                                                    }
                                                }
                                            }
                                            break;
                                        case 122237:
                                            onBackPressed();
                                            break;
                                    }
                            }
                    }
            }
        } else {
            // Reached only for code 12227: arg1 equal to 1 enables the effect and arg2 is the
            // delay in milliseconds.
            boolean enableDelay = msg.arg1 == 1;
            applyDelayedEffect(enableDelay, msg.arg2);
        }
        return true;
    }

    /**
     * Posts the change after the given delay and skips it if the page is finishing by then. When
     * enabled the beauty level becomes 54 in best-quality mode and 44 otherwise, with 100 as the
     * second argument; when disabled both arguments are 0.
     */
    private void applyDelayedEffect(boolean enable, int delay) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (KumaoStarApplyActivity.this.isFinishing()) {
                    return;
                }
                if (KumaoStarApplyActivity.this.effectController != null) {
                    if (enable) {
                        boolean isQualityBestMode = MobileLiveStaticCache.isBestQualityMode();
                        KumaoStarApplyActivity.this.effectController.setBeautyLevel(isQualityBestMode ? 54 : 44, 100);
                    } else {
                        KumaoStarApplyActivity.this.effectController.setBeautyLevel(0, 0);
                    }
                }
            }
        }, delay);
    }

    private void pauseEffect() {
        if (this.effectController != null) {
            this.effectController.pauseEffect();
        }
    }


    private void applyEffectParam(EffectParam effectParam) {
        if (this.effectController != null) {
            this.effectController.applyEffectParam(effectParam);
        }
    }

    private void applyFilter(FilterItem filterItem) {
        // Setting the filter also switches filtering on, so one filter message both chooses and
        // enables it.
        if (filterItem != null && this.effectController != null) {
            this.effectController.setFilter(filterItem.filterStyle, filterItem.model, filterItem.filterStrength);
            this.effectController.setFilterEnabled(true);
        }
    }

    private void applyBeautyMakeup(BeautyMakeupItem item) {
        if (this.effectController != null) {
            this.effectController.applyBeautyMakeup(item);
        }
    }

    /**
     * Reads the camera facing before switching it, so a front-facing camera at message time is
     * logged with the label "back" and a rear one with "front". The statistics event is sent only
     * when the message carries a String key.
     */
    private void onPhotoTaken(Object data) {
        boolean isFront = this.effectController.isFrontCamera();
        this.effectController.switchCamera();
        if (data instanceof String) {
            StatisticsUtil.onEvent(getBaseContext(), (String) data, isFront ? "back" : "front");
        }
    }

    /**
     * Does nothing without a non-empty cached beauty config and a Flutter helper. A level of -1
     * skips that control; 0 enables it and any other value disables it, after which the level is
     * posted to the Flutter side. For example, exposure level 0 enables exposure and posts
     * syncState(0).
     */
    public void applyCameraSettings() {
        if (!TextUtils.isEmpty(MobileLiveStaticCache.getBeautyConfig()) && this.flutterHelper != null) {
            int exposureLevel = this.flutterHelper.getExposureLevel();
            int zoomLevel = this.flutterHelper.getZoomLevel();
            if (this.effectController != null) {
                if (exposureLevel != -1) {
                    this.effectController.setExposureEnabled(exposureLevel == 0);
                    uiHandler.post(() -> applyZoomLevel(exposureLevel));
                }
                if (zoomLevel != -1) {
                    this.effectController.setZoomEnabled(zoomLevel == 0);
                    uiHandler.post(() -> applyExposureLevel(zoomLevel));
                }
                if (FeatureSwitch.isBeautyConfigSyncEnabled()) {
                    // The config loader reports a mirror mode through the callback, which is
                    // passed to switchCamera as the front-facing flag.
                    this.effectController.loadBeautyConfig(MobileLiveStaticCache.getBeautyConfig(), mirrorMode -> applyMirrorMode(mirrorMode));
                }
            }
        }
    }

    private void applyZoomLevel(int zoomLevel) {
        this.flutterHelper.syncState(zoomLevel);
    }

    private void applyExposureLevel(int exposureLevel) {
        this.flutterHelper.syncState(exposureLevel);
    }

    private void applyMirrorMode(boolean mirrorMode) {
        switchCamera(mirrorMode);
    }

    /**
     * true maps to facing 0 and syncState(0), false to facing 1 and syncState(1); the second call
     * is posted to the UI handler rather than run at once.
     */
    private void switchCamera(boolean isFront) {
        this.flutterHelper.setCameraFacing(isFront ? 0 : 1);
        uiHandler.post(() -> setFlashMode(isFront));
    }

    private void setFlashMode(boolean isFront) {
        this.flutterHelper.syncState(isFront ? 0 : 1);
    }

    public FlutterHelper createFlutterHelper() {
        this.flutterHelper = new FlutterHelper(this, this);
        return this.flutterHelper;
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        // Marks the page paused in the inherited flag before pausing the camera preview.
        this.isPaused = true;
        if (this.effectController != null) {
            this.effectController.pausePreview();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1, RESULT_OK just closes this page, while result code 100 closes it and
        // reports RESULT_OK to this page's own caller.
        if (requestCode == 1 && resultCode == -1) {
            finish();
        }
        if (requestCode == 1 && resultCode == 100) {
            setResult(-1);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The lists are stored only when a photo delegate exists, and the point list is skipped
        // when null; both casts require the delegate to return ArrayList instances.
        if (this.photoHelper != null) {
            outState.putStringArrayList("pic_path_list", (ArrayList) this.photoHelper.getPicPathList());
        }
        if (this.photoHelper != null && this.photoHelper.getPicPointList() != null) {
            outState.putStringArrayList("pic_point_list", (ArrayList) this.photoHelper.getPicPointList());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (this.photoHelper != null) {
            this.photoHelper.getPicPathList();
        }
        if (this.photoHelper != null) {
            savedInstanceState.putStringArrayList("pic_path_list", (ArrayList) this.photoHelper.getPicPathList());
        }
        if (this.photoHelper != null && this.photoHelper.getPicPointList() != null) {
            savedInstanceState.putStringArrayList("pic_point_list", (ArrayList) this.photoHelper.getPicPointList());
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when there is no photo delegate or no photos; otherwise asks for
        // confirmation because leaving discards the taken photos.
        if (this.photoHelper == null || this.photoHelper.getPicPathList() == null || this.photoHelper.getPicPathList().size() <= 0) {
            super.onBackPressed();
        } else {
            showReturnConfirmDialog(this);
        }
    }

    public Dialog showReturnConfirmDialog(Context context) {
        // The confirm button dismisses the dialog and finishes the page; the cancel callback does
        // nothing extra.
        return DialogUtils.showConfirmDialog(context, null, "返回将清空拍照，是否返回", "返回", "取消", new DialogUtils.OnConfirmListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                KumaoStarApplyActivity.this.getActivity().finish();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
            }
        });
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; the capture delegate gets the first chance to consume it
        // before the base handling.
        if (keyCode == 4 && this.delegate != null && this.delegate.handleBack()) {
            return true;
        }
        return super.handleKeyDown(keyCode, event);
    }

    @Override
    protected void onStartSensors() {
        super.onStartSensors();
        // Registration follows the base sensor start, and the matching unregistration happens in
        // onStopSensors.
        registerSensor();
    }

    @Override
    protected void onStopSensors() {
        super.onStopSensors();
        unregisterSensor();
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the pending transition right after finishing removes the exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * This page provides no stream agent, uses room id 0 and has no live room view.
     */
    @Override
    public StreamAgent getStreamAgent() {
        return null;
    }

    public long getRoomId() {
        return 0;
    }

    @Override
    public LiveRoomView getLiveRoomView() {
        return null;
    }
}
