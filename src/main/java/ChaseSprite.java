/*
 * Moves and draws one enemy shot or effect whose behaviour is chosen by an integer mode. update
 * runs in two stages: in mode 30 it first steers toward the centre of the owner canvas's player by
 * choosing one of eight direction codes, counting changes up to maxTurns, and it then moves the
 * sprite according to its mode. paint draws with the same mode and direction codes. setVisible
 * resets the turn count and stamps lastTime, so the timed modes measure from the moment the sprite
 * was last shown or hidden.
 */
import javax.microedition.lcdui.Graphics;

//  表示对象为执行追击行为的飞船
class ChaseSprite extends Sprite {
	private int mode			= 10;	//  表示标记
	private AlienAttackCanvas owner	= null;	//  所属画布
	private int originX, originY;				//  移动轨迹的起点坐标
	private int targetX, targetY;				//  移动轨迹的终点坐标
	private int direction			= 10;	//  表示飞船移动方向
	private int dirX, dirY;					// 	表示跟踪飞行中显示相对于魔球的x/y坐标的相对位置
	private int turnCount;					//  表示跟踪飞行中表示方向转换数的计数器
	/**
	 * Once turnCount reaches this limit, steering stops and the missile keeps flying along its
	 * last heading.
	 */
	private int maxTurns				= 8;	//  表示最大方向转换数
	public  long  lastTime			= 0;	//  一个计算改变状态的时间的变量(只能使用更新线程)

	//  生产“敌方飞机”
	ChaseSprite(AlienAttackCanvas cnv) {
		owner = cnv;
		turnCount = 0;
	 }

	//  各种状态下的移动处理
	void update() {
		//  表示跟踪飞行中处理方向(在此仅进行方向的设置)。
		if (mode == 30 && turnCount < maxTurns) {

			//  设置到魔球的方向
			dirX
			= (owner.player.getX()+(owner.player.getWidth2()/2) >
				(getX()+(getWidth2()/2))+2) ? 1 :
			  (owner.player.getX()+(owner.player.getWidth2()/2) <
				(getX()+(getWidth2()/2))-2) ? -1 : 0;
			// Like dirX, a 2-pixel dead zone around the centres gives 0, so near alignment does
			// not flip the heading every frame.
			dirY
			= (owner.player.getY()+(owner.player.getHeight2()/2) >
				(getY()+(getHeight2()/2))+2) ? 1 :
			  (owner.player.getY()+(owner.player.getHeight2()/2) <
				(getY()+(getHeight2()/2))-2) ? -1 : 0;

			//  右下/正右/右上
			if (dirX > 0) {
				//  右下
				if (dirY > 0) {
					// The count rises only when the direction code actually changes, so holding a
					// heading uses none of the turn budget.
					if (direction != 80) turnCount++;
					direction = 80;
				}
				//  正右
				else if (dirY == 0) {
					if (direction != 70) turnCount++;
					direction = 70;
				}
				//  右上
				else if (dirY < 0) {
					if (direction != 60) turnCount++;
					direction = 60;
				}
			}
			//  下/上
			else if (dirX == 0) {
				//  下
				if (dirY > 0) {
					// If both dirX and dirY are 0, no branch runs and the previous heading is
					// kept.
					if (direction != 10) turnCount++;
					direction = 10;
				}
				//  上
				else if (dirY < 0) {
					if (direction != 50) turnCount++;
					direction = 50;
				}
			}
			//  左下/正左/左上
			else if (dirX < 0) {
				//  左下
				if (dirY > 0) {
					if (direction != 20) turnCount++;
					direction = 20;
				}
				//  正左
				else if (dirY == 0) {
					if (direction != 30) turnCount++;
					direction = 30;
				}
				//  左上
				else if (dirY < 0) {
					if (direction != 40) turnCount++;
					direction = 40;
				}
			}
		}

		//  表示不存在，无须移动操作
		if (visible == false) return;

		//  按模式按分支
		switch (mode) {
			// d is the larger axis span plus 1, so the longer axis moves at most 3 px per frame.
			// For example, a route from (0,0) to (30,10) gives d=31, an x step of 90/31=2 and a y
			// step of 30/31=0 by integer division. The step comes from the route, not the current
			// position, so the shot keeps going past the target.
			case 10:	//  向指定的位置鼓的弹
			case 20:
				//  通过指定的终点移动一次的最大距离计算平均速度(按照距离的长处)
				int d = Math.abs(targetY - originY) + 1 > Math.abs(targetX - originX) + 1 ? Math.abs(targetY - originY) + 1 : Math.abs(targetX - originX) + 1;
				//  现在的坐标到终点的距离为x坐标，y坐标设(最大每1帧3move)
				setX(posX + (3 * (targetX - originX) / d));
				setY(posY + (3 * (targetY - originY) / d));
				break;

			// Straight headings move 2 px on one axis, and diagonal headings move 1 px on each
			// axis.
			case 30:	//  追击飞行
				switch (direction) {
					case 10: setY(posY + 2); break;
					case 20: setX(posX - 1); setY(posY + 1); break;
					case 30: setX(posX - 2); break;
					case 40: setX(posX - 1); setY(posY - 1); break;
					case 50: setY(posY - 2); break;
					case 60: setX(posX + 1); setY(posY - 1); break;
					case 70: setX(posX + 2); break;
					case 80: setX(posX + 1); setY(posY + 1); break;
				}
				break;

			case 40:	//  在画面上顺利向下导弹
				// Falls by its own height minus 2 pixels every frame.
				setY(posY + height - 2);
				break;

			// These modes hide themselves 800 ms after lastTime; mode 50 draws nothing in paint.
			case 50:
			case 51:
			case 52:
				//  显示800msec后消失
				//  現時間＞生成(動画初回表示)時間＋800msec
				if (System.currentTimeMillis() > lastTime + 800) this.setVisible(false);
				break;
			
			case 60:	//  魔球的手电筒
				// Hidden 200 ms after lastTime.
				if (System.currentTimeMillis() > lastTime + 200) this.setVisible(false);
				break;
		}
	}

