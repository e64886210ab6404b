/*
 * Builds and shows the app's AlertDialogs. Nearly every public helper funnels into the
 * ten-argument showAlertDialog, which applies only the non-null parts and sets whether the dialog
 * can be cancelled. Labels and messages are looked up by key through getStr. The favorite and
 * coupon flows chain dialogs together: a confirmation dialog changes User state, a server call
 * reports back through a Handler, and that callback shows a completion or error dialog. For
 * coupons, showDlOKDlg picks its message from the coupon start time, and its OK button starts
 * connectCouponDlInc.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.logic.ErrorCode;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.network.result.ApiGetCouponDlIncResult;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InternalWebBrowserSetting;
import com.lv.imanara.core.module.data.LVException;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.lv.imanara.module.coupon.shop.ShopCouponHtmlActivity;

import org.joda.time.DateTime;

public class DialogUtil implements IfLiteral {

    // 文言リソースを取得
    public static String getStr(String key) {
        // Every key-based label and message in these dialogs is resolved through the
        // LiteralManager singleton.
        return LiteralManager.getInstance().getStr(key);
    }

    // ========== エラーダイアログ関連 API ドメイン ==========

    // DLクーポンエラー（正常、異常両方）
    public static void showDLCouponNG(Activity activity) {
        // connectCouponDlInc's catch block calls this, so any failure while handling the coupon
        // response ends in this generic message.
        showAlertDialog(activity, getStr("dlg_dl_coupon_error_common"));
    }

    // DLクーポンエラー（不正入力）
    public static void showDLCouponNGInvalid(Activity activity) {
        // Shown only when the coupon API returns the ErrorCode.NO_COUPON_OR_EXPIRED code.
        showAlertDialog(activity, getStr("dlg_dl_coupon_error"));
    }

    // ========== エラーダイアログ関連 アプリ内ドメイン ==========

    // ネットワークの接続がない場合
    public static void showNoNetworkDialog(Activity activity) {
        // Uses the title-then-message overload, which gives a cancelable dialog with a single OK
        // button.
        showAlertDialog(activity, getStr("dlg_network_error_title"), getStr("dlg_network_error"));
    }


    // ========== 店舗特定ダイアログ関連 API ドメイン ==========

    // 検索エリアに店舗・商品がない場合
    public static void showNoShopAndItemDialog(Activity activity) {
        showAlertDialog(activity, getStr("dlg_no_search_area"));
    }

    // ========== その他、共通ダイアログ関連 ==========

    // お問い合わせダイアログ表示
    public static void showToiawaseDialog(Context context) {
        // Takes a Context rather than an Activity, so it builds its own dialog instead of going
        // through the Activity-typed helpers.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getStr("dlg_toiawase_title"));
        // 「メールでのお問い合わせ」
        builder.setPositiveButton(getStr("button_toiawase_mail"), (d, which) -> { // メールを立ち上げ
            // The mail is started with an empty subject and body.
            CoreUtil.sendMail(context, ModuleSettingManager.INQUIRY_MAIL_ADDRESS, "", "");
            d.dismiss();
        });
        // 「よくある質問」
        builder.setNeutralButton(getStr("button_toiawase_q_a"), (d, which) -> { // ブラウザを立ち上げ
            ModuleSettingData data = ModuleSettingManager.getInstance().getQ_and_A();
            // The title and redirect_param come from the Q_and_A module setting; CID and ImanaraID
            // are not appended and no window ID is set.
            InternalWebBrowserSetting InternalWebBrowserSetting = new InternalWebBrowserSetting.Builder().setTitle(data.getString("title")).setUpButtonEnable(true).setAppendCID(false).setAppendImanaraID(false).setWindowID(null).create();
            CoreUtil.startWebBrowser(context, null, data.getString("redirect_param"), true,InternalWebBrowserSetting);
            d.dismiss();
        });
        builder.setCancelable(true);
        // Back key or an outside tap dismisses the dialog without running either button action.
        builder.setOnCancelListener(DialogInterface::dismiss);
        builder.create().show();
    }


    public static void showGCMSettingDlg(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The message and the positive label are fixed strings, while the close label comes from
        // getStr.
        builder.setMessage("通知設定の変更はお使いの端末の設定アプリより行ってください。");
        builder.setNegativeButton(getStr("button_close"), (d, which) -> d.dismiss());
        builder.setCancelable(true);
        builder.setOnCancelListener(DialogInterface::dismiss);
        builder.setPositiveButton("設定アプリを開く", (d, which) -> {
            Intent intent = new Intent();
            // This action string is the application-details settings screen; the data URI is a
            // fixed package literal rather than context.getPackageName() as used in
            // showLocationPermissionDeniedDialog.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:jp.co.telralor.MosBurger"));
            context.startActivity(intent);
            d.dismiss();
        });
        builder.create().show();
    }
    // アップデート推奨
    public static void showNormalVersionUpDialog(MAActivity activity, DialogInterface.OnClickListener listener0, DialogInterface.OnClickListener listener1) {
        // Not cancelable, so the user must pick a button; listener0 is attached to the update
        // button and listener1 to cancel.
        showAlertDialog(activity, null, getStr("dlg_new_version"), getStr("button_new_version"), listener0, getStr("button_cancel"), listener1, null, null, false);
    }

    // アップデート強制
    public static void showForceVersionUpDialog(MAActivity activity, DialogInterface.OnClickListener listener0, DialogInterface.OnClickListener listener1) {
        // Same layout as the recommended update dialog, but the negative button carries the exit
        // label instead of cancel.
        showAlertDialog(activity, null, getStr("dlg_new_version_exit"), getStr("button_new_version"), listener0, getStr("button_exit"), listener1, null, null, false);
    }

    // お気に入り削除
    public static void showFavoriteDelDlg(String requestAppId, Activity activity, String shopId) {
        // On OK the shop is removed locally first, then the whole current favorite list is sent;
        // the Handler callback does not inspect the message, so any reply shows the success
        // dialog.
        DialogInterface.OnClickListener okClickListener = (dialog, which) -> {
            // お気に入りから削除
            User.getInstance().deleteFavorite(activity.getApplicationContext(), shopId);
            // Handler(Callback) binds to the calling thread's Looper; click listeners run on the
            // main thread, so the follow-up dialog is shown there.
            User.getInstance().sendCurrentFavoriteShops(requestAppId, activity.getApplicationContext(), new Handler(msg -> {
                DialogInterface.OnClickListener listener = (dialog1, which1) -> {
                    dialog1.dismiss();
                    // Acknowledging the deletion also closes the current activity.
                    activity.finish();
                };
                showOKDialog(activity, getStr("dlg_favorite_del_ok"), listener);
                return true;
            }), CoreUtil.getUserAgent(activity));
        };
        DialogInterface.OnClickListener listener = (dialog, which) -> dialog.dismiss();

        showOKCancelAndMessageDialog(activity, getStr("dlg_favorite_del"), okClickListener, listener);
    }

    // お気に入り追加
    public static void showFavoriteAddDlg(String requestAppId, Activity activity, String shopId, DialogInterface.OnClickListener onClickListener) {
        // 既にお気に入りに入っている場合
        if (User.getInstance().isFavoriteIn(activity.getApplicationContext(), shopId)) {
            // When the shop is already a favorite, a plain alert is shown and the caller's
            // onClickListener is never invoked.
            DialogUtil.showAlertDialog(activity, DialogUtil.getStr("dlg_favorite_reg_exist"));
        } else {
            // On OK: add locally, sync the favorite list, then refetch benefits before showing
            // success.
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                LogUtil.e("追加する店舗ID:" + shopId);
                User.getInstance().addFavorite(activity.getApplicationContext(), shopId);
                User.getInstance().sendCurrentFavoriteShops(requestAppId, activity.getApplicationContext(), new Handler(msg -> {
                    // The activity must be an MAActivity; any other type throws ClassCastException
                    // here, inside the server callback.
                    MAActivity maActivity = (MAActivity)activity;
                    BenefitRepositoryImpl.getInstance(maActivity).fetchAll((bList)->{
                        // The stored last benefits update date is cleared only after the benefits
                        // fetch callback runs, before the success dialog appears.
                        PreferencesManager.setLastAppBenefitsUpdateDate(null);
                        // The caller's listener is attached to the OK button of the success
                        // dialog, not to the confirmation.
                        showOKDialog(activity, getStr("dlg_favorite_reg_ok"), onClickListener);
                    }, maActivity);
                    return true;
                }), CoreUtil.getUserAgent(activity));
            };
            DialogInterface.OnClickListener listener2 = (dialog, which) -> dialog.dismiss();

            showOKCancelAndMessageDialog(activity, getStr("dlg_favorite_reg"), listener, listener2);
        }
    }

    // お気に入り追加（誘導用）
    public static void showInductionFavoriteAddDlg(String requestAppId, Activity activity, String shopId, DialogInterface.OnClickListener onClickListener) {
        // 既にお気に入りに入っている場合
        if (User.getInstance().isFavoriteIn(activity.getApplicationContext(), shopId)) {
            // Apart from its name, this method has the same logic as showFavoriteAddDlg.
            DialogUtil.showAlertDialog(activity, DialogUtil.getStr("dlg_favorite_reg_exist"));
        } else {
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                LogUtil.e("追加する店舗ID:" + shopId);
                User.getInstance().addFavorite(activity.getApplicationContext(), shopId);
                // The server callback ignores the message and continues into the benefits refetch.
                User.getInstance().sendCurrentFavoriteShops(requestAppId, activity.getApplicationContext(), new Handler(msg -> {
                    MAActivity maActivity = (MAActivity)activity;
                    // The activity is cast to MAActivity here as well, with the same precondition.
                    BenefitRepositoryImpl.getInstance(maActivity).fetchAll((bList)->{
                        PreferencesManager.setLastAppBenefitsUpdateDate(null);
                        showOKDialog(activity, getStr("dlg_favorite_reg_ok"), onClickListener);
                    }, maActivity);
                    return true;
                }), CoreUtil.getUserAgent(activity));
            };
            DialogInterface.OnClickListener listener2 = (dialog, which) -> dialog.dismiss();

            showOKCancelAndMessageDialog(activity, getStr("dlg_favorite_reg"), listener, listener2);
        }
    }


    // クーポンDL
    private static void connectCouponDlInc(String shopId, Activity activity) {
        // The callback expects msg.obj to be an ApiGetCouponDlIncResult; a null result returns
        // without any dialog.
        Handler handler = new Handler(msg -> {
            try {
                ApiGetCouponDlIncResult result = (ApiGetCouponDlIncResult) msg.obj;
                if (result == null) return true;

                // The selected shop is read again when the response arrives, so it reflects the
                // selection at that moment rather than at request time.
                Shop shop = User.getInstance().getSelectedShopEntity(activity.getApplicationContext());
                LogUtil.d("DialogUtil : connectCouponDlInc : shop = " + shop + "");
                // A result of "1" is the only success path; anything else goes to the error-code
                // check.
                if ("1".equals(result.getResult())) {
                    LogUtil.d("DialogUtil : connectCouponDlInc : getUser() = " + User.getInstance() + "");
                    // The coupon is recorded with the shop's discount word and cipher code, then
                    // the shop is updated with the code and the current JST time as its last
                    // update, saved as the selected downloaded coupon, and checked with
                    // checkMyCoupon.
                    User.getInstance().addDlCoupon(activity.getApplicationContext(), shop, shop.getDiscountWord(), result.getCipherCode());
                    shop.setCipherCode(result.getCipherCode());
                    shop.setLastUpd(MADateTimeUtil.convertToJSTYyyyMMddHHmm4Japanese(MADateTimeUtil.nowJSTDateTime()));
                    User.getInstance().setSelectedDownloadedCoupon(activity.getApplicationContext(), shop);
                    User.getInstance().checkMyCoupon(activity.getApplicationContext());
                    DialogInterface.OnClickListener listener = (dialog, which) -> {
                        Intent intent = new Intent(activity, ShopCouponHtmlActivity.class);
                        // After OK, ShopCouponHtmlActivity is started with the RESPONSE extra set
                        // to 2, then this activity finishes.
                        intent.putExtra("RESPONSE", 2);
                        activity.startActivityForResult(intent, 0);
                        dialog.dismiss();
                        activity.finish();
                    };
                    showOKDialog(activity, getStr("dlg_get_coupon"), listener);
                } else {
                    String code = result.getError_code();
                    // Any error code other than no-coupon/expired throws LVException, which the
                    // catch below turns into the generic error dialog.
                    if (ErrorCode.NO_COUPON_OR_EXPIRED.getCode().equals(code)) {
                        showDLCouponNGInvalid(activity);
                    } else {
                        throw new LVException();
                    }
                }
            } catch (Throwable e) {
                // Throwable also covers a failed cast of msg.obj or a null shop, so every
                // unexpected failure shows the generic message.
                showDLCouponNG(activity);
            }
            // Returning true marks the message as handled.
            return true;
        });
        Shop shop = User.getInstance().getSelectedShopEntity(activity.getApplicationContext());
        // The request uses the coupon ID of the currently selected shop, alongside the shopId
        // argument.
        ApiConnectManager.getInstance().incGetCoupon(shopId, activity, shop.getCouponId(), handler);
    }

    // クーポンDL確認（利用開始日時により文言を切り替え）
    public static void showDlOKDlg(String shopId, Activity activity) {
        Shop shop = User.getInstance().getSelectedShopEntity(activity.getApplicationContext());
        // The coupon start is stored as a JST yyyyMMddHHmm string and parsed into a DateTime.
        DateTime couponFrom = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(shop.getCouponFrom());
        boolean isFutureDateTime = MADateTimeUtil.isFutureDateTime(couponFrom);

        // A start time later than now selects type2; a start that is now or already past selects
        // type1.
        String messageStr = (!isFutureDateTime ? getStr("dlg_dl_coupon_type1") : getStr("dlg_dl_coupon_type2"));
        // OK only starts the API call; AlertDialog buttons dismiss the dialog on their own.
        DialogInterface.OnClickListener listener0 = (dialog, which) -> connectCouponDlInc(shopId, activity);
        DialogInterface.OnClickListener listener1 = (dialog, which) -> dialog.dismiss();

        showOKCancelAndMessageDialog(activity, messageStr, listener0, listener1);
    }

    // ウィジェット用アラート
    public static void showWidgetAlertDlg(Activity activity, String messageStr) {
        // The widget alert is always cancelable.
        showAlertDialog(activity, messageStr, true);
    }



    public static void showAlertDialog(Activity activity, String title, String message) {
        // These overloads fill in defaults: an OK label, no listener, and no negative or neutral
        // buttons.
        showAlertDialog(activity, title, message, getStr("button_ok"), null, null, null, null, null, true);
    }

    public static void showAlertDialog(Activity activity, String message, boolean isCanceled) {
        showAlertDialog(activity, null, message, getStr("button_ok"), null, null, null, null, null, isCanceled);
    }

    public static void showAlertDialog(Activity activity, String message) {
        showAlertDialog(activity, null, message, getStr("button_ok"), null, null, null, null, null, true);
    }

    public static void showOKDialog(Activity activity, String message, DialogInterface.OnClickListener onClickListener) {
        // A null listener gives an OK button that only dismisses the dialog.
        showAlertDialog(activity, null, message, getStr("button_ok"), onClickListener, null, null, null, null, true);
    }

    public static void showOKDialog(Activity activity, String message, DialogInterface.OnClickListener onClickListener, boolean isCanceled) {
        // Passes an empty title rather than null, so setTitle is called with an empty string.
        showAlertDialog(activity, "", message, getStr("button_ok"), onClickListener, null, null, null, null, isCanceled);
    }

    public static void showOKCancelAndMessageDialog(Activity activity, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancelListener) {
        // Cancelable, so Back dismisses the dialog without calling either listener.
        showAlertDialog(activity, "", message, getStr("button_ok"), onClickListener, getStr("button_cancel"), onCancelListener, null, null, true);
    }

    public static void showAlertDialog(Activity activity, String title, String message, String positiveLabel, DialogInterface.OnClickListener positiveListener, String negativeLabel, DialogInterface.OnClickListener negativeListener, String neutralLabel, DialogInterface.OnClickListener neutralListener, boolean cancelable) {
        // Each non-null argument is applied. A null label leaves its button out even if a listener
        // is given, and a label with a null listener gives a button that only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positiveLabel != null) {
            builder.setPositiveButton(positiveLabel, positiveListener);
        }
        if (negativeLabel != null) {
            builder.setNegativeButton(negativeLabel, negativeListener);
        }
        if (neutralLabel != null) {
            builder.setNeutralButton(neutralLabel, neutralListener);
        }
        // When cancelable is false, the back key and outside taps cannot close the dialog, so a
        // button must be used.
        builder.setCancelable(cancelable);
        builder.create().show();
    }


    public static void showHttpAuthDialog(Activity activity, WebView webView, HttpAuthHandler handler, String host, String realm,
                                          String username, String password, String authPw) {
        // The form is built in code: a vertical layout with a label and an input field for the
        // user name and another pair for the password.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView userName = new TextView(activity);
        userName.setText("username");
        EditText userNameEdt = new EditText(activity);

        TextView userPassword = new TextView(activity);
        userPassword.setText("password");
        EditText userPasswordEdt = new EditText(activity);
        linearLayout.addView(userName);
        linearLayout.addView(userNameEdt);
        linearLayout.addView(userPassword);
        linearLayout.addView(userPasswordEdt);

        DialogInterface.OnClickListener listener0 = (dialog, which) -> {
            String username1 = userNameEdt.getText().toString();
            String password1 = userPasswordEdt.getText().toString();
            // The entered credentials are stored in the WebView for this host and realm before the
            // pending request proceeds.
            webView.setHttpAuthUsernamePassword(host, realm, username1, password1);
            handler.proceed(username1, password1);

        };

        // The dialog is not cancelable, so the handler always receives either proceed or cancel.
        DialogInterface.OnClickListener listener1 = (dialog, which) -> handler.cancel();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Basic Authentication");
        builder.setView(linearLayout);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", listener0);
        builder.setNegativeButton("Cancel", listener1);
        AlertDialog dialog = builder.create();

        dialog.show();
    }
    // imanaraIDの「更新」
    public static void showRefreshImanaraID(Activity activity) {

        // On confirmation the ID is refreshed at once and a completion dialog follows.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            User.getInstance().refreshImanaraID();
            DialogInterface.OnClickListener listener2 = (dialog1, which1) -> dialog1.dismiss();
            DialogUtil.showOKDialog(activity, DialogUtil.getStr("label_refresh_imanara_id_complete"), listener2);
        };
        DialogInterface.OnClickListener listener2 = (dialog, which) -> dialog.dismiss();

        DialogUtil.showOKCancelAndMessageDialog(activity, DialogUtil.getStr("label_refresh_imanara_id_confirm"), listener, listener2);
    }

    // 位置情報の権限が拒否されている場合、設定画面への誘導を表示
    public static void showLocationPermissionDeniedDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("現在位置情報が利用できません。現在位置情報を利用するには、設定画面より権限を許可してください。")
                .setPositiveButton("設定画面を開く", (dialog1, which1) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    // Builds a package: URI from the app's own package name, so the settings
                    // screen opens for this app.
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                })
                .setNegativeButton("今はしない", (dialogInterface, i) -> {
                })
                .show();
    }

    // メンテナンス中ダイアログ（リスナー未指定時はアプリを再起動）
    public static void showUnderMaintenance(Activity activity, String message, DialogInterface.OnClickListener onClickListener) {
        if (onClickListener == null) {
            // The default action starts OpeningActivity through its new-task intent.
            onClickListener = (dialog, which) -> activity.startActivity(OpeningActivity.createNewTaskIntent(activity, null));
        }
        // A null or empty message falls back to the dlg_network_error text; the dialog is not
        // cancelable, so OK must be pressed.
        showAlertDialog(activity, null,
                TextUtils.isEmpty(message) ? getStr("dlg_network_error") : message,
                getStr("button_ok"), onClickListener,
                null, null, null, null, false);
    }

    // メンテナンス中ダイアログ（デフォルト動作）
    public static void showUnderMaintenance(Activity activity, String message) {
        // Passing null selects the default OpeningActivity restart action.
        showUnderMaintenance(activity, message, null);
    }
}
