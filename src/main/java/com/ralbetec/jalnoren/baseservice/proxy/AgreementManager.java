/*
 * Forwards every agreement call to the module registered under "SDK_AgreementManager", looking it
 * up again on each call. When the module is absent it returns a default instead: false, an empty
 * path, or a new custom-type Builder. Builder collects the settings for one agreement screen
 * through chained setters, and its show passes itself back through this wrapper to the module. The
 * annotation interfaces hold the int constants for agreement type, view type and group type.
 */
package com.ralbetec.jalnoren.baseservice.proxy;

import android.app.Activity;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds no state of its own, so every instance behaves the same; Builder.show creates a fresh one
 * per call.
 */
public class AgreementManager implements IAgreement {

    /**
     * May return null when the module is not registered; callers here check for that.
     */
    public static IAgreement get() {
        return ModuleManager.getModule("SDK_AgreementManager", IAgreement.class);
    }

    @Override
    public void updateAgreement() {
        // Fetched on each call rather than cached, so a module registered after this object was
        // created is still reached.
        IAgreement agreementManager = get();
        if (agreementManager != null) {
            agreementManager.updateAgreement();
        }
    }

    /**
     * @return 是否有协议更新
     */
    @Override
    public boolean isAgreementUpdate(@AgreementType int agreementType) {
        IAgreement agreementManager = get();
        if (agreementManager != null) {
            return agreementManager.isAgreementUpdate(agreementType);
        }
        // Without the module, no update is reported.
        return false;
    }

    @Override
    public String getAgreementPath(@AgreementType int agreementType) {
        IAgreement agreementManager = get();
        if (agreementManager != null) {
            return agreementManager.getAgreementPath(agreementType);
        }
        // Callers get an empty string, not null, when no module is registered.
        return "";
    }

    @Override
    public boolean showAgreement(Activity mActivity, Builder builder) {
        IAgreement agreementManager = get();
        if (agreementManager != null) {
            return agreementManager.showAgreement(mActivity, builder);
        }
        return false;
    }

    @Override
    public Builder showAgreement(int type) {
        IAgreement agreementManager = get();
        if (agreementManager != null) {
            return agreementManager.showAgreement(type);
        }
        // The fallback builder has type CUSTOM and default values; calling show on it returns
        // false while the module stays unregistered.
        return new Builder();
    }

    @Override
    public Builder showAgreementByUrl(String url) {
        IAgreement agreementManager = get();
        if (agreementManager != null) {
            return agreementManager.showAgreementByUrl(url);
        }
        return new Builder();
    }

    @Override
    public Builder showAgreementByPath(String path) {
        IAgreement agreementManager = get();
        if (agreementManager != null) {
            return agreementManager.showAgreementByPath(path);
        }
        return new Builder();
    }

    @Override
    public Builder showAgreementByPostH5(String path) {
        IAgreement agreementManager = get();
        if (agreementManager != null) {
            return agreementManager.showAgreementByPostH5(path);
        }
        return new Builder();
    }

    /**
     * SOURCE retention means the annotation only guides compile-time checks; at runtime any int is
     * accepted as an agreement type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AgreementType {
        int CUSTOM = 0;
        int PRIVACY = 1;
        int SERVICE = 2;
        int PAY = 3;
    }

    public static class Builder {
        /**
         * Final and set only by a constructor, so the type cannot change after creation; the
         * no-argument constructor uses CUSTOM.
         */
        private final int mAgreementType;
        /**
         * The default 0 equals ViewType.TITLE, so a fresh builder is a title view.
         */
        private int mViewType = 0;
        private String mTitle = null;
        /**
         * 0 is auto, 1 portrait and 2 landscape, matching the three setScreen methods below; 0 is
         * the default.
         */
        private int mOrientation = 0;
        private int mRequestCode = 0;
        private String mUrl = null;
        private String mH5Url = null;
        private String mPath = null;
        private String mPlatformId = null;
        private boolean mUseWideViewPort = true;
        private boolean mJumpLinkBySystemBrowser = false;
        /**
         * A second builder carried by a confirmation view, set only through asConfirmationView.
         */
        private Builder mServiceAgreementBuilder = null;
        private String mConfirmStr = null;//必须同意按钮文案
        private String mCancelStr = null;//不同意按钮文案

