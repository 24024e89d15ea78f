import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class NewGameTest
{
    /**
     * Job 3: NEW GAME scrolls the story, which runs out by itself into the loading bar; the stage
     * intro that follows is skipped with a key, and the battle starts on stage 1.
     */
    @Test
    public void storyLoadingIntroThenBattleOnStageOne() throws Exception
    {
        Phone.menu();
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.STORY, 2000);
        int offset = Phone.num("textOffset");
        Phone.frames(3);
        assertTrue(Phone.num("textOffset") <= offset - 9);
        Phone.frames(150);
        Phone.waitFor(Phone.INTRO, 2000);
        assertEquals(10, Phone.num("loadProgress"));
        assertTrue(((boolean[]) Phone.get("levelLoaded"))[1]);
        Phone.press(Canvas.KEY_NUM7);
        Phone.waitFor(Phone.BATTLE, 1000);
        assertEquals(1, Phone.num("level"));
        assertEquals(3, Phone.num("lives"));
        assertEquals(3, Phone.num("bombs"));
        assertEquals(3, Phone.num("credits"));
        Phone.frames(10);
        assertTrue(Phone.game.player.isVisible());
        assertEquals(Phone.BATTLE, Phone.state());
        assertFalse(Phone.printed.toString(), Phone.thrown());
    }

    /** Any key skips the story text to the loading screen. */
    @Test
    public void anyKeySkipsTheStory() throws Exception
    {
        Phone.menu();
        Phone.press(Phone.FIRE);
        Phone.waitFor(Phone.STORY, 2000);
        Phone.press(Canvas.KEY_POUND);
        Phone.waitFor(Phone.INTRO, 2000);
        assertEquals(1, Phone.num("level"));
    }
}
