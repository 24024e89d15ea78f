/*
 * Runs one enemy on the game canvas, with its integer type choosing health, movement, firing and
 * drawing through parallel switch statements. update moves the sprite and, for boss types, latches
 * the engaged phase once y reaches 13. think rolls random or clock-based chances and calls fire,
 * which claims free slots in game.enemyBullets, a bullet pool every enemy shares, mostly through
 * spawnProjectile. The counters state, iframe, ticker, direction and burstSequence are written by
 * update, think and fire and read by paint, so all of them must agree on each type's ranges. Once
 * the sprite is hit, paint times the death explosion from hitTime and hides the sprite itself when
 * the explosion ends.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * This is one enemy whose type selects size, health, movement, firing and drawing; types 0..13 use
 * enemyImages and types 101..106 use bossImage. The overridden position and size setters keep the
 * hit boxes in step with the sprite.
 */
class Enemy extends Sprite {

    /**
     * Source of the images, the shared Random, the player, the enemy bullet pool, the enemies
     * array and the screen size. Several setters read its images, so it must be assigned before
     * they run.
     */
    private GameCanvas game;
    /**
     * Rises by one for each bullet slot this enemy claims, not for each fire call. think compares
     * it against a per-type cap. Only the constructor and setVisible(true) reset it.
     */
    private int shotsFired = 0;
    private int type = 0;
    /**
     * Set from type in the constructor and lowered by takeDamage. Types 101 and 103 switch to
     * their retreat and wreck behaviour once it drops below 1500.
     */
    private int health = 0;
    /**
     * Changed by update in step with each movement step and exposed through getTick. Type 102
     * passes its own value, offset by its height, as the tick argument of the minions it spawns.
     */
    private int tick = 0;
    private int group = 0;
    /**
     * For types 101, 103, 105 and 106, zero or below means leftward and any positive value means
     * rightward. For type 102 it is instead a slot index into game.enemies, cycling 1 to 8 and
     * then 0.
     */
    private int direction = 0;
    /**
     * Type 105 only. setPositionX resets cannonX to 30 and update then moves it 1 px per call.
     * cannonY is set to y + 44 in setPositionY. paint draws the cannon at these two values.
     */
    private int cannonX = 0;
    private int cannonY = 0;
    /**
     * Type 105 only: it cycles from 1 up to 10 and then back to 0, and fire multiplies it by 10 to
     * shift its five-shot fan sideways.
     */
    private int burstSequence = 0;
    private boolean alive = false;
    /**
     * Stamped with the current time by setActive(true).
     */
    protected long birthdayTime = 0L;
    /**
     * Cleared by update once more than freezeDuration ms have passed since freezeStart. paint uses
     * it to flash an alternate tile. Nothing in this class stops movement or firing while it is
     * set.
     */
    private boolean frozen = false;
    private int freezeDuration;
    private long freezeStart;
    /**
     * Its meaning depends on type. For 102 it is the attack pattern 0 to 2 and also the body tile.
     * For 103 it is the arm cycle, -2 to 2. For 104 it is the core tile, 0 to 7. For 105 it is the
     * core tile, 0 to 2.
     */
    private int state = 0;
    /**
     * Also depends on type. For 102 it is the phase, 0 to 139, of the movement loop. For 104 it is
     * a counter from 0 to 150 that drives the state ladder. For 105 it is the cannon tile, 0 or 1.
     */
    private int iframe = 0;
    /**
     * Type 105 only: a counter from 0 to 100 that times the beam window and the cannon tile.
     */
    private int ticker = 0;
    /**
     * Type 102 only. It goes false in the last window of the movement loop, which lets the first
     * window of the next loop advance state exactly once.
     */
    private boolean ready = true;
    private boolean exploded = false;
    /**
     * Latched true when a boss first reaches y 13. Types 101 and 103 clear it again once they have
     * flown fully off the top. isEngaged exposes it. think skips most boss attacks while it is
     * false.
     */
    private boolean entering = false;
    // trail of previous x positions, newest first
    private int optionX0, optionX1, optionX2, optionX3, optionX4, optionX5, optionX6, optionX7, optionX8;
    /**
     * These loop indices are fields, so every bullet-pool loop in fire and the explosion loops in
     * paint share them. Each loop resets them before use.
     */
    private int i = 0;
    private int row = 0;

    /**
     * The no-argument constructor runs first, so width and height start at 0 and the sprite starts
     * hidden. setPositionX runs before type is assigned, while the field is still 0, so all three
     * box x values come out equal to x here, whatever the final type.
     */
    Enemy(int x, int tick, int type, int group, GameCanvas game) {
        this();
        this.game = game;
        setPositionX(x);
        this.tick = tick;
        this.type = type;
        this.group = group;
        shotsFired = 0;
        // type must already be assigned here, because setWidth and setHeight pick the box layout
        // by type, and game must be set because some types read its images there. Multi-frame
        // sheets are divided by their tile count: 2, 3, 8 and 4 for types up to 13, and 2, 4, 2,
        // 1, 1 and 5 for types 101 to 106.
        switch (type) {
            default:
                break;
            case 0:
                setWidth(this.game.enemyImages[2].getWidth());
                setHeight(this.game.enemyImages[2].getHeight());
                break;
            case 1:
                setWidth(this.game.enemyImages[1].getWidth());
                setHeight(this.game.enemyImages[1].getHeight());
                break;
            case 2:
                setWidth(this.game.enemyImages[3].getWidth());
                setHeight(this.game.enemyImages[3].getHeight());
                break;
            case 3:
            case 4:
                setWidth(this.game.enemyImages[0].getWidth() / 2);
                setHeight(this.game.enemyImages[0].getHeight());
                break;
            case 5:
            case 6:
            case 7:
                setWidth(this.game.enemyImages[4].getWidth() / 3);
                setHeight(this.game.enemyImages[4].getHeight());
                break;
            case 8:
            case 9:
                setWidth(this.game.enemyImages[5].getWidth() / 8);
                setHeight(this.game.enemyImages[5].getHeight());
                break;
            case 12:
            case 13:
                setWidth(this.game.enemyImages[6].getWidth() / 4);
                setHeight(this.game.enemyImages[6].getHeight());
                break;
            case 101:
                setWidth(this.game.bossImage.getWidth() / 2);
                setHeight(this.game.bossImage.getHeight());
                break;
            case 102:
                setWidth((this.game.bossImage.getWidth() / 4));
                setHeight(this.game.bossImage.getHeight());
                break;
            case 103:
                setWidth(this.game.bossImage.getWidth() / 2);
                setHeight(this.game.bossImage.getHeight());
                break;
            case 104:
                setWidth(this.game.bossImage.getWidth());
                setHeight(this.game.bossImage.getHeight());
                break;
            case 105:
                setWidth(this.game.bossImage.getWidth());
                setHeight(this.game.bossImage.getHeight());
                break;
            case 106:
                setWidth(this.game.bossImage.getWidth() / 5);
                setHeight(this.game.bossImage.getHeight());
                break;
        }
        // Types without a case, such as 10 and 11, keep health 0.
        switch (type) {
            default:
                break;
            case 0:
            case 1:
            case 2:
                health = 40;
                break;
            case 3:
            case 4:
                health = 20;
                break;
            case 5:
            case 6:
            case 7:
                health = 60;
                break;
            case 8:
            case 9:
                health = 60;
                break;
            case 12:
            case 13:
                health = 80;
                break;
            case 101:
                health = 2500;
                break;
            case 102:
                health = 3000;
                break;
            case 103:
                health = 3500;
                break;
            case 104:
                health = 1700;
                break;
            case 105:
                health = 3200;
                break;
            case 106:
                health = 2500;
                break;
        }
        // This records birthdayTime but does not show the sprite. It stays hidden, as this() left
        // it, until setVisible(true) is called.
        setActive(true);
    }

    /**
     * Leaves type at 0 and the sprite zero-sized and hidden. The full constructor builds on this.
     */
    Enemy() {
        width = 0;
        height = 0;
        setVisible(false);
    }

    /**
     * Showing the sprite resets the inherited hit flag, the shot budget and counter, so a reused
     * enemy starts fresh. Hiding it leaves all three untouched.
     */
    void setVisible(boolean visible) {
        if (visible == true) {
            hit = false;

            shotsFired = 0;
            counter = 0;
        }
        super.setVisible(visible);

    }

