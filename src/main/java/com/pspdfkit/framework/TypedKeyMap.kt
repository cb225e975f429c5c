/*
 * Stores values in a HashMap keyed by TypedKey, and each read passes the value through key.cast so
 * it comes back as the key's type; a missing entry gives null or the supplied default, and put
 * returns the map so calls can be chained.
 */
package com.pspdfkit.framework

class TypedKeyMap {
    private val values = HashMap<TypedKey<*>, Any>()

    fun <T> getOrDefault(key: TypedKey<T>, defaultValue: T): T {
        val obj = this.values[key]
        return if (obj != null) key.cast(obj) else defaultValue
    }

    fun <T> put(key: TypedKey<T>, value: T): TypedKeyMap {
        this.values[key] = value as Any
        return this
    }

    fun <T> get(key: TypedKey<T>): T? {
        val obj = this.values[key]
        if (obj != null) {
            return key.cast(obj)
        }
        return null
    }
}
