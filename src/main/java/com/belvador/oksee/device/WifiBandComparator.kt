/*
 * Comparator for sorting pairs that carry a Wi-Fi band label.
 */
package com.belvador.oksee.device

import kotlin.comparisons.compareValues

// Orders 2.4G networks before all others
class WifiBandComparator<T>:Comparator<T>{
    override fun compare(p0: T, p1: T): Int {
        // False sorts before true, so pairs whose second value is 2.4G come first; any item that
        // is not a Pair fails the cast.
        return compareValues(
            (p0 as Pair<*, *>).second != "2.4G",
            (p1 as Pair<*, *>).second != "2.4G")
    }
}
