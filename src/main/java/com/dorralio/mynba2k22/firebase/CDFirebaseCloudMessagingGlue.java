/*
 * Registers for Firebase Cloud Messaging and hands the registration token to native code through
 * CDAndroidNativeCalls.deliverString. onCreate here is an overload taking an Activity that the
 * host calls, not the service lifecycle onCreate(). It stores the activity statically, gets the
 * FirebaseMessaging instance while holding the lock on its class, and attaches a completion
 * listener to a token task. The token reaches native code later, from that listener, not when
 * onCreate returns.
 */
package com.dorralio.mynba2k22.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import b.e.a.d.l.d_2;
import b.e.a.d.l.h;
import b.e.a.d.l.i;
import b.e.c.g_2;
import b.e.c.q.w.a;
import b.e.c.u.t;

import com.dorralio.mynba2k22.CDAndroidJavaUtils;
import com.dorralio.mynba2k22.CDAndroidNativeCalls;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

public class CDFirebaseCloudMessagingGlue extends FirebaseMessagingService {

	private final String TAG = CDAndroidJavaUtils.class.getSimpleName();
	private static Activity mActivity = null;
	private static final boolean DEBUG = false;
	
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		mActivity = activity;
	    FirebaseMessaging messaging;
	    synchronized (FirebaseMessaging.class) {
	        messaging = FirebaseMessaging.getInstance(g_2.b());
	    }
	    // Use the provided token source when present, otherwise fetch the token on the messaging executor
	    a tokenSource = messaging.f;
	    h tokenTask;
	    if (tokenSource != null) {
	        tokenTask = tokenSource.c();
	    } else {
	        i taskSource = new i<>();
	        messaging.l.execute(new t(messaging, taskSource));
	        tokenTask = taskSource.a_4;
	    }
	    tokenTask.b(new d_2<String>() {
	        @Override
	        public void onComplete(h<String> task) {
	            // When p() is false, the warning is logged with k() and nothing is delivered.
	            if (!task.p()) {
	            	Log.w(TAG, "Fetching FCM registration token failed", task.k());
	                return;
	            }

	            // Get new FCM registration token
	            String token = task.l();
	            // Null or empty tokens are dropped, so native code only ever receives a non-empty
	            // string.
	            if (token != null && !token.isEmpty()) {
	    		    CDAndroidNativeCalls.deliverString(CDAndroidNativeCalls.ANDROID_DELIVER_FCM_REGISTERED, token);

	            }
	        }
	    });
	    
	}

}
