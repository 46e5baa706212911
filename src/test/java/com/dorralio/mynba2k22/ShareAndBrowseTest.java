/*
 * Checks the host activity's share and mail helpers and the in-app browser's link routing under
 * Robolectric. The helpers start a chooser, so nextChosen idles the main looper, unwraps the
 * chooser and checks the inner action, and readBack reads any attached content back through the
 * content resolver. The browser test builds CDWebViewActivity with a start URL, feeds links
 * straight to its WebViewClient, and inspects what the WebView loaded and which activity, if any,
 * was started.
 */
package com.dorralio.mynba2k22;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareAndBrowseTest {
    private StaticLibLoader app;

    @Before
    public void start() {
        app = Host.start();
    }

    /**
     * Idles first so that any start queued on the main looper has run; it fails unless the next
     * started activity is a chooser wrapping the expected action.
     */
    private Intent nextChosen(String action) {
        shadowOf(getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent chosen = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(action, chosen.getAction());
        return chosen;
    }

    /**
     * Reads the whole stream as UTF-8, so the checks compare against the exact text that was
     * written.
     */
    private String readBack(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void shareAndEmail() throws Exception {
        app.shareText("Beat my score", "Challenge", "Share with");
        Intent text = nextChosen(Intent.ACTION_SEND);
        assertEquals("text/plain", text.getType());
        assertEquals("Beat my score", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Challenge", text.getStringExtra(Intent.EXTRA_SUBJECT));

        // The image is written under the files directory, which the file provider serves; what
        // gets shared is a content URI with the provider authority, not the file path.
        File shot = new File(app.getFilesDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write("jpeg bytes".getBytes(StandardCharsets.UTF_8));
        }
        app.shareImage(shot.getPath(), "Look", "My dunk", "Share image");
        Intent image = nextChosen(Intent.ACTION_SEND);
        Uri imageUri = image.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", imageUri.getScheme());
        assertEquals("com.dorralio.mynba2k22.fileprovider", imageUri.getAuthority());
        assertEquals("jpeg bytes", readBack(imageUri));
        assertEquals("Look", image.getStringExtra(Intent.EXTRA_TEXT));

        // A file outside the provider's roots is not shared.
        app.shareImage("/proc/version", "Look", "My dunk", "Share image");
        // Idling before the check makes sure a queued start would have been recorded.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The log text is offered as an attachment under a second provider authority and reads
        // back unchanged, newline included.
        app.sendEmail("Bug report", "It crashed", "support@example.org", "log line 1\nlog line 2");
        Intent mail = nextChosen(Intent.ACTION_SEND);
        assertEquals("support@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Bug report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("com.dorralio.mynba2k22.provider", attachment.getAuthority());
        assertEquals("log line 1\nlog line 2", readBack(attachment));

        // With a null log there is no EXTRA_STREAM at all.
        app.sendEmail("Hi", "No attachment", "a@example.org", null);
        assertNull(nextChosen(Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void webViewActivityRoutesLinks() {
        // The start URL comes from the param_url extra and is loaded during setup().
        Intent open = new Intent(app, CDWebViewActivity.class).putExtra("param_url", "https://example.org/news");
        CDWebViewActivity browser = Robolectric.buildActivity(CDWebViewActivity.class, open).setup().get();
        WebView view = browser.findViewById(R.id.webview);
        assertEquals("https://example.org/news", shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();

        // Plain http links load inside the WebView itself.
        client.shouldOverrideUrlLoading(view, "http://example.org/scores");
        assertEquals("http://example.org/scores", shadowOf(view).getLastLoadedUrl());

        // An intent: URL whose scheme has no handler falls back to its browser_fallback_url, which
        // is percent-decoded before loading.
        client.shouldOverrideUrlLoading(view, "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.org%2Fapp;end");
        assertEquals("https://example.org/app", shadowOf(view).getLastLoadedUrl());
        // A custom scheme with no resolving activity starts nothing and leaves the fallback page
        // loaded.
        client.shouldOverrideUrlLoading(view, "twitter://user?screen_name=x");
        assertEquals("https://example.org/app", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(browser).getNextStartedActivity());
        // With the app installed, its link opens the app.
        ComponentName profile = new ComponentName("com.example.social", "com.example.social.Profile");
        IntentFilter twitter = new IntentFilter(Intent.ACTION_VIEW);
        twitter.addCategory(Intent.CATEGORY_DEFAULT);
        twitter.addDataScheme("twitter");
        shadowOf(browser.getPackageManager()).addActivityIfNotPresent(profile);
        shadowOf(browser.getPackageManager()).addIntentFilterForActivity(profile, twitter);
        client.shouldOverrideUrlLoading(view, "twitter://user?screen_name=x");
        assertEquals("twitter://user?screen_name=x", shadowOf(browser).getNextStartedActivity().getDataString());

        // market: and mailto: links are started without the handler registration the twitter case
        // needed, and the mailto intent carries CATEGORY_BROWSABLE.
        client.shouldOverrideUrlLoading(view, "market://details?id=com.example.game");
        Intent market = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.game", market.getDataString());

        client.shouldOverrideUrlLoading(view, "mailto:coach@example.org");
        Intent mail = shadowOf(browser).getNextStartedActivity();
        assertEquals("mailto:coach@example.org", mail.getDataString());
        assertEquals(true, mail.hasCategory(Intent.CATEGORY_BROWSABLE));

        // A link that no app on the device opens leaves the page as it was.
        shadowOf(app.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw on a start no activity can resolve. The
        // call still returns here, nothing is started, and the page stays as it was.
        client.shouldOverrideUrlLoading(view, "chess://board/42");
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertEquals("https://example.org/app", shadowOf(view).getLastLoadedUrl());
    }
}
