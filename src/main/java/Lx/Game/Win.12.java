package Lx.Game;

public class Win extends MCanvas {

    public static int endProcessNum;
    public static int ifProcessNum;
    public static String[] opreaList;
    public static String[] op;

    public static boolean ifProcess(String express, Plays npc) {
        // Counters advance before any validation, so even a null, empty or operator-less
        // expression counts as one evaluation; endProcessNum keeps the count before this call.
        endProcessNum = ifProcessNum;
        ifProcessNum++;
        if (npc != null) {
            npc.endProcessNum = npc.ifProcessNum;
            npc.ifProcessNum++;
        }
        String vName;
        int sValue;
        int vValue;
        int oprea = 0;
        int opPos = 0;
        if (express == null || express.equals("")) {
            return false;
        }
        // The first entry of opreaList found anywhere in the text wins, so list order decides how
        // an expression is split.
        for (int i = 0; i < opreaList.length; i++) {
            if ((opPos = express.indexOf(opreaList[i])) >= 0) {
                oprea = i;
                break;
            }
        }
        if (opPos < 0) return false;
        vName = express.substring(0, opPos);
        if (IsScriptValue(vName)) {
            sValue = GetValue(vName);
        } else {
            vName = IsScriptExValue(vName);
            if (vName != null) {
                sValue = GetScriptExValue(vName, npc);
            } else {
                sValue = 0;
            }
        }
        // This equals substring(opPos + 1): the right operand is everything after the operator,
        // which is assumed to be one character wide.
        String exValue = express.substring(opPos + 1, opPos + 1 + express.length() - (opPos + 1));
        vValue = ToInt(exValue);
        // When ToInt yields 9898998, the right side is read as a variable name instead of a
        // literal.
        if (vValue == 9898998) {
            if (IsScriptValue(exValue)) {
                vValue = GetValue(exValue);
            } else {
                exValue = IsScriptExValue(exValue);
                if (exValue != null) {
                    vValue = GetScriptExValue(exValue, npc);
                } else {
                    vValue = 0;
                }
            }
        }
        if (opPos < 0) return false;
        if (ScriptTxtBuffer.IsScriptBuffer(vName)) {
            // Buffer names carry a single-digit index in their second character, so "x3" reads
            // buffer 3.
            String vNameValue = ScriptTxtBuffer.GetString(vName.toCharArray()[1] - '0');
            if (vNameValue == null) return false;
            exValue = express.substring(opPos + 1, opPos + 1 + express.length() - (opPos + 1));
            if (ScriptTxtBuffer.IsScriptBuffer(exValue)) {
                exValue = ScriptTxtBuffer.GetString(exValue.toCharArray()[1] - '0');
            }
            return vNameValue.equals(exValue);
        }
        // oprea indexes opreaList: 0 is less-than, 1 equality, 2 greater-than, 3 inequality; any
        // other index passes.
        switch (oprea) {
            case 0:
                return sValue < vValue;
            case 1:
                return sValue == vValue;
            case 2:
                return sValue > vValue;
            case 3:
                return sValue != vValue;
            default:
                return true;
        }
    }

    /**
     * Returns the operator's index in opreaList, not its position, or -1 if none occurs.
     */
    public static int GetOpIndex(String express) {
        int opPos = -1;
        for (int i = 0; i < opreaList.length; i++) {
            if ((opPos = express.indexOf(opreaList[i])) >= 0) {
                opPos = i;
                break;
            }
        }
        return opPos;
    }


    public static int GetScriptExValue(String exNameEx, Plays npc) {
        int subWz = -1;
        int exOp = -1;
        for (int i = 0; i < op.length; i++) {
            subWz = exNameEx.indexOf(op[i]);
            if (subWz != -1) {
                exOp = i;
                break;
            }
        }
        String[] exNameExL;
        // Splits at the first op found; the right part may be a number or a script variable.
        if (exOp >= 0)
            exNameExL = new String[]{
                exNameEx.substring(0, subWz),
                exNameEx.substring(subWz + 1, subWz + 1 + exNameEx.length() - (subWz + 1))
            };
        else
            exNameExL = new String[]{exNameEx};
        String exName = exNameExL[0];
        int exValue = 0;
        if (exNameExL.length > 1) {
            exValue = ToInt(exNameExL[1]);
            if (exValue == 9898998) {
                exValue = GetScriptParanIntValue(exNameExL[1], npc);
            }
        }
        int value = GetStringParamEx(exName, npc);
        switch (exOp) {
            case 0:
                return value + exValue;
            case 1:
                return value - exValue;
            case 2:
                return value * exValue;
            case 3:
                // A zero divisor is replaced by 1, returning value unchanged; modulo by zero still
                // throws ArithmeticException.
                if (exValue == 0) exValue = 1;
                return value / exValue;
            case 4:
                return value % exValue;
            case 5:
                return Abs(value - exValue);
            case 6:
                return GetNumCent(value, exValue);
            default:
                return value + exValue;
        }
    }

    public static int GetScriptParanIntValue(String strValue, Plays npc) {
        int value;
        if (IsScriptValue(strValue)) {
            return GetValue(strValue);
        } else {
            String tvs = IsScriptExValue(strValue);
            if (tvs != null) {
                return GetScriptExValue(tvs, npc);
            } else {
                String errorScriptName = "";
                if (npc != null) {
                    errorScriptName = npc.sprName;
                }
                Println("变量值错误:" + strValue + "  来自:" + errorScriptName);
                value = 0;
            }
        }
        return value;
    }

    public static int GetStringParamEx(String exName, Plays npc) {
        return GetStringParamExV(exName, npc, 0, 0);
    }

    public static int SetStringParam(String exName, int SetValue, Plays npc) {
        return GetStringParamExV(exName, npc, SetValue, 1);
    }

    public static int GetExValueInt(String exName) {
        // The first character is counted twice: "ab" gives 97 + 97 + 98 = 292.
        int command = exName.toCharArray()[0];
        for (int i = 0; i < exName.length(); i++) {
            command += exName.toCharArray()[i];
        }
        return command;
    }
}
