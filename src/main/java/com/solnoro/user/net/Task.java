/*
 * A thin facade over ApiClient: each method forwards its arguments to the matching ApiClient
 * method and returns that method's result unchanged, letting AppException pass through. Each Task
 * owns its own ApiClient, made in either constructor.
 */
package com.solnoro.user.net;

import com.solnoro.user.app.BaseApplication;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class Task {
	ApiClient api;
	/**
	 * Set only by the application constructor; the no-argument constructor leaves it null.
	 */
	BaseApplication mApplication;

	public Task() {
		api = new ApiClient();
	}

	public Task(BaseApplication application) {
		mApplication = application;
		api = new ApiClient();
	}
	/**
	 * ClassName is passed on unchanged; the result comes back as Object, and the caller must cast
	 * it.
	 */
	public Object CommonPost(String Url, Map<String, String> map,
			String ClassName) throws AppException {
		return api.CommonPost(Url, map, ClassName);
	}
	
	public Object CommonPostHouYiHou(String Url, Map<String, String> map,
			String ClassName) throws AppException {
		return api.CommonPostHouYiHou(Url, map, ClassName);
	}
	
	public Object CommonPostBean(String Url, Map<String, String> map,
			String ClassName) throws AppException {
		return api.CommonPostBean(Url, map, ClassName);
	}
	
	public Object CommonPostMailList(String Url, Map<String, String> map,
			String ClassName) throws AppException {
		return api.CommonPostMailList(Url, map, ClassName);
	}
	
	public Object CommonPostUserCenter(String Url, Map<String, String> map,
			String ClassName) throws AppException {
		return api.CommonPostUserCenter(Url, map, ClassName);
	}
	
	/**
	 * The team calls take no class name.
	 */
	public Object CommonPostTeam(String Url, Map<String, String> map) throws AppException {
		return api.CommonPostTeam(Url, map);
	}
	public Object CommonPostpersonalTeam(String Url, Map<String, String> map) throws AppException {
		// Forwards to CommonPostPersonalTeam, whose name differs in case from this method's name.
		return api.CommonPostPersonalTeam(Url, map);
	}
	
	public Object CommentParseBean(String url,Map<String, String> map,String ClassName) throws AppException{
		return api.CommentParseBean(url, map, ClassName);
		
	}
	public Object CommonGet(String Url,String ClassName) throws AppException{
		return api.CommonGet(Url, ClassName);
		
	}
	public Object ParseSendMsg(String Url,Map<String, String> map,String ClassName) throws AppException{
		return api.ParseSendMsg(Url, map, ClassName);
	}
	 
	/**
	 * Unlike the other methods, it also declares ClientProtocolException and IOException, and it
	 * takes the map and file arguments as plain Object.
	 */
	public Object SendImg(String url,Object map,Object file_,String ClassName) throws ClientProtocolException, IOException, AppException{
		return api.SendImg(url, map, file_, ClassName);
		
	}
	
	
}
