/*
 * Shows the coupons already stored on the device in a two-column grid, reading them from the
 * database each time instead of from the server. The list drops expired coupons and sorts the
 * rest. It is rebuilt on a pull to refresh and whenever the host activity reports that coupons
 * changed. Taps go to the host, which must implement the listener interface.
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
 * 取得済みの共通クーポン（端末DBに保存したクーポン）の一覧
 */
public class CommonCouponDownloadedListFragment extends Fragment {

    private static final int COLUMN_COUNT = 2;

    private DownloadedCommonCouponListFragmentInteractionListener mListener;
    private CommonCouponListRecyclerViewAdapter mAdapter;

    public static CommonCouponDownloadedListFragment newInstance() {
        return new CommonCouponDownloadedListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DownloadedCommonCouponListFragmentInteractionListener) {
            // The host must implement the listener; attaching to any other context fails at once
            // with a RuntimeException.
            mListener = (DownloadedCommonCouponListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement DownloadedCommonCouponListFragmentInteractionListener");
        }
        if (context instanceof CommonCouponActivity) {
            ((CommonCouponActivity) context).addCouponsUpdatedListener(this::reload);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_coupon_list, container, false);
        view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), COLUMN_COUNT));
        mAdapter = new CommonCouponListRecyclerViewAdapter(loadList(), commonCoupon -> {
            // The listener is null after onDetach, so taps that arrive later are dropped.
            if (mListener != null) {
                mListener.onSeeDetail(commonCoupon);
            }
        }, (MAActivity) getActivity());
        recyclerView.setAdapter(mAdapter);

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            reload();
            // The reload reads the database directly and returns, so the spinner is stopped right
            // away instead of waiting for a callback.
            swipeRefreshLayout.setRefreshing(false);
        });
        return view;
    }

    /** 端末DBの取得済みクーポンから期限切れを除いて並べる */
    private ArrayList<CommonCoupon> loadList() {
        ArrayList<CommonCoupon> list = new ArrayList<>();
        for (CommonCoupon commonCoupon : CommonCouponUtils.getActiveCouponsFromDB(getContext())) {
            // Coupons whose isExpired is true are skipped even though they stay stored.
            if (!commonCoupon.isExpired()) {
                list.add(commonCoupon);
            }
        }
        return new ArrayList<>(CommonCouponUtils.sortCouponList(list));
    }

    /** 詳細ダイアログでクーポンを取得・交換した */
    private void reload() {
        // A null adapter means the view was never created, and a null context means the fragment
        // is detached; either one skips the reload.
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

    public interface DownloadedCommonCouponListFragmentInteractionListener {
        void onSeeDetail(CommonCoupon entity);
    }
}
