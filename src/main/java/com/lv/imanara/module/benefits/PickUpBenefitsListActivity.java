/*
 * Fetches the benefit named by the launch extras and shows it in a one-category list.
 * onCreateCalled reads the extras and builds the adapter with an empty list and the guide buttons
 * turned off. It then starts either the shop-benefit call or the individual-benefit call. Each
 * call reports to a BenefitObserver subclass that extracts the list from its own result type.
 * Success and failure both end in show, which passes the list through
 * BenefitRepositoryImpl.prepareBenefitDataList and refreshes the adapter. The subscription is kept
 * so that onDestroy can cancel a pending call.
 */
package com.lv.imanara.module.benefits;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * ピックアップお得一覧（ウインドウ BF03）。<br>
 * プッシュ・URLスキームのコマンド（benefit_app / benefit_store / benefit_individual:お得ID）で指定されたお得を取得して表示する。
 * Intent の extra は Logic.gcmCommandTranslate が入れる benefitID、benefitType、isShopBenefit。
 */
public class PickUpBenefitsListActivity extends MAActivity implements BenefitsListFragment.OnListFragmentInteractionListener {

    private static final String SCREEN_NAME = "ピックアップお得一覧";
    /**
     * Both calls request at most 10 items from offset 0. No further pages are loaded.
     */
    private static final int API_LIMIT = 10;

    private BenefitsListRecyclerViewAdapter mAdapter;
    /**
     * Holds whichever of the two calls was started.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.pickupbenefitslist_activity);
        addTabBar();
        setToolbarTitleTextColor();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("benefits_list_title"));

        final String benefitId = getIntent().getStringExtra("benefitID");
        final String benefitType = getIntent().getStringExtra("benefitType");
        // Only the exact string "true" counts. A missing extra or any other value selects the
        // individual-benefit call.
        final boolean isShopBenefit = "true".equals(getIntent().getStringExtra("isShopBenefit"));

        // 案内ボタンは出さない（店舗特典か否かで「お得が無い」文言だけ変わる）
        BenefitCategory benefitCategory = new BenefitCategory(isShopBenefit ? BenefitCategory.CATEGORY_ID_SHOP_BENEFIT : "0", null, 0);
        // The category here only decides the no-benefit text. "0" is simply an id that is not the
        // shop id. The list stays empty, and shows no rows, until a response arrives.
        mAdapter = new BenefitsListRecyclerViewAdapter(benefitCategory, new ArrayList<>(), this, false);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(mAdapter);

        if (isShopBenefit) {
            // The shop call is filtered only by benefitId. The other filter arguments are null.
            mSubscription = MaBaasApiUtil.execGetShopBenefit(null, null, API_LIMIT, 0, benefitId, getWindowId(), getUserAgent(),
                    new BenefitObserver<MaBaasApiGetShopBenefitResult>(true) {
                        @Override
                        List<BenefitData> getBenefitDataList(MaBaasApiGetShopBenefitResult result) {
                            return result.benefitDataList;
                        }
                    }, throwable -> throwable);
        } else {
            mSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(null, API_LIMIT, 0, benefitId, null, benefitType, null, getWindowId(), getUserAgent(),
                    new BenefitObserver<MaBaasApiGetUserIndividualBenefitResult>(false) {
                        @Override
                        List<BenefitData> getBenefitDataList(MaBaasApiGetUserIndividualBenefitResult result) {
                            return result.benefitDataList;
                        }
                    }, throwable -> throwable);
        }
    }

    /**
     * 取得したお得を一覧に出す。無い時は BenefitRepositoryImpl のダミーで「お得が無い」旨を出す。
     */
    private abstract class BenefitObserver<T extends MaBaasApiBaseResult> implements Observer<T> {

        /**
         * Passed on to prepareBenefitDataList. It matches the shop or non-shop category chosen in
         * onCreateCalled.
         */
        private final boolean mShopBenefit;

        BenefitObserver(boolean shopBenefit) {
            mShopBenefit = shopBenefit;
        }

        /**
         * The two result types each expose their own benefitDataList field, so each subclass
         * returns its own.
         */
        abstract List<BenefitData> getBenefitDataList(T result);

        @Override
        public void onCompleted() {
        }

        /**
         * A transport error is reported with a null result and then shown as an empty list.
         */
        @Override
        public void onError(Throwable e) {
            LogUtil.d("PickUpBenefitsListActivity onError: " + e);
            MaBaasApiUtil.checkApiFailure(null, PickUpBenefitsListActivity.this, null);
            show(null);
        }

        @Override
        public void onNext(T result) {
            // A null result or any stat other than "ok" is handled like an error.
            if (result == null || !"ok".equals(result.stat)) {
                MaBaasApiUtil.checkApiFailure(result, PickUpBenefitsListActivity.this, null);
                show(null);
                return;
            }
            show(getBenefitDataList(result));
        }

        private void show(List<BenefitData> benefitDataList) {
            // A null list becomes an empty one, so prepareBenefitDataList always receives a list.
            // The two flags are passed as opposites of each other.
            List<BenefitData> prepared = BenefitRepositoryImpl.getInstance(PickUpBenefitsListActivity.this).prepareBenefitDataList(
                    benefitDataList == null ? new ArrayList<>() : benefitDataList, PickUpBenefitsListActivity.this, !mShopBenefit, mShopBenefit);
            // Copied into a new ArrayList because the adapter takes an ArrayList.
            mAdapter.setBenefitDataList(new ArrayList<>(prepared));
            // Needed because setBenefitDataList does not notify the adapter.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSeeDetail(BenefitData item) {
        BenefitsUtil.seeDetail(this, item);
    }

    @Override
    public void onSearchShopAndAddToFavoriteButtonClick() {
        // 案内ボタンを出さないので呼ばれない
    }

    @Override
    public void onFetchAllButtonClick() {
        // 案内ボタンを出さないので呼ばれない
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late response from reaching the adapter of this destroyed
        // activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
