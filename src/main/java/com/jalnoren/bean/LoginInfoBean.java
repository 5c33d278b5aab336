package com.jalnoren.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录、查询接口返回的信息
 */
public class LoginInfoBean {
    /**
     * Lists start empty, so absent lists stay empty; an explicit JSON null still overwrites them.
     */
    public List<UserInfoBean> userinfo = new ArrayList<>();
    public List<DeviceInfoBean> devicelist = new ArrayList<>();
    public List<UcenterBean> ucenter = new ArrayList<>();
    public List<OrderBean> orderlist = new ArrayList<>();
    public String code;
}
