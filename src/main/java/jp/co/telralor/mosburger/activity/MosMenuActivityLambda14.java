/*
 * Sends a dialog button press on to MosMenuActivity together with the dialog and the index of the
 * pressed button.
 */
package jp.co.telralor.MosBurger.activity;

import android.content.DialogInterface;

final class MosMenuActivityLambda14 implements DialogInterface.OnClickListener {

    private final MosMenuActivity activity;

    private MosMenuActivityLambda14(final MosMenuActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener newInstance(final MosMenuActivity activity) {
        return new MosMenuActivityLambda14(activity);
    }

    /**
     * A new listener is made on every call; with a private constructor, this method is how outside
     * callers obtain one.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(final MosMenuActivity activity) {
        return new MosMenuActivityLambda14(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Whatever the dialog passes in goes straight to the activity, and nothing else is added.
        activity._lambda$showErrorDialogToAnotherCard$14(dialog, which);
    }
}
