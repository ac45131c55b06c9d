/*
 * Reads and writes rows of the CRITERIA table through CL_Database, mapping each row to or from a
 * CL_BeanCriteria. Every criterion belongs to one model through GROUPID.
 */
package Application.Model;

import Bean.CL_BeanCriteria;

import java.util.ArrayList;

	/**
	 * The criteria of the models !
	 */
public class CL_Criteria
{
	public static ArrayList<CL_BeanCriteria> selectAllByGroupID(int _iGroupID)
	{
		ArrayList<CL_BeanCriteria> arlCriteria=new ArrayList<CL_BeanCriteria>();
		
		// Columns come back in the SELECT's order, so oRow[0..3] are ID, CRITERIA, STATE and
		// GROUPID. A failed query yields an empty list.
		for (Object[] oRow : CL_Database.select("SELECT ID,CRITERIA,STATE,GROUPID FROM CRITERIA WHERE GROUPID=? ORDER BY ID",_iGroupID))
		{
			CL_BeanCriteria bc=new CL_BeanCriteria();
			bc.setID((Integer)oRow[0]);
			bc.setCriteria((String)oRow[1]);
			bc.setState((Boolean)oRow[2]);
			bc.setGroupID((Integer)oRow[3]);
			arlCriteria.add(bc);
		}
		return arlCriteria;
	}
	
	public static boolean existsByCriteriaByGroupID(String _sCriteria,int _iGroupID)
	{
		// True when this model already holds a criterion with exactly this text.
		return !CL_Database.select("SELECT ID FROM CRITERIA WHERE CRITERIA=? AND GROUPID=?",_sCriteria,_iGroupID).isEmpty();
	}
	
	public static void addRecord(CL_BeanCriteria _bc)
	{
		// ID is not written, so the ID held in the bean is ignored when adding.
		CL_Database.execute("INSERT INTO CRITERIA (CRITERIA,STATE,GROUPID) VALUES (?,?,?)",_bc.getCriteria(),_bc.getState(),_bc.getGroupID());
	}
	
	public static void updateRecord(CL_BeanCriteria _bc)
	{
		// Every column is rewritten from the bean and the row is matched by its ID. An ID with no
		// row changes nothing.
		CL_Database.execute("UPDATE CRITERIA SET CRITERIA=?,STATE=?,GROUPID=? WHERE ID=?",_bc.getCriteria(),_bc.getState(),_bc.getGroupID(),_bc.getID());
	}
	
	public static void deleteRecordByID(int _iID)
	{
		CL_Database.execute("DELETE FROM CRITERIA WHERE ID=?",_iID);
	}
}
