/*
 * Stores one user's profile and group values as strings in a single private SharedPreferences
 * file, one key per value. Each value has a static getter and a matching saver that share a key
 * constant. Getters return "" when the key was never written, so an absent value and an empty one
 * read alike. Savers write with commit, so a getter called after a saver returns sees the new
 * value; a value read before its saver has run is "".
 */
package com.solnoro.user.app;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	
    /**
     * Name of the preferences file every method opens; renaming it leaves earlier saved values in
     * the old file, where no getter looks.
     */
    public static final String LOGIN_PREFERENCE_NAME = "JiaoYa";
    
    /**
     * Key strings; each getter and its saver must use the same constant, and changing a string
     * orphans values already stored under the old one.
     */
    private static final String QRCode = "qRCode";
    
    private static final String GroupNumber = "groupNumber";
    
    private static final String GroupImage = "groupImage";
    
    private static final String GroupName = "groupName";
    
    private static final String UpdateImage = "updateImage";
    
    private static final String Headimg = "headimg";

    private static final String USERName = "userName";

    private static final String USERPwd = "userPwd";
    
    private static final String userId = "userId";

    private static final String Hash = "hash";
    
    private static final String Constellation = "constellation";
    
    private static final String Reccode = "reccode";
    
    private static final String Realname = "realname";
    
    private static final String Mobile = "mobile";
    
    private static final String ProvinceName = "provinceName";
    
    private static final String CityName = "cityName";
    
    private static final String CityId = "cityId";
    
    private static final String Sex = "sex";
    
    private static final String StrDate = "strDate";
    
    /**
     * Holds no state; every method is static and takes the Context used to open the file.
     */
    public PreferenceHelper() {
	}
    
    /**
     * 获取二维码
     * @param context
     * @return
     */
    public static String getQRCode(Context context){
        // getSharedPreferences keeps one instance per file name within the process, so opening it
        // in every method reuses the already loaded values.
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // With the "" default, callers cannot tell a QR code that was never saved from one saved
        // as empty.
        return sp.getString(QRCode, "");
    }
    /**
     * 保存二维码
     * @param context
     * @param qRCode -二维码
     */
    public static void saveQRCode(Context context, String qRCode){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // commit writes to disk on the calling thread and returns whether it succeeded; that
        // result is not checked here.
        sp.edit().putString(QRCode, qRCode).commit();
    }
    
    /**
     * 获取群号
     * @param context
     * @return
     */
    public static String getGroupNumber(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns "" until saveGroupNumber has stored a value.
        return sp.getString(GroupNumber, "");
    }
    /**
     * 保存群号
     * @param context
     * @param groupNumber -群号
     */
    public static void saveGroupNumber(Context context, String groupNumber){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Passing null to putString removes the key, after which getGroupNumber returns "" again.
        sp.edit().putString(GroupNumber, groupNumber).commit();
    }
    
    /**
     * 获取群头像
     * @param context
     * @return
     */
    public static String getGroupImage(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns the stored string as saved; no lookup or loading of an image happens here.
        return sp.getString(GroupImage, "");
    }
    /**
     * 保存群头像
     * @param context
     * @param groupImage -群头像
     */
    public static void saveGroupImage(Context context, String groupImage){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Overwrites any previous value under the same key, so only the last save is kept.
        sp.edit().putString(GroupImage, groupImage).commit();
    }

    /**
     * 获取群名称
     * @param context
     * @return
     */
    public static String getGroupName(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Same file and default as the other getters, so a cleared or never-set name reads as "".
        return sp.getString(GroupName, "");
    }
    /**
     * 保存群名称
     * @param context
     * @param groupName -群名称
     */
    public static void saveGroupName(Context context, String groupName){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(GroupName, groupName).commit();
    }
    
    /**
     * 获取是否更新头像
     * @param context
     * @return
     */
    public static String getUpdateImage(Context context){
        // The update flag is kept as a string, so callers compare text values rather than a
        // boolean.
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getString(UpdateImage, "");
    }
    /**
     * 保存是否更新头像
     * @param context
     * @param updateImage -是否更新头像
     */
    public static void SaveUpdateImage(Context context,String updateImage){
        SharedPreferences sp= context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Unlike the other savers its name starts with a capital S; the key it writes is the one
        // getUpdateImage reads.
        sp.edit().putString(UpdateImage, updateImage).commit();
    }
    
	/**
	 * 获取头像
	 * 
	 * @param context
	 * @return
	 */
	public static String getHeadimg(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// The stored string comes back exactly as saveHeadimg wrote it.
		return sp.getString(Headimg, "");
	}

	/**
	 * 保存头像
	 * 
	 * @param context
	 * @param headimg
	 */
	public static void saveHeadimg(Context context, String headimg) {
		SharedPreferences sp = context.getSharedPreferences(
				LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
		sp.edit().putString(Headimg, headimg).commit();
	}
	
    /**
     * 获取用户名
     * @param context
     * @return
     */
    public static String getUserName(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns "" when no user name has been saved.
        return sp.getString(USERName, "");
    }
    /**
     * 保存用户名
     * @param context
     * @param usename
     */
    public static void saveUserName(Context context, String usename){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Writes under USERName, the key getUserName reads.
        sp.edit().putString(USERName, usename).commit();
    }
    
    /**
     * 获取用户密码
     * @param context
     * @return
     */
    public static String getUserPwd(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns the password string exactly as saveUserPwd stored it.
        return sp.getString(USERPwd, "");
    }
    /**
     * 保存用户密码
     * @param context
     * @param userpwd
     */
    public static void saveUserPwd(Context context, String userpwd){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Stored as given, in the same file as the other values.
        sp.edit().putString(USERPwd, userpwd).commit();
    }
    
    /**
     * 获取用户ID
     * @param context
     * @return
     */
    public static String getUserID(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The key constant userId has a lower-case name unlike its neighbours, but it is used the
        // same way.
        return sp.getString(userId, "");
    }
    /**
     * 保存用户ID
     * @param context
     * @param id
     */
    public static void saveUserID(Context context, String id){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The id is kept as a string, so numeric ids must be converted by the caller.
        sp.edit().putString(userId, id).commit();
    }
    
    /**
     * 获取用户Hash
     * @param context
     * @return
     */
    public static String getHash(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reads the same key saveHash writes; the default is "".
        return sp.getString(Hash, "");
    }
    /**
     * 保存用户Hash
     * @param context
     * @param hash
     */
    public static void saveHash(Context context, String hash){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(Hash, hash).commit();
    }
    
    /**
     * 获取星座
     * @param context
     * @return
     */
    public static String getConstellation(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Stored free text; no validation happens on read or write.
        return sp.getString(Constellation, "");
    }
    /**
     * 保存星座
     * @param context
     * @param constellation
     */
    public static void saveConstellation(Context context, String constellation){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(Constellation, constellation).commit();
    }
    
    /**
     * 获取邀请码
     * @param context
     * @return
     */
    public static String getReccode(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns "" when no code has been saved.
        return sp.getString(Reccode, "");
    }
    /**
     * 保存邀请码
     * @param context
     * @param reccode
     */
    public static void saveReccode(Context context, String reccode){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(Reccode, reccode).commit();
    }
    
    /**
     * 获取真实姓名
     * @param context
     * @return
     */
    public static String getRealname(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reads the key saveRealname writes.
        return sp.getString(Realname, "");
    }
    /**
     * 保存真实姓名
     * @param context
     * @param realname
     */
    public static void saveRealname(Context context, String realname){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(Realname, realname).commit();
    }
    
    /**
     * 获取手机
     * @param context
     * @return
     */
    public static String getmobile(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The method name starts with a lower-case "getmobile"; it pairs with saveMobile.
        return sp.getString(Mobile, "");
    }
    /**
     * 保存手机
     * @param context
     * @param mobile
     */
    public static void saveMobile(Context context, String mobile){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(Mobile, mobile).commit();
    }
    
    /**
     * 获取省份名称
     * @param context
     * @return
     */
    public static String getProvinceName(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns the province name as saved, or "" if none.
        return sp.getString(ProvinceName, "");
    }
    /**
     * 保存省份名称
     * @param context
     * @param provinceName
     */
    public static void saveProvinceName(Context context, String provinceName){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(ProvinceName, provinceName).commit();
    }

    /**
     * 获取城市名称
     * @param context
     * @return
     */
    public static String getCityName(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Paired with saveCityName through the CityName key.
        return sp.getString(CityName, "");
    }
    /**
     * 保存城市名称
     * @param context
     * @param cityName
     */
    public static void saveCityName(Context context, String cityName){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CityName, cityName).commit();
    }
    
    /**
     * 获取城市ID
     * @param context
     * @return
     */
    public static String getCityId(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The id is stored and returned as a string.
        return sp.getString(CityId, "");
    }
    /**
     * 保存城市ID
     * @param context
     * @param cityId
     */
    public static void saveCityCityId(Context context, String cityId){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // saveCityCityId pairs with getCityId; the parameter cityId and the key constant CityId
        // differ only in case, and putString takes the constant as the key and the parameter as
        // the value.
        sp.edit().putString(CityId, cityId).commit();
    }
    
    /**
     * 获取性别
     * @param context
     * @return
     */
    public static String getSex(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The value is whatever string saveSex was given; no fixed set of values is enforced.
        return sp.getString(Sex, "");
    }
    /**
     * 保存性别
     * @param context
     * @param sex
     */
    public static void saveSex(Context context, String sex){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(Sex, sex).commit();
    }
    
    /**
     * 获取生日
     * @param context
     * @return
     */
    public static String getStrDate(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The date is kept as a free string; no parsing or format check happens here.
        return sp.getString(StrDate, "");
    }
    /**
     * 保存生日
     * @param context
     * @param strDate
     */
    public static void saveStrDate(Context context, String strDate){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Whatever format the caller passes is exactly what getStrDate returns.
        sp.edit().putString(StrDate, strDate).commit();
    }
    
    
}
