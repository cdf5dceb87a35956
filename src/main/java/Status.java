import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class encapsulates the result of a 'get-status' request to
 * an isdnpm
 */
public class Status {

  private int _status;

  private String _name;
  private String _message;
  private String _error;

  private int _time;

  private long _txb;
  private long _rxb;
  private long _txp;
  private long _rxp;
  private int _txr;
  private int _rxr;

  private InetAddress _ip;

  public Status() {
  }

  public void setTime(int time) {
    _time = time;
  }

  public int getTime() {
    return _time;
  }

  public long getTXBytes() {
    return _txb;
  }

  public long getRXBytes() {
    return _rxb;
  }

  public long getTXPackets() {
    return _txp;
  }

  public long getRXPackets() {
    return _rxp;
  }

  public int getTXRate() {
    return _txr;
  }

  public int getRXRate() {
    return _rxr;
  }

  public InetAddress getAddress() {
    return _ip;
  }

  public void setAddress(String addr) {
    try {
      _ip = InetAddress.getByName(addr);
    } catch (UnknownHostException e1) {
      try {
        _ip = InetAddress.getByName("0.0.0.0");
      } catch (UnknownHostException e2) {
      }
    }
  }

  public void setBytes(long tx,long rx) {
    _txb = tx;
    _rxb = rx;
  }

  public void setPackets(long tx,long rx) {
    _txp = tx;
    _rxp = rx;
  }

  public void setRates(int tx,int rx) {
    _txr = tx;
    _rxr = rx;
  }

  /**
   * Returns the message of the server
   *
   * @return      the message text
   */
  public String getMessage() {
    if (_message == null || _message.length() == 0)
        return "No Message";
    else return _message;
  }

  /**
   * Returns the servername of the server
   *
   * @return      the name of the server
   */
  public String getName() {
    return _name;
  }

  /**
   * Returns the error message for a server
   *
   * @return      the error message
   */
  public String getError() {
    if (_error == null || _error.length() == 0)
        return "No Error Message";
    else return _error;
  }

  /**
   * Set the name of the server reporting its status
   *
   * @param name name of the server
   */
  public void setName(String name) {
    _name = name;
  }

  /**
   * Set the status of the server
   *
   * @param status status of the server
   */
  public void setStatus(int status) {
    _status = status;
  }

  /**
   * Set the message for the server status
   *
   * @param message the message for the status
   */
  public void setMessage(String message) {
    _message = message;
  }

  /**
   * Set the error message for the server status
   *
   * @param error the error message for the status
   */
  public void setError(String error) {
    _error = error;
  }

  public boolean isDown() {
    return _status == 0;
  }

  public boolean isConnected() {
    return _status == 1;
  }

  public boolean isOpen() {
    return _status == 2;
  }

  public boolean isEstablished() {
    return _status == 3;
  }
}
