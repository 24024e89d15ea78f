import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest
{
    /** Job 1: the logo for 2 s, the title with its tune for 3 s, then the main menu. */
    @Test
    public void logoThenTitleWithTuneThenMenu() throws Exception
    {
        long started = System.currentTimeMillis();
        Phone.start();
        Phone.waitFor(Phone.LOGO, 1000);
        Phone.waitFor(Phone.TITLE, 3000);
        assertTrue(System.currentTimeMillis() - started >= 2000);
        Player tune = (Player) Phone.get(Phone.get("soundManager"), "titlePlayer");
        assertEquals(Player.STARTED, tune.getState());
        Phone.waitFor(Phone.MENU, 4000);
        assertTrue(System.currentTimeMillis() - started >= 5000);
    }
}
