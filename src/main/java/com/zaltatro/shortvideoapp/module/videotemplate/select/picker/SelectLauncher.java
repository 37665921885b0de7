/*
 * Configures and opens the media picker through SelectionHost's builder chain for template
 * material, plain image selection and upload. Template picks first require DynamicResManager to
 * report all resources ready, then wait for TemplateLoader's asynchronous load before launchPicker
 * clamps the counts and starts the selector. Media types come either from the template's
 * select_type or from the def_mime_type config value, both through mimeTypesFor. All chains share
 * one static image loader, and the template and upload chains share the static size filter.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.picker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager;
import com.zaltatro.shortvideoapp.module.videotemplate.model.TemplateLoader;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MimeType;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.SelectionHost;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.MaterialCallback;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter.DurationFilter;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter.SizeFilter;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.loader.ImageLoader;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.loader.ImageLoaderImpl;

import java.util.Set;

/**
 * 素材选择器配置和启动工具类。
 * <p>
 * 提供视频/图片选择器的配置，支持多种场景：
 * <ul>
 *   <li>节拍模板素材选择（{@link #pickMaterials}）</li>
 *   <li>图片选择（{@link #pickImages}）</li>
 *   <li>上传作品选择（{@link #openUploadPicker}）</li>
 * </ul>
 */
public class SelectLauncher {

    // 尺寸过滤器
    private static final SizeFilter sizeFilter = new SizeFilter(
            320, 320, 15728640
    );

    // 时长过滤器：最小 1.5 秒，最大 1 小时
    private static final DurationFilter durationFilter = new DurationFilter(1500L, 3600000L);

    // 图片加载器
    private static final ImageLoader loader = new ImageLoaderImpl();

    /**
     * 选择模板所需的素材（照片或视频）。
     * <p>
     * 默认允许 GIF 文件。
     *
     * @param context       上下文（需要是 Activity）
     * @param column        最大可选择数量
     * @param minSelect     最小可选择数量
     * @param maxSelect     预设数量，会被限制在最小与最大可选择数量之间
     * @param beatEntity    节拍模板实体（包含类型配置）
     * @param kind          选择类型
     * @param margin        启动选择器时传入的标志
     * @param callback      选择结果回调
     */
    public static void pickMaterials(
            Context context,
            int column,
            int minSelect,
            int maxSelect,
            BeatEntity beatEntity,
            int kind,
            boolean margin,
            MaterialCallback callback
    ) {
        // Delegates with allowGif true, so the resource and device checks also apply here.
        pickMaterialsWhenReady(context, column, minSelect, maxSelect, beatEntity, kind, margin, true, callback);
    }

