/*
 * Two encryption kinds with fixed integer codes, XXTEA as 0 and AES as 1; BaseHeader sends the
 * chosen code.
 */
package com.ralbetec.jalnoren.network.encrypt;

/**
 * 加解密类型，type()为请求头EncryptType的值
 */
public enum EncryptTypeEnum {
    XXTEA(0),
    AES(1);

    private final int type;

    EncryptTypeEnum(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
