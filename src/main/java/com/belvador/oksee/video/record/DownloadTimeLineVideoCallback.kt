/*
 * Receives a download's merged result folder and files, failures with codes, and progress.
 */
package com.belvador.oksee.video.record

import java.io.File

interface DownloadTimeLineVideoCallback {

    fun onDownloadSuccess(mergeCompleteVideoDir: String, fileArray: Array<File>)

    fun onDownloadFail(errorCode: Int, msg: String)

    fun onProgress(percent: Int)

}
