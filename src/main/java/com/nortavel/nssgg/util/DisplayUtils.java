/*
 * Central static helper for display work: relative and absolute date formatting, emoticon
 * rewriting, binding posts and comments to TextViews and RemoteViews, bitmap loading and cropping,
 * and mapping type or status codes to resource ids. init(Context) must run before most methods,
 * because it caches Resources, the screen density and the localized unit words, and decodes the
 * emoticon bitmaps. The class static block compiles the emoticon codes into regex patterns.
 * replaceEmoticons turns matches into img tags carrying the array index, and Html.fromHtml
 * resolves those tags through emoticonGetter. Verbs, colors and spans are parallel arrays looked
 * up by the same index. The date formatters and scratch dates are shared static state that each
 * call mutates.
 */
package com.nortavel.nssgg.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.LinkTextView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DisplayUtils {
	
	// unit lengths in milliseconds, largest first
	private static final long[] timeUnitMillis = new long[]{ 1471228928L, 2635200000L, 604800000L, 86400000L, 3600000L, 60000L, 1000L };
	
	/**
	 * Shared formatter instances; refreshTimeZone pushes the default zone into them, so later
	 * format calls render in that zone.
	 */
	private static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MMM'.' d, H:mm");
	private static final SimpleDateFormat timeFormat          = new SimpleDateFormat("H:mm");
	private static final SimpleDateFormat weekdayTimeFormat   = new SimpleDateFormat("EEEE H:mm");
	private static final SimpleDateFormat monthDayFormat      = new SimpleDateFormat("MMMM d");
	private static final SimpleDateFormat fileNameFormat      = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
	private static final SimpleDateFormat dateTimeFormat      = new SimpleDateFormat("yyyy-MM-dd HH:mm");	
	private static final SimpleDateFormat shortMonthDayFormat = new SimpleDateFormat("MMM'.' d");
	private static final SimpleDateFormat isoDateFormat       = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat longDateTimeFormat  = new SimpleDateFormat("MMMM d, h:mm a");
	private static final SimpleDateFormat shortDateAmPmFormat = new SimpleDateFormat("MMM'.' d, h:mm a");
	
	/**
	 * Index i of a verb selects userColors[i] and verbSpans[i]. There are 18 verbs against 19
	 * colors, so the last color is reached only as the no-match fallback.
	 */
	private static final String[] actionVerbs = { "is", "says", "thinks", "feels", "wonders", "was", "has", "asks", "hopes", "will", "needs", "wishes", "wants", "hates", "gives", "shares", "likes", "loves" };
	
	// rgb Color Picker
	private static final int[] userColors = { Color.rgb(229, 124, 67), 
											  Color.rgb(226, 86, 11), 
											  Color.rgb(104, 156, 193), 
											  Color.rgb(45, 131, 190), 
											  Color.rgb(46, 78, 158), 
											  Color.rgb(82, 82, 82), 
											  Color.rgb(119, 119, 119), 
											  Color.rgb(131, 97, 188), 
											  Color.rgb(224, 91, 233), 
											  Color.rgb(180, 109, 185), 
											  Color.rgb(122, 154, 55), 
											  Color.rgb(91, 176, 23), 
											  Color.rgb(141, 178, 65), 
											  Color.rgb(75, 75, 75), 
											  Color.rgb(98, 14, 14), 
											  Color.rgb(167, 73, 73), 
											  Color.rgb(203, 39, 40), 
											  Color.rgb(178, 12, 12), 
											  Color.rgb(238, 238, 238) };

	/**
	 * Eighteen label resources read through getLabel(i), so valid indexes are 0 to 17.
	 */
	private static final int[] labelResIds = new int[]{ 2131230907, 2131230908, 2131230909, 2131230910, 2131230911, 
														2131230912, 2131230913, 2131230914, 2131230915, 2131230916, 
														2131230917, 2131230918, 2131230919, 2131230920, 2131230921, 
														2131230922, 2131230923, 2131230924 };

	/**
	 * One span per color, in the same order as userColors, so getVerbSpan can return the span at
	 * the verb's index.
	 */
	private static final BackgroundColorSpan[] verbSpans = { new BackgroundColorSpan(userColors[0]), 
															 new BackgroundColorSpan(userColors[1]), 
															 new BackgroundColorSpan(userColors[2]), 
															 new BackgroundColorSpan(userColors[3]), 
															 new BackgroundColorSpan(userColors[4]), 
															 new BackgroundColorSpan(userColors[5]), 
															 new BackgroundColorSpan(userColors[6]), 
															 new BackgroundColorSpan(userColors[7]), 
															 new BackgroundColorSpan(userColors[8]), 
															 new BackgroundColorSpan(userColors[9]), 
															 new BackgroundColorSpan(userColors[10]), 
															 new BackgroundColorSpan(userColors[11]), 
															 new BackgroundColorSpan(userColors[12]), 
															 new BackgroundColorSpan(userColors[13]), 
															 new BackgroundColorSpan(userColors[14]), 
															 new BackgroundColorSpan(userColors[15]), 
															 new BackgroundColorSpan(userColors[16]), 
															 new BackgroundColorSpan(userColors[17]), 
															 new BackgroundColorSpan(userColors[18])};
	
	/**
	 * Parallel to emoticonCodes: both hold 125 entries. init decodes them in this order, so
	 * emoticonDrawables[i] belongs to emoticonCodes[i].
	 */
	private static final int[] emoticonDrawableIds = { 2130837641, 2130837642, 2130837643, 2130837644, 2130837645, 
													   2130837646, 2130837647, 2130837648, 2130837649, 2130837660, 
													   2130837671, 2130837679, 2130837680, 2130837681, 2130837682, 
													   2130837683, 2130837684, 2130837685, 2130837686, 2130837687, 
													   2130837688, 2130837689, 2130837690, 2130837691, 2130837692, 
													   2130837693, 2130837694, 2130837695, 2130837696, 2130837697, 
													   2130837698, 2130837699, 2130837700, 2130837701, 2130837702, 
													   2130837703, 2130837704, 2130837705, 2130837706, 2130837707, 
													   2130837708, 2130837709, 2130837710, 2130837711, 2130837712, 
													   2130837713, 2130837714, 2130837715, 2130837716, 2130837717, 
													   2130837718, 2130837719, 2130837720, 2130837721, 2130837722, 
													   2130837723, 2130837724, 2130837725, 2130837726, 2130837727, 
													   2130837728, 2130837729, 2130837730, 2130837731, 2130837732, 
													   2130837733, 2130837734, 2130837735, 2130837736, 2130837737, 
													   2130837738, 2130837739, 2130837740, 2130837741, 2130837742, 
													   2130837743, 2130837744, 2130837745, 2130837746, 2130837747, 
													   2130837748, 2130837749, 2130837750, 2130837751, 2130837752, 
													   2130837753, 2130837754, 2130837755, 2130837756, 2130837757, 
													   2130837758, 2130837759, 2130837760, 2130837761, 2130837762, 
													   2130837763, 2130837764, 2130837765, 2130837650, 2130837651, 
													   2130837652, 2130837653, 2130837654, 2130837655, 2130837656, 
													   2130837657, 2130837658, 2130837659, 2130837661, 2130837662, 
													   2130837663, 2130837664, 2130837665, 2130837666, 2130837667, 
													   2130837668, 2130837669, 2130837670, 2130837672, 2130837673, 
													   2130837674, 2130837675, 2130837676, 2130837677, 2130837678 };
	
	/**
	 * Order matters. replaceEmoticons applies these in sequence, so ":-))" is listed before ":-)"
	 * and is replaced before the shorter code can split it. Some entries keep live regex syntax
	 * ({1,11}, ?, |), which the static block leaves active.
	 */
	private static final String[] emoticonCodes = { ":-))", ":-)", ":-D", "(LOL)", ":-P", "(woot)", ";-)", ":-o", "X-(", ":-(", ":'-(", ":-&", 
												"(K)", "(angry)", "(annoyed)", "(bye)", "b-)", "(cozy)", "(sick)", "(:", "(goodluck)", "(griltongue)", 
												"(mmm)", "(hungry)", "(music)", "(tears)", "(tongue)", "(unsure)", "(highfive)", "(dance)", "(blush)", 
												"(doh)", "(brokenheart)", "(drinking)", "(girlkiss)", "(rofl)", "(money)", "(rock)", "(nottalking)", 
												"(party)", "(sleeping)", "(thinking)", "(bringit)", "(worship)", "(applause)", "(nerd)", "(gym)", 
												"(heart)", "(devil)", "(lmao)", "(headspin)", "(heart_beat)", "(ninja)", "(haha)", "(evilsmirk)", 
												"(eyeroll)", "(coffee)", "(beer)", "(morning)", "(muhaha)", "(taser)", "(banana_ninja)", "(muscle)", 
												"(smileydance)", "(fish_hit)", "(bigeyes)", "(funkydance)", "(idiot)", "(lonely)", "(scenic)", 
												"(hassle)", "(panic)", "(okok)", "(yahoo)", "(goal)", "(bz{1,11})", "(fireworks?)", "(dance_bzz)", 
												"(code)", "(yarr)", "(wave)", "(banana_cool)", "(cry)", "(banana_rock)", "(evil_grin)", "(xmas1)", 
												"(xmas2)", "(xmas3)", "(xmas4)", "(dance_okok)", "(music_okok)", "(wave_okok)", "(hungry_okok)", 
												"(yarr_okok)", "(gym_okok)", "(code_okok)", "(no_dance)", "(banana_gym)", "(dance_yarr)", 
												"(taser_okok)", "(angry_okok)", "(droid_dance)", "(fuu)", "(gfuu)", "(yay)", "(gyay)", "(bah)", 
												"(gbah)", "(troll)", "(gtroll)", "(aha)|(\u951f\u8282\ue0ac\u62f7)", 
												"(gaha)|(\u951f\u8282\ue0ac\u62f7\u951f\u7d62)", 
												"(whatever)|(\u951f\u7d3f\u951f\u7d42\u951f\u7d38\u951f\u65a4\u62f7)", 
												"(gwhatever)|(\u951f\u7d3f\u951f\u7d42\u951f\u7d38\u951f\u79f8\ue61d)", 
												"(pokerface)|(\u951f\u7d45\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7d71)", 
												"(gpokerface)|(\u951f\u7d45\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7d71\u951f\u7d62)", 
												"(yea)|(\u951f\u7d43\u951f\u7d57)", "(gyea)|(\u951f\u7d43\u951f\u7d57\u951f\u7d62)", "(jazzhands)", 
												"(flower)", "(v_shy)|(\u951f\u7d67\u951f\u89d2\u5321\u62f7)", 
												"(v_tiffany)|(\u951f\u7d56\u951f\u65a4\u62f7)", "(v_love)|(\u951f\u7d49\u951f\u7d67\u951f\u7d37)", 
												"(v_perfume)|(\u951f\u65a4\u62f7\u951f\u65a4\u62f7)", "(v_mail)|(\u951f\u65a4\u62f7\u951f\u65a4\u62f7)" };

	/**
	 * Starts as a copy of the codes; the static block then overwrites the entries that contain
	 * regex syntax with their plain bracketed form.
	 */
	private static final String[] emoticonLabels = emoticonCodes.clone();
	/**
	 * Built once at class load, one case-insensitive pattern per code, at the same index.
	 */
	private static Pattern[] emoticonPatterns;
	private static Resources resources;
	/**
	 * Null until init runs; holds one bitmap drawable per emoticon id, each with bounds set to its
	 * pixel size.
	 */
	static Drawable[] emoticonDrawables;
	/**
	 * Language of the strings currently cached, so loadLocalizedStrings can skip reloading when it
	 * is unchanged.
	 */
	private static String language;
	
	private static String agoWord;
	private static String yesterdayWord;
	private static String lastWeekWord;
	private static String timePrefix;
	private static String emptyLabel;
	/**
	 * unitNames[i][0] is the singular and unitNames[i][1] the plural word for timeUnitMillis[i].
	 */
	private static String[][] unitNames;
	
	/**
	 * Reused by every formatRelativeTime call, which overwrites both before reading them.
	 */
	private static Date scratchDate1 = new Date(0), scratchDate2 = new Date(0);
	
	// cache for data
	private static int densityScale;
	/**
	 * Used by dpToPx until init replaces it with the real display density.
	 */
	private static float density = 1.5f;
	private static TimeZone timeZone = TimeZone.getDefault();

	/**
	 * Passed to Html.fromHtml so the img tags written by replaceEmoticons are resolved to
	 * drawables.
	 */
	private static Html.ImageGetter emoticonGetter = new EmoticonImageGetter();
	
	private static Context appContext = null;
	
	static {
		// Turns each code into a regex: "(" and ")" become one-character classes, and "-" becomes
		// optional. For example ":-)" becomes ":[-]?[)]", which matches both ":-)" and ":)".
		// "(fireworks?)" becomes "[(]fireworks?[)]", which matches "(firework)" and "(fireworks)".
		String[] tmp = new String[emoticonCodes.length];
		for (int i = 0, n = emoticonCodes.length; i < n; i++) {
			tmp[i] = emoticonCodes[i];
			tmp[i] = tmp[i].replace("(", "[(]");
			tmp[i] = tmp[i].replace(")", "[)]");
			tmp[i] = tmp[i].replace("-", "[-]?");
		}
		emoticonPatterns = new Pattern[tmp.length];
		
		// CASE_INSENSITIVE lets "(lol)" match "(LOL)" and "b)" match "B)".
		for (int i = 0, n = tmp.length; i < n; i++)
			emoticonPatterns[i] = Pattern.compile(tmp[i], Pattern.CASE_INSENSITIVE);
		
		// These indexes are the entries carrying a quantifier, an optional letter or a "|"
		// alternative. Each label keeps only the plain first form, so it reads as typed text.
		emoticonLabels[75] = "(bz)";
		emoticonLabels[76] = "(fireworks)";
		emoticonLabels[110] = "(aha)";
		emoticonLabels[111] = "(gaha)";
		emoticonLabels[112] = "(whatever)";
		emoticonLabels[113] = "(gwhatever)";
		emoticonLabels[114] = "(pokerface)";
		emoticonLabels[115] = "(gpokerface)";
		emoticonLabels[116] = "(yea)";
		emoticonLabels[117] = "(gyea)";
		emoticonLabels[120] = "(v_shy)";
		emoticonLabels[121] = "(v_tiffany)";
		emoticonLabels[122] = "(v_love)";
		emoticonLabels[123] = "(v_perfume)";
		emoticonLabels[124] = "(v_mail)";
	}
	
	/**
	 * Reads the process default zone and applies it to the formatters listed below.
	 */
	public static void refreshTimeZone() {
		TimeZone curTimeZone = TimeZone.getDefault();
		if (!timeZone.getID().equals(curTimeZone)) {
			timeZone = curTimeZone;
			shortDateTimeFormat.setTimeZone(timeZone);
	        timeFormat.setTimeZone(timeZone);
	        weekdayTimeFormat.setTimeZone(timeZone);
	        monthDayFormat.setTimeZone(timeZone);
	        fileNameFormat.setTimeZone(timeZone);
	        dateTimeFormat.setTimeZone(timeZone);
	        shortMonthDayFormat.setTimeZone(timeZone);
			isoDateFormat.setTimeZone(timeZone);
			shortDateAmPmFormat.setTimeZone(timeZone);
		}
	}
	
	/**
	 * Call this before the formatting, binding and label methods. They read resources, unitNames
	 * and emoticonDrawables, which stay null until this runs.
	 */
	public static void init(final Context context) {
		appContext = context;
		resources = context.getResources();
		density = resources.getDisplayMetrics().density;
		// Densities of 1.5 or above give a scale of 2, and lower ones give 1. For example, 1.0
		// gives 1 and 2.0 gives 2.
		if (density >= 1.5f)
			densityScale = 2;
		else
			densityScale = 1;
		
		loadLocalizedStrings(resources);
		
		// Each resource must decode, because bm.getWidth() is read without a null check.
		emoticonDrawables = new Drawable[emoticonDrawableIds.length];
		for (int i = 0, n = emoticonDrawableIds.length; i < n; i++) {
			Drawable d = null;
			Bitmap bm = BitmapFactory.decodeResource(resources, emoticonDrawableIds[i]);
			d = new BitmapDrawable(bm);
			emoticonDrawables[i] = d;
			// Drawables returned to Html.fromHtml need explicit bounds; without them they lay out
			// with zero size.
			emoticonDrawables[i].setBounds(0, 0, bm.getWidth(), bm.getHeight());
		}
	}
	
	/**
	 * Converts a density dependent pixels value to pixels.
	 * 
	 * @param dp
	 * @return px
	 */
	public static int dpToPx(float dp) {
		// Truncates toward zero: 10dp at density 1.5 gives 15, and 3dp gives 4.5, which becomes 4.
		return (int)(dp * density);
	}
	
	/**
	 * Returns the internal array itself, so writes by a caller change the shared labels.
	 */
	public static String[] getEmoticonLabels() {
		return emoticonLabels;
	}
	
	public static int[] getEmoticonDrawableIds() {
		return emoticonDrawableIds;
	}
	
	/**
	 * Maps color list index to color.
	 * 
	 * @param i
	 * @return
	 */
	public static int getUserColor(int i) {
		// i must be in 0 to 18; any other value throws ArrayIndexOutOfBoundsException.
		return userColors[i];
	}
	
	/**
	 * Bind and format type specific details for a Comment item.
	 * 
	 * @param textView
	 * @param comment
	 */
	public static void bindComment(LinkTextView textView, Comment comment) {
		// Server type 4 gets HTML and emoticon rendering plus an optional colored verb header;
		// other types go through the link-aware setter.
		final String msg = comment.getMessage();
		final int serverType = comment.getServerType();
		
		// Message && HTML, replace header verb if present
		if (msg == null)
			textView.setText("");
		else if (serverType == 4) {
			// Without a header, only the emoticon-rewritten HTML is shown.
			String header = comment.getMessageHeaderDisplay();
			if (header == null)
				textView.setText(Html.fromHtml(replaceEmoticons(msg), emoticonGetter, null));
			else {
				// The verb picks the span color and must be non-null, because getVerbSpan calls
				// equals on it.
				String verb = comment.getMessageHeader();
				// Each "&nbsp;" becomes one character, so the header takes up header.length() + 2
				// characters at the start.
				textView.setText(Html.fromHtml("&nbsp;" + header + "&nbsp; " + replaceEmoticons(msg), emoticonGetter, null), TextView.BufferType.SPANNABLE);
				((Spannable)textView.getText()).setSpan(getVerbSpan(verb), 0, header.length() + 2, 0);
			}
		} else
			textView.setTextWithLinks(msg, 4);
	}
	
	/**
	 * Bind the title of a Post item.
	 * 
	 * @param views
	 * @param post
	 */
	public static void bindPostTitle(RemoteViews views, Post post) {
		// Type 1 appends the target as "name -> target"; other types show only the person name.
		String title = post.getPeopleName();
		
		if (post.getServerType() == 1) {
			String targetName = post.getTargetName();
			if (targetName != null)
				title += " -> " + targetName;
		}
		
		// The result goes into a RemoteViews text view, so it is applied when the host inflates
		// the views.
		views.setTextViewText(2131493561, title);		
	}
	
	/**
	 * Bind and format type specific details for a Post item.
	 * 
	 * @param views
	 * @param post
	 */
	public static void bindPostContent(RemoteViews views, Post post) {
		
		final String msg = post.getMessage();
		final int serverType = post.getServerType();
		
		// Type 2 never shows the header view. A leading "RT @handle " prefix is dropped from the
		// text.
		if (serverType == 2) {
			views.setViewVisibility(2131493562, View.GONE);
			if (msg == null)
				views.setTextViewText(2131493571, "");
			else if (msg.startsWith("RT @")) {
				// Searching from index 4 skips "RT @", so the first space found ends the handle.
				// For "RT @bob hello", idx is 7 and the text shown is "hello".
				int idx = msg.indexOf(' ', 4);
				// indexOf from 4 returns either -1 or a value of at least 4, so this test only
				// separates "no space" from "found". "RT @bob" shows unchanged.
				if (idx > 1)
					views.setTextViewText(2131493571, msg.substring(idx+1));
				else
					views.setTextViewText(2131493571, msg);
			} else
				views.setTextViewText(2131493571, msg);
		} else if (msg == null) {
			views.setViewVisibility(2131493562, View.GONE);
			views.setTextViewText(2131493571, "");			
		} else if (serverType == 4) {
			// Type 4 renders emoticon HTML. A header, when present, goes in its own view, tinted
			// by the verb color through setInt.
			String header = post.getMessageHeaderDisplay();
			if (header == null) {
				views.setViewVisibility(2131493562, View.GONE);
				views.setTextViewText(2131493571, Html.fromHtml(replaceEmoticons(msg), emoticonGetter, null));
			} else {
				String verb = post.getMessageHeader();
				views.setTextViewText(2131493571, Html.fromHtml(replaceEmoticons(msg), emoticonGetter, null));
				views.setTextViewText(2131493562, header);
				// RemoteViews cannot hold spans here the way bindComment does, so the verb color
				// is applied as the header view's background instead.
				views.setInt(2131493562, "setBackgroundColor", getVerbColor(verb));
				views.setViewVisibility(2131493562, View.VISIBLE);
			}
		} else {
			views.setViewVisibility(2131493562, View.GONE);
			// Only posts with this attribution value get HTML and emoticon rendering; all others
			// are shown as plain text.
			String attribution = post.getAttribution();
			if (attribution != null && attribution.equals("Plurk"))
				views.setTextViewText(2131493571, Html.fromHtml(replaceEmoticons(msg), emoticonGetter, null));
			else
				views.setTextViewText(2131493571, msg);
		}
	}
	
	/**
	 * Status 1 and 8 share one icon. Unlisted values return 0, which Android treats as no
	 * resource.
	 */
	public static int getStatusIconRes(final int status) {
		switch (status) {
		case 1:
		case 8:
			return 2130837769;
		case 2:
			return 2130838041;
		case 4:
			return 2130837934;
		case 16:
			return 2130837784;
		default:
			return 0;
		}
	}
	
	/**
	 * Same status codes as getStatusIconRes, but each maps to its own label. Unlisted values
	 * return 0.
	 */
	public static int getSourceLabelRes(final int status) {
		switch (status) {
		case 1:
			return 2131230721;
		case 2:
			return 2131230722;
		case 4:
			return 2131230723;
		case 8:
			return 2131230725;
		case 16:
			return 2131230724;
		default:
			return 0;
		}
	}
	
	/**
	 * Types 5 and 6 share an icon. Any other type, including 0 and negative values, falls back to
	 * the default icon instead of 0.
	 */
	public static int getTypeIconRes(int type) {
		switch (type) {
		case 1:
			return 2130837592;
		case 2:
			return 2130837600;
		case 3:
			return 2130837598;
		case 4:
			return 2130837604;
		case 5:
		case 6:
			return 2130837602;
		default:
			return 2130837596;	
		}
	}
	
	
	/**
	 * Format dates in relative terms for close to now dates, finer and finer granularity 
	 * for dates increasingly away from now.
	 * 
	 * @param refreshTime the time the list was last refreshed
	 * @param itemTime the item's time, which is what gets shown
	 * @return
	 */
	public static String formatRelativeTime(final long refreshTime, final long itemTime) {
		// The item's age at the last refresh decides which branch applies.
		long diff = refreshTime - itemTime;
		
		// getDay gives the weekday, 0 to 6 with Sunday as 0, in the default time zone.
		scratchDate1.setTime(refreshTime);
		scratchDate2.setTime(itemTime);
		
		// Only weekdays are compared, not calendar dates, so the branches below combine a weekday
		// test with the millisecond age.
		int refreshDayOfWeek = scratchDate1.getDay();
		int itemDayOfWeek = scratchDate2.getDay();
		int weekDayDiff = Math.abs(refreshDayOfWeek - itemDayOfWeek);
			
		// within last 24 hours
		if (weekDayDiff == 0 && diff < timeUnitMillis[3]) {	
			
			// Walks the units from largest to smallest and returns at the first with a quotient of
			// at least 1. For a diff of 5,400,000 ms, the day and larger units give 0 and the hour
			// gives 1, producing "1 <hour> <ago>".
			for (int i = 0, n = timeUnitMillis.length; i < n; i++) {
				// In this branch diff is under a day, so index 0 through index 3 always give 0;
				// the result comes from hours, minutes or seconds.
				int v = (int)(diff / timeUnitMillis[i]);
				if (v == 1) {
					return v + " " + unitNames[i][0] + " " + agoWord; 
				} else if (v > 1) {					
					return v + " " + unitNames[i][1] + " " + agoWord; 
				}
			}
			// Reached when diff is under one second or negative, as with an item time after the
			// refresh time. The output uses the singular smallest unit, for example "0 <second>
			// <ago>".
			return "0 " + unitNames[unitNames.length - 1][0] + " " + agoWord;
				
		// yesterday that's < 7 days ago, show yesterday
		} else if (weekDayDiff == 1 && itemDayOfWeek < refreshDayOfWeek
				&& diff < timeUnitMillis[2]) {	
			// Example: refresh on Wednesday (3) and item on Tuesday (2), 20 hours apart, gives
			// "<yesterday> 14:05".
			return yesterdayWord + " " + timeFormat.format(itemTime);
				
		// < next week, wrapping around the current date, show weekday only
		} else if (itemDayOfWeek < refreshDayOfWeek && diff < timeUnitMillis[2]) {
			// An earlier weekday within seven days, such as a Monday item seen on Thursday, shows
			// as the weekday name and time.
			return weekdayTimeFormat.format(itemTime);
				
		// last week
		} else if (diff < timeUnitMillis[2]) {
			// Reached when the age is under seven days but the item weekday is not earlier. For
			// example, a Saturday item (6) seen on Monday (1) is labeled as last week.
			return lastWeekWord + " " + weekdayTimeFormat.format(itemTime);
			
		// default
		} else {
			// Seven days or older: abbreviated month, day and 24-hour time.
			return shortDateTimeFormat.format(itemTime);				
		}
	}

	/**
	 * Returns full month name and day only, with no time.
	 */
	public static String formatTime(long time) {
		return monthDayFormat.format(time);
	}
	
	public static String formatFileTime(long time) {
		return fileNameFormat.format(time);
	}

	/**
	 * Today and yesterday map to string resources only within the same year and month. On the
	 * first of a month, the previous day falls to the ISO date.
	 */
	public static String formatDate(java.util.Date then) {		
		Date now = new Date(System.currentTimeMillis());

		// The yesterday test is a plain day-number subtraction, so it only matches inside the
		// current month.
		if (then.getYear() == now.getYear() && then.getMonth() == now.getMonth()) {
			if (then.getDate() == now.getDate())
				return resources.getString(2131230995);
			if (then.getDate() == now.getDate() - 1)
				return resources.getString(2131230997);
			else
				return isoDateFormat.format(then);
		} else {
			return isoDateFormat.format(then);
		}
	}
	
	/**
	 * Relies on timePrefix from loadLocalizedStrings, which already ends in a space.
	 */
	public static String formatDateTime(long time) {
		return timePrefix + dateTimeFormat.format(time);
	}
	
	public static String formatShortDateAmPm(long time) {
		return shortDateAmPmFormat.format(time);
	}

	/**
	 * Same-day times show only H:mm, yesterday uses the string resource, and anything else shows
	 * the abbreviated month and day.
	 */
	public static String formatShortDate(long time) {
		java.util.Date then = new java.util.Date(time);
		Date now = new Date(System.currentTimeMillis());

		if (then.getYear() == now.getYear() && then.getMonth() == now.getMonth()) {
			if (then.getDate() == now.getDate())
				return timeFormat.format(then);
			if (then.getDate() == now.getDate() - 1)
				return resources.getString(2131230997);
			else
				return shortMonthDayFormat.format(then);
		} else {
			return shortMonthDayFormat.format(then);
		}
	}

	/**
	 * Same today and yesterday rules as formatDate, but other dates use the 12-hour long format
	 * with AM or PM.
	 */
	public static String formatLongDate(long time) {
		Date then = new Date(time);
		Date now = new Date(System.currentTimeMillis());

		if (then.getYear() == now.getYear() && then.getMonth() == now.getMonth()) {
			if (then.getDate() == now.getDate())
				return resources.getString(2131230995);
			if (then.getDate() == now.getDate() - 1)
				return resources.getString(2131230997);
			else
				return longDateTimeFormat.format(then);
		} else {
			return longDateTimeFormat.format(then);
		}
	}
	
	/**
	 * This parameter shadows the static resources field. Strings are loaded from the Resources
	 * passed in, even before init has stored any.
	 */
	public static void loadLocalizedStrings(Resources resources) {
		String currentLang = resources.getConfiguration().locale.getLanguage();
		// Only the language code is compared, so a region-only locale change does not reload the
		// cached words.
		if (language == null || !language.equals(currentLang)) {
			language = currentLang;

			// Sized from timeUnitMillis so that unitNames[i] always matches the unit at the same
			// index.
			unitNames = new String[timeUnitMillis.length][2];
			unitNames[0][0] = resources.getString(2131230873);
			unitNames[1][0] = resources.getString(2131230874);
			unitNames[2][0] = resources.getString(2131230875);
			unitNames[3][0] = resources.getString(2131230876);
			unitNames[4][0] = resources.getString(2131230877);
			unitNames[5][0] = resources.getString(2131230878);
			unitNames[6][0] = resources.getString(2131230879);
			unitNames[0][1] = resources.getString(2131230880);
			unitNames[1][1] = resources.getString(2131230881);
			unitNames[2][1] = resources.getString(2131230882);
			unitNames[3][1] = resources.getString(2131230883);
			unitNames[4][1] = resources.getString(2131230884);
			unitNames[5][1] = resources.getString(2131230885);
			unitNames[6][1] = resources.getString(2131230886);
			agoWord = resources.getString(2131230887);
			yesterdayWord = resources.getString(2131230888);
			lastWeekWord = resources.getString(2131230889);
			emptyLabel = resources.getString(2131231019);
			// A space is appended so formatDateTime can concatenate the prefix directly.
			timePrefix = resources.getString(2131230766) + " ";
		}
	}

	public static int getVerbCount() {
		return actionVerbs.length;
	}
	
	public static String getVerb(int i) {
		return actionVerbs[i];
	}
	
	/**
	 * Linear scan over 18 verbs. Unknown verbs get the last color, which no verb index reaches; a
	 * null verb throws NullPointerException.
	 */
	public static int getVerbColor(String verb) {
		for (int i = 0, n = actionVerbs.length; i < n; i++) {
			if (verb.equals(actionVerbs[i]))
				return userColors[i];
		}
		return userColors[userColors.length - 1];
	}
	
	/**
	 * Reads the static resources field, so init must have run.
	 */
	public static String getLabel(int i) {
		return resources.getString(labelResIds[i]);
	}

	/**
	 * Scale a Bitmap to a square outSize by outSize bitmap.
	 * 
	 * @param source
	 *            original Bitmap
	 * @param outSize
	 *            the desired dimension of the output Bitmap
	 * @return scaled Bitmap
	 */
	public static Bitmap centerCropScaled(Bitmap source, int outSize) {
		// Crops the centered square whose side is the shorter edge, then scales it to outSize by
		// outSize with filtering.
		int cx = 0, cy = 0, newSize, origWidth = source.getWidth(), origHeight = source.getHeight();

		// Example: 400x300 gives newSize 300 and cx (400-300)/2 = 50, so the crop starts at
		// (50,0). Ties take this branch with offset 0.
		if (origWidth >= origHeight) {
			newSize = origHeight;
			cx = (origWidth - newSize) / 2;
		} else {
			newSize = origWidth;
			cy = (origHeight - newSize) / 2;
		}

		// The caller keeps ownership of source; only the intermediate crop may be recycled below.
		Bitmap cropped = Bitmap.createBitmap(source, cx, cy, newSize, newSize);
		Bitmap bm = Bitmap.createScaledBitmap(cropped, outSize, outSize, true);
		// the framework may hand back the same instance when no crop or scale was needed
		if (cropped != source && cropped != bm)
			cropped.recycle();
		return bm;
	}
	
	/**
	 * Load a bitmap with content URI.
	 * 
	 * @param imageInfo
	 * @param uriStr
	 * @param defaultResId
	 * @param imageView
	 * @return
	 */
	public static Bitmap loadImageWithFallback(ImageInfo imageInfo, String uriStr, int defaultResId, ImageView imageView) {		
		Bitmap bm = null;		
		String path = null;
		// The path is looked up through an IPC call. A RemoteException is logged and leaves path
		// null, which leads to the fallback image.
		if (uriStr != null && imageInfo != null) {
			try {
				path = imageInfo.payload.getImagePath(uriStr);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (path != null)
				bm = BitmapFactory.decodeFile(path);
		}
		
		// A defaultResId of 0 clears the view instead of loading resource 0.
		if (bm == null) {
			if (defaultResId == 0)
				imageView.setImageBitmap(null);
			else
				imageView.setImageResource(defaultResId);
		} else
			imageView.setImageBitmap(bm);
		
		// Returns null whenever the fallback was used, so callers can tell whether a real image
		// was shown.
		return bm;
	}

	/**
	 * Load a bitmap with content URI.
	 * 
	 * @param imageInfo
	 * @param uriStr
	 * @param imageView
	 * @return
	 */
	public static Bitmap loadImageDefault(ImageInfo imageInfo, String uriStr, ImageView imageView) {		
		Bitmap bm = null;		
		String path = null;
		if (uriStr != null && imageInfo != null) {
			try {
				// Uses the avatar path lookup rather than the image path; failures show the fixed
				// placeholder resource.
				path = imageInfo.payload.getAvatarPath(uriStr);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (path != null)
				bm = BitmapFactory.decodeFile(path);
		}
		
		if (bm == null)
			imageView.setImageResource(2130837630);
		else
			imageView.setImageBitmap(bm);
		
		return bm;
	}

	/**
	 * Load a bitmap from a remote file given an URI to a RemoteView
	 * 
	 * @param imageInfo
	 * @param uriStr
	 * @param remoteViews
	 * @param imageViewId
	 * @return
	 */
	public static Bitmap loadRemoteImage(ImageInfo imageInfo, String uriStr, RemoteViews remoteViews, int imageViewId) {		
		Bitmap bm = null;		
		String path = null;
		if (uriStr != null && imageInfo != null) {
			try {
				path = imageInfo.payload.getImagePath(uriStr);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (path != null)
				bm = BitmapFactory.decodeFile(path);
		}
		
		// Same lookup as loadImageWithFallback, but the result is written into the RemoteViews
		// slot imageViewId.
		if (bm == null)
			remoteViews.setImageViewResource(imageViewId, 2130837630);
		else
			remoteViews.setImageViewBitmap(imageViewId, bm);
		
		return bm;
	}
	
	/**
	 * A null path or an unreadable file leaves the view cleared and returns null.
	 */
	public static Bitmap loadImageFile(String path, ImageView imageView) {
		Bitmap bm = null;
		
		if (path != null)
			bm = BitmapFactory.decodeFile(path);
		
		if (bm == null)
			imageView.setImageBitmap(null);
		else
			imageView.setImageBitmap(bm);
		
		return bm;
	}
	
	/**
	 * Ids 1 to 9 each get their own localized display name. Other ids keep their current name, and
	 * a null array does nothing.
	 */
	public static void applyDisplayNames(Context context, Group[] statuses) {
		// localize group names
		if (statuses != null) {
			for (int i = 0, n = statuses.length; i < n; i++) {
				// Elements must be non-null; getId is called on each without a check.
				if (statuses[i].getId() == 1)
					statuses[i].setDisplayName(context.getString(2131231054));
				else if (statuses[i].getId() == 2)
					statuses[i].setDisplayName(context.getString(2131231055));
				else if (statuses[i].getId() == 3)
					statuses[i].setDisplayName(context.getString(2131231056));
				else if (statuses[i].getId() == 4)
					statuses[i].setDisplayName(context.getString(2131231057));
				else if (statuses[i].getId() == 5)
					statuses[i].setDisplayName(context.getString(2131231058));
				else if (statuses[i].getId() == 6)
					statuses[i].setDisplayName(context.getString(2131231059));
				else if (statuses[i].getId() == 7)
					statuses[i].setDisplayName(context.getString(2131231060));
				else if (statuses[i].getId() == 8)
					statuses[i].setDisplayName(context.getString(2131231061));
				else if (statuses[i].getId() == 9)
					statuses[i].setDisplayName(context.getString(2131231062));
			}
		}		
	}
	
	/**
	 * Single-group version of applyDisplayNames, using the same id-to-string table. A null group
	 * does nothing.
	 */
	public static void applyDisplayName(Context context, Group status) {
		// localize group names
		if (status != null) {
			if (status.getId() == 1)
				status.setDisplayName(context.getString(2131231054));
			else if (status.getId() == 2)
				status.setDisplayName(context.getString(2131231055));
			else if (status.getId() == 3)
				status.setDisplayName(context.getString(2131231056));
			else if (status.getId() == 4)
				status.setDisplayName(context.getString(2131231057));
			else if (status.getId() == 5)
				status.setDisplayName(context.getString(2131231058));
			else if (status.getId() == 6)
				status.setDisplayName(context.getString(2131231059));
			else if (status.getId() == 7)
				status.setDisplayName(context.getString(2131231060));
			else if (status.getId() == 8)
				status.setDisplayName(context.getString(2131231061));
			else if (status.getId() == 9)
				status.setDisplayName(context.getString(2131231062));
		}		
	}
	
	/**
	 * Returns a shared span instance from verbSpans rather than a new one, with the same index
	 * rule and fallback as getVerbColor.
	 */
	private static BackgroundColorSpan getVerbSpan(String verb) {
		for (int i = 0, n = actionVerbs.length; i < n; i++) {
			if (verb.equals(actionVerbs[i]))
				return verbSpans[i];
		}
		return verbSpans[verbSpans.length - 1];
	}
	
	/**
	 * Applies every pattern in array order to the whole string, rewriting each match into an img
	 * tag.
	 */
	private static String replaceEmoticons(String content) {		
		for (int i = 0, n = emoticonPatterns.length; i < n; i++) {
			Matcher m = emoticonPatterns[i].matcher(content);
			// The src holds the pattern index. For example, "hi :-)" becomes "hi <img
			// src=\"1\"/>", and Html.fromHtml passes "1" to emoticonGetter.
			content = m.replaceAll("<img src=\"" + i + "\"/>");
		}
		return content;		
	}
}
