/**
 * Thrown when the isdnpm does not accept a command.
 *
 * @see Isdnpm#sendCommand
 */
public class ISDNPMCommandException extends Exception {

  public ISDNPMCommandException(String message) {
    super(message);
  }
}
