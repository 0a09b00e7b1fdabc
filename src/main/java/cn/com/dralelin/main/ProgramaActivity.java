/*
 * Lists names passed in by the caller, each with an icon, and returns the tapped row's index as
 * the activity result. initData reads the names and a style number from the intent extras, and
 * initLayout builds the header and list area. initWidget binds a SimpleAdapter to the list and
 * attaches MyListener, which handles both row taps and the back button.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgramaActivity extends Activity
{
	private Intent mIntent;
	private String[] list_name_array;
	private int style = -1;
	/**
	 * Icons for style 0, nine of them; rows past the ninth reuse them from the start.
	 */
	private int[] image_list_array = { R.drawable.c11, R.drawable.c22,
			R.drawable.c33, R.drawable.c44, R.drawable.c55, R.drawable.c66,
			R.drawable.c77, R.drawable.c88, R.drawable.c99, };
	/**
	 * Icons for style 1, twelve of them, reused the same way when there are more rows.
	 */
	private int[] image_list_array3 = {R.drawable.d11,R.drawable.d22,R.drawable.d33,R.drawable.d44,R.drawable.d55
			,R.drawable.d66,R.drawable.d77,R.drawable.d88,R.drawable.d99,R.drawable.d110,R.drawable.d111,R.drawable.d112
	};
	

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initData runs first because initWidget reads style and the name array, and initLayout
		// must set the content view before initWidget looks up views.
		initData();
		initLayout();
		initWidget();

	}

	private void initData()
	{
		mIntent = getIntent();
		Bundle bundle = mIntent.getExtras();
		list_name_array = bundle.getStringArray("cn.com.dralelin.Programa");
		style = bundle.getInt("cn.com.dralelin.selectedPosition");
		Log.i("programa", "style" + style + "dddd" + list_name_array.length);

	}

	private void initWidget()
	{
		MyListener mListener = new MyListener(this);
		Button bt = (Button) findViewById(R.id.backButton);
		bt.setText("返回");
		bt.setOnClickListener(mListener);

		ListView mListView = (ListView) findViewById(R.id.newlist);
		SimpleAdapter simpleAdapter = null;
		// Only styles 0 and 1 pick an icon set. Any other value leaves the adapter null, so the
		// list shows no rows.
		if (style == 0)
		{
			simpleAdapter = getListAdapter(list_name_array, image_list_array);
		}
		else if (style == 1)
		{
			simpleAdapter = getListAdapter(list_name_array, image_list_array3);
		}

		mListView.setAdapter(simpleAdapter);
		mListView.setOnItemClickListener(mListener);
		mListView.setBackgroundColor(Color.WHITE);
		// The background here is the drawable made by setBackgroundColor just above. An alpha of
		// 50 out of 255 makes the white mostly transparent.
		mListView.getBackground().setAlpha(50);
	}

	private void initLayout()
	{

		/** 创建父布局容器 */
		LinearLayout layoutMain = new LinearLayout(this);
		/** 设置布局容器里面的控件垂直显示 */
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		/** 设置当前View */
		setContentView(layoutMain);
		LayoutInflater inflate = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layoutHead = (RelativeLayout) inflate.inflate(
				R.layout.new_list_title, null);
		LinearLayout layoutList = (LinearLayout) inflate.inflate(
				R.layout.showtitlelist, null);
		layoutList.setBackgroundResource(R.drawable.bj11);

		/** 设置控件的布局模式 */
		LinearLayout.LayoutParams relParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, BaseCard.screenHeight
						/ 90 * 10);
		LinearLayout.LayoutParams relParam3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutMain.addView(layoutHead, relParam1);
		layoutMain.addView(layoutList, relParam3);
	}

	/**
	 * Builds one map per name, with keys that match the from/to arrays, so SimpleAdapter puts the
	 * icon into ItemImage and the text into ItemTitle of each listoftitle row. The icon index
	 * wraps with modulo: with 11 names and the nine-icon set, row 9 gets 9 % 9 = 0, the first
	 * icon, and row 10 gets the second.
	 */
	private SimpleAdapter getListAdapter(String[] menuNameArray,
			int[] imageResourceArray)
	{
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i % imageResourceArray.length]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
				R.layout.listoftitle, new String[] { "itemImage", "itemText" },
				new int[] { R.id.ItemImage, R.id.ItemTitle });
		return simpleAdapter;
	}
	
	
	/**监听事件类*/
	public class MyListener implements AdapterView.OnItemClickListener,View.OnClickListener
	{
		
		
		private Context mContext;
		
		public MyListener(Context context)
		{
			this.mContext = context;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// The starting intent is reused as the result, so the caller gets back its own extras
			// plus the clicked row index.
			mIntent.putExtra("cn.com.dralelin.possion", position);
			ProgramaActivity.this.setResult(RESULT_OK, mIntent);
			ProgramaActivity.this.finish();
		}
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// Only the back button is handled. Finishing without setResult leaves the result
				// as RESULT_CANCELED, so the caller gets no row index.
				case R.id.backButton:
					ProgramaActivity.this.finish();
					break;
			}
		}
		
	}
	
}
