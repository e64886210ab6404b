/*
 * Lets the user type a shop-search keyword or pick one from the stored search history, writes it
 * into the shared temporary shop search condition, and finishes with result code 1. The keyword is
 * not put into the result intent, so the caller has to read it from ShopSearchConditionUtil.
 * History rows come from SearchHistoryDao and are reloaded into the list on every resume. A typed
 * keyword is added to that history unless it is already present, while a keyword picked from the
 * list is not saved again.
 */
package jp.co.telralor.mosburger.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.device.db.dao.SearchHistoryDao;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.dortalor.databinding.CustomActivityShopSearchKeywordInputBinding;

import java.util.List;

import com.dortalor.R;

public class ShopSearchKeywordInputActivity extends MAActivity {

    /** Activity用のレスポンスコード：Keyword入力 */
    public static final int ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED = 1;

    private CustomActivityShopSearchKeywordInputBinding mBinding;

    /** 入力履歴保存用のDao. */
    private SearchHistoryDao mHistoryDao;

    @Override
    public void onCreateCalled(final Bundle savedInstanceState) {

        mBinding = DataBindingUtil.setContentView(this, R.layout.custom_activity_shop_search_keyword_input);
        // ツールバーのタイトル文字色を設定
        setToolbarTitleTextColor();

        mHistoryDao = new SearchHistoryDao(getApplicationContext());

        mBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String keyword) {
                // Returning true tells SearchView that the submission is handled, so it does not
                // run its own default search action.
                submitKeyword(keyword);
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // 入力が変わるたびに呼ばれるが、何もしない.
                return false;
            }
        });

        mBinding.searchView.setQueryHint(getStr("search_default_keyword"));
