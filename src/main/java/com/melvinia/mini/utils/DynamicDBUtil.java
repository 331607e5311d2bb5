/*
 * Provides static helpers that read and write DownloadDataInfo records in the tbDynamic table
 * created by DBHelp. Every method opens its own database through a new DBHelp, performs one
 * insert, update, delete or query, and closes the database before returning, so no connection is
 * shared between calls. Rows are addressed either by server_cell_id or by
 * server_cell_package_name. The schema makes neither unique, so updates and deletes touch every
 * matching row and single-row reads take the first match. The field display_times is stored in
 * column server_display_way, and the black and white sheets are stored wrapped in commas.
 */
package com.melvinia.mini.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melvinia.mini.syncm.model.DownloadDataInfo;

import java.util.ArrayList;

/**
 * <p>实现数据库的增删改查
 */
public class DynamicDBUtil {
	public static String TAG = DynamicDBUtil.class.getSimpleName();
	/**
	 * Must match the table name in DBHelp's create statements.
	 */
	public static final String tableName = "tbDynamic";

	/**
	 * <p>把DownloadDataInfo里的广告信息保存到数据库表里
	 * <p>通过ContentValues对象的put方法加入到数据库里，然后调用insert方法保存广告数据
	 * 
	 * @param DynamicInfo
	 * @param context
	 */
	public static void saveSingleDynamicInfo(DownloadDataInfo DynamicInfo,
			Context context) {
		// Getting the writable database creates the file and the table on first use through
		// DBHelp.onCreate.
		SQLiteDatabase db = new DBHelp(context).getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("server_cell_id", DynamicInfo.cell_id);
		values.put("server_cell_name", DynamicInfo.cell_name);
		values.put("server_cell_package_name", DynamicInfo.cell_package_name);
		values.put("server_cell_package_path", DynamicInfo.cell_package_path);
		values.put("server_beg_time", DynamicInfo.beg_time);
		values.put("server_end_time", DynamicInfo.end_time);
		values.put("server_display_time", DynamicInfo.display_time);
		// display_times maps to server_display_way; every read method maps that column back to
		// display_times.
		values.put("server_display_way", DynamicInfo.display_times);
		values.put("server_display_weekday", DynamicInfo.display_weekday);
		values.put("server_all_product_display", DynamicInfo.all_product_display);
		values.put("server_package_md5", DynamicInfo.package_md5);
		values.put("server_time_span", DynamicInfo.time_span);
		values.put("server_use_pos", DynamicInfo.use_pos);
		values.put("server_weight", DynamicInfo.weight);
		// New rows always start with a display count of 0 and local_file_exist 0, whatever the
		// passed object holds.
		values.put("local_display_num", 0);
		// Wrapping puts a comma on both sides of every entry, the first and last included. For
		// example "a,b" is stored as ",a,b,", so a substring search for ",a," matches only the
		// whole entry a. A null field becomes ",null," through string concatenation.
		values.put("server_fix_black_sheet", ","+DynamicInfo.fix_black_sheet+",");
		values.put("server_fix_white_sheet", ","+DynamicInfo.fix_white_sheet+",");
		values.put("server_clash_name", DynamicInfo.clash_name);
		values.put("local_file_exist", 0);// 默认为0
		// A new row is added even when one with the same package name already exists;
		// isExistByDynamicInfo reports whether one does.
		db.insert(tableName, null, values);
		db.close();
	}

