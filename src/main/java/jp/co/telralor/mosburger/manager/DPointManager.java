/*
 * Sends the user either to an external app through a fixed deep link or, when
 * MosInfo.isDConnectLoggedIn is false, to an in-app web page that opens the authorisation URL from
 * resources. DConnectLoginResult then classifies the URLs that this web page reaches. Its parse
 * method matches them against the two redirect URLs from resources and reads the result query, and
 * showLoginErrorDlg reports a failed login.
 */
package jp.co.telralor.mosburger.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.dortalor.R;

import java.util.HashMap;
import java.util.Objects;

import jp.co.telralor.mosburger.util.MosInfo;

public class DPointManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static DPointManager instance = new DPointManager();

    // Deep link to d-point app
    private static final String D_POINT_DEEP_LINK = "https://dpoint.jp/app/applink/toStore.html?launch=dpointcard&storeid=800706";

    private DPointManager() {
    }

    public static DPointManager getInstance() {
        return instance;
    }

    public void openDPointApp(MAActivity activity) {
        // Start Dpiont app control
        Uri deepLink = Uri.parse(D_POINT_DEEP_LINK);
        Intent intent = new Intent(Intent.ACTION_VIEW, deepLink);
        // ACTION_VIEW with an https URI lets the system choose the handler; startActivity throws
        // ActivityNotFoundException if no activity can handle it.
        activity.startActivity(intent);
    }

    /**
     * Opens the d-point app when already logged in to D connect,
     * otherwise opens the D connect authorization page.
     */
    public void openDConnectAuthRequest(MAActivity activity) {
        // Case the already authorized the D connect
        if (MosInfo.getInstance().isDConnectLoggedIn()) {
            openDPointApp(activity);
            return;
        }

        // Open webview Authorization login
        HashMap<String, String> params = new HashMap<>();
        // These keys and the "int" value form the parameter map that Logic.transWebContents reads,
        // and they are passed as they stand.
        params.put("PARAM_KEY_BROWSE_TYPE", "int");
        params.put("PARAM_KEY_OUTSIDE_URL", activity.getString(R.string.dconnect_auth_url));
        new Logic(activity).transWebContents(params);
    }

    /**
     * Class for storing the login result of the D connect
     */
    public static class DConnectLoginResult {

        private static final String QUERY_CORRECT_RESULT = "ok";

        private Boolean mIsRedirectUrl;
        private Boolean mIsRedirectResultUrl;
        private Boolean mIsSuccess;

        public DConnectLoginResult(Boolean isRedirectUrl, Boolean isRedirectResultUrl, Boolean isSuccess) {
            mIsRedirectUrl = isRedirectUrl;
            mIsRedirectResultUrl = isRedirectResultUrl;
            mIsSuccess = isSuccess;
        }

        public Boolean isRedirectUrl() {
            return mIsRedirectUrl;
        }

        public Boolean isRedirectResultUrl() {
            return mIsRedirectResultUrl;
        }

        public Boolean isSuccess() {
            return mIsSuccess;
        }

        public static DConnectLoginResult parse(Context context, String url) {
            Uri uri = Uri.parse(url);
            Uri redirectUrl = Uri.parse(context.getString(R.string.mos_dcconect_redirect_url));
            Uri redirectResultUrl = Uri.parse(context.getString(R.string.mos_dcconect_redirect_result_url));
            // Drops only the query and keeps the scheme, host, path and fragment, so a URL matches
            // a redirect URL only when all of those are equal.
            Uri current = uri.buildUpon().clearQuery().build();

            // Objects.equals makes a missing result parameter give false instead of throwing.
            // Success is judged apart from which URL matched, so callers read it together with the
            // two URL flags.
            Boolean isSuccess = Objects.equals(uri.getQueryParameter("result"), QUERY_CORRECT_RESULT);
            // For example, the redirect-result URL with "?result=ok" appended yields
            // isRedirectResultUrl true and isSuccess true, and any other result value gives
            // isSuccess false.
            return new DConnectLoginResult(redirectUrl.equals(current), redirectResultUrl.equals(current), isSuccess);

        }

        public static void showLoginErrorDlg(MAActivity activity, DialogInterface.OnClickListener l) {
            // The dialog offers only a close button, labelled through LiteralManager, and the
            // given listener runs when that button is tapped.
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.mos_dconnect_login_error_dialog_message))
                    .setNegativeButton(LiteralManager.getInstance().getStr("button_close"), l)
                    .show();
        }
    }


}
