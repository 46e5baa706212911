/*
 * Shows a web page in a fragment laid over the app's current view, at a rectangle given by
 * native-side callers through static methods. One static lock, mLock, guards the current browser
 * and its parent activity. Opening a browser always closes the previous one first, so at most one
 * fragment is tracked. Credentials reach HTTP auth challenges through the WebView auth store or
 * static fallback fields. Page starts, page finishes, closes and HTTP errors are reported to
 * CDAndroidNativeCalls as bundles with isOpen, canGoBack and authFailed keys, and redirect events
 * let the native side veto navigations.
 */
package com.dorralio.mynba2k22;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import d.k.a.a;
import d.k.a.j;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * One instance exists per opened browser: the static members record which instance is current, and
 * the instance members hold its views and redirect count.
 */
public class CDEmbeddedWebView extends Fragment {

    private static final String TAG = CDEmbeddedWebView.class.getSimpleName();
    private final static boolean DEBUG = true;
    private static boolean initedAuthInfo = false;
    /**
     * Set from the sandbox argument each time a view is created, and read by
     * shouldInterceptRequest to pick the allowed origin; being static, it follows the most
     * recently created browser.
     */
    public static boolean isSandbox = false;

    /**
     * The browser open now, or null; it is read and written under mLock, and compared by identity
     * so a late callback can tell whether its browser is still current.
     */
    private static CDEmbeddedWebView mEmbeddedWebView = null;
    /**
     * Activity the last browser was opened from; it is set in openBrowser and not cleared here, so
     * the static close and go-back calls return early only before the first open.
     */
    private static StaticLibLoader mParentActivity = null;

    /**
     * Event codes passed to CDAndroidNativeCalls.onEmbeddedBrowserEvent.
     */
    private static int EBROWSER_REDIRECT = 0;
    private static int EBROWSER_CLOSED = 1;
    /**
     * Message codes handled by mBackHandler.
     */
    private static final int WEBVIEW_GO_BACK = 0;
    private static final int WEBVIEW_CLOSE = 1;

    public static final SimpleDateFormat formatter = new SimpleDateFormat("E, dd MMM yyyy kk:mm:ss", Locale.US);

    private RelativeLayout mLayout = null;
    public WebView mWebView = null;
    /**
     * Counts history updates that arrive while a page is still loading, i.e. entries added by
     * redirects, so the back key can step over them.
     */
    private int mRedirectedCount = 0;
    /**
     * Guards mEmbeddedWebView and mParentActivity between the calling thread and the UI thread.
     */
    private static Object mLock = new Object();
    /**
     * Credentials from the last openEmbeddedWebBrowser call, used in onReceivedHttpAuthRequest
     * only when the auth store has none and the challenge host equals mAuthHost.
     */
    private static String mAuthUsername = "";
    private static String mAuthPassword = "";
    private static String mAuthHost = "";

