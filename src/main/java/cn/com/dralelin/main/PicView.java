/*
 * Shows one bitmap under a fixed 50-pixel header that has a back button, and lets the user zoom it
 * with two fingers. onCreate builds a vertical LinearLayout as the content view and inflates the
 * header and image layouts into it. Only after both are added can findViewById reach the button
 * and image view. The image is whatever the static field ActivityShowDescription.bmp holds when
 * onCreate runs.
 */
package cn.com.dralelin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class PicView extends Activity
{
	private View.OnClickListener button_back = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			PicView.this.finish();
		}
	};

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		/** 创建父布局容器LinearLayout */
		LinearLayout layoutMain = new LinearLayout(this);
		/** 设置布局容器里面的控件垂直显示 */
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		/** 设置当前View */
		setContentView(layoutMain);

		LayoutInflater inflate = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layoutHead = (RelativeLayout) inflate.inflate(
				R.layout.new_list_title, null);
		LinearLayout layoutList = (LinearLayout) inflate.inflate(R.layout.pop,
				null);

		/** 设置控件的布局模式 */
		LinearLayout.LayoutParams relParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 50);
		LinearLayout.LayoutParams relParam2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutMain.addView(layoutHead, relParam1);
		layoutMain.addView(layoutList, relParam2);
		// 返回按钮
		Button bt = (Button) findViewById(R.id.backButton);
		bt.setText("返回");
		bt.setOnClickListener(button_back);

		ImageView image = (ImageView) findViewById(R.id.mypopImage);
		image.setImageBitmap(ActivityShowDescription.bmp);
		// MATRIX makes the view draw the bitmap through its image matrix, so the touch listener's
		// matrix changes appear on screen; other scale types compute their own matrix instead.
		image.setScaleType(ImageView.ScaleType.MATRIX);
		image.setOnTouchListener(new MulitPointTouchListener());
		Toast toast = Toast.makeText(PicView.this, "提示:两手指触摸即可放大或缩小",
				Toast.LENGTH_SHORT);
		toast.show();
	}

}
