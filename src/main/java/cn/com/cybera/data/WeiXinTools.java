/*
 * Shares a titled web page with a thumbnail to the WeChat timeline through the WeChat SDK, then
 * shows the result in a toast. share creates and registers the SDK handle the first time it is
 * needed, and the same step registers this object as a receiver for the SDK's answer broadcast.
 * onReceive passes each broadcast to handleIntent, which calls back onReq or onResp, and both
 * toast on the activity saved by the latest share call. getNewInstance hands out one shared
 * object, so the receiver, the handle and the saved activity all belong to the object that share
 * uses.
 */
package cn.com.cybera.data;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import cn.com.dralelin.main.R;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WeiXinTools extends BroadcastReceiver implements Tools,
		IWXAPIEventHandler {

	/**
	 * Null until regToWx runs, which is why both share and onReceive check it before use.
	 */
	private IWXAPI api = null;
	private Bitmap bitmap;
	/**
	 * Set on every share call; the callbacks toast on this activity.
	 */
	private Activity mActivity;
	/**
	 * Created lazily by getNewInstance and kept for later calls.
	 */
	private static WeiXinTools instance = null;

	/**
	 * Compared with the value from getWXAppSupportAPI; lower values get a toast instead of a
	 * share.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	@Override
	public boolean isSessionValid() {
		return false;
	}

	@Override
	public String getName() {
		return "微信";
	}

	@Override
	public int getResource() {
		return R.drawable.weixinlogo;
	}

	@Override
	public void authorization() {

	}

	@Override
	public void share(Activity activity, String content, String targetID,
			String picUrl, boolean isEpaper, String link) {
		mActivity = activity;
		if (api == null)
			regToWx(activity);
		// When WeChat is not installed the method returns without any message.
		boolean installed = api.isWXAppInstalled();

		if (installed) {
			Log.i("imgrul", "" + picUrl);
			int weixinNum = api.getWXAppSupportAPI();
			// A null or blank path uses the bundled logo as the thumbnail.
			if (picUrl == null || picUrl.trim().equals("")) {
				bitmap = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.logo_big);
			} else {
				// Read the bounds first, then decode scaled down to about 200px high
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				bitmap = BitmapFactory.decodeFile(picUrl, options);
				options.inJustDecodeBounds = false;
				// Integer division of the height by 200, e.g. 900 px gives 4 and about 225 px
				// after decoding; heights under 200 give 0, which becomes 1 below.
				int be = (int) (options.outHeight / (float) 200);
				if (be <= 0)
					be = 1;
				options.inSampleSize = be;
				bitmap = BitmapFactory.decodeFile(picUrl, options);
			}

			if (weixinNum >= TIMELINE_SUPPORTED_VERSION) {
				WXWebpageObject webpage = new WXWebpageObject();
				// A non-blank link wins; otherwise the page address is built from targetID,
				// choosing the form by isEpaper.
				if (link != null && !link.trim().equals(""))
					webpage.webpageUrl = link;
				else if (isEpaper)
					webpage.webpageUrl = "http://epaper.newspaper.example/view.php?type=m&id="
							+ targetID;
				else
					webpage.webpageUrl = "http://www.newspaper.example/m_view.php?aid="
							+ targetID;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = webpage;
				msg.title = content;
				msg.setThumbImage(bitmap);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The time suffix gives each request its own transaction tag.
				req.transaction = "webpage" + System.currentTimeMillis();
				req.message = msg;
				// 朋友圈：WXSceneTimeline默认发送给好友：WXSceneSession
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			} else {
				// Reached when WeChat is installed but its reported support value is below the
				// constant.
				Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public Object getInstance() {
		return null;
	}

	/**
	 * Each call after the first returns the same object, so shares and broadcasts go to one
	 * receiver.
	 */
	public static Tools getNewInstance() {
		if (instance == null)
			instance = new WeiXinTools();

		return instance;
	}

	/**
	 * Creates the handle, registers the app id with it, then listens for answers on the
	 * application context so the listener does not depend on one activity; each call registers the
	 * receiver again.
	 */
	public void regToWx(Context context) {
		api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);

		api.registerApp("WX_APP_ID_PLACEHOLDER");
		// This instance receives WeChat's answer, so the toasts use the activity that shared.
		context.getApplicationContext().registerReceiver(this,
				new IntentFilter(IWXAPI.ACTION_ANSWER));
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i("onReq", req.toString());
		// Only types 3 and 4 produce a toast; other request types are just logged.
		switch (req.getType()) {
		case 3: // get message from WeChat
			Toast.makeText(mActivity, "get message from wx, processed here",
					Toast.LENGTH_LONG).show();
			break;
		case 4: // show message from WeChat
			Toast.makeText(mActivity, "show message from wx, processed here",
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("onResp", resp.toString());
		int result = 0;
		// Success, cancel and denial get their own strings; every other error code maps to the
		// unknown message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(mActivity, result, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast may arrive before any share, so the handle is created here as well.
		if (api == null)
			regToWx(context);

		// handleIntent parses the broadcast and dispatches it to onReq or onResp on this object.
		if (api.handleIntent(intent, this)) {

		}
	}
}
