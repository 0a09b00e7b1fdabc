package cn.com.dralelin.main;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

/** The start: the app from its launcher on the site stand-in, printing what the main screen shows. */
public class StartApp extends SiteTest {
	@Test
	public void start() {
		BaseCard card = mainScreen();
		StringBuilder out = new StringBuilder("Main screen\n  head: ");
		out.append(((TextView) card.findViewById(R.id.headViewTitle)).getText()).append("\n  menu:");
		GridView menu = (GridView) card.findViewById(R.id.GridView_toolbar);
		for (int i = 0; i < menu.getCount(); i++)
			out.append(' ').append(((MemuBean) menu.getItemAtPosition(i)).getTitle());
		System.out.println(out);
	}
}
