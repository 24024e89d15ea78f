/**
 * Base sprite holding a top-left position, size, visibility and hit state, plus three collision
 * boxes that the default setters keep equal to the sprite's bounds; subclasses may override the
 * setters to shrink or offset them. setHit stores the current time in hitTime for timed effects.
 * collidesWith tests box 1 of both sprites for overlap on each axis, with touching edges counting.
 * collidesWithAny tests boxes 3, 2 and 1 of this sprite against the other's box 1. For example,
 * box X 0 width 10 and box X 10 width 5 overlap on X, since 10 ≤ 0+10.
 */
abstract class Sprite {
  protected int positionX;
  protected int positionY;
  protected int width;
  protected int height;
  public int boxX3;
  public int boxX2;
  public int boxX1;
  public int boxY3;
  public int boxY2;
  public int boxY1;
  public int boxWidth3;
  public int boxWidth2;
  public int boxWidth1;
  public int boxHeight3;
  public int boxHeight2;
  public int boxHeight1;
  protected boolean visible = false;
  protected boolean hit = false;
  protected int counter = 0;
  public long hitTime = 0;
  void setPositionX(int x) {
    positionX = x;
    boxX1 = x;
    boxX2 = x;
    boxX3 = x;
  }
  int getPositionX()  { return positionX;  }
  void setPositionY(int y) {
    positionY = y;
    boxY1 = y;
    boxY2 = y;
    boxY3 = y;
  }
  int getPositionY()  {  return positionY;  }
  int getWidth2()  {  return width;  }
  void setWidth(int width) {
    this.width = width;
    boxWidth1 = width;
    boxWidth2 = width;
    boxWidth3 = width;
  }
  int getHeight2()  {  return height;  }
  void setHeight(int height) {
    this.height = height;
    boxHeight1 = height;
    boxHeight2 = height;
    boxHeight3 = height;
  }
  int getBoxX1() {
    return boxX1;
  }
  int getBoxY1() {
    return boxY1;
  }
  int getBoxWidth1() {
    return boxWidth1;
  }
  int getBoxHeight1() {
    return boxHeight1;
  }
  void setVisible(boolean visible) {
    this.visible = visible;
  }
  boolean isVisible() {  return visible; }
  void setHit(boolean hit) {
    this.hit = hit;
    hitTime = System.currentTimeMillis();
  }
  boolean isHit() {  return hit; }
  boolean collidesWith(Sprite s) {
     if(((s.getBoxX1() <= boxX1 && (s.getBoxX1()+s.getBoxWidth1()) >= boxX1) || (s.getBoxX1() >= boxX1&&s.getBoxX1()<=boxX1+boxWidth1)) &&((s.getBoxY1() <= boxY1 && (s.getBoxY1()+s.getBoxHeight1()) >= boxY1) || (s.getBoxY1() >= boxY1&&s.getBoxY1()<=boxY1+boxHeight1))) {
       return true;
     }
     return false;
  }

 boolean collidesWithAny(Sprite s) {
    if(((s.getBoxX1() <= boxX3 && (s.getBoxX1()+s.getBoxWidth1()) >= boxX3) || (s.getBoxX1() >= boxX3&&s.getBoxX1()<=boxX3+boxWidth3)) &&((s.getBoxY1() <= boxY3 && (s.getBoxY1()+s.getBoxHeight1()) >= boxY3) || (s.getBoxY1() >= boxY3&&s.getBoxY1()<=boxY3+boxHeight3))) {
      return true;
    }
    if(((s.getBoxX1() <= boxX2 && (s.getBoxX1()+s.getBoxWidth1()) >= boxX2) || (s.getBoxX1() >= boxX2&&s.getBoxX1()<=boxX2+boxWidth2)) &&((s.getBoxY1() <= boxY2 && (s.getBoxY1()+s.getBoxHeight1()) >= boxY2) || (s.getBoxY1() >= boxY2&&s.getBoxY1()<=boxY2+boxHeight2))) {
      return true;
    }
    if(((s.getBoxX1() <= boxX1 && (s.getBoxX1()+s.getBoxWidth1()) >= boxX1) || (s.getBoxX1() >= boxX1&&s.getBoxX1()<=boxX1+boxWidth1)) &&((s.getBoxY1() <= boxY1 && (s.getBoxY1()+s.getBoxHeight1()) >= boxY1) || (s.getBoxY1() >= boxY1&&s.getBoxY1()<=boxY1+boxHeight1))) {
      return true;
    }
    return false;
  }
}
