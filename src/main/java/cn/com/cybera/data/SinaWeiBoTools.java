/*
 * Supplies the package name, display name and logo that SendIntentTools uses. getNewInstance makes
 * the object on its first call and returns that same object afterwards.
 */
package cn.com.cybera.data;

import cn.com.dralelin.main.R;

/**
 * Share target for Sina Weibo, through its app.
 */
public class SinaWeiBoTools extends SendIntentTools {

	private static SinaWeiBoTools instance = null;

	/**
	 * Creates the object only on the first call; later calls reuse it.
	 */
	public static Tools getNewInstance() {
		if (instance == null)
			instance = new SinaWeiBoTools();
		return instance;
	}

	@Override
	protected String getPackage() {
		return "com.sina.weibo";
	}

	@Override
	public String getName() {
		return "新浪微博";
	}

	@Override
	public int getResource() {
		return R.drawable.sinaweibologo_64x64;
	}
}
