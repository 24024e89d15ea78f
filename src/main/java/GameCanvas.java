/*
 * Runs a vertical scrolling shooter on a MIDP canvas as a state machine keyed by byte codes. A
 * background thread requests a repaint about every 100 ms. Each paint first runs either
 * enterState, once after a changeState, or updateState, then draws the current state into a 176 x
 * 220 back buffer and copies that to the screen, so game logic and drawing both happen inside
 * paint. Key handlers change states and steer the ship, while spawnWave scripts the six levels
 * against spawnClock, which counts down from 65535 during battle. loadStateAssets swaps each
 * level's images and resets the field, and loadRecord and saveRecord keep the settings and the top
 * score in a record store.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * The canvas is both the view and the game. Every piece of game state lives in its fields and is
 * read and written by paint, by the key callbacks and by the game thread. The instance itself is
 * the monitor that the synchronized paint, start and stop, and the loop's sleeps all share.
 */
public class GameCanvas extends Canvas implements Runnable
{
    //Constants
    //Game key constants
    public final int SOFTKEY_LEFT = -6;
    /**
     * These negative numbers are device key codes for the soft keys and the arrow and select keys,
     * compared directly with keyPressed's argument instead of going through getGameAction. They
     * are final and initialised with constants, so they count as constant expressions, which is
     * what lets them be used as case labels in the key switches.
     */
    public final int SOFTKEY_RIGHT = -7;
    public final int UP = -1;
    public final int DOWN = -2;
    public final int LEFT = -3;
    public final int RIGHT = -4;
    public final int FIRE = -5;
    //
    //Game flow constants
    private final byte FB_LOGO = 1;     //show the logo screen before launching the game
    /**
     * The numeric order of the state codes matters. keyPressed offers pausing only for codes from
     * BATTLETIME (14) up to but not including GAMEOVER (38), which covers BATTLETIME, LOOKTOSCORE
     * and SCORE. hideNotify treats 10 to 101 as in-game states, which leaves the screens from
     * OPTIONS (102) upward out.
     */
    private final byte INTROMENU = 2;
    private final byte GAMEMENU = 4;    //main menu

    private final byte PAUSEMENU = 5;    

    private final byte SCENE0 = 10;    //intro scene before start
    private final byte SCENE1 = 11;    //context before battle
    private final byte BATTLEREADY = 12;  //ready to start
    private final byte LEVELPASSED = 13;    //context after level passed - to next level
    private final byte BATTLETIME = 14;   //battle
    private final byte LOOKTOSCORE = 18;   //transition from battle to scoreboard
    private final byte SCORE = 20;     //scoreboard
    private final byte SCENE2 = 40;    //after finished the game; context

    /**
     * In GAMEOVER the battle keeps running underneath, because updateState falls through into the
     * BATTLETIME code. CONTINUE offers a restart of the current level while credits remain.
     * ENDGAME either shows a new top score or passes straight back to the title.
     */
    private final byte GAMEOVER = 38;
    private final byte CONTINUE = 45;
    private final byte ENDGAME = 50;
    /**
     * These four screens are opened from the main menu and left with changeState(previousState).
     * That returns to GAMEMENU, because toggling a setting never touches previousState.
     */
    private final byte OPTIONS = 102;
    private final byte HISCORES = 103;
    private final byte HELP = 104;
    private final byte ABOUT = 105;

    //Game object
    private static Thread gameThread = null;
    /**
     * The MIDlet is used for destroyApp on exit, for showScreen on a new game and as the key to
     * the Display that vibrate uses.
     */
    private MasterMIDlet midlet;
    /**
     * Created during field initialisation with this canvas as its argument, before the constructor
     * body and loadRecord have run, so soundOn may still hold its default at that moment.
     */
    private SoundManager soundManager = new SoundManager(this);

    //rms related
    private static RecordStore recordStore = null;
    //some settings
    public static boolean soundOn = true;
    /**
     * soundOn, vibrationOn, autoFire and topScore are static so the values loadRecord reads stay
     * for the whole application. The defaults here apply only when the record store cannot be
     * read. saveRecord packs all four into one four-byte record.
     */
    public static boolean vibrationOn = true;
    public static boolean autoFire = true;
    public static int topScore = 0;

    /**
     * Holds the lines from wrapText for the three scrolling story screens (SCENE1, LEVELPASSED,
     * SCENE2). textOffset is their vertical scroll: it is reset to 0 on entry and lowered by 3 on
     * every paint, so the text rises 3 px per frame.
     */
    private Vector textLines = null;
    private int textOffset = 0;

    private byte startState = 6;
    /**
     * now is refreshed at the top of each updateState. stateStartTime is set in enterState, so a
     * time-out such as FB_LOGO's 2000 ms counts from the paint on which the state was entered, not
     * from the changeState call that asked for it.
     */
    private long now;
    private long stateStartTime;  //time the current state was entered
    //Game flow
    private byte gameState;
    /**
     * changeState moves the outgoing state into previousState, and the back keys of the menu
     * screens return to it. stateChanged makes the next paint call enterState instead of
     * updateState, so a state's entry work always runs on the paint after it was requested.
     */
    private byte previousState;
    private boolean stateChanged = false;
    
    //windows constants
    private static final Font largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    private static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    //game environment constants
    private int level = 0;       //current level
    /**
     * Indexed by level 0 to 7. Slot 0 stands for the shared assets loaded before level 1, slots 1
     * to 6 for the levels and slot 7 for the ending scene. A slot is set by loadStateAssets and
     * cleared only on entering the title screen.
     */
    private boolean levelLoaded[] = {false, false, false, false, false, false, false, false};  //if the level's resources have been loaded
    /**
     * Set when a level's bonus enemy pays out. Slots 1 to 6 match the levels and the bonus kinds
     * 101 to 106, and updateState ends a level only after its slot has turned true. bonusTime
     * records when that happened.
     */
    private boolean bonusTaken[] = {false, false, false, false, false, false, false};
    private long bonusTime = 0;

    /**
     * Vertical offsets of the background layers. drawBackground advances them on every paint and
     * wraps each one to 0 once it reaches its tile's height.
     */
    private int bgScrollY = 0;
    private int bgScrollY2 = 0;
    /**
     * glowLevel and glowRising form a counter that level 6 sweeps between 0 and 14. Levels 3 and 4
     * also set glowLevel from bgImages[2] when that image is present.
     */
    private int glowLevel = 0;
    /**
     * drawBackground picks a random value for bgEvent only while it is 0. After that it keeps the
     * value until loadStateAssets or a continue sets it back to 0.
     */
    private int bgEvent = 0;   //background event
    private boolean glowRising = true;
    /**
     * Drops by one per battle update, starting from 65535, and is the timeline spawnWave matches
     * against. Enemies and the carrier are placed at y = their tick value minus spawnClock, so the
     * falling clock carries them down the screen as they launch. At one update per 100 ms, falling
     * from 65535 to level 1's bonus tick 64380 takes 1155 updates, about two minutes.
     */
    private int spawnClock = 65535;

    /**
     * The tick of each level's bonus enemy, index 0 for level 1 through index 5 for level 6.
     * spawnWave creates that enemy 50 to 53 updates before its tick, and drawBackground stops the
     * level 5 and level 6 scroll shortly after it appears.
     */
    private final int[] spawnTimes = {64380,
                                      64280,
                                      64590,
                                      64470,
                                      64500,
                                      64250};
    
    private final int startLevel = 1;
    //game resources
    private Image logoImage = null;
    /**
     * Images are created in enterState and loadStateAssets and set to null again between levels,
     * so the collector can reclaim them before the next batch is created. The title and menu
     * drawing check each image for null, while most battle drawing calls on the current level's
     * images directly.
     */
    private Image companyLogo = null;
    private Image coverImage = null;
    private Image[] logoImages = new Image[3];
    private Image[] bgImages = new Image[5];
    public Image[] planeImages = new Image[4];
    public Image[] missileImages = new Image[6];
    public Image[] enemyImages = new Image[7];
    public Image bossImage = null;
    public Image[] bossPartImages = new Image[4];
    public Image[] extraImages = new Image[7];
    public Image explosionImage = null;
    public Image powerUpImage = null;
    public Image tvImage = null;

    /**
     * Static because the static drawText reads it. Index 0 and 1 are the two font colours chosen
     * by drawText's color argument. Both strips must exist before any text is drawn; FB_LOGO loads
     * them, and its own screen draws no text.
     */
    public static Image[] fontImages = new Image[2];
    public Image[] iconImages = new Image[2];
    public Image bombImage = null;
    public Image oneUpImage = null;
    public Image smokeImage = null;
    public Image menuMaskImage = null;
    public Image gameOverImage = null;
    public Image loadingImage = null;
    public Image[] spareImages = new Image[2];

    public Image topMaskImage = null;
    public Image bottomMaskImage = null;
    /**
     * Each frame is drawn here and then copied to the screen with one drawImage. The buffer is 176
     * x 220 while getHeight reports 204, and paint fills the 16 px strip below the game area with
     * white on every frame.
     */
    public Image backBuffer = null;

    //objects
    public PlayerShip player = null;
    /**
     * Eleven slots. spawnWave writes only slots 0 to 9 and keeps slot 10 for the level's bonus
     * enemy, which LOOKTOSCORE paints and which levels 1 and 3 poll with isEngaged. Slots are
     * filled with new Enemy objects rather than reused.
     */
    public Enemy[] enemies = new Enemy[11];
    /**
     * A pool of enemy bullets that are hidden rather than removed. loadStateAssets replaces it
     * with 25 objects for level 4 and 28 for level 5, and level 6 keeps the larger pool.
     */
    public Chaser[] enemyBullets = new Chaser[12];
    /**
     * The Enemy2 object that yields items. spawnWave replaces it with a new object at set clock
     * values in each level.
     */
    public Enemy2 carrier = null;
    /**
     * Matters only when the autoFire setting is off. FIRE toggles it between 0 and 1, and while it
     * is 1, updateState fires at the current weapon's rate.
     */
    private int autoFireActive = 0;

    private int comboCount = 0;
    /**
     * lives, bombs and credits start at 3 in the level 0 load. resetPlayer refills bombs to 3
     * after each lost life, and each continue spends one credit and restores 3 lives and 3 bombs.
     */
    private int lives = 0;
    private int bombs = 0;
    private int credits = 0;
    private int score = 0;
    
    /**
     * Time of the player's last fatal hit. A pending life loss is applied once 1000 ms have passed
     * since then.
     */
    private long lastHitTime;

    /**
     * Set instead of taking a life straight away when the hit was not the last life, so the wreck
     * stays for a second before resetPlayer. The last life is taken at once and leads to GAMEOVER.
     */
    private boolean pendingLifeLost;
    /**
     * Set by useBomb. The next battle or game-over paint fills the screen white for that one frame
     * and clears it.
     */
    private boolean flashScreen;
    /**
     * Time of the last automatic shot. Each weapon's firing interval in updateState is measured
     * from it, and the first manual FIRE press also sets it.
     */
    private long lastAutoFireTime;
    /**
     * Shared loop counters kept as fields instead of locals and reused across methods. A loop over
     * one of them must not call another method that loops over the same field, or the outer loop
     * would lose its place.
     */
    private int loopIndex;
    private int innerIndex;
    /**
     * The key of the previous press that did not open the pause menu. KEY_NUM9 in battle compares
     * against it to run the two-key sequences.
     */
    private int lastKey;

    /**
     * One shared generator for the background events. Math.abs(nextInt() % n) gives 0 to n - 1,
     * because the remainder already lies between -(n - 1) and n - 1.
     */
    public static final Random random = new Random();
    //
    private int menuIndex = 0;
    /**
     * selectedMenu is the main menu item 0 to 5, in menuItems order. menuIndex picks one of the
     * five pause entries and settingsIndex one of the three settings; each wraps at both ends.
     */
    private int selectedMenu = 0;
    private int settingsIndex = 0;

    /**
     * menuOffset and scrollDir animate the main menu wheel. A key sets scrollDir to 1 or -1,
     * updateState moves the text 2 px per frame, and at plus or minus 10 the selection steps and
     * both values return to 0.
     */
    private int menuOffset = 0;
    private int scrollDir = 0;
    /**
     * The score as it stood before the end-of-level bonus, kept so the scoreboard can show both
     * this value and the total.
     */
    private int displayScore = 0;

    /**
     * Field initializers run in declaration order and screenHeight is assigned further down, so
     * getHeight() still returns 0 here. BATTLEREADY sets gameOverY again before a game over can be
     * drawn.
     */
    private int gameOverY = getHeight();
    /**
     * Seconds left on the CONTINUE screen. BATTLEREADY sets it back to 10 before every level.
     */
    private int countdown = 10;

    /**
     * Step of the loading bar, 0 to 10. drawLoading shows it as a bar 3 + 4 * loadProgress pixels
     * wide.
     */
    private int loadProgress = 0;
    private int tickCounter = 0;
    private int extraCounter = 0;

    private boolean menuShown = false;
    /**
     * Top of the pause menu box. Entering PAUSEMENU starts it at 204, and the first update puts it
     * at (204 - 84) / 2 = 60.
     */
    private int menuY = 0;
    /**
     * Bottom of the SCENE2 text block. paint writes it and updateState reads it to decide whether
     * the ship moves.
     */
    private int scoreY = 0;

    /**
     * The order must match the selectedMenu cases in keyPressed. drawMainMenu and updateState
     * assume exactly six entries by wrapping at 5.
     */
    private String menuItems[] = {
        "NEW GAME", "SETTINGS", "CONTROLS", "ABOUT", "HISCORES", "EXIT GAME"
    };
    /**
     * levelNames[n - 1] names level n. The scoreboard uses it to announce the next level.
     */
    private String levelNames[] = {
        "Cloud", "Storm", "Aerospace", "Spaceship", "StarBase", "Hard Core"
    };
    /**
     * A fixed logical screen size, returned by the getWidth and getHeight overrides at the end.
     * Layout therefore never follows the device's real canvas size.
     */
    private int screenWidth = 176;
    private int screenHeight = 204;
    //

    public GameCanvas(MasterMIDlet midlet)
    {
        // loadRecord runs before anything else. If the store has no record 1 yet, it writes one
        // holding the current default settings.
        this.midlet = midlet;
        //load the saved settings
        loadRecord();
        // Prints this class's own 176 x 204, because getWidth and getHeight are overridden and the
        // size fields are initialised before the constructor body runs.
        System.out.println("WH:" + this.getWidth() + ":" + this.getHeight());
        this.setFullScreenMode(true);
        // The buffer is 16 px taller than the logical height. paint fills that extra strip white
        // on every frame.
        backBuffer = Image.createImage(176, 220);
    }

    /**
     * Each call makes a new thread the current one. An older thread sees gameThread change and
     * leaves its loop after its current pass.
     */
    public synchronized void start()
    {
        gameThread = new Thread(this);
        gameThread.start();
    }

    //Handle the stopping of the game
    public synchronized void stop()
    {
        // The loop tests this field on each pass, so clearing it ends the thread within about one
        // 100 ms frame.
        gameThread = null;
    }

    //Implement runnable
    //Main game loop
    public void run() {
        // Each pass calls tick, requests a repaint, then waits until 100 ms have passed since the
        // timestamp, which gives at most about ten frames per second. repaint only queues the
        // paint; the game logic runs when the system calls paint.
        while(Thread.currentThread() == gameThread)
        {
            tick();
            long now = System.currentTimeMillis();
            this.repaint();
            long elapsedTime;
            while((elapsedTime = System.currentTimeMillis() - now) < 100)
            {
                try
                {
                    // Sleeping while holding this canvas's monitor keeps the synchronized paint
                    // out for each 10 ms slice, so paint can run only between the slices.
                    synchronized(this)
                    {
                        Thread.sleep(10);
                    }
                }
                catch(Exception e) {}
            }
        }
    }

    /**
     * Runs once per state change and is called from paint in place of updateState. It clears
     * stateChanged first, so a changeState made during entry (in SCENE0, BATTLEREADY or ENDGAME)
     * sets the flag again and the new state is entered on the next paint.
     */
    private void enterState()
    {
        stateChanged = false;
        stateStartTime = System.currentTimeMillis();
        switch(gameState)
        {
            // Loads the logo and the two font strips. A failed load is caught without a message
            // and leaves that field null.
            case FB_LOGO:
                try
                {
                    logoImage = Image.createImage("/n60logo.png");
                    fontImages[0] = Image.createImage("/font01.png");
                    fontImages[1] = Image.createImage("/font02.png");
                }
                catch(IOException e)
                {
                    
                }
                break;
            // Entering the title resets a whole run. Level goes back to 0, no level is marked
            // loaded and no bonus is taken. The game images and object slots are released before
            // the title images are created, so the next new game reloads everything from level 0.
            case INTROMENU:
                if (soundOn)
                {
                    soundManager.playTitle();
                }
                else
                {
                    soundManager.stopAll();
                }
                //reset the level progress
                level = 0;
                levelLoaded[0] = false;
                levelLoaded[1] = false;
                levelLoaded[2] = false;
                levelLoaded[3] = false;
                levelLoaded[4] = false;
                levelLoaded[5] = false;
                levelLoaded[6] = false;
                levelLoaded[7] = false;
                bonusTaken[0] = false;
                bonusTaken[1] = false;
                bonusTaken[2] = false;
                bonusTaken[3] = false;
                bonusTaken[4] = false;
                bonusTaken[5] = false;
                bonusTaken[6] = false;
                //release the game images
                logoImage = null;
                bgImages[0] = null;
                bgImages[1] = null;
                bossImage = null;
                for(loopIndex = 0; loopIndex < 2; loopIndex++)
                {
                    bgImages[loopIndex] = null;
                }
                for(loopIndex = 0; loopIndex < 6; loopIndex++)
                {
                    missileImages[loopIndex] = null;
                }
                for(loopIndex = 0; loopIndex < 7; loopIndex++)
                {
                    enemyImages[loopIndex] = null;
                }
                for(loopIndex = 0; loopIndex < 3; loopIndex++)
                {
                    extraImages[loopIndex] = null;
                }
                explosionImage = null;
                powerUpImage = null;
                tvImage = null;

                iconImages[0] = null;
                iconImages[1] = null;
                bombImage = null;
                oneUpImage = null;
                smokeImage = null;
                gameOverImage = null;

                
                // Enemy and bullet slots are emptied as well. The level 0 load creates fresh
                // objects before any battle code reads them.
                for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                {
                    enemies[loopIndex] = null;
                }
                for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                {
                    enemyBullets[loopIndex] = null;
                }
                //Free
                System.gc();
                try
                {
                    coverImage = Image.createImage("/cover.png");
                    companyLogo = Image.createImage("/funmobile_logo.png");
                    menuMaskImage = Image.createImage("/main_menu_mask.png");
                    // loadingImage is created once and kept. The other title images are created
                    // again on each visit to the title.
                    if(loadingImage == null) {
                    	loadingImage = Image.createImage("/loading01.png");
                    }
                    logoImages[0] = Image.createImage("/logo01.png");
                    logoImages[2] = Image.createImage("/logo.png");
                    bgImages[0] = Image.createImage("/bg02.png");
                }
                catch (IOException ie)
                {
                }
                break;
            // The box starts below the visible area, and updateState moves it to its centred
            // position on the next frame.
            case PAUSEMENU:
                menuShown = true;
                menuY = this.getHeight();
                break;
            // SCENE0 has no screen of its own and passes straight on to the intro story.
            case SCENE0:
                changeState(SCENE1);
                break;
            // Builds the intro story and wraps it into lines for the scrolling text that paint
            // draws.
            case SCENE1:
                textOffset = 0;
                StringBuffer sb = new StringBuffer();
                sb.append("The exploration on Mars has triggered a war between ");
                sb.append("the Aliens and human beings! ");
                sb.append("In order to prevent the evil Aliens from smashing ");
                sb.append("the human civilizations, ");
                sb.append("Kenji the Space Chivalry is determined to fight ");
                sb.append("against them. ");
                sb.append("The whole universe is on the edge of a big war! ");
                // Lines are at most 22 characters long and are drawn from x 20.
                textLines = wrapText(sb.toString(), 22);
                break;
            // On the first battle of a game, level is still 0. The shared assets are loaded, level
            // becomes 1, and the second call below loads level 1's own images. gameOverY and
            // countdown are reset here for any later game over.
            case BATTLEREADY:
                if(level == 0)
                {
                    loadStateAssets();
                    level = 1;
                }
                textLines = null;
                countdown = 10;
                gameOverY = this.getHeight();
                // Levels 1 to 6 load their images here. Level 7 is reached after the level 6
                // scoreboard raises level; its load releases the battle images and SCENE2 takes
                // over.
                if(level <= 6)
                {
                    loadStateAssets();
                }
                else
                {
                    loadStateAssets();
                    changeState(SCENE2);
                }
                break;
            // Picks the briefing for the level about to be played. SCORE has already raised level,
            // or BATTLEREADY has set it to 1, so case n is the briefing for level n.
            case LEVELPASSED:
                StringBuffer br = new StringBuffer();
                switch(level)
                {
                    case 1:
                        textOffset = 0;
                        br.append("Cloud Level: ");
                        br.append("Danger! The Aliens have penetrated into the Earth. ");
                        br.append("You must repel them out of the atmosphere. ");
                        textLines = wrapText(br.toString(), 22);
                        break;
                    case 2:
                        textOffset = 0;
                        br.append("Storm Level: ");
                        br.append("Well Done! Now shoot down the Aliens despite ");
                        br.append("the vigorous crazy storm! ");
                        br.append("Be careful that the storm may drive you back to the clouds. ");
                        textLines = wrapText(br.toString(), 22);
                        break;
                    case 3:
                        textOffset = 0;
                        br.append("Aerospace Level: ");
                        br.append("You have successfully expelled the Aliens out of the earth. ");
                        br.append("However, you must exterminate them. Be careful of their powerful ");
                        br.append("attacks since the outter space is a favourable environment to ");
                        br.append("them but not you!  ");
                        textLines = wrapText(br.toString(), 22);
                        break;
                    case 4:
                        textOffset = 0;
                        br.append("Spaceship Level: ");
                        br.append("Great! Now it is a golden chance to crush the ");
                        br.append("Alien spaceship and cut their transportation. ");
                        textLines = wrapText(br.toString(), 22);
                        break;
                    case 5:
                        textOffset = 0;
                        br.append("Starbase Level: ");
                        br.append("Good job! You have successfully entered the ");
                        br.append("Alien base. ");
                        br.append("Smash it quickly. You cannot waste even a second! ");
                        textLines = wrapText(br.toString(), 22);
                        break;
                    case 6:
                        textOffset = 0;
                        br.append("Hard Core Level: ");
                        br.append("Execute the Alien boss to save your home planet! ");
                        br.append("Otherwise their threat still exists and your effort ");
                        br.append("will end in vain! ");
                        textLines = wrapText(br.toString(), 22);
                        break;
                }
                break;
            // The battle runs without music. Resuming from the pause menu also passes through this
            // entry.
            case BATTLETIME:
                soundManager.stopAll();
                break;
            // The theme starts as the ship flies off toward the scoreboard, and it also plays on
            // in SCORE.
            case LOOKTOSCORE:
                if(soundOn)
                {
                    soundManager.playTheme();
                }
                else
                {
                    soundManager.stopAll();
                }
                break;
            // Example: a score of 12000 with 2 lives and 3 bombs becomes 12000 + 2000 + 1500 =
            // 15500, while displayScore keeps 12000 for the first scoreboard row.
            case SCORE:
                displayScore = score;
                score = score + lives * 1000 + bombs * 500;
                break;
            // Places the ship at the bottom centre for the ending and stops its movement the way
            // keyReleased does. It uses the player created by the level 0 load.
            case SCENE2:
                textOffset = 0;
                StringBuffer se = new StringBuffer();
                se.append("Congratulations! You have successfully exterminate ");      
                se.append("the Aliens and remove their threat. ");
                se.append("You are the true hero of the Earth! ");
                textLines = wrapText(se.toString(), 22);
                player.setPositionX((this.getWidth() - player.getWidth2()) / 2);
                player.setPositionY(this.getHeight() - player.getHeight2() - 13);
                player.setFacing(0);
                player.setFacing(100);
                player.setDropping(false);
                break;
            // Only a score above the stored top score is saved and gets the ENDGAME screen. A
            // lower or equal score sends the game back to the title on the next paint.
            case ENDGAME:
                if(score > topScore)
                {
                    topScore = score;
                    this.saveRecord();
                }
                else
                {
                    changeState(INTROMENU);
                }
                break;
        }
    }

