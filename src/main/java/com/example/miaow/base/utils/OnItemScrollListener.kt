package com.example.miaow.base.utils

/**
 * Only the next item's position is reported, not the previous one.
 */
interface OnItemScrollListener {

    /**
     * 滚动到下一个item 时被调用
     * [position] 下个位置
     */
    fun onItemScroll(position: Int)

}
