/*
 * Defines only public static final six-digit string codes, with no state or methods. No two of
 * them currently share a value, so check the whole list before adding another code.
 */
package com.norvavel.pkgame.util;

public class MobileEduID {
	
	/**
	 * These two use the 70 and 80 prefixes; every other code here starts with 901, 902 or 903.
	 */
	public static final String LOAD_XML_KEY="701000";
	public static final String SERVICE_KEY="801000";
	public static final String USER_REG_KEY="901010";
	public static final String USER_HALL_KEY="901020";//大厅
	public static final String UPLOADSCORE_KEY = "901100";//上传游戏成绩
	public static final String GUESS_KEY="901130"; //进入对战大厅
	public static final String USER_CREATE_CHALLENGE_KEY = "902000";//进入发起挑战
	public static final String USER_SUBMIT_CHALLENGE_KEY = "902010";//提交挑战发起
	public static final String USER_CHANGE_CHALLENGE_KEY = "902011";//用户更换挑战题
	public static final String USER_HALL_APPLY_KEY = "901110";//进入页面提交挑战，参与对战
	public static final String USER_HALL_RESULT_KEY = "901120";//根据提交的结果做判断要多次继续游戏还是退出游戏
	public static final String GUESS_RESULT_KEY = "901140";//猜拳结果页面
	public static final String GUESS_HISTORY_LIST_KEY = "901150";//猜拳记录列表
	/**
	 * Declared out of numeric order: 901174 follows the 901171 to 901173 report codes that are
	 * declared further down.
	 */
	public static final String ACCEPT_CHALLENGE_KEY = "901174";//接受对战
    public static final String  GUESS_HISTORY_XIANGQING_KEY = "901160";//对战详情
	/**
	 * GUESS_LIST_KEY has no description; its value 901170 heads the 90117x group.
	 */
	public static final String GUESS_LIST_KEY = "901170";
	public static final String ZHANBAO_DETAIL_KEY = "901173";//战报详细

	public static final String EXPLOITS_LIST_KEY = "901171";//战报列表
	public static final String EXPLOITS_KEY="901172"; //我的战报
	
	public static final String USER_TOPBOARD_KEY = "903000";//个人排行榜
	
	public static final String NEWS_LIST = "903002";//资讯列表
	public static final String NEWS_CONTENT = "903003";//具体的资讯
	public static final String SET_VIP="901040";	//设置当前用户为vip
	public static final String OPEN_CATEGORY="901050";	//开通指定的目录   cids
	public static final String CATEGORY_LIST="901060";	//课件目录列表
	public static final String DOWNLOAD_COURSE="901070";	//设置用户已下载的课件  cid  id
	public static final String COURSEWARE_KEY="901080";	//课件内容
	public static final String HTTPIMAGE_KEY="901090";	//内容中的多媒体
	/**
	 * COURSE_CONTENT, 901030, fills the numeric gap between the hall code 901020 and SET_VIP's
	 * 901040.
	 */
	public static final String COURSE_CONTENT="901030";
    public static final  String PKGROUP_GZ_LIST="903010";//PK团成员关注列表
    public static final String PKGROUP_TZ_LIST="903011";//PK团成员通知列表
    public static final String PKGROUP_YZ_LIST="903012";//PK团成员验证列表
    public static final String PKGROUP_FRIEND_INFO="903013";//PK团成员的关注信息
    public static final String PKGROUP_FRIEND_GZ="903014";//PK团关注用户
    public static final String PKQUAN_KEY ="903015"; //获取好友列表
    /**
     * These three continue the 9030xx series after 903019 and carry no description.
     */
    public static final String PKQUAN_CREAT_KEY ="903020";
    public static final String PKQUAN_FIRST_LOGIN ="903021";
    public static final String PKQUAN_GET_DOU ="903022";
	public static final String  PK_FRIEND_LIST_KEY = "903016";//pk好友列表
	public static final String  PK_PLAYER_INFO_KEY = "903017";//好友详情
	public static final String ME_ACTIVITY_KEY = "903018";//我的动态
	/**
	 * Both this and UPLOADSCORE_KEY (901100) stay defined, with different values.
	 */
	public static final String UPLOADSCORE_NEW_KEY = "903019";//上传游戏成绩 新    
	public static final String UPDATE_USERINFO_KEY = "902020";//修改用户信息
    public static final String GAME_LIST_ITMEINFO_KEY = "902030";//首页游戏列表显示
    public static final String UPDATE_USERICON_KEY = "902040";//用户上传头像
    /**
     * 903001 lies between the 903000 and 903002 codes declared above it.
     */
    public static final String DOWNLOAD_FINISH="903001";//下载完成回调
    /**
     * Sits next to USER_TOPBOARD_KEY's 903000 in value, though it is declared far from it.
     */
    public static final String USER_PKTOPBOARD_KEY="903004";

		
}
