/*
 * Puts images into ImageViews from an in-memory cache, from files saved on external storage, or
 * from the network. displayImage first looks for the saved file under savePath (through
 * tryDisplayCached, which also uses the memory cache) or, without a save path, for a url-keyed
 * memory entry. On a miss it records the view in pendingRequests under the url and starts at most
 * one download per url on a five-thread pool, showing a stub meanwhile. DownloadTask saves the
 * result and posts a LoadImageTask that calls displayImage again. Local decodes are subsampled to
 * the requested size and turned by their EXIF rotation, with shared BitmapFactory.Options guarded
 * by synchronized blocks.
 */
package com.bravivia.sportsonlinecoach.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bravivia.sportsonlinecoach.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载图片工具类
 */
public class ImageLoader {

    /**
     * The paths are fixed from the external storage directory when the class loads, and each ends
     * in "/" because callers join them directly to file names, as saveBitmap does with path +
     * name.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/didaservice/";
    public static final String advertisementDir = rootDir + "Advertisement/";
    public static final String showImgDir = rootDir + "ShowImg/";
    public static final String authenticationDir = rootDir + "Authentication/";
    public static final String tempDir = rootDir + "Temp/";                     //临时文件夹

    /**
     * Scale mode for BannerView: the view's width is the standard and its height follows the
     * image's width-to-height ratio.
     */
    public static final int SCALE_WIDTH_AS_STANDARD = 1;

    /**
     * Eagerly created shared instance returned by getInstance; the constructor is public, so other
     * instances with their own cache, pool and pending map can also exist.
     */
    private static ImageLoader instance = new ImageLoader();

    /**
     * Sentinel returned by readImageSize when the file is missing or cannot be opened;
     * decodeSampledBitmap compares against this exact object, because ImageSize defines no equals.
     */
    private final ImageSize emptySize = new ImageSize(this, 0, 0);
    /**
     * Bounds-only options (inJustDecodeBounds is set in the constructor), used to read width and
     * height without allocating pixels.
     */
    private final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
    /**
     * Reused for every real decode, and its inSampleSize is rewritten on each call, hence the lock
     * in decodeSampledBitmap.
     */
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    private BitmapMemoryCache memoryCache = new BitmapMemoryCache();
    private ExecutorService executor = null;
    /**
     * Maps a url to the HashSet of ImageRequest waiting on its download, and is package-private
     * because DownloadTask reads and removes entries. The entry lives from the first request until
     * the download ends, which keeps a second request for the same url from starting another
     * download.
     */
    HashMap pendingRequests;


    public ImageLoader(){
        boundsOptions.inJustDecodeBounds = true;
        // At most five downloads run at once; further submissions queue in the pool.
        executor = Executors.newFixedThreadPool(5);
        pendingRequests = new HashMap();
    }

    public static ImageLoader getInstance(){
        return instance;
    }

    /**
     * 开始多线程下载任务
     * @param url
     * @param path
     */
    private void submitDownload(final String url, final String path){
        // Called only after the display methods have put the url's waiting set, so the task finds
        // its waiters when it finishes.
        DownloadRequest request = new DownloadRequest(this, url, path);
        executor.submit(new DownloadTask(this, request));
    }

