/*
 * Each test starts a ScriptedPeer on a free loopback port and an Isdnpm pointed at it, and queues
 * canned answers under a command word. It calls the client, then takes the logged command lines in
 * arrival order with next(), checking both what was sent and how the answer was parsed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Isdnpm's public calls against a ScriptedPeer, and ByteFormat as Channel uses it.
 */
public class IsdnpmTest {

  /**
   * A new peer per test, so answers and logged commands never carry over between tests.
   */
  private ScriptedPeer _peer;
  private Isdnpm _isdnpm;

  @Before
  public void setUp() throws Exception {
    _peer = new ScriptedPeer();
    _isdnpm = new Isdnpm("localhost", _peer.port());
  }

  @After
  public void tearDown() throws Exception {
    // Closes the listening socket and every open connection, which ends the peer's serving
    // threads.
    _peer.close();
  }

  @Test
  public void statusCallsReadTheLineAndIpAnswers() throws Exception {
    // No entry matches the whole command "STATUSLOW CHANNEL=2", so the peer falls back to this
    // first-word entry; TXB=5000000000 is above Integer.MAX_VALUE (2147483647) and checks that the
    // count is kept as a long.
    _peer.answers.put("STATUSLOW", "RC=0 STAT=3 NAME=\"isp\" MSG=\"up\" ERR=\"\" TXB=5000000000"
                      + " RXB=2 TXP=3 RXP=4 TXR=5 RXR=6 TT=7");
    _peer.answers.put("STATUSHIGH", "RC=0 STAT=2 NAME=\"isp\" MSG=\"\" TXB=1 RXB=1 TXP=1 RXP=1"
                      + " TXR=1 RXR=1 IPA=\"192.0.2.9\"");
    Status line = _isdnpm.getISDNStatus(2);
    assertEquals("STATUSLOW CHANNEL=2", _peer.next());
    assertTrue(line.isEstablished());
    assertEquals("isp", line.getName());
    // The answer's empty ERR="" is expected to come back as this fixed text.
    assertEquals("No Error Message", line.getError());
    assertEquals(5000000000L, line.getTXBytes());
    assertEquals(7, line.getTime());
    Status ip = _isdnpm.getIPStatus(2);
    assertEquals("STATUSHIGH CHANNEL=2", _peer.next());
    assertTrue(ip.isOpen());
    assertEquals("192.0.2.9", ip.getAddress().getHostAddress());
  }

  @Test
  public void bothCallByCallOverloadsSendTheSameLine() throws Exception {
    _isdnpm.callByCall(new CallByCallEntry("cheap", "01019", "p", "me", "pw"));
    String line = _peer.next();
    // The Java literal "\\n" is a backslash followed by n, so the fields sit in one line, and the
    // protocol, which ends each command at a real line break, stays intact.
    assertEquals("CALLBYCALL CONN=\"NAME:cheap\\nCPN:01019\\nPROFILE:p\\nUSERID:me\\nPASSWORD:pw\"",
                 line);
    _isdnpm.callByCall("cheap", "01019", "p", "me", "pw");
    assertEquals(line, _peer.next());
  }

  @Test
  public void exitAndCloseSocketEndTheConnection() throws Exception {
    _isdnpm.exit();
    assertEquals("EXIT", _peer.next());
    _isdnpm.closeSocket();
    // The peer adds the socket to closed once its read loop sees end of stream; poll gives up
    // after 10 seconds.
    assertNotNull(_peer.closed.poll(10, TimeUnit.SECONDS));
  }

  @Test
  public void refusedCommandsLineBreaksAndAClosedConnectionThrow() throws Exception {
    _peer.answers.put("CONNECT", "RC=1 ERR=\"no\"");
    try {
      _isdnpm.sendCommand("CONNECT NAME=\"x\"");
      fail("RC=1 accepted");
    } catch (ISDNPMCommandException e) {
      assertTrue(e.getMessage().contains("RC=1"));
    }
    try {
      // After the refused call, the next two logged commands must be CONNECT and UPDATE, which
      // shows that nothing from the call with the line break reached the peer.
      _isdnpm.callByCall("a\nb", "1", "", "", "");
      fail("line break sent");
    } catch (ISDNPMCommandException e) {
      _isdnpm.update();
      assertEquals("CONNECT NAME=\"x\"", _peer.next());
      assertEquals("UPDATE", _peer.next());
    }
    // Closes the peer's side of the connection, so the following update has to fail with an
    // IOException.
    _peer.drop();
    try {
      _isdnpm.update();
      fail("closed connection not reported");
    } catch (IOException e) {
      // the socket error callers report
    }
  }

  @Test
  public void userListGivesInfoNumberAndDialModes() throws Exception {
    // DM "AM" should set both autodial and multilink, and the empty DM neither; the slash in CI
    // must pass through unchanged.
    _peer.answers.put("USERLIST", "RC=0 CN=\"a\" DM=\"AM\" CI=\"first/one\" ON=\"1\""
                      + " CN=\"b\" DM=\"\" CI=\"\" ON=\"2\"");
    User[] users = _isdnpm.getUsers();
    assertEquals(2, users.length);
    assertEquals("first/one", users[0].getInfo());
    assertTrue(users[0].getAutodial() && users[0].getMultilink());
    assertFalse(users[1].getAutodial() || users[1].getMultilink());
  }

  @Test
  public void byteFormatScalesByPowersOf1024() {
    // 1536 / 1024 = 1.5 gives "1.500 KByte"; 1023 is below 1024 and stays in Byte; 2 * 1024^3
    // gives "2.000 GByte".
    ByteFormat format = new ByteFormat("###.000");
    assertEquals("1.500 KByte", format.format(1536L));
    assertEquals("1023.000 Byte", format.format(1023L));
    assertEquals("2.000 GByte", format.format(2L * 1024 * 1024 * 1024));
  }
}
