package com.belvador.oksee

/**
 * One row of a BaseActivity list: the id picks the action, the name is shown.
 */
data class ActionInfo(val id: Int, val name: String)
