/*
 * Drives a receipt capture screen: the floating button runs autofocus and then takes a picture
 * whose bytes come back to onPictureTaken, where a confirmation dialog either restarts the preview
 * or hands the bytes to uploadReceipt. Uploading adds the image to the shared mMAReceiptImageList,
 * starts a ReceiptUploader, and hides the menu, capture and flash controls behind a progress
 * layout until a result dialog closes the activity. The toolbar subtitle is derived from the
 * progress layout's visibility, so updateToolbarSubtitle is called after visibility changes. A
 * tutorial dialog appears on each resume until a stored flag records that it was closed.
 */
package com.lv.imanara.module.reciptocr;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;

import java.util.ArrayList;

/**
 * レシート読み取りトップ画面
 */
public class OCRCameraActivity extends MAActivity implements android.hardware.Camera.PictureCallback{
	private static final String SCREEN_NAME = "レシート読み取り";
	/**
	 * Images handed to ReceiptUploader; uploadReceipt appends one entry per confirmed picture, and
	 * the retake, result-dialog, onPause-cancel and onDestroy paths clear it.
	 */
	private final ArrayList<MAReceiptImage> mMAReceiptImageList = new ArrayList<>();
	private Toolbar mToolbar;
	private CameraView mCameraView = null;
	private ImageButton mImageButton;
	private FloatingActionButton mFab;
	private View mProgressLayout =  null;
	/**
	 * Set by uploadReceipt; once non-null, onPause cancels it and restores the hidden controls.
	 */
	private ReceiptUploader mReceiptUploader;

	/**
	 * Kept so onPause can close a visible tutorial through dismissTutorialDialog.
	 */
	private AlertDialog mTutorialDialog;

	@Override
	protected void onCreateCalled(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ocrcamera);

		// タブバーの表示
		this.addTabBar();

		// タブに合わせたタイトル文字色の表示
		setToolbarTitleTextColor();

		mMAReceiptImageList.clear();

		//ツールバーテキスト生成
		mToolbar = findViewById(R.id.tool_bar);
		mToolbar.setTitle(getStr("header_receipt_ocr"));
		mToolbar.inflateMenu(R.menu.menu_ocr_camera);
		mToolbar.getMenu().findItem(R.id.action_tutorial).setTitle(getStr("receipt_ocr_tutorial_title"));

		// ツールバーアクションリスナ
		mToolbar.setOnMenuItemClickListener(
				item -> {
					if (item.getItemId() == R.id.action_tutorial) {
						GoogleAnalyticsUtil.send(getApplicationContext(),"TAPPED_RECEIPT_OCR_HINT");
						showTutorialDialog();
						return true;
					}
					return false;
			});

		//FAB: 写真を読み取るボタン 処理
		mFab = findViewById(R.id.fab);
		// The picture is taken only from the autofocus callback, so focusing finishes before
		// capture; passing this activity routes the image bytes to onPictureTaken.
		mFab.setOnClickListener( view -> {
			//オートフォーカス開始
			CameraUtil.getInstance().requestAutoFous( (b, camera) -> CameraUtil.getInstance().takePicture(OCRCameraActivity.this));
		});

