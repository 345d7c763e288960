/*
 * Returns null for every item, so all rows share one content type.
 */
package com.belvador.oksee.home

fun NullContentType(item: Any?): Nothing? {
    return null
}
