/*
 * Runs a fish-catching game on a full-screen canvas. A FrameTask given this canvas runs every 60
 * ms, and paint both draws and advances the game according to the integer state: -2 menu, -1
 * instruction panel, 0 play, 1 game over, 2 HUD dialog, 3 timed banner or pause, 4 all levels
 * done. During play, loadLevel builds a GameBoard and six fish drift right across it. One fish at
 * a time is steered to the surfacing point held in SpriteHelper's statics, and pressing -5 on a
 * cell next to it scores 100 before it has sat there for 80 paints. Keys and taps both go through
 * keyPressed, and onHudEvent, the HUD's dismiss handler, decides the next state and level after
 * every banner.
 */
package unnamed;

import com.sensiblemobiles.template.Config;
import com.sensiblemobiles.template.TemplateMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import smapps.Hud;
import smapps.HudListener;

/**
 * Passes itself to FrameTask, Menu, Hud, GameBoard and Player, which is why it implements their
 * callback interfaces. The game values live in the fields below and are changed by paint, the
 * input handlers and onHudEvent.
 */
public final class FishCanvas extends Canvas implements CommandListener, Repaintable, HudListener, GameListener {

    private int screenWidth, screenHeight;
    private Timer timer;
    private FrameTask frameTask;
    /**
     * Grid size shared by the level array, the GameBoard, LevelLoader reads and the Player's rows
     * and cols.
     */
    private int rows = 8;
    private int cols = 8;
    private Hud hud;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private TemplateMidlet midlet;
    private int lives = 3;
    private int score;
    /**
     * Current level number. Paint raises it at each score threshold, and onHudEvent loads
     * level_N.txt for 2 to 10 or, past 10, ends the game in state 4. Being public static, it
     * outlives this canvas, and the -7 paths here reset it to 1.
     */
    public static int level1 = 1;
    private int hudHeight;
    // tile value that marks the player's start cell
    private int holeTile = 2;
    private boolean lifeLost = false;
    private boolean levelComplete = false;
    /**
     * Screen selector read by paint and every input handler. Several handlers test it with
     * separate ifs, so a change made by one branch is seen by a later check in the same call.
     */
    public static int state = -2;
    /**
     * Goes false when -6 pauses play; state 3 then shows the resume image, and onHudEvent sets it
     * back to true.
     */
    public static boolean running = true;
    /**
     * Set to 1 by a press of -1 or -2 and back to 0 by any other key, so only a second press in a
     * row calls hud.setArrows with that arrow on.
     */
    private int up;
    private int down;
    private Image backImage;
    private Image tryAgainImage, pauseImage, mainMenuImage, resumeImage, gameOverImage, gameCompleteImage, levelCompleteImage, lifeLostImage;
    private Image leftKeyImage, rightKeyImage, upKeyImage, downKeyImage, okKeyImage, splashImage, waterImage, playerDownImage, playerRightImage, playerUpImage, playerLeftImage;
    private int textY = 0;
    private String[] lines;
    private String text = "Player catch Fish which come out of hols to take breath";
    private LevelLoader loader;
    /**
     * Current grid, indexed [row][col]. It starts as an all-zero 8 by 8 array and is replaced by
     * loadLevel; restartLevel and a lost life reload this same grid.
     */
    private int[][] level = new int[rows][cols];
    private Menu menu;
    /**
     * Paints spent in state 3; at 50 the banner gives way to state 2.
     */
    private int counter;
    private int maxPoints = 1;
    /**
     * Slots for floating texts. With maxPoints at 1, a new "Caught" label appears only after the
     * previous one has been cleared.
     */
    private FloatingText points1[] = new FloatingText[maxPoints];
    private Player player;
    private int pWidth;
    private int pHeight;
    private SpriteHelper surfacingFish;
    private Image holeImage;
    private Image waterImages[];
    private Image backgroundImage;
    private Image[] animation;
    /**
     * Fish strip paths; index i feeds animation[i], swimming_fish[i] and the position fishXX[i],
     * fishYY[i], so all of them hold six entries.
     */
    private String[] imgString = {"/game/Red Fish.png","/game/fish-icon.png","/game/fish_256.png","/game/1.png","/game/2.png","/game/3.png"};
    private Sprite swimming_fish[];
    /**
     * Board of the current level, rebuilt by every loadLevel; paint and keyPressed read its origin
     * and cell size to turn grid cells into pixels.
     */
    public static GameBoard maatrix;
    // index of the fish that is being caught
    private int caughtFish = 0;
    /**
     * Pixel positions of the six fish, used as each sprite's reference point; being static, they
     * are shared by every FishCanvas instance.
     */
    private static int fishXX[] = new int[6];
    private static int fishYY[] = new int[6];
    /**
     * count1 picks which of the five water frames is drawn, and moveX counts paints between frame
     * changes.
     */
    private int count1 = 0;
    private int moveX = 0;
    /**
     * Alternates between 0 and 1 on each paint to animate the swimming fish.
     */
    private int fishFrame;
    /**
     * Last key pressed; it is applied to the player on every play frame until keyReleased clears
     * it.
     */
    private int heldKey;
    private Command backCommand;
    /**
     * Paints the surfacing fish has spent exactly at the surfacing point. A catch needs it above
     * 0, and the fish escapes when it reaches 80.
     */
    private int count3 = 0;

