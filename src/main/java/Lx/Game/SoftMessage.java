/*
 * Shows queued on-screen messages one at a time from a shared static list, always drawing and
 * testing only the head entry. The time field doubles as a mode: a positive value counts down once
 * per Draw call and removes the message at zero, while negative values never count down, so those
 * messages leave only by a matching key or a tap. Messages with an animation are drawn beside a
 * target rectangle; plain ones are drawn as a centred banner.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;

public class SoftMessage {
   public static final int TYPE_NOR = 0;
   public static final int TYPE_TOUCH = 1;
   public int type;
   public ColorFont cf;
   public int time;
   public int key;
   public Plays ani;
   public int aid;
   public Rection rect;
   /**
    * Shared FIFO queue; index 0 is the only message drawn or tested for input.
    */
   public static ArrayList msgList = new ArrayList();

   public SoftMessage(String txt, int tim, int ke) {
      this.cf = new ColorFont(txt);
      // A time of 0 becomes 20 frames; negative markers are kept as given.
      this.time = tim == 0 ? 20 : tim;
      // maps a key index to the key code that dismisses the message
      switch(ke) {
         case 0:
            this.key = 48;
            break;
         case 1:
            this.key = 49;
            break;
         case 2:
            this.key = 50;
            break;
         case 3:
            this.key = 51;
            break;
         case 4:
            this.key = 52;
            break;
         case 5:
            this.key = 53;
            break;
         case 6:
            this.key = 54;
            break;
         case 7:
            this.key = 55;
            break;
         case 8:
            this.key = 56;
            break;
         case 9:
            this.key = 57;
            break;
         // Any index outside 0–11, such as the -1 passed by AddMessage(String, int), leaves key at
         // 0.
         default:
            break;
         case 10:
            this.key = 6;
            break;
         case 11:
            this.key = 7;
      }

   }

   public SoftMessage(String info, int time, String file, int actId, Rection rect) {
      this.cf = new ColorFont(info);
      this.rect = rect;
      this.time = time == 0 ? 20 : time;
      this.ani = new Plays();
      this.ani.npcType = 2;
      this.ani.layer = 2;
      // The file argument is not used; the animation always loads from the same resource.
      this.ani.InitAni("", "/ahelp.act", 0);
      this.ani.SetAction(actId);
      this.aid = actId;
   }

   public static void AddMessage(String info, int time) {
      SoftMessage sm = new SoftMessage(info, time, -1);
      AddMessage(sm);
   }

   public static void AddMessage(String info) {
      AddMessage(info, 20);
   }

   public static void AddMessage(SoftMessage msg) {
      if (msg != null) {
         // A time of -2 is a command rather than a message: it empties the queue and is not itself
         // added.
         if (msg.time == -2) {
            msgList.clear();
         } else {
            msgList.add(msg);
         }
      }

   }

   public static void Draw(GraphicsJava g) {
      int wd;
      int hg;
      if (msgList.size() > 0) {
         SoftMessage sm = (SoftMessage)msgList.get(0);
         if (sm.ani != null) {
            // Without a target rectangle the method returns before the countdown, so this message
            // stays at the head.
            if (sm.rect == null) {
               return;
            }

            Point p = sm.rect.getCPoint();
            sm.ani.SetAction(sm.aid);
            sm.ani.Draw(g, p.x, p.y);
            sm.ani.DrawData(g, p.x, p.y, sm.ani);
            sm.ani.Updata();
            wd = sm.cf.width + 10;
            hg = sm.cf.height;
            // Centres the box over the rectangle centre, 60 px above it, then clamps it inside the
            // screen; e.g. text width 80 gives wd 90, and at p.x 50 x becomes 5, then is raised to
            // 10.
            int x = p.x - wd / 2;
            int y = p.y - 60;
            if (x < 10) {
               x = 10;
            }

            if (y < 10) {
               y = 10;
            }

            if (x + wd > Win.GameWidth) {
               x = Win.GameWidth - wd;
            }

            if (y + hg > Win.GameHeight) {
               y = Win.GameHeight - hg;
            }

            Win.DrawRect(g, x - 5, y, wd, hg);
            sm.cf.Draw(g, x, y);
         } else {
            wd = -4;
            // Banner messages sit at a vertical position computed from 70 and the game height.
            hg = Win.GetNumCent(Win.GameHeight, 70);
            Win.DrawRect(g, wd, hg - 10, Win.GameWidth + 18, Win.fontC * 2);
            sm.cf.Draw(g, (Win.GameWidth - sm.cf.width) / 2, hg);
         }

         // Negative times skip the countdown and never reach 0 here.
         if (sm.time > 0) {
            --sm.time;
         }

         if (sm.time == 0) {
            msgList.remove(0);
         }
      }

   }

   public static void KeyPressed(int key) {
      if (msgList.size() > 0) {
         SoftMessage msg = (SoftMessage)msgList.get(0);
         if (msg.key == key) {
            msgList.remove(0);
         }

      }
   }

   /**
    * Returns false only when the head message has time -3, a rectangle, and the point lies outside
    * it; in every other case it returns true.
    */
   public static boolean isTouchDown(int x, int y) {
      boolean r = true;

      for(int i = 0; i < msgList.size(); ++i) {
         SoftMessage msg = (SoftMessage)msgList.get(0);
         if (msg.time == -3) {
            if (msg.rect != null && !Win.Collision(x, y, 1, 1, msg.rect.x, msg.rect.y, msg.rect.w, msg.rect.h)) {
               r = false;
            }
            break;
         }
      }

      return r;
   }

   public static boolean isDown() {
      boolean r = false;
      if (msgList.size() > 0) {
         SoftMessage msg = (SoftMessage)msgList.get(0);
         // A head with time -1 marks a message that is waiting for a tap.
         if (msg.time == -1) {
            r = true;
         }
      }

      return r;
   }

   public static boolean touch(int x, int y) {
      boolean r = true;
      if (msgList.size() > 0) {
         SoftMessage msg = (SoftMessage)msgList.get(0);
         if (msg.rect != null) {
            // A tap inside the rectangle dismisses the head; for time -1 or -3 it also sets
            // Win.Script_State to 0.
            if (Win.Collision(x, y, 1, 1, msg.rect.x, msg.rect.y, msg.rect.w, msg.rect.h)) {
               if (msg.time == -1 || msg.time == -3) {
                  Win.Script_State = 0;
               }

               msgList.remove(0);
            } else if (msg.time == -3) {
               r = false;
            }
         }
      }

      return r;
   }
}
