/*
 * Builds the client's service endpoint strings by joining one host constant with per-module path
 * prefixes, and then each prefix with a request file name. The outer class holds the host and the
 * module prefixes, and the nested Method class holds the full endpoints built from them. Every
 * value is a static final String made only from literals and other such constants, so the compiler
 * inlines it into any class that reads it. Changing the host therefore needs those callers to be
 * recompiled too.
 */
package com.solnoro.user.net;

/**
 * 定义相关URL、常量
 */
public class URLs {

    /**
     * Holds a dotted package name rather than a URL, and nothing in this class reads it.
     */
    public final static String BeanPackage = "com.solnoro.user.entity";

    /** 主机 */
	public final static String _HOST = "https://www.travel-app.example";

    /** 接口路径 */
    public final static String HOST = _HOST+"/app-mobile/member/";
    /**
     * Each module prefix is the host plus a path that ends with a slash, so the file names in
     * Method are joined without a separator. HOST is not the bare host but the member module path,
     * and _HOST is the bare host.
     */
    public final static String Hou = _HOST+"/app-mobile/hou/";
    public final static String BASE = _HOST+"/app-mobile/base/";
    public final static String Region = _HOST+"/app-mobile/region/";
    public final static String Contacts = _HOST+"/app-mobile/contacts/";
    public final static String Group = _HOST+"/app-mobile/group/";
    public final static String Me = _HOST+"/app-mobile/me/";
    public final static String Roar = _HOST+"/app-mobile/roar/";
    public final static String Push = _HOST+"/app-mobile/push/";
    public final static String Feedback = _HOST+"/app-mobile/feedback/";
    public final static String Xingge = _HOST+"/app-mobile/xingge/";

    /**
     * Every endpoint ends with "?", so a caller appends its query string directly, with no extra
     * separator. For example, Login is _HOST + "/app-mobile/member/" + "login.cawis?", so adding
     * "a=1" gives a request whose query starts right after that "?".
     */
    public static class Method {

    	/** 登录 */
    	public final static String Login = HOST+ "login.cawis?";
    	
    	/**
    	 * The region lookups allCity and searchRegion sit under the base module, not under Region.
    	 */
    	public final static String AllCity = BASE+"allCity.cawis?";

    	public final static String SearchRegion = BASE + "searchRegion.cawis?";

    	public final static String GetMemberInfo = HOST + "getMemberInfo.cawis?";

    	public final static String JoinMemberLine = HOST + "joinMemberLine.cawis?";
    	
    	/**
    	 * The private-group endpoint sits under Group, even though the line endpoints around it
    	 * use HOST.
    	 */
    	public final static String AddPrivateGroup = Group+"addPrivateGroup.cawis?";

    	public final static String GetMemberLine = HOST+ "getMemberLine.cawis?";
    	
    	public final static String MemberSave = HOST+ "memberSave.cawis?";
    	
    	public final static String addMemberLine = HOST + "addMemberLine.cawis?";


    	
    	/**通信好友*/
    	public final static String MailListIndex = Contacts + "index.cawis?";

    	public final static String GetFriend = Contacts + "getFriend.cawis?";

    	public final static String AddFriend = Contacts + "addFriend.cawis?";

    	public final static String SearchFriend = Contacts + "searchFriend.cawis?";

    	/**
    	 * The constant's name and the request file name differ: this value ends in
    	 * approveFriend.cawis, not addFriend.
    	 */
    	public final static String GetADDFriend = Contacts + "approveFriend.cawis?";
    	
    	public final static String AddFriends = Contacts + "addFriends.cawis?";
    	
    	public final static String TrackList = Contacts + "trackList.cawis?";
    	
    	public final static String Report = Contacts + "report.cawis?";
    	
    	public final static String DelFriend = Contacts + "delFriend.cawis?";

    	public final static String DelFriendByMobile = Contacts + "delFriendByMobile.cawis?";
    	
    	/**群组*/
    	public final static String MyGroup = Contacts + "myGroup.cawis?";
    	
    	public final static String GroupIndex = Group + "groupIndex.cawis?";
    	
    	public final static String AddGroup = Group + "addGroup.cawis?";
    	
    	/**
    	 * This string is exactly equal to MyGroup, since both are Contacts + "myGroup.cawis?", so
    	 * both constants reach the same endpoint.
    	 */
    	public final static String PrivateGroup = Contacts + "myGroup.cawis?";
    	
    	public final static String Member = Hou +"member.cawis?";
    	
    	public final static String ShareLineList = Contacts +"shareLineList.cawis?";
    	
