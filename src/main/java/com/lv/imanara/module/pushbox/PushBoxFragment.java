/*
 * Shows the push history list, loading PAGE_COUNT entries per request into one list that the
 * adapter shares by reference. The first page loads when the view is created. Later pages load
 * when EndlessScrollListener asks for more, and a swipe refresh clears the list and starts again
 * at page 1. Each successful page is appended, then the history is marked read by storing the
 * current JST time and clearing the new-arrival flag. A tapped entry is passed to the host, which
 * must implement PushBoxFragmentInteractionListener.
 */
package com.lv.imanara.module.pushbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.EndlessScrollListener;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.core.maapi.result.entity.PushHistory;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

/**
 * プッシュBOX一覧（act=push_history をページ単位で読み込む）。選んだ履歴はホストの画面に渡す。
 */
public class PushBoxFragment extends Fragment {

    /** 1ページの件数 */
    private static final int PAGE_COUNT = 20;

    /**
     * Set in onAttach and cleared in onDetach; the tap handler checks it for null.
     */
    private PushBoxFragmentInteractionListener mListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private PushBoxRecyclerViewAdapter mAdapter;
    /**
     * The adapter gets this same list object, so it is changed in place with clear and addAll and
     * never reassigned, followed by a notify.
     */
    private final ArrayList<PushHistory> mPushHistoryList = new ArrayList<>();
    private Subscription mSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PushBoxFragmentInteractionListener) {
            mListener = (PushBoxFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement PushBoxFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_box, container, false);
        view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mRecyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PushBoxRecyclerViewAdapter((MAActivity) getActivity(), mPushHistoryList, pushHistory -> {
            if (mListener != null) {
                mListener.onPushHistorySelected(pushHistory);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // load treats the page number as 1-based when it works out the offset.
                load(currentPage);
            }
        });
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Clearing and notifying before the load leaves no old rows on screen while page 1
            // reloads.
            mPushHistoryList.clear();
            mAdapter.notifyDataSetChanged();
            load(1);
        });
        load(1);
        return view;
    }

    /**
     * Pages are 1-based: page 1 gives offset 0, and page 3 gives (3 - 1) * 20 = 40.
     */
    private void load(final int page) {
        MAActivity activity = (MAActivity) getActivity();
        // A null activity means the fragment is detached, so no request is made.
        if (activity == null) {
            return;
        }
        // Any request still running is cancelled first, so only the latest request's result gets
        // appended.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = MaBaasApiUtil.execPushHistory(PAGE_COUNT, (page - 1) * PAGE_COUNT, null, activity.getWindowId(), activity.getUserAgent(),
                new Observer<MaBaasApiPushHistoryResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("PushBoxFragment onError: " + e);
                        // A failure stops the refresh spinner and keeps the rows already shown.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(MaBaasApiPushHistoryResult result) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A null result, a stat other than "ok" or a missing list adds nothing,
                        // but the spinner has already been stopped above.
                        if (result == null || !"ok".equals(result.stat) || result.pushHistoryList == null) {
                            return;
                        }
                        mPushHistoryList.addAll(result.pushHistoryList);
                        mAdapter.notifyDataSetChanged();
                        // 一覧を見たので新着を既読にする
                        PreferencesManager.setLastPushHistoryUpdateDate(MADateTimeUtil.convertToJSTyyyyMMddHHmmss(MADateTimeUtil.nowJSTDateTime()));
                        // Along with the read time stored above, this runs after every successful
                        // page, including pages loaded by scrolling.
                        PreferencesManager.setNewlyPushHistoryFlag(false);
                    }
                }, e -> e);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view goes away stops callbacks from touching
        // mSwipeRefreshLayout and the adapter afterwards.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The host receives the history entry the user tapped.
     */
    public interface PushBoxFragmentInteractionListener {
        void onPushHistorySelected(PushHistory pushHistoryItem);
    }
}
