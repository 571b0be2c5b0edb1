/*
 * Splits text into lines and gives each character its own color, driven by inline tags: '{'
 * followed by one code character starts a colored run and '}' ends it. SetString turns backslashes
 * into '|' line breaks, computes per-character colors from the tagged text, then strips the tags,
 * wraps the rest and measures width and height. Draw paints each character in its color. Once
 * SetScroll has enabled scrolling, Draw also clips to the scroll box and moves the text upward a
 * little on each call.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;

public class ColorFont {
  private boolean Scroll = false;
  private int ScrollNum,ScrollTime,ScrollSpeed=2;
  public int width,height;//宽高
  public int clipHeight,clipWidth;//滚动画布

  public String[] infoStr;//过滤字符串
  public int keyColor[][];
  private int baseColor=0xffffff;
  private Rection clipRect;

  public ColorFont(String txt){
    tc = new String("0").toCharArray();
    SetString(txt,9999,baseColor);
  }
  public ColorFont(String txt,int tw){
    tc = new String("0").toCharArray();
    SetString(txt,tw,baseColor);
  }
  public ColorFont(String txt,int tw,int baseC){
    tc = new String("0").toCharArray();
    SetString(txt,tw,baseC);
  }
  public final void SetString(String txt,int tw){
    SetString(txt,tw,baseColor);
  }
  public final void SetString(String txt,int tw,int baseC){
    if(txt!=null&&txt.indexOf("\\")!=-1){
      txt=txt.replace('\\','|');
    }
    // Colors are computed on the raw tagged text; then the text with tags removed is wrapped to tw
    // and split at '|'.
    int[] kColor=this.GetStringColor(txt,baseC);
    infoStr=Win.GetStrings(GetStringColorTxt(txt),tw,'|');
    keyColor = new int[infoStr.length][];
    int index = 0;
    int tabn=0;
    boolean tabnok=true;
    width=0;
    height=0;
    for(int i=0;i<infoStr.length;i++){
      keyColor[i] = new int[infoStr[i].length()];
      for(int j=0;j<infoStr[i].length();j++){
        // Colors are taken with one running index across all lines. The '|' separators take no
        // slot, because GetStringColor already subtracts them from positions.
        keyColor[i][j]=kColor[index];
        index++;
      }
      if(width<Win.StringWidth(infoStr[i])){
        width=Win.StringWidth(infoStr[i]);
      }
      // Counts empty lines at the end of the list so that trailing breaks add no height; counting
      // stops at the first non-empty line from the end.
      if(infoStr[infoStr.length-1-i].length()==0&&tabnok){
        tabn++;
      }else{
        tabnok=false;
      }
      height+=Win.fontC;
    }
    height-=Win.fontC*tabn;
    // Text made only of empty lines still gets one line of height.
    if(height<=0)
      height=Win.fontC;
    ScrollNum=0;
    ScrollTime=0;
  }
  public final void Draw(GraphicsJava g,int x1,int y){
    if(Scroll){
    	g.clipGroup(x1,y, this.clipWidth + Win.fontW * 2, clipHeight);
    }
    for(int i=0;i<infoStr.length;i++){
      if(i<infoStr.length){
        int strWidth=0;
        for(int j=0;j<infoStr[i].length();j++){
          char ch=infoStr[i].charAt(j);
          if(keyColor!=null)
            g.SetColor(keyColor[i][j]);
          Win.DrawChar(g,ch,x1+strWidth,Win.fontC*i+y+ScrollNum+4,0);
          strWidth+=Win.CharWidth(ch);
        }

      }

    }
    if (Scroll) {
        ScrollTime++;
        // Scrolling waits until ScrollTime passes 10, then moves up ScrollSpeed pixels per call.
        // It restarts from the top once the text has passed fully above the box.
        if(ScrollTime>10){
            ScrollNum -= ScrollSpeed;
            if (ScrollNum < -(height + Win.fontH)) {
                ScrollNum = 0;
                ScrollTime = 0;
            }
        }
    	g.clipGroupEnd();
    }
  }
  /**
   * 是否需要滚动
   */
  final public boolean IsScroll(int h){
    boolean b=false;
    if(infoStr!=null){
      int num=0;
      // Counts trailing empty lines, never including the first line.
      for(int i=infoStr.length-1;i>0;i--){
        if(infoStr[i].length()==0)
          num++;
        else
          break;
      }
      // For example, with fontC 12 and three lines of which the last is empty, two lines count, so
      // any h up to 24 needs scrolling.
      if(h<=Win.fontC*(infoStr.length-num))
        b=true;
    }
    return b;
  }
  /**
   * 设置移动
   */
  final public void SetScroll(boolean b,int w,int h){
    // For text that fits in h, the call leaves scrolling and the clip size unchanged.
    if(IsScroll(h)){
        Scroll=b;
        clipWidth=w;
        clipHeight=h;
    }
  }
  /**
   * 设置移动速度
   */
  final public void SetScrollSpeed(int speed){
    ScrollSpeed=speed;
  }

   public static char[] tc;
   public static int[] keyColorIndex={
                              0xff6c00,//0
                              0x0cff00,
                              0xfff000,
                              0xfff000,
                              0xff0000,//4
                              0xeaeae7,
                              0x91bfc9,
                              0x907cbc,
                              0xfe00ef,//8
                              0xfeb000,
                              0x77fe1e,
                              0xb26bfe,
                              0x67d5ed,
                              0xae8eab,
                              0xd3b9a1,
                              0x65cff0,
                              0xf7ec00,//16
                              0x959595,
                              0xeaeae7,
                              0x91bfc9,
                              0x907cbc,
                              0xfeb000,
                              0xff00d2
                            };

   public static String keyString="";

   public static char[] keywordTga={
                              '{' , '}' , '\t',
                                 };

   /**
    * 转换掉指定关健字
    */
   public static String ResetString(String str){
     char[] chars=str.toCharArray();
     for(int i=0;i<chars.length;i++){
       if((chars[i]==keywordTga[0]||chars[i]==keywordTga[1])){
         if(chars[i]==keywordTga[0]){
           // The character after '{' is a valid code when its value minus '0' indexes
           // keyColorIndex. That character is replaced by a tab so it can be stripped along with
           // the braces.
           int tin = (int)chars[i+1] - 48;
           if(tin >=0 && tin < ColorFont.keyColorIndex.length)
             chars[i+1]=keywordTga[2];
          }
        }
     }
     String txt = new String(chars);
     return txt;
   }

   public static String[] GetStringColorTxt(String txt,int width){
     return Win.GetStrings(GetStringColorTxt(txt),width);
   }
   public static String GetStringColorTxt(String txt){
     String s=ResetString(txt);
     for(int i=0;i<keywordTga.length;i++){
       s=Win.SayReset(s,keywordTga[i]);
     }
     return s;
   }
   public static int[] GetStringColor(String ts){
     return GetStringColor(ts,0xffffff);
   }
   public static int[] GetStringColor(String ts,int baseColorValue){
     ArrayList tags = new ArrayList();
     int[] colors = new int[ts.length()];
     for(int i = 0 ;i < colors.length;i++){//初始化颜色
       colors[i] = baseColorValue;
     }
     int num = 0;
     for(int k = 0;k < ts.length();k++){
       if(ts.charAt(k)=='|'){
         num++;
       }
       if((ts.charAt(k) == keywordTga[0] || ts.charAt(k) == keywordTga[1])){
         int colorIndex=-1;
         if(ts.charAt(k) == keywordTga[0]){
           int tin = (int)ts.charAt(k+1) - 48;
           if(tin >=0 && tin < ColorFont.keyColorIndex.length)
             colorIndex=tin;
         }
         // Each tag stores two values: its position minus the '|' characters seen so far, and the
         // color index, which is -1 for '}' or an unknown code.
         int start = k-num;

         int[] tag = new int[2];

         tag[0] = start;
         tag[1] = colorIndex;

         tags.add(tag);
       }
     }
     // Tags are taken as start and end pairs; an odd tag count leaves every character in the base
     // color.
     if(tags.size()%2==0){
       int tD = 0;
       int tC;
       for(int t = 0,len = tags.size();t < len;t+=2){

          int[] startEntry = (int[])tags.get(t);
          int[] endEntry = (int[])tags.get(t + 1);

          tC = 0;
          if(startEntry[1] >=0 && startEntry[1] < ColorFont.keyColorIndex.length){
            tC = 1;
            tD++;
          }

          // tA and tB shift the tag positions back by the tag characters removed before them. tD
          // counts the valid start tags so far, and each earlier pair removes two braces. For
          // example, in a{1bc}d the tags sit at 1 and 5, giving tA 1 and tB 3, so positions 1 and
          // 2 take color entry 1.
          int tA = startEntry[0] - t - tD + tC;
          int tB = endEntry[0] + tA - startEntry[0] - 1 - tC;

          for(int j=tA;j<tB;j++){
            // A start tag without a valid code colors its run with entry 0.
            if(startEntry[1] >= 0){
              if(startEntry[1]>= ColorFont.keyColorIndex.length) startEntry[1] = 0;
              colors[j] = ColorFont.keyColorIndex[ startEntry[1] ];
            }else
              colors[j] = ColorFont.keyColorIndex[0];
          }
       }
       return colors;

     }
     return colors;

   }
}
