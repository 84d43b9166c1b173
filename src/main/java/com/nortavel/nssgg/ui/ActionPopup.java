/*
 * Popup list of ActionItem entries shown above or below an anchor. An optional second view can
 * stand in for the screen width and set the top limit. Entries are collected with addEntry.
 * showAtAnchor then calls preShow and rebuilds the entry rows inside the container. It measures
 * the root, chooses the side and lines the content bar up with the anchor's left or right edge. It
 * shows one arrow at the anchor's centre, sets an animation style from animationMode, shows the
 * window at x 0, and while animate is true slides the container in.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.R;

import java.util.ArrayList;

public final class ActionPopup extends BasePopupWindow {

    private final ImageView arrowTop;
    private final ImageView arrowBottom;
    /**
     * Child 0 always stays in place; entry rows are inserted from index 1 onward.
     */
    private ViewGroup container;
    /**
     * May be null. When it is set, its width replaces the screen width and its top, minus yOffset,
     * is the upper limit for the popup.
     */
    private View anchorView2;
    private Interpolator interpolator;
    private final Animation slideAnimation;
    private ArrayList entries;
    private final LayoutInflater inflater;
    private final Context context;
    private final View rootView;
    private boolean animate; //默认为true；
    private int animationMode; // 默认为4
    private android.view.ViewGroup.LayoutParams layoutParams2;
    private int xOffset;
    private int yOffset;
    /**
     * Number of rows added by the last rebuild, so the next rebuild removes exactly those and
     * keeps the container's first child.
     */
    private int addedCount;

    public ActionPopup(View anchor, View anchor2, int i, int j)
    {
        super(anchor);
        entries = new ArrayList();
        interpolator = new PopupInterpolator(this);
        
        layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        context = anchor.getContext();
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");

        rootView = (ViewGroup)inflater.inflate(R.layout.quickaction, null); //生成视图
        
        // i shifts the anchor rectangle right and j shifts it up, in showAtAnchor.
        xOffset = i;
        yOffset = j;
        arrowTop = (ImageView)rootView.findViewById(R.id.list_arrowTop);
        arrowBottom = (ImageView)rootView.findViewById(R.id.list_arrowBottom);

        anchorView2 = anchor2;
        
        setContentView(rootView);  //设置弹出窗口
        
        slideAnimation = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.slide_in_up);
        
        slideAnimation.setInterpolator(interpolator);
        
        container = (ViewGroup)rootView.findViewById(R.id.listMenu3_container);
        
        animationMode = 4;
        animate = true;
    }
    
    // 生成Entry 视图。在rootView 内部添加ImageView和TextView
    private void addEntryViews()
    {
        int i = 0;
        int j = 1;
        // On the first call addedCount is 0, so nothing is removed.
        container.removeViews(1, addedCount);
        // Recorded before the rows are added, for the next call to remove.
        addedCount = entries.size();
        do
        {
            if(i >= entries.size())
                return;
            String title = ((ActionItem)entries.get(i)).getTitle();
            Drawable icon = ((ActionItem)entries.get(i)).getIcon();
            android.view.View.OnClickListener act = ((ActionItem)entries.get(i)).getListener();
            LinearLayout viewContainer = (LinearLayout)inflater.inflate(R.layout.popup_post_item, null);
            ImageView iconView = (ImageView)viewContainer.findViewById(R.id.entry_icon);
            TextView textView = (TextView)viewContainer.findViewById(R.id.entry_title);
            // A null icon or a null title hides that view instead of leaving it empty.
            if(icon != null)
                iconView.setImageDrawable(icon);
            else
                iconView.setVisibility(View.GONE);
            if(title != null)
            {
                textView.setText(title);
            } else
            {
                textView.setVisibility(View.GONE);
            }
            if(act != null)
            {
                viewContainer.setOnClickListener(act);
            }
            viewContainer.setFocusable(true);
            viewContainer.setClickable(true);
            
            // j starts at 1, so rows follow the fixed first child in list order.
            container.addView(viewContainer, j);
            i++;
            j++;
        } while(true);
    }

    public final void resetAnimationMode()
    {
        // Mode 4 picks the animation side from the arrow's position on screen.
        animationMode = 4;
    }

    /**
     * Entries become rows only at the next showAtAnchor.
     */
    public final void addEntry(ActionItem item)
    {
        entries.add(item);
    }
    
    
    //动画的处理。
    public final void showAtAnchor()
    {
        preShow();
        int location[] = new int[2];

        anchorView.getLocationOnScreen(location);
        // Subtracted when the popup opens below, so the popup overlaps the anchor's bottom
        // padding.
        int offset2show = anchorView.getPaddingBottom();
        // For example, an anchor at (50,600) with offsets 10 and 20 gives a rectangle with left 60
        // and top 580.
        Rect anchorRect = new Rect(location[0] + xOffset, location[1] - yOffset, (location[0] + xOffset) + anchorView.getWidth(), (location[1] - yOffset) + anchorView.getHeight());

        rootView.setLayoutParams(layoutParams2);
        
        // Entries are added before measuring so that rootHeight includes them.
        addEntryViews();
        rootView.measure(-2, -2);
        int rootHeight = rootView.getMeasuredHeight();
        int windowWidth = windowManager.getDefaultDisplay().getWidth();
        int location2Y = 0;
        boolean flag1 = true;
        
        // With the second view present, all later centring, margin and animation maths uses its
        // width.
        if(anchorView2 != null){
            windowWidth = anchorView2.getWidth();
            int location2[] = new int[2];
            anchorView2.getLocationOnScreen(location2);
            location2Y = location2[1] - yOffset;
        }
        
        // Extra space above the popup unless the ACER_UI system setting is 0
        int acerMargin = 0;
        // A missing setting returns the default -1, which also adds the margin.
        if(Settings.System.getInt(context.getContentResolver(), "ACER_UI", -1) != 0)
            acerMargin = com.nortavel.nssgg.util.DisplayUtils.dpToPx(15.0F);
        
        // Show below the anchor when there is not enough room above it
        int finalYPos = anchorRect.top - rootHeight;
        // For example, anchor top 300, popup height 250, limit 0 and a 45 px margin: 295 is above
        // 300, so the popup opens below. With a 30 px margin it stays above, at y 50.
        if(location2Y + acerMargin + rootHeight > anchorRect.top)
        {
            finalYPos = anchorRect.bottom - offset2show;
            flag1 = false;
        }
        
        // This view is placed by margins. Left of centre, its left edge matches the anchor's.
        // Otherwise its right edge matches, through ALIGN_PARENT_RIGHT.
        View view1 = rootView.findViewById(R.id.quick_contact_bar_scroll);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)view1.getLayoutParams();
        
        // For example, with width 1080, an anchor spanning 700 to 800 gets a right margin of 280.
        if(anchorRect.left < windowWidth / 2)
        {
            marginParams.leftMargin = anchorRect.left;
        } else
        {
            marginParams.rightMargin = windowWidth - anchorRect.right;
            (((RelativeLayout.LayoutParams)view1.getLayoutParams())).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        
        int iArrowId = 0;
        // flag1 true means the popup is above the anchor and uses the view with id list_arrowTop.
        if(flag1)
            iArrowId = R.id.list_arrowTop;
        else
            iArrowId = R.id.list_arrowBottom;
        
        // The window is shown at x 0, so the arrow margin uses the anchor's screen centre
        // directly, without subtracting a popup x position.
        int iCenter = anchorRect.centerX();
        View toShow = iArrowId == R.id.list_arrowBottom ? arrowBottom : arrowTop;
        View toHide = iArrowId == R.id.list_arrowBottom ? arrowTop : arrowBottom;
        
        // The measured width of arrowBottom is used for either arrow.
        int cArrow = arrowBottom.getMeasuredWidth();
        toShow.setVisibility(View.VISIBLE);
        
        ((ViewGroup.MarginLayoutParams)toShow.getLayoutParams()).leftMargin = iCenter - cArrow / 2;

        toHide.setVisibility(View.INVISIBLE);
        
        // 处理动画
        int arrowX = anchorRect.centerX() - arrowBottom.getMeasuredWidth() / 2;
        // Modes 1 to 3 fix the side. Mode 4 splits the width into quarters; for example, with
        // width 1080 an arrowX of 300 gives Center. Any other mode leaves the style unchanged.
        switch(animationMode)
        {
        case 1:
            popupWindow.setAnimationStyle(flag1 ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
            break;
        case 2:
            popupWindow.setAnimationStyle(flag1 ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            break;
        case 3:
            popupWindow.setAnimationStyle(flag1 ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
            break;
        case 4:
            if(arrowX <= windowWidth / 4)
                popupWindow.setAnimationStyle(flag1 ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
            else
            if(arrowX > windowWidth / 4 && arrowX < (windowWidth / 4) * 3)
                popupWindow.setAnimationStyle(flag1 ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
            else
                popupWindow.setAnimationStyle(flag1 ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            break;
        default:
            break;
         }
        
        // x is always 0; only the vertical position depends on the anchor.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, finalYPos);
        if(animate)
            container.startAnimation(slideAnimation);
    }

}
