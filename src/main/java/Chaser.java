/*
 * A multi-mode game sprite that each frame moves by `update` and then draws by `paint`, both
 * switching on `mode`. Modes 10 and 20 travel along the line set by `setTarget`. Mode 30 homes on
 * the canvas player in eight directions until its turn limit is spent, then keeps its last
 * heading. Mode 40 drops downward. Modes 50 to 52 and 60 stay still and hide themselves a fixed
 * time after the last `setVisible` call, which stamps `lastTime`.
 */
import javax.microedition.lcdui.Graphics;

class Chaser extends Sprite {
	private int mode = 10;
	private GameCanvas canvas = null;
	private int fromX, fromY, toX, toY;
	/**
	 * Heading codes for mode 30: 10 down, 20 down-left, 30 left, 40 up-left, 50 up, 60 up-right,
	 * 70 right and 80 down-right.
	 */
	private int direction = 10;
	private int moveX, moveY;
	private int turnCount;		// 旋回回数（プレイヤーを追跡するのは maxTurnCount 回だけ）
	private int maxTurnCount = 8;
	/**
	 * Set on every `setVisible` call; the timed modes measure their lifetime from it.
	 */
	public long lastTime = 0;

	Chaser(GameCanvas canvas) {
		this.canvas = canvas;
		this.turnCount = 0;
	}
	void update() {
		// A turn is counted only when the heading actually changes. Once `turnCount` reaches the
		// limit, steering stops and the chaser flies straight.
		if (mode == 30 && turnCount < maxTurnCount) {
			this.moveX = moveY = 0;
			// プレイヤーに向かってくる
			if (canvas.player.getPositionX() + canvas.player.getWidth2()/2 > getPositionX() + getWidth2()/2 + 2) {
				this.moveX = 1;
			} else if (canvas.player.getPositionX() + canvas.player.getWidth2()/2 < getPositionX() + getWidth2()/2 - 2) {
				this.moveX = -1;
			} else {
				this.moveX = 0;
			}
			if (canvas.player.getPositionY() + canvas.player.getHeight2()/2 > getPositionY() + getHeight2()/2 + 2) {
				this.moveY = 1;
			} else if (canvas.player.getPositionY() + canvas.player.getHeight2()/2 < getPositionY() + getHeight2()/2 - 2) {
				this.moveY = -1;
			} else {
				this.moveY = 0;
			}
			if (this.moveX > 0) {
				if (this.moveY > 0) {
					if (direction != 80) {turnCount++;}
					direction = 80;
				} else if (this.moveY == 0) {
					if (direction != 70) {turnCount++;}
					direction = 70;
				} else if (this.moveY < 0) {
					if (direction != 60) {turnCount++;}
					direction = 60;
				}
			} else if (this.moveX == 0) {
				if (this.moveY > 0) {
					if (direction != 10) {turnCount++;}
					direction = 10;
				} else if (this.moveY < 0) {
					if (direction != 50) {turnCount++;}
					direction = 50;
				}
			} else if (this.moveX < 0) {
				if (this.moveY > 0) {
					if (direction != 20) {turnCount++;}
					direction = 20;
				} else if (this.moveY == 0) {
					if (direction != 30) {turnCount++;}
					direction = 30;
				} else if (this.moveY < 0) {
					if (direction != 40) {turnCount++;}
					direction = 40;
				}
			}
		}
		// Steering above runs even while hidden, but movement and expiry only run when visible.
		if (!visible) {return;}
		switch (mode) {
		case 10:
		case 20:
			// The divisor is the larger axis span plus 1, which keeps it from being zero when from
			// equals to. For example, from (0,0) to (30,10) with height 5 gives span 31, x +=
			// 6*30/31 = 5 and y += 6*10/31 = 1.
			int span = (Math.abs(toY - fromY) + 1 > Math.abs(toX - fromX) + 1) ? Math.abs(toY - fromY) + 1 : Math.abs(toX - fromX) + 1;
			setPositionX(positionX + (height + 1) * (toX - fromX) / span);
			setPositionY(positionY + (height + 1) * (toY - fromY) / span);
			break;
		case 30:
			switch (direction) {
			// Straight moves go 3 pixels and diagonals go 2 on each axis.
			case 10: setPositionY(positionY + 3); break;
			case 20: setPositionX(positionX - 2); setPositionY(positionY + 2); break;
			case 30: setPositionX(positionX - 3); break;
			case 40: setPositionX(positionX - 2); setPositionY(positionY - 2); break;
			case 50: setPositionY(positionY - 3); break;
			case 60: setPositionX(positionX + 2); setPositionY(positionY - 2); break;
			case 70: setPositionX(positionX + 3); break;
			case 80: setPositionX(positionX + 2); setPositionY(positionY + 2); break;
			}
			break;
		case 40:
			// Falls `height` - 2 pixels per frame.
			setPositionY(positionY + height - 2);
			break;
		case 50:
		case 51:
		case 52:
			// This hides the sprite 800 ms after it was last shown. Because `setVisible(false)`
			// restamps `lastTime`, the check passes only once per showing.
			if (System.currentTimeMillis() > lastTime + 800) {
				setVisible(false);
			}
			break;
		case 60:
			// Same expiry as above, but with a 200 ms lifetime.
			if (System.currentTimeMillis() > lastTime + 200) {
				setVisible(false);
			}
			break;
		}
	}
	void paint(Graphics g) {
		if (!visible) {return;}
		// Mode 50 has no case here, so it draws nothing while it waits to expire.
		switch (mode) {
		case 10:
			g.setColor(0xf700bd);
			g.fillRect(getPositionX() + 1, getPositionY(), 3, 5);
			g.fillRect(getPositionX(), getPositionY() + 1, 5, 3);
			g.setColor(0xff85e2);
			g.fillRect(getPositionX() + 1, getPositionY() + 1, 3, 3);
			g.setColor(0xffffff);
			g.fillRect(getPositionX() + 2, getPositionY() + 1, 1, 1);
			break;
		case 20:
			g.setColor(0xf700bd);
			g.fillRect(getPositionX() + 1, getPositionY(), 4, 6);
			g.fillRect(getPositionX(), getPositionY() + 1, 6, 4);
			g.setColor(0xff85e2);
			g.fillRect(getPositionX() + 1, getPositionY() + 1, 4, 4);
			g.setColor(0xffffff);
			g.fillRect(getPositionX() + 2, getPositionY() + 2, 2, 2);
			break;
		case 30:
			switch (direction) {
			// The third argument runs 0 to 7 clockwise, starting from up (50).
			case 10: canvas.drawTiled(g, canvas.extraImages[0], 4, 8, positionX, positionY); break;
			case 20: canvas.drawTiled(g, canvas.extraImages[0], 5, 8, positionX, positionY); break;
			case 30: canvas.drawTiled(g, canvas.extraImages[0], 6, 8, positionX, positionY); break;
			case 40: canvas.drawTiled(g, canvas.extraImages[0], 7, 8, positionX, positionY); break;
			case 50: canvas.drawTiled(g, canvas.extraImages[0], 0, 8, positionX, positionY); break;
			case 60: canvas.drawTiled(g, canvas.extraImages[0], 1, 8, positionX, positionY); break;
			case 70: canvas.drawTiled(g, canvas.extraImages[0], 2, 8, positionX, positionY); break;
			case 80: canvas.drawTiled(g, canvas.extraImages[0], 3, 8, positionX, positionY); break;
			}
			break;
		case 40:
			g.drawImage(canvas.extraImages[3], getPositionX(), getPositionY(), Graphics.TOP|Graphics.LEFT);
			break;
		case 51:
			g.drawImage(canvas.extraImages[4], getPositionX(), getPositionY(), Graphics.TOP|Graphics.LEFT);
			break;
		case 52:
			g.setColor(0xf700bd);
			// Draws a 75-pixel-wide, 60-pixel-tall band that fades from the outer colour at both
			// edges to a white 39-pixel core.
			g.fillRect(getPositionX() + 0, getPositionY(), 4, 60);
			g.fillRect(getPositionX() + 71, getPositionY(), 4, 60);
			g.setColor(0xfb8ae1);
			g.fillRect(getPositionX() + 4, getPositionY(), 5, 60);
			g.fillRect(getPositionX() + 66, getPositionY(), 5, 60);
			g.setColor(0xffc9f3);
			g.fillRect(getPositionX() + 9, getPositionY(), 9, 60);
			g.fillRect(getPositionX() + 57, getPositionY(), 9, 60);
			g.setColor(0xffffff);
			g.fillRect(getPositionX() + 18, getPositionY(), 39, 60);
			break;
		case 60:
			g.setColor(0xf700bd);
			// Draws a 4-pixel-wide, 150-pixel-tall beam with a 2-pixel white centre.
			g.fillRect(getPositionX() + 0, getPositionY(), 1, 150);
			g.fillRect(getPositionX() + 3, getPositionY(), 1, 150);
			g.setColor(0xffffff);
			g.fillRect(getPositionX() + 1, getPositionY(), 2, 150);
			break;
		}
	}
	void setMode(int mode) {
		this.mode = mode;
	}
	int getMode() {
		return this.mode;
	}
	/**
	 * Only modes 10 and 20 use these points.
	 */
	void setTarget(int fromX, int fromY, int toX, int toY) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}
	void setDirection(int direction) {
		this.direction = direction;
	}
	/**
	 * Caps how many heading changes mode 30 makes before it stops steering.
	 */
	void setMaxTurns(int maxTurns) {
		this.maxTurnCount = maxTurns;
	}
	/**
	 * Showing or hiding clears the turn count and restarts the expiry clock. It should therefore
	 * be called whenever the sprite is launched.
	 */
	void setVisible(boolean visible) {
		super.setVisible(visible);
		this.turnCount = 0;		// 旋回回数
		lastTime = System.currentTimeMillis();
	}
}
