/*
 * Blurs bitmaps with RenderScript's intrinsic Gaussian blur after shrinking them, and offers
 * helpers that first draw the image at a target size under a translucent tint. The helpers blur at
 * this class's downsample factor of 5, so they return a bitmap one fifth of the requested size;
 * blur returns null when any exception is thrown.
 */
package com.zaltatro.fanxing.allinone.base.faimage.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

	// 降采样down sample factor
	private static int downsampleFactor = 5;

	public static Bitmap blur(Context ctx, Bitmap image, int blurRadius, int downsampleFactor) {
		Allocation input = null;
		Allocation output_alloc = null;
		ScriptIntrinsicBlur script = null;
		try {
			int width = image.getWidth();
			int height = image.getHeight();
			// Integer division: 1080x720 at factor 5 gives 216x144, and a side smaller than the
			// factor gives 0, which makes createBitmap throw and blur return null.
			int scaledWidth = width / downsampleFactor;
			int scaledHeight = height / downsampleFactor;
			Bitmap output = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			float scale = 1.0f / (float) downsampleFactor;
			// Scaling the canvas by 1/factor draws the whole image into the smaller bitmap, with
			// bitmap filtering to smooth the shrink.
			canvas.scale(scale, scale);
			Paint paint = new Paint();
			paint.setFlags(Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(image, 0, 0, paint);

			// 使用RenderScript进行高斯模糊
			RenderScript mRS = RenderScriptHolder.getRenderScript(ctx);

			input = Allocation.createFromBitmap(mRS, output, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			output_alloc = Allocation.createTyped(mRS, input.getType());

			script = ScriptIntrinsicBlur.create(mRS, Element.U8_4(mRS));
			script.setInput(input);
			// The intrinsic accepts radii above 0 up to 25; other values throw and end in a null
			// result.
			script.setRadius(blurRadius);
			script.forEach(output_alloc);
			output_alloc.copyTo(output);

			return output;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The allocations and script are destroyed on every path; the RenderScript from
			// RenderScriptHolder is not destroyed here.
			if (script != null) {
				script.destroy();
			}
			if (output_alloc != null) {
				output_alloc.destroy();
			}
			if (input != null) {
				input.destroy();
			}
		}
		return null;
	}

	// 裁剪和加约束色图片
	public static Bitmap blurWithColor(Context ctx, Bitmap image, int newWidth, int newHeight, int radius, int alpha, int[] rgb) {
		// A missing or wrong-length rgb becomes black, so alpha then only darkens.
		if (rgb == null || rgb.length != 3) {
			rgb = new int[3];
		}
		Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// 先裁剪
		int size = Math.max(newWidth, newHeight);
		// The whole image is stretched into a centred square of the larger side: for 400x300 the
		// square is 400 wide, placed at 0,-50, and the overflow is cut off.
		int fromX = newWidth / 2 - size / 2;
		int fromY = newHeight / 2 - size / 2;

		Paint paint = new Paint();
		Rect src = new Rect(0, 0, image.getWidth(), image.getHeight());
		Rect dst = new Rect(fromX, fromY, fromX + size, fromY + size);
		canvas.drawBitmap(image, src, dst, paint);

		// 再绘制半透明黑色
		paint.setColor(Color.argb(alpha, rgb[0], rgb[1], rgb[2]));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, newWidth, newHeight, paint);

		return blur(ctx, output, radius, downsampleFactor);
	}

	// 按比例缩放，铺满控件，然后裁剪和加约束色
	public static Bitmap blurCenterCrop(Context ctx, Bitmap image, int newWidth, int newHeight, int radius, int alpha, int[] rgb) {
		if (rgb == null || rgb.length != 3) {
			rgb = new int[3];
		}
		Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// 缩放图片
		Matrix matrix = new Matrix();
		float scaleX = 0;
		float scaleY = 0;
		float transX = 0;
		float transY = 0;
		// Cross-multiplied aspect check: a wider image is scaled to the target height and centred
		// across, otherwise to the target width and centred down; 800x400 into 300x300 scales by
		// 0.75 to 600x300 with transX -150.
		if (image.getWidth() * newHeight > newWidth * image.getHeight()) {
			scaleY = (float) newHeight / image.getHeight();
			scaleX = scaleY;
			transX = (newWidth - image.getWidth() * scaleX) * 0.5f;
		} else {
			scaleX = (float) newWidth / image.getWidth();
			scaleY = scaleX;
			transY = (newHeight - image.getHeight() * scaleY) * 0.5f;
		}

		matrix.setScale(scaleX, scaleY);
		matrix.postTranslate((int) (transX + 0.5f), (int) (transY + 0.5f));

		Paint paint = new Paint();
		canvas.drawBitmap(image, matrix, paint);

		// 绘制半透明黑色
		paint.setColor(Color.argb(alpha, rgb[0], rgb[1], rgb[2]));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, newWidth, newHeight, paint);

		return blur(ctx, output, radius, downsampleFactor);
	}
}
