/*
 * Orders PKMember objects by their yyyy-MM-dd HH:mm:ss time strings, newest first.
 */
package com.norvavel.pkgame.util;

import com.norvavel.pkgame.service.vo.PKMember;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/*
 *时间比较器
 */
public class TimeComparator implements Comparator<PKMember>{

	@Override
	public int compare(PKMember lMember, PKMember rMember) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String lTime = lMember.getTime();
		String rTime = rMember.getTime();
		Date lDate = null;
		Date rDate = null;
		try {
			lDate = sdf.parse(lTime);
			rDate = sdf.parse(rTime);
		} catch (ParseException e) {
		}
		// Comparing the right date against the left reverses the natural order, so the later time
		// sorts first.
		int i = rDate.compareTo(lDate);
		return i;
	}

}
