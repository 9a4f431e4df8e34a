/*
 * Java proxy for a native timer-heap callback: swigCPtr is the native object's address and
 * swigCMemOwn records whether this proxy must free it. The public constructor creates the native
 * object and connects this instance as its director so native timers can call on_timer on Java
 * subclasses.
 */
package org.pjsip.pjsua;

public class PjTimerHeapCallback {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected PjTimerHeapCallback(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(PjTimerHeapCallback obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * Frees the native object only when owned, then zeroes the pointer, so later calls, including
	 * from finalize, do nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				pjsuaJNI.delete_PjTimerHeapCallback(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	protected void swigDirectorDisconnect() {
		swigCMemOwn = false;
		delete();
	}

	public void swigReleaseOwnership() {
		swigCMemOwn = false;
		pjsuaJNI.PjTimerHeapCallback_change_ownership(this, swigCPtr, false);
	}

	public void swigTakeOwnership() {
		swigCMemOwn = true;
		pjsuaJNI.PjTimerHeapCallback_change_ownership(this, swigCPtr, true);
	}

	public void on_timer(pj_timer_heap_t timer_heap, pj_timer_entry entry) {
		// The exact class calls the plain native method; a subclass uses the explicit base
		// variant, so its super call reaches the native implementation.
		if (getClass() == PjTimerHeapCallback.class) pjsuaJNI.PjTimerHeapCallback_on_timer(swigCPtr, this, pj_timer_heap_t.getCPtr(timer_heap), timer_heap, pj_timer_entry.getCPtr(entry), entry); else pjsuaJNI.PjTimerHeapCallback_on_timerSwigExplicitPjTimerHeapCallback(swigCPtr, this, pj_timer_heap_t.getCPtr(timer_heap), timer_heap, pj_timer_entry.getCPtr(entry), entry);
	}

	public PjTimerHeapCallback() {
		this(pjsuaJNI.new_PjTimerHeapCallback(), true);
		pjsuaJNI.PjTimerHeapCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
	}

}
