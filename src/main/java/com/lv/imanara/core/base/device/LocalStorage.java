/*
 * Copies the bundled files under the "setting" asset folder into the app's private files
 * directory, and reads, writes, checks and unzips files there by name. Every method is static and
 * resolves names against the application context's files directory, so a name written by write or
 * copyFromAssets is the same name that exists, readFile and read look up. No state is kept between
 * calls. getLocalStorageURIPathToHTML is the one member that never touches storage.
 */
package com.lv.imanara.core.base.device;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * ローカルストレージクラス
 * ローカルストレージへのアクセスを行う
 *
 */
public class LocalStorage {

    /**
     * Assetsからローカルストレージヘコピーする
     *
     * @param ctx コンテキスト
     */
    public static void copyFromAssets(Context ctx) throws IOException {

        LogUtil.e("Assetsからローカルストレージへコピー開始");

        // list returns only the direct entries of the "setting" folder, so an empty or missing
        // folder logs and returns before any private file is created.
        String[] files = ctx.getApplicationContext().getResources().getAssets().list("setting");
        if (files == null || files.length == 0) {
            LogUtil.e("ファイルがありません");
            return;
        }

        AssetManager assetManager = ctx.getApplicationContext().getResources().getAssets();
        // Each asset keeps its bare file name without the "setting/" prefix, and MODE_PRIVATE
        // truncates any existing private file of that name before writing.
        for (String fileName : files) {
            try (InputStream in = assetManager.open("setting/" + fileName);
                 OutputStream out = ctx.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);) {
                // Only the len bytes actually read are written each pass, so a 10000-byte file is
                // copied as 4096, 4096 and then 1808 bytes.
                byte[] buffer = new byte[4096];
                int len;
                while (-1 != (len = in.read(buffer))) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                LogUtil.e("コピー失敗したファイル名：" + fileName);
                throw e;
            }
        }

    }

    /**
     * 指定ファイルがあるか否かのチェック
     *
     * @param ctx      コンテキスト
     * @param fileName ファイル名
     * @return ファイル存在チェック結果
     */
    public static boolean exists(Context ctx, String fileName) {
        // fileName may contain subfolders relative to the files directory, and File.exists is also
        // true for a directory.
        String filePath = ctx.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + fileName;
        LogUtil.e("チェックするファイル名：" + filePath);
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 指定ファイル読み込み
     * @param ctx ctx
     * @param filePath ファイルパス
     * @return 読み込んだ内容
     */
    public static String readFile(Context ctx, String filePath) {
        StringBuilder data = new StringBuilder();
        // Lines are decoded as UTF-8 and each is re-terminated with "\n", so the result always
        // ends in a newline and "\r\n" endings become "\n".
        final File file = new File(ctx.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + filePath);

        LogUtil.d("読み込むファイル名:" + file.getPath());
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file.getPath()), "UTF-8"))) {

            String str;
            while ((str = br.readLine()) != null) {
                data.append(str).append("\n");
            }
        } catch (Exception e) {
            LogUtil.e("" + e.getMessage());
        }

        return data.toString();
    }

    /**
     * テキストデータ読み込む
     *
     * @param context コンテキスト
     * @param path    ファイル名
     * @return String テキストデータ
     */
    public static String read(Context context, String path) throws IOException {

        FileInputStream fis;
        try {
            // openFileInput takes a plain file name, and a missing file shows a toast and returns
            // null rather than throwing.
            fis = context.getApplicationContext().openFileInput(path);
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "ファイルが見つかりません", Toast.LENGTH_SHORT).show();
            return null;
        }

        // The reader uses the platform default charset, not the explicit UTF-8 of readFile.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis));
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append('\n');
            }

            bufferedReader.close();
            return sb.toString();
        } catch (IOException e) {
            Toast.makeText(context, "書き込みでエラーが発生しました", Toast.LENGTH_SHORT).show();
            throw e;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * バイナリデータ書き込み
     *
     * @param context  コンテキスト
     * @param data     データ
     * @param fileName ファイル名
     */
    public static void writeBinaryFile(Context context, byte[] data, String fileName) throws Exception {

        OutputStream outputStream = null;

        try {
            // The whole array replaces any existing file content, and write errors propagate to
            // the caller.
            outputStream = context.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(data, 0, data.length);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    // A failure while closing is only logged, and only when it carries a non-empty
                    // message.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e("LocalStorage: " + e.getMessage());
                    }

                }
            }
        }

    }

    /**
     * データ書き込み(ファイル既存ない場合は新規作成し書き込む、存在する場合は上書き)
     *
     * @param context  コンテキスト
     * @param fileName ファイル名
     * @param content  ファイルのコントンツ
     */
    public static void write(Context context, String fileName, String content) throws Exception {
        BufferedWriter writer = null;
        try {
            // Text is encoded with the platform default charset, and MODE_PRIVATE replaces the
            // previous content.
            FileOutputStream fos = context.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);

            writer = new BufferedWriter(new OutputStreamWriter(fos));
            writer.write(content);
            // Closing flushes the BufferedWriter; until then the content may still sit in its
            // buffer rather than in the file.
            writer.close();
        } catch (Throwable e) {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            throw e;
        }
        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * アーカイブデの解凍
     *
     * @param context AP内のコンテキスト
     */
    public static void deCompress(Context context, String zipFileName) throws IOException {
        LogUtil.e("端末内のアーカイブを解凍する");
        // Entries are extracted into the root of the files directory, where exists, readFile and
        // read resolve their names.
        CoreUtil.unzipFile(context.getApplicationContext(), zipFileName, new File(context.getApplicationContext().getFilesDir()
                + "/"));
    }

    /**
     * ローカルストレージのパス
     *
     * @return String　ローカルストレージバス
     */
    public static String getLocalStorageURIPathToHTML() {
        // A fixed base URL ending in a slash, so callers can append a relative file name directly.
        return "https://appassets.androidplatform.net/html/";
    }
}
