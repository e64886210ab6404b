/*
 * Assorted static Android helpers for taps, touch deltas, memory, sleeping, the keyboard, the
 * media scanner, the clipboard and the wake lock. They share process-wide state: the time of the
 * last tap, the down point of the current touch, and at most one wake lock held through wakeLock.
 * Several methods fetch system services through ContextUtil's shared Context and return false with
 * an error log when it is missing.
 */
package jp.co.cyberagent.adtech;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class Util {
    
	/*
		@brief 最後にタップした時刻(msec)
	*/
	protected static long lastTap = -1;

	protected static HashMapEX elapsed = new HashMapEX();

	/**
	 * The single lock held by wakeLock(int, boolean), or null when none is held.
	 */
	protected static PowerManager.WakeLock wakeLock = null;

	/*
		@brief ダブルタップの検出
		@return ダブルタップであればtrueが返る
	*/
	static public boolean isDoubleTap(){
		// Taps less than 500 ms apart form a double tap. Trace: taps at 1000 and 1300 give false,
		// then true. A third tap at 1600 is compared with 0, gives false and records 1600.
		if( (DateUtil.unixtimeMillis() - lastTap) < 500)
		{
			lastTap = 0;
			return true;
		}
		lastTap = DateUtil.unixtimeMillis();
		return false;
	}

	/*
		@brief メモリの使用率を確認する
		@return 使用率（1.0で100%）
	*/
	static public float getMemoryUsage(){
		Runtime runtime = Runtime.getRuntime();
		long total = runtime.totalMemory();
		long max = runtime.maxMemory();
		long free = runtime.freeMemory();
		// The result is the share of the maximum heap currently reserved, not the share in use:
		// total 32 MB of max 64 MB gives 0.5 however much of it is free. free is only logged.
		float usage = (float)total/(float)max;
		Logger.trace( Util.class, "getMemoryUsage", "total is '%d', max is '%d', free is '%d', used us '%d', usage is '%f'.", total, max, free, total-free, usage );
		return usage;
	}
	
	static public void sleep( int milliseconds ){
		sleep( (long)milliseconds );
	}
	
	static public void sleep( long milliseconds ){
		try {
			Thread.sleep( milliseconds );
		}
		catch (InterruptedException e) {
			// An interrupt ends the sleep early and is only printed. The thread's interrupt flag
			// is left cleared, as it is when InterruptedException is thrown.
			e.printStackTrace();
		}
	}
	
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	static public void hideKeyboard( Activity context, View view )
	{
		InputMethodManager imm = (InputMethodManager)context.getSystemService( Context.INPUT_METHOD_SERVICE );

		// The view's window token is used, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}


	/**
	 * メディアマウントする。
	 * 
	 * @param file
	 *
	 */
	static public boolean mediaMounted( File file ){
		if( file == null ){
			return false;
		}
		// A null file gives false. Otherwise its absolute path is scanned.
		return mediaMounted( file.getAbsolutePath() );
	}
	
	@SuppressLint("NewApi")
	static public boolean mediaMounted( String path )
    {
		if( !ContextUtil.hasContext() ){
			Logger.error( Util.class, "mediaMounted", "context is null." );
			return false;
		}
		
        String paths[] = { path };
        String mimeTypes[] = { "*/*" };

        try{
            // Asks the media scanner to index this one path with any MIME type and no completion
            // callback. The scan runs asynchronously, so true only means the request was made.
            MediaScannerConnection.scanFile( ContextUtil.getContext(), paths, mimeTypes, null /*callback*/ );
        }
        catch( Exception e )
        {
        	Logger.error( Util.class, "mediaMounted", "failed to media mount." );
        	return false;
        }
        return true;
    }
	
	
	protected static PointF onDown = null;
	
	static public PointF getDelta( MotionEvent e ){
		if( e.getAction() == MotionEvent.ACTION_DOWN ){
			// onDown starts null, so an ACTION_DOWN event must come first in each gesture. Trace:
			// a down at (100,200), then a move at (130,180), gives (30,-20). The down event itself
			// gives (0,0).
			onDown = new PointF( e.getX(), e.getY() );
		}
		PointF delta = new PointF(e.getX(), e.getY());
		delta.x -= onDown.x;
		delta.y -= onDown.y;
		return delta;		
	}
	
    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	static public boolean copy( String text ){
        // API levels below 11 only have android.text.ClipboardManager. Later levels use ClipData,
        // here with the text also used as its label. No context check is made, and the result is
        // always true.
        if(Build.VERSION.SDK_INT < 11){
            ClipboardManager ClipboardManager = (ClipboardManager) ContextUtil.getContext().getSystemService( Context.CLIPBOARD_SERVICE );
            ClipboardManager.setText( text );
        }else{
            android.content.ClipboardManager ClipboardManager = (android.content.ClipboardManager) ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager.setPrimaryClip( ClipData.newPlainText( text, text ) );
        }
        return true;
    }
    
    static public void dumpStackTrace(){
    	// A new Exception captures the current stack. The first frame logged is this method's own
    	// class, and only class names are written, not method names or lines.
    	Exception e = new Exception();
    	StackTraceElement[] st = e.getStackTrace();
    	for( StackTraceElement s: st ){
    		Logger.trace( Util.class, "dumpStackTrace", "stack trace '%s'.", s.getClassName() );
    	}
    }
    
    @SuppressWarnings("deprecation")
	static public boolean setClipboard( String text ){
    	if( text == null ){
    		Logger.error( Util.class, "setClipboard", "text is null." );
    		return false;
    	}
    	if( !ContextUtil.hasContext() ){
    		Logger.error( Util.class, "setClipboard", "context is null." );
    		return false;
    	}
    	// The older text-only clipboard API is used on every API level.
    	ClipboardManager clipboardManager = (ClipboardManager)ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    	clipboardManager.setText(text);
    	return true;
    }
    
    /*!
		@brief スリープ禁止
	*/
    static public boolean wakeLock( boolean wakeLock ){
    	// Delegates with a fixed level-and-flags value of 10.
    	return wakeLock( 10, wakeLock );
    }
    
    /*!
		@brief スリープ禁止
		@param[in] levelAndFlags スリープモードの種類 
		@param[in] wakeLock スリープを禁止するならtrueにする
		@return コンテキストが無い場合、またはロックされていないのに解除しようとした場合 false が返る
	*/
    @SuppressLint("Wakelock")
	static public boolean wakeLock( int levelAndFlags, boolean wakeLock ){
    	if( !ContextUtil.hasContext() ){
    		Logger.error( Util.class, "wakeLock", "failed to get context." );
    		return false;
    	}
    	if( wakeLock ){
    		// Acquiring first releases any lock already held, so repeated calls never hold more
    		// than one lock.
    		if( Util.wakeLock != null ){
    			Util.wakeLock.release();
    			Util.wakeLock = null;
    		}
    		PowerManager manager = (PowerManager)ContextUtil.getContext().getSystemService( Context.POWER_SERVICE );
            // The lock is tagged with the Context's toString and acquired without a timeout, so it
            // stays held until it is released here.
            Util.wakeLock = manager.newWakeLock( levelAndFlags, ContextUtil.getContext().toString() );
    		Util.wakeLock.acquire();
    		return true;
    	}
    	
    	// Releasing when nothing is held is reported as false.
    	if( Util.wakeLock == null ){
			Logger.error( Util.class, "wakeLock", "wake is not locked." );
			return false;
		}
    	Util.wakeLock.release();
    	Util.wakeLock = null;
    	return true;
    }
}
