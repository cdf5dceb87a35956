/*
 * Edits the connection and interval values held in a caller's ProgramSettings. The constructor
 * copies each current value into a text field, with numbers written as decimal text. On OK, all
 * five numbers are parsed first. If any of them fails to parse, a message is shown and the dialog
 * stays open with nothing stored. Otherwise every setter is called, each storing its value at
 * once, and the dialog is disposed. The rows are laid out with CallByCallDialog.addRow.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Edits the connection and interval values of the ProgramSettings.
 * OK stores them, Cancel leaves them as they are.
 *
 * @see ProgramSettings
 */
public class SettingsDialog extends JDialog {

  /**
   * The caller's own instance, so values stored on OK are seen by every holder of that object as
   * well as by later runs.
   */
  private ProgramSettings _settings;

  public SettingsDialog(Frame parent, ProgramSettings settings) {
    super(parent, "Program settings", true);
    _settings = settings;
    initComponents();

    // Each field starts with the stored value, so pressing OK without edits writes the same values
    // back.
    tfAddress.setText(settings.getAddress());
    tfPort.setText(String.valueOf(settings.getPort()));
    tfUserID.setText(settings.getUserID());
    pfPassword.setText(settings.getPassword());
    tfOfflineInt.setText(String.valueOf(settings.getOfflineInt()));
    tfOnlineInt.setText(String.valueOf(settings.getOnlineInt()));
    tfForceInterval.setText(String.valueOf(settings.getForceInterval()));
    tfForceDuration.setText(String.valueOf(settings.getForceDuration()));

    pack();
    setLocationRelativeTo(parent);
  }

  private void btnOKActionPerformed(ActionEvent evt) {
    try {
      // All numbers are read before anything is stored, so a wrong one
      // stores nothing.
      int port = Integer.parseInt(tfPort.getText().trim());
      // Surrounding spaces are trimmed, so " 4242 " parses as 4242, while an empty field or text
      // such as "4242x" throws. Any int passes, including zero and negative numbers.
      int offlineInt = Integer.parseInt(tfOfflineInt.getText().trim());
      int onlineInt = Integer.parseInt(tfOnlineInt.getText().trim());
      int forceInterval = Integer.parseInt(tfForceInterval.getText().trim());
      int forceDuration = Integer.parseInt(tfForceDuration.getText().trim());

      // The address is trimmed. The user ID and password are stored exactly as typed, spaces
      // included.
      _settings.setAddress(tfAddress.getText().trim());
      _settings.setPort(port);
      _settings.setUserID(tfUserID.getText());
      // The password arrives as a char array and is stored as a String.
      _settings.setPassword(new String(pfPassword.getPassword()));
      _settings.setOfflineInt(offlineInt);
      _settings.setOnlineInt(onlineInt);
      _settings.setForceInterval(forceInterval);
      _settings.setForceDuration(forceDuration);
      // Only reached after all eight setters have run, so the dialog closes only on success.
      dispose();
    }
    catch (NumberFormatException e) {
      // The dialog stays showing after this message, so the user can correct the number and press
      // OK again.
      JOptionPane.showMessageDialog(this,
                                    "Only numbers are allowed as port"+
                                    " and intervals!");
    }
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    jPanel1 = new JPanel();
    tfAddress = new JTextField(15);
    tfPort = new JTextField(15);
    tfUserID = new JTextField(15);
    pfPassword = new JPasswordField(15);
    tfOfflineInt = new JTextField(15);
    tfOnlineInt = new JTextField(15);
    tfForceInterval = new JTextField(15);
    tfForceDuration = new JTextField(15);
    jPanel2 = new JPanel();
    btnOK = new JButton();
    btnCancel = new JButton();

    jPanel1.setLayout(new GridBagLayout());
    // Rows 0 to 7 stack the fields in the order the constructor fills them.
    CallByCallDialog.addRow(jPanel1, 0, "Address", tfAddress);
    CallByCallDialog.addRow(jPanel1, 1, "Port", tfPort);
    CallByCallDialog.addRow(jPanel1, 2, "User ID", tfUserID);
    CallByCallDialog.addRow(jPanel1, 3, "Password", pfPassword);
    CallByCallDialog.addRow(jPanel1, 4, "Offline interval (ms)", tfOfflineInt);
    CallByCallDialog.addRow(jPanel1, 5, "Online interval (ms)", tfOnlineInt);
    CallByCallDialog.addRow(jPanel1, 6, "Force interval (ms)", tfForceInterval);
    CallByCallDialog.addRow(jPanel1, 7, "Force duration (s)", tfForceDuration);

    getContentPane().add(jPanel1, BorderLayout.CENTER);

    btnOK.setText("OK");
    btnOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOKActionPerformed(evt);
      }
    });

    jPanel2.add(btnOK);

    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Closes without calling any setter, so the stored settings keep their earlier values.
        dispose();
      }
    });

    jPanel2.add(btnCancel);

    getContentPane().add(jPanel2, BorderLayout.SOUTH);
  }//GEN-END:initComponents

  private JPanel jPanel1;
  private JTextField tfAddress;
  private JTextField tfPort;
  private JTextField tfUserID;
  private JPasswordField pfPassword;
  private JTextField tfOfflineInt;
  private JTextField tfOnlineInt;
  private JTextField tfForceInterval;
  private JTextField tfForceDuration;
  private JPanel jPanel2;
  private JButton btnOK;
  private JButton btnCancel;
}
