package com.brinelor.cameraz.common

/** 自动对焦 */
const val FOCUS_MODE_AUTO = 0
/** 对焦至拍照 */
const val FOCUS_MODE_PICTURE = 1
