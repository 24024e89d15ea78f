/*
 * Runs a vertically scrolling shooter for Nokia phones on one full-screen canvas, driven by a
 * state machine keyed on byte codes. A thread started by startLoop asks for a repaint about every
 * 100 ms. Each paint either runs the entry actions of a newly chosen state (onStateEnter) or
 * advances the current one (updateGame), then draws it, so all game logic runs inside the paint
 * callback. goToState and swapState only record a change and set needsRedraw, so entry actions run
 * on the following frame. During play, scrollPos counts down one step per frame from 65535 and
 * spawnWave fills the shared sprites, foes and boss slots at fixed scroll values, while the key
 * handlers steer the player and drive the menus; loadStageAssets loads art per stage and
 * loadSettings and saveSettings keep settings and the top score in a record store.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

//========================================================================
// AlienAttackCanvas
//========================================================================
public class AlienAttackCanvas extends FullCanvas implements Runnable {
    /**
     * Raw key codes that keyPressed and keyReleased compare against, alongside the Canvas KEY_NUM
     * constants. The two soft keys act as select, back and pause, and the four directions steer
     * the player and move menu cursors.
     */
    public final int SOFT_LEFT = -6;
    public final int SOFT_RIGHT = -7;
    public final int UP = -1;
    public final int DOWN = -2;
    public final int LEFT = -3;
    public final int RIGHT = -4;

    // game states
    private static final byte GS_TITLE = 1;
    /**
     * The numeric order of these codes matters. keyPressed treats every state from GS_PLAYGAME up
     * to but not including GS_GAMEOVER (play, level summary, status panel) as pausable. hideNotify
     * pauses every state from GS_INTROTEXT up to but not including GS_SETUP. A new state's value
     * therefore decides whether it can be paused.
     */
    private static final byte GS_SPLASH = 2;
    private static final byte GS_MAINMENU = 4;
    private static final byte GS_INGAMEMENU = 5;
    private static final byte GS_INTROTEXT = 10;
    private static final byte GS_INTROIMAGE = 11;
    private static final byte GS_LOADSTAGE = 12;
    private static final byte GS_PRELEVEL = 13;
    private static final byte GS_PLAYGAME = 14;
    private static final byte GS_LEVELSUMMARY = 18;
    private static final byte GS_STATUSPANEL = 20;
    private static final byte GS_GAMEOVER = 38;
    private static final byte GS_ENDGAME = 40;
    private static final byte GS_NEWGAME = 45;
    private static final byte GS_SHOWSCORE = 50;
    private static final byte GS_SETUP = 102;
    private static final byte GS_HISCORE = 103;
    private static final byte GS_CONTROLS = 104;
    private static final byte GS_ABOUT = 105;

    /**
     * Static handle that run checks on every pass. startLoop replaces it with a fresh thread and
     * stopLoop clears it; either way, a running loop sees a different value at its next test and
     * ends after finishing its current frame.
     */
    private static Thread gameThread = null;
    /**
     * Owning MIDlet, used here only to start a game from the main menu and to quit from the menus.
     */
    private MasterMIDlet midlet = null;
    /**
     * Plays the title, menu, hit and select cues. Every call that starts a sound is guarded by
     * soundOn; stopSound is called unguarded when music should end.
     */
    private SoundPlayer sound = new SoundPlayer(this);
    /**
     * Opened only inside loadSettings and saveSettings, closed there and then reset to null, so no
     * store handle outlives either call.
     */
    private static RecordStore recordStore = null;

    /**
     * Persisted settings. saveSettings packs the three flags into the first record byte (sound 4,
     * vibration 2, autofire 1) and topScore into the next three bytes, and loadSettings restores
     * them. They are static because loadSettings runs from the constructor and the values are read
     * throughout.
     */
    public static boolean soundOn = true;
    public static boolean vibrationOn = true;
    public static boolean autoFire = true;
    public static int topScore = 0;

    /**
     * Lines of the current scrolling text, produced by wrapText at 18 columns for the intro, stage
     * briefing and ending screens. It is null while no text is shown, and paint checks for that
     * before drawing.
     */
    private Vector messages = null;
    /**
     * Vertical offset of that text in pixels. It is reset to 0 on entry and lowered by 2 or 3
     * pixels each frame in paint, so the lines crawl upward.
     */
    private int textOffset = 0;
    private byte speed = 6;

    // relative to system clock
    private long now;
    /**
     * Time of the last state entry, set in onStateEnter. updateGame measures every timed state
     * against it: title 2 s, splash 3 s, status panel 3.5 s, game over 8 s, score 5 s, and the
     * continue countdown. The comparison uses now, which is taken at the start of each update.
     */
    private long stateStart;

    // state machine variables
    private byte state;
    /**
     * state is what paint draws and updateGame advances. prevState is whatever goToState replaced;
     * the help screens' back key returns to it, and swapState uses it to resume after the pause
     * menu. needsRedraw asks the next paint to run onStateEnter instead of updateGame.
     */
    private byte prevState;
    private boolean needsRedraw = false;

    // fonts
    private static final Font titleFont = Font.getFont(
            Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    private static final Font smallFont = Font.getFont(
            Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // stage management
    private int stage;
    /**
     * Per-stage flag, indexed 0 to 6, that loadStageAssets sets once a stage's images and objects
     * are loaded. While it is set, loading that stage again skips the asset block, and updateGame
     * leaves GS_LOADSTAGE only when the current stage's flag is true. Splash entry clears both
     * arrays.
     */
    private boolean stageDone[] = {false, false, false, false,
                                   false, false, false};
    /**
     * bonusTaken[n] records that stage n's target sprite in slot 10 has paid its bonus. Once set
     * it stops the bonus being paid twice, and together with bonusStart it triggers the move from
     * stage n to the level summary.
     */
    private boolean bonusTaken[] = {false, false, false, false,
                                    false, false, false};
    /**
     * Time the latest stage bonus was paid. updateGame waits 4, 8 or 10 seconds past it before
     * showing the level summary, and loadStageAssets resets it to 0 for every stage from 1 upward.
     */
    private long bonusStart = 0L;
    /**
     * Pixel offsets of the scrolling background layers. drawBackground advances them and wraps
     * each back to 0 once it reaches its image's height. bgScroll2 is used only by the two-layer
     * stages 5 and 6.
     */
    private int bgScroll = 0;
    private int bgScroll2 = 0;
    /**
     * Level timeline counter. It is set to 65535 whenever a stage is loaded or continued and is
     * lowered by one per play frame in updateGame. spawnWave fires a wave when it equals one of
     * its exact values, and waiting sprites enter view once their stored position minus this value
     * lands on screen. At 100 ms per frame, the first stage-1 wave at 65510 comes 25 frames, about
     * 2.5 s, in.
     */
    private int scrollPos = 65535;
    /**
     * Scroll positions, indexed by stage minus 1, where each stage's target sprite is placed.
     * spawnWave creates that sprite 50 to 53 steps earlier so it scrolls into view, and stages 5
     * and 6 stop their backgrounds 27 steps before it. For stage 1 the sprite is created at 64380
     * + 52 = 64432, which is reached 65535 - 64432 = 1103 frames, roughly 110 s, after the stage
     * begins.
     */
    private final int[] stageScroll = {64380, 64280, 64590,
                                       64470, 64500, 64250};
    private final int startLevel = 1;

    // sprite images
    private Image coverImage = null;
    /**
     * Images are loaded on demand and released by setting the field to null and then calling
     * System.gc() in onStateEnter and loadStageAssets, so only the menu set or one stage's set is
     * held at a time. Each load swallows IOException, which can leave a field null, and some draw
     * code checks for null before use.
     */
    private Image brandImage = null;
    private Image[] bgImages = new Image[2];
    public Image[] planeImages = new Image[3];
    public Image[] missileImages = new Image[6];
    public Image[] enemyImages = new Image[7];
    public Image bossImage = null;
    public Image[] bossParts = new Image[4];
    public Image[] bossMissileImages = new Image[7];
    public Image explosionImage = null;
    public Image powerUpImage = null;
    public Image tvImage = null;
    /**
     * The two bitmap font strips, one for each colour index that drawText accepts. They are static
     * because drawText is static, and they are loaded on GS_TITLE entry, so no text can be drawn
     * before that state has been entered.
     */
    public static Image[] fontImages = new Image[2];
    public Image[] iconImages = new Image[2];
    public Image bombImage = null;
    public Image oneUpImage = null;
    public Image smokeImage = null;
    public Image menuMask = null;
    public Image gameOverImage = null;
    public Image loadingBar = null;

    // game sprites
    public Player player = null;
    /**
     * Eleven enemy slots. spawnWave reuses slots 0 to 9 for waves, overwriting whatever they hold,
     * and keeps slot 10 for the stage target whose damage pays the stage bonus. All eleven are
     * filled with Enemy objects by the stage-0 load, and spawnWave refills each slot right after
     * nulling it, so the per-frame loops call methods on them without null checks.
     */
    public Enemy[] sprites = new Enemy[11];
    /**
     * Pool of ChaseSprite objects that is updated, drawn and culled every frame. loadStageAssets
     * replaces the array with 25, 28 and 20 entries for stages 4, 5 and 6, so loops must use
     * foes.length rather than a fixed count.
     */
    public ChaseSprite[] foes = new ChaseSprite[12];
    /**
     * The single Bonus object. Bullets wear down its timer, and once it has started, touching it
     * gives the player a weapon, shield, bomb or life chosen by its state. spawnWave replaces it
     * with a new object at set scroll values.
     */
    public Bonus boss = null;
    /**
     * 1 while manual fire is on (autofire off, toggled with key 5) and 0 otherwise. updateGame
     * fires on the weapon's cadence whenever this is 1 or autoFire is set.
     */
    private int firing = 0; // manually controlled weapon flag
    private int comboCount = 0;

    // game trackers
    private int lives = 0;
    /**
     * Bombs are reset to 3 on every respawn and on a continue. Credits start at 3 in the stage-0
     * load, and each continue taken from GS_NEWGAME spends one.
     */
    private int bombs = 0;
    private int credits = 0;
    private int score = 0;
    /**
     * hitTime stamps the last unshielded hit. While respawning is set and more than 1000 ms have
     * passed since hitTime, updateGame takes a life and brings the player back.
     */
    private long hitTime;
    private boolean respawning;
    /**
     * Set by detonateBomb and cleared by the next frame, which paints the full-screen white fill,
     * so the flash lasts exactly one frame.
     */
    private boolean flashScreen;
    /**
     * Time of the last automatic or manual shot, compared with the weapon's interval to pace
     * firing.
     */
    private long lastShotTime;
    /**
     * Shared loop counters used by most methods in place of locals. A method looping on one of
     * them must not call, inside that loop, another method that loops on the same field; otherwise
     * the outer loop would resume from the inner loop's end value.
     */
    private int loopIndex;
    private int innerIndex;
    /**
     * Code of the previous key press, stored at the end of keyPressed. Key 9 in play reads it to
     * act on two-key sequences. The early return for the pause keys leaves it unchanged.
     */
    private int lastKey;

    // shared random source
    public static final Random random = new Random();

    // main menu trackers
    private int menuIndex = 0; // in-game menu
    /**
     * mainIndex is the main-menu entry shown in the middle row and acted on by select. It wraps
     * within 0 to 5 to match the six menuLabels.
     */
    private int mainIndex = 0; // main menu
    private int optionIndex = 0; // setup menu
    /**
     * menuOffset slides the main-menu labels 2 pixels per frame in the direction of menuDrift (-1
     * after the down key, 1 after the up key, 0 when idle). When the offset reaches plus or minus
     * 10, updateGame moves mainIndex and resets both values, so one press takes five frames.
     */
    private int menuOffset = 0; // animation step
    private int menuDrift = 0; // direction of scroll
    /**
     * Score before the status-panel bonus is added, shown on the panel's first row next to the new
     * total.
     */
    private int prevScore = 0;
    /**
     * Centre y of the game over banner. It is reset to the screen height on each GS_LOADSTAGE
     * entry and lowered by 4 pixels per game over frame until it is no longer below the screen
     * centre.
     */
    private int gameOverY = getHeight();
    /**
     * Seconds left on the continue prompt, recomputed from stateStart by updateGame and shown by
     * paint.
     */
    private int countdown = 10;
    /**
     * Loading bar progress from 0 to 10, set by loadStageAssets. drawLoading shows 3 + 4 ×
     * loadStep pixels of the bar, which is 43 pixels at step 10.
     */
    private int loadStep = 0;
    /**
     * Scroll of the controls and about text, kept between -30 and 0 in steps of 3. updateGame
     * moves it while upHeld or downHeld is set; keyPressed sets those flags and keyReleased clears
     * them.
     */
    private int helpOffset = 0;
    private boolean upHeld = false;
    private boolean downHeld = false;

    // menu labels
    private String[] menuLabels = {
        "NEW GAME", "SETTINGS", "CONTROLS",
        "ABOUT", "HISCORES", "EXIT GAME"};
    private String[] shipNames = {
        "Cloud", "Storm", "Aerospace",
        "Spaceship", "StarBase", "Hard Core"};

    //--------------------------------------------------------------------
    // FULLCANVAS CONSTRUCTOR
    //--------------------------------------------------------------------
    public AlienAttackCanvas(MasterMIDlet midlet) {
        // Settings are read before the first frame, so the menus and sound start with the stored
        // values. loadSettings writes the current values as defaults when no record exists yet.
        this.midlet = midlet;
        loadSettings();
    }

    //--------------------------------------------------------------------
    // START GAME THREAD
    //--------------------------------------------------------------------
    public synchronized void startLoop() {
        // Each call makes a new thread and registers it as the one run serves. Any older loop sees
        // the change at its next test and exits, so at most one thread keeps requesting frames.
        gameThread = new Thread(this);
        gameThread.start();
    }

    //--------------------------------------------------------------------
    // STOP GAME THREAD
    //--------------------------------------------------------------------
    public synchronized void stopLoop() {
        // Clearing the handle ends run's loop at its next check; the thread is not interrupted.
        gameThread = null;
    }

    //--------------------------------------------------------------------
    // RUN GAME THREAD
    //--------------------------------------------------------------------
    public void run() {
        // Frame loop: one repaint request per pass, then sleeps in 10 ms steps until at least 100
        // ms have passed since the pass began, which caps the rate at about ten frames per second.
        // Since elapsed is measured from before the request, the wait covers the whole frame
        // period rather than starting after drawing.
        long start, elapsed;
        Thread currentThread = Thread.currentThread();
        // The loop continues only while this thread is still the registered game thread.
        while (currentThread == gameThread) {
            // keep the backlight on
            setBacklight();
            // set up this frame
            start  = System.currentTimeMillis();
            // draw the next frame
            repaint();
            // calculate time after paint
            elapsed = System.currentTimeMillis() - start;
            // wait until correct delay per frame is reached
            while (elapsed < 100) {
                // sleep in 10 ms steps
                try {
                    // Sleep errors, including interruption, are ignored and elapsed is measured
                    // again, so the loop just keeps waiting in 10 ms steps until the frame period
                    // is over.
                    synchronized(this) {
                        Thread.sleep(10L);
                    }
                }
                catch (Exception e) {}
                // recalculate elapsed time
                elapsed = System.currentTimeMillis() - start;
            }
        }
    }

    //--------------------------------------------------------------------
    // SETUP ONLOAD ACTIONS
    //--------------------------------------------------------------------
    private void onStateEnter() {
        // Runs once per state change, from the first paint after goToState or swapState set
        // needsRedraw. Clearing the flag first lets an entry action call goToState itself, which
        // sets the flag again so the next frame runs that state's entry. stateStart gives the
        // timed states their starting point.
        needsRedraw = false;
        stateStart = System.currentTimeMillis();
        switch(state) {
            // intro and splash screen
            case GS_TITLE:
                // The font strips loaded here are needed by drawText on every later screen; a
                // failed load is swallowed and leaves them unset.
                try {
                    coverImage = Image.createImage("/n40_logo.png");
                    fontImages[0] = Image.createImage("/font01.png");
                    fontImages[1] = Image.createImage("/font02.png");
                } catch (IOException ioe) {}
                break;
            // Splash entry returns the game to a fresh start. Stage 0 and the cleared stage flags
            // make the next GS_LOADSTAGE reload everything. Game images and sprite slots are
            // dropped so the collector can reclaim them before the menu images are loaded again.
            case GS_SPLASH:
                // set up menu music
                if (soundOn) sound.playTitle();
                else sound.stopSound();

                // Stage 0 is the value drawBackground uses for the menus, and it tells
                // GS_LOADSTAGE entry to load the shared game assets first.
                stage = 0;
                stageDone[0] = false;
                stageDone[1] = false;
                stageDone[2] = false;
                stageDone[3] = false;
                stageDone[4] = false;
                stageDone[5] = false;
                stageDone[6] = false;

                bonusTaken[0] = false;
                bonusTaken[1] = false;
                bonusTaken[2] = false;
                bonusTaken[3] = false;
                bonusTaken[4] = false;
                bonusTaken[5] = false;
                bonusTaken[6] = false;

                // delete game images
                coverImage = null;
                bgImages[0] = null;
                bgImages[1] = null;
                bossImage = null;

                for (loopIndex = 0; loopIndex < 2; loopIndex++) {
                    bgImages[loopIndex] = null;
                }
                for (loopIndex = 0; loopIndex < 6; loopIndex++) {
                    missileImages[loopIndex] = null;
                }
                for (loopIndex = 0; loopIndex < 7; loopIndex++) {
                    enemyImages[loopIndex] = null;
                }
                for (loopIndex = 0; loopIndex < 3; loopIndex++) {
                    bossMissileImages[loopIndex] = null;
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

                // The Enemy and ChaseSprite slots are emptied here. They are rebuilt by the
                // stage-0 load, which must run before any play state touches them; GS_LOADSTAGE
                // entry ensures this.
                for (loopIndex = 0; loopIndex < sprites.length; loopIndex++) {
                    sprites[loopIndex] = null;
                }
                for (loopIndex = 0; loopIndex < foes.length; loopIndex++) {
                    foes[loopIndex] = null;
                }

                // A collection is requested after all game references are dropped and before the
                // menu images load, so the freed memory is available for them.
                System.gc(); // attempt to free memory
                // reload menu images
                try {
                    coverImage = Image.createImage("/cover.png");
                    brandImage = Image.createImage("/funmobile_logo.png");
                    menuMask = Image.createImage("/main_menu_mask.png");
                    bgImages[0] = Image.createImage("/bg02.png");
                    // The loading bar image is loaded once and kept, because drawLoading needs it
                    // on every stage load.
                    if (loadingBar == null)
                        loadingBar = Image.createImage("/loading01.png");
                } catch (IOException ioe) {}
                break;
            // This state forwards at once; the next paint runs the entry for the scrolling intro.
            case GS_INTROTEXT:
                goToState((byte)GS_INTROIMAGE);
                break;
            case GS_INTROIMAGE:
                // Builds the story text and wraps it into 18-column lines. paint scrolls them up
                // and moves to GS_LOADSTAGE once the block has passed the top; any key press skips
                // ahead.
                textOffset = 0;
                StringBuffer intro = new StringBuffer();
                intro.append("The exploration on Mars has triggered a ");
                intro.append("war between the Aliens and human beings! ");
                intro.append("In order to prevent the evil Aliens ");
                intro.append("from smashing the human civilizations, ");
                intro.append("Kenji the Space Chivalry is determined ");
                intro.append("to fight against them. ");
                intro.append("The whole universe is on the edge of a big war! ");
                messages = wrapText(intro.toString(), 18);
                break;
            case GS_LOADSTAGE:
                // A new game arrives here with stage 0. The shared assets, player, sprite pools
                // and bonus are created first and stage becomes 1, so the stage-1 load that
                // follows can use them and its common tail can place the player and bonus. After
                // stage 6 the game is won and the ending follows.
                if (stage == 0) {
                    loadStageAssets();
                    stage = 1;
                }
                // Clears the previous text, rearms the continue countdown at 10, and puts the game
                // over banner back below the screen for its next use.
                messages = null;
                countdown = 10;
                gameOverY = getHeight();
                if (stage <= 6) loadStageAssets();
                else goToState((byte)GS_ENDGAME);
                break;
            case GS_PRELEVEL:
                // Briefing for the stage just loaded. paint scrolls it over the background and
                // starts play once it has passed the top, or a key press starts play at once. For
                // a stage outside 1 to 6, messages keeps the null set on GS_LOADSTAGE entry.
                StringBuffer sb = new StringBuffer();
                switch (stage) {
                    case 1:
                        textOffset = 0;
                        sb.append("Cloud Level: Danger! ");
                        sb.append("The Aliens have penetrated into the Earth. ");
                        sb.append("You must repel them out of the atmosphere. ");
                        messages = wrapText(sb.toString(), 18);
                        break;
                    case 2:
                        textOffset = 0;
                        sb.append("Storm Level: Well Done! ");
                        sb.append("Now shoot down the Aliens despite the ");
                        sb.append("vigorous crazy storm! ");
                        sb.append("Be careful that the storm may drive you back ");
                        sb.append("to the clouds. ");
                        messages = wrapText(sb.toString(), 18);
                        break;
                    case 3:
                        textOffset = 0;
                        sb.append("Aerospace Level: ");
                        sb.append("You have successfully expelled the Aliens ");
                        sb.append("out of the earth. ");
                        sb.append("However, you must exterminate them. ");
                        sb.append("Be careful of their powerful attacks since ");
                        sb.append("the outter space is a favourable environment ");
                        sb.append("to them but not you!  ");
                        messages = wrapText(sb.toString(), 18);
                        break;
                    case 4:
                        textOffset = 0;
                        sb.append("Spaceship Level: ");
                        sb.append("Great! Now it is a golden chance to crush the ");
                        sb.append("Alien spaceship and cut their transportation. ");
                        messages = wrapText(sb.toString(), 18);
                        break;
                    case 5:
                        textOffset = 0;
                        sb.append("Starbase Level: ");
                        sb.append("Good job! You have successfully entered ");
                        sb.append("the Alien base. ");
                        sb.append("Smash it quickly. You cannot waste even a second! ");
                        messages = wrapText(sb.toString(), 18);
                        break;
                    case 6:
                        textOffset = 0;
                        sb.append("Hard Core Level: ");
                        sb.append("Execute the Alien boss to save your home planet! ");
                        sb.append("Otherwise their threat still exists and ");
                        sb.append("your effort will end in vain! ");
                        messages = wrapText(sb.toString(), 18);
                        break;
                    default:
                        break;
                }
                break;
            // Play is silent: any title or menu music is stopped on entry, including when play is
            // resumed from the pause menu through goToState.
            case GS_PLAYGAME:
                sound.stopSound();
                break;
            // The summary's only work is starting the stage-cleared music; updateGame moves on to
            // the status panel on the next frame.
            case GS_LEVELSUMMARY:
                // stage cleared music
                if (soundOn) sound.playMenu();
                else sound.stopSound();
                break;
            // Pays the end-of-stage bonus, 1000 per life and 500 per bomb, once per entry. With 3
            // lives and 2 bombs, a score of 12000 becomes 12000 + 3000 + 1000 = 16000, and
            // prevScore keeps 12000 for the panel's first row. Resuming from the pause menu goes
            // through swapState, which does not enter this state again.
            case GS_STATUSPANEL:
                prevScore = score;
                score += lives * 1000 + bombs * 500;
                break;
            // The banner image is loaded the first time and then kept for later game overs.
            case GS_GAMEOVER:
                try {
                    if (gameOverImage == null) gameOverImage =
                        Image.createImage("/gameover.png");
                } catch (IOException ioe) {}
                break;
            // Swaps in the menu background for the ending and wraps the closing text. paint
            // scrolls it right-aligned and goes to the score screen once it has passed the top, or
            // a key press does so at once. Stage is 7 here, which drawBackground treats like the
            // menus.
            case GS_ENDGAME:
                bgImages[0] = null;
                System.gc(); // attempt to free memory
                try {
                    bgImages[0] = Image.createImage("/bg02.png");
                } catch (IOException ioe) {}

                textOffset = 0;
                StringBuffer ending = new StringBuffer();
                ending.append("Congratulations! ");
                ending.append("You have successfully exterminate the Aliens ");
                ending.append("and remove their threat. ");
                ending.append("You are the true hero of the Earth! ");
                messages = wrapText(ending.toString(), 18);
                break;
            // Only a new record stays on this screen: topScore is raised and saved with the
            // settings, and paint shows the record message. An equal or lower score goes straight
            // back to the splash screen without saving.
            case GS_SHOWSCORE:
                if (score > topScore) {
                    topScore = score;
                    saveSettings();
                }
                else goToState((byte)GS_SPLASH);
                break;
            // Each visit to a help screen starts at the top of its text.
            case GS_CONTROLS:
                helpOffset = 0;
                break;
            case GS_ABOUT:
                helpOffset = 0;
                break;
            default:
                break;
        }
    }

    //--------------------------------------------------------------------
    // UPDATE GAME STATE COUNTERS
    //--------------------------------------------------------------------
    private void updateGame() {
        // Advances the current state by one frame. Menu and timed states do their work and return.
        // Play and game over fall through to the shared simulation below, which scrolls the level,
        // spawns waves, moves and collides bullets, enemies, foes and the bonus, and handles
        // respawn; only in play does it also check whether the stage is finished.
        now = System.currentTimeMillis();
        switch(state) {
            // Timers compare now with stateStart, so each screen lasts a set wall-clock time
            // however many frames that takes.
            case GS_TITLE:
                // expected duration elapsed?
                if(now > stateStart + 2000) {
                    goToState((byte)GS_SPLASH);
                }
                return;
            case GS_SPLASH:
                // expected duration elapsed?
                if(now > stateStart + 3000) {
                    goToState((byte)GS_MAINMENU);
                }
                return;
            // After a down press menuDrift is -1, so the offset goes -2, -4, -6, -8, -10 over five
            // frames. At -10 mainIndex moves to the next label, wrapping from 5 to 0, and the
            // slide stops; up presses mirror this.
            case GS_MAINMENU:
                // process menu markers
                if (menuDrift < 0) menuOffset -= 2;
                if (menuDrift > 0) menuOffset += 2;
                if (menuOffset >= 10) {
                    menuDrift = 0;
                    mainIndex--;
                    if (mainIndex < 0) mainIndex = 5;
                    menuOffset = 0;
                }
                if (menuOffset <= -10) {
                    menuDrift = 0;
                    mainIndex++;
                    if (mainIndex > 5) mainIndex = 0;
                    menuOffset = 0;
                }
                return;
            // GS_LOADSTAGE entry loads synchronously, so the stage's flag is normally already set
            // on the next frame and the briefing follows at once.
            case GS_LOADSTAGE:
                // stage assets loaded
                if (stageDone[stage]) goToState((byte)GS_PRELEVEL);
                return;
            case GS_PLAYGAME:
                break;
            // The level summary lasts one frame: its entry starts the music and this moves
            // straight on to the status panel.
            case GS_LEVELSUMMARY:
                goToState((byte)GS_STATUSPANEL);
                return;
            // After 3.5 s the next stage is loaded; once stage reaches 7, GS_LOADSTAGE entry sends
            // the game to the ending instead.
            case GS_STATUSPANEL:
                // expected duration elapsed?
                if(now - stateStart > 3500) {
                    stage++;
                    goToState((byte)GS_LOADSTAGE);
                }
                return;
            // After 8 s a continue is offered if credits remain, otherwise the score screen
            // follows; a key press makes the same choice sooner.
            case GS_GAMEOVER:
                // expected duration elapsed?
                if (now > stateStart + 8000) {
                    if (credits > 0) goToState((byte)GS_NEWGAME);
                    else goToState((byte)GS_SHOWSCORE);
                }
                // the playfield keeps moving behind the game over banner
                break;
            // The cast applies to the elapsed time before the division, so the count is in whole
            // seconds: after 3500 ms it shows 10 - 3 = 7. Once the count reaches 0, at 10 s, it is
            // no longer recomputed. With no answer, the prompt times out to the score screen once
            // 11 s have passed.
            case GS_NEWGAME:
                // countdown
                if (countdown > 0)
                countdown = 10 - (int)(now - stateStart)/1000;
                // expected duration elapsed?
                if (countdown == 0 && now > stateStart + 11000) {
                    goToState((byte)GS_SHOWSCORE); // time out
                }
                return;
            case GS_SHOWSCORE:
                // expected duration elapsed?
                if (now > stateStart + 5000) {
                    goToState((byte)GS_SPLASH);
                }
                return;
            // Scrolls the help text 3 pixels per frame while a direction key is held, stopping at
            // 0 at the top and at -30 at the bottom, which is ten frames of travel.
            case GS_CONTROLS:
                if (upHeld && helpOffset < 0) helpOffset += 3;
                if (downHeld && helpOffset > -30) helpOffset -= 3;
                return;
            case GS_ABOUT:
                if (upHeld && helpOffset < 0) helpOffset += 3;
                if (downHeld && helpOffset > -30) helpOffset -= 3;
                return;
            default:
                return;
        }

        // scroll the level
        scrollPos--;

        // generate next wave
        spawnWave();

        // Bullet pass. Each visible bullet moves, is hidden once it is wholly above the screen,
        // and then may hit at most one live enemy, checked in slot order. A live enemy is visible
        // and not yet marked active by its own destruction, and a kind-104 enemy can be hit only
        // in phase 0. A hit stuns the enemy for 600, applies damage by bullet kind, and consumes
        // the bullet.
        for (loopIndex = 0; loopIndex < player.bullets.length;
             loopIndex++) {

             // move bullets and detect bullet/sprite collision
             if (player.bullets[loopIndex].isVisible()) {
                 player.bullets[loopIndex].update();
                 // The bottom edge of the bullet, y plus its height, is above the top of the
                 // screen.
                 if (player.bullets[loopIndex].getY() + player.bullets[loopIndex].getHeight2() < 0) {
                     player.bullets[loopIndex].setVisible(false);
                 }
                 for (innerIndex = 0; innerIndex < sprites.length; innerIndex++) {
                     if (sprites[innerIndex].isVisible() && !sprites[innerIndex].isActive()) {
                         if (sprites[innerIndex].intersects(player.bullets[loopIndex]) &&
                         (sprites[innerIndex].getKind() != 104 || sprites[innerIndex].getPhase() == 0)){
                             // Damage by bullet kind: 10 and 21 to 23 deal 10, 30 deals 40, and 41
                             // or 42 deal 100; any other kind stuns without damage. An enemy with
                             // 40 health falls to 0 with one kind-30 bullet or four kind-10
                             // bullets.
                             sprites[innerIndex].stun(true, 600);
                             switch (player.bullets[loopIndex].getKind()) {
                                 case 10: sprites[innerIndex].takeDamage(10); break;
                                 case 21:
                                 case 22:
                                 case 23: sprites[innerIndex].takeDamage(10); break;
                                 case 30: sprites[innerIndex].takeDamage(40); break;
                                 case 41:
                                 case 42: sprites[innerIndex].takeDamage(100); break;
                             }
                             // The stage 1 and stage 3 targets pay their bonus when worn below
                             // 1500 health, not when destroyed. The first such hit adds 10000 or
                             // 30000, sets that stage's bonusTaken flag so the bonus is paid once,
                             // and stamps bonusStart, which starts the wait before the level
                             // summary.
                             if (sprites[innerIndex].getKind() == 101 &&
                             sprites[innerIndex].getHealth() < 1500 && !bonusTaken[1]) {
                                 vibrate(500);
                                 sprites[innerIndex].activeTime = System.currentTimeMillis();
                                 score += 10000;
                                 bonusTaken[1] = true;
                                 bonusStart = System.currentTimeMillis();
                                 if (soundOn) sound.playHit();
                             }
                             if (sprites[innerIndex].getKind() == 103 &&
                             sprites[innerIndex].getHealth() < 1500 && !bonusTaken[3]) {
                                 sprites[innerIndex].activeTime = System.currentTimeMillis();
                                 vibrate(500);
                                 score += 30000;
                                 bonusTaken[3] = true;
                                 bonusStart = System.currentTimeMillis();
                                 if (soundOn) sound.playHit();
                             }
                             // A destroyed enemy is marked active, which removes it from later
                             // hits, contact checks and updates. Scores by kind: 300 for kinds 0
                             // to 2, 100 for 3 and 4, 500 for 5, 150 for 8 and 9, 400 for 12 and
                             // 13. The targets of stages 2, 4, 5 and 6 pay 20000, 40000, 50000 or
                             // 60000 here and set their stage's bonus flag, which also starts the
                             // stage-end wait.
                             if (sprites[innerIndex].getHealth() <= 0) {
                                 sprites[innerIndex].setActive(true);
                                 if (soundOn) sound.playSelect();
                                 switch (sprites[innerIndex].getKind()) {
                                     case 0:
                                     case 1:
                                     case 2: score += 300; break;
                                     case 3:
                                     case 4: score += 100; break;
                                     case 5: score += 500; break;
                                     case 8:
                                     case 9: score += 150; break;
                                     case 12:
                                     case 13: score += 400; break;
                                     case 101:
                                     if (soundOn) sound.playHit(); break;
                                     case 102:
                                     vibrate(500); score += 20000;
                                     bonusTaken[2] = true;
                                     bonusStart = System.currentTimeMillis();
                                     if (soundOn) sound.playHit(); break;
                                     case 103: if (soundOn) sound.playHit(); break;
                                     case 104:
                                     vibrate(500); score += 40000; bonusTaken[4]= true;
                                     bonusStart = System.currentTimeMillis();
                                     if (soundOn) sound.playHit(); break;
                                     case 105:
                                     vibrate(500); score += 50000; bonusTaken[5]= true;
                                     bonusStart = System.currentTimeMillis();
                                     if (soundOn) sound.playHit(); break;
                                     case 106:
                                     vibrate(500); score += 60000; bonusTaken[6]= true;
                                     bonusStart = System.currentTimeMillis();
                                     if (soundOn) sound.playHit(); break;
                                 }
                             }
                             // The bullet is consumed and the inner loop left, so one bullet never
                             // damages two enemies in the same frame.
                             player.bullets[loopIndex].setVisible(false);
                             break;
                         }
                         // A bullet that fails the intersects test but passes collidesWith is also
                         // removed, without any damage. This path is also taken for a kind-104
                         // enemy outside phase 0.
                         if (sprites[innerIndex].collidesWith(player.bullets[loopIndex])) {
                             player.bullets[loopIndex].setVisible(false);
                             break;
                         }
                     }
                 }
                 // boss/bullet collision
                 if (boss.isVisible() && boss.intersects(player.bullets[loopIndex]) && !boss.isStarted()) {
                     switch (player.bullets[loopIndex].getKind()) {
                         case 10: boss.reduceTimer(10); break;
                         case 21:
                         case 22:
                         case 23: boss.reduceTimer(10); break;
                         case 30: boss.reduceTimer(40); break;
                         case 41:
                         case 42: boss.reduceTimer(100); break;
                     }
                     if (boss.getTimer() <= 0) boss.start();
                     player.bullets[loopIndex].setVisible(false);
                     continue;
                 }
             }
        }
        // only autofire or manually started firing
        if (autoFire || firing == 1) {
            // Weapon cadence in milliseconds: type 10 fires after 150, type 20 after 400, type 30
            // after 550. With 100 ms frames, type 10 fires about every second frame and type 30
            // about every sixth. Type 40 instead ends a burst after 1000 ms by clearing manual
            // fire and deactivating the blasts.
            switch (player.getWeaponType()) {
                case 10:
                if (System.currentTimeMillis() > lastShotTime + 150) {
                    player.fireWeapon();
                    lastShotTime = System.currentTimeMillis();
                } break;
                case 20:
                if (System.currentTimeMillis() > lastShotTime + 400) {
                    player.fireWeapon();
                    lastShotTime = System.currentTimeMillis();
                } break;
                case 30:
                if (System.currentTimeMillis() > lastShotTime + 550) {
                    player.fireWeapon();
                    lastShotTime = System.currentTimeMillis();
                } break;
                case 40:
                if (System.currentTimeMillis() > lastShotTime + 1000) {
                    firing = 0;
                    player.deactivateBlasts();
                    lastShotTime = System.currentTimeMillis();
                } break;
                default: break;
            }
        }
        // update all enemy sprite movements and detect sprite/player collision
        for (loopIndex = 0; loopIndex < sprites.length; loopIndex++) {

            // Each live, visible enemy moves and then decides its next action. One that has gone
            // below the bottom edge is switched off with setActive2(false), so the entry check
            // further down never brings it back.
            if (sprites[loopIndex].isVisible() && !sprites[loopIndex].isActive()) {
                sprites[loopIndex].move();
                sprites[loopIndex].decide();
                // cull obsolete sprites
                if (sprites[loopIndex].getY() > getHeight())
                sprites[loopIndex].setActive2(false);
                // Contact with the player is ignored while the player is hit, hidden or flashing.
                // A shield absorbs the contact and a 2500 flash follows, during which further
                // contacts are skipped. Without a shield the player is marked hit; with more than
                // one life a respawn is scheduled from hitTime, and on the last life that life is
                // taken at once and game over begins.
                if (player.isVisible() && !player.isActive() && sprites[loopIndex].collidesWith(player) &&
                !player.isFlashing()) {
                    // player shield?
                    if (player.isShielded()) {
                        // A shield from a pickup starts at frame 3, so it absorbs three contacts:
                        // 3 goes to 2, then 1, then 0, and reaching 0 ends the shield, so the
                        // fourth contact hits the player.
                        if (player.getFrame() > 0) player.setFrame(player.getFrame() - 1);
                        if (player.getFrame() <= 0) player.setShielded(false);
                        // player flash
                        player.startFlash(2500);
                    }
                    else {
                        vibrate(500);
                        player.setActive(true);
                        hitTime = System.currentTimeMillis();
                        if (lives > 1) respawning = true;
                        else {
                            lives--;
                            goToState((byte)GS_GAMEOVER);
                        }
                        // player flash
                        player.startFlash(2500);
                    }
                }
            }
            // start up out of bounds sprites once they have scrolled into view
            if (!sprites[loopIndex].isVisible() && sprites[loopIndex].isActive2() &&
            sprites[loopIndex].getVelocity() - scrollPos > sprites[loopIndex].getDepth() &&
            sprites[loopIndex].getVelocity() - scrollPos < getHeight() && !sprites[loopIndex].isActive()) {
                // Entry check: a waiting enemy becomes visible once its stored position, read
                // through getVelocity, minus scrollPos lies between its getDepth value and the
                // screen height, and it starts at that y. If those return 64430 and -10, it
                // appears at y = -9 when scrollPos reaches 64439.
                sprites[loopIndex].setY(sprites[loopIndex].getVelocity() - scrollPos);
                sprites[loopIndex].setVisible(true);
            }
        }
        // Foes are hidden once they leave the screen on any side. Touching the player applies the
        // same shield, hit and game over rules as enemy contact. After contact the foe is hidden
        // unless its mode is 51, 52 or 60; this happens even while the player is flashing.
        for (loopIndex = 0; loopIndex < foes.length; loopIndex++) {
            if (foes[loopIndex].isVisible()) {
                foes[loopIndex].update();
                // cull foes
                if (foes[loopIndex].getY() > getHeight()
                || foes[loopIndex].getY() < 0
                || foes[loopIndex].getX() > getWidth()
                || foes[loopIndex].getX() < 0) {
                    foes[loopIndex].setVisible(false);
                }
                if (player.isVisible() && !player.isActive() && player.intersects(foes[loopIndex])) {
                    if (!player.isFlashing()) {
                        if (player.isShielded()) {
                            if (player.getFrame() > 0) player.setFrame(player.getFrame() - 1);
                            if (player.getFrame() <= 0)
                                player.setShielded(false);
                            player.startFlash(2500);
                        }
                        else {
                            vibrate(500);
                            player.setActive(true);
                            hitTime = System.currentTimeMillis();
                            if (lives > 1) respawning = true;
                            else {
                                lives--;
                                goToState((byte)GS_GAMEOVER);
                            }
                            player.startFlash(2500);
                        }
                    }
                    if (foes[loopIndex].getMode() != 51 &&
                    foes[loopIndex].getMode() != 52 &&
                    foes[loopIndex].getMode() != 60) {
                        foes[loopIndex].setVisible(false);
                    }

                }
            }
        }
        // move the "bonus" sprite
        if (boss.isVisible()) {
            // A visible bonus moves and is disabled once it is below the screen. Touching it after
            // it has started applies its state: 10, 20 or 30 set that weapon, 40 gives a
            // three-step shield, 50 adds a bomb and 60 adds a life. The bonus is then disabled, so
            // it is collected once.
            boss.update();
            // cull the bonus
            if (boss.getY() > getHeight()) boss.setEnabled(false);
            if (player.isVisible() && !player.isActive() && player.intersects(boss) && boss.isStarted()) {
                // apply bonus to player
                switch (boss.getState()) {
                    case 10: player.setWeaponType(10); break;
                    case 20: player.setWeaponType(20); break;
                    case 30: player.setWeaponType(30); break;
                    case 40:
                        // reset shield counter
                        player.setShielded(true);
                        player.setFrame(3);
                        break;
                    case 50: bombs++; break;
                    case 60: lives++; break;
                    default: break;
                }
                boss.setEnabled(false);
            }
        }
        // start up out of bounds "bonus" only when it is ready
        if (!boss.isVisible() && boss.isEnabled() && boss.getKind() - scrollPos > boss.getValue() &&
        boss.getKind() - scrollPos < getHeight()) {
            // Entry check like the enemies': an enabled, hidden bonus appears once getKind() minus
            // scrollPos passes getValue() while still above the screen bottom, and starts at that
            // y.
            boss.setY(boss.getKind() - scrollPos);
            boss.setVisible(true);
        }
        // update player movement
        if (player.isVisible() && !player.isActive())
        player.updateMovement();
        // respawn the player a second after being hit
        if (respawning && System.currentTimeMillis() > hitTime + 1000) {
            // One second after a hit with lives to spare, a life is taken and the player is reset
            // at the bottom centre with weapon 10 and three bombs, then flashes for 2500 so
            // nothing can hit it straight away.
            lives--;
            respawnPlayer();
            respawning = false;
            // player flash
            player.startFlash(2500);
        }
        // advance to the next stage once the stage bonus has been taken, but not behind the game
        // over banner
        if (state != GS_PLAYGAME) return;
        // Each stage ends a set time after its bonus: 8 s for stage 1 and 10 s for stage 3, both
        // also waiting until the target in slot 10 is no longer engaged, and 4 s for stages 2 and
        // 4 to 6. If bonusStart were 20000, stage 2 would move to the summary on the first frame
        // after 24000.
        if (stage == 1 && bonusTaken[1] &&
        System.currentTimeMillis() > bonusStart + 8000
        && !sprites[10].isEngaged()) {
            goToState((byte)GS_LEVELSUMMARY);
        }
        if (stage == 2 && bonusTaken[2] &&
        System.currentTimeMillis() > bonusStart + 4000) {
            goToState((byte)GS_LEVELSUMMARY);
        }
        if (stage == 3 && bonusTaken[3] &&
        System.currentTimeMillis() > bonusStart + 10000
        && !sprites[10].isEngaged()) {
            goToState((byte)GS_LEVELSUMMARY);
        }
        if (stage == 4 && bonusTaken[4] &&
        System.currentTimeMillis() > bonusStart + 4000) {
            goToState((byte)GS_LEVELSUMMARY);
        }
        if (stage == 5 && bonusTaken[5] &&
        System.currentTimeMillis() > bonusStart + 4000) {
            goToState((byte)GS_LEVELSUMMARY);
        }
        if (stage == 6 && bonusTaken[6] &&
        System.currentTimeMillis() > bonusStart + 4000) {
            goToState((byte)GS_LEVELSUMMARY);
        }
    }

    //--------------------------------------------------------------------
    // HANDLE KEY PRESS
    //--------------------------------------------------------------------
    protected void keyPressed(int keyCode) {
        // check for mid game pause action
        if ((keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT)
            && state >= GS_PLAYGAME && state < GS_GAMEOVER) {
            // Either soft key during play, the level summary or the status panel opens the pause
            // menu; goToState keeps the interrupted state in prevState for the resume row.
            goToState((byte)GS_INGAMEMENU);
            return;
        }
        switch(state) {
            // Select or key 5 acts on the middle row, whose index follows the order of menuLabels.
            // The direction keys only set menuDrift; updateGame animates the slide and moves the
            // index.
            case GS_MAINMENU:
                switch(keyCode) {
                    // Go to selected option
                    case SOFT_LEFT:
                    case KEY_NUM5:
                        switch (mainIndex) {
                            case 0: midlet.startGame(); break;
                            case 1: goToState((byte)GS_SETUP); break;
                            case 2: goToState((byte)GS_CONTROLS); break;
                            case 3: goToState((byte)GS_ABOUT); break;
                            case 4: goToState((byte)GS_HISCORE); break;
                            case 5: midlet.destroyApp(true); break;
                            default: break;
                        }
                        break;
                    // Exit
                    case SOFT_RIGHT:
                        midlet.destroyApp(true);
                        break;
                    // Go down the menu
                    case DOWN:
                    case KEY_NUM8:
                        menuDrift = -1;
                        break;
                    // Go up the menu
                    case UP:
                    case KEY_NUM2:
                        menuDrift = 1;
                        break;
                    default:
                        break;
                }
                break;
            // Any key skips the intro and starts loading the first stage.
            case GS_INTROIMAGE:
                goToState((byte)GS_LOADSTAGE);
                break;
            // Any key skips the briefing and starts play.
            case GS_PRELEVEL:
                goToState((byte)GS_PLAYGAME);
                break;
            case GS_PLAYGAME:
                // Values passed to setMoveDirection: 1 right, -1 left, 2 front, -2 back. The
                // corner keys 1, 3, 7 and 9 set both axes with two calls, and keyReleased stops an
                // axis with 0 for sideways and 100 for front and back.
                switch(keyCode) {
                    case RIGHT:
                    case KEY_NUM6:
                        player.setMoveDirection(1); // right
                        break;
                    case LEFT:
                    case KEY_NUM4:
                        player.setMoveDirection(-1); // left
                        break;
                    case DOWN:
                    case KEY_NUM8:
                        player.setMoveDirection(-2); // back
                        break;
                    case UP:
                    case KEY_NUM2:
                        player.setMoveDirection(2); // front
                        break;
                    case KEY_NUM0:
                        // Key 0 drops a bomb only while the player is visible and has at least one
                        // left.
                        if (player.isVisible() && bombs > 0) detonateBomb();
                        break;
                    case KEY_NUM1:
                        player.setMoveDirection(2);
                        player.setMoveDirection(-1);
                        break;
                    case KEY_NUM3:
                        player.setMoveDirection(2);
                        player.setMoveDirection(1);
                        break;
                    case KEY_NUM5:
                        // With autofire off, key 5 toggles manual fire. Turning it on fires at
                        // once and stamps lastShotTime so updateGame keeps the cadence from there;
                        // turning it off deactivates the blasts.
                        if (!autoFire) {
                            // fire the selected weapon
                            if (firing == 0) {
                                firing = 1;
                                player.fireWeapon();
                                lastShotTime = System.currentTimeMillis();
                            }
                            else {
                                firing = 0;
                                player.deactivateBlasts();
                            }
                        }
                        break;
                    case KEY_NUM7:
                        player.setMoveDirection(-2);
                        player.setMoveDirection(-1);
                        break;
                    // Key 9 also reads the key pressed just before it. After 1 it jumps to the
                    // level summary, after 2 it starts a 60000 flash, after 3 it steps the weapon,
                    // after 4 it sets 99 bombs, and after 5 it gives a full three-step shield.
                    case KEY_NUM9:
                        player.setMoveDirection(-2);
                        player.setMoveDirection(1);
                        // key combinations ending in 9
                        if (lastKey == KEY_NUM1) goToState((byte)GS_LEVELSUMMARY);
                        if (lastKey == KEY_NUM2) player.startFlash(60000);
                        if (lastKey == KEY_NUM3) {
                            // The weapon steps 10, 20, 30 and then back to 10, because 30 + 10 =
                            // 40 is above the limit and is replaced by 10.
                            int weaponTracker = player.getWeaponType();
                            weaponTracker += 10;
                            if (weaponTracker > 30)
                            weaponTracker = 10;
                            player.setWeaponType(weaponTracker);
                        }
                        if (lastKey == KEY_NUM4) bombs = 99;
                        if (lastKey == KEY_NUM5) { // shield
                            player.setShielded(true);
                            player.setFrame(3);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case GS_INGAMEMENU:
                switch (keyCode) {
                    case SOFT_RIGHT:
                    case SOFT_LEFT:
                    case KEY_NUM5:
                        // menuIndex follows the rows of drawPauseMenu: resume, sound, autofire,
                        // back to title, exit. Sound and autofire toggle without leaving the menu,
                        // and the change is not written to the record store here. Resume returns
                        // to the level summary or status panel as they were, so the bonus is not
                        // paid again, and to play from any other state.
                        switch (menuIndex) {
                            case 0:
                            if (prevState == GS_LEVELSUMMARY || prevState == GS_STATUSPANEL) swapState();
                            else goToState((byte)GS_PLAYGAME);
                            break;
                            case 1: soundOn = !soundOn; break;
                            case 2: autoFire = !autoFire; break;
                            case 3: goToState((byte)GS_SPLASH); break;
                            case 4: midlet.destroyApp(true); break;
                            default: break;
                        }
                        break;
                    // Rows wrap: down from row 4 returns to 0 and up from row 0 goes to 4,
                    // matching the five rows that drawPauseMenu draws.
                    case DOWN: case KEY_NUM8:
                        menuIndex++;
                        if (menuIndex > 4) menuIndex = 0;
                        break;
                    case UP: case KEY_NUM2:
                        menuIndex--;
                        if (menuIndex < 0) menuIndex = 4;
                        break;
                    default:
                        break;
                }
                break;
            case GS_NEWGAME:
                switch (keyCode) {
                    // A continue restarts the current stage with score 0, 3 lives and 3 bombs, and
                    // costs one credit. Stage is unchanged and its stageDone flag is still set, so
                    // GS_LOADSTAGE entry skips reloading images and only resets scrolling and
                    // positions; scrollPos back at 65535 replays every wave of the stage.
                    case SOFT_LEFT:
                        // continue: reset the game
                        score = 0;
                        lives = 3;
                        bombs = 3;
                        credits = credits - 1;
                        respawning = false;
                        respawnPlayer();
                        scrollPos = 65535;
                        for (loopIndex = 0; loopIndex < sprites.length; loopIndex++)
                        sprites[loopIndex].setActive2(false);
                        for (loopIndex = 0; loopIndex < foes.length; loopIndex++)
                        foes[loopIndex].setVisible(false);
                        goToState((byte)GS_LOADSTAGE);
                        break;
                    case SOFT_RIGHT:
                        // decline to continue
                        goToState((byte)GS_SHOWSCORE);
                        break;
                    default:
                        break;
                }
                break;
            // Any key ends the game over wait early and makes the same choice updateGame makes
            // after 8 s.
            case GS_GAMEOVER:
                // leave on any key press
                if (credits > 0) goToState((byte)GS_NEWGAME);
                else goToState((byte)GS_SHOWSCORE);
                break;
            case GS_CONTROLS:
                switch(keyCode) {
                    // Back
                    case SOFT_RIGHT:
                        // Back returns to prevState, the menu this screen was opened from. The
                        // direction keys only set held flags, so scrolling continues each frame
                        // for as long as the key stays down.
                        goToState(prevState);
                        break;
                    case DOWN: case KEY_NUM8:
                        downHeld = true;
                        break;
                    case UP: case KEY_NUM2:
                        upHeld = true;
                        break;
                    default:
                        break;
                }
                break;
            case GS_ABOUT:
                switch(keyCode) {
                    // Back
                    case SOFT_RIGHT:
                        goToState(prevState);
                        break;
                    case DOWN: case KEY_NUM8:
                        downHeld = true;
                        break;
                    case UP: case KEY_NUM2:
                        upHeld = true;
                        break;
                    default:
                        break;
                }
                break;
            // Any key leaves the record screen for the splash screen, which resets the game for a
            // fresh start.
            case GS_SHOWSCORE:
                // back to the title screen
                goToState((byte)GS_SPLASH);
                break;
            case GS_ENDGAME:
                goToState((byte)GS_SHOWSCORE);
                break;
            case GS_HISCORE:
                switch(keyCode) {
                    // Back
                    case SOFT_RIGHT:
                        goToState(prevState);
                        break;
                    default:
                        break;
                }
                break;
            case GS_SETUP:
                switch(keyCode) {
                    // Toggle on/off the selected option
                    case SOFT_LEFT:
                        // Select toggles the highlighted option and gives immediate feedback:
                        // sound restarts or stops the title music, and vibration buzzes once when
                        // turned on. This handler does not write the change to the record store.
                        switch (optionIndex) {
                            case 0:
                                soundOn = !soundOn;
                                if (soundOn) sound.playTitle();
                                else sound.stopSound();
                                break;
                            case 1:
                                vibrationOn = !vibrationOn;
                                if (vibrationOn) vibrate(500);
                                break;
                            case 2:
                                autoFire = !autoFire;
                                break;
                            default:
                                break;
                        }
                        break;
                    // Back
                    case SOFT_RIGHT:
                        goToState(prevState);
                        break;
                    // Go down the menu
                    case DOWN:
                    case KEY_NUM8:
                        // The cursor wraps over the three rows drawn by paint for GS_SETUP: sound,
                        // vibration, autofire.
                        optionIndex++;
                        if (optionIndex > 2) optionIndex = 0;
                        break;
                    // Go up the menu
                    case UP:
                    case KEY_NUM2:
                        optionIndex--;
                        if (optionIndex < 0) optionIndex = 2;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Every key that reaches here is remembered for the two-key sequences ending in 9.
        lastKey = keyCode;
    }

    //--------------------------------------------------------------------
    // HANDLE KEY RELEASE
    //--------------------------------------------------------------------
    protected void keyReleased(int keyCode) {
        // Movement stops on release during play and during the two end-of-stage states, so a key
        // still held when the stage ends does not leave the player drifting. The help screens
        // clear their scroll flags.
        switch (state) {
            case GS_PLAYGAME:
            case GS_LEVELSUMMARY:
            case GS_STATUSPANEL:
                switch (keyCode) {
                    // stop moving on key release
                    case RIGHT:
                    case LEFT:
                    case KEY_NUM4:
                    case KEY_NUM6:
                        player.setMoveDirection(0); // stop sideways
                        break;
                    case DOWN:
                    case UP:
                    case KEY_NUM2:
                    case KEY_NUM8:
                        // 100 is the value that stops the front and back axis while leaving
                        // sideways motion as it was.
                        player.setMoveDirection(100); // stop front/back
                        break;
                    case KEY_NUM1:
                    case KEY_NUM3:
                    case KEY_NUM7:
                    case KEY_NUM9:
                        player.setMoveDirection(0);
                        player.setMoveDirection(100);
                        break;
                    default:
                        break;
                }
                break;
            case GS_CONTROLS:
                switch (keyCode) {
                    case DOWN: case KEY_NUM8:
                        downHeld = false;
                        break;
                    case UP: case KEY_NUM2:
                        upHeld = false;
                        break;
                    default:
                        break;
                }
                break;
            case GS_ABOUT:
                switch (keyCode) {
                    case DOWN: case KEY_NUM8:
                        downHeld = false;
                        break;
                    case UP: case KEY_NUM2:
                        upHeld = false;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    //--------------------------------------------------------------------
    // HANDLE KEY REPEAT
    //--------------------------------------------------------------------
    protected void keyRepeated(int keyCode) {
    }

    //--------------------------------------------------------------------
    // UPDATE GAME OBJECTS
    //--------------------------------------------------------------------
    public void paint(Graphics g) {
        int y = 17;
        int centerX = getWidth() >> 1;
        int centerY = getHeight() >> 1;
        int lineHeight = 10;
        int menuHeight = 10;
        // Each frame first runs either the pending state entry or one update step, and then draws
        // whatever state results. A state change made during the update is drawn straight away,
        // and its entry actions run on the next frame.
        if (needsRedraw) onStateEnter();
        else updateGame();
        switch(state) {
            case GS_TITLE:
            // Title and splash share their drawing: the cover image centred, plus the brand image
            // once splash entry has loaded it.
            case GS_SPLASH:
                // show the intro splash screen
                if (coverImage != null)
                    g.drawImage(coverImage, getWidth()
                    >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
                if (brandImage != null) g.drawImage(brandImage, 31, 55,
                Graphics.TOP | Graphics.LEFT);
                break;
            case GS_MAINMENU:
                // show the main menu with soft keys
                drawMainMenu(g);
                break;
            case GS_INGAMEMENU:
                drawPauseMenu(g);
                break;
            case GS_INTROIMAGE:
                drawBackground(g);

                textOffset -= 2;
                if (messages != null) {
                    for (int line = 0; line < messages.size(); line++) {
                        int ypos = textOffset + line * lineHeight + getHeight() - menuHeight;
                        int maxy = ypos + (menuHeight * (messages.size() - line));
                        if (ypos > getHeight()) break;
                        else if (ypos > -menuHeight)
                        drawText(g, (String)messages.elementAt(line), 5, ypos, -1, 0, 0);
                        else if (maxy < -menuHeight / 5) {
                            goToState((byte)GS_LOADSTAGE);
                            break;
                        }
                    }
                }
                g.setClip(0, 0, getWidth(), getHeight());
                break;
            case GS_LOADSTAGE:
                drawLoading(g);
                break;
            case GS_PRELEVEL:
                drawBackground(g);
                player.drawPlayer(g); // show player

                // Same crawl over the background and the waiting player; when the briefing has
                // passed the top, play starts.
                textOffset -= 2;
                if (messages != null) {
                    for (int line = 0; line < messages.size(); line++) {
                        int ypos = textOffset + line * lineHeight + getHeight() - menuHeight;
                        int maxy = ypos + (menuHeight * (messages.size() - line));
                        if (ypos > getHeight()) break;
                        else if (ypos > -menuHeight)
                        drawText(g, (String)messages.elementAt(line), 5, ypos, -1, 0, 0);
                        else if (maxy < -menuHeight / 5) {
                            goToState((byte)GS_PLAYGAME);
                            break;
                        }
                    }
                }
                g.setClip(0, 0, getWidth(), getHeight());
                break;
            case GS_PLAYGAME:
                // Draw order sets the layering: background, enemies, player, bonus, player
                // bullets, foes, then the one-frame bomb flash over all of them, and the HUD last
                // so it stays readable during the flash.
                drawBackground(g);
                // draw enemies
                for (loopIndex = 0; loopIndex < sprites.length; loopIndex++) {
                    sprites[loopIndex].draw(g);
                }
                player.drawPlayer(g);

                // draw the "bonus" sprite
                boss.draw(g);
                player.drawBullets(g);
                for (loopIndex = 0; loopIndex < foes.length; loopIndex++) {
                    foes[loopIndex].paint(g);
                }

                // bomb flash
                if (flashScreen) {
                    // 16777215 is 0xFFFFFF, a full white fill; clearing the flag makes it last a
                    // single frame.
                    g.setColor(16777215);
                    g.fillRect(0,0, getWidth(), getHeight());
                    flashScreen = false;
                }
                drawHud(g);
                break;
            case GS_STATUSPANEL:
                drawStatusPanel(g);
                break;
            case GS_GAMEOVER:
                drawGameOver(g);
                break;
            case GS_ENDGAME:
                drawBackground(g);
                player.drawPlayer(g); // show player

                // The ending scrolls 3 pixels per frame, right-aligned 8 pixels from the right
                // edge, and moves to the score screen once a skipped line's remaining block is
                // above -32.
                textOffset -= 3;
                if (messages != null) {
                    for (int line = 0; line < messages.size(); line++) {
                        int ypos = textOffset + line * lineHeight + getHeight() - menuHeight;
                        int maxy = ypos + (menuHeight * (messages.size() - line));
                        if (ypos > getHeight()) break;
                        else if (ypos > -menuHeight)
                        drawText(g, (String)messages.elementAt(line), getWidth() - 8, ypos, -1, 0, Graphics.RIGHT);
                        else if (maxy < -32) {
                            goToState((byte)GS_SHOWSCORE);
                            break;
                        }
                    }
                }
                g.setClip(0, 0, getWidth(), getHeight());
                break;
            case GS_NEWGAME:
                // The YES and NO labels sit over the soft keys: left continues and right declines,
                // as handled in keyPressed.
                g.setColor(0x000000);
                g.fillRect(0, 0, getWidth(), getHeight());
                drawText(g, "CREDIT  " + credits, centerX,
                centerY - 10, -1, 0, Graphics.HCENTER);
                drawText(g, "CONTINUE", centerX, centerY, -1, 0, Graphics.HCENTER);
                drawText(g, "" + countdown, centerX,
                centerY + 10, -1, 0, Graphics.HCENTER);
                drawText(g, "YES", 0, getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.LEFT);
                drawText(g, "NO", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                break;
            case GS_SHOWSCORE:
                // show the hi score screen
                if (score >= topScore) {
                    drawBackground(g);
                    drawText(g, "You win ", getWidth() / 2, getHeight() / 2 - 25, 0, 0, Graphics.HCENTER);
                    drawText(g, "the top score", getWidth() / 2, getHeight() / 2 - 15, 0, 0, Graphics.HCENTER);
                    drawText(g, "TopScore  " + topScore, getWidth() / 2, getHeight() / 2, 0, 0,
                    Graphics.HCENTER);
                }
                break;
            case GS_SETUP:
                // show setup options
                drawBackground(g);
                drawText(g, "Settings", centerX, 2, -1, 0, Graphics.HCENTER);
                drawText(g, "SELECT", 0, getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.LEFT);
                drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                // Each setting shows its current value, and the row under the cursor is drawn in
                // font colour 1.
                drawText(g, "SOUND      " + (soundOn ? "ON" : "OFF"),
                getWidth() / 2, getHeight() / 2 - 12, -1, optionIndex == 0 ? 1 : 0, Graphics.HCENTER);
                drawText(g, "VIBRATION  " + (vibrationOn ? "ON" : "OFF"),
                getWidth() / 2, getHeight() / 2 - 4, -1, optionIndex == 1 ? 1 : 0, Graphics.HCENTER);
                drawText(g, "AUTOFIRE   " + (autoFire ? "ON" : "OFF"),
                getWidth() / 2, getHeight() / 2 + 4, -1, optionIndex == 2 ? 1 : 0, Graphics.HCENTER);
                break;
            case GS_HISCORE:
                drawBackground(g);
                // The only stored result is the top score, read from the record store at start-up
                // and raised on the record screen.
                drawText(g, "High Score", centerX, 2, -1, 0, Graphics.HCENTER);
                drawText(g, "Top score   " + topScore, getWidth() / 2,
                getHeight() / 2 - 4, -1, 0, Graphics.HCENTER);
                drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                break;
            case GS_CONTROLS:
                drawBackground(g);
                // Rows are 8 pixels apart from y 2 and shift together with helpOffset, which
                // reaches -30 at most, enough to bring the lowest rows up.
                drawText(g, "Controls", centerX, 2 + helpOffset, -1, 0, Graphics.HCENTER);
                drawText(g, "      1:Front Left", 0, 10 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "   up,2:Front", 0, 18 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      3:Front Right", 0, 26 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, " left,4:Left", 0, 34 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      5:Fire", 0, 42 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "right,6:Right", 0, 50 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      7:Back Left", 0, 58 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, " down,8:Back", 0, 66 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      9:Back Right", 0, 74 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "      0:Release Bomb", 0, 82 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                break;
            case GS_ABOUT:
                drawBackground(g);
                // Credit lines scroll with helpOffset in the same way as the controls screen.
                drawText(g, "about", centerX, 2 + helpOffset, -1, 0, Graphics.HCENTER);
                drawText(g, "examplesoft", 3, 10 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "Alien Attack", 3, 18 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "v. 1.00", 3, 26 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "Program by examplesoft", 3, 34 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "copyright ", 3, 42 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "examplesoft 2003", 3, 50 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "All rights reserved.", 3, 58 + helpOffset, -1, 0, Graphics.LEFT | Graphics.TOP);
                drawText(g, "BACK", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
                break;
            default:
                break;
        }
    }

    //--------------------------------------------------------------------
    // LOAD STAGE
    //--------------------------------------------------------------------
    private void loadStageAssets() {
        // Loads the current stage once, and on every call resets the scroll and positions. A set
        // stageDone flag skips the loading block, which is how a continue restarts a stage without
        // reloading. Each stage drops the previous stage's images and runs the collector before
        // loading its own, so only one stage's art is held; the loadStep changes with their
        // repaint calls feed the loading bar.
        if (!stageDone[stage]) {
            switch(stage) {
                case 0:
                    // load initial game assets
                    loadStep = 0;
                    // Each loadStep change is followed by a repaint request and serviceRepaints,
                    // so the loading bar can reflect progress while the loads run on this thread.
                    repaint();
                    serviceRepaints();
                    coverImage = null;
                    menuMask = null;
                    System.gc();
                    try {
                        for (loopIndex = 0; loopIndex < 3; loopIndex++) {
                            planeImages[loopIndex] = Image.createImage(
                            "/plane0" + (loopIndex + 1) + ".png");
                        }
                        loadStep = 1;
                        repaint();
                        serviceRepaints();
                        missileImages[5] = Image.createImage("/missile_player04.png");
                        loadStep = 2;
                        repaint();
                        serviceRepaints();
                        enemyImages[0] = Image.createImage("/enemy01.png");
                        enemyImages[1] = Image.createImage("/enemy02_1.png");
                        enemyImages[2] = Image.createImage("/enemy02_2.png");
                        enemyImages[3] = Image.createImage("/enemy02_3.png");
                        enemyImages[4] = Image.createImage("/enemy03.png");
                        enemyImages[5] = Image.createImage("/enemy04.png");
                        enemyImages[6] = Image.createImage("/enemy05.png");
                        bossMissileImages[0] = Image.createImage("/missile01.png");
                        loadStep = 3;
                        repaint();
                        serviceRepaints();
                        explosionImage = Image.createImage("/boom.png");
                        powerUpImage = Image.createImage("/power_up.png");
                        tvImage = Image.createImage("/tv.png");
                        iconImages[0] = Image.createImage("/plane_icon.png");
                        iconImages[1] = Image.createImage("/bomb_icon.png");
                        bombImage = Image.createImage("/bomb.png");
                        oneUpImage = Image.createImage("/1up.png");
                        smokeImage = Image.createImage("/smoke.png");
                        loadStep = 4;
                        repaint();
                        serviceRepaints();
                    } catch (IOException ioe) {}
                    // The player is created only in the stage-0 load and kept for the whole game.
                    // The counters are set for a fresh game: score 0, 3 lives, 3 bombs and 3
                    // credits.
                    player = new Player(this);
                    score = 0;
                    lives = 3;
                    bombs = 3;
                    credits = 3;
                    respawning = false;
                    // Start position: centred horizontally with the player's bottom edge on the
                    // screen bottom; respawnPlayer and the common tail below use the same formula.
                    player.setX((getWidth() - player.getWidth2()) / 2);
                    player.setY((getHeight() - player.getHeight2()));
                    loadStep = 5;
                    repaint();
                    serviceRepaints();
                    // All eleven enemy slots get objects that are switched off, so the loops in
                    // updateGame and paint can call them before any wave has spawned.
                    for (loopIndex = 0; loopIndex < sprites.length; loopIndex++) {
                        sprites[loopIndex] = new Enemy();
                        sprites[loopIndex].setActive2(false);
                    }
                    loadStep = 6;
                    repaint();
                    serviceRepaints();
                    // The first foe pool holds 12 hidden ChaseSprites; stages 4 to 6 replace it
                    // with larger pools.
                    for (loopIndex = 0; loopIndex < foes.length; loopIndex++) {
                        foes[loopIndex] = new ChaseSprite(this);
                        foes[loopIndex].setVisible(false);
                    }
                    loadStep = 7;
                    repaint();
                    serviceRepaints();
                    // The bonus starts disabled so the entry check in updateGame ignores it until
                    // spawnWave replaces it with a live one.
                    boss = new Bonus(this);
                    boss.setEnabled(false);
                    break;
                case 1:
                    // Stage 1 drops menu and previous-game art and loads its background, its
                    // bonus-target image and one enemy-missile image. Every enemy slot is then
                    // switched off and any foes and player bullets are hidden, so nothing from the
                    // menu or an earlier game carries over.
                    bonusStart = 0L;
                    bgImages[0] = null;
                    bossImage = null;
                    bossMissileImages[3] = null;
                    menuMask = null;
                    coverImage = null;
                    gameOverImage = null;
                    enemyImages[5] = null;
                    System.gc();
                    loadStep = 8;
                    repaint();
                    serviceRepaints();
                    try {
                        bgImages[0] = Image.createImage("/bg01_01.png");
                        bossImage = Image.createImage("/boss03_01.png");
                        bossMissileImages[3] = Image.createImage("/boss03_04.png");
                    } catch (IOException ioe) {}
                    loadStep = 9;
                    repaint();
                    serviceRepaints();
                    for (loopIndex = 0; loopIndex < sprites.length;
                    loopIndex++) sprites[loopIndex].setActive2(false);
                    for (loopIndex = 0; loopIndex < foes.length;
                    loopIndex++) foes[loopIndex].setVisible(false);
                    for (loopIndex = 0; loopIndex < player.bullets.length;
                    loopIndex++) player.bullets[loopIndex].setVisible(false);
                    loadStep = 10;
                    repaint();
                    serviceRepaints();
                    break;
                case 2:
                    // Stage 2 releases stage 1's background and target art, the boss parts and
                    // some effect images before loading its own background, its target image and
                    // enemy image 5, which is released and reloaded here.
                    loadStep = 0;
                    repaint();
                    serviceRepaints();
                    bonusStart = 0L;
                    bgImages[0] = null;
                    bgImages[1] = null;
                    bossImage = null;
                    loadStep = 1;
                    repaint();
                    serviceRepaints();
                    bossMissileImages[3] = null;
                    menuMask = null;
                    coverImage = null;
                    gameOverImage = null;
                    loadStep = 2;
                    repaint();
                    serviceRepaints();
                    enemyImages[5] = null;
                    bossParts[0] = null;
                    bossParts[1] = null;
                    bossParts[2] = null;
                    bossParts[3] = null;
                    oneUpImage = null;
                    smokeImage = null;
                    loadStep = 3;
                    repaint();
                    serviceRepaints();
                    System.gc();
                    try {
                        bgImages[0] = Image.createImage("/bg01_02.png");
                        loadStep = 4;
                        repaint();
                        serviceRepaints();
                        bossImage = Image.createImage("/boss01_01.png");
                        enemyImages[5] = Image.createImage("/enemy04.png");
                    } catch (IOException ioe) {}
                    loadStep = 6;
                    repaint();
                    serviceRepaints();
                    for (loopIndex = 0; loopIndex < sprites.length;
                    loopIndex++) sprites[loopIndex].setActive2(false);
                    loadStep = 8;
                    repaint();
                    serviceRepaints();
                    for (loopIndex = 0; loopIndex < foes.length;
                    loopIndex++) foes[loopIndex].setVisible(false);
                    for (loopIndex = 0; loopIndex < player.bullets.length;
                    loopIndex++) player.bullets[loopIndex].setVisible(false);
                    loadStep = 10;
                    repaint();
                    serviceRepaints();
                    break;
                case 3:
                    // Stage 3 reloads the menu background for open space, plus a target built from
                    // several boss part images, a missile image and the extra-life image that
                    // stage 2 dropped.
                    loadStep = 0;
                    repaint();
                    serviceRepaints();
                    bonusStart = 0L;
                    bossImage = null;
                    bgImages[0] = null;
                    gameOverImage = null;
                    System.gc();
                    loadStep = 3;
                    repaint();
                    serviceRepaints();
                    try {
                        bgImages[0] = Image.createImage("/bg02.png");
                        bossImage = Image.createImage("/boss03_01.png");
                        bossParts[0] = Image.createImage("/boss03_02.png");
                        loadStep = 4;
                        bossParts[1] = Image.createImage("/boss03_03.png");
                        bossParts[2] = Image.createImage("/boss06_01.png");
                        loadStep = 5;
                        bossMissileImages[3] = Image.createImage("/boss03_04.png");
                        oneUpImage = Image.createImage("/1up.png");
                    } catch (IOException ioe) {}
                    loadStep = 6;
                    repaint();
                    serviceRepaints();
                    for (loopIndex = 0; loopIndex < sprites.length;
                    loopIndex++) sprites[loopIndex].setActive2(false);
                    loadStep = 8;
                    repaint();
                    serviceRepaints();
                    for (loopIndex = 0; loopIndex < foes.length;
                    loopIndex++) foes[loopIndex].setVisible(false);
                    for (loopIndex = 0; loopIndex < player.bullets.length;
                    loopIndex++) player.bullets[loopIndex].setVisible(false);
                    loadStep = 10;
                    repaint();
                    serviceRepaints();
                    break;
                case 4:
                    // Stage 4 drops the part and missile images of stage 3 along with enemy images
                    // 0 and 6, then loads its own background, target and missile art.
                    loadStep = 0;
                    repaint();
                    serviceRepaints();
                    bonusStart = 0L;
                    bgImages[0] = null;
                    bossImage = null;
                    bossParts[0] = null;
                    bossParts[1] = null;
                    bossParts[2] = null;
                    loadStep = 1;
                    repaint();
                    serviceRepaints();
                    bossMissileImages[3] = null;
                    bossMissileImages[4] = null;
                    bossMissileImages[5] = null;
                    menuMask = null;
                    coverImage = null;
                    loadStep = 2;
                    repaint();
                    serviceRepaints();
                    enemyImages[0] = null;
                    enemyImages[6] = null;
                    gameOverImage = null;
                    System.gc();
                    loadStep = 3;
                    repaint();
                    serviceRepaints();
                    try {
                        bgImages[0] = Image.createImage("/bg02.png");
                        bossImage = Image.createImage("/boss04_01.png");
                        loadStep = 4;
                        repaint();
                        serviceRepaints();
                        bossParts[0] = Image.createImage("/boss04_02.png");
                        loadStep = 5;
                        repaint();
                        serviceRepaints();
                        bossMissileImages[4] = Image.createImage("/boss04_03.png");
                    } catch (IOException ioe) {}
                    loadStep = 6;
                    repaint();
                    serviceRepaints();
                    for (loopIndex = 0; loopIndex < sprites.length;
                    loopIndex++) sprites[loopIndex].setActive2(false);
                    loadStep = 8;
                    repaint();
                    serviceRepaints();
                    // From stage 4 on, the foe pool is replaced with a larger array of fresh
                    // hidden ChaseSprites: 25 here, 28 for stage 5 and 20 for stage 6. The loops
                    // pick the new size up through foes.length.
                    foes = new ChaseSprite[25];
                    for (loopIndex = 0; loopIndex < foes.length; loopIndex++) {
                        foes[loopIndex] = new ChaseSprite(this);
                        foes[loopIndex].setVisible(false);
                    }
                    for (loopIndex = 0; loopIndex < player.bullets.length;
                    loopIndex++) player.bullets[loopIndex].setVisible(false);
                    loadStep = 10;
                    repaint();
                    serviceRepaints();
                    break;
                case 5:
                    // Stage 5 is the first two-layer stage: bgImages[0] and bgImages[1] both hold
                    // scenery that drawBackground scrolls at different speeds. Enemy image 0 is
                    // dropped and loaded again here.
                    loadStep = 0;
                    repaint();
                    serviceRepaints();
                    bonusStart = 0L;
                    bgImages[0] = null;
                    bgImages[1] = null;
                    loadStep = 1;
                    repaint();
                    serviceRepaints();
                    bossImage = null;
                    bossParts[0] = null;
                    bossParts[1] = null;
                    bossMissileImages[4] = null;
                    loadStep = 2;
                    repaint();
                    serviceRepaints();
                    enemyImages[0] = null;
                    gameOverImage = null;
                    System.gc();
                    loadStep = 3;
                    repaint();
                    serviceRepaints();
                    try {
                        enemyImages[0] = Image.createImage("/enemy01.png");
                        bgImages[0] = Image.createImage("/bg03_02.png");
                        loadStep = 4;
                        repaint();
                        serviceRepaints();
                        bgImages[1] = Image.createImage("/bg03_03.png");
                        bossImage = Image.createImage("/boss05_01.png");
                        loadStep = 5;
                        repaint();
                        serviceRepaints();
                        bossParts[0] = Image.createImage("/boss05_02.png");
                        bossParts[1] = Image.createImage("/boss05_03.png");
                    } catch (IOException ioe) {}
                    loadStep = 6;
                    repaint();
                    serviceRepaints();
                    for (loopIndex = 0; loopIndex < sprites.length;
                    loopIndex++) sprites[loopIndex].setActive2(false);
                    loadStep = 8;
                    repaint();
                    serviceRepaints();
                    // The stage-5 pool of 28 is allocated before its objects are created; between
                    // those steps the array holds only nulls.
                    foes = new ChaseSprite[28];
                    loadStep = 9;
                    repaint();
                    serviceRepaints();
                    for (loopIndex = 0; loopIndex < foes.length; loopIndex++) {
                        foes[loopIndex] = new ChaseSprite(this);
                        foes[loopIndex].setVisible(false);
                    }
                    for (loopIndex = 0; loopIndex < player.bullets.length;
                    loopIndex++) player.bullets[loopIndex].setVisible(false);
                    loadStep = 10;
                    repaint();
                    serviceRepaints();
                    break;
                case 6:
                    // Stage 6 keeps the two-layer scenery with new images, restores enemy image 6
                    // dropped in stage 4, and loads its own target art.
                    loadStep = 0;
                    repaint();
                    serviceRepaints();
                    bonusStart = 0L;
                    bgImages[0] = null;
                    bgImages[1] = null;
                    loadStep = 1;
                    repaint();
                    serviceRepaints();
                    bossImage = null;
                    bossParts[0] = null;
                    bossParts[1] = null;
                    loadStep = 2;
                    repaint();
                    serviceRepaints();
                    bossMissileImages[3] = null;
                    gameOverImage = null;
                    System.gc();
                    loadStep = 3;
                    repaint();
                    serviceRepaints();
                    try {
                        enemyImages[6] = Image.createImage("/enemy05.png");
                        bgImages[0] = Image.createImage("/bg04_02.png");
                        loadStep = 4;
                        repaint();
                        serviceRepaints();
                        bgImages[1] = Image.createImage("/bg04_03.png");
                        bossImage = Image.createImage("/boss06_01.png");
                        loadStep = 5;
                        repaint();
                        serviceRepaints();
                        bossParts[0] = Image.createImage("/boss06_02.png");
                        bossMissileImages[3] = Image.createImage("/boss03_04.png");
                    } catch (IOException ioe) {}
                    loadStep = 6;
                    repaint();
                    serviceRepaints();
                    for (loopIndex = 0; loopIndex < sprites.length;
                    loopIndex++) sprites[loopIndex].setActive2(false);
                    loadStep = 8;
                    repaint();
                    serviceRepaints();
                    // The last stage shrinks the foe pool to 20 fresh hidden ChaseSprites.
                    foes = new ChaseSprite[20];
                    for (loopIndex = 0; loopIndex < foes.length; loopIndex++) {
                        foes[loopIndex] = new ChaseSprite(this);
                        foes[loopIndex].setVisible(false);
                    }
                    for (loopIndex = 0; loopIndex < player.bullets.length;
                    loopIndex++) player.bullets[loopIndex].setVisible(false);
                    loadStep = 10;
                    repaint();
                    serviceRepaints();
                    break;
                default:
                    break;
            }
            // The flag is set only after the whole block has run, including when image loads
            // failed, so a stage is never loaded twice; updateGame waits on this flag to leave
            // GS_LOADSTAGE.
            stageDone[stage] = true;
        }
        // cycle variables
        scrollPos = 65535;
        // Common tail for every call: the timeline restarts at 65535, the bonus is hidden, the
        // player is placed at the bottom centre and both movement axes are stopped. It uses boss
        // and player directly, so the stage-0 block must have run before; GS_LOADSTAGE entry makes
        // sure it has.
        boss.setVisible(false);
        player.setX((getWidth() - player.getWidth2()) / 2);
        player.setY((getHeight() - player.getHeight2()));
        player.setMoveDirection(0);
        player.setMoveDirection(100);
    }

    //--------------------------------------------------------------------
    // INTERNAL STATE CHANGE METHODS
    //--------------------------------------------------------------------
    public void changeState(byte newState) {
        // Switches state and also overwrites prevState with the new state, so unlike goToState it
        // leaves no earlier state to return to. Entry actions still run on the next paint.
        needsRedraw = true;
        prevState = newState;
        state = newState;
    }

    /**
     * Records the outgoing state in prevState and asks the next paint to run the new state's entry
     * actions. If it is called twice before a paint, only the second outgoing state is remembered
     * and the first target's entry never runs.
     */
    public void goToState(byte newState) {
        needsRedraw = true;
        prevState = state;
        state = newState;
    }

    /**
     * Exchanges state and prevState. Leaving the pause menu this way skips entry actions, so the
     * resumed state continues with its stateStart and counters as they were; from any other state,
     * the state swapped in is entered afresh.
     */
    public void swapState() {
        if (state != GS_INGAMEMENU) {
            needsRedraw = true;
        }
        byte temp = state;
        state = prevState;
        prevState = temp;
    }

    //--------------------------------------------------------------------
    // MIDLET ACTION METHODS
    //--------------------------------------------------------------------
    protected void hideNotify() {
        // any game-running operation
        if (state >= GS_INTROTEXT && state < GS_SETUP) {
            // Pauses the states numbered 10 to 50 when the canvas is hidden; the setup, high score,
            // controls and about screens stay, whose BACK would else open the in-game menu with no
            // game. goToState keeps the paused state in prevState for showNotify, and needsRedraw
            // keeps only the paused state's own pending entry, as no frame is drawn while hidden.
            boolean entering = needsRedraw;
            goToState((byte)GS_INGAMEMENU);
            needsRedraw = entering;
        }
        super.hideNotify();
    }
    protected void showNotify() {
        // Whenever the pause menu is showing as the canvas becomes visible, swapState returns to
        // prevState, the state that was paused.
        if (state == GS_INGAMEMENU) {
            swapState();
        }
        super.showNotify();
    }

    //--------------------------------------------------------------------
    // DRAW IMAGE AS TILE
    //--------------------------------------------------------------------
    public static void drawTiled(Graphics g, Image image,
    int frame, int frames, int sx, int sy ) {
        // Draws frame number frame of a horizontal strip cut into frames equal columns. The clip
        // is one frame wide at sx, sy, and the strip is shifted left by frame × frame width. A
        // 60-pixel strip with 3 frames gives 20-pixel frames, so frame 2 is drawn at sx - 40 and
        // columns 40 to 59 show.
        if (image != null) {
            DirectGraphics dg =
            DirectUtils.getDirectGraphics(g);
            int frameWidth = image.getWidth() / frames;
            g.setClip(sx, sy, frameWidth, image.getHeight());
            dg.drawImage(image, sx - frameWidth * frame, sy,
            Graphics.TOP | Graphics.LEFT, 0);
            image = null;
        }
        // Nothing is drawn for a null image. Either way the clip ends as a 1000 by 1000 area from
        // the origin, not the caller's clip.
        g.setClip(0,0,1000,1000);
    }

    //--------------------------------------------------------------------
    // DRAW TEXT
    //--------------------------------------------------------------------
    public static void drawText(Graphics g, String msg, int x, int y,
    int margin, int color, int alignment) {
        // Draws bitmap text from a 40-glyph strip: A to Z in cells 0 to 25, digits in 26 to 35,
        // then comma, period, exclamation mark and colon in 36 to 39. Each glyph is drawn through
        // a one-cell clip with the strip shifted left by cell number × cell width. Other
        // characters, such as spaces, draw nothing but still take a cell. The caller's clip is
        // saved first and restored at the end.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        // the font strip holds 40 glyphs
        final int char_width = fontImages[color].getWidth() / 40;
        final int char_height = fontImages[color].getHeight();
        int index;
        byte ch;
        int offset;
        // Glyph step: a margin of -1 overlaps cells by one pixel. If the strip were 240 pixels
        // wide, cells would be 6 pixels and the step 5, so a five-letter word centred at x 64
        // would start at 64 - (25 >> 1) = 52.
        final int char_offset = char_width + margin;
        // Lower case is folded to upper case, because the strip holds only capitals.
        msg = msg.toUpperCase(); // only upper case letters
        // Only the exact values HCENTER and RIGHT shift x; any other value, including LEFT | TOP,
        // draws from x.
        switch (alignment) {
            case Graphics.HCENTER:
                // Operator precedence makes this (length × step) >> 1, which is half the text
                // width.
                x -= msg.length() * char_offset >> 1;
                break;
            case Graphics.RIGHT:
                x -= msg.length() * char_offset;
                break;
        }
        for (index = 0; index < msg.length();
        index++) {
            ch = (byte)msg.charAt(index);
            if (ch == ',') {
                // comma
                offset = 36;
                g.setClip(x + index * (char_width + margin), y, char_width,
                char_height);
                g.drawImage(fontImages[color], x - offset * char_width +
                index * char_offset, y, 0);
            }
            else if (ch == '.') {
                // period
                offset = 37;
                g.setClip(x + index * (char_width + margin), y, char_width,
                char_height);
                g.drawImage(fontImages[color], x - offset * char_width +
                index * char_offset, y, 0);
            }
            else if (ch == '!') {
                // exclamation mark
                offset = 38;
                g.setClip(x + index * (char_width + margin), y, char_width,
                char_height);
                g.drawImage(fontImages[color], x - offset * char_width +
                index * char_offset, y, 0);
            }
            else if (ch == ':') {
                // colon
                offset = 39;
                g.setClip(x + index * (char_width + margin), y, char_width,
                char_height);
                g.drawImage(fontImages[color], x - offset * char_width +
                index * char_offset, y, 0);
            }
            else if (ch >= '0' && ch <= '9') {
                // number
                offset = (byte)(ch - '0' + 26);
                // Digits follow the 26 letters, so '7' uses cell 7 + 26 = 33.
                g.setClip(x + index * (char_width + margin), y, char_width,
                char_height);
                g.drawImage(fontImages[color], x - offset * char_width +
                index * char_offset, y, 0);
            }
            else if (ch >= 'A' && ch <= 'Z') {
                // letter
                offset = (byte)(ch - 'A');
                g.setClip(x + index * (char_width + margin), y, char_width,
                char_height);
                g.drawImage(fontImages[color], x - offset * char_width +
                index * char_offset, y, 0);
            }
        }
        // Restoring the saved clip lets callers draw on after text without their own clip being
        // cut to the last glyph cell.
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    //--------------------------------------------------------------------
    // DISPLAY GAME OVER
    //--------------------------------------------------------------------
    public void drawGameOver(Graphics g) {
        // Game over keeps showing the playfield, which updateGame goes on simulating, in the same
        // layering as play, and then adds the banner.
        drawBackground(g);
        // draw enemies
        for (loopIndex = 0; loopIndex < sprites.length; loopIndex++) {
            sprites[loopIndex].draw(g);
        }
        player.drawPlayer(g);

        // draw the "bonus" sprite
        boss.draw(g);
        player.drawBullets(g);
        for (loopIndex = 0; loopIndex < foes.length; loopIndex++) {
            foes[loopIndex].paint(g);
        }

        // bomb flash
        if (flashScreen) {
            g.setColor(16777215);
            g.fillRect(0,0, getWidth(), getHeight());
            flashScreen = false;
        }
        drawHud(g);
        // The banner's centre drops 4 pixels per frame until it is no longer below the screen
        // centre: on a 128-pixel screen it goes from 128 to 64 in 16 frames and then stays.
        if (gameOverImage != null) {
            // slide the banner up to the screen center
            g.drawImage(gameOverImage,
            (getWidth() / 2), (gameOverY > getHeight() / 2) ?
            (gameOverY -= 4) : gameOverY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    //--------------------------------------------------------------------
    // DISPLAY GAME LOADING BAR
    //--------------------------------------------------------------------
    public void drawLoading(Graphics g) {
        g.setColor(16777215);
        g.fillRect(0, 0, getWidth(), getHeight());
        drawText(g, "Loading", getWidth() / 2, (getHeight() / 2) - 15, 0,
        0, Graphics.HCENTER);
        // The coloured fill is clipped to 3 + 4 × loadStep pixels from the bar's inner left edge,
        // so it grows from 3 pixels at step 0 to 43 at step 10, exactly the 13 + 14 + 16 pixels of
        // the three colour segments. Each segment is a 1-pixel top row in one colour over a
        // 2-pixel body in another.
        if (loadingBar != null) {
            g.drawImage(loadingBar, (getWidth() - loadingBar.getWidth())/2,
            (getHeight() - loadingBar.getHeight())/2, Graphics.TOP | Graphics.LEFT);
            // the clip width grows with the loading progress
            g.setClip((getWidth() - loadingBar.getWidth())/2 + 3,
            (getHeight() - loadingBar.getHeight())/2 + 2, 3 + loadStep * 4, 3);
            g.setColor(0x0000F7);
            g.fillRect((getWidth() - loadingBar.getWidth())/2 + 3,
            (getHeight() - loadingBar.getHeight())/2 + 2 + 1, 13, 2);
            g.setColor(0x00B7FF);
            g.fillRect((getWidth() - loadingBar.getWidth())/2 + 3 + 13,
            (getHeight() - loadingBar.getHeight())/2 + 2 + 1, 14, 2);
            g.setColor(0x00EDFF);
            g.fillRect((getWidth() - loadingBar.getWidth())/2 + 3 + 27,
            (getHeight() - loadingBar.getHeight())/2 + 2 + 1, 16, 2);
            g.setColor(0x8383FB);
            g.fillRect((getWidth() - loadingBar.getWidth())/2 + 3,
            (getHeight() - loadingBar.getHeight())/2 + 2, 13, 1);
            g.setColor(0x83DCFF);
            g.fillRect((getWidth() - loadingBar.getWidth())/2 + 3 + 13,
            (getHeight() - loadingBar.getHeight())/2 + 2, 14, 1);
            g.setColor(0x83F6FF);
            g.fillRect((getWidth() - loadingBar.getWidth())/2 + 3 + 27,
            (getHeight() - loadingBar.getHeight())/2 + 2, 16, 1);
        }
    }

    //--------------------------------------------------------------------
    // DRAW HEAD-UP DISPLAY
    //--------------------------------------------------------------------
    public void drawHud(Graphics g) {

        // lives and icon
        drawText(g, "" + lives,
        12, 3, 0, 0, Graphics.LEFT);
        // The lives count sits right of the plane icon at the top left, bombs at the bottom right
        // beside their icon, and the score right-aligned at the top right; the leading space
        // before the score takes a cell but draws nothing.
        g.drawImage(iconImages[0], 0, 3, Graphics.TOP | Graphics.LEFT);

        // bombs and icon
        drawText(g, "" + bombs,
        getWidth() - 7, getHeight() - iconImages[1].getHeight(), 0, 0, Graphics.LEFT);
        g.drawImage(iconImages[1], getWidth() - 7 - 12,
        getHeight() - iconImages[1].getHeight(), Graphics.TOP | Graphics.LEFT);

        // score
        drawText(g, " " + score, getWidth() - 3, 3, -1, 0, Graphics.RIGHT);
    }

    //--------------------------------------------------------------------
    // DRAW PAUSE MENU
    //--------------------------------------------------------------------
    public void drawPauseMenu(Graphics g) {
        // Rounds the panel's corners by stacking rectangles, each narrower and taller than the
        // last, in two colours. The title above the rows is built from filled rectangles at fixed
        // x positions 31 to 70, not with drawText, so it does not move with screen width.
        g.setColor(0x815E8C);
        g.fillRect(5, 1, getWidth() - 10, getHeight() - 1);
        g.fillRect(3, 2, getWidth() - 6, getHeight() - 3);
        g.fillRect(2, 3, getWidth() - 4, getHeight() - 5);
        g.fillRect(1, 5, getWidth() - 2, getHeight() - 9);
        g.setColor(0xB38CBE);
        g.fillRect(10, 5, getWidth() - 20, getHeight() - 9);
        g.fillRect(8, 6, getWidth() - 16, getHeight() - 11);
        g.fillRect(7, 7, getWidth() - 14, getHeight() - 13);
        g.fillRect(6, 8, getWidth() - 12, getHeight() - 15);
        g.fillRect(5, 10, getWidth() - 10, getHeight() - 19);
        g.setColor(0x4F305B);
        g.fillRect(31, 7, 40, 10);
        g.setColor(0xffffff);
        g.fillRect(32, 8, 6, 8);
        g.fillRect(40, 8, 6, 8);
        g.fillRect(48, 8, 6, 8);
        g.fillRect(56, 8, 6, 8);
        g.fillRect(64, 8, 6, 8);
        g.setColor(0x4F305B);
        g.fillRect(34, 10, 2, 2);
        g.fillRect(34, 14, 4, 2);
        g.fillRect(42, 10, 2, 2);
        g.fillRect(42, 14, 2, 2);
        g.fillRect(50, 8, 2, 6);
        g.fillRect(56, 13, 4, 1);
        g.fillRect(58, 10, 4, 1);
        g.fillRect(66, 10, 4, 1);
        g.fillRect(66, 13, 4, 1);
        g.fillRect(69, 11, 1, 2);
        // Rows are 8 pixels apart from y 20, and the row at menuIndex is drawn in font colour 1,
        // matching the order keyPressed acts on.
        drawText(g, "RESUME GAME", (getWidth() / 2), 20, -1,
        menuIndex == 0 ? 1 : 0, Graphics.HCENTER);
        drawText(g, "SOUND " + (soundOn ? "ON" : "OFF"), (getWidth() / 2), 28,
        -1, menuIndex == 1 ? 1 : 0, Graphics.HCENTER);
        drawText(g, "AUTOFIRE " + (autoFire ? "ON" : "OFF"),
        (getWidth() / 2), 36, -1, menuIndex == 2 ? 1 : 0, Graphics.HCENTER);
        drawText(g, "BACK TO TITLE", (getWidth() / 2), 44, -1,
        menuIndex == 3 ? 1 : 0, Graphics.HCENTER);
        drawText(g, "EXIT GAME", (getWidth() / 2), 52, -1,
        menuIndex == 4 ? 1 : 0, Graphics.HCENTER);

    }

    //--------------------------------------------------------------------
    // DRAW MAIN MENU
    //--------------------------------------------------------------------
    public void drawMainMenu(Graphics g) {
        // Shows three labels, the previous, current and next, wrapping over six entries: with
        // mainIndex 0, entry 5 is above and entry 1 below. They sit at y 27, 37 and 47 shifted by
        // menuOffset, so they slide as the index changes.
        int upIndex = mainIndex - 1 >= 0 ? mainIndex - 1 : 5;
        int downIndex = mainIndex + 1 <= 5 ? mainIndex + 1 : 0;
        if (coverImage != null) g.drawImage(coverImage,
        getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xF3F9FF);
        // The light fill goes behind the labels and the mask image is drawn after them, so the
        // mask frames the labels and covers them as they slide. Without the mask image, no labels
        // are drawn.
        if (menuMask != null) {
            g.fillRect(42, 0, menuMask.getWidth(), menuMask.getHeight());
            drawText(g, menuLabels[mainIndex], 67, 37 + menuOffset, -1, 0, Graphics.HCENTER);
            drawText(g, menuLabels[downIndex], 67, 47 + menuOffset, -1, 0, Graphics.HCENTER);
            drawText(g, menuLabels[upIndex], 67, 27 + menuOffset, -1, 0, Graphics.HCENTER);
            g.drawImage(menuMask, 42, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (brandImage != null) g.drawImage(brandImage, 31, 55, Graphics.TOP | Graphics.LEFT);
        drawText(g, "SELECT", 0, getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.LEFT);
        drawText(g, "EXIT", getWidth(), getHeight() - fontImages[0].getHeight(), -1, 0, Graphics.RIGHT);
    }

    //--------------------------------------------------------------------
    // DRAW STATUS PANEL
    //--------------------------------------------------------------------
    public void drawStatusPanel(Graphics g) {
        // Same rounded panel as the pause menu, with a 73-pixel title made of filled rectangles
        // and centred by (width - 73) / 2.
        g.setColor(0x815E8C);
        g.fillRect(5, 1, getWidth() - 10, getHeight() - 1);
        g.fillRect(3, 2, getWidth() - 6, getHeight() - 3);
        g.fillRect(2, 3, getWidth() - 4, getHeight() - 5);
        g.fillRect(1, 5, getWidth() - 2, getHeight() - 9);
        g.setColor(0xB38CBE);
        g.fillRect(10, 5, getWidth() - 20, getHeight() - 9);
        g.fillRect(8, 6, getWidth() - 16, getHeight() - 11);
        g.fillRect(7, 7, getWidth() - 14, getHeight() - 13);
        g.fillRect(6, 8, getWidth() - 12, getHeight() - 15);
        g.fillRect(5, 10, getWidth() - 10, getHeight() - 19);
        g.setColor(0x4F305B);
        g.fillRect(((getWidth() - 73) / 2) + 1, 7, 73, 10);
        g.setColor(0xffffff);
        g.fillRect(((getWidth() - 73) / 2) + 2, 8, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 9, 8, 6, 2);
        g.fillRect(((getWidth() - 73) / 2) + 11, 10, 2, 6);
        g.fillRect(((getWidth() - 73) / 2) + 16, 8, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 23, 8, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 30, 8, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 39, 8, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 46, 8, 2, 8);
        g.fillRect(((getWidth() - 73) / 2) + 48, 14, 4, 2);
        g.fillRect(((getWidth() - 73) / 2) + 53, 8, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 60, 8, 6, 8);
        g.fillRect(((getWidth() - 73) / 2) + 67, 8, 6, 8);
        g.setColor(0x4F305B);
        g.fillRect(((getWidth() - 73) / 2) + 4, 10, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 2, 13, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 18, 10, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 18, 14, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 25, 10, 4, 2);
        g.fillRect(((getWidth() - 73) / 2) + 25, 12, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 32, 10, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 35, 11, 1, 2);
        g.fillRect(((getWidth() - 73) / 2) + 32, 13, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 41, 10, 4, 4);
        g.fillRect(((getWidth() - 73) / 2) + 55, 10, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 58, 11, 1, 2);
        g.fillRect(((getWidth() - 73) / 2) + 55, 13, 4, 1);
        g.fillRect(((getWidth() - 73) / 2) + 62, 10, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 62, 14, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 69, 10, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 69, 14, 2, 2);
        g.fillRect(((getWidth() - 73) / 2) + 72, 13, 1, 1);
        g.setColor(0xB38CBE);
        g.fillRect(((getWidth() - 73) / 2) + 50, 7, 1, 5);
        g.setColor(0xE4CCED);
        g.fillRect(((getWidth() - 73) / 2) + 51, 7, 1, 5);
        // score and multipliers
        drawText(g, "Score", 11, 18, 0, 0, Graphics.LEFT);
        // Rows: the score before the bonus, lives with their 1000-point value, bombs with their
        // 500-point value, then a rule and the new total in font colour 1. These match the sum
        // made on GS_STATUSPANEL entry.
        drawText(g, "" + prevScore, getWidth() - 11,
        18, 0, 0, Graphics.RIGHT);
        drawText(g, "" + lives, 27, 26,
        0, 0, Graphics.LEFT);
        g.drawImage(iconImages[0], 15, 26, Graphics.TOP | Graphics.LEFT);
        drawText(g, "" + lives * 1000, getWidth() - 11, 26,
        0, 0, Graphics.RIGHT);
        drawText(g, "" + bombs, 27, 34,
        0, 0, Graphics.LEFT);
        g.drawImage(iconImages[1], 15, 34, Graphics.TOP | Graphics.LEFT);
        drawText(g, "" + bombs * 500, getWidth() - 11, 34,
        0, 0, Graphics.RIGHT);
        drawText(g, "Score", 11, 49, 0, 1, Graphics.LEFT);
        drawText(g, "" + score, getWidth() - 11, 49, 0, 1,
        Graphics.RIGHT);
        g.setColor(0x000000);
        // The rule between the bonus rows and the total spans the panel, leaving 11 pixels at each
        // side.
        g.fillRect(11, 45, getWidth() - 11 - 11, 2);
    }

    //--------------------------------------------------------------------
    // DRAW BACKGROUND
    //--------------------------------------------------------------------
    public void drawBackground(Graphics g) {
        // Scrolls the stage backdrop downward a few pixels per frame. Single-layer stages draw the
        // image at bgScroll and at one image height above and below it, and wrap bgScroll to 0
        // after it reaches that height. A 100-pixel image moving 3 pixels per frame wraps every 34
        // frames.
        switch (stage) {
            case 0:
            case 3:
            case 4:
            // Stage 0 (menus), stages 3 and 4, and stage 7 (ending) scroll 3 pixels per frame;
            // stages 1 and 2 scroll 4.
            case 7:
                bgScroll += 3;
                if (bgImages[0] != null)
                g.drawImage(bgImages[0], 0, (bgScroll) + bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                if (bgImages[0] != null)
                g.drawImage(bgImages[0], 0, (bgScroll), Graphics.TOP | Graphics.LEFT);
                if (bgImages[0] != null)
                g.drawImage(bgImages[0], 0, (bgScroll) - bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                if (bgImages[0] != null && bgScroll >= bgImages[0].getHeight())
                bgScroll = 0;
                break;
            case 1:
                bgScroll += 4;
                if (bgImages[0] != null)
                g.drawImage(bgImages[0], 0, (bgScroll) + bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                if (bgImages[0] != null)
                g.drawImage(bgImages[0], 0, (bgScroll), Graphics.TOP | Graphics.LEFT);
                if (bgImages[0] != null)
                g.drawImage(bgImages[0], 0, (bgScroll) - bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                if (bgImages[0] != null && bgScroll >= bgImages[0].getHeight())
                bgScroll = 0;
                break;
            case 2:
                bgScroll += 4;
                g.drawImage(bgImages[0], 0, (bgScroll) + bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll), Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll) - bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                if (bgScroll >= bgImages[0].getHeight())
                bgScroll = 0;
                // storm with lightning
                if (Math.abs(random.nextInt() % 100) < 3) {
                    // Lightning: nextInt() % 100 lies in -99 to 99, and its absolute value is
                    // below 3 for 0, ±1 and ±2, about 3 frames in 100, which get a full white
                    // fill.
                    g.setColor(16777215);
                    g.fillRect(0,0, getWidth(), getHeight());
                }
                break;
            case 5:
                // Stages 5 and 6 draw two layers: a backdrop tiled 4 columns by 6 rows from
                // bgImages[1] moving 3 pixels per frame, and six stacked copies of bgImages[0]
                // moving 5 per frame over it. Both stop once scrollPos falls to the stage target's
                // position plus 27, so the scene holds still while the target is fought; for stage
                // 5 that is 64500 + 27 = 64527.
                if (scrollPos > stageScroll[4] + 27) {
                    bgScroll += 5;
                    bgScroll2 += 3;
                }
                // draw the background
                for (loopIndex = 0; loopIndex < 4; loopIndex++) {
                    for (innerIndex = -1; innerIndex < 5; innerIndex++)
                    g.drawImage(bgImages[1], loopIndex * bgImages[1].getWidth(), (bgScroll2) + bgImages[1].getHeight() * innerIndex, Graphics.TOP | Graphics.LEFT);
                }
                // The tiled layer wraps on its own image height, separately from the front layer.
                if (bgScroll2 >= bgImages[1].getHeight())
                bgScroll2 = 0;
                g.drawImage(bgImages[0], 0, (bgScroll) + bgImages[0].getHeight() * 3,
                Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll) + bgImages[0].getHeight() * 2,
                Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll) + bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll), Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll) - bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll) - bgImages[0].getHeight() * 2,
                Graphics.TOP | Graphics.LEFT);
                if (bgScroll >= bgImages[0].getHeight())
                bgScroll = 0;
                break;
            case 6:
                if (scrollPos > stageScroll[5] + 27) {
                    bgScroll += 5;
                    bgScroll2 += 3;
                }
                // draw the background
                for (loopIndex = 0; loopIndex < 4; loopIndex++) {
                    for (innerIndex = -1; innerIndex < 5; innerIndex++)
                    g.drawImage(bgImages[1], loopIndex * bgImages[1].getWidth(), (bgScroll2) + bgImages[1].getHeight() * innerIndex, Graphics.TOP | Graphics.LEFT);
                }
                if (bgScroll2 >= bgImages[1].getHeight())
                bgScroll2 = 0;
                g.drawImage(bgImages[0], 0, (bgScroll) + bgImages[0].getHeight() * 3,
                Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll) + bgImages[0].getHeight() * 2,
                Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll) + bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll), Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll) - bgImages[0].getHeight(),
                Graphics.TOP | Graphics.LEFT);
                g.drawImage(bgImages[0], 0, (bgScroll) - bgImages[0].getHeight() * 2,
                Graphics.TOP | Graphics.LEFT);
                if (bgScroll >= bgImages[0].getHeight())
                bgScroll = 0;
                break;
            default:
                break;
        }
    }

    //----------------------------------------------------------------------
    // detonate bomb
    //----------------------------------------------------------------------
    void detonateBomb() {
        // A bomb spends one charge, flashes the screen for a frame, gives the player a 2500 flash,
        // hides every foe, and deals 400 to each live enemy under the same kind-104 phase rule as
        // bullets. It uses the same bonus thresholds and the same kill scores as bullet hits, so
        // it can also pay a stage bonus.
        vibrate(500);
        bombs--;
        flashScreen = true; // immediate flash
        player.startFlash(2500); // regular flash
        // deactivate foes
        for (loopIndex = 0; loopIndex < foes.length; loopIndex++) {
            if (foes[loopIndex].isVisible())
            foes[loopIndex].setVisible(false);
        }
        // innerIndex is used for this loop because loopIndex was just used for the foes; neither
        // loop calls a method that loops on the other field.
        for (innerIndex = 0; innerIndex < sprites.length; innerIndex++) {
            if (sprites[innerIndex].isVisible() && !sprites[innerIndex].isActive() &&
            (sprites[innerIndex].getKind() != 104 || sprites[innerIndex].getPhase() == 0)) {
                sprites[innerIndex].stun(true, 600);
                sprites[innerIndex].takeDamage(400);
                if (sprites[innerIndex].getKind() == 101
                    && sprites[innerIndex].getHealth() < 1500
                    && !bonusTaken[1]) {
                    vibrate(500);
                    sprites[innerIndex].activeTime = System.currentTimeMillis();
                    // add to score
                    score += 10000;
                    bonusTaken[1] = true;
                    bonusStart = System.currentTimeMillis();
                    if (soundOn) sound.playHit();
                }
                if (sprites[innerIndex].getKind() == 103 &&
                sprites[innerIndex].getHealth() < 1500 && !bonusTaken[3]) {
                    vibrate(500);
                    sprites[innerIndex].activeTime = System.currentTimeMillis();
                    // add to score
                    score += 30000;
                    bonusTaken[3] = true;
                    bonusStart = System.currentTimeMillis();
                    if (soundOn) sound.playHit();
                }
                // Destroyed enemies are marked active and score by kind, as in the bullet pass;
                // the stage 2, 4, 5 and 6 targets set their bonus flags here too, which starts the
                // stage-end wait.
                if (sprites[innerIndex].getHealth() <= 0) {
                    sprites[innerIndex].setActive(true);
                    if (soundOn) sound.playSelect();
                    switch (sprites[innerIndex].getKind()) {
                        case 0:
                        case 1:
                        case 2: score += 300; break;
                        case 3:
                        case 4: score += 100; break;
                        case 5: score += 500; break;
                        case 8:
                        case 9: score += 150; break;
                        case 12:
                        case 13: score += 400; break;
                        case 102:
                        vibrate(500); score += 20000; bonusTaken[2] = true;
                        bonusStart = System.currentTimeMillis();
                        if (soundOn) sound.playHit(); break;
                        case 104:
                        vibrate(500); score += 40000; bonusTaken[4] = true;
                        bonusStart = System.currentTimeMillis();
                        if (soundOn) sound.playHit(); break;
                        case 105:
                        vibrate(500); score += 50000; bonusTaken[5] = true;
                        bonusStart = System.currentTimeMillis();
                        if (soundOn) sound.playHit(); break;
                        case 106: vibrate(500); score += 60000;
                            bonusTaken[6] = true;
                        bonusStart = System.currentTimeMillis();
                        if (soundOn) sound.playHit(); break;
                    }
                }
            }
        }
    }

    //----------------------------------------------------------------------
    // reset player after death
    //----------------------------------------------------------------------
    void respawnPlayer() {
        // Makes the player visible and no longer hit, cancels manual fire, resets the weapon to 10
        // and the bombs to three, and places the player centred on the bottom edge. Lives are not
        // changed here; callers handle them.
        player.setVisible(true);
        player.setActive(false);
        firing = 0;
        player.setWeaponType(10);
        // three bombs
        bombs = 3;
        player.setX((getWidth() - player.getWidth2()) / 2);
        player.setY((getHeight() - player.getHeight2()));
    }

    //----------------------------------------------------------------------
    // keep the backlight on
    //----------------------------------------------------------------------
    public void setBacklight() {
        // Sets light 0 to level 100 through the Nokia device control on every frame, so the
        // display backlight does not time out during play. Errors, such as the call not being
        // supported, are ignored.
        try {
            // turn on backlight
            DeviceControl.setLights(0, 100);
        } catch (Exception e) {}
    }

    //----------------------------------------------------------------------
    // vibrate if enabled
    //----------------------------------------------------------------------
    public void vibrate(int length) {
        // Vibrates at level 100 for length milliseconds, only while vibration is enabled; an error
        // from the call is ignored.
        try {
            // vibrate if possible
            if (vibrationOn) DeviceControl.startVibra(100, length);
        } catch (Exception e) {}
    }

    //----------------------------------------------------------------------
    // load game settings
    //----------------------------------------------------------------------
    public void loadSettings() {
        // Reads record 1 of the store named Game, creating the store if needed. Byte 0 holds the
        // flags 4 sound, 2 vibration and 1 autofire, and bytes 1 to 3 hold the top score
        // big-endian. Bytes 0x05, 0x00, 0x30, 0x39 would give sound and autofire on, vibration
        // off, and a top score of 12345.
        try {
            recordStore = RecordStore.openRecordStore("Game", true);
            byte buffer[] = recordStore.getRecord(1);
            soundOn = (buffer[0] & 4) == 4 ? true : false;
            vibrationOn = (buffer[0] & 2) == 2 ? true : false;
            autoFire = (buffer[0] & 1) == 1 ? true : false;
            // Each byte is masked with 0xff before shifting, so a byte above 127 is not
            // sign-extended into the higher bits.
            topScore =
                (0xff & buffer[1]) << 16 |
                (0xff & buffer[2]) << 8 |
                (0xff & buffer[3]);
            recordStore.closeRecordStore();
        } catch (InvalidRecordIDException irie) {
            // A new store has no record 1, so the current values, which are the field defaults at
            // start-up, are written as the first record.
            saveSettings();
        } catch(Exception e) {
            // Other errors are printed and the static defaults stay in effect; the store handle is
            // dropped either way.
            System.out.println(e.toString());
        }
        recordStore = null;
    }

    //----------------------------------------------------------------------
    // save game settings
    //----------------------------------------------------------------------
    public void saveSettings() {
        // Writes the same 4-byte layout. Only the low 24 bits of topScore fit, so scores up to
        // 16777215 are read back unchanged; a score of 0 leaves the three score bytes at 0.
        try {
            recordStore = RecordStore.openRecordStore("Game", true);
            byte buffer[] = {0, 0, 0, 0};
            if (soundOn) buffer[0] += 4;
            if (vibrationOn) buffer[0] += 2;
            if (autoFire) buffer[0] += 1;
            if (topScore > 0) {
                buffer[1] = (byte)(topScore >> 16 & 0xff);
                buffer[2] = (byte)(topScore >> 8 & 0xff);
                buffer[3] = (byte)(topScore & 0xff);
            }

            // A next record ID above 1 means a record has already been added, and it is
            // overwritten as record 1; otherwise the buffer is added as the first record.
            if (recordStore.getNextRecordID() > 1)
                recordStore.setRecord(1, buffer, 0, buffer.length);
            else
                recordStore.addRecord(buffer, 0, buffer.length);
            recordStore.closeRecordStore();
        } catch(Exception e) {
            System.out.println(e.toString());
        }
        recordStore = null;
    }

    //--------------------------------------------------------------------
    // TEXT WRAPPING
    //--------------------------------------------------------------------
    public Vector wrapText(String p_text, int p_col) {
        // Greedy wrap into lines of at most p_col characters: a slice that would cut a word is
        // shortened to its last space, and each line is trimmed. The text "AB CD EF " with p_col 4
        // gives "AB" (the slice "AB C" shortened), then "CD", then "EF". An empty string returns
        // an empty Vector.
        Vector vec = new Vector();
        int startIndex = 0, stopIndex = 0;
        // The loop ends when startIndex lands exactly on the text length, which the last slice,
        // limited to the remaining characters, ensures.
        while (startIndex != p_text.length()) {
            String tempString = "";
            int endIndex;
            if ((startIndex + p_col) <= p_text.length()) {
                endIndex = p_col;
            }
            else {
                endIndex = p_text.length() - startIndex;
            }
            tempString = p_text.substring(startIndex, startIndex + endIndex);
            // A slice that ends in a space or reaches the end of the text is kept whole.
            if (tempString.charAt(tempString.length() - 1) != ' ' &&
            (startIndex + endIndex) != p_text.length()) {
                endIndex = tempString.lastIndexOf(' ');
                // A leading space is skipped before the shortened slice is taken, so the next line
                // does not start with it.
                if (p_text.charAt(startIndex) == ' ') {
                    startIndex++;
                }
                tempString = p_text.substring(startIndex, startIndex + endIndex);
            }
            // The next slice starts after the characters consumed by this line, which includes the
            // space it broke on when the slice already ended in one.
            startIndex += endIndex;
            vec.addElement(tempString.trim());
        }
        return vec;
    }

    //--------------------------------------------------------------------
    // SPAWN ENEMY WAVE
    //--------------------------------------------------------------------
    private void spawnWave() {
        // waves are triggered by the scroll position of each stage
        switch (stage) {
            // Wave table. Each case fires on one exact scrollPos value, which occurs once per pass
            // through the stage because scrollPos falls by one per frame, and the whole table
            // replays after a continue resets it. A case nulls the slots it reuses and runs the
            // collector, then fills them with new Enemy objects, overwriting any enemy still
            // there, and sets their x. Visibility comes later, from the entry check in updateGame.
            case 1:
                switch (scrollPos) {
                    case 64450:
                        sprites[2] = null;
                        sprites[3] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 64430, 1, -10, this);
                        // Placement patterns used throughout: getWidth() minus the enemy width
                        // puts it at the right edge, (getWidth() - width) / 2 centres it, and
                        // getWidth() / 2 - width with getWidth() / 2 puts a pair side by side
                        // across the centre. On a 128-pixel screen with 16-pixel enemies these
                        // give x 112, 56, and 48 with 64.
                        sprites[2].setX(getWidth() - sprites[2].getWidth2());
                        sprites[3] = new Enemy(0, 64430, 2, -10, this);
                        break;
                    case 64550:
                        sprites[8] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[8] = new Enemy(0, 64500, 0, -10, this);
                        sprites[8].setX((getWidth() - sprites[8].getWidth2()) / 2);
                        sprites[0] = new Enemy(0, 64475, 0, -30, this);
                        sprites[0].setX(getWidth() / 2 - sprites[0].getWidth2());
                        sprites[1] = new Enemy(0, 64475, 0, -30, this);
                        sprites[1].setX(getWidth() / 2);
                        break;
                    case 64690:
                        sprites[4] = null;
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        System.gc();
                        sprites[4] = new Enemy(20, 64660, 12, -10, this);
                        sprites[5] = new Enemy(0, 64630, 13, -10, this);
                        sprites[5].setX(getWidth() - sprites[5].getWidth2() - 20);
                        sprites[6] = new Enemy(30, 64600, 12, -10, this);
                        sprites[6].setX(getWidth() - sprites[6].getWidth2() - 40);
                        sprites[7] = new Enemy(40, 64570, 12, -10, this);
                        boss = null;
                        System.gc();
                        // The bonus object is replaced too; an earlier bonus that was not
                        // collected is discarded along with the old object.
                        boss = new Bonus(0, 64550, -10, 200, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 64800:
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        sprites[3] = null;
                        System.gc();
                        sprites[0] = new Enemy(30, 64780, 12, -10, this);
                        sprites[1] = new Enemy(0, 64750, 13, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2() - 30);
                        sprites[2] = new Enemy(30, 64720, 12, -10, this);
                        sprites[3] = new Enemy(30, 64690, 12, -10, this);
                        sprites[3].setX((getWidth() - sprites[3].getWidth2()) / 2);
                        break;
                    case 64850:
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[6] = new Enemy(0, 64840, 0, -10, this);
                        sprites[6].setX((getWidth() - sprites[6].getWidth2()) / 2);
                        sprites[7] = new Enemy(0, 64840, 5, -10, this);
                        sprites[7].setX(getWidth() - sprites[7].getWidth2());
                        sprites[8] = new Enemy(0, 64840, 5, -10, this);
                        break;
                    case 64890:
                        sprites[3] = null;
                        sprites[4] = null;
                        sprites[5] = null;
                        System.gc();
                        sprites[3] = new Enemy(0, 64880, 0, -10, this);
                        sprites[3].setX(sprites[3].getWidth2() / 2);
                        sprites[4] = new Enemy(0, 64855, 0, -30, this);
                        sprites[5] = new Enemy(0, 64855, 0, -30, this);
                        sprites[5].setX(sprites[5].getWidth2());
                        break;
                    case 64950:
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 64940, 0, -10, this);
                        sprites[0].setX(getWidth()
                        - sprites[0].getWidth2() - sprites[0].getWidth2() / 2);
                        sprites[1] = new Enemy(0, 64915, 0, -30, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2() * 2);
                        sprites[2] = new Enemy(0, 64915, 0, -30, this);
                        sprites[2].setX(getWidth() - sprites[2].getWidth2());
                        break;
                    case 65010:
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[6] = new Enemy(0, 65000, 0, -10, this);
                        sprites[6].setX((getWidth() - sprites[6].getWidth2()) / 2);
                        sprites[7] = new Enemy(0, 64975, 0, -30, this);
                        sprites[7].setX(getWidth() / 2 - sprites[7].getWidth2());
                        sprites[8] = new Enemy(0, 64975, 0, -30, this);
                        sprites[8].setX(getWidth() / 2);
                        break;
                    case 65070:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 65060, -10, 100, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 65140:
                        sprites[3] = null;
                        sprites[4] = null;
                        sprites[5] = null;
                        System.gc();
                        sprites[3] = new Enemy(0, 65130, 4, -10, this);
                        sprites[4] = new Enemy(0, 65105, 4, -30, this);
                        sprites[5] = new Enemy(0, 65080, 4, -50, this);
                        break;
                    case 65210:
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65200, 3, -10, this);
                        sprites[0].setX(getWidth() - sprites[0].getWidth2());
                        sprites[1] = new Enemy(0, 65175, 3, -30, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2());
                        sprites[2] = new Enemy(0, 65150, 3, -50, this);
                        sprites[2].setX(getWidth() - sprites[2].getWidth2());
                        break;
                    case 65280:
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 65270, 0, -10, this);
                        sprites[2].setX((getWidth() - sprites[2].getWidth2()) / 2);
                        sprites[3] = new Enemy(0, 65245, 0, -10, this);
                        sprites[3].setX(getWidth() - sprites[3].getWidth2());
                        sprites[4] = new Enemy(0, 65245, 0, -10, this);
                        break;
                    case 65305:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 65295, -10, 100, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 65340:
                        sprites[7] = null;
                        sprites[8] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[7] = new Enemy(0, 65330, 0, -30, this);
                        sprites[7].setX(getWidth() / 2 - sprites[7].getWidth2());
                        sprites[8] = new Enemy(0, 65330, 0, -30, this);
                        sprites[8].setX(getWidth() / 2);
                        sprites[0] = new Enemy(0, 65325, 0, -10, this);
                        sprites[1] = new Enemy(0, 65325, 0, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2());
                        break;
                    case 65400:
                        sprites[5] = null;
                        sprites[6] = null;
                        System.gc();
                        sprites[5] = new Enemy(0, 65390, 3, -10, this);
                        sprites[5].setX(getWidth() - sprites[5].getWidth2());
                        sprites[6] = new Enemy(0, 65365, 3, -30, this);
                        sprites[6].setX(getWidth() - sprites[6].getWidth2());
                        break;
                    case 65460:
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 65450, 0, -10, this);
                        sprites[2].setX((getWidth() - sprites[2].getWidth2()) / 2);
                        sprites[3] = new Enemy(0, 65425, 0, -30, this);
                        sprites[3].setX(getWidth() / 2 - sprites[3].getWidth2());
                        sprites[4] = new Enemy(0, 65425, 0, -30, this);
                        sprites[4].setX(getWidth() / 2);
                        break;
                    case 65510:
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[0] = new Enemy(30, 65500, 0, -10, this);
                        sprites[1] = new Enemy(0, 65475, 0, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2() - 30);
                        break;
                    // 65534 is the first value after a stage load resets scrollPos to 65535, so
                    // the player flashes for 2500 as each stage starts and cannot be hit at once.
                    case 65534:
                        player.startFlash(2500);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (scrollPos) {
                    // Stage 2 opens with six enemies in a row in slots 2 to 7, set at whole enemy
                    // widths from three left of the centre line to two right of it.
                    case 64450:
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        sprites[5] = null;
                        System.gc();
                        sprites[6] = new Enemy(0, 64400, 0, -10, this);
                        sprites[6].setX(getWidth() / 2 - 3 * sprites[6].getWidth2());
                        sprites[7] = new Enemy(0, 64400, 0, -10, this);
                        sprites[7].setX(getWidth() / 2 - 2 * sprites[7].getWidth2());
                        sprites[2] = new Enemy(0, 64400, 0, -10, this);
                        sprites[2].setX(getWidth() / 2 - sprites[2].getWidth2());
                        sprites[3] = new Enemy(0, 64400, 0, -10, this);
                        sprites[3].setX(getWidth() / 2);
                        sprites[4] = new Enemy(0, 64400, 0, -10, this);
                        sprites[4].setX(getWidth() / 2 + sprites[4].getWidth2());
                        sprites[5] = new Enemy(0, 64400, 0, -10, this);
                        sprites[5].setX(getWidth() / 2 + 2 * sprites[5].getWidth2());
                        break;
                    case 64540:
                        boss = null;
                        System.gc();
                        // This bonus is created 50 steps past its trigger value, so it waits
                        // longer before the entry check can bring it into view.
                        boss = new Bonus(0, 64490, -10, 200, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 64620:
                        sprites[8] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[8] = new Enemy(0, 64540, 4, -10, this);
                        sprites[0] = new Enemy(0, 64540, 3, -10, this);
                        sprites[0].setX(getWidth() - sprites[0].getWidth2());
                        sprites[1] = new Enemy(0, 64540, 0, -10, this);
                        sprites[1].setX((getWidth() - sprites[1].getWidth2()) / 2);
                        break;
                    case 64700:
                        sprites[6] = null;
                        sprites[7] = null;
                        System.gc();
                        sprites[6] = new Enemy(30, 64620, 0, -10, this);
                        sprites[7] = new Enemy(0, 64620, 5, -10, this);
                        sprites[7].setX(getWidth() - sprites[7].getWidth2() - 30);
                        break;
                    case 64780:
                        sprites[4] = null;
                        sprites[5] = null;
                        System.gc();
                        sprites[4] = new Enemy(30, 64700, 5, -10, this);
                        sprites[5] = new Enemy(0, 64700, 0, -10, this);
                        sprites[5].setX(getWidth() - sprites[5].getWidth2() - 30);
                        break;
                    case 64800:
                        sprites[2] = null;
                        sprites[3] = null;
                        System.gc();
                        sprites[2] = new Enemy(30, 64780, 0, -10, this);
                        sprites[3] = new Enemy(0, 64780, 5, -10, this);
                        sprites[3].setX(getWidth() - sprites[3].getWidth2() - 30);
                        break;
                    case 64900:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 64850, -10, 100, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 64960:
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[6] = new Enemy(0, 64930, 12, -10, this);
                        sprites[6].setX(getWidth() - sprites[6].getWidth2() - 10);
                        sprites[7] = new Enemy(10, 64900, 13, -10, this);
                        sprites[8] = new Enemy(0, 64890, 0, -10, this);
                        sprites[0] = new Enemy(0, 64890, 0, -10, this);
                        sprites[0].setX(getWidth() - sprites[0].getWidth2());
                        sprites[1] = new Enemy(0, 64900, 0, -10, this);
                        sprites[1].setX((getWidth() - sprites[1].getWidth2()) / 2);
                        break;
                    case 65020:
                        sprites[4] = null;
                        sprites[5] = null;
                        System.gc();
                        sprites[4] = new Enemy(0, 64990, 12, -10, this);
                        sprites[4].setX(getWidth() - sprites[4].getWidth2() - 30);
                        sprites[5] = new Enemy(30, 64960, 13, -10, this);
                        break;
                    case 65060:
                        sprites[2] = null;
                        sprites[3] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 65050, 12, -10, this);
                        sprites[2].setX(getWidth() - sprites[2].getWidth2() - 10);
                        sprites[3] = new Enemy(10, 65020, 13, -10, this);
                        break;
                    case 65120:
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65090, 12, -10, this);
                        sprites[0].setX(getWidth() - sprites[0].getWidth2() - 30);
                        sprites[1] = new Enemy(30, 65060, 13, -10, this);
                        break;
                    case 65180:
                        sprites[4] = null;
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[4] = new Enemy(0, 65150, 12, -10, this);
                        sprites[4].setX(getWidth() - sprites[4].getWidth2() - 10);
                        sprites[5] = new Enemy(10, 65120, 13, -10, this);
                        sprites[6] = new Enemy(0, 65110, 0, -10, this);
                        sprites[7] = new Enemy(0, 65110, 0, -10, this);
                        sprites[7].setX(getWidth() - sprites[7].getWidth2());
                        sprites[8] = new Enemy(0, 65120, 0, -10, this);
                        sprites[8].setX((getWidth() - sprites[8].getWidth2()) / 2);
                        break;
                    case 65240:
                        sprites[2] = null;
                        sprites[3] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 65210, 12, -10, this);
                        sprites[2].setX(getWidth() - sprites[2].getWidth2() - 30);
                        sprites[3] = new Enemy(30, 65180, 13, -10, this);
                        break;
                    case 65350:
                        sprites[7] = null;
                        sprites[8] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[7] = new Enemy(0, 65330, 12, -10, this);
                        sprites[7].setX(getWidth() - sprites[7].getWidth2() - 30);
                        sprites[8] = new Enemy(30, 65300, 13, -10, this);
                        sprites[0] = new Enemy(0, 65270, 12, -10, this);
                        sprites[0].setX(getWidth() - sprites[0].getWidth2() - 10);
                        sprites[1] = new Enemy(10, 65240, 13, -10, this);
                        break;
                    case 65410:
                        sprites[5] = null;
                        sprites[6] = null;
                        System.gc();
                        sprites[5] = new Enemy(0, 65400, 2, -10, this);
                        sprites[6] = new Enemy(0, 65400, 2, -10, this);
                        sprites[6].setX(sprites[6].getWidth2());
                        break;
                    case 65470:
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[3] = new Enemy(0, 65450, 1, -10, this);
                        sprites[3].setX(getWidth() - sprites[3].getWidth2());
                        sprites[4] = new Enemy(0, 65450, 1, -10, this);
                        sprites[4].setX(getWidth() - 2 * sprites[4].getWidth2());
                        break;
                    case 65510:
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65490, 0, -10, this);
                        sprites[1] = new Enemy(0, 65490, 0, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2());
                        sprites[2] = new Enemy(0, 65500, 0, -10, this);
                        sprites[2].setX((getWidth() - sprites[2].getWidth2()) / 2);
                        break;
                    case 65534:
                        player.startFlash(2500);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (scrollPos) {
                    // Stage 3 has no waves before 64700 apart from the start flash, so about 83
                    // frames of open space, around 8 s, pass before the first enemies.
                    case 64700:
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[7] = new Enemy(20, 64690, 5, -10, this);
                        sprites[8] = new Enemy(0, 64690, 5, -10, this);
                        sprites[8].setX(getWidth() - sprites[8].getWidth2() - 20);
                        break;
                    case 64760:
                        sprites[3] = null;
                        sprites[4] = null;
                        sprites[5] = null;
                        sprites[6] = null;
                        System.gc();
                        sprites[3] = new Enemy(0, 64750, 0, -10, this);
                        sprites[3].setX(getWidth() / 2 - sprites[3].getWidth2());
                        sprites[4] = new Enemy(0, 64750, 0, -10, this);
                        sprites[4].setX(getWidth() / 2);
                        sprites[5] = new Enemy(0, 64730, 0, -10, this);
                        sprites[6] = new Enemy(0, 64730, 0, -10, this);
                        sprites[6].setX(getWidth() - sprites[6].getWidth2());
                        break;
                    case 64800:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 64780, -10, 200, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 64810:
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 64800, 3, -10, this);
                        sprites[0].setX(getWidth() - sprites[0].getWidth2());
                        sprites[1] = new Enemy(0, 64800, 3, -10, this);
                        sprites[1].setX(getWidth() - 2 * sprites[1].getWidth2());
                        sprites[2] = new Enemy(0, 64800, 3, -10, this);
                        sprites[2].setX(getWidth() - 3 * sprites[2].getWidth2());
                        break;
                    case 64870:
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[6] = new Enemy(0, 64860, 4, -10, this);
                        sprites[7] = new Enemy(0, 64860, 4, -10, this);
                        sprites[7].setX(sprites[7].getWidth2());
                        sprites[8] = new Enemy(0, 64860, 4, -10, this);
                        sprites[8].setX(2 * sprites[8].getWidth2());
                        break;
                    case 64950:
                        sprites[5] = null;
                        System.gc();
                        sprites[5] = new Enemy(20, 64900, 8, -10, this);
                        break;
                    case 65000:
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 64960, 0, -10, this);
                        sprites[2].setX((getWidth() - sprites[2].getWidth2()) / 2);
                        sprites[3] = new Enemy(0, 64950, 0, -10, this);
                        sprites[4] = new Enemy(0, 64950, 0, -10, this);
                        sprites[4].setX(getWidth() - sprites[4].getWidth2());
                        break;
                    case 65010:
                        sprites[1] = null;
                        System.gc();
                        sprites[1] = new Enemy(0, 65000, 9, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2() - 20);
                        break;
                    case 65060:
                        boss = null;
                        System.gc();
                        // This bonus gets no setX call here, unlike the others.
                        boss = new Bonus(30, 65030, -10, 300, this);
                        break;
                    case 65110:
                        sprites[0] = null;
                        System.gc();
                        sprites[0] = new Enemy(20, 65100, 8, -10, this);
                        break;
                    case 65150:
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[6] = new Enemy(0, 65140, 5, -10, this);
                        sprites[6].setX((getWidth() - sprites[6].getWidth2()) / 2);
                        sprites[7] = new Enemy(30, 65070, 0, -30, this);
                        sprites[8] = new Enemy(0, 65070, 0, -30, this);
                        sprites[8].setX(getWidth() - sprites[8].getWidth2() - 30);
                        break;
                    case 65190:
                        sprites[4] = null;
                        sprites[5] = null;
                        System.gc();
                        sprites[4] = new Enemy(30, 65180, 0, -10, this);
                        sprites[5] = new Enemy(0, 65180, 0, -10, this);
                        sprites[5].setX(getWidth() - sprites[5].getWidth2() - 30);
                        break;
                    case 65220:
                        sprites[3] = null;
                        System.gc();
                        sprites[3] = new Enemy(0, 65210, 9, -10, this);
                        sprites[3].setX(getWidth() - sprites[3].getWidth2() - 20);
                        break;
                    case 65260:
                        sprites[2] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 65250, 5, -10, this);
                        sprites[2].setX((getWidth() - sprites[2].getWidth2()) / 2);
                        break;
                    case 65300:
                        sprites[8] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[8] = new Enemy(0, 65290, 0, -10, this);
                        sprites[8].setX((getWidth() - sprites[8].getWidth2()) / 2);
                        sprites[0] = new Enemy(0, 65290, 0, -10, this);
                        sprites[1] = new Enemy(0, 65290, 0, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2());
                        break;
                    case 65350:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 65340, -10, 100, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 65400:
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        System.gc();
                        sprites[5] = new Enemy(0, 65390, 3, -10, this);
                        sprites[5].setX(getWidth() - sprites[5].getWidth2());
                        sprites[6] = new Enemy(0, 65390, 3, -10, this);
                        sprites[6].setX(getWidth() - 2 * sprites[6].getWidth2());
                        sprites[7] = new Enemy(0, 65390, 3, -10, this);
                        sprites[7].setX(getWidth() - 3 * sprites[7].getWidth2());
                        break;
                    case 65460:
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 65450, 0, -10, this);
                        sprites[2].setX((getWidth() - sprites[2].getWidth2()) / 2);
                        sprites[3] = new Enemy(0, 65450, 0, -10, this);
                        sprites[3].setX((getWidth() - sprites[3].getWidth2())
                        / 2 - sprites[3].getWidth2());
                        sprites[4] = new Enemy(0, 65450, 0, -10, this);
                        sprites[4].setX((getWidth() + sprites[4].getWidth2()) / 2);
                        break;
                    case 65510:
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65500, 2, -10, this);
                        sprites[1] = new Enemy(0, 65500, 1, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2());
                        break;
                    case 65534:
                        player.startFlash(2500);
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                switch (scrollPos) {
                    // From stage 4 the waves also use slot 9, so slots 0 to 9 all take part.
                    case 64620:
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[0] = new Enemy(20, 64610, 5, -10, this);
                        sprites[1] = new Enemy(0, 64610, 5, -30, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2() - 20);
                        break;
                    case 64650:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 64640, -10, 200, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 64700:
                        sprites[8] = null;
                        sprites[9] = null;
                        System.gc();
                        sprites[8] = new Enemy(20, 64690, 5, -10, this);
                        sprites[9] = new Enemy(0, 64690, 5, -30, this);
                        sprites[9].setX(getWidth() - sprites[9].getWidth2() - 20);
                        break;
                    case 64760:
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        System.gc();
                        sprites[5] = new Enemy(0, 64750, 0, -10, this);
                        sprites[5].setX((getWidth() - sprites[5].getWidth2()) / 2);
                        sprites[6] = new Enemy(0, 64735, 0, -10, this);
                        sprites[6].setX(getWidth() - sprites[6].getWidth2());
                        sprites[7] = new Enemy(0, 64735, 0, -10, this);
                        break;
                    case 64800:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 64770, -10, 100, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 64810:
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[2] = new Enemy(10, 64800, 9, -10, this);
                        sprites[3] = new Enemy(0, 64800, 9, -10, this);
                        sprites[3].setX((getWidth() - sprites[3].getWidth2()) / 2);
                        sprites[4] = new Enemy(0, 64800, 8, -10, this);
                        sprites[4].setX(getWidth() - sprites[4].getWidth2() - 10);
                        break;
                    case 64960:
                        sprites[4] = null;
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        System.gc();
                        sprites[4] = new Enemy(5, 64950, 9, -10, this);
                        sprites[5] = new Enemy(0, 64950, 9, -10, this);
                        sprites[5].setX(getWidth() / 2 - sprites[5].getWidth2() - 10);
                        sprites[6] = new Enemy(0, 64950, 8, -10, this);
                        sprites[6].setX(getWidth() / 2 + 10);
                        sprites[7] = new Enemy(0, 64950, 8, -10, this);
                        sprites[7].setX(getWidth() - sprites[7].getWidth2() - 5);
                        break;
                    case 65000:
                        sprites[8] = null;
                        sprites[9] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[8] = new Enemy(5, 64875, 9, -10, this);
                        sprites[9] = new Enemy(0, 64875, 9, -10, this);
                        sprites[9].setX(getWidth() / 2 - sprites[9].getWidth2() - 10);
                        sprites[0] = new Enemy(0, 64875, 8, -10, this);
                        sprites[0].setX(getWidth() / 2 + 10);
                        sprites[1] = new Enemy(0, 64875, 8, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2() - 5);
                        break;
                    case 65055:
                        sprites[2] = null;
                        sprites[3] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 65050, 9, -10, this);
                        sprites[2].setX(getWidth() - sprites[2].getWidth2() - 5);
                        sprites[3] = new Enemy(5, 65025, 8, -10, this);
                        break;
                    case 65060:
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65050, 0, -10, this);
                        sprites[1] = new Enemy(0, 65050, 0, -30, this);
                        sprites[1].setX(sprites[1].getWidth2());
                        break;
                    case 65150:
                        sprites[7] = null;
                        sprites[8] = null;
                        sprites[9] = null;
                        System.gc();
                        sprites[7] = new Enemy(0, 65125, 8, -10, this);
                        sprites[7].setX(getWidth() - sprites[7].getWidth2() - 30);
                        sprites[8] = new Enemy(30, 65100, 9, -10, this);
                        sprites[9] = new Enemy(0, 65075, 8, -10, this);
                        sprites[9].setX((getWidth() - sprites[9].getWidth2()) / 2);
                        break;
                    case 65200:
                        sprites[5] = null;
                        sprites[6] = null;
                        System.gc();
                        sprites[5] = new Enemy(0, 65175, 9, -10, this);
                        sprites[5].setX(getWidth() - sprites[5].getWidth2() - 5);
                        sprites[6] = new Enemy(5, 65150, 8, -10, this);
                        break;
                    case 65275:
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 65250, 8, -10, this);
                        sprites[2].setX(getWidth() - sprites[2].getWidth2() - 30);
                        sprites[3] = new Enemy(30, 65225, 9, -10, this);
                        sprites[4] = new Enemy(0, 65200, 8, -10, this);
                        sprites[4].setX((getWidth() - sprites[4].getWidth2()) / 2);
                        break;
                    case 65305:
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65300, 9, -10, this);
                        sprites[0].setX(getWidth()
                        - sprites[3].getWidth2() - 5);
                        sprites[1] = new Enemy(5, 65275, 8, -10, this);
                        break;
                    case 65325:
                        sprites[8] = null;
                        sprites[9] = null;
                        System.gc();
                        sprites[8] = new Enemy(0, 65300, 0, -10, this);
                        sprites[8].setX(getWidth() - sprites[8].getWidth2());
                        sprites[9] = new Enemy(0, 65300, 0, -10, this);
                        sprites[9].setX(getWidth() - 2 * sprites[9].getWidth2());
                        break;
                    case 65400:
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        System.gc();
                        sprites[5] = new Enemy(0, 65375, 8, -10, this);
                        sprites[5].setX(getWidth() - sprites[5].getWidth2() - 30);
                        sprites[6] = new Enemy(30, 65350, 9, -10, this);
                        sprites[7] = new Enemy(0, 65325, 8, -10, this);
                        sprites[7].setX((getWidth() - sprites[7].getWidth2()) / 2);
                        break;
                    case 65510:
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65500, 8, -10, this);
                        sprites[0].setX(getWidth() - sprites[0].getWidth2() - 30);
                        sprites[1] = new Enemy(30, 65475, 9, -10, this);
                        sprites[2] = new Enemy(0, 65450, 8, -10, this);
                        sprites[2].setX((getWidth() - sprites[2].getWidth2()) / 2);
                        sprites[3] = new Enemy(0, 65425, 9, -10, this);
                        sprites[3].setX(getWidth() - sprites[3].getWidth2() - 5);
                        sprites[4] = new Enemy(5, 65400, 8, -10, this);
                        break;
                    case 65534:
                        player.startFlash(2500);
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                switch (scrollPos) {
                    // Stage 5 opens with nine enemies in two rows, filling every wave slot except
                    // 3.
                    case 64630:
                        sprites[4] = null;
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        sprites[9] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        System.gc();
                        sprites[4] = new Enemy(0, 64620, 0, -10, this);
                        sprites[4].setX(sprites[4].getWidth2() / 2);
                        sprites[5] = new Enemy(0, 64620, 0, -10, this);
                        sprites[5].setX((getWidth() - sprites[5].getWidth2()) / 2);
                        sprites[6] = new Enemy(0, 64620, 0, -10, this);
                        sprites[6].setX(getWidth() - sprites[6].getWidth2()
                        - sprites[6].getWidth2() / 2);
                        sprites[7] = new Enemy(0, 64590, 0, -10, this);
                        sprites[8] = new Enemy(0, 64590, 0, -10, this);
                        sprites[8].setX(sprites[8].getWidth2());
                        sprites[9] = new Enemy(0, 64590, 0, -10, this);
                        sprites[9].setX(getWidth() / 2 - sprites[9].getWidth2());
                        sprites[0] = new Enemy(0, 64590, 0, -10, this);
                        sprites[0].setX(getWidth() / 2);
                        sprites[1] = new Enemy(0, 64590, 0, -10, this);
                        sprites[1].setX(getWidth() - 2 * sprites[1].getWidth2());
                        sprites[2] = new Enemy(0, 64590, 0, -10, this);
                        sprites[2].setX(getWidth() - sprites[2].getWidth2());
                        break;
                    case 64740:
                        sprites[2] = null;
                        sprites[3] = null;
                        System.gc();
                        sprites[2] = new Enemy(20, 64730, 4, -10, this);
                        sprites[3] = new Enemy(0, 64730, 3, -10, this);
                        sprites[3].setX(getWidth() - sprites[3].getWidth2() - 20);
                        break;
                    case 64800:
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[0] = new Enemy(20, 64790, 5, -10, this);
                        sprites[1] = new Enemy(0, 64790, 5, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2() - 20);
                        break;
                    case 64860:
                        sprites[9] = null;
                        System.gc();
                        sprites[9] = new Enemy(0, 64850, 5, -10, this);
                        sprites[9].setX((getWidth() - sprites[9].getWidth2()) / 2);
                        break;
                    case 64910:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 64900, -10, 100, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 64920:
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[7] = new Enemy(20, 64910, 5, -10, this);
                        sprites[8] = new Enemy(0, 64910, 5, -10, this);
                        sprites[8].setX(getWidth() - sprites[8].getWidth2() - 20);
                        break;
                    case 64980:
                        sprites[6] = null;
                        System.gc();
                        sprites[6] = new Enemy(0, 64970, 5, -10, this);
                        sprites[6].setX((getWidth() - sprites[6].getWidth2()) / 2);
                        break;
                    case 65040:
                        sprites[4] = null;
                        sprites[5] = null;
                        System.gc();
                        sprites[4] = new Enemy(20, 65030, 5, -10, this);
                        sprites[5] = new Enemy(0, 65030, 5, -10, this);
                        sprites[5].setX(getWidth() - sprites[5].getWidth2() - 20);
                        break;
                    case 65110:
                        sprites[1] = null;
                        sprites[2] = null;
                        sprites[3] = null;
                        System.gc();
                        sprites[1] = new Enemy(0, 65100, 0, -10, this);
                        sprites[1].setX(getWidth() / 2 - sprites[1].getWidth2());
                        sprites[2] = new Enemy(0, 65100, 0, -10, this);
                        sprites[2].setX(getWidth() / 2);
                        sprites[3] = new Enemy(0, 65070, 0, -10, this);
                        sprites[3].setX((getWidth() - sprites[3].getWidth2()) / 2);
                        break;
                    case 65180:
                        sprites[8] = null;
                        sprites[9] = null;
                        sprites[0] = null;
                        System.gc();
                        sprites[8] = new Enemy(0, 65170, 0, -10, this);
                        sprites[9] = new Enemy(0, 65170, 0, -10, this);
                        sprites[9].setX(sprites[9].getWidth2());
                        sprites[0] = new Enemy(0, 65140, 0, -10, this);
                        sprites[0].setX(sprites[0].getWidth2() / 2);
                        break;
                    case 65230:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 65220, -10, 200, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 65260:
                        sprites[4] = null;
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        System.gc();
                        sprites[4] = new Enemy(0, 65250, 4, -10, this);
                        sprites[5] = new Enemy(0, 65250, 4, -10, this);
                        sprites[5].setX(sprites[5].getWidth2());
                        sprites[6] = new Enemy(0, 65250, 3, -10, this);
                        sprites[6].setX(getWidth() - 2 * sprites[6].getWidth2());
                        sprites[7] = new Enemy(0, 65250, 3, -10, this);
                        sprites[7].setX(getWidth() - sprites[7].getWidth2());
                        break;
                    case 65310:
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        sprites[3] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65310, 0, -10, this);
                        sprites[0].setX(getWidth() / 2 - sprites[0].getWidth2());
                        sprites[1] = new Enemy(0, 65310, 0, -10, this);
                        sprites[1].setX(getWidth() / 2);
                        sprites[2] = new Enemy(0, 65295, 0, -10, this);
                        sprites[3] = new Enemy(0, 65295, 0, -10, this);
                        sprites[3].setX(getWidth() - sprites[3].getWidth2());
                        break;
                    case 65370:
                        sprites[7] = null;
                        sprites[8] = null;
                        sprites[9] = null;
                        System.gc();
                        sprites[7] = new Enemy(0, 65345, 0, -10, this);
                        sprites[8] = new Enemy(0, 65360, 0, -10, this);
                        sprites[8].setX((getWidth() - sprites[8].getWidth2()) / 2);
                        sprites[9] = new Enemy(0, 65345, 0, -10, this);
                        sprites[9].setX(getWidth() - sprites[9].getWidth2());
                        break;
                    case 65450:
                        sprites[3] = null;
                        sprites[4] = null;
                        sprites[5] = null;
                        sprites[6] = null;
                        System.gc();
                        sprites[3] = new Enemy(0, 65440, 0, -10, this);
                        sprites[3].setX(getWidth() / 2 - sprites[3].getWidth2());
                        sprites[4] = new Enemy(0, 65440, 0, -10, this);
                        sprites[4].setX(getWidth() / 2);
                        sprites[5] = new Enemy(0, 65425, 0, -10, this);
                        sprites[6] = new Enemy(0, 65425, 0, -10, this);
                        sprites[6].setX(getWidth() - sprites[6].getWidth2());
                        break;
                    case 65510:
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65485, 0, -10, this);
                        sprites[1] = new Enemy(0, 65500, 0, -10, this);
                        sprites[1].setX((getWidth() - sprites[1].getWidth2()) / 2);
                        sprites[2] = new Enemy(0, 65485, 0, -10, this);
                        sprites[2].setX(getWidth() - sprites[2].getWidth2());
                        break;
                    case 65534:
                        player.startFlash(2500);
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                switch (scrollPos) {
                    // Stage 6 opens with seven enemies in a row, in slots 6 to 9 and 0 to 2,
                    // placed from three enemy widths left of centre to three right.
                    case 64450:
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        sprites[9] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        System.gc();
                        sprites[6] = new Enemy(0, 64430, 8, -10, this);
                        sprites[6].setX((getWidth() - sprites[6].getWidth2())
                        / 2 - 3 * sprites[6].getWidth2());
                        sprites[7] = new Enemy(40, 64430, 9, -10, this);
                        sprites[7].setX((getWidth() - sprites[7].getWidth2())
                        / 2 - 2 * sprites[7].getWidth2());
                        sprites[8] = new Enemy(20, 64430, 9, -10, this);
                        sprites[8].setX((getWidth() - sprites[8].getWidth2())
                        / 2 - sprites[8].getWidth2());
                        sprites[9] = new Enemy(0, 64430, 8, -10, this);
                        sprites[9].setX((getWidth() - sprites[9].getWidth2()) / 2);
                        sprites[0] = new Enemy(0, 64430, 9, -10, this);
                        sprites[0].setX((getWidth()
                        - sprites[0].getWidth2()) / 2
                        + sprites[0].getWidth2());
                        sprites[1] = new Enemy(40, 64430, 9, -10, this);
                        sprites[1].setX((getWidth()
                        - sprites[1].getWidth2()) / 2
                        + 2 * sprites[1].getWidth2());
                        sprites[2] = new Enemy(20, 64430, 8, -10, this);
                        sprites[2].setX((getWidth()
                        - sprites[2].getWidth2()) / 2
                        + 3 * sprites[2].getWidth2());
                        break;
                    case 64480:
                        sprites[3] = null;
                        sprites[4] = null;
                        sprites[5] = null;
                        System.gc();
                        sprites[3] = new Enemy(0, 64470, 12, -10, this);
                        sprites[3].setX((getWidth() - sprites[3].getWidth2()) / 2);
                        sprites[4] = new Enemy(20, 64450, 13, -10, this);
                        sprites[5] = new Enemy(0, 64450, 13, -10, this);
                        sprites[5].setX(getWidth() - sprites[5].getWidth2() - 20);
                        break;
                    case 64670:
                        sprites[9] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        System.gc();
                        sprites[9] = new Enemy(0, 64660, 9, -10, this);
                        sprites[9].setX(getWidth() / 2 + 10);
                        sprites[0] = new Enemy(0, 64620, 8, -10, this);
                        sprites[0].setX(getWidth() / 2 - sprites[0].getWidth2() - 10);
                        sprites[1] = new Enemy(0, 64580, 8, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2() - 10);
                        sprites[2] = new Enemy(10, 64540, 9, -10, this);
                        break;
                    case 64710:
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[6] = new Enemy(30, 64700, 13, -10, this);
                        sprites[7] = new Enemy(0, 64650, 12, -10, this);
                        sprites[7].setX(getWidth() - sprites[7].getWidth2() - 30);
                        sprites[8] = new Enemy(0, 64600, 13, -10, this);
                        sprites[8].setX((getWidth() - sprites[8].getWidth2()) / 2);
                        break;
                    case 64830:
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        sprites[5] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 64820, 9, -10, this);
                        sprites[2].setX(getWidth() / 2 + 10);
                        sprites[3] = new Enemy(0, 64780, 8, -10, this);
                        sprites[3].setX(getWidth() / 2 - sprites[3].getWidth2() - 10);
                        sprites[4] = new Enemy(0, 64740, 8, -10, this);
                        sprites[4].setX(getWidth() - sprites[4].getWidth2() - 10);
                        sprites[5] = new Enemy(10, 64700, 9, -10, this);
                        break;
                    case 64860:
                        sprites[9] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        boss = null;
                        System.gc();
                        sprites[9] = new Enemy(30, 64850, 13, -10, this);
                        sprites[0] = new Enemy(0, 64800, 12, -10, this);
                        sprites[0].setX(getWidth() - sprites[0].getWidth2() - 30);
                        sprites[1] = new Enemy(0, 64750, 13, -10, this);
                        sprites[1].setX((getWidth() - sprites[1].getWidth2()) / 2);
                        // The bonus is replaced in the same step as this wave, sharing one
                        // collector run.
                        boss = new Bonus(0, 64850, -10, 300, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 64990:
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[5] = new Enemy(0, 64980, 9, -10, this);
                        sprites[5].setX(getWidth() / 2 + 10);
                        sprites[6] = new Enemy(0, 64940, 8, -10, this);
                        sprites[6].setX(getWidth() / 2 - sprites[6].getWidth2() - 10);
                        sprites[7] = new Enemy(0, 64900, 8, -10, this);
                        sprites[7].setX(getWidth() - sprites[7].getWidth2() - 10);
                        sprites[8] = new Enemy(10, 64860, 9, -10, this);
                        break;
                    case 65010:
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[2] = new Enemy(30, 65000, 13, -10, this);
                        sprites[3] = new Enemy(0, 64950, 12, -10, this);
                        sprites[3].setX(getWidth() - sprites[3].getWidth2() - 30);
                        sprites[4] = new Enemy(0, 64900, 13, -10, this);
                        sprites[4].setX((getWidth() - sprites[4].getWidth2()) / 2);
                        break;
                    case 65100:
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65070, 5, -10, this);
                        sprites[0].setX(getWidth() / 2
                        - sprites[0].getWidth2() - sprites[0].getWidth2()
                        / 2);
                        sprites[1] = new Enemy(0, 65070, 5, -10, this);
                        sprites[1].setX(getWidth() / 2
                        + sprites[1].getWidth2() / 2);
                        break;
                    case 65135:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 65110, -10, 200, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 65145:
                        sprites[9] = null;
                        System.gc();
                        sprites[9] = new Enemy(0, 65135, 5, -10, this);
                        sprites[9].setX(getWidth() - 2 * sprites[9].getWidth2());
                        break;
                    case 65200:
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[6] = new Enemy(0, 65190, 0, -10, this);
                        sprites[6].setX((getWidth() - sprites[6].getWidth2()) / 2);
                        sprites[7] = new Enemy(0, 65165, 0, -30, this);
                        sprites[7].setX(getWidth() / 2 - sprites[7].getWidth2());
                        sprites[8] = new Enemy(0, 65165, 0, -30, this);
                        sprites[8].setX(getWidth() / 2);
                        break;
                    case 65255:
                        sprites[5] = null;
                        System.gc();
                        sprites[5] = new Enemy(0, 65245, 5, -10, this);
                        sprites[5].setX(sprites[5].getWidth2());
                        break;
                    case 65310:
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[2] = new Enemy(0, 65300, 1, -10, this);
                        sprites[2].setX(getWidth()
                        - sprites[2].getWidth2() - sprites[2].getWidth2() / 2);
                        sprites[3] = new Enemy(0, 65275, 1, -10, this);
                        sprites[3].setX(getWidth() - 2 * sprites[3].getWidth2());
                        sprites[4] = new Enemy(0, 65275, 1, -10, this);
                        sprites[4].setX(getWidth() - sprites[4].getWidth2());
                        break;
                    case 65360:
                        boss = null;
                        System.gc();
                        boss = new Bonus(0, 65355, -10, 100, this);
                        boss.setX((getWidth() - boss.getWidth2()) / 2);
                        break;
                    case 65380:
                        sprites[9] = null;
                        sprites[0] = null;
                        sprites[1] = null;
                        System.gc();
                        sprites[9] = new Enemy(0, 65370, 0, -10, this);
                        sprites[0] = new Enemy(0, 65370, 0, -10, this);
                        sprites[0].setX((getWidth() - sprites[0].getWidth2()) / 2);
                        sprites[1] = new Enemy(0, 65370, 0, -10, this);
                        sprites[1].setX(getWidth() - sprites[1].getWidth2());
                        break;
                    case 65430:
                        sprites[5] = null;
                        sprites[6] = null;
                        sprites[7] = null;
                        sprites[8] = null;
                        System.gc();
                        sprites[5] = new Enemy(5, 65420, 8, -10, this);
                        sprites[6] = new Enemy(0, 65420, 12, -10, this);
                        sprites[6].setX(getWidth() / 2 - sprites[6].getWidth2() - 10);
                        sprites[7] = new Enemy(0, 65420, 13, -10, this);
                        sprites[7].setX(getWidth() / 2 + 10);
                        sprites[8] = new Enemy(0, 65420, 9, -10, this);
                        sprites[8].setX(getWidth() - sprites[8].getWidth2() - 5);
                        break;
                    case 65510:
                        sprites[0] = null;
                        sprites[1] = null;
                        sprites[2] = null;
                        sprites[3] = null;
                        sprites[4] = null;
                        System.gc();
                        sprites[0] = new Enemy(0, 65500, 4, -10, this);
                        sprites[1] = new Enemy(0, 65500, 4, -10, this);
                        sprites[1].setX(sprites[1].getWidth2());
                        sprites[2] = new Enemy(0, 65500, 5, -10, this);
                        sprites[2].setX((getWidth() - sprites[2].getWidth2()) / 2);
                        sprites[3] = new Enemy(0, 65500, 3, -30, this);
                        sprites[3].setX(getWidth() - 2 * sprites[3].getWidth2());
                        sprites[4] = new Enemy(0, 65500, 3, -30, this);
                        sprites[4].setX(getWidth() - sprites[4].getWidth2());
                        break;
                    case 65534:
                        player.startFlash(2500);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // spawn the stage bonus target at its scroll position
        switch (stage) {
            // Stage target in slot 10, of kind 101 to 106 by stage, created 50 to 53 scroll steps
            // before its position in stageScroll and centred; the entry check in updateGame then
            // brings it into view. For stage 1 it is created at 64432 for the position 64380.
            case 1:
                if (scrollPos == stageScroll[0] + 52) {
                    // Writing slot 10 replaces any earlier target, so replaying a stage after a
                    // continue creates a fresh one.
                    sprites[10] = new Enemy(0, stageScroll[0], 101, -50, this);
                    sprites[10].setX((getWidth() - sprites[10].getWidth2()) / 2);
                }
                break;
            case 2:
                if (scrollPos == stageScroll[1] + 52) {
                    sprites[10] = new Enemy(0, stageScroll[1], 102, -50, this);
                    sprites[10].setX((getWidth() - sprites[10].getWidth2())
                    / 2);
                }
                break;
            case 3:
                if (scrollPos == stageScroll[2] + 52) {
                    sprites[10] = new Enemy(0, stageScroll[2], 103, -50, this);
                    sprites[10].setX((getWidth() - sprites[10].getWidth2())
                    / 2);
                }
                break;
            case 4:
                if (scrollPos == stageScroll[3] + 53) {
                    sprites[10] = new Enemy(0, stageScroll[3], 104, -50, this);
                    sprites[10].setX((getWidth() - sprites[10].getWidth2())
                    / 2);
                }
                break;
            case 5:
                if (scrollPos == stageScroll[4] + 53) {
                    sprites[10] = new Enemy(0, stageScroll[4], 105, -50, this);
                    sprites[10].setX((getWidth() - sprites[10].getWidth2())
                    / 2);
                }
                break;
            case 6:
                if (scrollPos == stageScroll[5] + 50) {
                    sprites[10] = new Enemy(0, stageScroll[5], 106, -50, this);
                    sprites[10].setX((getWidth() - sprites[10].getWidth2())
                    / 2);
                }
                break;
            default:
                break;
        }
    }

}
