/*
 * Tests the upgrade check of CL_AutomaticUpgradeThread against a local HTTP server that answers
 * with whatever version m_sVersion holds. The server starts once per class, and its URL reaches
 * the thread through the URL_UPGRADE system property. Each test sets the version or the URL before
 * creating a thread, then reads and answers the option pane it shows.
 */
package Upgrade;

import static Application.CL_TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

	/**
	 * The upgrade check against a server on this machine !
	 */
public class CL_AutomaticUpgradeThreadTest
{
	/**
	 * Shared by the server's handler and the tests, so each test's value of m_sVersion is what the
	 * next request returns.
	 */
	static HttpServer m_server = null;
	static String m_sVersion = null;
	
	@BeforeAll
	static void startServer() throws Exception
	{
		start();
		// Port 0 lets the system choose a free port, which is read back when building the URL.
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_server.createContext("/UPGRADE/cvselector.txt", exchange -> {
			byte[] b = (m_sVersion + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, b.length);
			exchange.getResponseBody().write(b);
			exchange.close();
		});
		m_server.start();
		System.setProperty("URL_UPGRADE", "http://127.0.0.1:" + m_server.getAddress().getPort() + "/UPGRADE/cvselector.txt");
	}
	
	@AfterAll
	static void stopServer()
	{
		m_server.stop(0);
		// Points the property away from the stopped server.
		System.setProperty("URL_UPGRADE", "http://127.0.0.1:9/closed");
	}
	
	static void assertSilentAtStart() throws Exception
	{
		// Joining first ensures a dialog shown late by the thread is still caught by the window
		// scan.
		new CL_AutomaticUpgradeThread(true).join();
		for (Window w : Window.getWindows())
			assertNull(w.isShowing() ? find(w, JOptionPane.class) : null);
	}
	
	@Test
	void aNewerVersionIsOfferedEvenAtStart() throws Exception
	{
		m_sVersion = "2024.0.10";
		// The check by hand (false) and the one at start (true) must both offer the newer version.
		for (boolean isAutomatic : new boolean[]{false, true})
		{
			new CL_AutomaticUpgradeThread(isAutomatic);
			JOptionPane pane = optionPane();
			assertTrue(message(pane).startsWith(tr(83) + " 2024.0.10"));
			answer(pane, JOptionPane.NO_OPTION);
		}
	}
	
	@Test
	void theSameVersionIsUpToDateAndOnlyTheCheckByHandSaysSo() throws Exception
	{
		m_sVersion = "2024.0.0";
		new CL_AutomaticUpgradeThread(false);
		JOptionPane pane = optionPane();
		assertEquals(tr(82), message(pane));
		answer(pane, JOptionPane.OK_OPTION);
		assertSilentAtStart();
	}
	
	@Test
	void anUnreachableServerIsReportedOnlyByTheCheckByHand() throws Exception
	{
		System.setProperty("URL_UPGRADE", "http://127.0.0.1:9/closed");
		try
		{
			new CL_AutomaticUpgradeThread(false);
			JOptionPane pane = optionPane();
			assertEquals(tr(81), message(pane));
			answer(pane, JOptionPane.OK_OPTION);
			assertSilentAtStart();
		}
		finally
		{
			// Restored in finally so later tests reach the server even when an assertion fails.
			System.setProperty("URL_UPGRADE", "http://127.0.0.1:" + m_server.getAddress().getPort() + "/UPGRADE/cvselector.txt");
		}
	}
}
