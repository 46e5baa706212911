package com.dorralio.mynba2k22;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.widget.VideoView;

import java.io.File;

/**
 * The embedded video's view. Paths are played as local files once setPlayLocalFile is called, and
 * with a surface texture set the player draws into that texture instead of the view.
 */
public class GLVideoView extends VideoView {

    private boolean mPlayLocalFile = false;
    private CDSurfaceTexture mSurfaceTexture = null;

    public GLVideoView(Context context) {
        super(context);
    }

    public void setPlayLocalFile() {
        mPlayLocalFile = true;
    }

    public void setSurfaceTexture(CDSurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    @Override
    public void setVideoPath(String path) {
        if (mPlayLocalFile)
            setVideoURI(Uri.fromFile(new File(path)));
        else
            super.setVideoPath(path);
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (mSurfaceTexture != null && player != null)
                    player.setSurface(new Surface(mSurfaceTexture));
                if (listener != null)
                    listener.onPrepared(player);
            }
        });
    }
}
