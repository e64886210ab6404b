/*
 * Reads facts about the running app: the last segment of its package name, version code and name,
 * files directory and OS version, and it can enable or disable components. The context-based
 * lookups check ContextUtil.hasContext first and log an error when no context is set. Otherwise
 * they swallow exceptions and return -1 for the version code or null for strings. getSignature
 * joins the package suffix and the version name, so it inherits the failure values of both.
 */
package jp.co.cyberagent.adtech;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * パッケージ情報取得
 *
 */
public class PackageManagerUtil extends PackageManagerUtilBase{

    /**
     * パッケージ末尾を取得
     *
     * @return
     */
    public static String getPackageNamePostfix(){
        String[] parts = StringUtil.preg_split("\\.", getPackageName());
        // The pattern \\. matches a literal dot, so the last element is the segment after the
        // final dot.
        return parts[ parts.length-1 ];
    }

    public static boolean isLite(){
        if( StringUtil.preg_match("lite", getPackageName()) ) return true;
        return false;
    }

    public static String getSignature(){
        // Formats as suffix/versionName. A null version name prints as the text null.
        return String.format("%s/%s", getPackageNamePostfix(), getVersionName());
    }

    /**
     * バージョンコードを返す
     *
     * @return
     */
    public static int getVersionCode(){
        // 0 means no context was available, and -1 means the package lookup threw; the exception
        // is dropped without a log.
        if(!ContextUtil.hasContext()){
            Logger.error( PackageManagerUtil.class, "getVersionCode", "failed to get context.");
            return 0;
        }
        try{
            return ContextUtil.getContext().getPackageManager().getPackageInfo( ContextUtil.getContext().getPackageName(),PackageManager.GET_ACTIVITIES ).versionCode;
        }catch(Exception e){
        }
        return -1;
    }

    /**
     * バージョン名を返す
     *
     * @return バージョン名
     */
    public static String getVersionName(){
        if(!ContextUtil.hasContext()){
            Logger.error( PackageManagerUtil.class, "getVersionName", "failed to get context.");
            return null;
        }
        try{
            return ContextUtil.getContext().getPackageManager().getPackageInfo( ContextUtil.getContext().getPackageName(),PackageManager.GET_ACTIVITIES ).versionName;
        }catch(Exception e){
        }
        return null;
    }

    /**
     * ルートパスを返す
     *
     * @return ルートパス
     */
    public static String getRoot(){
        if(!ContextUtil.hasContext()){
            Logger.error( PackageManagerUtil.class, "getRoot", "failed to get context.");
            return null;
        }
        try{
            return ContextUtil.getContext().getFilesDir().getAbsolutePath();
        }catch(Exception e){
        }
        return null;
    }

    /**
     * SDKバージョン
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static int getVersionSDK(){
        // SDK_INT is the API level of the device the app runs on.
        return Build.VERSION.SDK_INT;
    }

    /**
     * OSReleaseバージョン
     *
     * @return
     */
    public static String getOsver(){
        return Build.VERSION.RELEASE;
    }

    public static boolean setComponentEnabledSetting(String name, int newState, int flags){
        // Pairs the given class name with this app's own package name to build the component.
        return setComponentEnabledSetting(new ComponentName( getPackageName(), name), newState, flags);
    }

    public static boolean setComponentEnabledSetting(ComponentName name, int newState, int flags){
        // Returns false without making the call when no package manager is available. True only
        // means the request was handed to the package manager.
        if( !hasPackageManager() )
            return false;
        getPackageManager().setComponentEnabledSetting( name, newState, flags );
        return true;
    }
}
