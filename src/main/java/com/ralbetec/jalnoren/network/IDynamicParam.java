package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.IOException;

import okhttp3.Request;

/**
 * 返回动态header的接口
 */
public interface IDynamicParam {

    /**
     * Header字段中包含动态的Request的字段名称
     */
    String HEAD_KEY = "dynamic-header";

    /**
     * 返回动态的Header
     *
     * @param oldRequest 原请求
     * @return Request
     */
    Request getHeaderStr(Request oldRequest) throws IOException;

    /**
     * 返回产品ID
     *
     * @return ProductID
     */
    String getProductID();

    /**
     * 返回XXTEA算法需要的密钥
     *
     * @return XXTEA算法需要的密钥
     */
    String getXXteaKey();

    /**
     * 返回fkey所需的密钥
     *
     * @return fkey所需的密钥
     */
    String getSecretKey();

    /**
     * 返回加密类型
     * default: BBNetwork.getInstance().getEncryptTypeEnum()
     *
     * @return 加密类型
     */
    default EncryptTypeEnum getEncryptType() {
        // default BBNetwork.getInstance().getEncryptTypeEnum()
        return BBNetwork.getInstance().getEncryptTypeEnum();
    }
}
