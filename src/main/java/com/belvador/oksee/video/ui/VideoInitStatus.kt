/*
 * Annotation with no members, kept in source only and dropped at compile time.
 */
package com.belvador.oksee.video.ui

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class VideoInitStatus
