/*
 * An uncaught-exception handler. It builds a text report with the time, the app version name, the
 * stack trace and every declared field of Build. It then always passes the exception on to the
 * handler that was the default when the single instance was first created.
 */
package com.dz.module.base.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * Desc 错误日志捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static Thread.UncaughtExceptionHandler defaultHandler;
	private static Context appContext;
	private static CrashHandler instance;

	private CrashHandler() {
	}

	/**
	 * Only the first call creates the instance and keeps its context; contexts passed in later
	 * calls are ignored.
	 */
	public synchronized static CrashHandler getInstance(Context ctx) {
		if (null == instance) {
			instance = new CrashHandler();
			appContext = ctx;
			// The handler is captured only once, here, so this must be called before the handler
			// is installed as the default; otherwise the finally block would call back into this
			// same handler.
			defaultHandler = Thread.currentThread().getDefaultUncaughtExceptionHandler();
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		StringBuilder builder = new StringBuilder();

		try {
			// Looking up this app's package info can throw, and the catch below absorbs that.
			PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			String packageVersion = packageInfo.versionName;
			builder.append("......................." + new Date(System.currentTimeMillis()).toLocaleString()+"........................");
            builder.append("\r\n");
			builder.append("错误信息\n");
			builder.append("版本号:" + packageVersion + "\r\n");
			builder.append(stringWriter.toString());
			builder.append("\r\n");

			//获取设备信息
			Field[] fields = Build.class.getDeclaredFields();
			// Build fields are read via reflection; a null field value throws here and ends the
			// report step.
			for (Field field : fields) {
				// Build's fields are static, so get(null) reads them, and setAccessible also
				// allows the non-public ones.
				field.setAccessible(true);
				builder.append(field.getName() + "=" +
						field.get(null).toString() + "\r\n");
			}
			builder.append("\r\n").append(".......................分割线........................").append("\r\n").append("\r\n");

		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Reached whether or not the report step threw; the default handler is always called.
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
