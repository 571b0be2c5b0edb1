/*
 * Animated dialog box: each DrawMessage call is one frame. It opens the box by growing its height,
 * holds it for dialogTimeMax frames, then shrinks it and calls HideDialog, which drops the head of
 * the static msgList. Nothing is drawn while msgList is empty. A dialogTimeMax of -1 opens for 40
 * frames and never closes by itself. diaSpeed must be non-zero and dialogStr must hold at least
 * one line before the first frame.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;

public class Message {
	
	public int maxW;

	public String txt;

	public String[] dialogStr;

	public int diaSpeed;

	public int dialogTimeMax;

	public int dlogW, dlogH, dlogX, dlogY, dlogHT;

	public static ArrayList msgList = new ArrayList();

	public int dialogTime;
	
	public final void DrawMessage(GraphicsJava g) {
        if (msgList.size() > 0) {
            int ta = this.dialogTimeMax;
            int tb = this.dialogTimeMax;
            if (ta == -1) {
                ta = 40;
            }
            this.dlogW = Win.GameWidth + Win.fontW * 3;
            this.dlogH = (this.dialogStr.length + 1) * Win.fontC;
            if (this.dlogW > Win.GameWidth) {
                this.dlogW = Win.GameWidth;
            }
            if (this.dlogH > Win.GameHeight) {
                this.dlogH = Win.GameHeight;
            }
            this.dlogX = (Win.GameWidth - this.dlogW) / 2;
            this.dlogY = Win.GameHeight / 2;
            if (this.dialogTime < ta) {
                // The growth step halves each frame as diaSpeed doubles up to 32; e.g. dlogH 100
                // with diaSpeed 2 gives heights 50, 75, 87, 93, and so on until clamped at 100.
                this.dlogHT += this.dlogH / this.diaSpeed;
            }
            else if (tb != -1) {
                if (this.dialogTime == ta) {
                    // Closing restarts at speed 2: from 100 the height goes 50, 25, 13, 7, and the
                    // box hides once it is 10 or less on a frame after dialogTime reached ta.
                    this.diaSpeed = 2;
                }
                this.dlogHT -= this.dlogH / this.diaSpeed;
                if (this.dialogTime > ta && this.dlogHT <= 10) {
                    this.HideDialog();
                    return;
                }
            }
            this.diaSpeed *= 2;
            if (this.diaSpeed >= 32) {
                this.diaSpeed = 32;
            }
            if (this.dlogHT >= this.dlogH) {
                this.dlogHT = this.dlogH;
            }
            if (this.dlogHT <= 1) {
                this.dlogHT = 1;
            }
            int tx = this.dlogX;
            int ty = this.dlogY - this.dlogHT / 2;
            int tw = this.dlogW;
            // Rounded down to an even number and held at 40 or more, so a barely opened box still
            // shows a frame.
            int th = this.dlogHT / 2 * 2;
            if (th < 40) {
                th = 40;
            }
            Win.DrawRect(g, tx, ty, tw, th);
            int sw = Win.StringWidth(this.dialogStr[0]);
            int sh = this.dialogStr.length * Win.fontC;
            // Horizontal position uses the width of the first line only, so every line starts at
            // the same x.
            int sx = tx + (tw - sw) / 2;
            int sy = (th - sh) / 2 + ty - Win.fontH / 4;
            g.SetColor(16777215);
            // The clip keeps text 7 pixels inside the top and bottom edges while the box is partly
            // open, and is reset to the full screen after drawing.
            g.SetClip(tx, ty + 7, tw, th - 14);
            for (int i = 0; i < this.dialogStr.length; ++i) {
                Win.DrawString(g, this.dialogStr[i], sx, sy + 5 + Win.fontC * i, 0);
            }
            ++this.dialogTime;
            g.SetClip(0, 0, Win.GameWidth, Win.GameHeight);
        }
    }
	
	public final void HideDialog() {
        this.dialogTime = 0;
        this.diaSpeed = 2;
        this.dlogHT = 0;
        this.dialogStr = null;
        this.txt = null;
        // Removes index 0, so this must be called on the message at the head of msgList.
        Message.msgList.remove(0);
        if (Message.msgList.isEmpty()) {
            Win.Script_State = 0;
            Win.lockTime = 3;
        }
    }

}
