/*
 * Provides the game's menus in three drawn forms: a plain text list, a script-and-animation menu
 * driven by a Plays object, and a scrolling grid of goods, achievement or skill icons. Open menus
 * are kept in order in the static menuCmdList, where AddMenu makes the newest the current one
 * through menuID. DrawMenuList first runs every menu's script through MenuAI, then draws all the
 * other menus and the current one last so it sits on top. Key input reaches a menu through
 * KeyPressed, which branches on the menu type, and touch input goes through PointMenuList to
 * PointerPressed, which hit-tests the items of one animation frame. Much touch, drag and cursor
 * state is static, so every open menu shares it, and each argument constructor overwrites the
 * static instance pointer.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GameMain;
import u3d.cls.GraphicsJava;
import u3d.cls.Image;

/**
 * <p>Description: 菜单</p>
 */
public class Menu {
    /**
     * Set to the new object by each of the three argument constructors, so IsFocus treats the most
     * recently built menu as focused whether or not it was added to menuCmdList.
     */
    public static Menu instance=null;
    public Menu oldMenu;
    //自定义菜单属性
    public int id; //本菜单ID
    /**
     * Chosen by the constructor used: the text constructor sets TYPE_0, the goods constructor
     * TYPE_2 and the script constructor TYPE_1. Draw and KeyPressed branch on it.
     */
    public int type; //菜单的类型 [0]文字菜单 [1]脚本菜单 [2]道具菜单
    /**
     * Row of the cursor inside the visible window, from 0 to showMax - 1. ItemUP and ItemNext keep
     * index equal to idx + startItem.
     */
    public int idx; //主光标的位置,
    /**
     * For text menus this equals idx + startItem. IndexMove uses it as a grid cell number (row *
     * menuIconCol + column), and GetString reads menuItem at this position.
     */
    public int index; //主光标的绝对位置
    public String[] menuItem; //菜单子项
    public String menuName; //菜单名字
    public int menuSpaceW;
    public int menuSpaceH; //子项的间隔距离
    public int menuDrawW;
    public int menuDrawH; //菜单宽，高
    public int itemCount; //项的个数
    /**
     * Number of rows a text menu shows at once; the text constructor turns 0 into the full item
     * count. In icon menus the value -1 selects the numbered-module cell style in DrawIconMenu,
     * and the goods constructor sets it to 3.
     */
    public int showMax; //显示项个个数
    /**
     * First visible item (text menus) or row (icon menus). It acts as the scroll offset and is
     * subtracted when rows are placed on screen.
     */
    public int startItem; //第一项的ID
    public ColorFont cf; //菜单上面的彩色文字
    public Animation pointAni; //光标动画
    public static int pointOX;
    //触屏状态 [1]按下 [2]抬起 [3]拖动
    public static int pType;
    public static int pointOY;
    public int pointAniID;
    public int pointID;
    public int pointX;
    public int pointY;
    public static int pointJX;
    public static int pointJY;
    public int pointW;
    public int pointH;
    public static int pointTime;
    //背景
    public int backType; //背景属性值
    /**
     * Margin added on every side of the background panel drawn by Draw when showBack is set.
     */
    public int backOffx;
    /**
     * Computed once at field initialisation. Because it is stored in a byte, the width of the
     * sample glyph must stay below 128.
     */
    public byte fontW = (byte) Win.StringWidth("宽");
    public byte fontH = (byte) Win.fontH; //子项宽，高

    public static final int TYPE_0=0; //自定义菜单
    public static final int TYPE_1=1; //脚本菜单
    public static final int TYPE_2=2; //道具菜单
    public static final int TYPE_3=3; //技能菜单
    /**
     * Stack of open menus, kept in the order they were added. menuID indexes into it, drawing puts
     * the current entry last, and touch goes to the last entry plus any TOUCHTYPE_FINAL ones.
     */
    public static ArrayList menuCmdList = new ArrayList(); //菜单列表
    /**
     * Index of the item in the current frame whose submenu receives keys while IsCMenu holds. It
     * is -1 when there is none, and DelMenuID resets it to -1 once the stack empties.
     */
    public static int cmdMenuIndex = -1; //命令菜单下标
    /**
     * The menuID that was current when the command menu was opened. IsCMenu only returns true
     * while menuID still matches this value.
     */
    public static int cmdMenuIndexID = -1; //命令菜单ID
    //属性值---若干
    public boolean showBack = false; //是否为菜单画背景
    /**
     * When true, the focused row of a text menu gets a highlight rectangle behind it.
     */
    public boolean showBackRect = true; //是否画各个子项的背景
    public boolean showItemText = true;
    public int bgColor = 16510670; //背景颜色
    public int fgColor = 9159929; //字体颜色
    public Plays play;
    public boolean show = true;
    /**
     * One-shot flag. On the next DrawIconMenu call it binds the grid to Win.vGoodsBuy, resets
     * menuPointID to 0, and is then cleared.
     */
    public static boolean menuListSet;
    /**
     * Filter value passed to Arm.GetGoodsList, both when drawing goods grids and when building
     * goods description text.
     */
    public static int menuIconListType;
    public int iconMenuType;
    public Image icon;
    /**
     * Grid cell that carries the cursor. It is shared by all menus and written by touch mapping in
     * PointLocalUpdata(int).
     */
    public static int menuPointID;
    /**
     * One-shot request for DrawIconMenu to scroll the grid so the row of menuPointID comes into
     * view.
     */
    public static boolean menuPointSet;
    /**
     * Type of the last menu item hit by a touch in PointerPressed.
     */
    public static int menuPointType;


    /**
     * Copied from nowhere inside this class; it only keeps what a caller assigns.
     */
    public int iconType;
    /**
     * Size of the visible viewport of an icon grid. When it is null the clip area is only the
     * padding given by showBakOffx and showBakOffy.
     */
    public Rection menuIconRect;
    /**
     * Name passed to Win.GetValue. Numbered goods cells whose index is at or above that value get
     * the showBakAniID animation drawn over them.
     */
    public String showBakParam;
    public int showBakAniID = -1;
    public int showBakOffx = 0, showBakOffy = 0;
    public static final int ICONMENUTYPE_ARM = 0;
    public static final int ICONMENUTYPE_ACHIEVE = 1;
    public static final int ICONMENUTYPE_MISSION = 2; //任务
    public static final int ICONMENUTYPE_SKILL = 3;
    public static final int ICONMENUTYPE_EX = 4;
    /**
     * Tag matched by SetMenus so that scripts can address groups of menus. It defaults to the
     * empty string.
     */
    public String defMenuTag = "";
    public String armType;
    public boolean isDrawPoint;
    public int menuType;
    public int oldState;
    //----
    //该菜单拖动的x,y时取得的图片
    public int imgClipX;
    /**
     * dmx and dmy are the live scroll offsets of an icon grid. dmx2 and dmy2 snapshot them at
     * touch-down, and on release any difference means the touch was a drag rather than a tap.
     */
    public int imgClipY; //上次的位移
    /**
     * Finger y of the previous drag event. PointerPressed uses it to get the drag direction and
     * the distance moved.
     */
    public int olddy;
    /**
     * Value of dmy on the previous drawn frame. A frame with no change while dragging counts as a
     * pause.
     */
    public static int olddy2;
    public int dmx;
    public int dmy;
    public int dmx2;
    public int dmy2;
    //当前拖动的x,y值
    public int drx;
    /**
     * drx and dry are the reference point for stepping a type 10 submenu during a drag. Each time
     * the finger moves half a row past dry, it is reset to the finger position.
     */
    public int dry;
    /**
     * tmpDragSpeed is the mean movement per drag event, taken over as dragSpeed on release.
     * dragNum counts the decay frames since then, and dragWay 0 lowers dmy while 1 raises it.
     */
    public static int tmpDragSpeed;
    public static int dragSpeed;
    public static int dragNum;
    public static int dragWay;

