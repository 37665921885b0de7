/*
 * Builds a media selection request through chained setters and then opens the selection page. The
 * constructor and every setter write into the object returned by SelectionSpec.getInstance() or
 * into the static SelectionSpec.showSingleMediaType, not into this builder, and the Intent built
 * in startSelection carries none of these settings. Callers get a creator from
 * SelectionHost.newCreator, chain setters, and finish with startSelection, which needs the host's
 * activity to still be alive. launchSelection is a static alternative that leaves the spec
 * untouched and hands its flags to BrowserBridgeHelper instead.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.core.modul.browser.bridge.BrowserBridgeHelper;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MimeType;
import com.zaltatro.shortvideoapp.common.SVFragContainerActivity;
import com.zaltatro.shortvideoapp.module.videoedit.ui.VideoEditActivity;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.MaterialCallback;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter.MaterialFilter;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.entity.SelectionSpec;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.loader.ImageLoader;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.ui.SelectionFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Set;

/**
 * Fluent API for building a media selection.
 */
public final class SelectionCreator {

    /**
     * Holds the launching activity and optional fragment weakly; it is read only when a selection
     * starts.
     */
    private final SelectionHost selectionHost;
    private final SelectionSpec spec;

    /**
     * Package-private, so creators come from SelectionHost.newCreator. Only the MIME set, the
     * exclusivity flag, the single-type flag and orientation (reset to -1) are assigned here.
     * Every other spec field keeps whatever the spec already holds until a setter runs.
     */
    SelectionCreator(SelectionHost host, Set<MimeType> mimeTypes, boolean mediaTypeExclusive, boolean showSingleMediaType) {
        selectionHost = host;
        SelectionSpec.showSingleMediaType = showSingleMediaType;
        spec = SelectionSpec.getInstance();
        spec.mimeTypeSet = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
        spec.orientation = -1;
    }

    /**
     * 是否显示相机
     */
    public SelectionCreator setCaptureEnabled(boolean enable) {
        spec.captureEnabled = enable;
        return this;
    }

    public SelectionCreator setOriginalEnabled(boolean enable) {
        spec.originalEnabled = enable;
        return this;
    }

