/*
 * A GLSurfaceView that reports each touch-down to an optional listener.
 */
package com.talletro.videohd.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 显示视频的 GLSurfaceView, 按下时通知 GLTouchClick */
public class GLFrameSurface extends GLSurfaceView {
	private GLTouchClick onGLTouchClick;

	public GLFrameSurface(Context context) {
		super(context);
	}

	public GLFrameSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnGLTouchClick(GLTouchClick onGLTouchClick) {
		this.onGLTouchClick = onGLTouchClick;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && onGLTouchClick != null) {
			onGLTouchClick.touchDownClick();
		}
		// Consumes every event, so views beneath never get touches; only ACTION_DOWN, once per
		// gesture, calls the listener, and a null listener is ignored.
		return true;
	}

	public interface GLTouchClick {
		void touchDownClick();
	}
}
