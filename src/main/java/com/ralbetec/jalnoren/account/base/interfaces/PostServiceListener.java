package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * Description:帖子的接口返回数据
 */

public interface PostServiceListener {

    /**
     * 请求成功
     */
    void onPostSuccess(String json);

    /**
     * 请求失败
     */
    void onPostFail(String json);
}
