package com.belvador.oksee.video.live.model

import android.graphics.Bitmap
import com.belvador.oksee.video.live.saveBitmapToLocal

internal class SaveBitmapLambda(
    private val bitmap: Bitmap,
    private val model: LiveVideoViewModel
) {
    /**
     * The success event is sent only when saveBitmapToLocal reports the picture saved.
     */
    operator fun invoke() {
        if (saveBitmapToLocal("${System.currentTimeMillis()}.jpg", bitmap))
            model.sendLiveVideoEvent(LiveVideoEvent.ShowSaveSuccessDialog)
    }
}
