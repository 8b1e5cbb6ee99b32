/*
 * Wraps the app's default SharedPreferences as typed get and set pairs, one pair per key. Each
 * setter opens an editor, writes one value and commits it before returning. Each getter reads
 * straight from the store with a fixed default, so this object caches nothing and sees writes made
 * elsewhere at once. The only state it holds is the Context used to reach the store, so any
 * instance built on a context of the same app shares the same file. A setter and its getter must
 * use the identical key string, e.g. setealname writes "realname", which getrealname reads.
 */
package com.ixvera.parkouruser.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceProvider {
	/**
	 * Used on every call to reach the default preferences and never to hold values.
	 */
	private Context context;
	public PreferenceProvider(Context context){
		this.context = context;
	}
	
	//用户名
	public void setUserName(String username){
		// commit writes to disk synchronously on the caller's thread and returns whether it
		// succeeded. That result is dropped here, as in every setter below.
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("username", username);
		editor.commit();
	}

	public String getUserName(){
		// Returns "" when no user name has been saved, as every string getter here does except
		// getsex.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("username", "");
	}

	/**
	 * Latitude is stored as a string.
	 */
	public void setLatitude(String latitude){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		// This key starts with a capital letter, unlike most keys here. Keys are case-sensitive,
		// so "latitude" would be a different entry.
		editor.putString("Latitude", latitude);
		editor.commit();
	}

	public String getLatitude(){
		// The caller must parse the text, e.g. "30.27" into a double; an unset value comes back as
		// "".
		return PreferenceManager.getDefaultSharedPreferences(context).getString("Latitude", "");
	}

	public void setLongitude(String longitude){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		// Also a capitalised key, matching the one getLongitude reads.
		editor.putString("Longitude", longitude);
		editor.commit();
	}

	public String getLongitude(){
		return PreferenceManager.getDefaultSharedPreferences(context).getString("Longitude", "");
	}


	
	//身份证
	public void setIdCard(String idcard){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("idcard", idcard);
		editor.commit();
	}
	
	public String getIdCard(){
		return PreferenceManager.getDefaultSharedPreferences(context).getString("idcard", "");
	}
	
	//电话号码
		public void setMobile(String mobile){
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("mobile", mobile);
			editor.commit();
		}
		
		public String getMobile(){
			return PreferenceManager.getDefaultSharedPreferences(context).getString("mobile", "");
		}
		
		//连接服务器的唯一标识
		public void setToken(String token){
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("token", token);
			editor.commit();
		}
		
		public String getToken(){
			return PreferenceManager.getDefaultSharedPreferences(context).getString("token", "");
		}
		
		//是否第一次打开
		public void setFirstTime(boolean firsttime){
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			// Shares the "firsttime" key with getFirstTime further down, which reads true until
			// this is called.
			editor.putBoolean("firsttime", firsttime);
			editor.commit();
		}
		
		//用户名称
		
		public String getname(){
			// A separate key from "username", so setname and setUserName never overwrite each
			// other.
			return PreferenceManager.getDefaultSharedPreferences(context).getString("name","");
		}
		public void setname(String name){
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("name", name);
			editor.commit();
		}
		//用户头像
		public String getheadimg(){
			return PreferenceManager.getDefaultSharedPreferences(context).getString("headimg","");
		}
		public void setheadimg(String headimg){
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("headimg", headimg);
			editor.commit();
		}
		
		public String gethight(){
			// The key is spelled "hight" in both the getter and the setter, so renaming one alone
			// would lose the saved values.
			return PreferenceManager.getDefaultSharedPreferences(context).getString("hight","");
		}
		public void sethight(String hight){
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("hight", hight);
			editor.commit();
		}
		
		public String getweight(){
			return PreferenceManager.getDefaultSharedPreferences(context).getString("weight","");
		}
		public void setweight(String weight){
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("weight", weight);
			editor.commit();
		}
		//用户头像id
		public String getheadimgid(){
			return PreferenceManager.getDefaultSharedPreferences(context).getString("headimgid","");
		}
		public void setheadimgid(String headimgid){
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("headimgid", headimgid);
			editor.commit();
		}
		//用户性别
		public String getsex(){
			// Unlike the other string getters, an unset value reads as the label "未知".
			return PreferenceManager.getDefaultSharedPreferences(context).getString("sex","未知");
		}
		public void setsex(String sex){
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("sex", sex);
			editor.commit();
		}

		
		// 用户id
		public String getUserId() {
			return PreferenceManager.getDefaultSharedPreferences(context).getString("userid", "");
		}

		public void setUserId(String userid) {
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("userid", userid);
			editor.commit();
		}
		
		// 是否是教练
		public String getisCoach() {
			// Stored as a string, not a boolean, so callers compare the text.
			return PreferenceManager.getDefaultSharedPreferences(context).getString("isCoach", "");
		}

		public void setisCoach(String isCoach) {
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("isCoach", isCoach);
			editor.commit();
		}
		
		//是否是首次操作
		public boolean getFirstTime() {
			// Defaults to true, so a fresh install reports a first run until setFirstTime(false)
			// is called.
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("firsttime", true);
		}
		
		//是否实名认证
		public void setealname(int realname){
			// The method name drops a letter, but the key is "realname", the same one getrealname
			// reads.
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = spf.edit();
			editor.putInt("realname", realname);
			editor.commit();
		}
		
		public int getrealname(){
			// Returns 0 when the value was never set. The value is stored with putInt, and reading
			// this key with a getter of another type would throw ClassCastException.
			return PreferenceManager.getDefaultSharedPreferences(context).getInt("realname", 0);
		}

	//是否保存数据
	public void setIsSaveData(boolean isSaveData) {
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("issavedata", isSaveData);
		editor.commit();
	}

	public boolean getIsSaveData() {
		// Defaults to true, so saving counts as enabled until it is turned off.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("issavedata", true);
	}

	//是否保存蓝牙数据
	public void setIsSaveDatablue(boolean isSaveDataBlue) {
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("issavedatablue", isSaveDataBlue);
		editor.commit();
	}

	public boolean getIsSaveDatablue() {
		// Also defaults to true when the value has never been written.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("issavedatablue", true);
	}

	//开启语音播报
	public void setopenspeak(boolean openspeak){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("openspeak", openspeak);
		editor.commit();
	}

	public boolean getopenspeak(){
		// Voice announcements count as enabled until set to false.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("openspeak", true);
	}

	//开启数据播报
	public void setopengoodspeak(boolean opengoodspeak){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("opengoodspeak", opengoodspeak);
		editor.commit();
	}

	public boolean getopengoodspeak(){
		// Data announcements also default to enabled.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("opengoodspeak", true);
	}

	public void setsexspeak(int sexspeak){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt("sexspeak", sexspeak);
		editor.commit();
	}

	public int getsexspeak(){
		// Returns 6 when the value was never set.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("sexspeak", 6);
	}

	//记录退出作弊界面
	public void setcheat(boolean cheat){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("cheat", cheat);
		editor.commit();
	}

	public boolean getcheat(){
		// Defaults to false, unlike most boolean flags here.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cheat", false);
	}

	//记录退出音乐播放
	public void setmusic(boolean music){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("music", music);
		editor.commit();
	}

	public boolean getmusic(){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("music", false);
	}

	//第二个添加数据
	public void setnoun(boolean noun){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("noun", noun);
		editor.commit();
	}

	public boolean getnoun(){
		// Defaults to true, while "isnoun" below defaults to false, so the two flags start out
		// opposite.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("noun", true);
	}

	//第三个记录
	public void setisnoun(boolean isnoun){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("isnoun", isnoun);
		editor.commit();
	}

	public boolean getisnoun(){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isnoun", false);
	}

}
