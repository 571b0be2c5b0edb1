/*
 * Loads a sprite's action data and textures, keeps the cursor for the current action and frame,
 * advances it on a tick counter and draws the selected frame. InitAni or SetAction(ActData) must
 * run first, because SetAction(int), RunUpdate, Update and every Draw method read the action,
 * frame and rect arrays inherited from ActData. Update and RunUpdate move currentID through
 * action[DrawID].frameID, and Reset wraps it back to startPoint. Draw walks the frame's list of
 * modules, applies flip, scale, colour, alpha and rotation overrides held in fields, and issues
 * one DrawRegion call per module.
 */
package Lx.Game;

import u3d.cls.GraphicsJava;
import u3d.cls.Image;

public class Animation extends ActData {

    /**
     * Textures indexed by rect[ID].imgID in Draw and DrawModule; InitAni gives it one element when
     * the data has no imgList, otherwise one per imgList entry.
     */
    public Image[] img;// 纹理集合
    public Image[] imgHY;
    /**
     * Frame count of the current action, refreshed by SetAction(int) and RunUpdate.
     */
    public int currentMAX;// 当前动作的最大帧数
    /**
     * Position inside action[DrawID].frameID, not a frame index; Reset sends it back to startPoint
     * once it runs past the end.
     */
    public int currentID;// 当前动作的第几帧
    public String[] scriptList;
    /**
     * Index into frame[] that Draw(g, x, y), DrawData and the no-argument rect getters use.
     */
    public int frameID;// 当前帧ID;
    public int DrawID;//当前动作
    /**
     * -1 means no forced action; any other value replaces DrawID on every RunUpdate.
     */
    public int MAXDrawID;//限定动作
    /**
     * Non-zero replaces the colour of every module drawn by Draw.
     */
    public int frameColor;//帧着色
    /**
     * Degrees added to every module's rotation and used to swing module positions about
     * (frameRotX, frameRotY); Draw reduces it modulo 360 after each call.
     */
    public int frameRot;//帧旋转
    public int frameRotX;//帧旋转中心X
    public int frameRotY;//帧旋转中心Y
    /**
     * Added to frameRot once per Draw call, so a value of 5 turns the sprite 5 degrees per drawn
     * frame.
     */
    public int frameRotSpeed;//帧自转速率
    /**
     * 100 means no override; any other value replaces each module's alpha.
     */
    public int frameAlp;//帧Alpha
    /**
     * Non-zero overrides the frameFlip argument passed to Draw.
     */
    public int frameFlipID;//帧镜像
    /**
     * Added to each module's destination width in Draw, with the module moved left by half of it
     * so it grows about its middle.
     */
    public int frameSw;//帧宽度扩张
    public int frameSh;//帧高度扩张
    public int islocal;
    /**
     * Ticks per frame step; it is a modulus divisor in RunUpdate, and DrawSpeed + speedUP is one
     * in Update, so neither may be zero.
     */
    public int DrawSpeed = 1;
    /**
     * Tick counter for frame stepping; starting at 2 lets the first step come early, e.g. with
     * DrawSpeed 3 the first RunUpdate makes it 3 and steps at once.
     */
    public int tmpSpeed = 2;
    /**
     * Origin of the last Draw call; GetFrameRect(fID) places its box relative to these.
     */
    public int x;
    public int y;
    public int objx;
    public int objy;
    public int objx2;
    public int objy2;
    public int zx;
    public int zy;
    public int oldx;
    public int oldy;
    public int npcID;
    public int npcType;
    public int npcType2;
    public int flyCat;
    public int dir_lrSet;
    /**
     * Compared with DIR_R by GetActRect and GetBodyRect; a value of 1 also mirrors frameRot in
     * Draw.
     */
    public int dir_lr;
    public int layer;
    /**
     * Defaults used when frame 0 has no body box; InitAni replaces both from GetBodyRect(0).
     */
    public int bodyWidth = 16;
    public int bodyHeight = 50;
    public int isMapDel;
    public int endProcessNum;
    public int tmpSA;
    public int tmpSB;
    public int tmpSC;
    public int ifProcessNum;
    public int scriptWait;
    public int scriptState;
    public int scriptPoint;
    public int scriptWhileNum;
    public int oldScriptPoint;
    /**
     * -1 means free running; any other value pins currentID after every Update and RunUpdate and
     * is applied by SetAction(int).
     */
    public int actionStopFrameID = -1;
    /**
     * While above zero, each step Update would take spends one unit of this instead of advancing
     * currentID.
     */
    public int actionStopTime;
    public short actID;
    /**
     * Added to DrawSpeed only in Update, so a positive value slows stepping there.
     */
    public int speedUP;
    public int tp;
    /**
     * Frame position Reset jumps back to after the last frame; Reset clamps it to the last valid
     * position.
     */
    public int startPoint;//开始帧
    public int stopPoint;//结束帧
    public int spriteState;
    /**
     * Frame cursor used only by the five-argument DrawAnimation, independent of currentID.
     */
    public int aniCurrentID;
    public boolean updata;
    public int frameMX;
    public int frameMY;
    public int aaaa;
    /**
     * Origin used by Draw(g).
     */
    public int mapx;
    public int mapy;
    public int readIndex;


