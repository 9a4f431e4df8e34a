package com.norvoza.shared.config

/**
 * The one setting behind every backend address the app names. Unset (as in the shipped app) each URL stays
 * as the code names it; when the system property [SETTING] holds a base such as "http://127.0.0.1:8080",
 * scheme, host and port of every backend URL are replaced by it and the path is kept.
 */
object BackendUrl {
    const val SETTING = "norvoza.backend.url"

    fun of(url: String): String {
        val base = System.getProperty(SETTING)?.trimEnd('/') ?: return url
        val authorityEnd = url.indexOf('/', url.indexOf("://") + 3).let { if (it < 0) url.length else it }
        return base + url.substring(authorityEnd)
    }
}
