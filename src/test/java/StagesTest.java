import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StagesTest
{
    /** Plays on until the stage's boss, kind 100 + level, is on screen. */
    static Enemy boss(int level) throws Exception
    {
        long end = System.currentTimeMillis() + 30000;
        while(Phone.game.enemies[10].getKind() != 100 + level || !Phone.game.enemies[10].isVisible())
        {
            assertTrue("no boss on stage " + level, System.currentTimeMillis() < end);
            Phone.frames(50);
        }
        return Phone.game.enemies[10];
    }

    static boolean bonusTaken(int level) throws Exception
    {
        return ((boolean[]) Phone.get("bonusTaken"))[level];
    }

    /**
     * Job 6: stage 1's boss pays its bonus; the ship flies off to the scoreboard, which adds 1000 a
     * life and 500 a bomb; then stage 2 loads its own background and boss.
     */
    @Test
    public void bossBonusScoreboardThenNextStage() throws Exception
    {
        Phone.battle();
        Phone.invulnerable();
        Image background = ((Image[]) Phone.get("bgImages"))[0];
        Image bossImage = Phone.game.bossImage;
        boss(1);
        int score = Phone.num("score");
        long end = System.currentTimeMillis() + 20000;
        while(!bonusTaken(1) && System.currentTimeMillis() < end)
        {
            Phone.press(Canvas.KEY_NUM0);
            Phone.frames(5);
        }
        assertTrue(Phone.num("score") >= score + 10000);
        Phone.waitFor(Phone.LOOKTOSCORE, 20000);
        Phone.waitFor(Phone.SCORE, 5000);
        int lives = Phone.num("lives");
        int bombs = Phone.num("bombs");
        assertEquals(Phone.num("displayScore") + lives * 1000 + bombs * 500, Phone.num("score"));
        Phone.waitFor(Phone.INTRO, 6000);
        assertEquals(2, Phone.num("level"));
        assertNotSame(background, ((Image[]) Phone.get("bgImages"))[0]);
        assertNotSame(bossImage, Phone.game.bossImage);
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.BATTLE, 1000);
        assertEquals(3, Phone.num("lives"));
    }

    /** The ship flies off from exactly 4 px beside the centre and exactly on its row, too. */
    @Test
    public void shipFliesOffFromTheEdgeOfItsMark() throws Exception
    {
        Phone.battle();
        Phone.game.stop();
        Phone.keys(Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        PlayerShip ship = Phone.game.player;
        synchronized(Phone.game)
        {
            ship.setFacing(0);
            ship.setPositionX(Phone.game.getWidth() / 2 + 4 - ship.getWidth2() / 2);
            ship.setPositionY(Phone.game.getHeight() - ship.getHeight2() - 30);
        }
        Phone.frames(40);
        assertEquals(Phone.SCORE, Phone.state());
    }

    /**
     * Every stage plays to its boss, whose bonus a bomb run pays out: 101 and 103 once below 1500
     * health, the others on the kill. Stages 3 and 4 pick background events on the way, with
     * nothing thrown.
     */
    @Test
    public void eachStagePlaysToItsBossAndPaysItsBonus() throws Exception
    {
        Phone.battle();
        for(int level = 1; level <= 6; level++)
        {
            Phone.invulnerable();
            Phone.keys(Canvas.KEY_NUM4, Canvas.KEY_NUM9);
            assertEquals(level, Phone.num("level"));
            Enemy boss = boss(level);
            if(level == 3 || level == 4)
            {
                assertTrue(Phone.num("bgEvent") != 0);
            }
            int score = Phone.num("score");
            long end = System.currentTimeMillis() + 20000;
            while(!bonusTaken(level) && System.currentTimeMillis() < end)
            {
                Phone.press(Canvas.KEY_NUM0);
                Phone.frames(2);
            }
            assertTrue("bonus of stage " + level, bonusTaken(level));
            assertTrue(Phone.num("score") >= score + 10000 * level);
            assertEquals(level == 1 || level == 3, !boss.isHit());
            assertFalse(Phone.printed.toString(), Phone.thrown());
            if(level < 6)
            {
                Phone.nextStage();
            }
        }
        Phone.keys(Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        Phone.waitFor(Phone.ENDING, 15000);
    }
}
