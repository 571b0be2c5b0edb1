/*
 * Manages UI widgets built as Plays objects in two static lists. AddGameUI puts type -2 widgets in
 * MainUIList and all others in UIList. DrawMainUI and Draw render by npcType, which also selects
 * extras such as health bars, a combo counter or stepping scripts. PointMenuUI turns presses,
 * releases and drags into menu actions, with pointButtonID carried from a press to its release.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;

public class GameUI {

  public static ArrayList UIList = new ArrayList();

  public static ArrayList MainUIList = new ArrayList();

  public static final int UI_TYPE_A = -1;

  public static final int UI_TYPE_M = -2;

  public static final byte UI_TYPE_0 = 0;

  public static final byte UI_TYPE_1 = 1;

  public static final byte UI_TYPE_2 = 2;//血条

  public static final byte UI_TYPE_3 = 3;

  public static final byte UI_TYPE_4 = 4;

  public static final byte UI_TYPE_5 = 5;

  public static final byte UI_TYPE_6 = 6;//怪物血条

  public static int pointButtonID = 0;

  public GameUI() {
  }

  /**
   * menuID becomes the key used by SetGameUI and GetUIMenu. exID is stored in hit, the action that
   * some types draw. Type -2 loads its animation with mode 0 and the others with mode 1.
   */
  public static void AddGameUI(String pic, int actID, int x, int y, int type,
                               int menuID, String script, int exID, int exID2,
                               int exID3) {
    Plays menu = new Plays();
    menu.menu = new Menu();
    menu.npcID = menuID;
    menu.npcType = type;

    if (type == UI_TYPE_M) {
      menu.InitAni(pic, 0);
    }
    else {
      menu.InitAni(pic, 1);
    }
    menu.objx = x;
    menu.objy = y;
    menu.hit = exID;
    menu.dod = exID2;

    menu.actID = (short) actID;
    menu.SetAction(actID);

    if (script != null) {
      if (script.length() > 0) {
        menu.scriptList = Win.LoadStaticScript(Win.Script_PATH + script);
      }
    }

    if (type == UI_TYPE_M) {
      MainUIList.add(menu);
    }
    else {
      UIList.add(menu);
    }

  }

  /**
   * Acts on every UIList widget with that id; x and y are added to the position, not assigned. cmd
   * 0 shows, 1 hides, -1 removes, and other values only move the widget and set its action.
   */
  public static void SetGameUI(int menuID, int x, int y, int cmd, int actID) {
    for (int i = 0; i < UIList.size(); i++) {
      Plays menu = (Plays) UIList.get(i);

      if (menu.npcID == menuID) {
        menu.objx += x;
        menu.objy += y;
        menu.SetAction(actID);

        switch (cmd) {
          case 0:
            menu.show = true;
            break;
          case 1:
            menu.show = false;
            break;
          case -1:
            UIList.remove(i);
            // Stepping back keeps the element that shifted into slot i from being skipped.
            i--;
          default:
            break;
        }
      }
    }
  }

  public static void DrawMainUI(GraphicsJava g) {
    for (int i = 0; i < MainUIList.size(); i++) {
      Plays menu = (Plays) MainUIList.get(i);

      // Type -2 draws only while Win.state is 1 and Win.aniKey is set; type -1 always draws; other
      // types are ignored here.
      switch (menu.npcType) {
        case UI_TYPE_M:
          if (Win.state == 1) {
            if (Win.aniKey) {
              menu.DrawAnimation(g, menu.objx, menu.objy, menu.actID, 0);
              menu.DrawData(g, menu.objx, menu.objy, menu);
              menu.Updata();
            }
          }

          break;
        case UI_TYPE_A:
          menu.DrawAnimation(g, menu.objx, menu.objy, menu.actID, 0);
          menu.DrawData(g, menu.objx, menu.objy, menu);
          menu.Updata();
          break;

      }
    }
  }

  public static void RemoveMainUI() {
    MainUIList.clear();
  }

  public static void Draw(GraphicsJava g) {
    for (int i = 0; i < UIList.size(); i++) {
      Plays menu = (Plays) UIList.get(i);

      // While Win.breakColorTime is positive, only type 4 widgets draw.
      if (menu.show && (Win.breakColorTime <= 0 || menu.npcType == UI_TYPE_4)) {
        switch (menu.npcType) {
          case UI_TYPE_0:
            menu.Draw(g, menu.objx, menu.objy);
            menu.DrawData(g, menu.objx, menu.objy, menu);
            break;

          case UI_TYPE_1:
            menu.Draw(g, menu.objx, menu.objy);
            menu.DrawData(g, menu.objx, menu.objy, menu);
            
            
            // When Win.showNpcMax is 0 and Win.npcNum is positive, also draws action hit at the
            // stored hand position shifted by Win.x and Win.y. x is pulled 8 pixels inside the
            // screen edges; y is left as it is.
            if (Win.showNpcMax == 0 && Win.npcNum > 0) {
              
              int dx = Win.showNpcHandX + Win.x;
              int dy = Win.showNpcHandY + Win.y;

              if (dx > Win.GameWidth) {
                dx = Win.GameWidth - 8;
              }
              if (dx < 0) {
                dx = 8;
              }
              menu.DrawAnimation(g, dx, dy, menu.hit, 0);
            }
            break;

          case UI_TYPE_2: {
            // Health bars for type 2 here and type 6 below draw only while their tracked target is
            // set and has hp left.
            if (Win.hpNpc != null && Win.hpNpc.hp > 0) {
              int hpX = menu.objx;
              int hpY = menu.objy;

              menu.SetAction(menu.hit);
              menu.Draw(g, hpX, hpY);
              menu.DrawData(g, hpX, hpY, menu);
            }
            break;
          }
          case UI_TYPE_3: {
            menu.Draw(g, menu.objx, menu.objy);
            menu.DrawData(g, menu.objx, menu.objy, menu);
            menu.Updata();
            // The widget's script is stepped on every draw, in addition to RunScript.
            XMidlet.GameWin.NpcScriptRun(menu);
            break;
          }

          case UI_TYPE_4:
            // Combo display: each draw uses up one tick of Win.batterTime, and the tick that
            // reaches 0 resets the animation and Win.batterNum.
            if (Win.batterTime > 0) {
              Win.batterTime--;

              menu.SetAction(menu.actID);
              menu.Draw(g, menu.objx, menu.objy);
              menu.DrawData(g, menu.objx, menu.objy, menu);
              menu.Update();
              menu.startPoint = 100;

              if (Win.batterTime <= 0) {
                menu.currentID = 0;
                Win.batterNum = 0;
              }
            }
            break;

          case UI_TYPE_6:
            if (Win.hpBoss != null && Win.hpBoss.hp > 0) {
              int hpX = menu.objx;
              int hpY = menu.objy;

              menu.SetAction(menu.hit);

              menu.Draw(g, hpX, hpY);
              menu.DrawData(g, hpX, hpY, menu);
            }
            break;

        }
      }
    }
  }

  public static void RunScript() {
    for (int i = 0; i < UIList.size(); i++) {
      Plays menu = (Plays) UIList.get(i);
      XMidlet.GameWin.NpcScriptRun(menu);
    }
  }

  /**
   * type 1 is a press, 2 a release and 3 a drag. Only the current frame's items of each shown
   * widget are tested, against a 10 by 10 box centred on the point.
   */
  public static void PointMenuUI(int x, int y, int type) {
    for (int m = 0; m < UIList.size(); m++) {
      Plays menu = (Plays) UIList.get(m);

      if (menu.show) {
        int ptFrameID = menu.frameID;
        int menuDrawX = menu.objx;
        int menuDrawY = menu.objy;

        for (int i = 0; i < menu.frame[ptFrameID].menuList.size(); i++) {
          MenuItem mu = (MenuItem) menu.frame[ptFrameID].menuList.get(i);
          final int size = 10;

          if (MyUtil.Collision(menuDrawX + mu.rect.x, menuDrawY + mu.rect.y,
                               mu.rect.w,
                               mu.rect.h, x - size / 2, y - size / 2, size,
                               size)) {

            switch (type) {
              case 1:
                // Remembers the pressed item as frame id plus item index so the release can
                // confirm it.
                pointButtonID = ptFrameID + i;
                mu.button = 1;
                if (mu.inf != null) {
                  mu.inf.drx = x;
                  mu.inf.dry = y;
                }
                mu.oldOffx = mu.offx;
                mu.oldOffy = mu.offy;
                break;

              case 2:
                // A release fires only on the item that was also pressed: it sets pointID to the
                // item index, starts script 100 and plays the button sound.
                if (ptFrameID + i == pointButtonID && mu.button == 1) {
                  menu.menu.pointID = i;
                  menu.StartScript(100, true);
                  Sound.PlaySound("按钮");

                }

                break;
              case 3:
                if (mu.inf != null) {
                  int dsize = Win.fontH;

                  // Each drag of more than one font height moves index by one and resets dry.
                  // Example: with fontH 16 and dry 200, y 180 is below 184, so index rises and dry
                  // becomes 180.
                  if (y < mu.inf.dry - (dsize)) {
                    mu.inf.dry = y;
                    mu.inf.index++;
                  }
                  if (y > mu.inf.dry + (dsize)) {
                    mu.inf.dry = y;
                    mu.inf.index--;
                  }
                }
                if (mu.menu != null) {
                  // Type 6 menus call IndexMove(1) on upward drags and IndexMove(0) on downward
                  // ones; type 10 uses half the menu spacing as its step and applies the result
                  // with SetIndex.
                  if (mu.type == 6) {
                    int dsize = Win.fontH;

                    if (y < mu.menu.dry - (dsize)) {
                      mu.menu.dry = y;
                      mu.menu.IndexMove(1);
                    }
                    if (y > mu.menu.dry + (dsize)) {
                      mu.menu.dry = y;
                      mu.menu.IndexMove(0);
                    }

                  }
                  if (mu.type == 10) {
                    if (mu.menu != null) {
                      int dsize = mu.menu.menuSpaceH / 2;
                      if (y < mu.menu.dry - (dsize)) {
                        mu.menu.dry = y;
                        mu.menu.index++;
                        mu.menu.SetIndex(mu.menu.index);
                      }
                      if (y > mu.menu.dry + (dsize)) {
                        mu.menu.dry = y;
                        mu.menu.index--;
                        mu.menu.SetIndex(mu.menu.index);
                      }
                    }
                  }
                }
                break;
            }
          }
        }

        // Every release clears the pressed mark on all items of the frame, so releasing outside
        // the pressed item cancels it.
        if (type == 2) {
          for (int j = 0; j < menu.frame[ptFrameID].menuList.size(); j++) {
            MenuItem mu = (MenuItem) menu.frame[ptFrameID].menuList.get(j);
            mu.button = 0;
          }
        }

      }
    }
  }

  /**
   * Searches UIList only and returns the first widget whose npcID equals menuID, or null.
   */
  public static Plays GetUIMenu(int menuID) {
    Plays menu = null;

    for (int i = 0; i < UIList.size(); i++) {
      menu = (Plays) UIList.get(i);

      if (menu.npcID == menuID) {
        return menu;
      }
    }

    return null;
  }

}