        public Builder() {
            this.mAgreementType = AgreementType.CUSTOM;
        }

        public Builder(@AgreementType int agreementType) {
            this.mAgreementType = agreementType;
        }

        public int getAgreementType() {
            return mAgreementType;
        }

        public Builder setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        public Builder setPath(String path) {
            this.mPath = path;
            return this;
        }

        public String getPath() {
            return mPath;
        }

        public Builder setH5Url(String path) {
            this.mH5Url = path;
            return this;
        }

        public String getH5Url() {
            return mH5Url;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public String getTitle() {
            return mTitle;
        }

        public Builder setScreenLandscape() {
            this.mOrientation = 2;
            return this;
        }

        public Builder setScreenPortrait() {
            this.mOrientation = 1;
            return this;
        }

        public Builder setScreenAuto() {
            this.mOrientation = 0;
            return this;
        }

        public int getOrientation() {
            return mOrientation;
        }

        public Builder setViewType(@ViewType int viewType) {
            this.mViewType = viewType;
            return this;
        }

        public Builder asTitleView() {
            // Passes a null title, which clears any title set earlier with setTitle.
            return asTitleView(null);
        }

        public Builder asTitleView(String title) {
            this.mViewType = ViewType.TITLE;
            this.mTitle = title;
            return this;
        }

        public Builder asConfirmationView(Builder serviceAgreementBuilder, int requestCode) {
            // Forwards null button texts, so texts set by an earlier four-argument call are
            // cleared.
            return asConfirmationView(serviceAgreementBuilder, requestCode, null, null);
        }

        public Builder asConfirmationView(Builder serviceAgreementBuilder, int requestCode, String confirmStr, String cancelStr) {
            this.mViewType = ViewType.CONFIRMATION;
            // Forces landscape (2): setScreenPortrait called before this has no effect, while
            // calling it afterwards overrides the landscape setting.
            this.mOrientation = 2;
            this.mServiceAgreementBuilder = serviceAgreementBuilder;
            this.mRequestCode = requestCode;
            this.mConfirmStr = confirmStr;
            this.mCancelStr = cancelStr;
            return this;
        }

        public Builder getServiceAgreementBuilder() {
            return mServiceAgreementBuilder;
        }

        public int getViewType() {
            return mViewType;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public Builder setPlatformId(String id) {
            this.mPlatformId = id;
            return this;
        }

        public String getPlatformId() {
            return mPlatformId;
        }

        public boolean show(Activity activity) {
            // Goes through the null-checked wrapper, so this returns false when the module is
            // not registered.
            return new AgreementManager().showAgreement(activity, this);
        }

        public Builder setUseWideViewPort(boolean useWideViewPort) {
            this.mUseWideViewPort = useWideViewPort;
            return this;
        }

        public boolean getUseWideViewPort() {
            return mUseWideViewPort;
        }

        public String getConfirmStr() {
            return mConfirmStr;
        }

        public String getCancelStr() {
            return mCancelStr;
        }

        public boolean isJumpLinkBySystemBrowser() {
            return mJumpLinkBySystemBrowser;
        }

        public Builder setJumpLinkBySystemBrowser(boolean jumpLinkBySystemBrowser) {
            this.mJumpLinkBySystemBrowser = jumpLinkBySystemBrowser;
            return this;
        }

        @Override
        public String toString() {
            // Prints type, view type, request code, URLs, path, platform id, title and
            // orientation; the nested service builder, the button texts and the two boolean flags
            // are left out.
            return "{ AgreementType:" + mAgreementType
                    + ", ViewType:" + mViewType
                    + ", RequestCode:" + mRequestCode
                    + ", Url:" + mUrl
                    + ", H5Url:" + mH5Url
                    + ", FilePath:" + mPath
                    + ", PlatformId:" + mPlatformId
                    + " title:" + mTitle
                    + ", orientation:" + mOrientation
                    + " }";
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        /**
         * Values stored in mViewType; TITLE_VIP has no helper here and can only be set through
         * setViewType.
         */
        int TITLE = 0;
        int CONFIRMATION = 1;
        int TITLE_VIP = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType {
        int OTHER = 0;
        int NORMAL = 1;
    }


}
