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

    private static final String HELP = "steps: tap <id|text> | hold <id|text> | swipe <id> <dx> [dy] (dp) | type <id> <text> | back | wait <seconds> | show | sms <mobile> | pick <image file> | quit";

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
                    case "hold": app.hold(line.trim().substring(5).trim()); break;
                    case "swipe": {
                        String[] d = line.trim().split("\\s+");
                        app.swipe(d[1], Float.parseFloat(d[2]), d.length > 3 ? Float.parseFloat(d[3]) : 0);
                        break;
                    }
                    case "type": app.type(step[1], step.length > 2 ? step[2] : ""); break;
                    case "back": app.back(); break;
                    case "wait": app.waitSeconds(Double.parseDouble(step[1])); break;
                    case "show": break;
                    case "sms": System.out.println("SMS code: " + AppDriver.backend().smsCode(step[1])); continue;
                    case "pick": app.answer(android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(new java.io.File(step[1])))); break;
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
}
