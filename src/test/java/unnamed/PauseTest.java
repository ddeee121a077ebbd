package unnamed;

import org.junit.Test;

public class PauseTest {

    @Test
    public void pauseShowsResumeThenTheDialogWhoseDismissalResumes() {
        Phone.start();
        Phone.playOn(1, null);
        Phone.key(-6);
        Phone.waitFor("pause", () -> FishCanvas.state == 3 && !FishCanvas.running);
        // the message ends on its own
        Phone.dismissDialog();
        Phone.waitFor("play", () -> FishCanvas.state == 0 && FishCanvas.running);
        // Select ends it, and a tap dismisses the dialog
        Phone.key(-6);
        Phone.waitFor("pause", () -> FishCanvas.state == 3);
        Phone.key(-5);
        Phone.waitForDialog();
        Phone.tap(88, 110);
        Phone.waitFor("play", () -> FishCanvas.state == 0 && FishCanvas.running);
    }
}
