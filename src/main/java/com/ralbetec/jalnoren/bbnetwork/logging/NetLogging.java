/*
 * Mutable record of one request. It holds timing, URL, protocol, method, content type and length,
 * request parameters, headers, response content, an int state and a list of error messages.
 * Getters return the stored fields directly, so the error list and the headers map are shared with
 * every holder.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次网络请求的日志
 */
public class NetLogging {

    private long startTime;
    private long endTime;
    private String url;
    private String protocol;
    private String method;
    private String contentType;
    private long contentLength;
    /**
     * Final and created empty, so getErrors never returns null; addError appends in call order and
     * keeps duplicates.
     */
    private final List<String> errors = new ArrayList<>();
    private String requestParameters;
    /**
     * Stored apart from startTime and endTime; nothing here derives it from them, so writers must
     * set it themselves.
     */
    private long timeConsuming;
    private Map<String, String> headers;
    private String responseContent;
    /**
     * Stays 0 until setState is called; this class gives the values no meaning.
     */
    private int state;

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public long getContentLength() { return contentLength; }
    public void setContentLength(long contentLength) { this.contentLength = contentLength; }
    public List<String> getErrors() { return errors; }
    public void addError(String error) { errors.add(error); }
    public String getRequestParameters() { return requestParameters; }
    public void setRequestParameters(String requestParameters) { this.requestParameters = requestParameters; }
    public long getTimeConsuming() { return timeConsuming; }
    public void setTimeConsuming(long timeConsuming) { this.timeConsuming = timeConsuming; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public String getResponseContent() { return responseContent; }
    public void setResponseContent(String responseContent) { this.responseContent = responseContent; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
