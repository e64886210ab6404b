package jp.co.telralor.MosBurger.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class MosMenuActivityLambda11 implements DialogInterface.OnClickListener {

    private final MosMenuActivity activity;

    private MosMenuActivityLambda11(final MosMenuActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener newInstance(final MosMenuActivity activity) {
        return new MosMenuActivityLambda11(activity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(final MosMenuActivity activity) {
        return new MosMenuActivityLambda11(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(final DialogInterface dialog, final int which) {
        activity._lambda$showAnotherCard$11(dialog, which);
    }
}
