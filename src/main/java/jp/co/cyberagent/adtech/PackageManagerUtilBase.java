/*
 * Forwards package-name and PackageManager lookups to Resource; hasPackageManager is true only
 * when Resource returns a non-null manager.
 */
package jp.co.cyberagent.adtech;

import android.content.pm.PackageManager;

/**
 * パッケージ情報取得の基底
 *
 */
public class PackageManagerUtilBase {

    public static String getPackageName(){
        return Resource.getPackageName();
    }

    public static PackageManager getPackageManager(){
        return Resource.getPackageManager();
    }

    public static boolean hasPackageManager(){
        return getPackageManager() != null;
    }
}
