/*
 * Deletes one named file in a game directory. It does nothing when the name is empty, the path is
 * a directory, or the file does not exist.
 */
package brisaria.brivonex.mobile.game.common;

import java.io.File;

import com.brivonex.mobile.database.CommonUtils;

/**
 * 游戏文件工具
 */
public final class GameFileUtils {

    /**
     * 删除目录dir下名为fileName的文件。fileName为空时（还没有临时文件）什么也不删，目录本身不动。
     */
    public static void deleteFile(String dir, String fileName) {
        if (CommonUtils.isEmpty((Object) fileName)) {
            return;
        }
        File file = new File(dir, fileName);
        // The isFile check skips directories and missing paths. The result of delete is ignored,
        // so a failed delete goes unreported.
        if (file.isFile()) {
            file.delete();
        }
    }
}
