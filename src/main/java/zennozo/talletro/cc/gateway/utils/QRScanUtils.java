/*
 * Copies a scanned string from the Intent's "RESULT_UID" extra into a text field and moves the
 * cursor to another field. makeGwResult turns on a filter that trims the text to start at the
 * "50294D" marker, while the two-view makeScanResult keeps it as scanned.
 */
package zennozo.talletro.cc.gateway.utils;

import android.content.Intent;
import android.widget.EditText;

import com.talletro.gs.assist.WlDebugUtil;

public class QRScanUtils {
	
	
	/**
	 * 处理扫描结果
	 * 
	 * @param data
	 * @param targeV
	 */
	public void makeGwResult(Intent data, EditText targeV, EditText focusV) {
		makeScanResult(data, targeV, focusV, true);
	}
	
	
	/**
	 * 处理扫描结果
	 * 
	 * @param data
	 * @param targeV
	 */
	public void makeScanResult(Intent data, EditText targeV, EditText focusV) {
		makeScanResult(data, targeV, focusV, false);
	}

	/**
	 * 处理扫描结果
	 * 
	 * @param data
	 * @param targeV
	 * @param focusV
	 * @param isFilter
	 */
	public void makeScanResult(Intent data, EditText targeV, EditText focusV,
			boolean isFilter) {
		// A null Intent leaves both fields untouched.
		if (data != null) {
			String content = data.getStringExtra("RESULT_UID");
			if (isFilter) {
				if(!WlDebugUtil.isEmptyString(content)){
					// The match ignores case and keeps the marker through the end, upper-cased:
					// "xx50294dab" becomes "50294DAB"; text without the marker is left as is.
					if(content.toUpperCase().contains("50294D")){
						int index = content.toUpperCase().indexOf("50294D");
						content = content.substring(index).toUpperCase();
					}
				}
			}
			targeV.setText(content);
			// When the focus field differs from the target, it is cleared first, then focused with
			// the cursor at its end.
			if (targeV != focusV) {
				focusV.setText("");
			}
			focusV.requestFocus();
			//将光标移至文本框末尾
			focusV.setSelection(focusV.length());
		}
	}

}
