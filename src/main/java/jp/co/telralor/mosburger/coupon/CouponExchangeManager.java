/*
 * Keeps an expiry deadline for each coupon in private SharedPreferences, stored as one JSON map
 * from coupon id to a JST yyyyMMddHHmmss string. Each public method reads the whole map through
 * getCouponExpireTimes, and the writers replace it whole through setCouponExpireTimes.
 * updateExpireTime sets a deadline thirty minutes past the given time, inTime and
 * getRemainTimeMillis check it, and deleteIfExpire prunes it. The caller supplies the current time
 * to every method as a DateTime that may be null.
 */
package jp.co.telralor.mosburger.coupon;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import rx.Observable;

public class CouponExchangeManager {
    private static final String SHARED_PREF = "mPdQG4VsdT2x";
    private static final String COUPON_EXPIRE_TIMES = "V8RCpDB5EpCa";

    /**
     * Gson needs this reflected type to rebuild a generic HashMap<String, String>; a plain
     * Map.class would lose the key and value types.
     */
    private static final Type TYPE_COUPON_EXPIRES_TIMES = new TypeToken<HashMap<String, String>>(){}.getType();

    private static CouponExchangeManager sInstance;

    /**
     * Creates the single instance on first call; the instance holds no state itself, since all
     * data lives in preferences.
     */
    public static CouponExchangeManager getInstance() {
        if ( sInstance == null ) {
            sInstance = new CouponExchangeManager();
        }
        return sInstance;
    }

    private CouponExchangeManager() {

    }

    // -------------------------------------------------------------------------------------
    // Coupon Expire Time
    // -------------------------------------------------------------------------------------
    private Map<String, String> getCouponExpireTimes(@NonNull Context context) {
        // Missing or malformed stored JSON leaves null here. inTime, deleteIfExpire and
        // getRemainTimeMillis treat null as having no deadlines, and updateExpireTime replaces it
        // with a new map.
        Map result;
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        String json = preferences.getString(COUPON_EXPIRE_TIMES, "");
        try {
            result = new Gson().fromJson(json, TYPE_COUPON_EXPIRES_TIMES);
        } catch (JsonSyntaxException e) {
            result = null;
        }
        return result;
    }

    private void setCouponExpireTimes(@NonNull Context context, @Nullable Map<String, String> map) {
        String json = new Gson().toJson(map);
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(COUPON_EXPIRE_TIMES, json);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next read in this class already sees the new map.
        editor.apply();
    }

    /**
     * Whether the stored expire time of the coupon is still after now.
     * Returns true when now is unknown but an expire time is stored.
     */
    public boolean inTime(@NonNull Context context, @NonNull String couponId, @Nullable DateTime now) {
        Map<String, String> map = getCouponExpireTimes(context);
        if (map == null) {
            return false;
        }

        // A coupon id absent from the map gives a null string here; the null check below then
        // treats a missing or unparsable deadline as out of time.
        DateTime expireTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(map.get(couponId));
        if (expireTime == null) {
            return false;
        }

        if (now == null) {
            LogUtil.d("CouponExchangeManager#inTime now is null");
            return true;
        }
        // A deadline equal to now counts as expired, since isAfter is strict.
        return expireTime.isAfter(now.getMillis());
    }

    /**
     * Keeps only the expire times of coupons in the given list that have not expired yet.
     */
    public void deleteIfExpire(@NonNull Context context, @NonNull List<CommonCoupon> coupons, @Nullable DateTime now) {
        if (now == null) {
            LogUtil.d("CouponExchangeManager#deleteIfExpire now is null");
            return;
        }

        Map<String, String> map = getCouponExpireTimes(context);
        if (map == null) {
            return;
        }

        // Collects the commonCouponId of every coupon given; stored entries whose key is not among
        // these are dropped.
        final List<String> commonIds = Observable.from(coupons)
                .map(coupon -> coupon.commonCouponId)
                .toList()
                .toBlocking()
                .single();

        // Builds a fresh map so that the stored one is replaced wholly. For example, with
        // deadlines for A in the future, B in the past and C not in the list, only A is written
        // back.
        HashMap<String, String> tmp = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if ( commonIds.contains(entry.getKey()) ) {
                DateTime expireTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(entry.getValue());
                if (expireTime.isAfter(now.getMillis())) {
                    tmp.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // If no entry survives, an empty map is stored.
        setCouponExpireTimes(context, tmp);
    }

    /**
     * Stores the expire time of the coupon as 30 minutes after now.
     */
    public void updateExpireTime(@NonNull Context context, @NonNull String couponId, @Nullable DateTime now) {
        if (now == null) {
            LogUtil.d("CouponExchangeManager#updateExpireTime now is null");
            return;
        }

        Map<String, String> map = getCouponExpireTimes(context);
        if (map == null) {
            map = new HashMap<>();
        }

        // For example, a now of 12:00:00 stores 12:30:00. Calling again for the same coupon
        // overwrites the entry and restarts the thirty minutes.
        DateTime future = now.plusMinutes(30);
        final String strFuture = MADateTimeUtil.convertToJSTyyyyMMddHHmmss(future);
        map.put(couponId, strFuture);

        setCouponExpireTimes(context, map);
    }

    /**
     * Get remain time from trueTime and current expireTime of couponId
     *
     * @param context
     * @param commonId
     * @param trueTime
     *
     * @return long remain milliseconds
     */
    public long getRemainTimeMillis(@NonNull Context context, @NonNull String commonId, @Nullable DateTime trueTime) {
        if (trueTime == null) {
            LogUtil.d("CouponExchangeManager#getRemainTimeMillis now is null");
            return 0L;
        }

        Map<String, String> map = getCouponExpireTimes(context);
        if (map == null) return 0L;

        DateTime expireTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(map.get(commonId));

        // Adds one second to the duration that getDurationMillis reports between trueTime and
        // expireTime, so a reported 59000 ms becomes 60000 ms.
        return  MADateTimeUtil.getDurationMillis(trueTime, expireTime) + 1000L;
    }
}
