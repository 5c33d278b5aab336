/*
 * Runs the whole life cycle of one ad slot type: it fetches an encrypted listing, keeps a local
 * JSON package current, picks which ads to prepare, stores their resources, and later returns one
 * ready ad as JSON for display. handleJsonFile posts the request; on success the first info entry
 * decides whether to download and unzip a fresh package or reuse the local one, and handleJsonData
 * then runs the subclass's filterData and assembleData before conversionData splits the result by
 * ad type and hands it to handleData. The handle chain walks ads, third-party ads and self ads one
 * item at a time through the shared mCurDetail field, and ends in updateAd, which persists each
 * finished list. Every stored value goes to the key chain when App.writeSDCard is set and to
 * SharedPreferences otherwise. init must run first because every storage key, the package name and
 * the slot limits come from it.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.bean.JsonInfoBean;
import com.jalnoren.plugin.babybusad.bean.RequestJsonBean;
import com.jalnoren.plugin.babybusad.bean.ThirdPartyADBean;
import com.jalnoren.plugin.babybusad.dl.BBADManager;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：广告基类
 */
public abstract class BBADBaseBo {

    /**
     * Log tag for every LogUtil call here; this class never assigns it, so a subclass sets it.
     */
    protected String TAG;

    /**
     * Slot type given to init; it is part of every storage key and picks the slot limits and the
     * network exemptions (3, 16, 17, 18).
     */
    protected int type;

    /**
     * Filled from the first JsonInfoBean in onHandleData; inCity and inProvince compare ad regions
     * against these two values.
     */
    protected String mCity;
    protected String mProvince;

    /**
     * Name prefix for the JSON folder, for each ad's relative path and for the third-party folder
     * check; this class never assigns it.
     */
    protected String mAdFileName;

    // 当前下载列表
    protected ADDateBean mCurData; // 当前下载的广告列表

    /**
     * Last ad returned for display by getDetail.
     */
    protected ADDetailBean mCurBean;

    /**
     * Third-party entries handled without a download; updateThirdAd serialises them under
     * kc_third_ad, and imageComparison later reads the first stored entry back.
     */
    protected List<ADDetailBean> mCurThirdAdList; // 当前下载的第三方列表;
    /**
     * Set as soon as handleJsonData starts, so a package unzipped after local data was already
     * parsed is not parsed a second time; nothing in this class sets it back to false.
     */
    private boolean mJsonIsHandle;

    // ad列表
    protected List<ADDetailBean> mAdList;

    /**
     * Filled by the subclass's filterData and read by assembleAd.
     */
    protected List<ADDetailBean> mFilterAdList; // 筛选后的ad列表

    /**
     * Ads already processed, moved here by handleNextAd or handleAdWithoutDl; updateAd writes it
     * to kc_ad.
     */
    protected List<ADDetailBean> mCurAdList; // 当前下载的ad列表

    /**
     * The single item being processed right now; the handle chain reads and replaces it at each
     * step, so only one item is in progress at a time.
     */
    protected ADDetailBean mCurDetail; // 当前下载中的ad

    /**
     * Size taken from mCurData.getAd(); it keeps its earlier value when that list is null.
     */
    protected int mAdSize;

    // thirdAd列表
    protected List<ADDetailBean> mThirdAdList;

    /**
     * Filled by filterData and read by assembleThirdAd.
     */
    protected List<ADDetailBean> mFilterThirdAdList; // 筛选后的thirdAd列表

    //uia列表
    protected List<ADDetailBean> mIndependentAdList; // 独立启动 uia
    /**
     * Candidate self ads per media type after filterData; filterInstalled and filterBlackList
     * remove entries from these lists in place.
     */
    protected List<ADDetailBean> mFilterIndeList; // 筛选后的独立启动
    /**
     * Created together with mIndependentAdList in setDifferentAdList and filled by
     * nextIndependentAd.
     */
    protected List<ADDetailBean> mCurIndList; // 当前下载的独立启动

    /**
     * Media type "2" self ads split out by setDifferentAdList; mCurAllList collects the processed
     * ones for upDateAllAge.
     */
    protected List<ADDetailBean> mAllAgeList; // 通龄 uia
    protected List<ADDetailBean> mFilterCommonList; // 筛选后的通龄
    protected List<ADDetailBean> mCurAllList; // 当前下载的通龄

    /**
     * Media type "3" self ads split out by setDifferentAdList; mCurOneList collects the processed
     * ones for upDateOneAge.
     */
    protected List<ADDetailBean> mOneAgeList; // 特定年龄段 uia
    protected List<ADDetailBean> mFilterSpecageList; // 筛选后的特定年龄段
    protected List<ADDetailBean> mCurOneList; // 当前下载的特定年龄段

    /**
     * Result of the assemble step, recreated on each parse; its size can reach at most mInTimeNum
     * + mNotStartNum.
     */
    protected List<ADDetailBean> mAssembleDataList; // 组装后的列表
    /**
     * Self ads of the current data, split by media type in setDifferentAdList.
     */
    protected List<ADDetailBean> mSelfAdList;

    /**
     * Count taken from mSelfAdList; like mAdSize it keeps its earlier value when the list is null.
     */
    protected int mSelfAdSize;

    /**
     * Storage keys, all built in init from the slot type; see init for their shapes.
     */
    protected String kc_ad;
    protected String kc_selfAd_allage;
    protected String kc_selfAd_oneage;
    protected String kc_selfAd_independent;
    protected String kc_third_ad;
    protected String kc_black_list;
    protected String kc_json_time_save;

    /**
     * Base name of the JSON package, taken from BBADSystem for this slot type; the parsed file is
     * <folder><name>.json.
     */
    private String mJsonZipName;
    /**
     * First entry of the listing response, carrying the package URL, the update time and the local
     * paths.
     */
    protected JsonInfoBean mJsonInfoBean;
    /**
     * Path below the storage root, set by setJsonPathInfo; mJsonFolderPath is the same path with
     * the root in front.
     */
    private String mJsonRelativePath;
    private String mJsonFolderPath;

    /**
     * Cap on ads that are currently running; mCurInTimeNum counts those already added over every
     * assembleList call, and this class never resets it.
     */
    protected int mInTimeNum; // 在此时间段内的广告数
    protected int mCurInTimeNum = 0;

    /**
     * Cap on ads that have not started yet; mCurNotStartNum counts those already added and is
     * never reset in this class.
     */
    protected int mNotStartNum; // 还未开始广告数
    protected int mCurNotStartNum = 0;

    /**
     * Must run before any other method, since all keys and the package name depend on the type.
     * Example for type 4: kc_ad "ad_4", kc_third_ad "thirdad_4", kc_selfAd_allage "selfad_4_0",
     * kc_selfAd_independent "selfad_independent_4", kc_black_list "bl_4".
     */
    protected void init(int type) {
        this.type = type;

        kc_ad = "ad_" + this.type;

        kc_third_ad = "thirdad_" + this.type;

        kc_selfAd_allage = "selfad_" + this.type + "_0";

        // Left open on purpose: upDateOneAge and getData4OneAge append an age, e.g. "selfad_4_"
        // plus "3" gives "selfad_4_3".
        kc_selfAd_oneage = "selfad_" + this.type + "_";

        kc_selfAd_independent = "selfad_independent_" + this.type;

        kc_black_list = "bl_" + this.type;

        mJsonZipName = BBADSystem.get().getJsonZipName(type);

        // Key for the "modified|update" record of the JSON folder, so each package name has its
        // own record.
        kc_json_time_save = "json_" + mJsonZipName;
        LogUtil.e(TAG, "mJsonZipName =" + mJsonZipName);

        setAdNumWithType(type);
    }

    /**
     * 设置自有广告个数
     */
    private void setAdNumWithType(int type) {

        // Every type allows one not-started ad; type 4 allows 4 running ones (total 5) and all
        // others 2 (total 3), and assembleListIsFull uses that total.
        mNotStartNum = 1;// 未开始广告个数全部是1
        if (4 == type) {
            mInTimeNum = 4;// 类型4是4个
        } else {
            mInTimeNum = 2;// 其他是2
        }
    }

    /**
     * json文件处理
     */
    public void handleJsonFile() {
        // Paths are set before the request because onHandleData copies them into the info bean and
        // the local fallback checks them.
        setJsonPathInfo();
        downloadJsonFlie();
    }

