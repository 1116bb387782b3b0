/*
 * When the process starts, this class stores itself in a static field and sets up the Universal
 * Image Loader singleton, the AlbumManager and the default display. instance has to be set before
 * initApp runs, because initImageLoader passes it to the image downloader.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Application;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.bravivia.sportsonlinecoach.util.AlbumManager;

public class AppContext extends Application {

    private static final String TAG = AppContext.class.getSimpleName();
    private static AppContext instance= null;
    private Display display;

    public static void initImageLoader(Context context)
    {
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config=new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        config.threadPoolSize(5);
        config.denyCacheImageMultipleSizesInMemory();
        // The memory cache gets a quarter of the maximum heap, e.g. 64 MiB out of 256 MiB.
        config.memoryCacheSize((int)Runtime.getRuntime().maxMemory()/4);
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(100*1024*1024); //100 MiB
        // LIFO makes the most recently queued image loads run first.
        config.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
        // Connect and read timeouts of 5 seconds each.
        config.imageDownloader(new BaseImageDownloader(instance,5*1000,5*1000));
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.build());
    }

    private void initApp()
    {
        //init ImageLoader
        initImageLoader(getApplicationContext());
        //init AlbumManager
        AlbumManager.init(this);
        //init Display
        if(display==null)
        {
            display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
    }

    /**
     * Needs initApp to have set display first; a screen 1080 px wide gives 270.
     */
    public int getQuarterWidth()
    {
        return display.getWidth()/4;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance=this;
        initApp();
    }
}
