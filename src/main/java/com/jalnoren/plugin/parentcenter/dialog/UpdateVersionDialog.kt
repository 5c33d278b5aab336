/*
 * Shows the new-version prompt and, once the user agrees to update, asks the server for the APK
 * download link and passes it to MarketUtil.updateLink. Confirming first checks connectivity. With
 * no network only a toast appears. On a connection that CommonUtil.is3gConnected reports, a
 * PCNetTipDialog must be confirmed before the request starts. Otherwise the request starts at
 * once. Showing the dialog and pressing each button are logged as analytics events under one
 * shared key, each with its own label. No presenter is created, and the BaseView callbacks are
 * empty.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.parentcenter.R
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
import retrofit2.Call
import retrofit2.Response

/**
 * 更新版本提示Dialog<br></br>
 */
class UpdateVersionDialog(context: Context?) : BaseDialog<BaseView, BasePresenter<BaseView>>(context!!), BaseView {

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_newversion
    }

    override fun initViews() {
        // Logs the 展示 (shown) label under the same key that both buttons use.
        BBUmengAnalytics.get().sendEvent("6067420EAEE4D6159CB5CAC2C26D0F81", "展示")
        // Views are looked up as nullable, so a missing id in dialog_newversion just leaves that
        // button without a listener.
        val tvCancel = findViewById(R.id.tv_cancel) as TextView?
        tvCancel?.setOnClickListener {
            BBUmengAnalytics.get().sendEvent("6067420EAEE4D6159CB5CAC2C26D0F81", "点击取消")
            dismiss()
        }
        val tvConfirm = findViewById(R.id.tv_confirm) as TextView?
        tvConfirm?.setOnClickListener {
            BBUmengAnalytics.get().sendEvent("6067420EAEE4D6159CB5CAC2C26D0F81", "点击更新")
            // With no network the dialog stays open and only the 当前网络不可用 (network unavailable)
            // toast is shown.
            if (!CommonUtil.isNetWorkAvailable(context)) {
                ToastUtil.showToastShort("当前网络不可用")
            } else {
                // On this branch, both the request and the dismissal wait for the PCNetTipDialog
                // confirm callback.
                if (CommonUtil.is3gConnected()) {
                    PCNetTipDialog(context, object : NetTipInterface {
                        override fun confirm() {
                            getApkDlUrl()
                            dismiss()
                        }

                        // Cancelling the network prompt sends no request and leaves this dialog
                        // open.
                        override fun cancel() {}
                    }).show()
                } else {
                    // The request is enqueued before dismiss, so its callback can arrive after the
                    // dialog has closed.
                    getApkDlUrl()
                    dismiss()
                }
            }
        }
    }

    /**
     * 请求下载的连接地址<br></br>
     */
    internal fun getApkDlUrl() {
        // Posts to the URL from UrlUtil.getApkDlUrl with the literal arguments "1" and "2" around
        // this app's package name; the reply is read asynchronously in the callback below.
        PCManage.get().postApkDlUrl(UrlUtil.getApkDlUrl(), "1", App.get().packageName, "2").enqueue(object : BBCallback<BaseNetBean<ApkDlUrlBean>>() {
            override fun onSuccess(call: Call<BaseNetBean<ApkDlUrlBean>>, response: Response<BaseNetBean<ApkDlUrlBean>>) {
                // Only a status of "1" is acted on. The first entry's openUrl goes to
                // MarketUtil.updateLink together with packName, the application name, an empty
                // string and 1. Any other status is ignored, and so is onFail, with no message to
                // the user.
                if (TextUtils.equals("1", response.body().status)) {
                    MarketUtil.updateLink(response.body().data[0].openUrl,
                            App.get().packName,
                            CommonUtil.getApplicationName(),
                            "", 1)
                }
            }

            override fun onFail(msg: String) {}
        })
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}
}
