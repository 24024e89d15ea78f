/*
 * Tests the reward carrier. A live carrier is opened by the ship's automatic fire and then flown
 * into. Carriers built directly in each state show which reward touching them gives. Both tests
 * first enter 2 then 9, so enemy fire cannot take a life and spoil the counts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemTest
{
    /** Job 5: the ship's shots open the carrier, and flying into it collects its reward. */
    @Test
    public void carrierShotOpenThenCollected() throws Exception
    {
        Phone.battle();
        Phone.invulnerable();
        Enemy2 carrier;
        synchronized(Phone.game)
        {
            carrier = new Enemy2(0, 0, 0, 300, Phone.game);
            // Centres the carrier over the ship: x = ship x + (ship width − carrier width) / 2.
            // This puts it in the path of the straight-up auto-fire.
            carrier.setPositionX(Phone.game.player.getPositionX() + (Phone.game.player.getWidth2() - carrier.getWidth2()) / 2);
            carrier.setPositionY(40);
            carrier.setVisible(true);
            Phone.game.carrier = carrier;
        }
        long end = System.currentTimeMillis() + 5000;
        // Polls two frames at a time for up to 5 s until the shots have opened the carrier.
        while(!carrier.isAnimating() && System.currentTimeMillis() < end)
        {
            Phone.frames(2);
        }
        // State 60 is the life reward, so collecting it takes lives from 3 to 4.
        assertEquals(60, carrier.getState());
        // Holding up for 30 frames flies the ship up into the carrier waiting at y = 40.
        Phone.display().keyPressed(Phone.UP);
        Phone.frames(30);
        Phone.release(Phone.UP);
        assertFalse(carrier.isShown());
        assertEquals(4, Phone.num("lives"));
    }

    /**
     * An open carrier's state picks the reward: weapon 10, 20 or 30, the three-hit shield, a bomb or
     * a life; a closed one is not collected.
     */
    @Test
    public void eachStateGivesItsReward() throws Exception
    {
        Phone.battle();
        Phone.invulnerable();
        // With the loop stopped, only Phone.frames advances the game, so each pickup happens on
        // exactly one frame.
        Phone.game.stop();
        int[] states = {20, 30, 10, 40, 50, 60, 0};
        for(int i = 0; i < states.length; i++)
        {
            Enemy2 carrier = new Enemy2(Phone.game);
            carrier.setShown(true);
            carrier.setStage(0);
            // State 0 is a closed carrier: it is never started, and contact must leave it shown.
            if(states[i] != 0)
            {
                carrier.start();
            }
            carrier.setState(states[i]);
            carrier.setPositionX(Phone.game.player.getBoxX1());
            // Five pixels above the ship's hit box, so the single frame brings the two into
            // contact.
            carrier.setPositionY(Phone.game.player.getBoxY1() - 5);
            carrier.setVisible(true);
            Phone.game.carrier = carrier;
            int bombs = Phone.num("bombs");
            int lives = Phone.num("lives");
            Phone.frames(1);
            assertEquals(states[i] != 0, !carrier.isShown());
            assertEquals(bombs + (states[i] == 50 ? 1 : 0), Phone.num("bombs"));
            assertEquals(lives + (states[i] == 60 ? 1 : 0), Phone.num("lives"));
            if(states[i] <= 30 && states[i] > 0)
            {
                assertEquals(states[i], Phone.game.player.getWeaponType());
            }
        }
        // State 10 is the last weapon collected in the order above. The shield from state 40 is
        // still up at effect frame 3 after the later pickups.
        assertEquals(10, Phone.game.player.getWeaponType());
        assertTrue(Phone.game.player.isShowEffect());
        assertEquals(3, Phone.game.player.getEffectFrame());
    }
}
