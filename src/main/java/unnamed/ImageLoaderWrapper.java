/*
 * Adapts the process-wide Universal Image Loader singleton to the ImageLoadService interface of an
 * image viewer library. Construction configures the singleton's memory cache, default options and
 * thread pool. displayImage and loadImage then forward requests to it and translate its listener
 * events into DisplayListener and ResourceCallback calls. isCached, clearCache and
 * loadBitmapFromCache read or clear the caches it owns. All instances share that one loader, so
 * its configuration is global.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.hitomi.tilibrary.loader.DisplayListener;
import com.hitomi.tilibrary.loader.ImageLoadService;
import com.hitomi.tilibrary.loader.ResourceCallback;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public class ImageLoaderWrapper implements ImageLoadService {
  public Context context;

  public ImageLoaderWrapper(Context context) {
    this.context = context;
    // Every construction re-initialises the shared ImageLoader instance with this context.
    initImageLoader(context);
  }

  public static ImageLoaderWrapper create(Context context) {
    return new ImageLoaderWrapper(context);
  }

  /**
   * Decodes a cached copy of path straight from the disk cache, with no network access. A missing
   * entry leaves file null, and the resulting exception is logged and turned into a null return;
   * an undecodable file also yields null from decodeFile.
   */
  public static Bitmap loadBitmapFromCache(String path) {
    File file = DiskCacheUtils.findInCache(path, ImageLoader.getInstance().getDiskCache());
    Bitmap bitmap;
    try {
      bitmap = BitmapFactory.decodeFile(file.getPath());
    } catch (Exception e) {
      LogUtils.logThrowable(e);
      bitmap = null;
    }
    return bitmap;
  }

  public final void initImageLoader(Context context) {
    MemoryCache cache;
    int memoryCacheSize;
    // The cache gets a fifth of the heap limit, e.g. a 256 MB maxMemory gives about 51 MB of
    // bitmap cache.
    memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5L);
    // LruMemoryCache is used from Gingerbread on; older releases fall back to
    // LRULimitedMemoryCache with the same size.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      cache = new LruMemoryCache(memoryCacheSize);
    } else {
      cache = new LRULimitedMemoryCache(memoryCacheSize);
    }
    // Defaults: RGB_565 halves memory per pixel against ARGB_8888 at the cost of alpha, images go
    // to both caches, and EXIF orientation is honoured.
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
    DisplayImageOptions defaultOptions = builder
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).
                    build();
    ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
    configBuilder.defaultDisplayImageOptions(defaultOptions);
    configBuilder.writeDebugLogs();
    configBuilder.memoryCache(cache);
    // Requests run first-in first-out on three worker threads at priority 3.
    configBuilder.tasksProcessingOrder(QueueProcessingType.FIFO);
    configBuilder.threadPriority(3);
    configBuilder.threadPoolSize(3);

    ImageLoaderConfiguration config = configBuilder.build();
    ImageLoader.getInstance().init(config);
  }

  @Override
  public void displayImage(String path, final ImageView imageView, Drawable ad_def_icon, final DisplayListener listener) {
    DisplayImageOptions.Builder configBuilder=new DisplayImageOptions.Builder();
    configBuilder.showImageOnLoading(ad_def_icon);
    DisplayImageOptions options=configBuilder
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
      // Loader events map to DisplayListener calls: start to onStart, failure to onStatus(0),
      // completion to onDone then onStatus(1), and cancellation to onStatus(-1).
      ImageLoader.getInstance().displayImage(path, imageView, options, new ImageLoadingListener(){
              @Override
              public void onLoadingStarted(String imageUri, View view) {
                listener.onStart();
              }
      
              @Override
              public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onStatus(0);
              }
      
              @Override
              public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onDone();
                listener.onStatus(1);
              }
      
              @Override
              public void onLoadingCancelled(String imageUri, View view) {
                listener.onStatus(-1);
              }
            },
            new ImageLoadingProgressListener() {
              @Override
              public void onProgressUpdate(String imageUri, View view, int current,int total) {
                // This is an integer percentage, e.g. 512 of 2048 bytes gives 25.
                listener.onProgress(current*100/total);
              }
            });
  }

  @Override
  public void loadImage(final String url, ImageView imageView, final ResourceCallback  callback) {
    // Only failure and completion reach the callback: failure yields null and completion a
    // drawable. Start and cancellation are ignored, so a cancelled load never calls back.
    ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String s, View view) {
      
      }
    
      @Override
      public void onLoadingFailed(String s, View view, FailReason e) {
        callback.onResult(null);
      }
    
      @Override
      public void onLoadingComplete(String s, View view, Bitmap bitmap) {
      
        // Wrapping the bitmap with the app resources gives the drawable the display density for
        // its intrinsic size.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageLoaderWrapper.this
          .context
          .getResources(), bitmap);
        callback.onResult(bitmapDrawable);
      
      }
    
      @Override
      public void onLoadingCancelled(String s, View view) {
      
      }
    });
  
  }

  @Override
  public boolean isCached(String imageUrl) {
    // A hit needs both a non-null entry and an existing file on disk.
    File cache = ImageLoader.getInstance().getDiskCache().get(imageUrl);
    return cache != null && cache.exists();
  }

  public void clearCache() {
    // Empties the memory and disk caches of the shared loader.
    ImageLoader.getInstance().getMemoryCache().clear();
    ImageLoader.getInstance().getDiskCache().clear();
  
  }

}
