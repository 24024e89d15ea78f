import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MasterMIDlet extends MIDlet {
  private boolean firstStart = true;
  public GameCanvas game = new GameCanvas(this);
  protected void startApp() throws MIDletStateChangeException {
    if(game != null) {
      // Only the first start sets state 1 and puts the canvas on screen; later resumes just
      // restart the loop and keep the current state and display.
      if(firstStart) {
        firstStart = false;
        game.setState((byte) 1);
        game.start();
        Display.getDisplay(this).setCurrent(game);
      }
      else {
        game.start();
      }
    }
  }
  protected void pauseApp() {
    if(game != null) game.stop();
    notifyPaused();
  }
  protected void destroyApp(boolean unconditional) {
    if(game != null) game.stop();
    notifyDestroyed();
  }
  public void showScreen() {
    if(game != null) {
      // Uses changeState rather than setState, and brings the canvas to the front only when it is
      // not already current: setting it again would hide and so pause the new game.
      game.changeState((byte) 10);
      game.start();
      if(Display.getDisplay(this).getCurrent() != game) Display.getDisplay(this).setCurrent(game);
    }
  }
}
