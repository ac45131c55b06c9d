package Util;

import java.io.File;

public class CL_Path
{
	/**
	 * The program's folder: the working folder, ending with a separator !
	 */
	public static String getDefault()
	{
		return System.getProperty("user.dir")+File.separator;
	}
}
