package com.seldedex.ma2.view

/**
 * [NautilusCommonRecyclerViewAdapter] が表示するリストの要素
 */
interface NautilusRecyclerViewItem
