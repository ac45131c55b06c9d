package Application;

import static org.junit.jupiter.api.Assertions.fail;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

	/**
	 * Starts the program once, as its main does, and drives its windows as a user would !
	 */
public class CL_TestSupport
{
	public static final String LOOK_AND_FEEL = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
	
	public static synchronized CL_Controller start() throws Exception
	{
		if (CL_Application.m_controller == null)
		{
			// the tests run in target/test-work: a fresh database, settings saved by a former run
			Files.deleteIfExists(Path.of("cvselector.mv.db"));
			System.setProperty("URL_UPGRADE", "http://127.0.0.1:9/closed");
			CL_Parameters.set("LANG", "FR");
			CL_Parameters.set("STYLE", LOOK_AND_FEEL);
			CL_Parameters.set("DATEOFSTART", "01/01/2020");
			CL_Parameters.set("DATEOFEND", "12/31/2030");
			CL_Parameters.set("DIRECTORY", "/saved/");
			CL_Application.main(new String[0]);
		}
		return CL_Application.m_controller;
	}
	
	public static String tr(int _iID)
	{
		return CL_Translations.translateByID(_iID, CL_Application.m_sLang);
	}
	
	public static void onEDT(Runnable _r) throws Exception
	{
		SwingUtilities.invokeAndWait(_r);
	}
	
	// a click that may open a modal dialog: the test goes on while it shows
	public static void clickLater(AbstractButton _button)
	{
		SwingUtilities.invokeLater(_button::doClick);
	}
	
	public static void waitFor(BooleanSupplier _condition) throws Exception
	{
		for (long lEnd = System.currentTimeMillis() + 30000; !_condition.getAsBoolean(); Thread.sleep(20))
			if (System.currentTimeMillis() > lEnd)
				fail("timed out");
	}
	
	public static <T> T find(Component _c, Class<T> _type, Predicate<T> _p)
	{
		if (_type.isInstance(_c) && _p.test(_type.cast(_c)))
			return _type.cast(_c);
		
		Component[] children = _c instanceof JMenu ? ((JMenu)_c).getMenuComponents() : _c instanceof Container ? ((Container)_c).getComponents() : new Component[0];
		
		for (Component child : children)
		{
			T t = find(child, _type, _p);
			
			if (t != null)
				return t;
		}
		return null;
	}
	
	public static <T> T find(Component _c, Class<T> _type)
	{
		return find(_c, _type, t -> true);
	}
	
	// the first showing window that holds such a component
	public static <T> T showing(Class<T> _type, Predicate<T> _p) throws Exception
	{
		Object[] o = new Object[1];
		
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (o[0] = find(w, _type, _p)) != null)
					return true;
			return false;
		});
		return _type.cast(o[0]);
	}
	
	public static JDialog dialog(String _sTitle) throws Exception
	{
		return showing(JDialog.class, d -> d.getTitle().equals(_sTitle));
	}
	
	public static JOptionPane optionPane() throws Exception
	{
		return showing(JOptionPane.class, p -> true);
	}
	
	// the text a message or confirm dialog shows
	public static String message(JOptionPane _pane)
	{
		return _pane.getMessage() instanceof JLabel ? ((JLabel)_pane.getMessage()).getText() : _pane.getMessage() + "";
	}
	
	// a dialog shown off the event thread stays blocked if answered before its thread waits in it
	public static void answer(JOptionPane _pane, int _iOption) throws Exception
	{
		waitFor(() -> Thread.getAllStackTraces().entrySet().stream().allMatch(e ->
			Arrays.stream(e.getValue()).noneMatch(f -> f.getClassName().equals("java.awt.Dialog") && f.getMethodName().equals("show"))
			|| e.getKey().getState() == Thread.State.WAITING && Arrays.stream(e.getValue()).anyMatch(f -> f.getMethodName().equals("enter"))));
		onEDT(() -> _pane.setValue(_iOption));
	}
	
	public static void click(Container _c, String _sText)
	{
		clickLater(find(_c, AbstractButton.class, b -> _sText.equals(b.getText())));
	}
	
	// a report enables the menus again only after it shows its text
	public static void menu(int _iID) throws Exception
	{
		JMenuItem item = find(start().getJMenuBar(), JMenuItem.class, i -> !(i instanceof JMenu) && tr(_iID).equals(i.getText()));
		waitFor(item::isEnabled);
		clickLater(item);
	}
}