	/**
	 * <p>根据包名更新数据库里对应的广告信息
	 * 
	 * @param dynamicDataInfo
	 * @param context
	 */
    public static void updateDynamicInfo(DownloadDataInfo dynamicDataInfo,Context context){
    	SQLiteDatabase db = new DBHelp(context).getWritableDatabase();
    	ContentValues values = new ContentValues();
    	// Neither server_cell_id, server_cell_name nor local_file_exist is put, so matching rows
    	// keep their stored values for those columns.
    	values.put("server_cell_package_name", dynamicDataInfo.cell_package_name);
    	values.put("server_cell_package_path", dynamicDataInfo.cell_package_path);
		values.put("server_beg_time", dynamicDataInfo.beg_time);
		values.put("server_end_time", dynamicDataInfo.end_time);
		values.put("server_display_time", dynamicDataInfo.display_time);
		values.put("server_display_way", dynamicDataInfo.display_times);
		values.put("server_display_weekday", dynamicDataInfo.display_weekday);
		values.put("server_all_product_display", dynamicDataInfo.all_product_display);
		values.put("server_package_md5", dynamicDataInfo.package_md5);
		values.put("server_time_span", dynamicDataInfo.time_span);
		values.put("server_use_pos", dynamicDataInfo.use_pos);
		values.put("server_weight", dynamicDataInfo.weight);
		// The same comma wrapping as on insert is applied; a value read back from the table
		// already carries those commas.
		values.put("server_fix_black_sheet", ","+dynamicDataInfo.fix_black_sheet+",");
		values.put("server_fix_white_sheet", ","+dynamicDataInfo.fix_white_sheet+",");
		values.put("server_clash_name", dynamicDataInfo.clash_name);
		//keep_status为hold时，不重置local_display_num本地投放次数
		if (!dynamicDataInfo.keep_status.equals("hold")) {
			// keep_status must be non-null because equals is called on it. With "hold" a stored
			// count such as 5 is left as it is; any other value resets it to 0.
			values.put("local_display_num",0);
		}
		// All rows with this package name are changed; none are changed if no row matches.
		db.update(tableName, values, "server_cell_package_name=?" ,new String[]{dynamicDataInfo.cell_package_name});
		db.close();
    }

    /**
     * <p>通过广告的包名判断广告是否存在
     * 
     * @param DynamicInfo
     * @param context
     * @return
     */
    public static boolean isExistByDynamicInfo(DownloadDataInfo DynamicInfo,Context context){
    	SQLiteDatabase db = new DBHelp(context).getReadableDatabase();
    	// All columns are fetched although only presence matters; moveToFirst succeeds when at
    	// least one row matches.
    	Cursor cursor = db.query(tableName, null, "server_cell_package_name=?", new String[]{DynamicInfo.cell_package_name}, null, null, null);
    	// Both branches close the cursor before the database, so neither is left open on return.
    	if(cursor.moveToFirst()){
    		cursor.close();
    		db.close();
        	return true;
    	}else{
    		cursor.close();
    		db.close();
        	return false;
    	}
    }

	/**
	 * 根据cell_id删除广告表某条广告信息
	 * @param cell_id
	 * @param context
	 */
	public static int deleteDynamicInfoById(String cell_id, Context context) {
		SQLiteDatabase db = new DBHelp(context).getWritableDatabase();
		// delete returns the number of removed rows, which is 0 when no row has this id.
		int count = db.delete(tableName, "server_cell_id=?",new String[] { cell_id });
		db.close();
		return count;
	}

