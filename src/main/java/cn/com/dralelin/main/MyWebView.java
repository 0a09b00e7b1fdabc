package cn.com.dralelin.main;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

/**
 * Shows one picture of a set in the ViewFlipper; a fling to the left brings the next picture, a
 * fling to the right the previous one, staying within the set.
 */
public class MyWebView extends WebView implements GestureDetector.OnGestureListener {

	/** A fling shorter than this many pixels is ignored. */
	private static final int FLING_MIN_DISTANCE = 100;

	private ViewFlipper flipper;
	private ArrayList<String> picUrls;
	private int index;
	private GestureDetector detector;

	public MyWebView(Context context, ViewFlipper flipper, ArrayList<String> picUrls, int index) {
		super(context);
		this.flipper = flipper;
		this.picUrls = picUrls;
		this.index = index;
		detector = new GestureDetector(context, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e1.getX() - e2.getX();
		if (dx > FLING_MIN_DISTANCE && index + 1 < picUrls.size()) {
			show(index + 1, R.anim.push_left_in, R.anim.push_left_out);
			return true;
		}
		if (-dx > FLING_MIN_DISTANCE && index > 0) {
			show(index - 1, R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return false;
	}

	/** Puts a view of picture i in the flipper, shows it with the given animations, drops this one. */
	private void show(int i, int in, int out) {
		Context context = getContext();
		MyWebView next = new MyWebView(context, flipper, picUrls, i);
		next.getSettings().setBuiltInZoomControls(true);
		next.loadUrl(picUrls.get(i).trim());
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, out));
		flipper.addView(next);
		flipper.showNext();
		flipper.removeView(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
