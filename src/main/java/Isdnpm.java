import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Vector;

/**
 * This little class encapulates a TCP-Connection (ISDNPMTCP)
 * to the ISDN-PowerManager.
 *
 * @see CallByCallEntry
 * @see Status
 * @see User
 */
public class Isdnpm {

    /**
     * The socket connection to the isdnpm
     */
    private Socket isdnpmSocket;

    /**
     * The outputstream for sending commands to the isdnpm over
     * the tcp-link
     */
    private PrintWriter out;

    /**
     * The inputstream for reading the result to a command from the
     * isdnpm over the tcp-link
     */
    private BufferedReader in;

    /**
     * The empty constructor.
     */
    public Isdnpm() {
    }

    /**
     * @param host  the name of the host running the isdnpm
     * @param port  the tcp-port of the isdnpm
     * @exception   IOException
     * @see         Isdnpm#openSocket
     */
    public Isdnpm(String host,int port)
        throws IOException {

        this.openSocket(host,port);
    }

    /**
     * Open a connection to the isdnpm on host <code>host</code> at tcp-port <code>port</code>
     *
     * @param host  the name of the host running the isdnpm
     * @param port  the tcp-port of the isdnpm
     * @exception   IOException
     */
    public void openSocket(String host,int port)
        throws IOException {

        this.isdnpmSocket = new Socket(InetAddress.getByName(host),port);
        this.out = new PrintWriter(this.isdnpmSocket.getOutputStream(),true);
        this.in  = new BufferedReader(new InputStreamReader(this.isdnpmSocket.getInputStream()));
    }

    /**
     * Close the connection to the isdnpm
     *
     * @exception   ISDNPMCommandException, IOException
     */
    public void exit()
        throws ISDNPMCommandException, IOException
    {
      this.sendCommand("EXIT");
    }

    /**
     * Close the connection to the isdnpm
     *
     * @exception   IOException
     */
    public void closeSocket()
        throws IOException {

        this.isdnpmSocket.close();
    }

    /**
     * The destructor implementation.<br>
     * Call openSocket, if you need to reopen the connection to the isdnpm.
     *
     * @exception Throwable
     * @see       Isdnpm#openSocket
     */
    protected void finalize()
        throws Throwable {

      try
      {
        this.exit();
        this.closeSocket();
      } catch (ISDNPMCommandException e) {
      } catch (IOException ie) {
      }
      super.finalize();
    }

    /**
     * Parse a string value from the isdnpm reply-String
     *
     * @param  from the reply string
     * @param  key  the keyword to search for
     * @return      the found string value
     */
    private String parseStringValue(String from,String key) {

      StreamTokenizer st = new StreamTokenizer(new StringReader(from));
      st.quoteChar('\"');

      while (st.ttype != StreamTokenizer.TT_EOF) {
          try {
              st.nextToken();
              if (st.ttype == StreamTokenizer.TT_WORD && st.sval.equalsIgnoreCase(key))
              {
                  if (st.nextToken() == '=')
                  {
                      if (st.nextToken() == '\"')
                      {
                          return st.sval;
                      }
                  }
              }
          } catch (IOException e) {
          }
      }
      return null;
    }

    /**
     * Parse a int value from the isdnpm reply-String
     *
     * @param  from the reply string
     * @param  key  the keyword to search for
     * @return      the found int value
     */
    private int parseIntValue(String from,String key) {

      return (int)this.parseLongValue(from,key);
    }

    /**
     * Parse a long value from the isdnpm reply-String
     *
     * @param  from the reply string
     * @param  key  the keyword to search for
     * @return      the found long value
     */
    private long parseLongValue(String from,String key) {

      StreamTokenizer st = new StreamTokenizer(new StringReader(from));
      st.quoteChar('\"');

      while (st.ttype != StreamTokenizer.TT_EOF) {
          try {
              st.nextToken();
              if (st.ttype == StreamTokenizer.TT_WORD && st.sval.equalsIgnoreCase(key))
              {
                  if (st.nextToken() == '=')
                  {
                      if (st.nextToken() == StreamTokenizer.TT_NUMBER)
                      {
                          return (long)st.nval;
                      }
                  }
              }
          } catch (IOException e) {
          }
      }
      return -1;
    }

