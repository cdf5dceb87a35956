/*
 * Drives the real ISDNPMRemote window through Swing against a ScriptedPeer, which records each
 * command it receives in a queue and answers from a map a test can change. setUp writes the peer's
 * port, a login and short polling intervals into the user's preferences. Helpers run work on the
 * event thread with onEdt and click buttons later, so a modal dialog can open without blocking the
 * test thread. They also poll with waitFor, read private fields by reflection, and find dialogs
 * and components by class and text. Each test checks the commands the peer gets and the state of
 * the window's controls. tearDown closes the dialogs still showing, disconnects and disposes the
 * window, and closes the peer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the main window does, run on the real ISDNPMRemote under a display, with its settings
 * pointed at a ScriptedPeer.
 */
public class ISDNPMRemoteTest {

  private ScriptedPeer _peer;
  private ISDNPMRemote _remote;
  /**
   * ProgramSettings keeps its values in the user's preferences, so what setUp writes here is what
   * the window reads when it starts. The expected "AUTH UID=admin PWD=secret" depends on this.
   */
  private ProgramSettings _settings = new ProgramSettings();

  @Before
  public void setUp() throws Exception {
    _peer = new ScriptedPeer();
    _settings.setAddress("localhost");
    _settings.setPort(_peer.port());
    _settings.setUserID("admin");
    _settings.setPassword("secret");
    // Short intervals (100 ms polls, a 50 ms force interval lasting 1 s) make status polls arrive
    // well inside the waitFor limit.
    _settings.setOfflineInt(100);
    _settings.setOnlineInt(100);
    _settings.setForceInterval(50);
    _settings.setForceDuration(1);
    _settings.setStatusOnly(false);
  }

  @After
  public void tearDown() throws Exception {
    // A dialog left open by a failed test is disposed here, so that it cannot affect the next
    // test.
    for (Window w : Window.getWindows()) {
      if (w.isShowing() && w instanceof JDialog) close((JDialog) w);
    }
    if (_remote != null) {
      // Disconnecting before disposing closes the window's socket, so the peer sees the close
      // before it is itself closed.
      onEdt(() -> { _remote.disconnectISDNPM(); _remote.dispose(); return null; });
    }
    _peer.close();
  }

  // ---- helpers

