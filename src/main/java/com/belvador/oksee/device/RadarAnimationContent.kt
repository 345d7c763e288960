/*
 * Draws the radar search image, rotated by the current value of the Animatable held in
 * rotationState. Reading that value during composition makes the image recompose each time the
 * animation advances, while whoever owns the state drives the animation itself. The image fills
 * the available width, keeps its aspect ratio through ContentScale.Fit and is drawn at 80%
 * opacity.
 */
package com.belvador.oksee.device

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.belvador.oksee.R

/**
 * 雷达动画Composable
 */
public class RadarAnimationContent(

    private val rotationState: MutableState<Animatable<Float, AnimationVector1D>>,

) {

    @Composable
    public operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        // rotate takes degrees, so a value of 90f turns the image a quarter turn clockwise.
        Image(
            painter = painterResource(id = R.drawable.add_device_search_anim_img),
            contentDescription = "Radar Animation",
            modifier = Modifier
                .fillMaxWidth()
                .rotate(rotationState.value.value),
            contentScale = ContentScale.Fit,
            alpha = 0.8f,
        )
    }

}
