/*
 * Gathers helpers for camera frames and model assets: copying assets to files, saving bitmaps as
 * JPEG, nearest-neighbour scaling or cropping of RGBA byte frames into RGB buffers, packing RGBA
 * bytes into a Bitmap, drawing a labelled box, and small scale and hash scores. initModel ties the
 * asset helpers together by listing one asset folder and copying each entry into the app's files
 * directory through FileUtils.copyAsset. It returns that directory as the model path. The two
 * resize methods and the drawing method are instance methods, so callers need an instance for
 * them.
 */
package com.privoZo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Common extends Activity{

    public static String TAG = "MNNDemo";

//--------------------------extract file-------------------------------------------
    public static void copyAssetResource2File(Context context, String strInput, String strOutFileName) throws IOException {
        //1. 建立通道
        File file = new File(strOutFileName);
        // Try-with-resources closes both streams even when a read or write throws. The exception
        // still reaches the caller.
        try (InputStream myInput = context.getAssets().open(strInput);
             FileOutputStream myOutput = new FileOutputStream(file)) {
            //2. 输入流 ==> 输出流
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. Only length bytes are written, because the last
            // chunk is usually shorter than 1024.
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }

        // Reached only when the copy did not throw; the result of setReadable is ignored.
        file.setReadable(true);// 文件的读权限
    }

    //--------------------------extract file-------------------------------------------
    public static void saveBitmap(Bitmap mIn, String strOutFileName) {
        // Writes only when external storage is mounted; otherwise it just logs and leaves the path
        // untouched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //1. 建立通道
            File file;
            try {
                file = new File(strOutFileName);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                //2. 输入流 ==> 输出流
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // Quality 100 is the highest JPEG setting, and JPEG stores no alpha, so
                    // transparency is lost.
                    mIn.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
            } catch (IOException e) {
                Log.e("tag","saveBitmap: "+e.getMessage());
                // The early return skips the success log after any I/O failure.
                return;
            }
            Log.i("tag","saveBitmap success: "+file.getAbsolutePath());
        }else{
            Log.e("tag","saveBitmap failure : sdcard not mounted");
        }
    }


    /**
     * Nearest-neighbour downscale: each output pixel copies the first three bytes of the source
     * pixel at (floor(ix*x_ratio), floor(iy*y_ratio)). It returns -1 for a zero target size, -2
     * when the source buffer is shorter than width*height*channels, and 0 on success. rgbChannel
     * is the stride between output pixels, and the destination must hold
     * rgbWidth*rgbHeight*rgbChannel bytes. Example: 640x480 to 320x240 gives ratios of 2.0, so
     * output pixel (20,10) becomes (10,5)... rather, output pixel (10,5) reads source pixel
     * (20,10) at byte offset 10*2560+20*4 = 25680.
     */
    public int resizeRgba2RGB(byte[] rgbaBuff, int rgbaWidth, int rgbaHeight, int rgbaChannel,
                              byte[] rgbBuff, int rgbWidth, int rgbHeight, int rgbChannel) {


        // Empty
        if (rgbWidth      == 0 ||  rgbHeight  == 0)
            return -1;

        if (rgbaBuff.length < rgbaWidth * rgbaHeight * rgbaChannel)
            return -2;

        float x_ratio =(float)rgbaWidth / rgbWidth;
        float y_ratio =(float)rgbaHeight / rgbHeight;

        int dst_index = 0;
        int rgbaW = rgbaWidth * rgbaChannel;
        int rgbaC = rgbaChannel;

        for (int iy = 0; iy < rgbHeight; iy ++) {
            // The source row offset is computed once per output row and reused across the inner
            // loop.
            int iyW = (int)(iy*y_ratio) * rgbaW ;
            for (int ix = 0; ix < rgbWidth; ix ++) {
                int ixrgbaC_iyW = (int)(ix *x_ratio) *rgbaC +iyW;
                rgbBuff[dst_index]  		    = rgbaBuff[ixrgbaC_iyW];
                rgbBuff[dst_index + 1]  		= rgbaBuff[ixrgbaC_iyW + 1];
                rgbBuff[dst_index + 2]  		= rgbaBuff[ixrgbaC_iyW + 2];
                dst_index += rgbChannel;
            }
        }
        return 0;
        }

    /**
     * Scales the source region starting at begin_x/begin_y onto the whole target, using the same
     * nearest-neighbour sampling and error codes as the resize above, plus -3. The row step is the
     * y span over the target height, held in x_ratio. The column step is the x span over the
     * target width, held in y_ratio.
     */
    public int cropResizeRgba2RGB(byte[] rgbaBuff, int rgbaWidth, int rgbaHeight, int rgbaChannel,
                              byte[] rgbBuff, int rgbWidth, int rgbHeight, int rgbChannel,
                                  int begin_x, int end_x ,int begin_y, int end_y) {


        // Empty
        if (rgbWidth      == 0 ||  rgbHeight  == 0)
            return -1;

        if (rgbaBuff.length < rgbaWidth * rgbaHeight * rgbaChannel)
            return -2;

        // Returns -3 when an end coordinate reaches the source edge. Example: begin_x 100, end_x
        // 300 and width 100 give a step of 2.0, so columns 100 to 298 are sampled.
        if (end_y >= rgbaHeight || end_x >= rgbaWidth)
            return -3;

        float x_ratio =(float)(end_y - begin_y) / rgbHeight;
        float y_ratio =(float)(end_x - begin_x) / rgbWidth;

        int dst_index = 0;
        int rgbaW = rgbaWidth * rgbaChannel;

        for (int iy = 0; iy < rgbHeight; iy ++) {
            int iyW = ((int)(iy*x_ratio) + begin_y) * rgbaW ;
            for (int ix = 0; ix < rgbWidth; ix ++) {
                int ixW_iyW = ((int)(ix *y_ratio) + begin_x) *rgbaChannel +iyW;

                // The guard keeps dst_index+2 inside the expected output size. With three channels
                // every pixel, including the last one at total-3, passes. dst_index still advances
                // when a write is skipped.
                if (dst_index < rgbHeight * rgbWidth * rgbChannel - 2){
                    rgbBuff[dst_index]  		    = rgbaBuff[ixW_iyW];
                    rgbBuff[dst_index + 1]  		= rgbaBuff[ixW_iyW + 1];
                    rgbBuff[dst_index + 2]  		= rgbaBuff[ixW_iyW + 2];
                }

                dst_index += rgbChannel;
            }
        }
        return 0;
    }


    /**
     * Packs each 4-byte source group into an opaque ARGB int. Alpha is forced to 0xff and the
     * fourth source byte is ignored, so the buffer needs at least 4*width*height bytes. Example:
     * bytes 10, 20, 30 become 0xFF0A141E.
     */
    public static Bitmap convertRGBA2Bitmap(byte[] rgbaBuff, int imageWidth, int imageHeight) {
        int[] rgba = new int[imageWidth * imageHeight];
        for (int i = 0; i < imageHeight; i++)
            for (int j = 0; j < imageWidth; j++) {
                // Starting from 0xff and shifting left by 8 before each added channel leaves alpha
                // in the top byte. The & 0xff undoes Java's sign extension of bytes.
                rgba[i * imageWidth + j]  = 0xff;
                rgba[i * imageWidth + j] = (rgba[i * imageWidth + j] << 8)+ (rgbaBuff[4 * (i * imageWidth + j) + 0] & 0xff);
                rgba[i * imageWidth + j] = (rgba[i * imageWidth + j] << 8)+ (rgbaBuff[4 * (i * imageWidth + j) + 1] & 0xff);
                rgba[i * imageWidth + j] = (rgba[i * imageWidth + j] << 8)+ (rgbaBuff[4 * (i * imageWidth + j) + 2] & 0xff);
            }
        return Bitmap.createBitmap(rgba, imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
    }


    /**
     *
     * @param bm 在哪个图片上绘制
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param text
     * @return 绘制后的图片副本
     */
    public Bitmap drawBitmapBoxAndTxt(Bitmap bm, int left, int top, int right, int bottom, String text) {

        // Copies to a mutable ARGB_8888 bitmap because a Canvas needs a mutable target. The
        // caller's bitmap is left unchanged.
        Bitmap bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bitmap);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

        //画矩形框
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        // The same red stroke paint is reused for the text. Its baseline lands on the box's top
        // edge, so the label sits just above the box.
        canvas.drawRect(left, top, right, bottom, mPaint);

        //画文字
        mPaint.setTextSize(22);
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        //画红色说明文字
        canvas.drawText(text, left, top, mPaint);

        return bitmap;
    }


    /**
     * Folds a ratio and its inverse onto one value of at least 1 for positive input: both 0.5 and
     * 2.0 give 2.0. An input of zero gives Infinity.
     */
    public static double change (double scale) {
        double scale_max;
        scale_max = Math.max(scale,1/scale);
        return scale_max;
    }

    //用开根号计算正方形的尺度
    public static double Valcal_scale(float x,float y){

        double scale = 0;
        // mid is the mean of x and y, so x=4, y=2 gives mid 3 and sqrt(7*5) ≈ 5.92. A negative
        // product yields NaN.
        float mid = 0.5f*(x+y);
        scale = Math.sqrt((x+mid)*(y+mid));
        return scale;
    }

    /**
     * Compares each of the first 576 values with its successor and emits '1' when it is larger.
     * This gives a 575-character string, so arr must hold at least 576 floats. Example: a prefix
     * of 3, 1, 2 starts "10".
     */
    public static String dHash(float []arr) {
        int counter = 0;
        String result = "";
        while (counter < 576 - 1) {
            if (arr[counter] > arr[counter + 1])
                result = result + "1";
            else
                result = result + "0";

            counter++;
        }
        return result;
    }

    /**
     * Returns the fraction of positions where a and b hold the same char, measured over a's
     * length; b must be at least that long. Example: "1010" against "1000" gives 0.75. A null or
     * empty a gives 1.0.
     */
    public static float calHash(char []a,char []b) {

        float sim = 1.0f;

        if (a != null && a.length != 0) {
            float diff = 0;
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i])
                    diff ++;
            }
            sim =  1.0f - diff / a.length;
        }
        return sim;
    }



    // 获取asset某个目录下的所有文件
    public static String[] listFile(Activity c, String dirname) {
        String fileList[];
        try {
            fileList = c.getAssets().list(dirname);
        } catch (IOException errNum) {
            errNum.printStackTrace();
            // Null tells the caller that the asset folder could not be listed.
            fileList = null;
        }
        return fileList;
    }

    public static  String initModel(Activity c, String path) {
        String cacheDir = c.getFilesDir().getAbsolutePath();
        // Appends a slash when missing so that path plus entry name forms an asset path. Example:
        // "models" becomes "models/", and entry "a.bin" is copied to filesDir + "/a.bin".
        String sub = path.substring(path.length() - 1, path.length());
        if (!sub.equals("/")) path = path + "/";
        String[] files = listFile(c, path);
        // Copies only the names listed at this one level into a flat target. Each copy's boolean
        // result is ignored, so one failure does not stop the loop.
        for (int i = 0; i < files.length; i++) {
            String fm_ar = files[i];
            String dst_ar = cacheDir + "/" + fm_ar;
            String src_ar = path + fm_ar;
            FileUtils.copyAsset(c.getAssets(), src_ar, dst_ar);
        }
        return cacheDir;
    }


}
