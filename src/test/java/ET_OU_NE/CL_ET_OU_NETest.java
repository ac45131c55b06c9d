/*
 * Checks the criteria language on its own: evaluate matches a text against an expression, controls
 * accepts or refuses its syntax and reformulate normalises it. ET needs every part, OU any, NE
 * none; parts are split by ; and alternatives within one part by |.
 */
package ET_OU_NE;

import static ET_OU_NE.CL_ET_OU_NE.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

	/**
	 * The rules of the criteria language !
	 */
public class CL_ET_OU_NETest
{
	static final String DOCUMENT = "senior java developer, paris";
	
	@Test
	void eachOperatorAndNesting()
	{
		assertTrue(evaluate(DOCUMENT, "ET(java;paris)"));
		assertFalse(evaluate(DOCUMENT, "ET(java;lyon)"));
		assertTrue(evaluate(DOCUMENT, "OU(lyon;paris)"));
		assertFalse(evaluate(DOCUMENT, "OU(lyon;rust)"));
		assertTrue(evaluate(DOCUMENT, "NE(lyon;rust)"));
		assertFalse(evaluate(DOCUMENT, "NE(lyon;java)"));
		assertTrue(evaluate(DOCUMENT, "ET(OU(rust;java);NE(junior))"));
		assertFalse(evaluate(DOCUMENT, "ET(OU(rust;java);NE(OU(junior;paris)))"));
		// Text with no operator matches as a phrase found in the document.
		assertTrue(evaluate(DOCUMENT, "java developer"));
	}
	
	@Test
	void textsMatchWhateverTheCaseAndByAnyAlternative()
	{
		// Matching ignores case on both sides.
		assertTrue(evaluate("Senior JAVA Developer", "ET(Java;SENIOR)"));
		assertTrue(evaluate(DOCUMENT, "ET(rust|python|java)"));
		assertFalse(evaluate(DOCUMENT, "ET(rust|python)"));
		// A malformed expression evaluates to false instead of throwing.
		assertFalse(evaluate(DOCUMENT, "ET(java"));
	}
	
	@Test
	void controlsRefusesMalformedExpressions()
	{
		assertTrue(controls("ET(OU(TEXT1;TEXT2);NE(TEXT3))"));
		assertTrue(controls("TEXT1|TEXT2"));
		// Each string is reported by its own text when it is accepted by mistake.
		for (String s : new String[]{"", "ET(", "ET(A", "ET(A))", "ET(A)B", "ET(A)(B)", "XX(A)", "ET()", "ET(A;)", "ET(;A)", "ET(A||B)", "ET(A|)", "ET(OU(A;B)", "A;B", "(A)"})
			assertFalse(controls(s), s);
		resetTraces();
	}
	
	@Test
	void reformulateRemovesBlanksAroundSignsAndCapitalisesOperators()
	{
		assertEquals("ET(java developer;OU(a|b);NE(ou))", reformulate(" et ( java developer ; Ou( a | b ) ; ne(ou) ) "));
		// et( inside a word is not taken for an operator, so the text stays as it is.
		assertEquals("planet(x)", reformulate("planet(x)"));
	}
}
