/*
 * Relays a dialog button press to MosMenuActivity, passing the dialog and the pressed button's
 * index through untouched.
 */
package jp.co.telralor.MosBurger.activity;

import android.content.DialogInterface;

final class MosMenuActivityLambda12 implements DialogInterface.OnClickListener {

    private final MosMenuActivity activity;

    private MosMenuActivityLambda12(final MosMenuActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener newInstance(final MosMenuActivity activity) {
        return new MosMenuActivityLambda12(activity);
    }

    /**
     * Returns a new listener bound to the given activity; the constructor is private, so outside
     * callers must come through here.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(final MosMenuActivity activity) {
        return new MosMenuActivityLambda12(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // No check is made on which button was pressed; all of that is left to the activity
        // method.
        activity._lambda$showErrorDialog$12(dialog, which);
    }
}