    /**
     * Parses the cached package only when the folder exists and its modified time still matches
     * the stored record; FileIsModified also deletes the folder on a mismatch, so a stale copy is
     * removed and not used.
     */
    private void handleLocalJson() {

        boolean exits = false;
        try {
            if (App.writeSDCard) {
                // An IOException leaves exits false, so nothing is parsed.
                exits = BBFileUtil.checkFileInSdcardDir(mJsonRelativePath);
            } else {
                exits = BBFileUtil.checkFileInFilesDir(mJsonRelativePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "exits =" + exits);

        // Short-circuit: FileIsModified runs only when the folder exists.
        if (exits && !FileIsModified()) {
            // 解析文件内容
            handleJsonData();
        }
    }

    /**
     * Each age gets its own folder because the age is part of the path, e.g. "/bbdata/" +
     * mAdFileName + age + "/" under Const.SELF_PATH when writing to private storage.
     */
    private void setJsonPathInfo() {

        LogUtil.e(TAG, "setJsonPathInfo = " + App.writeSDCard);

        if (App.writeSDCard) {
            mJsonRelativePath = PluginJalnorenAd.JSON_FOLDER_PUB + mAdFileName
                    + BBADSystem.get().mAge + "/";
            mJsonFolderPath = Const.SD_PATH + mJsonRelativePath;
        } else {
            mJsonRelativePath = "/bbdata/" + mAdFileName + BBADSystem.get().mAge + "/";
            mJsonFolderPath = Const.SELF_PATH + mJsonRelativePath;
        }
        LogUtil.e(TAG, "relativePath = " + mJsonRelativePath);
        LogUtil.e(TAG, "folderPath = " + mJsonFolderPath);
    }

    /**
     * Posts the slot's encoded payload with the encrypted token and AES key, then decrypts the
     * reply before parsing it with Gson.
     */
    private void downloadJsonFlie() {

        String url = BBADSystem.get().mUrl;

        final String data = BBADSystem.get().getEnDate(type);

        String enToken = TokenManager.get().getEnToken();
        String enAesKey = TokenManager.get().getEnAesKey();

        LogUtil.e(TAG, "url =" + url);
        LogUtil.e(TAG, "data =" + data);

        BBADManager.getStringInstance().postADList(url, data, enToken, enAesKey)
                .enqueue(new BBCallback<String>() {

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        try {
                            LogUtil.e(TAG, "response.body()=" + response.body());

                            // The body is AES-encrypted; TokenManager decrypts it to the JSON text
                            // of RequestJsonBean.
                            String data = TokenManager.get().AESDeData(response.body());

                            RequestJsonBean bean = new Gson().fromJson(data, RequestJsonBean.class);

                            // Re-serialised only for logging.
                            String result = new Gson().toJson(bean);
                            LogUtil.e(TAG, "list获取=" + result);

                            // Status "1" is the only success path; every other status first falls
                            // back to the local package, then reports a code: "-997_" plus the
                            // status for 1007, 1008 or 1009 (also asks for a new token), "-994"
                            // for "0", and "-996_" plus the status otherwise.
                            if ("1".equals(bean.getStatus())) {
                                LogUtil.addLog("log_ad", TAG + "json获取=" + result);
                                LogUtil.e(TAG, "json status = 1");
                                onHandleData(type, bean.getData());

                            } else {
                                LogUtil.e(TAG, "json status = " + bean.getStatus());

                                handleLocalJson();

                                if ("1007".equals(bean.getStatus()) ||
                                        "1008".equals(bean.getStatus()) ||
                                        "1009".equals(bean.getStatus())) {

                                    LogUtil.e(TAG, "list token异常");
                                    sendUM4JsonFail("-997_" + bean.getStatus());

                                    // A new token is requested so a later call can succeed; this
                                    // request itself is not retried here.
                                    BBADSystem.get().requestToken();

                                } else if ("0".equals(bean.getStatus())) {

                                    LogUtil.e(TAG, "请求成功，无数据");
                                    sendUM4JsonFail("-994");

                                } else {
                                    sendUM4JsonFail("-996_" + bean.getStatus());
                                }
                            }

                        } catch (Exception e) {
                            // Any failure while decrypting or parsing also falls back to the local
                            // package and reports "-995".
                            LogUtil.e(TAG, "list获取异常");
                            handleLocalJson();

                            e.printStackTrace();
                            sendUM4JsonFail("-995");

                        }
                    }

                    @Override
                    public void onFail(String msg) {

                        // Network failure: the local package is used when it is still valid.
                        handleLocalJson();

                        LogUtil.e("onFail === " + msg);
                        LogUtil.e(TAG, "list获取异常");

                        // Only the part before the first underscore is reported, e.g.
                        // "timeout_abc" becomes "timeout".
                        sendUM4JsonFail(msg.substring(0, msg.indexOf("_")));

                    }
                });
    }

    /**
     * 发送友盟
     */
    void sendUM4JsonFail(String error) {

        // Type 16 sends one extra fixed event before the general failure report that every type
        // sends.
        if (type == 16) {
            BBUmengAnalytics.get().sendEvent("7D332AE1D5DE806CC733D6CECB7C3B4E");
        }

        BBADSystem.get().sendUmeng4GetJsonFail(error);
    }

    /**
     * The success event is sent before the data is checked, so an empty list still counts as a
     * success, and with empty data nothing else happens, not even the local fallback.
     */
    private void onHandleData(int type, List<JsonInfoBean> data) {

        // 友盟
        BBADSystem.get().sendUmeng4GetJsonSuccess(type);

        if (data != null && data.size() > 0 && data.get(0) != null) {

            // Only the first entry is used; any others are ignored.
            mJsonInfoBean = data.get(0);

            mProvince = mJsonInfoBean.getProvince();
            mCity = mJsonInfoBean.getCity();

            // The returned file name is relative, so the zip base URL goes in front of it.
            mJsonInfoBean.setFile(BBADSystem.get().mZipUrl + mJsonInfoBean.getFile());
            mJsonInfoBean.setRelativePath(mJsonRelativePath);
            mJsonInfoBean.setFolderPath(mJsonFolderPath);

            LogUtil.e(TAG, "mProvince = " + mProvince);
            LogUtil.e(TAG, "mCity = " + mCity);

            LogUtil.e(TAG, "downloadUrl = " + mJsonInfoBean.getFile());

            // If FileHaveToUpdate is true, FileIsModified is not called; either one being true
            // downloads a fresh package, and both helpers delete the stale folder themselves on a
            // mismatch.
            if (FileHaveToUpdate() || FileIsModified()) {
                LogUtil.e(TAG, "要更新");
                downloadJsonZip();
            } else {
                LogUtil.e(TAG, "更新时间相同");
                handleLocalJson();
            }
        }
    }

    /**
     * 文件是否需要更新 文件更新时间是否跟本地一致
     */
    private boolean FileHaveToUpdate() {

        // Returns true when there is no stored record or its update part differs from the
        // server's. Example: record "1234|u5" and server time "u5" give false; server "u6" deletes
        // the folder and gives true.
        boolean needUpdate = true;

        String localData = getLocalJsonTime();

        if (!TextUtils.isEmpty(localData)) {

            String[] strArray = localData.split("\\|");

            String localUpdateTime = "";

            // A record that does not split into exactly two parts leaves the local time empty,
            // which never matches, so the folder is rebuilt.
            if (strArray.length == 2) {
                localUpdateTime = strArray[1];
            }

            String updateTime = mJsonInfoBean.getUpdatetime();

            LogUtil.e(TAG, "文件更新时间 = " + updateTime);
            LogUtil.e(TAG, "本地文件更新时间 = " + localUpdateTime);

            if (!updateTime.equals(localUpdateTime)) {
                removeLocalResources(mJsonFolderPath);
            } else {
                needUpdate = false;
            }
        }

        return needUpdate;
    }

    /**
     * 是否被修改 文件夹的时间是否跟本地一致
     */
    private boolean FileIsModified() {

        // Compares the folder's modified time in whole seconds with the first part of the record.
        // Example: lastModified 1234999 ms gives "1234", which must equal the stored "1234" to
        // count as unmodified; a missing folder gives "0" and so always counts as modified.
        boolean modified = true;

        String localData = getLocalJsonTime();

        if (!TextUtils.isEmpty(localData)) {

            String[] strArray = localData.split("\\|");

            String localModifiedTime = "";

            if (strArray.length == 2) {
                localModifiedTime = strArray[0];
            }

            String modifiedTime = (new File(mJsonFolderPath).lastModified() / 1000) + "";

            LogUtil.e(TAG, "当前文件夹时间 = " + modifiedTime);
            LogUtil.e(TAG, "本地文件夹时间 = " + localModifiedTime);

            if (!modifiedTime.equals(localModifiedTime)) {
                removeLocalResources(mJsonFolderPath);
            } else {
                modified = false;
            }
        }

        return modified;
    }

    /**
     * 判断zip文件夹是否被修改
     */
    boolean IsFileModified(ADDetailBean bean) {

        boolean modified = true;

        String localTime = getLocalTime(bean);

        if (TextUtils.isEmpty(localTime)) {
            removeLocalResources(bean.getFolderPath());
        } else {

            String[] strArray = localTime.split("\\|");

            String localModifiedTime = "";
            String localUpdateTime = "";

            if (strArray.length == 2) {
                localModifiedTime = strArray[0];
                localUpdateTime = strArray[1];
            }
            String modifiedTime = (new File(bean.getFolderPath()).lastModified() / 1000) + "";

            if (modifiedTime.equals(localModifiedTime)
                    && bean.getUpdateTime().equals(localUpdateTime)) {
                modified = false;
                bean.setModifiedTime(localModifiedTime);
            } else {
                removeLocalResources(bean.getFolderPath());
            }
        }
        return modified;
    }

    /**
     * 获取本地json文件更新时间
     */
    private String getLocalJsonTime() {
        // An empty record means the folder contents cannot be trusted, so the folder is removed at
        // once and callers see "".
        String data = "";

        if (App.writeSDCard) {
            data = KeyChainUtil.get().getKeyChain(kc_json_time_save);
        } else {
            data = SpUtil.getString(kc_json_time_save, "");
        }

        if (TextUtils.isEmpty(data)) {
            removeLocalResources(mJsonFolderPath);
            data = "";
        }

        return data;
    }

    /**
     * 下载json zip包文件
     */
    private void downloadJsonZip() {

        // The package is saved under mJsonFolderPath; upZip4Json later adds ".zip" to info.path to
        // find the archive.
        final String url = mJsonInfoBean.getFile();

        String fileName = StringUtil.getFileNameWithOutExtension(mJsonInfoBean
                .getFile());

        mJsonInfoBean.setFileName(fileName);

        final String relativePath = mJsonInfoBean.getRelativePath();

        final String folderPath = mJsonInfoBean.getFolderPath();

        LogUtil.e(TAG, "url = " + url);
        LogUtil.e(TAG, "fileName = " + fileName);
        LogUtil.e(TAG, "relativePath = " + relativePath);

        // The download runs on its own thread, so unzipping and parsing happen off the caller's
        // thread.
        new Thread() {
            @Override
            public void run() {

                // 自有zip包下载
                DownloadInfo downloadInfo = DownloadManager.get().getDownloadInfo(
                        url,
                        null,
                        null,
                        folderPath);
                DownloadManager.get().singleDownload(
                        downloadInfo,
                        new DownloadManager.DownloadListener() {

                            @Override
                            public void doDownload(DownloadInfo info) {

                                // The states used here are 5 for success, 4 for failure and 7 for
                                // start; only success moves on, and a failure leaves things as
                                // they are.
                                if (info.state == 5) {
                                    LogUtil.e(TAG,
                                            "json zip下载成功");
                                    upJsonZip(info);
                                } else if (info.state == 4) {
                                    LogUtil.e(TAG,
                                            "json zip下载失败");
                                } else if (info.state == 7) {
                                    LogUtil
                                            .e(TAG, "json zip开始下载");
                                }
                            }
                        });
            }
        }.start();
    }

    /**
     * 下载的包进行解压
     */
    private void upJsonZip(DownloadInfo info) {
        // On success the time is saved before parsing, so the folder's new modified time (changed
        // by the unzip) is the one recorded and FileIsModified matches on the next run.
        upZip4Json(info.path, new Unzip4JsonListener() {

            @Override
            public void success() {
                LogUtil.e(TAG, "json 解压成功");
                saveTime4JsonFile();

                // 解析
                if (!mJsonIsHandle) {
                    handleJsonData();
                }
            }

            @Override
            public void fail() {
                LogUtil.e(TAG, "json 解压失败");
            }
        });
    }

    /**
     * 保存json文件下载文件夹的修改时间以及更新时间
     */
    private void saveTime4JsonFile() {
        // Record format is "<folder modified seconds>|<server update time>", e.g. "1234|u5";
        // FileIsModified reads part 0 and FileHaveToUpdate part 1.
        String modifiedTime = (new File(mJsonFolderPath).lastModified() / 1000) + "";

        String value = modifiedTime + "|" + mJsonInfoBean.getUpdatetime();

        LogUtil.e(TAG, "key = " + kc_json_time_save);
        LogUtil.e(TAG, "value = " + value);

        LogUtil.e(TAG, "App.writeSDCard = " + App.writeSDCard);

        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain(kc_json_time_save, value);
        } else {
            SpUtil.putString(kc_json_time_save, value);
        }
    }