    /**
     * Marks no forced action and full opacity before any data is loaded.
     */
    public Animation() {
        currentID = 0;
        MAXDrawID = -1;
        frameAlp = 100;
        readIndex = 0;
    }

    /**
     * Uses the same name for texture and data, and load type 0.
     */
    public Animation(String actFile) {
        this();
        InitAni(actFile, actFile, 0);
    }

    public Animation(String actFile, int type) {
        this();
        InitAni(actFile, actFile, type);
    }

    public Animation(String imgFile, String actFile, int type) {
        this();
        InitAni(imgFile, actFile, type);
    }

    public final void InitAni(String path, int type) {
        readIndex = 0;
        InitAni(path, path, type);
    }

    /**
     * Both names are prefixed with Win.IMAGE_PATH_ROLE; the data is copied in through
     * SetAction(ActData) when it loads, and imgList then decides how textures are found.
     */
    public final void InitAni(String imgpath, String dataPath, int type) {
        readIndex = 0;

        imgpath = Win.IMAGE_PATH_ROLE + imgpath;
        ActData data = Win.LoadStaticData(Win.IMAGE_PATH_ROLE + dataPath, type);
        if (data != null)
            this.SetAction(data);
        // Without an image list the texture name is the image path with its last three characters
        // replaced, e.g. "hero.dat" becomes "hero.png"; the dot is kept.
        if (imgList == null) {
            img = new Image[1];
            imgpath = imgpath.substring(0, imgpath.length() - 3) + "png";
            img[0] = Win.LoadStaticImage(imgpath, type);
        } else {
            img = new Image[imgList.length];
            for (int i = 0; i < imgList.length; i++) {
                // List entries are joined to the role path with an extra "/".
                img[i] = Win.LoadStaticImage(Win.IMAGE_PATH_ROLE + "/" + imgList[i], type);
            }
        }

        // Restores the default one-tick step, overwriting any earlier speed.
        this.SetDrawSpeed(1);
        // Frame 0's body box sets the collision size; dir_lr only moves its x, so width and height
        // do not depend on facing.
        Rection body = GetBodyRect(0);
        if (body != null) {
            bodyWidth = body.w;
            bodyHeight = body.h;
        }
    }

    public final void SetDrawSpeed(int speed) {
        // The byte cast keeps only the low eight bits, e.g. 300 becomes 44 and 200 becomes -56.
        DrawSpeed = (byte) speed;
    }

    public final void SetAction(int id, int flipID) {
        this.SetAction(id);
        this.frameFlipID = flipID;
    }

    //设置动画和关键帧
    public final void SetAction(int id) {
        if (action == null || action.length == 0)
            return;
        DrawID = (id < 0 || id >= action.length) ? 0 : id;
        if (actionStopFrameID != -1)
            currentID = actionStopFrameID;
        if (currentID < 0 || currentID >= action[DrawID].frameID.length) currentID = 0;
        // Leaves frameID unchanged for an action with no frames.
        if (action[DrawID].frameID.length > 0)
            frameID = action[DrawID].frameID[currentID];
        currentMAX = action[DrawID].frameID.length;
    }

    //传送ActData 类参数
    public final void SetAction(ActData act) {
        this.imgList = act.imgList;
        this.rect = act.rect;
        this.frame = act.frame;
        this.action = act.action;
        this.menu = act.menu;
    }

    /**
     * Returns 0 when there are no actions or aID is past the end.
     */
    public final int GetActionSize(int aID) {
        return (this.action != null && aID < action.length) ? action[aID].frameID.length : 0;
    }

