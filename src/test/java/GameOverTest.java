import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameOverTest
{
    /** A hit on the last life, which leads to game over at once. */
    static void lastLifeLost() throws Exception
    {
        Phone.set("lives", Integer.valueOf(1));
        Phone.shoot();
        Phone.waitFor(Phone.GAMEOVER, 1000);
    }

    /**
     * Job 8: the last life lost shows game over, then the continue screen; the left soft key
     * continues the stage with score, lives and bombs reset and one continue fewer.
     */
    @Test
    public void lastLifeLostThenContinue() throws Exception
    {
        Phone.battle();
        Phone.shoot();
        Phone.shoot();
        Phone.shoot();
        Phone.waitFor(Phone.GAMEOVER, 1000);
        assertEquals(0, Phone.num("lives"));
        Phone.press(Canvas.KEY_NUM5);
        Phone.waitFor(Phone.CONTINUE, 1000);
        assertEquals(3, Phone.num("credits"));
        Thread.sleep(1200);
        assertTrue(Phone.num("countdown") < 10);
        Phone.set("score", Integer.valueOf(1200));
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(Phone.INTRO, 2000);
        assertEquals(1, Phone.num("level"));
        assertEquals(0, Phone.num("score"));
        assertEquals(3, Phone.num("lives"));
        assertEquals(3, Phone.num("bombs"));
        assertEquals(2, Phone.num("credits"));
        assertEquals(65535, Phone.num("spawnClock"));
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.BATTLE, 1000);
        Phone.frames(5);
        assertTrue(Phone.game.player.isVisible());
    }

    /**
     * Game over waits 8 s for the continue screen, whose countdown ends the game 11 s in; a stage
     * whose bonus was paid does not end behind it.
     */
    @Test
    public void countdownEndsTheGame() throws Exception
    {
        Phone.battle();
        lastLifeLost();
        ((boolean[]) Phone.get("bonusTaken"))[1] = true;
        Phone.set("bonusTime", Long.valueOf(System.currentTimeMillis() - 9000));
        Thread.sleep(7000);
        assertEquals(Phone.GAMEOVER, Phone.state());
        Phone.waitFor(Phone.CONTINUE, 2000);
        Thread.sleep(10400);
        assertEquals(0, Phone.num("countdown"));
        assertEquals(Phone.CONTINUE, Phone.state());
        Phone.waitFor(Phone.TITLE, 2000);
        assertEquals(Phone.ENDGAME, Phone.num("previousState"));
    }

    /** The right soft key refuses the continue; with no continues left game over ends the game. */
    @Test
    public void rightSoftKeyOrNoCreditsEndTheGame() throws Exception
    {
        Phone.battle();
        lastLifeLost();
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(Phone.CONTINUE, 1000);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(Phone.TITLE, 1000);
        assertEquals(Phone.ENDGAME, Phone.num("previousState"));
        Phone.newGame();
        assertEquals(3, Phone.num("credits"));
        Phone.set("credits", Integer.valueOf(0));
        lastLifeLost();
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.TITLE, 1000);
        assertEquals(Phone.ENDGAME, Phone.num("previousState"));
    }
}
