/*
 * Row view that wraps an inflated card-migration cell and exposes its radio button through
 * Checkable, so the checked state lives only in that button.
 */
package jp.co.telralor.mosburger.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.dortalor.R;

/**
 * カード移行セルのチェックビュー
 */
public class CheckItemView extends FrameLayout implements Checkable {

    private RadioButton mRadioButton;

    public CheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The cell is inflated with no parent and then added, so findViewById on the next line can
        // find the radio button inside this view.
        addView(this.inflate(getContext(), R.layout.custom_cell_mos_card_migration, null));
        mRadioButton = findViewById(R.id.mos_migration_cell_radio_button);
    }

    @Override
    public void setChecked(boolean checked) {
        mRadioButton.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mRadioButton.isChecked();
    }

    /**
     * Does nothing, so the checked state changes only through setChecked.
     */
    @Override
    public void toggle() {
    }
}