		//Flashボタン処理　ライトの点灯・消灯を切り替える
		mImageButton = findViewById(R.id.button_flash);
		mImageButton.setOnClickListener(view -> {
			Camera.Parameters params = CameraUtil.getInstance().getmCamera().getParameters();
			// Any mode other than torch, including a null mode since equals is called on the
			// constant, is treated as off and switches the light on with the flash-on icon.
			String flashMode = params.getFlashMode();
			//点灯中かを判定して、アイコンの切り替え
			if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
				CameraUtil.getInstance().lightOn();
				mImageButton.setImageResource(R.drawable.ic_flash_on_white_24dp);
			} else {
				CameraUtil.getInstance().lightOff();
				mImageButton.setImageResource( R.drawable.ic_flash_off_white_24dp);
			}
		});

		//camera view 設定
		mCameraView = findViewById(R.id.view_camera);
		// Tapping the preview only refocuses; the null callback means no picture follows.
		mCameraView.setOnClickListener(view -> {
			// タッチフォーカス開始
			CameraUtil.getInstance().requestAutoFous(null);
		});
		mProgressLayout = findViewById(R.id.progress_layout);
		// モード背景色
		mProgressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));


		// ボタンの表示
		showToolbarMenu();
		// ボタン類の表示
		showFabAndFlash();

		// progressbarは消す
		hideProgressBar();

		// Runs after hideProgressBar, so the subtitle starts empty.
		updateToolbarSubtitle();

		//画面を点灯したままにする
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//ディスプレイ情報をカメラに設定
		CameraUtil.getInstance().setDisplay(getWindowManager().getDefaultDisplay());
	}

	/**
	 * Every close path reaches here, including dismissTutorialDialog from onPause, so once the
	 * dialog has been closed or paused away it is not shown again on later resumes.
	 */
	private void onCloseTutorialDialog() {
		/*
		 * OCRのチュートリアルを表示した
		 */
		SharedPreferencesUtil.setBoolean("key_ocr_tutorial_has_shown", true);
	}

	private void updateToolbarSubtitle() {
		/*
		 * ToolbarのSubtitleを変更する
		 */
		if (mToolbar != null) {
			// VISIBLE progress gives the sending message; GONE progress or a missing layout gives
			// an empty subtitle.
			if (mProgressLayout != null && mProgressLayout.getVisibility() == View.VISIBLE) {
				mToolbar.setSubtitle("レシートを送信しています");
			} else {
				mToolbar.setSubtitle("");
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		/*
		 * Toolbarのサブタイトルを、対応する状態にする
		 */
		super.onRestoreInstanceState(savedInstanceState);
		// Recomputes the subtitle from the progress layout's current visibility once view state
		// has been restored.
		updateToolbarSubtitle();
	}

	@Override
	protected void onStart(){
		super.onStart();
		//画面表示を送信
		GoogleAnalyticsUtil.sendScreen(getApplicationContext(),SCREEN_NAME);
	}

	@Override
	protected void onResume(){
		super.onResume();
		updateToolbarSubtitle();
		// Restarts the camera preview each time the screen returns to the foreground.
		CameraUtil.getInstance().startPreview();

		if( shouldShowTutorialDialog()) {
			showTutorialDialog();
		}
	}

	private boolean shouldShowTutorialDialog() {
		return !SharedPreferencesUtil.getBoolean("key_ocr_tutorial_has_shown", false);
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Pausing after an upload has started cancels it and resets the image list and controls,
		// so the screen is usable again on resume.
		if(mReceiptUploader != null){
			mReceiptUploader.cancel();
			mMAReceiptImageList.clear();
			showToolbarMenu();
			showFabAndFlash();
		}
		// Also marks the tutorial as seen if a dialog had been created.
		dismissTutorialDialog();
		hideProgressBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//cameareViewも解放
		mCameraView = null;
		mMAReceiptImageList.clear();
	}

	//PictureTaken callback関数
	@Override
	public void onPictureTaken(final byte[] data, Camera camera) {
		// Android's camera stops the preview after takePicture, so the retake and cancel paths
		// both call startPreview again; only the positive button uploads.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(LiteralManager.getInstance().getStr("receipt_ocr_continue"));
		builder.setPositiveButton(
				LiteralManager.getInstance().getStr("receipt_ocr_ok"),
				(dialog, which) -> {
					//フラッシュを消してからアップロード
					CameraUtil.getInstance().lightOff();
					uploadReceipt(data);
					dialog.dismiss();
				});
		builder.setNegativeButton(
				LiteralManager.getInstance().getStr("receipt_ocr_redo"),
				(dialog, which) -> {
					//撮影をキャンセルしてカメラ表示を再開する
					mMAReceiptImageList.clear();
					updateToolbarSubtitle();
					CameraUtil.getInstance().startPreview();
					dialog.dismiss();
				}).setCancelable(true)
				.setOnCancelListener(
						dialog -> {
					//撮影をキャンセルしてカメラ表示を再開する
					updateToolbarSubtitle();
					CameraUtil.getInstance().startPreview();
					dialog.dismiss();
				});
		builder.create().show();
	}

	private void uploadReceipt(byte[] data){
		// ボタン類の非表示
		hideToolbarMenu();
		hideFabAndFlash();
		//Progress表示
		showProgressBar();
		// Must follow showProgressBar because the subtitle is chosen from the progress layout's
		// visibility.
		updateToolbarSubtitle();

		//レシート画像アップロード後のコールバック
		mMAReceiptImageList.add(new MAReceiptImage(data));
		mReceiptUploader = new ReceiptUploader(OCRCameraActivity.this, mMAReceiptImageList, new ReceiptUploader.ReceiptUploadFinishListener() {
			@Override
			public void onReceiptUploadFinished() {
				LogUtil.d("ReceiptUploadFinishListener onReceiptUploadFinished");
				// Marks success for the calling screen before the activity finishes.
				setResult(RESULT_OK);
				AlertDialog.Builder builder = new AlertDialog.Builder(OCRCameraActivity.this);
				builder.setMessage(LiteralManager.getInstance().getStr("receipt_ocr_send_succeeded"))
						.setNeutralButton( "OK",
								(dialog, which) -> {
							// The OK button and the cancel listener run the same reset, hiding
							// progress before updating the subtitle, and then close the screen.
							dialog.dismiss();
							mMAReceiptImageList.clear();
							showToolbarMenu();
							showFabAndFlash();
							hideProgressBar();
							updateToolbarSubtitle();
							finish();
						})
						.setCancelable(true)
						.setOnCancelListener(
								dialog -> {
									dialog.dismiss();
									mMAReceiptImageList.clear();
									showToolbarMenu();
									showFabAndFlash();
									hideProgressBar();
									updateToolbarSubtitle();
									finish();
								});
				builder.create().show();
			}

			@Override
			public void onReceiptUploadFailed(final String message, final String errorCode) {
				LogUtil.d("ReceiptUploadFinishListener onReceiptUploadFailed: message: " + message + " errorCode: " + errorCode);
				StringBuilder msg = new StringBuilder();
				//コード306,307のエラーはmessageをそのまま表示する
				if ("306".equals(errorCode)||"307".equals(errorCode)) {
					msg.append(message);
				}
				else {
					msg.append(LiteralManager.getInstance().getStr("receipt_ocr_send_failed"));
					if (message == null) {
						msg.append("");
					} else {
						msg.append(" (");
						msg.append(message);
						msg.append(")");
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(OCRCameraActivity.this);
				builder.setMessage(msg.toString())
						.setNeutralButton("OK",
								(dialog, which) -> {
							// Either way of closing the failure dialog resets the list and
							// controls and finishes the activity, the same as on success.
							dialog.dismiss();
							mMAReceiptImageList.clear();
							showToolbarMenu();
							showFabAndFlash();
							hideProgressBar();
							updateToolbarSubtitle();
							finish();
						})
						.setCancelable(true)
						.setOnCancelListener(
								dialog -> {
									dialog.dismiss();
									mMAReceiptImageList.clear();
									showToolbarMenu();
									showFabAndFlash();
									hideProgressBar();
									updateToolbarSubtitle();
									finish();
								});
				builder.create().show();
			}
		});
		// Started only after the listener is attached, so both result callbacks can be delivered.
		mReceiptUploader.start();
	}

	/**
	 * Toolbarのメニューを表示する
	 */
	private void showToolbarMenu() {
		if (mToolbar != null) {
			mToolbar.getMenu().findItem(R.id.action_tutorial).setVisible(true);
		}
	}
	/**
	 * Toolbarのメニューを非表示にする
	 */
	private void hideToolbarMenu() {
		if (mToolbar != null) {
			mToolbar.getMenu().findItem(R.id.action_tutorial).setVisible(false);
		}
	}

	/*
	UI制御関数部
	 */
	private void hideFabAndFlash(){
		if(mFab != null){
			mFab.hide();
		}
		if(mImageButton != null){
			mImageButton.setVisibility(View.INVISIBLE);
		}
	}
	private void showFabAndFlash(){
		if(mFab != null){
			mFab.show();
		}
		if(mImageButton != null){
			mImageButton.setVisibility(View.VISIBLE);
		}
	}
	private void showProgressBar(){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.VISIBLE);
		}
	}
	private void hideProgressBar(){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
	}

	private void showTutorialDialog() {
		/*
		 * OCRのチュートリアルのダイアログを表示する
		 */
		View compositeView = LayoutInflater.from(this).inflate(R.layout.tutorial_dialog,null);
		// Tapping the dialog's content closes it through dismissTutorialDialog, which also records
		// it as seen.
		compositeView.setOnClickListener(v -> dismissTutorialDialog());
		mTutorialDialog = new AlertDialog.Builder(this)
				.setTitle(getStr("receipt_ocr_tutorial_title"))
				.setIcon(R.drawable.ic_photo_camera_black_24dp)
				.setView(compositeView)
				.setNeutralButton(getStr("button_close"),
						(dialog, which) -> {
							onCloseTutorialDialog();
							dialog.dismiss();
				})
				.setCancelable(true)
				.setOnCancelListener(
						dialog -> {
							onCloseTutorialDialog();
							dialog.dismiss();
				}).create();
		mTutorialDialog.show();
	}

	private void dismissTutorialDialog() {
		/*
		 * OCRのチュートリアルのダイアログを閉じる
		 */
		if (mTutorialDialog != null) {
			// Records the tutorial as seen whenever a dialog has ever been created, even if it is
			// already closed.
			onCloseTutorialDialog();
			mTutorialDialog.dismiss();
		}
	}
}
