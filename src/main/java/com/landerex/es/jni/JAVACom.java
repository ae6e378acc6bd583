/*
 * Lets native code drive the Android side: each static posting method packs its arguments into a
 * Bundle under fixed keys and posts a Message to one shared Handler, whose handleMessage unpacks
 * the same keys and calls IGameLogic or IBuyLogic on the handler's thread. Results travel back
 * through the static native methods. The singleton, the Handler and the Context are all static, so
 * getInstance must run before any posting method, the logic setters before the posted messages are
 * handled, and setContext before shareBySms or openWebView.
 */
package com.landerex.es.jni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.landerex.es.ilogic.IBuyLogic;
import com.landerex.es.ilogic.IGameLogic;
import com.landerex.es.tools.StringUtils;

@SuppressLint("HandlerLeak")
public class JAVACom {
	
	private static String[] feedBackEmail = new String[]{"feedback@studio.example"};

	private static final String TAG = "JAVACom";
	private static Context context;
	private static JAVACom javaCom = null;
	private static Handler myHandler = null;
	/**
	 * Receives most dispatched calls; handleMessage dereferences it without a null check, so it
	 * must be set before any message other than the buy ones arrives.
	 */
	private IGameLogic iGameLogic;
	private IBuyLogic iBuyLogic;

	/**
	 * Each posting method stamps one of these codes into msg.what and handleMessage switches on
	 * it, so the values must stay distinct.
	 */
	private static final int TYPE_ADD = 1;
	private static final int TYPE_UPDATE = 2;
	private static final int TYPE_DELETE = 3;
	private static final int PLAY_VIDEO = 4;
	private static final int HANDLE_BUY_BYWEB = 9;
	private static final int HANDLE_BUY = 10;
	private static final int BACK_CHECK_BUY = 11;
	private static final int SET_TO_CLIPBOARD = 12;
	private static final int GOTO = 13;
	private static final int RETRYBUY = 14;
	private static final int SHARE = 15;
	private static final int LOGIN = 16;
	private static final int LOTTERY_CARD_SHARE = 18;
	private static final int GOTO_COMMENT = 17;

	public static void setContext(Context context){
		JAVACom.context = context;
	}
	
	/**
	 * Lazily creates the singleton on first call without synchronization, so the first call should
	 * come from a single thread.
	 */
	public static JAVACom getInstance()
	{
		if(javaCom == null){
			javaCom = new JAVACom();
		}
		return javaCom;
	}
	
	public void setiGameLogic(IGameLogic iGameLogic)
	{
		this.iGameLogic = iGameLogic;
	}
	
	public void setiBuyLogic(IBuyLogic iBuyLogic)
	{
		this.iBuyLogic = iBuyLogic;
	}

