/*
 * Supplies request headers and encryption settings for business network calls. headerInject adds
 * the app id, channel, platform and any extra headers to a caller's map, then passes that map to
 * NetworkUtil.initClientHeaderInfo. initWebData rewrites a WebData in place: it merges the base
 * headers with the WebData's own, encrypts the result into ClientHeaderInfo, and runs
 * appendedParamsRequest to get the final URL and headers. It then adds time zone, language and a
 * JSON content type. getWebHeaderMap returns a reduced header set for web pages, and the key
 * getters read from ProjectUtil and Core.
 */
package com.ralbetec.jalnoren.android.header;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.security.Core;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.bbnetwork.util.NetLog;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkUtil;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.bbnetwork.util.StringUtils;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.Header;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 业务方网络请求header
 */
public class BusinessXXTeaHeader extends BaseHeader implements IHeaderInject {


    /**
     * Header key under which headerInject stores the application id.
     */
    private static final String APP_ID = "AppID";

    /**
     * 渠道号的 key
     */
    private static final String CH_CODE = "AppCHCode";

    /**
     * 平台标识的 key
     */
    private static final String PLATFORM = "AppPlatForm";

    /**
     * Leaves the parameter map unchanged, so this header adds no request parameters of its own.
     */
    @Override
    public void appendOrEditParam(Map<String, String> paramMap) {

    }


    @Override
    public String getProductID() {
        return String.valueOf(ProjectUtil.getProductId());
    }

    @Override
    public String getSecretKey() {
        return Core.Companion.stringForMd5();
    }

    @Override
    public String getXXteaKey() {
        return ProjectUtil.getSecuredServerKey();
    }

    /**
     * AES is reported as the encryption type, and getWebHeaderMap sends its numeric type code as
     * EncryptType.
     */
    @Override
    public com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    /**
     * Builds a three-entry map from the merged web headers: the encryption type code,
     * ClientHeaderInfo copied as is, and ProductID. String.valueOf turns a missing ProductID into
     * the text "null", while a missing ClientHeaderInfo stays null.
     */
    public Map<String, String> getWebHeaderMap() {
        Map<String, String> headerMap = getWebMergeHeaderMap();

        Map<String, String> paramMap = new HashMap<>(4);
        paramMap.put("EncryptType", String.valueOf(getEncryptType().type()));
        paramMap.put("ClientHeaderInfo", headerMap.get("ClientHeaderInfo"));
        paramMap.put("ProductID", String.valueOf(headerMap.get("ProductID")));
        return paramMap;
    }

    public void initWebData(WebData webData) {

        Request.Builder builder = new Request.Builder().url(webData.getUrl());
        Map<String, String> headers = getMergeHeaderMap();

        // webData's own headers are added last, so they win over base headers with the same key.
        if (webData.getHeaders() != null) {
            headers.putAll(webData.getHeaders());
        }

        // The merged map is serialized to one string and encrypted. If encryption gives an empty
        // result, no ClientHeaderInfo header is set on the builder.
        String originHeader = Header.mapToString(false, headers, true);
        NetLog.i("header = " + originHeader);
        String encryptClientHeader = StringUtils.encrypt(originHeader);

        if (!TextUtils.isEmpty(encryptClientHeader)) {
            builder.header("ClientHeaderInfo", encryptClientHeader);
        }

        // If building or extending the request throws, the error is only printed. The URL then
        // stays unchanged and newHeader stays empty, so only time zone, language and content type
        // end up set.
        Map<String, String> newHeader = new HashMap<>(8);
        try {
            Request newRequest = appendedParamsRequest(encryptClientHeader, builder.build());
            //设置url
            webData.setUrl(newRequest.url().toString());
            // Copies each named header of the rebuilt request into newHeader, dropping empty names
            // and empty values.
            for (String k : newRequest.headers().names()) {
                if (TextUtils.isEmpty(k)) {
                    continue;
                }
                String v = newRequest.header(k);
                if (TextUtils.isEmpty(v)) {
                    continue;
                }

                newHeader.put(k, v);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        //设置时区
        String timeZone = NetworkUtil.getTimeZone();
        newHeader.put("Accept-TimeZone", timeZone);
        //设置语言
        String language = LanguageUtil.getAcceptAppLanguage();
        if (!TextUtils.isEmpty(language)) {
            newHeader.put("Accept-Language", language);
        }
        newHeader.put("Content-Type", "application/json");
        // Replaces webData's header map entirely. Its original entries survive only through what
        // the rebuilt request carries, such as the encrypted ClientHeaderInfo.
        webData.setHeaders(newHeader);
    }

    @Override
    public void headerInject(Map<String, String> headers) {
        // A null map is ignored. Extra headers go in after the three fixed keys and override them
        // on a clash. The complete map is then handed to NetworkUtil.initClientHeaderInfo.
        if (headers == null) {
            return;
        }
        headers.put(APP_ID, ProjectUtil.getAppId());
        headers.put(CH_CODE, ProjectUtil.getChannel());
        headers.put(PLATFORM, ProjectUtil.getPlatform());

        Map<String, String> extraHeaders = ProjectUtil.getExtraHeaders();
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            headers.putAll(extraHeaders);
        }

        NetworkUtil.initClientHeaderInfo(headers);
    }

}
