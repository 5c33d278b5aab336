/*
 * Answers the route interfaces for downloadable resource bundles by calling the GameAssetsManager
 * singleton. startMatchInterface picks one private handler by the request's interface name. Each
 * handler first checks that the manager is supported, then reads its parameters, and stores one
 * answer through setResult. Status answers pass the manager's value straight back. Download
 * details are turned into a JSON string by parseDownloadInfo, in a short or a full form.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.jalnoren.gameassets.base.GameAssetsManager;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态包管理 接口请求表
 */
public class BundleRouteTable extends BBRouteTable {

    /**
     * The module name is handed to the base table unchanged.
     */
    public BundleRouteTable(String module) {
        super(module);
    }

    //是否支持
    private void isSupport() {
        //判断是否支持本引用版本不支持
        if (!GameAssetsManager.get().isSupport()) {
            // If the manager is unsupported, the handler stores the "unfind" result and returns
            // before reading any parameter, so no bundle call is made.
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        // Starts false, so a missing or empty key answers false rather than a parameter error,
        // unlike the other handlers.
        boolean flag = false;
        String key = getStringParame("key");
        if (!TextUtils.isEmpty(key)) {
            flag = GameAssetsManager.get().isReady(key);
        }
        setResult(flag);
    }

    //是否安装
    private void isInstall() {
        //判断是否支持本引用版本不支持
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        //获取参数 是否合法
        String key = getStringParame("key");
        // An empty or absent key stores the parameter-error result and skips the manager call.
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        setResult(GameAssetsManager.get().isInstall(key));
    }

    //检查下载动态包列表需要更新的key
    private void checkList() {
        //判断是否支持本引用版本不支持
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        //获取需要检查的key
        List<String> keyList = getArrayParame("keyList");
        // Both a missing list and an empty list are rejected, so checkKeyListState only ever gets
        // at least one key.
        if (keyList == null || keyList.size() == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The second argument is passed as null, and nothing the check yields is returned; the
        // caller only gets the success code below.
        GameAssetsManager.get().checkKeyListState(keyList, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //返回资源包的安装目录,空则异常
    private void getPath() {
        //判断是否支持本引用版本不支持
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        //获取参数，是否合法
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The manager's path string is returned as is, with no check here.
        setResult(GameAssetsManager.get().getRootPath(key));
    }

    //下载动态包资源
    private void startDownload() {
        //判断是否支持本引用版本不支持
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        //获取参数，是否合法
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // download(key) builds a task and execute() starts it. Success only means these calls
        // returned without throwing; progress is read later through getDownloadInfo.
        GameAssetsManager.get().download(key).execute();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //停止，并清除相关缓存
    private void cancelDownload() {
        //判断是否支持本引用版本不支持
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        //获取参数，是否合法
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        //清除数据
        GameAssetsManager.get().stopNClear(key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //获取当前的下载信息
    private void getDownloadInfo() {
        //判断是否支持本引用版本不支持
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        //获取参数，是否合法
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        DynamicDownloadInfo info = GameAssetsManager.get().getDownloadInfo(key);
        // The short form carries only progress, state and path.
        setResult(parseDownloadInfo(info, false));
    }

    //获取当前的下载信息
    private void getFullDownloadInfo() {
        //判断是否支持本引用版本不支持
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        //获取参数，是否合法
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        DynamicDownloadInfo info = GameAssetsManager.get().getDownloadInfo(key);
        // The full form adds errorCode, an optional errorMessage, downloadSize and totalSize to
        // the short form.
        setResult(parseDownloadInfo(info, true));
    }

    //停止下载
    private void pauseDownload() {
        //判断是否支持本引用版本不支持
        if (!GameAssetsManager.get().isSupport()) {
            setResult(BBRouteConstant.getRequestUnfind());
            return;
        }
        //获取参数，是否合法
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Unlike cancelDownload, this calls stop rather than stopNClear, so only the stop is asked
        // for and no clearing.
        GameAssetsManager.get().stop(key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * Turns the info into a JSON string. A null info gives "{}". If put throws a JSONException
     * partway through, the exception is printed and the keys added so far are still returned. For
     * example, a short form might give {"progress":40,"state":1,"path":"..."}.
     */
    public String parseDownloadInfo(DynamicDownloadInfo info, boolean isFull) {
        JSONObject jsonObject = new JSONObject();
        if (info == null) {
            return jsonObject.toString();
        }
        try {
            jsonObject.put("progress", info.progress);
            jsonObject.put("state", info.state);
            jsonObject.put("path", info.rootPath);
            if (isFull) {
                jsonObject.put("errorCode", info.errorCode);
                // errorMessage is left out entirely when it is null or empty, while errorCode is
                // always written in the full form.
                if (!TextUtils.isEmpty(info.errorMsg)) {
                    jsonObject.put("errorMessage", info.errorMsg);
                }
                jsonObject.put("downloadSize", info.downloadSize);
                jsonObject.put("totalSize", info.totalSize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The base handling runs before dispatch. An interface name with no matching case falls
     * through, and no result is set here.
     */
    @Override
    protected void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "isSupport":
                isSupport();
                break;
            case "isInstall":
                isInstall();
                break;
            case "checkList":
                checkList();
                break;
            case "getPath":
                getPath();
                break;
            case "startDownload":
                startDownload();
                break;
            case "cancelDownload":
                cancelDownload();
                break;
            case "getDownloadInfo":
                getDownloadInfo();
                break;
            case "getFullDownloadInfo":
                getFullDownloadInfo();
                break;
            case "pauseDownload":
                pauseDownload();
                break;
        }
    }
}
