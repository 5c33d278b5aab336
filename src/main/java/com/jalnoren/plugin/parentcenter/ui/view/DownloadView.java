/*
 * Adds to BaseView a callback that receives the finished VideoZipBean.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.VideoZipBean;

public interface DownloadView extends BaseView {
    void success(VideoZipBean videoBean);
}
