/*
 * Forwards a dialog button press to MosMenuActivity, giving it the dialog and the button index
 * unchanged.
 */
package jp.co.telralor.MosBurger.activity;

import android.content.DialogInterface;

final class MosMenuActivityLambda13 implements DialogInterface.OnClickListener {

    private final MosMenuActivity activity;

    private MosMenuActivityLambda13(final MosMenuActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener newInstance(final MosMenuActivity activity) {
        return new MosMenuActivityLambda13(activity);
    }

    /**
     * Each call yields a fresh listener fixed to one activity, since the activity field is final
     * and the constructor is private.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(final MosMenuActivity activity) {
        return new MosMenuActivityLambda13(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The button index is not filtered here, so the activity method receives presses of any
        // button this listener is attached to.
        activity._lambda$showErrorDialogToAnotherCard$13(dialog, which);
    }
}