    	/*
    	 * 共享路线
    	 */
    	
    	public final static String  CurrentLine = Contacts+"currentLine.cawis?";
    	
    	/**
    	 * Shared-line and travel-note endpoints all hang off the Contacts prefix.
    	 */
    	public final static String  AddShareLine = Contacts+"addShareLine.cawis?";
    	/*
    	 * 我的游记
    	 */
    	public final static String  MyYouJi = Contacts+"myYouJi.cawis?";
    	
    	public final static String  LineDayDetail = Contacts+"lineDayDetail.cawis?";
    	    	
    	//加入群
    	public final static String  JoinGroup = Group+"joinGroup.cawis?";
    	//邀请群成员
    	public final static String  ListMemberInviteMemberLine = Group+"listMemberInviteMemberLine.cawis?";
    	
    	public final static String SearchGroup = Group + "searchGroup.cawis?";
    	
    	public final static String GetPush = Push + "addDiscover.cawis?";

    	public final static String UpdateNickName = HOST + "updateNickName.cawis?";

    	public final static String SendVerifyCode = BASE + "sendVerifyCode.cawis?";

    	public final static String CheckVerifyCode = BASE + "checkVerifyCode.cawis?";

    	//查看系统消息
    	public final static String Message = Me + "message.cawis?";

    	public final static String LineListByGroup = Group + "lineListByGroup.cawis?";

    	public final static String ListUserMessage = HOST + "listUserMessage.cawis?";
    	
    	/** 发现我的 */
    	public final static String Discoverer = Me + "discover.cawis?";

    	public final static String DiscoverList = Me +"discoverList.cawis?";

    	public final static String AddDiscoverMessage = Me +"addDiscoverMessage.cawis?";

    	public final static String UpdateMemberPwd = HOST + "updateMemberPwd.cawis?";
    	
    	public final static String Config = Contacts + "config.cawis?";
    	
    	public final static String GetDiscoverer = Me + "getDiscover.cawis?";
    	
    	public final static String Appointment = Roar + "appointment.cawis?";
    	
    	public final static String ResponseList = Roar + "responseList.cawis?";
    	
        /**
         * Response, ResponseList and ResponseListQuery are three separate request files under the
         * Roar prefix.
         */
        public final static String Response = Roar + "response.cawis?";

        /** 我的响应*/
        public final static String ResponseListQuery = Roar + "responseListQuery.cawis?";

        /** 响的详情*/
        public final static String RoarView = Roar + "roarView.cawis?";

        public final static String RoarText = Roar + "roarText.cawis?";

        public final static String AppointmentView = Roar + "appointmentView.cawis?";

        public final static String AddDiscover = Me + "addDiscover.cawis?";

        //目的地
        public final static String ListDestionation = Region + "listDestionation.cawis?";

        public final static String RoarList = Roar + "roarList.cawis?";

        //我的路线添加目的地
        public final static String GetDestionation = Region + "getDestionation.cawis?";

        //我的路线
        public final static String ListMemberLine = HOST + "myMemberLine.cawis?";

        //我的路线详情
        public final static String ListMemberLineDetail = HOST + "listMemberLineDetail.cawis?";

        public final static String ListMemberInMemberLine = Group + "listMemberInMemberLine.cawis?";

        public final static String GroupMember = Group + "groupMember.cawis?";

        public final static String UpdateHeadImage = HOST + "updateHeadImage.cawis?";

        //删除成员
        public final static String DeleteGroupMember = Group + "deleteGroupMember.cawis?";

        public final static String JionMemberLine = Region + "jionMemberLine.cawis?";

        public final static String SearchMemberLine = HOST + "searchMemberLine.cawis?";

        public final static String getLineDetail = HOST + "getLineDetail.cawis?";

        //找回密码
        public final static String FindPassword = BASE + "findPassword.cawis?";

        //反馈意见添加
        public final static String FeedbackAdd = Feedback + "feedbackAdd.cawis?";

        //反馈意见列表
        public final static String FeedbackList = Feedback + "feedbackList.cawis?";

        //删除行程
        public final static String DeleteGroup = Group + "deleteGroup.cawis?";

        //发送信息
        public final static String SendMsg = Xingge + "pushMessage.cawis?";

        /**
         * The group read call and the group delete call share the Group prefix.
         */
        public final static String GetGroup = Group + "getGroup.cawis?";

        /**
         * This save call and GetPush share the Push prefix but use different request file names.
         */
        public final static String PushSave = Push + "pushSave.cawis?";
    }
}
