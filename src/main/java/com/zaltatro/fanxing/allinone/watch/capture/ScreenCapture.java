package com.zaltatro.fanxing.allinone.watch.capture;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 截图的保存：把已存到相册目录的图片登记到系统图库。
 */
public class ScreenCapture {

    /**
     * 把相册目录 albumDir 下的图片 file 插入系统图库，图库里以文件名为标题。
     */
    public static void saveToAlbum(Context context, File file, String albumDir) throws FileNotFoundException {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), albumDir);
    }
}