    /**
     * Returns 0 for any out-of-range pair, which is also a real frame index, so bad queries draw
     * frame 0.
     */
    public final int GetActionFrameID(int aID, int lID) {
        return (action != null && aID >= 0 && aID < action.length && lID < action[aID].frameID.length) ? action[aID].frameID[lID] : 0;
    }

    /**
     * Steps aniCurrentID once per call and wraps it to 0, ignoring DrawSpeed and the main
     * currentID.
     */
    public final void DrawAnimation(GraphicsJava g, int x, int y, int aniID, int flipID) {
        if (action == null || aniID >= action.length || aniID < 0) {
            return;
        }

        int fID = this.GetActionFrameID(aniID, aniCurrentID);
        this.Draw(g, x, y, fID, img, flipID);
        aniCurrentID += 1;
        if (aniCurrentID >= action[aniID].frameID.length)
            aniCurrentID = 0;
    }

    /**
     * Stateless form: the caller owns the cursor, reduced modulo the frame count, e.g. cursor 7 on
     * a 3-frame action draws position 1.
     */
    public final void DrawAnimation(GraphicsJava g, int x, int y, int aniID, int flipID, int aniCurrentID) {

        int fID = this.GetActionFrameID(aniID, aniCurrentID % action[aniID].frameID.length);
        this.Draw(g, x, y, fID, img, flipID);
    }

    public final int Draw(GraphicsJava g, int x, int y, int frameID, Image[] img) {
        return this.Draw(g, x, y, frameID, img, 0);
    }

    //绘图函数 传入参数为GUI指针 XY坐标，关键帧ID，纹理，纹理翻转
    public final int Draw(GraphicsJava g, int x, int y, int frameID, Image[] img, int frameFlip) {

        try {
            if (frame == null || !(frameID >= 0 && frameID < frame.length) || img == null) {
                frameID = 0;
                return frameID;
            }
            // Saved so GetFrameRect(fID) can place boxes at the last drawn spot.
            this.x = x;
            this.y = y;
            int frameMax = frame[frameID].rectList.size();
            //根据关键帧中的帧序列进行循环
            for (int j = 0; j < frameMax; j++) {
                //获取序列中的帧数据
                FrameRect fr = frame[frameID].GetRect(j);

                int ID = fr.rectID;// 模块ID
                int tx = fr.rectX;// 模块绘制位置X
                int ty = fr.rectY;// 模块绘制位置Y
                int FL = fr.flipID;// 选择性翻转
                int w_dest = fr.scalew;// 选择性放大宽度
                int h_dest = fr.scaleh;// 选择性放大高度

                int rot = fr.rotating;//旋转
                int alp = fr.alp;//透明
                int cor = fr.color;//着色

                int tw = rect[ID].w;// 原始宽
                int th = rect[ID].h;// 原始高


                // The field override is applied per module, so it takes effect even when the
                // caller passed 0.
                if (this.frameFlipID != 0) {
                    frameFlip = this.frameFlipID;
                }

                // Module offsets are mirrored first, then the frame is shifted back onto its
                // footing, then the module's own flip is combined with the frame flip.
                if (frameFlip > 0) {
                    Point p = this.GetPointFlip(tx, ty, rect[ID], fr, FL, frameFlip);
                    tx = p.x;
                    ty = p.y;

                    // For flips other than 2, the frame's bounding box feeds the offset that keeps
                    // the flipped frame on its footing. That offset uses the effective frameFlip.
                    if (frameFlip > 0 && frameFlip != 2) {

                        // Recomputed for every module, since the offset depends on the whole
                        // frame's bounds.
                        Rection rrr = this.GetMaxRection(x, y, frameID);

                        //将所有的帧进行偏移落脚
                        Point flipOff = this.GetFlipOff(rrr, fr, frameFlip);
                        tx = p.x + flipOff.x;
                        ty = p.y + flipOff.y;
                    }

                    // A module with no flip of its own takes frameFlip directly; otherwise FLIPNUM
                    // gives the combined code.
                    FL = this.GetFlipNum(FL, frameFlip);
                    // An x mirror reverses the turning direction, e.g. 30 degrees becomes 330.
                    if (frameFlip == 2) rot = 360 - rot;
                }

                if (this.frameColor != 0) cor = this.frameColor;
                if (this.frameAlp != 100) alp = this.frameAlp;

                // e.g. frameSw 10 widens the module by 10 and moves it 5 left.
                if (this.frameSw != 0) {
                    w_dest += this.frameSw;
                    tx -= this.frameSw / 2;
                }
                if (this.frameSh != 0) {
                    h_dest += this.frameSh;
                    ty -= this.frameSh / 2;
                }


                // A left-facing sprite turns the other way, e.g. 90 becomes 270.
                if (this.frameRot != 0) {
                    int trot = this.frameRot;
                    if (this.dir_lr == 1) trot = 360 - trot;
                    //对于换算成中心旋转的模块换算坐标中心

                    //将原始定位坐标换算成模块中点
                    int oldWidth = w_dest + tw;
                    int oldHeight = h_dest + th;
                    int rtx = tx + oldWidth / 2;
                    int rty = ty + oldHeight / 2;
                    //获取两点间角度
                    int ox = this.frameRotX;
                    int oy = this.frameRotY;
                    // The centre and pivot go to MyUtil with angle trot + tar, and the returned
                    // point is treated as the new centre before turning it back into a top-left
                    // corner.
                    double tar = MyUtil.getAngle(ox, oy, rtx, rty);
                    //获取旋转后的中点
                    Point p = MyUtil.rotation(ox, oy, rtx, rty, trot + tar);
                    //将新中点还原的左上角坐标
                    tx = p.x - oldWidth / 2;
                    ty = p.y - oldHeight / 2;
                    rot += trot;
                }


                // Positions so far are relative to the frame origin; x and y are added only here.
                g.DrawRegion(img[rect[ID].imgID], rect[ID].x, rect[ID].y, rect[ID].w, rect[ID].h,
                        x + tx, y + ty, w_dest, h_dest, FL, rot, alp, cor);
            }

            // Runs once per Draw call, after all modules; Java's % keeps the sign, so 370 becomes
            // 10 and -370 becomes -10.
            if (this.frameRotSpeed != 0) this.frameRot += this.frameRotSpeed;
            this.frameRot = this.frameRot % 360;
        } catch (Exception e) {
            System.out.println(e.toString());

            e.printStackTrace();
        }
        return frameID;
    }