    /**
     * Get the DIALINMODE state of the isdnpm
     *
     * @return      true=DIALINMODE is set, false=DIALINMODE is not set
     * @exception   ISDNPMCommandException
     * @exception   IOException
     */
    public boolean getDialInmode()
        throws ISDNPMCommandException, IOException {

        String result = this.sendCommand("DIALINMODE");

        return 1 == this.parseIntValue(result,"DIALINMODE");
    }

    /**
     * Get the AUTOMODE state of the isdnpm
     *
     * @return      true=AUTOMODE is set, false=AUTOMODE is not set
     * @exception   ISDNPMCommandException
     * @exception   IOException
     */
    public boolean getAutomode()
        throws ISDNPMCommandException, IOException {

        String result = this.sendCommand("AUTOMODE");

        return 1 == this.parseIntValue(result,"AUTOMODE");
    }

    /**
     * Get the MULTIMODE state of the isdnpm
     *
     * @return true=MULTIMODE is set, false=MULTIMODE is not set
     * @exception   ISDNPMCommandException
     * @exception   IOException
     */
    public boolean getMultimode()
        throws ISDNPMCommandException, IOException {

        String result = this.sendCommand("MULTIMODE");

        return 1 == this.parseIntValue(result,"MULTIMODE");
    }

    /**
     * Sends the UPDATE command to the isdnpm
     *
     * @exception   ISDNPMCommandException
     * @exception   IOException
     */
    public void update()
        throws ISDNPMCommandException, IOException {

        this.sendCommand("UPDATE");
    }

    public void shutdown()
        throws ISDNPMCommandException, IOException {

        this.sendCommand("SHUTDOWN");
    }

    public void restart(int delay)
        throws ISDNPMCommandException, IOException {

        this.sendCommand("RESTART VAL="+String.valueOf(delay));
    }

    /**
     * Sets the DIALINMODE of the isdnpm with value <code>level</code>
     *
     * @param level true - level 1,false - level 0
     * @exception   ISDNPMCommandException
     * @exception   IOException
     */
    public void setDialInmode(boolean level)
        throws ISDNPMCommandException, IOException {

        if (level) {
          this.sendCommand("DIALINMODE LEVEL=1");
        } else {
          this.sendCommand("DIALINMODE LEVEL=0");
        }
    }

    /**
     * Sets the AUTOMODE of the isdnpm with value <code>level</code>
     *
     * @param level true - level 1,false - level 0
     * @exception   ISDNPMCommandException
     * @exception   IOException
     */
    public void setAutomode(boolean level)
        throws ISDNPMCommandException, IOException {

        if (level) {
          this.sendCommand("AUTOMODE LEVEL=1");
        } else {
          this.sendCommand("AUTOMODE LEVEL=0");
        }
    }

    /**
     * Sets the MULTIMODE of the isdnpm with value <code>level</code>
     *
     * @param level true - level 1,false - level 0
     * @exception   ISDNPMCommandException
     * @exception   IOException
     */
    public void setMultimode(boolean level) throws
        ISDNPMCommandException, IOException {

        if (level) {
          this.sendCommand("MULTIMODE LEVEL=1");
        } else {
          this.sendCommand("MULTIMODE LEVEL=0");
        }
    }

    /**
     * Set automatic dialing on a client
     *
     * @param  name client-name for the AUTODIAL
     * @param  set  true => do AUTODIAL, false => don't do AUTODIAL
     * @exception   ISDNPMCommandException
     * @exception   IOException
     */
    public void setAutodial(String name, boolean set)
        throws ISDNPMCommandException, IOException {

        if (set) {
            this.sendCommand("SETUAUTODIAL NAME=\""+name+"\"");
        } else {
            this.sendCommand("RESETUAUTODIAL NAME=\""+name+"\"");
        }
    }

    /**
     * Set multilink on a client
     *
     * @param  name client-name for the MULTILINK
     * @param  set  true => do MULTILINK, false => don't do MULTILINK
     * @exception   ISDNPMCommandException
     * @exception   IOException
     */
    public void setMultilink(String name, boolean set)
        throws ISDNPMCommandException, IOException {

        if (set) {
            this.sendCommand("SETUMULTILINK NAME=\""+name+"\"");
        } else {
            this.sendCommand("RESETUMULTILINK NAME=\""+name+"\"");
        }
    }

