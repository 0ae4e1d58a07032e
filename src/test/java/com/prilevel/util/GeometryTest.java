/*
 * Plain unit tests, run without Robolectric, for the Collision, Math2d, Math3d and NewDayCheck
 * helpers. Each checks a hit with its computed point, then the edge cases that must miss.
 */
package com.prilevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

/** The 2D and 3D intersection rules the picking and hide-path code rests on. */
public class GeometryTest {

	@Test
	public void rayHitsTriangleFromEitherWinding() {
		// A ray from z=5 pointing down -z through (0.25, 0.25), inside the triangle whose legs lie
		// on the x and y axes in the z=0 plane, so the hit is (0.25, 0.25, 0).
		Ray ray = new Ray(new Vector3(0.25f, 0.25f, 5), new Vector3(0, 0, -1));
		Vector3 a = new Vector3(0, 0, 0), b = new Vector3(1, 0, 0), c = new Vector3(0, 1, 0);
		Vector3 hit = new Vector3();
		assertTrue(Collision.checkRayAndTriangle(ray, a, b, c, hit));
		assertEquals(0.25f, hit.x, 1e-5f);
		assertEquals(0.25f, hit.y, 1e-5f);
		assertEquals(0f, hit.z, 1e-5f);
		// Swapping b and c reverses the triangle's facing; it is still a hit, so picking does not
		// depend on winding.
		assertTrue(Collision.checkRayAndTriangle(ray, a, c, b, hit));
		// Outside the triangle, and parallel to its plane.
		assertFalse(Collision.checkRayAndTriangle(new Ray(new Vector3(0.8f, 0.8f, 5), new Vector3(0, 0, -1)), a, b, c, hit));
		// Direction +x inside the plane z=1 never meets z=0.
		assertFalse(Collision.checkRayAndTriangle(new Ray(new Vector3(0, 0, 1), new Vector3(1, 0, 0)), a, b, c, hit));
	}

	@Test
	public void segmentsCrossOnlyWhenEndsStraddle() {
		Vector2 p = new Vector2(-1, -1);
		// The x-axis segment from 0 to 4 and the vertical x=1 from y=-1 to 3 cross at (1, 0).
		assertTrue(Math2d.lineIntersection(new Vector2(0, 0), new Vector2(4, 0), new Vector2(1, -1), new Vector2(1, 3), p));
		assertEquals(1f, p.x, 1e-5f);
		assertEquals(0f, p.y, 1e-5f);
		// Parallel, and both ends on one side: no crossing, point untouched.
		p.set(9, 9);
		assertFalse(Math2d.lineIntersection(new Vector2(0, 0), new Vector2(4, 0), new Vector2(0, 1), new Vector2(4, 1), p));
		// The second segment runs from y=1 to y=3, wholly above y=0, so its ends do not straddle
		// the first.
		assertFalse(Math2d.lineIntersection(new Vector2(0, 0), new Vector2(4, 0), new Vector2(1, 1), new Vector2(2, 3), p));
		// A miss leaves the out point as it was.
		assertEquals(9f, p.x, 0f);
	}

	@Test
	public void headingsInLineTurnNone() {
		// (1,1,1) against (3,3,3) gives a cosine just above 1 in floats.
		assertEquals(0f, Math3d.getRotate_antiClockwise(new Vector3(1, 1, 1), new Vector3(3, 3, 3), new Vector3(0, 1, 0)), 0f);
	}

	@Test
	public void sameDayComparesCalendarDays() {
		java.util.Calendar cal = java.util.Calendar.getInstance();
		// 00:05 and 23:55 fall on the same day. 00:01 on the next day is only 23 h 56 min after
		// the morning stamp, yet counts as a different day, so calendar days are compared rather
		// than a 24-hour span.
		cal.set(2026, 0, 10, 0, 5, 0);
		long morning = cal.getTimeInMillis();
		cal.set(2026, 0, 10, 23, 55, 0);
		assertTrue(NewDayCheck.isSameDay(morning, cal.getTimeInMillis()));
		cal.set(2026, 0, 11, 0, 1, 0);
		assertFalse(NewDayCheck.isSameDay(morning, cal.getTimeInMillis()));
	}
}