    /**
     * Only frame height plus the module's scaleh is used; flips 1 and 3 move up by it, 4 and 6
     * move right and up by half, 5 and 7 left and up by half, e.g. height 50 with flip 4 gives
     * (25, -25); other codes give (0, 0).
     */
    public final Point GetFlipOff(Rection rect, FrameRect fr, int flipID) {
        Point p = new Point();
        int flip = flipID;
        switch (flip) {
            case 1: {
                p.y = -(rect.h + fr.scaleh);
                break;
            }
            case 3: {
                p.y = -(rect.h + fr.scaleh);
                break;
            }
            case 4: {
                p.x = (rect.h + fr.scaleh) / 2;
                p.y = -((rect.h + fr.scaleh) / 2);
                break;
            }
            case 6: {
                p.x = (rect.h + fr.scaleh) / 2;
                p.y = -((rect.h + fr.scaleh) / 2);
                break;
            }
            case 5: {
                p.x = -((rect.h + fr.scaleh) / 2);
                p.y = -((rect.h + fr.scaleh) / 2);
                break;
            }
            case 7: {
                p.x = -((rect.h + fr.scaleh) / 2);
                p.y = -((rect.h + fr.scaleh) / 2);
                break;
            }
        }
        return p;
    }

    /**
     * Box spanning every module of a frame, using unflipped module sizes; minx and miny start at
     * 0, not at a large value, before being passed to Win.GetMin.
     */
    public final Rection GetMaxRection(int x, int y, int frameID) {
        int frameMax = frame[frameID].rectList.size();
        int minx = 0;
        int miny = 0;
        int maxw = -9999;
        int maxh = -9999;
        //根据关键帧中的帧序列进行循环
        for (int j = 0; j < frameMax; j++) {
            //获取序列中的帧数据
            FrameRect fr = frame[frameID].GetRect(j);//获取该帧列表中的帧
            int ID = fr.rectID;//纹理块ID
            int ox = fr.rectX;//绘制位置X
            int oy = fr.rectY;// 绘制位置Y
            // 获取当前列表中最小X Y 和最长宽 高
            minx = Win.GetMin(ox, minx);
            miny = Win.GetMin(oy, miny);
            maxw = Win.GetMax(rect[ID].w + ox, maxw);
            maxh = Win.GetMax(rect[ID].h + oy, maxh);
        }
        return new Rection(x + minx, y + miny, (maxw - minx), (maxh - miny));
    }


