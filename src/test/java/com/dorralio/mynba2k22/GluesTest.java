/*
 * Robolectric tests drive the host activity's glue objects for analytics, attribution, the push
 * token, crash reporting and Steam sign-in. Each test calls a glue method the way the game would.
 * It then checks the library client objects (pending and sent events, config, tracked events,
 * keys) and the calls recorded by ShadowCDAndroidNativeCalls. Steam sign-in goes through
 * SteamWebViewActivity, started for a result, and that result is routed back through the host with
 * the saved intent.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import b.g.a.c.MixpanelClient;

import com.adjust.sdk.Adjust;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls.Call;
import com.dorralio.mynba2k22.steam.SteamGlue;
import com.dorralio.mynba2k22.steam.SteamWebViewActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GluesTest {
    private StaticLibLoader app;

    @Before
    public void start() {
        app = Host.start();
    }

    /**
     * Event names in the pending queue, read from the event field of each entry.
     */
    private static List<String> events(MixpanelClient client) {
        List<String> names = new ArrayList<>();
        JSONArray pending = client.pendingEvents.all();
        for (int index = 0; index < pending.length(); index++)
            names.add(pending.optJSONObject(index).optString("event"));
        return names;
    }

    /**
     * Properties of the newest pending event, the last array entry; this throws if the queue is
     * empty.
     */
    private static JSONObject lastEvent(MixpanelClient client) {
        JSONArray pending = client.pendingEvents.all();
        return pending.optJSONObject(pending.length() - 1).optJSONObject("properties");
    }

    @Test
    public void analytics() throws Exception {
        CDMixPanelGlue glue = app.mMixPanelGlue;
        // Dimensions, events and a player id given before startSession are not passed to the
        // client, which still has no events.
        glue.addCustomDimension(1, "Team", "Chicago");
        glue.addCustomDimension(0, "Mode", "Career");
        glue.trackEvent("too_early", null);
        glue.setPlayerID("nobody");
        MixpanelClient client = MixpanelClient.getInstance(app, "tok-analytics");
        assertTrue(events(client).isEmpty());

        // Session start runs through the main looper and registers the stored dimension 1 as the
        // super property Team.
        glue.startSession("tok-analytics");
        ShadowLooper.idleMainLooper();
        assertTrue(glue.isSessionIntegrated());
        assertEquals("Chicago", client.superProperties.getSuperProperties().getString("Team"));
        // Setting dimension 1 replaces Team with Miami; index 7 was never added, so its value is
        // dropped.
        glue.setCustomDimension(1, "Miami");
        glue.setCustomDimension(7, "ignored");
        glue.registerSuperProperties("tok-analytics", "Build", "4.4");
        ShadowLooper.idleMainLooper();
        JSONObject supers = client.superProperties.getSuperProperties();
        assertEquals("Miami", supers.getString("Team"));
        assertEquals("4.4", supers.getString("Build"));
        assertFalse(supers.has("ignored"));

        // A push campaign opened the app: reported once, after a player id is set.
        app.setIntent(new Intent().putExtra("mp_campaign_id", "12").putExtra("mp_message_id", "34"));
        glue.onNewIntent(app, app.getIntent());
        glue.onResume();
        glue.setPlayerID("p-42");
        assertEquals("p-42", client.getDistinctId());
        // The int score 101 in the bundle is stored as the string "101" in the event properties,
        // and both match_won calls stay queued.
        Bundle data = new Bundle();
        data.putInt("score", 101);
        glue.trackEvent("match_won", data);
        glue.trackEvent("match_won", null);
        List<String> sent = new ArrayList<>();
        for (JSONObject event : client.sent)
            sent.add(event.getString("event"));
        assertEquals("$campaign_received", sent.get(sent.size() - 1));
        // The campaign id extra "12" reaches the sent $campaign_received event as the number 12.
        assertEquals(12, client.sent.get(client.sent.size() - 1).getJSONObject("properties").getInt("campaign_id"));
        assertEquals(2, events(client).size());
        assertEquals("101", client.pendingEvents.all().getJSONObject(0).getJSONObject("properties").getString("score"));

        // timeEvent starts a timer, and the next trackEvent with the same name turns it into a
        // $duration property.
        glue.timeEvent("drill");
        glue.trackEvent("drill", null);
        assertTrue(lastEvent(client).has("$duration"));

        Bundle purchase = new Bundle();
        purchase.putString("sku", "coins");
        // The purchase becomes a $transactions entry holding $amount 4.99, the bundle's keys and a
        // $time with seconds and no zone. Profile values and the push id go to the person record
        // of the current id, p-42.
        glue.trackPurchase(4.99, purchase);
        glue.setProfileString("team", "Miami");
        glue.setProfileValue("level", 30L);
        glue.setPushNotificationID("push-1");
        JSONObject person = client.people.records.get("p-42");
        JSONObject charge = person.getJSONArray("$transactions").getJSONObject(0);
        assertEquals(4.99, charge.getDouble("$amount"), 0);
        assertEquals("coins", charge.getString("sku"));
        assertTrue(charge.getString("$time").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(30L, person.getLong("level"));
        assertEquals("push-1", person.getJSONArray("$android_devices").getString(0));

        // The alias is tracked as an event whose alias property is the new id.
        glue.setPlayerIDAlias("alias-1");
        assertEquals("alias-1", lastEvent(client).getString("alias"));

        // A session: onStart times $app_open once, onStop tracks it and drops the marker.
        glue.onStart(app);
        glue.onStart(app);
        assertTrue(client.superProperties.getSuperProperties().getBoolean("Session"));
        glue.onStop();
        assertFalse(client.superProperties.getSuperProperties().has("Session"));
        JSONObject appOpen = client.sent.get(client.sent.size() - 1);
        assertEquals("$app_open", appOpen.getString("event"));
        assertTrue(appOpen.getJSONObject("properties").has("$duration"));
        // After onStop the pending queue is empty.
        assertTrue(events(client).isEmpty());

        glue.trackEvent("queued", null);
        // Reset drops queued events and every super property; flush then sends the next event.
        glue.callReset();
        assertTrue(events(client).isEmpty());
        assertEquals(0, client.superProperties.getSuperProperties().length());
        glue.trackEvent("after_reset", null);
        glue.callFlush();
        assertEquals("after_reset", client.sent.get(client.sent.size() - 1).getString("event"));
    }

    @Test
    public void attribution() {
        // The deep link in the launch intent holds the tracker, campaign and network query values
        // that onCreate reports.
        app.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?adjust_tracker=abc12&adjust_campaign=spring&adjust_network=Social")));
        // The flag true selects the sandbox environment, and the five numbers form the app secret,
        // with 55 as the fifth.
        app.mAdjustGlue.onCreate(app, null, "apptoken", true, 11, 22, 33, 44, 55);
        assertEquals("sandbox", Adjust.config().environment);
        assertEquals(55L, Adjust.config().appSecret[4]);
        // Attribution is delivered once, as a bundle with code 65 holding seven keys; a value
        // missing from the link, such as the creative, is null.
        Call attribution = ShadowCDAndroidNativeCalls.calls("deliverBundle").get(0);
        assertEquals(65, attribution.arg(0));
        Bundle keys = (Bundle) attribution.arg(1);
        assertEquals(7, keys.size());
        assertEquals("abc12", keys.getString("Adjust TrackerToken"));
        assertEquals("spring", keys.getString("Adjust Campaign"));
        assertNull(keys.getString("Adjust Creative"));

        // Revenue is set only when a currency is given: level_up with 3.0 and no currency has
        // none.
        app.mAdjustGlue.event("level_up", 3.0, null);
        app.mAdjustGlue.event("purchase", 1.99, "USD");
        assertNull(Adjust.trackedEvents.get(0).revenue);
        assertEquals(1.99, Adjust.trackedEvents.get(1).revenue, 0);
        assertEquals("USD", Adjust.trackedEvents.get(1).currency);

        // A new tracker in a later intent delivers a second bundle; repeating that tracker, or a
        // link without a tracker, delivers nothing more.
        app.mAdjustGlue.onNewIntent(app, new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?adjust_tracker=xyz9")));
        assertEquals("xyz9", ((Bundle) ShadowCDAndroidNativeCalls.calls("deliverBundle").get(1).arg(1)).getString("Adjust TrackerToken"));
        app.mAdjustGlue.onNewIntent(app, new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?adjust_tracker=xyz9")));
        app.mAdjustGlue.onNewIntent(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/no-tracker")));
        assertEquals(2, ShadowCDAndroidNativeCalls.calls("deliverBundle").size());
        app.mAdjustGlue.onPause();
        assertFalse(Adjust.resumed);
        app.mAdjustGlue.onResume();
        assertTrue(Adjust.resumed);

        app.setIntent(new Intent());
        // With the flag false and all numbers 0, the environment is production and no secret is
        // set.
        app.mAdjustGlue.onCreate(app, null, "apptoken", false, 0, 0, 0, 0, 0);
        assertEquals("production", Adjust.config().environment);
        assertNull(Adjust.config().appSecret);
    }

    @Test
    public void pushTokenAndCrashReports() {
        // Starting messaging delivers the current push token as a string with code 67.
        app.mMessagingGlue.onCreate(app, null);
        Call token = Host.await("deliverString").get(0);
        assertEquals(67, token.arg(0));
        assertEquals(FirebaseMessaging.b_4.token(), token.arg(1));

        // A failed fetch is only logged.
        ShadowCDAndroidNativeCalls.clear();
        // The next token fetch is made to fail with an IOException before onCreate runs again.
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(b.e.c.g_2.b());
        b.e.a.d.l.i<String> failed = new b.e.a.d.l.i<>();
        failed.a(new java.io.IOException("SERVICE_NOT_AVAILABLE"));
        messaging.f = () -> failed.a_4;
        app.mMessagingGlue.onCreate(app, null);
        ShadowLooper.idleMainLooper();
        messaging.f = null;
        // The failed fetch delivers no string.
        assertTrue(ShadowCDAndroidNativeCalls.calls("deliverString").isEmpty());

        FirebaseCrashlytics crashes = FirebaseCrashlytics.getInstance();
        // Keys, log lines and user ids given before InitializeCrashlytics are not passed on; after
        // it, collection is enabled and each one is passed on.
        app.mCrashlyticsGlue.AddCustomKey("before", "init");
        app.mCrashlyticsGlue.AddToLogBuffer("dropped");
        app.mCrashlyticsGlue.SetCrashlyticsUserIdentifier("early");
        assertFalse(crashes.keys.containsKey("before"));
        assertFalse(crashes.logLines.contains("dropped"));
        app.mCrashlyticsGlue.InitializeCrashlytics();
        assertTrue(crashes.collectionEnabled);
        app.mCrashlyticsGlue.AddCustomKey("arena", "court 3");
        app.mCrashlyticsGlue.AddToLogBuffer("loading roster");
        app.mCrashlyticsGlue.SetCrashlyticsUserIdentifier("p-42");
        assertEquals("court 3", crashes.keys.get("arena"));
        assertTrue(crashes.logLines.contains("loading roster"));
        assertEquals("p-42", crashes.userId);
    }

    /**
     * Intent of the latest sign-in, kept so that its result can be handed back to the host with
     * receiveResult.
     */
    private Intent signInIntent;

    /**
     * Starts sign-in, checks that it asked for a result with SteamGlue.REQUEST_CODE, and builds
     * the web view activity from that intent.
     */
    private ActivityController<SteamWebViewActivity> signIn(boolean silent) {
        app.mSteamGlue.signin(silent);
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(SteamGlue.REQUEST_CODE, started.requestCode);
        signInIntent = started.intent;
        return Robolectric.buildActivity(SteamWebViewActivity.class, started.intent).setup();
    }

    @Test
    public void steamSignIn() {
        SteamWebViewActivity silent = signIn(true).get();
        WebView web = silent.findViewById(R.id.webview);
        // Silent sign-in loads an OpenID login on steamcommunity.com in checkid_immediate mode,
        // with a return URL under the realm.
        Uri login = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("steamcommunity.com", login.getAuthority());
        assertEquals("checkid_immediate", login.getQueryParameter("openid.mode"));
        assertTrue(login.getQueryParameter("openid.return_to").startsWith(login.getQueryParameter("openid.realm")));

        ActivityController<SteamWebViewActivity> steps = signIn(false);
        SteamWebViewActivity interactive = steps.get();
        web = interactive.findViewById(R.id.webview);
        // Interactive sign-in uses checkid_setup, and pages on the login site load in the view
        // without being overridden.
        assertEquals("checkid_setup", Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("openid.mode"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://steamcommunity.com/openid/login?step=2"));
        // Back from another app, the sign-in goes on where it was.
        web.loadUrl("https://steamcommunity.com/openid/login?step=2");
        steps.pause().stop().restart().start().resume();
        assertEquals("https://steamcommunity.com/openid/login?step=2", shadowOf(web).getLastLoadedUrl());
        // A redirect to the return URL with id_res is taken over, which ends the activity with
        // RESULT_OK.
        String redirect = login.getQueryParameter("openid.return_to") + "?openid.mode=id_res&openid.claimed_id=76561";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertTrue(interactive.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(interactive).getResultCode());

        Intent result = shadowOf(interactive).getResultIntent();
        // Handing that result back delivers code 54 with the redirect URL and action 1.
        shadowOf(app).receiveResult(signInIntent, Activity.RESULT_OK, result);
        Bundle signedIn = (Bundle) ShadowCDAndroidNativeCalls.calls("deliverBundle").get(0).arg(1);
        assertEquals(54, ShadowCDAndroidNativeCalls.calls("deliverBundle").get(0).arg(0));
        assertEquals(redirect, signedIn.getString("url"));
        assertEquals(1, signedIn.getInt("action"));
        // A cancel delivers a null bundle; a result for another request code delivers nothing, so
        // the count stays at 2.
        app.mSteamGlue.onActivityResult(app, SteamGlue.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertNull(ShadowCDAndroidNativeCalls.calls("deliverBundle").get(1).arg(1));
        app.mSteamGlue.onActivityResult(app, 1, Activity.RESULT_OK, result);
        assertEquals(2, ShadowCDAndroidNativeCalls.calls("deliverBundle").size());

        // The home item is handled by the activity.
        assertTrue(silent.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(StaticLibLoader.class.getName(), d.h.b.b_2.s(silent).getComponent().getClassName());
    }
}
