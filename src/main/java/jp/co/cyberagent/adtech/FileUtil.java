/*
 * Path and file-name helpers built on java.io.File and regex matching through StringUtil. Path
 * strings are treated as slash-separated, and extension and name are cut from the basename. Null
 * inputs are mostly logged and answered with null or -1. Deleting and directory creation come from
 * the inherited IO support.
 */
package jp.co.cyberagent.adtech;

import java.io.File;
import java.util.ArrayList;

public class FileUtil extends FileUtilIOSupport
{
	
	public static long getLastModified(String file)
	{
		return getLastModified(new File(file));
	}
	
	
	public static long getLastModified(File file)
	{
		if (file == null) {
			Logger.error(FileUtil.class, "getLastModified", "file is null.");
			return -1;
		}
		
		// File.lastModified gives 0 for a missing or unreadable file, so -1 means only a null
		// argument.
		return file.lastModified();
	}
	

	public static String trimLastQuestion(String file)
	{
		if (StringUtil.preg_match("\\?", file)) {
			// The greedy group cuts at the last '?': "a.png?x=1" becomes "a.png".
			file = StringUtil.preg_match("^(.+)\\?.+$", file, 1);
		}
		
		return file;
	}
	
	
	public static String trimFirstSlash(String file)
	{
		ArrayList<String> matches = new ArrayList<String>();
		if (!StringUtil.preg_match("^\\/(.*)$", file, matches)) {
			return file;
		}
		
		// Only one leading slash is removed: "//a" becomes "/a".
		return matches.get(1);
	}
	
	
	public static String[] getAbsolutePath(File[] dirs)
	{
		ArrayList<String> list = new ArrayList<String>();
		if (dirs == null) {
			return ArrayUtil.toStringArray(list);
		}
		
		for (File file : dirs) {
			// Null entries are skipped, so the result can be shorter than the input.
			if (empty(file)) {
				continue;
			}
			
			list.add(file.getAbsolutePath());
		}
		
		return ArrayUtil.toStringArray(list);
	}
	
	
	public static String basename(File path)
	{
		if (path == null) {
			Logger.error(FileUtil.class, "basename", "path is null.");
			return null;
		}

		return basename(path.getAbsolutePath());
	}
	
	
	public static String basename(String path)
	{
		if (path == null) {
			Logger.error(FileUtil.class, "basename", "path is null.");
			return null;
		}
		
		return new File(path).getName();
	}
	
	
	public static String getAbsolutePath(String path)
	{
		return getAbsolutePath(new File(path));
	}
	
	
	public static String getAbsolutePath(File path)
	{
		if (path == null) {
			Logger.error(FileUtil.class, "getAbsolutePath", "path is null.");
			return null;
		}
		
		return path.getAbsolutePath();
	}
	
	
	public static String getExtension(String path)
	{
		path = basename(path);
		
		int index = path.lastIndexOf(".");
		// "archive.tar.gz" gives "gz", ".bashrc" gives "bashrc", while "name." and "name" both
		// give "".
		if (index < 0 || index == path.length() - 1) {
			return "";
		}
		
		return path.substring(index + 1);
	}
	
	
	public static String getName(String path)
	{
		path = basename(path);
		
		int index = path.lastIndexOf(".");
		if (index < 0) {
			return path;
		}
		
		// Cuts at the last dot: "archive.tar.gz" gives "archive.tar" and ".bashrc" gives "".
		return path.substring(0, index);
	}
	
	
	public static boolean empty(File file)
	{
		return file == null;
	}
	
	
	public static boolean empty(File[] list)
	{
		return list == null;
	}
	
	
	public static String getParent(String path)
	{
		if (path == null) {
			Logger.error(FileUtil.class, "getParent", "path is null.");
			return null;
		}
		
		// File.getParent gives null for a path with no parent part, such as "a".
		return new File(path).getParent();
	}
	
	
	public static boolean isAbsolutePath(String path)
	{
		// Only a leading slash counts, so drive-letter paths are reported as relative.
		return StringUtil.preg_match("^/", path);
	}
	
	
	public static boolean isRoot(String path)
	{
		return StringUtil.equals("/", path);
	}
	
	
	public static String join(String base, String path)
	{
		if (StringUtil.empty(base)) {
			return path;
		}

		// The trailing slash makes base name a directory before it is resolved against path.
		if (!base.endsWith("/")) {
			base = String.format("%s/", base);
		}
		
		return URIUtil.resolve(base, path);
	}
	
	
	public static String realpath(String path)
	{
		return getAbsolutePath(path);
	}
	
	
	public static String escape(String key)
	{
		if (StringUtil.empty(key)) {
			return key;
		}

		// "a/b:c" becomes "a_b_c", one path segment.
		return key.replace("/", "_").replace(":", "_");
	}

}
