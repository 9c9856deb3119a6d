/*
 * Fetches content from a URL through FileUtil. It either saves the content as a file, skipped when
 * a file with that name already exists, or reads it into one string. downloadFile reports the
 * outcome as a code: 1 already present, 2 no file or an empty file, 0 saved.
 */
package zennozo.talletro.cc.cateye.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;

public class FileDownLoader {

    private FileUtil fileUtil = null;
    
    public FileDownLoader() {
        fileUtil = new FileUtil();
    }

    public int downloadFile(String filePath, String fileName, String urlStr) {
        // When the file exists it is kept as is and the URL is not fetched at all.
        if (fileUtil.isExist(filePath, fileName)) {
            LogManager.getLogger().e("------------------", fileName);
            LogManager.getLogger().e("------------------", "1");
            return 1;
        } else {
            InputStream is = fileUtil.getIS(urlStr);
            File file = fileUtil.IS2SD(is, filePath, fileName);
            if (file == null || file.length() == 0) {
                LogManager.getLogger().e("------------------", "2");
                return 2;
            }
            LogManager.getLogger().e("------------------", "0");
            return 0;
        }
    }


    /**
     * Lines are joined without their line breaks. A read error is printed, and the text read so
     * far is returned. If getIS returns null, building the InputStreamReader throws
     * NullPointerException before the try block.
     */
    public String download(String urlStr) {
        StringBuffer sb = new StringBuffer();
        InputStream is = fileUtil.getIS(urlStr);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        try {
            String line = br.readLine();
            while (line!=null) {
                sb.append(line);
                line = br.readLine();
            }

        }catch( Exception e) {
            e.printStackTrace();
        }finally {
            try {
                br.close();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
