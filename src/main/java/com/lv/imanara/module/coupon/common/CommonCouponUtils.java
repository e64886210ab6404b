/*
 * Static helpers bind a CommonCoupon to list-cell and dialog views: image with gray-out layer,
 * title, remaining-count badge, close date, type icon and barcode. Texts and theme colours are
 * chosen from the coupon's exchanged, downloaded and sold state. Image and barcode loading run
 * asynchronously, and the gray-out decision waits until TrueTimeManager returns a trusted time or
 * fails. The DB helpers read downloaded coupons through CommonCouponDao in reversed order, and the
 * repository merges them into its categories. sortCouponList and isAppendDownloadList support the
 * repository's list and category building.
 */
package com.lv.imanara.module.coupon.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import jp.co.telralor.mosburger.coupon.CouponExchangeManager;
import jp.co.telralor.mosburger.coupon.TrueTimeManager;

import org.joda.time.DateTime;

public class CommonCouponUtils implements Serializable {

    /**
     * View modes for initCommonCouponTitle. The cell mode uses white text on a gradient and the
     * dialog mode uses theme text colours; any other value makes that method throw
     * IllegalArgumentException.
     */
    public static final int VIEW_TYPE_CELL = 0;
    public static final int VIEW_TYPE_DIALOG = 1;

    /** DBにクーポンが存在しているか **/
    public static boolean existsActiveCouponsInDB(Context context) {
        // Counts every downloaded coupon in the DB, including expired and exchanged ones.
        return getActiveCouponsFromDB(context).size() > 0;
    }

    /** DBに未使用(交換済み以外)のクーポンが存在しているか **/
    public static boolean existsUnusedCouponsInDB(Context context) {
        // Unlike existsActiveCouponsInDB, coupons with status 2 are left out of the count.
        return getUnusedCouponsFromDB(context).size() > 0;
    }