    /**
     * Advances one movement step according to type. It moves nothing while the sprite is hidden or
     * hit, so an exploding sprite holds still while paint plays its explosion.
     */
    void update() {
        // The freeze expiry is checked before the visibility return, so a freeze still lapses
        // while the sprite is hidden.
        if (frozen && System.currentTimeMillis() > freezeDuration + freezeStart) {
            frozen = false;
        }
        if (!visible) {
            return;
        }
        if (isHit()) {
            return;
        }
        switch (type) {
            case 0:
                setPositionY(positionY + 2);
                tick++;
                break;
            case 1:
                setPositionY(positionY + 2);
                setPositionX(positionX - 2);
                tick++;
                break;
            case 2:
                setPositionY(positionY + 2);
                setPositionX(positionX + 2);
                tick++;
                break;
            // Types 3 and 4 fall faster, 3 px per call, and drift only 1 px sideways. They also
            // advance tick by 2, so tick stays ahead of the other light types.
            case 3:
                setPositionY(positionY + 3);
                setPositionX(positionX - 1);
                tick += 2;
                break;
            case 4:
                setPositionY(positionY + 3);
                setPositionX(positionX + 1);
                tick += 2;
                break;
            case 5:
                setPositionY(positionY + 2);
                tick++;
                break;
            case 6:
                setPositionY(positionY + 2);
                setPositionX(positionX - 2);
                tick++;
                break;
            case 7:
                setPositionY(positionY + 2);
                setPositionX(positionX + 2);
                tick++;
                break;
            case 8:
            case 9:
            case 12:
            case 13:
                setPositionY(positionY + 1);
                tick += 0;
                break;
            case 101:
                // The latch ends the descent one step after y passes 13. For example, from y 12
                // the next call moves it to 14, and the call after that sets entering, which stops
                // the 2 px descent.
                if ((getPositionY() >= 13)) {
                    this.entering = true;
                }
                if ((this.entering != true) && (getPositionY() <= 13) && (getHealth() > 1500)) {
                    setPositionY(positionY + 2);
                    tick += 1;
                }
                // It sweeps sideways 2 px per call in the direction that think chooses. think also
                // turns it back at the screen edges.
                if ((this.entering) && (getHealth() > 1500)) {
                    tick -= 1;
                    if (this.direction <= 0) {
                        setPositionX(positionX - 2);
                    } else {
                        setPositionX(positionX + 2);
                    }
                }

                // Below 1500 health, it waits 4 s after hitTime and then climbs 3 px per call.
                // Once its bottom edge is at or above 0 it clears entering. From then on neither
                // the latch nor the descent branch (which needs health above 1500) moves it again.
                if ((this.entering) && (getHealth() < 1500) && (System.currentTimeMillis() > hitTime + 4000)) {
                    setPositionY(positionY - 3);
                    tick -= 4;

                    if (getPositionY() + getHeight2() <= 0) {
                        this.entering = false;
                    }
                }
                break;
            case 102:
                if ((getPositionY() >= 13)) {
                    this.entering = true;
                }
                if ((this.entering != true) && (getPositionY() <= 13)) {
                    setPositionY(positionY + 2);
                    tick += 1;
                }
                // iframe, advanced by think, walks a 140-step loop of straight segments. The
                // bounds are exclusive, so on phases 0, 10, 25, 35, 45, 60, 80, 95, 105, 115 and
                // 130 the boss does not move. For example, phase 20 falls in 11–24 and moves it 2
                // px left.
                if (this.entering) {
                    if ((this.iframe % 140) > 0 && (this.iframe % 140) < 10) {
                        setPositionY(positionY + 2);
                        tick += 1;
                        setPositionX(positionX - 2);
                        if (type == 102) {
                            // ready is false only after the phases 131–139 have run. The first
                            // call in phases 1–9 of the next loop therefore moves state 0→1→2→0
                            // and sets ready again, so state changes once per loop.
                            if (this.ready == false) {
                                switch (this.state) {

                                    case 0:
                                        this.state = 1;
                                        this.ready = true;
                                        break;
                                    case 1:
                                        this.state = 2;
                                        this.ready = true;
                                        break;
                                    case 2:
                                        this.state = 0;
                                        this.ready = true;
                                        break;
                                }
                            }
                        }
                    }
                    if (((this.iframe % 140) > 10) && ((this.iframe % 140) < 25)) {
                        tick -= 1;
                        setPositionX(positionX - 2);
                    }
                    if (((this.iframe % 140) > 25) && ((this.iframe % 140) < 35)) {
                        setPositionY(positionY - 2);
                        tick -= 3;
                        setPositionX(positionX - 2);
                    }
                    if (((this.iframe % 140) > 35) && ((this.iframe % 140) < 45)) {
                        setPositionY(positionY - 2);
                        tick -= 3;
                        setPositionX(positionX + 2);
                    }
                    if (((this.iframe % 140) > 45) && ((this.iframe % 140) < 60)) {
                        tick -= 1;
                        setPositionX(positionX + 2);
                    }
                    if (((this.iframe % 140) > 60) && ((this.iframe % 140) < 80)) {
                        setPositionY(positionY + 2);
                        tick += 1;
                        setPositionX(positionX + 2);
                    }
                    if (((this.iframe % 140) > 80) && ((this.iframe % 140) < 95)) {
                        tick -= 1;
                        setPositionX(positionX + 2);
                    }
                    if (((this.iframe % 140) > 95) && ((this.iframe % 140) < 105)) {
                        setPositionY(positionY - 2);
                        tick -= 3;
                        setPositionX(positionX + 2);
                    }
                    if (((this.iframe % 140) > 105) && ((this.iframe % 140) < 115)) {
                        setPositionY(positionY - 2);
                        tick -= 3;
                        setPositionX(positionX - 2);
                    }
                    if (((this.iframe % 140) > 115) && ((this.iframe % 140) < 130)) {
                        tick -= 1;
                        setPositionX(positionX - 2);
                    }
                    if (((this.iframe % 140) > 130) && ((this.iframe % 140) < 140)) {
                        setPositionY(positionY + 2);
                        tick += 1;
                        setPositionX(positionX - 2);
                        // Re-arms the state change for the next loop's first window.
                        this.ready = false;
                    }
                }
                break;
            case 103:
                if ((getPositionY() >= 13)) {
                    this.entering = true;
                }
                if ((this.entering != true) && (getPositionY() <= 13) && (getHealth() > 1500)) {
                    setPositionY(positionY + 2);
                    tick += 1;
                }
                // The arms move only while health is above 1500. In the retreat branch below they
                // keep their last box positions, even though setPositionY resets them to the
                // body's bottom edge as the body climbs.
                if ((this.entering) && (getHealth() > 1500)) {
                    tick -= 1;
                    if (this.direction <= 0) {
                        setPositionX(positionX - 2);
                    } else {
                        setPositionX(positionX + 2);
                    }

                    // state drives the two arms. State 1 extends boxY3 and state 2 extends
                    // boxY2, 8 px per update, until the arm's lower edge reaches the screen
                    // height. The state then flips to -1 or -2, which retracts that arm until it
                    // is at or above the body's bottom edge. Because it moves in steps of 8, it
                    // can stop up to 7 px above that edge.
                    switch (this.state) {
                        case -2:
                            if (this.boxY2 > (getPositionY() + getHeight2())) {
                                this.boxY2 -= 8;
                            }
                            break;
                        case -1:
                            if (this.boxY3 > (getPositionY() + getHeight2())) {
                                this.boxY3 -= 8;
                            }
                            break;
                        case 1:
                            if ((this.boxY3 + this.boxHeight3) < this.game.getHeight()) {
                                this.boxY3 += 8;
                            } else {
                                this.state = -1;
                            }
                            break;
                        case 2:
                            if ((this.boxY2 + this.boxHeight2) < this.game.getHeight()) {
                                this.boxY2 += 8;
                            } else {
                                this.state = -2;
                            }
                            break;
                    }

                }
                // Waits 6 s after hitTime, not 4 s as for 101, before climbing away. This matches
                // the 2.7 s wreck animation in paint being over well before it leaves.
                if ((this.entering) && (getHealth() < 1500) && (System.currentTimeMillis() > hitTime + 6000)) {
                    setPositionY(positionY - 3);
                    tick -= 4;

                    if (getPositionY() + getHeight2() <= 0) {
                        this.entering = false;
                    }
                }
                break;
            // Type 104 never moves sideways. After the descent it stays at its engaged height, and
            // think drives only its core tile and its beam.
            case 104:
                if ((getPositionY() >= 13)) {
                    this.entering = true;
                }
                if ((this.entering != true) && (getPositionY() <= 13)) {
                    setPositionY(positionY + 2);
                    tick += 1;
                }
                if ((this.entering)) {
                    tick -= 1;
                }
                break;
            case 105:
                if ((getPositionY() >= 13)) {
                    this.entering = true;
                }
                if ((this.entering != true) && (getPositionY() <= 13)) {
                    setPositionY(positionY + 2);
                    tick += 1;
                }
                if ((this.entering)) {
                    tick -= 1;
                }
                // For type 105 only the cannon drifts sideways, by 1 px per call. The body stays
                // where the descent left it, and think keeps cannonX within the screen margins.
                if ((this.entering)) {
                    if (this.direction <= 0) {
                        this.cannonX -= 1;
                    } else {
                        this.cannonX += 1;
                    }
                }
                break;
            case 106:
                if ((getPositionY() >= 13)) {
                    this.entering = true;
                }
                if ((this.entering != true) && (getPositionY() <= 13)) {
                    setPositionY(positionY + 2);
                    tick += 1;
                }
                if ((this.entering)) {
                    tick -= 1;
                    if (this.direction <= 0) {
                        // The position field is changed directly rather than through setPositionX,
                        // because that would refill the nine-step trail; the box x values are
                        // copied by hand below for the same reason.
                        positionX -= 4;
                    } else {
                        positionX += 4;
                    }


                    // With the trail newest first, the body moving left at 4 px per call leaves
                    // optionX2 8 px, optionX5 20 px and optionX8 32 px to its right. Those are the
                    // three copies that paint draws.
                    this.boxX1 = positionX;
                    this.boxX2 = positionX;
                    this.boxX3 = positionX;
                    this.optionX8 = optionX7;
                    this.optionX7 = optionX6;
                    this.optionX6 = optionX5;
                    this.optionX5 = optionX4;
                    this.optionX4 = optionX3;
                    this.optionX3 = optionX2;
                    this.optionX2 = optionX1;
                    this.optionX1 = optionX0;
                    this.optionX0 = getPositionX();
                }
                break;
        }
    }

