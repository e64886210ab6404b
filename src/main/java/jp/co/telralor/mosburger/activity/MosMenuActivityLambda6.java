/*
 * Wraps a MosMenuActivity and one MenuLayoutType in a view click listener that calls back into the
 * activity with that type and the clicked view.
 */
package jp.co.telralor.MosBurger.activity;

import android.view.View;

final class MosMenuActivityLambda6 implements View.OnClickListener {

    private final MosMenuActivity activity;
    /**
     * Captured when the listener is built and never reassigned, so every callback carries this
     * same type.
     */
    private final MosMenuActivity.MenuLayoutType type;

    private MosMenuActivityLambda6(final MosMenuActivity activity, final MosMenuActivity.MenuLayoutType type) {
        this.activity = activity;
        this.type = type;
    }

    private static View.OnClickListener newInstance(final MosMenuActivity activity, final MosMenuActivity.MenuLayoutType type) {
        return new MosMenuActivityLambda6(activity, type);
    }

    /**
     * A new listener comes back on every call, fixed to the activity and type given here.
     */
    public static View.OnClickListener lambdaFactory$(final MosMenuActivity activity, final MosMenuActivity.MenuLayoutType type) {
        return new MosMenuActivityLambda6(activity, type);
    }

    @Override
    public void onClick(final View view) {
        activity._lambda$initMenu$6(type, view);
    }
}