    /**
     * 各項目のbitmapをセット
     * @param imageView bitmapをセットするimageView
     * @param exchangeGrayLayout イメージ画像へとセット用のグレイレイヤ
     * @param commonCoupon 共通クーポン詳細
     */
    public static void initCommonCouponImage(final Context context, final ImageView imageView, final FrameLayout exchangeGrayLayout,
                                             final ProgressBar progressBar, final CommonCoupon commonCoupon) {
        // An empty or null image URL skips the network load: the spinner is hidden and the bundled
        // no-image drawable is shown.
        if (TextUtils.isEmpty(commonCoupon.commonCouponImageUrl)) {
            progressBar.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.no_image_common_coupon).into(imageView);
        } else {
            // Picasso shows the no-image drawable while loading and on error, and the callback
            // hides the spinner in both outcomes.
            Picasso.get()
                    .load(commonCoupon.commonCouponImageUrl)
                    .placeholder(R.drawable.no_image_common_coupon)
                    .error(R.drawable.no_image_common_coupon)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                            Picasso.get()
                                    .load(commonCoupon.commonCouponImageUrl)
                                    .placeholder(R.drawable.no_image_common_coupon)
                                    .into(imageView);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressBar.setVisibility(View.GONE);
                            imageView.setImageResource(R.drawable.no_image_common_coupon);
                        }
                    });
        }

        // The gray-out layer is updated only after a trusted time is fetched, so it may be applied
        // after the image appears. On failure a null time is passed on to
        // CouponExchangeManager.inTime.
        TrueTimeManager.getInstance().fetchTrueTime(new TrueTimeManager.TrueTimeListener() {
            @Override
            public void onSuccess(DateTime trueTime) {
                updateCommonCouponImage(context, exchangeGrayLayout, commonCoupon, trueTime);
            }

            @Override
            public void onFailure() {
                updateCommonCouponImage(context, exchangeGrayLayout, commonCoupon, null);
            }
        });
    }

    /**
     * Grays the layer when the coupon is sold out, or when it is exchanged and
     * CouponExchangeManager reports it outside its use time at dateTime; otherwise the layer
     * becomes fully transparent. For example, an exchanged coupon still within its use time stays
     * clear.
     */
    public static void updateCommonCouponImage(final Context context, final View exchangeGrayLayout,
                                               final CommonCoupon commonCoupon, DateTime dateTime) {

        // 交換済みで利用時間外、または在庫なしならグレー化
        if ((commonCoupon.isExchanged() && !CouponExchangeManager.getInstance().inTime(context, commonCoupon.commonCouponId, dateTime))
                || commonCoupon.isSold()) {
                exchangeGrayLayout.setBackgroundColor(CoreUtil
                        .createColorCode(ModuleSettingManager.COLOR_FILTER_LIGHT));
        } else {
            // それ以外は透明
            exchangeGrayLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    }

    public static void initCommonCouponTitle(final int viewType, final TextView textView,
                                             final CommonCoupon commonCoupon) {

        String titleStr = null;

        // Active coupons show their normal title and inactive ones their separate inactive title.
        // Either may be empty, in which case the view is hidden.
        if (commonCoupon.isActiveAsBoolean()) {
            titleStr = commonCoupon.commonCouponTitle;
        } else {
            titleStr = commonCoupon.inactiveTitle;
        }

        if (viewType == VIEW_TYPE_CELL) {

            // タイトル背景のセット
            if (!TextUtils.isEmpty(titleStr)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(titleStr);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setVisibility(View.GONE);
            }

            // The background is chosen even when the title is hidden: an empty drawable for
            // exchanged or sold coupons, the gradient otherwise.
            if (commonCoupon.isExchanged() || commonCoupon.isSold()) {
                textView.setBackgroundResource(R.drawable.empty);
            } else {
                textView.setBackgroundResource(R.drawable.grad_1);
            }
        } else if (viewType == VIEW_TYPE_DIALOG) {

            if (!TextUtils.isEmpty(titleStr)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(titleStr);

                // In the dialog, exchanged or sold coupons get the secondary text colour.
                if (commonCoupon.isExchanged() || commonCoupon.isSold()) {
                    textView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                } else {
                    textView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Sets the remaining-count text first, then overrides text and colours in priority order:
     * exchanged, then downloaded, then sold out. trueTime may be null and is passed straight to
     * inTime.
     */
    public static void initCommonCouponDownloadCount(final TextView downloadCountTextView, final CommonCoupon commonCoupon, final DateTime trueTime) {
        downloadCountTextView.setText(getRestCouponNum(commonCoupon));
        downloadCountTextView.setVisibility(View.VISIBLE);
        if (commonCoupon.isExchanged()) {
            final Context context = downloadCountTextView.getContext();
            // For an exchanged coupon the label depends on whether it is still within its use
            // time: a day-of-use string resource inside that time, the exchanged-status literal
            // outside it.
            downloadCountTextView.setText(CouponExchangeManager.getInstance().inTime(context, commonCoupon.commonCouponId, trueTime) ?
                    context.getString(R.string.mos_coupon_only_use_day) : LiteralManager.getInstance().getStr("common_coupon_exchange_status_label"));
            downloadCountTextView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            downloadCountTextView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        } else if (commonCoupon.isDownloaded()) {
            downloadCountTextView.setText(LiteralManager.getInstance().getStr("common_coupon_downnload_status_label"));
            downloadCountTextView.setBackgroundResource(R.drawable.common_coupon_download_text_view);
            downloadCountTextView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        } else if (commonCoupon.isSold()) {
            downloadCountTextView.setText(LiteralManager.getInstance().getStr("common_coupon_sold_out"));
            downloadCountTextView.setTextColor(CoreUtil
                    .createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            downloadCountTextView.setBackgroundColor(CoreUtil
                    .createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        } else if (commonCoupon.exchangeType != 0 &&
                commonCoupon.maxSheet != 0) {
            // Only a coupon with a non-zero exchange type and a sheet limit keeps the
            // getRestCouponNum text, shown in accent colours. For example, maxSheet 10 with
            // downloadCount 3 shows 7 left.
            downloadCountTextView.setBackgroundColor(CoreUtil
                    .createColorCode(ModuleSettingManager.COLOR_ACCENT));
            downloadCountTextView.setTextColor(CoreUtil
                    .createColorCode(ModuleSettingManager.COLOR_ACCENT_OPPOSITE));
        } else {
            // Coupons in none of the states above, with exchangeType or maxSheet at 0, hide the
            // badge. INVISIBLE keeps its layout space, unlike GONE.
            downloadCountTextView.setVisibility(View.INVISIBLE);
        }
    }

    public static void initCommonCouponCloseDate(final TextView textView, final CommonCoupon commonCoupon) {

        // A null coupon or missing closeDate hides the view while keeping its space. It also
        // returns before getCloseDateString would try to parse the date.
        if (commonCoupon == null || TextUtils.isEmpty(commonCoupon.closeDate)) {
            textView.setVisibility(View.INVISIBLE);
            return;
        }

        textView.setVisibility(View.VISIBLE);
        textView.setText(getCloseDateString(commonCoupon));

        if (commonCoupon.isExchanged() || commonCoupon.isSold()) {
            textView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        } else {
            textView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        }
    }

    public static void initCommonCouponIndividualIcon(final ImageView individualIconImageView, final CommonCoupon commonCoupon) {

        // When the layout has no icon view, null is passed and the method does nothing.
        if (individualIconImageView == null) {
            return;
        }

        // A null coupon or type hides the icon, and unknown types fall through to the final branch
        // and are hidden too.
        if (commonCoupon == null || commonCoupon.couponType == null) {
            individualIconImageView.setVisibility(View.INVISIBLE);
            return;
        }

        // Each coupon type has its own icon rule: none for normal coupons, one for individual
        // coupons, separate icons for prize and point-prize coupons, and the welcome icon for the
        // check-in types only while the coupon is active.
        if (CommonCoupon.COUPON_TYPE_NORMAL.equals(commonCoupon.couponType)) {
            individualIconImageView.setVisibility(View.INVISIBLE);
        } else if (CommonCoupon.COUPON_TYPE_INDIVIDUAL.equals(commonCoupon.couponType)) {
            individualIconImageView.setImageResource(R.drawable.foryou);
            individualIconImageView.setVisibility(View.VISIBLE);
        } else if (CommonCoupon.COUPON_TYPE_ACTIVATE_BY_CHECK_IN.equals(commonCoupon.couponType)) {
            if (commonCoupon.isActiveAsBoolean()) {
                individualIconImageView.setImageResource(R.drawable.welcome);
                individualIconImageView.setVisibility(View.VISIBLE);
            } else {
                individualIconImageView.setVisibility(View.INVISIBLE);
            }
        } else if (CommonCoupon.COUPON_TYPE_INDIVIDUAL_AND_ACTIVATE_BY_CHECK_IN.equals(commonCoupon.couponType)) {
            if (commonCoupon.isActiveAsBoolean()) {
                individualIconImageView.setImageResource(R.drawable.welcome);
                individualIconImageView.setVisibility(View.VISIBLE);
            } else {
                individualIconImageView.setVisibility(View.VISIBLE);
            }
        } else if (CommonCoupon.COUPON_TYPE_EXCHANGED_BY_PRIZE.equals(commonCoupon.couponType)) {
            individualIconImageView.setImageResource(R.drawable.win);
            individualIconImageView.setVisibility(View.VISIBLE);
        } else if (CommonCoupon.COUPON_TYPE_EXCHANGED_BY_POINT_PRIZE.equals(commonCoupon.couponType)) {
            individualIconImageView.setImageResource(R.drawable.win_point);
            individualIconImageView.setVisibility(View.VISIBLE);
        } else {
            individualIconImageView.setVisibility(View.INVISIBLE);
        }
    }

    public static void initCommonCouponBarcode(final Context context, final ImageView barcodeImageView,
                                               final CommonCoupon commonCoupon) {
        // A barcode URL shows the view with the no-image drawable and then starts
        // CommonCouponImageDownloadTask with that drawable as a fallback. Without a URL the view
        // is removed from the layout.
        if (!TextUtils.isEmpty(commonCoupon.barcodeImageUrl)) {
            barcodeImageView.setVisibility(View.VISIBLE);

            Drawable defaultImage = context.getResources().getDrawable(R.drawable.no_image, null);
            barcodeImageView.setImageResource(R.drawable.no_image);
            // 1: バーコード画像として取得
            new CommonCouponImageDownloadTask(1, barcodeImageView, null, defaultImage).execute(commonCoupon);
        } else {
            barcodeImageView.setVisibility(View.GONE);
        }
    }

    /** DBに入っているクーポンの取得　有効期限は問わないので期限切れとクーポンが混在するリスト **/
    public static List<CommonCoupon> getActiveCouponsFromDB(Context context) {
        List<CommonCoupon> returnCouponList = new ArrayList<>();
        List<CommonCoupon> commonCouponListSelectDL = new CommonCouponDao(context).selectDLCommonCouponAll();

        // Iterating from the end reverses the DAO order into a new list. DAO rows [A, B, C] come
        // back as [C, B, A].
        ListIterator<CommonCoupon> listIterator = commonCouponListSelectDL.listIterator(commonCouponListSelectDL.size());
        while (listIterator.hasPrevious()) {
            returnCouponList.add(listIterator.previous());
        }
        return returnCouponList;
    }

    /** DBに入っているクーポンの取得 交換済みのクーポン以外を戻す **/
    private static List<CommonCoupon> getUnusedCouponsFromDB(Context context) {
        List<CommonCoupon> returnCouponList = new ArrayList<>();

        List<CommonCoupon> commonCouponListSelectDL = new CommonCouponDao(context).selectDLCommonCouponAll();

        ListIterator<CommonCoupon> listIterator = commonCouponListSelectDL.listIterator(commonCouponListSelectDL.size());
        while (listIterator.hasPrevious()) {
            CommonCoupon coupon = listIterator.previous();
            // Status 2 is the value the repository's setCouponStatus gives exchanged coupons.
            // Every other status is kept, still in reversed DAO order.
            if (coupon.status != 2) {
                returnCouponList.add(coupon);
            }
        }
        return returnCouponList;
    }

    private static String getRestCouponNum(CommonCoupon commonCoupon) {
        // exchangeType 0 gives one fixed label and maxSheet 0 another; otherwise the count left is
        // maxSheet minus downloadCount, so 10 - 3 gives 7. The difference is not clamped, so a
        // downloadCount above maxSheet yields a negative number.
        if (commonCoupon.exchangeType == 0) {
            return "見せるクーポン";
        } else if (commonCoupon.maxSheet == 0) {
            return "枚数無制限";
        } else {
            return "残り " + (commonCoupon.maxSheet - commonCoupon.downloadCount) + "枚";
        }
    }

    private static String getCloseDateString(CommonCoupon commonCoupon) {
        // closeDate is parsed as a JST yyyyMMddHHmmss string and reformatted for display under a
        // heading line. initCommonCouponCloseDate checks that closeDate is non-empty before
        // calling this.
        return "掲載期限\n" +
                MADateTimeUtil.convertToJSTPresentationDateTimeString(
                        MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(commonCoupon.closeDate));
    }

    public static int getDialogContentsTextColor(CommonCoupon commonCoupon) {
        int color = 0 ;
        // Uses the same colour rule as the dialog title: secondary text for exchanged or sold
        // coupons, normal text otherwise.
        if (commonCoupon.isExchanged() || commonCoupon.isSold()) {
            color = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB);
        } else {
            color = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT);
        }

        return color;
    }

    /**
     * クーポンに種類に対する表示順を決めるソートを行う
     * @param couponList 元となるクーポンリスト
     * @return ソート後をクーポンリスト
     */
    public static List<CommonCoupon> sortCouponList(final List<CommonCoupon> couponList) {

        // A null input returns null rather than an empty list.
        if (couponList == null) {
            return null;
        }

        List<CommonCoupon> resultCommonCouponList = new ArrayList<>();

        // ソートのための一時リスト
        List<CommonCoupon> tmpCouponList1 = new ArrayList<>();
        List<CommonCoupon> tmpCouponList2 = new ArrayList<>();
        List<CommonCoupon> tmpCouponList3 = new ArrayList<>();
        List<CommonCoupon> tmpCouponList4 = new ArrayList<>();
        List<CommonCoupon> tmpCouponList5 = new ArrayList<>();
        List<CommonCoupon> tmpCouponList6 = new ArrayList<>();

        // Each coupon goes into exactly one bucket, chosen by the first matching type. Normal
        // coupons, null types and any unknown type all land in the last bucket.
        for (CommonCoupon commonCoupon : couponList) {
            if  (CommonCoupon.COUPON_TYPE_EXCHANGED_BY_POINT_PRIZE.equals(commonCoupon.couponType)) {
                tmpCouponList6.add(commonCoupon);
            } else if (CommonCoupon.COUPON_TYPE_EXCHANGED_BY_PRIZE.equals(commonCoupon.couponType)) {
                tmpCouponList5.add(commonCoupon);
            } else if (CommonCoupon.COUPON_TYPE_INDIVIDUAL_AND_ACTIVATE_BY_CHECK_IN.equals(commonCoupon.couponType)) {
                tmpCouponList4.add(commonCoupon);
            } else if (CommonCoupon.COUPON_TYPE_ACTIVATE_BY_CHECK_IN.equals(commonCoupon.couponType)) {
                tmpCouponList3.add(commonCoupon);
            } else if (CommonCoupon.COUPON_TYPE_INDIVIDUAL.equals(commonCoupon.couponType)) {
                tmpCouponList2.add(commonCoupon);
            } else {
                tmpCouponList1.add(commonCoupon);
            }
        }


        // 順番に追加
        resultCommonCouponList.addAll(tmpCouponList6);
        // Buckets are joined from point-prize down to the catch-all, and each keeps its input
        // order. So [normal A, prize B, individual C, prize D] becomes [B, D, C, A].
        resultCommonCouponList.addAll(tmpCouponList5);
        resultCommonCouponList.addAll(tmpCouponList4);
        resultCommonCouponList.addAll(tmpCouponList3);
        resultCommonCouponList.addAll(tmpCouponList2);
        resultCommonCouponList.addAll(tmpCouponList1);

        return resultCommonCouponList;
    }

    // ダウンロードカテゴリを表示するかどうかチェック
    public static boolean isAppendDownloadList() {
        boolean isAppendDownloadList = false;
        // Returns false when there is no common-coupon-list module setting; otherwise it returns
        // the append_list_download_common_coupon flag.
        final ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance().getCommonCouponList();

        if (moduleSettingData != null) {
            isAppendDownloadList = moduleSettingData.getBoolean("append_list_download_common_coupon");
        }

        return isAppendDownloadList;
    }
}
