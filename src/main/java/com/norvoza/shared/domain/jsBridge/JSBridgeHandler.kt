/*
 * Keeps a registry of named functions that callers run by name with an argument array. Each
 * registration is also emitted on a replaying shared flow, so late collectors still receive it.
 * Outgoing calls go through a single handler set with registerCallMethodHandler. The class also
 * holds the most recent URL and parameters passed to setUrlParameters.
 */
package com.norvoza.shared.domain.jsBridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class JSBridgeHandler {
    private var callMethodHandler: ((String, Map<String, Any>) -> Unit)? = null
    /**
     * Replays every registration, so a collector sees all of them whenever it subscribes, the ones
     * made during construction included, and tryEmit never fails.
     */
    private val _methodsFlow = MutableSharedFlow<JSMethod>(replay = Int.MAX_VALUE)
    private val registeredMethods: MutableMap<String, (Array<Any?>) -> Unit> = mutableMapOf()
    private var urlParameters: URLParameters? = null

    /**
     * Registering a name again replaces the map entry, but the flow keeps both emissions, so
     * collectors see the old and the new function.
     */
    fun registerMethod(name: String, function: (Array<Any?>) -> Unit) {
        registeredMethods[name] = function
        _methodsFlow.tryEmit(JSMethod(name, function))
    }

    fun fetchMethods(): Flow<JSMethod> = _methodsFlow.asSharedFlow()

    fun getAllRegisteredMethods() = registeredMethods.toMap()

    fun getAllMethods() = registeredMethods.keys.toList()

    /**
     * An unregistered name is ignored silently.
     */
    fun callMethod(name: String, arguments: Array<Any?>) {
        registeredMethods[name]?.invoke(arguments)
    }

    fun registerCallMethodHandler(handler: (String, Map<String, Any>) -> Unit) {
        callMethodHandler = handler
    }

    /**
     * Dropped without error when no handler has been registered.
     */
    protected fun callJSMethod(name: String, parameters: Map<String, Any>) {
        callMethodHandler?.invoke(name, parameters)
    }

    fun setUrlParameters(url: String, parameters: Map<String, String>) {
        urlParameters = URLParameters(url, parameters)
    }

    fun fetchURLParameters() = urlParameters
}
