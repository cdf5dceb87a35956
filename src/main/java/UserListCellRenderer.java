import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a User of the client list by its name, followed by the
 * dial modes that are on for it.
 *
 * @see User
 */
public class UserListCellRenderer extends DefaultListCellRenderer {

  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected,
                                                boolean cellHasFocus) {
    User user = (User) value;
    String text = user.getName();

    if (user.getAutodial()) {
      text += " [Autodial]";
    }
    if (user.getMultilink()) {
      text += " [Multilink]";
    }
    return super.getListCellRendererComponent(list, text, index, isSelected,
                                              cellHasFocus);
  }
}
