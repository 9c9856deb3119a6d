/*
 * Builds an AlbumEntity from one directory by listing its image files and taking the most recently
 * modified one as the cover.
 */
package zennozo.talletro.cc.cateye.utils;

import java.io.File;
import java.io.FileFilter;

import zennozo.talletro.cc.cateye.model.AlbumEntity;

/**
 * 本地相册
 */
public class AlbumUtils {

	/**
	 * 读取一个相册目录：没有目录或目录中没有图片时返回null；第一张图片为最新的一张
	 */
	public static AlbumEntity getAlbumEntityFromAFile(String path) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
			return null;
		}
		// Accepts only files ending in .jpg, .jpeg or .png, in any letter case; subdirectories are
		// skipped.
		File[] images = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				String name = f.getName().toLowerCase();
				return f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
			}
		});
		// listFiles returns null on an I/O error, which is handled the same way as an empty
		// directory.
		if (images == null || images.length == 0) {
			return null;
		}
		File newest = images[0];
		for (File f : images) {
			// The comparison is strictly greater, so when two files share a time the one listed
			// first stays.
			if (f.lastModified() > newest.lastModified()) {
				newest = f;
			}
		}
		AlbumEntity entity = new AlbumEntity();
		entity.setPath(dir.getAbsolutePath());
		entity.setFirstImagePath(newest.getAbsolutePath());
		entity.setCount(images.length);
		entity.setDeviceName(dir.getName());
		return entity;
	}
}
