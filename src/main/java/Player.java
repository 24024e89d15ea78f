/*
 * The player's plane. It moves by a direction set in advance, fires from a fixed pool of reusable
 * bullets, and draws itself, its bullets, a shield and an explosion using images and screen size
 * from the game canvas. setMoveDirection stores the direction, and each updateMovement call
 * applies it in 5-pixel steps. fireWeapon fills free pool slots according to the weapon type, and
 * drawBullets paints them by kind. The overridden setX, setY, setWidth and setHeight keep the
 * shield position and a small 3x2 collision box in step with the plane.
 */
import javax.microedition.lcdui.Graphics;

class Player extends Sprite {

  private int dirX = 0;
  /**
   * 100 is the neutral vertical value; only 2 and -2 make updateMovement move the plane
   * vertically.
   */
  private int dirY = 100;
  private AlienAttackCanvas game = null;
  private int weaponType = 10;
  /**
   * A slot is free when its bullet is not visible; firing claims the first free slots, and hiding
   * a bullet releases its slot.
   */
  public Bullet[] bullets = new Bullet[18];
  private int cooldown = 0;
  private boolean shielded = false;
  private int shieldX;
  private int shieldY;
  private int frame = 0;
  private boolean flashing = false;
  private int flashDuration = 0;
  private long flashStart = 0;

  Player(AlienAttackCanvas g) {
    int i = 0;
    try {
      game = g;
      cooldown = 0;
      setVisible(true);

      for (i = 0; i < bullets.length; i++) {
        bullets[i] = new Bullet();
        bullets[i].setVisible(false);
      }
    } catch (Exception e) {
    }
    // setWidth and setHeight are overridden and give a fixed collision box whatever size is passed
    // in.
    setWidth(game.planeImages[0].getWidth());
    setHeight(game.planeImages[0].getHeight());
  }

  void setMoveDirection(int i) {
    switch (i) {
      case -1: // left
        // Assigns the width and height fields directly, so the collision sizes set by setWidth and
        // setHeight stay unchanged. Only the drawn size follows the tilted or level plane image.
        width=game.planeImages[1].getWidth();
        height=game.planeImages[1].getHeight();
        dirX = i;
        break;
      case 0: // straight
        width=game.planeImages[0].getWidth();
        height=game.planeImages[0].getHeight();
        dirX = i;
        break;
      case 1: // right
        width=game.planeImages[2].getWidth();
        height=game.planeImages[2].getHeight();
        dirX = i;
        break;
      case 2: // UP
        dirY = i;
        break;

      case -2: // DOWN
        dirY = i;
        break;
      // Storing 100 stops vertical movement, because updateMovement has no case for it.
      case 100: // reset UP/DOWN
        dirY = i;
        break;
      default:
        break;
    }
  }

  void updateMovement() {

    // Flashing ends the first update after duration milliseconds have passed since startFlash.
    if (flashing && System.currentTimeMillis() > flashStart + flashDuration) {
      flashing=false;
    }
    // No movement while isActive() is true, which is also when drawPlayer shows the explosion.
    if (visible && !isActive()) {
      switch (dirX) {
        case 1:
          // The bound is checked before stepping 5 pixels, against the canvas width; the left
          // check compares x with 0.
          if (getX() + getWidth2() < game.getWidth()) {
            setX(getX() + 5);
          }
          break;
        case -1:
          if (getX() > 0) {
            setX(getX() - 5);
          }
          break;
        default:
          break;
      }
      switch (dirY) {
        case -2:
          // -2 means down, so y grows while the bottom edge is still above the canvas height.
          if ((getY() + getHeight2() < game.getHeight())) {
            setY(getY() + 5);
          }
          break;
        case 2:
          if (getY() > 0) {
            setY(getY() - 5);
          }
          break;
        default:
          break;
      }
    }

  }

