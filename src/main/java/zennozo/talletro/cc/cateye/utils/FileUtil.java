/*
 * Saves network content to external storage. getIS opens an HTTP stream, IS2SD copies that stream
 * into a file under the storage root and closes it, and isExist checks whether such a file is
 * already there.
 */
package zennozo.talletro.cc.cateye.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;

/**
 * 存储卡文件读写，目录相对于存储卡根目录(如"mp4/")
 */
public class FileUtil {
	private String SDPATH;

	public FileUtil() {
		// Ends with a separator, so dir is appended directly after it.
		SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	public boolean isExist(String dir, String fileName) {
		// Plain string concatenation, so dir must end with "/": ("mp4/", "a.mp4") gives
		// root/mp4/a.mp4, but ("mp4", "a.mp4") gives root/mp4a.mp4.
		return new File(SDPATH + dir + fileName).exists();
	}

	/**
	 * 打开地址的输入流，失败返回null
	 */
	public InputStream getIS(String urlStr) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// The caller owns the returned stream; IS2SD closes it.
			return conn.getInputStream();
		} catch (Exception e) {
			LogManager.getLogger().e(Utils.logPlug(), "open " + urlStr + " failed", e);
			return null;
		}
	}

	/**
	 * 把输入流写入存储卡文件并关闭输入流，失败返回null
	 */
	public File IS2SD(InputStream is, String dir, String fileName) {
		if (is == null) {
			return null;
		}
		File file = null;
		OutputStream os = null;
		try {
			File folder = new File(SDPATH + dir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// Uses the File(parent, child) form, so unlike in isExist, dir needs no trailing
			// separator here.
			file = new File(folder, fileName);
			os = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.flush();
		} catch (Exception e) {
			LogManager.getLogger().e(Utils.logPlug(), "write " + fileName + " failed", e);
			file = null;
		} finally {
			try {
				if (os != null)
					os.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