    //-----
    //触屏用的变量
    public static int pX; //点的X
    /**
     * pX and pY hold the latest touch point, and pSX and pSY the touch-down point. desnum and
     * advsize count drag events and their total vertical distance, and pauseDragNum counts drawn
     * frames with no scroll change during a drag.
     */
    public static int pY;
    public static int pSX; //第一次点的X
    public static int pSY;
    public static int pauseDragNum;
    public static int desnum; //点的次数
    public int advsize; //位移和
    /**
     * The portrait in DrawHane starts at the right screen edge and slides left from there.
     * sayImgSpeed -1 means the speed has not yet been derived from the image width.
     */
    public int sayimgX = Win.GameWidth;
    public int sayImgSpeed = -1;
    //触屏攻击，当前的触屏可影响的层的关系，type=1并且和当前不同层的菜单不为变应

    public static int pointButtonID;
    /**
     * Frame whose items PointerPressed tests instead of play.frameID. The value -1 means follow
     * the frame currently playing.
     */
    public int touchFrameID = -1; //触屏可以影响的层
    /**
     * Script number started when a touch is released on the same item it went down on.
     */
    public int touchFrameScriptID ;
    public int touchType; //[0]不改变层的触屏[1]从最上层开始触屏后被锁定到想关层去触屏
    public static final int TOUCHTYPE_NORMAL = 0; //[0]不改变层的触屏
    /**
     * Menus with this touch type receive touches in PointMenuList even when they are not last in
     * the stack.
     */
    public static final int TOUCHTYPE_FINAL = 1;
    /**
     * Values of pType and of the type argument of PointerPressed.
     */
    public static final int P_NOR = 0;
    public static final int P_DOWN = 1; //按下
    public static final int P_UP = 2; //抬起
    public static final int P_DES = 3; //拖动

    /**
     * Read by the 'B' text case of SetMenuTopTxt for its level suffix.
     */
    public static Arm goods;
    public static final int ICO_TYPE_0 = 0; //左右边有开锁的框框
    public static final int ICO_TYPE_1 = 1;
    public static final int ICO_TYPE_2 = 2;

    /**
     * Top-left corner in screen coordinates. All item rectangles and grid cells are drawn relative
     * to it.
     */
    public int menuDrawX, menuDrawY;

    /**
     * Leaves every field at its default, so type is TYPE_0 and menuItem is null until Updata fills
     * it.
     */
    public Menu() {
    }

    //文字菜单
    public Menu(int x, int y, String name, String[] Item, int showNum) {
        // Text-list constructor. Item must be non-null, since its length is read even when Item[0]
        // is skipped. Width is the widest item plus two fontW, or the title width if that is
        // larger. Height is the visible row count times fontC: with 5 items and showNum 3 at fontC
        // 20 it is 60, and with showNum 0 all 5 rows show for a height of 100.
        instance=this; //!!程序管理菜单的指针
        this.menuDrawX = x;
        this.menuDrawY = y;
        this.menuName = name;
        if (this.menuName != null) {
            this.cf = new ColorFont(this.menuName);
        }
        if (Item != null) {
            // The horizontal spacing is taken from the first item only.
            this.menuSpaceW = Win.StringWidth(Item[0]);
        }
        this.menuSpaceH = Win.fontC;
        this.menuItem = Item;
        this.showMax = showNum;
        for (int i = 0; i < menuItem.length; i++) {
            if (Win.StringWidth(menuItem[i]) + (Win.fontW * 2) > this.menuDrawW) {
                this.menuDrawW = Win.StringWidth(menuItem[i]) +
                                 (Win.fontW * 2);
            }
        }
        if (name != null) {
            if (Win.StringWidth(name) > this.menuDrawW) {
                this.menuDrawW = Win.StringWidth(name);
            }
        }

        // A showNum of 0 means show every item; sMax stands in for it when the height is worked
        // out.
        int sMax = showMax;
        if (sMax == 0) {
            sMax = Item.length;
        }
        if (sMax < Item.length) {
            this.menuDrawH = menuSpaceH * sMax;
        } else {
            this.menuDrawH = Item.length * menuSpaceH;
        }

        if (showMax == 0) {
            showMax = sMax;
        }
        //画的位置
        this.startItem = 0;
        this.itemCount = Item.length;
        // Runs after width and height are known, so that a non-positive x or y centres the menu
        // using its real size.
        SetXY(x, y);
        this.type = Menu.TYPE_0;
    }

    //goods类型专用
    public Menu(int row, int col, ArrayList list, int rowW, int colH, int bakID) {
        // Goods-grid constructor. It stores the grid shape and cell size but sets no draw position
        // or animation, so menuDrawX and menuDrawY stay 0 and play stays null until one is set.
        instance=this;
        this.menuIconList = list;
        this.menuIconRow = row;
        this.menuIconCol = col;
        this.menuIconCW = rowW;
        this.menuIconCH = colH;
        this.showMax = 3;
        this.type = Menu.TYPE_2;
        this.bakID = bakID;
    }



    //菜单类型，构造函数
    public Menu(String scrName, String aniName, int x, int y) {
        // Script-menu constructor. SetXY runs before any size is known, so with x = 0 the menu is
        // centred on a zero width: at GameWidth 240 that gives menuDrawX 120.
        instance=this;
        this.menuDrawX = x;
        this.menuDrawY = y;
        SetXY(x, y);
        InitScriptMenu(scrName, aniName);
        // Clears isInit and the submenu link on every item in every frame, so each item's submenu
        // is built again for this menu.
        if (play != null) {
            if (play.frame != null) {
                for (int i = 0; i < play.frame.length; i++) {
                    if (play.frame[i].menuList != null) {
                        for (int m = 0; m < play.frame[i].menuList.size(); m++) {
                            MenuItem mu = (MenuItem) play.frame[i].menuList.get(
                                    m);
                            mu.isInit = false;
                            mu.menu = null;
                        }
                    }
                }
            }
        }
        this.type = Menu.TYPE_1;
    }

    //初始化简单脚本菜单
    public final void InitScriptMenu(String scrName, String aniName) {
        // Always replaces play with a fresh Plays tied to this menu, then loads the animation
        // before the script.
        play = new Plays();
        play.menu = this;
        play.npcType = 12;
        String s = scrName;
        // A missing, empty or "-" script name falls back to the animation name, so one name can
        // load both the .act/.png pair and the .ms script.
        if (scrName == null || scrName.equals("") ||
            scrName.equals("-")) {
            s = aniName;
        }
        InitAni(aniName);
        InitScript(s);
    }

    //初始化动画
    public final void InitAni(String aniName) {
        // Creates the Plays lazily when called on its own. The name "main" would load "/main.png"
        // and "/main.act".
        if (play == null) {
            play = new Plays();
            play.menu = this;
            play.npcType = 12;
        }
        String pngName = "/" + aniName + ".png";
        String acgName = "/" + aniName + ".act";
        play.InitAni(pngName, acgName, 0);
        play.npcName = aniName;
    }

    //初始化脚本
    public final void InitScript(String sprName) {
        // Loads the named .ms file from the script folder and starts script 0 at once, so the
        // menu's setup script runs as soon as it is loaded.
        if (play == null) {
            play = new Plays();
            play.menu = this;
            play.npcType = 12;
        }
        play.sprName = sprName;
        play.scriptList = Win.LoadStaticScript(Win.Script_PATH + "/" + sprName +
                                               ".ms");
        play.StartScript(0);
    }

    //图标界面初始化
    public int menuIconRow, menuIconCol; //行数，列数
    /**
     * Grid size in rows and columns. With the cell width and height below, these give the full
     * content area that DrawIconMenu scrolls over.
     */
    public int menuIconCW, menuIconCH; //一个图标的宽和高
    /**
     * Count of entries in the filtered list, refreshed on every DrawIconMenu call.
     */
    public static int menuArmGLNum; //有几件物品要在菜单显示
    public ArrayList menuIconList; //显示物品的队列
    public int bakID;

    public static int selectArmIndex;
    public static int selectMissionIndex;
    public static int selectSkillIndex;
    /**
     * Static selection state shared between menus; selectSkillIndex is written by the 'S' case of
     * SetMenuTopTxt.
     */
    public static int selectArmNum; //选择物品的数目
    public static boolean isDrag;

