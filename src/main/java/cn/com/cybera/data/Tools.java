package cn.com.cybera.data;

import android.app.Activity;

/**
 * A share target listed in ShareListener's popup: its name and logo, and share, which hands the
 * text, link and picture to the target.
 */
public interface Tools {

	boolean isSessionValid();

	String getName();

	int getResource();

	void authorization();

	/**
	 * The link is the explicit link when one is given, else the e-paper or the article page built
	 * from targetID; picUrl is a local picture file or "".
	 */
	void share(Activity activity, String content, String targetID,
			String picUrl, boolean isEpaper, String link);

	Object getInstance();
}