    /**
     * Dial using the specifield connection entry
     *
     * @param ce the Call-by-Call entry to dial
     * @see      CallByCallEntry
     */
    public void callByCall(CallByCallEntry ce)
        throws ISDNPMCommandException, IOException {

        this.sendCommand("CALLBYCALL CONN=\""+
                         "NAME:"+ce.getName()+"\\n"+
                         "CPN:"+ce.getNumber()+"\\n"+
                         "PROFILE:"+ce.getProfile()+"\\n"+
                         "USERID:"+ce.getUserID()+"\\n"+
                         "PASSWORD:"+ce.getPassword()+"\"");
    }

  /**
   * Get the version information of the isdnpm-version
   *
   * @return      the isdnpm version number
   * @exception   ISDNPMCommandException
   * @exception   IOException
   */
  public String getVersion()
      throws ISDNPMCommandException, IOException {

      String result = this.sendCommand("VERSION");

      return this.parseStringValue(result,"VERSION");
  }

  /**
   * Get the MaxChannels of the isdnpm
   *
   * @return      the max channels of the isdnpm usage
   * @exception   ISDNPMCommandException
   * @exception   IOException
   */
  public int getChannels()
      throws ISDNPMCommandException, IOException {

      String result = this.sendCommand("CHANNELS");

      return this.parseIntValue(result,"CHANNELS");
  }

  /**
   * Get the information of the users known to the isdnpm
   *
   * @return     all Users on the ISDN-PM-Client
   * @exception   ISDNPMCommandException
   * @exception   IOException
   * @see         User
   */
  public User[] getUsers()
      throws ISDNPMCommandException, IOException {

      String result = this.sendCommand("USERLIST");

      Vector v = new Vector();
      User u = null;

      StreamTokenizer st = new StreamTokenizer(new StringReader(result));
      st.quoteChar('\"');

      while (st.ttype != StreamTokenizer.TT_EOF) {
          try {
                  st.nextToken();
                  if (st.ttype == StreamTokenizer.TT_WORD &&
                      st.sval.equalsIgnoreCase("CN"))
                  {
                          if (st.nextToken() == '=')
                          {
                                  if (st.nextToken() == '\"')
                                  {
                                          u = new User();
                                          u.setName(st.sval);
                                  }
                          }
                  }
                  if (st.ttype == StreamTokenizer.TT_WORD && st.sval.equalsIgnoreCase("CI"))
                  {
                          if (st.nextToken() == '=')
                          {
                                  if (st.nextToken() == '\"')
                                  {
                                          u.setInfo(st.sval);
                                  }
                          }
                  }
                  if (st.ttype == StreamTokenizer.TT_WORD && st.sval.equalsIgnoreCase("ON"))
                  {
                          if (st.nextToken() == '=')
                          {
                                  if (st.nextToken() == '\"')
                                  {
                                          u.setNumber(st.sval);
                                          if (u != null) {
                                                  v.addElement(u);
                                          }
                                  }
                          }
                  }
                  if (st.ttype == StreamTokenizer.TT_WORD && st.sval.equalsIgnoreCase("DM"))
                  {
                          if (st.nextToken() == '=')
                          {
                                  if (st.nextToken() == '\"')
                                  {
                                          if(st.sval.indexOf('A')!=-1)
                                            u.setAutodial(true);
                                          else u.setAutodial(false);
                                          if(st.sval.indexOf('M')!=-1)
                                            u.setMultilink(true);
                                          else u.setMultilink(false);
                                  }
                          }
                  }
              } catch (IOException e) {
          }
      }
      User[] users = new User[v.size()];
      v.copyInto(users);
      return users;
  }

    /**
     * Logon to the isdnpm
     *
     * @param uid user id to logon
     * @param pwd password to logon
     * @exception  ISDNPMCommandException
     * @exception  IOException
     */
    public void logon(String uid,String pwd)
        throws ISDNPMCommandException, IOException {

        this.sendCommand("AUTH UID="+uid+" PWD="+pwd);
    }

    /**
     * Get the name, state and other informations about an ISDN channel
     *
     * @param  channel  channel to get the longstatus for
     * @return      the status of the channel
     * @exception  ISDNPMCommandException
     * @exception  IOException
     * @see         Status
     */
    public Status getISDNStatus(int channel)
        throws ISDNPMCommandException, IOException
    {
      return this.getISDNStatus(channel,new Status());
    }

    /**
     * Dial a call-by-call connection made of the given values
     *
     * @see      Isdnpm#callByCall(CallByCallEntry)
     */
    public void callByCall(String name, String number, String profile,
                           String userid, String password)
        throws ISDNPMCommandException, IOException
    {
      this.callByCall(new CallByCallEntry(name, number, profile, userid, password));
    }

