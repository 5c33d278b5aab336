/*
 * Handles ads shown on the MV screen. Own entries are walked first: a missing zip is downloaded
 * and unzipped, and each handled entry moves from mAdList into mCurAdList. Third-party entries are
 * then moved into mCurThirdAdList, and updateAd runs when the walk ends. When data is read, a
 * stored own ad wins if it is in time and its material files are complete and unchanged. Otherwise
 * up to two in-time third-party materials are returned.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * MV界面广告
 */
public class BBADMVBo extends BBADBaseBo {

    public BBADMVBo() {
        super();
        TAG = "mv界面广告";
        mAdFileName = "mv/";

        super.init(Const.BBAdType.MV);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
        mFilterThirdAdList = getThirdAdListFromFile(mJsonBean.getThirdparty());
    }

    @Override
    protected void assembleData() {
        assembleAd();
        assembleThirdAd();
    }

    /**
     * mCurAdList is created only on the own-ad path, and handleNextAd adds to it. When there are
     * no own ads, third-party entries are handled directly. If there are no third-party entries
     * either, nothing further happens here.
     */
    @Override
    protected void handleData(ADDateBean data) {
        mCurData = data;
        mAdList = mCurData.getAd();
        if (mAdList != null) {
            mAdSize = mAdList.size();
        }
        //当前有广告先处理广告
        if (mAdSize > 0) {
            //需要更新，所以要创建缓存用来存储新数据
            mCurAdList = new ArrayList<>();
            handleAd();
        }
        //当前没有广告就处理第三方广告
        else {
            //当前有第三方广告需要处理
            mThirdAdList = mCurData.getThirtyPartyAd();
            if (mThirdAdList != null && mThirdAdList.size() > 0) {
                handleThirdAdData();
            }
        }
    }

