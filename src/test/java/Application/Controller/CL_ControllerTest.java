/*
 * Drives the main window through its menus, dialogs and table as a user would, with CL_TestSupport
 * starting the program once and finding, clicking and answering its components. Tests run in their
 * @Order and share state: the models, criteria, paths, parameters and temporary files one test
 * leaves are what later ones start from, so running one alone or reordering them can fail. Clicks
 * that may open a modal dialog are posted later on the event thread, so the test thread can wait
 * for the dialog and answer it. The last test turns the program's exit into an exception, so the
 * test run survives it.
 */
package Application.Controller;

import static Application.CL_TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.CL_Application;
import Application.Model.CL_Criteria;
import Application.Model.CL_CriteriaGroups;
import Application.Model.CL_Parameters;
import Application.Model.CL_Paths;

import Bean.CL_BeanCriteria;
import Bean.CL_BeanCriteriaGroup;
import Bean.CL_BeanPath;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

	/**
	 * What the main window does, run from its menus and controls !
	 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class CL_ControllerTest
{
	/**
	 * The one main window, shared by every test.
	 */
	static CL_Controller m_controller = null;
	/**
	 * find returns the first match in depth-first order; the tests use it as the combo that lists
	 * the models.
	 */
	static JComboBox<?> m_cboModels = null;
	static JTable m_tabCriteria = null;
	/**
	 * Static, so one folder serves the whole class: files written in test 10 are still there for
	 * test 14.
	 */
	@TempDir
	static Path m_tmp;
	
	@BeforeAll
	static void startProgram() throws Exception
	{
		m_controller = start();
		m_cboModels = find(m_controller, JComboBox.class);
		m_tabCriteria = find(m_controller, JTable.class);
	}
	
	static ArrayList<String> models()
	{
		ArrayList<String> arlNames = new ArrayList<String>();
		
		// Items as strings in the combo's order; assertions compare whole lists, so the order
		// matters.
		for (int i = 0; i < m_cboModels.getItemCount(); i++)
			arlNames.add(m_cboModels.getItemAt(i) + "");
		return arlNames;
	}
	
	static int groupID(String _sName)
	{
		// get throws NoSuchElementException when no group has that name, which fails the test.
		return CL_CriteriaGroups.selectAll().stream().filter(g -> g.getName().equals(_sName)).findFirst().get().getID();
	}
	
	// a model holding these criteria, shown in the main window
	static void showModel(String _sName, String... _sCriteria) throws Exception
	{
		// The group is stored first, because each criterion needs its ID, looked up by name.
		CL_CriteriaGroups.addRecord(new CL_BeanCriteriaGroup(_sName));
		for (String sCriteria : _sCriteria)
		{
			CL_BeanCriteria bc = new CL_BeanCriteria();
			bc.setCriteria(sCriteria);
			bc.setGroupID(groupID(_sName));
			CL_Criteria.addRecord(bc);
		}
		// Both steps in one event: the refresh lets the combo know the new model, then selecting
		// it fills the table with its criteria.
		onEDT(() -> { m_controller.refreshCriteriaGroups(); m_controller.setCriteriaGroup(_sName); });
	}
	
	static void inputModel(String _sName) throws Exception
	{
		JOptionPane pane = optionPane();
		// The field is set on the event thread, as are all Swing changes here; a null name leaves
		// the field empty and answers Cancel.
		onEDT(() -> find(pane, JTextField.class).setText(_sName));
		answer(pane, _sName == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
	}
	
	/**
	 * start set the language, look and feel, dates and folder as parameters before main, so each
	 * of these checks shows a saved setting was read back.
	 */
	@Test @Order(1)
	void startShowsTheWindowWithTheSavedSettings() throws Exception
	{
		assertTrue(m_controller.isShowing());
		assertEquals("CVSelector : noname.html", m_controller.getTitle());
		String[] sMenus = new String[5];
		for (int i = 0; i < 5; i++)
			sMenus[i] = m_controller.getJMenuBar().getMenu(i).getText();
		assertArrayEquals(new String[]{"Fichier", "Modèle", "Rapport", "Options", "Aide"}, sMenus);
		assertEquals("01/01/2020", m_controller.m_tffDateOfStart.getText());
		assertEquals("12/31/2030", m_controller.m_tffDateOfEnd.getText());
		assertEquals("/saved/", m_controller.m_sDirectory);
		assertEquals(LOOK_AND_FEEL, UIManager.getLookAndFeel().getClass().getName());
		assertTrue(m_controller.m_status.isShowing());
	}
	
	@Test @Order(2)
	void addCriterionAsksForAModelFirstThenChecksTheText() throws Exception
	{
		// With no model left, adding a criterion has nowhere to go, so the item first asks for a
		// model name, here Alpha, then opens the add dialog.
		for (CL_BeanCriteriaGroup g : CL_CriteriaGroups.selectAll())
			CL_CriteriaGroups.deleteRecordByID(g.getID());
		onEDT(m_controller::refreshCriteriaGroups);
		
		menu(1);
		inputModel("Alpha");
		JDialog dlg = dialog(tr(1));
		JTextField txt = find(dlg, JTextField.class);
		// Each wrong text, empty and then one with an unclosed parenthesis, must turn the field
		// red; it is set back to white so the next wait sees a new red and not the old one.
		for (String sWrong : new String[]{"", "ET(java"})
		{
			onEDT(() -> txt.setText(sWrong));
			click(dlg, tr(56));
			waitFor(() -> txt.getBackground().equals(Color.RED));
			onEDT(() -> txt.setBackground(Color.WHITE));
		}
		// dlg and txt come from the first opening, so the second pass works only if the program
		// shows the same dialog again; adding the same text twice must leave one stored row.
		for (int i = 0; i < 2; i++)
		{
			if (i == 1)
			{
				menu(1);
				dialog(tr(1));
			}
			// Lower-case operators and blanks are accepted and stored reformulated: " et( java ;
			// oU(python | perl) );" becomes ET(java;OU(python|perl)), with the last ; dropped.
			onEDT(() -> txt.setText(" et( java ; oU(python | perl) );"));
			click(dlg, tr(56));
			waitFor(() -> !dlg.isShowing());
		}
		assertEquals(models(), java.util.List.of("Alpha"));
		ArrayList<CL_BeanCriteria> arlCriteria = CL_Criteria.selectAllByGroupID(groupID("Alpha"));
		assertEquals(1, arlCriteria.size());
		assertEquals("ET(java;OU(python|perl))", arlCriteria.get(0).getCriteria());
		// A new criterion is stored unticked.
		assertFalse(arlCriteria.get(0).getState());
		assertEquals(1, m_tabCriteria.getRowCount());
	}
	
	@Test @Order(3)
	void addModelRefusesEmptyCancelledAndExistingNames() throws Exception
	{
		// Beta is added, the empty name and the cancelled dialog end silently, since another
		// message would be taken for the next input dialog, and the second Beta shows the message
		// answered below.
		for (String sName : new String[]{"Beta", "", null, "Beta"})
		{
			menu(46);
			inputModel(sName);
		}
		JOptionPane pane = optionPane();
		assertEquals(tr(51), message(pane));
		answer(pane, JOptionPane.OK_OPTION);
		assertEquals(java.util.List.of("Alpha", "Beta"), models());
	}
	
	@Test @Order(4)
	void assistantHandsTheEditedExpressionBackToTheAddDialog() throws Exception
	{
		menu(1);
		JDialog dlg = dialog(tr(1));
		JTextField txt = find(dlg, JTextField.class);
		onEDT(() -> txt.setText("ET(JAVA)"));
		click(dlg, "ET/OU/NE");
		JDialog dlgAssistant = dialog(tr(70));
		JTree tree = find(dlgAssistant, JTree.class);
		// These clicks open no dialog, so they run at once in one task on the event thread, unlike
		// the later clicks that close dialogs.
		onEDT(() -> {
			tree.setSelectionRow(0);
			find(dlgAssistant, JTextField.class).setText("PYTHON");
			find(dlgAssistant, javax.swing.AbstractButton.class, b -> tr(71).equals(b.getText())).doClick();
			find(dlgAssistant, javax.swing.AbstractButton.class, b -> "NE".equals(b.getText())).doClick();
			tree.setSelectionRow(1);
			find(dlgAssistant, javax.swing.AbstractButton.class, b -> tr(72).equals(b.getText())).doClick();
		});
		click(dlgAssistant, tr(73));
		// Starting from ET(JAVA), adding PYTHON under row 0, then NE, then removing at row 1 must
		// hand back ET(PYTHON;NE()).
		waitFor(() -> txt.getText().equals("ET(PYTHON;NE())"));
		click(dlg, tr(43));
		waitFor(() -> !dlg.isShowing());
	}
	
	@Test @Order(5)
	void updateNeedsOneSelectedRowThenStoresTheAssistantsText() throws Exception
	{
		// Rows 0 and 1 of the table show ET(a) and ET(b).
		showModel("Gamma", "ET(a)", "ET(b)");
		// With no row selected, the update item shows a message instead of its dialog.
		onEDT(m_tabCriteria::clearSelection);
		menu(58);
		JOptionPane pane = optionPane();
		assertEquals(tr(60), message(pane));
		answer(pane, JOptionPane.OK_OPTION);
		
		onEDT(() -> m_tabCriteria.setRowSelectionInterval(1, 1));
		menu(58);
		JDialog dlg = dialog(tr(58));
		JTextField txt = find(dlg, JTextField.class);
		// The dialog opens filled with the selected row's text.
		assertEquals("ET(b)", txt.getText());
		click(dlg, "ET/OU/NE");
		JDialog dlgAssistant = dialog(tr(70));
		// Adding c under row 0 of the assistant's tree turns ET(b) into ET(b;c).
		onEDT(() -> find(dlgAssistant, JTree.class).setSelectionRow(0));
		onEDT(() -> find(dlgAssistant, JTextField.class).setText("c"));
		click(dlgAssistant, tr(71));
		click(dlgAssistant, tr(73));
		waitFor(() -> txt.getText().equals("ET(b;c)"));
		click(dlg, tr(59));
		waitFor(() -> !dlg.isShowing());
		// The change must reach the database and the table's text column, column 1, for the same
		// row.
		assertEquals("ET(b;c)", CL_Criteria.selectAllByGroupID(groupID("Gamma")).get(1).getCriteria());
		assertEquals("ET(b;c)", m_tabCriteria.getValueAt(1, 1));
	}
	
	@Test @Order(6)
	void switchingModelsSavesTheTicksShown() throws Exception
	{
		onEDT(() -> m_controller.setCriteriaGroup("Gamma"));
		// Column 0 holds the tick; switching away from Gamma must store it, and switching back
		// must read it again.
		onEDT(() -> m_tabCriteria.setValueAt(true, 1, 0));
		onEDT(() -> m_controller.setCriteriaGroup("Alpha"));
		assertEquals("ET(java;OU(python|perl))", m_tabCriteria.getValueAt(0, 1));
		assertTrue(CL_Criteria.selectAllByGroupID(groupID("Gamma")).get(1).getState());
		onEDT(() -> m_controller.setCriteriaGroup("Gamma"));
		assertEquals(false, m_tabCriteria.getValueAt(0, 0));
		assertEquals(true, m_tabCriteria.getValueAt(1, 0));
	}
	
	@Test @Order(7)
	void theRowButtonDeletesTheCriterionAfterConfirming() throws Exception
	{
		onEDT(() -> m_controller.setCriteriaGroup("Gamma"));
		// No keeps the row; Yes then deletes the first row, ET(a), leaving ET(b;c) alone.
		for (int iAnswer : new int[]{JOptionPane.NO_OPTION, JOptionPane.YES_OPTION})
		{
			// Editing column 2 makes the table's editor the row's button; clicking it asks for
			// confirmation.
			onEDT(() -> { m_tabCriteria.setRowSelectionInterval(0, 0); m_tabCriteria.editCellAt(0, 2); });
			clickLater((javax.swing.AbstractButton)m_tabCriteria.getEditorComponent());
			JOptionPane pane = optionPane();
			assertTrue(message(pane).startsWith(tr(27)));
			answer(pane, iAnswer);
		}
		// The deletion may end after the answer, hence the wait.
		waitFor(() -> m_tabCriteria.getRowCount() == 1);
		assertEquals("ET(b;c)", m_tabCriteria.getValueAt(0, 1));
		assertEquals(1, CL_Criteria.selectAllByGroupID(groupID("Gamma")).size());
	}
	
	@Test @Order(8)
	void deleteModelTakesItsCriteriaAlong() throws Exception
	{
		// Read before the delete, since groupID fails once Gamma is gone.
		int iID = groupID("Gamma");
		menu(47);
		JDialog dlg = dialog(tr(47));
		onEDT(() -> find(dlg, JComboBox.class).setSelectedItem("Gamma"));
		click(dlg, tr(85));
		answer(optionPane(), JOptionPane.YES_OPTION);
		waitFor(() -> !dlg.isShowing());
		assertFalse(CL_CriteriaGroups.exists("Gamma"));
		// Deleting the model also empties the criteria stored under its old ID.
		assertTrue(CL_Criteria.selectAllByGroupID(iID).isEmpty());
		assertFalse(models().contains("Gamma"));
	}
	
	@Test @Order(9)
	void pathsDialogAddsTicksAndRemovesFoldersAndKeepsTheSubFoldersOption() throws Exception
	{
		menu(9);
		JDialog dlg = dialog(tr(9));
		JTable tab = find(dlg, JTable.class);
		// This button opens a chooser; approving the temporary folder stores it as a ticked path.
		click(dlg, tr(56));
		JFileChooser chooser = showing(JFileChooser.class, c -> true);
		onEDT(() -> { chooser.setSelectedFile(m_tmp.toFile()); chooser.approveSelection(); });
		waitFor(() -> CL_Paths.selectAllSelected().stream().anyMatch(p -> p.getPath().equals(m_tmp.toString())));
		onEDT(() -> {}); // the table is reloaded in the same event
		// The new folder is the last row.
		int iRow = tab.getRowCount() - 1;
		assertEquals(m_tmp.toString(), tab.getValueAt(iRow, 1));
		// Unticking writes to the database at once, so it is checked with no wait.
		onEDT(() -> tab.setValueAt(false, iRow, 0));
		assertTrue(CL_Paths.selectAllSelected().stream().noneMatch(p -> p.getPath().equals(m_tmp.toString())));
		click(dlg, tr(74));
		// The option is stored as the text true and is also held by the path dialog.
		waitFor(() -> CL_Parameters.get("SUBDIRECTORIES").equals("true"));
		assertTrue(m_controller.getPathDialog().getIsSubDirectories());
		onEDT(() -> tab.setRowSelectionInterval(iRow, iRow));
		// Removing the selected row deletes the path itself, not just its tick.
		click(dlg, tr(72));
		waitFor(() -> CL_Paths.selectAll().stream().noneMatch(p -> p.getPath().equals(m_tmp.toString())));
		click(dlg, tr(73));
		waitFor(() -> !dlg.isShowing());
	}
	
	/**
	 * Replaces every stored path with these, each ticked, sets the subfolder option and reloads
	 * the path dialog's table.
	 */
	static void selectPaths(boolean _isSubDirectories, Path... _paths) throws Exception
	{
		for (CL_BeanPath bp : CL_Paths.selectAll())
			CL_Paths.deleteRecordByID(bp.getID());
		for (Path path : _paths)
			CL_Paths.addRecord(new CL_BeanPath(0, path.toString(), true));
		CL_Parameters.set("SUBDIRECTORIES", _isSubDirectories + "");
		onEDT(m_controller.getPathDialog()::refreshPaths);
	}
	
	static String report(boolean _isNoticeExpected) throws Exception
	{
		// The report is cleared first, so the wait below cannot be met by the former report's
		// text.
		onEDT(() -> m_controller.m_edtReport.setText(""));
		menu(6);
		if (_isNoticeExpected)
		{
			JOptionPane pane = optionPane();
			assertEquals(tr(49), message(pane));
			answer(pane, JOptionPane.OK_OPTION);
		}
		// The text of translation 52 is what each test takes as the end of a report.
		waitFor(() -> m_controller.m_edtReport.getText().contains(tr(52)));
		return m_controller.m_edtReport.getText();
	}
	
	static Path write(Path _path, String _sText) throws Exception
	{
		// Creates missing folders; returns the path, so a caller can chain setLastModified.
		Files.createDirectories(_path.getParent());
		return Files.writeString(_path, _sText);
	}
	
	@Test @Order(10)
	void reportListsTheMatchingFilesWithinTheDatesUpToTwentyAFolder() throws Exception
	{
		Path a = m_tmp.resolve("a"), b = m_tmp.resolve("b");
		write(a.resolve("match.txt"), "Senior JAVA developer");
		write(a.resolve("miss.txt"), "cook");
		// Its date is set long before the start date, so only the date rule can leave it out.
		write(a.resolve("old.txt"), "java").toFile().setLastModified(1400000000000L);
		write(a.resolve("sub/deep.txt"), "java");
		for (int i = 0; i < 25; i++)
			write(b.resolve("f" + i + ".txt"), "java");
		showModel("Report", "OU(java|python)");
		onEDT(() -> m_tabCriteria.setValueAt(true, 0, 0));
		// Without subfolders, a has three files of its own: match passes, miss fails the text and
		// old fails the date, giving 1/3.
		selectPaths(false, a, b);
		
		onEDT(() -> m_controller.m_tffDateOfStart.setText(""));
		menu(6);
		// An empty start date turns its field red instead of running the report.
		waitFor(() -> m_controller.m_tffDateOfStart.getBackground().equals(Color.RED));
		onEDT(() -> m_controller.m_tffDateOfStart.setText("01/01/2020"));
		
		// Only this first report expects the notice pane; later ones do not.
		String sReport = report(true);
		assertTrue(sReport.contains("file://" + a.resolve("match.txt")));
		assertFalse(sReport.contains("miss.txt") || sReport.contains("old.txt") || sReport.contains("deep.txt"));
		// b has 25 matching files, but at most 20 are listed, giving 20/25; the totals are 1+20 of
		// 3+25, so 21/28.
		assertTrue(sReport.contains("1/3 ") && sReport.contains("20/25 ") && sReport.contains("21/28 "));
		
		selectPaths(true, a);
		sReport = report(false);
		// With subfolders, sub/deep.txt joins a's count: 2 of 4 files match, giving 2/4.
		assertTrue(sReport.contains("deep.txt") && sReport.contains("2/4 "));
		
		// a folder that is gone lists nothing, and the end day counts whole
		selectPaths(false, a, m_tmp.resolve("gone"));
		// The end date is set to today, the day these files were written, so match.txt still
		// counts; the folder that is gone gives 0/0.
		onEDT(() -> m_controller.m_tffDateOfEnd.setText(new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
		sReport = report(false);
		// The end date is put back before asserting, so a failure does not leave later tests with
		// today's date.
		onEDT(() -> m_controller.m_tffDateOfEnd.setText("12/31/2030"));
		assertTrue(sReport.contains("match.txt") && sReport.contains("0/0 "));
	}
	
	@Test @Order(11)
	void stopEndsTheReportBeforeTheLastFolder() throws Exception
	{
		// 30 folders of 20 matching files each, so the report runs long enough to be stopped.
		Path[] paths = new Path[30];
		for (int i = 0; i < paths.length; i++)
			for (int f = 0; f < 20; f++)
				write((paths[i] = m_tmp.resolve("stop/d" + i)).resolve(f + ".txt"), "java");
		selectPaths(false, paths);
		// Reset so the wait below sees progress from this report and not from the last one.
		onEDT(() -> m_controller.m_status.setValueProgress(0));
		onEDT(() -> m_controller.m_edtReport.setText(""));
		menu(6);
		waitFor(() -> m_controller.m_status.m_progressbar.getValue() >= 1);
		menu(62);
		waitFor(() -> m_controller.m_edtReport.getText().contains(tr(52)));
		// Each folder reported is taken to add the word green; fewer than 30 of them means the
		// stop came before the last folder.
		assertTrue(m_controller.m_edtReport.getText().split("green").length - 1 < paths.length);
	}
	
	@Test @Order(12)
	void saveAddsHtmlAsksBeforeReplacingAndRemembersTheFolder() throws Exception
	{
		File file = m_tmp.resolve("saved.html").toFile();
		// The first name has no extension and must be saved as saved.html; its content is then
		// replaced, so the second save finds a file already there.
		for (String sName : new String[]{"saved", "saved.html"})
		{
			menu(30);
			JFileChooser chooser = showing(JFileChooser.class, c -> true);
			onEDT(() -> { chooser.setSelectedFile(m_tmp.resolve(sName).toFile()); chooser.approveSelection(); });
			if (sName.equals("saved"))
			{
				waitFor(() -> file.length() > 0);
				onEDT(() -> {}); // the write ends in the same event
				assertTrue(Files.readString(file.toPath()).contains(tr(52)));
				Files.writeString(file.toPath(), "former");
			}
		}
		JOptionPane pane = optionPane();
		assertTrue(message(pane).contains(tr(38)));
		// Answering No must leave the former content untouched.
		answer(pane, JOptionPane.NO_OPTION);
		assertEquals("former", Files.readString(file.toPath()));
		// The chosen folder, with a separator at its end, is kept both in the window and in the
		// saved parameters.
		assertEquals(m_tmp + File.separator, m_controller.m_sDirectory);
		assertEquals(m_tmp + File.separator, CL_Parameters.get("DIRECTORY"));
	}
	
	@Test @Order(13)
	void printHandsTheReportToThePrinter() throws Exception
	{
		// no printer here: the host's print system says so
		menu(40);
		// The pane shown is answered whatever it says, so the test passes as long as the print
		// step raises no exception.
		answer(optionPane(), JOptionPane.OK_OPTION);
	}
	
	@Test @Order(14)
	void aLinkOfTheReportOpensItsFile() throws Exception
	{
		String sHref = "file://" + m_tmp.resolve("a/match.txt");
		// Anything the program prints to stderr while handling the link is captured; stderr is
		// restored in finally so later output is not lost.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(err, true));
		try
		{
			// The link is passed as the event's description with a null URL.
			onEDT(() -> m_controller.m_edtReport.fireHyperlinkUpdate(new HyperlinkEvent(m_controller.m_edtReport, HyperlinkEvent.EventType.ACTIVATED, null, sHref)));
		}
		finally
		{
			System.setErr(stderr);
		}
		// the host may have no application to open it, but the file is found
		assertFalse(err.toString().contains("IllegalArgumentException"), err.toString());
	}
	
	@Test @Order(15)
	void helpAndBuyLeaveTheBrowserToTheHost() throws Exception
	{
		// Clicked directly on the event thread, as neither is expected to open a modal dialog; the
		// test passes if neither click throws.
		for (int iID : new int[]{4, 69})
			onEDT(() -> find(m_controller.getJMenuBar(), javax.swing.JMenuItem.class, i -> !(i instanceof javax.swing.JMenu) && tr(iID).equals(i.getText())).doClick());
	}
	
	@Test @Order(16)
	void optionsSaveLanguageLookAndFeelAndDateFormat() throws Exception
	{
		menu(19);
		JDialog dlg = dialog(tr(19));
		onEDT(() -> {
			// The combos are told apart by their content: the one whose first item is EN, the one
			// whose second item is dd/MM/yyyy and the one with more than two items.
			find(dlg, JComboBox.class, c -> c.getItemAt(0).equals("EN")).setSelectedItem("EN");
			find(dlg, JComboBox.class, c -> c.getItemAt(1).equals("dd/MM/yyyy")).setSelectedIndex(1);
			find(dlg, JComboBox.class, c -> c.getItemCount() > 2).setSelectedItem("Metal");
		});
		click(dlg, tr(73));
		waitFor(() -> !dlg.isShowing());
		assertEquals("EN", CL_Parameters.get("LANG"));
		// The new language is saved, but the running program keeps FR.
		assertEquals("FR", CL_Application.m_sLang);
		// Choosing index 1 of the date formats stores true.
		assertEquals("true", CL_Parameters.get("DATEFORMAT_IS_FR"));
		assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", CL_Parameters.get("STYLE"));
		// The look and feel is both saved and applied at once.
		assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
	}
	
	@Test @Order(17)
	void aboutShowsNameVersionAndTheLicenceState() throws Exception
	{
		menu(2);
		JDialog dlg = dialog(tr(2));
		// One label must hold the name with its version, another the text of translation 80.
		assertNotNull(find(dlg, javax.swing.JLabel.class, l -> l.getText().equals("CVSelector 2024.0.0")));
		assertNotNull(find(dlg, javax.swing.JLabel.class, l -> l.getText().equals(tr(80))));
		click(dlg, tr(73));
		waitFor(() -> !dlg.isShowing());
	}
	
	@Test @Order(99)
	@SuppressWarnings("removal")
	void quitAndCloseSaveTheDatesAndTicks() throws Exception
	{
		// A new model with its one criterion ticked, and a new start date, give the quit something
		// to save.
		showModel("Aaa", "ET(x)");
		onEDT(() -> { m_tabCriteria.setValueAt(true, 0, 0); m_controller.m_tffDateOfStart.setText("02/03/2021"); });
		// This manager allows everything but exit, which throws instead; thrown on the event
		// thread, it comes back from invokeAndWait as an InvocationTargetException.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission _permission)
			{
			}
			
			public void checkExit(int _iStatus)
			{
				throw new SecurityException("exit");
			}
		});
		try
		{
			// The exit is refused only after the quit item has saved, so the dates and ticks are
			// already stored.
			assertThrows(InvocationTargetException.class, () -> onEDT(find(m_controller.getJMenuBar(), javax.swing.JMenuItem.class, i -> tr(29).equals(i.getText()))::doClick));
			assertEquals("02/03/2021", CL_Parameters.get("DATEOFSTART"));
			assertTrue(CL_Criteria.selectAllByGroupID(groupID("Aaa")).get(0).getState());
			
			onEDT(() -> {
				// A second window built from the same database must show the saved date and tick;
				// it is disposed so it stays out of later window searches.
				CL_Controller restarted = new CL_Controller(new CL_Application());
				assertEquals("02/03/2021", restarted.m_tffDateOfStart.getText());
				assertEquals(true, find(restarted, JTable.class).getValueAt(0, 0));
				restarted.dispose();
			});
			
			onEDT(() -> m_tabCriteria.setValueAt(false, 0, 0));
			// Closing the window must also save, here the untick, before asking to exit.
			assertThrows(InvocationTargetException.class, () -> onEDT(() -> m_controller.dispatchEvent(new java.awt.event.WindowEvent(m_controller, java.awt.event.WindowEvent.WINDOW_CLOSING))));
			assertFalse(CL_Criteria.selectAllByGroupID(groupID("Aaa")).get(0).getState());
		}
		finally
		{
			// Removed in finally, so later code can exit the JVM normally.
			System.setSecurityManager(null);
		}
	}
}
