package Lx.Game;

import java.util.ArrayList;
import u3d.cls.GraphicsJava;

public class Win extends MCanvas
{
    public static boolean MyFormShow = false;
    public static int KillNpcNum;
    public static Music GameMusic;
    public static int npcNum;
    public static boolean isScore = false;
    public static Plays role;
    public static int killAllNum;
    public static int levelKillNpcNum;
    public static int killBossTime;
    public static int npcTypeB1Num;
    public static int npcUpdataNum;
    public static int GameLevel;
    public static ArrayList vSprite = new ArrayList();
    public ArrayList sayList = new ArrayList();
    public String sayName;
    public static int state = -100;
    public static int oldState;
    public static int oldGameState = -10;
    public static int Script_State;
    public static int mapLevelAtkUP = 1;
    public static String Script_PATH = "/script";
    public static int strMaxWidth;

    public ColorFont showString;
    public int showTxtY;


    public static int[] buyID = new int[10];
    public static int DOOR_ID = 9991;

    public static void Script_AddNpc2(String npcName, int x, int y, int way, String picName, String scriptName, int lay, int type, int bodyID, int attackID, Plays srcnpc, int layFy)
    {
        Plays npc = new Plays();
        npc.oldx = x;
        npc.mapx = x;
        npc.x = x;
        npc.oldy = y;
        npc.mapy = y;
        npc.y = y;
        npc.fy = layFy;
        npc.dir_lr = 1;
        if(Get2Value_8(way) == 0)
            npc.dir_lr = 0;
        // dir and DrawID use the magnitude of way, so its sign matters only through Get2Value_8.
        int dirs = Abs(way);
        npc.dir = (byte)dirs;
        npc.DrawID = dirs;
        npc.npcType = 2;
        if(npc.npcType == 2 && type == 0)
            npc.isdd = false;
        npc.npcID = 9995;
        npc.markId = type;
        npc.npcName = npcName;
        npc.sprName = scriptName;
        npc.layer = lay;
        if(srcnpc != null)
        {
            npc.defActType = srcnpc.defActType;
            npc.setAttackType();
            npc.attackP = srcnpc.attackP;
            // Gives 1 to 9.
            if(srcnpc.IisPowerDown())
                npc.attackP = GetRandom(1, 10);
        } else
        {
            // Integer division: this is 0 until mapLevelAtkUP reaches 4.
            npc.attackP = mapLevelAtkUP / 4;
        }
        // A null, empty or "-" script name means no script is loaded.
        if(npc.sprName != null && !npc.sprName.equals("-") && npc.sprName.length() > 0)
        {
            npc.scriptList = LoadStaticScript((new StringBuilder(String.valueOf(Script_PATH))).append("/").toString() + npc.sprName + ".ms");
            npc.StartScript(0);
        }
        if(Win.state == 5)
            npc.InitScriptPic();
        // bodyID is 1-based here and stored 0-based.
        npc.bodyCollisionID = bodyID - 1;
        if(attackID == 1)
            npc.isFight = false;
        npc.srcnpc = srcnpc;
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        sb.append(picName);
        sb.append(".act");
        npc.picName = picName;
        npc.imgName = "/" + picName + ".png";
        npc.aniName = sb.toString();
        // Only DOOR_ID markers use InitAni mode 1.
        if(type == DOOR_ID)
            npc.InitAni(npc.imgName, npc.aniName, 1);
        else
            npc.InitAni(npc.imgName, npc.aniName, 0);
        SpriteAdd(npc);
    }

    public static void InitStaticScript(String sName)
    {
        LoadStaticScript((new StringBuilder(String.valueOf(Script_PATH))).append("/").toString() + sName + ".ms");
    }

    public final void Script_ShowTxt(String txt)
    {
        showString = new ColorFont(txt, GameWidth - fontW * 5);
        showTxtY = 0;
        Script_State = 1;
        // Keeps the state from before the first text, so a second call while already in 25 does
        // not overwrite oldState with 25.
        if(oldState != 25)
            oldState = state;
        state = 25;
    }

    public final void Script_Say(String txt)
    {
        // '|' is also a line break for GetStrings.
        String s = txt.replace('+', '|');
        Say say = new Say(s);
        sayList.add(say);
        sayName = null;
        Script_State = 1;
    }

