/*
 * Base activity for every screen. onCreate sets the orientation and transitions and creates the
 * permission callback queues. On the opening screens it turns a VIEW intent URI into a command
 * string kept on MAApplication. It then calls the subclass hook onCreateCalled and attaches badge,
 * location, point and sender helpers, depending on whether this screen is the first tab's base
 * window or TopActivity. Permission requests queue PermissionsCallback objects per permission;
 * only the first queued request goes to MAActivityPermissionsDispatcher, and the onNeeds and
 * onDenied handlers drain the queue. onResume registers this activity on MAApplication and starts
 * helpers; onPause and onDestroy stop them and drop that reference.
 */
package com.lv.imanara.core.base.logic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.transition.Explode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.LVWindowManager;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.FCMUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.PushPayload;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.issuereport.ReportExtensionsKt;
import com.lv.imanara.issuereport.ScreenshotEnableActivity;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.codereader.CodeReader;
import com.lv.imanara.module.reciptocr.ReceiptOCRReader;
import com.lv.imanara.module.report.MAActivityReportExtensionsKt;
import com.lv.imanara.module.stamp.ExplicitCheckInExecutor;
import com.dortalor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.co.telralor.mosburger.activity.MosOpeningActivity;

import kotlin.Unit;

import permissions.dispatcher.PermissionUtils;

/**
 * 全画面共通のActivityクラス。
 * このクラスでは権限取得やツールバー、ドロワー、タブバーの描画など各種共通処理を行う。
 */
public abstract class MAActivity extends AppCompatActivity implements IfLiteral, NavigationView.OnNavigationItemSelectedListener, BadgeUpdater.OnBadgeUpdatedListener, CurrentLocationSender.OnLocationFoundListener, CurrentPointFetcher.OnCurrentPointFetchedListener, ScreenshotEnableActivity {

    /**
     * Optional anchor view for snackbars; stays null until setSnackBarParent is called.
     */
    private View mSnackBarParent;

    /**
     * Falls back to the toolbar when no parent was set, so the result is still null if the layout
     * has no R.id.tool_bar view.
     */
    public View getSnackBarParent() {
        return mSnackBarParent == null ? findViewById(R.id.tool_bar) : mSnackBarParent;
    }

    public void setSnackBarParent(View provision) {
        mSnackBarParent = provision;
    }

    /**
     * Floating advert dialog last returned by showFloatingDialog; it is dismissed before a new one
     * is shown and again in onPause.
     */
    private AppCompatDialog mFloatingAdDialog;

    /**
     * 権限取得待ちのコールバック
     */
    private ArrayList<PermissionsCallback> mAccessFineLocationPermissionsCallBacks;
    /**
     * Callbacks waiting for the camera result: the first entry triggers the dispatcher request and
     * later ones only wait; onNeedsCamera or onDeniedCamera empties the list.
     */
    private ArrayList<PermissionsCallback> mCameraPermissionsCallbacks;
    /**
     * Same queueing for the storage write permission; onDeniedWriteExternalStorage empties it
     * without calling onDenied on the waiting callbacks.
     */
    private ArrayList<PermissionsCallback> mWriteExternalStoragePermissionsCallbacks;

    /**
     * バッジを更新するクラス
     */
    private BadgeUpdater mBadgeUpdater;

    /**
     * 最後の位置情報を送信するクラス
     */
    private CurrentLocationSender mCurrentLocationSender;

    /**
     * 最後のポイント情報を取得するクラス
     */
    private CurrentPointFetcher mCurrentPointFetcher;

    /**
     * お気に入り追加への誘導を実行するクラス
     */
    private InductionAddFavorites mInductionAddFavorites;

    /**
     * チェックインを実行するクラス
     */
    public ExplicitCheckInExecutor mExplicitCheckInExecutor = null;

    /**
     * プッシュ開封を通知するクラス。
     */
    private OpenPushMessageSender openPushMessageSender;

    // タブバー
    public TabBarController tabBarController;

    /**
     * オンアクティビティーリザルト通知を受け取るコールバック
     */
    private ArrayList<MAOnActivityResultCallback> mMaOnActivityResultCallbacks;

    /**
     * 現在のウインドウID
     */
    private String windowId = "";

    /**
     * カメラ許可を拒否されたかどうか
     */
    protected boolean mCameraPermissionDenied = false;

    //position permission
    public boolean mLocationPermissionDenied = false;

