/*
 * Turns any caught Exception into an AppException with a one-byte category, plus either an HTTP
 * status code or a reason text, and can show a short toast chosen by that category. The static
 * e(Exception) is the entry point. It tests the exception's class and hands it to a private
 * factory for that category. Kinds it does not know fall back to a reason built from the message.
 * A separate instance from getAppExceptionHandler acts as the thread crash handler: it remembers
 * the default handler present when it was built, closes screens or exits the app on runtime
 * errors, and then passes the crash on.
 */
package com.solnoro.user.net;

import android.content.Context;
import android.widget.Toast;

import com.solnoro.user.app.AppManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler{
	private static final long serialVersionUID = 1L;

	private final static boolean Debug = false;

	/** 定义异常类型 **/
	public final static byte TYPE_NETWORK = 0x01;
	public final static byte TYPE_SOCKET = 0x02;
	public final static byte TYPE_HTTP_CODE = 0x03;
	public final static byte TYPE_HTTP_ERROR = 0x04;
	public final static byte TYPE_XML = 0x05;
	public final static byte TYPE_IO = 0x06;
	public final static byte TYPE_RUN = 0x07;
	public final static byte TYPE_REFRESH = 0x08;
	public final static byte TYPE_JSON= 0x09;
	public final static byte TYPE_NULL = 0x0A;
	public final static byte TYPE_DEFINE = 0x0B;//自己抛出的错误类型
	/**
	 * Set only by the reason constructor; makeToast reads it only for TYPE_DEFINE.
	 */
	private String reason;//自己抛出的错误的描述
	
	/**
	 * Filled only by the no-argument constructor, so only the handler instance from
	 * getAppExceptionHandler carries it; instances from the factories leave it null.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	/** 错误代码 **/
	private int code;
	/** 定义异常类型 **/
	private byte type;
	

	/**
	 * Captures whichever default handler is installed at the moment of construction, so
	 * uncaughtException can chain to it later.
	 */
	private AppException() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	/**
	 * The exception passed in becomes the Throwable cause, so getMessage returns the cause's
	 * toString, or null when the cause is null, as with http(int).
	 */
	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}
	
	/**
	 * Leaves code at 0; only e(Exception, String) uses it, always with TYPE_DEFINE.
	 */
	private AppException(byte type, Exception excp,String reason) {
		super(excp);
		this.type = type;
		this.reason = reason;
	}

	/** 获取错误代码 **/
	public int getCode() {
		return this.code;
	}

	/** 获取异常类型 **/
	public int getType() {
		return this.type;
	}
	
	/**
	 * Toast提示用户，在主UI线程调用
	 */
	public void makeToast(Context _ctx){
		// Toast needs a thread with a Looper; AsyncTask calls this from its Handler's
		// handleMessage. Every one of the eleven category constants has a case, so only an
		// out-of-range type shows nothing.
		switch (this.getType()) {
		case TYPE_HTTP_CODE:
			// With http(404), this shows the network-error text followed by 404.
			Toast.makeText(_ctx, 
					String.format("网络异常，错误码：%d", getCode()),
					Toast.LENGTH_SHORT).show();
			break;
		case TYPE_HTTP_ERROR:
			Toast.makeText(_ctx, "网络异常，请求超时", Toast.LENGTH_SHORT)
					.show();
			break;
		case TYPE_SOCKET:
			Toast.makeText(_ctx, "网络异常，读取数据超时",
					Toast.LENGTH_SHORT).show();		
					break;
		case TYPE_NETWORK:
			Toast.makeText(_ctx, "网络连接失败，请检查网络设置",
				Toast.LENGTH_SHORT).show();		
				break;
			
		case TYPE_IO:
			Toast.makeText(_ctx, "读取文件失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_JSON:
			Toast.makeText(_ctx, "返回数据有误(JSON)", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_RUN:
			Toast.makeText(_ctx, "应用程序运行时异常", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_XML:
			Toast.makeText(_ctx, "返回数据有误(XML)", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_REFRESH:
			Toast.makeText(_ctx, "刷新界面时失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_NULL:
			// getMessage is the cause's toString, so a wrapped NullPointerException with no
			// message shows as 10--java.lang.NullPointerException, where 10 is TYPE_NULL.
			Toast.makeText(_ctx, getType()+"--"+getMessage(), Toast.LENGTH_SHORT).show();
			break;
		case TYPE_DEFINE:
			// A reason equal to the ConnectException class name gets the network-settings text;
			// any other reason is shown as it is.
			if ("java.net.ConnectException".equals(reason)){
				Toast.makeText(_ctx, "网络连接失败，请检查网络设置!", Toast.LENGTH_SHORT).show();	
			}else{
				Toast.makeText(_ctx, reason, Toast.LENGTH_SHORT).show();	
			}
					break;
		default:
			break;
		}
	}

	/**
	 * The only factory that sets a code; it carries no cause.
	 */
	public static AppException http(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	private static AppException http(Exception e) {
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}

	private static AppException socket(Exception e) {
		return new AppException(TYPE_SOCKET, 0, e);
	}
	
	/**
	 * UnknownHostException or ConnectException count as network failures, other IOExceptions as
	 * file-read failures, and anything else as a runtime error.
	 */
	private static AppException io(Exception e) {		
		if(e instanceof UnknownHostException || e instanceof ConnectException)
			return new AppException(TYPE_NETWORK, 0, e);
		else if(e instanceof IOException)
			return new AppException(TYPE_IO, 0, e);
		else
			{
				return run(e);
			}
	}
	
	private static AppException xml(Exception e) {
		return new AppException(TYPE_XML, 0, e);
	}
	private static AppException json(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}
	
	private static AppException network(Exception e) {
		// ConnectException is tested before its superclass SocketException, so a refused
		// connection reports a network failure rather than a read timeout; anything unmatched
		// counts as an HTTP error.
		if (e instanceof UnknownHostException|| e instanceof ConnectException) {
			return new AppException(TYPE_NETWORK, 0, e);
		} else if (e instanceof HttpException) {
			return http(e);
		} else if (e instanceof SocketException) {
			return socket(e);
		} else {
			return http(e);
		}
	}

	private static AppException run(Exception e) {
		return new AppException(TYPE_RUN, 0, e);
	}
	
	public static AppException refresh(Exception e){
		return new AppException(TYPE_REFRESH, 0, e);
	}
	private static AppException _null(Exception e){
		return new AppException(TYPE_NULL, 0, e);
	}

	/**
	 * Order matters: UnknownHostException and SocketException are IOExceptions, so the network
	 * test has to come before the IO test. For example, a ConnectException goes through network to
	 * TYPE_NETWORK, while a FileNotFoundException goes through io to TYPE_IO.
	 */
	public static AppException e(Exception e) {
		if( e instanceof UnknownHostException || e instanceof ConnectException
				|| e instanceof HttpException || e instanceof SocketException)
		return network(e);//网络异常
		else if(e instanceof XmlPullParserException)
			return xml(e);//xml解析异常
		else if(e instanceof JSONException)
			return json(e);//json解析异常
		else if(e instanceof NullPointerException)
			return _null(e);			
		else if(e instanceof FileNotFoundException || e instanceof IOException)
			return io(e);//读取文件异常
		else {
			// Any other exception, runtime ones included, becomes TYPE_DEFINE with its message as
			// the reason, and that message may be null.
			return e(e,e.getMessage());//未知异常
		}
	}
	
	
/**
 * Reports a caller-given message under TYPE_DEFINE; code stays 0.
 */
public static AppException  e(Exception e,String reason) {
		return new AppException(TYPE_DEFINE, e,reason);
	}


/**
 * 获取APP异常崩溃处理对象
 * @return
 */
public static AppException getAppExceptionHandler(){
	// Each call builds a fresh instance that records the default handler current at that moment.
	return new AppException();
}


@Override
public void uncaughtException(Thread thread, Throwable ex) {
	// handleException closes the screens for a RuntimeException; the previous handler then sees
	// every crash, so the process ends instead of living on with a dead thread.
	handleException(ex);
	if(mDefaultHandler != null){
		//再让系统默认的异常处理器来处理
		mDefaultHandler.uncaughtException(thread, ex);
	}
}

/**
 * 自定义异常处理:关闭当前Activity或退出程序
 *@return true:处理了该异常信息;否则返回false
 */
private boolean handleException(Throwable ex){
	if(ex == null){
		return false;
	}
	
	// These three are RuntimeExceptions and must be tested before the general branch. Checked
	// exceptions and Errors are left to the default handler.
	if(ex instanceof NullPointerException || ex instanceof IndexOutOfBoundsException||ex instanceof IllegalArgumentException){
		//如果是空指针异常、数组下标越界异常、参数异常
		//Activity管理类；用于管理Activity和退出程序
		AppManager.getAppManager().finishActivity(AppManager.getAppManager().currentActivity());
	}else if(ex instanceof RuntimeException){
		//如果是运行时异常
		AppManager.getAppManager().AppExit();
	}
	
	// uncaughtException ignores this value and always passes the crash on.
	return ex instanceof RuntimeException;
}
}