    /**
     * 画图标菜单
     * @param g GraphicsJava
     */
    public final void DrawIconMenu(GraphicsJava g) {
        // Draws the icon grid clipped to its viewport, applying drag inertia and edge spring-back
        // to dmy before the cells are placed.
        if (menuListSet) { //第一次进入图标
            menuListSet = false;
            menuIconList = Win.vGoodsBuy;
            menuPointID = 0;
        }
        ArrayList tv = null;
        // Only the ARM, ACHIEVE and SKILL types give tv a list. ARM filters through
        // Arm.GetGoodsList and numbers orderID over the whole unfiltered list.
        switch (iconMenuType) {
        case ICONMENUTYPE_ARM:

            tv = Arm.GetGoodsList(menuIconListType, menuIconList);
            for (int i = 0; i < menuIconList.size(); i++) {
                Arm goods = (Arm) menuIconList.get(i);
                goods.orderID = i;
            }


            break;
        case ICONMENUTYPE_ACHIEVE:
            tv = menuIconList;
            break;

        case ICONMENUTYPE_SKILL:
            tv = menuIconList;
            break;

        }

        menuArmGLNum = tv.size();
        //显示的最大图片数
        int idx = startItem * menuIconCol;
        // The first cell index is startItem * menuIconCol, so with startItem 2 and 4 columns
        // drawing starts at item 8.
        int cw = 0;
        int ch = 0;
        if (menuIconRect != null) {
            cw = menuIconRect.w;
            ch = menuIconRect.h;
        }
        // The viewport is padded by the background offsets on each side. With menuDrawX 40,
        // showBakOffx 5 and a rectangle width of 100, the clip starts at x 35 and is 110 wide.
        int clipX = menuDrawX - showBakOffx;
        int clipY = menuDrawY - showBakOffy;
        int clipW = cw + showBakOffx * 2;
        int clipH = ch + showBakOffy * 2;

        int tmy2 = 0;
        g.clipGroup(clipX, clipY, clipW, clipH);

        // While dragging, pauseDragNum counts frames in which dmy stayed the same. PointerPressed
        // only starts inertia on release if this is below 1.
        if (pType == P_DES) { //按住的时间，拖动了都算干掉
            if (olddy2 == dmy) {
                pauseDragNum++;
            } else {
                pauseDragNum = 0;
            }
            olddy2 = dmy;
        }

        // After release, dmy keeps moving by dragSpeed in the dragWay direction. The first three
        // frames subtract Win.GetNumCent(dragSpeed, 10), after which the speed halves each frame:
        // 16 becomes 8, 4, 2, 1, and movement stops because it needs a speed above 1.
        if (pType != P_DES) {
            if (dragSpeed > 1) {
                if (dragWay == 0) {
                    dmy -= dragSpeed;
                } else {
                    dmy += dragSpeed;
                }

                if (dragNum < 3) {
                    dragSpeed -= Win.GetNumCent(dragSpeed, 10);
                } else {
                    dragSpeed /= 2;
                }
                dragNum++;
            }

            // Scrolls so the cursor row shows second from the top. This only applies to rows
            // strictly between the first and last. With 4 columns, menuPointID 9 and a cell height
            // of 30, hang is 2 and dmy becomes -30.
            if (menuPointSet) { //转换到该行
                menuPointSet = false;
                int hang = menuPointID / menuIconCol;
                if (hang > 0 && hang < menuIconRow - 1) { //不是第一行
                    dmy = -((hang - 1) * menuIconCH);
                }
            }

            // Overscroll past the top is halved every frame, so 20 springs back through 10, 5, 2
            // and 1 to 0.
            if (dmy > 0) { //上边是否拉到尽头，拉到了之后后退的速度减慢，
                dmy = dmy / 2;
            }
            //下边是否拉到尽头，拉到了之后后退的速度减慢，
            int chmax = menuIconRow * menuIconCH - (showBakOffy * 2 + ch);
            // chmax is the content height minus the viewport height. With 6 rows of 30, ch 100 and
            // showBakOffy 10 it is 60. A dmy of -80 overshoots by 20, and half of that is kept,
            // giving -70.
            if (dmy < -chmax) {
                tmy2 = dmy - -chmax;
                tmy2 /= 2;
                dmy = -chmax + tmy2;
            }
        }

        // Every cell is visited, but background and content are only drawn for cells that overlap
        // the clip vertically (ty + menuIconCH > 0 and ty < clipY + clipH).
        for (int i = 0; i < menuIconRow; i++) {
            for (int j = 0; j < menuIconCol; j++) {
                int tx = (menuIconCW * j + showBakOffx + dmx + clipX);

                int ty = (menuIconCH * i + showBakOffy + dmy + clipY);

                if ( ty + menuIconCH > 0 && ty <(clipY +clipH)) {

                if (play != null) { // 画背底
                    play.DrawModule(g, tx, ty, bakID, 0);
                }

                // Cells past the end of the list show only their background module.
                if (!MyUtil.IsVectorOut(idx, tv)) {
                switch (iconMenuType) {

                case ICONMENUTYPE_ARM:

                    Arm goods = (Arm) tv.get(idx);
                    //如果是显示物品，则显示个数
                    if (showMax == -1) {

                        // The numbered style draws the goods module and a label made of numA, the
                        // 1-based cell number and numB. With both parts null, cell 0 shows "1".
                        if (play != null) { // 画背底
                            play.DrawModule(g, tx, ty, goods.imgID, 0);
                            StringBuilder sb = new StringBuilder();
                            if (goods.numA != null) {
                                sb.append(goods.numA);
                            }
                            sb.append(idx + 1);
                            if (goods.numB != null) {
                                sb.append(goods.numB);
                            }
                            Win.DrawImageNum(g, sb.toString(),
                                             tx + goods.numX, ty + goods.numY,
                                             goods.numType);
                            if (showBakAniID != -1) { //显示的背底
                                int objValue = Win.GetValue(showBakParam);
                                if (idx >= objValue) {
                                    play.DrawAnimation(g, tx, ty,
                                            showBakAniID, 0);
                                }
                            }
                        }
                    } else {
                        //显示装备动画
                        Win.DrawIcon(g, 0, goods.imgID, showBakOffx + tx,
                                     showBakOffy + ty);
                        // The icon style shows the stack count at a +3,+3 offset, and only when
                        // more than one is held.
                        StringBuilder sb = new StringBuilder();
                        if (goods.num > 1) {
                            sb.append(goods.num);
                            Win.DrawImageNum(g, sb.toString(), tx + 3, ty + 3,
                                             2);
                        }
                    }
                    break;
                case ICONMENUTYPE_ACHIEVE:

                    // The achievement name and its state string are drawn as a single line.
                    Achieve ach = (Achieve) tv.get(idx);
                    String achName = Achieve.GetAchieveName(ach.id);
                    String achState = Achieve.GetAchieveStates(ach.id);
                    g.DrawString(achName + achState, showBakOffx + tx,
                                 showBakOffy + ty); //画出成就名字
                    break;

                case ICONMENUTYPE_SKILL:
                    int skIcoOffx, skIcoOffy, lv, lvx;
                    int rw, rh;
                    Skill sk = (Skill) tv.get(idx);
                    rw = Win.GameSkill.rect[sk.imgID].w;
                    rh = Win.GameSkill.rect[sk.imgID].h;
                    skIcoOffx = rw / 4;
                    // The skill icon is indented by a quarter of its width and centred vertically:
                    // a 40-high cell with a 24-high icon gives an offset of 8.
                    skIcoOffy = (menuIconCH - rh) / 2;
                    Win.GameSkill.DrawModule(g, tx + skIcoOffx, ty + skIcoOffy,
                                        sk.imgID, 0); //画出技能图标
                    g.DrawString(sk.name, showBakOffx + tx + rw + skIcoOffx,
                                 showBakOffy + ty); //画出技能名字
                    lv = Skill.skillLevel[sk.skillID];
                    lvx = Win.StringWidth(sk.name);
                    // The level is drawn in red after the name and only when it is above 0,
                    // showing the full-level mark at or above levelMax and "LV" plus the level
                    // otherwise. The colour is then set back to white.
                    if (lv > 0) {
                        g.SetColor(0x00FF0000);
                        if (lv >= sk.levelMax) {
                            g.DrawString("满", showBakOffx + tx + rw + skIcoOffx +
                                         lvx, showBakOffy + ty); //画出技能等级
                        } else {
                            g.DrawString("LV" + lv,
                                         showBakOffx + tx + rw + skIcoOffx +
                                         lvx, showBakOffy + ty); //画出技能等级
                        }
                        g.SetColor(0x00FFFFFF);
                    }
                    break;

                }

                // The cursor is drawn only on the cell whose list index equals menuPointID.
                if (idx == menuPointID) { //画出指针
                    DrawPoint(g, tx, ty);
                }
                }
                    }

                // idx advances for every cell, drawn or not, so each cell keeps a fixed link to
                // startItem * menuIconCol plus its position.
                idx++;
            }
        }
       // Closes the clip opened by clipGroup, so drawing done after this is not clipped.
       g.clipGroupEnd();
    }

