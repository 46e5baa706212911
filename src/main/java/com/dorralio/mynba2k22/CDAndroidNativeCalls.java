/*
 * Defines the contract between the Java side and a native library: integer codes that tag which
 * kind of result is being handed over, and static native methods whose bodies are supplied through
 * JNI. Java callers pass a code together with a primitive, String, Bundle or Object to one of the
 * deliver methods, as AdjustGlue does with attribution data. The lifecycle and input methods
 * forward activity events and raw key, touch, sensor and gamepad values. No state is held here.
 * Calling any native method before its library is loaded throws UnsatisfiedLinkError.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Every member is static, so the class is used by name and needs no instance.
 */
public class CDAndroidNativeCalls
{
    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // Facebook
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

	public static final 	int ANDROID_DELIVER_FACEBOOK_ACCESS_TOKEN = 1;
	/**
	 * The ANDROID_DELIVER_ values are the index or n argument of the deliver methods. Only the
	 * number crosses into native code, so renumbering a constant changes what the native side
	 * receives for that value.
	 */
	public static final 	int ANDROID_DELIVER_FACEBOOK_EXPIRES = 2;
	public static final 	int ANDROID_DELIVER_FACEBOOK_SUCCESS = 3;
	public static final 	int ANDROID_DELIVER_FACEBOOK_CANCELED = 4;
	public static final 	int ANDROID_DELIVER_FACEBOOK_DIALOG_ERROR_MSG = 5;
	public static final 	int ANDROID_DELIVER_FACEBOOK_ERROR_MSG = 6;
	public static final		int ANDROID_DELIVER_FACEBOOK_JOIN_SUCCESS = 7;
	public static final		int ANDROID_DELIVER_FACEBOOK_JOIN_CANCELED = 8;	
	public static final 	int ANDROID_DELIVER_FACEBOOK_PERMISSION_RESULT = 28;
	public static final 	int ANDROID_DELIVER_FACEBOOK_PICK_FRIENDS_RESULT = 29;
	public static final 	int ANDROID_DELIVER_FACEBOOK_PICKED_FRIEND = 30;
	/**
	 * Codes are not ordered by section; for example, 76 sits with 1 through 8 and 28 through 30.
	 * All ANDROID_DELIVER_ values in this class are distinct, the largest is 78 and 33 is unused.
	 * A new code therefore needs a number checked against the whole class.
	 */
	public static final		int	ANDROID_DELIVER_FACEBOOK_CLOUD_ADS = 76;

    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // Purchasing
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

	public static final 	int ANDROID_DELIVER_PURCHASE_ITEM_LIST_RESPONSE = 9;
	public static final 	int ANDROID_DELIVER_PURCHASE_ITEM_LIST_DELIVERED = 10;
	public static final 	int ANDROID_DELIVER_PURCHASE_SDK_AVAILABLE = 11;
	public static final 	int ANDROID_DELIVER_PURCHASE_CLEAR_ENTITLEMENTS = 12;
	public static final 	int ANDROID_DELIVER_PURCHASE_ENTITLED_SKU = 13;
	public static final 	int ANDROID_DELIVER_PURCHASE_END_ENTITLEMENTS = 14;
	
    /**
     * This is a separate numbering from the delivery codes, and the two overlap. 9 is both
     * ANDROID_BILLING_RESPONSE_RESULT_PURCHASE_PENDING and
     * ANDROID_DELIVER_PURCHASE_ITEM_LIST_RESPONSE, so a billing result passed where a delivery
     * code is expected is read as a different event.
     */
    public static final 	int ANDROID_BILLING_RESPONSE_RESULT_OK = 0;
	public static final 	int ANDROID_BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final 	int ANDROID_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final 	int ANDROID_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final 	int ANDROID_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	public static final 	int ANDROID_BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final 	int ANDROID_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final 	int ANDROID_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final 	int ANDROID_BILLING_RESPONSE_RESULT_PURCHASE_PENDING = 9;

	/**
	 * Having one deliver method per value type lets the same code scheme carry doubles, longs,
	 * strings, booleans, Bundles and arbitrary objects without converting them on the Java side.
	 */
	public static native void deliverDouble(int index, double value);
	public static native void deliverLong(int index, long value);
	public static native void deliverString(int index, String value);
	public static native void deliverBoolean(int index, boolean value);
	public static native void deliverBundle(int n, Bundle b);
	public static native void deliverObject(int n, Object o);
	/**
	 * Purchase results use dedicated methods with fixed parameters instead of a delivery code, so
	 * they need no ANDROID_DELIVER_ constant.
	 */
	public static native void deliverPurchaseResponse(int resultCode, String sku, String transactionID, String purchaseToken);
	/**
	 * Every item field is passed as a String, including the price in micros, so numeric values
	 * must be converted before the call.
	 */
	public static native void deliverPurchaseItemDescription(String sku, String title, String description, String price, String currencyCode, String priceMicros, String introPeriod, String introPrice);
	public static native void deliverConsumptionResponse(int resultCode, String sku, String transactionID, Object o, boolean storeData, int netError);

    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // Google Services
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

