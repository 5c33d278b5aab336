/*
 * Lists apps that have updates in a grid and hands each chosen app to MarketUtil.updateLink once a
 * download URL is known. Single-item taps first require an available network. Both item taps and
 * the confirm-all button show a PCNetTipDialog on a 3G connection and fetch only after its
 * confirm; on other connections they fetch directly. getApkDlUrl caches each fetched URL in map by
 * key, so repeated requests for the same app skip the network. No presenter is used, and requests
 * go straight through PCManage.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.GridView
import android.widget.TextView
import com.jalnoren.bean.AppInfoBean
import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.UpdateAdapter
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.bean.ApkDlUrlBean
import com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.downloadutils.BBCallback
import java.util.HashMap
import retrofit2.Call
import retrofit2.Response

/**
 * @desc 批量安装
 */
class UpdateAllDialog(context: Context?, val appList: List<AppInfoBean>) : BaseDialog<BaseView, BasePresenter<BaseView>>(context!!), BaseView {
    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }

    /**
     * Returns null because this dialog makes its requests through PCManage itself rather than
     * through a presenter.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_update_all
    }

    /**
     * Maps each app key to its fetched download URL; an entry is added only on a successful
     * response, so a key that failed is requested again next time.
     */
    internal var map: HashMap<String, String> = HashMap()

    override fun initViews() {
        BBUmengAnalytics.get().sendEvent("AE694D9AFDCDFA07D707637D11DE3498", "展示")
        val adapter = UpdateAdapter(context, appList)
        val rvUpdate = findViewById<GridView>(R.id.rv_update)
        rvUpdate?.let { it.setAdapter(adapter) }
        adapter.setOnItemOnClick(object : UpdateAdapter.OnItemOnClick {
            override fun item(position: Int) {
                // Only single-item taps check network availability; the confirm-all button goes
                // straight to the 3G check.
                if (!CommonUtil.isNetWorkAvailable(context)) {
                    ToastUtil.showToastShort("当前网络不可用")
                    return
                }
                BBUmengAnalytics.get().sendEvent("AE694D9AFDCDFA07D707637D11DE3498", "点击升级")
                if (CommonUtil.is3gConnected()) {
                    // On 3G the fetch waits for the user to confirm; cancel does nothing and
                    // leaves the grid open.
                    PCNetTipDialog(context, object : NetTipInterface {
                        override fun confirm() {
                            getApkDlUrl(appList.get(position).packageName, appList.get(position).name)
                        }

                        override fun cancel() {
                        }
                    }).show()
                } else {
                    getApkDlUrl(appList.get(position).packageName, appList.get(position).name)
                }
            }
        })

        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            BBUmengAnalytics.get().sendEvent("AE694D9AFDCDFA07D707637D11DE3498", "点击取消")
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            BBUmengAnalytics.get().sendEvent("AE694D9AFDCDFA07D707637D11DE3498", "点击全部升级")
            if (CommonUtil.is3gConnected()) {
                PCNetTipDialog(context, object : NetTipInterface {
                    override fun confirm() {
                        // Sends one request per app without waiting between them; apps whose keys
                        // are already in map get updateLink called at once.
                        for (appInfo in appList) {
                            getApkDlUrl(appInfo.packageName, appInfo.name)
                        }
                        dismiss()
                    }

                    override fun cancel() {
                    }
                }).show()
            } else {
                for (appInfo in appList) {
                    getApkDlUrl(appInfo.packageName, appInfo.name)
                }
                dismiss()
            }
            // Runs after either branch, so this dialog closes on every confirm tap; the network
            // tip dialog is a separate window and still shows.
            dismiss()
        }
    }


    /**
     * 获取渠道渠道下载地址
     *
     * @param appkey
     */
    internal fun getApkDlUrl(appkey: String, packageName: String) {
        // TextUtils.isEmpty treats a missing entry (null) as empty, so the first call for a key
        // sends a request. Two calls made before the first response both miss the cache and both
        // send requests.
        if (TextUtils.isEmpty(map.get(appkey))) {
            PCManage.get().postApkDlUrl(UrlUtil.getApkDlUrl(), "1", appkey, "2").enqueue(object : BBCallback<BaseNetBean<ApkDlUrlBean>>() {
                override fun onSuccess(call: Call<BaseNetBean<ApkDlUrlBean>>, response: Response<BaseNetBean<ApkDlUrlBean>>) {
                    // Only status "1" counts as success, and the URL is taken from the first
                    // element of data.
                    if (TextUtils.equals("1", response.body().status)) {
                        map.put(appkey, response.body().data[0].openUrl)
                        MarketUtil.updateLink(response.body().data[0].openUrl, appkey, packageName, "", 1)
                    }
                }

                // Failures are only logged. No toast is shown, and map stays unchanged, so a later
                // tap retries.
                override fun onFail(msg: String) {
                    Log.e("test", msg)
                }
            })
        } else {
            MarketUtil.updateLink(map.get(appkey), appkey, packageName, "", 1)
        }
    }

}
