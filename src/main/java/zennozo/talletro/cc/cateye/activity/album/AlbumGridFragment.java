/*
 * Shows one local album folder as an image grid. onCreateView reads the album from the arguments,
 * fills the images list through loadImages, shows the empty label if nothing was found, and binds
 * the grid adapter to that list. A tap builds a new AlbumEntity carrying the folder, the chosen
 * file and the device name, and opens AlbumPicActivity with it.
 */
package zennozo.talletro.cc.cateye.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import zennozo.talletro.cc.cateye.adapter.SimpleAdapter;
import zennozo.talletro.cc.cateye.model.AlbumEntity;
import zennozo.talletro.cc.cateye.utils.ImageLoaderHelper;
import zennozo.talletro.cloud.home.R;

/**
 * 本地相册的图片网格：相册目录(AlbumEntity.path)中的图片，最新的在前；点击图片打开AlbumPicActivity
 */
public class AlbumGridFragment extends Fragment {
	private AlbumEntity albumEntity;
	private List<String> images = new ArrayList<String>();

	public static AlbumGridFragment newInstance(AlbumEntity ae) {
		AlbumGridFragment fragment = new AlbumGridFragment();
		Bundle args = new Bundle();
		// The album travels as a Serializable argument so it survives the fragment being
		// recreated; onCreateView reads it back under the same key.
		args.putSerializable("AlbumEntity", ae);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_album_grid, container, false);
		albumEntity = (AlbumEntity) getArguments().getSerializable("AlbumEntity");
		((TextView) view.findViewById(R.id.titlebar_title)).setText(albumEntity.getDeviceName());
		view.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// Images must be loaded before the empty label and adapter are set, since both read the
		// images list.
		loadImages();
		((TextView) view.findViewById(R.id.tv_album_empty)).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
		GridView gridView = (GridView) view.findViewById(R.id.gv_album);
		gridView.setAdapter(new SimpleAdapter<String>(getActivity(), images) {
			@Override
			public View view(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.item_album_grid, parent, false);
				}
				ImageLoader.getInstance().displayImage("file://" + eList.get(position),
						(ImageView) convertView.findViewById(R.id.iv_album_item),
						ImageLoaderHelper.getInstance(getActivity()).getDisplayOptions(true));
				return convertView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				AlbumEntity picEntity = new AlbumEntity();
				picEntity.setPath(albumEntity.getPath());
				picEntity.setFirstImagePath(images.get(position));
				picEntity.setDeviceName(albumEntity.getDeviceName());
				startActivity(new Intent(getActivity(), AlbumPicActivity.class).putExtra("AlbumEntity", picEntity));
			}
		});
		return view;
	}

	/** 相册目录中的jpg/png图片，按修改时间从新到旧 */
	private void loadImages() {
		// Clearing first means a repeated call replaces the list instead of appending to it.
		images.clear();
		File[] files = new File(albumEntity.getPath()).listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Lowercasing makes the extension test case-insensitive, so .JPG and .Png are
				// accepted too.
				String name = f.getName().toLowerCase();
				return f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
			}
		});
		// listFiles gives null when the path is not a readable directory, which leaves the list
		// empty.
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// The arguments are swapped to sort newest first: a file modified later compares
				// as smaller.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File f : files) {
			images.add(f.getAbsolutePath());
		}
	}
}
