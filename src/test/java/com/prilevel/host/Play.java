/*
 * Runs a command script against one GameHost in realTime mode and prints each command before
 * running it, so show output appears under its command. When a save file is given, it is copied
 * into the prefs before the host is built, so the activity reads it on start. The host is created
 * without start, so loading frames come only from the script's own wait commands.
 */
package com.prilevel.host;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the game from a command file, one command a line (README):
 * wait S | tap X Y | down X Y | up X Y | drag X1 Y1 X2 Y2 | key back | pause | resume |
 * focus on|off | show | restart | save FILE. Run with: mvn -B -q test -Dtest=Play -Dplay=FILE,
 * and -Dsave=FILE to start on a saved game (FILE becomes the prefs "sniper").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {

	@Test
	public void play() throws Exception {
		// Sends Android log output to standard out, next to the echoed commands.
		ShadowLog.stream = System.out;
		String file = System.getProperty("play", "src/test/resources/play/start.txt");
		String save = System.getProperty("save");
		if (save != null) {
			GameHost.prefs().getParentFile().mkdirs();
			Files.copy(Paths.get(save), GameHost.prefs().toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		GameHost host = new GameHost();
		host.realTime = true;
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] w = line.trim().split("\\s+");
			// Blank lines and lines starting with # are skipped. A missing argument or a bad
			// number stops the run with an exception, while an unknown command is only reported.
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "wait": host.run(f(w[1])); break;
			case "tap": host.tap(f(w[1]), f(w[2])); break;
			case "down": host.down(f(w[1]), f(w[2])); host.frame(); break;
			case "up": host.up(f(w[1]), f(w[2])); host.frame(); break;
			case "drag": host.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
			// Any key command sends back, whatever words follow it.
			case "key": host.back(); break;
			case "pause": host.pause(); break;
			case "resume": host.resume(); break;
			case "focus": host.focus("on".equals(w[1])); break;
			case "show": System.out.print(host.show()); break;
			// restart returns a new host, and every later command uses that one.
			case "restart": host = host.restart(); break;
			case "save": Files.copy(GameHost.prefs().toPath(), Paths.get(w[1]), StandardCopyOption.REPLACE_EXISTING); break;
			default: System.out.println("unknown command: " + w[0]);
			}
		}
	}

	static float f(String s) {
		return Float.parseFloat(s);
	}
}
