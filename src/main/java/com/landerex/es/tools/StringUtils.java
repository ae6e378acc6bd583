/*
 * ShareType's ordinals index GameLogic's share apps and platform pages.
 */
package com.landerex.es.tools;

public class StringUtils {
	/**
	 * In the order of JAVACom's platform codes: 0 Sina, 1 Weixin, 2 Facebook, 3 Line.
	 */
	public enum ShareType {
		SHARE_SINA, SHARE_WEIXIN, SHARE_FACEBOOK, SHARE_LINE
	}
}