  void drawPlayer(Graphics g) {
    // explosion while active, otherwise the plane, blinking while flashing
    if (isActive()) {
      // draw explosion
      if (System.currentTimeMillis() > activeTime && System.currentTimeMillis() < activeTime+100) {
        // Explosion frames are sixths of the explosion strip, each shown for 100 ms and centred on
        // the plane. For example, a 20-pixel plane and a 30-pixel frame give an x offset of (20 -
        // 30) / 2 = -5. The comparisons are strict, so at an exact 100 ms boundary no frame is
        // drawn.
        game.drawTiled(g, game.explosionImage, 0, 6, posX + (width -  game.explosionImage.getWidth()/6) / 2, posY + (height - game.explosionImage.getHeight()) / 2);
      }
      if (System.currentTimeMillis() > activeTime+100 && System.currentTimeMillis() < activeTime+200) {
        game.drawTiled(g, game.explosionImage, 1, 6, posX + (width -  game.explosionImage.getWidth()/6) / 2, posY + (height - game.explosionImage.getHeight()) / 2);
      }
      if (System.currentTimeMillis() > activeTime+200 && System.currentTimeMillis() < activeTime+300) {
        game.drawTiled(g, game.explosionImage, 2, 6, posX + (width -  game.explosionImage.getWidth()/6) / 2, posY + (height - game.explosionImage.getHeight()) / 2);
      }
      if (System.currentTimeMillis() > activeTime+300 && System.currentTimeMillis() < activeTime+400) {
        game.drawTiled(g, game.explosionImage, 3, 6, posX + (width -  game.explosionImage.getWidth()/6) / 2, posY + (height - game.explosionImage.getHeight()) / 2);
      }
      if (System.currentTimeMillis() > activeTime+400 && System.currentTimeMillis() < activeTime+500) {
        game.drawTiled(g, game.explosionImage, 4, 6, posX + (width -  game.explosionImage.getWidth()/6) / 2, posY + (height - game.explosionImage.getHeight()) / 2);
      }
      if (System.currentTimeMillis() > activeTime+500 && System.currentTimeMillis() < activeTime+600) {
        game.drawTiled(g, game.explosionImage, 5, 6, posX + (width -  game.explosionImage.getWidth()/6) / 2, posY + (height - game.explosionImage.getHeight()) / 2);
      }

      // After 600 ms the explosion is over and the plane is hidden.
      if (System.currentTimeMillis() > activeTime+600 ) {
        setVisible(false);
      }
    } else
    if (!flashing) {
      switch (dirX) {
        case -1:
          g.drawImage(game.planeImages[1], posX, posY, 20);
          break;
        case 0:
          g.drawImage(game.planeImages[0], posX, posY, 20);
          break;
        case 1:
          g.drawImage(game.planeImages[2], posX, posY, 20);
          break;
        default:
          break;
      }
      if (shielded) {
        // The shield is drawn after the plane, so it appears on top of it.
        g.drawImage(game.missileImages[5], shieldX, shieldY, 20);
      }

    } else {
      // While flashing, the plane is drawn only in the second half of each 600 ms cycle, which
      // makes it blink.
      if ((System.currentTimeMillis() % 600) > 300) {
        switch (dirX) {
          case -1:
            g.drawImage(game.planeImages[1], posX, posY, 20);
            break;
          case 0:
            g.drawImage(game.planeImages[0], posX, posY, 20);
            break;
          case 1:
            g.drawImage(game.planeImages[2], posX, posY, 20);
            break;
          default:
            break;
        }
        if (shielded) {
          g.drawImage(game.missileImages[5], shieldX, shieldY, 20);
        }
      }
    }
  }

