/*
 * A collectible bonus that draws one picture chosen by its state field, using images held by the
 * game canvas. Until start() is called the state stays 0 and the TV image is shown. start() picks
 * the picture from the level: 100 is a powerup, 200 a bomb, 300 a one-up. While started at level
 * 100, update() cycles the four powerup frames, and each visible update moves the item one pixel
 * further along y.
 */
import javax.microedition.lcdui.Graphics;

class Bonus extends Sprite {

  private int state = 0;
  private AlienAttackCanvas game = null;
  /**
   * Counts down only through reduceTimer, which has no lower bound, so the value can drop below
   * zero.
   */
  private int timer = 50;
  private long startTime = 0;
  private boolean started = false;
  private int kind = 0;
  private int value = 0;
  private boolean enabled = false;
  private int level = 100;

  Bonus(AlienAttackCanvas g) {
    game = g;
    // The powerup image is a strip of four equal frames, so one frame is a quarter of its width;
    // draw() selects frames 0 to 3 with drawTiled.
    setWidth(game.powerUpImage.getWidth() / 4);
    setHeight(game.powerUpImage.getHeight());
  }

  Bonus(int x, int type, int v, int lvl, AlienAttackCanvas g) {
    this(g);
    setX(x);
    setLevel(lvl);
    kind = type;
    value = v;
    // Enabling does not set the item visible; only disabling changes visibility, by hiding it.
    setEnabled(true);
  }

  void update() {
    if (visible) {
      setY(posY + 1);
    }
    if (started && level==100) { // flash powerups
      // The elapsed time since start() is taken modulo 4000, and each 1000 ms slice picks one
      // frame. For example, 5500 ms gives 1500, which maps to state 20, frame 1.
      if (((System.currentTimeMillis() - startTime) % 4000) >= 0 && ((System.currentTimeMillis() - startTime) % 4000) < 1000) {
        setState(10);
      }
      if (((System.currentTimeMillis() - startTime) % 4000) >= 1000 && ((System.currentTimeMillis() - startTime) % 4000) < 2000) {
        setState(20);
      }
      if (((System.currentTimeMillis() - startTime) % 4000) >= 2000 && ((System.currentTimeMillis() - startTime) % 4000) < 3000) {
        setState(30);
      }
      if (((System.currentTimeMillis() - startTime) % 4000) >= 3000 && ((System.currentTimeMillis() - startTime) % 4000) < 4000) {
        setState(40);
      }
    }
  }

  void reduceTimer(int i) {
    timer -= i;
  }

  int getTimer() {
    return timer;
  }

  void start() {
    startTime = System.currentTimeMillis();
    started=true;
    // Any level other than 100, 200 or 300 leaves the state unchanged.
    switch(level)
    {
      case 100: setState(10); break;
      case 200: setState(50);  break;
      case 300: setState(60);  break;
    }

  }

  void draw(Graphics g) {
    if (visible) {
      switch (state) {
        case 0:
          g.drawImage(game.tvImage, getX(), getY(), 20);
          break;
        case 10:
          game.drawTiled(g, game.powerUpImage, 0, 4, posX, posY);
          break;
        case 20:
          game.drawTiled(g, game.powerUpImage, 1, 4, posX, posY);
          break;
        case 30:
          game.drawTiled(g, game.powerUpImage, 2, 4, posX, posY);
          break;
        case 40:
          game.drawTiled(g, game.powerUpImage, 3, 4, posX, posY);
          break;
        case 50:
          g.drawImage(game.bombImage, getX(), getY(), 20);
          break;
        case 60:
          g.drawImage(game.oneUpImage, getX(), getY(), 20);
          break;
        default:
          break;
      }
    }
  }

  void setState(int s) {
    state = s;
  }

  int getState() {
    return state;
  }

  // bonus levels
  // 100 powerup
  // 200 bombs
  // 300 1-up
  void setLevel(int l) {
    level = l;
  }

  int getKind() {
    return kind;
  }

  int getValue() {
    return value;
  }

  boolean isEnabled() {
    return enabled;
  }

  void setEnabled(boolean e) {
    enabled = e;
    if (!enabled) {
      setVisible(false);
    }
  }

  boolean isStarted() {
    return started;
  }

}
