/*
 * Runs the game's real Android activity inside Robolectric and drives it by hand the way a
 * device's GL thread would, so tests and scripted play see real frames, screens and input. The
 * constructor builds the activity and prepares the surface, and start then draws frames until
 * loading ends. Every later action (tap, drag, key, pause, rotation) first posts its Android
 * events and then draws frames through frame or run, so the stage handles them. The shared
 * realTime flag chooses between fixed 1/60 s steps and wall-clock pacing. Reflection helpers reach
 * private members, and find, stage and show read the current screen's actor tree.
 */
package com.prilevel.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prilevel.main.ArmySniperActivity;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;

/**
 * The program's start under Robolectric: builds the real ArmySniperActivity and does what a
 * device's GL thread does (GUIDE.md): setupGL/updatePpi, onSurfaceChanged (create and resize),
 * then onDrawFrame once per frame. Input goes through the real path: touch and key events on the
 * GL view reach AndroidInput and the next frame hands them to the stage.
 */
public class GameHost {
	/**
	 * The surface size in pixels, which matches the mdpi w800dp-h480dp qualifiers the tests use;
	 * tap(Actor) and show flip stage y against HEIGHT.
	 */
	public static final int WIDTH = 800, HEIGHT = 480;
	public final ActivityController<ArmySniperActivity> controller;
	public final ArmySniperActivity activity;
	public final ArmySniperGame game;
	final AndroidGraphics graphics;
	final View view;
	/**
	 * The one GL10 object handed to setupGL, onSurfaceChanged and every onDrawFrame, including the
	 * calls made from the drawing thread of whileDrawing.
	 */
	final GL10 gl = NullGL.create();
	/** false: each frame is 1/60 s of game and clock time, however long it took (tests). */
	public boolean realTime;

