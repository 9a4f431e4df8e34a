/*
 * Extension shortcuts that give any object a logger tagged with its class's simple name or a given
 * tag.
 */
@file:JvmName("LogKt")

package com.sinch.logging

fun <T : Any> T.logger() = Log.create(this)

fun <T : Any> T.logger(tag: String) = Log.create(this, tag)
