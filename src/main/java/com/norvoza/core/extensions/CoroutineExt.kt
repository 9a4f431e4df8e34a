package com.norvoza.core.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

fun <T> CoroutineScope.sendEvent(action: T, channel: Channel<T>) {
    // send suspends while the channel is full, so it runs in its own coroutine and never blocks
    // the caller. It is cancelled with the scope.
    launch { channel.send(action) }
}
