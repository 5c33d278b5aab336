/*
 * A singleton that syncs three things with the server: the request signature, rest settings and ad
 * counters. handleSign fetches a new signature when none is stored; otherwise it probes CHECKURL
 * on a background pool and refetches on any non-200 result. Rest settings are requested with a
 * token built from the RSA key and copied field by field into key-chain entries. Ad exposures and
 * clicks add up per ad id in memory until postAdCount sends them as one JSON list.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.AdCount;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.util.JsonHelper;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.downloadutils.ThreadPoolFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：同步防沉迷设置、签名及广告统计
 */
public class SynInfoHelper {
	private static SynInfoHelper instance;
	/**
	 * Lives only in memory, so its counts are lost when the process ends. Entries are never
	 * removed, so totals keep growing from process start.
	 */
	private Map<String, AdCount> map = new HashMap<String, AdCount>(); //key 为 ad_id , value 为 AdCount

	private SynInfoHelper() {
	}

	public static SynInfoHelper get() {
		if (instance == null) {
			synchronized (SynInfoHelper.class) {
				if (instance == null) {
					instance = new SynInfoHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 同步设置時間信息
	 * @param appid .
	 */
	public static void SynRestSettingInfo(String token, String privatekey, String appid) {
		get()._SynRestSettingInfo(token, privatekey, appid);
	}

	/**
	 * 获取签名
	 */
	public static void handleSign() {
		get()._handleSign();
	}

	private void _handleSign() {
		String sign = CommonUtil.getSign();
		//判断签名是否过期
		if (TextUtils.isEmpty(sign)) {
			// With no stored signature, a new one is fetched at once without probing.
			getSign();
		} else {

			checkSign();
		}
	}

	/**
	 * 签名过期检测
	 */
	private void checkSign() {
		// The probe runs on a pool thread because Android forbids network access on the main
		// thread.
		ThreadPoolFactory.getDlApkPool().execute(new Runnable() {
			@Override
			public void run() {
				String url = CommonUtil.getPreSign(AppConstants.CHECKURL);
				if (!checkURL(url)) {
					getSign();
				}
			}
		});
	}

	/**
	 * Returns true only for HTTP 200. Any other code, a malformed URL or an IO error returns
	 * false, which makes checkSign fetch a new signature.
	 */
	public boolean checkURL(String url) {
		boolean value = false;
		try {
			URL pic_url = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) pic_url.openConnection();
			if (conn.getResponseCode() != 200) {
				value = false;
			} else {
				value = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	private void getSign() {
		PCManage.get().getSign(AppConstants.GET_SIGN).enqueue(new PCCallback<BaseRespBean<SignBean>>() {
			@Override
			protected void onSuccess(BaseRespBean<SignBean> response) {
				// Only a successful reply replaces the signature; a failure leaves the old value
				// as it is.
				if (response != null && response.isSuccess()) {
					CommonUtil.setSign(response.getData().getKey());
				}
			}


			@Override
			protected void onFail(String msg) {
			}
		});
	}

	private void _SynRestSettingInfo(String token, String privatekey, String appid) {
		Map<String, String> tokenMap = new HashMap<String, String>();
		tokenMap.put("token", token);
		tokenMap.put("appid", appid);
		// The token and appid are passed to CommonUtil.getRsaToken with the private key to build
		// the request data.
		String data = CommonUtil.getRsaToken(tokenMap, privatekey);
		PCManage.get().getSettingInfo(data).enqueue(new PCCallback<BaseRespBean<RestBean>>() {

			@Override
			protected void onSuccess(BaseRespBean<RestBean> response) {
				if (response != null && response.isSuccess()) {
					updateLocalRest(response.getData());
				} else if (response != null) {
					// A reply that arrives but is not successful goes to uploadLocalRest. A null
					// reply does nothing.
					uploadLocalRest();
				}
			}


			@Override
			protected void onFail(String msg) {
				Log.e("test", msg);
			}
		});
	}

	/**
	 * 上传本地时间设置
	 */
	private void uploadLocalRest() {


	}

	/**
	 * 更新本地的的防沉迷信息
	 *
	 * @param restBean .
	 */
	private void updateLocalRest(RestBean restBean) {
		if (restBean != null) {
			// Each field is written only when non-empty, so a partial reply keeps the other local
			// values. The update time is always stored.
			if (!TextUtils.isEmpty(restBean.getUse_length())) {
				KeyChainUtil.get().setKeyChain("restTime_new", restBean.getUse_length());
			}
			if (!TextUtils.isEmpty(restBean.getDay_time())) {
				KeyChainUtil.get().setKeyChain("wakeTime", restBean.getDay_time());
			}
			if (!TextUtils.isEmpty(restBean.getNight_time())) {
				KeyChainUtil.get().setKeyChain("sleepTime",restBean.getNight_time());
			}
			if (!TextUtils.isEmpty(restBean.getNight_state())) {
				KeyChainUtil.get().setKeyChain("isOpen", restBean.getNight_state());
			}
			restUpdateTime(restBean.getUpdate_time());
		}
	}

	/**
	 * 本地接口获取数据的时间
	 * @param mTime .
	 */
	public void restUpdateTime(long mTime) {
		// Stored as a decimal string, for example 1500000000 becomes "1500000000".
		KeyChainUtil.get().setKeyChain("timetable_updatetime", mTime+"");
	}

	/**
	 * 广告的曝光
	 * @param ad_id 广告的id
	 */
	public static void exposure(String ad_id){
		get()._exposure(ad_id);
	}

	/**
	 * 点击动作
	 * @param ad_id 广告的id
	 */
	public static void click(String ad_id){
		get()._click(ad_id);
	}

	/**
	 * 统一提交广告动作
	 */
	public static void postAdCount(){
		get()._postAdCount();
	}

	private void _exposure(String ad_id){
		AdCount adCount = map.get(ad_id);
		// The first exposure for an id creates an entry starting at 1. For example, two exposures
		// and one click on "7" leave one entry with exposure 2 and click 1.
		if(adCount == null){
			adCount = new AdCount(ad_id);
			adCount.setAd_exposure(1);
			map.put(ad_id, adCount);
		}else{
			adCount.setAd_exposure(adCount.getAd_exposure() + 1);
		}
	}

	private void _click(String ad_id){
		AdCount adCount = map.get(ad_id);
		if(adCount == null){
			adCount = new AdCount(ad_id);
			adCount.setAd_click(1);
			map.put(ad_id, adCount);
		}else{
			adCount.setAd_click(adCount.getAd_click() + 1);
		}
	}

	private void _postAdCount(){

		// An empty map sends no request.
		if(map.size() > 0){
			List<AdCount> lists = new ArrayList<>();
			for(String key : map.keySet()){
				AdCount adCount = map.get(key);
				if(adCount != null){
					lists.add(adCount);
				}
			}
			// The list order follows HashMap iteration and is not guaranteed.
			String string = JsonHelper.INSTANCE.toJson(lists);
			PCManage.get().getAdCount(string).enqueue(new PCCallback<BaseRespBean>() {
				@Override
				protected void onSuccess(BaseRespBean response) {
					Log.e("test","response");
				}

				@Override
				protected void onFail(String msg) {

				}
			});
		}
	}
}
