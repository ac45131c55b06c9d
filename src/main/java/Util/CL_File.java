package Util;

import java.io.File;

public class CL_File
{
	/**
	 * The lower-case extension, null when there is none !
	 */
	public static String getExtension(File _file)
	{
		String sName=_file.getName();
		int iDot=sName.lastIndexOf('.');
		
		if (iDot>0 && iDot<sName.length()-1)
			return sName.substring(iDot+1).toLowerCase();
		return null;
	}
}
