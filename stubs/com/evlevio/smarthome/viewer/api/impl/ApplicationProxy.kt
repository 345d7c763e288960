// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the application the SDK works in.
package com.evlevio.smarthome.viewer.api.impl

import android.app.Application
import java.io.File

object ApplicationProxy {
    private var app: Application? = null

    /** The process's running application; else the one a caller last handed in. */
    @JvmStatic
    var application: Application
        get() = (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?)
            ?: app ?: throw IllegalStateException("no application")
        set(value) {
            app = value
        }

    /** A folder of the stand-in under the app's files dir. */
    fun dir(name: String): File = File(application.filesDir, "standin/$name").apply { mkdirs() }
}
