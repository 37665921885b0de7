/*
 * Runs the edit page over session 0 of SessionManager. onCreate copies the session's beat
 * materials into the page's queue, numbers each item with its queue index, and wires the clip and
 * canvas panels to the inner EditData, which answers their reads from the page's fields. The clip
 * panel reports back through this activity: a selection moves the index that EditData treats as
 * the current item, and confirmed cuts are written into both the queue and the session's list. The
 * canvas presenter only records which canvas index is in use, and the next button hands the
 * session to RecordManager and opens the publish page.
 */
package com.zaltatro.shortvideoapp.module.videoedit.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.zaltatro.common.route.module.shortvideo.SvNavigator;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.controller.RecordManager;
import com.zaltatro.shortvideo.entity.SVFilterDataEntity;
import com.zaltatro.shortvideoapp.module.videoedit.contract.canvas.CanvasPresenter;
import com.zaltatro.shortvideoapp.module.videoedit.contract.clip.ClipPanelCallback;
import com.zaltatro.shortvideoapp.module.videoedit.datasource.VideoEditDataSource;
import com.zaltatro.shortvideoapp.module.videoedit.entity.RecommentCanvas;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The short video's edit page (route "VideoEditActivity") over the record session that
 * SessionManager holds: its edit queue is the session's beat materials. The clip panel
 * (ClipPanel) cuts the items, the canvas panel (CanvasEditPanel) picks the background that goes
 * into the session; "next" hands the session to the publish page (route "SvPreUploadFragment").
 * The selection page opened from here runs in play model 2. There is no preview player: the media
 * SDK's editor can't be had. The filter panel is not joined: its filter list is not in the tree.
 */
