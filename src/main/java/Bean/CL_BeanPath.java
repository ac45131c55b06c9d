/*
 * Holds one PATHS row: its ID, the folder path and whether the folder is selected. After
 * construction only the flag can change, through setSelected.
 */
package Bean;

public class CL_BeanPath
{
	private int iID = 0;
	private String sPath = null;
	private boolean isSelected = false;
	
	/**
	 * Constructor !
	 */
	public CL_BeanPath(int _iID,String _sPath,boolean _isSelected)
	{
		this.iID = _iID;
		this.sPath = _sPath;
		this.isSelected = _isSelected;
	}
	
	public int getID() 
	{
		return this.iID;
	}

	public String getPath() 
	{
		return this.sPath;
	}

	public boolean getSelected() 
	{
		return this.isSelected;
	}

	public void setSelected(boolean _isSelected) 
	{
		this.isSelected = _isSelected;
	}
}