    /**
     * ~v + 1 is -v, so a mirrored offset is -v minus the module size, e.g. tx 10 with width 20
     * becomes -30, placing the module over -30..-10; Win.TransWH(FL) chooses whether w or h is
     * subtracted on each axis.
     */
    public final Point GetPointFlip(int tx, int ty, Rection rect, FrameRect fr, int FL, int frameFlip) {
        int tempTextY = 0;
        int tempTextX = 0;
        switch (frameFlip) {
            case 1: {//y轴翻转


                if (Win.TransWH(FL)) {
                    ty = (~ty + 1) - (rect.h + fr.scaleh);
                } else {
                    ty = (~ty + 1) - (rect.w + fr.scalew);
                }

                break;
            }
            case 2: {//x轴翻转
                if (Win.TransWH(FL)) {
                    tx = (~tx + 1) - (rect.w + fr.scalew);
                } else {
                    tx = (~tx + 1) - (rect.h + fr.scaleh);
                }
                break;
            }
            case 3: {//xy轴翻转
                if (Win.TransWH(FL)) {
                    tx = (~tx + 1) - (rect.w + fr.scalew);
                    ty = (~ty + 1) - (rect.h + fr.scaleh);
                } else {
                    tx = (~tx + 1) - (rect.h + fr.scaleh);
                    ty = (~ty + 1) - (rect.w + fr.scalew);
                }
                break;
            }
            case 4: {//x y轴对调

                // Pure swap of the two offsets with no size correction.
                tempTextY = ty;
                tempTextX = tx;
                tx = tempTextY;
                ty = tempTextX;

                break;
            }
            case 5: {//x y轴对调 并旋转180

                // Negates y, subtracts a size and moves it into x, while the old x becomes y.
                tempTextY = ~ty + 1;
                tempTextX = tx;
                if (Win.TransWH(FL)) {
                    tx = tempTextY - (rect.h + fr.scaleh);
                } else {
                    tx = tempTextY - (rect.w + fr.scalew);
                }
                ty = tempTextX;
                break;
            }
            case 6: {//x y轴对调 并旋转90
                tempTextY = ty;
                tempTextX = tx;
                if (Win.TransWH(FL)) {
                    ty = (~tempTextX + 1) - (rect.w + fr.scalew);
                } else {
                    ty = (~tempTextX + 1) - (rect.h + fr.scaleh);
                }
                tx = tempTextY;

                break;
            }
            case 7: {//x y轴对调 并旋转270
                if (Win.TransWH(FL)) {
                    tempTextY = (~ty + 1) - (rect.h + fr.scaleh);
                    tempTextX = (~tx + 1) - (rect.w + fr.scalew);
                } else {

                    tempTextY = (~ty + 1) - (rect.w + fr.scalew);
                    tempTextX = (~tx + 1) - (rect.h + fr.scaleh);
                }

                tx = tempTextY;
                ty = tempTextX;
                break;
            }
        }
        return new Point(tx, ty);
    }


    /**
     * Draws the menu items attached to the current frameID, with lay 0 and no clip rectangle
     * unless given.
     */
    public final void DrawData(GraphicsJava g, int x, int y, Plays npc) {
        this.DrawData(g, x, y, npc, 0, null);
    }

    public final void DrawData(GraphicsJava g, int x, int y, Plays npc, int lay) {
        this.DrawData(g, x, y, npc, lay, null);
    }

    public final void DrawData(GraphicsJava g, int x, int y, Plays npc, int lay, Rection clipRect) {
        // Silently does nothing for an invalid frame or a frame without menu items.
        if (frame == null || !(frameID >= 0 && frameID < frame.length)) return;
        if (frame[frameID].menuList == null) return;
        for (int i = 0; i < frame[frameID].menuList.size(); i++) {
            MenuItem mu = (MenuItem) frame[frameID].menuList.get(i);
            mu.Draw(g, x, y, npc, lay, clipRect);
        }
    }

    //绘图函数 传入参数为GUI指针 XY坐标，绘制当前帧
    public final int Draw(GraphicsJava g, int x, int y) {
        return this.Draw(g, x, y, frameID, img, 0);
    }

    /**
     * Returns the module rectangle, or null for an index outside rect.
     */
    public final Rection GetModule(int moduleID) {
        return moduleID >= 0 && moduleID < rect.length ? rect[moduleID] : null;
    }