/*
 * 見出しと背景色の設定
 */
        ShopSearchKeywordInputActivity.this.mBinding.searchHistoryHeaderTitle.setText(getStr("search_history_header_title"));
        ShopSearchKeywordInputActivity.this.mBinding.searchHistoryHeaderTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        // 入力画面の背景色
        ShopSearchKeywordInputActivity.this.mBinding.searchConditionKeywordInputLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // 見出しの背景色
        ShopSearchKeywordInputActivity.this.mBinding.searchHistoryHeaderLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));


        //ヘッダー部分の履歴削除ボタン
        mBinding.historyDeleteButton.setOnClickListener(view -> deleteHistory());


        // 店舗検索条件画面の現在の状態を保存済みとして記録する
        User user = User.getInstance();
        user.setSavedCurrentStateOfShopSearchConditionView(true);

        // Code 100 reaches the caller only if the screen finishes without a later setResult, as
        // with the cancel text view; both keyword paths replace it with result code 1.
        if (getIntent() != null && getIntent().getBooleanExtra("FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED", false)) {
            setResult(100);
        }

    }

    /**
     * 検索履歴を削除する。
     */
    private void deleteHistory() {
        // This clears every stored keyword and then reloads the list, so the emptied history shows
        // at once.
        mHistoryDao.deleteAll();
        // 履歴を更新.
        showHistory();
    }

    /**
     * Loading history here rather than in onCreateCalled builds the list on first display and
     * refreshes it each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 履歴部分を更新.
        showHistory();
    }

    /**
     * 履歴をリストに設定する。
     */
    private void showHistory() {

        // Each call rebuilds the list from scratch: styling, a fresh adapter over the latest DAO
        // result, and the item and cancel listeners are all set again, so repeated calls replace
        // the listeners rather than adding to them.
        mBinding.searchResultList.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // 区切り線
        mBinding.searchResultList.setDivider(new ColorDrawable(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER)));
        mBinding.searchResultList.setDividerHeight(1);
        
        // SearchHistoryDaoから履歴を取得.
        List<String> history = mHistoryDao.selectResult();
        // カスタムアダプタを生成
        ShopSearchKeywordInputAdapter adapter = new ShopSearchKeywordInputAdapter(this, history);
        // アダプタを設定
        mBinding.searchResultList.setAdapter(adapter);

        // リストビュー内のアイテムが選択された時に呼び出されるコールバックを登録
        mBinding.searchResultList.setOnItemClickListener(new ItemClick());

        // キャンセルボタンTextView.OnClickListener
        mBinding.textViewCancel.setText(getString(R.string.mos_button_cancel));
        // Finishing here leaves any earlier result code unchanged, which is 100 when the caller
        // asked for it and otherwise RESULT_CANCELED.
        mBinding.textViewCancel.setOnClickListener(v -> finish());
    }

    /**
     * 入力されたキーワードを検索条件に設定して画面を終了する。
     *
     * @param keyword 入力したキーワード.
     */
    public void submitKeyword(final String keyword) {
        //キーボードを隠す.
        hideSoftKeyboard();

        // The keyboard is hidden even for an empty submission, and the screen then stays open with
        // nothing changed.
        if (TextUtils.isEmpty(keyword)) {
            // 文字が入力されていなかったら終了(あえて何も表示しない).
            return;
        }
        // This reads, modifies and writes back the shared temporary condition: only the keyword is
        // replaced, any other fields it holds are kept, and the updated object is stored for the
        // caller to pick up.
        final ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        shopSearchCondition.setKeyword(keyword);
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(shopSearchCondition);
        // 履歴を保存.
        saveCurrentKeywordToHistory(keyword);

        // The intent carries no extras, so result code 1 alone signals that a keyword was chosen.
        Intent intent = new Intent();

        setResult(ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED, intent);
        finish();
    }

    /**
     * キーボードを隠す.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view in the window has focus, and the check avoids
        // dereferencing it.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 店舗検索時の入力キーワードを履歴として保存する。
     *
     * @param keyword 入力したキーワード
     */
    private void saveCurrentKeywordToHistory(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // nullか空文字は履歴に保存しない.
            return;
        }
        List<String> history = mHistoryDao.selectResult();

        // Duplicates are found by exact string equality, so "Tokyo" and "tokyo" would both be
        // stored, and an existing entry keeps its place.
        if (history.contains(keyword)) {
            // もし同じ文字があったら、何もしない.そのままにしておく.
            return;
        }

        mHistoryDao.inseartArchivalResult(keyword);
    }

    /**
     * アダプタ.
     */
    private static class ShopSearchKeywordInputAdapter extends ArrayAdapter<String> {

        LayoutInflater inflater;

        /**
         * コンストラクタ
         *
         * @param mContext コンテキスト
         * @param objects  リストデータ
         */
        ShopSearchKeywordInputAdapter(final Context mContext, final List<String> objects) {
            // Resource id 0 is passed because getView below inflates its own row layout and never
            // uses ArrayAdapter's default view creation.
            super(mContext, 0, objects);
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        @SuppressLint("InflateParams")
        @NonNull
        public View getView(final int position, @Nullable final View convertView,
                            @NonNull final ViewGroup parent) {

            // ビューホルダー
            ViewHolder viewHolder;
            View view;
            final View convertViewData = convertView;
            // A new row is inflated and its TextView looked up only when the list offers no
            // recycled view. Recycled rows keep their holder in the tag, so only the text is set
            // for each position. Text colour is applied once at inflation because reused rows
            // already carry it.
            if (convertViewData == null) {
                // リストビューの行を作成
                view = inflater.inflate(R.layout.rowdata_category, null);

                // ビューホルダーを作成
                viewHolder = new ViewHolder();
                viewHolder.ResultText = view.findViewById(R.id.category_text);
                // 文字色を変更
                viewHolder.ResultText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                // ビューにタグ情報でホルダーを設定
                view.setTag(viewHolder);

            } else {

                view = convertViewData;
                // 処理済みのビューの場合はホルダーを取得
                viewHolder = (ViewHolder) view.getTag();
            }

            // 表示データを取得
            final String item = getItem(position);

            viewHolder.ResultText.setText(item);

            return view;
        }
    }

    /**
     * ビューホルダ
     */
    private static class ViewHolder {
        /**
         * 履歴のキーワード.
         */
        TextView ResultText;
    }

    /**
     * リストのアイテムが選択された場合の処理を記述します。
     */
    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent,
                                final View view, final int position, final long id) {

            // 選択された文字を取得し、検索条件に設定
            ListView listview = (ListView) parent;
            // Picking from the list updates the condition the same way submitKeyword does, but
            // skips hiding the keyboard and saving to history, since the word is already one of
            // the history entries.
            final String item = (String) listview.getItemAtPosition(position);

            final ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
            shopSearchCondition.setKeyword(item);
            ShopSearchConditionUtil.setTemporaryShopSearchCondition(shopSearchCondition);

            Intent intent = new Intent();

            setResult(ACTIVITY_RESULT_CODE_KEYWORD_DETERMINED, intent);
            finish();

        }
    }


}
