/*
 * Tests the cheat sequences in battle. Each is two key presses sent through Phone.keys, and each
 * is checked through the player's fields or the game state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class KeySequenceTest
{
    /**
     * Job 17: in battle, 2 then 9 makes the ship invulnerable for a minute, 3 then 9 cycles the
     * weapon, 4 then 9 gives 99 bombs, 5 then 9 the shield, and 1 then 9 skips the stage.
     */
    @Test
    public void sequencesEndingInNine() throws Exception
    {
        Phone.battle();
        // Two frames first, as Phone.invulnerable does, to get past the stage's opening blink.
        Phone.frames(2);
        Phone.keys(Canvas.KEY_NUM2, Canvas.KEY_NUM9);
        assertEquals(60000, ((Number) Phone.get(Phone.game.player, "blinkDuration")).intValue());
        assertTrue(Phone.game.player.isBlinking());
        // The ship starts on weapon 10, so 3 then 9 steps 10 to 20 to 30 and back to 10.
        int[] weapons = {20, 30, 10};
        for(int i = 0; i < weapons.length; i++)
        {
            Phone.keys(Canvas.KEY_NUM3, Canvas.KEY_NUM9);
            assertEquals(weapons[i], Phone.game.player.getWeaponType());
        }
        // 9 then 9 is no sequence, so the weapon stays 10.
        Phone.keys(Canvas.KEY_NUM9, Canvas.KEY_NUM9);
        assertEquals(10, Phone.game.player.getWeaponType());
        Phone.keys(Canvas.KEY_NUM4, Canvas.KEY_NUM9);
        assertEquals(99, Phone.num("bombs"));
        Phone.keys(Canvas.KEY_NUM5, Canvas.KEY_NUM9);
        assertTrue(Phone.game.player.isShowEffect());
        assertEquals(3, Phone.game.player.getEffectFrame());
        Phone.keys(Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        // 1 then 9 leaves the stage, which starts with the flight to the scoreboard.
        Phone.waitFor(Phone.LOOKTOSCORE, 1000);
    }
}
