package com.melvinia.mini;

import android.content.Context;

import com.melvinia.mini.syncm.model.DownloadDataInfo;
import com.melvinia.mini.utils.DynamicDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: stores two ads under Robolectric's application context, records a
 * display and prints what the library hands back. Run with {@code mvn -q test -Dtest=AdStoreExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStoreExample {
	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		DownloadDataInfo splash = new DownloadDataInfo();
		splash.cell_id = "12";
		splash.cell_package_name = "com.example.splash";
		splash.use_pos = String.valueOf(DownloadDataInfo.POS_SPLASH);
		DownloadDataInfo lock = new DownloadDataInfo();
		lock.cell_id = "15";
		lock.cell_package_name = "com.example.lock";
		lock.use_pos = String.valueOf(DownloadDataInfo.POS_LOCK);
		DynamicDBUtil.saveSingleDynamicInfo(splash, context);
		DynamicDBUtil.saveSingleDynamicInfo(lock, context);

		lock.local_display_num = 3;
		DynamicDBUtil.updateDisplayNum(lock, context);

		System.out.println("lock screen ads: " + DynamicDBUtil.getAllDynamicInfo(context, 0, DownloadDataInfo.POS_LOCK));
		System.out.println("report: " + DynamicDBUtil.getAllDynamicId(context));
	}
}
