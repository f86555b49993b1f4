/*
 * Application object that configures OkHttpUtils, the universal image loader and ShareSDK when the
 * process starts, then serves as a process-wide holder. It keeps a static context and instance, a
 * stack of activities that exitApp finishes together, and a lazily built analytics tracker. It
 * also holds the current address, map location, zoom level and city, set and read through plain
 * accessors. The static getters return null until onCreate has run, so nothing may use them
 * earlier.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

public class AppGl extends Application {

    /**
     * Set in onCreate and null before it; getAppContext hands out this application context.
     */
    private static Context appContext;

    private static AppGl instance;
    /**
     * Holds every activity passed to addActivity until finishAllActivities clears it; being
     * private, entries are only dropped all at once.
     */
    private Stack<Activity> activityStack = new Stack<>();

    /**
     * The text fields start empty and location starts null until a setter runs; zoomLevel starts
     * at 0.
     */
    private String address = "";
    private LatLng location = null;
    private int zoomLevel;
    private String cityName = "";
    private String cityCode = "";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;

        // Turns on OkHttpUtils debug output tagged okhttp and sets a 10000 ms (ten-second) connect
        // timeout.
        OkHttpUtils.getInstance().debug("okhttp").setConnectTimeout(10000, TimeUnit.MILLISECONDS);

        initImageLoader(getApplicationContext());

        ShareSDK.initSDK(getApplicationContext());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AppGl getInstance() {
        return instance;
    }

    private Tracker tracker;

    /**
     * Synchronized so two first callers cannot each create a tracker; it is built once from
     * R.xml.global_tracker and then reused.
     */
    public synchronized Tracker getTracker() {

        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    /**
     * Sets eight loader threads below normal priority, serves the newest requests first (LIFO),
     * names disk files by MD5 and keeps one cached size per image in memory; must run before any
     * ImageLoader display call.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(8)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public void finishAllActivities() {
        // Finishes entries from bottom to top, skipping nulls, then clears the stack so finished
        // activities are not kept.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public void exitApp() {
        finishAllActivities();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }
}