    public final void DrawModule(GraphicsJava g, int x, int y, int moduleID, int FL) {
        this.DrawModule(g, x, y, moduleID, FL, null);
    }

    public final void DrawModule(GraphicsJava g, int x, int y, int moduleID, int FL, Rection r) {
        this.DrawModule(g, x, y, moduleID, FL, r, 0, 0, 100, 0);
    }

    public final void DrawModule(GraphicsJava g, int x, int y, int moduleID, int FL, Rection r, int type) {
        this.DrawModule(g, x, y, moduleID, FL, r, type, 0, 100, 0);
    }

    /**
     * r only limits the copied size: type 0 keeps the top-left cw by ch part, type 1 the right
     * part at full height, type 2 the bottom part at full width, e.g. width 40 clipped to 30 with
     * type 1 reads from x+10 and draws at x+10.
     */
    public final void DrawModule(GraphicsJava g, int x, int y, int moduleID, int FL, Rection r, int type, int rot, int alp, int cor) {
        if (moduleID >= 0 && moduleID < rect.length && img != null) {
            int cw = rect[moduleID].w;
            int ch = rect[moduleID].h;
            if (r != null) {
                if (r.w < rect[moduleID].w)
                    cw = r.w;
                else
                    cw = rect[moduleID].w;
                if (r.h < rect[moduleID].h)
                    ch = r.h;
                else
                    ch = rect[moduleID].h;
            }
            int tx = rect[moduleID].x;
            int ty = rect[moduleID].y;
            int tw = cw;
            int th = ch;
            int ox = x;
            int oy = y;
            switch (type) {
                case 1:
                    tx = rect[moduleID].x + rect[moduleID].w - cw;
                    ty = rect[moduleID].y;
                    tw = cw;
                    th = rect[moduleID].h;
                    ox = rect[moduleID].w + x - cw;
                    oy = y;
                    break;
                case 2:
                    tx = rect[moduleID].x;
                    ty = rect[moduleID].y + rect[moduleID].h - ch;
                    tw = rect[moduleID].w;
                    th = ch;
                    ox = x;
                    oy = rect[moduleID].h + y - ch;
                    break;
            }

            g.DrawRegion(img[rect[moduleID].imgID], tx, ty, tw, th, ox, oy, 0, 0, FL, rot, alp,
                    cor);
        }
    }

    /**
     * Draws the whole module with no clipping, rotation or tint and full alpha.
     */
    public final void DrawModule(GraphicsJava g, int x, int y, int moduleID, int FL, boolean clip) {
        if (moduleID >= 0 && moduleID < rect.length && img != null) {
            g.DrawRegion(img[rect[moduleID].imgID], rect[moduleID].x, rect[moduleID].y,
                    rect[moduleID].w, rect[moduleID].h, x, y, 0, 0, FL, 0, 100, 0);
        }
    }

    public final Rection GetRectTrans(Rection rect) {
        return null;
    }

    public static final int LAY_0 = 0;
    public static final int LAY_1 = -1;
    public static final int LAY_2P = 2;
    public static final int LAY_2 = 1;

    /**
     * Values stored in scriptState; StartScript sets Script_RUN.
     */
    public static final byte Script_WAIT = 0;
    public static final byte Script_RUN = 1;

    /**
     * dir_lr equal to DIR_R returns frame boxes unmirrored.
     */
    public static final int DIR_R = 0;
    public static final int DIR_L = 1;

    public static final byte SPRITE_ACT0 = 0;
    public static final byte SPRITE_ACT1 = 1;
    public static final byte SPRITE_ACT2 = 2;
    public static final byte SPRITE_ACT3 = 3;
    public static final byte SPRITE_ACT4 = 4;
    public static final byte SPRITE_ACT5 = 5;
    public static final byte SPRITE_ACT6 = 6;
    public static final byte SPRITE_ACT7 = 7;
    public static final byte SPRITE_ACT8 = 8;
    public static final byte SPRITE_ACT9 = 9;
    public static final byte SPRITE_ACT10 = 10;
    public static final byte SPRITE_ACT11 = 11;
    public static final byte SPRITE_ACT12 = 12;
    public static final byte SPRITE_ACT13 = 13;
    public static final byte SPRITE_ACT14 = 14;
    public static final byte SPRITE_ACT15 = 15;


