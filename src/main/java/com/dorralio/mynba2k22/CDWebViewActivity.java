package com.dorralio.mynba2k22;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

public class CDWebViewActivity extends Activity {

    private static final String TAG = "CDWebViewActivity";

    private WebView webView;
    public class CDWebViewClient extends WebViewClient {

        private CDWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form hands its URL to the string form, so both callbacks take the same
            // path.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Log.d(TAG, "Incoming url : " +url);

            boolean validPrefix = (url.startsWith("http://") || url.startsWith("https://"));

            if (validPrefix) {
                view.loadUrl(url);
            } else if (url.startsWith("market://")) {
                boolean installOrNot = appInstalledOrNot(url);
                if (installOrNot) {
                    OpenOtherAppDeepLink(url);
                } else {
                    OpenDeepLinkIntent(view, url);
                }
            } else if (url.startsWith("intent://") || url.startsWith("twitter://")) {
                OpenOtherAppDeepLink(url);
            } else {
                OpenDeepLinkIntent(view, url);
            }
            // Returning true tells the WebView the link is handled here, so the view never loads
            // it by itself; http and https pages load only through the explicit loadUrl above.
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        webView = findViewById(R.id.webview);

        if(webView != null) {
            Intent intent = getIntent();
            // The launching intent must carry extras; "param_url" is read from them without a null
            // check.
            String url = intent.getExtras().getString("param_url");
            Log.i(TAG, "Found webView, open web page: "+url);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new CDWebViewClient());

            webView.loadUrl(url);
        }
        else {
            Log.e(TAG, "DID NOT find webView");
        }
    }

    // Open the url with an ACTION_VIEW intent.
    private void OpenDeepLinkIntent(WebView view, String url)
    {
        // With CATEGORY_BROWSABLE added, only activities that declare that category can receive
        // the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles this link; the page stays as it is.
            e.printStackTrace();
        }
    }

    /**
     * Starts the url's intent when an activity on the device resolves it; otherwise this loads an
     * http or https "browser_fallback_url". Any other fallback, or a url that fails to parse,
     * leaves the page unchanged.
     */
    private void OpenOtherAppDeepLink(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Checking for a resolving activity first avoids starting an intent nothing can
            // handle.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                return;
            }
            String fallback = intent.getStringExtra("browser_fallback_url");
            if (fallback != null && (fallback.startsWith("http://") || fallback.startsWith("https://"))) {
                webView.loadUrl(fallback);
            }
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        try {
            // The whole string is passed as a package name: the result is true when the package
            // manager finds it, and false on NameNotFoundException.
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
