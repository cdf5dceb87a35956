/*
 * Collects a name, number, profile, user ID and password and hands them out together as one
 * CallByCallEntry. OK builds the entry from the field texts, while Cancel and the window's close
 * button store null. Each of these goes through closeDialog, which hides the dialog instead of
 * disposing it. With a modal dialog, setVisible(true) returns once the dialog is hidden, and
 * getResult then holds the choice. The static addRow helper also lays out the rows of
 * SettingsDialog.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for a call-by-call connection to dial.
 *
 * @see CallByCallEntry
 */
public class CallByCallDialog extends JDialog {

  /**
   * Stays null until the dialog is first closed; closeDialog overwrites it each time.
   */
  private CallByCallEntry _result;

  public CallByCallDialog(Frame parent, boolean modal) {
    super(parent, "Call By Call", modal);
    initComponents();
    pack();
    setLocationRelativeTo(parent);
  }

  /**
   * Returns the entry to dial, or null if the dialog was cancelled
   * or closed.
   */
  public CallByCallEntry getResult() {
    return _result;
  }

  /**
   * Every way out of the dialog sets the result, so each showing
   * starts with none.
   */
  private void closeDialog(CallByCallEntry result) {
    _result = result;
    setVisible(false);
  }

  private void btnOKActionPerformed(ActionEvent evt) {
    // The password field gives a char array, which is turned into a String so the entry holds
    // plain strings like its other four values.
    closeDialog(new CallByCallEntry(tfName.getText(), tfNumber.getText(),
                                    tfProfile.getText(), tfUserID.getText(),
                                    new String(pfPassword.getPassword())));
  }

  /**
   * Adds a labeled field as row <code>row</code> of the field panel.
   */
  static void addRow(JPanel panel, int row, String label, JComponent field) {
    // Each row places the label in column 0, anchored west, and the field in column 1, stretched
    // across the column, with 2 px above and below and 5 px at the sides.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = row;
    gridBagConstraints.insets = new Insets(2, 5, 2, 5);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    panel.add(new JLabel(label), gridBagConstraints);

    // A fresh constraints object gives the field the default anchor, so only the fill and insets
    // set here apply to it, not the west anchor of the label.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = row;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(2, 5, 2, 5);
    panel.add(field, gridBagConstraints);
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    jPanel1 = new JPanel();
    tfName = new JTextField(20);
    tfNumber = new JTextField(20);
    tfProfile = new JTextField(20);
    tfUserID = new JTextField(20);
    pfPassword = new JPasswordField(20);
    jPanel2 = new JPanel();
    btnOK = new JButton();
    btnCancel = new JButton();

    // Closing the window through its frame counts as Cancel, so a result left from an earlier
    // showing is replaced by null.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        closeDialog(null);
      }
    });

    jPanel1.setLayout(new GridBagLayout());
    // Rows 0 to 4 put the fields top to bottom in the same order as the CallByCallEntry
    // constructor takes them.
    addRow(jPanel1, 0, "Name", tfName);
    addRow(jPanel1, 1, "Number", tfNumber);
    addRow(jPanel1, 2, "Profile", tfProfile);
    addRow(jPanel1, 3, "User ID", tfUserID);
    addRow(jPanel1, 4, "Password", pfPassword);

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
        closeDialog(null);
      }
    });

    jPanel2.add(btnCancel);

    getContentPane().add(jPanel2, BorderLayout.SOUTH);
  }//GEN-END:initComponents

  private JPanel jPanel1;
  private JTextField tfName;
  private JTextField tfNumber;
  private JTextField tfProfile;
  private JTextField tfUserID;
  private JPasswordField pfPassword;
  private JPanel jPanel2;
  private JButton btnOK;
  private JButton btnCancel;
}
