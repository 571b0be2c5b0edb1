/*
 * Stores where and how one rectangle is placed in a frame, with every value narrowed to short. The
 * shorter constructor leaves scale, rotation and color at 0 and alpha at 100.
 */
package Lx.Game;

public class FrameRect {
  public short rectID;
  public short rectX;
  public short rectY;
  public short flipID;
  public short scalew;
  public short scaleh;
  public short rotating;
  public int alp = 100;
  public int color;

  public FrameRect(int rId, int rx, int ry, int fId) {
    this.rectID = (short) rId;
    this.rectX = (short) rx;
    this.rectY = (short) ry;
    this.flipID = (short) fId;
  }

  public FrameRect(int rId, int rx, int ry, int fId, int rw, int rh, int rot,
                   int ap, int cor) {
    this.rectID = (short) rId;
    this.rectX = (short) rx;
    this.rectY = (short) ry;
    this.flipID = (short) fId;

    this.scalew = (short) rw;
    this.scaleh = (short) rh;
    this.rotating = (short) rot;

    // Cast to byte, so alpha above 127 wraps, for example 200 becomes -56.
    alp = (byte) ap;
    color = cor;
  }
}
