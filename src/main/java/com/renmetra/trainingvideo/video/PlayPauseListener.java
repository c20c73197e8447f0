/*
 * Callbacks for play, pause and stop events, one method each.
 */
package com.renmetra.trainingvideo.video;

public interface PlayPauseListener {
	public void onPlay();
	public void onPause();
	public void onStop();
}