    /**
     * 下载图片
     * @param url
     * @return
     */
    final Bitmap downloadBitmap(String url) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl
                    .openConnection();
            // Both timeouts are 15 seconds; a timeout, an HTTP error or any other exception is
            // caught and null is returned, as it also is when the body does not decode as an
            // image.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; closeStream ignores null, which covers failures
            // before the stream was opened.
            closeStream(is);
        }
        return bitmap;
    }

    /**
     * 关闭输入流
     *
     * @param is
     */
    private void closeStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                // A close failure is logged and swallowed, so it never replaces the caller's
                // result.
                Log.v("LoadImageHelper",
                        "closeInputStream==" + e.toString());
            }
        }
    }

    /**
     * 从网络加载图片并更新ImageView，可存本地
     * @param url
     * @param savePath
     * @param width
     * @param height
     * @param cacheTag
     * @param view
     */
    public void displayImage(String url, String savePath, int width, int height, String cacheTag, final ImageView view){
        // A null or empty url or a null view does nothing, not even the stub.
        if(url == null || url.isEmpty() || view == null){
            return;
        }

        //图片唯一标识，以url, width, height组合
        if(savePath != null && !savePath.isEmpty()) {
            String imageFileName = url.substring(url.lastIndexOf("/") + 1);
            // With a save path only the saved file is consulted, under its own path-keyed memory
            // entry; the url-keyed memory cache is not checked on this branch.
            if (tryDisplayCached(savePath + imageFileName, width, height, cacheTag, view)){
                return;
            }
        }
        else{
            String cacheKey = buildCacheKey(url, width, height, cacheTag, "0");
            Bitmap cacheBitmap = memoryCache.get(cacheKey);
            if(cacheBitmap != null){
                view.setImageBitmap(cacheBitmap);
                return;
            }
        }

        //如内存中没有，则下载图片，在完成后重新设置
        HashSet waitingRequests = (HashSet) pendingRequests.get(url);
        // The first request for this url creates the waiting set and starts the only download, and
        // later requests just join the set while it exists. ImageRequest defines no equals, so the
        // same view asked for twice is queued twice.
        if(waitingRequests == null){
            waitingRequests = new HashSet();
            waitingRequests.add(new ImageRequest(this, width, height, cacheTag, view));
            pendingRequests.put(url, waitingRequests);

            submitDownload(url, savePath);
        }
        else{
            waitingRequests.add(new ImageRequest(this, width, height, cacheTag, view));
        }

        // The stub stays until a LoadImageTask or ErrorImageTask replaces it on the UI thread.
        view.setImageResource(R.drawable.icon_stub);
    }

    /**
     * 从网络加载图片并更新ImageView，可存本地；内存缓存标识以"1"结尾
     * @param url
     * @param savePath
     * @param width
     * @param height
     * @param cacheTag
     * @param view
     */
    public void displayImageVariant(String url, String savePath, int width, int height, String cacheTag, final ImageView view){
        // Same flow as displayImage; the only difference is suffix "1" on the url-keyed memory
        // entry. With a save path it still goes through tryDisplayCached, which always uses "0".
        if(url == null || url.isEmpty() || view == null){
            return;
        }

        if(savePath != null && !savePath.isEmpty()) {
            String imageFileName = url.substring(url.lastIndexOf("/") + 1);
            if (tryDisplayCached(savePath + imageFileName, width, height, cacheTag, view)){
                return;
            }
        }
        else{
            String cacheKey = buildCacheKey(url, width, height, cacheTag, "1");
            Bitmap cacheBitmap = memoryCache.get(cacheKey);
            if(cacheBitmap != null){
                view.setImageBitmap(cacheBitmap);
                return;
            }
        }

        //如内存中没有，则下载图片，在完成后重新设置
        HashSet waitingRequests = (HashSet) pendingRequests.get(url);
        if(waitingRequests == null){
            waitingRequests = new HashSet();
            waitingRequests.add(new ImageRequest(this, width, height, cacheTag, view));
            pendingRequests.put(url, waitingRequests);

            submitDownload(url, savePath);
        }
        else{
            waitingRequests.add(new ImageRequest(this, width, height, cacheTag, view));
        }

        view.setImageResource(R.drawable.icon_stub);
    }

    /**
     * 尝试读取存储中的图片，默认返回false，成功则返回true
     * @param path
     * @param width
     * @param height
     * @param cacheTag
     * @param view
     * @return
     */
    public boolean tryDisplayCached(String path, int width, int height, String cacheTag, ImageView view){
        if(path == null || path.isEmpty() || view == null){
            return false;
        }

        // Keyed by the file path with suffix "0", the same key loadBitmap builds, so both methods
        // share entries for a given path, size and tag.
        String cacheKey = buildCacheKey(path, width, height, cacheTag, "0");
        Bitmap cacheBitmap = memoryCache.get(cacheKey);
        if(cacheBitmap != null){
            view.setImageBitmap(cacheBitmap);
            return true;
        }
        else{
            // On a memory miss the file is decoded, subsampled toward width and height, and
            // cached; false means the file is missing or could not be decoded.
            cacheBitmap = decodeSampledBitmap(path, width, height);
            if (cacheBitmap != null) {
                view.setImageBitmap(memoryCache.put(cacheKey, cacheBitmap));
            }
            else{
                return false;
            }
        }

        return true;
    }

    /**
     * 读取并加载本地图片缓存，保存成指定文件大小
     * @param filePath
     * @param width
     * @param height
     * @param fullPath
     * @param name
     * @return
     */
    public boolean saveScaledBitmap(final String filePath, int width, int height, String fullPath, String name){
        // Width and height of 0 give a sample size of 1, so the image is decoded at full
        // resolution before any scaling here.
        Bitmap cacheBitmap = decodeSampledBitmap(filePath, 0, 0);
        if(cacheBitmap != null){
            int w = cacheBitmap.getWidth();
            int h = cacheBitmap.getHeight();
            // Scales only when the image exceeds the box, shrinking the other side by the larger
            // ratio to keep the aspect. Example: 2000x1000 into 800x800 gives rw 2.5 and rh 1.25,
            // so height becomes 1000/2.5 = 400 and the result is 800x400. Equal ratios keep the
            // given width and height.
            if(w > width || h > height) {
                float rw = (float)w / width;
                float rh = (float)h / height;
                if (rw > rh) {
                    height = (int) (h / rw);
                } else if (rh > rw) {
                    width = (int) (w / rh);
                }
                Bitmap bitmap = Bitmap.createScaledBitmap(cacheBitmap, width, height, true);
                // The full-size source is recycled once the scaled copy exists.
                cacheBitmap.recycle();
                cacheBitmap = bitmap;
            }

            try {
                // Writes a JPEG to fullPath + name; true is returned only after the write
                // succeeds, and false when decoding or writing fails.
                saveBitmap(cacheBitmap, fullPath, name);
                cacheBitmap.recycle();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

       return false;
    }

    /**
     * 读取文件并调整大小
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        InputStream is = null;

        File file = new File(path);
        // A missing file returns null without opening any stream.
        if (file.exists()) {
            try {
                is = new FileInputStream(file);

                // The bounds are read through a separate stream, so the file is opened twice and
                // the stream opened above is still at its start for the real decode.
                ImageSize imageSize = readImageSize(path);
                if (!imageSize.equals(emptySize)) {
                    // The sample size is the ceiling of image size over requested size on each
                    // side that is positive, and the larger one wins. Example: 1000x600 asked as
                    // 300x300 gives ceil(1000/300) = 4 and ceil(600/300) = 2, so 4. A side of 0 is
                    // ignored, and both 0 decode at full size.
                    int inSampleSize = 1;
                    if (reqWidth > 0) {
                        inSampleSize = imageSize.getWidth() / reqWidth;

                        int remainNum = imageSize.getWidth() % reqWidth;
                        if (remainNum != 0) {
                            inSampleSize += 1;
                        }
                    }
                    if (reqHeight > 0) {
                        int sampleNum = imageSize.getHeight() / reqHeight;

                        int remainNum = imageSize.getHeight() % reqHeight;
                        if (remainNum != 0) {
                            sampleNum += 1;
                        }
                        if (inSampleSize < sampleNum) {
                            inSampleSize = sampleNum;
                        }
                    }

                    // The lock covers both setting inSampleSize and decoding, so another thread
                    // cannot change the shared options between the two steps.
                    synchronized (decodeOptions) {
                        decodeOptions.inSampleSize = inSampleSize;
                        bitmap = BitmapFactory
                                .decodeStream(is, null, decodeOptions);

                        // The EXIF orientation is read from the file path and the decoded bitmap
                        // is replaced by a rotated copy; rotateBitmap returns null if decoding
                        // returned null.
                        int degree = readExifRotation(path);
                        if (degree != 0) {
                            bitmap = rotateBitmap(degree, bitmap);
                        }
                    }
                }

            } catch (FileNotFoundException e) {
                // Only FileNotFoundException is caught here, and the method then returns null.
                Log.v("LoadImageHelper", "createBitmap==" + e.toString());
            } finally {
                closeStream(is);
            }
        }

        return bitmap;
    }

    /**
     * 读取图片文件大小
     *
     * @param path
     * @return
     */
    private ImageSize readImageSize(String path) {
        // Stays emptySize if the file does not exist.
        ImageSize imageSize = emptySize;
        InputStream is = null;

        File file = new File(path);
        if (file.exists()) {
            try {
                is = new FileInputStream(file);
                // The options object is shared by every loading thread.
                synchronized (boundsOptions) {
                    // Because boundsOptions has inJustDecodeBounds set, this call allocates no
                    // pixels and only fills outWidth and outHeight.
                    BitmapFactory.decodeStream(is, null, boundsOptions);
                    imageSize = new ImageSize(this, boundsOptions.outWidth,
                            boundsOptions.outHeight);
                }
            } catch (FileNotFoundException e) {
                imageSize = emptySize;
            } finally {
                closeStream(is);
            }
        }

        return imageSize;
    }

    /**
     * 读取图片旋转角度
     *
     * @param path
     * @return
     */
    private int readExifRotation(String path) {
        int degree = 0;
        try {
            // Only the three plain rotations map to degrees; normal, missing, mirrored or
            // transposed orientations give 0, as does an IOException while reading the file.
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        return degree;
    }

    /**
     * 读取指定路径的图片，需要注意回收问题
     * @param path
     * @param width
     * @param height
     * @param cacheTag
     * @return
     */
    public Bitmap loadBitmap(String path, int width, int height, String cacheTag){
        // Returns null for a null or empty path or when the file cannot be decoded, and otherwise
        // the bitmap found or stored under the same key tryDisplayCached uses.
        Bitmap bitmap = null;
        if(path != null && !path.isEmpty()) {
            String cacheKey = buildCacheKey(path, width, height, cacheTag, "0");
            bitmap = memoryCache.get(cacheKey);
            if(bitmap == null) {
                Bitmap decodeBitmap = decodeSampledBitmap(path, width, height);
                if(decodeBitmap != null)
                    bitmap = memoryCache.put(cacheKey, decodeBitmap);
            }
        }

        return bitmap;
    }

    /**
     * 保存图片文件
     * @param bitmap
     * @param path
     * @param name
     * @throws IOException
     */
    public void saveBitmap(Bitmap bitmap, String path, String name) throws IOException {
        // Creates the whole directory chain if needed; the file is path + name, so path must end
        // in a separator.
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();

        file = new File(path + name);
        // An existing file is truncated and overwritten; if it cannot be opened, the IOException
        // reaches the caller before the try.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // JPEG at quality 100, so any transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    /**
     * 从缓存中移除指定图片
     * @param cacheTag
     */
    public void removeFromCache(String cacheTag){
        // Removes every entry cached under cacheTag, whether its key ends in "0" or "1"; a null or
        // empty tag clears the whole cache.
        memoryCache.removeByTag(cacheTag);
    }

    /**
     * 清空缓存
     */
    public void clearMemoryCache(){
        memoryCache.clear();
    }

    /**
     * 生成缓存标识
     *
     * @param id
     * @param width
     * @param height
     * @param cacheTag
     * @param suffix  标识后缀，"0" 或 "1"
     * @return
     */
    private String buildCacheKey(String id, int width, int height,
                                 String cacheTag, String suffix) {
        // Uses reference comparison, so suffix must be the literal "0" or "1"; anything else gives
        // an empty key.
        if (id == null || id.isEmpty() || (suffix != "0" && suffix != "1")) {
            return "";
        } else {
            // Example: "a.jpg", 100, 80, "x", "0" gives "a.jpg_100_80_x0". The suffix is appended
            // right after cacheTag with no separator.
            return id
                    + "_" + width
                    + "_" + height
                    + "_" + cacheTag
                    + suffix;
        }
    }

    /**
     * 旋转图片
     *
     * @param degree
     * @param bitmap
     * @return
     */
    private Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // Returns null for a null or already recycled bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        if (degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            // For a nonzero degree the rotated copy replaces the input, which is recycled, so
            // callers must keep only the returned bitmap; for example 90 turns a 400x300 bitmap
            // into 300x400.
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
            bitmap.recycle();
            bitmap = result;
        }

        return bitmap;
    }
}
