/*
 * Shows a list of shop search conditions passed in through the intent and returns the chosen ones
 * to the caller as a map from item id to item title under EXTRA_KEY_RESULT. The multi-selection
 * extra decides the mode. When it is off, the decision button is hidden and a single tap finishes
 * at once with one entry. When it is on, taps toggle check marks and the decision button collects
 * every checked row. Closing through the cancel menu item finishes without a map, so the caller
 * gets whichever result code onCreateCalled left in place.
 */
package jp.co.telralor.mosburger.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.databinding.CustomActivitySelectShopSearchMultiCondictionBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.dortalor.R;
import jp.co.telralor.mosburger.shop.adapter.SelectShopSearchMultiConditionAdapter;
import jp.co.telralor.mosburger.shop.model.view.SearchShopMultiConditionModel;

public class SelectShopSearchMultiConditionActivity extends MAActivity {

    /** 複数選択可能か否か */
    public static final String EXTRA_KEY_ALLOW_MULTI_SELECTION = "EXTRA_KEY_ALLOW_MULTI_SELECTION";

    /** タイトル */
    public static final String EXTRA_KEY_TITLE = "EXTRA_KEY_TITLE";


    /** リスト。ArrayList<SearchShopMultiConditionModel>を想定 */
    public static final String EXTRA_KEY_LIST = "EXTRA_KEY_LIST";

    /** 結果を表すＫｅｙ  */
    public static final String EXTRA_KEY_RESULT = "EXTRA_KEY_RESULT";



    CustomActivitySelectShopSearchMultiCondictionBinding mBinding;
    /**
     * アクティビティ生成時に呼ばれる処理。
     *
     * @param savedInstanceState アクティビティの状態を保持するオブジェクト。
     */
    @Override
    public void onCreateCalled(final Bundle savedInstanceState) {

        // レイアウトXML設定
        mBinding= DataBindingUtil.setContentView(this, R.layout.custom_activity_select_shop_search_multi_condiction);

        setToolbarTitleTextColor();

        addTabBar();

        Intent intent = getIntent();
        if (intent != null) {
            mBinding.toolBar.setTitle(intent.getStringExtra(EXTRA_KEY_TITLE));
            // Setting result code 100 now means any later finish that does not call setResult
            // again, such as the cancel menu item, hands 100 back to the caller; without the flag
            // Android's default of RESULT_CANCELED applies. The finishActivity path overwrites it
            // with RESULT_OK.
            if(intent.getBooleanExtra("FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED", false)){
                setResult(100);
            }
            

            // Without this list no adapter is set and the screen stays empty, although the toolbar
            // and listeners below are still set up.
            final ArrayList<SearchShopMultiConditionModel> list = intent.getParcelableArrayListExtra(EXTRA_KEY_LIST);

            final boolean multiSelection = intent.getBooleanExtra(EXTRA_KEY_ALLOW_MULTI_SELECTION, false);


            // The button's visibility doubles as the mode flag that the item click listener reads
            // below, so it has to be set before any tap can happen.
            mBinding.decisionButton.setVisibility(multiSelection == false ? View.GONE : View.VISIBLE);


            if (list != null) {
                SelectShopSearchMultiConditionAdapter categoryAdapter = new SelectShopSearchMultiConditionAdapter(SelectShopSearchMultiConditionActivity.this, list, multiSelection);

                mBinding.list.setAdapter(categoryAdapter);
            }

        }


        // ActionBarを設定, 後のgetSupportActionBar()の呼び出しをactionbarに対して行えるようにする
        setSupportActionBar(mBinding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // 背景色
        mBinding.list.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // 区切り線
        mBinding.list.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
        mBinding.list.setDividerHeight(1);

        mBinding.list.setOnItemClickListener(((parent, view, position, id) -> {


            // Single-selection mode: the tapped row's id and title become the only entry of the
            // result.
            if (mBinding.decisionButton.getVisibility() == View.GONE) {

                HashMap<String, String> result = new HashMap<>();

                SearchShopMultiConditionModel item = (SearchShopMultiConditionModel) mBinding.list.getItemAtPosition(position);
                result.put(item.getId(), item.getTitle());

                finishActivity(result);

            } else {
                // Multi-selection mode: this toggles the row's checked state, and the decision
                // button reads these states later.
                mBinding.list.setItemChecked(position, !(mBinding.list.isItemChecked(position)));
            }
        }));


        mBinding.decisionButton.setOnClickListener(view -> {
            // Rows that were checked and then unchecked can remain in this array with a false
            // value, which is why each value is tested and not just each key. For example,
            // checking rows 0, 1 and 2 and then unchecking row 1 yields {0:true, 1:false, 2:true},
            // and the map gets two entries. Items that share an id collapse into one entry.
            SparseBooleanArray array = mBinding.list.getCheckedItemPositions();
            HashMap<String, String> result = new HashMap<>();

            int max = array.size();

            for (int i = 0; i < max; i++) {

                int key = array.keyAt(i);
                boolean value = array.valueAt(i);

                if (value == true) {
                    SearchShopMultiConditionModel item = (SearchShopMultiConditionModel) mBinding.list.getItemAtPosition(key);
                    result.put(item.getId(), item.getTitle());
                }
            }
            finishActivity(result);
        });

        // 店舗検索条件画面の現在の状態を保存済みとして記録する
        User user = User.getInstance();
        user.setSavedCurrentStateOfShopSearchConditionView(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // ツールバーの戻るボタンを無効にする
        enableToolbarUpButton(false);

    }

    /**
     * 画面の終了
     *
     * @param result 選んだタイトルと選択情報
     */
    private void finishActivity(final HashMap<String, String> result) {

        // The HashMap travels as a Serializable extra, and the caller reads it back by
        // EXTRA_KEY_RESULT when the result code is RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_RESULT, result);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * オプションメニュー生成
     *
     * @param menu オプションメニュー
     * @return オプションメニューを表示する場合はtrue
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.custom_menu_cancel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_cancel:
                // This finishes without calling setResult, so the caller receives either 100 or
                // RESULT_CANCELED, as decided in onCreateCalled.
                finish();

                return true;
            default:
                // 上記以外の場合
                return super.onOptionsItemSelected(item);
        }
    }
}
