/*
 * ListView that measures to the full height of all its rows, so it can sit inside another
 * scrolling container.
 */
package jp.co.telralor.mosburger.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * スクロール禁止のListView
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST bound of Integer.MAX_VALUE >> 2 (536870911) fits the measure spec's size bits
        // and lets ListView add up every row's height instead of limiting itself to the parent's
        // size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = getLayoutParams();
        // Writes the measured height into the layout params so the parent lays the view out at
        // that full height.
        params.height = getMeasuredHeight();
    }
}
