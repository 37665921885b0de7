/*
 * Downloads the tabbar icon zip named in a dynamic style batch, extracts it into a directory named
 * after its md5, and leaves an empty marker file so a zip whose marker exists is not fetched
 * again. checkUpdate starts the flow: the loader result passes through an io-thread Rx chain that
 * builds the zip list, then each zip is downloaded, extracted on a second io-thread chain and
 * counted off. loading blocks overlapping checks, and refCount counts the zips still in flight; at
 * zero the flag clears and, after an extraction, the style cache is reloaded. A missing tabbar
 * entry or a failed download deletes the module directory and clears the cache.
 */
package com.zaltatro.fanxing.dynamicstyle

import android.util.Log

import com.zaltatro.common.download.DownloadTask
import com.zaltatro.common.download.FAFileDownloadScheduler
import com.zaltatro.fanxing.allinone.common.utils.CloseUtils
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils
import com.zaltatro.fanxing.allinone.common.base.AppFacade as ApplicationController

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * 动态资源 zip 包处理器
 *
 * 负责将动态资源批次中的 zip 包下载、解压到本地目录，并在失败时做清理。
 */
object DynamicStyleResourceHelper {
    private val TAG = DynamicStyleResourceHelper::class.java.simpleName
    /**
     * Root for extracted files and temporary downloads, under the app's internal files directory.
     */
    private val baseDir: String
    /**
     * Holds one subdirectory per module, each with one empty file named after the installed md5.
     */
    private val versionFilePath: String

    /**
     * Stays set from checkUpdate until the last zip is counted off or the chain ends early; a
     * checkUpdate call in between returns at once.
     */
    @Volatile
    private var loading = false

    init {
        val context = ApplicationController.getApplication()
        baseDir = context.getFilesDir().toString() + "/dynamic_style"
        versionFilePath = baseDir + "/.version"
    }

    /**
     * Zips of the current batch not yet finished: set to the list size before any download starts,
     * lowered by onZipFinished and forced to 0 on batch-level errors.
     */
    private var refCount = 0

    /**
     * Created on the first download and reused by later checks.
     */
    private var downloadScheduler: FAFileDownloadScheduler? = null

    /** 对外暴露资源根目录所在路径 */
    @JvmStatic
    val dir: String
        get() = baseDir

    @JvmStatic
    fun checkUpdate() {
        if (loading) {
            return
        }
        loading = true
        DynamicStyleLoader.load(object : DynamicStyleLoader.LoaderCallback {
            override fun onLoaded(entity: DynamicBatchEntity?) {
                downloadBatch(entity)
            }

            override fun onError() {
                // A loader failure ends the check with nothing downloaded, so both fields reset
                // and a later checkUpdate can run.
                refCount = 0
                loading = false
            }
        })
    }

    private fun onZipFinished() {
        // Pre-decrement: with two zips the first call leaves 1 and keeps loading set, and the
        // second leaves 0 and clears it.
        if (--refCount <= 0) {
            loading = false
        }
    }

    private fun downloadBatch(entity: DynamicBatchEntity?) {
        // Subscribing and observing on io keeps list building, the preference writes and the
        // download requests off the caller's thread.
        rx.Observable.just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(ZipEntityMapper)
                .filter(ZipEntityFilter)
                .subscribe(ZipSuccessHandler,
                        ZipErrorHandler
                )
    }

    private fun handleResourceError(module: String?) {
        val `val` = if (module.isNullOrEmpty()) "" else module
        val path = baseDir + File.separator + `val`
        FileUtils.deleteDirectory(path)
        // 当有任何一个动态资源错误，需要清空当前动态资源缓存
        DynamicStyleCache.getInstance(ApplicationController.getApplication()).clear()
        Log.d(TAG, "processResourceError delete dir : $path")
    }

    private fun collectZipEntities(batchEntity: DynamicBatchEntity?): List<DynamicZipEntity> {
        val result: MutableList<DynamicZipEntity> = ArrayList()
        // The message lambda is inlined, so this return leaves collectZipEntities with the empty
        // list instead of throwing, and ZipEntityFilter then ends the check.
        requireNotNull(batchEntity) { return result }

        // Tabbar is the only module collected; without a usable entry its extracted files are
        // removed so stale icons are not kept.
        val tabbar = resolveTabbarEntity(batchEntity.tabbar)
        if (tabbar != null) {
            result.add(tabbar)
        } else {
            handleResourceError("tabbar")
        }
        return result
    }

