/*
 * Binds alarm records to list rows that show a fixed status text, the record's creation time, a
 * preview image and an optional selection checkbox. For each bound row the adapter asks
 * RouteLibraryController for temporary storage credentials. It asks for a picture token when the
 * record has a snapshot key, and otherwise for a video token for the device. The success callback
 * passes the credentials and the record's keys to downURL, which presigns object URLs and posts
 * the preview to mHandler, so ImageLoader shows it on the main thread. For video records downURL
 * also downloads the clip on a worker thread and posts the outcome code, and the callbacks and
 * downURL share isVideo, downPicUrl and mOSSClient as fields.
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talletro.gs.assist.StringUtil;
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

import zennozo.talletro.cc.cateye.entity.CateyeRecordEntity;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.FileDownLoader;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

public class AlarmRecordAdapter extends SimpleAdapter<CateyeRecordEntity> {

    private static final String TAG = "AlarmRecordAdapter";

    /**
     * Message code for showing a preview. It sits above the download result codes 0 to 2 that the
     * same handler receives.
     */
    private static final int DIS_IMAGE = 100;
    private Context mContext;
    /**
     * Built each time a row is inflated, and read by mHandler for every preview it displays.
     */
    private DisplayImageOptions mOptions;
    private UserInfo userInfo = new UserInfo();
    /**
     * Keeps the constructor's list. onDateChange replaces only eList, so the two can diverge.
     */
    private List<CateyeRecordEntity> mData;
    /**
     * Read while binding each row to decide whether its checkbox is shown.
     */
    private boolean isShowDelete = false;

    /**
     * The token callbacks set this just before they call downURL. Inside downURL the parameter of
     * the same name shadows it.
     */
    private boolean isVideo = false;

    /**
     * Uses the same list as both mData and the inherited eList, which view reads by position. A
     * null list fails at the size log.
     */
    public AlarmRecordAdapter(Context context, List<CateyeRecordEntity> lists, UserInfo userInfo, Device device) {
        super(context, lists);
        this.mContext = context;
        this.mData = lists;
        eList = lists;
        LogManager.getLogger().i(TAG, "----1---eList.size = " + eList.size());
        this.userInfo = userInfo;
        this.device = device;
    }

    /**
     * Swaps the list that view reads and asks the list to rebind its visible rows. mData is not
     * updated.
     */
    public void onDateChange(List<CateyeRecordEntity> lists) {
        this.eList = lists;
        LogManager.getLogger().i(TAG, "----2---eList.size = " + eList.size());
        this.notifyDataSetChanged();
    }

    @Override
    public View view(final int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        if (convertView == null) {
            // The empty-list toast is checked only while a new row is being inflated.
            if (eList.size() == 0) {
                CustomToast.show(mContext, mContext.getString(R.string.no_alarm_record));
            }
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.common_loading_icon)
                    .showImageOnFail(R.drawable.cateye_alarm_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            viewHolder = new viewHolder();

            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = layoutInflater.inflate(R.layout.item_visit_record, null);
            viewHolder.cbChooseStats = (CheckBox) convertView.findViewById(R.id.cb_choose_status);

            viewHolder.ivRecordPic = (ImageView) convertView.findViewById(R.id.iv_record_pic);
            viewHolder.tvCallStatus = (TextView) convertView.findViewById(R.id.tv_call_status);
            viewHolder.tvCallTime = (TextView) convertView.findViewById(R.id.tv_call_time);
            viewHolder.tvCallStatus.setText(mContext.getString(R.string.msg_device_data_0202));
            // getCreateDat is treated as seconds since the epoch. See stampToDate.
            viewHolder.tvCallTime.setText(stampToDate(eList.get(position).getCreateDat()));
            LogManager.getLogger().i(TAG, mContext.getString(R.string.time_stamp) + stampToDate(eList.get(position).getCreateDat()));
            viewHolder finalViewHolder = viewHolder;
            // Checkbox visibility follows isShowDelete, and recycled rows set it again when rebound.
            if (isShowDelete) {
                viewHolder.cbChooseStats.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cbChooseStats.setVisibility(View.GONE);
            }

            // All three keys are read from the record at bind time. The callbacks capture these
            // locals, not the position.
            String picUrl = eList.get(position).getPicUrl();
            String snapUrl = eList.get(position).getUrl();
            String videoUrl = eList.get(position).getVideoUrl();
            // A non-empty snapshot key selects the picture path, and an empty or null key selects
            // the video path.
            if (!StringUtil.isNullOrEmpty(snapUrl)) {
                RouteLibraryController.getInstance().V3TokenDownloadPic(userInfo.getAuth(), snapUrl, new TaskResultListener() {

                    @Override
                    public void OnSuccess(RouteApiType apiType, String jsonData) {
                        if (apiType == RouteApiType.V3_TOKEN_DOWNLOAD_PIC) {
                            try {
                                isVideo = false;
                                String fileName = getFileName(snapUrl);
                                downPicUrl = snapUrl;
                                // The "data" object is read before status is checked. A reply
                                // without it throws JSONException and is only printed, even when
                                // status is not 1.
                                JSONObject jsonObject = new JSONObject(jsonData);
                                JSONObject jsonObjData = jsonObject.getJSONObject("data");
                                if (jsonObject.getInt("status") == 1) {
                                    String Bucket = jsonObjData.getString("Bucket");
                                    String accessKeyId = jsonObjData.getString("AccessKeyId");
                                    String accessKeySecet = jsonObjData.getString("AccessKeySecret");
                                    String securityToken = jsonObjData.getString("SecurityToken");
                                    String region = jsonObjData.getString("Region");
                                    String downloadUrl = snapUrl;
                                    mpreview = finalViewHolder.ivRecordPic;
                                    // The record's own key is passed as downloadUrl, and the
                                    // holder's ImageView is passed as the target so the preview
                                    // lands in this row.
                                    downURL(region, Bucket, downloadUrl, accessKeyId,
                                            accessKeySecet, securityToken, finalViewHolder.ivRecordPic, isVideo, fileName);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures are ignored, so the row's image is left as it is.
                    @Override
                    public void OnFail(RouteApiType apiType, Exception e) {

                    }
                });
            } else {
                // The video token request is keyed by the device and its SIP domain, not by the
                // record.
                RouteLibraryController.getInstance().V3TokenDownloadVideo(userInfo.getAuth(), device.getDeviceId(), device.getSipDomain(), new TaskResultListener() {
                    @Override
                    public void OnSuccess(RouteApiType apiType, String jsonData) {
                        if (apiType == RouteApiType.V3_TOKEN_DOWNLOAD_VIDEO) {
                            try {
                                isVideo = true;
                                // The record's keys are taken at bind time, not when the reply
                                // arrives.
                                String fileName = getFileName(videoUrl);
                                // Must be assigned before downURL runs, because for video downURL
                                // signs the preview from this field rather than from a parameter.
                                downPicUrl = picUrl;
                                JSONObject jsonObject = new JSONObject(jsonData);
                                JSONObject jsonObjData = jsonObject.getJSONObject("data");
                                if (jsonObject.getInt("status") == 1) {
                                    String Bucket = jsonObjData.getString("Bucket");
                                    String accessKeyId = jsonObjData.getString("AccessKeyId");
                                    String accessKeySecet = jsonObjData.getString("AccessKeySecret");
                                    String securityToken = jsonObjData.getString("SecurityToken");
                                    String region = jsonObjData.getString("Region");
                                    String downloadUrl = videoUrl;
                                    mpreview = finalViewHolder.ivRecordPic;
                                    downURL(region, Bucket, downloadUrl, accessKeyId,
                                            accessKeySecet, securityToken, finalViewHolder.ivRecordPic, isVideo, fileName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void OnFail(RouteApiType apiType, Exception e) {

                    }
                });
            }

            // Lets a later call with this view as convertView reuse the holder instead of calling
            // findViewById again.
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows repeat the same binding and requests as new rows, so a change to one
            // branch has to be made in the other too.
            viewHolder = (viewHolder) convertView.getTag();
            viewHolder.tvCallStatus.setText(mContext.getString(R.string.msg_device_data_0202));
            viewHolder.tvCallTime.setText(stampToDate(eList.get(position).getCreateDat()));
            LogManager.getLogger().i(TAG, mContext.getString(R.string.time_stamp) + stampToDate(eList.get(position).getCreateDat()));
            viewHolder finalViewHolder1 = viewHolder;
            viewHolder.cbChooseStats.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);

            String snapUrl = eList.get(position).getUrl();
            String videoUrl = eList.get(position).getVideoUrl();
            String picUrl = eList.get(position).getPicUrl();
            if (!StringUtil.isNullOrEmpty(snapUrl)) {
                RouteLibraryController.getInstance().V3TokenDownloadPic(userInfo.getAuth(), snapUrl, new TaskResultListener() {

                    @Override
                    public void OnSuccess(RouteApiType apiType, String jsonData) {
                        if (apiType == RouteApiType.V3_TOKEN_DOWNLOAD_PIC) {
                            try {
                                isVideo = false;
                                String fileName = getFileName(snapUrl);
                                downPicUrl = snapUrl;
                                JSONObject jsonObject = new JSONObject(jsonData);
                                JSONObject jsonObjData = jsonObject.getJSONObject("data");
                                if (jsonObject.getInt("status") == 1) {
                                    String Bucket = jsonObjData.getString("Bucket");
                                    String accessKeyId = jsonObjData.getString("AccessKeyId");
                                    String accessKeySecet = jsonObjData.getString("AccessKeySecret");
                                    String securityToken = jsonObjData.getString("SecurityToken");
                                    String region = jsonObjData.getString("Region");
                                    String downloadUrl = snapUrl;
                                    mpreview = finalViewHolder1.ivRecordPic;
                                    downURL(region, Bucket, downloadUrl, accessKeyId,
                                            accessKeySecet, securityToken, finalViewHolder1.ivRecordPic, isVideo, fileName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void OnFail(RouteApiType apiType, Exception e) {

                    }
                });
            } else {
                RouteLibraryController.getInstance().V3TokenDownloadVideo(userInfo.getAuth(), device.getDeviceId(), device.getSipDomain(), new TaskResultListener() {
                    @Override
                    public void OnSuccess(RouteApiType apiType, String jsonData) {
                        if (apiType == RouteApiType.V3_TOKEN_DOWNLOAD_VIDEO) {
                            try {
                                isVideo = true;
                                String fileName = getFileName(videoUrl);
                                downPicUrl = picUrl;
                                JSONObject jsonObject = new JSONObject(jsonData);
                                JSONObject jsonObjData = jsonObject.getJSONObject("data");
                                if (jsonObject.getInt("status") == 1) {
                                    String Bucket = jsonObjData.getString("Bucket");
                                    String accessKeyId = jsonObjData.getString("AccessKeyId");
                                    String accessKeySecet = jsonObjData.getString("AccessKeySecret");
                                    String securityToken = jsonObjData.getString("SecurityToken");
                                    String region = jsonObjData.getString("Region");
                                    String downloadUrl = videoUrl;
                                    mpreview = finalViewHolder1.ivRecordPic;
                                    downURL(region, Bucket, downloadUrl, accessKeyId,
                                            accessKeySecet, securityToken, finalViewHolder1.ivRecordPic, isVideo, fileName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void OnFail(RouteApiType apiType, Exception e) {

                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Replaced by a new client on every downURL call.
     */
    private OSS mOSSClient;

    private ImageView mpreview;

    /**
     * Builds an OSS client from the temporary STS credentials and presigns a one-hour URL for the
     * preview. It posts that URL with the target ImageView to mHandler. For video it also presigns
     * the clip and downloads it on a new thread, then posts the result code with the file name.
     */
    public void downURL(String region, String Bucket, String downloadUrl, String accessKeyId,
                        String accessKeySecet, String securityToken, ImageView preview, boolean isVideo,
                        String fileName) {
        // A region "r" gives the endpoint "r.aliyuncs.com/".
        String endpoint = region + ".aliyuncs" + ".com/";

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecet,
                securityToken);
        mOSSClient = new OSSClient(mContext, endpoint, credentialProvider);
        String downVideoUrl = "";
        String url;
        try {
            if (!isVideo) {
                // The 3600 is the validity of the signed URL in seconds. For a picture, the
                // preview is the snapshot key itself.
                url = mOSSClient.presignConstrainedObjectURL(Bucket, downloadUrl, 3600);
            } else {
                // For video, the preview is signed from the downPicUrl field and the clip from
                // downloadUrl.
                url = mOSSClient.presignConstrainedObjectURL(Bucket, downPicUrl, 3600);
                downVideoUrl = mOSSClient.presignConstrainedObjectURL(Bucket, downloadUrl, 3600);
            }
            // This row's url and preview travel with the DIS_IMAGE message.
            mHandler.obtainMessage(DIS_IMAGE, new Object[]{url, preview}).sendToTarget();
        } catch (ClientException e) {
            // If signing fails, no preview message is posted, but the thread below still starts.
            // For video it then downloads with downVideoUrl left empty.
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String finalDownVideoUrl = downVideoUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This isVideo is the method's parameter, so a later change to the field does not
                // affect it.
                if (isVideo) {
                    LogManager.getLogger().e("------------------", fileName);
                    FileDownLoader loader = new FileDownLoader();
                    // Blocks this worker thread until FileDownLoader returns its result code.
                    int result = loader.downloadFile("mp4/", fileName, finalDownVideoUrl);
                    System.out.println("result=" + result);
                    // The file name travels with the message so the toast shows this file's name.
                    // The download result doubles as the message code: 0 saved, 1 already exists,
                    // 2 failed. DIS_IMAGE is 100, so the codes never collide.
                    mHandler.obtainMessage(result, fileName).sendToTarget();
                }
            }
        }).start();

    }


    /**
     * Bound to the main looper, so ImageLoader calls and toasts run on the UI thread even when
     * downURL runs on a callback thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DIS_IMAGE:
                    try {
                        // Unpacks the Object array that downURL built: index 0 is the signed URL
                        // and index 1 is the ImageView.
                        Object[] image = (Object[]) msg.obj;
                        ImageLoader.getInstance().displayImage((String) image[0], (ImageView) image[1], mOptions, mImageLoadingListenerImpl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 0:
                    //保存成功
                    CustomToast.show(mContext, msg.obj + mContext.getString(R.string.download_success));
                    break;
                case 1:
                    // 文件已存在
                    CustomToast.show(mContext, msg.obj + mContext.getString(R.string.already_exist));
                    break;
                case 2:
                    // 保存失败
                    CustomToast.show(mContext, msg.obj + mContext.getString(com.huika.xptop.lib.R.string.download_fail));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * One listener instance is shared by every preview display from this adapter.
     */
    private ImageLoadingListenerImpl mImageLoadingListenerImpl = new ImageLoadingListenerImpl();
    private Device device;
    private String downPicUrl;

    /**
     * Fades an image in only the first time its URI finishes loading anywhere in the process.
     * Later loads of the same URI appear without the animation.
     */
    public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record of shown URIs is shared across all adapters and
         * threads and is never cleared.
         */
        public static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A null bitmap skips this check, so that URI can still fade in on a later
                // successful load.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                    System.out.println("===> loading " + imageUri);
                }
            }
        }
    }

    /**
     * Holds one row's views. It is stored as the row's tag so recycled rows skip findViewById.
     */
    class viewHolder {
        public TextView tvCallTime;
        public TextView tvCallStatus;
        public ImageView ivRecordPic;
        public CheckBox cbChooseStats;
    }

    /**
     * Turns an epoch time in seconds into local date-time text, using the device's default time
     * zone.
     */
    public static String stampToDate(int s) {
        Date date = new Date();
        // "yyy" prints the year with at least three digits, so four-digit years appear in full.
        DateFormat dateformat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        // Widening to Long before multiplying keeps large stamps from overflowing int. For
        // example, 3000000 seconds becomes 3000000000 ms, which is beyond the int range.
        Long millions = new Long(s) * 1000;
        date.setTime(millions);
        return dateformat.format(date);
    }

    /**
     * No refresh is triggered, so the flag only applies to rows bound afterwards.
     */
    public void setIsShowDelete(boolean l) {
        this.isShowDelete = l;
    }

    /**
     * Returns the third "/"-separated segment. For example, "a/b/c.jpg" gives "c.jpg" and "/a/b"
     * gives "b". Fewer than three segments throw ArrayIndexOutOfBoundsException.
     */
    private String getFileName(String url) {
        String FileName = url.split("/")[2];
        LogManager.getLogger().i("FileName", FileName);
        return FileName;
    }
}
