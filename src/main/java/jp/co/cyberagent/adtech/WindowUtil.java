/*
 * Static Android helpers for the window and display. They give the wallpaper and default display
 * sizes, convert between dp and pixels, and set the title bar, orientation, full screen and
 * progress bar of an Activity. Methods that take no Activity read system services and resources
 * through ContextUtil's shared Context. When it is missing, they log an error and return a
 * fallback: -1, null, 1.0 or the input value. The Activity methods act on the given Activity
 * directly. The window-feature requests in setTitle and setProgressBar(Activity) must run before
 * the Activity's content is set.
 */
package jp.co.cyberagent.adtech;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/*
	@brief ウィンドウユーティリティ
*/
public class WindowUtil {

	protected static int height = -1;
	protected static int width = -1;
    
    /*
		@brief 壁紙の標準的な幅
	*/
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	static public int getDesiredMinimumWidth(){
		if( !ContextUtil.hasContext() ){
			Logger.error( WindowUtil.class, "getDesiredMinimumWidth", "failed to get context." );
			return -1;
		}
		// The wallpaper size the system asks for, in pixels. -1 stands for no context.
		return WallpaperManager.getInstance( ContextUtil.getContext() ).getDesiredMinimumWidth();
	}
	
	/*
		@brief 壁紙の標準的な高さ
	*/
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	static public int getDesiredMinimumHeight(){
		if( !ContextUtil.hasContext() ){
			Logger.error( WindowUtil.class, "getDesiredMinimumHeight", "failed to get context." );
			return -1;
		}
		return WallpaperManager.getInstance( ContextUtil.getContext() ).getDesiredMinimumHeight();
	}

