package unnamed;

import java.io.File;

/**
 * 录音文件: renaming a take, and where a downloaded recording or reference audio is kept.
 */
public class StorageUtils {

    /**
     * The file under the new name in the same folder; the file itself when renaming fails.
     */
    public static File renameFile(File file, String newName) {
        File renamed = new File(file.getParentFile(), newName);
        return file.renameTo(renamed) ? renamed : file;
    }

    /**
     * The local file of a recording or reference audio (a server path or url) once downloaded.
     */
    public static String getRecordFilePath(String url) {
        return FileUtils.getLocalPath(url);
    }
}
