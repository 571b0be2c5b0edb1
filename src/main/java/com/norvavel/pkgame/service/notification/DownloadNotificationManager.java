/*
 * Posts download status notifications that open DownloadManagerActivity with the download id and
 * status code as extras when tapped. The constructor creates a single intent and a single
 * notification, and every call reuses and edits them, so ShowNotification is synchronized to keep
 * concurrent calls from mixing their edits. The notification id also serves as the pending
 * intent's request code, so each download gets its own pending intent, whose extras
 * FLAG_UPDATE_CURRENT replaces on each later call.
 */
package com.norvavel.pkgame.service.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class DownloadNotificationManager	
{
	private Context m_context;
	private NotificationManager m_NotiManager;
	private Notification m_Noti;
	private Intent m_Intent;

	
	public DownloadNotificationManager(Context context)
	{
		m_context = context;
		m_NotiManager = (NotificationManager)m_context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		m_Intent = new Intent(m_context, DownloadManagerActivity.class);
		m_Noti = new Notification();
	}
	
	
	public synchronized void ShowNotification(final int downloadtype, final int icon, final String ticker, final String title, final String text, final int notificationid)
	{
		// Each known code stores itself and the id; for an unknown code the shared intent keeps
		// the extras from the previous call.
		switch(downloadtype)
		{
			case DownloadManagerActivity.DOWNLOAD_START:
			{
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_INTENT_ID, notificationid);
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_TYPE, DownloadManagerActivity.DOWNLOAD_START);
				
				break;
			}
			case DownloadManagerActivity.DOWNLOADING:
			{
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_INTENT_ID, notificationid);
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_TYPE, DownloadManagerActivity.DOWNLOADING);
				break;
			}
			case DownloadManagerActivity.DOWNLOAD_FINASH:
			{
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_INTENT_ID, notificationid);
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_TYPE, DownloadManagerActivity.DOWNLOAD_FINASH);
				break;
			}
			case DownloadManagerActivity.DOWNLOAD_ERROR:
			{
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_INTENT_ID, notificationid);
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_TYPE, DownloadManagerActivity.DOWNLOAD_ERROR);
				break;
			}
			case DownloadManagerActivity.INSTALL_FINASH:
			{
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_INTENT_ID, notificationid);
				m_Intent.putExtra(DownloadManagerActivity.DOWNLOAD_TYPE, DownloadManagerActivity.INSTALL_FINASH);
				break;
			}
			default:
			{
				break;
			}
		}
		PendingIntent pendIntent = PendingIntent.getActivity(m_context, notificationid, m_Intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Auto-cancel removes the notification once the user taps it.
		m_Noti.flags = Notification.FLAG_AUTO_CANCEL;
		m_Noti.icon = icon;
		
		// A null or empty ticker leaves whatever ticker text the reused notification already
		// carried.
		if (ticker != null && ticker.length() != 0)
		{
			m_Noti.tickerText = ticker;
		}
		m_Noti.setLatestEventInfo(m_context, title, text, pendIntent);
		m_NotiManager.notify(notificationid, m_Noti);
	}
	
	
	public void CancelNotification(final int id)
	{
		// The id must be the same notificationid that was passed to ShowNotification.
		m_NotiManager.cancel(id);
	}
}
