/*
 * Holds the mock-interface settings in one MockConfig. On first use it fills them from shared
 * preferences and, if enabled, from a JSON file of white and black URL lists. The mode decides
 * which list a registered ConfigListener receives whenever lists are applied. setHost both updates
 * the config and persists the host, so every loadConfig writes the host back. Separately,
 * recordCrash formats a crash record and writes it to a crash.txt path chosen once.
 */
package com.zaltatro.fanxing.core.common.test

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.zaltatro.fanxing.allinone.common.base.CrashLogHelper
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper
import com.zaltatro.fanxing.allinone.common.preference.SpHelper as SharedPreferencesUtil
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import java.io.File
import java.io.FileInputStream
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object FxMockInterfaceProxy {

    private const val HOST = "sp_key_mock_host"
    private const val TAG = "FxMockInterfaceProxy"
    private const val KEY_MODE_PREFIX = "key_key"

    private var listener: ConfigListener? = null
    private val config = MockConfig()

    /**
     * Computed on first access and then fixed: the external storage root if hasExternalStorage
     * says so, else the app cache dir, each followed by /fanxing/crash.txt.
     */
    val fileName: String by lazy {
        if (NetworkHelper.hasExternalStorage(LiveDelegateHolder.getDelegate().getApplication() as Context)) {
            val path = Environment.getExternalStorageDirectory().absolutePath + "/fanxing/crash.txt"
            path
        } else {
            val path: String = LiveDelegateHolder.getDelegate().getApplication().cacheDir.absolutePath + "/fanxing/crash.txt"
            path
        }

    }

    /** The crash file that recordCrash writes, for the crash log page. */
    @JvmStatic
    fun getFileName3(): String = fileName

    /**
     * Runs after config is constructed, so loadConfig fills an existing object before any member
     * is used.
     */
    init {
        loadConfig()
    }

    /**
     * When getApplication returns null nothing is read and config keeps MockConfig's defaults.
     */
    fun loadConfig() {
        LiveDelegateHolder.getDelegate().getApplication()?.let {
            // A stored value outside 0, 1 and 2 falls back to NONE; for example, a stored 5 gives
            // NONE.
            config.mode = when (val mode = SharedPreferencesUtil.get(it, "${KEY_MODE_PREFIX}_mock_mode", Mode.NONE)) {
                Mode.NONE, Mode.WHITE_LIST, Mode.BLACK_LIST -> mode
                else -> Mode.NONE
            }
            // The current host is the fallback, so with nothing stored the default host is kept
            // and setHost saves it.
            val mockHost = SharedPreferencesUtil.get(it, HOST, config.host)
            setHost(mockHost)
            config.samplingRate = SharedPreferencesUtil.get(it, "sp_key_mock_sample", config.samplingRate)
            config.loadFile = SharedPreferencesUtil.get(it, "sp_key_mock_load_file", false)
            // The file path is read, and the lists loaded, only when the stored flag is true;
            // otherwise filePath keeps its previous value.
            if (config.loadFile) {
                config.filePath = SharedPreferencesUtil.get(it, "sp_key_mock_load_file_path", "")
                loadJsonConfig(it, config.filePath)
            }
        }
    }

    fun isBlackListMode(): Boolean = config.mode == Mode.BLACK_LIST

    fun isWhiteListMode(): Boolean = config.mode == Mode.WHITE_LIST

    fun setHost(host: String) {
        config.host = host
        SharedPreferencesUtil.put(LiveDelegateHolder.getDelegate().getApplication() as Context, HOST, host)
    }

    /**
     * Returns true only when path is non-null and readJsonFile yields an object. A missing array
     * leaves the matching list untouched.
     */
    fun loadJsonConfig(context: Context, path: String?): Boolean {
        path?.let {
            readJsonFile(context, it)?.let { json ->
                applyLists(json.optJSONArray("white_list"), json.optJSONArray("black_list"))
                return true
            }
        }

        return false
    }

    /**
     * A null argument keeps that list as it is. The listener, if set, receives only the active
     * mode's list, and nothing in NONE mode.
     */
    fun applyLists(whiteList: JSONArray?, blackList: JSONArray?) {
        updateList(whiteList, config.whiteList)
        updateList(blackList, config.blackList)

        if (isWhiteListMode()) {
            listener?.onListChanged(config.whiteList)
        } else if (isBlackListMode()) {
            listener?.onListChanged(config.blackList)
        }
    }

    /**
     * Replaces the list's contents with the array's strings, in order, without duplicates; for
     * example, [a, b, a] gives [a, b].
     */
    private fun updateList(jsonArray: JSONArray?, mockList: CopyOnWriteArrayList<String>) {
        jsonArray?.let {
            // Clearing first makes each call a replacement rather than a merge.
            mockList.clear()
            for (i in 0 until it.length()) {
                val url = it.optString(i)
                if (!mockList.contains(url)) {
                    mockList.add(url)
                }
            }
        }
    }

    private fun readJsonFile(context: Context, path: String): JSONObject? {
        // Paths not ending in .json and files that don't exist give null without any read.
        if (path.endsWith(".json")) {
            val file = File(path)
            if (!file.exists()) {
                return null
            }
            try {
                val stream = FileInputStream(file)
                val fileChannel = stream.channel
                // The whole file is mapped read-only, and use closes the stream once the mapping
                // exists.
                val map = stream.use { fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size()) }
                // Bytes are decoded with the platform default charset.
                val content = Charset.defaultCharset().decode(map).toString()
                if (!TextUtils.isEmpty(content)) {
                    var json: JSONObject? = null
                    try {
                        json = JSONObject(content)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Null here means the text was not a valid JSON object. Empty content falls
                    // through to the final null, and any I/O error is logged and also gives null.
                    return json
                }
            } catch (e: Exception) {
                Log.d(TAG, "文件解析失败")
            }
        }
        return null
    }

    /**
     * Builds one record of labelled lines: epoch milliseconds, readable time, then the four
     * arguments. Any exception while preparing or writing is caught and ignored.
     */
    fun recordCrash(crashType: Int, errorType: String, errorMessage: String, errorStack: String){
        try {
            CrashLogHelper.prepare()

            // Two separate currentTimeMillis calls, so timeStamp and time may differ slightly.
            val sb = StringBuilder()
            sb.append("timeStamp:")
                    .append(System.currentTimeMillis())
                    .append("\n")
                    .append("time:").append(Date(System.currentTimeMillis()).toString()).append("\n")
                    .append("crashType:").append(crashType).append("\n")
                    .append("errorType:").append(errorType).append("\n")
                    .append("errorMessage:").append(errorMessage).append("\n")
                    .append("errorStack:").append(errorStack).append("\n")

            writeCrashLog(sb.toString())

        } catch (e: Exception) { }
    }

    private fun writeCrashLog(str: String) {
        FileUtils.prepareFile(fileName, 1)
        // toByteArray encodes in UTF-8, and the path is the same one getFileName3 returns.
        FileUtils.writeBytes(fileName, str.toByteArray())
        Logger.log("devlog", "carsh : " + fileName.toString())
    }

    /**
     * Source-retained marker whose companion holds the mode values kept in config.mode; loadConfig
     * accepts only these three.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode {
        companion object {
            const val NONE = 0
            const val WHITE_LIST = 1
            const val BLACK_LIST = 2
        }
    }

    /**
     * applyLists hands over config's own list object, not a copy.
     */
    interface ConfigListener {
        fun onListChanged(list: List<String>)
    }

}
