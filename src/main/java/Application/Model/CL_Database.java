package Application.Model;

import Util.CL_Path;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

	/**
	 * The embedded H2 database in the program's folder; its tables are created from schema.sql on
	 * first use !
	 */
public class CL_Database
{
	private static Connection m_connection=null;
	
	private static PreparedStatement prepare(String _sSQL,Object... _oValues) throws SQLException
	{
		if (m_connection==null)
		{
			m_connection=DriverManager.getConnection("jdbc:h2:"+CL_Path.getDefault()+"cvselector");
			m_connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		}
		
		PreparedStatement ps=m_connection.prepareStatement(_sSQL);
		
		for (int i=0; i<_oValues.length; i++)
			ps.setObject(i+1,_oValues[i]);
		return ps;
	}
	
	/**
	 * Runs an INSERT, UPDATE, MERGE or DELETE !
	 */
	public static synchronized void execute(String _sSQL,Object... _oValues)
	{
		try (PreparedStatement ps=prepare(_sSQL,_oValues))
		{
			ps.executeUpdate();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs a SELECT: one array of column values per row !
	 */
	public static synchronized ArrayList<Object[]> select(String _sSQL,Object... _oValues)
	{
		ArrayList<Object[]> arlRows=new ArrayList<Object[]>();
		
		try (PreparedStatement ps=prepare(_sSQL,_oValues); ResultSet rs=ps.executeQuery())
		{
			while (rs.next())
			{
				Object[] oRow=new Object[rs.getMetaData().getColumnCount()];
				
				for (int i=0; i<oRow.length; i++)
					oRow[i]=rs.getObject(i+1);
				arlRows.add(oRow);
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return arlRows;
	}
}
