/*
 * Wires the S2S listener callbacks to the ads entrance, and on every run also starts push
 * notifications. Each callback passes its arguments to the EfunAdsEntrance instance for the given
 * context. s2sRunEvery first logs the app's signing-key hashes, then runs the ads step, then
 * configures and starts EfunPushManager.
 */
package com.talnora.os.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.pushnotification.task.EfunPushManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class S2SAdvert implements S2SListener{

	@Override
	public void s2sRunEvery(Context context, Intent intent, int startId) {
	    // Only a missing own package or a missing digest algorithm is caught. Both are printed and
	    // ignored, so the ads and push steps below still run.
	    try {
			android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			for (android.content.pm.Signature signature : info.signatures) 
			{
				// A fresh digest per signature keeps each logged hash separate. "SHA" selects
				// SHA-1 in the standard providers, and the Base64 of each digest is logged after
				// "hashkey=".
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				EfunLogUtil.logI("efunLog", "hashkey="+Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	    
	    EfunAdsEntrance.getInstance(context).efunS2SRunEvery(context);
	    // Every setting is chained in from EfunResConfiguration before startPush, which is called
	    // last. The push config gets an empty second argument, and the icon is given by resource
	    // name.
	    EfunPushManager.getInstance()
                .setGameCode(context,EfunResConfiguration.getGameCode(context)).
                setEfunNotifitionIcon(context,"efun_notification_icon").
                setPreUrl(context,EfunResConfiguration.getGamePreferredUrl(context)).setSpareUrl(context,EfunResConfiguration.getGameSpareUrl(context)).
                setPushConfig(context,EfunResConfiguration.getPushServerPreferredUrl(context),"").
                setAppPlatform(context,EfunResConfiguration.getAppPlatform(context))
                .startPush(context);
	}

	@Override
	public void s2sonDestroy(Context context) {
		EfunAdsEntrance.getInstance(context).efunS2SonDestroy(context);
	}

	@Override
	public void s2sonStopServic(Context context, Intent intent) {
		EfunAdsEntrance.getInstance(context).efunS22onStopServic(context, intent);
	}

	@Override
	public void onlyOnceForADS(Context context, Intent intent, int startId) {
		EfunAdsEntrance.getInstance(context).efunOnlyOnceForADS(context, intent, startId);
	}


	@Override
	public void s2sResultRunOnlyOne(Context context) {
		EfunAdsEntrance.getInstance(context).efunS2SResultRunOnlyOne(context);
	}

}