	/*
		@brief 表示領域のサイズを取得する
		@return 表示領域の幅ピクセルを返す
	*/
	static public int getDisplayWidth(){
		if( !ContextUtil.hasContext() ){
			Logger.error( WindowUtil.class, "getDisplayWidth", "failed to get context." );
			return -1;
		}
		// The default display's width in pixels as Display.getWidth reports it, which follows the
		// current rotation.
		return  ((WindowManager)ContextUtil.getContext().getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay().getWidth();
	}

	/*
		@brief 表示領域のサイズを取得する
		@return 表示領域の高さピクセルを返す
	*/
	static public int getDisplayHeight(){
		if( !ContextUtil.hasContext() ){
			Logger.error( WindowUtil.class, "getDisplayHeight", "failed to get context." );
			return -1;
		}
		return  ((WindowManager)ContextUtil.getContext().getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay().getHeight();
	}

	/*
		@brief ステータスバーの高さを取得する
	*/
	@TargetApi(Build.VERSION_CODES.DONUT)
	static public int getStatusBarHeight(){
		if( !ContextUtil.hasContext() ){
			Logger.error( WindowUtil.class, "getDisplayHeight", "failed to get context." );
			return -1;
		}
	    	
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)ContextUtil.getContext().getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay().getMetrics(metrics);
		// The height is not measured. It is a fixed pixel value per density bucket: 38 for high,
		// 19 for low, 25 for medium, and 25 for every other density, including higher ones.
		switch(metrics.densityDpi){
			case DisplayMetrics.DENSITY_HIGH: return 38;
			case DisplayMetrics.DENSITY_LOW: return 19;
			case DisplayMetrics.DENSITY_MEDIUM: return 25;
		}
		return 25;
	}

	/*
		@brief WindowManagerを取得する
		@return WindowManager。コンテキストが無い場合は null
	*/
	static public WindowManager getWindowManager(){
		if( !ContextUtil.hasContext() ){
			Logger.error( WindowUtil.class, "getWindowManager", "failed to get context." );
			return null;
		}	
		return (WindowManager)ContextUtil.getContext().getSystemService( Context.WINDOW_SERVICE );
	}

	/*
		@brief タイトル領域を除くビューの表示可能領域を取得する
		@return 表示領域
	*/
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	static public Rect getWindowVisibleDisplayFrame( Activity activity )
	{
		Rect rect = new Rect();
		
		View view = activity.getWindow().getDecorView();
		// The decor view fills rect with the part of the window not covered by system decorations
		// such as the status bar.
		view.getWindowVisibleDisplayFrame(rect);
		return rect;
	}

	/*
		@brief タイトルの取得
	*/
	static public String getTitle( Activity activity ){
		return activity.getTitle().toString();
	}

	/*
		@brief タイトルの設定
	*/
	static public void setTitle( Activity activity, String title ){
		activity.setTitle( title );
	}

	/*
		@brief タイトル領域の除去
		@remarks
			コンテンツを設定する前にこの静的関数を呼び出す必要がある。
	*/
	static public void setTitle( Activity activity ){
		// requestWindowFeature throws once content has been added, so this must run before
		// setContentView.
		activity.requestWindowFeature( Window.FEATURE_NO_TITLE );
	}

	/*
		@brief スクリーンの回転
		@param[in] enabled trueでスクリーンの自動回転を可能とする
	*/
	static public void setRotation( Activity activity, boolean enabled ){
		// false locks the screen to portrait rather than to the current orientation. true lets the
		// sensor choose the orientation.
		if( !enabled )
		{
			// 回転は不可能
			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
		else
		{
			// 回転は可能
			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR );
		}
	}

	/*!
		@brief フルスクリーン化
	*/
	static public void setFullScreen( Activity activity ){
		setFullScreen( activity, true );
	}

	/*!
		@brief フルスクリーン化
	*/
	static public void setFullScreen( Activity activity, boolean fullScreen ){
		Logger.trace( WindowUtil.class, "setFullScreen", "activity is '%s'.", activity.toString() );
		if( fullScreen ){
			// Passing the same value as the mask sets only the full-screen bit and leaves the
			// other window flags untouched.
			activity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}
		else{
			activity.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}
	}
	
	/*
		@brief ウインドウ上部のタイトルを削除する
		@param[in] activity アクティビティ
		@warning setContentView の前に呼び出す必要がある
	*/
	static public void setTitle( Activity activity, boolean noTitle ){
		// Only false removes the title bar. true logs a trace and changes nothing.
		if( noTitle ){
			Logger.trace( WindowUtil.class, "setTitle", "arguments 2 must be 'false'." );
			return;
		}
		Logger.trace( WindowUtil.class, "setNoTitle", "activity is '%s'.", activity.toString() );
       	activity.requestWindowFeature( Window.FEATURE_NO_TITLE);
    }
	
	/*!
		@brief プログレスバーを有効にする
		@warning 必ずActivityOnCreate()で呼ぶこと。
	*/
	static public void setProgressBar( Activity activity ){
		// The feature is requested before the bar is made visible, and both must happen before
		// content is set.
		activity.requestWindowFeature( Window.FEATURE_PROGRESS );
		activity.setProgressBarVisibility( true );
	}

	/*!
		@brief プログレスバーの制御
		@param[in] progress 0.0は0％で1.0は100%を表す。負値にするとインデターミネートモードに切り替わる。
		@warning 事前に setProgressBar(Activity) を呼び出す必要がある。
	*/
	static public boolean setProgressBar( Activity activity, float progress ){
		if( activity == null ){
			Logger.error( WindowUtil.class, "setProgressBar", "activity is null." );
			return false;	
		}
		Logger.trace( WindowUtil.class, "setProgressBar", "progress is '%f'.", progress );
		// Maps 0..1 onto Activity's progress range of 0..10000: 0.25 gives 2500, 1.5 is clamped to
		// 10000, and -0.1 switches to indeterminate with progress 0. NaN fails both tests and
		// falls to the else branch, where (int)NaN is 0.
		if( progress > 1.0f ){
			activity.setProgressBarIndeterminate( false );
			activity.setProgress( 10000 );
		}
		else if( progress < 0.0f ){
			// インデターミネートモード
			activity.setProgressBarIndeterminate( true );
			activity.setProgress( 0 );
		}
		else{
			activity.setProgressBarIndeterminate( false );
			activity.setProgress( (int)(progress * 10000.0f) );
		}
		return true;
	}

	/*
		@brief ディスプレイの密度を取得する
		@return 密度を返す。エラーの場合 1.0 を返す
	*/
	static public float getDensity(){
		if( !ContextUtil.hasContext() ){
			Logger.error( WindowUtil.class, "getDensity", "failed to get context." );
			// 1.0 is the fallback density, so pixel and dp values stay equal without a context.
			return 1.0f;
		}
		return ContextUtil.getContext().getResources().getDisplayMetrics().density;
	}

	/*
		@brief DPからピクセル数を算出する
	*/
	static public float getPX( float value ){
		if( !ContextUtil.hasContext() ){
			Logger.error( WindowUtil.class, "getPX", "failed to get context." );
			return value;
		}
		// dp times density: 16 at density 2.0 gives 32 px. Without a context the value is returned
		// unchanged.
		return ContextUtil.getContext().getResources().getDisplayMetrics().density * value;
	}

	/*
		@brief ピクセル密度からDPを算出する
	*/
	static public float getDP( float value ){
		if( !ContextUtil.hasContext() ){
			Logger.error( WindowUtil.class, "getPX", "failed to get context." );
			return value;
		}
		// The inverse of getPX: 32 px at density 2.0 gives 16 dp.
		return value / ContextUtil.getContext().getResources().getDisplayMetrics().density;
	}
}
