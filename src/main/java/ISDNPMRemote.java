/*
 * A Swing window that remotely controls an ISDNPM server through one Isdnpm connection object. It
 * shows one tab per ISDN channel, a list of users who can be connected or hung up, and checkboxes
 * for the server's autodial, multilink and dial-in modes. A ConnectThread opens the socket, logs
 * on, loads the user list, enables the controls and then starts a StatusThread. The StatusThread
 * polls channel status and mode flags in a loop and pushes them into the tabs and checkboxes.
 * Connect and hang-up actions make the status thread poll faster for a while, and every reconnect
 * path calls disconnectISDNPM before it starts a new ConnectThread.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;

public class ISDNPMRemote extends JFrame {

  /**
   * The one connection object shared by this window, the ConnectThread and the StatusThread. It is
   * created once in the constructor and is reopened by openSocket on each reconnect rather than
   * replaced.
   */
  private Isdnpm               _isdnpm;
  private ProgramSettings      _settings;
  /**
   * The running status poller. ConnectThread sets it after a successful logon, and
   * disconnectISDNPM sets it back to null. The connect and hang-up handlers call speedUp on it
   * directly.
   */
  private StatusThread         _sThread;
  /**
   * Built the first time Call By Call is clicked and reused on later clicks.
   */
  private CallByCallDialog     _callByCallDialog;
  /**
   * Row of the user list under the last popup trigger. The two popup menu handlers use it to index
   * _users, which works because the list's data is that same array.
   */
  private int                  _popUpUserIndex;
  /**
   * The array last returned by getUsers. It is also the list's data, so list indices and array
   * indices match.
   */
  private User[]               _users;

  // The listener that is passed to each Channel object in order to
  // listen if the user wants to hang up th connection that is observed
  // by this object.
  private ActionListener _hangupLineButtonListener = new ActionListener() {
    // One listener instance is handed to every Channel tab, so a hang-up from any tab goes to
    // hangupLineAction, which picks the line from the selected tab.
    public void actionPerformed(ActionEvent e) {
      hangupLineAction(e);
    }
  };

  /**
   *  Creates new form ISDNPMRemote
   */
  public ISDNPMRemote() {
    initComponents();
    pack();

    //Make a connection settings object.
    _settings = new ProgramSettings();
    // Replaces the centred position that initComponents set with the position kept in the
    // settings.
    setLocation(_settings.getPosition());

    if (_settings.getStatusOnly()) {
        // doClick fires the checkbox's action listener as well as ticking it, so
        // cbStatusActionPerformed hides the list, button panel and menu bar right away.
        cbStatus.doClick();
    }

    // Must exist before the ConnectThread starts, because that thread calls openSocket on it.
    _isdnpm  = new Isdnpm();

    setIconImage(new ImageIcon(getClass().getResource("images/icon.gif")).getImage());
    // The connection is made off the event thread so the window can appear while the socket opens.
    // The thread disables the controls first.
    new ConnectThread(this, this).start();
  }

  public void disconnectISDNPM() {
    lblMessage.setText("Disconnecting form ISDNPM...");

    // The status thread is told to stop before terminate closes the socket, so a read that fails
    // on the closing socket happens with _terminate set and does not open the reconnect dialog.
    if (_sThread != null) {
      _sThread.terminate();
      _sThread = null;
    }

    try {
      // When a status thread was running, its terminate has already closed this socket, so this
      // second close may fail. Any exception is ignored and the window still goes to the
      // disconnected state.
      _isdnpm.closeSocket();
    }
    catch (Exception e) {
    }

    lblMessage.setText("Disconnected!");
    // disableControls replaces the label text with its own red "Not Connected" message.
    disableControls();
  }

  /**
   *  change the enamble state for all components on the GUI
   *  to "true".
   */
  private void enableControls() {
    // Connect and Hangup act on the selected user, so they are enabled only when a row is
    // selected. Otherwise lstUsersValueChanged enables them once a row is picked.
    if (!lstUsers.isSelectionEmpty()) {
      btnConnect.setEnabled(true);
      btnHangup.setEnabled(true);
    }

    miUpdate.setEnabled(true);
    btnCallByCall.setEnabled(true);
    cbAutodial.setEnabled(true);
    cbMultilink.setEnabled(true);
    miRestart.setEnabled(true);
    miShutdown.setEnabled(true);
    miDisconnect.setEnabled(true);

    // Restores the normal label colour that disableControls switched to red.
    lblMessage.setForeground(new Color(102, 102, 153));
 pack();

  }

  /**
   *  Change the enabling state for the components on the
   *  GUI to "false"
   */
  private void disableControls() {
      btnConnect.setEnabled(false);
      btnHangup.setEnabled(false);
      miUpdate.setEnabled(false);
      btnCallByCall.setEnabled(false);
      cbAutodial.setEnabled(false);
      cbMultilink.setEnabled(false);
      miRestart.setEnabled(false);
      miShutdown.setEnabled(false);
      miDisconnect.setEnabled(false);
      // Removing all tabs lets updateChannelPane rebuild them from index 0 after a reconnect,
      // since it only appends a tab when the index equals the tab count.
      jtpChannel.removeAll();
      // Only the displayed list is emptied; _users still refers to the previous array.
      lstUsers.setListData(new String[0]);
      lblMessage.setForeground(Color.red);
      lblMessage.setText("Not Connected to ISDNPM!");
      pack();
  }

  /**
   *  Try to retrieve the list of Users from ISDNPM. If an error occurs, print
   *  an error message to the error console.
   */
  private void retrieveUserList() {
    try {
      // If getUsers throws, neither _users nor the list is changed, so the old entries stay shown.
      _users = _isdnpm.getUsers();
      lstUsers.setListData(_users);
    }
    catch (ISDNPMCommandException e) {
        System.err.println("Command Error while retrieving users");
        e.printStackTrace(System.err);
    }
    catch (IOException e) {
        System.err.println("Socket Error retrieving users");
        e.printStackTrace(System.err);
    }
  }

  /**
   *  Only used be the Status Thread.
   *  Show an error messages when an exception has occurred in the
   *  Status Thread.
   *  If the user confirms, try to reconnect.
   */
  private void displayError() {
    // Only called on the status thread, after it has set _willDie. That is what lets terminate
    // inside disconnectISDNPM stop waiting, since the thread it waits on is the one running this
    // code. The dialog blocks the status thread until it is answered.
    if (JOptionPane.showConfirmDialog(this,
                "The connection to ISDNPM is seems to be broken.\n" +
                "Would you like to reconnect?", "ISDNPM Connection Error",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
      disconnectISDNPM();
      new ConnectThread(this, this).start();
    }
    else {
      disableControls();
    }
  }


  private void initComponents() {//GEN-BEGIN:initComponents
    jMenuBar1 = new JMenuBar();
    mnuProgram = new JMenu();
    miUpdate = new JMenuItem();
    miDisconnect = new JMenuItem();
    miReconnect = new JMenuItem();
    jSeparator2 = new JSeparator();
    miShutdown = new JMenuItem();
    miRestart = new JMenuItem();
    jSeparator1 = new JSeparator();
    miExit = new JMenuItem();
    mnuSettings = new JMenu();
    miSettings = new JMenuItem();
    mnuHelp = new JMenu();
    miAbout = new JMenuItem();
    popAutodial = new JPopupMenu();
    miAutodial = new JCheckBoxMenuItem();
    miMultilink = new JCheckBoxMenuItem();
    jtpChannel = new JTabbedPane();
    jPanel4 = new JPanel();
    jPanel1 = new JPanel();
    btnConnect = new JButton();
    btnHangup = new JButton();
    btnCallByCall = new JButton();
    lblMessage = new JLabel();
    jPanel2 = new JPanel();
    cbStatus = new JCheckBox();
    jPanel3 = new JPanel();
    cbAutodial = new JCheckBox();
    cbMultilink = new JCheckBox();
    cbDialIn = new JCheckBox();
    spnUsers = new JScrollPane();
    lstUsers = new JList();

    mnuProgram.setText("Program");
    miUpdate.setText("Update User List");
    miUpdate.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miUpdateActionPerformed(evt);
      }
    });

    mnuProgram.add(miUpdate);

    miDisconnect.setText("Disconnect");
    miDisconnect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miDisconnectActionPerformed(evt);
      }
    });

    mnuProgram.add(miDisconnect);

    miReconnect.setText("Reconnect");
    miReconnect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miReconnectActionPerformed(evt);
      }
    });

    mnuProgram.add(miReconnect);

    mnuProgram.add(jSeparator2);
    miShutdown.setText("Shutdown ISDNPM");
    miShutdown.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miShutdownActionPerformed(evt);
      }
    });

    mnuProgram.add(miShutdown);

    miRestart.setText("Restart ISDNPM");
    miRestart.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miRestartActionPerformed(evt);
      }
    });

    mnuProgram.add(miRestart);

    mnuProgram.add(jSeparator1);
    miExit.setText("Exit");
    miExit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miExitActionPerformed(evt);
      }
    });

    mnuProgram.add(miExit);

    jMenuBar1.add(mnuProgram);

    mnuSettings.setText("Settings");
    miSettings.setText("Program settings");
    miSettings.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miSettingsActionPerformed(evt);
      }
    });

    mnuSettings.add(miSettings);

    jMenuBar1.add(mnuSettings);

    mnuHelp.setText("Help");
    miAbout.setText("About");
    miAbout.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miAboutActionPerformed(evt);
      }
    });

    mnuHelp.add(miAbout);

    jMenuBar1.add(mnuHelp);

    // The popup is shown over the user list by lstUsersMousePressed. Its two check items edit the
    // flags of one user, not the global mode checkboxes.
    popAutodial.setInvoker(lstUsers);
    miAutodial.setText("Autodial");
    miAutodial.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miAutodialActionPerformed(evt);
      }
    });

    popAutodial.add(miAutodial);

    miMultilink.setText("Multilink");
    miMultilink.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        miMultilinkActionPerformed(evt);
      }
    });

    popAutodial.add(miMultilink);

    getContentPane().setLayout(new BorderLayout(5, 4));

    setTitle("ISDNPM Remote");
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exitForm(e);
      }
    });

    // The channel area starts at 430x100. updateChannelPane later raises the preferred height when
    // the tabs wrap into more rows.
    jtpChannel.setPreferredSize(new java.awt.Dimension(430, 100));
    jtpChannel.setMinimumSize(new java.awt.Dimension(430, 100));
    jtpChannel.setMaximumSize(new java.awt.Dimension(430, 100));
    getContentPane().add(jtpChannel, BorderLayout.NORTH);

    jPanel4.setLayout(new BorderLayout());

    jPanel4.setPreferredSize(new java.awt.Dimension(180, 110));
    jPanel4.setMinimumSize(new java.awt.Dimension(180, 110));
    jPanel1.setLayout(new GridBagLayout());

    jPanel1.setPreferredSize(new java.awt.Dimension(180, 100));
    jPanel1.setMinimumSize(new java.awt.Dimension(180, 80));
    btnConnect.setToolTipText("Make a connection with the current user");
    btnConnect.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    btnConnect.setPreferredSize(new java.awt.Dimension(70, 25));
    btnConnect.setLabel("Connect");
    btnConnect.setMargin(new java.awt.Insets(2, 10, 2, 10));
    btnConnect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnConnectActionPerformed(evt);
      }
    });

    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(10, 5, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    jPanel1.add(btnConnect, gridBagConstraints);

    btnHangup.setToolTipText("Hangup all Connections with the current user");
    btnHangup.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    btnHangup.setPreferredSize(new java.awt.Dimension(70, 25));
    btnHangup.setLabel("Hangup");
    btnHangup.setMargin(new java.awt.Insets(2, 10, 2, 10));
    btnHangup.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnHangupActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(11, 5, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
    jPanel1.add(btnHangup, gridBagConstraints);

    btnCallByCall.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    btnCallByCall.setLabel("Call By Call");
    btnCallByCall.setMargin(new java.awt.Insets(2, 10, 2, 10));
    btnCallByCall.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCallByCallActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(10, 20, 0, 5);
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    jPanel1.add(btnCallByCall, gridBagConstraints);

    jPanel4.add(jPanel1, BorderLayout.SOUTH);

    lblMessage.setText("---");
    lblMessage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    lblMessage.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 9));
    jPanel4.add(lblMessage, BorderLayout.NORTH);

    getContentPane().add(jPanel4, BorderLayout.EAST);

    jPanel2.setLayout(new BorderLayout());

    cbStatus.setToolTipText("show/hide the userlist");
    cbStatus.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    cbStatus.setText("Status only");
    cbStatus.setPreferredSize(new java.awt.Dimension(77, 15));
    cbStatus.setMaximumSize(new java.awt.Dimension(77, 15));
    cbStatus.setMinimumSize(new java.awt.Dimension(77, 15));
    cbStatus.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cbStatusActionPerformed(evt);
      }
    });

    jPanel2.add(cbStatus, BorderLayout.WEST);

    jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    jPanel3.setPreferredSize(new java.awt.Dimension(148, 15));
    jPanel3.setMinimumSize(new java.awt.Dimension(148, 15));
    cbAutodial.setToolTipText("enable/disable Autodial");
    cbAutodial.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    cbAutodial.setText("Autodial");
    cbAutodial.setPreferredSize(new java.awt.Dimension(65, 15));
    cbAutodial.setMaximumSize(new java.awt.Dimension(65, 15));
    cbAutodial.setMinimumSize(new java.awt.Dimension(65, 15));
    cbAutodial.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setAutomode(evt);
      }
    });

    jPanel3.add(cbAutodial);

    cbMultilink.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    cbMultilink.setText(" Multilink");
    cbMultilink.setPreferredSize(new java.awt.Dimension(68, 15));
    cbMultilink.setMaximumSize(new java.awt.Dimension(68, 15));
    cbMultilink.setMinimumSize(new java.awt.Dimension(68, 15));
    cbMultilink.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setMultimode(evt);
      }
    });

    jPanel3.add(cbMultilink);

    cbDialIn.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    cbDialIn.setText("Dial-In");
    cbDialIn.setPreferredSize(new java.awt.Dimension(68, 15));
    cbDialIn.setMaximumSize(new java.awt.Dimension(68, 15));
    cbDialIn.setMinimumSize(new java.awt.Dimension(68, 15));
    cbDialIn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cbDialInActionPerformed(evt);
      }
    });

    jPanel3.add(cbDialIn);

    jPanel2.add(jPanel3, BorderLayout.CENTER);

    getContentPane().add(jPanel2, BorderLayout.SOUTH);

    spnUsers.setPreferredSize(new java.awt.Dimension(218, 110));
    lstUsers.setToolTipText("List of users");
    lstUsers.setCellRenderer(new UserListCellRenderer());
    // With single selection, getSelectedValue in the connect and hang-up handlers refers to at
    // most one user.
    lstUsers.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    lstUsers.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        lstUsersValueChanged(evt);
      }
    });

    // Both press and release are forwarded, because isPopupTrigger is true on press on some
    // platforms and on release on others.
    lstUsers.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        lstUsersMousePressed(e);
      }
      public void mouseReleased(MouseEvent e) {
        lstUsersMousePressed(e);
      }
    });
    lstUsers.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        lstUsersMouseMoved(e);
      }
    });

    spnUsers.setViewportView(lstUsers);

    getContentPane().add(spnUsers, BorderLayout.CENTER);

    setJMenuBar(jMenuBar1);

    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // setSize after pack fixes the first size at 430x285. The window is then centred; on a
    // 1280x1024 screen the location is (425, 369), with the halves truncated by integer division.
    setSize(new Dimension(430, 285));
    setLocation((screenSize.width-430)/2,(screenSize.height-285)/2);
  }//GEN-END:initComponents

  private void cbDialInActionPerformed(ActionEvent evt) {
    try {
      // The server gets the state the box has after the click. A failure is only printed, and the
      // box keeps the clicked state until the next status poll overwrites it with the server's
      // mode.
      _isdnpm.setDialInmode(cbDialIn.isSelected());
    }
    catch (ISDNPMCommandException e) {
      System.out.println(e);
    }
    catch (IOException e) {}
  }

  private void setMultimode(ActionEvent evt) {
    try {
      // Same pattern as dial-in: the box is sent as clicked, and the status thread later resets it
      // from getMultimode.
      _isdnpm.setMultimode(cbMultilink.isSelected());
    }
    catch (ISDNPMCommandException e) {
      System.out.println(e);
    }
    catch (IOException e) {}
  }

  private void miMultilinkActionPerformed(ActionEvent evt) {
    try {
      // The server is told first. The local User flag is changed, and the list repainted, only if
      // that call returns without an exception, so a failed change leaves the rendering as it was.
      _isdnpm.setMultilink(_users[_popUpUserIndex].getName(),
                           miMultilink.isSelected());
      _users[_popUpUserIndex].setMultilink(miMultilink.isSelected());
      lstUsers.repaint();
    }
    catch (ISDNPMCommandException e) {
      System.err.println("Command Error during MultilinkUser change");
      e.printStackTrace(System.err);
    }
    catch (IOException e) {
      System.err.println("Socket Error during MultilinkUser change");
      e.printStackTrace(System.err);
    }
  }

  private void miAutodialActionPerformed(ActionEvent evt) {
    try {
      // Uses the index saved when the popup opened, so the change goes to the user who was
      // right-clicked, even if a different row is selected.
      _isdnpm.setAutodial(_users[_popUpUserIndex].getName(),
                          miAutodial.isSelected());
      _users[_popUpUserIndex].setAutodial(miAutodial.isSelected());
      lstUsers.repaint();
    }
    catch (ISDNPMCommandException e) {
      System.err.println("Command Error during AutodialUser change");
      e.printStackTrace(System.err);
    }
    catch (IOException e) {
      System.err.println("Socket Error during AutodialUser change");
      e.printStackTrace(System.err);
    }
  }

  /**
   *  Called by the mouse listener of the user list. If this mouse event
   *  is a popup trigger event, remember the item that was clicked on and
   *  show the popup menu with the autodial and multilink properties for
   *  this item.
   */
  final void lstUsersMousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) {
      // locationToIndex gives -1 only for an empty list. For a point below the last row it returns
      // the nearest row, so the popup then applies to the last user.
      _popUpUserIndex = lstUsers.locationToIndex(e.getPoint());

      if (_popUpUserIndex > -1) {
        User usr = (User) lstUsers.getModel().getElementAt(_popUpUserIndex);
        // The check items are set from the user's current flags before the popup opens, so a click
        // toggles them from the real state.
        miAutodial.setSelected(usr.getAutodial());
        miMultilink.setSelected(usr.getMultilink());
        popAutodial.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }

  private void miUpdateActionPerformed(ActionEvent evt) {
    try {
      // The update request is sent, then the event thread sleeps two seconds, and the window does
      // not repaint during that time. The list is fetched again only after the pause.
      _isdnpm.update();
      Thread.sleep(2000);
      retrieveUserList();
    }
    catch (IOException e) {
      System.err.println("Socket Error while updating users!");
      e.printStackTrace(System.err);
    }
    catch (ISDNPMCommandException e) {
      System.err.println("Command Error while updateing!");
      e.printStackTrace(System.err);
    }
    catch (InterruptedException e) {
      System.err.println("Thread Error while updateing!");
      e.printStackTrace(System.err);
    }
  }

  final void lstUsersMouseMoved(MouseEvent e) {
    int index = lstUsers.locationToIndex(e.getPoint());

    if (index > -1) {
      User usr = (User) lstUsers.getModel().getElementAt(index);
      // The list's single tooltip text is rewritten on every mouse move, so it always describes
      // the row under the pointer, as name, colon, info.
      lstUsers.setToolTipText(usr.getName() + ':' + usr.getInfo());
    }
  }

  private void miDisconnectActionPerformed(ActionEvent evt) {
    disconnectISDNPM();
  }

  private void btnCallByCallActionPerformed(ActionEvent evt) {
    // Show a Call by Call Dialog and pass the CallByCall entry that was
    // selected in the dialog to ISDNPM. If there is an Exception,
    // print the exception to the error console.
    if (_callByCallDialog == null)
        _callByCallDialog = new CallByCallDialog(this, true);

    // The dialog is created modal, so show returns only when it closes. A null result sends
    // nothing, and any exception from the call is only printed.
    _callByCallDialog.show();
    CallByCallEntry entry = _callByCallDialog.getResult();

    if (entry != null) {
      try {
          _isdnpm.callByCall(entry);
      }
      catch (Exception e) {
          System.err.println(e);
      }
    }
  }

  private void lstUsersValueChanged(ListSelectionEvent evt) {
      // miUpdate is enabled and disabled together with the connected state by enableControls and
      // disableControls, so it serves here as the "connected" flag.
      if (!lstUsers.isSelectionEmpty() && miUpdate.isEnabled()) {
          btnConnect.setEnabled(true);
          btnHangup.setEnabled(true);
      }
      else {
          btnConnect.setEnabled(false);
          btnHangup.setEnabled(false);
      }
  }

  private void miReconnectActionPerformed(ActionEvent evt) {
    disconnectISDNPM();
    new ConnectThread(this, this).start();
  }

  private void miRestartActionPerformed(ActionEvent evt) {
      // showInputDialog returns null when the dialog is cancelled, and then nothing is sent.
      String param = JOptionPane.showInputDialog(this,
              "Please enter a parameter for restart:");

      if (param != null) {
          try {
              // parseInt rejects the text before anything is sent. For example, "abc" or " 5" with
              // a space both raise NumberFormatException and show the numbers-only message.
              _isdnpm.restart(Integer.parseInt(param));
              // The connection is dropped only after the server has accepted the restart command.
              disconnectISDNPM();
          }
          catch (IOException e) {
              System.err.println("Socket Error while shutting down!");
              e.printStackTrace(System.err);
          }
          catch (ISDNPMCommandException e) {
              System.err.println("Command Error while shutting down!");
              e.printStackTrace(System.err);
              JOptionPane.showMessageDialog(this,
                        "Restart failed!\n" +
                        "Maybe you don't have the rights "+
                        "for restarting ISDNPM.");
          }
          catch (NumberFormatException e) {
              JOptionPane.showMessageDialog(this,
                                            "Only numbers are allowd as"+
                                            " parameter!");
          }
      }
  }

  private void miShutdownActionPerformed(ActionEvent evt) {
      if (JOptionPane.showConfirmDialog(this,
                              "Are you sure, you want to shut down ISDNPM?",
                              "Attention!", JOptionPane.YES_NO_OPTION) ==
                              JOptionPane.YES_OPTION) {
          try {
              // As with restart, the window disconnects only when the shutdown command returns
              // normally. A command error keeps the connection open.
              _isdnpm.shutdown();
              disconnectISDNPM();
          }
          catch (IOException e) {
              System.err.println("Socket Error while shutting down!");
              e.printStackTrace(System.err);
          }
          catch (ISDNPMCommandException e) {
              System.err.println("Command Error while shutting down!");
              e.printStackTrace(System.err);
              JOptionPane.showMessageDialog(this,
                      "Shutdown failed!\n" +
                      "Maybe you don't have the rights "+
                      "for restarting ISDNPM.");
          }
      }
  }

  private void setAutomode(ActionEvent evt) {
    try {
      // The autodial mode box follows the same rule as multilink and dial-in: the next status poll
      // overwrites it with the server's value.
      _isdnpm.setAutomode(cbAutodial.isSelected());
    }
    catch (ISDNPMCommandException e) {
      System.out.println(e);
    }
    catch (IOException e) {}

  }

  private void miSettingsActionPerformed(ActionEvent evt) {
    // After show returns, the connection is always dropped and rebuilt with the current settings,
    // even if nothing was changed.
    new SettingsDialog(this, _settings).show();
    disconnectISDNPM();
    new ConnectThread(this, this).start();
  }

  private void miAboutActionPerformed(ActionEvent evt) {
    new AboutWindow(this, "Version " + Version.VERSION).show();
  }

  private void miExitActionPerformed(ActionEvent evt) {
    exit();
  }

  private void cbStatusActionPerformed(ActionEvent evt) {
    // Status-only mode hides the user list, the button panel and the menu bar, leaving only the
    // channel tabs and the mode checkboxes. pack then resizes the window to the visible parts.
    if (cbStatus.isSelected()) {
      spnUsers.setVisible(false);
      jPanel4.setVisible(false);
      setJMenuBar(null);
    }
    else {
      spnUsers.setVisible(true);
      jPanel4.setVisible(true);
      setJMenuBar(jMenuBar1);
    }
    pack();
  }

  private void btnHangupActionPerformed(ActionEvent evt) {
      try {
          // After a successful hang-up the status thread polls at the forced interval. For
          // example, with interval 500 ms and duration 10 s it makes 20 fast polls, so the change
          // shows quickly.
          _isdnpm.DisconnectUser((User)lstUsers.getSelectedValue());
          _sThread.speedUp(_settings.getForceInterval(),
                           _settings.getForceDuration());
      }
      catch (ISDNPMCommandException e) {
          System.err.println("Command Error during User Hangup");
          e.printStackTrace(System.err);
          JOptionPane.showMessageDialog(this,
                          "Hangup failed!\n" +
                          "Maybe you don't have the rights "+
                          "for the hangupf function.");
      }
      catch (IOException e) {
          System.err.println("Socket Error during User Hangup");
          e.printStackTrace(System.err);
      }
  }

  private void btnConnectActionPerformed(ActionEvent evt) {
      try {
          // Same speed-up as hang-up. It only happens when the connect command returns normally.
          _isdnpm.ConnectUser((User)lstUsers.getSelectedValue());
          _sThread.speedUp(_settings.getForceInterval(),
                           _settings.getForceDuration());
      }
      catch (ISDNPMCommandException e) {
          System.err.println("Command Error during User Connect");
          e.printStackTrace(System.err);
          JOptionPane.showMessageDialog(this,
                          "Connect failed!\n" +
                          "Maybe you don't have the rights "+
                          "for connecting.");
      }
      catch (IOException e) {
          System.err.println("Socket Error during User Connect");
          e.printStackTrace(System.err);
      }
  }


  private void hangupLineAction(ActionEvent e) {
      // Try to disconnect the ISDN line that corresponds to the selected
      // tab in jtpChannel.
      try {
          // Tabs are numbered from 0 and server channels from 1, so tab 0 is channel 1. This
          // matches the status thread, which reads channel i+1 into tab i.
          _isdnpm.DisconnectChannel(jtpChannel.getSelectedIndex()+1);
          _sThread.speedUp(_settings.getForceInterval(),
                           _settings.getForceDuration());
      }
      catch (ISDNPMCommandException exp) {
          System.err.println("Command Error during Line Hangup");
          exp.printStackTrace(System.err);
          JOptionPane.showMessageDialog(this,
                          "Hangup failed!\n" +
                          "Maybe you don't have the rights "+
                          "for the hangup function.");
      }
      catch (IOException exp) {
          System.err.println("Socket Error during Line Hangup");
          exp.printStackTrace(System.err);
      }
  }


  private void exit() {
    // Stores the window position and the status-only flag in the settings object. The constructor
    // reads these values through getPosition and getStatusOnly.
    _settings.setPosition(getLocation());
    _settings.setStatusOnly(cbStatus.isSelected());
    System.exit(0);
  }

  private void updateChannelPane(int channelIndex,
                                 Status isdnStatus,
                                 Status ipStatus) {
    // If the Channel index equals the number of tabs in the
    // JTabbedPane, add a new Channel panel.
    Channel obs;

    // The status thread visits channels 0, 1, 2 and so on in order, so each new channel index
    // equals the tab count and gets a new tab. The label uses the 0-based index, so the first tab
    // reads "Channel 0".
    if (channelIndex == jtpChannel.getTabCount()) {
        jtpChannel.addTab("Channel "+String.valueOf(channelIndex),
            new Channel(_hangupLineButtonListener));
        // If we increase the number of Tabs, enlarge the messagebox, because
        // each new messagebox should be visible
        int height = jtpChannel.getBoundsAt(0).height;
        int rows   = jtpChannel.getTabRunCount();
        int width  = jtpChannel.getSize().width;
        jtpChannel.setPreferredSize(new Dimension(width, 100 + (rows-1)*height));
    }

    // The tab pane's children are the Channel panels, in the order they were added, so the child
    // at channelIndex belongs to this channel.
    obs = (Channel) jtpChannel.getComponent(channelIndex);

    // update the message box
    obs.setStatus(isdnStatus, ipStatus);

    // For a channel that is up, and while no speed-up is active, fast polling lasts only for what
    // remains of the forced duration, counted from the connection time. With a duration of 30 and
    // a time of 12 it lasts 18 seconds; at 30 or more nothing changes.
    if (!isdnStatus.isDown() && !_sThread.isSpeedUpMode()) {
        int duration = _settings.getForceDuration()-isdnStatus.getTime();
        // This runs on the status thread, so the interrupt inside speedUp makes that thread's next
        // sleep end at once, and the next poll follows without delay.
        if (duration > 0)
            _sThread.speedUp(_settings.getForceInterval(), duration);
    }
  }

  /** Exit the Application */
  final void exitForm(WindowEvent e) {
    exit();
  }

  private JMenuBar jMenuBar1;
  private JMenu mnuProgram;
  private JMenuItem miUpdate;
  private JMenuItem miDisconnect;
  private JMenuItem miReconnect;
  private JSeparator jSeparator2;
  private JMenuItem miShutdown;
  private JMenuItem miRestart;
  private JSeparator jSeparator1;
  private JMenuItem miExit;
  private JMenu mnuSettings;
  private JMenuItem miSettings;
  private JMenu mnuHelp;
  private JMenuItem miAbout;
  private JPopupMenu popAutodial;
  private JCheckBoxMenuItem miAutodial;
  private JCheckBoxMenuItem miMultilink;
  private JTabbedPane jtpChannel;
  private JPanel jPanel4;
  private JPanel jPanel1;
  private JButton btnConnect;
  private JButton btnHangup;
  private JButton btnCallByCall;
  private JLabel lblMessage;
  private JPanel jPanel2;
  private JCheckBox cbStatus;
  private JPanel jPanel3;
  private JCheckBox cbAutodial;
  private JCheckBox cbMultilink;
  private JCheckBox cbDialIn;
  private JScrollPane spnUsers;
  private JList lstUsers;

  /**
   *  This separate thread is used to keep the status of ISDNPM up-to-date.
   */
  static class StatusThread extends Thread {

    private Isdnpm   _isdnpm;
    /**
     * Polling intervals in milliseconds: the offline interval is used when every channel is down,
     * and the online interval when any channel is up.
     */
    private int      _offline, _online;
    /**
     * Shared with the event thread. _terminate asks the loop to stop. _willDie is set by this
     * thread just before it opens the reconnect dialog, so that terminate stops waiting for it.
     */
    private volatile boolean _terminate, _willDie;
    /**
     * _forceCount is the number of fast polls left, and _forceValue is their interval in
     * milliseconds.
     */
    private int      _forceCount, _forceValue;
    private final ISDNPMRemote remote;

    /**
     * Create a new Status thread.
     */
    public StatusThread(ISDNPMRemote remote, Isdnpm isdnpm) {
        this.remote = remote;
        _offline = 1000;
        _online = 1000;
        _terminate = false;
        _willDie = false;
        _forceCount = 0;
        _isdnpm = isdnpm;
        // As a daemon, this thread does not keep the JVM running on its own.
        setDaemon(true);
    }

    /**
     * Set the interval of updating the status in milliseconds.
     */
    public void setInterval(int offlineInterval, int onlineInterval) {
      _offline = offlineInterval;
      _online  = onlineInterval;
    }

    /**
     * Make the thread updating with this interval for the given
     * time in seconds. This call has precedence over <code>setInterval</code>
     */
    public void speedUp(int interval, int duration) {
      // The duration in seconds is turned into a count of polls, for example 10*1000/500 = 20.
      // Integer division drops any remainder, and an interval of 0 throws ArithmeticException.
      _forceCount = duration*1000/interval;
      _forceValue = interval;
      // Cuts the current sleep short, so the new rate applies at once instead of after the old
      // interval.
      this.interrupt();
    }

    public boolean isSpeedUpMode() {
      return (_forceCount > 0);
    }

    public void terminate() {
      _terminate   = true;
      // Clearing the count means the interrupt below is not counted as part of a speed-up.
      _forceCount = 0;
      this.interrupt();
      // Closing the socket ends a read that waits on an unresponsive ISDNPM.
      try {
        _isdnpm.closeSocket();
      }
      catch (IOException e) {
      }
      // Spins until the thread has finished, or until it has marked itself as about to call
      // displayError. The second case is what lets terminate return when it is called from this
      // thread itself.
      while (isAlive() && !_willDie) { /* busy loop */ }
    }

    /**
     * The implementation updates the status information in the user
     * interface.
     */
    public void run() {
      Status isdnStatus = new Status();
      Status ipStatus   = new Status();
      int wait;

      while (!_terminate) {
          // Each cycle starts at the offline interval and switches to the online interval if any
          // channel turns out to be up.
          wait  = _offline;
          try {
            // Retrieve the number of channels and update the 
            // status information of each connection on the 
            // ISDNPM line in the user interface
            int chnls = _isdnpm.getChannels();
            for (int i=0;i<chnls;i++) {
                // The two Status objects are filled in place for every channel and reused in every
                // cycle.
                _isdnpm.getISDNStatus(i+1, isdnStatus);
                _isdnpm.getIPStatus(i+1, ipStatus);

                if (!_terminate) {
                    // This call, like the checkbox updates below, runs on this thread rather than
                    // the event thread.
                    remote.updateChannelPane(i, isdnStatus, ipStatus);
                }

                if (!isdnStatus.isDown()) {
                    wait = _online;
                }
            }
            // Retrieve the autodial, multimode and dial-in mode
            // and update the user interface unless this thread is
            // asked to terminate
            if (!_terminate) {
                remote.cbAutodial.setSelected(_isdnpm.getAutomode());
                remote.cbMultilink.setSelected(_isdnpm.getMultimode());
                remote.cbDialIn.setSelected(_isdnpm.getDialInmode());
            }
          }
          catch (Exception e) {
            System.err.println("Exception in Status Thread");
            e.printStackTrace(System.err);
            if (!_terminate) {
              _willDie = true;
              remote.displayError();
            }
            return;
          }

          // If a force count is set, wait the forced interval, else
          // wait the period based on the connect state.
          try {
            // In forced mode each sleep uses up one fast poll; when the count reaches zero the
            // normal interval applies again.
            if (_forceCount != 0) {
              _forceCount--;
              Thread.sleep(_forceValue);
            }
            else {
              Thread.sleep(wait);
            }
          }
          catch (InterruptedException e) {
            // if _forceCount != 0, then this is OK else it is not OK
            if (_forceCount == 0 && !_terminate) {
              System.err.println("Status Thread Unexpected InterruptedException");
              e.printStackTrace(System.err);
            }
          }
      }
      _terminate = false;
    }
  }

  /**
   *  This separate thread does the connection to ISDNPM.
   */
  static class ConnectThread extends Thread {

    private JFrame _parent;
    private final ISDNPMRemote remote;

    /** Creates new ConnectThread */
    public ConnectThread(ISDNPMRemote remote, JFrame parent) {
      this.remote = remote;
      _parent = parent;
    }

    public void run() {

      // Everything is disabled, including Settings and Reconnect, so the user cannot start a
      // second connection while this one runs.
      remote.disableControls();

      remote.mnuSettings.setEnabled(false);
      remote.miReconnect.setEnabled(false);

      remote.setCursor(Frame.WAIT_CURSOR);
      remote.lblMessage.setText("Connecting to ISDNPM...");

      try {
        // The address and port are read from the settings each time, so changes made in the
        // settings dialog apply to this attempt.
        remote._isdnpm.openSocket(remote._settings.getAddress(),
                                  remote._settings.getPort());
      }
      catch (IOException e) {
        remote.lblMessage.setText("Connection Error!!!");
        System.err.println("Socket error when connecting to ISDNPM" );
        e.printStackTrace(System.err);

        if (JOptionPane.showConfirmDialog(_parent,
                  "Can not connect to ISDNPM on " +
                  remote._settings.getAddress()+':'+remote._settings.getPort()+" !\n" +
                  "Do you want to retry?", "Socket Error",
                  JOptionPane.YES_NO_OPTION,
                  JOptionPane.ERROR_MESSAGE) ==
                  JOptionPane.YES_OPTION) {
          // A retry calls run again on this same thread, so each failed retry nests one more call
          // before the final return.
          run();
        }
        else {
          remote.mnuSettings.setEnabled(true);
          remote.miReconnect.setEnabled(true);
          remote.setCursor(Frame.DEFAULT_CURSOR);
        }
        return;
      }

      remote.lblMessage.setText("Logging on to ISDNPM...");
      try {
        remote._isdnpm.logon(remote._settings.getUserID(),
                             remote._settings.getPassword());
        // After a successful logon, the status label shows the server's version string.
        remote.lblMessage.setText(remote._isdnpm.getVersion());
      }
      catch (ISDNPMCommandException e) {
        System.err.println("Logon Error");
        e.printStackTrace(System.err);
        JOptionPane.showMessageDialog(_parent,
                    "Could not logon to ISDNPM!\n" +
                    "Make sure, that the userid and password are correct and\n" +
                    "check the source rights in your ISDNPM configuration.",
                    "ISDNPM Error",
                    JOptionPane.ERROR_MESSAGE);
        remote.mnuSettings.setEnabled(true);
        remote.miReconnect.setEnabled(true);
        remote.setCursor(Frame.DEFAULT_CURSOR);
        return;
      }
      catch (IOException e) {
        System.err.println("Lost connection to ISDNPM during Logon");
        e.printStackTrace(System.err);
        JOptionPane.showMessageDialog(_parent,
                    "There was an unexpected error with the\n" +
                    "socket connection to ISDNPM. Restart the\n" +
                    "application and try again.",
                    "Socket Error",
                    JOptionPane.ERROR_MESSAGE);
        // A socket failure during logon ends the whole application rather than returning to the
        // disconnected state.
        System.exit(0);
      }

      // The users are loaded and the controls enabled before the status thread starts. The status
      // thread then builds the channel tabs on its first pass.
      remote.retrieveUserList();
      remote.enableControls();
      remote.miReconnect.setEnabled(true);
      remote.mnuSettings.setEnabled(true);

      // Each connection gets a fresh StatusThread bound to the shared connection object, with its
      // polling intervals taken from the settings.
      remote._sThread = new StatusThread(remote, remote._isdnpm);
      remote._sThread.setInterval(remote._settings.getOfflineInt(),
                                  remote._settings.getOnlineInt());
      remote._sThread.start();

      remote.setCursor(Frame.DEFAULT_CURSOR);
    }
  }


  /**
   * Main entry of the application.
   */
  public static void main(String args[]) {
    try {
      // Constructing the window already starts the connection thread; show makes the window
      // visible.
      new ISDNPMRemote().show();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
