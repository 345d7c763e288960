/*
 * Halts the spin from startRotation, leaving the angle where it stopped.
 */
package com.belvador.oksee.device

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

/**
 * 停止旋转动画.
 * @param rotationState 旋转状态对象.
 */
suspend fun stopRotation(rotationState: MutableState<Animatable<Float, AnimationVector1D>>) {
  rotationState.value.stop()
}
