/*
 * Picks and serves interstitial ads. Configured own and third-party entries are filtered,
 * assembled with age handling and stored without any download step. getData then reads the stored
 * JSON back and turns the first usable entry into one serialized ADMediaBean. Stored data is tried
 * in a fixed order: own ads first, then third-party ads, then all-age data.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 插屏
 */
public class BBADInfixBo extends BBADBaseBo {

    public BBADInfixBo() {
        super();
        TAG = "插屏";
        mAdFileName = "infix/";

        super.init(Const.BBAdType.INFIX);
    }

    @Override
    protected void assembleData() {
        //组装自己的广告
        assembleAd();
        //组装第三方广告
        assembleThirdAd();
        //处理分年龄
        assembleWithAge();
    }

    /**
     * Only the own-ad and third-party lists go through the file-based helpers. The common and
     * specific-age lists are taken from the JSON bean as they are.
     */
    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
        mFilterThirdAdList = getThirdAdListFromFile(mJsonBean.getThirdparty());

        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();

    }

    /**
     * Caches the current date bean and its three lists in base-class fields. handleAdWithoutDl
     * works on these fields, so they must be set before it runs.
     */
    @Override
    protected void handleData(ADDateBean mADDateBean) {
        mCurData = mADDateBean;
        mAdList = mCurData.getAd();
        mThirdAdList = mCurData.getThirtyPartyAd();
        mSelfAdList = mCurData.getSelfad();

        //当前数据不需要断点续传功能，不需要更新
        handleAdWithoutDl();

    }

    @Override
    protected void fileExitsAction(ADDetailBean data) {

    }

    @Override
    protected void fileUnExitsAction(ADDetailBean data) {

    }

    /**
     * The all-age list is tried first and the one-age list second. If both are empty, the chain
     * ends in updateAd. Only the head of a list is used, with its image replaced by the download
     * URL before the self-ad rotation continues.
     */
    @Override
    public void handleAllAgeAd() {
        if (listHaveData(mAllAgeList)) {
            //只取第一条
            mCurDetail = mAllAgeList.get(0);

            //处理下载图片地址
            mCurDetail.setImage(getDownloadImageUrl(mCurDetail));

            //继续轮询自己的广告
            handleNextSelfAd();
            return;
        }
        //没有全年龄广告时处理分年龄广告
        handleOneAgeAd();
    }

    @Override
    public void handleOneAgeAd() {
        if (listHaveData(mOneAgeList)) {
            //只取第一条
            mCurDetail = mOneAgeList.get(0);

            //处理下载图片地址
            mCurDetail.setImage(getDownloadImageUrl(mCurDetail));

            //继续轮询自己的广告
            handleNextSelfAd();
            return;
        }

        //没有分年龄广告时更新
        updateAd();
    }

    /**
     * Each step falls back to the next only when its result is empty. With both kc_ad and
     * kc_third_ad empty, the result comes from getData4AllAge.
     */
    @Override
    public String getData() {
        String result = getADData();

        LogUtil.e(TAG,"getADData === "+result);

        return TextUtils.isEmpty(result) ? getThirdAdData() : result;
    }

    private String getADData() {
        String result = getSpData(kc_ad);
        LogUtil.e(TAG,"getData === "+result);
        return TextUtils.isEmpty(result) ? getThirdAdData() : result;
    }

    private String getThirdAdData() {
        String result = getSpData(kc_third_ad);
        return TextUtils.isEmpty(result) ? getData4AllAge() : result;
    }

    /**
     * Returns the first in-time entry that passes the check for its kind, or an empty string if
     * none does. An own ad counts only when its app is not installed and it is not blacklisted. An
     * ad of the ad kind counts only on an allowed download network. Any other kind counts only
     * while WiFi is active. A self ad that fails its check does not fall through to the other
     * branches; the loop just moves on.
     */
    @Override
    protected String getDetail(String json) {
        List<ADDetailBean> list = new Gson().fromJson(json,
                new TypeToken<List<ADDetailBean>>() {}.getType());

        for (ADDetailBean data : list) {
            //确保广告在有效期内，才处理
            if (!ADUtil.inTime(data.getStartTime(), data.getEndTime())) {
                continue;
            }

            //处理自己的插屏广告——插屏类型
            if (ADUtil.isSelfAd(data.getAdType())) {
                boolean isOnBlackList = isOnBlackList(data);
                //非wifi条件下停服此广告（isOnBlackList）
                //广告没有安装
                if (!ApkUtil.isInstalled(data.getAppKey())
                        && !isOnBlackList) {
                    return getJsonData(data);
                }
            }
            else if (ADUtil.isAd(data.getAdType())) {
                if (isRightDlNetType(data)) {
                    return getJsonData(data);
                }

                //其他广告只能在WIFI下显示
            } else if (NetUtil.isWiFiActive()) {
                return getJsonData(data);
            }
        }

        return "";
    }

    /**
     * Image and video addresses come from getOnlineUrl and getVideoUrl rather than from the raw
     * entry fields. All other fields are copied straight across.
     */
    @Override
    public String getJsonData(ADDetailBean data) {
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAdType(data.getAdType());
        adMediaBean.setMediaage(data.getMediaAge());
        adMediaBean.setVertiserId(data.getVertiserId());
        adMediaBean.setAppKey(data.getAppKey());
        adMediaBean.setAppName(data.getAppName());
        adMediaBean.setAppLink(data.getOpenUrl());
        adMediaBean.setAppImagePath(getOnlineUrl(data));
        adMediaBean.setOpenType(data.getOpenType());
        adMediaBean.setAdID(data.getId());
        adMediaBean.setMediatype(data.getMediaType());
        adMediaBean.setAppSize(data.getAppSize());
        adMediaBean.setUpdateTime(data.getUpdateTime());
        adMediaBean.setVideoType(data.getVideoType());
        adMediaBean.setVideoTime(data.getVideoTime());
        adMediaBean.setIqyId(data.getIqyId());
        adMediaBean.setVideo(getVideoUrl(data));
        adMediaBean.setImageWidth(data.getImageWidth());
        adMediaBean.setImageHeight(data.getImageHeight());
        adMediaBean.setClick_url(data.getClickUrl());
        adMediaBean.setExposure_url(data.getExposureUrl());

        String str = new Gson().toJson(adMediaBean);
        LogUtil.e("str = "+str);

        return str;

    }
}