	private JAVACom()
	{
		// Calls from native code are posted here and run on the handler's thread.
		myHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				
				Bundle data = null;
				// A code with no case here is silently dropped after the base handling.
				switch(msg.what)
				{
					case TYPE_ADD:
						data = (Bundle)msg.obj;
						iGameLogic.addSysNotify(data.getInt("width"), data.getInt("height"), 
												data.getInt("x"), data.getInt("y"));
						break;
					case TYPE_UPDATE:
						data = (Bundle)msg.obj;
						iGameLogic.updateSysNotify(data.getString("data"));
						break;
					case TYPE_DELETE:
						iGameLogic.removeSysNotify();
						break;
					case PLAY_VIDEO:
						data = (Bundle)msg.obj;
						iGameLogic.playVideo(data.getString("path"));
						break;
					case HANDLE_BUY:
						data = (Bundle)msg.obj;
						iBuyLogic.buyPro(data.getString("proId"));
						break;
					case HANDLE_BUY_BYWEB:
						data = (Bundle)msg.obj;
						iGameLogic.buyProByWeb(data.getInt("gid"), data.getString("memberAccount"), 
							data.getInt("sid"), data.getLong("timeStamp"), data.getString("code"));
						break;
					case BACK_CHECK_BUY:
						data = (Bundle)msg.obj;
						iBuyLogic.backCheckData(data.getInt("code"));
						break;
					case SET_TO_CLIPBOARD:
						data = (Bundle)msg.obj;
						iGameLogic.setTextToClipboard(data.getString("message"));
						break;
					case GOTO:
						data = (Bundle)msg.obj;
						iGameLogic.gotoPlatform(data.getInt("type"),data.getString("uid"));
						break;
					case RETRYBUY:
						iBuyLogic.handleLostOrder();
						break;
					case LOGIN:
						data = (Bundle)msg.obj;
						iGameLogic.loginByFacebook();
					 	break;
					case SHARE:
						data = (Bundle)msg.obj;
						StringUtils.ShareType stype = StringUtils.ShareType.SHARE_FACEBOOK;
						// Maps the platform number to a share type: 0 Sina, 1 WeiXin, 2 Facebook,
						// 3 Line; any other value keeps the Facebook default, so type 7 shares to
						// Facebook.
						switch(data.getInt("type")){
							case 0:
								stype = StringUtils.ShareType.SHARE_SINA;
								break;
							case 1:
								stype = StringUtils.ShareType.SHARE_WEIXIN;
							    break;
							case 2:
								stype = StringUtils.ShareType.SHARE_FACEBOOK;
							    break;
							case 3:
								stype = StringUtils.ShareType.SHARE_LINE;
							    break;
						}
						iGameLogic.share(stype, data.getString("message"));
						break;
					case GOTO_COMMENT:
						iGameLogic.gotoGoogleComment();
						break;
					case LOTTERY_CARD_SHARE:
						data = (Bundle)msg.obj;
						StringUtils.ShareType stype2 = StringUtils.ShareType.SHARE_FACEBOOK;
						// Same platform mapping as SHARE, with unknown numbers falling back to
						// Facebook.
						switch(data.getInt("type")){
							case 0:
								stype2 = StringUtils.ShareType.SHARE_SINA;
								break;
							case 1:
								stype2 = StringUtils.ShareType.SHARE_WEIXIN;
							    break;
							case 2:
								stype2 = StringUtils.ShareType.SHARE_FACEBOOK;
							    break;
							case 3:
								stype2 = StringUtils.ShareType.SHARE_LINE;
							    break;
						}
						iGameLogic.lotteryCardShare(stype2, data.getString("message"), data.getString("imageName"));
						break;
					}
			}
		};
		
		javaCom = this;
	}
	
	public static native void checkOrderV2(String signedData, String signature, String productId, int sId, int gId);
	
	/**
	 * A null signedData is forwarded with an empty signature and -1 as the last argument;
	 * otherwise the signature is kept and 0 is passed, so ("d", "s", "p", 5) becomes
	 * checkOrderV2("d", "s", "p", 5, 0).
	 */
	public static void notifiyCheckOrderV2(String signedData, String signature, String productId, int sId){
	    if(signedData != null){
    		checkOrderV2(signedData, signature, productId, sId, 0);
	    }else{
    		checkOrderV2(signedData, "", productId, sId, -1);
	    }
	}

	public static native void checkOrderV3(String signedData, String signature, String proid, String uid, String accesstoken, int id);
	
	public static native void buyDone(int level);
	
	public static native void loginDone(String memberId, String accessToken);
	
	public static native void shareDone(int plat, int level);

	public static native void lotteryCardShareDone(int plat, int level, String message);
	
	public static native void errorCallback(String tid, String msg, int sid, String uid);
	
	public static native void videoFinish(int type);
	
	public static native void sendRegIdToServer(String regId);

	public static native void sendPushMessage(int type, String param1);
	
	public static void addSysNotify(int width, int height, int x, int y)
	{
		Bundle data = new Bundle();
		
		data.putInt("width", width);
		data.putInt("height", height);
		data.putInt("x", x);
		data.putInt("y", y);
		
		// Throws NullPointerException if getInstance has not yet created the handler; the same
		// holds for every posting method below.
		Message msg = myHandler.obtainMessage();

		msg.what = TYPE_ADD;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}
	
	public static void updateSysNotify(String json)
	{
		Bundle data = new Bundle();
		data.putString("data", json);
		Message msg = myHandler.obtainMessage();
		msg.what = TYPE_UPDATE;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Sends no Bundle, which is fine because the TYPE_DELETE case reads nothing from msg.obj.
	 */
	public static void removeSysNotify()
	{
		myHandler.sendEmptyMessage(TYPE_DELETE);
	}
	
	public static void login(int type)
	{
		Bundle data = new Bundle();
		data.putInt("type", type);

		Message msg = myHandler.obtainMessage();
		msg.obj = data;
		msg.what = LOGIN;
		myHandler.sendMessage(msg);
	}

	/**
	 * Parameter names differ from the keys: uid is stored as "gid", amount as "sid" and sign as
	 * "code", and handleMessage reads those keys back in this order for IGameLogic.buyProByWeb.
	 */
	public static void buyProByWeb(int uid, String memberAccount, int amount, long timeStamp, String sign){
		Bundle data = new Bundle();
		data.putInt("gid", uid);
		data.putString("memberAccount", memberAccount);
		data.putInt("sid", amount);
		data.putLong("timeStamp", timeStamp);
		data.putString("code", sign);

		Message msg = myHandler.obtainMessage();
		msg.what = HANDLE_BUY_BYWEB;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}
	
	public static void buyPro(String proId)
	{
		Bundle data = new Bundle();
		data.putString("proId", proId);
		
		Message msg = myHandler.obtainMessage();
		msg.what = HANDLE_BUY;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Unlike the posting methods, this runs synchronously on the caller's thread and needs both
	 * the singleton and its IBuyLogic already set.
	 */
	public static void setUid(String uid)
	{
		javaCom.iBuyLogic.setUid(uid);
	}
	
	/**
	 * Also synchronous; the count comes straight from IBuyLogic on the calling thread.
	 */
	public static int getBuyCount()
	{
		return javaCom.iBuyLogic.getBuyCount();
	}
	
	/**
	 * Posts an empty RETRYBUY message, so the handler calls handleLostOrder with no product id.
	 */
	public static void retry(String pid)
	{
		myHandler.sendEmptyMessage(RETRYBUY);
	}

	public static void backCheckData(int code)
	{
		Bundle data = new Bundle();
		data.putInt("code",code);
		Message msg = myHandler.obtainMessage();
		msg.what = BACK_CHECK_BUY;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}

	public static void gotoPlatform(int type, String uid)
	{
		Bundle data = new Bundle();
		data.putString("uid", uid);
		data.putInt("type",type);
		Message msg = myHandler.obtainMessage();
		msg.what = GOTO;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}

	public static void playVideo(String path) {
		Bundle data = new Bundle();
		data.putString("path", path);
		
		Message msg = myHandler.obtainMessage();
		msg.what = PLAY_VIDEO;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}
	
	public static void setTextToClipboard(String content) {
		Bundle data = new Bundle();
		data.putString("message", content);
		
		Message msg = myHandler.obtainMessage();
		msg.what = SET_TO_CLIPBOARD;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}

	public static void lotteryCardShare(int platform,String message, String imageName)
	{
		Bundle data = new Bundle();
		data.putString("message", message);
		data.putString("imageName",imageName);
		data.putInt("type",platform);
		
		Message msg = myHandler.obtainMessage();
		msg.what = LOTTERY_CARD_SHARE;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}
	
	public static void shareGameWithSDK(int platform,String message)
	{	
		Bundle data = new Bundle();
		data.putString("message", message);
		data.putInt("type",platform);
		
		Message msg = myHandler.obtainMessage();
		msg.what = SHARE;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Starts the activity directly on the calling thread through the static Context; the smsto:
	 * URI has no recipient, so only the body is prefilled via the "sms_body" extra.
	 */
	public static void shareBySms(String message) {
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:")); 
		sendIntent.putExtra("sms_body", message); 
		context.startActivity(sendIntent); 

	}
	
	/**
	 * Sends an ACTION_VIEW intent for the given URL so the system chooses the app that opens it;
	 * this also uses the static Context set by setContext.
	 */
	public static void openWebView(String url){
	    Intent intent= new Intent();
	    intent.setAction("android.intent.action.VIEW");    
	    Uri content_url =Uri.parse(url);
	    intent.setData(content_url);  
	    context.startActivity(intent);
	}
	
	/**
	 * Carries no data; the handler simply calls gotoGoogleComment on IGameLogic.
	 */
	public static void gotoGoogleComment(){
		myHandler.sendEmptyMessage(GOTO_COMMENT); 
	}
	
}
