/*
 * Decodes a bitmap in two passes when both requested sides are positive: a bounds-only pass fills
 * in the source dimensions, configureOptions picks a sample size and RGB_565, then the real decode
 * runs. Otherwise it makes one decode with null options. Subclasses supply decodeStream, which is
 * therefore called twice.
 */
package com.welvalor.sdk.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapDecoder {

	private BitmapFactory.Options createOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		return options;
	}

	// 计算sampleSize
	private int calculateSampleSize(BitmapFactory.Options options,
			int requestWidth, int requestHeight) {
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;

		int sampleSize = 1;

		if (outHeight > requestHeight || outWidth > requestWidth) {

			int heightSampleSize = Math.round((float) outHeight
					/ (float) requestHeight);

			int widthSampleSize = Math.round((float) outWidth
					/ (float) requestWidth);

			// The smaller rounded ratio is taken, then the loop raises it until the sampled pixel
			// count is at most twice the requested area. For example, 4000x1000 into 100x1000
			// gives ratios 1 and 40, starts at 1, and ends at 5, since 4,000,000/25 = 160,000 ≤
			// 200,000.
			sampleSize = heightSampleSize < widthSampleSize ? heightSampleSize
					: widthSampleSize;

			final float totalPixels = outWidth * outHeight;

			final float totalRequestPixelsCap = requestWidth * requestHeight
					* 2;

			while (totalPixels / (sampleSize * sampleSize) > totalRequestPixelsCap) {
				sampleSize++;
			}

		}

		return sampleSize;
	}

	public Bitmap decode(int requestWidth, int requestHeight) {
		if (requestWidth > 0 && requestHeight > 0) {
			BitmapFactory.Options options = createOptions();
			// 先只读取图片尺寸
			decodeStream(options);
			// 重新配置options,计算sampleSize
			configureOptions(options, requestWidth, requestHeight);
			return decodeStream(options);
		} else {
			return decodeStream(null);
		}
	}
	public abstract Bitmap decodeStream(BitmapFactory.Options options);

	protected void configureOptions(BitmapFactory.Options options,
			int requestWidth, int requestHeight) {
		options.inSampleSize = calculateSampleSize(options, requestWidth,
				requestHeight);
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// 设置为false才能开始采样
		options.inJustDecodeBounds = false;
	}

}
