/*
 * Holds one status effect built from one row of a shared FinalData table: its type, duration, six
 * multipliers, move and attack flags, animations, speed and tint color. The static table must be
 * loaded with InitData before any instance is created.
 */
package Lx.Game;

public class ExcepState
{
  public static final byte M_YES = 0;
  public static final byte M_NO = 1;

  public int level;

  /**
   * 对方ID
   */
  public int id;

  public int type;
  public static final byte TYPE_0 = 0;//普通 alpha
  public static final byte TYPE_1 = 1;//普通 alpha2
  public static final byte TYPE_2 = 2;//烧伤
  public static final byte TYPE_3 = 3;//减速
  public static final byte TYPE_4 = 4;//被冰住
  public static final byte TYPE_5 = 5;//昏迷
  public static final byte TYPE_6 = 6;//救急
  public static final byte TYPE_7 = 7;//睡眠
  public static final byte TYPE_8 = 8;//中毒
  public static final byte TYPE_9 = 9;//不倒  无敌
  public static final byte TYPE_10 = 10;//狂暴颜色
  public static final byte TYPE_11 = 11;//无敌
  public static final byte TYPE_12 = 12;//灭亡
  public static final byte TYPE_13 = 13;//恢复
  public static final byte TYPE_14 = 14;//恶魔化
  public static final byte TYPE_15 = 15;//流血
  public static final byte TYPE_16 = 16;//回旋炸弹（倒闲状态）
  public static final byte TYPE_17 = 17;//强化状态
  public static final byte TYPE_18 = 18;//强化状态
  public static final byte TYPE_19 = 19;//强化状态

  public int time,timeMax;//同类型状态相差时间
  public int power1,power2,power3,power4,power5,power6;//倍率
  public int IsMove,IsAttack;//0:YES,1:NO;
  public int isUpdate;//是否叠加效果
  public int isAI;//是否ai
  public int amimationID,aniID2;//主动和被动动画
  public int alp,cA,cR,cG,cB;
  public int color;
  public int speed,IisPower,local,aniID2Time;
  public String name,txt;


  public ExcepState(int eID)
  {
    this.id = eID;
    // Columns are read in the order of the statements below, starting at column 1, so type is
    // column 1 and aniID2Time is column 23. Moving or adding a read shifts every later column.
    int i = 1;
    type = data.GetValue(eID, i++);
    time = data.GetValue(eID, i++);
    power1 = data.GetValue(eID, i++);
    power2 = data.GetValue(eID, i++);
    power3 = data.GetValue(eID, i++);
    power4 = data.GetValue(eID, i++);
    power5 = data.GetValue(eID, i++);
    power6 = data.GetValue(eID, i++);

    this.IsMove = data.GetValue(eID, i++);
    this.IsAttack = data.GetValue(eID, i++);
    this.isUpdate = data.GetValue(eID, i++);
    this.isAI = data.GetValue(eID, i++);

    this.amimationID = data.GetValue(eID, i++);
    speed = data.GetValue(eID, i++);
    this.IisPower = data.GetValue(eID, i++);
    this.local = data.GetValue(eID, i++);

    this.alp = data.GetValue(eID, i++);
    this.cA = data.GetValue(eID, i++);
    this.cR = data.GetValue(eID, i++);
    this.cG = data.GetValue(eID, i++);
    this.cB = data.GetValue(eID, i++);

    this.aniID2 = data.GetValue(eID, i++);
    this.aniID2Time = data.GetValue(eID, i++);
    // Packs the table's red, green, blue and alpha values into one ARGB color.
    color = GetColor(this.cR, this.cG,this.cB, this.cA);
    // timeMax keeps the duration read from the table.
    timeMax=time;

    // GetString takes the text column first and the row second.
    this.name = data.GetString(0, eID);
    this.txt = data.GetString(1, eID);
  }

  public static int GetColor(int r, int g, int b, int a) {
      // Each part is cut to its low 8 bits and placed as alpha, red, green and blue from high to
      // low. For example, a 255, r 16, g 0, b 1 gives 0xFF100001.
      int value_ren = ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) |
          ((b & 0xff) << 0);
      return value_ren;
  }
  public static void InitData(String dataFile) {
      data = new FinalData(dataFile);
  }

  public static FinalData data;

}
