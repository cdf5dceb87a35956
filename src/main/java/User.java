/**
 * One client of the isdnpm, as listed by the USERLIST command.
 *
 * @see Isdnpm#getUsers
 */
public class User {

  private String _name;
  private String _info;
  private String _number;

  private boolean _autodial;
  private boolean _multilink;

  public User() {
  }

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public String getInfo() {
    return _info;
  }

  public void setInfo(String info) {
    _info = info;
  }

  public void setNumber(String number) {
    _number = number;
  }

  /**
   * Returns whether the isdnpm dials this client on demand
   *
   * @return      true, if autodial is set for this client
   */
  public boolean getAutodial() {
    return _autodial;
  }

  public void setAutodial(boolean autodial) {
    _autodial = autodial;
  }

  /**
   * Returns whether this client may use more than one channel
   *
   * @return      true, if multilink is set for this client
   */
  public boolean getMultilink() {
    return _multilink;
  }

  public void setMultilink(boolean multilink) {
    _multilink = multilink;
  }
}
