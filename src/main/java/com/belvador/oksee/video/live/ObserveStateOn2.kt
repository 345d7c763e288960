/*
 * Each time the lifecycle reaches CREATED, starts ObserveStateOn2Block so that the video status
 * view follows one Int property of the live video state. The extension passes the activity as both
 * the lifecycle owner and the view holder.
 */
package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import kotlin.reflect.KProperty1

/**
 * Runs [ObserveStateOn2Block] whenever the lifecycle is at least CREATED.
 */
class ObserveStateOn2(
    private val lifecycleOwner: LifecycleOwner,
    private val model: LiveVideoViewModel,
    private val prop1: KProperty1<LiveVideoState, Int>,
    private val activity: LiveVideoActivity
){
    suspend operator fun invoke() {
        // Does not return until the lifecycle is destroyed, and the running block is cancelled at
        // that point.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ObserveStateOn2Block(model, prop1,activity)()
        }
    }
}


suspend fun LiveVideoActivity.ObserveStateOn2(prop1: KProperty1<LiveVideoState, Int>){
    ObserveStateOn2(this,mViewModel,prop1,this)()
}
