/*
 * Keeps start and end as two owned FloatPoint objects that are updated in place.
 */
package com.obmeren.cameraz

import com.brinelor.cameraz.common.FloatPoint

class PointPair {
    var start = FloatPoint(0f, 0f)
    var end = FloatPoint(0f, 0f)

    /**
     * Copies the coordinates instead of storing p1 and p2, so later changes to the arguments do
     * not alter this pair.
     */
    fun setPoints(p1: FloatPoint, p2: FloatPoint)
    {
        start.x = p1.x
        start.y = p1.y

        end.x = p2.x
        end.y = p2.y
    }
}
