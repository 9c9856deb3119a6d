/*
 * Callback pair a WheelView notifies when a scroll starts and when it finishes.
 */
package com.talletro.videohd.view.wheel;

public interface OnWheelScrollListener {
	
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
	
}
