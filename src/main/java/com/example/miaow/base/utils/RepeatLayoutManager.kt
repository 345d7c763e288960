/*
 * Lays out RecyclerView children as an endless loop along the LinearLayoutManager orientation.
 * onLayoutChildren lets the parent do its normal layout, then adds a full cycle of wrapped items
 * past the last child and may shift the content. Each scroll first fills the gap the scroll will
 * open, then offsets all children, then removes children that have left the padded area. Every
 * scroll reports its whole distance as consumed. Fill and recycle read only the first and last
 * child, so children must stay in on-screen order.
 */
package com.example.miaow.base.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @Description: 用LinearLayout实现无限循环列表
 */
class RepeatLayoutManager(val context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // Pre-layout passes are skipped, so the extra wrapped children are added only in the real
        // layout.
        if (itemCount > 0 && !state.isPreLayout) {
            val view = findViewByPosition(findFirstVisibleItemPosition())
                ?: return
            if (orientation == RecyclerView.HORIZONTAL) {
                // Requests one item width times itemCount beyond the right edge, e.g. 5 items of
                // 300px ask for 1500px, so wrapped copies already exist past the end before any
                // scroll.
                fillHorizontal(view.width * itemCount, recycler)
                //划一半
                if (view.width > (width / 2)) {
                    // With width 1000 and an 800-wide view at left 0, dx is 100 and the scroll
                    // moves 700. That puts the following child's left edge at 100, centered if it
                    // is also 800 wide.
                    val dx = (width - view.width) / 2
                    scrollHorizontallyBy((view.right - dx), recycler, state)
                }
            } else {
                fillVertical(view.height * itemCount, recycler)
                //划一半
                if (view.height > (height / 2)) {
                    val dy = (height - view.height) / 2
                    scrollVerticallyBy((view.bottom - dy), recycler, state)
                }
            }
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // Filling runs before the offset, so new children are laid out on the side the content
        // moves toward before anything shifts.
        fillHorizontal(dx, recycler)
        offsetChildrenHorizontal(-dx)
        recyclerChildView(dx > 0, recycler)
        // Returning the full dx claims the whole scroll as consumed, so RecyclerView never reaches
        // an edge.
        return dx
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        fillVertical(dy, recycler)
        offsetChildrenVertical(-dy)
        recyclerChildView(dy > 0, recycler)
        return dy
    }

    private fun fillHorizontal(dx: Int, recycler: RecyclerView.Recycler) {
        val count = childCount
        if (count == 0) return

        // A zero dx falls into the backward branch, which adds children only while the first one
        // starts right of paddingLeft.
        if (dx > 0) {
            var lastView = getChildAt(childCount - 1) ?: return
            // The target is the right inner edge plus dx, so the row reaches as far as will be
            // visible once children shift left by dx.
            while (lastView.right < (width - paddingRight + dx)) {
                // wrap around to the first item after the last one
                var position = (getPosition(lastView) + 1) % itemCount
                if (position < 0) position += itemCount
                val scrap = recycler.getViewForPosition(position)
                addView(scrap)
                measureChildWithMargins(scrap, 0, 0)
                val left = lastView.right
                val right = lastView.right + getDecoratedMeasuredWidth(scrap)
                // Every child is pinned to the top padding with its own measured height.
                val top = paddingTop
                val bottom = paddingTop + getDecoratedMeasuredHeight(scrap)
                layoutDecorated(scrap, left, top, right, bottom)
                lastView = scrap
            }
        } else {
            var firstView = getChildAt(0) ?: return
            while (firstView.left > (paddingLeft + dx)) {
                // wrap around to the last item before the first one
                var position = (getPosition(firstView) - 1) % itemCount
                if (position < 0) position += itemCount
                val scrap = recycler.getViewForPosition(position)
                // Index 0 keeps child order matching on-screen order, which the fill loops and
                // recyclerChildView rely on.
                addView(scrap, 0)
                measureChildWithMargins(scrap, 0, 0)
                val right = firstView.left
                val left = right - getDecoratedMeasuredWidth(scrap)
                val top = paddingTop
                val bottom = paddingTop + getDecoratedMeasuredHeight(scrap)
                layoutDecorated(scrap, left, top, right, bottom)
                firstView = scrap
            }
        }
    }

    /**
     * Mirrors fillHorizontal on the vertical axis, stacking by top and bottom and pinning children
     * to the left padding.
     */
    private fun fillVertical(dy: Int, recycler: RecyclerView.Recycler) {
        val count = childCount
        if (count == 0) return

        if (dy > 0) {
            var lastView = getChildAt(childCount - 1) ?: return
            while (lastView.bottom < (height - paddingBottom + dy)) {
                var position = (getPosition(lastView) + 1) % itemCount
                if (position < 0) position += itemCount
                val scrap = recycler.getViewForPosition(position)
                addView(scrap)
                measureChildWithMargins(scrap, 0, 0)
                val left = paddingLeft
                val right = paddingLeft + getDecoratedMeasuredWidth(scrap)
                val top = lastView.bottom
                val bottom = lastView.bottom + getDecoratedMeasuredHeight(scrap)
                layoutDecorated(scrap, left, top, right, bottom)
                lastView = scrap
            }
        } else {
            var firstView = getChildAt(0) ?: return
            while (firstView.top > (paddingTop + dy)) {
                var position = (getPosition(firstView) - 1) % itemCount
                if (position < 0) position += itemCount
                val scrap = recycler.getViewForPosition(position)
                addView(scrap, 0)
                measureChildWithMargins(scrap, 0, 0)
                val left = paddingLeft
                val right = paddingLeft + getDecoratedMeasuredWidth(scrap)
                val bottom = firstView.top
                val top = firstView.top - getDecoratedMeasuredHeight(scrap)
                layoutDecorated(scrap, left, top, right, bottom)
                firstView = scrap
            }
        }
    }

    /**
     * Removes children that lie fully outside the padded area on the side being scrolled away
     * from. It stops at the first child still inside, so only a run at one end is removed.
     */
    private fun recyclerChildView(fillEnd: Boolean, recycler: RecyclerView.Recycler) {
        if (!fillEnd) {
            // Scrolling back moves content toward the end, so the check walks inward from the last
            // child.
            var i = childCount - 1
            while (i >= 0) {
                val view = getChildAt(i) ?: return
                if (orientation == RecyclerView.HORIZONTAL) {
                    if (view.left > (width - paddingRight)) {
                        removeAndRecycleView(view, recycler)
                    } else return
                } else {
                    if (view.top > (height - paddingBottom)) {
                        removeAndRecycleView(view, recycler)
                    } else return
                }
                i--
            }
        } else {
            var i = 0
            val count = childCount
            while (i < count) {
                // Always reads index 0 because each removal shifts the next child there; the loop
                // is bounded by the count taken before any removal.
                val view = getChildAt(0) ?: return
                if (orientation == RecyclerView.HORIZONTAL) {
                    if (view.right < paddingLeft) {
                        removeAndRecycleView(view, recycler)
                    } else return
                } else {
                    if (view.bottom < paddingTop) {
                        removeAndRecycleView(view, recycler)
                    } else return
                }
                i++
            }
        }
    }
}