    /**
     * Makes the per-type firing and steering decisions. Each Math.abs(rng.nextInt() % 100) yields
     * 0 to 99, so a test such as < 15 passes on close to 15 percent of calls. Bosses pass fire a
     * mode that picks the attack, and the regular types ignore that mode.
     */
    void think() {
        Random rng = game.random;
        switch (type) {
            default:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // shotsFired is only cleared by the constructor and by setVisible(true), never
                // when a shot is gone, so this caps shots per appearance. That is one volley of
                // two for types 0 to 2 and two single shots for types 3 and 4.
                if (shotsFired < 2) {
                    if ((Math.abs(rng.nextInt() % 100)) < 15) {
                        fire(1);
                    }
                }
                break;
            case 5:
            case 6:
            case 7:
                // Types 5 to 7 spend one slot per appearance, because their fire claims a single
                // mode-30 bullet.
                if (shotsFired < 1) {
                    if ((Math.abs(rng.nextInt() % 100)) < 15) {
                        fire(1);
                    }
                }
                break;
            case 8:
            case 9:
                // Types 8 and 9 fire single aimed shots at a lower chance, 8 in 100, for up to
                // three per appearance. explode adds two more when they die.
                if (shotsFired < 3) {
                    if ((Math.abs(rng.nextInt() % 100)) < 8) {
                        fire(1);
                    }
                }
                break;
            case 12:
            case 13:
                // Types 12 and 13 have no cap: every passing roll throws four diagonal bullets,
                // limited only by the free slots in the pool.
                if ((Math.abs(rng.nextInt() % 100)) < 15) {
                    fire(1);
                }
                break;
            case 101:
                // Below 1500 health this boss stops attacking, which leaves update's retreat as
                // its only behaviour.
                if (getHealth() < 1500) {
                    break;
                }
                if (this.entering != true) {
                    break;
                }
                if ((Math.abs(rng.nextInt() % 100)) < 15) {
                    fire(1);
                }
                if ((Math.abs(rng.nextInt() % 100)) < 8) {
                    fire(2);
                }
                // The random flip runs before the edge checks, so at an edge the checks win and
                // the boss cannot be flipped back off the screen.
                if ((Math.abs(rng.nextInt() % 100)) < 5) {
                    if (this.direction <= 0) {
                        this.direction = 1;
                    } else if (this.direction > 0) {
                        this.direction = 0;
                    }
                }
                if (getPositionX() <= 0) {
                    this.direction = 1;
                }
                if ((getPositionX() + getWidth2()) > game.getWidth()) {
                    this.direction = 0;
                }
                break;
            case 102:
                if (this.entering != true) {
                    break;
                }

                // iframe advances only while engaged and wraps from 139 to 0, matching the % 140
                // phases in update.
                this.iframe += 1;
                if (this.iframe >= 140) {
                    this.iframe = 0;
                }

                // For type 102, fire reads state rather than the mode argument, so the pattern
                // chosen in update decides what fire(1) produces.
                switch (this.state) {
                    default:
                        break;
                    case 0:
                        if ((Math.abs(rng.nextInt() % 100)) < 15) {
                            fire(1);
                        }
                        break;
                    case 1:
                        if ((Math.abs(rng.nextInt() % 100)) < 5) {
                            fire(1);
                        }
                        break;
                    case 2:
                        // The clock test is true for the first 150 ms of every 8 s. Every call in
                        // that window fires, so several pairs can come out in one window when
                        // calls arrive faster than every 150 ms.
                        if ((System.currentTimeMillis() % 8000) < 150) {
                            fire(1);
                        }
                        break;
                }
                break;
            case 103:
                if (getHealth() < 1500) {
                    break;
                }
                if (this.entering != true) {
                    break;
                }

                if ((Math.abs(rng.nextInt() % 100)) < 8) {
                    fire(1);
                }
                // fire(2) starts a new arm cycle, so it is allowed only while both arms are
                // retracted to at or above the body's bottom edge. This keeps a second extension
                // from starting mid-swing.
                if ((this.boxY3 <= (getPositionY() + getHeight2())) && (this.boxY2 <= (getPositionY() + getHeight2()))) {
                    if ((Math.abs(rng.nextInt() % 100)) < 8) {
                        fire(2);
                    }
                }
                if ((Math.abs(rng.nextInt() % 100)) < 5) {
                    if (this.direction <= 0) {
                        this.direction = 1;
                    } else if (this.direction > 0) {
                        this.direction = 0;
                    }
                }
                // The turn is decided by the arm rectangles rather than the body. boxX3 is the
                // left arm, and boxX2 plus the arm width is the right arm's far edge.
                if (this.boxX3 <= 0) {
                    this.direction = 1;
                }
                if ((this.boxX2 + this.boxWidth3) > game.getWidth()) {
                    this.direction = 0;
                }
                break;
            case 104:
                if (this.entering != true) {
                    break;
                }

                // iframe runs 0 to 150 and resets on the call after it reaches 150, so one cycle
                // is 151 calls.
                this.iframe += 1;
                if (this.iframe > 150) {
                    this.iframe = 0;
                }
                // The ladder climbs state 0 to 7 through narrow iframe windows and then steps back
                // down to 1, and anything above 59 forces 0. Each step also checks the previous
                // state, so a missed window stalls the climb until the next cycle.
                if (this.iframe < 3 && this.iframe > 0 && this.state == 0) {
                    this.state = 1;
                }
                if (this.iframe < 6 && this.iframe > 3 && this.state == 1) {
                    this.state = 2;
                }
                if (this.iframe < 11 && this.iframe > 6 && this.state == 2) {
                    this.state = 3;
                }
                if (this.iframe < 16 && this.iframe > 11 && this.state == 3) {
                    this.state = 4;
                }
                if (this.iframe < 21 && this.iframe > 16 && this.state == 4) {
                    this.state = 5;
                }
                if (this.iframe < 26 && this.iframe > 21 && this.state == 5) {
                    this.state = 6;
                }
                if (this.iframe < 41 && this.iframe > 26 && this.state == 6) {
                    this.state = 7;
                }
                // state reaches 7 at iframe 27, so this window fires the beam on iframe 32 and
                // again on 33. That is two fire(2) calls per cycle, each claiming a head and a
                // column of segments.
                if (this.iframe < 34 && this.iframe > 31 && this.state == 7) {
                    fire(2);
                }
                if (this.iframe < 44 && this.iframe > 41 && this.state == 7) {
                    this.state = 6;
                }
                if (this.iframe < 47 && this.iframe > 44 && this.state == 6) {
                    this.state = 5;
                }
                if (this.iframe < 50 && this.iframe > 47 && this.state == 5) {
                    this.state = 4;
                }
                if (this.iframe < 53 && this.iframe > 50 && this.state == 4) {
                    this.state = 3;
                }
                if (this.iframe < 56 && this.iframe > 53 && this.state == 3) {
                    this.state = 2;
                }
                if (this.iframe < 59 && this.iframe > 56 && this.state == 2) {
                    this.state = 1;
                }
                if (this.iframe > 59) {
                    this.state = 0;
                }

                if ((Math.abs(rng.nextInt() % 100)) < 8) {
                    fire(1);
                }
                break;
            case 105:
                // The core tile follows the clock in 500 ms quarters: 0, then 1, then 2, then 1.
                // The exact quarter boundaries, and the times 0, 500, 1000 and 1500 ms within each
                // 2 s, leave state as it was. This runs even before the boss is engaged.
                if ((System.currentTimeMillis() % 2000) < 500 && (System.currentTimeMillis() % 2000) > 0) {
                    this.state = 0;
                }
                if ((System.currentTimeMillis() % 2000) < 1000 && (System.currentTimeMillis() % 2000) > 500) {
                    this.state = 1;
                }
                if ((System.currentTimeMillis() % 2000) < 1500 && (System.currentTimeMillis() % 2000) > 1000) {
                    this.state = 2;
                }
                if ((System.currentTimeMillis() % 2000) < 2000 && (System.currentTimeMillis() % 2000) > 1500) {
                    this.state = 1;
                }
                if (this.entering != true) {
                    break;
                }

                this.ticker += 1;
                if (this.ticker > 100) {
                    this.ticker = 0;
                }
                // Over a 101-call cycle, ticker 1–64 shows cannon tile 1 and ticker 13–64 fires a
                // beam on every call. Ticker 66–100 shows tile 0. Ticker 0 and 65 leave the tile
                // as it was.
                if (this.ticker < 65 && this.ticker > 0) {
                    this.iframe = 1;
                }
                if (this.ticker < 65 && this.ticker > 12) {
                    fire(2);
                }
                if (this.ticker > 65) {
                    this.iframe = 0;
                }
                if ((Math.abs(rng.nextInt() % 100)) < 5) {
                    if (this.direction <= 0) {
                        this.direction = 1;
                    } else if (this.direction > 0) {
                        this.direction = 0;
                    }
                }
                // The cannon is kept between 5 px from the left edge and 5 px from the right. The
                // right test uses half the cannon sheet's width, which is one of its two tiles.
                if (this.cannonX <= 5) {
                    this.direction = 1;
                }
                if ((this.cannonX + (game.bossPartImages[1].getWidth() / 2)) > (game.getWidth() - (5))) {
                    this.direction = 0;
                }
                // burstSequence advances before the shot, so the first burst uses offset 10. After
                // 10 it wraps to 0.
                if ((Math.abs(rng.nextInt() % 100)) < 10) {
                    burstSequence += 1;
                    if (burstSequence > 10) {
                        burstSequence = 0;
                    }
                    fire(1);
                }
                break;
            case 106:
                // Attacks need the engaged phase, but the random direction flips below run from
                // the start. They have no effect until update begins moving the body.
                if (this.entering) {
                    if ((Math.abs(rng.nextInt() % 100)) < 8) {
                        fire(1);
                    }
                    if ((Math.abs(rng.nextInt() % 100)) < 8) {
                        fire(2);
                    }
                    // fire(3) fires on every call during the first 100 ms of each 10 s.
                    if ((System.currentTimeMillis() % 10000) < 100) {
                        fire(3);
                    }
                }

                if ((Math.abs(rng.nextInt() % 100)) < 5) {
                    if (this.direction <= 0) {
                        this.direction = 1;
                    } else if (this.direction > 0) {
                        this.direction = 0;
                    }
                }
                if (getPositionX() <= 0) {
                    this.direction = 1;
                }
                if ((getPositionX() + getWidth2()) > game.getWidth()) {
                    this.direction = 0;
                }
                break;
        }
    }

