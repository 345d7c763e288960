package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Shows the selected state field in the record time label while the owner is at least CREATED.
suspend fun LiveVideoActivity.observeRecordTimeState(
    owner: LifecycleOwner,
    viewModel: LiveVideoViewModel,
    field: KProperty1<LiveVideoState, String>,
) {
    // Suspends until the owner is destroyed; collection is cancelled below CREATED and restarted
    // on reaching it.
    owner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
        // Only changes of the chosen field rewrite the label.
        viewModel.liveVideoState.map { field.get(it) }.distinctUntilChanged()
            .collect { mViewBind.recordTimeTv.text = it }
    }
}
