/*
 * Routes a dialog button press to MosMenuActivity, handing over the dialog and the button index as
 * they arrive.
 */
package jp.co.telralor.MosBurger.activity;

import android.content.DialogInterface;

final class MosMenuActivityLambda11 implements DialogInterface.OnClickListener {

    /**
     * This is the only state held, and it is set once, so every press goes to the same activity.
     */
    private final MosMenuActivity activity;

    private MosMenuActivityLambda11(final MosMenuActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener newInstance(final MosMenuActivity activity) {
        return new MosMenuActivityLambda11(activity);
    }

    /**
     * Each call creates a separate listener, and the private constructor makes this the way in for
     * callers outside the class.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(final MosMenuActivity activity) {
        return new MosMenuActivityLambda11(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity._lambda$showAnotherCard$11(dialog, which);
    }
}
