/*
 * Holds one mutable int that marks the full-screen ad type, starting at -1.
 */
package com.prilevel.main;

/**
 * The Doodle full-screen ad pending or showing: 0 full-screen, 1 small full-screen, -1 none.
 */
public class ADState {

	public int type = -1;
}
