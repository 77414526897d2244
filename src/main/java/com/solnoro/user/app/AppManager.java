/*
 * A lazily created singleton keeps activities in the order they were added. currentActivity
 * returns the last one added, and AppExit finishes them from the top down until the stack is
 * empty.
 */
package com.solnoro.user.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities, so that one or all of them can be closed.
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// An activity that is already finishing is only dropped from the stack, not finished
			// again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void AppExit() {
		while (!activityStack.isEmpty()) {
			// finishActivity removes the element each time, so the stack shrinks and the loop
			// ends.
			finishActivity(activityStack.lastElement());
		}
	}
}
