/*
 * Builds and shows modal dialogs from inflated layouts: one that displays a message, and two that
 * collect text from an edit field. Each static method follows the same order. It creates the
 * styled Dialog, inflates the layout, drops the window title when no title is given, sets the
 * content, then fills or hides the title view. It then wires the buttons to the CallBackDialog,
 * stretches the window to the display width and shows it. A button click reports to the callback
 * before dismissing. Closing by back press or outside touch reports to neither callback method.
 */
package com.talletro.videohd.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huika.xptop.lib.R;

public class CustomDialogShowMsg {
    // callbacks for the dialog buttons
    public interface CallBackDialog {
        /**
         * Called only from the cancel button's click, while the dialog is still showing; the
         * dialog is dismissed after this returns.
         */
        void onCancle(Dialog customDialog);

        /**
         * content is null from showTitleMsg; from the two edit dialogs it is the field's text at
         * click time, possibly empty.
         */
        void onConfirm(Dialog customDialog, String content);
    }


    /**
     *
     * @param context     context
     * @param ctx        actiivty
     * @param title       title text,if null not dispaly
     * @param content     msg text
     * @param buttonCancleString display cancle button,if null not display
     * @param buttonConfirmString display confirm button
     * @param callBackDialog callback
     */
    public static void showTitleMsg(Context context, final Activity ctx, String title, String content, String buttonCancleString, String buttonConfirmString, final CallBackDialog callBackDialog) {

        // The style comes from the imported R, while layouts and ids come from the fully qualified
        // R; context drives the dialog and inflater, and ctx only supplies display metrics.
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(zennozo.talletro.cloud.home.R.layout.messagedialog, null);
        if (title == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        }
        dialog.setContentView(view);
        // Back press and outside touch dismiss the dialog without invoking onCancle or onConfirm.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView titleTv = (TextView) view.findViewById(zennozo.talletro.cloud.home.R.id.msgtitle);
        TextView contentTv = (TextView) view.findViewById(zennozo.talletro.cloud.home.R.id.msgcontent);
        Button buttonConfirm = (Button) view.findViewById(zennozo.talletro.cloud.home.R.id.msgconfirmBtn);
        Button buttonCancle = (Button) view.findViewById(zennozo.talletro.cloud.home.R.id.msgcancleBtn);
        // GONE rather than INVISIBLE so the missing title leaves no empty space above the message.
        if (title != null) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        contentTv.setText(content);
        buttonConfirm.setText(buttonConfirmString);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes null as content because this layout has no edit field; a null
                // callBackDialog is only noticed here, at click time, not when the dialog is
                // shown.
                callBackDialog.onConfirm(dialog, null);
                dialog.dismiss();
            }
        });
        // When null, the cancel button keeps whatever visibility the layout gives it and gets no
        // listener.
        if (buttonCancleString != null) {
            buttonCancle.setVisibility(View.VISIBLE);
            buttonCancle.setText(buttonCancleString);
            buttonCancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callBackDialog.onCancle(dialog);
                    dialog.dismiss();
                }
            });
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        // Width comes from the activity's default display, so a 1080-pixel-wide screen yields a
        // 1080-pixel-wide dialog window.
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        lp.width = (int) (screenWidth);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Same flow as showTitleMsg but with the edit layout and no message text; confirm hands over
     * whatever was typed.
     */
    public static void showTitleGateMsg(Context context, final Activity ctx, String title, String buttonCancleString, String buttonConfirmString, final CallBackDialog callBackDialog) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(zennozo.talletro.cloud.home.R.layout.messagegateeditdialog, null);
        if (title == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        }
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView titleTv = (TextView) view.findViewById(zennozo.talletro.cloud.home.R.id.msgtitle);
        // Declared final so the confirm listener can read the field when clicked.
        final EditText contentTv = (EditText) view.findViewById(zennozo.talletro.cloud.home.R.id.msgEditContent);
        Button buttonConfirm = (Button) view.findViewById(zennozo.talletro.cloud.home.R.id.msgconfirmBtn);
        Button buttonCancle = (Button) view.findViewById(zennozo.talletro.cloud.home.R.id.msgcancleBtn);
        if (title != null) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        buttonConfirm.setText(buttonConfirmString);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Text is read at click time, so it reflects the user's latest input; toString on
                // the Editable gives a non-null string.
                callBackDialog.onConfirm(dialog, contentTv.getText().toString());
                dialog.dismiss();
            }
        });
        if (buttonCancleString != null) {
            buttonCancle.setVisibility(View.VISIBLE);
            buttonCancle.setText(buttonCancleString);
            buttonCancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callBackDialog.onCancle(dialog);
                    dialog.dismiss();
                }
            });
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        lp.width = (int) (screenWidth);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Same steps as showTitleGateMsg, differing only in the inflated layout.
     */
    public static void showEditTitleMsg(Context context, final Activity ctx, String title, String buttonCancleString, String buttonConfirmString, final CallBackDialog callBackDialog) {

        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(zennozo.talletro.cloud.home.R.layout.messageeditdialog, null);
        if (title == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        }
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView titleTv = (TextView) view.findViewById(zennozo.talletro.cloud.home.R.id.msgtitle);
        final EditText contentTv = (EditText) view.findViewById(zennozo.talletro.cloud.home.R.id.msgEditContent);
        Button buttonConfirm = (Button) view.findViewById(zennozo.talletro.cloud.home.R.id.msgconfirmBtn);
        Button buttonCancle = (Button) view.findViewById(zennozo.talletro.cloud.home.R.id.msgcancleBtn);
        if (title != null) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        buttonConfirm.setText(buttonConfirmString);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callBackDialog.onConfirm(dialog, contentTv.getText().toString());
                dialog.dismiss();
            }
        });
        if (buttonCancleString != null) {
            buttonCancle.setVisibility(View.VISIBLE);
            buttonCancle.setText(buttonCancleString);
            buttonCancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callBackDialog.onCancle(dialog);
                    dialog.dismiss();
                }
            });
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        lp.width = (int) (screenWidth / 3);
        lp.width = (int) (screenWidth);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

}