    /**
     * 获取到json文件数据后 解析并筛选&组装广告数据
     */
    private void handleJsonData() {

        // The flag is set before reading, so it is set even when parsing fails.
        try {
            mJsonIsHandle = true;
            // 从文件里面取到json数据
            String fileData = getDataFromFile();
            LogUtil.e(TAG, "json数据: " + fileData);
            if (!TextUtils.isEmpty(fileData)) {

                // The parsed bean goes to the subclass's filterData, which fills the mFilter*
                // lists read by the assemble helpers.
                ADJsonBean mJsonBean = new Gson().fromJson(fileData, ADJsonBean.class);

                filterData(mJsonBean);

                // A fresh list per parse, so the size check in assembleListIsFull starts from an
                // empty list.
                mAssembleDataList = new ArrayList<>();
                assembleData();

                conversionData();
            }
        } catch (Exception e) {
            // A broken package is deleted; on the next run FileIsModified sees a missing folder
            // ("0" against the record), so a fresh download follows.
            removeLocalResources(mJsonFolderPath); // 删除文件
            e.printStackTrace();
        }
    }

    /**
     * Reads <folder><zipname>.json as UTF-8 and joins the lines without line breaks, which JSON
     * tolerates; on any error it returns what was read so far, and an empty result makes
     * handleJsonData skip parsing.
     */
    protected String getDataFromFile() {

        String path = mJsonFolderPath + mJsonZipName + ".json";

        String result = "";

        BufferedReader br = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;

        try {

            fis = new FileInputStream(path);
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);

            String line = "";
            while ((line = br.readLine()) != null) {
                result = result + line;
            }

            LogUtil.e(result);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(br);
            IOUtil.close(isr);
            IOUtil.close(fis);
        }