	public static final 	int ANDROID_DELIVER_GOOGLE_GAME_CONNECTED = 37;
	public static final 	int ANDROID_DELIVER_GOOGLE_GAME_DISCONNECTED = 38;
	public static final 	int ANDROID_DELIVER_GOOGLE_GAME_CONNECTION_FAILED = 39;
	public static final 	int ANDROID_DELIVER_GOOGLE_ACHIEVEMENT = 40;
	public static final 	int ANDROID_DELIVER_GOOGLE_LOADED_ACHIEVEMENTS = 41;
	public static final 	int ANDROID_DELIVER_GOOGLE_ACHIEVEMENT_UPDATED = 42;
	public static final 	int ANDROID_DELIVER_GOOGLE_GAME_FRIEND = 43;
	public static final 	int ANDROID_DELIVER_GOOGLE_GAME_FRIENDS_DONE = 44;
	public static final	 	int ANDROID_DELIVER_GOOGLE_LOGIN_CANCELED = 51;

	///////////////////////////////////////////////////////////////////////////////////////////
    //
    // Graphics
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

	public static final 	int ANDROID_DELIVER_SURFACE_TEXTURE_FRAME_AVAILABLE = 58;

	/**
	 * From 57, 35, 67 and 36 onward, codes are listed out of numeric order, so source order says
	 * nothing about the next free number.
	 */
	public static final 	int ANDROID_DELIVER_ALERT_BUTTON_PRESS = 57;
	public static final 	int ANDROID_DELIVER_DEEP_LINK = 35;
	
	public static final 	int ANDROID_DELIVER_FCM_REGISTERED = 67;
	public static final 	int ANDROID_DELIVER_AMAZON_MESSAGING_DEVICE_ID = 36;

	public static final int ANDROID_DELIVER_AMAZON_STORE_BUNDLE = 64;	
	public static final 	int ANDROID_DELIVER_ADVERTISING_ID = 66;
	
	public static final 	int ANDROID_DELIVER_ADJUST_ATTRIBUTION = 65;

	public static final int ANDROID_DELIVER_IRONSOURCE = 68;
	public static final int ANDROID_DELIVER_CD_ADS = 77;
	public static final int ANDROID_DELIVER_BRANCHIO = 78;
	public static final 	int ANDROID_DELIVER_GENERAL_DEEP_LINKING = 69;

    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // GCM
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

	public static final 	int ANDROID_DELIVER_GCM_REGISTERED = 45;
	public static final 	int ANDROID_DELIVER_GCM_UNREGISTERED = 46;
	public static final 	int ANDROID_DELIVER_GCM_ERROR = 47;
	public static final 	int ANDROID_DELIVER_GCM_RECOVERABLE_ERROR = 48;
	public static final 	int ANDROID_DELIVER_GCM_DELETED = 49;
	
	    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // Google Play Services
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

	public static final 	int ANDROID_DELIVER_GOOGLE_SIGNED_OUT = 50;
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Sony PSN
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public static final 	int ANDROID_DELIVER_SONY_PSN = 52;
	/**
	 * Unlike the deliver methods, this one runs in the other direction and returns a String from
	 * native code to the Java caller.
	 */
	public static native String returnGooglePlayPublicKey();

	public static final 	int ANDROID_DELIVER_XBOX_LIVE = 53;
	

	public static final 	int ANDROID_DELIVER_STEAM = 54;
	
	public static final 	int ANDROID_DELIVER_EMBEDDED_WEB_VIEW = 55;
	public static final 	int ANDROID_DELIVER_EMBEDDED_VIDEO_VIEW = 56;

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// GameCircle
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_READY = 15;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_ACHIEVEMENT_DESCRIPTION = 16;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_ACHIEVEMENT_TITLE = 17;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_ACHIEVEMENT_POINTS = 18;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_ACHIEVEMENT_PROGRESS = 19;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_ACHIEVEMENT_HIDDEN = 20;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_ACHIEVEMENT_UNLOCKED = 21;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_FETCH_DONE = 22;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_ERROR = 23;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_PLAYER_ALIAS = 24;
	public static final 	int ANDROID_DELIVER_GAMECIRCLE_UPDATE_DONE = 25;

