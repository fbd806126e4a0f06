/*
 * Decodes images from app resources or files into Bitmaps, optionally shrinking them on load and
 * cropping them to a target aspect ratio. The scaled loaders first read only the image bounds,
 * derive an integer inSampleSize from the longer side, decode again with it, and hand the result
 * to cropBitmap. When the aspect ratio already matches, the decoded bitmap is returned as is.
 * Failures end in a null return instead of an exception.
 */
package com.nd.calendar.almanac2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * Loads resource id shrunk toward width x height and cropped to that aspect ratio. Anchor 2
	 * keeps the bottom of a too-tall image, and other values centre it. Returns null when the
	 * resource cannot be decoded.
	 */
	public static Bitmap decodeScaledResource(Context context, int id,
			int width, int height, int anchor) {
		Bitmap ret = null;
		Bitmap bmp = null;
		InputStream is = null;

		try {
			is = context.getResources().openRawResource(id);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			int imgWidth = options.outWidth;
			int imgHeight = options.outHeight;
			// The sample size follows the longer side: a 1000x500 image with width 200 gives
			// round(5.0) = 5.
			int size = 1;
			if (imgWidth > imgHeight) {
				size = Math.round((float) imgWidth / width);
			} else {
				size = Math.round((float) imgHeight / height);
			}
			// An image smaller than the target, such as 100x50 against width 300, rounds to 0,
			// which is raised to 1 so the image decodes at full size.
			if (size == 0)
				size = 1;
			options.inJustDecodeBounds = false;
			options.inSampleSize = size;
			// the bounds pass read the stream to its end, so the pixels come from a fresh one
			is.close();
			is = context.getResources().openRawResource(id);
			bmp = BitmapFactory.decodeStream(is, null, options);
			if(bmp != null){
				// After a crop, bmp is only the intermediate copy and finally recycles it. When
				// cropBitmap returns null, bmp is cleared so finally does not recycle the image
				// being returned.
				ret = cropBitmap(bmp, width, height, anchor);
				if(ret == null){
					// 未裁剪时直接使用解码出的图片
					ret = bmp;
					bmp = null;
				}
			}
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bmp != null) {
				bmp.recycle();
				bmp = null;
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}

	/**
	 * Copies the largest region of bmp with the cropWidth:cropHeight ratio into a new ARGB_8888
	 * bitmap. Sides are always trimmed evenly, while anchor only affects vertical trimming.
	 * Returns null when the ratios are exactly equal or when reading or allocating fails, and
	 * callers then keep the uncropped image.
	 */
	private static Bitmap cropBitmap(Bitmap bmp, int cropWidth, int cropHeight, int anchor) {
		Bitmap pReturn = null;
		try{
			int dwWidth = bmp.getWidth();
			int dwHeight = bmp.getHeight();
			float fImg = (float) dwWidth / (float) dwHeight;
			float fCrop = (float) cropWidth / (float) cropHeight;
			if (fImg == fCrop) {
				return null;
			}
			int dwCropWidth = dwWidth;
			int dwCropHeight = dwHeight;
			int startX = 0, startY = 0;
			// For a wider image, the full height is kept. For 800x600 cropped to 400x400,
			// dwCropWidth = 600 * 400 / 400 = 600 and startX = (800 - 600) / 2 = 100.
			if (fImg > fCrop) {
				dwCropWidth = dwCropHeight * cropWidth / cropHeight;
				startX = (bmp.getWidth() - dwCropWidth) / 2;
			} else {
				// For a taller image such as 600x800 cropped to 400x400, 600 rows are kept,
				// starting at row 200 with anchor 2 or at row 100 otherwise.
				dwCropHeight = dwCropWidth * cropHeight / cropWidth;
				if (anchor == 2) 
					startY = bmp.getHeight() - dwCropHeight;
				else 
					startY = (bmp.getHeight() - dwCropHeight) / 2;
					
			}
			pReturn = Bitmap.createBitmap(dwCropWidth, dwCropHeight,	Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pReturn);
            canvas.drawBitmap(bmp,
    				    new Rect(startX, startY, startX + dwCropWidth, startY + dwCropHeight),
    				    new Rect(0, 0, dwCropWidth, dwCropHeight), null);
            canvas.save() ;
		}catch (OutOfMemoryError e) {//由于Config.ARGB_8888 造成的oom错误
		}catch (Exception e) {//防止因某些原因无法获取到getWidth和getHeight
			e.printStackTrace() ;
		}
		return pReturn;
	}
	
	/**
	 * 加载缩放图片
	 * @param sdcardFile 图片的路径
	 * @param scaledWidth 裁剪的宽度
	 * @param scaledHeight 裁剪的高度
	 * @param anchor  朝屏幕的哪个位置缩放 图片显示位置
	 */
	public static Bitmap decodeScaledFile(File sdcardFile, int scaledWidth, int scaledHeight, int anchor) {
		// File counterpart of decodeScaledResource; a missing file returns null at once. The
		// bounds pass reads by path and the pixel pass opens its own stream.
		Bitmap ret = null;
		FileInputStream fis = null;
		Bitmap bmp = null;
		if (!sdcardFile.exists()) {
			return ret;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; //获取范围 不显示图片
			BitmapFactory.decodeFile(sdcardFile.getAbsolutePath(), options);
			int imgWidth = options.outWidth;
			int imgHeight = options.outHeight;
			int size = 1;
			if (imgWidth > imgHeight) {
				size = Math.round((float) imgWidth / scaledWidth);
			} else {
				size = Math.round((float) imgHeight / scaledHeight);
			}
			if (size == 0)
				size = 1;
			
			options.inJustDecodeBounds = false;
			options.inSampleSize = size;
			fis = new FileInputStream(sdcardFile);
			bmp = BitmapFactory.decodeStream(fis, null, options);
			// If decoding yielded null, cropBitmap fails inside its own catch and returns null, so
			// ret takes the null bmp and the method returns null.
			ret = cropBitmap(bmp, scaledWidth, scaledHeight, anchor);
			if (ret == null) {
				// 未裁剪时直接使用解码出的图片
				ret = bmp;
				bmp = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		}finally{
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bmp != null) {
				bmp.recycle();
				bmp = null;
			}
		}
		return ret;
	}
	
	/**
	 * Decodes the whole file at full size in RGB_565, which uses two bytes per pixel and has no
	 * alpha. Returns null on failure.
	 */
	public static Bitmap decodeFile(String pathName){
		Bitmap bitmap = null;
    	try {
	    	// 位图解析参数类Options 
	    	BitmapFactory.Options options = new BitmapFactory.Options(); 
	    	options.inPreferredConfig = Bitmap.Config.RGB_565; 
	    	options.inPurgeable = true;
	    	options.inInputShareable = true;
    		bitmap = BitmapFactory.decodeFile(pathName, options);
        }catch (Exception e) {
		}
    	return bitmap;
	}
	/**
	 * Uses the same sampling rule as the scaled loaders but does not crop, so the result keeps the
	 * image's own aspect ratio. Returns null for a missing file, a failed decode or
	 * OutOfMemoryError.
	 */
	public static Bitmap decodeSampledFile(String pathName, int reqWidth, int reqHeight) {
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    File file = new File(pathName) ;
	    if (file.exists() == false) {
	    	return null ;
	    }
	    BitmapFactory.decodeFile(pathName, options);
	    int imgWidth = options.outWidth;
		int imgHeight = options.outHeight;
		int size = 1;
		if (imgWidth > imgHeight) {
			size = Math.round((float) imgWidth / reqWidth);
		} else {
			size = Math.round((float) imgHeight / reqHeight);
		}
		if (size == 0)
			size = 1;
		options.inJustDecodeBounds = false;
		options.inSampleSize = size;
		InputStream is = null;
		Bitmap bmp;
		try {
			is = new FileInputStream(new File(pathName));
			 bmp = BitmapFactory.decodeStream(is, null, options);
			 is.close();
			 return bmp ;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}catch (OutOfMemoryError e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Decodes a raw resource at full size in RGB_565 and wraps it in a BitmapDrawable. Returns
	 * null if any step throws.
	 */
	public static BitmapDrawable loadDrawable(Context context,int id){
		InputStream is = null;
		BitmapDrawable bd;
		try {
            BitmapFactory.Options options = new BitmapFactory.Options(); 
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
	        options.inInputShareable = true;
	        is = context.getResources().openRawResource(id);
            Bitmap bm = BitmapFactory.decodeStream(is, null, options);
            bd = new BitmapDrawable(bm);
        } catch (Exception e) {
        	bd = null ;
        } finally {
        	if (is != null) {
        		try {
        			is.close();
        		} catch (IOException e) {
        		}
        	}
        }
        return bd;
	}
	
	/**
	 * Same as loadDrawable, except that the caller picks inSampleSize, so 2 decodes about half the
	 * width and height.
	 */
	public static BitmapDrawable loadSampledDrawable(Context context, int id, int inSampleSize){
		InputStream is = null;
		BitmapDrawable bd;
		try {
            BitmapFactory.Options options = new BitmapFactory.Options(); 
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
	        options.inInputShareable = true;
	        options.inSampleSize = inSampleSize;
	        is = context.getResources().openRawResource(id);
            Bitmap bm = BitmapFactory.decodeStream(is, null, options);
            bd = new BitmapDrawable(bm);
        } catch (Exception e) {
        	bd = null ;
        } finally {
        	if (is != null) {
        		try {
        			is.close();
        		} catch (IOException e) {
        		}
        	}
        }
        return bd;
	}
}
