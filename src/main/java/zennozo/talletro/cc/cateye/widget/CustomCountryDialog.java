/*
 * Builds a country picker dialog that fills the screen below the status bar. A Builder collects a
 * list of ChipsItem entries, a selection callback, an optional replacement content view, and the
 * text and handler for one cancel button. create() turns these into a CustomCountryDialog. The
 * list is shown through ChipsAdapter, which renders each item's flag image and title; tapping a
 * row passes that item to OnSelectListener and then dismisses the dialog. Builder setters can be
 * called in any order and each returns the builder, but they must all come before create(), which
 * reads the fields once while wiring the views.
 */
package zennozo.talletro.cc.cateye.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import zennozo.talletro.cc.cateye.model.ChipsItem;
import zennozo.talletro.cloud.home.R;

/**
 * Adds no behaviour over Dialog; all view wiring and window sizing happen in Builder.create().
 */
public class CustomCountryDialog extends Dialog {

    public CustomCountryDialog(Context context) {
        super(context);
    }

    /**
     * Builder.create() uses this constructor with R.style.Dialog, so the theme comes from that
     * style rather than the context default.
     */
    public CustomCountryDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds settings in plain fields until create() reads them; each create() call builds a new
     * dialog from the current field values.
     */
    public static class Builder {
        private Context mContext;
        private View mContentView;
        private String mSingleButtonText;
        /**
         * When set, the cancel button calls this with the dialog and BUTTON_NEUTRAL instead of
         * dismissing, so the listener must dismiss the dialog itself if that is wanted.
         */
        private android.content.DialogInterface.OnClickListener mSingleButtonClickListener;
        /**
         * When null, create() leaves the list view without an adapter, so no rows appear.
         */
        private List<ChipsItem> mChipsItems;
        private OnSelectListener mListener;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setmContentView(View mContentView) {
            this.mContentView = mContentView;
            return this;
        }

        public Builder setSingleButton(int singleButtonText, DialogInterface.OnClickListener listener) {
            // The resource id is resolved through getText at call time; text and listener are
            // always stored together, so passing a null listener here turns the cancel button back
            // into a plain dismiss.
            this.mSingleButtonText = (String) mContext.getText(singleButtonText);
            this.mSingleButtonClickListener = listener;
            return this;
        }

        /**
         * A null text keeps whatever label the inflated layout already gives the cancel button.
         */
        public Builder setSingleButton(String singleButtonText, DialogInterface.OnClickListener listener) {
            this.mSingleButtonText = singleButtonText;
            this.mSingleButtonClickListener = listener;
            return this;
        }

        public Builder setChipsItem(List<ChipsItem> chipsItems) {
            this.mChipsItems = chipsItems;
            return this;
        }

        public Builder setListener(OnSelectListener listener) {
            this.mListener = listener;
            return this;
        }

        public CustomCountryDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomCountryDialog dialog = new CustomCountryDialog(mContext, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_layout_country, null);
            // The inflated layout is attached with full width and wrap-content height before the
            // views inside it are configured.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (mChipsItems != null) {
                ListView list = (ListView) layout.findViewById(R.id.dialog_listview);
                list.setAdapter(new ChipsAdapter(mContext, mChipsItems));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mListener != null) {
                            // position indexes mChipsItems directly because the adapter shows the
                            // same list in the same order; for example, tapping the third row
                            // (position 2) delivers mChipsItems.get(2).
                            mListener.onSelect(mChipsItems.get(position));
                        }
                        // Runs whether or not a listener is set, so any row tap closes the dialog.
                        dialog.dismiss();
                    }
                });
            }
            if (mSingleButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_cancel)).setText(mSingleButtonText);
            }
            if (mSingleButtonClickListener != null) {
                layout.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

            // Replaces every child of the content container with the custom view, stretched to
            // fill the container in both directions.
            if (mContentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(mContentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            // Outside touches do not close the dialog, so it closes only through the cancel
            // button, a row tap, or the back key.
            dialog.setCanceledOnTouchOutside(false);

            // Fill the screen below the status bar
            Window dialogWindow = dialog.getWindow();
            // mContext must be an Activity here, otherwise this cast throws ClassCastException.
            WindowManager windowManager = ((Activity) mContext).getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Rect frame = new Rect();
            View rootView = ((Activity)mContext).getWindow().getDecorView();
            rootView.getWindowVisibleDisplayFrame(frame);
            // frame.top is the top edge of the activity's visible area, so subtracting it keeps
            // the dialog below the status bar; for example, heightPixels 1920 and frame.top 72
            // give a height of 1848.
            lp.height = dm.heightPixels - frame.top;
            lp.width = dm.widthPixels;
            dialogWindow.setAttributes(lp);
            return dialog;
        }


    }


    /**
     * Adapts the ChipsItem list to rows inflated from item_country, each showing a flag and a
     * title.
     */
    static class ChipsAdapter extends BaseAdapter {

        private List<ChipsItem> mChipsItems;
        private LayoutInflater mLayoutInflater;

        public ChipsAdapter(Context context, List<ChipsItem> chipsItems) {
            this.mChipsItems = chipsItems;
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of failing.
            return mChipsItems == null ? 0 : mChipsItems.size();
        }

        @Override
        public Object getItem(int position) {
            return this.mChipsItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, matching how the click handler indexes the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view is inflated only when no recycled one is passed in; its ViewHolder is
            // stored in the view's tag, so findViewById runs once per row view rather than on
            // every bind.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_country, null);
                holder = new ViewHolder();
                holder.item_iv_flag = (ImageView) convertView.findViewById(R.id.item_iv_flag);
                holder.item_tv_country = (TextView) convertView.findViewById(R.id.item_tv_country);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChipsItem item = mChipsItems.get(position);
            // getImageid is passed as a drawable resource id.
            holder.item_iv_flag.setImageResource(item.getImageid());
            holder.item_tv_country.setText(item.getTitle());
            return convertView;
        }

        class ViewHolder {
            public ImageView item_iv_flag;
            public TextView item_tv_country;
        }

    }

    /**
     * Receives the selected ChipsItem object itself, not its index.
     */
    public interface OnSelectListener {
        void onSelect(ChipsItem item);
    }
}
