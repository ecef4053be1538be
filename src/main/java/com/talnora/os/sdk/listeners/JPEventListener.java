/*
 * Sends login and registration tracking events to AppsFlyer and Adjust, using event tokens read
 * from string resources by name. Only the AppsFlyer login event checks for a channel advertising
 * id; the Adjust steps and all registration steps do not. One registration can send several
 * events: a status-specific token, the general registration token, and for Adjust a next-day
 * event.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.jp.control.AdsEventListener;

/**
 * 
 * @describe  埋点
 */
public class JPEventListener extends AdsEventListener{

	public void loginEvent(Context mContext, int loginStatus) {
		EfunLogUtil.logI("efunalex", "login event:"+loginStatus);
		if(!EfunConfigUtil.hasChannelAdverstingId(mContext)){
			if(EfunConfigUtil.isAppsflyer(mContext)){
				// appsflyer隔日留存
				EfunAF.getInstance().addNextDayLoginEvent(mContext);
			}
		}
		if(EfunConfigUtil.isAdjust(mContext)){//adjust隔日留存
			String eventToken = EfunResourceUtil.findStringByName(mContext,"efunAdjustNextDayToken");
			EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext,eventToken);
		}
	}
	
	public void registerEvent(Context mContext, int loginStatus) {
		EfunLogUtil.logI("efunalex", "register event:"+loginStatus);
		
		String eventToken="";
		
		// loginStatus picks the token resource: 1 reads efunAdjustMacRegToken, 2
		// efunAdjustFbRegToken, 3 efunAdjustGogleRegToken and 4 efunAdjustTwitterRegToken. Any
		// other value leaves the token empty, which skips the next block.
		switch (loginStatus) {
		case 1:
			eventToken = EfunResourceUtil.findStringByName(mContext,"efunAdjustMacRegToken");break;
		case 2:
			eventToken = EfunResourceUtil.findStringByName(mContext,"efunAdjustFbRegToken");break;
		case 3:
			eventToken = EfunResourceUtil.findStringByName(mContext,"efunAdjustGogleRegToken");break;
		case 4:
			eventToken = EfunResourceUtil.findStringByName(mContext,"efunAdjustTwitterRegToken");break;
		}
		if(!TextUtils.isEmpty(eventToken)){
			if(EfunConfigUtil.isAdjust(mContext)){
				EfunAdjustProxy.getInstance().adjustEventTracking(eventToken);
			}
			
			if(EfunConfigUtil.isAppsflyer(mContext)){
				// AppsFlyer receives the same Adjust token string as its event name.
				EfunAF.getInstance().addRegisterEvent(mContext,eventToken);
			}
		}
		
		// This runs for every loginStatus. AppsFlyer gets the efunAdjustRegToken value and a fixed
		// "registration" event on each registration, on top of any status-specific event above.
		if(EfunConfigUtil.isAppsflyer(mContext)){
			// appsflyer注册事件
			String registToken = EfunResourceUtil.findStringByName(mContext,"efunAdjustRegToken");
			EfunAF.getInstance().addRegisterEvent(mContext,registToken);
			EfunAF.getInstance().addRegisterEvent(mContext,"registration");
		}
		
		// Adjust records the registration token and also passes the next-day token during
		// registration, so a registration reaches addNextDayLoginEvent without a separate login
		// call.
		if(EfunConfigUtil.isAdjust(mContext)){//adjust注册事件
			String registToken = EfunResourceUtil.findStringByName(mContext,"efunAdjustRegToken");
			EfunAdjustProxy.getInstance().adjustEventTracking(registToken);
			String nextDayToken = EfunResourceUtil.findStringByName(mContext,"efunAdjustNextDayToken");
			EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext,nextDayToken);
		}
		
	}
}
