/*
 * Empty final class with no members, state or behavior.
 */
package com.norvoza;

public final class App_ComponentTreeDeps {
}
