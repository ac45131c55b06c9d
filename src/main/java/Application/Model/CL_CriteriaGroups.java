/*
 * Reads and writes the CRITERIAGROUPS table (the models) through CL_Database, mapping each row to
 * a CL_BeanCriteriaGroup. The list is sorted by NAME, so an index into it matches the combo boxes
 * filled from it, as in the delete dialog.
 */
package Application.Model;

import Bean.CL_BeanCriteriaGroup;

import java.util.ArrayList;

	/**
	 * The models: named groups of criteria !
	 */
public class CL_CriteriaGroups
{
	public static ArrayList<CL_BeanCriteriaGroup> selectAll()
	{
		ArrayList<CL_BeanCriteriaGroup> arlGroups=new ArrayList<CL_BeanCriteriaGroup>();
		
		for (Object[] oRow : CL_Database.select("SELECT ID,NAME FROM CRITERIAGROUPS ORDER BY NAME"))
			arlGroups.add(new CL_BeanCriteriaGroup((Integer)oRow[0],(String)oRow[1]));
		return arlGroups;
	}
	
	public static int countAll()
	{
		// COUNT(*) may come back as a Long, so it is read through Number. The query always returns
		// exactly one row.
		return ((Number)CL_Database.select("SELECT COUNT(*) FROM CRITERIAGROUPS").get(0)[0]).intValue();
	}
	
	public static boolean exists(String _sName)
	{
		// Exact name match, used to find a model name that is already taken.
		return !CL_Database.select("SELECT ID FROM CRITERIAGROUPS WHERE NAME=?",_sName).isEmpty();
	}
	
	public static void addRecord(CL_BeanCriteriaGroup _bcg)
	{
		CL_Database.execute("INSERT INTO CRITERIAGROUPS (NAME) VALUES (?)",_bcg.getName());
	}
	
	/**
	 * Deletes the model; its criteria go with it (ON DELETE CASCADE) !
	 */
	public static void deleteRecordByID(int _iID)
	{
		CL_Database.execute("DELETE FROM CRITERIAGROUPS WHERE ID=?",_iID);
	}
}
