/*
 * Process-wide logging: create hands out loggers bound to a tag, and each logger forwards every
 * message to the appenders most recently given to init.
 */
package com.sinch.logging

object Log {

    /**
     * Loggers read this field on every call, so loggers created before init still reach appenders
     * set later; until init, messages go nowhere.
     */
    @Volatile
    private var delegates: MutableSet<Appender> = LinkedHashSet()

    @JvmStatic
    @JvmOverloads
    fun <T : Any> create(type: T, tagOverride: String? = null): Logger {
        val tag = tagOverride ?: type::class.java.simpleName
        return DelegatingLogger(tag)
    }

    @JvmStatic
    fun init(vararg appenders: Appender) {
        // Replaces the whole set rather than adding to it; a duplicate appender is kept once, in
        // its first position.
        delegates = LinkedHashSet(appenders.asList())
    }

    private class DelegatingLogger(
        override val tag: String
    ) : Logger {
        override fun trace(msg: String, t: Throwable?) =
            delegates.forEach { it.trace(tag, msg, t) }

        override fun info(msg: String, t: Throwable?) =
            delegates.forEach { it.info(tag, msg, t) }

        override fun debug(msg: String, t: Throwable?) =
            delegates.forEach { it.debug(tag, msg, t) }

        override fun warn(msg: String, t: Throwable?) =
            delegates.forEach { it.warn(tag, msg, t) }

        override fun error(msg: String, t: Throwable?) =
            delegates.forEach { it.error(tag, msg, t) }
    }
}