    public final Point GetPoint() {
        // Converts the grid index into screen coordinates less the scrolled rows. With 4 columns,
        // 30-pixel cells, index 6, startItem 1 and origin (10, 20), the result is (70, 20).
        int ix = (index % menuIconCol) * menuIconCW + menuDrawX;
        int iy = (index / menuIconCol) * menuIconCH - startItem * menuIconCH +
                 menuDrawY;
        return new Point(ix, iy);
    }

    public final void DrawPoint(GraphicsJava g, int x, int y) { //光标动画
        if (pointAni != null) {
            // The offset comes from the current pointW and pointH: for a 50-wide item the cursor
            // sits 40 pixels right of x. When both are 0 it is drawn at x, y.
            int tx = pointW + x - pointW / 5;
            int ty = pointH + y - pointH / 4;
            pointAni.DrawAnimation(g, tx, ty, pointAniID, 0, Win.GameTimes);
        }
    }

    //默认代码段
    public final void SetTouchFrameID(int id, int type,int scriptID) {
        // Pins touch handling to one frame and names the script that a tap should start.
        this.touchFrameID = id;
        this.touchType = type;
        this.touchFrameScriptID=scriptID;
    }

    public final void SetXY(int x, int y) {
        // Only non-positive coordinates are handled here, and they centre the menu. With GameWidth
        // 240 and menuDrawW 100, x 0 gives 70. Positive values must be stored by the caller, as
        // the constructors and SetX do.
        if (x <= 0) {
            this.menuDrawX = (Win.GameWidth - this.menuDrawW) / 2;
        }
        if (y <= 0) {
            this.menuDrawY = (Win.GameHeight - this.menuDrawH) / 2;
        }
    }

    public final void Updata(String[] Item) {
        // Replaces the items but keeps menuDrawW, menuDrawH and itemCount from construction. The
        // spacing is taken from the first item and passed through a byte cast.
        if (Item != null) {
            if (Item.length > 0) {
                this.menuSpaceW = (byte) Win.StringWidth(Item[0]);
            }
        }
        menuItem = Item;
    }

    public final int GetWidth() {
        return this.menuDrawW;
    }

    public final int GetHeight() {
        return this.menuDrawH;
    }

    public final void SetX(int x) {
        this.menuDrawX = x;
    }

    public final void SetY(int y) {
        this.menuDrawY = y;
    }

    public final String GetString() {
        // index must lie within menuItem.
        return menuItem[index];
    }

    public final void SetShowRect(boolean b) {
        this.showBackRect = b;
    }

    public final void SetShowText(boolean b) {
        this.showItemText = b;
    }

    public final void SetShowFocusText(boolean b) {
        this.showFocusText = b;
    }

    public final void SetShowImage(boolean b) {
        this.showImage = b;
    }

    public final void SetShow(boolean b) {
        this.show = b;
    }

    public final void SetShowBack(int offx, int type) {
        // Turns on the background panel that Draw paints with the given margin and image rectangle
        // type.
        this.showBack = true;
        this.backOffx = offx;
        this.backType = type;
    }

    public final void DrawHane(GraphicsJava g, Plays p) { //画人物头像
        if (p != null) {
            if (p.handImg != null) {
                // The slide speed starts at half the image width and halves after each frame.
                if (sayImgSpeed == -1) {
                    sayImgSpeed = p.handImg.GetWidth() / 2;
                }
                // For an 80-wide portrait on a 240 screen, x goes 240, 200, 180, 170, 165, 163,
                // 162 and then stays there once the speed reaches 0.
                int ix = sayimgX;
                // The portrait rests with its bottom 40 pixels above the screen bottom.
                int ih = Win.GameHeight - p.handImg.GetHeight() - 40;
                g.DrawImage(p.handImg, ix, ih, 0);
                sayimgX -= sayImgSpeed;
                if (sayImgSpeed > 0) {
                    sayImgSpeed /= 2;
                }
            }
        }
    }

    public final void PointUP() {
        // Moves the script-menu cursor up one item, stopping at item 0.
        pointID--;
        if (pointID < 0) {
            pointID = 0;
        }
    }

    public final void PointDown() {
        // Stops at the last item of the frame now playing, so that frame's menuList must not be
        // null.
        pointID++;
        if (pointID >= play.frame[play.frameID].menuList.size()) {
            pointID = play.frame[play.frameID].menuList.size() - 1;
        }
    }
    public final MenuItem GetMenuItem(int type) {
        // Returns the first item in the current frame whose type matches, or null when none does,
        // since mu is cleared after each miss.
        MenuItem mu = null;
        for (int i = 0; i < play.frame[play.frameID].menuList.size(); i++) {
            mu = (MenuItem) play.frame[play.frameID].menuList.get(i);
            if (mu.type==type) {
                break;
            }
            mu=null;
        }
        return mu;
    }

    public final int GetMenuItemNum() {

        // Returns the item count only when pointID is a valid index into the list, and 0
        // otherwise, including for an empty list.
        return (MyUtil.IsVectorOut(pointID,
                                   play.frame[play.frameID].menuList) ? 0 :
                play.frame[play.frameID].menuList.size());
    }

