/*
 * Static helpers showing a toast through the given context, from either a literal string or a
 * string resource id.
 */
package com.talletro.videohd.view;

import android.content.Context;
import android.widget.Toast;

public class ToastCustom {


    public static void ShowToastString(Context ctx, String showToastString) {
        Toast.makeText(ctx, showToastString, Toast.LENGTH_SHORT).show();

    }

    public static void ShowToastString(Context ctx, int showToastStringRid) {
        Toast.makeText(ctx, showToastStringRid, 2).show();

    }
}
