/*
 * Keeps the data returned after login: uid, greeting, guide-page version, module type, terms and
 * about text, push and download-list flags, recommendation, watched-battle count, welcome tips,
 * menu info and a list of modules. Most string fields start as "" or "0" rather than null, while
 * tips, modulesList and menuInfo stay null until filled. Modules and tips are added one at a time,
 * getModules looks a module up by type, and releaseResources empties the module list.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理登录成功或其他操作完成之后数字信息(确定时机)
 */
public class LoginInfo extends BaseInfo {

    private static final long serialVersionUID = 7234230590836333979L;
    private String uid = "";// 用户uid
    private String greet = "";// 问候语
    private String pic_ver = "";// 导航页版本号
    private String module_type = "";// 模块类型
    private String law = "";// 服务条款
    private String about = "";// 关于(说明)
    private String pushFlag = "0";//是否推荐
    private List<String> tips = null;//欢迎语Tips
    private String recommend = "";// 推荐内容
    private List<Modules> modulesList = null;
    private MenuInfo menuInfo = null;
    private int battlycount;//关注的对战数
    private String ishasgamedownlist = "0";//标示是否有游戏下载多由游戏列表
    public String getIshasgamedownlist() {
		return ishasgamedownlist;
	}

	public int getBattlycount() {
		return battlycount;
	}

	public void setBattlycount(int battlycount) {
		this.battlycount = battlycount;
	}

	public void setIshasgamedownlist(String ishasgamedownlist) {
		this.ishasgamedownlist = ishasgamedownlist;
	}

	/**
	 * Builds a Modules from the five values and appends it; the list is created on the first call,
	 * and the same type may be added more than once.
	 */
	public void setModules(String id, String name, String img, String type,
            String url) {
        if (modulesList == null) {
            modulesList = new ArrayList<Modules>();
        }
        modulesList.add(new Modules(id, name, img, type, url));
    }

    public List<Modules> getAllModules() {
        return modulesList;
    }

    /**
     * Returns the first module in insertion order whose type equals the argument, skipping modules
     * with a null type; a null argument never matches. It returns null for a missing or empty list
     * or when nothing matches, so after adding type "a" twice, getModules("a") returns the first
     * one.
     */
    public Modules getModules(String type) {
        if (modulesList == null || modulesList.size() == 0) {
            return null;
        }
        Iterator<Modules> iterator = modulesList.iterator();
        while (iterator.hasNext()) {
            Modules mod = iterator.next();
            if (mod.getType() != null && mod.getType().equals(type)) {
                return mod;
            }
        }
        return null;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGreet() {
        return greet;
    }

    public void setGreet(String vip) {
        this.greet = vip;
    }

    public String getPic_ver() {
        return pic_ver;
    }

    public void setPic_ver(String pic_ver) {
        this.pic_ver = pic_ver;
    }

    public String getLaw() {
        return law;
    }

    public void setLaw(String law) {
        this.law = law;
    }

    public String getAbout() {
    	  return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPushFlag() {
        return pushFlag;
    }
    
	/**
	 * Lowercase p in the name; it pairs with getPushFlag, whose default is "0".
	 */
	public void setpushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }

    public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public List<String> getTips() {
    	return tips;
    }
    
    /**
     * Appends one tip rather than replacing the list, so calling it three times leaves three tips;
     * getTips returns null before the first call.
     */
    public void setTips(String t) {
    	if(tips == null) {
    		tips = new ArrayList<String>();
    	}
    	tips.add(t);
    }

    public MenuInfo getMenuInfo() {
        return menuInfo;
    }

    public void setMenuInfo(MenuInfo info) {
        this.menuInfo = info;
    }

    /**
     * Calls the parent first, then clears and drops the module list, so afterwards getAllModules
     * and getModules both yield null until setModules adds again.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        if (modulesList != null) {
            modulesList.clear();
            modulesList = null;
        }
    }

}
