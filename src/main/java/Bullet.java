/**
 * Projectile sprite. Each move() while visible lifts it by its height plus one, or by height plus
 * ten for kind 30. Kinds 21 and 23 also drift left or right by width minus one, and kinds without
 * a case stay put.
 */
class Bullet extends Sprite {
  private int kind = 10;

  Bullet() {
    width = 2;
    height = 6;
  }

  void move() {
    if(visible) {
      switch(kind) {
        case 10:
          setPositionY(positionY-height-1);
          break;
        case 21:
          setPositionY(positionY-height-1);
          setPositionX(positionX-width+1);
          break;
        case 22:
          setPositionY(positionY-height-1);
          break;
        case 23:
          setPositionY(positionY-height-1);
          setPositionX(positionX+width-1);
          break;
        case 30:
          setPositionY(positionY-height-10);
          break;
      }
    }
  }
  void setKind(int kind) {
    this.kind = kind;
  }
  int getKind() {
    return kind;
  }
}