  void fireWeapon() {
    int i = 0, j = 0, k = 0;
    int tempHeight;
    // Nothing fires while exploding or hidden. Each weapon needs free pool slots, and a shot that
    // finds none is silently dropped.
    if (!isActive() && visible) {
      switch (weaponType) {
        case 10: {

          for (i = 0; i < bullets.length; i++) {
            if (!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(weaponType);
              bullets[i].setWidth(5);
              bullets[i].setHeight(4);
              // Centres the bullet on the plane and places it just above the plane's top edge.
              bullets[i].setX(((getWidth2() - bullets[i].getWidth2()) / 2) + (getX()));
              bullets[i].setY(getY() - bullets[i].getHeight2());

              break;
            }
          }
          break;
        }
        case 40: {
          // beam: a head segment above the plane, then body segments stacked up past the top of the screen
          tempHeight = game.getHeight() / game.missileImages[7].getHeight() + 2;
          for (i = 0; i < bullets.length; i++) {
            if (!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(41);
              bullets[i].setWidth(game.missileImages[6].getWidth());
              bullets[i].setHeight(game.missileImages[6].getHeight());
              bullets[i].setX(((getWidth2() - bullets[i].getWidth2()) / 2) + (getX()));
              bullets[i].setY(getY() - bullets[i].getHeight2()-3);
              break;
            }
          }
          for (j=1; j < tempHeight+1; j++) {
            for (i = 0; i < bullets.length; i++) {
              if (!bullets[i].isVisible()) {
                bullets[i].setVisible(true);
                bullets[i].setKind(42);
                bullets[i].setWidth(game.missileImages[7].getWidth());
                bullets[i].setHeight(game.missileImages[7].getHeight());
                bullets[i].setX(((getWidth2() - bullets[i].getWidth2()) / 2) + (getX()));
                // Segment j sits above the head, one segment height higher for each step. The
                // 3-pixel gap is the same one the head keeps from the plane.
                bullets[i].setY(getY() - game.missileImages[6].getHeight() - (j*(bullets[i].getHeight2()))-3);
                break;
              }
            }
          }

          break;
        }

        // Three-way shot: kind 21 at the plane's left edge, kind 22 centred, and kind 23 flush
        // with the right edge.
        case 20: {
          for (i = 0; i < bullets.length; i++) {
            if (!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(21);
              bullets[i].setWidth(2);
              bullets[i].setHeight(3);
              bullets[i].setX(getX());
              bullets[i].setY(getY() - bullets[i].getHeight2());

              break;
            }
          }
          for (i = 0; i < bullets.length; i++) {
            if (!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(22);
              bullets[i].setWidth(2);
              bullets[i].setHeight(3);
              bullets[i].setX(((getWidth2() - bullets[i].getWidth2()) / 2) + (getX()));
              bullets[i].setY(getY() - bullets[i].getHeight2());

              break;
            }
          }
          for (i = 0; i < bullets.length; i++) {
            if (!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(23);
              bullets[i].setWidth(2);
              bullets[i].setHeight(3);
              bullets[i].setX(getX()+getWidth2()-bullets[i].getWidth2());
              bullets[i].setY(getY() - bullets[i].getHeight2());

              break;
            }
          }
          break;
        }

        case 30: {
          for (i = 0; i < bullets.length; i++) {
            if (!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(weaponType);
              bullets[i].setWidth(7);
              bullets[i].setHeight(3);
              bullets[i].setX(((getWidth2() - bullets[i].getWidth2()) / 2) + (getX()));
              bullets[i].setY(getY() - bullets[i].getHeight2());

              break;
            }
          }
          break;
        }

        default:
          break;
      }
    }
  }

  /**
   * Hides only the head (41) and body (42) segments of the beam, freeing their slots; other
   * bullets keep flying.
   */
  void deactivateBlasts() {
    int i = 0;
    for (int n = 0; n < bullets.length; n++) {
      if (bullets[n].isVisible()) {
        if (bullets[n].getKind() == 41) {
          bullets[n].setVisible(false);
        }
        if (bullets[n].getKind() == 42) {
          bullets[n].setVisible(false);
        }
      }
    }
  }

