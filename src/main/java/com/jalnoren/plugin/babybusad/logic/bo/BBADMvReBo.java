/*
 * Keeps one self-promoted entry for the MV recommendation slot and serves it as a small JSON
 * string. filterData keeps only the common list, and assembleCommon takes its first entry as the
 * current detail. The file checks then either reuse the image already on disk or download it. The
 * file-present path and a successful download both end in upDateData, which stores the one-entry
 * list under kc_selfAd_allage. getData later reads that list back and returns the JSON of the
 * first entry whose image file is present, or an empty string.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：MV 推荐位业务逻辑类
 */
public class BBADMvReBo extends BBADBaseBo {
    @Override
    protected void assembleData() {
        assembleCommon();
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterCommonList = mJsonBean.getCommon();
    }

    @Override
    protected void handleData(ADDateBean mADDateBean) {
        handleDetailPath();
    }

    @Override
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getRelativePath());
        LogUtil.e(TAG, "文件存在 = " + bean.getAppKey());
        setImageData(bean);
        upDateData();
    }

    @Override
    protected void fileUnExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件不存在");
        // A failed download only logs, so the stored entry is left as it was and nothing is
        // retried here.
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
            }

            @Override
            public void success(ADDetailBean bean, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载完成 ＝ " + bean.getId());
                saveLocalTime(bean);
                upDateData();
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载失败");
            }
        });
    }

    /**
     * 更新广告数据
     */
    private void upDateData() {
        LogUtil.e(TAG, "upDateAllAge");
        // The stored JSON is rewritten only when it differs from the freshly serialised list. A
        // list with no data removes the key, and getData then returns an empty string.
        if (listHaveData(mCurAllList)) {
            String local = getLocalSelfad(kc_selfAd_allage);
            String data = new Gson().toJson(mCurAllList);
            if (!local.equals(data)) {
                saveLocalSelfad(kc_selfAd_allage, data);
            }
        } else {
            removeLocalSelfad(kc_selfAd_allage);
        }
    }

    @Override
    public void assembleCommon() {
        if (listHaveData(mFilterCommonList)) {
            if (mFilterCommonList.size() > 0) {
                mCurDetail = mFilterCommonList.get(0);
                // Only the first common entry is used and it is tagged "selfad". mCurAllList is
                // replaced with a new one-element list each time this runs.
                mCurDetail.setAdType("selfad");
                mCurAllList = new ArrayList();
                mCurAllList.add(mCurDetail);
            }
        }
    }

    @Override
    public void handleNextData() {
    }

    @Override
    public String getData() {
        String result = getLocalSelfad(kc_selfAd_allage);
        LogUtil.e(TAG, "getData = " + result);
        if (!TextUtils.isEmpty(result)) {
            return getDetail(result);
        }
        return "";
    }

    @Override
    public String getDetail(String result) {
        List<ADDetailBean> list = new Gson().fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        // Entries are tried in stored order and any entry whose file is missing is skipped. If
        // none has a file, the result is empty.
        for (ADDetailBean item : list) {
            if (fileIsExits(item)) {
                return getJsonData(item);
            }
        }
        return "";
    }

    @Override
    public String getJsonData(ADDetailBean bean) {
        // Builds the JSON by hand: appLink carries the open URL, and image carries whatever
        // getRealImage returns for the bean.
        String result = "{" +
                "\"appKey\":\"" + bean.getAppKey() + "\"," +
                "\"appName\":\"" + bean.getAppName() + "\"," +
                "\"appLink\":\"" + bean.getOpenUrl() + "\"," +
                "\"image\":\"" + getRealImage(bean) + "\"," +
                "\"adId\":\"" + bean.getId() + "\"," +
                "\"openType\":\"" + bean.getOpenType() + "\"}";
        LogUtil.e(TAG, "getJsonData = " + result);
        return result;
    }

    public BBADMvReBo() {
        TAG = "mv推荐";
        mAdFileName = "mvre" + "/";
        super.init(Const.BBAdType.MV_RE);
    }
}
