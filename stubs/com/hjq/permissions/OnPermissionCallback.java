// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which no registry here
// serves. Java, so that callers may override with List or MutableList parameters.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions now granted; allGranted is true when every requested one is. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The permissions still denied; doNotAskAgain is true when the system will not ask again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
