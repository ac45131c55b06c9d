package ET_OU_NE;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;

	/**
	 * The criteria language: a text, or ET(...), OU(...), NE(...) holding expressions separated by
	 * ';'. ET: all match, OU: one at least, NE: none. A text matches when the document contains
	 * it, whatever the case; '|' separates alternatives within a text !
	 */
public class CL_ET_OU_NE
{
	// what a parse leaves behind: the expression and the position reached in it
	private static String m_sExpression = null;
	private static int m_iPosition = 0;
	
	/**
	 * Blanks next to brackets, ';' and '|' removed, operator names in capitals !
	 */
	public static String reformulate(String _sExpression)
	{
		String s = _sExpression.trim().replaceAll("\\s*([();|])\\s*", "$1");
		Matcher m = Pattern.compile("(?<=^|[(;])(?i)(ET|OU|NE)(?=\\()").matcher(s);
		
		return m.replaceAll(r -> r.group().toUpperCase());
	}
	
	public static synchronized boolean controls(String _sExpression)
	{
		return parse(_sExpression) != null;
	}
	
	/**
	 * The expression's result on the document; false for a malformed expression !
	 */
	public static synchronized boolean evaluate(String _sDocument, String _sCriteria)
	{
		DefaultMutableTreeNode node = parse(_sCriteria);
		
		return node != null && evaluate(_sDocument.toLowerCase(), node);
	}
	
	public static synchronized void resetTraces()
	{
		m_sExpression = null;
		m_iPosition = 0;
	}
	
	/**
	 * The expression as a tree: operators as branches, texts as leaves; null when malformed !
	 */
	public static synchronized DefaultMutableTreeNode parse(String _sExpression)
	{
		m_sExpression = _sExpression;
		m_iPosition = 0;
		DefaultMutableTreeNode node = parseExpression();
		
		return m_iPosition == m_sExpression.length() ? node : null;
	}
	
	private static DefaultMutableTreeNode parseExpression()
	{
		int iStart = m_iPosition;
		
		while (m_iPosition < m_sExpression.length() && "();".indexOf(m_sExpression.charAt(m_iPosition)) < 0)
			m_iPosition++;
		
		String sText = m_sExpression.substring(iStart, m_iPosition);
		
		if (!next('('))
		{
			// a text: alternatives separated by '|', none of them empty
			for (String sAlternative : sText.split("\\|", -1))
				if (sAlternative.trim().isEmpty())
					return null;
			return new DefaultMutableTreeNode(sText, false);
		}
		if (!sText.toUpperCase().matches("ET|OU|NE"))
			return null;
		
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(sText.toUpperCase(), true);
		
		do
		{
			DefaultMutableTreeNode child = parseExpression();
			
			if (child == null)
				return null;
			node.add(child);
		}
		while (next(';'));
		
		return next(')') ? node : null;
	}
	
	// steps over the character when it is the next one
	private static boolean next(char _c)
	{
		if (m_iPosition < m_sExpression.length() && m_sExpression.charAt(m_iPosition) == _c)
		{
			m_iPosition++;
			return true;
		}
		return false;
	}
	
	private static boolean evaluate(String _sDocument, DefaultMutableTreeNode _node)
	{
		if (!_node.getAllowsChildren())
		{
			for (String sAlternative : _node.getUserObject().toString().toLowerCase().split("\\|"))
				if (_sDocument.contains(sAlternative))
					return true;
			return false;
		}
		
		int iMatches = 0;
		
		for (int i = 0; i < _node.getChildCount(); i++)
			if (evaluate(_sDocument, (DefaultMutableTreeNode)_node.getChildAt(i)))
				iMatches++;
		
		if (_node.getUserObject().equals("ET"))
			return iMatches == _node.getChildCount();
		if (_node.getUserObject().equals("OU"))
			return iMatches > 0;
		return iMatches == 0;
	}
}
