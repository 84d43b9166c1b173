/*
 * Pages through adapter items along one axis, one child per page, and when looping it wraps past
 * the last item back to the first. Touch handling sets scrollOffset while a drag lasts.
 * requestLayout then lets onLayout recycle children that left the view, fill the gaps with
 * fillStart and fillEnd, and place every child in a row from scrollOffset + layoutOffset. On
 * release a WHAT_SCROLL message starts the settle, in which adjustScroll moves scrollOffset by
 * stepSize per 10 ms step until a page edge lines up. During a drag or settle, drawChild paints
 * each child's cached bitmap rotated by how far it sits from the start.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.LinkedList;

public class DoubleListView extends AdapterView {
       
	
	/**
	 * Queues settle steps on the UI thread; its messages are handled by messageHandler, which init
	 * sets up.
	 */
	protected Handler handler;
	protected Adapter adapter;
	protected int itemCount;
	/**
	 * Pixels that scrollOffset moves per settle step in adjustScroll; a remainder at or below this
	 * is taken in one final snap.
	 */
	protected int stepSize = 65;
	private boolean horizontal = true;
	/**
	 * When true, indexes wrap modulo itemCount so the strip has no end. When false, fillStart and
	 * fillEnd stop at the first and last item, and a drag may overscroll by at most 60 px.
	 */
	protected boolean loop = true;
	private boolean interceptEnabled = true;  
	private boolean rotateEnabled = true;
	/**
	 * Touch-down coordinates; the drag distance, the 30 px slop checks and the swipe direction in
	 * adjustScroll are all measured from them.
	 */
	int downX;
	int downY;
	/**
	 * Set by selectPosition so that the next onLayout drops every child and rebuilds from
	 * firstIndex and lastIndex.
	 */
	boolean needsReset;
    
	/**
	 * Adapter positions of the first and last child; fillStart and fillEnd step them and wrap them
	 * modulo itemCount when looping.
	 */
	int firstIndex;
	int lastIndex;      
	/**
	 * Length of the children recycled off the start minus the length of those prepended, so after
	 * each onLayout the first child's start edge equals scrollOffset + layoutOffset.
	 */
	protected int layoutOffset;
	protected int scrollOffset;
	/**
	 * Main-axis touch position at the last ACTION_UP; adjustScroll compares it with the down
	 * position to tell a swipe toward the start from one toward the end.
	 */
	private int lastTouchPos;
	/**
	 * Value of scrollOffset when the current touch began, so a drag continues from where the strip
	 * stood instead of jumping back to zero.
	 */
	protected int touchOffset;
	
	Runnable pendingRunnable;
	int pendingCount;
	/**
	 * True from a panning release until settleScroll; meanwhile dispatchTouchEvent swallows every
	 * touch and drawChild keeps the rotated drawing.
	 */
	boolean settling;
	
	private Rect childRect = new Rect();
	
	/**
	 * Pool of removed children, handed back to the adapter as convertView; it is emptied when the
	 * view is detached from its window.
	 */
	private LinkedList recycledViews = new LinkedList();
	
	private String logTag = "DoubleListView";
	
	private static final int WHAT_SCROLL  = 1;
	private static final int WHAT_SLOW_SCROLL = 2;
	private static final int WHAT_PINCH = 3;
	private static final int WHAT_RESET_POSITION = 5; 
	
	/**
	 * IDLE between gestures, CLICK after a down before the slop is passed, TOUCH while dragging,
	 * BLOCKED once a move strayed across the main axis, which leaves the gesture to the children.
	 */
	private static final int TOUCH_STATE_IDLE = 0;
	private static final int TOUCH_STATE_CLICK = 1;
	private static final int TOUCH_STATE_TOUCH = 2;
	private static final int TOUCH_STATE_BLOCKED = 3;
	
	protected ItemClickListener onSelectListener;
	
	int touchState = TOUCH_STATE_IDLE;
	
	private Camera camera = new Camera();
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();
	
	/**
	 * Position to select after the next layout, or -1 for none.
	 */
	private int pendingSelection = -1;
	
	private Runnable longPressRunnable = new LongPressRunnable(this);
	
	protected Runnable selectRunnable = new SelectRunnable(this);
	private DataSetObserver dataSetObserver = new AdapterObserver(this);
	private boolean observerRegistered;
	private Runnable resetRunnable = new ResetRunnable(this);
	
	private MessageCallback messageHandler;
	
	public DoubleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public DoubleListView(Context context) {
		super(context);
		init();
	}

	public DoubleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	
	
	/**
	 * Uses the child's own layout params, or WRAP_CONTENT ones when it has none; the size comes
	 * from the EXACTLY measure that follows.
	 */
	private void attachView(View host, int index) {
		final ViewGroup.LayoutParams layoutParams = host.getLayoutParams();
		// index 1 prepends the child at position 0 (used by fillStart); any other value appends
		// it. Each child is measured EXACTLY to this view's size: one child is one page, and the
		// settle and selection code take a child's length to be this view's length.
		addViewInLayout(host, index == 1 ? 0 : -1, layoutParams == null ? new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
				: layoutParams, true);
		int crossSize = getCrossLength(this);
		if (horizontal) {
			host.measure(MeasureSpec.EXACTLY | getLength(this), MeasureSpec.EXACTLY | crossSize);
		} else {
			host.measure(MeasureSpec.EXACTLY | crossSize, MeasureSpec.EXACTLY | getLength(this));
		}
		
	}

	// Notifies the long click listener about the child at the given index.
	void longClickChild(int index) {
		View child = getChildAt(index);
		// Children run in adapter order from firstIndex, so child index plus firstIndex modulo
		// itemCount gives the position; e.g. firstIndex 4, index 1 and 5 items give position 0.
		int pos = (firstIndex + index) % itemCount;
		long id = adapter.getItemId(pos);
		AdapterView.OnItemLongClickListener listener = getOnItemLongClickListener();
		if (listener != null) {
			listener.onItemLongClick(this, child, pos % itemCount, id);
		}
	}

	/**
	 * Ends a gesture: it cancels a pending long press, returns to IDLE and stores the strip's
	 * current offset in touchOffset. With pan true it marks the view settling and queues
	 * WHAT_SCROLL, the same message adjustScroll re-queues while stepping.
	 */
	private void finishDrag(boolean pan) {
		removeCallbacks(longPressRunnable);
		touchState = TOUCH_STATE_IDLE;
		touchOffset = getStartEdge(getChildAt(0)) - layoutOffset;
		cancelPendingMessages();
		if (pan) {
			settling = true;
			handler.sendEmptyMessage(WHAT_SCROLL);
		}
	}

	/**
	 * A press becomes a drag once the main-axis position leaves a 30 px band around the down
	 * point; e.g. downX 200 keeps x 170 to 230 as a click and x 231 starts a drag. Returns true
	 * when the drag starts; with fewer than two items it never does.
	 */
	private boolean startDragIfMoved(MotionEvent event) {
		if (itemCount <= 1)
			return false;
		int pos = (int) getTouchPosition(event);
		boolean pass_check = false;
		if (horizontal) {
			if (pos>= downX - 30 && pos<= downX + 30) {
				pass_check = true;
			}
		} else {
			if (pos>= downY - 30 && pos<= downY + 30) {
				pass_check = true;
			}
		}
		if (!pass_check) {
			removeCallbacks(longPressRunnable);
			touchState = TOUCH_STATE_TOUCH;
			Log.e(logTag,"getChildCount = "+getChildCount());
			// Builds each child's drawing cache now so drawChild has bitmaps to rotate on the
			// first drag frame.
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.buildDrawingCache();
			}
			return true;
		}
		return false;
	}

	private float getTouchPosition(MotionEvent event) {
		return horizontal ? event.getX() : event.getY();
	}

	private int getStartEdge(View child) {
		return horizontal ? child.getLeft() : child.getTop();
	}

	/**
	 * Appends children after end, the end edge of the last child, until end + offset reaches this
	 * view's length. E.g. a 480 view, 480 children and end 0: one child is added, end becomes 480
	 * and the loop stops.
	 */
	private void fillEnd(int end, int offset) {
		while (end + offset < getLength(this)
				&& (loop || lastIndex + 1 < itemCount)) {
			lastIndex++;
			// When looping, the index wraps: with 5 items, lastIndex 4 steps to 5 and the modulo
			// makes it 0. A negative index first has itemCount added.
			if (loop) {
				if (lastIndex < 0)
					lastIndex = lastIndex % itemCount + itemCount;
				lastIndex %= itemCount;
			}
			View newView = adapter.getView(lastIndex, obtainRecycled(), this);
			// tag key holding the adapter position of the child
			newView.setTag(-500520,lastIndex);
			attachView(newView, 0);
			end += getChildLength(newView);
		}
	}

	private int getEndEdge(View child) {
		return horizontal ? child.getRight() : child.getBottom();
	}

	/**
	 * Prepends children before the start edge end while that edge plus offset is still inside the
	 * view, lowering layoutOffset by each added length so existing children keep their place. With
	 * end + offset at 0 nothing is added.
	 */
	private void fillStart(int end, int offset) {
		while (end + offset > 0 && (loop || firstIndex > 0)) {
			firstIndex--;
			if (loop) {
				if (firstIndex < 0)
					firstIndex = firstIndex % itemCount + itemCount;
				firstIndex %= itemCount;
			}
			View newView = adapter.getView(firstIndex, obtainRecycled(), this);
			newView.setTag(-500520,firstIndex);
			attachView(newView, 1);
			int len = getChildLength(newView);
			end -= len;
			layoutOffset -= len;
		}
	}

	private int getLength(View host) {
		return horizontal ? host.getWidth() : host.getHeight();
	}

	private int getCrossLength(View host) {
		return horizontal ? host.getHeight() : host.getWidth();
	}

	private void init() {
		messageHandler = new MessageCallback(this, (byte) 0);
		handler = new Handler(messageHandler);
		paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
	}

	private int getChildLength(View child) {
		return horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
	}

	/**
	 * Returns the oldest pooled child, or null so the adapter inflates a new one.
	 */
	private View obtainRecycled() {
		if (recycledViews.size() != 0) {
			return (View) recycledViews.removeFirst();
		}
		return null;
	}
	
	 /**
	  * Starts a gesture in CLICK state only if children exist. touchOffset records where the strip
	  * stands, and a long press is scheduled only when the view is not settling and is
	  * long-clickable.
	  */
	 private void beginTouch() {
		 if (getChildCount() > 0) {
	      touchOffset = getStartEdge(getChildAt(0)) - layoutOffset;
	      if (!settling && isLongClickable()) {
	    	  postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
	      }
	      touchState = TOUCH_STATE_CLICK;
		 }
	  }
	
	/**
	 * Ends the settle: it posts resetRunnable and reopens the view to touches by clearing
	 * settling.
	 */
	private void settleScroll() {
		handler.post(resetRunnable);
		settling = false;
	}

	private int getTouchAxis() {
		return horizontal ? downX : downY;
	}
	
	/**
	 * Returns the index of the first child whose hit rectangle, in this view's coordinates,
	 * contains the point, or -1.
	 */
	public final int pointToChildIndex(int x, int y) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).getHitRect(childRect);
			if (childRect.contains(x, y))
				return i;
		}
		return -1;
	}
	
	public final void enableRotation() {
		rotateEnabled = true;
	}
	
	public final void setPendingSelection(int position)
	  {
	    pendingSelection = position;
	  }
	
	/**
	 * Jumps to position without animation. The offsets are zeroed and firstIndex is set to
	 * position, with lastIndex one before it, so the next onLayout's fillEnd starts at that item.
	 * An out-of-range position does nothing beyond cancelling pending messages, and the listener
	 * is told at once, before layout runs.
	 */
	public final void selectPosition(int position, boolean callListener)
	  {
	    if (adapter == null) return;
	    cancelPendingMessages();
	    if ((position >= 0) && (position < itemCount))
	    {
	      scrollOffset = 0;
	      layoutOffset = 0;
	      touchOffset = 0;
	      needsReset = true;
	      lastIndex = (position - 1);
	      firstIndex = (position);
	      post(selectRunnable);
	      if ((callListener) && (onSelectListener != null))
	      {
	        onSelectListener.onItemClick(position);
	      }
	    }
	   
	  }
	
	/**
	 * One settle step, decided by the given view's start edge and length. Past the start or past
	 * the last page the strip is pulled back; otherwise the swipe direction picks the target page
	 * by a 20% threshold. Each step moves scrollOffset by stepSize and re-queues WHAT_SCROLL in 10
	 * ms. Once the remaining distance is at most stepSize, it snaps exactly and calls
	 * settleScroll.
	 */
	protected final void adjustScroll(View view)
	  {
	    int startEdge = getStartEdge(view);
	    int length = getLength(view);
	    // The strip was dragged beyond its start: step back until the edge is within stepSize of
	    // 0, then snap it to 0.
	    if (startEdge >= 0) {
	      if (startEdge > stepSize) {
	    	  scrollOffset -= stepSize;
	          requestLayout();
	          handler.sendEmptyMessageDelayed(WHAT_SCROLL, 10);
	      } else {
	    	  scrollOffset -= startEdge;
	          requestLayout();
	          settleScroll();
	        }
	    } else if (startEdge < -(itemCount * length - getLength(this)))
	    {
	      // The strip was dragged beyond its last page, whose start edge sits at -(itemCount *
	      // length - view length); e.g. 5 pages of 480 in a 480 view give -1920.
	      if (startEdge < -(itemCount * length - getLength(this)) - stepSize)
	      {
	    	 scrollOffset += stepSize;
	          requestLayout();
	          handler.sendEmptyMessageDelayed(WHAT_SCROLL, 10);
	      } else {
	    	  
	    	  scrollOffset = (-(itemCount * length - getLength(this)));
	          requestLayout();
	          settleScroll();
	      }
	    } else if (getTouchAxis() > lastTouchPos)
	    {
	      // Swipe toward the start (down position beyond lastTouchPos). A move of under 20% of a
	      // page (edge above -96 for 480) returns to this page; otherwise the edge is stepped and
	      // then snapped to -length, bringing the next child to 0.
	      if (startEdge >= -length * 0.2F) {
	        if (startEdge < -stepSize) {
	        	  scrollOffset += stepSize;
	              requestLayout();
	              handler.sendEmptyMessageDelayed(WHAT_SCROLL, 10);
	        } else {
	        	 scrollOffset -= startEdge;
	             requestLayout();
	             settleScroll();
	        }
	      } else if (startEdge > -length + stepSize) {
	    	  scrollOffset -= stepSize;
	          requestLayout();
	          handler.sendEmptyMessageDelayed(WHAT_SCROLL, 10);
	      } else {
	    	  scrollOffset -= (startEdge + length);
	          requestLayout();
	          settleScroll();
	      }
	    } else if (startEdge < -length * 0.8F) {
	      // Swipe toward the end that revealed under 20% of the first child: step on to edge
	      // -length, so the second child stays in place.
	      if (startEdge + length > stepSize) {
	    	  scrollOffset -= stepSize;
	          requestLayout();
	          handler.sendEmptyMessageDelayed(WHAT_SCROLL, 10);
	      } else {
	    	  scrollOffset -= (startEdge + length);
	          requestLayout();
	          settleScroll();
	      }
	    } else if (startEdge < -stepSize) {
	    	// Swipe toward the end beyond the threshold: step forward until the first child's edge
	    	// reaches 0.
	    	scrollOffset += stepSize;
	        requestLayout();
	        handler.sendEmptyMessageDelayed(WHAT_SCROLL, 10);
	    } else {
	    	scrollOffset -= startEdge;
	        requestLayout();
	        settleScroll();
	    }
	  }
	
	
	/**
	 * Opens one post, named by its service type and id, in the screen that shows a post with its
	 * comments.
	 */
	public final void openSpecificPost(int page, int serviceType, String postId) {
		Intent intent = new Intent();
		// The target screen is named by a string, so renaming that activity class breaks this call
		// only at run time.
		intent.setClassName(getContext(), "com.nortavel.nssgg.act.CommentDialogActivity");
		intent.putExtra("SERVICE_TYPE", serviceType);
		intent.putExtra("POST_ID", postId);
		getContext().startActivity(intent);
	}

	public final void setOnSelectListener(ItemClickListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}
	
	  public final long getCenterItemId()
	  {
	    long id = -1L;
	    // Hit-tests the point (1,1), so the id is that of the child covering this view's top-left
	    // corner, read from the position tag set by fillEnd and fillStart; the id is -1 when no
	    // child covers that point.
	    int index = pointToChildIndex(1, 1);
	    if (index != -1)
	    {
	      int position = (Integer) getChildAt(index).getTag(-500520);
	      id = adapter.getItemId(position);
	    }
	    return id;
	  }
	
	/**
	 * Drops queued handler messages of these five kinds, so that a new drag or selection does not
	 * run alongside an earlier settle step.
	 */
	protected final void cancelPendingMessages()
	{
		handler.removeMessages(WHAT_SCROLL);
		handler.removeMessages(WHAT_SLOW_SCROLL);
		handler.removeMessages(WHAT_PINCH);
		handler.removeMessages(WHAT_RESET_POSITION);
		handler.removeMessages(6);
	}
	
	/**
	 * Returns the length of one page, taken from the first child, or 0 when there are no children.
	 */
	protected final int getContentLength()
	{
		View child = getChildAt(0);
	    if (child != null)
	    {
	      return getLength(child);
	    }
	    return 0;
	  }
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	  {
	    // While settling, touches are consumed here and reach neither the children nor
	    // onTouchEvent.
	    if (settling)
	    {
	    	return true;
	    }
	    return super.dispatchTouchEvent(event);
	  }
	
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Rotated drawing is used only during a drag or settle; otherwise children draw normally.
		if (rotateEnabled && (this.touchState == TOUCH_STATE_TOUCH || settling)) {
			Bitmap childBitmap = child.getDrawingCache();
			if (childBitmap == null) {
				child.buildDrawingCache();
				childBitmap = child.getDrawingCache();
				if (childBitmap == null) {
					return super.drawChild(canvas, child, drawingTime);
				}
			}
			final int length = getLength(child);
			final int crossSize = getCrossLength(child);
			final int halfLength = length / 2;
			final int halfCrossSize = crossSize / 2;

			// The angle grows with distance from the start at 90° per page length; e.g. edge -240
			// on a 480 page gives -45°. Children beyond ±72.5° are not drawn at all.
			float rotate = (float) (getStartEdge(child) * 90) / length;
			if (rotate > 72.5f || rotate < -72.5f)
				return false;
			
			Camera camera = this.camera;
			Matrix matrix = this.matrix;
			camera.save();
			// The rotation is wrapped in z translations of half a page, and the pre and post
			// translates put its center at the child's middle. The bitmap is drawn at this view's
			// origin, not at the child's bounds.
			camera.translate(0, 0, halfLength);
			camera.rotateY(rotate);
			camera.translate(0, 0, -halfLength);
			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(-halfLength, -halfCrossSize);
			matrix.postTranslate(halfLength, halfCrossSize);
			canvas.save();
		    canvas.drawBitmap(childBitmap, matrix,this.paint);
		    canvas.restore();
		    
		    return false;
			
		} else {
			return super.drawChild(canvas, child, drawingTime);
		}
	}
	
	@Override
	public Adapter getAdapter() {
		return adapter;
	}
	
	/**
	 * Picks the child that covers most of the view. With page length L, this is the first child
	 * while its start edge is at or beyond -L/2, the third below -1.5L, else the second. E.g. for
	 * L 480, edge -100 gives child 0 and -300 gives child 1; with no children the result is null.
	 */
	@Override
	public View getSelectedView() {
		View result = null;
		int childCount = getChildCount();
		if (childCount == 1) {
			return getChildAt(0);
		} else {
			if (childCount > 1) {
				int length = getLength(this);
				int startEdge = getStartEdge(getChildAt(0));
				if (startEdge >= (-length / 2)) {
					result = getChildAt(0);
				} else if (startEdge < (-length - (length / 2))) {
					result = getChildAt(2);
				} else {
					result = getChildAt(1);
				}
			}
		}
		return result;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// observerRegistered keeps registering and unregistering paired across attach, detach and
		// setAdapter.
		if (adapter != null && !observerRegistered) {
			adapter.registerDataSetObserver(dataSetObserver);
			observerRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(adapter != null && observerRegistered) {
			adapter.unregisterDataSetObserver(dataSetObserver);
			observerRegistered = false;
		}
		// Pooled views are dropped so that none stays referenced after detaching.
		recycledViews.clear();
	}
	
	/**
	 * Decides whether this view takes the gesture from its children. A move more than 30 px off
	 * the down point across the main axis blocks the rest of the gesture, leaving it to the
	 * children. Within that band, a main-axis move beyond 30 px starts a drag and claims the
	 * gesture. With interception disabled, the down event itself claims it.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int pos;
		switch (ev.getAction()) { 
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			beginTouch();
			if (!interceptEnabled)
				return true;
			break;
		case MotionEvent.ACTION_UP:
			finishDrag(false);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState == TOUCH_STATE_BLOCKED)
				return false;
			if (interceptEnabled) {
				pos = (int) (horizontal ? ev.getY() : ev.getX());
				boolean pass_check = false;
				if (horizontal) {
					if (pos >= downY - 30 && pos <= downY + 30) {
						pass_check = true;
					}
				} else {
					if (pos >= downX - 30 && pos <= downX + 30) {
						pass_check = true;
					}
				}
				if (!pass_check) {
					touchState = TOUCH_STATE_BLOCKED;
					return false;
				} else {
					return startDragIfMoved(ev);
				}
			} else {
				return startDragIfMoved(ev);
			}
		}
		return false;
	}

	/**
	 * With no children it fills from the start, or from the selection after selectPosition.
	 * Otherwise it recycles children that the pending shift would push fully off either end and
	 * fills new ones into the gaps. It then places all children back to back from scrollOffset +
	 * layoutOffset, centered on the cross axis.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (adapter == null) {
			return;
		}
		
		if (needsReset) {
			removeAllViewsInLayout();
		}
		
		int childCount = getChildCount();
		if (childCount == 0) {
			if (needsReset) {
				needsReset = false;
				fillEnd(scrollOffset, 0);
				fillStart(scrollOffset, 0);
			} else {
				lastIndex = -1;
				firstIndex = 0;
				fillEnd(scrollOffset, 0);
			}
		} else {
			// offset is how far the children move in this pass: the target start minus the first
			// child's current start. E.g. a current start of 0 and scrollOffset -500 with
			// layoutOffset 0 give -500, so a 480 child whose end becomes -20 is recycled.
			int offset = scrollOffset + layoutOffset - getStartEdge(getChildAt(0));
			View v;
			if (lastIndex != itemCount - 1 && childCount > 1) {
				for (v = getChildAt(0); v != null
						&& getEndEdge(v) + offset < 0;) {
					removeViewInLayout(v);
					childCount--;
					recycledViews.addLast(v);
					firstIndex++;
					// Adding the removed length keeps scrollOffset + layoutOffset pointing at the
					// new first child's start.
					layoutOffset += getChildLength(v);
					if (childCount > 1) {
						v = getChildAt(0);
					} else {
						v = null;
					}
				}

			}

			// Trailing children whose start would fall past the view's end are recycled.
			if (firstIndex != 0 && childCount > 1) {
				for (v = getChildAt(childCount - 1); v != null
						&& getStartEdge(v) + offset > getLength(this);) {
					removeViewInLayout(v);
					childCount--;
					recycledViews.addLast(v);
					lastIndex--;
					if (childCount > 1) {
						v = getChildAt(childCount - 1);
					} else {
						v = null;
					}
					
				}
			}
			// Fills the gaps at both ends, using the children's current edges shifted by offset.
			fillEnd(getEndEdge(getChildAt(getChildCount() - 1)), offset);
			fillStart(getStartEdge(getChildAt(0)), offset);
		}
		int offset = scrollOffset + layoutOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cl = child.getMeasuredWidth();
			int cr = child.getMeasuredHeight();
			if (horizontal) {
				int oldTop = (getHeight() - cr) / 2;
				child.layout(offset, oldTop, cl + offset, cr + oldTop);
				offset += cl;
			} else {
				int oldLeft = (getWidth() - cl) / 2;
				child.layout(oldLeft, offset, cl + oldLeft, offset + cr);
				offset += cr;
			}
		}
		invalidate();
		// A selection requested before layout is applied now, once, and then cleared.
		if(pendingSelection >= 0) {
			setSelection(pendingSelection);
			pendingSelection = -1;
		}
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getChildCount() == 0) {
			return false;
		}
		Log.i(logTag,"event actoin = "+event.getAction());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			beginTouch();
			break;
		case MotionEvent.ACTION_UP:
			// Stored before the release is handled, for the direction test in adjustScroll.
			lastTouchPos = (int) getTouchPosition(event);
			// Released while still within the slop: this is a click on the child under the finger,
			// whose position comes from firstIndex as in longClickChild.
			if (touchState == TOUCH_STATE_CLICK) {
				int index = pointToChildIndex((int) event.getX(), (int) event.getY());
				if (index != -1) {
					View selected_view = getChildAt(index);
					int pos = (index + firstIndex) % itemCount;
					long id = adapter.getItemId(pos);
					performItemClick(selected_view, pos % itemCount, id);
				}
				finishDrag(false);
			} else {
				// Released after a drag: start settling.
				finishDrag(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i(logTag,"mTouchState = "+touchState);
			if (touchState == TOUCH_STATE_CLICK) 
				startDragIfMoved(event);

			if (touchState == TOUCH_STATE_TOUCH) {
				// The drag distance from the down point is added to touchOffset, so the strip
				// follows the finger from where it started.
				int off = (int) getTouchPosition(event) - getTouchAxis()
						+ touchOffset;
				scrollOffset = off;
				// Without looping, the strip may overscroll 60 px at either end; e.g. 5 pages of
				// 480 in a 480 view clamp off to between -1980 and 60.
				if (!loop) {
					if (off > 0) {
						off = Math.min(off, 60);
					} else {
						off = Math.max(off, -(getContentLength() * itemCount
								- getLength(this) + 60));
					}
					
					scrollOffset = off;
				}
				requestLayout();
				
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void removeAllViewsInLayout() {
		// Children go to the pool before removal so that later fills can reuse them.
		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);
			recycledViews.addLast(child);
		}
		super.removeAllViewsInLayout();
	}

	/**
	 * itemCount is read only here, from the new adapter. With every child removed, the next
	 * onLayout refills from scratch.
	 */
	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		itemCount = this.adapter.getCount();
		this.adapter.registerDataSetObserver(dataSetObserver);
		observerRegistered = true;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
		// For a valid position this also notifies onSelectListener.
		selectPosition(position, true);
	}
	
}
