import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs MasterMIDlet in MicroEmulator's headless device, one at a time, and drives it as the phone
 * does: keys are queued on the emulator's event thread beside the paints.
 */
class Phone
{
    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;

    static final int LOGO = 1, TITLE = 2, MENU = 4, PAUSE = 5, STORY = 11, INTRO = 13,
        BATTLE = 14, LOOKTOSCORE = 18, SCORE = 20, GAMEOVER = 38, ENDING = 40, CONTINUE = 45,
        ENDGAME = 50, SETTINGS = 102, HISCORES = 103, CONTROLS = 104, ABOUT = 105;

    static MasterMIDlet midlet;
    static GameCanvas game;
    static Display screen;

    /** All that the program and the emulator print, where an exception shows. */
    static final StringBuffer printed = new StringBuffer();

    static
    {
        System.setOut(tee(System.out));
        System.setErr(tee(System.err));
    }

    static PrintStream tee(final PrintStream out)
    {
        return new PrintStream(new OutputStream()
        {
            public void write(int b)
            {
                write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len)
            {
                out.write(b, off, len);
                printed.append(new String(b, off, len));
            }
        }, true);
    }

    static boolean thrown()
    {
        return printed.indexOf("Exception") >= 0;
    }

    /** Ends the running MIDlet, if any, and starts a new one at its logo, as on a new phone. */
    static GameCanvas start() throws Exception
    {
        if(midlet != null && !exited())
        {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        }
        GameCanvas.soundOn = true;
        GameCanvas.vibrationOn = true;
        GameCanvas.autoFire = true;
        GameCanvas.topScore = 0;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MasterMIDlet"});
        midlet = (MasterMIDlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.game;
        screen = Display.getDisplay(midlet);
        return game;
    }

    /** A new MIDlet waiting at the main menu. */
    static GameCanvas menu() throws Exception
    {
        start();
        waitFor(MENU, 10000);
        return game;
    }

    /** A new MIDlet's battle on stage 1. */
    static GameCanvas battle() throws Exception
    {
        menu();
        newGame();
        return game;
    }

    /** From the main menu, NEW GAME with every text skipped, on to the battle. */
    static void newGame() throws Exception
    {
        waitFor(MENU, 4000);
        press(FIRE);
        waitFor(STORY, 2000);
        press(FIRE);
        waitFor(INTRO, 5000);
        press(FIRE);
        waitFor(BATTLE, 2000);
    }

    /** The two-key sequence 1 then 9: the stage is left, scored, and the next one entered. */
    static void nextStage() throws Exception
    {
        keys(Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        frames(30);
        waitFor(SCORE, 10000);
        waitFor(INTRO, 6000);
        press(FIRE);
        waitFor(BATTLE, 2000);
    }

    /** Past the stage's opening blink, the sequence 2 then 9 makes the ship invulnerable. */
    static void invulnerable() throws Exception
    {
        frames(2);
        keys(Canvas.KEY_NUM2, Canvas.KEY_NUM9);
    }

    /** An enemy bullet on the ship's hit box, once the ship is no longer blinking. */
    static void shoot() throws Exception
    {
        frames(2);
        while(game.player.isBlinking() || game.player.isHit())
        {
            Thread.sleep(20);
        }
        synchronized(game)
        {
            Chaser bullet = game.enemyBullets[0];
            bullet.setMode(10);
            bullet.setTarget(0, 0, 0, 0);
            bullet.setPositionX(game.player.getBoxX1() + 2);
            bullet.setPositionY(game.player.getBoxY1() + 2);
            bullet.setVisible(true);
        }
        frames(1);
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void hold(int key) throws Exception
    {
        display().keyPressed(key);
        frames(0);
    }

    static void release(int key) throws Exception
    {
        if(!exited())
        {
            display().keyReleased(key);
            frames(0);
        }
    }

    static void press(int key) throws Exception
    {
        hold(key);
        release(key);
    }

    /** Key presses in a row, e.g. the two-key sequences in battle. */
    static void keys(int... keys) throws Exception
    {
        for(int key : keys)
        {
            press(key);
        }
    }

    /**
     * Paints n frames at once, each running one step of the game as the loop's repaint does, with
     * a running loop stopped meanwhile as pauseApp() stops it; then waits for the queued events.
     */
    static void frames(int n) throws Exception
    {
        boolean running = get("gameThread") != null;
        if(running)
        {
            game.stop();
        }
        for(int i = 0; i < n; i++)
        {
            game.repaint();
            game.serviceRepaints();
        }
        if(running)
        {
            game.start();
        }
        final CountDownLatch done = new CountDownLatch(1);
        screen.callSerially(new Runnable()
        {
            public void run()
            {
                done.countDown();
            }
        });
        for(int wait = 0; wait < 250 && !done.await(20, TimeUnit.MILLISECONDS) && !exited(); wait++)
        {
        }
    }

    static int state() throws Exception
    {
        return num("gameState");
    }

    static void waitFor(int state, long ms) throws Exception
    {
        long end = System.currentTimeMillis() + ms;
        while(state() != state)
        {
            if(System.currentTimeMillis() > end)
            {
                throw new AssertionError("state " + state() + " instead of " + state);
            }
            Thread.sleep(10);
        }
        // The state is entered on the next frame, inside paint(), which holds the canvas's lock; a
        // hidden canvas paints no frame.
        while(((Boolean) get("stateChanged")).booleanValue() && state() == state
            && System.currentTimeMillis() < end)
        {
            Thread.sleep(10);
        }
        synchronized(game)
        {
        }
    }

    static boolean exited()
    {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    static Object get(Object owner, String name) throws Exception
    {
        Class type = owner.getClass();
        while(true)
        {
            try
            {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            }
            catch(NoSuchFieldException e)
            {
                type = type.getSuperclass();
                if(type == null)
                {
                    throw e;
                }
            }
        }
    }

    static Object get(String name) throws Exception
    {
        return get(game, name);
    }

    static void set(Object owner, String name, Object value) throws Exception
    {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    static void set(String name, Object value) throws Exception
    {
        set(game, name, value);
    }

    static int num(String name) throws Exception
    {
        return ((Number) get(name)).intValue();
    }
}
