/*
 * Single entry point through which the JS bridge hands each page call, wrapped as a
 * JavascriptInterfaceMethod, to its owner.
 */
package com.norvoza.javascriptInterfaces

interface JavascriptInterfaceCallback {
    fun onJavascriptInterfaceTriggered(method: JavascriptInterfaceMethod)
}