    /**
     * Step order matters: requestFeature must come before any content view is set, and the views
     * looked up after onCreateCalled (drawer, toolbar, overlay) exist only if the subclass set its
     * layout inside that hook.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("MAActivity onCreate class：" + this.getClass());

        super.onCreate(savedInstanceState);

        MAActivityReportExtensionsKt.applyIssueReportFragmentForDebug(this);

        // OpeningActivity keeps the orientation its manifest gives it. For other screens, only the
        // exact resource text "true" lets the sensor decide the orientation; any other value locks
        // portrait.
        boolean isOpeningActivity = (this instanceof OpeningActivity);
        if (!isOpeningActivity) {
            String screenOrientationStr = this.getString(R.string.screen_orientation_unspecified);
            if ("true".equals(screenOrientationStr)) {
                //「 アプリケーションが画面の向きをセンサーで決定する」ヘリクエスト
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                //縦固定
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        //画面遷移アニメーションを有効にする
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // The Explode exit transition depends on FEATURE_CONTENT_TRANSITIONS having been requested
        // on the line above.
        Explode explode = new Explode();
        this.getWindow().setExitTransition(explode);

        // The queues are created before onCreateCalled because subclasses may request permissions
        // during their own setup, and the request methods add to these lists without a null check.
        mAccessFineLocationPermissionsCallBacks = new ArrayList<PermissionsCallback>();
        mCameraPermissionsCallbacks = new ArrayList<PermissionsCallback>();
        mWriteExternalStoragePermissionsCallbacks = new ArrayList<>();
        mMaOnActivityResultCallbacks = new ArrayList<>();

        // Only the two opening screens read launch deep links and initialize push. The result is
        // parked on MAApplication so the first tab's base screen can run it later in
        // initCommandTranslate.
        if (isOpeningActivity || (this instanceof MosOpeningActivity)) {
            Intent intent = getIntent();
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                LogUtil.d("スキーマ起動");
                Uri uri = intent.getData();
                if (uri != null) {
                    // アプリケーションクラスにフラグをセットする
                    ((MAApplication) getApplicationContext()).setLaunchedByURLScheme(true);
                    // There are three cases. Scheme, host and path all match the member link
                    // resources: the fixed coupon command is used. Scheme and the second host
                    // match: the encoded url parameter is appended to a landing command. Otherwise
                    // the URI is kept and the command is host + ":" + path with slashes removed,
                    // so a URI with host shop and path /detail/12 gives "shop:detail12".
                    if (this.getString(R.string.mos_member_deep_link_scheme).equals(uri.getScheme()) &&
                            this.getString(R.string.mos_member_deep_link_host).equals(uri.getHost()) &&
                            this.getString(R.string.mos_member_deep_link_path).equals(uri.getPath())) {
                        // ユニバーサルリンク
                        ((MAApplication) getApplicationContext()).setSchemeCommand("common_coupon:");
                    } else if (this.getString(R.string.mos_member_deep_link_scheme).equals(uri.getScheme()) &&
                            this.getString(R.string.mos_paypay_deep_link_host).equals(uri.getHost())) {
                        // PayPayのリンクは、urlパラメータをエンコードしてlanding_paypayコマンドに変換する
                        String param = uri.getQueryParameter("url");
                        try {
                            param = URLEncoder.encode(param, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java runtime must support, so in practice
                            // this branch is not reached; if it were, param would keep its
                            // unencoded value.
                            LogUtil.e("PayPay link encode error ");
                        }
                        ((MAApplication) getApplicationContext()).setSchemeCommand("landing_paypay:" + param);
                    } else {
                        // アプリケーションクラスにフラグをセットする
                        ((MAApplication) getApplicationContext()).setSchemeBootUri(uri);
                        ((MAApplication) getApplicationContext()).setSchemeCommand(uri.getHost() + ":" + uri.getPath().replace("/", ""));
                    }
                }
            }

            // プッシュ通知を初期化
            FCMUtil.initFCMMessage(this);
        }

        // The window ID stays "" until this line, and every tab bar check below compares it with
        // the configured base window IDs, so it has to be set before them.
        this.setWindowId(LVWindowManager.getWindowId(this.getClass()));

        // エラーハンドリング初期化処理
        ApiConnectManager.getInstance().initErrorHandler();

        // The controller is built before onCreateCalled so a subclass can call addTabBar or
        // hideTabBar from its own setup.
        tabBarController = new TabBarController(this);

        //各画面に応じたロジック
        this.onCreateCalled(savedInstanceState);

        //ドロワーをロックする
        this.lockDrawer();

        // Runs after onCreateCalled so the toolbar from the subclass layout can be found.
        this.initToolbarUpButtonVisibility();

        // On the first tab's base screen the toolbar shows the logo with an empty title. The badge
        // and location helpers are created, and the member attribute and favorite shop senders are
        // started on every creation.
        if (this.isTabBar1BaseActivity()) {
            Toolbar toolBar = this.findViewById(R.id.tool_bar);
            if (toolBar != null) {
                toolBar.setLogo(R.drawable.toolbar_logo);
                toolBar.setTitle("");
            }

            // The listener routes badge changes to onBadgeUpdated; the updater is started in
            // onResume and stopped in onPause.
            mBadgeUpdater = new BadgeUpdater(this);
            mBadgeUpdater.setOnBadgeUpdatedListener(this);

            mCurrentLocationSender = new CurrentLocationSender(this);
            mCurrentLocationSender.setOnLocationFoundListener(this);

            MemberAttributeSender memberAttributeSender = new MemberAttributeSender(this);
            memberAttributeSender.start();

            FavoriteShopSender favoriteShopSender = new FavoriteShopSender(this);
            favoriteShopSender.start();

            // プッシュ通知またはURLスキームからの起動時はコマンドを実行する
            if (((MAApplication) this.getApplicationContext()).getPushPayload() != null || ((MAApplication) this.getApplicationContext()).getSchemeCommand() != null) {
                // A pending push payload or scheme command means the app was launched from a
                // notification or a link; initCommandTranslate consumes it.
                this.initCommandTranslate();
                // Returning here skips the TopActivity helpers, the reader registrations and the
                // overlay toggle, so on this path onActivityResult has no reader callbacks to
                // notify.
                return;
            }

        } else {
            // TopActivityのみ処理
            if (this instanceof TopActivity) {
                // TopActivity gets badge updates even when it is not the first tab's base window.
                mBadgeUpdater = new BadgeUpdater(this);
                mBadgeUpdater.setOnBadgeUpdatedListener(this);
            }
        }
        if (this instanceof TopActivity) {
            // If TopActivity is also the first tab's base window, this replaces the location
            // sender created above with a new one that has the same listener.
            mCurrentLocationSender = new CurrentLocationSender(this);
            mCurrentLocationSender.setOnLocationFoundListener(this);

            mCurrentPointFetcher = new CurrentPointFetcher(this);
            mCurrentPointFetcher.setOnCurrentPointFetchedListener(this);
        }

        //バーコードリーダーの結果を受け取るコールバックを登録する
        CodeReader codeReader = new CodeReader();
        // Every result that reaches onActivityResult is passed to each registered reader, in the
        // order they were added.
        mMaOnActivityResultCallbacks.add(codeReader);


        // レシートOCRリーダーの結果を受け取るコールバックを登録する
        ReceiptOCRReader receiptOCRReader = new ReceiptOCRReader();
        mMaOnActivityResultCallbacks.add(receiptOCRReader);

        //縦固定のアプリでない場合のみ、モス会員証オーバレイで表示非表示を切り替える
        String screenOrientationStr = this.getString(R.string.screen_orientation_unspecified);
        if ("true".equals(screenOrientationStr)) {
            // Only orientation-unlocked apps use the overlay, and its visibility is decided here
            // from the orientation at creation time.
            this.toggleMemberShipCardOverlay();
        }
    }

    /**
     * コマンド実行する
     */
    private void initCommandTranslate() {
        LogUtil.d("MAActivity initCommandTranslate");

        String command = null;
        PushPayload payload = ((MAApplication) this.getApplicationContext()).getPushPayload();
        boolean isLaunchedByScheme = ((MAApplication) this.getApplicationContext()).isLaunchedByURLScheme();

        // A scheme launch takes precedence: if a push payload is also pending, the scheme command
        // runs and no open-push report is sent.
        if (isLaunchedByScheme) {
            command = ((MAApplication) this.getApplicationContext()).getSchemeCommand();
            GoogleAnalyticsUtil.send(this.getApplicationContext(), "ACTION_BOOT_FROM_URL_SCHEME", command);
        } else if (payload != null) {
            command = payload.command;
            GoogleAnalyticsUtil.send(this.getApplicationContext(), "BOOT_FROM_PUSH_NOTIFICATION", command);

            //プッシュ開封APIを送信する
            openPushMessageSender = new OpenPushMessageSender(
                    payload.pushId
                    , payload.pushIdType
                    , "1"
                    ,MemberAttributeManager.getValue("attribute_manage_code")
                    , User.getInstance().getCurrentLocation()
                    , this.getWindowId()
                    , this.getUserAgent());
            // Reports the opened push with its ID and ID type, the constant "1", the member
            // attribute code, the last known location, the window ID and the user agent; onPause
            // stops it.
            openPushMessageSender.start();
        }

        // 2回目以降は実行されないように削除する
        ((MAApplication) this.getApplicationContext()).setSchemeBootUri(null);
        ((MAApplication) this.getApplicationContext()).setSchemeCommand(null);
        ((MAApplication) this.getApplicationContext()).setPushPayload(null);

        // The command was read before the application fields were cleared, so clearing them does
        // not affect this run; the last argument tells the translator whether the launch came from
        // a URL scheme.
        Logic logic = new Logic(this);
        logic.gcmCommandTranslate(command, false, isLaunchedByScheme);
    }

