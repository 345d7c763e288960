/*
 * Wraps one FloatPoint behind a read-only reference, though its coordinates stay mutable.
 */
package com.obmeren.cameraz

import com.brinelor.cameraz.common.FloatPoint

class PointHolder(val point:FloatPoint)