  static <T> T onEdt(Callable<T> c) throws Exception {
    Object[] result = new Object[1];
    try {
      // invokeAndWait wraps anything thrown on the event thread in an InvocationTargetException.
      // Its cause is rethrown, which here is the RuntimeException wrapping the callable's
      // exception. For example, a SecurityException "exit 0" arrives with the message
      // "java.lang.SecurityException: exit 0".
      SwingUtilities.invokeAndWait(() -> {
        try {
          result[0] = c.call();
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
    } catch (InvocationTargetException e) {
      throw (Exception) e.getCause();
    }
    @SuppressWarnings("unchecked") T t = (T) result[0];
    return t;
  }

  /** Clicks later on the event thread, since the click may open a modal dialog. */
  static void click(AbstractButton b) {
    SwingUtilities.invokeLater(b::doClick);
  }

  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    // 200 tries at 50 ms each give a condition about 10 seconds before the test fails.
    for (int i = 0; i < 200; i++) {
      if (condition.getAsBoolean()) return;
      Thread.sleep(50);
    }
    fail("timed out waiting for " + what);
  }

  @SuppressWarnings("unchecked")
  static <T> T field(Object o, String name) throws Exception {
    // Only fields declared in the object's own runtime class are found, not fields inherited from
    // its superclasses.
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(o);
  }

  static <T extends Component> T find(Container c, Class<T> type, String text) {
    // Searches depth first and returns the first match. With a null text any component of the type
    // matches; otherwise only a button or label whose text equals the given text exactly.
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && (text == null
          || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
          || (child instanceof JLabel && text.equals(((JLabel) child).getText())))) {
        return type.cast(child);
      }
      if (child instanceof Container) {
        T found = find((Container) child, type, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Waits for a showing dialog of the given class, or with a message pane that holds text. */
  static JDialog dialog(Class<?> type, String text) throws Exception {
    JDialog[] found = new JDialog[1];
    waitFor("dialog " + (text != null ? text : type.getName()), () -> {
      for (Window w : Window.getWindows()) {
        // With a null text, the first showing dialog of the class is taken. Otherwise the dialog
        // must hold a JOptionPane whose message, turned into a string, contains the text.
        if (!w.isShowing() || !(w instanceof JDialog) || !type.isInstance(w)) continue;
        JOptionPane pane = find((JDialog) w, JOptionPane.class, null);
        if (text == null || (pane != null && String.valueOf(pane.getMessage()).contains(text))) {
          found[0] = (JDialog) w;
          return true;
        }
      }
      return false;
    });
    // A showing JOptionPane resets its value when the shown event comes, so a click must wait
    // for that event.
    Thread.sleep(100);
    // The empty invokeAndWait returns only after the events queued before it have run, including
    // the dialog's shown event.
    SwingUtilities.invokeAndWait(() -> { });
    return found[0];
  }

  static JDialog message(String text) throws Exception {
    return dialog(JDialog.class, text);
  }

  static void answer(JDialog d, String button) throws InterruptedException {
    click(find(d, JButton.class, button));
    // The click runs later on the event thread, so the wait lasts until the dialog has actually
    // gone.
    waitFor("dialog closed", () -> !d.isShowing());
  }

  static void close(JDialog d) throws Exception {
    onEdt(() -> { d.dispose(); return null; });
  }

  private void start() throws Exception {
    _remote = onEdt(() -> {
      ISDNPMRemote r = new ISDNPMRemote();
      r.setVisible(true);
      return r;
    });
  }

  /**
   * Starts the window and waits until it is logged on, has the list and polls the status. A test
   * waits so, since a socket closed during the logon ends the program.
   */
  private void startConnected() throws Exception {
    start();
    // The logon sequence is expected in this order: AUTH, then VERSION, then USERLIST.
    _peer.expect("AUTH");
    _peer.expect("VERSION");
    _peer.expect("USERLIST");
    JMenuItem miUpdate = field(_remote, "miUpdate");
    waitFor("controls enabled", miUpdate::isEnabled);
    // The first command after the controls are enabled must be the status poll CHANNELS.
    assertEquals("CHANNELS", _peer.next());
  }

  private void selectUser(int index) throws Exception {
    JList list = field(_remote, "lstUsers");
    onEdt(() -> { list.setSelectedIndex(index); return null; });
  }

  private boolean disconnected() {
    try {
      JMenuItem miUpdate = field(_remote, "miUpdate");
      JLabel label = field(_remote, "lblMessage");
      // Both conditions must hold: the update item disabled and the label showing the
      // not-connected text.
      return !miUpdate.isEnabled() && label.getText().equals("Not Connected to ISDNPM!");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  // ---- tests

  @Test
  public void startsLogsOnAndLoadsTheClients() throws Exception {
    start();
    assertEquals("AUTH UID=admin PWD=secret", _peer.expect("AUTH"));
    _peer.expect("VERSION");
    _peer.expect("USERLIST");
    JLabel label = field(_remote, "lblMessage");
    JButton callByCall = field(_remote, "btnCallByCall");
    waitFor("controls enabled", callByCall::isEnabled);
    // Once the controls are enabled, the label holds the text the test expects from the peer,
    // "peer 9".
    assertEquals("peer 9", label.getText());
    JList list = field(_remote, "lstUsers");
    assertEquals(2, list.getModel().getSize());
    assertEquals("isp", ((User) list.getModel().getElementAt(0)).getName());
    assertEquals("CHANNELS", _peer.next());
  }

  @Test
  public void unreachableServerOffersARetry() throws Exception {
    // Binding to port 0 gets a free port; closing the socket right away leaves nothing listening
    // on it, so the connect is refused.
    ServerSocket s = new ServerSocket(0);
    _settings.setPort(s.getLocalPort());
    s.close();
    start();
    // The first prompt is answered Yes, so a second attempt fails and its retry prompt is answered
    // No. With port 50321, for example, the expected text is "Can not connect to ISDNPM on
    // localhost:50321".
    answer(message("Can not connect to ISDNPM on localhost:" + _settings.getPort()), "Yes");
    answer(message("Do you want to retry?"), "No");
    JMenuItem miReconnect = field(_remote, "miReconnect");
    Component settings = field(_remote, "mnuSettings");
    waitFor("Reconnect enabled", () -> miReconnect.isEnabled() && settings.isEnabled());
    assertFalse(((JMenuItem) field(_remote, "miUpdate")).isEnabled());
  }

  @Test
  public void refusedLogonSaysSo() throws Exception {
    // Answering AUTH with RC=1 makes the logon fail while the socket stays open.
    _peer.answers.put("AUTH", "RC=1 ERR=\"wrong\"");
    start();
    answer(message("Could not logon to ISDNPM!"), "OK");
    JMenuItem miReconnect = field(_remote, "miReconnect");
    waitFor("Reconnect enabled", miReconnect::isEnabled);
    assertFalse(((JMenuItem) field(_remote, "miUpdate")).isEnabled());
  }

  @Test
  public void channelTabsShowTheStatusAndABrokenLineAsksToReconnect() throws Exception {
    _peer.answers.put("STATUSLOW CHANNEL=1", "RC=0 STAT=3 NAME=\"isp\" MSG=\"up\" ERR=\"\""
                      + " TXB=1536 RXB=2048 TXP=3 RXP=4 TXR=100 RXR=200 TT=3725");
    _peer.answers.put("STATUSHIGH CHANNEL=1", "RC=0 STAT=1 NAME=\"isp\" MSG=\"\" TXB=5 RXB=6"
                      + " TXP=1 RXP=1 TXR=10 RXR=20 IPA=\"192.0.2.7\"");
    _peer.answers.put("AUTOMODE", "RC=0 AUTOMODE=1");
    _peer.answers.put("DIALINMODE", "RC=0 DIALINMODE=1");
    startConnected();
    JTabbedPane tabs = field(_remote, "jtpChannel");
    JCheckBox dialIn = field(_remote, "cbDialIn");
    // Both tab titles are set only after both channels have been polled, and the dial-in box
    // reflects the DIALINMODE answer.
    waitFor("two tabs", () -> tabs.getTabCount() == 2 && dialIn.isSelected());
    assertEquals("isp", tabs.getTitleAt(0));
    assertEquals("Channel 1", tabs.getTitleAt(1));
    assertTrue(((ImageIcon) tabs.getIconAt(0)).getDescription().endsWith("images/green_yellow.gif"));
    assertTrue(((ImageIcon) tabs.getIconAt(1)).getDescription().endsWith("images/red_red.gif"));
    Channel channel = (Channel) tabs.getComponentAt(0);
    // TT=3725 seconds is 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
    assertEquals("01:02:05", ((JLabel) field(channel, "lbTime0")).getText());
    // TXB=1536 bytes divided by 1024 gives 1.5, shown as "1.500 KByte".
    assertEquals("1.500 KByte", ((JLabel) field(channel, "lbTxBytes0")).getText());
    // The IP address on the tab comes from the IPA value in the STATUSHIGH answer.
    assertEquals("192.0.2.7", ((JLabel) field(channel, "lbIP")).getText());
    assertTrue(((JButton) field(channel, "btnHangup")).isEnabled());
    assertTrue(((JCheckBox) field(_remote, "cbAutodial")).isSelected());
    assertFalse(((JCheckBox) field(_remote, "cbMultilink")).isSelected());

    // Dropping the socket while the window polls makes it ask about the broken connection;
    // answering No leaves it disconnected.
    _peer.drop();
    answer(message("The connection to ISDNPM is seems to be broken."), "No");
    assertTrue(disconnected());
  }

  @Test
  public void connectSendsTheSelectedClientAndShowsARefusal() throws Exception {
    startConnected();
    // Index 1 is the client "work", so CONNECT names it. The second click gets RC=1 and must show
    // the failure message.
    selectUser(1);
    JButton connect = field(_remote, "btnConnect");
    click(connect);
    assertEquals("CONNECT NAME=\"work\"", _peer.expect("CONNECT"));
    _peer.answers.put("CONNECT", "RC=1");
    click(connect);
    answer(message("Connect failed!"), "OK");
  }

  @Test
  public void hangupSendsTheSelectedClientAndShowsARefusal() throws Exception {
    startConnected();
    // Index 0 is the client "isp".
    selectUser(0);
    JButton hangup = field(_remote, "btnHangup");
    click(hangup);
    assertEquals("DISCONNECT NAME=\"isp\"", _peer.expect("DISCONNECT"));
    _peer.answers.put("DISCONNECT", "RC=1");
    click(hangup);
    answer(message("Hangup failed!"), "OK");
  }

  @Test
  public void lineHangupSendsTheSelectedTabsChannel() throws Exception {
    // Only channel 2 is answered with a status, so only the hangup button on tab 1 becomes
    // enabled.
    _peer.answers.put("STATUSLOW CHANNEL=2", "RC=0 STAT=3 NAME=\"work\" MSG=\"\" ERR=\"\""
                      + " TXB=0 RXB=0 TXP=0 RXP=0 TXR=0 RXR=0 TT=100");
    startConnected();
    JTabbedPane tabs = field(_remote, "jtpChannel");
    waitFor("two tabs", () -> tabs.getTabCount() == 2);
    JButton hangup = field(tabs.getComponentAt(1), "btnHangup");
    waitFor("line up", hangup::isEnabled);
    onEdt(() -> { tabs.setSelectedIndex(1); return null; });
    click(hangup);
    // Tab index 1 maps to channel 2 in the DISCONNECT command.
    assertEquals("DISCONNECT CHANNEL=2", _peer.expect("DISCONNECT"));
  }

  @Test
  public void callByCallSendsTheEntryAndCancelSendsNothing() throws Exception {
    startConnected();
    JButton callByCall = field(_remote, "btnCallByCall");
    click(callByCall);
    JDialog d = dialog(CallByCallDialog.class, null);
    onEdt(() -> {
      ((JTextField) field(d, "tfName")).setText("cheap");
      ((JTextField) field(d, "tfNumber")).setText("01019");
      ((JTextField) field(d, "tfUserID")).setText("me");
      return null;
    });
    answer(d, "OK");
    // The fields are joined with literal backslash-n separators in the order NAME, CPN, PROFILE,
    // USERID, PASSWORD. The profile and password fields left empty appear as empty values.
    assertEquals("CALLBYCALL CONN=\"NAME:cheap\\nCPN:01019\\nPROFILE:\\nUSERID:me\\nPASSWORD:\"",
                 _peer.expect("CALLBYCALL"));

    click(callByCall);
    answer(dialog(CallByCallDialog.class, null), "Cancel");
    // After Cancel, the test continues with the dial-in box and expects its DIALINMODE command
    // next.
    click((JCheckBox) field(_remote, "cbDialIn"));
    _peer.expect("DIALINMODE LEVEL=1");
  }

  @Test
  public void modeBoxesSetTheDaemonsModes() throws Exception {
    startConnected();
    click((JCheckBox) field(_remote, "cbAutodial"));
    _peer.expect("AUTOMODE LEVEL=1");
    click((JCheckBox) field(_remote, "cbMultilink"));
    _peer.expect("MULTIMODE LEVEL=1");
    click((JCheckBox) field(_remote, "cbDialIn"));
    _peer.expect("DIALINMODE LEVEL=1");
  }

  @Test
  public void popupSetsAClientsAutodialAndTheListShowsIt() throws Exception {
    startConnected();
    JList list = field(_remote, "lstUsers");
    Point p = onEdt(() -> list.indexToLocation(1));
    onEdt(() -> {
      // The mouse is first moved over row 1 for the tooltip, then pressed with the right button,
      // with the popup-trigger flag set, so that the popup opens for that row.
      list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_MOVED, 0, 0, p.x + 2, p.y + 2, 0, false));
      list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK,
                                        p.x + 2, p.y + 2, 1, true, MouseEvent.BUTTON3));
      return null;
    });
    // The tooltip joins the client's name "work" and its info "Work" with a colon.
    assertEquals("work:Work", list.getToolTipText());
    JMenuItem autodial = field(_remote, "miAutodial");
    waitFor("popup", autodial::isShowing);
    assertFalse(autodial.isSelected());
    click(autodial);
    assertEquals("SETUAUTODIAL NAME=\"work\"", _peer.expect("SETUAUTODIAL"));
    waitFor("flag set", () -> ((User) list.getModel().getElementAt(1)).getAutodial());
    JLabel cell = onEdt(() -> (JLabel) list.getCellRenderer()
        .getListCellRendererComponent(list, list.getModel().getElementAt(1), 1, false, false));
    // The renderer appends " [Autodial]" to the name once the flag is set; multilink is off here,
    // so nothing more follows.
    assertEquals("work [Autodial]", cell.getText());
  }

  @Test
  public void updateReadsTheClientListAgain() throws Exception {
    startConnected();
    // The next client list holds a single client, so a list of size 1 shows that the list was read
    // again.
    _peer.answers.put("USERLIST", "RC=0 CN=\"new\" DM=\"M\" CI=\"x\" ON=\"1\"");
    click((JMenuItem) field(_remote, "miUpdate"));
    _peer.expect("UPDATE");
    _peer.expect("USERLIST");
    JList list = field(_remote, "lstUsers");
    waitFor("new list", () -> list.getModel().getSize() == 1);
  }

  @Test
  public void disconnectAndReconnect() throws Exception {
    startConnected();
    // The status poll then waits in its read for an answer that doesn't come.
    _peer.silent = true;
    // Drains the commands already queued, stopping after 500 ms with no new command, so that the
    // checks below see only what follows the disconnect.
    while (_peer.commands.poll(500, TimeUnit.MILLISECONDS) != null) { }
    click((JMenuItem) field(_remote, "miDisconnect"));
    try {
      // The peer must see the socket close within 10 seconds of the disconnect.
      assertNotNull(_peer.closed.poll(10, TimeUnit.SECONDS));
      waitFor("disconnected", this::disconnected);
    } finally {
      _peer.drop();  // frees a window that waits on the read
    }
    _peer.silent = false;
    // With the peer answering again, a reconnect must log on anew and enable the controls.
    click((JMenuItem) field(_remote, "miReconnect"));
    _peer.expect("AUTH");
    JMenuItem miUpdate = field(_remote, "miUpdate");
    waitFor("connected again", miUpdate::isEnabled);
  }

  @Test
  public void shutdownIsConfirmedThenDisconnects() throws Exception {
    startConnected();
    click((JMenuItem) field(_remote, "miShutdown"));
    // Only after the confirmation is answered Yes does SHUTDOWN go out, after which the window is
    // disconnected.
    answer(message("Are you sure, you want to shut down ISDNPM?"), "Yes");
    _peer.expect("SHUTDOWN");
    waitFor("disconnected", this::disconnected);
  }

  @Test
  public void restartTakesNumbersOnly() throws Exception {
    startConnected();
    JMenuItem restart = field(_remote, "miRestart");
    click(restart);
    JDialog d = message("Please enter a parameter for restart:");
    // "abc" is not a number, so the window refuses it with a message and sends nothing.
    onEdt(() -> { find(d, JTextField.class, null).setText("abc"); return null; });
    answer(d, "OK");
    answer(message("Only numbers are allowd as parameter!"), "OK");

    click(restart);
    JDialog d2 = message("Please enter a parameter for restart:");
    onEdt(() -> { find(d2, JTextField.class, null).setText("5"); return null; });
    answer(d2, "OK");
    // A numeric parameter is sent as VAL, after which the window disconnects.
    assertEquals("RESTART VAL=5", _peer.expect("RESTART"));
    waitFor("disconnected", this::disconnected);
  }

  @Test
  public void settingsAreStoredAndUsedForTheReconnect() throws Exception {
    startConnected();
    try (ScriptedPeer other = new ScriptedPeer()) {
      click((JMenuItem) field(_remote, "miSettings"));
      JDialog d = dialog(SettingsDialog.class, null);
      JTextField port = field(d, "tfPort");
      // A port of "x" fails to parse, so the dialog must stay open with nothing stored.
      onEdt(() -> { port.setText("x"); return null; });
      click(find(d, JButton.class, "OK"));
      answer(message("Only numbers are allowed"), "OK");
      assertTrue(d.isShowing());
      onEdt(() -> {
        port.setText(String.valueOf(other.port()));
        ((JTextField) field(d, "tfUserID")).setText("root");
        return null;
      });
      answer(d, "OK");
      // The login goes to the new port with the changed user ID, while the password keeps its
      // stored value.
      assertEquals("AUTH UID=root PWD=secret", other.expect("AUTH"));
      // A fresh ProgramSettings reads the new port from the preferences, which shows the value was
      // stored at once.
      assertEquals(other.port(), new ProgramSettings().getPort());
      // Moving to the new settings closes the socket to the first peer.
      assertNotNull(_peer.closed.poll(10, TimeUnit.SECONDS));
      JMenuItem miUpdate = field(_remote, "miUpdate");
      waitFor("connected again", miUpdate::isEnabled);
      // Disconnecting here, inside the try block, lets the second peer close only after the window
      // has let go of it.
      onEdt(() -> { _remote.disconnectISDNPM(); return null; });
    }
  }

  @Test
  public void aboutShowsTheVersion() throws Exception {
    startConnected();
    click((JMenuItem) field(_remote, "miAbout"));
    JDialog d = dialog(AboutWindow.class, null);
    // The about text is matched exactly as "Version " followed by the version constant.
    assertNotNull(find(d, JLabel.class, "Version " + Version.VERSION));
    answer(d, "OK");
  }

  @Test
  @SuppressWarnings("removal")
  public void exitStoresThePositionAndStatusOnlyForTheNextStart() throws Exception {
    startConnected();
    JCheckBox status = field(_remote, "cbStatus");
    click(status);
    Component users = field(_remote, "spnUsers");
    waitFor("status only", () -> !users.isVisible());
    onEdt(() -> { _remote.setLocation(123, 45); return null; });

    // Turns the exit call into a SecurityException so the test process keeps running. The empty
    // checkPermission lets every other action pass, including removing the manager again in the
    // finally block.
    System.setSecurityManager(new SecurityManager() {
      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
      public void checkPermission(java.security.Permission perm) {
      }
    });
    try {
      onEdt(() -> { ((JMenuItem) field(_remote, "miExit")).doClick(); return null; });
      fail("no exit");
    } catch (RuntimeException e) {
      // The exception reaches here from onEdt wrapped in a RuntimeException whose message contains
      // "exit 0".
      assertTrue(e.getMessage().contains("exit 0"));
    } finally {
      System.setSecurityManager(null);
    }
    onEdt(() -> { _remote.disconnectISDNPM(); _remote.dispose(); return null; });

    // The second window replaces _remote, so tearDown handles it, and it must start with the
    // stored position and the status-only view: no menu bar and the client list hidden.
    startConnected();
    assertEquals(new Point(123, 45), _remote.getLocation());
    assertTrue(((JCheckBox) field(_remote, "cbStatus")).isSelected());
    assertFalse(((Component) field(_remote, "spnUsers")).isVisible());
    assertNull(_remote.getJMenuBar());
  }
}
