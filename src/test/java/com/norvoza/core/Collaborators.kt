package com.norvoza.core

import java.lang.reflect.Proxy

/**
 * An implementation of interface [T] that records each call (method name and arguments) and
 * answers with the return type's zero value: for collaborators a test only watches or never
 * reaches.
 */
inline fun <reified T : Any> recording(calls: MutableList<Pair<String, List<Any?>>> = mutableListOf()): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "toString" -> T::class.java.simpleName
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> {
                calls += method.name to args.orEmpty().toList()
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    java.lang.Double.TYPE -> 0.0
                    else -> null
                }
            }
        }
    } as T
