/*
 * Collects PkgameListItem entries in an ArrayList. Addgame appends in call order, and Getgamelist
 * hands back that same live list.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

public class PkgameListInfo extends BaseInfo{
	private List<PkgameListItem> pkgamelist=new ArrayList<PkgameListItem>();

	public void Addgame(PkgameListItem aItem) {
		pkgamelist.add(aItem);
	}
	
	public List<PkgameListItem> Getgamelist() {
		return pkgamelist;
	}		
}
