/*
 * Plays fixed byte-array tunes through a single static Sound object shared by every SoundPlayer.
 * Each play call re-initialises that object with the requested clip as type 1 and sets its gain.
 * It then plays with a given repeat count, but only while the game's soundOn flag is set. Any
 * exception is printed and otherwise ignored.
 */
import com.nokia.mid.sound.Sound;

public class SoundPlayer {

  AlienAttackCanvas game = null;
  private static Sound player = null;

  private byte[] titleClip = {
      2, 74, 58, 64, 4, 1, 81, 18, 78, 5, 96, 90, 6, 32,
      104, -124, 24, -94, 44, 73, -58, -104, -127, -94, 16, 98,
      -120, -79, 39, 26, 98, 6, -110, 98, 5, -96, 84, 4,
      -40, 85, -123, -104, 77, -123, 72, 65, -122, 24, 85, -124,
      88, -125, 105, 73, 22, 19, 97, 86, 22, 97, -122, 26,
      33, 6, 24, 97, 102, -102, -127, 82, 16, 65, 56, 21,
      -127, 104, 24, -127, -94, 16, 98, -120, -79, 39, 26, 98,
      6, -120, 65, -118, 34, -60, -100, 105, -120, 26, 73, -120,
      22, -127, 80, 19, 97, 86, 22, 97, 54, 21, 33, 6,
      24, 97, 86, 17, 97, 50, 21, 97, 54, 17, 97, 86,
      19, 9, 4, 16, -127, 88, 22, -127, -120, 26, 33, 6,
      40, -117, 18, 113, -90, 32, 104, -124, 24, -94, 44, 73,
      -58, -104, -127, -92, -104, -127, 104, 21, 1, 54, 21, 97,
      102, 19, 97, 82, 16, 97, -122, 21, 97, 22, 32, -38,
      82, 69, -124, -40, 85, -123, -104, 97, -122, -120, 65, -122,
      24, 89, -90, -96, 84, -124, 16, 78, 5, 96, 90, 6,
      32, 104, -124, 24, -94, 44, 73, -58, -104, -127, -94, 16,
      98, -120, -79, 39, 26, 98, 6, -110, 98, 5, -96, 84,
      4, -40, 85, -123, -104, 77, -123, 72, 65, -122, 24, 85,
      -124, 88, 76, -123, 88, 77, -124, 88, 85, -124, -62,
      0
  };
  private byte[] menuClip = {
      2, 74, 58, 64, 4, 0, 61, 32, 70, -92, 106, -94, 48, 73,
      26, -111, -86, -120, -63, 36, 106, 70, -86, 39, 4, -109, -87, 58,
      -88, -100, 18, 78, -86, 39, 4, -109, -87, -122, -88, -101, 74, -60, 0
  };
  byte selectClip[]= { 2, 74, 58, 64, 4, 0, 9, 20, -126, -80, 35, 0, 0 };

  SoundPlayer(AlienAttackCanvas game) {
    this.game = game;
  }

  public void playTitle() {
    playSound(titleClip, 120, 0);
  }

  public void playMenu() {

    playSound(menuClip, 120, 1);
  }

  public void playSelect() {
    playSound(selectClip, 120, 1);
  }

  public void playHit() {
    // The hit sound reuses the select clip, passing 6 to play.
    playSound(selectClip, 120, 6);
  }

  private void playSound(byte[] mfClip, int volume, int repeat) {
    try {

      // The shared Sound object is created once, from whatever clip is played first, even if sound
      // is off. Later calls only re-initialise it.
      if (player == null) {
        player = new Sound(mfClip, 1);
       }

      if (game.soundOn) {
        // Re-initialising replaces whichever clip the shared object held before, so a new sound
        // takes the place of the current one.
        player.init(mfClip, 1);
        player.setGain(volume);
        player.play(repeat);
      }

    } catch (Exception e) {
      System.out.println(e.toString());
    }
  }
  public void stopSound() {
    // Before the first playSound call there is no Sound object, so there is nothing to stop.
    if (player!=null)
      player.stop();
  }
}
