/*
 * Displays a single image named by the album intent extra, loading either a local file or a remote
 * address through the shared image loader.
 */
package zennozo.talletro.cc.cateye.activity.album;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.model.AlbumEntity;
import zennozo.talletro.cc.cateye.utils.ImageLoaderHelper;
import zennozo.talletro.cloud.home.R;

/**
 * 查看一张图片(extra "AlbumEntity"的firstImagePath)：本地相册文件，或消息中的图片地址
 */
public class AlbumPicActivity extends BaseFragmentActivity {
	private AlbumEntity albumEntity;

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_cateye_show_pic);
		albumEntity = (AlbumEntity) getIntent().getSerializableExtra("AlbumEntity");
		String path = albumEntity.getFirstImagePath();
		// 本地文件以"/"开头，消息图片为网络地址
		String uri = path.startsWith("/") ? "file://" + path : path;
		((TextView) findViewById(R.id.tv_pic_time)).setText(albumEntity.isMessageImg() ? "" : new File(path).getName());
		ImageLoader.getInstance().displayImage(uri, (ImageView) findViewById(R.id.iv_show_pic),
				ImageLoaderHelper.getInstance(this).getDisplayOptions(false));
	}

	@Override
	protected String getActivityTitle() {
		// Uses the album entity read in setViewContent, so it must be called after that method.
		return albumEntity.getDeviceName();
	}
}
