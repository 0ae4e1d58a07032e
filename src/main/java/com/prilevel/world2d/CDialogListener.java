/*
 * Dialog callback contract; the implementer decides what each button does.
 */
package com.prilevel.world2d;

/**
 * One callback each for close, cancel and ok.
 */
public interface CDialogListener {

	public void on_close();

	public void on_cancle();

	public void on_ok();

}