    /**
     * Claims the first invisible slot in the shared enemy bullet pool and aims it from (x1, y1)
     * towards (x2, y2). When every slot is busy nothing spawns and shotsFired is unchanged.
     * Size is set only for mode 10 (5 by 5) and mode 20 (6 by 6); any other mode keeps the size
     * the slot had before, which is why fire sets up the other bullet kinds inline.
     */
    void spawnProjectile(int mode, int x1, int y1, int x2, int y2) {
        int i;
        Chaser[] bullet = game.enemyBullets;
        for (i = 0; i < bullet.length; i++) {
            if (bullet[i].isVisible()) {
                continue;
            }
            this.shotsFired += 1;
            bullet[i].setVisible(true);
            bullet[i].setMode(mode);
            if (mode == 10) {
                bullet[i].setWidth(5);
                bullet[i].setHeight(5);
            } else if (mode == 20) {
                bullet[i].setWidth(6);
                bullet[i].setHeight(6);
            }
            bullet[i].setPositionX(x1);
            bullet[i].setPositionY(y1);
            bullet[i].setTarget(bullet[i].getPositionX(), bullet[i].getPositionY(), x2, y2);
            break;
        }
    }

    /**
     * Builds each type's bullets. Regular types ignore mode. Boss types use it, except 102, which
     * reads state. When the pool has no free slot, each shot simply does not appear, and nothing
     * reports it.
     */
    void fire(int mode) {
        Chaser[] bullet = game.enemyBullets;
        switch (type) {
            default:
                return;
            case 0:
            case 1:
            case 2:
                // The two shots sit 5 px either side of the centre of the bottom edge and both aim
                // at the player's centre. For example, width 25 at x 100 centres at 110, so the
                // shots start at 115 and 105.
                spawnProjectile(10, (getWidth2() - 5) / 2 + getPositionX() + 5,
                        getPositionY() + getHeight2(),
                        game.player.getPositionX() + game.player.getWidth2() / 2,
                        game.player.getPositionY() + game.player.getHeight2() / 2);
                spawnProjectile(10, (getWidth2() - 5) / 2 + getPositionX() - 5,
                        getPositionY() + getHeight2(),
                        game.player.getPositionX() + game.player.getWidth2() / 2,
                        game.player.getPositionY() + game.player.getHeight2() / 2);
                return;

            case 3:
            case 4:
                spawnProjectile(10, (getWidth2() - 5) / 2 + getPositionX(),
                        getPositionY() + getHeight2(),
                        game.player.getPositionX() + game.player.getWidth2() / 2,
                        game.player.getPositionY() + game.player.getHeight2() / 2);
                return;
            case 5:
            case 6:
            case 7:
                // A mode-30 bullet is one tile of the eight-tile extraImages[0] sheet, placed
                // centred under the body. maxTurns comes out between 5 and 14. The return inside
                // the loop stops the search after the first free slot is claimed.
                for (i = 0; i < bullet.length; i++) {
                    if (bullet[i].isVisible()) {
                        continue;
                    }
                    shotsFired += 1;
                    bullet[i].setVisible(true);
                    bullet[i].setMode(30);

                    bullet[i].setWidth(game.extraImages[0].getWidth() / 8);
                    bullet[i].setHeight(game.extraImages[0].getHeight());

                    bullet[i].setPositionX((getWidth2() - bullet[i].getWidth2()) / 2 + getPositionX());
                    bullet[i].setPositionY(getPositionY() + getHeight2());
                    bullet[i].setDirection(10);
                    bullet[i].setMaxTurns(5 + (Math.abs((game.random.nextInt()) % 10)));
                    return;

                }
                return;
            case 8:
            case 9:
                spawnProjectile(10, (getWidth2() - 5) / 2 + getPositionX(),
                        getPositionY() + getHeight2(),
                        game.player.getPositionX() + game.player.getWidth2() / 2,
                        game.player.getPositionY() + game.player.getHeight2() / 2);
                return;
            case 12:
            case 13:
                // Each shot starts 3 px outside one corner and aims 5 px further along the same
                // diagonal, so the four fly outward from the top-left, bottom-right, top-right and
                // bottom-left corners.
                spawnProjectile(10,
                        getPositionX() - 3,
                        getPositionY() - 3,
                        getPositionX() - 3 - 5,
                        getPositionY() - 3 - 5);
                spawnProjectile(10,
                        getWidth2() + getPositionX() + 3,
                        getPositionY() + getHeight2() + 3,
                        getWidth2() + getPositionX() + 3 + 5,
                        getPositionY() + getHeight2() + 3 + 5);
                spawnProjectile(10,
                        getWidth2() + getPositionX() + 3,
                        getPositionY() - 3,
                        getWidth2() + getPositionX() + 3 + 5,
                        getPositionY() - 3 - 5);
                spawnProjectile(10,
                        getPositionX() - 3,
                        getPositionY() + getHeight2() + 3,
                        getPositionX() - 3 - 5,
                        getPositionY() + getHeight2() + 3 + 5);
                return;
            case 101:
                if (mode == 1) {
                    // The pair starts 20 px either side of centre and aims at the bottom of the
                    // screen, one a body width plus 30 px left of the body and one that far right,
                    // so the two spread apart as they fall.
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() - 20,
                            getPositionY() + getHeight2(),
                            getPositionX() - 30 - getWidth2(),
                            game.getHeight());
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() + 20,
                            getPositionY() + getHeight2(),
                            getPositionX() + getWidth2() + 30 + getWidth2(),
                            game.getHeight());
                }
                if (mode == 2) {
                    // The mode-40 bomb takes its size from extraImages[3], is centred under the
                    // body and aims straight down to the bottom of the screen.
                    for (i = 0; i < bullet.length; i++) {
                        if (bullet[i].isVisible()) {
                            continue;
                        }
                        shotsFired += 1;
                        bullet[i].setVisible(true);
                        bullet[i].setMode(40);
                        bullet[i].setWidth(game.extraImages[3].getWidth());
                        bullet[i].setHeight(game.extraImages[3].getHeight());
                        bullet[i].setPositionX((getWidth2() - bullet[i].getWidth2()) / 2 + getPositionX());
                        bullet[i].setPositionY(getPositionY() + getHeight2());
                        bullet[i].setTarget(bullet[i].getPositionX(),
                                bullet[i].getPositionY(),
                                bullet[i].getPositionX(),
                                game.getHeight());
                        break;
                    }
                }

