/*
 * Shows a point card screen with the current point balance, the nearest batch of expiring points
 * and its date, a list of point history rows, and two buttons that pass clicks to the host
 * activity. On a fresh view it shows a progress overlay and starts two independent API requests,
 * one for the summary and one for the history list. Each successful result is stored in a field
 * and drawn by updateSummaryView or updateHistoryView. Both fields are written to the saved
 * instance state, and when both come back on recreation the views are rebuilt from them without a
 * request. The host must implement PointCardFragmentInteractionListener, or onAttach throws, and
 * must be an MAActivity, because onCreateView casts it to one to get request parameters.
 */
package com.lv.imanara.module.point;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.entity.PointHistory;
import com.dortalor.R;
import com.dortalor.databinding.RowdataPointHistoryBinding;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observer;
import rx.Subscription;

/**
 * The fragment keeps no adapter; every redraw builds history rows by hand and places them into a
 * LinearLayout.
 */
public class PointCardFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. Every use checks for null first, because a click or
     * an API callback can arrive after detach.
     */
    private PointCardFragmentInteractionListener mPointCardFragmentInteractionListener;

    /**
     * Null until onCreateView runs, so showProgressBar and hideProgressBar only act once the view
     * exists.
     */
    private View mProgressLayout = null;

    /**
     * Held so that a repeat fetch or onDestroy can cancel a request that is still pending.
     */
    private Subscription mPointSummarySubscription;
    private Subscription mPointHistorySubscription;

    /**
     * Null until the first "ok" summary response or a restore from the bundle; updateSummaryView
     * reads it to choose between real values and placeholders.
     */
    private MaBaasApiGetPointHistoryTotalResult mPointSummary;
    /**
     * Kept as an ArrayList because putParcelableArrayList in onSaveInstanceState accepts only that
     * type.
     */
    private ArrayList<PointHistory> mPointHistory;

    private static final String STATE_POINT_SUMMARY = "STATE_POINT_SUMMARY";
    private static final String STATE_POINT_HISTORY = "STATE_POINT_HISTORY";

    /**
     * Interface to communicate with Activity.
     */
    public interface PointCardFragmentInteractionListener {
        void onReadOCRButtonClick();
        void onOCRDescriptionButtonClick();
        /**
         * Called after each accepted summary response, with the same object just stored in
         * mPointSummary.
         */
        void onPointSummaryUpdated(MaBaasApiGetPointHistoryTotalResult pointSummary);

    }


    public PointCardFragment() {
        // mandatory empty constructor
    }

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static PointCardFragment newInstance() {
        PointCardFragment fragment = new PointCardFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        LogUtil.d("PointCardFragment onSaveInstanceState called");
        // Either field can still be null if its request had not finished. onCreateView then treats
        // the saved state as unusable and fetches both again.
        outState.putParcelable(STATE_POINT_SUMMARY, mPointSummary);
        outState.putParcelableArrayList(STATE_POINT_HISTORY, mPointHistory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        LogUtil.d("PointCardFragment onCreateView called savedInstanceState:" + savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View baseView = inflater.inflate(R.layout.fragment_point_card, container, false);

        mProgressLayout = baseView.findViewById(R.id.progress_layout);
        mProgressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        // Read Receipt Button
        final Button readReciptButton = baseView.findViewById(R.id.read_recipt_button);
        readReciptButton.setText(LiteralManager.getInstance().getStr("button_read_recipt"));
        readReciptButton.setOnClickListener((View v) -> {
            if (mPointCardFragmentInteractionListener != null) {
                mPointCardFragmentInteractionListener.onReadOCRButtonClick();
            }
        });

        // About Read Receipt Button
        final Button aboutReadButton = baseView.findViewById(R.id.about_read_recipt_button);
        aboutReadButton.setText(LiteralManager.getInstance().getStr("button_read_recipt_description"));
        aboutReadButton.setOnClickListener((View v) -> {
            if (mPointCardFragmentInteractionListener != null) {
                mPointCardFragmentInteractionListener.onOCRDescriptionButtonClick();
            }
        });


        final TextView pointBalanceTitle = baseView.findViewById(R.id.point_balance_header_title);
        pointBalanceTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        pointBalanceTitle.setText(LiteralManager.getInstance().getStr("point_balance_header_title"));

        final TextView pointHistoryTitle = baseView.findViewById(R.id.point_history_header_title);
        pointHistoryTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        pointHistoryTitle.setText(LiteralManager.getInstance().getStr("point_history_header_title"));

        View pointHistoryHeaderBottomBorder = baseView.findViewById(R.id.point_history_header_border);
        pointHistoryHeaderBottomBorder.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        // The header, its borders and the expiration block start hidden. They appear only after
        // updateSummaryView or updateHistoryView finds data.
        pointHistoryHeaderBottomBorder.setVisibility(View.GONE);

        final TextView pointBalanceView = baseView.findViewById(R.id.point_balance);
        // Placeholder balance shown until a summary arrives; updateSummaryView writes the same
        // text when mPointSummary is null.
        pointBalanceView.setText(" - " + LiteralManager.getInstance().getStr("point_unit"));

        LinearLayout expirationLayout = baseView.findViewById(R.id.point_expiration_layout);
        expirationLayout.setVisibility(View.GONE);

        View pointHistoryHeader = baseView.findViewById(R.id.point_history_header);
        View pointHistoryTopBorder = baseView.findViewById(R.id.point_history_top_border);
        pointHistoryHeader.setVisibility(View.GONE);
        pointHistoryTopBorder.setVisibility(View.GONE);

        // A fetch runs unless both saved values are present. For example, a rotation after the
        // summary arrived but before the history did leaves one key null, so both requests run
        // again.
        if (savedInstanceState == null
                || savedInstanceState.getParcelable(STATE_POINT_SUMMARY) == null
                || savedInstanceState.getParcelableArrayList(STATE_POINT_HISTORY) == null) {
            showProgressBar();


            // fetch Point Summary Data
            final View baseFragmentView = baseView;
            baseView.findViewById(R.id.point_history_top_border).setVisibility(View.GONE);

            // Cancels any earlier summary request so that two responses cannot both write
            // mPointSummary.
            if (mPointSummarySubscription != null) {
                mPointSummarySubscription.unsubscribe();
            }

            // Only this request's onCompleted or onError hides the overlay. The history request
            // never touches it, so rows can appear after the overlay is already gone.
            mPointSummarySubscription = MaBaasApiUtil.execGetPointHistoryTotal(
                    ((MAActivity) getActivity()).getWindowId(),
                    ((MAActivity) getActivity()).getUserAgent(),
                    new Observer<MaBaasApiGetPointHistoryTotalResult>() {
                        @Override
                        public void onCompleted() {
                            LogUtil.d(getActivity().getClass().getName() + " onCompleted");

                            // Close Progress Indicator
                            hideProgressBar();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.d(getActivity().getClass().getName() + " onError: " + e.getMessage());

                            // Close Progress Indicator
                            hideProgressBar();

                            // A transport failure has no result object, so null is passed and
                            // checkApiFailure handles the error without one.
                            MaBaasApiUtil.checkApiFailure(null, PointCardFragment.this.getActivity(), null);
                        }

                        @Override
                        public void onNext(MaBaasApiGetPointHistoryTotalResult result) {
                            // Only a non-null result whose stat is "ok" is stored. A null result
                            // or any other stat goes to checkApiFailure, and the balance
                            // placeholder stays.
                            if (result != null && "ok".equals(result.stat)) {
                                LogUtil.d(getActivity().getClass().getName() + " onNext 1");
                                mPointSummary = result;

                                updateSummaryView(baseFragmentView);

                                LogUtil.d(getActivity().getClass().getName() + " onNext 2");
                                if (mPointCardFragmentInteractionListener != null) {
                                    mPointCardFragmentInteractionListener.onPointSummaryUpdated(mPointSummary);
                                }

                            } else {
                                LogUtil.d(getActivity().getClass().getName() + " onNext 3");
                                MaBaasApiUtil.checkApiFailure(result, PointCardFragment.this.getActivity(), null);
                            }
                        }
                    },
                    cause -> {
                        LogUtil.d(getActivity().getClass().getName() + " ErrorHandler cause: " + cause);
                        return cause;
                    }
            );


            // fetch Point History Data
            if (mPointHistorySubscription != null) {
                mPointHistorySubscription.unsubscribe();
            }

            // History request; like the summary path, it cancels any older request first.
            mPointHistorySubscription = MaBaasApiUtil.execGetPointHistoryList(0, 30,
                    ((MAActivity) getActivity()).getWindowId(),
                    ((MAActivity) getActivity()).getUserAgent(),
                    new Observer<MaBaasApiGetPointHistoryListResult>() {
                        @Override
                        public void onCompleted() {
                            LogUtil.d(getActivity().getClass().getName() + " onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.d(getActivity().getClass().getName() + " onError: " + e.getMessage());

                            MaBaasApiUtil.checkApiFailure(null, PointCardFragment.this.getActivity(), null);
                        }

                        @Override
                        public void onNext(MaBaasApiGetPointHistoryListResult result) {
                            if (result != null && "ok".equals(result.stat)) {
                                LogUtil.d(getActivity().getClass().getName() + " onNext 1");
                                // The list is cast to ArrayList to fit the field. If the result
                                // holds another List type, the cast throws ClassCastException.
                                mPointHistory = (ArrayList<PointHistory>) result.pointHistoryList;
                                updateHistoryView(baseFragmentView);

                                LogUtil.d(getActivity().getClass().getName() + " onNext 2");

                            } else {
                                LogUtil.d(getActivity().getClass().getName() + " onNext 3");
                                MaBaasApiUtil.checkApiFailure(result, PointCardFragment.this.getActivity(), null);
                            }
                        }
                    },
                    cause -> {
                        LogUtil.d(getActivity().getClass().getName() + " ErrorHandler cause: " + cause);
                        return cause;
                    }
            );

        } else {
            // restore saved data

            mPointSummary = savedInstanceState.getParcelable(STATE_POINT_SUMMARY);
            // Both values are non-null here, because the condition above sent any missing value
            // down the fetch branch.
            mPointHistory = savedInstanceState.getParcelableArrayList(STATE_POINT_HISTORY);

            updateSummaryView(baseView);
            updateHistoryView(baseView);
            // No request was started, so the overlay shown by the layout is hidden at once.
            hideProgressBar();
        }

        LogUtil.d("PointCardFragment onCreateView mPointSummary:" + mPointSummary);
        LogUtil.d("PointCardFragment onCreateView mPointHistory:" + mPointHistory);

        baseView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        return baseView;
    }

    /**
     * Builds one row view per history entry, in list order. A null list gives an empty list, which
     * updateHistoryView treats as "no history" and uses to hide the header.
     */
    private List<View> createPointHistoryViews(List<PointHistory> pointHistoryList, MAActivity activity) {

        List<View> pointHistoryViews = new ArrayList<>();

        if (pointHistoryList == null) {
            return pointHistoryViews;
        }

        for (PointHistory aPointHistoryItem : pointHistoryList) {


            // With a null parent the row root is returned unattached; updateHistoryView adds it to
            // the base layout later.
            RowdataPointHistoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.rowdata_point_history, null, true);

            // TextUtils.isEmpty also treats null as empty, so a row with no creation date hides
            // its date line instead of failing to parse.
            if (!TextUtils.isEmpty(aPointHistoryItem.pointCreateddate)) {

                binding.pointHistoryDate.setVisibility(View.VISIBLE);
                binding.pointHistoryDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

                // The stored date is parsed as a yyyyMMddHHmmss JST string and then turned back
                // into JST display text.
                DateTime tempDate = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(aPointHistoryItem.pointCreateddate);

                binding.pointHistoryDate.setText(MADateTimeUtil.convertToJSTPresentationDateTimeString(tempDate));

            } else {
                binding.pointHistoryDate.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(aPointHistoryItem.pointTarget)) {
                binding.pointHistoryDescription.setVisibility(View.VISIBLE);
                binding.pointHistoryDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                // The description is decided by both type and target, so the same target can show
                // different text.
                binding.pointHistoryDescription.setText(getPresentationPointHistoryDescription(aPointHistoryItem.pointType, aPointHistoryItem.pointTarget));
            } else {
                binding.pointHistoryDescription.setVisibility(View.GONE);
            }

            // The count is always shown, even for entries whose date and description are hidden.
            // Its colour comes from the main background setting.
            binding.pointHistoryCount.setVisibility(View.VISIBLE);
            binding.pointHistoryCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
            binding.pointHistoryCount.setText(getPresentationPointCount(aPointHistoryItem.pointType, aPointHistoryItem.pointCount));

            binding.pointHistoryBorder.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));

            pointHistoryViews.add(binding.getRoot());
        }

        return pointHistoryViews;
    }

    /**
     * Type 2 is checked first and wins over any target. For example, type 2 with target "ocr"
     * shows the expired text. A target other than "ocr" or "coupon" returns "", and the
     * description view still stays visible with empty text.
     */
    private String getPresentationPointHistoryDescription(int pointType, String pointTarget) {
        if (pointType == 2) {
            return LiteralManager.getInstance().getStr("point_type_lost_by_expired");

        } else if ("ocr".equals(pointTarget)) {
            return LiteralManager.getInstance().getStr("point_type_get_by_ocr");

        } else if ("coupon".equals(pointTarget)) {
            return LiteralManager.getInstance().getStr("point_type_lost_by_exchange_to_coupon");

        } else {
            return "";
        }
    }

    private String getPresentationPointCount(int pointType, int pointCount) {
        // Only type 0 gets a plus sign. For example, type 0 with count 50 gives "+50" plus the
        // unit, while type 1 or 2 with count 50 gives "-50" plus the unit.
        return (pointType == 0 ? "+" : "-") + Integer.toString(pointCount) + LiteralManager.getInstance().getStr("point_unit");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtil.d("PointCardFragment onViewCreated called savedInstanceState:" + savedInstanceState);
        // Runs right after onCreateView whenever a bundle exists, including when onCreateView
        // chose to fetch. In that case it reloads what the bundle holds, possibly null, redraws,
        // and hides the overlay. Responses that arrive later overwrite the fields and redraw
        // again.
        if (savedInstanceState != null) {
            LogUtil.d("PointCardFragment onViewCreated savedInstanceState not null");
            mPointSummary = savedInstanceState.getParcelable(STATE_POINT_SUMMARY);
            mPointHistory = savedInstanceState.getParcelableArrayList(STATE_POINT_HISTORY);

            updateSummaryView(view);
            updateHistoryView(view);
            hideProgressBar();
        }
    }

    /**
     * Redraws the balance and expiration block from mPointSummary alone, so it can run repeatedly,
     * for a restore, in onViewCreated, or on a response, with the same outcome.
     */
    private void updateSummaryView(View baseView) {

        final TextView pointBalanceView = baseView.findViewById(R.id.point_balance);

        LinearLayout expirationLayout = baseView.findViewById(R.id.point_expiration_layout);
        final TextView pointExpirationTitleView = baseView.findViewById(R.id.point_expiration_count_title);
        final TextView pointExpirationCountView = baseView.findViewById(R.id.point_expiration_count);
        final TextView pointExpirationDateTitleView = baseView.findViewById(R.id.point_expiration_date_title);
        final TextView pointExpirationDateView = baseView.findViewById(R.id.point_expiration_date);

        // Only the value views are null-checked. The expiration title views are used directly
        // inside the branches below.
        if (pointBalanceView != null) {

            if (mPointSummary != null) {
                pointBalanceView.setText(mPointSummary.pointBarance + LiteralManager.getInstance().getStr("point_unit"));
            } else {
                pointBalanceView.setText(" - " + LiteralManager.getInstance().getStr("point_unit"));
            }

        }

        // The expiration block needs both a summary and a newest-expiration entry. A summary
        // without one hides the block.
        if (mPointSummary != null && mPointSummary.pointNewestExpiration != null) {
            expirationLayout.setVisibility(View.VISIBLE);

            if (pointExpirationCountView != null) {
                pointExpirationCountView.setVisibility(View.VISIBLE);
                pointExpirationCountView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                pointExpirationTitleView.setText(LiteralManager.getInstance().getStr("point_expiration_count_title"));
                pointExpirationTitleView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                pointExpirationCountView.setText(mPointSummary.pointNewestExpiration.pointCount + LiteralManager.getInstance().getStr("point_unit"));

            }

            if (pointExpirationDateView != null) {

                pointExpirationDateView.setVisibility(View.VISIBLE);
                pointExpirationDateView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                pointExpirationDateTitleView.setText(LiteralManager.getInstance().getStr("point_expiration_date_title"));
                pointExpirationDateTitleView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

                // Same string-to-display conversion as the history rows: parsed as JST
                // yyyyMMddHHmmss, then shown as JST display text.
                DateTime tempPointExpirationDate = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(mPointSummary.pointNewestExpiration.pointExpirationDate);
                String tempPointExpirationDatePresentationStr = MADateTimeUtil.convertToJSTPresentationDateTimeString(tempPointExpirationDate);

                pointExpirationDateView.setText(tempPointExpirationDatePresentationStr);
            }
        }else{
            expirationLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the whole history section from mPointHistory. The header and its borders appear
     * only when at least one row exists.
     */
    private void updateHistoryView(View baseView) {
        List<View> pointHistoryViews = createPointHistoryViews(mPointHistory, (MAActivity) getActivity());
        View pointHistoryHeader = baseView.findViewById(R.id.point_history_header);
        View pointHistoryHeaderBottomBorder = baseView.findViewById(R.id.point_history_header_border);
        View pointHistoryTopBorder = baseView.findViewById(R.id.point_history_top_border);

        // show the history header only when there are history rows
        if (pointHistoryViews.size() > 0) {
            pointHistoryHeader.setVisibility(View.VISIBLE);
            pointHistoryHeaderBottomBorder.setVisibility(View.VISIBLE);
            pointHistoryTopBorder.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
            pointHistoryTopBorder.setVisibility(View.VISIBLE);
        } else {
            pointHistoryHeader.setVisibility(View.GONE);
            pointHistoryHeaderBottomBorder.setVisibility(View.GONE);
            pointHistoryTopBorder.setVisibility(View.GONE);
        }


        LinearLayout pointHistoryBaseLayout = baseView.findViewById(R.id.point_history_base_layout);
        pointHistoryBaseLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));


        // Clearing first keeps repeated calls from piling up duplicate rows. This method runs in
        // onCreateView, in onViewCreated and on each history response.
        pointHistoryBaseLayout.removeAllViews();

        for (View aPointHistoryView : pointHistoryViews) {
            pointHistoryBaseLayout.addView(aPointHistoryView);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; nothing is fetched again on resume.
        LogUtil.d("PointCardFragment onDestroy called");

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("PointCardFragment onPause called");

        // Hide the progress indicator when pausing.
        hideProgressBar();

    }

    @Override
    public void onDestroy() {
        // Cancelling here stops callbacks from running after the fragment is gone. Those callbacks
        // call getActivity(), which returns null once the fragment is detached.
        super.onDestroy();

        LogUtil.d("PointCardFragment onDestroy called");

        // Unsubscribe API connections
        if (mPointSummarySubscription != null) {
            mPointSummarySubscription.unsubscribe();
        }

        if (mPointHistorySubscription != null) {
            mPointHistorySubscription.unsubscribe();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener interface. Any other host ends attachment
        // with a RuntimeException.
        if (context instanceof PointCardFragmentInteractionListener) {
            mPointCardFragmentInteractionListener = (PointCardFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so that late clicks or responses do not call into a host that has been detached.
        mPointCardFragmentInteractionListener = null;
    }


    /**
     * Does nothing before onCreateView, when mProgressLayout is still null.
     */
    private void showProgressBar() {

        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from both callbacks of the summary request, from the restore paths and from onPause,
     * so it must be harmless when the overlay is already hidden or not yet created.
     */
    private void hideProgressBar() {

        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.GONE);
        }
    }
}
