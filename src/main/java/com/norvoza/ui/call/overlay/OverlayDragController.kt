/*
 * Lets the overlay host be told whether its overlay may be dragged.
 */
package com.norvoza.ui.call.overlay

interface OverlayDragController {
    fun setOverlayDraggable(draggable: Boolean)
}
