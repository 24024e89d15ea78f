/*
 * Checks the three ways out of the game: the main menu's EXIT GAME entry, its right soft key, and
 * the pause menu's exit row. Each is confirmed by the emulator no longer holding a context for the
 * MIDlet.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest
{
    /** Job 14: EXIT GAME ends the MIDlet. */
    @Test
    public void exitGameEntry() throws Exception
    {
        Phone.menu();
        // The wheel starts on entry 0, so up wraps to entry 5, EXIT GAME; six frames let it come
        // to rest before fire selects it.
        Phone.press(Phone.UP);
        Phone.frames(6);
        assertFalse(Phone.exited());
        Phone.press(Phone.FIRE);
        assertTrue(Phone.exited());
    }

    @Test
    public void mainMenuRightSoftKey() throws Exception
    {
        Phone.menu();
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Phone.exited());
    }

    @Test
    public void pauseMenuExit() throws Exception
    {
        Phone.battle();
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(Phone.PAUSE, 1000);
        // The pause menu opens on its first row, so up wraps to the last of its five rows.
        Phone.press(Phone.UP);
        assertFalse(Phone.exited());
        Phone.press(Phone.FIRE);
        assertTrue(Phone.exited());
    }
}
