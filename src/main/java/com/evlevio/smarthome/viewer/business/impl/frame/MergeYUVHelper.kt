/*
 * Keeps the latest decoded frame from each of two MediaRenderYUVHelper decoders, keyed by camera
 * id, so both can be read as a pair. startDecodeData clears old frames, opens the gate and starts
 * both helpers with this object as their callback. onGetRenderData stores frames under the lock,
 * and getMergeRenderDataList returns the pair only when the sizes match.
 */
package com.evlevio.smarthome.viewer.business.impl.frame

import com.evlevio.smarthome.viewer.business.impl.MediaRenderYUVHelper
import com.evlevio.smarthome.viewer.callback.MediaRenderCallback
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MergeYUVHelper : MediaRenderCallback {
    /**
     * Guards the gate flag and both frame slots, which the callback writes and the reader reads.
     */
    private val lock = ReentrantLock()

    private var firstYUVHelper: MediaRenderYUVHelper? = null
    private var secondYUVHelper: MediaRenderYUVHelper? = null

    private var isStartDecodeData = false
    private var firstRenderData: RenderData? = null
    private var secondRenderData: RenderData? = null

    fun startDecodeData(
        streamId: Int,
        isH265: Boolean
    ) {
        // Reset before the helpers start, so a frame from the last session never pairs with a new
        // one.
        lock.withLock {
            firstRenderData = null
            secondRenderData = null
            isStartDecodeData = true
        }
        firstYUVHelper = MediaRenderYUVHelper(isH265,1,streamId)
        secondYUVHelper = MediaRenderYUVHelper(isH265,2,streamId)
        firstYUVHelper?.startDecodeData(this)
        secondYUVHelper?.startDecodeData(this)
    }

    fun stopStream() {
        lock.withLock {
            // Closing the gate first drops any frame that arrives while the helpers shut down.
            isStartDecodeData = false
            firstRenderData = null
            secondRenderData = null
        }
        firstYUVHelper?.stopStream()
        secondYUVHelper?.stopStream()
    }

    fun release() {
        lock.withLock {
            isStartDecodeData = false
            firstRenderData = null
            secondRenderData = null
        }
        firstYUVHelper?.release()
        secondYUVHelper?.release()
        firstYUVHelper = null
        secondYUVHelper = null
    }

    override fun onGetRenderData(data: RenderData) {
        lock.withLock {
            if (isStartDecodeData){
                // Any camId other than 1 fills the second slot, and each new frame overwrites its
                // slot.
                if (data.camId == 1){
                    firstRenderData = data
                }else{
                    secondRenderData = data
                }
            }
        }
    }

    fun getMergeRenderDataList(): List<RenderData>? {
        // return null inside withLock exits the function, and the lock is still released.
        return lock.withLock {
            if (firstRenderData==null || secondRenderData==null){
                return null
            }
            val firstWH = firstRenderData!!.getWH
            val secondWH = secondRenderData!!.getWH
            if (firstWH[0]==0){
                return null
            }
            if (secondWH[0]==0){
                return null
            }
            // 1920x1080 with 1280x720 gives null, while two 1920x1080 frames give [first, second].
            if (firstWH[0]!=secondWH[0] || firstWH[1]!= secondWH[1]){
                return null
            }
            val list = ArrayList<RenderData>()
            list.add(firstRenderData!!)
            list.add(secondRenderData!!)
            list
        }
    }

}
