/*
 * Keeps key-value pairs in a LinkedHashMap whose order tracks use: each get or put reinserts its
 * key at the tail, so the head is the least recently used entry.
 */
package com.example.miaow.base.utils

/**
 * LRU 缓存
 */
class LRUCache<K, V> (private val capacity: Int = Int.MAX_VALUE) {

    private val cache = LinkedHashMap<K, V?>()

    private fun moveToTail(key: K): V? = cache.remove(key).also { cache[key] = it }

    private fun removeHead(): V? = cache.remove(cache.keys.first())

    fun get(key: K): V? = if (!cache.containsKey(key)) null else moveToTail(key)

    fun put(key: K, value: V): V? = cache.run {
        var resValue: V? = null

        // Only a new key evicts; holding a and b at capacity 2, put(c) drops a and returns its
        // value.
        if (!containsKey(key) && size >= capacity) {
            resValue = removeHead()
        }

        cache.remove(key)
        this[key] = value
        resValue
    }

    fun remove(key: K) { cache.remove(key) }

    fun clear() { cache.clear() }

}
