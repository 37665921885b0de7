/*
 * Runs an avatar editing screen. start() hands the chosen materials and face values to onCreate
 * through static fields. loadMaterials matches them against the cached material list, then applies
 * a base model and every other item to a DoubleStreamController that renders the avatar. After
 * that, picks in the choose view, colour picker and face sliders change the render and a set of
 * SparseArrays keyed by send type. Saving captures a frame, uploads it and posts those arrays.
 * Going live does the same unless the config is a preset, then copies the arrays into
 * AbsStarDataManager and opens the studio. initViews must run before loadMaterials, which uses the
 * controller and choose view without null checks.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionGrantCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FACameraRender;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CaptureCallback2;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.fasense.core.AvatarHelper;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.storage.image.ImageSaver;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroom.provider.animation.LiveRoomAnimationSource;
import com.zaltatro.fanxing.allinone.watch.liveroom.provider.data.LiveRoomDataSource;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaController;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.delegate.ViewerBottomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveRoomView;
import com.zaltatro.fanxing.modul.absstar.arlive.StarArliveApi;
import com.zaltatro.fanxing.modul.absstar.cache.AbsStarMaterialCache;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarChooseEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarConfigEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarSaveListEntity;
import com.zaltatro.fanxing.modul.absstar.event.ExitEvent;
import com.zaltatro.fanxing.modul.absstar.event.MaterialUpdateEvent;
import com.zaltatro.fanxing.modul.absstar.event.RefreshEvent;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;
import com.zaltatro.fanxing.modul.absstar.helper.StarPickListener;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamController;
import com.zaltatro.fanxing.modul.doublestream.delegate.DownloadSettings;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.UploadStarCoverActivity;
import com.zaltatro.fanxing.util.FAStoragePathUtil;
import com.zaltatro.shared.download.event.DownloadEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Single screen that is also the listener for its own buttons, cover uploads, body-position
 * changes, colour picks and the recovery button, and it serves as the ViewerDialogParams host for
 * the panels it creates. Most viewer methods return null, because this screen has no live stream.
 * Panels send it events through handleMessage, each identified by a what code.
 */
@PageInfoAnnotation(id = 434604912)
public class AbsStarSetDetailActivity extends BaseActivity implements View.OnClickListener, FileUploader.UploadListener, ViewerDialogParams, AbsStarBodyPositionView.BodyPositionListener, AbsStarColorPicker.ColorSelectListener, RecoveryPanel.RecoveryListener {

	/**
	 * Renders and edits the avatar. It is built in initViews with stream type 1 and handed to the
	 * cover and custom-face panels. Callbacks check it for null because some can fire before
	 * initViews or after teardown.
	 */
	private DoubleStreamController streamManager;
	private static final String TAG = AbsStarSetDetailActivity.class.getSimpleName();
	/**
	 * True while the tab of type 700 is active. It decides whether entering or leaving full screen
	 * also hides or shows the recovery panel.
	 */
	private boolean isFaceMode = false;
	/**
	 * Records whether the current tab's send type can be recoloured. exitFullScreen uses it to
	 * bring the colour panel back only if it was showing before.
	 */
	private boolean colorChangeable;
	private View fullScreenButton, cropButton, closeButton, cameraButton, fullNoticeText;
	private TextView cropButtonText;
	private AbsStarChooseView chooseView;
	private RelativeLayout surfaceParent;
	private ViewGroup cameraContainer;
	private View touchView;
	// Handed over from the starting screen, the extras would be too large for the intent
	private static ArrayList<AbsStarMaterialEntity> sharedMaterials;
	/**
	 * Face slider values passed in by start(). loadMaterials reads them only on the new 3D path,
	 * where each one overrides the default with the same secondFaceId.
	 */
	private static ArrayList<AbsStarFaceCustomEntity> sharedFaceParams;
	/**
	 * Entries from the cached material list whose materialId matches a shared material. The shared
	 * colour and face parameter list are copied onto each one, so these objects, not the passed-in
	 * ones, are what get rendered.
	 */
	private List<AbsStarMaterialEntity> materialList = new ArrayList<>();
	/**
	 * Base model entry. It is the first preset or default-build material in materialList, or else
	 * a type-600 material for the configured sex. openStudio puts it first in the studio list;
	 * uploadCover adds it at the end of the saved list.
	 */
	private AbsStarMaterialEntity presetMaterial;
	/**
	 * Materials marked as not changeable. They are collected only when image building is off, and
	 * appended to every saved or studio list so they always travel with the user's picks.
	 */
	private List<AbsStarMaterialEntity> extraMaterials;
	/**
	 * Set by enterFullScreen and cleared by exitFullScreen. A single tap on the avatar restores
	 * the controls only while it is true.
	 */
	private boolean panelHidden = false;
	private boolean canBuildImage = true;
	private AbsStarSaveDialog saveListPanel;
	private AbsStarColorPicker colorPanel;
	private CoverPanel coverPanel;
	private CustomFacePanel customPanel;
	private AbsStarMaterialCache materialDownloader;
	/**
	 * Becomes true once a cover has been obtained, either from UploadStarCoverActivity or from a
	 * FileUploader upload. It switches the choose view's confirm action from showing the cover
	 * preview to going to the studio.
	 */
	private boolean goToLive = false;
	/**
	 * Set by openStudio just before finish(). onDestroy then only detaches the stream controller,
	 * instead of releasing it and destroying the AvatarHelper instance.
	 */
	private boolean savedAndExit;
	/**
	 * Cover location for the studio: either the URL from a FileUploader upload or the path of the
	 * URI returned by the cover screen. It is sent as the cover_path extra only when not empty.
	 */
	private String coverPath;
	/**
	 * MD5 snapshot from computeDecorHash. It is taken after the delayed initial load and again
	 * after each successful save. The close dialog compares it with a fresh hash to pick the
	 * unsaved-changes wording.
	 */
	private String savedDecorHash;
	private boolean fromAutoFigure = false, keyGoToLive = false;
	/**
	 * Outfit mode, starting at 1. loadMaterials sets it from the worn cloth send types: 510 or 554
	 * give 3, 509 or 553 give 2, and 555 gives 4. onItemClick then moves it between 1, 2 and 3
	 * when suits or single cloth items are picked.
	 */
	private int clothMode = 1;
	private AbsStarBodyPositionView bodyPositionPanel;
	private RecoveryPanel recoveryPanel;

	private View guideView;

	/**
	 * Chosen material per send type, for clothing and for items changed by the exclusion logic.
	 * applyMaterial uses the entry stored here before asking the choose view, so whatever is
	 * stored is what gets re-applied.
	 */
	private SparseArray<AbsStarMaterialEntity> selectedMaterials = new SparseArray<>();
	/**
	 * Hex colour per send type, stored without a leading '#'. Send type 412 holds the skin colour,
	 * and 406, 416 and 426 always get the same value together. It is re-applied whenever a
	 * material of that send type is applied, is sent with each save, and goes to
	 * AbsStarDataManager for the studio.
	 */
	private SparseArray<String> colorsBySendType = new SparseArray<>();
	/**
	 * Face parameter list per send type. It is part of the decor hash, so any change here makes
	 * the close dialog report unsaved changes.
	 */
	private SparseArray<List<AbsStarFaceCustomEntity>> faceParamsBySendType = new SparseArray<>();
	/**
	 * Last applied type-400 material per send type. When a different material replaces it,
	 * clearFaceParams resets the old one's slider values to the default.
	 */
	private SparseArray<AbsStarMaterialEntity> selectedFaceMaterials = new SparseArray<>();
	/**
	 * Face slider entries keyed by secondFaceId. After each update the whole map is pushed to
	 * AbsStarMaterialHelper.setFaceCustomMap, which the save path reads back through
	 * getFaceCustomList.
	 */
	private SparseArray<AbsStarFaceCustomEntity> faceCustomValues = new SparseArray<>();
	private String skinColor;

	/**
	 * Short form of start(): fromAutoFigure is false and there is no result listener.
	 */
	public static void launch(Activity activity, ArrayList<AbsStarMaterialEntity> materials, String skinColor,
			ArrayList<AbsStarFaceCustomEntity> faceParams, boolean canBuildImageMode, boolean keyGoToLive) {
		start(activity, materials, skinColor, faceParams, canBuildImageMode, false, keyGoToLive, null);
	}

	/**
	 * An empty or null material list shows a toast and starts nothing; the listener is not called
	 * either. Otherwise, once NetworkHelper.checkAndRun allows it, the lists are stored in the
	 * static fields, only the flags go into the intent, and the listener gets true. If the check
	 * is denied, the listener gets false and the static fields keep their previous values.
	 */
	public static void start(Activity activity, ArrayList<AbsStarMaterialEntity> materials, String skinColor,
			ArrayList<AbsStarFaceCustomEntity> faceParams, boolean canBuildImageMode, boolean fromAutoFigure, boolean keyGoToLive, final StarPickListener<Boolean> listener) {
		if (materials == null || materials.size() == 0) {
			FxToast.showCenter(activity, "资源文件未下载成功");
			return;
		}
		PermissionGrantCallback grantCallback = new PermissionGrantCallback() {
			@Override public void onAllowed() {
				Intent intent = new Intent(activity, AbsStarSetDetailActivity.class);
				// Stored just before startActivity, so the new screen's onCreate, which runs later
				// on the main thread, finds these lists in loadMaterials.
				sharedMaterials = materials;
				sharedFaceParams = faceParams;
				intent.putExtra("can_build_image", canBuildImageMode);
				intent.putExtra("skin_color", skinColor);
				intent.putExtra("from_auto_figure", fromAutoFigure);
				intent.putExtra("key_go_to_live", keyGoToLive);
				activity.startActivity(intent);
				if (listener != null) {
					listener.onPick(true);
				}
			}

			@Override public void onDenied() {
				if (listener != null) {
					listener.onPick(false);
				}
			}
		};
		if (keyGoToLive) {
			NetworkHelper.checkAndRun(activity, grantCallback);
		} else {
			NetworkHelper.checkAndRun(activity, grantCallback);
		}
	}

