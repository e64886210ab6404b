/*
 * Reads a whole file from the app's assets as text and returns it as one string.
 */
package com.lv.imanara.core.base.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtil {
	
	/** アセットディレクトリからファイル取得 */
	public static String getAssetsFile(Context context, String filename) throws IOException 
    {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream is = assetManager.open(filename);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        // readLine removes line endings, so each line gets "\n" added back. A last line with no
        // ending still gets one, and an empty file returns an empty string.
        for(String line = null; (line = reader.readLine()) != null;) {
            builder.append(line).append("\n");
        }
        // Closing the reader also closes the asset stream under it.
        reader.close();
        return builder.toString();
    }
	
}