        return result;
    }

    /**
     * Called by handleJsonData after filterData; it picks items through the assemble* helpers into
     * mAssembleDataList.
     */
    protected abstract void assembleData();

    /**
     * Called first with the parsed package; it has to fill the mFilter* lists the assemble helpers
     * read.
     */
    protected abstract void filterData(ADJsonBean mJsonBean);

    /**
     * Splits the assembled items into ad, selfad and thirdad lists by the type assembleList
     * stamped on them; items with another type are dropped.
     */
    private void conversionData() {

        ADDateBean data = new ADDateBean();

        if (listHaveData(mAssembleDataList)) {

            List<ADDetailBean> adList = new ArrayList<>();
            List<ADDetailBean> selfList = new ArrayList<>();
            List<ADDetailBean> thirdAdList = new ArrayList<>();

            // 数据分类
            for (ADDetailBean bean : mAssembleDataList) {

                if ("ad".equals(bean.getAdType())) {
                    adList.add(bean);
                } else if ("selfad".equals(bean.getAdType())) {
                    selfList.add(bean);
                } else if ("thirdad".equals(bean.getAdType())) {
                    thirdAdList.add(bean);
                }
            }

            data.setAd(adList);
            data.setThirtyPartyAd(thirdAdList);
            data.setSelfad(selfList);

            LogUtil.e(TAG, "adDateBean = " + new Gson().toJson(data));

        } else {
            LogUtil.e(TAG, "无满足条件广告");
        }

        // Called even when nothing passed the filters, so the subclass receives an empty
        // ADDateBean.
        handleData(data);
    }

    /**
     * Receives the split data; the handle* methods below are the usual next step.
     */
    protected abstract void handleData(ADDateBean data);

    /**
     * Added as type "ad"; unlike the self ad helpers, no install or blacklist filter is applied.
     */
    protected void assembleAd() {
        if (listHaveData(mFilterAdList)) {
            assembleList(mFilterAdList, "ad");
        }
    }

    void assembleThirdAd() {
        if (listHaveData(mFilterThirdAdList)) {
            assembleList(mFilterThirdAdList, "thirdad");
        }
    }

    /**
     * The capacity is checked before filtering, so nothing is removed from a list once all slots
     * are taken.
     */
    private void assembleInde() {
        if (listHaveData(mFilterIndeList) && !assembleListIsFull()) {
            filterInstalled(mFilterIndeList);// 过滤安装
            assembleList(mFilterIndeList, "selfad");
        }
    }

    protected void assembleCommon() {
        if (listHaveData(mFilterCommonList) && !assembleListIsFull()) {
            filterInstalled(mFilterCommonList);
            assembleList(mFilterCommonList, "selfad");
        }
    }

    /**
     * handleBlackList may clear or prune the stored blacklist before filterBlackList reads it, so
     * this order matters.
     */
    private void assembleSpecage() {
        handleBlackList();
        if (listHaveData(mFilterSpecageList) && !assembleListIsFull()) {
            filterInstalled(mFilterSpecageList);
            filterBlackList(mFilterSpecageList);
            assembleList(mFilterSpecageList, "selfad");
        }
    }

    /**
     * The call order sets priority: earlier categories take the limited slots first. Example with
     * a total of 3: if assembleAd already added two running ads and one not-started ad, the later
     * self ad calls add nothing.
     */
    void assembleWithAge() {
        assembleCommon();
        assembleSpecage();
    }

    void assembleOnlyAd() {
        assembleAd();
    }

    void assembleOnlyCommon() {
        assembleCommon();
    }

    /**
     * Priority is ad, then third-party, then independent, then all-age, then one-age.
     */
    void assembleWithAll() {
        assembleAd();
        assembleThirdAd();
        assembleInde();
        assembleCommon();
        assembleSpecage();
    }

    void assembleWithOutInde() {
        assembleAd();
        assembleCommon();
        assembleSpecage();
    }

    /**
     * Ends a blacklist rotation: when every one-age candidate is either blacklisted or installed,
     * the blacklist is cleared and the elapsed time is reported; otherwise entries whose ad has a
     * new update time are dropped. Example: blacklist {A}, installed {B}, candidates A and B
     * clears it; candidates A and C only prunes.
     */
    private void handleBlackList() {

        // 获取本地黑名单数据
        List<BlackAppBean> localBList = getBlackList();

        List<String> localStrList = new ArrayList<>();

        if (localBList != null && localBList.size() != 0) {

            for (BlackAppBean bean : localBList) {
                localStrList.add(bean.getAppKey());
            }

            for (String installed : BBADSystem.get().mInstallList) {
                localStrList.add(installed);
            }

            List<String> strList = new ArrayList<>();
            for (String key : localStrList) {
                // A frequency below 1 means the key is not in strList yet, so each key is kept
                // once.
                if (Collections.frequency(strList, key) < 1) {
                    strList.add(key);
                }
            }

            // Starts true, so an empty candidate list also clears the blacklist.
            boolean reslut = true;
            for (ADDetailBean bean : mFilterSpecageList) {
                if (!strList.contains(bean.getAppKey())) {
                    reslut = false;
                }
            }

            if (reslut) {
                removeBlackList();
            } else {
                // 查询更新时间 去掉重复数据
                upDateBlackList(localBList);
            }
        }
    }

    /**
     * For each candidate, blacklist entries with the same appKey but a different updateTime are
     * removed, so an ad that changed on the server can be shown again; the result is saved, and an
     * emptied list deletes the stored key.
     */
    private void upDateBlackList(List<BlackAppBean> list) {

        if (list.size() != 0) {

            for (ADDetailBean adBean : mFilterSpecageList) {

                Iterator<BlackAppBean> it = list.iterator();

                while (it.hasNext()) {

                    BlackAppBean bean = it.next();

                    if (!bean.getAppKey().equals(adBean.getAppKey())) {
                        continue;
                    } else if (!bean.getUpdateTime().equals(adBean.getUpdateTime())) {
                        it.remove();
                    }
                }
            }

            // 存储更新后的黑名单
            saveLocalBlackList(list);
        }
    }

    /**
     * Stamps the category on each bean, then adds running ads under mInTimeNum and future ones
     * under mNotStartNum; expired ads are skipped. Example with type 4 and six running ads: four
     * are added, and the loop keeps going for a not-started one until five are taken.
     */
    private void assembleList(List<ADDetailBean> list, String adType) {
        for (ADDetailBean bean : list) {
            if (assembleListIsFull()) {
                break;
            }
            bean.setAdType(adType);
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                getInTimeData(bean);
            } else if (ADUtil.notStarted(bean.getStartTime())) {// 未开始
                LogUtil.e(TAG, "未开始 ident==" + bean.getIdent());
                getNotStartData(bean);
            }
        }
    }

    /**
     * Equality is enough because the two caps in getInTimeData and getNotStartData keep the size
     * at or below the total.
     */
    private boolean assembleListIsFull() {
        int totalAdNum = mInTimeNum + mNotStartNum;
        return mAssembleDataList != null && mAssembleDataList.size() == totalAdNum;
    }

    /**
     * 对集合进行安装判断 如果安装跟现在广告集合里面相同 则删除此广告
     */
    private void filterInstalled(List<ADDetailBean> list) {
        // Removes, in place, every candidate whose appKey matches an installed app; the iterator's
        // remove avoids a ConcurrentModificationException.
        List<String> installList = BBADSystem.get().mInstallList;
        for (String installedKey : installList) {
            if (list != null && list.size() > 0) {
                Iterator<ADDetailBean> it = list.iterator();
                while (it.hasNext()) {
                    ADDetailBean bean = it.next();
                    if (bean.getAppKey().equals(installedKey)) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * 对集合进行黑名单判断 如果在黑名单里面 则删除此广告
     */
    private void filterBlackList(List<ADDetailBean> list) {
        // Removes, in place, every candidate whose appKey is on the stored blacklist; getBlackList
        // returns null when there is none, so nothing is removed then.
        List<BlackAppBean> blList = getBlackList();
        if (blList != null && blList.size() > 0) {
            for (BlackAppBean blBean : blList) {
                if (list != null && list.size() > 0) {
                    Iterator<ADDetailBean> it = list.iterator();
                    while (it.hasNext()) {
                        ADDetailBean bean = it.next();
                        if (bean.getAppKey().equals(blBean.getAppKey())) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds only while the running count is under its cap.
     */
    private void getInTimeData(ADDetailBean bean) {
        if (mCurInTimeNum < mInTimeNum) {
            mCurInTimeNum++;
            mAssembleDataList.add(bean);
        }
    }

    /**
     * Adds only while the not-started count is under its cap, which init sets to 1.
     */
    public void getNotStartData(ADDetailBean bean) {
        if (mCurNotStartNum < mNotStartNum) {
            mCurNotStartNum++;
            mAssembleDataList.add(bean);
        }
    }

    /**
     * 尝试获取ad列表数据并进行筛选
     */
    protected List<ADDetailBean> getAdListFromFile(List<ADDetailBean> ad) {
        // Keeps ads shown in the current package whose region matches; an empty input gives an
        // empty list.
        List<ADDetailBean> list = new ArrayList<>();
        if (ad.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : ad) {
                // 过滤广告时需要同时过滤地理位置和展示的App是否相匹配
                if (isPushApp(bean.getShowApps()) && locationRight(bean)) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * 尝试获取thirdAd列表数据并进行筛选
     */
    protected List<ADDetailBean> getThirdAdListFromFile(List<ADDetailBean> ad) {

        // Third-party ads are filtered only by the showing app, not by region.
        List<ADDetailBean> list = new ArrayList<>();

        if (ad.size() > 0) {

            list = new ArrayList<>();

            for (ADDetailBean bean : ad) {

                // 过滤广告时需要过滤展示的App是否相匹配
                if (isPushApp(bean.getShowApps())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * 判断网络类型:wifi or 3g or 4g
     */
    private boolean isRightDLNetType4Ad(ADDetailBean bean) {
        // Types 3, 17 and 18 are exempt from the network rule; every other type falls through to
        // isRightDlNetType.
        return 3 == this.type
                || 18 == this.type
                || 17 == this.type
                || isRightDlNetType(bean);
    }

    /**
     * Same as the ad rule, with type 16 also exempt.
     */
    boolean isRightDLNetType4ThirdAd(ADDetailBean bean) {
        return 3 == this.type
                || 18 == this.type
                || 17 == this.type
                || 16 == this.type
                || isRightDlNetType(bean);
    }

    /**
     * 尝试获取uia列表数据并进行筛选
     */
    protected List<ADDetailBean> getIndeListFromFile(List<ADDetailBean> inde) {
        // Independent ads must list both the current package and the app's channel.
        List<ADDetailBean> list = new ArrayList<>();
        if (inde.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : inde) {
                // 过滤广告时需要过滤渠道是否匹配，以及当前包名
                if (isPushApp(bean.getShowApps()) && channelRight(bean.getChannel())) {
                    LogUtil.e(TAG, "inde ident = " + bean.getIdent());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Both values must be non-empty and the channel must appear in the comma-separated list.
     */
    private boolean channelRight(String channel) {
        return !TextUtils.isEmpty(channel)
                && !TextUtils.isEmpty(App.get().channel)
                && inCludeList(channel, App.get().channel);
    }

    /**
     * 判断当前app是否在此广告下面展示
     */
    protected boolean isPushApp(String showApps) {
        return !TextUtils.isEmpty(showApps)
                && !TextUtils.isEmpty(App.get().packName)
                && inCludeList(showApps, App.get().packName);
    }

    /**
     * 判断区域是否正确
     */
    private boolean locationRight(ADDetailBean bean) {
        // The fixed country value matches everywhere; otherwise the current city or province must
        // appear in the ad's region lists.
        return "中国".equals(bean.getRegionCountry())
                || inCity(bean.getRegionCity())
                || inProvince(bean.getRegionProvince());
    }

    /**
     * 判断当前城市是否在广告地域
     */
    private boolean inCity(String regionCity) {
        return !TextUtils.isEmpty(mCity)
                && !TextUtils.isEmpty(regionCity)
                && inCludeList(regionCity, mCity);
    }

    /**
     * 判断当前省份是否在广告地域
     */
    private boolean inProvince(String regionProvince) {
        return !TextUtils.isEmpty(mProvince)
                && !TextUtils.isEmpty(regionProvince)
                && inCludeList(regionProvince, mProvince);
    }

    /**
     * Splits on commas and compares whole items exactly. Example: "a,b" with "b" gives true, "a,
     * b" with "b" gives false because of the space.
     */
    private boolean inCludeList(String list, String str) {

        boolean found = false;

        String[] items = list.split(",");

        if (items.length > 0) {
            for (String item : items) {
                if (item.equals(str)) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * 判断ad自身的下载规则是否允许下载
     */
    boolean isRightDlNetType(ADDetailBean bean) {
        // A download may start on Wi-Fi, or on any network when the ad's dlNetType is "2".
        return NetUtil.isWiFiActive() || (!TextUtils.isEmpty(bean.getDlNetType()) && "2".equals(bean
                .getDlNetType()));
    }

    /**
     * 对当前筛选过的&组装过的pandaAd数据 进行处理
     */
    protected void handleAdData(ADDateBean data) {

        // Entry point for full data: it starts with the first ad if there are any, otherwise goes
        // straight to the self ads.
        mCurData = data;

        mAdList = mCurData.getAd();
        if (mAdList != null) {
            mAdSize = mAdList.size();
        }

        if (mAdSize > 0) {
            // 初始化mCurAdList
            mCurAdList = new ArrayList<>();
            // 处理第一个广告数据
            handleAd();
        } else {
            // 处理自有广告数据
            handleSelfAdData();
        }
    }

    /**
     * 对当前筛选过的&组装过的thirtyParty数据 进行处理
     */
    void handleThirdAdData() {
        // Starts the third-party request when there are entries, otherwise moves on to the self
        // ads.
        mThirdAdList = mCurData.getThirtyPartyAd();
        if (mThirdAdList != null && mThirdAdList.size() > 0) {
            // 数据请求
            requestThirdAdData4Dl();
        } else {
            handleSelfAdData();
        }
    }


    /**
     * 对当前筛选过的&组装过的selfAd数据 进行处理
     */
    void handleSelfAdData() {

        // 获取所有的自有广告
        mSelfAdList = mCurData.getSelfad();

        // With self ads the per-media-type chain starts; with none the results are persisted at
        // once.
        if (mSelfAdList != null) {
            mSelfAdSize = mSelfAdList.size();
        }

        if (mSelfAdSize > 0) {
            setDifferentAdList();
        } else {
            updateAd();
        }
    }

    /**
     * 对当前筛选过的&组装过的selfAd数据 进行处理
     */
    void handleDataOnlySelfAd(ADDateBean data) {

        // Same as handleSelfAdData, but an empty list persists only the all-age and one-age
        // stores, leaving the ad and third-party keys untouched.
        mCurData = data;

        // 获取所有的自有广告
        mSelfAdList = mCurData.getSelfad();

        if (mSelfAdList != null) {
            mSelfAdSize = mSelfAdList.size();
        }

        if (mSelfAdSize > 0) {
            setDifferentAdList();
        } else {
            upDateAllAge();
        }
    }

    /**
     * 对当前筛选过的&组装过的panda数据 进行处理
     */
    public void handleDataOnlyAd(ADDateBean data) {
        // Ads-only entry; with none, updateAd persists all stores, clearing kc_ad because
        // mCurAdList is empty.
        mCurData = data;
        mAdList = mCurData.getAd();
        mCurAdList = new ArrayList<>();
        if (mAdList != null) {
            mAdSize = mAdList.size();
        }
        if (mAdSize > 0) {
            handleAd();
        } else {
            updateAd();
        }
    }

    /**
     * Always takes the head of mAdList; handleNextAd removes that head, so repeated calls walk the
     * list.
     */
    void handleAd() {
        mCurDetail = mAdList.get(0);
        handleDetailPath();
    }

    /**
     * ad单个item不做下载的处理
     * 不做下载
     */
    protected void handleAdWithoutDl() {
        // Recursively moves each ad's head into mCurAdList with its image turned into a full URL,
        // without any download; recursion depth equals the list size. When ads run out it
        // continues with the third-party entries.
        if (mAdList != null && mAdList.size() > 0) {

            if (mCurAdList == null) {
                mCurAdList = new ArrayList<>();
            }

            mCurDetail = mAdList.get(0);

            mCurDetail.setImage(getDownloadImageUrl(mCurDetail));

            mAdList.remove(mCurDetail);
            mCurAdList.add(mCurDetail);

            LogUtil.e(TAG, "mCurAdList size = " + mCurAdList.size());

            handleAdWithoutDl();
        } else {
            handleThirdAdWithoutDl();
        }
    }

    /**
     * thirdAd单个item不做下载的处理
     * 不做下载
     */
    protected void handleThirdAdWithoutDl() {

        if (mThirdAdList != null && mThirdAdList.size() > 0) {

            if (mCurThirdAdList == null) {
                mCurThirdAdList = new ArrayList<>();
            }

            // handleThirdAdUrl sets mCurDetail to the head of mThirdAdList and builds its URL;
            // that same object is then moved to mCurThirdAdList.
            handleThirdAdUrl();

            mThirdAdList.remove(mCurDetail);
            mCurThirdAdList.add(mCurDetail);

            handleThirdAdWithoutDl();
        } else {
            handleSelfAdData();
        }
    }

    /**
     * 处理thirdAd单个item
     */
    public void requestThirdAdData() {
        // Builds the current third-party URL and advances without fetching anything.
        handleThirdAdUrl();
        handleNextData();
    }

    /**
     * 请求thirdAd资源文件并进行下载
     */
    public void requestThirdAdData4Dl() {
        // Requests the ad from the built URL; a null body throws at toString and, like any
        // failure, falls back to the self ads.
        handleThirdAdUrl();
        BBADManager.get().requestThirtyPartyAd(mCurDetail.getThirdAdUrl()).enqueue(new Callback<ThirdPartyADBean>() {
            @Override
            public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                try {

                    ThirdPartyADBean bean = response.body();
                    LogUtil.e("ThirdPartyADBean", bean.toString());
                    dlThirdPartyResource(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    handleSelfAdData();
                }
            }

            @Override
            public void onFailure(Call<ThirdPartyADBean> call, Throwable t) {
                LogUtil.e("onFailure");
                handleSelfAdData();
            }
        });
    }

    /**
     * Builds a query on the third-party base URL, each parameter ending with "&" except the last.
     * Example shape: "_t=24&_a=<thirdkey>&_pgn=<package>&_os=1&_imeio=...&_aid=<android id>".
     */
    public void handleThirdAdUrl() {

        mCurDetail = mThirdAdList.get(0);

        String tag = "&";

        String _t = "_t=" + "24" + tag;
        String _a = "_a=";

        if (mCurDetail != null) {
            _a = "_a=" + mCurDetail.getThirdkey() + tag;
        }

        String _appname = "_appname=" + ApkUtil.getAppName() + tag;

        String _appversion = "_appversion=" + App.get().versionName + tag;

        String _nt = "_nt=" + getNetTag() + tag;

        String _o = "_o=" + getCarrierTag() + tag;

        String _osv = "_osv=" + UIUtil.getDeviceOperationVersion() + tag;

        String _dev = "_dev=" + UIUtil.getDeviceManufacturer() + tag;

        String _md = "_md=" + UIUtil.getDeviceModel() + tag;

        String _pgn = "_pgn=" + App.get().packName + tag;

        String _os = "_os=" + 1 + tag;

        String _w = "_w=" + UIUtil.getScreenWidth() + tag;

        String _h = "_h=" + UIUtil.getScreenHight() + tag;

        String _imeio = "_imeio=";
        // An empty IMEI still sends the key as "_imeio=&", so the parameter order stays the same.
        if (!TextUtils.isEmpty(UIUtil.getIMEI())) {
            _imeio = _imeio + UIUtil.getIMEI() + tag;
        } else {
            _imeio = _imeio + tag;
        }

        String _mc = "_mc=" + UIUtil.getDeviceMacAddress() + tag;

        String _aid = "_aid=" + UIUtil.getAndroidID();

        String url = UrlUtil.getThirtyPartyUrl() + _t + _a + _pgn + _os + _imeio + _mc + _appname + _appversion + _nt
                + _o + _osv
                + _dev + _md + _w + _h + _aid;
        LogUtil.e(TAG, "thirdad url = " + url);

        mCurDetail.setThirdAdUrl(url);
    }

    /**
     * Needs a non-empty first image; an empty image list throws in the caller's try and falls back
     * to the self ads. The folder check rejects an adid that would resolve outside /bbtad/, e.g.
     * one containing "../", and moves on to the self ads.
     */
    private void dlThirdPartyResource(ThirdPartyADBean bean) {
        if (bean != null
                && bean.getImg() != null
                && !TextUtils.isEmpty(bean.getImg().get(0))) {
            if (!isInsideFolder(Const.SELF_PATH + "/bbtad/", mAdFileName + bean.getAdid())) {
                handleSelfAdData();
                return;
            }
            String image = bean.getImg().get(0);
            // The server response replaces the entry's type, image, ident, pm, cm and open URL, so
            // later path and storage steps use the server's ad.
            mCurDetail.setAdType("thirdad");
            mCurDetail.setImage(image);
            mCurDetail.setIdent(bean.getAdid());
            mCurDetail.setPm(bean.getPm());
            mCurDetail.setCm(bean.getCm());
            mCurDetail.setOpenUrl(bean.getLp());

            handleDetailPath();
        }
    }

    /**
     * Canonical paths resolve ".." and links; requiring the separator after the base also rejects
     * a sibling folder such as "/bbtadX".
     */
    private boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sorts self ads by media type "1", "2" or "3" into three lists, creating each list and its
     * processed list on first use; other media types are dropped. Processing then starts with
     * independent ads.
     */
    void setDifferentAdList() {

        if (listHaveData(mSelfAdList)) {
            for (ADDetailBean bean : mSelfAdList) {
                if (isIndependentAd(bean)) {
                    if (mIndependentAdList == null) {
                        mIndependentAdList = new ArrayList<>();
                        mCurIndList = new ArrayList<>();
                    }
                    mIndependentAdList.add(bean);
                } else if (isAllAgeAd(bean)) {
                    if (mAllAgeList == null) {
                        mAllAgeList = new ArrayList<>();
                        mCurAllList = new ArrayList<>();
                    }
                    mAllAgeList.add(bean);
                } else if (isOneAgeAd(bean)) {
                    if (mOneAgeList == null) {
                        mOneAgeList = new ArrayList<>();
                        mCurOneList = new ArrayList<>();
                    }
                    mOneAgeList.add(bean);
                }
            }

            handleIndependentAd();
        }
    }

    /**
     * Called when the current item is finished; "ad" items advance the ad list and everything else
     * advances the matching self ad list.
     */
    void handleNextData() {
        LogUtil.e(TAG, "handleNextData");
        if ("ad".equals(mCurDetail.getAdType())) {
            handleNextAd();
        } else {
            handleNextSelfAd();
        }
    }

    /**
     * An item whose media type is not "1", "2" or "3" stops the chain here.
     */
    void handleNextSelfAd() {
        if (isIndependentAd(mCurDetail)) {
            nextIndependentAd();
        } else if (isAllAgeAd(mCurDetail)) {
            nextAllAgeAd();
        } else if (isOneAgeAd(mCurDetail)) {
            nextOneAgeAd();
        }
    }

    /**
     * 处理完当前自有广告的一些逻辑
     */
    public void handleNextAd() {
        // Persists through updateAd after every single ad, then continues with the next ad or,
        // once the list is empty, with the self ads.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);
        updateAd();
        if (mAdList.size() == 0) {
            handleSelfAdData();
        } else {
            handleAd();
        }
    }

    /**
     * 处理完当前独立启动的一些逻辑
     */
    private void nextIndependentAd() {
        // Moves the finished independent ad to the processed list and starts the next one.
        mCurIndList.add(mCurDetail);
        mIndependentAdList.remove(mCurDetail);
        handleIndependentAd();
    }

    /**
     * 处理完当前通龄广告的一些逻辑
     */
    private void nextAllAgeAd() {
        mCurAllList.add(mCurDetail);
        mAllAgeList.remove(mCurDetail);
        handleAllAgeAd();
    }

    /**
     * 处理完当前某年龄段广告的一些逻辑
     */
    private void nextOneAgeAd() {
        mCurOneList.add(mCurDetail);
        mOneAgeList.remove(mCurDetail);
        handleOneAgeAd();
    }


    /**
     * The chain order is independent, then all-age, then one-age, and finally updateAd.
     */
    private void handleIndependentAd() {

        if (listHaveData(mIndependentAdList)) {
            mCurDetail = mIndependentAdList.get(0);
            handleDetailPath();
        } else {
            handleAllAgeAd();
        }
    }

    /**
     * 处理自有广告下载
     */
    void handleAllAgeAd() {

        if (listHaveData(mAllAgeList)) {
            mCurDetail = mAllAgeList.get(0);
            handleDetailPath();
        } else {
            handleOneAgeAd();
        }
    }

    /**
     * 处理自有广告下载
     */
    void handleOneAgeAd() {

        if (listHaveData(mOneAgeList)) {
            mCurDetail = mOneAgeList.get(0);
            handleDetailPath();
        } else {
            updateAd();
        }
    }

    /**
     * 处理自有广告路径
     */
    void handleDetailPath() {

        // Chooses a base folder: ads use AD_FOLDER_PUB on SD or "/v4bbgg/", third-party ads always
        // "/bbtad/", self ads SELFAD_FOLDER_PUB when saveInSDcard holds or "/v4bbzmt/". Example: a
        // private self ad with ident 12 gets "/v4bbzmt/" + mAdFileName + "12" under
        // Const.SELF_PATH.
        if (mCurDetail != null) {

            String path;

            if (isAd(mCurDetail)) {
                if (App.writeSDCard) {
                    path = PluginJalnorenAd.AD_FOLDER_PUB;
                } else {
                    path = "/v4bbgg/";
                }
            } else if (ADUtil.isThirdAd(mCurDetail.getAdType())) {
                path = "/bbtad/";
            } else {
                if (saveInSDcard(mCurDetail)) {
                    path = PluginJalnorenAd.SELFAD_FOLDER_PUB;
                } else {
                    path = "/v4bbzmt/";
                }
            }

            handleRelativePath(path);

            // Third-party ads are always stored under the private root, even when writing to SD.
            if (saveInSDcard(mCurDetail) && !ADUtil.isThirdAd(mCurDetail.getAdType())) {
                mCurDetail.setFolderPath(Const.SD_PATH
                        + mCurDetail.getRelativePath());
            } else {
                mCurDetail.setFolderPath(Const.SELF_PATH
                        + mCurDetail.getRelativePath());
            }

            handleResource();
        }
    }

    /**
     * Independent ads stay in private storage even when SD writing is on.
     */
    boolean saveInSDcard(ADDetailBean bean) {
        return App.writeSDCard && !isIndependentAd(bean);
    }

    /**
     * The file name comes from the image value, and the folder is base + mAdFileName + ident, so
     * each ad has its own folder.
     */
    public void handleRelativePath(String path) {

        mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getImage()));

        mCurDetail.setRelativePath(path + mAdFileName + mCurDetail.getIdent());
    }

    /**
     * Called by handleResource when the stored resource is complete, before saveLocalTime and
     * handleNextData.
     */
    protected abstract void fileExitsAction(ADDetailBean bean);

    /**
     * Called after the folder is created; handleResource does not advance in this branch, so the
     * chain goes on only if this action continues it.
     */
    protected abstract void fileUnExitsAction(ADDetailBean bean);

    /**
     * 处理广告文件资源 并下载
     */
    protected void handleResource() {

        // Any exception here is only printed, and the chain does not advance.
        try {
            if (fileComplete(mCurDetail)) {
                fileExitsAction(mCurDetail);
                saveLocalTime(mCurDetail);
                handleNextData();
            } else {
                if (!saveInSDcard(mCurDetail) || ADUtil.isThirdAd(mCurDetail.getAdType())) {
                    BBFileUtil.createFileToFilesDir(mCurDetail.getRelativePath()
                            + "/");
                } else {
                    BBFileUtil.createFileToSdcardDir(mCurDetail.getRelativePath()
                            + "/");
                }
                fileUnExitsAction(mCurDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前文件是否完整
     */
    protected boolean fileComplete(ADDetailBean bean) {

        // For ad and self ad entries, complete means the file exists and the update time is
        // unchanged; existence is checked first, because updateComparison deletes the folder on a
        // change. Third-party entries use imageComparison. Any exception counts as incomplete.
        boolean complete = false;

        try {

            if (!ADUtil.isThirdAd(bean.getAdType())) {

                boolean exits = fileIsExits(bean);

                boolean result = updateComparison(bean);

                LogUtil.e(TAG, "fileComplete exits = " + exits);
                LogUtil.e(TAG, "fileComplete result = " + result);

                if (exits && !result) {
                    complete = true;
                }

            } else {
                boolean result = imageComparison(bean);
                LogUtil.e(TAG, "isThirdAd result = " + result);
                complete = result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return complete;
    }

    /**
     * A third-party resource is reused only when the first stored entry's original image URL
     * equals the current image and its file still exists; the bean is then marked as having the
     * same image.
     */
    private boolean imageComparison(ADDetailBean bean) {

        boolean same = false;

        String localData = SpUtil.getString(kc_third_ad, "");

        if (!TextUtils.isEmpty(localData)) {

            List<ADDetailBean> list = new Gson().fromJson(localData, new TypeToken
                    <List<ADDetailBean>
                            >() {
            }.getType
                    ());

            LogUtil.e(TAG, "localData = " + localData);

            if (listHaveData(list)) {

                ADDetailBean localBean = list.get(0);

                if (localBean != null && !TextUtils.isEmpty(localBean.getThirdAdImage()) &&
                        !TextUtils.isEmpty(bean.getImage()) &&
                        TextUtils.equals(localBean.getThirdAdImage(), bean.getImage())) {

                    if (fileIsExits(localBean)) {
                        bean.setSameThirdAdImage(true);
                        same = true;
                    }
                }
            }
        }

        return same;
    }

    /**
     * 判断文件是否存在
     */
    protected boolean fileIsExits(ADDetailBean bean) {

        String path = bean.getRelativePath() + "/" + bean.getFileName();

        return ADUtil.isThirdAd(bean.getAdType()) ? fileExits4ThirdAd(path) : fileExits(path);
    }

    boolean fileExits(String path) {
        boolean result;
        try {

            if (App.writeSDCard) {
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

    private boolean fileExits4ThirdAd(String path) {
        boolean result;
        try {
            result = BBFileUtil.checkFileInFilesDir(path);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 比较zip包的修改时间以及更新时间
     */
    boolean zipFileExits(ADDetailBean bean, String path) {

        // Like IsFileModified with the opposite result and an explicit path: true only when both
        // parts of "modified|update" match; otherwise the path is deleted.
        boolean exists = false;

        String localTime = getLocalTime(bean);

        if (TextUtils.isEmpty(localTime)) {
            removeLocalResources(path);
        } else {

            String[] strArray = localTime.split("\\|");

            String localModifiedTime = "";
            String localUpdateTime = "";

            if (strArray.length == 2) {
                localModifiedTime = strArray[0];
                localUpdateTime = strArray[1];
            }
            String modifiedTime = (new File(path).lastModified() / 1000) + "";

            if (modifiedTime.equals(localModifiedTime)
                    && bean.getUpdateTime().equals(localUpdateTime)) {
                exists = true;
                bean.setModifiedTime(localModifiedTime);
            } else {
                removeLocalResources(path);
            }
        }

        return exists;
    }

    /**
     * 比较更新时间
     */
    boolean updateComparison(ADDetailBean bean) {

        // Compares the whole stored value with the ad's update time, which matches the plain value
        // saveLocalTime writes; a missing or different value deletes the folder and reports a
        // change.
        boolean changed = true;

        String localUpdateTime = getLocalTime(bean);

        if (TextUtils.isEmpty(localUpdateTime)
                || !bean.getUpdateTime().equals(localUpdateTime)) {
            removeLocalResources(bean.getFolderPath());
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * 更新自己ad本地存储内容
     */
    protected void updateAd() {
        // Writes only when the JSON differs and removes the key when there is nothing, then always
        // runs the rest of the persistence chain: third-party, all-age, one-age.
        LogUtil.e(TAG, "updateAd");
        if (listHaveData(mCurAdList)) {
            String localData = SpUtil.getString(kc_ad, "");
            String data = new Gson().toJson(mCurAdList);
            if (!TextUtils.isEmpty(data)) {
                if (!localData.equals(data)) {
                    SpUtil.putString(kc_ad, data);
                }
            }
        } else {
            SpUtil.remove(kc_ad);
        }
        updateThirdAd();
    }

    /**
     * 更新thirtyParty本地存储内容
     */
    protected void updateThirdAd() {
        // Stores the processed third-party list that imageComparison reads back; an empty list
        // removes the key.
        LogUtil.e(TAG, "updateThirdAd");
        if (listHaveData(mCurThirdAdList)) {
            String curData = new Gson().toJson(mCurThirdAdList);
            String localData = SpUtil.getString(kc_third_ad, "");
            if (!TextUtils.isEmpty(localData) || !localData.equals(curData)) {
                SpUtil.putString(kc_third_ad, curData);
            }
        } else {
            SpUtil.remove(kc_third_ad);
        }
        upDateAllAge();
    }

    /**
     * 更新allAge本地存储内容
     */
    void upDateAllAge() {
        // Persists processed all-age self ads under "selfad_<type>_0", or removes the key when
        // there are none, then continues with one-age.
        LogUtil.e(TAG, "upDateAllAge");
        if (listHaveData(mCurAllList)) {
            String local = getLocalSelfad(kc_selfAd_allage);
            String data = new Gson().toJson(mCurAllList);
            if (!local.equals(data)) {
                saveLocalSelfad(kc_selfAd_allage, data);
            }
        } else {
            removeLocalSelfad(kc_selfAd_allage);
        }
        upDateOneAge();
    }

    /**
     * 更新oneAge本地存储内容
     */
    private void upDateOneAge() {
        LogUtil.e(TAG, "upDateOneAge");
        // Only the current age's key is written or removed, e.g. "selfad_4_3" for age 3; other
        // ages keep their data.
        String key = kc_selfAd_oneage + BBADSystem.get().mAge;
        if (listHaveData(mCurOneList)) {
            String local = getLocalSelfad(key);
            String data = new Gson().toJson(mCurOneList);
            if (!local.equals(data)) {
                saveLocalSelfad(key, data);
            }
        } else {
            removeLocalSelfad(key);
        }
    }

    /**
     * 获取下载广告图片的url
     */
    protected String getDownloadImageUrl(ADDetailBean bean) {
        // Images are stored as paths relative to the resource base URL.
        return BBADSystem.get().mResourceUrl + bean.getImage();
    }

    /**
     * Runs on a new thread; third-party images are already full URLs, others get the resource base
     * in front.
     */
    void downloadImage(ADDetailBean bean, String fileName, ADDownloadListener listener) {

        new Thread() {
            @Override
            public void run() {

                String url;

                // 第三方处理
                if (ADUtil.isThirdAd(bean.getAdType())) {
                    url = bean.getImage();
                } else {
                    url = getDownloadImageUrl(bean);
                }

                handleDownload(bean, url, fileName, getRealRelativePath(bean),
                        listener);
            }
        }.start();
    }

    void downloadZip(final ADDetailBean bean, final String fileName, final String urlData,
                     final ADDownloadListener listener) {

        // The zip name is recorded from the URL before the download, on the caller's thread.
        bean.setZipName(StringUtil.getFileName(urlData));

        new Thread() {
            @Override
            public void run() {

                String url = BBADSystem.get().mResourceUrl + urlData;

                handleDownload(bean, url, fileName, getRealRelativePath(bean),
                        listener);
            }
        }.start();
    }

    void downloadVideo(final ADDetailBean bean, final String fileName,
                       final ADDownloadListener listener) {

        // The video name is recorded before the download; the URL is the resource base plus the
        // video path.
        bean.setVideoName(StringUtil.getFileName(bean.getVideo()));

        new Thread() {
            @Override
            public void run() {

                String url = BBADSystem.get().mResourceUrl + bean.getVideo();

                handleDownload(bean, url, fileName, getRealRelativePath(bean),
                        listener);
            }
        }.start();
    }

    /**
     * Does nothing at all when the ad's network rule fails, so the listener is not called. On
     * state 5 the image is turned into the local path before success is reported; on state 4 the
     * listener's fail is called and the error code is reported.
     */
    private void handleDownload(final ADDetailBean bean, final String url,
                                final String fileName, final String relativePath,
                                final ADDownloadListener listener) {

        // 判断ad自身是否达到下载资源条件
        if (isRightDlNetType(bean)) {
            LogUtil.e(TAG, "开始下载 ident = " + bean.getIdent());
            LogUtil.e(TAG, "开始下载 url = " + url);
            listener.start(bean);

            DownloadInfo downloadInfo = DownloadManager.get().getDownloadInfo(url,
                    null, fileName, relativePath);

            DownloadManager.get().singleDownload(downloadInfo,
                    new DownloadManager.DownloadListener() {

                        @Override
                        public void doDownload(DownloadInfo info) {

                            if (info.state == 5) {
                                setRealImage(bean, relativePath);
                                LogUtil.e(TAG, "下载成功 ident = " + bean.getIdent());
                                listener.success(bean, info);

                            } else if (info.state == 4) {
                                LogUtil.e(TAG, "下载失败 ident = " + bean.getIdent());
                                listener.fail(bean, info);
                                ADUtil.sendUmeng4DownloadImageFauilt(info.errorCode + "");
                            }
                        }
                    });
        }
    }

    /**
     * Download callbacks: start before the download is queued, then either success or fail once it
     * ends.
     */
    abstract class ADDownloadListener {
        public abstract void start(ADDetailBean bean);

        public abstract void success(ADDetailBean bean, DownloadInfo info);

        public abstract void fail(ADDetailBean bean, DownloadInfo info);
    }

    private void setRealImage(ADDetailBean bean, String relativePath) {
        if (ADUtil.isThirdAd(bean.getAdType())) {
            bean.setThirdAdImage(bean.getImage());
        }
        bean.setImage(relativePath + "/" + bean.getFileName());
    }

    /**
     * Media type "1" is independent, "2" all-age and "3" one age; these three checks split the
     * self ads.
     */
    private boolean isIndependentAd(ADDetailBean bean) {
        return "1".equals(bean.getMediaType());
    }

    private boolean isAllAgeAd(ADDetailBean bean) {
        return "2".equals(bean.getMediaType());
    }

    private boolean isOneAgeAd(ADDetailBean bean) {
        return "3".equals(bean.getMediaType());
    }

    private boolean isAd(ADDetailBean bean) {
        return "ad".equals(bean.getAdType());
    }

    /**
     * 获取保存数据标识
     */
    String getLocalTime(ADDetailBean bean) {

        // On SD the key chain store is chosen by type, so a third-party ad gets "" there; without
        // SD every type reads SharedPreferences.
        String localData = "";
        String key = getSaveTimeKey(bean);

        LogUtil.e(TAG, "getLocalTime key = " + key);

        if (App.writeSDCard) {

            if ("ad".equals(bean.getAdType())) {
                localData = ADKeyChainUtil.get().getKeyChain4Ad(key);
            } else if ("selfad".equals(bean.getAdType())) {
                localData = ADKeyChainUtil.get().getKeyChain4SelfAd(key);
            }
        } else {
            localData = SpUtil.getString(key, "");
        }
        return localData;
    }

    /**
     * 保存数据标识
     */
    void saveLocalTime(ADDetailBean bean) {

        // Third-party ads are never recorded; others store just the update time under
        // getSaveTimeKey.
        if (!ADUtil.isThirdAd(bean.getAdType())) {

            String localData = bean.getUpdateTime();
            String key = getSaveTimeKey(bean);

            if (App.writeSDCard) {
                if ("selfad".equals(bean.getAdType())) {
                    ADKeyChainUtil.get().setKeyChain4SelfAd(key, localData);
                } else if ("ad".equals(bean.getAdType())) {
                    ADKeyChainUtil.get().setKeyChain4Ad(key, localData);
                }
            } else {
                SpUtil.putString(key, localData);
            }
        }
    }

    /**
     * 保存数据标识
     */
    void saveZipTime(ADDetailBean bean, String path) {

        // Records the unzipped folder's modified time in seconds together with the update time as
        // "modified|update", the form zipFileExits and IsFileModified compare.
        String time = (new File(path).lastModified() / 1000) + "";

        LogUtil.e(TAG, "saveLocalTime path" + path);
        LogUtil.e(TAG, "saveLocalTime time" + time);

        bean.setModifiedTime(time);

        String localData = bean.getModifiedTime() + "|" + bean.getUpdateTime();

        String key = getSaveTimeKey(bean);

        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4Ad(key, localData);
        } else {
            SpUtil.putString(key, localData);
        }
    }

    /**
     * 保存数据标识key
     */
    String getSaveTimeKey(ADDetailBean bean) {
        // Example: a selfad with ident 12 in slot 4 gives "selfad_save_4_12".
        return bean.getAdType() + "_save_" + type + "_" + bean.getIdent();
    }

    /**
     * 获取真实路径
     */
    protected String getRealRelativePath(ADDetailBean bean) {
        // Same root choice as handleDetailPath: SD root only for SD self ads and ads, private root
        // otherwise.
        String realRelativePath;
        if (saveInSDcard(bean) && !ADUtil.isThirdAd(bean.getAdType())) {
            realRelativePath = Const.SD_PATH + bean.getRelativePath();
        } else {
            realRelativePath = Const.SELF_PATH + bean.getRelativePath();
        }
        return realRelativePath;
    }

    /**
     * panda json
     */
    protected String getJsonData(ADDetailBean bean) {

        // Copies the display fields into an ADMediaBean and serialises it with Gson; the image
        // path comes through getRealImage.
        ADMediaBean curBean = new ADMediaBean();

        curBean.setAdType(bean.getAdType());
        curBean.setMediaage(bean.getMediaAge());
        curBean.setVertiserId(bean.getVertiserId());
        curBean.setAppKey(bean.getAppKey());
        curBean.setAppName(bean.getAppName());
        curBean.setAppLink(bean.getOpenUrl());
        curBean.setAppImagePath(getRealImage(bean));
        curBean.setOpenType(bean.getOpenType());
        curBean.setAdID(bean.getId());
        curBean.setMediatype(bean.getMediaType());
        curBean.setUpdateTime(bean.getUpdateTime());
        curBean.setExposure_url(bean.getExposureUrl());
        curBean.setAppSize(bean.getAppSize());
        curBean.setPm(bean.getPm());
        curBean.setCm(bean.getCm());
        curBean.setClick_url(bean.getClickUrl());
        String str = new Gson().toJson(curBean);

        LogUtil.e("str = " + str);

        return str;
    }

    /**
     * Reads the self ad store, from the key chain or SharedPreferences depending on
     * App.writeSDCard.
     */
    String getLocalSelfad(String key) {
        return App.writeSDCard ? ADKeyChainUtil.get().getKeyChain4SelfAd(key) : SpUtil
                .getString(
                        key, "");
    }

    void saveLocalSelfad(String key, String data) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4SelfAd(key, data);
        } else {
            SpUtil.putString(key, data);
        }
    }

    void removeLocalSelfad(String key) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().deleteKeyChain4SelfAd(key);
        } else {
            SpUtil.remove(key);
        }
    }

    /**
     * Reports how long the rotation lasted in seconds. Example: created "1000", now 1600 gives
     * 600; with no creation time nothing is sent.
     */
    private void sendUM4ClearBList() {

        String curTime = System.currentTimeMillis() / 1000 + "";

        String localCreateTime = getBListCreateTime();

        if (!TextUtils.isEmpty(localCreateTime)) {
            long time = Long.parseLong(curTime) - Long.parseLong(localCreateTime);
            ADUtil.sendUmeng4BList(type, time);
        }
    }

    private String getBListCreateTime() {
        String time;
        String key = kc_black_list + "_create";
        if (App.writeSDCard) {
            time = ADKeyChainUtil.get().getKeyChain4BList(key);
        } else {
            time = SpUtil.getString(key, "");
        }
        return time;
    }

    /**
     * Writes the creation time only when none exists, so the first blacklisted app fixes the start
     * of the rotation.
     */
    private void saveBListCreatTime() {
        String time = System.currentTimeMillis() / 1000 + "";
        String key = kc_black_list + "_create";
        String localCreateTime = getBListCreateTime();
        if (TextUtils.isEmpty(localCreateTime)) {
            saveDataInBList(key, time);
        }
    }

    /**
     * Adds an app as blacklisted with its update time; a new blacklist also records its creation
     * time. The per-app key "selfad_<type>_<appkey>" is removed, and duplicates are detected
     * through BlackAppBean.equals.
     */
    private void addBlackList(String appkey, String updateTime) {

        List<BlackAppBean> list;

        String key = "selfad" + "_" + type + "_" + appkey;

        LogUtil.e(TAG, "addBlackList appkey =" + appkey);

        if (TextUtils.isEmpty(getLocalBlackData())) {

            list = new ArrayList<>();

            BlackAppBean app = new BlackAppBean(appkey, updateTime);
            list.add(app);

            saveBListCreatTime();
            LogUtil.e(TAG, "blackList create");
        } else {

            list = getBlackList();

            if (list != null && list.size() > 0) {

                BlackAppBean curApp = new BlackAppBean(appkey, updateTime);

                if (!list.contains(curApp)) {
                    list.add(curApp);
                }
            }
        }

        removeDataInBList(key);
        saveLocalBlackList(list);
    }

    private void removeDataInBList(String key) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().deleteKeyChain4BList(key);
        } else {
            SpUtil.remove(key);
        }
    }

    /**
     * Raw JSON of the blacklist, from the key chain or SharedPreferences.
     */
    public String getLocalBlackData() {
        return App.writeSDCard ? ADKeyChainUtil.get().getKeyChain4BList
                (kc_black_list) : SpUtil.getString(kc_black_list, "");
    }

    /**
     * An empty or null list deletes the key instead of storing "[]", so getLocalBlackData reads
     * empty.
     */
    protected void saveLocalBlackList(List<BlackAppBean> list) {

        if (list == null || list.size() == 0) {
            removeDataInBList(kc_black_list);
            return;
        }

        String data = new Gson().toJson(list);

        saveDataInBList(kc_black_list, data);
    }

    private void saveDataInBList(String key, String data) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4BList(key, data);
        } else {
            SpUtil.putString(key, data);
        }
        LogUtil.e("saveLocalBlackList 1111");
    }

    /**
     * The elapsed time is reported before the key is deleted, since the report does not read the
     * list itself.
     */
    private void removeBlackList() {
        LogUtil.e(TAG, "轮转时长");
        sendUM4ClearBList();
        removeDataInBList(kc_black_list);
    }

    /**
     * Display entry point: the first usable all-age ad, else the first usable ad for the current
     * age, else "".
     */
    public String getData() {
        return getData4AllAge();
    }

    String getData4AllAge() {
        String localData = getLocalSelfad(kc_selfAd_allage);
        if (!TextUtils.isEmpty(localData)) {
            String detail = getDetail(localData);
            if (!TextUtils.isEmpty(detail)) {
                return detail;
            }
        }
        return getData4OneAge();
    }

    protected String getData4OneAge() {
        // The user's age setting wins; otherwise the manifest's APP_AGE value is used.
        String age = getAge();
        String key = kc_selfAd_oneage + age;
        String localData = getLocalSelfad(key);
        LogUtil.e(TAG, "getData4OneAge = age " + age);
        LogUtil.e(TAG, "getData4OneAge = localData " + localData);
        if (!TextUtils.isEmpty(localData)) {
            String detail = getDetail(localData);
            if (!TextUtils.isEmpty(detail)) {
                return detail;
            }
        }
        return "";
    }

    protected String getAge() {
        String age = UserUtil.getAge4SelfAd();
        if (TextUtils.isEmpty(age)) {
            age = App.get().METADATA.getInt("APP_AGE") + "";
        }
        return age;
    }

    /**
     * Returns the first running entry whose file exists: ads and third-party ads directly, self
     * ads only when the app is not installed and, for media type "3", not blacklisted. The chosen
     * bean is kept in mCurBean; "" means none.
     */
    protected String getDetail(String result) {
        List<ADDetailBean> list = new Gson().fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : list) {
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                if (!fileIsExits(bean)) {
                    continue;
                }
                if (ADUtil.isThirdAd(bean.getAdType()) || ADUtil.isAd(bean.getAdType())) {
                    mCurBean = bean;
                    return getJsonData(bean);
                } else {
                    // 是否存在于黑名单
                    boolean isOnBlackList = isOnBlackList(bean);
                    if (!ApkUtil
                            .isInstalled(bean
                                    .getAppKey()) && !isOnBlackList) {
                        mCurBean = bean;
                        return getJsonData(bean);
                    }
                }
            }
        }
        return "";
    }

    /**
     * 设置path
     */
    public void setImageData(ADDetailBean bean) {

        // Like setRealImage, but the file name is first derived from the image value and the root
        // comes from getRealRelativePath.
        if (ADUtil.isThirdAd(bean.getAdType())) {
            bean.setThirdAdImage(bean.getImage());
        }

        bean.setFileName(StringUtil.getFileName(bean.getImage()));
        LogUtil.e(TAG, "bean.FileName = " + bean.getFileName());
        bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());
    }

    String getRealImage(ADDetailBean bean) {
        return bean.getImage();
    }

    String getVideoUrl(ADDetailBean bean) {
        // Only open type "3" gets a video URL; any other type gives "".
        return "3".equals(bean.getOpenType()) ? (BBADSystem.get().mResourceUrl + bean.getVideo()) : "";
    }

    String getOnlineUrl(ADDetailBean bean) {
        // Third-party ads are opened by their built request URL, others by their image value.
        return ADUtil.isThirdAd(bean.getAdType()) ? bean.getThirdAdUrl() : bean.getImage();
    }

    /**
     * Only one-age ads (media type "3") can be blacklisted; any other type returns false.
     */
    boolean isOnBlackList(ADDetailBean bean) {

        boolean found = false;

        if ("3".equals(bean.getMediaType())) {

            String appkey = bean.getAppKey();

            List<BlackAppBean> list = getBlackList();

            if (list != null && list.size() > 0) {

                for (BlackAppBean blBean : list) {
                    if (appkey.equals(blBean.getAppKey())) {
                        found = true;
                        break;
                    }
                }
            }

        }
        return found;
    }

    /**
     * Returns null both when nothing is stored and when the stored list is empty, so callers check
     * for null.
     */
    private List<BlackAppBean> getBlackList() {

        List<BlackAppBean> list;

        String data = getLocalBlackData();
        if (!TextUtils.isEmpty(data)) {

            list = new Gson().fromJson(data, new TypeToken<List<BlackAppBean>>() {
            }.getType());

            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * Adds the app to the blacklist, with its update time, so it is skipped while the rotation
     * lasts.
     */
    public void isShowTwice(String appkey, String updateTime) {
        addBlackList(appkey, updateTime);
    }

    abstract class Unzip4JsonListener {

        public abstract void success();

        public abstract void fail();
    }

    /**
     * Only a success callback; upZip just prints a failure.
     */
    abstract class Unzip4ADListener {
        public abstract void success(ADDetailBean bean);
    }

    /**
     * The archive is <path>.zip and is deleted after extracting; an exception from the unzip, the
     * delete or the success callback itself reports failure.
     */
    private void upZip4Json(final String path, final Unzip4JsonListener listener) {

        LogUtil.e(TAG, "upZip4Json zip 解压 path = " + path);

        try {
            ZipUtil.unzip(path + ".zip", mJsonInfoBean.getFolderPath());
            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path + ".zip");// 删除
            } else {
                BBFileUtil.deleteFile(path + ".zip");
            }

            listener.success();

            LogUtil.e(TAG, "json zip 删除");

        } catch (Exception e) {
            listener.fail();
            e.printStackTrace();
        }
    }

    /**
     * 包的处理
     */
    void upZip(final String path, final ADDetailBean data, final Unzip4ADListener listener) {

        // Extracts <path>.zip into the ad's folder and deletes the archive, then calls success; a
        // failure is only printed, so the listener hears nothing.
        LogUtil.e(TAG, "upZip 解压 path = " + path);

        try {
            ZipUtil.unzip(path + ".zip", data.getFolderPath());

            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path + ".zip");// 删除
            } else {
                BBFileUtil.deleteFile(path + ".zip");// 删除
            }

            listener.success(data);
            LogUtil.e("zip 删除");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除本地资源
     */
    public void removeLocalResources(String path) {
        // Deletes through the SD helper when writing to SD, otherwise removes the directory in
        // private storage.
        if (App.writeSDCard) {
            LogUtil.e(TAG, "removeLocalResources = " + path);
            SDCardUtil.deleteFile4SDCard(path);
        } else {
            BBFileUtil.removeDirectory(path);
        }
    }

    /**
     * Readable label of the media type for analytics; an unknown type gives "".
     */
    private String getAdInfo4Data(ADDetailBean bean) {
        String info;
        switch (bean.getMediaType()) {
            case "1":
                info = "独立开屏";
                break;
            case "2":
                info = "通龄";
                break;
            case "3":
                info = ADUtil.getStrFromMediaAge(bean.getMediaAge());
                break;
            default:
                info = "";
                break;
        }
        return info;
    }

    boolean listHaveData(List<ADDetailBean> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Always reads SharedPreferences, not the key chain, and resolves the value through getDetail.
     */
    String getSpData(String key) {
        String result = "";

        result = SpUtil.getString(key, "");

        return !TextUtils.isEmpty(result) ? getDetail(result) : "";
    }

    /**
     * Sends the key with the media type label and the ad id.
     */
    void sendUM4SelfAd(String key, ADDetailBean bean) {
        String adType = getAdInfo4Data(bean);
        BBUmengAnalytics.get().sendEventWithMap(key, adType, bean.getId());
    }

    public void sendUM4Ad(String key, ADDetailBean bean) {
        BBUmengAnalytics.get().sendEvent(key, bean.getId());
    }

    /**
     * Maps three fixed carrier codes to 1, 2 and 3 for the "_o" parameter; anything else gives 0.
     */
    private int getCarrierTag() {

        int tag = 0;
        String carrier = UIUtil.getCarrier(App.get());

        if ("46000".equals(carrier)) {
            tag = 1;
        } else if ("46001".equals(carrier)) {
            tag = 2;
        } else if ("46003".equals(carrier)) {
            tag = 3;
        }
        return tag;
    }

    /**
     * Maps WIFI, 2G, 3G and 4G to 1–4 for the "_nt" parameter; anything else, including null,
     * gives 0.
     */
    private int getNetTag() {

        int tag = 0;
        String net = NetUtil.getNetworkType();

        if ("WIFI".equals(net)) {
            tag = 1;
        } else if ("2G".equals(net)) {
            tag = 2;
        } else if ("3G".equals(net)) {
            tag = 3;
        } else if ("4G".equals(net)) {
            tag = 4;
        }

        return tag;
    }

}
