/*
 * Builds a dialog listing plain text choices, with an optional title, an optional replacement
 * content view and one cancel button. A Builder collects the strings, title, selection callback
 * and button settings. create() inflates the layout, fills a ListView through an ArrayAdapter, and
 * sizes the window to four fifths of the screen width. Tapping a row reports its index to
 * OnSelectListener and then dismisses the dialog, so callers map the index back to their own
 * array.
 */
package zennozo.talletro.cc.cateye.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import zennozo.talletro.cc.gateway.utils.SystemUtils;
import zennozo.talletro.cloud.home.R;

public class CustomForgetDialog extends Dialog {
    public CustomForgetDialog(Context context) {
        super(context);
    }

    public CustomForgetDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;
        private View mContentView;
        private String mSingleButtonText;
        private android.content.DialogInterface.OnClickListener mSingleButtonClickListener;
        /**
         * Shown as rows in array order; when null, the list view gets no adapter.
         */
        private String[] items;
        private OnSelectListener mListener;
        /**
         * A null or empty title leaves the layout's own title text in place.
         */
        private String title;
        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setmContentView(View mContentView) {
            this.mContentView = mContentView;
            return this;
        }

        public Builder setSingleButton(int singleButtonText, DialogInterface.OnClickListener listener) {
            // The resource id is resolved through getText; text and listener are stored together,
            // so a null listener reverts the cancel button to a plain dismiss.
            this.mSingleButtonText = (String) mContext.getText(singleButtonText);
            this.mSingleButtonClickListener = listener;
            return this;
        }

        public Builder setSingleButton(String singleButtonText, DialogInterface.OnClickListener listener) {
            this.mSingleButtonText = singleButtonText;
            this.mSingleButtonClickListener = listener;
            return this;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setListener(OnSelectListener listener) {
            this.mListener = listener;
            return this;
        }

        public CustomForgetDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomForgetDialog dialog = new CustomForgetDialog(mContext, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_layout_forget, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (mSingleButtonClickListener != null) {
                layout.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the dialog and BUTTON_NEUTRAL, and the dialog stays
                        // open unless the listener dismisses it.
                        mSingleButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            } else {
                layout.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            // TextUtils.isEmpty skips both null and empty strings, so an empty label never
            // replaces the layout's default.
            if (!TextUtils.isEmpty(mSingleButtonText)) {
                ((TextView) layout.findViewById(R.id.dialog_cancel)).setText(mSingleButtonText);
            }
            if (items != null){
                ListView lv_dialog = (ListView) layout.findViewById(R.id.lv_dialog);
                // With only a layout resource given, ArrayAdapter requires item_forget_way's root
                // to be a TextView, and it shows each string in that view.
                lv_dialog.setAdapter(new ArrayAdapter<>(mContext,R.layout.item_forget_way,items));
                lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if(mListener != null){
                            // The index equals the position in items; for example, tapping the
                            // second row reports 1.
                            mListener.onSelect(i);
                        }
                        dialog.dismiss();
                    }
                });
            }
            if (mContentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(mContentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Applied after the content view swap, so the title view is looked up in the inflated
            // layout, not in any custom content.
            if(!TextUtils.isEmpty(title)){
                TextView tv_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
                tv_title.setText(title);
            }
            dialog.setContentView(layout);
            // Outside touches do not close the dialog; the cancel button, a row tap or the back
            // key do.
            dialog.setCanceledOnTouchOutside(false);

            // Dialog takes four fifths of the screen width
            Window dialogWindow = dialog.getWindow();
            DisplayMetrics dm = SystemUtils.getDeviceSize(mContext);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Rect frame = new Rect();
            // mContext must be an Activity here, otherwise this cast throws ClassCastException.
            View rootView = ((Activity)mContext).getWindow().getDecorView();
            rootView.getWindowVisibleDisplayFrame(frame);
            // The multiplication runs before the integer division; for example, a width of 1080
            // gives 1080*4/5 = 864. The height is left at the window's existing value.
            lp.width = dm.widthPixels*4/5;
            dialogWindow.setAttributes(lp);
            return dialog;
        }

    }

    /**
     * Receives the zero-based position of the tapped row in the array passed to setItems.
     */
    public interface OnSelectListener {
        void onSelect(int index);
    }
}
