/*
 * Static helpers that read, write, test and remove values in one private SharedPreferences file
 * named "SettingUtils". Each operation fetches that file from the given Context, and the int-key
 * overloads resolve a string resource id into the key before delegating to the String-key version.
 * Writes through set and remove go through commitOrApply, which prefers the asynchronous apply
 * found by reflection. setBoolean and setString always commit synchronously.
 */
package com.nordenex.biss.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("CommitPrefEdits")
public final class SettingUtils {

	private static final String TAG = "SettingUtils";
	private static final boolean DEBUG = false;
	private static final String APP_SHARED_PREFERENCES = "SettingUtils";
	/**
	 * Throws on any construction attempt, including reflective ones, because the class offers only
	 * static methods.
	 */
	private SettingUtils() {
		throw new Error("Do not need instantiate!");
	}

	// -----------------------------------
	// contains
	// -----------------------------------

	public static boolean contains(Context context, int id) {
		// The resource id is resolved to its string, which becomes the preference key; an unknown
		// id makes getString throw Resources.NotFoundException.
		return contains(context, context.getString(id));
	}

	public static boolean contains(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sp.contains(key);
	}

	// -----------------------------------
	// remove
	// -----------------------------------

	public static void remove(Context context, int id) {
		remove(context, context.getString(id));
	}

	/**
	 * Removing a key that is absent leaves the file unchanged; the edit still goes through
	 * commitOrApply.
	 */
	public static void remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		commitOrApply(editor);
	}

	// -----------------------------------
	// insert/update
	// -----------------------------------

	public static void set(Context context, int id, boolean value) {
		set(context, context.getString(id), value);
	}

	/**
	 * Each set overload opens a fresh editor, stores one value and hands the editor to
	 * commitOrApply, so every call is a separate write.
	 */
	public static void set(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		commitOrApply(editor);
	}

	public static void set(Context context, int id, float value) {
		set(context, context.getString(id), value);
	}

	public static void set(Context context, String key, float value) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat(key, value);
		commitOrApply(editor);
	}

	public static void set(Context context, int id, int value) {
		set(context, context.getString(id), value);
	}

	public static void set(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		commitOrApply(editor);
	}

	public static void set(Context context, int id, long value) {
		set(context, context.getString(id), value);
	}

	public static void set(Context context, String key, long value) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		commitOrApply(editor);
	}

	public static void set(Context context, int id, String value) {
		set(context, context.getString(id), value);
	}

	public static void set(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		commitOrApply(editor);
	}

	// -----------------------------------
	// setBoolean
	// -----------------------------------

	/**
	 * 设置boolean偏好
	 *
	 * @param context
	 * @param key
	 * @param paramBoolean
	 */
	public static void setBoolean(Context context, String key, boolean paramBoolean) {
		// Unlike set, this writes with commit, which blocks until the value is stored; commit's
		// boolean result is discarded.
		SharedPreferences.Editor editor = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, paramBoolean);
		editor.commit();
	}


	/**
	 * Same synchronous commit path as setBoolean, for a String value; the success result is
	 * ignored here too.
	 */
	public static void setString(Context context, String key, String string) {
		SharedPreferences.Editor editor = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putString(key, string);
		editor.commit();
	}


	// -----------------------------------
	// get
	// -----------------------------------

	public static boolean get(Context context, int id, boolean defValue) {
		return get(context, context.getString(id), defValue);
	}

	/**
	 * Returns defValue when the key is absent; SharedPreferences throws ClassCastException if the
	 * key holds a value of another type.
	 */
	public static boolean get(Context context, String key, boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	public static float get(Context context, int id, float defValue) {
		return get(context, context.getString(id), defValue);
	}

	public static float get(Context context, String key, float defValue) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sp.getFloat(key, defValue);
	}

	public static int get(Context context, int id, int defValue) {
		return get(context, context.getString(id), defValue);
	}

	public static int get(Context context, String key, int defValue) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}

	public static long get(Context context, int id, long defValue) {
		return get(context, context.getString(id), defValue);
	}

	public static long get(Context context, String key, long defValue) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sp.getLong(key, defValue);
	}

	public static String get(Context context, int id, String defValue) {
		return get(context, context.getString(id), defValue);
	}

	public static String get(Context context, String key, String defValue) {
		SharedPreferences sp = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	/**
	 * Returns an uncommitted editor on the same file; nothing is saved until the caller calls
	 * commit, apply or commitOrApply.
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		return context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
	}

	// -----------------------------------
	// commit/apply
	// -----------------------------------

	private static final Method APPLY_METHOD = findApplyMethod();

	/**
	 * Looks up Editor.apply once, when the class initializes, and caches it in APPLY_METHOD. A
	 * null result means apply is unavailable, and every write then falls back to commit.
	 */
	private static Method findApplyMethod() {
		try {
			Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
			return cls.getMethod("apply");
		} catch (NoSuchMethodException unused) {
			// fall through
		}
		return null;
	}

	/**
	 * Invokes the cached apply reflectively, which queues the write and returns at once. An
	 * exception thrown inside apply is swallowed, and refused access prints a trace. In both cases
	 * control reaches the synchronous commit, so the values are still written.
	 */
	public static void commitOrApply(SharedPreferences.Editor editor) {
		if (APPLY_METHOD != null) {
			try {
				APPLY_METHOD.invoke(editor);
				return;
			} catch (InvocationTargetException unused) {
				// fall through
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		editor.commit();
	}
}
