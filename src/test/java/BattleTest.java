import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BattleTest
{
    static int shots()
    {
        int shots = 0;
        for(int i = 0; i < Phone.game.player.bullets.length; i++)
        {
            shots += Phone.game.player.bullets[i].isVisible() ? 1 : 0;
        }
        return shots;
    }

    static int enemyShots()
    {
        int shots = 0;
        for(int i = 0; i < Phone.game.enemyBullets.length; i++)
        {
            shots += Phone.game.enemyBullets[i].isVisible() ? 1 : 0;
        }
        return shots;
    }

    /** Slot 0 holds a visible enemy of the kind at (x, y), every other slot stands down. */
    static Enemy enemy(int kind, int x, int y) throws Exception
    {
        synchronized(Phone.game)
        {
            for(int i = 0; i < Phone.game.enemies.length; i++)
            {
                Phone.game.enemies[i].setActive(false);
            }
            for(int i = 0; i < Phone.game.player.bullets.length; i++)
            {
                Phone.game.player.bullets[i].setVisible(false);
            }
            Enemy enemy = new Enemy(x, 0, kind, -10, Phone.game);
            enemy.setVisible(true);
            enemy.setPositionX(x);
            enemy.setPositionY(y);
            Phone.game.enemies[0] = enemy;
            return enemy;
        }
    }

    /** One of the ship's shots just below the enemy's hit box, which the next frame moves into it. */
    static void shotAt(Enemy enemy) throws Exception
    {
        synchronized(Phone.game)
        {
            Bullet bullet = Phone.game.player.bullets[0];
            bullet.setVisible(true);
            bullet.setKind(10);
            bullet.setPositionX(enemy.getBoxX1() + 2);
            bullet.setPositionY(enemy.getBoxY1() + 9);
        }
        Phone.frames(1);
    }

    /**
     * Job 4: waves come and fire back while the ship fires by itself; the ship moves with the keys
     * and stops when they are released.
     */
    @Test
    public void wavesFireBackShipMovesAndFiresByItself() throws Exception
    {
        Phone.battle();
        Phone.invulnerable();
        long end = System.currentTimeMillis() + 10000;
        while(enemyShots() == 0 && System.currentTimeMillis() < end)
        {
            Phone.frames(10);
        }
        assertTrue(enemyShots() > 0);
        Thread.sleep(300);
        assertTrue(shots() > 0);
        Phone.game.stop();
        int x = Phone.game.player.getPositionX();
        int y = Phone.game.player.getPositionY();
        Phone.display().keyPressed(Canvas.KEY_NUM3);
        Phone.frames(2);
        Phone.release(Canvas.KEY_NUM3);
        assertEquals(x + 14, Phone.game.player.getPositionX());
        assertEquals(y - 14, Phone.game.player.getPositionY());
        Phone.frames(2);
        assertEquals(x + 14, Phone.game.player.getPositionX());
        assertEquals(y - 14, Phone.game.player.getPositionY());
        Phone.display().keyPressed(Phone.LEFT);
        Phone.frames(1);
        Phone.release(Phone.LEFT);
        Phone.display().keyPressed(Phone.DOWN);
        Phone.frames(1);
        Phone.release(Phone.DOWN);
        Phone.frames(2);
        assertEquals(x + 7, Phone.game.player.getPositionX());
        assertEquals(y - 7, Phone.game.player.getPositionY());
    }

    /** An enemy from a sheet of three draws one tile, as wide as the enemy, not the whole sheet. */
    @Test
    public void sheetEnemyDrawsOneTile() throws Exception
    {
        Phone.battle();
        Phone.game.stop();
        Enemy enemy = enemy(5, 20, 20);
        Image screen = Image.createImage(Phone.game.getWidth(), Phone.game.getHeight());
        enemy.paint(screen.getGraphics());
        int[] pixels = new int[2];
        screen.getRGB(pixels, 0, 2, 20 + enemy.getWidth2() - 1, 25, 2, 1);
        assertTrue(pixels[0] != 0xFFFFFFFF);
        assertEquals(0xFFFFFFFF, pixels[1]);
    }

    /** With auto-fire off nothing fires until select turns firing on; select again stops it. */
    @Test
    public void autoFireOffSelectTogglesFiring() throws Exception
    {
        Phone.battle();
        GameCanvas.autoFire = false;
        Phone.frames(40);
        assertEquals(0, shots());
        Phone.game.stop();
        Phone.press(Phone.FIRE);
        assertEquals(1, Phone.num("autoFireActive"));
        assertEquals(1, shots());
        Phone.game.start();
        Thread.sleep(400);
        assertTrue(shots() > 1);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(0, Phone.num("autoFireActive"));
        Phone.frames(40);
        assertEquals(0, shots());
    }

    /** 0 drops a bomb: enemy bullets go, enemies take 400, one bomb less; with none left, nothing. */
    @Test
    public void bombClearsBulletsDamagesEnemiesAndCostsOne() throws Exception
    {
        Phone.battle();
        Phone.invulnerable();
        Phone.game.stop();
        Enemy enemy = enemy(102, 40, 40);
        Phone.game.enemyBullets[1].setVisible(true);
        Phone.game.enemyBullets[2].setVisible(true);
        Phone.press(Canvas.KEY_NUM0);
        assertEquals(2, Phone.num("bombs"));
        assertEquals(2600, enemy.getHealth());
        assertEquals(0, enemyShots());
        Phone.set("bombs", Integer.valueOf(0));
        Phone.game.enemyBullets[1].setVisible(true);
        Phone.press(Canvas.KEY_NUM0);
        assertEquals(0, Phone.num("bombs"));
        assertEquals(2600, enemy.getHealth());
        assertEquals(1, enemyShots());
    }

    /**
     * A hit costs a life a second later, when the ship comes back blinking and so immune; the last
     * life goes at once, to game over.
     */
    @Test
    public void hitCostsLife() throws Exception
    {
        Phone.battle();
        Phone.shoot();
        assertTrue(Phone.game.player.isHit());
        assertEquals(3, Phone.num("lives"));
        Thread.sleep(1100);
        Phone.frames(1);
        assertEquals(2, Phone.num("lives"));
        assertFalse(Phone.game.player.isHit());
        assertTrue(Phone.game.player.isBlinking());
        Phone.game.enemyBullets[0].setVisible(true);
        Phone.frames(1);
        assertFalse(Phone.game.player.isHit());
        Phone.shoot();
        Phone.shoot();
        assertEquals(0, Phone.num("lives"));
        Phone.waitFor(Phone.GAMEOVER, 1000);
    }

    /** A kill scores by the enemy's kind, the same by bullet as by bomb; bosses pay their bonus. */
    @Test
    public void killsScoreByKind() throws Exception
    {
        Phone.battle();
        Phone.invulnerable();
        Phone.keys(Canvas.KEY_NUM4, Canvas.KEY_NUM9);
        Phone.game.stop();
        GameCanvas.autoFire = false;
        int[] kinds = {0, 3, 5, 12, 102, 106};
        int[] points = {300, 100, 500, 400, 20000, 60000};
        for(int i = 0; i < kinds.length; i++)
        {
            for(int bomb = 0; bomb < 2; bomb++)
            {
                Enemy enemy = enemy(kinds[i], 60, 60);
                int score = Phone.num("score");
                if(bomb == 1)
                {
                    enemy.takeDamage(enemy.getHealth() - 400);
                    Phone.press(Canvas.KEY_NUM0);
                }
                else
                {
                    enemy.takeDamage(enemy.getHealth() - 10);
                    shotAt(enemy);
                }
                assertTrue(enemy.isHit());
                assertEquals("kind " + kinds[i], score + points[i], Phone.num("score"));
            }
        }
    }
}
