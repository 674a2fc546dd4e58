/*
 * Declares two no-argument callbacks an implementer receives, one for permission success and one
 * for failure.
 */
package com.talbevia.inter;

public interface Callback {
    void onPermissionSuccess();

    void onPermissionFail();
}