	//  绘图处理
	void paint(Graphics g) {

		if (visible == false) return;

		//  按模式按分支
		switch (mode) {
			case 10:	//  向指定的位置鼓的弹
				g.setColor(0x00f700bd);
				g.fillRect(getX(),   getY(), 2, 2);
				break;

			case 20:	//  十字形的弹
				g.setColor(0x00f700bd);
				g.fillRect(getX() + 1, getY(),     2, 4);
				g.fillRect(getX(),   getY() + 1, 4, 2);
				g.setColor(0x00ffcbf3);
				g.fillRect(getX() + 1, getY() + 1, 2, 2);
				break;

			case 30:
				//  在指定的方向旋转图像
				switch (direction) {
					// Tile indices run clockwise from up: 50 is 0, 60 is 1, 70 is 2, 80 is 3, 10
					// is 4, 20 is 5, 30 is 6 and 40 is 7.
					case 10: owner.drawTiledF(g, owner.bossMissileImages[0], 4, 8, posX, posY); break;
					case 20: owner.drawTiledF(g, owner.bossMissileImages[0], 5, 8, posX, posY); break;
					case 30: owner.drawTiledF(g, owner.bossMissileImages[0], 6, 8, posX, posY); break;
					case 40: owner.drawTiledF(g, owner.bossMissileImages[0], 7, 8, posX, posY); break;
					case 50: owner.drawTiledF(g, owner.bossMissileImages[0], 0, 8, posX, posY); break;
					case 60: owner.drawTiledF(g, owner.bossMissileImages[0], 1, 8, posX, posY); break;
					case 70: owner.drawTiledF(g, owner.bossMissileImages[0], 2, 8, posX, posY); break;
					case 80: owner.drawTiledF(g, owner.bossMissileImages[0], 3, 8, posX, posY); break;
				}
				break;

			case 40:
				g.drawImage(owner.bossMissileImages[3], getX(), getY(), Graphics.TOP | Graphics.LEFT);
				break;

			case 51:
				g.drawImage(owner.bossMissileImages[4], getX(), getY(), Graphics.TOP | Graphics.LEFT);
				break;

			case 52:	//  用包按顺序叠(明<暗)画图形
				g.setColor(0x00f700bd);
				// Builds a 44-px-wide, 70-px-tall beam from mirrored bar pairs that get lighter
				// toward a 16-px white core spanning x+14 to x+29.
				g.fillRect(getX(),   getY(), 3, 70);
				g.fillRect(getX() + 41, getY(), 3, 70);
				g.setColor(0x00fb8ae1);
				g.fillRect(getX() +  3, getY(), 4, 70);
				g.fillRect(getX() + 37, getY(), 4, 70);
				g.setColor(0x00ffc9f3);
				g.fillRect(getX() +  7, getY(), 7, 70);
				g.fillRect(getX() + 30, getY(), 7, 70);
				g.setColor(0x00ffffff);
				g.fillRect(getX() + 14, getY(), 16, 70);
				break;
			
			case 60:
				g.setColor(0x00f700bd);
				// Draws a 3-px-wide, 100-px-tall line with a white middle column.
				g.fillRect(getX(),   getY(), 1, 100);
				g.fillRect(getX()+2, getY(), 1, 100);
				g.setColor(0x00ffffff);
				g.fillRect(getX()+1, getY(), 1, 100);
				break;
		}
	}

	//  模式的设置
	void setMode(int m) {
		mode = m;
	}

	//  获得模式
	int getMode() {
		return mode;
	}

	//  设置起点和终点坐标
	void setRoute(int oX, int oY, int tX, int tY) {
		originX = oX; originY = oY;
		targetX = tX; targetY = tY;
	}

	//  方向的设置
	void setDirection(int d) {
		direction = d;
	}

	//  最大转向的设定
	void setMaxTurns(int mt) {
		maxTurns = mt;
	}

	//  设置显示状态
	void setVisible(boolean flag) {

		super.setVisible(flag);
		// Resetting here gives a reused sprite its full turn budget again.
		turnCount = 0;

		lastTime = System.currentTimeMillis();					//  记录状态改变时的时间(单位：msec)
	}

}
