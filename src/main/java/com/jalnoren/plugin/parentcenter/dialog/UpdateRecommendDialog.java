/*
 * The same prompt as RecommendDownloadDialog; only the tip text changes, passed through the
 * protected constructor.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;

/**
 * 大全版本过低时的提示框：确定后回调 confirm 去下载新版
 */
public class UpdateRecommendDialog extends RecommendDownloadDialog {

    public UpdateRecommendDialog(Context context, ExitConfirm exitConfirm) {
        super(context, exitConfirm, "大全版本过低，请下载最新版后授权登录");
    }
}
