/*
 * Collects every plain file under a folder and its subfolders into one static list shared by all
 * callers; call initialize before execute, since execute only adds, then getList.
 */
package Util;

import java.io.File;
import java.util.ArrayList;

	/**
	 * Every file below a folder, recursively !
	 */
public class CL_ListOfFiles
{
	private static ArrayList<File> m_arlFiles=new ArrayList<File>();
	
	public static void initialize()
	{
		m_arlFiles.clear();
	}
	
	public static void execute(File _folder)
	{
		File[] files=_folder.listFiles();
		
		// listFiles gives null when the path is not a readable folder; such a folder adds nothing.
		if (files==null)
			return;
		
		for (int i=0; i<files.length; i++)
			if (files[i].isDirectory())
				execute(files[i]);
			else
				m_arlFiles.add(files[i]);
	}
	
	public static File[] getList()
	{
		return m_arlFiles.toArray(new File[0]);
	}
}
