/*
 * Deletes files and whole directory trees and creates directories, reporting each outcome as a
 * boolean. The array overloads return false for a null array and stop at the first failure,
 * leaving later entries untouched.
 */
package jp.co.cyberagent.adtech;

import java.io.File;

public class FileUtilIOSupport
{
	
	public static boolean delete(File path)
	{
		if (path == null) {
			Logger.error(FileUtil.class, "delete", "file is null.");
			return false;
		}
		
		String tmpPath = path.getAbsolutePath();
		// Children go first because File.delete fails on a non-empty directory; their results are
		// ignored, so a leftover child shows up only as the final delete failing.
		if (path.isDirectory()) {
			String[] children = path.list();
			for (String file : children) {
				delete(String.format("%s/%s", tmpPath, file));
			}
		}
		
		// A path that never existed also counts as success.
		if (!path.exists()) {
			Logger.trace(FileUtil.class, "delete", "'%s' is already deleted.", tmpPath);
			return true;
		}
		
		if (!path.delete()) {
			Logger.trace(FileUtil.class, "delete", "failed to delete '%s'.", tmpPath);
			return false;
		}
		
		Logger.trace(FileUtil.class, "delete", "'%s' is deleted.", tmpPath);
		return true;
	}
	
	
	public static boolean delete(File[] paths)
	{
		if (paths == null) {
			return false;
		}

		for (File path : paths) {
			if (!delete(path)) {
				return false;
			}
		}
		
		return true;
	}
	
	
	public static boolean delete(String path)
	{
		if (path == null) {
			Logger.error(FileUtil.class, "delete", "path is null.");
			return false;
		}
		
		return delete(new File(path));
	}
	
	
	public static boolean delete(String[] paths)
	{
		if (paths == null) {
			return false;
		}
		
		for (String path : paths) {
			if (!delete(path)) {
				return false;
			}
		}
		
		return true;
	}
	
	
	public static boolean mkdir(File dir)
	{
		if (dir == null) {
			Logger.trace(FileUtil.class, "mkdir", "dir is null.");
			return false;
		} else if (dir.exists()) {
			// Any existing path counts as success, even a regular file.
			return true;
		}

		// mkdirs also creates missing parent directories.
		if (!dir.mkdirs()) {
			Logger.error(FileUtil.class, "mkdir", "failed to create directory '%s'.", dir);
			return false;
		}
		
		return true;
	}
	
	
	public static boolean mkdir(String dir)
	{
		if (StringUtil.empty(dir)) {
			return false;
		}
		
		return mkdir(new File(dir));
	}

}
