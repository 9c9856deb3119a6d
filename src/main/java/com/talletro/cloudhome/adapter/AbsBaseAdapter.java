/*
 * Extends BaseAdapter with a settable completion listener kept in a protected field for subclasses
 * to notify; the field stays null until setListener is called.
 */
package com.talletro.cloudhome.adapter;

import android.widget.BaseAdapter;

public abstract class AbsBaseAdapter extends BaseAdapter {
	
	protected INotifyCompletedListener listener;
	
	public void setListener(INotifyCompletedListener listener) {
		this.listener = listener;
	}

	public interface INotifyCompletedListener {
		void onCompleted();
	}

}
