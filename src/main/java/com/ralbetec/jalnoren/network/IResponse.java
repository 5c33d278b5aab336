package com.ralbetec.jalnoren.network;

/**
 * This is the common envelope for parsed responses, with a code, a detail code, a message, a
 * signature and the data.
 */
public interface IResponse<T> {

    /**
     * 获取返回的状态
     *
     * @return String
     */
    String getCode();

    /**
     * 设置是否为缓存数据
     */
    default void setCacheData(boolean isCacheData) {

    }

    /**
     * 用以判断是缓存数据
     */
    default boolean isCacheData() {
        // Implementations that do not override this always report network data, never cached data.
        return false;
    }

    /**
     * 设置返回的状态
     *
     * @param code String
     */
    void setCode(String code);


    /**
     * 获取返回详细状态
     *
     * @return String
     */
    String getDetailCode();

    /**
     * 设置返回详细状态
     *
     * @param detailCode String
     */
    void setDetailCode(String detailCode);

    /**
     * 获取返回的消息
     *
     * @return String
     */
    String getMsg();

    /**
     * 设置返回的消息
     *
     * @param msg String
     */
    void setMsg(String msg);

    /**
     * 获取返回的签名
     *
     * @return String
     */
    String getSign();

    /**
     * 设置返回的签名
     *
     * @param sign String
     */
    void setSign(String sign);

    /**
     * 获取返回的数据
     *
     * @return T
     */
    T getData();

    /**
     * 设置返回的数据
     *
     * @param data T
     */
    void setData(T data);

    /**
     * 是否请求成功
     *
     * @return boolean
     */
    boolean isSuccess();

}
