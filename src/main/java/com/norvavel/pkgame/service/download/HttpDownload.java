/*
 * Downloads a URL into a file on a background thread that the constructor starts. It can resume
 * from the file's current length by sending an HTTP Range request. Start, progress, finish and
 * error are reported to two observers: HttpDownloadObserver, keyed by the file id, and
 * DownloadFileManagerObserver, keyed by the position passed in. CancelDownload clears a volatile
 * flag that the copy loop checks before each read, so the thread stops after its current chunk and
 * skips the finish callbacks. The Handler offers a second route that turns message codes into the
 * same observer calls.
 */
package com.norvavel.pkgame.service.download;

import android.os.Handler;
import android.os.Message;

import com.norvavel.pkgame.service.vo.DownloadFileInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpDownload
{
	
    private HttpClient client;
    
    /**
     * Set true before the worker starts and cleared only by CancelDownload; volatile so the worker
     * thread sees the change.
     */
    private volatile boolean m_IsDownload = false;
    
    /**
     * Bytes already in the file, including any resumed offset; it also serves as the seek position
     * for writing.
     */
    private int m_DownloadSize;
    
    private int m_DownloadPercentage;
    
    /**
     * Expected total size; for a 206 response it is the content length plus the bytes already on
     * disk.
     */
    private int m_FileSize;
    
    /**
     * Message codes matched by the handler's switch.
     */
    private final int DOWNLOAD_START = 0;
    
    private final int DOWNLOAD_MESSAGE = 1;
    
    private final int DOWNLOAD_FINASH = 2;
    
    private final int DOWNLOAD_ERROR = 3;
    
    private String m_HttpError = null;
    
    private InputStream m_InFile = null;
    
    private RandomAccessFile m_OutFile = null;
    
    private DownloadFileInfo m_DownloadFileInfo;
    
    private HttpDownloadObserver m_Observer;
    
    /**
     * 下载文件管理器回调
     */
    private DownloadFileManagerObserver m_DownloadFileManagerObserver;
    
    /**
     * 创建线程
     * 
     * @param url
     *            下载地址
     * @param downloadFileInfo
     *            下载文件信息
     * @param observer
     *            下载HTTP回调
     * @param isGoon
     *            是否断点
     */
    public HttpDownload(final String url,
			DownloadFileInfo downloadFileInfo,
			HttpDownloadObserver observer,
			final boolean isGoon,
			DownloadFileManagerObserver dmObserver,
			final int postion)
	{
		m_DownloadFileInfo = downloadFileInfo;
		m_Observer = observer;
		m_DownloadFileManagerObserver = dmObserver;
		m_IsDownload = true;
		Thread thread = new Thread(new Runnable()
		{

			@Override
			public void run()
			{

				

				client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				File fileDir = new File(m_DownloadFileInfo.GetPath());
				if (!fileDir.exists()) // 文件夹
				{
					fileDir.mkdirs();
				}
				File recieveFile = new File(m_DownloadFileInfo.GetPath()
						+ m_DownloadFileInfo.GetName());
				// Length is 0 when the file does not exist, so a resume request then asks for the
				// whole resource.
				int start = (int) recieveFile.length();
				if (isGoon)
				{
					// The open-ended range asks the server for everything from byte start onward.
					httpGet.addHeader("Range", "bytes=" + start + "-");
				}
				try
				{
					HttpResponse response = client.execute(httpGet);
					if (response.getStatusLine().getStatusCode() == 200
							|| response.getStatusLine().getStatusCode() == 206)
					{
						m_Observer
								.DownloadStart(m_DownloadFileInfo.GetId());
						m_FileSize = (int) response.getEntity()
								.getContentLength();
						// Example: 1000 bytes on disk and a 206 response with content length 4000
						// give m_FileSize 5000 and m_DownloadSize 1000.
						if (response.getStatusLine().getStatusCode() == 206)
						{
							m_FileSize += start;
							m_DownloadSize = start;
						}
						// When the reported size is zero or equals the bytes already present,
						// copying is skipped and the manager gets "File is exists", but the HTTP
						// observer still receives DownloadFinish below unless cancelled.
						if (m_FileSize != start && m_FileSize != 0)
						{
							m_DownloadFileManagerObserver
									.DownloadFileStart(postion);
							// 判断数据重取和断点续点
							if (isGoon)
							{
								if (!recieveFile.exists())
								{
									try
									{
										recieveFile.createNewFile();
									}
									catch (IOException e)
									{
									}
								}
							}
							else
							{
								// A fresh download removes the old file so stale bytes beyond the
								// new content do not remain.
								if (recieveFile.exists())
								{
									recieveFile.delete();
								}
								try
								{
									recieveFile.createNewFile();
								}
								catch (IOException e)
								{
								}
							}
							// Each read may fill less than this 512000-byte buffer; only size
							// bytes are written.
							byte bytes[] = new byte[512000];
							int size;
							// Mode "rwd" writes each change to the file's content synchronously to
							// storage.
							m_OutFile = new RandomAccessFile(recieveFile,
									"rwd");
							// For a 200 response m_DownloadSize stays 0, so writing starts at the
							// beginning of the file even when isGoon was set.
							m_OutFile.seek(m_DownloadSize);
							m_InFile = response.getEntity().getContent();
							while (m_IsDownload
									&& (size = m_InFile.read(bytes)) != -1)
							{
								m_OutFile.write(bytes, 0, size);
								m_DownloadSize += size;
								float floa = (float) m_DownloadSize
										/ (float) m_FileSize;
								// Continuing the example, 2500 of 5000 bytes gives 0.5, which
								// reports 50.
								m_DownloadPercentage = (int) (floa * 100f);
								m_Observer.ProgressDownload(
										m_DownloadFileInfo.GetId(),
										m_DownloadPercentage);
							}
							// A cleared flag means the loop ended by cancel, so no finish is
							// reported.
							if (m_IsDownload)
							{
								m_DownloadFileManagerObserver
										.DownloadFileFinish(postion);
							}
						}
						else
						{
							m_DownloadFileManagerObserver
									.DownloadFileError("File is exists",
											postion);
						}
						if (m_IsDownload)
						{
							m_Observer
									.DownloadFinish(m_DownloadFileInfo.GetId());
						}
					}
					else
					{
						m_HttpError = response.getStatusLine().toString();
						m_DownloadFileManagerObserver.DownloadFileError(
								m_HttpError, postion);
						m_Observer.DownloadError(m_DownloadFileInfo.GetId(),
								m_HttpError);
					}
				}
				catch (IOException e)
				{
					if (e != null)
					{
						m_HttpError = e.toString();
					}
					m_DownloadFileManagerObserver.DownloadFileError(
							m_HttpError, postion);
					m_Observer.DownloadError(m_DownloadFileInfo.GetId(),
							m_HttpError);
				}
				finally
				{
					// Runs after success, error and cancel alike; exceptions from closing the
					// streams are ignored.
					client.getConnectionManager().shutdown();
					try
					{
						if (m_InFile != null)
						{
							m_InFile.close();
						}
						if (m_OutFile != null)
						{
							m_OutFile.close();
						}
					}
					catch (IOException e)
					{

					}
				}
			}
		});
		thread.start();
	}
    
    /**
     * 返回下载文件信息
     * 
     * @return
     */
    public DownloadFileInfo GetDownloadFileInfo()
	{
		return m_DownloadFileInfo;
	}
    
    /**
     * 停止下载
     */
    public void CancelDownload()
	{
		// The worker may still be blocked in a read and stops at its next loop check, while the
		// cancel is reported at once on the caller's thread.
		m_IsDownload = false;
		m_Observer.DownloadCancel(m_DownloadFileInfo.GetId());
	}
    
    /**
     * 消息处理
     */
    private Handler handler = new Handler()
	{
		
		@Override
		public void handleMessage(Message msg)
		{
			// Each code forwards to the matching observer call using the fields' current values,
			// so a progress message reports the percentage at handling time, not at send time.
			switch (msg.what)
			{
				case DOWNLOAD_START:
				{
					m_Observer.DownloadStart(m_DownloadFileInfo
							.GetId());
					break;
				}
				case DOWNLOAD_MESSAGE:
				{
					m_Observer.ProgressDownload(m_DownloadFileInfo
							.GetId(), m_DownloadPercentage);
					break;
				}
				case DOWNLOAD_FINASH:
				{
					m_Observer.DownloadFinish(m_DownloadFileInfo
							.GetId());
					break;
				}
				case DOWNLOAD_ERROR:
				{
					m_Observer.DownloadError(m_DownloadFileInfo
							.GetId(), m_HttpError);
					break;
				}
				default:
				{
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that created this
	 * object, so observer calls posted here run on that thread.
	 */
	public void SendMsg(int type)
	{
		Message msg = new Message();
		msg.what = type;
		handler.sendMessage(msg);
	}
}
