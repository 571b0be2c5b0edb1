/*
 * Opens as a see-through activity from the id and status code in its launch intent, then acts on
 * that code. For DOWNLOADING it shows a dialog that can cancel the matching entry and drop it from
 * the shared download list, or just close. For DOWNLOAD_FINASH it finds the matching entry in the
 * shared install list, opens the package installer on its file and removes the entry. Any other
 * code closes at once. Both list scans lock on the object returned by getDownManger() before
 * reading or removing entries.
 */
package com.norvavel.pkgame.service.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.download.DownloadFileManager;

import java.io.File;

public class DownloadManagerActivity extends Activity 
{
	/**
	 * Status codes sent as the DOWNLOAD_TYPE extra; the notification manager puts these same
	 * values into the intent that opens this activity.
	 */
	public static final int DOWNLOAD_START 		= 0;
	public static final int DOWNLOADING			= 1;
	public static final int DOWNLOAD_FINASH		= 2;
	public static final int INSTALL_FINASH		= 3;
	public static final int DOWNLOAD_ERROR		= 4;
	public static final String DOWNLOAD_TYPE	= "DonwloadType";
	public static final String DOWNLOAD_INTENT_ID	= "DownloadIntentId";
	private AlertDialog dialog;
	private int m_DownloadId;
	private int m_DownloadType;
	
	

	protected void onCreate(Bundle savedinstancestate)
	{
		// The theme is set before super.onCreate so it takes effect, leaving only the dialog
		// visible over the previous screen.
		this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedinstancestate);
		
		Intent intent = getIntent();
		// A missing extra reads as -1, which matches no case and so lands in the default branch
		// that closes the activity.
		m_DownloadId = intent.getIntExtra(DownloadManagerActivity.DOWNLOAD_INTENT_ID	, -1);
		m_DownloadType = intent.getIntExtra(DownloadManagerActivity.DOWNLOAD_TYPE, -1);
		
		switch(m_DownloadType)
		{
			case DownloadManagerActivity.DOWNLOADING:
			{
				dialog = new AlertDialog.Builder(this)
				.setTitle("下载提示").setMessage("下载未完成, 要继续吗？").create();
				dialog.setButton("放弃下载", new DialogInterface.OnClickListener()
				{	
					public void onClick(DialogInterface dialog, int which)
					{
						try
						{
							synchronized (Apis.getInstance().getDownManger()) {
							for (int i = 0; i < DownloadFileManager.m_DownloadFileInfoList.size(); i++)
							{
								if (DownloadFileManager.m_DownloadFileInfoList.get(i).GetDownloadFileInfo().GetId() == m_DownloadId)
								{
									DownloadFileManager.m_DownloadFileInfoList.get(i).CancelDownload();
									// The index loop ends with a return right after the removal,
									// so it never keeps going over the shifted list.
									DownloadFileManager.m_DownloadFileInfoList.remove(i);
									DownloadManagerActivity.this.finish();
									return ;
								}
							}
							}
							
						}
						catch(Exception ex)
						{
							DownloadManagerActivity.this.finish();
							ex.printStackTrace();
						}
					}
				});
				dialog.setButton2("继续下载", new DialogInterface.OnClickListener()
				{	
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
						DownloadManagerActivity.this.finish();
					}
				});
				dialog.show();
				break;
			}
			case DownloadManagerActivity.DOWNLOAD_FINASH:
			{
				synchronized (Apis.getInstance().getDownManger()) {
				for (int i = 0; i < DownloadFileManager.m_InstallApkList.size(); i++)
				{
					if (DownloadFileManager.m_InstallApkList.get(i).GetId() == m_DownloadId)
					{
						// The full path is the entry's path with its name appended directly, with
						// no separator added here.
						InstallApk(DownloadFileManager.m_InstallApkList.get(i).GetPath()+DownloadFileManager.m_InstallApkList.get(i).GetName());
						DownloadFileManager.m_InstallApkList.remove(i);
						finish();
						return ;
					}
				}
				}
				// No install entry carries this id, so there is nothing to install.
				finish();
				break;
			}
			default:
			{
				finish();
				break;
			}
		}
	}
	
	
	public void InstallApk(String path)
	{
		File file = new File(path);
		// When the file is absent nothing happens and no installer is opened.
		if (file.exists())
		{
			// The file is made world-readable in a separate process; if that fails the error is
			// only logged and the install is still tried.
			String[] command = {"chmod", "755", path};
			try 
			{
				Runtime.getRuntime().exec(command);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			Intent intent  = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";    
			// A file URI with the package-archive MIME type lets the system's package installer
			// handle the view request.
			intent.setDataAndType(Uri.parse("file://"+path), type);
			startActivity(intent);
		}
	}
	
	public void SetDownloadType(int downloadtype)
	{
		m_DownloadType = downloadtype;
	}
	
	
	public int GetDownloadType()
	{
		return m_DownloadType;
	}
}
