/*
 * Binds visitor call records to list rows, each showing a status, a call time and a picture
 * fetched from object storage. On every bind the row's image view is tagged with the record's
 * picture name and a token request is sent for it. Its JSON reply carries a bucket, a region and
 * temporary credentials, from which downURL builds a one-hour signed URL. That URL and the view go
 * through a main-looper handler to the image loader, which uses the display options rebuilt on
 * each bind. Rows are reused through a holder kept in the view's tag, and the checkbox follows a
 * flag set from outside.
 */
package zennozo.talletro.cc.cateye.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zennozo.talletro.cc.cateye.entity.CateyePushEntity;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.ImageLoaderHelper;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

public class VisitRecordAdapter extends SimpleAdapter<CateyePushEntity> {

    /**
     * The list given to the constructor; onDateChange changes only eList, so this keeps the first
     * list.
     */
    private List<CateyePushEntity> mData;
    Context mContext;
    private DisplayImageOptions mOptions;
    /**
     * One listener shared by every display this adapter starts.
     */
    private ImageLoadingListenerImpl mImageLoadingListenerImpl = new ImageLoadingListenerImpl();
    /**
     * Replaced by a new client on every downURL call, built from that reply's credentials.
     */
    private OSS mOSSClient;
    /**
     * Set to the image view of the latest accepted reply just before downURL; the view actually
     * shown travels in the handler message.
     */
    private ImageView mpreview;
    /**
     * Read on each bind; setIsShowDelete alone does not redraw rows.
     */
    private boolean isShowDelete = false;
    UserInfo userinfo;
    /**
     * Set only when a new row is created, to that row's picture name.
     */
    private String picUri;
    /**
     * Bound to the main looper, so the image is always displayed on the UI thread. The URL and
     * the image view travel in the message, so each display goes to the view it was sent for.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DIS_IMAGE:
                    try {
                        // args[0] is the signed URL and args[1] the target view, in the order
                        // downURL packs them.
                        Object[] args = (Object[]) msg.obj;
                        ImageLoader.getInstance().displayImage((String) args[0], (ImageView) args[1], mOptions, mImageLoadingListenerImpl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Message code for showing a downloaded picture.
     */
    private static final int DIS_IMAGE = 1;


    public VisitRecordAdapter(Context context, List<CateyePushEntity> list, UserInfo userInfo) {
        super(context, list);
        this.mContext = context;
        this.mData = list;
        // eList belongs to the superclass and is what view() reads; both fields start as the same
        // list.
        this.eList = list;
        // The helper's options hold only until the first bind, which replaces them.
        mOptions = ImageLoaderHelper.getInstance(mContext).getDisplayOptions(true);
        this.userinfo = userInfo;
    }

