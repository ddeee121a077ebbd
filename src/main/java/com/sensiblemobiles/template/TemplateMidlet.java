package com.sensiblemobiles.template;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.FishCanvas;

/**
 * The MIDlet that starts the game: a main menu with Play and Exit. Play shows the game screen,
 * which opens on its level menu.
 */
public class TemplateMidlet extends MIDlet implements CommandListener {

    // handed to the HUD when it is created
    public static boolean isRFWP = false;
    private FishCanvas canvas;
    private List mainMenu;

    public void startApp() {
        if (canvas == null) {
            canvas = new FishCanvas(this);
            mainMenu = new List("Main Menu", Choice.IMPLICIT, new String[]{"Play", "Exit"}, null);
            mainMenu.setCommandListener(this);
        }
        callMainCanvas();
    }

    public void callMainCanvas() {
        Display.getDisplay(this).setCurrent(mainMenu);
    }

    /**
     * Series 40 phones report the platform as model/firmware, so the Asha 501 starts with
     * "Nokia501".
     */
    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        return platform != null && platform.startsWith("Nokia501");
    }

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            if (mainMenu.getSelectedIndex() == 0) {
                Display.getDisplay(this).setCurrent(canvas);
            } else {
                destroyApp(true);
                notifyDestroyed();
            }
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
