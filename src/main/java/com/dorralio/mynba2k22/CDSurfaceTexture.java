package com.dorralio.mynba2k22;

import android.graphics.SurfaceTexture;

/**
 * Registers itself as listener, so every new frame is handed to the native side as this texture.
 */
public class CDSurfaceTexture extends SurfaceTexture implements SurfaceTexture.OnFrameAvailableListener 
{
	public CDSurfaceTexture(int textureName)
	{
		super(textureName);
		setOnFrameAvailableListener(this);
	}

	// Called when a new frame is available on this SurfaceTexture;
	// forwards the texture to the native side.
	public void onFrameAvailable(SurfaceTexture surfaceTexture)
	{
		CDAndroidNativeCalls.deliverObject( CDAndroidNativeCalls.ANDROID_DELIVER_SURFACE_TEXTURE_FRAME_AVAILABLE, surfaceTexture);
	}

	private static final String TAG = CDSurfaceTexture.class.getSimpleName();
	private static final boolean DEBUG = false;
}
