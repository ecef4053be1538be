/*
 * Sends login and registration events to ad trackers, but only when EfunConfigUtil reports no
 * channel advertising id. A login records the AppsFlyer next-day event. A registration logs the
 * Facebook registration event and, for AppsFlyer, a next-day event plus a register event chosen by
 * loginStatus.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;

import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.os.control.AdsEventListener;

public class EventListener extends AdsEventListener{

	@Override
	public void loginEvent(Context mContext, int loginStatus) {
		EfunLogUtil.logI("efunalex", "login event:"+loginStatus);
		// Both checks must pass: no channel advertising id, and AppsFlyer enabled.
		if(!EfunConfigUtil.hasChannelAdverstingId(mContext)){
			if(EfunConfigUtil.isAppsflyer(mContext)){
				// appsflyer隔日留存
				EfunAF.getInstance().addNextDayLoginEvent(mContext);
			}
		}
	}
	
	@Override
	public void registerEvent(Context mContext, int loginStatus) {
		EfunLogUtil.logI("efunalex", "register event:"+loginStatus);
		
		if(!EfunConfigUtil.hasChannelAdverstingId(mContext)){
			if(EfunConfigUtil.isFbEvent(mContext)){
				// fb的注册事件
				EfunAdsEntrance.getInstance(mContext).efunFbLogRegistrationEvent(mContext, "efun");
			}
		}
		
		if(!EfunConfigUtil.hasChannelAdverstingId(mContext)){
			if(EfunConfigUtil.isAppsflyer(mContext)){
				EfunAF.getInstance().addNextDayLoginEvent(mContext);
				// loginStatus picks the event name: 7 sends af_efun_register, 2 sends
				// af_mc_register and 3 sends af_fb_register. Any other value sends only the
				// next-day event above.
				switch (loginStatus) {
				case 7:
					// appsflyer efun register
					EfunAF.getInstance().addRegisterEvent(mContext,"af_efun_register");
					break;
				case 2:
					// appsflyer mac register
					EfunAF.getInstance().addRegisterEvent(mContext,"af_mc_register");
					break;
				case 3:
					// appsflyer facebook register
					EfunAF.getInstance().addRegisterEvent(mContext,"af_fb_register");
					break;
				default:
					break;
				}
			}
		}
		
	}
}
