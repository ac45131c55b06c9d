/*
 * Holds an integer ID and a name for one criteria group and orders groups alphabetically by name;
 * the no-argument and name-only constructors leave the ID at 0.
 */
package Bean;

public class CL_BeanCriteriaGroup implements Comparable<Object>
{
	private int iID = 0;
	private String sName = null;
	
	/**
	 * Constructor !
	 */
	public CL_BeanCriteriaGroup()
	{
		this.iID = 0;
		this.sName = null;
	}
	/**
	 * Constructor !
	 */
	public CL_BeanCriteriaGroup(String _sName)
	{
		this.iID = 0;
		this.sName = _sName;
	}
	/**
	 * Constructor !
	 */
	public CL_BeanCriteriaGroup(int _iID,String _sName)
	{
		this.iID = _iID;
		this.sName = _sName;
	}
	
	public String getName() 
	{
		return this.sName;
	}

	public int getID() 
	{
		return this.iID;
	}

	public void setName(String _sName)
	{
		this.sName = _sName;
	}

	public void setID(int _iID) 
	{
		this.iID = _iID;
	}
	/**
	 * Compares names case-sensitively, so the argument must be a CL_BeanCriteriaGroup (otherwise
	 * ClassCastException), and a null name on either side throws NullPointerException.
	 */
	public int compareTo(Object o) 
	{
		return this.getName().compareTo(((CL_BeanCriteriaGroup)o).getName());
	}
}
