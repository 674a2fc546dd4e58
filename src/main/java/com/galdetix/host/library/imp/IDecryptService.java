package com.galdetix.host.library.imp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 插件包解密服务，把内置的插件包解出到安装目录
 */
public interface IDecryptService {

    /**
     * @param source 内置插件包
     * @param target 解出的插件文件
     * @return true 解出成功
     */
    boolean decrypt(InputStream source, File target) throws IOException;
}
