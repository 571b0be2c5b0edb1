/*
 * Tracks up to two concurrent downloads, shows a notification at each stage and launches the
 * package installer when a download finishes. AddDownload and AddDownloadGoOn register an
 * HttpDownload under a new numeric id. The HttpDownloadObserver callbacks look the download up by
 * that id to update its notification, and finish or error removes it from the active list.
 * Finished files move to an install list, a package-added receiver stays registered while that
 * list is non-empty, and InstallSucceed drops entries and unregisters the receiver once the list
 * empties.
 */
package com.norvavel.pkgame.service.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.norvavel.pkgame.service.notification.DownloadNotificationManager;
import com.norvavel.pkgame.service.notification.NewInstallObserver;
import com.norvavel.pkgame.service.notification.NewInstallReceiver;
import com.norvavel.pkgame.service.vo.DownloadFileInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileManager implements HttpDownloadObserver, NewInstallObserver
{
	private Context			m_context;
	private final int			m_DFMax;
	/**
	 * Static and only ever incremented, so ids stay distinct across instances in the process; the
	 * first download gets id 1.
	 */
	private static int				m_counter = 0;
	private DownloadNotificationManager m_DownloadNtfManager;
	/**
	 * Static but reassigned in each constructor, so the newest instance replaces the lists for
	 * every caller.
	 */
	public static List<HttpDownload> m_DownloadFileInfoList;
	public static List<DownloadFileInfo> m_InstallApkList;
	private NewInstallReceiver m_NewInstallReceiver;
	/**
	 * Matches PACKAGE_ADDED broadcasts that carry package: data, which is how install completion
	 * reaches InstallSucceed.
	 */
	private IntentFilter installFilter;

	public DownloadFileManager(Context context)
	{
		m_DFMax = 2;
		m_context = context;
		m_DownloadNtfManager = new DownloadNotificationManager(m_context);
		m_DownloadFileInfoList = new ArrayList<HttpDownload>();
		m_InstallApkList = new ArrayList<DownloadFileInfo>();
		m_NewInstallReceiver = new NewInstallReceiver(this);
		installFilter = new IntentFilter();
		installFilter.addAction("android.intent.action.PACKAGE_ADDED");
		installFilter.addDataScheme("package");
	}

	public int GetDownloadThreadMax(){
		return m_DFMax;
	}
	
	/**
	 * Returns false when two downloads are already active or an active one has the same path and
	 * name. For example, with "/sdcard/dl/" + "a.apk" active, adding that pair again is refused,
	 * while a different pair is accepted and fills the second slot.
	 */
	public synchronized boolean AddDownload(String url, String path, String name, String iconName, String packageName, DownloadFileManagerObserver dmObserver, int position){
		if(m_DownloadFileInfoList.size() < m_DFMax){
			for(int i=0; i<m_DownloadFileInfoList.size(); i++){
				DownloadFileInfo dfInfo = m_DownloadFileInfoList.get(i).GetDownloadFileInfo();
				if(dfInfo.GetPath().equals(path) && dfInfo.GetName().equals(name)){
					return false;
				}
			}
			m_counter += 1;
			// Resolved by reflection; 0 when the resource cannot be found.
			int icon = getRes(m_context,"drawable","icon");
			DownloadFileInfo dfInfo = new DownloadFileInfo(path,name,iconName,packageName,icon,m_counter);
			HttpDownload httpDownload = new HttpDownload(url, dfInfo, this, false, dmObserver, position);
			m_DownloadFileInfoList.add(httpDownload);
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Matches AddDownload except that it compares with null-tolerant TextUtils.equals and passes
	 * true instead of false to HttpDownload.
	 */
	public synchronized boolean AddDownloadGoOn(String url, String path, String name, String iconName, String packageName, DownloadFileManagerObserver dmObserver, int position){
		if(m_DownloadFileInfoList.size() < m_DFMax){
			for(int i=0; i<m_DownloadFileInfoList.size(); i++){
				DownloadFileInfo dfInfo = m_DownloadFileInfoList.get(i).GetDownloadFileInfo();
				if(TextUtils.equals(dfInfo.GetPath(), path) && TextUtils.equals(dfInfo.GetName(), name)){
					return false;
				}
			}
			m_counter += 1;
			int icon = getRes(m_context,"drawable","icon");
			DownloadFileInfo dfInfo = new DownloadFileInfo(path,name,iconName,packageName,icon,m_counter);
			HttpDownload httpDownload = new HttpDownload(url, dfInfo, this, true, dmObserver, position);
			m_DownloadFileInfoList.add(httpDownload);
			return true;
		}
		else{
			return false;
		}
	}

	//HttpDownloadObserver
	@Override
	public synchronized void DownloadStart(int index){
		// Linear search by id; an unknown id shows no notification.
		DownloadFileInfo dfInfo = null;
		for(int i=0; i<m_DownloadFileInfoList.size(); i++){
			if(m_DownloadFileInfoList.get(i).GetDownloadFileInfo().GetId() == index){
				dfInfo = m_DownloadFileInfoList.get(i).GetDownloadFileInfo();
				break;
			}
		}
		if(dfInfo != null){
			m_DownloadNtfManager.ShowNotification(0, dfInfo.GetIcon(), "下载提示："+dfInfo.GetIconName(), dfInfo.GetIconName(), "开始下载", index);
		}
	}
	
	@Override
	public synchronized void ProgressDownload(int index, int percentage){
		DownloadFileInfo dfInfo = null;
		for(int i=0; i<m_DownloadFileInfoList.size(); i++){
			if(m_DownloadFileInfoList.get(i).GetDownloadFileInfo().GetId() == index){
				dfInfo = m_DownloadFileInfoList.get(i).GetDownloadFileInfo();
				break;
			}
		}
		if(dfInfo != null){
			m_DownloadNtfManager.ShowNotification(1, dfInfo.GetIcon(), "", dfInfo.GetIconName(), "正在下载，已下载"+percentage+"%", index);
		}
	}

	@Override
	public synchronized void DownloadFinish(int index){
		DownloadFileInfo dfInfo = null;
		for(int i=0; i<m_DownloadFileInfoList.size(); i++){
			if(m_DownloadFileInfoList.get(i).GetDownloadFileInfo().GetId() == index){
				dfInfo = m_DownloadFileInfoList.get(i).GetDownloadFileInfo();
				// Removing the finished download frees a slot for AddDownload.
				m_DownloadFileInfoList.remove(i);
				break;
			}
		}
		// Drops any earlier install entry for the same package and cancels its notification; if
		// the list empties, the receiver is unregistered here and registered again below.
		for(int i = 0; i < m_InstallApkList.size(); i++)
		{
			if(m_InstallApkList.get(i).GetPackageName().equals(dfInfo.GetPackageName()))
			{
				m_DownloadNtfManager.CancelNotification(m_InstallApkList.get(i).GetId());
				m_InstallApkList.remove(i);
				if(m_InstallApkList.size() == 0)
					m_context.unregisterReceiver(m_NewInstallReceiver);
			}
		}

		//show finished notification
		m_DownloadNtfManager.ShowNotification(2, dfInfo.GetIcon(), "下载完成！点击安装", dfInfo.GetIconName(), "下载完成！点击安装",index);
		// Registers only when the list is empty, so the receiver is registered once while entries
		// exist.
		if(m_InstallApkList.size() == 0) {
			m_context.registerReceiver(m_NewInstallReceiver, installFilter);
		}
		m_InstallApkList.add(dfInfo);
		// Path and name are joined directly, so the path must end with a separator, as in
		// "/sdcard/dl/" + "a.apk".
		InstallApk(dfInfo.GetPath()+dfInfo.GetName());		
	}
	
	@Override
	public synchronized void DownloadError(int index, String msg){
		DownloadFileInfo dfInfo = null;
		for(int i=0; i<m_DownloadFileInfoList.size(); i++){
			if(m_DownloadFileInfoList.get(i).GetDownloadFileInfo().GetId() == index){
				dfInfo = m_DownloadFileInfoList.get(i).GetDownloadFileInfo();
				m_DownloadFileInfoList.remove(i);
				break;
			}
		}
		// The failure notification is shown and then cancelled at once under the same id.
		m_DownloadNtfManager.ShowNotification(4, dfInfo.GetIcon(), "下载失败！请重新下载", dfInfo.GetIconName(), "下载失败！请重新下载",index);
		m_DownloadNtfManager.CancelNotification(index);
	}
	
	@Override
	public synchronized void DownloadCancel(int index){
		m_DownloadNtfManager.CancelNotification(index);
	}

	/**
	 * Reinstalls the file whose install entry has this notification id; no match does nothing.
	 */
	public synchronized void InstallApkOnNotification(int index){
		for(int i=0; i<m_InstallApkList.size(); i++){
			if(m_InstallApkList.get(i).GetId() == index){
				InstallApk(m_InstallApkList.get(i).GetPath()+m_InstallApkList.get(i).GetName());		
				break;
			}
		}
	}

	/**
	 * Reads the static field resname of the nested class <package>.R$resfolder; for example,
	 * ("drawable", "icon") reads R.drawable.icon. Any of the listed reflection failures returns 0.
	 */
	public int getRes(Context ctx, String resfolder, String resname)
	{
		try{
			int id = 0;
			String rClassName = null;
			boolean isAPR = false;
			if(!isAPR)
				rClassName = ctx.getPackageName()+".R";

			final Class<?> c = Class.forName(rClassName+"$"+resfolder);
			final Field f = c.getField(resname);
			// For a static field, the instance passed to get and getInt is ignored.
			id = f.getInt(f.get(c.newInstance()));
			return id;
		}catch(ClassNotFoundException e){
		}catch(SecurityException e){
		}catch(NoSuchFieldException e){
		}catch(IllegalArgumentException e){
		}catch(IllegalAccessException e){
		}catch(InstantiationException e){
		}
		return 0;
	}
	/**
	 * Does nothing if the file does not exist.
	 */
	public void InstallApk(String filePath)
	{
		File file = new File(filePath);
		if(file.exists())
		{
			String cmd = "chmod 755 "+filePath;
			try{
				// Makes the file readable by the installer; a failure is only logged, and the
				// install intent is still sent.
				Runtime.getRuntime().exec(cmd);
			}catch(Exception e){
				e.printStackTrace();
			}
			Intent intent = new Intent();
			// Needed because starting an activity from a non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";
			intent.setDataAndType(Uri.parse("file://"+filePath),type);
			m_context.startActivity(intent);
		}
	}
	
	@Override
	public void InstallSucceed(String packageName) {
		for(int i = 0; i < m_InstallApkList.size(); i++)
			if(m_InstallApkList.get(i).GetPackageName().equals(packageName))
			{
				m_DownloadNtfManager.CancelNotification(m_InstallApkList.get(i).GetId());
				m_InstallApkList.remove(i);
				break;
			}
		if(m_InstallApkList.size() == 0)
			m_context.unregisterReceiver(m_NewInstallReceiver);
	}

}
