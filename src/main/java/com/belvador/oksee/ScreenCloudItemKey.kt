/*
 * Turns a key function of index and string into a key lookup by index over items.
 */
package com.belvador.oksee

private class ScreenCloudItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(it: Int): Any {
        return key(it, items[it])
    }
}
