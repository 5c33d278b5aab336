/*
 * Contract for the agreement module. It refreshes agreements, checks whether the agreement of a
 * given AgreementType was updated, returns its path and shows it. The builder-returning forms
 * start an AgreementManager.Builder from a type, a URL or a path.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.proxy.AgreementManager;

/**
 * 协议组件的对外接口
 */
public interface IAgreement {

    void updateAgreement();

    boolean isAgreementUpdate(@AgreementManager.AgreementType int agreementType);

    String getAgreementPath(@AgreementManager.AgreementType int agreementType);

    boolean showAgreement(Activity activity, AgreementManager.Builder builder);

    AgreementManager.Builder showAgreement(@AgreementManager.AgreementType int type);

    AgreementManager.Builder showAgreementByUrl(String url);

    AgreementManager.Builder showAgreementByPath(String path);

    AgreementManager.Builder showAgreementByPostH5(String path);
}
