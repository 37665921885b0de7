/*
 * Serves a tab's dynamic icon and the style images from one shared instance. A module's settings
 * string is read from SP under TabbarConfig's key, parsed by DynamicZipEntity and kept in memory.
 * Image files are read from the folder named by that module's md5. clear or reload empties the
 * memory, so the next lookup reads SP again.
 */
package com.zaltatro.fanxing.dynamicstyle

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import java.io.File

/**
 * 已下载的动态样式缓存：各模块的配置取自 SP（DynamicStyleResourceHelper 写入），
 * 图片取自解压目录 dynamic_style/<md5>/。
 */
class DynamicStyleCache private constructor(context: Context) {
    private val appContext: Context = context.applicationContext ?: context
    private val baseDir: String = appContext.filesDir.toString() + "/dynamic_style"
    /**
     * Null results are kept too, so a module with no settings or unreadable settings is not read
     * from SP again until clear.
     */
    private val modules = HashMap<String, DynamicZipEntity?>()

    @Synchronized
    private fun getModule(module: String): DynamicZipEntity? {
        if (!modules.containsKey(module)) {
            val value = SpHelper.get(appContext, TabbarConfig.getSpKey(module), "")
            modules[module] = DynamicZipEntity.parseIconsValue(value)
        }
        return modules[module]
    }

    fun getIconEntity(module: String?, tabName: String?): DynamicZipEntity.DynamicIconEntity? {
        if (module.isNullOrEmpty() || tabName.isNullOrEmpty()) {
            return null
        }
        return getModule(module)?.icons?.firstOrNull { tabName == it.id }
    }

    /** path 形如 "tabbar/xxx.png"：模块名 + 文件名 */
    fun getDrawable(path: String?): Drawable? {
        if (path.isNullOrEmpty()) {
            return null
        }
        // Example: "tabbar/home.png" splits at index 6 into module "tabbar" and file "home.png". A
        // separator at index 0, a trailing separator or no separator at all gives null.
        val index = path.indexOf(File.separator)
        if (index <= 0 || index == path.length - 1) {
            return null
        }
        val md5 = getModule(path.substring(0, index))?.md5
        if (md5.isNullOrEmpty()) {
            return null
        }
        val file = File(baseDir + File.separator + md5 + File.separator + path.substring(index + 1))
        if (!file.isFile) {
            return null
        }
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        return BitmapDrawable(appContext.resources, bitmap)
    }

    @Synchronized
    fun clear() {
        modules.clear()
    }

    /** 新资源解压完成后重新读取配置 */
    fun reload() {
        clear()
    }

    companion object {
        @Volatile
        private var instance: DynamicStyleCache? = null

        @JvmStatic
        fun getInstance(context: Context): DynamicStyleCache {
            // The volatile field and the second check under the lock mean only one instance is
            // built. The context of the first call is the one kept.
            return instance ?: synchronized(DynamicStyleCache::class.java) {
                instance ?: DynamicStyleCache(context).also { instance = it }
            }
        }
    }
}
