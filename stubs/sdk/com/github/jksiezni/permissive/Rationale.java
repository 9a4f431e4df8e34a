// Stand-in for the Permissive library (see Permissive.kt).
package com.github.jksiezni.permissive;

import android.app.Activity;

/** Explains a permission request before it is made; answers through the messenger. */
public interface Rationale {
    void onShowRationaleForRequest(Activity activity, String[] allowablePermissions, PermissiveMessenger messenger);
}
