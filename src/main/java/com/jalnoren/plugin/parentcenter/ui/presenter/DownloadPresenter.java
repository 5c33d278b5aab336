/*
 * Requests the reminder-video archive info. On success it stores the first entry through
 * VideoZipHelper and passes it to the view; anything else is reported to the view as a failure
 * message.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean;
import com.jalnoren.plugin.parentcenter.common.VideoZipHelper;
import com.jalnoren.plugin.parentcenter.ui.view.DownloadView;

/**
 * 获取提醒视频压缩包地址，保存后交给 view 下载
 */
public class DownloadPresenter extends BasePresenter<DownloadView> {

    public DownloadPresenter(DownloadView view) {
        super(view);
    }

    public void getZipAddress() {
        request(PCManage.get().getZipAddress(), resp -> {
            // A null response, a failed status, or null or empty data all take the failure branch.
            // Only the first entry is ever used.
            if (resp != null && resp.isSuccess() && resp.getData() != null && !resp.getData().isEmpty()) {
                VideoZipBean bean = resp.getData().get(0);
                // Saved before view.success, so the view already finds the stored copy.
                VideoZipHelper.INSTANCE.saveVideoZip(bean);
                view.success(bean);
            } else {
                view.showResultFail(msg(resp, "获取下载地址失败"));
            }
        }, e -> view.showResultFail("当前网络不给力！"));
    }
}
