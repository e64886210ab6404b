/*
 * Shows a short message as a Snackbar when a parent view is available and as a Toast otherwise,
 * behind a single show call. makeText picks the form and the duration, toMultipleLineSnackbar can
 * lift the Snackbar's line limit, and show displays whichever form was built.
 */
package com.lv.imanara.core.base.logic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.dortalor.R;

public class MAToast {

    /**
     * Exactly one of these two is non-null, as set by the private constructors.
     */
    private final Snackbar mSnackbar;
    private final Toast mToast;

    private MAToast(Snackbar pSnackbar) {
        mSnackbar = pSnackbar;
        mToast = null;
    }

    private MAToast(Toast pToast) {
        mSnackbar = null;
        mToast = pToast;
    }

    public static MAToast makeText(Context pContext, CharSequence pText, int pDuration) {
        return makeText(pContext, pText, pDuration, null);
    }

    /**
     * 可能な場合は、Snackbarを返す。
     *
     * @param pContext
     * @param pText
     * @param pDuration
     * @param pParent   Snackbar用の親Viewを指定したい場合はnullでない値を設定。
     *                  null以外の場合、Snackbarを返す。
     *                  null の場合は、MAActivityのSnackbar用親ViewがあればSnackbar、なければToastを返す。
     * @return
     */
    public static MAToast makeText(Context pContext, CharSequence pText, int pDuration, View pParent) {
        // Only MAToast.LENGTH_SHORT (1) selects the short duration; any other value, 0 included,
        // selects the long one.
        if (pParent != null) {
            if (LENGTH_SHORT == pDuration) {
                return new MAToast(Snackbar.make(pParent, pText, Snackbar.LENGTH_SHORT));
            } else {
                return new MAToast(Snackbar.make(pParent, pText, Snackbar.LENGTH_LONG));
            }
        } else {
            // With no parent view, a null context throws, because both remaining branches need the
            // context.
            if (pContext == null) {
                throw new RuntimeException();
            }
            // An activity that supplies a Snackbar parent gets a Snackbar; any other context falls
            // back to a Toast.
            if (pContext instanceof MAActivity
                    && ((MAActivity) pContext).getSnackBarParent() != null) {
                if (LENGTH_SHORT == pDuration) {
                    return new MAToast(Snackbar.make(((MAActivity) pContext).getSnackBarParent(), pText, Snackbar.LENGTH_SHORT));
                } else {
                    return new MAToast(Snackbar.make(((MAActivity) pContext).getSnackBarParent(), pText, Snackbar.LENGTH_LONG));
                }
            } else {
                if (LENGTH_SHORT == pDuration) {
                    return new MAToast(Toast.makeText(pContext, pText, Toast.LENGTH_SHORT));
                } else {
                    return new MAToast(Toast.makeText(pContext, pText, Toast.LENGTH_LONG));
                }
            }
        }
    }


    public MAToast toMultipleLineSnackbar() {
        // Does nothing for the Toast form and returns this either way, so it can be chained before
        // show.
        if (mSnackbar != null) {
            // Snackbar　のメッセージを複数行表示に対応させる
            TextView cTextView = mSnackbar.getView().findViewById(R.id.snackbar_text);
            cTextView.setMaxLines(Integer.MAX_VALUE);  // 複数行表示
            cTextView.setEllipsize(null);  // 複数行表示
        }
        return this;
    }

    public void show() {
        if (mSnackbar != null) {
            mSnackbar.show();
        } else if (mToast != null) {
            mToast.show();
        }
    }


    /**
     * These are MAToast's own values, not Toast's constants. makeText compares only against
     * LENGTH_SHORT.
     */
    public static final int LENGTH_SHORT = 0x0001;
    public static final int LENGTH_LONG = 0x0002;
}
