/*
 * Reports the outcome of an asynchronous job as success or error, with no value or cause attached.
 */
package com.veltetor.base.structure;

/**
 * Result of an asynchronous job, such as an image load.
 */
public interface Callback {
    void onSuccess();

    void onError();
}
