/*
 * Lists the prizes the user can exchange points for. onCreateView creates the adapter with no data
 * and with the host's listener, then requests the prize list. A successful response replaces the
 * adapter's list. setPointSummary lets the host push the current balance into the same adapter.
 * The host must implement PointPrizeListFragmentInteractionListener and be an MAActivity, and the
 * request is unsubscribed in onDestroy.
 */
package com.lv.imanara.module.point;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointPrizeListResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

/**
 * ポイントで交換できる景品の一覧（act=get_point_prize_list）
 */
public class PointPrizeListFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. onCreateView runs after onAttach and passes its
     * current value to the adapter.
     */
    private PointPrizeListFragmentInteractionListener mPointPrizeListFragmentInteractionListener;
    /**
     * Null until onCreateView runs; setPointSummary checks for that, so an earlier call is
     * ignored.
     */
    private PointPrizeListRecyclerViewAdapter mAdapter;
    private Subscription mPointPrizeListSubscription;

    /**
     * Interface to communicate with Activity.
     */
    public interface PointPrizeListFragmentInteractionListener {
        void onExchangeButtonClick(PrizeData prizeData);
    }

    /**
     * The system needs a public no-argument constructor to recreate the fragment.
     */
    public PointPrizeListFragment() {
        // mandatory empty constructor
    }

    public static PointPrizeListFragment newInstance() {
        PointPrizeListFragment fragment = new PointPrizeListFragment();
        // The arguments bundle is empty; nothing is passed in.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_point_prize_list, container, false);
        recyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with a null list and is filled when the request succeeds. The host is
        // cast to MAActivity here and below, so any other host type throws ClassCastException.
        mAdapter = new PointPrizeListRecyclerViewAdapter(null, mPointPrizeListFragmentInteractionListener, (MAActivity) getActivity());
        recyclerView.setAdapter(mAdapter);

        // The request starts every time the view is created, so a recreated view fetches the list
        // again.
        mPointPrizeListSubscription = MaBaasApiUtil.execGetPointPrizeList(
                ((MAActivity) getActivity()).getWindowId(),
                ((MAActivity) getActivity()).getUserAgent(),
                new Observer<MaBaasApiGetPointPrizeListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("PointPrizeListFragment onError: " + e.getMessage());
                        MaBaasApiUtil.checkApiFailure(null, getActivity(), null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetPointPrizeListResult result) {
                        if (result != null && "ok".equals(result.stat)) {
                            // A null prize list is passed as null; otherwise the adapter gets a
                            // new ArrayList copy of it.
                            mAdapter.setPointPrizeList(result.prizeList == null ? null : new ArrayList<>(result.prizeList));
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A null result or any stat other than "ok" is handed to the shared
                            // failure handler.
                            MaBaasApiUtil.checkApiFailure(result, getActivity(), null);
                        }
                    }
                },
                cause -> cause);
        return recyclerView;
    }

    /** 景品に添える現在のポイント */
    public void setPointSummary(MaBaasApiGetPointHistoryTotalResult pointSummary) {
        // Ignored before onCreateView has created the adapter.
        if (mAdapter != null) {
            mAdapter.setPointSummary(pointSummary);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreateView never ran.
        if (mPointPrizeListSubscription != null) {
            mPointPrizeListSubscription.unsubscribe();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws as soon as the fragment is attached to a host that does not implement the
        // listener, instead of failing later on a tap.
        if (context instanceof PointPrizeListFragmentInteractionListener) {
            mPointPrizeListFragmentInteractionListener = (PointPrizeListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PointPrizeListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPointPrizeListFragmentInteractionListener = null;
    }
}
