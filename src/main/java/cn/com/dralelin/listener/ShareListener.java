/*
 * Handles the back and share buttons of a detail page and the share choice that follows. Back
 * finishes the activity; share opens a full-screen popup whose grid shows the three share tools
 * built by MyAdapter. Picking one builds a length-limited description, passes it with the id, link
 * and an optional cached picture path to that tool's share method, then closes the popup.
 * MyAdapter fills mToolsList and showPopupWindow sets pWindow, and onItemClick reads both, so it
 * only acts once the popup has been shown.
 */
package cn.com.dralelin.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.cybera.data.SinaWeiBoTools;
import cn.com.cybera.data.TencentWeibo;
import cn.com.cybera.data.Tools;
import cn.com.cybera.data.WeiXinTools;
import cn.com.dralelin.main.R;

import java.util.ArrayList;
import java.util.List;

public class ShareListener implements OnClickListener, OnItemClickListener {

	private Activity mActivity;
	private String mTargetID;
	private String mDescription;
	private PopupWindow pWindow;
	private String mLitpic="";
	private LinearLayout mLayoutMain;
	/**
	 * Filled by MyAdapter's constructor, so it stays null until the popup is first shown; the
	 * order in which the tools are added there matches the grid positions.
	 */
	private List<Tools> mToolsList;
	private boolean mIsEpaper;
	private String mLink;

	/**
	 * 构造方法
	 * @param activity
	 * @param id				id
	 * @param description		描述
	 * @param litpic			图片URl
	 * @param layoutMain		页面mainlayout
	 * @param isEpaper			是否获取的epaper
	 * @param link				链接
	 */
	public ShareListener(Activity activity,String id, String description,String litpic,LinearLayout layoutMain,boolean isEpaper,
			String link) {
		super();
		mActivity=activity;
		mTargetID = id;
		mDescription = description;
		mLitpic=litpic;
		mLayoutMain=layoutMain;
		mIsEpaper=isEpaper;
		mLink=link;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			mActivity.finish();
			break;
		case R.id.shareButton:

			showPopupWindow();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mToolsList != null) {
			Tools tools = mToolsList.get(position);
			// path only feeds the length check below; share receives mTargetID and mLink, not
			// path.
			String path ="http://epaper.example/view.php?id=" + mTargetID;
			Log.i("link", "link"+mLink);
			if(mLink!=null	&&	!mLink.trim().equals("")){
				path=mLink;
			}
			// Example: a 100-character path leaves 32, so a 40-character description is cut to its
			// first 31 characters. The field itself is shortened, so later clicks start from the
			// cut text.
			if (132-path.length() <= mDescription.length()) {
				// a path of 131 characters or more leaves no room for the description
				mDescription = mDescription.substring(0,
						Math.max((132-path.length()) - 1, 0));
			}
			String description=
					"#示例媒体#"
					+ mDescription;
			// With a picture, the tool gets a file named by the hash code of the picture URL in
			// the LazyList folder of external storage; without one it gets an empty path.
			if (mLitpic.trim().equals("")) {
				tools.share(mActivity,description, mTargetID,"",mIsEpaper,mLink);
			} else {
				tools.share(
						mActivity,
						description,
						mTargetID,
						Environment.getExternalStorageDirectory()
								+ "/LazyList/" + mLitpic.hashCode(),
						mIsEpaper,mLink);
			}
			pWindow.dismiss();
		}
	}
	
	private void showPopupWindow() {
		// Each call builds a new view, adapter and popup, so the tool list is rebuilt as well.
		View v = LayoutInflater.from(mActivity).inflate(R.layout.share_popupview, null);
		GridView shareGridView = (GridView)v.findViewById(R.id.shareGridView);
		shareGridView.setAdapter(new MyAdapter(mActivity));
		shareGridView.setOnItemClickListener(this);
		shareGridView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					closePopWindow();
				}
				// Returning true consumes every key on the grid; only Back has an effect, closing
				// the popup.
				return true;
			}
		});
		// Full-screen and focusable, over black at alpha 200 of 255, shown centered vertically
		// against the main layout's second child.
		pWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		pWindow.setAnimationStyle(R.anim.popupanimation);  
		ColorDrawable dw = new ColorDrawable(Color.BLACK);
		pWindow.setBackgroundDrawable(dw);
		pWindow.getBackground().setAlpha(200);
		pWindow.setOutsideTouchable(true);
		pWindow.setFocusable(true);
		pWindow.showAtLocation(mLayoutMain.getChildAt(1), Gravity.CENTER_VERTICAL, 0, 0);
		pWindow.update();
	}
	
	/**
	 * Does nothing when no popup was created or it is already closed.
	 */
	private void closePopWindow(){
		if(pWindow!=null	&&	pWindow.isShowing()){
			pWindow.dismiss();
		}
	}
	public class MyAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			mContext = context;
			Tools sina = SinaWeiBoTools.getNewInstance();
			Tools tencent = TencentWeibo.getNewInstance();
			Tools weixin = WeiXinTools.getNewInstance();
			mToolsList = new ArrayList<Tools>();
			mToolsList.add(sina);
			mToolsList.add(tencent);
			mToolsList.add(weixin);
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mToolsList != null ? mToolsList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mToolsList != null ? mToolsList.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return mToolsList == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row keeps a ToolsHolder in its tag, so later calls skip the
			// findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sharegridviewdetail,
						null);
				ToolsHolder holder = new ToolsHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.toolsName = (TextView) convertView.findViewById(R.id.toolsName);
				convertView.setTag(holder);
			}

			ToolsHolder holder = (ToolsHolder) convertView.getTag();
			Tools tools = mToolsList.get(position);
			holder.imageView.setImageResource(tools.getResource());
			holder.toolsName.setText(tools.getName());
			return convertView;
		}

		public class ToolsHolder {
			ImageView imageView;
			TextView toolsName;
		}
	}
}
