/*
 * Collects request form fields as strings; the Builder skips null values, and a repeated key
 * overwrites the earlier one. CommonParams keeps the Builder's own map object, so later adds to
 * the Builder still show in it.
 */
package com.valmerix.retrofit2

class CommonParams(builder: Builder) {

    val map: HashMap<String, String> = builder.map

    override fun toString() = map.toString()

    class Builder {
        val map = HashMap<String, String>()

        fun add(value: Any?, key: String) {
            if (value != null) map[key] = value.toString()
        }

        fun put(value: Any?, key: String) = add(value, key)
    }
}
