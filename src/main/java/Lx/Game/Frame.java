/*
 * Groups what one animation frame holds: menu items, FrameRect placements and two Rection areas.
 * menuList is not created here and stays null until assigned; lookup by name copes with that,
 * while GetRect needs rID inside rectList.
 */
package Lx.Game;

import java.util.ArrayList;

public class Frame {
  public ArrayList menuList;

  public Rection blue, red;

  public ArrayList rectList = null;

  public Frame() {
    blue = new Rection();
    red = new Rection();
    rectList = new ArrayList();
  }

  public final MenuItem GetMenuItem(int mid) {
    return MyUtil.IsVectorOut(mid, menuList)
        ? null : ( (MenuItem) menuList.get(mid));
  }

  /**
   * Returns the first item whose name matches; a null name gives null.
   */
  public final MenuItem GetMenuItem(String name) {
    if (name != null) {
      if (menuList != null) {
        for (int i = 0; i < menuList.size(); i++) {
          MenuItem mi = (MenuItem) menuList.get(i);

          if (mi.menuName != null) {
            if (mi.menuName.equals(name)) {
              return mi;
            }
          }
        }

        return null;
      }
    }

    return null;
  }

  public final FrameRect GetRect(int rID) {
    return (FrameRect) rectList.get(rID);
  }

}
