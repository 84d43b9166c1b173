/*
 * Holds 16 named style and theme int constants, each a constant variable that the compiler copies
 * into callers. Their values fill 2131296256 to 2131296271, with each value used once.
 */
package com.nortavel.social;

public final class R$style {
    /**
     * Theme_ entries take 2131296256 to 2131296260. Animations (2131296266) sits between the
     * PopDownMenu run (2131296261 to 2131296265) and the PopUpMenu run (2131296267 to 2131296271).
     * Within each run the values go base, Left, Right, Center, Reflect.
     */
    public static final int Animations = 2131296266;
    public static final int Animations_PopDownMenu = 2131296261;
    public static final int Animations_PopDownMenu_Center = 2131296264;
    public static final int Animations_PopDownMenu_Left = 2131296262;
    public static final int Animations_PopDownMenu_Reflect = 2131296265;
    public static final int Animations_PopDownMenu_Right = 2131296263;
    public static final int Animations_PopUpMenu = 2131296267;
    public static final int Animations_PopUpMenu_Center = 2131296270;
    public static final int Animations_PopUpMenu_Left = 2131296268;
    public static final int Animations_PopUpMenu_Reflect = 2131296271;
    public static final int Animations_PopUpMenu_Right = 2131296269;
    public static final int Theme_Translucent = 2131296260;
    public static final int Theme_Transparent = 2131296259;
    public static final int Theme_dialogbg_01 = 2131296256;
    public static final int Theme_dialogbg_02 = 2131296257;
    public static final int Theme_dialogbg_postdialog = 2131296258;
}