    public final void Script_Say(int npcId, String txt, int imgId, int playerState)
    {
        // npcId 0 takes the role's name and any other id reads column 0 of Plays.data. A null name
        // gives a line with no speaker.
        if(sayName == null)
            if(npcId == 0)
            {
                if(role != null)
                    sayName = role.npcName;
            } else
            {
                sayName = Plays.data.GetString(0, npcId);
            }
        String s = txt.replace('+', '|');
        Say say;
        if(sayName == null)
            say = new Say(s);
        else
            say = new Say(sayName, s, playerState, imgId);
        sayList.add(say);
        // The name is cleared after every line, so each call resolves it again.
        sayName = null;
        Script_State = 1;
    }

    public final void DrawSay(GraphicsJava g)
    {
        if(sayList == null || sayList.isEmpty())
            return;
        // Only the head of sayList is drawn.
        Say say = (Say)sayList.get(0);
        if(say != null)
            say.Draw(g);
    }

    public static int ToInt(String Value)
    {
        int Result = 0;
        if(Value != null && !Value.equals(""))
        {
            // returned when the text is not a number
            Result = 9898998;
            try
            {
                Result = Integer.parseInt(Value);
            }
            catch(Exception exception) { }
        }
        return Result;
    }

    public static int Abs(int value_ren)
    {
        if(value_ren < 0)
            value_ren = -value_ren;
        return value_ren;
    }

    public static String[] GetStrings(String s, int DrawWidth)
    {
        return GetStrings(s, DrawWidth, '\n');
    }

    public static String[] GetStrings(String s, char c)
    {
        return GetStrings(s, strMaxWidth, c);
    }

    public static String[] GetStrings(String s, int DrawWidth, char c)
    {
        // -1 stands for strMaxWidth.
        if(DrawWidth == -1)
            DrawWidth = strMaxWidth;
        // At strMaxWidth the text is split only at c, with no width wrapping.
        if(DrawWidth == strMaxWidth)
            return GetStringIndex(s, (new StringBuilder()).append(c).toString());
        int begin = 0;
        int StringWidth_j = 0;
        int Strlen = 0;
        // Appending c makes the last piece end on a separator, so it is flushed into okTs inside
        // the loop.
        s = (new StringBuilder(String.valueOf(s))).append(c).toString();
        StringBuilder okTs = new StringBuilder();
        for(int i = 0; i < s.length(); i++)
        {
            // A piece ends when the running width reaches DrawWidth or at c, '\n' or '|'. Only c
            // is dropped (begin++); a '\n' or '|' stays at the start of the next piece.
            if(StringWidth_j >= DrawWidth || s.toCharArray()[i] == c || s.toCharArray()[i] == '\n' || s.toCharArray()[i] == '|')
            {
                int end = i;
                String os = s.substring(begin, end);
                okTs.append(os);
                okTs.append("^");
                begin = i;
                if(s.toCharArray()[i] == c)
                    begin++;
                Strlen++;
                StringWidth_j = 0;
            }
            // Separators and the three ColorFont.keywordTga characters add no width.
            if(s.toCharArray()[i] != c && s.toCharArray()[i] != '\n' && s.toCharArray()[i] != '|' && s.toCharArray()[i] != ColorFont.keywordTga[0] && s.toCharArray()[i] != ColorFont.keywordTga[1] && s.toCharArray()[i] != ColorFont.keywordTga[2])
                StringWidth_j += CharWidth(s.toCharArray()[i]);
        }

        return GetStringIndex(okTs.toString(), "^");
    }

    public static int GetRandom(int min, int max)
    {
        if(max != 0 && max - min != 0)
            return min + Abs(rnd.nextInt() % (max - min));
        return min;
    }

    public static int StringWidth(String txt)
    {
        if(txt == null)
            return 0;
        else
            return txt.length() * fontW;
    }

    public final void KillAllNpc()
    {
        for(int i = 0; i < vSprite.size(); i++)
        {
            Animation an = (Animation)vSprite.get(i);
            if(an.tp == 0)
            {
                Plays p = (Plays)an;
                // Entries with npcType2 1 are left alive and kept.
                if(p.npcType == 1 && p.npcType2 != 1)
                {
                    // hp must be 0 first, since KillNpc returns at once for hp > 0.
                    p.hp = 0;
                    KillNpc(p);
                    p.isDell = true;
                }
            }
        }

    }

