package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

/**
 * Vertical drag handle beside a list: ShuttleGestureListener turns the handle's distance from the
 * centre into an autoscroll speed, and on release ShuttleHandlerCallback springs it back. On the
 * main page the list is the post list of the page shown when the drag starts.
 */
public class ShuttleBarView extends View {
	int handleY;
	int handleOffset;
	int centerY;
	int minY;
	int maxY;
	int edgeTolerance;
	int scrollStep;
	int scrollDivisor = 4;
	boolean autoScrolling;
	Vibrator vibrator;
	Handler handler = new Handler(new ShuttleHandlerCallback(this));
	ListView listView;
	private DoubleListView pageListView;
	private GestureDetector gestureDetector;
	private Paint paint = new Paint();
	private int handleHalf;

	public ShuttleBarView(Context context) {
		super(context);
		init(context);
	}

	public ShuttleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		gestureDetector = new GestureDetector(context, new ShuttleGestureListener(this));
		edgeTolerance = DisplayUtils.dpToPx(20.0F);
		handleHalf = DisplayUtils.dpToPx(15.0F);
		paint.setColor(0xFFFFFFFF);
	}

	public final void setListView(ListView list) {
		listView = list;
	}

	public final void attachPageListView(DoubleListView pages) {
		pageListView = pages;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerY = h / 2;
		minY = handleHalf;
		maxY = h - handleHalf;
		handleY = centerY;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && pageListView != null) {
			View page = pageListView.getSelectedView();
			listView = page == null ? null : (ListView) page.findViewById(R.id.post_list_view);
		}
		if (listView == null) {
			return false;
		}
		gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			autoScrolling = false;
			handler.removeMessages(0);
			handler.sendEmptyMessage(1);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, handleY - handleHalf, getWidth(), handleY + handleHalf, paint);
	}
}