	public GameHost() {
		// Music lasts a day, so that a looping track never piles up media-player messages in a test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
		// The same random choices in every run, so that a test sees the same enemies' moves.
		com.badlogic.gdx.math.MathUtils.random.setSeed(1);
		// setup takes the activity through create, start, resume and visible, so the game and its
		// AndroidGraphics exist before the surface steps below.
		controller = Robolectric.buildActivity(ArmySniperActivity.class).setup();
		activity = controller.get();
		game = activity.getGame();
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		// These are the surface steps in the order the GL thread runs them; the private setupGL
		// and updatePpi are reached through call.
		call(graphics, "setupGL", GL10.class, gl);
		call(graphics, "updatePpi", null, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		// Window focus comes last, as it does on a device once the surface is up; focus(false) can
		// undo it later.
		controller.windowFocusChanged(true);
	}

	/** Starts the game and draws frames until the loading screen has handed over to the menu. */
	public static GameHost start() {
		return start(false);
	}

	/** As start(), with the loading's frames paced as run paces them in realTime mode. */
	static GameHost start(boolean realTime) {
		GameHost host = new GameHost();
		host.realTime = realTime;
		// Two minutes of wall time bound the loading, so a screen that never changes ends the wait
		// instead of hanging, and the caller gets whatever screen is current.
		long end = System.currentTimeMillis() + 120_000;
		// With realTime false, each run(1/60f) is exactly one frame, since Math.round(1/60f * 60)
		// = 1; in realTime mode it is one paced frame.
		while (host.game.getScreen() == host.loadingScreen() && System.currentTimeMillis() < end)
			host.run(1 / 60f);
		// The new screen's first frame, so that the first touch finds its stage laid out.
		host.frame();
		return host;
	}

	/**
	 * The process ends and the game starts again on what it saved, as on a device: the activity is paused (onPause
	 * saves), and the new start reads the prefs back. Statics outlive the "process" here, so the one the game reads
	 * instead of its prefs is cleared: Setting.loadData keeps a surviving Setting.settingData when the prefs hold none
	 * (createSettingData only builds one when null), which would hide a save that never happened. Setting.online and
	 * the server time are reset by DoodleActivity.onCreate itself.
	 */
	public GameHost restart() {
		// pause runs onPause, which writes the prefs, before anything is cleared, and the new host
		// reads those prefs back from the same application.
		pause();
		Setting.settingData = null;
		// The new host keeps this host's pacing mode and draws its own loading frames.
		GameHost host = start(realTime);
		host.frame();
		return host;
	}

	/** The app's prefs "sniper" as Android writes them: the saved game. */
	public static File prefs() {
		// This is where Android keeps the SharedPreferences named sniper, under the app's data
		// directory; Play copies this file in and out for its save options.
		return new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/sniper.xml");
	}

	/** Draws frames until a level is being played (its assets load on the loader's thread, in real time). */
	public void untilPlaying() {
		long end = System.currentTimeMillis() + 120_000;
		// Both the PlayScreen class and play_state == 1 must hold. The two-minute wall-clock cap
		// keeps a level that never starts from hanging the run.
		while (!(game.getScreen() instanceof com.prilevel.screen.PlayScreen && game.play_state == 1)
				&& System.currentTimeMillis() < end)
			frame();
	}

	Screen loadingScreen() {
		// Reads the game's private loadingScreen field. When that field holds null, the current
		// screen counts as the loading one, so start's loop keeps drawing frames.
		Object s = field(game, "loadingScreen");
		return s == null ? game.getScreen() : (Screen) s;
	}

	/**
	 * Invokes a private method with no argument (type null) or with one argument of exactly that
	 * parameter type. Only the target's runtime class is searched, not its superclasses, and any
	 * reflection failure becomes an IllegalStateException.
	 */
	static void call(Object target, String name, Class<?> type, Object arg) {
		try {
			Method m = type == null ? target.getClass().getDeclaredMethod(name)
					: target.getClass().getDeclaredMethod(name, type);
			m.setAccessible(true);
			if (type == null)
				m.invoke(target);
			else
				m.invoke(target, arg);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reads a field of any visibility, searching the class hierarchy. */
	public static Object field(Object target, String name) {
		// The nearest declaration wins, so a subclass field hides a superclass field of the same
		// name. If no class up to Object declares the name, the name is thrown as an
		// IllegalArgumentException.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** An actor held in a field of any visibility. */
	public static Actor actor(Object target, String name) {
		return (Actor) field(target, name);
	}

	/** One frame: Android's queued messages, then the GL thread's onDrawFrame. */
	public void frame() {
		// One frame is 16,666,667 ns, which is 1/60 s rounded to the nanosecond.
		long step = 16_666_667L;
		// Backdating lastFrameTime by one step makes the delta that onDrawFrame computes from it
		// about 1/60 s, however long the test took between frames. realTime mode leaves the real
		// gap in place.
		if (!realTime) {
			try {
				Field f = AndroidGraphics.class.getDeclaredField("lastFrameTime");
				f.setAccessible(true);
				f.setLong(graphics, System.nanoTime() - step);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// Moves Robolectric's paused main-looper clock forward by the same step and runs every
		// message due by then. This keeps handlers and SystemClock time moving with the frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(step));
		graphics.onDrawFrame(gl);
	}

	/** Draws frames for the given seconds (of game time, or real time in realTime mode). */
	public void run(float seconds) {
		// Both bounds are computed, but realTime picks one per iteration: a wall-clock deadline,
		// or a frame count such as Math.round(0.1f * 60) = 6. In fixed mode, anything under 1/120
		// s rounds to zero frames.
		long end = System.nanoTime() + (long) (seconds * 1e9);
		int frames = Math.round(seconds * 60);
		for (int i = 0; realTime ? System.nanoTime() < end : i < frames; i++) {
			long t = System.nanoTime();
			frame();
			if (realTime) {
				// Sleeps for the rest of the 16.67 ms slot, split into milliseconds and leftover
				// nanoseconds for Thread.sleep. A frame that ran longer gets no sleep, and an
				// interrupt ends the run early.
				long left = 16_666_667L - (System.nanoTime() - t);
				if (left > 0)
					try {
						Thread.sleep(left / 1_000_000, (int) (left % 1_000_000));
					} catch (InterruptedException e) {
						return;
					}
			}
		}
	}

	/** A touch at screen pixels (origin top left), then a few frames so the stage sees it. */
	public void tap(float x, float y) {
		// The frame between down and up lets the stage see the press before the release; the 0.1 s
		// afterwards gives click handling frames to run.
		down(x, y);
		frame();
		up(x, y);
		run(0.1f);
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		down(x1, y1);
		frame();
		// Ten evenly spaced moves, each followed by a frame: from (0,0) to (100,50) they land on
		// (10,5), (20,10) and so on up to (100,50), so the release happens where the last move
		// ended.
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frame();
		}
		up(x2, y2);
		run(0.1f);
	}

	void touch(int action, float x, float y) {
		// Down time and event time are both the current uptime, which under Robolectric follows
		// the looper clock that frame advances; the event is recycled after the view has
		// dispatched it.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public void back() {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.1f);
	}

	/** Android's onPause waits for a frame of the GL thread, so frames are drawn from another thread meanwhile. */
	public void pause() {
		whileDrawing(controller::pause);
	}

	public void resume() {
		controller.resume();
		frame();
	}

	public void focus(boolean on) {
		controller.windowFocusChanged(on);
		frame();
	}

	public void rotate(int orientation) {
		// Copies the current configuration, so the change the controller delivers differs only in
		// orientation.
		Configuration c = new Configuration(activity.getResources().getConfiguration());
		c.orientation = orientation;
		controller.configurationChange(c);
		frame();
	}

	void whileDrawing(Runnable r) {
		// A one-element array is used because the lambda can capture only an effectively final
		// local; this thread sets the flag and the drawing thread reads it.
		final boolean[] done = { false };
		// Draws a frame about every 2 ms until told to stop, so a lifecycle call that waits for a
		// GL frame can return; an interrupt ends the thread.
		Thread t = new Thread(() -> {
			while (!done[0]) {
				graphics.onDrawFrame(gl);
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.start();
		try {
			r.run();
		} finally {
			done[0] = true;
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The first visible actor of the given class on the current stage (depth first), or null. */
	public <T extends Actor> T find(Class<T> type) {
		Stage stage = stage();
		return stage == null ? null : find(stage.getRoot(), type);
	}

	static <T extends Actor> T find(Actor a, Class<T> type) {
		// An invisible actor cuts off its whole subtree. A match is returned before its own
		// children are searched, and children are tried in list order.
		if (!a.isVisible())
			return null;
		if (type.isInstance(a))
			return type.cast(a);
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren()) {
				T t = find(c, type);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Creates the role the game's way: one letter key, Done, then the newbie reward dialog page by page. */
	public void createRole() {
		// One second, which is 60 frames in fixed mode, lets the role panel and its keyboard
		// appear before the first tap.
		run(1);
		// Any visible KeyWidget will do. The Done button comes from the screen's private
		// createRolePanel field.
		tap(find(com.prilevel.keyboard.KeyWidget.class));
		tap(actor(field(game.getScreen(), "createRolePanel"), "doneBtn"));
		closeDialog();
	}

	/** Taps the tip dialog's done button until no dialog is left (a reward dialog shows one page a tap). */
	public void closeDialog() {
		// At most ten rounds run, each after half a second (30 fixed frames), so a dialog that
		// keeps coming back cannot loop forever.
		for (int i = 0; i < 10; i++) {
			run(0.5f);
			Actor d = find(com.prilevel.world2d.group.CTipDialog.class);
			if (d == null)
				return;
			tap(actor(d, "doneBtn"));
		}
	}

	/** Taps the centre of an actor, through the screen like a finger. */
	public void tap(Actor a) {
		// The centre is in stage coordinates with the origin at bottom left, and screen y flips
		// it: a centre at stage (400,100) is tapped at screen (400,380). This treats stage units
		// as surface pixels.
		com.badlogic.gdx.math.Vector2 p = a.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(a.getWidth() / 2, a.getHeight() / 2));
		tap(p.x, HEIGHT - p.y);
	}

	/** The stage of the current screen (its first Stage field). */
	public Stage stage() {
		Screen s = game.getScreen();
		// Walks from the screen's class up to Object and takes the first field declared as Stage
		// or a subclass. That field's value may itself be null, and a screen with no such field
		// gives null.
		for (Class<?> c = s.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (Stage.class.isAssignableFrom(f.getType()))
					return (Stage) field(s, f.getName());
		return null;
	}

	/** What a user sees: the screen's class and every visible actor with its bounds and text. */
	public String show() {
		StringBuilder sb = new StringBuilder(game.getScreen().getClass().getSimpleName()).append('\n');
		Stage stage = stage();
		if (stage != null)
			for (Actor a : stage.getActors())
				show(a, "  ", sb);
		return sb.toString();
	}

	void show(Actor a, String indent, StringBuilder sb) {
		if (!a.isVisible())
			return;
		// Each line gives the position relative to the parent, the size, and the screen point that
		// tap(x, y) needs. For example, a 100x40 actor at 350,200 on the root gives "350,200
		// 100x40 tap 400 260", because its centre is stage (400,220) and 480 - 220 = 260.
		sb.append(indent).append(a.getClass().getSimpleName()).append(' ')
				.append(Math.round(a.getX())).append(',').append(Math.round(a.getY())).append(' ')
				.append(Math.round(a.getWidth())).append('x').append(Math.round(a.getHeight()));
		com.badlogic.gdx.math.Vector2 p = a.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(a.getWidth() / 2, a.getHeight() / 2));
		sb.append(" tap ").append(Math.round(p.x)).append(' ').append(Math.round(HEIGHT - p.y));
		String text = text(a);
		if (!text.isEmpty())
			sb.append(" \"").append(text).append('"');
		sb.append('\n');
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				show(c, indent + "  ", sb);
	}

	/**
	 * The strings an actor holds to draw: a Label's text, else its own text-like fields, and the
	 * atlas name of the first picture it draws (in brackets).
	 */
	static String text(Actor a) {
		// A Label's text is returned whole, with no picture name.
		if (a instanceof Label)
			return ((Label) a).getText().toString();
		StringBuilder sb = new StringBuilder();
		String picture = null;
		// Only com.* classes outside com.badlogic are read, and the climb stops at the first class
		// that is not one, so fields of libGDX's own Actor and Group never appear.
		for (Class<?> c = a.getClass(); c != null && c.getName().startsWith("com.") && !c.getName().startsWith("com.badlogic"); c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers()))
					continue;
				// The picture name comes from the first TextureRegion field whose value is an
				// AtlasRegion, in declaration order, starting from the subclass and moving up.
				if (picture == null && com.badlogic.gdx.graphics.g2d.TextureRegion.class.isAssignableFrom(t)
						&& field(a, f.getName()) instanceof com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)
					picture = ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) field(a, f.getName())).name;
				// Character is listed separately because it is not a CharSequence.
				if (!(t == String.class || t == Character.class || CharSequence.class.isAssignableFrom(t)))
					continue;
				Object v = field(a, f.getName());
				// Blank values, values ending in a slash, and fields with prefix in their name are
				// skipped; the rest are trimmed and joined with " | ".
				if (v != null && v.toString().trim().length() > 0 && !v.toString().endsWith("/")
						&& !f.getName().toLowerCase().contains("prefix"))
					sb.append(sb.length() > 0 ? " | " : "").append(v.toString().trim());
			}
		// The picture goes last, in brackets after a space: text Shop with region btn gives "Shop
		// [btn]", and a picture alone gives "[btn]".
		return picture == null ? sb.toString() : sb.append(sb.length() > 0 ? " " : "").append('[').append(picture).append(']').toString();
	}
}
