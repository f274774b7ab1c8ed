/*
 * Runs an interactive session with the app: main runs this class as a JUnit test so that
 * Robolectric sets up Android, and run starts the app through AppDriver and then turns each line
 * of standard input into one step. Most steps call AppDriver; im and notify feed messages and
 * notifications into NIMClient, headband sets the readings of a device made once for the whole
 * session, and save writes an image view to a file. After a step that ends with break, the loop
 * checks that an activity is still on top and prints the screen again. A restart replaces the
 * AppDriver, but the headband and the backend reached through AppDriver.backend() stay the same.
 */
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

    /**
     * Printed once at start and again for any step word the switch does not know.
     */
    private static final String HELP = "steps: tap <id|text> | hold <id|text> | swipe <id> <dx> [dy] (dp) | swipe <id|text> <id|text> | type <id> <text> | back | wait <seconds> | show | sms <mobile> | pick <image file> | headband <heart rate> <SpO2> <breath rate> <temperature> [loose] | press <id|text> | drag <id|text> <id|text> | save <image id> <file> | restart | open <activity> | touch <id> <x as a fraction of its width> | im <from> <text|json> | notify [@account] <kind> [json params] [text] | quit";

    /**
     * Failure traces go to standard output, and the exit code is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity of the app by its class name, full or under com.ralbedor.healthserviceresident.activity (visit.VisitHistoryActivity). */
    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> screen(String name) throws ClassNotFoundException {
        // The name is tried as given first; if the prefixed name is not found either, the second
        // ClassNotFoundException reaches run, which prints it and goes on.
        try {
            return (Class<? extends android.app.Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return (Class<? extends android.app.Activity>) Class.forName("com.ralbedor.healthserviceresident.activity." + name);
        }
    }

    /**
     * The session ends on quit, at the end of input, or when no activity is left on top.
     */
    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().start();
        device.HeadbandDevice headband = new device.HeadbandDevice("C4:7F:51:0A:1B:2C", "0A1B"); // 蓝牙头戴，在手机附近
        System.out.println(HELP);
        System.out.print(app.screen());
        // UTF-8 is set explicitly so that view texts given in a step can match the texts the app
        // shows.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            // The step is split into at most three parts so that a typed text keeps its spaces:
            // "type et_a x y" gives the text "x y". Steps that take a free id or text cut their
            // word off the trimmed line instead, e.g. substring(4) after "tap".
            String[] step = line.trim().split("\\s+", 3);
            try {
                switch (step[0]) {
                    case "tap": app.tap(line.trim().substring(4).trim()); break;
                    case "hold": app.hold(line.trim().substring(5).trim()); break;
                    case "swipe": {
                        // If the third token is numeric, the view is swiped by an offset: "swipe
                        // list -120" calls swipe("list", -120, 0). Otherwise the view is swiped
                        // onto a second view.
                        String[] d = line.trim().split("\\s+");
                        if (d[2].matches("-?[\\d.]+")) app.swipe(d[1], Float.parseFloat(d[2]), d.length > 3 ? Float.parseFloat(d[3]) : 0);
                        else app.swipe(d[1], d[2]); // from one view onto another
                        break;
                    }
                    // With no text after the id, an empty string is typed.
                    case "type": app.type(step[1], step.length > 2 ? step[2] : ""); break;
                    case "back": app.back(); break;
                    case "wait": app.waitSeconds(Double.parseDouble(step[1])); break;
                    // Does nothing itself, because the screen is printed after the switch anyway.
                    case "show": break;
                    // Steps that end with continue (sms, headband, save, an empty line and unknown
                    // words) skip the closing check and do not print the screen again.
                    case "sms": System.out.println("SMS code: " + AppDriver.backend().smsCode(step[1])); continue;
                    case "open": app.open(screen(step[1])); break;
                    case "touch": app.touch(step[1], Double.parseDouble(step[2])); break;
                    // Hands the pending activity result a RESULT_OK intent whose data is a file
                    // Uri for the given path.
                    case "pick": app.answer(android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(new java.io.File(step[1])))); break;
                    // "headband 72 98 16 36.5 loose" calls measure(72, 98, 16, 36.5).worn(false);
                    // without exactly "loose" as a sixth token, worn gets true.
                    case "headband": { // 头戴此后测得的值
                        String[] v = line.trim().split("\\s+");
                        headband.measure(Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]), Double.parseDouble(v[4]))
                                .worn(v.length < 6 || !v[5].equals("loose"));
                        continue;
                    }
                    // The delivered message is settled before the screen prints; notify gives the
                    // app one second instead.
                    case "im": im(line.trim().substring(2).trim()); app.settle(); break;
                    case "notify": notify(line.trim().substring(6).trim()); app.waitSeconds(1); break;
                    case "press": app.press(line.trim().substring(6).trim()); break;
                    case "drag": app.drag(step[1], step[2]); break;
                    case "save": save(app.find(step[1]), step[2]); continue;
                    // The old AppDriver is dropped, and later steps act on the new start.
                    case "restart": app = new AppDriver().start(); break;
                    case "quit": return;
                    case "": continue;
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException | ClassNotFoundException e) {
                System.out.println("! " + e);
            }
            // A null top means the app has no activity left, for example after back on the last
            // screen.
            if (app.top() == null) {
                System.out.println("(the app has closed)");
                return;
            }
            System.out.print(app.screen());
        }
    }

    /** "im doc1 text": a text message from IM account doc1; "im doc1 {json}": a custom message (type, text, params). */
    static void im(String rest) {
        // The first token is the account and the rest is the body. For a JSON body, its "text"
        // field, or the whole body when there is none, becomes the message text, and the body goes
        // along as the payload.
        String[] p = rest.split("\\s+", 2);
        String body = p.length > 1 ? p[1] : "";
        if (body.startsWith("{")) {
            Object text = new com.google.gson.Gson().fromJson(body, java.util.Map.class).get("text");
            com.netease.nimlib.sdk.NIMClient.receiveMessage(p[0], null, text == null ? body : text.toString(), body);
        } else {
            com.netease.nimlib.sdk.NIMClient.receiveMessage(p[0], null, body, null);
        }
    }

    /**
     * "notify [@account] kind {params} text": a custom notification {"type","text","params"} from the
     * backend's system account (mandala_sys) or the account named (madnala_jkxj, health teaching);
     * {host} stands for the backend stand-in's address.
     */
    static void notify(String rest) {
        // "@acct" as the first token replaces the sender; from.length() + 1 removes both the "@"
        // and the account from rest.
        String from = "mandala_sys";
        if (rest.startsWith("@")) {
            from = rest.split("\\s+", 2)[0].substring(1);
            rest = rest.substring(from.length() + 1).trim();
        }
        String[] p = rest.split("\\s+", 2);
        String more = p.length > 1 ? p[1] : "";
        // end stays 0 when the rest does not start with "{" or its braces never balance; then
        // there are no params and all of the rest is text.
        int end = 0;
        boolean quoted = false;
        // Braces are counted only outside quoted strings, and a backslash inside a string skips
        // the next character. For {"a":"}"} hi, the quoted brace is ignored, end becomes 9, the
        // params are {"a":"}"} and the text is "hi".
        for (int depth = 0, i = 0; more.startsWith("{") && end == 0 && i < more.length(); i++) { // the JSON object's end
            char c = more.charAt(i);
            if (quoted) {
                if (c == '\\') i++;
                else if (c == '"') quoted = false;
            } else if (c == '"') {
                quoted = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                end = i + 1;
            }
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String text = more.substring(end).trim();
        // The kind and the text pass through toJson, so their quotes are escaped; the params are
        // inserted unchanged. "notify visit {} hi" builds
        // {"type":"visit","text":"hi","params":{}}.
        String content = "{\"type\":" + gson.toJson(p[0]) + (text.isEmpty() ? "" : ",\"text\":" + gson.toJson(text))
                + ",\"params\":" + (end > 0 ? more.substring(0, end) : "{}") + "}";
        // The replacement covers the whole content, so {host} also works inside the kind or the
        // text.
        content = content.replace("{host}", "http://127.0.0.1:" + AppDriver.backend().port());
        com.netease.nimlib.sdk.NIMClient.receiveCustomNotification(new com.netease.nimlib.sdk.msg.model.CustomNotification(from,
                com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, from, content, System.currentTimeMillis()));
    }

    /** Writes the picture an image view shows to a PNG file (a QR code to scan later). */
    private static void save(android.view.View view, String file) {
        // The view must be an ImageView holding a BitmapDrawable; any other view throws a
        // ClassCastException, which run prints.
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) view).getDrawable()).getBitmap();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        System.out.println("saved " + bitmap.getWidth() + "x" + bitmap.getHeight() + " picture to " + file);
    }
}