    /**
     * Swaps in the given list by reference and redraws, so later changes to that list appear on
     * the next redraw.
     */
    public void onDateChange(List<CateyePushEntity> data) {
        this.eList = data;
        mOptions = ImageLoaderHelper.getInstance(mContext).getDisplayOptions(true);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the row for position, creating and tagging a holder only when convertView is null.
     * Either way a picture request goes out for the record, so a row scrolled back into view asks
     * again.
     */
    @Override
    public View view(final int position, View convertView, ViewGroup parent) {

        final viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = layoutInflater.inflate(R.layout.item_visit_record, null);
            holder.cbChooseStats = (CheckBox) convertView.findViewById(R.id.cb_choose_status);
            holder.ivRecordPic = (ImageView) convertView.findViewById(R.id.iv_record_pic);
            holder.tvCallStatus = (TextView) convertView.findViewById(R.id.tv_call_status);
            holder.tvCallTime = (TextView) convertView.findViewById(R.id.tv_call_time);


            picUri = eList.get(position).getPicUri();
            final String picName = picUri;
            // The tag is the very String object held in picName, so the reply check can compare
            // references.
            holder.ivRecordPic.setTag(picName);
            // Sends the user's auth and the picture name; OnFail is empty, so on failure the image
            // view keeps whatever it already showed.
            RouteLibraryController.getInstance().V3TokenDownloadPic(userinfo.getAuth(), eList.get(position).getPicUri(), new TaskResultListener() {
                @Override
                public void OnSuccess(RouteApiType routeApiType, String strResult) {
                    LogManager.getLogger().i("dataReturn", routeApiType + "------");
                    if (routeApiType == RouteApiType.V3_TOKEN_DOWNLOAD_PIC) {
                        try {//解析JSON串
                            JSONObject jsonObject = new JSONObject(strResult);
                            JSONObject jsonObject_data = jsonObject.getJSONObject("data");


                            // The data object is read before this check, so a reply without it
                            // throws and is caught; only status 1 leads to a download.
                            if (jsonObject.getInt("status") == 1) {


                                String Bucket = jsonObject_data.getString("Bucket");
                                String AccessKeyId = jsonObject_data.getString("AccessKeyId");
                                String AccessKeySecret = jsonObject_data.getString("AccessKeySecret");
                                String SecurityToken = jsonObject_data.getString("SecurityToken");
                                String Region = jsonObject_data.getString("Region");

                                // The record's picture name is taken when the row is bound, and the
                                // reply is dropped if the row has since been bound to another record.
                                String owerPicName = picName;
                                if (holder.ivRecordPic.getTag() != owerPicName) {
                                    return;
                                }

                                mpreview = holder.ivRecordPic;
                                downURL(Region, Bucket, owerPicName, AccessKeyId, AccessKeySecret, SecurityToken, mpreview);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void OnFail(RouteApiType routeApiType, Exception e) {

                }
            });

            // Stored so a reused row can get its holder back.
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();

            final String picName = eList.get(position).getPicUri();
            // Retagging before the request makes any reply still pending for the row's previous
            // record fail its check and return.
            holder.ivRecordPic.setTag(picName);
            RouteLibraryController.getInstance().V3TokenDownloadPic(userinfo.getAuth(), eList.get(position).getPicUri(), new TaskResultListener() {
                @Override
                public void OnSuccess(RouteApiType routeApiType, String strResult) {
                    LogManager.getLogger().i("dataReturn", routeApiType + "------");
                    if (routeApiType == RouteApiType.V3_TOKEN_DOWNLOAD_PIC) {
                        try {//解析JSON串
                            JSONObject jsonObject = new JSONObject(strResult);
                            JSONObject jsonObject_data = jsonObject.getJSONObject("data");


                            if (jsonObject.getInt("status") == 1) {


                                String Bucket = jsonObject_data.getString("Bucket");
                                String AccessKeyId = jsonObject_data.getString("AccessKeyId");
                                String AccessKeySecret = jsonObject_data.getString("AccessKeySecret");
                                String SecurityToken = jsonObject_data.getString("SecurityToken");
                                String Region = jsonObject_data.getString("Region");

                                String owerPicName = picName;
                                // Same reference check as in the new-row branch.
                                if (holder.ivRecordPic.getTag() != owerPicName) {
                                    return;
                                }

                                mpreview = holder.ivRecordPic;
                                downURL(Region, Bucket, owerPicName, AccessKeyId, AccessKeySecret, SecurityToken, mpreview);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void OnFail(RouteApiType routeApiType, Exception e) {

                }
            });

        }

        // Replaces the options on every bind; the handler reads mOptions at display time, so it
        // uses these: a refresh icon while loading, the default alarm picture on failure, memory
        // and disk caching, and RGB_565 bitmaps.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_refresh)
                .showImageOnFail(R.drawable.cateye_alarm_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        if (isShowDelete) {
            holder.cbChooseStats.setVisibility(View.VISIBLE);
        } else {
            holder.cbChooseStats.setVisibility(View.GONE);
        }


        if ((eList.size() == 0)) {
            CustomToast.show(mContext, mContext.getString(R.string.no_visitor_record));

        }
        // A null status or a non-numeric time throws into the catch; since the time is set after
        // the status, a null status leaves both texts as they were.
        try {
            // Any status other than these three sets no text.
            if (eList.get(position).getStatus().equals("isReceived")) {
                holder.tvCallStatus.setText(mContext.getString(R.string.already_answered));
            } else if (eList.get(position).getStatus().equals("isRefused")) {
                holder.tvCallStatus.setText(mContext.getString(R.string.refuse_to_answer));
            } else if (eList.get(position).getStatus().equals("isOverTime")) {
                holder.tvCallStatus.setText(mContext.getString(R.string.no_answer));
            }
            holder.tvCallTime.setText(stampToDate(eList.get(position).getTime()));// 以秒为单位的记录时间，转换成指定格式的日期格式
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is inflated.
     */
    class viewHolder {
        CheckBox cbChooseStats;
        ImageView ivRecordPic;
        TextView tvCallStatus;
        TextView tvCallTime;
    }

    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }


    public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {

        /**
         * Static, so one list is shared by all instances; entries are only added here, never
         * removed.
         */
        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        /**
         * Records each URI the first time a non-null bitmap loads for it; repeat loads and failed
         * loads add nothing, and the view is not changed.
         */
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    displayedImages.add(imageUri);
                    System.out.println("===> loading " + imageUri);
                }
            }
        }
    }

    /**
     * Builds the endpoint from the region, so a Region of "r" gives "r.aliyuncs.com/", signs
     * objectName in Bucket with the temporary STS credentials for 3600 seconds, and posts the URL
     * with the view to the main-thread handler. If signing throws, the error is printed and
     * nothing is posted.
     */
    public void downURL(String Region, String Bucket, String objectName, String AccessKeyId, String AccessKeySecret, String SecurityToken,
                        ImageView preview) {
        String endpoint = Region + ".aliyuncs.com/";

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);
        mOSSClient = new OSSClient(mContext, endpoint, credentialProvider);

        try {
            String url = mOSSClient.presignConstrainedObjectURL(Bucket, objectName, 60 * 60);//过期时间（秒）
            LogManager.getLogger().i("HXC", objectName);

            mHandler.obtainMessage(DIS_IMAGE, new Object[]{url, preview}).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a seconds count given as text into a date-time string in the device's default time
     * zone: "90" becomes 90 × 1000 = 90000 ms after the epoch. Text that is not an int throws
     * NumberFormatException, which view() catches.
     */
    public static String stampToDate(String s) {

        Date date = new Date();
        DateFormat simpleDateFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        int i = Integer.parseInt(s);
        Long lt = new Long(i);
        // The multiplication is done on a Long, so large second counts do not overflow int.
        Long ltt = lt * 1000;
        date.setTime(ltt);
        return simpleDateFormat.format(date);

    }


}
