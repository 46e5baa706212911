/*
 * Exercises the helpers StaticLibLoader inherits, with each test running against the activity that
 * Host.start returns. Covered are saved preferences, system values looked up by selector, package
 * and network queries, and text rendering for the engine. Dialogs, intents, window flags, the soft
 * keyboard, the accelerometer, advertising ids, in-app review and launcher icon aliases are
 * covered too. Each test sets up Robolectric shadows of the package manager, connectivity, sensors
 * or input methods before calling a helper. Results sent to the engine are read back from
 * ShadowCDAndroidNativeCalls, filtered by name or through Host.await. clear empties that record
 * between steps, so get(0) is the reply to the next call.
 */
package com.dorralio.mynba2k22;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls.Call;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {
    private StaticLibLoader app;
    private ShadowPackageManager packages;

    @Before
    public void start() {
        app = Host.start();
        // The shadow package manager, which several tests edit before calling a helper.
        packages = shadowOf(app.getPackageManager());
    }

    @Test
    public void savedSettings() {
        // Preferences start empty, so reads return the given default until a value is written.
        assertFalse(app.hasSharedPref("coach"));
        assertEquals("none", app.getSharedPrefString("coach", "none"));
        app.putSharedPrefString("coach", "Pat");
        app.putSharedPrefInt("level", 12);
        assertTrue(app.hasSharedPref("coach"));
        assertEquals("Pat", app.getSharedPrefString("coach", "none"));
        assertEquals(12, app.getSharedPrefInt("level", -1));
        assertEquals(-1, app.getSharedPrefInt("missing", -1));

        // The first-run flag reads true once and false afterwards, so reading it changes state.
        assertTrue(app.getSystemBool(app.ANDROID_BOOL_IS_FIRST_RUN));
        assertFalse(app.getSystemBool(app.ANDROID_BOOL_IS_FIRST_RUN));
    }

    @Test
    public void deviceFacts() throws Exception {
        assertEquals(6424259, app.getSystemInt(app.ANDROID_INT_VERSION_CODE));
        assertEquals(Build.VERSION.SDK_INT, app.getSystemInt(app.ANDROID_INT_SDK_VERSION));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, app.getSystemInt(app.ANDROID_INT_DISPLAY_WIDTH));
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, app.getSystemInt(app.ANDROID_INT_DISPLAY_HEIGHT));
        assertEquals(0, app.getSystemInt(app.ANDROID_INT_ROTATION));
        assertTrue(app.getSystemInt(app.ANDROID_INT_NUM_CPU_CORES) >= 0);
        assertTrue(app.getSystemInt(app.ANDROID_INT_RAM_AVAILABLE) >= 0);
        // Expected to be -1 in this test environment.
        assertEquals(-1, app.getSystemInt(app.ANDROID_INT_FACEBOOK_VERSION));
        assertEquals(-1, app.getSystemInt(99));
        assertEquals(-1L, app.getSystemLong(99));
        assertTrue(app.getSystemLong(app.ANDROID_LONG_TOTAL_KERNEL_MEMORY) >= 0);
        assertEquals(app.getResources().getDisplayMetrics().xdpi, app.getSystemFloat(app.ANDROID_FLOAT_XDPI), 0.01f);
        assertEquals(0f, app.getSystemFloat(99), 0f);
        assertFalse(app.getSystemBool(app.ANDROID_BOOL_IS_FINISHING));
        assertFalse(app.getSystemBool(99));

        assertEquals(app.getFilesDir().getAbsolutePath(), app.getSystemString(app.ANDROID_STR_INTERNAL_PATH));
        // getInternalPath and the internal-path selector give the same files directory.
        assertEquals(app.getInternalPath(), app.getSystemString(app.ANDROID_STR_INTERNAL_PATH));
        assertEquals(app.getExternalFilesDir(null).getAbsolutePath(), app.getExternalPath());
        assertEquals("4.4.0.6424259", app.getSystemString(app.ANDROID_STR_APP_VERSION));
        assertEquals("com.dorralio.mynba2k22", app.getSystemString(app.ANDROID_STR_PACKAGE_NAME));
        assertEquals(Build.MODEL, app.getSystemString(app.ANDROID_STR_MODEL));
        assertEquals(Build.VERSION.RELEASE, app.getSystemString(app.ANDROID_STR_OS_VERSION));
        assertEquals(String.join(";", Build.SUPPORTED_ABIS), app.getSystemString(app.ANDROID_STR_CPU_ABI));
        assertEquals("", app.getSystemString(app.ANDROID_STR_DOWNLOADS_DIR));
        // Each read makes a new UUID, so two reads differ.
        assertNotEquals(app.getSystemString(app.ANDROID_STR_RANDOM_UUID), app.getSystemString(app.ANDROID_STR_RANDOM_UUID));
        packages.setInstallSourceInfo("com.dorralio.mynba2k22", "com.android.vending", "com.android.vending");
        // The installer comes from the install source recorded for the package.
        assertEquals("com.android.vending", app.getSystemString(app.ANDROID_STR_INSTALLER));
        assertEquals("", app.getSystemString(99));

        FeatureInfo camera = new FeatureInfo();
        camera.name = PackageManager.FEATURE_CAMERA;
        camera.version = 2;
        FeatureInfo gles = new FeatureInfo();
        gles.reqGlEsVersion = 0x30002;
        // Features are cleared first, so the JSON holds exactly these two entries.
        packages.clearSystemAvailableFeatures();
        packages.addSystemAvailableFeature(camera);
        packages.addSystemAvailableFeature(gles);
        JSONArray features = new JSONArray(app.getSystemFeaturesJSON());
        assertEquals(2, features.length());
        for (int index = 0; index < 2; index++) {
            // Entry order is not assumed. The entry with an empty name must carry GLESversion, and
            // the named one must carry version.
            if (features.getJSONObject(index).getString("name").isEmpty())
                assertEquals(0x30002, features.getJSONObject(index).getInt("GLESversion"));
            else
                assertEquals(2, features.getJSONObject(index).getInt("version"));
        }

        assertTrue(app.getActivityInfo("com.dorralio.mynba2k22"));
        assertFalse(app.getActivityInfo("no.such.app"));
        // Only checks that the address does not start with the loopback prefix as written with a
        // leading slash.
        assertFalse(app.getIPAddress().startsWith("/127."));
        assertFalse(app.isJoystickConnected());

        // Both checks fail until a resolver entry is registered for the matching intent. The same
        // ResolveInfo then serves the browser VIEW intent and the SEND_MULTIPLE intent typed
        // message/rfc822.
        assertFalse(app.hasBrowserIntent("https://example.org/"));
        assertFalse(app.isMailClientPresent());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "Browser";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/")), browser);
        Intent mail = new Intent(Intent.ACTION_SEND_MULTIPLE);
        mail.setType("message/rfc822");
        packages.addResolveInfoForIntent(mail, browser);
        assertTrue(app.hasBrowserIntent("https://example.org/"));
        assertTrue(app.isMailClientPresent());
    }

    @Test
    public void networkAvailability() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network gets only the internet capability; the next step swaps in one with no
        // capabilities, which reads as unavailable.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        assertTrue(app.isNetworkAvailable());
        assertTrue(app.getSystemBool(app.ANDROID_BOOL_NETWORK_AVAIL));

        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertFalse(app.isNetworkAvailable());

        // Without the permission to look, the network counts as available.
        PackageInfo info = packages.getInternalMutablePackageInfo(app.getPackageName());
        // Arrays.asList is fixed-size and would throw on remove, so the permissions are copied
        // into an ArrayList first.
        List<String> requested = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        requested.remove(Manifest.permission.ACCESS_NETWORK_STATE);
        info.requestedPermissions = requested.toArray(new String[0]);
        assertTrue(app.isNetworkAvailable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textForTheRenderer() {
        String text = "Pick and roll play";
        float[] whole = app.textAsBitmapDimensions(text, 20, 0, false, false, -1, true, false);
        assertTrue(whole[0] > 0);
        // Index 1 is the height, positive and no more than the size 20 asked for, and it equals
        // index 3 minus index 2.
        assertTrue(whole[1] <= 20 && whole[1] > 0);
        assertEquals(whole[1], whole[3] - whole[2], 0.01f);
        float[] trimmed = app.textAsBitmapDimensions("Pick   ", 20, 0, false, false, 7, false, false);
        float[] kept = app.textAsBitmapDimensions("Pick   ", 20, 0, false, false, 7, true, false);
        // With the seventh argument false, the three trailing spaces are dropped, so the width
        // matches Pick alone; with it true, they add width.
        assertEquals(app.textAsBitmapDimensions("Pick", 20, 0, false, false, -1, true, false)[0], trimmed[0], 0.01f);
        assertTrue(kept[0] > trimmed[0]);

        float boldLine = app.textAsBitmapDimensions(text, 20, 1, true, false, -1, true, false)[0];
        // A width 50 above the bold line fits all 18 characters, so the wrap length is the whole
        // text.
        assertEquals(text.length(), app.calculateWrapLength(text, -1, 20, 1, true, false, boldLine + 50, false, false, false, false));
        float fourWords = app.textAsBitmapDimensions("Pick and roll pl", 20, 1, false, false, -1, true, false)[0];
        // With room for Pick and roll pl, the plain cut falls after character 13 but before the
        // end, inside a word.
        int cut = app.calculateWrapLength(text, -1, 20, 1, false, false, fourWords, false, false, false, false);
        assertTrue(cut > 13 && cut < text.length());
        // Example for Pick and roll play: roll ends at 13, so setting the eighth argument breaks
        // there. Setting the ninth as well keeps the following space, giving 14.
        assertEquals(13, app.calculateWrapLength(text, -1, 20, 1, false, false, fourWords, true, false, false, false));
        assertEquals(14, app.calculateWrapLength(text, -1, 20, 1, false, false, fourWords, true, true, false, false));

        int[] colour = app.textAsBitmap("Hi", 20, 255, 255, 0, 0, 2, true, true, 40, 24, 1, 2);
        // The int array starts with width and height, then holds one pixel per cell: 2 + 40 * 24
        // entries.
        assertEquals(40, colour[0]);
        assertEquals(24, colour[1]);
        assertEquals(2 + 40 * 24, colour.length);
        boolean red = false;
        for (int index = 2; index < colour.length; index++)
            red |= (colour[index] >>> 24) > 0 && ((colour[index] >> 16) & 0xff) > 0 && (colour[index] & 0xffff) == 0;
        assertTrue(red);

        byte[] grey = app.textAsGreyBitmap("Hi", 20, 255, 0, 0, 0, 3, false, false, 40, 24, 1, 2);
        // The grey form has no size header, just one byte per pixel.
        assertEquals(40 * 24, grey.length);
        int inked = 0;
        for (byte value : grey)
            if (value != 0)
                inked++;
        assertTrue(inked > 10);

        // UTF-8 bytes round-trip through NewStringUTF8, including accented letters and a symbol
        // outside Latin-1.
        assertEquals("Ünïcode ✓", app.NewStringUTF8("Ünïcode ✓".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // Only checks that dumping these 17 bytes does not throw.
        CDAndroidJavaUtils.DumpHex("Hello, hex dump!!".getBytes());
    }

    @Test
    public void alertsReachTheEngine() {
        app.displayAlert("Save your game?", "Yes", "No", "Later", "Save");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The fifth argument becomes the dialog title.
        assertEquals("Save", shadowOf(alert).getTitle());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.displayAlert("Save your game?", "Yes", "No", "Later", "Save");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.displayAlert("Save your game?", "Yes", "No", "Later", "Save");
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Idling the looper lets the button and cancel callbacks run before the calls are read.
        shadowOf(getMainLooper()).idle();
        List<Call> presses = ShadowCDAndroidNativeCalls.calls("deliverLong");
        // Positive, negative and cancel each send code 57 once, with values 1, 2 and 3 in that
        // order.
        assertEquals(3, presses.size());
        for (int index = 0; index < 3; index++) {
            assertEquals(57, presses.get(index).arg(0));
            assertEquals((long) index + 1, presses.get(index).arg(1));
        }

        app.displayAlert("Roster updated", "OK", "", "", "");
        AlertDialog single = ShadowAlertDialog.getLatestAlertDialog();
        // Empty second and third labels leave no visible negative button, and this dialog cannot
        // be cancelled.
        assertFalse(single.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(single).isCancelable());

        app.displayFatalError("Bad install");
        AlertDialog fatal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.bad_install_close), fatal.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        fatal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Pressing the fatal error's button sends code 26 with true.
        Call exit = ShadowCDAndroidNativeCalls.calls("deliverBoolean").get(0);
        assertEquals(26, exit.arg(0));
        assertEquals(true, exit.arg(1));
    }

    @Test
    public void browserAndWindow() {
        app.openWebBrowser("https://example.org/news", true);
        Intent embedded = shadowOf(app).getNextStartedActivity();
        // true opens the app's own web view activity with the URL in param_url; false sends an
        // implicit VIEW intent with no component.
        assertEquals(CDWebViewActivity.class.getName(), embedded.getComponent().getClassName());
        assertEquals("https://example.org/news", embedded.getStringExtra("param_url"));
        app.openWebBrowser("https://example.org/shop", false);
        Intent system = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertNull(system.getComponent());
        assertEquals("https://example.org/shop", system.getDataString());

        app.goToAppSettings();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this package through a package: URI.
        assertEquals("package:com.dorralio.mynba2k22", settings.getDataString());

        app.allowDeviceToSleep(false);
        // Refusing sleep sets FLAG_KEEP_SCREEN_ON, and allowing it clears the flag again.
        assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        app.allowDeviceToSleep(true);
        assertEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        app.openPlatformGameStoreForPlayableAds("Facebook Audience");
        app.openPlatformGameStoreForPlayableAds("other");
        List<Intent> sent = shadowOf(app.getApplication()).getBroadcastIntents();
        // Only the first label produces a broadcast, carrying the type openPlayStore.
        assertEquals(1, sent.size());
        assertEquals("openPlayStore", sent.get(0).getStringExtra("type"));

        app.performGarbageCollection();
        app.triggerFinish();
        // triggerFinish leaves the activity finishing.
        assertTrue(app.isFinishing());
    }

    @Test
    public void keyboardAndSensor() {
        InputMethodManager ime = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        app.controlSoftKeyboard(true, 0, 1);
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(ime).isSoftInputVisible());
        // Showing the keyboard also gives the engine's view focus.
        assertTrue(app.getCurrentView().isFocused());
        // The keyboard comes up with the type asked for; what is typed reaches the engine as keys.
        app.controlSoftKeyboard(true, 0, InputType.TYPE_CLASS_NUMBER);
        shadowOf(getMainLooper()).idle();
        EditorInfo editor = new EditorInfo();
        app.getCurrentView().onCreateInputConnection(editor).commitText("42", 1);
        assertEquals(InputType.TYPE_CLASS_NUMBER, editor.inputType);
        // commitText on the non-full connection becomes key events. dispatchKeyEvent passes the
        // characters as the ninth argument, index 8, so 42 arrives there.
        assertEquals("42", Host.await("onKeyEvent").get(0).arg(8));
        app.controlSoftKeyboard(false, 0, 1);
        shadowOf(getMainLooper()).idle();
        assertFalse(shadowOf(ime).isSoftInputVisible());
        // Hiding the keyboard sends code 31 through deliverLong.
        assertEquals(31, Host.await("deliverLong").get(0).arg(0));

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        app.createAccelerometerInstance(true);
        // Creating with true registers the activity as a listener for the added accelerometer.
        assertTrue(shadowOf(sensors).hasListener(app, accelerometer));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(77L).setValues(new float[]{0.5f, -9.8f, 1.25f}).build());
        Call moved = ShadowCDAndroidNativeCalls.calls("onSensorChanged").get(0);
        // The sensor call carries 1, the timestamp 77, the three axis values and 0.
        assertArrayEquals(new Object[]{1, 77L, 0.5f, -9.8f, 1.25f, 0}, moved.args);
        app.disableAccelerometer();
        // disableAccelerometer drops every listener the activity holds, and
        // enableAccelerometer(false) registers it again.
        assertFalse(shadowOf(sensors).hasListener(app));
        app.enableAccelerometer(false);
        assertTrue(shadowOf(sensors).hasListener(app, accelerometer));
    }

    @Test
    public void advertisingIds() {
        app.amazonAdvertisingIDFetch();
        Bundle missing = (Bundle) Host.await("deliverBundle").get(0).arg(1);
        // With no advertising_id setting, the bundle reports an error.
        assertTrue(missing.getBoolean("error"));

        // Clearing the record makes get(0) the reply to the next fetch.
        ShadowCDAndroidNativeCalls.clear();
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "amzn-1234");
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        app.amazonAdvertisingIDFetch();
        Call amazon = Host.await("deliverBundle").get(0);
        assertEquals(66, amazon.arg(0));
        Bundle found = (Bundle) amazon.arg(1);
        assertFalse(found.getBoolean("error"));
        assertEquals("amzn-1234", found.getString("id"));
        // limit_ad_tracking set to 1 comes back as limit true, in a bundle sent with code 66.
        assertTrue(found.getBoolean("limit"));

        ShadowCDAndroidNativeCalls.clear();
        app.googleAdvertisingIDFetch();
        Bundle google = (Bundle) Host.await("deliverBundle").get(0).arg(1);
        assertFalse(google.getBoolean("error"));
        // The id has 36 characters, the length of a UUID string, and a second fetch returns the
        // same id.
        assertEquals(36, google.getString("id").length());
        assertFalse(google.getBoolean("limit"));
        ShadowCDAndroidNativeCalls.clear();
        app.googleAdvertisingIDFetch();
        assertEquals(google.getString("id"), ((Bundle) Host.await("deliverBundle").get(0).arg(1)).getString("id"));
    }

    @Test
    public void inAppReviewWithoutPlayStore() {
        ComponentName dialog = new ComponentName(app, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
        // The review flow turns the dialog component from its default state to enabled and returns
        // true, yet starts no activity.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager().getComponentEnabledSetting(dialog));
        assertTrue(app.askForInAppReview());
        shadowOf(getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(dialog));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void iconAliases() {
        PackageManager pm = app.getPackageManager();
        ComponentName icon0 = new ComponentName(app, "com.dorralio.mynba2k22.Icon0");
        ComponentName icon1 = new ComponentName(app, "com.dorralio.mynba2k22.Icon1");
        // An index of -1 leaves the aliases untouched. 1 enables Icon1 and disables Icon0, and 7
        // leaves Icon0 enabled and Icon1 disabled.
        app.setIconIndex(-1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(icon1));
        app.setIconIndex(1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(icon1));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(icon0));
        app.setIconIndex(7);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(icon0));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(icon1));
    }
}
