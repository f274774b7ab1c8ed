package com.dz.mandala.healthserviceresident;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: {@code mvn -q test-compile exec:exec}. Starts the backend stand-in and the app's
 * launcher under Robolectric, prints the screen, then reads one step a line from standard input.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    private static final String HELP = "steps: tap <id|text> | type <id> <text> | back | wait <seconds> | show | sms <mobile> | pick <image file> | press <id|text> | drag <id|text> <id|text> | swipe <id|text> <id|text> | save <image id> <file> | restart | open <activity> | quit";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().start();
        System.out.println(HELP);
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String[] step = line.trim().split("\\s+", 3);
            try {
                switch (step[0]) {
                    case "tap": app.tap(line.trim().substring(4).trim()); break;
                    case "type": app.type(step[1], step.length > 2 ? step[2] : ""); break;
                    case "back": app.back(); break;
                    case "wait": app.waitSeconds(Double.parseDouble(step[1])); break;
                    case "show": break;
                    case "sms": System.out.println("SMS code: " + AppDriver.backend().smsCode(step[1])); continue;
                    case "pick": app.answer(android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(new java.io.File(step[1])))); break;
                    case "press": app.press(line.trim().substring(6).trim()); break;
                    case "drag": app.drag(step[1], step[2]); break;
                    case "swipe": app.swipe(step[1], step[2]); break;
                    case "save": save(app.find(step[1]), step[2]); continue;
                    case "restart": app = new AppDriver().start(); break;
                    case "open": app.open(screen(step[1])); break;
                    case "quit": return;
                    case "": continue;
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            if (app.top() == null) {
                System.out.println("(the app has closed)");
                return;
            }
            System.out.print(app.screen());
        }
    }

    /** An activity of the app by its class name (the package of the app's activities when none is given). */
    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> screen(String name) {
        try {
            return (Class<? extends android.app.Activity>) Class.forName(name.contains(".") ? name : "com.ralbedor.healthserviceresident.activity." + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity " + name);
        }
    }

    /** Writes the picture an image view shows to a PNG file (a QR code to scan later). */
    private static void save(android.view.View view, String file) {
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) view).getDrawable()).getBitmap();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        System.out.println("saved " + bitmap.getWidth() + "x" + bitmap.getHeight() + " picture to " + file);
    }
}
