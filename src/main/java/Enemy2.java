/*
 * Sprite that falls one pixel per update() while visible and is drawn from images held by the
 * shared GameCanvas. start() records the time, sets animating and picks the first state from the
 * stage (100, 200 or 300). For stage 100, update() then cycles the state through 10, 20, 30 and
 * 40, one per second over a four-second loop. draw() maps each state to an image, and states 10 to
 * 40 are the four tiles of powerUpImage. The row and column indices are only stored and returned.
 */
import javax.microedition.lcdui.Graphics;

class Enemy2 extends Sprite {
  private int state = 0;
  private GameCanvas canvas = null;
  private int health = 50;
  private long startTime = 0;
  private boolean animating = false;
  private int rowIndex = 0;
  private int columnIndex = 0;
  private boolean shown = false;
  private int stage = 100;

  Enemy2(GameCanvas canvas) {
    this.canvas = canvas;
    // The width is a quarter of the strip because draw passes 4 as the tile count to drawTiled, so
    // the size matches a single tile.
    setWidth(this.canvas.powerUpImage.getWidth()/4);
    setHeight(this.canvas.powerUpImage.getHeight());
  }

  Enemy2(int positionX, int rowIndex, int columnIndex, int stage, GameCanvas canvas) {
    this(canvas);
    setPositionX(positionX);
    setStage(stage);
    this.rowIndex = rowIndex;
    this.columnIndex = columnIndex;
    setShown(true);
  }

  void update() {
    if(visible) setPositionY(positionY+1);
    if(animating&&stage == 100) {
      // Elapsed time mod 4000 picks a one-second slot. For example, 5500 ms after start() gives
      // 1500, which selects state 20.
      if((System.currentTimeMillis()-startTime)%4000 >= 0 && (System.currentTimeMillis()-startTime)%4000 < 1000) setState(10);
      if((System.currentTimeMillis()-startTime)%4000 >= 1000 && (System.currentTimeMillis()-startTime)%4000 < 2000) setState(20);
      if((System.currentTimeMillis()-startTime)%4000 >= 2000 && (System.currentTimeMillis()-startTime)%4000 < 3000) setState(30);
      if((System.currentTimeMillis()-startTime)%4000 >= 3000 && (System.currentTimeMillis()-startTime)%4000 < 4000) setState(40);
    }
  }
  void reduceHealth(int amount) {
    health -= amount;
  }
  int getHealth() {
    return health;
  }
  void start() {
    startTime = System.currentTimeMillis();
    animating = true;
    // For stages other than these three, the state is left unchanged. Animating is still set, but
    // update only cycles the frames for stage 100.
    switch(stage) {
      case 100:
        setState(10);
        break;
      case 200:
        setState(50);
        break;
      case 300:
        setState(60);
        break;
    }
  }
  void draw(Graphics g) {
    if(visible) {
      switch(state) {
        // State 0 is the value before start() is called, and it draws tvImage.
        case 0:
          g.drawImage(canvas.tvImage, getPositionX(), getPositionY(), g.TOP|g.LEFT);
          break;
        case 10:
          canvas.drawTiled(g, canvas.powerUpImage, 0, 4, positionX, positionY);
          break;
        case 20:
          canvas.drawTiled(g, canvas.powerUpImage, 1, 4, positionX, positionY);
          break;
        case 30:
          canvas.drawTiled(g, canvas.powerUpImage, 2, 4, positionX, positionY);
          break;
        case 40:
          canvas.drawTiled(g, canvas.powerUpImage, 3, 4, positionX, positionY);
          break;
        case 50:
          g.drawImage(canvas.bombImage, getPositionX(), getPositionY(), g.TOP|g.LEFT);
          break;
        case 60:
          g.drawImage(canvas.oneUpImage, getPositionX(), getPositionY(), g.TOP|g.LEFT);
          break;
      }
    }
  }
  void setState(int state) {
    this.state = state;
  }
  int getState() {
    return state;
  }
  void setStage(int stage) {
    this.stage = stage;
  }
  int getRowIndex() {
    return rowIndex;
  }
  int getColumnIndex() {
    return columnIndex;
  }
  boolean isShown() {
    return shown;
  }
  void setShown(boolean shown) {
    this.shown = shown;
    // Hiding also clears visibility, but setShown(true) does not make the sprite visible again.
    if(!shown) setVisible(false);
  }
  boolean isAnimating() {
    return animating;
  }
}
