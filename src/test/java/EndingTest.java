import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class EndingTest
{
    /**
     * Job 7: after stage 6 the ending text scrolls out; the new top score is saved to the record
     * store and shown, then the title returns.
     */
    @Test
    public void endingSavesAndShowsTopScoreThenTitle() throws Exception
    {
        Phone.battle();
        for(int level = 1; level < 6; level++)
        {
            Phone.nextStage();
        }
        Phone.keys(Canvas.KEY_NUM1, Canvas.KEY_NUM9);
        Phone.waitFor(Phone.ENDING, 15000);
        Phone.frames(200);
        Phone.waitFor(Phone.ENDGAME, 2000);
        int score = Phone.num("score");
        assertTrue(score > 0);
        assertEquals(score, GameCanvas.topScore);
        RecordStore store = RecordStore.openRecordStore("Game", false);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        assertEquals(score, ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
        Phone.waitFor(Phone.TITLE, 6000);
    }
}
