/*
 * Finds a MIME type from a file's extension through Android's MimeTypeMap. When the file or path
 * is null, no extension is found or the map has no entry, it returns a caller-given default, or
 * DEFAULT_MIME for the one-argument overloads. The File overloads pass the absolute path on to
 * get(String, String), which does all the work.
 */
package jp.co.cyberagent.adtech;

import android.webkit.MimeTypeMap;

import java.io.File;

public class MimeUtil {

    /**
     * Fallback for the one-argument overloads. The field is not final, so assigning to it changes
     * what those overloads return.
     */
    public static String DEFAULT_MIME = "application/octet-stream";

    public static String get(File file){
        return get( file, DEFAULT_MIME );
    }

    /**
     * マイムタイプを取得する
     *
     * @param file ファイル
     * @param defaultMime デフォルト
     * @return
     */
    public static String get(File file, String defaultMime){
        if(file==null){
            Logger.warn(MimeUtil.class, "getMime", "file is null.");
            return defaultMime;
        }
        return get(file.getAbsolutePath(), defaultMime);
    }

    /**
     * マイムタイプを取得する
     *
     * @param path ファイルパス
     * @return
     */
    public static String get(String path){
        return get(path, DEFAULT_MIME);
    }

    /**
     * マイムタイプを取得する
     *
     * @param path ファイルパス
     * @param defaultMime デフォルト
     * @return
     */
    public static String get(String path, String defaultMime){
        if(path==null){
            Logger.warn(MimeUtil.class, "get", "file is null." );
            return defaultMime;
        }
        String ext = FileUtil.getExtension(path);
        // An empty extension is treated the same as a null one.
        if(ext==null||ext.equals("")){
            Logger.warn( MimeUtil.class, "get", "failed to get extension type from file '%s'.", path);
            return defaultMime;
        }
        String mime_type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // MimeTypeMap returns null for an extension it has no entry for.
        if(mime_type==null){
            Logger.warn( MimeUtil.class, "get", "failed to get mime type from file '%s'.", path);
            return defaultMime;
        }
        Logger.trace(MimeUtil.class, "get", "mime is '%s'.", mime_type);
        return mime_type;
    }
}
