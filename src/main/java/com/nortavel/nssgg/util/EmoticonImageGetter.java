package com.nortavel.nssgg.util;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Resolves an emoticon's img src, its index, to the drawable DisplayUtils decoded for it.
 */
final class EmoticonImageGetter implements Html.ImageGetter {
	public Drawable getDrawable(String source) {
		return DisplayUtils.emoticonDrawables[Integer.parseInt(source)];
	}
}
