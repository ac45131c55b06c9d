/*
 * Looks up program texts by numeric id and language code in translations.properties, which is
 * loaded once on the first call and kept in a static field. Keys have the form language.id, such
 * as EN.47, and a missing key gives an empty string.
 */
package Application.Model;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

	/**
	 * Texts of the program by id and language, from translations.properties !
	 */
public class CL_Translations
{
	private static Properties m_properties=null;
	
	public static synchronized String translateByID(int _iID,String _sLang)
	{
		if (m_properties==null)
		{
			m_properties=new Properties();
			
			// The file is read as UTF-8, because Properties.load on a raw stream would assume
			// ISO-8859-1.
			try (Reader reader=new InputStreamReader(CL_Translations.class.getResourceAsStream("/translations.properties"),StandardCharsets.UTF_8))
			{
				m_properties.load(reader);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return m_properties.getProperty(_sLang+"."+_iID,"");
	}
}
