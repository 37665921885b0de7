/*
 * Coordinates the optional live-tag feature for a streamer's room. It requests tag data through
 * OptionalTagProtocol, and it lazily creates a LiveCoverTagDelegate panel for picking tags and a
 * TagNoticeView for the on-screen tip. Once the panel exists, it forwards intents, activity
 * results and bitmaps to it. The selected tag lives in MobileLiveStaticCache, and the static
 * helpers scan that list to find, describe or clear the selection. Socket commands 302104 and
 * 301417 open a rule dialog or refresh the tip. startAiRecognize starts a DetectionManager
 * detector whose results come back through onDetectionResult to refresh the tip.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.detection.DetectionCallback;
import com.zaltatro.fanxing.allinone.base.detection.DetectionManager;
import com.zaltatro.fanxing.allinone.base.detection.DetectionResult;
import com.zaltatro.fanxing.allinone.base.ai.detect.core.DetectionConfig;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper.Face240PointsSwtich;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FileStorage;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.modul.mobilelive.protocol.OptionalTagProtocol;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class StarOptionalTagController extends LiveRoomDelegate implements SocketMessageListener2, DetectionCallback {
    private static final String TAG = StarOptionalTagController.class.getSimpleName();
    /**
     * Absolute storage directory path ending in a file separator, handed to DetectionManager;
     * recomputed on every startAiRecognize call.
     */
    private String aiRecognizeDir;
    /**
     * Stays false until the request in onMobileLiveSuccess succeeds; while it is false,
     * handleTagChanged ignores tag-change messages.
     */
    private boolean optionalTagReady;
    /**
     * Created on first use by showTags or updateTagPanel and registered as a child delegate only
     * then; every forwarding method does nothing while it is null.
     */
    private LiveCoverTagDelegate tagPanel;
    /**
     * Created lazily by refreshOptionalTag on its first call.
     */
    private TagNoticeView noticeView;
    /**
     * One dialog instance is reused for every rule message and is dismissed in onStop.
     */
    private TagRuleDialog rulePopup;

    public StarOptionalTagController(Activity activity, BaseContextHolder baseContextHolder, ViewerDialogParams viewerDialogParams) {
        super(activity, baseContextHolder, viewerDialogParams);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open rule dialog when the host stops.
        if (this.rulePopup != null) {
            this.rulePopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addListener done in startAiRecognize so detection results stop reaching this
        // controller.
        DetectionManager.getInstance().removeListener(this);
    }

    /** The recognition's result: the notice tells whether the tag is recognized. */
    @Override
    public void onDetectionResult(int moduleId, DetectionResult result) {
        // Null results, unsuccessful results and results arriving after destroy are dropped;
        // moduleStatus 1 shows the tip in its recognized form, and any other status shows the
        // not-recognized form.
        if (result != null && result.success && !isDestroyed()) {
            refreshOptionalTag(result.moduleStatus == 1);
        }
    }

    @Override
    public void registerSocketListener(long roomId) {
        SocketManager.register(roomId, this, new int[]{});
    }

    @Override
    public void clearState() {
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    /**
     * Requests tag data, then on success opens the tag panel with the given list. Message 12222
     * with argument 1 is sent only when forceShow is true or scene is 2. On failure, a toast shows
     * the server message, or the fixed fallback text when that message is null or empty. Both
     * callbacks return early if the controller was destroyed while the request was pending.
     */
    public void loadOptionalTags(final boolean forceShow, final int scene, final List<StarOptionalTagEntity> tagList) {
        OptionalTagProtocol.request(new OptionalTagProtocol.OptionalTagCallback() {
            @Override
            public void onSuccess() {
                if (StarOptionalTagController.this.isDestroyed()) {
                    return;
                }
                StarOptionalTagController.this.showTags(forceShow, tagList);
                if (forceShow || scene == 2) {
                    StarOptionalTagController.this.sendDelegateMessage(MessageFactory.obtainMessage(12222, 1));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (StarOptionalTagController.this.isDestroyed()) {
                    return;
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "直播标签已暂停使用，请重新开播";
                }
                FxToast.show(StarOptionalTagController.this.getContext(), errorMsg, 1);
            }
        });
    }

    /**
     * The panel is built and added as a child delegate only on the first call, so later calls
     * reuse the same instance.
     */
    private void showTags(boolean forceShow, List<StarOptionalTagEntity> tagList) {
        if (this.tagPanel == null) {
            this.tagPanel = new LiveCoverTagDelegate(getHostActivity(), this.viewerParams);
            this.tagPanel.setParentDelegate(this);
            addChildDelegate(this.tagPanel);
        }
        this.tagPanel.showTagDialog(forceShow, tagList);
    }

    /**
     * Looks up the stub anchor first and falls back to the plain view id when it is not found;
     * TagNoticeView accepts either, because it inflates its root only if it is a ViewStub.
     */
    private void initNoticeView() {
        this.noticeView = new TagNoticeView(getHostActivity(), this.viewerParams);
        this.noticeView.attachParent(this);
        View anchorView = this.rootView.findViewById(R.id.fx_liveroom_dance_lable_notice_stub);
        if (anchorView == null) {
            anchorView = this.rootView.findViewById(R.id.fx_liveroom_dance_lable_notice_view);
        }
        this.noticeView.attachView(anchorView);
        addChildDelegate(this.noticeView);
    }

    /**
     * Runs only when a tag is currently selected. A successful request marks the controller ready
     * for tag-change messages and shows the tip in its not-recognized form. Failures are ignored,
     * which leaves optionalTagReady false.
     */
    public void onMobileLiveSuccess() {
        Logger.debug(TAG, "onMobileLiveSuccess");
        if (getSelectedTag() != null) {
            OptionalTagProtocol.request(new OptionalTagProtocol.OptionalTagCallback() {
                @Override
                public void onSuccess() {
                    if (StarOptionalTagController.this.isDestroyed()) {
                        return;
                    }
                    StarOptionalTagController.this.optionalTagReady = true;
                    StarOptionalTagController.this.refreshOptionalTag(false);
                }

                @Override
                public void onFail(String errorMsg) {
                }
            });
        }
    }

    @Override
    public void onReceiveMessage(SocketMessage socketMessage) {
        if (socketMessage == null || isDestroyed()) {
            return;
        }
        Logger.debugFormat(TAG, "socket msg = %s", new Object[]{socketMessage.content});
        // 302104 carries rule dialog content and 301417 a tag change; every other command is only
        // logged.
        if (socketMessage.cmd == 302104) {
            showRuleDialog(socketMessage.content);
        } else if (socketMessage.cmd == 301417) {
            handleTagChanged(socketMessage.content);
        }
    }

    /**
     * Refreshes the tip as recognized only when content.tagId equals the current tag id in the
     * cache; a missing tagId reads as 0 through optInt. Nothing happens before onMobileLiveSuccess
     * has succeeded, when the notice feature is off, or for empty text; malformed JSON is printed
     * and dropped.
     */
    private void handleTagChanged(String json) {
        if (this.optionalTagReady && AppConstants.isTagNoticeEnabled()) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                JSONObject content = new JSONObject(json).optJSONObject("content");
                if (content != null) {
                    if (MobileLiveStaticCache.getCurrentTagId() == content.optInt("tagId")) {
                        refreshOptionalTag(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the notice view on first use; the view itself looks up the selected tag and hides the
     * tip when there is none.
     */
    public void refreshOptionalTag(boolean recognized) {
        Logger.debug(TAG, "updateOptionalTag");
        if (this.noticeView == null) {
            initNoticeView();
        }
        this.noticeView.refresh(recognized);
    }

    /**
     * Reads the title, the message under the key "context", and tagCode; optString and optInt give
     * empty text and 0 for missing keys. A missing content object or unparsable JSON shows
     * nothing, and the exception is swallowed.
     */
    private void showRuleDialog(String json) {
        try {
            JSONObject contentJson = new JSONObject(json).optJSONObject("content");
            if (contentJson != null) {
                String title = contentJson.optString("title");
                String message = contentJson.optString("context");
                int tagCode = contentJson.optInt("tagCode");
                if (this.rulePopup == null) {
                    this.rulePopup = new TagRuleDialog(getContext());
                }
                this.rulePopup.show(title, message, tagCode);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the selection in place in the shared cached list and reports whether anything had
     * been selected.
     */
    public static boolean clearSelectionInCache() {
        return resetSelectedTags(MobileLiveStaticCache.getOptionalTagList());
    }

    /**
     * Clears the selected flag on every tag and child tag; returns whether any tag was selected.
     */
    public static boolean resetSelectedTags(List<StarOptionalTagEntity> list) {
        boolean changed = false;
        if (list != null && list.size() > 0) {
            changed = false;
            for (StarOptionalTagEntity tag : list) {
                if (tag == null) {
                    continue;
                }
                // For a tag with children, only the children's flags are cleared and the parent's
                // own type is left as is. Example: a parent of type 1 with children of types 0 and
                // 1 ends as parent 1 with children 0 and 0, and the method returns true.
                if (hasChildren(tag)) {
                    for (int i = 0; i < tag.childrenList.size(); i++) {
                        StarOptionalTagEntity child = tag.childrenList.get(i);
                        if (child != null && child.type == 1) {
                            child.type = 0;
                            changed = true;
                        }
                    }
                    continue;
                }
                if (tag.type == 1) {
                    tag.type = 0;
                    changed = true;
                }
            }
        }
        // A null or empty list returns false without any change.
        return changed;
    }

    /**
     * Like isAnyTagSelected, this goes through getSelectedTag and so also writes the found tag
     * back into the cache.
     */
    public static boolean hasSelectedTag() {
        return getSelectedTag() != null;
    }

    /**
     * getSelectedTag returns the child entity itself for a nested selection, so the text is built
     * from that entity rather than from its parent.
     */
    public static String getSelectedTagText() {
        return buildTagText(getSelectedTag());
    }

    /**
     * Gives the tag name for a selected leaf. For a parent, it gives "parent-child" for the first
     * selected child, so tag "A" with selected child "B" yields "A-B". It gives an empty string
     * for null, an unselected leaf, or a parent with no selected child.
     */
    private static String buildTagText(StarOptionalTagEntity tag) {
        if (tag == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (tag.childrenList == null || tag.childrenList.size() == 0) {
            if (tag.type == 1) {
                sb.append(tag.tagName);
            }
        } else {
            for (int i = 0; i < tag.childrenList.size(); i++) {
                StarOptionalTagEntity child = tag.childrenList.get(i);
                if (child != null && child.type == 1) {
                    sb.append(tag.tagName);
                    sb.append("-");
                    sb.append(child.tagName);
                    return sb.toString();
                }
            }
        }
        return sb.toString();
    }

    /**
     * True only for a non-null tag with a non-empty child list.
     */
    private static boolean hasChildren(StarOptionalTagEntity tag) {
        return (tag == null || tag.childrenList == null || tag.childrenList.size() <= 0) ? false : true;
    }

    public static int getVirtualAvatarCode() {
        return AppConstants.getVirtualAvatarCode();
    }

    /**
     * Scans the cached list in order and returns the first entry with type 1. A tag with children
     * is judged only by its children, and its own type is ignored. The found entry is stored back
     * through setSelectedTag, so every call updates the cache. A null list, an empty list or no
     * selection returns null and leaves the cache alone.
     */
    public static StarOptionalTagEntity getSelectedTag() {
        List<StarOptionalTagEntity> tags = MobileLiveStaticCache.getOptionalTagList();
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        for (StarOptionalTagEntity tag : tags) {
            if (tag != null && tag.childrenList != null && !tag.childrenList.isEmpty()) {
                for (StarOptionalTagEntity child : tag.childrenList) {
                    if (child != null && child.type == 1) {
                        MobileLiveStaticCache.setSelectedTag(child);
                        return child;
                    }
                }
                continue;
            } else if (tag != null && tag.type == 1) {
                MobileLiveStaticCache.setSelectedTag(tag);
                return tag;
            }
        }
        return null;
    }

    public static boolean isAnyTagSelected() {
        return getSelectedTag() != null;
    }

    /**
     * Always stops any running detection and registers this controller as a listener, then starts
     * at most one detector chosen by the cached detect type. Types 1, 2, 3, 4 and 36 each need the
     * storage directory to exist and a tag to be selected. Types 2, 3, 4 and 36 also need their
     * own config switch, and types 1 and 2 need the device level check. Any other type, or AI
     * detection being disabled, starts nothing. A statistics event then reports "1" or "0" for
     * whether a detector started, along with the detect type.
     */
    public void startAiRecognize() {
        String tagIdText;
        String resultText;
        this.aiRecognizeDir = FileStorage.getStorageDir(FanxingAppFacade.getAppContext(), "tag_ai_recognize_dir").getAbsolutePath() + File.separator;
        StarOptionalTagEntity selectedTag = getSelectedTag();
        if (selectedTag != null) {
            tagIdText = String.valueOf(selectedTag.tagId);
        } else {
            // Every branch below also requires a selected tag, so this value is never passed on.
            tagIdText = "";
        }
        DetectionManager.getInstance().stopDetect();
        // Registered even when no detector ends up starting; onDestroy removes it.
        DetectionManager.getInstance().addListener(this);
        boolean started = false;
        if (MobileLiveStaticCache.isAiDetectEnabled()) {
            int detectType = MobileLiveStaticCache.getAiDetectType();
            if (detectType != 1) {
                if (detectType != 2) {
                    if (detectType != 3) {
                        if (detectType != 4) {
                            if (detectType == 36 && new File(this.aiRecognizeDir).exists() && selectedTag != null
                                    && FxConfig.isGuofengDetectEnabled()) {
                                Logger.info("ai_detect_test", "开启国风识别");
                                // The selected tag's id is placed in DetectionConfig before the
                                // detector starts, and each started branch does the same.
                                DetectionConfig.getInstance().put("tagId", tagIdText);
                                DetectionManager.getInstance().startDetect(FanxingAppFacade.getAppContext(), 36, this.aiRecognizeDir);
                                started = true;
                            }
                        } else if (new File(this.aiRecognizeDir).exists() && selectedTag != null
                                && FxConfig.isOutdoorDetectEnabled()) {
                            Logger.info("ai_detect_test", "开启户外AI识别");
                            DetectionConfig.getInstance().put("tagId", tagIdText);
                            DetectionManager.getInstance().startDetect(FanxingAppFacade.getAppContext(), 4, this.aiRecognizeDir);
                            started = true;
                        }
                    } else if (new File(this.aiRecognizeDir).exists() && selectedTag != null
                            && FxConfig.isTypeThreeDetectEnabled()) {
                        Logger.info("ai_detect_test", "");
                        DetectionConfig.getInstance().put("tagId", tagIdText);
                        DetectionManager.getInstance().startDetect(FanxingAppFacade.getAppContext(), 3, this.aiRecognizeDir);
                        started = true;
                    }
                } else if (new File(this.aiRecognizeDir).exists() && selectedTag != null && FxConfig.isInstrumentDetectEnabled()
                        && Face240PointsSwtich.deviceLevelJudge(FxConfig.getInstrumentDetectDeviceLevel())) {
                    Logger.info("ai_detect_test", "开启乐器识别");
                    DetectionConfig.getInstance().put("tagId", tagIdText);
                    DetectionManager.getInstance().startDetect(FanxingAppFacade.getAppContext(), 2, this.aiRecognizeDir);
                    started = true;
                }
            } else if (new File(this.aiRecognizeDir).exists() && selectedTag != null
                    && Face240PointsSwtich.deviceLevelJudge(FxConfig.getDanceDetectDeviceLevel())) {
                Logger.info("ai_detect_test", "开启舞蹈AI识别");
                DetectionConfig.getInstance().put("tagId", tagIdText);
                DetectionManager.getInstance().startDetect(FanxingAppFacade.getAppContext(), 1, this.aiRecognizeDir);
                started = true;
            }
        } else {
            DetectionManager.getInstance().stopDetect();
        }
        if (started) {
            resultText = "1";
        } else {
            resultText = "0";
        }
        StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_tag_ai_detect_start_result.getKey(), resultText, String.valueOf(MobileLiveStaticCache.getAiDetectType()));
    }

    /**
     * Makes sure the panel exists, then asks it to check AI recognition for the current virtual
     * avatar code, passed as text.
     */
    public void updateTagPanel() {
        int virtualAvatarCode = getVirtualAvatarCode();
        if (this.tagPanel == null) {
            this.tagPanel = new LiveCoverTagDelegate(getHostActivity(), this.viewerParams);
            this.tagPanel.setParentDelegate(this);
            addChildDelegate(this.tagPanel);
        }
        this.tagPanel.checkAiRecognize(String.valueOf(virtualAvatarCode));
    }

    /**
     * Forwarded only once the panel exists; intents that arrive earlier are dropped.
     */
    public void handleIntent(Intent intent) {
        LiveCoverTagDelegate panel = this.tagPanel;
        if (panel != null) {
            panel.onCoverPicked(intent);
        }
    }

    /**
     * Dropped while the panel has not been created yet.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        LiveCoverTagDelegate panel = this.tagPanel;
        if (panel != null) {
            panel.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Ignored while the cover is locked in the cache or before the panel exists.
     */
    public void onBitmapPicked(Bitmap bitmap) {
        if (MobileLiveStaticCache.isCoverLocked()) {
            return;
        }
        LiveCoverTagDelegate panel = this.tagPanel;
        if (panel != null) {
            panel.setCoverBitmap(bitmap);
        }
    }

    /**
     * False for game, audio or virtual live, and true otherwise.
     */
    public static boolean canShowOptionalTag() {
        return !MobileLiveStaticCache.isGameLive() && !MobileLiveStaticCache.isAudioLive() && !MobileLiveStaticCache.isVirtualLive();
    }

    public void setPanelMode(int mode) {
        LiveCoverTagDelegate panel = this.tagPanel;
        if (panel != null) {
            panel.setMode(mode);
        }
    }

    public void resetPanel() {
        LiveCoverTagDelegate panel = this.tagPanel;
        if (panel != null) {
            panel.onReset();
        }
    }

    /**
     * Restarts only a recognition that the panel reports as running.
     */
    public void restartAiRecognize() {
        LiveCoverTagDelegate panel = this.tagPanel;
        if (panel != null && panel.isRecognizing()) {
            this.tagPanel.restartRecognize();
        }
    }
}
