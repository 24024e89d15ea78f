import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest
{
    /**
     * Job 9: either soft key pauses the battle; the five rows wrap and resume, switch sound and
     * auto-fire, and go back to the title.
     */
    @Test
    public void pauseMenuRows() throws Exception
    {
        Phone.battle();
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(Phone.PAUSE, 1000);
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.BATTLE, 1000);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(Phone.PAUSE, 1000);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertFalse(GameCanvas.soundOn);
        Phone.press(Canvas.KEY_NUM8);
        Phone.press(Phone.SOFT_RIGHT);
        assertFalse(GameCanvas.autoFire);
        Phone.keys(Canvas.KEY_NUM2, Phone.UP, Phone.UP);
        assertEquals(4, Phone.num("menuIndex"));
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.num("menuIndex"));
        Phone.keys(Phone.UP, Phone.UP);
        Phone.press(Canvas.KEY_NUM5);
        Phone.waitFor(Phone.TITLE, 1000);
        assertFalse(GameCanvas.soundOn);
        assertFalse(GameCanvas.autoFire);
    }

    /**
     * Job 16: a call that hides the battle brings the pause menu, and the battle goes on once the
     * game is shown again; pauseApp and startApp stop and restart the loop where it was. A call on
     * the scoreboard does not pay its bonus again.
     */
    @Test
    public void interruptions() throws Exception
    {
        Phone.battle();
        Phone.screen.setCurrent(new Form("Call"));
        Phone.waitFor(Phone.PAUSE, 1000);
        Phone.screen.setCurrent(Phone.game);
        Phone.waitFor(Phone.BATTLE, 1000);
        MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
        assertNull(Phone.get("gameThread"));
        Thread.sleep(200);
        int clock = Phone.num("spawnClock");
        Thread.sleep(300);
        assertEquals(clock, Phone.num("spawnClock"));
        MIDletBridge.getMIDletAccess(Phone.midlet).startApp();
        Thread.sleep(300);
        assertTrue(Phone.num("spawnClock") < clock);
        assertEquals(Phone.BATTLE, Phone.state());
        Phone.keys(Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        Phone.waitFor(Phone.SCORE, 10000);
        int score = Phone.num("score");
        Phone.screen.setCurrent(new Form("Call"));
        Phone.waitFor(Phone.PAUSE, 1000);
        Phone.screen.setCurrent(Phone.game);
        Phone.frames(2);
        assertEquals(Phone.SCORE, Phone.state());
        assertEquals(score, Phone.num("score"));
    }

    /**
     * Soft keys pause the battle, the flight to the scoreboard and the scoreboard, which resume as
     * they were without paying the bonus again, not game over; keys released in the pause menu
     * leave the ship moving.
     */
    @Test
    public void keysByState() throws Exception
    {
        Phone.battle();
        Phone.display().keyPressed(Phone.RIGHT);
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(Phone.PAUSE, 1000);
        Phone.release(Phone.RIGHT);
        assertEquals(1, ((Number) Phone.get(Phone.game.player, "direction")).intValue());
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.BATTLE, 1000);
        Phone.release(Phone.RIGHT);
        assertEquals(0, ((Number) Phone.get(Phone.game.player, "direction")).intValue());
        Phone.keys(Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        Phone.waitFor(Phone.LOOKTOSCORE, 1000);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(Phone.PAUSE, 1000);
        assertEquals(Phone.LOOKTOSCORE, Phone.num("previousState"));
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.LOOKTOSCORE, 1000);
        Phone.waitFor(Phone.SCORE, 5000);
        int score = Phone.num("score");
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(Phone.PAUSE, 1000);
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.INTRO, 6000);
        assertEquals(score, Phone.num("score"));
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.BATTLE, 1000);
        GameOverTest.lastLifeLost();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(Phone.CONTINUE, 1000);
    }

    /**
     * Hiding leaves the menus and the screens opened from the main menu alone, whose back key then
     * returns to the main menu.
     */
    @Test
    public void hidingPausesOnlyTheGameStates() throws Exception
    {
        Phone.menu();
        Phone.screen.setCurrent(new Form("Call"));
        Thread.sleep(300);
        assertEquals(Phone.MENU, Phone.state());
        Phone.screen.setCurrent(Phone.game);
        Phone.frames(6);
        assertEquals(Phone.MENU, Phone.state());
        Phone.press(Phone.DOWN);
        Phone.frames(6);
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.SETTINGS, 1000);
        Phone.screen.setCurrent(new Form("Call"));
        Thread.sleep(300);
        assertEquals(Phone.SETTINGS, Phone.state());
        Phone.screen.setCurrent(Phone.game);
        Phone.frames(2);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(Phone.MENU, 1000);
        Phone.frames(2);
        assertFalse(Phone.printed.toString(), Phone.thrown());
    }
}
