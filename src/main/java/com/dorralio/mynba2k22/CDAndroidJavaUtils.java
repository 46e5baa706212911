/*
 * Provides the game Activity's bridge to Android services: alarm-based local notifications whose
 * ids persist in shared preferences, a progress display, text measuring and rendering into raw
 * bitmaps, asynchronous HTTP GET and POST, device property lookups chosen by integer selectors,
 * and sharing, e-mail, dialogs, launcher icons, soft keyboard and accelerometer control. Methods
 * that touch views or dialogs post their work with runOnUiThread, so they return before that work
 * happens. Results, button presses, keyboard results and sensor samples flow back through static
 * CDAndroidNativeCalls methods; HTTP callbacks are keyed by the caller's cdUserPtr value. HTTP
 * work runs on plain threads through the inner BackgroundTask class. Both HTTP tasks share the
 * socket-factory fields and may swap the process-wide default HTTPS factory between requests.
 * Progress state is shared between caller threads and the UI thread under mProgressSyncLock.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.os.ResultReceiver;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import b.e.a.e.a.d.f_2;
import b.e.a.e.a.f.c_2;
import b.e.a.e.a.f.g_2;
import b.e.a.e.a.f.i;
import b.e.a.e.a.h.e_2;
import b.e.a.e.a.h.n;
import b.e.a.e.a.h.q;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import d.h.b.h;
import d.h.b.l;
import d.k.a.d_2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as the Activity itself: methods assign this to Activity variables, call runOnUiThread,
 * getWindow and startActivity on it, and register it as the accelerometer listener. Instance
 * fields carry state between calls coming from any thread. Only the progress notification is
 * guarded by a lock. The alarm id list, icon list, socket factories and sensor fields are plain
 * fields read and written by whichever thread calls in.
 */
public class CDAndroidJavaUtils extends d_2 implements SensorEventListener {

    /* DEBUG */
    private static final boolean DEBUG = false;

	private static final String TAG = CDAndroidJavaUtils.class.getSimpleName();

    /**
     * One fixed id, so every update replaces the same progress notification rather than stacking
     * new ones, and hideProgressDialog can cancel it by that id.
     */
    private static final int PROGRESS_NOTIFICATION_ID = 9001;

	public Activity mCachedActivity = null;
    private String	uniqueID = null;

    /**
     * In-memory copy of the scheduled alarm ids. parseAlarmNotificationIDs rebuilds it from
     * preferences at the start of every register and remove call, so it stays null until one of
     * those runs. commitAlarmNotificationIDs dereferences it and therefore has to run after a
     * parse.
     */
    private ArrayList<Integer>  mNotificationIDs = null;