    /**
     * Rejects values below one, so 0 throws IllegalArgumentException. It throws
     * IllegalStateException when the spec's maxImageSelectable or maxVideoSelectable is already
     * positive, and otherwise stores the limit in maxImageCount.
     */
    public SelectionCreator setMaxImageSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }

        if (spec.maxImageSelectable > 0 || spec.maxVideoSelectable > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }

        spec.maxImageCount = maxSelectable;
        return this;
    }

    /**
     * Runs the same two checks as the image limit and stores the value in maxVideoCount.
     */
    public SelectionCreator setMaxVideoSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }

        if (spec.maxImageSelectable > 0 || spec.maxVideoSelectable > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }

        spec.maxVideoCount = maxSelectable;
        return this;
    }

    /**
     * Sets the theme id.
     *
     * @param themeId theme id.
     * @return {@link SelectionCreator} for fluent API.
     */
    public SelectionCreator setThemeId(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    /**
     * Add filter condition to constrain the selectable range of items.
     *
     * @param filter {@link MaterialFilter}.
     * @return {@link SelectionCreator} for fluent API
     */
    public SelectionCreator addFilter(MaterialFilter filter) {
        // The filter list is created on first use, and filters accumulate in call order.
        if (spec.filters == null) {
            spec.filters = new ArrayList<>();
        }

        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }

        spec.filters.add(filter);
        return this;
    }

    public SelectionCreator setCropEnabled(boolean crop) {
        spec.cropEnabled = crop;
        return this;
    }


    /**
     * A span count of 0 or less is rejected; 1 and up is stored unchanged.
     */
    public SelectionCreator setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount cannot be less than 1");
        }
        spec.spanCount = spanCount;
        return this;
    }


    /**
     * 设置图像载入器
     *
     * @param imageEngine {@link ImageLoader}.
     * @return {@link SelectionCreator} for fluent API.
     */
    public SelectionCreator setImageLoader(ImageLoader imageEngine) {
        spec.imageLoader = imageEngine;
        return this;
    }

    public SelectionCreator setRequestCode(int requestCode) {
        spec.requestCode = requestCode;
        return this;
    }


    public SelectionCreator setAllowRotation(boolean allow) {
        spec.allowRotation = allow;
        return this;
    }


    public SelectionCreator setBeat(BeatEntity beat) {
        spec.beatEntity = beat;
        return this;
    }

    public SelectionCreator setDisplayMode(int displayMode) {
        spec.displayMode = displayMode;
        return this;
    }

    /**
     * 跳过重复选择的资源
     */
    public SelectionCreator setSkipDuplicate(boolean isSkipDuplicate) {
        spec.skipDuplicate = isSkipDuplicate;
        return this;
    }


    /**
     * 复制意向模式
     */
    public SelectionCreator setCopyMode(boolean setCopyMode) {
        spec.copyMode = setCopyMode;
        return this;
    }


    /** Picked items show their order number. */
    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    /**
     * Writes the same static field the constructor sets, so whichever of the two runs last wins.
     */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        SelectionSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /** The page may switch between images and videos. */
    public SelectionCreator mimeTypeSwitchable(boolean switchable) {
        spec.mimeTypeSwitchable = switchable;
        return this;
    }

    public SelectionCreator selectMode(int selectMode) {
        spec.selectMode = selectMode;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator minSelectable(int minSelectable) {
        spec.minSelectable = minSelectable;
        return this;
    }

    public SelectionCreator expectedCount(int expectedCount) {
        spec.expectedCount = expectedCount;
        return this;
    }

    public SelectionCreator allowGif(boolean allowGif) {
        spec.allowGif = allowGif;
        return this;
    }

    public SelectionCreator enablePreview(boolean enable) {
        spec.enablePreview = enable;
        return this;
    }

    public SelectionCreator enableCompress(boolean enable) {
        spec.enableCompress = enable;
        return this;
    }

    public SelectionCreator selectKind(int kind) {
        spec.selectKind = kind;
        return this;
    }

    public SelectionCreator setVideoEnabled(boolean enabled) {
        spec.videoEnabled = enabled;
        return this;
    }

    /**
     * Does nothing when the host activity has been collected or the listener is null, so the
     * caller gets neither a callback nor an error. playModel becomes 2 when the host is a
     * VideoEditActivity and 1 otherwise. The listener and the isCloudGame flag are stored in the
     * spec, and selectionFinished is reset to false before the page opens.
     */
    public void startSelection(MaterialCallback listener, boolean isCloudGame) {
        Activity activity = selectionHost.getActivity();
        if (activity == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (activity instanceof VideoEditActivity) {
            spec.playModel = 2;
        } else {
            spec.playModel = 1;
        }
        spec.materialCallback = listener;
        spec.selectionFinished = false;
        spec.isCloudGame = isCloudGame;
        // The Intent targets SelectionFragment inside SVFragContainerActivity with no argument
        // Bundle.
        Intent intent = SVFragContainerActivity.createFragmentIntent(activity, SelectionFragment.class, "", null);
        // Prefers the fragment while it is still reachable and falls back to the activity.
        Fragment fragment = selectionHost.getFragment();
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }

    }

    /**
     * Same flow as the other overload, but the boolean is stored as spec.isCloudGame and args is
     * forwarded into the fragment container Intent.
     */
    public void startSelection(MaterialCallback listener, boolean allResource, Bundle args) {
        Activity activity = selectionHost.getActivity();
        if (activity == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (activity instanceof VideoEditActivity) {
            spec.playModel = 2;
        } else {
            spec.playModel = 1;
        }
        spec.materialCallback = listener;
        spec.selectionFinished = false;
        spec.isCloudGame = allResource;
        Intent intent = SVFragContainerActivity.createFragmentIntent(activity, SelectionFragment.class, "", args);
        Fragment fragment = selectionHost.getFragment();
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }


    /**
     * Kept only in source, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ScreenOrientation {
    }
    /**
     * Starts the media selection page.
     *
     */
    public static void launchSelection(Activity activity, Fragment fragment, boolean isFromEdit, boolean isCloudGame, Bundle args) {
        // A null activity returns without launching. Unlike startSelection, this path writes
        // nothing into SelectionSpec. It hands the cloud-game flag, the play model (2 from a
        // VideoEditActivity, 1 otherwise) and isFromEdit to BrowserBridgeHelper.prepareSelection,
        // then opens the same SelectionFragment page, through the fragment when one is given.
        if (activity == null) {
            return;
        }
        int playModel = 1;
        if (activity instanceof VideoEditActivity) {
            playModel = 2;
        }
        BrowserBridgeHelper.prepareSelection(isCloudGame, playModel, isFromEdit);
        Intent intent = SVFragContainerActivity.createFragmentIntent(activity, SelectionFragment.class, "", args);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