    /**
     * 在资源准备好后选择模板所需的素材（照片或视频）。
     * <p>
     * 会检查动态资源和性能级别，确保功能可用后再启动选择器。
     *
     * @param context       上下文（需要是 Activity）
     * @param column        最大可选择数量
     * @param minSelect     最小可选择数量
     * @param maxSelect     预设数量，会被限制在最小与最大可选择数量之间
     * @param beatEntity    节拍模板实体（包含类型配置）
     * @param kind          选择类型
     * @param margin        启动选择器时传入的标志
     * @param allowGif      是否允许 GIF 文件
     * @param callback      选择结果回调
     */
    public static void pickMaterialsWhenReady(
            Context context,
            int column,
            int minSelect,
            int maxSelect,
            BeatEntity beatEntity,
            int kind,
            boolean margin,
            boolean allowGif,
            MaterialCallback callback
    ) {
        // 检查动态资源是否已下载
        if (!DynamicResManager.getInstance().isAllReady()) {
            // 资源尚未下载，开始下载
            DynamicResManager.getInstance().startDownload(context);
            // The callback is not invoked on this path; the caller has to start the pick again
            // once the download finishes.
            FxToast.show(context, R.string.sv_download_res_tips);
            return;
        }

        // 检查设备性能是否支持
        TemplateLoader.getInstance().load(
            new TemplateLoader.LoadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError() {
                    // A load failure only shows a toast; the picker does not open and the callback
                    // is not called.
                    FxToast.show(LoginNavigator.getContext(), "网络异常。");
                }

                @Override
                public void onLoaded(boolean loaded) {
                    // Runs whenever TemplateLoader reports, possibly after the caller has
                    // returned; the captured context is later cast to Activity.
                    if (loaded) {
                        // 设备支持，启动选择器
                        launchPicker(context, column, minSelect, maxSelect, beatEntity, kind, margin, allowGif, callback);
                    } else {
                        // 设备不支持
                        FxToast.show(LoginNavigator.getContext(), "当前设备性能不支持此功能。");
                    }
                }
            }
        );
    }

    /**
     * 打开上传作品的选择器，数量和时长限制取自配置。
     *
     * @param activity 上下文
     * @param capture  传给选择器媒体类型设置的标志
     * @param bundle   附加参数
     * @param callback 选择结果回调
     */
    public static void openUploadPicker(
            Activity activity,
            boolean capture,
            Bundle bundle,
            MaterialCallback callback
    ) {
        // Reads the upload limits from AppConfig2 on each call; nothing opens and the callback is
        // never called unless both counts are positive.
        int maxCount = AppConfig2.getInt(FAConstantKey.sv_upload_video_max_count);
        int minCount = AppConfig2.getInt(FAConstantKey.sv_upload_video_min_count);
        // The conversion to milliseconds truncates: 1.5 becomes 1500, and 0.0004 becomes 0.
        double maxDuration = AppConfig2.getDouble(FAConstantKey.sv_upload_video_max_duration);
        double minDuration = AppConfig2.getDouble(FAConstantKey.sv_upload_video_min_duration);
        if (maxCount > 0 && minCount > 0) {
            // The larger count becomes the maximum: min 3 and max 2 give maxSelectable 3 with
            // minSelectable 3.
            int maxSelect = minCount > maxCount ? minCount : maxCount;
            Set<MimeType> types = defaultMimeTypes();
            // Unlike launchPicker, expectedCount and span count are fixed, GIFs are refused, and
            // the bundle is handed to startSelection.
            SelectionHost.from(activity)
                    .newCreator(types, false, capture)
                    .countable(true)
                    .showSingleMediaType(false)
                    .mimeTypeSwitchable(true)
                    .selectMode(0)
                    .addFilter(sizeFilter)
                    // 配置中的时长单位为秒
                    .addFilter(new DurationFilter((long) (minDuration * 1000.0), (long) (maxDuration * 1000.0)))
                    .maxSelectable(maxSelect)
                    .minSelectable(minCount)
                    .expectedCount(10)
                    .setSpanCount(4)
                    .allowGif(false)
                    .enablePreview(true)
                    .enableCompress(true)
                    .setImageLoader(loader)
                    .startSelection(callback, false, bundle);
        }
    }

    /**
     * 按上传作品的配置预设选择器，但不启动。
     *
     * @param capture 传给选择器媒体类型设置的标志
     */
    public static void presetUploadSelection(boolean capture) {
        // Builds the same chain as openUploadPicker but with a null Activity and no startSelection
        // call, so the two chains repeat each other and change together.
        int maxCount = AppConfig2.getInt(FAConstantKey.sv_upload_video_max_count);
        int minCount = AppConfig2.getInt(FAConstantKey.sv_upload_video_min_count);
        double maxDuration = AppConfig2.getDouble(FAConstantKey.sv_upload_video_max_duration);
        double minDuration = AppConfig2.getDouble(FAConstantKey.sv_upload_video_min_duration);
        if (maxCount > 0 && minCount > 0) {
            int maxSelect = minCount > maxCount ? minCount : maxCount;
            Set<MimeType> types = defaultMimeTypes();
            // Casting null to Activity makes the call resolve to the from overload that takes an
            // Activity.
            SelectionHost.from((Activity) null)
                    .newCreator(types, false, capture)
                    .countable(true)
                    .showSingleMediaType(false)
                    .mimeTypeSwitchable(true)
                    .selectMode(0)
                    .addFilter(sizeFilter)
                    .addFilter(new DurationFilter((long) (minDuration * 1000.0), (long) (maxDuration * 1000.0)))
                    .maxSelectable(maxSelect)
                    .minSelectable(minCount)
                    .expectedCount(10)
                    .setSpanCount(4)
                    .allowGif(false)
                    .enablePreview(true)
                    .enableCompress(true)
                    .setImageLoader(loader);
        }
    }

    /**
     * 打开选择器。
     *
     * @param context       上下文
     * @param column        最大可选择数量
     * @param minSelect     最小可选择数量
     * @param maxSelect     预设数量
     * @param beatEntity    节拍模板实体
     * @param kind          选择类型
     * @param margin        启动选择器时传入的标志
     * @param allowGif      是否允许 GIF
     * @param callback      选择结果回调
     */
    private static void launchPicker(
            Context context,
            int column,
            int minSelect,
            int maxSelect,
            BeatEntity beatEntity,
            int kind,
            boolean margin,
            boolean allowGif,
            MaterialCallback callback
    ) {
        // 参数校验
        if (column <= 0 || minSelect <= 0) {
            // A non-positive column or minSelect ends the call silently, so the callback never
            // fires.
            return;
        }
        // column is raised to at least minSelect, then maxSelect is clamped into [minSelect,
        // column], and the chain passes column as maxSelectable and maxSelect as expectedCount:
        // column 3, min 5, max 9 gives column 5, max 5; column 6, min 2, max 1 gives max 2.
        if (minSelect > column) {
            column = minSelect;
        }
        if (maxSelect > column) {
            maxSelect = column;
        } else if (maxSelect < minSelect) {
            maxSelect = minSelect;
        }

        // 获取允许的媒体类型
        Set<MimeType> types;
        // True only when the default types are used and passed to mimeTypeSwitchable; a template's
        // select_type leaves it false, and the chain passes kind == 0 as newCreator's third flag.
        boolean mimeTypeLimit = false;
        if (beatEntity != null && beatEntity.conf != null && beatEntity.conf.select_type != 0) {
            // 根据模板配置选择媒体类型
            types = mimeTypesFor(beatEntity.conf.select_type);
        } else {
            // 使用默认媒体类型
            types = defaultMimeTypes();
            mimeTypeLimit = true;
        }

        // 配置并启动选择器
        SelectionHost.from((Activity) context)
                .newCreator(types, false, kind == 0)
                .countable(true)
                .showSingleMediaType(false)
                .mimeTypeSwitchable(mimeTypeLimit)
                .selectMode(0)
                .addFilter(sizeFilter)
                .addFilter(durationFilter)
                .maxSelectable(column)
                .minSelectable(minSelect)
                .expectedCount(maxSelect)
                .setSpanCount(4)
                .allowGif(allowGif)
                .enablePreview(true)
                .enableCompress(true)
                .setBeat(beatEntity)
                .selectKind(kind)
                .setImageLoader(loader)
                .startSelection(callback, margin);
    }

    /**
     * 获取默认媒体类型。
     *
     * @return 默认媒体类型集合
     */
    public static Set<MimeType> defaultMimeTypes() {
        // Reads def_mime_type from AppConfig2 on each call, so a config change shows up in the
        // next picker.
        int defaultType = AppConfig2.getInt(FAConstantKey.def_mime_type);
        return mimeTypesFor(defaultType);
    }

    /**
     * 根据类型获取媒体类型集合。
     *
     * @param type 媒体类型标识（1=视频, 2=图片, 其他为视频）
     * @return 媒体类型集合
     */
    public static Set<MimeType> mimeTypesFor(int type) {
        // Every value other than 2, including 0 and unknown codes, yields the video set.
        Set<MimeType> set = MimeType.ofVideo();
        if (type == 1) {
            // 视频
            set = MimeType.ofVideo();
        } else if (type == 2) {
            // 图片
            set = MimeType.ofImage();
        }
        return set;
    }

    /**
     * 选择图片。
     *
     * @param context  上下文（需要是 Activity）
     * @param callback 选择结果回调
     */
    public static void pickImages(
            Context context,
            MaterialCallback callback
    ) {
        // Image-only picker with cropping, select mode 2 and no filters or count limits, started
        // with the flag true; a context that is not an Activity throws ClassCastException here.
        SelectionHost.from((Activity) context)
                .newCreator(MimeType.ofImage(), false, false)
                .countable(true)
                .setCropEnabled(true)
                .mimeTypeSwitchable(false)
                .showSingleMediaType(false)
                .selectMode(2)
                .setSpanCount(4)
                .enableCompress(true)
                .setImageLoader(loader)
                .startSelection(callback, true);
    }

    /**
     * 为节拍模板选择素材（照片或视频）。
     * <p>
     * 根据节拍实体的配置自动设置媒体类型。
     *
     * @param context    上下文（需要是 Activity）
     * @param beatEntity 节拍模板实体
     * @param callback   选择结果回调
     */
    public static void pickMaterialsForBeat(Context context, BeatEntity beatEntity, MaterialCallback callback) {
        // Resolves types the same way as launchPicker, but opens in select mode 2 with no count
        // limits and no allowGif setting.
        Set<MimeType> types;
        boolean mimeTypeLimit = false;
        if (beatEntity != null && beatEntity.conf != null && beatEntity.conf.select_type != 0) {
            // 根据模板配置选择媒体类型
            types = mimeTypesFor(beatEntity.conf.select_type);
        } else {
            // 使用默认媒体类型
            types = defaultMimeTypes();
            mimeTypeLimit = true;
        }
        // The context must be an Activity; any other Context throws ClassCastException at this
        // cast.
        SelectionHost.from((Activity) context)
                .newCreator(types, false, false)
                .countable(true)
                .mimeTypeSwitchable(mimeTypeLimit)
                .showSingleMediaType(false)
                .selectMode(2)
                .addFilter(sizeFilter)
                .addFilter(durationFilter)
                .setSpanCount(4)
                .enableCompress(true)
                .setBeat(beatEntity)
                .setImageLoader(loader)
                .startSelection(callback, true);
    }
}
