/*
 * Subclasses supply the keys, product ID, encryption type and HEAD_KEY through IDynamicParam.
 * encryptHeader turns the merged map into sorted key=value text and encrypts it with the key from
 * getXXteaKey. appendedParamsRequest then copies the request, adding that text with EncryptType,
 * ProductID and an md5 signature. getHeaderStr runs the whole chain for one request, while
 * getWebMergeHeaderMap returns the same data as a map.
 */
package com.ralbetec.jalnoren.network.header;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 动态header的基类：合并业务参数，加密为ClientHeaderInfo后写入请求头
 */
public abstract class BaseHeader implements IDynamicParam {

    /**
     * 追加或修改合并后的header参数
     */
    public abstract void appendOrEditParam(Map<String, String> paramMap);

    /**
     * 业务参数：实现了IHeaderInject的header先注入，再由appendOrEditParam修改
     */
    public Map<String, String> getMergeHeaderMap() {
        // A new map is made on each call, so injected values never carry over between requests.
        Map<String, String> headerMap = new HashMap<>(16);
        if (this instanceof IHeaderInject) {
            ((IHeaderInject) this).headerInject(headerMap);
        }
        appendOrEditParam(headerMap);
        return headerMap;
    }

    /**
     * 网页使用的header：业务参数加上加密后的ClientHeaderInfo和ProductID
     */
    public Map<String, String> getWebMergeHeaderMap() {
        Map<String, String> headerMap = getMergeHeaderMap();
        // The map is encrypted before ClientHeaderInfo and ProductID are added, so the ciphertext
        // covers only the business parameters.
        headerMap.put("ClientHeaderInfo", encryptHeader(headerMap));
        headerMap.put("ProductID", getProductID());
        return headerMap;
    }

    @Override
    public Request getHeaderStr(Request oldRequest) throws IOException {
        return appendedParamsRequest(encryptHeader(getMergeHeaderMap()), oldRequest);
    }

    /**
     * 把加密后的header信息、加密类型、产品ID及签名写入请求
     */
    public Request appendedParamsRequest(String clientHeaderInfo, Request request) throws IOException {
        // HEAD_KEY is stripped from the incoming request. header() replaces any existing
        // EncryptType or ProductID value instead of adding a second one.
        Request.Builder builder = request.newBuilder()
                .removeHeader(HEAD_KEY)
                .header("EncryptType", String.valueOf(getEncryptType().type()))
                .header("ProductID", String.valueOf(getProductID()));
        // encryptByAes returns null on failure, so in that case both ClientHeaderInfo and fkey are
        // omitted and only EncryptType and ProductID are sent.
        if (!TextUtils.isEmpty(clientHeaderInfo)) {
            builder.header("ClientHeaderInfo", clientHeaderInfo);
            // fkey：header信息与密钥的摘要，服务端据此验签
            builder.header("fkey", EncryptHelper.md5(clientHeaderInfo + getSecretKey()));
        }
        return builder.build();
    }

    private String encryptHeader(Map<String, String> headerMap) {
        // Sorting gives stable text whatever the map order. For example, {b=2, a=1} becomes
        // a=1&b=2, with no URL encoding, before encryption.
        return EncryptHelper.encryptByAes(Header.mapToString(false, headerMap, true), getXXteaKey());
    }
}
