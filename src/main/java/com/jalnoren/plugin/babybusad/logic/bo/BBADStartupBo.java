/*
 * Prepares splash-screen ads, working through three sources in priority order: direct ads, then
 * third-party ads, then self ads. For each current detail the image is found on disk or
 * downloaded. handleNextData then moves the detail to the finished list of its type and picks the
 * next one. Direct ads are stored after each finished ad. updateThirdAd chains into storing the
 * independent ads and then calls upDateAllAge. getData reads the stored lists back in the same
 * priority and returns the first non-empty one. Download start, success and failure also send
 * analytics events chosen by ad type.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：开屏业务逻辑类
 */
public class BBADStartupBo extends BBADBaseBo {

    public BBADStartupBo() {
        TAG = "开屏";
        mAdFileName = "startup" + "/";
        super.init(Const.BBAdType.STARTUP);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        // The direct, third-party and independent lists go through their file-based helpers. The
        // common and special-age lists are taken as they are.
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
        mFilterThirdAdList = getThirdAdListFromFile(mJsonBean.getThirdparty());
        mFilterIndeList = getIndeListFromFile(mJsonBean.getInde());
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleWithAll();
    }

    @Override
    protected void handleData(ADDateBean mADDateBean) {
        handleAdData(mADDateBean);
    }

