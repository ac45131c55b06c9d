package Application.Model;

import java.util.ArrayList;

	/**
	 * Saved settings by name !
	 */
public class CL_Parameters
{
	/**
	 * The saved text, or "" when there is none !
	 */
	public static String get(String _sName)
	{
		ArrayList<Object[]> arlRows=CL_Database.select("SELECT VAL FROM PARAMETERS WHERE NAME=?",_sName);
		
		return arlRows.isEmpty() ? "" : arlRows.get(0)[0]+"";
	}
	
	public static void set(String _sName,String _sValue)
	{
		CL_Database.execute("MERGE INTO PARAMETERS (NAME,VAL) KEY(NAME) VALUES (?,?)",_sName,_sValue);
	}
}
