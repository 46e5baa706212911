/*
 * Robolectric tests drive the game's embedded views from the host activity that Host.start gives
 * each test: the system text box, the full-screen video activity, the embedded video layer and the
 * embedded web browser. Each test calls the static entry points the engine would call and fires
 * the Android callbacks by hand through Robolectric shadows. It then checks what reached the
 * engine by reading the calls recorded by ShadowCDAndroidNativeCalls. After opening or closing an
 * embedded video or browser, the tests idle the main looper before looking the layout up as the
 * last child of the container that holds the current view. Static settings such as the player
 * choice are put back to false at the end, so the next test starts the same way.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmbeddedViewsTest {
    private StaticLibLoader app;

    @Before
    public void start() {
        app = Host.start();
    }

    /** The bundles the engine got under this code, in order. */
    private static List<Bundle> bundles(int code) {
        List<Bundle> found = new ArrayList<>();
        for (Call call : ShadowCDAndroidNativeCalls.calls("deliverBundle"))
            if ((Integer) call.arg(0) == code)
                found.add((Bundle) call.arg(1));
        return found;
    }

    /**
     * Action numbers from the bundles delivered under code 77. The ad tests compare them as whole
     * lists, so each ad round calls ShadowCDAndroidNativeCalls.clear first to keep earlier rounds
     * out.
     */
    private static List<Integer> adActions() {
        List<Integer> actions = new ArrayList<>();
        for (Bundle bundle : bundles(77))
            actions.add(bundle.getInt("action"));
        return actions;
    }

    /**
     * Builds a single ACTION_DOWN at (5, 5) with equal down and event times, which is enough for
     * the views' touch handling to see a tap.
     */
    private static MotionEvent tap() {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0);
    }

    @Test
    public void systemTextBox() {
        // The edit field sits two levels inside the box that CreateTextBox shows and KillTextBox
        // hides, so visibility is read from the grandparent.
        EditText text = app.findViewById(R.id.simpleEditText);
        View box = (View) text.getParent().getParent();
        assertEquals(View.GONE, box.getVisibility());

        // The second coordinate, 20, becomes the box's top margin, and the box turns from GONE to
        // VISIBLE.
        CDAndroidSystemTextbox.CreateTextBox("", 10, 20, 30, 40);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(20, ((ViewGroup.MarginLayoutParams) box.getLayoutParams()).topMargin);
        // The first string becomes the text and the second becomes the hint.
        CDAndroidSystemTextbox.SetStrings("Coach", "Your name");
        assertEquals("Coach", text.getText().toString());
        assertEquals("Your name", text.getHint().toString());
        // Each edit delivers a string with code 74 and the whole current text, so appending " K"
        // sends "Coach K" rather than only the added part.
        text.append(" K");
        List<Call> typed = ShadowCDAndroidNativeCalls.calls("deliverString");
        assertEquals(74, typed.get(typed.size() - 1).arg(0));
        assertEquals("Coach K", typed.get(typed.size() - 1).arg(1));

        // The send editor action delivers one more string, with code 75, at the index just after
        // the strings counted in typed.
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Call returned = ShadowCDAndroidNativeCalls.calls("deliverString").get(typed.size());
        assertEquals(75, returned.arg(0));

        // With a length limit of 5 and a red color, setting "Abcdefgh" (8 characters) keeps only
        // "Abcde", and the text is drawn in Color.RED.
        CDAndroidSystemTextbox.SetFontSizeLengthColor(0, 5, "#FF0000");
        text.setText("Abcdefgh");
        assertEquals("Abcde", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());

        // Clearing empties the field without delivering a string, so the count taken here does not
        // change.
        int before = ShadowCDAndroidNativeCalls.calls("deliverString").size();
        CDAndroidSystemTextbox.DoClear();
        assertEquals("", text.getText().toString());
        assertEquals(before, ShadowCDAndroidNativeCalls.calls("deliverString").size());

        // GetFocus gives the field focus; KillTextBox then returns the text the field holds,
        // "Final", and hides the box.
        CDAndroidSystemTextbox.GetFocus();
        assertTrue(text.isFocused());
        text.setText("Final");
        assertEquals("Final", CDAndroidSystemTextbox.KillTextBox(""));
        assertEquals(View.GONE, box.getVisibility());
    }

    private static Bundle videoExtras(String url, int startAt) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        extras.putInt("startAt", startAt);
        extras.putString("progressTitle", "Replay");
        extras.putString("progressLoadingMsg", "Loading");
        return extras;
    }

    /**
     * Starts the player the way the game does, through playVideo on the host. It then builds the
     * activity from the intent that was started, because Robolectric records started activities
     * but does not launch them.
     */
    private ActivityController<CDVideoViewActivity> playFullScreen(String url, int startAt) {
        CDVideoViewActivity.playVideo(app, videoExtras(url, startAt));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CDVideoViewActivity.class, intent).setup();
    }

    @Test
    public void fullScreenVideo() {
        // The player setting and the chapter list are static, so they are set here, and the
        // setting is put back to false at the end.
        CDVideoViewActivity.SetNewPlayer(false);
        CDVideoViewActivity.clearChapters();
        // Chapters are given in seconds: Tip-off starts at 0 and Second half at 60, and the next
        // and previous buttons below jump between these starts.
        CDVideoViewActivity.addChapter("Tip-off", 0, 60);
        CDVideoViewActivity.addChapter("Second half", 60, 60);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<CDVideoViewActivity> player = playFullScreen("/sdcard/replay.mp4", 12);
        VideoView video = player.get().findViewById(R.id.videoview);
        // A local path is handed to the view as a file URI, while the ad URL further down is
        // passed on as a plain path.
        assertEquals(Uri.fromFile(new java.io.File("/sdcard/replay.mp4")).toString(), shadowOf(video).getVideoURIString());
        // Notification 9002 is shown while the video loads and is cancelled once it is prepared.
        // Preparing also seeks to startAt, so 12 seconds become 12000 ms.
        assertNotNull(shadowOf(notifications).getNotification(9002));
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertNull(shadowOf(notifications).getNotification(9002));
        assertEquals(12000, video.getCurrentPosition());

        // A tap goes on to the view, which shows the controls.
        assertFalse(video.dispatchTouchEvent(tap()));
        // The controller and its next/previous listeners are private, so reflection reaches them
        // in order to press the buttons.
        MediaController controls = ReflectionHelpers.getField(player.get(), "mediaController");
        ((View.OnClickListener) ReflectionHelpers.getField(controls, "mNextListener")).onClick(null);
        assertEquals(60000, video.getCurrentPosition());
        video.seekTo(61000);
        ((View.OnClickListener) ReflectionHelpers.getField(controls, "mPrevListener")).onClick(null);
        assertEquals(0, video.getCurrentPosition());

        // The position is saved when the activity pauses and restored on resume, so the seek to 0
        // made while paused is undone and 30000 comes back.
        video.seekTo(30000);
        player.pause();
        video.seekTo(0);
        player.resume();
        assertEquals(30000, video.getCurrentPosition());
        player.pause().stop();
        // Without an ad, leaving reports nothing and keeps the video.
        assertTrue(adActions().isEmpty());
        assertFalse(player.get().isFinishing());

        player = playFullScreen("/sdcard/missing.mp4", 0);
        video = player.get().findViewById(R.id.videoview);
        // A playback error is reported as not handled, and it also cancels the loading
        // notification.
        assertFalse(shadowOf(video).getOnErrorListener().onError(null, 1, 0));
        assertNull(shadowOf(notifications).getNotification(9002));

        // From here on the player runs in ad mode; clearing the recorded calls first makes
        // adActions count only this round.
        CDVideoViewActivity.setAdPlacementName("rewarded", "ad1", "place1", "https://example.org/deep", true);
        ShadowCDAndroidNativeCalls.clear();
        player = playFullScreen("https://example.org/ad.mp4", 0);
        video = player.get().findViewById(R.id.videoview);
        assertEquals("https://example.org/ad.mp4", shadowOf(video).getVideoPath());
        // A tap before the ad completes reports nothing.
        video.dispatchTouchEvent(tap());
        assertTrue(adActions().isEmpty());
        // Completion reveals the close button, the second child of the video layout.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        ImageButton close = (ImageButton) ((ViewGroup) player.get().findViewById(R.id.videolayout)).getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Two clicks finish the activity but report the reward pair 4 then 5 only once. A reward
        // from the close button carries deepLink false and the placement name.
        close.performClick();
        close.performClick();
        assertTrue(player.get().isFinishing());
        player.pause().stop();
        assertEquals(java.util.Arrays.asList(4, 5), adActions());
        assertFalse(bundles(77).get(1).getBoolean("deepLink"));
        assertEquals("place1", bundles(77).get(1).getString("placementName"));

        ShadowCDAndroidNativeCalls.clear();
        // In the second ad round, a tap after completion gives the same 4, 5 pair, this time with
        // deepLink true and the deep link URL given to setAdPlacementName.
        player = playFullScreen("https://example.org/ad.mp4", 0);
        video = player.get().findViewById(R.id.videoview);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        video.dispatchTouchEvent(tap());
        assertEquals(java.util.Arrays.asList(4, 5), adActions());
        assertTrue(bundles(77).get(1).getBoolean("deepLink"));
        assertEquals("https://example.org/deep", bundles(77).get(1).getString("deeplinkURL"));

        ShadowCDAndroidNativeCalls.clear();
        // Leaving an ad before it completes reports the single action 6 instead of a reward.
        playFullScreen("https://example.org/ad.mp4", 0).pause().stop();
        assertEquals(Collections.singletonList(6), adActions());
        CDVideoViewActivity.SetNewPlayer(false);
    }

    /**
     * Player arguments with startAt 3, which the embedded view turns into 3000 ms.
     */
    private static Bundle videoArgs(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("startAt", 3);
        return args;
    }

    @Test
    public void embeddedVideo() {
        // Starts from the same static player setting as the full-screen test and puts it back at
        // the end.
        CDEmbeddedVideoView.setToPlayNewPlayer(false);
        CDSurfaceTexture texture = new CDSurfaceTexture(0);
        CDEmbeddedVideoView.setSurfaceTexture(texture);
        assertSame(texture, CDEmbeddedVideoView.getSurfaceTexture());
        // With no video open, the position is -1.
        assertEquals(-1, CDEmbeddedVideoView.getPosition());

        // Opens the video at (10, 20), sized 640 x 360, over the game view. The layout can be
        // found only after the main looper runs, as the last child of the container.
        CDEmbeddedVideoView.createVideo(app, videoArgs("/data/clip.mp4"), 10, 20, 640, 360);
        ShadowLooper.idleMainLooper();
        ViewGroup container = (ViewGroup) app.getCurrentView().getParent();
        RelativeLayout layout = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        // Child 0 of the layout takes the given width, and child 1 is the GLVideoView, which plays
        // the clip from a file URI.
        GLVideoView video = (GLVideoView) layout.getChildAt(1);
        assertEquals(640, layout.getChildAt(0).getLayoutParams().width);
        assertEquals("file:///data/clip.mp4", shadowOf(video).getVideoURIString());
        // Opening delivers a bundle with code 56 and isOpen 1, and the view starts at startAt 3 s,
        // which is 3000 ms.
        assertEquals(1, bundles(56).get(0).getInt("isOpen"));
        assertEquals(3000, CDEmbeddedVideoView.getPosition());

        CDEmbeddedVideoView.play();
        assertTrue(CDEmbeddedVideoView.isPlaying());
        CDEmbeddedVideoView.seek(5000);
        assertEquals(5000, CDEmbeddedVideoView.getPosition());
        // Sending the game to the background pauses the video; back, it goes on where it was.
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        host.callActivityOnPause(app);
        assertFalse(CDEmbeddedVideoView.isPlaying());
        host.callActivityOnStop(app);
        video.seekTo(0);
        host.callActivityOnRestart(app);
        host.callActivityOnStart(app);
        host.callActivityOnResume(app);
        assertEquals(5000, CDEmbeddedVideoView.getPosition());
        // The trip to the background and back sends no second open bundle, so code 56 still has
        // one entry.
        assertEquals(1, bundles(56).size());
        CDEmbeddedVideoView.play();
        CDEmbeddedVideoView.pause();
        assertFalse(CDEmbeddedVideoView.isPlaying());
        // Duration is read from the view while one is open; after closing it is -1 again.
        shadowOf(video).setDuration(90000);
        assertEquals(90000, CDEmbeddedVideoView.getDuration());

        // Each new frame on the texture is delivered to the engine as an object with code 58 and
        // the texture itself.
        texture.onFrameAvailable(texture);
        Call frame = ShadowCDAndroidNativeCalls.calls("deliverObject").get(0);
        assertEquals(58, frame.arg(0));
        assertSame(texture, frame.arg(1));

        // Closing also runs on the main looper: the layout is detached and a code 56 bundle with
        // isOpen 0 follows.
        CDEmbeddedVideoView.closeEmbeddedVideo();
        ShadowLooper.idleMainLooper();
        assertNull(layout.getParent());
        assertEquals(0, bundles(56).get(1).getInt("isOpen"));
        assertEquals(-1, CDEmbeddedVideoView.getDuration());

        // In ad mode: prepared starts it, completion then a tap or the close button reward it.
        CDEmbeddedVideoView.setAdPlacementName("rewarded", "ad2", "place2", null, true);
        app.getCurrentView().setFocusable(true);
        app.getCurrentView().requestFocus();
        CDEmbeddedVideoView.createVideo(app, videoArgs("https://example.org/ad.mp4"), 0, 0, 320, 240);
        ShadowLooper.idleMainLooper();
        layout = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        video = (GLVideoView) layout.getChildAt(1);
        assertEquals("https://example.org/ad.mp4", shadowOf(video).getVideoPath());
        // In ad mode getSurfaceTexture returns null, even though a texture was set earlier.
        assertNull(CDEmbeddedVideoView.getSurfaceTexture());
        // Prepared starts the ad and reports action 3; a tap before completion adds nothing.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(Collections.singletonList(3), adActions());
        video.dispatchTouchEvent(tap());
        assertEquals(1, adActions().size());
        // Each completion arms one reward: a tap then reports 4 and 5, and the third code 77
        // bundle names the ad, ad2.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        video.dispatchTouchEvent(tap());
        assertEquals(java.util.Arrays.asList(3, 4, 5), adActions());
        assertEquals("ad2", bundles(77).get(2).getString("name"));
        // Completing again shows the close button, the fourth child, and two clicks add one more
        // 4, 5 pair, not two.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        ImageButton close = (ImageButton) layout.getChildAt(3);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        close.performClick();
        assertEquals(java.util.Arrays.asList(3, 4, 5, 4, 5), adActions());
        CDEmbeddedVideoView.closeEmbeddedVideo();
        ShadowLooper.idleMainLooper();
        CDEmbeddedVideoView.setToPlayNewPlayer(false);
    }

    /**
     * Minimal GET request for the main frame with the given headers, enough for the client methods
     * that take a WebResourceRequest.
     */
    private static WebResourceRequest request(String url, Map<String, String> headers) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }

    @Test
    public void embeddedWebBrowser() {
        // Opening on an activity other than the host also returns true.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(CDEmbeddedWebView.openEmbeddedWebBrowser(other, "https://example.org/", "", "", 0, 0, 10, 10, 0));
        // The credentials given here are the ones later used to answer an HTTP auth challenge; the
        // layout stays GONE until a page finishes.
        assertTrue(CDEmbeddedWebView.openEmbeddedWebBrowser(app, "https://login.example.org/sso", "coach", "secret", 10, 20, 300, 200, 0));
        ShadowLooper.idleMainLooper();
        ViewGroup container = (ViewGroup) app.getCurrentView().getParent();
        RelativeLayout layout = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
        WebView web = (WebView) layout.getChildAt(0);
        assertEquals("https://login.example.org/sso", shadowOf(web).getLastLoadedUrl());
        // The second position value becomes the WebView's top margin.
        assertEquals(20, ((RelativeLayout.LayoutParams) web.getLayoutParams()).topMargin);
        assertEquals(View.GONE, layout.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Page start followed by page finish shows the layout and delivers two code 55 bundles:
        // first canGoBack 0, then isOpen 1.
        client.onPageStarted(web, "https://login.example.org/sso", null);
        client.onPageFinished(web, "https://login.example.org/sso");
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(0, bundles(55).get(0).getInt("canGoBack"));
        assertEquals(1, bundles(55).get(1).getInt("isOpen"));

        // The request overload loads the URL itself, so the last loaded URL changes to step2.
        client.shouldOverrideUrlLoading(web, request("https://login.example.org/step2", new HashMap<>()));
        assertEquals("https://login.example.org/step2", shadowOf(web).getLastLoadedUrl());
        // With the engine's answer set to false, the string overload passes the URL as the second
        // argument of onEmbeddedBrowserEvent and leaves the current page in place.
        ShadowCDAndroidNativeCalls.browserEventAnswer = false;
        client.shouldOverrideUrlLoading(web, "https://example.org/elsewhere");
        assertEquals("https://login.example.org/step2", shadowOf(web).getLastLoadedUrl());
        List<Call> asked = ShadowCDAndroidNativeCalls.calls("onEmbeddedBrowserEvent");
        assertEquals("https://example.org/elsewhere", asked.get(asked.size() - 1).arg(1));

        final String[] given = new String[3];
        HttpAuthHandler auth = new HttpAuthHandler() {
            @Override public boolean useHttpAuthUsernamePassword() { return true; }
            @Override public void proceed(String username, String password) { given[0] = username; given[1] = password; }
            @Override public void cancel() { given[2] = "cancelled"; }
        };
        // The challenge is answered with the username and password given when the browser was
        // opened, and cancel is never reached.
        client.onReceivedHttpAuthRequest(web, auth, "login.example.org", "members");
        assertEquals("coach", given[0]);
        assertEquals("secret", given[1]);
        assertNull(given[2]);

        // A favicon request gets a response of type image/x-icon. A request to a listed host gets
        // a response carrying an Access-Control-Allow-Origin header with a fixed origin.
        WebResourceResponse favicon = client.shouldInterceptRequest(web, request("https://login.example.org/favicon.ico", new HashMap<>()));
        assertEquals("image/x-icon", favicon.getMimeType());
        WebResourceResponse cors = client.shouldInterceptRequest(web, request("https://km.playstation.net/x", new HashMap<>()));
        assertEquals("https://id.sonyentertainmentnetwork.com", cors.getResponseHeaders().get("Access-Control-Allow-Origin"));

        // Back steps over the redirects counted while a page was loading.
        client.onPageStarted(web, "https://login.example.org/a", null);
        client.doUpdateVisitedHistory(web, "https://login.example.org/b", false);
        client.doUpdateVisitedHistory(web, "https://login.example.org/c", false);
        shadowOf(web).setCanGoBack(true);
        // The key listener the browser set on the WebView is private to View, so it is read from
        // ListenerInfo by reflection.
        Object listeners = ReflectionHelpers.callInstanceMethod(web, "getListenerInfo");
        View.OnKeyListener keys = ReflectionHelpers.getField(listeners, "mOnKeyListener");
        // Two history updates while page a was loading make one back key press call goBack twice;
        // the engine's go-back call then adds one more, for 3.
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        CDEmbeddedWebView.embeddedWebBrowserGoBack();
        ShadowLooper.idleMainLooper();
        assertEquals(3, shadowOf(web).getGoBackInvocations());

        // A 404 on a listed host leaves the browser open, still the last child; the same error on
        // another host closes it.
        WebResourceResponse notFound = new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null);
        client.onReceivedHttpError(web, request("https://accounts.nintendo.com/x", new HashMap<>()), notFound);
        ShadowLooper.idleMainLooper();
        assertSame(layout, container.getChildAt(container.getChildCount() - 1));
        client.onReceivedHttpError(web, request("https://login.example.org/api", new HashMap<>()), notFound);
        ShadowLooper.idleMainLooper();
        // The close bundle marks authFailed 1 and isOpen 0, and the layout is detached.
        Bundle closed = bundles(55).get(bundles(55).size() - 1);
        assertEquals(1, closed.getInt("authFailed"));
        assertEquals(0, closed.getInt("isOpen"));
        assertNull(layout.getParent());

        // Closing an already closed browser delivers nothing. Closing one opened with last
        // argument 1 delivers isOpen 0 at the next index.
        int events = bundles(55).size();
        CDEmbeddedWebView.closeEmbeddedWebBrowser();
        ShadowLooper.idleMainLooper();
        assertEquals(events, bundles(55).size());
        CDEmbeddedWebView.openEmbeddedWebBrowser(app, "https://example.org/news", "", "", 0, 0, 100, 100, 1);
        ShadowLooper.idleMainLooper();
        CDEmbeddedWebView.closeEmbeddedWebBrowser();
        ShadowLooper.idleMainLooper();
        assertEquals(0, bundles(55).get(events).getInt("isOpen"));
    }
}