  /**
   * Get the name, state and other important informations about an ISDN channel
   *
   * @param  channel  the channel to get the longstatus for
   * @param  status   the status object to fill
   * @return      the filled status object
   * @exception  ISDNPMCommandException
   * @exception  IOException
   */
  public Status getISDNStatus(int channel,Status status)
      throws ISDNPMCommandException, IOException {

      String result = this.sendCommand("STATUSLOW CHANNEL="+String.valueOf(channel));

      status.setStatus(this.parseIntValue(result,"STAT"));
      status.setName(this.parseStringValue(result,"NAME"));
      status.setMessage(this.parseStringValue(result,"MSG"));
      status.setError(this.parseStringValue(result,"ERR"));
      status.setBytes(this.parseLongValue(result,"TXB"),this.parseLongValue(result,"RXB"));
      status.setPackets(this.parseLongValue(result,"TXP"),this.parseLongValue(result,"RXP"));
      status.setRates(this.parseIntValue(result,"TXR"),this.parseIntValue(result,"RXR"));
      status.setTime(this.parseIntValue(result,"TT"));

      return status;
  }

    public Status getIPStatus(int channel)
        throws ISDNPMCommandException, IOException
    {
      return this.getIPStatus(channel,new Status());
    }

  /**
   * Get the name, state and other important informations about an IP channel
   *
   * @param  channel  the channel to get the longstatus for
   * @param  status   the status object to fill
   * @return      the filled status object
   * @exception  ISDNPMCommandException
   * @exception  IOException
   */
  public Status getIPStatus(int channel,Status status)
      throws ISDNPMCommandException, IOException {

      String result = this.sendCommand("STATUSHIGH CHANNEL="+String.valueOf(channel));

      status.setStatus(this.parseIntValue(result,"STAT"));
      status.setName(this.parseStringValue(result,"NAME"));
      status.setMessage(this.parseStringValue(result,"MSG"));
      status.setBytes(this.parseLongValue(result,"TXB"),this.parseLongValue(result,"RXB"));
      status.setPackets(this.parseLongValue(result,"TXP"),this.parseLongValue(result,"RXP"));
      status.setRates(this.parseIntValue(result,"TXR"),this.parseIntValue(result,"RXR"));
      status.setAddress(this.parseStringValue(result,"IPA"));

      return status;
  }


  /**
   * Connect a user to the internet
   *
   * @param  user    the user to connect to the internet
   * @exception  ISDNPMCommandException
   * @exception  IOException
   */
  public void ConnectUser(User user)
      throws ISDNPMCommandException, IOException {

      this.sendCommand("CONNECT NAME=\""+user.getName()+"\"");
  }

  /**
   * Disconnect a user from the internet
   *
   * @param  user    the user to disconnect from the internet
   * @exception  ISDNPMCommandException
   * @exception  IOException
   */
  public void DisconnectUser(User user)
      throws ISDNPMCommandException, IOException {

      this.sendCommand("DISCONNECT NAME=\""+user.getName()+"\"");
  }

  /**
   * Disconnect a channel from the internet
   *
   * @param   channel  Channel id
   * @exception  ISDNPMCommandException
   * @exception  IOException
   */
  public void DisconnectChannel(int channel)
    throws ISDNPMCommandException, IOException {

      this.sendCommand("DISCONNECT CHANNEL="+String.valueOf(channel));
  }

  /**
   * Everything sent via the tcp-socket to the isdnpm must be
   * synchronized.
   *
   * @param  command the command to send to the isdnpm
   * @exception ISDNPMCommandException IOException
   */
  public synchronized String sendCommand(String command)
      throws ISDNPMCommandException, IOException {

      String result = "";

      if (command.indexOf('\n') != -1 || command.indexOf('\r') != -1) {
          throw new ISDNPMCommandException("Command contains a line break");
      }

      this.out.println("CMD="+command);

      String strResultCode = this.in.readLine();

      if (strResultCode == null) {
          throw new IOException("Connection closed by ISDNPM");
      }

      if (!strResultCode.startsWith("RC=0")) {
          throw new ISDNPMCommandException("Command: \""+command+"\""+" Result: \""+strResultCode+"\"");
      }

      if (strResultCode.length()>5) {
        result = strResultCode.substring(5);  //Strip RC=x
      } else {
        result = "";
      }
      System.out.println(result);

      return result;
  }
}
