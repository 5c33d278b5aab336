package com.ralbetec.jalnoren.bbnetwork;

import java.io.InputStream;

/**
 * 网络库初始化时向应用取配置
 */
public interface InitCallback {

    /**
     * 信任的https证书，返回null时使用系统证书
     */
    InputStream[] getTrustManager();
}
