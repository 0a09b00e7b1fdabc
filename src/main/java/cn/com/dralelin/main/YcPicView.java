/*
 * Shows the bitmap that YCShowDescription loaded last, full size, below a header bar with a back
 * button. A vertical layout stacks the header, at a fixed height of 50 pixels, over the pop
 * layout, which fills the rest. The image view draws through its own matrix, and the touch
 * listener is attached to it.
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

public class YcPicView extends Activity{
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  
		LinearLayout layoutMain = new LinearLayout(this);
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		setContentView(layoutMain);

		LayoutInflater inflate=(LayoutInflater)getSystemService (Activity.LAYOUT_INFLATER_SERVICE); 
		RelativeLayout layoutHead=(RelativeLayout)inflate.inflate(R.layout.yc_list_title, null);
		
		LinearLayout layoutList = (LinearLayout)inflate.inflate(R.layout.pop,null);
		
		LinearLayout.LayoutParams relParam1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 50);

		LinearLayout.LayoutParams relParam2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		layoutMain.addView(layoutHead, relParam1);
		layoutMain.addView(layoutList, relParam2);
		
		// The lookup finds the button only because the header was already added to the content
		// view; it was inflated with no parent.
		Button bt = (Button)findViewById(R.id.yc_button);//找到返回按钮
		bt.setText("返回");//设置button文本
		bt.setOnClickListener(button_back);//为button添加侦听器
		
		ImageView image = (ImageView)findViewById(R.id.mypopImage);
		// The static bitmap can be null, which leaves the view empty.
		image.setImageBitmap(YCShowDescription.bmp);
		// MATRIX draws the bitmap through the view's image matrix instead of fitting it to the
		// bounds.
		image.setScaleType(ImageView.ScaleType.MATRIX);
		image.setOnTouchListener(new MulitPointTouchListener());
		Toast.makeText(this, "提示:两手指触摸即可放大或缩小", Toast.LENGTH_SHORT).show();

	}

	private View.OnClickListener button_back = new View.OnClickListener() {
		public void onClick(View v) {
			YcPicView.this.finish();
		}
	};
}