    public final void PointLocalUpdata(int farmeid, int pointID) { //帧图切换
        // Copies the rectangle of item pointID in the playing frame into the cursor fields. It
        // does not change this.pointID.
        if (!MyUtil.IsVectorOut(pointID,
                                play.frame[play.frameID].menuList)) {
            MenuItem mu = (MenuItem) play.frame[play.frameID].menuList.get(
                    pointID);
            if (mu != null) {
                if (mu.rect != null) {
                    pointX = mu.rect.x;
                    pointY = mu.rect.y;
                    pointW = mu.rect.w;
                    pointH = mu.rect.h;
                }
            }
        }
    }
    public final void PointLocalUpdata() { //帧图切换
        // Refreshes the cursor rectangle from the current pointID.
        PointLocalUpdata(play.frameID, pointID);
    }
    public final int GetPointMax(){
        // Item count of the playing frame, or 0 when it has no list.
        return (play.frame[play.frameID].menuList != null ? play.frame[play.frameID].menuList.size(): 0);
    }
    public final void PointLocalUpdata(int pointID) { //帧图切换
        // Moves the cursor to item pointID. For a type 6 item with a submenu, the last touch point
        // is turned into a grid cell and menuPointID is set.
        if (play != null) {
            if (play.frame != null) {
                if (!MyUtil.IsVectorOut(pointID,
                                        play.frame[play.frameID].menuList)) {
                    MenuItem mu = (MenuItem) play.frame[play.frameID].menuList.
                                  get(pointID);
                    if (mu.type == 6) { //物品显示菜单W,H
                        if (mu.menu != null) {
                            mtx = mu.rect.x + menuDrawX;
                            mty = mu.rect.y + menuDrawY;
                            mtw = mu.menu.menuIconCW;
                            mth = mu.menu.menuIconCH;
                            // When no touch has been recorded, fixed fallback coordinates are
                            // used.
                            if (pY == 0) {
                                pX = 253;
                                pY = 196;
                            }
                            // The touch is made relative to the item and its scroll, then divided
                            // by the cell size. With origin x 0, rect.x 20, dmx 0, pX 85 and
                            // 30-wide cells this gives column 2 and pointX 80.
                            pointX = pX - this.menuDrawX - mu.rect.x -
                                     mu.menu.dmx;
                            pointY = pY - this.menuDrawY - mu.rect.y -
                                     mu.menu.dmy;
                            pointW = 20;
                            pointH = 20;
                            int upX = pointX / mu.menu.menuIconCW;
                            int upY = pointY / mu.menu.menuIconCH;
                            pointX = mtx +
                                     (mu.menu.menuIconCW * upX) - menuDrawX;
                            pointY = mty +
                                     (mu.menu.menuIconCH * upY) -
                                     menuDrawY;
                            // The cell number counts the grid's scrolled rows: (startItem + row) *
                            // columns + column.
                            int selectID = (mu.menu.startItem + upY) *
                                                     mu.menu.menuIconCol +
                                                     upX;
                            menuPointID = selectID; //当前光标位置ID
                            this.pointID = pointID;
                        }
                    } else {
                        if (mu != null) {
                            if (mu.rect != null) {
                                // Other item types restart the cursor timer and take the item's
                                // own rectangle, but only when it has one.
                                this.SetPoint();
                                pointX = mu.rect.x;
                                pointY = mu.rect.y;
                                pointW = mu.rect.w;
                                pointH = mu.rect.h;
                                this.pointID = pointID;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Screen position and cell size of the grid inside the last type 6 item that
     * PointLocalUpdata(int) handled.
     */
    public static int mtx, mty, mtw, mth;

    /****************
     * 子菜单事件：选中项对应的物品菜单显示光标并执行选择事件
     */
    public final void SetMenuAndMenu(int menuID) { //子菜单和子菜单事件
        // menuID must be a valid item index in the playing frame. Submenu items get their focus
        // text turned on and script 100 started.
        MenuItem mu = (MenuItem) play.frame[play.frameID].menuList.get(menuID);
        if (mu.menu != null) { // 物品菜单项
            mu.menu.showFocusText = true;
            mu.menu.play.StartScript(100); // 选择项事件
        }

    }

    /***************
     * 菜单的显示
     */
    public boolean showFocusText = true, showImage = false, showLine = false;
    /**
     * Draws nothing while show is false, and otherwise draws according to type.
     */
    public final void Draw(GraphicsJava g) {

        if (show) {
            switch (type) {

            case TYPE_0:

                if (menuItem != null) {
                    // Caps showMax at the item count so the row loop below stays inside menuItem.
                    if (showMax > menuItem.length) {
                        showMax = (byte) menuItem.length;
                    }

                    // A titled menu's panel is made fontC taller upward so the title drawn above
                    // menuDrawY sits on it.
                    if (showBack) {
                        if (this.menuName != null) {
                            Win.DrawImageRect(g, menuDrawX - backOffx,
                                              menuDrawY - backOffx - Win.fontC,
                                              this.menuDrawW + backOffx * 2,
                                              this.menuDrawH + backOffx * 2 +
                                              Win.fontC, backType);
                        } else {
                            Win.DrawImageRect(g, menuDrawX - backOffx,
                                              menuDrawY - backOffx,
                                              this.menuDrawW + backOffx * 2,
                                              this.menuDrawH + backOffx * 2,
                                              backType);

                        }
                    }
                    int txtsX;
                    // Rows are drawn only when menuType is 0.
                    if (menuType == 0) {
                        for (int i = startItem; i < (startItem + showMax); i++) {
                            // Each item is centred across the menu width.
                            txtsX = (this.menuDrawW -
                                     Win.StringWidth(menuItem[i])) / 2;
                            int itemX = menuDrawX + txtsX;
                            // Each row is placed below the scrolled rows and roughly centred in
                            // its band plus 2 pixels. With spacing 20, fontH 14, i 3 and startItem
                            // 2 it falls 25 pixels below menuDrawY.
                            int itemY = menuDrawY + (menuSpaceH * i) +
                                        (menuSpaceH - Win.fontH) / 2 + 2 -
                                        startItem * menuSpaceH;

                            if (showBackRect) {
                                int is = 0;
                                // The highlight uses index, while the coloured text below uses idx
                                // + startItem. ItemUP and ItemNext keep the two equal.
                                if (i == index && showFocusText) {
                                    Win.DrawImageRect(g, menuDrawX,
                                                      menuDrawY +
                                                      (menuSpaceH * i) -
                                                      startItem * menuSpaceH,
                                                      this.menuDrawW,
                                                      menuSpaceH, is);
                                }
                            }
                            if (showItemText) {
                                Win.DrawStringRect(g, menuItem[i], itemX , itemY,
                                                   0xffffff, 0x1A1A39);
                            }
                            if (i == idx + startItem) {
                                if (showFocusText) {
                                    Win.DrawStringRect(g, menuItem[i], itemX,
                                                       itemY, 0x4AEFFF, 0x1A1A39);
                                    // The cursor sits three quarters of the way across and a fifth
                                    // of a row above the bottom of the focused row.
                                    DrawPoint(g,
                                              menuDrawX +
                                              this.menuDrawW -
                                              (this.menuDrawW / 4),
                                              menuDrawY + (idx * menuSpaceH) +
                                              menuSpaceH -
                                              (menuSpaceH / 5) );
                                }
                            }
                        }
                    }
                    // The title is centred one fontC above the menu; a ColorFont is used when it
                    // was built.
                    if (menuName != null) {
                        if (cf != null) {
                            cf.Draw(g,
                                    menuDrawX +
                                    (this.menuDrawW - cf.width) / 2,
                                    menuDrawY - Win.fontC);
                        } else {
                            Win.DrawString(g, menuName,
                                           menuDrawX +
                                           (this.menuDrawW -
                                            Win.StringWidth(menuName)) / 2,
                                           menuDrawY - Win.fontC, 0);
                        }
                    }
                }
                break;
            case TYPE_1:

                // Script menus draw the animation data, then the frames, then the text, and only
                // then advance the Plays state, so each call shows one step.
                if (play != null) {
                    if (play.frame != null) {
                        play.DrawData(g, menuDrawX, menuDrawY, play, -1); //画菜单的动态图
                        play.Draw(g, menuDrawX, menuDrawY); //画菜单。
                    }
                    play.DrawData(g, menuDrawX, menuDrawY, play); //画菜单的文本
                    play.Updata(); //只用于菜单
                }
                break;
            case Menu.TYPE_2:
                // Icon menus are only drawn once they have a list to show.
                if (menuIconList != null) {
                    DrawIconMenu(g);
                }
                break;
            case Menu.TYPE_3:
                break;

            }
        }
    }

    public static boolean PointRect(int px, int py, int x, int y, int w, int h) {
        // Counts the four edge tests, and all edges are inclusive: with x 10 and w 20, any px from
        // 10 to 30 passes.
        byte passed = 0;
        if (px >= x) {
            passed++;
        }
        if (px <= x + w) {
            passed++;
        }
        if (py >= y) {
            passed++;
        }
        if (py <= y + h) {
            passed++;
        }
        if (passed == 4) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean IsFocus() {
        // True only for the menu most recently built by an argument constructor.
        return instance.equals(this)?true:false;
    }

    public final void SetIndex(int id) {
        if (menuItem != null) {
            // A neighbouring id moves the cursor one step. Any other non-negative id resets to the
            // top and calls ItemNext id times: with id 7, the seven steps are clamped by showMax
            // and the scroll limit.
            if (Win.Abs(idx + startItem - id) == 1) {
                if (id < idx + startItem) {
                    ItemUP(menuItem.length - showMax);
                } else {
                    ItemNext(menuItem.length - showMax);
                }
            } else
            if (id >= 0) {

                idx = 0;
                startItem = 0;
                index = 0;
                if (id < idx + startItem) {
                    for (int i = 0; i < id; i++) {
                        ItemUP(menuItem.length - showMax);
                    }
                } else {
                    for (int i = 0; i < id; i++) {
                        ItemNext(menuItem.length - showMax);
                    }
                }
            }

        }

    }

    //==============================================
    //==============================================
    public static void DrawMenuList(GraphicsJava g) {
        // Scripts run first so that drawing shows their changes. The current menu is drawn after
        // all the others, so it always appears on top.
        MenuAI();
        if (menuCmdList.size() > 0) {
            for (int i = 0; i < menuCmdList.size(); i++) {
                if (i != menuID) {
                    Menu m = (Menu) menuCmdList.get(i);
                    m.Draw(g);
                }
            }
            if(menuID>=0&&menuID<menuCmdList.size()){
                Menu m = (Menu) menuCmdList.get(menuID);
                m.Draw(g);
            }
        }
    }

    public static int menuID; //当前菜单ID
    public static Menu GetMenu() {
        Menu m=null;
        // When the stack is not empty, menuID must be a valid index into it.
        if (menuCmdList.size() > 0) {                               //大于零表示有菜单
            m = (Menu) menuCmdList.get(menuID); //取菜单ID
        }
        return m;
    }
    public static Menu GetMenu(int mID) {
        Menu m=null;
        if (menuCmdList.size() > 0) {                               //大于零表示有菜单
           // Returns null for an empty stack or an index outside it.
           if(MyUtil.IsVectorOut(mID,menuCmdList)){
               m=null;
           }else{
               m = (Menu) menuCmdList.get(mID); //取菜单ID
           }
        }
        return m;
    }
    public static void SetMenuTopTxt(int itemID, String txt, int ix, int iy,
                                     boolean show, int selectID,
                                     int type,String armList) {
    	
    	// Text starting with "&H" shows the help text in an info popup and returns. Any other text
    	// is attached to item itemID of the current menu's playing frame.
    	if (txt.length() >= 2 &&txt.toCharArray()[0]=='&'&&txt.toCharArray()[1]=='H') { //读取帮助文件
			String help=Win.LoadTxtFile("/help.ms");
			Info inf=new Info("帮助", help,160);
			Info.AddInfo(inf);
    		return;
    	}
    	
        // Only the current menu, found through menuID, is changed.
        if (menuCmdList.size() > 0) {
            Menu m = (Menu) menuCmdList.get(menuID);
            if(m.play!=null){
                if(m.play.scriptList!=null){
                    if(!MyUtil.IsVectorOut(itemID,m.play.frame[m.play.frameID].menuList)){
                        MenuItem mu = (MenuItem) m.play.frame[m.play.frameID].menuList.get(itemID);
                        mu.scriptValueName = txt;
                        mu.showTopTxt = show;
                        // For shown text, a second character after "&" selects a data source:
                        // goods, buy list, mission, skill, item action, achievement or role
                        // equipment. That source replaces txt.
                        if (show) { //需要动态显示文本，所以采用彩色文字
                            if(txt.length()>0 && txt.toCharArray()[0]=='&'){
                                switch (txt.toCharArray()[1]) {
                                // Uses the goods list filtered by menuIconListType. An index
                                // outside it hides the text.
                                case 'A': //物品详细描述
                                	ArrayList tv=Arm.GetGoodsList(menuIconListType, Win.vGoods);
                                        if (MyUtil.IsVectorOut(selectID, tv)) {
                                             mu.showTopTxt = false;
                                             return;
                                         }
                                    Arm goods = (Arm) tv.get(selectID);
                                    txt = goods.GetUseString(1);
                                    break;
                                case 'B':
                                    if (MyUtil.IsVectorOut(selectID,
                                                           Win.vGoodsBuy)) {
                                        mu.showTopTxt = false;
                                        return;
                                    }
                                    Arm buygoods = (Arm) Win.vGoodsBuy.get(
                                            selectID);

                                    // For type 0 the buy-list entry gives its name plus a level
                                    // suffix, and other types give its attribute text.
                                    if (type == 0) { //[0]文字描述
                                        txt = buygoods.name;
                                        if (Menu.goods.levelUse > 0) {
                                            txt += Menu.goods.levelUse + "级";
                                        }
                                    } else { //[1]属性
                                        txt = buygoods.GetUseString(0);
                                    }
                                    break;
                                // A mission with type 1 opens a popup with its bound text and
                                // returns, and other types show its description. A missing mission
                                // returns with the item text left unchanged.
                                case 'M': //引用到任务的信息
                                    if (!MyUtil.IsVectorOut(selectID, Mission.vMission)) {
                                        int[] tmID =
                                                (int[]) Mission.vMission.get(
                                                        selectID);
                                        Mission miss = new Mission(tmID[0]);
                                        if (type == 1) {
                                            txt = Mission.GetMissionBoundTxt(
                                                    miss.missionID);
                                            Info inf = new Info(miss.name, txt,
                                                    160);
                                            Info.AddInfo(inf);
                                            return;
                                        }
                                        txt = miss.GetDescription();
                                    } else {
                                        return;
                                    }
                                    break;

                                // Entries in the buy list are read as skills here, and
                                // selectSkillIndex records the chosen one.
                                case 'S':
                                    if (MyUtil.IsVectorOut(selectID,
                                                           Win.vGoodsBuy)) {
                                        mu.showTopTxt = false;
                                        return;
                                    }
                                    Skill selectSk = (Skill) Win.vGoodsBuy.get(
                                            selectID);
                                    selectSkillIndex = selectSk.skillID; //选中技能的id
                                    txt = selectSk.name;
                                    txt += Skill.GetString(selectSkillIndex);
                                    break;

                                // Switches the item's animation to action selectID. armList is
                                // pushed into every item of every frame of that action, and the
                                // method returns without building any text.
                                case 'a':
                                    mu.actID = (short)selectID;
                                    mu.ani.currentID=0;
                                    mu.ani.startPoint=type;
                                    mu.buyList = armList;
                                    for(int i=0;i<mu.ani.action[selectID].frameID.length;i++){
                                        int fid=mu.ani.action[selectID].frameID[i];
                                        if(mu.ani.frame[fid].menuList!=null){
                                            for(int mm=0;mm<mu.ani.frame[fid].menuList.size();mm++){
                                                MenuItem mmu=(MenuItem)mu.ani.frame[fid].menuList.get(mm);
                                                mmu.buyList= armList;
                                            }
                                        }
                                    }
                                    return;
                                // For type 1 the achievement opens a popup, and for other types
                                // its text is shown on the item.
                                case 'C': //引用到成就的信息
                                    txt = Achieve.GetAchieveTxt(selectID);
                                    if (type == 1) {
                                        Info infs = new Info(Achieve.
                                                GetAchieveName(selectID),
                                                txt, 160);
                                        Info.AddInfo(infs);
                                        return;
                                    }
                                    break;

                                case 'P': //角色装备的描述
                                    //获取角色的数据
                                    if (!MyUtil.IsVectorOut(m.pointID, m.play.frame[m.play.frameID].menuList)) {
                                        MenuItem ptmu = (MenuItem) m.play.frame[m.play.frameID].menuList.get(m.pointID);
                                        // The slot number comes from the value name of the item
                                        // under the cursor. It stays -1 when that item has no
                                        // rectangle, and -1 then fails the bounds check and hides
                                        // the text.
                                        int  armIndex = -1;
                                        if(ptmu!=null){
                                            if(ptmu.rect!=null){
                                                armIndex=Win.ToInt(ptmu.scriptValueName);
                                            }
                                        }
                                        RoleData rd=RoleData.GetRoleData(RoleData.roleSelectID);
                                        if(MyUtil.IsArrayOut(armIndex,rd.roleArm)||rd.roleArm[armIndex] == null) {
                                            mu.showTopTxt=false;
                                            return;
                                        }
                                        int imgID=rd.roleArm[armIndex].imgID;
                                        txt = rd.roleArm[armIndex].GetUseString(Arm.USetYPE_2);
                                    }else{
                                        return;
                                    }
                                    break;

                                }

                                // Text wraps at Win.GetNumCent(GameWidth, 70). When ix and iy are
                                // both -1, it wraps at the item's own width less one fontW
                                // instead.
                                int clipW=Win.GetNumCent(Win.GameWidth, 70);
                                if(ix==-1&&iy==-1){
                                    clipW=mu.rect.w-Win.fontW;
                                }
                                mu.cf = new ColorFont(txt, clipW);
                            } else {
                                mu.cf = new ColorFont(txt,
                                                      Win.GetNumCent(Win.
                                        GameWidth, 70));
                            }

                                // With explicit coordinates the item is resized to the text and
                                // moved. With -1, -1 the text scrolls inside the item's current
                                // rectangle.
                                if(ix!=-1&&iy!=-1){
                                    mu.rect.w=(short)mu.cf.width;
                                    mu.rect.h=(short)mu.cf.height;
                                                            //坐标
                                if (ix == 0 && iy == 0) {
                                    // 0, 0 means place the text at the cursor. With menuDrawX 100,
                                    // pointX 80 and GameWidth 240, 160 is past the middle, so the
                                    // text moves left by its width plus 50.
                                    ix = m.pointX;
                                    iy = m.pointY;
                                    if (m.menuDrawX+ix-20 > Win.GameWidth / 2) { //右边
                                        ix = ix - (mu.rect.w + 50);
                                    }
                                }
                                mu.rect.x = (short) ix;
                                mu.rect.y = (short) iy;
                                }else{
                                   mu.cf.SetScroll(true,mu.rect.w,mu.rect.h);
                                }
                        }

                    }
                }
            }
        }
    }

    /***
     * 菜单的AI处理，运行各菜单的脚本
     */
    public static void MenuAI() {
        // Runs one script step for every menu that has a script, on every call, whether the menu
        // is shown or not.
        for (int i = 0; i < menuCmdList.size(); i++) {
            Menu m = (Menu) menuCmdList.get(i);
            if (m.play != null&&m.play.scriptList!=null) {
                XMidlet.GameWin.NpcScriptRun(m.play);
            }
        }
    }
    /***
     * 添加菜单,根据menuID显示;
     * @param m Menu
     */
    public static void AddMenu(Menu m) {
        // The new menu becomes current. Its id is its position when added and is not updated if
        // earlier menus are removed later.
        menuCmdList.add(m);
        menuID=menuCmdList.size()-1;
        m.id = menuID;
    }

    public static void SetMenuID(int mID) { // 该方法主要使用用于脚本里定义的菜单的ID
        // Out-of-range ids are ignored and the current menu stays the same.
        if (mID >= 0 && mID < menuCmdList.size()) {
            menuID = mID;
        }
    }
    public static void SetMenus(String menuTag,boolean show,int aniID,int index,int RunScriptID){
        for(int i=0;i<menuCmdList.size();i++){
            Menu m=(Menu)menuCmdList.get(i);
            // Every menu with a matching tag is updated. A non-zero RunScriptID starts that
            // script, and for that the menu needs a Plays.
            if(m.defMenuTag.equals(menuTag)){
                m.show=show;
                if(m.play!=null){
                    m.play.SetAction(aniID);
                }
                if(RunScriptID!=0){
                    m.play.StartScript(RunScriptID);
                }
                m.PointLocalUpdata(index);
            }
        }
    }

    /**
     * 删除菜单
     */
    public static MenuItem tmpMu;
    public static void DelMenu() {
        // Empties the stack and the temporary item but leaves menuID and cmdMenuIndex unchanged.
        menuCmdList.clear();
        tmpMu=null;
    }
    public static void DelMenuID(int mID) { // 该方法主要使用用于脚本里定义的菜单的ID
        // -1 empties the stack. A valid index removes that menu and makes the new last menu
        // current, while any other value changes nothing.
        if( mID==-1){
            menuCmdList.clear();
            tmpMu=null;
        }else{
            if (mID >= 0 && mID < menuCmdList.size()) {
                menuCmdList.remove(mID);
                menuID = menuCmdList.size()-1;
            }
        }
        // Once no menu is left, the command-menu link and the shared buy list are cleared as well.
        if(menuCmdList.isEmpty()){
            cmdMenuIndex=-1;
            Win.vGoodsBuy.clear();
        }
        // Runs the platform's garbage collection step after every removal attempt.
        GameMain.gc();
    }
    public final void ItemUP(int max) {

        // Moves up within the window and scrolls back one item at the top. With showMax 3, idx 0
        // and startItem 2, this gives startItem 1 and index 1.
        idx--;
        if (idx < 0) {
            idx = 0;
            startItem--;
            if (startItem < 0) {
                startItem = 0;
            }
        }
        index = idx + startItem;
    }

    public final void ItemNext(int max) {
        // Moves down and scrolls once the window's last row is passed, with max as the top scroll
        // limit. With 5 items and showMax 3, max is 2, so idx 2 and startItem 2 stay put with
        // index 4.
        idx++;

        if (idx > showMax - 1) {
            idx = showMax - 1;
            startItem++;
            if (startItem > max) {
                startItem = max;
            }
        }

        index = idx + startItem;
    }
    public final void SetPoint(){
        // Restarts the cursor timer at 50 and copies the shared cursor origin into pointJX and
        // pointJY.
        pointTime=50;
        pointJX=pointOX;
        pointJY=pointOY;
    }
    public final void IndexMove(int way) { //向左向上-1，向右向下+1
        // Grid cursor movement: up and down move index by one row, and left and right by one cell.
        // With 4 columns index 5 goes up to 1, and 1 stays 1 because 1 - 4 is below 0.
        SetPoint();
        switch (way) {
        // idx and startItem scroll the grid window a row at a time, and startItem stays between 0
        // and menuIconRow - showMax.
        case 0: //上

            idx--;
            if (idx < 0) {
                idx = 0;
                if (startItem > 0) {
                    startItem--;
                }
            }
            if (index -menuIconCol >= 0) {
                index -= menuIconCol;
            }
            break;
        case 1: //下
            idx++;

            if (idx > showMax - 1) {
                idx = showMax - 1;
                if (startItem < menuIconRow - showMax) {
                    startItem++;
                }
            }
            // index stays below menuIconCol * menuIconRow, so it cannot leave the grid at the
            // bottom.
            if (index + menuIconCol < menuIconCol * menuIconRow) {
                index += menuIconCol;
            }
            break;
        case 2: //左
            // Leaving the start of a row also moves the window row up, while index still steps
            // back by one into the previous row.
            if (index % menuIconCol == 0) { //一行的开始
                idx--;
                if (idx < 0) {
                    idx = 0;
                    if (startItem > 0) {
                        startItem--;
                    }
                }
            }
            if (index > 0) {
                index--;
            }
            break;
        case 3: //右
            // Stepping right from the end of a row, such as index 3 in 4 columns, moves the window
            // down a row and goes on to index 4.
            if ( (index + 1) % menuIconCol == 0) { //一行的结尾
                idx++;
                if (idx > showMax - 1) {
                    idx = showMax - 1;
                    if (startItem < menuIconRow - showMax) {
                        startItem++;
                    }
                }
            }
            if (index < menuIconCol * menuIconRow - 1) {
                index++;
            }
            break;

        }
    }

    public final boolean RunScriptKey(int key) {
        // Maps each key code to a script number: 1 to 5, 7 for cancel, and 10 for the key noted as
        // digit 0. Only cancel returns false, and without a Plays nothing runs and true is
        // returned.
        boolean isRunMenu = true;
        if (play != null) {
            SetPoint();
            switch (key) {
            case 1:
            case 50:
                play.StartScript(1);
                break;

            case 2:
            case 56:
                play.StartScript(2);
                break;

            case 3:
            case 52:
                play.StartScript(3);
                break;

            case 4:
            case 54:
                play.StartScript(4);
                break;

            case 5:
            case 6:
            case 53:
                play.StartScript(5);
                break;

            case 7: //取消键
                play.StartScript(7);
                isRunMenu=false;
                break;

            case 48: //数字键0
                play.StartScript(10);
                break;
            }
        }
        return isRunMenu;
    }
    /****************
     * 判断是否为打开的命令菜单或内部打开的菜单
     * @return boolean
     */
    public static boolean IsCMenu(){
       // True only while a command menu is open and the menu that opened it is still the current
       // one.
       if(cmdMenuIndex!=-1){
            if( cmdMenuIndexID==menuID){
                return true;
            }else{
                return false;
            }
       }else{
          return false;
       }
    }

    public final int PointerPressed(int x, int y, int type) {
        // Records the touch for the shared state. The return value is the index of the item
        // released on, -1 when nothing applies, and 0 when there is no Plays or a release ends a
        // grid drag.
        pX = x;
        pY = y;
        pType = type;

        // A press resets every drag counter and the inertia speed, so each gesture starts fresh.
        if (type == 1) {
            pSX = x;
            pSY = y;
            desnum = 0;
            olddy = y;
            advsize = 0;
            isDrag = false;
            dragSpeed=0;
            pauseDragNum=0;
        }
        if(play==null){
            return 0;
        }
        // Tests the frame now playing unless SetTouchFrameID pinned another one.
        int ptFrameID = play.frameID;//当前帧;
        if (touchFrameID != -1) {
            ptFrameID = touchFrameID;//脚本选择的帧;
        }
        if (play != null && play.frame != null) {
            if (play.frame[ptFrameID].menuList != null) {
                int touchID = -1;
                for (int j = 0; j < play.frame[ptFrameID].menuList.size(); j++) {
                    MenuItem mu = (MenuItem) play.frame[ptFrameID].menuList.
                                  get(j);
                    // Only items that pass both checks can be touched.
                    if (!mu.IsPoint() && mu.lay != -1) { // 没有暂停
                        if (mu.IsTouch()) {
                            // A 10 by 10 square centred on the touch is tested against the item
                            // rectangle moved to the menu origin.
                            int size = 10;
                            int cmx=mu.rect.x + menuDrawX, cmy=mu.rect.y + menuDrawY, cmw=mu.rect.w, cmh=mu.rect.h;
                            if (MyUtil.Collision(cmx,cmy,cmw,cmh, x-5, y-5, size, size)) {
                                menuPointType = mu.type;
                                switch (type) {
                                // On press, the item is marked down, the pressed item's key is
                                // remembered and its offsets are saved. The submenu's scroll is
                                // also saved for comparison on release.
                                case 1: // down
                                    pointButtonID = ptFrameID + j;
                                    mu.button = 1;
                                    if (mu.inf != null) {
                                        mu.inf.drx = x;
                                        mu.inf.dry = y;
                                    }
                                    mu.oldOffx = mu.offx;
                                    mu.oldOffy = mu.offy;
                                    if (mu.menu != null) {
                                        mu.menu.dmx2 = mu.menu.dmx;
                                        mu.menu.dmy2 = mu.menu.dmy;
                                    }
                                    break;

                                // Release counts as a tap only on the same item that was pressed,
                                // matched by the sum of frame id and item index.
                                case 2: // up
                                    touchID = j;
                                    if (ptFrameID + j == pointButtonID &&
                                        mu.button == 1) {
                                        play.menu.pointID = j;
                                        // If the submenu scrolled since the press, the release
                                        // ends a drag. Inertia starts only when the drag had no
                                        // pause, with the speed capped at 300, and no script is
                                        // run.
                                        if (mu.menu
                                            != null) {
                                            if (mu.menu.dmx != mu.menu.dmx2 ||
                                                mu.menu.dmy != mu.menu.dmy2
                                               ) {

                                                //拖动过子菜单的图标，按惯性继续滚动
                                                if(pauseDragNum<1&&isDrag ){
                                                    dragSpeed = tmpDragSpeed;
                                                    dragNum = 0;
                                                    if (dragSpeed > 300) {
                                                        dragSpeed = 300;
                                                    }
                                                }
                                                return 0;
                                            }
                                        }

                                        // A tap starts the touch script, plays the button sound
                                        // and runs every menu's script once straight away.
                                        play.StartScript(touchFrameScriptID,true);
                                        Sound.PlaySound("按钮");
                                        MenuAI();
                                    }

                                    break;

                                case 3: // drag
                                    // A drag steps the item's index by one for each fontH of
                                    // vertical movement; moving up raises it.
                                    if (mu.inf != null) {
                                        int dsize = Win.fontH;
                                        if (y < mu.inf.dry - dsize) {
                                            mu.inf.dry = y;
                                            mu.inf.index++;
                                        }
                                        if (y > mu.inf.dry + dsize) {
                                            mu.inf.dry = y;
                                            mu.inf.index--;
                                        }
                                    }
                                    if ( mu.menu != null) {
                                        // Type 6 submenus scroll with the finger from their saved
                                        // offset. The speed is the mean move per event: moves of
                                        // 6, 9 and 12 give 27 / 3 = 9.
                                        if(mu.type==6){
                                            mu.menu.dmy = y - pSY + mu.
                                                          menu.dmy2;
                                            isDrag = true;
                                            desnum++;
                                            advsize += Win.Abs(olddy -
                                                    y);
                                            dragWay = 0; //向上
                                            if (olddy < y) {
                                                dragWay = 1; //向下
                                            }
                                            int spd = advsize / desnum;
                                            tmpDragSpeed = spd;
                                            olddy = y;
                                        }
                                        // Type 10 submenus move their selection one row for each
                                        // half row the finger travels.
                                        if(mu.type==10 && mu.menu != null) {
                                            int dsize = mu.menu.menuSpaceH / 2;
                                            if (y < mu.menu.dry - dsize) {
                                                mu.menu.dry = y;
                                                mu.menu.index++;
                                                mu.menu.SetIndex(mu.menu.index);
                                            }
                                            if (y > mu.menu.dry + dsize) {
                                                mu.menu.dry = y;
                                                mu.menu.index--;
                                                mu.menu.SetIndex(mu.menu.index);
                                            }
                                        }
                                    }

                                break;
                                }
                                // Stops at the first item hit, so overlapping items further down
                                // the list get no touch.
                                break;
                            }
                        }
                    }
                }
                // On release every item's pressed mark is cleared, so a later release cannot match
                // an old press.
                if(type==2){
                    for (int j = 0; j < play.frame[ptFrameID].menuList.size(); j++) {
                        ((MenuItem) play.frame[ptFrameID].menuList.get(j)).button = 0;
                    }
                }
                return touchID;
            }
        }
       return -1;
    }
    /*********************
     * 处理菜单触屏
     * @param x int
     * @param y int
     * @param type int
     * @return int
     */
    public static int PointMenuList(int x, int y, int type){
        int pid=-1;
        // Menus are tried from the bottom of the stack up. Only the top menu and TOUCHTYPE_FINAL
        // menus are asked, and the first result other than -1 is returned.
        for (int i = 0; i < menuCmdList.size(); i++) {
            Menu m = (Menu) menuCmdList.get(i);
            boolean istouch = false;
            if(i == (menuCmdList.size() - 1)||m.touchType==Menu.TOUCHTYPE_FINAL){
                istouch = true;
            }
            if (istouch) {
                pid=m.PointerPressed(x, y, type);
                if(pid!=-1){
                        return pid;
                   }
            }
        }
        return pid;
    }
    public final boolean KeyPressed(int key) {
        boolean isRunMenu = true;
        // While Win.keyLock is set, keys are ignored and true is returned.
        if(!Win.keyLock){
            SetPoint();
                switch (type) {
                case TYPE_0:
                // A text menu that has a loaded script hands keys to RunScriptKey in both
                // branches, and the break leaves the type switch.
                if (!IsCMenu()) {
                    if (play != null) {
                        if (play.scriptList != null) {
                            isRunMenu = RunScriptKey(key);
                            break;
                        }
                    }
                } else {
                    if (play != null) {
                        if (play.scriptList != null) {
                                isRunMenu = RunScriptKey(key);
                            break;
                        }
                    }
                }
                // Without a script, left and up move back, right and down move forward, and
                // confirm reports index to the game window.
                switch (key) {
                case 54: //向右键
                case 4:
                    ItemNext(menuItem.length - showMax);
                    break;

                case 52: //向左键
                case 3:
                    ItemUP(menuItem.length - showMax);
                    break;

                case 1:
                case 50: //向上
                    ItemUP(menuItem.length - showMax);
                    break;

                case 2: //向下
                case 56:
                    ItemNext(menuItem.length - showMax);
                    break;

                case 53: //确定
                case 6:
                case 5:
                   XMidlet.GameWin.MenuMessage(this, index);
                    break;
                // Cancel returns false to the caller.
                case 7: //取消键
                    isRunMenu = false;
                    break;
                }
                break;

            // With a command menu open, the key goes to the submenu of item cmdMenuIndex and false
            // is returned. Otherwise it runs the menu's key scripts.
            case TYPE_1:
                if (play != null) {
                    if (play.scriptList != null) {
                        if(IsCMenu()){
                           MenuItem mu=(MenuItem)play.frame[play.frameID].menuList.get(cmdMenuIndex);
                           if(mu.menu!=null){
                               mu.menu.KeyPressed(key);
                               isRunMenu=false;
                               break;
                           }
                    }
                        isRunMenu = RunScriptKey(key);

                    }
                }
                break;
            // Icon menus only pass keys to their scripts once their list is set.
            case TYPE_2:

               if (menuIconList != null) { //有值画菜单
                    isRunMenu = RunScriptKey(key);


               }
                break;
            }
        }

        return isRunMenu;
    }

    public static void KeyPressedCmd(int keyCode){
        // Sends the key to the current menu, so the stack must not be empty.
        Menu m=(Menu)menuCmdList.get(menuID);
        m.KeyPressed(keyCode);
    }


}
