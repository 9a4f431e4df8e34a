package com.fentetec.mobile.sdk.model

import a.a.a.a.c
import a.a.a.a.d
import a.a.a.a.i
import a.a.a.a.q
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * Typed attribute values stored by key.
 */
class AttributeMap {

    /**
     * There is one entry per key, so a put replaces any earlier value under that key, whatever its
     * type.
     */
    internal val attributes = HashMap<String, d<*>>()

    /**
     * Merge rule for these attributes: RULE_UPDATE (default) or RULE_REPLACE.
     * Any other value is rejected.
     */
    var mergeRules: Int = RULE_UPDATE
        set(value) {
            // Only the two companion constants pass. Any other value throws before assignment, so
            // the previous rule stays in effect.
            if (value != RULE_REPLACE && value != RULE_UPDATE) {
                throw IllegalArgumentException("Merge Rule must be RULE_UPDATE or RULE_REPLACE")
            }
            field = value
        }

    /**
     * Creates empty AttributeMap object.
     */
    constructor()

    /**
     * Creates an AttributeMap object populated with converted values from JSONObject key/value pairs.
     */
    internal constructor(jsonAttributes: JSONObject?) {
        // A null JSONObject leaves the map empty.
        jsonAttributes?.keys()?.forEach {
            try {
                // A key whose value cannot be read is skipped, and the remaining keys are still
                // loaded. Values of other types, such as nested objects or null, are ignored.
                when (val value = jsonAttributes.get(it)) {
                    is String -> putString(it, value)
                    is Int, is Long -> putInt(it, (value as Number).toInt())
                    is Float, is Double -> putFloat(it, (value as Number).toFloat())
                    is Boolean -> putBoolean(it, value)
                    is JSONArray -> if (value.length() > 0) {
                        // Empty arrays are skipped because putJsonArray reads element 0.
                        putJsonArray(it, value)
                    }
                }
            } catch (e: JSONException) {
                // Skip this field since it couldn't be read
            }
        }
    }

    /**
     * Converts JSONArray into ArrayList and adds to AttributeMap.
     * The element type is taken from the first element.
     *
     * @param key Key for value being parsed and added to the attribute map
     * @param jsonArray JSONArray of attribute values
     */
    @Throws(JSONException::class)
    internal fun putJsonArray(key: String, jsonArray: JSONArray) {
        // The element type comes only from the first element. If that element is null or an
        // object, nothing is stored for the key. A later element that cannot be read as that type
        // throws JSONException, which drops the whole key.
        when (jsonArray.get(0)) {
            is String -> ArrayList<String>().apply {
                for (i in 0 until jsonArray.length()) {
                    add(jsonArray.getString(i))
                }
            }.let {
                putStringArray(key, it)
            }
            is Int, is Long -> ArrayList<Int>().apply {
                for (i in 0 until jsonArray.length()) {
                    // Long elements are narrowed to Int by getInt.
                    add(jsonArray.getInt(i))
                }
            }.let {
                putIntArray(key, it)
            }
            is Float, is Double -> ArrayList<Float>().apply {
                for (i in 0 until jsonArray.length()) {
                    // Elements are read as Double and then narrowed to Float.
                    add(jsonArray.getDouble(i).toFloat())
                }
            }.let {
                putFloatArray(key, it)
            }
            is Boolean -> ArrayList<Boolean>().apply {
                for (i in 0 until jsonArray.length()) {
                    add(jsonArray.getBoolean(i))
                }
            }.let {
                putBooleanArray(key, it)
            }
        }
    }

    /**
     * Clears the AttributeMap's current values.
     */
    fun clear() = attributes.clear()

    /**
     * Checks for existence any value with provided key.
     */
    fun containsKey(key: String?): Boolean = attributes.containsKey(key)

    /**
     * Returns value, if one exists at the given key, as type Any?
     *
     * @param key Key for value to be retrieved
     */
    operator fun get(key: String): Any? = attributes[key]?.b()

    /**
     * Returns value, if one exists at the given key, as type Boolean
     *
     * @param key Key for value to be retrieved
     * @param defaultValue Default Boolean value to be returned if no value at key
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = attributes[key]?.b() as? Boolean ?: defaultValue

    /**
     * Returns ArrayList of values, if one exist at the given key, as a ArrayList of type Boolean
     *
     * @param key Key for value to be retrieved
     */
    fun getBooleanArray(key: String): ArrayList<Boolean>? =
        (attributes[key]?.b() as? ArrayList<*>)?.let { arrayList ->
            ArrayList<Boolean>().also { booleanArray ->
                arrayList.forEach {
                    // Elements that are not Boolean are dropped. A list stored by another typed
                    // put therefore comes back empty rather than null. The result is null only
                    // when the key is absent or its value is not an ArrayList.
                    if (it is Boolean) {
                        booleanArray.add(it)
                    }
                }
            }
        }

    /**
     * Returns date, if one exists at the given key
     *
     * @param key Key for value to be retrieved
     */
    fun getDate(key: String): Date? = attributes[key]?.b() as? Date

    /**
     * Returns ArrayList of values, if one exist at the given key, as a ArrayList of type Date
     *
     * @param key Key for value to be retrieved
     */
    fun getDateArray(key: String): ArrayList<Date>? =
        (attributes[key]?.b() as? ArrayList<*>)?.let { arrayList ->
            ArrayList<Date>().also { dateArray ->
                arrayList.forEach {
                    // Only Date elements are kept, and any others are silently left out of the
                    // returned copy.
                    if (it is Date) {
                        dateArray.add(it)
                    }
                }
            }
        }

