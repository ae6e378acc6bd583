/*
 * Platform services the native game asks for through JAVACom, all returning void, so outcomes such
 * as a finished video, a sign-in or a share travel back through separate JAVACom callbacks.
 */
package com.landerex.es.ilogic;

import com.landerex.es.tools.StringUtils;

/**
 * The game's calls that JAVACom hands on, on the handler's thread.
 */
public interface IGameLogic {
	void addSysNotify(int width, int height, int x, int y);

	void updateSysNotify(String json);

	void removeSysNotify();

	void playVideo(String path);

	void buyProByWeb(int gid, String memberAccount, int sid, long timeStamp, String code);

	void setTextToClipboard(String message);

	void gotoPlatform(int type, String uid);

	void loginByFacebook();

	void share(StringUtils.ShareType type, String message);

	void gotoGoogleComment();

	void lotteryCardShare(StringUtils.ShareType type, String message, String imageName);
}
