/*
 * Creates and opens the local SQLite database that holds ad records in a single table, tbDynamic,
 * keyed by an autoincrement _id. Apart from _id, the columns declare no type, so SQLite keeps each
 * value in whatever type it was bound with. An upgrade drops the table and recreates the same
 * schema, discarding the stored rows.
 */
package com.melvinia.mini.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>创建广告信息Database
 */
public class DBHelp extends SQLiteOpenHelper {
	
	/**
	 * Raising this value makes existing databases run onUpgrade, which deletes every stored row.
	 */
	private static final int VERSION = 1;
	
	/**
	 * <p>在SQLiteOpenHelper的子类中，至少需要实现三个方法： 
	 * <p>1）构造函数，调用父类SQLiteOpenHelper的构造函数。<br>
	 * <p>这个函数需要四个参数：上下文环境（例如,一个Activity）,数据库名字，一个可选的游标工厂（通常是Null），一个代表你正在使用的数据库模式版本的整数。<br>
     * <p>2）重写onCreate()方法，它需要一个SQLiteDatabase对象作为参数，根据需要对这个对象填充表和初始化数据。<br>
	 * <p>3）重写onUpgrade()方法，参数是一个SQLiteDatabase对象，和一个旧的和新的版本号，这样就可以清楚如何把一个数据库从旧的模式转变到新的模式。 <br>
	 */
	public DBHelp(Context context) {
		super(context, "comxwads.db", null, VERSION);
	}

	/**
	 *	创建广告信息表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String createSql = "create table tbDynamic(_id integer primary key autoincrement,"
				+ "server_cell_id,server_cell_name,server_cell_package_name,server_cell_package_path,"
				+ "server_beg_time,server_end_time,server_display_time,server_display_way,server_display_weekday,"
				+ "server_all_product_display,server_package_md5,server_time_span,server_use_pos,server_weight,"
				+ "server_fix_black_sheet,server_fix_white_sheet,server_clash_name,local_display_num,local_file_exist)";
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table tbDynamic");
		// Must stay identical to the statement in onCreate, so that upgraded and fresh databases
		// end up with the same columns.
		String createSql = "create table tbDynamic(_id integer primary key autoincrement,"
				+ "server_cell_id,server_cell_name,server_cell_package_name,server_cell_package_path,"
				+ "server_beg_time,server_end_time,server_display_time,server_display_way,server_display_weekday,"
				+ "server_all_product_display,server_package_md5,server_time_span,server_use_pos,server_weight,"
				+ "server_fix_black_sheet,server_fix_white_sheet,server_clash_name,local_display_num,local_file_exist)";
		db.execSQL(createSql);
	}
	
}
