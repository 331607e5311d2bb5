/*
 * Checks that a DownloadDataInfo keeps every public instance field through both an Android Parcel
 * round trip and Java serialization. filled() gives each field a distinct value by reflection, so
 * a dropped or swapped field shows up as a mismatch. assertSameFields then compares the copy field
 * by field and names the failing field in the message. Any non-int field must accept a String, or
 * filled() fails.
 */
package com.melvinia.mini;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.melvinia.mini.syncm.model.DownloadDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class DownloadDataInfoTest {

	/** Gives every instance field its own value: the strings their names, the ints 1, 2, ... */
	static DownloadDataInfo filled() throws Exception {
		DownloadDataInfo info = new DownloadDataInfo();
		int n = 0;
		for (Field f : DownloadDataInfo.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			// Ints get 1, 2, 3... in getFields order, so no two int fields share a value and a
			// swap between them is caught.
			if (f.getType() == int.class) f.setInt(info, ++n);
			else f.set(info, f.getName());
		}
		return info;
	}

	static void assertSameFields(DownloadDataInfo expected, DownloadDataInfo actual) throws Exception {
		for (Field f : DownloadDataInfo.class.getFields()) {
			if (!Modifier.isStatic(f.getModifiers())) assertEquals(f.getName(), f.get(expected), f.get(actual));
		}
	}

	@Test
	public void everyFieldSurvivesAParcel() throws Exception {
		DownloadDataInfo info = filled();
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		// Rewinds to the start so createFromParcel reads what was just written, not past its end.
		parcel.setDataPosition(0);
		assertSameFields(info, DownloadDataInfo.CREATOR.createFromParcel(parcel));
		parcel.recycle();
	}

	@Test
	public void everyFieldSurvivesSerialization() throws Exception {
		DownloadDataInfo info = filled();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(info);
		Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertSameFields(info, (DownloadDataInfo) back);
	}
}
