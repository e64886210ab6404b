package com.lv.imanara.core.base.logic;

import android.view.View;

/**
 * Called with the tapped view and that view's position.
 */
public interface InductionRecyclerViewClickListener {
	/**
	 * タッチイベント発行
	 * @param view View情報
	 * @param position タッチしたViewのポジション
	 */
	void inductionRecyclerViewListClicked(View view, int position);
}
