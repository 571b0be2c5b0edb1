/*
 * Reads battery level, scale, status and health from a broadcast intent and builds an English
 * sentence describing the battery in a local StringBuilder.
 */
package com.norvavel.pkgame.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryStateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder sb = new StringBuilder();
		int rawlevel = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", -1);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
		// level stays -1 when either extra is missing or scale is not positive, which also avoids
		// a division by zero; for example, raw 45 with scale 200 gives 4500 / 200 = 22.
		int level = -1;
		if (rawlevel >= 0 && scale > 0) {
			level = (rawlevel * 100) / scale;
		}

		sb.append("The phone");
		// The overheat check comes before the status switch, so an overheating battery is reported
		// the same way whatever its status.
		if (BatteryManager.BATTERY_HEALTH_OVERHEAT == health) {
			sb.append("'s battery feels very hot!");
		} else {
			switch (status) {
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				sb.append(" has no battery.");
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				sb.append("'s battery");
				// A level of -1 also satisfies level <= 33, so an unknown level while charging
				// lands in the low band and prints [-1].
				if (level <= 33) {
					sb.append(" is charging, battery level is low["+level+"]");
				} else if (level <= 84) {
					sb.append(" is charging."+"["+level+"]");
				} else {
					sb.append(" will be fully charged.");
				}
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				// With an unknown level of -1, neither of the first two tests holds, so the last
				// branch prints [-1].
				if (level == 0) {
					sb.append(" needs charging right away.");
				} else if (level > 0 && level <= 33) {
					sb.append(" is about ready to be recharged, battery level is low["+level+"]");
				} else {
					sb.append("'s battery level is"+"["+level+"]");
				}
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				sb.append(" is fully charged.");
				break;
			default:
				sb.append("'s battery is indescribable!");
				break;
			}
		}

		sb.append(' ');
	}

}
