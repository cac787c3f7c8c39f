/*
 * start reads both files through lines and starts AppDriver. It then maps the first word of each
 * step to one AppDriver action and calls show after each, numbering the start 0 and the steps from
 * 1.
 */
package com.dorvitra.hdmxplayer;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): the app under Robolectric, with the media-store stand-in filled
 * from -Dvideos=CSV. Each line of -Dsteps=FILE is a user's action (tap TEXT, menu ROW, type TEXT,
 * option TITLE, drag ROW ONTO ROW, back); after the start and after each action it prints what the
 * screen shows and saves it as target/screen-N.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without -Dvideos it reads stubs/videos.csv, relative to the working directory.
        AppDriver app = AppDriver.start(lines(System.getProperty("videos", "stubs/videos.csv")));
        show(app, 0, "start");
        // Without -Dsteps only the starting screen is shown.
        List<String> steps = System.getProperty("steps") == null ? new ArrayList<>() : lines(System.getProperty("steps"));
        for (int i = 0; i < steps.size(); i++) {
            // Splits at the first space only, so the argument keeps its spaces: "tap Beach day"
            // gives tap and "Beach day".
            String[] step = steps.get(i).split(" ", 2);
            String argument = step.length > 1 ? step[1] : "";
            switch (step[0]) {
                case "tap": app.tap(argument); break;
                case "menu": app.menu(argument); break;
                case "type": app.type(argument); break;
                case "option": app.option(argument); break;
                // An argument without " ONTO " throws ArrayIndexOutOfBoundsException.
                case "drag": app.drag(argument.split(" ONTO ")[0], argument.split(" ONTO ")[1]); break;
                case "back": app.back(); break;
                // An unknown word ends the run; the screens of the earlier steps are already
                // saved.
                default: throw new IllegalArgumentException("unknown step: " + steps.get(i));
            }
            show(app, i + 1, steps.get(i));
        }
    }

    private static void show(AppDriver app, int number, String step) throws Exception {
        System.out.println("== " + number + ". " + step + " -> " + app.current().getClass().getSimpleName());
        System.out.print(app.screen());
        // Prints and empties played, so each intent handed to another app is reported once, under
        // the step that started it.
        while (!app.played.isEmpty()) {
            Intent intent = app.played.remove(0);
            System.out.println("started: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
        }
        // The target folder must exist, or FileOutputStream throws.
        app.savePng(new File("target", "screen-" + number + ".png").getPath());
    }

    /** The lines of a file, less the empty ones and those that start with #. */
    private static List<String> lines(String path) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(path))) {
            // The # check is on the untrimmed line, so a comment line indented with spaces is
            // kept.
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                lines.add(line.trim());
            }
        }
        return lines;
    }
}
