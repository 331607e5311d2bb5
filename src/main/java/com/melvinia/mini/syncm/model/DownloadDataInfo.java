/*
 * Carries one downloaded ad record as public String fields plus two locally tracked int counters,
 * and lets it pass between Android components through Parcelable and Java serialization. The
 * private Parcel constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor. The placement codes in the POS_ constants
 * are distinct powers of two, while use_pos itself is kept as a String.
 */
package com.melvinia.mini.syncm.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 下载下来的数据，会封装到该类对象里
 */
public class DownloadDataInfo implements Parcelable,Serializable{
	/**
	 * Fixed serialization version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	public String cell_id,cell_name,cell_package_path,cell_package_name,beg_time,end_time,fix_black_sheet,fix_white_sheet,keep_status,last_uptime,use_pos,display_times,display_weekday,all_product_display,package_md5,time_span,weight,clash_name;
	public String display_time;// 广告显示的时间段
	public int local_display_num, local_file_exist;// 广告在本地已显示的次数，本地文件状态
	//splash=1时候是开机广告 , preview=2时候是预览插播
	// lock=4时候是锁屏广告 
	//wallpaper = 8的时候是替换壁纸
	//replace_lockscreen = 16的时候是替换锁屏
	public static final int POS_SPLASH =1;
	public static final int POS_PREVIEW =2; 
	public static final int POS_LOCK =4; 
	public static final int POS_WALLPAPER =8;
	public static final int POS_REPLACE_LOCKSCREEN =16;
	public DownloadDataInfo() {
	}

	// 下面是实现Parcelable接口，让类可传输
	private DownloadDataInfo(Parcel in) {
		cell_id = in.readString(); 
		cell_name = in.readString();
		cell_package_path = in.readString();
		cell_package_name = in.readString();
		beg_time = in.readString();
		end_time = in.readString();
		fix_black_sheet = in.readString();
		fix_white_sheet = in.readString();
		keep_status = in.readString();
		last_uptime = in.readString();
		use_pos = in.readString();
		display_times = in.readString();
		display_weekday = in.readString();
		display_time = in.readString();
		time_span = in.readString();
		all_product_display = in.readString();
		weight = in.readString();
		// The two ints sit between Strings in the sequence, so adding or reordering a field here
		// without the same change in writeToParcel misaligns every later read.
		local_display_num = in.readInt();
		clash_name = in.readString();
		local_file_exist = in.readInt();
		package_md5 = in.readString();
	}

	@Override
	public int describeContents() {
		// Zero signals that the parcel contents hold no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 写入顺序必须与读取顺序一致
		dest.writeString(cell_id);
		dest.writeString(cell_name);
		dest.writeString(cell_package_path);
		dest.writeString(cell_package_name);
		dest.writeString(beg_time);
		dest.writeString(end_time);
		dest.writeString(fix_black_sheet);
		dest.writeString(fix_white_sheet);
		dest.writeString(keep_status);
		dest.writeString(last_uptime);
		dest.writeString(use_pos);
		dest.writeString(display_times);
		dest.writeString(display_weekday);
		dest.writeString(display_time);
		dest.writeString(time_span);
		dest.writeString(all_product_display);
		dest.writeString(weight);
		dest.writeInt(local_display_num);
		dest.writeString(clash_name);
		dest.writeInt(local_file_exist);
		dest.writeString(package_md5);
	}

	/**
	 * Android finds this field by the name CREATOR to unparcel objects; newArray supplies typed
	 * arrays of the requested size.
	 */
	public static final Parcelable.Creator<DownloadDataInfo> CREATOR = new Parcelable.Creator<DownloadDataInfo>() {
		public DownloadDataInfo createFromParcel(Parcel in) {
			return new DownloadDataInfo(in);
		}

		public DownloadDataInfo[] newArray(int size) {
			return new DownloadDataInfo[size];
		}
	};


	@Override
	public String toString() {
		// Only the package name is returned, so it is null for an instance made with the no-arg
		// constructor and never filled.
		return cell_package_name;
	}
}
