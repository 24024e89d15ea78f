/*
 * Player sprite on the shared GameCanvas that owns a pool of 24 Bullet objects, reused by toggling
 * their visibility. update() applies the held horizontal facing and vertical direction in 7-pixel
 * steps inside the screen margins. advance() runs a scripted path instead: it steers the ship to
 * the bottom centre, then, once dropping is set, moves it 25 pixels up per call and records
 * earlier Y positions that drawShip renders as a trail. fire() fills free pool slots according to
 * weaponType, and drawBullets and clearHazards read those slots back by bullet kind. The position
 * and size setters are overridden so the collision box is a fixed 9×5 rectangle offset by facing,
 * and so the effect overlay stays centred on the ship.
 */
import javax.microedition.lcdui.Graphics;

class PlayerShip extends Sprite {
  /**
   * The horizontal facing is -1, 0 or 1. It selects planeImages[1], [0] or [2] for drawing and the
   * hit-box X offset, and update steps 7 px in that direction.
   */
  private int direction = 0;
  /**
   * A value of 2 moves the ship up and -2 moves it down. 100, the default, or any other value
   * holds it still vertically.
   */
  private int verticalDirection = 100;
  private GameCanvas canvas = null;
  /**
   * trailY1 holds the newest Y. While dropping, advance shifts each value one slot older;
   * otherwise update and advance set all nine to the current Y.
   */
  private int trailY1, trailY2, trailY3, trailY4, trailY5, trailY6, trailY7, trailY8, trailY9;
  private boolean dropping = false;
  private int weaponType = 10;
  /**
   * A slot is free when its bullet is invisible. fire takes the first free slot for each shot, and
   * a shot with no free slot is simply not created.
   */
  public Bullet[] bullets = new Bullet[24];
  private int spawnCount = 0;
  private boolean showEffect = false;
  private int effectX;
  private int effectY;
  /**
   * Values 1 to 3 draw tiles 2, 1 and 0 of the three-tile missileImages[5]; 0 or any other value
   * draws no effect.
   */
  private int effectFrame = 0;
  private boolean blinking = false;
  /**
   * The blink length is in milliseconds and is measured from blinkStart.
   */
  private int blinkDuration = 0;
  private long blinkStart = 0;