    /**
     * Read by GetFlipNum as FLIPNUM[flipType][srcFlip], only when srcFlip is non-zero; rows 0 and
     * 8 are all zero.
     */
    public static final byte[][] FLIPNUM = {
            {
                    0, 0, 0, 0, 0, 0, 0, 0
            },
            {
                    1, 0, 3, 2, 6, 7, 4, 5
            },
            {
                    2, 3, 0, 1, 5, 4, 7, 6
            },
            {
                    3, 2, 1, 0, 7, 6, 5, 4
            },
            {
                    4, 5, 6, 7, 0, 1, 2, 3
            },
            {
                    5, 4, 7, 6, 2, 3, 0, 1
            },
            {
                    6, 7, 4, 5, 1, 0, 3, 2
            },
            {
                    7, 6, 5, 4, 3, 2, 1, 0
            },
            {
                    0, 0, 0, 0, 0, 0, 0, 0
            },
    };

    /**
     * Does nothing while Win.npcUpdata is set or Win.npcUpdataNum is positive; frameID is taken
     * before currentID moves, so the frame shown trails the counter by one step.
     */
    public final void RunUpdate() {

        if (Win.npcUpdata || Win.npcUpdataNum > 0) return;

        if (this.MAXDrawID != -1) DrawID = MAXDrawID;

        currentMAX = action[DrawID].frameID.length;
        // After switching to a shorter action, frameID keeps its old value for this tick and Reset
        // pulls currentID back.
        if (currentID < currentMAX) {
            frameID = action[DrawID].frameID[currentID];
        }
        tmpSpeed++;
        if (tmpSpeed % DrawSpeed == 0) {
            this.currentID++;
            this.tmpSpeed = 0;
        }
        this.Reset();

        if (actionStopFrameID != -1) {
            this.currentID = actionStopFrameID;
        }
    }

    /**
     * Moves only currentID; frameID is not refreshed here, so it changes only after SetAction or
     * RunUpdate. tmpSpeed is not cleared while stop time is spent, so the next step waits for the
     * next multiple of the divisor.
     */
    public final void Update() {
        this.tmpSpeed++;
        if (tmpSpeed % (DrawSpeed + speedUP) == 0) {
            if (actionStopTime > 0) {
                actionStopTime--;
            } else {
                this.currentID++;
                this.tmpSpeed = 0;
            }
        }

        this.Reset();
        if (actionStopFrameID != -1) {
            currentID = actionStopFrameID;
        }
    }

    /**
     * Past the end, currentID returns to startPoint, and startPoint itself is clamped for good,
     * e.g. 4 frames with startPoint 6 become position 3.
     */
    public void Reset() {
        if (action != null && this.currentID >= action[DrawID].frameID.length) {
            if (startPoint >= action[DrawID].frameID.length)
                startPoint = action[DrawID].frameID.length - 1;
            this.currentID = startPoint;

        }
    }

    /**
     * srcFlip 0 means the module has no flip, so the frame flip is used as is.
     */
    public final int GetFlipNum(int srcFlip, int flipType) {
        return srcFlip != 0 ? FLIPNUM[flipType][srcFlip] : flipType;
    }

    /**
     * Draws the current frameID at mapx, mapy.
     */
    public void Draw(GraphicsJava g) {
        this.Draw(g, mapx, mapy);
    }

    /**
     * Box of the rID-th module in a frame, relative to the frame origin and with the module's
     * unflipped size; null for an invalid frame.
     */
    public final Rection GetLoact(int frameID, int rID) {
        if (this.frame != null && frameID >= 0 && frameID < frame.length) {

            FrameRect fr = frame[frameID].GetRect(rID);
            short x = fr.rectX;// 模块绘制位置X
            short y = fr.rectY;// 模块绘制位置Y
            short trID = fr.rectID;// 模块ID
            short w = rect[trID].w;
            short h = rect[trID].h;

            return new Rection(x, y, w, h);
        }
        return null;
    }

    public final Rection GetLoact(int rID) {
        return GetLoact(this.frameID, rID);
    }

