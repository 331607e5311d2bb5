/*
 * Exercises DynamicDBUtil against a real SQLite database under Robolectric, asserting how it
 * stores, looks up, updates and reports ads. Each test starts from an empty table, because
 * Robolectric sets up a fresh application for every test. ad() builds a record with non-default
 * display and file-state values, so the tests can see which operations reset, keep or overwrite
 * them. The last test goes through DBHelp directly to check the database file and the table's
 * contents across an upgrade.
 */
package com.melvinia.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.melvinia.mini.syncm.model.DownloadDataInfo;
import com.melvinia.mini.utils.DBHelp;
import com.melvinia.mini.utils.DynamicDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DynamicDBUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	static DownloadDataInfo ad(String id, String pkg, String pos) {
		DownloadDataInfo info = new DownloadDataInfo();
		info.cell_id = id;
		info.cell_name = "name" + id;
		info.cell_package_name = pkg;
		info.use_pos = pos;
		info.weight = "1";
		info.fix_black_sheet = "a,b";
		info.fix_white_sheet = "c";
		info.keep_status = "hold";
		// Nonzero on purpose: saving is expected to store 0 for both, whatever the record holds.
		info.local_display_num = 5;
		info.local_file_exist = 1;
		return info;
	}

	@Test
	public void savedAdStartsAtZeroWithSheetsWrappedInCommas() {
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		DownloadDataInfo got = DynamicDBUtil.getSingleDynamicInfoByPkgName("p.one", context);
		assertEquals("1", got.cell_id);
		assertEquals("name1", got.cell_name);
		assertEquals(0, got.local_display_num);
		assertEquals(0, got.local_file_exist);
		// Sheets are stored wrapped in commas, so "a,b" comes back as ",a,b,".
		assertEquals(",a,b,", got.fix_black_sheet);
		assertEquals(",c,", got.fix_white_sheet);
	}

	@Test
	public void updateKeepsDisplaysOnHoldAndResetsThemOtherwise() {
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		DownloadDataInfo update = ad("9", "p.one", "8");
		update.cell_name = "other";
		// Order matters: this first writes 5 displays to the row found by package name, so the
		// following update can show whether the count survives.
		DynamicDBUtil.updateDisplayNumByPkgName(update, context);
		DynamicDBUtil.updateDynamicInfo(update, context);
		DownloadDataInfo got = DynamicDBUtil.getSingleDynamicInfoByPkgName("p.one", context);
		// With keep_status "hold" the count stays 5 and use_pos changes to "8", while cell_id and
		// cell_name keep their saved values.
		assertEquals(5, got.local_display_num);
		assertEquals("8", got.use_pos);
		assertEquals("1", got.cell_id);
		assertEquals("name1", got.cell_name);

		// Any keep_status other than "hold" makes the update reset the display count to 0.
		update.keep_status = "new";
		DynamicDBUtil.updateDynamicInfo(update, context);
		assertEquals(0, DynamicDBUtil.getSingleDynamicInfoById("1", context).local_display_num);
	}

	@Test
	public void existsOnlyForAStoredPackageName() {
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		assertTrue(DynamicDBUtil.isExistByDynamicInfo(ad("1", "p.one", "4"), context));
		// Existence is matched on package name alone, so the same id under another package counts
		// as absent.
		assertFalse(DynamicDBUtil.isExistByDynamicInfo(ad("1", "p.two", "4"), context));
	}

	@Test
	public void deleteReturnsTheRowsRemoved() {
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		// Returns the number of rows removed: 0 for an unknown id, 1 for the stored one.
		assertEquals(0, DynamicDBUtil.deleteDynamicInfoById("2", context));
		assertEquals(1, DynamicDBUtil.deleteDynamicInfoById("1", context));
		assertFalse(DynamicDBUtil.isExistByDynamicInfo(ad("1", "p.one", "4"), context));
	}

	@Test
	public void lookupsReturnTheRowOrAnEmptyObject() {
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		assertEquals("p.one", DynamicDBUtil.getSingleDynamicInfoById("1", context).cell_package_name);
		assertEquals("1", DynamicDBUtil.getSingleDynamicInfoByPkgName("p.one", context).cell_id);
		// A miss yields a non-null object with default fields, not null.
		DownloadDataInfo none = DynamicDBUtil.getSingleDynamicInfoById("2", context);
		assertNull(none.cell_package_name);
		assertEquals(0, none.local_display_num);
		assertNull(DynamicDBUtil.getSingleDynamicInfoByPkgName("p.two", context).cell_id);
	}

	@Test
	public void listsAllAdsOrThoseForOnePosition() {
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		DynamicDBUtil.saveSingleDynamicInfo(ad("2", "p.two", "8"), context);
		// Position 0 lists every ad, and POS_LOCK is expected to select only the ad saved with
		// use_pos "4".
		assertEquals(2, DynamicDBUtil.getAllDynamicInfo(context, 0, 0).size());
		ArrayList<DownloadDataInfo> lock = DynamicDBUtil.getAllDynamicInfo(context, 0, DownloadDataInfo.POS_LOCK);
		assertEquals(1, lock.size());
		assertEquals("p.one", lock.get(0).cell_package_name);
	}

	@Test
	public void recordsDisplaysByIdOrByPackageName() {
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		DownloadDataInfo shown = ad("1", "p.one", "4");
		shown.local_display_num = 3;
		DynamicDBUtil.updateDisplayNum(shown, context);
		assertEquals(3, DynamicDBUtil.getSingleDynamicInfoById("1", context).local_display_num);
		shown.cell_id = "2";
		shown.local_display_num = 4;
		// The record's id now differs, but the update matches on package name and still changes
		// row "1".
		DynamicDBUtil.updateDisplayNumByPkgName(shown, context);
		assertEquals(4, DynamicDBUtil.getSingleDynamicInfoById("1", context).local_display_num);
	}

	@Test
	public void reportsIdDisplaysAndFileStateOfEveryAd() {
		// With no rows the report is the empty string. Otherwise each ad appears as
		// id:displays:fileState, joined by commas.
		assertEquals("", DynamicDBUtil.getAllDynamicId(context));
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		DynamicDBUtil.saveSingleDynamicInfo(ad("2", "p.two", "8"), context);
		assertEquals("1:0:0,2:0:0", DynamicDBUtil.getAllDynamicId(context));
	}

	@Test
	public void setsTheFileStateByPackageName() {
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		DynamicDBUtil.updateFileIsExist("p.one", 1, context);
		assertEquals(1, DynamicDBUtil.getSingleDynamicInfoById("1", context).local_file_exist);
	}

	@Test
	public void updatesTheWeightOfOneAd() {
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		DynamicDBUtil.saveSingleDynamicInfo(ad("2", "p.two", "8"), context);
		// The weight is passed as an int and read back as the string "7"; the other ad's weight is
		// untouched.
		DynamicDBUtil.updateWeight("2", 7, context);
		assertEquals("7", DynamicDBUtil.getSingleDynamicInfoById("2", context).weight);
		assertEquals("1", DynamicDBUtil.getSingleDynamicInfoById("1", context).weight);
	}

	@Test
	public void databaseIsMadeOnFirstOpenAndRemadeEmptyOnUpgrade() {
		DBHelp help = new DBHelp(context);
		SQLiteDatabase db = help.getWritableDatabase();
		assertTrue(context.getDatabasePath("comxwads.db").exists());
		DynamicDBUtil.saveSingleDynamicInfo(ad("1", "p.one", "4"), context);
		assertEquals(1, DatabaseUtils.queryNumEntries(db, DynamicDBUtil.tableName));
		// After the upgrade the table is still queryable but holds no rows.
		help.onUpgrade(db, 1, 2);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, DynamicDBUtil.tableName));
		db.close();
	}
}