    @Override
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getRelativePath());
        LogUtil.e(TAG, "文件存在 = " + bean.getAppKey());
        setImageData(bean);
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean bean) {
        LogUtil.e(TAG, "文件不存在");
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
                // The start event uses the outer bean, while the success and failure events report
                // the bean passed back by the download.
                sendUmeng4DownloadImage(bean);
            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                sendUmeng4DownloadSuccessImage(data);
                // 仅限自有广告需要存储下载完成的时间
                if (!ADUtil.isThirdAd(bean.getAdType())) {
                    saveLocalTime(bean);
                    LogUtil.e(TAG, "图片下载完成--id=" + data.getId());
                }
                // Moves on within the same source; handleNextData picks that source from the
                // current detail's type.
                handleNextData();
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载失败--id=" + data.getId());
                sendUmeng4DownloadFailImage(data);
                // 如果是第三方广告下载失败的话，显示自有广告
                if (ADUtil.isThirdAd(data.getAdType())) {
                    // A failed third-party image skips the rest of the third-party list and goes
                    // straight to self ads. Any other failure simply moves on to the next ad.
                    handleSelfAdData();
                } else {
                    handleNextData();
                }
            }
        });
    }

    @Override
    public void handleAdData(ADDateBean data) {
        // Direct ads come first. Only when there are none does it look at third-party ads, and
        // only when those are also empty does it go to self ads.
        mCurData = data;
        mAdList = mCurData.getAd();
        if (mAdList != null) {
            mAdSize = mAdList.size();
        }
        if (mAdSize > 0) {
            // A new finished list is created here, so finished ads from an earlier run are not
            // carried over.
            mCurAdList = new ArrayList();
            handleAd();
        } else {
            // 获取第三方广告数据
            mThirdAdList = mCurData.getThirtyPartyAd();
            if (mThirdAdList != null && mThirdAdList.size() > 0) {
                // 下载第三方广告数据
                requestThirdAdData4Dl();
            } else {
                // 显示自有广告
                // 显示独立广告
                handleSelfAdData();
            }
        }
    }

    @Override
    public void handleRelativePath(String path) {
        // 由于第三方广告不区分横竖屏，因此使用固定的变量
        if (App.get().isScreenVertical && !ADUtil.isThirdAd(mCurDetail.getAdType())) {
            // Example: on a vertical screen a "thirdad" takes its name from getImage, while an
            // "ad" takes it from getVerticalImage. The folder is path + "startup/" + ident.
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getVerticalImage()));
        } else {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getImage()));
        }
        String mFilePath = path + mAdFileName + mCurDetail.getIdent();
        mCurDetail.setRelativePath(mFilePath);
    }

    @Override
    public String getDownloadImageUrl(ADDetailBean bean) {
        // The URL is read from mCurDetail, not from the argument, and follows the screen
        // orientation for every ad type.
        String url;
        if (App.get().isScreenVertical) {
            url = mCurDetail.getVerticalImage();
        } else {
            url = mCurDetail.getImage();
        }
        return BBADSystem.get().mResourceUrl + url;
    }

    @Override
    public boolean fileIsExits(ADDetailBean bean) {
        // A self ad is checked on the SD card when saveInSDcard reports it stored there.
        // Third-party ads and all other cases are checked in the app files directory. Any
        // exception counts as a missing file.
        String path = bean.getRelativePath() + "/" + bean.getFileName();
        boolean result;
        try {
            // 如果图片在SD卡中，自有图片需要判断是在SD卡内还是内存中
            if (saveInSDcard(bean) && !ADUtil.isThirdAd(bean.getAdType())) {
                result = BBFileUtil.checkFileInSdcardDir(path);
            } else {
                result = BBFileUtil.checkFileInFilesDir(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public String getData() {
        // Fallback order is direct ads, then third-party ads, then independent self ads, then
        // all-age ads, and the first non-empty string wins. Example: if kc_ad is empty and
        // kc_third_ad is set, the third-party data is returned without reading the later keys.
        String result = getSpData(kc_ad);
        LogUtil.e(TAG, "getAdData === " + result);
        if (TextUtils.isEmpty(result)) {
            result = getData4ThirdAdData();
        }
        return result;
    }

    private String getData4ThirdAdData() {
        String result = getSpData(kc_third_ad);
        LogUtil.e(TAG, "getThirdAdData === " + result);
        if (TextUtils.isEmpty(result)) {
            result = getData4Independent();
        }
        return result;
    }

    private String getData4Independent() {
        String result = getSpData(kc_selfAd_independent);
        LogUtil.e(TAG, "getIndependentAdData === " + result);
        if (TextUtils.isEmpty(result)) {
            result = getData4AllAge();
        }
        return result;
    }

    public String getWebUrl() {
        // Returns an empty string when no current bean is set.
        return mCurBean != null ? mCurBean.getOpenUrl() : "";
    }

    private void sendUmeng4DownloadFailImage(ADDetailBean bean) {
        // Only "selfad" ads report download failures; third-party and direct ads send nothing
        // here.
        if ("selfad".equals(bean.getAdType())) {
            sendUM4SelfAd("a5daca3494a4459dbe297232d2f0a15e", bean);
        }
    }

    private void sendUmeng4DownloadImage(ADDetailBean bean) {
        // Self ads send their own event, while third-party and direct ads share one event labelled
        // with their type. Any other type sends nothing.
        if ("selfad".equals(bean.getAdType())) {
            sendUM4SelfAd("c6299917eb324d12b2f340a5d1336a70", bean);
        } else if (ADUtil.isThirdAd(bean.getAdType())) {
            sendUMDownloadImage("第三方广告", bean.getId());
        } else if (ADUtil.isAd(bean.getAdType())) {
            sendUMDownloadImage("直客广告", bean.getId());
        }
    }

    private void sendUMDownloadImage(String adType, String id) {
        BBUmengAnalytics.get().sendEventWithMap("8C95E0EDF04E2E146C6ADC624413456E", adType, id);
    }

    private void sendUmeng4DownloadSuccessImage(ADDetailBean bean) {
        if ("selfad".equals(bean.getAdType())) {
            sendUM4SelfAd("5dd020620871498d9226a12d2c6bc5c2", bean);
        } else if (ADUtil.isThirdAd(bean.getAdType())) {
            sendUMDownloadSuccessImage("第三方广告", bean.getId());
        } else if (ADUtil.isAd(bean.getAdType())) {
            sendUMDownloadSuccessImage("直客广告", bean.getId());
        }
    }

    private void sendUMDownloadSuccessImage(String adType, String id) {
        BBUmengAnalytics.get().sendEventWithMap("F529B7300B78F42376574864059D8E6F", adType, id);
    }

    @Override
    public String getRealImage(ADDetailBean bean) {
        if (App.get().isScreenVertical) {
            return bean.getVerticalImage();
        } else {
            return bean.getImage();
        }
    }

    @Override
    public void setImageData(ADDetailBean bean) {
        // 由于第三方广告不区分横竖屏，放一份图片在ThirdAdImage字段中
        if (ADUtil.isThirdAd(bean.getAdType())) {
            // The copy is taken before the image field is overwritten below, so it keeps the value
            // the bean held on entry.
            bean.setThirdAdImage(bean.getImage());
        }
        // 不考虑第三方广告的横竖屏
        if (App.get().isScreenVertical) {
            bean.setVerticalImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        } else {
            bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        }
    }

    @Override
    public void handleNextData() {
        LogUtil.e(TAG, "handleNextData");
        // Routes by the current detail's type: "ad" and "thirdad" have their own next-step
        // handlers, and every other type, such as "selfad", goes to handleNextSelfAd.
        if ("ad".equals(mCurDetail.getAdType())) {
            handleNextAd();
        } else if ("thirdad".equals(mCurDetail.getAdType())) {
            handleNextThirdAd();
        } else {
            handleNextSelfAd();
        }
    }

    /**
     * 广告数据判断下一个广告
     */
    @Override
    public void handleNextAd() {
        // updateAd runs after every finished direct ad, so the stored data grows as ads finish
        // rather than only at the end.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);

        // 存储本地
        updateAd();

        if (mAdList.size() == 0) {
            // 如果广告都完成了处理第三方广告
            handleThirdAdData();
        } else {
            // 判断时间和文件是否存在
            handleAd();
        }
    }

    private void handleNextThirdAd() {
        // The finished third-party list is created on first use. Each remaining third-party ad is
        // fetched through requestThirdAdData4Dl until the pending list is empty.
        if (mCurThirdAdList == null) {
            mCurThirdAdList = new ArrayList();
        }
        mCurThirdAdList.add(mCurDetail);
        mThirdAdList.remove(mCurDetail);
        if (mThirdAdList.size() == 0) {
            // 显示自有
            handleSelfAdData();
        } else {
            // 下载第三方广告
            requestThirdAdData4Dl();
        }
    }

    @Override
    public void updateThirdAd() {
        LogUtil.e(TAG, "updateThirdAd");
        if (listHaveData(mCurThirdAdList)) {
            LogUtil.e(TAG, "mCurThirdAdList size = " + mCurThirdAdList.size());
            // Only the first finished third-party ad decides the path. When isSameThirdAdImage is
            // true, the stored copy keeps its image and only pm, cm and the open URL are merged
            // in; otherwise the whole list overwrites kc_third_ad.
            String data = new Gson().toJson(mCurThirdAdList);
            // 如果图片一样，则仅更新pm、cm和openUrl
            ADDetailBean curBean = mCurThirdAdList.get(0);
            if (curBean == null) {
                // A null first entry returns early, so the independent and all-age updates below
                // are skipped as well.
                return;
            }
            if (curBean.isSameThirdAdImage()) {
                updateWithSameImage();
            } else {
                SpUtil.putString(kc_third_ad, data);
            }
        } else {
            SpUtil.remove(kc_third_ad);
        }
        // Each update chains into the next: third-party, then independent, then all-age.
        upDateIndependent();
    }

    /**
     * 仅更新pm、cm和openUrl
     */
    private void updateWithSameImage() {
        try {
            String localData = SpUtil.getString(kc_third_ad, "");
            LogUtil.e(TAG, "本地数据更新前 = " + localData);
            // Only the first stored entry is changed. A malformed stored string is caught and
            // leaves the stored value as it was.
            List<ADDetailBean> localList = new Gson().fromJson(localData, new TypeToken<List<ADDetailBean>>() {
            }.getType());
            ADDetailBean curBean = mCurThirdAdList.get(0);
            String data = new Gson().toJson(mCurThirdAdList);
            LogUtil.e(TAG, "在线数据 = " + data);
            localList.get(0).setPm(curBean.getPm());
            localList.get(0).setCm(curBean.getCm());
            localList.get(0).setOpenUrl(curBean.getOpenUrl());
            data = new Gson().toJson(localList);
            LogUtil.e(TAG, "本地数据更新后 = " + data);
            SpUtil.putString(kc_third_ad, data);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新独立广告的数据
     */
    private void upDateIndependent() {
        LogUtil.e(TAG, "upDateIndependent");
        // Writes only when the serialised list differs from what is stored. A list with no data
        // removes the key, so getData falls through to the all-age ads.
        if (listHaveData(mCurIndList)) {
            String local = SpUtil.getString(kc_selfAd_independent, "");
            String data = new Gson().toJson(mCurIndList);
            if (!TextUtils.isEmpty(data)) {
                if (!local.equals(data)) {
                    SpUtil.putString(kc_selfAd_independent, data);
                }
            }
        } else {
            SpUtil.remove(kc_selfAd_independent);
        }
        upDateAllAge();
    }

}
