/*
 * Base OnShakeListener with empty callbacks that always allows shaking, so subclasses override
 * only what they need.
 */
package com.belvador.oksee.video.ui.rocker

open class SimpleShakeListener : RockerView.OnShakeListener {

    override fun onShakeStart() {
    }

    override fun onShakeFinish() {
    }

    override fun onShakeDirection(direction: RockerView.Direction) {
    }

    override fun canShake(): Boolean {
        return true
    }
}
