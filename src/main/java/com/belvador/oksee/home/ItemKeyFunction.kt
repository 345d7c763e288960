/*
 * Turns a per-item key function into an index-based one. Keys should be unique across items.
 */
package com.belvador.oksee.home

fun ItemKeyFunction(
    key: (ExtendedGroupDeviceBean) -> Any,
    items: List<ExtendedGroupDeviceBean>
): (Int) -> Any {
    return { index -> key(items[index]) }
}
