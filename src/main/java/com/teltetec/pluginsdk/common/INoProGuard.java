package com.teltetec.pluginsdk.common;

/**
 * Marks classes whose names and members must be kept as written.
 */
public interface INoProGuard {
}
