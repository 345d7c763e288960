/*
 * Gives null as the content type for each valid index.
 */
package com.belvador.oksee

private class ScreenCloudItemType(
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        // Reads the item first, so an out-of-range index throws.
        return items[it].let { null }
    }
}