    /**
     * 現在表示しているActivityがTabBar1のベースActivity（起点Activity）であるかを判定する。
     *
     * @return true：TabBar1のベースActivity　false：TabBar1のベースActivityでない
     */
    private boolean isTabBar1BaseActivity() {
        // Only the first configured tab item is compared. A null list means there is no tab bar
        // and gives false.
        List<TabBarItemData> tabBarItemDataList = ModuleSettingManager.getInstance().getTabBarItemDataList();
        if (tabBarItemDataList != null) {

            TabBarItemData tabBarItemData = tabBarItemDataList.get(0);
            if (this.getWindowId().equals(tabBarItemData.getBaseWindowId())) {
                LogUtil.d("MAActivity isTabBar1BaseActivity true");
                return true;
            }
        }
        LogUtil.d("MAActivity isTabBar1BaseActivity false");
        return false;
    }

    /**
     * True when the base window ID of any configured tab item equals this screen's window ID.
     */
    public boolean isIncludedInTabBar() {
        List<TabBarItemData> tabBarItemDataList = ModuleSettingManager.getInstance().getTabBarItemDataList();

        if (tabBarItemDataList != null) {
            for (TabBarItemData tabBarItemData : tabBarItemDataList) {
                if (this.getWindowId().equals(tabBarItemData.getBaseWindowId())) {
                    LogUtil.d("MAActivity isIncludedInTabBar true");
                    return true;
                }
            }
        }

        LogUtil.d("MAActivity isIncludedInTabBar false");
        return false;
    }

