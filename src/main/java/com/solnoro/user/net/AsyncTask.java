/*
 * Runs doInBackground on a thread pool once per execute call and delivers the outcome through a
 * Handler created along with the instance. Each execute wraps the what code and the params in a
 * Task. While it runs, the Task sits in mRunnableStack, so the cancle methods can find it. When
 * doInBackground finishes, the Task posts itself as a message whose arg1 is the what code, or -1
 * if the result is null. handleMessage then calls onPreResult, followed by either onResult or, on
 * failure, a toast of the AppException built from the thrown exception. Cancelled tasks post
 * nothing.
 */
package com.solnoro.user.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solnoro.user.app.BaseApplication;

import java.util.Stack;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AsyncTask<Params, Result> {

	/**
	 * Static, so one pool of five threads is shared by every AsyncTask instance of every subclass.
	 */
	private static Executor mPool;
	private boolean isCancled;
	private boolean isToastException = true;
	protected abstract Result doInBackground(int what,Params... params) throws AppException;

	private AsyncTask<Params, Result>.Task mCurrentTask;
	
	private final Stack<AsyncTask<Params, Result>.Task> mRunnableStack = new Stack<AsyncTask<Params, Result>.Task>();
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the instance, so
	 * the callbacks run on that thread, and that thread needs a Looper.
	 */
	private final Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// arg1 is -1 on failure and the what code otherwise, so a what of -1 always reads as
			// failure.
			boolean isSuccess = msg.arg1 == -1 ? false : true;
			AsyncTask<Params, Result>.Task task = (AsyncTask<Params, Result>.Task) msg.obj;
			if(!isSuccess)
				Log.w("AsyncTask", "this has a Exception in task ["+task.toString()+"]");
			onPreResult(isSuccess, msg.what);
			// A failure with a null e means doInBackground returned null without throwing.
			if(msg.arg1 == -1){//异常
				if(task.e != null){
					if(isToastException)
						task.e.makeToast(BaseApplication.mApplication);
					Log.w("AsyncTask", task.e.toString());
				}
				else
					Log.e("AsyncTask", "Please check your code in the method of doInBackground whether it has returned with null");
			}else{
				// The result is read from the Task carried in the message, not from mCurrentTask,
				// so overlapping tasks each deliver their own value.
				onResult(task.what,task.t);
			}
			
		}
	};

	/**
	 * The pool is built on the first construction and reused after that.
	 */
	public AsyncTask() {
		if (mPool == null)
			mPool = Executors.newFixedThreadPool(5);
	}

	public final void execute() {
		// Passes a null Params array, so doInBackground gets what 0 and params null.
		execute(null);
	}

	public final void execute(int what) {
		execute(what,null);
	}

	public final void execute(Params... params) {
		execute(0,params);
	}

	/**
	 * onPreExecute runs on the calling thread before the task is submitted. Resetting isCancled
	 * lets tasks that are still running from before a cancle() deliver again. Resetting
	 * isToastException means setToastException(false) takes effect only when called after execute.
	 */
	public final void execute(int what,Params... params) {
		onPreExecute(what);
		isCancled = false;
		isToastException = true;
		AsyncTask<Params, Result>.Task task = new Task(null, null,what, params);
		mPool.execute(task);
	}

	protected void onPreExecute(int what) {
	}
	protected void onResult(int what, Result result) {
	}

	/**
	 * 取消线程，回调 [onCancled]
	 */
	public final void cancle() {
		// Tasks still waiting in the pool are not in the stack yet, so they get no onCancled call;
		// the global flag still stops their delivery unless execute runs again first.
		isCancled = true;
		while (!mRunnableStack.isEmpty()) {
			try {
				AsyncTask<Params, Result>.Task task = mRunnableStack.remove(0);
				if(task != null){
					task.interrupt();
					onCancled(task.what);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * 取消所有what相同的线程，回调 [onCancled]
	 * @param what 所传参数
	 */
	public final void cancle(int what) {
		// After a removal, i steps back so that the next element, which has slid into slot i, is
		// not skipped. For whats [1,2,1] and cancle(1): slot 0 is removed, the 2 is kept, then the
		// last 1 is removed.
		for (int i = 0; i < mRunnableStack.size(); i++) {
			try {
				AsyncTask<Params, Result>.Task task = mRunnableStack.get(i);
				if(task != null && task.what == what){
					task.interrupt();
					task.cancled = true;
					mRunnableStack.remove(task);
					i--;
					onCancled(task.what);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	protected void onCancled(int what) {
	}

	/**
	 * set the flag of toast exception while the global flag
	 * <code>isToastException</code> is true;
	 * 
	 * @param isToastException
	 *            true to toast,false to break
	 * @return
	 */
	public final AsyncTask<Params, Result> setToastException(boolean isToastException) {
		this.isToastException = isToastException;
		return this;
	}
	
	/**
	 * @return the isToastException
	 */
	public final boolean isToastException() {
		return isToastException;
	}

	protected void onPreResult(boolean isSuccess ,int whatResult){
		
	}
	
	
	private class Task extends Thread {

		AppException e;
		Result t;
		int what;
		Params[] params;
		volatile boolean cancled;
		public Task(AppException e, Result t,int what, Params... params) {
			this.e = e;
			this.t = t;
			this.what = what;
			this.params = params;
		}

		@Override
		public void run() {
			// A task is registered only once a pool thread starts it, and it is removed before it
			// posts.
			mRunnableStack.add(this);

			try {
				mCurrentTask = this;
				t = doInBackground(what,params);
			} catch (Exception e) {
				// t stays null, so the message that follows reports failure and carries this
				// wrapped exception.
				this.e = AppException.e(e);
				e.printStackTrace();
			}

			mRunnableStack.remove(this);
			mCurrentTask = null;
			Message msg = mHandler.obtainMessage();
			msg.obj = this;
			msg.arg1 = t == null ? -1:what;
			msg.what = what;
			// The message is obtained but dropped when cancelled (all tasks, or this one by its
			// what), so neither onPreResult nor onResult fires.
			if (!isCancled && !cancled)
				msg.sendToTarget();

		}

		@Override
		public String toString() {
			return "Task [e=" + (e == null?"null":e.getMessage()) + ", t=" + t + ", what=" + what + "]";
		}
		
		
	}

	/**
	 * @param isCancled the isCancled to set
	 */
	public void setCancled(boolean isCancled) {
		// Read when a task finishes, so setting it to true silences every task still running.
		this.isCancled = isCancled;
	}
	
	/**
	 * The class is not Cloneable, so super.clone throws CloneNotSupportedException, and final
	 * keeps subclasses from changing that.
	 */
	@Override
	protected final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * 显示出该AsyncTask还剩多少任务未执行完毕
	 */
	@Override
	public final String toString() {
		// Shows the most recently started task and the tasks still running.
		StringBuilder builder = new StringBuilder();
		builder.append("CurrentTask:");
		builder.append(mCurrentTask == null?"null":mCurrentTask.toString());
		builder.append(" | Tasks:");
		builder.append(mRunnableStack.toString());
		return builder.toString();
	}
	
	

}
