/*
 * Static helpers for files and streams: suffixes, total size of listed files, MD5 hex digests,
 * stream-to-file copies, Base64 decoding to a file and downsampled Bitmap decoding. Methods that
 * take a stream close it themselves. The File overload of getFileMd5 opens a stream and passes it
 * to the InputStream overload.
 */
package com.rendario.sdkbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.rendario.sdkbase.log.ULog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;

public class FileUtil {
	/**
	 * 查询文件的后缀名
	 * @param pFile 查询的文件
	 * @return 文件后缀名
	 */
	public static String getSuffix(File pFile) {
		// Uses the whole absolute path, so a dot in a directory name counts: /a/b.c/file gives
		// "c/file".
		String tPath = pFile.getAbsolutePath();
		int tIndex = tPath.lastIndexOf('.');
		if (tIndex >= 0) {
			return tPath.substring(tIndex + 1);
		}
		
		return "";
	}
	
	/**
	 * Returns the input itself when there is no dot or the dot is last. "notes" gives "notes",
	 * "a." gives "a." and null gives null.
	 */
	public static String getSuffix(String pFileName) {
		if (pFileName != null && pFileName.length() > 0) {
			int i = pFileName.lastIndexOf('.'); 
			if (i >-1 && (i < (pFileName.length() - 1))) { 
				return pFileName.substring(i + 1); 
			} 		
		} 
		return pFileName; 
	}
	
	/**
	 * File.length returns 0 for a missing path, so absent files add nothing to the sum.
	 */
	public static long getDirFileTotalSize(String[] pFileURI) {
		long tSize = 0;
		
		for (String fullName : pFileURI) {
			File _file = new File(fullName);
			tSize += _file.length();
		}
		
		return tSize;
	}
	
	/**
	 * 取得某个文件的MD5
	 */
	public static String getFileMd5(File pFile) {
		FileInputStream stmLoadModel = null;
		try {
			stmLoadModel = new FileInputStream(pFile);
			return getFileMd5(stmLoadModel);
		} catch (FileNotFoundException e) {
			ULog.logException(e);
		}
		// Reached only when the file cannot be opened.
		return null;
	}
	
	/**
	 * 取得某个输入流的MD5
	 */
	public static String getFileMd5(InputStream is) {
		String value = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = is.read(buffer, 0, 1024)) != -1) {
				md.update(buffer, 0, length);
			}
			byte[] b = md.digest();
			
			value = "";
			// Adding 256 forces three hex digits, so substring(1) keeps a leading zero. Byte 0x0a
			// gives 266, which is "10a" and then "0a".
			for (int offset = 0; offset < b.length; offset++) {
				// two lowercase hex digits per byte
				value += Integer.toString((b[offset] & 0xff) + 256, 16).substring(1);
			}
			
		} catch (Exception exception) {
			// A failure is logged and the method returns whatever value held at that point,
			// usually null.
			Log.e("ANE", "++--4--++" + exception.toString());
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
			}
		}
		return value;
	}
	
	public static void copy(File pFile, InputStream pInputStream) {
		FileOutputStream fos = null;  
		try {  
		    pFile.createNewFile();
		    fos = new FileOutputStream(pFile); 
		    // Reads until the end of the stream, since available() and a single read may give
		    // fewer bytes than the stream holds.
		    byte[] buffer = new byte[1024];
		    int length;
		    while ((length = pInputStream.read(buffer)) != -1) {
		        fos.write(buffer, 0, length);
		    }
		  
		    fos.close(); 
		    pInputStream.close(); 
		}catch (IOException e){  
			ULog.logException(e);
		}finally {
			try {
				pInputStream.close();
				
				if (fos!=null) {  
					fos.close();
				}  
			} catch(IOException e) {  
				ULog.logException(e);
			}  
		}
	}

	/**
	 * Writes the stream to a fixed bb_share.jpg in the external storage root, replacing any
	 * earlier content, and returns that path.
	 */
	public static String copyImageFile(InputStream is) throws IOException {

		String sdDir = Environment.getExternalStorageDirectory().getPath()
				+ "/bb_share.jpg";
		File file = new File(sdDir);
		if (!file.exists()) {
			file.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(file);
		int BUFFER_SIZE = 1024;
		// 将inputstream流写入到文件
		byte[] buf = new byte[BUFFER_SIZE];
		int size = 0;
		try {
			while ((size = is.read(buf)) != -1) {
				if (size != 0) {
					fos.write(buf, 0, size);
				} else {
					// A zero-length read falls back to a single-byte read, so the loop either advances
					// or stops at end of stream.
					int temp = is.read();
					if (temp < 0) {
						break;
					}
					fos.write(temp);
				}
			}
		} finally {
			fos.close();
			is.close();
		}
		return sdDir;
	}

	/**
	 * Returns true once the decoded bytes are written to fileName, and false if the file cannot be
	 * opened or written.
	 */
	public static boolean base64ToFile(String base64, String fileName) {
		byte[] bytes = Base64.decode(base64,Base64.DEFAULT);
		for (int i = 0; i < bytes.length; ++i) {
			if (bytes[i] < 0) {
				bytes[i] += 256;
			}
		}
		try (OutputStream out = new FileOutputStream(fileName)) {
			out.write(bytes);
			out.flush();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 解析byte数组
	 * @param imgByte
	 * @return
	 */
	public static Bitmap byteToBitmap(byte[] imgByte) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at one eighth of each dimension, so an 800x600 image comes back as 100x75.
		options.inSampleSize = 8;
		InputStream is = new ByteArrayInputStream(imgByte);
		Bitmap bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(
				is, null, options)).get();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
