/*
 * Supplies a wheel's items as strings by index, with their count and a maximum length.
 */
package com.talletro.videohd.view.wheel;

public interface WheelAdapter {
	
	int getItemsCount();
	
	String getItem(int index);
	
	int getMaximumLength();
	
}
