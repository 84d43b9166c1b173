package com.nortavel.nssgg.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nortavel.social.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The receivers field of the send screen: one chip per receiver, laid out in rows in the order
 * they were added, followed by an input for typing the next name. Each chip keeps its receiver's
 * address under the tag key R.drawable.phone_unselected.
 */
public final class MessageReceiverContainer extends ViewGroup {

	EditText inputView;
	View selectedView;
	ArrayList<String> receivers = new ArrayList<String>();
	int minInputWidth;
	AutoCompleteCallback callback;
	InputMethodManager inputMethodManager;

	private HashMap<String, ReceiverHolder> holders = new HashMap<String, ReceiverHolder>();
	private Handler handler = new Handler();
	private Runnable layoutRunnable = new ContainerLayoutRunnable(this);
	private View.OnClickListener itemClickListener = new ContainerItemClickListener(this);

	public MessageReceiverContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 80 dp in pixels. For example, at density 1.5 this is 120 px.
		minInputWidth = (int) (80 * context.getResources().getDisplayMetrics().density);

		inputView = new EditText(context);
		inputView.setSingleLine(true);
		inputView.setMinWidth(minInputWidth);
		inputView.addTextChangedListener(new ContainerTextWatcher(this));
		inputView.setOnKeyListener(new ContainerKeyListener(this));
		inputView.setOnFocusChangeListener(new ContainerFocusListener(this));
		addView(inputView);

		setOnClickListener(new ContainerClearListener(this));
		setOnLongClickListener(new ContainerLongClickListener(this));
	}

	static void logDebug(String message) {
		Log.d("MessageReceiverContainer", message);
	}

	public final void setCallback(AutoCompleteCallback autoCompleteCallback) {
		callback = autoCompleteCallback;
	}

	/**
	 * Adds a chip before the input. An address already among the receivers is not added twice.
	 */
	public final void addReceiver(String address, String label, Object tag) {
		if (receivers.contains(address))
			return;
		ReceiverHolder holder = new ReceiverHolder(this);
		holder.address = address;
		holder.label = label;
		holder.tag = tag;
		holders.put(address, holder);
		receivers.add(address);

		TextView item = new TextView(getContext());
		item.setText(label);
		item.setBackgroundResource(R.drawable.phone_unselected);
		// The untyped tag starts as false. The address is kept under a keyed tag, so the two do
		// not overwrite each other.
		item.setTag(Boolean.valueOf(false));
		item.setTag(R.drawable.phone_unselected, address);
		item.setOnClickListener(itemClickListener);
		// The input is always the last child. It is added in the constructor and every chip goes
		// in before it, so getChildCount() - 1 keeps the chips in the order they were added.
		addView(item, getChildCount() - 1);
		// The layout is posted rather than run at once.
		handler.post(layoutRunnable);
	}

	final void removeReceiver(String address) {
		receivers.remove(address);
		holders.remove(address);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The input is skipped. Only the first match is removed, since addReceiver never adds
			// an address twice.
			if (child != inputView && address.equals(child.getTag(R.drawable.phone_unselected))) {
				if (child == selectedView)
					selectedView = null;
				removeViewAt(i);
				break;
			}
		}
		handler.post(layoutRunnable);
	}

	/**
	 * Hands a typed name to the callback to be made a receiver; the text is cleared once it has
	 * become one.
	 */
	final void refreshReceivers() {
		String text = inputView.getText().toString().trim();
		if (text.length() > 0 && callback != null) {
			// The callback may add a receiver through addReceiver. The text is cleared only when
			// the count grew, so a name that matched nobody, or an address already present, stays
			// in the box to be edited.
			int count = receivers.size();
			callback.onNameEntered(text);
			if (receivers.size() > count)
				clearText();
		}
	}

	/**
	 * The tags given with the receivers, in the order they were added; null when there is none.
	 */
	public final Object[] getReceivers() {
		if (receivers.size() == 0)
			return null;
		Object[] tags = new Object[receivers.size()];
		for (int i = 0; i < tags.length; i++)
			tags[i] = holders.get(receivers.get(i)).tag;
		return tags;
	}

	public final int getReceiverCount() {
		return receivers.size();
	}

	public final void clear() {
		// Iterates over a copy, because removeReceiver removes from receivers while the loop runs.
		for (String address : new ArrayList<String>(receivers))
			removeReceiver(address);
		clearText();
	}

	public final void clearText() {
		inputView.setText("");
	}

	/**
	 * The view that the name input moves on to, such as the subject or the message text.
	 */
	public final void setNextFocusViewId(int id) {
		inputView.setNextFocusForwardId(id);
		inputView.setNextFocusDownId(id);
	}

	/**
	 * Children go left to right and wrap to a new row when they do not fit; the input takes the
	 * rest of its row.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = place(width, false);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, true);
	}

	private int place(int width, boolean layout) {
		int available = width - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children are measured only in the measure pass. The layout pass reuses those sizes,
			// so both passes place children the same way for the same width.
			if (!layout)
				child.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int w = child.getMeasuredWidth();
			// Because of x > 0, a child wider than the row is put alone on a row rather than
			// wrapping forever.
			if (x > 0 && x + w > available) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			// The input is measured again to exactly the rest of its row. For example, with 300
			// available and chips ending at x = 220, the input gets 80. If it did not fit at its
			// own width, it has already wrapped to a new row.
			if (child == inputView && !layout) {
				child.measure(MeasureSpec.makeMeasureSpec(available - x, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				w = child.getMeasuredWidth();
			}
			if (layout)
				child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
			x += w;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// For example, top padding 8, two rows of 40 and 36, and bottom padding 8 give 8 + 40 + 36
		// + 8 = 92.
		return y + rowHeight + getPaddingBottom();
	}
}