    /**
     * Returns float, if one exists at the given key
     *
     * @param key Key for value to be retrieved
     * @param defaultValue Default Float value to be returned if no value at key
     */
    fun getFloat(key: String, defaultValue: Float): Float = attributes[key]?.b() as? Float ?: defaultValue

    /**
     * Returns ArrayList of values, if one exist at the given key, as a ArrayList of type Float
     *
     * @param key Key for value to be retrieved
     */
    fun getFloatArray(key: String): ArrayList<Float>? =
        (attributes[key]?.b() as? ArrayList<*>)?.let { arrayList ->
            ArrayList<Float>().also { floatArray ->
                arrayList.forEach {
                    // Only Float elements are kept. Integer elements are not converted, so they
                    // are dropped.
                    if (it is Float) {
                        floatArray.add(it)
                    }
                }
            }
        }

    /**
     * Returns int, if one exists at the given key
     *
     * @param key Key for value to be retrieved
     * @param defaultValue Default Int value to be returned if no value at key
     */
    fun getInt(key: String, defaultValue: Int): Int = attributes[key]?.b() as? Int ?: defaultValue

    /**
     * Returns ArrayList of values, if one exist at the given key, as a ArrayList of type Int
     *
     * @param key Key for value to be retrieved
     */
    fun getIntArray(key: String): ArrayList<Int>? =
        (attributes[key]?.b() as? ArrayList<*>)?.let { arrayList ->
            ArrayList<Int>().also { intArray ->
                arrayList.forEach {
                    // Only Int elements are kept. Float elements are not converted, so they are
                    // dropped.
                    if (it is Int) {
                        intArray.add(it)
                    }
                }
            }
        }

    /**
     * Returns string, if one exists at the given key
     *
     * @param key Key for value to be retrieved
     */

    fun getString(key: String): String? = attributes[key]?.b() as? String

    /**
     * Returns ArrayList of values, if one exist at the given key, as a ArrayList of type String
     *
     * @param key Key for value to be retrieved
     */
    fun getStringArray(key: String): ArrayList<String>? =
        (attributes[key]?.b() as? ArrayList<*>)?.let { arrayList ->
            ArrayList<String>().also { stringArray ->
                arrayList.forEach {
                    // Only String elements are kept. Other elements are not converted to text.
                    if (it is String) {
                        stringArray.add(it)
                    }
                }
            }
        }

    /**
     * Checks to see if AttributeMap is empty
     */
    fun isEmpty(): Boolean = attributes.isEmpty()

    /**
     * Gets current Keys from the AttributeMap
     */
    fun keySet(): Set<String> = attributes.keys

    /**
     * Puts new Boolean value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param value Boolean value for the given key
     */
    fun putBoolean(key: String, value: Boolean) {
        // The stored value can later be read back only through the getter of the matching type. A
        // getInt on this key, for example, returns its default.
        attributes[key] = q(value, "boolean")
    }

    /**
     * Puts ArrayList of Boolean value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param array ArrayList of Boolean values for the given key
     */
    fun putBooleanArray(key: String, array: ArrayList<Boolean>?) {
        // A null list is accepted and stored under the key, so containsKey is true, but
        // getBooleanArray then returns null.
        attributes[key] = c(array, "boolean")
    }

    /**
     * Puts new Date value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param value Date value for the given key
     */
    fun putDate(key: String, value: Date?) {
        // A null Date is accepted and stored, so the key counts toward size() while getDate
        // returns null.
        attributes[key] = i(value)
    }

    /**
     * Puts ArrayList of Date value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param array ArrayList of Date values for the given key
     */
    fun putDateArray(key: String, array: ArrayList<Date>?) {
        attributes[key] = c(array, "date")
    }

    /**
     * Puts new Float value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param value Float value for the given key
     */
    fun putFloat(key: String, value: Float) {
        attributes[key] = q(value, "float")
    }

    /**
     * Puts ArrayList of Float value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param array ArrayList of Float values for the given key
     */
    fun putFloatArray(key: String, array: ArrayList<Float>?) {
        attributes[key] = c(array, "float")
    }

    /**
     * Puts new Int value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param value Int value for the given key
     */
    fun putInt(key: String, value: Int) {
        attributes[key] = q(value, "integer")
    }

    /**
     * Puts ArrayList of Int value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param array ArrayList of Int values for the given key
     */
    fun putIntArray(key: String, array: ArrayList<Int>?) {
        attributes[key] = c(array, "integer")
    }

    /**
     * Puts new String value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param value String value for the given key
     */
    fun putString(key: String, value: String) {
        attributes[key] = q(value, "string")
    }

    /**
     * Puts ArrayList of String value into AttributeMap
     *
     * @param key Key for value to be set in the attribute map
     * @param array ArrayList of String values for the given key
     */
    fun putStringArray(key: String, array: ArrayList<String>?) {
        attributes[key] = c(array, "string")
    }

    /**
     * Removes value for key
     *
     * @param key Key for value to be removed from the attribute map
     */
    fun remove(key: String) {
        attributes.remove(key)
    }

    /**
     * Gets the size of AttributeMap
     */
    fun size(): Int = attributes.size

    companion object {
        /**
         * These are the only values the mergeRules setter accepts.
         */
        const val RULE_UPDATE = 1
        const val RULE_REPLACE = 2
    }
}
