/*
 * A stand-in for the ISDNPM daemon, which runs the ISDN lines and can't be had here.
 * It speaks the daemon's line protocol as Isdnpm.java uses it, on loopback, and keeps its
 * state in memory: the clients read from a file, two channels and the three modes. Nothing
 * is dialed; a channel that is "up" counts bytes at fixed rates.
 *
 * Start it from the project root, with no build step:
 *   java stubs/IsdnpmServer.java [-port N] [-uid USERID] [-pwd PASSWORD] [-clients FILE]
 * Defaults: port 4242, an empty user id and password, stubs/clients.txt.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IsdnpmServer {

  /** One client of the daemon, as read from the clients file. */
  static class Client {
    String name, info, number;
    boolean autodial, multilink;
  }

  private int _port = 4242;
  private String _uid = "", _pwd = "", _clientsFile = "stubs/clients.txt";

  private List<Client> _clients = new ArrayList<>();
  /** The name on each channel, or null while it is down. */
  private String[] _channelName = new String[2];
  private long[] _channelUp = new long[2];
  private int _autoMode = 1, _multiMode = 0, _dialInMode = 0;

  private ServerSocket _server;
  private List<Socket> _connections = new ArrayList<>();

  public static void main(String[] args) throws IOException {
    IsdnpmServer s = new IsdnpmServer();
    for (int i = 0; i + 1 < args.length; i += 2) {
      switch (args[i]) {
        case "-port": s._port = Integer.parseInt(args[i + 1]); break;
        case "-uid": s._uid = args[i + 1]; break;
        case "-pwd": s._pwd = args[i + 1]; break;
        case "-clients": s._clientsFile = args[i + 1]; break;
        default: throw new IllegalArgumentException("unknown option " + args[i]);
      }
    }
    s.readClients();
    s.listen();
  }

  /** Reads the clients file: one client a line, "name, info, number, modes" (modes A and M). */
  synchronized void readClients() throws IOException {
    List<Client> clients = new ArrayList<>();
    try (BufferedReader r = new BufferedReader(new FileReader(_clientsFile))) {
      for (String line; (line = r.readLine()) != null; ) {
        if (line.isBlank() || line.startsWith("#")) continue;
        String[] f = line.split(",", 4);
        Client c = new Client();
        c.name = f[0].trim();
        c.info = f.length > 1 ? f[1].trim() : "";
        c.number = f.length > 2 ? f[2].trim() : "";
        String modes = f.length > 3 ? f[3].trim() : "";
        c.autodial = modes.contains("A");
        c.multilink = modes.contains("M");
        clients.add(c);
      }
    }
    _clients = clients;
  }

  void listen() throws IOException {
    while (true) {
      ServerSocket server;
      synchronized (this) {
        _server = new ServerSocket(_port, 50, InetAddress.getLoopbackAddress());
        server = _server;
      }
      System.out.println("ISDNPM stand-in listening on " + server.getLocalSocketAddress());
      try {
        while (true) {
          Socket s = server.accept();
          synchronized (this) {
            _connections.add(s);
          }
          new Thread(() -> serve(s)).start();
        }
      } catch (IOException e) {
        // RESTART closed the server socket; wait until it may listen again.
        synchronized (this) {
          while (_server == server) {
            try {
              wait();
            } catch (InterruptedException ie) {
              return;
            }
          }
        }
      }
    }
  }

  void serve(Socket s) {
    boolean[] auth = {false};
    try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
         PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
      for (String line; (line = in.readLine()) != null; ) {
        if (!line.startsWith("CMD=")) {
          out.println("RC=1 ERR=\"no command\"");
          continue;
        }
        String command = line.substring(4).trim();
        String word = command.split(" ", 2)[0].toUpperCase();
        Map<String, String> args = parseArgs(command);
        String answer;
        synchronized (this) {
          answer = answer(word, args, auth);
        }
        out.println(answer);
        if (!answer.startsWith("RC=0")) continue;
        if (word.equals("EXIT")) return;
        if (word.equals("SHUTDOWN")) System.exit(0);
        if (word.equals("RESTART")) restart(Integer.parseInt(args.get("VAL")));
      }
    } catch (IOException e) {
      // the connection is gone
    } finally {
      synchronized (this) {
        _connections.remove(s);
      }
    }
  }

  /** Reads KEY=value and KEY="quoted value" pairs after the command word. */
  static Map<String, String> parseArgs(String command) {
    Map<String, String> args = new HashMap<>();
    int i = command.indexOf(' ');
    while (i >= 0 && i < command.length()) {
      while (i < command.length() && command.charAt(i) == ' ') i++;
      int eq = command.indexOf('=', i);
      if (eq < 0) break;
      String key = command.substring(i, eq).toUpperCase();
      int end;
      String value;
      if (eq + 1 < command.length() && command.charAt(eq + 1) == '"') {
        end = command.indexOf('"', eq + 2);
        if (end < 0) end = command.length();
        value = command.substring(eq + 2, end);
        end++;
      } else {
        end = command.indexOf(' ', eq);
        if (end < 0) end = command.length();
        value = command.substring(eq + 1, end);
      }
      args.put(key, value);
      i = end;
    }
    return args;
  }

  String answer(String word, Map<String, String> args, boolean[] auth) {
    if (word.equals("AUTH")) {
      auth[0] = _uid.equals(args.get("UID")) && _pwd.equals(args.get("PWD"));
      return auth[0] ? "RC=0" : "RC=1 ERR=\"wrong user id or password\"";
    }
    if (!auth[0]) return "RC=1 ERR=\"not logged on\"";
    switch (word) {
      case "VERSION": return "RC=0 VERSION=\"ISDNPM stand-in 1.0\"";
      case "CHANNELS": return "RC=0 CHANNELS=" + _channelName.length;
      case "USERLIST": {
        StringBuilder b = new StringBuilder("RC=0");
        for (Client c : _clients) {
          b.append(" CN=\"").append(c.name).append("\" DM=\"")
           .append(c.autodial ? "A" : "").append(c.multilink ? "M" : "")
           .append("\" CI=\"").append(c.info).append("\" ON=\"").append(c.number).append('"');
        }
        return b.toString();
      }
      case "AUTOMODE": return mode(word, args, 0);
      case "MULTIMODE": return mode(word, args, 1);
      case "DIALINMODE": return mode(word, args, 2);
      case "SETUAUTODIAL": case "RESETUAUTODIAL": case "SETUMULTILINK": case "RESETUMULTILINK": {
        Client c = client(args.get("NAME"));
        if (c == null) return "RC=1 ERR=\"unknown client\"";
        boolean set = word.startsWith("SET");
        if (word.endsWith("AUTODIAL")) c.autodial = set; else c.multilink = set;
        return "RC=0";
      }
      case "CONNECT":
        if (client(args.get("NAME")) == null) return "RC=1 ERR=\"unknown client\"";
        return lineUp(args.get("NAME"));
      case "CALLBYCALL": {
        Map<String, String> conn = new HashMap<>();
        for (String part : args.getOrDefault("CONN", "").split("\\\\n")) {
          int colon = part.indexOf(':');
          if (colon > 0) conn.put(part.substring(0, colon), part.substring(colon + 1));
        }
        if (conn.getOrDefault("CPN", "").isEmpty()) return "RC=1 ERR=\"no number\"";
        return lineUp(conn.getOrDefault("NAME", conn.get("CPN")));
      }
      case "DISCONNECT":
        if (args.containsKey("CHANNEL")) {
          int n = Integer.parseInt(args.get("CHANNEL"));
          if (n < 1 || n > _channelName.length) return "RC=1 ERR=\"no such channel\"";
          _channelName[n - 1] = null;
          return "RC=0";
        } else {
          String name = args.get("NAME");
          boolean known = client(name) != null;
          for (int i = 0; i < _channelName.length; i++) {
            if (name != null && name.equals(_channelName[i])) {
              _channelName[i] = null;
              known = true;
            }
          }
          return known ? "RC=0" : "RC=1 ERR=\"unknown client\"";
        }
      case "STATUSLOW": case "STATUSHIGH": {
        int n = Integer.parseInt(args.getOrDefault("CHANNEL", "0"));
        if (n < 1 || n > _channelName.length) return "RC=1 ERR=\"no such channel\"";
        return status(n - 1, word.equals("STATUSLOW"));
      }
      case "UPDATE":
        try {
          readClients();
          return "RC=0";
        } catch (IOException e) {
          return "RC=1 ERR=\"can not read the clients\"";
        }
      case "RESTART":
        try {
          Integer.parseInt(args.get("VAL"));
          return "RC=0";
        } catch (NumberFormatException e) {
          return "RC=1 ERR=\"VAL is no number\"";
        }
      case "SHUTDOWN": case "EXIT": return "RC=0";
      default: return "RC=1 ERR=\"unknown command\"";
    }
  }

  String mode(String word, Map<String, String> args, int which) {
    String level = args.get("LEVEL");
    if (level != null) {
      int l = level.equals("1") ? 1 : 0;
      if (which == 0) _autoMode = l; else if (which == 1) _multiMode = l; else _dialInMode = l;
    }
    int l = which == 0 ? _autoMode : which == 1 ? _multiMode : _dialInMode;
    return "RC=0 " + word + "=" + l;
  }

  Client client(String name) {
    for (Client c : _clients) {
      if (c.name.equals(name)) return c;
    }
    return null;
  }

  /** Puts <code>name</code> on the first free channel. */
  String lineUp(String name) {
    for (int i = 0; i < _channelName.length; i++) {
      if (_channelName[i] == null) {
        _channelName[i] = name;
        _channelUp[i] = System.currentTimeMillis();
        return "RC=0";
      }
    }
    return "RC=1 ERR=\"no free channel\"";
  }

  /** The STATUSLOW (line) or STATUSHIGH (IP) answer of channel <code>i</code>. */
  String status(int i, boolean line) {
    String name = _channelName[i];
    long tt = name == null ? 0 : (System.currentTimeMillis() - _channelUp[i]) / 1000;
    // An up line sends 1000 and receives 7000 bytes a second; IP sees a little less.
    int txr = name == null ? 0 : line ? 1000 : 950;
    int rxr = name == null ? 0 : line ? 7000 : 6900;
    long txb = txr * tt, rxb = rxr * tt;
    String counts = " TXB=" + txb + " RXB=" + rxb + " TXP=" + txb / 500 + " RXP=" + rxb / 1000
        + " TXR=" + txr + " RXR=" + rxr;
    String head = "RC=0 STAT=" + (name == null ? 0 : 3) + " NAME=\"" + (name == null ? "" : name)
        + "\" MSG=\"" + (name == null ? "Line down" : "Connected") + "\"";
    if (line) {
      return head + " ERR=\"\"" + counts + " TT=" + tt;
    }
    return head + counts + " IPA=\"" + (name == null ? "" : "192.0.2." + (i + 1)) + "\"";
  }

  /** Drops every channel and connection, and listens again after <code>seconds</code>. */
  void restart(int seconds) {
    synchronized (this) {
      _channelName = new String[_channelName.length];
      try {
        _server.close();
        for (Socket s : new ArrayList<>(_connections)) s.close();
      } catch (IOException e) {
        // closing anyway
      }
    }
    new Thread(() -> {
      try {
        Thread.sleep(seconds * 1000L);
      } catch (InterruptedException e) {
        return;
      }
      synchronized (this) {
        _server = null;
        notifyAll();
      }
    }).start();
  }
}