                return;
            case 102:
                // The four shots form two pairs. The inner pair starts 20 px either side of centre
                // and each aims across to the opposite side. The outer pair starts 30 px out and
                // 15 px higher and aims wider.
                if (this.state == 0) {
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() + 20,
                            getPositionY() + getHeight2(),
                            getPositionX() - 20,
                            game.getHeight());
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() - 20,
                            getPositionY() + getHeight2(),
                            getPositionX() + getWidth2() + 20,
                            game.getHeight());
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() - 30,
                            getPositionY() + getHeight2() - 15,
                            getPositionX() - 10 - getWidth2(),
                            game.getHeight());
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() + 30,
                            getPositionY() + getHeight2() - 15,
                            getPositionX() + getWidth2() + 10 + getWidth2(),
                            game.getHeight());
                }
                if (this.state == 1) {

                    // The minion overwrites slot direction of game.enemies, cycling through slots
                    // 1 to 8 and then 0, replacing whatever enemy was there. Its left edge starts
                    // at the body's centre, and like any new Enemy it starts hidden.
                    this.direction += 1;
                    if (this.direction > 8) {
                        this.direction = 0;
                    }
                    game.enemies[direction] = new Enemy(getPositionX() + (getWidth2() / 2), getTick() + (getHeight2() - 30), 9, -10, game);

                    break;
                }
                // Two mode-30 bullets start at the body's right edge and just left of its left
                // edge, each with maxTurns from 5 to 9.
                if (this.state == 2) {
                    for (i = 0; i < bullet.length; i++) {
                        if (bullet[i].isVisible()) {
                            continue;
                        }
                        shotsFired += 1;
                        bullet[i].setVisible(true);
                        bullet[i].setMode(30);
                        bullet[i].setWidth(game.extraImages[0].getWidth() / 8);
                        bullet[i].setHeight(game.extraImages[0].getHeight());
                        bullet[i].setPositionX(getWidth2() + getPositionX());
                        bullet[i].setPositionY(getPositionY() + getHeight2());
                        bullet[i].setDirection(10);
                        bullet[i].setMaxTurns(5 + (Math.abs((game.random.nextInt()) % 5)));
                        break;
                    }
                    for (i = 0; i < bullet.length; i++) {
                        if (bullet[i].isVisible()) {
                            continue;
                        }
                        shotsFired += 1;
                        bullet[i].setVisible(true);
                        bullet[i].setMode(30);
                        bullet[i].setWidth(game.extraImages[0].getWidth() / 8);
                        bullet[i].setHeight(game.extraImages[0].getHeight());
                        bullet[i].setPositionX(getPositionX() - bullet[i].getWidth2());
                        bullet[i].setPositionY(getPositionY() + getHeight2());
                        bullet[i].setDirection(10);
                        bullet[i].setMaxTurns(5 + (Math.abs((game.random.nextInt()) % 5)));

                        break;
                    }
                }
                return;
            case 103:
                if (mode == 1) {
                    // The two aimed shots start 15 px either side of centre at the body's bottom
                    // edge.
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() - 15,
                            getPositionY() + getHeight2(),
                            game.player.getPositionX() + game.player.getWidth2() / 2,
                            game.player.getPositionY() + game.player.getHeight2() / 2);
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() + 15,
                            getPositionY() + getHeight2(),
                            game.player.getPositionX() + game.player.getWidth2() / 2,
                            game.player.getPositionY() + game.player.getHeight2() / 2);
                }
                if (mode == 2) {
                    // Picks the next arm to extend. After the boxY2 arm retracts (-2), state 1
                    // sends the boxY3 arm; after -1, state 2 sends the boxY2 arm, so the arms
                    // alternate. From 0 the boxY2 arm goes first.
                    switch (this.state) {
                        case -2:
                            this.state = 1;
                            break;
                        case -1:
                            this.state = 2;
                            break;
                        case 0:
                            this.state = 2;
                            break;
                        case 1:
                            this.state = 2;
                            break;
                        case 2:
                            this.state = 1;
                            break;
                    }
                }
                return;
            case 104:
                // The mode-51 head is sized from extraImages[4] and centred under the body. The 75
                // by 60 mode-52 segments then stack below it, each centred on the body.
                if (mode == 2) {
                    for (i = 0; i < bullet.length; i++) {
                        if (bullet[i].isVisible()) {
                            continue;
                        }
                        shotsFired += 1;
                        bullet[i].setVisible(true);
                        bullet[i].setMode(51);
                        bullet[i].setWidth(game.extraImages[4].getWidth());
                        bullet[i].setHeight(game.extraImages[4].getHeight());
                        bullet[i].setPositionX((getWidth2() - bullet[i].getWidth2()) / 2 + getPositionX());
                        bullet[i].setPositionY(getPositionY() + getHeight2());
                        break;
                    }

                    // stack segments down to the bottom of the screen
                    int rowCount;
                    // The +1 covers the remainder. With screen height 320, y 13, body height 100
                    // and a head 40 tall, (320 - 13 - 100 - 40) / 60 + 1 = 2 + 1 = 3 segments, at
                    // 0, 60 and 120 px below the head. Any row that finds no free slot is skipped.
                    rowCount = ((game.getHeight() - getPositionY() - getHeight2() - game.extraImages[4].getHeight()) / 60) + 1;
                    for (row = 0; row < rowCount; row++) {
                        for (i = 0; i < bullet.length; i++) {
                            if (bullet[i].isVisible()) {
                                continue;
                            }
                            shotsFired += 1;
                            bullet[i].setVisible(true);
                            bullet[i].setMode(52);
                            bullet[i].setWidth(75);
                            bullet[i].setHeight(60);
                            bullet[i].setPositionX((getWidth2() - bullet[i].getWidth2()) / 2 + getPositionX());
                            bullet[i].setPositionY(getPositionY() + getHeight2() + game.extraImages[4].getHeight() + row * 60);
                            break;
                        }
                    }
                }
                // The four shots start 35 and 70 px either side of centre. They aim at x 15 and
                // width - 21 for the inner pair, and at x -15 and width + 21 for the outer pair,
                // all at the bottom of the screen.
                if (mode == 1) {
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() - 35,
                            getPositionY() + getHeight2(),
                            15,
                            game.getHeight());
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() + 35,
                            getPositionY() + getHeight2(),
                            game.getWidth() - 15 - 6,
                            game.getHeight());
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() - 70,
                            getPositionY() + getHeight2(),
                            -15,
                            game.getHeight());
                    spawnProjectile(20, (getWidth2() - 6) / 2 + getPositionX() + 70,
                            getPositionY() + getHeight2(),
                            game.getWidth() + 15 + 6,
                            game.getHeight());

                }
                return;
            case 105:
                if (mode == 1) {
                    // The five shots leave the bottom of the core box and aim at the bottom of the
                    // screen at x -40, 10, width / 2, width - 16 and width + 34, each plus offset.
                    // With burstSequence 3 the offset is 30, so the whole fan shifts 30 px right.
                    int offset = this.burstSequence * 10;
                    spawnProjectile(20,
                            this.boxX1, this.boxY1 + this.boxHeight1,
                            -40 + offset,
                            game.getHeight());
                    spawnProjectile(20,
                            this.boxX1 + (this.boxWidth1 + 6) / 2 - 10, this.boxY1 + this.boxHeight1,
                            offset + 10,
                            game.getHeight());
                    spawnProjectile(20,
                            this.boxX1 + (this.boxWidth1 + 6) / 2, this.boxY1 + this.boxHeight1,
                            game.getWidth() / 2 + offset,
                            game.getHeight());
                    spawnProjectile(20,
                            this.boxX1 + (this.boxWidth1 + 6) / 2 + 10, this.boxY1 + this.boxHeight1,
                            game.getWidth() - 6 - 10 + offset,
                            game.getHeight());
                    spawnProjectile(20,
                            this.boxX1 + this.boxWidth1 - 6, this.boxY1 + this.boxHeight1,
                            game.getWidth() - 6 + 40 + offset,
                            game.getHeight());
                    return;
                }
                if (mode == 2) {

                    // stack beam segments down to the bottom of the screen
                    int rowCount;
                    // For example, screen height 320, y 13 and body height 120 give 187 / 150 + 1
                    // = 2 rows of 150 px per beam. There are two beams, so the call claims up to
                    // four slots.
                    rowCount = ((game.getHeight() - getPositionY() - getHeight2()) / 150) + 1;
                    for (row = 0; row < rowCount; row++) {
                        for (i = 0; i < bullet.length; i++) {
                            if (bullet[i].isVisible()) {
                                continue;
                            }
                            shotsFired += 1;
                            bullet[i].setVisible(true);
                            bullet[i].setMode(60);
                            bullet[i].setWidth(4);
                            bullet[i].setHeight(150);
                            // The left beam's x adds cannonX, plus 18, to the body x. The right
                            // beam uses half the cannon sheet's width minus 21. Both start 10 px
                            // above the cannon tile's bottom edge, as this computes it.
                            bullet[i].setPositionX(this.cannonX + 18 + getPositionX());
                            bullet[i].setPositionY(getPositionY() + this.cannonY + game.bossPartImages[1].getHeight() - 10 + row * 150);
                            break;
                        }
                    }

                    for (row = 0; row < rowCount; row++) {
                        for (i = 0; i < bullet.length; i++) {
                            if (bullet[i].isVisible()) {
                                continue;
                            }
                            shotsFired += 1;
                            bullet[i].setVisible(true);
                            bullet[i].setMode(60);
                            bullet[i].setWidth(4);
                            bullet[i].setHeight(150);
                            bullet[i].setPositionX(getPositionX() + this.cannonX + game.bossPartImages[1].getWidth() / 2 - 21);
                            bullet[i].setPositionY(getPositionY() + this.cannonY + game.bossPartImages[1].getHeight() - 10 + row * 150);
                            break;
                        }
                    }

                }
                return;
            case 106:
                if (mode == 1) {
                    for (i = 0; i < bullet.length; i++) {
                        if (bullet[i].isVisible()) {
                            continue;
                        }
                        shotsFired += 1;
                        bullet[i].setVisible(true);
                        bullet[i].setMode(40);
                        bullet[i].setWidth(game.extraImages[3].getWidth());
                        bullet[i].setHeight(game.extraImages[3].getHeight());
                        bullet[i].setPositionX((getWidth2() - bullet[i].getWidth2()) / 2 + getPositionX());
                        bullet[i].setPositionY(getPositionY() + getHeight2());
                        bullet[i].setTarget(bullet[i].getPositionX(),
                                bullet[i].getPositionY(),
                                bullet[i].getPositionX(),
                                game.getHeight());
                        break;
                    }
                }
                if (mode == 2) {
                    // The two aimed shots start at the side pods that paint draws 10 px outside
                    // each body edge, 15 px above the body's bottom.
                    spawnProjectile(20,
                            getWidth2() + getPositionX() + 10,
                            getPositionY() + getHeight2() - 15,
                            game.player.getPositionX() + game.player.getWidth2() / 2,
                            game.player.getPositionY() + game.player.getHeight2() / 2);
                    spawnProjectile(20,
                            getPositionX() - 6 - 10,
                            getPositionY() + getHeight2() - 15,
                            game.player.getPositionX() + game.player.getWidth2() / 2,
                            game.player.getPositionY() + game.player.getHeight2() / 2);
                }
                if (mode == 3) {
                    // Two mode-30 bullets leave the same pod points, with maxTurns from 3 to 7,
                    // fewer turns than the same bullets from types 5 to 7.
                    for (i = 0; i < bullet.length; i++) {
                        if (bullet[i].isVisible()) {
                            continue;
                        }
                        shotsFired += 1;
                        bullet[i].setVisible(true);
                        bullet[i].setMode(30);
                        bullet[i].setWidth(game.extraImages[0].getWidth() / 8);
                        bullet[i].setHeight(game.extraImages[0].getHeight());
                        bullet[i].setPositionX(getWidth2() + getPositionX() + 10);
                        bullet[i].setPositionY(getPositionY() + getHeight2() - 15);
                        bullet[i].setDirection(10);
                        bullet[i].setMaxTurns(3 + (Math.abs((game.random.nextInt()) % 5)));
                        break;
                    }
                    for (i = 0; i < bullet.length; i++) {
                        if (bullet[i].isVisible()) {
                            continue;
                        }
                        shotsFired += 1;
                        bullet[i].setVisible(true);
                        bullet[i].setMode(30);
                        bullet[i].setWidth(game.extraImages[0].getWidth() / 8);
                        bullet[i].setHeight(game.extraImages[0].getHeight());
                        bullet[i].setPositionX(getPositionX() - bullet[i].getWidth2() - 10);
                        bullet[i].setPositionY(getPositionY() + getHeight2() - 15);
                        bullet[i].setDirection(10);
                        bullet[i].setMaxTurns(3 + (Math.abs((game.random.nextInt()) % 5)));
                        break;
                    }
                }
                return;
        }
    }

    /**
     * Adds a parting volley for types 8, 9, 12 and 13. paint calls it once, on the first frame in
     * which the sprite is hit.
     */
    void explode() {
        Chaser[] bullet = game.enemyBullets;
        switch (type) {
            default:
                return;
            case 8:
            case 9:
                // Both shots have the same start and target, so for types 8 and 9 they fly
                // together along one path.
                spawnProjectile(10,
                        (getWidth2() - 5) / 2 + getPositionX(),
                        getPositionY() + getHeight2(),
                        game.player.getPositionX() + game.player.getWidth2() / 2,
                        game.player.getPositionY() + game.player.getHeight2() / 2);
                spawnProjectile(10,
                        (getWidth2() - 5) / 2 + getPositionX(),
                        getPositionY() + getHeight2(),
                        game.player.getPositionX() + game.player.getWidth2() / 2,
                        game.player.getPositionY() + game.player.getHeight2() / 2);
                return;

            case 12:
            case 13:
                // From the body centre, one shot aims straight up to y 0 and one straight down to
                // the bottom of the screen.
                spawnProjectile(10,
                        getPositionX() + getWidth2() / 2,
                        getPositionY() + getHeight2() / 2,
                        getPositionX() + getWidth2() / 2,
                        0);
                spawnProjectile(10,
                        getPositionX() + getWidth2() / 2,
                        getPositionY() + getHeight2() / 2,
                        getPositionX() + getWidth2() / 2,
                        game.getHeight());
                return;
        }
    }

    /**
     * While the sprite is hit, it plays the per-type explosion timed from hitTime and hides the
     * sprite once the explosion ends. Otherwise it draws the living sprite, with a 150 ms flash
     * between tiles while frozen. Types with no case in the hit switch, including 101 and 103,
     * draw nothing while hit.
     */
    void paint(Graphics g) {
        int tile = 0;
        if (!visible) {
            return;
        }
        if (isHit()) {
            switch (type) {
                default:
                    return;
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    break;
                case 8:
                case 9:
                case 12:
                case 13:
                    // exploded is never cleared, so explode() runs at most once per Enemy object,
                    // even across later setVisible(true) calls.
                    if (!this.exploded) {
                        explode();
                        this.exploded = true;
                    }
                    break;
                // Type 102 keeps its current pattern tile for the 2 s that the body stays on
                // screen.
                case 102:
                    if (System.currentTimeMillis() < hitTime + 2000) {
                        game.drawTiled(g, game.bossImage, this.state, 4, positionX, positionY);
                    }
                    // This is the death burst for large types: 27 windows of 100 ms after hitTime,
                    // each drawing one explosion tile at a random point inside the body. tile
                    // cycles the six tiles starting at 1 (i = 0 gives 1, i = 5 gives 0). The body
                    // stays for 2 s and the sprite is hidden after 2.7 s.
                    for (i = 0; i < 27; i++) {
                        if (++tile > 5) {
                            tile = 0;
                        }

                        if ((System.currentTimeMillis() > hitTime + i * 100) && (System.currentTimeMillis() < hitTime + (i + 1) * 100)) {
                            game.drawTiled(g, game.explosionImage, tile, 6, positionX + ((getWidth2()) * Math.abs(game.random.nextInt() % 10) / 10), positionY + ((getHeight2()) * Math.abs(game.random.nextInt() % 10) / 10));
                        }
                    }
                    if (System.currentTimeMillis() > hitTime + 2700) {
                        setVisible(false);
                    }

                    return;
                case 105:
                    if (System.currentTimeMillis() < hitTime + 2000) {
                        g.drawImage(game.bossImage, positionX, positionY, Graphics.TOP | Graphics.LEFT);
                    }

                    for (i = 0; i < 27; i++) {
                        if (++tile > 5) {
                            tile = 0;
                        }

                        if ((System.currentTimeMillis() > hitTime + i * 100) && (System.currentTimeMillis() < hitTime + (i + 1) * 100)) {
                            game.drawTiled(g, game.explosionImage, tile, 6, positionX + ((getWidth2()) * Math.abs(game.random.nextInt() % 10) / 10), positionY + ((getHeight2()) * Math.abs(game.random.nextInt() % 10) / 10));
                        }
                    }
                    if (System.currentTimeMillis() > hitTime + 2700) {
                        setVisible(false);
                    }
                    return;
                case 106:
                    if (System.currentTimeMillis() < hitTime + 2000) {
                        game.drawTiled(g, game.bossImage, 0, 5, positionX, positionY);
                    }
                    for (i = 0; i < 27; i++) {
                        if (++tile > 5) {
                            tile = 0;
                        }

                        if ((System.currentTimeMillis() > hitTime + i * 100) && (System.currentTimeMillis() < hitTime + (i + 1) * 100)) {
                            game.drawTiled(g, game.explosionImage, tile, 6, positionX + ((getWidth2()) * Math.abs(game.random.nextInt() % 10) / 10), positionY + ((getHeight2()) * Math.abs(game.random.nextInt() % 10) / 10));
                        }
                    }
                    if (System.currentTimeMillis() > hitTime + 2700) {
                        setVisible(false);
                    }
                    return;
                // Type 104 is never hidden here. After 2.7 s it keeps drawing the body and freezes
                // the core on tile 2, with the explosions placed over the core box rather than
                // over the body.
                case 104:
                    g.drawImage(game.bossImage, positionX, positionY, Graphics.TOP | Graphics.LEFT);
                    game.drawTiled(g, game.bossPartImages[0], this.state, 9, this.boxX1, this.boxY1);
                    for (i = 0; i < 27; i++) {
                        if (++tile > 5) {
                            tile = 0;
                        }
                        if ((System.currentTimeMillis() > hitTime + i * 100) && (System.currentTimeMillis() < hitTime + (i + 1) * 100)) {
                            game.drawTiled(g, game.explosionImage, tile, 6, this.boxX1 + ((getBoxWidth1()) * Math.abs(game.random.nextInt() % 10) / 10), this.boxY1 + ((getBoxHeight1()) * Math.abs(game.random.nextInt() % 10) / 10));
                        }
                    }
                    if (System.currentTimeMillis() > hitTime + 2700) {
                        game.drawTiled(g, game.bossPartImages[0], 2, 9, this.boxX1, this.boxY1);
                    }
                    return;

            }
            // The shared death animation shows one explosion tile per 100 ms, centred on the
            // sprite. For example, width 30 with a 144 px, six-tile sheet gives a 24 px tile
            // placed 3 px in. Exact boundary times, such as hitTime + 100, draw nothing for that
            // frame.
            if ((System.currentTimeMillis() > hitTime) && (System.currentTimeMillis() < hitTime + 100)) {
                game.drawTiled(g, game.explosionImage, 0, 6, positionX + (width - game.explosionImage.getWidth() / 6) / 2, positionY + (height - game.explosionImage.getHeight()) / 2);

            }
            if ((System.currentTimeMillis() > hitTime + 100) && (System.currentTimeMillis() < hitTime + 200)) {
                game.drawTiled(g, game.explosionImage, 1, 6, positionX + (width - game.explosionImage.getWidth() / 6) / 2, positionY + (height - game.explosionImage.getHeight()) / 2);

            }
            if ((System.currentTimeMillis() > hitTime + 200) && (System.currentTimeMillis() < hitTime + 300)) {
                game.drawTiled(g, game.explosionImage, 2, 6, positionX + (width - game.explosionImage.getWidth() / 6) / 2, positionY + (height - game.explosionImage.getHeight()) / 2);

            }
            if ((System.currentTimeMillis() > hitTime + 300) && (System.currentTimeMillis() < hitTime + 400)) {
                game.drawTiled(g, game.explosionImage, 3, 6, positionX + (width - game.explosionImage.getWidth() / 6) / 2, positionY + (height - game.explosionImage.getHeight()) / 2);

            }
            if ((System.currentTimeMillis() > hitTime + 400) && (System.currentTimeMillis() < hitTime + 500)) {
                game.drawTiled(g, game.explosionImage, 4, 6, positionX + (width - game.explosionImage.getWidth() / 6) / 2, positionY + (height - game.explosionImage.getHeight()) / 2);

            }
            if ((System.currentTimeMillis() > hitTime + 500) && (System.currentTimeMillis() < hitTime + 600)) {
                game.drawTiled(g, game.explosionImage, 5, 6, positionX + (width - game.explosionImage.getWidth() / 6) / 2, positionY + (height - game.explosionImage.getHeight()) / 2);

            }
            // After 600 ms the sprite hides itself, which also ends update and think for it.
            if (System.currentTimeMillis() > hitTime + 600) {
                setVisible(false);
            }
        } else {
            switch (type) {
                default:
                    break;
                case 0:
                    // The image index per type must match the one used for the size in the
                    // constructor. The tile count passed to drawTiled matches the divisor used
                    // there for the width.
                    g.drawImage(game.enemyImages[2], positionX, positionY, Graphics.TOP | Graphics.LEFT);
                    break;
                case 1:
                    g.drawImage(game.enemyImages[1], positionX, positionY, Graphics.TOP | Graphics.LEFT);
                    break;
                case 2:
                    g.drawImage(game.enemyImages[3], positionX, positionY, Graphics.TOP | Graphics.LEFT);
                    break;
                case 3:
                    game.drawTiled(g, game.enemyImages[0], 0, 2, positionX, positionY);
                    break;
                case 4:
                    game.drawTiled(g, game.enemyImages[0], 1, 2, positionX, positionY);
                    break;
                case 5:
                case 6:
                case 7:
                    game.drawTiled(g, game.enemyImages[4], type - 5, 3, positionX, positionY);
                    break;
                case 8:
                    // Frozen types 8, 9, 12 and 13 swap to a tile four or two further along the
                    // sheet for the second half of every 300 ms.
                    if (!isFrozen()) {
                        game.drawTiled(g, game.enemyImages[5], 0, 8, positionX, positionY);
                        break;
                    }
                    if (System.currentTimeMillis() % 300 > 150) {
                        game.drawTiled(g, game.enemyImages[5], 4, 8, positionX, positionY);
                    } else {
                        game.drawTiled(g, game.enemyImages[5], 0, 8, positionX, positionY);
                    }
                    break;
                case 9:
                    if (!isFrozen()) {
                        game.drawTiled(g, game.enemyImages[5], 1, 8, positionX, positionY);
                        break;
                    }
                    if (System.currentTimeMillis() % 300 > 150) {
                        game.drawTiled(g, game.enemyImages[5], 5, 8, positionX, positionY);
                    } else {
                        game.drawTiled(g, game.enemyImages[5], 1, 8, positionX, positionY);
                    }
                    break;
                case 12:
                    if (!isFrozen()) {
                        game.drawTiled(g, game.enemyImages[6], 0, 4, positionX, positionY);
                        break;
                    }
                    if (System.currentTimeMillis() % 300 > 150) {
                        game.drawTiled(g, game.enemyImages[6], 2, 4, positionX, positionY);
                    } else {
                        game.drawTiled(g, game.enemyImages[6], 0, 4, positionX, positionY);
                    }
                    break;
                case 13:
                    if (!isFrozen()) {
                        game.drawTiled(g, game.enemyImages[6], 1, 4, positionX, positionY);
                        break;
                    }
                    if (System.currentTimeMillis() % 300 > 150) {
                        game.drawTiled(g, game.enemyImages[6], 3, 4, positionX, positionY);
                    } else {
                        game.drawTiled(g, game.enemyImages[6], 1, 4, positionX, positionY);
                    }
                    break;
                case 101:
                    if (!isFrozen()) {
                        game.drawTiled(g, game.bossImage, 0, 2, positionX, positionY);
                    } else if (System.currentTimeMillis() % 300 > 150) {
                        game.drawTiled(g, game.bossImage, 1, 2, positionX, positionY);
                    } else {
                        game.drawTiled(g, game.bossImage, 0, 2, positionX, positionY);
                    }

                    // Below 1500 health, tile 0 is drawn again over any frozen flash, and four
                    // smoke puffs flicker between tiles 0 and 2 of the three-tile smokeImage on
                    // 500 ms and 800 ms clocks.
                    if (getHealth() < 1500) {
                        game.drawTiled(g, game.bossImage, 0, 2, positionX, positionY);
                        if (System.currentTimeMillis() % 500 > 250) {
                            game.drawTiled(g, game.smokeImage, 0, 3, positionX, positionY);
                        } else {
                            game.drawTiled(g, game.smokeImage, 2, 3, positionX, positionY);
                        }
                        if (System.currentTimeMillis() % 800 < 400) {
                            game.drawTiled(g, game.smokeImage, 0, 3, positionX + getWidth2() - game.smokeImage.getWidth() / 3, positionY + game.smokeImage.getHeight());
                        } else {
                            game.drawTiled(g, game.smokeImage, 2, 3, positionX + getWidth2() - game.smokeImage.getWidth() / 3, positionY + game.smokeImage.getHeight());
                        }
                        if (System.currentTimeMillis() % 800 < 400) {
                            game.drawTiled(g, game.smokeImage, 0, 3, positionX + game.smokeImage.getWidth() / 3, positionY + getHeight2() - game.smokeImage.getHeight() * 2);
                        } else {
                            game.drawTiled(g, game.smokeImage, 2, 3, positionX + game.smokeImage.getWidth() / 3, positionY + getHeight2() - game.smokeImage.getHeight() * 2);
                        }
                        if (System.currentTimeMillis() % 500 > 250) {
                            game.drawTiled(g, game.smokeImage, 0, 3, positionX + game.smokeImage.getWidth() / 3, positionY + getHeight2() - game.smokeImage.getHeight() * 3);
                        } else {
                            game.drawTiled(g, game.smokeImage, 2, 3, positionX + game.smokeImage.getWidth() / 3, positionY + getHeight2() - game.smokeImage.getHeight() * 3);
                        }
                    }
                    break;
                case 102:
                    if (!isFrozen()) {
                        game.drawTiled(g, game.bossImage, this.state, 4, positionX, positionY);
                    } else if (System.currentTimeMillis() % 300 > 150) {
                        game.drawTiled(g, game.bossImage, 3, 4, positionX, positionY);
                    } else {
                        game.drawTiled(g, game.bossImage, this.state, 4, positionX, positionY);
                    }
                    break;
                case 104:
                    // The body is one whole image. The core is one tile of the nine-tile sheet,
                    // with tile 8 as the frozen flash, drawn at the core box, whose x setPositionX
                    // fixes at 56.
                    g.drawImage(game.bossImage, positionX, positionY, Graphics.TOP | Graphics.LEFT);
                    if (!isFrozen()) {
                        game.drawTiled(g, game.bossPartImages[0], this.state, 9, this.boxX1, this.boxY1);
                    } else if (System.currentTimeMillis() % 300 > 150) {
                        game.drawTiled(g, game.bossPartImages[0], 8, 9, this.boxX1, this.boxY1);
                    } else {
                        game.drawTiled(g, game.bossPartImages[0], this.state, 9, this.boxX1, this.boxY1);
                    }
                    break;
                case 105:
                    g.drawImage(game.bossImage, positionX, positionY, Graphics.TOP | Graphics.LEFT);
                    if (!isFrozen()) {
                        game.drawTiled(g, game.bossPartImages[0], this.state, 4, this.boxX1, this.boxY1);
                    } else if (System.currentTimeMillis() % 300 > 150) {
                        game.drawTiled(g, game.bossPartImages[0], 3, 4, this.boxX1, this.boxY1);
                    } else {
                        game.drawTiled(g, game.bossPartImages[0], this.state, 4, this.boxX1, this.boxY1);
                    }
                    // iframe, set by think from ticker, picks one of the two cannon tiles.
                    game.drawTiled(g, game.bossPartImages[1], this.iframe, 2, this.cannonX, this.cannonY);
                    break;
                case 106:
                    // The trail copies are drawn before the body so the body covers them. Tiles 3,
                    // 2 and 1 go to the oldest, middle and newest of the three drawn positions.
                    game.drawTiled(g, game.bossImage, 3, 5, this.optionX8, positionY);
                    game.drawTiled(g, game.bossImage, 2, 5, this.optionX5, positionY);
                    game.drawTiled(g, game.bossImage, 1, 5, this.optionX2, positionY);
                    // The two pod images sit 10 px outside each body edge with their bottoms 15 px
                    // above the body's bottom. fire uses the same points as its muzzles.
                    g.drawImage(game.bossPartImages[0], getPositionX() - 10 - game.bossPartImages[0].getWidth(), getPositionY() + getHeight2() - 15 - game.bossPartImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
                    g.drawImage(game.bossPartImages[0], getPositionX() + 10 + getWidth2(), getPositionY() + getHeight2() - 15 - game.bossPartImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
                    if (!isFrozen()) {
                        game.drawTiled(g, game.bossImage, 0, 5, positionX, positionY);
                        break;
                    }
                    if (System.currentTimeMillis() % 300 > 150) {
                        game.drawTiled(g, game.bossImage, 4, 5, positionX, positionY);
                    } else {
                        game.drawTiled(g, game.bossImage, 0, 5, positionX, positionY);
                    }
                    break;
                case 103:
                    // The body keeps drawing while health is 1500 or more, and for 2.7 s after
                    // hitTime once it drops below. Chain links sit at one third and two thirds of
                    // the drop from mid-body to each arm: mid-body at 50 and boxY2 at 200 put
                    // them at 100 and 150.
                    if ((getHealth() >= 1500) || (getHealth() < 1500) && (System.currentTimeMillis() <= hitTime + 2700)) {
                        if (!isFrozen()) {
                            game.drawTiled(g, game.bossImage, 0, 2, positionX, positionY);
                        } else if (System.currentTimeMillis() % 300 > 150) {
                            game.drawTiled(g, game.bossImage, 1, 2, positionX, positionY);
                        } else {
                            game.drawTiled(g, game.bossImage, 0, 2, positionX, positionY);
                        }
                        // The two arm tiles are drawn at the arm boxes, so an arm's image moves
                        // with its box as update extends and retracts it.
                        game.drawTiled(g, game.bossPartImages[1], 0, 2, this.boxX3, this.boxY3);
                        game.drawTiled(g, game.bossPartImages[1], 1, 2, this.boxX2, this.boxY2);
                        g.drawImage(game.bossPartImages[0], getPositionX() + getWidth2(), getPositionY() + getHeight2() / 2, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(game.bossPartImages[0], getPositionX() - game.bossPartImages[0].getWidth(), getPositionY() + getHeight2() / 2, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(game.bossPartImages[0], getPositionX() + getWidth2() + 10, getPositionY() + getHeight2() / 2 + ((this.boxY2 - (getPositionY() + getHeight2() / 2)) / 3), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(game.bossPartImages[0], getPositionX() - game.bossPartImages[0].getWidth() - 10, getPositionY() + getHeight2() / 2 + ((this.boxY3 - (getPositionY() + getHeight2() / 2)) / 3), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(game.bossPartImages[0], getPositionX() + getWidth2() + 10, getPositionY() + getHeight2() / 2 + (((this.boxY2 - (getPositionY() + getHeight2() / 2)) / 3) * 2), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(game.bossPartImages[0], getPositionX() - game.bossPartImages[0].getWidth() - 10, getPositionY() + getHeight2() / 2 + (((this.boxY3 - (getPositionY() + getHeight2() / 2)) / 3) * 2), Graphics.TOP | Graphics.LEFT);
                    }
                    // Below 1500 health, the 27-step burst plays over the body, and after 2.7 s
                    // tile 0 of the five-tile bossPartImages[2] wreck is drawn. The sprite is not
                    // hidden here.
                    if (getHealth() < 1500) {
                        for (i = 0; i < 27; i++) {
                            if (++tile > 5) {
                                tile = 0;
                            }

                            if ((System.currentTimeMillis() > hitTime + i * 100) && (System.currentTimeMillis() < hitTime + (i + 1) * 100)) {
                                game.drawTiled(g, game.explosionImage, tile, 6, positionX + ((getWidth2()) * Math.abs(game.random.nextInt() % 10) / 10), positionY + ((getHeight2()) * Math.abs(game.random.nextInt() % 10) / 10));
                            }
                        }
                        if (System.currentTimeMillis() > hitTime + 2700) {
                            game.drawTiled(g, game.bossPartImages[2], 0, 5, positionX, positionY);
                        }

                    }
                    break;
            }
        }
    }

    int getTick() {
        return tick;
    }

    /**
     * No lower bound is applied, so health can go below zero. The code reads it only through
     * threshold comparisons such as < 1500.
     */
    void takeDamage(int amount) {
        health -= amount;
    }

    int getHealth() {
        return health;
    }

    boolean isActive() {
        return alive;
    }

    /**
     * Deactivating also hides the sprite. Activating only stamps birthdayTime and does not show
     * it.
     */
    void setActive(boolean b) {
        alive = b;
        if (alive == false) {
            setVisible(false);
        }
        if (alive == true) {
            birthdayTime = System.currentTimeMillis();
        }
    }

    /**
     * Moving through here also moves the hit boxes by a per-type offset. For type 106 it
     * also refills the whole position trail with the new value, so every trailing copy collapses
     * onto the sprite.
     */
    void setPositionX(int x) {
        positionX = x;
        switch (type) {
            default:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
                this.boxX1 = x;
                this.boxX2 = x;
                this.boxX3 = x;
                break;
            case 101:
            case 102:
                this.boxX1 = x + 10;
                this.boxX2 = x + 10;
                this.boxX3 = x + 10;
                break;
            // Because the constructor calls setWidth after its first setPositionX, the arm offsets
            // come from setPositionX calls made after construction.
            case 103:
                // The arms sit 10 px outside the body on each side. boxX2 reads the current
                // width, so the width must already be set for this offset to be right.
                this.boxX3 = x - 10 - (game.bossPartImages[1].getWidth() / 2);
                this.boxX2 = x + getWidth2() + 10;
                this.boxX1 = x + 5;
                break;
            case 104:
                this.boxX3 = x;
                this.boxX2 = x + 20;
                // The core box x is a fixed 56 whatever x is. Only the other two boxes follow the
                // body.
                this.boxX1 = 56;
                break;
            case 105:
                this.boxX2 = x + 44;
                this.boxX3 = this.boxX2;
                this.boxX1 = x + 70;
                // Every call resets cannonX to 30. It is not offset by x, so any later
                // setPositionX puts the cannon back at 30.
                this.cannonX = 30;
                break;
            case 106:
                this.boxX1 = x;
                this.boxX2 = x;
                this.boxX3 = x;
                optionX8 = x;
                optionX7 = x;
                optionX6 = x;
                optionX5 = x;
                optionX4 = x;
                optionX3 = x;
                optionX2 = x;
                optionX1 = x;
                optionX0 = x;
                break;
        }
    }

    void setPositionY(int y) {
        positionY = y;
        switch (type) {
            default:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 101:
            case 102:
                this.boxY1 = y;
                this.boxY2 = y;
                this.boxY3 = y;
                break;
            // The arms start at the body's bottom edge, which is the retracted position that think
            // checks before a new extension. This reads the current height, so the height must
            // already be set.
            case 103:
                this.boxY2 = y + getHeight2();
                this.boxY3 = y + getHeight2();
                this.boxY1 = y;
                break;
            case 104:
                this.boxY2 = y;
                this.boxY3 = y;
                // The core box sits a fixed 38 px below the body top for type 104, and 39 px for
                // type 105, where the cannon sits 44 px below.
                this.boxY1 = y + 38;
                break;
            case 105:
                this.boxY2 = y;
                this.boxY3 = y;
                this.boxY1 = y + 39;
                this.cannonY = y + 44;
                break;
            case 106:
                this.boxY1 = y;
                this.boxY2 = y;
                this.boxY3 = y;
                break;
        }
    }

    void setWidth(int width) {
        this.width = width;
        switch (type) {
            default:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 106:
                this.boxWidth1 = width;
                this.boxWidth3 = width;
                this.boxWidth2 = width;
                break;
            // Paired with the +10 x offset in setPositionX, this trims 10 px from each side. For
            // example, width 100 at x 0 gives a box from 10 to 90.
            case 101:
            case 102:
                this.boxWidth1 = width - 20;
                this.boxWidth3 = width - 20;
                this.boxWidth2 = width - 20;
                break;
            // The body box is 10 px narrower and starts at x + 5, so 5 px are trimmed from each
            // side. Each arm box is one of the two tiles of bossPartImages[1].
            case 103:
                this.boxWidth1 = width - 10;
                this.boxWidth3 = game.bossPartImages[1].getWidth() / 2;
                this.boxWidth2 = this.boxWidth3;
                break;
            case 104:
                this.boxWidth2 = width;
                // boxWidth3 is 40 px narrower while its x equals the body's. boxWidth1 is one of
                // the nine core tiles, the same sheet that paint tiles by 9.
                this.boxWidth3 = width - 40;
                this.boxWidth1 = game.bossPartImages[0].getWidth() / 9;
                break;
            case 105:
                // The box is 88 px narrower, matching the +44 x offset in setPositionX, so 44 px
                // are trimmed on each side. boxWidth1 is one tile of the four-tile core sheet.
                this.boxWidth3 = width - 88;
                this.boxWidth2 = width - 88;
                this.boxWidth1 = game.bossPartImages[0].getWidth() / 4;
                break;
        }
    }

    void setHeight(int height) {
        this.height = height;
        switch (type) {
            default:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 106:
                this.boxHeight1 = height;
                this.boxHeight2 = height;
                this.boxHeight3 = height;
                break;
            case 101:
            case 102:
                // With boxY equal to y for these types, this trims 10 px off the bottom of the
                // box only.
                this.boxHeight1 = height - 10;
                this.boxHeight2 = height - 10;
                this.boxHeight3 = height - 10;
                break;

            case 103:
                // The arm boxes are as tall as the arm sheet. The body box loses 10 px from the
                // bottom.
                this.boxHeight2 = game.bossPartImages[1].getHeight();
                this.boxHeight3 = game.bossPartImages[1].getHeight();
                this.boxHeight1 = height - 10;
                break;
            case 104:
                // For type 104, boxHeight3 trims 20 px and boxHeight2 10 px, while the core box
                // takes the core sheet's full height. Type 105 trims 35 px from both outer boxes.
                this.boxHeight3 = height - 20;
                this.boxHeight2 = height - 10;
                this.boxHeight1 = game.bossPartImages[0].getHeight();
                break;
            case 105:
                this.boxHeight2 = height - 35;
                this.boxHeight3 = height - 35;
                this.boxHeight1 = game.bossPartImages[0].getHeight();
                break;
        }
    }

    int getGroup() {
        return group;
    }

    int getKind() {
        return type;
    }

    int getState() {
        return state;
    }

    /**
     * duration is in milliseconds and is measured from this call. For example, freeze(true, 3000)
     * is cleared by the first update more than 3 s later. Passing false still restamps
     * freezeStart.
     */
    void freeze(boolean b, int duration) {
        frozen = b;
        freezeDuration = duration;
        freezeStart = System.currentTimeMillis();
    }

    boolean isFrozen() {
        return frozen;
    }

    /**
     * Returns the boss latch, true from reaching y 13 until a 101 or 103 has left through the top.
     */
    boolean isEngaged() {
        return entering;
    }
}
