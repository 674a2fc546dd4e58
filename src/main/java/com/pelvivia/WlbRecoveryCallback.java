package com.pelvivia;

/**
 * 用户自定义Recovery处理回调
 */
public interface WlbRecoveryCallback {
}
