package com.veltetor.base.model;

/**
 * Marks a class whose names stay as written (kept from shrinking and renaming).
 */
public interface INoProGuard {
}
