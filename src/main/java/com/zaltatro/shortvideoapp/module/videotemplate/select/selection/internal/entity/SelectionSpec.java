package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.entity;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MimeType;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.MaterialCallback;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter.MaterialFilter;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.loader.ImageLoader;

import java.util.List;
import java.util.Set;

/**
 * The one shared configuration of the selection page: SelectionCreator writes it, the page reads
 * it, and the page hands what is picked to materialCallback.
 */
public final class SelectionSpec {
    public static boolean showSingleMediaType;

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public int orientation = -1;
    public boolean captureEnabled;
    public boolean originalEnabled;
    public int maxImageSelectable;
    public int maxVideoSelectable;
    public int maxImageCount;
    public int maxVideoCount;
    public int themeId;
    public List<MaterialFilter> filters;
    public boolean cropEnabled;
    public int spanCount = 4;
    public ImageLoader imageLoader;
    public int requestCode;
    public boolean allowRotation;
    public BeatEntity beatEntity;
    public int displayMode;
    public boolean skipDuplicate;
    public boolean copyMode;
    public boolean videoEnabled = true;
    public int playModel = 1;
    public MaterialCallback materialCallback;
    public boolean selectionFinished;
    public boolean isCloudGame;
    public boolean countable;
    public boolean mimeTypeSwitchable;
    public int selectMode;
    public int maxSelectable = 1;
    public int minSelectable = 1;
    public int expectedCount;
    public boolean allowGif = true;
    public boolean enablePreview;
    public boolean enableCompress;
    public int selectKind;
    /** The index the page opens on (its first tab by default). */
    public int fromIndex;
    public boolean finishForResult;
    /** The picked clips are handed on as they are, or clipped first (false). */
    public boolean clipResult;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** The shared spec, with the clip setting of the coming selection. */
    public static SelectionSpec create(boolean clipResult) {
        INSTANCE.clipResult = clipResult;
        return INSTANCE;
    }
}
