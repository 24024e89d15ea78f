/*
 * Checks the battle's rules one at a time: sprite collision boxes, bullet movement by kind, the
 * ship's weapons and bullet pool, enemy hit boxes and health, the boss bonus, carrier frames,
 * enemy bullets hitting the ship, and text wrapping. The class setup runs once, so every test
 * shares Phone.game and its player, and bullets a test fires stay in the pool for later tests.
 * Most tests build their own sprites and call their methods directly. One test moves the game on
 * with Phone.frames.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the battle rests on, with the game's images loaded and its loop stopped. */
public class RulesTest
{
    /**
     * Stopping the loop leaves the game still between tests, so the only frames that run are the
     * ones a test asks for.
     */
    @BeforeClass
    public static void battle() throws Exception
    {
        Phone.battle();
        Phone.invulnerable();
        Phone.game.stop();
    }

    /**
     * The empty anonymous subclass gives a bare Sprite whose box is just the position and size set
     * here.
     */
    static Sprite box(int x, int y, int width, int height)
    {
        Sprite sprite = new Sprite()
        {
        };
        sprite.setPositionX(x);
        sprite.setPositionY(y);
        sprite.setWidth(width);
        sprite.setHeight(height);
        return sprite;
    }

    @Test
    public void collisionsCountTouchingEdges()
    {
        Sprite a = box(10, 10, 5, 5);
        // a spans 10 to 15 and the other box 15 to 20, so they share only the corner point and
        // still collide; at 16 a one-pixel gap means no collision, in either order.
        assertTrue(a.collidesWith(box(15, 15, 5, 5)));
        assertTrue(box(15, 15, 5, 5).collidesWith(a));
        assertFalse(a.collidesWith(box(16, 10, 5, 5)));
        assertFalse(a.collidesWith(box(10, 16, 5, 5)));
        assertFalse(box(16, 10, 5, 5).collidesWith(a));
        // collidesWith checks only the first box, while collidesWithAny also tries the boxes
        // placed through boxX2/boxY2 and boxX3/boxY3.
        a.boxX3 = 40;
        a.boxY3 = 40;
        Sprite third = box(45, 45, 2, 2);
        assertFalse(a.collidesWith(third));
        assertTrue(a.collidesWithAny(third));
        a.boxX2 = 60;
        a.boxY2 = 60;
        assertTrue(a.collidesWithAny(box(58, 58, 2, 2)));
        // A box at 30,30 lies between a's first box and its other two boxes, so it touches none of
        // them.
        assertFalse(a.collidesWithAny(box(30, 30, 2, 2)));
    }

    @Test
    public void bulletsMoveByKind()
    {
        // These are parallel tables. Kind 10 rises 9 px, kinds 21, 22 and 23 rise 9 px while
        // drifting 3 px left, not at all, or 3 px right, and kind 30 rises 18 px.
        int[] kinds = {10, 21, 22, 23, 30};
        int[] dx = {0, -3, 0, 3, 0};
        int[] dy = {-9, -9, -9, -9, -18};
        for(int i = 0; i < kinds.length; i++)
        {
            Bullet bullet = new Bullet();
            bullet.setKind(kinds[i]);
            bullet.setWidth(4);
            bullet.setHeight(8);
            bullet.setPositionX(50);
            bullet.setPositionY(100);
            // A hidden bullet stays put when moved; only after setVisible does move shift it.
            bullet.move();
            assertEquals(100, bullet.getPositionY());
            bullet.setVisible(true);
            bullet.move();
            assertEquals("kind " + kinds[i], 50 + dx[i], bullet.getPositionX());
            assertEquals("kind " + kinds[i], 100 + dy[i], bullet.getPositionY());
        }
    }

    /**
     * Records the first n pool slots, with 0 for a hidden slot, so one array comparison checks the
     * kinds a burst of fire left.
     */
    static int[] kinds(PlayerShip ship, int n)
    {
        int[] kinds = new int[n];
        for(int i = 0; i < n; i++)
        {
            kinds[i] = ship.bullets[i].isVisible() ? ship.bullets[i].getKind() : 0;
        }
        return kinds;
    }

    /** Weapons 10 and 30 fire one centred shot, 20 a spread of three; the pool holds 24. */
    @Test
    public void shipFiresItsWeapon()
    {
        PlayerShip ship = new PlayerShip(Phone.game);
        ship.setPositionX(80);
        ship.setPositionY(150);
        // The ship's hit box is offset from its position: 80 + 7 = 87 and 150 + 8 = 158.
        assertEquals(87, ship.getBoxX1());
        assertEquals(158, ship.getBoxY1());
        ship.fire();
        // The expression centres the shot: (24 - 4) / 2 = 10, so x is 90, and y is 8 px above the
        // ship.
        assertEquals(80 + (24 - 4) / 2, ship.bullets[0].getPositionX());
        assertEquals(150 - 8, ship.bullets[0].getPositionY());
        ship.setWeaponType(20);
        ship.fire();
        // Weapon 20 takes the next three slots, 10 px apart at 80, 90 and 100.
        assertEquals(80, ship.bullets[1].getPositionX());
        assertEquals(90, ship.bullets[2].getPositionX());
        assertEquals(100, ship.bullets[3].getPositionX());
        ship.setWeaponType(30);
        ship.fire();
        // Weapon 30's shot starts 12 px above the ship rather than 8.
        assertEquals(150 - 12, ship.bullets[4].getPositionY());
        // clearHazards leaves the player's shots alone: slots 0 to 4 still hold 10, 21, 22, 23 and
        // 30, and slot 5 is empty.
        ship.clearHazards();
        assertArrayEquals(new int[] {10, 21, 22, 23, 30, 0}, kinds(ship, 6));
        // Thirty more shots are more than the 24 slots, yet the last slot ends up holding a kind
        // 30 shot.
        for(int i = 0; i < 30; i++)
        {
            ship.fire();
        }
        assertEquals(30, kinds(ship, 24)[23]);
        // Slot 0 is freed before the ship is marked hit, so it staying hidden shows that a hit
        // ship does not fire.
        ship.bullets[0].setVisible(false);
        ship.setHit(true);
        ship.fire();
        assertFalse(ship.bullets[0].isVisible());
    }

