/*
 * Resets the held Animatable to 0, then animates it linearly to 360 over 1500 ms and jumps back to
 * 0 each cycle.
 */
package com.belvador.oksee.device

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/**
 * 开始旋转动画.
 * @param rotationState 旋转状态对象.
 */
suspend fun startRotation(rotationState: MutableState<Animatable<Float, AnimationVector1D>>) {
  //设置旋转角度.
  rotationState.value.snapTo(0F)

  // With an infinite spec this call does not finish by itself and only ends when it is
  // interrupted.
  rotationState.value.animateTo(
    targetValue = 360F,
    animationSpec = infiniteRepeatable(
      animation = tween(durationMillis = 1500, easing = LinearEasing),
      repeatMode = RepeatMode.Restart
    )
  )
}
