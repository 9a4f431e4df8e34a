// Stand-in for the Permissive library (com.github.jksiezni.permissive, not served by Maven Central):
// only the members the app calls. See Permissive.kt.
package com.github.jksiezni.permissive;

public interface PermissionsResultListener {
    void onPermissionsResult(String[] grantedPermissions, String[] refusedPermissions);
}
