package com.brinelor.cameraz.common

/**
 * A point with float coordinates that can be moved in place.
 */
class FloatPoint(var x: Float, var y: Float)
