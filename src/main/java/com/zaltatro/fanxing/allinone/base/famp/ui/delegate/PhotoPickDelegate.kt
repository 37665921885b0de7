/*
 * Lets the user pick a gallery image, previews it and uploads it through SDK services. Call
 * bindViews and setActivity first. A tap on the root layout checks storage permission, and
 * GalleryPermissionCallback then starts the picker on the activity with request code 101. The host
 * activity must pass its results to onActivityResult. There loadImage keeps either the file path
 * of a small image or a downsampled Bitmap of a large one, and shows the preview. upload later
 * sends whichever of the two is set. The shown flag and the root click listener are switched
 * together by setVisible, so the picker cannot be reopened while a preview is on screen.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.delegate

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionResultCallbacks
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.AppResourceIds
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.sdk.SdkRegistry as SdkServiceLocator
import com.zaltatro.fanxing.allinone.sdk.callback.ImageSaveCallback
import com.zaltatro.fanxing.allinone.sdk.callback.SdkCallback
import com.zaltatro.fanxing.allinone.sdk.callback.ToastCallback
import com.zaltatro.fanxing.allinone.sdk.main.SdkMainService
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

class PhotoPickDelegate {

    private var rootLayout: RelativeLayout? = null
    private var previewImage: RoundedImageView? = null
    private var closeButton: ImageView? = null
    /**
     * True while the preview and close button are visible; the root layout then has no click
     * listener.
     */
    private var shown = false
    private var activity: Activity? = null
    /**
     * After loadImage at most one of imagePath and bitmap is non-null: imagePath is used for small
     * images and bitmap for large ones.
     */
    private var imagePath: String? = null
    private var tooLarge = false
    private var bitmap: Bitmap? = null
    /**
     * Created on the first upload call and reused after that.
     */
    private var uploadHelper: ImageSaveCallback? = null
    /**
     * Created lazily by whichever message first needs it, then reused.
     */
    private var toast: ToastCallback? = null

    /**
     * 根据根view找到子view
     */
    fun bindViews(rootView: View?) {
        // A null root binds nothing, so later clicks and visibility changes have no effect.
        rootView?.let { v ->
            rootLayout = v.findViewById(AppResourceIds.ViewIds.photo_pick_layout)
            previewImage = v.findViewById(AppResourceIds.ViewIds.photo_preview)
            closeButton = v.findViewById(AppResourceIds.ViewIds.photo_close)
            bindClickListeners()
        }
    }
    /**
     * A null argument is ignored and the earlier activity is kept.
     */
    fun setActivity(activity: Activity?) {
        activity?.let {
            this.activity = it
        }
    }

    /**
     * 代理需要监听的点击事件
     */
    private fun bindClickListeners() {
        rootLayout?.setOnClickListener(clickListener)
        closeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setVisible(false)
            }
        })
    }

    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Ignores taps while a preview is shown. setVisible also removes this listener, so
            // this check is a second guard.
            if (!shown) {
                checkPermissionAndPick()
            }
        }
    }

    /**
     * 切换触发方法
     */
    private fun setClickListener(listener: View.OnClickListener?) {
        rootLayout?.setOnClickListener(listener)
    }
    /**
     * 检测存储权限
     */
    private fun checkPermissionAndPick() {
        // Without an activity no permission check happens, so the picker never opens.
        val ctx = this.activity ?: return
        val mainService = SdkServiceLocator.getProvider(SdkMainService::class.java).get() as SdkMainService?
        mainService?.checkStoragePermission(ctx, GalleryPermissionCallback(ctx))
    }

    /**
     * 从图库选择完图片之后的回调
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes fall through silently, so the host may pass every result here.
        when (requestCode) {
            REQUEST_CODE_PHOTO_PICK -> {
                if (resultCode != Activity.RESULT_OK || data == null) return
                val uri = data.data ?: return
                val uriStr = uri.toString().lowercase(Locale.getDefault())
                if (uriStr.endsWith(".jpg") || uriStr.endsWith(".png") || uriStr.endsWith(".jpeg") || uriStr.contains("media")) {
                    val success = loadImage(uri)
                    if (success) {
                        setVisible(true)
                    }
                } else {
                    if (toast == null) {
                        toast = (SdkServiceLocator.getProvider(SdkMainService::class.java).get() as SdkMainService?)?.createFxToast()
                    }
                    toast?.let {
                        activity?.let { it1 -> it.showToast(it1, "请选择图片", -1) }
                    }
                }
            }
        }
    }

    /**
     * 加载图片到imageview上，以及预加载图片用于上传
     */
    private fun loadImage(uri: Uri):Boolean {
        activity?.let { act ->
            val boundsOptions = BitmapFactory.Options()
            // The first pass reads only the dimensions into outHeight and outWidth, without
            // allocating pixels.
            boundsOptions.inJustDecodeBounds = true
            try {
                bitmap = null
                imagePath = null
                var decodeStream = act.contentResolver.openInputStream(uri)
                BitmapFactory.decodeStream(decodeStream, null, boundsOptions)
                decodeStream?.close()
                val height = boundsOptions.outHeight
                val width = boundsOptions.outWidth
                // Takes the longer side: a 3000x4000 image gives 4000.
                val checkSize = if (height > width) {
                    height
                } else {
                    width
                }
                // Opens the URI a second time because the first stream was already consumed by the
                // bounds decode.
                decodeStream = act.contentResolver.openInputStream(uri)
                decodeStream?.use {
                    val size = it.available().toLong()
                    // available() on the fresh stream is used as the byte size. The image counts
                    // as large if that size is over 2 MiB or its longer side is over 2048.
                    tooLarge = isLargeImage(size, checkSize)
                    if (!tooLarge) {
                        bitmap = null
                        // Small images are not decoded here. The original file path is kept, and
                        // upload sends that file unchanged.
                        imagePath = getRealPathFromUri(act, uri)
                    } else {
                        imagePath = null

                        if (checkSize > maxWidthHeight) {
                            val option = BitmapFactory.Options()
                            // The sample size is the longer side divided by 2048, rounded. A side
                            // of 4000 gives 1.95, which rounds to 2. A side of 3000 gives 1.46,
                            // which rounds to 1, so that image decodes at full size.
                            option.inSampleSize = (checkSize / maxWidthHeight.toFloat()).roundToInt()
                            option.inJustDecodeBounds = false
                            bitmap = BitmapFactory.decodeStream(it, null, option)
                        } else {
                            bitmap = BitmapFactory.decodeStream(it)
                        }

                        it.close()
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a failed path lookup, is swallowed. Both fields were
                // cleared above, so no earlier pick's image is kept.
                e.printStackTrace()
            }

            val loadedBitmap = bitmap
            if (loadedBitmap != null) {
                previewImage?.setImageBitmap(loadedBitmap)
            } else if (!TextUtils.isEmpty(imagePath)) {
                previewImage?.let {
                    ImageLoader.with(act).load("file://$imagePath").into(it)
                }
            }
        }
        // The caller shows the preview only when this returns true, which needs an activity and
        // either a bitmap or a non-empty path.
        return activity != null && (bitmap != null || !TextUtils.isEmpty(imagePath))
    }

    /**
     * 是否可见
     */
    private fun setVisible(visible: Boolean) {
        // Showing the preview clears the root listener. Hiding it restores clickListener, so the
        // next tap picks again.
        shown = visible

        if (visible) {
            previewImage?.visibility = View.VISIBLE
            closeButton?.visibility = View.VISIBLE
            setClickListener(null)
        } else {
            previewImage?.visibility = View.GONE
            closeButton?.visibility = View.GONE
            setClickListener(clickListener)
        }

    }

    /**
     * Maps the URI to a filesystem path based on its provider. For an external-storage document
     * such as "primary:DCIM/a.jpg", the result is the external storage directory plus
     * "/DCIM/a.jpg". Non-primary volumes fall through to the final return null.
     */
    private fun getRealPathFromUri(context: Context, contentUri: Uri): String? {
        // DocumentProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, contentUri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(contentUri)) {
                val docId = DocumentsContract.getDocumentId(contentUri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]

                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(contentUri)) {
                val id = DocumentsContract.getDocumentId(contentUri)
                val contentUriPrefixesToTry = Uri.parse("content://downloads/public_downloads")
                // The document id is parsed as a long and appended to the public downloads URI. A
                // non-numeric id throws, and loadImage catches the exception.
                return queryDataColumn(context, ContentUris.withAppendedId(contentUriPrefixesToTry, java.lang.Long.valueOf(id)), null, null)
            } else if (isMediaDocument(contentUri)) {
                val docId = DocumentsContract.getDocumentId(contentUri)
                val split = docId.split(":".toRegex()).toTypedArray()
                if (split.size < 2) {
                    return null
                }
                val id = split[1]

                var selection = "_id=?"
                var selectionArgs: Array<String> = arrayOf(id)
                var contentUriToQuery: Uri? = null
                // A media id such as "image:42" queries the images table with _id=42. A type other
                // than video, audio or image leaves the URI null, and queryDataColumn throws on
                // it.
                when (split[0]) {
                    "video" -> contentUriToQuery = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUriToQuery = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    "image" -> contentUriToQuery = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                return queryDataColumn(context, contentUriToQuery, selection, selectionArgs)
            }
        } else if ("content".equals(contentUri.scheme, ignoreCase = true)) {
            // Other content URIs are queried directly for their DATA column. File URIs return
            // their path as is.
            return queryDataColumn(context, contentUri, null, null)
        } else if ("file".equals(contentUri.scheme, ignoreCase = true)) {
            return contentUri.path
        }
        return null
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Returns the DATA column of the first row, or null when there is no cursor or no rows. The
     * finally block closes the cursor on every return path.
     */
    private fun queryDataColumn(context: Context, contentUri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val columnName = MediaStore.Images.Media.DATA
        val projection = arrayOf(columnName)

        try {
            cursor = context.contentResolver.query(contentUri!!,
                    projection, selection, selectionArgs, null)
            if (cursor == null || !cursor.moveToFirst()) {
                return null
            }
            val columnIndex = cursor.getColumnIndexOrThrow(columnName)
            return cursor.getString(columnIndex)
        } finally {
            cursor?.close()
        }
    }

    fun upload(listener: FilePickedListener?) {
        if(uploadHelper == null){
            activity?.let {
                val mainService = SdkServiceLocator.getProvider(SdkMainService::class.java).get() as SdkMainService?
                uploadHelper = mainService?.createPhotoUploadHelper(it)
            }
        }
        // Upload silently does nothing if no activity or main service was available to create the
        // helper.
        if(uploadHelper == null) return
        var callback: SdkCallback = object : SdkCallback {
            // Skipped once the activity is finishing or gone. Otherwise the listener gets the
            // result string and the preview is hidden, so a new image can be picked.
            override fun onFinish(o: String, md5: String, fileSize: Long?) {
                if (isActivityGone()) {
                    return
                }
                listener?.onFilePicked(o)
                setVisible(false)
            }

            // Any non-finish outcome shows a fixed "upload failed" toast. The code and tip are not
            // shown to the user.
            override fun onResult(i: Int?, tip: String?) {
                if (isActivityGone()) {
                    return
                }
                if(toast == null){
                    toast = (SdkServiceLocator.getProvider(SdkMainService::class.java).get() as SdkMainService?)?.createFxToast()
                }
                toast?.let {
                    activity?.let { it1 -> it.showToast(it1, "图片上传失败", -1) }
                }
            }
        }
        // A bitmap takes precedence, and the return stops the file branch from also running.
        bitmap?.let {
            uploadHelper?.saveBitmap(null, it, false, true, callback)
            return
        }
        // The path is uploaded only for images that were not too large. If both fields are null,
        // nothing is sent and no callback fires.
        imagePath?.let { if (!tooLarge) uploadHelper?.saveFile(null,File(it), false,true, callback) }
    }


    private fun isActivityGone(): Boolean{
        // A missing activity also counts as gone. isDestroyed is checked only on API 17 and above.
        activity?.let {
            if (it.isFinishing) return true
            if (Build.VERSION.SDK_INT >= 17 && it.isDestroyed) return true
        }?:let {
            return true
        }
        return false
    }

    fun isShown():Boolean{
        return shown
    }


    /**
     * 读写存储卡权限
     */
    class GalleryPermissionCallback constructor(private val activity: Activity) : PermissionResultCallbacks.PermissionResultCallback(){

        override fun onPermissionGranted() {
            // The result returns with code 101 to this activity's own onActivityResult, which must
            // forward it to the delegate.
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.type = "image/*"
            activity.startActivityForResult(intent, REQUEST_CODE_PHOTO_PICK)
        }

        /**
         * A denial does nothing: no message is shown and the picker stays closed.
         */
        override fun onPermissionDenied() {

        }
    }

    /**
     * 是否符合文件大小或者宽高的设定，应该压缩图片
     */
    private fun isLargeImage(length: Long, size: Int):Boolean{
        // Either limit alone is enough to treat the image as large.
        return length > maxLength || size > maxWidthHeight
    }



    companion object {
        private const val REQUEST_CODE_PHOTO_PICK = 101
        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes.
         */
        const val maxLength:Int = 2 * 1024 * 1024
        const val maxWidthHeight:Int = 2048
    }

}