	/**
	 * 用给定的id查找出该数据
	 * @param id
	 * @param context
	 * @return
	 */
	public static DownloadDataInfo getSingleDynamicInfoById(String id,
			Context context) {
		SQLiteDatabase db = new DBHelp(context).getWritableDatabase();
		// The object is returned even when nothing matches, then with null Strings and 0 ints, so
		// callers detect absence by checking a field such as cell_id, not by null.
		DownloadDataInfo dynamicDataInfo = new DownloadDataInfo();
		Cursor cursor = db.query(tableName, null, "server_cell_id=?",new String[] { id }, null, null, null);
		// Only the first matching row is read; any further rows with the same id are ignored.
		if (cursor.moveToFirst()) {
			dynamicDataInfo.cell_id =  cursor.getString(cursor.getColumnIndex("server_cell_id")); 
			dynamicDataInfo.cell_name = cursor.getString(cursor.getColumnIndex("server_cell_name"));
			dynamicDataInfo.cell_package_name = cursor.getString(cursor.getColumnIndex("server_cell_package_name"));
			dynamicDataInfo.cell_package_path = cursor.getString(cursor.getColumnIndex("server_cell_package_path"));
			dynamicDataInfo.beg_time = cursor.getString(cursor.getColumnIndex("server_beg_time"));
			dynamicDataInfo.end_time = cursor.getString(cursor.getColumnIndex("server_end_time"));
			dynamicDataInfo.display_times = cursor.getString(cursor.getColumnIndex("server_display_way"));
			dynamicDataInfo.display_weekday = cursor.getString(cursor.getColumnIndex("server_display_weekday"));
			dynamicDataInfo.all_product_display = cursor.getString(cursor.getColumnIndex("server_all_product_display"));
			dynamicDataInfo.package_md5 = cursor.getString(cursor.getColumnIndex("server_package_md5"));
			dynamicDataInfo.time_span = cursor.getString(cursor.getColumnIndex("server_time_span"));
			dynamicDataInfo.use_pos = cursor.getString(cursor.getColumnIndex("server_use_pos"));
			dynamicDataInfo.weight = cursor.getString(cursor.getColumnIndex("server_weight"));
			// The sheet strings come back with the surrounding commas added on write, for example
			// ",a,b,".
			dynamicDataInfo.fix_black_sheet = cursor.getString(cursor.getColumnIndex("server_fix_black_sheet"));
			dynamicDataInfo.fix_white_sheet = cursor.getString(cursor.getColumnIndex("server_fix_white_sheet"));
			dynamicDataInfo.local_display_num = cursor.getInt(cursor.getColumnIndex("local_display_num"));
			dynamicDataInfo.display_time = cursor.getString(cursor.getColumnIndex("server_display_time"));
			dynamicDataInfo.clash_name = cursor.getString(cursor.getColumnIndex("server_clash_name"));
			dynamicDataInfo.local_file_exist = cursor.getInt(cursor.getColumnIndex("local_file_exist"));
		}
		cursor.close();
		db.close();
		return dynamicDataInfo;
	}

	/**
	 * <p>更新广告已播放次数
	 * @param dynamicDataInfo
	 * @param context
	 */
	public static void updateDisplayNum(DownloadDataInfo dynamicDataInfo,Context context){
    	SQLiteDatabase db = new DBHelp(context).getWritableDatabase();
    	ContentValues values = new ContentValues();
    	// The caller's count is written as it is, so it must already be incremented; rows are
    	// matched by server_cell_id.
    	values.put("local_display_num",dynamicDataInfo.local_display_num);
		db.update(tableName, values, "server_cell_id=?" ,new String[]{dynamicDataInfo.cell_id});
		db.close();
    }
	
	/**
	 * <p>更新广告已播放次数,根据包名
	 * @param dynamicDataInfo
	 * @param context
	 */
	public static void updateDisplayNumByPkgName(DownloadDataInfo dynamicDataInfo,Context context){
    	SQLiteDatabase db = new DBHelp(context).getWritableDatabase();
    	ContentValues values = new ContentValues();
    	// Same as updateDisplayNum but matched by package name, which changes every row sharing
    	// that name.
    	values.put("local_display_num",dynamicDataInfo.local_display_num);
		db.update(tableName, values, "server_cell_package_name=?" ,new String[]{dynamicDataInfo.cell_package_name});
		db.close();
    }
    
