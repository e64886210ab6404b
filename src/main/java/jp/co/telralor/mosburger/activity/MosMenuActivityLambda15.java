/*
 * Hands a dialog button press to MosMenuActivity, passing on the dialog and the pressed button's
 * index.
 */
package jp.co.telralor.MosBurger.activity;

import android.content.DialogInterface;

final class MosMenuActivityLambda15 implements DialogInterface.OnClickListener {

    private final MosMenuActivity activity;

    private MosMenuActivityLambda15(final MosMenuActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener newInstance(final MosMenuActivity activity) {
        return new MosMenuActivityLambda15(activity);
    }

    /**
     * Creates a separate listener on each call; because the constructor is private, outside
     * callers come through here.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(final MosMenuActivity activity) {
        return new MosMenuActivityLambda15(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The listener holds no other state, so the activity method sees only the dialog and the
        // button index.
        activity._lambda$null$2(dialog, which);
    }
}
