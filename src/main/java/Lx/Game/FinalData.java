/*
 * Parses a binary table file once and answers lookups on it. The header gives column and row
 * counts and the byte width of each numeric column. Fixed-width rows follow, then an optional text
 * block with the string columns and, after a '^', the item names. GetValue reads numbers straight
 * from the kept bytes, using column offsets cached at load time.
 */
package Lx.Game;

import u3d.cls.GameMain;

public class FinalData {
  public int col;
  public int row;
  public int dataLength;
  public int[] dataLengthSize;
  public byte[] dataLengthList;
  public byte[] data;
  public int dataWidth;
  public int dataOffSet;
  public int stringCol;
  public int dataCol;
  public String[][] ArmTxt;
  public String[] itemName;

  /**
   * Example: widths 1,2,4 give dataWidth 7 and dataOffSet 8. With col 5 and row 10 there are 2
   * string columns, and the text starts at 3+5+70+2 = 80, two bytes past the rows.
   */
  public FinalData(String dataFile) {
    dataFile = Win.DATA_PATH + dataFile;
    data = Win.LoadRes(dataFile);

    // Big-endian 16-bit read; the high byte is not masked, so counts of 0x8000 and up come out
    // negative.
    col = ((data[0] << 8) | data[1] & 0x00ff);
    row = ((data[2] << 8) | data[3] & 0x00ff);
    dataLength = data[4];

    final int HANDSIZE = 5;

    dataLengthList = new byte[dataLength];
    dataOffSet = dataLength + HANDSIZE;

    for (int i = 0; i < dataLengthList.length; i++) {
      dataLengthList[i] = data[i + HANDSIZE];
      dataWidth += dataLengthList[i];
    }

    stringCol = col - dataLength;
    dataCol = col - stringCol;

    int StringoffSet = dataLength + HANDSIZE + row * dataWidth + 2;

    if (data.length - StringoffSet > 0) {
      try {
        byte[] tb = new byte[data.length - StringoffSet];
        int idx = 0;

        for (int i = StringoffSet; i < tb.length + StringoffSet; i++) {
          tb[idx] = data[i];
          idx++;
        }

        String allTss = GameMain.byteToString(tb);
        String tss = null;
        int offx = allTss.indexOf("^");

        // A '^' at index 0 counts as absent, so the whole text becomes string data and itemName
        // stays null.
        if (offx > 0) {
          tss = allTss.substring(0, offx + 0);
        }
        else {
          tss = allTss.substring(0, allTss.length() + 0);
        }

        if (offx > 0) {
          itemName = Win.GetStrings(allTss.substring(offx + 1,
              offx + 1 + allTss.length() - (offx + 1)), ';');
        }

        ArmTxt = new String[stringCol][];

        for (int i = 0; i < ArmTxt.length; i++) {
          ArmTxt[i] = new String[row];
        }

        switch (stringCol) {
          case 1:
            Win.LoadIniInfo(tss, ArmTxt[0], null, null, null, ';');
            break;
          case 2:
            Win.LoadIniInfo(tss, ArmTxt[0], ArmTxt[1], null, null, ';');
            break;
          case 3:
            Win.LoadIniInfo(tss, ArmTxt[0], ArmTxt[1], ArmTxt[2], null, ';');
            break;
          case 4:
            Win.LoadIniInfo(tss, ArmTxt[0], ArmTxt[1], ArmTxt[2], ArmTxt[3],
                ';');
            break;
          default:
            break;
        }
      }
      catch (RuntimeException e) {
        GameMain.dy("加载.dat数据文件时出现错误" + dataFile);
      }
    }

    GetDataOffSetSize();
  }

  /**
   * @param txt String
   * @return row index of the text, or -1 if not found
   */
  public final int GetIndex(String txt) {
    // Returns the row of the first exact match, scanning the lowest string column first.
    if (ArmTxt != null) {
      for (int i = 0; i < ArmTxt.length; i++) {
        for (int j = 0; j < ArmTxt[i].length; j++) {
          if (ArmTxt[i][j] != null && ArmTxt[i][j].equals(txt)) {
            return j;
          }
        }
      }
    }
    else {
      return -1;
    }

    return -1;
  }

  public final String GetString(int x, int y) {
    if (ArmTxt != null) {
      if (x >= 0 && y >= 0 && x < ArmTxt.length && y < ArmTxt[x].length) {
        return ArmTxt[x][y];
      }
    }

    return null;
  }

  /**
   * Shifts the value by a tenth, rounded toward zero: level 0 subtracts it, 2 adds it once, 3 adds
   * it twice, and other levels leave the value as it is. Example: base 57 gives 5, so level 3
   * returns 67 and level 0 returns 52.
   */
  public final int GetValue(int ID, int item, int level) {
    int value_ren = GetValue(ID, item);
    final int oldValue = value_ren;
    int max = value_ren *10 / 100;

    switch (level) {
      case 0:
        value_ren -= max;
        break;
      case 2:
        value_ren += max;
        break;
      case 3:
        value_ren += max*2;
        break;
    }

    if (oldValue > 0&&value_ren<0) {
        value_ren = 1;
    }
    return value_ren;
  }

  public final boolean GetValueBoolean(int ID, int item) {
    return GetValue(ID, item) != 0;
  }

  /**
   * Example with widths 1,2,4: ID 2, item 1 starts at 7*2+1+8 = 23 and reads two bytes.
   */
  public final int GetValue(int ID, int item) {
    int value_ren = 0;
    int valueOff = GetDataOffSet(item);

    int sx = (dataWidth * ID) + valueOff + dataOffSet;
    int dataLength_0 = dataLengthList[item];

    // Widths 1 and 2 keep the sign of the first byte, 4 is a full big-endian int, and any other
    // width yields 0.
    switch (dataLength_0) {
      case 1:
        value_ren = data[sx];
        break;
      case 2:
        value_ren = ((data[sx] << 8) | data[sx + 1] & 0x00ff);
        break;
      case 4:
        value_ren = (((data[sx] & 0xff) << 24) | ((data[sx + 1] & 0xff) << 16) |
                     ((data[sx + 2] & 0xff) << 8) | (data[sx + 3] & 0xff));
        break;
    }

    return value_ren;
  }

  public final String GetItemName(int id) {
    if (itemName != null) {
      if (id >= 0 && id < itemName.length) {
        return itemName[id];
      }
    }

    return null;
  }

  private int GetDataOffSet(int item) {
    return MyUtil.IsArrayOut(item, dataLengthSize) ? 0 : dataLengthSize[item];
  }

  /**
   * Sum of the widths of the columns before item; an item past the last column gives 0.
   */
  private int GetOffSet(int item) {
    int offSet = 0;

    for (int i = 0; i < dataLengthList.length; i++) {
      if (i == item) {
        return offSet;
      }

      offSet += dataLengthList[i];
    }

    offSet = 0;
    return offSet;
  }

  /**
   * Must run after dataLengthList is filled; widths 1,2,4 cache 0,1,3.
   */
  private void GetDataOffSetSize() {
    dataLengthSize = new int[dataLengthList.length];

    for (int i = 0; i < dataLengthList.length; i++) {
      dataLengthSize[i] = GetOffSet(i);
    }
  }

}