	public static final 	int ANDROID_DELIVER_EXIT_GAME = 26;
	
	public static final 	int ANDROID_DELIVER_PLAYHAVEN_STRING = 27;
	
	public static final 	int ANDROID_DELIVER_EMBEDDED_CAMERA_PREVIEW = 63;
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// ZXing
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public static final 	int ANDROID_DELIVER_ZXING = 59;
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// adColony
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public static final 	int ANDROID_DELIVER_AD_COLONY = 60;

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// NFC
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public static final 	int ANDROID_DELIVER_NFC_RECORDS = 61;
	
	public static final 	int ANDROID_DELIVER_PERMISSION_REQUEST_RESULT = 62;

	public static final 	int ANDROID_DELIVER_NETWORK_CONNECTIVITY_TYPE = 71;

	public static final 	int ANDROID_DELIVER_PURCHASE_OBJECT = 34;	
	public static final 	int ANDROID_DELIVER_PURCHASE_ENTITLEMENT_OBJECT = 72;
	
	/**
	 * JNI binds native methods by their Java name, so renaming this method, spelling included,
	 * breaks the link unless the native symbol changes with it. The six arguments are the color
	 * channel, depth and stencil sizes.
	 */
	public static native void initalizeEGLSuccessful(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize);
	/**
	 * setHTTPProcessInstance and deliverHTTPResults both take a long instance value first, so HTTP
	 * results reach native code keyed by a number rather than by a Java reference.
	 */
	public static native void setHTTPProcessInstance(long instance, Object o);
	/**
	 * This array form of deliverBundle hands several Bundles over under one code in a single call.
	 */
	public static native void deliverBundleArray(int n, Bundle[] b);
	public static native void deliverHTTPResults(long inInstance, byte[] inData, int inReturnCode, String inContentType,  String inUrl, String inError);
	public static native boolean onEmbeddedBrowserEvent(int type, String url);

	///////////////////////////////////////////////////////////////////////////////////////////
	// 
	// Neon
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public static final 	int ANDROID_DELIVER_HAS_NEON = 73;
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// System textbox
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public static final 	int ANDROID_DELIVER_SYSTEM_TEXTBOX_STRING = 74;
	public static final 	int ANDROID_DELIVER_SYSTEM_TEXTBOX_RETURN = 75;
	
	public static final 	int ANDROID_DELIVER_SAFE_TO_CONTINUE = 70;

	/**
	 * A single entry point that takes an event type plus two Object and four int slots, so a new
	 * kind of lifecycle event needs no new native symbol.
	 */
	public static native void lifeCycleEvent(int eventType, Object arg0, Object arg1, int int0, int int1, int int2, int int3);

        // lifecycle callbacks

	public static native void onCreate(Activity inActivity, Bundle inSavedInstanceState);
	/**
	 * Only onCreate, onNewIntent, onStart and onActivityResult receive the Activity. onStop,
	 * onDestroy, onResume and onPause pass no arguments.
	 */
	public static native void onNewIntent(Activity activity, Intent intent);
	public static native void onStart(Activity activity);
	public static native void onStop();
	public static native void onDestroy();
	public static native void onResume();
	public static native void onPause();
	public static native void onSaveInstanceState(Bundle inOutState);
	public static native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	
	/**
	 * Input is passed as separate primitive and String fields instead of event objects. onKeyEvent
	 * and onTouchEvent return a boolean from native code to their caller.
	 */
	public static native boolean onKeyEvent(int androidKeyCode, int repeatCount, int metaState, int keyboardRemap, int deviceID, int deviceType, int deviceSubtype, int keyboardType, String CharactersStr, long eventTime);
	public static native boolean onTouchEvent(int androidLocalID, int numberOfPointers, int actionMasked, int pointerIndex, int pointerID, float rawX, float rawY, long eventTime, boolean isOnScreenButton, int toolType, int buttonState);
	public static native void onSensorChanged(int sensorID, long eventTime, float x, float y, float z, int padID);
	public static native void onJoystickEvent(float lX, float lY, float rX, float rY);
	public static native void onGamepadButtonEvent(int buttonCode);
	public static native void onTextChanged(String text, int inFlagState);

	/**
	 * Codes 31 and 32 are declared here at the end, apart from the numbers near them.
	 */
	public static final 	int ANDROID_DELIVER_SOFT_KEYBOARD_RESULT = 31;
	
	public static final 	int	ANDROID_DELIVER_MY2K_SSO_RESULT = 32;
}
