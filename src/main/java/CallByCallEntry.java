/**
 * One call-by-call connection: a provider dialed through its number
 * with the login given here.
 *
 * @see Isdnpm#callByCall
 */
public class CallByCallEntry {

  private String _name;
  private String _number;
  private String _profile;
  private String _userID;
  private String _password;

  public CallByCallEntry(String name, String number, String profile,
                         String userID, String password) {
    _name = name;
    _number = number;
    _profile = profile;
    _userID = userID;
    _password = password;
  }

  public String getName() {
    return _name;
  }

  public String getNumber() {
    return _number;
  }

  public String getProfile() {
    return _profile;
  }

  public String getUserID() {
    return _userID;
  }

  public String getPassword() {
    return _password;
  }
}
