/*
 * Android creates this once per process. onCreate publishes it in the static mApplication, which
 * adapters read to reach the shared image loader. The request Task and the default
 * uncaught-exception handler are set up there as well.
 */
package com.solnoro.user.app;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.Task;

import java.util.HashMap;
import java.util.List;

import org.apache.http.client.CookieStore;

/**
 * The application object: holds the request task, the image loader, the emoji table and the
 * cookies that ApiClient carries from one request to the next.
 */
public class BaseApplication extends Application {
	public static BaseApplication mApplication;
	/**
	 * Static and never filled here. MessageAdapter treats null as having no emoji, and each entry
	 * needs "key" and "string" values.
	 */
	public static List<HashMap<String, String>> dataSmile;
	public Task task;
	public ImageLoader imageLoader;
	/**
	 * Stays null until setCookie is called.
	 */
	private CookieStore cookie;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so anything that reads mApplication during the rest of onCreate already sees
		// it.
		mApplication = this;
		task = new Task(this);
		imageLoader = ImageLoader.getInstance();
		// The loader must be initialised before displayImage is called; this runs before any
		// adapter can bind a row.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected; no active network returns false.
		return ni != null && ni.isConnectedOrConnecting();
	}

	public CookieStore getCookie() {
		return cookie;
	}

	public void setCookie(CookieStore cookie) {
		this.cookie = cookie;
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
