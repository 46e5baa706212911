/*
 * Plays one video full screen, chosen by the bundle that playVideo packs into the launching
 * intent, and in ad mode reports the ad's outcome through CDAndroidNativeCalls.deliverBundle.
 * Static setters (SetNewPlayer, setAdPlacementName, addChapter, clearChapters) fill class-wide
 * state that onStart reads, so they must run before playVideo starts the screen. onCreate shows a
 * loading notice, onStart sets the source, controller, chapter buttons and listeners and starts
 * playback, and onPrepared removes the notice and seeks to the start point. In ad mode, completion
 * reveals a close button; the close button, a tap after completion, or onStop sends the outcome
 * bundles and finishes the screen, and two flags keep onStop from reporting again after a tap or
 * close.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import d.h.b.h;
import d.h.c.a;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CDVideoViewActivity extends Activity {

    private static final String TAG = CDVideoViewActivity.class.getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * playVideo puts this action and the extras bundle on the intent; onStart plays only when the
     * action matches, and onCreate and onStart read the bundle under EXTRAS.
     */
    private static final String ACTION_PLAY   = "com.dorralio.mynba2k22.video.PLAY";
    private static final String EXTRAS        = "com.dorralio.mynba2k22.video.EXTRAS";

    /**
     * Values sent under the "action" key of bundles passed to
     * CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, ...).
     */
    public static final int ANDROID_CD_REWARDED_AD_AVAILABILITY_CHANGE = 1;
    public static final int ANDROID_CD_ADS_PLACEMENT_AVAILABLE = 2;
    public static final int ANDROID_CD_ADS_ACTION_STARTED = 3;
    public static final int ANDROID_CD_ADS_ACTION_FINISHED = 4;
    public static final int ANDROID_CD_ADS_ACTION_REWARD = 5;
    public static final int ANDROID_CD_ADS_ACTION_FAILED = 6;

    /**
     * The same id is used to post the loading notification in onCreate and to cancel it once the
     * video is prepared, fails or is left.
     */
    private static final int PROGRESS_NOTIFICATION_ID = 9002;

    /**
     * Parallel lists indexed by chapter, with the times in milliseconds. They are static, so they
     * outlive any one screen and must be emptied with clearChapters before another video's
     * chapters are added. getCurrentChapter stops at the first start it has not passed, so
     * chapters must be added in ascending start order.
     */
    private static List<String> chapterTitles = new ArrayList<String>();
    private static List<Integer> chapterStartTimes = new ArrayList<Integer>();
    private static List<Integer> chapterDurations = new ArrayList<Integer>();
    /**
     * Turns on ad mode: portrait orientation, a hidden media controller, a close button after
     * completion and outcome reports. setAdPlacementName also sets it to true.
     */
    private static boolean bUseNewCode = false;

    /**
     * Copied into the outcome bundles; a non-null mDeepLinkURL sets the "deepLink" flag in the tap
     * and onStop reports.
     */
    private static String mPlacementName = null;
    private static String mAdName        = null;
    private static String mDeepLinkURL   = null;
    private static String mAdTypeName    = null;

    /**
     * When true the url goes to setVideoPath as given; when false it is wrapped as a file Uri.
     */
    private static boolean bIsFromURL    = false;


    private VideoView videoView = null;
    private int duration = 0;
    private boolean hasDuration = false;
    private MediaController mediaController = null;
    private int position = 0;
    /**
     * Playback position in ms, captured in onPause and restored from saved state in onCreate.
     * onStart uses it as the start point when non-zero, and onResume seeks to it and then zeroes
     * it.
     */
    private int mSavedPosition = 0;
    private h mProgressNotification = null;
    private ImageButton mCrossButton = null;
    /**
     * mAdFinished is true from completion until a report is sent; mAdStoppedUnknown becomes true
     * once the close button or a tap has reported, which keeps onStop silent.
     */
    private boolean mAdFinished = false;
    private boolean mAdStoppedUnknown = false;
    private ProgressDialog progressDialog = null;

    /**
     * Takes effect at the next onStart, since only onStart and the listeners it installs read the
     * flag.
     */
    public static void SetNewPlayer( boolean bUseNewCode ) {
        if( DEBUG ) Log.d( TAG, "SetNewPlayer()" );
        CDVideoViewActivity.bUseNewCode = bUseNewCode;
    }

    public static void addChapter( String title, int startTime, int duration ) {
        if( DEBUG ) Log.d( TAG, "addChapter(\"" + title + "\", " + startTime + ", " + duration + ")" );

        chapterTitles.add( title );
        // Seconds are converted to milliseconds: addChapter("Intro", 12, 30) stores 12000 and
        // 30000.
        chapterStartTimes.add( startTime * 1000 );
        chapterDurations.add( duration * 1000 );
    }

    public static void clearChapters() {
        if( DEBUG ) Log.d( TAG, "clearChapters()" );

        // All three lists are cleared together so their indices stay aligned.
        chapterTitles.clear();
        chapterStartTimes.clear();
        chapterDurations.clear();
    }

    /**
     * Used below Android O in place of the loading notification.
     */
    private void deprecatedCreateProgressDialog( String aTitle, String aMessage ) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle( aTitle );
        progressDialog.setMessage( aMessage );
        // Not cancelable, so the dialog stays until onPrepared, an error or leaving dismisses it.
        progressDialog.setCancelable( false );
        progressDialog.show();
    }

    public void deprecatedDeleteDialog() {
        if( progressDialog != null ) {
            this.progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Removes the loading notification, or on older releases the dialog, if still shown. */
    private void deleteLoadingNotice() {
        // Each branch clears its handle, so repeated calls from onPrepared, onError and onDestroy
        // do nothing after the first.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            if( mProgressNotification != null ) {
                NotificationManager notificationManager = (NotificationManager) getSystemService( NOTIFICATION_SERVICE );
                notificationManager.cancel( PROGRESS_NOTIFICATION_ID );
                mProgressNotification = null;
            }
        } else {
            deprecatedDeleteDialog();
        }
    }

    /**
     * Returns the index of the last chapter whose start lies strictly before the current position,
     * or -1 when none does or there is no view. With starts 0, 30000 and 60000 and a position of
     * 45000, indices 0 and 1 pass and index 2 breaks, giving 1. At exactly 30000 the result is 0,
     * and at position 0 it is -1, because the comparison is strict.
     */
    private int getCurrentChapter() {
        int currentChapter = -1;
        if( videoView != null ) {
            int currentPos = videoView.getCurrentPosition();

            for( int i = 0; i < chapterStartTimes.size(); ++i ){
                if( currentPos > chapterStartTimes.get( i ) ) {
                    currentChapter = i;
                } else {
                    break;
                }
            }
        }
        return currentChapter;
    }


    /**
     * Used below Android R; the sticky immersive flag lets a swipe show the bars for a moment
     * before they hide again.
     */
    @SuppressWarnings( "deprecation" )
    private void deprecatedHideNavBar() {
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hide the navigation bar too, with a stable full screen layout in sticky immersive mode.
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    // Hide the system bars again shortly after resuming.
    private void executeDelayed() {
        // The Handler runs on the main looper, so the bars are hidden on the UI thread 500 ms
        // after the call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                hideNavBar();
            }
        }, 500);
    }

    private void hideNavBar() {
        // On R and later the insets controller is used; systemBars covers both bar types, and a
        // null controller leaves the bars as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            Log.i(TAG, "hideNavBar :: Android11");
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars());
                windowInsetsController.hide(WindowInsets.Type.navigationBars());
                windowInsetsController.hide(WindowInsets.Type.systemBars());
            }
        }
        else {
            deprecatedHideNavBar();
        }
    }

    /**
     * The bundle is expected to hold "url", "startAt" in seconds, "progressTitle" and
     * "progressLoadingMsg"; the new screen reads them in onCreate and onStart.
     */
    public static void playVideo( Activity w, Bundle aExtras ) {
        if( DEBUG ) Log.d( TAG, "playVideo()" );

        Intent intent = new Intent( w, CDVideoViewActivity.class );
        intent.setAction( ACTION_PLAY );
        intent.putExtra( EXTRAS, aExtras );
        w.startActivity( intent );
    }

    /**
     * Always switches to ad mode, and bFromURL picks how onStart hands the url to the view.
     */
    public static void setAdPlacementName(String adTypeName, String adName, String placementName, String deeplinkURL, boolean bFromURL) {
        Log.d(TAG, "$$$ Setting Ad Name : " + adName + ", plaement Name : " + placementName + ", deeplink URL : " + deeplinkURL);
        mAdTypeName = adTypeName;
        mAdName = adName;
        mPlacementName = placementName;
        mDeepLinkURL = deeplinkURL;
        bUseNewCode = true;
        bIsFromURL  = bFromURL;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        Log.d(TAG, "onCreate()");

        super.onCreate( savedInstanceState );

        setContentView(R.layout.video_activity);

        // Shows the up arrow only when the screen has an action bar.
        if( getActionBar() != null ) {
            getActionBar().setDisplayHomeAsUpEnabled( true );
        }

        videoView = (VideoView) this.findViewById( R.id.videoview );
        if( videoView == null ) {
            if( DEBUG ) Log.e( TAG, "DID NOT find videoView" );
        }

        // Recreation brings back the position stored in onSaveInstanceState; a fresh start begins
        // at 0.
        if( savedInstanceState != null ) {
            mSavedPosition = savedInstanceState.getInt( "Position", 0 );
        } else {
            mSavedPosition = 0;
        }

        Intent intent = getIntent();
        // The extras must be present, since the loading title and message are read from them below
        // without a null check.
        Bundle extras = intent.getBundleExtra( CDVideoViewActivity.EXTRAS );

        // O and later post a notification through NotificationManager; earlier releases show a
        // dialog instead.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            String notificationChannelGroupId = "NOTIFICATION_CHANNEL_PROGRESS";
            mProgressNotification = new h( this, notificationChannelGroupId );
            mProgressNotification.i( 100, 0, false );
            mProgressNotification.v.icon = R.mipmap.ic_silhouette;
            mProgressNotification.r = a.b( getApplicationContext(), R.color.cd_notification_color );
            mProgressNotification.d( extras.getString( "progressTitle" ) );
            mProgressNotification.c( extras.getString( "progressLoadingMsg" ) );
            mProgressNotification.f( Notification.FLAG_ONLY_ALERT_ONCE, true );
            NotificationManager notificationManager = (NotificationManager) getSystemService( NOTIFICATION_SERVICE );
            notificationManager.notify(PROGRESS_NOTIFICATION_ID, mProgressNotification.a());
        }
        else {
            deprecatedCreateProgressDialog( extras.getString( "progressTitle" ), extras.getString( "progressLoadingMsg" ) );
        }
        // A new screen starts with no completion and no outcome reported.
        mAdFinished = false;
        mAdStoppedUnknown = false;
    }

    @Override
    public void onPause() {
        if( DEBUG ) Log.d( TAG, "onPause()" );
        super.onPause();

        // Pausing and saving the position lets onStart and onResume return to the same point when
        // the screen comes back.
        videoView.pause();

        mSavedPosition = videoView.getCurrentPosition();

        if( DEBUG ) Log.d( TAG, "Position = " + mSavedPosition );
    }

    @Override
    public void onResume() {
        if( DEBUG ) Log.d( TAG, "onResume()" );
        super.onResume();

        // onStart has already used this value as its start point; zeroing it makes later starts
        // fall back to the extras' "startAt" unless onPause records a new position.
        videoView.seekTo( mSavedPosition );
        mSavedPosition = 0;
        // Once an ad has completed, the bars are not hidden again on resume.
        if (!mAdFinished) {
            executeDelayed();
        }
    }
    @Override
    public void onSaveInstanceState( Bundle saveState ) {
        if( DEBUG ) Log.d( TAG, "onSaveInstanceState()" );
        super.onSaveInstanceState( saveState );

        // Read back under the same "Position" key in onCreate.
        saveState.putInt( "Position", mSavedPosition );
    }

    @Override
    public void onStart() {
        if( DEBUG ) Log.d( TAG, "onStart()" );
        super.onStart();

        // Runs on the first start and on every return from the background, setting the source and
        // listeners again each time. On a return, onResume has not yet run, so mSavedPosition
        // still holds the position from onPause and becomes the start point.
        if( videoView != null ) {
            if( DEBUG ) Log.i( TAG, "Found videoView" );

            Intent intent = getIntent();
            String action = intent.getAction();
            Bundle extras = intent.getBundleExtra( CDVideoViewActivity.EXTRAS );

            if( action.equals( ACTION_PLAY ) ) {
                String url = extras.getString( "url" );
                int startAt = mSavedPosition;
                // A saved position of 0 counts as none, and "startAt" is given in seconds: 90
                // becomes 90000 ms.
                if( startAt == 0 ) {
                    startAt = extras.getInt( "startAt" ) * 1000;
                }

                if( DEBUG ) Log.i( TAG, "Playing video " + url + " at " + startAt + "ms" );
                if( !bIsFromURL ) {
                    Uri videoUri = Uri.fromFile( new File( url ) );
                    videoView.setVideoURI( videoUri );
                } else {
                    videoView.setVideoPath( url );
                }

                mediaController = new MediaController( this );
                mediaController.setAnchorView( videoView );
                // Ad mode keeps the controller out of sight and adds a close button that stays
                // hidden until completion.
                if (bUseNewCode) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    mediaController.setVisibility(View.GONE);

                    mCrossButton = new ImageButton((Activity) videoView.getContext());
                    // The image is looked up by the name "xmark" among the app's mipmap resources.
                    mCrossButton.setImageResource( getApplicationContext().getResources().getIdentifier("xmark", "mipmap", getApplicationContext().getPackageName()) );
                    mCrossButton.setBackgroundColor(Color.TRANSPARENT);
                    mCrossButton.setVisibility(View.GONE);
                    FrameLayout videoLayout = findViewById(R.id.videolayout);
                    // The button is 140 by 280 pixels and sits at the layout's top-left, the
                    // default for FrameLayout children.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( 140, 280 );
                    videoLayout.addView( (View) mCrossButton, lp );

                }
                // The chapter buttons are installed only when chapters exist; the first listener
                // is the next button and the second the previous one.
                if( chapterStartTimes.size() > 0 ) {
                    mediaController.setPrevNextListeners(
                            new OnClickListener() {
                                @Override
                                public void onClick( View vw ) {
                                    int currentChapter = getCurrentChapter();
                                    // Next moves only from a known chapter that is not the last:
                                    // with three chapters, chapter 1 goes to 2, while chapter 2 or
                                    // -1 stays put.
                                    if( currentChapter >= 0 && currentChapter < ( chapterStartTimes.size() - 1 ) ) {
                                        // Seek ahead a chapter
                                        videoView.seekTo( chapterStartTimes.get( currentChapter + 1 ) );

                                        Toast t = Toast.makeText( CDVideoViewActivity.this,
                                                chapterTitles.get( currentChapter + 1 ),
                                                Toast.LENGTH_SHORT );
                                        t.setGravity( Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0 );
                                        t.show();
                                    }
                                }
                            },
                            new OnClickListener() {
                                @Override
                                public void onClick( View vw ) {
                                    int currentChapter = getCurrentChapter();
                                    // Previous jumps to the start of the chapter before the
                                    // current one, so from chapter 2 it goes to chapter 1's start;
                                    // chapters 0 and -1 do nothing.
                                    if( currentChapter > 0 ) {
                                        // Seek back a chapter
                                        videoView.seekTo( chapterStartTimes.get( currentChapter - 1 ) );

                                        Toast t = Toast.makeText( CDVideoViewActivity.this,
                                                chapterTitles.get( currentChapter - 1 ),
                                                Toast.LENGTH_SHORT );
                                        t.setGravity( Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0 );
                                        t.show();
                                    }
                                }
                            }
                    );
                }

                videoView.setMediaController( mediaController );

                // The start point is copied into a final local so the listener below can read it.
                final int videoStart = startAt;
                videoView.setOnPreparedListener( new OnPreparedListener() {
                    @Override
                    public void onPrepared( MediaPlayer mp ) {
                        if( DEBUG ) Log.d( TAG, "onPrepared()" );
                        deleteLoadingNotice();

                        duration = videoView.getDuration();
                        hasDuration = true;

                        if( DEBUG ) Log.d( TAG, "Duration = " + duration + "ms Seeking to " + videoStart + "ms" );
                        // In ad mode the bars are hidden as soon as the video is ready.
                        videoView.seekTo( videoStart );
                        if (bUseNewCode) {
                            hideNavBar();
                        }
                    }
                } );

                videoView.setOnErrorListener( new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError( MediaPlayer mp, int what, int extra ) {
                        // The loading notice goes; the view then reports the error itself.
                        deleteLoadingNotice();
                        return false;
                    }
                } );

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion( MediaPlayer mp ) {
                        // Show the cross button
                        if (bUseNewCode) {
                            // Setting mAdFinished arms the close button, the tap path and onStop's
                            // FINISHED path.
                            mAdFinished = true;
                            mCrossButton.setVisibility(View.VISIBLE);
                            mCrossButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View vw) {
                                    Log.d(TAG, "$$$ Click the cross button $$$");
                                    // Reported once per completion, as a tap is.
                                    if (!mAdFinished)
                                        return;
                                    // The close button reports FINISHED then REWARD, with
                                    // "deepLink" false and no URL, unlike the tap path.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("action", ANDROID_CD_ADS_ACTION_FINISHED);
                                    CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle);

                                    Bundle bundle_reward = new Bundle();
                                    bundle_reward.putInt("action", ANDROID_CD_ADS_ACTION_REWARD);
                                    bundle_reward.putBoolean("deepLink", false);
                                    bundle_reward.putString("name", mAdName);
                                    bundle_reward.putString("adTypeName", mAdTypeName);
                                    bundle_reward.putString("placementName", mPlacementName);

                                    CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle_reward);

                                    // finish does not stop the screen at once; the flags set next
                                    // are in place when onStop runs, so onStop sends nothing more.
                                    finish();
                                    mAdFinished = false;
                                    mAdStoppedUnknown = true;
                                }
                            });
                        }

                    }
                });

                videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only a tap after completion in ad mode reports; earlier taps in ad mode
                        // are swallowed without effect.
                        if (bUseNewCode && mAdFinished) {
                            Log.d(TAG, "$$$ Click any point in screen $$$");
                            Bundle bundle = new Bundle();
                            bundle.putInt("action", ANDROID_CD_ADS_ACTION_FINISHED);
                            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle);

                            Bundle bundle_reward = new Bundle();
                            bundle_reward.putInt("action", ANDROID_CD_ADS_ACTION_REWARD);
                            // Unlike the close button, a tap passes the deep link flag and URL on.
                            bundle_reward.putBoolean("deepLink", (mDeepLinkURL != null));
                            bundle_reward.putString("name", mAdName);
                            bundle_reward.putString("adTypeName", mAdTypeName);
                            bundle_reward.putString("placementName", mPlacementName);
                            bundle_reward.putString("deeplinkURL", mDeepLinkURL);

                            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle_reward);

                            finish();
                            mAdFinished = false;
                            mAdStoppedUnknown = true;
                        }
                        // Touches are consumed in ad mode; otherwise the VideoView's own handling
                        // shows the media controller.
                        return bUseNewCode;
                    }

                });

                videoView.start();
            }
        } else {
            if( DEBUG ) Log.e( TAG, "DID NOT find videoView" );
        }
    }

    /**
     * In ad mode, if the ad was not ended by the close button or a tap, leaving the screen reports
     * FAILED when playback had not completed, and FINISHED then REWARD when it had.
     */
    @Override
    public void onStop() {
        super.onStop();
        if( DEBUG ) Log.d( TAG, "onStop()" );
        // The deep link flag is computed up front for both report paths.
        boolean bDeepLink = (mDeepLinkURL != null);

        // When ad mode is off, or a tap or the close button has already reported, onStop does
        // nothing beyond the superclass call.
        if( bUseNewCode && !mAdStoppedUnknown ) {
            if (!mAdFinished) {
                Bundle bundle = new Bundle();
                bundle.putInt("action", ANDROID_CD_ADS_ACTION_FAILED);
                bundle.putBoolean("deepLink", bDeepLink);
                bundle.putString("name", mAdName);
                bundle.putString("adTypeName", mAdTypeName);
                bundle.putString("placementName", mPlacementName);
                CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle);

                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("action", ANDROID_CD_ADS_ACTION_FINISHED);
                CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle);

                Bundle bundle_reward = new Bundle();
                bundle_reward.putInt("action", ANDROID_CD_ADS_ACTION_REWARD);
                bundle_reward.putBoolean("deepLink", bDeepLink);
                bundle_reward.putString("name", mAdName);
                bundle_reward.putString("adTypeName", mAdTypeName);
                bundle_reward.putString("placementName", mPlacementName);
                bundle_reward.putString("deeplinkURL", mDeepLinkURL);

                CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle_reward);
                finish();
                // Clearing mAdFinished makes the close button's check skip any later click.
                mAdFinished = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Left before the video was prepared: the loading notice goes with the screen.
        deleteLoadingNotice();
    }
}
