/*
 * Landscape variant of the unified web screen that overrides setScreenRotation with an empty body.
 */
package com.jalnoren.activity;

public class UnifyWebViewLandscapeActivity extends BaseUnifyWebViewActivity {

    @Override
    protected void setScreenRotation() {
    }
}
