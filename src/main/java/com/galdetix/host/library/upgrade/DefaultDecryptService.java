package com.galdetix.host.library.upgrade;

import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.storage.FileCopier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 默认解密服务：内置插件包未加密，原样解出
 */
public class DefaultDecryptService implements IDecryptService {

    @Override
    public boolean decrypt(InputStream source, File target) throws IOException {
        return FileCopier.copy(source, target);
    }
}
