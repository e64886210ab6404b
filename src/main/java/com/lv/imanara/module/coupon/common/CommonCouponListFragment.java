/*
 * Shows the coupons of one category in a two-column grid, taken from the shared coupon repository.
 * A refresh asks the repository to reload from the server. In its callback it stops the spinner,
 * rereads the category list, updates the adapter and hands the list to the host through onLoaded.
 * Refresh runs on a pull and, when the fragment was created as connected, once as the view is
 * built. reload only rereads the repository and runs when the host reports coupon changes.
 */
package com.lv.imanara.module.coupon.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.util.ArrayList;

/**
 * 共通クーポン一覧（1カテゴリ分）。引っ張って更新するとクーポンをサーバーから取り直す。
 */
public class CommonCouponListFragment extends Fragment {

    private static final String ARG_CATEGORY = "category";
    private static final String ARG_CONNECTED = "connected";
    private static final int COLUMN_COUNT = 2;

    private CommonCouponCategory mCategory;
    private CommonCouponListFragmentInteractionListener mListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CommonCouponListRecyclerViewAdapter mAdapter;

    /**
     * The category and the connected flag go into arguments instead of fields so they survive the
     * fragment being recreated.
     */
    public static CommonCouponListFragment newInstance(CommonCouponCategory category, boolean connected) {
        CommonCouponListFragment fragment = new CommonCouponListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATEGORY, category);
        args.putBoolean(ARG_CONNECTED, connected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CommonCouponListFragmentInteractionListener) {
            mListener = (CommonCouponListFragmentInteractionListener) context;
        } else {
            // Hosts without the listener interface are rejected on attach with a RuntimeException.
            throw new RuntimeException(context + " must implement CommonCouponListFragmentInteractionListener");
        }
        if (context instanceof CommonCouponActivity) {
            ((CommonCouponActivity) context).addCouponsUpdatedListener(this::reload);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before loadList below, which filters the repository by this category.
        mCategory = getArguments().getParcelable(ARG_CATEGORY);
        View view = inflater.inflate(R.layout.fragment_common_coupon_list, container, false);
        view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), COLUMN_COUNT));
        mAdapter = new CommonCouponListRecyclerViewAdapter(loadList(), commonCoupon -> {
            if (mListener != null) {
                mListener.onSeeDetail(commonCoupon);
            }
        }, (MAActivity) getActivity());
        recyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        if (getArguments().getBoolean(ARG_CONNECTED)) {
            // With connected false, the grid shows what the repository already holds, and no
            // server call is made until the user pulls.
            refresh();
        }
        return view;
    }

    private void refresh() {
        final MAActivity activity = (MAActivity) getActivity();
        // A null activity means the fragment is detached, so the refresh is skipped.
        if (activity == null) {
            return;
        }
        CommonCouponRepository.getInstance().executeRefresh(activity, result -> {
            // The result value itself is not read; the list is read back from the repository after
            // the refresh.
            mSwipeRefreshLayout.setRefreshing(false);
            ArrayList<CommonCoupon> list = loadList();
            mAdapter.setCouponList(list);
            mAdapter.notifyDataSetChanged();
            if (mListener != null) {
                // The listener is null once the fragment is detached, in which case onLoaded is
                // skipped.
                mListener.onLoaded(list);
            }
        });
    }

    private ArrayList<CommonCoupon> loadList() {
        // getContext may be null when the fragment is detached; reload checks for that before
        // calling here.
        return CommonCouponRepository.getInstance().getListByCategory(getContext(), mCategory);
    }

    /** 詳細ダイアログでクーポンを取得・交換した */
    private void reload() {
        if (mAdapter != null && getContext() != null) {
            mAdapter.setCouponList(loadList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface CommonCouponListFragmentInteractionListener {
        void onSeeDetail(CommonCoupon entity);

        /** サーバーから取り直した */
        void onLoaded(ArrayList<CommonCoupon> commonCouponList);
    }
}
