/*
 * Callbacks that receive the NetLogging record at the start and end of a logged request.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * 网络请求日志的监听
 */
public interface ILoggingListener {

    void onStart(NetLogging log);

    void onEnd(NetLogging log);
}
