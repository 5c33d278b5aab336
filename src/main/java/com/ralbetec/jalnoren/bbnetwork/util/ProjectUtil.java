/*
 * Holds app-wide identifiers, channel, platform, extra headers and the secured server key in
 * static fields. Most getters fill an empty field lazily from the app's manifest meta-data, keyed
 * by a string resource, and cache the result; calling a setter first skips that lookup.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.R;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

public class ProjectUtil {

    private static String mAppId;
    private static int mProductId;
    private static int mProjectId;
    private static String mChannel;

    private static String mPlatForm;

    private static Map<String, String> mExtraHeaders;

    private static String mSecuredServerKey;

    public static void setAppId(String appId) {
        mAppId = appId;
    }

    public static String getAppId() {
        // Reload happens whenever the field is null or empty; with no app context the empty value
        // is returned and nothing is cached.
        if (TextUtils.isEmpty(mAppId)) {
            Context context = BBHelper.getAppContext();
            if (context != null) {
                mAppId = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_app_id)));
            }
        }
        return mAppId;
    }

    public static void setProductId(int productId) {
        mProductId = productId;
    }

    public static int getProductId() {
        // Zero counts as unset, so after setProductId(0) the next call reads meta-data again.
        if (mProductId == 0) {
            Context context = BBHelper.getAppContext();
            if (context != null) {
                String productIdStr = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_product_id)));
                // Meta-data that is not a decimal integer makes parseInt throw
                // NumberFormatException to the caller.
                mProductId = Integer.parseInt(productIdStr);
            }
        }
        return mProductId;
    }

    public static void setProjectId(int projectId) {
        mProjectId = projectId;
    }

    public static int getProjectId() {
        // Same lazy rule as getProductId: zero means unset and a non-numeric value throws.
        if (mProjectId == 0) {
            Context context = BBHelper.getAppContext();
            if (context != null) {
                String projectIdStr = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_project_id)));
                mProjectId = Integer.parseInt(projectIdStr);
            }
        }
        return mProjectId;
    }

    public static void setChannel(String channel) {
        mChannel = channel;
    }

    public static String getChannel() {
        if (TextUtils.isEmpty(mChannel)) {
            Context context = BBHelper.getAppContext();
            if (context != null) {
                mChannel = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_channel)));
            }
        }
        return mChannel;
    }

    public static void setPlatForm(String platForm) {
        mPlatForm = platForm;
    }

    /**
     * No meta-data fallback: returns null until setPlatForm is called.
     */
    public static String getPlatform() {
        return mPlatForm;
    }

    public static void setExtraHeaders(Map<String, String> extraHeaders) {
        mExtraHeaders = extraHeaders;
    }

    /**
     * Returns the same map reference that was set, or null if none was set.
     */
    public static Map<String, String> getExtraHeaders() {
        return mExtraHeaders;
    }

    public static void setSecuredServerKey(String securedServerKey) {
        mSecuredServerKey = securedServerKey;
    }

    public static String getSecuredServerKey() {
        // StringUtils reads this key for every AES call, so it is looked up on first use unless
        // set beforehand.
        if (TextUtils.isEmpty(mSecuredServerKey)) {
            Context context = BBHelper.getAppContext();
            if (context != null) {
                mSecuredServerKey = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_secured_server_key)));
            }
        }
        return mSecuredServerKey;
    }

}
