/*
 * Joins a MosMenuActivity and a MenuLayoutType into a click listener that calls the activity with
 * that type and the clicked view each time it fires.
 */
package jp.co.telralor.MosBurger.activity;

import android.view.View;

final class MosMenuActivityLambda5 implements View.OnClickListener {

    private final MosMenuActivity activity;
    /**
     * Set once and final, so the type passed to the activity cannot change between clicks.
     */
    private final MosMenuActivity.MenuLayoutType type;

    private MosMenuActivityLambda5(final MosMenuActivity activity, final MosMenuActivity.MenuLayoutType type) {
        this.activity = activity;
        this.type = type;
    }

    private static View.OnClickListener newInstance(final MosMenuActivity activity, final MosMenuActivity.MenuLayoutType type) {
        return new MosMenuActivityLambda5(activity, type);
    }

    /**
     * Builds a fresh listener per call, and the private constructor makes this the way in for
     * outside callers.
     */
    public static View.OnClickListener lambdaFactory$(final MosMenuActivity activity, final MosMenuActivity.MenuLayoutType type) {
        return new MosMenuActivityLambda5(activity, type);
    }

    @Override
    public void onClick(final View view) {
        activity._lambda$initMenu$5(type, view);
    }
}
