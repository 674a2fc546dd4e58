package com.galdetix.business.dynamic.imp;

/**
 * 远端配置解密
 */
public interface IDynamicDecryptService {

    /**
     * @return the plain config JSON, or empty when it cannot be decrypted
     */
    String decrypt(String data);
}
