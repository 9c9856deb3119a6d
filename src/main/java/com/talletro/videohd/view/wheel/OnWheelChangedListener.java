/*
 * Callback a WheelView uses to report its value changing from oldValue to newValue.
 */
package com.talletro.videohd.view.wheel;

public interface OnWheelChangedListener {
	
	void onChanged(WheelView wheel, int oldValue, int newValue);
	
}
