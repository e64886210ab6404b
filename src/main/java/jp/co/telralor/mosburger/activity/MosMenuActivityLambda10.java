/*
 * Turns a dialog button press into a call on MosMenuActivity, forwarding the dialog and the
 * pressed button's index unchanged.
 */
package jp.co.telralor.MosBurger.activity;

import android.content.DialogInterface;

final class MosMenuActivityLambda10 implements DialogInterface.OnClickListener {

    private final MosMenuActivity activity;

    private MosMenuActivityLambda10(final MosMenuActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener newInstance(final MosMenuActivity activity) {
        return new MosMenuActivityLambda10(activity);
    }

    /**
     * The constructor is private, so code outside this class gets instances only through this
     * method, and each call returns a new listener.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(final MosMenuActivity activity) {
        return new MosMenuActivityLambda10(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The listener keeps no state besides the activity, so it passes on exactly what the
        // dialog reports.
        activity._lambda$showAnotherCard$10(dialog, which);
    }
}
