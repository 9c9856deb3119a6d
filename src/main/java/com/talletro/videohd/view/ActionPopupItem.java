/*
 * Holds one popup row's fields, set once by the constructor and read by ButtomPopup when it builds
 * and reports rows.
 */
package com.talletro.videohd.view;

/** ButtomPopup 的一项: 文字, 是否选中, 值, 是否不可点 */
public class ActionPopupItem {
	public String mItemText;
	public boolean mSelected;
	public int mItemValue;
	public boolean mDisabled;

	public ActionPopupItem(String itemText, boolean selected, int itemValue, boolean disabled) {
		mItemText = itemText;
		mSelected = selected;
		mItemValue = itemValue;
		mDisabled = disabled;
	}
}
