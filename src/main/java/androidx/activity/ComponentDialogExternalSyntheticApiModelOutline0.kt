/*
 * Each function forwards its arguments to one framework constructor, getter or setter and returns
 * the result, keeping no state, so callers reach these APIs through plain static calls. Callers
 * must check the device's API level first, since a missing class or member fails at runtime.
 */
package androidx.activity

import android.app.NotificationChannel
import android.content.Context
import android.content.res.Configuration
import android.graphics.RenderNode
import android.media.session.MediaSession
import android.os.Bundle
import android.view.inputmethod.EditorBoundsInfo
import android.window.OnBackInvokedDispatcher

/** Static wrappers around framework calls that exist only on newer API levels. */
object ComponentDialogExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun newNotificationChannel(id: String, name: CharSequence, importance: Int) = NotificationChannel(id, name, importance)
    @JvmStatic
    fun newRenderNode(name: String) = RenderNode(name)
    @JvmStatic
    fun newMediaSession(context: Context, tag: String, sessionInfo: Bundle) = MediaSession(context, tag, sessionInfo)
    @JvmStatic
    fun newEditorBoundsInfoBuilder() = EditorBoundsInfo.Builder()
    /**
     * Exposes the dialog's dispatcher so back callbacks can be registered on it.
     */
    @JvmStatic
    fun getBackInvokedDispatcher(dialog: ComponentDialog): OnBackInvokedDispatcher = dialog.onBackInvokedDispatcher
    /**
     * Mutates the passed Configuration in place; nothing is returned or copied.
     */
    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) { configuration.colorMode = colorMode }
}
