/*
 * Holds three MIDI players built from bundled resources and plays one at a time, only while the
 * canvas's soundOn flag is set. Each play method first calls stopAll, which closes and nulls every
 * player, so the requested player is recreated from its resource on each call. Any failure to
 * create or start a player is swallowed, leaving silence.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundManager {
  GameCanvas canvas = null;
  private Player player = null;
  Player titlePlayer, themePlayer, destroyPlayer;
  SoundManager(GameCanvas canvas) {
    this.canvas = canvas;
    try {
      themePlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/theme2.mid"), "audio/midi");
      destroyPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/destroy.mid"), "audio/midi");
      titlePlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/title.mid"), "audio/midi");
      System.gc();
    } catch (Exception e) { }
  }
  public void playTitle() {
    if(canvas.soundOn) {
      try{
        stopAll();
        if(titlePlayer == null) titlePlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/title.mid"), "audio/midi");
        // A loop count of -1 repeats the title music until it is stopped.
        titlePlayer.setLoopCount(-1);
        titlePlayer.start();
      } catch (Exception e) { }
    }
  }
  public void playTheme() {
     if(canvas.soundOn) {
      try {
        stopAll();
        if(themePlayer == null) {
          themePlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/theme2.mid"), "audio/midi");
        }
        // A loop count of 1 plays the theme once.
        themePlayer.setLoopCount(1);
        themePlayer.start();
      } catch (Exception e) { }
    }
  }
  public void playDestroy() {
    if(canvas.soundOn) {
      try {
        stopAll();
        if(destroyPlayer == null) {
          destroyPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/destroy.mid"), "audio/midi");
        }
       
        destroyPlayer.setLoopCount(1);
       
        destroyPlayer.start();
        
      } catch (Exception e) { }
    }
  }
  public void playDestroyLoop() {
    if(canvas.soundOn) {
      try {
        stopAll();
        if(destroyPlayer == null) {
          destroyPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/destroy.mid"), "audio/midi");
        }
        // Unlike playDestroy, this plays the same clip six times in a row.
        destroyPlayer.setLoopCount(6);
        destroyPlayer.start();
        
      } catch (Exception e) { }
    }
  }

  /**
   * A closed Player cannot be started again, so each field is nulled to make the play methods
   * rebuild it.
   */
  public void stopAll() {
    if(titlePlayer != null) {
      titlePlayer.close();
      titlePlayer = null;
    }
    if(themePlayer != null) {
      themePlayer.close();
      themePlayer = null;
    }
    if(destroyPlayer != null) {
      destroyPlayer.close();
      destroyPlayer = null;
    }
  }
}
