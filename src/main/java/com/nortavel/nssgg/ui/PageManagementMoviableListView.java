/*
 * A scroll view that lists pages loaded from an SNSManager, sorted with a comparator, and lets the
 * user drag a row by its handle to reorder the list. A touch-down inside the handle's horizontal
 * band picks the row under the finger and paints a snapshot of it into a bitmap. Move events then
 * shift page data between rows while onDraw draws the snapshot under the finger. Moves near the
 * top or bottom edge send messages to a handler for auto-scrolling. Release puts the dragged page
 * into its final row and sends the resulting id order to the GroupActionHandler. The rows are
 * first built lazily, on the first onDraw call.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.actions.GroupActionHandler;
import com.nortavel.nssgg.data.Group;

import java.util.Arrays;
import java.util.Comparator;

public class PageManagementMoviableListView extends ScrollView {
	private Context context;
	private LinearLayout pageContainer;

	/**
	 * Pages from the last refresh, already sorted by pageComparator.
	 */
	private Group[] pages;
	private SnsApi pageRepository;
	private Comparator pageComparator = new PageIdComparator(this);
	private LayoutInflater inflater;

	private Canvas dragCanvas = new Canvas();
	private Paint dragPaint = new Paint();
	/**
	 * Created at the first drag with that row's size and reused for every later drag, so all rows
	 * are expected to share one size.
	 */
	private Bitmap dragBitmap;
	/**
	 * Finger y in content coordinates (scroll offset added); onDraw centres the snapshot on it.
	 */
	private float dragY;
	private int draggedIndex;
	/**
	 * Non-null exactly while a drag is in progress; dispatchTouchEvent, refreshPages and onDraw
	 * all use it as the drag flag.
	 */
	private PageManagementListItemView draggedItem;
	/**
	 * The page picked up at touch-down; it is written into whichever row the drag ends on.
	 */
	private Group draggedPage;
	private Rect itemRect;
	/**
	 * Measured once from the first row and used to turn y positions into row indices, so every row
	 * is treated as this tall.
	 */
	private int itemHeight;

	GroupActionHandler pageOrderManager;
	/**
	 * Last y seen while the finger is within one row height of an edge; package-visible together
	 * with autoScrolling and handler.
	 */
	float touchY;
	boolean autoScrolling;
	Handler handler;
	private boolean loaded;

	private OnClickListener visibilityClickListener = new PageCheckClickListener(this);
	private OnClickListener deleteClickListener = new PageItemClickListener(this);

	public PageManagementMoviableListView(Context context) {
		super(context);
		init(context);
	}

	public PageManagementMoviableListView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public PageManagementMoviableListView(Context context, AttributeSet attr,
			int defStyle) {
		super(context, attr, defStyle);
		init(context);
	}

	/**
	 * Maps a view y to a row index, for example scrollY 120, y 50 and itemHeight 60 give row 2.
	 * When that row is in range and differs from the current one, the row just left loses its drag
	 * state and takes the page shown in the new row, and the new row becomes the drag target. This
	 * needs itemHeight to have been set by a prior touch-down.
	 */
	void updateDragPosition(int y) {
		int i = (getScrollY() + y) / itemHeight;
		if ((i >= 0) && (i != draggedIndex) && (i < pageContainer.getChildCount())) {
			PageManagementListItemView pageListItemView = draggedItem;
			pageListItemView.setDragState(0);
			draggedItem = ((PageManagementListItemView) pageContainer
					.getChildAt(i));
			draggedIndex = i;
			draggedItem.setDragState(1);
			pageListItemView.setPage(draggedItem.getPage());
		}
		dragY = getScrollY() + y;
		invalidate();
	}

	/**
	 * The reorder handler shares the same SNSManager instance that supplies the pages, and the
	 * handler's callback receives the auto-scroll messages.
	 */
	private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		pageRepository = new SNSManager(this.context);
		pageOrderManager = new GroupActionHandler(this.context,
				pageRepository);
		handler = new Handler(new PageAutoScrollCallback(this));
	}

	/**
	 * A drag in progress is ended first with a synthetic ACTION_UP (action 1), and the picked-up
	 * page is restored without sending any reorder. The rows are then rebuilt from the repository.
	 */
	public final void refreshPages() {
		if (draggedItem != null) {
			long now = System.currentTimeMillis();
			draggedItem.onTouchEvent(MotionEvent.obtain(now, now, 1, 0.0F, 0.0F, 0));
			autoScrolling = false;
			draggedItem.setPage(draggedPage);
			draggedItem = null;
			draggedPage = null;
			invalidate();
		}
		pageContainer = ((LinearLayout) findViewById(R.id.pageIndividualGroup));
		pageContainer.removeAllViews();

		// A null result leaves the container empty.
		pages = pageRepository.getItems();
		if (pages != null) {
			Arrays.sort(pages, pageComparator);
			int i = 0;
			int j = pages.length;
			while (i < j) {
				PageManagementListItemView pageListItemView = (PageManagementListItemView) inflater
						.inflate(R.layout.page_management_list_item, null);
				pageListItemView.setPage(pages[i]);
				pageListItemView.setDragState(0);
				pageContainer.addView(pageListItemView);
				ImageButton checkButton = (ImageButton) pageListItemView
						.findViewById(R.id.pageListItemCheck);
				if (checkButton != null) {
					checkButton.setOnClickListener(visibilityClickListener);
					// The tag lets the shared listeners find the row whose button was clicked.
					checkButton.setTag(pageListItemView);
				}
				ImageButton arrowButton = (ImageButton) pageListItemView
						.findViewById(R.id.pageListItemArrow);
				if (arrowButton != null) {
					arrowButton.setOnClickListener(deleteClickListener);
					arrowButton.setTag(pageListItemView);
				}
				i++;
			}
		}
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean retVal = false;
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		int action = event.getAction();
		if (draggedItem != null) {
			draggedItem.onTouchEvent(event);
			// On release, the picked-up page lands in the last hovered row, and the whole
			// on-screen order is sent in one call.
			if (action == MotionEvent.ACTION_UP) {
				autoScrolling = false;
				draggedItem.setPage(draggedPage);
				draggedItem = null;
				draggedPage = null;

				// Ids are paired with their row positions, for example rows showing pages 7, 3 and
				// 9 give ids [7, 3, 9] and positions [0, 1, 2].
				int childCount = pageContainer.getChildCount();
				if (childCount > 0) {
					int[] indices = new int[childCount];
					int[] positions = new int[childCount];
					for (int i = 0; i != childCount; ++i) {
						indices[i] = ((PageManagementListItemView) pageContainer
								.getChildAt(i)).getPage().getId();
						positions[i] = i;
					}
					pageOrderManager.reorderGroups(indices, positions);
				}
				invalidate();
			} else if (action == MotionEvent.ACTION_MOVE) {
				// Within one row height of the top edge, message 1 is sent; near the bottom edge,
				// message 0 is sent. A message is sent on every move event inside the band.
				if (touchY < itemHeight) {
					this.touchY = touchY;
					autoScrolling = true;
					handler.sendEmptyMessage(1);
				} else if (touchY > getHeight() - itemHeight) {
					this.touchY = touchY;
					autoScrolling = true;
					handler.sendEmptyMessage(0);
				} else if (autoScrolling) {
					autoScrolling = false;
				}
				updateDragPosition(touchY);
			}
			retVal = true;
		} else {
			int handleLeft = PageManagementListItemView.getHandleLeft();
			int handleWidth = PageManagementListItemView.getHandleWidth();
			if ((touchX > handleLeft) && (touchX < handleLeft + handleWidth)) {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// With no rows there is nothing to pick, and row height cannot be measured.
					if (pageContainer.getChildCount() == 0) {
						break;
					}
					if (itemRect == null) {
						itemRect = new Rect();
						pageContainer.getChildAt(0).getDrawingRect(itemRect);
						itemHeight = itemRect.bottom - itemRect.top;
					}
					int ypos = touchY + getScrollY();
					// For example touchY 90, scrollY 200 and itemHeight 80 give ypos 290 and row
					// 3. Positions below the last row start no drag.
					int pageIndex = ypos / itemHeight;
					if (pageIndex < pageContainer.getChildCount()) {
						draggedItem = ((PageManagementListItemView) pageContainer
								.getChildAt(pageIndex));
						draggedIndex = pageIndex;
						draggedPage = draggedItem.getPage();
						String debugMessage = "PageListItem [" + draggedIndex + "] is down";
						if (dragBitmap == null) {
							dragBitmap = Bitmap.createBitmap(
									draggedItem.getWidth(),
									draggedItem.getHeight(),
									Bitmap.Config.ARGB_4444);
							dragCanvas.setBitmap(dragBitmap);
						}
						dragY = ypos;
						// The grey fill shows through any transparent parts of the row in the
						// snapshot.
						dragCanvas.drawColor(Color.rgb(204, 204, 204));
						draggedItem.draw(dragCanvas);
						invalidate();
					}
					break;
				}
			}
			// Once a drag has started, events go to the dragged row instead of the ScrollView, so
			// the list does not scroll under the finger.
			if (draggedItem != null) {
				draggedItem.onTouchEvent(event);
				retVal = true;
			} else {
				retVal = super.dispatchTouchEvent(event);
			}
		}
		return retVal;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (loaded == false) {
			loaded = true;
			refreshPages();
		}
		if (draggedItem != null) {
			// Shifting up half a row height centres the snapshot on the finger.
			canvas.drawBitmap(dragBitmap, 0.0F, dragY - itemHeight / 2,
					dragPaint);
		}
	}
}
