/*
 * Shows one category's benefits as a scrolling list with pull-to-refresh and loading of further
 * items when the user reaches the end. Creation arguments supply a section number and a category.
 * On first creation the list comes from the benefit repository singleton. On recreation the
 * category comes from the saved bundle and the list comes from a JSON cache in shared preferences,
 * keyed by section number. The host activity must implement OnListFragmentInteractionListener; it
 * receives item taps and full-fetch requests. The first completely visible row is remembered and
 * reapplied when the view is created and on resume.
 */
package com.lv.imanara.module.benefits;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.logic.EndlessScrollListener;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link BenefitsListFragment.OnListFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link BenefitsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BenefitsListFragment extends Fragment{
    private static final String STATE_BENEFIT_CATEGORY = "STATE_BENEFIT_CATEGORY";
    private static final String STATE_BENEFIT_DATA_LIST = "STATE_BENEFIT_DATA_LIST";
    private static final String STATE_RECYCLER_CURRENT = "STATE_RECYCLER_CURRENT";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_BENEFIT_CATEGORY = "benefit_category";

    private OnListFragmentInteractionListener mOnListFragmentInteractionListener;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BenefitCategory mBenefitCategory;
    /**
     * Row index to scroll to when the view is rebuilt or resumed. It is updated in onPause and
     * onSaveInstanceState and read back from the bundle.
     */
    private int mFirstVisibleItemPosition;
    /**
     * Section number from the arguments. It also suffixes the cache key, so each page keeps its
     * own cached list; section 2, for example, uses "STATE_BENEFIT_DATA_LIST2".
     */
    private int selectionNumber;
    private ArrayList<BenefitData> mBenefitDataList;
    /**
     * Orientation captured in onAttach. It decides whether the scroll position is re-read on pause
     * and on save.
     */
    private int currentOrientation;
    /**
     * Created on the first load-more and reused after that. It is dismissed in onPause and dropped
     * in onDetach.
     */
    private Snackbar snackbar;

    public BenefitsListFragment() {
        LogUtil.d("BenefitsListFragment const called");
    }
    /**
     * Packs the section number and category into the arguments that onCreateView reads. The
     * category must be non-null because its name is logged here.
     */
    public static Fragment newInstance(int sectionNumber, BenefitCategory benefitCategory) {
        LogUtil.d("BenefitsListFragment newInstance called position:" + sectionNumber + " benefitCategory:" + benefitCategory.getName());
        BenefitsListFragment fragment = new BenefitsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putParcelable(ARG_BENEFIT_CATEGORY, benefitCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("BenefitsListFragment onSaveInstanceState called");
        outState.putParcelable(STATE_BENEFIT_CATEGORY, mBenefitCategory);
        // The list goes to a shared-preferences JSON cache, not the bundle; onCreateView reloads
        // it under the same section-suffixed key.
        SharedPreferencesUtil.saveCacheByJson(STATE_BENEFIT_DATA_LIST+selectionNumber, mBenefitDataList);

        // The position is re-read from the layout manager unless the
        // screen_orientation_unspecified resource is "true" and the fragment was attached in
        // landscape. In that case the value kept from earlier is saved as is.
        if(!("true".equals(getString(R.string.screen_orientation_unspecified)) && Configuration.ORIENTATION_LANDSCAPE == currentOrientation)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
            if(layoutManager != null) {
                LogUtil.d("BenefitsListFragment onSaveInstanceState layoutManager not null");
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
        outState.putInt(STATE_RECYCLER_CURRENT, mFirstVisibleItemPosition);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d("BenefitsListFragment onViewCreated called savedInstanceState:" + savedInstanceState);
        if (savedInstanceState != null) {
            LogUtil.d("BenefitsListFragment onViewCreated savedInstanceState not null");
            // The saved position overrides whatever onPause captured, and the list is scrolled
            // there again after onCreateView.
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);
        }
        if(mRecyclerView != null) {
            LogUtil.d("BenefitsListFragment onViewCreated mRecyclerView not null");
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("BenefitsListFragment onDestroy called");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("BenefitsListFragment onPause called");
        // Requests started by this page are cancelled so their callbacks do not touch the list
        // while it is paused.
        BenefitRepositoryImpl.getInstance((MAActivity)getActivity()).cancel();

        if(!("true".equals(getString(R.string.screen_orientation_unspecified)) && Configuration.ORIENTATION_LANDSCAPE == currentOrientation)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if(layoutManager != null) {
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }

        // Dismissing stops an indefinite "Loading" bar from staying on screen after the page is
        // left.
        if(snackbar != null) snackbar.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("BenefitsListFragment onCreateView called savedInstanceState:" + savedInstanceState);
        // Defaults to section 0 when no arguments were set.
        selectionNumber = 0;
        if (getArguments() != null) {
            selectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        }

        // A fresh creation reads the category from the arguments, so this branch requires
        // newInstance to have been used. A recreated page uses the bundle and the per-section
        // cache instead.
        if (savedInstanceState == null) {
            mBenefitCategory = getArguments().getParcelable(ARG_BENEFIT_CATEGORY);
            mBenefitDataList = BenefitRepositoryImpl.getInstance((MAActivity)getActivity()).getListByCategory(mBenefitCategory);
        } else {
            mBenefitCategory = savedInstanceState.getParcelable(STATE_BENEFIT_CATEGORY);
            mBenefitDataList = (ArrayList<BenefitData>) SharedPreferencesUtil.loadCacheByEntity(STATE_BENEFIT_DATA_LIST+selectionNumber, new TypeToken<List<BenefitData>>() {});
        }
        LogUtil.d("BenefitsListFragment onCreateView benefitCategory:" + mBenefitCategory.getName());
        LogUtil.d("BenefitsListFragment onCreateView mBenefitDataList size:" + mBenefitDataList.size());

        View view = inflater.inflate(R.layout.fragment_benefitslist, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // If any row is a placeholder ("dummyShopBenefit" or "dummyAppBenefit"), the host
            // activity is asked to fetch everything. Otherwise only this category is refreshed.
            boolean fetchAll = false;
            for(BenefitData benefitData: mBenefitDataList) {
                if("dummyShopBenefit".equals(benefitData.benefitId) || "dummyAppBenefit".equals(benefitData.benefitId)) {
                    fetchAll = true;
                    break;
                }
            }

            if(fetchAll) {
                if(mOnListFragmentInteractionListener != null) {
                    mOnListFragmentInteractionListener.onFetchAllButtonClick();
                }
            }else {
                // The callback runs whatever the outcome. It stops the spinner, reloads the list
                // from the repository, and swaps in a new scroll listener so load-more paging
                // starts over from the refreshed list.
                BenefitRepositoryImpl.getInstance((MAActivity) getActivity()).executeRefresh(mBenefitCategory, isSuccess -> {
                    LogUtil.d("BenefitListFragment onRefreshFinished called");
                    if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);

                    mBenefitDataList = BenefitRepositoryImpl.getInstance((MAActivity) getActivity()).getListByCategory(mBenefitCategory);
                    BenefitsListRecyclerViewAdapter adapter = (BenefitsListRecyclerViewAdapter) mRecyclerView.getAdapter();
                    adapter.setBenefitDataList(mBenefitDataList);
                    adapter.notifyDataSetChanged();
                    mRecyclerView.clearOnScrollListeners();
                    mRecyclerView.addOnScrollListener(createScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()));
                    LogUtil.d("BenefitListFragment onRefreshFinished true");
                }, (MAActivity) getActivity());
            }
        });
        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The adapter receives the host listener so row taps reach onSeeDetail in the activity.
        mRecyclerView.setAdapter(new BenefitsListRecyclerViewAdapter(mBenefitCategory, mBenefitDataList, mOnListFragmentInteractionListener, true));
        mRecyclerView.addOnScrollListener(createScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()));

        if (savedInstanceState != null) {
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);
        }
        // Restores the scroll position after the adapter is attached, which is needed because
        // scrollToPosition depends on the adapter's item count.
        if(mRecyclerView != null) mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);

        view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("BenefitsListFragment onDestroy called");
        if(mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mOnListFragmentInteractionListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
        currentOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // References to the host and the snackbar are dropped so the detached fragment no longer
        // calls into the old activity or views.
        mOnListFragmentInteractionListener = null;
        snackbar = null;
    }

    /**
     * EndlessScrollListener calls onLoadMore with a page number when the list nears its end. This
     * handler shows the loading bar and asks the repository for the next batch in this category.
     * On success it reloads the whole category list into the adapter, and the bar is dismissed
     * either way.
     */
    private EndlessScrollListener createScrollListener(LinearLayoutManager linearLayoutManager) {
        return new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                LogUtil.d("BenefitListFragment onLoadMore current_page:" + current_page);
                if (snackbar == null) snackbar = Snackbar.make(mRecyclerView, "Loading", Snackbar.LENGTH_INDEFINITE);
                if(!snackbar.isShown()) snackbar.show();
                BenefitRepositoryImpl.getInstance((MAActivity)getActivity()).executeAddNext(mBenefitCategory, (isSuccess) -> {
                    if(isSuccess) {
                        mBenefitDataList = BenefitRepositoryImpl.getInstance((MAActivity) getActivity()).getListByCategory(mBenefitCategory);
                        BenefitsListRecyclerViewAdapter adapter = (BenefitsListRecyclerViewAdapter) mRecyclerView.getAdapter();
                        adapter.setBenefitDataList(mBenefitDataList);
                        adapter.notifyDataSetChanged();
                    }

                    if(snackbar != null) snackbar.dismiss();
                }, (MAActivity)getActivity());
            }
        };
    }

    /**
     * Implemented by the hosting activity, which onAttach enforces. It opens an item's detail,
     * handles the button that searches shops and adds them to favorites, and runs a full refetch.
     */
    public interface OnListFragmentInteractionListener {
        void onSeeDetail(BenefitData item);
        void onSearchShopAndAddToFavoriteButtonClick();
        void onFetchAllButtonClick();
    }
}
