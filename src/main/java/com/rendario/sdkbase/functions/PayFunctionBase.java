/*
 * Stores the fields of a pay request for subclasses. call keeps the raw data and activity, reads
 * orderid, pointid and num, and parses extinfo into extJson. The getData helpers then query
 * extJson with defaults.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;

import com.rendario.sdkbase.log.ULog;

import org.json.JSONObject;

public class PayFunctionBase implements IFunction {

	static public final int PayType_ALIPAY = 1004;
	static public final int PayType_MyCard = 1010;
	static public final int PayType_WECHAT = 1009;
	static public final int PayType_Googleplay = 8888;
	
	protected Activity activity;
	protected String pointid;
	protected JSONObject extJson;
	protected String extData;
	protected int num;
	protected String data;
	
	/**
	 * This field is static, so the order id from the latest call on any instance replaces the
	 * earlier one.
	 */
	static public String orderSerial;
	@Override
	public Object call(String data, Activity context) {
		this.data = data;
		this.activity = context;

		JSONObject tmp;
		try {
			tmp = new JSONObject(data);


			orderSerial = tmp.getString("orderid");//id
			pointid = tmp.getString("pointid");//支付项
			// Integer division by 10, so num 65 is stored as 6.
			num = tmp.getInt("num")/10;	
			if (tmp.has("extinfo")) {
				extData = tmp.getString("extinfo");
			}
			
			if (extData!=null) {
				extJson = new JSONObject(extData);
			}
			
		} catch (Exception e) {
			ULog.logException(e);
		}
		
		return "";
	}
	
	/**
	 * Returns "" when there was no extinfo, but null when extinfo lacks the key.
	 */
	public String getDataString(String key){
		if (extJson==null) {
			return "";
		}
		return extJson.optString(key,null);
	}
	
	public int getDataInt(String key){
		if (extJson==null) {
			return -1;
		}
		return extJson.optInt(key, -1);
	}

	public boolean getDataBoolean(String key){
		if (extJson==null) {
			return false;
		}
		return extJson.optBoolean(key, false);
	}
}
