/*
 * Keeps the folders to search in the PATHS table, each with a selected flag. The selected subset
 * is filtered in Java from the full list sorted by path, so it keeps that same order.
 */
package Application.Model;

import Bean.CL_BeanPath;

import java.util.ArrayList;

	/**
	 * The folders to search; the selected ones make the report !
	 */
public class CL_Paths
{
	public static ArrayList<CL_BeanPath> selectAll()
	{
		ArrayList<CL_BeanPath> arlPaths=new ArrayList<CL_BeanPath>();
		
		for (Object[] oRow : CL_Database.select("SELECT ID,PATH,SELECTED FROM PATHS ORDER BY PATH"))
			arlPaths.add(new CL_BeanPath((Integer)oRow[0],(String)oRow[1],(Boolean)oRow[2]));
		return arlPaths;
	}
	
	public static ArrayList<CL_BeanPath> selectAllSelected()
	{
		ArrayList<CL_BeanPath> arlPaths=new ArrayList<CL_BeanPath>();
		
		for (CL_BeanPath bp : selectAll())
			if (bp.getSelected())
				arlPaths.add(bp);
		return arlPaths;
	}
	
	public static int countAllSelected()
	{
		// Counts by loading every row; zero means no folder is ticked.
		return selectAllSelected().size();
	}
	
	public static void addRecord(CL_BeanPath _bp)
	{
		// A new path is stored with the bean's flag; the bean's ID is not written.
		CL_Database.execute("INSERT INTO PATHS (PATH,SELECTED) VALUES (?,?)",_bp.getPath(),_bp.getSelected());
	}
	
	public static void updateRecord(CL_BeanPath _bp)
	{
		// The paths dialog calls this on each tick, so the flag is saved at once.
		CL_Database.execute("UPDATE PATHS SET PATH=?,SELECTED=? WHERE ID=?",_bp.getPath(),_bp.getSelected(),_bp.getID());
	}
	
	public static void deleteRecordByID(int _iID)
	{
		CL_Database.execute("DELETE FROM PATHS WHERE ID=?",_iID);
	}
}
