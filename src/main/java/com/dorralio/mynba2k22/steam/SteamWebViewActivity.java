/*
 * Runs Steam OpenID sign-in in a WebView and returns the result to its caller. onCreate sets up
 * the layout and a JavaScript-enabled WebView with SteamWebViewClient. onStart builds the login
 * URL from the intent's "silent" extra and loads it. When the provider redirects to a URL under
 * REALM, the client intercepts it, puts the full URL into a "steamBundle" result and finishes, and
 * SteamGlue.onActivityResult forwards that bundle.
 */
package com.dorralio.mynba2k22.steam;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorralio.mynba2k22.R;

import d.h.b.b_2;

public class SteamWebViewActivity extends Activity {

    private WebView webView;
    private static final String TAG = SteamWebViewActivity.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Sent as openid.realm and, with "redirect" appended, as openid.return_to. The client detects
     * the finished login by matching this prefix.
     */
    private static final String REALM = "http://www.sports-game.example/";
    private Activity mThisActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThisActivity = this;
        if( getActionBar() != null ) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // R.layout.main is expected to hold a WebView with id webview; if it is missing, this
        // method only logs an error.
        setContentView(R.layout.main);
        
        webView = (WebView) findViewById(R.id.webview);
        if (webView != null) {
            String action = getIntent().getAction();
            Bundle extras = getIntent().getExtras();
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            SteamWebViewClient steamWebViewClient = new SteamWebViewClient();
            // The client is installed before onStart loads any URL, so the first redirect back to
            // REALM is already intercepted.
            webView.setWebViewClient(steamWebViewClient);

        } else {
            Log.e(TAG, "DID NOT find webView");
        }


    }

    /**
     * A non-static inner class, so it can reach mThisActivity to set the result and finish.
     */
    public class SteamWebViewClient extends WebViewClient {
        private SteamWebViewClient() {
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload used from API 24 delegates to the String overload, so
            // both paths share one prefix check.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean rc = false;
            // Returning true keeps the WebView from loading the realm page. The full URL,
            // including the OpenID response query, goes back under "steamBundle".
            if( url.startsWith(REALM) ) {
                rc = true;
                Bundle bundle = new Bundle();
                // For example, a redirect to REALM + "redirect?…" produces action 1, responseCode
                // RESULT_OK and the whole URL under "url".
                bundle.putInt("action", SteamGlue.ACTION_ON_AUTHENTICATION_COMPLETE);
                bundle.putInt("responseCode", Activity.RESULT_OK);
                bundle.putString("url", url);
                Intent intent = new Intent();
                intent.putExtra("steamBundle", bundle);
                if (mThisActivity != null) {
                    mThisActivity.setResult(Activity.RESULT_OK, intent);
                    mThisActivity.finish();
                }
            } else {
                // Other URLs get the default behaviour, which lets the WebView load them itself.
                rc = super.shouldOverrideUrlLoading(view, url);
            }
            return rc;
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch( item.getItemId() ) {
            // The Up button enabled in onCreate. If b_2.s returns null, the method throws instead
            // of just finishing.
            case android.R.id.home:
                Intent upIntent = b_2.s( this );
                if( upIntent != null ) {
                    navigateUpTo( upIntent );
                } else {
                    throw new IllegalArgumentException( "Activity " +
                            getClass().getSimpleName() +
                            " does not have a parent activity name specified." +
                            " (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data> "+
                            " element in your manifest?)" );
                }
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Defaults to false, so a missing extras bundle gives the interactive checkid_setup mode.
        boolean bSilent = false;
        String action = getIntent().getAction();
        // onStart runs each time the activity becomes visible; the login page is loaded only the
        // first time, so a sign-in in progress stays as it was.
        if (action.equals(SteamGlue.ACTION_SIGN_IN) && webView.getUrl() == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                bSilent = extras.getBoolean("silent");
            }
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("https")
                    .authority("steamcommunity.com")
                    .appendPath("openid")
                    .appendPath("login");

            // Under OpenID 2.0, checkid_immediate asks the provider to answer without showing any
            // page, and checkid_setup lets the user log in.
            if (bSilent) {
                builder.appendQueryParameter("openid.mode", "checkid_immediate");
            } else {
                builder.appendQueryParameter("openid.mode", "checkid_setup");
            }
            // Setting claimed_id and identity to identifier_select lets the provider supply the
            // identity of whoever signs in.
            builder.appendQueryParameter("openid.ns", "http://specs.openid.net/auth/2.0")
                    .appendQueryParameter("openid.claimed_id", "http://specs.openid.net/auth/2.0/identifier_select")
                    .appendQueryParameter("openid.identity", "http://specs.openid.net/auth/2.0/identifier_select")
                    .appendQueryParameter("openid.return_to", REALM + "redirect")
                    .appendQueryParameter("openid.realm", REALM);
            Uri uri = builder.build();
            webView.loadUrl(uri.toString());
        }
    }
}
