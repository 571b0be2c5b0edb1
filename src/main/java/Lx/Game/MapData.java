/*
 * Stores the map as mapLayNum layers. Each layer is a pair of grids, mapData and mapMirr, indexed
 * first below mapW and then below mapH. The no-argument getters read the layer chosen by
 * selectMapLay.
 */
package Lx.Game;

import java.util.ArrayList;

public class MapData {

	public static int mapLay;

	public int[][] mapData;

	public int[][] mapMirr;

	public static int selectMapLay;

	public static ArrayList mapDataList = new ArrayList();

	public static int mapLayNum = 3;

	public MapData(int[][] mapData, int[][] mapMirr) {
		this.mapData = mapData;
		this.mapMirr = mapMirr;
	}

	public static int[][] getMapData() {
		return getMapData(MapData.selectMapLay);
	}

	public static int[][] getMapMirr() {
		return getMapMirr(MapData.selectMapLay);
	}

	public static int[][] getMapMirr(int index) {
		// Returns null only while no layers exist; an index outside the list throws
		// IndexOutOfBoundsException.
		if (mapDataList.isEmpty())
			return null;
		MapData md = (MapData) mapDataList.get(index);
		return md.mapMirr;
	}

	public static int[][] getMapData(int index) {
		if (mapDataList.isEmpty())
			return null;
		MapData md = (MapData) mapDataList.get(index);
		return md.mapData;
	}

	/**
	 * Appends mapLayNum new zero-filled layers; call remove() before rebuilding, or the old layers
	 * keep indexes 0 to mapLayNum-1.
	 */
	public static void initMapData(int mapW, int mapH) {
		for (int i = 0; i < mapLayNum; i++) {
			int[][] mapData = new int[mapW][];
			int[][] mapMirr = new int[mapW][];
			for (int m = 0; m < mapW; m++) {
				mapData[m] = new int[mapH];
				mapMirr[m] = new int[mapH];
			}
			MapData md = new MapData(mapData, mapMirr);
			MapData.mapDataList.add(md);
		}
	}

	public static void remove() {
		mapDataList.clear();
	}

}
