/*
 * Holds one CRITERIA row: its ID, the criterion text, a boolean state and the ID of the model it
 * belongs to. CL_Criteria fills it through setters and reads it back when writing rows.
 */
package Bean;

public class CL_BeanCriteria
{
	private int iID = 0;
	private String sCriteria = null;
	private boolean isState = false;
	private int iGroupID = 0;
	
	public int getID() 
	{
		return this.iID;
	}

	public String getCriteria() 
	{
		return this.sCriteria;
	}

	public boolean getState() 
	{
		return this.isState;
	}

	public int getGroupID() 
	{
		return this.iGroupID;
	}

	public void setID(int _iID) 
	{
		this.iID = _iID;
	}

	public void setCriteria(String _sCriteria) 
	{
		this.sCriteria = _sCriteria;
	}

	public void setState(boolean _isState) 
	{
		this.isState = _isState;
	}

	public void setGroupID(int _iGroupID) 
	{
		this.iGroupID = _iGroupID;
	}
}