    /* Https socket factories; server certificates and host names are always checked */
    private X509TrustManager        mOrigTrustManager = null;
    /**
     * True while the process-wide default HTTPS socket factory is mIgnoringSocketFactory. Each
     * secure request compares this flag with its own IGNORE_INVALID_CERT bit and only swaps
     * factories when the two differ.
     */
    private boolean                 mLastTrustManagerWasIgnorer = false;
    /**
     * The default factory captured during the one-time setup. It is put back as the default when a
     * secure request without IGNORE_INVALID_CERT follows one that had it.
     */
    private SSLSocketFactory        mPreviousSocketFactory = null;
    /**
     * Socket factory of a TLS context whose trust manager delegates every check to
     * mOrigTrustManager. It stays null if building the context fails.
     */
    private SSLSocketFactory        mIgnoringSocketFactory = null;
    /**
     * Installed by both HTTP tasks on a connection only while mLastTrustManagerWasIgnorer is true.
     * Connections opened otherwise keep the connection's own default verifier.
     */
    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            // The host name is checked as by default, whatever the ignore-certificate option says.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify( hostname, session );
        }
    };

    /**
     * Lock object for mProgressNotification. The caller-thread half and the UI-thread half of each
     * progress method both take it before touching the notification.
     */
    private final Object mProgressSyncLock = new Object();
    /**
     * Null whenever no progress notification is shown. showProgressDialog creates it and
     * hideProgressDialog drops it, both inside UI-thread runnables. A bump that arrives after
     * showProgressDialog returns but before its runnable has run still finds null, or the previous
     * notification.
     */
    private h mProgressNotification = null;
    /**
     * Progress that arrived while no display existed. Example: bump(5) with no notification leaves
     * 5 here. A later bump(3) first moves those 5 into mCurrentProgress, then adds 3, giving 8.
     */
    private int     mMissedProgressBumps = 0;
    /**
     * Maximum passed to showProgressDialog and reused on every bump. The progress total is never
     * limited to it.
     */
    private int     mProgressMax = 100;
    /**
     * Running progress total. showProgressDialog resets it to 0 on the caller's thread before
     * posting its UI work.
     */
    private int     mCurrentProgress = 0;

	/******************
	 * class initializer
	 ******************/
	public CDAndroidJavaUtils(){
	}

	/*******************************************************************
	 * DumpHex()
     * Utility routine to dump hex and ASCII to the console log.
	 *******************************************************************/
    public static void DumpHex(byte[] rawBytes)
    {
        // Digits are picked by nibble value, so each byte prints as exactly two uppercase hex
        // characters.
        char[] hexChars = "0123456789ABCDEF".toCharArray();
        StringBuilder bldr = new StringBuilder();

        StringBuilder ascii = new StringBuilder();

        // The first row's offset is always 0000, written literally because count has not advanced
        // yet.
        bldr.append(hexChars[0]);
        bldr.append(hexChars[0]);
        bldr.append(hexChars[0]);
        bldr.append(hexChars[0]);
        bldr.append(':');
        // Column header matching the layout below: a four-digit offset, sixteen hex columns, then
        // the ASCII text in quotes.
        Log.e( TAG,"Offs  x0 x1 x2 x3 x4 x5 x6 x7 x8 x9 xA xB xC xD xE xF \"      ASCII     \"" );

        int count = 0;
        // Bytes 0x21 through 0x7E print as characters. Space, control bytes and, because Java
        // bytes are signed, every byte of 0x80 and above print as a blank. The hex digits come out
        // correct for negative bytes too, since each shift is masked with 0xf.
        for ( int ndx = 0; ndx < rawBytes.length; ndx++ ) {
            // Add the ASCII.
            if ( rawBytes[ndx] > 0x20 && rawBytes[ndx] < 0x7f )
                ascii.append( (char) rawBytes[ndx] );
            else
                ascii.append( ' ' );

            // Add the HEX.
            bldr = bldr.append( ' ' ).append( hexChars[rawBytes[ndx] >> 4 & 0xf] ).append( hexChars[rawBytes[ndx] >> 0 & 0xf] );
            count++;

            // Every sixteenth byte completes a row. The row is logged, both buffers restart, and
            // the next row gets its offset prefix unless the data ended exactly here. Example:
            // after byte 16 the next row begins with 0010.
            if ( (count & 0xf) == 0 ) {
                Log.e( TAG, b.c.c.a.a.f("").append(bldr.toString()).append(" \"").append(ascii.toString()).append("\"").toString() );
                bldr = new StringBuilder();
                ascii = new StringBuilder();
                if ( count != rawBytes.length ) {
                    // Only the low sixteen bits of the offset are printed, so offsets past 0xFFFF
                    // show modulo 0x10000.
                    bldr.append( hexChars[(count >> 12) & 0xf] );
                    bldr.append( hexChars[(count >> 8) & 0xf] );
                    bldr.append( hexChars[(count >> 4) & 0xf] );
                    bldr.append( hexChars[(count >> 0) & 0xf] );
                    bldr.append( ':' );
                }
            }
        }
        // A partial last row is padded with one ' __' per missing byte so the ASCII column lines
        // up. Example: 20 bytes leave count at 20, which is padded 12 times up to 32. An empty
        // array logs only the column header.
        if ( (count&0xf) != 0 ) {
            while ( (count&0xf) != 0 ) {
                bldr.append( " __" );
                count++;
            }
            Log.e( TAG, b.c.c.a.a.f("").append(bldr.toString()).append(" \"").append(ascii.toString()).append("\"").toString() );
        }
    }

    /**
     * Sets up the socket factory used with the ignore-certificate option; it still refuses server
     * certificates that fail the checks.
     */
    private void SetUpIgnoringSocketFactory() {
        // The factory lookup and the TLS context creation are tried separately. A failure in
        // either is only logged and leaves the matching field null.
        TrustManagerFactory		tmf = null;
        TrustManager[]          tms = null;
        SSLContext				sslCtx = null;

        try {
            tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
            tmf.init((KeyStore) null);
        } catch (Exception ex) {
            Log.e(TAG, "Error in SetUpIgnoringSocketFactory");
            Log.e(TAG, "Error: " + ex.toString());
            Log.e(TAG, "Stack Trace: " + Log.getStackTraceString(ex));
        }
        if ( tmf != null ) {
            TrustManager[] curTm = tmf.getTrustManagers();
            // The first trust manager from the platform default factory, initialised with the
            // system key store (a null KeyStore). Its presence also tells the HTTP tasks that this
            // setup already ran. If the lookup failed it stays null, and the tasks call this
            // method again on the next secure request.
            mOrigTrustManager = (X509TrustManager) curTm[0];

            // Save our current socket factory in our instance storage.
            mPreviousSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

            // Wrap the original TrustManager; server certificate failures are passed on.
            tms = new TrustManager[] {
                new X509TrustManager () {
                    public void checkClientTrusted (X509Certificate[] chain, String authType) throws CertificateException {
                        mOrigTrustManager.checkClientTrusted( chain, authType );
                    }
                    // The delegate's CertificateException is rethrown unchanged, so this wrapper
                    // accepts exactly the chains the platform trust manager accepts.
                    public void checkServerTrusted (X509Certificate[] chain, String authType) throws CertificateException {
                        try {
                            mOrigTrustManager.checkServerTrusted( chain, authType );
                        } catch ( java.security.cert.CertificateException ex ) {
                            throw ex; // Refuse a certificate that is not trusted.
                        }
                    }
                    public X509Certificate[] getAcceptedIssuers () {
                        return mOrigTrustManager.getAcceptedIssuers();
                    }
                }
            };
        }

        // If the factory lookup failed, tms is still null, and SSLContext.init then falls back to
        // the platform's default trust managers.
        try {
            sslCtx = SSLContext.getInstance( "TLS" );
            sslCtx.init( null, tms, null );
        } catch (Exception ex) {
            Log.e(TAG, "Error in SetUpIgnoringSocketFactory");
            Log.e(TAG, "Error: " + ex.toString());
            Log.e(TAG, "Stack Trace: " + Log.getStackTraceString(ex));
        }

        // If the sslCtx and our TrustManager is initialized.
        if ( sslCtx != null )
            mIgnoringSocketFactory = sslCtx.getSocketFactory();
    }


    /**********************************************************
     * Begin routines to support local notifications via alarms
     **********************************************************/

    // The NotificationIDs are recorded as they are registered (so they can be cancelled
    // later) and stored persistently so that they survive the app being terminated.

    private final String PREF_ALARM_NOTIFICATIONS = "CD_ALARMS";

    /**
     * Stores mNotificationIDs as comma-separated lowercase hex. Example: [1, 26] is stored as
     * "1,1a", and an empty list stores an empty string. commit() writes synchronously, so the list
     * is on disk before the caller continues.
     */
    private void commitAlarmNotificationIDs() {
        // Nine characters per id covers eight hex digits plus a comma. This is only the initial
        // capacity; the builder still grows if needed.
        StringBuilder valsToStore = new StringBuilder( mNotificationIDs.size() * 9 );
        boolean didAddItem = false;
        for ( int storeID : mNotificationIDs ) {
            if ( didAddItem )
                valsToStore.append( "," );
            valsToStore.append( Integer.toString( storeID, 16 ) );
            didAddItem = true;
        }

        Context ctx = getApplicationContext();
        // Takes the same lock as parseAlarmNotificationIDs, the object returned by
        // LifeCycleEvents.getGameInstance(), so a read and a write of the id string do not
        // interleave.
        synchronized ( LifeCycleEvents.getGameInstance() ) {
            SharedPreferences prefs = ctx.getSharedPreferences( PREF_ALARM_NOTIFICATIONS, Context.MODE_PRIVATE );
            if ( prefs != null ) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString( PREF_ALARM_NOTIFICATIONS, valsToStore.toString() );
                editor.commit();
            }
        }
    }

    /**
     * Replaces mNotificationIDs with a fresh list parsed from preferences, so ids scheduled in
     * earlier runs of the app are included.
     */
    private void parseAlarmNotificationIDs() {
        // Two collections and a finalization pass are requested before every parse. The calling
        // thread waits for runFinalization to finish.
        System.gc();
        System.runFinalization();
        System.gc();

        mNotificationIDs = new ArrayList<>();

        Context ctx = getApplicationContext();
        synchronized ( LifeCycleEvents.getGameInstance() ) {
            SharedPreferences prefs = ctx.getSharedPreferences( PREF_ALARM_NOTIFICATIONS, Context.MODE_PRIVATE );
            if ( prefs != null ) {
                String vals = prefs.getString( PREF_ALARM_NOTIFICATIONS, "" );

                // Parse the stored hex values.
                if ( vals != null ) {
                    // A limit of -1 keeps empty tokens, which the length check then skips. An
                    // empty stored string gives a single empty token and therefore an empty list.
                    // A token that is not valid hex throws NumberFormatException out of this
                    // method.
                    String[] tokens = vals.split(",", -1);
                    for (String currToken : tokens ) {
                        if ( currToken.length() > 0 )
                            mNotificationIDs.add( Integer.valueOf( currToken, 16 ) );
                    }
                }
            }
        }
    }

    /**
     * Allocates a new id, schedules a broadcast to CDAlarmReceiver at now plus the given offset,
     * and persists the updated id list. The message, id, channel and priority travel as Intent
     * extras. The method always returns true.
     */
    public boolean localNotificationRegister( String message, String title, String channelID,
                                              String priority, int day, int hour, int min, int sec, boolean wantsRepeating ) {
        final Context ctx = getApplicationContext();

        // Always reload the alarm notification ids,in case some of the notifications expired while the app was inactive.
        parseAlarmNotificationIDs();

        // Find the highest ID so we don't accidentally wipe out an old one.
        int nextID = 0;
        // The new id is one more than the largest stored id, or 1 when none are stored. Example:
        // stored [3, 7, 5] gives 8, so an id is never reused while any larger id is still stored.
        for ( int checker : mNotificationIDs ) {
            if ( nextID < checker )
                nextID = checker;
        }
        nextID++;
        mNotificationIDs.add( nextID );

        // Offset in milliseconds. The long literals keep the arithmetic in 64 bits: day=30 gives
        // 2,592,000,000 ms, which would overflow an int. Negative parts simply subtract from the
        // total.
        long fireTime = 0;
        fireTime += day * 86400L * 1000; // Milliseconds.
        fireTime += hour * 3600L * 1000; // Milliseconds.
        fireTime += min * 60L * 1000; // Milliseconds.
        fireTime += sec * 1000L; // Milliseconds.

        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService( ALARM_SERVICE );
        Intent alarm = new Intent(ctx, CDAlarmReceiver.class);
        alarm.putExtra( "message", message );
        alarm.putExtra( "id", nextID );
        alarm.putExtra( "channelID", channelID );
        alarm.putExtra( "priority", priority );

        // The id is used as the PendingIntent request code, which keeps each alarm's PendingIntent
        // distinct and lets localNotificationRemoveAll rebuild it from the id alone.
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing one.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast( ctx, nextID, alarm, PendingIntent.FLAG_UPDATE_CURRENT);

        // A repeating alarm uses the offset both as the first delay and as the interval, and
        // setInexactRepeating lets the system shift the delivery times.
        if ( wantsRepeating )
            alarmMgr.setInexactRepeating( AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + fireTime, fireTime, actionPendingIntent );
        else {
            // From Android M, setAndAllowWhileIdle lets the one-shot alarm fire while the device
            // is idle. Older releases fall back to set().
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                alarmMgr.setAndAllowWhileIdle( AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + fireTime, actionPendingIntent );
            else
                alarmMgr.set( AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + fireTime, actionPendingIntent );
        }

        // Commit to saving the Notification ID.
        commitAlarmNotificationIDs();

        return true;
    }

    /**
     * Cancels every stored alarm, removes the app's posted notifications and stores an empty id
     * list. Any exception is logged, and true is returned either way.
     */
    public boolean localNotificationRemoveAll() {
        final Context ctx = getApplicationContext();
        try  {
            // Always reload the alarm notification ids,in case some of the notifications expired while the app was inactive.
            parseAlarmNotificationIDs();

            AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService( ALARM_SERVICE );
            Intent cancelMyAlarms = new Intent( ctx, CDAlarmReceiver.class );

            for ( int id : mNotificationIDs ) {
                // PendingIntent matching compares the request code and the Intent's component but
                // not its extras. This bare Intent therefore finds the alarm that was scheduled
                // with extras under the same id.
                PendingIntent cancelPendingIntent = PendingIntent.getBroadcast( ctx, id, cancelMyAlarms, 0);
                alarmMgr.cancel(cancelPendingIntent);
            }
            // Cancel the currently displayed notifications.
            NotificationManager notificationMgr = (NotificationManager) ctx.getSystemService( NOTIFICATION_SERVICE );
            // cancelAll removes every notification this app has posted, including the progress
            // notification, not only those raised by the alarms.
            notificationMgr.cancelAll();

            // Now clear the saved IDs and commit that to our preferences.
            mNotificationIDs = new ArrayList<>();
            commitAlarmNotificationIDs();

        } catch(Exception ex) {
            Log.e(TAG, "Error in localNotificationRemoveAll");
            Log.e(TAG, "Error: "+ex.toString());
            Log.e(TAG, "Stack Trace: "+ Log.getStackTraceString(ex));
        }

        return true;
    }
    /**********************************************************
     * End routines to support local notifications via alarms
     **********************************************************/

    /**********************************************************
     * Begin routines to support progress dialog
     **********************************************************/
    private           HashMap<Integer, android.graphics.Typeface> mFontMap = null;
    private final     Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Fetched the first time getDepricatedMetrics or getDepricatedRotation needs it, then reused.
     */
    @SuppressWarnings("deprecation")
    private WindowManager mWindowMgr = null;

    /**
     * Progress display used below Oreo. It is non-null only between deprecatedCreateProgressDialog
     * and deprecatedHideProgressDialog.
     */
    @SuppressWarnings("deprecation")
    private ProgressDialog mDeprecatedProgressDialog = null;

    /**
     * Decodes the bytes as UTF-8. Through the String(byte[], Charset) constructor, malformed
     * sequences become replacement characters instead of throwing.
     */
    public String NewStringUTF8( byte[] bytes ) {
        return new String( bytes, UTF8_CHARSET );
    }

    /**
     * On Oreo and later, updates the counters on the caller's thread and then posts a UI runnable
     * that re-posts the notification under PROGRESS_NOTIFICATION_ID. Earlier releases go to
     * deprecatedBumpProgressDialog instead.
     */
    public void bumpProgressDialog( final int howMuch ) {
    	if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            final Context ctx = getApplicationContext();
            // Missed progress is folded in before the lock and before the null check. With still
            // no display, the old missed amount moves into mCurrentProgress and the new amount
            // starts a fresh missed count.
            if ( mMissedProgressBumps > 0 ) {
                mCurrentProgress += mMissedProgressBumps;
                mMissedProgressBumps = 0;
            }

            synchronized ( mProgressSyncLock ) {
                if ( mProgressNotification != null ) {
                    mCurrentProgress += howMuch;
	                mProgressNotification.i( mProgressMax, mCurrentProgress, false );
                } else
                    mMissedProgressBumps += howMuch;
            }

            // The runnable reads the shared state when it runs, not when it was posted. Several
            // quick bumps can therefore post the same latest value more than once.
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationMgr = (NotificationManager)ctx.getSystemService( NOTIFICATION_SERVICE );
                    synchronized ( mProgressSyncLock ) {
                        if ( mProgressNotification != null )
	                	    notificationMgr.notify( PROGRESS_NOTIFICATION_ID, mProgressNotification.a() );
                    }
                }
            } );
    	} else {
            deprecatedBumpProgressDialog( howMuch );
        }
    }

    /**
     * Resets the counters on the caller's thread, then builds and posts the notification on the UI
     * thread. Until that runnable runs, mProgressNotification is still null or the previous
     * notification, and bumps made in between land there.
     */
    public void showProgressDialog( final String message, final int inMax, final boolean horizontalStyle ) {
        final Context ctx = getApplicationContext();
        mProgressMax = inMax;
        mCurrentProgress = 0;
        mMissedProgressBumps = 0;
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // Below Oreo the ProgressDialog path runs here too. Creating a dialog on this
                // Activity has to happen on the UI thread.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                    synchronized ( mProgressSyncLock ) {
                        // Posts on the "NOTIFICATION_CHANNEL_PROGRESS" channel that initChannels
                        // creates. On Oreo and later, a notification on a channel that was never
                        // created is not shown, so initChannels must have run first.
                        mProgressNotification = new h( ctx, "NOTIFICATION_CHANNEL_PROGRESS" );
                        mProgressNotification.i( mProgressMax, 0, false );
                        mProgressNotification.d( ctx.getString( R.string.app_name ) );
                        // An empty message falls back to the PROGRESS string resource, used for
                        // both the short and the expanded text.
                        if ( message.length() > 0 ) {
                            mProgressNotification.c( message );

                            d.h.b.g_2 bigTextSpec = new d.h.b.g_2();
                            bigTextSpec.d( message );
                            mProgressNotification.k( bigTextSpec );
                        } else {
                            mProgressNotification.c( ctx.getString(R.string.PROGRESS) );

                            d.h.b.g_2 bigTextSpec = new d.h.b.g_2();
                            bigTextSpec.d( ctx.getString(R.string.PROGRESS) );
                            mProgressNotification.k( bigTextSpec );
                        }
                        mProgressNotification.v.icon = R.mipmap.ic_silhouette;
                        mProgressNotification.r = d.h.c.a.b( ctx, R.color.cd_notification_color );
                        mProgressNotification.e( Notification.PRIORITY_LOW );

                        mProgressNotification.f( Notification.FLAG_ONLY_ALERT_ONCE, true );

                        NotificationManager notificationMgr = (NotificationManager)ctx.getSystemService( NOTIFICATION_SERVICE );
                        notificationMgr.notify( PROGRESS_NOTIFICATION_ID, mProgressNotification.a() );
                    }
                } else {
                    deprecatedCreateProgressDialog( message, inMax, horizontalStyle );
                }
            }
        } );
    }

    /**
     * Changes the text under the lock, then re-posts on the UI thread. When no notification
     * exists, neither step has any effect.
     */
    public void setProgressDialogMessage( final String message ) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            final Context ctx = getApplicationContext();
            synchronized ( mProgressSyncLock ) {
                if ( mProgressNotification != null )
                    mProgressNotification.c( message );
            }
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationMgr = (NotificationManager)ctx.getSystemService( NOTIFICATION_SERVICE );
                    synchronized ( mProgressSyncLock ) {
                        if ( mProgressNotification != null )
                            notificationMgr.notify( PROGRESS_NOTIFICATION_ID, mProgressNotification.a() );
                    }
                }
            } );
        } else {
            deprecatedSetProgressDialogMessage( message );
        }
    }

    /**
     * The cancel is posted to the UI thread like showProgressDialog's work, so a show followed
     * quickly by a hide still runs in that order. Bumps arriving after the hide are kept as missed
     * progress until the next show resets the counters.
     */
    public void hideProgressDialog() {
    	if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            final Context ctx = getApplicationContext();
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationMgr = (NotificationManager)ctx.getSystemService( NOTIFICATION_SERVICE );
                    synchronized ( mProgressSyncLock ) {
                        if ( mProgressNotification != null ) {
                            notificationMgr.cancel( PROGRESS_NOTIFICATION_ID );
                            mProgressNotification = null;
                        }
                    }
                }
            } );
    	} else {
            deprecatedHideProgressDialog();
        }
    }

    /**
     * A message of length 0 leaves the dialog without text. A maximum of 0 or less leaves the
     * dialog's default progress and maximum in place.
     */
    @SuppressWarnings("deprecation")
    private void deprecatedCreateProgressDialog( String message, int inMax, boolean horizontalStyle ) {
        mDeprecatedProgressDialog = new ProgressDialog( this );
        if ( message.length() > 0 )
            mDeprecatedProgressDialog.setMessage( message );
        mDeprecatedProgressDialog.setProgressStyle( horizontalStyle ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER );
        if ( inMax > 0 ) {
            mDeprecatedProgressDialog.setProgress( 0 );
            mDeprecatedProgressDialog.setMax( inMax );
        }
        mDeprecatedProgressDialog.show();
    }

    /**
     * Runs directly on the caller's thread and is not posted to the UI thread. Bumps that arrive
     * before the dialog exists accumulate in mMissedProgressBumps and are applied together with
     * the next bump.
     */
    @SuppressWarnings("deprecation")
    private void deprecatedBumpProgressDialog( int howMuch ) {
        if ( mDeprecatedProgressDialog != null ) {
            if ( mMissedProgressBumps > 0 ) {
                mDeprecatedProgressDialog.incrementProgressBy( mMissedProgressBumps );
                mMissedProgressBumps = 0;
            }
            mDeprecatedProgressDialog.incrementProgressBy( howMuch );
        } else {
            mMissedProgressBumps += howMuch;
        }
    }

    @SuppressWarnings("deprecation")
    private void deprecatedSetProgressDialogMessage( String message ) {
        if ( mDeprecatedProgressDialog != null )
            mDeprecatedProgressDialog.setMessage( message );
    }

    @SuppressWarnings("deprecation")
    private void deprecatedHideProgressDialog() {
        if ( mDeprecatedProgressDialog != null ) {
            mDeprecatedProgressDialog.dismiss();
            mDeprecatedProgressDialog = null;
        }
    }
    /**********************************************************
     * End routines to support progress dialog section
     **********************************************************/


    /**
     * Method to find how many characters of a text fit into a given width.
     *
     * @param text            Text
     * @param textLen         Text Len (-1 for the whole text)
     * @param fontPixHeight   Font Pixel Height
     * @param fontName        Font Name
     * @param bold            True = bold text
     * @param italic          True = italic text
     * @param width_container width of the container of this text.
     * @param breakOnWord     Break at the last word start that fits
     * @param skipWhiteSpace  Should it skip white space or not
     * @param useLineCount    Unused
     * @param useExactCount   Unused
     * @return number of characters that fit.
     */
    @SuppressWarnings("unused")
    public int calculateWrapLength(String text, int textLen, int fontPixHeight, int fontName, boolean bold, boolean italic, float width_container, boolean breakOnWord, boolean skipWhiteSpace, boolean useLineCount, boolean useExactCount) {
        // Any textLen other than -1 cuts the text first. A length past the end throws
        // StringIndexOutOfBoundsException.
        if(textLen != -1)
            text = text.substring(0, textLen);
        TextPaint textPaint = setUpTextPaint(fontPixHeight,fontName,bold,italic);

        float width = 0;
        int index = 1;
        int lastWhiteSpace = -1;
        boolean inWord = false;

        // Reads the first character, so the text must be non-empty; an empty text throws here.
        inWord = !Character.isWhitespace( text.charAt( 0 ) );
        // Measures ever-longer prefixes until one reaches width_container. lastWhiteSpace records
        // the 1-based position of the whitespace that ends each word. Example: in "ab cd" it
        // becomes 3 when the space is seen.
        while ( index <= text.length() && width < width_container ){
            boolean isWhitespace = Character.isWhitespace(text.charAt(index - 1));
            if(inWord){
                if (isWhitespace){
                    lastWhiteSpace = index;
                    inWord = false;
                }
            }else{
                if (!isWhitespace)
                    inWord = true;
            }

            width = textPaint.measureText(text.substring(0, index));
            index ++;
        }

        // Back to the characters measured before the one that did not fit.
        index -= 2;

        // The loop exits with index one past the last measured length, so subtracting 2 gives the
        // longest prefix that still fit. Example: if the 6-character prefix is the first at or
        // over the width, index ends at 7 and 5 is kept. A text that never reached the width
        // returns its full length.
        if(width < width_container){
            return text.length();
        } else {
            // Word breaking cuts just before the recorded whitespace. Example: a lastWhiteSpace of
            // 3 in "ab cd" gives 2, which keeps "ab".
            if(breakOnWord && lastWhiteSpace != -1)
                index = lastWhiteSpace - 1;

            // Skipping moves the cut past any whitespace, so the next line starts at a visible
            // character. With "ab cd" cut at 2, the result becomes 3.
            if (skipWhiteSpace){
                while(index < text.length()){
                    if (!Character.isWhitespace(text.charAt(index)))
                        break;
                    index ++;
                }
            }

            return index;
        }
    }

    /**********************************************************
     * Begin shared prefs section
     **********************************************************/
    private final String PREF_PRIVATE_ID = "CD_PRIVATE_PREFS";

    /**
     * Method to get a value from the apk shared preferences.
     *
     * @param strKey 	Key
     * @param initial	Value returned when the key is missing
     * @return Value
     */
    public String getSharedPrefString( String strKey, String initial )
    {
        // All the shared-preference accessors use the "CD_PRIVATE_PREFS" file. It is separate from
        // the alarm id file and also holds getSystemBool's first-run marker.
        Context ctx = getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences( PREF_PRIVATE_ID, Context.MODE_PRIVATE );
        // getString throws ClassCastException if the key holds a non-string value, for example one
        // written by putSharedPrefInt.
        return prefs.getString( strKey, initial );

    }

    /**
     * Method to set a preference value
     *
     * @param strKey	Key
     * @param strValue	Value
     */
    public void putSharedPrefString( String strKey, String strValue )
    {
        Context ctx = getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences( PREF_PRIVATE_ID, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(strKey, strValue);
        // apply() writes to disk in the background. A later read in this process already sees the
        // new value through the shared in-memory copy.
        editor.apply();
    }

    /**
     * getInt throws ClassCastException if the key holds a value of another type, such as a string
     * written by putSharedPrefString.
     */
    public int getSharedPrefInt( String strKey, int initial )
    {
        Context ctx = getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences( PREF_PRIVATE_ID, Context.MODE_PRIVATE );
        return prefs.getInt( strKey, initial );
    }


    /**
     * Method to set a value
     *
     * @param strKey	Key
     * @param nValue	Value
     */
    public void putSharedPrefInt( String strKey, int nValue )
    {
        Context ctx = getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences( PREF_PRIVATE_ID, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(strKey, nValue );
        editor.apply();
    }


    /**
     * Check if the app has a sharedpref with the given key.
     *
     * @param strKey	Key
     * @return	true if the app has / false if not
     */
    public boolean hasSharedPref(String strKey)
    {
        Context ctx = getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences( PREF_PRIVATE_ID, Context.MODE_PRIVATE );

        // True for a key of any stored type, including the first-run marker.
        return prefs.contains(strKey);
    }
    /**********************************************************
     * End shared prefs section
     **********************************************************/

    /**********************************************************
     * Begin JoyStick support section
     **********************************************************/

    /**
     * Determine if the device is currently connected with a joystick or not.
     *
     * @return false = not connected, true = connected.
     */
    public boolean isJoystickConnected() {
        boolean aRet = false;

        // Scans every input device id and stops at the first device that matches. Devices with
        // only one of the two sources, such as a keyboard or a touchscreen, are skipped.
        int[] ids = InputDevice.getDeviceIds();
        for ( int id : ids ) {
            InputDevice device = InputDevice.getDevice( id );
            int sources = device.getSources();

            // The device must report both gamepad buttons and joystick axes.
            if ( ( ( sources & InputDevice.SOURCE_GAMEPAD ) == InputDevice.SOURCE_GAMEPAD )
                    && ( ( sources & InputDevice.SOURCE_JOYSTICK ) == InputDevice.SOURCE_JOYSTICK ) ) {
                aRet = true;
                break;
            }
        }

        return aRet;
    }
    /**********************************************************
     * End JoyStick support section
     **********************************************************/


    // Allow or prevent the screen from turning off while the game runs.
    public void allowDeviceToSleep( final boolean aFinalAllow ) {
        // Window flags must be changed on the UI thread, so the change is posted.
        // FLAG_KEEP_SCREEN_ON holds only while this window is shown.
        final Activity fActivity = this;
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Window w = fActivity.getWindow();
                if ( w != null ) {
                    if ( aFinalAllow == true ) {
                        w.clearFlags( android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
                    }
                    else {
                        w.addFlags( android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
                    }
                }
            }
        });
    }


    // Start an asynchronous HTTP GET; results are streamed back to native code.
    public void getHTTPContent( final long cdUserPtr, String serverName, String urlPath, int port, boolean useSecure, String headers, String requestMethod, long options ) {
        // Builds the URL on the caller's thread and starts the task from the UI thread. If either
        // step throws, the error is only logged, and native code then receives no callback at all
        // for this cdUserPtr.
        try {
            final URL url;
            String protocol = useSecure ? "https" : "http";
            String url_path = urlPath;
            // Ensures the path starts with '/'. Example: "api/v1" becomes "/api/v1", while an
            // empty path stays empty.
            if ( url_path.length() > 0 ) {
                if ( url_path.charAt( 0 ) != '/' )
                    url_path = "/" + url_path;
            }
            // A port of 0 uses the three-argument URL constructor, so the protocol's default port
            // applies.
            if ( port == 0 )
                url = new URL( protocol, serverName, url_path );
            else
                url = new URL( protocol, serverName, port, url_path );

            final HTTPParameters params = new HTTPParameters( url, headers, requestMethod, options );
            final boolean fUseSecure = useSecure;

            final Activity fActivity = this;

            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    try {
                        BackgroundTask<HTTPParameters,?> getTask = new ProcessHTTPGetTask( fActivity, cdUserPtr, fUseSecure );
                        // Registers the task with native code before it starts, so
                        // cancelHTTPProcess can later receive it back as an Object. The task
                        // clears this registration on cancellation and in onPostExecute.
                        CDAndroidNativeCalls.setHTTPProcessInstance( cdUserPtr, getTask );
                        getTask.execute( params );
                    } catch ( Exception ex ) {
                        Log.e(TAG, b.c.c.a.a.f("").append("Error attempting ProcessHTTPGetTask()").append(ex.toString()).toString());
                        Log.e(TAG, b.c.c.a.a.f("").append("Stack Trace: ").append(Log.getStackTraceString(ex)).toString());
                    }
                }
            } );
        } catch ( Exception ex ) {
            Log.e(TAG, b.c.c.a.a.f("").append("Error in postHTTPContent()").append(ex.toString()).toString());
            Log.e(TAG, b.c.c.a.a.f("").append("Stack Trace: ").append(Log.getStackTraceString(ex)).toString());
        }
    }


    // Cancel an active HTTP GET.
    public void cancelHTTPProcess( final Object getTask, boolean mayInterruptIfRunning ) {
        // The object is cast to ProcessHTTPGetTask, so only GET tasks registered by getHTTPContent
        // can be passed here. cancel() only sets flags, which the worker thread checks before
        // starting and between read chunks.
        if ( getTask != null ) {
            ((ProcessHTTPGetTask)getTask).cancel( mayInterruptIfRunning );
        }
    }


    // Send an asynchronous HTTP POST; the response body is delivered back to native code.
    public void postHTTPContent( final long cdUserPtr, String serverName, String urlPath, int port, boolean useSecure, byte[] postBytes,
                                 String headers, String requestMethod, long options) {
        // Builds the URL exactly as getHTTPContent does. The POST task is never registered with
        // native code, so it cannot be reached through cancelHTTPProcess.
        try {
            final URL url;
            String protocol = useSecure ? "https" : "http";
            String url_path = urlPath;
            if ( url_path.length() > 0 ) {
                if ( url_path.charAt( 0 ) != '/' )
                    url_path = "/" + url_path;
            }
            if ( port == 0 )
                url = new URL( protocol, serverName, url_path );
            else
                url = new URL( protocol, serverName, port, url_path );

            final HTTPParameters params = new HTTPParameters( url, headers, requestMethod, options );
            final boolean fUseSecure = useSecure;
            final byte[] fPostBytes = postBytes;
            final Activity fActivity = this;

            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    try {
                        new ProcessHTTPPostTask( fActivity, cdUserPtr, fUseSecure, fPostBytes ).execute( params );
                    } catch ( Exception ex ) {
                        Log.e(TAG, b.c.c.a.a.f("").append("Error attempting ProcessHTTPPostTask()").append(ex.toString()).toString());
                        Log.e(TAG, b.c.c.a.a.f("").append("Stack Trace: ").append(Log.getStackTraceString(ex)).toString());
                    }
                }
            } );
        } catch ( Exception ex ) {
            Log.e(TAG, b.c.c.a.a.f("").append("Error in postHTTPContent()").append(ex.toString()).toString());
            Log.e(TAG, b.c.c.a.a.f("").append("Stack Trace: ").append(Log.getStackTraceString(ex)).toString());
        }
    }

    /**********************************************************
     * Begin graphics custom font section
     **********************************************************/

    private TextPaint setUpTextPaint( int pixelSize, int fontNameNdx, boolean isBolded, boolean isItalicized ) {
        // Style bits for Typeface.create. Bold and italic together make BOLD_ITALIC.
        int metaSettings = 0;
        metaSettings |= isItalicized ? Typeface.ITALIC : 0;
        metaSettings |= isBolded ? Typeface.BOLD : 0;

        Typeface font;

        if ( mFontMap == null ) {
            mFontMap = new HashMap<>();
        }

        // Cache key: font index in the low bits, then the style bits.
        int fontNdx = fontNameNdx & 0x00000003;
        // Cache key layout: font index in bits 0-1, bold in bit 2, italic in bit 3. Example: font
        // 2 in bold italic gives 2 | 4 | 8 = 14.
        fontNdx |= ( isBolded ) ? ( 1 << 2 ) : 0;
        fontNdx |= ( isItalicized ) ? ( 1 << 3 ) : 0;

        if ( mFontMap.containsKey( fontNdx ) )
            font = mFontMap.get( fontNdx );
        else {
            // Indexes other than 1, 2 and 3 use the default typeface.
            switch ( fontNameNdx ) {
                case 1: font = Typeface.create( Typeface.MONOSPACE, metaSettings );
                    break;
                case 2: font = Typeface.create( Typeface.SERIF, metaSettings );
                    break;
                case 3: font = Typeface.create( Typeface.SANS_SERIF, metaSettings );
                    break;
                case 0:
                default: font = Typeface.create( Typeface.DEFAULT, metaSettings );
                    break;
            }
            // Cache the font.
            mFontMap.put( fontNdx, font );
        }

        // Display metrics come from the Display itself on Android R and later, and from the
        // WindowManager before that.
        DisplayMetrics aMetrics = new DisplayMetrics();

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
            getDisplay().getRealMetrics( aMetrics );
        else
            getDepricatedMetrics( aMetrics );

        // Starts at density times the requested pixel height and shrinks by one per step until the
        // line height (descent minus ascent) is at most pixelSize. Example: with density 2 and
        // pixelSize 20 it starts at 40 and stops at the first size whose line height is 20 or
        // less. The do-while leaves that last tried size on the paint.
        float paint_size = aMetrics.density * pixelSize;

        TextPaint TEXT_FONT = new TextPaint( Paint.ANTI_ALIAS_FLAG );
        TEXT_FONT.setTypeface( font );

        TEXT_FONT.setTextAlign( Paint.Align.LEFT );
        TEXT_FONT.setAntiAlias( true );

        // Shrink the paint size until the text height fits in the requested pixel size.
        float text_height;
        do {
            TEXT_FONT.setTextSize( paint_size );
            text_height = TEXT_FONT.descent() - TEXT_FONT.ascent();
            paint_size -= 1;
        } while ( text_height > pixelSize );

        return TEXT_FONT;
    }


    /**
     * Method to measure the size of a text in pixels.
     *
     * @param text                Text
     * @param pixHeight           Text Pixel Height
     * @param fontName            Font Name
     * @param bold                True = bold text
     * @param italic              True = italic text
     * @param textLen             Number of characters to measure (-1 for the whole text)
     * @param keepTrailingSpaces  False = trailing white space is not measured
     * @param breakOnWord         Unused
     * @return width, height, ascent and descent.
     */
    public float[] textAsBitmapDimensions( String text, int pixHeight, int fontName, boolean bold, boolean italic, int textLen, boolean keepTrailingSpaces, boolean breakOnWord ) {
        // Truncation and trailing-space trimming apply only when textLen is given and within the
        // text. With -1, or with a length past the end, the whole text is measured with its
        // trailing spaces.
        if ( ( textLen != -1 ) && ( textLen <= text.length() ) ) {
            // If the caller does NOT want to include trailing white space, we will prune
            // it before asking for the text size/length.
            int effStrLen = textLen;
            if ( !keepTrailingSpaces ) {
                while ( ( effStrLen > 0 ) && Character.isWhitespace( text.charAt( effStrLen - 1 ) ) ) {
                    -- effStrLen;
                }
            }
            text = text.substring( 0, effStrLen );
        }

        TextPaint textPaint = setUpTextPaint( pixHeight, fontName, bold, italic );
        // The height is the font's line height and does not depend on the text. Ascent (negative)
        // and descent are returned too, so callers can place the baseline.
        float textHeight = textPaint.descent() - textPaint.ascent();
        float textWidth = 0f;
        // An empty string gives width 0 without calling measureText.
        if ( text.length() != 0 )
            textWidth = textPaint.measureText( text );

        return new float[] {textWidth, textHeight, textPaint.ascent(), textPaint.descent()};
    }


    /**
     * textAsGreyBitmap(): routine to return a greyscale bitmap of the specified text.
     * This routine DOES NOT take centering parameters.
     *
     * @param text          String of text to convert.
     * @param pixHeight     Text height
     * @param alpha         Minumum alpha for text
     * @param red           Color channel
     * @param green         Color channel
     * @param blue          Color channel
     * @param fontName      Identifier for font lookup
     * @param bold          Should the font be bold
     * @param italic        Should the font be italic
     * @param imageWidth    Width of image to create
     * @param imageHeight   Height of image to create
     * @param startIndex    X position to draw the text at
     * @param numChars      Unused
     * @return  The image bytes!
     */

    public byte[] textAsGreyBitmap( String text, int pixHeight, int alpha, int red, int green, int blue, int fontName, boolean bold, boolean italic,
            int imageWidth, int imageHeight, int startIndex, int numChars ) {
        // An ALPHA_8 bitmap keeps only alpha, so of textColor only the alpha channel shapes the
        // output bytes.
        int textColor = Color.argb( alpha, red, green, blue );
        TextPaint textPaint = setUpTextPaint( pixHeight, fontName, bold, italic );
        textPaint.setColor( textColor );

        Bitmap bm = Bitmap.createBitmap( imageWidth, imageHeight, Bitmap.Config.ALPHA_8 );
        Canvas textCanvas = new Canvas( bm );

        // A baseline at minus the ascent puts the font's top at row 0. Glyph parts beyond the
        // image width or height are clipped.
        float baseline = -textPaint.ascent();
        textCanvas.drawText( text, startIndex, baseline, textPaint );
        // One byte per pixel, rows top to bottom, width times height bytes in all.
        ByteBuffer dstArray = ByteBuffer.allocate( imageWidth * imageHeight );
        bm.copyPixelsToBuffer( dstArray );
        byte[] ret_byte_array = dstArray.array();

        // The bitmap is recycled at once. The returned array is the ByteBuffer's own storage and
        // stays valid afterwards.
        bm.recycle();
        return ret_byte_array;
    }

    /**
     * textAsBitmap(): routine to return a color bitmap of the specified text.
     * This routine DOES NOT take centering parameters.
     *
     * @param text          String of text to convert.
     * @param pixHeight     Text height
     * @param alpha         Minumum alpha for text
     * @param red           Color channel
     * @param green         Color channel
     * @param blue          Color channel
     * @param fontName      Identifier for font lookup
     * @param bold          Should the font be bold
     * @param italic        Should the font be italic
     * @param imageWidth    Width of image to create
     * @param imageHeight   Height of image to create
     * @param startIndex    X position to draw the text at
     * @param numChars      Unused
     * @return  Width, height, then the image pixels.
     */
    public int[] textAsBitmap( String text, int pixHeight, int alpha, int red, int green, int blue, int fontName, boolean bold, boolean italic,
            int imageWidth, int imageHeight, int startIndex, int numChars ) {
        int textColor = Color.argb( alpha, red, green, blue );
        TextPaint textPaint = setUpTextPaint( pixHeight, fontName, bold, italic );
        textPaint.setColor( textColor );

        // ARGB_8888 keeps the full colour, unlike textAsGreyBitmap's alpha-only image.
        Bitmap bm = Bitmap.createBitmap( imageWidth, imageHeight, Bitmap.Config.ARGB_8888 );
        Canvas textCanvas = new Canvas( bm );

        float baseline = -textPaint.ascent();
        textCanvas.drawText( text, startIndex, baseline, textPaint );

        // The first two entries hold the image size, followed by the pixels.
        int   len = imageWidth * imageHeight;
        // Example: a 4x2 image returns 10 ints, namely 4, 2 and then the eight pixels row by row.
        int[] ret_test_array = new int[ len + 2 ];
        ret_test_array[ 0 ] = imageWidth;
        ret_test_array[ 1 ] = imageHeight;

        // getPixels writes unpremultiplied ARGB ints starting at index 2, using the image width as
        // the stride.
        bm.getPixels( ret_test_array, 2, imageWidth, 0, 0, imageWidth, imageHeight );
        bm.recycle();
        return ret_test_array;
    }
    /**********************************************************
     * End graphics custom font section
     **********************************************************/

    /**********************************************************
     * Begin new HTTP GET support section
     **********************************************************/
    private static Pattern	HTTPRangePattern = Pattern.compile( "\\s*bytes\\s*=\\s*(\\d+)-(\\d+)",Pattern.CASE_INSENSITIVE );

    /**
     * Per-request settings shared by the GET and POST tasks. parseHeaders must run before
     * getNumBytes reports a range size, and it can add accept bits to options as a side effect.
     */
    public class HTTPParameters {
        /**
         * Stays -1 until parseHeaders sees a "Range: bytes=a-b" header with b greater than a; it
         * then becomes b-a+1.
         */
        private long	 	numBytes = -1;
        private URL	 		url;
        private String 		headers;
        private HashMap<String,String> headerMap;
        private String 		requestMethod;
        private long 		options;

        /**
         * Option bits arrive in the options argument. IGNORE_INVALID_CERT drives the tasks'
         * factory swapping, the ACCEPT_ bits choose the Accept value, and ENABLE_GZIP adds
         * Accept-Encoding.
         */
        public static final long IGNORE_INVALID_CERT 			= 0x00000004;
        public static final long ACCEPT_JSON                    = 0x00000008;
        public static final long ACCEPT_IMAGE                   = 0x00000010;
        public static final long ACCEPT_OCTET_STREAM            = 0x00000020;
        public static final long ACCEPT_TEXT                    = 0x00000040;
        public static final long ENABLE_GZIP                    = 0x00000080;

        public static final long NO_COOKIES 					= 0x00000002;

        // The headers are a newline separated string of "key:value" pairs.
        public HTTPParameters( URL url_in, String headers_in, String requestType, long options_in ) {
            this.url = url_in;
            this.headers = headers_in;
            this.headerMap = new HashMap<>();
            this.requestMethod = requestType;
            this.options = options_in;
        }

        public long                getNumBytes() { return this.numBytes; }
        public long                getOptions() { return this.options; }
        public String              getRequestMethod() { return this.requestMethod; }
        public URL                 getURL() { return this.url; }

        // Parses the caller's headers and adds defaults for the ones not given.
        public HashMap<String,String> parseHeaders() {

            // Each flag starts true and is cleared when the caller supplies that header, compared
            // case-insensitively. Defaults are then added for every flag still set.
            boolean needAcceptCharset = true;
            boolean needContentType = true;
            boolean needTransferEncoding = true;
            boolean needUserAgent = true;
            boolean needConnection = true;
            boolean needCacheControl = true;
            boolean needAccept = true;
            boolean needAcceptEncoding = true;

            // A HEAD request gets no default transfer encoding or Accept header.
            if ( this.requestMethod.equalsIgnoreCase( "HEAD" ) ) {
                needTransferEncoding = false;
                needAccept = false;
            }

            // A fresh map is built on every call, so repeated calls give the same headers. Accept
            // bits added to options by the first call stay set.
            this.headerMap = new HashMap<>();

            // Lines are split on '\n' only and each line at its first colon. So "X:a:b" keeps
            // "a:b" as its value, lines without a colon are dropped, and names and values are not
            // trimmed. Example: "Accept: x" stores " x" with the leading space.
            String[] hdrSet = headers.split( "\\n", -1 );

            for ( String hdr : hdrSet ) {
                String[] hdrVal = hdr.split( ":", 2 );
                if ( 2 == hdrVal.length ) {

                    boolean skipPair = false;
                    // A HEAD request never sends the content length or transfer encoding.
                    if ( this.requestMethod.equalsIgnoreCase( "HEAD" ) ) {
                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Content-Length" ) ) {
                            skipPair = true;
                        }

                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Content-Transfer-Encoding" ) ) {
                            needTransferEncoding = false;
                            skipPair = true;
                        }
                    }

                    if ( !skipPair ) {
                        // A later header with exactly the same spelling overwrites the earlier
                        // one. Spellings that differ only in case both stay in the map and are
                        // both sent.
                        this.headerMap.put(hdrVal[0], hdrVal[1]);
                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Accept-Charset" ) )
                            needAcceptCharset = false;

                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Content-Type" ) )
                            needContentType = false;

                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Content-Transfer-Encoding" ) )
                            needTransferEncoding = false;

                        if ( hdrVal[ 0 ].equalsIgnoreCase( "User-Agent" ) )
                            needUserAgent = false;

                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Connection" ) )
                            needConnection = false;

                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Cache-Control" ) )
                            needCacheControl = false;

                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Accept" ) )
                            needAccept = false;

                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Accept-Encoding" ) )
                            needAcceptEncoding = false;

                        if ( hdrVal[ 0 ].equalsIgnoreCase( "Range" ) ) {
                            // Only a single "bytes=start-end" form matches. Example:
                            // "bytes=100-199" sets numBytes to 100, while "bytes=100-", multiple
                            // ranges or equal ends leave it at -1.
                            Matcher matcher = HTTPRangePattern.matcher( hdrVal[1] );
                            if ( matcher.matches() ) {
                                long rangeStart = Long.parseLong( matcher.group( 1 ) );
                                long rangeEnd = Long.parseLong( matcher.group( 2 ) );
                                if ( rangeEnd > rangeStart )
                                    this.numBytes = ( rangeEnd - rangeStart + 1 );
                            }
                        }
                    }
                }
            }

            // If the necessary headers are NOT provided by the caller, we will default them.

            if ( needAcceptCharset )
                this.headerMap.put( "Accept-Charset", "UTF-8" );

            // The Content-Type default is added to GET and HEAD requests as well.
            if ( needContentType )
                this.headerMap.put( "Content-Type", "application/octet-stream" );

            if ( needTransferEncoding )
                this.headerMap.put( "Content-Transfer-Encoding", "binary" );

            if ( needUserAgent )
                this.headerMap.put( "User-Agent", "GameClient" );

            if ( needConnection )
                this.headerMap.put( "Connection", "Keep-Alive" );

            if ( needCacheControl )
                this.headerMap.put( "Cache-Control", "no-cache" );

            if ( needAccept ) {
                String wantedAccepts = "";

                // Accept every type if no accept option was given.
                if ( ( ( ACCEPT_JSON | ACCEPT_IMAGE | ACCEPT_OCTET_STREAM | ACCEPT_TEXT ) & this.options ) == 0 )
                    this.options |= ( ACCEPT_JSON | ACCEPT_IMAGE | ACCEPT_OCTET_STREAM | ACCEPT_TEXT );

                if ( ( ( ACCEPT_JSON & this.options ) != 0 ) )
                    wantedAccepts += "application/json";

                if ( ( ( ACCEPT_IMAGE & this.options ) != 0 ) ) {
                    if ( wantedAccepts.length() > 0 ) {
                        wantedAccepts = b.c.c.a.a.u(wantedAccepts, ", ");
                    }
                    wantedAccepts = b.c.c.a.a.u(wantedAccepts, "image/*");
                }

                if ( ( ( ACCEPT_OCTET_STREAM & this.options ) != 0 ) ) {
                    if ( wantedAccepts.length() > 0 ) {
                        wantedAccepts = b.c.c.a.a.u(wantedAccepts, ", ");
                    }
                    wantedAccepts = b.c.c.a.a.u(wantedAccepts, "application/octet-stream");
                }

                if ( ( ( ACCEPT_TEXT & this.options ) != 0 ) ) {
                    if ( wantedAccepts.length() > 0 ) {
                        wantedAccepts = b.c.c.a.a.u(wantedAccepts, ", ");
                    }
                    wantedAccepts = b.c.c.a.a.u(wantedAccepts, "text/*");
                }

                this.headerMap.put( "Accept", wantedAccepts );
            }

            // Without ENABLE_GZIP no Accept-Encoding is set here, so the connection's own handling
            // of encodings applies.
            if ( needAcceptEncoding ) {
                // Only ask for gzip when the caller enabled it.
                if ( ( ( ENABLE_GZIP & this.options ) != 0 ) )
                    this.headerMap.put("Accept-Encoding", "gzip");
            }
            return this.headerMap;
        }
    }

    /**
     * Streams the response body to native code one chunk at a time with status 199 while reading.
     * onPostExecute then sends a final call with null data plus the real status, header string and
     * content type.
     */
    public class ProcessHTTPGetTask extends BackgroundTask<HTTPParameters,Boolean>
    {

    private String                          contentType;
    private int                             responseCode;
    private String                          responseMessage;
    private String                          responseHeader = null;
    private long                            cdUserPtr = 0;
    private boolean                         useSecure = false;
    private boolean                         successfulRequest;

        @Override
        public Boolean doInBackground( HTTPParameters... params ) {
            HttpURLConnection urlConnection = null;
            InputStream in;
            // 1000 marks "no status read yet". The catch block uses it to decide whether to ask
            // the connection for a status, and turns it into 1001 when no known exception type
            // matched.
            responseCode = 1000;
            contentType = null;

            try {
                // Certificates and host names are checked, also when IGNORE_INVALID_CERT is set.
                try {
                    HashMap<String, String> hdrMap = params[ 0 ].parseHeaders();                                         // Read header.
                    // Buffer size: without a range it is 8 KiB, and anything larger than 128 KiB
                    // is capped. Example: a range of bytes=0-1048575 asks for 1 MiB and is capped
                    // to 131072.
                    long numBytesExpected = params[ 0 ].getNumBytes();

                    // Without a known range, use a default read buffer size, and clamp large ranges.
                    if ( numBytesExpected == -1 )
                        numBytesExpected = 8 * 1024;
                    if ( numBytesExpected > ( 128 * 1024 ) )
                        numBytesExpected = ( 128 * 1024 );

                    if ( useSecure ) {
                        // One-time setup. If it failed, mOrigTrustManager is still null and setup
                        // runs again on the next secure request.
                        if ( mOrigTrustManager == null ) {
                            SetUpIgnoringSocketFactory();
                        }

                        // Switch the default socket factory when the ignore-certificate option changes.
                        if ( ( mLastTrustManagerWasIgnorer == false ) && ( ( params[ 0 ].getOptions() & HTTPParameters.IGNORE_INVALID_CERT ) != 0 ) ) {
                            // Use the factory for the ignore-certificate option.
                            HttpsURLConnection.setDefaultSSLSocketFactory( mIgnoringSocketFactory );
                            // The factory is only swapped when this request's option differs from
                            // the last secure request. Plain HTTP requests leave the flag and the
                            // default factory as they are.
                            mLastTrustManagerWasIgnorer = true;
                        }
                        else if ( ( mLastTrustManagerWasIgnorer == true ) && ( ( params[ 0 ].getOptions() & HTTPParameters.IGNORE_INVALID_CERT ) == 0 ) ) {
                            // Restore the factory that was in place before.
                            HttpsURLConnection.setDefaultSSLSocketFactory( mPreviousSocketFactory );
                            mLastTrustManagerWasIgnorer = false;
                        }

                        HttpsURLConnection uc = (HttpsURLConnection) params[ 0 ].getURL().openConnection();
                        // DO_NOT_VERIFY is set only while the ignore option is in effect.
                        if ( mLastTrustManagerWasIgnorer == true ) {
                            uc.setHostnameVerifier(DO_NOT_VERIFY);
                        }
                        urlConnection = uc;
                    }
                    else { // Use NON Secure HTTP connection
                        urlConnection = (HttpURLConnection) params[ 0 ].getURL().openConnection();
                    }
                    // Redirects are followed for this connection, with 30 s each for connect and
                    // read. A read timeout raises SocketTimeoutException, an
                    // InterruptedIOException, which the catch below reports as 408.
                    urlConnection.setInstanceFollowRedirects( true );
                    urlConnection.setConnectTimeout( 30000 );
                    urlConnection.setReadTimeout( 30000 );

                    urlConnection.setRequestMethod( params[ 0 ].getRequestMethod() );
                    urlConnection.setChunkedStreamingMode( (int)numBytesExpected );

                    for ( Map.Entry<String, String> entry : hdrMap.entrySet() ) {
                        urlConnection.setRequestProperty( entry.getKey(), entry.getValue() );
                    }

                    // Each delivered chunk is at most this size; in.read may return fewer bytes.
                    byte[] read_buffer = new byte[ (int)numBytesExpected ];
                    in = new BufferedInputStream( urlConnection.getInputStream() );		// Open InputStream

                    // getInputStream above has already connected, so error statuses have thrown
                    // before this point and are handled in the catch.
                    responseCode = urlConnection.getResponseCode();							// Read Status.
                    responseMessage = urlConnection.getResponseMessage();               // Read Status Message.

                    Map<String, List<String>> headerFields = urlConnection.getHeaderFields(); // Read Header.
                    // Headers are flattened into "Key:value" lines joined by CRLF, with several
                    // values of one key concatenated without a separator. Example: A with values 1
                    // and 2 gives "A:12". The status line appears under the key null.
                    if( headerFields != null ) {
                        for ( Map.Entry<String, List<String>> entry : headerFields.entrySet() ) {
                            if ( responseHeader == null )
                                responseHeader = entry.getKey() + ":";
                            else
                                responseHeader = responseHeader + "\r\n" + entry.getKey() + ":";
                            for ( String val : entry.getValue() ) {
                                responseHeader = responseHeader + val;
                            }
                        }
                    }
                    contentType = urlConnection.getHeaderField( "Content-type" );
                    int bytesRead;
                    // A HEAD response carries no body, so no read is attempted.
                    if ( !params[ 0 ].getRequestMethod().equalsIgnoreCase("HEAD" ) ) {
                        // Stream the body data
                        while ( ( bytesRead = in.read( read_buffer ) ) > 0 ) {
                            // Cancellation is checked only after a read returns, so a blocked read
                            // can still wait up to the 30 s read timeout.
                            if ( isCancelled() == true ) {
                                // Cancelled: report a failure and detach from the native side.
                                responseCode = HttpURLConnection.HTTP_BAD_REQUEST;
                                CDAndroidNativeCalls.setHTTPProcessInstance( cdUserPtr, null );
                                break;
                            }

                            // Each chunk is copied into its own array before delivery, so the next
                            // read can reuse read_buffer.
                            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            buffer.write( read_buffer, 0, bytesRead );
                            buffer.close();
                            final byte[] payload = buffer.toByteArray();

                            // Deliver each chunk to the game as a partial result.
                            CDAndroidNativeCalls.deliverHTTPResults( cdUserPtr, payload, 199, responseMessage, null, contentType );
                        }
                    }
                    urlConnection.disconnect();
                    successfulRequest = true;
                } catch ( Exception ex ) {
                    // If no response code was read yet, try to read it now.
                    int failedCode = -1;
                    // Asks for a status only if none was read before the failure; a status read
                    // earlier is kept.
                    if ( ( responseCode == 1000 ) && ( urlConnection != null ) ) {
                        try {
                            failedCode = urlConnection.getResponseCode();
                            responseMessage = urlConnection.getResponseMessage();
                        } catch ( Exception ex2 ) {
                            ; // If we get an exception here, we couldn't read the response.
                        }
                    }
                    if ( ex instanceof InterruptedIOException ) {
                        responseCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
                        Log.e(TAG, "ProcessHTTPGetTask timed out accessing: "+params[0].getURL());
                    }
                    else {
                        if  ( ex instanceof FileNotFoundException ) {
                            // Any error status ends up here; keep the one the server sent.
                            responseCode = ( failedCode > 299 ) ? failedCode : HttpURLConnection.HTTP_NOT_FOUND;
                            Log.e(TAG, "ProcessHTTPGetTask URL not found accessing: "+params[0].getURL());
                        }
                        else {
                            Log.e(TAG, "Error in ProcessHTTPGetTask accessing: "+params[0].getURL());
                            // The checks run in order and the last matching one wins. An
                            // SSLHandshakeException is also an SSLException and ends as 1010; a
                            // ConnectException is also a SocketException and ends as 1016.
                            if ( ex instanceof HttpRetryException ) {
                                responseCode = 1005;
                            }
                            if ( ex instanceof MalformedURLException ) {
                                responseCode = 1006;
                            }
                            if ( ex instanceof ProtocolException ) {
                                responseCode = 1008;
                            }
                            if ( ex instanceof SSLException ) {
                                responseCode = 1009;
                            }
                            if ( ex instanceof SSLHandshakeException ) {
                                responseCode = 1010;
                            }
                            if ( ex instanceof SSLKeyException ) {
                                responseCode = 1011;
                            }
                            if ( ex instanceof SSLPeerUnverifiedException ) {
                                responseCode = 1012;
                            }
                            if ( ex instanceof SSLProtocolException ) {
                                responseCode = 1013;
                            }
                            if ( ex instanceof SocketException ) {
                                responseCode = 1014;
                            }
                            if ( ex instanceof BindException ) {
                                responseCode = 1015;
                            }
                            if ( ex instanceof ConnectException ) {
                                responseCode = 1016;
                            }
                            if ( ex instanceof NoRouteToHostException ) {
                                responseCode = 1017;
                            }
                            if ( ex instanceof PortUnreachableException ) {
                                responseCode = 1018;
                            }
                            if ( ex instanceof UnknownHostException ) {
                                responseCode = 1019;
                            }
                            if ( ex instanceof UnknownServiceException ) {
                                responseCode = 1020;
                            }
                            if ( ex instanceof ZipException ) {
                                responseCode = 1021;
                            }
                            if ( responseCode == 1000 ) {
                                // A general error occurred.
                                responseCode = 1001;
                            }
                            // Any readable HTTP error status overrides the exception-based codes
                            // set above.
                            if ( failedCode > 299 ) {
                                responseCode = failedCode;
                            }

                            Log.e(TAG, "Error: " + ex.toString() + " responseCode = " + responseCode + " responseMessage = \"" + responseMessage + "\"" );
                            Log.e(TAG, "Stack Trace: " + Log.getStackTraceString(ex) );

                            if ( urlConnection != null ) {
                                try {
                                    Map<String, List<String>> headerFields = urlConnection.getHeaderFields(); // Read Header.
                                    if( headerFields != null ) {
                                        Log.e(TAG, "  Response header fields:");
                                        for ( Map.Entry<String, List<String>> entry : headerFields.entrySet() ) {
                                            Log.e(TAG, "    " + entry.toString() );
                                        }
                                    }
                                } catch ( Exception ex2 ) {
                                    Log.e(TAG, "  Headers unknown");
                                }
                            }
                        }
                    }
                }
            }
            finally {
                if ( urlConnection != null )
                    urlConnection.disconnect();
            }

            // False after any caught failure. onPostExecute ignores this value and reports
            // responseCode instead.
            return successfulRequest;
        }


        @Override
        public void onPostExecute( Boolean result ) {
            // Runs on the UI thread through BackgroundTask. The native registration is cleared
            // before the final delivery, so a later cancel request finds nothing registered.
            CDAndroidNativeCalls.setHTTPProcessInstance( cdUserPtr, null );

            // Tell the client that we are done.
            CDAndroidNativeCalls.deliverHTTPResults( cdUserPtr, null, responseCode, responseMessage, responseHeader, contentType );
        }

        public ProcessHTTPGetTask( Activity c, long cdUserPtr, boolean useSecure ) {
            super( c );
            this.cdUserPtr = cdUserPtr;
            this.useSecure = useSecure;
            successfulRequest = false;
        }
    }

    /**
     * Sends cdBody with a fixed length and gathers the whole response body into one array, using
     * the error body for statuses of 400 and up. onPostExecute delivers it once with the status,
     * header string and content type.
     */
    public class ProcessHTTPPostTask extends BackgroundTask<HTTPParameters,byte[]>
    {

        private long       cdUserPtr = 0;
        private String     responseHeader = null;
        private String     contentType;
        private int        responseCode;
        private String     responseMessage;
        private boolean    useSecure = false;
        private byte[]     cdBody = new byte[0];

        private static final String charset = "UTF-8";

        @Override
        public byte[] doInBackground(HTTPParameters... params) {
            HttpURLConnection urlConnection = null;
            InputStream in;
            responseCode = 1000;
            responseMessage = "";
            contentType = null;
            // Stays null on failure or when the connection offers no stream; native code then
            // receives null data.
            byte[] ret_val = null;

            try {
                // Certificates and host names are checked, also when IGNORE_INVALID_CERT is set.
                try {
                    HashMap<String,String> hdrMap = params[0].parseHeaders();  // Read header.

                    if ( useSecure ) {
                        if ( mOrigTrustManager == null ) {
                            SetUpIgnoringSocketFactory();
                        }

                        // Switch the default socket factory when the ignore-certificate option changes.
                        if ( ( mLastTrustManagerWasIgnorer == false ) && ((params[0].getOptions() & HTTPParameters.IGNORE_INVALID_CERT) != 0)) {
                            // Use the factory for the ignore-certificate option.
                            HttpsURLConnection.setDefaultSSLSocketFactory( mIgnoringSocketFactory );
                            mLastTrustManagerWasIgnorer = true;
                        }
                        else if ( ( mLastTrustManagerWasIgnorer == true ) && ((params[0].getOptions() & HTTPParameters.IGNORE_INVALID_CERT) == 0)) {
                            // Restore the factory that was in place before.
                            HttpsURLConnection.setDefaultSSLSocketFactory( mPreviousSocketFactory );
                            mLastTrustManagerWasIgnorer = false;
                        }

                        HttpsURLConnection uc = (HttpsURLConnection)params[0].getURL().openConnection();
                        if (mLastTrustManagerWasIgnorer == true) {
                            uc.setHostnameVerifier(DO_NOT_VERIFY);
                        }
                        urlConnection = uc;
                    }
                    else { // Use NON Secure HTTP connection
                        urlConnection = (HttpURLConnection)params[0].getURL().openConnection();
                    }

                    urlConnection.setInstanceFollowRedirects( true );

                    urlConnection.setConnectTimeout(30000);
                    urlConnection.setReadTimeout(30000);

                    urlConnection.setUseCaches( false );
                    // doOutput makes the connection send a request body, written below.
                    urlConnection.setDoOutput( true );

                    urlConnection.setRequestMethod( params[0].getRequestMethod() );
                    // Content-Length is fixed to cdBody.length. A null body throws here and is
                    // reported as the general code 1001.
                    urlConnection.setFixedLengthStreamingMode( cdBody.length );

                    for ( Map.Entry<String,String> entry : hdrMap.entrySet() ) {
                        urlConnection.setRequestProperty( entry.getKey(), entry.getValue() );
                    }

                    OutputStream os = urlConnection.getOutputStream();
                    DataOutputStream writer = new DataOutputStream( os );
                    // Writing the body opens the connection. The status is read only after the
                    // writer is closed.
                    writer.write( cdBody, 0, cdBody.length );
                    writer.flush();

                    writer.close();

                    // The response is read in 2 KiB pieces into a growing buffer and delivered in
                    // one piece, unlike the GET task, which streams.
                    byte[] read_buffer = new byte[ 2048 ];

                    responseCode = urlConnection.getResponseCode();                         // Read Status.
                    responseMessage = urlConnection.getResponseMessage();                   // Read Status Message.

                    // For statuses of 400 and up the error stream is read, so the server's error
                    // body reaches native code. getErrorStream returns null when there is no such
                    // body.
                    if ( responseCode < HttpURLConnection.HTTP_BAD_REQUEST )
                        in = urlConnection.getInputStream();
                    else
                        in = urlConnection.getErrorStream();

                    if ( in != null ) {
                        in = new BufferedInputStream(in);
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                        int bytesRead;
                        // Read the body data
                        while ( ( bytesRead = in.read( read_buffer ) ) > 0 )
                            buffer.write( read_buffer, 0, bytesRead );
                        buffer.close();

                        ret_val = buffer.toByteArray();
                    }
                    else {
                        Log.e(TAG, "Error in ProcessHTTPPostTask.doInBackground(): InputStream == null");
                    }

                    contentType = urlConnection.getHeaderField( "Content-type" );

                    // Same "Key:value" flattening with CRLF separators as the GET task.
                    Map<String,List<String>> headerFields = urlConnection.getHeaderFields ();		// Read Header.
                    if ( headerFields != null ) {
                        for( Map.Entry<String, List<String>> entry : headerFields.entrySet() ) {
                            if ( responseHeader == null )
                                responseHeader = entry.getKey() + ":";
                            else
                                responseHeader = responseHeader + "\r\n" + entry.getKey() + ":";
                            for ( String val : entry.getValue() ) {
                                responseHeader = responseHeader + val;
                            }
                        }
                    }
                    urlConnection.disconnect();
                } catch( Exception ex ) {
                    // If no response code was read yet, try to read it now.
                    int failedCode = -1;
                    // Asks for a status only if none was read before the failure; a status read
                    // earlier is kept.
                    if ( ( urlConnection != null ) && ( responseCode == 1000 ) ) {
                        try {
                            failedCode = urlConnection.getResponseCode();
                            responseMessage = urlConnection.getResponseMessage();
                        } catch ( Exception ex2 ) {
                            ; // If we get an exception here, we couldn't read the response.
                        }
                    }
                    if ( ex instanceof InterruptedIOException ) {
                        responseCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
                        Log.e(TAG, "ProcessHTTPPostTask timed out accessing: " + params[0].getURL());
                    }
                    else {
                        if ( ex instanceof FileNotFoundException ) {
                            // Here a FileNotFoundException always reports 404; the status-keeping
                            // rule applies only in the general branch below.
                            responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                            Log.e(TAG, "ProcessHTTPPostTask URL not found accessing: " + params[0].getURL());
                        }
                        else {
                            Log.e(TAG, "Error in ProcessHTTPPostTask accessing: " + params[0].getURL());
                            // Same codes and the same last-match-wins order as the GET task. Keep
                            // both tables in step when changing either.
                            if ( ex instanceof HttpRetryException ) {
                                responseCode = 1005;
                            }
                            if ( ex instanceof MalformedURLException ) {
                                responseCode = 1006;
                            }
                            if ( ex instanceof ProtocolException ) {
                                responseCode = 1008;
                            }
                            if ( ex instanceof SSLException ) {
                                responseCode = 1009;
                            }
                            if ( ex instanceof SSLHandshakeException ) {
                                responseCode = 1010;
                            }
                            if ( ex instanceof SSLKeyException ) {
                                responseCode = 1011;
                            }
                            if ( ex instanceof SSLPeerUnverifiedException ) {
                                responseCode = 1012;
                            }
                            if ( ex instanceof SSLProtocolException ) {
                                responseCode = 1013;
                            }
                            if ( ex instanceof SocketException ) {
                                responseCode = 1014;
                            }
                            if ( ex instanceof BindException ) {
                                responseCode = 1015;
                            }
                            if ( ex instanceof ConnectException ) {
                                responseCode = 1016;
                            }
                            if ( ex instanceof NoRouteToHostException ) {
                                responseCode = 1017;
                            }
                            if ( ex instanceof PortUnreachableException ) {
                                responseCode = 1018;
                            }
                            if ( ex instanceof UnknownHostException ) {
                                responseCode = 1019;
                            }
                            if ( ex instanceof UnknownServiceException ) {
                                responseCode = 1020;
                            }
                            if ( ex instanceof ZipException ) {
                                responseCode = 1021;
                            }
                            if ( responseCode == 1000 ) {
                                // A general error occurred.
                                responseCode = 1001;
                            }
                            if ( failedCode > 299 ) {
                                responseCode = failedCode;
                            }

                            Log.e(TAG, "Error: " + ex.toString() + " responseCode = " + responseCode + " responseMessage = \"" + responseMessage + "\"" );
                            Log.e(TAG, "Stack Trace: " + Log.getStackTraceString(ex) );

                            if ( urlConnection != null ) {
                                try {
                                    Map<String,List<String>> headerFields = urlConnection.getHeaderFields ();                    // Read Header.
                                    if ( headerFields != null ) {
                                        Log.e( TAG, "  Response header fields:" );
                                        for ( Map.Entry<String, List<String>> entry : headerFields.entrySet() )
                                            Log.e( TAG, "    " + entry.toString() );
                                    }
                                } catch ( Exception ex2 ) {
                                    Log.e(TAG, "  Headers unknown");
                                }
                            }
                        }
                    }
                }
            } finally {
                if ( urlConnection != null )
                    urlConnection.disconnect();
            }

            return ret_val;
        }

        /**
         * No registration to clear, since POST tasks are never registered with native code.
         */
        @Override
        public void onPostExecute( byte[] result ) {

                CDAndroidNativeCalls.deliverHTTPResults( cdUserPtr, result, responseCode, responseMessage, responseHeader, contentType );
        }

        public ProcessHTTPPostTask(Activity c,long cdUserPtr,boolean useSecure,byte[] bytes) {
            super( c );
            this.cdUserPtr = cdUserPtr;
            this.useSecure = useSecure;
            this.cdBody = bytes;
        }
    }


    /**
     * Minimal background runner: execute starts a new thread, which runs doInBackground and then
     * posts onPostExecute to the given activity's UI thread. There is no queue, so separate tasks
     * run in parallel.
     */
    public abstract class BackgroundTask<Tparam, Tres> {
        private Activity		 	activity;
        private Tres				result;
        private Boolean             m_mayInterrupt = false;
        /**
         * Checked once when the thread starts. A task cancelled before that point skips both
         * doInBackground and onPostExecute.
         */
        private Boolean             m_isCanceled = false;

        public abstract Tres doInBackground( Tparam... params );

        public abstract void onPostExecute( Tres result );

        public BackgroundTask( Activity activity ) {
            this.activity = activity;
        }

        // Runs doInBackground() on a new thread, then onPostExecute() on the UI thread.
        private void startBackground( final Tparam... params ) {

            Thread background = new Thread( new Runnable() {
                public void run()	{
                    if ( !m_isCanceled ) {
                        // A cancel arriving after this point does not stop onPostExecute from
                        // being posted.
                        result = doInBackground( params );

                        activity.runOnUiThread( new Runnable() {
                            public void run() {
                                onPostExecute( result );
                            }
                        } );
                    }
                }
            } );

            background.start();
        }

        /**
         * Sets both flags. isCancelled reports m_mayInterrupt, and the thread start checks
         * m_isCanceled.
         */
        public void cancel( boolean mayInterrupt ) {
            m_isCanceled = true;
            m_mayInterrupt = mayInterrupt;
        }

        public Boolean isCancelled() {
            return m_mayInterrupt;
        }

        /**
         * Each call starts another thread on the same task object, and all of them share its
         * result field.
         */
        public void execute( final Tparam... params ) {
            startBackground( params );
        }
    }
    /**********************************************************
     * End new HTTP GET support section
     **********************************************************/

    /*************************************************
     * Start device system properties section
     **************************************************/

    // These must match the corresponding #defines in CDAndroidJavaUtils.h
    public final int ANDROID_INT_ROTATION           = 1;
    public final int ANDROID_INT_STATUS_BAR_TOP     = 2;
    public final int ANDROID_INT_TITLE_BAR_TOP      = 3;
    public final int ANDROID_INT_PADDING_TOP        = 4;
    public final int ANDROID_INT_DISPLAY_WIDTH      = 5;
    public final int ANDROID_INT_DISPLAY_HEIGHT     = 6;
    public final int ANDROID_INT_NUM_CPU_CORES      = 7;
    public final int ANDROID_INT_RAM_AVAILABLE      = 8;
    public final int ANDROID_INT_VERSION_CODE       = 9;
    public final int ANDROID_INT_SDK_VERSION        = 10;
    public final int ANDROID_INT_FACEBOOK_VERSION   = 11;
    public final int ANDROID_INT_SCREEN_ORIENTATION = 12;

    /**
     * Selectors for getSystemLong. Numbering restarts at 1 for each getter, so one number selects
     * different fields in different getters.
     */
    public final int ANDROID_LONG_DOWNLOAD_CACHE_SIZE = 1;
    public final int ANDROID_LONG_TOTAL_KERNEL_MEMORY = 2;

    public final int ANDROID_FLOAT_XDPI = 1;
    public final int ANDROID_FLOAT_YDPI = 2;

    /**
     * Method that returns a system ints.
     *
     * @param whichFieldToReturn  Which system field to return (from ANDROID_INT_xyz enum in cdjavautils.h)
     * @return  The integer or -1 if the caller asks for an unhandled value.
     */
    public int getSystemInt( int whichFieldToReturn ) {
        // Unknown selectors return -1, and handled cases that fail are logged and also return -1.
        // The core count is the exception: it falls back to 1.
        int aRet = -1;

        switch ( whichFieldToReturn ) {
        case ANDROID_INT_RAM_AVAILABLE:
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // Available memory in whole MiB. Example: 3,221,225,472 bytes gives 3072.
            aRet = (int)(mi.availMem / 1048576L);
            break;
        case ANDROID_INT_NUM_CPU_CORES:
            // Counts entries named "cpu" plus one digit, so at most cpu0 to cpu9. If listFiles
            // returns null, the resulting exception yields 1.
            try {
                // Get directory containing CPU info
                File dir = new File("/sys/devices/system/cpu/");
                // Filter to only list the devices we care about
                File[] files = dir.listFiles(new CpuFilter());

                // Return the number of cores (virtual CPU devices)
                aRet = files.length;
            }
            catch(Exception ex) {
                aRet = 1;
            }
            break;
        case ANDROID_INT_STATUS_BAR_TOP:
            // Top edge, in pixels, of the window's visible display frame.
            Rect rectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            aRet = rectangle.top;
            break;
        case ANDROID_INT_TITLE_BAR_TOP:
            // Top of the content view within the window's decor.
            aRet = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            break;
        case ANDROID_INT_ROTATION:
            // One of the Surface.ROTATION_ values 0 to 3.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
                aRet = getDisplay().getRotation();
            else
                aRet = getDepricatedRotation();
            break;
        case ANDROID_INT_DISPLAY_HEIGHT:
            // Real metrics cover the whole display, including areas taken by system bars.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
                final DisplayMetrics dMetrics = new DisplayMetrics();
                getDisplay().getRealMetrics(dMetrics);
                aRet = dMetrics.heightPixels;
            } else
                   aRet = getDepricatedHeight();
            Log.i(TAG, "ANDROID_INT_DISPLAY_HEIGHT  :" + aRet);
            break;
        case ANDROID_INT_DISPLAY_WIDTH:
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
                final DisplayMetrics dMetrics = new DisplayMetrics();
                getDisplay().getRealMetrics(dMetrics);
                aRet = dMetrics.widthPixels;
            } else
                   aRet = getDepricatedWidth();
            Log.i(TAG, "ANDROID_INT_DISPLAY_WIDTH  :" + aRet);
            break;
        case ANDROID_INT_PADDING_TOP:
            aRet = getWindow().getDecorView().getPaddingTop();
            break;
        case ANDROID_INT_VERSION_CODE:
            try {
                PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            // The long version code is cast to int, which keeps its low 32 bits, the classic
            // versionCode part.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
                aRet = (int)packageInfo.getLongVersionCode();
            else {
                aRet = depricatedGetVersionCode( packageInfo );
            }
            }
            catch (Exception e) {
                Log.e(TAG, "Error in getSystemInt():"+e.toString());
                Log.e(TAG, "Stack Trace: "+ Log.getStackTraceString(e));
            }
            break;
        case ANDROID_INT_SDK_VERSION:
            aRet = Build.VERSION.SDK_INT;
            break;
        case ANDROID_INT_FACEBOOK_VERSION:
            try {
                // A fixed other package; NameNotFoundException leaves -1 when it is not installed.
                PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
                    aRet = (int)packageInfo.getLongVersionCode();
                else
                    aRet = depricatedGetVersionCode( packageInfo );
            }
            catch(Exception ex) {
                Log.e(TAG, "Error in getSystemInt():"+ex.toString());
                Log.e(TAG, "Stack Trace: "+ Log.getStackTraceString(ex));
            }
            break;
        case ANDROID_INT_SCREEN_ORIENTATION:
            try {
                Context ctx = getApplicationContext();
                // Orientation of the first activity declared in the manifest, as an ActivityInfo
                // value. SCREEN_ORIENTATION_UNSPECIFIED is also -1, so a failure and an
                // unspecified orientation look the same.
                ActivityInfo[] activities = ctx.getPackageManager().getPackageInfo( ctx.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                if ( activities.length > 0 )
                    aRet = activities[ 0 ].screenOrientation;
            }
            catch(Exception ex) {
                Log.e(TAG, "Error in getSystemInt() " + ex.toString());
                Log.e(TAG, "Stack Trace: "+Log.getStackTraceString(ex));
            }
            break;
        default:
            break;
        }

        return aRet;
    }

    public long getSystemLong( int whichFieldToReturn ) {
        long aRet = -1L;

        switch ( whichFieldToReturn ) {
        case ANDROID_LONG_DOWNLOAD_CACHE_SIZE:
            File downloadCache = Environment.getDownloadCacheDirectory();
            StatFs stat = new StatFs( downloadCache.getPath() );
            // Free bytes minus a four-block reserve. Example: 4096-byte blocks with 1,000 free
            // give 4096 × 996 = 4,079,616. Fewer than four free blocks give a negative result.
            aRet = stat.getBlockSizeLong() * ( stat.getAvailableBlocksLong() - 4L );
            break;
        case ANDROID_LONG_TOTAL_KERNEL_MEMORY:
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // Total memory in bytes, not in MiB like ANDROID_INT_RAM_AVAILABLE.
            aRet = mi.totalMem;
            break;
        default:
            break;
        }

        return aRet;
    }

    public float getSystemFloat( int whichFieldToReturn ) {
        // Unknown selectors return 0.0, not -1 as the other getters do.
        float aRet = 0.0f;

        switch ( whichFieldToReturn ) {
        case ANDROID_FLOAT_XDPI: {
            DisplayMetrics aMetrics = new DisplayMetrics();
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
                getDisplay().getRealMetrics( aMetrics );
            else
                getDepricatedMetrics( aMetrics );
            // The physical pixels per inch that the display reports, not the density bucket.
            aRet = aMetrics.xdpi;
            Log.i(TAG, "ANDROID_FLOAT_XDPI " + aRet);
            break;
        }
        case ANDROID_FLOAT_YDPI: {
            DisplayMetrics aMetrics = new DisplayMetrics();
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
                getDisplay().getRealMetrics( aMetrics );
            else
                getDepricatedMetrics( aMetrics );
            aRet = aMetrics.ydpi;
            Log.i(TAG, "ANDROID_FLOAT_YDPI " + aRet);
            break;
        }
        default:
            break;
        }

        return aRet;
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();

        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public final int ANDROID_BOOL_EXT_STORAGE_AVAIL  = 1;
    public final int ANDROID_BOOL_EXT_STORAGE_WRITABLE = 2;
    public final int ANDROID_BOOL_NETWORK_AVAIL = 3;
    public final int ANDROID_BOOL_IS_FINISHING = 4;
    public final int ANDROID_BOOL_IS_DEBUGGABLE = 5;
    public final int ANDROID_BOOL_IS_FIRST_RUN = 6;

    /**
     * Unknown selectors return false.
     */
    public boolean getSystemBool( int whichFieldToReturn ) {
        boolean aRet;

        switch ( whichFieldToReturn ) {
        case ANDROID_BOOL_EXT_STORAGE_AVAIL :
            aRet = isExternalStorageAvailable();
            break;
        case ANDROID_BOOL_EXT_STORAGE_WRITABLE :
            aRet = isExternalStorageWritable();
            break;
        case ANDROID_BOOL_NETWORK_AVAIL :
            aRet = isNetworkAvailable();
            break;
        case ANDROID_BOOL_IS_FINISHING:
            aRet = isFinishing();
            break;
        case ANDROID_BOOL_IS_DEBUGGABLE :
            int appFlags = getApplicationContext().getApplicationInfo().flags;
            aRet = ( appFlags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE ) != 0;
            break;
        case ANDROID_BOOL_IS_FIRST_RUN:
            Context ctx = getApplicationContext();
            SharedPreferences prefs = ctx.getSharedPreferences( PREF_PRIVATE_ID, Context.MODE_PRIVATE );
            // The marker lives in CD_PRIVATE_PREFS. commit() writes it synchronously, so only the
            // very first call after install or data clearing returns true.
            if ( prefs.contains( PREF_FIRST_RUN ) ) {
                // We've been here before.
                aRet = false;
            }
            else {
                // First run: record it so later calls return false.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean( PREF_FIRST_RUN, false );
                editor.commit();
                aRet = true;
            }
            break;
        default:
            aRet = false;
            break;
        }

        return aRet;
    }

    /**
     * Returns a JSON array with one object per system feature, holding flags, name (empty when
     * null), GLESversion and version, where version is 0 before Android N.
     */
    public String getSystemFeaturesJSON() {
        Context ctx = getApplicationContext();
        PackageManager pm = ctx.getPackageManager();

        FeatureInfo[] availableFeatures = pm.getSystemAvailableFeatures();
        JSONArray aRet = new JSONArray();
        JSONObject feature = null;
        for ( FeatureInfo nextFeature : availableFeatures ) {
            feature = new JSONObject();
            try {
                feature.put( "flags", nextFeature.flags );
                if ( nextFeature.name != null )
                    feature.put( "name", nextFeature.name );
                else
                    feature.put( "name", "" );
                if ( nextFeature.name != null ) {
                        feature.put("GLESversion", 0);
                }
                else
                    feature.put( "GLESversion", nextFeature.reqGlEsVersion );
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
                    feature.put("version", nextFeature.version);
                else
                    feature.put("version", 0);
            } catch ( JSONException ex ) {
                // A failed put leaves that object partly filled, and it is still appended.
                Log.e( TAG, "Unable to add feature properties to JSONObject", ex );
            }

            aRet.put( feature );
        }
        return aRet.toString();
    }

    /**
     * Reports only whether the named package can be found. The activity list requested with it is
     * not read.
     */
    public boolean getActivityInfo( String packageName ) {
        boolean aRet = false;
        try {
            if ( getApplicationContext().getPackageManager().getPackageInfo( packageName, PackageManager.GET_ACTIVITIES ) != null )
                aRet = true;
        } catch ( PackageManager.NameNotFoundException ex ) {
            // The package is not installed.
        }
        return aRet;
    }

    public String getIPAddress() {
        String aRet = "";
        try {
            // Interfaces come in the system's enumeration order, so with several connected
            // networks the address chosen depends on that order. The result is empty when no such
            // address exists.
            List<NetworkInterface> interfaces = Collections.list( NetworkInterface.getNetworkInterfaces() );
            for ( NetworkInterface ni : interfaces ) {
                List<InetAddress> addresses = Collections.list( ni.getInetAddresses() );
                for ( InetAddress address : addresses ) {
                    // Keep the last non-loopback IPv4 address.
                    if ( !address.isLoopbackAddress() && address instanceof Inet4Address )
                        aRet = address.getHostAddress();
                }
            }
        } catch ( SocketException ex ) {
            Log.e( TAG, ex.toString() );
        }
        return aRet;
    }

    public boolean hasBrowserIntent( String outboundUrl ) {
        PackageManager pm = getApplicationContext().getPackageManager();
        Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( outboundUrl ) );

        // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, the ones an
        // implicit startActivity can launch.
        List<ResolveInfo> lri = pm.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

        return lri.size() > 0;
    }

    public String getInternalPath() {
        Context ctx = getApplicationContext(); // Get application or service context
        return ctx.getFilesDir().getAbsolutePath();
}

    public String getExternalPath() {
        return getApplicationContext().getExternalFilesDir( null ).getAbsolutePath();
}

    /**
     * finish() is posted, so the activity ends after the current call has returned.
     */
    public void triggerFinish() {
        final Activity fActivity = this;
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                fActivity.finish();
            }
        });

}

    public void triggerExit() {
        // Ends the whole process at once with status 0, without finishing the activity.
        System.exit( 0 );
}

    public void goToAppSettings() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Open the app's details page in the system settings.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A data Uri of the form "package:<name>" picks this app's own details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                i.setData(uri);
                startActivity(i);
        }});
    }

    /*************************************************
    * End device system properties section
    **************************************************/

    /*************************************************
     * Begin gc routines
     **************************************************/
    public void performGarbageCollection() {
        // These calls only ask the runtime to collect; nothing guarantees a collection happens.
        java.lang.System.gc();
        java.lang.System.runFinalization();
        java.lang.System.gc();
    }
    /*************************************************
     * End gc routines
     **************************************************/

    /**********************************************************
     * Begin web browser section
     **********************************************************/
    public boolean openWebBrowser(String outboundUrl, final boolean newWindow) {
        final Uri uri = Uri.parse( outboundUrl );
        final String finalURL = outboundUrl;
        final Activity fActivity = this;
        // True opens CDWebViewActivity inside the app, which also receives the URL in the
        // "param_url" extra. False hands the Uri to whichever app handles ACTION_VIEW.
        final boolean finalEmbedded = newWindow;

        runOnUiThread(new Runnable() {
            public void run() {
                if ( finalEmbedded )
                {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri, fActivity, CDWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("param_url", finalURL);
                        intent.putExtras(bundle);
                        fActivity.startActivity( intent );
                    } catch (Exception ex) {
                        Log.e(TAG, "openWebBrowser(" + finalURL + ") failed!");
                    }
            }
                else {
                    // Open the URL in the systems default application
                    Intent intent = new Intent( Intent.ACTION_VIEW, uri );
                    fActivity.startActivity( intent );
                }
            }
        });

        // Returns before either activity starts, since the launch is only posted.
        return true;
    }
    /**********************************************************
     * End web browser section
     **********************************************************/

    /**********************************************************
     * email support section
     **********************************************************/
    public boolean isMailClientPresent() {
        // Probes with ACTION_SEND_MULTIPLE and the "message/rfc822" type, while sendEmail uses
        // ACTION_SEND with the same type.
        Intent mailIntent = new Intent( android.content.Intent.ACTION_SEND_MULTIPLE );
        mailIntent.setType("message/rfc822");

        PackageManager pm = getApplicationContext().getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities( mailIntent, 0 );

        return infos.size() != 0;
    }


    /**
     * Opens a chooser to send an e-mail.
     *
     * @param emSub     Subject
     * @param emBody    Body text
     * @param emcc      Recipient address
     * @param emHint    Text sent as an attached file (may be null)
     */

    @SuppressWarnings("deprecation")
    public void sendEmail( final String emSub, final String emBody, final String emcc, final String emHint )
    {
        // The intent and any attachment file are prepared on the caller's thread; only the chooser
        // launch is posted.
        final Intent fEmailIntent = new Intent( android.content.Intent.ACTION_SEND );
        fEmailIntent.setType("message/rfc822");
        // EXTRA_EMAIL takes an array, so emcc becomes the single "To" address.
        fEmailIntent.putExtra( android.content.Intent.EXTRA_EMAIL, new String[]{emcc});
        fEmailIntent.putExtra( android.content.Intent.EXTRA_SUBJECT, emSub );

        fEmailIntent.putExtra( android.content.Intent.EXTRA_TEXT, emBody.subSequence( 0, emBody.length() ) );
        if ( emHint != null ) {
            try {
                // The attachment goes into the app's external files directory under a unique
                // "cdemail…txt" name. deleteOnExit removes it only at a normal VM shutdown.
                File tmp = File.createTempFile("cdemail", ".txt", getApplicationContext().getExternalFilesDir(null));

                FileWriter fw = new FileWriter(tmp);
                fw.write( emHint );
                fw.close();

                tmp.deleteOnExit();

                Uri attachUri;
                // Above Lollipop the attachment is shared as a FileProvider Uri under the
                // ".provider" authority; older releases use a file Uri. shareImage uses a
                // different authority.
                if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP )
                    attachUri = FileProvider.a(this, "com.dorralio.mynba2k22.provider").b(tmp);
                else
                    attachUri = Uri.fromFile( tmp );

                fEmailIntent.putExtra(android.content.Intent.EXTRA_STREAM, attachUri);
            } catch ( Exception ex ) {
                // Any attachment failure is logged, and the e-mail is still offered without an
                // attachment.
                Log.i( TAG, b.c.c.a.a.f("sendEmail Exception: ").append(ex.toString()).toString());
            }
        }

        final Activity fActivity = this;
        runOnUiThread( new Runnable() {
            public void run() {
                try {
                    startActivity( Intent.createChooser( fEmailIntent, "Sending e-mail..." ) );
                } catch ( ActivityNotFoundException ex ) {
                    // With no app able to handle the chooser, a short toast is shown instead.
                    Toast.makeText( fActivity, "There are no e-mail clients installed.", Toast.LENGTH_SHORT ).show();
                } catch ( Exception ex ) {
                    Log.i( TAG, b.c.c.a.a.f("sendEmail startActivity Exception: ").append(ex.toString()).toString() );
                }
            }
        } );
    }
    /**********************************************************
     * End email support section
     **********************************************************/


    /**********************************************************
     * Begin Google Ad ID retrieval section
     **********************************************************/
    public void googleAdvertisingIDFetch() {
        // The lookup runs on a BackgroundTask thread, since
        // AdvertisingIdClient.getAdvertisingIdInfo must not run on the main thread. The result
        // reaches native code as a Bundle under ANDROID_DELIVER_ADVERTISING_ID.
        final Activity fActivity = this;
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                try {
                    new BackgroundTask<Void,AdvertisingIdClient.Info>( fActivity ) {
                        @Override
                        public AdvertisingIdClient.Info doInBackground( Void... params ) {
                            try {
                                return AdvertisingIdClient.getAdvertisingIdInfo( fActivity.getApplicationContext() );
                            } catch ( IOException ex ) {
                                Log.e( TAG, b.c.c.a.a.f( "Error attempting GoogleAdvertisingIDFetch() ").append(ex.toString()).toString() );
                                Log.e( TAG, b.c.c.a.a.f("Stack Trace: ").append(Log.getStackTraceString(ex)).toString());
                            }
                            catch ( GooglePlayServicesNotAvailableException ex ) {
                                Log.e( TAG, b.c.c.a.a.f( "Error attempting GoogleAdvertisingIDFetch() ").append(ex.toString()).toString() );
                                Log.e( TAG, b.c.c.a.a.f("Stack Trace: ").append(Log.getStackTraceString(ex)).toString());
                            }
                            catch ( GooglePlayServicesRepairableException ex ) {
                                Log.e( TAG, b.c.c.a.a.f( "Error attempting GoogleAdvertisingIDFetch() ").append(ex.toString()).toString() );
                                Log.e( TAG, b.c.c.a.a.f("Stack Trace: ").append(Log.getStackTraceString(ex)).toString());
                            }
                            return null;
                        }

                        @Override
                        public void onPostExecute( AdvertisingIdClient.Info adInfo ) {
                            // On failure only error=true is set. Native code has to check error
                            // before reading id and limit.
                            Bundle adData = new Bundle();
                            if ( adInfo == null )
                                adData.putBoolean( "error", true );
                            else {
                                adData.putString( "id", adInfo.getId() );
                                adData.putBoolean( "limit", adInfo.isLimitAdTrackingEnabled() );
                                adData.putBoolean( "error", false );
                            }
                            CDAndroidNativeCalls.deliverBundle( CDAndroidNativeCalls.ANDROID_DELIVER_ADVERTISING_ID, adData );
                        }
                    }.execute( new Void[0] );
                } catch( Exception ex ) {
                    Log.e(TAG, b.c.c.a.a.f( "Error attempting GoogleAdvertisingIDFetch() ").append(ex.toString()).toString() );
                    Log.e(TAG, b.c.c.a.a.f("Stack Trace: ").append(Log.getStackTraceString(ex)).toString());
                }
            }
        });
    }
    /**********************************************************
     * End Google Ad ID retrieval section
     **********************************************************/

    /**********************************************************
     * Begin Facebook Playable Ads section
     **********************************************************/
    public void openPlatformGameStoreForPlayableAds(String ad_network) {
        // Case-insensitive substring match on the network name; any other network does nothing.
        // The broadcast is implicit, with a fixed action and a "type" extra.
        if (ad_network.toLowerCase().contains("facebook")) {
            Intent intent = new Intent("com.facebook.cloud_gaming_daemon.SDK_REQUEST");
            intent.putExtra("type", "openPlayStore");
            getApplicationContext().sendBroadcast(intent);
        }
    }
    /**********************************************************
     * End Facebook Playable Ads section
     **********************************************************/

    /**********************************************************
     * Begin InAppReview Ask for review section
     **********************************************************/
    public boolean askForInAppReview() {
        // Runs the Play in-app review flow by hand: requests review info and, on success, starts
        // PlayCoreDialogWrapperActivity with the confirmation intent, the window's UI flags and a
        // result receiver. A failed request is only logged.
        Context context = getApplicationContext();

        // Make sure the Play Core dialog activity is enabled before launching the review flow.
        b.e.a.d.d.p.d_2.I( context.getPackageManager(), new ComponentName(
                context.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED );

        Context applicationContext = context.getApplicationContext();
        // Falls back to the passed context when getApplicationContext returns null.
        if (applicationContext == null) {
            applicationContext = context;
        }
        b.e.a.e.a.f.d_2 reviewManagerImpl = new b.e.a.e.a.f.d_2(new i(applicationContext));

        i reviewService = reviewManagerImpl.a;
        f_2 logger = i.a;
        logger.b(Log.INFO, "requestInAppReview (%s)", new Object[]{reviewService.c});

        b.e.a.e.a.h.d_2 requestTask;
        if (reviewService.b_4 == null) {
            logger.b(Log.ERROR, "Play Store app is either not installed or not the official version", new Object[0]);
            requestTask = b.e.a.d.d.p.d_2.e(new b.e.a.e.a.f.f_2());
        } else {
            n requestResult = new n<>();
            reviewService.b_4.a(new g_2(reviewService, requestResult, requestResult));
            requestTask = requestResult.a;
        }

        final Activity activityFinal = this;
        requestTask.a(new b.e.a.e.a.h.a<ReviewInfo>() {
            @Override
            public void onComplete(b.e.a.e.a.h.d_2<ReviewInfo> task) {
                if (task.e()) {
                    ReviewInfo reviewInfo = task.d();

                    Intent intent = new Intent(activityFinal, PlayCoreDialogWrapperActivity.class);
                    intent.putExtra("confirmation_intent", reviewInfo.a());
                    // The decor view's current system UI visibility bits are passed on under
                    // "window_flags".
                    intent.putExtra("window_flags", activityFinal.getWindow().getDecorView().getWindowSystemUiVisibility());
                    n flowResult = new n<>();
                    intent.putExtra("result_receiver", new c_2(reviewManagerImpl.b, flowResult));
                    activityFinal.startActivity(intent);
                    q flowTask = flowResult.a;
                    b.e.a.e.a.h.b_2 flowFailureListener = new b.e.a.e.a.h.b_2() {
                        @Override
                        public void onFailure(Exception exception) {
                        }
                    };
                    flowTask.b(e_2.a, flowFailureListener);
                    flowTask.a(new b.e.a.e.a.h.a<Void>() {
                        @Override
                        public void onComplete(b.e.a.e.a.h.d_2<Void> flowDone) {
                        }
                    });
                }
            }
        });
        b.e.a.e.a.h.b_2 failureListener = new b.e.a.e.a.h.b_2() {
            @Override
            public void onFailure(Exception exception) {
                Log.e(TAG, "$$$ CDAndroidJavaUtils.askForReview() is Failed!! $$$" + exception);
            }
        };
        ((q) requestTask).b(e_2.a, failureListener);
        // Returns before the request finishes, so true only means the flow was started.
        return true;
    }
    /*********************************************************
     * End InAppReview Ask for review section
     **********************************************************/

    /**********************************************************
     * Amazon Advertising ID retrieval section
     **********************************************************/
    public void amazonAdvertisingIDFetch() {
        // Reads the id and limit flag from the secure settings "advertising_id" and
        // "limit_ad_tracking" on a background thread. A missing limit setting gives error=true
        // with no id; a missing id alone gives id null with error=false.
        final Activity fActivity = this;
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                try {
                    new BackgroundTask<Void, Bundle>( fActivity ) {
                        @Override
                        public Bundle doInBackground( Void... params ) {
                            Bundle adData = new Bundle();
                            try {
                                ContentResolver cr = getContentResolver();
                                boolean lat = ( Settings.Secure.getInt( cr, "limit_ad_tracking" ) != 0 );
                                String advertisingId = Settings.Secure.getString( cr, "advertising_id" );
                                adData.putString( "id", advertisingId );
                                adData.putBoolean( "limit", lat );
                                adData.putBoolean( "error", false );
                            } catch ( Settings.SettingNotFoundException ex ) {
                                Log.e( TAG, b.c.c.a.a.f( "Error attempting amazonAdvertisingIDFetch() ").append(ex.toString()).toString() );
                                Log.e( TAG, b.c.c.a.a.f("Stack Trace: ").append(Log.getStackTraceString(ex)).toString() );
                                adData.putBoolean( "error", true );
                            }
                            return adData;
                        }

                        @Override
                        public void onPostExecute( Bundle adData ) {
                            CDAndroidNativeCalls.deliverBundle( CDAndroidNativeCalls.ANDROID_DELIVER_ADVERTISING_ID, adData );
                        }
                    }.execute( new Void[0] );
                } catch ( Exception ex ) {
                    Log.e( TAG, b.c.c.a.a.f( "Error attempting amazonAdvertisingIDFetch() ").append(ex.toString()).toString() );
                    Log.e( TAG, b.c.c.a.a.f("Stack Trace: ").append(Log.getStackTraceString(ex)).toString() );
                }
            }
        } );
    }
    /**********************************************************
     * End Amazon Ad ID retrieval section
     **********************************************************/

    /**
     * Method to display a dialog alert.
     *
     * @param message 	Message of the Alert
     * @param btn1Title Title of button 1
     * @param btn2Title	Title of button 2 (blank for not display)
     * @param btn3Title	Cancel title (blank when the dialog is not cancelable)
     * @param title		Title of Alert
     */
    public void displayAlert( final String message, final String btn1Title, final String btn2Title, final String btn3Title, final String title )
    {
        // Button presses reach native code as 1 or 2, and a back press or outside tap as 3.
        // btn3Title is never shown; only whether it is empty matters. title, btn2Title and
        // btn3Title must be non-null, with empty meaning absent.
        final Activity fActivity = this;
        runOnUiThread( new Runnable() {
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder( fActivity );
                builder.setMessage( message );

                if ( title.length() > 0 )
                    builder.setTitle( title );

                boolean hasCancel = ( btn3Title.length() > 0 );

                // A non-cancelable dialog ignores back presses and outside taps, so the user must
                // choose a button.
                builder.setCancelable( hasCancel );

                builder.setPositiveButton( btn1Title, new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        // User clicked Button 1;
                        CDAndroidNativeCalls.deliverLong( CDAndroidNativeCalls.ANDROID_DELIVER_ALERT_BUTTON_PRESS, 1L );
                    }
                } );

                if ( btn2Title.length() > 0 ) {
                    builder.setNegativeButton(btn2Title, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked Button 2;
                            CDAndroidNativeCalls.deliverLong( CDAndroidNativeCalls.ANDROID_DELIVER_ALERT_BUTTON_PRESS, 2L );
                        }
                    } );
                }

                if ( hasCancel ) {
                    builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
                        public void onCancel( DialogInterface dialog ) {
                            // User cancelled the dialog click Button 3;
                            CDAndroidNativeCalls.deliverLong( CDAndroidNativeCalls.ANDROID_DELIVER_ALERT_BUTTON_PRESS, 3L );
                        }
                    } );
                }

                // Create and show the AlertDialog
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        } );
    }


    /**
     * Method to show a FATAL ERROR	huge message box.
     *
     * @param theErrorMsg	message to display
     */
    public void displayFatalError( final String theErrorMsg )
    {
        // Shows one non-cancelable button. Pressing it sends ANDROID_DELIVER_EXIT_GAME with true
        // to native code; the dialog itself does not end the app.
        final Activity fActivity = this;
        runOnUiThread( new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(fActivity);
                builder.setMessage( theErrorMsg );
                builder.setCancelable( false );
                builder.setPositiveButton(R.string.bad_install_close, new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog,int id ) {
                        CDAndroidNativeCalls.deliverBoolean( CDAndroidNativeCalls.ANDROID_DELIVER_EXIT_GAME, true );
                    }
                } );
                // Create and show the AlertDialog
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        } );
    }


    /**
     * Accepts "cpu0" to "cpu9" exactly; names such as "cpufreq" or "cpu10" are rejected.
     */
    private class CpuFilter implements FileFilter {
        @Override
        public boolean accept( File pathname ) {
            // Check if filename is "cpu", followed by a single digit number
            if(Pattern.matches("cpu[0-9]", pathname.getName())) {
                return true;
            }
            return false;
        }
    }


    /**
     * check if the network is available or not?
     *
     * @return true or false (true when the permission to check is missing)
     */
    public boolean isNetworkAvailable() {
        // The permission is checked against a hard-coded package name, which must equal the app's
        // own package for the check to mean anything.
        boolean networkValue = true;
        final String permission = "android.permission.ACCESS_NETWORK_STATE";
        Context ctx = getApplicationContext();
        int res = ctx.getPackageManager().checkPermission( permission, "com.dorralio.mynba2k22" );

        if ( res == PackageManager.PERMISSION_GRANTED ) {

            ConnectivityManager cm = (ConnectivityManager)getSystemService( Context.CONNECTIVITY_SERVICE );
            // From Android P only the active network's INTERNET capability counts. It says the
            // network offers internet, not that access was validated.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
                boolean hasCapability = false;
                Network c = cm.getActiveNetwork();
                NetworkCapabilities nc = cm.getNetworkCapabilities(c);
                if (nc != null) {
                    // check if there is a working internet connection
                    hasCapability = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
                networkValue = hasCapability;
            }
            else {
                networkValue = depricatedIsNetworkAvailable( cm );
                Log.i( TAG, "OLD isNetworkAvailable()" + networkValue );
            }
        }
        else {
            Log.e( TAG, "isNetworkAvailable(): ACCESS_NETWORK_STATE permission NOT granted!" );
        }

        return networkValue;
    }

    /****************************************************
     * [START] Wrappers for APIs deprecated in newer SDK levels
     ****************************************************/
    @SuppressWarnings("deprecation")
    private int getDepricatedHeight() {
        DisplayMetrics aMetrics = new DisplayMetrics();
        // Real metrics of the default display, the same basis as the R and later branch in
        // getSystemInt.
        getWindowManager().getDefaultDisplay().getRealMetrics( aMetrics );
        return aMetrics.heightPixels;
    }

    @SuppressWarnings("deprecation")
    private int getDepricatedWidth() {
        DisplayMetrics aMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics( aMetrics );
        return aMetrics.widthPixels;
    }

    @SuppressWarnings("deprecation")
    private void getDepricatedMetrics(DisplayMetrics aMetrics ) {
        if ( mWindowMgr == null )
            mWindowMgr = (WindowManager)getSystemService( Context.WINDOW_SERVICE );
        // Uses getMetrics, while callers on R and later use getRealMetrics. Density and dpi agree
        // between the two, but pixel sizes can differ.
        mWindowMgr.getDefaultDisplay().getMetrics(aMetrics);
    }

    @SuppressWarnings("deprecation")
    private int getDepricatedRotation() {
        if ( mWindowMgr == null )
            mWindowMgr = (WindowManager)getSystemService( Context.WINDOW_SERVICE );
        int aRet = mWindowMgr.getDefaultDisplay().getRotation();
        return aRet;
    }

    @SuppressWarnings("deprecation")
    private boolean depricatedIsNetworkAvailable( ConnectivityManager cm ) {
        boolean networkValue = false;
        // A present NetworkInfo decides by its connected state. Otherwise Android M and later look
        // for a Wi-Fi or cellular transport on the active network, and older releases check those
        // two network types directly.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            networkValue = activeNetwork.isConnected();
        }
        else {
            networkValue = false;
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                Network net = cm.getActiveNetwork();
                NetworkCapabilities nc = cm.getNetworkCapabilities( net );
                if ((nc != null)&&((nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))))
                    networkValue = true;
            }
            else {
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()))
                    networkValue = true;

            }
        }
        return networkValue;
    }

    @SuppressWarnings("deprecation")
    private int depricatedGetVersionCode( PackageInfo packageInfo ) {
        return packageInfo.versionCode;
    }

    @SuppressWarnings("deprecation")
    private long deprecatedGetAvailableSpace( StatFs stat ) {
        // Keeps the same four-block reserve as getSystemLong's download cache value.
        long availableBlocks = stat.getAvailableBlocks() - 4L;
        return stat.getBlockSize() * availableBlocks;
    }
    /****************************************************
     * [END] Wrappers for APIs deprecated in newer SDK levels
     ****************************************************/


    /**********************************************************
     * Custom Icon Begin---
     **********************************************************/
    private String[] mIconNames = null;
    /**
     * Set on the first call even when the asset is missing, so icons.txt is read at most once per
     * instance.
     */
    private Boolean mDidParseIcons = false;

    // Enables the launcher alias "Icon<index>" and disables the others.
    public void setIconIndex(int index) {
        if(index < 0) {
            Log.i(TAG, String.format("setIconIndex: Index out of range: [%d]", index));
            return;
        }
        if(mDidParseIcons == false) {
            mDidParseIcons = true;
            try {
                // The asset lists component class names, each resolved under the fixed package,
                // for example "Icon0,Icon1".
                InputStream is = getAssets().open("icons.txt");

                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int count = 0;
                while((count = is.read(buf)) != -1) {
                    byteStream.write(buf, 0, count);
                }
                byteStream.close();
                is.close();
                // Decoded with the platform default charset. A limit of 0 drops trailing empty
                // tokens, so "Icon0,Icon1," gives two names. Spaces or a trailing newline stay
                // part of a name.
                mIconNames = byteStream.toString().split(",", 0);
            } catch(IOException ex) {
                // No icon list in the assets.
            }

            if(mIconNames == null || mIconNames.length==0) {
                Log.i(TAG, String.format("There are no Dynamic Icons", index));
            }
        }

        // An empty or unreadable list makes every call return here without changes.
        if(mIconNames == null
                || mIconNames.length==0) {
            return;
        }

        // Set the icon
        String targetName = b.c.c.a.a.f("Icon").append(String.valueOf(index)).toString();

        // Example: index 2 looks for "Icon2". If it is absent, the first listed name is enabled
        // instead.
        Boolean didFind = false;
        for(String curr: mIconNames) {
            if(curr.equals(targetName)) {
                didFind=true;
                break;
            }
        }
        if(didFind==false) {
            targetName = mIconNames[0];
            Log.i(TAG, "Invalid target name. Using default: "+targetName);
        }

        // Set the RIGHT icon enabled, disable the others.
        for(String curr: mIconNames) {
            // On success exactly one listed name ends up enabled. DONT_KILL_APP keeps the running
            // process alive across the change.
            Boolean setToEnable = curr.equals(targetName);
            try {
                PackageManager p = getPackageManager();
                ComponentName componentName = new ComponentName("com.dorralio.mynba2k22", "com.dorralio.mynba2k22."+curr);
                p.setComponentEnabledSetting(componentName, setToEnable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } catch(Exception ex) {
                Log.i(TAG, "Error while setting IconIndex: "+curr);
                // The first failing component stops the loop, so the names after it keep their
                // previous state.
                return;
            }
            Log.i(TAG, String.format("setIconIndex: Setting status for Icon [%s] : {%s}",curr, setToEnable ? "Enabled" : "Disabled"));
        }
    }


    /**********************************************************
     * Custom Icon END---
     **********************************************************/

    /**********************************************************
     * Begin sharing section
     **********************************************************/

    public void shareImage( final String inFile, final String msg, final String subject, final String title )
    {
        // The file is marked for deletion at VM exit right away; the receiving app reads it later
        // through the Uri.
        final Activity fActivity = this;
        runOnUiThread( new Runnable() {
            public void run() {

                Intent sharingIntent = new Intent( Intent.ACTION_SEND );
                sharingIntent.setType("image/jpg");
                Uri shareBody = null;

                File fileWithinMyDir = new File( inFile );
                fileWithinMyDir.deleteOnExit();

                try
                {
                    // Up to Lollipop a file Uri; later a FileProvider Uri under the
                    // ".fileprovider" authority, which differs from sendEmail's and must be
                    // declared for FileProvider to resolve it.
                    shareBody = ( android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) ? Uri.fromFile( fileWithinMyDir ) : FileProvider.a( fActivity, "com.dorralio.mynba2k22.fileprovider").b( fileWithinMyDir );
                } catch( Exception ex ) {
                    Log.e( TAG, b.c.c.a.a.f("shareImage: FAIL to build FileProvider: ").append(ex.toString()).toString() );
                    return;
                }
                sharingIntent.putExtra( Intent.EXTRA_STREAM, shareBody );
                sharingIntent.putExtra( Intent.EXTRA_TEXT, msg );
                sharingIntent.putExtra( Intent.EXTRA_SUBJECT, subject );

                fActivity.startActivity( Intent.createChooser( sharingIntent, title ) );
            }
        } );
    }

    public void shareText( final String msg, final String subject, final String title )
    {
        final Activity fActivity = this;

        runOnUiThread( new Runnable() {
            public void run() {
                // Same chooser pattern as shareImage, with plain text and no stream.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra( Intent.EXTRA_TEXT, msg );
                sharingIntent.putExtra( Intent.EXTRA_SUBJECT, subject );
                sharingIntent.setType("text/plain");
                fActivity.startActivity( Intent.createChooser( sharingIntent, title ) );
            }
        } );
    }

    public void controlSoftKeyboard( final boolean fShow, final int fFlags, final int inputType ) {
        // The view is looked up on the caller's thread but used on the UI thread. Both the show
        // and the hide path report through mKeyboardResultRecv.
        final View fView = LifeCycleEvents.getGameInstance().getCurrentView();
        final Activity fActivity = this;

        runOnUiThread( new Runnable() {
            public void run() {
                InputMethodManager inputMgr = null;
                inputMgr = (InputMethodManager)fActivity.getSystemService( Context.INPUT_METHOD_SERVICE );

                if ( ( fView != null ) && ( inputMgr != null ) ) {
                    if ( fShow ) {
                        setInputType( inputType );
                        // The view is made focusable and focused before showSoftInput, which has
                        // no effect for a view without focus.
                        fView.setFocusable( true );
                        fView.setFocusableInTouchMode( true );
                        fView.requestFocus();

                        inputMgr.restartInput( fView );
                        inputMgr.showSoftInput( fView, fFlags, mKeyboardResultRecv );
                    } else {
                        fView.setFocusable( false );
                        fView.setFocusableInTouchMode( false );

                        inputMgr.hideSoftInputFromWindow( fView.getWindowToken(), fFlags, mKeyboardResultRecv );
                    }
                } else {
                    Log.i( TAG, "CDAndroidJavaUtils::controlSoftKeyboard() fView == null || inputMgr == null!" );
                }
            }
        } );
    }


    /**
     * Built with a null Handler, so onReceiveResult runs on the thread that delivers the result
     * rather than on the UI thread. resultCode is one of InputMethodManager's RESULT_ values.
     */
    public class SoftKeyboardResult extends ResultReceiver {
        public SoftKeyboardResult() {
            super( null );
        }

        @Override
        public void onReceiveResult( int resultCode, Bundle resultData ) {
            CDAndroidNativeCalls.deliverLong( CDAndroidNativeCalls.ANDROID_DELIVER_SOFT_KEYBOARD_RESULT, resultCode );
        }
    }
    private final SoftKeyboardResult  mKeyboardResultRecv = new SoftKeyboardResult();


    /**
     * checks the android OS version and determines the Channel +
     * returns true if it is enabled
     */
    public boolean isNotificationChannelEnabled( String channelID ) {
        // Pre-Oreo, Android M and later use only the app-level check, and older releases always
        // report true.
        Context ctx = getApplicationContext();
        boolean enabled = true;

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            if ( !TextUtils.isEmpty( channelID ) ) {
                try {
                    NotificationManager nMgr = (NotificationManager)ctx.getSystemService( Context.NOTIFICATION_SERVICE );
                    // getNotificationChannel returns null for an unknown id. The call on it then
                    // throws inside the try and the result is false.
                    android.app.NotificationChannel nChannel = nMgr.getNotificationChannel( channelID );
                    enabled = ( nChannel.getImportance() != NotificationManager.IMPORTANCE_NONE ) && new l( ctx ).a();
                }
                catch ( Exception ex ) {
                    Log.e( TAG, "Channel may not exsist");
                    enabled = false;
                }
            } else {
                // If they provide no channel check app level notifications.
                l man = new l( ctx );
                enabled = man.a();
            }
        }
        else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
            enabled = new l( ctx ).a();
        else
            enabled = true;

        return enabled;
    }

    /**
     * Region & Locale section
     */
    public final int ANDROID_STR_INTERNAL_PATH = 1;
    public final int ANDROID_STR_EXTERNAL_PATH = 2;
    public final int ANDROID_STR_MODEL = 3;
    public final int ANDROID_STR_PRODUCT = 4;
    public final int ANDROID_STR_MANUFACTURER = 5;
    public final int ANDROID_STR_ANDROID_ID = 6;
    public final int ANDROID_STR_LANGAUGE = 7;
    public final int ANDROID_STR_COUNTRY = 8;
    public final int ANDROID_STR_APP_VERSION = 9;
    public final int ANDROID_STR_DOWNLOADS_DIR = 10;
    public final int ANDROID_STR_RANDOM_UUID = 11;
    public final int ANDROID_STR_PACKAGE_NAME = 12;
    public final int ANDROID_STR_APK_KEY_HASH = 13;
    public final int ANDROID_STR_OS_VERSION = 14;
    public final int ANDROID_STR_OS_CODENAME = 15;
    public final int ANDROID_STR_BRAND = 16;
    public final int ANDROID_STR_CPU_ABI = 17;
    public final int ANDROID_STR_CPU_ABI2 = 18;
    public final int ANDROID_STR_DISPLAY = 19;
    public final int ANDROID_STR_KEYBOARD = 20;
    public final int ANDROID_STR_INSTALLER = 21;
    public final int ANDROID_STR_LANGUAGE_SCRIPT = 22;
    public final int ANDROID_STR_LOCALE_LIST = 23;
    public final int ANDROID_STR_DEVICE = 24;

    @SuppressWarnings("deprecation")
    private final String deprecated_CPU_ABI = Build.CPU_ABI;
    @SuppressWarnings("deprecation")
    private final String deprecated_CPU_ABI2 = Build.CPU_ABI2;

    @SuppressWarnings("deprecation")
    private String deprecatedGetPackageSignatures() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        PackageInfo packageInfo;
        PackageManager pm = getApplicationContext().getPackageManager();
        packageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);

        Signature[] signatures = packageInfo.signatures;
        String hashes = "";
        // Each signer is hashed with "SHA", the SHA-1 alias, and Base64-encoded. Base64.DEFAULT
        // ends each hash with a newline, which trim() removes, so two signers give "hash1,hash2".
        for (Signature signature : signatures) {
            MessageDigest md = MessageDigest.getInstance( "SHA" );
            md.update( signature.toByteArray() );
            if ( hashes.length() > 0 )
                hashes = b.c.c.a.a.u(hashes, ",");
            hashes = b.c.c.a.a.f( hashes ).append( Base64.encodeToString( md.digest(), Base64.DEFAULT ) ).toString().trim();
        }
        return hashes;
    }

    @SuppressWarnings("deprecation")
    private String deprecatedGetInstallerPackageName() {
        // Returns null when no installer is recorded.
        return getApplicationContext().getPackageManager().getInstallerPackageName( getApplicationContext().getPackageName());
    }

    private final String PREF_FIRST_RUN = "FIRST_RUN";
    @SuppressWarnings("deprecation")
    private File deprecatedGetExternalStorage() {
        return  Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS );
    }

    @SuppressWarnings("deprecation")
    public String getSystemString( int whichFieldToReturn ) {
        // Unknown selectors and non-applicable cases return an empty string. Some cases can return
        // null, for example an unrecorded installer, a missing version name or an unset keyboard
        // setting.
        String aRet = "";
        Context ctx;

        switch ( whichFieldToReturn ) {
            case ANDROID_STR_INTERNAL_PATH:
                aRet = getInternalPath();
                break;
            case ANDROID_STR_EXTERNAL_PATH:
                aRet = getExternalPath();
                break;
            case ANDROID_STR_MANUFACTURER:
                aRet = Build.MANUFACTURER;
                break;
            case ANDROID_STR_MODEL:
                aRet = Build.MODEL;
                break;
            case ANDROID_STR_PRODUCT:
                aRet = Build.PRODUCT;
                break;
            case ANDROID_STR_LANGAUGE:
                 aRet = Locale.getDefault().getLanguage();
                break;
            case ANDROID_STR_COUNTRY:
                aRet = Locale.getDefault().getCountry();
                break;
            case ANDROID_STR_DOWNLOADS_DIR:
                // Nothing is returned from Q on.
                if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ) {
                    // mkdirs creates the public Downloads folder if needed. Its result is ignored,
                    // and the path is returned either way.
                    File file = deprecatedGetExternalStorage();
                    file.mkdirs();
                    aRet = file.getAbsolutePath();
                }
                break;
            case ANDROID_STR_RANDOM_UUID:
                // A new random UUID on every call; nothing stores it.
                aRet = UUID.randomUUID().toString();
                break;
            case ANDROID_STR_APP_VERSION:
                try {
                    PackageManager pm = getApplicationContext().getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(getPackageName(),0);
                    aRet = pi.versionName;
                } catch(Exception e) {
                    Log.e(TAG, "Error in getSystemString():"+e.toString());
                    Log.e(TAG, "Stack Trace: "+ Log.getStackTraceString(e));
                }
                break;
            case ANDROID_STR_PACKAGE_NAME:
                ctx = getApplicationContext();
                aRet = ctx.getPackageName();
                break;
            case ANDROID_STR_APK_KEY_HASH:
                try {
                    // From Android P the current signers of the APK contents are hashed the same
                    // way as in deprecatedGetPackageSignatures, so both branches return the same
                    // format.
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
                        PackageManager pm = getApplicationContext().getPackageManager();
                        PackageInfo packageInfo = pm.getPackageInfo( getApplicationContext().getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES );
                        SigningInfo signingInfo = packageInfo.signingInfo;
                        String hashes = "";
                        for ( Signature signature : signingInfo.getApkContentsSigners() ) {
                            MessageDigest md = MessageDigest.getInstance( "SHA" );
                            md.update( signature.toByteArray() );
                            if ( hashes.length() > 0 )
                                hashes += ",";
                            hashes = ( hashes + Base64.encodeToString( md.digest(), Base64.DEFAULT ) ).trim();
                        }
                        aRet = hashes;
                    }
                    else {
                        aRet = deprecatedGetPackageSignatures();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A failure returns the exception's name, which native code has to tell apart
                    // from a hash.
                    aRet = "NameNotFoundException";
                } catch (NoSuchAlgorithmException e) {
                    aRet = "NoSuchAlgorithmException";
                }
                break;
            case ANDROID_STR_OS_VERSION:
                aRet = Build.VERSION.RELEASE;
                break;
            case ANDROID_STR_OS_CODENAME:
                aRet = Build.VERSION.CODENAME;
                break;
            case ANDROID_STR_BRAND:
                aRet = Build.BRAND;
                break;
            case ANDROID_STR_CPU_ABI:
                // All supported ABIs joined with ';', most preferred first, for example
                // "arm64-v8a;armeabi-v7a".
                aRet = TextUtils.join( ";", Build.SUPPORTED_ABIS );
                break;
            case ANDROID_STR_DISPLAY:
                aRet = Build.DISPLAY;
                break;
            case ANDROID_STR_LANGUAGE_SCRIPT:
                aRet = Locale.getDefault().getScript();
                break;
            case ANDROID_STR_LOCALE_LIST:
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                    // Locale tags joined with commas, for example "en-US,fr-FR"; empty before
                    // Android N.
                    aRet = LocaleList.getAdjustedDefault().toLanguageTags();
                }
                break;
            case ANDROID_STR_KEYBOARD:
                // The default input method, stored as a flattened component name.
                aRet = Settings.Secure.getString( getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD );
                break;
            case ANDROID_STR_DEVICE:
                aRet = Build.DEVICE;
                break;
            case ANDROID_STR_INSTALLER:
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
                    try {
                        InstallSourceInfo installInfo = getApplicationContext().getPackageManager().getInstallSourceInfo( getApplicationContext().getPackageName() );
                        if( installInfo != null )
                            aRet = installInfo.getInstallingPackageName();
                    } catch( PackageManager.NameNotFoundException e ) {
                        ; // aRet stays empty.
                    }
                }
                else {
                    aRet = deprecatedGetInstallerPackageName();
                }
                break;
            default:
                break;
        }

        return aRet;
    }

    /**
     * Reads the channels from bundle keys ID0, NAME0, DESCRIPTION0, ID1 and so on, stopping at the
     * first missing ID, so indexes must run without gaps from 0. It also creates the progress
     * channel that showProgressDialog posts to.
     */
    public void initChannels( Bundle channels ) {
        // Create channels only for Android OS V.8+
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = ( NotificationManager )getSystemService( NOTIFICATION_SERVICE );
            int channelNdx = 0;
            while ( channels.getString("ID" + channelNdx) != null ) {
                String channelID = channels.getString("ID" + channelNdx);
                String channelName = channels.getString("NAME" + channelNdx);
                String channelDescription = channels.getString("DESCRIPTION" + channelNdx);

                // Creating a channel whose id already exists updates only its name and
                // description. Lights and vibration keep the values from the first creation.
                NotificationChannel newChannel = new NotificationChannel( channelID, channelName, NotificationManager.IMPORTANCE_HIGH );
                newChannel.setDescription( channelDescription );
                newChannel.enableLights( true );
                // The colour is looked up by resource name at run time, using the same
                // "cd_notification_color" resource the progress notification uses.
                newChannel.setLightColor( d.h.c.a.b(this,getResources().getIdentifier("cd_notification_color", "color", getPackageName() ) ));
                newChannel.enableVibration( true );
                long[] vibratePattern = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400};
                newChannel.setVibrationPattern(vibratePattern);

                notificationManager.createNotificationChannel( newChannel );
                channelNdx++;
            }

            // This id must stay equal to the channel string in showProgressDialog, or the progress
            // notification will not show on Oreo and later.
            NotificationChannel channelAlarm = new NotificationChannel( "NOTIFICATION_CHANNEL_PROGRESS", "Progress", NotificationManager.IMPORTANCE_HIGH );
            channelAlarm.setDescription( getApplicationContext().getString(R.string.PROGRESS_NOTIFICATIONS ));
            notificationManager.createNotificationChannel( channelAlarm );

            Log.e( TAG, "Channels added into list!" );
        }
    }

    /** The type the soft keyboard comes up with for the game's view. */
    protected int mInputType = 0;

    /**
     * Only stores the value. controlSoftKeyboard calls it before showing the keyboard.
     */
    public void setInputType(int inputType) {
        mInputType = inputType;
    }

    /**
     * Registers this Activity once and does nothing until createAccelerometerInstance has found a
     * sensor. The sampling rate chosen first stays until disableAccelerometer runs.
     */
    public void enableAccelerometer(boolean aFastSample) {
        if ( mAccelerometerEnabled == false )
        {
            if ( ( mSensorManager != null ) && ( mAccelerometer != null ) )
            {
                if ( aFastSample )
                    mSensorManager.registerListener( this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME );
                else
                    mSensorManager.registerListener( this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL );

                mAccelerometerEnabled = true;
            }
        }
    }

    /**
     * unregisterListener(this) removes this listener from every sensor it was registered for.
     */
    public void disableAccelerometer() {
        if ( mAccelerometerEnabled == true && mSensorManager != null )
        {
            mSensorManager.unregisterListener( this );
            mAccelerometerEnabled = false;
        }
    }

    private SensorManager mSensorManager = null;
    private Sensor        mAccelerometer = null;
    private boolean       mAccelerometerEnabled = false;

    /**
     * Runs at most once. After the first call mSensorManager is set, so later calls skip even when
     * no accelerometer was found; use enableAccelerometer to register again.
     */
    public void createAccelerometerInstance(boolean aFastSample) {
        if ( mSensorManager == null && mAccelerometer == null )
        {
            mSensorManager = (SensorManager) getSystemService( Context.SENSOR_SERVICE );
            mAccelerometer = mSensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );

            enableAccelerometer(aFastSample);
        }
    }

    @Override
    public void onSensorChanged( SensorEvent event ) {
        // Passes the raw x, y and z values in m/s² with the event timestamp and the display
        // rotation current at that moment.
        if ( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER )
        {
            int fRotation = 0;
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
                fRotation = getDisplay().getRotation();
            else
                fRotation = getDepricatedRotation();

            CDAndroidNativeCalls.onSensorChanged( Sensor.TYPE_ACCELEROMETER, event.timestamp, event.values[ 0 ], event.values[ 1 ], event.values[ 2 ], fRotation );
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged( Sensor sensor, int accuracy ) {
    }

}