  PlayerShip(GameCanvas canvas) {
    int i = 0;
    // Any exception while filling the pool is swallowed. The sizes are then set through the
    // overridden setters, so the hit box is 9×5, while its position stays 0 until setPositionX and
    // setPositionY are called.
    try {
      this.canvas = canvas;
      spawnCount = 0;
      setVisible(true);
      for(i = 0;i < bullets.length;i++) {
        bullets[i] = new Bullet();
        bullets[i].setVisible(false);
      }
    } catch(Exception e){ }
    setWidth(this.canvas.planeImages[0].getWidth());
    setHeight(this.canvas.planeImages[0].getHeight());
  }
  void setFacing(int direction) {
    // Facings -1, 0 and 1 write width and height directly, so the 9×5 hit box is kept. Values 2,
    // -2 and 100 change only the vertical direction, and any other value changes nothing before
    // the reposition.
    switch(direction) {
      case -1:
        width = canvas.planeImages[1].getWidth();
        height = canvas.planeImages[1].getHeight();
        this.direction = direction;
        break;
      case 0:
        width = canvas.planeImages[0].getWidth();
        height = canvas.planeImages[0].getHeight();
        this.direction = direction;
        break;
      case 1:
        width = canvas.planeImages[2].getWidth();
        height = canvas.planeImages[2].getHeight();
        this.direction = direction;
        break;
      case 2:
      case -2:
      case 100:
        verticalDirection = direction;
        break;
    }
    // The hit box takes the new facing's offset at once.
    setPositionX(positionX);
  }
  void update() {
    // Blinking ends only here, so drawPlayer keeps flickering until update runs after the duration
    // has passed.
    if(blinking&&System.currentTimeMillis()>blinkDuration+blinkStart) blinking = false;
    // A hit ship is frozen in place while its explosion plays.
    if(visible&&!isHit()) {
      switch(direction) {
        case -1:
          // The test is made before the step, so the ship can pass the left edge by up to 6 px;
          // for example, x 3 becomes -4.
          if(getPositionX()>0) setPositionX(getPositionX()-7);
        break;
        case 1:
          // The step stops once the right edge reaches the canvas width, so it too can overshoot
          // by up to 6 px.
          if(getPositionX()+getWidth2()<canvas.getWidth()) setPositionX(getPositionX()+7);
        break;
      }
      switch(verticalDirection) {
        case 2:
          // Both vertical moves keep a 13 px margin from the top and bottom edges.
          if(getPositionY()>13) setPositionY(getPositionY()-7);
        break;
        case -2:
          if(getPositionY()+getHeight2()<canvas.getHeight()-13) setPositionY(getPositionY()+7);
        break;
      }
    }
    // Collapsing the trail means a later dropping phase starts with every trail tile under the
    // ship.
    trailY1 = trailY2 = trailY3 = trailY4 = trailY5 = trailY6 = trailY7 = trailY8 = trailY9 = getPositionY();
  }
  void advance() {
    if(!dropping) {
      // The ship's centre must lie within 4 px of the canvas centre. For example, on a 176-wide
      // canvas the centre is 88, so a ship centre of 95 exceeds 92; the ship faces left and steps
      // 7 to 88.
      if(getPositionX()+getWidth2()/2>canvas.getWidth()/2+4) {
        setFacing(-1);
        setPositionX(getPositionX()-7);
      }
      if(getPositionX()+getWidth2()/2<canvas.getWidth()/2-4) {
        setFacing(1);
        setPositionX(getPositionX()+7);
      }
      // The ship descends 10 px per call until its bottom edge is within 30 px of the canvas
      // bottom.
      if(getPositionY()<canvas.getHeight()-getHeight2()-30) setPositionY(getPositionY()+10);
      // The dropping phase starts only when the ship is both centred and low enough. Facing 0
      // restores the straight image and width before the trail is drawn beneath it.
      if(getPositionX()+getWidth2()/2<=canvas.getWidth()/2+4 && getPositionX()+getWidth2()/2>=canvas.getWidth()/2-4 && getPositionY()>=canvas.getHeight()-getHeight2()-30) {
      setFacing(0);
      dropping = true;
      }
      trailY1 = trailY2 = trailY3 = trailY4 = trailY5 = trailY6 = trailY7 = trailY8 = trailY9 = getPositionY();
    }
    else {
      // For example, starting from Y 150, two calls leave trailY1 at 100, trailY2 at 125 and
      // trailY3 at 150, so the trail lags one call per slot.
      setPositionY(getPositionY()-25);
      trailY9 = trailY8; trailY8 = trailY7; trailY7 = trailY6; trailY6 = trailY5; trailY5 = trailY4; trailY4 = trailY3; trailY3 = trailY2; trailY2 = trailY1; trailY1 = getPositionY();
    }
  }
  void drawShip(Graphics g) {
    if(dropping) {
      // The trail uses tiles of the three-tile planeImages[3]. The oldest position is drawn first
      // so nearer tiles overdraw it, and trailY1 is skipped because the ship itself sits there.
      canvas.drawTiled(g, canvas.planeImages[3], 2, 3, positionX,trailY4);
      canvas.drawTiled(g, canvas.planeImages[3], 1, 3, positionX,trailY3);
      canvas.drawTiled(g, canvas.planeImages[3], 0, 3, positionX,trailY2);
    }
    switch(direction) {
      case -1:
        g.drawImage(canvas.planeImages[1], positionX, positionY, g.TOP|g.LEFT);
        break;
      case 0:
        g.drawImage(canvas.planeImages[0], positionX, positionY, g.TOP|g.LEFT);
        break;
      case 1:
        g.drawImage(canvas.planeImages[2], positionX, positionY, g.TOP|g.LEFT);
        break;
    }
    // The effect overlay is drawn after the ship so that it appears on top.
    if(showEffect) {
      switch(effectFrame) {
        case 1:
          canvas.drawTiled(g, canvas.missileImages[5], 2, 3, effectX, effectY);
          break;
        case 2:
          canvas.drawTiled(g, canvas.missileImages[5], 1, 3, effectX, effectY);
          break;
        case 3:
          canvas.drawTiled(g, canvas.missileImages[5], 0, 3, effectX, effectY);
          break;
      }
    }
  }
  void drawPlayer(Graphics g) {
    // Each explosion frame lasts 100 ms from hitTime. The offset centres one frame, a sixth of the
    // strip width, over the ship; for example, a 24-wide ship and a 180-wide strip give 30-wide
    // frames and an X offset of -3.
    if(isHit()) {
      if(System.currentTimeMillis()>hitTime && System.currentTimeMillis()<hitTime+100) canvas.drawTiled(g, canvas.explosionImage, 0, 6, positionX+(width - canvas.explosionImage.getWidth()/6)/2, positionY+(height - canvas.explosionImage.getHeight())/2);
        if(System.currentTimeMillis()>hitTime+100 && System.currentTimeMillis()<hitTime+200) canvas.drawTiled(g, canvas.explosionImage, 1, 6, positionX+(width - canvas.explosionImage.getWidth()/6)/2, positionY+(height - canvas.explosionImage.getHeight())/2);
        if(System.currentTimeMillis()>hitTime+200 && System.currentTimeMillis()<hitTime+300) canvas.drawTiled(g, canvas.explosionImage, 2, 6, positionX+(width - canvas.explosionImage.getWidth()/6)/2, positionY+(height - canvas.explosionImage.getHeight())/2);
        if(System.currentTimeMillis()>hitTime+300 && System.currentTimeMillis()<hitTime+400) canvas.drawTiled(g, canvas.explosionImage, 3, 6, positionX+(width - canvas.explosionImage.getWidth()/6)/2, positionY+(height - canvas.explosionImage.getHeight())/2);
        if(System.currentTimeMillis()>hitTime+400 && System.currentTimeMillis()<hitTime+500) canvas.drawTiled(g, canvas.explosionImage, 4, 6, positionX+(width - canvas.explosionImage.getWidth()/6)/2, positionY+(height - canvas.explosionImage.getHeight())/2);
        if(System.currentTimeMillis()>hitTime+500 && System.currentTimeMillis()<hitTime+600) canvas.drawTiled(g, canvas.explosionImage, 5, 6, positionX+(width - canvas.explosionImage.getWidth()/6)/2, positionY+(height - canvas.explosionImage.getHeight())/2);
      // Once the ship is hidden, update no longer moves it and fire no longer shoots.
      if(System.currentTimeMillis()>hitTime+600) setVisible(false);
    }
    else if(!blinking) {
      switch(direction) {
        case -1:
          g.drawImage(canvas.planeImages[1], positionX, positionY, g.TOP|g.LEFT);
          break;
        case 0:
          g.drawImage(canvas.planeImages[0], positionX, positionY, g.TOP|g.LEFT);
          break;
        case 1:
          g.drawImage(canvas.planeImages[2], positionX, positionY, g.TOP|g.LEFT);
          break;
      }
      if(showEffect) {
        switch(effectFrame) {
          case 1:
            canvas.drawTiled(g, canvas.missileImages[5], 2, 3, effectX, effectY);
            break;
          case 2:
            canvas.drawTiled(g, canvas.missileImages[5], 1, 3, effectX, effectY);
            break;
          case 3:
            canvas.drawTiled(g, canvas.missileImages[5], 0, 3, effectX, effectY);
            break;
        }
      }
    }
    else if(System.currentTimeMillis()%600>300) {
      switch(direction) {
        case -1:
         g.drawImage(canvas.planeImages[1], positionX, positionY, g.TOP|g.LEFT);
          break;
        case 0:
          g.drawImage(canvas.planeImages[0], positionX, positionY, g.TOP|g.LEFT);
          break;
        case 1:
          g.drawImage(canvas.planeImages[2], positionX, positionY, g.TOP|g.LEFT);
          break;
      }
      if(showEffect) {
        switch(effectFrame) {
          case 1:
            canvas.drawTiled(g, canvas.missileImages[5], 2, 3, effectX, effectY);
            break;
          case 2:
            canvas.drawTiled(g, canvas.missileImages[5], 1, 3, effectX, effectY);
            break;
          case 3:
            canvas.drawTiled(g, canvas.missileImages[5], 0, 3, effectX, effectY);
            break;
        }
      }
    }
  }
  void fire() {
    // A ship that is hit or hidden cannot fire.
    if(!isHit()&&visible) {
      switch(weaponType) {
        case 10:
          // The bullet is centred on the ship with its bottom touching the ship's top. For
          // example, ship X 80 and width 24 with a 4-wide bullet give bullet X 90.
          for(int i = 0;i < bullets.length;i++) {
            if(!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(weaponType);
              bullets[i].setWidth(canvas.missileImages[0].getWidth());
              bullets[i].setHeight(canvas.missileImages[0].getHeight());
              bullets[i].setPositionX((getWidth2()-bullets[i].getWidth2())/2+getPositionX());
              bullets[i].setPositionY(getPositionY()-bullets[i].getHeight2());
              break;
            }
          }
          break;
        case 20:
          // These are three separate searches, and each takes the next free slot; if the pool runs
          // out, the later bullets are skipped. The left and right bullets start flush with the
          // ship's edges and drift outward through Bullet.move kinds 21 and 23.
          for(int i = 0;i < bullets.length;i++) {
            if(!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(21);
              bullets[i].setWidth(canvas.missileImages[1].getWidth());
              bullets[i].setHeight(canvas.missileImages[1].getHeight());
              bullets[i].setPositionX(getPositionX());
              bullets[i].setPositionY(getPositionY()-bullets[i].getHeight2());
              break;
            }
          }
          for(int i = 0;i < bullets.length;i++) {
            if(!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(22);
              bullets[i].setWidth(canvas.missileImages[2].getWidth());
              bullets[i].setHeight(canvas.missileImages[2].getHeight());
              bullets[i].setPositionX((getWidth2()-bullets[i].getWidth2())/2+getPositionX());
              bullets[i].setPositionY(getPositionY()-bullets[i].getHeight2());
              break;
            }
          }
          for(int i = 0;i < bullets.length;i++) {
            if(!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(23);
              bullets[i].setWidth(canvas.missileImages[3].getWidth());
              bullets[i].setHeight(canvas.missileImages[3].getHeight());
              bullets[i].setPositionX(getPositionX()+getWidth2()-bullets[i].getWidth2());
              bullets[i].setPositionY(getPositionY()-bullets[i].getHeight2());
              break;
            }
          }
          break;
        case 30:
          // Bullet.move moves kind 30 by its height plus ten per step, so it travels faster than
          // the other kinds.
          for(int i = 0;i < bullets.length;i++) {
            if(!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(weaponType);
              bullets[i].setWidth(canvas.missileImages[4].getWidth());
              bullets[i].setHeight(canvas.missileImages[4].getHeight());
              bullets[i].setPositionX((getWidth2()-bullets[i].getWidth2())/2+getPositionX());
              bullets[i].setPositionY(getPositionY()-bullets[i].getHeight2());
              break;
            }
          }
          break;
        case 40:
          // There are enough segments to cover the canvas height, plus two. For example, height
          // 208 with 16-high segments gives 15 segments, which with the head needs 16 of the 24
          // slots.
          int numLasers = canvas.getHeight()/canvas.missileImages[7].getHeight()+2;
          for(int i = 0;i < bullets.length;i++) {
            if(!bullets[i].isVisible()) {
              bullets[i].setVisible(true);
              bullets[i].setKind(41);
              bullets[i].setWidth(canvas.missileImages[6].getWidth());
              bullets[i].setHeight(canvas.missileImages[6].getHeight());
              bullets[i].setPositionX((getWidth2()-bullets[i].getWidth2())/2+getPositionX());
              // The head starts 3 px above the ship.
              bullets[i].setPositionY(getPositionY()-bullets[i].getHeight2()-3);
              break;
            }
          }
          for(int j = 1;j<numLasers+1;j++) {
            for(int i = 0;i < bullets.length;i++) {
              if(!bullets[i].isVisible()) {
                bullets[i].setVisible(true);
                bullets[i].setKind(42);
                bullets[i].setWidth(canvas.missileImages[7].getWidth());
                bullets[i].setHeight(canvas.missileImages[7].getHeight());
                bullets[i].setPositionX((getWidth2()-bullets[i].getWidth2())/2+getPositionX());
                // Segment j is stacked j segment-heights above the head, at positions fixed when
                // firing. Bullet.move has no case for kinds 41 and 42, so they stay put, and
                // drawBullets does not draw them.
                bullets[i].setPositionY(getPositionY()-canvas.missileImages[6].getHeight()-j * bullets[i].getHeight2()-3);
                break;
              }
            }
          }
          break;
      }
    }
  }
  /**
   * Every visible kind 41 or 42 bullet is hidden, which frees the laser's pool slots; bullets of
   * other kinds are left untouched.
   */
  void clearHazards() {
    for(int i = 0;i < bullets.length;i++) {
        if(bullets[i].isVisible()) {
          if(bullets[i].getKind() == 41) {
            bullets[i].setVisible(false);
          }
          if(bullets[i].getKind() == 42) {
            bullets[i].setVisible(false);
          }
        }
      }
  }
  void drawBullets(Graphics g) {
    for(int i = 0;i < bullets.length;i++) {
        if(bullets[i].isVisible()) {
          // Each kind is drawn with the missileImages entry it was sized from in fire; kinds 41
          // and 42 have no case here.
          switch(bullets[i].getKind()) {
            case 10:
              g.drawImage(canvas.missileImages[0], bullets[i].getPositionX(), bullets[i].getPositionY(), g.TOP|g.LEFT);
              break;
            case 21:
              g.drawImage(canvas.missileImages[1], bullets[i].getPositionX(), bullets[i].getPositionY(), g.TOP|g.LEFT);
              break;
            case 22:
              g.drawImage(canvas.missileImages[2], bullets[i].getPositionX(), bullets[i].getPositionY(), g.TOP|g.LEFT);
              break;
            case 23:
              g.drawImage(canvas.missileImages[3], bullets[i].getPositionX(), bullets[i].getPositionY(), g.TOP|g.LEFT);
              break;
            case 30:
              g.drawImage(canvas.missileImages[4], bullets[i].getPositionX(), bullets[i].getPositionY(), g.TOP|g.LEFT);
              break;
          }
        }
      }
  }
  void setWeaponType(int type) {
    // With any type other than 10, 20, 30 or 40, fire creates nothing.
    weaponType = type;
  }
  int getWeaponType() {
    return weaponType;
  }
  void setShowEffect(boolean showEffect) {
    this.showEffect = showEffect;
  }
  boolean isShowEffect() {
    return showEffect;
  }
  int getEffectWidth() {
    // The width is a third of the strip because the effect is drawn as one of three tiles.
    return canvas.missileImages[5].getWidth()/3;
  }
  int getEffectHeight() {
    return canvas.missileImages[5].getHeight();
  }
  boolean isBlinking() {
    return blinking;
  }
  void startBlink(int duration) {
    // Calling this again restarts the blink from now with the new duration.
    blinkDuration = duration;
    blinking = true;
    blinkStart = System.currentTimeMillis();
  }
  void setPositionX(int x) {
    // Both position setters recompute effectX and effectY from the current position, so the effect
    // stays centred and nudged 2 px right. For example, a 30-wide effect on a 24-wide ship gives
    // effectX equal to x minus 1. All three boxes then take the facing's X offset.
    positionX = x;
    effectX = getPositionX() - ((getEffectWidth() - getWidth2())/2)+2;
    effectY = getPositionY() - ((getEffectHeight() - getHeight2())/2);
    switch(direction) {
        case -1:
          boxX1 = boxX2 = boxX3 = x+3;
        break;
          case 0:
            boxX1 = boxX2 = boxX3 = x+7;
          break;
          case 1:
            boxX1 = boxX2 = boxX3 = x+8;
          break;
      }
  }
  void setPositionY(int y) {
    positionY = y;
    effectX = getPositionX() - ((getEffectWidth() - getWidth2())/2)+2;
    effectY = getPositionY() - ((getEffectHeight() - getHeight2())/2);
    // The hit box sits 8 px below the top for every facing.
    switch(direction) {
          case -1:
            boxY1 = boxY2 = boxY3 = y+8;
          break;
            case 0:
              boxY1 = boxY2 = boxY3 = y+8;
            break;
            case 1:
              boxY1 = boxY2 = boxY3 = y+8;
            break;
        }
  }
  void setWidth(int width) {
    // The hit box is fixed at 9 px wide whatever the image size; it is the only area that the
    // collision tests use.
    this.width = width;
    boxWidth1 = 9;
    boxWidth2 = 9;
    boxWidth3 = 9;
  }
  void setHeight(int height) {
    this.height = height;
    boxHeight1 = 5;
    boxHeight2 = 5;
    boxHeight3 = 5;
  }
  void setEffectFrame(int frame) {
    effectFrame = frame;
  }
  int getEffectFrame() {
    return effectFrame;
  }
  /**
   * advance never clears dropping, so only this setter can return the ship to the approach phase.
   */
  void setDropping(boolean dropping) {
    this.dropping = dropping;
  }
}
