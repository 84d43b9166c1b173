/*
 * Shows text with spans over @mentions, #hashtags and http or https URLs, found by regular
 * expressions. setTextWithLinks collects matches through addMatches into the matches list, then
 * sets each match's span over its character range before showing the text.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkTextView extends TextView {
	
	private static final Pattern mentionPattern = Pattern.compile("(@[a-zA-Z0-9_]+)");	
	private static final Pattern hashtagPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
	/**
	 * A URL runs until a space, comma, quote, '>', ']' or ')' and cannot end with a period, so a
	 * sentence-final dot stays outside the link.
	 */
	private static final Pattern urlPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
	LinkClickListener linkListener;
	private ArrayList matches = new ArrayList();

	public LinkTextView(Context context, AttributeSet attributeset, int defStyle) {
		super(context, attributeset, defStyle);
	}
	
	public LinkTextView(Context context) {
		super(context);
	}
	
	public LinkTextView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}
	
	/**
	 * Adds one LinkMatch per non-overlapping match of pattern, recording its text, its range and a
	 * LinkSpan that carries the given type.
	 */
	private final void addMatches(ArrayList list, Spannable spannable, Pattern pattern, int type)
	  {
	    Matcher matcher = pattern.matcher(spannable);
	    while (matcher.find())
	    {
	      int start = matcher.start();
	      int end = matcher.end();
	      LinkMatch match = new LinkMatch(this);
	      match.text = spannable.subSequence(start, end);
	      match.span = new LinkSpan(this, match.text.toString(), type);
	      match.start = start;
	      match.end = end;
	      list.add(match);
	    }
	  }
	
	public final void setOnLinkClickListener(LinkClickListener linklistener)
	  {
	    linkListener = linklistener;
	  }
	
	public final void setTextWithLinks(String s, int type)
	  {
	    // Matches from the previous text are dropped first.
	    matches.clear();
	    SpannableString spannableString = new SpannableString(s);
	    // type 0 selects all three kinds; otherwise bits 1, 2 and 4 choose mentions, hashtags and
	    // URLs. Each kind is matched on its own, so ranges can overlap; e.g. a URL containing
	    // #part also gets a hashtag span.
	    if (type == 0)
	    {
	      addMatches(matches, spannableString, mentionPattern, 1);
	      addMatches(matches, spannableString, hashtagPattern, 2);
	      addMatches(matches, spannableString, urlPattern, 4);
	    }
	    else
	    {
	      if ((type & 0x1) != 0) {
	        addMatches(matches, spannableString, mentionPattern, 1);
	      }
	      if ((type & 0x2) != 0) {
	        addMatches(matches, spannableString, hashtagPattern, 2);
	      }
	      if ((type & 0x4) != 0) {
	        addMatches(matches, spannableString, urlPattern, 4);
	      }
	    }
	    for (int i = 0; i < matches.size(); i++)
	    {
	      LinkMatch match = (LinkMatch)matches.get(i);
	      spannableString.setSpan(match.span, match.start, match.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	    setText(spannableString);
	  }
}
