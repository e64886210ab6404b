/*
 * STAND-IN for MaterialHelpTutorial's MaterialTutorialActivity (za.co.riggaroo:materialhelptutorial), which the
 * package registry does not serve. It shows the TutorialItems of the "tutorial_items" extra one page at a time
 * (images, title, text on the page colour); "次へ" goes to the next page and the last page's button ends it with
 * RESULT_OK, as the library does.
 */
package za.co.riggaroo.materialhelptutorial.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import za.co.riggaroo.materialhelptutorial.TutorialItem;

public class MaterialTutorialActivity extends Activity {

    public static final String MATERIAL_TUTORIAL_ARG_TUTORIAL_ITEMS = "tutorial_items";

    private ArrayList<TutorialItem> mItems;
    private int mPage;

    private LinearLayout mRoot;
    private ImageView mBackground;
    private ImageView mForeground;
    private TextView mTitle;
    private TextView mSubTitle;
    private Button mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = getIntent().getParcelableArrayListExtra(MATERIAL_TUTORIAL_ARG_TUTORIAL_ITEMS);
        if (mItems == null) {
            mItems = new ArrayList<>();
        }

        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        FrameLayout images = new FrameLayout(this);
        mBackground = new ImageView(this);
        mForeground = new ImageView(this);
        images.addView(mBackground);
        images.addView(mForeground);
        mRoot.addView(images, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        mTitle = new TextView(this);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(22);
        mRoot.addView(mTitle);
        mSubTitle = new TextView(this);
        mSubTitle.setGravity(Gravity.CENTER);
        mRoot.addView(mSubTitle);
        mNext = new Button(this);
        // Pages move only through this one button here, forward and never back. The library's
        // activity lays its pages out in a ViewPager, so they can also be swiped, and it shows a
        // skip button that this stub lacks.
        mNext.setOnClickListener(v -> {
            if (mPage + 1 < mItems.size()) {
                mPage++;
                showPage();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });
        mRoot.addView(mNext);
        setContentView(mRoot);

        if (savedInstanceState != null) {
            mPage = savedInstanceState.getInt("page");
        }
        showPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", mPage);
    }

    private void showPage() {
        boolean last = mPage + 1 >= mItems.size();
        mNext.setText(last ? "完了" : "次へ");
        if (mItems.isEmpty()) {
            return;
        }
        TutorialItem item = mItems.get(mPage);
        mRoot.setBackgroundColor(item.backgroundColor);
        mTitle.setText(item.title);
        mSubTitle.setText(item.subTitle);
        if (item.backgroundImageRes != 0) {
            mBackground.setImageResource(item.backgroundImageRes);
        } else {
            mBackground.setImageDrawable(null);
        }
        if (item.foregroundImageRes != 0) {
            mForeground.setImageResource(item.foregroundImageRes);
        } else {
            mForeground.setImageDrawable(null);
        }
    }
}
