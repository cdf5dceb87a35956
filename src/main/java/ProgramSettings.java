import java.awt.Point;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The settings of the program, kept between runs in the user's
 * preferences. Each setter stores its value at once.
 */
public class ProgramSettings {

  private Preferences _prefs;

  public ProgramSettings() {
    _prefs = Preferences.userRoot().node("ISDNPMRemote");
  }

  /**
   * Writes the preferences to their store
   */
  private void flush() {
    try {
      _prefs.flush();
    } catch (BackingStoreException e) {
      System.err.println("Could not store the settings: " + e);
    }
  }

  private void putInt(String key, int value) {
    _prefs.putInt(key, value);
    flush();
  }

  private void put(String key, String value) {
    _prefs.put(key, value);
    flush();
  }

  /**
   * Returns the name of the host running the isdnpm
   */
  public String getAddress() {
    return _prefs.get("address", "localhost");
  }

  public void setAddress(String address) {
    put("address", address);
  }

  /**
   * Returns the tcp-port of the isdnpm
   */
  public int getPort() {
    return _prefs.getInt("port", 4242);
  }

  public void setPort(int port) {
    putInt("port", port);
  }

  public String getUserID() {
    return _prefs.get("userID", "");
  }

  public void setUserID(String userID) {
    put("userID", userID);
  }

  public String getPassword() {
    return _prefs.get("password", "");
  }

  public void setPassword(String password) {
    put("password", password);
  }

  /**
   * Returns the status interval in ms while every line is down
   */
  public int getOfflineInt() {
    return _prefs.getInt("offlineInt", 5000);
  }

  public void setOfflineInt(int offlineInt) {
    putInt("offlineInt", offlineInt);
  }

  /**
   * Returns the status interval in ms while a line is up
   */
  public int getOnlineInt() {
    return _prefs.getInt("onlineInt", 1000);
  }

  public void setOnlineInt(int onlineInt) {
    putInt("onlineInt", onlineInt);
  }

  /**
   * Returns the status interval in ms after a connect or hangup
   */
  public int getForceInterval() {
    return _prefs.getInt("forceInterval", 500);
  }

  public void setForceInterval(int forceInterval) {
    putInt("forceInterval", forceInterval);
  }

  /**
   * Returns how many seconds the force interval lasts
   */
  public int getForceDuration() {
    return _prefs.getInt("forceDuration", 10);
  }

  public void setForceDuration(int forceDuration) {
    putInt("forceDuration", forceDuration);
  }

  /**
   * Returns the location of the main window
   */
  public Point getPosition() {
    return new Point(_prefs.getInt("x", 100), _prefs.getInt("y", 100));
  }

  public void setPosition(Point position) {
    _prefs.putInt("x", position.x);
    putInt("y", position.y);
  }

  public boolean getStatusOnly() {
    return _prefs.getBoolean("statusOnly", false);
  }

  public void setStatusOnly(boolean statusOnly) {
    _prefs.putBoolean("statusOnly", statusOnly);
    flush();
  }
}
