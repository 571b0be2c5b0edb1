package Lx.Game;
import java.util.ArrayList;
import u3d.cls.GraphicsJava;
import u3d.cls.Image;

public class Win extends MCanvas {

    /**
     * Direction 0 moves down (+y), 1 up (-y), 2 right (+x), 3 left (-x); any other value returns
     * true. Each of the speed+1 pixel steps is probed with CollSpriteRect and the first blocked
     * one rejects the whole move. The edge tests use speed, not i, so they give the same answer on
     * every pass.
     */
    public static boolean CheckNpcMove(int mx, int my, int speed, int dir) {

        boolean move = true;

        switch (dir) {
            case 0:
                for (int i = 0; i < speed + 1; i++) {
                    // Downward moves must stay 10 px above the bottom of the map, e.g. with
                    // mapHeightPx 480, my 465 and speed 6 the move is refused.
                    if (my + speed > mapHeightPx - 10) {
                        move = false;
                        break;
                    }
                    //碰撞判断部分
                    if (!CollSpriteRect(mx, my + i + 1)) {
                        move = false;
                        break;
                    }
                }
                break;
            case 1:
                for (int i = 0; i < speed + 1; i++) {
                    if (MapChack(mx, my - i) || my - speed < 0) {
                        move = false;
                        break;
                    }
                    //碰撞判断部分
                    if (!CollSpriteRect(mx, my - i - 1)) {
                        move = false;
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < speed + 1; i++) {
                    // Rightward moves keep a 4 px margin from the right edge, matching the 4 px
                    // left margin in case 3.
                    if (mx + speed + 4 > mapWidthPx) {
                        move = false;
                        break;
                    }
                    //碰撞判断部分
                    if (!CollSpriteRect(mx + i + 1, my)) {
                        move = false;
                        break;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < speed + 1; i++) {
                    if (mx - speed < 4) {
                        move = false;
                        break;
                    }
                    //碰撞判断部分
                    if (!CollSpriteRect(mx - i - 1, my)) {
                        move = false;
                        break;
                    }
                }

                // This probes mx - speed - 1, the same point the loop's last pass already tested.
                if (!CollSpriteRect(mx - speed - 1, my)) {
                    move = false;
                }
                break;
        }

        return move;
    }

    /**
     * Returns false when the point (mx, my) lies inside the body rect of a blocking sprite,
     * otherwise defers to Script.isCollScript. Only entries with tp 0 are cast to Plays. Sprites
     * with npcType 0 or 1 or with bodyCollisionID -1 never block.
     */
    public static boolean CollSpriteRect(int mx, int my) {//碰撞判断
        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.get(i);
            if (an == null) {
                continue;
            }
            if (an.tp != 0) {
                continue;
            }
            Plays p = (Plays) an;
            if (p.npcType == 0 || p.npcType == 1) {
                continue;
            }
            if (p.bodyCollisionID == -1) {
                continue;
            }

            Rection r = p.GetBodyRect(p.bodyCollisionID);

            if (r == null) {
                continue;
            }

            // Both the probe point and the sprite rect are shifted by the same x, y, so the test
            // is done in one shared coordinate space.
            if (Collision(x + mx, y + my, 1, 1,
                    x + p.mapx + r.x, y + p.mapy + r.y, r.w, r.h)) {
                return false;
            }
        }

        return Script.isCollScript(x + mx, y + my);
    }

    public static boolean CheckNpcMove(Plays npc, int dir) {
        // Sprites flagged sufferMoveColl skip all map and sprite checks.
        if (npc.sufferMoveColl) {
            return true;
        }
        return CheckNpcMove(npc.mapx, npc.mapy, npc.GetSpeed(), dir);
    }

    public static boolean CheckNpcMove(Plays npc, int dir, int speed) {
        if (npc.sufferMoveColl) {
            return true;
        }
        return CheckNpcMove(npc.mapx, npc.mapy, speed, dir);
    }

    /**
     * Clips to one cw x ch cell and shifts the strip so frame index lands in it. Type 0 is a
     * vertical strip, type 1 horizontal, e.g. cw 12 and index 5 draws the image at cx - 60. The
     * clip is then reset to the full screen, so any clip the caller had set is lost.
     */
    public static void DrawImageClip(GraphicsJava g, Image img, int cx, int cy, int cw, int ch, int index, int type) {

        g.SetClip(cx, cy, cw, ch);

        switch (type) {
            case 0:
                g.DrawImage(img, cx, (cy - (index * ch)), 0);
                break;
            case 1:
                g.DrawImage(img, (cx - (index * cw)), cy, 0);
                break;
        }

        g.SetClip(0, 0, GameWidth, GameHeight);

    }

    public static void DrawImage(GraphicsJava g, Image img, int x, int y, int type) {
        DrawRegion(g, img, 0, 0, img.GetWidth(), img.GetHeight(), x, y, type, false);
    }

    public static void DrawImage(GraphicsJava g, Image i, int x, int y) {
        if (i == null) {
            return;
        }
        g.DrawImage(i, x, y, 0);
    }

    public static boolean TransWH(int flipType) {
        return true;
    }

    /**
     * The destination size, offsets, list position and the trailing Rection or boolean of these
     * overloads are not used. Every call is forwarded with the same fixed trailing arguments.
     */
    public static void DrawRegion(GraphicsJava g, Image image, int x_src, int y_src, int width, int height, int x_dest, int y_dest, int w_dest, int h_dest, int transform, int offset_dest, int trans_dest, int listPos) {

        g.DrawRegion(image, x_src, y_src, width, height, x_dest, y_dest, 0, 0, transform, 0, 100, 0);

    }

    public static void DrawRegion(GraphicsJava g, Image image, int x_src, int y_src, int width, int height, int x_dest, int y_dest, int transform, Rection r) {

        g.DrawRegion(image, x_src, y_src, width, height, x_dest, y_dest, 0, 0, transform, 0, 100, 0);

    }

    public static void DrawRegion(GraphicsJava g, Image image, int x_src, int y_src, int width, int height, int x_dest, int y_dest, int transform, boolean mapAni) {

        g.DrawRegion(image, x_src, y_src, width, height, x_dest, y_dest, 0, 0, transform, 0, 100, 0);

    }

    public static void DrawImageNum(GraphicsJava g, String str, int x, int y, int type) {
        DrawImageNum(g, str, x, y, type, 0);
    }

    /**
     * Nothing is drawn, not even the plain-string fallback for type < 0, while numList is empty.
     */
    public static void DrawImageNum(GraphicsJava g, String str, int x, int y, int type, int local) {
        if (numList == null || numList.isEmpty()) {
            return;
        }

        if (type < 0) {
            g.DrawString(str, x, y);
        } else {
            // Total width is glyph advance times character count, e.g. width 8, offw 2 and "123"
            // gives 30. local 1 then shifts x left by 15 to center it, and local 2 by 30 to
            // right-align it.
            int strW = getImageNumW(type) * str.length();
            switch (local) {
                case 0:
                    break;
                case 1:
                    x -= strW / 2;
                    break;
                case 2:
                    x -= strW;
                    break;
            }
            if (type >= numList.size() || type < 0) {
            } else {
                NumImg ni = (NumImg) numList.get(type);
                DrawImageNum(g, ni.img, str, x, y, ni.width, ni.offw);
            }
        }
    }

    public static int getImageNumW(int idx) {
        NumImg ni = (NumImg) numList.get(idx);
        return ni.width + ni.offw;

    }

    /**
     * The strip holds digits 0-9 in cells 0-9, then + - * / . a b in cells 10-16. Cells are
     * fontWidth apart in the source, but glyphs advance fontWidth + fontOffSet on screen, e.g. 8 +
     * 2 puts the third glyph at X + 20.
     */
    public static void DrawImageNum(GraphicsJava g, Image img, String Str, int X, int Y, int fontWidth, int fontOffSet) {
        if (null == img) {
            return;
        }

        for (int i = 0; i < Str.length(); i++) {
            int asc = Str.toCharArray()[i];
            int x = fontWidth + fontOffSet;
            x *= i;
            x += X;
            int y = Y;

            int offSet = asc - '0';
            switch (asc) {
                case '+':
                    offSet = 10;
                    break;
                case '-':
                    offSet = 11;
                    break;
                case '*':
                    offSet = 12;
                    break;
                case '/':
                    offSet = 13;
                    break;
                case '.':
                    offSet = 14;
                    break;
                case 'a':
                    offSet = 15;
                    break;
                case 'b':
                    offSet = 16;
                    break;
            }
            g.DrawRegion(img, offSet * fontWidth, 0, fontWidth, img.GetHeight(), x, y, 0, 0, 0, 0, 100, 0);
        }

    }

    public static void GameToMsg(int id) {
        // Ignored while a script is running (Script_State != 0) or in state 5.
        if ((Script_State != 0) || (state == 5)) {
            return;
        }

        // "toid" is set before the script loads so the script can read it.
        SetValues("toid", id);

        Script_LoadScript(systemMenuScript);
    }

    /**
     * The tile count is rounded up by one so a partial last row and column are still covered. The
     * optional clip is inset 4 px on the sides, 2 px on top and 4 px at the bottom, and it is not
     * reset afterwards.
     */
    public static void DrawBackImg(GraphicsJava g, Image backRect, int rx, int ry, int rw, int rh, boolean clip) {
        if (clip) {
            g.SetClip(rx + 4, ry + 2, rw - 8, rh - 6);
        }
        for (int i = 0; i < rh / backRect.GetHeight() + 1; i++) {
            for (int j = 0; j < rw / backRect.GetWidth() + 1; j++) {
                // Transform codes 0, 2, 1 and 3 alternate in a checkerboard, so neighbouring tiles
                // never share one.
                if (i % 2 == 0) {
                    if (j % 2 == 0) {
                        DrawImage(g, backRect, backRect.GetWidth() * j + rx, backRect.GetHeight() * i + ry, 0);
                    } else {
                        DrawImage(g, backRect, backRect.GetWidth() * j + rx, backRect.GetHeight() * i + ry, 2);
                    }
                } else {
                    if (j % 2 == 0) {
                        DrawImage(g, backRect, backRect.GetWidth() * j + rx, backRect.GetHeight() * i + ry, 1);
                    } else {
                        DrawImage(g, backRect, backRect.GetWidth() * j + rx, backRect.GetHeight() * i + ry, 3);
                    }

                }
            }
        }

    }

    public static void DrawImageRect(GraphicsJava g, int x1, int y, int w, int h, int type) {
        DrawGameRect(g, x1, y, w, h, type);
    }

    public static void DrawRect(GraphicsJava g, int x1, int y, int w, int h) {
        DrawImageRect(g, x1, y, w, h, 0);
    }

    public static void DrawBaseRect(GraphicsJava g, int x1, int y, int w, int h) {

        int iw = 50;
        int ih = 50;

        int i;
        // The 50x50 fill buffer is built once on first use and reused by every later call.
        if (imageRect == null) {
            // 半透明填充色（ARGB）
            int col = 0xBB001829;
            imageRect = new int[iw * ih];
            for (i = 0; i < imageRect.length; i++) {
                imageRect[i] = col;
            }
        }

        int om = 1;

        //使用默认的填充颜色矩形
        if (imageRect.length > 0) {
            g.SetClip(x1, y, w - om, h - om);
            // Tiles are rounded up to cover the rect, e.g. w 120 gives (119 / 50) + 1 = 3 columns.
            // The clip trims the overhang.
            int tw = (w - om) / iw + 1;
            int th = (h - om) / ih + 1;

            for (i = 0; i < tw; i++) {
                for (int j = 0; j < th; j++) {

                    int tx = x1 + i * iw;
                    int ty = y + j * ih;
                    if (tx < 0) {
                        tx = 0;
                    }
                    if (ty < 0) {
                        ty = 0;
                    }
                    // The final true asks DrawRGB to honour the 0xBB alpha of the fill.
                    g.DrawRGB(imageRect, 0, iw, tx, ty, iw, ih, true);
                }
            }


            g.SetClip(0, 0, GameWidth, GameHeight);
        }

        //绘制矩形边框
        g.SetColor(14033961);
        // Border lines stop short of the corners, and an inner rect in a second colour is drawn
        // one pixel inside.
        g.DrawLine(x1 + om, y, x1 + w - 2 * om, y);
        g.DrawLine(x1 + om, y + h - om, x1 + w - 2 * om, y + h - om);
        g.DrawLine(x1, y + om, x1, y + h - 2 * om);
        g.DrawLine(x1 + w - om, y + om, x1 + w - om, y + h - 2 * om);

        g.SetColor(9705505);
        g.DrawRect(x1 + om, y + om, w - om - 2, h - om - 2);

    }

    public final void StartGame(int startID) {
        GameUI.RemoveMainUI();
        logo = null;
        RoleData.InitRoleData();

        mapLevel = 0; //关卡等级

        mapLevelAtkUP = 0;  //敌人额外增加攻击力

        mapLevelDefUP = 0;     //敌人额外增加防御力

        mapLevelExpUP = 0;     //敌人额外增加经验值
        Arm.exMoneyGet = 0;    //消灭敌人额外增加的收益
        Arm.exExpGet = 0;      //消灭敌人额外增加的经验值

        Arm.exAtkGet = 0;      //角色额外增加攻击力
        GameLevel = 0;      //关卡积数
        roleType = 0;       //主角ID
        money = 0;          //金钱
        Skill.skillPoint = 0;      //技能点
        roleProPoint = 0;   //属性点
        roleArmPackID = -1;
        expMax = 0;
        Arm.roleOverDefine = 0;   //角色额外增加的防御力
        Arm.roleOverAttack = 0;   //角色额外增加的攻击力

        for (int i = 0; i < SetKey.key.length; i++) {
            SetKey.key[i] = null;
        }

        for (int i = 0; i < Skill.skillSetKey.length; i++) {
            Skill.skillSetKey[i] = -1;
        }

        vGoods.clear();
        Mission.vMission.clear();

        for (int i = 0; i < Skill.skillTimeMax.length; i++) {
            // Skill rows are read from row 1, so skillTimeMax[i] comes from row i + 1, column 3.
            Skill.skillTimeMax[i] = Skill.data.GetValue(i + 1, 3);
        }

        Achieve.ResetAllData();
        treasure = new int[5];
        for (int i = 0; i < treasure.length; i++) {
            // Every treasure slot starts at Integer.MAX_VALUE.
            treasure[i] = Integer.MAX_VALUE;
        }

        picLoadImg.ReleasedPic(0);
        picLoadActData.ReleasedPic(1);

        testMenu = null;
        Menu.DelMenuID(-1);
        LoadGame = false;
        // The player and pet sprites are created and added to vSprite only once. Later restarts
        // reuse them, so vSprite does not get duplicates.
        if (role == null) {

            role = new Plays(0); //主角
            role.show = true;

            SpriteAdd(role);

            rolepet = new Plays(8);
            SpriteAdd(rolepet);
        }

        // Script variables go back to their initial values so a new run does not inherit the
        // previous one's flags.
        for (int i = 0; i < vScriptVar.size(); i++) {
            Var sv = (Var) vScriptVar.get(i);
            sv.value = sv.oldValue;
            sv.state = 0;
        }

        if (startID >= 0) {
            // A failed load falls back to the opening script /b.ms, the same as a new game.
            LoadGame = Load();

            if (LoadGame) {
                maintMenuB = null;
                mainMenu = null;
                mainImg = null;
                Script_LoadScript(scriptFile);
            } else {
                Script_LoadScript("/b.ms");
            }
        } else {
            maintMenuB = null;
            mainMenu = null;
            Script_LoadScript("/b.ms");
        }

        // The selected role is applied only after the script has loaded, and only when a role name
        // was chosen.
        if (!(roleSelectName == null || roleSelectName.length() <= 0)) {


            ResetMainRole(roleSelectName, roleSelectScript, RoleData.roleSelectID, roleSelectScriptName);
        }
    }

    public static void SpriteAdd(Object obj) {
        vSprite.add(obj);
    }

    public final void MenuMessage(Menu m, int menuIndex) {

        if (m.equals(mainMenu)) {

            switch (menuIndex) {
                //读档
                case 0:
                    GameLoad(0);
                    break;
                //开始游戏
                case 1:
                    GameStart();
                    break;
                //帮助   
                case 2:
                    GameHelp();
                    break;
                //关于  
                case 3:
                    GameAbout();
                    break;
                //设置 
                case 4:
                    GameSetup();
                    break;
                case 5:
                    //退出
                    GameExit();
                    break;
            }

        } else if (m.equals(scriptMenu)) {
            // The chosen index is stored in "menuid" before the previous state is restored.
            // Script_State drops back to 0, which GameToMsg requires before it will open the
            // system menu script.
            SetValues("menuid", menuIndex);
            state = scriptMenu.oldState;
            scriptMenu = null;
            Script_State = 0;
        } else if (m.equals(smsMenu)) {
            CreateSmsBuy(menuIndex);
        }
    }

    public final void GameStart() {

        StartGameTm = 0;
        state = 11;
        StartGameID = -1;
        Win.lockTime = 5;
    }
    public boolean LoadGame;

    /**
     * GameLoad frees resources and records LoadID, then enters the same state 11 as GameStart.
     * StartGameID 1 versus -1 tells the two apart.
     */
    public final void GameLoad(int LoadID) {
        RealeasedRes();
        StartGameTm = 0;
        state = 11;
        StartGameID = 1;
        Win.lockTime = 5;
        this.LoadID = LoadID;
    }
    public int LoadID;

    public final void GameHelp() {

        String help = null;
        if (Device.TestDevice("E680") || Device.TestDevice("E6") || Device.TestDevice("N97")) {
            help = LoadTxtFile("/help1.ms");
        } else {
            help = LoadTxtFile("/help.ms");
        }

        helpInfo = new Info("帮助", help, 0, 0, GameWidth, GameHeight, 0);
        helpInfo.oldState = state;

        state = 17;
    }

    public final void GameAbout() {

        String about = LoadTxtFile("/about.ms");
        // Every '+' in the about text is turned into '|' before it reaches Info.
        about=about.replace('+', '|');

        aboutInfo = new Info("关于", about, 0, 0, GameWidth, GameHeight, 0);
        aboutInfo.oldState = state;

        state = 6;
    }

    public final void GameSetup() {

        oldState = state;
        state = 7;
    }

    public final void GameExit() {
        mainMenu = null;
        ExitGame();
    }

    public Info armInfo;

    //强化装备
    public final void CreatePowerArm(Arm goods) {
        if (goods.IisPower()) {
            // Upgrading costs twice the item price, e.g. price 150 needs 300 money.
            int useMoney = goods.price * 2;
            String[] ts = {"强化", "取消"};
            powerArmMenu = new Menu(-1, -1, "需要" + useMoney + "金钱", ts, 0);
            powerArmMenu.SetShowBack(10, 0);
            powerArmMenu.oldState = state;
            state = 34;
        } else {

            ShowMessage("不能强化的物品");
        }
    }

    public final void CreateArmInfo(Arm goods) {
        armInfo = new Info(goods.name, goods.GetUseString(1), -1, -1, GameWidth, GameHeight, 0);
        armInfo.oldState = state;
        state = 33;
    }
    public static Info aboutInfo; // 关于
    public static Info helpInfo;

    public final void ExitMain(int ExitID) {
        aniKey = false;
        systemMenu = null;
        missionInfo = null;
        skillInfo = null;
        goodsMenu = null;
        GameMenu = null;
        bjImg = null;
        RemoveGameRes();
        GotoMainMenu();
    }

    public final void ExitGame() {
        XMidlet.instance.Exit();
    }

    // 更新屏幕效果
    public ArrayList screenEffect = new ArrayList();
    public boolean screenEffOff;
    public int screenEffectID;

    public final void SetScreenEffect(boolean b, int eID) {

        screenEffOff = b;
        // The particle list is cleared only when the effect id changes. Turning the effect off and
        // back on keeps the particles already on screen.
        if (screenEffectID != eID) {
            screenEffect.clear();
        }
        screenEffectID = eID;

    }

    // 屏幕效果
    public final void DrawScreenEffect(GraphicsJava g) {

        if (effectImg == null) {
            return;
        }

        if (!screenEffOff) {
            return;
        }

        switch (screenEffectID) {
            // 从上往下飘落的粒子
            case 0:

                // GameTimes % 1 is always 0, so a particle spawns every frame. Case 1 spawns only
                // every 4th frame.
                if (GameTimes % 1 == 0) {
                    int tx = GetRandom(-20, GameWidth - 20);
                    int ty = -30;
                    int vx = GetRandom(2, 10);

                    // Particle layout is {x, y, speed}. Speed also sets the drift, e.g. speed 9
                    // moves 9 px down and 9 / 4 = 2 px sideways per frame.
                    int[] eff = new int[]{tx, ty, vx};
                    screenEffect.add(eff);
                }


                for (int i = 0; i < screenEffect.size(); i++) {
                    int[] eff = (int[]) screenEffect.get(i);
                    if (eff[2] >= 5) {
                        DrawImageClip(g, effectImg, eff[0], eff[1], 12, 11, 5, 1);
                    } else {
                        DrawImageClip(g, effectImg, eff[0], eff[1], 12, 11, 6, 1);
                    }
                    eff[1] += eff[2];
                    eff[0] += eff[2] / 4;

                    if (eff[1] > GameHeight || eff[0] > GameWidth) {
                        // Decrementing i keeps the next element from being skipped after the
                        // removal.
                        screenEffect.remove(i--);
                    }

                }

                break;
            // 从下往上飘起的粒子
            case 1:
                if (GameTimes % 4 == 0) {
                    int tx = GetRandom(-20, GameWidth - 20);
                    int ty = GameHeight + 30;
                    int vx = GetRandom(2, 10);

                    int[] eff = new int[]{tx, ty, vx};
                    screenEffect.add(eff);
                }


                for (int i = 0; i < screenEffect.size(); i++) {
                    int[] eff = (int[]) screenEffect.get(i);

                    // The frame cycles through 0-5 with the particle's height.
                    DrawImageClip(g, effectImg, eff[0], eff[1], 12, 11, eff[1] % 6, 1);

                    eff[1] -= eff[2];
                    eff[0] -= eff[2] / 4;

                    if (eff[1] < 0 || eff[0] < 0) {
                        screenEffect.remove(i--);
                    }
                }
                break;
            default:
                break;
        }
    }

    public static int GetNumCent(int num, int cent) {//百分比获取属性

        // The long literal makes the product 64-bit, e.g. num 30,000,000 and cent 150 would
        // overflow int before the division.
        return (int) (num * cent / 100L);
    }

    //屏幕抖动   time=抖动时间 off=抖动范围
    public static void ScreenShakes(int time, int off) {
        // A new shake is ignored while one is running. Negative time or range is clamped to 0.
        if (ScreenShake) {
            return;
        }

        if (off < 0) {
            off = 0;
        }
        if (time < 0) {
            time = 0;
        }

        shakeOffSet = off;
        ScreenShake = true;
        shakeTime = 0;

        if (shakeMaxTime % 2 == 0) {
            shakeMaxTime = time;
        } else {
            shakeMaxTime = time + 1;
        }
    }

    public final void SetScreenBreak(int rgbIndex, int time, int type) {
        breakColorTime = time;
        breakColotType = type;
        switch (rgbIndex) {
            case 0:
                breakColor = 0x000000;
                break;
            case 1:
                breakColor = 0xffffff;
                break;
            case 2:
                breakColor = 0xff0000;
                break;
            case -1:
                // 0xffffffff is -1 as an int, the same as breakColor's starting value. Any other
                // rgbIndex leaves breakColor unchanged.
                breakColor = 0xffffffff;
                break;
        }
    }

    public static int x, y;
    public static int breakColotType;
    public static int breakColor = -1;
    public static int breakColorTime = 0;
    public static boolean ScreenShake = false;
    public static int[] treasure;
    public static int shakeTime;
    public static int shakeMaxTime;
    public Menu testMenu;
    public static ArrayList vGoods = new ArrayList();
    public static int shakeOffSet;
    public static ArrayList vSprite = new ArrayList();
    public static ArrayList numList = new ArrayList();
    public static int money;
    public int tx, ty;
    public static int oldState;
    public static int Script_State;
    public static ArrayList vScriptVar = new ArrayList();
    public static int mapHeightPx,  mapWidthPx;
    public static Menu scriptMenu;
    public static Plays role;
    public static Info skillInfo;
    public static int GameLevel;
    public static int[] imageRect;
    public Image mainImg;

    public static String roleSelectName = "";
    public static String roleSelectScript = "";
    public static String roleSelectScriptName = "";

    public static int roleArmPackID = -1;
    public static String scriptFile = "/10.ms";
    public static int mapLevel = 1;
    public static int mapLevelAtkUP = 1;
    public static int mapLevelDefUP = 30;
    public static int mapLevelExpUP = 100;
    public static int roleType;  //输出角色ID
    public static int roleProPoint;
    public static int expMax;
    public static Menu goodsMenu;               // 物品菜单
    public static Info missionInfo;             // 任务菜单

    public static int lockTime;
    public static int GameTimes; // 游戏运行次数
    public static int state = -100;
    public static Menu mainMenu; // 主菜单
    public static Menu GameMenu;
    public static Image bjImg;

    public static PicLoad picLoadImg = new PicLoad();
    public static PicLoad picLoadActData = new PicLoad();

    public static Menu systemMenu;
    public static String systemMenuScript = "/system.ms";
    public static Image effectImg;
    public static boolean aniKey;
    public Animation maintMenuB;

    public int StartGameID;
    public int StartGameTm;
    public Image[] logo;

    public Menu smsMenu;
    public Menu powerArmMenu;
    public static Plays rolepet;

}