public class VideoEditActivity extends BaseUIActivity implements ClipPanelCallback {
    /**
     * With no session, the page finishes before any panel is built.
     */
    private RecordSession session;
    private final List<VideoEditPlayParam> params = new ArrayList<>();
    /**
     * Index into params of the item being edited; it starts at 0, so the first item is current
     * until the clip panel selects another.
     */
    private int selected;
    private SVFilterDataEntity filter;
    private ClipPanel clipPanel;
    private CanvasEditPanel canvasPanel;
    /** The user's picture, the blurred frame, then the server's recommended pictures. */
    private final List<VideoCanvasEntity> canvases = new ArrayList<>();
    /**
     * -1 means no canvas chosen, as getSelectedCanvasIndex reports it.
     */
    private int canvasIndex = -1;
    private final EditData editData = new EditData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_video_edit_activity);
        enableTitleBar(true);
        setTitle("编辑");
        session = SessionManager.getInstance().getSession(0);
        if (session == null) {
            // Opened with no recording to edit.
            finish();
            return;
        }
        if (session.getBeatEntity() != null && session.getBeatEntity().mEditPlayParamList != null) {
            params.addAll(session.getBeatEntity().mEditPlayParamList);
        }
        for (int i = 0; i < params.size(); i++) {
            // Each item learns its position, so onParamSelected can turn a selected item back into
            // an index into params.
            params.get(i).itemIndex = i;
        }
        View root = findViewById(android.R.id.content);
        clipPanel = new ClipPanel(this);
        clipPanel.setDataSource(editData);
        clipPanel.setCallback(this);
        clipPanel.onViewCreated(root);
        // The two fixed canvases go in first, at indexes 0 and 1; setRecommendCanvases keeps these
        // two and replaces everything after them.
        canvases.add(new VideoCanvasEntity(VideoCanvasEntity.ITEM_TYPE_LOCAL_IMAGE, 1, 0, "", 0, "local"));
        canvases.add(new VideoCanvasEntity(VideoCanvasEntity.ITEM_TYPE_GAUSS, 2, 0, null, 10, "gauss"));
        canvasPanel = new CanvasEditPanel(this);
        canvasPanel.setEditor(editData);
        canvasPanel.setPresenter(new CanvasPresenter() {
            @Override
            public void applyCanvas(VideoCanvasEntity canvas) {
                // indexOf gives -1 when the canvas is not in the list, which reads as no canvas
                // chosen.
                canvasIndex = canvases.indexOf(canvas);
            }

            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {
            }
        });
        canvasPanel.bindViews(root);
        canvasPanel.fetchRecommendCanvases();
        findViewById(R.id.sv_edit_canvas_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoEditPlayParam param = editData.getPlayParam();
                // getPlayParam is null when the queue is empty or the selection is out of range,
                // so the panel is not opened then.
                if (param != null) {
                    canvasPanel.showPanel(param);
                }
            }
        });
        findViewById(R.id.sv_edit_clip_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoEditPlayParam param = editData.getPlayParam();
                if (param != null) {
                    clipPanel.showPanel(param);
                }
            }
        });
        findViewById(R.id.sv_edit_next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the session with the cuts that onEditsConfirmed already wrote into
                // it; this page itself stays open.
                RecordManager.getInstance().setSession(session);
                SvNavigator navigator = SvNavigator.getInstance();
                startActivity(navigator.createFragmentIntent(VideoEditActivity.this,
                        navigator.findPage("SvPreUploadFragment"), "发布", null));
            }
        });
    }

    @Override
    public void onDestroy() {
        // clipPanel is null when onCreate returned early for a missing session.
        if (clipPanel != null) {
            clipPanel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int getPositionWidth() {
        // 0 asks the clip panel for its default label width.
        return 0;
    }

    @Override
    public void onParamSelected(VideoEditPlayParam playParam) {
        // Relies on the itemIndex numbered in onCreate; this becomes the index EditData reads as
        // the current item.
        selected = playParam.itemIndex;
    }

    @Override
    public void onTimeRangeChanged(int itemIndex, long startTime, long endTime) {
    }

    /** The confirmed cuts replace the items of the queue, in the session's beat materials too. */
    @Override
    public void onEditsConfirmed(SparseArray<VideoEditPlayParam> editedParams, int index, int editMode) {
        // For example, keys {1, 3} with a queue of 4 items replace items 1 and 3 in both lists,
        // while a key of 4 or -1 is skipped.
        for (int i = 0; i < editedParams.size(); i++) {
            // The queue keeps what copy() returns, not the object the panel handed in.
            VideoEditPlayParam edited = editedParams.valueAt(i).copy();
            int itemIndex = editedParams.keyAt(i);
            if (itemIndex >= 0 && itemIndex < params.size()) {
                params.set(itemIndex, edited);
                // A valid index means params is non-empty, and params only takes items from this
                // beat entity's list, so the entity exists here; both lists end up holding the
                // same object at each index.
                session.getBeatEntity().mEditPlayParamList.set(itemIndex, edited);
            }
        }
    }

    @Override
    public void onEditCancelled(VideoEditPlayParam playParam) {
    }

    /** The edit queue and the page's choices as the panels read them. */
    private class EditData implements VideoEditDataSource {
        @Override
        public VideoEditPlayParam getPlayParam() {
            // Null when the queue is empty, since selected is then out of range.
            return getParamAt(selected);
        }

        @Override
        public List<VideoEditPlayParam> getParams() {
            return params;
        }

        @Override
        public VideoEditPlayParam getParamAt(int index) {
            return index >= 0 && index < params.size() ? params.get(index) : null;
        }

        @Override
        public int getStartIndex() {
            return selected;
        }

        @Override
        public int getVideoCount() {
            // Counts only the non-image items: a queue of two videos and three pictures gives 2.
            int count = 0;
            for (VideoEditPlayParam param : params) {
                if (!param.isImageType) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public int getThresholdCount() {
            return 2;
        }

        @Override
        public int getEditMode() {
            // A beat session gives 3 when it is a template and 2 otherwise; any other session
            // gives 1, the plain editor.
            if (session.isBeatMode()) {
                return session.isBeatTemplate() ? 3 : 2;
            }
            return 1;
        }

        @Override
        public int getUiStyle() {
            return 0;
        }

        @Override
        public boolean isDuangAvailable() {
            return false;
        }

        @Override
        public boolean isDuangApplied() {
            return false;
        }

        @Override
        public int getFilterIndex() {
            return 0;
        }

        @Override
        public void setFilter(SVFilterDataEntity filter) {
            VideoEditActivity.this.filter = filter;
        }

        @Override
        public RecordSession getEditInfo() {
            return session;
        }

        @Override
        public int getSourceType() {
            return session.videoEditSource;
        }

        @Override
        public List<VideoCanvasEntity> getCanvasList() {
            return canvases;
        }

        @Override
        public int getSelectedCanvasIndex() {
            return canvasIndex;
        }

        /** The recommended pictures follow the two fixed canvases, in the server's order. */
        @Override
        public void setRecommendCanvases(List<RecommentCanvas> recommended) {
            // Trims back to the two fixed canvases first, so repeated calls replace the
            // recommendations rather than add to them; three recommendations give a list of five.
            while (canvases.size() > 2) {
                canvases.remove(canvases.size() - 1);
            }
            // A null list leaves just the two fixed canvases.
            if (recommended != null) {
                for (RecommentCanvas canvas : recommended) {
                    // Each recommendation becomes an image canvas with the server's picture path
                    // and id, and keeps its thumbnail.
                    VideoCanvasEntity entity = new VideoCanvasEntity(VideoCanvasEntity.ITEM_TYPE_RECOMMENT_IMAGE, 1, 0,
                            canvas.targetPath, 0, canvas.id);
                    entity.thumb = canvas.thumb;
                    canvases.add(entity);
                }
            }
        }

        @Override
        public void refreshPreview() {
        }

        @Override
        public String formatTime(long timeMs) {
            // Seconds with one decimal and a dot in every locale: 1500 ms gives 1.5s, 90000 ms
            // gives 90.0s.
            return String.format(Locale.US, "%.1fs", timeMs / 1000f);
        }
    }
}