    /**
     * A red box whose four fields sum to 0 counts as absent and gives null; facing right returns
     * the frame's own Rection object, so changing it changes the data, while facing left returns a
     * mirrored copy, e.g. x 5 width 20 becomes x -25.
     */
    public final Rection GetActRect(int fID) {
        if (this.frame != null && fID >= 0 && fID < frame.length) {

            int max = this.frame[fID].red.x + this.frame[fID].red.y + this.frame[fID].red.w + this.frame[fID].red.h;
            if (max != 0) {
                if (this.dir_lr == DIR_R) {
                    return this.frame[fID].red;
                } else {
                    int tx = this.frame[fID].red.x;
                    int ty = this.frame[fID].red.y;
                    int tw = this.frame[fID].red.w;
                    int th = this.frame[fID].red.h;
                    tx = (~tx + 1) - tw;
                    return new Rection(tx, ty, tw, th);
                }
            }

        }
        return null;
    }

    /**
     * Same rules as GetActRect, applied to the frame's blue box.
     */
    public final Rection GetBodyRect(int fID) {
        if (this.frame != null && fID >= 0 && fID < frame.length) {

            int max = this.frame[fID].blue.x + this.frame[fID].blue.y + this.frame[fID].blue.w + this.frame[fID].blue.h;
            if (max != 0) {
                if (this.dir_lr == DIR_R) {
                    return this.frame[fID].blue;
                } else {
                    int tx = this.frame[fID].blue.x;
                    int ty = this.frame[fID].blue.y;
                    int tw = this.frame[fID].blue.w;
                    int th = this.frame[fID].blue.h;
                    tx = (~tx + 1) - tw;
                    return new Rection(tx, ty, tw, th);
                }
            }

        }
        return null;
    }

    public final Rection GetActRect() {
        return this.GetActRect(this.frameID);
    }

    public final Rection GetBodyRect() {
        return this.GetBodyRect(this.frameID);
    }

    public final MenuItem GetFrameMenuRect(int fID, int itemId) {
        return fID >= 0 && fID < frame.length ? frame[fID].GetMenuItem(itemId) : null;
    }

    public final MenuItem GetFrameMenuRect(int fID, String itemname) {
        return fID >= 0 && fID < frame.length ? frame[fID].GetMenuItem(itemname) : null;
    }

    /**
     * Places the box at the origin of the last Draw call.
     */
    public final Rection GetFrameRect(int fID) {
        return this.GetFrameRect(fID, x, y);
    }

    /**
     * Swaps module width and height when MyUtil.TransWH(FL) is false; bounds are seeded with
     * ±99999, so an empty module list gives width and height of -199998.
     */
    public final Rection GetFrameRect(int fID, int anix, int aniy) {
        if (fID >= 0 && fID < frame.length) {
            int frameMax = frame[fID].rectList.size();
            int minx = 99999;
            int miny = 99999;
            int maxw = -99999;
            int maxh = -99999;
            for (int i = 0; i < frameMax; i++) {
                FrameRect fr = frame[fID].GetRect(i);
                int ID = fr.rectID;// 模块ID
                int tx = fr.rectX;// 模块绘制位置X
                int ty = fr.rectY;// 模块绘制位置Y
                int tw = rect[ID].w;// 原始宽
                int th = rect[ID].h;// 原始高
                int FL = fr.flipID;
                if (!MyUtil.TransWH(FL)) {
                    int t = tw;
                    tw = th;
                    th = t;
                }
                minx = MyUtil.GetMin(tx, minx);
                miny = MyUtil.GetMin(ty, miny);
                maxw = MyUtil.GetMax(tx + tw, maxw);
                maxh = MyUtil.GetMax(ty + th, maxh);
            }
            return new Rection(anix + minx, aniy + miny, (maxw - minx), (maxh - miny));
        }
        return null;
    }

    /**
     * Moves to the next script entry without any bounds check.
     */
    public final void ScriptPointToNext() {
        this.scriptPoint++;
    }

    public final void StartScript(int state) {
        this.StartScript(state, false);
    }

    /**
     * Ignored when no script list is loaded, so spriteState is left unchanged too.
     */
    public final void StartScript(int state, boolean isRun) {
        if (this.scriptList != null) {
            spriteState = state;
            StartScript(isRun);
        }
    }

    public final void StartScript() {
        this.StartScript(false);
    }

    /**
     * isRun restarts from entry 0 even when running; otherwise a running script keeps its position
     * and only a stopped one is started.
     */
    public final void StartScript(boolean isRun) {
        if (isRun) {
            scriptState = Script_RUN;
            scriptPoint = 0;
            ifProcessNum = 0;
        } else if (scriptState != Script_RUN) {
            scriptState = Script_RUN;
            scriptPoint = 0;
            ifProcessNum = 0;
        }
    }

}
