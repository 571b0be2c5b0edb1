/*
 * Orders PKMember objects by ascending score, parsed as an int; if either side is null, the two
 * compare as equal.
 */
package com.norvavel.pkgame.util;

import com.norvavel.pkgame.service.vo.PKMember;

import java.util.Comparator;

public class RankComparator implements Comparator<PKMember>{
	
	
	
	@Override
	public int compare(PKMember lhs, PKMember rhs) {
		int data = 0;
		if(lhs!=null && rhs!=null){
			data = Integer.parseInt(lhs.getScore()) - Integer.parseInt(rhs.getScore());
		}
		return data;
	}

	
	
}
