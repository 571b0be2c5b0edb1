/*
 * Carries a downloaded file's path, display name, icon name, package name, int icon and int id.
 * All six are set once by the constructor and read through the Get methods. The class has no
 * setters, so the values never change after construction.
 */
package com.norvavel.pkgame.service.vo;

public class DownloadFileInfo
{
	private String m_Path;
	private String m_Name;
	private String m_IconName;
	private String m_PackageName;
	private int m_Icon;
	private int m_Id;
	
	public DownloadFileInfo(String path, String name, String iconName, String packageName, int icon, int id)
	{
		this.m_Path = path;
		this.m_Name = name;
		this.m_IconName = iconName;
		this.m_PackageName = packageName;
		this.m_Icon = icon;
		this.m_Id = id;
	}
	
	public String GetPath()
	{
		return this.m_Path;
	}
	
	public String GetName()
	{
		return this.m_Name;
	}
	
	public String GetIconName()
	{
		return this.m_IconName;
	}
	
	public String GetPackageName()
	{
		return this.m_PackageName;
	}
	
	public int GetIcon()
	{
		return this.m_Icon;
	}
	
	public int GetId()
	{
		return this.m_Id;
	}
	
}