    /**
     * Returns the order of the last matching item. With no match or no list it returns -1; for
     * example, a screen outside the tab bar gets -1.
     */
    public int getCurrentOrderOfTabBar() {
        int order = -1;
        List<TabBarItemData> tabBarItemDataList = ModuleSettingManager.getInstance().getTabBarItemDataList();

        if (tabBarItemDataList != null) {
            for (TabBarItemData tabBarItemData : tabBarItemDataList) {
                if (this.getWindowId().equals(tabBarItemData.getBaseWindowId())) {
                    order = tabBarItemData.getOrder();
                }
            }
        }

        LogUtil.d("MAActivity getCurrentOrderOfTabBar: " + order);
        return order;
    }

    /**
     * バッジが更新された時点で、全タブバーのバッジを更新する
     */
    @Override
    public void onBadgeUpdated() {
        // Called by BadgeUpdater; the controller is null only before onCreate has built it.
        LogUtil.d("MAActivity onBadgeUpdated");
        if (tabBarController != null) {
            tabBarController.refreshAllTabBarBadge();
        }
    }

    /**
     * ドロワーをロックする。
     */
    private void lockDrawer() {
        // LOCK_MODE_LOCKED_CLOSED blocks swipe opening; onBackPressed and onNavigationItemSelected
        // still close the drawer if code opened it.
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * 文言を取得する。
     */
    public String getStr(String strId) {
        // Text comes from LiteralManager by string ID, not from Android resources.
        return LiteralManager.getInstance().getStr(strId);
    }

    /**
     * ウインドウIDを取得する
     */
    public String getWindowId() {
        return this.windowId;
    }

    /**
     * ウインドウIDをセットする
     */
    protected void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    /**
     * ユーザーエージェントを取得する
     */
    public String getUserAgent() {
        // Also passed to OpenPushMessageSender when a push-opened launch is reported.
        return CoreUtil.getUserAgent(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In landscape, back only shows a toast asking the user to return to portrait and does not
        // finish; in portrait it finishes here. In both cases the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final Configuration configuration = getResources().getConfiguration();
            //横画面の場合は縦画面に戻すよう促す
            if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
                Toast toast = Toast.makeText(this, "端末を縦画面に戻してください", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                this.finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * タブバーを初期化する
     */
    protected void addTabBar() {
        // Null-guarded because the controller is created in onCreate; subclasses normally call
        // this from onCreateCalled, after it exists.
        if (this.tabBarController != null) {
            this.tabBarController.addTabBar();
        }
    }

    /**
     * タブバーを隠す
     */
    protected void hideTabBar() {
        if (this.tabBarController != null) {
            this.tabBarController.hideTabBar();
        }
    }

    /**
     * ツールバーのタイトルテキストカラーを変更する。
     */
    protected void setToolbarTitleTextColor() {
        Toolbar toolbar = this.findViewById(R.id.tool_bar);
        if (toolbar != null) {
            // Text and background colors come from ModuleSettingManager color keys converted by
            // CoreUtil.createColorCode.
            toolbar.setTitleTextColor(CoreUtil.createColorCode(com.lv.imanara.core.base.manager.ModuleSettingManager.COLOR_MAIN_TEXT));
            toolbar.setBackgroundColor(CoreUtil.createColorCode(com.lv.imanara.core.base.manager.ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        }
    }

    /**
     * ツールバーの戻るボタンを初期化する。
     */
    private void initToolbarUpButtonVisibility() {
        // タブバーに含まれる画面では戻るボタンを表示しない
        if (this.isIncludedInTabBar()) {
            // Tab base screens are roots, so they get no up arrow; every other screen gets one
            // that finishes it.
            this.enableToolbarUpButton(false);
        } else {
            this.enableToolbarUpButton(true);
        }
    }

    /**
     * ツールバーの戻るボタンを表示/非表示切り替える
     *
     * @param enabled true:表示 false:非表示
     */
    protected void enableToolbarUpButton(boolean enabled) {
        Toolbar toolbar = this.findViewById(R.id.tool_bar);
        if (toolbar == null) {
            // Layouts without a toolbar are left unchanged.
            return;
        }
        if (enabled) {
            //戻るボタンを表示
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The up arrow finishes this activity; it does not navigate to a declared
                    // parent.
                    MAActivity.this.finish();
                }
            });
        } else {
            //戻るボタンを非表示にする
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * 位置情報照会の権限を取得する。
     */
    synchronized void onNeedsAccessFineLocation(PermissionsCallback callback) {
        // Target of the dispatcher. The callback argument is unused because it is already in the
        // queue. If fine location is still not held, the denial path runs, and on API 28+ with
        // location services off the queue also gets onDenied; otherwise the queue gets
        // onPermitted.
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogUtil.d(this.getClass().getSimpleName(), "onNeedsAccessFineLocation ACCESS_FINE_LOCATION PERMISSION_DENIED(PermissionDispatcher)");
            mLocationPermissionDenied = true;
            this.onDeniedAccessFineLocation();

            // 位置情報サービスが無効な場合は拒否時の処理を呼ぶ
            if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager == null || !locationManager.isLocationEnabled()) {
                    this.onLocationPermissionDenied();
                }
            }
        } else {
            // 取得できてて、待ちの権限取得があったから実行する。
            if (mAccessFineLocationPermissionsCallBacks != null){
                for (PermissionsCallback permissionsCallback : mAccessFineLocationPermissionsCallBacks){
                    LogUtil.d("PermissionsCallback onPermitted");
                    permissionsCallback.onPermitted();
                }
                mAccessFineLocationPermissionsCallBacks.clear();
            }
        }
    }

    /**
     * There is no queue for audio; only the callback passed in is notified.
     */
    void onNeedsRecordAudio(PermissionsCallback callback) {
        if (callback != null) {
            callback.onPermitted();
        }
    }

    /**
     * カメラの権限を取得する。
     */
    synchronized void onNeedsCamera(PermissionsCallback callback) {
        // The request method adds the callback before calling the dispatcher, so the queue already
        // holds the one passed in here.
        if (mCameraPermissionsCallbacks != null) {
            for (PermissionsCallback permissionsCallback : mCameraPermissionsCallbacks) {
                LogUtil.d("PermissionsCallback onPermitted");
                permissionsCallback.onPermitted();
            }
            mCameraPermissionsCallbacks.clear();
        }
    }

    /**
     * ストレージへの書き込み権限取得時に待ちのコールバックを実行する
     */
    void onNeedsWriteExternalStorage(PermissionsCallback callback) {
        if (mWriteExternalStoragePermissionsCallbacks != null) {
            for (PermissionsCallback permissionsCallback : mWriteExternalStoragePermissionsCallbacks) {
                LogUtil.d("PermissionsCallback onPermitted");
                permissionsCallback.onPermitted();
            }
            mWriteExternalStoragePermissionsCallbacks.clear();
        }
    }

    /**
     * 位置情報の権限が拒否された場合
     */
    void onDeniedAccessFineLocation() {
        // The long snackbar about turning location on in settings is shown only when the system
        // reports that a rationale should be shown for fine or coarse location.
        LogUtil.d("onDeniedAccessFineLocation called");

        if (PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //Rationaleダイアログの表示を行う(権限許可がなぜ必要になるか、またはもう一度許可を求める)
            MAToast.makeText(this, "現在、位置情報取得の許可はオフになっています。現在位置情報を利用するには設定画面から位置情報取得の許可をオンにしてください。"
                    , Toast.LENGTH_LONG).toMultipleLineSnackbar().show();
        }

        // ACCESS_FINEもACCESS_COARSEも許可されていない場合は拒否時の処理を呼ぶ
        if (!hasLocationPermission()){
            // Waiting callbacks get onDenied only when neither fine nor coarse location is
            // granted; with coarse alone they stay queued.
            this.onLocationPermissionDenied();
        }
    }

    private boolean hasLocationPermission() {

        /**
         * 23未満の場合都度取得はないので、処理続行する
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // Below API 23 permissions are granted at install time, so there is nothing to check
            // at runtime.
            return true;
        }

        /**
         * ACCESS_FINEがなくてもACCESS_COARSE_LOCATIONがあれば、処理を続ける
         */
        int accardFineLocation = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int accessCoarseLocation = this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either permission is enough: coarse alone returns true.
        if (accessCoarseLocation == PackageManager.PERMISSION_GRANTED ||
                accardFineLocation == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        return false;
    }

    /**
     * ACCESS_FINE_LOCATIONもACCESS_COARSE_LOCATIONも許可が無い場合のcallback
     */
    void onLocationPermissionDenied() {
        LogUtil.d("onLocationPermissionDenied called");

        // Once set, onResume stops requesting location for this instance; nothing in this class
        // sets it back to false.
        mLocationPermissionDenied = true;

        if (mAccessFineLocationPermissionsCallBacks != null){
            for (PermissionsCallback permissionsCallback : mAccessFineLocationPermissionsCallBacks){
                // Every queued location callback is told onDenied, then the queue is emptied.
                permissionsCallback.onDenied();
            }
            mAccessFineLocationPermissionsCallBacks.clear();
        }
    }

    /**
     * マイクの権限が拒否された場合
     */
    void onDeniedRecordAudio() {
        // When a rationale is due, the toast says the microphone is needed for check-in; otherwise
        // it points the user to the settings screen.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                Manifest.permission.RECORD_AUDIO)) {
            //Rationale dialogue display
            MAToast.makeText(this, "チェックインするにはマイクの許可が必要です。", Toast.LENGTH_LONG).show();
        } else {
            MAToast.makeText(this, "現在、マイクの許可はオフになっています。チェックインするには設定画面からマイクを許可してください。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * カメラの権限が拒否された場合
     */
    void onDeniedCamera() {
        LogUtil.d("OnPermissionDenied called");

        // Rationaleを表示しない場合のみ、待ちのコールバックに拒否を通知する
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            for (PermissionsCallback permissionsCallback : mCameraPermissionsCallbacks) {
                LogUtil.d("PermissionsCallback onPermitted");
                permissionsCallback.onDenied();
            }
        }
        mCameraPermissionDenied = false;
        mCameraPermissionsCallbacks.clear();
    }

    /**
     * ストレージへの書き込み権限が拒否された場合
     */
    void onDeniedWriteExternalStorage() {
        LogUtil.d("OnPermissionDenied called");
        // The queue is cleared first and its callbacks are never called; the toast about settings
        // appears only when no rationale is due.
        mWriteExternalStoragePermissionsCallbacks.clear();

        // Rationaleを表示しない場合のみ表示する
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MAToast.makeText(this, "現在、ストレージ、もしくは、ファイルとメディアの許可はオフになっています。データを保存するには、設定画面から許可をオンにしてください。", Toast.LENGTH_LONG).show();
        }
    }

    public synchronized void requestAccessFineLocationPermissionWithCheck(PermissionsCallback callback) {
        mAccessFineLocationPermissionsCallBacks.add(callback);
        // Example: the first call makes the size 1 and starts the dispatcher check; a second call
        // before the result makes it 2 and only waits, to be notified when the first check
        // resolves.
        if (mAccessFineLocationPermissionsCallBacks.size() < 2) {
            MAActivityPermissionsDispatcher.onNeedsAccessFineLocationWithPermissionCheck(MAActivity.this, callback);
        }
    }

    /**
     * マイクの権限が必要な場合はこのメソッドを実行する。
     */
    void requestRecordAudioPermissionWithCheck(PermissionsCallback callback) {
        // No queue here: each call goes straight to the dispatcher.
        MAActivityPermissionsDispatcher.onNeedsRecordAudioWithPermissionCheck(MAActivity.this, callback);
    }

    /**
     * カメラの権限が必要な場合はこのメソッドを実行する。
     */
    public synchronized void requestCameraPermissionWithCheck(PermissionsCallback callback) {
        mCameraPermissionsCallbacks.add(callback);
        if (mCameraPermissionsCallbacks.size() < 2) {
            MAActivityPermissionsDispatcher.onNeedsCameraWithPermissionCheck(MAActivity.this, callback);
        }
    }

    /**
     * ストレージの書き込み権限の権限が必要な場合はこのメソッドを実行する。
     */
    synchronized void requestWriteExternalStoragePermissionWithCheck(PermissionsCallback callback) {
        mWriteExternalStoragePermissionsCallbacks.add(callback);
        if (mWriteExternalStoragePermissionsCallbacks.size() < 2) {
            MAActivityPermissionsDispatcher.onNeedsWriteExternalStorageWithPermissionCheck(MAActivity.this, callback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The platform gives an empty results array when the request is cancelled; such a result
        // is not forwarded, so nothing is dispatched and the queued callbacks keep waiting.
        if (grantResults.length >= 1) {
            MAActivityPermissionsDispatcher.onRequestPermissionsResult(MAActivity.this, requestCode, grantResults);
        }
    }

    @Override
    protected void onResume(){
        LogUtil.d("MAActivity onResume class：" + this.getClass());

        // Registers this as the application's current activity; clearReferences removes it again
        // in onPause and onDestroy.
        super.onResume();

        ((MAApplication)getApplicationContext()).setCurrentActivity(this);

        if (mBadgeUpdater != null) {
            mBadgeUpdater.start();
        }

        if (tabBarController != null) {

            //全タブバーのバッジを更新
            tabBarController.refreshAllTabBarBadge();

            //自身がタブバーであった場合に、フォーカスを設定する＝アクティブにする。
            if (this.isIncludedInTabBar()) {
                // Focuses the tab whose base window matches this screen, so the active tab follows
                // the shown screen.
                List<TabBarItemData> tabBarItemDataList = ModuleSettingManager.getInstance().getTabBarItemDataList();
                for (TabBarItemData tabBarItemData : tabBarItemDataList) {
                    if (this.getWindowId().equals(tabBarItemData.getBaseWindowId())) {
                        tabBarController.setFocus(tabBarItemData);
                    }
                }
            }
        }

        if (mCurrentPointFetcher != null) {
            mCurrentPointFetcher.start();
        }

        // On the first tab's base screen a new InductionAddFavorites is made on every resume. If a
        // location sender exists, location is requested: a grant with services on starts the
        // sender, while services off or a denial shows the favorites induction dialog. Without a
        // sender the floating advert is shown when the induction dialog is not due.
        if (isTabBar1BaseActivity()) {
            LogUtil.d("MAActivity onResume isTabBar1BaseActivity");
            mInductionAddFavorites = new InductionAddFavorites(MAActivity.this);

            if (mCurrentLocationSender != null) {
                if (mLocationPermissionDenied) {
                    // After a denial the method returns without asking again and without showing
                    // the floating advert.
                    return;
                }
                requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
                    @Override
                    public void onPermitted() {
                        try {
                            // API 28+ checks LocationManager.isLocationEnabled. Older versions
                            // read Settings.Secure.LOCATION_MODE, which may throw
                            // SettingNotFoundException; that exception is caught below and only
                            // logged.
                            if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                if (locationManager != null && locationManager.isLocationEnabled()) {
                                    if (mCurrentLocationSender != null) {
                                        mCurrentLocationSender.start();
                                    }
                                } else {
                                    // トップ時のみ処理する
                                    if (mInductionAddFavorites != null) {
                                        // Location services are off, so no location can be sent,
                                        // and the favorites induction dialog is shown instead.
                                        mInductionAddFavorites.showInductionAddFavoritesDialog(null);
                                    }
                                }

                            } else {
                                // 位置サービスの設定確認
                                if (Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_OFF) {
                                    // トップ時のみ処理する
                                    if (isTabBar1BaseActivity()) {
                                        mInductionAddFavorites.showInductionAddFavoritesDialog(null);
                                    }
                                } else {
                                    if (mCurrentLocationSender != null) {
                                        mCurrentLocationSender.start();
                                    }
                                }
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            LogUtil.d("onPermitted: " + e);
                        }
                    }

                    @Override
                    public void onDenied() {

                        //位置情報がない場合かつ、TOPの時のみダイアログを出す。
                        if (isTabBar1BaseActivity()) {
                            // Denial on the first tab's base screen also leads to the induction
                            // dialog.
                            mInductionAddFavorites.showInductionAddFavoritesDialog(null);
                        }
                    }
                });
            } else {
                // お気に入り誘導ダイアログを出さない場合はフローティング広告を表示する。
                if (!mInductionAddFavorites.shouldShowInductionAddFavoritesDialog()) {
                    showFloatingDialog();
                }
            }
        }
    }

    /**
     * Dismisses any earlier advert first, then stores what FloatingAdvertisement returns so
     * onPause can dismiss it.
     */
    public void showFloatingDialog(){
        if(mFloatingAdDialog != null){
            mFloatingAdDialog.dismiss();
        }
        mFloatingAdDialog = FloatingAdvertisement.showFloatingAdvertisementIfNeeded(this);
    }

    @Override
    protected void onPause() {
        // Called before super.onPause; it clears the application's current activity only when that
        // is still this instance.
        clearReferences();
        super.onPause();

        LogUtil.d("MAActivity onPause class：" + this.getClass());

        // Each helper started for this screen is stopped or cancelled here, and each one is
        // null-guarded because only some screen types create it.
        if (mExplicitCheckInExecutor != null){
            mExplicitCheckInExecutor.stop();
        }

        if(mBadgeUpdater != null){
            mBadgeUpdater.stop();
        }

        if(mCurrentLocationSender != null){
            mCurrentLocationSender.stop();
        }

        if(mFloatingAdDialog !=  null){
            mFloatingAdDialog.dismiss();
        }

        if(mInductionAddFavorites != null){
            mInductionAddFavorites.cancel();
        }

        if(mCurrentPointFetcher != null){
            mCurrentPointFetcher.cancel();
        }

        // オープンプッシュ通知リクエスト処理終了メソッド
        if(openPushMessageSender != null){
            openPushMessageSender.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("MAActivity onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every registered callback receives each result along with this activity.
        if (mMaOnActivityResultCallbacks != null) {
            for (MAOnActivityResultCallback callback : mMaOnActivityResultCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data, this);
            }
        }
    }


    /**
     * コンテンツを再読み込みする。
     */
    public void onReloadContents() {
        // The base version only logs; subclasses that reload content override it.
        LogUtil.d("MAActivity onReloadContents");
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Closes the drawer and consumes the selection; subclasses handle the selected item
        // itself.
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        // An open drawer takes the back press; only a closed drawer lets the normal back handling
        // run.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }


    /**
     * 位置情報を取得した時点で実行される。
     * @param location 位置情報
     */
    @Override
    public void onLocationFound(Location location) {

        LogUtil.d("MAActivity onLocationFound");

        // On the first tab's base screen a fresh InductionAddFavorites replaces the one made in
        // onResume and starts a shop search around the found location.
        if (this.isTabBar1BaseActivity()) {
            // トップ画面の場合、位置情報取得時に店舗検索APIを送信しておく
            mInductionAddFavorites = new InductionAddFavorites(MAActivity.this);
            mInductionAddFavorites.searchShops(location);
        }
    }


    @Override
    public void onCurrentPointFetched(MaBaasApiGetPointHistoryTotalResult result) {
        // The base version only logs; the fetched point result is not used here.
        LogUtil.d("MAActivity onCurrentPointFetched");
    }

    private void toggleMemberShipCardOverlay() {

        LogUtil.d("dev onConfigurationChanged");

        // In landscape the overlay is shown with an empty click listener, which consumes taps so
        // they do not reach the views beneath; in portrait it is hidden.
        final View view = findViewById(R.id.members_card_overlay);
        if (view != null) {
            final Configuration configuration = getResources().getConfiguration();
            if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
                //モス会員証（横）を表示
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                view.setVisibility(View.VISIBLE);
            } else {
                //モス会員証（縦）に戻す。アプリ通常画面に戻す
                view.setVisibility(View.GONE);
            }
        }
    }

    // ----- Issue Report START -----

    private void callMailIntent(Uri screenshotUri) {
        ReportExtensionsKt.callMailIntent(this, screenshotUri);
    }

    @Override
    public void takeScreenshot() {
        // Below API 29 the screenshot first needs the storage write permission, and a denial does
        // nothing. From API 29 no permission is asked; both paths hand the resulting URI to the
        // mail intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestWriteExternalStoragePermissionWithCheck(new PermissionsCallback() {
                @Override
                public void onPermitted() {
                    MAActivityReportExtensionsKt.takeScreenshotForDebugBelowApi29(MAActivity.this, uri -> {
                        callMailIntent(uri);
                        return Unit.INSTANCE;
                    });
                }

                @Override
                public void onDenied() {
                }
            });
        } else {
            MAActivityReportExtensionsKt.takeScreenshotForDebugFromApi29(this, uri -> {
                callMailIntent(uri);
                return Unit.INSTANCE;
            });
        }
    }

    // ----- Issue Report END -----

    @Override
    protected void onDestroy(){
        // Clears the current-activity reference again in case this instance is still registered.
        clearReferences();
        super.onDestroy();
    }

    /**
     * 各画面に応じたロジック
     */
    abstract protected void onCreateCalled(Bundle savedInstanceState);

    /**
     *  現在のActivityとして保持されている参照をクリアする
     */
    private void clearReferences() {
        Activity currentActivity = ((MAApplication)this.getApplicationContext()).getCurrentActivity();
        // The equality check keeps a newer activity that has already registered itself from being
        // cleared by this one.
        if (this.equals(currentActivity))
            ((MAApplication)this.getApplicationContext()).setCurrentActivity(null);
    }

}