    @Override
    protected void fileExitsAction(ADDetailBean data) {
        LogUtil.e(TAG,data.getId()+"文件存在");
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean data) {
        LogUtil.e(TAG,data.getId()+"文件不存在");
        // A successful unzip or a failed download moves the chain forward through handleNextData.
        // A failed unzip leaves the rest of the list unprocessed in this round.
        downloadZip(data, null, data.getAdZip(), new ADDownloadListener() {

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG,"info.path =="+info.path);
                // The downloaded file's path goes to upZip. Only the unzip success callback is
                // overridden here.
                upZip(info.path, data, new Unzip4ADListener() {
                    @Override
                    public void success(ADDetailBean data) {
                        //解压成功后保存本地时间，以备时间验证
                        saveLocalTime(data);
                        //继续处理下一条数据
                        handleNextData();
                    }
                });
            }

            @Override
            public void start(ADDetailBean data) {
                LogUtil.e(TAG,"zip开始下载");
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG,"zip下载失败");
                //继续处理下一条数据
                handleNextData();
            }
        });
    }

    @Override
    public void assembleThirdAd() {
        //组装第三方广告
        if (listHaveData(mFilterThirdAdList)) {
            assembleList4ThirdAd(mFilterThirdAdList,"thirdad");
        }
        
    }

    /**
     * Overwrites each entry's type in place with "thirdad" so that handleNextData sends it to the
     * third-party branch.
     */
    private void assembleList4ThirdAd(List<ADDetailBean> list,String adType) {
        for (ADDetailBean data : list) {
            data.setAdType(adType);
            mAssembleDataList.add(data);
        }
    }

    /**
     * Appends the folder name and the current entry's ident. For example, a base path "root/"
     * becomes "root/mv/" followed by the ident. mCurDetail must already be set.
     */
    @Override
    public void handleRelativePath(String path) {
        path += mAdFileName + mCurDetail.getIdent();
        mCurDetail.setRelativePath(path);
    }

    /**
     * Routes on the current entry's type. For a type other than "ad" or "thirdad", nothing is
     * called, so the chain stops.
     */
    @Override
    public void handleNextData() {
        if("ad".equals(mCurDetail.getAdType())){
            handleNextAd();
        } else if("thirdad".equals(mCurDetail.getAdType())){
            handleNextThirdAd();
        }
    }

    /**
     * Removing the handled entry shrinks mAdList. The loop therefore ends when the list is empty,
     * and handling then passes to the third-party ads.
     */
    @Override
    public void handleNextAd() {
        //添加当前的数据到缓存并移除当前拉取数据的剩余数据
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);

        //没有剩余数据时处理第三方广告
        if (mAdList.size() == 0) {
            handleThirdAdData();
        }
        //有数据的话继续拉取自己的广告
        else {
            handleAd();
        }
    }

    /**
     * Reads the third-party list again from mCurData. This is the point where an empty own-ad walk
     * hands over.
     */
    @Override
    public void handleThirdAdData() {
        //处理第三方广告数据
        mThirdAdList = mCurData.getThirtyPartyAd();
        if (mThirdAdList != null && mThirdAdList.size() > 0) {
            requestThirdAdData();
        }
        //没有第三方广告时，触发更新 sp 操作
        else {
            updateAd();
        }
    }

    /**
     * The cache list is created lazily because handleData never creates it on the third-party-only
     * path.
     */
    private void handleNextThirdAd() {
        //添加当前的数据到缓存并移除当前拉取数据的剩余数据
        if (mCurThirdAdList == null) {
            mCurThirdAdList = new ArrayList<>();
        }
        mCurThirdAdList.add(mCurDetail);
        mThirdAdList.remove(mCurDetail);
        if(mThirdAdList.size() == 0){
            //轮询结束时更新
            updateAd();
        } else {
            requestThirdAdData();
        }
    }

    /**
     * True only when every material file exists and updateComparison reports no change. Any
     * exception gives false.
     */
    @Override
    protected boolean fileComplete(ADDetailBean data) {
        boolean result = false;
        try {
            //验证素材完整
            boolean resourceResult = checkResource(data);
            //验证时间，不同表示数据有更新
            boolean timeResult = updateComparison(data);
            result = resourceResult && !timeResult;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 验证素材完整
     */
    private boolean checkResource(ADDetailBean data) {
        boolean result = false;
        List<MaterialBean> list = data.getMvMaterialList();
        if (null != list && list.size() > 0) {
            for (MaterialBean materialBean : list) {
                if (checkFile(data,materialBean)) {
                    continue;
                }
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * 验证素材对应位置目录下的文件都存在
     */
    private boolean checkFile(ADDetailBean mCurDetail,MaterialBean materialBean) {
        boolean b = false;
        String filePath;
        if("1".equals(materialBean.getPosition())){
            filePath = "pre_paster";
        } else if("2".equals(materialBean.getPosition())){
            filePath = "pause_paster";
        } else {
            filePath = "bg_paster";
        }

        filePath = mCurDetail.getRelativePath() + "/" + filePath;
        LogUtil.e(TAG,"mCurDetail path = "+filePath);


        if(!TextUtils.isEmpty(materialBean.getFileName())){
            String[] nameArray = materialBean.getFileName().split(",");
            for (String name : nameArray) {
                LogUtil.e(TAG,"filePath = "+filePath+"/"+name);
                b = fileExits(filePath+"/"+name);
                if (b) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unlike the interstitial version, each helper returns an empty string on a miss instead of
     * chaining further. This leaves two sources: own ads, then third-party ads.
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
        return TextUtils.isEmpty(result) ? "" : result;
    }

    private String getThirdAdData() {
        String result = getSpData4MvThirdAd(kc_third_ad);
        LogUtil.e(TAG,"getThirdAdData === "+result);
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * 处理第三方数据，第三方数据只需要判断时间就行了
     * @param thirdAdKey 第三方关键字
     */
    private String getSpData4MvThirdAd(String thirdAdKey) {
        String result = SpUtil.getString(thirdAdKey, "");
        return !TextUtils.isEmpty(result) ? getDetail4MvThirdAd(result) : "";
    }

    /**
     * 处理第三方平台数据<br>
     * -遍历第三方平台素材<br>
     * -生效时间在配置时间内则取<br>
     * -当有两条素材即取值，最少需要一条素材<br>
     * pre_paster (片头)<br>
     * pause_paster (暂停)<br>
     */
    private String getDetail4MvThirdAd(String json) {
        List<ADDetailBean> list = new Gson().fromJson(json,
                new TypeToken<List<ADDetailBean>>() {}.getType());
        List<MaterialBean> mlist = new ArrayList<>();
        for (ADDetailBean data : list) {
            if (mlist.size() == 2) {
                //获取第三方网址
                return thirdAdStr(mlist);
            } else if (ADUtil.inTime(data.getStartTime(), data.getEndTime())) {
                MaterialBean mb = new MaterialBean();
                if("1".equals(data.getPosition())){
                    mb.setPosition("1");
                } else {
                    mb.setPosition("2");
                }
                mb.setThirdAdUrl(data.getThirdAdUrl());
                mb.setAdId(data.getId());
                mlist.add(mb);
            }
        }
        return thirdAdStr(mlist);
    }

    /**
     * The type is fixed as "thirdad". An empty material list gives an empty string instead of
     * JSON.
     */
    private String thirdAdStr(List<MaterialBean> list) {
        LocalADBean adBean = new LocalADBean();
        adBean.setAdType("thirdad");
        adBean.setMvMaterialList(list);
        return list.size() == 0 ? "" : new Gson().toJson(adBean);
    }

    /**
     * Returns the first entry that is both in time and complete on disk, or an empty string if
     * none is.
     */
    @Override
    protected String getDetail(String json) {
        List<ADDetailBean> list = new Gson().fromJson(json,
                new TypeToken<List<ADDetailBean>>() {}.getType());

        for (ADDetailBean data : list) {
            //确保广告在有效期内，才处理
            if (ADUtil.inTime(data.getStartTime(), data.getEndTime())) {
                if (fileComplete(data)) {
                    return getJsonData(data);
                }
            }
        }

        return "";
    }

    /**
     * The click URL is filled from the entry's unlock URL, not from a click field.
     */
    @Override
    public String getJsonData(ADDetailBean data) {
        LocalADBean adBean = new LocalADBean();
        adBean.setAdType(data.getAdType());
        adBean.setFolderPath(data.getFolderPath());
        adBean.setExposureUrl(data.getExposureUrl());
        adBean.setClickUrl(data.getUnlockUrl());
        adBean.setVertiserId(data.getVertiserId());
        adBean.setAdId(data.getId());
        adBean.setMvMaterialList(data.getMvMaterialList());

        String str = new Gson().toJson(adBean);
        LogUtil.e("str = "+str);

        return str;
    }
}
