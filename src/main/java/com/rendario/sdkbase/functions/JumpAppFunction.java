/*
 * Reads a JSON request and sends the user to another app or a web page. call reads jumpAppName and
 * passes "Jd" requests to JumpJdApp and "Browser" requests to JumpByBrowser. JumpJdApp sends a
 * deep link through JumpByIntent when the package in JdPkgName is installed, and a mobile web URL
 * through JumpByBrowser when it is not. Errors are logged and never thrown, and call always
 * returns an empty string.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpAppFunction implements GalaSdkIFunction {

	final String JdPkgName = "com.jingdong.app.mall";
	/**
	 * getValueFromJson returns this sentinel when there is no usable value, so a field whose real
	 * value is "ERROR" is rejected too.
	 */
	final String ERROR_MSG = "ERROR";
	
	String jumpAppName = "";
	String jumpAppType = "";
	
	@Override
	public Object call(String data, Activity activity) {
		JSONObject json;
		try {
			json = new JSONObject(data);
			jumpAppName = json.getString("jumpAppName");
			// Names other than "Jd" and "Browser" do nothing, and a missing jumpAppName throws
			// JSONException, which is only logged.
			switch (jumpAppName) {
				case "Jd":
					JumpJdApp(data, activity);
					break;
				case "Browser":
					String Url = getValueFromJson("jumpBrowserUrl", data);
					if (!ERROR_MSG.equals(Url)) {
						JumpByBrowser(activity, Url);
					}
					break;
	
				default:
					break;
			}
		} catch (JSONException e) {
			GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
		}
						
		return "";
	}
	
	/**
	 * Parses data a second time to read jumpAppType. Only "shop" and "product" do anything, and
	 * each needs its id field to be present and non-empty.
	 */
	private void JumpJdApp(String data, Activity activity) {
		JSONObject json;
		try {
			json = new JSONObject(data);
			jumpAppType = json.getString("jumpAppType");
			switch (jumpAppType) {
			case "shop":
				try {
					String shopId = getValueFromJson("shopId", data);
					if (!ERROR_MSG.equals(shopId)) {
						if (isPkgInstalled(activity, JdPkgName)) {
							// The id is spliced into the params JSON text without escaping, and
							// that text is appended unencoded after the deep-link scheme.
							String param = "{\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"" + shopId + "\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}";
							String	Url = "openApp.jdMobile://virtual?params=" + param;
							JumpByIntent(activity, Url);
						}else {
							// Without the app installed, opens the shop's mobile web page in a
							// browser instead.
							String h5Url = "http://shop.m.jd.com/?shopId=" + shopId;
							JumpByBrowser(activity,h5Url);
						}
					}
				} catch (Exception e) {
					GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
				}
				break;

			case "product":
				try {
					String skuId = getValueFromJson("skuId", data);
					if (!ERROR_MSG.equals(skuId)) {
						if (isPkgInstalled(activity, JdPkgName)) {
							String param ="{\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\""+ skuId +"\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
							String	Url = "openApp.jdMobile://virtual?params=" + param;
							JumpByIntent(activity, Url);
						}else {
							String h5Url = "https://item.m.jd.com/product/"+ skuId + ".html";
							JumpByBrowser(activity,h5Url);
						}
					}
				} catch (Exception e) {
					GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
				}
				break;

			default:
				break;
			}						
		} catch (JSONException e) {
			
			GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
		}
	}
	
	/**
	 * Returns true only when PackageManager knows the package; NameNotFoundException is logged and
	 * yields false.
	 */
	private boolean isPkgInstalled(Context context, String pkgName) {  
        PackageInfo pi = null;  
        try {  
        	PackageManager pm = context.getPackageManager();  
            pi = pm.getPackageInfo(pkgName, 0);  
        } catch (PackageManager.NameNotFoundException e) {  
        	GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));  
        }  
  
        return pi != null;  
    }
	
	/**
	 * Returns ERROR_MSG when data is not valid JSON, the key is absent or its value is empty. For
	 * example, {"shopId":""} gives ERROR_MSG.
	 */
	private String getValueFromJson(String key,String data){
		String value = "";
		try {
			JSONObject json = new JSONObject(data);
			if (json.has(key)) {
				value = json.getString(key);
			}else {
				value = ERROR_MSG;
			}
			if ("".equals(value)) {
				value = ERROR_MSG;
			}
		} catch (JSONException e) {
			value = ERROR_MSG;
			GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
		}
		return value;		
	}
	
	/**
	 * Failing to start the activity, for example because no app handles the URI, is logged rather
	 * than passed on.
	 */
	private void JumpByIntent(Activity activity, String Url) {
		try {
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Url))); 
		} catch (Exception e) {
			GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
		}
	}
	/**
	 * Wraps the view intent in a chooser when some activity can handle it; otherwise shows a short
	 * toast on the application context.
	 */
	public static void JumpByBrowser(Activity activity, String url) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		if (intent.resolveActivity(activity.getPackageManager()) != null) {// 有该类型的浏览器
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				// 使用Intent.createChooser封装intent, 每次打开网站时都会出现列表选择
				intent = Intent.createChooser(intent, "请选择浏览器");
				activity.startActivity(intent);
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
		}

	}

}
