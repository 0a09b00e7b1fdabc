package cn.com.cybera.data;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * A share target that hands the text and link to its service's app with ACTION_SEND; when that app
 * is not installed nothing is sent.
 */
public abstract class SendIntentTools implements Tools {

	/**
	 * The package of the service's app.
	 */
	protected abstract String getPackage();

	@Override
	public boolean isSessionValid() {
		return false;
	}

	@Override
	public void authorization() {

	}

	@Override
	public void share(Activity activity, String content, String targetID,
			String picUrl, boolean isEpaper, String link) {
		try {
			activity.getPackageManager().getPackageInfo(getPackage(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		String url;
		// An explicit link wins, as in WeiXinTools; otherwise the e-paper or the article page.
		if (link != null && !link.trim().equals(""))
			url = link;
		else if (isEpaper)
			url = "http://epaper.newspaper.example/view.php?type=m&id=" + targetID;
		else
			url = "http://www.newspaper.example/m_view.php?aid=" + targetID;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(getPackage());
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		activity.startActivity(intent);
	}

	@Override
	public Object getInstance() {
		return null;
	}
}
