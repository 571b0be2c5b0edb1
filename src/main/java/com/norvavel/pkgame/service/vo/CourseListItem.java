/*
 * Describes one entry in a course list: its id, name and type, its own paging values, the last
 * read time and an active marker. Paging strings are read back as ints, where null or empty counts
 * as 0. Instances are made by CourseInfo.addCourseListItem or filled through the setters.
 */
package com.norvavel.pkgame.service.vo;

import java.io.Serializable;

public class CourseListItem implements Serializable {
	private static final long serialVersionUID = 4075912932927112680L;
	/**
	 * The value of active that marks an entry as active. New entries start at 0.
	 */
	public static final int ACTIVED = 1;
	
	private String id;
    private String name;
    private String type;
    private String totalpage;
    private String pageidx;
    private String totalitem;
    /**
     * Stored as a long and starts at 0 until setLastReadTime is called.
     */
    private long lastreadtime = 0;
    private int active = 0;

    public CourseListItem() {

    }

    public CourseListItem(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * Same rule as CourseInfo: null or "" gives 0, and text that is not a number throws
     * NumberFormatException.
     */
    public int getTotalpage() {
		return totalpage == null ? 0:(totalpage.length() == 0 ? 0:Integer.parseInt(totalpage));
	}
	
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public int getPageidx() {
		return pageidx == null ? 0:(pageidx.length() == 0 ? 0:Integer.parseInt(pageidx));
	}
	
	public void setPageidx(String pageidx) {
		this.pageidx = pageidx;
	}

	public String getTotalitem() {
		return totalitem;
	}
	
	public void setTotalitem(String totalitem) {
		this.totalitem = totalitem;
	}

	public long getLastReadTime() {
		return lastreadtime;
	}
	
	public void setLastReadTime(long lastreadtime) {
		this.lastreadtime = lastreadtime;
	}

	public int getActive() {
		return active;
	}
	
	public void setActive(int active) {
		this.active = active;
	}
}
