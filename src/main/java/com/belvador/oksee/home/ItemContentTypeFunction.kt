/*
 * Turns a per-item content type function into the index-based form that lazy lists take.
 */
package com.belvador.oksee.home

fun ItemContentTypeFunction(
    contentType: (ExtendedGroupDeviceBean) -> Any?,
    items: List<ExtendedGroupDeviceBean>
): (Int) -> Any? {
    return { index -> contentType(items[index]) }
}
