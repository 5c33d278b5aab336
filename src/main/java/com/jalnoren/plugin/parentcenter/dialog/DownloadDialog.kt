/*
 * Fetches the address of a video zip archive, downloads it with progress shown in the dialog, then
 * unzips it into the download folder and reports the outcome through the optional
 * DownloadInterface. initViews asks the presenter for the address. The presenter's success
 * callback builds the full URL, stores the DownloadInfo in download and starts downloadBegin.
 * Progress arrives through a DownloadManager listener, and the unzip runs on a pool thread. The
 * unzip result comes back through handler as message 100 or 101. After a failure, the confirm
 * button reuses the stored DownloadInfo to retry.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean
import com.jalnoren.plugin.parentcenter.interfaces.DownloadInterface
import com.jalnoren.plugin.parentcenter.ui.presenter.DownloadPresenter
import com.jalnoren.plugin.parentcenter.ui.view.DownloadView
import com.jalnoren.plugin.parentcenter.util.FileUtils
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.ZipUtil
import com.jalnoren.utils.downloadutils.DownloadInfo
import com.jalnoren.utils.downloadutils.DownloadManager
import com.jalnoren.utils.downloadutils.ThreadPoolFactory

class DownloadDialog(context: Context, private val downloadInterface: DownloadInterface?) : BaseDialog<DownloadView, DownloadPresenter>(context), DownloadView {
    /**
     * Stays null until the zip address arrives, so downloadBegin does nothing before then.
     */
    var download: DownloadInfo? = null;

    override fun initPresenter(): DownloadPresenter? {
        return DownloadPresenter(this);
    }

    /**
     * Bound to the looper of the thread that builds the dialog, it carries the unzip result from
     * the pool thread back to that thread. Messages that arrive after the dialog is closed are
     * dropped, so neither success nor fail is reported then.
     */
    private val handler = Handler(Handler.Callback {
        if (isShowing) {
            when(it.what) {
                // Only a successful unzip closes the dialog. Message 101 keeps it open.
                100 ->  {
                    ToastUtil.showToastShort("下载完成")
                    //关闭弹窗
                    dismiss()
                    downloadInterface?.success()
                }
                101 -> {
                    ToastUtil.showToastShort("解压失败")
                    downloadInterface?.fail()
                }
                else -> {}
            }
        }
        true
    })

    override fun setContentViewResID(): Int {
        return R.layout.dialog_download
    }

    override fun initViews() {
        BBUmengAnalytics.get().sendEvent("2BC4F2B67BBE9B6B485AD90C3B54A38D")
        //获取zip下载地址
        presenter?.getZipAddress()
        //取消按钮点击事件
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(View.OnClickListener {
            // Cancel stops the transfer and reports fail to the caller before the dialog closes.
            DownloadManager.get().cancel(download)
            downloadInterface?.fail()
            BBUmengAnalytics.get().sendEvent("8B7003F77F25E3012F83151821167F6B")
            dismiss()
        })
        //下载文件按钮
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            downloadBegin()
        }
    }

    /**
     * 获取zip下载地址成功
     */
    override fun success(videoBean: VideoZipBean) {
        //拼接完整的地址
        val url = UrlUtil.getUrl4ResourceUrl() + videoBean.zip_url;
        //下载文件
        download = DownloadManager.get().getDownloadInfo(url, null, "zip_moves", FileUtils.getDownloadPath())
        //进行文件下载
        downloadBegin()

    }

    /**
     * 开始下载
     */

    private fun downloadBegin() {
        if (download != null) {
            // Hides the failure icon and the confirm button while a transfer runs. The state 4
            // branch shows them again so a tap can retry.
            findViewById<ImageView>(R.id.iv_fail)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_tipInfo)?.setText("下载中")
            findViewById<TextView>(R.id.tv_confirm)?.setVisibility(View.GONE)

            DownloadManager.get().singleDownload(download, object : DownloadManager.DownloadListener {
                override fun doDownload(it: DownloadInfo) {
                    when (download!!.state) {
                        1 -> {
                            // Integer percent: 512 of 1024 bytes gives 50. A full 1024 of 1024 is
                            // capped at 99, so 100% appears only in the state 5 branch.
                            val percent = download!!.curSize * 100 / download!!.totalSize;
                            var progress = percent;
                            if (percent >= 100) {
                                progress = 99;
                            }
                            //下载百分比
                            findViewById<ProgressBar>(R.id.pb_downloadProgress)?.setProgress(progress.toInt())
                            findViewById<TextView>(R.id.tv_progress)?.setText("" + progress + "%")
                        }

                        5 -> {
                            findViewById<ProgressBar>(R.id.pb_downloadProgress)?.setProgress(100)
                            findViewById<TextView>(R.id.tv_progress)?.setText("100%")
                            //下载完成，执行解压操作
                            ThreadPoolFactory.getDlApkPool().execute(Runnable {
                                if (ZipUtil.unzip(FileUtils.getDownloadPath() + "zip_moves.zip", FileUtils.getDownloadPath())) {
                                    handler.sendEmptyMessage(100)
                                } else {
                                    handler.sendEmptyMessage(101)
                                }
                            })
                        }

                        4 -> {
                            BBUmengAnalytics.get().sendEvent("6CBD1D0BC6FB7171EA1616F11373E9A5")
                            // Failure reports fail but leaves the dialog open, with the confirm
                            // button visible for another try.
                            ToastUtil.showToastShort("下载失败,请检查网络设置")
                            downloadInterface?.fail()
                            findViewById<ImageView>(R.id.iv_fail)?.setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tv_confirm)?.setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tv_tipInfo)?.setText("下载失败")

                        }
                    }
            }})
        }
    }

    /**
     * Left empty, because the listener in downloadBegin drives the progress and failure texts.
     */
    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {
    }

}
