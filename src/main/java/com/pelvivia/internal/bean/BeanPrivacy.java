package com.pelvivia.internal.bean;

/**
 * 隐私协议配置
 */
public class BeanPrivacy {
}
