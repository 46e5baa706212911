/*
 * Wraps FirebaseCrashlytics so native code can set custom keys, append log lines and set a user
 * id. InitializeCrashlytics turns collection on and sets a static flag. Until it has run,
 * AddCustomKey, AddToLogBuffer and SetCrashlyticsUserIdentifier silently do nothing, so it must be
 * called first.
 */
package com.dorralio.mynba2k22.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CDFirebaseCrashlyticsGlue {

	private final String TAG = CDFirebaseCrashlyticsGlue.class.getSimpleName();
	private static Activity mActivity = null;
	private static final boolean DEBUG = false;
	/**
	 * Static, so every instance shares it; nothing here ever sets it back to false.
	 */
	private static boolean IsCrashlyticsInitialized = false;

	public void AddCustomKey(String key, String value) {
		if (IsCrashlyticsInitialized) {
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.setCustomKey(key, value);
		}
	}
	
	public void AddToLogBuffer(String message) {
		if (IsCrashlyticsInitialized) {
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.log(message);
		}
	}
	
	public void InitializeCrashlytics() {
	    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
	    crashlytics.setCrashlyticsCollectionEnabled(true);
	    IsCrashlyticsInitialized = true;
	}
	
	public void SetCrashlyticsUserIdentifier(String userIdentifier) {
		if (IsCrashlyticsInitialized) {
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.setUserId(userIdentifier);
		}
	}
	
	/**
	 * Only stores the activity; it does not initialize Crashlytics.
	 */
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		mActivity = activity;
	}
}
