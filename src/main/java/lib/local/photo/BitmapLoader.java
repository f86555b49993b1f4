/*
 * Decodes an image file scaled down by a power of two, so that neither side exceeds 1000 pixels.
 * It reads the file twice: once for the bounds and once for the pixels.
 */
package lib.local.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapLoader {
	public static int sampleSize = 0;

	public static Bitmap loadSampledBitmap(String path) throws IOException {
		// 为压缩图片先得到实际的尺寸
		BufferedInputStream instream = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(instream, null, opt);
		instream.close();
		int shift = 0;
		// Finds the smallest shift that brings both sides to 1000 or less. For example, 4000x3000
		// gives 2000x1500 at shift 1 and 1000x750 at shift 2, so shift is 2.
		while (opt.outWidth >> shift > 1000 || opt.outHeight >> shift > 1000) {
			shift++;
		}
		// 然后读入图片实际数据
		BufferedInputStream instream2 = new BufferedInputStream(new FileInputStream(new File(path)));

		// inSampleSize is 2 to the power of shift, 4 in that example. The bounds-only flag must be
		// cleared here, or no pixels are decoded.
		opt.inSampleSize = (int) Math.pow(2d, shift);
		opt.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(instream2, null, opt);
		instream2.close();

		return bitmap;
	}
}
