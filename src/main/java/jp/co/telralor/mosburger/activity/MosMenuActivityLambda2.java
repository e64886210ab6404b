/*
 * Forwards a click on a view to MosMenuActivity, passing only the clicked view; nothing beyond the
 * activity is captured.
 */
package jp.co.telralor.MosBurger.activity;

import android.view.View;

final class MosMenuActivityLambda2 implements View.OnClickListener {

    private final MosMenuActivity activity;

    private MosMenuActivityLambda2(final MosMenuActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener newInstance(final MosMenuActivity activity) {
        return new MosMenuActivityLambda2(activity);
    }

    /**
     * Creates a new listener on each call, bound to the given activity for its whole life.
     */
    public static View.OnClickListener lambdaFactory$(final MosMenuActivity activity) {
        return new MosMenuActivityLambda2(activity);
    }

    @Override
    public void onClick(final View view) {
        activity._lambda$onCreateCalled$1(view);
    }
}