    /**
     * An empty result disables the static credential fallback, because onReceivedHttpAuthRequest
     * requires a non-empty mAuthHost.
     */
    private static String hostOf(String url) {
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return "";
        }
    }

    /**
     * Callable from any thread: it captures the current browser under the lock and posts the close
     * to the UI thread, doing nothing if no browser has been opened yet.
     */
    public static void closeEmbeddedWebBrowser() {
        Log.i(TAG, "closeEmbeddedWebBrowser()");

        synchronized (mLock) {
            if (mParentActivity == null) {
                return;
            }
            // Captured now so the posted task closes only this browser and not one opened after
            // the request.
            final CDEmbeddedWebView browser = mEmbeddedWebView;

            mParentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-checked under the lock on the UI thread, since the browser may have been
                    // closed, or another opened, between posting and running. The isOpen=0 bundle
                    // is sent only when the browser open at the request is closed.
                    synchronized (mLock) {
                        if (mEmbeddedWebView == null || mEmbeddedWebView != browser) {
                            return;
                        }

                        internalCloseEmbeddedWebBrowser();
                    }

                    // Built outside the lock, once internalCloseEmbeddedWebBrowser has returned.
                    Bundle bundle = new Bundle();
                    bundle.putInt("isOpen", 0);
                    CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_WEB_VIEW, bundle);
                }
            });
        }
    }

    /**
     * Used below API 26, where WebViewDatabase lacks the credential setter.
     */
    @SuppressWarnings({"deprecation"})
    private void deprecatedSetHttpAuth(String host, String realm, String username, String password) {
        mWebView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    /**
     * The browser is read when the posted task runs, not when it is posted, and exactly one
     * history step is taken; unlike the back key, redirects are not skipped.
     */
    public static void embeddedWebBrowserGoBack() {
        Log.i(TAG, "embeddedWebBrowserGoBack()");

        synchronized (mLock) {
            if (mParentActivity == null) {
                return;
            }

            mParentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mEmbeddedWebView != null) {
                        mEmbeddedWebView.goBack();
                    }
                }
            });
        }
    }

    /**
     * Removes the current fragment and clears mEmbeddedWebView. The closed event goes to the
     * native side even when no browser was open, so the close at the start of openBrowser always
     * sends it.
     */
    private static void internalCloseEmbeddedWebBrowser() {
        Log.i(TAG, "internalCloseEmbeddedWebBrowser()");

        if (mParentActivity != null && mEmbeddedWebView != null) {
            j supportFragmentManager = (j) mParentActivity.getSupportFragmentManager();
            Objects.requireNonNull(supportFragmentManager);
            a transaction = new a(supportFragmentManager);
            transaction.n(mEmbeddedWebView);
            transaction.g(true);
            // Cleared so later static calls and stale callbacks find no browser.
            mEmbeddedWebView = null;
        }

        CDAndroidNativeCalls.onEmbeddedBrowserEvent(EBROWSER_CLOSED, "");
    }

    /**
     * Replaces any open browser with a new fragment that takes the bundle as its arguments. The
     * fragment goes into the current view if that is a ViewGroup, otherwise into its parent; if
     * neither is a ViewGroup, it returns false without adding anything.
     */
    private static boolean openBrowser(Activity activity, Bundle bundle) {
        StaticLibLoader staticLibLoader = (StaticLibLoader) activity;
        synchronized (mLock) {
            mParentActivity = staticLibLoader;
            // Closing first keeps at most one fragment tracked.
            internalCloseEmbeddedWebBrowser();
        }

        View view = staticLibLoader.getCurrentView();
        if (!(view instanceof ViewGroup)) {
            view = (View) view.getParent();

            if (!(view instanceof ViewGroup)) {
                Log.d(TAG, "openEmbeddedWebBrowser() - no current view or its parent is a viewgroup");
                return false;
            }
        }

        j supportFragmentManager = (j) staticLibLoader.getSupportFragmentManager();
        Objects.requireNonNull(supportFragmentManager);
        a transaction = new a(supportFragmentManager);
        CDEmbeddedWebView fragment =  new CDEmbeddedWebView();
        fragment.setArguments(bundle);
        transaction.b(view.getId(), fragment);
        transaction.f();

        // Published only after the add; between the close above and this point no browser is
        // current, so a close request posted meanwhile finds nothing to close.
        synchronized (mLock) {
            mEmbeddedWebView = fragment;
        }

        return true;
    }

    /**
     * Packs the URL, the rectangle in container pixels, the sandbox flag (1 means sandbox) and the
     * credentials into the fragment arguments. Returns openBrowser's result, or true without
     * opening anything when the activity is not a StaticLibLoader.
     */
    public static boolean openEmbeddedWebBrowser(Activity activity, String url, String username, String password, int posX, int posY, int width, int height, int sandbox) {
        boolean result;

        if (!(activity instanceof StaticLibLoader)) {
            result = true;
        } else {
            Log.i(TAG, "openEmbeddedWebBrowser() URL \"" + url + "\", Username \"" + username + "\"");
            Bundle bundle = new Bundle();
            bundle.putString("param_url", url);
            bundle.putInt("posX", posX);
            bundle.putInt("posY", posY);
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            bundle.putInt("sandbox", sandbox);
            bundle.putString("authUsername", username);
            bundle.putString("authPassword", password);
            // These statics are overwritten even if openBrowser then fails to add the fragment.
            mAuthUsername = username;
            mAuthPassword = password;
            mAuthHost = hostOf(url);

            result = openBrowser(activity, bundle);
        }

        return result;
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the WebView from the arguments, stores any credentials, starts loading, and wraps
        // the view in a hidden RelativeLayout that onPageFinished later reveals.
        mWebView = new WebView(getActivity());

        Bundle bundle = getArguments();
        String url = bundle.getString("param_url");
        // The -1 defaults apply only to missing keys; openEmbeddedWebBrowser always sets all four.
        int posX = bundle.getInt("posX", -1);
        int posY = bundle.getInt("posY", -1);
        int width = bundle.getInt("width", -1);
        int height = bundle.getInt("height", -1);
        int sandbox = bundle.getInt("sandbox", 0);
        isSandbox = sandbox == 1;
        String authUsername = bundle.getString("authUsername", "");
        String authPassword = bundle.getString("authPassword", "");

        if (!authUsername.isEmpty() && !authPassword.isEmpty()
                && (authUsername.length() > 0 && authPassword.length() > 0)) {

            // If the URL does not parse, both values stay empty and the credentials are stored
            // under an empty host and realm.
            String authPath = "", authUrl = "";

            try {
                URL authurl = new URL(url);
                authUrl = authurl.getProtocol() + "://" + authurl.getHost();
                authPath = authurl.getPath();
            } catch (MalformedURLException e) {
                Log.e(TAG, "View onCreateView: Unable to parse url.");
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WebViewDatabase.getInstance(getActivity()).setHttpAuthUsernamePassword(authUrl, authPath, authUsername, authPassword);
            } else {
                deprecatedSetHttpAuth(authUrl, authPath, authUsername, authPassword);
            }
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new CDWebViewClient());
        mWebView.loadUrl(url);

        // MATCH_PARENT with margins carves out the rectangle: a 1000x800 container with posX 100,
        // posY 50, width 600 and height 400 gives margins left 100, top 50, right 1000-700=300 and
        // bottom 800-450=350.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = posX;
        params.topMargin = posY;
        params.rightMargin = container.getWidth() - (posX + width);
        params.bottomMargin = container.getHeight() - (posY + height);

        mLayout = new RelativeLayout(getActivity());
        mLayout.addView(mWebView, params);
        // Kept hidden until the first page finishes loading.
        mLayout.setVisibility(View.GONE);

        mWebView.setOnKeyListener(new View.OnKeyListener()    {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is consumed; every other key event returns
                // false and stays with the WebView.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Step back over the redirects if there have been any and the history allows it,
                    // otherwise close the embedded webbrowser
                    if (mRedirectedCount > 0 && mWebView.canGoBack()) {
                        // Queues one go-back message per counted redirect: a count of 2 queues two
                        // WEBVIEW_GO_BACK messages, which run later on the main looper in order.
                        while (mRedirectedCount > 0) {
                            mBackHandler.sendEmptyMessage(WEBVIEW_GO_BACK);
                            mRedirectedCount--;
                        }
                        mRedirectedCount = 0;
                    } else {
                        // With no redirects counted, or no history to go back to, the back key
                        // closes the browser and reports isOpen=0.
                        mBackHandler.sendEmptyMessage(WEBVIEW_CLOSE);
                    }

                    return true;
                }

                return false;
            }
        });

        return mLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the removed browser's loading and callbacks.
        mWebView.destroy();
    }


    /**
     * Defers back-key actions until after the key event returns. Bound to the main looper, so
     * handleMessage already runs on the UI thread, and runOnUiThread runs its task at once.
     */
    private Handler mBackHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WEBVIEW_GO_BACK:
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goBack();
                        }
                    });
                    break;
                case WEBVIEW_CLOSE:
                    Log.i(TAG, "WEBVIEW_CLOSE");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closes whichever browser is current at this point and reports
                            // isOpen=0 to the native side.
                            internalCloseEmbeddedWebBrowser();
                            Bundle bundle = new Bundle();
                            bundle.putInt("isOpen", 0);
                            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_WEB_VIEW, bundle);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * An inner class, so it reads and updates the fragment's mWebView, mLayout and
     * mRedirectedCount.
     */
    public class CDWebViewClient extends WebViewClient {
        /**
         * False from onPageStarted until onPageFinished; it decides whether history updates count
         * as redirects.
         */
        private boolean mIsPageFinished = true;

        private CDWebViewClient() {}

        @SuppressWarnings({"deprecation"})
        public String[] deprecatedGetUserAuth(WebView view, String host, String realm){
            return view.getHttpAuthUsernamePassword(host, realm);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            // History entries added while a load is in progress are counted as redirects.
            if (!mIsPageFinished) {
                mRedirectedCount++;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished() URL = \"" + url + "\"");

            // The first finished page reveals the layout hidden in onCreateView.
            mLayout.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            // Tells the native side the browser is open and whether back navigation is possible (1
            // or 0).
            int canGoBack = mWebView.canGoBack() ? 1 : 0;
            mIsPageFinished = true;
            bundle.putInt("canGoBack", canGoBack);
            bundle.putInt("isOpen", 1);
            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_WEB_VIEW, bundle);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted() URL = \"" + url + "\"");

            Bundle bundle = new Bundle();
            int canGoBack = mWebView.canGoBack() ? 1 : 0;
            // Gives the WebView focus so its key listener receives the back key.
            view.requestFocus();
            mIsPageFinished = false;

            bundle.putInt("canGoBack", canGoBack);
            Log.i(TAG, "onPageStarted() canGoBack = \"" + canGoBack + "\"");
            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_WEB_VIEW, bundle);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            Log.i(TAG, "onReceivedHttpAuthRequest() Host \"" + host + "\", Realm \"" + realm + "\"");
            String username = null;
            String password = null;

            // Looks up stored credentials only if the handler allows it. The auth store's answer
            // wins; the statics are used only when nothing is stored and the challenge host equals
            // the opened URL's host, ignoring case.
            if (handler.useHttpAuthUsernamePassword() && view != null) {
                String[] httpAuthUsernamePassword;

                Log.i(TAG, "Trying to get auth information");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    httpAuthUsernamePassword = WebViewDatabase.getInstance(getActivity()).getHttpAuthUsernamePassword(host, realm);
                } else {
                    httpAuthUsernamePassword = deprecatedGetUserAuth(view, host, realm);
                }

                // A usable entry must hold exactly two values: username, then password.
                if (httpAuthUsernamePassword != null && httpAuthUsernamePassword.length == 2) {
                    username = httpAuthUsernamePassword[0];
                    password = httpAuthUsernamePassword[1];
                    Log.i(TAG, "Got auth info from host & realm: " + username);
                } else if (host != null && !mAuthHost.isEmpty() && host.equalsIgnoreCase(mAuthHost)) {
                    username = mAuthUsername;
                    password = mAuthPassword;
                    Log.i(TAG, "Got auth info from variables: " + username);
                }
            }

            // If neither source produced both values, the base handling runs instead.
            if (username != null && password != null) {
                Log.i(TAG, "onReceivedHttpAuthRequest.proceed: " + username);
                handler.proceed(username, password);
                // The base implementation would cancel the same request.
                return;
            }

            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        /**
         * An HTTP error on any request, including subresources, closes the current browser and
         * reports authFailed=1 and isOpen=0. Errors on the URLs listed below are ignored.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.i(TAG, "onReceivedHttpError() Reason \"" + errorResponse.getReasonPhrase() + "\" Code " +
                    errorResponse.getStatusCode() +
                    " URL " + request.getUrl().toString());

            // This is an exact match, so the same URL with a query string or a trailing slash
            // would still close the browser.
            if (request.getUrl().toString().equals("https://passport.twitch.tv/login")) {
                Log.i(TAG, "onReceivedHttpError() Nevermind, it's the twitch thing.");
                return;
            }

            if (request.getUrl().toString().startsWith("https://www.epicgames.com/id/api")
                || request.getUrl().toString().startsWith("https://talon-website-prod.ak.epicgames.com")) {
                Log.i(TAG, "onReceivedHttpError() Nevermind, it's the epic thing.");
                return;
            }

            if (request.getUrl().toString().startsWith("https://accounts.nintendo.com/")) {
                Log.i(TAG, "onReceivedHttpError() Nevermind, it's the nintendo thing.");
                return;
            }

            Log.i(TAG, "onReceivedHttpError() : Closing Web Browser");
            // Runs on the UI thread; the identity check under the lock keeps a late error from an
            // earlier browser from closing the one open now.
            synchronized (mLock) {
                // A late error of an earlier browser leaves the one open now alone.
                if (mEmbeddedWebView != CDEmbeddedWebView.this)
                    return;
                internalCloseEmbeddedWebBrowser();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("authFailed", 1);
            bundle.putInt("isOpen", 0);
            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_WEB_VIEW, bundle);
        }

        /**
         * The overload used by older WebViews: the native side is asked through a redirect event,
         * and the URL is loaded here only when it answers true. Returning true always stops the
         * WebView's own load, so a false answer cancels the navigation. Unlike the newer overload,
         * this one never resets mRedirectedCount.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!CDAndroidNativeCalls.onEmbeddedBrowserEvent(EBROWSER_REDIRECT, url)) {
                Log.i(TAG, "shouldOverrideUrlLoading:  overriding");
            } else {
                Log.i(TAG, "shouldOverrideUrlLoading:  not overriding");
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.i(TAG, "shouldOverrideUrlLoading:  url : " + url);

            if (!CDAndroidNativeCalls.onEmbeddedBrowserEvent(EBROWSER_REDIRECT, url)) {
                Log.i(TAG, "shouldOverrideUrlLoading:  overriding");
            } else {
                Log.i(TAG, "shouldOverrideUrlLoading:  not overriding");

                // A navigation that starts after a finished page begins a new redirect chain, so
                // the count resets; one that starts mid-load belongs to the current chain.
                if (mIsPageFinished) {
                    mRedirectedCount = 0;
                }
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            HashMap<String, String> headers = new HashMap<String, String>();
            String url = request.getUrl().toString();
            headers.putAll(request.getRequestHeaders());

            // Favicon requests get an empty icon response
            if (request.getUrl().getPath().endsWith("/favicon.ico") || request.getUrl().getPath().endsWith("/favicon.png")) {
                Log.i(TAG, "shouldInterceptRequest() Doing the favicon thing");
                // A 200 response with a null body gives the page an empty icon without any network
                // request.
                return new WebResourceResponse("image/x-icon", "", 200, "OK", headers, null);
            }
            Log.i(TAG, "shouldInterceptRequest() URL " + request.getUrl() + " headers " + headers);

            // Answer CORS requests to the PlayStation hosts directly with an allowed origin
            if (url.contains("km.playstation.net") && !headers.containsKey("Access-Control-Allow-Origin")) {
                if (isSandbox) {
                    headers.put("Access-Control-Allow-Origin", "https://id.sp-int.sonyentertainmentnetwork.com");
                } else {
                    headers.put("Access-Control-Allow-Origin", "https://id.sonyentertainmentnetwork.com");
                }
                return new WebResourceResponse("text/plain", "UTF-8", 200, "OK", headers, null );
            }

            // The key "origin" is matched exactly and case-sensitively in the HashMap; such
            // requests to either auth host get the same local answer.
            if (headers.containsKey("origin") && (url.contains("https://auth.api.sp-int.sonyentertainmentnetwork.com") || url.contains("https://auth.api.sonyentertainmentnetwork.com"))) {
                if (isSandbox) {
                    headers.put("Access-Control-Allow-Origin", "https://id.sp-int.sonyentertainmentnetwork.com");
                } else {
                    headers.put("Access-Control-Allow-Origin", "https://id.sonyentertainmentnetwork.com");
                }
                return new WebResourceResponse("text/plain", "UTF-8", 200, "OK", headers, null );
            }

            // Every other request goes through the default handling and is loaded normally.
            return super.shouldInterceptRequest(view, request);
        }
    }
}