    public final void KillNpc(Plays npc)
    {
        // isContel is cleared before the isDead check, so repeat calls still clear it but never
        // rerun the death handling.
        if(npc == null || npc.hp > 0)
            return;
        npc.isContel = false;
        if(npc.isDead)
            return;
        if(npc.npcType == 0 || npc.npcType == 1 || npc.npcType == 3)
        {
            npc.ScriptReset();
            if(npc.npcType == 0)
                isScore = true;
            npc.isDead = true;
            if(npc.fy == 0)
                npc.fy = -10;
            npc.sufferMoveLen = 7;
            npc.flyPower = 25;
            npc.flyTimeNum = 0;
            npc.flyTime = 5;
            npc.fallTime = 5;
            npc.actState = 4;
            npc.SetAction(npc.dir_lr + 4);
        }
        if(npc.npcType == 1)
        {
            levelKillNpcNum++;
            npc.isDead = true;
            if(npc.npcType2 == 1)
            {
                npcUpdataNum = killBossTime;
                SetScreenBreak(0, killBossTime, 1);
                npcTypeB1Num++;
                KillAllNpc();
            }
            killAllNum++;
            KillNpcNum++;
            int price;
            int anum;
            int i;
            // The 70% drop and the 10% drop are rolled independently, each dropping 1 to 4 items.
            if(GetRandom(0, 100) < 70)
            {
                // price is negative and price / 3 truncates toward zero; e.g. level 4 gives price
                // -9 and drops -3.
                price = -(5 + role.level);
                anum = GetRandom(1, 5);
                for(i = 0; i < anum; i++)
                    ArmDown(price / 3, npc.mapx, npc.mapy);

            }
            if(GetRandom(0, 100) < 10)
            {
                anum = GetRandom(1, 5);
                for(i = 0; i < anum; i++)
                    ArmDown(GetRandom(100, 110), npc.mapx, npc.mapy);

            }
            StringBuilder sb = new StringBuilder("\u7ECF\u9A8C\u503C\u4E0A\u5347 ");
            // A nonzero buyID[2] doubles the exp from this kill.
            if(buyID != null && buyID[2] != 0)
            {
                role.exp += npc.exp * 2;
                sb.append(npc.exp * 2);
            } else
            {
                role.exp += npc.exp;
                sb.append(npc.exp);
            }
            if(Arm.exExpGet > 0)
            {
                role.exp += Arm.exExpGet;
                sb.append("+" + Arm.exExpGet);
            }
            Win.npcNum--;
        }
        if(Mission.vMission.size() > 0)
        {
            for(int i = 0; i < Mission.vMission.size(); i++)
            {
                int mID = ((int[])Mission.vMission.get(i))[0];
                int objID = Mission.data.GetValue(mID, 2);
                int npcNum = Mission.data.GetValue(mID, 3);
                int gLevel = Mission.data.GetValue(mID, 4);
                String mName = Mission.data.GetString(0, mID);
                int mState = Mission.GetMissionState(mID);
                // Progress counts only while the mission state is 1. Reaching npcNum sets state 2,
                // which stops further counting.
                if(npc.npcID == objID && mState == 1 && GameLevel >= gLevel)
                {
                    // This local shadows the static Win.state.
                    int state = Mission.GetMissionValue(mID);
                    Mission.SetMissionValue(mID, state + 1);
                    MinMessage.AddMessage((new StringBuilder(String.valueOf(mName))).append(state + 1).append("/").append(npcNum).toString(), 7863838);
                    if(Mission.GetMissionValue(mID) >= npcNum)
                    {
                        MinMessage.AddMessage((new StringBuilder(String.valueOf(mName))).append("\u5B8C\u6210!").toString(), 7863838);
                        Mission.SetMissionState(mID, 2);
                    }
                }
            }

        }
    }

    public final boolean GetCent(int cent, int num)
    {
        // True with about num/cent chance. If cent is 0, GetRandom returns 0, so this is true
        // exactly when num > 0.
        if(GetRandom(0, cent) < num)
            return true;
        else
            return false;
    }

    public final void ArmDown(int id, int ax, int ay)
    {
        Praticle ptl = new Praticle("/arm", 0);
        ptl.x = ax;
        ptl.y = ay;
        ptl.type = 6;
        ptl.Init(id);
        SpriteAdd(ptl);
    }

    public static void HideGame()
    {
        ReleaseWay();
        // oldGameState is saved only on the first hide, so repeated hides keep the state to return
        // to.
        if(state != 29 && !MyFormShow)
        {
            oldGameState = state;
            state = 29;
            if(GameMusic != null)
                GameMusic.Stop();
        }
    }

    public final void HideNotify()
    {
        HideGame();
    }

    public final void ShowNotify()
    {
        // The byte cast wraps values outside -128..127.
        state = (byte)oldGameState;
        if(GameMusic != null)
            GameMusic.Start(-1);
    }

}
