/*
 * Contract for loading and holding benefits per category. It can refresh a category, append a
 * category's next page, cancel pending work, and read the category list or one category's
 * benefits. Each asynchronous operation reports through its own single-method listener, which
 * receives a success flag.
 */
package com.lv.imanara.module.benefits;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.ArrayList;
import java.util.List;

/**
 * お得情報（アプリ特典・店舗特典）の取得と保持
 */
public interface BenefitRepository {

    interface OnAllFetchFinishListener {
        void onAllFetchFinished(boolean succeeded);
    }

    interface OnRefreshFinishListener {
        void onRefreshFinished(boolean succeeded);
    }

    interface OnAddFinishListener {
        void onAddFinished(boolean succeeded);
    }

    void executeRefresh(BenefitCategory benefitCategory, OnRefreshFinishListener listener, MAActivity fragment);

    void executeAddNext(BenefitCategory benefitCategory, OnAddFinishListener listener, MAActivity fragment);

    void cancel();

    List<BenefitCategory> getCategoryList();

    ArrayList<BenefitData> getListByCategory(BenefitCategory benefitCategory);
}