    /**
     * Advances the current state by one frame. paint calls it on every frame that is not an entry
     * frame. Time-outs compare now with stateStartTime, while battle events count updates through
     * spawnClock.
     */
    private void updateState()
    {
        now = System.currentTimeMillis();
        switch(gameState)
        {
            case FB_LOGO:
                // The logo stays for just over 2 s, then the title follows.
                if(now > stateStartTime + 2000)
                {
                    changeState(INTROMENU);
                }
                break;
            case INTROMENU:
                if(now > stateStartTime + 3000)
                {
                    changeState(GAMEMENU);
                }
                break;
            case GAMEMENU:
                //scroll the menu wheel
                if(scrollDir < 0)
                {
                    menuOffset -= 2;
                }
                if(scrollDir > 0)
                {
                    menuOffset += 2;
                }
                // Example: UP on item 0 sets scrollDir to 1. After five updates menuOffset reaches
                // 10, the selection wraps to 5 (EXIT GAME) and the wheel stops. DOWN works the
                // same way toward -10 and the next item.
                if(menuOffset >= 10)
                {
                    scrollDir = 0;
                    selectedMenu--;
                    if(selectedMenu < 0)
                    {
                        selectedMenu = 5;
                    }
                    menuOffset = 0;
                }
                if(menuOffset <= -10)
                {
                    scrollDir = 0;
                    selectedMenu++;
                    if(selectedMenu > 5)
                    {
                        selectedMenu = 0;
                    }
                    menuOffset = 0;
                }
                break;
            case PAUSEMENU:
                if(menuShown)
                {
                }
                // menuY is recomputed on every frame, so from the first update on the 84 px box
                // sits at y 60 to 144.
                menuY = (this.getHeight() - 84) / 2;
                break;
            case BATTLEREADY:
                // enterState has already loaded the level and set its flag by this frame, so
                // BATTLEREADY moves on to the briefing after a single update.
                if(levelLoaded[level] == true)
                {
                    changeState(LEVELPASSED);
                }
                break;
            case GAMEOVER:
                // After 8 s the game goes to CONTINUE while credits remain, otherwise to ENDGAME.
                // A key press skips the rest of the wait.
                if(now > stateStartTime + 8000)
                {
                    if(credits > 0)
                    {
                        changeState(CONTINUE);
                    }
                    else
                    {
                        changeState(ENDGAME);
                    }
                }
                //the battle keeps running behind the game over screen
            case BATTLETIME:
                // The clock takes one step per update, and it keeps stepping while the game-over
                // picture is shown.
                spawnClock--;
                spawnWave();
                //player's bullets against the enemies and the item carrier
                for(loopIndex = 0; loopIndex < player.bullets.length; loopIndex++)
                {
                    // Each visible player bullet is moved, hidden once it has left the top, and
                    // tested against the enemies. It can damage at most one enemy per frame,
                    // because the inner loop stops at the first hit.
                    if(player.bullets[loopIndex].isVisible())
                    {
                        player.bullets[loopIndex].move();
                        // A bullet is hidden once its bottom edge, y plus height, is above 0. It
                        // is still tested against enemies during this frame.
                        if(player.bullets[loopIndex].getPositionY() + player.bullets[loopIndex].getHeight2() < 0)
                        {
                            player.bullets[loopIndex].setVisible(false);
                        }
                        for(innerIndex = 0; innerIndex < enemies.length; innerIndex++)
                        {
                            if(enemies[innerIndex].isVisible() && !enemies[innerIndex].isHit())
                            {
                                // Kind 104 can be damaged only while its getState() is 0; in other
                                // states its body is skipped here. A bullet that touches any other
                                // part of an enemy (collidesWithAny) is only absorbed.
                                if(enemies[innerIndex].collidesWith(player.bullets[loopIndex]) == true && (enemies[innerIndex].getKind() != 104 || enemies[innerIndex].getState() == 0))
                                {
                                    // Every counted hit calls freeze(true, 600) before the damage
                                    // is applied, whatever the bullet kind.
                                    enemies[innerIndex].freeze(true, 600);
                                    // Damage per bullet kind: 10 for kind 10 and kinds 21 to 23,
                                    // 40 for kind 30, 100 for kinds 41 and 42. Any other kind
                                    // freezes the enemy without damaging it.
                                    switch(player.bullets[loopIndex].getKind())
                                    {
                                        case 10:
                                            enemies[innerIndex].takeDamage(10);
                                            break;
                                        case 21:
                                        case 22:
                                        case 23:
                                            enemies[innerIndex].takeDamage(10);
                                            break;
                                        case 30:
                                            enemies[innerIndex].takeDamage(40);
                                            break;
                                        case 41:
                                        case 42:
                                            enemies[innerIndex].takeDamage(100);
                                            break;
                                    }
                                    // The bonus enemies of levels 1 and 3 pay out once their
                                    // health drops below 1500, without being destroyed. bonusTaken
                                    // limits that to one payout per level, and hitTime records the
                                    // moment on the enemy.
                                    switch(enemies[innerIndex].getKind())
                                    {
                                        case 101:
                                            if(enemies[innerIndex].getHealth() < 1500 && bonusTaken[1] == false)
                                            {
                                                this.vibrate(500);    
                                                enemies[innerIndex].hitTime = System.currentTimeMillis();
                                                score += 10000;
                                                bonusTaken[1] = true;
                                                bonusTime = System.currentTimeMillis();
                                                if(soundOn)
                                                {
                                                    soundManager.playDestroyLoop();
                                                }
                                            }
                                            break;
                                        case 103:
                                            if(enemies[innerIndex].getHealth() < 1500 && bonusTaken[3] == false)
                                            {
                                                enemies[innerIndex].hitTime = System.currentTimeMillis();
                                                this.vibrate(500);
                                                score += 30000;
                                                bonusTaken[3] = true;
                                                bonusTime = System.currentTimeMillis();
                                                if(soundOn)
                                                {
                                                    soundManager.playDestroyLoop();
                                                }
                                            }
                                            break;
                                    }
                                    // Score per destroyed kind: 0 to 2 give 300, 3 and 4 give 100,
                                    // 5 to 7 give 500, 8 and 9 give 150, 12 and 13 give 400. Kinds
                                    // 102, 104, 105 and 106 are bonus enemies worth 20000 to 60000
                                    // that mark their level's bonus as taken. Kinds 101 and 103
                                    // have already paid above and add nothing here.
                                    if(enemies[innerIndex].getHealth() <= 0)
                                    {
                                        enemies[innerIndex].setHit(true);
                                        if(soundOn)
                                        {
                                            soundManager.playDestroy();
                                        }
                                        switch(enemies[innerIndex].getKind())
                                        {
                                            case 0:
                                            case 1:
                                            case 2:
                                                score += 300;
                                                break;
                                            case 3:
                                            case 4:
                                                score += 100;
                                                break;
                                            case 5:
                                            case 6:
                                            case 7:
                                                score += 500;
                                                break;
                                            case 8:
                                            case 9:
                                                score += 150;
                                                break;
                                            case 12:
                                            case 13:
                                                score += 400;
                                                break;
                                            case 102:
                                                this.vibrate(500);
                                                score += 20000;
                                                bonusTaken[2] = true;
                                                bonusTime = System.currentTimeMillis();
                                                if(soundOn)
                                                {
                                                    soundManager.playDestroyLoop();
                                                }
                                                break;
                                            case 104:
                                                this.vibrate(500);
                                                score += 40000;
                                                bonusTaken[4] = true;
                                                bonusTime = System.currentTimeMillis();
                                                if(soundOn)
                                                {
                                                    soundManager.playDestroyLoop();
                                                }
                                                break;
                                            case 105:
                                                this.vibrate(500);
                                                score += 50000;
                                                bonusTaken[5] = true;
                                                bonusTime = System.currentTimeMillis();
                                                if(soundOn)
                                                {
                                                    this.soundManager.playDestroyLoop();
                                                }
                                                break;
                                            case 106:
                                                this.vibrate(500);
                                                score += 60000;
                                                bonusTaken[6] = true;
                                                bonusTime = System.currentTimeMillis();
                                                if(soundOn)
                                                {
                                                    this.soundManager.playDestroyLoop();
                                                }
                                                break;
                                        }
                                    }
                                    // The bullet is used up and the enemy loop stops, so one
                                    // bullet damages one enemy.
                                    player.bullets[loopIndex].setVisible(false);
                                    break;                                  
                                }
                                else if(enemies[innerIndex].collidesWithAny(player.bullets[loopIndex]) == true)
                                {
                                    player.bullets[loopIndex].setVisible(false);
                                    break;
                                }                            	
                            }
                        }
                        // A bullet that gets here may also hit the carrier, which takes damage by
                        // the same table. Once the carrier's health is 0, start() begins its
                        // animation; from then on bullets pass it by and the player can collect
                        // it.
                        if(carrier.isVisible() && (carrier.collidesWith(player.bullets[loopIndex])) && !(carrier.isAnimating()))
                        {
                            switch(player.bullets[loopIndex].getKind())
                            {
                                case 10:
                                    carrier.reduceHealth(10);
                                    break;
                                case 21:
                                case 22:
                                case 23:
                                    carrier.reduceHealth(10);
                                    break;
                                case 30:
                                    carrier.reduceHealth(40);
                                    break;
                                case 41:
                                case 42:
                                    carrier.reduceHealth(100);
                                    break;
                            }  
                            if(carrier.getHealth() <= 0)
                            {
                                carrier.start();
                            }
                            player.bullets[loopIndex].setVisible(false);
                            // The bullets after this one are still moved and checked this frame.
                            continue;
                        }
                    }
                }
                // Example for weapon 10 at 100 ms frames: a shot is due 150 ms after the last one,
                // so it fires on every second frame, five shots a second. Weapon 40 does not fire
                // here; 1000 ms after the last shot it turns manual fire off and calls
                // clearHazards.
                if(autoFire || autoFireActive == 1)
                {
                    switch(player.getWeaponType())
                    {
                        case 10:
                            if(System.currentTimeMillis() > lastAutoFireTime + 150)
                            {
                                player.fire();
                                lastAutoFireTime = System.currentTimeMillis();
                            }
                            break;
                        case 20:
                            if(System.currentTimeMillis() > lastAutoFireTime + 500)
                            {
                                player.fire();
                                lastAutoFireTime = System.currentTimeMillis();
                            }
                            break;
                        case 30:
                            if(System.currentTimeMillis() > lastAutoFireTime + 550)
                            {
                                player.fire();
                                lastAutoFireTime = System.currentTimeMillis();
                            }
                            break;
                        case 40:
                            if(System.currentTimeMillis() > lastAutoFireTime + 1000)
                            {
                                autoFireActive = 0;
                                player.clearHazards();
                                lastAutoFireTime = System.currentTimeMillis();
                            }
                            break;
                    }
                }
                //dealing with the enemies
                for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                {
                    // Visible enemies move, run their own think step, and are deactivated once
                    // below the screen. Touching one while the player is neither hit nor blinking
                    // costs a shield charge or a life.
                    if(enemies[loopIndex].isVisible() && !enemies[loopIndex].isHit())
                    {
                        enemies[loopIndex].update();
                        enemies[loopIndex].think();
                        if(enemies[loopIndex].getPositionY() > this.getHeight())
                        {
                            enemies[loopIndex].setActive(false);
                        }
                        if(player.isVisible() && !player.isHit())
                        {
                            if(enemies[loopIndex].collidesWithAny(player) == true && !player.isBlinking())
                            {
                                // With the shield up, each touch uses one charge (a pickup gives
                                // 3) and starts 2500 ms of blinking, during which further touches
                                // are ignored.
                                if(player.isShowEffect())
                                {
                                    if(player.getEffectFrame() > 0)
                                    {
                                        player.setEffectFrame(player.getEffectFrame()- 1);
                                    }
                                    if(player.getEffectFrame() <= 0)
                                    {
                                        player.setShowEffect(false);
                                    }
                                    player.startBlink(2500);
                                }
                                else
                                {
                                    this.vibrate(500);
                                    player.setHit(true);
                                    lastHitTime = System.currentTimeMillis();
                                    // When this is not the last life, the life is taken 1000 ms
                                    // later in the pending block below, and the ship is not
                                    // updated meanwhile because it is marked hit. On the last
                                    // life, lives drops to 0 and the game-over state starts at
                                    // once.
                                    if(lives > 1)
                                    {
                                        pendingLifeLost = true;
                                    }
                                    else
                                    {//last life lost
                                        lives--;
                                        changeState(GAMEOVER);
                                    }
                                    player.startBlink(2500);
                                }
                            }
                        }
                    }
                    // An active enemy that is still hidden launches when getTick() - spawnClock
                    // exceeds getGroup() and is still less than the screen height, and it is
                    // placed at exactly that y. Example: with getTick() 64660 and getGroup() -10,
                    // it appears at spawnClock 64669 with y -9.
                    if(!enemies[loopIndex].isVisible() && enemies[loopIndex].isActive() && (enemies[loopIndex].getTick() - spawnClock) > enemies[loopIndex].getGroup() && (enemies[loopIndex].getTick() - spawnClock) < this.getHeight() && !enemies[loopIndex].isHit())
                    {//ready to launch
                        enemies[loopIndex].setPositionY(enemies[loopIndex].getTick() - spawnClock);
                        enemies[loopIndex].setVisible(true);
                    }
                }

                //chasers is for enemy bullets
                for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                {
                    // Enemy bullets move, are hidden when they pass any edge of the 176 x 204
                    // area, and hit the player by the same shield and life rules as enemy bodies.
                    if(enemyBullets[loopIndex].isVisible())
                    {
                        enemyBullets[loopIndex].update();
                        if(enemyBullets[loopIndex].getPositionY() > this.getHeight() || enemyBullets[loopIndex].getPositionY() < 0 || enemyBullets[loopIndex].getPositionX() > this.getWidth() || enemyBullets[loopIndex].getPositionX() < 0)
                        {
                            enemyBullets[loopIndex].setVisible(false);
                        }
                        if(player.isVisible() && !player.isHit())
                        {
                            if(player.collidesWith(enemyBullets[loopIndex]) == true)
                            {
                                if(!player.isBlinking())
                                {
                                    if(player.isShowEffect())
                                    {
                                        if(player.getEffectFrame() > 0)
                                        {
                                            player.setEffectFrame(player.getEffectFrame()- 1);
                                        }
                                        if(player.getEffectFrame() <= 0)
                                        {
                                            player.setShowEffect(false);
                                        }
                                        player.startBlink(2500);
                                    }
                                    else
                                    {
                                        this.vibrate(500);
                                        player.setHit(true);
                                        lastHitTime = System.currentTimeMillis();
                                        if(lives > 1)
                                        {
                                            pendingLifeLost = true;
                                        }
                                        else
                                        {//last life lost
                                            lives--;
                                            changeState(GAMEOVER);
                                        }
                                        player.startBlink(2500);
                                    }
                                }
                                //some bullet kinds stay on screen after a hit
                                if(enemyBullets[loopIndex].getMode() != 51 && enemyBullets[loopIndex].getMode() != 52 && enemyBullets[loopIndex].getMode() != 60)
                                {
                                    // Modes 51, 52 and 60 skip this line, stay on screen and can
                                    // touch the player again once the blinking ends. Every other
                                    // mode is used up by the hit.
                                    enemyBullets[loopIndex].setVisible(false);
                                }
                            }
                        }
                    }
                }
                //deal with the item carrier
                if(carrier.isVisible())
                {
                    // The carrier moves with update and leaves play once it is below the screen,
                    // through setShown(false).
                    carrier.update();
                    if(carrier.getPositionY() > this.getHeight())
                    {
                        carrier.setShown(false);
                    }
                    if(player.isVisible() && !player.isHit())
                    {
                        if(player.collidesWith(carrier) == true)
                        {
                            // Only a carrier that has been shot down and is animating can be
                            // collected. Its getState() picks the item: weapon 10, 20 or 30, a
                            // three-hit shield, one bomb, or one life. The carrier is then
                            // removed.
                            if(carrier.isAnimating())
                            {
                                switch(carrier.getState())
                                {
                                    case 10:
                                        player.setWeaponType(10);
                                        break;
                                    case 20:
                                        player.setWeaponType(20);
                                        break;
                                    case 30:
                                        player.setWeaponType(30);
                                        break;
                                    case 40:
                                        player.setShowEffect(true);
                                        player.setEffectFrame(3);
                                        break;
                                    case 50:
                                        bombs++;
                                        break;
                                    case 60:
                                        lives++;
                                        break;
                                }
                                carrier.setShown(false);
                            }
                        }
                    }
                }
                // The carrier launches by the same rule as the enemies, with getRowIndex() in the
                // role of the tick and getColumnIndex() as the lower bound.
                if(!carrier.isVisible() && carrier.isShown() && (carrier.getRowIndex() - spawnClock) > carrier.getColumnIndex() && (carrier.getRowIndex() - spawnClock) < this.getHeight())
                {
                    carrier.setPositionY(carrier.getRowIndex() - spawnClock);
                    carrier.setVisible(true);
                }
                //deal with player
                if(player.isVisible() && !player.isHit())
                {
                    // A ship that has been hit stays frozen here until the pending life loss
                    // resets it.
                    player.update();
                }
                // Example: hit with 3 lives at time t. From t + 1000 ms lives is 2, the ship is
                // back at the start with weapon 10 and 3 bombs, and 2500 ms of blinking protect
                // it.
                if(pendingLifeLost && System.currentTimeMillis() > lastHitTime + 1000)
                {
                    lives--;
                    resetPlayer();
                    pendingLifeLost = false;
                    player.startBlink(2500);
                }
                // A level ends a set time after its bonus enemy pays out; bonusTaken is indexed by
                // level, so index and level must match. Levels 1 and 3 pay on damage below 1500
                // health, then wait 8 s and 10 s and also for slot 10 to stop being engaged. The
                // other levels pay on the kill and wait 4 s. Behind the game over screen the level
                // does not end.
                if(gameState != BATTLETIME)
                {
                    break;
                }
                if(level == 1 && bonusTaken[1] == true)
                {
                    if(System.currentTimeMillis() > bonusTime + 8000 && enemies[10].isEngaged() == false)
                    {
                        changeState(LOOKTOSCORE);
                    }
                }
                if(level == 2 && bonusTaken[2] == true)
                {
                    if(System.currentTimeMillis() > bonusTime + 4000)
                    {
                        changeState(LOOKTOSCORE);
                    }
                }
                if(level == 3 && bonusTaken[3] == true)
                {
                    if(System.currentTimeMillis() > bonusTime + 10000 && enemies[10].isEngaged() == false)
                    {
                        changeState(LOOKTOSCORE);
                    }
                }
                if(level == 4 && bonusTaken[4] == true)
                {
                    if(System.currentTimeMillis() > bonusTime + 4000)
                    {
                        changeState(LOOKTOSCORE);
                    }
                }
                if(level == 5 && bonusTaken[5] == true)
                {
                    if(System.currentTimeMillis() > bonusTime + 4000)
                    {
                        changeState(LOOKTOSCORE);
                    }
                }
                if(level == 6 && bonusTaken[6] == true)
                {
                    if(System.currentTimeMillis() > bonusTime + 4000)
                    {
                        changeState(LOOKTOSCORE);
                    }
                }
                break;
            case LOOKTOSCORE:
                //the ship flies off the screen before the scoreboard
                player.advance();
                // Most levels wait until the ship is 90 px past the top edge. Level 4 instead
                // stops once the ship's y is smaller than the boss image's height.
                switch(level)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                        if(player.getPositionY() + player.getHeight2() < -90)
                        {
                            changeState(SCORE);
                        }
                        break;
                    case 4:
                        if(player.getPositionY() < bossImage.getHeight())
                        {
                            changeState(SCORE);
                        }
                        break;
                }
                break;
            // After 3.5 s the next level is set up. From level 6 this gives level 7, which
            // BATTLEREADY turns into the ending.
            case SCORE:
                if(now - stateStartTime > 3500)
                {
                    level++;
                    changeState(BATTLEREADY);
                }
                break;
            // The ship moves only while the bottom of the text block (scoreY, written by paint) is
            // above y 30, so it leaves along with the last lines.
            case SCENE2:
                if(scoreY < 30)
                {
                    player.advance();
                }
                break;
            case CONTINUE:
                // Example: 3400 ms after entry, countdown is 10 - 3 = 7. It stops changing at 0
                // after 10 s, and ENDGAME follows after 11 s, so the 0 is shown for about a
                // second.
                if(countdown > 0)
                {
                    countdown = 10 - ((int)(now - stateStartTime)/1000);
                }
                if(countdown == 0 && now > stateStartTime + 11000)
                {
                    changeState(ENDGAME);
                }
                break;           
            case ENDGAME:
                // The top-score screen stays for 5 s unless a key is pressed first.
                if(now > stateStartTime + 5000)
                {
                    changeState(INTROMENU);
                }
                break;
        }
    }

    /**
     * Handles every key according to the current state. The soft keys open the pause menu only in
     * BATTLETIME, LOOKTOSCORE and SCORE. Any other press goes through the state switch and is then
     * remembered in lastKey.
     */
    protected void keyPressed(int k)
    {
        if((k == this.SOFTKEY_LEFT || k == this.SOFTKEY_RIGHT) && (gameState >= BATTLETIME && gameState < GAMEOVER))
        {
            changeState(PAUSEMENU);
        }
        else
        {
            System.out.println("K:" + k);
            switch(this.gameState)
            {
                case GAMEMENU:
                    switch(k)
                    {
                        // The right soft key quits the application from the main menu.
                        case SOFTKEY_RIGHT:
                            midlet.destroyApp(true);
                            break;
                        // The left soft key, select and 5 act on the item in the middle of the
                        // wheel. The wheel keys below only set scrollDir, and the selection itself
                        // changes in updateState.
                        case SOFTKEY_LEFT:    //next screen
                        case FIRE:
                        case Canvas.KEY_NUM5:
                            switch (selectedMenu)
                            {
                                case 0://NEW GAME
                                    // A new game is handed to the MIDlet's showScreen instead of
                                    // changing state here.
                                    midlet.showScreen();
                                    break;
                                case 1://SETTINGS
                                    changeState(OPTIONS);
                                    break;
                                case 2://CONTROLS
                                    changeState(HELP);
                                    break;
                                case 3://ABOUT
                                    changeState(ABOUT);
                                    break;
                                case 4://HISCORES
                                    changeState(HISCORES);
                                    break;
                                case 5://EXIT GAME
                                    midlet.destroyApp(true);
                                    break;
                            }
                            break;    
                        // UP turns the wheel toward the previous item: scrollDir 1 makes
                        // menuOffset grow to 10, where updateState lowers selectedMenu.
                        case UP:
                        case Canvas.KEY_NUM2:
                            scrollDir = 1;
                            break;
                        case DOWN:
                        case Canvas.KEY_NUM8:
                            scrollDir = -1;
                            break;
                    }
                    break;
                case PAUSEMENU:
                    switch(k)
                    {
                        // Both soft keys act as select in the pause menu, so neither of them
                        // leaves it directly.
                        case SOFTKEY_LEFT:
                        case SOFTKEY_RIGHT:
                        case FIRE:  
                        case Canvas.KEY_NUM5:
                            switch(menuIndex)
                            {
                                case 0:     //resume game
                                    // The flight to the scoreboard and the scoreboard carry on
                                    // where they were left, so the bonus is not paid again. Any
                                    // other state resumes in BATTLETIME, which stops all sound on
                                    // entry.
                                    if(previousState == LOOKTOSCORE || previousState == SCORE)
                                    {
                                        restorePreviousState();
                                    }
                                    else
                                    {
                                        changeState(BATTLETIME);
                                    }
                                    break;
                                // Sound and autofire switch at once and are saved straight away.
                                // Turning sound on starts the title music, which stops on resuming
                                // into BATTLETIME.
                                case 1:     //game settings
                                    soundOn = !soundOn;
                                    if(soundOn)
                                    {
                                        soundManager.playTitle();
                                    }
                                    else
                                    {
                                        soundManager.stopAll();
                                    }
                                    this.saveRecord();

                                    break;
                                case 2:
                                    autoFire = !autoFire;
                                    this.saveRecord();
                                    break;
                                // Entering the title releases the game images, so the run cannot
                                // be resumed afterwards.
                                case 3://back to title
                                    changeState(INTROMENU);
                                    break;
                                case 4://end game
                                    midlet.destroyApp(true);
                                    break;
                            }
                            break;
                        // The five pause entries wrap: up from 0 gives 4, and down from 4 gives 0.
                        case Canvas.KEY_NUM2:
                        case UP:
                            menuIndex--;
                            if(menuIndex < 0)
                            {
                                menuIndex = 4;
                            }
                            break;
                        case Canvas.KEY_NUM8:
                        case DOWN:
                            menuIndex++;
                            if(menuIndex > 4)
                            {
                                menuIndex = 0;
                            }
                            break;
                    }
                    break;
                // The right soft key returns to the main menu; other keys do nothing on this
                // screen.
                case HISCORES:
                    switch(k)
                    {
                        case SOFTKEY_RIGHT:
                            changeState(previousState);
                            break;
                    }
                    break;
                // The left soft key or select toggles the highlighted setting and saves it at
                // once. The right soft key returns to the menu this screen was opened from.
                case OPTIONS:
                    switch(k)
                    {
                        case SOFTKEY_RIGHT:
                            changeState(previousState);
                            break;
                        case SOFTKEY_LEFT:
                        case FIRE:
                            switch(settingsIndex)
                            {
                                case 0:
                                    soundOn = !soundOn;
                                    if (soundOn)
                                    {
                                        soundManager.playTitle();
                                    }
                                    else
                                    {
                                        soundManager.stopAll();
                                    }
                                    this.saveRecord();
                                    break;
                                case 1:
                                    // Switching vibration on gives a sample pulse through
                                    // vibrate(), which now passes the check.
                                    vibrationOn = !vibrationOn;
                                    if(vibrationOn)
                                    {
                                        this.vibrate(500);
                                    }
                                    this.saveRecord();
                                    break;
                                case 2:
                                    autoFire = !autoFire;
                                    this.saveRecord();
                                    break;
                            }
                            break;
                        case UP:
                        case Canvas.KEY_NUM2:
                            settingsIndex--;
                            if(settingsIndex < 0)
                            {
                                settingsIndex = 2;
                            }
                            break;
                        case DOWN:
                        case Canvas.KEY_NUM8:
                            settingsIndex++;
                            if(settingsIndex > 2)
                            {
                                settingsIndex = 0;
                            }
                            break;
                    }
                    break;
                case HELP:
                    switch (k)
                    {
                        case SOFTKEY_RIGHT:
                            changeState(previousState);
                            break;
                    }
                    break;
                case ABOUT:
                    switch (k)
                    {
                        case SOFTKEY_RIGHT:
                            changeState(previousState);
                            break;
                    }
                    break;
                // Any key skips the intro story. The ending text and the level briefing below
                // likewise accept any key.
                case SCENE1:
                    changeState(BATTLEREADY);
                    break;
                case SCENE2:
                    changeState(ENDGAME);
                    break;
                case LEVELPASSED:
                    changeState(BATTLETIME);
                    break;
                // With the autoFire setting on, FIRE does nothing, because updateState already
                // fires.
                case BATTLETIME:
                    switch(k)
                    {
                        case FIRE:
                        case Canvas.KEY_NUM5:
                            // With the setting off, FIRE toggles continuous fire. The first press
                            // shoots at once and starts the timer in updateState; the second press
                            // stops it and calls clearHazards.
                            if(autoFire == false)
                            {
                                if(autoFireActive == 0)
                                {
                                    autoFireActive = 1;
                                    player.fire();
                                    lastAutoFireTime = System.currentTimeMillis();
                                }
                                else
                                {
                                    autoFireActive = 0;
                                    player.clearHazards();
                                }
                            }
                            break;
                        // Directions go to setFacing as 1 or -1 for horizontal and 2 or -2 for
                        // vertical. keyReleased clears the horizontal part with 0 and the vertical
                        // part with 100, and the diagonal keys set and clear both parts.
                        case RIGHT:
                        case Canvas.KEY_NUM6:
                            player.setFacing(1);
                            break;
                        case LEFT:
                        case Canvas.KEY_NUM4:
                            player.setFacing(-1);
                            break;
                        case DOWN:
                        case Canvas.KEY_NUM8:
                            player.setFacing(-2);
                            break;
                        case UP:
                        case Canvas.KEY_NUM2:
                            player.setFacing(2);
                            break;
                        // 0 drops a bomb while the ship is on screen and bombs remain.
                        case Canvas.KEY_NUM0:
                            if(player.isVisible() && bombs > 0)
                            {
                                useBomb();
                            }
                            break;
                        case Canvas.KEY_NUM1://front left
                            player.setFacing(2);
                            player.setFacing(-1);
                            break;
                        case Canvas.KEY_NUM3://front right
                            player.setFacing(2);
                            player.setFacing(1);
                            break;
                        case Canvas.KEY_NUM7://back left
                            player.setFacing(-2);
                            player.setFacing(-1);
                            break;
                        case Canvas.KEY_NUM9://back right, also finishes the cheat key sequences
                            player.setFacing(-2);
                            player.setFacing(1);
                            // Each sequence ends with 9 pressed right after the key that selects
                            // it: 1 then 9 ends the level, 2 then 9 blinks for 60 s, 3 then 9
                            // steps the weapon through 10, 20 and 30, 4 then 9 sets 99 bombs, 5
                            // then 9 gives a three-hit shield. The first key also does its usual
                            // job.
                            if(lastKey == Canvas.KEY_NUM1)
                            {//instant change mission
                                // Jumps straight to the flight off screen and then the scoreboard,
                                // skipping the bonus enemy.
                                changeState(LOOKTOSCORE);
                            }
                            if(lastKey == Canvas.KEY_NUM2)
                            {//invincibility for a certain time
                                player.startBlink(60000);
                            }
                            if(lastKey == Canvas.KEY_NUM3)
                            {
                                // The weapon cycles 10, 20, 30 and back to 10. Example: 30 + 10 =
                                // 40 exceeds 30, so it becomes 10.
                                int wpType = player.getWeaponType();
                                wpType = wpType + 10;
                                if(wpType > 30)
                                {
                                    wpType = 10;
                                }
                                player.setWeaponType(wpType);
                            }
                            if(lastKey == Canvas.KEY_NUM4)
                            {
                                // Sets the bomb count directly; the next lost life's resetPlayer
                                // brings it back to 3.
                                bombs = 99;
                            }
                            if(lastKey == Canvas.KEY_NUM5)
                            {
                                player.setShowEffect(true);
                                player.setEffectFrame(3);   //hit 3 times
                            }
                        break;     
                    }
                    break;
                // Any key leaves the top-score screen for the title.
                case ENDGAME:
                    changeState(INTROMENU);
                    break;
                // A key press on the game over screen skips the rest of the 8-second wait. It then
                // moves to CONTINUE or ENDGAME by the same credit rule as updateState.
                case GAMEOVER:
                    if(credits > 0)
                    {
                        changeState(CONTINUE);
                    }
                    else
                    {
                        changeState(ENDGAME);
                    }
                    break;
                case CONTINUE:
                    switch(k)
                    {
                        // The right soft key, shown as NO, gives up and ends the game.
                        case SOFTKEY_RIGHT:
                            changeState(ENDGAME);
                            break;
                        case SOFTKEY_LEFT:
                            // Continuing resets the score, lives and bombs but keeps the level.
                            // BATTLEREADY finds levelLoaded[level] already true, so
                            // loadStateAssets skips the images and only resets the clock and the
                            // player. updateState then passes straight on to LEVELPASSED and the
                            // stage intro.
                            score = 0;  //initial values
                            lives = 3;
                            bombs = 3;
                            credits--;
                            pendingLifeLost = false;
                            resetPlayer();
                            spawnClock = 65535;
                            bgEvent = 0;

                            for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                            {
                                enemies[loopIndex].setActive(false);
                            }
                            for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                            {
                                enemyBullets[loopIndex].setVisible(false);
                            }
                            changeState(BATTLEREADY);
                            break;
                    }
                    break;
            }
            // Recorded for every press that does not open the pause menu, including presses in
            // menus, so a sequence works only when its two keys are pressed one right after the
            // other.
            this.lastKey = k;
        }
    }
    
    /**
     * Stops the ship's movement when a direction key is released, in battle and also during the
     * flight to the scoreboard and on the scoreboard itself. The values pair with the ones
     * keyPressed sets.
     */
    protected void keyReleased(int k)
    {
        switch (this.gameState)
        {
            case BATTLETIME:
            case LOOKTOSCORE:
            case SCORE:
                switch (k)
                {
                    case Canvas.KEY_NUM6:
                    case Canvas.KEY_NUM4:
                    case RIGHT:
                    case LEFT:
                        // 0 clears the horizontal part of the movement; the vertical part is
                        // cleared separately with 100.
                        player.setFacing(0);
                        break;
                    case UP:
                    case DOWN:
                    case Canvas.KEY_NUM8:
                    case Canvas.KEY_NUM2:
                        player.setFacing(100);
                        break;
                    case Canvas.KEY_NUM7:
                    case Canvas.KEY_NUM9:
                    case Canvas.KEY_NUM1:
                    case Canvas.KEY_NUM3:
                        player.setFacing(0);
                        player.setFacing(100);
                        break;
                }
                break;
        }
    }
    
    /**
     * Repeat events are ignored, so keyPressed and keyReleased alone drive the ship.
     */
    protected void keyRepeated(int k) {
    }

    /**
     * Runs one game frame: entry or update of the current state, then drawing into backBuffer,
     * then one copy to the screen. The state may change during the update, so the drawing always
     * shows the state as it stands after this frame's logic.
     */
    public synchronized void paint(final Graphics screen)
    {
        // All drawing goes to the back buffer's Graphics. The screen is touched only by the final
        // copy.
        final Graphics g = backBuffer.getGraphics();

        // An entry frame runs enterState and skips updateState, so no state is entered and updated
        // in the same paint.
        if (stateChanged)
        {
            enterState();
        }
        else
        {
            updateState();
        }
        g.setClip(0, 0, 176, 220);
        g.clipRect(0, 0, 176, 220);
        //draw things
        switch(gameState)
        {
            case FB_LOGO:
                if(logoImage != null)
                {
                    g.drawImage(logoImage, getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
                }
                break;
            // A white fill, then the cover, then the logo: logo01 is shown between 2.5 s and 2.8 s
            // after entry, and logo from 2.8 s until the menu takes over at 3 s.
            case INTROMENU:
                //draw the background
                g.setColor(0x00ffffff);
                g.fillRect(0, 0, getWidth(), getHeight());
                if(coverImage != null)
                {
                    g.drawImage(coverImage, 0, 0, Graphics.LEFT | Graphics.TOP);   
                }
                //draw top one first
                if(System.currentTimeMillis() - stateStartTime > 2500 && System.currentTimeMillis() - stateStartTime < 2800 && coverImage != null && logoImages[0] != null)
                {
                    g.drawImage(logoImages[0], 0, 6, Graphics.LEFT | Graphics.TOP);
                }
                if(System.currentTimeMillis() - stateStartTime > 2800 && coverImage != null && logoImages[2] != null)
                {
                    g.drawImage(logoImages[2], 0, 6, Graphics.LEFT | Graphics.TOP);
                }
                //draw the bottom one
                if(companyLogo != null)
                {
                    g.drawImage(companyLogo, 128, 59, Graphics.LEFT | Graphics.TOP);
                }
                break;
            case GAMEMENU:
                drawMainMenu(g);
                break;   
            case PAUSEMENU:
                drawPauseMenu(g);
                break;            
            // The intro text starts one line above the bottom edge and scrolls over the
            // background.
            case SCENE1:
                g.setClip(0, 0, getWidth(), getHeight());
                g.clipRect(0, 0, getWidth(), getHeight());
                drawBackground(g);
                int fontHeight = 10;
                //scroll the text upwards
                textOffset = textOffset - 3;
                if (textLines != null)
                {
                    for (int i = 0; i < textLines.size();i++)
                    {
                        // Line i is drawn at y = textOffset + 10 i + 194, and only while it lies
                        // between -10 and 200.
                        int y = textOffset + i * fontHeight + getHeight() - fontHeight;
                        // y2 works out to textOffset + 10 * lines + 194 for every i: the bottom of
                        // the whole block. Example: 10 lines have scrolled out once textOffset is
                        // below -326, which takes 109 paints of 3 px, about 11 s at 100 ms a
                        // frame.
                        int y2 = y + (textLines.size() - i) * fontHeight;
                        if (y > getHeight())
                        {
                            break;
                        }
                        else if (y > -fontHeight && y < 200)
                        {//paint only the line to be shown, otherwise not necessary
                            drawText(g, (String) textLines.elementAt(i),
                                        20, y, -1, 0, 0);
                        }
                        else if (y2 < -32)
                        {//all text scrolled out
                            // Ends the intro once all lines have passed. A key press does the same
                            // at any time.
                            changeState(BATTLEREADY);
                            break;
                        }
                    }                    
                }
                break;
            // This state's paint only shows the loading screen. The load itself advances
            // loadProgress and repaints while it runs.
            case BATTLEREADY:
                drawLoading(g);
                break;
            // The same scroll as the intro, drawn over the level background and the ship. When it
            // has run out the battle starts; a key press starts it at once. Unlike the intro,
            // lines between 200 and the bottom edge are also drawn.
            case LEVELPASSED:
                drawBackground(g);
                player.drawPlayer(g);
                int fontHeight1 = 10;
                textOffset = textOffset - 3;
                if (textLines != null)
                {
                    for (int i = 0; i < textLines.size();i++)
                    {
                        int y = textOffset + i * fontHeight1 + getHeight() - fontHeight1;
                        int y2 = y + (textLines.size() - i) * fontHeight1;
                        if (y > getHeight())
                        {
                            break;
                        }
                        else if (y > -fontHeight1)
                        {//paint only the line to be shown, otherwise not necessary
                            drawText(g, (String)textLines.elementAt(i),
                                        20, y, -1, 0, 0);
                        }
                        else if (y2 < -32)
                        {//all text scrolled out
                            changeState(BATTLETIME);
                            break;
                        }
                    }                    
                }
                break;
            // Layers from back to front: background, enemies, ship, carrier, player bullets, enemy
            // bullets, the one-frame bomb flash, then the HUD on top.
            case BATTLETIME:
                drawBackground(g);
                for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                {
                    enemies[loopIndex].paint(g);
                }
                player.drawPlayer(g);
                carrier.draw(g);
                player.drawBullets(g);
                for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                {
                    enemyBullets[loopIndex].paint(g);
                }
                if(flashScreen)
                {
                    g.setColor(0x00ffffff);
                    g.fillRect(0, 0, this.getWidth(), this.getHeight());
                    flashScreen = false;
                }
                //on top of everything else
                drawHud(g);
                break;
            // While the ship flies off, only the bonus enemy in slot 10 and the ship are drawn
            // over the background.
            case LOOKTOSCORE:
                drawBackground(g);
                enemies[10].paint(g);
                player.drawShip(g);
                drawHud(g);
                break;
            case SCORE:
                drawScoreBoard(g);
                break;
            case GAMEOVER:
                drawGameOver(g);
                break;
            // The ending text, right-aligned 20 px from the right edge.
            case SCENE2:
                drawBackground(g);
                player.drawShip(g);
                int fontHeight2 = 10;
                textOffset = textOffset - 3;
                if (textLines != null)
                {
                    for (int i = 0; i < textLines.size();i++)
                    {
                        int y = textOffset + i * fontHeight2 + getHeight() - fontHeight2;
                        int y2 = y + (textLines.size() - i) * fontHeight2;
                        if (y > getHeight())
                        {
                            break;
                        }
                        else if (y > -fontHeight2)
                        {//paint only the line to be shown, otherwise not necessary
                            drawText(g, (String)textLines.elementAt(i),
                                        getWidth() - 20, y, -1, 0, Graphics.RIGHT);
                        }
                        else if (y2 < -32)
                        {//all text scrolled out
                            changeState(ENDGAME);
                            break;
                        }
                        // Every line gives the same y2, so scoreY ends up holding the bottom of
                        // the block for updateState.
                        scoreY = y2;
                    }                    
                }
                break;
            // A black screen with the credits, the countdown, and YES and NO over the soft keys:
            // left continues, right ends.
            case CONTINUE:
                g.setColor(0);
                g.fillRect(0, 0, getWidth(), getHeight());
                drawText(g, "CREDIT  " + credits, getWidth() >> 1, getHeight() / 2 - 10, -1, 0, Graphics.HCENTER);
                drawText(g, "CONTINUE", getWidth() >> 1, getHeight() / 2, -1, 0, Graphics.HCENTER);
                drawText(g, "" + countdown, getWidth() >> 1, getHeight() / 2 + 10, -1, 0, Graphics.HCENTER);
                drawText(g, "YES", 0, getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.LEFT);
                drawText(g, "NO", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                break;
            // Drawn only for a score at least equal to the top score. Otherwise nothing is drawn,
            // and the buffer still holds the previous frame, which is copied again.
            case ENDGAME://show the final result
                if(score >= topScore)
                {
                    drawBackground(g);
                    drawText(g, "You win ", getWidth() / 2, getHeight() / 2 - 25, 0, 0, Graphics.HCENTER);
                    drawText(g, "the top score", getWidth() / 2, getHeight() / 2 - 15, 0, 0, Graphics.HCENTER);
                    drawText(g, "TopScore  " + topScore, getWidth() / 2, getHeight() / 2, 0, 0, Graphics.HCENTER);                    
                }
                break;
            // The highlighted row is drawn in font 1. The three rows are 8 px apart around the
            // middle of the screen.
            case OPTIONS:
                drawBackground(g);
                drawText(g, "Settings", getWidth() >> 1, 8, -1, 0, Graphics.HCENTER);
                drawText(g, "SELECT", 0, getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.LEFT);
                drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                drawText(g, "SOUND      " + (soundOn ? "ON" : "OFF"), getWidth() / 2, getHeight() / 2 - 12, -1, settingsIndex == 0 ? 1 : 0, Graphics.HCENTER);
                drawText(g, "VIBRATION  " + (vibrationOn ? "ON" : "OFF"), getWidth() / 2, getHeight() / 2 - 4, -1, settingsIndex == 1 ? 1 : 0, Graphics.HCENTER);
                drawText(g, "AUTOFIRE   " + (autoFire ? "ON" : "OFF"), getWidth() / 2, getHeight() / 2 + 4, -1, settingsIndex == 2 ? 1 : 0, Graphics.HCENTER);
                break;
            // Shows the single stored top score; the table holds one entry.
            case HISCORES:
                drawBackground(g);
                drawText(g, "High Score", getWidth() >> 1, 8, -1, 0, Graphics.HCENTER);
                drawText(g, "Top score   " + topScore, getWidth() / 2, getHeight() / 2 - 4, -1, 0, Graphics.HCENTER);
                drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                break;
            // A fixed list of the keypad bindings that keyPressed handles in battle.
            case HELP:
                drawBackground(g);
                drawText(g, "Controls", getWidth() >> 1, 8, -1, 0, Graphics.HCENTER);
                drawText(g, "      1:Front Left", 30, 60, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "   up,2:Front", 30, 68, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      3:Front Right", 30, 76, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, " left,4:Left", 30, 84, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      5:Fire", 30, 92, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "right,6:Right", 30, 100, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      7:Back Left", 30, 108, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, " down,8:Back", 30, 116, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      9:Back Right", 30, 124, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      0:Release Bomb", 30, 132, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                break;
            case ABOUT:
                drawBackground(g);
                drawText(g, "about", getWidth() >> 1, 8, -1, 0, Graphics.HCENTER);
                drawText(g, "Nebula Games", 3, 60, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "Alien Attack", 3, 68, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "v. 1.00", 3, 76, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "Program by Nebula Games", 3, 84, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "copyright ", 3, 92, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "Nebula Games 2003", 3, 100, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "All rights reserved.", 3, 108, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                break;
        }
        //fill the stripe below the game area with white
        g.setClip(0, this.getHeight(), 176, 220);
        g.clipRect(0, this.getHeight(), 176, 220);
        // The strip from y 204 to 220 lies outside the logical screen. It is filled white on every
        // frame, which covers anything drawn past the bottom edge.
        g.setColor(0x00ffffff);
        g.fillRect(0, this.getHeight(), this.getWidth(), 220);
        //draw onto the main graphics    
        screen.drawImage(backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    //Stage data
    private void loadStateAssets()
    {        
        // Each level's images are loaded at most once per game. levelLoaded[level] is set after
        // the load and cleared again only by INTROMENU, so a retry after CONTINUE skips straight
        // to the reset at the end of this method. updateState also reads this flag to leave
        // BATTLEREADY.
        if(levelLoaded[level] == false)
        {
            //free memory, then load the level's images
            switch(level)
            {             
                // Level 0 holds the shared assets of a new game. The title images are dropped,
                // then ship, missiles, enemies, explosion, icons and HUD masks are loaded, and
                // score, lives, bombs and credits get their starting values. Every enemy, enemy
                // bullet and the carrier are new objects. loadProgress runs 0 to 7 here, and level
                // 1's load continues it to 10.
                case 0://for every game to be launched
                    loadProgress = 0;
                    // repaint with serviceRepaints asks for the loading screen to be shown with
                    // the new progress before the next image load.
                    this.repaint();
                    this.serviceRepaints();
                    logoImage = null;
                    logoImages[0] = null;
                    logoImages[1] = null;
                    logoImages[2] = null;
                    menuMaskImage = null;
                    System.gc();                   
                    try
                    {
                        for(loopIndex = 0; loopIndex < 4; loopIndex++)
                        {
                            planeImages[loopIndex] = Image.createImage("/plane0" + (loopIndex + 1) + ".png");
                        }
                        loadProgress = 1;
                        this.repaint();
                        this.serviceRepaints();

                        missileImages[0] = Image.createImage("/missile_player01.png");
                        missileImages[1] = Image.createImage("/missile_player02_01.png");
                        missileImages[2] = Image.createImage("/missile_player02_02.png");
                        missileImages[3] = Image.createImage("/missile_player02_03.png");
                        missileImages[4] = Image.createImage("/missile_player03.png");
                        missileImages[5] = Image.createImage("/missile_player04.png");

                        loadProgress = 2;
                        this.repaint();
                        this.serviceRepaints();

                        enemyImages[0] = Image.createImage("/enemy01.png");
                        enemyImages[1] = Image.createImage("/enemy02_1.png");
                        enemyImages[2] = Image.createImage("/enemy02_2.png");
                        enemyImages[3] = Image.createImage("/enemy02_3.png");
                        enemyImages[4] = Image.createImage("/enemy03.png");
                        enemyImages[5] = Image.createImage("/enemy04.png");
                        enemyImages[6] = Image.createImage("/enemy05.png");
                        
                        extraImages[0] = Image.createImage("/missile01.png");
                        
                        loadProgress = 3;
                        this.repaint();
                        this.serviceRepaints();

                        explosionImage = Image.createImage("/boom.png");
                        powerUpImage = Image.createImage("/power_up.png");

                        tvImage = Image.createImage("/tv.png");
                        iconImages[0] = Image.createImage("/plane_icon.png");
                        iconImages[1] = Image.createImage("/bomb_icon.png");
                        bombImage = Image.createImage("/bomb.png");
                        oneUpImage = Image.createImage("/1up.png");
                        smokeImage = Image.createImage("/smoke.png");

                        topMaskImage = Image.createImage("/screen_mask01.png");
                        bottomMaskImage = Image.createImage("/screen_mask02.png");

                        loadProgress = 4;
                        this.repaint();
                        this.serviceRepaints();

                        gameOverImage = Image.createImage("/gameover.png");
                    }
                    catch (IOException ie){
                    }

                    // Starting values of a new game: 3 lives, 3 bombs and 3 continues, with the
                    // ship centred 13 px above the bottom. Example: a ship 20 px wide starts at x
                    // (176 - 20) / 2 = 78.
                    player = new PlayerShip(this);
                    score = 0;
                    lives = 3;
                    bombs = 3;
                    credits = 3;

                    pendingLifeLost = false;
                    player.setPositionX((this.getWidth() - player.getWidth2()) / 2);
                    player.setPositionY(this.getHeight() - player.getHeight2() - 13);

                    loadProgress = 5;
                    this.repaint();
                    this.serviceRepaints();

                    // All eleven slots, including bonus slot 10, get an inactive enemy, so the
                    // battle loops never meet a null slot.
                    for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                    {
                        enemies[loopIndex] = new Enemy();
                        enemies[loopIndex].setActive(false);
                    }

                    loadProgress = 6;
                    this.repaint();
                    this.serviceRepaints();

                    for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                    {
                        // Twelve hidden bullets for levels 1 to 3. Levels 4 and 5 replace the
                        // array with larger ones.
                        enemyBullets[loopIndex] = new Chaser(this);
                        enemyBullets[loopIndex].setVisible(false);
                    }

                    loadProgress = 7;
                    this.repaint();
                    this.serviceRepaints();

                    // A hidden placeholder carrier, which spawnWave replaces at the level's first
                    // carrier time.
                    carrier = new Enemy2(this);
                    carrier.setShown(false);
                    
                    break;
                // Level 1 keeps the shared images and adds its background, a boss image and one
                // extra image. Then every enemy is deactivated and all bullets are hidden, so
                // nothing from an earlier attempt is left on the field.
                case 1:
                    bonusTime = 0;
                    bgImages[0] = null;
                    bgImages[1] = null;
                    bossImage = null;
                    extraImages[3] = null;
                    menuMaskImage = null;
                    logoImage = null;

                    enemyImages[5] = null;
                    System.gc();  
                    loadProgress = 8;
                    this.repaint();
                    this.serviceRepaints();                

                    try
                    {
                        bgImages[0] = Image.createImage("/bg01_01.png");
                        bossImage = Image.createImage("/boss03_01.png");
                        extraImages[3] = Image.createImage("/boss03_04.png");
                    }
                    catch (IOException ie)
                    {
                    }
                    loadProgress = 9;
                    this.repaint();
                    this.serviceRepaints();
                    for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                    {
                        enemies[loopIndex].setActive(false);
                    }
                    for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                    {
                        enemyBullets[loopIndex].setVisible(false);
                    }
                    for(loopIndex = 0; loopIndex < player.bullets.length; loopIndex++)
                    {
                        player.bullets[loopIndex].setVisible(false);
                    }
                    loadProgress = 10;
                    this.repaint();
                    this.serviceRepaints();
                    break;
                // Level 2 drops level 1's extras, the boss parts, the 1up and smoke images, then
                // loads its storm background, its boss and enemy image 5 again.
                case 2:
                    loadProgress = 0;
                    this.repaint();
                    this.serviceRepaints();
                    bonusTime = 0;
                    bgImages[0] = null;
                    bgImages[1] = null;
                    bossImage = null;
                    loadProgress = 1;
                    this.repaint();
                    this.serviceRepaints();  

                    extraImages[3] = null;
                    menuMaskImage = null;
                    logoImage = null;
                    loadProgress = 2;
                    this.repaint();
                    this.serviceRepaints();
                    
                    enemyImages[5] = null;
                    bossPartImages[0] = null;
                    bossPartImages[1] = null;
                    bossPartImages[2] = null;
                    bossPartImages[3] = null;
                    oneUpImage = null;
                    smokeImage = null;

                    loadProgress = 3;
                    this.repaint();
                    this.serviceRepaints();
                    System.gc();                
                    try
                    {
                        bgImages[0] = Image.createImage("/bg01_02.png");
                        loadProgress = 4;
                        this.repaint();
                        this.serviceRepaints();
                        bossImage = Image.createImage("/boss01_01.png");
                        enemyImages[5] = Image.createImage("/enemy04.png");

                    }
                    catch (IOException ie)
                    {
                    }
                    loadProgress = 6;
                    this.repaint();
                    this.serviceRepaints();
                    for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                    {
                        enemies[loopIndex].setActive(false);
                    }
                    loadProgress = 8;
                    this.repaint();
                    this.serviceRepaints();
                    for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                    {
                        enemyBullets[loopIndex].setVisible(false);
                    }
                    for(loopIndex = 0; loopIndex < player.bullets.length; loopIndex++)
                    {
                        player.bullets[loopIndex].setVisible(false);
                    }
                    loadProgress = 10;
                    this.repaint();
                    this.serviceRepaints();
                    break;
                // Level 3 reuses bg02, the title background, and loads its boss parts. The 1up
                // image that level 2 released is loaded again here.
                case 3:
                    loadProgress = 0;
                    this.repaint();
                    this.serviceRepaints();
                    bonusTime = 0;
                    bossImage = null;
                    bgImages[0] = null;
                    System.gc();
                    loadProgress = 3;
                    this.repaint();
                    this.serviceRepaints();
                    try
                    {
                        bgImages[0] = Image.createImage("/bg02.png");                      
                        bossImage = Image.createImage("/boss03_01.png");
                        bossPartImages[0] = Image.createImage("/boss03_02.png");
                        loadProgress = 4;
                        bossPartImages[1] = Image.createImage("/boss03_03.png");
                        bossPartImages[2] = Image.createImage("/boss06_01.png");

                        loadProgress = 5;
                        extraImages[3] = Image.createImage("/boss03_04.png");
                        oneUpImage = Image.createImage("/1up.png");
                    }
                    catch(IOException e)
                    {
                    }
                    loadProgress = 6;
                    this.repaint();
                    this.serviceRepaints();
                    for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                    {
                        enemies[loopIndex].setActive(false);
                    }
                    loadProgress = 8;
                    this.repaint();
                    this.serviceRepaints();
                    for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                    {
                        enemyBullets[loopIndex].setVisible(false);
                    }
                    for(loopIndex = 0; loopIndex < player.bullets.length; loopIndex++)
                    {
                        player.bullets[loopIndex].setVisible(false);
                    }
                    loadProgress = 10;
                    this.repaint();
                    this.serviceRepaints();
                    break;
                // Level 4 releases enemy images 0 and 6 and level 3's boss parts, then loads its
                // own boss. The enemy bullet pool grows to 25.
                case 4:
                    loadProgress = 0;
                    this.repaint();
                    this.serviceRepaints();
                    bonusTime = 0;
                    bgImages[0] = null;
                    bossImage = null;
                    bossPartImages[0] = null;
                    bossPartImages[1] = null;
                    bossPartImages[2] = null;
                    loadProgress = 1;
                    this.repaint();
                    this.serviceRepaints();
                    
                    extraImages[3] = null;
                    extraImages[4] = null;
                    extraImages[5] = null;
                    menuMaskImage = null;
                    logoImage = null;
                    loadProgress = 2;
                    this.repaint();
                    this.serviceRepaints();

                    enemyImages[0] = null;
                    enemyImages[6] = null;
                    System.gc();
                    loadProgress = 3;
                    this.repaint();
                    this.serviceRepaints();
                    try
                    {
                        bgImages[0] = Image.createImage("/bg02.png");
                        bossImage = Image.createImage("/boss04_01.png");
                        loadProgress = 4;
                        this.repaint();
                        this.serviceRepaints();

                        bossPartImages[0] = Image.createImage("/boss04_02.png");
                        loadProgress = 5;
                        this.repaint();
                        this.serviceRepaints();

                        extraImages[4] = Image.createImage("/boss04_03.png");
                    }
                    catch (IOException ie)
                    {
                    }
                    loadProgress = 6;
                    this.repaint();
                    this.serviceRepaints();
                    for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                    {
                        enemies[loopIndex].setActive(false);
                    }
                    loadProgress = 8;
                    this.repaint();
                    this.serviceRepaints();
                    // A new array replaces the old one, so every bullet in the pool is created
                    // hidden here.
                    enemyBullets = new Chaser[25];
                    for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                    {
                        enemyBullets[loopIndex] = new Chaser(this);
                        enemyBullets[loopIndex].setVisible(false);
                    }
                    for(loopIndex = 0; loopIndex < player.bullets.length; loopIndex++)
                    {
                        player.bullets[loopIndex].setVisible(false);
                    }
                    loadProgress = 10;
                    this.repaint();
                    this.serviceRepaints();
                    break;
                // Level 5 loads enemy image 0 again after level 4 released it, and uses two
                // background layers. The pool grows to 28.
                case 5:
                    loadProgress = 0;
                    this.repaint();
                    this.serviceRepaints();
                    bonusTime = 0;
                    bgImages[0] = null;
                    bgImages[1] = null;
                    loadProgress = 1;
                    this.repaint();
                    this.serviceRepaints();
                    //free some objects
                    bossImage = null;
                    bossPartImages[0] = null;
                    bossPartImages[1] = null;

                    extraImages[4] = null;
                    loadProgress = 2;
                    this.repaint();
                    this.serviceRepaints();
                    
                    enemyImages[0] = null;
                    System.gc();
                    loadProgress = 3;
                    this.repaint();
                    this.serviceRepaints();
                    try
                    {
                        enemyImages[0] = Image.createImage("/enemy01.png");
                        bgImages[0] = Image.createImage("/bg03_02.png");
                        loadProgress = 4;
                        this.repaint();
                        this.serviceRepaints();

                        bgImages[1] = Image.createImage("/bg03_03.png");
                        bossImage = Image.createImage("/boss05_01.png");

                        loadProgress = 5;
                        this.repaint();
                        this.serviceRepaints();

                        bossPartImages[0] = Image.createImage("/boss05_02.png");
                        bossPartImages[1] = Image.createImage("/boss05_03.png");
                    }
                    catch (IOException ie)
                    {
                    }
                    loadProgress = 6;
                    this.repaint();
                    this.serviceRepaints();
                    for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                    {
                        enemies[loopIndex].setActive(false);
                    }

                    loadProgress = 8;
                    this.repaint();
                    this.serviceRepaints();
                    // From here on the pool has 28 bullets, and level 6 keeps this array and only
                    // hides its bullets.
                    enemyBullets = new Chaser[28];

                    loadProgress = 9;
                    this.repaint();
                    this.serviceRepaints();
                    for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                    {
                        enemyBullets[loopIndex] = new Chaser(this);
                        enemyBullets[loopIndex].setVisible(false);
                    }
                    for(loopIndex = 0; loopIndex < player.bullets.length; loopIndex++)
                    {
                        player.bullets[loopIndex].setVisible(false);
                    }
                    loadProgress = 10;
                    this.repaint();
                    this.serviceRepaints();
                    break;
                // Level 6 loads enemy image 6 again after levels 4 and 5 went without it, and uses
                // two background layers like level 5.
                case 6:
                    loadProgress = 0;
                    this.repaint();
                    this.serviceRepaints();
                    bonusTime = 0;
                    bgImages[0] = null;
                    bgImages[1] = null;
                    loadProgress = 1;
                    this.repaint();
                    this.serviceRepaints();
                    //free some objects
                    bossImage = null;
                    bossPartImages[0] = null;
                    bossPartImages[1] = null;
                   
                    loadProgress = 2;
                    this.repaint();
                    this.serviceRepaints();
                    
                    extraImages[3] = null;
                    System.gc();
                    loadProgress = 3;
                    this.repaint();
                    this.serviceRepaints();
                    try
                    {
                        enemyImages[6] = Image.createImage("/enemy05.png");
                        bgImages[0] = Image.createImage("/bg04_02.png");

                        loadProgress = 4;
                        this.repaint();
                        this.serviceRepaints();

                        bgImages[1] = Image.createImage("/bg04_03_1.png");
                        bossImage = Image.createImage("/boss06_01.png");

                        loadProgress = 5;
                        this.repaint();
                        this.serviceRepaints();

                        bossPartImages[0] = Image.createImage("/boss06_02.png");
                        extraImages[3] = Image.createImage("/boss03_04.png");
                    }
                    catch (IOException ie)
                    {
                    }
                    loadProgress = 6;
                    this.repaint();
                    this.serviceRepaints();

                    for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
                    {
                        enemies[loopIndex].setActive(false);
                    }
                    loadProgress = 8;
                    this.repaint();
                    this.serviceRepaints();
                    for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
                    {
                        enemyBullets[loopIndex].setVisible(false);
                    }
                    for(loopIndex = 0; loopIndex < player.bullets.length; loopIndex++)
                    {
                        player.bullets[loopIndex].setVisible(false);
                    }
                    loadProgress = 10;
                    this.repaint();
                    this.serviceRepaints();
                    break;
                // After the last level, nearly all battle images are released and only bg02 is
                // loaded as the ending backdrop. planeImages and the player object stay, because
                // SCENE2 still draws the ship.
                case 7://game finished
                    bgImages[0] = null;
                    bgImages[1] = null;
                    //free some objects
                    bossImage = null;

                    for(loopIndex = 0; loopIndex < 4; loopIndex++)
                    {
                        missileImages[loopIndex] = null;
                    }
                    for(loopIndex = 0; loopIndex < 7; loopIndex++)
                    {
                        enemyImages[loopIndex] = null;
                    }
                    for(loopIndex = 0; loopIndex < 5; loopIndex++)
                    {
                        extraImages[loopIndex] = null;
                    }
                    explosionImage = null;
                    powerUpImage = null;
                    tvImage = null;

                    iconImages[0] = null;
                    iconImages[1] = null;
                    bombImage = null;
                    oneUpImage = null;
                    smokeImage = null;

                    topMaskImage = null;
                    bottomMaskImage = null;

                    System.gc();
                    try
                    {
                        bgImages[0] = Image.createImage("/bg02.png");
                    }
                    catch (IOException ie)
                    {
                    }
                    break;
            }                    
            // Set after the pass even when an image load failed, since those failures are caught
            // inside each case.
            levelLoaded[level] = true;
        }

        // Runs on every BATTLEREADY, including when the level was already loaded: the clock
        // restarts at 65535, the background event clears, the carrier is hidden, and the ship is
        // centred and stopped. A continue on level 3 therefore replays level 3 from its first
        // wave.
        spawnClock = 65535;
        bgEvent = 0;
        carrier.setVisible(false);
        player.setPositionX((this.getWidth() - player.getWidth2()) / 2);
        player.setPositionY(this.getHeight() - player.getHeight2() - 13);
        player.setFacing(0);
        player.setFacing(100);
        player.setDropping(false);
    }

    /**
     * Unlike changeState, this sets previousState to the same state, so a back key that returns to
     * previousState stays where it is. The state is still entered on the next paint.
     */
    public void setState(byte state)
    {
        stateChanged = true;
        previousState = state;
        gameState = state;
    }

    /**
     * Only records the request; the new state's entry runs on the next paint. Two calls before
     * that paint keep only the last target and leave the first one as previousState.
     */
    public void changeState(byte state)
    {
        //save the state
        stateChanged = true;
        previousState = gameState;
        gameState = state;
    }

    /**
     * Swaps gameState and previousState. Leaving the pause menu this way skips the restored
     * state's entry, so stateStartTime and the other fields carry on as they were, and paused time
     * counts toward time-outs such as the scoreboard's 3.5 s. From any other state, the restored
     * state is entered again.
     */
    public void restorePreviousState()
    {   
        //Pause does not reset state
        if(gameState != PAUSEMENU)
        {
            stateChanged = true;
        }
        byte state = gameState;
        gameState = previousState;
        previousState = state;
    }

    protected void hideNotify()
    {
        // Every game state, numbered 10 to 50, becomes the pause menu when the canvas is hidden.
        // The logo, title, main menu and pause states below 10 stay as they are, and so do the
        // screens OPTIONS, HISCORES, HELP and ABOUT, whose back key would else lead to the pause
        // menu of a game that is not loaded. A hidden canvas paints nothing, so the pause menu is
        // not entered, and stateChanged keeps only the hidden state's own pending entry.
        if(gameState >= SCENE0 && gameState < OPTIONS)
        {
            boolean entering = stateChanged;
            changeState(PAUSEMENU);
            stateChanged = entering;
        }
        super.hideNotify();
    }

    /**
     * Returning to the canvas closes the pause menu at once, whether hideNotify opened it or the
     * player did. restorePreviousState then resumes the earlier state without entering it again.
     */
    protected void showNotify()
    {
        if(gameState == PAUSEMENU)
        {
            restorePreviousState();
        }
        super.showNotify();
    }

    //splits the text into lines of at most maxWidth characters, breaking at spaces
    public Vector wrapText(String sourceStr,int maxWidth)
    {
        // Example with width 22: "Cloud Level: Danger! The Aliens..." first cuts "Cloud Level:
        // Danger! T". That does not end in a space, so it is cut back to its last space at index
        // 20 and the line becomes "Cloud Level: Danger!". An empty string gives an empty Vector.
        Vector lines=new Vector();
        String shortLine;
        int begin=0;
        while(begin!=sourceStr.length())
        {
            int len=(begin +maxWidth<=sourceStr.length() ? maxWidth:sourceStr.length()-begin);
            shortLine=sourceStr.substring(begin,begin+len);
            // A chunk that ends in a space, or reaches the end of the string, is taken whole.
            // Otherwise it is cut back to its last space, and a space at the chunk's start is
            // skipped.
            if(shortLine.charAt(shortLine.length()-1)!=' ' && (begin+len!=sourceStr.length()))
            {
                len= shortLine.lastIndexOf(32);
                if(sourceStr.charAt(begin)==' ')
                    begin++;
                shortLine = sourceStr.substring(begin,begin+len);
            }
            begin=begin+len;
            // trim removes the spaces left at the cuts, so no line starts or ends with one.
            lines.addElement(shortLine.trim());
        }
        return lines;
    }

    /**
     * Called once per battle update, after spawnClock has been lowered. For the current level it
     * matches spawnClock against fixed clock values and fills enemy slots 0 to 9 and the carrier
     * with new objects, even if the old occupant is still on screen. The launch test in
     * updateState then puts each new object on screen.
     */
    private void spawnWave()
    {
        switch(level)
        {
            case 1:
                // The cases are listed out of order. The clock falls from 65535, so level 1
                // actually runs 65534, 65510, 65460 and so on down to 64450.
                switch(spawnClock)
                {
                    case 64690:
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[4] = new Enemy(20, 64660, 12, -10, this);
                        enemies[5] = new Enemy(0, 64630, 13, -10, this);
                        // Positions are screen pixels on the 176 px width. Example: width minus
                        // enemy width minus 20 places the enemy 20 px from the right edge.
                        enemies[5].setPositionX(this.getWidth() - enemies[5].getWidth2() - 20);

                        enemies[6] = new Enemy(30, 64600, 12, -10, this);
                        enemies[6].setPositionX(this.getWidth() - enemies[6].getWidth2() - 40);
                        enemies[7] = new Enemy(40, 64570, 12, -10, this);

                        carrier = null;

                        carrier = new Enemy2(0, 64550, -10, 200, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 64800:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[0] = new Enemy(30, 64780, 12, -10, this);
                        enemies[1] = new Enemy(0, 64750, 13, -10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2() - 30);
                        enemies[2] = new Enemy(30, 64720, 12, -10, this);
                        enemies[3] = new Enemy(30, 64690, 12, -10, this);
                        enemies[3].setPositionX((this.getWidth() - enemies[3].getWidth2()) / 2);

                        break;
                    case 64850:
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[6] = new Enemy(0, 64840, 0, -10, this);
                        enemies[6].setPositionX((this.getWidth() - enemies[6].getWidth2()) / 2);
                        enemies[7] = new Enemy(0, 64840, 5, -10, this);
                        enemies[7].setPositionX(this.getWidth() - enemies[7].getWidth2());
                        enemies[8] = new Enemy(0, 64840, 5, -10, this);
                        break;
                    case 64450:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[2] = new Enemy(0, 64430, 1, -10, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2());
                        enemies[3] = new Enemy(0, 64430, 2, -10, this);
                        break;
                    case 64550:
                        enemies[8] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[8] = new Enemy(0, 64500, 0, -10, this);
                        enemies[8].setPositionX((this.getWidth() - enemies[8].getWidth2()) / 2);

                        enemies[0] = new Enemy(0, 64475, 0, -30, this);
                        // A pair split about the middle line: one enemy ends at x 88 and the other
                        // starts there.
                        enemies[0].setPositionX(this.getWidth() / 2 - enemies[0].getWidth2());
                        enemies[1] = new Enemy(0, 64475, 0, -30, this);
                        enemies[1].setPositionX(this.getWidth() / 2);
                        break;
                    case 64890:
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[3] = new Enemy(0, 64880, 0, -10, this);
                        enemies[3].setPositionX(enemies[3].getWidth2() / 2);
                        enemies[4] = new Enemy(0, 64855, 0, -30, this);
                        enemies[5] = new Enemy(0, 64855, 0, -30, this);
                        enemies[5].setPositionX(enemies[5].getWidth2());
                        break;
                    case 64950:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;
                        enemies[0] = new Enemy(0, 64940, 0, -10, this);
                        enemies[0].setPositionX(this.getWidth() - enemies[0].getWidth2() - enemies[0].getWidth2() / 2);
                        enemies[1] = new Enemy(0, 64915, 0, -30, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2() * 2);
                        enemies[2] = new Enemy(0, 64915, 0, -30, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2());
                        break;
                    case 65010:
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[6] = new Enemy(0, 65000, 0, -10, this);
                        enemies[6].setPositionX((this.getWidth() - enemies[6].getWidth2()) / 2);
                        enemies[7] = new Enemy(0, 64975, 0, -30, this);
                        enemies[7].setPositionX(this.getWidth() / 2 - enemies[7].getWidth2());
                        enemies[8] = new Enemy(0, 64975, 0, -30, this);
                        enemies[8].setPositionX(this.getWidth() / 2);
                        break;
                    case 65070:
                        carrier = null;
                        carrier = new Enemy2(0, 65060, -10, 100, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 65140:
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[3] = new Enemy(0, 65130, 4, -10, this);
                        enemies[4] = new Enemy(0, 65105, 4, -30, this);
                        enemies[5] = new Enemy(0, 65080, 4, -50, this);
                        break;
                    case 65210:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;
                        enemies[0] = new Enemy(0, 65200, 3, -10, this);
                        enemies[0].setPositionX(this.getWidth() - enemies[0].getWidth2());
                        enemies[1] = new Enemy(0, 65175, 3, -30, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2());
                        enemies[2] = new Enemy(0, 65150, 3, -50, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2());
                        break;
                    case 65280:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[2] = new Enemy(0, 65270, 0, -10, this);
                        enemies[2].setPositionX((this.getWidth() - enemies[2].getWidth2()) / 2);

                        enemies[3] = new Enemy(0, 65245, 0, -10, this);
                        enemies[3].setPositionX(this.getWidth() - enemies[3].getWidth2());
                        
                        enemies[4] = new Enemy(0, 65245, 0, -10, this);
                        break;
                    case 65305:
                        carrier = null;
                        carrier = new Enemy2(0, 65295, -10, 100, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 65340:
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[7] = new Enemy(0, 65330, 0, -30, this);
                        enemies[7].setPositionX(this.getWidth() / 2 - enemies[7].getWidth2());
                        enemies[8] = new Enemy(0, 65330, 0, -30, this);
                        enemies[8].setPositionX(this.getWidth() / 2);
                        
                        enemies[0] = new Enemy(0, 65325, 0, -10, this);
                        enemies[1] = new Enemy(0, 65325, 0, -10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2());
                        
                        break;
                    case 65400:
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[5] = new Enemy(0, 65390, 3, -10, this);
                        enemies[5].setPositionX(this.getWidth() - enemies[5].getWidth2());
                        
                        enemies[6] = new Enemy(0, 65365, 3, -30, this);
                        enemies[6].setPositionX(this.getWidth() - enemies[6].getWidth2());
                        break;
                    case 65460:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[2] = new Enemy(0, 65450, 0, -10, this);
                        enemies[2].setPositionX((this.getWidth() - enemies[2].getWidth2()) / 2);
                        enemies[3] = new Enemy(0, 65425, 0, -30, this);
                        enemies[3].setPositionX(this.getWidth() / 2 - enemies[3].getWidth2());
                        enemies[4] = new Enemy(0, 65425, 0, -30, this);
                        enemies[4].setPositionX(this.getWidth() / 2);
                        break;
                    case 65510:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[0] = new Enemy(30, 65500, 0, -10, this);
                        enemies[1] = new Enemy(0, 65475, 0, -10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2() - 30);
                        break;
                    // 65534 is the first value the clock takes in battle, and every level has this
                    // case, so each level begins with 2500 ms of blinking.
                    case 65534:
                        player.startBlink(2500);        //give some free time at the beginning
                        break;
                }
                break;
            // Level 2's densest wave, at 64450, sets six enemies side by side, starting three
            // enemy widths left of the centre line.
            case 2:
                switch(spawnClock)
                {
                    case 64450:
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[6] = new Enemy(0, 64400, 0, -10, this);
                        // Example: with 16 px wide enemies, the row spans x 40 to 136.
                        enemies[6].setPositionX(this.getWidth() / 2 - 3 * enemies[6].getWidth2());
                        enemies[7] = new Enemy(0, 64400, 0, -10, this);
                        enemies[7].setPositionX(this.getWidth() / 2 - 2 * enemies[7].getWidth2());
                        enemies[2] = new Enemy(0, 64400, 0, -10, this);
                        enemies[2].setPositionX(this.getWidth() / 2 - enemies[2].getWidth2());
                        enemies[3] = new Enemy(0, 64400, 0, -10, this);
                        enemies[3].setPositionX(this.getWidth() / 2);
                        enemies[4] = new Enemy(0, 64400, 0, -10, this);
                        enemies[4].setPositionX(this.getWidth() / 2 + enemies[4].getWidth2());
                        enemies[5] = new Enemy(0, 64400, 0, -10, this);
                        enemies[5].setPositionX(this.getWidth() / 2 + 2 * enemies[5].getWidth2());
                        break;
                    case 64540:
                        carrier = null;
                        carrier = new Enemy2(0, 64490, -10, 200, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 64620:
                        enemies[8] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[8] = new Enemy(0, 64540, 4, -10, this);
                        enemies[0] = new Enemy(0, 64540, 3, -10, this);
                        enemies[0].setPositionX(this.getWidth() - enemies[0].getWidth2());
                        enemies[1] = new Enemy(0, 64540, 0, -10, this);
                        enemies[1].setPositionX((this.getWidth() - enemies[1].getWidth2()) / 2);
                        break;
                    case 64700:
                        enemies[6] = null;
                        enemies[7] = null;
  
                        enemies[6] = new Enemy(30, 64620, 0, -10, this);
                        enemies[7] = new Enemy(0, 64620, 5, -10, this);
                        enemies[7].setPositionX(this.getWidth() - enemies[7].getWidth2() - 30);
                        break;
                    case 64780:
                        enemies[4] = null;
                        enemies[5] = null;

                        enemies[4] = new Enemy(30, 64700, 5, -10, this);
                        enemies[5] = new Enemy(0, 64700, 0, -10, this);
                        enemies[5].setPositionX(this.getWidth() - enemies[5].getWidth2() - 30);
                        break;
                    case 64800:
                        enemies[2] = null;
                        enemies[3] = null;

                        enemies[2] = new Enemy(30, 64780, 0, -10, this);
                        enemies[3] = new Enemy(0, 64780, 5, -10, this);
                        enemies[3].setPositionX(this.getWidth() - enemies[3].getWidth2() - 30);
                        break;
                    case 64900:
                        carrier = null;
                        carrier = new Enemy2(0, 64850, -10, 100, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 64960:
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[0] = null;
                        enemies[1] = null;

                        enemies[6] = new Enemy(0, 64930, 12, -10, this);
                        enemies[6].setPositionX(this.getWidth() - enemies[6].getWidth2() - 10);
                        enemies[7] = new Enemy(10, 64900, 13, -10, this);
                        enemies[8] = new Enemy(0, 64890, 0, -10, this);

                        enemies[0] = new Enemy(0, 64890, 0, -10, this);
                        enemies[0].setPositionX(this.getWidth() - enemies[0].getWidth2());
                        enemies[1] = new Enemy(0, 64900, 0, -10, this);
                        enemies[1].setPositionX((this.getWidth() - enemies[1].getWidth2()) / 2);
                        break;
                    case 65020:
                        enemies[4] = null;
                        enemies[5] = null;

                        enemies[4] = new Enemy(0, 64990, 12, -10, this);
                        enemies[4].setPositionX(this.getWidth() - enemies[4].getWidth2() - 30);
                        enemies[5] = new Enemy(30, 64960, 13, -10, this);
                        break;
                    case 65060:
                        enemies[2] = null;
                        enemies[3] = null;

                        enemies[2] = new Enemy(0, 65050, 12, -10, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2() - 10);
                        enemies[3] = new Enemy(10, 65020, 13, -10, this);
                        break;
                    case 65120:
                        enemies[0] = null;
                        enemies[1] = null;

                        enemies[0] = new Enemy(0, 65090, 12, -10, this);
                        enemies[0].setPositionX(this.getWidth() - enemies[0].getWidth2() - 30);
                        enemies[1] = new Enemy(30, 65060, 13, -10, this);
                        break;
                    case 65180:
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;

                        enemies[4] = new Enemy(0, 65150, 12, -10, this);
                        enemies[4].setPositionX(this.getWidth() - enemies[4].getWidth2() - 10);
                        enemies[5] = new Enemy(10, 65120, 13, -10, this);

                        enemies[6] = new Enemy(0, 65110, 0, -10, this);
                        enemies[7] = new Enemy(0, 65110, 0, -10, this);
                        enemies[7].setPositionX(this.getWidth() - enemies[7].getWidth2());

                        enemies[8] = new Enemy(0, 65120, 0, -10, this);
                        enemies[8].setPositionX((this.getWidth() - enemies[8].getWidth2()) / 2);
                        break;
                    case 65240:
                        enemies[2] = null;
                        enemies[3] = null;

                        enemies[2] = new Enemy(0, 65210, 12, -10, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2() - 30);
                        enemies[3] = new Enemy(30, 65180, 13, -10, this);
                        break;
                    case 65350:
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[0] = null;
                        enemies[1] = null;

                        enemies[7] = new Enemy(0, 65330, 12, -10, this);
                        enemies[7].setPositionX(this.getWidth() - enemies[7].getWidth2() - 30);
                        enemies[8] = new Enemy(30, 65300, 13, -10, this);

                        enemies[0] = new Enemy(0, 65270, 12, -10, this);
                        enemies[0].setPositionX(this.getWidth() - enemies[0].getWidth2() - 10);
                        enemies[1] = new Enemy(10, 65240, 13, -10, this);
                        break;
                    case 65410:
                        enemies[5] = null;
                        enemies[6] = null;

                        enemies[5] = new Enemy(0, 65400, 2, -10, this);
                        enemies[6] = new Enemy(0, 65400, 2, -10, this);
                        enemies[6].setPositionX(enemies[6].getWidth2());
                        break;
                    case 65470:
                        enemies[3] = null;
                        enemies[4] = null;

                        enemies[3] = new Enemy(0, 65450, 1, -10, this);
                        enemies[3].setPositionX(this.getWidth() - enemies[3].getWidth2());
                        enemies[4] = new Enemy(0, 65450, 1, -10, this);
                        enemies[4].setPositionX(this.getWidth() - 2 * enemies[4].getWidth2());
                        break;
                    case 65510:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;

                        enemies[0] = new Enemy(0, 65490, 0, -10, this);
                        enemies[1] = new Enemy(0, 65490, 0, -10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2());
                        enemies[2] = new Enemy(0, 65500, 0, -10, this);
                        enemies[2].setPositionX((this.getWidth() - enemies[2].getWidth2()) / 2);
                        break;
                    case 65534:
                        player.startBlink(2500);        //give some free time at the beginning
                        break;
                }
                break;
            // Level 3 also places a carrier at 65060 without centring it, and adds the enemy kinds
            // 8 and 9.
            case 3:
                switch(spawnClock)
                {
                    case 64700:
                        enemies[7] = null;
                        enemies[8] = null;
                        
                        enemies[7] = new Enemy(20, 64690, 5, -10, this);
                        enemies[8] = new Enemy(0, 64690, 5, -10, this);
                        enemies[8].setPositionX(this.getWidth() - enemies[8].getWidth2() - 20);
                        break;
                    case 64760:
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[6] = null;

                        enemies[3] = new Enemy(0, 64750, 0, -10, this);
                        enemies[3].setPositionX(this.getWidth() / 2 - enemies[3].getWidth2());
                        enemies[4] = new Enemy(0, 64750, 0, -10, this);
                        enemies[4].setPositionX(this.getWidth() / 2);

                        enemies[5] = new Enemy(0, 64730, 0, -10, this);
                        enemies[6] = new Enemy(0, 64730, 0, -10, this);
                        enemies[6].setPositionX(this.getWidth() - enemies[6].getWidth2());
                        break;
                    case 64800:
                       carrier = null;
                       carrier = new Enemy2(0, 64780, -10, 200, this);
                       carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);                           
                       break;
                    case 64810:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;

                        enemies[0] = new Enemy(0, 64800, 3, -10, this);
                        enemies[0].setPositionX(this.getWidth() - enemies[0].getWidth2());
                        enemies[1] = new Enemy(0, 64800, 3, -10, this);
                        enemies[1].setPositionX(this.getWidth() - 2 * enemies[1].getWidth2());
                        enemies[2] = new Enemy(0, 64800, 3, -10, this);
                        enemies[2].setPositionX(this.getWidth() - 3 * enemies[2].getWidth2());
                        break;
                    case 64870:
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;

                        enemies[6] = new Enemy(0, 64860, 4, -10, this);
                        enemies[7] = new Enemy(0, 64860, 4, -10, this);
                        enemies[7].setPositionX(enemies[7].getWidth2());
                        enemies[8] = new Enemy(0, 64860, 4, -10, this);
                        enemies[8].setPositionX(2 * enemies[8].getWidth2());
                        break;
                    case 64950:
                        enemies[5] = null;
                        enemies[5] = new Enemy(20,64900,8,-10, this);
                        break;
                    case 65000:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[2] = new Enemy(0,64960,0,-10, this);
                        enemies[2].setPositionX((this.getWidth() - enemies[2].getWidth2()) / 2);
                        enemies[3] = new Enemy(0,64950,0,-10, this);
                        enemies[4] = new Enemy(0,64950,0,-10, this);
                        enemies[4].setPositionX(this.getWidth() - enemies[4].getWidth2());
                        break;
                    case 65010:
                        enemies[1] = null;
                        enemies[1] = new Enemy(0,65000,9,-10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2()-20);
                        break;
                    case 65060:
                        // This carrier gets different constructor arguments from the level's other
                        // carriers and keeps its default x.
                        carrier = null;
                        carrier = new Enemy2(30,65030,-10,300, this);
                        break;
                    case 65110:
                        enemies[0] = null;
                        enemies[0] = new Enemy(20,65100,8,-10, this);
                        break;
                    case 65150:
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;

                        enemies[6] = new Enemy(0, 65140, 5, -10, this);
                        enemies[6].setPositionX((this.getWidth() - enemies[6].getWidth2()) / 2);
                        enemies[7] = new Enemy(30, 65070, 0, -30, this);
                        enemies[8] = new Enemy(0, 65070, 0, -30, this);
                        enemies[8].setPositionX(this.getWidth() - enemies[8].getWidth2() - 30);
                        break;
                    case 65190:
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[4] = new Enemy(30, 65180, 0, -10, this);
                        enemies[5] = new Enemy(0, 65180, 0, -10, this);
                        enemies[5].setPositionX(this.getWidth() - enemies[5].getWidth2() - 30);
                        break;
                    case 65220:
                        enemies[3] = null;
                        enemies[3] = new Enemy(0,65210,9,-10, this);
                        enemies[3].setPositionX(this.getWidth() - enemies[3].getWidth2()-20);
                        break;
                    case 65260:
                        enemies[2] = null;
                        enemies[2] = new Enemy(0,65250,5,-10, this);
                        enemies[2].setPositionX((this.getWidth() - enemies[2].getWidth2()) / 2);
                        break;
                    case 65300:
                        enemies[8] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[8] = new Enemy(0, 65290, 0, -10, this);
                        enemies[8].setPositionX((this.getWidth() - enemies[8].getWidth2()) / 2);
                        enemies[0] = new Enemy(0, 65290, 0, -10, this);
                        enemies[1] = new Enemy(0, 65290, 0, -10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2());
                        break;
                    case 65350:
                        carrier = null;
                        carrier = new Enemy2(0, 65340, -10, 100, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 65400:
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[5] = new Enemy(0, 65390, 3, -10, this);
                        enemies[5].setPositionX(this.getWidth() - enemies[5].getWidth2());
                        enemies[6] = new Enemy(0, 65390, 3, -10, this);
                        enemies[6].setPositionX(this.getWidth() - 2 * enemies[6].getWidth2());
                        enemies[7] = new Enemy(0, 65390, 3, -10, this);
                        enemies[7].setPositionX(this.getWidth() - 3 * enemies[7].getWidth2());
                        break;
                    case 65460:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[2] = new Enemy(0, 65450, 0, -10, this);
                        enemies[2].setPositionX((this.getWidth() - enemies[2].getWidth2()) / 2);
                        enemies[3] = new Enemy(0, 65450, 0, -10, this);
                        enemies[3].setPositionX((this.getWidth() - enemies[3].getWidth2()) / 2 - enemies[3].getWidth2());
                        enemies[4] = new Enemy(0, 65450, 0, -10, this);
                        enemies[4].setPositionX((this.getWidth() + enemies[4].getWidth2()) / 2);
                        break;
                    case 65510:
                       enemies[0] = null;
                       enemies[1] = null;

                       enemies[0] = new Enemy(0, 65500, 2, -10, this);
                       enemies[1] = new Enemy(0, 65500, 1, -10, this);
                       enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2());
                       break;
                    case 65534:
                        player.startBlink(2500);        //give some free time at the beginning
                        break;
                }
                break;
            // Level 4 is the first level to use slot 9, so up to ten scripted enemies can be out
            // alongside the bonus enemy in slot 10.
            case 4:
                switch(spawnClock)
                {
                    case 64620:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[0] = new Enemy(20,64610,5,-10, this);
                        enemies[1] = new Enemy(0,64610,5,-30, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2() - 20);
                        break;
                    case 64650:
                        carrier = null;
                        carrier = new Enemy2(0, 64640, -10, 200, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 64700:
                        enemies[8] = null;
                        enemies[9] = null;
                        enemies[8] = new Enemy(20,64690,5,-10, this);
                        enemies[9] = new Enemy(0,64690,5,-30, this);
                        enemies[9].setPositionX(this.getWidth() - enemies[9].getWidth2() - 20);
                        break;                    
                    case 64760:
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[5] = new Enemy(0,64750,0,-10, this);
                        enemies[5].setPositionX((this.getWidth() - enemies[5].getWidth2()) / 2);
                        enemies[6] = new Enemy(0,64735,0,-10, this);
                        enemies[6].setPositionX(this.getWidth()- enemies[6].getWidth2());
                        enemies[7] = new Enemy(0,64735,0,-10, this);
                        break;
                    case 64800:
                        carrier = null;
                        carrier = new Enemy2(0,64770,-10,100, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 64810:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[2] = new Enemy(10,64800,9,-10, this);
                        enemies[3] = new Enemy(0,64800,9,-10, this);
                        enemies[3].setPositionX((this.getWidth() - enemies[3].getWidth2()) / 2);

                        enemies[4] = new Enemy(0,64800,8,-10, this);
                        enemies[4].setPositionX(this.getWidth() - enemies[4].getWidth2()-10);
                        break;
                    case 64960:
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[4] = new Enemy(5,64950,9,-10, this);
                        enemies[5] = new Enemy(0,64950,9,-10, this);
                        enemies[5].setPositionX((this.getWidth()) / 2 - enemies[5].getWidth2()-10);

                        enemies[6] = new Enemy(0,64950,8,-10, this);
                        enemies[6].setPositionX((this.getWidth()) / 2+10);
                        enemies[7] = new Enemy(0,64950,8,-10, this);
                        enemies[7].setPositionX(this.getWidth() - enemies[7].getWidth2()-5);
                        break;
                    case 65000:
                        enemies[8] = null;
                        enemies[9] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[8] = new Enemy(5,64875,9,-10, this);
                        enemies[9] = new Enemy(0,64875,9,-10, this);
                        enemies[9].setPositionX((this.getWidth()) / 2 - enemies[9].getWidth2()-10);

                        enemies[0] = new Enemy(0,64875,8,-10, this);
                        enemies[0].setPositionX((this.getWidth()) / 2+10);
                        enemies[1] = new Enemy(0,64875,8,-10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2()-5);
                        break;
                    case 65055:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[2] = new Enemy(0,65050,9,-10, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2()-5);
                        enemies[3] = new Enemy(5,65025,8,-10, this);
                        break;
                    case 65060:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[0] = new Enemy(0,65050,0,-10, this);
                        enemies[1] = new Enemy(0,65050,0,-30, this);
                        enemies[1].setPositionX(enemies[1].getWidth2());
                        break;
                    case 65150:
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[9] = null;
                        enemies[7] = new Enemy(0,65125,8,-10, this);
                        enemies[7].setPositionX(this.getWidth() - enemies[7].getWidth2()-30);
                        enemies[8] = new Enemy(30,65100,9,-10, this);
                        enemies[9] = new Enemy(0,65075,8,-10, this);
                        enemies[9].setPositionX((this.getWidth() - enemies[9].getWidth2()) / 2);
                        break;
                    case 65200:
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[5] = new Enemy(0,65175,9,-10, this);
                        enemies[5].setPositionX(this.getWidth() - enemies[5].getWidth2()-5);
                        enemies[6] = new Enemy(5,65150,8,-10, this);
                        break;
                    case 65275:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;

                        enemies[2] = new Enemy(0,65250,8,-10, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2() - 30);
                        enemies[3] = new Enemy(30,65225,9,-10, this);
                        enemies[4] = new Enemy(0,65200,8,-10, this);
                        enemies[4].setPositionX((this.getWidth() - enemies[4].getWidth2()) / 2);
                        break;
                    case 65305:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[0] = new Enemy(0,65300,9,-10, this);
                        enemies[0].setPositionX(this.getWidth() - enemies[3].getWidth2() - 5);
                        enemies[1] = new Enemy(5,65275,8,-10, this);
                        break;
                    case 65325:
                        enemies[8] = null;
                        enemies[9] = null;
                        enemies[8] = new Enemy(0,65300,0,-10, this);
                        enemies[8].setPositionX(this.getWidth() - enemies[8].getWidth2());
                        enemies[9] = new Enemy(0,65300,0,-10, this);
                        enemies[9].setPositionX(this.getWidth() - 2 * enemies[9].getWidth2());
                        break;
                    case 65400:
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[5] = new Enemy(0,65375,8,-10, this);
                        enemies[5].setPositionX(this.getWidth() - enemies[5].getWidth2() - 30);
                        enemies[6] = new Enemy(30,65350,9,-10, this);
                        enemies[7] = new Enemy(0,65325,8,-10, this);
                        enemies[7].setPositionX((this.getWidth() - enemies[7].getWidth2()) / 2);
                        break;
                    case 65510:
                       enemies[0] = null;
                       enemies[1] = null;
                       enemies[2] = null;
                       enemies[3] = null;
                       enemies[4] = null;

                       enemies[0] = new Enemy(0, 65500, 8, -10, this);
                       enemies[0].setPositionX(this.getWidth() - enemies[0].getWidth2() - 30);
                       enemies[1] = new Enemy(30, 65475, 9, -10, this);
                       enemies[2] = new Enemy(0, 65450, 8, -10, this);
                       enemies[2].setPositionX((this.getWidth() - enemies[2].getWidth2()) / 2);
                       enemies[3] = new Enemy(0, 65425, 9, -10, this);
                       enemies[3].setPositionX(this.getWidth() - enemies[3].getWidth2() - 5);
                       enemies[4] = new Enemy(5, 65400, 8, -10, this);
                       
                       break;
                    case 65534:
                        player.startBlink(2500);        //give some free time at the beginning
                        break;
                }
                break;
            // The wave at 64630, the last one before the bonus enemy's tick at 64500, fills nine
            // slots in two rows across the screen.
            case 5:
                switch(spawnClock)
                {
                    case 64630:
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[9] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;
                        enemies[4] = new Enemy(0, 64620, 0, -10, this);
                        enemies[4].setPositionX(enemies[4].getWidth2() / 2);
                        enemies[5] = new Enemy(0, 64620, 0, -10, this);
                        enemies[5].setPositionX((this.getWidth() - enemies[5].getWidth2()) / 2);
                        enemies[6] = new Enemy(0, 64620, 0, -10, this);
                        enemies[6].setPositionX(this.getWidth() - enemies[6].getWidth2()- enemies[6].getWidth2()/ 2);

                        enemies[7] = new Enemy(0, 64590, 0, -10, this);
                        enemies[8] = new Enemy(0, 64590, 0, -10, this);
                        enemies[8].setPositionX(enemies[8].getWidth2());
                        enemies[9] = new Enemy(0, 64590, 0, -10, this);
                        enemies[9].setPositionX(this.getWidth() / 2 - enemies[9].getWidth2());

                        enemies[0] = new Enemy(0, 64590, 0, -10, this);
                        enemies[0].setPositionX(this.getWidth() / 2);
                        enemies[1] = new Enemy(0, 64590, 0, -10, this);
                        enemies[1].setPositionX(this.getWidth() - 2 * enemies[1].getWidth2());
                        enemies[2] = new Enemy(0, 64590, 0, -10, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2());

                        break;
                    case 64740:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[2] = new Enemy(20,64730,4,-10, this);
                        enemies[3] = new Enemy(0,64730,3,-10, this);
                        enemies[3].setPositionX(this.getWidth() - enemies[3].getWidth2()-20);
                        break;
                    case 64800:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[0] = new Enemy(20,64790,5,-10, this);
                        enemies[1] = new Enemy(0,64790,5,-10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2()-20);
                        break;
                    case 64860:
                        enemies[9] = null;
                        enemies[9] = new Enemy(0,64850,5,-10, this);
                        enemies[9].setPositionX((this.getWidth() - enemies[9].getWidth2()) / 2);
                        break;
                    case 64910:
                        carrier = null;
                        carrier = new Enemy2(0,64900,-10,100, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 64920:
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[7] = new Enemy(20,64910,5,-10, this);
                        enemies[8] = new Enemy(0,64910,5,-10, this);
                        enemies[8].setPositionX(this.getWidth() - enemies[8].getWidth2() - 20);
                        break;
                    case 64980:
                        enemies[6] = null;
                        enemies[6] = new Enemy(0,64970,5,-10, this);
                        enemies[6].setPositionX((this.getWidth() - enemies[6].getWidth2()) / 2);
                        break;
                    case 65040:
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[4] = new Enemy(20,65030,5,-10, this);
                        enemies[5] = new Enemy(0,65030,5,-10, this);
                        enemies[5].setPositionX(this.getWidth() - enemies[5].getWidth2() - 20);
                        break;
                    case 65110:
                        enemies[1] = null;
                        enemies[2] = null;
                        enemies[3] = null;

                        enemies[1] = new Enemy(0, 65100, 0, -10, this);
                        enemies[1].setPositionX(this.getWidth() / 2 - enemies[1].getWidth2());
                        enemies[2] = new Enemy(0, 65100, 0, -10, this);
                        enemies[2].setPositionX(this.getWidth() / 2);
                        enemies[3] = new Enemy(0, 65070, 0, -10, this);
                        enemies[3].setPositionX((this.getWidth() - enemies[3].getWidth2()) / 2);
                        break;
                    case 65180:
                        enemies[8] = null;
                        enemies[9] = null;
                        enemies[0] = null;

                        enemies[8] = new Enemy(0, 65170, 0, -10, this);
                        enemies[9] = new Enemy(0, 65170, 0, -10, this);
                        enemies[9].setPositionX(enemies[9].getWidth2());
                        enemies[0] = new Enemy(0, 65140, 0, -10, this);
                        enemies[0].setPositionX(enemies[0].getWidth2() / 2);
                        break;
                    case 65230:
                        carrier = null;
                        carrier = new Enemy2(0,65220,-10,200, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 65260:
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;

                        enemies[4] = new Enemy(0, 65250, 4, -10, this);
                        enemies[5] = new Enemy(0, 65250, 4, -10, this);
                        enemies[5].setPositionX(enemies[5].getWidth2());
                        enemies[6] = new Enemy(0, 65250, 3, -10, this);
                        enemies[6].setPositionX(this.getWidth() - 2 * enemies[6].getWidth2());
                        enemies[7] = new Enemy(0, 65250, 3, -10, this);
                        enemies[7].setPositionX(this.getWidth() - enemies[7].getWidth2());
                        break;
                    case 65310:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;
                        enemies[3] = null;

                        enemies[0] = new Enemy(0, 65310, 0, -10, this);
                        enemies[0].setPositionX(this.getWidth() / 2 - enemies[0].getWidth2());
                        enemies[1] = new Enemy(0, 65310, 0, -10, this);
                        enemies[1].setPositionX(this.getWidth()/2);

                        enemies[2] = new Enemy(0, 65295, 0, -10, this);
                        enemies[3] = new Enemy(0, 65295, 0, -10, this);
                        enemies[3].setPositionX(this.getWidth() - enemies[3].getWidth2());

                        break;
                    case 65370:
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[9] = null;

                        enemies[7] = new Enemy(0, 65345, 0, -10, this);
                        enemies[8] = new Enemy(0, 65360, 0, -10, this);
                        enemies[8].setPositionX((this.getWidth() - enemies[8].getWidth2()) / 2);
                        enemies[9] = new Enemy(0, 65345, 0, -10, this);
                        enemies[9].setPositionX(this.getWidth() - enemies[9].getWidth2());

                        break;
                    case 65450:
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[6] = null;

                        enemies[3] = new Enemy(0, 65440, 0, -10, this);
                        enemies[3].setPositionX(this.getWidth() / 2 - enemies[3].getWidth2());
                        enemies[4] = new Enemy(0, 65440, 0, -10, this);
                        enemies[4].setPositionX(this.getWidth() / 2);

                        enemies[5] = new Enemy(0, 65425, 0, -10, this);
                        enemies[6] = new Enemy(0, 65425, 0, -10, this);
                        enemies[6].setPositionX(this.getWidth() - enemies[6].getWidth2());

                        break;
                    case 65510:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;

                        enemies[0] = new Enemy(0, 65485, 0, -10, this);

                        enemies[1] = new Enemy(0, 65500, 0, -10, this);
                        enemies[1].setPositionX((this.getWidth() - enemies[1].getWidth2()) / 2);

                        enemies[2] = new Enemy(0, 65485, 0, -10, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2());

                       break;
                    case 65534:
                        player.startBlink(2500);        //give some free time at the beginning
                        break;
                }
                break;
            // The wave at 64450, 200 updates before the bonus enemy's tick at 64250, sets seven
            // enemies in a row centred on the screen, each one enemy width from the next.
            case 6:
                switch(spawnClock)
                {
                    case 64450:
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;
                        enemies[9] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;

                        enemies[6] = new Enemy(0,64430,8,-10, this);
                        enemies[6].setPositionX((this.getWidth() - enemies[6].getWidth2()) / 2 - 3 * enemies[6].getWidth2());
                        enemies[7] = new Enemy(40, 64430, 9, -10, this);
                        enemies[7].setPositionX((this.getWidth() - enemies[7].getWidth2()) / 2 - 2 * enemies[7].getWidth2());
                        enemies[8] = new Enemy(20, 64430, 9, -10, this);
                        enemies[8].setPositionX((this.getWidth() - enemies[8].getWidth2()) / 2 - enemies[8].getWidth2());
                        enemies[9] = new Enemy(0, 64430, 8, -10, this);
                        enemies[9].setPositionX((this.getWidth() - enemies[9].getWidth2()) / 2);
                        enemies[0] = new Enemy(0,64430,9,-10, this);
                        enemies[0].setPositionX((this.getWidth() - enemies[0].getWidth2()) / 2 + enemies[0].getWidth2());
                        enemies[1] = new Enemy(40, 64430, 9, -10, this);
                        enemies[1].setPositionX((this.getWidth() - enemies[1].getWidth2()) / 2 + 2 * enemies[1].getWidth2());
                        enemies[2] = new Enemy(20, 64430, 8, -10, this);
                        enemies[2].setPositionX((this.getWidth() - enemies[2].getWidth2()) / 2 + 3 * enemies[2].getWidth2());
                        break;
                    case 64480:
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[5] = null;
                        enemies[3] = new Enemy(0,64470,12,-10, this);
                        enemies[3].setPositionX((this.getWidth() - enemies[3].getWidth2()) / 2);
                        enemies[4] = new Enemy(20,64450,13,-10, this);
                        enemies[5] = new Enemy(0,64450,13,-10, this);
                        enemies[5].setPositionX(this.getWidth() - enemies[5].getWidth2() - 20);
                        break;
                    case 64670:
                        enemies[9] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;

                        enemies[9] = new Enemy(0, 64660, 9, -10, this);
                        enemies[9].setPositionX(this.getWidth() / 2 + 10);
                        enemies[0] = new Enemy(0, 64620, 8, -10, this);
                        enemies[0].setPositionX(this.getWidth() / 2 - enemies[0].getWidth2() - 10);
                        enemies[1] = new Enemy(0, 64580, 8, -10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2() - 10);
                        enemies[2] = new Enemy(10, 64540, 9, -10, this);
                        break;
                    case 64710:
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;

                        enemies[6] = new Enemy(30, 64700, 13, -10, this);
                        enemies[7] = new Enemy(0, 64650, 12, -10, this);
                        enemies[7].setPositionX(this.getWidth() - enemies[7].getWidth2() - 30);
                        enemies[8] = new Enemy(0, 64600, 13, -10, this);
                        enemies[8].setPositionX((this.getWidth() - enemies[8].getWidth2()) / 2);
                        break;
                    case 64830:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[5] = null;

                        enemies[2] = new Enemy(0, 64820, 9, -10, this);
                        enemies[2].setPositionX(this.getWidth() / 2 + 10);
                        enemies[3] = new Enemy(0, 64780, 8, -10, this);
                        enemies[3].setPositionX(this.getWidth() / 2 - enemies[3].getWidth2() - 10);
                        enemies[4] = new Enemy(0, 64740, 8, -10, this);
                        enemies[4].setPositionX(this.getWidth() - enemies[4].getWidth2() - 10);
                        enemies[5] = new Enemy(10, 64700, 9, -10, this);

                        break;
                    case 64860:
                        enemies[9] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        carrier = null;

                        enemies[9] = new Enemy(30, 64850, 13, -10, this);
                        enemies[0] = new Enemy(0, 64800, 12, -10, this);
                        enemies[0].setPositionX(this.getWidth() - enemies[0].getWidth2() - 30);
                        enemies[1] = new Enemy(0, 64750, 13, -10, this);
                        enemies[1].setPositionX((this.getWidth() - enemies[1].getWidth2()) / 2);
                        carrier = new Enemy2(0,64850,-10,300, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        
                        break;
                    case 64990:
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;

                        enemies[5] = new Enemy(0, 64980, 9, -10, this);
                        enemies[5].setPositionX(this.getWidth() / 2 + 10);
                        enemies[6] = new Enemy(0, 64940, 8, -10, this);
                        enemies[6].setPositionX(this.getWidth() / 2 - enemies[6].getWidth2() - 10);
                        enemies[7] = new Enemy(0, 64900, 8, -10, this);
                        enemies[7].setPositionX(this.getWidth() - enemies[7].getWidth2() - 10);
                        enemies[8] = new Enemy(10, 64860, 9, -10, this);
                        break;
                    case 65010:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[2] = new Enemy(30, 65000, 13, -10, this);
                        enemies[3] = new Enemy(0, 64950, 12, -10, this);
                        enemies[3].setPositionX(this.getWidth() - enemies[3].getWidth2() - 30);
                        enemies[4] = new Enemy(0, 64900, 13, -10, this);
                        enemies[4].setPositionX((this.getWidth() - enemies[4].getWidth2()) / 2);
                        break;
                    case 65100:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[0] = new Enemy(0, 65070, 5, -10, this);
                        enemies[0].setPositionX(this.getWidth() / 2 - enemies[0].getWidth2() - enemies[0].getWidth2() / 2);
                        enemies[1] = new Enemy(0, 65070, 5, -10, this);
                        enemies[1].setPositionX(this.getWidth() / 2 + enemies[1].getWidth2() / 2);
                        break;
                    case 65135:
                        carrier = null;
                        carrier = new Enemy2(0,65110,-10,200, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 65145:
                        enemies[9] = null;
                        enemies[9] = new Enemy(0,65135,5,-10, this);
                        enemies[9].setPositionX(this.getWidth() - 2 * enemies[9].getWidth2());
                        break;
                    case 65200:
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;

                        enemies[6] = new Enemy(0, 65190, 0, -10, this);
                        enemies[6].setPositionX((this.getWidth() - enemies[6].getWidth2()) / 2);
                        enemies[7] = new Enemy(0, 65165, 0, -30, this);
                        enemies[7].setPositionX(this.getWidth() / 2 - enemies[7].getWidth2());
                        enemies[8] = new Enemy(0, 65165, 0, -30, this);
                        enemies[8].setPositionX(this.getWidth() / 2);
                        break;
                    case 65255:
                        enemies[5] = null;
                        enemies[5] = new Enemy(0,65245,5,-10, this);
                        enemies[5].setPositionX(enemies[5].getWidth2());
                        break;
                    case 65310:
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;
                        enemies[2] = new Enemy(0, 65300, 1, -10, this);
                        enemies[2].setPositionX(this.getWidth() - enemies[2].getWidth2() - enemies[2].getWidth2() / 2);
                        enemies[3] = new Enemy(0, 65275, 1, -10, this);
                        enemies[3].setPositionX(this.getWidth() - 2 * enemies[3].getWidth2());
                        enemies[4] = new Enemy(0, 65275, 1, -10, this);
                        enemies[4].setPositionX(this.getWidth() - enemies[4].getWidth2());
                        break;
                    case 65360:
                        carrier = null;
                        carrier = new Enemy2(0,65355,-10,100, this);
                        carrier.setPositionX((this.getWidth() - carrier.getWidth2()) / 2);
                        break;
                    case 65380:
                        enemies[9] = null;
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[9] = new Enemy(0, 65370, 0, -10, this);
                        enemies[0] = new Enemy(0, 65370, 0, -10, this);
                        enemies[0].setPositionX((this.getWidth() - enemies[0].getWidth2()) / 2);
                        enemies[1] = new Enemy(0, 65370, 0, -10, this);
                        enemies[1].setPositionX(this.getWidth() - enemies[1].getWidth2());
                        break;
                    case 65430:
                        enemies[5] = null;
                        enemies[6] = null;
                        enemies[7] = null;
                        enemies[8] = null;

                        enemies[5] = new Enemy(5, 65420, 8, -10, this);
                        enemies[6] = new Enemy(0, 65420, 12, -10, this);
                        enemies[6].setPositionX(this.getWidth() / 2 - enemies[6].getWidth2() - 10);
                        enemies[7] = new Enemy(0, 65420, 13, -10, this);
                        enemies[7].setPositionX(this.getWidth() / 2 + 10);
                        enemies[8] = new Enemy(0, 65420, 9, -10, this);
                        enemies[8].setPositionX(this.getWidth() - enemies[8].getWidth2() - 5);
                        break;                    
                    case 65510:
                        enemies[0] = null;
                        enemies[1] = null;
                        enemies[2] = null;
                        enemies[3] = null;
                        enemies[4] = null;

                        enemies[0] = new Enemy(0, 65500, 4, -10, this);
                        enemies[1] = new Enemy(0, 65500, 4, -10, this);
                        enemies[1].setPositionX(enemies[1].getWidth2());
                        enemies[2] = new Enemy(0, 65500, 5, -10, this);
                        enemies[2].setPositionX((this.getWidth() - enemies[2].getWidth2()) / 2);
                        enemies[3] = new Enemy(0, 65500, 3, -30, this);
                        enemies[3].setPositionX(this.getWidth() - 2 * enemies[3].getWidth2());
                        enemies[4] = new Enemy(0, 65500, 3, -30, this);
                        enemies[4].setPositionX(this.getWidth() - enemies[4].getWidth2());
                        break;
                    case 65534:
                        player.startBlink(2500);        //give some free time at the beginning
                        break;
                }
                break;
        }
        //the level's bonus enemy
        switch(level)
        {
            // Example for level 1: spawnTimes[0] is 64380, so the bonus enemy is created and
            // centred when spawnClock is 64432. No wave writes slot 10, so it stays until the next
            // level. The offsets (52, 53 or 50) vary per level.
            case 1:
                if (spawnClock == spawnTimes[0] + 52)
                {
                    enemies[10] = new Enemy(0, spawnTimes[0], 101, -50, this);
                    enemies[10].setPositionX((this.getWidth() - enemies[10].getWidth2())/2);
                }
                break;
            case 2:
                if (spawnClock == spawnTimes[1] + 52)
                {
                    enemies[10] = new Enemy(0, spawnTimes[1], 102, -50, this);
                    enemies[10].setPositionX((this.getWidth() - enemies[10].getWidth2())/2);
                }
                break;
            case 3:
                if (spawnClock == spawnTimes[2] + 52)
                {
                    enemies[10] = new Enemy(0, spawnTimes[2], 103, -50, this);
                    enemies[10].setPositionX((this.getWidth() - enemies[10].getWidth2())/2);
                }
                break;
            case 4:
                if (spawnClock == spawnTimes[3] + 53)
                {
                    enemies[10] = new Enemy(0, spawnTimes[3], 104, -50, this);
                    enemies[10].setPositionX((this.getWidth() - enemies[10].getWidth2())/2);
                }
                break;
            case 5:
                if (spawnClock == spawnTimes[4] + 53)
                {
                    enemies[10] = new Enemy(0, spawnTimes[4], 105, -50, this);
                    enemies[10].setPositionX((this.getWidth() - enemies[10].getWidth2())/2);
                }
                break;
            case 6:
                if (spawnClock == spawnTimes[5] + 50)
                {
                    enemies[10] = new Enemy(0, spawnTimes[5], 106, -50, this);
                    enemies[10].setPositionX((this.getWidth() - enemies[10].getWidth2())/2);
                }
                break;
        }
    }

    //bomb: clears enemy bullets and damages every enemy on screen
    void useBomb()
    {
        // A bomb costs one bomb, gives 2500 ms of blinking, flashes the screen for one frame,
        // removes every enemy bullet, and deals 400 damage to each visible enemy that is not
        // already hit. The kind 104 exception, the bonus payouts and the score table are the same
        // as for a bullet hit.
        this.vibrate(500);
        bombs--;
        flashScreen = true;
        player.startBlink(2500);
        for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
        {
            if(enemyBullets[loopIndex].isVisible())
            {
                enemyBullets[loopIndex].setVisible(false);
            }
        }
        for(innerIndex = 0; innerIndex < enemies.length; innerIndex++)
        {
            // Example: one bomb brings a level 1 bonus enemy with 1800 health down to 1400, below
            // 1500, and pays its 10000 at once.
            if(enemies[innerIndex].isVisible() && !enemies[innerIndex].isHit() && (enemies[innerIndex].getKind() != 104 || enemies[innerIndex].getState() == 0))
            {
                enemies[innerIndex].freeze(true, 600);
                enemies[innerIndex].takeDamage(400);
                if(enemies[innerIndex].getKind() == 101 && enemies[innerIndex].getHealth() < 1500 && bonusTaken[1] == false)
                {
                    this.vibrate(500);
                    enemies[innerIndex].hitTime = System.currentTimeMillis();
                    score += 10000;
                    bonusTaken[1] = true;
                    bonusTime = System.currentTimeMillis();
                    if(soundOn)
                    {
                        soundManager.playDestroyLoop();
                    }
                }
                if(enemies[innerIndex].getKind() == 103 && enemies[innerIndex].getHealth() < 1500 && bonusTaken[3] == false)
                {
                    this.vibrate(500);
                    enemies[innerIndex].hitTime = System.currentTimeMillis();
                    score += 30000;
                    bonusTaken[3] = true;
                    bonusTime = System.currentTimeMillis();
                    if(soundOn)
                    {
                        soundManager.playDestroyLoop();
                    }
                }
                if(enemies[innerIndex].getHealth() <= 0)
                {
                    enemies[innerIndex].setHit(true);
                    if(soundOn)
                    {
                        soundManager.playDestroy();
                    }
                    switch(enemies[innerIndex].getKind())
                    {
                        case 0:
                        case 1:
                        case 2:
                            score += 300;
                            break;
                        case 3:
                        case 4:
                            score += 100;
                            break;
                        case 5:
                        case 6:
                        case 7:
                            score += 500;
                            break;
                        case 8:
                        case 9:
                            score += 150;
                            break;
                        case 12:
                        case 13:
                            score += 400;
                            break;
                        case 102:
                            this.vibrate(500);
                            score += 20000;
                            bonusTaken[2] = true;
                            bonusTime = System.currentTimeMillis();
                            if(soundOn)
                            {
                                soundManager.playDestroyLoop();
                            }
                            break;
                        case 104:
                            this.vibrate(500);
                            score += 40000;
                            bonusTaken[4] = true;
                            bonusTime = System.currentTimeMillis();
                            if(soundOn)
                            {
                                soundManager.playDestroyLoop();
                            }
                            break;
                        case 105:
                            this.vibrate(500);
                            score += 50000;
                            bonusTaken[5] = true;
                            bonusTime = System.currentTimeMillis();
                            if(soundOn)
                            {
                                soundManager.playDestroyLoop();
                            }
                            break;
                        case 106:
                            this.vibrate(500);
                            score += 60000;
                            bonusTaken[6] = true;
                            bonusTime = System.currentTimeMillis();
                            if(soundOn)
                            {
                                soundManager.playDestroyLoop();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Brings the ship back after a lost life or a continue: visible, not hit, weapon 10, manual
     * fire off, bombs refilled to 3, centred 13 px above the bottom. Lives are not changed here.
     */
    void resetPlayer()
    {
        player.setVisible(true);
        player.setHit(false);
        autoFireActive = 0;
        player.setWeaponType(10);
        bombs = 3;
        player.setPositionX((this.getWidth() - player.getWidth2()) / 2);
        player.setPositionY(this.getHeight() - player.getHeight2() - 13);
    }
    
    //scrolling background of the current level
    public void drawBackground(Graphics g)
    {
        // Draws the current level's background and advances it by one frame, so it belongs in
        // exactly one call per paint. The scroll positions are fields and carry over between the
        // screens that draw it, such as the story screens and the battle.
        switch(level)
        {
            case 0:
            case 7:
                // Three copies at bgScrollY - h, bgScrollY and bgScrollY + h cover the 204 px
                // screen for any tile at least 102 px high, and the wrap at h keeps the seams
                // hidden. Example: with h 120 and bgScrollY 50, the copies start at -70, 50 and
                // 170.
                bgScrollY += 3;
                if(bgImages[0] != null)
                {
                    g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                }
                if(bgImages[0] != null)
                {
                    g.drawImage(bgImages[0], 0, bgScrollY, Graphics.LEFT | Graphics.TOP);
                }
                if(bgImages[0] != null)
                {
                    g.drawImage(bgImages[0], 0, (bgScrollY - bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                }
                if(bgImages[0] != null && bgScrollY >= bgImages[0].getHeight())
                {
                    bgScrollY = 0;
                }
                break;
            case 1:
                bgScrollY+=4;
                // While no event is set, each frame has an 8 in 100 chance of picking one of 1 to
                // 3.
                if(bgEvent == 0)
                {
                    //set an event
                    if(Math.abs(random.nextInt() % 100) < 8)
                    {
                        bgEvent = Math.abs(random.nextInt() % 3) + 1;
                    }
                }
                if(bgImages[0] != null)
                {
                    g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                }
                if(bgImages[0] != null)
                {
                    g.drawImage(bgImages[0], 0, bgScrollY, Graphics.LEFT | Graphics.TOP);
                }
                if(bgImages[0] != null)
                {
                    g.drawImage(bgImages[0], 0, (bgScrollY - bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                }
                if(bgImages[0] != null && bgScrollY >= bgImages[0].getHeight())
                {
                    bgScrollY = 0;
                }
                break;
            case 2:
                //Base background - stormy weather
                bgScrollY+=4;
                if(bgEvent == 0)
                {                    
                    //set an event
                    if(Math.abs(random.nextInt() % 100) < 8)
                    {
                        bgEvent = Math.abs(random.nextInt() % 3) + 1;
                    }                    
                }
                
                // Level 2 draws with no null check, so its background has to be loaded before this
                // runs.
                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, bgScrollY, Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY - bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                if(bgScrollY >= bgImages[0].getHeight())
                {
                    bgScrollY = 0;
                }

                //random lightning flash
                if(Math.abs(random.nextInt() % 100) < 3)
                {
                    // About 3 frames in 100 are covered in white on top of the storm background.
                    g.setColor(0x00ffffff);
                    g.fillRect(0, 0, getWidth(), getHeight());
                }
                break;
            case 3:
            case 4:
                bgScrollY+=3;
                // A 4 in 100 chance of an event from 1 to 4. glowLevel is then set to minus
                // bgImages[2]'s height, but only when that image is present.
                if(bgEvent == 0)
                {                    
                    //set an event
                    if(Math.abs(random.nextInt() % 100) < 4)
                    {
                        bgEvent = Math.abs(random.nextInt() % 4) + 1;
                        if(bgImages[2] != null)
                        {
                            glowLevel = -bgImages[2].getHeight();
                        }
                    }                    
                }

                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, bgScrollY, Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY - bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                if(bgScrollY >= bgImages[0].getHeight())
                {
                    bgScrollY = 0;
                }

                break;
            case 5:
            {
                // The scroll stops once spawnClock has fallen to 64518 (spawnTimes[4] + 18),
                // shortly after the bonus enemy is created at 64553. The layers keep being drawn
                // in place after that.
                if(spawnClock > spawnTimes[4] + 18)
                {//for scroll
                    bgScrollY+=4;
                    bgScrollY2++;
                }
                //tile the second layer across the screen
                int columns = getWidth() / bgImages[1].getWidth() + 1;
                // Example: a tile 40 px wide gives 176 / 40 + 1 = 5 columns, enough to cover 176
                // px. Rows -1 to 2 stack four tiles downward from bgScrollY2 - h.
                for(loopIndex = 0; loopIndex < columns; loopIndex++)
                {
                    for(innerIndex = -1; innerIndex < 3; innerIndex++)
                    {
                        g.drawImage(bgImages[1], loopIndex * bgImages[1].getWidth(), (bgScrollY2 + bgImages[1].getHeight() * innerIndex), Graphics.LEFT | Graphics.TOP);
                    }
                }

                // The back layer moves 1 px per frame against the front layer's 4 and wraps at its
                // own height.
                if(bgScrollY2 >= bgImages[1].getHeight())
                {
                    bgScrollY2 = 0;
                }

                // The front layer is stacked six high, from bgScrollY - h to bgScrollY + 4h, which
                // covers the screen for any tile at least 41 px high, because 5 x 41 = 205.
                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()*4), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()*3), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()*2), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, bgScrollY, Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY - bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                if(bgScrollY >= bgImages[0].getHeight())
                {
                    bgScrollY = 0;
                }
                break;
            }
            case 6:
                // Level 6's scroll stops at spawnClock 64277 (spawnTimes[5] + 27), after its bonus
                // enemy is created at 64300.
                if(spawnClock > spawnTimes[5] + 27)
                {//for scroll
                    bgScrollY+=4;
                    bgScrollY2++;
                }

                // glowLevel bounces: it climbs by one to 14, drops back to 12 and counts down to
                // 0, then jumps to 2 and climbs again.
                if(glowLevel >= 14)
                {
                    glowRising = false;
                    glowLevel = 12;
                }
                if(glowLevel <= 0)
                {
                    glowRising = true;
                    glowLevel = 2;
                }
                if(glowRising)
                {
                    glowLevel++;
                }
                else
                {
                    glowLevel--;
                }
                // Level 6's back layer is a single column at x 0, four tiles high.
                for(innerIndex = -1; innerIndex < 3 ;innerIndex++)
                {
                    g.drawImage(bgImages[1],0, (bgScrollY2 + bgImages[1].getHeight() * innerIndex), Graphics.LEFT | Graphics.TOP);
                }

                if(bgScrollY2 >= bgImages[1].getHeight())
                {
                    bgScrollY2 = 0;
                }

                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()*4), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()*3), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()*2), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY + bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, bgScrollY, Graphics.LEFT | Graphics.TOP);
                g.drawImage(bgImages[0], 0, (bgScrollY - bgImages[0].getHeight()), Graphics.LEFT | Graphics.TOP);
                if(bgScrollY >= bgImages[0].getHeight())
                {
                    bgScrollY = 0;
                }

                break;
        }
    }

    /**
     * Draws the cover and logos, then the menu wheel, then the soft-key labels.
     */
    public void drawMainMenu(Graphics g)
     {
        // The wheel shows three items: the previous one at y 159, the selected one at 169 and the
        // next one at 179, all shifted by menuOffset. The indices wrap, so item 0's previous item
        // is 5.
        int firstMenuIndex = selectedMenu - 1 >= 0 ? selectedMenu - 1 : 5;
        int secondMenuIndex = selectedMenu + 1 <= 5 ? selectedMenu + 1 : 0;

        if(coverImage != null)
        {
            g.drawImage(coverImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }                
        if(logoImages[2] != null)
        {
            g.drawImage(logoImages[2], 0, 6, Graphics.LEFT | Graphics.TOP);
        }
        if(companyLogo != null)
        {
            g.drawImage(companyLogo, 128, 59, Graphics.LEFT | Graphics.TOP);
        }

        g.setColor(0x00f3f9ff);
        // The mask area is filled light first and the three items are drawn on it. The mask image
        // is then drawn over them with the clip narrowed to its box.
        if (menuMaskImage != null)
        {
            g.fillRect(56, 146, menuMaskImage.getWidth(), menuMaskImage.getHeight());
            drawText(g, menuItems[selectedMenu], (getWidth() >> 1) + 3, 169 + menuOffset, -1, 0, Graphics.HCENTER);
            drawText(g, menuItems[secondMenuIndex], (getWidth() >> 1) + 3, 179 + menuOffset, -1, 0, Graphics.HCENTER);
            drawText(g, menuItems[firstMenuIndex], (getWidth() >> 1) + 3, 159 + menuOffset, -1, 0, Graphics.HCENTER);
            g.setClip(56, 146, menuMaskImage.getWidth(), menuMaskImage.getHeight());
            g.clipRect(56, 146, menuMaskImage.getWidth(), menuMaskImage.getHeight());
            g.drawImage(menuMaskImage, 56, 146, Graphics.LEFT | Graphics.TOP);
        }
        // drawText sets its own clip for each glyph with setClip, so these labels are drawn even
        // though the clip was just narrowed to the mask box.
        drawText(g, "SELECT", 0, getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.LEFT);
        drawText(g, "EXIT", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
    }

     /**
      * Draws the box at menuY over whatever the buffer already holds. Nothing clears it first, so
      * the last game frame stays visible around the box.
      */
     public void drawPauseMenu(Graphics g)
     {
        //menu frame
        g.setColor(0x00815e8c);
        // A 126 x 84 box with its left edge at x 25. The rows inset by 1, 2 and 4 px round its
        // corners, and the lighter inner box repeats the same shape.
        g.fillRect(((getWidth() - 126) >> 1) + 5, menuY + 0, 118, 84);
        g.fillRect(((getWidth() - 126) >> 1) + 3, menuY + 1, 122, 84 - 2);
        g.fillRect(((getWidth() - 126) >> 1) + 2, menuY + 2, 124, 84 - 4);
        g.fillRect(((getWidth() - 126) >> 1) + 1, menuY + 4, 126, 84 - 8);
        g.setColor(0x00b38cbe);
        g.fillRect(((getWidth() - 126) >> 1) + 9, menuY + 4, 126 - 16, 84 - 8);
        g.fillRect(((getWidth() - 126) >> 1) + 7, menuY + 5, 126 - 12, 84 - 10);
        g.fillRect(((getWidth() - 126) >> 1) + 6, menuY + 6, 126 - 10, 84 - 12);
        g.fillRect(((getWidth() - 126) >> 1) + 5, menuY + 8, 126 - 8, 84 - 16);
        //title drawn with rectangles
        g.setColor(0x004f305b);
        // The title is built from filled rectangles on a dark 40 x 10 bar.
        g.fillRect(((getWidth() - 40) >> 1) + 1, menuY + 9 + 1, 40, 10);
        g.setColor(0x00ffffff);
        g.fillRect(((getWidth() - 40) >> 1) + 2, menuY + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 40) >> 1) + 10, menuY + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 40) >> 1) + 18, menuY + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 40) >> 1) + 26, menuY + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 40) >> 1) + 34, menuY + 9 + 2, 6, 10 - 2);
        g.setColor(0x004f305b);
        g.fillRect(((getWidth() - 40) >> 1) + 4, menuY + 9 + 4, 2, 2);
        g.fillRect(((getWidth() - 40) >> 1) + 4, menuY + 9 + 8, 4, 2);
        g.fillRect(((getWidth() - 40) >> 1) + 12, menuY + 9 + 4, 2, 2);
        g.fillRect(((getWidth() - 40) >> 1) + 12, menuY + 9 + 8, 2, 2);
        g.fillRect(((getWidth() - 40) >> 1) + 20, menuY + 9 + 2, 2, 6);
        g.fillRect(((getWidth() - 40) >> 1) + 26, menuY + 9 + 7, 4, 1);
        g.fillRect(((getWidth() - 40) >> 1) + 28, menuY + 9 + 4, 4, 1);
        g.fillRect(((getWidth() - 40) >> 1) + 36, menuY + 9 + 4, 4, 1);
        g.fillRect(((getWidth() - 40) >> 1) + 36, menuY + 9 + 7, 4, 1);
        g.fillRect(((getWidth() - 40) >> 1) + 39, menuY + 9 + 5, 1, 2);
        
        //options
        drawText(g, "RESUME GAME", getWidth() >> 1, menuY + 25, -1, menuIndex == 0 ? 1 : 0, Graphics.HCENTER);
        // The entries are 10 px apart, starting at menuY + 25, in the order of menuIndex 0 to 4
        // that keyPressed acts on. The selected entry is drawn in font 1.
        drawText(g, "SOUND " + (soundOn? "ON" : "OFF"), getWidth() >> 1, menuY + 35, -1, menuIndex == 1 ? 1 : 0, Graphics.HCENTER);
        drawText(g, "AUTOFIRE " + (autoFire? "ON" : "OFF"), getWidth() >> 1, menuY + 45, -1, menuIndex == 2 ? 1 : 0, Graphics.HCENTER);
        drawText(g, "BACK TO TITLE", getWidth() >> 1, menuY + 55, -1, menuIndex == 3 ? 1 : 0, Graphics.HCENTER);
        drawText(g, "EXIT GAME", getWidth() >> 1, menuY + 65, -1, menuIndex == 4 ? 1 : 0, Graphics.HCENTER);

        // The HUD is drawn on top, so lives, bombs and score stay visible while paused.
        drawHud(g);
    }

    /**
     * The end-of-level board: a 126 x 100 box at x 25, y 52 with the same rounded frame as the
     * pause menu, and a title built from rectangles.
     */
    public void drawScoreBoard(Graphics g)
    {
        g.setColor(0x00815e8c);
        g.fillRect(((getWidth() - 126) >> 1) + 5, ((getHeight() - 100) >> 1) + 0, 118, 100);
        g.fillRect(((getWidth() - 126) >> 1) + 3, ((getHeight() - 100) >> 1) + 1, 122, 100 - 2);
        g.fillRect(((getWidth() - 126) >> 1) + 2, ((getHeight() - 100) >> 1) + 2, 124, 100 - 4);
        g.fillRect(((getWidth() - 126) >> 1) + 1, ((getHeight() - 100) >> 1) + 4, 126, 100 - 8);
        g.setColor(0x00b38cbe);
        g.fillRect(((getWidth() - 126) >> 1) + 9, ((getHeight() - 100) >> 1) + 4, 126 - 16, 100 - 8);
        g.fillRect(((getWidth() - 126) >> 1) + 7, ((getHeight() - 100) >> 1) + 5, 126 - 12, 100 - 10);
        g.fillRect(((getWidth() - 126) >> 1) + 6, ((getHeight() - 100) >> 1) + 6, 126 - 10, 100 - 12);
        g.fillRect(((getWidth() - 126) >> 1) + 5, ((getHeight() - 100) >> 1) + 8, 126 - 8, 100 - 16);
        g.setColor(0x004f305b);
        g.fillRect(((getWidth() - 73) >> 1) + 1, ((getHeight() - 100) >> 1) + 9 + 1, 73, 10);
        g.setColor(0x00ffffff);
        g.fillRect(((getWidth() - 73) >> 1) + 2, ((getHeight() - 100) >> 1) + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 73) >> 1) + 9, ((getHeight() - 100) >> 1) + 9 + 2, 6, 10 - 8 );
        g.fillRect(((getWidth() - 73) >> 1) + 11, ((getHeight() - 100) >> 1) + 9 + 4, 2, 10 - 4);
        g.fillRect(((getWidth() - 73) >> 1) + 16, ((getHeight() - 100) >> 1) + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 73) >> 1) + 23, ((getHeight() - 100) >> 1) + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 73) >> 1) + 30, ((getHeight() - 100) >> 1) + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 73) >> 1) + 39, ((getHeight() - 100) >> 1) + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 73) >> 1) + 46, ((getHeight() - 100) >> 1) + 9 + 2, 2, 10 - 2);
        g.fillRect(((getWidth() - 73) >> 1) + 48, ((getHeight() - 100) >> 1) + 9 + 8, 4, 10 - 8);
        g.fillRect(((getWidth() - 73) >> 1) + 53, ((getHeight() - 100) >> 1) + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 73) >> 1) + 60, ((getHeight() - 100) >> 1) + 9 + 2, 6, 10 - 2);
        g.fillRect(((getWidth() - 73) >> 1) + 67, ((getHeight() - 100) >> 1) + 9 + 2, 6, 10 - 2);
        g.setColor(0x004f305b);
        g.fillRect(((getWidth() - 73) >> 1) + 4, ((getHeight() - 100) >> 1) + 9 + 4, 4, 1);
        g.fillRect(((getWidth() - 73) >> 1) + 2, ((getHeight() - 100) >> 1) + 9 + 7, 4, 1);
        g.fillRect(((getWidth() - 73) >> 1) + 18, ((getHeight() - 100) >> 1) + 9 + 4, 2, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 18, ((getHeight() - 100) >> 1) + 9 + 8, 2, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 25, ((getHeight() - 100) >> 1) + 9 + 4, 4, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 25, ((getHeight() - 100) >> 1) + 9 + 6, 2, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 32, ((getHeight() - 100) >> 1) + 9 + 4, 4, 1);
        g.fillRect(((getWidth() - 73) >> 1) + 35, ((getHeight() - 100) >> 1) + 9 + 5, 1, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 32, ((getHeight() - 100) >> 1) + 9 + 7, 4, 1);
        g.fillRect(((getWidth() - 73) >> 1) + 41, ((getHeight() - 100) >> 1) + 9 + 4, 4, 4);
        g.fillRect(((getWidth() - 73) >> 1) + 55, ((getHeight() - 100) >> 1) + 9 + 4, 4, 1);
        g.fillRect(((getWidth() - 73) >> 1) + 58, ((getHeight() - 100) >> 1) + 9 + 5, 1, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 55, ((getHeight() - 100) >> 1) + 9 + 7, 4, 1);
        g.fillRect(((getWidth() - 73) >> 1) + 62, ((getHeight() - 100) >> 1) + 9 + 4, 2, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 62, ((getHeight() - 100) >> 1) + 9 + 8, 2, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 69, ((getHeight() - 100) >> 1) + 9 + 4, 2, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 69, ((getHeight() - 100) >> 1) + 9 + 8, 2, 2);
        g.fillRect(((getWidth() - 73) >> 1) + 72, ((getHeight() - 100) >> 1) + 9 + 7, 1, 1);

        g.setColor(0x00b38cbe);
        g.fillRect(((getWidth() - 73) >> 1) + 50, ((getHeight() - 100) >> 1) + 9 + 1, 1, 5);
        g.setColor(0x00e4cced);
        g.fillRect(((getWidth() - 73) >> 1) + 51, ((getHeight() - 100) >> 1) + 9 + 1, 1, 5);

        // The rows show the score before the bonus, the lives and their 1000 each, and the bombs
        // and their 500 each. Below a 3 px rule comes the total in font 1, which enterState has
        // already added into score.
        drawText(g, "Score", 33, 79, 0, 0, Graphics.LEFT);
        drawText(g, "" + displayScore, getWidth() - 33, 79, 0, 0, Graphics.RIGHT);

        drawText(g, "" + lives, 49, 89, 0, 0, Graphics.LEFT);
        g.drawImage(iconImages[0], 37, 89, Graphics.LEFT | Graphics.TOP);
        drawText(g, "" + lives * 1000, getWidth() - 33, 89, 0, 0, Graphics.RIGHT);
        drawText(g, "" + bombs, 49, 99, 0, 0, Graphics.LEFT);
        g.drawImage(iconImages[1], 37, 99, Graphics.LEFT | Graphics.TOP);
        drawText(g, "" + bombs * 500, getWidth() - 33, 99, 0, 0, Graphics.RIGHT);

        drawText(g, "Score", 33, 114, 0, 1, Graphics.LEFT);
        drawText(g, "" + score, getWidth() - 33, 114, 0, 1, Graphics.RIGHT);
        g.setColor(0x00000000);
        g.fillRect(33, 109, 110, 3);

        // Example after level 1: "Proceeding to" and "S2 Storm", since levelNames[level] names
        // level + 1. After level 6 neither line is drawn.
        switch(level)
        {      
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                drawText(g, "Proceeding to", 33, 130, 0, 0, Graphics.LEFT);
                drawText(g, "S" + (level + 1) + " " + levelNames[(level + 1) - 1], 33, 140, 0, 1, Graphics.LEFT);
                break;
        }
    }

    /**
     * Used in battle, on the game-over screen, during the flight to the scoreboard and in the
     * pause menu. It draws with no null checks, so the level 0 images must have been loaded.
     */
    public void drawHud(Graphics g)
    {
        // The top and bottom masks frame the playfield. Lives and bombs sit at the top left beside
        // their icons, and the score is right-aligned 3 px from the right edge.
        g.drawImage(topMaskImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(bottomMaskImage, 0, this.getHeight() - bottomMaskImage.getHeight(), Graphics.LEFT | Graphics.TOP);

        drawText(g, "" + lives, 14, 5, 0, 0, Graphics.LEFT);
        g.drawImage(iconImages[0], 2, 2, Graphics.LEFT | Graphics.TOP);

        drawText(g, "" + bombs, 36, 5, 0, 0, Graphics.LEFT);
        g.drawImage(iconImages[1], 24, 2, Graphics.LEFT | Graphics.TOP);
        
        drawText(g, " " + score, this.getWidth() - 3, 3, -1, 0, Graphics.RIGHT);
    }

    /**
     * A white screen with "Loading" above the bar image.
     */
    public void drawLoading(Graphics g) {
        g.setColor(0x00ffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        drawText(g, "Loading", getWidth() / 2, getHeight() / 2 - 15, 0, 0, Graphics.HCENTER);
        // The bar is three coloured segments of 13, 14 and 16 px, 43 px in all, shown through a
        // clip 3 + 4 * loadProgress px wide. At loadProgress 10 the clip is 43 px and the whole
        // bar shows; at 5 it is 23 px, which shows the first segment and 10 px of the second.
        if (loadingImage != null)
        {
            g.drawImage(loadingImage, (getWidth() - loadingImage.getWidth()) / 2, (getHeight() - loadingImage.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
            //progress bar, clipped to the current progress
            g.setClip((getWidth() - loadingImage.getWidth()) / 2 + 3, (getHeight() - loadingImage.getHeight()) / 2 + 2, 3 + loadProgress * 4, 3);
            g.clipRect((getWidth() - loadingImage.getWidth()) / 2 + 3, (getHeight() - loadingImage.getHeight()) / 2 + 2, 3 + loadProgress * 4, 3);
            g.setColor(0x000000f7);
            g.fillRect((getWidth() - loadingImage.getWidth()) / 2 + 3, (getHeight() - loadingImage.getHeight()) / 2 + 2 + 1, 13, 2);
            g.setColor(0x0000b7ff);
            g.fillRect((getWidth() - loadingImage.getWidth()) / 2 + 3 + 13, (getHeight() - loadingImage.getHeight()) / 2 + 2 + 1, 14, 2);
            g.setColor(0x0000edff);
            g.fillRect((getWidth() - loadingImage.getWidth()) / 2 + 3 + 27, (getHeight() - loadingImage.getHeight()) / 2 + 2 + 1, 16, 2);
            g.setColor(0x008383fb);
            g.fillRect((getWidth() - loadingImage.getWidth()) / 2 + 3, (getHeight() - loadingImage.getHeight()) / 2 + 2, 13, 1);
            g.setColor(0x0083dcff);
            g.fillRect((getWidth() - loadingImage.getWidth()) / 2 + 3 + 13, (getHeight() - loadingImage.getHeight()) / 2 + 2, 14, 1);
            g.setColor(0x0083f6ff);
            g.fillRect((getWidth() - loadingImage.getWidth()) / 2 + 3 + 27, (getHeight() - loadingImage.getHeight()) / 2 + 2, 16, 1);            
        }
    }

    /**
     * Draws the same layers as the battle frame, so play visibly goes on behind the game-over
     * picture.
     */
    public void drawGameOver(Graphics g)
    {
        drawBackground(g);
        for(loopIndex = 0; loopIndex < enemies.length; loopIndex++)
        {
            enemies[loopIndex].paint(g);
        }
        player.drawPlayer(g);
        carrier.draw(g);
        player.drawBullets(g);
        for(loopIndex = 0; loopIndex < enemyBullets.length; loopIndex++)
        {
            enemyBullets[loopIndex].paint(g);
        }
        if(flashScreen)
        {
            g.setColor(0x00ffffff);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            flashScreen = false;
        }
        drawHud(g);
        System.out.println("Draw GameOver");
        // gameOverY moves up 4 px per paint while it is above 102, then stays. From 204 it takes
        // 26 paints and ends at 100, where the picture's centre rests.
        if(gameOverImage != null)
        {
            //the image slides up to the middle of the screen
            g.drawImage(gameOverImage, getWidth() / 2, gameOverY > getHeight() / 2 ? ((gameOverY -= 4) - gameOverImage.getHeight() / 2) : (gameOverY - gameOverImage.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);
            System.out.println("GO drawn");
        }
    }

    /**
     * Draws cell tile of a strip made of tiles equal cells at (x, y), by clipping to one cell and
     * offsetting the strip. Example: a 120 px strip with tiles 4 has 30 px cells, so cell 2 is
     * drawn at x - 60. Afterwards the clip opens to 1000 x 1000, which covers the whole buffer.
     */
    public static void drawTiled(Graphics g, Image image, int tile, int tiles, int x, int y)
    {
        if (image != null)
        {
            int width = image.getWidth() / tiles;
            int height = image.getHeight();
            g.setClip(x, y, width, height);
            g.clipRect(x, y, width, height);
            g.drawImage(image, x - width * tile, y, Graphics.LEFT | Graphics.TOP);
        }
        g.setClip(0, 0, 1000, 1000);
        g.clipRect(0, 0, 1000, 1000);
    }

    //draws text with the bitmap font: 40 glyphs, A-Z, 0-9 and , . ! :
    public static void drawText(Graphics g, String text, int x, int y, int spacing, int color, int anchor)
    {
        // The caller's clip is saved because each glyph is drawn through its own setClip, which
        // replaces the clip instead of narrowing it. The saved clip is restored at the end.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        // The strip holds 40 glyphs of equal width: A to Z at 0 to 25, 0 to 9 at 26 to 35, then
        // comma, period, ! and : at 36 to 39. The text is upper-cased first. Other characters,
        // including spaces, draw nothing but still take one advance of charWidth + spacing.
        int charWidth = fontImages[color].getWidth() / 40;
        int charHeight = fontImages[color].getHeight();
        int charAdvance = charWidth + spacing;
        String value = text.toUpperCase();
        // Only an anchor exactly equal to HCENTER or RIGHT moves x. LEFT, or a combination such as
        // LEFT | TOP, draws from x, and y is always the top.
        switch(anchor)
        {
            case Graphics.HCENTER:
                x = x - ((value.length() * charAdvance) >> 1);
                break;
            case Graphics.RIGHT:
                x = x - value.length() * charAdvance;
                break;
        }
        // Example: 6 px glyphs, spacing -1 and the text "AB". The advance is 5, so B (index 1) is
        // clipped to x + 5 and the strip is drawn at x - 6 + 5, which puts its second glyph in
        // that cell.
        for(int i = 0; i < value.length(); i++)
        {
            // The cast keeps the low 8 bits of the character, and the ASCII ranges below select
            // letters, digits and the four punctuation marks.
            int chunk = (byte) value.charAt(i);
            if(chunk == 44) //comma
            {
                int index = 36;
                g.setClip(x + i * (charWidth + spacing), y, charWidth, charHeight);
                g.clipRect(x + i * (charWidth + spacing), y, charWidth, charHeight);

                g.drawImage(fontImages[color], x - index * charWidth + i * charAdvance, y, 0);
            }
            else if(chunk == 46) //period
            {
                int index = 37;
                g.setClip(x + i * (charWidth + spacing), y, charWidth, charHeight);
                g.clipRect(x + i * (charWidth + spacing), y, charWidth, charHeight);

                g.drawImage(fontImages[color], x - index * charWidth + i * charAdvance, y, 0);
            }
            else if(chunk == 33) //!
            {
                int index = 38;
                g.setClip(x + i * (charWidth + spacing), y, charWidth, charHeight);
                g.clipRect(x + i * (charWidth + spacing), y, charWidth, charHeight);

                g.drawImage(fontImages[color], x - index * charWidth + i * charAdvance, y, 0);
            }
            else if(chunk == 58)    //:
            {
                int index = 39;
                g.setClip(x + i * (charWidth + spacing), y, charWidth, charHeight);
                g.clipRect(x + i * (charWidth + spacing), y, charWidth, charHeight);

                g.drawImage(fontImages[color], x - index * charWidth + i * charAdvance, y, 0);
            }
            else if(chunk >= 48 && chunk <= 57)
            {
                // Digits follow the 26 letters: '7' is 55 - 48 + 26 = 33.
                byte index = (byte)((chunk - 48) + 26);
                g.setClip(x + i * (charWidth + spacing), y, charWidth, charHeight);
                g.clipRect(x + i * (charWidth + spacing), y, charWidth, charHeight);

                g.drawImage(fontImages[color], x - index * charWidth + i * charAdvance, y, 0);
            }
            else if(chunk >= 65 && chunk <= 90)
            {
                byte index = (byte)(chunk - 65);
                g.setClip(x + i * (charWidth + spacing), y, charWidth, charHeight);
                g.clipRect(x + i * (charWidth + spacing), y, charWidth, charHeight);

                g.drawImage(fontImages[color], x - index * charWidth + i * charAdvance, y, 0);
            }
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        g.clipRect(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Called once per pass of the game loop, before the repaint request. The frame's logic runs in
     * paint.
     */
    public void tick()
    {
    }

    /**
     * All vibration in this class goes through here, so the setting silences every source. The
     * duration is in milliseconds and goes to the MIDlet's Display.
     */
    public void vibrate(int duration)
    {
        if(vibrationOn)
        {
            Display.getDisplay(midlet).vibrate(duration);
        }
    }

    /***************************************************************************
     * loadRecord: read the settings and the top score from the record store
     **************************************************************************/
    public void loadRecord()
    {
        // Record 1's layout is shared with saveRecord. Byte 0 holds the flags: 0x04 sound, 0x02
        // vibration, 0x01 autofire. Bytes 1 to 3 hold the top score, high byte first. Example:
        // 70000 is 0x011170, stored as 0x01, 0x11, 0x70.
        try
        {
            recordStore = RecordStore.openRecordStore("Game", true);
            byte[] data = recordStore.getRecord(1);
            soundOn = ((data[0] & 0x04) == 0x04 ? true : false);
            vibrationOn = ((data[0] & 0x02) == 0x02 ? true : false);
            autoFire = ((data[0] & 0x01) == 0x01 ? true : false);

            // & 0xFF undoes Java's signed bytes, so a stored 0x90 reads as 144, not -112.
            topScore = ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
            
            recordStore.closeRecordStore();
        }
        catch(InvalidRecordIDException irie){
            // A store that has never been written has no record 1. Writing one now stores the
            // current defaults for the next start.
            saveRecord();
        }
        catch(Exception e)
        {
            // Any other failure is only printed; fields not read before the failure keep their
            // current values.
            System.out.println(e.toString());
        }
        recordStore = null;
    }

    /***************************************************************************
     * saveRecord: saves the settings and the top score to the record store
     **************************************************************************/
    public void saveRecord()
    {
        try
        {
            recordStore = RecordStore.openRecordStore("Game", true);

            // The flags are added into byte 0 one at a time; with all three on, it becomes 0x07.
            byte[] data = {0x00, 0x00, 0x00, 0x00};

            if(soundOn)
            {
                data[0] += 0x04;
            }
            if(vibrationOn)
            {
                data[0] += 0x02;
            }
            if(autoFire)
            {
                data[0] += 0x01;
            }
            // Only the low 24 bits of the score are kept, which covers values up to 16,777,215. A
            // top score of 0 leaves bytes 1 to 3 at 0.
            if(topScore > 0)
            {
                data[1] = (byte) ((this.topScore >> 16) & 0xFF);
                data[2] = (byte) ((this.topScore >> 8) & 0xFF);
                data[3] = (byte) (this.topScore & 0xFF);
            }

            // A next record ID above 1 means a record has been added before, so record 1 is
            // overwritten. In a store that has never held a record, addRecord creates ID 1, which
            // is the ID loadRecord reads.
            if(recordStore.getNextRecordID() > 1)
            {
                recordStore.setRecord(1, data, 0, data.length);
            }
            else
            {
                recordStore.addRecord(data, 0, data.length);
            }

            recordStore.closeRecordStore();
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
        recordStore = null;
    }
    
    /**
     * Replaces the canvas size with the fixed 176 x 204 layout. Every position in this class is
     * computed from these values, and the back buffer is 220 high to leave room for the strip
     * below.
     */
    public int getWidth()
    {
        return screenWidth;
    }

    public int getHeight()
    {
        return screenHeight;
    }
}
