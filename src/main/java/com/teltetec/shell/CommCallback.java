/*
 * Callback contract whose single method receives results as an untyped Object array.
 */
package com.teltetec.shell;

public interface CommCallback {
    void onCallback(Object[] objects);
}