	/**
	 * touchView gives two-pointer events only to scaleDetector and one-pointer events only to
	 * gestureDetector, so pinch and drag never reach the same detector.
	 */
	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;
	/**
	 * Position of the previous scroll event within the current drag. Zero means no previous point,
	 * and onDown resets both to zero for every new single-finger touch.
	 */
	private float lastTouchY, lastTouchX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "ywj onCreate 1");
		setContentView(R.layout.fx_abs_star_set_detail_activity_layout);
		canBuildImage = getIntent().getBooleanExtra("can_build_image", true);
		fromAutoFigure = getIntent().getBooleanExtra("from_auto_figure", false);
		keyGoToLive = getIntent().getBooleanExtra("key_go_to_live", false);
		skinColor = getIntent().getStringExtra("skin_color");
		// The colour is stored without any '#', so "#F2C8A0" becomes "F2C8A0". It is then saved
		// under send type 412 and set as the helper's selected tag; an empty extra leaves both
		// untouched.
		if (!TextUtils.isEmpty(skinColor)) {
			if (skinColor.startsWith("#")) {
				skinColor = skinColor.replace("#", "");
			}
			colorsBySendType.put(412, skinColor);
			AbsStarMaterialHelper.setSelectedTag(skinColor);
		}
		Logger.debug(TAG, "ywj onCreate 2");
		// initViews creates streamManager and chooseView. loadMaterials calls
		// streamManager.applyMaterial and chooseView.setData without null checks, so this order
		// must stay.
		initViews();
		Logger.debug(TAG, "ywj onCreate 3");
		loadMaterials();
		Logger.debug(TAG, "ywj onCreate 4");
		scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
			@Override public boolean onScale(ScaleGestureDetector detector) {
				if (streamManager != null) {
					streamManager.scale(detector.getScaleFactor());
				}
				// Returning false makes the detector keep measuring from the span at onScaleBegin,
				// so each factor is cumulative. For example, a span of 200 px at the start, then
				// 250 px and 300 px, gives factors 1.25 and then 1.5, not per-step ratios.
				return false;
			}

			@Override public boolean onScaleBegin(ScaleGestureDetector detector) {
				if (streamManager != null) {
					streamManager.beginScale();
				}
				// Returning true is what lets the detector go on to deliver onScale and onScaleEnd
				// for this gesture.
				return true;
			}

			@Override public void onScaleEnd(ScaleGestureDetector detector) {
				if (streamManager != null) {
					streamManager.endScale();
				}
			}
		});

		// When the screen was opened to go live, the cover preview is shown 100 ms later through
		// the choose view's message queue, after onCreate has returned.
		if (keyGoToLive && !goToLive) {
			chooseView.postDelayed(new Runnable() {
				@Override
				public void run() {
					setCoverState(true);
				}
			}, 100L);
		}

		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (e1.getPointerCount() == 1 && e2.getPointerCount() == 1) {
					float gapY, gapX;
					// The first scroll after onDown measures from the down point; later scrolls
					// measure from the last position. For example, down at (100,200), then scrolls
					// at (110,190) and (115,185), gives moves of (10,-10) and then (5,-5).
					if (lastTouchY != 0 && lastTouchX != 0) {
						gapY = e2.getY(0) - lastTouchY;
						lastTouchY = e2.getY(0);
						gapX = e2.getX(0) - lastTouchX;
						lastTouchX = e2.getX(0);
					} else {
						lastTouchY = e2.getY(0);
						gapY = e2.getY(0) - e1.getY(0);
						lastTouchX = e2.getX(0);
						gapX = e2.getX(0) - e1.getX(0);
					}
					if (streamManager != null) {
						streamManager.move(gapX, gapY);
					}
				}
				// Returning false leaves the event unconsumed here; the touch listener on
				// touchView already returns true for the whole gesture.
				return false;
			}

			@Override public boolean onDown(MotionEvent e) {
				if (e.getPointerCount() == 1) {
					lastTouchY = 0;
					lastTouchX = 0;
				}
				return super.onDown(e);
			}

			@Override public boolean onSingleTapConfirmed(MotionEvent e) {
				// A confirmed single tap brings the controls back only in full screen, and not
				// while the custom face panel is editing.
				if (panelHidden && !isCustomEditing()) {
					exitFullScreen();
				}
				return super.onSingleTapConfirmed(e);
			}
		});
		Logger.debug(TAG, "ywj onCreate 5");
	}

	/**
	 * Copies each material's own face parameter list into faceParamsBySendType and pushes every
	 * value into the custom face panel. When two materials share a send type, the later one in
	 * materialList wins. It runs inside the delayed post in loadMaterials, after the choose view
	 * has its data.
	 */
	private void applyFaceParams() {
		if (!materialList.isEmpty()) {
			for (AbsStarMaterialEntity materialEntity : materialList) {
				if (materialEntity != null && materialEntity.faceParamList != null) {
					faceParamsBySendType.put(materialEntity.materialSendType, materialEntity.faceParamList);
					for (AbsStarFaceCustomEntity absStarFaceCustomEntity : materialEntity.faceParamList) {
						if (customPanel != null && absStarFaceCustomEntity != null) {
							Logger.debugFormat(TAG, "checkFaceEnumParams, faceParam id = %s, value = %s",
									new Object[]{absStarFaceCustomEntity.secondFaceId, absStarFaceCustomEntity.paramValue});
							customPanel.updateParam(absStarFaceCustomEntity.secondFaceId, absStarFaceCustomEntity.paramValue);
						}
					}
				}
			}
		}
	}

	/**
	 * Avatars that came from the auto-figure flow only get an empty AvatarListener. Any other
	 * avatar fetches the identity config and applies autoFaceConfig only when ret is 0 and the
	 * string is not empty. A failed request changes nothing.
	 */
	private void applyAutoFaceConfig() {
		Logger.debugFormat(TAG, "checkAutoFaceConfig, fromAutoFigure = %s", new Object[]{fromAutoFigure});
		if (fromAutoFigure) {
			if (streamManager != null) {
				streamManager.setAvatarListener(new AvatarListener() {
				});
			}
		} else {
			StarArliveApi.getStarIdentity(new ApiCallback<PhpRetEntity<AbsStarConfigEntity>>() {
				@Override
				public void onSuccess(FxNetResponse<PhpRetEntity<AbsStarConfigEntity>> response) {
					// The request answers later, so the screen may already be closing. In that
					// case nothing is applied.
					if (isFinishing()) {
						return;
					}
					if (response != null && response.body != null && response.body.ret == 0 && response.body.data != null && !TextUtils.isEmpty(response.body.data.autoFaceConfig)) {
						if (streamManager != null) {
							streamManager.applyAutoFaceConfig(response.body.data.autoFaceConfig);
						}
					}
				}

				@Override
				public void onFailure(FxNetResponse<PhpRetEntity<AbsStarConfigEntity>> response) {
				}
			});
		}
	}

	private boolean isCustomEditing() {
		if (customPanel != null) {
			return customPanel.isEditing();
		}
		return false;
	}

	/**
	 * True when every non-null shared material has modelType 3. It is also true for a null or
	 * empty list, because the loop never gets a chance to return false.
	 */
	private boolean isAllHumanModel() {
		if (sharedMaterials != null && sharedMaterials.size() > 0) {
			for (AbsStarMaterialEntity materialEntity : sharedMaterials) {
				if (materialEntity != null && materialEntity.modelType != 3) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Builds every panel and listener. streamManager must exist before CoverPanel and
	 * CustomFacePanel, which take it in their constructors. The colour, body-position and recovery
	 * panels exist only in some configurations, and the code that uses them checks for null.
	 */
	private void initViews() {
		chooseView = findViewById(R.id.fx_abs_star_choose_view);
		closeButton = findViewById(R.id.fx_abs_star_close_btn);
		fullScreenButton = findViewById(R.id.fx_abs_star_full_screen);
		cropButton = findViewById(R.id.fx_abs_star_crop_btn);
		cropButtonText = findViewById(R.id.fx_abs_star_crop_btn_tv);
		cameraButton = findViewById(R.id.fx_abs_star_camera_btn);
		fullNoticeText = findViewById(R.id.fx_abs_star_full_notice_tv);
		touchView = findView(R.id.fx_abs_star_touch_view);
		cameraContainer = (ViewGroup) findView(R.id.fa_player_pop_camera);
		surfaceParent = (RelativeLayout) findView(R.id.fx_abs_star_surface_parent);

		chooseView.setActionsVisible(true);

		// When neither image building nor the cloth/hair tab is allowed, colorPanel stays null and
		// no colour controls are shown.
		if (canBuildImage || AbsStarDataManager.getConfig().canShowClothHairTab()) {
			colorPanel = new AbsStarColorPicker(this);
			colorPanel.bindView(findViewById(R.id.fx_abs_star_color_layout));
			colorPanel.setListener(this);
			colorPanel.setViewVisible(false);
		}

		// The body-position and recovery panels are created only on the new 3D path where every
		// model is type 3. Every later use checks the same pair of conditions again.
		if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
			bodyPositionPanel = new AbsStarBodyPositionView(this);
			bodyPositionPanel.bindView(findViewById(R.id.fx_abs_star_body_position_layout));
			bodyPositionPanel.setListener(this);
			bodyPositionPanel.setViewVisible(true);

			recoveryPanel = new RecoveryPanel(this);
			recoveryPanel.bindView(findViewById(R.id.fx_abs_star_recovery_btn));
			recoveryPanel.setListener(this);
			recoveryPanel.setViewVisible(false);
		}

		saveListPanel = new AbsStarSaveDialog(this, this);

		// Picking a save slot passes the chosen slot type as closeType and saves without going
		// live. The loading dialog stays up until the upload or the save ends.
		saveListPanel.setSelectListener(new StarPickListener<Integer>() {
			@Override public void onPick(Integer coverType) {
				showLoading(true);
				captureCover(coverType, false);
			}
		});

		// Static render settings are set before the controller is constructed, so the controller
		// built next starts with them.
		FACameraRender.setStreamType(1);
		FACameraRender.setDownload(DownloadSettings.getDownload());

		streamManager = new DoubleStreamController(this, this, 1);
		// Model type 2 is used when every shared material is modelType 3; any other mix uses model
		// type 1.
		if (isAllHumanModel()) {
			streamManager.setModelType(2);
		} else {
			streamManager.setModelType(1);
		}
		streamManager.bindView(findViewById(R.id.fa_ds_area));
		streamManager.setInitCallback(new InitCallback() {
			@Override public void onInit(int result) {
				// onInit may arrive off the main thread, so the view work is posted with
				// runOnUiThread. This hides the init background and the loading dialog that
				// loadMaterials opened.
				runOnUiThread(new Runnable() {
					@Override public void run() {
						findView(R.id.fx_abs_star_init_bg).setVisibility(View.GONE);
						showLoading(false);

						// The guide stub is inflated only the first time. The flag is written as
						// soon as the stub is inflated, not when the user confirms the guide.
						boolean showed = SpHelper.get(getApplicationContext(), "HAS_GUIDE_ABSSTAR_KEY", false);
						if (!showed) {
							ViewStub viewStub = (ViewStub) findViewById(R.id.fx_abs_star_guide_view_stub);
							guideView = viewStub.inflate();
							guideView.findViewById(R.id.fx_abs_star_guide_sure_btn).setOnClickListener(AbsStarSetDetailActivity.this);
							SpHelper.put(getApplicationContext(), "HAS_GUIDE_ABSSTAR_KEY", true);
						}
					}
				});
			}
		});
		coverPanel = new CoverPanel(this, this, streamManager);
		coverPanel.bindView(findViewById(R.id.fx_change_cover_layout));
		customPanel = new CustomFacePanel(this, this, streamManager);
		customPanel.bindView(findViewById(R.id.fx_abs_star_custom_layout));

		closeButton.setOnClickListener(this);
		fullScreenButton.setOnClickListener(this);
		cropButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		findView(R.id.fx_abs_star_surface_close_btn).setOnClickListener(this);
		findView(R.id.fx_abs_star_switch_camera).setOnClickListener(this);

		chooseView.setChooseListener(new AbsStarChooseView.AbsStarChooseListener() {

			@Override
			public void onConfirm() {
				// Before a cover exists, confirming opens the full-screen cover preview. After a
				// cover is set, confirming goes to the studio.
				if (!goToLive) {
					setCoverState(true);
				} else {
					proceedToStudio();
				}
			}

			@Override
			public void onMutexItemClick(final AbsStarMaterialEntity materialEntity, boolean isPresetMaterial) {
				if (isPageDestroyed()) {
					return;
				}
				if (materialEntity.getDownloadStatus() == 1) {
					if (materialDownloader == null) {
						materialDownloader = new AbsStarMaterialCache(getActivity());
					}
					// The item is marked as downloading before the request, so a second tap shows
					// the wait toast instead of starting another download.
					materialEntity.setDownloadStatus(2);
					if (chooseView != null) {
						chooseView.refreshMaterial(materialEntity);
					}
					materialDownloader.download(materialEntity, new DownloadManager2.DownloadListener2() {
						@Override public void onProgress(DownloadItem downloadItem, long progress, long total) {

						}

						// On error the status goes back to 1, so the next tap retries. The
						// MaterialUpdateEvent redraws the item through onEventMainThread.
						@Override public void onError(DownloadItem downloadItem) {
							if (downloadItem != null && downloadItem.getExtra() instanceof AbsStarMaterialEntity) {
								AbsStarMaterialEntity entity = (AbsStarMaterialEntity) downloadItem.getExtra();
								entity.setDownloadStatus(1);
								EventBus2.getDefault().post(new MaterialUpdateEvent(entity));
							}
						}

						@Override public void onStart(DownloadItem downloadItem) {

						}

						@Override
						public void onComplete(DownloadItem downloadItem) {
							if (downloadItem != null && downloadItem.getExtra() instanceof AbsStarMaterialEntity) {
								AbsStarMaterialEntity entity = (AbsStarMaterialEntity) downloadItem.getExtra();
								entity.setDownloadStatus(3);
								materialDownloader.cache(entity);
								EventBus2.getDefault().post(new MaterialUpdateEvent(entity));
							}
						}

						@Override public void onStop(DownloadItem downloadItem) {

						}
					});
				} else if (materialEntity.getDownloadStatus() == 2) {
					FxToast.show(getActivity(), "素材下载中，请稍等");
				} else {
					if (streamManager != null) {
						// The old entry for this send type is dropped before the new one is
						// stored, so applyMaterial re-applies the newly picked item.
						unselectMaterial(materialEntity.materialType, materialEntity.materialSendType);
						selectedMaterials.put(materialEntity.materialSendType, materialEntity);
						applyMaterial(materialEntity.materialType, materialEntity.materialSendType);
						List<AbsStarMaterialEntity> eliminatedByMapList = AbsStarMaterialHelper.findEliminatedByIds(selectedMaterials, materialEntity);
						if (eliminatedByMapList != null && eliminatedByMapList.size() > 0) {
							for (AbsStarMaterialEntity eliminated : eliminatedByMapList) {
								if (streamManager != null && eliminated != null) {

									// When a removed skirt-type item is excluded, every send type
									// it covered is worn again, except the new pick's send type;
									// for picks 550, 551 or 552, all three are left out. For
									// example, if the skirt covered [502, 550, 416] and the pick
									// is 550, then 502 and 416 are re-applied. Send type 416 then
									// gets the fixed colour 545454.
									if (AbsStarMaterialHelper.isSkirtType(eliminated.materialSendType)) {
										try {
											ArrayList<Integer> newList = new ArrayList<>();
											ArrayList<Integer> originList = eliminated.includeSendType != null ? new ArrayList<>(eliminated.includeSendType) : null;
											if (originList != null && originList.size() > 0) {
												if (materialEntity.materialSendType == 550 ||
														materialEntity.materialSendType == 551 ||
														materialEntity.materialSendType == 552) {
													// The casts make List.remove(Object) remove by
													// value. Without them, remove(int) would treat 550
													// as an index. This edits a copy, so
													// eliminated.includeSendType keeps every send type.
													originList.remove((Integer) 550);
													originList.remove((Integer) 551);
													originList.remove((Integer) 552);
												} else {
													originList.remove((Integer) materialEntity.materialSendType);
												}

												for (Integer includeSendType : originList) {
													AbsStarMaterialEntity newMaterial = AbsStarMaterialHelper.getMaterialById(includeSendType);
													if (newMaterial != null) {
														selectedMaterials.put(newMaterial.materialSendType, newMaterial);
														applyMaterial(newMaterial.materialType, newMaterial.materialSendType);
														if (newMaterial.materialSendType == 416) {
															streamManager.setMaterialColor(AbsStarMaterialHelper.getMaterialType(newMaterial.materialSendType), "545454");
														}
													}
												}
											}
											// After the send types it covered are restored, the
											// skirt item is dropped from the renderer through
											// selectMaterial.
											selectMaterial(eliminated.materialType, eliminated.materialSendType);
										} catch (Exception e) {

										}
									} else {
										// A removed item that is not skirt-type is unselected,
										// then worn again from the catalogue entry for its send
										// type.
										unselectMaterial(eliminated.materialType, eliminated.materialSendType);

										AbsStarMaterialEntity materialNeeded = AbsStarMaterialHelper.getMaterialById(eliminated.materialSendType);
										if (materialNeeded != null) {
											selectedMaterials.put(materialNeeded.materialSendType, materialNeeded);
											applyMaterial(materialNeeded.materialType, materialNeeded.materialSendType);
										}
									}
								}
							}
						} else {
							// Falls back to looking up exclusions by send type, for top, bottom
							// and full-body conflicts.
							List<AbsStarMaterialEntity> eliminatedMapList = AbsStarMaterialHelper.findEliminatedBySendType(selectedMaterials, materialEntity);
							//查询上身-下身/全身剔除的素材
							if (eliminatedMapList != null && eliminatedMapList.size() > 0) {
								ArrayList<Integer> newList = new ArrayList<>();
								for (AbsStarMaterialEntity eliminated : eliminatedMapList) {
									if (streamManager != null && eliminated != null) {
										if (AbsStarMaterialHelper.isSkirtType(eliminated.materialSendType)) {
											try {
												if (eliminated.includeSendType != null && materialEntity.includeSendType != null) {
													// Collects the send types the removed skirt covered
													// that the new pick does not. For example, a skirt
													// covering [502, 504, 508] and a pick covering [502]
													// leave [504, 508] to re-apply.
													for (int eliminatedSendType : eliminated.includeSendType) {
														if (!materialEntity.includeSendType.contains(eliminatedSendType)) {
															newList.add(eliminatedSendType);
														}
													}
												}

												if (newList.size() > 0) {
													if (materialEntity.materialSendType == 550 ||
															materialEntity.materialSendType == 551 ||
															materialEntity.materialSendType == 552) {
														newList.remove((Integer) 550);
														newList.remove((Integer) 551);
														newList.remove((Integer) 552);
													} else {
														newList.remove((Integer) materialEntity.materialSendType);
													}

													for (Integer includeSendType : newList) {
														AbsStarMaterialEntity newMaterial = AbsStarMaterialHelper.getMaterialById(includeSendType);
														if (newMaterial != null) {
															selectedMaterials.put(newMaterial.materialSendType, newMaterial);
															applyMaterial(newMaterial.materialType, newMaterial.materialSendType);
															if (newMaterial.materialSendType == 416) {
																streamManager.setMaterialColor(AbsStarMaterialHelper.getMaterialType(newMaterial.materialSendType), "545454");
															}
														}
													}
												}
											} catch (Exception e) {

											}
											// When the pick is also skirt-type, the removed item
											// is not given back to selectMaterial. Two suit types
											// only drop the map entry; in any other case
											// removeMaterial also removes it from the renderer.
											// continue skips the selectMaterial below.
											if (AbsStarMaterialHelper.isSkirtType(materialEntity.materialSendType)) {
												if (AbsStarMaterialHelper.isSuitType(eliminated.materialSendType) &&
														AbsStarMaterialHelper.isSuitType(materialEntity.materialSendType)) {
													selectedMaterials.remove(eliminated.materialSendType);
													continue;
												}
												removeMaterial(eliminated.materialSendType);
												continue;
											}
											selectMaterial(eliminated.materialType, eliminated.materialSendType);
										} else {
											if (AbsStarMaterialHelper.isSkirtType(materialEntity.materialSendType)) {
												// Picking 553 over shoes re-applies the shoes from
												// the catalogue instead of removing them.
												if (AbsStarMaterialHelper.isShoesType(eliminated.materialSendType) && materialEntity.materialSendType == 553) {
													unselectMaterial(eliminated.materialType, eliminated.materialSendType);
													AbsStarMaterialEntity materialNeeded = AbsStarMaterialHelper.getMaterialById(eliminated.materialSendType);
													if (materialNeeded != null) {
														selectedMaterials.put(materialNeeded.materialSendType, materialNeeded);
														applyMaterial(materialNeeded.materialType, materialNeeded.materialSendType);
													}
													continue;
												}
												selectMaterial(eliminated.materialType, eliminated.materialSendType);
											} else {
												unselectMaterial(eliminated.materialType, eliminated.materialSendType);

												AbsStarMaterialEntity materialNeeded = AbsStarMaterialHelper.getMaterialById(eliminated.materialSendType);
												if (materialNeeded != null) {
													selectedMaterials.put(materialNeeded.materialSendType, materialNeeded);
													applyMaterial(materialNeeded.materialType, materialNeeded.materialSendType);
												}
											}
										}
									}
								}
							}
						}

						// The stored colour for the picked send type is applied last. Send type
						// 416 with no stored colour falls back to 545454.
						if (!TextUtils.isEmpty(colorsBySendType.get(materialEntity.materialSendType))) {
							streamManager.setMaterialColor(AbsStarMaterialHelper.getMaterialType(materialEntity.materialSendType), colorsBySendType.get(materialEntity.materialSendType));
						} else if (materialEntity.materialSendType == 416) {
							streamManager.setMaterialColor(AbsStarMaterialHelper.getMaterialType(materialEntity.materialSendType), "545454");
						}
					}
				}
			}

			@Override
			public void onItemClick(final AbsStarMaterialEntity materialEntity, boolean isPresetMaterial) {
				if (isPageDestroyed()) {
					return;
				}
				if (materialEntity.getDownloadStatus() == 1) {
					if (materialDownloader == null) {
						materialDownloader = new AbsStarMaterialCache(getActivity());
					}
					materialEntity.setDownloadStatus(2);
					if (chooseView != null) {
						chooseView.refreshMaterial(materialEntity);
					}
					materialDownloader.download(materialEntity, new DownloadManager2.DownloadListener2() {
						@Override public void onProgress(DownloadItem downloadItem, long progress, long total) {

						}

						@Override public void onError(DownloadItem downloadItem) {
							if (downloadItem != null && downloadItem.getExtra() instanceof AbsStarMaterialEntity) {
								AbsStarMaterialEntity entity = (AbsStarMaterialEntity) downloadItem.getExtra();
								entity.setDownloadStatus(1);
								EventBus2.getDefault().post(new MaterialUpdateEvent(entity));
							}
						}

						@Override public void onStart(DownloadItem downloadItem) {

						}

						@Override
						public void onComplete(DownloadItem downloadItem) {
							if (downloadItem != null && downloadItem.getExtra() instanceof AbsStarMaterialEntity) {
								AbsStarMaterialEntity entity = (AbsStarMaterialEntity) downloadItem.getExtra();
								entity.setDownloadStatus(3);
								materialDownloader.cache(entity);
								EventBus2.getDefault().post(new MaterialUpdateEvent(entity));
							}
						}

						@Override public void onStop(DownloadItem downloadItem) {

						}
					});
				} else if (materialEntity.getDownloadStatus() == 2) {
					FxToast.show(getActivity(), "素材下载中，请稍等");
				} else {
					if (streamManager != null) {
						if (materialEntity.isSuitType()) {
							streamManager.applyMaterial(materialEntity);
							if (materialEntity.materialSendType == 510) {
								// Tracing 510 from mode 1: the mode becomes 3, and 506, 504, 508
								// and 502 are dropped from the renderer along with material
								// 401/422. From mode 2, only 509, 508, 502 and 401/422 are
								// dropped.
								if (clothMode == 2) {
									clothMode = 3;
									selectClothSendType(509);
									selectClothSendType(508);
									selectClothSendType(502);
									selectMaterial(401, 422);
								} else if (clothMode == 1) {
									clothMode = 3;
									selectClothSendType(506);
									selectClothSendType(504);
									selectClothSendType(508);
									selectClothSendType(502);
									selectMaterial(401, 422);
								}
							} else if (materialEntity.materialSendType == 509) {
								// Picking 509 from mode 3 drops 510 and re-applies 508, 502 and
								// 401/422. Picking it from mode 1 drops 504 and 506. Both end in
								// mode 2.
								if (clothMode == 3) {
									clothMode = 2;
									selectClothSendType(510);
									disableClothSendType(508);
									disableClothSendType(502);
									applyMaterial(401, 422);
								} else if (clothMode == 1) {
									clothMode = 2;
									selectClothSendType(504);
									selectClothSendType(506);
								}
							}
						} else {
							if (materialEntity.materialType == 500 || materialEntity.materialSendType == 422) {
								selectedMaterials.put(materialEntity.materialSendType, materialEntity);
								// A single cloth item picked while a suit is worn returns to mode
								// 1. It drops the suit and re-applies the separate parts, taking
								// each from selectedMaterials before the choose view. The new item
								// is stored first so that it is the one re-applied.
								if (clothMode == 2 && AbsStarMaterialEntity.isSimpleClothType(materialEntity.materialSendType)) {
									clothMode = 1;
									selectClothSendType(509);
									disableClothSendType(506);
									disableClothSendType(504);
								} else if (clothMode == 3 && AbsStarMaterialEntity.isClothType(materialEntity.materialSendType)) {
									clothMode = 1;
									selectClothSendType(510);
									disableClothSendType(506);
									disableClothSendType(504);
									disableClothSendType(508);
									disableClothSendType(502);
									applyMaterial(401, 422);
								} else {
									streamManager.applyMaterial(materialEntity);
								}
							} else {
								streamManager.applyMaterial(materialEntity);
							}
							if (materialEntity.materialType == 400) {
								Logger.debugFormat(TAG, "onclick, %s, %s", new Object[]{selectedFaceMaterials.get(materialEntity.materialSendType), materialEntity});
								// Changing the face item for a send type resets the previous
								// item's sliders before the new one is recorded. Picking the same
								// object again leaves its values alone.
								if (selectedFaceMaterials.get(materialEntity.materialSendType) != materialEntity) {
									clearFaceParams(selectedFaceMaterials.get(materialEntity.materialSendType));
									selectedFaceMaterials.put(materialEntity.materialSendType, materialEntity);
								}
							}
						}
					}
					if (!TextUtils.isEmpty(colorsBySendType.get(materialEntity.materialSendType))) {
						streamManager.setMaterialColor(AbsStarMaterialHelper.getMaterialType(materialEntity.materialSendType), colorsBySendType.get(materialEntity.materialSendType));
					}
				}
			}

			@Override public void onShowSavedList() {
				loadSavedList();
			}

			@Override public void onTabChanged(int type, int materialSendType) {
				// Tab type 700 enters face mode, which shows the recovery panel on the new 3D
				// path.
				isFaceMode = type == 700;

				if (AbsStarMaterialEntity.isCanChangeColor(materialSendType)) {
					if (colorPanel != null) {
						colorPanel.setViewVisible(true);
						colorChangeable = true;
						String selectedLabel = "";

						// Only hair (416) on the new 3D path passes its stored colour as the
						// preselected label. Every other tab gets an empty label.
						if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3() && materialSendType == 416) {
							if (colorsBySendType != null && colorsBySendType.get(416) != null) {
								selectedLabel = colorsBySendType.get(416);
							}
						}
						colorPanel.updateColorSelection(materialSendType, selectedLabel);
					}
				} else {
					if (colorPanel != null) {
						colorPanel.setViewVisible(false);
						colorChangeable = false;
					}
				}

				if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3() && recoveryPanel != null) {
					recoveryPanel.setViewVisible(isFaceMode);
				}

				// Maps the tab to a body part to focus: 400 or 401 gives 6, 500/506 gives 3,
				// 500/504 gives 9, and 500 with 502, 550 or 508 gives 10. Anything else gives 0.
				// The body-position panel follows the same value.
				int panelType = 0;

				if (type == 400 || type == 401) {
					panelType = 6;
				} else if (type == 500 && materialSendType == 506) {
					panelType = 3;
				} else if (type == 500 && materialSendType == 504) {
					panelType = 9;
				} else if (type == 500 && (materialSendType == 502 || materialSendType == 550 || materialSendType == 508)) {
					panelType = 10;
				}

				streamManager.focusBodyPart(panelType);
				if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3() && bodyPositionPanel != null) {
					bodyPositionPanel.setBodyPosition(panelType);
				}
			}

			// Drops suits 510 and 509 from the renderer first. Then it applies every selected item
			// with its stored colour, records cloth items, and resets the face sliders of any face
			// item that was replaced.
			@Override public void onApplyTemplate() {
				if (chooseView != null && streamManager != null) {
					selectClothSendType(510);
					selectClothSendType(509);
					List<AbsStarMaterialEntity> itemList = chooseView.getSelectedMaterials();
					for (AbsStarMaterialEntity item : itemList) {
						streamManager.applyMaterial(item);
						if (!TextUtils.isEmpty(colorsBySendType.get(item.materialSendType))) {
							streamManager.setMaterialColor(AbsStarMaterialHelper.getMaterialType(item.materialSendType), colorsBySendType.get(item.materialSendType));
						}

						if ((item.materialType == 500 || item.materialSendType == 422) &&
								AbsStarMaterialEntity.isClothType(item.materialSendType)) {
							selectedMaterials.put(item.materialSendType, item);
						}
						if (item.materialType == 400) {
							if (selectedFaceMaterials.get(item.materialSendType) != item) {
								clearFaceParams(selectedFaceMaterials.get(item.materialSendType));
								selectedFaceMaterials.put(item.materialSendType, item);
							}
						}
					}
				}
			}

			// Copies the stored slider values onto the picked item's parameters wherever
			// secondFaceId matches. The panel then shows the last values used for that send type
			// rather than the item's own.
			@Override public void onFaceItemSelected(AbsStarMaterialEntity selectItem) {
				if (selectItem == null) {
					return;
				}
				List<AbsStarFaceCustomEntity> faceParamList = faceParamsBySendType.get(selectItem.materialSendType);
				if (faceParamList != null && !faceParamList.isEmpty() && selectItem.faceParamList != null) {
					for (AbsStarFaceCustomEntity originParam : faceParamList) {
						for (AbsStarFaceCustomEntity targetParam : selectItem.faceParamList) {
							if (targetParam != null && originParam != null &&
									targetParam.secondFaceId == originParam.secondFaceId) {
								targetParam.paramValue = originParam.paramValue;
							}
						}
					}
				}
				if (customPanel != null) {
					customPanel.showFaceParams(selectItem);
				}
			}

			@Override public void onSkinColorChanged(String colorHex) {
				if (streamManager != null) {
					skinColor = colorHex;
					// The renderer gets the skin colour together with a shadow colour derived from
					// it. Send type 412 is updated even when there is no renderer.
					String[] shadowColor = {colorHex, AbsStarMaterialHelper.getSkinShadowColor(colorHex)};
					streamManager.setSkinColors(shadowColor);
					AbsStarMaterialHelper.setSelectedTag(skinColor);

				}
				colorsBySendType.put(412, colorHex);
			}

			@Override public void onFaceParamsChanged(List<AbsStarFaceCustomEntity> customParams) {
				if (streamManager != null && !customParams.isEmpty()) {
					if (customParams != null && customParams.size() > 0) {
						for (AbsStarFaceCustomEntity customEntity : customParams) {
							if (customEntity != null) {
								try {
									// Slider values are whole-number percentages: "75" becomes
									// 0.75. An entry whose value does not parse is skipped and not
									// stored in faceCustomValues.
									float value = Integer.parseInt(customEntity.paramValue) / 100f;
									streamManager.setFaceParam(customEntity.secondFaceId, value);
									faceCustomValues.put(customEntity.secondFaceId, customEntity);
								} catch (Exception ignore) {
								}
							}
						}
						AbsStarMaterialHelper.setFaceCustomMap(faceCustomValues);
					}
				}
			}
		});
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				if (event.getPointerCount() == 2) {
					scaleDetector.onTouchEvent(event);
				} else if (event.getPointerCount() == 1) {
					gestureDetector.onTouchEvent(event);
				}
				// Consuming every event keeps the later moves of the gesture coming to this view.
				return true;
			}
		});
	}

	/**
	 * A preset config opens the studio directly. Otherwise a cover is captured with closeType -1
	 * and goToLive true, and uploadCover opens the studio once the save succeeds.
	 */
	private void proceedToStudio() {
		if (AbsStarDataManager.getConfig().isPreSet()) {
			openStudio();
		} else {
			showLoading(true);
			captureCover(-1, true);
		}
	}

	private void selectClothSendType(int sendType) {
		selectMaterial(500, sendType);
	}

	/**
	 * Removes the send type from both the renderer and the selection map, so applyMaterial will
	 * not bring it back from the map.
	 */
	private void removeMaterial(int sendType) {
		if (streamManager != null) {
			streamManager.removeMaterial(sendType);
		}
		selectedMaterials.remove(sendType);
	}

	/**
	 * Only removes the map entry; the result of the lookup is not used. Send type 416 is looked up
	 * as material type 401. Nothing happens when there is no choose view.
	 */
	private void unselectMaterial(int materialType, int sendType) {
		if (chooseView != null) {
			if (sendType == 416) {
				materialType = 401;
			}
			chooseView.findMaterial(materialType, sendType);
			selectedMaterials.remove(sendType);
		}
	}

	/**
	 * Always removes the send type from the renderer. On the new 3D path it also drops the map
	 * entry. On other paths it stores the looked-up item in the map, unless that item is a suit,
	 * so a later applyMaterial for this send type wears it again.
	 */
	private void selectMaterial(int materialType, int sendType) {
		if (streamManager != null) {
			streamManager.removeMaterial(sendType);
		}
		if (chooseView != null) {
			if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
				if (sendType == 416) {
					materialType = 401;
				}
				chooseView.findMaterial(materialType, sendType);
				selectedMaterials.remove(sendType);
			} else {
				AbsStarMaterialEntity itemToCancel = chooseView.findMaterial(materialType, sendType);
				if (itemToCancel != null && !itemToCancel.isSuitType()) {
					selectedMaterials.put(sendType, itemToCancel);
				}
			}
		}
	}

	/**
	 * Re-applies a cloth send type, using the entry from selectedMaterials first.
	 */
	private void disableClothSendType(int sendType) {
		applyMaterial(500, sendType);
	}

	/**
	 * Takes the item from selectedMaterials, or looks it up in the choose view. It then marks the
	 * item in the choose view, renders it and reapplies its stored colour. Nothing happens when
	 * either view is missing or no item is found.
	 */
	private void applyMaterial(int materialType, int sendType) {
		if (chooseView != null && streamManager != null) {
			AbsStarMaterialEntity itemToAdd = selectedMaterials.get(sendType);
			if (itemToAdd == null) {
				itemToAdd = chooseView.findMaterial(materialType, sendType);
			}
			if (itemToAdd != null) {
				chooseView.updateMaterial(itemToAdd);
				streamManager.applyMaterial(itemToAdd);
				if (!TextUtils.isEmpty(colorsBySendType.get(itemToAdd.materialSendType))) {
					streamManager.setMaterialColor(AbsStarMaterialHelper.getMaterialType(itemToAdd.materialSendType), colorsBySendType.get(itemToAdd.materialSendType));
				}
			}
		}
	}

	private void openStudio() {
		NetworkHelper.checkAndRun(getActivity(), new PermissionGrantCallback() {
			@Override public void onAllowed() {
				// Final order: the choose view's selection, the base model inserted at index 0,
				// then the fixed extras.
				List<AbsStarMaterialEntity> studioList = chooseView.getSelectedMaterials();
				if (presetMaterial != null) {
					studioList.add(0, presetMaterial);
				}
				if (extraMaterials != null && extraMaterials.size() > 0) {
					studioList.addAll(extraMaterials);
				}
				EventBus2.getDefault().post(new ExitEvent());
				// Must be set before finish() so that onDestroy keeps the avatar engine instead of
				// releasing it.
				savedAndExit = true;
				finish();
				MobileLiveStaticCache.setAbsStarLive(true);
				AbsStarDataManager.setMaterials(studioList);
				AbsStarDataManager.setLabels(colorsBySendType);
				AbsStarDataManager.setFaceParams(faceParamsBySendType);
				Intent intent = new Intent(AbsStarSetDetailActivity.this, MobileLiveStudioActivity.class);
				if (!TextUtils.isEmpty(coverPath)) {
					intent.putExtra("cover_path", coverPath);
				}
				startActivity(intent);
			}

			@Override public void onDenied() {

			}
		});
	}

	/**
	 * Needs sharedMaterials. Catalogue entries come from the memory cache, then from storage; with
	 * neither, the screen closes. Matching entries get the shared colour and face parameters. A
	 * first pass applies one base model; a second pass applies everything else and records
	 * colours, clothMode and cloth picks. The choose list is then built, preloaded and shown. On
	 * the new 3D path the face sliders are seeded with defaults, overridden by the shared values,
	 * and sent to the renderer.
	 */
	private void loadMaterials() {
		if (sharedMaterials != null) {
			List<AbsStarMaterialEntity> allList = AbsStarMaterialCache.getCachedMaterials();
			if (allList == null) {
				allList = AbsStarMaterialCache.readMaterials();
			}
			if (allList == null) {
				finish();
				return;
			}
			// Each catalogue entry with the same materialId is added once for every shared entry
			// that matches it.
			for (AbsStarMaterialEntity sharedMaterial : sharedMaterials) {
				for (AbsStarMaterialEntity entity : allList) {
					if (entity != null && entity.materialId == sharedMaterial.materialId) {
						entity.color = sharedMaterial.color;
						entity.faceParamList = sharedMaterial.faceParamList;
						materialList.add(entity);
					}
				}
			}
			if (materialList != null && materialList.size() > 0) {

				// The loading dialog stays up until the stream controller's init callback hides
				// it.
				showLoading(true);
				for (AbsStarMaterialEntity materialEntity : materialList) {
					// Only the first preset or default-build entry is applied as the base model;
					// any later ones are skipped here and also in the second pass.
					if (materialEntity.isOfficalPreSet() || materialEntity.isDefaultBuildMode()) {
						if (presetMaterial == null) {
							presetMaterial = materialEntity;
							streamManager.applyMaterial(materialEntity);
						}
					}
					if (!canBuildImage && materialEntity.isCannotChangedMode()) {
						if (extraMaterials == null) {
							extraMaterials = new ArrayList<>();
						}
						extraMaterials.add(materialEntity);
					}
				}

				// With no base model among the picks, the type-600 list for the configured sex is
				// searched for a matching sex, falling back to its first entry. An empty list
				// leaves presetMaterial null.
				if (presetMaterial == null) {
					ArrayList<AbsStarMaterialEntity> presetList = AbsStarMaterialCache.getMaterials(600, AbsStarDataManager.getConfig().sex);
					if (presetList != null && presetList.size() > 0) {
						for (AbsStarMaterialEntity entity : presetList) {
							if (entity.sex == AbsStarDataManager.getConfig().sex) {
								presetMaterial = entity;
								streamManager.applyMaterial(entity);
								break;
							}
						}
						if (presetMaterial == null) {
							presetMaterial = presetList.get(0);
							streamManager.applyMaterial(presetMaterial);
						}
					}
				}

				for (AbsStarMaterialEntity materialEntity : materialList) {
					if (!materialEntity.isOfficalPreSet() && !materialEntity.isDefaultBuildMode()) {
						streamManager.applyMaterial(materialEntity);

						if (!TextUtils.isEmpty(materialEntity.color)) {
							// Colours for 406, 416 or 426 are stored under all three. Other send
							// types keep a colour only if they can be recoloured.
							if (materialEntity.materialSendType == 412) {
								colorsBySendType.put(412, materialEntity.color);
							} else if (materialEntity.materialSendType == 406
									|| materialEntity.materialSendType == 416
									|| materialEntity.materialSendType == 426) {
								colorsBySendType.put(416, materialEntity.color);
								colorsBySendType.put(406, materialEntity.color);
								colorsBySendType.put(426, materialEntity.color);
							} else if (AbsStarMaterialEntity.isCanChangeColor(materialEntity.materialSendType)) {
								colorsBySendType.put(materialEntity.materialSendType, materialEntity.color);
							}
						}

						// The last cloth send type in list order decides clothMode. Which send
						// types count as cloth depends on whether the new 3D path is active.
						if (materialEntity.materialType == 500 || materialEntity.materialSendType == 422) {
							if (materialEntity.materialSendType == 510 || materialEntity.materialSendType == 554) {
								clothMode = 3;
							} else if (materialEntity.materialSendType == 509 || materialEntity.materialSendType == 553) {
								clothMode = 2;
							} else if (materialEntity.materialSendType == 555) {
								clothMode = 4;
							}
							if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
								if (AbsStarMaterialEntity.isClothTypeForNew3D(materialEntity.materialSendType)) {
									selectedMaterials.put(materialEntity.materialSendType, materialEntity);
								}
							} else {
								if (AbsStarMaterialEntity.isClothType(materialEntity.materialSendType)) {
									selectedMaterials.put(materialEntity.materialSendType, materialEntity);
								}
							}
						}
					}
				}
			}
			List<AbsStarChooseEntity> chooseList = AbsStarMaterialHelper.buildChooseList(materialList, canBuildImage, AbsStarDataManager.getConfig().canShowClothHairTab(), isAllHumanModel());
			if (chooseList != null && chooseList.size() > 0) {
				// The new 3D path preloads only the empty material. Otherwise every secondary
				// group 301 under type 300 is preloaded.
				if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
					if (streamManager != null) {
						streamManager.preloadMaterials(AbsStarMaterialHelper.getNoneMaterial());
					}
				} else {
					for (AbsStarChooseEntity item : chooseList) {
						if (item.type == 300) {
							for (AbsStarChooseEntity.AbsStarChooseSecEntity sec : item.data) {
								if (sec.typeSec == 301) {
									if (streamManager != null) {
										streamManager.preloadMaterials(sec.data);
									}
								}
							}
						}
					}
				}
				chooseView.setData(chooseList);
				// Runs 100 ms later and skips if the page is gone. It opens the first tab, applies
				// face parameters and the auto-face config, then takes the hash. The loaded avatar
				// therefore counts as saved.
				chooseView.postDelayed(new Runnable() {
					@Override public void run() {
						if (isPageDestroyed()) {
							return;
						}
						if (chooseView != null) {
							chooseView.setCurrentTab(0);
						}
						applyFaceParams();
						applyAutoFaceConfig();

						savedDecorHash = computeDecorHash();
					}
				}, 100);
			} else {
				chooseView.setVisibility(View.GONE);
			}
		}
		// Defaults come first, and each shared value replaces the default with the same
		// secondFaceId. For example, a shared 801 with "70" replaces "50", and the renderer
		// receives 0.7.
		if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
			initDefaultFaceParams();
			if (sharedFaceParams != null && sharedFaceParams.size() > 0) {
				for (AbsStarFaceCustomEntity customEntity : sharedFaceParams) {
					faceCustomValues.put(customEntity.secondFaceId, customEntity);
				}
			}
			AbsStarMaterialHelper.setFaceCustomMap(faceCustomValues);

			if (streamManager != null && !AbsStarMaterialHelper.getFaceCustomList().isEmpty()) {
				for (AbsStarFaceCustomEntity customEntity : AbsStarMaterialHelper.getFaceCustomList()) {
					if (customEntity != null) {
						try {
							int progress = NumberFormatUtils.toInt(customEntity.paramValue);
							float value = progress / 100f;
							streamManager.setFaceParam(customEntity.secondFaceId, value);
						} catch (Exception e) {

						}
					}
				}
			}
		}
	}

	/**
	 * Created on first use and reused for every later showLoading call.
	 */
	private Dialog loadingDialog;

	private void showLoading(boolean show) {
		if (show) {
			if (loadingDialog == null) {
				loadingDialog = new DialogBuilder(getActivity(), 923340312).create();
			}
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Code 910: arg1 equal to 1 opens the cover preview; anything else leaves it, or closes the
	 * screen when it was opened to go live. Code 12222 takes an Integer: 1 restores the controls
	 * and crop button, anything else goes full screen without tips. Code 911 stores face
	 * parameters. Code 12227 schedules a face zoom: arg1 equal to 1 zooms in, and arg2 is the
	 * delay in ms.
	 */
	@Override public boolean handleMessage(Message msg) {
		if (msg.what == 910) {
			if (keyGoToLive && msg.arg1 != 1) {
				finish();
			} else {
				setCoverState(msg.arg1 == 1 ? true : false);
			}
		} else if (msg.what == 12222) {
			if (msg.obj instanceof Integer) {
				int state = (int) msg.obj;
				if (state == 1) {
					exitFullScreen();
					updateCropButtons(true);
				} else {
					enterFullScreen(false);
					updateCropButtons(false);
				}
			}
		} else if (msg.what == 911) {
			if (msg.obj instanceof AbsStarMaterialEntity) {
				storeFaceParams((AbsStarMaterialEntity) msg.obj);
			}
		} else if (msg.what == 12227) {
			scheduleFaceScale(msg.arg1 == 1 ? true : false, msg.arg2);
		}
		return false;
	}

	@Override public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.fx_abs_star_close_btn) {
			// The wording depends on the hash. Before the delayed first snapshot, savedDecorHash
			// is null and a computed hash never equals it, so the unsaved-changes text is shown.
			DialogUtil.showConfirmDialog(this, "", (!TextUtils.equals(savedDecorHash, computeDecorHash()) ?
					"尚未保存形象设置，确认要退出吗" : "要退出形象设置吗"), "退出", "返回", new DialogCallbacks.DialogClickListener() {
				@Override public void onOKClick(DialogInterface dialog) {
					if (dialog != null) {
						dialog.dismiss();
					}
					finish();
				}

				@Override public void onCancelClick(DialogInterface dialog) {

				}
			});
		} else if (id == R.id.fx_abs_star_full_screen) {
			enterFullScreen(true);
		} else if (id == R.id.fx_abs_star_crop_btn) {
			captureCrop();
		} else if (id == R.id.fx_abs_star_camera_btn) {
			// The camera preview opens only while its container is hidden, so repeated taps don't
			// add the surface twice.
			if (surfaceParent != null && surfaceParent.getVisibility() == View.GONE) {
				showCameraSurface();
			}
		} else if (id == R.id.fx_abs_star_guide_sure_btn) {
			if (this.guideView != null) {
				this.guideView.setVisibility(View.GONE);
			}
		} else if (id == R.id.fx_abs_star_surface_close_btn) {
			hideCameraSurface();
		} else if (id == R.id.fx_abs_star_switch_camera) {
			if (streamManager != null) {
				streamManager.switchCamera();
			}
		}
	}

	/**
	 * Hides the controls around the avatar. The colour panel is hidden without clearing
	 * colorChangeable, so exitFullScreen can restore it. The notice text appears only when
	 * showTips is true.
	 */
	private void enterFullScreen(boolean showTips) {
		if (chooseView != null) {
			chooseView.hide(true);
		}
		if (closeButton != null) {
			closeButton.setVisibility(View.GONE);
		}
		if (fullScreenButton != null) {
			fullScreenButton.setVisibility(View.GONE);
		}
		if (cameraButton != null) {
			cameraButton.setVisibility(View.GONE);
		}
		if (canBuildImage || AbsStarDataManager.getConfig().canShowClothHairTab()) {
			if (colorPanel != null) {
				colorPanel.setViewVisible(false);
			}
		}
		if (fullNoticeText != null && showTips) {
			fullNoticeText.setVisibility(View.VISIBLE);
		}
		if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
			if (bodyPositionPanel != null) {
				bodyPositionPanel.setViewVisible(false);
			}
		}

		findViewById(R.id.fx_abs_star_full_screen_tv).setVisibility(View.GONE);
		findViewById(R.id.fx_abs_star_camera_btn_tv).setVisibility(View.GONE);

		if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
			if (recoveryPanel != null && isFaceMode) {
				recoveryPanel.setViewVisible(false);
			}
		}

		panelHidden = true;
	}

	/**
	 * Reverses enterFullScreen. The colour panel returns only if its tab allows colours, and the
	 * recovery panel only in face mode.
	 */
	private void exitFullScreen() {
		if (chooseView != null) {
			chooseView.show(true);
		}
		if (closeButton != null) {
			closeButton.setVisibility(View.VISIBLE);
		}
		if (fullScreenButton != null) {
			fullScreenButton.setVisibility(View.VISIBLE);
		}
		if (cameraButton != null) {
			cameraButton.setVisibility(View.VISIBLE);
		}
		if (canBuildImage || AbsStarDataManager.getConfig().canShowClothHairTab()) {
			if (colorPanel != null && colorChangeable) {
				colorPanel.setViewVisible(true);
			}
		}
		if (fullNoticeText != null) {
			fullNoticeText.setVisibility(View.GONE);
		}
		if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
			if (bodyPositionPanel != null) {
				bodyPositionPanel.setViewVisible(true);
			}
		}

		findViewById(R.id.fx_abs_star_full_screen_tv).setVisibility(View.VISIBLE);
		findViewById(R.id.fx_abs_star_camera_btn_tv).setVisibility(View.VISIBLE);

		if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
			if (recoveryPanel != null && isFaceMode) {
				recoveryPanel.setViewVisible(true);
			}
		}

		panelHidden = false;
	}

	/**
	 * Fetches the saved slots and lets the user pick one. If there is nothing to choose from, or
	 * the server returns a message, it saves directly with closeType -1. A network error only
	 * shows a toast and hides the loading dialog.
	 */
	private void loadSavedList() {
		showLoading(true);
		AbsStarMaterialHelper.loadSaveList(new AbsStarMaterialHelper.DataCallback<List<AbsStarSaveListEntity.AbsStarSaveData>>() {
			@Override
			public void onResult(List<AbsStarSaveListEntity.AbsStarSaveData> saveList) {
				if (isPageDestroyed()) {
					return;
				}
				if (saveList != null && saveList.size() > 0) {
					// A first entry flagged isLast is removed before deciding whether there is
					// anything to show.
					if (saveList.get(0).isLast) {
						saveList.remove(0);
					}
					if (saveList.size() > 0) {
						if (saveListPanel != null) {
							saveListPanel.showSaveList(saveList);
						}
						showLoading(false);
						return;
					}
				}
				// Nothing to pick from, save directly
				captureCover(-1, false);
			}

			@Override
			public void onMessage(String msg) {
				captureCover(-1, false);
			}

			@Override
			public void onNetworkError() {
				FxToast.showCenterRes(getActivity(), R.string.network_error_tips);
				showLoading(false);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Captures the rendered avatar, uploads the bitmap, and then calls uploadCover with the
	 * returned URL. A failed upload shows a toast and hides the loading dialog. Results that
	 * arrive after the page is destroyed are ignored.
	 */
	private void captureCover(final int closeType, final boolean goToLive) {
		if (streamManager != null) {
			streamManager.capture(new CaptureCallback2() {
				@Override
				public void onResult(Bitmap bitmap) {
					if (isPageDestroyed()) {
						return;
					}
					FileUploader fileUploader = new FileUploader(getActivity());
					fileUploader.upload("fxmobilecover", bitmap, 60, false, false, new FileUploader.UploadListener() {
						@Override
						public void onUploadSuccess(String key, String url, long time) {
							if (!TextUtils.isEmpty(url) && !isPageDestroyed()) {
								uploadCover(closeType, url, goToLive);
							}
						}

						@Override
						public void onUploadFailure(Integer errorCode, String msg) {
							FxToast.showCenter(getActivity(), "保存失败");
							showLoading(false);
						}
					});
				}
			});
		}
	}

	/**
	 * Saves the current picks with the base model and the extras appended after them. It also
	 * sends the skin colour, the face slider list, the colours and the face parameters. The first
	 * argument is true when saving without going live. On success, the going-live path opens the
	 * studio; otherwise the toast, closing the list and a new hash snapshot mark the avatar as
	 * saved. Both paths post a RefreshEvent.
	 */
	private void uploadCover(int closeType, String url, boolean goToLive) {
		if (chooseView != null) {
			List<AbsStarMaterialEntity> studioList = chooseView.getSelectedMaterials();
			studioList.add(presetMaterial);
			if (extraMaterials != null && extraMaterials.size() > 0) {
				studioList.addAll(extraMaterials);
			}
			StarArliveApi.saveMaterials(!goToLive,
					closeType,
					url,
					studioList,
					skinColor,
					AbsStarMaterialHelper.getFaceCustomList(),
					colorsBySendType,
					faceParamsBySendType,
					new StarArliveApi.StarCallback() {
						@Override
						public void onSuccess() {
							if (goToLive) {
								openStudio();
							} else {
								showLoading(false);
								FxToast.showCenter(getActivity(), "保存成功");
								if (saveListPanel != null) {
									saveListPanel.onHide();
								}
								savedDecorHash = computeDecorHash();
							}
							EventBus2.getDefault().post(new RefreshEvent());
						}

						@Override
						public void onFailure(String msg) {
							showLoading(false);
							FxToast.showCenter(getActivity(), msg);
						}
					});
		}
	}

	/**
	 * After the delay, zooms in or resets the face zoom with fixed arguments. It does nothing if
	 * the screen is finishing by then.
	 */
	private void scheduleFaceScale(final boolean add, int delayMillis) {
		if (streamManager != null && chooseView != null) {
			chooseView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isFinishing()) {
						return;
					}
					if (streamManager != null) {
						if (add) {
							streamManager.setFaceZoom(54, 100);
						} else {
							streamManager.setFaceZoom(0, 0);
						}
					}
				}
			}, delayMillis);
		}
	}

	private void captureCrop() {
		if (streamManager != null) {
			streamManager.capture(this::saveScreenshot);
		}
	}

	/**
	 * Saves the capture asynchronously into the picture directory, with a media scan so it appears
	 * in the gallery.
	 */
	private void saveScreenshot(Bitmap bitmap) {
		ImageSaver saver = new ImageSaver();
		saver.setDirectory(FAStoragePathUtil.getPictureDir()).enableMediaScan().setSuccessTip("已保存截图到相册").build().runAsync().save(this, bitmap, null);
	}

	/**
	 * The surface is removed from any previous parent before it is added, because a View added
	 * while it still has a parent throws IllegalStateException. The media-overlay Z order draws it
	 * above the avatar's surface.
	 */
	private void showCameraSurface() {
		if (streamManager != null && surfaceParent != null) {
			surfaceParent.setVisibility(View.VISIBLE);
			GLSurfaceView surface = streamManager.getCameraSurface(true);
			if (surface.getParent() instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) surface.getParent();
				parent.removeView(surface);
			}
			cameraContainer.addView(surface);
			surface.setZOrderMediaOverlay(true);
		}
	}

	private void hideCameraSurface() {
		if (streamManager != null && surfaceParent != null) {
			GLSurfaceView surface = streamManager.getCameraSurface(false);
			if (surface.getParent() instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) surface.getParent();
				parent.removeView(surface);
			}
			surfaceParent.setVisibility(View.GONE);
		}
	}

	/**
	 * A completed download makes the renderer reload its resources. Events that are not yet
	 * complete are ignored.
	 */
	public void onEventMainThread(DownloadEvent event) {
		if (event == null) {
			return;
		}
		if (event.completed) {
			if (streamManager != null) {
				streamManager.refreshResources();
			}
		}
	}

	/**
	 * Receives the MaterialUpdateEvent posted by the download listeners above and redraws that
	 * item in the choose view.
	 */
	public void onEventMainThread(MaterialUpdateEvent event) {
		if (event != null && event.material != null) {
			if (chooseView != null) {
				chooseView.refreshMaterial(event.material);
			}
		}
	}

	/**
	 * Hair (416) on the new 3D path gets a base and shadow colour pair; other paths get one
	 * colour. Eyebrows and eyelashes follow the hair colour, and 406, 416 and 426 are stored
	 * together. Skin (412) uses setSkinColor. Any other send type is recoloured through its
	 * material type.
	 */
	@Override
	public void onColorSelected(String color, int sendType) {
		if (sendType == 416) {
			if (streamManager != null) {
				if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
					String[] hairColors = {color, AbsStarMaterialHelper.getHairShadowColor(color)};
					streamManager.setMaterialColors(MaterialType.HAIRSTYLE, hairColors);
				} else {
					streamManager.setMaterialColor(MaterialType.HAIRSTYLE, color);
				}
				streamManager.setMaterialColor(MaterialType.EYEBROW, color);
				streamManager.setMaterialColor(MaterialType.EYELASH, color);
			}
			colorsBySendType.put(416, color);
			colorsBySendType.put(406, color);
			colorsBySendType.put(426, color);
		} else if (sendType == 412) {
			if (streamManager != null) {
				streamManager.setSkinColor(color);
			}
			colorsBySendType.put(sendType, color);
		} else {
			if (streamManager != null) {
				streamManager.setMaterialColor(AbsStarMaterialHelper.getMaterialType(sendType), color);
			}
			colorsBySendType.put(sendType, color);
		}
	}

	/**
	 * The editor has no stream pusher, so both pusher getters return null.
	 */
	public IFAStreamPusherManager getPusherManager() {
		return null;
	}

	public IFAStreamPusherManager getPusherManagerFor(int target) {
		return null;
	}

	@Override
	protected void onActivityResume() {
		super.onActivityResume();

		Logger.debug(TAG, "ywj onResumeCompat 1");
		if (streamManager != null) {
			streamManager.onResume();
		}
		Logger.debug(TAG, "ywj onResumeCompat 2");
		if (coverPanel != null) {
			coverPanel.onResume();
		}
		Logger.debug(TAG, "ywj onResumeCompat 3");
	}

	@Override
	protected void onActivityPaused() {
		super.onActivityPaused();
		Logger.debug(TAG, "ywj onPauseCompat 1");
		if (streamManager != null) {
			streamManager.onPause();
		}
		Logger.debug(TAG, "ywj onPauseCompat 2");
		if (coverPanel != null) {
			coverPanel.onPause();
		}
		Logger.debug(TAG, "ywj onPauseCompat 3");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug(TAG, "ywj onDestroy 1");
		if (streamManager != null) {
			// After openStudio the controller is only detached. In every other case it is released
			// together with the AvatarHelper instance.
			if (savedAndExit) {
				streamManager.detach(false);
			} else {
				streamManager.release();
				AvatarHelper.getInstance().destroy();
			}
		}
		if (colorPanel != null) {
			colorPanel.release();
		}
		if (saveListPanel != null) {
			saveListPanel.onDestroy();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (coverPanel != null) {
			coverPanel.release();
		}
		if (customPanel != null) {
			customPanel.release();
		}
		if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
			if (bodyPositionPanel != null) {
				bodyPositionPanel.release();
			}

			if (recoveryPanel != null) {
				recoveryPanel.release();
			}
		}
		// Clears the static material list so it does not keep the materials once the page is gone.
		sharedMaterials = null;
		Logger.debug(TAG, "ywj onDestroy 2");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 32 returns a picked image, which is passed to the cover screen. The preview is
		// left first unless the screen was opened to go live. Request 64 returns from the cover
		// screen: success with a URI sets the cover and goes to the studio, and result code 16
		// reopens the preview.
		if (requestCode == 32) {
			if (resultCode == RESULT_OK) {
				if (!keyGoToLive) {
					setCoverState(false);
				}
				startCoverUpload(data);
			}
		} else if (requestCode == 64) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						coverPath = uri.getPath();
						goToLive = true;
						proceedToStudio();
					}
				}
			} else if (resultCode == 16) {
				setCoverState(true);
			}
		}
	}

	/**
	 * Preview shows the cover panel in state 1 full screen without the crop button. Leaving hides
	 * the panel and restores the controls. Nothing happens without a cover panel.
	 */
	private void setCoverState(boolean preview) {
		if (coverPanel != null) {
			if (preview) {
				coverPanel.showState(1);
				enterFullScreen(false);
				updateCropButtons(false);
			} else {
				coverPanel.hide();
				exitFullScreen();
				updateCropButtons(true);
			}
		}
	}

	private void updateCropButtons(boolean show) {
		if (cropButton != null) {
			cropButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		if (cropButtonText != null) {
			cropButtonText.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	private void startCoverUpload(Intent data) {
		if (data != null) {
			if (isFinishing()) {
				return;
			}
			// Copying the result intent keeps the picked image data and extras while sending it to
			// UploadStarCoverActivity.
			Intent coverIntent = new Intent(data);
			coverIntent.putExtra("cover_from_type", 1);
			coverIntent.putExtra("open_live_is_absstar_live", true);
			coverIntent.setClass(getActivity(), UploadStarCoverActivity.class);
			getActivity().startActivityForResult(coverIntent, 64);
		}
	}

	@Override
	public void onUploadSuccess(String key, String url, long time) {
		// The uploaded URL becomes the cover, and the flow continues to the studio as if a cover
		// had been picked.
		coverPath = url;
		goToLive = true;
		proceedToStudio();
	}

	@Override
	public void onUploadFailure(Integer errorCode, String msg) {
		FxToast.showCenter(this, "上传封面失败，请检查网络后重试");
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Back is offered to the cover panel first, then to the custom face panel. The key goes to
		// the base class only if neither consumes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (coverPanel != null && coverPanel.handleBack()) {
				return true;
			}
			if (customPanel != null && customPanel.handleBack()) {
				return true;
			}
		}
		return super.handleKeyDown(keyCode, event);
	}

	/**
	 * None of the live-room objects exist on this screen; all of these getters return null, and
	 * resetStream does nothing.
	 */
	@Override
	public StreamAgent getStreamAgent() {
		return null;
	}

	public MediaController getLiveMediaController() {
		return null;
	}

	public void resetStream() {

	}

	public LiveRoomDataSource getLiveRoomDataSource() {
		return null;
	}

	public String getSourceKey() {
		return null;
	}

	public LiveRoomView getLiveRoomView() {
		return null;
	}

	public LiveRoomAnimationSource getLiveRoomAnimationSource() {
		return null;
	}

	public ViewerBottomDelegate getViewerBottomDelegate() {
		return null;
	}

	public Object getPusherObject() {
		return getPusherManager();
	}

	public Object getPusherObjectFor(int target) {
		return getPusherManagerFor(target);
	}

	/**
	 * Stores the entity's own list object, so later edits to that list show up in this map and in
	 * the decor hash.
	 */
	public void storeFaceParams(AbsStarMaterialEntity materialEntity) {
		if (materialEntity != null && materialEntity.faceParamList != null) {
			faceParamsBySendType.put(materialEntity.materialSendType, materialEntity.faceParamList);
		}
	}

	/**
	 * Removes the item's own parameter list and resets every stored value for its send type to the
	 * default, also on the panel. The map entry stays, now holding default values.
	 */
	public void clearFaceParams(AbsStarMaterialEntity selectItem) {
		Logger.debugFormat(TAG, "clearFaceParams, selectItem = %s", new Object[]{selectItem});
		if (selectItem != null) {
			selectItem.faceParamList = null;
			List<AbsStarFaceCustomEntity> faceParamList = faceParamsBySendType.get(selectItem.materialSendType);
			if (faceParamList != null && !faceParamList.isEmpty()) {
				for (AbsStarFaceCustomEntity originParam : faceParamList) {
					if (originParam != null) {
						originParam.paramValue = String.valueOf(AbsStarFaceCustomEntity.DEFAULT_VALUE);
						if (customPanel != null) {
							customPanel.updateParam(originParam.secondFaceId, originParam.paramValue);
						}
					}
				}
			}
		}
	}

	/**
	 * Hashes the JSON of the selected materials and of the face parameter map, joined by a
	 * newline. Returns null when there is no choose view.
	 */
	private String computeDecorHash() {
		String result = null;
		if (chooseView != null) {
			String json = GsonUtil.toJson(chooseView.getSelectedMaterials()) + "\n" + GsonUtil.toJson(faceParamsBySendType);
			result = HashUtils.md5(json);
			Logger.debugFormat(TAG, "hasDecorateChanged, ms5 -> %s", new Object[]{result});
		}
		return result;
	}

	@Override
	public void onBodyPositionChanged(int position) {
		if (streamManager != null) {
			// Position 1 focuses body part 0; any other position focuses part 11.
			streamManager.focusBodyPart(position == 1 ? 0 : 11);
		}
	}

	@Override
	public void onRecover() {
		if (chooseView != null) {
			chooseView.setCustomTabChecked(true);
		}
	}

	/**
	 * Seeds nine sliders keyed by secondFaceId, grouped under 700, 800, 900 and 1000, each with
	 * the value "50". Once pushed to the renderer, "50" becomes 0.5.
	 */
	private void initDefaultFaceParams() {
		if (faceCustomValues != null) {
			faceCustomValues.clear();
		}
		faceCustomValues.put(701, new AbsStarFaceCustomEntity(700, 701, String.valueOf(50)));
		faceCustomValues.put(801, new AbsStarFaceCustomEntity(800, 801, String.valueOf(50)));
		faceCustomValues.put(802, new AbsStarFaceCustomEntity(800, 802, String.valueOf(50)));
		faceCustomValues.put(901, new AbsStarFaceCustomEntity(900, 901, String.valueOf(50)));
		faceCustomValues.put(902, new AbsStarFaceCustomEntity(900, 902, String.valueOf(50)));
		faceCustomValues.put(1001, new AbsStarFaceCustomEntity(1000, 1001, String.valueOf(50)));
		faceCustomValues.put(1002, new AbsStarFaceCustomEntity(1000, 1002, String.valueOf(50)));
		faceCustomValues.put(1003, new AbsStarFaceCustomEntity(1000, 1003, String.valueOf(50)));
		faceCustomValues.put(1004, new AbsStarFaceCustomEntity(1000, 1004, String.valueOf(50)));
	}
}