    public FishCanvas(TemplateMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        timer = new Timer();
        frameTask = new FrameTask(FishCanvas.this);
        // Runs frameTask at once and then every 60 ms on the timer's own thread, independently of
        // the loading done below.
        timer.schedule(frameTask, 0, 60);
        screenWidth = getWidth();
        screenHeight = getHeight();
        try {
            backImage = Image.createImage("/game/Back.png");
            // Buttons are scaled to 25 percent of the screen width by 10 percent of its height.
            // pointerPressed measures its hit boxes from these scaled sizes, so changing a scale
            // moves the touch area with the picture.
            backImage = SpriteHelper.scale(backImage, SpriteHelper.percent(screenWidth, 25), SpriteHelper.percent(screenHeight, 10));
            tryAgainImage = Image.createImage("/game/Tryagain.png");
            tryAgainImage = SpriteHelper.scale(tryAgainImage, SpriteHelper.percent(screenWidth, 25), SpriteHelper.percent(screenHeight, 10));
            pauseImage = Image.createImage("/game/Pause.png");
            pauseImage = SpriteHelper.scale(pauseImage, SpriteHelper.percent(screenWidth, 25), SpriteHelper.percent(screenHeight, 10));
            mainMenuImage = Image.createImage("/game/Mainmenu.png");
            mainMenuImage = SpriteHelper.scale(mainMenuImage, SpriteHelper.percent(screenWidth, 25), SpriteHelper.percent(screenHeight, 10));
            resumeImage = Image.createImage("/game/Resume.png");
            resumeImage = SpriteHelper.scale(resumeImage, SpriteHelper.percent(screenWidth, 25), SpriteHelper.percent(screenHeight, 10));
            gameOverImage = Image.createImage("/game/Gameover.png");
            // The banners for game over, game complete, lost life and level complete use 83 by 18
            // percent and are drawn centred.
            gameOverImage = SpriteHelper.scale(gameOverImage, SpriteHelper.percent(screenWidth, 83), SpriteHelper.percent(screenHeight, 18));
            gameCompleteImage = Image.createImage("/game/Gamecomp.png");
            gameCompleteImage = SpriteHelper.scale(gameCompleteImage, SpriteHelper.percent(screenWidth, 83), SpriteHelper.percent(screenHeight, 18));
            lifeLostImage = Image.createImage("/game/OpplifeDown.png");
            lifeLostImage = SpriteHelper.scale(lifeLostImage, SpriteHelper.percent(screenWidth, 83), SpriteHelper.percent(screenHeight, 18));
            levelCompleteImage = Image.createImage("/game/levelcomp.png");
            levelCompleteImage = SpriteHelper.scale(levelCompleteImage, SpriteHelper.percent(screenWidth, 83), SpriteHelper.percent(screenHeight, 18));
            leftKeyImage = Image.createImage("/keypad/left.png");
            // All five keypad images share one 14 by 10 percent size. This lets the hit tests
            // borrow the up image's size for the ok key and the down image's height for row
            // offsets.
            leftKeyImage = SpriteHelper.scale(leftKeyImage, SpriteHelper.percent(screenWidth, 14), SpriteHelper.percent(screenHeight, 10));
            rightKeyImage = Image.createImage("/keypad/right.png");
            rightKeyImage = SpriteHelper.scale(rightKeyImage, SpriteHelper.percent(screenWidth, 14), SpriteHelper.percent(screenHeight, 10));
            upKeyImage = Image.createImage("/keypad/up.png");
            upKeyImage = SpriteHelper.scale(upKeyImage, SpriteHelper.percent(screenWidth, 14), SpriteHelper.percent(screenHeight, 10));
            downKeyImage = Image.createImage("/keypad/down.png");
            downKeyImage = SpriteHelper.scale(downKeyImage, SpriteHelper.percent(screenWidth, 14), SpriteHelper.percent(screenHeight, 10));
            okKeyImage = Image.createImage("/keypad/ok.png");
            okKeyImage = SpriteHelper.scale(okKeyImage, SpriteHelper.percent(screenWidth, 14), SpriteHelper.percent(screenHeight, 10));
            splashImage = Image.createImage("/splash/Splash.png");
            splashImage = SpriteHelper.scale(splashImage, screenWidth, screenHeight);
            waterImage = Image.createImage("/splash/water1.jpg");
            waterImage = SpriteHelper.scale(waterImage, screenWidth, screenHeight);
            // Player images stay at their file size here; placePlayer scales them to the player's
            // footprint once the board's cell size is known.
            playerDownImage = Image.createImage("/game/player-glax.png");
            playerLeftImage = Image.createImage("/game/left.png");
            playerRightImage = Image.createImage("/game/right.png");
            playerUpImage = Image.createImage("/game/up.png");
        } catch (Exception e) {
        }
        menu = new Menu(FishCanvas.this, screenWidth, screenHeight, rows, cols, 10);
        loader = new LevelLoader();
        hud = Hud.create(midlet, screenWidth, screenHeight, this, this, TemplateMidlet.isRFWP);
        // The bar height lifts the on-screen buttons and keypad above the HUD bar.
        hudHeight = hud.getBarHeight();
        // The instruction text is wrapped to the screen width minus 62 percent of it, which is
        // narrower than the panel drawn in state -1.
        lines = SpriteHelper.wrap(text, font, screenWidth - SpriteHelper.percent(screenWidth, 62));
        if (lines.length == 1) {
            textY = screenHeight / 2;
        } else {
            // Centres the wrapped block vertically. With 3 lines of a 12-pixel font on a 320-pixel
            // screen, textY is 160 - 36 / 2 = 142. Drawing adds 2 pixels between lines, so the
            // block ends slightly lower than this estimate.
            textY = screenHeight / 2 - lines.length * font.getHeight() / 2;
        }
        // Slots for the five water frames; loadLevel fills them, since they are drawn only in
        // play.
        waterImages = new Image[5];
        // Where isNokiaAsha501() holds, a BACK command replaces the drawn back button, and
        // commandAction turns it into the -7 key.
        if (TemplateMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
    }

    /**
     * Rebuilds everything a level needs from a grid: the board, the water frames, the six fish and
     * the player. It runs for each new level, for a restart and after a lost life. Paint's play
     * state reads maatrix, waterImages and player, so this must run before state 0 is painted.
     */
    public final void loadLevel(int[][] level) {
        this.level = level;
        try {
            // The hole picture is handed to GameBoard together with holeTile.
            holeImage = Image.createImage("/game/hole2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // GameBoard gets the screen size, grid size, this canvas, and the hole image and tile.
        // load, build and setActive run in that order before its cell sizes are read below.
        maatrix = new GameBoard(screenWidth, screenHeight, cols, rows, 8, FishCanvas.this, holeImage, holeTile);
        maatrix.load(level);
        maatrix.build();
        maatrix.setActive(true);
        animation = new Image[6];
        swimming_fish = new Sprite[6];

        try {
            System.out.println("matrix width" + maatrix.cellWidth() + "matrix height" + maatrix.cellHeight());
            // The board overlay is stretched to exactly cols by rows cells; for example, 8 cells
            // of 30 pixels give a 240 by 240 image drawn at the board origin.
            int bgHeight = maatrix.cellHeight() * rows;
            int bgWidth = maatrix.cellWidth() * cols;
            backgroundImage = SpriteHelper.background(screenWidth, screenHeight);
            backgroundImage = SpriteHelper.scale(backgroundImage, bgWidth, bgHeight);
            // Loads water1.jpg to water5.jpg into the five slots, each scaled to the full screen.
            for (int waterCount = 0; waterCount < 5; waterCount++) {
                waterImages[waterCount] = Image.createImage("/splash/water" + (waterCount + 1) + ".jpg");
                waterImages[waterCount] = SpriteHelper.scale(waterImages[waterCount], screenWidth, screenHeight);
            }

            // each fish strip holds three frames of one cell each
            fishWidth = maatrix.cellWidth() * 3;
            fishHeight = maatrix.cellHeight();
            
            // Each strip is scaled to 3 cells by 1 cell and cut into frames of fishWidth / 3 by
            // fishHeight. A 30-pixel cell gives a 90 by 30 strip with three 30 by 30 frames.
            for (int i = 0; i < 6; i++) {
                animation[i] = Image.createImage(imgString[i]);
                animation[i] = SpriteHelper.scale(animation[i], fishWidth, fishHeight);
                swimming_fish[i] = new Sprite(animation[i], fishWidth / 3, fishHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int g = 0; g < 6; g++) {
            // Each fish starts on a random cell, offset from the board origin in whole cells.
            fishXX[g] = maatrix.originX() + maatrix.cellWidth() * SpriteHelper.randomInt(1, 7);
            fishYY[g] = maatrix.originY() + maatrix.cellHeight() * SpriteHelper.randomInt(1, 7);
        }
        // Runs last because it needs the built board for its origin, its cell size and setCell.
        placePlayer(level);
    }
    private int fishWidth;
    private int fishHeight;

    /**
     * Scans rows top to bottom and columns left to right for the first cell equal to holeTile,
     * keeping matrixX and matrixY at that cell's top-left pixel, and creates the player there.
     * Only the first match is used; when no cell matches, player keeps its earlier value.
     */
    private void placePlayer(int[][] level) {
        int matrixX = maatrix.originX();
        int matrixY = maatrix.originY();
        int cellH = maatrix.cellHeight();
        int cellW = maatrix.cellWidth();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                if (level[i][j] == holeTile) {
                    player = new Player(matrixX, matrixY, i, j, this);
                    // setCell takes the column first, the reverse of the level[row][col] indexing;
                    // the start cell is set to 0 on the board.
                    maatrix.setCell(j, i, 0);
                    pWidth = player.widthInCells() * maatrix.cellWidth();
                    pHeight = player.heightInCells() * maatrix.cellHeight();
                    player.setStepX(1);
                    player.setStepY(1);
                    // Scaling is applied to the images already held, so each loadLevel rescales
                    // the previous level's scaled copies to the new player size.
                    playerDownImage = SpriteHelper.scale(playerDownImage, pWidth, pHeight);
                    playerRightImage = SpriteHelper.scale(playerRightImage, pWidth, pHeight);
                    playerUpImage = SpriteHelper.scale(playerUpImage, pWidth, pHeight);
                    playerLeftImage = SpriteHelper.scale(playerLeftImage, pWidth, pHeight);
                    player.setImage(playerDownImage, 3, 0);
                    player.setMoving(true);
                    player.setLimit(maatrix.getEntrance());
                    // Integer division: a cellWidth of 30 with a cellSize of 10 gives speed 3, and
                    // a cellWidth smaller than cellSize gives 0.
                    player.setSpeed(maatrix.cellWidth() / maatrix.cellSize());

                    player.setCols(cols);
                    player.setRows(rows);
                    player.setCellSize(maatrix.cellSize());
                    return;
                }
                // matrixX advances one cell per column and is reset to the origin at each new row,
                // so it always matches cell (i, j).
                matrixX += cellW;
            }
            matrixY += cellH;
            matrixX = maatrix.originX();
        }
    }

    /**
     * Draws the screen for the current state and also advances the game. Water and fish animation,
     * fish movement, escapes, level thresholds and held keys all change inside this method, so
     * game speed follows the paint rate.
     */
    protected final void paint(Graphics g) {
        g.setFont(font);
        if (state == -2) {
            menu.draw(g);
            hud.drawAt(g, 0, 0);
            // The menu, instruction and play screens draw the HUD bar but mark it inactive; state
            // 2 turns it active.
            hud.setActive(false);
            if (!TemplateMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight - hudHeight, Graphics.RIGHT | Graphics.VCENTER);
            }
        }
        if (state == -1) {
            g.drawImage(waterImage, 0, 0, 0);
            hud.drawAt(g, 0, 0);
            hud.setActive(false);
            g.setColor(0xffffff);
            // Draws three outlines at 6, 4 and 2 pixels outside a filled panel at (w/6, h/4),
            // sized (w/2 + w/6) by h/2. On a 240 by 320 screen the panel spans x 40 to 200 and y
            // 80 to 240.
            g.drawRect(screenWidth / 6 - 6, screenHeight / 4 - 6, screenWidth / 2 + screenWidth / 6 + 12, screenHeight / 2 + 12);
            g.setColor(0x0099FF);
            g.drawRect(screenWidth / 6 - 4, screenHeight / 4 - 4, screenWidth / 2 + screenWidth / 6 + 8, screenHeight / 2 + 8);
            g.drawRect(screenWidth / 6 - 2, screenHeight / 4 - 2, screenWidth / 2 + screenWidth / 6 + 4, screenHeight / 2 + 4);
            g.setColor(0xCC0099);
            g.fillRect(screenWidth / 6, screenHeight / 4, screenWidth / 2 + screenWidth / 6, screenHeight / 2);
            g.setColor(0xffffff);
            int y = textY;
            for (int i = 0; i < lines.length; i++) {
                g.drawString(lines[i], screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
                y += font.getHeight() + 2;
            }
            // A tap anywhere or the -5 key moves on from this panel.
            g.drawString("TaP To Continue", screenWidth / 2, screenHeight / 2 + screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
        }
        // Play draws back to front: full-screen water, the HUD, the animated water frame at the
        // board origin, the swimming fish, the board overlay and board, then the player and
        // surfacing fish, the score text, floating texts, keypad and corner buttons.
        if (state == 0) {
            g.drawImage(waterImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            hud.drawAt(g, 0, 0);
            hud.setActive(false);
            int x1 = maatrix.originX();
            int y1 = maatrix.originY();
            // count1 stays between 0 and 4. moveX lets each water frame show for two paints, so
            // the cycle repeats every ten paints.
            g.drawImage(waterImages[count1], x1, y1, 0);
            moveX++;
            if (moveX == 2) {
                moveX = 0;
                if (count1 < 4) {
                    count1++;
                } else {
                    count1 = 0;
                }
            }
            // Toggles 0, 1, 0, 1, so only the first two frames of each strip are used here.
            if (fishFrame <= 0) {
                fishFrame++;
            } else {
                fishFrame = 0;
            }
            for (int h = 0; h < 6; h++) {
                if (swimming_fish[h] != null) {
                    swimming_fish[h].setFrame(fishFrame);
                    swimming_fish[h].setRefPixelPosition(fishXX[h], fishYY[h]);
                    swimming_fish[h].paint(g);
                }
            }
            // Drawn after the fish, so it covers them wherever the overlay is opaque.
            if (backgroundImage != null) {
                g.drawImage(backgroundImage, x1, y1, 0);
            }
            maatrix.draw(g);
            for (int h = 0; h < 6; h++) {
                // While a fish is surfacing, the one at caughtFish is held out of the drift so the
                // steering below can move it. caughtFish is refreshed from SpriteHelper.fishIndex
                // only after this loop, so the first paint of a new surfacing still skips the
                // previous index.
                if (h != caughtFish || surfacingFish == null) {
                    // Fish 0 drifts 1 pixel per paint, fish 1 drifts two and the rest drift three;
                    // off the right edge a fish wraps to x 0.
                    if (fishXX[h] < screenWidth) {
                        if (h == 0) {
                            fishXX[h]++;
                        } else if (h == 1) {
                            fishXX[h] = fishXX[h] + 2;
                        } else {
                            fishXX[h] = fishXX[h] + 3;
                        }
                    } else {
                        // A new row is picked only when x lands exactly on screenWidth. Fish 0,
                        // moving 1 pixel, lands on it, but a fish moving 2 or 3 can jump past it.
                        // For example, 239 + 3 = 242 on a 240-pixel screen, and that fish then
                        // wraps on the same row.
                        if (fishXX[h] == screenWidth) {
                            fishYY[h] = maatrix.originY() + maatrix.cellHeight() * SpriteHelper.randomInt(1, 7);
                        }
                        fishXX[h] = 0;
                    }
                }
            }

            if (surfacingFish != null) {

                // the fish moves towards the surfacing point, faster on higher levels
                caughtFish = SpriteHelper.fishIndex;
                // Only the pass where i equals level1 acts, so the fish steps level1 pixels per
                // axis per paint toward (holeX, holeY), clamped so it never overshoots. At level
                // 3, a fish at x 100 heading for 130 goes to 103, 106 and so on. With level1 above
                // 10 no pass matches.
                for (int i = 0; i <= 10; i++) {

                    if (level1 == i) {
                        if (fishXX[caughtFish] < SpriteHelper.holeX) {

                            fishXX[caughtFish] = fishXX[caughtFish] + i;
                            if (fishXX[caughtFish] > SpriteHelper.holeX) {
                                fishXX[caughtFish] = SpriteHelper.holeX;
                            }
                        } else if (fishXX[caughtFish] > SpriteHelper.holeX) {

                            fishXX[caughtFish] = fishXX[caughtFish] - i;
                            if (fishXX[caughtFish] < SpriteHelper.holeX) {
                                fishXX[caughtFish] = SpriteHelper.holeX;
                            }
                        }

                        if (fishYY[caughtFish] < SpriteHelper.holeY) {

                            fishYY[caughtFish] = fishYY[caughtFish] + i;

                            if (fishYY[caughtFish] > SpriteHelper.holeY) {
                                fishYY[caughtFish] = SpriteHelper.holeY;
                            }
                        } else if (fishYY[caughtFish] > SpriteHelper.holeY) {

                            fishYY[caughtFish] = fishYY[caughtFish] - i;

                            if (fishYY[caughtFish] < SpriteHelper.holeY) {
                                fishYY[caughtFish] = SpriteHelper.holeY;
                            }
                        }
                    }
                }
            }

            // Life, score and level are written on the HUD bar's text row, at the left, centre and
            // right.
            g.setColor(0xFFA500);
            g.drawString("Life: " + lives, 2, hud.getTextRow(), Graphics.TOP | Graphics.LEFT);
            g.drawString("Score: " + score, screenWidth / 2, hud.getTextRow(), Graphics.TOP | Graphics.HCENTER);
            g.drawString("Level: " + level1, screenWidth - 2, hud.getTextRow(), Graphics.TOP | Graphics.RIGHT);
            {

                player.draw(g);

                if (surfacingFish != null) {
                    surfacingFish.draw(g);
                }
                if (surfacingFish != null) {
                    // The fish counts as surfaced only when both coordinates equal the surfacing
                    // point, which the clamping above produces on arrival. Each such paint draws
                    // frame 0 there and adds one to count3.
                    if (fishXX[SpriteHelper.fishIndex] == SpriteHelper.holeX && fishYY[SpriteHelper.fishIndex] == SpriteHelper.holeY) {
                        surfacingFish.sprites[SpriteHelper.fishIndex].setFrame(0);
                        surfacingFish.sprites[SpriteHelper.fishIndex].setRefPixelPosition(SpriteHelper.holeX, SpriteHelper.holeY);
                        surfacingFish.sprites[SpriteHelper.fishIndex].paint(g);
                        count3++;

                    }
                    // the fish escaped before it was caught
                    if (count3 == 80) {
                        // count3 rises by one per paint, so it reaches exactly 80. Clearing
                        // surfacingFish lets surfaceFish create the next one. The lost-life banner
                        // in state 3 then leads through state 2 to onHudEvent, which takes the
                        // life and reloads the grid.
                        if (surfacingFish != null) {
                            surfacingFish = null;
                            count3 = 0;
                            FrameTask.ticks = 0;
                            lifeLost = true;
                            state = 3;

                        }
                    }
                }

                if (lives < 0) {
                    state = 2;
                }
            }
            // Each level ends a further n thousand points above the previous threshold: 1000, then
            // 1010 + 2000 = 3010, then 3020 + 3000 = 6020, up to 55090 for level 10. Scores move
            // in steps of 100, so each equality test is hit exactly, and the extra 10 keeps the
            // same test from firing on the next paint.
            if (score == 1000) {
                level1 = 2;
                levelComplete = true;
                state = 3;
                score = 1010;
            } else if (score == 3010) {
                level1 = 3;
                levelComplete = true;
                state = 3;
                score = 3020;
            } else if (score == 6020) {
                level1 = 4;
                levelComplete = true;
                state = 3;
                score = 6030;
            } else if (score == 10030) {
                level1 = 5;
                levelComplete = true;
                state = 3;
                score = 10040;
            } else if (score == 15040) {
                level1 = 6;
                levelComplete = true;
                state = 3;
                score = 15050;
            } else if (score == 21050) {
                level1 = 7;
                levelComplete = true;
                state = 3;
                score = 21060;
            } else if (score == 28060) {
                level1 = 8;
                levelComplete = true;
                state = 3;
                score = 28070;
            } else if (score == 36070) {
                level1 = 9;
                levelComplete = true;
                state = 3;
                score = 36080;
            } else if (score == 45080) {
                level1 = 10;
                levelComplete = true;
                state = 3;
                score = 45090;
            } else if (score == 55090) {
                level1 = 11;
                levelComplete = true;
                state = 3;
                score = 55100;
            }

            // heldKey holds the last pressed key until release, so a held key is applied to the
            // player on every frame.
            if (heldKey != 0) {
                player.applyKey(heldKey);
            }

            drawFloatingTexts(g);

            // Shown when Config.isTouchDevice is set, as pointerPressed does on any tap. Up, ok
            // and down are stacked in the centre above the HUD bar, with left and right on either
            // side and their tops on the ok key's centre line.
            if (Config.isTouchDevice) {
                g.drawImage(upKeyImage, screenWidth / 2, screenHeight - hudHeight - downKeyImage.getHeight() - okKeyImage.getHeight(), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(okKeyImage, screenWidth / 2, screenHeight - hudHeight - downKeyImage.getHeight(), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(downKeyImage, screenWidth / 2, screenHeight - hudHeight, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(leftKeyImage, screenWidth / 2 - upKeyImage.getWidth() / 2, screenHeight - hudHeight - downKeyImage.getHeight(), Graphics.TOP | Graphics.RIGHT);
                g.drawImage(rightKeyImage, screenWidth / 2 + upKeyImage.getWidth() / 2, screenHeight - hudHeight - downKeyImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            }

            g.setColor(0xffffff);
            // Pause sits in the bottom-left corner and back in the bottom-right, matching the
            // corner boxes that pointerPressed maps to -6 and -7.
            g.drawImage(pauseImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
            if (!TemplateMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (state == 1) {
            // Game over offers try again (-6) and main menu (-7). Touch devices show images above
            // the HUD bar, and other devices show plain text in the bottom corners.
            g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            if (Config.isTouchDevice) {
                g.drawImage(tryAgainImage, 0, screenHeight - hudHeight, Graphics.LEFT | Graphics.VCENTER);
            } else {
                g.setColor(0xffffff);
                g.setFont(font);
                g.drawString("Try Again", 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            }
            if (!Config.isTouchDevice) {
                g.drawString("Main Menu", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawImage(mainMenuImage, screenWidth, screenHeight - hudHeight, Graphics.RIGHT | Graphics.VCENTER);
            }

        } else if (state == 2) {

            // A false result from drawDialog is handled as if the HUD had sent EVENT_DISMISS.
            boolean status = hud.drawDialog(g);
            hud.setActive(true);
            if (!status) {
                onHudEvent(Hud.EVENT_DISMISS);
            }
        } else if (state == 3) {
            // Shows the level-complete, lost-life or resume image for 50 paints, then hands over
            // to state 2. More than one image is drawn if several flags are set.
            if (counter < 50) {
                if (levelComplete) {
                    g.drawImage(levelCompleteImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                if (lifeLost) {
                    g.drawImage(lifeLostImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                if (!running) {
                    g.drawImage(resumeImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else {
                state = 2;
                counter = 0;
            }
            counter++;
        } else if (state == 4) {
            // Only -7 leaves this screen, returning to the menu.
            g.drawImage(gameCompleteImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            if (Config.isTouchDevice) {
                g.drawImage(mainMenuImage, screenWidth, screenHeight - hudHeight, Graphics.RIGHT | Graphics.VCENTER);
            } else {
                g.drawString("Main Menu", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }

        }

    }

    /**
     * A surfacing fish is created only when none is active, so repeated calls while one is
     * surfacing have no effect.
     */
    public final void surfaceFish() {
        // surfacingFish goes back to null in paint when the fish escapes and in keyPressed when it
        // is caught. Both places reset count3 and FrameTask.ticks first, so the next fish starts
        // its count from zero.
        if (surfacingFish == null) {
            surfacingFish = new SpriteHelper(screenWidth, screenHeight);
        }
    }

    private void drawFloatingTexts(Graphics g) {
        for (int i = 0; i < maxPoints; i++) {
            if (points1[i] != null) {
                points1[i].draw(g);
                // A text is dropped once its y is above a quarter of the screen height, which
                // frees the slot for the next catch.
                if (points1[i].y < (screenHeight / 4)) {
                    points1[i] = null;
                }
            }
        }
    }

    /**
     * Restarts the current grid with full lives; score and level1 are left unchanged.
     */
    private void restartLevel() {
        lives = 3;
        state = 0;
        loadLevel(level);
    }

    /**
     * Every press is stored in heldKey first, in any state, and the HUD gets the key last. The
     * final state -2 check runs after the state chain, so a -7 that has just set state to -2 also
     * reaches the menu and calls callMainCanvas a second time.
     */
    public final void keyPressed(int key) {
        heldKey = key;
        // In the menu, two presses of -1 or -2 in a row light the matching HUD arrow; the first
        // press only clears the arrows.
        if (state == -2) {
            if (key == -1) {
                if (up == 1) {
                    hud.setArrows(true, false);
                } else {
                    up = 1;
                    hud.setArrows(false, false);
                }
            } else {
                up = 0;
            }
            if (key == -2) {
                if (down == 1) {
                    hud.setArrows(false, true);
                } else {
                    down = 1;
                    hud.setArrows(false, false);
                }
            } else {
                down = 0;
            }
        }
        if (state == -1) {
            if (key == -5) {
                // The -5 key leaves the instruction panel for play.
                state = 0;
            }
        } else if (state == 0) {
            // The player receives every key. Keys -1, -2, -3 and -4 also switch its picture to
            // playerUpImage, playerDownImage, playerLeftImage or playerRightImage.
            player.keyDown(key);
            if (key == -1) {
                player.setImage(playerUpImage, 3, 0);
                if (up == 1) {
                    hud.setArrows(true, false);
                } else {
                    up = 1;
                    hud.setArrows(false, false);
                }
            } else {
                up = 0;
            }
            if (key == -2) {
                player.setImage(playerDownImage, 3, 0);
                if (down == 1) {
                    hud.setArrows(false, true);
                } else {
                    down = 1;
                    hud.setArrows(false, false);
                }
            } else {
                down = 0;
            }
            if (key == -3) {
                hud.setArrows(false, false);
                player.setImage(playerLeftImage, 3, 0);
            } else if (key == -4) {
                hud.setArrows(false, false);
                player.setImage(playerRightImage, 3, 0);
            }
            if (key == -5) {
                // the player must stand on a cell next to the surfaced fish
                if (((player.getX() == SpriteHelper.holeX - maatrix.cellWidth()) && player.getY() == SpriteHelper.holeY)
                        || (player.getX() == SpriteHelper.holeX && player.getY() == SpriteHelper.holeY + maatrix.cellHeight())
                        || (player.getX() == SpriteHelper.holeX && player.getY() == SpriteHelper.holeY - maatrix.cellHeight())
                        || (player.getX() == SpriteHelper.holeX + maatrix.cellWidth()) && player.getY() == SpriteHelper.holeY) {

                    // count3 above 0 means the fish has been painted at the surfacing point at
                    // least once, so pressing while it is still on its way does nothing.
                    if (surfacingFish != null) {
                        if (count3 > 0) {
                            surfacingFish = null;
                            count3 = 0;
                            FrameTask.ticks = 0;
                            score = score + 100;
                            // Removes the sprite at fishIndex and then rebuilds the one at
                            // caughtFish. Paint copies fishIndex into caughtFish on each surfacing
                            // paint, so after such a paint both name the same fish, which
                            // reappears at a random cell.
                            swimming_fish[SpriteHelper.fishIndex] = null;
                            // Uses the first free slot; if the single slot is still taken, no
                            // label is shown for this catch.
                            for (int s = 0; s < maxPoints; s++) {
                                if (points1[s] == null) {
                                    points1[s] = new FloatingText(player.getX(), player.getY(), "Caught", 0xffffff);
                                    break;
                                }
                            }
                            fishXX[caughtFish] = maatrix.originX() + maatrix.cellWidth() * SpriteHelper.randomInt(1, 7);
                            fishYY[caughtFish] = maatrix.originY() + maatrix.cellHeight() * SpriteHelper.randomInt(1, 7);
                            swimming_fish[caughtFish] = new Sprite(animation[caughtFish], animation[caughtFish].getWidth() / 3, animation[caughtFish].getHeight());
                        }
                    }
                }
            }
            // -6 pauses play: running goes false and state 3 shows the resume image. The pause
            // ends on -5 or a tap on that image, or after the 50-paint banner, both through state
            // 2 and onHudEvent.
            if (key == -6) {
                hud.setArrows(false, false);
                if (running) {
                    running = false;
                    state = 3;
                    repaint();
                }
            } else if (key == -7) {
                // -7 quits to the main canvas and resets level, lives and score, so the next game
                // starts from level 1.
                hud.setArrows(false, false);
                midlet.callMainCanvas();
                level1 = 1;
                lives = 3;
                score = 0;
                state = -2;
            }
        } else if (state == 1) {
            // On the game-over screen, -6 replays the current grid with full lives and -7 returns
            // to the menu.
            if (key == -6) {
                restartLevel();
            } else if (key == -7) {
                midlet.callMainCanvas();
                level1 = 1;
                lives = 3;
                score = 0;
                state = -2;
            }
        } else if (state == 4) {
            {
                if (key == -7) {
                    midlet.callMainCanvas();
                    level1 = 1;
                    lives = 3;
                    score = 0;
                    state = -2;
                }
            }
        } else if (state == 3) {
            // While paused, -5 goes straight to state 2, and dismissing that dialog resumes play.
            if (!running) {
                if (key == -5) {
                    state = 2;
                    repaint();
                }
            }
        }
        if (state == -2) {
            menu.handleKey(key);
            if (key == -7) {
                midlet.callMainCanvas();
            }
        }

        hud.handleKey(key);
    }

    public final void keyReleased(int key) {
        // heldKey is cleared only during play; in other states it keeps its last value.
        if (state == 0) {
            heldKey = 0;
            // The key argument is never read, so releasing any key during play clears the hold and
            // calls keyUp.
            player.keyUp();
        }
    }

    /**
     * Turns taps into the key codes that keyPressed handles, using boxes around the images paint
     * draws. Any tap also sets Config.isTouchDevice, which makes paint show the keypad and button
     * images from then on.
     */
    public final void pointerPressed(int x, int y) {
        Config.isTouchDevice = true;
        if (state == -1) {
            if (x > 0 && y > 0) {
                // Any tap inside the screen leaves the instruction panel. State is then 0, so the
                // same tap is also tested against the play buttons below.
                keyPressed(-5);
            }
        }
        if (state == 0) {
            // The pause box and, unless isNokiaAsha501() holds, the back box sit outside the
            // keypad chain, so one tap can trigger both a corner button and a keypad key.
            if (y > screenHeight - pauseImage.getHeight() && x < pauseImage.getWidth()) {
                keyPressed(-6);
            }
            if (!TemplateMidlet.isNokiaAsha501()) {
                if (y > screenHeight - backImage.getHeight() && x > screenWidth - backImage.getWidth()) {
                    keyPressed(-7);
                }
            }
            // The keypad tests form one else-if chain, and the first match wins. The down box has
            // no lower bound, so any tap below the top of the down key counts.
            if (x > screenWidth / 2 - downKeyImage.getWidth() / 2 && x < screenWidth / 2 + downKeyImage.getWidth() / 2 && y > screenHeight - downKeyImage.getHeight() / 2 - hudHeight) {
                keyPressed(-2);
            } else if (x > screenWidth / 2 - upKeyImage.getWidth() / 2 && x < screenWidth / 2 + upKeyImage.getWidth() / 2 && y > screenHeight - downKeyImage.getHeight() - hudHeight - upKeyImage.getHeight() / 2 && y < screenHeight - hudHeight - downKeyImage.getHeight() / 2) {
                // This box is centred on the ok key at screenHeight - hudHeight - downHeight. It
                // uses the up image's size, which equals the ok image's because all keypad images
                // are scaled alike.
                keyPressed(-5);
            } else if (x > screenWidth / 2 - upKeyImage.getWidth() / 2 - leftKeyImage.getWidth() && x < screenWidth / 2 - upKeyImage.getWidth() / 2 && y > screenHeight - hudHeight - downKeyImage.getHeight() / 2 - leftKeyImage.getHeight() / 2 && y < screenHeight - hudHeight - downKeyImage.getHeight() / 2 + leftKeyImage.getHeight() / 2) {
                // The left and right boxes sit beside the centre column and span the same rows on
                // which paint top-aligns those images.
                keyPressed(-3);
            } else if (x > screenWidth / 2 + upKeyImage.getWidth() / 2 && x < screenWidth / 2 + upKeyImage.getWidth() / 2 + rightKeyImage.getWidth() && y > screenHeight - hudHeight - downKeyImage.getHeight() / 2 - leftKeyImage.getHeight() / 2 && y < screenHeight - hudHeight - downKeyImage.getHeight() / 2 + leftKeyImage.getHeight() / 2) {
                keyPressed(-4);
            } else if (x > screenWidth / 2 - upKeyImage.getWidth() / 2 && x < screenWidth / 2 + upKeyImage.getWidth() / 2 && y > screenHeight - downKeyImage.getHeight() - hudHeight - upKeyImage.getHeight() - okKeyImage.getHeight() / 2 && y < screenHeight - hudHeight - downKeyImage.getHeight() - okKeyImage.getHeight() / 2) {
                // This box surrounds the up key, one key height above the ok box.
                keyPressed(-1);
            }
        } else if (state == 1) {
            // The try again box at the left and the main menu box at the right are each centred
            // vertically on screenHeight - hudHeight, like their images.
            if (y > screenHeight - hudHeight - tryAgainImage.getHeight() / 2 && y < screenHeight - hudHeight + tryAgainImage.getHeight() / 2 && x < tryAgainImage.getWidth()) {
                keyPressed(-6);
            }
            if (y > screenHeight - hudHeight - mainMenuImage.getHeight() / 2 && y < screenHeight - hudHeight + mainMenuImage.getHeight() / 2 && x > screenWidth - mainMenuImage.getWidth()) {
                keyPressed(-7);
            }
        } else if (state == 4) {
            if (y > screenHeight - hudHeight - mainMenuImage.getHeight() / 2 && y < screenHeight - hudHeight + mainMenuImage.getHeight() / 2 && x > screenWidth - mainMenuImage.getWidth()) {
                keyPressed(-7);
            }
        } else if (state == 3) {
            // A tap on the centred resume image sends -5, which keyPressed acts on only while
            // paused.
            if (x > screenWidth / 2 - resumeImage.getWidth() / 2 && x < screenWidth / 2 + resumeImage.getWidth() / 2 && y > screenHeight / 2 - resumeImage.getHeight() / 2 && y < screenHeight / 2 + resumeImage.getHeight() / 2) {
                keyPressed(-5);
            }

        } else if (state == -2) {
            // In the menu, the back box sends -7, and every tap is then also passed to the menu.
            if (y > screenHeight - hudHeight - backImage.getHeight() / 2 && y < screenHeight - hudHeight + backImage.getHeight() / 2 && x > screenWidth - backImage.getWidth()) {
                keyPressed(-7);
            }
            menu.press(x, y);
        }
        if (state == -1) {
            if (x > screenWidth && y > screenHeight) {
                keyPressed(-5);
            }
        }
        // The HUD sees every tap, after the canvas has handled it.
        hud.pointerPressed(x, y);
    }

    /**
     * Releasing on any keypad box ends the hold through keyReleased. A release outside these boxes
     * leaves heldKey set, so the player keeps receiving the key on each frame.
     */
    protected final void pointerReleased(int x, int y) {
        if (state == 0) {
            if (x > screenWidth / 2 - downKeyImage.getWidth() / 2 && x < screenWidth / 2 + downKeyImage.getWidth() / 2 && y > screenHeight - downKeyImage.getHeight() / 2 - hudHeight) {
                keyReleased(-2);
            } else if (x > screenWidth / 2 - upKeyImage.getWidth() / 2 && x < screenWidth / 2 + upKeyImage.getWidth() / 2 && y > screenHeight - downKeyImage.getHeight() - hudHeight - upKeyImage.getHeight() / 2 && y < screenHeight - hudHeight - downKeyImage.getHeight() / 2) {
                keyReleased(-5);
            } else if (x > screenWidth / 2 - upKeyImage.getWidth() / 2 - leftKeyImage.getWidth() && x < screenWidth / 2 - upKeyImage.getWidth() / 2 && y > screenHeight - hudHeight - downKeyImage.getHeight() / 2 - leftKeyImage.getHeight() / 2 && y < screenHeight - hudHeight - downKeyImage.getHeight() / 2 + leftKeyImage.getHeight() / 2) {
                keyReleased(-3);
            } else if (x > screenWidth / 2 + upKeyImage.getWidth() / 2 && x < screenWidth / 2 + upKeyImage.getWidth() / 2 + rightKeyImage.getWidth() && y > screenHeight - hudHeight - downKeyImage.getHeight() / 2 - leftKeyImage.getHeight() / 2 && y < screenHeight - hudHeight - downKeyImage.getHeight() / 2 + leftKeyImage.getHeight() / 2) {
                keyReleased(-4);
            } else if (x > screenWidth / 2 - upKeyImage.getWidth() / 2 && x < screenWidth / 2 + upKeyImage.getWidth() / 2 && y > screenHeight - downKeyImage.getHeight() - hudHeight - upKeyImage.getHeight() - okKeyImage.getHeight() / 2 && y < screenHeight - hudHeight - downKeyImage.getHeight() - okKeyImage.getHeight() / 2) {
                keyReleased(-1);
            }
        }
    }

    /**
     * Drags go to the menu in every state, using only the y coordinate.
     */
    public final void pointerDragged(int x, int y) {
        menu.drag(y);
    }

    /**
     * Acts only on EVENT_DISMISS in state 2, where every banner and dialog ends up. The checks run
     * in sequence, and later ones override the state set by earlier ones: next level, lost life,
     * resume, out of lives, then game finished.
     */
    public final void onHudEvent(int eventId) {
        if (eventId == Hud.EVENT_DISMISS) {
            if (state == 2) {
                // Tells the menu the new level, then loads level_N.txt for level1 from 2 to 10 and
                // rebuilds the board.
                if (levelComplete) {
                    if (levelComplete) {
                        levelComplete = false;
                        menu.setLevel(level1);
                        if (level1 == 2) {
                            level = loader.load("/res/level_2.txt", cols, rows);
                            loadLevel(level);
                        } else if (level1 == 3) {
                            level = loader.load("/res/level_3.txt", cols, rows);
                            loadLevel(level);
                        } else if (level1 == 4) {
                            level = loader.load("/res/level_4.txt", cols, rows);
                            loadLevel(level);
                        } else if (level1 == 5) {
                            level = loader.load("/res/level_5.txt", cols, rows);
                            loadLevel(level);
                        } else if (level1 == 6) {
                            level = loader.load("/res/level_6.txt", cols, rows);
                            loadLevel(level);
                        } else if (level1 == 7) {
                            level = loader.load("/res/level_7.txt", cols, rows);
                            loadLevel(level);
                        } else if (level1 == 8) {
                            level = loader.load("/res/level_8.txt", cols, rows);
                            loadLevel(level);
                        } else if (level1 == 9) {
                            level = loader.load("/res/level_9.txt", cols, rows);
                            loadLevel(level);
                        } else if (level1 == 10) {
                            level = loader.load("/res/level_10.txt", cols, rows);
                            loadLevel(level);
                        } else {
                            // Past level 10 no file is loaded. This state 1 is overwritten by the
                            // state 0 below and then by state 4 at the end, since level1 is then
                            // above 10.
                            state = 1;
                        }
                    }
                    state = 0;
                }
                // Takes the life and reloads the current grid; with lives at 0 this gives -1,
                // which the check below turns into game over.
                if (lifeLost) {
                    lives--;
                    lifeLost = false;
                    state = 0;
                    loadLevel(level);
                }
                if (!running) {
                    running = true;
                    state = 0;
                }
                // Out of lives: lives refills to 3 for a retry and the game-over screen shows.
                // Starting from 3 lives, the fourth escape gets here, as lives go 3, 2, 1, 0, -1.
                if (lives < 0) {
                    lives = 3;
                    state = 1;
                }
                // Reached once level 10's threshold has raised level1 to 11.
                if (level1 > 10) {
                    state = 4;
                }
            }
        }
    }

    /**
     * Repaintable callback; repaint only queues a paint request, and the system calls paint later.
     */
    public final void requestRepaint() {
        repaint();
    }

    /**
     * The BACK command, added where isNokiaAsha501() holds, acts like the -7 key.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            keyPressed(-7);
        }
    }
}
