/*
 * Checks that tunes and vibration follow the settings. Sound is judged by the state of the named
 * player fields inside the game's soundManager, and vibration by the pulses a proxy Device
 * records. bombAndHit runs the same bomb, boss and hit sequence in both tests, so they differ only
 * in the settings they start from. pulses is static and shared, and each test clears it before
 * counting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

public class SoundTest
{
    /** Each pulse the game asks of the phone's vibrator. */
    static final Vector pulses = new Vector();

    /**
     * Clears the record on every call, but wraps the device only once. If the device is already a
     * proxy it returns, so proxies never stack and each pulse is counted once.
     */
    static void recordVibration()
    {
        pulses.removeAllElements();
        final Device device = DeviceFactory.getDevice();
        if(Proxy.isProxyClass(device.getClass()))
        {
            return;
        }
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
            new Class[] {Device.class}, new InvocationHandler()
        {
            // Every call goes on to the real device; for vibrate, its first argument is also
            // recorded.
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                if(method.getName().equals("vibrate"))
                {
                    pulses.addElement(args[0]);
                }
                return method.invoke(device, args);
            }
        }));
    }

    /**
     * A missing player counts as not playing, as does any state other than STARTED.
     */
    static boolean playing(String tune) throws Exception
    {
        Player player = (Player) Phone.get(Phone.get("soundManager"), tune);
        return player != null && player.getState() == Player.STARTED;
    }

    /**
     * Bombs a small enemy and then a boss below 1500, and takes a hit, returning whether the
     * destroy tune played.
     */
    static boolean bombAndHit() throws Exception
    {
        // KEY_NUM0 drops a bomb. The destroy tune is read right after the first bomb, on the small
        // enemy.
        Phone.frames(2);
        BattleTest.enemy(0, 60, 60);
        Phone.press(Canvas.KEY_NUM0);
        boolean destroyed = playing("destroyPlayer");
        Enemy boss = BattleTest.enemy(101, 40, 20);
        // With health left at 1505, the second bomb takes the boss below 1500 and pays
        // bonusTaken[1].
        boss.takeDamage(boss.getHealth() - 1505);
        Phone.press(Canvas.KEY_NUM0);
        assertTrue(((boolean[]) Phone.get("bonusTaken"))[1]);
        Phone.shoot();
        assertTrue(Phone.game.player.isHit());
        return destroyed;
    }

    /**
     * Job 18 with sound and vibration on: the title, destroy and stage-clear tunes play; bombs, a
     * boss bonus and a hit vibrate.
     */
    @Test
    public void tunesAndPulsesWhileOn() throws Exception
    {
        Phone.start();
        Phone.waitFor(Phone.TITLE, 3000);
        assertTrue(playing("titlePlayer"));
        Phone.newGame();
        assertFalse(playing("titlePlayer"));
        recordVibration();
        assertTrue(bombAndHit());
        // The four pulses are the two bombs, the boss bonus and the hit.
        assertEquals(4, pulses.size());
        Phone.keys(Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        Phone.waitFor(Phone.LOOKTOSCORE, 1000);
        assertTrue(playing("themePlayer"));
    }

    /** With sound and vibration switched off in the settings, no tune plays and nothing vibrates. */
    @Test
    public void noneWhileOff() throws Exception
    {
        Phone.menu();
        recordVibration();
        Phone.press(Phone.DOWN);
        Phone.frames(6);
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.SETTINGS, 1000);
        Phone.press(Phone.FIRE);
        assertFalse(playing("titlePlayer"));
        // The single pulse is recorded during these presses; the next press leaves vibration off.
        Phone.keys(Phone.DOWN, Phone.FIRE, Phone.FIRE);
        assertEquals(1, pulses.size());
        Phone.press(Phone.FIRE);
        assertFalse(GameCanvas.vibrationOn);
        // This leaves the settings and returns to the menu entry that starts a new game.
        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.UP);
        Phone.frames(6);
        Phone.newGame();
        assertFalse(bombAndHit());
        Phone.keys(Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        Phone.waitFor(Phone.LOOKTOSCORE, 1000);
        assertFalse(playing("themePlayer"));
        // This pauses and goes back to the title, checking that its tune stays silent. The count
        // is still 1, so nothing vibrated after the setting was turned off.
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(Phone.PAUSE, 1000);
        Phone.keys(Phone.UP, Phone.UP, Phone.FIRE);
        Phone.waitFor(Phone.TITLE, 1000);
        assertFalse(playing("titlePlayer"));
        assertEquals(1, pulses.size());
    }
}
