/*
 * Stand-in for the cocos2d-x engine's GL view: it renders nothing, and the
 * "GL thread" that runs queued events is the main looper.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static Cocos2dxGLSurfaceView sInstance;

	private final Handler mGLThread = new Handler(Looper.getMainLooper());

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	@Override
	public void queueEvent(Runnable event) {
		mGLThread.post(event);
	}
}