    private fun resolveTabbarEntity(moduleEntity: DynamicBatchEntity.DynamicModuleEntity?): DynamicZipEntity? {
        val key = TabbarConfig.getSpKey(
            "tabbar"
        )
        // A missing module, like an unparsable one below, removes the saved value, so the key only
        // holds a value that parsed with icons.
        moduleEntity ?: run {
            SpHelper.remove(
                ApplicationController.getApplication(),
                key
            )
            return null
        }
        val entity = DynamicZipEntity.parseIconsValue(moduleEntity.value)
        if (entity == null || entity.icons.isNullOrEmpty()) {
            SpHelper.remove(
                ApplicationController.getApplication(),
                key
            )
            return null
        }
        entity.module = "tabbar"
        // Stores the raw module value, not the parsed entity.
        SpHelper.put(
            ApplicationController.getApplication(),
            key,
            moduleEntity.value
        )
        return entity
    }


    private fun downloadZipFile(entity: DynamicZipEntity) {
        // Marker path such as baseDir/.version/tabbar/<md5>, written by prepareZipDir after a
        // successful extraction.
        val zipFile = File(
            (versionFilePath
                    + File.separator
                    + entity.module
                    + File.separator
                    + entity.md5)
        )

        // Already installed: count this zip off without downloading.
        if (zipFile.exists()) {
            Log.d(TAG, "downloadZipFile file exist: ${zipFile.absoluteFile}")
            onZipFinished()
            return
        }
        if (downloadScheduler == null) {
            downloadScheduler = FAFileDownloadScheduler()
        }

        // For module "tabbar" and md5 "abc" the temp file is baseDir/tabbar/tabbar-abc.tmp;
        // prepareZipDir later splits that name back into module and md5.
        val taskId = entity.module + "-" + entity.md5
        val tempPath =
            (baseDir + File.separator + entity.module + File.separator + taskId + ".tmp")
        val task = DownloadTask.Builder()
            .setKey(taskId)
            .setMd5(entity.md5)
            .setUrl(entity.url)
            .setFilePath(tempPath)
            .build()
        downloadScheduler?.download(task, ZipDownloadListener(tempPath, entity))
    }

    private fun processZipPackage(path: String?, md5: String?) {
        // Each early exit still counts the zip off so loading can clear.
        if (path.isNullOrEmpty() || md5.isNullOrEmpty()) {
            onZipFinished()
            return
        }
        val zipFile = File(path)
        if (!zipFile.exists()) {
            Log.d(TAG, "processZipPackage file.exists() == false : $path")
            onZipFinished()
            return
        }
        // ZipExtractSuccess receives both true and false results; ZipExtractError only receives
        // thrown exceptions.
        rx.Observable.just<File>(zipFile)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(ZipExtractFunc(zipFile, md5))
            .subscribe(ZipExtractSuccess, ZipExtractError)
    }


    private fun cleanupIfIdle() {
        // Reloads only when no other zip of the batch is still pending.
        if (refCount <= 0) {
            DynamicStyleCache.getInstance(ApplicationController.getApplication()).reload()
        }
    }

