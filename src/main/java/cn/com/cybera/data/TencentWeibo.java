/*
 * Fills in the app package, name and logo that SendIntentTools needs for sharing. getNewInstance
 * creates a single object the first time and hands back that object afterwards.
 */
package cn.com.cybera.data;

import cn.com.dralelin.main.R;

/**
 * Share target for Tencent Weibo, through its app.
 */
public class TencentWeibo extends SendIntentTools {

	private static TencentWeibo instance = null;

	public static Tools getNewInstance() {
		if (instance == null)
			instance = new TencentWeibo();
		return instance;
	}

	@Override
	protected String getPackage() {
		return "com.tencent.WBlog";
	}

	@Override
	public String getName() {
		return "腾讯微博";
	}

	@Override
	public int getResource() {
		return R.drawable.tencentweibologo;
	}
}