  void drawBullets(Graphics g) {
    int i = 0;

    for (i = 0; i < bullets.length; i++) {
      if (bullets[i].isVisible()) {
        // Each kind is painted as a small pattern of single-pixel rectangles in RGB integer
        // colours. Only kinds 10, 21, 22, 23 and 30 are listed; any other kind falls to default
        // and paints nothing here.
        switch (bullets[i].getKind()) {
          case 10:
            g.setColor(16724273);
            g.fillRect(bullets[i].getX(), bullets[i].getY() +1, 1, 1);
            g.fillRect(bullets[i].getX() + 4, bullets[i].getY(), 1, 1);
            g.setColor(16757809);
            g.fillRect(bullets[i].getX(), bullets[i].getY() + 2, 1, 2);
            g.fillRect(bullets[i].getX() + 4, bullets[i].getY() + 1, 1, 2);
            break;
          case 30:
            g.setColor(16724273);
            g.fillRect(bullets[i].getX(), bullets[i].getY() + 1, 1, 1);
            g.fillRect(bullets[i].getX() + 1, bullets[i].getY(), 5, 1);
            g.fillRect(bullets[i].getX() + 6, bullets[i].getY() + 1, 1, 1);
            g.setColor(16776353);
            g.fillRect(bullets[i].getX(), bullets[i].getY() + 2, 1, 1);
            g.fillRect(bullets[i].getX() + 1, bullets[i].getY() + 1, 1, 1);
            g.fillRect(bullets[i].getX() + 5, bullets[i].getY() + 1, 1, 1);
            g.fillRect(bullets[i].getX() + 6, bullets[i].getY() + 2, 1, 1);
            break;
          case 21:
            g.setColor(16724273);
            g.fillRect(bullets[i].getX(), bullets[i].getY() + 1, 2, 1);
            g.setColor(16757809);
            g.fillRect(bullets[i].getX(), bullets[i].getY() + 1, 2, 2);
            g.setColor(16776353);
            g.fillRect(bullets[i].getX()+1, bullets[i].getY() + 2, 1, 1);
            break;
          case 22:
            g.setColor(16724273);
            g.fillRect(bullets[i].getX(), bullets[i].getY() , 2, 1);
            g.setColor(16757809);
            g.fillRect(bullets[i].getX(), bullets[i].getY() + 1, 2, 1);
            g.setColor(16776353);
            g.fillRect(bullets[i].getX(), bullets[i].getY() + 2, 2, 1);
            break;
          case 23:
            g.setColor(16724273);
            g.fillRect(bullets[i].getX(), bullets[i].getY()+1, 2, 1);
            g.setColor(16757809);
            g.fillRect(bullets[i].getX(), bullets[i].getY() + 1, 2, 2);
            g.setColor(16776353);
            g.fillRect(bullets[i].getX(), bullets[i].getY() + 2, 1, 1);
            break;
          default:
            break;
        }
      }
    }
  }

  void setWeaponType(int t) {
    weaponType = t;
  }

  int getWeaponType() {
    return weaponType;
  }

  void setShielded(boolean s) {
    shielded = s;
  }

  boolean isShielded() {
    return shielded;
  }

  int getShieldWidth() {
    // The shield uses the sixth missile image, and its size drives the centring done in setX and
    // setY.
    return game.missileImages[5].getWidth();
  }

  int getShieldHeight() {
    return game.missileImages[5].getHeight();
  }

  boolean isFlashing() {
    return flashing;
  }

  void startFlash(int duration) {
    flashDuration=duration;
    flashing = true;
    flashStart = System.currentTimeMillis();
  }

  /**
   * Both setX and setY recompute shieldX and shieldY, so the shield stays centred whichever one is
   * called. For example, a 24-pixel shield around a 16-pixel plane lands at x - 4.
   */
  void setX(int x) {
    posX = x;
    shieldX = getX() - ((getShieldWidth() - getWidth2()) / 2);
    shieldY = getY() - ((getShieldHeight() - getHeight2()) / 2);
    // The collision box offset depends on dirX at the moment setX is called, so a direction change
    // takes effect at the next setX. The bounds, alt and hit boxes are always set to the same
    // values.
    switch (dirX) {
      case -1:
        boundsX = posX + 2;
        altX = boundsX;
        hitX = boundsX;
        break;
      case 0:
        boundsX = posX + 4;
        altX = boundsX;
        hitX = boundsX;
        break;
      case 1:
        boundsX = posX + 5;
        altX = boundsX;
        hitX = boundsX;
        break;
    }
  }

  void setY(int y) {
    posY = y;
    shieldX = getX() - ((getShieldWidth() - getWidth2()) / 2);
    shieldY = getY() - ((getShieldHeight() - getHeight2()) / 2);
    switch (dirX) {
      case -1:
        boundsY = posY + 4;
        altY = boundsY;
        hitY = boundsY;
        break;
      case 0:
        boundsY = posY + 4;
        altY = boundsY;
        hitY = boundsY;
        break;
      case 1:
        boundsY = posY + 4;
        altY = boundsY;
        hitY = boundsY;
        break;
    }
  }

  /**
   * The collision boxes are always 3 wide, whatever w is; only the drawn width follows w.
   */
  void setWidth(int w) {
    width = w;
    boundsWidth = 3;
    altWidth = 3;
    hitWidth = 3;
  }

  /**
   * The collision boxes are always 2 high, whatever h is.
   */
  void setHeight(int h) {
    height = h;
    boundsHeight = 2 ;
    altHeight = 2;
    hitHeight = 2;
  }

  void setFrame(int f) {
    frame = f;
  }

  int getFrame() {
    return frame;
  }
}
