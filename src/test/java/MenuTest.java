/*
 * Tests the main menu wheel, the settings screen with its saved record, and the read-only screens.
 * It also checks the record that a new GameCanvas reads back. Record 1 of store "Game" holds the
 * flags in byte 0 and the top score in bytes 1 to 3, which record() rereads after each change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MenuTest
{
    /** Turns the wheel one entry and lets it come to rest. */
    static void turn(int key) throws Exception
    {
        Phone.press(key);
        Phone.frames(6);
        // Six frames bring the wheel's scroll offset back to 0, so the next turn starts from rest.
        assertEquals(0, Phone.num("menuOffset"));
    }

    static byte[] record() throws Exception
    {
        // Opens the store without creating it, so the game must already have written the record.
        RecordStore store = RecordStore.openRecordStore("Game", false);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        return data;
    }

    /** Job 2: up and down turn the wheel over the six entries, wrapping; select opens the middle one. */
    @Test
    public void wheelWrapsAndSelectOpensTheMiddleEntry() throws Exception
    {
        Phone.menu();
        // From entry 0, up wraps to 5 and 8 (down) wraps back to 0. Then 2, 2 gives 5, 4, and
        // three downs give 5, 0, 1. Entry 1 is settings.
        turn(Phone.UP);
        assertEquals(5, Phone.num("selectedMenu"));
        turn(Canvas.KEY_NUM8);
        assertEquals(0, Phone.num("selectedMenu"));
        turn(Canvas.KEY_NUM2);
        turn(Canvas.KEY_NUM2);
        assertEquals(4, Phone.num("selectedMenu"));
        turn(Phone.DOWN);
        turn(Phone.DOWN);
        turn(Phone.DOWN);
        assertEquals(1, Phone.num("selectedMenu"));
        Phone.press(Canvas.KEY_NUM5);
        Phone.waitFor(Phone.SETTINGS, 1000);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(Phone.MENU, 1000);
        // Back in the menu, the wheel is still on entry 1, so down reaches entry 2, controls. The
        // left soft key selects it as fire does.
        turn(Phone.DOWN);
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(Phone.CONTROLS, 1000);
    }

    /** Job 10: each settings row toggles and is saved at once; the right soft key goes back. */
    @Test
    public void settingsToggleAndSaveAtOnce() throws Exception
    {
        Phone.menu();
        turn(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.SETTINGS, 1000);
        // All three flags start on, giving 0x07. Sound is bit 0x04, vibration 0x02 and auto-fire
        // 0x01, as the values below trace.
        Phone.press(Phone.FIRE);
        assertFalse(GameCanvas.soundOn);
        assertEquals(0x03, record()[0]);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SOFT_LEFT);
        assertFalse(GameCanvas.vibrationOn);
        assertEquals(0x01, record()[0]);
        Phone.press(Canvas.KEY_NUM8);
        Phone.press(Phone.FIRE);
        assertFalse(GameCanvas.autoFire);
        assertEquals(0x00, record()[0]);
        // From the third row, 8 wraps to the first row, so fire turns sound back on.
        Phone.press(Canvas.KEY_NUM8);
        Phone.press(Phone.FIRE);
        assertTrue(GameCanvas.soundOn);
        // Up from the first row wraps to the third, auto-fire: 0x04 plus 0x01 gives 0x05.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertTrue(GameCanvas.autoFire);
        assertEquals(0x05, record()[0]);
        // The 5 key leaves the record unchanged on this screen.
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(0x05, record()[0]);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(Phone.MENU, 1000);
    }

    /** Jobs 11 to 13: high score, controls and about each go back with the right soft key alone. */
    @Test
    public void highScoreControlsAndAboutGoBack() throws Exception
    {
        Phone.menu();
        // From entry 1, the first pass goes up three times to 0, 5, 4 (high scores). The later
        // single ups reach 3 (about) and 2 (controls).
        int[] keys = {Phone.UP, Phone.UP, Phone.UP};
        int[] states = {Phone.HISCORES, Phone.ABOUT, Phone.CONTROLS};
        turn(Phone.DOWN);
        for(int i = 0; i < keys.length; i++)
        {
            turn(keys[i]);
            if(i == 0)
            {
                turn(Phone.UP);
                turn(Phone.UP);
            }
            Phone.press(Phone.FIRE);
            Phone.waitFor(states[i], 1000);
            // None of fire, left soft key, down or 5 leaves these screens; only the right soft key
            // does.
            Phone.keys(Phone.FIRE, Phone.SOFT_LEFT, Phone.DOWN, Canvas.KEY_NUM5);
            Phone.frames(2);
            assertEquals(states[i], Phone.state());
            Phone.press(Phone.SOFT_RIGHT);
            Phone.waitFor(Phone.MENU, 1000);
        }
    }

    /**
     * Job 15: what was saved is what a new game canvas reads: the three flag bits and the 24-bit
     * top score; with no record yet it keeps what it has and saves it.
     */
    @Test
    public void savedSettingsAreReadAgain() throws Exception
    {
        Phone.menu();
        boolean[][] flags = {{false, true, false}, {true, false, true}};
        // 16777215 is 2^24 − 1, the largest score the three bytes hold.
        int[] scores = {70000, 16777215};
        for(int i = 0; i < flags.length; i++)
        {
            GameCanvas.soundOn = flags[i][0];
            GameCanvas.vibrationOn = flags[i][1];
            GameCanvas.autoFire = flags[i][2];
            GameCanvas.topScore = scores[i];
            Phone.game.saveRecord();
            // Inverting the statics before building a new canvas shows that each value comes back
            // from the record.
            GameCanvas.soundOn = !flags[i][0];
            GameCanvas.vibrationOn = !flags[i][1];
            GameCanvas.autoFire = !flags[i][2];
            GameCanvas.topScore = 0;
            new GameCanvas(Phone.midlet);
            assertEquals(flags[i][0], GameCanvas.soundOn);
            assertEquals(flags[i][1], GameCanvas.vibrationOn);
            assertEquals(flags[i][2], GameCanvas.autoFire);
            assertEquals(scores[i], GameCanvas.topScore);
        }
        // With no store, the new canvas keeps 1200 and saves it with the last flags (sound and
        // auto-fire on, so 0x05). 1200 is 0x04B0, so bytes 2 and 3 alone carry it.
        RecordStore.deleteRecordStore("Game");
        GameCanvas.topScore = 1200;
        new GameCanvas(Phone.midlet);
        assertEquals(1200, GameCanvas.topScore);
        assertEquals(0x05, record()[0]);
        assertEquals(1200, ((record()[2] & 0xFF) << 8) | (record()[3] & 0xFF));
    }
}
