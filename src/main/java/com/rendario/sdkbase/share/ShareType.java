/*
 * Lists, in SnsId, the social networks a share request can target.
 */
package com.rendario.sdkbase.share;

public class ShareType
{
	public enum SnsId{
		QQ, 
		WeiXinTimeline, 
		WeiXinSession, 
		Weibo, 
		
		Facebook, 
		Instagram, 
		Twitter}
}
