/*
 * Holds one course and one page of its item list, as CourseListItem entries. The entries are added
 * one at a time, and the list is created on the first add. setDescription splits the incoming HTML
 * at "<img": the text before it becomes the description, and the image address pulled from the tag
 * becomes descriptionUrl. Paging values are kept as strings and read back as ints, where null or
 * empty counts as 0.
 */
package com.norvavel.pkgame.service.vo;

import com.norvavel.pkgame.util.LogUtil;
import com.norvavel.pkgame.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseInfo extends BaseInfo {
	private static final long serialVersionUID = -8745548066750808480L;
	private String courseid;
    private String coursename;
    private String author;
    private String cpname;
    private String cpid;
    private String description;
    private String descriptionUrl;
    private List<CourseListItem> courseList;
    private String totalpage;
    private String pageidx;
    private String totalitem;

    /**
     * False until the first addCourseListItem call creates the list. After that it stays true even
     * if the list is empty.
     */
    public boolean hasCourseList() {
   		return courseList != null;
   	}

    public CourseInfo() {

    }

    public CourseInfo(String courseid, String coursename, String author, String cpname, String cpid) {
        this.courseid = courseid;
        this.coursename = coursename;
        this.author = author;
        this.cpname = cpname;
        this.cpid = cpid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // If the split yields null, the previous description and descriptionUrl are kept.
        // Otherwise the first piece becomes the description. When there is a second piece, the
        // text between "<img src=\"" and "\"/>" becomes descriptionUrl. Any exception while
        // filtering leaves descriptionUrl null and logs the error at verbose level.
        String[] s = TextUtil.split(description, "<img", true);
        if (s == null) return;
        
        this.description = s[0];
        if (s.length > 1) {
        	this.descriptionUrl = s[1];
        	try {
				this.descriptionUrl = TextUtil.filterText(this.descriptionUrl, "<img src=\"", "\"/>");
			} catch (Exception e) {
				this.descriptionUrl = null;
				LogUtil.Verbose("MobileEduApplication", e.toString());
			}
        }
    }

    public List<CourseListItem> getCourseList() {
        return courseList;
    }

    /**
     * Appends one new item.
     */
    public void addCourseListItem(String id, String name, String type) {
        if (this.courseList == null) {
            this.courseList = new ArrayList<CourseListItem>();
        }

        CourseListItem item = new CourseListItem(id, name, type);
        this.courseList.add(item);
    }

    public void addCourseListItem(CourseListItem item) {
        if (this.courseList == null) {
            this.courseList = new ArrayList<CourseListItem>();
        }
        this.courseList.add(item);
    }

	public int getTotalpage() {
		// null or "" gives 0 and "3" gives 3. Text that is not a number throws
		// NumberFormatException.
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
	
	public String getDescriptionUrl() {
		return descriptionUrl;
	}
}
