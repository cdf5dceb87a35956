/*
 * Builds a modal "About" dialog that shows a fixed bold program title above a text the caller
 * passes in, with an OK button that disposes the dialog. The constructor first creates and lays
 * out the components, then sets the caller's text, then packs and centres the dialog on the
 * parent.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the title of the program and a text, e.g. its version.
 */
public class AboutWindow extends JDialog {

  public AboutWindow(Frame parent, String text) {
    super(parent, "About", true);
    initComponents();
    lblText.setText(text);
    // Packing only after the text is set sizes the dialog to fit that text; text set after pack
    // would not resize the window.
    pack();
    setLocationRelativeTo(parent);
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    lblTitle = new JLabel();
    lblText = new JLabel();
    jPanel1 = new JPanel();
    btnOK = new JButton();

    // The 5 px gaps separate the title, text and button rows, and the empty border adds 10 px at
    // the top, 20 px at each side and 5 px at the bottom.
    getContentPane().setLayout(new BorderLayout(5, 5));
    ((JPanel) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 20, 5, 20));

    lblTitle.setText("ISDNPM Remote");
    lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
    lblTitle.setFont(new Font("Dialog", Font.BOLD, 14));
    getContentPane().add(lblTitle, BorderLayout.NORTH);

    lblText.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(lblText, BorderLayout.CENTER);

    btnOK.setText("OK");
    btnOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        dispose();
      }
    });

    jPanel1.add(btnOK);

    getContentPane().add(jPanel1, BorderLayout.SOUTH);
  }//GEN-END:initComponents

  private JLabel lblTitle;
  private JLabel lblText;
  private JPanel jPanel1;
  private JButton btnOK;
}
