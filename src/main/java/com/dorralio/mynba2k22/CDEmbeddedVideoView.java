/*
 * Shows a video inside a fragment laid over the host activity's current view, and drives it from
 * static calls: createVideo builds and adds the fragment, play, pause, seek and the getters act on
 * the current instance, and closeEmbeddedVideo removes it. Static fields hold the one current
 * fragment, its host activity and settings that the fragment reads when it builds and starts its
 * view, so those setters take effect only if they run before that point. mLock guards mInstance
 * and mParentActivity. When the ad flag is on, a spinner shows until the video is prepared, then a
 * started event goes out, and after completion a tap or the cross button sends finished and reward
 * events through CDAndroidNativeCalls. Opening and closing are also reported there, with isOpen
 * set to 1 or 0.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class CDEmbeddedVideoView extends Fragment
{
    /**
     * Action codes sent in bundles under the key action; of these, STARTED, FINISHED and REWARD
     * are the ones this class sends.
     */
    public static final int ANDROID_CD_REWARDED_AD_AVAILABILITY_CHANGE = 1;
    public static final int ANDROID_CD_ADS_PLACEMENT_AVAILABLE = 2;
    public static final int ANDROID_CD_ADS_ACTION_STARTED = 3;
    public static final int ANDROID_CD_ADS_ACTION_FINISHED = 4;
    public static final int ANDROID_CD_ADS_ACTION_REWARD = 5;
    public static final int ANDROID_CD_ADS_ACTION_FAILED = 6;

    private static final boolean DEBUG = true;

    private static final String TAG = CDEmbeddedVideoView.class.getSimpleName();

    private GLVideoView videoView = null;

    private int duration = 0;
    private boolean hasDuration = false;
    private int position = 0;

    private ImageButton mCrossButton = null;

    /**
     * True from completion until the first tap or cross click reports it, so the finished and
     * reward events go out once per completion.
     */
    private boolean mAdFinished = false;
    /**
     * Width and height from the createVideo arguments; they size the black backing view and, as
     * tenths, the cross button.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Playback position in ms kept across onPause and onResume, and set to the start offset in
     * onStart so the first onResume seeks there.
     */
    private int mCurrentPosition = 0; 

    private ProgressBar mProgressBar = null;

    private static final String ACTION_PLAY = "com.dorralio.mynba2k22.video.PLAY";

    /**
     * Surface handed to each new video view in onCreateView; cleared in onStart when the ad flag
     * is on.
     */
    private static CDSurfaceTexture mSurfaceTexture = null; 

    /**
     * Three parallel lists, one entry per chapter at the same index; times are kept in
     * milliseconds.
     */
    private static List<String> chapterTitles = new ArrayList<String>();
    private static List<Integer> chapterStartTimes = new ArrayList<Integer>();
    private static List<Integer> chapterDurations = new ArrayList<Integer>();
    
    /**
     * Root of the newest fragment's view; because it is static, onStart adds the cross button to
     * the layout of the last view built.
     */
    private static RelativeLayout mLayout = null;
    private static StaticLibLoader mParentActivity = null;
    private Activity mActualParentActivity = null; 
    /**
     * The fragment now shown, or null; every static control call acts on it and does nothing when
     * it or its video view is null.
     */
    private static CDEmbeddedVideoView mInstance = null;

    private static Object mLock = new Object();

    /**
     * Ad flag: it turns on the spinner, cross button and ad events in onStart and the listeners.
     * setAdPlacementName sets it to true; setToPlayNewPlayer sets it either way.
     */
    private static boolean bUseNewCode = false; 
    private static String mPlacementName = null;
    private static String mAdName = null;
    private static String mDeepLinkURL = null;
    private static String mAdTypeName = null;
    /**
     * When false, onCreateView calls setPlayLocalFile on the new view.
     */
    private static boolean mFromURL = false; 
    
    public static void addChapter(String title, int startAtSeconds, int durationInSeconds)
    {
        Log.d(TAG, "addChapter(\"" + title + "\", " + startAtSeconds + ", " + durationInSeconds + ")");

        // Seconds become milliseconds to match video positions: a chapter at 12 s lasting 30 s
        // stores 12000 and 30000. Inputs above 2147483 seconds overflow int when multiplied.
        chapterTitles.add(title);
        chapterStartTimes.add(startAtSeconds * 1000);
        chapterDurations.add(durationInSeconds * 1000);
    }

    public static void clearChapters()
    {
        Log.d(TAG, "clearChapters()");

        // All three lists are cleared together so their indexes stay aligned.
        chapterTitles.clear();
        chapterStartTimes.clear();
        chapterDurations.clear();
    }
    
    public static void closeEmbeddedVideo()
    {
        Log.d(TAG, "closeEmbeddedVideo()");
        synchronized(mLock) {
            if (mParentActivity == null)
                return;
            // The instance is captured now because the close runs later on the UI thread, and
            // createVideo may have replaced it by then.
            final CDEmbeddedVideoView instance = mInstance;

            mParentActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mLock) {
                                // Closes the video open when asked, not one created since.
                                if (mInstance == instance)
                                    internalCloseEmbeddedVideoView();
                            }
                            // isOpen 0 is sent even when the check above skipped the close.
                            Bundle bundle = new Bundle();
                            bundle.putInt("isOpen", 0);
                            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_VIDEO_VIEW, bundle);
                        }
                    }
            );
        }
    }
    
    public static void createVideo(Activity activity, Bundle args, int x, int y, int width, int height)
    {
        Log.d(TAG, "createVideo()");
        // Only a StaticLibLoader host is handled; with any other activity the call is logged and
        // nothing is shown.
        if (activity instanceof StaticLibLoader) {
            StaticLibLoader parentActivity = (StaticLibLoader) activity;
            
            synchronized(mLock) {
                // The host is set before the old fragment is removed, since the removal uses it;
                // the previous video is closed before a new one is made, so only one is tracked.
                mParentActivity = parentActivity;
                internalCloseEmbeddedVideoView();
            }

            View view = parentActivity.getCurrentView();

            // The fragment needs a container. If the current view is not a ViewGroup, its parent
            // is tried, one level only, and the call returns without showing anything if that
            // fails too.
            if (!(view instanceof ViewGroup)) {
                view = (View) view.getParent();
                if (!(view instanceof ViewGroup)) {
                    Log.d(TAG, "playVideo() - no current view or its parent is a viewgroup");
                    return;
                }
            }

            d.k.a.j fragmentManager = (d.k.a.j) parentActivity.getSupportFragmentManager();
            assert fragmentManager != null;
            d.k.a.a transaction = new d.k.a.a(fragmentManager);
            CDEmbeddedVideoView videoFragment = new CDEmbeddedVideoView();
            
            // The fragment reads these keys in onCreateView and onStart. The caller's own bundle
            // is changed, and it must already hold url and, optionally, startAt in seconds.
            args.putString("ACTION", ACTION_PLAY);
            args.putInt("posX", x);
            args.putInt("posY", y);
            args.putInt("width", width);
            args.putInt("height", height);
            videoFragment.setArguments(args);
            
            transaction.b(view.getId(), videoFragment);

            transaction.f();
            
            // mInstance is set only after the fragment is handed over, so until then the static
            // calls see the old value or null and return their defaults.
            synchronized (mLock) {
                mInstance = videoFragment;
            }
        } else {
            Log.d(TAG, "playVideo() - parentActivity isn't a StaticLibLoader, this shouldn't be!");
        }
    }

    /**
     * Returns the index of the last chapter whose start lies strictly before the position, or -1.
     * With starts 0, 10000 and 30000 ms, position 15000 gives 1. Position 10000 gives 0, because a
     * start equal to the position ends the scan, and position 0 gives -1. The scan stops at the
     * first start not below the position, so starts must be in ascending order.
     */
    private int getCurrentChapter()
    {
        int currentChapter = -1;
        
        Log.d(TAG, "getCurrentChapter()");

        if (videoView != null) {
            int position = videoView.getCurrentPosition();
            
            for (int chapter = 0; chapter < chapterStartTimes.size(); chapter++) {
                if (position <= chapterStartTimes.get(chapter))
                    break;
                
                currentChapter = chapter;
            }
        }
        
        return currentChapter;
    }
    
    /**
     * Returns -1 when no fragment is open or its video view is not built yet. The read happens
     * under mLock, so mInstance cannot change midway.
     */
    public static int getDuration()
    {
        int duration = -1;
        
        synchronized (mLock) {
            if (mInstance != null && mInstance.videoView != null)
                duration = mInstance.videoView.getDuration();
        }
        
        Log.d(TAG, "getDuration() = " + duration);
        
        return duration;
    }

    /**
     * Position in ms, or -1 under the same conditions as getDuration.
     */
    public static int getPosition()
    {
        int position = -1;
        
        synchronized (mLock) {
            if (mInstance != null && mInstance.videoView != null)
                position = mInstance.videoView.getCurrentPosition();
        }
        
        Log.d(TAG, "getPosition() = " + position);
        
        return position;
    }
    
    public static CDSurfaceTexture getSurfaceTexture()
    {
        Log.d(TAG, "getSurfaceTexture()");
        return mSurfaceTexture;
    }
    
    /**
     * Callers hold mLock, since this reads and clears mInstance. It does nothing until a host and
     * an instance both exist; after it runs mInstance is null, so the static controls go idle.
     */
    private static void internalCloseEmbeddedVideoView()
    {
        if (mParentActivity == null || mInstance == null)
            return;
    
        d.k.a.j fragmentManager = (d.k.a.j) mParentActivity.getSupportFragmentManager();
        assert fragmentManager != null;
        d.k.a.a transaction = new d.k.a.a(fragmentManager);
        transaction.n(mInstance);
        transaction.f();
        
        mInstance  = null;
    }

    /**
     * False when nothing is open.
     */
    public static boolean isPlaying()
    {
        boolean isPlaying = false;
        
        synchronized (mLock) {
            if (mInstance != null && mInstance.videoView != null)
                isPlaying = mInstance.videoView.isPlaying();
        }

        Log.d(TAG, "isPlaying() = " + isPlaying);
        
        return isPlaying;
    }
    
    public static void pause()
    {
        Log.d(TAG, "pause()");
        synchronized (mLock) {
            if (mInstance != null && mInstance.videoView != null)
                mInstance.videoView.pause();
        }
    }

    /**
     * Starts the current video. When the ad flag is off, the prepared listener starts nothing, so
     * in that mode this is the shown call that begins playback.
     */
    public static void play()
    {
        Log.d(TAG, "$$$ CDEmbededVideoView.play() $$$" );
        synchronized (mLock) {
            if (mInstance != null && mInstance.videoView != null) {
                Log.d(TAG, "$$$ mInstance is not null and mInstance.videoView is not null!! $$$" );
                mInstance.videoView.start();
            }
        }
    }
    
    /**
     * position is in milliseconds, as with getPosition; nothing happens when no video is open.
     */
    public static void seek(int position)
    {
        Log.d(TAG, "setPosition(" + position + ")");
        
        synchronized (mLock) {
            if (mInstance != null && mInstance.videoView != null) {
                mInstance.videoView.seekTo(position);
            }
        }
    }
 

    /**
     * These values are read when the ad ends and go into the reward bundle; a non-null deepLinkURL
     * makes the tap path report deepLink true.
     */
    public static void setAdPlacementName( String adTypeName, String adName, String placementName, String deepLinkURL, boolean bFromURL)
    {
        Log.d(TAG, "$$$ Setting Ad Name : " + adName + ", plaement Name : " + placementName + ", deeplink URL : " + deepLinkURL);
        bUseNewCode = true; 
        mAdTypeName = adTypeName;
        mAdName = adName; 
        mPlacementName = placementName;
        mDeepLinkURL = deepLinkURL;
        mFromURL = bFromURL;
    }

    /**
     * Changes only the placement name; the ad flag and the other ad fields stay as they were.
     */
    public static void setPlacementName( String name )
    {
        Log.d(TAG, "$$$ Setting placement Name : " + name + " $$$" );
        mPlacementName = name; 
    }

    public static void setSurfaceTexture(final CDSurfaceTexture surfaceTexture)
    {
        if (surfaceTexture != null) {
            Log.d(TAG, "setSurfaceTexture(" + surfaceTexture.toString() + ")");
        } else {
            Log.d(TAG, "setSurfaceTexture(null)");
        }
        // Only new views pick this up, in onCreateView; a view already built keeps its surface.
        mSurfaceTexture = surfaceTexture;
    }
    
    public static void setToPlayNewPlayer( boolean bFlag)
    {
        Log.d(TAG, "$$$ Set new player to " + bFlag + " $$$");
        bUseNewCode = bFlag; 
    }
    
    private View mBlackView = null;
    private boolean mStarted = false;
    
    /**
     * Builds a RelativeLayout holding, bottom to top, a black view, the video and a hidden
     * spinner. The black view is width by height from the arguments; a missing key gives -1, which
     * RelativeLayout reads as MATCH_PARENT, so it fills the parent. The video spans the width,
     * keeps its own height and is centred.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView");
        d.k.a.d_2 activity = getActivity();
        videoView = new GLVideoView(activity);
        mBlackView = new View( activity );
        // The surface is placed above the window so the host's content does not hide it.
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);

        if( !mFromURL ) {
            videoView.setPlayLocalFile();
        }

       videoView.setSurfaceTexture(mSurfaceTexture);

        Bundle args = getArguments();
        int x = args.getInt("posX", -1);
        int y = args.getInt("posY", -1);
        mScreenWidth = args.getInt("width", -1);
        mScreenHeight = args.getInt("height", -1);

        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mProgressBar = new ProgressBar(getActivity());
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mProgressBar.setVisibility(View.GONE);

        mLayout = new RelativeLayout(getActivity());

        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(mScreenWidth, mScreenHeight);

        mBlackView.setBackgroundColor(Color.BLACK);

        mLayout.setGravity( Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
        mLayout.addView( mBlackView, rLayoutParams );
        mLayout.addView( videoView, videoParams );
        mLayout.addView(mProgressBar, progressParams);

        return mLayout;
    }

    @Override
    public void onPause()
    {
        Log.d(TAG, "onPause()");
        super.onPause();

        // The position is read before pausing so onResume can seek back to it.
        mCurrentPosition = videoView.getCurrentPosition();
        Log.d(TAG, "mCurrentPosition = " + mCurrentPosition);
        videoView.pause();
    }
    
    @Override
    public void onResume()
    {
        Log.d(TAG, "onResume()");
        super.onResume();

        Log.d(TAG, "mCurrentPosition = " + mCurrentPosition);
        // Seeks only; starting again is left to play or the prepared listener.
        videoView.seekTo(mCurrentPosition);
    }
    
    @Override
    public void onStart()
    {
        Log.d(TAG, "onStart()");
        super.onStart();
        // Set up once; a later start, back from the background, goes on with the same video.
        if (mStarted)
            return;
        mStarted = true;

        if (videoView != null) {
            Log.i(TAG, "Found videoView");
            if (bUseNewCode) {
                d.k.a.d_2 activity = getActivity();
                // The focused view's background goes black until the video is prepared, when it
                // turns transparent again.
                activity.getWindow().getCurrentFocus().setBackgroundColor(Color.BLACK);
                // Both the static surface and the view's surface are cleared, so views built later
                // get none either.
                mSurfaceTexture = null;
                videoView.setSurfaceTexture(null);

                mCrossButton = new ImageButton((Activity) videoView.getContext());
                mCrossButton.setImageResource(getContext().getResources().getIdentifier("xmark", "mipmap", getContext().getPackageName()));
                mCrossButton.setVisibility(View.GONE);
                mCrossButton.setBackgroundColor(Color.TRANSPARENT);

                // Sized as a tenth of each side: 1920 by 1080 gives 192 by 108. It stays hidden
                // until completion.
                RelativeLayout.LayoutParams crossParams = new RelativeLayout.LayoutParams((int)(mScreenWidth * 0.1), (int) (mScreenHeight * 0.1));

                mLayout.addView(mCrossButton, crossParams);

                // Shown until the prepared listener hides it.
                mProgressBar.setVisibility(View.VISIBLE);
            }
            
            Bundle args = getArguments();
            String action = args.getString("ACTION");
            
            if (action.equals(ACTION_PLAY)) {
                String urlOrPath = args.getString("url");
                // startAt is in seconds and becomes ms; a missing key gives 0.
                int startAt = args.getInt("startAt") * 1000;
                
                Log.i(TAG, "Playing video " + urlOrPath + " at " + startAt + "ms");

                videoView.setVideoPath(urlOrPath);
                // onResume, which follows, seeks there.
                mCurrentPosition = startAt;

                mBlackView.setVisibility( View.VISIBLE );
                videoView.setVisibility(View.VISIBLE);
                
                mLayout.bringToFront();
                
                // isOpen 1 is reported once the path is set, before the video is prepared.
                Bundle bundle = new Bundle();
                bundle.putInt("isOpen", 1);
                CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_EMBEDDED_VIDEO_VIEW, bundle);

                // With the ad flag on, playback starts here and STARTED is sent; with it off, this
                // listener starts nothing.
                videoView.setOnPreparedListener(new OnPreparedListener() { 
                    public void onPrepared(MediaPlayer mp) {
                        if( bUseNewCode ) {
                            Log.d(TAG, "$$$ So this video duration is : " + getDuration() + "s $$$" );
                            mProgressBar.setVisibility(View.GONE);
                            videoView.start();
                            getActivity().getWindow().getCurrentFocus().setBackgroundColor(Color.TRANSPARENT);
                            Bundle bundle = new Bundle();
                            bundle.putInt("action", ANDROID_CD_ADS_ACTION_STARTED);
                            CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle);
                        }
                    }
                });
                
                // Returns true for every touch, so taps never pass through to views below.
                videoView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // once the ad has finished, a tap reports completion and the reward
                        if(bUseNewCode) {
                            if( mAdFinished == true ) 
                            {
                                Bundle bundle = new Bundle();
                                bundle.putInt("action", ANDROID_CD_ADS_ACTION_FINISHED);
                                CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle); 
                                // deepLink is true only when a URL was given to
                                // setAdPlacementName.
                                boolean deepLink = mDeepLinkURL != null;
                                Bundle bundle_reward = new Bundle();
                                bundle_reward.putInt("action", ANDROID_CD_ADS_ACTION_REWARD);
                                bundle_reward.putBoolean("deepLink", deepLink);
                                bundle_reward.putString("name", mAdName);
                                bundle_reward.putString("adTypeName", mAdTypeName);
                                bundle_reward.putString("placementName", mPlacementName);
                                bundle_reward.putString("deeplinkURL", mDeepLinkURL);
                                CDAndroidNativeCalls.deliverBundle(CDAndroidNativeCalls.ANDROID_DELIVER_CD_ADS, bundle_reward); 

                                // Clearing the flag makes a second tap, or a cross click, do
                                // nothing until the next completion.
                                mAdFinished = false; 
                                mBlackView.setVisibility(View.GONE);
                            }
                        }
                        return true;
                    }
                });

                // With the ad flag off, completion changes nothing shown here.
                videoView.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if( bUseNewCode ) {
                            mAdFinished = true; 
                            Log.d(TAG, "$$$ VideoView.setOnCompletionListener() is called. Video is completed and bUseNewCode = " + bUseNewCode + " mPlacementName = " + mPlacementName);
                            mCrossButton.setVisibility(View.VISIBLE);

                            // The listener is set again on every completion, replacing the
                            // previous one. Unlike the tap path, it always reports deepLink false
                            // and sends no URL.
                            mCrossButton.setOnClickListener(new Button.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reported once per completion, as a tap is.
                                    if (!mAdFinished)
                                        return;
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

                                    mAdFinished = false;
                                    mBlackView.setVisibility(View.GONE);
                                }
                            }); 
                        }
                    }
                });
            }
        } else {
            Log.e(TAG, "DID NOT find videoView");
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        Log.d(TAG, "onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The position in ms is stored under Position, and the video pauses.
            outState.putInt("Position", videoView.getCurrentPosition());
            Log.d(TAG, "Position = " + videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Log.d(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // A missing key gives 0, so the seek goes to the start.
            position = savedInstanceState.getInt("Position");
            Log.d(TAG, "Position = " + position);
            videoView.seekTo(position);
        }

    }
}
