package com.nordenex.biss.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * SD卡操作工具类.
 */
public final class SDCardUtils {
	
	private static final String TAG = "SDCardUtils";
	private SDCardUtils() {
		/* cannot be instantiated */
		throw new Error("Do not need instantiate!");
	}

	/**
	 * SDCard是否存在
	 */
	public static boolean checkSDCardAvailable() {

		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断SDCard上的文件是否存在
	 * 
	 * @param filePath
	 *            ：文件所在目录
	 * @param fileName
	 *            ：文件名
	 */
	public static boolean isFileExistsInSDCard(String filePath, String fileName) {
		boolean isFileExist = false;
		if (checkSDCardAvailable()) {
			File file = new File(filePath, fileName);
			isFileExist = file.exists();
		}
		return isFileExist;
	}

	/**
	 * 将字符串内容写入到SDCard中的文件
	 * 
	 * @param filePath
	 *            ：文件所在目录
	 * @param fileName
	 *            ：文件名
	 * @param content
	 *            ：文件内容
	 * @return true表示写入成功，SDCard不可用时返回false
	 */

	public static boolean saveFileToSDCard(String filePath, String fileName,
			String content) throws IOException {
		boolean isCreated = false;
		if (checkSDCardAvailable()) {
			File fileDir = new File(filePath);
			if (!fileDir.exists()) {
				fileDir.mkdir();
			}
			File file = new File(filePath, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] bytes = content.getBytes();
			fos.write(bytes);
			fos.close();
			isCreated = true;
		}
		return isCreated;

	}

	/**
	 * 从sdcard读出文件
	 * 
	 * @param filePath
	 *            ：文件所在目录
	 * @param fileName
	 *            ：文件名
	 * @return 文件内容，出错或SDCard不可用时返回null
	 */

	public static byte[] readFileFromSDCard(String filePath, String fileName) {
		byte[] file_buffer = null;
		try {
			if (checkSDCardAvailable()) {

				String file_name = filePath + "/" + fileName;

				FileInputStream in = new FileInputStream(file_name);
				file_buffer = new byte[in.available()];// available返回文件的字节数
				in.read(file_buffer);// 将文件读出到file_buffer这个缓冲区

				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file_buffer;
	}

	/**
	 * 删除单个文件
	 * 
	 * @param filePath
	 *            文件所在目录
	 * @param fileName
	 *            文件名
	 * @return true表示删除成功
	 */

	public static boolean deleteSDFile(String filePath, String fileName) {
		String file_name = filePath + "/" + fileName;
		File file = new File(file_name);
		if (file.exists() && file.isDirectory() == false) {
			return file.delete();
		}

		return false;
	}

	public static String getAbsolutePath(String relativePath) {
		final boolean hasSDCard = SDCardUtils.checkSDCardAvailable();
		final String folder = hasSDCard ? Environment
				.getExternalStorageDirectory().getAbsolutePath() + "/"
				: Environment.getDataDirectory().getAbsolutePath() + "/";
		return folder + relativePath;
	}

	/**
	 * Save Object to the file
	 * 
	 * @return True if successful, false if an error occurred
	 */
	public static boolean saveObjectToFile(String dirPath,
			String name, Object object) {
		File dir = new File(getAbsolutePath(dirPath));
		if(!dir.exists()){
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean succeed = false;
		try {
			fos = new FileOutputStream(getAbsolutePath(dirPath + name));
			oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.flush();
			oos.close();
			fos.close();
			succeed = true;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(TAG, e.toString());
		}
		return succeed;
	}

    /**
     * Save Object to the file
     *
     * @return True if successful, false if an error occurred
     */
    public static <T> boolean saveObjectToFile2(String dirPath,
                                             String name, T object) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean succeed = false;
        try {
            fos = new FileOutputStream(getAbsolutePath(dirPath + name));
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.toString());
        }
        return succeed;
    }

	/**
	 * Read Object from SDCard
	 * 
	 * @return null if occured an error
	 */
    public static <T> T readObjectFromFile2(String dirPath, String name) {
        T object = null;
        ObjectInputStream ois = null;
        try {
            FileInputStream fis = new FileInputStream(getAbsolutePath(dirPath + name));
            ois = new AppObjectInputStream(fis);
            object = (T) ois.readObject();
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    LogUtils.d(TAG, e.toString());
                }
            }
        }
        return object;
    }

    public static boolean deleteObjectFromFile(String dirPath, String name) {
        boolean result = true;
        File file = new File(getAbsolutePath(dirPath + name));
        if (file.exists()) {
            result = file.delete();
        }
        return result;
    }

	/**
	 * Read Object from SDCard
	 * 
	 * @return null if occured an error
	 */
	public static Object readObjectFromFile(String dirPath, String name) {
		Object object = null;
		ObjectInputStream oin = null;
		try {
			FileInputStream fin = new FileInputStream(getAbsolutePath(dirPath + name));
			oin = new AppObjectInputStream(fin);
			object = oin.readObject();
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		} finally {
			if (oin != null) {
				try {
					oin.close();
				} catch (IOException e) {
					Log.d(TAG, e.toString());
				}
			}
		}
		return object;
	}

	/**
	 * Reads back only the app's own classes and the java.lang and java.util types they hold (and
	 * arrays of them), so a file another app put on the shared storage cannot make any other class.
	 */
	private static class AppObjectInputStream extends ObjectInputStream {
		AppObjectInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			if (!desc.getName().matches("(\\[+L)?(com\\.nordenex\\.biss\\.[\\w.$]+|java\\.(lang|util)\\.[\\w$]+);?|\\[+[ZBCSIJFD]")) {
				throw new InvalidClassException(desc.getName(), "not a class this app saves");
			}
			return super.resolveClass(desc);
		}
	}
}
