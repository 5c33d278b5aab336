/*
 * Prepares rest-screen ads, each of which needs both a background image and a zip of sound
 * resources unpacked into its folder. fileComplete checks both parts and records the two results
 * in fields. fileUnExitsAction reuses those results, marks the parts already present as done and
 * downloads the missing ones, and whichever part finishes last calls nextAd. handleNextAd advances
 * through the pending mAdList and calls updateAd when none remain. getData returns, as JSON, the
 * first stored ad that is within its time window and has both parts on disk.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * describe：休息业务逻辑类
 */
public class BBADRestBo extends BBADBaseBo {
    /**
     * These hold the results of the most recent fileComplete call: whether the background image
     * exists and whether the unpacked zip folder exists. fileUnExitsAction reads them, so they
     * must come from a check on the same bean.
     */
    private boolean mBgResult;
    private boolean mSoundResult;

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
    }

    @Override
    protected void assembleData() {
        assembleOnlyAd();
    }

    @Override
    protected void handleData(ADDateBean mADDateBean) {
        handleDataOnlyAd(mADDateBean);
    }

    @Override
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在");
        setImageData(bean);
    }

    @Override
    protected void fileUnExitsAction(ADDetailBean bean) {
        // The image and zip branches are independent, and both downloads may be started. Example:
        // the image is present and the zip is missing. doNextAdAsDlZip marks the image done but
        // waits. The zip download then unpacks, and doNextAdAsDlImage finds the image flag set and
        // calls nextAd.
        if (mBgResult) {
            LogUtil.e(TAG, "背景图存在");
            doNextAdAsDlZip(bean);
        } else {
            dlImage(bean);
        }

        if (mSoundResult) {
            LogUtil.e(TAG, "zip资源存在");
            doNextAdAsDlImage(bean);
        } else {
            dlZip(bean);
        }
    }

    /**
     * 当背景图存在或者下载完的时候
     */
    private void doNextAdAsDlZip(ADDetailBean bean) {
        // Marks the image part done and advances only if the audio part is already done.
        // doNextAdAsDlImage is the mirror of this, so the second of the two parts to finish
        // triggers nextAd.
        bean.setImageIsDownloaded("1");
        if (bean.isAudioIsDownloaded()) {
            nextAd(bean);
        }
    }

    /**
     * 当zip存在或者下载完的时候
     */
    private void doNextAdAsDlImage(ADDetailBean bean) {
        bean.setAudioIsDownloaded(true);
        if ("1".equals(bean.getImageIsDownloaded())) {
            nextAd(bean);
        }
    }

    private void nextAd(ADDetailBean bean) {
        // Records the time against the unpacked zip folder before advancing. saveLocalTime uses
        // the same path.
        String path = bean.getFolderPath() + "/zip";
        saveZipTime(bean, path);
        handleNextAd();
    }

    /**
     * Moves on once for an ad whose image or zip failed; a second failure finds it already moved.
     */
    private void failAd(ADDetailBean bean) {
        if (mAdList.contains(bean)) {
            handleNextAd();
        }
    }

    private void dlZip(final ADDetailBean bean) {
        downloadZip(bean, null, bean.getAudio(), new ADDownloadListener() {
            @Override
            public void start(ADDetailBean bean) {
                LogUtil.e(TAG, "下载zip");
                BBUmengAnalytics.get().sendEvent("e5c7f4951a794778ae0102a1158fa5f7", bean.getId(), true);
            }

            @Override
            public void success(final ADDetailBean bean, DownloadInfo info) {
                BBUmengAnalytics.get().sendEvent("e01aaacf48594dbd9d3573036f006ad8", bean.getId(), true);
                // The downloaded archive sits in the ad folder under its zip name and is unpacked
                // into the zip subfolder. The audio part counts as done only after unpacking
                // succeeds.
                String path = bean.getFolderPath() + "/" + bean.getZipName();
                upZip(path, bean, new Unzip4ADListener() {
                    @Override
                    public void success(ADDetailBean data) {
                        doNextAdAsDlImage(data);
                    }
                });
            }

            // A failure moves on to the following ads without marking this one complete.
            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                failAd(bean);
            }
        });
    }

    private void dlImage(final ADDetailBean bean) {
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
                LogUtil.e(TAG, "下载图片");
            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                doNextAdAsDlZip(data);
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                failAd(bean);
            }
        });
    }

    @Override
    public void handleRelativePath(String path) {
        // The local file name follows the screen orientation: the vertical image URL on a vertical
        // screen, the landscape one otherwise. Example: path "p/" and ident "7" give the relative
        // path "p/rest/7".
        if (App.get().isScreenVertical) {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getVerticalImage()));
        } else {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getImage()));
        }
        String mFilePath = path + mAdFileName + mCurDetail.getIdent();
        mCurDetail.setRelativePath(mFilePath);
    }

    @Override
    public String getDownloadImageUrl(ADDetailBean bean) {
        // The URL is read from mCurDetail, not from the argument. It must therefore be called
        // while the ad being downloaded is the current detail.
        String url;
        if (App.get().isScreenVertical) {
            url = mCurDetail.getVerticalImage();
        } else {
            url = mCurDetail.getImage();
        }
        return BBADSystem.get().mResourceUrl + url;
    }

    @Override
    public void setImageData(ADDetailBean bean) {
        // Replaces the image field for the current orientation with the local file path.
        // Afterwards getRealImage returns that local path instead of the remote name.
        if (App.get().isScreenVertical) {
            bean.setVerticalImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        } else {
            bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        }
    }

    @Override
    public boolean fileComplete(ADDetailBean bean) {
        // Both checks always run, so both fields are refreshed even when the first part is
        // missing.
        mBgResult = bgExits(bean);

        String zipPath = bean.getFolderPath() + "/zip";
        mSoundResult = zipFileExits(bean, zipPath);

        return mBgResult && mSoundResult;
    }

    @Override
    public void upZip(String path, final ADDetailBean data, final Unzip4ADListener listener) {
        LogUtil.e(TAG, "upZip 解压 path = " + path);
        String newFile = data.getFolderPath() + "/zip/";
        try {
            // The target folder is created on the SD card or in the app files directory according
            // to App.writeSDCard. The archive is deleted from the same place after unpacking.
            if (App.writeSDCard) {
                BBFileUtil.createFileToSdcardDir(newFile);
            } else {
                BBFileUtil.createFileToFilesDir(newFile);
            }
            ZipUtil.unzip(path, newFile);
            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path);
            } else {
                BBFileUtil.deleteFile(path);
            }
            listener.success(data);
            LogUtil.e(TAG, "zip 删除");
        } catch (Exception e) {
            // On any exception the stack trace is printed and the listener is not called, so the
            // audio part is not marked done for this ad.
            e.printStackTrace();
        }
    }

    private boolean bgExits(ADDetailBean bean) {
        String path = bean.getRelativePath() + "/" + bean.getFileName();
        return fileExits(path);
    }

    @Override
    public void saveLocalTime(ADDetailBean bean) {
        String path = bean.getFolderPath() + "/zip";
        saveZipTime(bean, path);
    }

    @Override
    public void handleNextAd() {
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);

        // Ads are handled one at a time, and updateAd runs only once the pending list is empty.
        if (mAdList.size() == 0) {
            updateAd();
        } else {
            // 判断时间和文件是否存在
            handleAd();
        }
    }

    @Override
    public String getData() {
        String result = SpUtil.getString(kc_ad, "");
        if (!TextUtils.isEmpty(result)) {
            return getDetail(result);
        }
        return "";
    }

    @Override
    public String getDetail(String result) {
        List<ADDetailBean> list = new Gson().fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean item : list) {
            // Each item must be within its start and end time and have both parts on disk.
            // fileComplete also overwrites mBgResult and mSoundResult as a side effect of the
            // check.
            if (!ADUtil.inTime(item.getStartTime(), item.getEndTime())) {
                continue;
            }
            if (!fileComplete(item)) {
                continue;
            }
            // Only the id, folder path, exposure URL, vertiserId and the image for the current
            // orientation are passed on.
            LocalADBean data = new LocalADBean();
            data.setAdId(item.getId());
            data.setFolderPath(item.getFolderPath());
            data.setExposureUrl(item.getExposureUrl());
            data.setVertiserId(item.getVertiserId());
            data.setImage(getRealImage(item));
            String json = new Gson().toJson(data);
            return json;
        }
        return "";
    }

    @Override
    public String getRealImage(ADDetailBean bean) {
        if (App.get().isScreenVertical) {
            return bean.getVerticalImage();
        } else {
            return bean.getImage();
        }
    }

    public void setRealImage(ADDetailBean bean, String realImage) {
        if (App.get().isScreenVertical) {
            bean.setVerticalImage(realImage + "/" + bean.getFileName());
        } else {
            bean.setImage(realImage + "/" + bean.getFileName());
        }
    }

    public BBADRestBo() {
        TAG = "ad = 休息";
        mAdFileName = "rest" + "/";
        super.init(Const.BBAdType.REST);
    }
}