    /** Small kinds are hit on their whole body; bosses 101 and 102 on a box inset 10 px. */
    @Test
    public void enemyHitBoxesAndHealthByKind()
    {
        // These are parallel tables. The inset shrinks the box width on both sides (2 × 10) but
        // its height only once, and boxY1 stays at 20.
        int[] kinds = {0, 3, 5, 12, 101, 102, 106};
        int[] health = {40, 20, 60, 80, 2500, 3000, 2500};
        int[] inset = {0, 0, 0, 0, 10, 10, 0};
        for(int i = 0; i < kinds.length; i++)
        {
            Enemy enemy = new Enemy(30, 0, kinds[i], -10, Phone.game);
            enemy.setPositionX(30);
            enemy.setPositionY(20);
            assertEquals("kind " + kinds[i], health[i], enemy.getHealth());
            assertEquals("kind " + kinds[i], 30 + inset[i], enemy.getBoxX1());
            assertEquals("kind " + kinds[i], 20, enemy.getBoxY1());
            assertEquals("kind " + kinds[i], enemy.getWidth2() - 2 * inset[i], enemy.getBoxWidth1());
            assertEquals("kind " + kinds[i], enemy.getHeight2() - inset[i], enemy.getBoxHeight1());
        }
    }

    /** Kind 101 pays its 10000 once, when a bullet takes it below 1500, and is not killed by it. */
    @Test
    public void bossPaysOnceBelow1500() throws Exception
    {
        Enemy boss = BattleTest.enemy(101, 40, 20);
        boss.takeDamage(boss.getHealth() - 1505);
        // From 1505, each shot takes 10: the first drops health to 1495 and pays 10000, and the
        // second drops it to 1485 and pays nothing.
        for(int shot = 0; shot < 2; shot++)
        {
            int score = Phone.num("score");
            BattleTest.shotAt(boss);
            assertEquals(1495 - 10 * shot, boss.getHealth());
            assertEquals(score + (shot == 0 ? 10000 : 0), Phone.num("score"));
        }
        // The payment is recorded in bonusTaken[1], and the boss is not counted as killed.
        assertTrue(((boolean[]) Phone.get("bonusTaken"))[1]);
        assertFalse(boss.isHit());
    }

    /** Stage 100 cycles the four weapon frames a second each; 200 opens on the bomb, 300 the life. */
    @Test
    public void carrierFramesAndRewards() throws Exception
    {
        // The starting state depends on the stage: 100 starts at 10, 200 at 50, 300 at 60 and 0 at
        // 0.
        int[] stages = {100, 200, 300, 0};
        int[] states = {10, 50, 60, 0};
        for(int i = 0; i < stages.length; i++)
        {
            Enemy2 carrier = new Enemy2(0, 0, 0, stages[i], Phone.game);
            carrier.start();
            assertEquals(states[i], carrier.getState());
        }
        Enemy2 carrier = new Enemy2(0, 0, 0, 100, Phone.game);
        carrier.start();
        for(int second = 0; second < 5; second++)
        {
            // startTime is backdated by the second plus 500 ms, so update reads mid-second; the
            // state runs 10, 20, 30, 40, then back to 10 in the fifth second.
            Phone.set(carrier, "startTime", Long.valueOf(System.currentTimeMillis() - second * 1000 - 500));
            carrier.update();
            assertEquals(10 + (second % 4) * 10, carrier.getState());
        }
    }

    /** Laser walls and beams (52, 60) stay after hitting the ship; other enemy bullets go. */
    @Test
    public void someEnemyBulletsSurviveAHit() throws Exception
    {
        int[] modes = {10, 40, 52, 60};
        for(int i = 0; i < modes.length; i++)
        {
            synchronized(Phone.game)
            {
                Chaser bullet = Phone.game.enemyBullets[i];
                bullet.setMode(modes[i]);
                bullet.setTarget(0, 0, 0, 0);
                // Each bullet is placed 2 px inside the player's hit box, so the single frame
                // below counts it as a hit.
                bullet.setPositionX(Phone.game.player.getBoxX1() + 2);
                bullet.setPositionY(Phone.game.player.getBoxY1() + 2);
                bullet.setVisible(true);
            }
        }
        Phone.frames(1);
        for(int i = 0; i < modes.length; i++)
        {
            // Modes above 50 (52 and 60) stay visible; 10 and 40 are gone.
            assertEquals("mode " + modes[i], modes[i] > 50, Phone.game.enemyBullets[i].isVisible());
        }
    }

    @Test
    public void wrapTextBreaksAtSpaces()
    {
        // A trailing space adds no empty line, and empty text gives an empty list.
        assertEquals(java.util.Arrays.asList("HELLO THERE WORLD", "AGAIN"), Phone.game.wrapText("HELLO THERE WORLD AGAIN", 22));
        assertEquals(java.util.Arrays.asList("ONE TWO", "THREE"), Phone.game.wrapText("ONE TWO THREE ", 8));
        assertEquals(0, Phone.game.wrapText("", 22).size());
    }
}
