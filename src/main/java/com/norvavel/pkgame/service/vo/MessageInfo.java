/*
 * Represents one private-message entry, with fields filled from the server plus a sender name and
 * a millisecond time kept locally. Setting createtime also parses it into ms, which compareTo uses
 * to order messages, and getDays turns the same text into a relative age label. Both parses use
 * the pattern "yyyy-MM-dd HH:mm" in the device's default time zone.
 */
package com.norvavel.pkgame.service.vo;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageInfo extends BaseInfo implements Comparable<MessageInfo> {
    /**
	 * 私信处理实体（返回和本地）
	 */
	private static final long serialVersionUID = -5903673248477655916L;

	private String msgid;     // 私信id(后台返回)
    private String pic;       // 私信头像(后台返回)
    private String count;     // 未读私信的数量(后台返回)
    private String lastmsgvsn;// 私信请求完数据后返回时间(后台返回)
    private String name;      // 私信与某人聊天(后台返回)
    private String type;      // 私信类型(后台返回)
    private String info;      // 提示信息(后台返回)
    private String createtime;// 私信最后更新时间(后台返回)
    private String referuid;   // 发送方uid(后台返回)
    private String referuname; // 发送方名称,用于头像点击(本地获取)
    private long ms;           // 换算成毫秒的时间,用于排序(本地获取)


    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLastmsgvsn() {
        return lastmsgvsn;
    }

    public void setLastmsgvsn(String lastmsgvsn) {
        this.lastmsgvsn = lastmsgvsn;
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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        // 记录私信最后一条信息的时间,用于后台排序和显示多久以前
        this.createtime = createtime;
        // Keeps ms in step with createtime; this is the only place ms is written, so it changes
        // only through setCreatetime.
        setMs(this.createtime);
    }

    public String getReferuid() {
        return referuid;
    }

    public void setReferuid(String referuid) {
        this.referuid = referuid;
    }

    public String getReferuname() {
        return referuname;
    }

    public void setReferuname(String referuname) {
        this.referuname = referuname;
    }

    public long getMs() {
        return ms;
    }

    /**
     * Null or empty text sets ms to 0, which sorts before any time after the epoch; text that
     * fails to parse only prints the stack trace and leaves ms at its previous value.
     */
    private void setMs(String createTime) {
        // timestamp 时间搓
        if(TextUtils.isEmpty(createTime)) {
            ms = 0;
        }else {
            // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared between threads.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date createDate = df.parse(createTime);
                ms = createDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 回复几天以前
    public String getDays(){
    	return getDays(this.createtime);
    }

    private String getDays(String createTime){
    	String dateStr=null;
    	if(TextUtils.isEmpty(createTime)){
    		dateStr="";
    	}else{
    		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    		try {
				Date createDate = df.parse(createTime);
				// A message 30 hours old gives days 1 and "1天前"; 5 hours 20 minutes gives days 0,
				// hours 5 and "5小时前"; 40 minutes gives hours 0 and "刚刚". A time less than a day in
				// the future makes hours negative and also yields "刚刚".
				long timeDiff=System.currentTimeMillis()-createDate.getTime();
				long days=timeDiff/(60*60*1000*24);
				long hours=timeDiff/(60*60*1000)-24*days;
				if(days==0){
					dateStr=hours+"小时前";
					if(hours<1){
						dateStr="刚刚";
					}
				}else{
					dateStr=days+"天前";
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
    	}
    	return dateStr;
    }

    @Override
    public int compareTo(MessageInfo another) {
        // Orders by ms ascending, so sorting puts the oldest message first, with entries that have
        // no time (ms 0) ahead of those.
        return Long.compare(getMs(), another.getMs());
    }
}
