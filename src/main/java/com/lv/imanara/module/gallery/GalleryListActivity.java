/*
 * Shows one level of a menu hierarchy of up to four layers as a scrolling list. Tapping a row
 * opens either the level below it or a detail screen. On first creation, or when no cached list
 * exists for the saved layer, a GalleryFetcher loads the rows for the parent menu passed in the
 * intent, and one of its per-layer callbacks fills the adapter. Otherwise the rows are read back
 * from a JSON cache in SharedPreferences, keyed by layer. The lifecycle methods share
 * mCurrentLayer, mMenuDataList and mFirstVisibleItemPosition: they save the list and scroll index
 * before the screen is recreated and restore them afterwards.
 */
package com.lv.imanara.module.gallery;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.AbstractMenuData;
import com.lv.imanara.core.maapi.result.entity.MenuData;
import com.lv.imanara.core.maapi.result.entity.MenuL1Data;
import com.lv.imanara.core.maapi.result.entity.MenuL2Data;
import com.lv.imanara.core.maapi.result.entity.MenuL3Data;
import com.lv.imanara.core.maapi.result.entity.MenuL4Data;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品一覧画面<br/>
 * 画像表示形式、リスト形式によって表示形式を変更する
 */
public class GalleryListActivity extends MAActivity {
    private static final String SCREEN_NAME = "商品一覧";
    /**
     * EXTRA KEY 商品一覧メニュー
     */
    private static final String EXTRA_KEY_MENU = "MENU";
    /**
     * EXTRA KEY リスト選択ポジション
     */
    public static final String EXTRA_KEY_MENU_POSITION = "POSITION";
    /**
     * 商品階層段数 最下位
     */
    private static final int LAST_LAYER_VALUE = 4;
    /**
     * Bundle key for the layer number; the layer is also needed to rebuild the cache key and the
     * Gson type on restore.
     */
    private static final String STATE_CURRENT_LAYER = "STATE_CURRENT_LAYER";
    /**
     * Only a prefix: the layer number is appended, so the layer 2 list is cached as
     * STATE_MENU_DATA_LIST2. The key does not include the parent menu.
     */
    private static final String STATE_MENU_DATA_LIST = "STATE_MENU_DATA_LIST";
    private static final String STATE_RECYCLER_CURRENT = "STATE_RECYCLER_CURRENT";

    /**
     * Rows currently shown. It is null until a fetch callback or a cache load sets it, and it is
     * passed whole to the detail screen.
     */
    private ArrayList<AbstractMenuData> mMenuDataList;
    private GalleryListRecyclerViewAdapter mGalleryListRecyclerViewAdapter;
    private RecyclerView mRecyclerView;
    private View mProgressLayout;
    private LinearLayout mEmptyLayout;

    /**
     * 親メニュー
     */
    private MenuData mParentMenuData;
    /**
     * 現状の遷移階層
     */
    private int mCurrentLayer;

    private GalleryFetcher mGalleryFetcher;

    /**
     * Index of the first visible row. It is captured on a row tap, on pause and on save, and is
     * scrolled back to on resume and after a restore.
     */
    private int mFirstVisibleItemPosition;
    /**
     * Orientation when the screen was created. Together with the screen_orientation_unspecified
     * resource, it decides whether onPause and onSaveInstanceState re-read the scroll index.
     */
    private int currentOrientation;

