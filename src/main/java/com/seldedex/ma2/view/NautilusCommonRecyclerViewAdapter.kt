/*
 * Gives list adapters a common base: subclasses choose the view type and build view holders, while
 * this class fixes the item count to itemList, supplies an inflater from the parent's context, and
 * delegates binding. Binding reaches only holders that implement CommonBindingHolder, whose
 * createView receives the position. The click and favorite listeners are stored in protected
 * fields for subclasses to use.
 */
package com.seldedex.ma2.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.ImageLoader

/**
 * Nautilusの共通RecyclerViewを実装するために、必要な情報を集めた共通Adapter。
 */
abstract class NautilusCommonRecyclerViewAdapter<T : NautilusRecyclerViewItem>(
    protected val imageLoader: ImageLoader,
    protected val itemList: List<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Remains null until setOnClickListener is called; protected so subclasses and their inner
     * holders can reach it.
     */
    protected var itemClickListener: OnListItemClickListener<T>? = null
    protected var favoriteButtonClickListener: OnFavoriteButtonClickListener<T>? = null

    abstract override fun getItemViewType(position: Int): Int
    abstract fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder

    /**
     * タッチイベントを実装するリスナ。
     * @suppress
     */
    interface OnListItemClickListener<TI> {
        /**
         * タッチイベントの実装リスナ
         * @param v このリスナーが呼び出されるviewタイプのView
         * @param item このリスナーが呼び出されるviewタイプのViewの中にあるAPIレスポンスのItemデータ
         */
        fun onItemClick(v: View, item: TI)
    }

    /**
     * お気に入りボタンを実装するリスナ。
     * @suppress
     */
    interface OnFavoriteButtonClickListener<TI> {
        /**
         * お気に入りタッチイベントの実装リスナ
         * @param v　このリスナーが呼び出されるviewタイプのView
         * @param item このリスナーが呼び出されるviewタイプのViewの中にあるAPIレスポンスのItemデータ
         * @param newState お気に入りタッチ後の状態
         */
        fun onClick(v: View, item: TI, newState: Boolean)
    }

    /**
     * ViewBindingをバインドするBindingHolder
     * @suppress
     */
    interface CommonBindingHolder<TI, V : ViewBinding> {
        /**
         * バインドするための空関数
         */
        fun createView(position: Int)
    }

    /**
     * As an inner class, each holder can read the adapter's itemList and listeners; subclasses
     * implement createView to fill the binding for a position.
     */
    abstract inner class ItemBindingHolder<V : ViewBinding>(
        protected val binding: V
    ) : RecyclerView.ViewHolder(binding.root), CommonBindingHolder<T, V>

    /**
     * @suppress
     */
    final override fun getItemCount(): Int {
        return itemList.size
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(LayoutInflater.from(parent.context), parent, viewType)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards binding when there are no items; a holder that does not implement
        // CommonBindingHolder is left unbound.
        if (itemList.isEmpty()) return
        when (holder) {
            is CommonBindingHolder<*, *> -> holder.createView(position)
        }
    }

    /**
     * 各Viewに適合した[OnListItemClickListener]を設定するための関数
     * @param listener [OnListItemClickListener]を継承したタッチイベントリスナー
     */
    final fun setOnClickListener(listener: OnListItemClickListener<T>) {
        itemClickListener = listener
    }

    /**
     * 各Viewのお気に入りボタンの[OnFavoriteButtonClickListener]を設定するための関数
     * @param listener [OnFavoriteButtonClickListener]を継承したお気に入りタッチイベント
     */
    final fun setOnFavoriteButtonClickListener(listener: OnFavoriteButtonClickListener<T>) {
        favoriteButtonClickListener = listener
    }
}
