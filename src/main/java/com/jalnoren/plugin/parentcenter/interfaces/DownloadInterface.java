/*
 * Two-outcome callback that passes neither data nor an error to success or fail.
 */
package com.jalnoren.plugin.parentcenter.interfaces;

public interface DownloadInterface {
    void success();

    void fail();
}
