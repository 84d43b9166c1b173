/*
 * Popup menu that opens next to an anchor view. Items are collected with addItem and turned into
 * rows only when showAtAnchor or showAtBounds runs. Each show method calls preShow, rebuilds the
 * rows, measures the content and places the popup above or below the anchor on the side with more
 * room. When the content is too tall for that side, it caps the scroll area's height. It then
 * shows one of the two arrows under the anchor's centre and picks an enter animation from
 * animationMode. Subclasses can replace createItemView to give each row a different layout, as
 * ListActionMenu does.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortavel.social.R;

import java.util.ArrayList;
import java.util.Collections;

public class ActionMenu2 extends BasePopupWindow
{

    /**
     * Holds one child view per item; addItemViews empties and refills it on every show.
     */
    protected ViewGroup itemContainer;
    protected final LayoutInflater inflater;
    /**
     * Raw list of ActionMenuItem. showAtAnchor sorts it in place by title, so the order in which
     * items were added is lost after that call.
     */
    protected ArrayList items;
    /**
     * After a show, only one of the two arrows is visible; positionArrow chooses which one.
     */
    private final ImageView arrowTop;
    private final ImageView arrowBottom;
    private final Context context;
    protected final View rootView;
    /**
     * Its height is capped in the show methods when the content is taller than the room on the
     * chosen side, and this class does not reset that cap.
     */
    private ScrollView scrollView; //属于滚动区域。
    // 默认5
    private int animationMode;

    public ActionMenu2(View parentView)
    {
        super(parentView);
        items = new ArrayList();
        context = parentView.getContext();
        // The "layout_inflater" string is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");

        // The layout is inflated once here and handed to the popup window. Item rows are added to
        // it later, on each show.
        rootView = (ViewGroup)inflater.inflate(R.layout.action_popup, null);
        arrowTop = (ImageView)rootView.findViewById(R.id.actionMenu1_arrowTop);
        arrowBottom = (ImageView)rootView.findViewById(R.id.actionMenu1_arrowBottom);

        setContentView(rootView);
        itemContainer = (ViewGroup)rootView.findViewById(R.id.listMenu2_itemContainer);
        scrollView = (ScrollView)rootView.findViewById(R.id.actionMenu1_v);
        animationMode = 5;
    }

    /**
     * 推一个箭头。
     * @param paraId 可以为 箭头 actionMenu1_arrowBottom or actionMenu1_arrowTop
     * @param centerX x position of the arrow center
     */
    private void positionArrow(int paraId, int centerX)
    {
        View arrowShow = paraId == R.id.actionMenu1_arrowBottom ? arrowBottom : arrowTop;
        View arrowHide = paraId == R.id.actionMenu1_arrowBottom ? arrowTop : arrowBottom;
        // 算出箭头的中间位置
        int arrowWidth = arrowBottom.getMeasuredWidth();

        // The measured width of arrowBottom is used whichever arrow is shown.
        arrowShow.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams arrowLp = (ViewGroup.MarginLayoutParams)arrowShow.getLayoutParams();
        // centerX is relative to the popup's left edge, so this margin puts the arrow's middle
        // under the anchor's centre. For example, centerX 120 and arrow width 20 give a left
        // margin of 110.
        arrowLp.leftMargin = centerX - arrowWidth / 2;
        
        // INVISIBLE, not GONE, so the hidden arrow still takes up its space in the layout.
        arrowHide.setVisibility(View.INVISIBLE);
    }

    // centerX  anchorView中点
    private void setAnimationForArrow(int windowWidht, int centerX, boolean arrowAbove)
    {
        // Here centerX is the anchor's centre in screen coordinates, so arrowX is the arrow's left
        // edge measured on screen, not inside the popup.
        int arrowX = centerX - arrowBottom.getMeasuredWidth() / 2;
        // arrowAbove true means the popup sits above the anchor and selects the PopUp styles.
        // Modes 1 to 4 fix the side. Mode 5 chooses the side from the arrow's position across the
        // screen. Any other mode leaves the current style unchanged.
        switch(animationMode)
        {
        case 1:
            popupWindow.setAnimationStyle(arrowAbove ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
            break;
        case 2:
            popupWindow.setAnimationStyle(arrowAbove ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            break;
        case 3:
            popupWindow.setAnimationStyle(arrowAbove ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
            break;
        case 4:
            popupWindow.setAnimationStyle(arrowAbove ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
            break;
        case 5:
           // Mode 5 splits the width into quarters. With a width of 1080, arrowX up to 270 gives
           // Left, 271 to 809 gives Center, and 810 or more gives Right.
           if(arrowX <= windowWidht / 4){
                popupWindow.setAnimationStyle(arrowAbove ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left );
            }
            else if(arrowX > windowWidht / 4 && arrowX < (windowWidht / 4) * 3){
                popupWindow.setAnimationStyle(arrowAbove ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
	    }
            else
                popupWindow.setAnimationStyle(arrowAbove ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            break;
        default:
            break;
        }
    }
    
    /**
     * Appends one view per item in list order, after removing views added by an earlier call.
     */
    private void addItemViews()
    {
        itemContainer.removeAllViews();
        int i = 0;
        do
        {
            // This return is the only way out of the loop, reached once every item has a row. An
            // empty list leaves the container empty.
            if(i >= items.size())
                return;
            // Every element must be an ActionMenuItem, or this cast throws ClassCastException.
            String title = ((ActionMenuItem)items.get(i)).getTitle();
            Drawable icon = ((ActionMenuItem)items.get(i)).getIcon();

            View.OnClickListener listener = ((ActionMenuItem)items.get(i)).getListener();

            int backgroundColor = ((ActionMenuItem)items.get(i)).getBackgroundColor();
            int textColor = ((ActionMenuItem)items.get(i)).getTextColor();

            Object tag = ((ActionMenuItem)items.get(i)).getTag();

            View view = createItemView(title, icon, listener, backgroundColor, textColor);
            view.setFocusable(true);
            view.setClickable(true);
            // The item's tag is copied onto the row, so a click listener that receives the row can
            // read it back with getTag().
            view.setTag(tag);
            itemContainer.addView(view);
            i++;
        }
        while(true);
    }

    public final int getItemCount()
    {
        return items.size();
    }

    //创建子视图
    protected View createItemView(String paraTitle, Drawable imageDrawable, View.OnClickListener clickListener, int bkColor, int textColor2)
    {
        
        // Because the root is null, the layout attributes on the row's root element are not
        // applied until the row is added to the container.
        RelativeLayout itemView =  (RelativeLayout)inflater.inflate(R.layout.action_popup_item, null);

        ImageView iconView = (ImageView)itemView.findViewById(R.id.actionPopupItemImg);
        TextView textView = (TextView)itemView.findViewById(R.id.actionPopupItemText);
        // A null icon or a null title hides that view, so a row can show only an icon or only
        // text.
        if(imageDrawable != null)
            iconView.setImageDrawable(imageDrawable);
        else
            iconView.setVisibility(View.GONE);

        if(paraTitle != null){
            textView.setText(paraTitle);
        }
        else{
            textView.setVisibility(View.GONE);
        }

        // With no listener the row gets no click handler, but addItemViews still marks it
        // clickable.
        if(clickListener != null){
            itemView.setOnClickListener(clickListener);
        }

        // -1 is the unset value set by ActionMenuItem's constructor, so only colours that were set
        // explicitly change the row.
        if(bkColor != -1)
            itemView.setBackgroundColor(bkColor);

        if(textColor2 != -1)
            textView.setTextColor(textColor2);
        return itemView;
    }
    
    @SuppressWarnings("deprecation")
    public void showAtAnchor(int xOffset, int yOffset, int viewSize)
    {
        // Sorts by title, ignoring case, through ActionMenuItem.compareTo. Every item therefore
        // needs a non-null title, or compareTo throws NullPointerException.
        Collections.sort(items);
        preShow();

        int anchorLocations[] = new int[2];
        // viewSize is in dp. Its pixel value is taken off the room counted above the anchor, and
        // it is the gap left below the anchor when the popup opens there.
        int displayHeight = com.nortavel.nssgg.util.DisplayUtils.dpToPx((float) viewSize);
        anchorView.getLocationOnScreen(anchorLocations);
        Rect anchorRect = new Rect(anchorLocations[0], anchorLocations[1], anchorLocations[0] + anchorView.getWidth(), anchorLocations[1] + anchorView.getHeight());

        // The rows are rebuilt before measuring, so the measured height and width include them.
        addItemViews();
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.measure(-2, -2);
        
        int rootHeight = rootView.getMeasuredHeight();
        int rootWidth = rootView.getMeasuredWidth();
        int windowWidth = windowManager.getDefaultDisplay().getWidth();
        int windowHeight = windowManager.getDefaultDisplay().getHeight();

        int xPos;
        // If the popup would run past the screen's right edge, its right edge lines up with the
        // anchor's. For example, anchor left 900 and width 100, popup 300, screen 1080: xPos is
        // 900 - 200 = 700, ending at 1000, the anchor's right edge. If the anchor is wider than
        // the popup, the popup is centred on it; otherwise their left edges match.
        if(anchorRect.left + rootWidth > windowWidth)
            xPos = anchorRect.left - (rootWidth - anchorView.getWidth());
        else
        if(anchorView.getWidth() > rootWidth)
            xPos = anchorRect.centerX() - rootWidth / 2;
        else
            xPos = anchorRect.left;

        boolean arrowUp = true;
        // The popup goes on the side with more room. Room above is the anchor's top minus the dp
        // gap; room below runs from the anchor's bottom to the screen's bottom. Equal room puts it
        // below.
        int otherHeight = anchorRect.top - displayHeight;
        int screeHeight = windowHeight - anchorRect.bottom;
        if(otherHeight > screeHeight)
            arrowUp = true;
        else
            arrowUp = false;
        int yPos;
        if(arrowUp)
        {
            // If the popup is taller than the room above, it is placed at y 15 and the scroll area
            // is cut to that room minus the anchor's height.
            if(rootHeight > otherHeight)
            {
                yPos = 15;
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.height = otherHeight - anchorView.getHeight();
            } else
            {
                yPos = anchorRect.top - rootHeight;
            }
            // yOffset moves the popup only when it sits above the anchor.
            yPos -= yOffset;
        } else
        {
            yPos = anchorRect.bottom + displayHeight;
            // If the popup is taller than the room below, the scroll area is capped to that room
            // minus the gap.
            if(rootHeight > screeHeight)
            {
                ViewGroup.LayoutParams params2 = scrollView.getLayoutParams();
                params2.height = screeHeight - displayHeight;
            }
        }
        
        int arrowId = R.id.actionMenu1_arrowBottom;
        if(arrowUp)
            arrowId = R.id.actionMenu1_arrowTop;
        
        // Gives the anchor's centre relative to the popup's left edge, which is what positionArrow
        // needs for its margin.
        positionArrow(arrowId, anchorRect.centerX() - xPos);
        
        setAnimationForArrow(windowWidth, anchorRect.centerX(), arrowUp);
        // NO_GRAVITY places the popup at xPos, yPos from the screen's top-left.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    // 定义窗口的边界值；
    public final void showAtBounds(int fromX, int fromY, int toX, int toY)
    {
        preShow();

        int anchorLocations[] = new int[2];
        anchorView.getLocationOnScreen(anchorLocations);

        Rect anchorRect = new Rect(anchorLocations[0], anchorLocations[1], anchorLocations[0] + anchorView.getWidth(), anchorLocations[1] + anchorView.getHeight());
        // The bounds are offsets inside the anchor view. For example, an anchor at (100,400) with
        // bounds (10,20)-(60,50) gives a rectangle from (110,420) to (160,450).
        anchorRect.left += fromX;
        anchorRect.top += fromY;
        anchorRect.right = anchorRect.left + (toX - fromX);
        anchorRect.bottom = anchorRect.top + (toY - fromY);
        
        addItemViews();
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.measure(-2, -2);
        
        int rootHeight = rootView.getMeasuredHeight();
        int rootWidth = rootView.getMeasuredWidth();
        int windowWidht = windowManager.getDefaultDisplay().getWidth();
        int windowHeight = windowManager.getDefaultDisplay().getHeight();

        int xPos;
        // On overflow, the popup's right edge lines up with the rectangle's right edge, not with
        // the anchor view's.
        if(anchorRect.left + rootWidth > windowWidht)
            xPos = anchorRect.right - rootWidth;
        else
        if(anchorRect.right - anchorRect.left > rootWidth)
            xPos = anchorRect.centerX() - rootWidth / 2;
        else
            xPos = anchorRect.left;

        boolean arrowTop = true;
        // Unlike showAtAnchor, there is no dp gap and no yOffset: room above is the rectangle's
        // top, room below is the screen height minus its bottom, and equal room puts the popup
        // below.
        int anchorTop = anchorRect.top;
        int anchorBottom = windowHeight - anchorRect.bottom;
        if(anchorTop > anchorBottom)
            arrowTop = true;
        else
        arrowTop = false;
        int yPos;
        if(!arrowTop)
        {
            yPos = anchorRect.bottom;
            // If the popup is taller than the room below, the scroll area is capped to exactly
            // that room.
            if(rootHeight > anchorBottom)
                scrollView.getLayoutParams().height = anchorBottom;
        } else
        if(rootHeight > anchorTop)
        {
            // If the popup is taller than the room above, the scroll area is cut to that room
            // minus the rectangle's height, and the popup is placed at y 15.
            scrollView.getLayoutParams().height = anchorTop - (anchorRect.bottom - anchorRect.top);
            yPos = 15;
        } else
        {
            yPos = anchorRect.top - rootHeight;
        }
 
        int arrowId = R.id.actionMenu1_arrowBottom;
        if(arrowTop)
            arrowId = R.id.actionMenu1_arrowTop;
        positionArrow(arrowId, anchorRect.centerX() - xPos);
        setAnimationForArrow(windowWidht, anchorRect.centerX(), arrowTop);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * The item becomes a row only at the next show; rows that are already on screen do not change.
     */
    public final void addItem(ActionMenuItem item)
    {
        items.add(item);
    }
  
}
