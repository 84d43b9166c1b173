package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanor.data.FaceDetectionResult;
import com.nortavel.nssgg.data.Tag;

/**
 * Photo with its face rectangles drawn over it. The faces are Tags whose left/top/width/height are
 * in the pixels of the unscaled bitmap; they are drawn at the scale the shown bitmap was made
 * with. Touching a named face shows its name in a popup, and tapping the name opens the person's
 * profile (TagFacesClickListener).
 */
public class TagFacesImageView extends ImageView {
	Tag[] faces;
	int selectedIndex = -1;
	Context context;
	Handler handler = new Handler();
	Runnable hideTagRunnable = new TagFacesRunnable(this);
	PopupWindow tagPopup;
	private float scale = 1.0f;
	private Paint paint = new Paint();
	private final RectF rect = new RectF();

	public TagFacesImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.0f);
	}

	/**
	 * Shows the given tags, or when there are none the faces the detector found.
	 */
	public final void setTagFaces(FaceDetectionResult result, float scale, Tag[] tags) {
		this.scale = scale;
		faces = tags;
		if (tags == null && result != null) {
			faces = new Tag[Math.min(result.faceCount, result.faceRects.length)];
			for (int i = 0; i < faces.length; i++) {
				faces[i] = new Tag();
				faces[i].setLeft(result.faceRects[i].left);
				faces[i].setTop(result.faceRects[i].top);
				faces[i].setWidth(result.faceRects[i].width());
				faces[i].setHeight(result.faceRects[i].height());
			}
		}
		invalidate();
	}

	public final void clearTags() {
		faces = null;
		resetSelection();
	}

	public final void reset() {
		scale = 1.0f;
		clearTags();
	}

	final void resetSelection() {
		selectedIndex = -1;
		invalidate();
	}

	/**
	 * Selects the face under the point and shows its name; a point on no face hides the name.
	 */
	public final void onTouchUp(float x, float y) {
		if (tagPopup != null && tagPopup.isShowing()) {
			tagPopup.dismiss();
		}
		resetSelection();
		if (faces == null) {
			return;
		}
		for (int i = 0; i < faces.length; i++) {
			if (faces[i] == null) {
				continue;
			}
			RectF rect = rectOf(faces[i]);
			String name = faces[i].getPeopleName() != null ? faces[i].getPeopleName() : faces[i].getMessage();
			if (rect.contains(x, y) && name != null) {
				selectedIndex = i;
				TextView label = new TextView(context);
				label.setText(name);
				label.setTextColor(Color.WHITE);
				label.setBackgroundColor(Color.DKGRAY);
				label.setOnClickListener(new TagFacesClickListener(this));
				tagPopup = new PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				int[] origin = new int[2];
				getLocationOnScreen(origin);
				tagPopup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, origin[0] + (int) rect.left,
						origin[1] + (int) rect.bottom);
				invalidate();
				return;
			}
		}
	}

	/** The face's frame on screen, in rect (one for every call: the callers use it at once). */
	private RectF rectOf(Tag face) {
		rect.set((float) face.getXCoord() * scale, (float) face.getYCoord() * scale,
				(float) (face.getXCoord() + face.getTagWidth()) * scale,
				(float) (face.getYCoord() + face.getTagHeight()) * scale);
		getImageMatrix().mapRect(rect);
		rect.offset(getPaddingLeft(), getPaddingTop());
		return rect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (faces == null) {
			return;
		}
		for (int i = 0; i < faces.length; i++) {
			if (faces[i] != null) {
				paint.setColor(i == selectedIndex ? Color.YELLOW : Color.WHITE);
				canvas.drawRect(rectOf(faces[i]), paint);
			}
		}
	}
}
