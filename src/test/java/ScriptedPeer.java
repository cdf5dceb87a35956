import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A scripted ISDNPM peer on loopback for the tests: it logs each command line that arrives and
 * answers it from a table, looked up by the whole command, then by its first word.
 */
class ScriptedPeer implements AutoCloseable {

  final Map<String, String> answers = new ConcurrentHashMap<>();
  final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
  final List<Socket> sockets = new CopyOnWriteArrayList<>();
  final BlockingQueue<Socket> closed = new LinkedBlockingQueue<>();
  /** While set, commands are logged but not answered, as by a daemon that hangs. */
  volatile boolean silent;
  private final ServerSocket server;

  ScriptedPeer() throws IOException {
    server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    answers.put("AUTH", "RC=0");
    answers.put("VERSION", "RC=0 VERSION=\"peer 9\"");
    answers.put("CHANNELS", "RC=0 CHANNELS=2");
    answers.put("USERLIST", "RC=0 CN=\"isp\" DM=\"A\" CI=\"Info\" ON=\"123\""
                + " CN=\"work\" DM=\"\" CI=\"Work\" ON=\"456\"");
    answers.put("STATUSLOW", "RC=0 STAT=0 NAME=\"\" MSG=\"\" ERR=\"\" TXB=0 RXB=0 TXP=0 RXP=0"
                + " TXR=0 RXR=0 TT=0");
    answers.put("STATUSHIGH", "RC=0 STAT=0 NAME=\"\" MSG=\"\" TXB=0 RXB=0 TXP=0 RXP=0"
                + " TXR=0 RXR=0 IPA=\"\"");
    for (String mode : new String[] {"AUTOMODE", "MULTIMODE", "DIALINMODE"}) {
      answers.put(mode, "RC=0 " + mode + "=0");
    }
    Thread t = new Thread(this::accept);
    t.setDaemon(true);
    t.start();
  }

  int port() {
    return server.getLocalPort();
  }

  private void accept() {
    try {
      while (true) {
        Socket s = server.accept();
        sockets.add(s);
        Thread t = new Thread(() -> serve(s));
        t.setDaemon(true);
        t.start();
      }
    } catch (IOException e) {
      // closed
    }
  }

  private void serve(Socket s) {
    try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
         PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
      for (String line; (line = in.readLine()) != null; ) {
        assertTrue(line, line.startsWith("CMD="));
        String command = line.substring(4);
        commands.add(command);
        String answer = answers.get(command);
        if (answer == null) {
          answer = answers.getOrDefault(command.split(" ")[0], "RC=0");
        }
        if (!silent) out.println(answer);
      }
    } catch (IOException e) {
      // dropped
    }
    sockets.remove(s);
    closed.add(s);
  }

  /** The status poll repeats these; expect() passes over them. */
  static boolean isPoll(String command) {
    return command.matches("CHANNELS|STATUS(LOW|HIGH) CHANNEL=\\d+|AUTOMODE|MULTIMODE|DIALINMODE");
  }

  /** Waits for the next command that is no poll, and checks that it starts with prefix. */
  String expect(String prefix) throws InterruptedException {
    while (true) {
      String command = commands.poll(10, TimeUnit.SECONDS);
      if (command == null) fail("no command " + prefix);
      if (!isPoll(command)) {
        assertTrue("expected " + prefix + " but got " + command, command.startsWith(prefix));
        return command;
      }
    }
  }

  /** Waits for the next command whatever it is. */
  String next() throws InterruptedException {
    String command = commands.poll(10, TimeUnit.SECONDS);
    if (command == null) fail("no command");
    return command;
  }

  /** Drops every open connection, as a broken line would. */
  void drop() throws IOException {
    for (Socket s : sockets) s.close();
  }

  public void close() throws IOException {
    server.close();
    drop();
  }
}
