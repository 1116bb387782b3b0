package com.bravivia.sportsonlinecoach;

import android.app.Application;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.a.a.a.a.b.c;
import com.a.a.b.d.a;
import com.bravivia.sportsonlinecoach.util.AlbumManager;

public class AppContext extends Application {

    private static final String TAG = AppContext.class.getSimpleName();
    /**
     * This is set in onCreate before initApp, because initImageLoader passes it on.
     */
    private static AppContext instance= null;
    private Display display;

    public static void initImageLoader(Context context)
    {
        com.a.a.b.h config=new com.a.a.b.h(context);
        config.a(5);
        config.a();
        // This is a quarter of the maximum heap; for example, a 256 MiB heap gives 64 MiB.
        config.b((int)Runtime.getRuntime().maxMemory()/4);
        config.a(new c());
        config.c(100*1024*1024); //100 MiB
        config.a(com.a.a.b.a.h.LIFO);
        config.a(new a(instance,5*1000,5*1000));
        com.a.a.b.f_2.a().a(config.b());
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

    public int getQuarterWidth()
    {
        // display is set in initApp, so this may only be called after onCreate has run.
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