    @Override
    public void onCreateCalled(final Bundle savedInstanceState) {
        setContentView(R.layout.menu_list_activity);

        setToolbarTitleTextColor();
        addTabBar();
        setHeaderTitle(getStr("label_menu_title"));
        currentOrientation = getResources().getConfiguration().orientation;

        Intent intent = getIntent();
        mParentMenuData = intent.getParcelableExtra(EXTRA_KEY_MENU);
        // A tapped row opens a new instance with itself as the parent, so the new screen shows the
        // layer that parent names as next; with no parent, the root layer 1 is shown.
        if (null != mParentMenuData) {
            mCurrentLayer = mParentMenuData.getNextLayer();
        } else {
            mCurrentLayer = 1;
        }
        mProgressLayout = findViewById(R.id.progress_layout);
        mProgressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mEmptyLayout.setVisibility(View.GONE);
        // empty
        ImageView imageView = findViewById(R.id.empty_image);
        imageView.setImageResource(R.drawable.no_item_gallery);

        TextView title = findViewById(R.id.empty_title);
        title.setText(LiteralManager.getInstance().getStr("label_gallery_list_non_item_tips"));
        title.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        TextView description = findViewById(R.id.empty_description);
        description.setText(LiteralManager.getInstance().getStr("label_gallery_list_non_item_description"));
        description.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        // mMenuDataList is still null here, so the adapter starts with zero rows until
        // setMenuDataList is called below or in a fetch callback.
        mGalleryListRecyclerViewAdapter = new GalleryListRecyclerViewAdapter(mMenuDataList, new GalleryListRecyclerViewAdapter.OnGalleryListSelectedListener() {
            @Override
            public void onDetailButtonClick(AbstractMenuData data, int position) {
                // Recorded before leaving so that onResume can scroll back to the same spot when
                // the user returns to this screen.
                mFirstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Rows above layer 4 open another list screen; a layer 4 row opens the detail
                // screen at its index in the whole list.
                if (data.getLayer() != LAST_LAYER_VALUE) {
                    transNextLayer(data);
                } else {
                    transDetail(position);
                }
            }
        }, this);

        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(mGalleryListRecyclerViewAdapter);

        // A fetch happens on a fresh start, and also on recreation when the cache under the saved
        // layer's key returns null.
        boolean needsFetch = null == savedInstanceState
                || null == SharedPreferencesUtil.loadCacheByEntity(STATE_MENU_DATA_LIST + savedInstanceState.getInt(STATE_CURRENT_LAYER), changeTypeToken(savedInstanceState.getInt(STATE_CURRENT_LAYER)));
        if (needsFetch) {
            // GalleryFetcherを作成
            mGalleryFetcher = new GalleryFetcher(GalleryListActivity.this, new GalleryFetcher.OnFetchedListener() {
                @Override
                public void l1succeeded(ArrayList<AbstractMenuData> menuDataList) {
                    LogUtil.d("GalleryFetcher.OnFetchedListener#l1succeeded");
                    hideProgressBar();
                    // The root layer has no parent, so it keeps the generic menu title.
                    setHeaderTitle(getStr("label_menu_title"));
                    mMenuDataList = menuDataList;
                    mCurrentLayer = 1;
                    if (mMenuDataList != null && !mMenuDataList.isEmpty()) {
                        hideEmptyView();
                    } else {
                        showEmptyView();
                    }
                    mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
                    mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void l2succeeded(ArrayList<AbstractMenuData> menuDataList) {
                    LogUtil.d("GalleryFetcher.OnFetchedListener#l2succeeded");
                    hideProgressBar();
                    // Below the root, the parent's name becomes the title; if no parent was
                    // passed, the title set in onCreateCalled stays.
                    if (null != mParentMenuData) {
                        setHeaderTitle(mParentMenuData.getMenuName());
                    }
                    mMenuDataList = menuDataList;
                    mCurrentLayer = 2;
                    if (mMenuDataList != null && !mMenuDataList.isEmpty()) {
                        hideEmptyView();
                    } else {
                        showEmptyView();
                    }
                    mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
                    mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void l3succeeded(ArrayList<AbstractMenuData> menuDataList) {
                    LogUtil.d("GalleryFetcher.OnFetchedListener#l3succeeded");
                    hideProgressBar();
                    if (null != mParentMenuData) {
                        setHeaderTitle(mParentMenuData.getMenuName());
                    }
                    mMenuDataList = menuDataList;
                    mCurrentLayer = 3;
                    if (mMenuDataList != null && !mMenuDataList.isEmpty()) {
                        hideEmptyView();
                    } else {
                        showEmptyView();
                    }
                    mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
                    mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void l4succeeded(ArrayList<AbstractMenuData> menuDataList) {
                    LogUtil.d("GalleryFetcher.OnFetchedListener#l4succeeded");
                    hideProgressBar();
                    if (null != mParentMenuData) {
                        setHeaderTitle(mParentMenuData.getMenuName());
                    }
                    mMenuDataList = menuDataList;
                    mCurrentLayer = 4;
                    // With exactly one product the list is skipped: the detail screen opens at
                    // index 0, and finish removes this screen so Back does not land on a one-row
                    // list.
                    if (mMenuDataList != null && mMenuDataList.size() == 1) {
                        // 最後の階層で、リストの個数が1個のみの場合、直接詳細画面に遷移する
                        transDetail(0);
                        finish();
                    } else {
                        if (menuDataList != null && !menuDataList.isEmpty()) {
                            hideEmptyView();
                        } else {
                            showEmptyView();
                        }
                        mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
                        mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure() {
                    LogUtil.d("GalleryFetcher.OnFetchedListener#failure");
                    showEmptyView();
                    hideProgressBar();
                }
            });

            // The progress layout stays visible until one of the callbacks above hides it.
            showProgressBar();
            mGalleryFetcher.execute(mParentMenuData);
        } else {
            // Restore path: the layer and scroll index come from the bundle, and the rows come
            // from the cache under that layer's key. scrollToPosition runs after
            // notifyDataSetChanged so that the target row exists in the adapter.
            hideProgressBar();
            //画面再起動時
            mCurrentLayer = savedInstanceState.getInt(STATE_CURRENT_LAYER);
            mMenuDataList = (ArrayList<AbstractMenuData>) SharedPreferencesUtil.loadCacheByEntity(STATE_MENU_DATA_LIST + mCurrentLayer, changeTypeToken(mCurrentLayer));
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);
            if (mMenuDataList != null && !mMenuDataList.isEmpty()) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
            mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
            mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
            if (null != mParentMenuData) {
                setHeaderTitle(mParentMenuData.getMenuName());
            }
        }
    }

    /**
     * Passes the tapped row as the parent menu extra; the new instance reads it in onCreateCalled
     * to pick its layer and fetch that row's children.
     */
    private void transNextLayer(AbstractMenuData menu) {
        Intent intent = new Intent(this, GalleryListActivity.class);
        intent.putExtra(EXTRA_KEY_MENU, menu);
        startActivity(intent);
    }

    /**
     * The detail screen receives the whole current list plus the chosen index; on the single-item
     * shortcut the index is 0.
     */
    private void transDetail(int selectedPosition) {
        Intent intent = new Intent(this, GalleryDetailActivity.class);
        intent.putParcelableArrayListExtra("MENU_LIST", mMenuDataList);
        intent.putExtra(EXTRA_KEY_MENU_POSITION, selectedPosition);
        startActivity(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentLayer = savedInstanceState.getInt(STATE_CURRENT_LAYER);
        mMenuDataList = (ArrayList<AbstractMenuData>) SharedPreferencesUtil.loadCacheByEntity(STATE_MENU_DATA_LIST + mCurrentLayer, changeTypeToken(mCurrentLayer));
        mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);
        if (mMenuDataList != null && !mMenuDataList.isEmpty()) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
        mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
        mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_CURRENT_LAYER, mCurrentLayer);
        SharedPreferencesUtil.saveCacheByJson(STATE_MENU_DATA_LIST + mCurrentLayer, mMenuDataList);

        // The scroll index is re-read unless the screen_orientation_unspecified resource is "true"
        // and the screen was created in landscape; in that case the index from the last tap or
        // pause is kept. findFirstCompletelyVisibleItemPosition returns -1 when no row is fully
        // visible.
        if (!"true".equals(getString(R.string.screen_orientation_unspecified))
                ||  Configuration.ORIENTATION_LANDSCAPE != currentOrientation) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }

        outState.putInt(STATE_RECYCLER_CURRENT, mFirstVisibleItemPosition);
    }

    @Override
    public void onDestroy() {
        // Only the fetch branch of onCreateCalled creates mGalleryFetcher, so after a restore from
        // cache it is null and nothing is cancelled.
        super.onDestroy();
        if (null != mGalleryFetcher) {
            mGalleryFetcher.cancel();
        }
    }

    /**
     * ヘッダータイトルセット
     */
    private void setHeaderTitle(String title) {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(title);
    }

    /**
     * 画面に他の情報がない場合、NonItem情報表示
     */
    private void showEmptyView() {
        if (null != mEmptyLayout) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * NonItem情報非表示
     */
    private void hideEmptyView() {
        if (null != mEmptyLayout) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        if (null != mProgressLayout) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (null != mProgressLayout) {
            mProgressLayout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start, including when the user comes back from a lower layer or from the
        // detail screen.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls to the index captured by a row tap or onPause; before any capture the field is
        // 0, which shows the top.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }
    @Override
    public void onPause() {
        super.onPause();

        if (!"true".equals(getString(R.string.screen_orientation_unspecified))
                ||  Configuration.ORIENTATION_LANDSCAPE != currentOrientation) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
    }

    /**
     * Gson needs the concrete element class to rebuild the cached JSON, so each layer maps to its
     * own list type. Any other layer value, such as 0 or 5, falls back to List<MenuData>.
     */
    private TypeToken changeTypeToken(int currentLayer) {
        switch (currentLayer) {
            case 1:
                return new TypeToken<List<MenuL1Data>>(){};
            case 2:
                return new TypeToken<List<MenuL2Data>>(){};
            case 3:
                return new TypeToken<List<MenuL3Data>>(){};
            case 4:
                return new TypeToken<List<MenuL4Data>>(){};
                default:
                    return new TypeToken<List<MenuData>>(){};
        }
    }
}