    /**
     * <p>获取所有的DownloadDataInfo
     * 
     * @param context
     * @param type,未使用
     * @param use_pos,获取广告在哪里播放，见DownloadDataInfo的POS_常量，不大于0时获取全部
     * @return
     */
	public static ArrayList<DownloadDataInfo> getAllDynamicInfo(Context context,int type,int use_pos) {
		ArrayList<DownloadDataInfo> list = new ArrayList<DownloadDataInfo>();
		SQLiteDatabase db = new DBHelp(context).getReadableDatabase();
		String query = null;
		String[] selection=null;
		// A use_pos of 0 or less leaves query and selection null, so every row is returned.
		if (use_pos>0) {
			query = "server_use_pos like ?";
			// use_pos 1 gives the pattern "%1%", which matches stored values "1" and "16" alike,
			// since LIKE looks for the digits anywhere in the text.
			selection = new String[] { "%"+use_pos+"%" };
		}
		Cursor cursor = db.query(tableName, null, query,	selection, null, null, null);
		// moveToNext starts before the first row, so the loop visits every result; an empty result
		// yields an empty list.
		while (cursor.moveToNext()) {
			DownloadDataInfo dynamicDataInfo = new DownloadDataInfo();
			dynamicDataInfo.cell_id =  cursor.getString(cursor.getColumnIndex("server_cell_id")); 
			dynamicDataInfo.cell_name = cursor.getString(cursor.getColumnIndex("server_cell_name"));
			dynamicDataInfo.cell_package_name = cursor.getString(cursor.getColumnIndex("server_cell_package_name"));
			dynamicDataInfo.cell_package_path = cursor.getString(cursor.getColumnIndex("server_cell_package_path"));
			dynamicDataInfo.beg_time = cursor.getString(cursor.getColumnIndex("server_beg_time"));
			dynamicDataInfo.end_time = cursor.getString(cursor.getColumnIndex("server_end_time"));
			dynamicDataInfo.display_times = cursor.getString(cursor.getColumnIndex("server_display_way"));
			dynamicDataInfo.display_weekday = cursor.getString(cursor.getColumnIndex("server_display_weekday"));
			dynamicDataInfo.all_product_display = cursor.getString(cursor.getColumnIndex("server_all_product_display"));
			dynamicDataInfo.package_md5 = cursor.getString(cursor.getColumnIndex("server_package_md5"));
			dynamicDataInfo.time_span = cursor.getString(cursor.getColumnIndex("server_time_span"));
			dynamicDataInfo.use_pos = cursor.getString(cursor.getColumnIndex("server_use_pos"));
			dynamicDataInfo.weight = cursor.getString(cursor.getColumnIndex("server_weight"));
			dynamicDataInfo.fix_black_sheet = cursor.getString(cursor.getColumnIndex("server_fix_black_sheet"));
			dynamicDataInfo.fix_white_sheet = cursor.getString(cursor.getColumnIndex("server_fix_white_sheet"));
			dynamicDataInfo.local_display_num = cursor.getInt(cursor.getColumnIndex("local_display_num"));
			dynamicDataInfo.display_time = cursor.getString(cursor.getColumnIndex("server_display_time"));
			dynamicDataInfo.clash_name = cursor.getString(cursor.getColumnIndex("server_clash_name"));
			dynamicDataInfo.local_file_exist = cursor.getInt(cursor.getColumnIndex("local_file_exist"));
			list.add(dynamicDataInfo); 
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 根据广告包名查找该条数据
	 * 
	 * @param cell_package_name
	 * @param context
	 * @return
	 */
	public static DownloadDataInfo getSingleDynamicInfoByPkgName(
			String cell_package_name, Context context) {

		// Mirrors getSingleDynamicInfoById but filters on the package name.
		SQLiteDatabase db = new DBHelp(context).getWritableDatabase();
		// Never null: when no row matches, the returned object keeps its default null and 0
		// fields.
		DownloadDataInfo dynamicDataInfo = new DownloadDataInfo();
		String[] args = { cell_package_name };
		Cursor cursor = db.query(tableName, null,
				"server_cell_package_name=?", args, null, null, null);
		// Only the first row with this package name is copied.
		if (cursor.moveToFirst()) {
			dynamicDataInfo.cell_id =  cursor.getString(cursor.getColumnIndex("server_cell_id")); 
			dynamicDataInfo.cell_name = cursor.getString(cursor.getColumnIndex("server_cell_name"));
			dynamicDataInfo.cell_package_name = cursor.getString(cursor.getColumnIndex("server_cell_package_name"));
			dynamicDataInfo.cell_package_path = cursor.getString(cursor.getColumnIndex("server_cell_package_path"));
			dynamicDataInfo.beg_time = cursor.getString(cursor.getColumnIndex("server_beg_time"));
			dynamicDataInfo.end_time = cursor.getString(cursor.getColumnIndex("server_end_time"));
			dynamicDataInfo.display_times = cursor.getString(cursor.getColumnIndex("server_display_way"));
			dynamicDataInfo.display_weekday = cursor.getString(cursor.getColumnIndex("server_display_weekday"));
			dynamicDataInfo.all_product_display = cursor.getString(cursor.getColumnIndex("server_all_product_display"));
			dynamicDataInfo.package_md5 = cursor.getString(cursor.getColumnIndex("server_package_md5"));
			dynamicDataInfo.time_span = cursor.getString(cursor.getColumnIndex("server_time_span"));
			dynamicDataInfo.use_pos = cursor.getString(cursor.getColumnIndex("server_use_pos"));
			dynamicDataInfo.weight = cursor.getString(cursor.getColumnIndex("server_weight"));
			dynamicDataInfo.fix_black_sheet = cursor.getString(cursor.getColumnIndex("server_fix_black_sheet"));
			dynamicDataInfo.fix_white_sheet = cursor.getString(cursor.getColumnIndex("server_fix_white_sheet"));
			dynamicDataInfo.local_display_num = cursor.getInt(cursor.getColumnIndex("local_display_num"));
			dynamicDataInfo.display_time = cursor.getString(cursor.getColumnIndex("server_display_time"));
			dynamicDataInfo.clash_name = cursor.getString(cursor.getColumnIndex("server_clash_name"));
			dynamicDataInfo.local_file_exist = cursor.getInt(cursor.getColumnIndex("local_file_exist"));
		
		}
		cursor.close();
		db.close();
		return dynamicDataInfo;
	}
	
	/**
	 * <p>拼接所有广告的 id:本地播放次数:文件状态，以逗号分隔
	 * 
	 * @param context
	 * @return
	 */
	public static String getAllDynamicId(Context context) {
		// Built by repeated concatenation, with one "id:count:exist," segment per row in query
		// order.
		String report = "";
		SQLiteDatabase db = new DBHelp(context).getReadableDatabase();
		// Only the three columns used in the report are fetched.
		Cursor cursor = db.query(tableName, new String[]{"server_cell_id","local_display_num","local_file_exist"}, null,null, null, null, null);
		while (cursor.moveToNext()) {
			// For two rows, one with id 7, count 3 and file state 1 and one with id 9, count 0 and
			// file state 0, the loop yields "7:3:1,9:0:0,".
			report = report+cursor.getString(cursor.getColumnIndex("server_cell_id"))+":"+cursor.getInt(cursor.getColumnIndex("local_display_num"))+":"+cursor.getInt(cursor.getColumnIndex("local_file_exist"))+",";		
		}
		
		// 去掉末尾的逗号
		if (!TextUtils.isEmpty(report)) {
			// Dropping the last character turns "7:3:1,9:0:0," into "7:3:1,9:0:0"; an empty table
			// leaves report as "".
			int lastIndex = report.length() - 1;
			// An empty report skips this block through TextUtils.isEmpty, so substring runs only
			// when at least one row was appended.
			if (lastIndex>0) {
				report = report.substring(0,lastIndex);
			}
		} 
		cursor.close();
		db.close();
		return report;
	}
	
	/**
	 * <p>更新fileIsExist字段状态
	 * @param cell_package_name
	 * @param fileIsExist
	 * @param context
	 */
	public static void updateFileIsExist(String cell_package_name,int fileIsExist,Context context){
		SQLiteDatabase db = new DBHelp(context).getWritableDatabase();
    	ContentValues values = new ContentValues();
    	// Sets the file state for every row with this package name; saveSingleDynamicInfo starts
    	// it at 0.
    	values.put("local_file_exist",fileIsExist);
		db.update(tableName, values, "server_cell_package_name=?" ,new String[]{cell_package_name});
		db.close();
	}
	
	
	/**
	 * <p>修改广告权重值
	 * @param cell_id
	 * @param weight
	 * @param context
	 */
	public static void updateWeight(String cell_id,int weight,Context context){
		SQLiteDatabase db = new DBHelp(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		// weight is bound as an integer here, while the insert and update methods bind it as a
		// String. The untyped column keeps either, and getString returns its text form.
		values.put("server_weight",weight);
		db.update(tableName, values, "server_cell_id=?" ,new String[]{cell_id});
		db.close();
	}
}
