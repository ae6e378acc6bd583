/*
 * Turns the native game's requests into Android work: a notice bar and a video are laid over the
 * game's FrameLayout, web pages open through JAVACom, and shares are handed to the target
 * platform's app. Results the game waits for, such as a video's end, a sign-in or a share, go back
 * through JAVACom's native callbacks, as 1 or 0 where the result is numeric. Every share passes
 * through the private send, which picks the app by the ShareType ordinal and reports false when
 * that app is absent. The only state kept is the notice bar currently shown.
 */
package com.landerex.es.logic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.landerex.es.ilogic.IGameLogic;
import com.landerex.es.jni.JAVACom;
import com.landerex.es.jni.JniCom;
import com.landerex.es.standin.SignIn;
import com.landerex.es.tools.StringUtils;
import com.landerex.xyj.tools.DeviceTool;
import com.lanmevel.group.taptap.R;

import java.io.File;

/**
 * The game's own IGameLogic. JAVACom calls it on the main thread; views go over the game view.
 */
public class GameLogic implements IGameLogic {
	/**
	 * The apps that share to each platform, in the order of StringUtils.ShareType.
	 */
	private static final String[] SHARE_PACKAGES = {"com.sina.weibo", "com.tencent.mm", "com.facebook.katana", "jp.naver.line.android"};

	private final Activity activity;
	private final FrameLayout gameView;
	/**
	 * The notice bar now over the game, or null when there is none.
	 */
	private TextView sysNotify;

	public GameLogic(Activity activity, FrameLayout gameView) {
		this.activity = activity;
		this.gameView = gameView;
	}

	@Override
	public void addSysNotify(int width, int height, int x, int y) {
		// Any earlier bar is removed first, so repeated adds leave only one.
		removeSysNotify();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		sysNotify = new TextView(activity);
		sysNotify.setTextColor(Color.WHITE);
		sysNotify.setBackgroundColor(Color.rgb(0x40, 0x40, 0x40));
		gameView.addView(sysNotify, params);
	}

	@Override
	public void updateSysNotify(String json) {
		// An update with no bar shown is ignored.
		if (sysNotify != null) {
			sysNotify.setText(json);
		}
	}

	@Override
	public void removeSysNotify() {
		gameView.removeView(sysNotify);
		sysNotify = null;
	}

	/**
	 * Native videoFinish gets 1 when the video played to its end, 0 when it could not play.
	 */
	@Override
	public void playVideo(String path) {
		final VideoView videoView = new VideoView(activity);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				gameView.removeView(videoView);
				JAVACom.videoFinish(1);
			}
		});
		// Returning true marks the error as handled, so VideoView neither shows its own error
		// dialog nor calls the completion listener, and videoFinish is sent only once.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				gameView.removeView(videoView);
				JAVACom.videoFinish(0);
				return true;
			}
		});
		gameView.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		videoView.setVideoPath(path);
		videoView.start();
	}

	@Override
	public void buyProByWeb(int gid, String memberAccount, int sid, long timeStamp, String code) {
		// appendQueryParameter encodes each value; for example, gid 7 and code s1&g become gid=7
		// and code=s1%26g after the shop address taken from resources.
		JAVACom.openWebView(Uri.parse(activity.getString(R.string.web_shop_url)).buildUpon()
				.appendQueryParameter("gid", String.valueOf(gid))
				.appendQueryParameter("memberAccount", memberAccount)
				.appendQueryParameter("sid", String.valueOf(sid))
				.appendQueryParameter("timeStamp", String.valueOf(timeStamp))
				.appendQueryParameter("code", code)
				.build().toString());
	}

	@Override
	public void setTextToClipboard(String message) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("", message));
	}

	/**
	 * The platform codes are those of JAVACom's share switch; any other keeps Facebook.
	 */
	@Override
	public void gotoPlatform(int type, String uid) {
		String[] pages = activity.getResources().getStringArray(R.array.platform_pages);
		// A type outside the page array falls back to index 2, the Facebook page, so 9 or -1 both
		// open the page for 2.
		if (type < 0 || type >= pages.length) {
			type = StringUtils.ShareType.SHARE_FACEBOOK.ordinal();
		}
		// The uid is appended encoded, so u 1 becomes u%201.
		JAVACom.openWebView(pages[type] + Uri.encode(uid));
	}

	@Override
	public void loginByFacebook() {
		SignIn.signIn(activity, new SignIn.Callback() {
			@Override
			public void onSignedIn(String memberId, String accessToken) {
				JAVACom.loginDone(memberId, accessToken);
			}

			@Override
			public void onCancel() {
				// A cancel still answers the native side, with both the id and the token empty.
				JAVACom.loginDone("", "");
			}
		});
	}

	@Override
	public void share(StringUtils.ShareType type, String message) {
		// This path sends text only; shareDone gets the type's ordinal and 1 if the app was
		// reached, or 0 if it is not installed.
		JAVACom.shareDone(type.ordinal(), send(type, message, null) ? 1 : 0);
	}

	@Override
	public void gotoGoogleComment() {
		JniCom.gotoComment();
	}

	/**
	 * The image is the file of that name that the engine wrote to the app's files folder.
	 */
	@Override
	public void lotteryCardShare(StringUtils.ShareType type, String message, String imageName) {
		boolean sent = send(type, message, new File(activity.getFilesDir(), imageName));
		JAVACom.lotteryCardShareDone(type.ordinal(), sent ? 1 : 0, message);
	}

	/**
	 * Hands the text, and the image where there is one, to the platform's app. False, and nothing
	 * sent, when that app is not installed.
	 */
	private boolean send(StringUtils.ShareType type, String message, File image) {
		// SHARE_PACKAGES is indexed by ordinal, so it needs one entry per ShareType, in the same
		// order.
		String packageName = SHARE_PACKAGES[type.ordinal()];
		if (!DeviceTool.getInstance().apkInstalled(activity, packageName)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(packageName);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		if (image == null) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		}
		activity.startActivity(intent);
		return true;
	}
}
