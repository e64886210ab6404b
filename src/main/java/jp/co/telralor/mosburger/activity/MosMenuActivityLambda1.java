/*
 * Turns a click on a view into a call on MosMenuActivity, passing the MosInfo value captured when
 * the listener was built together with the view that was clicked.
 */
package jp.co.telralor.MosBurger.activity;

import android.view.View;

import jp.co.telralor.MosBurger.util.MosInfo;

final class MosMenuActivityLambda1 implements View.OnClickListener {

    private final MosMenuActivity activity;
    private final MosInfo info;

    private MosMenuActivityLambda1(final MosMenuActivity activity, final MosInfo info) {
        this.activity = activity;
        this.info = info;
    }

    private static View.OnClickListener newInstance(final MosMenuActivity activity, final MosInfo info) {
        return new MosMenuActivityLambda1(activity, info);
    }

    /**
     * Builds a new listener on every call, so two calls with the same arguments give two distinct
     * objects.
     */
    public static View.OnClickListener lambdaFactory$(final MosMenuActivity activity, final MosInfo info) {
        return new MosMenuActivityLambda1(activity, info);
    }

    @Override
    public void onClick(final View view) {
        activity._lambda$onCreateCalled$0(info, view);
    }
}