    /**
     * Uses only the file name, so it still works after extractZipEntries has deleted the zip.
     */
    private fun prepareZipDir(zipFile: File) {
        val fileName = zipFile.getName()
        // "tabbar-abc.tmp" gives index 10, info "tabbar-abc" and parts ["tabbar", "abc"]; any
        // other count of dash-separated parts is rejected.
        val suffixIndex = fileName.indexOf(".")
        val info = fileName.substring(0, suffixIndex)
        val split = info.split("-".toRegex()).toTypedArray()
        if (split.size != 2) {
            Log.d(TAG, "Unexpected zip: " + zipFile.getAbsolutePath())
            return
        }
        var module = split[0]
        var md5 = split[1]

        try {
            val moduleDir = File(versionFilePath + File.separator + module)
            val md5File = File(moduleDir, md5)
            // Clearing the module directory removes any older md5 marker, leaving one marker per
            // module.
            if (moduleDir.exists()) {
                FileUtils.clearDirectory(moduleDir.getAbsolutePath())
            } else {
                moduleDir.mkdirs()
            }
            md5File.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun extractZipEntries(zipFile: File, md5: String): Boolean {
        val zip: ZipFile = try {
            ZipFile(zipFile)
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        try {
            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                if (entry.isDirectory()) {
                    continue
                }
                val name = entry.getName()
                // Names containing ".." are skipped so no entry writes outside the target
                // directory.
                if (name.isNullOrEmpty() || name.contains("..")) {
                    continue
                }
                // Folder parts are dropped: "icons/home.png" becomes baseDir/abc/home.png, so
                // entries with the same base name in different folders map to one path.
                val position = name.lastIndexOf(File.separator) + 1
                val fileName = name.substring(position, name.length)
                val outputFile = File(baseDir + File.separator + md5 + File.separator + fileName)
                // Each entry is written to a .tmp sibling and renamed only after a full copy, so a
                // partly written file never carries the final name.
                val tempOutputFile = File(outputFile.absolutePath + ".tmp")
                if (tempOutputFile.exists()) {
                    tempOutputFile.delete()
                }
                tempOutputFile.parentFile?.mkdirs()
                tempOutputFile.createNewFile()
                // One failed entry returns false at once; the zip is kept and no marker is
                // written.
                if (!copyZipEntry(zip, entry, tempOutputFile, outputFile)) {
                    return false
                }
            }
            // The downloaded zip is deleted only after every entry was copied.
            zipFile.delete()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            CloseUtils.closeQuietly(zip)
        }
    }

    private fun copyZipEntry(
        zip: ZipFile,
        entry: ZipEntry,
        tempOutputFile: File,
        outputFile: File
    ): Boolean {
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            input = zip.getInputStream(entry)
            output = FileOutputStream(tempOutputFile)
            val buffer = ByteArray(4096)
            var len = 0
            // Reads up to 4096 bytes per pass until read returns -1 at the end of the entry.
            while ((input.read(buffer).also { len = it }) != -1) {
                output.write(buffer, 0, len)
            }
            output.flush()
            tempOutputFile.renameTo(outputFile)
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            CloseUtils.closeQuietly(input)
            CloseUtils.closeQuietly(output)
        }
    }

    /** 批次配置 -> 需要下载的 zip 包列表 */
    private object ZipEntityMapper : Func1<DynamicBatchEntity?, List<DynamicZipEntity>> {
        override fun call(entity: DynamicBatchEntity?): List<DynamicZipEntity> = collectZipEntities(entity)
    }

    /** 没有要下载的包时本次检查结束 */
    private object ZipEntityFilter : Func1<List<DynamicZipEntity>, Boolean> {
        override fun call(list: List<DynamicZipEntity>): Boolean {
            if (list.isEmpty()) {
                // No download callback will come to count anything off, so the check ends here.
                refCount = 0
                loading = false
                return false
            }
            return true
        }
    }

    private object ZipSuccessHandler : Action1<List<DynamicZipEntity>> {
        override fun call(list: List<DynamicZipEntity>) {
            // Set before the first download so a zip that is already installed, and counted off at
            // once, cannot clear loading while others remain.
            refCount = list.size
            for (entity in list) {
                downloadZipFile(entity)
            }
        }
    }

    private object ZipErrorHandler : Action1<Throwable> {
        override fun call(t: Throwable) {
            Log.d(TAG, "downloadBatch error: " + t.message)
            refCount = 0
            loading = false
        }
    }

    /** 下载完成后解压；失败时清掉该模块的资源 */
    private class ZipDownloadListener(private val path: String, private val entity: DynamicZipEntity) :
        FAFileDownloadScheduler.Callback() {
        override fun onComplete() {
            // The zip is counted off later by processZipPackage or the extraction handlers.
            processZipPackage(path, entity.md5)
        }

        override fun onError(errorCode: Int) {
            Log.d(TAG, "download error $errorCode: ${entity.url}")
            // Deletes baseDir/<module> and clears the cache before counting the zip off.
            handleResourceError(entity.module)
            onZipFinished()
        }

        override fun onStop() {
            // A stopped download is counted off with no cleanup; having no marker, it is fetched
            // again on the next check.
            onZipFinished()
        }
    }

    /** 解压成功后写入版本标记 */
    private class ZipExtractFunc(private val zipFile: File, private val md5: String) : Func1<File, Boolean> {
        override fun call(file: File): Boolean {
            // The Rx argument is unused; the captured zipFile is extracted.
            val success = extractZipEntries(zipFile, md5)
            if (success) {
                prepareZipDir(zipFile)
            }
            return success
        }
    }

    private object ZipExtractSuccess : Action1<Boolean> {
        override fun call(success: Boolean) {
            // A failed extraction writes no version marker, so the next check downloads it again.
            onZipFinished()
            // Runs after the decrement, so the reload happens only for the last zip.
            cleanupIfIdle()
        }
    }

    private object ZipExtractError : Action1<Throwable> {
        override fun call(t: Throwable) {
            Log.d(TAG, "extract error: " + t.message)
            // Counts the zip off without reloading the cache.
            onZipFinished()
        }
    }
}
