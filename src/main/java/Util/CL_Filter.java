/*
 * Lets a file chooser show every folder, plus only the files whose extension, read by
 * CL_File.getExtension, equals the one given, under the description given.
 */
package Util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

	/**
	 * File chooser filter by extension; folders stay visible !
	 */
public class CL_Filter extends FileFilter
{
	private String m_sExtension=null;
	private String m_sDescription=null;
	
	public CL_Filter(String _sExtension,String _sDescription)
	{
		m_sExtension=_sExtension;
		m_sDescription=_sDescription;
	}
	
	public boolean accept(File _file)
	{
		// getExtension gives lower case, or null for a name with no extension, so the extension
		// given must be lower case to match and extensionless files never pass.
		return _file.isDirectory() || m_sExtension.equals(CL_File.getExtension(_file));
	}
	
	public String getDescription()
	{
		return m_sDescription;
	}
}
