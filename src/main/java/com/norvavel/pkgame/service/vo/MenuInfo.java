/*
 * Extends the course data with two lookup tables, course id to its tabs and tab id to its items,
 * plus a category string. Both maps are created on their first put, and lookups return null when a
 * map does not exist yet or the key is absent.
 */
package com.norvavel.pkgame.service.vo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuInfo extends CourseInfo {
    private Map<String, List<CourseListItem>> courseTabmapping = null;
    private Map<String, List<CourseListItem>> tabItemsmapping = null;
    private String category;

	private static final long serialVersionUID = 6814282282832721070L;

	public void setCourseTabMapping(String courseid, List<CourseListItem> tabs) {
        if (courseTabmapping == null) {
            courseTabmapping = new HashMap<String, List<CourseListItem>>();
        }
        // A second call with the same course id replaces the earlier list, which is stored as the
        // reference given; setTabItemsMapping behaves the same way for tab ids.
        courseTabmapping.put(courseid, tabs);
    }

    public List<CourseListItem> getTabsOfCourse(String courseid) {
        return courseTabmapping == null ? null : courseTabmapping.get(courseid);
    }

    public void setTabItemsMapping(String tabid, List<CourseListItem> items) {
        if (tabItemsmapping == null) {
            tabItemsmapping = new HashMap<String, List<CourseListItem>>();
        }
        tabItemsmapping.put(tabid, items);
    }

    public List<CourseListItem> getItemsOfTab(String tabid) {
        return tabItemsmapping == null ? null : tabItemsmapping.get(tabid);
    }
    
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
